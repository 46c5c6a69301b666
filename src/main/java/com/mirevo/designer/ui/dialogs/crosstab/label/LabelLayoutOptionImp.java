/*
 * A plain holder for the chosen label layout option; the value stays null until setLayoutOption is
 * called.
 */
package com.mirevo.designer.ui.dialogs.crosstab.label;

public class LabelLayoutOptionImp implements ILabelLayoutOption{
	private optionType layoutOption;

	public void setLayoutOption(optionType option){
		this.layoutOption = option;
	}
	
	public optionType getLayoutOption(){
		return layoutOption;
	}
}
