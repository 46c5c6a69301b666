/*
 * Models one row of the property inspector: a named property with a group, a text value and an
 * ObjPropertyDesc whose flags and codes steer it. When the descriptor is formulaed, the value and
 * choices come from formulaValue and formulaList, and formulaList is refreshed from DataCachedInfo
 * for the model's parent. Otherwise values pass through the SupportNLS translation maps. Choice
 * lists are rebuilt on every request from the editor type, often from the first object selected in
 * operationObject, so setOperationObject and setModel should be called before lists are read.
 * check validates typed text against the property type or the choice list.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.StylesTools;
import com.mirevo.designer.ui.propertysheet.OperationObject;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.toolkit.ColorManager;

import java.awt.Color;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.Locale;
import java.util.Vector;

import jet.controls.JetColor;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetStringList;
import jet.universe.JetUQueriable;
import jet.universe.dsdriver.UDSDriverManager;

public class ObjProperty extends SupportNLS {
   /**
    * formulaValue and formulaList take the place of value and valuesList whenever the descriptor
    * is formulaed; the two pairs are kept apart.
    */
   private String groupName = "", formulaValue = "";
   private Vector formulaList = new Vector();
   private ObjPropertyDesc desc = new ObjPropertyDesc();
   private OperationObject operationObject;
   private JetProperty model;
   
   public ObjProperty(String name, boolean bFomula) {
      this.name = name;
      desc.setFormulaed(bFomula);
   }

   public void setOperationObject(OperationObject obj) {
      operationObject = obj;
   }

   public void setGroupName(String groupName) {
      this.groupName = groupName;
   }

   public String getGroupName() {
      return groupName;
   }

   public void setName(String name) {
      this.name = name;
   }

   public String getName() {
      return name;
   }

   /**
    * A formulaed property stores the text only in formulaValue; otherwise it becomes the plain
    * value and is registered for translation, so its display text can be found later.
    */
   public void setValue(String value) {
      if (getDesc().isFormulaed())
         formulaValue = value;
      else {
         this.value = value;
         setNLSValue(value);
      }
   }

   /**
    * Each entry is registered for translation at once, so display labels exist before
    * getNLSValuesList is read.
    */
   public void setValueList(Vector list) {
      valuesList = list;
      setNLSValuesList(list);
   }

   public String getValue() {
      if (getDesc().isFormulaed())
         return formulaValue;
      else
         return value;
   }

   /**
    * Formulas are reloaded only when a model with a parent is set, else the last formulaList is
    * returned. A null recomputed list, such as for an editor type the switch does not handle,
    * keeps the previous valuesList instead of clearing it.
    */
   public Vector getValuesList() {
      if (getDesc().isFormulaed()) {
         if (model != null && model.getParent() != null) {
            formulaList = DataCachedInfo.getFomulasForEditor(model.getParent(), getDesc()
                  .getPropType(), model.getName());
         }
         return formulaList;

      }
      else {
         Vector newList = computeValuesList();
         if (newList != null)
            valuesList = newList;
         return valuesList;
      }
   }

   public void setFormulaList(Vector list) {
      formulaList = list;
   }

   public ObjPropertyDesc getDesc() {
      return desc;
   }
   
   /*
    * return true if local check success, else return false it may not
    * true in db.
    */
   public boolean check(StringBuffer buffer) {
      // The buffer is both input and output: some inputs are rewritten to a canonical form that
      // the caller should store. s is read once, so those rewrites do not affect the tests below.
      String s = buffer.toString();
      if (getDesc().isFormulaed())
         return isValueInList(s);
      // numeric property types
      if (getDesc().getPropType() == 5
            || getDesc().getPropType() == 4
            || getDesc().getPropType() == 11) {
         // The paper height also accepts MAX in any case; max is rewritten as MAX and number
         // parsing is skipped.
         if (normalizeMaxHeight(buffer))
            return true;
         try {
            // For type 4 a bare 0 is rewritten as 0.0; text holding a percent sign is refused for
            // all three types.
            if (getDesc().getPropType() == 4 && s.equals("0")) {
               buffer.delete(0, buffer.length());
               buffer.append("0.0");
               return true;
            }
            else if (s.indexOf("%") > -1)
               return false;
            Number fmt = null;
            DecimalFormat numFormat = (DecimalFormat) DecimalFormat
                  .getNumberInstance(Locale.getDefault());
            ParsePosition pos = new ParsePosition(0);
            fmt = numFormat.parse(s, pos);
            // The parse must consume the whole text, using the default locale's separators: 12.5cm
            // stops at index 4 of 6, so it is rejected even though a number was read.
            if (pos.getIndex() != s.length())
               fmt = null;
            return fmt != null;
         }
         catch (Exception e) {
            return false;
         }
      }
      // color property: accept the named choices or a decodable color value
      if (getDesc().getPropType() == 2) {
         // Apart from the two fixed labels, the text must decode as an integer such as 0xFF0000 or
         // #FF0000 to build a Color; red fails the decode and is rejected.
         if (!s.equals("Transparent") && !s.equals("Custom...")) {
            try {
               new Color(Integer.decode(s).intValue());
               return true;
            }
            catch (Exception e) {
               return false;
            }
         }
         return true;
      }
      // Other types must match the choice list, ignoring case, unless the name is in ANYVALUEPROP;
      // with no list, any text passes.
      if (ANYVALUEPROP.get(name) == null
            && getValuesList() != null)
         return isValueInList(s);
      else
         return true;
   }

   private boolean isValueInList(String s) {
      Vector valuesList = getValuesList();
      for (int i = 0; i < valuesList.size(); i++) {
         if (s.equalsIgnoreCase(valuesList.get(i).toString()))
            return true;
      }
      return false;
   }

   private boolean normalizeMaxHeight(StringBuffer buffer) {
      if (groupName.equals("Paper") && name.equals("Height")
            && buffer.toString().equalsIgnoreCase("MAX")) {
         buffer.setLength(0);
         buffer.append("MAX");
         return true;
      }

      return false;
   }

   /**
    * A JetColor model sets isColor, which makes SupportNLS map color values to ColorItem entries.
    */
   public void setModel(JetProperty model) {
      this.model = model;
      if (model instanceof JetColor)
         isColor = true;
   }

   public JetProperty getModel() {
      return model;
   }

   /**
    * If the resources know no type for the model's class, the previous objectType is kept; it
    * prefixes the translation keys built in SupportNLS.
    */
   public void setObjectType(JetObject model) {
      String type = JDesgResource.getObjectType(model.getClass());
      if (type != null) {
         objectType = type;
      }
   }

   public String getObjectType() {
      return objectType;
   }

   /**
    * For a JetColor model with mappings present, the displayed text is returned as it is instead
    * of being looked up.
    */
   public String convertToRealValue(Object obj) {
      if (hasNLSValue()) {
         if (model instanceof JetColor) {
            if (ColorManager.isColorString(obj.toString()))
               return obj.toString();
            else
               return obj.toString();
         }
      }
      return super.convertToRealValue(obj);
   }

   public String getNLSValue() {
      if (getDesc().isFormulaed()) {
         return formulaValue;
      }
      return super.getNLSValue();
   }

   /**
    * Unlike getValuesList, this registers the recomputed list for translation, even for formulaed
    * properties, which still return the formula list.
    */
   public Vector getNLSValuesList() {
      Vector newList = computeValuesList();
      if (newList != null) {
         valuesList = newList;
         setNLSValuesList(valuesList);
      }
      if (getDesc().isFormulaed()) {
         if (model != null && model.getParent() != null) {
            formulaList = DataCachedInfo.getFomulasForEditor(model.getParent(), getDesc()
                  .getPropType(), model.getName());
         }
         return formulaList;
      }
      else {
         return super.getNLSValuesList();
      }
   }

   /**
    * Returns null when the editor type or name has no source here. Several branches read the first
    * selected object, so they need operationObject set and a non-empty selection, else get(0)
    * fails.
    */
   private Vector computeValuesList() {
      Vector values = null;
      switch (getDesc().getEditorType()) {
         case 4:
            if (name.equals("Style")) {
               Vector currObjList = operationObject.getSelectedObjects();
               JetObject currObj = (JetObject) currObjList.get(0);
               values = DesignerWrapAPI.getStyleNames(currObj);
            }
            else if (groupName.equals("Others")
                  && name.equals("ColumnName"))
               values = DesignerWrapAPI.getRptEntityNames();
            else if (name.equals("DataMappingFile"))
               values = DesignerWrapAPI.getDataMappingFileList();
            else if (groupName.equals("StyleGroupOnExport"))
               values = com.mirevo.designer.ui.catalogresource.StylesTools
                     .getStyleGroupNames();
            break;
         // color choices
         case 8:
            values = getColorSetList();
            break;
         case 132:
            // Only a JetStringList model carries its own list; any other model leaves the result
            // null.
            if ((model instanceof JetStringList)) {
               JetStringList lst = (JetStringList) model;
               values = lst.getList();
            }
            break;
         case 2048:
            values = DesignerWrapAPI.getRptEntityNames();
            break;
         case 32:
            if (name.equals("BindColumn")) {
               Vector currObjList = operationObject.getSelectedObjects();
               JetObject currObj = (JetObject) currObjList.get(0);
               values = DesignerWrapAPI.getCurDataContainerBindColumns(currObj);
            }
            break;
         // get fields from the field panel
         case 64:
            Vector currObjList = operationObject.getSelectedObjects();
            JetObject currObj = (JetObject) currObjList.get(0);
            // This local model shadows the field; an object with no queriable source yields no
            // list.
            JetUQueriable model = DesignerWrapAPI.getUQueriableByRptObject(currObj);
            if (model != null)
            	values = DesignerWrapAPI.getFieldNames(model);
            break;
         case 128:
            currObjList = operationObject.getSelectedObjects();
            currObj = (JetObject) currObjList.get(0);
            values = DesignerWrapAPI.getParameterNames(currObj);
            break;
         case 129:
            values = com.mirevo.designer.ui.catalogresource.StylesTools
                  .getStyleGroupNames();
            break;
         case 130:
            values = new Vector();
            values.add("Default");
            values.add("Customize...");
            break;
         case 256:
            currObjList = operationObject.getSelectedObjects();
            currObj = (JetObject) currObjList.get(0);
            // Query names come from the dsName property's inspector value; an object without
            // dsName yields null.
            JetProperty prop = currObj.nameToProperty("dsName");
            if (prop != null)
               values = DesignerWrapAPI.getQueryNames(prop.getInspValue());
            break;
         case 259:
            values = UDSDriverManager.getDriverStringsByScheme("JRQUERY");
            break;
         case 4096:
            values = DesignerWrapAPI.getEmbeddedFontsLists(DataInfo
                  .getCurReport());
            break;
         case 65536:
            values = DataInfo.getCurUniverse().getAllDatabaseNames();
            break;
         case 131072:
            currObjList = operationObject.getSelectedObjects();
            currObj = (JetObject) currObjList.get(0);
            prop = currObj.nameToProperty("dsName");
            if (prop != null)
               values = DesignerWrapAPI.getSecurityList(prop.getInspValue());
      }
      return values;
   }

   /**
    * Lists ColorManager.colorSet in order, dropping the final entry when the model is a JetColor
    * that does not allow null: with 12 colors, 11 are offered.
    */
   private Vector getColorSetList() {
      Object[] colors = ColorManager.colorSet.clone();
      Vector vColors = new Vector();
      int n = colors.length;
      if ((model instanceof JetColor)
            && !((JetColor) model).isNullEnabled())
         n--;
      for (int i = 0; i < n; i++)
         vColors.add(i, colors[i]);
      return vColors;
   }
}
