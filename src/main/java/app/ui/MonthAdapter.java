/*
 * Each row shows a month's short name with its income and expense sums. The sums are queried from
 * the database on every getView call, and rows are reused when the list passes a convertView.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per two-digit month ("01" to "12"), with that month's income and expense sums.
 */
public class MonthAdapter extends ArrayAdapter<String> {

	private final Activity activity;
	private final ExpenseDbHelper dbHelper;

	public MonthAdapter(Activity activity, String[] months) {
		super(activity, R.layout.history_all_month_item, months);
		this.activity = activity;
		this.dbHelper = new ExpenseDbHelper(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: activity.getLayoutInflater().inflate(R.layout.history_all_month_item, parent, false);
		// Items must be "01" to "12". Example: "03" parses to 3 and selects shortMonths[2]. Any
		// other value throws, either in parseInt or at the array index.
		String month = getItem(position);
		((TextView) row.findViewById(R.id.txtMonth))
				.setText(MonthListActivity.shortMonths[Integer.parseInt(month) - 1]);
		((TextView) row.findViewById(R.id.txtIncome))
				.setText("Rs. " + dbHelper.getIncomeSum("month", month));
		((TextView) row.findViewById(R.id.txtExpense))
				.setText("Rs. " + dbHelper.getExpenseSum("month", month));
		return row;
	}
}
