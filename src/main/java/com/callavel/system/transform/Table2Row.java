package com.callavel.system.transform;

import com.callavel.biz.client.ActionUtils;
import com.callavel.system.data.Row;
import com.callavel.system.data.Table;
import com.callavel.system.data.TableMetaData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;

/**
 * 将表对象转换为rows元素，格式与Transform.xml2json读取的table格式一致。
 */
public class Table2Row {

	/**
	 * Names and types are written in column order. The reader splits both on commas and pairs them
	 * by position, so column names must not contain commas.
	 */
	public Element transform(Table table, TransformConfig config) {
		Element rows = DocumentHelper.createElement(TransformConstants.ROWS_QNAME);
		TableMetaData meta = table.getMetaData();
		List<String> names = new ArrayList<String>(table.getColumnNames());
		List<String> types = new ArrayList<String>();
		for (String name : names) {
			types.add(meta.getColumnMetaData(name).getType());
		}
		addUserdata(rows, TransformConstants.RELATION_ALIAS, String.join(",", names));
		addUserdata(rows, TransformConstants.RELATION_TYPES, String.join(",", types));
		if (table.getModel() != null)
			addUserdata(rows, TransformConstants.MODEL, table.getModel());
		String keyName = meta.getKeyColumnName();
		if (keyName != null)
			addUserdata(rows, TransformConstants.ID_COLUMN_NAME, keyName);

		Iterator<Row> it = table.iterator();
		while (it.hasNext()) {
			Row row = it.next();
			Element rowElem = rows.addElement(TransformConstants.ROW_QNAME);
			if (keyName != null) {
				// The id attribute and the original id appear only when the metadata has a key
				// column.
				rowElem.addAttribute(TransformConstants.ID_QNAME, SimpleTransform.transToString(row.getValue(keyName)));
				if (row.isModified(keyName)) {
					rowElem.addAttribute(TransformConstants.ORIGINAL_ID_QNAME, SimpleTransform.transToString(row.getOldValue(keyName)));
					// The "1" matches what isRowIdChanged in Transform checks when reading back.
					addUserdata(rowElem, TransformConstants.ROWID_CHANGED, "1");
				}
			}
			String state = ActionUtils.transToType(row.getState());
			if (state != null)
				addUserdata(rowElem, TransformConstants.RECORD_STATE, state);
			for (String name : names) {
				Element cell = rowElem.addElement(name);
				// Null values are written as empty text; on reading back, empty text becomes null
				// for every type except String.
				cell.setText(SimpleTransform.transToString(row.getValue(name)));
				if (row.isModified(name)) {
					// Only modified columns get these attributes; unmodified cells carry no
					// original value.
					cell.addAttribute(TransformConstants.CHANGED_QNAME, "1");
					cell.addAttribute(TransformConstants.ORIGINAL_VALUE_QNAME, SimpleTransform.transToString(row.getOldValue(name)));
				}
			}
		}
		return rows;
	}

	private void addUserdata(Element parent, String name, String value) {
		Element userdata = parent.addElement(TransformConstants.USERDATA_QNAME);
		userdata.addAttribute(TransformConstants.NAME_QNAME, name);
		userdata.setText(value);
	}
}
