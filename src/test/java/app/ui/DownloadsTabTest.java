/*
 * Drives MainActivity's downloads page under Robolectric. Rows are seeded into VideoDatabase along
 * with a real file in the download folder, the activity is built, and rows are then clicked,
 * tapped or picked from their context menu. Started activities and services, toasts and the latest
 * dialog are read back through Robolectric shadows, and records() reopens the database file to
 * count what is left. The last two tests check that the action bar tab and the pager page move
 * together.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.budgetplanner.free.v1.R;
import com.galderix.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4 and 5: the downloads tab's rows and actions, and tabs with the pager. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsTabTest {

	/**
	 * Set by start(), so the row and dialog helpers act on the activity of the running test.
	 */
	private MainActivity main;

	private MainActivity start(Intent intent) {
		return main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
	}

	/** Stores a completed download of "Clip" and writes its file. */
	private File storeCompleted() throws Exception {
		VideoDownload video = new VideoDownload();
		ContentValues values = new ContentValues();
		values.put("vid", "v1");
		values.put("title", "Clip");
		values.put("duration", "61");
		values.put("completed", "1");
		values.put("downloading", "0");
		values.put("path", video.downloadDir);
		values.put("type", "mp4");
		new VideoDatabase(RuntimeEnvironment.getApplication()).insert(values, "video");
		File file = new File(video.downloadDir, "Clip.mp4");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[10]);
		return file;
	}

	private View firstRow() {
		return ((LinearLayout) main.findViewById(R.id.videoDownloadList)).getChildAt(0);
	}

	/** Opens the row's context menu and selects the item. */
	private void select(View row, int item) {
		main.openContextMenu(row);
		main.onContextItemSelected(new RoboMenuItem(item));
	}

	/** Taps the middle of the view through the window, as a finger would. */
	private void tap(View view) {
		// Idling first runs pending layout, so getLocationInWindow and the view's size are real
		// before the coordinates are computed.
		shadowOf(Looper.getMainLooper()).idle();
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		// Events go to the decor view, so the window's own hit testing picks the child under the
		// point instead of the button being called directly.
		View window = main.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Presses the positive button of the latest dialog, then idles the main looper so work posted
	 * by its listener has run before the asserts.
	 */
	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long records() {
		// Opens the file at VideoDatabase's path directly; flags 0 is
		// SQLiteDatabase.OPEN_READWRITE, and the finally block closes it even when the count
		// fails.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(new VideoDatabase(RuntimeEnvironment.getApplication()).path, null, 0);
		try {
			return android.database.DatabaseUtils.queryNumEntries(db, "video");
		} finally {
			db.close();
		}
	}

	@Test
	public void completedDownloadLoadsAndPlays() throws Exception {
		File file = storeCompleted();
		start(new Intent());
		View row = firstRow();
		assertEquals("Clip", ((TextView) row.findViewById(R.id.videoTitle)).getText().toString());
		assertEquals(main.getString(R.string.status_download_completed),
				((TextView) row.findViewById(R.id.videoStatus)).getText().toString());

		row.performClick();
		Intent play = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/*", play.getType());
		select(row, 0);
		assertEquals(Uri.fromFile(file), shadowOf(main).getNextStartedActivity().getData());

		// With the file gone, the same item shows the deleted notice instead of starting a player.
		file.delete();
		select(row, 0);
		assertEquals(main.getString(R.string.notice_file_deleted), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareButtonsShareTheFile() throws Exception {
		Uri stream = Uri.fromFile(storeCompleted());
		// The select_tab extra puts the downloads page on screen, which the tap needs because it
		// goes through the window at the button's location.
		start(new Intent().putExtra("select_tab", "downloads"));
		tap(firstRow().findViewById(R.id.videoShareGeneral));
		Intent chooser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
		select(firstRow(), 1);
		send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));

		// With no such package installed, this button only shows a toast; once the shadow package
		// manager has it, the intent is addressed to that package and carries the same stream.
		tap(firstRow().findViewById(R.id.videoShareWhatsapp));
		assertEquals(main.getString(R.string.notification_whatsapp_not_installed), ShadowToast.getTextOfLatestToast());
		PackageInfo whatsapp = new PackageInfo();
		whatsapp.packageName = "com.whatsapp";
		shadowOf(main.getPackageManager()).installPackage(whatsapp);
		firstRow().findViewById(R.id.videoShareWhatsapp).performClick();
		send = shadowOf(main).getNextStartedActivity();
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(stream, send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void deleteAfterConfirmationRemovesFileRowAndRecord() throws Exception {
		File file = storeCompleted();
		start(new Intent());
		View row = firstRow();
		// Item 2 deletes only after the confirm dialog; the row stays in the layout but is set
		// GONE.
		select(row, 2);
		confirm();
		assertFalse(file.exists());
		assertEquals(View.GONE, row.getVisibility());
		assertEquals(0, records());
	}

	@Test
	public void cancelStopsTheRunningDownloadAndDeletesItsPartialFile() throws Exception {
		start(new Intent());
		VideoDownload video = new VideoDownload();
		video.setTitle("Clip");
		video.path = video.downloadDir;
		video.type = "mp4";
		// Delivering a result for the AppContext request, with the download extra and isMp3 false,
		// starts the download service, whose intent is kept to match the stop below.
		Intent open = new Intent(main, AppContext.class);
		main.startActivityForResult(open, 1);
		shadowOf(main).receiveResult(open, Activity.RESULT_OK,
				new Intent().putExtra("download", video).putExtra("isMp3", false));
		Intent service = shadowOf(main).getNextStartedService();
		// The partial file is written after the start, so the cancel is what removes it.
		File partial = new File(video.downloadDir, "Clip.mp4");
		partial.getParentFile().mkdirs();
		Files.write(partial.toPath(), new byte[10]);
		// Item 4 cancels; after confirming, the same service intent is stopped and no record
		// remains.
		select(firstRow(), 4);
		confirm();
		assertFalse(partial.exists());
		assertEquals(service, shadowOf(main).getNextStoppedService());
		assertEquals(0, records());
	}

	private boolean downloadsPageShown() {
		boolean searchShown = ((View) main.findViewById(R.id.searchIntro).getParent()).isShown();
		// Exactly one page is shown; the assert fails when both or neither are.
		assertNotEquals(searchShown, main.findViewById(R.id.videoDownloadList).isShown());
		return !searchShown;
	}

	/**
	 * Sends a down, a midway move and an up across the pager at y 100; the test expects a move
	 * right, 50 to 250, to go back to page 0 and a move left to go to page 1.
	 */
	private void swipe(float fromX, float toX) {
		View pager = main.findViewById(R.id.pager);
		long time = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	@Test
	public void tabsAndSwipesKeepPageAndTabInStep() {
		ActionBar bar = start(new Intent()).getActionBar();
		assertFalse(downloadsPageShown());
		bar.selectTab(bar.getTabAt(1));
		assertTrue(downloadsPageShown());
		swipe(50, 250);
		assertFalse(downloadsPageShown());
		assertEquals(0, bar.getSelectedNavigationIndex());
		swipe(250, 50);
		assertTrue(downloadsPageShown());
		assertEquals(1, bar.getSelectedNavigationIndex());
	}

	@Test
	public void selectTabExtraOpensDownloads() {
		ActionBar bar = start(new Intent().putExtra("select_tab", "downloads")).getActionBar();
		assertTrue(downloadsPageShown());
		assertEquals(1, bar.getSelectedNavigationIndex());
	}
}
