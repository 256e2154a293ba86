/*
 * Stand-in for the ad service's download manager, which is not rebuilt. It only holds what
 * HttpGetThread and ListSenderThread read: the keyed URL lists (element 0 of each list is its key,
 * the rest are URLs) and the parameters that ContentFetcher turns into the body of each post.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Map;

public final class DownloadManager {

	public static final class State {
		/** Lists of URLs to GET, each led by its key. */
		public final ArrayList<ArrayList<Object>> getLists = new ArrayList<ArrayList<Object>>();
		/** Lists of URLs to post to, each led by its key. */
		public final ArrayList<ArrayList<Object>> sendLists = new ArrayList<ArrayList<Object>>();
	}

	public final State state = new State();
	public final Map<String, String> config;

	public DownloadManager(Map<String, String> config) {
		this.config = config;
	}
}
