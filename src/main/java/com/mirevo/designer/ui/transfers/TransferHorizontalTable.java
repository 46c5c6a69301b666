/*
 * Marks the table wizard horizontal and sets its layout type to 1.
 */
package com.mirevo.designer.ui.transfers;

public class TransferHorizontalTable extends TransferTableByWizard {

	@Override
	protected void intLayoutStyle() {
		iWizardType.setHorizontal(true);
		if (iWizardType.isHorizontal()) {
			iLayoutType.setLayoutType(1);
		}
	}

}
