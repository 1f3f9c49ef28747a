package com.callavel.biz.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.callavel.system.data.ModifyState;
import com.callavel.system.transform.Transform;
import com.callavel.system.transform.TransformConfig;
import com.callavel.system.transform.TransformConstants;
import com.callavel.system.transform.TransformType;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.junit.Test;

public class ActionUtilsTest {

	@Test
	public void objectToXmlReadsBackThroughTransform() throws Exception {
		Timestamp time = Timestamp.valueOf("2020-01-02 03:04:05.6");
		Document doc = DocumentHelper.parseText("<a x=\"1\"/>");
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("l", Arrays.asList(1, null));
		map.put("d", new BigDecimal("1.50"));
		map.put("t", time);
		map.put("doc", doc);

		Element xml = ActionUtils.objectToXML(map, new TransformConfig());
		Map<?, ?> back = (Map<?, ?>) Transform.xml2json(xml, true);
		// A null list item reads back as an empty string, not as null.
		assertEquals(JSON.parseArray("[1,\"\"]"), back.get("l"));
		// BigDecimal.equals compares scale, so this checks that 1.50 keeps two decimals rather
		// than becoming 1.5.
		assertEquals(new BigDecimal("1.50"), back.get("d"));
		assertEquals(time, back.get("t"));
		// The document is entry 3 because LinkedHashMap keeps insertion order. It is copied under
		// the XML_QNAME child, not inlined.
		Element copied = ((Element) xml.elements().get(3)).element(TransformConstants.XML_QNAME).element("a");
		assertEquals("1", copied.attributeValue("x"));

		// A bare Long is not convertible on its own and must throw.
		assertThrows(ActionException.class, () -> ActionUtils.objectToXML(5L, new TransformConfig()));
	}

	@Test
	public void helpersConvertDigestsContentTypesAndStates() {
		// The digest is upper-case hex.
		assertEquals("900150983CD24FB0D6963F7D28E17F72", ActionUtils.md5("abc"));
		assertNull(ActionUtils.md5(null));
		assertTrue(ActionUtils.isJSON("application/json; charset=UTF-8"));
		assertFalse(ActionUtils.isJSON(null));
		assertTrue(ActionUtils.isXML("application/xml"));
		assertFalse(ActionUtils.isXML("application/json"));
		assertEquals(ModifyState.DELETE, ActionUtils.transToType("delete"));
		// Unknown state names map to NONE instead of throwing. Going the other way, NONE maps to
		// null.
		assertEquals(ModifyState.NONE, ActionUtils.transToType("other"));
		assertEquals("edit", ActionUtils.transToType(ModifyState.EDIT));
		assertNull(ActionUtils.transToType(ModifyState.NONE));
		assertEquals(TransformType.ROW_TREE, ActionUtils.getTranslateType("ROW-TREE"));
		// A null type name falls back to ROW_LIST.
		assertEquals(TransformType.ROW_LIST, ActionUtils.getTranslateType(null));
	}

	@Test
	public void translateParameterWritesItsOptions() throws Exception {
		TranslateParameter parameter = new TranslateParameter();
		// The exact text includes the space before each ">", so any change in attribute order or
		// spacing breaks this.
		assertEquals("<translate-parameter transform-idcolumn=\"true\" use-namespace=\"true\" "
				+ "cellname-by-relation=\"false\" data-type=\"row-list\" ></translate-parameter>", parameter.asXML());
		parameter.setParent("p");
		assertTrue(parameter.hasTreeOption());
		assertTrue(parameter.asXML().endsWith("<rows-config ><tree-option parent=\"p\" /></rows-config></translate-parameter>"));
		parameter.setConcept("a\"b&c<d");
		// The quote, ampersand and less-than must be escaped so that the output parses back to the
		// same concept.
		assertEquals("a\"b&c<d", DocumentHelper.parseText(parameter.asXML()).getRootElement().element("rows-config")
				.attributeValue("concept"));
	}
}
