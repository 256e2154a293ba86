/*
 * Checks the budget history screens against rows seeded with Db: the all-transactions list, the
 * history menu, the grouped card view, and the month list with its month detail. Each screen is
 * built with its filter extra, and its list counts, footer totals and row texts are read. A row
 * click opens a detail dialog whose edit button starts EditTransactionActivity with the row's
 * transID. A delete after recreate removes the row and updates the totals.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * populateItems builds the list's child views, so getChildAt returns the row at that position
	 * among them.
	 */
	private static View row(ListView list, int position) {
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void allTransactionsListsTotalsDetailDeleteAndEdit() {
		Activity seed = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// Two income rows of 500 and 700 and one expense of 200; the income view shows first, so
		// the list has 2 rows and the footer reads 500 + 700 = Rs. 1200.
		Db.addTrans(seed, 500, "Food", "2026-03-05", "Cash", "income");
		long second = Db.addTrans(seed, 700, "Gift", "2026-04-07", "Cash", "income");
		Db.addTrans(seed, 200, "Travel", "2026-04-08", "Cash", "expense");
		Intent intent = new Intent().putExtra("filter", "All");
		ActivityController<TransactionHistoryActivity2> screen = Robolectric.buildActivity(TransactionHistoryActivity2.class, intent).setup();
		TransactionHistoryActivity2 a = screen.get();
		ListView list = a.findViewById(R.id.listTrans);
		assertEquals(2, list.getCount());
		assertEquals("Rs. 1200", text(a, R.id.footerLabel1));
		a.findViewById(R.id.btn_expence).performClick();
		assertEquals(1, list.getCount());
		assertEquals("Rs. 200", text(a, R.id.footerLabel1));
		a.findViewById(R.id.btn_income).performClick();

		// The April Gift row comes before the March Food row, and its dialog shows the date as
		// dd-MMM-yyyy, 07-Apr-2026.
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
		// A rotation restores the open detail dialog for the same row; Robolectric leaves managed
		// dialogs out of the saved state, so the test shows it again as the restore does.
		a = screen.recreate().get();
		a.showDialog(1);
		list = a.findViewById(R.id.listTrans);
		ShadowDialog.getLatestDialog().findViewById(R.id.delBtn).performClick();
		// Deleting Gift leaves one income row and two TRANS rows in all, the expense kept, and the
		// footer drops to Rs. 500.
		confirm();
		assertEquals(1, list.getCount());
		assertEquals(2, Db.count(a, "TRANS"));
		assertEquals("Rs. 500", text(a, R.id.footerLabel1));
	}

	/**
	 * Presses OK on the latest dialog and idles the main looper, so whatever its listener posts
	 * has run before the checks.
	 */
	private static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void historyMenuOpensEachView() {
		HistoryListActivity a = Robolectric.buildActivity(HistoryListActivity.class).setup().get();
		int[] buttons = { R.id.btnAll, R.id.btnDatewise, R.id.btnMonthwise, R.id.btnCategorywise, R.id.btnPaymodewise };
		Class<?>[] screens = { TransactionHistoryActivity2.class, TransactionHistoryActivity.class,
				MonthListActivity.class, TransactionHistoryActivity.class, TransactionHistoryActivity.class };
		// The month-wise button starts MonthListActivity with no filter extra, so its expected
		// value is null.
		String[] filters = { "All", "Date", null, "Category", "Mode" };
		for (int i = 0; i < buttons.length; i++) {
			a.findViewById(buttons[i]).performClick();
			Intent next = shadowOf(a).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
			assertEquals(filters[i], next.getStringExtra("filter"));
		}
	}

	/**
	 * NATIVE graphics mode measures text as a device would, which the line counts, label width and
	 * scrolled bounds below rely on.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void groupedHistoryShowsOneCardPerGroupWithDetailDeleteAndEdit() {
		Activity seed = Db.context();
		// Income rows are Food 100 and 150 and a Gift of 300 by cheque; expense rows are Travel
		// 80, six Trip rows of 10, and one long-named Trip of 10, which the last card must wrap.
		Db.addTrans(seed, 100, "Food", "2026-03-05", "Cash", "income");
		Db.addTrans(seed, 150, "Food", "2026-03-06", "Cash", "income");
		long gift = Db.addTrans(seed, 300, "Gift", "2026-03-07", "Cheque", "income");
		Db.addTrans(seed, 80, "Travel", "2026-03-07", "Cash", "expense");
		for (int i = 1; i <= 6; i++)
			Db.addTrans(seed, 10, "Trip " + i, "2026-03-07", "Cash", "expense");
		Db.addTrans(seed, 10, "Trip to the hills and back again by the night train", "2026-03-08", "Cash", "expense");
		Intent intent = new Intent().putExtra("filter", "Category");
		ActivityController<TransactionHistoryActivity> screen = Robolectric.buildActivity(TransactionHistoryActivity.class, intent).setup();
		TransactionHistoryActivity a = screen.get();
		assertEquals("Category wise transactions", text(a, R.id.txtLabel));
		LinearLayout root = a.findViewById(R.id.rootView);
		// The category view of income gives two cards, Food and Gift; each card is a heading
		// table, then a list, then a total table.
		assertEquals(2, root.getChildCount());
		shadowOf(Looper.getMainLooper()).idle();
		LinearLayout food = (LinearLayout) root.getChildAt(0);
		assertEquals(2, ((ListView) food.getChildAt(1)).getChildCount());
		TableRow total = (TableRow) ((TableLayout) food.getChildAt(2)).getChildAt(0);
		TextView totalLabel = (TextView) total.getChildAt(0);
		// The total row adds the Food rows, 100 + 150 = Rs.250, with no space after Rs. unlike the
		// footer; its label must fit on one line with a real width.
		assertEquals("Total Income:", totalLabel.getText().toString());
		assertTrue(totalLabel.getWidth() > 0);
		assertEquals(1, totalLabel.getLineCount());
		assertEquals("Rs.250", ((TextView) total.getChildAt(1)).getText().toString());
		LinearLayout card = (LinearLayout) root.getChildAt(1);
		TableRow heading = (TableRow) ((TableLayout) card.getChildAt(0)).getChildAt(0);
		assertEquals("Gift", ((TextView) heading.getChildAt(0)).getText().toString());
		ListView list = (ListView) card.getChildAt(1);
		View row = row(list, 0);
		// The row's category view shows the description Db wrote, and the separate description row
		// stays hidden.
		assertEquals("Gift income", ((TextView) row.findViewById(R.id.category)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.descRow).getVisibility());

		list.performItemClick(row, 0, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("Cheque", ((TextView) dialog.findViewById(R.id.txtMode)).getText().toString());
		dialog.findViewById(R.id.editBtn).performClick();
		assertEquals(String.valueOf(gift), shadowOf(a).getNextStartedActivity().getStringExtra("transID"));

		list.performItemClick(row, 0, 0);
		// As in the first test, the dialog is shown again after recreate before the delete;
		// removing Gift leaves only the Food card and a footer of Rs. 250.
		a = screen.recreate().get();
		a.showDialog(1);
		root = a.findViewById(R.id.rootView);
		ShadowDialog.getLatestDialog().findViewById(R.id.delBtn).performClick();
		confirm();
		assertEquals(1, root.getChildCount());
		assertEquals("Rs. 250", text(a, R.id.footerLabel1));

		a.findViewById(R.id.btn_expence).performClick();
		// The expense view's first card is Travel, and its footer is 80 + 6 × 10 + 10 = Rs. 150.
		assertEquals("Travel", ((TextView) ((TableRow) ((TableLayout) ((LinearLayout) root.getChildAt(0))
				.getChildAt(0)).getChildAt(0)).getChildAt(0)).getText().toString());
		assertEquals("Rs. 150", text(a, R.id.footerLabel1));
		shadowOf(Looper.getMainLooper()).idle();
		// Eight expense categories give eight cards: Travel, Trip 1 to 6, and the long-named Trip.
		assertEquals(8, root.getChildCount());
		// The last card scrolls whole onto the screen, with its wrapped description row whole.
		LinearLayout last = (LinearLayout) root.getChildAt(7);
		ScrollView scroll = (ScrollView) root.getParent();
		scroll.scrollTo(0, last.getBottom());
		Rect shown = new Rect();
		assertTrue(last.getGlobalVisibleRect(shown));
		assertTrue(last.getHeight() > 0);
		assertEquals(last.getHeight(), shown.height());
		ListView lastList = (ListView) last.getChildAt(1);
		View wrapped = lastList.getChildAt(0);
		// The long name wraps to several lines, and the row's bottom stays inside its list, so the
		// list is tall enough for the wrapped row.
		assertTrue(((TextView) wrapped.findViewById(R.id.category)).getLineCount() > 1);
		assertTrue(wrapped.getBottom() <= lastList.getHeight());
	}

	@Test
	public void monthWiseListsMonthsThenAMonthsRowsWithDetailDeleteAndEdit() {
		// Seed dates are put in the current year from Db.today(), so they share a year with the
		// day the test runs.
		String year = Db.today().substring(0, 4);
		Activity seed = Db.context();
		Db.addTrans(seed, 100, "Food", year + "-03-05", "Cash", "income");
		long second = Db.addTrans(seed, 250, "Gift", year + "-03-09", "Cash", "income");
		Db.addTrans(seed, 40, "Auto", year + "-03-09", "Cash", "expense");
		Db.addTrans(seed, 900, "Gift", year + "-05-01", "Cash", "income");
		MonthListActivity months = Robolectric.buildActivity(MonthListActivity.class).setup().get();
		ListView monthList = months.findViewById(R.id.listMonth);
		// March and May give two month rows; March sums income 100 + 250 = Rs. 350 and expense Rs.
		// 40, and the grand income adds May's 900 for Rs. 1250.
		assertEquals(2, monthList.getCount());
		View march = row(monthList, 0);
		// getShortMonths is zero-based, so index 2 is March in the default locale.
		assertEquals(new java.text.DateFormatSymbols().getShortMonths()[2],
				((TextView) march.findViewById(R.id.txtMonth)).getText().toString());
		assertEquals("Rs. 350", ((TextView) march.findViewById(R.id.txtIncome)).getText().toString());
		assertEquals("Rs. 40", ((TextView) march.findViewById(R.id.txtExpense)).getText().toString());
		assertEquals("Rs. 1250", text(months, R.id.grandIncome));
		monthList.performItemClick(march, 0, 0);
		Intent detail = shadowOf(months).getNextStartedActivity();
		assertEquals("03", detail.getStringExtra("month"));

		ActivityController<MonthDetailActivity> screen = Robolectric.buildActivity(MonthDetailActivity.class, detail).setup();
		MonthDetailActivity a = screen.get();
		ListView list = a.findViewById(R.id.listMonth);
		assertEquals(2, list.getCount());
		assertEquals("Rs. 350", text(a, R.id.footerLabel1));
		// Food on the 5th comes before Gift on the 9th, so Gift is row 1 and its dialog shows the
		// price 250.
		View gift = row(list, 1);
		assertEquals("Gift", ((TextView) gift.findViewById(R.id.txtCategory)).getText().toString());
		list.performItemClick(gift, 1, 0);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("250", ((TextView) dialog.findViewById(R.id.txtPrice)).getText().toString());
		dialog.findViewById(R.id.editBtn).performClick();
		assertEquals(String.valueOf(second), shadowOf(a).getNextStartedActivity().getStringExtra("transID"));
		list.performItemClick(gift, 1, 0);
		a = screen.recreate().get();
		a.showDialog(1);
		list = a.findViewById(R.id.listMonth);
		ShadowDialog.getLatestDialog().findViewById(R.id.delBtn).performClick();
		confirm();
		assertEquals(1, list.getCount());
		assertEquals("Rs. 100", text(a, R.id.footerLabel1));

		a.findViewById(R.id.btn_expence).performClick();
		assertEquals(1, list.getCount());
		assertEquals("Rs. 40", text(a, R.id.footerLabel1));
	}
}
