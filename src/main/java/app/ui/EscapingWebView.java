/*
 * The four-argument constructor applies every setting and attaches the client before it starts any
 * load. Only then does it load either inline HTML or a URL. Inline HTML goes through the
 * overridden loadData, so text from the constructor and from callers is escaped the same way.
 */
package app.ui;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * A WebView with scrollbars hidden, JavaScript enabled and form data and
 * password saving disabled.
 * Data passed to loadData has '#', '%' and '\'' percent-escaped first.
 */
public class EscapingWebView extends WebView {


    public EscapingWebView(Activity activity, WebViewCallbackClient callbackClient) {
        this(activity, null, null, callbackClient);
    }

    public EscapingWebView(Activity context, String urlToLoad, String dataToLoad, WebViewCallbackClient callbackClient) {
        super(context);

        setScrollContainer(false);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);

        WebSettings settings = getSettings();

        settings.setAppCacheEnabled(false);

        settings.setJavaScriptEnabled(true);

        settings.setLoadsImagesAutomatically(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setSaveFormData(false);
        settings.setSavePassword(false);
        // The client is attached before the first load, so its page-finished, error and
        // URL-override callbacks also apply to the initial content.
        if (callbackClient != null)
            setWebViewClient(callbackClient);

        // An empty string counts as no data, so passing "" together with a URL loads the URL.
        if((dataToLoad != null) && !(dataToLoad.equals(""))) {
            // Inline data takes precedence over the URL
            loadData(dataToLoad, "text/html; charset=UTF-8", "utf-8");
        } else if (urlToLoad != null){
            loadUrl(urlToLoad);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        // The data becomes data-URL content, in which '#' and '%' would be read as URL syntax, so
        // "a#b%c" is sent as "a%23b%25c". Each escape adds two characters, so the extra 100 of
        // capacity holds up to 50 escapes before the buffer grows.
        StringBuilder buffer = new StringBuilder(data.length() + 100);
        for(char c : data.toCharArray()) {
            switch(c) {
                case '#':
                    buffer.append("%23");
                    break;
                case '%':
                    buffer.append("%25");
                    break;
                case '\'':
                    buffer.append("%27");
                    break;
                default:
                    buffer.append(c);
            }
        }
        // data must not be null, because data.length() above dereferences it before any escaping
        // happens.
        super.loadData(buffer.toString(), mimeType, encoding);
    }
}
