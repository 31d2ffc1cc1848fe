/*
 * Shows the bound phone number in masked form and a switch for syncing phone contacts. Turning
 * sync on shows a cancelable loading view and starts a thread running PhoneBindRefreshRunnable.
 * loadContacts reads the device contacts and keeps only mobile numbers. It then replaces the
 * current user's stored rows through FriendSyncDao and reports 1 or 0 to mHandler, so the result
 * reaches the UI thread through the handler. getFriendPhones joins the loaded numbers into one
 * comma-separated string, and friendList and friendDao are shared between these helpers and the
 * activity.
 */
package com.zalvolor.ui.acitivty;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;
import com.zalvolor.bean.IntentHelper;
import com.zalvolor.bean.ResultHolder;
import com.zalvolor.bean.support.UserSession;
import com.zalvolor.bean.util.PhoneUtil;
import com.zalvolor.db.DatabaseHelper;
import com.zalvolor.db.FriendSyncDao;
import com.zalvolor.entities.SysncFriend;
import com.zalvolor.ui.acitivty.base.BaseFragmentActivity;

import java.util.LinkedList;
import java.util.concurrent.Executors;

public class PhoneBindManageActivity<T> extends BaseFragmentActivity implements View.OnClickListener{
	TextView bindedPhoneText;
	Button contactsSwitchButton,findFriendsButton;
	LinkedList<SysncFriend> friendList;
	FriendSyncDao friendDao;
	protected LoaderCallbacks<Object> loaderCallbacks = new PhoneBindSyncLoaderCallbacks(
            this);
	Handler mHandler=new PhoneBindManageHandler(this);

	/**
	 * Joins the phone numbers of the loaded contacts with commas, or returns null if there are none.
	 */
	static String getFriendPhones(PhoneBindManageActivity<?> activity) {
		if (activity.friendList != null && !activity.friendList.isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (SysncFriend friend : activity.friendList) {
				sb.append(String.valueOf(friend.getPhone()) + ",");
			}
			// Removes the trailing comma, so numbers a and b become "a,b".
			sb.deleteCharAt(sb.lastIndexOf(","));
			return sb.toString();
		}
		return null;
	}

	/**
	 * Reads the phone contacts, stores the valid numbers for the current user and notifies the handler.
	 */
	static void loadContacts(PhoneBindManageActivity<?> activity) {
		if (activity.friendDao == null) {
			// The DAO is created on first use and kept for later runs.
			activity.friendDao = new FriendSyncDao(activity.mContext, DatabaseHelper.friendTable);
		}
		try {
			// Rows previously stored for this user are deleted first; a failure here is only
			// printed and loading goes on.
			activity.friendDao.deleteByOwner(UserSession.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (activity.friendList == null) {
			activity.friendList = new SyncedFriendList(activity);
		}
		// The list is emptied so that a repeated run does not add the same contacts twice.
		if (!activity.friendList.isEmpty()) {
			activity.friendList.clear();
		}
		try {
			// The column order fixes the cursor indexes below: 0 is the display name and 1 is
			// "data1", the number column of phone rows.
			String[] projection = {"display_name", "data1", "photo_id", "contact_id"};
			Cursor cursor = activity.getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
			while (cursor.moveToNext()) {
				String number = cursor.getString(1);
				if (PhoneUtil.isMobileNumber(number)) {
					String name = cursor.getString(0);
					SysncFriend friend = new SysncFriend();
					friend.setName(name);
					friend.setOwnerId(UserSession.getUserId());
					friend.setPhone(number);
					// The number is stored as both phone and account, with type 1.
					friend.setAccount(number);
					friend.setType(1);
					activity.friendList.add(friend);
				}
			}
			cursor.close();
			FriendSyncDao dao = activity.friendDao;
			LinkedList<SysncFriend> list = activity.friendList;
			if (list != null && list.size() != 0) {
				for (int i = 0; i < list.size(); i++) {
					// Each contact is saved in its own call, in list order.
					dao.save(list.get(i));
				}
			}
			// Message 1 is sent only after every insert. An exception anywhere skips it and sends
			// message 0 instead.
			Message message = activity.mHandler.obtainMessage(1);
			activity.mHandler.sendMessage(message);
		} catch (Exception e) {
			e.printStackTrace();
			activity.mHandler.sendEmptyMessage(0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_swith_contacts:
			// Turning sync off only hides the finder button and clears the flag; stored rows are
			// left in place.
			if(UserSession.isContactSyncEnabled()){
				findFriendsButton.setVisibility(View.GONE);
				contactsSwitchButton.setText("启用通讯录");
				UserSession.setContactSyncEnabled(false);
			}else{
				showLoadingWithCancel("获取联系人中...", true);
				// Contacts are read on a separate thread so the UI thread is not blocked while the
				// loading view shows.
				new Thread(new PhoneBindRefreshRunnable(this)).start();
			}
			break;
		case R.id.bt_find_friends:
			Bundle bData=new Bundle();
			bData.putInt("type", 1);
			// The finder screen is opened with type 1 and request code -1.
			IntentHelper.startActivityWithData(this, bData, FriendsContactsListActivity.class, -1);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phonebind_manage_activity);
		bindedPhoneText=(TextView) findViewById(R.id.tx_phone_binded);
		contactsSwitchButton=(Button) findViewById(R.id.bt_swith_contacts);
		findFriendsButton=(Button) findViewById(R.id.bt_find_friends);
		contactsSwitchButton.setOnClickListener(this);
		findFriendsButton.setOnClickListener(this);
		if(GoGoApp.getInstance().isLoggedIn()){
			findFriendsButton.setVisibility(View.VISIBLE);
			StringBuffer sb=new StringBuffer();
			// Keeps the first three digits and the last three, so an 11-digit 13812345678 shows as
			// 138*****678; other lengths keep everything from index 8 on.
			sb.append(GoGoApp.getInstance().getCurrentUser().getPhone().subSequence(0, 3));
			sb.append("*****");
			if(GoGoApp.getInstance().getCurrentUser().getPhone().length()==11)
			sb.append(GoGoApp.getInstance().getCurrentUser().getPhone().subSequence(8, 11));
			else
			sb.append(GoGoApp.getInstance().getCurrentUser().getPhone().substring(8));
			bindedPhoneText.setText(sb.toString());
		}else{
			findFriendsButton.setVisibility(View.GONE);
		}
		// This check runs after the login check and overrides its visibility, so the finder button
		// follows the sync flag.
		if(UserSession.isContactSyncEnabled()){
			findFriendsButton.setVisibility(View.VISIBLE);
			contactsSwitchButton.setText("启用成功，点击可关闭");
		}else{
			findFriendsButton.setVisibility(View.GONE);
		}
		setClickToFinish(R.id.iv_button_menu_back);
	}
}
