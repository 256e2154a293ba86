/*
 * Lists stored transactions of one type from ExpenseDbHelper, with two toggle buttons that swap
 * the list cursor and the footer total. Tapping a row stores its id in selectedId and shows
 * managed dialog 1: onCreateDialog builds an empty AlertDialog once, and onPrepareDialog fills it
 * from db.getRecord before every showing. The dialog offers edit, which opens
 * EditTransactionActivity, and delete, which asks for confirmation, then reloads the totals and
 * the list. The list cursor, the last detail cursor and the helper are closed in onDestroy.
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

public class TransactionHistoryActivity2 extends Activity {
   private String selectedType;
   /**
    * Rowid of the tapped row, kept as the text bindView wrote. onPrepareDialog and the delete
    * handler parse it, and edit passes it on unparsed.
    */
   private String selectedId;
   /**
    * Passed to getRecordsByType and compared with a record's type column to pick the footer total.
    */
   private static String incomeType = "income";
   private static String expenseType = "expense";
   /**
    * Cached sums shown after "Rs. "; only onCreate and a confirmed delete refresh them.
    */
   private int incomeTotal = 0;
   private int expenseTotal = 0;
   
   ExpenseDbHelper db;
   /**
    * The list cursor currently given to the adapter; a button click or a delete replaces it, and
    * onDestroy closes the latest one.
    */
   Cursor cursor;
   /**
    * Cursor of the record shown in the detail dialog; each new showing closes the previous one.
    */
   Cursor detailCursor;
   TransactionAdapter adapter;
   
   TextView titleView;
   TextView footerLabel;
   TextView footerAmount;
   TextView categoryView;
   TextView dateView;
   TextView priceView;
   ListView listView;
   
   Button incomeButton;
   Button expenseButton;
   Button backButton;
   Button homeButton; 
    
   Typeface typeface;
   
   /**
    * Filled from the dialog record's date; Calendar.MONTH is zero-based, so March gives 2.
    */
   int day;
   int month;
   int year;
   

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		
		setContentView(AppResourceIds.LayoutResourceIds.activity_history__all);
		
		// Set the income as default transaction type for listview.
		selectedType = "income";
		
		// One helper serves the list, the totals, the detail lookup and deletion; onDestroy closes
		// it.
		db=new ExpenseDbHelper(this);
		// A managed dialog restored after a rotation is prepared again with the tapped row's id.
		if (savedInstanceState != null) selectedId = savedInstanceState.getString("selectedId");
		// Both totals are read here and again after a delete; the type buttons reuse these values
		// and do not query again.
		incomeTotal = db.getIncomeTotal();
		expenseTotal = db.getExpenseTotal();
		
		titleView=(TextView)findViewById(AppResourceIds.ViewResourceIds.txtLabel);
		footerLabel=(TextView)findViewById(AppResourceIds.ViewResourceIds.footerLabel);
		footerAmount=(TextView)findViewById(AppResourceIds.ViewResourceIds.footerLabel1);
		
		footerLabel.setText("Total Income :");
		footerAmount.setText("Rs. "+incomeTotal);
		
		footerLabel.setTypeface(typeface);
		footerAmount.setTypeface(typeface);
		
		titleView.setText("All Transaction");
		titleView.setTypeface(typeface);
		
		categoryView=(TextView)findViewById(AppResourceIds.ViewResourceIds.category);
		dateView=(TextView)findViewById(AppResourceIds.ViewResourceIds.date);
		priceView=(TextView)findViewById(AppResourceIds.ViewResourceIds.price);		
		
		categoryView.setTypeface(typeface);
		dateView.setTypeface(typeface);
		priceView.setTypeface(typeface);
		
		listView=(ListView)findViewById(AppResourceIds.ViewResourceIds.listTrans);
				
		// Loads income rows first, matching the income footer set above.
		cursor=db.getRecordsByType("income");
		adapter=new TransactionAdapter(this,cursor);
		adapter.notifyDataSetChanged();
		
		listView.setAdapter(adapter);
		
		// The id comes from the hidden rowID text that bindView writes, not from the list's own id
		// argument.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			  @Override
			  public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
				  selectedId = ((TextView) view.findViewById(AppResourceIds.ViewResourceIds.rowID)).getText().toString();
			      // Dialog 1 is managed: it is created once per activity instance and prepared
			      // again on every showing.
			      showDialog(1);
			  }
			});
		
		incomeButton=(Button)findViewById(AppResourceIds.ViewResourceIds.btn_income);
		expenseButton=(Button)findViewById(AppResourceIds.ViewResourceIds.btn_expence);
		
		// Switches to income: swaps both button images, loads the income cursor and shows the
		// cached income total.
		incomeButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedType = "income";
				// activate 'ON' button background image for income button.
				// deactivate expense button.
				incomeButton.setBackgroundResource(AppResourceIds.DrawableResourceIds.hs_income_on);
				expenseButton.setBackgroundResource(AppResourceIds.DrawableResourceIds.hs_expense_off);
				
				// fetch income record by type.
				cursor = db.getRecordsByType(incomeType);
				adapter.updateCursor(cursor);
				footerLabel.setText("Total Income :");		
				footerAmount.setText("Rs. "+incomeTotal);
			}	
		});
		
		// Expense counterpart of the income handler, using expenseType and expenseTotal.
		expenseButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				selectedType = "expense";
				// activate 'ON' button background image for expense button.
				// deactivate income button.
				incomeButton.setBackgroundResource(AppResourceIds.DrawableResourceIds.hs_income_off);
				expenseButton.setBackgroundResource(AppResourceIds.DrawableResourceIds.hs_expense_on);
				
				// fetch expense record by type.
				cursor = db.getRecordsByType(expenseType);
				adapter.updateCursor(cursor);	
				footerLabel.setText("Total Expense :");
				footerAmount.setText("Rs. "+expenseTotal);
			}	
		});
		
		backButton=(Button)findViewById(AppResourceIds.ViewResourceIds.back);
		backButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				onBackPressed();			
			}	
		});
		
		homeButton=(Button)findViewById(AppResourceIds.ViewResourceIds.home);
		homeButton.setOnClickListener(new Button.OnClickListener(){
			@Override
			public void onClick(View v) {
				// No intent flags are set, so this activity stays below HomeActivity on the back
				// stack.
				Intent intent=new Intent(TransactionHistoryActivity2.this, HomeActivity.class);
				startActivity(intent);
				
			}	
		});
		
	}
	
	/**
	 * Binds each cursor row to all_transaction_item. The cursor must carry the rowid, category,
	 * tdate, type and amount columns.
	 */
	final class TransactionAdapter extends InflatingCursorAdapter {
		public TransactionAdapter(TransactionHistoryActivity2 activity, Cursor cursor) {
			super(activity, AppResourceIds.LayoutResourceIds.all_transaction_item, cursor);
		}
		
		@Override
		public final View newView(Context context, Cursor cursor, ViewGroup parent) {
			// Uses the enclosing activity's inflater service.
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView adds the row itself.
			View row = inflater.inflate(AppResourceIds.LayoutResourceIds.all_transaction_item, parent, false);
					
			return row;
		}
		
		@Override
		public final void bindView(View row, Cursor cursor) {
			int rowId = cursor.getInt(cursor.getColumnIndex("rowid"));
			TextView category=(TextView)row.findViewById(AppResourceIds.ViewResourceIds.category);
			category.setText(cursor.getString(cursor.getColumnIndex("category")));
			
			TextView rowIdView=(TextView)row.findViewById(AppResourceIds.ViewResourceIds.rowID);
			// Stores the id as text in the row so the click listener can read it back.
			rowIdView.setText(String.valueOf(rowId));
			
			TextView date=(TextView)row.findViewById(AppResourceIds.ViewResourceIds.date);
			TextView price=(TextView)row.findViewById(AppResourceIds.ViewResourceIds.price);
			
			category.setTypeface(typeface);
			date.setTypeface(typeface);
			price.setTypeface(typeface);
			
			String storedDate=cursor.getString(cursor.getColumnIndex("tdate"));
			Log.d("date", "------------> "+storedDate);
			
		    // Dates are stored as yyyy-MM-dd and shown as dd-MMM-yyyy, so month 03 prints as its
		    // short name, such as Mar, in the default locale.
		    SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
		    
		    try {
				Date parsedDate=dateFormat.parse(storedDate);
				dateFormat.applyPattern( "dd-MMM-yyyy");
				String formattedDate=dateFormat.format(parsedDate);
				date.setText(formattedDate);
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if(cursor.getString(cursor.getColumnIndex("type")).equals("income")) {
				price.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
			} else {
				price.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
			}
		}
	}
	/**
	 * Runs before every showing of dialog 1, so the content, the record and the button listeners
	 * are rebuilt for the current selectedId each time.
	 */
	@Override
	protected void onPrepareDialog(int id,Dialog dialog) {
		switch(id) {
		case 1:
			final AlertDialog alertDialog = (AlertDialog) dialog;
			// Replaces the alert's content with the transaction layout; this needs the alert
			// already created in onCreateDialog.
			alertDialog.setContentView(AppResourceIds.LayoutResourceIds.show_transaction_dailog);
			
			// Applies the typeface to TextViews that are direct children of dialog_root or one
			// nested LinearLayout deep; deeper views are not reached.
			LinearLayout parent = (LinearLayout) alertDialog.findViewById(AppResourceIds.ViewResourceIds.dialog_root);
  	        for (int i = 0; i < parent.getChildCount(); i++) {
  	        	View child = parent.getChildAt(i);
  	        	if(child instanceof TextView) {
  	        		((TextView)child).setTypeface(typeface);
  	        	}
  	        	if(child instanceof LinearLayout) {
  	        		LinearLayout nestedLayout = (LinearLayout)child;
  	        		for (int j =0; j<nestedLayout.getChildCount(); j++){
  	        			View nestedChild = nestedLayout.getChildAt(j);
  	        			Log.d("View", "----->"+nestedChild.getClass());
  	        			if(nestedChild instanceof TextView) {
  	        				((TextView)nestedChild).setTypeface(typeface);
  	        			}
  	        		}
  	        	}
  	        	Log.d("View", "----->"+child.getClass());
  	        }
  	        	        
  	        // selectedId comes from the tapped row, or from saved state after a rotation.
  	        final int transID = Integer.parseInt(selectedId);
  	        
  	        // fetch detail record by transaction id.
  	        final Cursor cursor = db.getRecord(transID);
			// The previous showing's detail cursor is done with; the last one is closed in onDestroy.
			if(detailCursor != null) {
				detailCursor.close();
			}
			detailCursor = cursor;
			
			// If no record has that id, the text fields are left unfilled, but the buttons are
			// still wired.
			if(cursor.moveToFirst()) {
									
				// find the reference to the widgets in the dialog box.
				 TextView catView = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtCat);
				 TextView descView = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtDesc);
				 TextView dateTxt = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtDate);
				 TextView timeTxt = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtTime);
				 TextView priceTxt = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtPrice);
				 TextView modeTxt = (TextView)alertDialog.findViewById(AppResourceIds.ViewResourceIds.txtMode);
								 		
				 catView.setText(cursor.getString(cursor.getColumnIndex("category")));
				 descView.setText(cursor.getString(cursor.getColumnIndex("desc")));									 								
			
				 catView.setTypeface(typeface);
				 dateTxt.setTypeface(typeface);
				 timeTxt.setTypeface(typeface);
				 priceTxt.setTypeface(typeface);
				 descView.setTypeface(typeface);
				 modeTxt.setTypeface(typeface);
				
  				 String storedDate=cursor.getString(cursor.getColumnIndex("tdate"));
  				 Log.d("date", "------------> "+storedDate);
					
  				 SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyy-MM-dd");
  				    
  				 try {
  					Date parsedDate=dateFormat.parse(storedDate);
  					Calendar cal = Calendar.getInstance();
  					cal.setTime(parsedDate);
  					
  					// Keeps the date's parts in the fields, with the month zero-based as Calendar
  					// gives it.
  					year = cal.get(Calendar.YEAR);
  					month = cal.get(Calendar.MONTH);
  					day = cal.get(Calendar.DATE);
  					
  					dateFormat.applyPattern( "dd-MMM-yyyy");
  					String formattedDate=dateFormat.format(parsedDate);
  					dateTxt.setText(formattedDate);
  					
  				 } catch (ParseException e) {
  				    e.printStackTrace();
  				 }
  			
  				 timeTxt.setText(cursor.getString(cursor.getColumnIndex("ttime")));
  				 // Amount is read as an int, so any fractional part stored in the column is
  				 // dropped.
  				 priceTxt.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
  				 modeTxt.setText(cursor.getString(cursor.getColumnIndex("pay_mode")));
					
			}
			
			Button editButton = (Button) alertDialog.findViewById(AppResourceIds.ViewResourceIds.editBtn);
			Button deleteButton = (Button) alertDialog.findViewById(AppResourceIds.ViewResourceIds.delBtn);
			Button cancelButton = (Button) alertDialog.findViewById(AppResourceIds.ViewResourceIds.cancelBtn);
			
			cancelButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			
			// Sends the id as the String extra "transID", then closes the detail dialog.
			editButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(TransactionHistoryActivity2.this, EditTransactionActivity.class);
					intent.putExtra("transID", selectedId);
					startActivity(intent);
					alertDialog.dismiss();
				}
			});
						
			// Opens a second confirmation dialog; only its Ok button deletes.
			deleteButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					AlertDialog.Builder adb = new AlertDialog.Builder(TransactionHistoryActivity2.this);
					
					adb.setTitle("Delete Transation");
					adb.setMessage("Are you sure?");
					adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Parses selectedId again at confirm time rather than using transID
							// from the enclosing showing.
							int transID = Integer.parseInt(selectedId);
							db.deleteRecord(transID);
							incomeTotal = db.getIncomeTotal();
							expenseTotal = db.getExpenseTotal();
							// The type is read from this showing's detail cursor, so deleting an
							// expense reloads the expense list and shows expenseTotal, whichever
							// toggle was last pressed.
							String updatedType = cursor.getString(cursor.getColumnIndex("type"));
							// The field keeps the reloaded cursor, so onDestroy closes it.
							TransactionHistoryActivity2.this.cursor = db.getRecordsByType(updatedType);
							adapter.updateCursor(TransactionHistoryActivity2.this.cursor);	
							footerAmount.setText("Rs. "+(updatedType.equals(incomeType) ? incomeTotal : expenseTotal));
							
							alertDialog.dismiss();
						}
					});
					adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {						
							// Closes only the confirmation; the detail dialog stays open.
							dialog.cancel();
						}
					});
					adb.setIcon(AppResourceIds.DrawableResourceIds.delete_transaction);
					adb.show();
				}
			});			
			
			break;		
		}
	}
	
	/**
	 * Only id 1 yields a dialog; any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int dialogID) {
		Dialog dialog = null;
		switch (dialogID) {
		case 1:
			LayoutInflater inflater = getLayoutInflater();
			inflater.inflate(AppResourceIds.LayoutResourceIds.show_transaction_dailog, null);
			// The builder gets no title, message or view; onPrepareDialog supplies the content.
			dialog = new AlertDialog.Builder(this).create(); 		
			// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
			dialog.create();
			break;
		default:
			break;
		}
		return dialog;
	}
	
	/**
	 * Saves the tapped id so a dialog restored after recreation can be prepared again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("selectedId", selectedId);
	}
	
	/**
	 * Closes the latest list cursor, the last detail cursor and the helper, after the framework's
	 * own teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cursor != null) {
			cursor.close();
		}
		if(detailCursor != null) {
			detailCursor.close();
		}
		if(db != null) {
			db.close();
		}
	}
	/**
	 * Closes the list cursor and the helper when the object is finalized.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if(cursor != null) {
			cursor.close();
		}
		if(db != null) {
			db.close();
		}
	}

}
