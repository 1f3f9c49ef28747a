package com.callavel.system.data.impl;

import com.callavel.system.data.ColumnMetaData;
import com.callavel.system.data.TableMetaData;
import com.callavel.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 表结构实现，字段按加入的顺序保存。
 */
public class TableMetaDataImpl implements TableMetaData {

	private List<ColumnMetaDataImpl> columns = new ArrayList<ColumnMetaDataImpl>();

	private ColumnMetaData keyColumn = null;

	public int getColumnCount() {
		return columns.size();
	}

	public String getKeyColumnName() {
		return keyColumn == null ? null : keyColumn.getName();
	}

	public void setKeyColumn(String keyName) {
		Utils.check(containsColumn(keyName), "主键列未定义：", keyName);
		// The stored object is the same instance kept in columns, which lets deleteColumn clear
		// the key by identity.
		keyColumn = getColumnMetaData(keyName);
	}

	public ColumnMetaData getKeyColumnMetaData() {
		return keyColumn;
	}

	public ColumnMetaData getColumnMetaData(int index) {
		return columns.get(index);
	}

	public ColumnMetaData getColumnMetaData(String columnName) {
		for (ColumnMetaDataImpl column : columns) {
			if (column.getName().equals(columnName))
				return column;
		}
		return null;
	}

	public Collection<String> getColumnNames() {
		List<String> names = new ArrayList<String>();
		for (ColumnMetaDataImpl column : columns) {
			names.add(column.getName());
		}
		return names;
	}

	public String getColumnName(int index) {
		return columns.get(index).getName();
	}

	public boolean containsColumn(String columnName) {
		return getColumnMetaData(columnName) != null;
	}

	public Collection<ColumnMetaData> getColumnMetaDatas() {
		return new ArrayList<ColumnMetaData>(columns);
	}

	public void setStoreByConcept(String conceptName, boolean store) {
		for (ColumnMetaDataImpl column : columns) {
			if (conceptName.equals(Utils.extractConcept(column.getName())))
				column.setStore(store);
		}
	}

	public void setStoreByConcepts(String... conceptNames) {
		List<String> names = Arrays.asList(conceptNames);
		for (ColumnMetaDataImpl column : columns) {
			// Unlike setStoreByConcept, every column is touched: those whose concept is not listed
			// are set to not stored.
			column.setStore(names.contains(Utils.extractConcept(column.getName())));
		}
	}

	/**
	 * 在最后加入字段，字段名不可重名
	 */
	public void addColumn(String columnName, String columnType) {
		Utils.check(!containsColumn(columnName), "列名不可重名：", columnName);
		ColumnMetaDataImpl column = new ColumnMetaDataImpl(columnName, columnType) {
		};
		// The index equals the list position at insertion and is kept in step by deleteColumn.
		column.index = columns.size();
		columns.add(column);
	}

	/**
	 * 删除字段，其后字段的位置依次前移
	 */
	public void deleteColumn(String columnName) {
		// An unknown name finds nothing and leaves both the list and the key unchanged.
		ColumnMetaData column = getColumnMetaData(columnName);
		columns.remove(column);
		// Deleting the key column leaves the table without a key, so TableImpl's key lookups then
		// fail their check.
		if (column == keyColumn)
			keyColumn = null;
		// Renumbers all remaining columns: deleting b from a, b, c gives c the index 1.
		for (int i = 0; i < columns.size(); i++) {
			columns.get(i).index = i;
		}
	}
}
