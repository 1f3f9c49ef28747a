/*
 * Converts between fastjson values and dom4j elements in two styles. In the framework style,
 * xml2json reads simple, map, list and table elements, matched by qualified or plain names, and
 * json2xml writes them back by choosing on the JSON value's class. Tables go through
 * transTableXml2Json and transRows one way and through transTableJson2Xml, writeRows and writeRow
 * the other; each row field is an object holding value, originalValue and changed. In the mapped
 * style, asXML and asJSON name elements and attributes through a Mate: nested objects become child
 * elements, simple values become attributes and arrays become list elements of items. All methods
 * are static, share only the logger, and recurse as deep as the input nests.
 */
package com.callavel.system.transform;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.callavel.common.MessageUtils;
import com.callavel.message.TransformMessages;
import com.callavel.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.QName;

/**
 * JSON数据与XML数据相互转换的类。其中的XML数据为包含框架xml命名空间的版本
 */
public class Transform {

	/**
	 * Shared by the methods that log; errors are logged just before the matching
	 * TransformException is thrown.
	 */
	public static Logger logger = Logger.getLogger(Transform.class);

	/**
	 * 按照框架XML命名空间格式，处理MAP型数据转化成json。
	 * <pre>
	 * &lt;map&gt;
	 *   &lt;root key=&quot;age&quot;&gt;
	 *     &lt;simple xsl:type=&quot;http://www.w3.org/2001/XMLSchema#String&quot;&gt;simple&lt;/simple&gt;
	 *   &lt;/root&gt;
	 * &lt;/map&gt;
	 * </pre>
	 * @param elem 符号框架xml格式的元素数据
	 * @return json格式数据
	 * @throws Exception 转换异常
	 */
	public static JSONObject transMapXml2Json(Element elem, boolean hasXmlNS) throws Exception {
		// Each child must carry a non-empty key attribute and hold at most one element, which is
		// converted recursively and stored under that key. For example, a root with key age
		// wrapping one simple element gives {"age": converted value}. A child holding no element
		// adds nothing, so its key is absent rather than null, and a repeated key keeps the last
		// value.
		JSONObject result = new JSONObject();
		Iterator it = elem.elementIterator();
		while (it.hasNext()) {
			Element childElem = (Element) it.next();
			String key = childElem.attributeValue("key");
			if (Utils.isEmptyString(key)) {
				// A missing key makes the whole map unreadable, so conversion stops with an error
				// whose message embeds the XML of the map, not just the child.
				TransformException e = TransformException.create("CALLAVEL070003", elem.asXML());
				logger.error(e.getMessage());
				throw e;
			} else {
				List children = childElem.elements();
				if (!children.isEmpty()) {
					// A key can hold only one value, so a second element under the same root is
					// rejected.
					if (children.size() > 1) {
						TransformException e = TransformException.create("CALLAVEL070004", elem.asXML());
						logger.error(e.getMessage());
						throw e;
					} else {
						result.put(key, xml2json((Element) children.get(0), hasXmlNS));
					}
				}
			}
		}
		return result;
	}

	/**
	 * 按照框架XML命名空间格式，处理LIST型数据转化成json。
	 * <pre>
	 * &lt;list&gt;
	 *   &lt;simple xsl:type=&quot;http://www.w3.org/2001/XMLSchema#String&quot;&gt;simple&lt;/simple&gt;
	 * &lt;/list&gt;
	 * </pre>
	 * @param elem 符号框架xml格式的元素数据
	 * @return json格式数据
	 * @throws Exception 转换异常
	 */
	public static JSONArray transListXml2Json(Element elem, boolean hasXmlNS) throws Exception {
		// Children keep document order and each goes through xml2json whatever its name, so a list
		// can mix simple, map, list and table items.
		JSONArray result = new JSONArray();
		Iterator it = elem.elementIterator();
		while (it.hasNext()) {
			Element childElem = (Element) it.next();
			result.add(xml2json(childElem, hasXmlNS));
		}
		return result;
	}

