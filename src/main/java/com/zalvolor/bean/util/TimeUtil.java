/*
 * Static time helpers that compare Calendar fields, format a count of seconds as days, hours and
 * minutes, and parse "yyyy-MM-dd HH:mm:ss" text. The localized strings are read from GoGoApp when
 * the class first loads, so the application instance must exist before any member is used.
 */
package com.zalvolor.bean.util;

import com.zalvolor.GoGoApp;
import com.zalvolor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * a time util class.
 */
public final class TimeUtil {

	public static int SECONDS_PER_MINUTE = 60;
	public static int SECONDS_PER_HOUR = 3600;
	public static int SECONDS_PER_DAY = 86400;

	static SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	public static String JUST_NOW = GoGoApp.getInstance().getString(
			R.string.justnow);
	public static String MINUTE = GoGoApp.getInstance().getString(
			R.string.min);
	public static String HOUR = GoGoApp.getInstance().getString(
			R.string.hour);
	public static String DAY = GoGoApp.getInstance().getString(
			R.string.day);
	public static String MONTH = GoGoApp.getInstance().getString(
			R.string.month);
	public static String YEAR = GoGoApp.getInstance().getString(
			R.string.year);
	public static String YESTERDAY = GoGoApp.getInstance().getString(
			R.string.yesterday);
	public static String DAY_BEFORE_YESTERDAY = GoGoApp.getInstance()
			.getString(R.string.the_day_before_yesterday);
	public static String TODAY = GoGoApp.getInstance().getString(R.string.today);
	public static String DATE_FORMAT = GoGoApp.getInstance().getString(
			R.string.date_format);
	public static String YEAR_FORMAT = GoGoApp.getInstance().getString(
			R.string.year_format);

	public static SimpleDateFormat SHORT_DATE_FORMAT = null;
	public static SimpleDateFormat TIME_FORMAT = null;
	public static SimpleDateFormat MONTH_DAY_FORMAT = null;

	/**
	 * 判断两个日历时间是否为同一天(针对同一年)
	 */
	public static boolean isSameDay(Calendar cal1, Calendar cal2) {
		// Only the day-of-year field is compared, so dates in different years with the same day
		// number compare equal.
		return cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
	}

	public static String formatDuration(int duration) {
		String tmp = "";
		try {
			// The branches use strict >, so exactly 86400 falls through to hours and prints
			// "24小时0分", and exactly 3600 prints "60分钟".
			if (duration > SECONDS_PER_DAY) {
				int day = duration / SECONDS_PER_DAY;
				// Example: 90061 seconds gives day 1, the remainder 3661 gives hour 1, and the
				// remaining 61 gives minute 1, so the result is "1天1小时1分"; leftover seconds are
				// dropped.
				int hour = (duration - day * SECONDS_PER_DAY) / SECONDS_PER_HOUR;
				int minute = (duration - day * SECONDS_PER_DAY - hour
						* SECONDS_PER_HOUR)
						/ SECONDS_PER_MINUTE;
				tmp = String.format("%d天%d小时%d分", day, hour, minute);
			} else if (duration > SECONDS_PER_HOUR) {
				int hour = duration / SECONDS_PER_HOUR;
				int minute = (duration - hour * SECONDS_PER_HOUR)
						/ SECONDS_PER_MINUTE;
				tmp = String.format("%d小时%d分", hour, minute);
			} else if (duration > SECONDS_PER_MINUTE) {
				int minute = duration / SECONDS_PER_MINUTE;
				tmp = String.format("%d分钟", minute);
			} else {
				tmp = String.format("%d秒", duration);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tmp = "";
		}
		return tmp;
	}
	/**
	 * string -> calendar
	 */
	public static Calendar parseDateTime(String TimeString) {
		Date curDate = null;
		Calendar curCalendar = null;
		try {
			// Text that does not match the pattern throws, and the catch then returns null, so
			// callers must check for null.
			curDate = DATE_TIME_FORMAT.parse(TimeString);

			curCalendar = Calendar.getInstance();
			curCalendar.setTime(curDate);

		} catch (Exception e) {
			e.printStackTrace();
			curCalendar = null;
		}

		return curCalendar;
	}
	public static boolean isSameMonth(Calendar cal1, Calendar cal2) {
		// Only MONTH is compared, so the same month in different years counts as equal.
		return cal1.get(Calendar.MONTH) == cal2.get(Calendar.MONTH);
	}
}
