/*
 * Keeps a row's values in a map of ColumnValue entries keyed by column name. Each entry holds a
 * current value, an old value and a per-column modified flag, and the row as a whole carries a
 * ModifyState that starts as NEW. Every accessor checks the column name against the subclass's
 * TableMetaDataImpl before touching the map. Typed accessors also check the declared type. Index
 * overloads turn the index into a name and call the name version. Writes end in the abstract
 * setObject, so subclasses decide how a value is stored, and mergeState later clears the change
 * tracking.
 */
package com.callavel.system.data.impl;

import com.callavel.biz.client.ActionException;
import com.callavel.system.data.ModifyState;
import com.callavel.system.data.Row;
import com.callavel.system.data.Table;
import com.callavel.util.Utils;

import java.math.BigDecimal;
import java.sql.Blob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.HashMap;

import org.apache.log4j.Logger;

/**
 * 
 * 数据实现。
 * 
 */
public abstract class RowImpl implements Row {

	/**
	 * Per-column flag values kept in ColumnValue.state, separate from the row-level ModifyState.
	 */
	public static final int NONE_STATE = 0;

	public static final int MODIFY_STATE = 1;

	/**
	 * 数据对象
	 */
	protected HashMap<String, ColumnValue> data = new HashMap<String, ColumnValue>();

	/**
	 * While the row is NEW, setModifiedState, getOldValue and setOldValue all refuse to run, since
	 * a new row has no earlier values.
	 */
	protected ModifyState state = ModifyState.NEW;
	
	/**
	 * 子类必须重写
	 */
	public abstract TableMetaDataImpl getTableMeta();

	/**
	 * Exact-type check used by most typed getters: the name must be non-empty and declared in the
	 * table, and the declared type must equal the given one. A declared "Object" column does not
	 * pass, so getDate on an Object column is refused.
	 */
	private void check(String name, String type){
		Utils.check(Utils.isNotEmptyString(name), "列名不能为空!");
		Utils.check(Utils.isNotEmptyString(type), "类型不能为空！");
		Utils.check(getTableMeta().containsColumn(name), "未包含的列名:", name, ", 当前列包含：", getTableMeta().getColumnNames());
		Utils.check(getTableMeta().getColumnMetaData(name).getType().equals(type), "类型不一致，列", name, "定义的类型为：", getTableMeta().getColumnMetaData(name).getType(), "当前给出的类型：", type);
	}
	
	/**
	 * Same checks as above, but the declared type may match either of two names. Most typed
	 * setters use it with "Object" so that any value type can go into an Object column.
	 */
	private void check(String name, String type1, String type2){
		Utils.check(Utils.isNotEmptyString(name), "列名不能为空!");
		Utils.check(Utils.isNotEmptyString(type1), "类型不能为空！");
		Utils.check(Utils.isNotEmptyString(type2), "类型不能为空！");
		Utils.check(getTableMeta().containsColumn(name), "未包含的列名:", name, ", 当前列包含：", getTableMeta().getColumnNames());
		String type = getTableMeta().getColumnMetaData(name).getType();
		Utils.check(type1.equals(type) || type2.equals(type), "类型不一致，列", name, "定义的类型为：", type, "当前给出的类型：", type1, "或者", type2);
	}
	
	private void check(String name, String type1, String type2, String type3){
		Utils.check(Utils.isNotEmptyString(name), "列名不能为空!");
		Utils.check(Utils.isNotEmptyString(type1), "类型不能为空！");
		Utils.check(Utils.isNotEmptyString(type2), "类型不能为空！");
		Utils.check(Utils.isNotEmptyString(type3), "类型不能为空！");
		Utils.check(getTableMeta().containsColumn(name), "未包含的列名:", name, ", 当前列包含：", getTableMeta().getColumnNames());
		String type = getTableMeta().getColumnMetaData(name).getType();
		Utils.check(type1.equals(type) || type2.equals(type) || type3.equals(type), "类型不一致，列", name, "定义的类型为：", type, "当前给出的类型：", type1, "或者", type2, "或者", type3);
	}
	
	public void checkName(String columnName) {
		Utils.check(Utils.isNotEmptyString(columnName), "列名不能为空!");
		Utils.check(getTableMeta().containsColumn(columnName), "未包含的列名:", columnName, ", 当前列包含：", getTableMeta().getColumnNames());
	}
	
	/**
	 * The check only consults table metadata, so the column must also already have an entry in
	 * data. The map starts empty and no entries are created in this class.
	 */
	public boolean isModified(String columnName) {
		checkName(columnName);
		return data.get(columnName).state == MODIFY_STATE;		
	}
	
