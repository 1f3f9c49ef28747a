/*
 * Values for RowsConfig's data type, which defaults to ROW_LIST.
 */
package com.callavel.system.transform;

public enum TransformType {
	ROW_LIST, ROW_TREE
}
