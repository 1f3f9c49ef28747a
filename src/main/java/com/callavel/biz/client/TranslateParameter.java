/*
 * Holds the options for translating rows into list or tree form and renders them as a
 * translate-parameter XML string. The flags default to list data type, id-column transform on,
 * namespaces on and cell names by relation off. Concept and sequence live in a nested holder, and
 * tree settings in a further nested holder; setters create these lazily. Getters therefore return
 * null until something is set, and asXML emits rows-config and tree-option elements only when
 * their holders exist.
 */
package com.callavel.biz.client;

public class TranslateParameter {
	
	public static final String TREE_DATA_TYPE = "row-tree";
	public static final String LIST_DATA_TYPE = "row-list";
	
	/**
	 * Created by the first concept, sequence or tree setter; while null, asXML writes no
	 * rows-config element.
	 */
	private class RowsConfig{
		public String concept;
		public String sequence;
		public TreeOption treeOption = null;
	}
	
	/**
	 * Created only by the tree setters, through initTreeOption.
	 */
	private class TreeOption{
		public String parent;
		public String treeParentRelation;
		public String virtualRoot;
		public String virtualRootLabel;
	}
	
	/**
	 * Not validated: any string set here is written into the data-type attribute as is.
	 */
	private String dataType = LIST_DATA_TYPE;
	private boolean transformIdcolumn = true;
	private boolean useNamespace = true;
	private boolean cellnameByRelation = false;
	private RowsConfig rowsConfig = null;
	
	public boolean hasRowsConfig() {
		return this.rowsConfig != null;
	}
	
	public boolean hasTreeOption() {
		return this.hasRowsConfig() && this.rowsConfig.treeOption != null;
	}
	
	/**
	 * A default instance yields <translate-parameter transform-idcolumn="true"
	 * use-namespace="true" cellname-by-relation="false" data-type="row-list"
	 * ></translate-parameter>. Null fields inside the holders are skipped as attributes.
	 */
	public String asXML() {
		StringBuffer sb = new StringBuffer();
		sb.append("<translate-parameter ");
		sb.append("transform-idcolumn=\"" + this.transformIdcolumn + "\" ");
		sb.append("use-namespace=\"" + this.useNamespace + "\" ");
		sb.append("cellname-by-relation=\"" + this.cellnameByRelation + "\" ");
		sb.append("data-type=\"" + dataType + "\" "); //默认都是list,treeoption为空
		sb.append(">");
		if (this.rowsConfig != null) {
			sb.append("<rows-config ");
			if (this.rowsConfig.concept != null) {
				sb.append("concept=\"" + escape(this.rowsConfig.concept) + "\" ");
			}
			if (this.rowsConfig.sequence != null) {
				sb.append("sequence=\"" + escape(this.rowsConfig.sequence) + "\" ");
			}
			sb.append(">");
			if (this.rowsConfig.treeOption != null) {
				sb.append("<tree-option ");
				if (this.rowsConfig.treeOption.parent != null) {
					sb.append("parent=\"" + escape(this.rowsConfig.treeOption.parent) + "\" ");
				}
				if (this.rowsConfig.treeOption.treeParentRelation != null) {
					sb.append("tree-parent-relation=\"" + escape(this.rowsConfig.treeOption.treeParentRelation) + "\" ");
				}
				if (this.rowsConfig.treeOption.virtualRoot != null) {
					sb.append("virtual-root=\"" + escape(this.rowsConfig.treeOption.virtualRoot) + "\" ");
				}
				if (this.rowsConfig.treeOption.virtualRootLabel != null) {
					sb.append("virtual-root-label=\"" + escape(this.rowsConfig.treeOption.virtualRootLabel) + "\" ");
				}
				sb.append("/>");
			}
			// rows-config always gets an explicit end tag, even with no attributes or children,
			// while tree-option is self-closed.
			sb.append("</rows-config>");
		}
		sb.append("</translate-parameter>");
		return sb.toString();
	}
	
	/**
	 * '&' is replaced first so the entities added by the later replacements are not escaped again;
	 * a"b becomes a&quot;b. Every caller checks for null before calling.
	 */
	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}
	
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	
	public String getDataType() {
		return this.dataType;
	}
	
	public void setTransformIdcolumn(boolean transformIdcolumn){
		this.transformIdcolumn = transformIdcolumn;
	}
	
	public boolean isTransformIdcolumn() {
		return this.transformIdcolumn;
	}
	
	public void setUseNamespace(boolean useNamespace){
		this.useNamespace = useNamespace;
	}
	
	public boolean isUseNamespace(){
		return this.useNamespace;
	}
	
	public void setCellnameByRelation(boolean relation) {
		this.cellnameByRelation = relation;
	}
	
	public boolean isCellnameByRelation() {
		return this.cellnameByRelation;
	}
	
	/**
	 * Setting null still creates the holder, so asXML then emits an empty rows-config element.
	 */
	public void setConcept(String concept) {
		initRowsConfig();
		this.rowsConfig.concept = concept;
	}
	
	private void initRowsConfig() {
		if (this.rowsConfig == null) {
			this.rowsConfig = new RowsConfig();
		}
	}
	
	public String getConcept() {
		if (this.rowsConfig != null) {
			return this.rowsConfig.concept;
		}else {
			return null;
		}
	}

	public void setSequence(String sequence) {
		initRowsConfig();
		this.rowsConfig.sequence = sequence;
	}
	
	public String getSequence() {
		if (this.rowsConfig != null) {
			return this.rowsConfig.sequence;
		}else {
			return null;
		}
	}
	
	/**
	 * Creates both levels, so any tree setter also makes hasRowsConfig true.
	 */
	private void initTreeOption() {
		if (this.rowsConfig == null) {
			this.rowsConfig = new RowsConfig();
		}
		if (this.rowsConfig.treeOption == null) {
			this.rowsConfig.treeOption = new TreeOption();
		}
	}

	public void setParent(String parent) {
		initTreeOption();
		this.rowsConfig.treeOption.parent = parent;
	}	

	public void setTreeParentRelation(String relation) {
		initTreeOption();
		this.rowsConfig.treeOption.treeParentRelation = relation;
	}	

	public void setTreeVirtualRoot(String root) {
		initTreeOption();
		this.rowsConfig.treeOption.virtualRoot = root;
	}
		
	public void setTreeVirtualRootLabel(String label) {
		initTreeOption();
		this.rowsConfig.treeOption.virtualRootLabel = label;
	}
	
	/**
	 * Returns null both when no tree option exists and when this field was never set; callers
	 * cannot tell the two apart.
	 */
	public String getParent() {
		if (this.rowsConfig != null && this.rowsConfig.treeOption != null) {
			return this.rowsConfig.treeOption.parent;
		}else {
			return null;
		}
	}	

	public String getTreeParentRelation() {
		if (this.rowsConfig != null && this.rowsConfig.treeOption != null) {
			return this.rowsConfig.treeOption.treeParentRelation;
		}else {
			return null;
		}
	}	

	public String getTreeVirtualRoot() {
		if (this.rowsConfig != null && this.rowsConfig.treeOption != null) {
			return this.rowsConfig.treeOption.virtualRoot;
		}else {
			return null;
		}
	}
		
	public String getTreeVirtualRootLable() {
		if (this.rowsConfig != null && this.rowsConfig.treeOption != null) {
			return this.rowsConfig.treeOption.virtualRootLabel;
		}else {
			return null;
		}
	}
}
