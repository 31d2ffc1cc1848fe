/*
 * Loads a page of daily articles by GET and parses the reply into a ResponseBean of
 * EveryDayItemBean. loadData sends the request and passes the text to parseResponse, which picks
 * between two reply shapes by withTitle: a bare data array, or a data object carrying a title and
 * a list array. Each array element goes through the same field mapping, with parseBook for the
 * nested book and parsePictures for the picture array, the latter scaled by the screen width
 * captured at construction. Failures end up in statusCode and message; a RequestException from the
 * request propagates.
 */
package com.zalvolor.bean.fetch;

import android.content.Context;
import android.text.TextUtils;

import com.zalvolor.bean.DataLoader;
import com.zalvolor.bean.net.http.HttpClient;
import com.zalvolor.bean.net.http.HttpMethod;
import com.zalvolor.bean.support.RequestException;
import com.zalvolor.bean.util.ScreenUtils;
import com.zalvolor.entities.EveryDayBookBean;
import com.zalvolor.entities.EveryDayItemBean;
import com.zalvolor.entities.PicBean;
import com.zalvolor.entities.ResponseBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 每日一文列表的后台加载
 * 
 */
public final class EveryDayListTask<T> extends DataLoader {

	private Context mContext;
	private Map<String, String> map = new HashMap<String, String>();
	private static Lock lock = new ReentrantLock();
	public boolean refresh;
	/**
	 * First element of ScreenUtils.getScreenSize, read once at construction; parsePictures scales
	 * image heights by it.
	 */
	private int width;
	private int height;
	/**
	 * When true, parseResponse expects data as an object with title and list; when false, data
	 * must itself be the array.
	 */
	public boolean withTitle;
	private String url = null;

	public EveryDayListTask(Context context, String url,
			Map<String, String> params, boolean refresh) {
		super(context);
		mContext = context;
		map = params;
		width = ScreenUtils.getScreenSize(context)[0];
		height = ScreenUtils.getScreenSize(context)[1];
		this.url = url;
		this.refresh = refresh;
	}

	/**
	 * The titleMode value is never read; choosing this overload is what turns withTitle on.
	 */
	public EveryDayListTask(Context context, String url,
			Map<String, String> params, boolean refresh, byte titleMode) {
		super(context);
		mContext = context;
		map = params;
		width = ScreenUtils.getScreenSize(context)[0];
		height = ScreenUtils.getScreenSize(context)[1];
		this.url = url;
		this.refresh = refresh;
		this.withTitle = true;
	}

	@Override
	public final Object loadData() throws RequestException {

		HttpClient.getInstance();
		String json = HttpClient.request(HttpMethod.Get, url, map);

		// parseResponse always returns a bean, so callers get a ResponseBean even when the body is
		// empty.
		ResponseBean<EveryDayItemBean> response = parseResponse(json);
		return response;

	}

