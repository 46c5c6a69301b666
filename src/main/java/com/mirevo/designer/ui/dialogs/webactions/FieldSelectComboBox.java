/*
 * A sort combo box whose nested renderer passes the selected value straight to its parent's
 * handler.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.JSortComboBox;

public class FieldSelectComboBox extends JSortComboBox {
	private static final long serialVersionUID = 1L;

	class FieldSortRenderer extends JSortComboBox.SortRenderer {
		private static final long serialVersionUID = 1L;

		protected void setSelectVlaue(Object selectObject) {
			super.setSelectVlaue(selectObject);
		}
	}


}
