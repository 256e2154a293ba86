package app.ui;

import java.util.Collections;
import java.util.Map;

public interface Cache {
    Entry get(String key);
    void clear();
    void put(String key, Entry entry);

    /**
     * A cached response body with its validation and expiry fields.
     */
    final class Entry {
        /** The data returned from cache. */
        public byte[]               data;
        public String               etag;
        public long                 serverDate;
        public long                 ttl;
        public long                 softTtl;
        /** Response headers. */
        public Map<String, String> responseHeaders = Collections.emptyMap();
    }

}
