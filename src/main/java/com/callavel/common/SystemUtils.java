package com.callavel.common;

import java.io.File;

/**
 * 系统相关的工具方法。
 */
public class SystemUtils {

	/**
	 * 取目录path下名为name的本地库文件路径，文件名按当前平台的规则生成，如Linux下的libname.so。
	 */
	public static String normalizeLib(String path, String name) {
		// Only the file name is mapped; path is used as given.
		return new File(path, System.mapLibraryName(name)).getPath();
	}
}
