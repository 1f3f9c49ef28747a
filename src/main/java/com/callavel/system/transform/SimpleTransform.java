/*
 * Converts single values between text, JSON-friendly forms and Java or JDBC objects, keyed by type
 * names such as "Integer", "Decimal" or "DateTime". transToObj is the central parser: it maps the
 * type name to a position in TYPES and dispatches to a per-type converter, handing date and time
 * text to DateTimeFormat. transObjectToJson and transJsonToObject form a pair: temporal objects
 * become strings, and bracket-tagged strings are parsed back. Failures are logged and raised as
 * TransformException.
 */
package com.callavel.system.transform;

import com.callavel.util.Utils;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;

public class SimpleTransform {
	public static Logger logger = Logger.getLogger(SimpleTransform.class);
	
	public final static String STRING = "String";

	public final static String INTEGER ="Integer";

	public final static String LONG ="Long";

	public final static String FLOAT = "Float";

	public final static String DOUBLE = "Double";
	
	public final static String DATE = "Date";

	public final static String TIME = "Time";

	public final static String DATETIME = "DateTime";

	public final static String BLOB = "Blob";

	public final static String BOOLEAN = "Boolean";

	public final static String DECIMAL = "Decimal";

	public final static String TEXT = "Text";

	public final static String OBJECT = "Object";

	public final static String TABLE = "Table";
	
	public final static String MAP = "Map";

	public final static String XML = "Xml";

	public final static String LIST = "List";

	
	/**
	 * Order is significant: typeIndex returns a position here and transToObj switches on it, so 0
	 * is "String", 7 "Blob" and 11 "Double", and reordering shifts every case. Object, Table, Map,
	 * Xml and List are absent, so transToObj rejects them.
	 */
	private static final String[] TYPES = {"String","Integer","Long","Float","Date","Time","DateTime","Blob","Boolean","Decimal", "Text","Double"};
	
	private static final List<String> TYPE_LIST = Arrays.asList(TYPES);
	
	public static boolean isSimpleObject(Object object){
		return object == null || object instanceof Integer || object instanceof Long || object instanceof Double || object instanceof Float || object instanceof String 
		|| object instanceof Boolean || object instanceof BigDecimal 
		|| object instanceof Timestamp || object instanceof Date || object instanceof Time || object instanceof Clob || object instanceof Blob;
	}
	
	public static boolean isSimpleModelType(String type){
		return TYPE_LIST.contains(type);
	}
	
	/**
	 * A null or empty name gives -1, which transToObj treats as no conversion; any other unlisted
	 * name, such as "Map", is logged and thrown.
	 */
	private static int typeIndex(String type){
		if (null == type || "".equals(type))
			return -1;
		for (int i = 0; i < TYPES.length; i++){
			if (TYPES[i].equals(type))
				return i;
		}
		TransformException ex = TransformException.create("CALLAVEL070002", type);
		logger.error(ex.getMessage());
		throw ex;
	}
	
	public static Object transToObj(String type, String value){		
		int index = typeIndex(type.trim());
		// Only "String" keeps an empty value; every other type, and an empty type name, turns it
		// into null before any parsing.
		if (0 != index && Utils.isEmptyString(value))
			return null;
		try {
			switch(index) {
				case 0:
					return value;
				case 1:
					return toInteger(value);
				case 2:
					return toLong(value);
				case 3:
					return toFloat(value);
				case 4:
					return toDate(value);
				case 5:
					return toTime(value);
				case 6:
					return toDateTime(value);
				// Blob gives null whatever the text.
				case 7:
					return toNull(value);
				case 8:
					return toBoolean(value);
				case 9:
					return toBigDecimal(value);
				case 10:
					return toStringValue(value);
				case 11:
					return toDoubleValue(value);
				default:
					return value;
			}
		} catch (ParseException e) {
			TransformException ex = TransformException.create(e, "CALLAVEL070000", value, type);
			logger.error(ex.getMessage(), e);
			throw ex;
		}
	}
	
