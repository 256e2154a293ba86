/*
 * The callback takes no argument, so a listener learns only that the task ended.
 */
package app.ui;

/**
 * Told when a {@link DownloadTask} has finished, whether or not it succeeded.
 */
public interface DownloadListener {
	void onDownloadFinished();
}
