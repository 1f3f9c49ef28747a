/*
 * Holds one column's name and type, both required non-empty at construction and fixed afterwards,
 * plus a settable define string and store flag. The index field starts at 0 and has no setter
 * here, so only code in this package assigning the field directly can change it. toString prints
 * all five values for debugging.
 */
package com.callavel.system.data.impl;

import com.callavel.system.data.ColumnMetaData;
import com.callavel.util.Utils;

/**
 * 列定义信息
 * 
 */
abstract class ColumnMetaDataImpl implements ColumnMetaData {
	
	String define = null;

	int index = 0;

	private boolean store = false;
	
	
	private String name = null;
	
	/**
	 * 列类型
	 */
	private String type = null;
	
	public ColumnMetaDataImpl(String name, String type){
		// Both checks run before any field is assigned, so a rejected name or type leaves no
		// half-built instance in use.
		Utils.check(Utils.isNotEmptyString(name) && Utils.isNotEmptyString(type), "创建ColumnMetaData是列名和类型不能为空！name=" , name, ", type=", type);
		this.name = name;
		this.type = type;
	}
	
	 public boolean isStore() {
		return store;
	}

	public void setStore(boolean store) {
		this.store = store;
	}

	public String getDefine() {
		 return define;
	 }
	 
	 public int getIndex() {
		 return index;
	 }
	 
	 public String getName() {
		 return name;
	 }
	 
	 public String getType() {
		 return type;
	 }
	 
	 public void setDefine(String define) {
		 this.define = define;
	 }
	
	 @Override
	public String toString(){
		return "<CMetaData name=" + name + ", type=" + type + ", index=" + index + ", define=" + define + ", store=" + store + ">";
	}
	
}
