/*
 * Lists the payment modes stored in the paymode table and lets the user rename or delete each one.
 * onCreate opens an ExpenseDbHelper and a cursor over id (as _id) and pay_mode, and PaymodeAdapter
 * binds that cursor into rows. A row tap or a row's edit button stores the name in selectedPaymode
 * and shows managed dialog 1, whose prepare step wires the save button. Save and delete both write
 * through the helper, then hand a fresh query to the adapter with changeCursor. onDestroy releases
 * the cursors and the helper.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

public class PaymodeActivity extends Activity {
	
	Button backButton,homeButton;
	TextView labelView;
	ListView paymodeList;
	/**
	 * Starts as the list's cursor, but a save reassigns it to the id lookup, so after a save it no
	 * longer refers to the cursor the adapter shows.
	 */
	Cursor cursor;
	ExpenseDbHelper dbHelper;
	PaymodeAdapter adapter;	
	/**
	 * Name of the payment mode last chosen. The edit dialog is prefilled from it, and save and
	 * delete find rows by it, so it must be set before either dialog opens.
	 */
	String selectedPaymode;
	Typeface typeface ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit__paymode);
		labelView = (TextView)findViewById(R.id.txtLabel);
		labelView.setTypeface(typeface);
		LinearLayout titleLayout = (LinearLayout)findViewById(R.id.editform_title);
		// Sets the typeface on each direct TextView child of the title bar. Nested views inside
		// those children are not visited.
		for(int i = 0; i< titleLayout.getChildCount();i++) {
			View child = titleLayout.getChildAt(i);
			if(child instanceof TextView)
				((TextView)child).setTypeface(typeface);
			}
		paymodeList = (ListView)findViewById(R.id.listPaymodes);
		dbHelper = new ExpenseDbHelper(this);
		// CursorAdapter needs a column named _id, hence the alias on id.
		cursor = dbHelper.getReadableDatabase().rawQuery("select id as _id ,pay_mode from paymode",null);		
		adapter = new PaymodeAdapter(this,cursor);
		paymodeList.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		paymodeList.setOnItemClickListener(itemClickListener);
		
		backButton = (Button)findViewById(R.id.back);
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				onBackPressed();
				
			}
		});
		homeButton = (Button)findViewById(R.id.home);		
		homeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// No intent flags are set and this activity is not finished, so it stays on the
				// back stack beneath HomeActivity.
				Intent homeIntent = new Intent(PaymodeActivity.this,HomeActivity.class);
				PaymodeActivity.this.startActivity(homeIntent);
			}
		});
	}
	
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		@SuppressLint("NewApi") 
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
			// Reads the name from the row's displayed text rather than from the cursor.
			TextView paymodeView = (TextView)view.findViewById(R.id.txtCat);
			selectedPaymode = paymodeView.getText().toString();
			// showDialog builds dialog 1 once through onCreateDialog, then runs onPrepareDialog
			// before every show, which is where the current selection is filled in.
			showDialog(1);
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 1:
			View view = LayoutInflater.from(this).inflate(R.layout.paymode_dialog, null);
			AlertDialog.Builder builderEdit = new AlertDialog.Builder(this);
			builderEdit.setView(view);
			dialog = builderEdit.create();
			// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
			dialog.create();
			break;
		}
		return dialog;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	@Deprecated
	protected void onPrepareDialog(int id, Dialog dialog) {
	switch (id) {
		case 1:
			final AlertDialog alertDialog = (AlertDialog)dialog;
			// The content view is replaced on each prepare, so the views and listeners below are
			// bound fresh for the current selection.
			alertDialog.setContentView(R.layout.paymode_dialog);
			TextView labelView = (TextView)alertDialog.findViewById(R.id.txtLabel);			
			labelView.setTypeface(typeface);
			final EditText paymodeInput = (EditText)alertDialog.findViewById(R.id.txtPaymode);				
			Button saveButton = (Button)alertDialog.findViewById(R.id.btnAdd);
			saveButton.setBackgroundResource(R.drawable.save);
			paymodeInput.setText(selectedPaymode);
			paymodeInput.setTypeface(typeface);
			Button cancelButton = (Button)alertDialog.findViewById(R.id.btnCancel);
			saveButton.setOnClickListener(new View.OnClickListener() {								
				@Override
				public void onClick(View v) {
					// The new name is trimmed and lower-cased, so " Cash " is stored as "cash",
					// while the lookup below still uses the old name exactly as it was shown.
					String updatedpaymode = paymodeInput.getText().toString().toLowerCase().trim();
					// Relies on at least one row having the old name; if several rows share it,
					// moveToFirst means only the first match is updated.
					cursor=dbHelper.getReadableDatabase().rawQuery("select rowid as id from paymode where pay_mode=?", new String[]{selectedPaymode});
					cursor.moveToFirst();
					int paymodeIdtoUpdate=cursor.getInt(cursor.getColumnIndex("id"));
					String query = "update paymode set pay_mode=? where rowid=?";
					dbHelper.getWritableDatabase().execSQL(query, new Object[]{updatedpaymode, paymodeIdtoUpdate});
					// The list is requeried only after the update, so the new name is visible once
					// the dialog closes.
					adapter.changeCursor(dbHelper.getReadableDatabase().rawQuery("select id as _id ,pay_mode from paymode",null));
					// Closes the lookup cursor that the field now holds; the list's cursor belongs
					// to the adapter.
					cursor.close();
					alertDialog.dismiss();
				}
			});
			cancelButton.setOnClickListener(new View.OnClickListener() {									
				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			break;
	  }
	}
	
	@Override
	protected void onDestroy() {		
		super.onDestroy();
		// The field may hold a lookup cursor by now, so the adapter's current cursor is closed
		// too; cursors replaced through changeCursor were closed by the adapter.
		if(cursor!=null)
			cursor.close();
		if(adapter!=null)
			adapter.changeCursor(null);
		// The helper is closed last, after the cursors that read through it.
		if(dbHelper!=null)
			dbHelper.close();
	}


	final class PaymodeAdapter extends InflatingCursorAdapter {
		public PaymodeAdapter(final PaymodeActivity context, final Cursor cursor) {
			super(context, R.layout.edit_category_item, cursor);
		}
		@Override
		public final View newView(final Context context, final Cursor cursor, final ViewGroup parent) 
		{
			 // Passing parent with attachToRoot false gives the row layout params from the list
			 // without adding it to the list here.
			 LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		     // Inflate the view from a predefined XML layout
		     View view = inflater.inflate(R.layout.edit_category_item,
		    		 parent, false);
		     return view;
		}
		@Override
		public final void bindView(final View view, final Cursor cursor) 
		{
			// bindView also runs for recycled rows, so the listeners are set again on each bind
			// and capture this row's own text view.
			final TextView paymodeView = (TextView)view.findViewById(R.id.txtCat);
			paymodeView.setTypeface(typeface);
			final ImageButton editButton = (ImageButton)view.findViewById(R.id.btnEdit);
			final ImageButton deleteButton = (ImageButton)view.findViewById(R.id.btnDel);
            // The column index is looked up by name on every bind.
            paymodeView.setText(cursor.getString( cursor.getColumnIndex("pay_mode")) );
            editButton.setOnClickListener(new View.OnClickListener() { 
				
				@Override
				public void onClick(View v) 
				{
					selectedPaymode = paymodeView.getText().toString();
					showDialog(1);
				}
			});
            
            deleteButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) 
				{
					// The name is read at tap time, so the delete acts on whatever this row shows
					// when it is tapped.
					selectedPaymode = paymodeView.getText().toString();
					AlertDialog.Builder builder = new AlertDialog.Builder(PaymodeActivity.this);
					builder.setTitle("Delete");
					builder.setMessage("Are you sure?");
					builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) 
						{
							// Waits half a second before deleting. If the sleep is interrupted,
							// the trace is printed and the delete still goes ahead.
							try {
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// Matches by name, so every row with that name is removed together,
							// unlike the edit path, which updates only one row.
							String query = "delete from paymode where pay_mode=?";				
							dbHelper.getWritableDatabase().execSQL(query, new Object[]{selectedPaymode});
							dialog.dismiss();
							// The dialog is dismissed before the list is requeried, and
							// changeCursor replaces the cursor the adapter had.
							adapter.changeCursor(dbHelper.getReadableDatabase().rawQuery("select id as _id ,pay_mode from paymode",null));
						}
					});
					builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					
					// The confirmation is built fresh on every delete tap instead of going through
					// showDialog.
					AlertDialog dialog = builder.create();
					dialog.show();
				}
			});
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		
		super.finalize();
		// Closes the field cursor and the helper again when the object is collected.
		if(cursor!=null)
			cursor.close();
		if(dbHelper!=null)
			dbHelper.close();
	}

}
