package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.budgetplanner.free.v1.R;
import com.galderix.services.DownloadService;
import com.galderix.ui.MainActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import site.VideoSite;

/** Jobs 2, 3 and 6: search, download, and opening a link, against the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class VideoSearchTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private VideoSite site;
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		site = VideoFixture.startSite(folder.getRoot());
	}

	@After
	public void tearDown() {
		VideoFixture.stopSite(site);
	}

	private MainActivity start(Intent intent) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		VideoFixture.waitFor(() -> main.searchWidget != null);
		return main;
	}

	private GridView search(String query) throws Exception {
		main.searchWidget.setQuery(query, true);
		VideoFixture.waitFor(() -> !main.searchFragment.progressBar.isShown());
		return (GridView) main.findViewById(R.id.searchResults);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** Opens the video screen the main screen started, and waits for its size. */
	private AppContext openVideoScreen(String size) throws Exception {
		Intent open = shadowOf(main).peekNextStartedActivityForResult().intent;
		assertEquals(AppContext.class.getName(), open.getComponent().getClassName());
		AppContext screen = Robolectric.buildActivity(AppContext.class, open).setup().get();
		VideoFixture.waitFor(() -> text(screen.getWindow().getDecorView(), R.id.videoInfoSize).equals(size));
		return screen;
	}

	/** Chooses MP4 on the video screen and hands the result to the main screen. */
	private View choose(AppContext screen) {
		screen.findViewById(R.id.downloadMp4).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
		shadowOf(main).receiveResult(open, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		return ((LinearLayout) main.findViewById(R.id.videoDownloadList)).getChildAt(0);
	}

	/** Chooses MP4 as choose does and runs the service. */
	private View download(AppContext screen) throws Exception {
		choose(screen);
		Intent service = shadowOf(main).getNextStartedService();
		assertEquals(DownloadService.class.getName(), service.getComponent().getClassName());
		// Parcelled as the platform delivers it, so the service works on its own copy of the record.
		Parcel parcel = Parcel.obtain();
		service.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Robolectric.buildService(DownloadService.class, Intent.CREATOR.createFromParcel(parcel)).create().startCommand(0, 1);
		return ((LinearLayout) main.findViewById(R.id.videoDownloadList)).getChildAt(0);
	}

	@Test
	public void searchFillsGridWithMatchingVideos() throws Exception {
		start(new Intent());
		GridView grid = search("cat");
		assertTrue(grid.isShown());
		assertEquals(2, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(1, null, grid);
		assertEquals("Sleepy cat", text(cell, R.id.resultTitle));
		assertEquals("Bob", text(cell, R.id.resultUploader));
	}

	@Test
	public void searchWithoutNetworkShowsOffline() throws Exception {
		start(new Intent());
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		main.searchWidget.setQuery("cat", true);
		assertEquals(main.getString(R.string.search_offline), main.searchFragment.messageView.getText().toString());
		assertTrue(main.searchFragment.messageView.isShown());
	}

	@Test
	public void failedSearchShowsAlertAndNoResults() throws Exception {
		System.setProperty("video.search.url", site.baseUrl() + "/missing");
		start(new Intent());
		assertFalse(search("cat").isShown());
		assertEquals(main.getString(R.string.alert_search_fail), ShadowToast.getTextOfLatestToast());
		assertEquals(main.getString(R.string.search_no_results), main.searchFragment.messageView.getText().toString());
		assertTrue(main.searchFragment.messageView.isShown());
	}

	@Test
	public void resultDownloadsIntoItsRow() throws Exception {
		start(new Intent());
		GridView grid = search("piano");
		grid.performItemClick(grid, 0, 0);
		View row = download(openVideoScreen("2 KB"));

		VideoFixture.waitFor(() -> text(row, R.id.videoStatus).equals(main.getString(R.string.status_download_completed)));
		assertEquals("Cat piano", text(row, R.id.videoTitle));
		assertEquals(100, ((ProgressBar) row.findViewById(R.id.videoDownloadProgress)).getProgress());
		assertTrue(row.findViewById(R.id.videoShareGeneral).isShown());
		assertTrue(row.findViewById(R.id.videoShareWhatsapp).isShown());
		assertEquals(2048, new File(new VideoDownload().downloadDir, "Cat piano.mp4").length());
		main.openContextMenu(row);
		assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
	}

	@Test
	public void waitingRowShowsTheVideoThumbnail() throws Exception {
		start(new Intent());
		GridView grid = search("piano");
		grid.performItemClick(grid, 0, 0);
		ImageView thumbnail = choose(openVideoScreen("2 KB")).findViewById(R.id.videoThumbnail);
		VideoFixture.waitFor(() -> thumbnail.getDrawable() != null);
		assertEquals(3, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void linkOpensVideoScreen() throws Exception {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(site.watchUrlPrefix() + "dog1")));
		assertEquals("dog1", text(openVideoScreen("100 B").getWindow().getDecorView(), R.id.videoInfoTitle));
	}

	@Test
	public void unknownVideoIsNotFoundAndItsRowHides() throws Exception {
		start(new Intent(Intent.ACTION_VIEW, Uri.parse(site.watchUrlPrefix() + "nothing")));
		View row = download(openVideoScreen("0 KB"));
		assertNotNull(row);
		VideoFixture.waitFor(() -> row.getVisibility() == View.GONE);
	}
}
