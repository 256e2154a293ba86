/*
 * Seeds and counts rows of the expense database for the screen tests; each call opens its own
 * ExpenseDbHelper and closes it before returning, so the activities under test read the rows
 * through helpers of their own.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentValues;

/** Test data: writes TRANS rows the way AddExpenseActivity does. */
final class Db {

	/** A plain activity that only gives the helper its context. */
	static Activity context() {
		return org.robolectric.Robolectric.buildActivity(Activity.class).create().get();
	}

	static String today() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
	}

	/**
	 * Returns the new row id, which tests compare with the transID extra; the description is
	 * category then type, so a Gift income row reads "Gift income".
	 */
	static long addTrans(Activity activity, int amount, String category, String date, String mode,
			String type) {
		ContentValues values = new ContentValues();
		values.put("amount", amount);
		values.put("category", category);
		values.put("tdate", date);
		values.put("ttime", "10:30 AM");
		values.put("desc", category + " " + type);
		values.put("pay_mode", mode);
		values.put("type", type);
		ExpenseDbHelper helper = new ExpenseDbHelper(activity);
		long id = helper.getWritableDatabase().insert(ExpenseDbHelper.transTable, "desc", values);
		helper.close();
		return id;
	}

	static int count(Activity activity, String table) {
		ExpenseDbHelper helper = new ExpenseDbHelper(activity);
		android.database.Cursor c = helper.getReadableDatabase().rawQuery("select count(*) from " + table, null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		helper.close();
		return n;
	}
}
