/*
 * Runs a video search off the main thread and hands the parsed results to an ItemsCallback on the
 * main thread. doInBackground builds a query URL from the search text plus fixed paging and format
 * settings, then fetches it with HttpUtils. parseVideos turns the JSON into SerializableRecord
 * objects. onPostExecute passes that list, or null when the response could not be parsed, to the
 * listener.
 */
package app.ui;

import android.os.AsyncTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An {@link AsyncTask} for searching videos on YouTube.
 */
public final class VideoSearchTask extends
        AsyncTask<String, Void, List<SerializableRecord>> {
    // The system properties video.search.url and video.watch.url.prefix override these two, e.g. to
    // point a run at a stand-in site on this machine.
    private static String SEARCH_URL = "http://gdata.youtube.com/feeds/api/videos";

    private static String WATCH_URL_PREFIX = "https://www.youtube.com/watch?v=";

    private String query;

    private ItemsCallback resultListener;

    private String startIndex;

    private String maxResults;

    private String apiVersion;

    private String responseFormat;

    private String orderBy;

    /**
     * Fixed query settings: results start at index 1, at most 50, API version 2, jsonc format,
     * ordered by relevance; nothing in this class changes them.
     */
    public VideoSearchTask(
            final ItemsCallback resultListener) {
        this.resultListener = resultListener;
        this.startIndex = "1";
        this.maxResults = "50";
        this.apiVersion = "2";
        this.responseFormat = "jsonc";
        this.orderBy = "relevance";
    }

    @Override
    protected List<SerializableRecord> doInBackground(final String... params) {
        // Only the first parameter is used, so execute must be given at least one string; for
        // example, "cat videos" yields
        // ?q=cat+videos&orderby=relevance&start-index=1&max-results=50&v=2&alt=jsonc after the
        // base URL.
        query = params[0];
        final StringBuilder uri = new StringBuilder(System.getProperty("video.search.url", SEARCH_URL));
        uri.append("?q=" + URLEncoder.encode(query));
        uri.append("&orderby=" + orderBy);
        uri.append("&start-index=" + startIndex);
        uri.append("&max-results=" + maxResults);
        uri.append("&v=" + apiVersion);
        uri.append("&alt=" + responseFormat);

        final String json = HttpUtils.fetch(uri.toString());
        return parseVideos(json);
    }

    @Override
    protected void onPostExecute(final List<SerializableRecord> result) {
        super.onPostExecute(result);
        // Runs on the main thread; the cast holds because parseVideos builds an ArrayList, and a
        // null result is passed on as null.
        resultListener.onItemsLoaded((ArrayList<SerializableRecord>) result);
    }

    private static ArrayList<SerializableRecord> parseVideos(final String json) {
        final ArrayList<SerializableRecord> result = new ArrayList<SerializableRecord>();
        JSONObject response;
        // Unparseable text, or a NullPointerException during parsing, yields null rather than an
        // empty list.
        try {
            response = new JSONObject(json);
        } catch (final JSONException e) {
            return null;
        } catch (final NullPointerException e) {
            return null;
        }

        JSONArray videos;
        // A response without data.items also yields null.
        try {
            videos = response.getJSONObject("data").getJSONArray("items");
        } catch (final JSONException e) {
            return null;
        } catch (final NullPointerException e) {
            return null;
        }

        for (int i = 0; i < videos.length(); i++) {
            // A JSONException in one item skips only that item; the remaining items are still
            // added.
            try {
                final JSONObject video = videos.getJSONObject(i);
                String thumbnail = null;
                final String id = video.getString("id");
                final String uploader = video.getString("uploader");
                final String title = video.getString("title");
                final String description = video.getString("description");
                final long duration = Long.parseLong(video
                        .getString("duration"));
                try {
                    thumbnail = video.getJSONObject("thumbnail").getString(
                            "hqDefault");
                } catch (final JSONException e) {
                    thumbnail = video.getJSONObject("thumbnail").getString(
                            "sqDefault");
                }
                final SerializableRecord record = new SerializableRecord();
                record.description = description;
                record.id = id;
                record.setThumbnail(thumbnail);
                record.setTitle(title);
                record.uploader = uploader;
                record.setUrl(System.getProperty("video.watch.url.prefix", WATCH_URL_PREFIX) + id);
                record.setDuration(duration);
                result.add(record);
            } catch (final JSONException e) {
                continue;
            }
        }

        return result;
    }
}
