/*
 * Shows stored transactions of one type, income or expense, as cards grouped by date, category,
 * pay mode or month, with a footer total for that type. onCreate reads the grouping from the
 * launching intent and builds the income cards through populateList, which the two tab buttons
 * call again with their own type. Tapping a row stores its id in selectedId and shows managed
 * dialog 1, filled by onPrepareDialog from dbHelper.getRecord; its delete path removes the record,
 * rereads both totals and rebuilds the cards. Each rebuild closes and replaces dbHelper, and
 * onDestroy closes what remains open.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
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
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import app.ui.AppResourceIds.DrawableResourceIds;
import app.ui.AppResourceIds.LayoutResourceIds;
import app.ui.AppResourceIds.StyleResourceIds;
import app.ui.AppResourceIds.ViewResourceIds;

public class TransactionHistoryActivity extends Activity {
    TextView titleText,footerTitle,footerAmount;
    /**
     * groupCursor lists the distinct group values for the current rebuild and is closed at the end
     * of populateList; recordCursor holds the record shown in the dialog.
     */
    Cursor groupCursor;
    Cursor recordCursor;
    Typeface font;
    Button incomeButton,expenseButton,backButton,homeButton;
    /**
     * Grouping name from the intent's filter extra, reused by both tab buttons and by the rebuild
     * after a delete.
     */
    String sortby;
    /**
     * Points only to the adapter of the last card built; each card's ListView keeps its own
     * adapter.
     */
    TransactionAdapter adapter;
    ExpenseDbHelper dbHelper;
    /**
     * totalIncome and totalExpense cache the footer totals; year, month and day are set from the
     * record date each time the dialog is prepared.
     */
    int totalIncome,totalExpense,year,day,month;
    /**
     * Row id text of the last tapped transaction, copied from the row's rowID view and later
     * parsed as an int.
     */
    String selectedId;
    /**
     * Values stored in the type column of trans; populateList passes one of them as the query
     * parameter.
     */
    private static String incomeType = "income", expenseType="expense";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_history);
        titleText = (TextView) findViewById(ViewResourceIds.txtLabel);
        // Created before the totals below are read; populateList later closes it and opens a new
        // one on every rebuild.
        dbHelper = new ExpenseDbHelper(this);
        // A managed dialog restored after a rotation is prepared again with the tapped row's id.
        if (savedInstanceState != null)
            selectedId = savedInstanceState.getString("selectedId");
        // Both totals are read here and again after a delete. The income and expense buttons show
        // these stored values rather than querying again.
        totalIncome = dbHelper.getIncomeTotal();
        totalExpense = dbHelper.getExpenseTotal();
        footerTitle = (TextView)findViewById(ViewResourceIds.footerLabel);
        footerAmount = (TextView)findViewById(ViewResourceIds.footerLabel1);
        // The screen opens on the income tab, so the footer starts with the income label and
        // total.
        footerTitle.setText("Total Income :");
        footerAmount.setText("Rs. "+totalIncome);
        footerTitle.setTypeface(font);
        footerAmount.setTypeface(font);
        // The launching intent must carry extras with "filter" set to "Date", "Category", "Mode"
        // or "Month". With no extras, extras is null. Any other value leaves the title text unchanged.
        Bundle extras = getIntent().getExtras();
        sortby = extras.getString("filter");
        // Builds the income cards first, matching the footer; the title is set afterwards from the
        // same filter value.
        populateList(sortby,incomeType);
        if (sortby.equals("Date")) {
            titleText.setText("Date wise transactions");
        }
        else if(sortby.equals("Category")) {
            titleText.setText("Category wise transactions");
        }
        else if(sortby.equals("Mode")) {
            titleText.setText("Pay Mode wise transactions");
        }
        else if(sortby.equals("Month")) {
            titleText.setText("Month wise transactions");
        }
        titleText.setTypeface(font);

        incomeButton = (Button)findViewById(ViewResourceIds.btn_income);
        expenseButton = (Button)findViewById(ViewResourceIds.btn_expence);
        // Selecting income swaps both tab backgrounds, rebuilds every card for the income type and
        // restores the income footer.
        incomeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                incomeButton.setBackgroundResource(DrawableResourceIds.hs_income_on);
                expenseButton.setBackgroundResource(DrawableResourceIds.hs_expense_off);
                populateList(sortby,incomeType);
                footerTitle.setText("Total Income :");
                footerAmount.setText("Rs. "+totalIncome);

            }
        });

        expenseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                incomeButton.setBackgroundResource(DrawableResourceIds.hs_income_off);
                expenseButton.setBackgroundResource(DrawableResourceIds.hs_expense_on);
                // Same steps as the income tab with the expense type, giving red sums in each card
                // and the expense footer.
                populateList(sortby,expenseType);
                footerTitle.setText("Total Expense :");
                footerAmount.setText("Rs. "+totalExpense);

            }
        });

        backButton = (Button)findViewById(ViewResourceIds.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        homeButton = (Button)findViewById(ViewResourceIds.home);
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts HomeActivity and finishes this one, so it is removed from the back stack.
                Intent intent = new Intent(TransactionHistoryActivity.this,HomeActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Rebuilds rootView with one card per distinct value of the groupBy column, taken from rows
     * whose type column equals type. groupBy maps Date to tdate, Category to category, Mode to
     * pay_mode, and Month to the two-digit month of tdate.
     */
    public void populateList(String groupBy,String type) {
        LinearLayout rootLayout = (LinearLayout)findViewById(ViewResourceIds.rootView);
        // Clearing first makes a tab switch or a refresh after a delete replace the cards instead
        // of appending to them. The old cards' list cursors and the old helper are closed first.
        for (int i = 0; i < rootLayout.getChildCount(); i++)
            ((TransactionAdapter) ((ListView) ((LinearLayout) rootLayout.getChildAt(i)).getChildAt(1)).getAdapter()).changeCursor(null);
        rootLayout.removeAllViews();
        rootLayout.refreshDrawableState();
        dbHelper.close();
        // The cursors opened below all come from this new helper's database.
        dbHelper = new ExpenseDbHelper(this);
        String sortbyColumn = "";
        // Maps the grouping name to the column used for grouping; Month maps to the alias month
        // produced by strftime in the query below.
        if (groupBy.equals("Date")) {
            sortbyColumn =  "tdate";
        }
        else if(groupBy.equals("Category")) {
            sortbyColumn = "category";
        }
        else if(groupBy.equals("Mode")) {
            sortbyColumn = "pay_mode";
        }
        else if(groupBy.equals("Month")) {
            sortbyColumn = "month";
        }
        String query;
        // Month groups by strftime('%m',tdate), the two-digit month such as 03, so the same month
        // of different years shares one card; Date groups are ordered newest first, Category and
        // Mode groups in ascending order.
        if (sortbyColumn.equals("month"))
            query = "select strftime('%m',tdate) as month from trans where type=? group by  strftime('%m',tdate);";
        else if (sortbyColumn.equals("tdate"))
            query = "select "+sortbyColumn+" from trans where type=?  group by "+sortbyColumn+" order by "+sortbyColumn +" desc";
        else
        query = "select "+sortbyColumn+" from trans where type=?  group by "+sortbyColumn+" order by "+sortbyColumn ;
        // Only the type is bound as a parameter; the column name is one of the fixed names above,
        // written into the SQL text.
        groupCursor = dbHelper.getReadableDatabase().rawQuery(query, new String[]{String.valueOf(type)});
        Log.d("Rows", "------> Total rows count::" + groupCursor.getCount());
        // When no row has this type, the loop is skipped and rootView stays empty.
        if (groupCursor.moveToFirst()) {
            do
            {   LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(10, 5, 10,5);

                LinearLayout parentLayout = new LinearLayout(this);
                parentLayout.setLayoutParams(params);
                parentLayout.setOrientation(LinearLayout.VERTICAL);
                parentLayout.setBackgroundResource(DrawableResourceIds.form_background_full_rounded);

                TableLayout table = new TableLayout(this);
                TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.MATCH_PARENT);
                tableLayoutParams.setMargins(0, 0, 1, 0);
                table.setLayoutParams(tableLayoutParams);

                TableRow tableRow = new TableRow(this);
                TableRow.LayoutParams tableRowParams = new TableRow.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,TableLayout.LayoutParams.WRAP_CONTENT,1.0f);
                tableRow.setLayoutParams(tableRowParams);
                tableRow.setBackgroundResource(DrawableResourceIds.table_heading);
                TextView headerText = new TextView(this);
                // The header text is replaced with the group value once it has been read below.
                headerText.setText("Date");
                headerText.setPadding(8,2,2,2);
                headerText.setTextAppearance(getApplicationContext(),StyleResourceIds.headerText);
                headerText.setTextSize(16);
                headerText.setTextScaleX(1.5f);
                headerText.setTypeface(font);
                tableRow.addView(headerText);
                table.addView(tableRow);



                TableRow listRow = new TableRow(this);
                // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top
                // two bits hold the mode; with AT_MOST the list measures to its full content
                // height.
                ListView listView = new ListView(this) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        // Inside the ScrollView the card's list takes the height of all its rows.
                        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
                    }
                };

                listRow.setLayoutParams(tableRowParams);
                // bindView writes each row's rowid into its rowID view; the tap reads it back into
                // selectedId, and showDialog(1) creates the dialog once and prepares it on every
                // showing.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        TextView idView = (TextView)view.findViewById(ViewResourceIds.rowID);
                        selectedId = idView.getText().toString();
                        showDialog(1);
                    }
                });


                // getColumnIndex looks the value up by sortbyColumn, which for Month is the alias
                // month; for Month a value looks like 03, for Date it is the stored tdate text.
                String columnString = groupCursor.getString(groupCursor.getColumnIndex(sortbyColumn));
                Log.d("Column", "------ month column string:"+columnString);
                String listQuery;
                // For Month the filter compares strftime('%m',tdate) with the group value, the
                // same expression the group query used.
                if (sortbyColumn.equals("month"))
                    listQuery = "select rowid, id as _id,category,tdate,desc,amount,type from "+ExpenseDbHelper.transTable+" where strftime('%m',tdate)=? and type=?";
                else
                    listQuery = "select rowid, id as _id,category,tdate,desc,amount,type from "+ExpenseDbHelper.transTable+" where "+sortbyColumn+"=? and type=?";
                // This cursor belongs to the card's adapter and stays open while the card shows;
                // the next rebuild's clearing loop releases it through changeCursor(null).
                Cursor listCursor = dbHelper.getReadableDatabase().rawQuery(listQuery,new String[]{String.valueOf(columnString), String.valueOf(type)});
                adapter = new TransactionAdapter(this,listCursor,groupBy);
                headerText.setText(columnString);
                listView.setAdapter(adapter);
                listView.setSelector(DrawableResourceIds.list_item_background);

                //Sum Table
                TableRow sumTableRow = new TableRow(this);
                sumTableRow.setPadding(5,0,5,2);
                sumTableRow.setLayoutParams(tableRowParams);
                // tableRowParams is one shared object, so setting span here also changes it for
                // the header row, listRow and sumTableRow that were given it earlier, and for
                // sumLabel.
                tableRowParams.span = 2;
                TextView sumLabel = new TextView(this);
                TextView sumAmount = new TextView(this);
                sumLabel.setLayoutParams(tableRowParams);
                sumLabel.setTextAppearance(this, StyleResourceIds.bodyText);
                sumAmount.setTextAppearance(this,StyleResourceIds.bodyText);
                sumLabel.setTextColor(Color.parseColor("#228822"));
                sumAmount.setTextColor(Color.parseColor("#228822"));

                // Income cards keep the green color; expense cards replace it with red. Each sum
                // is read by dbHelper for this card's group column and value.
                if (type.equals(incomeType)) {
                   int sum =  dbHelper.getIncomeSum(sortbyColumn,columnString);
                    sumLabel.setText("Total Income:");
                    sumAmount.setText("Rs."+sum);
                    sumLabel.setTextColor(Color.parseColor("#228822"));
                    sumAmount.setTextColor(Color.parseColor("#228822"));
                }
                else {
                    int sum =  dbHelper.getExpenseSum(sortbyColumn,columnString);
                    sumLabel.setText("Total Expense:");
                    sumAmount.setText("Rs."+sum);
                    sumLabel.setTextColor(Color.RED);
                    sumAmount.setTextColor(Color.RED);
                }
                sumTableRow.addView(sumLabel);
                sumTableRow.addView(sumAmount);

                parentLayout.addView(table);
                parentLayout.addView(listView);
                TableLayout sumTable = new TableLayout(this);
                sumTable.addView(sumTableRow);
                parentLayout.addView(sumTable);


                // Cards are appended in the order the group query returned its rows.
                rootLayout.addView(parentLayout);


            }  while (groupCursor.moveToNext());
        }
        // Every group value was copied to a string, so the group cursor is no longer needed once
        // the cards exist.
        if (!groupCursor.isClosed())
        {
            groupCursor.close();
        }
    }




    /**
     * Creates managed dialog 1 as an AlertDialog with no content; any other id returns null. Its
     * body is set in onPrepareDialog.
     */
    @Deprecated
    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;
        switch (id) {

            case 1:
                LayoutInflater inflater = LayoutInflater.from(this);
                inflater.inflate(LayoutResourceIds.show_transaction_dailog, null);

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                dialog = builder.create();
                // Creates the alert now, so onPrepareDialog's content is not replaced on first show.
                dialog.create();

                break;

        }
            return dialog;
    }

    @Deprecated
    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        switch (id) {
            case 1:
                final AlertDialog alertDialog = (AlertDialog)dialog;
                // Replaces the alert's body with the transaction layout; the views found below
                // come from this layout.
                alertDialog.setContentView(LayoutResourceIds.show_transaction_dailog);
                LinearLayout rootLayout = (LinearLayout) alertDialog.findViewById(ViewResourceIds.dialog_root);
                // Sets font on TextViews that are direct children of dialog_root or children of a
                // LinearLayout directly inside it; views nested deeper are left alone.
                for (int i = 0; i < rootLayout.getChildCount(); i++) {
                    View v = rootLayout.getChildAt(i);
                    if (v instanceof TextView)
                        ((TextView) v).setTypeface(font);
                    if (v instanceof  LinearLayout) {
                        LinearLayout linearLayout = (LinearLayout)v;
                        for (int j = 0; j < linearLayout.getChildCount();j++) {
                            View childView = linearLayout.getChildAt(j);
                            Log.d("View","----->"+childView.getClass());
                            if (childView instanceof TextView) {
                                ((TextView) childView).setTypeface(font);
                            }
                        }
                    }
                    Log.d("View","----->"+v.getClass());
                }
                // selectedId comes from a rowID text set from an int, or from saved state; text
                // that is not a number makes parseInt throw.
                int idtoLook = Integer.parseInt(selectedId);
                final Cursor cursor = dbHelper.getRecord(idtoLook);
                // The previous showing's record cursor is done with; the last one is closed in
                // onDestroy.
                if (recordCursor != null)
                    recordCursor.close();
                recordCursor = cursor;

                // With no record for the id, the fields keep what the freshly set layout gives
                // them, while the buttons below are still wired.
                if (cursor.moveToFirst()) {
                    TextView txtCat = (TextView)alertDialog.findViewById(ViewResourceIds.txtCat);
                    TextView txtDesc = (TextView) alertDialog.findViewById(ViewResourceIds.txtDesc);
                    TextView txtDate = (TextView)alertDialog.findViewById(ViewResourceIds.txtDate);
                    TextView txtTime = (TextView)alertDialog.findViewById(ViewResourceIds.txtTime);
                    TextView txtPrice = (TextView) alertDialog.findViewById(ViewResourceIds.txtPrice);
                    TextView txtMode = (TextView)alertDialog.findViewById(ViewResourceIds.txtMode);
                    txtCat.setText(cursor.getString(cursor.getColumnIndex("category")));
                    txtDesc.setText(cursor.getString(cursor.getColumnIndex("desc")));
                    txtCat.setTypeface(font);
                    txtDate.setTypeface(font);
                    txtTime.setTypeface(font);
                    txtPrice.setTypeface(font);
                    txtDesc.setTypeface(font);
                    txtMode.setTypeface(font);
                    // tdate is read in yyyy-MM-dd form and shown as dd-MMM-yyyy with the month as
                    // a short name; if parsing fails the date field is left unset and year, month
                    // and day keep earlier values.
                    String date = cursor.getString(cursor.getColumnIndex("tdate"));
                    Log.d("date", "------------> "+date);
                    String inputFormat = "yyyy-MM-dd";
                    SimpleDateFormat dateFormat  = new SimpleDateFormat(inputFormat);
                    try {
                        Date dateObject = dateFormat.parse(date);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(dateObject);
                        year = cal.get(Calendar.YEAR);
                        // Calendar.MONTH is zero-based, so month holds 0 for January through 11
                        // for December.
                        month = cal.get(Calendar.MONTH);
                        day = cal.get(Calendar.DAY_OF_MONTH);
                        dateFormat.applyPattern("dd-MMM-yyyy");
                        txtDate.setText(dateFormat.format(dateObject));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    txtTime.setText(cursor.getString(cursor.getColumnIndex("ttime")));
                    // amount is read with getInt, so it shows as a whole number.
                    txtPrice.setText(String.valueOf(cursor.getInt(cursor.getColumnIndex("amount"))));
                    txtMode.setText(cursor.getString(cursor.getColumnIndex("pay_mode")));
                }
                Button editBtn = (Button)alertDialog.findViewById(ViewResourceIds.editBtn);
                Button deleteBtn = (Button)alertDialog.findViewById(ViewResourceIds.delBtn);
                Button cancelBtn = (Button)alertDialog.findViewById(ViewResourceIds.cancelBtn);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                    }
                });

                editBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TransactionHistoryActivity.this,EditTransactionActivity.class);
                        // The id goes to EditTransactionActivity as a string extra under transID;
                        // this dialog closes after the activity starts.
                        intent.putExtra("transID", selectedId);
                        startActivity(intent);
                        alertDialog.dismiss();
                    }
                });

                deleteBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting asks for confirmation in a second alert; only its Ok button
                        // changes data.
                        AlertDialog.Builder alert = new AlertDialog.Builder(TransactionHistoryActivity.this);
                        alert.setTitle("Delete Transation");
                        alert.setMessage("Are you sure?");
                        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dbHelper.deleteRecord(Integer.parseInt(selectedId));
                                // Both totals are reread since the deleted row changes one of
                                // them; the cards are rebuilt for the deleted record's type, read
                                // from this showing's cursor.
                                totalIncome = dbHelper.getIncomeTotal();
                                totalExpense = dbHelper.getExpenseTotal();
                                populateList(sortby,cursor.getString(cursor.getColumnIndex("type")));
                                // The footer amount is the reread total for that same type.
                                footerAmount.setText("Rs. "+(cursor.getString(cursor.getColumnIndex("type")).equals(incomeType) ? totalIncome : totalExpense));
                                alertDialog.dismiss();
                            }
                        });

                        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

                        alert.setIcon(DrawableResourceIds.delete_transaction);
                        alert.show();

                    }
                });
                break;
        }
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the read in onCreate, so selectedId survives the activity being recreated.
        outState.putString("selectedId", selectedId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the last group cursor, the last record cursor and the helper when the activity
        // ends.
        if (groupCursor != null)
            groupCursor.close();
        if (recordCursor != null)
            recordCursor.close();
        if (dbHelper != null)
            dbHelper.close();
    }

    @Override
    protected void finalize() throws Throwable {
        // Repeats part of onDestroy's cleanup when the garbage collector finalizes the activity.
        super.finalize();
        if (groupCursor != null)
            groupCursor.close();
        if (dbHelper != null)
            dbHelper.close();
    }

    /**
     * Binds one transaction row. groupBy holds the grouping name, not a type.
     */
    final class TransactionAdapter extends InflatingCursorAdapter {

        /**
         * Grouping name as passed to populateList: Date, Category, Mode or Month.
         */
        String groupBy;
        public TransactionAdapter(TransactionHistoryActivity context, Cursor cursor,String groupBy) {
            // Uses the constructor that takes the cursor at once, with transaction_item as the row
            // layout.
            super(context, LayoutResourceIds.transaction_item, cursor);
            this.groupBy = groupBy;
        }

        /**
         * Inflates the same transaction_item layout as the inherited newView, using the activity's
         * inflater and not attaching the row to parent.
         */
        @Override
        public View newView(Context context, Cursor cur, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return inflater.inflate(LayoutResourceIds.transaction_item, parent, false);
        }

        @Override
        public void bindView(View row, Cursor cur) {
            // The row's rowid is written to its rowID view, which the item click listener reads
            // back as selectedId.
            int rowId = cur.getInt(cur.getColumnIndex("rowid"));
            TextView catView = (TextView)row.findViewById(ViewResourceIds.category);
            TextView descView = (TextView)row.findViewById(ViewResourceIds.desc);
            catView.setTypeface(font);
            catView.setText(cur.getString(cur.getColumnIndex("category")));
            descView.setText(cur.getString(cur.getColumnIndex("desc")));



            TextView idView = (TextView)row.findViewById(ViewResourceIds.rowID);
            idView.setText(String.valueOf(rowId));
            LinearLayout linearLayout = (LinearLayout) row.findViewById(ViewResourceIds.descRow);
            // For Category grouping the card header already names the category, so the category
            // view shows the description and descRow is hidden.
            if (groupBy.equals("Category")) {
                catView.setText(descView.getText());
                linearLayout.setVisibility(View.GONE);
            }



            TextView dateView = (TextView)row.findViewById(ViewResourceIds.date);
            TextView priceView = (TextView)row.findViewById(ViewResourceIds.price);
            dateView.setTypeface(font);
            priceView.setTypeface(font);
            // Same date conversion as the dialog; if parsing fails, the date view keeps whatever
            // the recycled row last showed.
            String date = cur.getString(cur.getColumnIndex("tdate"));
            Log.d("date", "------------> "+date);
            String inputFormat = "yyyy-MM-dd";
            SimpleDateFormat dateFormat  = new SimpleDateFormat(inputFormat);
            try {
                Date dateObject = dateFormat.parse(date);

                dateFormat.applyPattern("dd-MMM-yyyy");
                dateView.setText(dateFormat.format(dateObject));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            cur.getString(cur.getColumnIndex("type")).equals("income");
            priceView.setText(String.valueOf(cur.getInt(cur.getColumnIndex("amount"))));
        }
    }
}
