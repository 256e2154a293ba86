/*
 * Shows one month's transactions of a single type, with that type's total in a footer, and lets
 * the user view, edit or delete a row through a managed dialog. onCreate reads the month extra,
 * computes both sums, loads the income rows into TransactionAdapter and wires the buttons. The
 * income and expense buttons swap the adapter's cursor and put the cached total in the footer.
 * Tapping a row stores its id text in selectedId and calls showDialog(1), and onPrepareDialog then
 * loads that record, fills the dialog and wires edit, delete and cancel. selectedId survives
 * recreation through onSaveInstanceState, and onDestroy closes the cursors and the helper.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Activity which displays the income or expense transactions of a given
 * month in a {@link android.widget.ListView}, together with the month's
 * total for the selected type.
 * 
 * This activity is started from the {@link MonthListActivity}
 * class with the month passed as an extra.
 * 
 */
public class MonthDetailActivity extends Activity {

	/** Cursor using which we iterate over list of transactions. **/
	Cursor transCursor;
	/** Cursor of the record shown last in the detail dialog. **/
	Cursor recordCursor;
	/**
	 * Holds the tapped row's id as text. onPrepareDialog and the delete handler pass it to
	 * Integer.parseInt, so it must hold digits before dialog 1 is shown. Its initial empty value
	 * would throw NumberFormatException.
	 */
	String selectedId = "";
	
	/** Adapter used for maintaining list of transactions. **/
	TransactionAdapter adapter;
	
	/** See {@link ExpenseDbHelper} class used for DB functions. **/
	ExpenseDbHelper dbHelper;
	
	Button backButton, homeButton, incomeButton, expenseButton;
	/**
	 * Month value taken from the "month" extra and passed unchanged to every sum and record query
	 * in this class.
	 */
	String month;
	/**
	 * Set from the record's date in onPrepareDialog. monthIndex comes from Calendar.MONTH and is
	 * zero-based, so the third month gives 2.
	 */
	int monthIndex,year,dayOfMonth;
	
	/** List view for transactions. **/
	ListView transList;
	/**
	 * Type strings passed to getRecordsByMonthAndType. The delete handler also compares incomeType
	 * against a record's "type" column to choose which total to show.
	 */
	private static String incomeType = "income";
	private static String expenseType = "expense";

	/**
	 * Filled in onCreate and again after a delete, and reused by both buttons; editing a row does
	 * not recompute them.
	 */
	private int totalIncome = 0;
	private int totalExpense = 0;
	
	Typeface font;

