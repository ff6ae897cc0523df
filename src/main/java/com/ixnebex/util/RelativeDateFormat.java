/*
 * Turns a timestamp into a coarse Chinese age label by comparing it with the current time.
 */
package com.ixnebex.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A "yyyy-MM-dd HH:mm:ss" time told relative to now: 刚刚, 5分钟前, 3小时前, 昨天, 4天前, 2月前,
 * 1年前. A time that cannot be read is shown as given.
 */
public class RelativeDateFormat {

	private static final long MINUTE = 60000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	@SuppressLint("SimpleDateFormat")
	public static String format(String time) {
		Date date;
		try {
			date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
		} catch (ParseException e) {
			return time;
		}
		// A future time gives a negative delta, which falls into the first branch.
		long delta = new Date().getTime() - date.getTime();
		if (delta < MINUTE) {
			return "刚刚";
		} else if (delta < HOUR) {
			return delta / MINUTE + "分钟前";
		} else if (delta < DAY) {
			// Integer division rounds down: 90 minutes gives 1小时前.
			return delta / HOUR + "小时前";
		} else if (delta < 2 * DAY) {
			return "昨天";
		} else if (delta < 30 * DAY) {
			return delta / DAY + "天前";
		} else if (delta < 365 * DAY) {
			// Months count as 30 days: 45 days gives 1月前, and 364 days gives 12月前.
			return delta / (30 * DAY) + "月前";
		}
		// Years count as 365 days: 400 days gives 1年前.
		return delta / (365 * DAY) + "年前";
	}
}
