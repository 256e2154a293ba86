package app.ui;

import com.android.volley.toolbox.HurlStack;

/**
 * The {@link NetworkTransport} on HttpURLConnection.
 */
public class UrlConnectionTransport extends HurlStack implements NetworkTransport {
}
