package com.callavel.system.data;

/**
 * 支持的数据库产品
 */
public enum DatabaseProduct {
	/**
	 * A constant with no map in ColumnTypes makes defaultSqlType fail for it.
	 */
	MSSQL, SYBASE, ORACLE, DB2, KINGBASE
}
