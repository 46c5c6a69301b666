package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * The main (master) side of a link condition row: the chosen element of the relation tree, the
 * text shown, the value stored and, for a crosstab, the field name that condition formats use.
 */
public class ConditionTableCellMainInfo {
	/**
	 * Strings start empty rather than null, as the cell editors call equalsIgnoreCase on
	 * realValue.
	 */
	private String displayValue = "";
	private String realValue = "";
	private String fldOfConditionFormat = "";
	private Icon icon;
	private boolean crosstab;
	/**
	 * Passed to LinkConditionTools.createMainInfo when the editor builds its choices.
	 */
	private Vector linkCBValidResource = new Vector();
	private DefaultMutableTreeNode selNode;

	public String getDisplayValue() {
		return displayValue;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	public String getRealValue() {
		return realValue;
	}

	public void setRealValue(String realValue) {
		this.realValue = realValue;
	}

	public String getFldOfConditionFormat() {
		return fldOfConditionFormat;
	}

	public void setFldOfConditionFormat(String fldOfConditionFormat) {
		this.fldOfConditionFormat = fldOfConditionFormat;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	public boolean isCrosstab() {
		return crosstab;
	}

	/**
	 * Read by the main cell editor to build choices for a crosstab.
	 */
	public void setIsCrosstab(boolean crosstab) {
		this.crosstab = crosstab;
	}

	/**
	 * The qualified names the condition may use.
	 */
	public Vector getLinkCBValidResource() {
		return linkCBValidResource;
	}

	public void setLinkCBValidResource(Vector linkCBValidResource) {
		this.linkCBValidResource = linkCBValidResource;
	}

	public DefaultMutableTreeNode getSelNode() {
		return selNode;
	}

	public void setSelNode(DefaultMutableTreeNode selNode) {
		this.selNode = selNode;
	}

	/**
	 * The text the combo boxes and table show.
	 */
	@Override
	public String toString() {
		return displayValue;
	}
}
