/*
 * Defines the generic column type names and translates them in both directions. From generic name
 * to a default SQL type name for each supported database product, and from JDBC java.sql.Types
 * codes back to a generic name. Static initializers fill the set of valid names and one map per
 * product. MSSQL and SYBASE share a single map instance. defaultSqlType checks its inputs with
 * Utils.check before the lookup, validType tests set membership, and transSqlType maps codes
 * through a switch.
 */
package com.callavel.system.data;

import com.callavel.util.Utils;

import java.sql.Types;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * 管理列的数据类型的抽象类。
 *
 * 提供通用常量、Sql数据类型与通用数据类型的转换
 */
public abstract class ColumnTypes {
    /**
     * 字段类型：字符类型String型
     */
    public static final String STRING = "String";
    /**
     * 字段类型：整型Integer型
     */
    public static final String INTEGER = "Integer";
    /**
     * 字段类型：浮点型Float型
     */
    public static final String FLOAT = "Float";
    /**
     * 字段类型：日期型Date型
     */
    public static final String DATE = "Date";
    /**
     * 字段类型：时间型Time型
     */
    public static final String TIME = "Time";
    /**
     * 字段类型：日期时间型DateTime型
     */
    public static final String DATETIME = "DateTime";
    /**
     * 字段类型：二进制大字段Blob型
     */
    public static final String BLOB = "Blob";
    /**
     * 字段类型：Decimal型
     */
    public static final String DECIMAL = "Decimal";
    /**
     * 字段类型：大字符（文本）型Text型
     */
    public static final String TEXT = "Text";
    /**
     * 字段类型：对象型Object型
     */
    public static final String OBJECT = "Object";

    /**
     * The set validType consults; it holds all ten type constants.
     */
    private static final Set<String> types = new HashSet<String>();

    /**
     * Keyed by product; each inner map covers every constant except OBJECT, so
     * defaultSqlType(product, OBJECT) returns null.
     */
    private static final HashMap<DatabaseProduct, HashMap<String, String>> defaultTypes
            = new HashMap<DatabaseProduct, HashMap<String, String>>();

    static {
        types.add(STRING);
        types.add(INTEGER);
        types.add(FLOAT);
        types.add(DATE);
        types.add(TIME);
        types.add(DATETIME);
        types.add(BLOB);
        types.add(DECIMAL);
        types.add(TEXT);
        types.add(OBJECT);
    }

    static {
        // sqlserver和sybase的默认类型定义
        HashMap<String, String> sqlMap = new HashMap<String, String>();
        sqlMap.put(BLOB, "image");
        sqlMap.put(DATETIME, "datetime");

        // In this shared map, DATE and TIME both map to "datetime", the same as DATETIME.
        sqlMap.put(DATE, "datetime");
        sqlMap.put(TEXT, "text");
        sqlMap.put(TIME, "datetime");

        sqlMap.put(FLOAT, "float"); // 单精度

        sqlMap.put(STRING, "varchar");
        sqlMap.put(INTEGER, "int");
        sqlMap.put(DECIMAL, "decimal");

        // The same map object is stored under both products, so an entry added for one also
        // applies to the other.
        defaultTypes.put(DatabaseProduct.MSSQL, sqlMap);
        defaultTypes.put(DatabaseProduct.SYBASE, sqlMap);
    }

    static {
        // oracle的默认类型定义
        HashMap<String, String> oracleMap = new HashMap<String, String>();

        oracleMap.put(BLOB, "blob");
        oracleMap.put(DATETIME, "date");
        // oraclge的date类型包含时分秒，这里的date就相当与datetime类型
        oracleMap.put(DATE, "datetime");
        oracleMap.put(TIME, "date");
        oracleMap.put(TEXT, "clob");

        // FLOAT, INTEGER and DECIMAL all map to "number" for Oracle.
        oracleMap.put(FLOAT, "number");

        oracleMap.put(STRING, "varchar2");

        oracleMap.put(INTEGER, "number");
        oracleMap.put(DECIMAL, "number");

        defaultTypes.put(DatabaseProduct.ORACLE, oracleMap);
    }

