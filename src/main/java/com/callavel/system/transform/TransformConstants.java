/*
 * Holds the shared string keys, dom4j namespaces and QNames that name the elements and attributes
 * of the transform format, as fixed static values with no behaviour of their own. Most keys come
 * as a plain String plus a QName built from it. The type-level names simple, xml, map, list,
 * object and table get two QNames each: one bound to the xbiz namespace and one with no namespace.
 * Several hyphenated keys also have a camelCase spelling under the same name with a 2 suffix.
 */
package com.callavel.system.transform;

import org.dom4j.Namespace;
import org.dom4j.QName;

/**
 * 转换相关的一些常量
 */

public class TransformConstants {
	
	public final static String RDF_URI="http://www.w3.org/1999/02/22-rdf-syntax-ns#";
	public final static String TYPE_URI="http://www.w3.org/2001/XMLSchema#";
	public final static String CALLAVEL_SCHEME_URI="http://www.callavel.com/xbiz#";
    
	/**
	 * Each Namespace binds a prefix (xs, rdf, xbiz) to one of the URIs above. These fields are not
	 * compile-time constants, so they initialise in textual order; they must stay above every
	 * QName built from them, or that QName would be created with a null namespace.
	 */
	public final static Namespace TYPE_NAMESPACE=new Namespace("xs",TYPE_URI);
	public final static Namespace RDF_NAMESPACE=new Namespace("rdf",RDF_URI);
	public final static Namespace CALLAVEL_SCHEME_NAMESPACE=new Namespace("xbiz",CALLAVEL_SCHEME_URI);
	
	/**
	 * @type
	 */
	public final static String OBJECT_TYPE="@type";
	public final static String VALUE="value";
	public final static String CLASS="class";
	/**
	 * QName(String) gives a name with no namespace, so CLASS_QNAME, ID_QNAME and NAME_QNAME match
	 * only unprefixed, unqualified names.
	 */
	public final static QName CLASS_QNAME = new QName(CLASS);
	public final static String ID="id";
	public final static QName ID_QNAME = new QName(ID);
	public final static String NAME="name";
	public final static QName NAME_QNAME = new QName(NAME);
	
	public final static String TYPE="type";
	public final static QName TYPE_QNAME = new QName(TYPE);
	
