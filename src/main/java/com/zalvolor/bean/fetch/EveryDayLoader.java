/*
 * Fetches one page of daily entries with a GET request and parses each entry field by field into a
 * list that the caller owns. The ResponseBean it returns carries only a status code and a message.
 * loadData, the DataLoader hook, calls loadDaily, which holds a lock shared by all instances for
 * the whole request and parse, so no two EveryDayLoader instances fill their lists at once.
 * parseBook and parsePics turn each entry's nested book and pic parts into beans. With
 * forceRefresh the list is cleared before a fresh page goes in, so a refresh replaces the list
 * while a plain load appends to it.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.ApiUrls;
import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.Logger;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.entities.EveryDayBookBean;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日内容列表数据加载器
 */
public final class EveryDayLoader<T> extends DataLoader {

	/**
	 * Static, so one lock is shared by every EveryDayLoader. It is reached through this in
	 * loadDaily but is still the single class-wide lock.
	 */
	private static Lock lock = new ReentrantLock();

	/**
	 * The caller's list is filled in place, so the caller reads the entries from it after loadData
	 * returns.
	 */
	LinkedList<EveryDayItemBean> dayList;

	/**
	 * When true, the list is cleared on a server status other than 1 and just before a non-empty
	 * page is added.
	 */
	boolean forceRefresh;

	Map<String, String> params;

	private int type;

	/**
	 * 构造方法
	 */
	@SuppressWarnings("unchecked")
	public EveryDayLoader(Context context, LinkedList<EveryDayItemBean> dayList, Map<String, String> params, int type, boolean forceRefresh) {
		super(context);
		this.params = params;
		this.type = type;
		this.forceRefresh = forceRefresh;

		this.dayList = dayList;
	}

	/**
	 * Returns null, not an empty list, when pic is missing or empty. An element that is not an
	 * object makes getJSONObject throw; the error is printed and that element is skipped, so three
	 * elements with one bad one give two beans. Missing numbers become 0 and missing strings
	 * become "".
	 */
	private static ArrayList<PicBean> parsePics(JSONObject jo3) {
		ArrayList<PicBean> list = null;
		JSONArray jsonArray = jo3.optJSONArray("pic");
		if (jsonArray == null || jsonArray.length() == 0) {
		} else {
			int len = jsonArray.length();
			list = new ArrayList<PicBean>();
			for (int j = 0; j < len; j++) {
				try {
					JSONObject picJson = jsonArray.getJSONObject(j);
					PicBean data = new PicBean();
					data.height = picJson.optInt("height");
					data.thumbHeight = picJson.optInt("thumb_height");
					data.thumbUrl = picJson.optString("thumb_url");
					data.thumbWidth = picJson.optInt("thumb_width");
					data.url = picJson.optString("url");
					data.width = picJson.optInt("width");

					list.add(data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return list;
	}

	/**
	 * Returns null when book is missing or blank. optString yields the value's text, which is then
	 * parsed again; text that is not a JSON object throws, is printed, and gives null. A missing
	 * score gives NaN from optDouble, which stays NaN after the cast to float.
	 */
	private static EveryDayBookBean parseBook(JSONObject jo) {
		EveryDayBookBean bean = null;
		try {
			if (TextUtils.isEmpty(jo.optString("book"))) {
			} else {
				JSONObject jsonObject = new JSONObject(jo.optString("book"));
				bean = new EveryDayBookBean();
				bean.author = jsonObject.optString("author");
				bean.score = (float) jsonObject.optDouble("score");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}

	private ResponseBean loadDaily() throws RequestException {
		String url = null;
		String result = null;
		JSONArray array = null;
		JSONObject json = null;
		ResponseBean rs = new ResponseBean();
		// Taken before the request; the finally block releases it on every return and when
		// HttpClient.request throws RequestException.
		this.lock.lock();
		try {
			url = ApiUrls.userLikeBlogListUrl;
			HttpClient.getInstance();
			result = HttpClient.request(HttpMethod.Get, url, params);
			// A null or empty response gives status 0 with the network-failure message and leaves
			// the list untouched.
			if (TextUtils.isEmpty(result)) {
				rs.statusCode = 0;
				rs.message = "网络连接失败";
				return rs;
			} else {
				try {
					json = new JSONObject(result);
					// Any server status other than 1 is copied through with its info text, so
					// status 2 gives statusCode 2.
					if (json.optInt("status") != 1) {
						rs.statusCode = json.optInt("status");
						rs.message = json.optString("info");
						if (forceRefresh) {
							dayList.clear();
						}
						return rs;
					} else {
						array = json.optJSONArray("data");
						// A missing or empty data array gives status 3 without clearing, so a
						// refresh that finds nothing keeps the old entries even with forceRefresh.
						if (array == null || array.length() == 0) {
							rs.statusCode = 3;
							rs.message = json.optString("info");
							return rs;
						} else {
							rs.statusCode = 1;
							// Clearing happens only after the page is known to be non-empty, so
							// the old list is dropped only when there is something to replace it.
							if (forceRefresh) {
								dayList.clear();
							}
							int len = array.length();
							for (int i = 0; i < len; i++) {
								JSONObject jo = (JSONObject) array.opt(i);
								EveryDayItemBean bean = new EveryDayItemBean();
								bean.setTypeId(jo.optInt("type_id"));
								// The id is read as an int and then turned into text, so a missing
								// or non-numeric id becomes "0".
								bean.setId(String.valueOf(jo.optInt("id")));
								bean.setAnswer(jo.optString("answer"));
								bean.setQuestion(jo.optString("question"));
								bean.setDayTitle(jo.optString("daytitle"));
								bean.setDayName(jo.optString("dayname"));
								bean.setBookName(jo.optString("day_desc"));
								bean.setLikeCount(jo.optInt("islike"));
								bean.setSource(jo.optString("source"));
								bean.setAddTime(jo.optString("add_time"));
								bean.setYearMonth(jo.optString("yearmonth"));
								bean.setShareUrl(jo.optString("day"));
								// May be null when the entry has no usable book.
								bean.setBook(parseBook(jo));
								bean.setSubject(jo.optString("brief"));
								bean.setCategoryId(jo.optLong("category_id"));
								bean.setDisplayCategoryName(jo.optString("category_name"));
								bean.setCommentCount(jo.optInt("comm_num"));
								bean.setShareCount(jo.optInt("like_num"));
								bean.setParentCategoryName(jo.optString("p_category_name"));
								// May be null when the entry has no pictures.
								bean.setPictures(parsePics(jo));
								bean.setPid(jo.optInt("pid"));
								bean.setTitle(jo.optString("title"));
								bean.setAddUser(jo.optString("add_user"));
								bean.setReadCount(jo.optInt("view_num"));
								bean.setWeekday(jo.optString("weekday"));
								bean.setDayIndex(jo.optInt("dayindex"));
								bean.setWebUrl(jo.optString("weburl"));

								dayList.add(bean);
							}
							return rs;
						}
					}
				} catch (JSONException e) {
					// Only the parse of the whole response can throw here, since the field reads
					// use opt methods and the helpers catch their own errors. That parse runs
					// before any clearing, so malformed text gives status 0 and leaves the list as
					// it was.
					Logger.logError(e.getMessage());
					rs.statusCode = 0;
					rs.message = "服务器返回数据错误";
					return rs;
				}
			}
		} finally {
			this.lock.unlock();
		}
	}

	@Override
	protected final Object loadData() throws RequestException {
		return loadDaily();
	}
}
