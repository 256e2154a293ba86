/*
 * Runs each start request on its own thread. download streams the video's fileUrl to path + title
 * + "." + type and broadcasts each change in whole percent. It then writes the finished state into
 * the row dbId and broadcasts FINISH. A non-200 reply or any exception deletes the file and ends
 * in NOT_FOUND unless the service is being destroyed. Each thread calls stopSelf with its own
 * start id when done.
 */
package com.galderix.services;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ui.VideoDatabase;
import app.ui.VideoDownload;

/**
 * Downloads the extra "video" (its fileUrl) off the main thread into path + title + "." + type,
 * telling this app com.galderix.download.PROGRESS, FINISH or NOT_FOUND with extras "video" and
 * "isMp3", and marks the finished row completed in VideoDatabase. Stopping the service cancels its
 * downloads.
 */
public class DownloadService extends Service {

	/**
	 * Set by onDestroy on the main thread and read by the download threads, hence volatile. It is
	 * never reset, so every running download stops.
	 */
	private volatile boolean cancelled;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		final VideoDownload video = (VideoDownload) intent.getSerializableExtra("video");
		final boolean isMp3 = intent.getBooleanExtra("isMp3", false);
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(video, isMp3);
				stopSelf(startId);
			}
		}).start();
		// If the process is killed, the system does not restart the service to redo these
		// downloads.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		cancelled = true;
		super.onDestroy();
	}

	private void download(VideoDownload video, boolean isMp3) {
		File file = new File(video.path + video.getTitle() + "." + video.type);
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(video.fileUrl).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				send("NOT_FOUND", video, isMp3);
				return;
			}
			// getContentLength gives -1 when the length is unknown, which keeps every progress
			// value below at 0.
			video.size = connection.getContentLength();
			video.downloading = true;
			file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				long done = 0;
				int count;
				while ((count = in.read(buffer)) != -1) {
					// Checked after each read, so cancelling stops within one 8192-byte block and
					// drops that block.
					if (cancelled) {
						break;
					}
					out.write(buffer, 0, count);
					done += count;
					// Percent done from bytes written: 4096 of 8192 bytes gives 50. A broadcast is
					// sent only when this whole-number value changes.
					int progress = video.size > 0 ? (int) (done * 100 / video.size) : 0;
					if (progress != video.progress) {
						video.progress = progress;
						send("PROGRESS", video, isMp3);
					}
				}
			} finally {
				// Both streams close even when a read or write throws, before the catch below
				// deletes the file.
				out.close();
				in.close();
			}
			// A cancelled download leaves no partial file and sends no broadcast.
			if (cancelled) {
				file.delete();
				return;
			}
			video.completed = true;
			video.downloading = false;
			video.progress = 100;
			ContentValues values = new ContentValues();
			values.put("completed", "1");
			values.put("downloading", "0");
			values.put("progress", "100");
			values.put("size", String.valueOf(video.size));
			// The new VideoDatabase re-runs its CREATE TABLE IF NOT EXISTS, and update then opens
			// the file and changes the row whose id equals dbId.
			new VideoDatabase(getApplicationContext()).update(values, "video", video.dbId);
			send("FINISH", video, isMp3);
		} catch (Exception e) {
			file.delete();
			if (!cancelled) {
				send("NOT_FOUND", video, isMp3);
			}
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void send(String action, VideoDownload video, boolean isMp3) {
		Intent intent = new Intent("com.galderix.download." + action);
		// Addressed to this app's own package, so only its receivers get the broadcast.
		intent.setPackage(getPackageName());
		intent.putExtra("video", video);
		intent.putExtra("isMp3", isMp3);
		sendBroadcast(intent);
	}
}
