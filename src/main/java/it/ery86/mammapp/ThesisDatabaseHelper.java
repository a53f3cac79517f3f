package it.ery86.mammapp;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Read-only access to the thesis pages. The database ships prebuilt in the assets, is copied into
 * the app's databases folder on first run, and holds one row per page: Pages(Id, Text).
 */
public class ThesisDatabaseHelper {
	
	private static String DATABASE_NAME = "thesis.db";
	
	private Context context;
	private SQLiteDatabase db;
	
	public ThesisDatabaseHelper(Context context) {
		this.context = context;
	}
	
	/**
	 * Copies the database out of the assets unless an earlier run already did.
	 */
	public void createDataBase() throws IOException {
		File dbFile = context.getDatabasePath(DATABASE_NAME);
		if (dbFile.exists())
			return;
		dbFile.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DATABASE_NAME);
		OutputStream out = new FileOutputStream(dbFile);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) > 0)
				out.write(buffer, 0, read);
		} finally {
			in.close();
			out.close();
		}
	}
	
	public void openDataBase() throws SQLException {
		db = SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null, SQLiteDatabase.OPEN_READONLY);
	}
	
	/**
	 * Returns the HTML of the page, or "" when no page has that id.
	 */
	public String getPageText(String id) {
		String text = "";
		Cursor cursor = db.rawQuery("SELECT Text FROM Pages WHERE Id = ?", new String[] { id });
		if (cursor.moveToFirst())
			text = cursor.getString(0);
		cursor.close();
		return text;
	}
}