	public void setModifiedState(String columnName, boolean changed) {
		checkName(columnName);
		Utils.check(!ModifyState.NEW.equals(state), "新增的行无法修改状态！");
		// Only the flag changes; oldValue is left as it was. Setting false makes getOldValue
		// return the current value again.
		data.get(columnName).state = (changed ? MODIFY_STATE : NONE_STATE);
	}

	/**
	 * 获取列名为<code>columnName</code>的值
	 */
	protected Object getObject(String columnName) {
		// Does no checks of its own; public callers validate the name, and usually the type,
		// first.
		return data.get(columnName).newValue;
	}
	
	/**
	 * Every typed setter and both setValue paths end here. Typed setters cast the returned object
	 * to their own type, so an implementation must return something of the column's type or null.
	 */
	protected abstract Object setObject(String columnName, Object value);
	
	public Object getValue(int index) {
		return getValue(getTableMeta().getColumnName(index));
	}
	
	
	public Object getValue(String columnName) {
		checkName(columnName);
		return getObject(columnName);
	}
	
	public Object setValue(int index, Object value) {
		return setValue(getTableMeta().getColumnName(index), value);
	}
	
	/**
	 * Null-like values skip the type switch and go straight to setObject. Any other value is
	 * routed by the declared column type to the matching typed setter, which checks the type
	 * again.
	 */
	public Object setValue(String columnName, Object value){
		checkName(columnName);
		if(Utils.isNull(value)) return setObject(columnName, value);

		
		String columnType = getTableMeta().getColumnMetaData(columnName).getType();
		Utils.check(Utils.isNotEmptyString(columnType), "列", columnName, "的类型为空！");
		try {
			if(columnType.equals("Blob"))
				return setBlob(columnName, (Blob)value);
			else if(columnType.equals("Date"))
				return setDate(columnName, (Date)value);
			else if(columnType.equals("DateTime"))
				return setDateTime(columnName, (Timestamp)value);
			else if(columnType.equals("Decimal"))
				return setDecimal(columnName, (BigDecimal)value);
			else if(columnType.equals("Float"))
				return setFloatObject(columnName, value == null ? null : ((Number)value).floatValue());
			else if(columnType.equals("Integer"))
				return setInteger(columnName, (Integer)value);
			else if(columnType.equals("String"))
				return setString(columnName, (String)value);
			else if(columnType.equals("Text"))
				return setText(columnName, (String)value);
			else if(columnType.equals("Time"))
				return setTime(columnName, (Time)value);
			else if(columnType.equals("Object"))
				return setObject(columnName, value);
			throw new ActionException("未识别的类型：" + columnType);
		} catch (Exception e) {
			// Failures from the casts and typed setters are rewrapped with the column name,
			// declared type and the value's class, so a bad value reports the column it was meant
			// for.
			throw new ActionException("修改列" + columnName + "时出错，列申明类型=" + columnType + ", 接收到的 value=" + value + ", class=" + (value != null ? value.getClass() : "null") ,  e);
		}
	}
	
	public Object getOldValue(String columnName) {
		checkName(columnName);
		Utils.check(!ModifyState.NEW.equals(state), "新增状态不能获取旧值！");
		// An unmodified column has no separate earlier value, so its current value stands in as
		// the old one.
		if(isModified(columnName))
			return data.get(columnName).oldValue;
		else
			return data.get(columnName).newValue;
	}
	
	/**
	 * Writes only the stored old value; it changes neither the modified flag nor the current
	 * value. The casts below reject a value of the wrong class, and a Number for a Float column is
	 * converted as in setValue.
	 */
	public Object setOldValue(String columnName, Object oldValue) {
		checkName(columnName);
		Utils.check(!ModifyState.NEW.equals(state), "新增状态不能设置旧值！");

		if(logger.isDebugEnabled())
			logger.debug("将value=" + oldValue + "赋旧值给列：" + getTableMeta().getColumnMetaData(columnName));
		
		if(Utils.isNull(oldValue))
		{
			data.get(columnName).oldValue = oldValue;
			return oldValue;
		}
		
		String columnType = getTableMeta().getColumnMetaData(columnName).getType();
		Utils.check(Utils.isNotEmptyString(columnType), "列", columnName, "的类型为空！");
		try {
			if(columnType.equals("Blob"))
				return data.get(columnName).oldValue = (Blob)oldValue;
			else if(columnType.equals("Date"))
				return data.get(columnName).oldValue = (Date)oldValue;
			else if(columnType.equals("DateTime"))
				return data.get(columnName).oldValue = (Timestamp)oldValue;
			else if(columnType.equals("Decimal"))
				return data.get(columnName).oldValue = (BigDecimal)oldValue;
			else if(columnType.equals("Float"))
				return data.get(columnName).oldValue = oldValue == null ? null : ((Number)oldValue).floatValue();
			else if(columnType.equals("Integer"))
				return data.get(columnName).oldValue = (Integer)oldValue;
			else if(columnType.equals("String"))
				return data.get(columnName).oldValue = (String)oldValue;
			else if(columnType.equals("Text"))
				return data.get(columnName).oldValue = (String)oldValue;
			else if(columnType.equals("Time"))
				return data.get(columnName).oldValue = (Time)oldValue;
			else if(columnType.equals("Object")){
				data.get(columnName).oldValue = oldValue;
				return oldValue;
			}
			throw new ActionException("未识别的类型：" + columnType);
		} catch (Exception e) {
			throw new ActionException("修改列" + columnName + "旧值时出错，type=" + columnType + ", value=" + oldValue, e);
		}
	}
	
