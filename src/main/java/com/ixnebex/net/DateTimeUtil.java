package com.ixnebex.net;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Date format tool
 */
@SuppressLint("SimpleDateFormat")
public class DateTimeUtil {
    /**
     * Used by getCurrentDate, giving output such as 2010年05月16日 12:14.
     */
    private static final String PATTERN_DATETIME = "yyyy年MM月dd日 HH:mm";
    public static final String PATTERN_DATETIME_FULL = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_DATETIME_MS = "HH:mm:ss";

    /**
     * These shared formatters use the default locale and time zone.
     */
    public static final DateFormat DATEFORMAT = new SimpleDateFormat("yyyyMMdd");
    public static final DateFormat DATEFORMAT_TYYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd");
    public static final DateFormat DATEFORMAT_TYYYY_MM_DD_ss = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public static final DateFormat DATEFORMAT_MM_DD = new SimpleDateFormat("MM-dd");
    public static final DateFormat YEARFORMAT = new SimpleDateFormat("yyyyMM");

    public static final DateFormat YEAR_FORMAT = new SimpleDateFormat("yyyy-MM");

    public static final Calendar CALENDAR = Calendar.getInstance();


    /**
     * Convert a string to a date with the given pattern
     */
    public static Date convertStrToDate(String str,String timepattern) {
        SimpleDateFormat sdFormat = null;
        Date date = null;
        try {
            // An empty string or a parse failure gives null.
            if(!"".equals(str)) {
                sdFormat = new SimpleDateFormat(timepattern);
                date = sdFormat.parse(str);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }
    public static Date convertStrToDate(String str) {
        // The default pattern is yyyy-MM-dd, as in "2019-02-16".
        return convertStrToDate(str, "yyyy-MM-dd");
    }

    /**
     * Get date and time after current time t hours
     */
    public static String getBeHourDate(int t){
        // At 10:00:00, t = 2 gives 12:00:00 on the same day. A negative t moves back.
        return DATEFORMAT_TYYYY_MM_DD_ss.format(getDateAddHour(new Date(), t));
    }

    /**
     * Get current date time string.E.g：2010年05月16日 12:14
     */
    public static String getCurrentDate() {
        return DateTimeUtil.getDateTime(new Date(), PATTERN_DATETIME);
    }

    /**
     * Get a specific format date time string.
     */
    public static String getCurrentDate(long time, String format){
        return DateTimeUtil.getDateTime(new Date(time), format);
    }
    /**
     * Get current date time string Monch and date ：MM-dd
     */
    public static String getCurrentDateMonch() {
        return DateTimeUtil.getDateTime(new Date(),  "MM-dd");
    }

    /**
     * Get current date time full string.
     */
    public static String getCurrentDateTime() {
        return DateTimeUtil.getDateTime(new Date(), PATTERN_DATETIME_FULL);
    }
    /**
     * Get n days forward ----2019年02月16日 12:14
     */
    public static String getCurrentDateTime(int n) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -n);
        // n counts days backwards: n = 1 gives yesterday, and a negative n moves forward.
        return new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(calendar.getTime());
    }
    /**
     * Get the date time one day before ----2010-03-15 12:14:39
     */
    public static String getYesterdayDateTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String history = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime());
        return history ;
    }

    /**
     * Get current time string HH:mm:ss
     */
    public static String getCurrentDateTimeMS() {
        return DateTimeUtil.getDateTime(new Date(), PATTERN_DATETIME_MS);
    }



    /**
     * Get current date time year and month: 2019-02
     */
    public static String getCurrentDateYearAndMonch() {
        return DateTimeUtil.getDateTime(new Date(),  "yyyy-MM");
    }

    /**
     * Get current date time year : 2019
     */
    public static String getCurrentDateYear() {
        return DateTimeUtil.getDateTime(new Date(),  "yyyy");
    }

    /**
     * Get n hours behind date.
     */
    public static Date getDateAddHour(Date date, int i) {
        // Hours become milliseconds: i = 2 adds 7,200,000 ms, and a negative i moves back.
        long time = date.getTime() + i * 60 * 60 * 1000;
        return new Date(time);
    }

    /**
     * Get a specific format date time string. If pattern is null, return null, If dateTime is null, return an empty string
     */
    public static String getDateTime(Date dateTime, String pattern) {
        String result = null;
        // A null pattern gives null, while a null date with a pattern gives an empty string.
        if (pattern == null) {
            result = null;
        } else {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            if (dateTime == null) {
                result = "";
            } else {
                result = df.format(dateTime);
            }
        }
        return result;
    }
    /**
     * Gets the date of the last day of each month for the given date.
     */
    public static String getEveryMonthOfLastDay(String dateTimer) {
        try {
            // The input is yyyy-MM-dd but the output is yyyyMMdd: "2019-02-10" gives "20190228".
            Date date = DATEFORMAT_TYYYY_MM_DD.parse(dateTimer);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            String date_today = DateTimeUtil.DATEFORMAT.format(calendar.getTime());
            return date_today;
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        // Reached only when the input does not parse.
        return null;
    }

    /**
     * Gets the date of the first day of the month after the specified time.
     */
    public static String getFirsDayOfAfterMonth(String dateTimer) {
        Date date = null;
        try {
            date = DateTimeUtil.DATEFORMAT.parse(dateTimer);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Input and output are yyyyMMdd. Day 1 is set after the month shift, so "20190131" still
        // gives "20190201".
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }

    /**
     * Gets the date of the first day of the last month of the given time.
     */
    public static String getFirsDayOfBeforeMonth(String dateTimer) {
        Date date = null;
        try {
            date = DateTimeUtil.DATEFORMAT.parse(dateTimer);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // The month moves before day 1 is set: "20190331" gives "20190201".
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }
    /**
     * Get the last day of the given month in yyyyMMdd format
     */
    public static String getLastDayOfSomeMonth(String dateTimer) {
        Date date = null;
        try {
            date = DateTimeUtil.DATEFORMAT.parse(dateTimer);
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Only the month's last day is returned: "20190210" gives "20190228".
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String date_today = DateTimeUtil.DATEFORMAT.format(calendar.getTime());
        return date_today;
    }
    /**
     * Get the date of the first day of the next month date in yyyyMMdd format.
     */
    public static String getFirstDayOfAfterMonth(){
        Calendar calendar = Calendar.getInstance();
        // The month moves before the day is set. On the 31st the shift may clip to a shorter
        // month, and day 1 then resets it.
        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }

    /**
     * Get the first day of last month in yyyyMMdd format.
     */
    public static String getFirstDayOfBeforeMonth(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,1);
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }

    /**
     * Get the first day of the month in yyyyMMdd format
     */
    public static String getFirstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,1);
        String   date_today=DATEFORMAT.format(calendar.getTime());
        return date_today;
    }
    /**
     * Get the month of the first month of the year
     */
    public static  String getFirstMonthOfCurrentYear(){
        Calendar calendar = Calendar.getInstance();
        // Only the month is changed, so the result is January of the current year in yyyyMM, as in
        // "201901".
        calendar.set(Calendar.MONTH, 0);
        return YEARFORMAT.format(calendar.getTime());
    }

    /**
     * Get the last day of the next month date in yyyyMMdd format.
     */
    public static String getLastDayOfAfterMonth(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, 1);
        // getActualMaximum is read after the month shift, so it gives that month's length, such as
        // 28 or 29 for February.
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }

    /**
     * Get the last day of the last month for yyyyMMdd format.
     */
    public static String getLastDayOfBeforeMonth(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return DateTimeUtil.DATEFORMAT.format(calendar.getTime());
    }

    /**
     * Get the last day of the month format yyyyMMdd
     */
    public static String getLastDayOfMonth() {

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH,calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        String   date_today=DateTimeUtil.DATEFORMAT.format(calendar.getTime());
        return date_today;
    }


    public static String getMondayOfWeek() {
        int mondayPlus = getMondayPlus();
        GregorianCalendar currentDate = new GregorianCalendar();
        currentDate.add(GregorianCalendar.DATE, mondayPlus);
        Date monday = currentDate.getTime();
        return DateTimeUtil.DATEFORMAT.format(monday);
    }
    /**
     * Get the offset in days from today to Monday
     */
    private static int getMondayPlus() {
        Calendar cd = Calendar.getInstance();
        // DAY_OF_WEEK counts from Sunday = 1, so Monday becomes 1 here and Sunday, the last day of
        // a Monday-based week, 7
        int dayOfWeek = (cd.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
        // Tuesday gives -1, Saturday -5 and Sunday -6.
        if (dayOfWeek == 1) {
            return 0;
        } else {
            return 1 - dayOfWeek;
        }
    }

    /**
     * Get the next day of a specific day in MM-dd format
     */
    public static String getNextDate(Date dateTime) {
        // The output has only month and day, such as "02-17".
        return DATEFORMAT_MM_DD.format(getDateAddHour(dateTime,24));
    }



    /**
     * Get the previous day of a specific day in yyyy-MM-dd format
     */
    public static String getPreviousDate(Date dateTime) {
        return DATEFORMAT_TYYYY_MM_DD.format(getDateAddHour(dateTime,-24));
    }
    /**
     * Get the previous day time yyyy-MM
     */
    public static String getPreviousDateMonch(Date dateTime) {
        return YEAR_FORMAT.format(getDateAddHour(dateTime,-24));
    }

    public static String getSundayOfWeek() {
        int mondayPlus = getMondayPlus();
        GregorianCalendar currentDate = new GregorianCalendar();
        // The Monday offset plus 6 days gives the Sunday that ends that Monday-based week.
        currentDate.add(GregorianCalendar.DATE, mondayPlus + 6);
        Date sunday = currentDate.getTime();
        return DateTimeUtil.DATEFORMAT.format(sunday);
    }
    /**
     * Convert time to an integer
     */
    public static long getTimeOfLong(String str) {
        Date date = null;
        try {
            // Returns 0 when the string does not parse as yyyyMMdd. Otherwise it returns
            // milliseconds at local midnight of that day.
            date = DATEFORMAT.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (date == null) {
            return 0;
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar.getTimeInMillis();
        }
    }


    /**
     * Get the current timestamp
     */
    public static String getTimeStamp() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        // 14 digits in local time, such as 20190216121439.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sf.format(d);
    }
    /**
     * Get the current date format yyyyMMdd
     */
    public static String getToday() {
        Calendar calendar = Calendar.getInstance();
        String   date_today=DATEFORMAT.format(calendar.getTime());
        return date_today;
    }
    /**
     * Get the current date format yyyy-MM-dd
     */
    public static String getToday_yy_mm_dd() {
        Calendar calendar = Calendar.getInstance();
        String   date_today=DATEFORMAT_TYYYY_MM_DD.format(calendar.getTime());
        return date_today;
    }

    /**
     * Parse a specific format date time string to a Date object. If dateTime or pattern is null, or parsing fails, return null
     *
     */
    public static Date parse(String dateTime, String pattern) {
        Date result = null;
        // Unlike convertStrToDate, null input is accepted and a parse failure gives null without
        // any output.
        if (dateTime == null || pattern == null) {
            result = null;
        } else {
            SimpleDateFormat df = new SimpleDateFormat(pattern);
            try {
                result = df.parse(dateTime);
            } catch (ParseException e) {
                // do nothing
            }
        }
        return result;
    }
}