	/**
	 * Stores under propName a new map of value, originalValue and changed, with changed kept as
	 * the string "1" or "0"; writeRow later reads these entries back. Callers rely only on the put
	 * into obj, not on the returned map.
	 */
	private static Map<String, Object> putValueEntry(Map<String, Object> obj, String propName, Object value,
			Object originalValue, boolean changed) {
		Map<String, Object> result = new HashMap<String, Object>();
		obj.put(propName, result);
		result.put("value", value);
		result.put("originalValue", originalValue);
		result.put("changed", changed ? "1" : "0");
		return result;
	}

	/**
	 * Renames the known hyphenated userdata names to camelCase keys (update-mode becomes
	 * updateMode) and keeps any other name as it stands; writeUserdata reverses this.
	 * rowid-changed is dropped because transRows folds it into the id entry. Only a null element
	 * gives null; an element without userdata gives an empty map, and a repeated name keeps its
	 * last text.
	 */
	private static Map<String, Object> transUserdata(Element elem) {
		if (Utils.isNull(elem))
			return null;
		List domUserdatas = elem.elements("userdata");
		Map<String, Object> userdata = new HashMap<String, Object>();
		Iterator itUserdata = domUserdatas.iterator();
		while (itUserdata.hasNext()) {
			Element eleUserdata = (Element) itUserdata.next();
			String name = eleUserdata.attributeValue("name");
			String text = eleUserdata.getText();
			if ("model".equals(name)) {
				userdata.put("model", text);
			} else if ("cellname-by-relation".equals(name)) {
				userdata.put("cellnameByRelation", text);
			} else if ("id-column-name".equals(name)) {
				userdata.put("idColumnName", text);
			} else if ("id-column-type".equals(name)) {
				userdata.put("idColumnType", text);
			} else if ("id-column-define".equals(name)) {
				userdata.put("idColumnDefine", text);
			} else if ("update-mode".equals(name)) {
				userdata.put("updateMode", text);
			} else if ("relations".equals(name)) {
				userdata.put("relations", text);
			} else if ("relation-types".equals(name)) {
				userdata.put("relationTypes", text);
			} else if ("relation-alias".equals(name)) {
				userdata.put("relationAlias", text);
			} else if ("rowid-changed".equals(name)) {
			} else {
				userdata.put(name, text);
			}
		}
		return userdata;
	}

