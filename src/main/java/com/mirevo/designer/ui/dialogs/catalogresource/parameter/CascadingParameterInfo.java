/*
 * Holds the state behind one cascading-parameter cell: the parameter name, the chain ID and column
 * it comes from, whether it is turned into a parameter, whether it may be edited, and an option
 * table. getDisplayValue derives the cell text from these fields. When no usable name is stored,
 * or the column is flagged as changed, it builds a name from the chain ID and column and asks the
 * current universe for one not yet taken.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;

public class CascadingParameterInfo {
   private String parameterName = null;
   private String colName = "";
   private String chainID = "";
   private boolean asParameter = false;
   private Hashtable optionInfos = null;
   private boolean editable = true;
   /**
    * Starts true, so getDisplayValue generates a name even when one was passed to the constructor;
    * only setColChanged(false) lets the stored name show.
    */
   private boolean colChanged = true;

   public CascadingParameterInfo(String paramName, String chainID, String colName, boolean asParam, boolean editable) {
      parameterName = paramName;
      this.chainID = chainID;
      this.colName = colName;
      asParameter = asParam;
      this.editable = editable;
   }

   public void setParameterName(String paramName) {
      parameterName = paramName;
   }

   public String getParameterName() {
      return parameterName;
   }

   public void setChainID(String chainID) {
      this.chainID = chainID;
   }

   public String getChainID() {
      return chainID;
   }

   public void setColName(String colName) {
      this.colName = colName;
   }

   public String getColName() {
      return colName;
   }

   public void setAsParameter(boolean asParam) {
      asParameter = asParam;
   }

   public boolean isSetAsParameter() {
      return asParameter;
   }

   public void setColChanged(boolean b) {
      colChanged = b;
   }

   public String getDisplayValue() {
      if (!asParameter) {
         // When the column is not a parameter, a fixed prompt is shown instead of any name.
         return "Click to create parameter";
      } else {
         // The generated name is returned but never stored in parameterName, so every call repeats
         // the universe lookup.
         if (parameterName == null || parameterName.length() == 0 || colChanged) {
            // build a name from chain and column, appending a number until it is unused in the universe
            String id = chainID + "-" + colName;
            // Example: chain "c1" and column "Name" try "c1-Name", then "c1-Name1", "c1-Name2" and
            // so on; the suffix is always added to the base name. The loop has no bound and ends
            // only when getAnyResourceByName returns null.
            String tmpString = id;
            for (int i = 1; ; i++) {
               Object element = DataInfo.getCurUniverse().getAnyResourceByName(tmpString);
               if (element == null) {
                  id = tmpString;
                  break;
               }
               tmpString = id + i;
            }
            return id;
         }
         return parameterName;
      }
   }

   public void setOptionInfos(Hashtable htOptionInfos) {
      optionInfos = htOptionInfos;
   }

   public Hashtable getOptionInfos() {
      return optionInfos;
   }

   public void setCanEditable(boolean b) {
      editable = b;
   }

   public boolean canEditable() {
      return editable;
   }
}
