package app.ui;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.http.AndroidHttpClient;
import android.os.Build;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

public final class VolleyQueues
{
   // Creates and starts a request queue backed by a disk cache in the app's cache directory.
   public static RequestQueue createQueue(Activity activity)
   {
      // The queue's disk cache lives in a "volley" subdirectory of the app's cache directory.
      File cacheDir = new File(activity.getCacheDir(), "volley");

      // User agent for the HttpClient transport: package name and version code.
      String userAgent = "volley/0";
      try
      {
         String packageName = activity.getPackageName();
         PackageInfo info =
            activity.getPackageManager().getPackageInfo(packageName, 0);
         // Yields the package name, a slash and the version code; if the lookup throws, "volley/0"
         // stays.
         userAgent = packageName + "/" + info.versionCode;
      }
      catch (PackageManager.NameNotFoundException e)
      {
         // Keeps the default user agent.
      }

      // Devices before API 9 use the AndroidHttpClient-based transport.
      HttpStack transport;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
      {
         transport = new HurlStack();
      }
      else
      {
         transport = new HttpClientStack(
            AndroidHttpClient.newInstance(userAgent));
      }

      BasicNetwork network = new BasicNetwork(transport);

      RequestQueue queue =
         new RequestQueue(new DiskBasedCache(cacheDir), network);
      // Started here, so callers always receive a running queue.
      queue.start();
      return queue;
   }
}
