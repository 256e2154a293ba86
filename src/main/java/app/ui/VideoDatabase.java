/*
 * Keeps the downloads database's file path and opens a fresh read-write connection for each
 * insert, update or delete. The finally blocks close that connection even when the operation
 * throws. The constructor runs first and creates the file and the video table that later calls
 * open.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * The downloads' database file, with its table video made when this is built. Each call opens
 * the file and closes it again, so db holds no open handle between calls.
 */
public final class VideoDatabase {

	public SQLiteDatabase db;
	public String path;

	public VideoDatabase(Context context) {
		File file = context.getDatabasePath("videos.db");
		// Creates the databases folder when absent, so opening the file there does not fail.
		file.getParentFile().mkdirs();
		path = file.getPath();
		db = SQLiteDatabase.openOrCreateDatabase(path, null);
		// IF NOT EXISTS lets every construction run this statement while leaving an existing table
		// and its rows untouched.
		db.execSQL("CREATE TABLE IF NOT EXISTS video (id INTEGER PRIMARY KEY AUTOINCREMENT, vid TEXT,"
				+ " title TEXT, duration INTEGER, thumbnail TEXT, size INTEGER, downloading INTEGER,"
				+ " completed INTEGER, path TEXT, url TEXT, type TEXT, quality TEXT, progress INTEGER,"
				+ " fileurl TEXT)");
		db.close();
	}

	/** Returns the new row's id, or -1 when the insert fails. */
	public long insert(ContentValues values, String table) {
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			return db.insert(table, null, values);
		} finally {
			db.close();
		}
	}

	public int update(ContentValues values, String table, long id) {
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			// Matches the row by its id column and returns the number of rows changed, which is 0
			// when no row has that id.
			return db.update(table, values, "id = ?", new String[] { String.valueOf(id) });
		} finally {
			db.close();
		}
	}

	/**
	 * where and whereArgs go straight to SQLiteDatabase.delete; the result is the count of deleted
	 * rows.
	 */
	public int delete(String table, String where, String... whereArgs) {
		db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
		try {
			return db.delete(table, where, whereArgs);
		} finally {
			db.close();
		}
	}
}