	/**
	 * Drops the XML Schema namespace prefix and matches case-insensitively, so "...#integer" and
	 * "INTEGER" both give "Integer"; unmatched names, such as "int", give null.
	 */
	public static String transDataType(String type){
		if (type.startsWith("http://www.w3.org/2001/XMLSchema#"))
			type = type.substring("http://www.w3.org/2001/XMLSchema#".length());
		if (INTEGER.equalsIgnoreCase(type))
			return INTEGER;
		else if (LONG.equalsIgnoreCase(type))
			return LONG;
		else if (FLOAT.equalsIgnoreCase(type))
			return FLOAT;
		else if (DOUBLE.equalsIgnoreCase(type))
			return DOUBLE;
		else if (STRING.equalsIgnoreCase(type))
			return STRING;
		else if (BOOLEAN.equalsIgnoreCase(type))
			return BOOLEAN;
		else if (DECIMAL.equalsIgnoreCase(type))
			return DECIMAL;
		else if (DATETIME.equalsIgnoreCase(type))
			return DATETIME;
		else if (DATE.equalsIgnoreCase(type))
			return DATE;
		else if (TIME.equalsIgnoreCase(type))
			return TIME;
		else if (TEXT.equalsIgnoreCase(type))
			return TEXT;
		else if (BLOB.equalsIgnoreCase(type))
			return BLOB;
		else
			return null;
	}
	
	/**
	 * Gives null for null and "Object" for anything unrecognised; the Map, List, Xml and Object
	 * names returned here are ones typeIndex rejects, so they cannot be passed back to transToObj.
	 */
	public static String findDataType(Object fieldValue){
		if (null == fieldValue)
			return null;
		if (fieldValue instanceof Integer)
			return INTEGER;
		else if (fieldValue instanceof String)
			return STRING;
		else if (fieldValue instanceof Long)
			return LONG;
		else if (fieldValue instanceof Double)
			return DOUBLE;
		else if (fieldValue instanceof Float)
			return FLOAT;
		else if (fieldValue instanceof Boolean)
			return BOOLEAN;
		else if (fieldValue instanceof BigDecimal)
			return DECIMAL;
		else if (fieldValue instanceof Date)
			return DATE;
		else if (fieldValue instanceof Time)
			return TIME;
		else if (fieldValue instanceof Timestamp)
			return DATETIME;
		else if (fieldValue instanceof java.sql.Blob)
			return BLOB;
		else if (fieldValue instanceof java.sql.Clob)
			return TEXT;
		else if (fieldValue instanceof java.util.Map)
			return MAP;
		else if (fieldValue instanceof java.util.List)
			return LIST;
		else if (fieldValue instanceof Document)
			return XML;
		else return OBJECT;
	}
	
	/**
	 * Only Timestamp, Date and Time change, e.g. a Timestamp becomes "2007-08-09T14:15:33.000Z";
	 * everything else, null included, is returned as is.
	 */
	public static Object transObjectToJson(Object fieldValue){
		if (fieldValue instanceof Timestamp)
			return new DateTimeFormat().formatDateTime((Timestamp)fieldValue);
		if (fieldValue instanceof Date)
			return new DateTimeFormat().formatDate((Date) fieldValue);
		if (fieldValue instanceof Time)
			return new DateTimeFormat().formatTime((Time) fieldValue);
		return fieldValue;
	}
	
	/**
	 * Only bracket tags count; "[DateTime:x]" is not taken as a date because each tag must be
	 * followed directly by a colon, and untagged text stays "String".
	 */
	private static String detectDataType(String value){
		if (null == value)
			return STRING;
		if (isDateTime(value))
			return DATETIME;
		else if (isDate(value))
			return DATE;
		else if (isTime(value))
			return TIME;
		else if (isDecimal(value))
			return DECIMAL;
		else
			return STRING;
	}
	
