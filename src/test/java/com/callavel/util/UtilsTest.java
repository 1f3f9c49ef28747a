package com.callavel.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import com.callavel.biz.client.ActionException;
import com.callavel.system.data.ColumnTypes;
import com.callavel.system.data.DatabaseProduct;
import com.callavel.system.data.ModifyState;

import java.sql.Types;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void relationsSplitIntoConceptOwnerAndRelation() {
		// The concept ends at the first "[" or ".".
		assertEquals("A", Utils.extractConcept("A[x].b"));
		assertEquals("A", Utils.extractOwner("A"));
		// An empty relation gives a null owner. More than one dot, or no dot when a relation is
		// asked for, throws.
		assertNull(Utils.extractOwner(""));
		assertEquals("b", Utils.extractRelation("A.b"));
		assertThrows(ActionException.class, () -> Utils.extractOwner("A.b.c"));
		assertThrows(ActionException.class, () -> Utils.extractRelation("A"));
	}

	@Test
	public void normalizeLibNamesTheLibraryThePlatformsWay() {
		// the tests run on Linux
		assertEquals("/opt/lib/libfoo.so", Utils.normalizeLib("/opt/lib", "foo"));
	}

	@Test
	public void columnTypesMapToEachDatabase() {
		assertEquals("varchar2", ColumnTypes.defaultSqlType(DatabaseProduct.ORACLE, ColumnTypes.STRING));
		assertEquals("image", ColumnTypes.defaultSqlType(DatabaseProduct.SYBASE, ColumnTypes.BLOB));
		assertEquals("timestamp", ColumnTypes.defaultSqlType(DatabaseProduct.KINGBASE, ColumnTypes.DATE));
		// DB2 has no default for OBJECT, so null is returned. An empty type name throws instead.
		assertNull(ColumnTypes.defaultSqlType(DatabaseProduct.DB2, ColumnTypes.OBJECT));
		assertThrows(ActionException.class, () -> ColumnTypes.defaultSqlType(DatabaseProduct.MSSQL, ""));
		// DOUBLE maps to DECIMAL, and an unmapped SQL type such as NCHAR falls back to OBJECT.
		assertEquals(ColumnTypes.DECIMAL, ColumnTypes.transSqlType(Types.DOUBLE));
		assertEquals(ColumnTypes.OBJECT, ColumnTypes.transSqlType(Types.NCHAR));
		// Type names are case-sensitive.
		assertFalse(ColumnTypes.validType("string"));
	}

	@Test
	public void modifyStateReceivesChanges() {
		assertEquals(ModifyState.EDIT, ModifyState.NONE.receive(ModifyState.EDIT));
		assertEquals(ModifyState.NEW, ModifyState.NEW.receive(ModifyState.EDIT));
		// Deleting a NEW row yields null, while editing it keeps NEW.
		assertNull(ModifyState.NEW.receive(ModifyState.DELETE));
		assertThrows(ActionException.class, () -> ModifyState.EDIT.receive(null));
	}
}