    static {
        HashMap<String, String> db2Map = new HashMap<String, String>();

        db2Map.put(BLOB, "blob");
        // DB2 keeps DATE, TIME and DATETIME distinct, as date, time and timestamp.
        db2Map.put(DATETIME, "timestamp");

        db2Map.put(DATE, "date");
        db2Map.put(TEXT, "clob");
        db2Map.put(TIME, "time");

        db2Map.put(FLOAT, "real"); // 单精度

        db2Map.put(STRING, "varchar");
        db2Map.put(INTEGER, "integer");
        db2Map.put(DECIMAL, "decimal");

        defaultTypes.put(DatabaseProduct.DB2, db2Map);
    }

    static {
        HashMap<String, String> kingbase = new HashMap<String, String>();

        //金仓数据库
        kingbase.put(BLOB, "blob");
        kingbase.put(DATETIME, "timestamp");

        // DATE maps to timestamp here, the same as DATETIME.
        kingbase.put(DATE, "timestamp");
        kingbase.put(TEXT, "text");
        kingbase.put(TIME, "time");

        kingbase.put(FLOAT, "float"); // 单精度

        kingbase.put(STRING, "varchar");
        kingbase.put(INTEGER, "integer");
        kingbase.put(DECIMAL, "decimal");

        defaultTypes.put(DatabaseProduct.KINGBASE, kingbase);

    }

    /**
     * Protected, so only subclasses can be constructed; every member used here is static.
     */
    protected ColumnTypes() {
    }

    /**
     * 取数据类型的默认SQL Type。
     *
     * @param databaseProduct 数据库类型
     * @param type            支持的通用数据类型，如Integer、String
     * @return type对应的数据库的类型，如int、varchar2等
     */
    public static String defaultSqlType(DatabaseProduct databaseProduct, String type) {
        // Both checks run before the lookup. A name that passes but has no entry, such as OBJECT
        // or "string" (keys are case-sensitive), still returns null.
        Utils.check(defaultTypes.containsKey(databaseProduct), "目前不支持数据库类型：" + databaseProduct);
        Utils.check(Utils.isNotEmptyString(type), "转换类型时指定的类型不能为空！");

        return defaultTypes.get(databaseProduct).get(type);
    }

    /**
     * 检查给定的type类型是否支持的Type类型。
     *
     * @param type 当前指定的类型
     * @return true 当存在对应的类型转换，成功，否则，返回false
     */
    public static boolean validType(String type) {
        // Null-safe and case-sensitive: "Integer" is valid, "integer" is not.
        return (type != null) && types.contains(type);
    }

    /**
     * 将sql的type转换为通用类型，即且有虚拟的Rose类型的类型。
     *
     * sql type  转换的Rose接口
     * CHAR,VARCHAR                                     ColumnTypes.STRING
     * BIT,TINYINT,SMALLINT,INTEGER BIGINT              ColumnTypes.INTEGER
     * FLOAT,REAL,DOUBLE,NUMERIC,DECIMAL                ColumnTypes.DECIMAL
     * TIME                                             ColumnTypes.TIME
     * DATE,TIMESTAMP                                   ColumnTypes.DATETIME
     * BLOB                                             ColumnTypes.BLOB
     * CLOB                                             ColumnTypes.TEXT
     * Other                                            ColumnTypes.OBJECT
     *
     * @param sqlType sql的type
     * @return 通用类型
     */
    public static String transSqlType(int sqlType) {
        String result;
        // Several SQL codes fold into one generic type; DOUBLE gives DECIMAL and BIT gives
        // INTEGER. Codes not listed, such as BOOLEAN, NVARCHAR or LONGVARCHAR, fall through to
        // OBJECT.
        switch (sqlType) {
            case Types.CHAR:
            case Types.VARCHAR:
                result = STRING;
                break;
            case Types.BIT:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.INTEGER:
            case Types.BIGINT:
                result = INTEGER;
                break;
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE: // 统一作为decimal类型
            case Types.NUMERIC:
            case Types.DECIMAL:
                result = DECIMAL;
                break;
            case Types.TIME:
                result = TIME;
                break;
            case Types.TIMESTAMP: // 这里的date类型实际上包含了时分秒，与timestamp精确度相同
            // Both DATE and TIMESTAMP give DATETIME, so this method never returns DATE or FLOAT.
            case Types.DATE:
                result = DATETIME;
                break;
            case Types.BLOB:
                result = BLOB;
                break;
            case Types.CLOB:
                result = TEXT;
                break;
            default:
                result = OBJECT;
        }
        return result;
    }
}
