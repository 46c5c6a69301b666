/*
 * Holds the per-property flags and integer codes that ObjProperty consults: formulaed selects
 * formula storage, propType drives check and editorType selects the source of the choice list.
 * Each field is a plain value stored without checks. A new descriptor starts with editor type 1,
 * property type 0, canChangeByOthers true and every other flag false, hardcode included, since an
 * uninitialized boolean is false.
 */
package com.mirevo.designer.ui.viewers.inspector;

public class ObjPropertyDesc {
   private boolean readOnly = false;
   private boolean formulaed = false;
   private boolean highlight = false;
   private int editorType = 1;
   private int propType = 0;
   private boolean canChangeByOthers = true;
   private boolean hardcode;

   public void setHardcode(boolean hardcode) {
      this.hardcode = hardcode;
   }

   public boolean isHardcode() {
      return hardcode;
   }

   public void setEditorType(int type) {
      editorType = type;
   }

   public int getEditorType() {
      return editorType;
   }

   public void setPropType(int type) {
      propType = type;
   }

   public int getPropType() {
      return propType;
   }

   public void setReadOnly(boolean flag) {
      readOnly = flag;
   }

   public boolean isReadOnly() {
      return readOnly;
   }

   public boolean isFormulaed() {
      return formulaed;
   }

   public void setFormulaed(boolean flag) {
      formulaed = flag;
   }

   public void setCanChangeByOthers(boolean flag) {
      canChangeByOthers = flag;
   }

   public boolean canChangeByOthers() {
      return canChangeByOthers;
   }

   public void setHighlight(boolean flag) {
      highlight = flag;
   }

   public boolean isHighlight() {
      return highlight;
   }

}
