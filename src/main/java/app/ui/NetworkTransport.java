package app.ui;

import com.android.volley.toolbox.HttpStack;

/**
 * Volley's HTTP stack: sends one request and returns its response.
 */
public interface NetworkTransport extends HttpStack {
}
