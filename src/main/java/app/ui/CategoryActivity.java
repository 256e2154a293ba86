/*
 * Shows the rows of the SQLite category table in a list and lets the user rename or delete each
 * one. onCreate opens ExpenseDbHelper, queries every category into the cursor field and attaches
 * CategoryCursorAdapter to the list. Tapping a row, or its edit button, stores that row's shown
 * name in categoryName and shows managed dialog 1. onPrepareDialog fills that dialog with the
 * name, and its save button renames the row. The delete button asks for confirmation and then
 * deletes by name. Each change hands the adapter a fresh query through changeCursor, and onDestroy
 * closes the cursor, the adapter's cursor and the helper.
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

public class CategoryActivity extends Activity 
{
	CategoryCursorAdapter categoryAdapter;
	SimpleCategoryAdapter simpleAdapter;
	ExpenseDbHelper dbHelper;
	Cursor cursor;
	String categoryName;
	ListView categoryList;
	Button backButton,homeButton;
	TextView labelView;
	Typeface typeface;
	
	/**
	 * Row taps and the edit button end the same way: the name goes into categoryName, and the
	 * dialog reads it both when prepared and when save is clicked.
	 */
	private AdapterView.OnItemClickListener itemClickListener=
	new AdapterView.OnItemClickListener() 
	{			
			@Override
			@SuppressLint("NewApi")
			public final void onItemClick(AdapterView<?> parent, View view,int position, long id) 
			{	
				 // The name comes from the clicked row's view, not from the cursor by position;
				 // bindView has set that text for the row the user tapped.
				 categoryName=((TextView)view.findViewById(R.id.txtCat)).getText().toString();				
				 showDialog(1);
			}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		//Hides title bar
				requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				super.onCreate(savedInstanceState);
				
				setContentView(R.layout.activity_edit__category);
				
				labelView=(TextView)findViewById(R.id.txtLabel);
				labelView.setTypeface(typeface);
				
				// Sets the typeface of all textViews inside of the linear layout
				LinearLayout layout=(LinearLayout)findViewById(R.id.editform_title);
				for(int i=0;i<layout.getChildCount();i++)
					if(layout.getChildAt(i) instanceof TextView)
					((TextView)layout.getChildAt(i)).setTypeface(typeface);
			
				categoryList=(ListView)findViewById(R.id.listCategory);
				
				//Database
				dbHelper=new ExpenseDbHelper(this);
				// The id column is renamed _id because Android's cursor adapters look up row ids
				// under that name. This cursor is the one onDestroy and finalize close.
				cursor=dbHelper.getReadableDatabase().
						rawQuery("select id as _id ,category from category",null);
				
				simpleAdapter=new SimpleCategoryAdapter(this,R.layout.edit_category_item, cursor,
						new String[]{"category"},
						new int[]{R.id.txtCat});	
				
				categoryAdapter=new CategoryCursorAdapter(this,cursor);
				// Only categoryAdapter is set on the list, and its bindView fills each row and
				// wires that row's buttons.
				categoryList.setAdapter(categoryAdapter);
				simpleAdapter.notifyDataSetChanged();
				categoryAdapter.notifyDataSetChanged();
				
				categoryList.setOnItemClickListener(itemClickListener);
				
				
				backButton=(Button)findViewById(R.id.back);
		
				backButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public final void onClick(View v) 
					{
						CategoryActivity.this.onBackPressed();
						
					}
				});
							
				homeButton=(Button)findViewById(R.id.home);
				homeButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public final void onClick(View v) 
					{
						// Launch Home Activity
						Intent intent=new Intent(CategoryActivity.this,HomeActivity.class);
						startActivity(intent);
					}
				});
	}
		
		@Override
		protected Dialog onCreateDialog(int id) 
		{			
			// Any id other than 1 falls through the switch, so null is returned.
			AlertDialog dialog=null;
			
			switch(id)
			{
				case 1:
						LayoutInflater inflater=LayoutInflater.from(this);
						View view=inflater.inflate(R.layout.category_dialog, null);
						
						AlertDialog.Builder builder=new AlertDialog.Builder(this);								
						builder.setView(view);																	
						dialog=builder.create();
						// Creates the alert now, so onPrepareDialog's content is not replaced on first show.
						dialog.create();
						
						break;
			}
			return dialog;
		}
		
		@SuppressWarnings("deprecation")
		@Override
		@Deprecated
		protected void onPrepareDialog(int id, Dialog dialog) 
		{			
			switch(id)
			{
				case 1:
						final AlertDialog modifyCategory=(AlertDialog)dialog;
						// Managed dialogs are reused between shows. The content is therefore set
						// and its views looked up again each time, and setText below loads the
						// name chosen for this show.
						modifyCategory.setContentView(R.layout.category_dialog);
						
						TextView label=(TextView)modifyCategory.findViewById(R.id.txtLabel);
						label.setTypeface(typeface);
						
						final EditText categoryInput=(EditText)modifyCategory.findViewById(R.id.txtCategory);
						categoryInput.setTypeface(typeface);
						Button addButton=(Button)modifyCategory.findViewById(R.id.btnAdd);
						addButton.setBackgroundResource(R.drawable.save);
						categoryInput.setText(categoryName);
						
						Button cancelButton=(Button)modifyCategory.findViewById(R.id.btnCancel);
						
						// Modify Dialog Buttons
						addButton.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public final void onClick(View v) 
							{
								// The new name is lowercased and trimmed, so typing " Food "
								// stores "food".
								String newName=categoryInput.getText().toString()
										.toLowerCase().trim();
								
								 // The row is found by its old name. If several rows share that
								 // name, moveToFirst takes the first, so only that row is renamed.
								 cursor=dbHelper.getReadableDatabase()
									.rawQuery("select rowid as id from category " +
									"where category=?",new String[]{categoryName});
								 cursor.moveToFirst();
								 
								 int rowid=cursor.getInt(cursor.getColumnIndex("id"));
								 
								 String updateQuery="update category " +
										"set category=? where rowid=?";
								dbHelper.getWritableDatabase().execSQL(updateQuery,new Object[]{newName,rowid});
								// A new query goes to the adapter so the list shows the renamed
								// value. The cursor closed just after holds only the rowid lookup.
								categoryAdapter.changeCursor( dbHelper.getReadableDatabase().
										rawQuery("select id as _id ,category from category",null));
								
								cursor.close();
								modifyCategory.dismiss();
							}
						});							
						cancelButton.setOnClickListener(new View.OnClickListener() 
						{							
							@Override
							public final void onClick(View v) 
							{								
								modifyCategory.dismiss();								
							}
						});				
								
						break;				
			}
		}
		
		
		@Override
		protected void onDestroy() 
		{
			super.onDestroy();
			// The null checks cover an onCreate that failed before these fields were set. A rename
			// or delete gives the adapter a new cursor, so the adapter's own is closed as well.
			if(cursor!=null)
				cursor.close();
			if(categoryAdapter!=null)
				categoryAdapter.changeCursor(null);
			if(dbHelper!=null)
				dbHelper.close();
		}
		
		/**
		 * Closes the cursor field and the helper when the object is collected; it leaves the
		 * adapter's cursor alone.
		 */
		@Override
		protected void finalize() throws Throwable 
		{
			super.finalize();
			if(cursor!=null)
				cursor.close();
			if(dbHelper!=null)
				dbHelper.close();
		}	
		
		/**
		 * Non-static inner class, so bindView can reach the activity's typeface, categoryName,
		 * dbHelper and showDialog.
		 */
		final class CategoryCursorAdapter extends BaseCursorAdapter
		{

			final LayoutInflater inflater;
			
			public CategoryCursorAdapter(CategoryActivity context, Cursor cursor) 
			{
				super(context, cursor);
				inflater=LayoutInflater.from(context);
			}

			@Override
			public final View newView(Context context, Cursor cursor, ViewGroup parent) 
			{
				// Only inflates the row; all data and listeners are set in bindView, which runs
				// for new and reused views alike.
				return inflater.inflate(R.layout.edit_category_item,parent, false);
			}

			@Override
			public final void bindView(View view, Cursor cursor) 
			{
				final TextView categoryView=(TextView)view.findViewById(R.id.txtCat);
				categoryView.setTypeface(typeface);
				ImageButton btnEdit=(ImageButton)view.findViewById(R.id.btnEdit);
				ImageButton btnDelete=(ImageButton)view.findViewById(R.id.btnDel);
				// The column name must match the select list of the queries that feed this
				// adapter.
				categoryView.setText(cursor.getString(cursor.getColumnIndex("category")));		
				
				btnEdit.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public final void onClick(View view) 
					{
						// The text is read at click time. bindView resets it whenever a view is
						// reused, so the name belongs to the row shown now.
						categoryName=categoryView.getText().toString();					
						showDialog(1);
					}
				});
				
				btnDelete.setOnClickListener(new View.OnClickListener() {
					
					
					@Override
					public final void onClick(View v) 
					{
						categoryName=categoryView.getText().toString();		
						
						// Alert Dialog box to confirm deletion
						AlertDialog.Builder deleteDialog=new AlertDialog.Builder(CategoryActivity.this);
						deleteDialog.setTitle("Delete");
						deleteDialog.setMessage("Are you sure?");
						deleteDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
							
							@Override
							public final void onClick(DialogInterface dialog, int which) 
							{		
								 try {
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								// Deleting by name removes every row with that name, not only the
								// tapped one.
								String delQuery="delete from category where category=?";
								dbHelper.getWritableDatabase().execSQL(delQuery,new Object[]{categoryName});
								dialog.dismiss();								
								//Update Cursor Adapter
								categoryAdapter.changeCursor(dbHelper.getReadableDatabase()
										.rawQuery("select id as _id ,category from category",null));
							}
						});	
							
						deleteDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
							
							@Override
							public final void onClick(DialogInterface dialog, int which) 
							{
								// If no Category will not be deleted							
								dialog.dismiss();
							}
						});
				
					// The confirmation dialog is built fresh on each click and is not a managed
					// dialog.
					AlertDialog alertDialog=deleteDialog.create();
					alertDialog.show();
					}
				});
			}
		}		
}
