package com.callavel.system.data;

import java.util.Collection;

/**
 * 表结构接口
 */
public interface TableMetaData {

    /**
     * 取表结构字段数量
     * @return 表结构字段数量
     */
    int getColumnCount();

    /**
     * 取表结构主键字段名称
     * @return 表结构主键字段名称
     */
    String getKeyColumnName();

    /**
     * 设置表结构主键字段名称
     * @param keyName 设置主键字段名称
     */
    void setKeyColumn(String keyName);

    /**
     * 取表结构主键字段元数据
     * @return 表结构主键字段元数据
     */
    ColumnMetaData getKeyColumnMetaData();

    /**
     * 根据字段索引取字段元数据
     * @param index 字段索引
     * @return 字段元数据
     */
    ColumnMetaData getColumnMetaData(int index);

    /**
     * 根据字段名称取字段元数据
     * @param columnName 字段名称
     * @return 字段元数据
     */
    ColumnMetaData getColumnMetaData(String columnName);

    /**
     * 取表中所有字段名称
     * @return 字段名称集合
     */
    Collection<String> getColumnNames();

    /**
     * 取字段名称
     * @param index 字段索引
     * @return 字段名称
     */
    String getColumnName(int index);

    /**
     * 判断字段是否在表结构内
     * @param columnName 字段名称
     * @return true:表结构内，false:表结构外
     */
    boolean containsColumn(String columnName);

    /**
     * 取表中所有字段的元数据
     * @return 字段元数据集合
     */
    Collection<ColumnMetaData> getColumnMetaDatas();

    /**
     * 设置基本类型字段是否持久化到数据库
     * @param conceptName 基本类型名称
     * @param store 是否持久化
     */
    void setStoreByConcept(String conceptName, boolean store);

    /**
     * 设置基本类型字段是否持久化到数据库
     * @param conceptNames 基本类型名称集合
     */
    void setStoreByConcepts(String... conceptNames);
}
