package app.ui;

import com.android.volley.toolbox.HttpClientStack;

import org.apache.http.client.HttpClient;

/**
 * The {@link NetworkTransport} on an Apache HttpClient.
 */
public class HttpClientTransport extends HttpClientStack implements NetworkTransport {
	public HttpClientTransport(HttpClient client) {
		super(client);
	}
}
