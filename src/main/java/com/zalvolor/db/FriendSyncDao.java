/*
 * Stores synced friend records in a friend table of the shared SQLite database, one row per owner
 * id and account pair. save chooses between updating a matching row and writing a full new row.
 * update and updateAll change only some columns, and deleteByOwner clears one owner's rows. Every
 * method reports its outcome as a boolean and prints SQLite errors instead of throwing them.
 */
package com.zalvolor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zalvolor.entities.SysncFriend;

import java.util.List;

/**
 * 同步好友的存储Dao
 */
public final class FriendSyncDao {

	private DatabaseHelper helper = null;
	
	private Context context;
	
	public String tableName;

	public SQLiteDatabase database = null;

	public FriendSyncDao(Context context,String tableName) {
		this.context = context;
		
		// The shared helper means every DAO and DatabaseManager work on the same database file.
		this.helper = DatabaseHelper.getInstance();
		if (database == null) {
			this.database = this.helper.getWritableDatabase();
		}
		// tableName is put into the SQL text directly, so it must name a table with the friend
		// columns, such as DatabaseHelper.friendTable.
		this.tableName = tableName;
	}
	
	/**
	 * 判断要查询的用户中是否有该账号.
	 */
	private boolean existsFriend(String remark,String emAccount) {
		// The first parameter is the owner id, although the query binds the account first. The
		// count comes from the single row COUNT returns, and a query error gives false, which
		// sends save down the insert path.
		boolean flag=true;
		String sql = "SELECT count(userAcount) FROM " + tableName + " WHERE userAcount=? And ownerId=?";
		try {
			Cursor cursor = this.database.rawQuery(sql, new String[] {emAccount,remark });
			int rowCount=0;
			while(cursor.moveToNext()){
				rowCount=cursor.getInt(0);
			}
			if (!cursor.isClosed()) {
				cursor.close();
			}
			if (rowCount > 0)
				flag= true;
			else
				flag= false;
		} catch (SQLiteException e) {
			flag= false;
			e.printStackTrace();
		}
		return flag;
	}
	
	
	/**
	 * The (getOwnerId, getAccount) pair is used as (ownerId, userAcount). An existing row is
	 * updated, otherwise a full row is written.
	 */
	public boolean save(SysncFriend friend) {
		boolean flag=false;
		// A matching row keeps its stored userName and type, because update does not write those
		// columns.
		if(existsFriend(friend.getOwnerId(),friend.getAccount()))
		{
			flag=update(friend);
		}else
		{
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put("ownerId", friend.getOwnerId());
				contentValues.put("userId", friend.getUserId());
				contentValues.put("userName", friend.getName());
				contentValues.put("markName", friend.getNickname());
				contentValues.put("userImage", friend.getAvatarUrl());
				contentValues.put("userAcount", friend.getAccount());
				contentValues.put("talentName", friend.getTalentName());
				contentValues.put("status", friend.getStatus());
				contentValues.put("type", friend.getType());
				// replace removes any row with the same (ownerId, userAcount) key before
				// inserting. flag becomes true whenever replace does not throw, and the row id it
				// returns is not checked.
				this.database.replace(tableName, null, contentValues);
				flag= true;
			} catch (SQLiteException e) {
				flag= false;
				e.printStackTrace();
			}
		}
		
		return flag;
	}

	public boolean deleteByOwner(String ownerId) {
		boolean flag = false;
		try {
			// delete returns the number of rows removed, so flag is true whenever no exception is
			// thrown, including when no row matched.
			long sus = this.database.delete(tableName, "ownerId=?",
					new String[] { ownerId });
			if (sus != -1)
				flag = true;
		} catch (SQLiteException e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * Returns false only for null input or an SQLite error; a call that matches no row still
	 * returns true, since the affected-row count is ignored.
	 */
	public boolean update(SysncFriend friend) {
		if(friend!=null){
			try {
				ContentValues contentValues = new ContentValues();
				contentValues.put("userId", friend.getUserId());
				contentValues.put("markName", friend.getNickname());
				contentValues.put("userImage", friend.getAvatarUrl());
				contentValues.put("talentName", friend.getTalentName());
				contentValues.put("status", friend.getStatus());
				this.database.update(tableName, contentValues, "userAcount=? And ownerId= ?", new String[] {friend.getAccount(),friend.getOwnerId()});
			} catch (SQLiteException e) {
				e.printStackTrace();
				return false ;
			}
		}else
		{
			return false ;
		}
		 return true;
	}
	
	
	/**
	 * flag keeps only the last item's result. For results [true, false, true] it returns true, and
	 * a null or empty list returns false.
	 */
	public boolean updateAll(List<SysncFriend> friends) {
		boolean flag = false;
		if(friends!=null&&friends.size()!=0){
			for (int i=0;i<friends.size();i++) {
				flag = update(friends.get(i));
			}
		}
		return flag;
	}

}
