/*
 * Holds settings for a row transform, filled through setters and then checked by validate, which
 * throws a RuntimeException when data type, concept or sequence is null. The four tree fields are
 * plain strings stored alongside and are never checked by validate, so they may stay null.
 */
package com.callavel.system.transform;

public class RowsConfig {
	// concept属性
	private String concept;
	// data-type属性
	private TransformType dataType = TransformType.ROW_LIST;
	// sequence属性
	private String sequence;

	public String getConcept() {
		return concept;
	}

	public void setConcept(String concept) {
		this.concept = concept;
	}

	public TransformType getDataType() {
		return dataType;
	}

	public void setDataType(TransformType dataType) {
		this.dataType = dataType;
	}

	public String getSequence() {
		return sequence;
	}

	public void setSequence(String sequence) {
		this.sequence = sequence;
	}

	private String treeParent;
	private String treeSpreadParentRelation;
	private String treeVRoot;
	private String treeVRootLabel;

	public String getTreeParent() {
		return treeParent;
	}

	public void setTreeParent(String treeParent) {
		this.treeParent = treeParent;
	}

	public String getTreeSpreadParentRelation() {
		return treeSpreadParentRelation;
	}

	public void setTreeSpreadParentRelation(String treeSpreadParentRelation) {
		this.treeSpreadParentRelation = treeSpreadParentRelation;
	}

	public String getTreeVRoot() {
		return treeVRoot;
	}

	public void setTreeVRoot(String treeVRoot) {
		this.treeVRoot = treeVRoot;
	}

	public String getTreeVRootLabel() {
		return treeVRootLabel;
	}

	public void setTreeVRootLabel(String treeVRootLabel) {
		this.treeVRootLabel = treeVRootLabel;
	}

	/**
	 * 需要验证的属性：data-type concept sequence
	 */
	public void validate() {
		// dataType starts as ROW_LIST, so it is null only after setDataType(null), while concept
		// and sequence are null until their setters are called.
		if (dataType == null || concept == null || sequence == null) {
			throw new RuntimeException("row-cell格式必须指定 data-type concept sequence");
		}
	}
}
