/*
 * Holds one download's state in public fields that DownloadService sets directly, with duration
 * and thumbnail behind accessors. getStatusText builds the row text from size and progress, which
 * this class inherits rather than declares.
 */
package app.ui;

/**
 * A video to download or downloaded, as kept in VideoDatabase's table video.
 */
public final class VideoDownload extends DownloadItem {

	/** The row id in VideoDatabase; keys the row view and the running download. */
	public int id;
	/**
	 * The row id DownloadService passes to VideoDatabase.update when it marks the download
	 * finished.
	 */
	public int dbId;
	/** The video's id on the site. */
	public String vid;
	/** The folder of the file, ending with a separator; the file is path + title + "." + type. */
	public String path;
	/** The file's extension: mp4 or mp3. */
	public String type;
	public String quality;
	/** Where the file's bytes are fetched from. */
	public String fileUrl;
	/** In bytes. */
	public int size;
	public boolean completed;
	public boolean downloading;
	/** In seconds. */
	private long duration;
	private String thumbnail;

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	/** The progress of a running download, with the file's size once known. */
	public String getStatusText() {
		// DownloadService stores the content length, which is -1 when unknown, and that gives
		// "42%". With a known size the text is "42% of " followed by FormatUtils's rendering of
		// the size.
		if (size > 0) {
			return progress + "% of " + FormatUtils.formatSize(size);
		}
		return progress + "%";
	}
}
