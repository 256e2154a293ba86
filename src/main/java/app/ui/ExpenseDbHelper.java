/*
 * Stores and queries an expense tracker's data in SQLite: transactions, reminders, categories and
 * payment modes. Row readers return open cursors that the caller must close, while the sum helpers
 * and deleteRecord close the helper's connection after use; the next getReadableDatabase or
 * getWritableDatabase call reopens it. Listings alias id as _id and sort or filter on SQLite's
 * implicit rowid, and income and expense are told apart only by the text in the type column.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ExpenseDbHelper extends SQLiteOpenHelper
{

   public static String databaseName = "dailyexpense.db";
   public static String transTable = "TRANS";
   public static String reminderTable = "REMINDERLIST";
   /**
    * Raising this above the version stored on the device makes the framework call onUpgrade on the
    * next open.
    */
   public static int databaseVersion = 1;

   Context context;

   public ExpenseDbHelper(Activity activity)
   {
      // The database file is opened lazily by the first getReadableDatabase or getWritableDatabase
      // call, and onCreate runs then if the file does not yet exist.
      super(activity, databaseName, null, databaseVersion);
      context = activity;
   }

   @Override
   public void onCreate(SQLiteDatabase sqLiteDatabase)
   {
      // Rows are later addressed by the implicit rowid, not by the declared id column.
      sqLiteDatabase
         .execSQL("CREATE TABLE IF NOT EXISTS "
            + transTable
            + " (id int primary key,amount integer,category text,tdate datetime,ttime time,desc text,pay_mode text,type text);");
      sqLiteDatabase
         .execSQL("CREATE TABLE IF NOT EXISTS REMINDERLIST(amount int,title text,desc text,transDate date,transTime time,category text,pay_mode text,type text);");

      // Nothing in this class inserts into CATEGORY or PAYMODE; getCategories and getPayModes only
      // read them.
      sqLiteDatabase
         .execSQL("CREATE TABLE IF NOT EXISTS CATEGORY (id int primary key,category text);");
      sqLiteDatabase
         .execSQL("CREATE TABLE IF NOT EXISTS PAYMODE (id int primary key,pay_mode text);");
   }

   @Override
   public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
                         int newVersion)
   {
      if (newVersion > oldVersion)
      {
         // Only TRANS is dropped, and its rows are lost; onCreate then recreates it, while the
         // other tables already exist and keep their data because of IF NOT EXISTS.
         sqLiteDatabase.execSQL("DROP TABLE " + transTable);
         onCreate(sqLiteDatabase);
      }
   }

   public Cursor getRecord(int rowId)
   {
      SQLiteDatabase database = getReadableDatabase();
      // rowid is SQLite's built-in row number, the same value getRecordsByType returns in its
      // rowid column.
      String query = "select * from " + transTable + " where rowid=" + rowId;
      Cursor cursor = database.rawQuery(query, null);
      return cursor;
   }

   public void deleteRecord(int rowId)
   {
      SQLiteDatabase database = getWritableDatabase();
      String query = "delete from " + transTable + " where rowid=" + rowId;
      database.execSQL(query);
      // Closes the helper's shared connection, so any cursor still open from this helper should be
      // read before deleting.
      this.close();
   }

   public Cursor getRecordsByType(String type)
   {
      SQLiteDatabase database = getReadableDatabase();
      // The _id alias gives CursorAdapter-style consumers the column they require; rowid desc
      // lists the most recently inserted rows first.
      String query =
         "SELECT rowid ,id as _id,category,tdate,desc,amount,type FROM "
            + transTable + " where type=? order by rowid desc";
      Cursor cursor =
         database.rawQuery(query, new String[] { String.valueOf(type) });
      return cursor;
   }

   public int getIncomeTotal()
   {
      String query =
         "SELECT SUM(AMOUNT) FROM " + transTable + " WHERE TYPE='income'";

      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor = database.rawQuery(query, null);
      // An aggregate query always yields exactly one row, so moveToFirst succeeds even with no
      // income rows, when SUM is NULL.
      cursor.moveToFirst();
      int incomeTotal = cursor.getInt(0);
      cursor.close();
      this.close();
      return incomeTotal;
   }

   // column "month" matches the month number of tdate; anything else names the column to match.
   public int getIncomeSum(String column, String value)
   {
      String query;
      // strftime('%m') gives two digits, so value must be padded: "03" matches March, "3"
      // matches nothing.
      if (column.equals("month"))
      {
         query =
            "SELECT SUM(AMOUNT) FROM " + transTable
               + " WHERE strftime('%m',tdate)=?"
               + " and TYPE='income'";
      }
      else
      {
         query =
            "SELECT SUM(AMOUNT) FROM " + transTable + " WHERE " + column
               + "=? and TYPE='income'";
      }
      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor =
         database.rawQuery(query, new String[] { String.valueOf(value) });
      cursor.moveToFirst();
      int incomeSum = cursor.getInt(0);
      cursor.close();
      this.close();
      return incomeSum;
   }

   // column "month" matches the month number of tdate; anything else names the column to match.
   public int getExpenseSum(String column, String value)
   {
      String query;
      if (column.equals("month"))
      {
         query =
            "SELECT SUM(AMOUNT) FROM " + transTable
               + " WHERE strftime('%m',tdate)=?"
               + " and TYPE='expense'";
      }
      else
      {
         query =
            "SELECT SUM(AMOUNT) FROM " + transTable + " WHERE " + column
               + "=? and TYPE='expense'";
      }
      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor =
         database.rawQuery(query, new String[] { String.valueOf(value) });
      cursor.moveToFirst();
      int expSum = cursor.getInt(0);
      cursor.close();
      this.close();
      return expSum;
   }

   public int getExpenseTotal()
   {
      String query =
         "SELECT SUM(AMOUNT) FROM " + transTable + " WHERE TYPE='expense'";

      SQLiteDatabase database = getWritableDatabase();
      Cursor cursor = database.rawQuery(query, null);
      cursor.moveToFirst();
      int expenseTotal = cursor.getInt(0);
      cursor.close();
      this.close();
      return expenseTotal;
   }

   public String[] getCategories()
   {
      SQLiteDatabase database = getReadableDatabase();
      String query = "select * from category";
      Cursor cursor = database.rawQuery(query, null);
      String[] categories = null;
      int i = 0;
      if (cursor.moveToFirst())
      {
         // The array is sized from the row count; an empty CATEGORY table leaves categories null,
         // so callers must handle null rather than an empty array.
         categories = new String[cursor.getCount()];
         do
         {
            String categoryName =
               cursor.getString(cursor.getColumnIndex("category"));
            categories[i++] = categoryName;
         } while (cursor.moveToNext());
      }
      cursor.close();
      return categories;
   }

   public String[] getPayModes()
   {
      SQLiteDatabase database = getReadableDatabase();
      String query = "select * from paymode";
      Cursor cursor = database.rawQuery(query, null);
      String[] payModes = null;
      int i = 0;
      // Same pattern as getCategories: null is returned when PAYMODE has no rows.
      if (cursor.moveToFirst())
      {
         payModes = new String[cursor.getCount()];
         do
         {
            String payMode =
               cursor.getString(cursor.getColumnIndex("pay_mode"));
            payModes[i++] = payMode;
         } while (cursor.moveToNext());
      }
      cursor.close();
      return payModes;
   }

   public Cursor getRecordsByMonthAndType(String month, String type)
   {
      SQLiteDatabase database = getReadableDatabase();
      // Only rows from the current year match, taken from date(), which is UTC; month needs two
      // digits, so ("03", "expense") returns this year's March expense rows.
      String query =
         "select rowid, id as _id,category,tdate,desc,amount,type from "
            + transTable
            + " where strftime('%Y',tdate)=strftime('%Y',date()) and strftime('%m',tdate)=?"
            + " and type=?";
      Cursor cursor = database.rawQuery(query,
         new String[] { String.valueOf(month), String.valueOf(type) });
      return cursor;
   }
}
