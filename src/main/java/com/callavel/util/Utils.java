/*
 * Static helpers that turn failed argument and state checks into ActionException, plus string
 * tests, an uppercase MD5 hex digest, parsing of dotted "owner.relation" descriptions, a Windows
 * 32-bit JDK guard and two process-wide debug flags. The check overloads pass their message parts
 * to buildString, which joins them only after the condition has failed. The relation parsers sit
 * on charCount and the emptiness tests. The two flags are plain static fields, written through the
 * setters and read through the getters.
 */
package com.callavel.util;

import com.callavel.biz.client.ActionException;
import com.callavel.common.SystemUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.log4j.Logger;

/**
 * 工具类。
 * 
 */
public class Utils {
	private static Logger logger = Logger.getLogger(Utils.class);
	public static int i = 0;
	/**
	 * Process-wide switches, false until a setter changes them. They are not volatile, so a write
	 * from one thread carries no visibility guarantee for readers on other threads.
	 */
	private static boolean nativeDebug = false;
	private static boolean timeDebug = false;

	public static void checkNotNull(String variableName, Object value) {
		if (value == null)
			throw new ActionException(String.format("%s不能为空!", variableName));
	}

	public static String getLineSep() {
		return System.getProperty("line.separator");
	}

	public static void checkNotExist(String conceptName, Object value) {
		if (value == null)
			throw new ActionException(String.format("%s不存在!", conceptName));
	}

	/**
	 * Delegates with the class logger, but the three-argument form below never uses its logger.
	 * The outcome is only pass or throw.
	 */
	public static void checkNotEmptyString(String variableName, String value) {
		checkNotEmptyString(variableName, value, logger);
	}

	public static void checkNotEmptyString(String variableName, String value, Logger log) {
		if (isEmptyString(value))
			throw new ActionException(String.format("%s不能为空!", variableName));
	}

	public static void checkAllNotNull(String variableName, Object... values) {
		for (Object o : values) {
			if (o == null)
				throw new ActionException(String.format("%s不能为空!", variableName));
		}

	}

	/**
	 * Each overload builds its message only when the condition is false, so a passing check does
	 * no string work. For example, check(false, "id=", 5) throws "id=5".
	 */
	public static void check(boolean condition, Object msg) {
		if (!condition)
			throw new ActionException(String.valueOf(msg));
	}

	public static void check(boolean condition, Object msg1, Object msg2) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5, Object msg6) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5, msg6 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5, Object msg6, Object msg7) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5, msg6, msg7 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5, Object msg6, Object msg7,
			Object msg8) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5, msg6, msg7, msg8 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5, Object msg6, Object msg7,
			Object msg8, Object msg9) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5, msg6, msg7, msg8, msg9 }));
	}

	public static void check(boolean condition, Object msg1, Object msg2, Object msg3, Object msg4, Object msg5, Object msg6, Object msg7,
			Object msg8, Object msg9, Object msg10) {
		if (!condition)
			throw new ActionException(buildString(new Object[] { msg1, msg2, msg3, msg4, msg5, msg6, msg7, msg8, msg9, msg10 }));
	}

	/**
	 * Each part goes through StringBuilder.append(Object), so a null part appears as "null" in the
	 * message.
	 */
	private static String buildString(Object msgs[]) {
		StringBuilder sb = new StringBuilder();
		for (Object msg : msgs) {
			sb.append(msg);
		}

		return sb.toString();
	}

	/**
	 * Trims before testing length, unlike isEmptyString. A blank string such as "  " makes both
	 * this method and isEmptyString return false.
	 */
	public static boolean isNotEmptyString(String str) {
		return str != null && str.trim().length() != 0;
	}

	public static boolean isEmptyString(String str) {
		return null == str || "".equals(str);
	}

	public static boolean isNull(Object object) {
		return object == null;
	}

	public static boolean isNotNull(Object object) {
		return object != null;
	}

	/**
	 * Hashes the string's bytes in the platform default charset. Each of the 16 digest bytes
	 * becomes two hex digits, and negative bytes print as their low eight bits, so -1 gives "ff".
	 * The result is 32 characters, uppercased. A null input returns null instead of throwing.
	 */
	public static String MD5(String s) {
		if (s == null)
			return null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte digest[] = md.digest(s.getBytes());
			StringBuffer result = new StringBuffer();
			for (byte b : digest) {
				result.append(String.format("%02x", b));
			}

			return result.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("can't covert to md5!", e);
		}
	}

	/**
	 * Returns 0 for both null and "" without scanning.
	 */
	public static int charCount(String relation, char ch) {
		if (isEmptyString(relation))
			return 0;
		int count = 0;
		for (char c : relation.toCharArray()) {
			if (c == ch)
				count++;
		}

		return count;
	}

	/**
	 * Strips any index suffix from the owner, so "user[0].name" gives owner "user[0]" and concept
	 * "user". A description without '[' is returned whole.
	 */
	public static String extractConcept(String relation) {
		if (isEmptyString(relation))
			return null;
		String owner = extractOwner(relation);
		check(owner != null, "非法的relation描述：", owner);
		return owner.indexOf('[') == -1 ? owner : owner.substring(0, owner.indexOf('['));
	}

	/**
	 * Accepts at most one dot. "a.b" gives "a", "a" gives "a", and "a.b.c" throws ActionException.
	 * Null or "" returns null.
	 */
	public static String extractOwner(String relation) {
		if (isEmptyString(relation))
			return null;
		int dotCount = charCount(relation, '.');
		check(dotCount == 0 || dotCount == 1, "非法的relation描述：", relation);
		if (dotCount == 0)
			return relation;
		else
			return relation.substring(0, relation.indexOf('.'));
	}

	/**
	 * Unlike extractOwner, this requires exactly one dot and rejects null and blank input by
	 * throwing. For example, "user.name" gives "name".
	 */
	public static String extractRelation(String relation) {
		check(isNotEmptyString(relation), "参数relation不能为空！");
		char sep = '.';
		check(charCount(relation, sep) == 1, "错误的关系描述：", relation);
		return relation.substring(relation.indexOf(sep) + 1, relation.length());
	}

	/**
	 * Always throws, so these methods never return normally. The logger argument is ignored.
	 */
	public static void error(String message, Logger log) {
		throw new ActionException(message);
	}

	public static void error(String message) {
		error(message, logger);
	}

	public static void error(String message, Throwable ex) {
		throw new ActionException(message, ex);
	}

	/**
	 * Returns only when os.name contains "windows" (case-insensitive) and sun.arch.data.model is
	 * "32". Any other platform is printed, logged and rejected with a RuntimeException.
	 */
	public static void checkWin32() {
		String arch = System.getProperty("sun.arch.data.model");
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.indexOf("windows") != -1 && arch.equals("32"))
			return;
		System.out.println("os: " + osName + ", jdk: " + arch);
		RuntimeException ex = new RuntimeException("开发版本只支持Windows下的32位JDK！");
		ex.printStackTrace();
		logger.error(ex);
		throw ex;
	}

	public static String normalizeLib(String path, String name) {
		return SystemUtils.normalizeLib(path, name);
	}

	public static boolean isNativeDebug() {
		return nativeDebug;
	}

	public static boolean isTimeDebug() {
		return timeDebug;
	}

	public static void setNativeDebug(boolean nativeDebug) {
		Utils.nativeDebug = nativeDebug;
	}

	public static void setTimeDebug(boolean timeDebug) {
		Utils.timeDebug = timeDebug;
	}

}