	/**
	 * Returns the text of the first userdata named relation-alias, or null; transRows uses it as
	 * the comma-separated list of field element names.
	 */
	private static String getRelationAlias(Element elem) {
		if (Utils.isNull(elem))
			return null;
		List domUserdatas = elem.elements("userdata");
		Iterator itUserdata = domUserdatas.iterator();
		while (itUserdata.hasNext()) {
			Element eleUserdata = (Element) itUserdata.next();
			String name = eleUserdata.attributeValue("name");
			String text = eleUserdata.getText();
			if ("relation-alias".equals(name)) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Same lookup for relation-types, whose comma-separated entries give the type of the alias at
	 * the same position.
	 */
	private static String getRelationTypes(Element elem) {
		if (Utils.isNull(elem))
			return null;
		List domUserdatas = elem.elements("userdata");
		Iterator itUserdata = domUserdatas.iterator();
		while (itUserdata.hasNext()) {
			Element eleUserdata = (Element) itUserdata.next();
			String name = eleUserdata.attributeValue("name");
			String text = eleUserdata.getText();
			if ("relation-types".equals(name)) {
				return text;
			}
		}
		return null;
	}

	/**
	 * Parses the text as the given type, then turns the result into its JSON form, so row fields
	 * hold JSON-ready values.
	 */
	private static Object convertValue(String type, String value) throws Exception {
		return SimpleTransform.transObjectToJson(SimpleTransform.transToObj(type, value));
	}

	/**
	 * Reads a row's fields by position: the i-th alias names the child element, and the i-th type
	 * converts both its text and its original-value attribute. With alias "a,b" and one type,
	 * field a is converted while b keeps its raw strings. An alias with no matching child element
	 * is skipped, and changed is true only for the exact attribute value "1".
	 */
	private static Map<String, Object> transRowData(Element elemRow, String relationAlias, String relationTypes)
			throws Exception {
		if (Utils.isNull(elemRow))
			return null;
		if (Utils.isEmptyString(relationAlias))
			return null; // 如果没有定义别名关系，认为该节点是不可用的节点
		String[] names = relationAlias.split(",");
		String[] types = relationTypes.split(",");
		// String.split drops trailing empty strings, so an alias made only of commas gives zero
		// names, and the row is treated as unusable.
		if (names.length > 0) {
			Map<String, Object> result = new HashMap<String, Object>();
			for (int i = 0; i < names.length; i++) {
				String nodeName = names[i];
				Element elemField = elemRow.element(nodeName);
				if (Utils.isNotNull(elemField)) {
					String value = elemField.getText();
					// Positions past the end of the types list keep the raw text unconverted.
					Object newValue = i < types.length ? convertValue(types[i], value) : value;
					String originalValue = elemField.attributeValue(TransformConstants.ORIGINAL_VALUE_QNAME);
					Object newOriginalValue = i < types.length ? convertValue(types[i], originalValue) : originalValue;

					putValueEntry(result, nodeName, newValue, newOriginalValue, "1".equals(elemField
							.attributeValue("changed")));
				}
			}
			return result;
		} else {
			return null;
		}
	}

	/**
	 * True only when the first userdata named rowid-changed has the text "1"; later entries with
	 * that name are not consulted.
	 */
	private static boolean isRowIdChanged(Element elemRow) {
		List userdata = elemRow.elements(TransformConstants.USERDATA_QNAME);
		for (int i = 0; i < userdata.size(); i++) {
			Element ele = (Element) userdata.get(i);
			if (ele.attributeValue(TransformConstants.NAME_QNAME).equals("rowid-changed")) {
				return "1".equals(ele.getText());
			}
		}
		return false;
	}

	/**
	 * Turns each row element directly under elem into a field map, attaches its userdata, and
	 * recurses into the row itself, so nested row elements become a rows list and form a tree. The
	 * same alias and types, read once from the table's rows element, apply at every depth. No row
	 * elements gives null rather than an empty list, so no rows entry is added; rows whose field
	 * map is null are skipped, which can leave an empty list.
	 */
	private static Object transRows(Element elem, String relationAlias, String relationTypes) throws Exception {
		if (Utils.isNull(elem))
			return null;
		List domRows = elem.elements("row");
		if (null == domRows || domRows.size() <= 0)
			return null;

		List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
		Iterator itRow = domRows.iterator();
		while (itRow.hasNext()) {
			Element elemRow = (Element) itRow.next();
			Map<String, Object> row = transRowData(elemRow, relationAlias, relationTypes);
			if (null != row) {
				Map<String, Object> userdata = transUserdata(elemRow);
				row.put("userdata", userdata);

				// The id is stored in userdata in the same shape as a field, with original-id as
				// the original value and the rowid-changed flag as changed; writeRow expects
				// exactly this shape.
				putValueEntry(userdata, "id", elemRow.attributeValue(TransformConstants.ID_QNAME), elemRow
						.attributeValue("original-id"), isRowIdChanged(elemRow));

				Object child = transRows(elemRow, relationAlias, relationTypes);
				if (null != child) {
					row.put("rows", child);
				}
				result.add(row);
			}
		}
		return result;
	}

	public static JSONObject transTableXml2Json(Element elem) throws Exception {
		Element rows = elem.element("rows");
		if (null == rows)
			return null;

		Map<String, Object> result = new HashMap<String, Object>();
		result.put("@type", "table");

		String parent = rows.attributeValue("parent");
		String treeParentRelation = rows.attributeValue("tree-parent-relation");

		// Only non-empty values are copied, so a plain table has neither parent nor
		// treeParentRelation.
		if (Utils.isNotEmptyString(parent)) {
			result.put("parent", parent);
		}
		if (Utils.isNotEmptyString(treeParentRelation)) {
			result.put("treeParentRelation", treeParentRelation);
		}

		result.put("userdata", transUserdata(rows));
		result.put("rows", transRows(rows, getRelationAlias(rows), getRelationTypes(rows)));

		return new JSONObject(result);
	}

	/**
	 * Xml数据转json对象，Xml的文档遵守框架xml格式的规范。
	 * @param elem 需要转换的XML元素
	 * @param hasXmlNS 
	 * <li>false 表示无命名空间
	 * <li>true表示有命名空间 
	 * @return json对象
	 * @throws Exception 转换异常
	 */
	public static Object xml2json(Element elem, boolean hasXmlNS) throws Exception {
		try {
			// With namespaces the whole QName is compared with the constants, so both namespace
			// and local name must match; without them only the local name is compared.
			Object name = hasXmlNS ? elem.getQName() : elem.getName();
			if (name.equals(hasXmlNS ? TransformConstants.SIMPLE_QNAME : "simple")) {
				String dataType = elem.attributeValue(TransformConstants.TYPE_QNAME);
				// A simple element cannot be parsed without its type, so a missing type is an
				// error rather than a fallback to String.
				if (Utils.isEmptyString(dataType)) {
					TransformException e = TransformException.create("CALLAVEL070005", elem.asXML());
					logger.error(e.getMessage());
					throw e;
				} else {
					// transDataType maps the attribute value to the type name that transToObj
					// expects, and the text is then parsed into a Java value.
					String type = SimpleTransform.transDataType(dataType);
					return SimpleTransform.transToObj(type, elem.getText());
				}
			} else if (name.equals(hasXmlNS ? TransformConstants.MAP_QNAME : "map")) {
				return transMapXml2Json(elem, hasXmlNS);
			} else if (name.equals(hasXmlNS ? TransformConstants.LIST_QNAME : "list")) {
				return transListXml2Json(elem, hasXmlNS);
			} else if (name.equals(hasXmlNS ? TransformConstants.TABLE_QNAME : "table")) {
				return transTableXml2Json(elem);
			} else {
				// Any other element name is read as a scalar: without a type attribute a warning
				// is logged and the text is returned as a String, and a type that
				// isSimpleModelType rejects is also read as a String.
				String xslType = elem.attributeValue(TransformConstants.TYPE_QNAME);
				String value = elem.getText();
				if (Utils.isEmptyString(xslType)) {
					logger.warn(MessageUtils.getMessage(TransformMessages.class, "CALLAVEL070006",
							new Object[] { elem.asXML() }));
					return SimpleTransform.transToObj("String", value);
				} else {
					String type = SimpleTransform.transDataType(xslType);
					if (SimpleTransform.isSimpleModelType(type)) {
						return SimpleTransform.transToObj(type, elem.getText());
					} else {
						return SimpleTransform.transToObj("String", value);
					}
				}
			}
		} catch (IndexOutOfBoundsException e) {
			TransformException transformException = TransformException.create("CALLAVEL070007", e.getMessage(),
					elem.asXML());
			logger.error(transformException.getMessage());
			throw transformException;
		}
	}

	/**
	 * 按照框架XML命名空间格式，处理LIST型数据转化成XML。
	 * @param jsonArray json对象
	 * @return 返回表示列表json对象的XML元素
	 * @throws Exception 转换异常
	 */
	public static org.dom4j.Element transListJson2Xml(JSONArray jsonArray, boolean hasXmlNS) throws Exception {
		org.dom4j.Element elem = hasXmlNS ? DocumentHelper.createElement(TransformConstants.LIST_QNAME) : DocumentHelper
				.createElement("list");
		// Items are converted by json2xml and appended in array order; an empty array gives an
		// empty list element.
		int size = jsonArray.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				elem.add(json2xml(jsonArray.get(i), hasXmlNS));
			}
		}
		return elem;
	}

