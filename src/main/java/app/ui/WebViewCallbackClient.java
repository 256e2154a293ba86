/*
 * Passes WebView navigation, load-error and page-finished events to two listeners given at
 * construction. Either listener may be null. With no page listener, URL handling falls back to the
 * default WebViewClient, and with no error listener, errors go unreported.
 */
package app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient that notifies its listener when page finished loading and when errors are received.
 */
public class WebViewCallbackClient extends WebViewClient {

    private PageListener pageListener;
    private ErrorListener errorListener;

    public WebViewCallbackClient(ErrorListener errorListener, PageListener pageListener) {
        this.errorListener = errorListener;
        this.pageListener = pageListener;
    }

    public interface PageListener {
        void onPageFinished();
        boolean shouldOverrideUrl(String url);

    }

    public interface ErrorListener {
        void onError();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if(pageListener != null){
            // Returning true tells WebView the app has handled the URL and it is not loaded;
            // returning false lets WebView load it.
            return pageListener.shouldOverrideUrl(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // onError receives no code, description or URL, so a listener cannot tell one failure from
        // another.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (errorListener != null) {
            errorListener.onError();
        }
    }


    @Override
    public void onPageFinished(WebView view, String url) {
        if(pageListener != null){
            pageListener.onPageFinished();
        }
    }
}
