/*
 * Checks the settings screens that keep category and payment-mode names, and the editor for a
 * stored transaction. Names are added through SettingsActivity's dialogs, then read straight from
 * the CATEGORY and PAYMODE tables with column() and through the spinners of other screens.
 * CategoryActivity and PaymodeActivity rename and delete them. EditTransactionActivity is fed a
 * row from Db.addTrans, its checks are tripped, and the saved row is read back.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Clicks the screen's add button, types into the dialog's field, and presses the dialog's own
	 * Add button.
	 */
	private static void add(SettingsActivity a, int button, int field, String name) {
		a.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(field)).setText(name);
		dialog.findViewById(R.id.btnAdd).performClick();
	}

	private static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	/**
	 * Joins the first column of every result row, each followed by ';', so two rows read "a;b;"
	 * and no rows give the empty string.
	 */
	private static String column(Activity a, String query) {
		Cursor c = new ExpenseDbHelper(a).getReadableDatabase().rawQuery(query, null);
		StringBuilder out = new StringBuilder();
		while (c.moveToNext())
			out.append(c.getString(0)).append(';');
		c.close();
		return out.toString();
	}

	@Test
	public void addsCategoriesAndPayModesRefusingDuplicatesAndTheSpinnersShowThem() {
		SettingsActivity a = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// " Fuel " is stored trimmed and lower-cased as fuel; FOOD and fuel are both refused, so
		// the duplicate check ignores case and also covers names not in the CATEGORY table, which
		// afterwards holds only fuel.
		add(a, R.id.addCat, R.id.txtCategory, " Fuel ");
		add(a, R.id.addCat, R.id.txtCategory, "FOOD");
		assertEquals("Duplicate category item not allowed.", lastMessage());
		add(a, R.id.addCat, R.id.txtCategory, "fuel");
		assertEquals("Duplicate category item not allowed.", lastMessage());
		add(a, R.id.addPM, R.id.txtPaymode, "Wallet");
		// Pay modes follow the same rule: Wallet is stored as wallet and cash is refused.
		add(a, R.id.addPM, R.id.txtPaymode, "cash");
		assertEquals("Duplicate payment mode item not allowed.", lastMessage());
		assertEquals("fuel;", column(a, "select category from CATEGORY"));
		assertEquals("wallet;", column(a, "select pay_mode from PAYMODE"));

		a.findViewById(R.id.editCat).performClick();
		assertEquals(CategoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.editPM).performClick();
		assertEquals(PaymodeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		AddExpenseActivity add = Robolectric.buildActivity(AddExpenseActivity.class).setup().get();
		Spinner categories = add.findViewById(R.id.category);
		// Eight entries come before the added one, so fuel is at index 8 of the expense spinner
		// and of the reminder's category spinner.
		assertEquals(9, categories.getCount());
		assertEquals("fuel", categories.getItemAtPosition(8));
		Spinner modes = add.findViewById(R.id.payMode);
		assertEquals("wallet", modes.getItemAtPosition(modes.getCount() - 1));
		ReminderActivity reminder = Robolectric.buildActivity(ReminderActivity.class).setup().get();
		assertEquals("fuel", ((Spinner) reminder.findViewById(R.id.category)).getItemAtPosition(8));
	}

	@Test
	public void categoriesAndPayModesAreRenamedAndDeleted() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		add(settings, R.id.addCat, R.id.txtCategory, "fuel");
		add(settings, R.id.addCat, R.id.txtCategory, "rent");
		add(settings, R.id.addPM, R.id.txtPaymode, "wallet");

		CategoryActivity categories = Robolectric.buildActivity(CategoryActivity.class).setup().get();
		ListView list = categories.findViewById(R.id.listCategory);
		assertEquals(2, list.getCount());
		// Clicking a row opens the edit dialog filled with its name; Petrol is saved lower-cased.
		list.performItemClick(row(list, 0), 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText name = dialog.findViewById(R.id.txtCategory);
		assertEquals("fuel", name.getText().toString());
		name.setText("Petrol");
		dialog.findViewById(R.id.btnAdd).performClick();
		assertEquals("petrol;rent;", column(categories, "select category from CATEGORY"));
		// Row 1 is rent; its delete button asks first, and the list shrinks to one only after OK
		// and an idle.
		row(list, 1).findViewById(R.id.btnDel).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("petrol;", column(categories, "select category from CATEGORY"));
		assertEquals(1, list.getCount());

		PaymodeActivity modes = Robolectric.buildActivity(PaymodeActivity.class).setup().get();
		ListView modeList = modes.findViewById(R.id.listPaymodes);
		// Pay modes are renamed from a row's edit button rather than a row click, then deleted,
		// leaving the table and list empty.
		row(modeList, 0).findViewById(R.id.btnEdit).performClick();
		dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.txtPaymode)).setText("UPI");
		dialog.findViewById(R.id.btnAdd).performClick();
		assertEquals("upi", ((TextView) row(modeList, 0).findViewById(R.id.txtCat)).getText().toString());
		row(modeList, 0).findViewById(R.id.btnDel).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", column(modes, "select pay_mode from PAYMODE"));
		assertEquals(0, modeList.getCount());
	}

	@Test
	public void editLoadsTheTransactionAndSavesTheChanges() {
		long id = Db.addTrans(Db.context(), 120, "Gift", "2026-02-14", "Cheque", "expense");
		Intent intent = new Intent().putExtra("transID", String.valueOf(id));
		EditTransactionActivity a = Robolectric.buildActivity(EditTransactionActivity.class, intent).setup().get();
		EditText price = a.findViewById(R.id.price);
		assertEquals("120", price.getText().toString());
		// The stored date 2026-02-14 is shown as 14-Feb-2026, and the income button is not
		// clickable for this expense row.
		assertEquals("14-Feb-2026", ((EditText) a.findViewById(R.id.date)).getText().toString());
		assertEquals("Gift", ((Spinner) a.findViewById(R.id.category)).getSelectedItem());
		assertEquals("Cheque", ((Spinner) a.findViewById(R.id.payMode)).getSelectedItem());
		assertFalse(a.findViewById(R.id.btn_income).isClickable());

		a.findViewById(R.id.datePick).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// A 2099 date is refused with a message, and the field keeps the old date.
		picker.updateDate(2099, 0, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You have select future date.Plz select current date or previous.", lastMessage());
		assertEquals("14-Feb-2026", ((EditText) a.findViewById(R.id.date)).getText().toString());
		// A price past the int maximum, 2147483647, sets an error on the price field, and nothing
		// is saved yet.
		price.setText("3000000000");
		a.findViewById(R.id.save).performClick();
		assertEquals("please enter price here", price.getError().toString());
		price.setText("135");
		((EditText) a.findViewById(R.id.desc)).setText("Flowers");
		((Spinner) a.findViewById(R.id.category)).setSelection(6);
		// Spinner position 6, set just above, holds Travel, which the read-back below expects.
		a.findViewById(R.id.save).performClick();
		assertEquals("Transasction updated successfully", lastMessage());
		// Each union all part reads one column of the single TRANS row, giving amount, category,
		// description, date and type; the date stays yyyy-MM-dd in storage.
		assertEquals("135;Travel;Flowers;2026-02-14;expense;", column(a,
				"select amount from TRANS union all select category from TRANS union all select desc from TRANS"
						+ " union all select tdate from TRANS union all select type from TRANS"));
	}
}