	/**
	 * 解析JSON对象
	 * 
	 * @param json
	 */
	private ResponseBean<EveryDayItemBean> parseResponse(String json) {
		ResponseBean<EveryDayItemBean> response = new ResponseBean<EveryDayItemBean>();
		// A null or empty body is reported as statusCode 0 with the network failure message.
		if (TextUtils.isEmpty(json)) {
			response.statusCode = 0;
			response.message = "网络连接失败";
		} else {
			try {
				JSONObject obj = new JSONObject(json);
				// getInt and getString throw when a key is missing, so {"status":2} without info
				// first sets statusCode 2, then fails on info, and the catch overwrites it with 0
				// and the server error message.
				int status = obj.getInt("status");
				if (status != 1) {
					response.statusCode = obj.getInt("status");
					response.message = obj.getString("info");
				} else {
					if (!withTitle) {
						// A missing or non-array data throws into the catch (statusCode 0); an
						// empty array takes the statusCode 3 branch below.
						JSONArray array = obj.getJSONArray("data");
						if (null != array && array.length() != 0) {
							int arrayLength = array.length();
							// A short page clears success: 7 elements give statusCode 1 with
							// success false, while 10 or more leave success as ResponseBean sets
							// it.
							if (arrayLength < 10) {
								response.success = false;
							}
							response.statusCode = 1;
							// A fresh ResponseBean may not have a list, so one is created before
							// the first add.
							if (response.items == null) {
								response.items = new LinkedList<EveryDayItemBean>();
							}
							for (int i = 0; i < arrayLength; i++) {

								// A non-object element throws ClassCastException, which the
								// JSONException catch does not handle, so it propagates out of
								// loadData.
								JSONObject jsonEveryDayItemBean = (JSONObject) array
										.get(i);
								EveryDayItemBean obj2 = new EveryDayItemBean();
								// Some keys and setters are not paired by name, e.g. day goes to
								// setShareUrl and day_desc to setBookName. This mapping is
								// repeated in the title branch, so change both together.
								obj2.setTypeId(jsonEveryDayItemBean
										.optInt("type_id"));
								obj2.setId(String
										.valueOf(jsonEveryDayItemBean
												.optInt("id")));
								obj2.setAnswer(jsonEveryDayItemBean
										.optString("answer"));
								obj2.setQuestion(jsonEveryDayItemBean
										.optString("question"));
								obj2.setDayTitle(jsonEveryDayItemBean
										.optString("daytitle"));
								obj2.setDayName(jsonEveryDayItemBean
										.optString("dayname"));
								obj2.setBookName(jsonEveryDayItemBean
										.optString("day_desc"));
								obj2.setLikeCount(jsonEveryDayItemBean
										.optInt("islike"));
								obj2.setSource(jsonEveryDayItemBean
										.optString("source"));
								obj2.setAddTime(jsonEveryDayItemBean
										.optString("addtime"));
								obj2.setYearMonth(jsonEveryDayItemBean
										.optString("yearmonth"));
								obj2.setShareUrl(jsonEveryDayItemBean
										.optString("day"));
								obj2.setBook(parseBook(jsonEveryDayItemBean));
								obj2.setSubject(jsonEveryDayItemBean
										.optString("brief"));
								obj2.setContentUrl(jsonEveryDayItemBean
										.optString("contenturl"));
								obj2.setIsDay(jsonEveryDayItemBean
										.optString("isday"));
								obj2.setIntro(jsonEveryDayItemBean
										.optString("intro"));
								obj2.setDateTime(jsonEveryDayItemBean
										.optString("date_time"));
								obj2.setCategoryId(jsonEveryDayItemBean
										.optLong("category_id"));

								// Builds a copy of category_name with a newline after every
								// character, e.g. "AB" becomes "A\nB\n"; the plain name is stored
								// separately by setCategoryName.
								String cname = jsonEveryDayItemBean
										.optString("category_name");
								char[] chars = cname.toCharArray();
								StringBuffer sbBuffer = new StringBuffer();
								for (int j = 0; j < chars.length; j++) {
									sbBuffer.append(chars[j]);
									sbBuffer.append("\n");
								}
								obj2.setDisplayCategoryName(sbBuffer.toString());

								obj2.setTag(jsonEveryDayItemBean
										.optString("tags"));
								obj2.setCategoryName(jsonEveryDayItemBean
										.optString("category_name"));
								obj2.setIsCategory(jsonEveryDayItemBean
										.optString("iscategory"));
								obj2.setCommentCount(jsonEveryDayItemBean
										.optInt("comm_num"));
								obj2.setShareCount(jsonEveryDayItemBean
										.optInt("like_num"));

								obj2.setParentCategoryName(jsonEveryDayItemBean
										.optString("p_category_name"));
								// Reads the picture key and computes layout sizes from the screen
								// width.
								obj2.setPictures(parsePictures(jsonEveryDayItemBean));
								obj2.setPid(jsonEveryDayItemBean.optInt("pid"));
								obj2.setTitle(jsonEveryDayItemBean
										.optString("title"));
								obj2.setAddUser(jsonEveryDayItemBean
										.optString("add_user"));
								obj2.setReadCount(jsonEveryDayItemBean
										.optInt("view_num"));
								obj2.setWeekday(jsonEveryDayItemBean
										.optString("weekday"));
								obj2.setDayIndex(jsonEveryDayItemBean
										.optInt("dayindex"));
								obj2.setWebUrl(jsonEveryDayItemBean
										.optString("weburl"));
								obj2.setHtml5Url(jsonEveryDayItemBean
										.optString("html5url"));
								obj2.setBlogType(jsonEveryDayItemBean
										.optString("blogtype"));
								response.items.add(obj2);

							}
						} else {
							response.statusCode = 3; // 数据错误
							response.message = obj.optString("info");
						}
					} else {
						// Title mode: data must be an object with a title string, which is stored
						// in nextCursor; a missing data object or title throws into the catch.
						JSONObject data = obj.getJSONObject("data");
						response.nextCursor = data.getString("title");

						// Besides title, only list is read from the data object; an empty list
						// gives statusCode 3 with the top-level info as message.
						JSONArray array = data.getJSONArray("list");
						if (null != array && array.length() != 0) {
							int arrayLength = array.length();
							if (arrayLength < 10) {
								response.success = false;
							}
							response.statusCode = 1;
							if (response.items == null) {
								response.items = new LinkedList<EveryDayItemBean>();
							}
							for (int i = 0; i < arrayLength; i++) {

								JSONObject jsonEveryDayItemBean = (JSONObject) array
										.get(i);
								EveryDayItemBean obj2 = new EveryDayItemBean();
								obj2.setTypeId(jsonEveryDayItemBean
										.optInt("type_id"));
								obj2.setId(String
										.valueOf(jsonEveryDayItemBean
												.optInt("id")));
								obj2.setAnswer(jsonEveryDayItemBean
										.optString("answer"));
								obj2.setQuestion(jsonEveryDayItemBean
										.optString("question"));
								obj2.setDayTitle(jsonEveryDayItemBean
										.optString("daytitle"));
								obj2.setDayName(jsonEveryDayItemBean
										.optString("dayname"));
								obj2.setBookName(jsonEveryDayItemBean
										.optString("day_desc"));
								obj2.setLikeCount(jsonEveryDayItemBean
										.optInt("islike"));
								obj2.setSource(jsonEveryDayItemBean
										.optString("source"));
								obj2.setAddTime(jsonEveryDayItemBean
										.optString("addtime"));
								obj2.setYearMonth(jsonEveryDayItemBean
										.optString("yearmonth"));
								obj2.setShareUrl(jsonEveryDayItemBean
										.optString("day"));
								obj2.setBook(parseBook(jsonEveryDayItemBean));
								obj2.setSubject(jsonEveryDayItemBean
										.optString("brief"));
								obj2.setContentUrl(jsonEveryDayItemBean
										.optString("contenturl"));
								obj2.setIsDay(jsonEveryDayItemBean
										.optString("isday"));
								obj2.setIntro(jsonEveryDayItemBean
										.optString("intro"));
								obj2.setDateTime(jsonEveryDayItemBean
										.optString("date_time"));
								obj2.setCategoryId(jsonEveryDayItemBean
										.optLong("category_id"));

								String cname = jsonEveryDayItemBean
										.optString("category_name");
								char[] chars = cname.toCharArray();
								StringBuffer sbBuffer = new StringBuffer();
								for (int j = 0; j < chars.length; j++) {
									sbBuffer.append(chars[j]);
									sbBuffer.append("\n");
								}
								obj2.setDisplayCategoryName(sbBuffer.toString());

								obj2.setTag(jsonEveryDayItemBean
										.optString("tags"));
								obj2.setCategoryName(jsonEveryDayItemBean
										.optString("category_name"));
								obj2.setIsCategory(jsonEveryDayItemBean
										.optString("iscategory"));
								obj2.setCommentCount(jsonEveryDayItemBean
										.optInt("comm_num"));
								obj2.setShareCount(jsonEveryDayItemBean
										.optInt("like_num"));

								obj2.setParentCategoryName(jsonEveryDayItemBean
										.optString("p_category_name"));
								obj2.setPictures(parsePictures(jsonEveryDayItemBean));
								obj2.setPid(jsonEveryDayItemBean.optInt("pid"));
								obj2.setTitle(jsonEveryDayItemBean
										.optString("title"));
								obj2.setAddUser(jsonEveryDayItemBean
										.optString("add_user"));
								obj2.setReadCount(jsonEveryDayItemBean
										.optInt("view_num"));
								obj2.setWeekday(jsonEveryDayItemBean
										.optString("weekday"));
								obj2.setDayIndex(jsonEveryDayItemBean
										.optInt("dayindex"));
								obj2.setWebUrl(jsonEveryDayItemBean
										.optString("weburl"));
								obj2.setHtml5Url(jsonEveryDayItemBean
										.optString("html5url"));
								obj2.setBlogType(jsonEveryDayItemBean
										.optString("blogtype"));
								response.items.add(obj2);

							}
						} else {
							response.statusCode = 3; // 数据错误
							response.message = obj.optString("info");
						}
					}

				}

			} catch (JSONException e) {
				e.printStackTrace();
				response.statusCode = 0;
				response.message = "服务器异常";
			}
		}
		return response;

	}