	/**
	 * 按照框架XML命名空间格式，处理MAP型数据转化成XML。
	 * @param jsonObj json对象
	 * @return 返回表示MAP型json对象的XML元素
	 * @throws Exception 转换异常
	 */
	public static org.dom4j.Element transMapJson2Xml(JSONObject jsonObj, boolean hasXmlNS) throws Exception {
		org.dom4j.Element elem = hasXmlNS ? DocumentHelper.createElement(TransformConstants.MAP_QNAME) : DocumentHelper
				.createElement("map");
		// Each key becomes a root child with a key attribute; when json2xml returns null for a
		// value, the root stays empty, and transMapXml2Json reads that back as an absent key.
		Set keys = jsonObj.keySet();
		Iterator it = keys.iterator();
		while (it.hasNext()) {
			String key = (String) it.next();
			Object value = jsonObj.get(key);
			org.dom4j.Element childElem = DocumentHelper.createElement(TransformConstants.MAP_ROOT_QNAME);
			childElem.addAttribute("key", key);
			org.dom4j.Element domObj = json2xml(value, hasXmlNS);
			if (Utils.isNotNull(domObj)) {
				childElem.add(domObj);
			}
			elem.add(childElem);
		}
		return elem;
	}

	/**
	 * 按照框架XML命名空间格式，处理简单型数据转化成XML。
	 * @param obj json对象
	 * @return 返回表示简单型json对象的XML元素
	 * @throws Exception 转换异常
	 */
	public static org.dom4j.Element transSimpleJson2Xml(Object obj, boolean hasXmlNS) throws Exception {
		org.dom4j.Element result = hasXmlNS ? DocumentHelper.createElement(TransformConstants.SIMPLE_QNAME)
				: DocumentHelper.createElement("simple");
		// A null value gives an empty simple element without a type attribute. Otherwise the value
		// is unwrapped from its JSON form, and with namespaces its type name is written after the
		// XML Schema namespace prefix, as in the xsl:type form shown above.
		if (obj != null) {
			Object o = SimpleTransform.transJsonToObject(obj);
			String xslType = SimpleTransform.findDataType(o);
			if (xslType != null) {
				result.addAttribute(TransformConstants.TYPE_QNAME, (hasXmlNS ? "http://www.w3.org/2001/XMLSchema#"
						: "") + xslType);
			}
			result.setText(SimpleTransform.transToString(o));
		}
		return result;
	}

