package app.ui;

import com.android.volley.Cache;
import com.android.volley.Network;
import com.android.volley.RequestQueue;

/**
 * Volley's request queue: takes requests and hands them to its cache and network threads.
 */
public class RequestDispatcher extends RequestQueue {
	/**
	 * The trailing byte carries nothing.
	 */
	public RequestDispatcher(Cache cache, Network network, byte unused) {
		super(cache, network);
	}
}