	/**
	 * "[Decimal:12.50]" becomes BigDecimal 12.50 and "[Date:2007-08-09]" a java.sql.Date, while
	 * "42" or "" stay strings; dates written by transObjectToJson carry no tag and so come back as
	 * strings.
	 */
	public static Object transJsonToObject(Object jsonValue){
		if (jsonValue instanceof String) {
			String v = (String)jsonValue;
			return transToObj(detectDataType(v), v);
		} else
			return jsonValue;
	}
	
	/**
	 * Clob and Blob give "" without reading their content, and any type not listed, such as a Map
	 * or List, is logged and thrown.
	 */
	public static String transToString(Object value) {
		if (Utils.isNull(value))
			return "";
		else if ((value instanceof Integer) || (value instanceof String) || (value instanceof Long) 
				|| (value instanceof Double) || (value instanceof Float))
			return value.toString();
		else if (value instanceof Boolean)
			return value.toString();
		else if (value instanceof BigDecimal)
			return value.toString();
		else if (value instanceof Timestamp)
			return new DateTimeFormat().formatDateTime((Timestamp)value);
		else if (value instanceof Date)
			return new DateTimeFormat().formatDate((Date)value);
		else if (value instanceof Time)
			return new DateTimeFormat().formatTime((Time)value);
		else if (value instanceof Clob)
			return "";
		else if (value instanceof Blob)
			return "";		
		else {
			TransformException e = TransformException.create("CALLAVEL070001", value.getClass().toString());
			logger.error(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Matches "[Type:...]", e.g. "[Time:14:05:33]"; the closing bracket must be the last
	 * character.
	 */
	private static boolean hasTypePrefix(String s, String type){
		return null != s && s.startsWith("[" + type + ":") && s.endsWith("]");
	}
	
	private static boolean isDecimal(String value) {
		return hasTypePrefix(value, DECIMAL);
	}

	private static boolean isDate(String value) {
		return hasTypePrefix(value, DATE);
	}

	private static boolean isTime(String value) {
		return hasTypePrefix(value, TIME);
	}

	private static boolean isDateTime(String value) {
		return hasTypePrefix(value, DATETIME);
	}
	
	/**
	 * Cuts the "[Type:" head and the last character, so "[Decimal:1.5]" gives "1.5"; it assumes
	 * that shape was already checked.
	 */
	private static String extractValue(String value, String type){
		if (null != value)
			return value.substring(("[" + type + ":").length(), value.length() - 1);
		else
			return null;
	}	
	
	/**
	 * Takes tagged or plain text; non-numeric text makes the constructor throw
	 * NumberFormatException.
	 */
	private static Object toBigDecimal(String value) {
		if (null == value)
			return null;
		if (isDecimal(value))
			value = extractValue(value, DECIMAL);
		return new BigDecimal(value);
	}

	/**
	 * Any text but "true", in any letter case, gives false.
	 */
	private static Object toBoolean(String value) {
		return Boolean.parseBoolean(value);
	}

	private static Object toNull(String value) {
		return null;
	}

	private static Object toStringValue(String value){
		return value;
	}
	
	private static Object toDateTime(String value) throws ParseException {
		if (null == value)
			return null;
		if (isDateTime(value))
			value = extractValue(value, DATETIME);
		return new DateTimeFormat().parseDateTime(value);
	}

	private static Object toTime(String value) throws ParseException {
		if (null == value)
			return null;
		if (isTime(value))
			value = extractValue(value, TIME);
		return new DateTimeFormat().parseTime(value);
	}

	private static Object toDate(String value) throws ParseException {
		if (null == value)
			return null;
		if (isDate(value))
			value = extractValue(value, DATE);
		return new DateTimeFormat().parseDate(value);
	}
	
	private static Object toFloat(String value) {
		return Float.parseFloat(value);
	}
	
	private static Object toDoubleValue(String value){
		return Double.parseDouble(value);
	}

	private static Object toInteger(String value) {
		return Integer.parseInt(value);
	}

	private static Object toLong(String value) {
		return Long.parseLong(value);
	}
}
