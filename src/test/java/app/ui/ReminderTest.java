/*
 * Drives ReminderActivity's form and the reminder screen its alarms open. Saves are checked
 * against REMINDERLIST counts and the shadow AlarmManager. Each scheduled PendingIntent's saved
 * intent is used to build TransactionDetailActivity, whose edit and delete buttons are then
 * pressed through their confirm dialogs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

	/**
	 * Presses a button of the latest alert dialog, then idles the main looper so its listener's
	 * posted work is done.
	 */
	private static void click(int button) {
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savesTwoRemindersAndEachAlarmOpensItsOwnReminderScreen() {
		ReminderActivity a = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		((EditText) a.findViewById(R.id.price)).setText("75");
		((EditText) a.findViewById(R.id.desc)).setText("Phone bill");
		// Without a title the save is refused with an error on the title field, and nothing is
		// written.
		a.findViewById(R.id.btnAdd).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.title)).getError());
		assertEquals(0, Db.count(a, "REMINDERLIST"));

		((EditText) a.findViewById(R.id.title)).setText("Bill");
		((EditText) a.findViewById(R.id.price)).setText("3000000000");
		// 3000000000 is above the int maximum of 2147483647, and the price field gets an error
		// instead of a save.
		a.findViewById(R.id.btnAdd).performClick();
		assertNotNull(((EditText) a.findViewById(R.id.price)).getError());
		((EditText) a.findViewById(R.id.price)).setText("75");
		((Spinner) a.findViewById(R.id.addto)).setSelection(1);
		a.findViewById(R.id.btnAdd).performClick();
		assertEquals("Reminder saved successfully...",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(1, Db.count(a, "REMINDERLIST"));
		((EditText) a.findViewById(R.id.title)).setText("Rent");
		// Only the title changes and the other fields keep their values, so a second reminder and
		// a second alarm follow.
		a.findViewById(R.id.btnAdd).performClick();
		assertEquals(2, Db.count(a, "REMINDERLIST"));

		ShadowAlarmManager alarms = shadowOf((AlarmManager) a.getSystemService(Context.ALARM_SERVICE));
		assertEquals(2, alarms.getScheduledAlarms().size());
		TransactionDetailActivity detail = null;
		String titles = "";
		// The test does not fix the order of scheduled alarms, so titles are gathered and matched
		// in either order, and the Bill screen is kept.
		for (ShadowAlarmManager.ScheduledAlarm scheduled : alarms.getScheduledAlarms()) {
			Intent alarm = shadowOf(scheduled.operation).getSavedIntent();
			assertEquals(TransactionDetailActivity.class.getName(), alarm.getComponent().getClassName());
			TransactionDetailActivity shown = Robolectric.buildActivity(TransactionDetailActivity.class, alarm).setup().get();
			String title = ((TextView) shown.findViewById(R.id.txtLabel)).getText().toString();
			titles += title + ";";
			if (title.equals("Bill"))
				detail = shown;
		}
		assertTrue(titles, titles.equals("Bill;Rent;") || titles.equals("Rent;Bill;"));
		assertEquals("75", ((TextView) detail.findViewById(R.id.txtPrice)).getText().toString());
		detail.findViewById(R.id.editBtn).performClick();
		// One TRANS row exists at this point; the confirm dialog's OK then starts the editor,
		// which loads the reminder's description, and the detail screen finishes.
		assertEquals(1, Db.count(detail, "TRANS"));
		click(DialogInterface.BUTTON_POSITIVE);
		Intent edit = shadowOf(detail).getNextStartedActivity();
		assertEquals(EditTransactionActivity.class.getName(), edit.getComponent().getClassName());
		EditTransactionActivity editor = Robolectric.buildActivity(EditTransactionActivity.class, edit).setup().get();
		assertEquals("Phone bill", ((EditText) editor.findViewById(R.id.desc)).getText().toString());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void theReminderScreenDeletesTheReminder() {
		ReminderActivity a = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		((EditText) a.findViewById(R.id.title)).setText("Rent");
		((EditText) a.findViewById(R.id.price)).setText("900");
		((EditText) a.findViewById(R.id.desc)).setText("Flat");
		a.findViewById(R.id.btnAdd).performClick();
		// The test relies on the one reminder saved in this fresh database having NotifID 1;
		// deleting it through the confirm dialog leaves REMINDERLIST empty and finishes the
		// screen.
		Intent intent = new Intent().putExtra("NotifID", 1);
		TransactionDetailActivity detail = Robolectric.buildActivity(TransactionDetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.delBtn).performClick();
		click(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, Db.count(detail, "REMINDERLIST"));
		assertTrue(detail.isFinishing());
	}
}
