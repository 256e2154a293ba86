/*
 * Drives AddExpenseActivity's form under Robolectric. One test fills every field, attaches a
 * camera bitmap, and checks the saved TRANS row and the photo file. The other checks that each
 * empty or invalid field blocks saving, that a future date is refused, and that reset clears the
 * inputs. The helpers read the latest dialog Robolectric recorded, so each must run right after
 * the click that opens it.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddTransactionTest {

	/**
	 * The found view is cast to EditText, so an id of another view type throws ClassCastException.
	 */
	private static EditText field(Activity a, int id) {
		return a.findViewById(id);
	}

	/**
	 * Reads the most recent AlertDialog. Call it after the click that shows the dialog being
	 * checked, or an older message is read.
	 */
	private static String message() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/**
	 * Opens the picker through datePick, sets the day and confirms it. Idling the main looper runs
	 * work posted by the click before the caller checks the result.
	 */
	private static void pickDate(Activity a, Calendar day) {
		a.findViewById(R.id.datePick).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void savesAnExpenseWithItsPhotoAndShowsTheSavedDialog() {
		AddExpenseActivity a = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
		Spinner categories = a.findViewById(R.id.category);
		// Eight categories are expected; selection 1 is later stored as Food, and payMode
		// selection 1 as Credit Card.
		assertEquals(8, categories.getCount());
		a.findViewById(R.id.btn_expence).performClick();
		// Three days back keeps the date in the past and accepted. The field shows it as
		// dd-MMM-yyyy while the row stores yyyy-MM-dd.
		Calendar past = Calendar.getInstance();
		past.add(Calendar.DAY_OF_MONTH, -3);
		pickDate(a, past);
		assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(past.getTime()), field(a, R.id.date).getText().toString());
		field(a, R.id.price).setText("250");
		field(a, R.id.desc).setText("Lunch");
		categories.setSelection(1);
		((Spinner) a.findViewById(R.id.payMode)).setSelection(1);

		a.findViewById(R.id.btnPicture).performClick();
		// The photo button must start the camera for a result. That intent is then answered with
		// an 8x8 bitmap in the data extra.
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Intent shot = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, shot);
		assertNotNull(((android.widget.ImageView) a.findViewById(R.id.picture)).getDrawable());

		a.findViewById(R.id.save).performClick();
		// The text is matched exactly, spelling included.
		assertEquals("Transasction saved successfully", message());
		Cursor c = new ExpenseDbHelper(a).getReadableDatabase().rawQuery(
				"select rowid, amount, category, tdate, desc, pay_mode, type from TRANS", null);
		assertTrue(c.moveToFirst());
		// Exactly one row, since this save is the only write in a fresh database.
		assertEquals(1, c.getCount());
		assertEquals(250, c.getInt(1));
		assertEquals("Food", c.getString(2));
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(past.getTime()), c.getString(3));
		assertEquals("Lunch", c.getString(4));
		assertEquals("Credit Card", c.getString(5));
		assertEquals("expense", c.getString(6));
		// The photo is named after the new row's rowid, for example image1.png, under DailyExpense
		// on external storage.
		File photo = new File(Environment.getExternalStorageDirectory(), "DailyExpense/image" + c.getLong(0) + ".png");
		c.close();
		assertTrue(photo.exists());
		// A successful save clears the price field.
		assertEquals("", field(a, R.id.price).getText().toString());
	}

	@Test
	public void emptyFieldsAreFlaggedAndAFutureDateRefused() {
		AddExpenseActivity a = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
		// Kept so the date field can be restored after it is emptied.
		String shownDate = field(a, R.id.date).getText().toString();
		// Each save below makes one more field valid and expects an error on the next one: first
		// price, then desc, then date.
		a.findViewById(R.id.save).performClick();
		assertNotNull(field(a, R.id.price).getError());
		// 3000000000 exceeds Integer.MAX_VALUE, 2147483647, and must be flagged like an empty
		// price.
		field(a, R.id.price).setText("3000000000");
		a.findViewById(R.id.save).performClick();
		assertNotNull(field(a, R.id.price).getError());
		field(a, R.id.price).setText("40");
		a.findViewById(R.id.save).performClick();
		assertNotNull(field(a, R.id.desc).getError());
		field(a, R.id.date).setText("");
		field(a, R.id.desc).setText("Bus");
		a.findViewById(R.id.save).performClick();
		assertNotNull(field(a, R.id.date).getError());
		// None of the refused saves may have written a row.
		assertEquals(0, Db.count(a, "TRANS"));

		field(a, R.id.date).setText(shownDate);
		Calendar future = Calendar.getInstance();
		future.add(Calendar.DAY_OF_MONTH, 2);
		// A date two days ahead is refused with a message, and the field keeps the date shown
		// before.
		pickDate(a, future);
		assertTrue(message().startsWith("You have select future date."));
		assertEquals(shownDate, field(a, R.id.date).getText().toString());
		// Saving with the restored date must store the value Db.today gives.
		a.findViewById(R.id.save).performClick();
		Cursor c = new ExpenseDbHelper(a).getReadableDatabase().rawQuery("select tdate from TRANS", null);
		assertTrue(c.moveToFirst());
		assertEquals(Db.today(), c.getString(0));
		c.close();

		field(a, R.id.price).setText("40");
		// Reset must empty price and desc.
		a.findViewById(R.id.reset).performClick();
		assertEquals("", field(a, R.id.price).getText().toString());
		assertEquals("", field(a, R.id.desc).getText().toString());
	}
}
