/*
 * Reads a URL's content length with a GET request on a background thread and shows it, formatted
 * by FormatUtils.formatSize, in textView on the UI thread. textView must be set before execute,
 * whose first argument is the URL string.
 */
package app.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import java.net.HttpURLConnection;
import java.net.URL;

public final class FileSizeTask extends AsyncTask {


    public TextView textView;
    private Context context;

    public FileSizeTask(AppContext context) {
        this.context = context;
    }

    @Override
    protected Object doInBackground(Object... url) {

        return fetchContentLength((String) url[0]);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        long fileSize = (Integer)result;

        try {
            textView.setText(FormatUtils.formatSize(fileSize));
        }
        catch (Exception e) {
        }
    }



    private static Integer fetchContentLength(String... url) {
        int byteCount = 0;
        try {
            URL imgUrl = new URL(url[0]);
            HttpURLConnection conn = (HttpURLConnection) imgUrl.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            // getContentLength gives -1 when the length is unknown; any exception makes the result
            // 0.
            byteCount = conn.getContentLength();
            conn.disconnect();

        } catch (Exception e) {
            byteCount = 0;
        }
        return byteCount;
    }
}
