package com.callavel.system.data;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * 描述数据的行对象。
 *
 * 一个Table或KeyTable中的行对象。提供一些取值方法，方便使用。
 *
 */
public interface Row {
    /**
     * 取所属的table。
     *
     * @return 返回所属的表对象
     */
    public Table getTable();

    /**
     * 为指定列设置新值。
     *
     * @param columnIndex 指定操作的列的序号(从0开始)
     * @param newValue 新值，如果不为NULL，则etColumnType().getObjectType()必须与newValue的类型相同。
     * @return 如果操作成功，则返回首先设置的那个值，否则返回null
     */
    public Object setValue(int columnIndex, Object newValue);

    /**
     * 为指定列设置新值。
     *
     * @param columnName 指定操作的列的字段名称
     * @param newValue 新值，如果不为NULL，则getColumnType().getObjectType()必须与newValue的类型相同。
     * @return 如果操作成功，则返回首先设置的那个值，否则返回null
     */
    public Object setValue(String columnName, Object newValue);

    /**
     * 读取指定列的值。
     *
     * @param columnIndex 指定操作的列的序号(从0开始)
     * @return 当前列的值，如果为NULL，则返回NULL
     */
    public Object getValue(int columnIndex);

    /**
     * 读取指定列的值。
     *
     * @param columnName 指定操作的列的字段名称
     * @return 当前列的值，如果为NULL，则返回NULL
     */
    public Object getValue(String columnName);

    /**
     * 设置将要操作的新值，注意，这个操作将null转换成0
     */
    public void setInt(int columnIndex, int newValue);

    /**
     * 设置将要操作的新值，注意，这个操作将null转换成0
     * @param columnName 列名称
     * @param newValue 操作的新值.
     */
    public void setInt(String columnName, int newValue);

    /**
     * 读取指定列序列号对应的列的值。
     *
     * @param columnIndex 指定操作的列的序号(从0开始)
     * @return 当前列的值，注意，如果当前值为NULL，则会将其转换成0
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public int getInt(int columnIndex);

    /**
     * 读取指定列序列号对应的列的值。
     *
     * @param columnName 指定操作的列的字段名称
     * @return 当前列的值，注意，如果当前值为NULL，则会将其转换成0
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public int getInt(String columnName);

    /**
     * 为指定的列设置Integer对象类型的值。
     *
     * @param columnIndex 指定操作的列的序号(从0开始)
     * @param newValue 新值，如果当前列不允许为null，并且其值为null，则会抛出一个DbException
     * @return 如果成功，则将首先的设置的值返回，否则抛出一个异常
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public Integer setInteger(int columnIndex, Integer newValue);

    /**
     * 为指定的列设置Integer对象类型的值。
     *
     * @param columnName 指定操作的列的字段名称
     * @param newValue 新值，如果当前列不允许为null，并且其值为null，则会抛出一个DbException
     * @return 如果成功，则将首先的设置的值返回，否则抛出一个异常
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public Integer setInteger(String columnName, Integer newValue);

    /**
     * 取指定列的Integer对象类型的值
     *
     * @param columnIndex 指定操作的列的序号(从0开始)
     * @return 当前列的Integer对象类型的值
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public Integer getInteger(int columnIndex);

    /**
     * 取指定列的Integer对象类型的值
     *
     * @param columnName 指定操作的列的字段名称
     * @return 当前列的Integer对象类型的值
     * @throws DbException 如果当前指定列的SqlType既不是INTEGER，也不是SMALLINT
     */
    public Integer getInteger(String columnName);

    /**
     * 为指定的列设置String类型的值。
     *
     * @param columnIndex 列序号
     * @param newValue 新值，如果为null，表示全空串（但是，如果设置为null，则，read到的时候，还是null）
     * @return 首先设置的那个值，如果失败，则抛出一个异常
     */
    public String setString(int columnIndex, String newValue);

    /**
     * 为指定的列设置String类型的值。
     *
     * @param columnName 列名字
     * @param newValue 新值，如果为null，表示全空串（但是，如果设置为null，则，read到的时候，还是null）
     * @return 首先设置的那个值，如果失败，则抛出一个异常
     */
    public String setString(String columnName, String newValue);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty string。
     *
     * @param columnIndex 指定读取的列索引
     * @return 当前列的值，如果当前列值为NULL，则将其转换为空字符串，也就是ZY empty string
     * @throws DbException 如果指定的列所对应的SqlType不是SYS_VARCHAR等指定的类型，则会抛出一个DbException
     */
    public String getString(int columnIndex);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty string。
     *
     * @param columnName 指定读取的列索引
     * @return 当前列的值，如果当前列值为NULL，则将其转换为空字符串，也就是ZY empty string
     * @throws DbException 如果指定的列所对应的SqlType不是SYS_VARCHAR等指定的类型，则会抛出一个DbException
     */
    public String getString(String columnName);

