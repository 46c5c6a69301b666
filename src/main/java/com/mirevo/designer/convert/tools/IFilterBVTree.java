package com.mirevo.designer.convert.tools;

/**
 * Filter settings for a business view tree.
 */
public interface IFilterBVTree {
	/**
	 * @return -1 value, not contain filter.
	 */
	public int[] getSupportFormulaTypes();

	/**
	 * @return -1 value, not contain filter.
	 */
	public int[] getSupportDataElementTypes();

	/** 
	 * true: filter NOT canSum field.<br>
	 * false: filter no need to make detail info. 
	 */
	public boolean needFilterDetailInfoWithCanSumFormula();

}
