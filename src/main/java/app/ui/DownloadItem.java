package app.ui;

import android.os.Environment;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so adding, removing or retyping fields changes
 * the serialized form.
 */
public abstract class DownloadItem implements Serializable {

  public boolean paused;
  public boolean enabled;
  public String url;
  private String sourceUrl;
  private long timestamp;
  private String path;
  public int progress;
  /**
   * Built per instance at construction from the external storage root. The trailing slash lets a
   * file name be appended directly.
   */
  public String downloadDir = Environment.getExternalStorageDirectory().getPath()
      + "/Downloads/";
  public String description;
  public int status;
  private String title;
  String mimeType;

  /**
   * Gets the url.
   *
   * @return the url
   */
  public String getUrl() {
    // Reads sourceUrl, the field setUrl writes; the public url field is a separate value neither
    // method touches.
    return sourceUrl;
  }

  /**
   * Sets the url.
   *
   * @param url the new url
   */
  public void setUrl(String url) {
    this.sourceUrl = url;
  }

  /**
   * Gets the timestamp.
   *
   * @return the timestamp
   */
  public long getTimestamp() {
    return timestamp;
  }

  /**
   * Sets the timestamp.
   *
   * @param timestamp the new timestamp
   */
  public void setTimestamp(long timestamp) {
    this.timestamp = timestamp;
  }

  /**
   * Gets the path.
   *
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * Sets the path.
   *
   * @param path the new path
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * Gets the title.
   *
   * @return the title
   */
  public String getTitle() {
    return title;
  }

  /**
   * Sets the title.
   *
   * @param title the new title
   */
  public void setTitle(String title) {
    this.title = title;
  }

}