	/*
	 * simple类型的属性和节点
	 */
	public final static String SIMPLE="simple";
	/**
	 * The qualified form is written as xbiz:simple with CALLAVEL_SCHEME_URI. Its NO_NAMESPACE twin
	 * on the next line is just simple. Because their namespace URIs differ, the two do not name
	 * the same element.
	 */
	public final static QName SIMPLE_QNAME = new QName(SIMPLE,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_SIMPLE_QNAME = new QName(SIMPLE);
	
	/*
	 * XML类型的属性和节点
	 */
	public final static String XML="xml";
	/**
	 * JSON is string-only; unlike XML, no QName of either kind is built for it.
	 */
	public final static String JSON="json";
	public final static QName XML_QNAME = new QName(XML,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_XML_QNAME = new QName(XML);
	
	
	/*
	 * Map类型的属性和节点
	 */
	public final static String MAP="map";
	public final static QName MAP_QNAME = new QName(MAP,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_MAP_QNAME = new QName(MAP);
	
	/*
	 * LIST
	 */
	public final static String LIST="list";
	public final static QName LIST_QNAME = new QName(LIST,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_LIST_QNAME = new QName(LIST);
	
	/*
	 * Object
	 */
	public final static String OBJECT="object";
	public final static QName OBJECT_QNAME = new QName(OBJECT,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_OBJECT_QNAME = new QName(OBJECT);
	
	/*
	 * JSTable
	 */
	public final static String TABLE="table";
	public final static QName TABLE_QNAME = new QName(TABLE,CALLAVEL_SCHEME_NAMESPACE);
	public final static QName NO_NAMESPACE_TABLE_QNAME = new QName(TABLE);
	/**
	 * 以下是JSTable的字段
	 */
	public final static String USERDATA="userdata";
	/**
	 * From here on, each table field gets only a no-namespace QName; none has an xbiz-qualified
	 * form.
	 */
	public final static QName USERDATA_QNAME=new QName(USERDATA);
	
	public final static String ROWS="rows";
	public final static QName ROWS_QNAME=new QName(ROWS);
	
	public final static String ROW="row";
	public final static QName ROW_QNAME=new QName(ROW);
	
	public final static String CELL="cell";
	public final static QName CELL_QNAME=new QName(CELL);
	
	public final static String RECORD_STATE="recordState";
	public final static QName RECORD_STATE_QNAME=new QName(RECORD_STATE);
	
	public final static String ROWID_CHANGED="rowid-changed";
	public final static QName ROWID_CHANGED_QNAME=new QName(ROWID_CHANGED);
	
	public final static String ORIGINAL_ID="original-id";		
	public final static QName ORIGINAL_ID_QNAME=new QName(ORIGINAL_ID);
	
	public final static String ORIGINAL_VALUE="original-value";
	/**
	 * The 2 suffix gives the camelCase spelling of the hyphenated key, here original-value
	 * becoming originalValue. Only the hyphenated form gets a QName, so code that matches on
	 * QNames sees only the hyphenated name.
	 */
	public final static String ORIGINAL_VALUE2="originalValue";
	public final static QName ORIGINAL_VALUE_QNAME=new QName(ORIGINAL_VALUE);
	
	public final static String ID_COLUMN_NAME="id-column-name";
	public final static String ID_COLUMN_NAME2="idColumnName";
	public final static QName ID_COLUMN_NAME_QNAME=new QName(ID_COLUMN_NAME);
	
	public final static String ID_COLUMN_TYPE="id-column-type";
	public final static String ID_COLUMN_TYPE2="idColumnType";
	public final static QName ID_COLUMN_TYPE_QNAME=new QName(ID_COLUMN_TYPE);
	
	public final static String ID_COLUMN_DEFINE="id-column-define";
	public final static String ID_COLUMN_DEFINE2="idColumnDefine";
	public final static QName ID_COLUMN_DEFINE_QNAME=new QName(ID_COLUMN_DEFINE);
	
	/**
	 * Keys without a 2 variant, such as concept, sequence and relations, are a single word, so
	 * their hyphenated and camelCase spellings would be the same.
	 */
	public final static String CONCEPT="concept";
	public final static QName CONCEPT_QNAME=new QName(CONCEPT);
	
	public final static String CONCEPT_ALIAS="concept-alias";
	public final static String CONCEPT_ALIAS2="conceptAlias";
	public final static QName CONCEPT_ALIAS_QNAME=new QName(CONCEPT_ALIAS);
	
	public final static String RELATION_ALIAS="relation-alias";
	public final static String RELATION_ALIAS2="relationAlias";
	public final static QName RELATION_ALIAS_QNAME=new QName(RELATION_ALIAS);
	
	
	public final static String SEQUENCE="sequence";
	public final static QName SEQUENCE_QNAME=new QName(SEQUENCE);
		
	public final static String RELATIONS="relations";
	public final static QName RELATIONS_QNAME=new QName(RELATIONS);
		
	public final static String RELATION_TYPES="relation-types";
	public final static String RELATION_TYPES2="relationTypes";
	public final static QName RELATION_TYPES_QNAME=new QName(RELATION_TYPES);
		
	public final static String UPDATE_MODE="update-mode";
	public final static String UPDATE_MODE2="updateMode";
	public final static QName UPDATE_MODE_QNAME=new QName(UPDATE_MODE);
		
	public final static String MODEL="model";
	public final static QName MODEL_QNAME=new QName(MODEL);
		
	public final static String TREE_OPTION="tree-option";
	public final static String TREE_OPTION2="treeOption";
	public final static QName TREE_OPTION_QNAME=new QName(TREE_OPTION);
		
	public final static String PARENT="parent";
	public final static QName PARENT_QNAME=new QName(PARENT);

	public final static String TREE_PARENT_RELATION="tree-parent-relation";
	public final static String TREE_PARENT_RELATION2="treeParentRelation";
	public final static QName TREE_PARENT_RELATION_QNAME=new QName(TREE_PARENT_RELATION);
		
	public final static String VIRTUAL_ROOT="virtual-root";
	public final static String VIRTUAL_ROOT2="virtualRoot";
	public final static QName VIRTUAL_ROOT_QNAME=new QName(VIRTUAL_ROOT);
	
	public final static String VIRTUAL_ROOT_LABEL="virtual-root-label";
	public final static String VIRTUAL_ROOT_LABEL2="virtualRootLabel";
	public final static QName VIRTUAL_ROOT_LABEL_QNAME=new QName(VIRTUAL_ROOT_LABEL);
		
	public final static String DATA="data";
	public final static QName DATA_QNAME=new QName(DATA);
		
	public final static String ROWS_CONFIG="rows-config";
	public final static String ROWS_CONFIG2="rowsConfig";
	public final static QName ROWS_CONFIG_QNAME=new QName(ROWS_CONFIG);
		
	public final static String CHANGED="changed";
	public final static QName CHANGED_QNAME=new QName(CHANGED);
		
	/**
	 * The constant name says ROW_DATA_TYPE, but the string is plain data-type (camelCase dataType)
	 * with no row prefix.
	 */
	public final static String ROW_DATA_TYPE="data-type";
	public final static String ROW_DATA_TYPE2="dataType";
	public final static QName ROW_DATA_TYPE_QNAME=new QName(ROW_DATA_TYPE);
		
	/**
	 * ACTION_FLAG, its camelCase form and ACCEPT are strings only, with no QName.
	 */
	public final static String ACTION_FLAG="action-flag";
	public final static String ACTION_FLAG2="actionFlag";
	public final static String ACCEPT="accept";
		
	public final static String TRANSFORM_IDCOLUMN="transform-idcolumn";
	public final static String TRANSFORM_IDCOLUMN2="transformIdcolumn";
	public final static QName TRANSFORM_IDCOLUMN_QNAME=new QName(TRANSFORM_IDCOLUMN);
	
	public final static String INCLUDE_STATE="include-state";
	public final static String INCLUDE_STATE2="includeState";
	public final static QName INCLUDE_STATE_QNAME=new QName(INCLUDE_STATE);
	
	public final static String USE_NAMESPACE="use-namespace";
	public final static String USE_NAMESPACE2="useNamespace";
	public final static QName USE_NAMESPACE_QNAME=new QName(USE_NAMESPACE);
	
	/*
	 * Map根节点的标签名
	 */
	public final static String MAP_ROOT_TAG_NAME="item";
	public final static QName MAP_ROOT_QNAME=new QName(MAP_ROOT_TAG_NAME);
	/**
	 * KEY has no QName, unlike most keys here.
	 */
	public final static String KEY="key";
	
	/**
	 * Here the constant name and the string differ: TRANSFORM_CELLNAME_USE_RELATION holds
	 * cellname-by-relation, and its 2 form holds cellnameByRelation.
	 */
	public final static String TRANSFORM_CELLNAME_USE_RELATION="cellname-by-relation";
	public final static String TRANSFORM_CELLNAME_USE_RELATION2="cellnameByRelation";
	public final static QName TRANSFORM_CELLNAME_USE_RELATION_QNAME=new QName(TRANSFORM_CELLNAME_USE_RELATION);
	
	/**
	 * CONTENT_TYPE ends the file as another string-only pair, with no QName.
	 */
	public final static String CONTENT_TYPE="content-type";
	public final static String CONTENT_TYPE2="contentType";
	
}
