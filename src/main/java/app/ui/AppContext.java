/*
 * Reads the record passed as the "video" extra and fills in its title and duration. It then starts
 * a FileSizeTask on the record's URL, with the size view handed to the task. Either download
 * button builds a VideoDownload from the same record; the two differ only in type. The download is
 * returned with RESULT_OK and an isMp3 flag, and the screen closes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.budgetplanner.free.v1.R;

/**
 * The video screen: shows the title, duration and file size of the extra "video" (a search result,
 * or a record holding only a launch URL) and returns the download chosen as MP4 or MP3.
 */
public class AppContext extends Activity {

	private SerializableRecord record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);

		// The caller must put a SerializableRecord under "video", as SearchFragment.onItemClick
		// does; every later step reads record.
		record = (SerializableRecord) getIntent().getSerializableExtra("video");
		((TextView) findViewById(R.id.videoInfoTitle)).setText(title());
		((TextView) findViewById(R.id.videoInfoDuration)).setText(FormatUtils.formatTime(record.getDuration()));

		FileSizeTask sizeTask = new FileSizeTask(this);
		sizeTask.textView = (TextView) findViewById(R.id.videoInfoSize);
		sizeTask.execute(record.getUrl());

		findViewById(R.id.downloadMp4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnDownload(false);
			}
		});
		findViewById(R.id.downloadMp3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				returnDownload(true);
			}
		});
	}

	/** The record's title; for a launch URL, the URL's last segment. */
	private String title() {
		if (record.getTitle() != null) {
			return record.getTitle();
		}
		String url = record.getUrl();
		// Example: for "a/watch?v=abc" the '=' comes after the last '/', giving "abc". With
		// neither character present, -1 + 1 is 0 and the whole URL is returned.
		return url.substring(Math.max(url.lastIndexOf('/'), url.lastIndexOf('=')) + 1);
	}

	private void returnDownload(boolean isMp3) {
		VideoDownload video = new VideoDownload();
		video.vid = record.id;
		video.setTitle(title());
		video.setDuration(record.getDuration());
		video.setThumbnail(record.getThumbnail());
		video.setUrl(record.getUrl());
		video.fileUrl = record.getUrl();
		video.type = isMp3 ? "mp3" : "mp4";
		video.path = video.downloadDir;

		Intent data = new Intent();
		data.putExtra("download", video);
		data.putExtra("isMp3", isMp3);
		setResult(RESULT_OK, data);
		finish();
	}
}
