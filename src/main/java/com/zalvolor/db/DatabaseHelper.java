/*
 * Owns the SQLite database file "gogocity" at schema version 17 and defines three tables: synced
 * friends, user accounts and read topics. A single instance, built on the application context, is
 * shared through getInstance. Any version change drops all three tables and creates them again, so
 * stored rows are lost on upgrade.
 */
package com.zalvolor.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.Logger;

public final class DatabaseHelper extends SQLiteOpenHelper {

	private static DatabaseHelper instance = null;

	/**
	 * Raising this value makes existing installs run onUpgrade, which wipes all three tables.
	 */
	private static final int VERSION = 17;

	public static String friendTable = "sysncFriendstable";

	public static String accountTable = "useraccount";

	public static String topicReadTable = "topic_read_table";

	/**
	 * The composite key (ownerId, userAcount) keeps one row per account per owner. FriendSyncDao's
	 * replace relies on it to overwrite a row instead of adding a duplicate.
	 */
	public String createFriendSql = "" + "CREATE TABLE " + friendTable
			+ "(uid text,ownerId text,userId integer,userName text,"
			+ "markName text,userImage text,talentName text,userAcount text,type integer,status integer, primary key(ownerId,userAcount) );";

	private static String createAccountSql = "CREATE TABLE "
			+ accountTable
			+ "(userid text primary key,username text,phone text,email text,usernickname text,"
			+ "userpwd  text,usermark  text,description  text,"
			+ "address  text,userimage  text,gender  text,talent  text,brithday  text,"
			+ "visitor  text,province  text,city  text,"
			+ "online  integer,logindate text" + ");";

	public String createTopicReadSql = "CREATE TABLE "+ topicReadTable + "(_id integer primary key autoincrement,"+
							"topicId text,type text )";

	/**
	 * synchronized so that concurrent first calls still create only one helper.
	 */
	public static synchronized DatabaseHelper getInstance() {
		if (instance == null) {
			instance = new DatabaseHelper(GoGoApp.getInstance());
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, "gogocity", null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		Logger.logInfo("databse onCreate");
		sqLiteDatabase.execSQL(createAccountSql);
		sqLiteDatabase.execSQL(createFriendSql);
		sqLiteDatabase.execSQL(createTopicReadSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Logger.logInfo("databse onUpgrade");
		// The tables must be dropped first because the CREATE TABLE statements lack IF NOT EXISTS
		// and would fail on tables that already exist.
		db.execSQL("DROP TABLE IF EXISTS " + friendTable);
		db.execSQL("DROP TABLE IF EXISTS " + accountTable);
		db.execSQL("DROP TABLE IF EXISTS " + topicReadTable);
		onCreate(db);
	}
}
