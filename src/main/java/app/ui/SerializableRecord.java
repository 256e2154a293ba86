/*
 * Serializable DownloadItem that adds a site id, uploader, thumbnail and duration. setData stores
 * a launch value as the record's URL through setUrl.
 */
package app.ui;

import java.io.Serializable;

public final class SerializableRecord extends DownloadItem implements Serializable {

	/** The video's id on the site. */
	public String id;
	public String uploader;
	private String thumbnail;
	/** In seconds. */
	private long duration;

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	/** A launch URL is the record's URL. */
	public void setData(String data) {
		setUrl(data);
	}
}
