/*
 * Pairs the text shown in a cascading value cell with the list of field choices for it; the value
 * editor fills its combo box from the list and writes the chosen text back.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import java.util.List;

public class CascadingValueInfo {
   private String displayValue = "";
   /**
    * The value editor casts this to Vector, so it must be a Vector when that editor is used.
    */
   private List fields = null;

   public CascadingValueInfo(String displayValue, List fields) {
      this.displayValue = displayValue;
      this.fields = fields;
   }

   public void setDisplayValue(String displayValue) {
      this.displayValue = displayValue;
   }

   public String getDisplayValue() {
      return displayValue;
   }

   public void setFields(List fields) {
      this.fields = fields;
   }

   public List getFields() {
      return fields;
   }
}
