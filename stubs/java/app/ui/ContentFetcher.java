/*
 * Stand-in for the ad service's content fetcher, which is not rebuilt: fetch() gathers the
 * parameters of the download manager's config into a form-encoded body for a post.
 */
package app.ui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public final class ContentFetcher {

	private final Map<String, String> config;

	public ContentFetcher(Map<String, String> config) {
		this.config = config;
	}

	public String fetch() {
		final StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : config.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return body.toString();
	}
}
