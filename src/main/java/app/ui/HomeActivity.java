/*
 * Builds the home screen. On creation it reads the last income and last expense amounts, the
 * current month's income and expense sums and the all-time balance from the transaction database.
 * It then shows each figure as a labelled line in a ViewFlipper that cycles every three seconds.
 * The four buttons each start another screen with FLAG_ACTIVITY_CLEAR_TOP. All figures are loaded
 * once, in onCreate, so they are not reloaded when the activity comes back to the foreground.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

public class HomeActivity extends Activity {
	ViewFlipper flipper;
	Typeface summaryTypeface;
	Typeface labelTypeface;
	Button transactionButton;
	Button historyButton;
	Button settingsButton;
	Button reminderButton;
	TextView labelView;
	ExpenseDbHelper dbHelper;
	int totalExpense, totalIncome;
	private long totalBalance, lastIncome, lastExpense, monthIncome,
			monthExpense;

	/**
	 * Filled from the fields while they are still zero; because the array holds copies of those
	 * values, onCreate must write the computed figures into it explicitly before the flipper is
	 * built.
	 */
	private long[] values = new long[] { totalBalance, lastIncome, lastExpense,
			monthIncome, monthExpense };
	/**
	 * Paired with values by index, so the two arrays must keep the same order and length.
	 */
	String[] labels = new String[] { "Total Balance", "Last Income",
			"Last Expense", "Last month income", "Last month expense" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		dbHelper = new ExpenseDbHelper(this);
		labelView = (TextView) findViewById(R.id.txtLabel);
		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.scale_anim);

		animation.reset();
		labelView.setTypeface(labelTypeface);
		// The database is reopened before each query because dbHelper.close() follows every one.
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The highest rowid is taken as the newest row; getInt truncates the amount to an int
		// before it is widened into the long field.
		Cursor cursor = db
				.rawQuery(
						"SELECT amount FROM trans where type='income' order by rowid desc limit 1",
						null);
		if (cursor.moveToFirst()) {
			lastIncome = cursor.getInt(0);
		} else {
			lastIncome = 0;
		}
		dbHelper.close();
		cursor.close();
		db = dbHelper.getWritableDatabase();
		cursor = db
				.rawQuery(
						"SELECT amount FROM trans where type='expense' order by rowid desc limit 1",
						null);
		if (cursor.moveToFirst()) {
			lastExpense = cursor.getInt(0);
		} else {
			lastExpense = 0;
		}

		dbHelper.close();
		cursor.close();
		db = dbHelper.getWritableDatabase();
		// Both bounds are local time: the start of this month and now.
		// sum() over no rows still yields one NULL row, so moveToFirst succeeds and the else
		// branch runs only if no row comes back at all.
		cursor = db
				.rawQuery(
						"SELECT sum(amount) FROM trans WHERE type='income' and tdate BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')",
						null);
		if (cursor.moveToFirst()) {
			monthIncome = cursor.getInt(0);
		} else {
			monthIncome = 0;
		}
		dbHelper.close();
		cursor.close();
		db = dbHelper.getWritableDatabase();
		cursor = db
				.rawQuery(
						"SELECT sum(amount) FROM trans WHERE type='expense' and tdate BETWEEN datetime('now', 'localtime', 'start of month') AND datetime('now', 'localtime')",
						null);
		if (cursor.moveToFirst()) {
			monthExpense = cursor.getInt(0);
		} else {
			monthExpense = 0;
		}
		dbHelper.close();
		cursor.close();
		// The subtraction happens in int and the result is then widened to long; for example, 5000
		// income and 7200 expense give a balance of -2200.
		totalIncome = dbHelper.getIncomeTotal();
		totalExpense = dbHelper.getExpenseTotal();
		totalBalance = totalIncome - totalExpense;
		values[0] = totalBalance;
		values[1] = lastIncome;
		values[2] = lastExpense;
		values[3] = monthIncome;
		values[4] = monthExpense;
		flipper = ((ViewFlipper) this.findViewById(R.id.details));
		flipper.setInAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(this,
				R.anim.push_left_out));
		// sets the text to be displayed
		int i = 0;
		// i advances once per label, so each TextView shows the value at the same index, for
		// example "Total Balance:-2200" for the first.
		for (String label : labels) {
			TextView textView = new TextView(this);
			textView.setTextColor(Color.parseColor("#000000"));
			textView.setTextSize(26);
			textView.setPadding(10, 10, 10, 10);
			textView.setText(label+":"+values[i++]);
			textView.setTypeface(summaryTypeface);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			flipper.addView(textView, layoutParams);
		}
		flipper.setFlipInterval(3000); // flipping interval in milliseconds
		// Flipping starts only after all five views are added; each flip plays the push-left
		// animations set above.
		flipper.startFlipping();
		transactionButton = (Button) findViewById(R.id.transaction);
		historyButton = (Button) findViewById(R.id.history);
		settingsButton = (Button) findViewById(R.id.settings);
		reminderButton = (Button) findViewById(R.id.reminder);
		transactionButton.setOnClickListener(transactionListener);
		historyButton.setOnClickListener(historyListener);
		settingsButton.setOnClickListener(settingsListener);
		reminderButton.setOnClickListener(reminderListener);

	}

	private OnClickListener transactionListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this,
					AddExpenseActivity.class);
			// CLEAR_TOP brings an existing AddExpenseActivity in the task to the top, finishing
			// the activities above it, instead of stacking a second instance.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};

	private OnClickListener historyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this,
					HistoryListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};

	private OnClickListener settingsListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this, SettingsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};

	private OnClickListener reminderListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(HomeActivity.this,
					ReminderActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	};

	/**
	 * onStop and onStart only defer to the framework; no figures are reloaded here.
	 */
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
