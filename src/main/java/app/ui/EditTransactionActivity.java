/*
 * Edits one stored transaction: onCreate loads the row named by the "transID" intent extra into
 * the form, and the save button writes amount, category, date, time, description and pay mode back
 * with an SQL update. The year, month, day, hour and minute fields are shared state: onCreate
 * seeds them from the clock and then from the stored date, the picker dialogs replace them, and
 * the save listener builds the stored date from them. A picture goes through two steps. The
 * capture button sets pendingPhoto and starts the camera, onActivityResult keeps the returned
 * bitmap, and save writes it as a PNG named after the transaction id under DailyExpense on
 * external storage, where onCreate looks for it. Both spinners list resource entries first and
 * database-added entries after them, drawn by the two inner adapters.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class EditTransactionActivity extends Activity {

	EditText priceField;

	  EditText dateField;
	  EditText descField;
	  EditText timeField;

	  Spinner categorySpinner;
	  Spinner payModeSpinner;

	  Button incomeButton;
	  Button expenseButton;

	  /**
	   * Scratch calendar: it holds the current time first, then the stored transaction date once
	   * the record is read.
	   */
	  Calendar calendar;

	  Button saveButton;
	  Button homeButton;
	  Button resetButton;

	  ImageButton pictureButton;

	  ImageButton datePickButton;
	  ImageButton timePickButton;

	  TextView titleLabel;
	  TextView categoryLabel;
	  TextView payModeLabel;
	  TextView priceLabel;
	  TextView dateLabel;
	  TextView timeLabel;
	  TextView descLabel;

	  /**
	   * Date and time the form currently holds. Month is zero-based as in Calendar.MONTH and hour
	   * runs 0-23. The date picker opens on these values and the save builds the stored date from
	   * year, month and day.
	   */
	  int year, month, day, hour, minute;

	  Typeface typeface;

	  Cursor cursor;

	  /**
	   * Row id kept as text. It is parsed with Integer.parseInt both for the lookup in onCreate
	   * and for the update, so a non-numeric extra throws NumberFormatException there.
	   */
	  String transactionId;
	  Calendar selectedDate;
	  /**
	   * Set once in onCreate; onDateSet measures every picked date against this moment.
	   */
	  Calendar today;

	  private String selectedCategory;
	  private String transactionType;

	  /**
	   * Static, so every instance of this activity shares it. 1 means a capture was started and
	   * the save must write photo to disk; 0 means there is nothing to write.
	   */
	  static int pendingPhoto=0;
	  ImageView pictureView;
	  /**
	   * Unrounded bitmap: either the stored image loaded in onCreate or the camera thumbnail. This
	   * is what the save compresses, not the rounded copy on screen.
	   */
	  Bitmap photo;

	  String photoPath;

	  ExpenseDbHelper db;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// Must run before setContentView, which fixes the window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_expences);
		titleLabel = (TextView)findViewById(R.id.txtTitle);
		titleLabel.setText("Edit Transaction");
		transactionType = "income";
		priceLabel = (TextView)findViewById(R.id.txtPrice);
		dateLabel = (TextView)findViewById(R.id.txtDate);
		timeLabel = (TextView)findViewById(R.id.txtTime);
		descLabel = (TextView)findViewById(R.id.txtDesc);
		categoryLabel = (TextView)findViewById(R.id.txtCategory);
		payModeLabel = (TextView)findViewById(R.id.txtPaymode);		
		priceLabel.setTypeface(typeface);
		dateLabel.setTypeface(typeface);
		timeLabel.setTypeface(typeface);
		descLabel.setTypeface(typeface);
		categoryLabel.setTypeface(typeface);
		payModeLabel.setTypeface(typeface);
		titleLabel.setTypeface(typeface);
	    pictureView = (ImageView)findViewById(R.id.picture);
		priceField = (EditText)findViewById(R.id.price);
		priceField.requestFocus();
		categorySpinner = (Spinner) findViewById(R.id.category);
		payModeSpinner = (Spinner) findViewById(R.id.payMode);
		dateField = (EditText)findViewById(R.id.date);
		descField = (EditText)findViewById(R.id.desc);
		timeField = (EditText)findViewById(R.id.time);
		priceField.setTypeface(typeface);
		dateField.setTypeface(typeface);
		timeField.setTypeface(typeface);
		descField.setTypeface(typeface);
		saveButton = (Button)findViewById(R.id.save);
		homeButton = (Button)findViewById(R.id.home);
		resetButton = (Button)findViewById(R.id.reset);
		pictureButton = (ImageButton)findViewById(R.id.btnPicture);
		datePickButton = (ImageButton) findViewById(R.id.datePick);
		timePickButton = (ImageButton) findViewById(R.id.timePick);
		timePickButton.setOnClickListener(timePickListener);		
		datePickButton.setOnClickListener(datePickListener);
		pictureButton.setOnClickListener(captureListener);
		saveButton.setOnClickListener(saveListener);
		homeButton.setOnClickListener(homeListener);
		resetButton.setOnClickListener(resetListener);
		
		incomeButton = (Button)findViewById(R.id.btn_income);
		expenseButton = (Button)findViewById(R.id.btn_expence);
		incomeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) 
			{
				// Each type button swaps the on/off drawables of both buttons, so exactly one of
				// them looks selected.
				transactionType = "income";
				incomeButton.setBackgroundResource(R.drawable.tr_income_on);
				expenseButton.setBackgroundResource(R.drawable.tr_expense_off);				
			}
		});
		
		expenseButton.setOnClickListener(new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				transactionType = "expense";
				incomeButton.setBackgroundResource(R.drawable.tr_income_off);
				expenseButton.setBackgroundResource(R.drawable.tr_expense_on);
			}
		});	
		
		calendar = Calendar.getInstance();
		
		  // Seed the form with the current date and time. A stored record overwrites the date
		  // further down.
		  year = calendar.get(Calendar.YEAR);
		  month = calendar.get(Calendar.MONTH);
		  day= calendar.get(Calendar.DAY_OF_MONTH);	
		  hour = calendar.get(Calendar.HOUR_OF_DAY);
		  minute = calendar.get(Calendar.MINUTE);
		  
		  // The date goes through text. Month index 2 and day 7 give "...-3-7", which is parsed as
		  // yyyy-MM-dd and shown as dd-MMM-yyyy with a short month name.
		  String dateInString =year+"-"+(month+1)+"-"+day;
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

			try {
				Date date = dateFormat.parse(dateInString);

				SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
				String formattedDate=displayFormat.format(date);
				dateField.setText(formattedDate);

			} catch (ParseException e) {
				e.printStackTrace();
			}
		  		  
		  //for time set and change in AM/PM format
		  String am_pm="";
		  // AM/PM comes from the 24-hour value, because the hh pattern drops it. Hour 14 and
		  // minute 5 give "14:5", which is formatted as "02:05" and then " PM" is appended.
		  if(hour>=12)
		  {
			  am_pm=" PM";
		  }
		  else
		  {
			  am_pm=" AM";
		  }
		  
		  String timeInString =hour+":"+minute;
		  SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");

		  try {
			Date date = timeFormat.parse(timeInString);
			timeField.setText(timeFormat.format(date) + am_pm);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		  
        //setting categories
		db = new ExpenseDbHelper(EditTransactionActivity.this);
        // May be null when the database holds no extra categories; the loop below checks for that.
        String[] dbCategory = db.getCategories();

        // Icons are matched to spinner rows by index, so the first eight labels of
        // R.array.category get these drawables in this order.
        int[] imgList= new int[]{
        		R.drawable.movies,
        		R.drawable.food,
        		R.drawable.medical_icon,
        		R.drawable.clothes,
        		R.drawable.gift,
        		R.drawable.auto,
        		R.drawable.travel,
        		R.drawable.stationary
        };
        
        // Resource labels come first and database categories are appended, so the built-in
        // positions stay in line with imgList.
        ArrayList<String> items = new ArrayList<String>();
        String[] myLabels = getResources().getStringArray(R.array.category);
        for(int i =0 ; i < myLabels.length; i++)
        {
        	items.add(myLabels[i]);
        }
        
        if(dbCategory != null )
        { 
	        for(int i =0 ; i < dbCategory.length; i++)
	        {
	        	items.add(dbCategory[i]);
	        }
        }
       
        CategoryAdapter categoryAdapter;
        categoryAdapter = new CategoryAdapter(this, items,imgList);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryAdapter.notifyDataSetChanged();
        categorySpinner.setAdapter(categoryAdapter);
        
        //setting paymode
        String[] dbPayMode = db.getPayModes();

        // Same merge as for categories, with no icons.
        ArrayList<String> paymodeItems = new ArrayList<String>();
        String[] paymodeList = getResources().getStringArray(R.array.pay_mode);
        for(int i = 0 ; i < paymodeList.length; i++)
        {
        	paymodeItems.add(paymodeList[i]);
        }
                
        if(dbPayMode != null )
        { 
	        for(int i =0 ; i < dbPayMode.length; i++)
	        {
	        	paymodeItems.add(dbPayMode[i]);
	        }
        }
        PayModeAdapter paymodeAdapter;
        paymodeAdapter = new PayModeAdapter(this, paymodeItems);
        paymodeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        paymodeAdapter.notifyDataSetChanged();
        payModeSpinner.setAdapter(paymodeAdapter);
        
        //initialize the current data
        today = Calendar.getInstance();
        
        //getting transaction id
        Bundle extras = getIntent().getExtras();
        // Precondition: the launching intent carries a "transID" string extra holding the row id.
        transactionId = extras.getString("transID");
        
        //get transaction details and set it to the activity controls
        cursor = db.getRecord(Integer.parseInt(transactionId));        
        // Only the first row is read. If none matches, price and description stay empty and the
        // date and time stay at the current moment.
        if(cursor.moveToFirst())
        {
        	// The amount is read as an int and shown as plain digits.
        	priceField.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
        	descField.setText(cursor.getString(cursor.getColumnIndex("desc")));
        	// tdate is stored as yyyy-MM-dd. Parsing it moves year, month and day to the stored
        	// date, so the date picker and the save start from it. On a parse failure they keep
        	// today's values.
        	String tDate = cursor.getString(cursor.getColumnIndex("tdate"));
        	SimpleDateFormat format;
        	format = new SimpleDateFormat("yyyy-MM-dd");
			try {
				Date storedDate = format.parse(tDate);
				calendar.setTime(storedDate);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day= calendar.get(Calendar.DAY_OF_MONTH);	
				SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
				String formattedDate=displayFormat.format(storedDate);
				dateField.setText(formattedDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			// ttime is shown exactly as stored and saved back from this field, so an untouched
			// time round-trips unchanged. hour and minute are not set from it, so the time picker
			// still opens on the current time.
			timeField.setText(cursor.getString(cursor.getColumnIndex("ttime")));
			
			String storedCategory = cursor.getString(cursor.getColumnIndex("category"));
			String storedPayMode = cursor.getString(cursor.getColumnIndex("pay_mode"));
			String storedType = cursor.getString(cursor.getColumnIndex("type"));
			
			// Any type other than "income" is shown as expense. The button of the other type is
			// made unclickable, and this has to come after setOnClickListener above, because that
			// call makes a view clickable again.
			if(storedType.equals("income"))
			{
				incomeButton.setBackgroundResource(R.drawable.tr_income_on);
				expenseButton.setBackgroundResource(R.drawable.tr_expense_off);
				expenseButton.setClickable(false);
			}
			else
			{
				incomeButton.setBackgroundResource(R.drawable.tr_income_off);
				expenseButton.setBackgroundResource(R.drawable.tr_expense_on);
				incomeButton.setClickable(false);
			}
			
			// findSpinnerPosition returns 0 when nothing matches, so a stored entry that is no
			// longer listed selects the first item.
			categorySpinner.setSelection(findSpinnerPosition(categorySpinner, storedCategory));
			payModeSpinner.setSelection(findSpinnerPosition(payModeSpinner, storedPayMode));
			
            String storageDir = Environment.getExternalStorageDirectory().toString();

			// Same path the save writes to, so an edited picture replaces the one read here.
			photoPath = storageDir +"/DailyExpense/"+"image"+transactionId+".png";			
			File image = new File(photoPath); 
		    if(image.exists())
		    {
		    	photo = BitmapFactory.decodeFile(photoPath);
		    	pictureView.setImageBitmap(photo);
		    }
        }
        // Closed here because every needed column has been copied into the views.
        cursor.close();
        
	}
	
	/**
	 * Returns the index of the last item equal to value, or 0 if none matches or value is null.
	 */
	private static int findSpinnerPosition(Spinner spinner, String value)
	{
		// No early exit, so if an entry appears twice the later position wins.
		int position = 0;
		for(int i = 0; i < spinner.getCount(); i++)
		{
			if(spinner.getItemAtPosition(i).equals(value))
				position = i;
		}
		return position;
	}
	
	private View.OnClickListener resetListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Clears only price and description and resets both spinners to their first entries;
			// date, time, type and picture stay as they are.
			priceField.setText("");
			descField.setText("");
			categorySpinner.setSelection(0);
			payModeSpinner.setSelection(0);
			priceField.requestFocus();
		}
	};
	
	private View.OnClickListener datePickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			// Ids 0 and 1 are the two cases handled in onCreateDialog.
			showDialog(0);
		}
	};

	private View.OnClickListener timePickListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{
			showDialog(1);
		}
	};
	
	private TimePickerDialog.OnTimeSetListener timeSetListener =new TimePickerDialog.OnTimeSetListener() 
    	{
	      @Override
	      public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) 
	      {
	    	  // Keeps the choice so the save resets it later, and shows it in 12-hour form with
	    	  // AM/PM.
	    	  hour = selectedHour;
	    	  minute = selectedMinute;

		  	  // Minutes are not zero-padded here; parsing with hh:mm pads them, so 9:5 becomes
		  	  // "09:05 AM".
		  	  String timeInString =selectedHour+":"+selectedMinute;
		  	  
		  	  //for time set and change in AM/PM format
 		  	  String am_pm="";
 		  	  if(selectedHour>=12)
 		  	  {
 		  		  am_pm=" PM";
 		  	  }
 		  	  else
 		  	  {
 		  		  am_pm=" AM";
 		  	  }
		  	  
		  	  SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");

		  	  try {
		  		Date date = timeFormat.parse(timeInString);		
		  		timeField.setText(timeFormat.format(date) + am_pm);
		  		
		  		} 
		  	  catch (ParseException e) 
		  	  {
		  		
		  		e.printStackTrace();

		  		}
	      }
	};
	
	@Override
	protected Dialog onCreateDialog(int id) 
	{
	  // Activity calls this only the first time an id is shown and reuses the dialog after that,
	  // so the initial values come from the fields as they are at that moment.
	  switch (id) 
	  {
	  
	  case 0:
		  return new DatePickerDialog(this,
	            dateSetListener, year, month, day);
	  case 1:
		  // The time picker opens in 24-hour view, while the field shows 12-hour text.
		  return new TimePickerDialog(this, timeSetListener, hour,minute, true);
	  }
	  return null;
	}

	private DatePickerDialog.OnDateSetListener dateSetListener =
      new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
        public void onDateSet(DatePicker view, int selectedYear,
                int selectedMonth, int selectedDay) 
        {
           	 	// Keeps the current time of day with the picked date, so the difference below is
           	 	// measured between two moments of the day, not two midnights.
           	 	selectedDate = Calendar.getInstance();
           	 	selectedDate.set(selectedYear, selectedMonth, selectedDay);

           	 	//checking whether selected date is current date or previous
           	 	long diff = selectedDate.getTimeInMillis() - today.getTimeInMillis( );
           	 	
           	 	//time difference converting into days
           	 	long days = diff / DateUtils.DAY_IN_MILLIS; 
           	 	
           	 	// today was set at 10:00; tomorrow picked at 10:05 differs by one day plus five
           	 	// minutes, so days = 1 and the date is refused. Today or any earlier date gives 0
           	 	// or less, because long division truncates toward zero.
           	 	if(days > 0)
           	 	{
           	 		AlertDialog.Builder alertBox = new AlertDialog.Builder(EditTransactionActivity.this);
           	 		alertBox.setTitle("Date");
           	 		alertBox.setMessage("You have select future date.Plz select current date or previous.");
           	 		alertBox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
           				@Override
           				public void onClick(DialogInterface dialog, int which) 
           				{
           					// Pressing Ok reopens the date picker, so the user has to pick again.
           					showDialog(0);								
           				}
           			});
           	 		AlertDialog alert = alertBox.create();
           	 		alert.show();
           	 	}
           	 	else
           	 	{
          		  // Only an accepted date is kept for the save.
          		  year = selectedYear;
          		  month = selectedMonth;
          		  day = selectedDay;
          		  // Same zero-padding round trip as in onCreate, shown as dd-MMM-yyyy.
          		  String dateInString =year+"-"+(month+1)+"-"+day;
          		  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

          		  try 
          		  {
          		   Date date = dateFormat.parse(dateInString);
          		   SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
          		   dateField.setText(displayFormat.format(date));
          		   } 
          		  catch (ParseException e) 
          		  {
          		   e.printStackTrace();
          		   }
           		}               
        }
};
	
	private View.OnClickListener captureListener= new OnClickListener()
	{
		@Override
		public void onClick(View v) {
			// Marks that the save must write a picture; a cancelled capture clears this in
			// onActivityResult.
			pendingPhoto = 1;
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Request code 1888 is the one onActivityResult checks. With no output location given,
            // the camera returns a small thumbnail in the result extras.
            startActivityForResult(cameraIntent, 1888);
		}
	};
	
	private View.OnClickListener homeListener = new OnClickListener() 
	{	
		@Override
		public void onClick(View v) 
		{
			 Intent intent = new Intent(EditTransactionActivity.this, app.ui.HomeActivity.class);
			 startActivity(intent);			
		}
	};
	
	private View.OnClickListener saveListener = new OnClickListener()
	{
		@Override
		public void onClick(View v) 
		{    			
			// validate returns 0 only when price, date and description are all non-empty and the
			// price is a whole number within int range.
			if(validate(priceField,dateField,descField ) == 0)
			{				
				//storing values into variables
				String pay_mode="",tDate="",tTime="";
    			// validate has checked that the price text is a whole number within int range.
    			int price = Integer.parseInt(priceField.getText().toString());
    			
    			//getting selected category from spinner
	            selectedCategory = (String) categorySpinner.getSelectedItem();
    			
	            //setting date in yyyy-MM-dd format
    			  String dateInString =year+"-"+(month+1)+"-"+day;
    			  // Rebuilt through yyyy-MM-dd to zero-pad the parts: month index 2 and day 7
    			  // become "03" and "07" in tDate. If parsing failed, tDate would stay empty.
    			  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    			  try {
    			   Date date = sdf.parse(dateInString);
    			   tDate = sdf.format(date);
    			  
    			  } catch (ParseException e) {
    			   e.printStackTrace();
    			  }
    			//getting time  
    			tTime = timeField.getText().toString();
    			String desc = descField.getText().toString();
    			pay_mode = payModeSpinner.getSelectedItem().toString();
    			
    			//updating the record into database
    			String query = "update " + ExpenseDbHelper.transTable + " set amount=?,category=?,tdate=?,ttime=?,desc=?,pay_mode=? where rowid=?";
    			db.getWritableDatabase().execSQL(query, new Object[]{price, selectedCategory, tDate, tTime, desc, pay_mode, Integer.parseInt(transactionId)});
    			// The write above has completed; later steps only touch files and views.
    			db.close();	

    			String updated = "Transasction updated successfully";
    			//checking whether image is captured or not.
    			if(pendingPhoto != 0)
    			{
	    			try
	            	{            		
	            		 // Cleared before the write, so a failed write is not tried again by a
	            		 // later save.
	            		 pendingPhoto = 0;
	            		 // The dialog says so until the picture file below is written.
	            		 updated = "Transaction updated, but not its picture";
	            		 
	            		 String storageDir = Environment.getExternalStorageDirectory().toString();

	            		 File pictureFolder = new File(storageDir+"/DailyExpense");
	            		 // Creates the DailyExpense folder if it is missing.
	            		 pictureFolder.mkdirs();

	            		 File imageFile = new File(storageDir +"/DailyExpense/"+"image"+transactionId+".png");            		 

	            		 FileOutputStream out = new FileOutputStream(imageFile);
	            		 try {
	            			 // Writes the unrounded thumbnail as a PNG.
	            			 photo.compress(Bitmap.CompressFormat.PNG, 80, out);

	            			 out.flush();
	            		 } finally {
	            			 // Runs even if compress throws, so the stream is released on both
	            			 // paths.
	            			 out.close();
	            		 }
	            		 // The success message comes back only after the file is fully written.
	            		 updated = "Transasction updated successfully";
	            		 // Also adds the file to the device gallery. This runs after the success
	            		 // message is restored, so a failure here still reports success.
	            		 MediaStore.Images.Media.insertImage(getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
	           		} 
	            	catch (Exception e) 
	            	{
						// Any failure above leaves the picture warning as the message. The
						// database update has already been committed by this point.
						e.printStackTrace();
					}
    			}
    			// set the default values
    			priceField.setText("");
    			descField.setText("");
    			categorySpinner.setSelection(0);
    			payModeSpinner.setSelection(0);
    			
    			calendar = Calendar.getInstance();       		
   			  
    			year = calendar.get(Calendar.YEAR);
    			month = calendar.get(Calendar.MONTH);
    			day= calendar.get(Calendar.DAY_OF_MONTH);	
    			hour = calendar.get(Calendar.HOUR_OF_DAY);
    			minute = calendar.get(Calendar.MINUTE);
    		  		  
    			  String todayInString =day+"-"+(month+1)+"-"+year;
    				SimpleDateFormat dayFirstFormat = new SimpleDateFormat("dd-MM-yyyy");

    				try {
    					Date date = dayFirstFormat.parse(todayInString);

    					SimpleDateFormat displayFormat = new SimpleDateFormat("dd-MMM-yyyy");
    					// The displayed date comes straight from calendar.getTime().
    					String formattedDate=displayFormat.format(calendar.getTime());
    					dateField.setText(formattedDate);
    				} catch (ParseException e) {
    					e.printStackTrace();
    				}
    				
    			  //for time set and change in AM/PM format
    			  String am_pm="";
    			  if(hour>=12)
    			  {
    				  am_pm=" PM";
    			  }
    			  else
    			  {
    				  am_pm=" AM";
    			  }
    				  
    			  String timeInString =hour+":"+minute;
    			  SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
    		
    			  try {
    				Date date = timeFormat.parse(timeInString);
    				timeField.setText(timeFormat.format(date) + am_pm);
    				
    			} catch (ParseException e) {
    				e.printStackTrace();
    			}
    			  
    			AlertDialog.Builder alertBox = new AlertDialog.Builder(EditTransactionActivity.this);
           		alertBox.setTitle("Transaction");
           		alertBox.setMessage(updated);
           		// Pressing Ok opens HomeActivity and closes the dialog.
           		alertBox.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
           			@Override
           			public void onClick(DialogInterface dialog, int which) 
           			{
           				 Intent intent = new Intent(EditTransactionActivity.this, app.ui.HomeActivity.class);
           				 startActivity(intent);
           				 dialog.dismiss();
           			}
           		});
           		AlertDialog alert = alertBox.create();
           		alert.show();
			}
		}
	};
	
	// validating whether all the fields are filled or not
	private int validate(EditText price, EditText date, EditText desc)
	{
		// Fields are checked in the order price, date, description. Only the first empty one, or a
		// price that is not a whole number within int range, gets an error, and the result is 1.
		int flag = 0;
		
		String priceText = price.getText().toString();
		String dateText = date.getText().toString();
		String descText = desc.getText().toString();
		
		// The regex runs first, so parseLong only sees leading zeros plus at most ten digits and
		// cannot overflow a long. "0042" passes as 42, while "2147483648" matches but exceeds
		// Integer.MAX_VALUE and is refused. Empty text fails the regex.
		if(!priceText.matches("0*\\d{1,10}") || Long.parseLong(priceText) > Integer.MAX_VALUE)
		{
			price.setError("please enter price here");
			// Moves focus to the activity's price field, not to the parameter.
			priceField.requestFocus();
			flag =1;
		}
		else if(dateText.equals(""))
		{
			// The date gets an error mark but no focus, since it is filled through the picker.
			date.setError("please select date here");
			flag =1;
		}		
		else if(descText.equals(""))
		{
			desc.setError("please enter item descrioption here");
			desc.requestFocus();
			flag =1;
		}	
		return flag;
	}
	
	/**
	 * Spinner adapter that draws each category with an icon, pairing items and images by position.
	 */
	public final class CategoryAdapter extends ArrayAdapter<String>
	{

		  List<String> items;
		  int[] images;

		  public CategoryAdapter(Context context, List<String> objects ,int[] images)
		  {
		    super(context, R.layout.spinner_list_item, objects);
		    items = objects;
		    this.images = images;
		  }

		  @Override
		  public View getDropDownView(int position, View convertView,
		      ViewGroup parent)
		  {
		    // The closed spinner and its open list use the same row layout.
		    return createItemView(position, parent);
		  }

		  @Override
		  public View getView(int position, View convertView,
		      ViewGroup parent)
		  {
		    return createItemView(position, parent);
		  }

		  private View createItemView(int position, ViewGroup parent)
		  {
		    LayoutInflater inflater = getLayoutInflater();
			View view = inflater.inflate(R.layout.spinner_list_item,
		        parent, false);

		    TextView txtCat = (TextView) view.findViewById(R.id.txtCat);		    
		     txtCat.setText(items.get(position));
		    txtCat.setTypeface(typeface);
		    
		    ImageView img = (ImageView) view.findViewById(R.id.imgIcon);
		    // With eight icons, position 8, the first database category, and every later one get
		    // the generic new_transaction icon.
		    if(position < images.length)
		    {		     
		     img.setImageResource(images[position]);
		    }
		    else
		    {
		    	img.setImageResource(R.drawable.new_transaction);
		    }

		    return view;
		  }
	}
	
	/**
	 * Spinner adapter for pay modes that shows text only, in the same layout for the closed and
	 * open states.
	 */
	public final class PayModeAdapter extends ArrayAdapter<String>
	{
		  List<String> items;

		  public PayModeAdapter(Context context, List<String> objects)
		  {
		    super(context, R.layout.spinner_single_item, objects);
		    items = objects;
		  }

		  @Override
		  public View getDropDownView(int position, View convertView,
		      ViewGroup parent)
		  {
		    return createItemView(position, parent);
		  }

		  @Override
		  public View getView(int position, View convertView,
		      ViewGroup parent)
		  {
		    return createItemView(position, parent);
		  }

		  private View createItemView(int position, ViewGroup parent)
		  {
		    LayoutInflater inflater = getLayoutInflater();
			 View view = inflater.inflate(R.layout.spinner_single_item,
		        parent, false);

		    TextView txtPayMode = (TextView) view.findViewById(R.id.spinnerItem);
		     txtPayMode.setText(items.get(position));
		     txtPayMode.setTypeface(typeface);
		    return view;
		  }
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
	    // camera thumbnail returned, shown with rounded corners
	    if (requestCode == 1888 && resultCode == Activity.RESULT_OK)
        {
	    	pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The camera returns its thumbnail bitmap under the "data" extra.
            photo = (Bitmap) data.getExtras().get("data"); 
            
            // Fresh ARGB canvas the size of the thumbnail; its alpha channel lets the corners be
            // transparent.
            Bitmap roundedPhoto = Bitmap.createBitmap(photo.getWidth(),
                    photo.getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(roundedPhoto);

            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, photo.getWidth(), photo.getHeight());
            final RectF rectF = new RectF(rect);
            final float roundPx = 20;

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xFF424242); // fill colour of the rounded mask
            // Draws the opaque rounded-rectangle mask with a 20 px corner radius; its colour never
            // shows in the result.
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps photo pixels only where the mask was drawn, so the corners outside the
            // rounded rectangle stay transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(photo, rect, rect, paint);
            // Only the rounded copy is shown; photo stays unrounded for the save.
            pictureView.setImageBitmap(roundedPhoto);
            
        }
	    else if (requestCode == 1888)
	    {
	    	// A cancelled capture has no photo of its own to save.
	    	pendingPhoto = 0;
	    }
	}
}
