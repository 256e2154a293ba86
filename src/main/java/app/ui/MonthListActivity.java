package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.HashMap;

/**
 * Activity which lists the months that have transactions, together with
 * the grand totals of income and expense.
 * 
 * Selecting a month opens {@link MonthDetailActivity} for that month.
 * 
 */
public class MonthListActivity extends Activity {

	/** Cursor using which we iterate over list of months. **/
	Cursor monthCursor;
	
	/** Adapter used for maintaining list of months. **/
	MonthAdapter monthAdapter;
	
	/** See {@link ExpenseDbHelper} class used for DB functions. **/
	ExpenseDbHelper dbHelper;
	
	/** List view for months. **/
	ListView monthList;
	
	Button backButton, homeButton;
	HashMap<String, Integer> monthIndex;
	
	/** Months. **/
	String months[] = null;
	public static String[] shortMonths;
	
	Typeface font;
	int totalIncome, totalExpense;
	
	TextView monthLabel, incomeLabel, expenseLabel, txtLabel;
	TextView grandLabel, grandIncome, grandExpense;
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Must run before setContentView, which the framework requires for window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history_by_month);
		
		this.dbHelper = new ExpenseDbHelper(this);
		// Groups on the two-digit month alone ("01" to "12"), so the same month of different years
		// gives one row. Column 0 is that month string.
		this.monthCursor = this.dbHelper.getReadableDatabase()
				.rawQuery("select strftime('%m',tdate) as month from trans group by  strftime('%m',tdate);",
						                             null);

		this.monthList = (ListView)findViewById(R.id.listMonth);
		this.monthIndex = new HashMap<String, Integer>();
		
		// getShortMonths gives thirteen entries in the default locale, the last one empty.
		MonthListActivity.shortMonths = new DateFormatSymbols().getShortMonths();
				
		Log.d("Cursor", "Records found by month::" + this.monthCursor.getCount());
		// With no rows, months stays null and no adapter is set; onResume checks for that.
		if (this.monthCursor.getCount() != 0) {
			/** Create dynamic month array**/
			int i = 0 ;
			if (this.monthCursor.moveToFirst()) {
				// Array positions match list positions, which the click handler relies on.
				this.months = new String[this.monthCursor.getCount()];
				do {
					String month = this.monthCursor.getString(0);
					this.months[i++] = month;
				} while (this.monthCursor.moveToNext());
			}
			
			this.monthAdapter = new MonthAdapter(this, this.months);
			this.monthList.setAdapter(this.monthAdapter);
			this.monthAdapter.notifyDataSetChanged(); 
			this.monthList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
					((TextView)item.findViewById(R.id.txtMonth)).getText();
					// The clicked position indexes months directly rather than reading the
					// row's view.
					final String clickedMonth = MonthListActivity.this.months[position];
					
					Log.d("Date", "current month is :"+ clickedMonth);
					final Intent detailIntent = new Intent(MonthListActivity.this, MonthDetailActivity.class);
					
					// Sends the two-digit month string that MonthDetailActivity reads with
					// getString("month").
					detailIntent.putExtra("month", clickedMonth);
					MonthListActivity.this.startActivity(detailIntent);
				}
			});
			
			
		}
		
		/**Calculate total income**/
				

		this.totalIncome = this.dbHelper.getIncomeTotal();
		
				
		/**Calculate total expense**/

		
		this.totalExpense = this.dbHelper.getExpenseTotal();

		this.grandIncome = (TextView) findViewById(R.id.grandIncome);
		this.grandExpense = (TextView) findViewById(R.id.grandExpense);
		
		
		this.grandIncome.setTypeface(this.font);
		this.grandExpense.setTypeface(this.font);
		
		this.grandIncome.setText("Rs. " + String.valueOf(this.totalIncome));
		this.grandExpense.setText("Rs. " + String.valueOf(this.totalExpense));
		
		this.txtLabel = (TextView) findViewById(R.id.txtLabel);
		this.txtLabel.setTypeface(this.font);
		
		this.grandLabel = (TextView) findViewById(R.id.grandLabel);
		this.grandLabel.setTypeface(this.font);		
		
		this.monthLabel = (TextView) findViewById(R.id.monthLabel);
		this.monthLabel.setTypeface(this.font);		
		
		this.incomeLabel = (TextView) findViewById(R.id.incomeLabel);
		this.incomeLabel.setTypeface(this.font);		
		
		this.expenseLabel = (TextView) findViewById(R.id.expenseLabel);
		this.expenseLabel.setTypeface(this.font);		

		this.backButton = (Button) findViewById(R.id.back);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MonthListActivity.this.onBackPressed();
				
			}
		});
		
		this.homeButton = (Button) findViewById(R.id.home);
		this.homeButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Starts HomeActivity without intent flags, so this activity stays on the back
				// stack.
				final Intent intent = new Intent(MonthListActivity.this, HomeActivity.class);
				MonthListActivity.this.startActivity(intent);
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// This only redraws rows from the array built in onCreate; the month query is not run
		// again.
		if(this.monthAdapter != null) {
			this.monthAdapter.notifyDataSetChanged();
		}

		/**Calculate total income**/
		
		this.totalIncome = this.dbHelper.getIncomeTotal();
		
		/**Calculate total expense**/

		
		this.totalExpense = this.dbHelper.getExpenseTotal();

		this.grandIncome.setText("Rs. " + String.valueOf(this.totalIncome));
		this.grandExpense.setText("Rs. " + String.valueOf(this.totalExpense));
	}
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		/** Sanity check that all connections are released and closed. **/
		if(this.monthCursor != null) {
			// The cursor is closed before the helper that opened it.
			this.monthCursor.close();
		}
	
		if(this.dbHelper != null) {
			this.dbHelper.close();
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		// Repeats the onDestroy cleanup, so both may already be closed when this runs.
		super.finalize();
		
		/** Sanity check that all connections are released and closed. **/
		if(this.monthCursor != null) {
			this.monthCursor.close();
		}
	
		if(this.dbHelper != null) {
			this.dbHelper.close();
		}
	}
}
