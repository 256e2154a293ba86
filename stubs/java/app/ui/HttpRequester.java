/*
 * Stand-in for the ad service's HTTP requester, which is not rebuilt: it performs the GETs and the
 * form posts for real with Apache HttpClient 4.5 and reports whether the server answered 2xx.
 */
package app.ui;

import android.util.Log;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public final class HttpRequester {

	public boolean send(HttpGet get) {
		return execute(get);
	}

	public boolean request(String url, String content) {
		final HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(content, ContentType.APPLICATION_FORM_URLENCODED));
		return execute(post);
	}

	private static boolean execute(HttpUriRequest request) {
		try (CloseableHttpClient client = HttpClients.createDefault()) {
			final HttpResponse response = client.execute(request);
			EntityUtils.consume(response.getEntity());
			final int status = response.getStatusLine().getStatusCode();
			return status >= 200 && status < 300;
		} catch (IOException e) {
			Log.w("HttpRequester", request.getMethod() + " " + request.getURI() + " failed", e);
			return false;
		}
	}
}
