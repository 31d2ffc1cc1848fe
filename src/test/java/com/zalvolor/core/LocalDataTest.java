/*
 * Exercises the local SQLite store through the app singleton and a friend DAO. One test saves the
 * signed-in user and checks that the password column does not hold the plain text. It then clears
 * the in-memory user by reflection and re-runs onCreate, so the user must come back from the
 * database. The other test saves, updates and deletes one synced friend row keyed by owner. Both
 * tests read raw columns with column() rather than through the code under test, so they check what
 * actually reached the tables.
 */
package com.zalvolor.core;

import android.database.Cursor;

import com.zalvolor.GoGoApp;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.entities.SysncFriend;
import com.zalvolor.entities.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** CORE-1/CORE-3 the signed-in user kept in the database across a start; CORE-4 synced contacts. */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {

	/**
	 * Runs a raw query and returns the named column of the first row as a string, or null when the
	 * query returns no rows. The cursor is closed in finally so a failed lookup does not leak it.
	 * SQLite gives integer columns back as text here, which is why status is compared with "2" and
	 * "3".
	 */
	private static String column(String sql, String name) {
		Cursor cursor = DatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, null);
		try {
			return cursor.moveToNext() ? cursor.getString(cursor.getColumnIndex(name)) : null;
		} finally {
			cursor.close();
		}
	}

	@Test
	public void startRestoresTheSavedUserWithTheEncryptedPassword() throws Exception {
		GoGoApp app = GoGoApp.getInstance();
		assertFalse(app.isLoggedIn());
		UserBean user = app.getCurrentUser();
		user.setUserId("1001");
		user.setName("gogo");
		user.setPassword("secret-pwd");
		user.setProvince("四川");
		user.setLoginState(1);
		app.saveCurrentUser();
		UserSession.saveUserId("1001");
		String stored = column("select * from useraccount where userid = '1001'", "userpwd");
		assertNotEquals("secret-pwd", stored);

		// Clearing the private field forces onCreate to rebuild the user from storage instead of
		// reusing the object filled in above.
		Field current = GoGoApp.class.getDeclaredField("currentUser");
		current.setAccessible(true);
		current.set(app, null);
		app.onCreate();

		UserBean restored = app.getCurrentUser();
		assertEquals("gogo", restored.getName());
		// The stored column differs from the plain password, yet the restored value matches it, so
		// the load path must reverse what the save path applied.
		assertEquals("secret-pwd", restored.getPassword());
		assertEquals("四川", restored.getProvince());
		assertTrue(app.isLoggedIn());
		assertTrue(UserSession.isLoggedIn());
	}

	@Test
	public void friendSyncDaoSavesUpdatesAndDeletesPerOwner() {
		FriendSyncDao dao = new FriendSyncDao(GoGoApp.getContext(), DatabaseHelper.friendTable);
		SysncFriend friend = new SysncFriend();
		friend.setOwnerId("1001");
		friend.setAccount("13800000002");
		friend.setName("小明");
		friend.setStatus(0);
		assertTrue(dao.save(friend));
		// Saving the same owner and account again must leave the first row of the owner's query at
		// status 2, so the second save changes the row rather than failing.
		friend.setStatus(2);
		assertTrue(dao.save(friend));
		String sql = "select * from sysncFriendstable where ownerId = '1001'";
		assertEquals("2", column(sql, "status"));
		friend.setStatus(3);
		assertTrue(dao.updateAll(Arrays.asList(friend)));
		assertEquals("3", column(sql, "status"));
		assertEquals("小明", column(sql, "userName"));
		assertTrue(dao.deleteByOwner("1001"));
		// After deleteByOwner the query finds no row, so column() returns null.
		assertEquals(null, column(sql, "status"));
	}
}
