/*
 * A holder for one of three crosstab label layout choices, which the label layout dialog reads and
 * writes.
 */
package com.mirevo.designer.ui.dialogs.crosstab.label;

public interface ILabelLayoutOption {
	public enum optionType{
		OPTION_1,
		OPTION_2,
		OPTION_3
	};
	
	public ILabelLayoutOption.optionType getLayoutOption();
	public void setLayoutOption(ILabelLayoutOption.optionType option);
}
