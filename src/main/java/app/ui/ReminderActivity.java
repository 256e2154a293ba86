/*
 * Collects a reminder from a form, stores it as a row in the reminder table through
 * ExpenseDbHelper and schedules an alarm that opens TransactionDetailActivity for that row. The
 * fields year, month, day, hour and minute are the shared state: onCreate fills them with the
 * current moment, the date and time picker listeners overwrite them, and the save path reads them
 * for both the stored date and the alarm time. The pickers are opened through showDialog with ids
 * 1 and 2, which onCreateDialog turns into the matching dialog. The two inner adapters draw
 * spinner rows with bodyFont, and the category adapter also adds an icon.
 */
package app.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReminderActivity extends Activity {
	/**
	 * Calendar-style values: month is zero-based (0 to 11) and hour is in 24-hour form (0 to 23),
	 * matching what DatePicker, TimePicker and Calendar.set use.
	 */
	int year, month, day, hour, minute;
	EditText dateField;
	EditText timeField;
	
	ExpenseDbHelper dbHelper;
	
	private int validationState=0;
	
	
	EditText titleField;
	EditText priceField;
	EditText descField;
	
	Spinner categorySpinner;
	Spinner payModeSpinner;
	Spinner addToSpinner;
	
	List<String> transactionTypes = new ArrayList<String>();
	
	Button addButton;
	Button cancelButton;
	Button backButton;
	
	TextView titleLabel;
	
	ImageButton selectDateButton;
	
	ImageButton selectTimeButton;
    Typeface bodyFont,titleFont;
    NotificationManager notificationManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this has to come ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reminder);
		
		titleLabel=(TextView)findViewById(R.id.txtLabel);
		titleLabel.setTypeface(titleFont);
		
		// Applies bodyFont to the form's direct children and to the children of any direct
		// RelativeLayout child. Views nested any deeper keep their own typeface.
		LinearLayout saveForm = (LinearLayout)findViewById(R.id.reminderform);
		for(int i=0;i<saveForm.getChildCount();i++){
			View viewChild =   saveForm.getChildAt(i);
			
			if(viewChild instanceof TextView){
				TextView tv = (TextView)viewChild;
				tv.setTypeface(bodyFont);
			}else 
			if(viewChild instanceof EditText){
				EditText et = (EditText)viewChild;
				et.setTypeface(bodyFont);
			}else if(viewChild instanceof RelativeLayout){
				RelativeLayout rl = (RelativeLayout)viewChild;
				for(int j=0;j<rl.getChildCount();j++){
					View rlChild = rl.getChildAt(j);
					if(rlChild instanceof TextView){
						TextView tv = (TextView)rlChild;
						tv.setTypeface(bodyFont);
					}else if(rlChild instanceof EditText){
						TextView et = (TextView)rlChild;
						et.setTypeface(bodyFont);
					}
				}
			}
			
		}
		
		notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		
		selectDateButton = (ImageButton)findViewById(R.id.btnSelectDate);
		selectTimeButton = (ImageButton)findViewById(R.id.btnSelectTime);
        
		dateField = (EditText)findViewById(R.id.dateText);
		timeField = (EditText)findViewById(R.id.timeText);
		
		titleField = (EditText)findViewById(R.id.title);
		titleField.requestFocus();
		priceField = (EditText)findViewById(R.id.price);
		descField = (EditText)findViewById(R.id.desc);
        
        categorySpinner = (Spinner)findViewById(R.id.category);
        payModeSpinner = (Spinner)findViewById(R.id.paymode);
        addToSpinner = (Spinner)findViewById(R.id.addto);
        
        
        addButton = (Button)findViewById(R.id.btnAdd);
        cancelButton = (Button)findViewById(R.id.btnCancel);
        backButton = (Button)findViewById(R.id.back);
        
        backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReminderActivity.this.onBackPressed();
				
			}});
        
        addButton.setOnClickListener(saveClickListener);
        
        cancelButton.setOnClickListener(cancelClickListener);
        
        
        // Snapshot of the current moment. It seeds the shared date and time fields, so saving
        // without touching a picker uses "now".
        final Calendar calendar = Calendar.getInstance();
        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        
        // Calendar.MONTH is zero-based, hence the +1. For example, month 2 and day 5 give
        // "3-5-<year>", which is parsed as MM-dd-yyyy and shown as "05-Mar-<year>".
        String dateValue = String.valueOf(this.month+1)+"-"+String.valueOf(this.day)+"-"+String.valueOf(this.year)+""; 
        Log.d("date",	"------------> "+dateValue);
        SimpleDateFormat inFormat  = new SimpleDateFormat("MM-dd-yyyy");
        try {
			Date parsed = inFormat.parse(dateValue);
			SimpleDateFormat modFormat  = new SimpleDateFormat("dd-MMM-yyyy");
			dateField.setText(modFormat.format(parsed));
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        // The AM/PM label comes from the 24-hour value. The "hh" pattern then folds the hour into
        // 12-hour form: hour 14 and minute 7 give "14:7", which is parsed leniently and formatted
        // as "02:07", so the field shows "02:07 PM".
        String label = " AM";
        String timeValue;
        
        if(hour >=12) {
        	label = " PM";
        }
        timeValue = String.valueOf(this.hour)+":"+String.valueOf(this.minute)+""; 
       	Log.d("date",	"------------> "+timeValue);
       	
       	inFormat  = new SimpleDateFormat("hh:mm");
        try {
			Date parsed = inFormat.parse(timeValue);
			
			timeField.setText(inFormat.format(parsed)+label);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        
        selectDateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Id 1 is handled by onCreateDialog as the date picker. With showDialog, the
				// dialog is built once per id and then reused on later clicks.
				ReminderActivity.this.showDialog(1);
			}
		});
        
        selectTimeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Id 2 is handled by onCreateDialog as the time picker.
				ReminderActivity.this.showDialog(2);
			}
		});
        
        // The helper stays open for the activity's lifetime and is closed in onDestroy.
        dbHelper = new ExpenseDbHelper(this);
       
        // May be null, and then only the built-in resource labels are offered.
        String[] categories = dbHelper.getCategories();
        
        // Icons are matched to categoryItems by position. The built-in labels come first, so the
        // first icons belong to them, and database categories after them fall back to the generic
        // icon in CategoryAdapter.
        int[] icons = new int[] {R.drawable.movies,R.drawable.food,R.drawable.medical_icon,R.drawable.clothes,R.drawable.gift,R.drawable.auto,R.drawable.travel,R.drawable.stationary};
        ArrayList<String> categoryItems = new ArrayList<String>();
        String[] categoryLabels = getResources().getStringArray(R.array.category);
        for(int i=0;i<categoryLabels.length;i++){
        	categoryItems.add(categoryLabels[i]);
        }
   
    	if(categories!=null){
    		for(int i=0;i<categories.length;i++){
            	categoryItems.add(categories[i]);
            }
    	}
    	CategoryAdapter categoryAdapter = new CategoryAdapter(this, categoryItems,icons);
    	categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	categoryAdapter.notifyDataSetChanged();
    	categorySpinner.setAdapter(categoryAdapter);
      
        
        // Same merge as for categories: resource labels first, then any pay modes from the
        // database, with null meaning none.
        String[] payModes= dbHelper.getPayModes();
        List<String> payModeItems = new ArrayList<String>();
        
        String[] payModeLabels = getResources().getStringArray(R.array.pay_mode);
        for(int i=0;i<payModeLabels.length;i++){
        	payModeItems.add(payModeLabels[i]);
        }
        if(payModes!=null){
        	for(int i=0;i<payModes.length;i++){
            	payModeItems.add(payModes[i]);
            }
        }
        
        
    	TextSpinnerAdapter payModeAdapter = new TextSpinnerAdapter(this, payModeItems);
    	payModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    	payModeAdapter.notifyDataSetChanged();
    	payModeSpinner.setAdapter(payModeAdapter);
        
        // Display labels. saveReminder lowercases the selected one before storing it as the type.
        transactionTypes.add("Income");
        transactionTypes.add("Expense");
        
       	TextSpinnerAdapter typeAdapter = new TextSpinnerAdapter(this, transactionTypes);
       	typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
       	addToSpinner.setAdapter(typeAdapter);
       	
       	
	}
	
	/**
	 * Fields are checked in order title, price, description, for being non-empty, and the price
	 * also for being a whole number within int range. The first failing one gets the error and
	 * focus, and nothing is saved.
	 */
	private View.OnClickListener saveClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			String price = priceField.getText().toString();
			String title = titleField.getText().toString();
			String desc = descField.getText().toString();
			// This local variable shadows the validationState field, so the field is not changed
			// here.
			int validationState;
			if(title.equals("")) {
				titleField.setError("please enter heading here");
				titleField.requestFocus();
				validationState=1;
			} else if(!price.matches("0*\\d{1,10}") || Long.parseLong(price) > Integer.MAX_VALUE) {
				priceField.setError("please enter price here");
				priceField.requestFocus();
				validationState=1;
			} else if(desc.equals("")) {
				descField.setError("please enter item descrioption here");
				descField.requestFocus();
				validationState=1;
			} else {
				validationState=0;
			}
			
			if(validationState==0) {
				// SQLiteDatabase.insert returns the new row id, or -1 on failure.
				long recordId = ReminderActivity.this.saveReminder();
				String msg;
				
				if(recordId>0) {
					msg = "Reminder saved successfully...";
		        } else {
		        	msg = "Error, Reminder not saved...";
		        }
				// The dialog's Ok button opens HomeActivity. show() does not block, so the alarm
				// below is scheduled right after the dialog appears.
				final AlertDialog.Builder builder = new AlertDialog.Builder(ReminderActivity.this);
				builder.setTitle("Reminder");
				builder.setMessage(msg);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(ReminderActivity.this, HomeActivity.class);
						ReminderActivity.this.startActivity(intent);
			        }
			    });
				builder.setIcon(R.drawable.reminder1);
				AlertDialog popup = builder.create();
				popup.show();
				
				
				Intent intent = new Intent(ReminderActivity.this, TransactionDetailActivity.class);
        		// The row id is narrowed to int, both for this extra and for the request code
        		// below.
        		intent.putExtra("NotifID", (int)recordId);
        		AlarmManager alarm = (AlarmManager) getSystemService(Activity.ALARM_SERVICE);
        	    // Extras do not count when PendingIntents are matched, so the row id is the request
        	    // code: each reminder keeps its own alarm.
        	    PendingIntent launchIntent = PendingIntent.getActivity(ReminderActivity.this, (int)recordId, intent, 0);
        	    
        	    // schedule the alarm for the selected date and time
        	    Log.d("Date","Date selected is------->dd - mm - yyyy:"+day+"-"+month+"-"+year);
    			// Starts from now and overwrites the fields down to seconds, with the picked
    			// values. Month stays zero-based, consistent with the picker.
    			Calendar calendar = Calendar.getInstance();
				calendar.set(Calendar.YEAR, year);
			    calendar.set(Calendar.MONTH, month);
			    calendar.set(Calendar.DATE, day);
			    calendar.set(Calendar.HOUR_OF_DAY, hour);
			    calendar.set(Calendar.MINUTE, minute);
			    calendar.set(Calendar.SECOND, 0);
			    
			    // RTC_WAKEUP is wall-clock time and wakes the device. A time already in the past
			    // makes AlarmManager deliver the alarm right away.
			    alarm.set(AlarmManager.RTC_WAKEUP,
			    		calendar.getTimeInMillis(),
			    		launchIntent);
        	}
			
		}
		
	};
	
	/**
	 * Leaves without saving anything or scheduling an alarm.
	 */
	private View.OnClickListener cancelClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ReminderActivity.this.finish();
		}
		
	};
	

	/**
	 * Builds the row from the form and the shared date fields, and returns the insert result (row
	 * id or -1). It assumes the save listener's validation has passed, since parseInt would throw
	 * on an invalid price.
	 */
	public long saveReminder() {
    	
    	
    	int price = Integer.parseInt(priceField.getText().toString());
    	String title = titleField.getText().toString();
    	String desc = descField.getText().toString();
    	String date="";
    	
    	// Here the month is made one-based and the result is normalised through yyyy-MM-dd. For
    	// example, month 2 and day 5 give "<year>-3-5", which is stored as "<year>-03-05". If
    	// parsing fails, date stays empty.
    	String dateValue=""+year+"-"+(month+1)+"-"+this.day;
        Log.d("date",	"------------> "+dateValue);
        SimpleDateFormat inFormat  = new SimpleDateFormat("yyyy-MM-dd");
        try {
			date = inFormat.format(inFormat.parse(dateValue));
		} catch (ParseException e) {
			e.printStackTrace();
		}
    	// The time is stored exactly as displayed, for example "02:07 PM", not as the 24-hour
    	// values.
    	String time = timeField.getText().toString();
    	String category = categorySpinner.getSelectedItem().toString();
    	String payMode = payModeSpinner.getSelectedItem().toString();
		// The type spinner always holds the two labels from onCreate, so the stored type is
		// "income" or "expense".
		String drOrCr = addToSpinner.getSelectedItem().toString();
		
		drOrCr = drOrCr.toLowerCase();
		
    	ContentValues values = new ContentValues();
    	values.put("amount", price);
    	values.put("title", title);
    	values.put("desc", desc);
    	values.put("transDate", date);
    	values.put("transTime", time);
    	values.put("category", category);
    	values.put("pay_mode", payMode);
    	values.put("type", drOrCr);
    	// "title" is the null-column hack that insert uses if values were ever empty.
    	long recordId = dbHelper.getWritableDatabase().insert(ExpenseDbHelper.reminderTable, "title", values);
		
		return recordId;
    	
    }

	/**
	 * Copies the picked time into the shared fields used for saving and for the alarm, then
	 * redisplays it with the same 12-hour formatting as onCreate.
	 */
	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {

		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			// The parameter minute shadows the field, so the field is written through
			// ReminderActivity.this.
			ReminderActivity.this.hour = hourOfDay;
	        ReminderActivity.this.minute = minute;
	        String timeValue;
	        
	        String label = " AM";
	        
	        if(hourOfDay >=12) {
	        	label = " PM";
	        }
	        timeValue = String.valueOf(hourOfDay)+":"+String.valueOf(minute)+""; 
	       	Log.d("date",	"------------> "+timeValue);
	       	SimpleDateFormat inFormat  = new SimpleDateFormat("hh:mm");
	        try {
				Date parsed = inFormat.parse(timeValue);
				
				timeField.setText(inFormat.format(parsed)+label);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Stores the picker's date in the shared fields, with the month zero-based as the picker gives
	 * it, and shows it as dd-MMM-yyyy like onCreate does.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year,
				int monthOfYear, int dayOfMonth) {
			ReminderActivity.this.year = view.getYear();
            ReminderActivity.this.month = view.getMonth();
            ReminderActivity.this.day = view.getDayOfMonth();
            String dateValue = String.valueOf(monthOfYear+1)+"-"+String.valueOf(dayOfMonth)+"-"+String.valueOf(year)+""; 
           	Log.d("date",	"------------> "+dateValue);
           	SimpleDateFormat inFormat  = new SimpleDateFormat("MM-dd-yyyy");
            try {
    			Date parsed = inFormat.parse(dateValue);
    			SimpleDateFormat modFormat  = new SimpleDateFormat("dd-MMM-yyyy");
    			dateField.setText(modFormat.format(parsed));
    		} catch (ParseException e) {
    			e.printStackTrace();
    		}
		}
	};


	@Deprecated
	@Override
	protected Dialog onCreateDialog(int id) {
		// The initial picker values are taken from the shared fields only when the dialog is first
		// built. Later openings reuse that dialog with whatever it last held. The time picker uses
		// 24-hour mode.
		switch (id) {
        case 1:
            return new DatePickerDialog(this,
            		dateSetListener,
                        year, month, day);
        case 2:
            return new TimePickerDialog(this,
                    timeSetListener, hour, minute,true);
        default:
            break;
    }
    // Any id other than 1 or 2 yields no dialog.
    return null;
    
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(dbHelper!=null) {
			dbHelper.close();
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		
		if(dbHelper!=null) {
			dbHelper.close();
		}
	}
	
	/**
	 * Renders the pay-mode and type spinners with a single text row in bodyFont.
	 */
	public final class TextSpinnerAdapter extends ArrayAdapter<String> {

		List<String> items;
		public TextSpinnerAdapter(Context context,
				List<String> objects) {
			super(context, R.layout.spinner_single_item, objects);
			this.items=objects;
		}
		
		@Override
		public View getDropDownView(int position, View convertView,  ViewGroup parent) {
			 return( buildView(position, parent) );
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 return( buildView(position, parent) );
		}
		
		/**
		 * Inflates a new row on every call, ignoring convertView, so the closed spinner and its
		 * dropdown share one look.
		 */
		private View buildView(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			
			View itemView = inflater.inflate(R.layout.spinner_single_item,parent,false);
			TextView text = (TextView)itemView.findViewById(R.id.spinnerItem);
			text.setText(items.get(position));
			text.setTypeface(bodyFont);
			return itemView;
		}
		
	}
	/**
	 * Renders categories as text plus an icon, chosen by position from the icons array.
	 */
	public final class CategoryAdapter extends ArrayAdapter<String> {
		List<String> items; int[] icons;
		
		public CategoryAdapter(Context context,
				List<String> objects, int[] icons) {
			super(context, R.layout.spinner_list_item, objects);
			items=objects; this.icons=icons;
		}
		
		@Override
		public View getDropDownView(int position, View convertView,  ViewGroup parent) {
			 return( buildView(position, parent) );
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			 return( buildView(position, parent) );
		}
		
		/**
		 * Builds a new row each time from spinner_list_item, setting its text in bodyFont and then
		 * choosing the icon.
		 */
		private View buildView(int position, ViewGroup parent) {
			LayoutInflater inflater = getLayoutInflater();
			
			View itemView = inflater.inflate(R.layout.spinner_list_item,parent,false);
			TextView text = (TextView)itemView.findViewById(R.id.txtCat);
			text.setText(items.get(position));
			text.setTypeface(bodyFont);
			
			// items beyond the built-in categories get the generic icon
			ImageView imgIcon = (ImageView)itemView.findViewById(R.id.imgIcon);
			if(position<this.icons.length) {
				imgIcon.setImageResource(this.icons[position]);
			} else {
				imgIcon.setImageResource(R.drawable.new_transaction);
			}
			
			return itemView;
		}
		
	}

}
