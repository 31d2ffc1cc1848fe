/*
 * Lazily creates one shared manager that holds the application context and a writable database
 * from DatabaseHelper's single instance.
 */
package com.zalvolor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class DatabaseManager {

	SQLiteDatabase database = null;

	private static DatabaseManager instance = null;
	
	private DatabaseHelper helper;
	
	Context context;

	private DatabaseManager(Context context) {
		// Keeps only the application context, so the singleton never holds on to an Activity.
		this.context = context.getApplicationContext();
		
		this.helper = DatabaseHelper.getInstance();
		// Opening the writable database may create or upgrade the schema on this first call.
		this.database = this.helper.getWritableDatabase();
	}

	/**
	 * Only the first caller's Context is used; later arguments are ignored.
	 */
	public static synchronized DatabaseManager getInstance(Context context) {
		if (instance == null) {
			return instance = new DatabaseManager(context);
		}
		return instance;
	}
}
