/*
 * Callbacks a cascading value table makes to its owner; the value editor calls
 * updateBindColRefInfo with the edited row and the chosen text.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

public interface ICascadingValueTableListener {
   public void updateBindColRefInfo(int row, String value);
   public void storeOptionValue(String parameterName, ParameterOptionInfo optionInfo);
   public String getParameterName(int row);
}
