/*
 * Converts between Calendar objects and date, time or date-time strings in two fixed layouts, one
 * for SQL values and one for display, and adds two small time helpers. Every conversion funnels
 * into stringToCalendar or calendarToString, which build a new SimpleDateFormat on each call with
 * the default locale and time zone; the named wrappers only choose a pattern. Null input gives
 * null rather than an exception, while unparseable text throws ParseException.
 */
package com.ixralio.pro.utils;

import android.text.format.Time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

	/**
	 * 
	 * Content: Utility class for conversions between relevant date-related
	 *          object types (java.util.Calendar,
	 *                        java.lang.String,
	 *                        java.util.Date)
	 */
	public class CDateUtil {
		/**
		* 86400 seconds in a day
		*/
		public static final int SECONDS_PER_DAY = 60 * 60 * 24;
        public static final int MINUTES_PER_HOUR = 60;
        public static final int HOURS_PER_DAY = 24;
        public static final int SECONDS_PER_MINUTE = 60;
        /**
         * These are derived from each other: SECONDS_PER_HOUR is 60 × 60 = 3600 and
         * MINUTES_PER_DAY is 60 × 24 = 1440.
         */
        public static final int SECONDS_PER_HOUR = SECONDS_PER_MINUTE * MINUTES_PER_HOUR;
        public static final int MINUTES_PER_DAY = MINUTES_PER_HOUR * HOURS_PER_DAY;

	    /**
	     * values for sql
	     */
	    public static final String DATETIME_FORMAT_MYSQL = "yyyy-MM-dd HH:mm:ss";
		/**
		 * In these patterns "MM" is the month and "mm" the minute, and "HH" is the 0–23 hour;
		 * changing the case changes which field is read or written.
		 */
		public static final String DATE_FORMAT_MYSQL = "yyyy-MM-dd"; 
	    public static final String TIME_FORMAT_MYSQL = "HH:mm:ss";
		
	    /*
	     * values for display
	     */
	    public static final String DATETIME_FORMAT_DISPLAY = "dd/MM/yyyy HH:mm:ss";
	    /**
	     * Display patterns put the day before the month, so a display string cannot be parsed with
	     * the SQL pattern, nor the other way round.
	     */
	    public static final String DATE_FORMAT_DISPLAY = "dd/MM/yyyy";
	    public static final String TIME_FORMAT_DISPLAY = "HH:mm:ss";

	    /*
	     * Conversion for other objects
	     */

	    public static Calendar stringToCalendar(final String value,final String format) throws ParseException {
	        if (null == value) return null;
	        // A new formatter is built per call because SimpleDateFormat is not thread-safe, and a
	        // shared one would need locking.
	        SimpleDateFormat sdf = new SimpleDateFormat(format);
	        // parse reads from the start of the text and may ignore trailing characters. It is
	        // lenient by default, so an out-of-range field such as month 13 rolls over into the
	        // next year instead of failing.
	        Date date = sdf.parse(value);
	        if (null==date) return null;
	        // The Calendar uses the default zone, and a time-only pattern leaves its date fields
	        // at the epoch date rather than today.
	        Calendar cal = Calendar.getInstance();
	        cal.setTime(date);
	        return cal;
	    }

	    public static String calendarToString(final Calendar calendar, final String format) {
	        if (null == calendar) return null;
	        SimpleDateFormat sdf = new SimpleDateFormat(format);
	        return sdf.format(calendar.getTime());
	    }

	    /*
	     * Conversion to MySql 
	     */

	    public static String calendarToMySqlDateString(final Calendar calendar) {
	        return calendarToString(calendar,DATE_FORMAT_MYSQL);
	    }

	    public static Calendar mySqlDateStringToCalendar(final String mySqlDateString) throws ParseException {
	        return stringToCalendar(mySqlDateString,DATE_FORMAT_MYSQL);
	    }
	    
	    /*
	     * Conversion to Display
	     */
	    
	    public static String calendarToDisplayDateString(final Calendar calendar) {
	        return calendarToString(calendar,DATE_FORMAT_DISPLAY);
	    }

	    public static Calendar displayDateStringToCalendar(final String displayDateString) throws ParseException {
	        return stringToCalendar(displayDateString,DATE_FORMAT_DISPLAY);
	    }

	    /*
	     * Conversion to MySql 
	     */
	    
	    public static String calendarToMySqlTimeString(final Calendar calendar) {
	        return calendarToString(calendar, TIME_FORMAT_MYSQL);
	    }

	    public static Calendar mySqlTimeStringToCalendar(final String mySqlTimeString) throws ParseException {
	        return stringToCalendar(mySqlTimeString,TIME_FORMAT_MYSQL);
	    }
	    
	    /*
	     * Conversion to Display
	     */

	    public static String calendarToDisplayTimeString(final Calendar calendar) {
	        return calendarToString(calendar, TIME_FORMAT_DISPLAY);
	    }

	    public static Calendar displayTimeStringToCalendar(final String displayTimeString) throws ParseException {
	        return stringToCalendar(displayTimeString,TIME_FORMAT_DISPLAY);
	    }

	    /* 
	     * DATE + TIME 
	     */

	    /*
	     * Conversion to MySql 
	     */

	    public static String calendarToMySqlDateTimeString(final Calendar calendar) {
	        return calendarToString(calendar, DATETIME_FORMAT_MYSQL);
	    }

	    public static Calendar mySqlDateTimeStringToCalendar(final String mySqlDateTimeString) throws ParseException {
	        return stringToCalendar(mySqlDateTimeString,DATETIME_FORMAT_MYSQL);
	    }
	    
	    /*
	     * Conversion to Display
	     */

	    public static String calendarToDisplayDateTimeString(final Calendar calendar) {
	    	if (null == calendar) return null;
	        return calendarToString(calendar, DATETIME_FORMAT_DISPLAY);
	    }

	    public static Calendar displayDateTimeStringToCalendar(final String displayDateTimeString) throws ParseException {
	        return stringToCalendar(displayDateTimeString,DATETIME_FORMAT_DISPLAY);
	    }
	    
	    /* 
	     * OTHER UTIL
	     */

	    public static int isDifferenceMoreThanSpecifiedSeconds(Date d1, Date d2, int seconds) {
	    	// Returns the sign of d1 − d2 when the gap is at least the given number of whole
	    	// seconds, and 0 otherwise. With d1 5500 ms after d2 and seconds 5, 5500 / 1000 = 5 ≥
	    	// 5 gives 1; at 4999 ms the division truncates to 4 and gives 0. Equal dates count as
	    	// negative, so with seconds 0 they return -1.
	    	long diff = d1.getTime() - d2.getTime();
	    	int plusMinus = (diff>0) ? 1:-1;
	    	long absDiff = Math.abs(diff);
	    	return (absDiff/1000)>=seconds ? plusMinus:0;
	    }

		/**
		 * Pads the hour and minute from the Time fields to two digits and always writes "00" for
		 * seconds, so hour 9 and minute 5 give "09:05:00".
		 */
		public static String formatTime(Time time) {
			String hour, min, strSecs;
			
			if(time.hour<10)
				hour = "0"+time.hour;
			else
				hour = String.valueOf(time.hour);
			
			if(time.minute<10)
				min = "0"+time.minute;
			else
				min = String.valueOf(time.minute);
			
			strSecs = "00";
			
			return hour+":"+min+":"+strSecs;
		}
	}