	/**
	 * 解析图片列表
	 * 
	 * @param obj
	 */
	private ArrayList<PicBean> parsePictures(JSONObject obj) {
		// Null when picture is absent, not an array or empty; elements that are not objects are
		// skipped after printing the stack trace.
		ArrayList<PicBean> pictures = null;
		JSONArray pictureArray = obj.optJSONArray("picture");
		if (null != pictureArray && pictureArray.length() != 0) {
			int pictureCount = pictureArray.length();
			pictures = new ArrayList<PicBean>();
			for (int i = 0; i < pictureCount; i++) {
				try {
					JSONObject picObj = pictureArray.getJSONObject(i);
					final PicBean picture = new PicBean();
					picture.height = picObj.optInt("height");
					picture.thumbHeight = picObj.optInt("thumb_height");
					picture.thumbUrl = picObj.optString("thumb_url");
					picture.thumbWidth = picObj.optInt("thumb_width");
					picture.url = picObj.optString("url");
					picture.width = picObj.optInt("width");
					// Integer math with 20 added to each divisor, which keeps a missing width of 0
					// from dividing by zero. With a screen width of 720, thumb_width 280 and
					// thumb_height 300: 720 * 300 / 300 = 720, and displayOrder receives this
					// scaled thumbnail height.
					picture.displayOrder = width * picture.thumbHeight
							/ (picture.thumbWidth + 20);
					// Same scaling for the full image: width 580 and height 600 give 720 * 600 /
					// 600 = 720 for layout_height.
					picture.layout_height = width * picture.height
							/ (picture.width + 20);
					pictures.add(picture);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return pictures;
	}

	private static EveryDayBookBean parseBook(JSONObject jsonObject) {
		EveryDayBookBean bookBean = null;
		try {
			// optString turns a nested object into its JSON text and leaves a string as is, so
			// both forms parse below; an absent book yields null.
			if (TextUtils.isEmpty(jsonObject.optString("book"))) {
				bookBean = null;
			} else {
				JSONObject booksObject = new JSONObject(
						jsonObject.optString("book"));
				bookBean = new EveryDayBookBean();
				bookBean.author = booksObject.optString("author");
				// optDouble gives NaN for a missing or non-numeric score, and the cast keeps it
				// NaN as a float.
				bookBean.score = (float) booksObject.optDouble("score");
			}

		} catch (JSONException e) {
			// Text that is not a JSON object lands here before a bean is created, so the result
			// stays null.
			e.printStackTrace();
		}
		return bookBean;
	}
	
}