    /**
     * 为指定的列设置float类型的值。注意，该方法，不允许为NULL
     *
     * @param columnIndex 指定读取的列索引
     * @param newValue 新值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public void setFloat(int columnIndex, float newValue);

    /**
     * 为指定的列设置float类型的值。注意，该方法，不允许为NULL
     *
     * @param columnName 指定读取的列名称
     * @param newValue 该列的新值，注意，该方法内部会自动检查指定名称是否存在，如果不存在，则抛出ROSEDBException异常
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public void setFloat(String columnName, float newValue);

    /**
     * 取指定列的值，注意，如果当前列值为NULL时，则抛出ROSEDBException异常
     *
     * @param columnIndex 指定的列序号
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public float getFloat(int columnIndex);

    /**
     * 取指定列的值，注意，如果当前列值为NULL时，则抛出ROSEDBException异常
     *
     * @param columnName 指定的列名称
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public float getFloat(String columnName);

    /**
     * 为指定的Float列设置新值。
     *
     * @param columnIndex 指定的列序号
     * @param newValue 新值，如果当前列允许为NULL，并且为NULL，则表示将该列设值为NULL
     * @return 返回首先设置的对象
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Float setFloatObject(int columnIndex, Float newValue);

    /**
     * 为指定的Float列设置新值。
     *
     * @param columnName 指定的列名称
     * @param newValue 新值，如果当前列允许为NULL，并且为NULL，则表示将该列设值为NULL
     * @return 首先设置的那个值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Float setFloatObject(String columnName, Float newValue);

    /**
     * 取指定的列设值
     *
     * @param columnIndex 指定的列序号
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Float getFloatObject(int columnIndex);

    /**
     * 取指定的列设值
     *
     * @param columnName 指定的列名称
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Float getFloatObject(String columnName);

    /**
     * 将指定的列设置成Date类型的
     *
     * @param columnIndex 指定的列序号
     * @param newValue Date类型的新值
     * @return 首先设置的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public java.sql.Date setDate(int columnIndex, Date newValue);

    /**
     * 将指定的列设置成Date类型的
     *
     * @param columnName 指定的列名称
     * @param newValue Date类型的新值
     * @return 首先设置的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Date setDate(String columnName, Date newValue);

    /**
     * 取0指列的值，如果当前值为null，则返回null
     * @param columnIndex 指定的列序号
     * @return 当前设置的值
     */
    public java.sql.Date getDate(int columnIndex);

    /**
     * 取指定列的值，如果当前值为null，则返回null
     *
     * @param columnName 指定列的列名称
     * @return 当前值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public java.sql.Date getDate(String columnName);

    /**
     * 为指定的列设置Time类型的值。
     *
     * @param columnIndex 指定的列序号
     * @param newValue 新值，不可为NULL
     * @return 首先设置的那个值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Time setTime(int columnIndex, Time newValue);

    /**
     * 为指定的列设置Time类型的值。
     *
     * @param columnName 指定的列名称
     * @param newValue 新值，不可为NULL
     * @return 首先设置的那个值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Time setTime(String columnName, Time newValue);

    /**
     * 取指定列的值，注意，如果当前值为NULL，则返回null
     *
     * @param columnIndex 指定操作的列索引
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Time getTime(int columnIndex);

    /**
     * 取指定列的值，注意，如果当前值为NULL，则返回null
     *
     * @param columnName 指定操作的列
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Time getTime(String columnName);

    /**
     * 为指定的列设置TIMESTAMP类型的值。
     *
     * @param columnIndex 指定操作的列索引
     * @param newValue 新的值
     * @return 首先设置的那个值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Timestamp setDateTime(int columnIndex, Timestamp newValue);

    /**
     * 为指定的列设置TIMESTAMP类型的值。
     *
     * @param columnName 指定操作的列名称
     * @param newValue 新的值
     * @return 首先设置的那个值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Timestamp setDateTime(String columnName, Timestamp newValue);

    /**
     * 取指定列的值，注意：如果当前为NULL值，则会抛出一个DbNullValueException这个运行期异常
     *
     * @param columnIndex 指定的列序号
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Timestamp getDateTime(int columnIndex);

    /**
     * 取指定列的值，注意：如果当前为NULL值，则会抛出一个DbNullValueException这个运行期异常
     *
     * @param columnName 指定的列名称
     * @return 当前列的值
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Timestamp getDateTime(String columnName);

    /**
     * 为指定的列设置Blob类型的值
     *
     * @param columnIndex 指定的列序号
     * @param newValue 新值
     * @return 首先设置的那个值，如果失败，则抛出一个异常
     */
    public Blob setBlob(int columnIndex, Blob newValue);

