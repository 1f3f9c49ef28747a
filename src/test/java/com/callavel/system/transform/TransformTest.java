package com.callavel.system.transform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.Namespace;
import org.junit.Test;

public class TransformTest {

	/**
	 * Row 3 was renamed from id 2. rowid-changed and original-value record the edits.
	 */
	private static final String TABLE_XML = "<table><rows><userdata name=\"relation-alias\">name,age</userdata>"
			+ "<userdata name=\"relation-types\">String,Integer</userdata>"
			+ "<row id=\"1\"><name>Ann</name><age>30</age></row>"
			+ "<row id=\"3\" original-id=\"2\"><userdata name=\"rowid-changed\">1</userdata>"
			+ "<name changed=\"1\" original-value=\"Bo\">Bob</name><age>41</age></row></rows></table>";

	@Test
	public void frameworkXmlAndJsonRoundTripWithAndWithoutNamespace() throws Exception {
		// The "[Decimal:...]" text form reads back as a BigDecimal that keeps its scale, 1.50.
		String text = "{\"s\":\"abc\",\"n\":5,\"d\":\"[Decimal:1.50]\",\"l\":[1,\"x\"],\"m\":{\"k\":true}}";
		JSONObject expected = JSON.parseObject("{\"s\":\"abc\",\"n\":5,\"d\":1.50,\"l\":[1,\"x\"],\"m\":{\"k\":true}}");
		for (boolean ns : new boolean[] { true, false }) {
			Element xml = Transform.jsonstr2xml(text, ns);
			// Only namespaced output uses the xbiz prefix.
			assertEquals(ns, xml.asXML().contains("xbiz:list"));
			assertEquals(expected, Transform.xml2json(xml, ns));
			assertEquals(new BigDecimal("1.50"), Transform.xml2json(Transform.json2xml("[Decimal:1.50]", ns), ns));
		}
	}

	@Test
	public void mappedXmlAndJsonFollowTheMate() throws Exception {
		// The mate makes tags a list of Integer items named tag. Scalars like name become
		// attributes of the root.
		Mate mate = new Mate("{\"attrs\":{\"tags\":{\"type\":\"List\",\"itemName\":\"tag\",\"itemType\":\"Integer\"}}}",
				Namespace.get("p", "urn:p"));
		Element xml = Transform.asXML(JSON.parse("{\"name\":\"Ann\",\"tags\":[1,2]}"), mate);
		assertEquals("<p:root xmlns:p=\"urn:p\" name=\"Ann\"><p:tags><p:tag>1</p:tag><p:tag>2</p:tag></p:tags></p:root>",
				xml.asXML());
		assertEquals(JSON.parseObject("{\"name\":\"Ann\",\"tags\":[1,2]}"), Transform.asJSON(xml, mate));
	}

	@Test
	public void simpleValuesAndDatesToAndFromText() {
		assertEquals(7, SimpleTransform.transToObj("Integer", "7"));
		// An empty string becomes null for Integer but stays "" for String.
		assertNull(SimpleTransform.transToObj("Integer", ""));
		assertEquals("", SimpleTransform.transToObj("String", ""));
		// "yes" gives false rather than an error.
		assertEquals(Boolean.FALSE, SimpleTransform.transToObj("Boolean", "yes"));
		// Fractions are padded to milliseconds, so .5 becomes .500. Extra digits are cut, so
		// .123456 becomes .123.
		assertEquals("2007-08-09T14:15:33.500Z",
				SimpleTransform.transToString(SimpleTransform.transToObj("DateTime", "2007-08-09T14:15:33.5Z")));
		// The bracketed DateTime form is accepted, and it yields .000.
		assertEquals("2007-08-09T14:15:33.000Z",
				SimpleTransform.transToString(SimpleTransform.transToObj("DateTime", "[DateTime:2007-08-09 14:15:33]")));
		// Single-digit month and day are accepted and zero-padded on output.
		assertEquals("2007-08-09", SimpleTransform.transToString(SimpleTransform.transToObj("Date", "2007-8-9")));
		assertEquals("14:05:33.000", SimpleTransform.transToString(SimpleTransform.transToObj("Time", "14:5:33Z")));
		assertEquals("2007-08-09T14:15:33.123Z",
				SimpleTransform.transToString(SimpleTransform.transToObj("DateTime", "2007-08-09T14:15:33.123456Z")));
		assertEquals("14:15:33.123", SimpleTransform.transToString(SimpleTransform.transToObj("Time", "14:15:33.123456")));
		assertEquals(1.5f, SimpleTransform.transToObj("Float", "1.5"));
	}

