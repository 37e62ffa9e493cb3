/*
 * Copies the bundled database out of the assets on the first start and then opens it for reading
 * and writing. createDataBase must run before openDataBase, since openDataBase only opens the file
 * that is already at the database path. getWritableDatabase returns the connection that
 * openDataBase opened, so it is null until then. close releases that connection and does nothing
 * if none was opened.
 */
package com.quaretra.pro.data;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the bundled sayings database from assets to the app's database path, only when no copy
 * is there yet so that favourites survive a restart, and opens it.
 */
public class DataBaseHelper {

	private static final String DB_NAME = "hadith.db";
	private Context context;
	private SQLiteDatabase database;

	public DataBaseHelper(Context c) {
		context = c;
	}

	public void createDataBase() throws IOException {
		// getDatabasePath only builds the path. The parent directory may not exist yet on a fresh
		// install, which is why mkdirs runs before the file is written.
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the asset, which ends the loop. Each chunk writes only
			// the length bytes that were filled, so the last, partial buffer adds no stale bytes.
			while ((length = in.read(buffer)) > 0) {
				out.write(buffer, 0, length);
			}
		} catch (IOException e) {
			// A partial copy would pass the exists check above on the next start.
			file.delete();
			throw e;
		} finally {
			in.close();
			out.close();
		}
	}

	public void openDataBase() throws SQLException {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	public SQLiteDatabase getWritableDatabase() {
		// Returns null if openDataBase has not run, or if it threw.
		return database;
	}

	public void close() {
		if (database != null) {
			database.close();
		}
	}
}
