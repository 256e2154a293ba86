/*
 * Checks that the splash screen moves on to HomeActivity, that the home screen's flipper shows
 * sums worked from seeded TRANS rows, and that its four buttons start their screens.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAndSplashTest {

	@Test
	public void splashOpensHomeAfterItsWait() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Intent next = null;
		// Up to 50 rounds of 100 ms, about 5 s in all: each sleep lets real time pass, and the
		// idle runs whatever the main looper then has due, until a started activity appears.
		for (int i = 0; i < 50 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertNotNull(next);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void homeShowsTheSumsAndOpensTheFourScreens() {
		Activity seed = Db.context();
		// The balance is 5000 + 1000 − 3200 = 2800; Last Income is the 1000 row, inserted last
		// though dated before the 5000 one.
		Db.addTrans(seed, 5000, "Gift", Db.today(), "Cash", "income");
		Db.addTrans(seed, 3200, "Food", "2020-01-10", "Cash", "expense");
		Db.addTrans(seed, 1000, "Gift", "2020-01-11", "Cash", "income");
		// The month's lower bound is its first midnight, which a date of the 1st sorts before.
		int monthIncome = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 1 ? 5000 : 0;

		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ViewFlipper flipper = home.findViewById(R.id.details);
		String[] expected = { "Total Balance:2800", "Last Income:1000", "Last Expense:3200",
				"Last month income:" + monthIncome, "Last month expense:0" };
		// The flipper must hold exactly these five texts, in this order.
		assertEquals(expected.length, flipper.getChildCount());
		for (int i = 0; i < expected.length; i++)
			assertEquals(expected[i], ((TextView) flipper.getChildAt(i)).getText().toString());

		// Buttons and expected screens are paired by index.
		int[] buttons = { R.id.transaction, R.id.history, R.id.settings, R.id.reminder };
		Class<?>[] screens = { AddExpenseActivity.class, HistoryListActivity.class,
				SettingsActivity.class, ReminderActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
