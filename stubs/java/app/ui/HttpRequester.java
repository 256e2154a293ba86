/*
 * Stand-in for the ad service's HTTP requester, which is not rebuilt: it performs the GETs and the
 * form posts for real over HttpURLConnection and reports whether the server answered 2xx.
 * (Apache HttpClient's default client is not used: the old org.apache.http classes that Android
 * itself carries clash with its SSL setup.)
 */
package app.ui;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.apache.http.Header;
import org.apache.http.client.methods.HttpGet;

public final class HttpRequester {

	public boolean send(HttpGet get) {
		try {
			final HttpURLConnection connection = (HttpURLConnection) get.getURI().toURL().openConnection();
			for (Header header : get.getAllHeaders()) {
				connection.addRequestProperty(header.getName(), header.getValue());
			}
			return finish(connection);
		} catch (IOException e) {
			Log.w("HttpRequester", "GET " + get.getURI() + " failed", e);
			return false;
		}
	}

	public boolean request(String url, String content) {
		try {
			final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(content.getBytes(StandardCharsets.UTF_8));
			}
			return finish(connection);
		} catch (IOException e) {
			Log.w("HttpRequester", "POST " + url + " failed", e);
			return false;
		}
	}

	/** Reads the whole answer so the connection can be reused, and reports a 2xx status. */
	private static boolean finish(HttpURLConnection connection) throws IOException {
		try {
			final int status = connection.getResponseCode();
			final InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (in != null) {
				try (InputStream body = in) {
					final byte[] buffer = new byte[4096];
					while (body.read(buffer) != -1) {
						// the answer itself is not used
					}
				}
			}
			return status >= 200 && status < 300;
		} finally {
			connection.disconnect();
		}
	}
}
