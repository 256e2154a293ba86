/*
 * Holds one HTTP result in final fields: the status code, the raw body bytes, the header map and
 * whether it came from a cache.
 */
package app.ui;

import java.util.Map;

public final class HttpResponse2 {

    public final int statusCode;
    public final byte[] body;
    public final Map<String, String> headers;
    public final boolean fromCache;


    public HttpResponse2(int statusCode, byte[] body, Map<String, String> headers,
                        boolean fromCache) {
        this.statusCode = statusCode;
        this.body = body;
        this.headers = headers;
        this.fromCache = fromCache;
    }

    /**
     * Shorthand for a status 200 response that did not come from a cache.
     */
    public HttpResponse2(byte[] body, Map<String, String> headers) {
        this(200, body, headers, false);
    }
}
