/*
 * Settings screen for adding custom categories and payment modes through two managed dialogs, and
 * for opening separate screens to edit them. The add buttons call showDialog with id 1 for a
 * category or 2 for a payment mode. onCreateDialog builds each AlertDialog once, while
 * onPrepareDialog runs before every show, swaps in a fresh layout and wires its buttons. An add is
 * lowercased and trimmed, refused if it matches a built-in resource entry, and otherwise inserted
 * into CATEGORY or PAYMODE unless that table already holds it.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SettingsActivity extends Activity{
TextView  categoryLabel;
TextView paymodeLabel;
TextView  titleLabel;
/**
 * Built-in entries from the category and pay_mode resource arrays. They are used only to refuse a
 * new item before the database is queried.
 */
String[] categories;
String[] paymodes;

Button addCategoryButton, editCategoryButton, addPaymodeButton, editPaymodeButton;
Typeface typeface;
/**
 * Created at the end of onCreate and shared by both add dialogs. Each add closes it afterwards and
 * reaches the database again through getReadableDatabase and getWritableDatabase.
 */
ExpenseDbHelper db;
Button backButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		// Loaded in onCreate because the add listeners read these arrays on every click.
		categories=getResources().getStringArray(R.array.category);
		paymodes=getResources().getStringArray(R.array.pay_mode);
		categoryLabel=(TextView) findViewById(R.id.catLabel);
		paymodeLabel=(TextView) findViewById(R.id.paymodeLabel);
		
		titleLabel=(TextView) findViewById(R.id.txtLabel);
		categoryLabel.setTypeface(typeface);
		paymodeLabel.setTypeface(typeface);
		titleLabel.setTypeface(typeface);
		
		
		addCategoryButton=(Button) findViewById(R.id.addCat);
		editCategoryButton=(Button) findViewById(R.id.editCat);
		addPaymodeButton=(Button) findViewById(R.id.addPM);
		editPaymodeButton=(Button) findViewById(R.id.editPM);
		// The add buttons open managed dialogs, while the edit buttons below get inline listeners
		// that start the separate edit screens.
		addCategoryButton.setOnClickListener(addCategoryListener);
		addPaymodeButton.setOnClickListener(addPaymodeListener);
		
		backButton=(Button) findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			// The on-screen back button behaves like the system back key.
			onBackPressed();
				
			}
		});
		editCategoryButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent category=new Intent(SettingsActivity.this,CategoryActivity.class);
				startActivity(category);
			}
		});
		editPaymodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent paymode=new Intent(SettingsActivity.this,PaymodeActivity.class);
				startActivity(paymode);
			}
		});
		db = new ExpenseDbHelper(this);
		
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only ids 1 and 2 build a dialog, and this class never calls showDialog with any other
		// id.
		Dialog dialog=null ;

		switch(id)
		{
			case 1:
				LayoutInflater factory = LayoutInflater.from(SettingsActivity.this);
				// onPrepareDialog replaces this inflated view before every show, so no listeners
				// are attached to it here.
				final View categoryView = factory.inflate(R.layout.category_dialog, null);
				
				AlertDialog.Builder cbuilder = new AlertDialog.Builder(SettingsActivity.this);
				cbuilder.setView(categoryView);
				dialog = cbuilder.create();
				// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
				dialog.create();
				break;
			case 2:
				LayoutInflater pfactory = LayoutInflater.from(SettingsActivity.this);
				final View paymodeView = pfactory.inflate(R.layout.paymode_dialog, null);
				
				AlertDialog.Builder pbuilder = new AlertDialog.Builder(SettingsActivity.this);
				pbuilder.setView(paymodeView);
				dialog = pbuilder.create();
				// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
				dialog.create();
				break;
		}
		
		
		return dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onPrepareDialog(int id, final Dialog d) {
		// Runs before every show, not just the first. Each show therefore replaces the content and
		// reattaches listeners to the new views.
		switch(id){
		      case 1:
		    	  final AlertDialog cd = (AlertDialog) d;
		    	  
		    	  // Replacing the content discards the builder's view, so every findViewById below
		    	  // finds views in this fresh layout.
		    	  cd.setContentView(R.layout.category_dialog);
		    	  
		    	  // Keeps the keyboard up for this dialog, together with the focus request on the
		    	  // field below. The payment mode dialog does neither.
		    	  cd.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		    	  
		    	  //the label on top of the dialog			
		    	  TextView categoryTitle =	(TextView) cd.findViewById(R.id.txtLabel);
		    	  categoryTitle.setTypeface(typeface);
		    	  
		    	//the text field to enter a new category
		    	  final EditText categoryField =	(EditText) cd.findViewById(R.id.txtCategory);
		    	  categoryField.setFocusable(true);
		    	  categoryField.requestFocus();
		    	  
		    	  categoryField.setTypeface(typeface);
		    	 
		    	  final Button btnA =	(Button) cd.findViewById(R.id.btnAdd);
		    	  
		    	  final Button btnC =	(Button) cd.findViewById(R.id.btnCancel);
		    	  
		    	  
		    	  btnA.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Input of "  Food " becomes "food" and would match a built-in entry such
						// as "Food", because entries are lowercased and trimmed the same way. An
						// empty field gives an empty item that goes through both checks like any
						// other.
						String item=categoryField.getText().toString().toLowerCase().trim();
						boolean isDup=false;
						for(String c:categories){
							if(c.toLowerCase().trim().equals(item))
								{isDup=true;break;}
						}
						// A built-in match never reaches the database: the dialog closes, the
						// field is cleared and a message explains the refusal.
						if(isDup){
							cd.dismiss();
							categoryField.setText("");
							showMessage("Category", "Duplicate category item not allowed.");
							return;
						}
						
						ExpenseDbHelper dbHelper=db;
						ContentValues values = new ContentValues();
					 	values.put("category",item);
					 	boolean success=false;
					 	
					 	//Find if the item is duplicate
					 	
					 	Cursor duplicate = dbHelper.getReadableDatabase().rawQuery("select category from CATEGORY where category=?", new String[]{item});
					 	if(duplicate.getCount()==0){
					 		 	// Naming category as the null-column hack lets the insert go
					 		 	// through even if values were empty, though here values always
					 		 	// holds category.
					 		 	dbHelper.getWritableDatabase().insert("CATEGORY", "category", values);
						    	success=true;
					 	}
					 	dbHelper.close();
					 	duplicate.close();
					 	if(success){
					 		cd.dismiss();
					 		categoryField.setText("");
					 	}else{
					 		cd.dismiss();
					 		categoryField.setText("");showMessage("Category", "Duplicate category item not allowed.");
					 	}
					               
					}
				});
		    	  
		    	  btnC.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							cd.dismiss();
						}
					});
		        break;
		      case 2:
		    	  final AlertDialog pd = (AlertDialog) d;
		    	  
		    	  // Same flow as the category case, but checked against the pay_mode array and the
		    	  // PAYMODE table's pay_mode column.
		    	  pd.setContentView(R.layout.paymode_dialog);
		    	  
		    	  
		    	  //the label on top of the dialog			
		    	  TextView paymodeTitle =	(TextView) pd.findViewById(R.id.txtLabel);
		    	    paymodeTitle.setTypeface(typeface);
		    	    
		    	    
		    	  //the text field to enter a new paymode 	
		    	  final EditText paymodeField =	(EditText) pd.findViewById(R.id.txtPaymode);
		    	  paymodeField.setTypeface(typeface);
		    	  
		    	  final Button btnP =	(Button) pd.findViewById(R.id.btnAdd);
		    	  		    	  
		    	  final Button btnPC =	(Button) pd.findViewById(R.id.btnCancel);
		    	  
		    	  btnP.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Normalised the same way as category input, so " Cash" and "cash" are
							// the same item.
							String item=paymodeField.getText().toString().toLowerCase().trim();
							boolean isDup=false;
							for(String c:paymodes){
								if(c.toLowerCase().trim().equals(item))
									{isDup=true;break;}
							}
							if(isDup){
								pd.dismiss();
								paymodeField.setText("");
								showMessage("Payment mode", "Duplicate payment mode item not allowed.");
								return;
							}
							
							ExpenseDbHelper dbHelper=db;
							ContentValues values = new ContentValues();
						 	values.put("pay_mode",item);
						 	boolean success=false;
						 	
						 	//Find if the item is duplicate
						 	
						 	Cursor duplicate = dbHelper.getReadableDatabase().rawQuery("select pay_mode from PAYMODE where pay_mode=?", new String[]{item});
						 	if(duplicate.getCount()==0){
						 		dbHelper.getWritableDatabase().insert("PAYMODE", "pay_mode", values);
							    	success=true;
						 	}
						 	dbHelper.close();
						 	duplicate.close();
						 	
						 	if(success){
						 		pd.dismiss();
								paymodeField.setText("");
						 	}else{
						 		pd.dismiss();
						 		paymodeField.setText("");
						 		showMessage("Payment mode", "Duplicate payment mode item not allowed.");
						 	}
						               
						}
					});
		    	  
		    	  btnPC.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							pd.dismiss();
						}
					});	    	  	    	  
		    	  
		    	  
		        break;
		    }
	}
	
	/**
	 * Opens managed dialog 1, which runs onCreateDialog on first use and onPrepareDialog on every
	 * use.
	 */
	private View.OnClickListener  addCategoryListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			 showDialog(1);
		}
	};
	
	
	/**
	 * Opens managed dialog 2 for adding a payment mode.
	 */
	private View.OnClickListener  addPaymodeListener = new View.OnClickListener() {
		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View v) {
			showDialog(2);
			
		}
	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the shared helper when the screen is destroyed, and finalize repeats the same
		// close.
		if (db != null)
			db.close();
	}

	@Override
	protected void finalize() {
		if (db != null)
			db.close();
	}
	
	/**
	 * Shows a titled message whose single Ok button only dismisses it. Both duplicate refusals use
	 * it.
	 */
	public final void showMessage(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {

				dialog.dismiss();

			}
		});
		builder.create().show();
	}
	
	
}
