package app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void allTransactionsListsTotalsDetailDeleteAndEdit() {
		Activity seed = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Db.addTrans(seed, 500, "Food", "2026-03-05", "Cash", "income");
		long second = Db.addTrans(seed, 700, "Gift", "2026-04-07", "Cash", "income");
		Db.addTrans(seed, 200, "Travel", "2026-04-08", "Cash", "expense");
		Intent intent = new Intent().putExtra("filter", "All");
		TransactionHistoryActivity2 a = Robolectric.buildActivity(TransactionHistoryActivity2.class, intent).setup().get();
		ListView list = a.findViewById(R.id.listTrans);
		assertEquals(2, list.getCount());
		assertEquals("Rs. 1200", text(a, R.id.footerLabel1));
		a.findViewById(R.id.btn_expence).performClick();
		assertEquals(1, list.getCount());
		assertEquals("Rs. 200", text(a, R.id.footerLabel1));
		a.findViewById(R.id.btn_income).performClick();

		View first = row(list, 0);
		assertEquals("Gift", ((TextView) first.findViewById(R.id.category)).getText().toString());
		list.performItemClick(first, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("07-Apr-2026", ((TextView) dialog.findViewById(R.id.txtDate)).getText().toString());
		dialog.findViewById(R.id.editBtn).performClick();
		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(EditTransactionActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals(String.valueOf(second), edit.getStringExtra("transID"));

		list.performItemClick(row(list, 0), 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.delBtn).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, list.getCount());
		assertEquals(2, Db.count(a, "TRANS"));
	}
}