	@Test
	public void conversionErrorsCarryTheirMessageText() {
		TransformException e = assertThrows(TransformException.class, () -> SimpleTransform.transToObj("Date", "xx"));
		assertEquals("值“xx”无法转换为类型Date", e.getMessage());
		e = assertThrows(TransformException.class, () -> SimpleTransform.transToObj("Money", "1"));
		assertTrue(e.getMessage(), e.getMessage().contains("Money"));
		e = assertThrows(TransformException.class, () -> Transform.xml2json(DocumentHelper.parseText(
				"<map><item><simple type=\"Integer\">1</simple></item></map>").getRootElement(), false));
		// The message names the element that failed.
		assertTrue(e.getMessage(), e.getMessage().contains("<item>"));
	}

	@Test
	public void rowsConfigNeedsDataTypeConceptAndSequence() {
		RowsConfig config = new RowsConfig();
		// A fresh config fails. Setting concept, even to empty, and sequence is enough until the
		// data type is cleared.
		assertThrows(RuntimeException.class, config::validate);
		config.setConcept("");
		config.setSequence("a,b");
		config.validate();
		config.setDataType(null);
		assertThrows(RuntimeException.class, config::validate);
	}

	@Test
	public void tableJsonConvertsToXmlAndBack() throws Exception {
		Object json = Transform.xml2json(DocumentHelper.parseText(TABLE_XML).getRootElement(), false);
		String text = JSON.toJSONString(json);
		assertEquals(json, Transform.xml2json(Transform.jsonstr2xml(text, false), false));

		JSONObject withChildRows = JSON.parseObject(text);
		// Empty child rows arrays must not change the result, even with the namespace turned on.
		for (Object row : withChildRows.getJSONArray("rows")) {
			((JSONObject) row).put("rows", new com.alibaba.fastjson.JSONArray());
		}
		assertEquals(json, Transform.xml2json(Transform.json2xml(withChildRows, true), true));
	}

	@Test
	public void treeTableJsonKeepsChildRowsAndParentSettings() throws Exception {
		String xml = "<table><rows parent=\"p\" tree-parent-relation=\"up\"><userdata name=\"relation-alias\">name</userdata>"
				+ "<userdata name=\"relation-types\">String</userdata>"
				+ "<row id=\"1\"><name>root</name><row id=\"2\"><name>kid</name></row></row></rows></table>";
		String text = JSON.toJSONString(Transform.xml2json(DocumentHelper.parseText(xml).getRootElement(), false));
		assertEquals(text, JSON.toJSONString(Transform.xml2json(Transform.jsonstr2xml(text, false), false)));
	}

	@Test
	public void mapItemWithoutValueIsLeftOut() throws Exception {
		// 123456789012345678901 is beyond long range (about 1.2e20 against 9.2e18), and f does not
		// come back.
		Element xml = Transform.jsonstr2xml("{\"a\":1,\"f\":123456789012345678901}", false);
		assertEquals(JSON.parseObject("{\"a\":1}"), Transform.xml2json(xml, false));
	}

	@Test
	public void arrayWithoutMateUsesItemNames() {
		// Without a mate, the root is named root and array entries become item elements.
		assertEquals("<root><list><item>1</item><item>2</item></list></root>",
				Transform.asXML(JSON.parse("{\"list\":[1,2]}"), null).asXML());
	}
}