	/**
	 * 将行状态置为未修改，并清空各列的修改状态和旧值
	 */
	public void mergeState() {
		// Afterwards every column reads as unmodified, so getOldValue returns the current value.
		// The row is also no longer NEW, so the old-value methods become usable.
		state = ModifyState.NONE;
		for(ColumnValue columnValue:data.values()){
			columnValue.state = NONE_STATE;
			columnValue.oldValue = null;
		}
	}

	public Blob getBlob(int index) {
		return getBlob(getTableMeta().getColumnName(index));
	}

	public Blob getBlob(String columnName) {
		check(columnName, "Blob");
		return (Blob)getObject(columnName);
	}

	public Date getDate(int index) {
		return getDate(getTableMeta().getColumnName(index));
	}

	public Date getDate(String columnName) {
		check(columnName, "Date");
		return (Date)getObject(columnName);
	}

	public Timestamp getDateTime(int index) {
		return getDateTime(getTableMeta().getColumnName(index));
	}

	public Timestamp getDateTime(String columnName) {
		check(columnName, "DateTime");
		return (Timestamp)getObject(columnName);
	}

	public BigDecimal getDecimal(int index) {
		return getDecimal(getTableMeta().getColumnName(index));
	}

	public BigDecimal getDecimal(String columnName) {
		check(columnName, "Decimal");
		return (BigDecimal)getObject(columnName);
	}

	public float getFloat(int index) {
		return getFloat(getTableMeta().getColumnName(index));
	}

	/**
	 * Requires an exact "Float" column and a non-null value, because the result is unboxed to a
	 * primitive. getFloatObject also accepts Object columns and may return null.
	 */
	public float getFloat(String columnName) {
		check(columnName, "Float");
		Float value = (Float)getObject(columnName);
		Utils.check(Utils.isNotNull(value), "通过getFloat获取列:\t", columnName, "时的值不能为空！");
		return value;
	}

	public int getInt(int index) {
		return getInt(getTableMeta().getColumnName(index));
	}

	/**
	 * Like getFloat: the Integer is unboxed, so a null value is rejected here rather than failing
	 * on unboxing.
	 */
	public int getInt(String columnName) {
		check(columnName, "Integer");
		Integer value = (Integer)getObject(columnName);
		Utils.check(Utils.isNotNull(value), "通过getInt获取列:", columnName, "时的值不能为空！");
		return value;
	}

	public ModifyState getState() {
		return state;
	}

	public void setState(ModifyState state) {
		// A null state is refused so that the NEW comparisons elsewhere always compare against a
		// real value.
		Utils.check(Utils.isNotNull(state), "设定的修改状态不能为空！");
		this.state = state;
	}

	public String getString(int index) {
		return getString(getTableMeta().getColumnName(index));
	}

	public String getString(String columnName) {
		// Text and Object columns are accepted as well. For an Object column, the cast fails if
		// the stored value is not a String.
		check(columnName, "String", "Text", "Object");
		return (String)getObject(columnName);
	}

	public abstract Table getTable();

	public String getText(int index) {
		return getText(getTableMeta().getColumnName(index));
	}

	public String getText(String columnName) {
		check(columnName, "Text", "Object");
		return (String)getObject(columnName);
	}

	public Time getTime(int index) {
		return getTime(getTableMeta().getColumnName(index));
	}

	public Time getTime(String columnName) {
		check(columnName, "Time", "Object");
		return (Time)getObject(columnName);
	}

	public Blob setBlob(int index, Blob blob) {
		return setBlob(getTableMeta().getColumnName(index), blob);
	}

	public Blob setBlob(String columnName, Blob blob) {
		check(columnName, "Blob", "Object");
		return (Blob)setObject(columnName, blob);
	}

	public Date setDate(int index, Date date) {
		return setDate(getTableMeta().getColumnName(index), date);
	}