	/**
	 * 按照框架XML命名空间格式，处理table型数据转化成XML。
	 * @param jsonObj json对象
	 * @return 返回表示table型json对象的XML元素
	 * @throws Exception 转换异常
	 */
	public static org.dom4j.Element transTableJson2Xml(JSONObject jsonObj, boolean hasXmlNS) throws Exception {
		// Builds the table element, lets writeRows add the rows element and the row tree, then
		// sets the tree settings and the table userdata on rows; the @type marker itself is not
		// written.
		Element elem = hasXmlNS ? DocumentHelper.createElement(TransformConstants.TABLE_QNAME) : DocumentHelper
				.createElement("table");
		org.dom4j.Element rows = writeRows(jsonObj, elem);

		if (Utils.isNotNull(rows)) {
			// A null value adds no attribute, so only a tree table's settings are written.
			rows.addAttribute(TransformConstants.PARENT_QNAME, jsonObj.getString("parent"));
			rows.addAttribute(TransformConstants.TREE_PARENT_RELATION_QNAME, jsonObj.getString("treeParentRelation"));
			JSONObject userdata = jsonObj.getJSONObject("userdata");
			if (null != userdata) {
				writeUserdata(userdata, rows);
			}
		}

		return elem;
	}

	/**
	 * Writes each userdata entry as a userdata element, renaming known camelCase keys back to
	 * their hyphenated names, keeping other keys, and turning values into strings. Used for both
	 * table-level and row-level userdata.
	 */
	private static void writeUserdata(JSONObject userdata, org.dom4j.Element rows) throws JSONException {
		Set keysOfUserdata = userdata.keySet();
		Iterator itrUserdata = keysOfUserdata.iterator();
		while (itrUserdata.hasNext()) {
			String key = (String) itrUserdata.next();
			if ("id".equals(key))
				continue; // the row id is written as the row's id attribute
			String value = SimpleTransform.transToString(SimpleTransform.transJsonToObject(userdata.get(key)));
			if ("model".equals(key)) {
				addUserdata("model", value, rows);
			} else if ("cellnameByRelation".equals(key)) {
				addUserdata("cellname-by-relation", value, rows);
			} else if ("idColumnName".equals(key)) {
				addUserdata("id-column-name", value, rows);
			} else if ("idColumnType".equals(key)) {
				addUserdata("id-column-type", value, rows);
			} else if ("idColumnDefine".equals(key)) {
				addUserdata("id-column-define", value, rows);
			} else if ("updateMode".equals(key)) {
				addUserdata("update-mode", value, rows);
			} else if ("relations".equals(key)) {
				addUserdata("relations", value, rows);
			} else if ("relationTypes".equals(key)) {
				addUserdata("relation-types", value, rows);
			} else if ("relationAlias".equals(key)) {
				addUserdata("relation-alias", value, rows);
			} else {
				addUserdata(key, value, rows);
			}
		}
	}

