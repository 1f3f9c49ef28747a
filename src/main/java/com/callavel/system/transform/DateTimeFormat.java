/*
 * Converts between text and the JDBC Timestamp, Date and Time types using fixed English-locale
 * SimpleDateFormat patterns. Before parsing, the text is normalised: a trailing Z is dropped, a T
 * separator becomes a space, and the fraction is forced to three digits so the millisecond field
 * always has input. The parsed millisecond value is then wrapped in the SQL type. Formatting goes
 * the other way and rebuilds the T...Z shape for date-times. A new SimpleDateFormat is made on
 * every call, so no formatter is shared between calls.
 */
package com.callavel.system.transform;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateTimeFormat {

	private static String DATETIME_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

	private static String DATE_PATTERN = "yyyy-MM-dd";

	private static String TIME_PATTERN = "HH:mm:ss.SSS";
	
	private static Locale LOCALE = Locale.ENGLISH;

	/**
	 * Round-trips one sample per type: "2007-08-09T14:15:33Z" prints as 2007-08-09 14:15:33.0 and
	 * formats back as "2007-08-09T14:15:33.000Z".
	 */
	public static void main(String[] args) {
		DateTimeFormat format = new DateTimeFormat();

		try {
			String source = "2007-08-09T14:15:33Z";
			Timestamp parse = format.parseDateTime(source);
			System.out.println("String" + "====" + source);
			System.out.println("parse" + "====" + parse);
			String result = format.formatDateTime(parse);
			System.out.println("format" + "====" + result);

			source = "2007-8-9";
			java.sql.Date parseDate = format.parseDate(source);
			System.out.println("String" + "====" + source);
			System.out.println("parse" + "====" + parseDate);
			result = format.formatDate(parseDate);
			System.out.println("format" + "====" + result);

			source = "14:5:33Z";
			java.sql.Time parseTime = format.parseTime(source);
			System.out.println("String" + "====" + source);
			System.out.println("parse" + "====" + parseTime);
			result = format.formatTime(parseTime);
			System.out.println("format" + "====" + result);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public DateTimeFormat() {
		super();
	}

	private String formatWith(Timestamp date, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, LOCALE);
		return format.format(date);
	}

	/**
	 * Rejoins the two halves of the pattern output around a T and appends Z; the clock time shown
	 * is the one in the default time zone.
	 */
	public String formatDateTime(Timestamp date) {
		String s = formatWith(date, DATETIME_PATTERN).trim();
		String[] items = s.split(" ");
		return items[0] + "T" + items[items.length - 1] + "Z";
	}

	public String formatDate(Date date) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, LOCALE);
		return format.format(date);
	}

	public String formatTime(Time date) {
		SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, LOCALE);
		return format.format(date);
	}

	private Timestamp parseWith(String date, String pattern)
			throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(pattern, LOCALE);
		java.util.Date parse = format.parse(date);
		return new Timestamp(parse.getTime());
	}

	private String zeros(int count){
		String zeros = "";
		for(int i=0;i<count;i++){
			zeros += "0";
		}
		return zeros;
	}
	
	/**
	 * The Z is dropped rather than read as a zone, so the text is parsed in the default time zone,
	 * and only the first T is replaced.
	 */
	public Timestamp parseDateTime(String date) throws ParseException {
		String s = date.trim();
		if (s.endsWith("Z"))
			s = s.substring(0, s.length() - 1);
		int index = s.indexOf("T");
		if (index != -1)
			s = s.substring(0, index) + " " + s.substring(index + 1);

		// pad or cut the fraction to three digits so it parses as milliseconds
		index = s.indexOf(".");
		if (index != -1) {
			// len includes the dot, so ".5" gives 2 and gains two zeros to become ".500", and
			// ".123456" is cut to ".123". Input with no fraction gets ".0" appended, because the
			// pattern requires milliseconds.
			int len = s.length() - index;
			// A three-digit fraction (len 4) matches neither branch and is kept as it is.
			if (len >= 1 && len <= 3)
				s += zeros(4 - len);
			else if (len > 4)
				s = s.substring(0, index + 4);
		}else{
			s += ".0";
		}

		return parseWith(s, DATETIME_PATTERN);
	}

	/**
	 * DateFormat.parse may stop before the end of the text, so trailing input after the date is
	 * not rejected.
	 */
	public java.sql.Date parseDate(String date) throws ParseException {
		String s = date.trim();
		if (s.endsWith("Z"))
			s = s.substring(0, s.length() - 1);
		SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, LOCALE);
		java.util.Date parse = format.parse(s);
		return new java.sql.Date(parse.getTime());
	}

	/**
	 * Unlike parseDateTime there is no T handling; "14:5:33Z" becomes "14:5:33.0" and then
	 * 14:05:33.000 on 1 January 1970.
	 */
	public Time parseTime(String date) throws ParseException {
		String s = date.trim();
		if (s.endsWith("Z"))
			s = s.substring(0, s.length() - 1);

		// pad or cut the fraction to three digits so it parses as milliseconds
		int index = s.indexOf(".");
		if (index != -1) {
			int len = s.length() - index;
			if (len >= 1 && len <= 3)
				s += zeros(4 - len);
			else if (len > 4)
				s = s.substring(0, index + 4);
		}else{
			s += ".0";
		}
		
		SimpleDateFormat format = new SimpleDateFormat(TIME_PATTERN, LOCALE);
		java.util.Date parse = format.parse(s);
		return new Time(parse.getTime());
	}
}
