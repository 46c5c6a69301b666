/*
 * Callbacks a static value table makes to its owner for header value changes, format updates, and
 * switching a named entry's dynamic-date state.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

public interface IStaticValueTableListener {
   public void setTableHeaderValue(Object changedValue);
   public void updateParameterStaticValueFormatInfo(String value);
   public void changeParameterStaticValueTableForDynamicalDate(String name, boolean isDynamical);
}
