package com.callavel.system.data;

/**
 * 表结构中的字段
 */
public interface ColumnMetaData {
    /**
     * 取字段名
     * @return 字段名
     */
    String getName();

    /**
     * 取字段类型
     * @return 字段类型
     */
    String getType();

    /**
     * 取字段位置
     * @return 字段位置
     */
    int getIndex();

    /**
     * 取字段是否存储
     * @return 是否存储
     */
    boolean isStore();

    /**
     * 设置字段是否存储
     * @param store 字段是否存储
     */
    void setStore(boolean store);

    /**
     * 设置sql定义类型，如：varchar（50）
     * @param define sql定义类型
     */
    void setDefine(String define);

    /**
     * 取sql定义类型
     * @return sql定义类型
     */
    String getDefine();
}
