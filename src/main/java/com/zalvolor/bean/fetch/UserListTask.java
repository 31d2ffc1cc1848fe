/*
 * Requests the circle user list and turns the JSON array under data into UserBean items in a
 * ResponseBean. loadData issues the GET with the map field and hands the text to the static
 * parseUserList.
 */
package com.zalvolor.bean.fetch;

import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.ResponseBean;
import com.zalvolor.entities.UserBean;

import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UserListTask<T> extends DataLoader {

	private Map<String, String> map;

	private static ResponseBean parseUserList(String content) {
		ResponseBean res = new ResponseBean<>();

		// items is created before any check, so every result, including failures, carries a
		// non-null list.
		if (res.items == null)
			res.items = new LinkedList<>();

		try {
			// 内容为空时不解析，按网络失败处理
			JSONObject jsonObj = TextUtils.isEmpty(content) ? null : new JSONObject(content);
			// jsonObj is null only when content is empty, and this branch handles that case first,
			// so the later branches always have an object.
			if (TextUtils.isEmpty(content)) {
				res.statusCode = 0;
				res.message = "网络连接失败";
			} else if (jsonObj.getInt("status") != 1) {
				res.statusCode = jsonObj.optInt("status");
				res.message = jsonObj.optString("info");
			} else {

				// Here data is itself the array rather than holding a list. A missing or empty
				// array gives status 3.
				JSONArray jsonArray = jsonObj.optJSONArray("data");
				if (jsonArray == null || jsonArray.length() == 0) {
					res.statusCode = 3;
					res.message = jsonObj.optString("info");
					return res;
				}
				int objLen = jsonArray.length();
				UserBean user = null;

				res.statusCode = 1;
				for (int i = 0; i < objLen; i++) {
					JSONObject obj = (JSONObject) jsonArray.get(i);
					user = new UserBean();
					user.setTrack(obj.optInt("track"));
					user.setUserId(String.valueOf(obj.optInt("userid")));
					user.setDescription(obj.optString("desc"));
					user.setTalentName(obj.optString("talent_type"));
					user.setName(obj.optString("username"));
					user.setAvatarUrl(obj.optString("userpic"));
					user.setTrack(obj.optInt("newsfeedcount"));
					// sex is numeric in the reply and stored as text, e.g. 1 becomes "1", and a
					// missing value becomes "0".
					user.setSex(String.valueOf(obj.optInt("sex")));
					res.items.add(user);
				}
			}
		} catch (JSONException e) {
			// A missing status or malformed JSON gives status 0 with a server-exception message,
			// and users already added stay in the list.
			e.printStackTrace();
			res.statusCode = 0;
			res.message = "服务器异常";
		}
		return res;
	}

	@Override
	public final Object loadData() throws RequestException {
		String url = ApiUrls.circleUserListUrl;// 用户列表
		HttpClient.getInstance();
		String content = HttpClient.request(HttpMethod.Get, url, map);
		return parseUserList(content);
	}

	/**
	 * Being protected, this constructor can be called only from this package. The base receives a
	 * null context.
	 */
	protected UserListTask() {
		super(null);
	}

}