	TextView dateLabel,catLabel,priceLabel,footerValue, txtLabel, footerLabel;
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because the platform rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_history_month_view);
		
		this.txtLabel = (TextView) findViewById(R.id.txtLabel);
		this.catLabel = (TextView) findViewById(R.id.catLabel);
		this.dateLabel = (TextView) findViewById(R.id.dateLabel);
		this.priceLabel = (TextView) findViewById(R.id.priceLabel);
		
		this.txtLabel.setTypeface(this.font);
		this.catLabel.setTypeface(this.font);
		this.dateLabel.setTypeface(this.font);
		this.priceLabel.setTypeface(this.font);
		this.dbHelper = new ExpenseDbHelper(this);
		// A managed dialog restored after a rotation is prepared again with the tapped row's id.
		if(savedInstanceState != null) {
			this.selectedId = savedInstanceState.getString("selectedId");
		}
		// getExtras() returns null when the starting intent has no extras, so this activity can
		// only be opened with the "month" extra present.
		this.month = this.getIntent().getExtras().getString("month");
		
		// Both sums are computed once here under the "month" key. They are cached for the two
		// buttons, which only display them and never query sums themselves.
		this.totalIncome = this.dbHelper.getIncomeSum("month", this.month); 
		this.totalExpense = this.dbHelper.getExpenseSum("month", this.month);
		this.footerLabel = (TextView) findViewById(R.id.footerLabel);
		this.footerValue = (TextView) findViewById(R.id.footerLabel1);
		this.footerLabel.setText("Total Income :");
		this.footerValue.setText("Rs. " + this.totalIncome);

        this.footerLabel.setTypeface(this.font);
        this.footerValue.setTypeface(this.font);
		this.transList = (ListView)findViewById(R.id.listMonth);
		// Income is the initial selection, which matches the "Total Income :" footer set above.
		this.transCursor = this.dbHelper.getRecordsByMonthAndType(this.month,MonthDetailActivity.incomeType);
		this.adapter = new TransactionAdapter(this, this.transCursor);
		this.adapter.notifyDataSetChanged();
		this.transList.setAdapter(this.adapter);
		this.transList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			// The record id is read from the row's hidden rowID label, which bindView filled from
			// the "rowid" column. The position and id arguments are not used.
			public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
				final TextView rowIdValue = (TextView)item.findViewById(R.id.rowID);
				MonthDetailActivity.this.selectedId = rowIdValue.getText().toString();
				// For a managed dialog, onCreateDialog runs only on the first showDialog(1), while
				// onPrepareDialog runs before every show. That is why each tap reloads the tapped
				// record.
				MonthDetailActivity.this.showDialog(1);
			}
		});

		this.incomeButton = (Button)findViewById(R.id.btn_income);
		this.expenseButton = (Button)findViewById(R.id.btn_expence);
		this.incomeButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Each tap runs a fresh query and hands the new cursor to the adapter. The footer
				// shows the cached totalIncome rather than a newly computed sum.
				MonthDetailActivity.this.adapter.changeCursor(MonthDetailActivity.this.dbHelper.getRecordsByMonthAndType(MonthDetailActivity.this.month,MonthDetailActivity.incomeType));
				MonthDetailActivity.this.footerLabel.setText("Total Income :");
				MonthDetailActivity.this.footerValue.setText("Rs. " + MonthDetailActivity.this.totalIncome);
				// The two background swaps mark which type is active. The expense handler below
				// mirrors them.
				MonthDetailActivity.this.incomeButton.setBackgroundResource(R.drawable.hs_income_on);
				MonthDetailActivity.this.expenseButton.setBackgroundResource(R.drawable.hs_expense_off);
				
			}
		});
		
		this.expenseButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MonthDetailActivity.this.adapter.changeCursor(MonthDetailActivity.this.dbHelper.getRecordsByMonthAndType(MonthDetailActivity.this.month,MonthDetailActivity.expenseType));
				MonthDetailActivity.this.footerLabel.setText("Total Expense :");
				MonthDetailActivity.this.footerValue.setText("Rs. " + MonthDetailActivity.this.totalExpense);
				MonthDetailActivity.this.incomeButton.setBackgroundResource(R.drawable.hs_income_off);
				MonthDetailActivity.this.expenseButton.setBackgroundResource(R.drawable.hs_expense_on);
				
			}
		});
		
		this.backButton = (Button) findViewById(R.id.back);
		this.backButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				MonthDetailActivity.this.onBackPressed();
				
			}
		});
		
		this.homeButton = (Button) findViewById(R.id.home);
		this.homeButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The intent carries no flags, so HomeActivity is started on top of the stack and
				// this activity stays beneath it.
				final Intent intent = new Intent(MonthDetailActivity.this, HomeActivity.class);
				MonthDetailActivity.this.startActivity(intent);
				
			}
		});
	}

	@Deprecated
	@Override
	protected Dialog onCreateDialog(final int id) {
		final AlertDialog dialog;
		// Only id 1 builds a dialog. Any other id returns null.
		switch (id) {
		case 1:
			final LayoutInflater factory = LayoutInflater.from(this);
			
			factory.inflate(R.layout.show_transaction_dailog, null);
			// The alert starts empty. Its whole content comes from onPrepareDialog's
			// setContentView.
			dialog = new AlertDialog.Builder(this).create();
			// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
			dialog.create();
			return dialog;
		
		default:
			return null;
		}
	}
	
	@Deprecated
	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		switch (id) {
		case 1:
			final AlertDialog cdialog = (AlertDialog) dialog;
			// The layout is replaced on every prepare, so all the views and listeners below are
			// new each time and bound to the current record.
			cdialog.setContentView(R.layout.show_transaction_dailog);
			
			/** Set font for all controls.**/ 
			final LinearLayout rootLayout = (LinearLayout) cdialog.findViewById(R.id.dialog_root);
			
			// The font reaches direct TextView children of dialog_root and TextView children of
			// LinearLayouts one level down. A TextView nested two LinearLayouts deep is left
			// unchanged.
			for (int j = 0; j < rootLayout.getChildCount(); j++) {
				if (rootLayout.getChildAt(j) instanceof TextView) {
					((TextView)rootLayout.getChildAt(j)).setTypeface(this.font);	
				}
				if (rootLayout.getChildAt(j) instanceof LinearLayout) {
					final LinearLayout nestedLayout = (LinearLayout) rootLayout.getChildAt(j);
					for (int k = 0; k < nestedLayout.getChildCount(); k++) {
						final View v = nestedLayout.getChildAt(k);
						Log.d("View", "----->" + (v.getClass()));
						if (v instanceof TextView) {					
							((TextView)v).setTypeface(this.font);
						}
					}
				}
				Log.d("View", "----->" + (rootLayout.getChildAt(j).getClass()));
			}
			final TextView shCatLabel = (TextView) cdialog.findViewById(R.id.txtCat);
			final TextView shDescLabel = (TextView) cdialog.findViewById(R.id.txtDesc);
			final TextView shDateLabel = (TextView) cdialog.findViewById(R.id.txtDate);
			final TextView shTimeLabel = (TextView) cdialog.findViewById(R.id.txtTime);
			final TextView shPriceLabel = (TextView) cdialog.findViewById(R.id.txtPrice);
			final TextView shModeLabel = (TextView) cdialog.findViewById(R.id.txtMode);
			final Button editButton = (Button) cdialog.findViewById(R.id.editBtn);
			final Button delButton = (Button) cdialog.findViewById(R.id.delBtn);
			final Button cancelButton = (Button) cdialog.findViewById(R.id.cancelBtn);
			// The id saved at tap time, or restored from the saved state, decides which record the
			// dialog shows.
			final int tid = Integer.parseInt(this.selectedId);
			final Cursor transRecord = this.dbHelper.getRecord(tid);
			// The previous showing's record cursor is done with; the last one is closed in onDestroy.
			if(this.recordCursor != null) {
				this.recordCursor.close();
			}
			this.recordCursor = transRecord;
			// If the query returns no row, the labels keep the layout's default text, but the
			// buttons below are still wired.
			if(transRecord.moveToFirst()) {
				shCatLabel.setText(transRecord.getString(transRecord.getColumnIndex("category")));
				shDescLabel.setText(transRecord.getString(transRecord.getColumnIndex("desc")));
				
				// set font to dialog labels
				shCatLabel.setTypeface(this.font);
				shDateLabel.setTypeface(this.font);
				shTimeLabel.setTypeface(this.font);
				shPriceLabel.setTypeface(this.font);
				shDescLabel.setTypeface(this.font);
				shModeLabel.setTypeface(this.font);
								
				String date = transRecord.getString(transRecord.getColumnIndex("tdate"));
				Log.d("date", "------------> "+date);
				// The stored date is parsed as yyyy-MM-dd and shown as dd-MMM-yyyy, where MMM is
				// the default locale's short month name.
				final SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd");
				
				try {
					final Date parsedDate = simpleDF.parse(date);
					
					final Calendar cal = Calendar.getInstance();
					cal.setTime(parsedDate);
					
					/**Year, month and day of month **/
					this.year = cal.get(Calendar.YEAR);
					// A ParseException skips this block, so the date label stays unset and year,
					// monthIndex and dayOfMonth keep their earlier values.
					this.monthIndex = cal.get(Calendar.MONTH);
					this.dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
					
					simpleDF.applyPattern("dd-MMM-yyyy");
					date = simpleDF.format(parsedDate);
					shDateLabel.setText(date);
				} catch (ParseException e) { e.printStackTrace(); }
				
				shTimeLabel.setText(transRecord.getString(transRecord.getColumnIndex("ttime")));
				// Amount is read as an int here, while bindView reads the same column as a string.
				shPriceLabel.setText(String.valueOf(transRecord.getInt(transRecord.getColumnIndex("amount"))));
				shModeLabel.setText(transRecord.getString(transRecord.getColumnIndex("pay_mode")));
			}
			cancelButton.setOnClickListener(new View.OnClickListener() {				
				public void onClick(View v) {
					cdialog.dismiss();
				}
			});
			
			editButton.setOnClickListener(new Button.OnClickListener() {

				public void onClick(View v) {
					final Intent intent = new Intent(MonthDetailActivity.this, EditTransactionActivity.class);
					// The id is passed to EditTransactionActivity as the String extra "transID",
					// not as an int.
					intent.putExtra("transID", MonthDetailActivity.this.selectedId);
					MonthDetailActivity.this.startActivity(intent);
					cdialog.dismiss();					
				}});
			
			delButton.setOnClickListener(new Button.OnClickListener() {
				
				public void onClick(View v) {
					// Delete opens a second confirmation dialog, and the database changes only
					// when its positive button is pressed.
					final AlertDialog.Builder builder = new AlertDialog.Builder(MonthDetailActivity.this);
					builder.setTitle("Delete Transation");
					builder.setMessage("Are you sure?");
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {					
						public void onClick(DialogInterface dialog, int which) {
							// After the delete both sums are recomputed, so each button shows the
							// current total for its type afterwards.
							MonthDetailActivity.this.dbHelper.deleteRecord(Integer.parseInt(MonthDetailActivity.this.selectedId));
							MonthDetailActivity.this.totalIncome = MonthDetailActivity.this.dbHelper.getIncomeSum("month", MonthDetailActivity.this.month);
							MonthDetailActivity.this.totalExpense = MonthDetailActivity.this.dbHelper.getExpenseSum("month", MonthDetailActivity.this.month);
							// The reload keeps this month and the deleted record's type, read from
							// transRecord fetched before the delete.
							MonthDetailActivity.this.adapter.changeCursor(MonthDetailActivity.this.dbHelper.getRecordsByMonthAndType(MonthDetailActivity.this.month, transRecord.getString(transRecord.getColumnIndex("type"))));
							// The footer shows totalIncome when the deleted record's type equals
							// "income" and totalExpense otherwise. The footer label and the button
							// backgrounds are left as they were.
							MonthDetailActivity.this.footerValue.setText("Rs. " + (MonthDetailActivity.incomeType.equals(transRecord.getString(transRecord.getColumnIndex("type"))) ? MonthDetailActivity.this.totalIncome : MonthDetailActivity.this.totalExpense));
							cdialog.dismiss();					
						}
					});
					
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {					
						public void onClick(DialogInterface dialog, int which) {
							// Cancel closes only the confirmation. The detail dialog stays open.
							dialog.cancel();
						}
					});
					
					builder.setIcon(R.drawable.delete_transaction);
				    builder.show();
				}});
			break;
		}
	}
	
	@Override
	protected void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored under the same "selectedId" key that onCreate reads back when savedInstanceState
		// is present.
		outState.putString("selectedId", this.selectedId);
	}
	
	/**
	 * (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		/** Sanity check that all connections are released and closed. **/
		if(this.transCursor != null) {
			// Closes the cursor created in onCreate.
			this.transCursor.close();
		}
		// The buttons and a delete swap the adapter's cursor; the one it holds last is closed here.
		if(this.adapter != null) {
			this.adapter.changeCursor(null);
		}
		// Closes the record cursor from the last dialog showing. Earlier ones were closed in
		// onPrepareDialog.
		if(this.recordCursor != null) {
			this.recordCursor.close();
		}
	
		if(this.dbHelper != null) {
			// The helper is closed after every cursor that came from it.
			this.dbHelper.close();
		}
	}
	
	/**
	 * (non-Javadoc)
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		// Repeats the cursor and helper close when the object is finalized, which happens at a
		// time chosen by the garbage collector.
		super.finalize();
		
		/** Sanity check that all connections are released and closed. **/
		if(this.transCursor != null) {
			this.transCursor.close();
		}
	
		if(this.dbHelper != null) {
			this.dbHelper.close();
		}
	}
	
	/**
	 * Adapter which shows the transactions of the month in the list.
	 */
	final class TransactionAdapter extends InflatingCursorAdapter {
		
		/**
		 * Passes the history_month_item layout and the starting cursor to InflatingCursorAdapter.
		 */
		public TransactionAdapter(final MonthDetailActivity monthDetailActivity, final Cursor transCursor) {
			super(monthDetailActivity, R.layout.history_month_item, transCursor);
		}

	@Override
	public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
		final LayoutInflater inflater = (LayoutInflater) MonthDetailActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View v = inflater.inflate(R.layout.history_month_item, parent, false);
		return v;
				    
	}

	@Override
	public final void bindView(final View view, final Cursor cursor) {
	    // getColumnIndex returns -1 when the cursor has no "rowid" column, and getInt then throws.
	    // Every query fed to this adapter must therefore select rowid.
	    final int rowid = cursor.getInt(cursor.getColumnIndex("rowid"));
	    
	    final TextView textCat = (TextView)view.findViewById(R.id.txtCategory);
	    final TextView rowIdView = (TextView)view.findViewById(R.id.rowID);
	    
	    cursor.getString(cursor.getColumnIndex("type"));
	    final TextView textDate = (TextView) view.findViewById(R.id.txtDate);
	    
	    final TextView textPrice = (TextView)view.findViewById(R.id.txtPrice);
	    
	    /*Set typeface to category, date & price*/
	    textCat.setTypeface(MonthDetailActivity.this.font);
	    textDate.setTypeface(MonthDetailActivity.this.font);
	    textPrice.setTypeface(MonthDetailActivity.this.font);
	    
	    // The rowid is written as text into the hidden label that onItemClick reads back into
	    // selectedId.
	    rowIdView.setText(String.valueOf(rowid));
	    textCat.setText(cursor.getString(cursor.getColumnIndex("category")));
	    String date = cursor.getString(cursor.getColumnIndex("tdate"));
	    Log.d("date", "------------> "+date);
	    
	    // Same conversion as the dialog: yyyy-MM-dd in, dd-MMM-yyyy out. On a ParseException only
	    // the stack trace is printed and the date label is not set.
	    final SimpleDateFormat simpleDF = new SimpleDateFormat("yyyy-MM-dd");
		Date parsedDate = null;
		try { parsedDate = simpleDF.parse(date);
	    simpleDF.applyPattern("dd-MMM-yyyy");
		date = simpleDF.format(parsedDate);
	    textDate.setText(date);
		} catch (ParseException e) { e.printStackTrace(); }
		
		
	    textPrice.setText(cursor.getString(cursor.getColumnIndex("amount")));
	    	    
	}
	}
}
