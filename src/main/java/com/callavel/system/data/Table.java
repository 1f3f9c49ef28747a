package com.callavel.system.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * 描述数据的表对象。
 *
 */
public interface Table {
    /**
     * 内置表属性rowid
     */
    String PROP_NAME_ROWID = "sys.rowid";
    /**
     * 内置表属性DB_COUNT，数据库中对应的记录数。
     */
    String PROP_DB_COUNT = "sys.count";

    String EXPRESS_TYPE = "EXPRESS";
    String WHERE_ALL_TYPE = "whereAll";
    String WHERE_VERSION_TYPE = "whereVersion";

    /**
     * 取表的属性集
     *
     * @return 返回表属性集合
     */
    public Map<String, Object> getProperties();

    /**
     * 取表元数据
     *
     * @return 表结构
     */
    public TableMetaData getMetaData();

    /**
     * 取表的模型
     *
     * @return 表的模型
     */
    public String getModel();

    /**
     * 设置表的模型
     *
     * @param model 表的模型
     */
    public void setModel(String model);

    /**
     * 取表中的所有字段名信息。
     *
     * @return 返回所有列名集合
     */
    public Collection<String> getColumnNames();

    /**
     * 返回表当的列数。
     *
     * @return 表当前包含的列数
     */
    public int getColumnCount();

    /**
     * 取当前表对象指定key的行。
     *
     * @param keyValue KeyTable链表中的，某行的主键值
     * @return 与keyValue相匹配的数据行
     */
    public Row getRow(Object keyValue);

    /**
     * 取当前表中主指定对象实例的记录集。
     *
     * @param keyValue 主键字段key的值
     * @return 与key值为keyValue相匹配的行的集合(准确地说，应当是个只含一个值的集合)
     */
    public Collection<Row> getRows(Object keyValue);


    /**
     * 取当前表中指定column_name的为key_value的记录集。
     *
     * @param columnName 字段名称
     * @param keyValue  字段column值为key的值
     * @return 与column值为key相匹配的行的集合
     */
    public Row getRow(String columnName, Object keyValue);

    /**
     * 取当前表中指定column为key的记录集。
     *
     * @param columnName 字段名称
     * @param keyValue 字段index为key的值
     * @return 与column值为key相匹配的行的集合
     */
    public Collection<Row> getRows(String columnName, Object keyValue);

    /**
     * <p>取该当前表所有行的迭代器。</p>
     *
     * <p><strong>注意</strong></p>
     * <p>可以在迭代器中调用当前表对象的结构变化（增加或删除字段）相关的方法来修改当前的表结构（包含的字段），
     * 但是不能使用Row的delete方法来删除记录!</p>
     *
     * @return 返回record迭代对象
     */
    public Iterator<Row> iterator();

    /**
     * 取该当前表所有行的迭代器。
     *
     * <p><strong>注意</strong></p>
     * <p>1、可以在迭代器中调用当前表对象的结构变化（增加或删除字段）相关的方法来修改当前的表结构（包含的字段），
     * 但是只适用于这里指定的要迭代的行!</p>
     * <p>2、可以使用Row的delete方法来删除记录</p>
     *
     * @return 返回record迭代对象
     */
    public Iterator<Row> iterator(ModifyState... states);
    /**
     * 向当前表对象中添加新的字段。
     *
     * @param columnName 字段名称，不可重名
     * @param columnType 字段数据类型 {@link ColumnTypes}
     * @see ColumnTypes#defaultSqlType(DatabaseProduct, String)
     */
    public void addColumn(String columnName, String columnType);

    /**
     * 创建字段
     *
     * @param columnName 字段名称，可多个
     */
    public void addColumns(String... columnName);

    /**
     * 删除字段
     *
     * @param columnName 字段名称
     */
    public void deleteColumn(String columnName);

    /**
     * 删除字段
     *
     * @param index 字段索引
     */
    public void deleteColumn(int index);

    /**
     * 自动生成行值后，向当前表新增一行
     *
     * @return 返回新增行对象
     */
    public Row appendRow();

    /**
     * 向表中添加一行
     *
     * @param keyValue 行标识的key值，该key不可重名
     * @return 返回新增行对象
     */
    public Row appendRow(Object keyValue);


    /**
     * 删除当前表中的指定keyValue的行。
     *
     * @param keyValue 要删除的列
     */
    public void deleteRows(Object keyValue);

    /**
     * The update mode chooses the commit filter: either the version column only or a comparison of
     * all original values, as described in UpdateMode.
     */
    public UpdateMode getUpdateMode();

    public void setUpdateMode(UpdateMode updateMode);

    /**
     * 是否按绑定版本a更新，设置true，在提交的时候会对每一行记录状态进行校验
     *
     * @return true 按版本更新，false 无 校验所有行
     */
    public boolean isRecordState();

    public void setRecordState(boolean newIsRecordState);

    public int size();
}
