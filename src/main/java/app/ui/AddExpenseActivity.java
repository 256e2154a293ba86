/*
 * Collects one income or expense entry from a form and stores it as a row in the ExpenseDbHelper
 * transaction table, optionally with a camera photo. onCreate wires the views, fills the date and
 * time fields with the current moment and builds both spinners from a string resource followed by
 * any entries ExpenseDbHelper returns. The picker dialogs and the camera result update shared
 * fields (the selected date parts, photo, capturePending). The save listener reads those fields to
 * validate the form, insert the row, read back its row id, name the picture file after that id and
 * reset the form. The picker dialogs open through showDialog ids 0 and 1, which onCreateDialog
 * handles.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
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
import android.view.View;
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

public class AddExpenseActivity extends Activity {

	/**
	 * Either "income" or "expense", set by the two toggle buttons and written as the row's type
	 * column.
	 */
	private String transactionType;
	private String selectedCategory;
	/**
	 * Date and time the entry will be saved with. selectedMonth is zero-based as in Calendar, so
	 * one is added wherever it is turned into text. The date parts change only when a picked date
	 * is accepted, and all five are reset to now after each save.
	 */
	int selectedYear, selectedMonth, selectedDay, selectedHour,
			selectedMinute;

	ImageButton pictureButton;
	ImageButton datePickButton;
	ImageButton timePickButton;
	Button homeButton;
	Button resetButton;
	Button saveButton;
	Button incomeButton;
	Button expenseButton;

	ImageView pictureView;

	EditText priceField;
	EditText dateField;
	EditText timeField;
	EditText descriptionField;

	Spinner categorySpinner;
	Spinner payModeSpinner;

	Typeface typeface;

	TextView priceLabel;
	TextView dateLabel;
	TextView timeLabel;
	TextView descriptionLabel;
	TextView categoryLabel;
	TextView payModeLabel;
	TextView titleView;

	ExpenseDbHelper dbHelper;
	/**
	 * Highest rowID read back after the last insert; it becomes the number in the picture file
	 * name.
	 */
	long lastRowId = 0;

	/**
	 * 1 while a camera capture is waiting to be saved, else 0. captureListener sets it, and it is
	 * cleared on a cancelled capture and at the start of the picture write.
	 */
	int capturePending = 0;
	/**
	 * Bitmap from the camera result. The file written on save uses this one, not the rounded copy
	 * shown in pictureView.
	 */
	Bitmap photo;
	/**
	 * Set to the picked day in dateSetListener; its time of day is the moment of the pick.
	 */
	Calendar selectedCalendar;
	Calendar currentCalendar;
	/**
	 * Moment onCreate finished; future-date checks measure against it.
	 */
	Calendar referenceCalendar;

	/**
	 * Spinner adapter that pairs each category with an icon by position, so icons[i] belongs to
	 * items[i].
	 */
	public final class CategorySpinnerAdapter extends ArrayAdapter<String> {
		List<String> items;
		int[] icons;

		public CategorySpinnerAdapter(Context context, List<String> items, int []icons) {
			super(context, AppResourceIds.LayoutResourceIds.spinner_list_item , items);
			this.items = items;
			this.icons = icons;
		}

		@Override
		public final View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getItemView(position, parent);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, parent);
		}

		/**
		 * A fresh row is inflated on each call and convertView is not reused, so one layout serves
		 * both the closed spinner and its drop-down.
		 */
		private View getItemView(int position, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					AppResourceIds.LayoutResourceIds.spinner_list_item , parent, false);
			TextView label = (TextView) view.findViewById(AppResourceIds.ViewResourceIds.txtCat);
			label.setText(items.get(position));
			label.setTypeface(typeface);
			
			ImageView icon = (ImageView) view.findViewById(AppResourceIds.ViewResourceIds.imgIcon);
			// onCreate passes eight icons for the resource categories. Position 8 and later, where
			// database categories are appended, get the default drawable.
			if(position < icons.length)
				icon.setImageResource(icons[position]);
			else 
				icon.setImageResource(AppResourceIds.DrawableResourceIds.new_transaction);
			return view;
		}
	}

	/**
	 * Same per-row inflation as CategorySpinnerAdapter, but text only.
	 */
	public final class PayModeSpinnerAdapter extends ArrayAdapter<String> {
		List<String> items;

		public PayModeSpinnerAdapter(Context context, List<String> items) {
			super(context, AppResourceIds.LayoutResourceIds.spinner_single_item , items);
			this.items = items;
		}

		@Override
		public final View getDropDownView(int position, View convertView,
				ViewGroup parent) {
			return getItemView(position, parent);
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup parent) {
			return getItemView(position, parent);
		}

		private View getItemView(int position, ViewGroup parent) {
			View view = getLayoutInflater().inflate(
					AppResourceIds.LayoutResourceIds.spinner_single_item , parent, false);
			TextView label = (TextView) view.findViewById(AppResourceIds.ViewResourceIds.spinnerItem);
			label.setText(items.get(position));
			label.setTypeface(typeface);
			return view;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Must come before setContentView, since window features cannot be requested after content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(AppResourceIds.LayoutResourceIds.activity_add_expences);

		transactionType = "income";

		priceLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtPrice);
		dateLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtDate);
		timeLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtTime);
		descriptionLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtDesc);
		categoryLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtCategory);
		payModeLabel = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtPaymode);
		titleView = (TextView) findViewById(AppResourceIds.ViewResourceIds.txtTitle);

		priceLabel.setTypeface(typeface);
		dateLabel.setTypeface(typeface);
		timeLabel.setTypeface(typeface);
		descriptionLabel.setTypeface(typeface);
		categoryLabel.setTypeface(typeface);
		payModeLabel.setTypeface(typeface);
		titleView.setTypeface(typeface);
		
		incomeButton = (Button) findViewById(AppResourceIds.ViewResourceIds.btn_income);
		expenseButton = (Button) findViewById(AppResourceIds.ViewResourceIds.btn_expence);
		
		// The toggles are exclusive: each tap sets transactionType and swaps both backgrounds so
		// only the chosen one shows its on drawable.
		incomeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				transactionType = "income";
				
				incomeButton
				.setBackgroundResource(AppResourceIds.DrawableResourceIds.tr_income_on);
			
				expenseButton
				.setBackgroundResource(AppResourceIds.DrawableResourceIds.tr_expense_off);
			}
		});
		
		expenseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				transactionType = "expense";
				
				incomeButton
				.setBackgroundResource(AppResourceIds.DrawableResourceIds.tr_income_off);
				
				expenseButton
				.setBackgroundResource(AppResourceIds.DrawableResourceIds.tr_expense_on);
			}
		});

		pictureView = (ImageView) findViewById(AppResourceIds.ViewResourceIds.picture);

		priceField = (EditText) findViewById(AppResourceIds.ViewResourceIds.price);
		priceField.requestFocus();
		
		categorySpinner = (Spinner) findViewById(AppResourceIds.ViewResourceIds.category);
		payModeSpinner = (Spinner) findViewById(AppResourceIds.ViewResourceIds.payMode);
		dateField = (EditText) findViewById(AppResourceIds.ViewResourceIds.date);
		timeField = (EditText) findViewById(AppResourceIds.ViewResourceIds.time);
		descriptionField = (EditText) findViewById(AppResourceIds.ViewResourceIds.desc);

		priceField.setTypeface(typeface);
		dateField.setTypeface(typeface);
		timeField.setTypeface(typeface);
		descriptionField.setTypeface(typeface);

		saveButton = (Button) findViewById(AppResourceIds.ViewResourceIds.save);
		homeButton = (Button) findViewById(AppResourceIds.ViewResourceIds.home);
		resetButton = (Button) findViewById(AppResourceIds.ViewResourceIds.reset);
		pictureButton = (ImageButton) findViewById(AppResourceIds.ViewResourceIds.btnPicture);
		datePickButton = (ImageButton) findViewById(AppResourceIds.ViewResourceIds.datePick);
		timePickButton = (ImageButton) findViewById(AppResourceIds.ViewResourceIds.timePick);

		// The listener fields are initialised when the activity is constructed, so they are
		// non-null by the time onCreate attaches them.
		datePickButton.setOnClickListener(datePickListener);
		timePickButton.setOnClickListener(timePickListener);
		pictureButton.setOnClickListener(captureListener);
		saveButton.setOnClickListener(saveListener);
		homeButton.setOnClickListener(homeListener);
		resetButton.setOnClickListener(resetListener);

		// The form opens dated now. These parts feed the picker dialogs' starting values and are
		// the saved date if no other day is picked.
		currentCalendar = Calendar.getInstance();
		selectedYear = currentCalendar.get(Calendar.YEAR);
		selectedMonth = currentCalendar.get(Calendar.MONTH);
		selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

		selectedHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
		selectedMinute = currentCalendar.get(Calendar.MINUTE);

		String formattedDate = (new StringBuilder()
				.append(selectedDay).append("-").append(selectedMonth + 1)
				.append("-").append(selectedYear)).toString();

		// The field shows currentCalendar as dd-MMM-yyyy, with the month abbreviated in the
		// default locale. The text is set only if the dd-MM-yyyy parse of the built string
		// succeeds.
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
		SimpleDateFormat df = null;
		try {
			dateFormat.parse(formattedDate);
			df = new SimpleDateFormat("dd-MMM-yyyy");
			dateField.setText(df.format(currentCalendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The 24-hour value picks the suffix: 12 to 23 gives PM, 0 to 11 gives AM.
		String am_pm;
		if (selectedHour >= 12)
			am_pm = " PM";
		else
			am_pm = " AM";

		// The hh pattern shows hours 1 to 12. Hour 14, minute 5 builds "14:5", which lenient
		// parsing reads as 2:05 in the afternoon and formats as "02:05", giving "02:05 PM". Hour
		// 0, minute 5 gives "12:05 AM".
		String formatedTime = (new StringBuilder().append(selectedHour).append(
				":").append(selectedMinute)).toString();
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
		Date time = null;
		try {
			time = timeFormat.parse(formatedTime);
			timeField.setText(new StringBuilder().append(timeFormat.format(time)).append(am_pm).toString());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		dbHelper = new ExpenseDbHelper(this);

		// section for category resource

		String newCategories[] = dbHelper.getCategories();

		int icons[] = {AppResourceIds.DrawableResourceIds.movies,AppResourceIds.DrawableResourceIds.food,
				AppResourceIds.DrawableResourceIds.medical_icon,
				AppResourceIds.DrawableResourceIds.clothes,
				AppResourceIds.DrawableResourceIds.gift,
				AppResourceIds.DrawableResourceIds.auto,
				AppResourceIds.DrawableResourceIds.travel,
				AppResourceIds.DrawableResourceIds.stationary
		};

		// Spinner entries are the resource array first, then database categories in the order
		// returned; a null array from getCategories adds nothing.
		List<String> categories = new ArrayList<String>();
		String categoryDisplay[] = getResources().getStringArray(AppResourceIds.SettingsResourceIds.category);

		for (int i = 0; i < categoryDisplay.length; i++)
			categories.add(categoryDisplay[i]);
		
		if (newCategories != null) {
			for (int i = 0; i < newCategories.length; i++)
				categories.add(newCategories[i]);
		}

		CategorySpinnerAdapter categoryAdapter = new CategorySpinnerAdapter(this, categories, icons);
		categoryAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		categoryAdapter.notifyDataSetChanged();
		categorySpinner.setAdapter(categoryAdapter);

		// section for payment mode
		String newPayModes[] = dbHelper.getPayModes();

		// Same layout of entries as categories: resource pay modes first, then any from the
		// database.
		List<String> payModes = new ArrayList<String>();
		String payModeDisplay[] = getResources().getStringArray(AppResourceIds.SettingsResourceIds.pay_mode);

		for (int i = 0; i < payModeDisplay.length; i++)
			payModes.add(payModeDisplay[i]);
		
		if (newPayModes != null) {
			for (int i = 0; i < newPayModes.length; i++)
				payModes.add(newPayModes[i]);
		}

		PayModeSpinnerAdapter payModeAdapter = new PayModeSpinnerAdapter(this, payModes);
		payModeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		payModeAdapter.notifyDataSetChanged();
		payModeSpinner.setAdapter(payModeAdapter);

		// Taken last, so the future-date check counts from when the form was opened, not from each
		// pick.
		referenceCalendar = Calendar.getInstance();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ids 0 and 1 come from datePickListener and timePickListener; any other id yields null.
		// Activity caches the dialog created for each id, so later showDialog calls reuse it
		// rather than rebuilding it from the current selected values.
		switch (id) {
		case 0:
			return new DatePickerDialog(this, dateSetListener, selectedYear,
					selectedMonth, selectedDay);
		case 1:
			// returns a new TimePickerDialog
			return new TimePickerDialog(this, timeSetListener, selectedHour,
					selectedMinute, true);
		default:
			break;
		}
		return null;
	}

	private View.OnClickListener resetListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Clears only price, description and both spinners. Date, time, transaction type and
			// any pending photo stay as they were.
			priceField.setText("");
			descriptionField.setText("");
			categorySpinner.setSelection(0);
			payModeSpinner.setSelection(0);
			priceField.requestFocus();
		}
	};

	private View.OnClickListener datePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// display the dialog
			showDialog(0);
		}
	};

	private View.OnClickListener timePickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// display the dialog
			showDialog(1);
		}
	};

	private TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		// the callback received when the user "sets" the time in the dialog
		@Override
		public void onTimeSet(TimePicker view, int hour, int minute) {
			// The time is stored at once, and the field text is built the same way as in onCreate.
			selectedHour = hour;
			selectedMinute = minute;
			String am_pm;
			String timeString = (new StringBuilder().append(hour).append(":").append(minute)).toString();

			if (selectedHour >= 12)
				am_pm = " PM";
			else
				am_pm = " AM";

			SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
			Date time = null;
			try {
				time = timeFormat.parse(timeString);
				String showTime = timeFormat.format(time);
				timeField.setText(new StringBuilder().append(showTime).append(am_pm).toString());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	};

	private DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			selectedCalendar = Calendar.getInstance();
			selectedCalendar.set(year, monthOfYear, dayOfMonth);

			// Difference in whole days, truncated. A pick later today gives
			// a few hours, so 0, and is accepted. A pick tomorrow gives at least 24h, so 1, and is
			// rejected. selectedCalendar keeps the current time of day, so only the day decides.
			long dayDiff = (selectedCalendar.getTimeInMillis() - referenceCalendar
					.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;

			// On a rejected day the selected parts keep their old values, and pressing Ok shows
			// the date dialog again.
			if (dayDiff > 0) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddExpenseActivity.this);
				builder.setTitle("Date");
				builder.setMessage("You have select future date."
						+ "Plz select current date or previous.");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								showDialog(0);
							}
						});
				builder.create().show();
			}

			else {
				// Only an accepted date is kept for the save.
				selectedYear = year;
				selectedMonth = monthOfYear;
				selectedDay = dayOfMonth;

				String dateString = (new StringBuilder().append(selectedDay)
						.append("-").append(selectedMonth + 1).append("-")
						.append(selectedYear)).toString();

				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat df = null;
				try {
					dateFormat.parse(dateString);
					// The field text comes from selectedCalendar as dd-MMM-yyyy, and is set only
					// when the dd-MM-yyyy parse succeeds.
					df = new SimpleDateFormat("dd-MMM-yyyy");
					dateField.setText(df.format(selectedCalendar.getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		}
	};

	private View.OnClickListener captureListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Marks that a photo should be written out on the next successful save, unless the
			// capture is cancelled.
			capturePending = 1;
			// The result comes back to onActivityResult under request code 1888, which must match
			// the check there.
			Intent capturer = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(capturer, 1888);
		}
	};

	private View.OnClickListener homeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Starts HomeActivity without finishing this one, so going back returns to the form.
			Intent next = new Intent(AddExpenseActivity.this, HomeActivity.class);
			startActivity(next);
		}
	};

	private View.OnClickListener saveListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The regex test comes before Long.parseLong, so parsing only ever sees digits. "007"
			// passes and is stored as 7; "2147483648" matches but exceeds Integer.MAX_VALUE; ""
			// and "12.5" fail the regex. Passing both checks means the Integer.parseInt below
			// cannot throw.
			int error = 0, amount;
			String price, date, desc;
			price = priceField.getText().toString();
			date = dateField.getText().toString();
			desc = descriptionField.getText().toString();

			// Only the first empty field in order price, date, description, or a price that is not a
			// whole number within int range, is flagged per tap.
			if (!price.matches("0*\\d{1,10}") || Long.parseLong(price) > Integer.MAX_VALUE) {
				priceField.setError("please enter price here");
				priceField.requestFocus();
				error = 1;
			} else if (date.equals("")) {
				dateField.setError("please select date here");
				error = 1;
			} else if (desc.equals("")) {
				descriptionField.setError("please enter item descrioption here");
				descriptionField.requestFocus();
				error = 1;
			}
			if (error == 0) {
				amount = Integer.parseInt(priceField.getText().toString());
				selectedCategory = (String) categorySpinner.getSelectedItem();

				// The stored date comes from the selected parts, not the field text. Month index 2
				// and day 5 build "-3-5", which yyyy-MM-dd parses and formats back zero-padded as
				// "-03-05". If parsing failed, the column would get an empty string.
				String dateValue = (new StringBuilder().append(selectedYear)
						.append("-").append(selectedMonth + 1).append("-")
						.append(selectedDay)).toString();
				SimpleDateFormat storedFormat = new SimpleDateFormat("yyyy-MM-dd");
				String storedDate = "";
				try {
					Date newDate = storedFormat.parse(dateValue);
					storedDate = storedFormat.format(newDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The time is stored as the field's display text with its AM/PM suffix, not as the
				// selected hour and minute.
				String time = timeField.getText().toString();
				String description = descriptionField.getText().toString();
				String payMode = payModeSpinner.getSelectedItem().toString();
				// insert into database
				ContentValues values = new ContentValues();
				values.put("amount", amount);
				values.put("category", selectedCategory);
				values.put("tdate", storedDate);
				values.put("ttime", time);
				values.put("desc", description);
				values.put("pay_mode", payMode);
				values.put("type", transactionType);
				// "desc" is the nullColumnHack argument of SQLiteDatabase.insert. The new row's id
				// is taken from the query below.
				dbHelper.getWritableDatabase().insert(ExpenseDbHelper.transTable, "desc", values);
				dbHelper.close();

				// get last id value
				long lastId = 0;
				// Takes the largest rowID in the table as the row just inserted.
				String query = "SELECT rowID from " + ExpenseDbHelper.transTable + " order by rowID DESC limit 1";
				Cursor cursor = dbHelper.getWritableDatabase().rawQuery(query, null);
				if (cursor != null && cursor.moveToFirst()) {
					lastId = cursor.getLong(0); // The 0 is the column index, we only have 1 column, so the index is 0
				}
				dbHelper.close();
				cursor.close();
				
				lastRowId = lastId;
				
				String saved = "Transasction saved successfully";
				// The flag is cleared before writing, so a failed write is not retried on the next
				// save. Any exception while writing leaves the "not its picture" message. A
				// failure only in the gallery insert, after the message is reset, still reports
				// success.
				if (capturePending != 0) {
					try {
						capturePending = 0;
						// The dialog says so until the picture file below is written.
						saved = "Transaction saved, but not its picture";

						String path = Environment.getExternalStorageDirectory().toString();
						
						// mkdirs returns false without error when the folder already exists.
						File folder = new File(path + "/DailyExpense");
						folder.mkdirs();

						// The file is named after the row, so row 42 gives image42.png.
						File file = new File(path + "/DailyExpense", "image" + lastRowId + ".png");
						FileOutputStream fOut = new FileOutputStream(file);

						try {
							// PNG is lossless, so the quality argument 100 has no effect here.
							photo.compress(Bitmap.CompressFormat.PNG, 100, fOut);
							fOut.flush();
						} finally {
							// The finally block closes the stream even if compress or flush
							// throws.
							fOut.close();
						}
						saved = "Transasction saved successfully";

						// Also registers the image with MediaStore so it appears among the
						// device's images.
						MediaStore.Images.Media.insertImage(getContentResolver(),file.getAbsolutePath(), file.getName(), file.getName());

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// After the insert, the form is cleared and its date and time reset to now as in
				// onCreate; transactionType is kept.
				priceField.setText("");
				descriptionField.setText("");
				categorySpinner.setSelection(0);
				payModeSpinner.setSelection(0);

				currentCalendar = Calendar.getInstance();
				selectedYear = currentCalendar.get(Calendar.YEAR);
				selectedMonth = currentCalendar.get(Calendar.MONTH);
				selectedDay = currentCalendar.get(Calendar.DAY_OF_MONTH);

				selectedHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
				selectedMinute = currentCalendar.get(Calendar.MINUTE);

				String formattedDate = (new StringBuilder().append(selectedDay)
						.append("-").append(selectedMonth + 1).append("-")
						.append(selectedYear)).toString();

				SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat df = null;
				try {
					dateFormat.parse(formattedDate);
					df = new SimpleDateFormat("dd-MMM-yyyy");
					dateField.setText(df.format(currentCalendar.getTime()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				String am_pm;
				if (selectedHour >= 12)
					am_pm = " PM";
				else
					am_pm = " AM";

				String formatedTime = (new StringBuilder().append(selectedHour)
						.append(":").append(selectedMinute)).toString();
				SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm");
				Date parsedTime = null;
				try {
					parsedTime = timeFormat.parse(formatedTime);
					timeField.setText(new StringBuilder().append(timeFormat.format(parsedTime)).append(am_pm).toString());
				} catch (ParseException e) {
					e.printStackTrace();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(
						AddExpenseActivity.this);
				builder.setTitle("Add Transaction");
				builder.setMessage(saved);

				// Ok opens HomeActivity; this dialog is the only confirmation of the save.
				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent next = new Intent(
										AddExpenseActivity.this,
										HomeActivity.class);
								startActivity(next);
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for this request code carries a photo.
		if (requestCode == 1888 && resultCode == RESULT_OK) {
			pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
			// With no output file given, the camera returns its bitmap in the "data" extra.
			photo = (Bitmap) data.getExtras().get("data");

			// draw the captured photo with rounded corners
			Bitmap bitmap = photo;

			// Builds a rounded-corner copy for display. A transparent ARGB_8888 canvas gets a
			// filled rounded rectangle of radius 20 px. SRC_IN then draws the photo only where
			// that shape has alpha, so the corners stay transparent and the mask colour never
			// shows.
			Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
					bitmap.getHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(output);

			final Paint paint = new Paint();
			final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
			final RectF rectF = new RectF(rect);
			final float roundPx = 20;

			paint.setAntiAlias(true);
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(0xff424242);
			canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, rect, rect, paint);

			pictureView.setImageBitmap(output);
		} else if (requestCode == 1888) {
			// A cancelled capture has no photo of its own to save.
			capturePending = 0;
		}
	}
}
