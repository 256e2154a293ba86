/*
 * Downloads the content of a URL once into a file in the app's files directory and tells a
 * listener when the attempt ends. The constructor names the file from the value Md5Hasher.hash
 * returns for the URL and parses the URL. doInBackground then runs downloadFile on a worker
 * thread, which skips the network if the file already exists and otherwise reads the whole body
 * into memory before writing it. onPostExecute calls the listener on the UI thread, and the
 * outcome is left in the success field.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import org.apache.http.util.ByteArrayBuffer;

@SuppressLint("NewApi")
public final class DownloadTask extends AsyncTask
{
    /**
     * Read this after onDownloadFinished; the listener is called whether the download succeeded or
     * failed.
     */
    boolean success;
    File file;
    private Activity activity;
    private URL url;
    private String filePath;
    private String fileName;
    private DownloadListener listener;
    private boolean cacheInAppStorage;
    private boolean ready;

    public DownloadTask(Activity activity, String downloadUrl, String fallbackName, DownloadListener listener)
    {
        this.activity = activity;
        this.listener = listener;
        this.cacheInAppStorage = false;
        this.ready = false;
        try
        {
            // Naming the file from the URL maps the same URL to the same file, so a later task
            // finds it present. If hashing throws, fallbackName is used, and different URLs given
            // the same fallback share one file.
            this.fileName = Md5Hasher.hash(downloadUrl);          
        }
        catch (NoSuchAlgorithmException e)
        {
        	this.fileName = fallbackName;
            e.printStackTrace();
        }
        catch (UnsupportedEncodingException e)
        {
        	this.fileName = fallbackName;
            e.printStackTrace();
        }
        try
        {
            // A malformed URL is only logged; construction goes on with url still null.
            this.url = new URL(downloadUrl);          
        }
        catch (MalformedURLException e)
        {
            Log.e("download manager malformed url error, download url", downloadUrl);
            e.printStackTrace();
        }
    }

    @Override
	protected final Object doInBackground(Object[] params)
    {
        // The result is always null; callers read success instead.
        return downloadFile();
    }

    @Override
	protected final void onPostExecute(Object result)
    {
        super.onPostExecute(result);
        Log.e("onPostExecute", "download manager");
        if (this.listener != null)
          this.listener.onDownloadFinished();
    }

    private String downloadFile()
    {
        try
        {
            if (!this.cacheInAppStorage)
              Log.d("[RevMob]", "Download Manager : wont cache file");
            else
              Log.d("[RevMob]", "Download Manager : will cache file");
            // The constructor sets cacheInAppStorage to false and nothing here changes it, so the
            // files directory is used.
            if (!this.cacheInAppStorage)
              this.filePath = this.activity.getApplicationContext().getFilesDir().getPath();
            else
              this.filePath = this.activity.getApplicationContext().getCacheDir().getPath();
            this.file = new File(this.filePath, this.fileName);
            this.filePath = this.file.getAbsolutePath();
            // An existing file counts as a finished download, and no request is made.
            if (!this.file.exists())
            {
                long startTime = System.currentTimeMillis();
                Log.d("[RevMob]", "Download begining");
                Log.d("[RevMob]", "Download url:" + this.url);
                Log.d("[RevMob]", "Downloaded file name:" + this.fileName);
                Log.d("[RevMob]", "filepath " + this.filePath);
                InputStream inputStream = this.url.openConnection().getInputStream();
                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                // 50 is only the starting capacity, and the buffer grows as bytes are appended.
                // The whole body stays in memory until written, so a failed read leaves no file
                // behind.
                ByteArrayBuffer byteArrayBuffer = new ByteArrayBuffer(50);
                int i;
                try
                {
                    while ((i = bufferedInputStream.read()) != -1)
                      byteArrayBuffer.append((byte)i);
                }
                finally
                {
                    bufferedInputStream.close();
                }
                FileOutputStream fileOutputStream = new FileOutputStream(this.file);
                try
                {
                    fileOutputStream.write(byteArrayBuffer.toByteArray());
                    fileOutputStream.close();
                }
                catch (IOException e)
                {
                    // A partly written file would pass the exists check above as a complete one.
                    fileOutputStream.close();
                    this.file.delete();
                    throw e;
                }
                // Makes the file readable by all apps, only on API levels 9 through 14.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) && (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1))
                    this.file.setReadable(true, false);
                long elapsed = System.currentTimeMillis() - startTime;
                // Integer division, so 1999 ms logs as "0 sec" and 2500 ms as "2 sec".
                Log.d("[RevMob]", "Download ready in " + elapsed / 1000L + " sec");
            }
            else
            {
                Log.e("download Managaer", "file alreadyExists");
                Log.e("file path", "" + this.filePath);
                Log.e("file name", "" + this.fileName);
            }
            // Also reached when the file already existed.
            this.success = true;
        }
        catch (IOException | NullPointerException e)
        {
            // NullPointerException: url stays null when the constructor got a malformed URL.
            this.success = false;
            Log.i("[RevMob]", "Download Error: " + e);
            e.printStackTrace();
        }
        return null;
    }
}