	/**
	 * Always appends, so writing one name twice gives two elements, of which transUserdata keeps
	 * the last.
	 */
	private static org.dom4j.Element addUserdata(String name, String value, org.dom4j.Element parent) {
		org.dom4j.Element eleUserdata = parent.addElement("userdata");
		eleUserdata.addAttribute("name", name);
		eleUserdata.setText(value);
		return eleUserdata;
	}

	/**
	 * Accessor for the value entry of an object built by putValueEntry; a null object gives null.
	 */
	private static Object getValueOf(JSONObject obj) throws JSONException {
		if (null == obj)
			return null;
		return SimpleTransform.transJsonToObject(obj.get("value"));
	}

	private static Object getOriginalValueOf(JSONObject obj) throws JSONException {
		if (null == obj)
			return null;
		return SimpleTransform.transJsonToObject(obj.get("originalValue"));
	}

	/**
	 * Rebuilds one row: the userdata key becomes the id attribute and userdata elements, the rows
	 * key becomes child row elements, every other key becomes a field element. Each field value must be an object with "value" and
	 * "changed" entries as built by putValueEntry, and userdata must contain an "id" entry.
	 */
	private static org.dom4j.Element writeRow(JSONObject obj, org.dom4j.Element parent) throws JSONException {
		org.dom4j.Element row = parent.addElement("row");
		Set keys = obj.keySet();
		Iterator itKey = keys.iterator();
		while (itKey.hasNext()) {
			String key = (String) itKey.next();
			if ("userdata".equals(key)) {
				JSONObject userdata = obj.getJSONObject("userdata");
				// Every row's userdata must hold an id object; its value becomes the row's id
				// attribute.
				JSONObject idObj = userdata.getJSONObject("id");
				String id = SimpleTransform.transToString(getValueOf(idObj));
				row.addAttribute(TransformConstants.ID_QNAME, id);
				// Only a changed id writes original-id and a rowid-changed userdata, which are
				// what transRows reads to rebuild the id entry.
				if (idObj.getBoolean("changed")) {
					String originId = SimpleTransform.transToString(getOriginalValueOf(idObj));
					row.addAttribute(TransformConstants.ORIGINAL_ID_QNAME, originId);

					addUserdata("rowid-changed", "1", row);
				}

				// Called after the id handling, so a rowid-changed element, when present, comes
				// before the other userdata elements.
				writeUserdata(userdata, row);
			} else if (!"rows".equals(key)) {
				// The key becomes the element name directly, matching the alias names transRowData
				// looks up.
				org.dom4j.Element fieldElem = row.addElement(key);
				JSONObject fieldObj = obj.getJSONObject(key);
				String value = SimpleTransform.transToString(getValueOf(fieldObj));
				fieldElem.setText(value);
				// Unchanged fields get neither the changed flag nor the original-value attribute.
				if (fieldObj.getBoolean("changed")) {
					String originalValue = SimpleTransform.transToString(getOriginalValueOf(fieldObj));
					fieldElem.addAttribute("changed", "1");
					fieldElem.addAttribute(TransformConstants.ORIGINAL_VALUE_QNAME, originalValue);
				}
			}
		}

		// Child rows are written last, as row elements directly inside this row, as transRows reads them.
		JSONArray child = obj.getJSONArray("rows");
		for (int i = 0; null != child && i < child.size(); i++) {
			writeRow((JSONObject) child.get(i), row);
		}
		return row;
	}

	/**
	 * Adds the rows element under the table element, then writes each item of the JSON rows array
	 * as a row tree; every item must be a JSONObject shaped as writeRow expects.
	 */
	private static org.dom4j.Element writeRows(JSONObject obj, org.dom4j.Element parent) throws JSONException {
		if (Utils.isNull(parent) && Utils.isNull(obj))
			return null;

		org.dom4j.Element rows = parent.addElement(TransformConstants.ROWS_QNAME);

		// A table without a "rows" array has no rows.
		JSONArray child = obj.getJSONArray("rows");
		for (int i = 0; null != child && i < child.size(); i++) {
			writeRow((JSONObject) child.get(i), rows);
		}

		return rows;
	}

