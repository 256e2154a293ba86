/*
 * Detail screen for one reminder row, opened with the int extra NotifID, which is both the
 * reminder's rowid and the id of the notification to cancel. onCreate styles the text views, fills
 * them from the row and wires two buttons. Edit copies the reminder into the transactions table
 * and offers to open the new transaction for editing, and delete removes the reminder after
 * confirmation. Every choice in either button's dialogs finishes the activity.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TransactionDetailActivity extends Activity{
	TextView titleView, categoryView, dateView, timeView, priceView, modeView, descView;
	Button editButton, deleteButton;
	/**
	 * Holds the NotifID extra, used as the reminderTable rowid in every query and as the
	 * notification id cancelled at the end of onCreate.
	 */
	int transactionId;
	ExpenseDbHelper db;
	Typeface typeface;
	/**
	 * Filled from the parsed transDate, with month zero-based as Calendar returns it. They stay 0
	 * if parsing fails.
	 */
	int year;
	int month;
	int day;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_simple_notification);
			
		titleView=(TextView) findViewById(R.id.txtLabel);
		categoryView=(TextView) findViewById(R.id.txtCat);
		descView=(TextView) findViewById(R.id.txtDesc);
		dateView=(TextView) findViewById(R.id.txtDate);
		timeView=(TextView) findViewById(R.id.txtTime);
		priceView=(TextView) findViewById(R.id.txtPrice);
		modeView=(TextView) findViewById(R.id.txtMode);
		editButton=(Button) findViewById(R.id.editBtn);
		deleteButton=(Button) findViewById(R.id.delBtn);
		
		LinearLayout dialogRoot = (LinearLayout) findViewById(R.id.dialog_root);
				
		// Styles TextViews that are direct children of dialog_root or children of a direct
		// LinearLayout child, and deeper nesting is not visited. Buttons extend TextView, so any
		// at those two levels are styled too.
		for( int i=0; i< dialogRoot.getChildCount();i++){
			View child =dialogRoot.getChildAt(i);
			
			if(child instanceof TextView){
				((TextView) child).setTypeface(typeface);
			}
			if(child instanceof LinearLayout){
				LinearLayout nestedLayout = (LinearLayout) child; 
				for( int j=0; j<nestedLayout.getChildCount();j++){					
					View nestedChild =nestedLayout.getChildAt(j);					
					Log.d("View", "----->"+ String.valueOf(nestedChild.getClass()) );
					if(nestedChild instanceof TextView){
						((TextView) nestedChild).setTypeface(typeface);
					}	
				}
			}
			
			Log.d("View", "----->"+ String.valueOf(child.getClass()) );
		}
		
		db = new ExpenseDbHelper(this);
		
		transactionId=getIntent().getExtras().getInt("NotifID");
		
		Cursor cursor=db.getReadableDatabase().rawQuery("select * from "+ExpenseDbHelper.reminderTable+" where rowid="+transactionId, null);
		
		// With no row for this id, the views keep their layout text, and the cursor is closed
		// either way.
		if(cursor.moveToFirst()){
			titleView.setText(cursor.getString(cursor.getColumnIndex("title")));
			categoryView.setText(cursor.getString(cursor.getColumnIndex("category")));
			descView.setText(cursor.getString(cursor.getColumnIndex("desc")));
			String date=cursor.getString(cursor.getColumnIndex("transDate"));
			Log.d("date","------------> "+date);
			// transDate is stored as yyyy-MM-dd and shown as dd-MMM-yyyy, with an abbreviated
			// month name in the default locale. A parse failure only logs and leaves the date view
			// unset.
			SimpleDateFormat parser=new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date dt=parser.parse(date);
				Calendar cal=Calendar.getInstance();
				cal.setTime(dt);
				year=cal.get(Calendar.YEAR);
				month=cal.get(Calendar.MONTH);
				day=cal.get(Calendar.DAY_OF_MONTH);
				SimpleDateFormat mFormatter=new SimpleDateFormat("dd-MMM-yyyy");
				dateView.setText(mFormatter.format(dt));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			timeView.setText(cursor.getString(cursor.getColumnIndex("transTime")));
			priceView.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
			modeView.setText(cursor.getString(cursor.getColumnIndex("pay_mode")));
		}
		cursor.close();
		
		editButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				long success=0;
					
				// Re-reads the reminder instead of using the views, so the copy carries the stored
				// values, including type, which the screen does not show.
				Cursor c=db.getReadableDatabase().rawQuery("select * from "+ExpenseDbHelper.reminderTable+ " where rowID="+transactionId, null);
				
				
				
				if(c.moveToFirst()){					
					
					 
				 	ContentValues values = new ContentValues();
				 	values.put("amount",c.getInt(c.getColumnIndex("amount")));
				 	values.put("category",c.getString(c.getColumnIndex("category")));
				 	// The transactions table names the date and time columns tdate and ttime,
				 	// while the reminder calls them transDate and transTime.
				 	values.put("tdate",c.getString(c.getColumnIndex("transDate")));
				 	values.put("ttime", c.getString(c.getColumnIndex("transTime")));
				 	values.put("desc",c.getString(c.getColumnIndex("desc")));
				 	values.put("pay_mode",c.getString(c.getColumnIndex("pay_mode")));
				 	values.put("type",c.getString(c.getColumnIndex("type")));
				 	success = db.getWritableDatabase().insert(ExpenseDbHelper.transTable, "desc", values);
				 	db.close();
				 	
				 		        			    	  	        			                
				}
				
				c.close();
				
				// No reminder row, or a failed insert (-1), leaves nothing to edit.
				if(success<=0) {
					new AlertDialog.Builder(TransactionDetailActivity.this).setTitle("Transaction").setMessage("Transaction not saved.").show();
					return;
				}
				// The new rowid is narrowed to int and passed on as a String extra named transID.
				final int newId=(int)success;
				AlertDialog.Builder builder=new AlertDialog.Builder(TransactionDetailActivity.this);
				builder.setTitle("Transaction");
				builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent edit=new Intent(TransactionDetailActivity.this,EditTransactionActivity.class);
			        	edit.putExtra("transID", String.valueOf(newId));
			        	startActivity(edit);
			        	dialog.dismiss();
						// Finishing after starting the editor removes this screen from the back
						// stack, so leaving the editor does not return here.
						finish();
					}
				});
				builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				});
				builder.setMessage("Transaction saved successfully.Do you want to edit?");
				builder.create().show();
			}
		});
		
		deleteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(TransactionDetailActivity.this);
					alertDialog.setTitle("Delete Transation");			
					alertDialog.setMessage("Are you sure?");
					alertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog,int which) {
					    	// Only the reminder row is deleted, and a transaction copied from it
					    	// earlier by edit stays.
					    	db.getWritableDatabase().execSQL("delete from "+ExpenseDbHelper.reminderTable+" where rowid="+transactionId);
					    	db.close();
					    	
					    	dialog.dismiss();
					    	finish();
					    }
					});
					
					alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
					      // Cancel also finishes, so declining the delete still leaves the detail
					      // screen.
					      dialog.cancel();
					      finish();
					    }
					});
					
					alertDialog.setIcon(R.drawable.delete_transaction);		
					alertDialog.show();	
					
			}
		});
		
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        // Cancels the notification with the same NotifID, so it is cleared whether or not the
        // reminder row was found.
        nm.cancel(getIntent().getExtras().getInt("NotifID"));	
		
	}
	
}
