package app.ui;

/**
 * One item that a {@link MediaBrowserHelper} serves; it holds the platform item handed to the
 * callback object.
 */
public class MediaItem {
	private final Object browserItem;

	public MediaItem(Object browserItem) {
		this.browserItem = browserItem;
	}

	public Object getBrowserItem() {
		return browserItem;
	}
}
