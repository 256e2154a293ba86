/*
 * Opens a chooser offering the file at the given path to any app that accepts a video send intent.
 */
package app.ui;

import android.content.Intent;
import android.net.Uri;

import com.budgetplanner.free.v1.R;

import java.io.File;

/**
 * Shares a downloaded file through the system's chooser.
 */
public final class ShareHelper {

	public static void share(FragmentActivity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("video/*");
		// The stream is a file URI built directly from the path.
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(intent,
				activity.getString(R.string.context_menu_option_share)));
	}
}
