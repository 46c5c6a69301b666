/*
 * Shared icon constants, each loaded by key through JDesgResource.getIcon when the interface is
 * first initialized; dimension, detail, measure and formula each have an UNMATCHED counterpart.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import javax.swing.ImageIcon;

public interface IWizardCommonIcon {
	public static final ImageIcon FIELD = JDesgResource.getIcon("dbfield13");
	public static final ImageIcon DIMENSION = JDesgResource.getIcon("dimension13");
	public static final ImageIcon UNMATCHEDDIMENSION = JDesgResource.getIcon("unmatchdimension");
	public static final ImageIcon DETAIL = JDesgResource.getIcon("detailinfo13");
	public static final ImageIcon UNMATCHEDDETAIL = JDesgResource.getIcon("unmatchdetailinfo");
	public static final ImageIcon MEASURE = JDesgResource.getIcon("measure13");
	public static final ImageIcon UNMATCHEDMEASURE = JDesgResource.getIcon("unmatchaggregation");
	public static final ImageIcon FORMULA = JDesgResource.getIcon("formula");
	public static final ImageIcon UNMATCHEDFORMULA = JDesgResource.getIcon("unmatchformula");
	/**
	 * UNBINDFIELD and FIELD_ERROR load the same resource key, so both show the same image.
	 */
	public static final ImageIcon UNBINDFIELD = JDesgResource.getIcon("unmatchfield");
    public static final ImageIcon FIELD_ERROR	= JDesgResource.getIcon("unmatchfield");
}
