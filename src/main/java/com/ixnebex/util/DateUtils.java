/*
 * Static date helpers that use SimpleDateFormat in the device's default time zone and locale.
 */
package com.ixnebex.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DateUtils {

	/**
	 * The quarter of the date, 1 to 4.
	 */
	public static int getSeason(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// MONTH counts from 0: January (0) gives 1, April (3) gives 2, December (11) gives 4.
		return calendar.get(Calendar.MONTH) / 3 + 1;
	}

	/**
	 * This month as yyyyMM, the period of a monthly report.
	 */
	public static String GetCurrentTime() {
		return GetCurrentTime("yyyyMM");
	}

	public static String GetCurrentTime(String pattern) {
		// A new formatter on each call, since SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time; 0 when it cannot be read.
	 */
	public static long GetlongTime(String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			// 0 is also the epoch, so callers cannot tell a failed parse from that instant.
			return 0;
		}
	}
}
