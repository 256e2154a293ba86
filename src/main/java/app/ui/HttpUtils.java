/*
 * Performs a blocking GET with 15-second connect and read timeouts and reads the whole body into
 * memory. Every failure becomes a null return, and the connection is disconnected in finally on
 * every path. Android rejects such a call on the main thread, so callers must run it elsewhere.
 */
package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP requests.
 */
public final class HttpUtils {

	/** The body of a GET of url as UTF-8 text, or null when the request fails or is not answered 200. */
	public static String fetch(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(15000);
			// Any status other than 200, even another 2xx such as 204, returns null before the
			// body is read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				body.write(buffer, 0, count);
			}
			in.close();
			return body.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
