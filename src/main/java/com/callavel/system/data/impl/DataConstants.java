/*
 * Shares a fixed URL path for calling system functions.
 */
package com.callavel.system.data.impl;

public interface DataConstants {
	
	/**
	 * 调用系统方法的URL
	 */
	public static final String systemFunction = "/system/logic/fn";
}