	/**
	 * json对象转XML数据，json的文档遵守框架xml格式的规范。
	 * @param jsonObj json对象
	 * @param hasXmlNS 
	 * <li>false 表示无命名空间
	 * <li>true表示有命名空间
	 * @return 返回表示相同数据的 Xml 元素
	 * @throws Exception 转换异常
	 */
	public static org.dom4j.Element json2xml(Object jsonObj, boolean hasXmlNS) throws Exception {
		// Chooses by runtime class: arrays become lists, objects marked @type table become tables,
		// other objects become maps, and values accepted by isSimpleObject become simple elements.
		// Anything else returns null.
		if (jsonObj instanceof JSONArray) {
			return transListJson2Xml((JSONArray) jsonObj, hasXmlNS);
		} else if (jsonObj instanceof JSONObject) {
			JSONObject obj = (JSONObject) jsonObj;
			if (obj.containsKey("@type") && "table".equals(obj.getString("@type"))) {
				return transTableJson2Xml(obj, hasXmlNS);
			} else {
				return transMapJson2Xml(obj, hasXmlNS);
			}
		} else if (SimpleTransform.isSimpleObject(jsonObj)) {
			return transSimpleJson2Xml(jsonObj, hasXmlNS);
		}
		return null;
	}

	private static org.dom4j.Element arrayToElement(JSONArray jsonArray, Mate mate, org.dom4j.Element parent,
			String propName) {
		// Without a mate the list element takes propName and each simple item is an element named
		// item in no namespace; with a mate both names come from it and share its namespace when
		// it has one. Simple items become text elements, while objects and arrays recurse with the
		// item name as their property name.
		boolean hasXmlNS = null != mate && mate.hasNamespace();
		String listName = null != mate ? mate.getTargetName(propName) : propName;

		Element listElem = hasXmlNS ? DocumentHelper.createElement(new QName(listName, mate.getNamespace()))
				: DocumentHelper.createElement(listName);
		// With no parent the list element is the returned root; otherwise it is attached before
		// its items are added.
		if (null != parent)
			parent.add(listElem);
		String itemName = null != mate ? mate.getItemName(propName) : "item";
		for (Object obj : jsonArray) {
			if (SimpleTransform.isSimpleObject(obj)) {
				Element itemElem = hasXmlNS ? DocumentHelper.createElement(new QName(itemName, mate.getNamespace()))
						: DocumentHelper.createElement(itemName);
				listElem.add(itemElem);
				itemElem.setText(SimpleTransform.transToString(SimpleTransform.transJsonToObject(obj)));
			} else {
				valueToElement(obj, mate, listElem, itemName);
			}
		}
		return listElem;
	}

	private static org.dom4j.Element objectToElement(JSONObject jsonObject, Mate mate, org.dom4j.Element parent,
			String propName) {
		String objectName = null != mate ? mate.getTargetName(propName) : propName;
		boolean hasXmlNS = null != mate && mate.hasNamespace();

		Element objectElem = hasXmlNS ? DocumentHelper.createElement(new QName(objectName, mate.getNamespace()))
				: DocumentHelper.createElement(objectName);
		if (null != parent)
			parent.add(objectElem);
		// Each property recurses with its own key, so nested objects and arrays become child
		// elements and simple values become attributes of this element.
		Set keys = jsonObject.keySet();
		for (Object key : keys) {
			valueToElement(jsonObject.get(key), mate, objectElem, (String) key);
		}
		return objectElem;
	}

