package com.callavel.system.data.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.callavel.biz.client.ActionException;
import com.callavel.biz.client.ActionUtils;
import com.callavel.system.data.ModifyState;
import com.callavel.system.data.Row;
import com.callavel.system.transform.Transform;
import com.callavel.system.transform.TransformConfig;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class TableImplTest {

	/**
	 * Two columns, with code as the key column, so appendRow(key) fills code.
	 */
	private TableImpl table() {
		TableImpl table = new TableImpl();
		table.addColumn("code", "String");
		table.addColumn("qty", "Integer");
		table.getMetaData().setKeyColumn("code");
		return table;
	}

	@Test
	public void columnsRowsKeyLookupsAndDelete() {
		TableImpl table = table();
		table.addColumns("note");
		assertEquals(Arrays.asList("code", "qty", "note"), new ArrayList<String>(table.getColumnNames()));
		assertThrows(ActionException.class, () -> table.addColumn("qty", "Integer"));
		// "Long" is not an accepted column type name here.
		assertThrows(ActionException.class, () -> table.addColumn("big", "Long"));
		table.getMetaData().setStoreByConcepts("code", "note");
		// The second call turns note back off. qty was never named, so it stays false.
		table.getMetaData().setStoreByConcept("note", false);
		assertTrue(table.getMetaData().getColumnMetaData("code").isStore());
		assertFalse(table.getMetaData().getColumnMetaData("qty").isStore());
		assertFalse(table.getMetaData().getColumnMetaData("note").isStore());

		Row a = table.appendRow("A");
		Row b = table.appendRow("B");
		// Keys are unique, so appending A twice throws.
		assertThrows(ActionException.class, () -> table.appendRow("A"));
		assertSame(b, table.getRow("B"));
		assertNull(table.getRow("C"));
		a.setInteger("qty", 3);
		b.setInteger("qty", 3);
		assertEquals(Arrays.asList(a, b), table.getRows("qty", 3));
		// An unknown key gives null, but an unknown column name throws.
		assertThrows(ActionException.class, () -> table.getRow("nope", 1));

		((RowImpl) a).mergeState();
		table.deleteRows("A");
		table.deleteRows("B");
		assertEquals(1, table.size());
		assertEquals(ModifyState.DELETE, a.getState());
		assertSame(a, table.iterator(ModifyState.DELETE).next());
		assertFalse(table.iterator(ModifyState.NEW).hasNext());

		// Removing column 1 (qty) shifts later columns down: note goes from 2 to 1.
		table.deleteColumn(1);
		assertEquals(1, table.getMetaData().getColumnMetaData("note").getIndex());
		table.addColumn("later", "String");
		// A column added after rows exist reads null in those rows.
		assertNull(a.getValue("later"));
		assertEquals("A", a.getValue(0));
	}

	@Test
	public void rowTypesOldValuesAndModifiedFlags() {
		TableImpl table = table();
		table.addColumn("price", "Float");
		Row row = table.appendRow();
		assertThrows(ActionException.class, () -> row.setValue("qty", "x"));
		// Reading qty as int while it is unset throws. getString on an Integer column throws too.
		assertThrows(ActionException.class, () -> row.getInt("qty"));
		assertThrows(ActionException.class, () -> row.getString("qty"));
		// An int set into a Float column is converted, and 2f is returned.
		assertEquals(2f, row.setValue("price", 2));
		// Before the first mergeState there are no old values to read or flag.
		assertThrows(ActionException.class, () -> row.getOldValue("qty"));
		assertThrows(ActionException.class, () -> row.setModifiedState("qty", true));

		row.setValue("qty", 1);
		((RowImpl) row).mergeState();
		assertEquals(ModifyState.NONE, row.getState());
		assertEquals(1, row.getOldValue("qty"));
		row.setInt("qty", 2);
		row.setInteger("qty", 3);
		assertEquals(ModifyState.EDIT, row.getState());
		assertTrue(row.isModified("qty"));
		assertFalse(row.isModified("price"));
		// Both edits keep the merged old value 1, not the intermediate 2.
		assertEquals(1, row.getOldValue("qty"));
		assertEquals(3, row.getInt("qty"));
	}

	@Test
	public void tableThroughObjectToXmlAndBack() throws Exception {
		TableImpl table = table();
		table.setModel("/sales");
		Row a = table.appendRow("A");
		a.setInteger("qty", 1);
		Row b = table.appendRow("B");
		((RowImpl) a).mergeState();
		((RowImpl) b).mergeState();
		a.setInteger("qty", 5);
		b.setString("code", "C");
		table.appendRow("D");

		// A is merged and then has qty edited, B has its key changed, and D is never merged.
		Object json = Transform.xml2json(ActionUtils.objectToXML(table, new TransformConfig()), true);
		JSONObject result = JSON.parseObject(JSON.toJSONString(json));
		assertEquals(JSON.parseObject("{\"relationAlias\":\"code,qty\",\"relationTypes\":\"String,Integer\","
				+ "\"model\":\"/sales\",\"idColumnName\":\"code\"}"), result.getJSONObject("userdata"));
		// An unchanged column has changed "0" and no originalValue.
		assertEquals(JSON.parseObject("{\"userdata\":{\"id\":{\"value\":\"A\",\"changed\":\"0\"},\"recordState\":\"edit\"},"
				+ "\"code\":{\"value\":\"A\",\"changed\":\"0\"},\"qty\":{\"value\":5,\"originalValue\":1,\"changed\":\"1\"}}"),
				result.getJSONArray("rows").getJSONObject(0));
		// A key change shows up in the row's id userdata, carrying the old key.
		assertEquals(JSON.parseObject("{\"value\":\"C\",\"originalValue\":\"B\",\"changed\":\"1\"}"),
				result.getJSONArray("rows").getJSONObject(1).getJSONObject("userdata").getJSONObject("id"));
		assertEquals("new", result.getJSONArray("rows").getJSONObject(2).getJSONObject("userdata").getString("recordState"));
	}
}
