/*
 * Builds LauncherActivity under a chosen default locale or stored settings and reads which screen
 * it starts. An English device goes to the splash and then home, a Portuguese one goes to
 * MainActivity, and a stored flag with a network still connecting starts nothing.
 */
package app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galderix.ui.MainActivity;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Job 1, Start: the launcher's way to the budget screens or the video section, and its gate. */
@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

	/**
	 * Captured when the test instance is made, before any test changes the default, so
	 * restoreLocale can put it back for the next test.
	 */
	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	private static Intent launch() {
		LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		Intent next = shadowOf(launcher).getNextStartedActivity();
		// The launcher must finish exactly when it has started a screen, and stay open when it
		// starts none.
		assertEquals(next != null, launcher.isFinishing());
		return next;
	}

	@Test
	public void englishDeviceOpensSplashAndThenHome() throws Exception {
		Locale.setDefault(Locale.US);
		Intent next = launch();
		assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
		VideoFixture.waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void portugueseDeviceOpensVideoSection() {
		Locale.setDefault(new Locale("pt", "BR"));
		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void storedFlagOffStaysWhileNetworkOnlyConnecting() {
		Context context = RuntimeEnvironment.getApplication();
		// The string under RemoteConfig.langPrefixKey is stored before launch, and the active
		// network is set to wifi that is still connecting.
		context.getSharedPreferences(NetworkUtils.PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(RemoteConfig.langPrefixKey, "region:br;grabos:0").commit();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertNull(launch());
	}
}
