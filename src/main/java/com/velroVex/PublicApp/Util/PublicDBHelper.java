/*
 * Shared SQLite helper for PublicApp.db, obtained only through getInstance. The first
 * getWritableDatabase call creates the file and runs onCreate, which builds table_upgrade.
 * insertTableUpgrade then appends one row per call.
 */
package com.velroVex.PublicApp.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database. It keeps a row for each app upgrade attempt in table_upgrade.
 */
public class PublicDBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "PublicApp.db";
	/**
	 * SQLiteOpenHelper calls onUpgrade only when this exceeds the stored version; the empty
	 * onUpgrade leaves existing tables unchanged.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_UPGRADE = "table_upgrade";

	private static PublicDBHelper instance;

	private PublicDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized PublicDBHelper getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the shared helper does not hold the activity that
			// first asked for it.
			instance = new PublicDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet; SQLite assigns _id, and no other
		// column has a NOT NULL constraint.
		db.execSQL("CREATE TABLE " + TABLE_UPGRADE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "old_version INTEGER, reason TEXT, result TEXT, status TEXT, new_version INTEGER, "
				+ "ref_id TEXT, server_ref_id TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Records one upgrade attempt, e.g. (old version, failure reason, "fail", "FAILURE", new
	 * version, local reference, server reference).
	 */
	public void insertTableUpgrade(Integer oldVersion, String reason, String result, String status,
			Integer newVersion, String refId, String serverRefId) {
		ContentValues values = new ContentValues();
		// A null Integer or String given to put is stored as SQL NULL.
		values.put("old_version", oldVersion);
		values.put("reason", reason);
		values.put("result", result);
		values.put("status", status);
		values.put("new_version", newVersion);
		values.put("ref_id", refId);
		values.put("server_ref_id", serverRefId);
		// insert returns -1 on failure rather than throwing; that return value is not used here.
		getWritableDatabase().insert(TABLE_UPGRADE, null, values);
	}
}
