/*
 * Shows a title-less menu of history filters and, on each button press, starts a transaction
 * history screen for the chosen filter. onCreate wires the five filter buttons to this activity's
 * onClick and the back button to onBackPressed. onClick picks the target activity from the clicked
 * view's id and, for every filter except month, passes the filter's display name in the "filter"
 * extra.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class HistoryListActivity extends Activity implements OnClickListener {
	/**
	 * Display names sent as the "filter" extra; onClick reads them by position, so reordering this
	 * array changes which name each button sends.
	 */
	private static String[] FILTER_NAMES = new String[] { "All", "Date",
			"Month", "Category", "Mode" };
	Button categoryButton;
	TextView labelView;
	Button allButton;
	Button dateButton;
	Button monthButton;
	Button payModeButton;
	Button backButton;
	Typeface labelTypeface;
	/**
	 * Rebuilt on every click; it holds only the most recently started intent.
	 */
	Intent filterIntent;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window feature requests once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_history__list);
		labelView = (TextView) findViewById(R.id.txtLabel);
		labelView.setTypeface(labelTypeface);
		allButton = (Button) findViewById(R.id.btnAll);
		dateButton = (Button) findViewById(R.id.btnDatewise);
		monthButton = (Button) findViewById(R.id.btnMonthwise);
		categoryButton = (Button) findViewById(R.id.btnCategorywise);
		payModeButton = (Button) findViewById(R.id.btnPaymodewise);
		allButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		monthButton.setOnClickListener(this);
		categoryButton.setOnClickListener(this);
		payModeButton.setOnClickListener(this);
		backButton = (Button) findViewById(R.id.back);
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HistoryListActivity.this.onBackPressed();
				
			}
		});
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		int buttonID = v.getId();
		// Only All opens TransactionHistoryActivity2; month opens MonthListActivity with no extra,
		// and ids not listed here do nothing.
		if (buttonID == R.id.btnAll) {
			filterIntent = new Intent(HistoryListActivity.this,
					TransactionHistoryActivity2.class);
			filterIntent.putExtra("filter", FILTER_NAMES[0]);
			startActivity(filterIntent);
		} else if (buttonID == R.id.btnDatewise) {
			filterIntent = new Intent(HistoryListActivity.this,
					TransactionHistoryActivity.class);
			filterIntent.putExtra("filter", FILTER_NAMES[1]);
			startActivity(filterIntent);
		} else if (buttonID == R.id.btnMonthwise) {
			filterIntent = new Intent(HistoryListActivity.this,
					MonthListActivity.class);
			startActivity(filterIntent);
		} else if (buttonID == R.id.btnCategorywise) {
			filterIntent = new Intent(HistoryListActivity.this,
					TransactionHistoryActivity.class);
			filterIntent.putExtra("filter", FILTER_NAMES[3]);
			startActivity(filterIntent);
		} else if (buttonID == R.id.btnPaymodewise) {
			filterIntent = new Intent(HistoryListActivity.this,
					TransactionHistoryActivity.class);
			filterIntent.putExtra("filter", FILTER_NAMES[4]);
			startActivity(filterIntent);
		}
	}
}
