package com.callavel.system.data.impl;

import com.callavel.system.data.ColumnTypes;
import com.callavel.system.data.ModifyState;
import com.callavel.system.data.Row;
import com.callavel.system.data.Table;
import com.callavel.system.data.TableMetaData;
import com.callavel.system.data.UpdateMode;
import com.callavel.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 表对象实现，行按加入的顺序保存。
 */
public class TableImpl implements Table {

	private TableMetaDataImpl metaData = new TableMetaDataImpl();

	private List<TableRow> rows = new ArrayList<TableRow>();

	private Map<String, Object> properties = new HashMap<String, Object>();

	private String model = null;

	private UpdateMode updateMode = UpdateMode.WHERE_ALL;

	private boolean recordState = false;

	public Map<String, Object> getProperties() {
		return properties;
	}

	public TableMetaData getMetaData() {
		return metaData;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public Collection<String> getColumnNames() {
		return metaData.getColumnNames();
	}

	public int getColumnCount() {
		return metaData.getColumnCount();
	}

	private String getKeyColumnName() {
		String keyName = metaData.getKeyColumnName();
		// Every key-based lookup and appendRow(Object) fail this check until the metadata has a
		// key column; deleting the key column brings that state back.
		Utils.check(Utils.isNotNull(keyName), "表未设置主键列！");
		return keyName;
	}

	public Row getRow(Object keyValue) {
		return getRow(getKeyColumnName(), keyValue);
	}

	public Collection<Row> getRows(Object keyValue) {
		return getRows(getKeyColumnName(), keyValue);
	}

	public Row getRow(String columnName, Object keyValue) {
		Collection<Row> found = getRows(columnName, keyValue);
		// When several rows match, the first in insertion order is returned; no match gives null.
		return found.isEmpty() ? null : found.iterator().next();
	}

	public Collection<Row> getRows(String columnName, Object keyValue) {
		List<Row> result = new ArrayList<Row>();
		for (TableRow row : rows) {
			if (row.match(columnName, keyValue))
				result.add(row);
		}
		return result;
	}

	public Iterator<Row> iterator() {
		// Iterates over a copy of the row list, so rows may be appended or deleted while the
		// iterator is in use without a ConcurrentModificationException.
		return new ArrayList<Row>(rows).iterator();
	}

	public Iterator<Row> iterator(ModifyState... states) {
		// With no states given the list is empty and the iterator yields nothing.
		List<ModifyState> wanted = Arrays.asList(states);
		List<Row> result = new ArrayList<Row>();
		for (TableRow row : rows) {
			if (wanted.contains(row.getState()))
				result.add(row);
		}
		return result.iterator();
	}

	public void addColumn(String columnName, String columnType) {
		Utils.check(ColumnTypes.validType(columnType), "不支持的列类型：", columnType);
		metaData.addColumn(columnName, columnType);
		for (TableRow row : rows) {
			// Existing rows get a new value holder for the column, so every row keeps one entry
			// per column in the metadata.
			row.addColumnValue(columnName);
		}
	}

	public void addColumns(String... columnName) {
		for (String name : columnName) {
			addColumn(name, ColumnTypes.STRING);
		}
	}

	public void deleteColumn(String columnName) {
		metaData.deleteColumn(columnName);
		for (TableRow row : rows) {
			row.data.remove(columnName);
		}
	}

	public void deleteColumn(int index) {
		// The name is resolved from the current position before removal; later columns then shift
		// down by one.
		deleteColumn(metaData.getColumnName(index));
	}

	public Row appendRow() {
		// No key check is made here, so rows added this way may share a key value or have none.
		TableRow row = new TableRow();
		rows.add(row);
		return row;
	}

	public Row appendRow(Object keyValue) {
		String keyName = getKeyColumnName();
		// The duplicate check scans every row, so each keyed append costs time in proportion to
		// the row count.
		Utils.check(getRow(keyName, keyValue) == null, "主键值不可重名：", keyValue);
		TableRow row = new TableRow();
		row.setValue(keyName, keyValue);
		rows.add(row);
		return row;
	}

	public void deleteRows(Object keyValue) {
		for (Row row : getRows(keyValue)) {
			ModifyState newState = row.getState().receive(ModifyState.DELETE);
			// A null result from receive removes the row outright; any other result keeps the row
			// with that state.
			if (newState == null)
				rows.remove(row);
			else
				row.setState(newState);
		}
	}

	public UpdateMode getUpdateMode() {
		return updateMode;
	}

	public void setUpdateMode(UpdateMode updateMode) {
		this.updateMode = updateMode;
	}

	public boolean isRecordState() {
		return recordState;
	}

	public void setRecordState(boolean newIsRecordState) {
		this.recordState = newIsRecordState;
	}

	public int size() {
		return rows.size();
	}

	/**
	 * 表中的行，每个字段一个ColumnValue
	 */
	private class TableRow extends RowImpl {

		TableRow() {
			for (String columnName : metaData.getColumnNames()) {
				// Built from the columns present at construction; columns added later arrive
				// through addColumnValue.
				addColumnValue(columnName);
			}
		}

		void addColumnValue(String columnName) {
			data.put(columnName, new ColumnValue(columnName));
		}

		@Override
		public TableMetaDataImpl getTableMeta() {
			return metaData;
		}

		@Override
		public Table getTable() {
			return TableImpl.this;
		}

		/**
		 * 非新增行首次修改某列时保存旧值并标记该列已修改，行状态随之变为编辑
		 */
		@Override
		protected Object setObject(String columnName, Object value) {
			ColumnValue column = data.get(columnName);
			// A new row records no old values and keeps its NEW state however often a value is
			// set.
			if (!ModifyState.NEW.equals(state)) {
				// Only the first change saves the old value: setting 1 to 2 and then to 3 leaves
				// oldValue 1 and newValue 3.
				if (column.state != MODIFY_STATE) {
					column.oldValue = column.newValue;
					column.state = MODIFY_STATE;
				}
				state = state.receive(ModifyState.EDIT);
			}
			column.newValue = value;
			return value;
		}
	}
}
