/*
 * Wraps a JSON description of attributes, plus an optional dom4j Namespace, and answers
 * per-attribute questions from it. Each answer comes from the entry under "attrs" for the given
 * name: one key is read from it, with a fixed default when the description or the key is missing.
 */
package com.callavel.system.transform;

import com.alibaba.fastjson.JSONObject;

import org.dom4j.Namespace;

public class Mate {
	private Namespace namespace;
	private JSONObject mate;
	
	public Mate(String mate){
		this.mate = JSONObject.parseObject(mate);
	}
	
	public Mate(JSONObject mate){
		this.mate = mate;
	}
	
	public Mate(String mate, Namespace namespace){
		this.mate = JSONObject.parseObject(mate);
		this.namespace = namespace;
	}
	
	public Mate(JSONObject mate, Namespace namespace){
		this.mate = mate;
		this.namespace = namespace;
	}		
	
	public boolean hasNamespace(){
		return null != namespace;
	}
	
	public Namespace getNamespace(){
		return namespace;
	}
	
	public JSONObject getAttrMate(String name){
		if (null == mate)
			return null;
		if (!mate.containsKey("attrs"))
			return null;
		return mate.getJSONObject("attrs").getJSONObject(name);
	}
	
	/**
	 * The local mate shadows the field; for {"attrs":{"id":{"target":"ID"}}}, getTargetName("id")
	 * gives "ID" but getType("id") gives the default "String".
	 */
	private String getAttrValue(String name, String key, String defaultValue){
		JSONObject mate = getAttrMate(name);
		if (null != mate && mate.containsKey(key))
			return mate.getString(key);
		return defaultValue;
	}
	
	public String getTargetName(String name){
		return getAttrValue(name, "target", name);
	}
	
	public String getType(String name){
		return getAttrValue(name, "type", "String");
	}
	
	public String getItemName(String name){
		return getAttrValue(name, "itemName", "item");
	}
	
	public String getItemType(String name){
		return getAttrValue(name, "itemType", "String");
	}	
}