	private static org.dom4j.Element valueToElement(Object obj, Mate mate, org.dom4j.Element parent, String propName) {
		// Simple values become attributes of parent, so they need both a parent and a name; a
		// simple value passed at the top adds nothing and the null parent is returned. Values that
		// are neither containers nor simple are ignored.
		if (obj instanceof JSONArray) {
			return arrayToElement((JSONArray) obj, mate, parent, propName);
		} else if (obj instanceof JSONObject) {
			return objectToElement((JSONObject) obj, mate, parent, propName);
		} else {
			if (SimpleTransform.isSimpleObject(obj)) {
				if (null != parent && null != propName) {
					String attrName = propName;
					if (null != mate)
						attrName = mate.getTargetName(propName);
					parent.addAttribute(attrName, SimpleTransform.transToString(SimpleTransform.transJsonToObject(obj)));
				}
			}
		}
		return parent;
	}

	/**
	 * 将JSON对象按映射设置转换为XML元素，根元素名为root。
	 * @param obj JSONObject、JSONArray或简单类型对象。复杂类型子属性的名称请用属性名或属性别名
	 * @param mate json对象到xml元素的映射设置
	 */
	public static Element asXML(Object obj, Mate mate) {
		// Starts with no parent and the name root, so the root element takes whatever name the
		// mate gives root, or root itself without a mate.
		return valueToElement(obj, mate, null, "root");
	}

	/**
	 * Reads only children named by the mate's item name, parsing each with the item type when
	 * isSimpleModelType accepts it and converting it as a nested element otherwise. The mate is
	 * dereferenced here, so asJSON needs a non-null one.
	 */
	private static Object listToJson(Element elem, Mate mate, JSONObject parent) {
		String tname = elem.getName();
		String arrayName = mate.getTargetName(tname);
		String itemName = mate.getItemName(tname);
		String type = mate.getItemType(tname);

		JSONArray arrObj = new JSONArray();
		if (null != parent)
			parent.put(arrayName, arrObj);
		for (Element item : (List<Element>) elem.elements(itemName)) {
			if (SimpleTransform.isSimpleModelType(type)) {
				arrObj.add(SimpleTransform.transToObj(type, item.getTextTrim()));
			} else {
				arrObj.add(elementToJson(item, mate, null));
			}
		}
		return arrObj;
	}

	private static Object elementToJsonObject(Element elem, Mate mate, JSONObject parent) {
		String tname = mate.getTargetName(elem.getName());
		JSONObject jsonObj = new JSONObject();
		if (null != parent)
			parent.put(tname, jsonObj);

		// Attributes are read first and child elements after, so a child mapped to the same target
		// name replaces the attribute's value, since put overwrites.
		int total = elem.attributeCount();
		for (int i = 0; i < total; i++) {
			Attribute attr = elem.attribute(i);
			String key = attr.getName();
			jsonObj.put(mate.getTargetName(key), SimpleTransform.transToObj(mate.getType(key), attr.getStringValue()));
		}
		for (Element item : (List<Element>) elem.elements()) {
			elementToJson(item, mate, jsonObj);
		}
		return jsonObj;
	}

	private static Object elementToJson(Element elem, Mate mate, JSONObject parent) {
		String tname = elem.getName();
		// An element whose mate type is List, in any letter case, becomes an array; every other
		// element becomes an object.
		if ("List".equalsIgnoreCase(mate.getType(tname)))
			return listToJson(elem, mate, parent);
		else
			return elementToJsonObject(elem, mate, parent);
	}

	/**
	 * @param root 作为root元素的子元素
	 * @param mate xml元素到json对象的映射设置。
	 * <li>类型默认为String
	 * <li>list元素的子元素名称默认为item
	 */
	public static Object asJSON(Element root, Mate mate) {
		// With no parent the top value is returned rather than put anywhere.
		return elementToJson(root, mate, null);
	}

	/**
	 * @param jsonstr 框架提供的标准json串
	 */
	public static Element jsonstr2xml(String jsonstr, boolean hasXmlNS) throws Exception {
		// A top-level JSON array gives a list element, and a top-level object gives a map or table
		// element.
		return json2xml(JSONObject.parse(jsonstr), hasXmlNS);
	}

	public static String toString(Object obj) {
		// Elements and documents are serialized as XML, and any other object uses its own
		// toString, so a null argument fails with a NullPointerException.
		if (obj instanceof Element)
			return ((Element) obj).asXML();
		else if (obj instanceof Document)
			return ((Document) obj).asXML();
		else
			return obj.toString();
	}
}
