/*
 * Converts Java values into dom4j XML elements and offers small helpers: an uppercase hex MD5,
 * content-type checks, and mapping between modify-state strings and ModifyState. objectToXML is
 * the entry point. It sends scalar values (numbers, strings, booleans, SQL dates and times, Clob,
 * Blob) to a simple element tagged with an XML Schema type. It sends List, Map, dom4j Document or
 * Element, and Table to wrapper elements, recursing into list items and map values. Null list
 * items and map values become empty strings, so they still produce an element.
 */
package com.callavel.biz.client;

import com.callavel.system.data.ModifyState;
import com.callavel.system.data.Table;
import com.callavel.system.transform.SimpleTransform;
import com.callavel.system.transform.Table2Row;
import com.callavel.system.transform.TransformConfig;
import com.callavel.system.transform.TransformConstants;
import com.callavel.system.transform.TransformType;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;

public class ActionUtils {
	
	public static final String JSON_CONTENT_TYPE = "application/json";
	public static final String XML_CONTENT_TYPE = "application/xml";
	public static final String MULTIPART_CONTENT_TYPE = "multipart/form-data";
	
	/**
	 * Digests the string's bytes in the platform default charset, formats each byte as two hex
	 * digits and uppercases the whole, giving 32 characters. A null input returns null instead of
	 * throwing.
	 */
	public static String md5(String value) {
		if (value == null) {
			return null;
		}
		try {
			
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] md5Bytes = md5.digest(value.getBytes());
			// convert the md5 bytes to hex format
			StringBuffer strBuf = new StringBuffer();
			for (byte m : md5Bytes) {
				// With a byte argument, %02x prints negatives as unsigned, so byte -1 becomes "ff"
				// and 10 becomes "0a", before the uppercasing.
				strBuf.append(String.format("%02x", m));
			}
			return strBuf.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			throw new RuntimeException("can't covert to md5!", e);
		}
	}

	/**
	 * Only "row-tree", in any letter case, selects the tree form; null, "row-list" or any other
	 * string falls back to ROW_LIST.
	 */
	public static TransformType getTranslateType(String dataType) {
		if(TranslateParameter.TREE_DATA_TYPE.equalsIgnoreCase(dataType)) {
			return TransformType.ROW_TREE;
		}else {
			return TransformType.ROW_LIST;
		}
	}
	
	/**
	 * Matching is exact and case-sensitive, so "Edit", null or any unknown string maps to NONE.
	 */
	public static ModifyState transToType(String stateString){
		if ("edit".equals(stateString)){
			return ModifyState.EDIT;
		}else if ("new".equals(stateString)){
			return ModifyState.NEW;
		}else if ("delete".equals(stateString)){
			return ModifyState.DELETE;
		}else{
			return ModifyState.NONE;
		}
	}
	
	/**
	 * NONE and null both give null, so NONE round-trips as NONE -> null -> NONE through the two
	 * overloads.
	 */
	public static String transToType(ModifyState modifyState){
		if (ModifyState.EDIT.equals(modifyState)){
			return "edit";
		}else if (ModifyState.NEW.equals(modifyState)){
			return "new";
		}else if (ModifyState.DELETE.equals(modifyState)){
			return "delete";
		}else{
			return null;
		}
	}
	
	/**
	 * 判断ContentType是否为"application/json"
	 * @param contentType ContentType类型
	 * @return 如果是返回"true"，否则返回"false"
	 */
	public static boolean isJSON(String contentType){
		// Uses a substring test, so a header such as "application/json; charset=UTF-8" also
		// counts.
		return (null != contentType ) && (-1 < contentType.indexOf(JSON_CONTENT_TYPE));
	}
	
	/**
	 * 判断ContentType是否为"application/xml"
	 * @param contentType ContentType类型
	 * @return 如果是返回"true"，否则返回"false"
	 */
	public static boolean isXML(String contentType){
		return (null != contentType ) && (-1 < contentType.indexOf(XML_CONTENT_TYPE));
	}
	
	/**
	 * 对于一个java对象，返回对应的dataType。
	 * @param value 数据类型对象
	 * @return dataType名称
	 */
	public static String findDataType(Object value) {
		// Table is answered here before delegating, so SimpleTransform is only asked about other
		// values.
		if (value instanceof Table) {
			return "Table";
		}
		return SimpleTransform.findDataType(value);
	}
	
	/**
	 * Null yields null. Simple types are tested before composites. Any other class throws
	 * ActionException naming the value and its class.
	 */
	public static Element objectToXML(Object object, TransformConfig config){
		Element resultElement = null;
		if (object != null){
			if (isSimpleObject(object)){
				resultElement = transformSimple(object);
			}else if (isCompObject(object)){
				resultElement = transformCompObject(object, config);
			}else{
				String msg = "不支持数据类型:" + object + " class:" + object.getClass();
				throw new ActionException(msg);
			}
			return resultElement;
		}else{
			return null;
		}
	}


	private static Element transformCompObject(Object object, TransformConfig config){
		// The Map cast is unchecked, so keys are taken as Strings when entries are read.
		if (object instanceof List<?>){
			return transformList((List<?>)object, config);
		}else if (object instanceof Document){
			return transformXML((Document)object);
		}else if (object instanceof Element){
			return transformXML((Element)object);
		}else if (object instanceof Map){
			return transformMap((Map<String, ?>)object, config);
		}else if (object instanceof Table) {
			return transformTable((Table)object, config);
		}else{
			String msg = "不支持数据类型:" + object + " class:" + object.getClass();
			throw new ActionException(msg);
		}
	}
	
	private static Element transformTable(Table table, TransformConfig config){
		Element tableRoot = DocumentHelper.createElement(TransformConstants.TABLE_QNAME);
		Table2Row trans = new Table2Row();
		// Table2Row builds the row data, which is nested under a table wrapper element.
		Element dataElement = trans.transform(table, config);
		tableRoot.add(dataElement);
		return tableRoot;
	}

	private static Element transformList(List<?> list, TransformConfig config){
		Element listRoot = DocumentHelper.createElement(TransformConstants.LIST_QNAME);
		for (Object dataObject: list){
			// A null item is replaced by "" so it still yields an empty simple element; [1, null]
			// gives two children and keeps positions.
			Element dataElement = objectToXML(dataObject == null ? "" : dataObject, config);
			if (dataElement != null){
				listRoot.add(dataElement);
			}
		}
		return listRoot;
	}

	
	private static Element transformMap(Map<String, ?> map, TransformConfig config) {
		Element dataRoot= DocumentHelper.createElement(TransformConstants.MAP_QNAME);
		// Each entry is wrapped in its own element with a key attribute; child order follows the
		// map's keySet iteration order.
		for (String key: map.keySet()){
			Object object = map.get(key);
			
			Element resultElement = DocumentHelper.createElement(TransformConstants.MAP_ROOT_QNAME);
			resultElement.addAttribute("key", key);					
			Element dataElement = objectToXML(object == null ? "" : object, config);
			if (dataElement != null){
				resultElement.add(dataElement);
			}
			dataRoot.add(resultElement);
		}
		return dataRoot;
	}

	private static Element transformXML(Document doc){
		return transformXML(doc.getRootElement());
	}
	
	private static Element transformXML(Element ele){
		Element dataRoot= DocumentHelper.createElement(TransformConstants.XML_QNAME);
		// dom4j refuses to add an element that already has a parent, so a clone is added and the
		// caller's tree is left untouched.
		dataRoot.add((Element)ele.clone());
		return dataRoot;
	}
	
	private static Element transformSimple(Object obj){
		Element dataRoot= DocumentHelper.createElement(TransformConstants.SIMPLE_QNAME);
		if (obj != null){
			String datatype = findDataType(obj);
			if (datatype != null){
				// The type attribute is the XML Schema namespace URI followed by '#' and the name
				// from findDataType; it is omitted when that name is null.
				dataRoot.addAttribute(TransformConstants.TYPE_QNAME, "http://www.w3.org/2001/XMLSchema#" + datatype);
			}
			dataRoot.setText(SimpleTransform.transToString(obj));
		}
		return dataRoot;
	}
	
	/**
	 * Null counts as simple here, but objectToXML returns before reaching this check for null.
	 */
	private static boolean isSimpleObject(Object object){
		 return (object == null) || (object instanceof Integer) || (object instanceof Double) || 
			 (object instanceof String) || (object instanceof Boolean) || 
			 (object instanceof BigDecimal) || (object instanceof Timestamp) || 
			 (object instanceof Date) || (object instanceof Time) || 
			 (object instanceof Clob) || (object instanceof Blob);
	}
	
	private static boolean isCompObject(Object object){
		return ((object != null) && ((object instanceof List<?>) || (object instanceof Document) || 
			(object instanceof Element) || (object instanceof Map<?,?>)))
			||(object instanceof Table);
	}
}