	public Date setDate(String columnName, Date date) {
		check(columnName, "Date", "Object");
		return (Date)setObject(columnName, date);
	}

	public Timestamp setDateTime(int index, Timestamp dateTime) {
		return setDateTime(getTableMeta().getColumnName(index), dateTime);
	}

	public Timestamp setDateTime(String columnName, Timestamp dateTime) {
		check(columnName, "DateTime", "Object");
		return (Timestamp)setObject(columnName, dateTime);
	}

	public BigDecimal setDecimal(int index, BigDecimal decimal) {
		return setDecimal(getTableMeta().getColumnName(index), decimal);
	}

	public BigDecimal setDecimal(String columnName, BigDecimal decimal) {
		check(columnName, "Decimal", "Object");
		return (BigDecimal)setObject(columnName, decimal);
	}

	public void setFloat(int index, float value) {
		setFloat(getTableMeta().getColumnName(index), value);
	}

	/**
	 * The float is boxed to Float before setObject. The return value is dropped because this
	 * method returns nothing.
	 */
	public void setFloat(String columnName, float value) {
		check(columnName, "Float", "Object");
		this.setObject(columnName, value);
	}

	public void setInt(int index, int value) {
		setInt(getTableMeta().getColumnName(index), value);
	}

	public void setInt(String columnName, int value) {
		check(columnName, "Integer", "Object");
		setObject(columnName, value);
	}

	public String setString(int index, String string) {
		return setString(getTableMeta().getColumnName(index), string);
	}

	public String setString(String columnName, String string) {
		// String values may go into String, Text or Object columns. setText below does not accept
		// String columns.
		check(columnName, "String", "Text", "Object");
		return (String)setObject(columnName, string);
	}

	public String setText(int index, String text) {
		return setText(getTableMeta().getColumnName(index), text);
	}

	public String setText(String columnName, String text) {
		check(columnName, "Text", "Object");
		return (String)setObject(columnName, text);
	}

	public Time setTime(int index, Time time) {
		return setTime(getTableMeta().getColumnName(index), time);
	}

	public Time setTime(String columnName, Time time) {
		check(columnName, "Time", "Object");
		return (Time)setObject(columnName, time);
	}

	public Float getFloatObject(int index) {
		return getFloatObject(getTableMeta().getColumnName(index));
	}

	public Float getFloatObject(String columnName) {
		check(columnName, "Float", "Object");
		return (Float)getObject(columnName);
	}

	public Integer getInteger(int index) {
		return getInteger(getTableMeta().getColumnName(index));
	}

	public Integer getInteger(String columnName) {
		check(columnName, "Integer", "Object");
		return (Integer)getObject(columnName);
	}

	public Float setFloatObject(int index, Float value) {
		return setFloatObject(getTableMeta().getColumnName(index), value);
	}

	public Float setFloatObject(String columnName, Float value) {
		check(columnName, "Float", "Object");
		return (Float)setObject(columnName, value);
	}

	public Integer setInteger(int index, Integer value) {
		return setInteger(getTableMeta().getColumnName(index), value);
	}

	public Integer setInteger(String columnName, Integer value) {
		check(columnName, "Integer", "Object");
		return (Integer)setObject(columnName, value);
	}
	
	/**
	 * Compares the current value, found through getValue and so name-checked. A null-like current
	 * value matches only a literal null. Otherwise equals decides, which depends on class: a
	 * stored Integer 5 matches Integer 5 but not Long 5L.
	 */
	boolean match(String columnName, Object value) {
		Object rightValue = getValue(columnName);
		if (Utils.isNull(rightValue))
			return value == null;
		else
			return rightValue.equals(value);
	}

	/**
	 * An instance field, so each row looks up its own logger reference; setOldValue uses it for
	 * debug output.
	 */
	public Logger logger = Logger.getLogger(RowImpl.class);

	@Override
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("<RowImpl state=" + state);
		buff.append(Utils.getLineSep());
		// Prints every ColumnValue through its own toString, in the HashMap's iteration order.
		buff.append(data.values());
		buff.append(Utils.getLineSep());
		buff.append(">");
		return buff.toString();
	}
	
	/**
	 * Per-column record held in data. It is an inner class, so each entry belongs to its row
	 * instance. state holds NONE_STATE or MODIFY_STATE, and oldValue is read by getOldValue only
	 * while state is MODIFY_STATE.
	 */
	class ColumnValue{
		String name = null;
		int state = NONE_STATE;
		Object oldValue = null;
		Object newValue = null;
		
		public ColumnValue(String name){
			this.name = name;
		}
		
		@Override
		public String toString(){
			return "<column name=" + name + ", state=" + state + ", oldValue=" + oldValue + ", newValue=" + newValue + ">";
		}
	}
}