    /**
     * 为指定的列设置Blob类型的值
     *
     * @param columnName 指定的列名称
     * @param newValue 新值
     * @return 首先设置的那个值，如果失败，则抛出一个异常
     */
    public Blob setBlob(String columnName, Blob newValue);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty blob。
     *
     * @param columnIndex 指定的列序号
     * @return 当前设置的值，不是NULL，但是，内容可能是空
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Blob getBlob(int columnIndex);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty blob。
     *
     * @param columnName 指定读取的列
     * @return 当前设置的值，不是NULL，但是，内容可能是空
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Blob getBlob(String columnName);

    /**
     * 为指定列展开设置新值
     *
     * @param columnIndex 指定的列序号
     * @param newValue 新值，注意，这个值不允许为null
     * @return 首先设的那个值
     */
    public String setText(int columnIndex, String newValue);

    /**
     * 为指定列展开设置新值
     *
     * @param columnName 列名称
     * @param newValue 新值，注意，这个值不允许为null
     * @return 首先设的那个值
     */
    public String setText(String columnName, String newValue);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty blob。
     *
     * @param columnIndex 指定的列序号
     * @return 当前设置的值
     */
    public String getText(int columnIndex);

    /**
     * 取指定列的值，注意：如果当前设置的是NULL值，则返回global empty blob。
     *
     * @param columnName 指定的列名
     * @return 当前设置的值，不是NULL
     */
    public String getText(String columnName);

    /**
     * 为指定列展开设置新值
     *
     * @param columnIndex 指定的列序号
     * @param newValue 新值，如果newValue是null，完全正常，表示设置的是一个null
     * @return 首先设置的那个值
     */
    public BigDecimal setDecimal(int columnIndex, BigDecimal newValue);

    /**
     * 为指定列设置新的DECIMAL型的值
     *
     * @param columnName 指定的列名称
     * @param newValue 新值，如果newValue是null，完全正常，表示设置的是一个null
     * @return 首先设置的那个值
     */
    public BigDecimal setDecimal(String columnName, BigDecimal newValue);

    /**
     * 为指定列取DECIMAL类型的BigDecimal值
     *
     * @param columnIndex 指定的列序号
     * @return 当前列的值，如果当前设置的是null，则返会的是null
     */
    public BigDecimal getDecimal(int columnIndex);

    /**
     * 取指定列的值，如果当前是null值，则返回null
     * @param columnName 列名称
     * @return 当前列的值
     */
    public BigDecimal getDecimal(String columnName);

    /**
     * 取当前行的状态。
     *
     * @return 当前行的状态。
     */
    public ModifyState getState();

    /**
     * 设置当前对象的状态。
     *
     * @param modifyState 新值状态
     * @throws DbNestingException 在批量提交的时候抛出
     */
    public void setState(ModifyState modifyState);

    /**
     * 取指定列的旧值，由于Row不存储列的旧值，所以由table存储
     *
     * @param columnName 指定的字段的名称
     * @return 指定的列的旧值，也可能是null
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Object getOldValue(String columnName);

    /**
     * 设置指定的列的旧值。
     *
     * @param columnName 列名称
     * @param oldValue 旧值，普通的对象，但是不能为数组等复合类型
     * @return 如果当前列不允许为NULL，并且oldValue指定的是NULL，则抛出一个ROSEDBException异常，
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public Object setOldValue(String columnName, Object oldValue);


    /**
     * 是否当前列被修改过。
     *
     * @param columnName 列名称
     * @return 当前是否被修改过。
     */
    public boolean isModified(String columnName);

    /**
     * 设置当前列的修改状态。
     *
     * @param columnName 列名称
     * @param modified 新的修改状态
     * @throws DbException 如果指定的列所对应的SqlType不是指定的类型，则会抛出一个DbException
     */
    public void setModifiedState(String columnName, boolean modified);

}
