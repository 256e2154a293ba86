/*
 * Walks up to five screens from LauncherActivity, printing each screen's visible, non-empty text
 * views in tree order. It then builds whatever activity the current screen started next.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in its host, Robolectric, from its start screen, follows the screens it opens
 * and prints what each one shows. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		// The device's language, from -Dlanguage; without it the device stays English.
		String language = System.getProperty("language");
		if (language != null)
			RuntimeEnvironment.setQualifiers("+" + language);
		Activity screen = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		// Stops after five screens or when a screen starts nothing, so a cycle of screens still
		// ends.
		for (int hop = 0; hop < 5 && screen != null; hop++) {
			System.out.println("== " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "  ");
			Intent next = null;
			// Waits up to about four seconds, 40 tries of 100 ms, and runs posted main-thread work
			// on each try before looking for a started activity.
			for (int i = 0; i < 40 && next == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				next = shadowOf(screen).getNextStartedActivity();
				if (next == null)
					Thread.sleep(100);
			}
			// The next screen is built from the intent's component class and with that intent, so
			// it sees the same extras.
			screen = next == null ? null : (Activity) Robolectric
					.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
	}

	private static void print(View view, String indent) {
		// Hidden views and their whole subtrees are skipped. Children keep the parent's indent, so
		// the output is flat.
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
	}
}
