/*
 * Keeps a two-way cache between stored property values and their translated display text, filled
 * lazily from JDesgResource. Registered values are looked up under keys made of the object type,
 * the property name and the value, falling back step by step to the value alone;
 * convertToRealValue works the other way with keys marked by a V segment. propNames is read with a
 * stored value to get display text, and nlsValues is read with display text to get a stored value.
 * For color properties, entries become ColorItem objects taken from ColorManager's color set.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ColorItem;
import guitools.swing.toolkit.ColorManager;

import java.util.HashMap;
import java.util.Vector;

public abstract class SupportNLS extends ObjPropConstants {
   private final static String DOT_SEPARATOR = ".";
   private final static String VALUE_KEY = "V";
   private final static String BLANK_STRING_KEY = "BlankString";

   /**
    * Set by ObjProperty; objectType and name form the prefix of every translation key.
    */
   protected String value = "";
   protected Vector valuesList;
   protected String name = "";
   protected String objectType = "";

   protected boolean isColor = false;
   /**
    * storeMapping writes both maps at once; hasNLSValue turns true as soon as either map holds
    * anything.
    */
   private HashMap propNames = new HashMap();
   private HashMap nlsValues = new HashMap();
   /**
    * Set when a plain value is registered or a translated value is read; the next color
    * registration then clears both maps first.
    */
   private boolean isColorString = false;

   public boolean hasNLSValue() {
      return (!propNames.isEmpty() || !nlsValues.isEmpty());
   }

   /**
    * Known display text maps straight back; unknown text is resolved through resource keys and
    * cached. With no mappings, the text is returned unchanged.
    */
   public String convertToRealValue(Object nlsValue) {
      if (hasNLSValue()) {
         if (nlsValues.containsKey(nlsValue))
            return nlsValues.get(nlsValue).toString();
         else
            return resolveNLSValue(nlsValue.toString());
      }
      return nlsValue.toString();
   }

   protected String getNLSValue() {
      if (!JDesgResource.isSupportNLSPropertyName(name))
         return value;
      if (hasNLSValue() && (value != null || value != "")) {
         isColorString = true;
         if (propNames.containsKey(value))
            return propNames.get(value).toString();
      }
      return value;
   }

   /**
    * Each entry is replaced by its display text, and an entry never registered comes back as null.
    */
   public Vector getNLSValuesList() {
      if (hasNLSValue()) {
         Vector values = new Vector();
         if (valuesList != null) {
            for (int i = 0; i < valuesList.size(); i++) {
               values.add(i, propNames.get(valuesList.get(i)));
            }
            return values;
         }
      }
      return valuesList;
   }

   public Object getNLSValuesListItem(Object realValue) {
      if (propNames.containsKey(realValue))
         return propNames.get(realValue);
      return realValue;
   }

   protected void setNLSValuesList(Vector nlsValuesList) {
      if (nlsValuesList != null) {
         for (int i = 0; i < nlsValuesList.size(); i++) {
            registerValue(nlsValuesList.get(i));
         }
      }
   }

   protected void setNLSValue(Object nlsValue) {
      if (nlsValue != null || nlsValue != "") {
         registerValue(nlsValue);
         isColorString = true;
      }
   }

   /**
    * An empty value is looked up under BlankString, which storeMapping turns back into an empty
    * string. With object type T and name N, X is tried as T.N.V.X, then N.V.X, then V.X; if none
    * is found, X is returned uncached.
    */
   private String resolveNLSValue(Object realValue) {
      Object lookupValue = realValue;
      if (lookupValue.toString().equals(""))
         lookupValue = BLANK_STRING_KEY;
      String nlsValue;
      // Resolve using ObjectType
      nlsValue = lookupInObjectType(lookupValue, true);
      if (nlsValue != null) {
         storeMapping(nlsValue, lookupValue);
         return nlsValue;
      }
      // Resolve using Name
      nlsValue = lookupInName(lookupValue, true);
      if (nlsValue != null) {
         storeMapping(nlsValue, lookupValue);
         return nlsValue;
      }
      // Resolve using plain Value
      nlsValue = lookupPlain(lookupValue, true);
      if (nlsValue != null) {
         storeMapping(nlsValue, lookupValue);
         return nlsValue;
      }

      // final default
      return realValue.toString();
   }

   /**
    * Registration omits the V segment, giving T.N.X; the value is trimmed.
    */
   private String lookupInObjectType(Object realValue, boolean resolve) {
      StringBuffer sb = new StringBuffer(objectType);
      sb.append(DOT_SEPARATOR);
      sb.append(name);
      sb.append(DOT_SEPARATOR);
      if (resolve) {
         sb.append(VALUE_KEY);
         sb.append(DOT_SEPARATOR);
      }
      sb.append(realValue.toString().trim());
      return JDesgResource.getNLSPropertyValue(sb.toString());
   }

   private String lookupInName(Object realValue, boolean resolve) {
      StringBuffer sb = new StringBuffer(name);
      sb.append(DOT_SEPARATOR);
      if (resolve) {
         sb.append(VALUE_KEY);
         sb.append(DOT_SEPARATOR);
      }
      sb.append(realValue.toString().trim());
      return JDesgResource.getNLSPropertyValue(sb.toString());
   }

   private String lookupPlain(Object realValue, boolean resolve) {
      if (resolve) {
         StringBuffer sb = new StringBuffer(VALUE_KEY);
         sb.append(DOT_SEPARATOR);
         sb.append(realValue.toString().trim());
         return JDesgResource.getNLSPropertyValue(sb.toString());
      }
      return JDesgResource.getNLSPropertyValue(realValue.toString().trim());
   }

   /**
    * The first argument keys propNames and the second keys nlsValues, each mapping to the other.
    */
   private void storeMapping(Object nlsValue, Object realValue) {
      if (realValue.toString().equalsIgnoreCase(BLANK_STRING_KEY))
         realValue = "";
      propNames.put(nlsValue, realValue);
      nlsValues.put(realValue, nlsValue);
   }

   /**
    * Values already registered are skipped. Without an object type the chain starts at N.X, and
    * its last step maps the value to itself, so it is never looked up again.
    */
   private void registerValue(Object realValue) {
      if (!propNames.containsKey(realValue)) {
         if (objectType != "")
            registerWithObjectType(realValue);
         else
            registerWithName(realValue);
      }
   }

   private void registerWithObjectType(Object realValue) {
      String nlsValue = lookupInObjectType(realValue, false);
      if (nlsValue != null)
         putNLSPair(realValue, nlsValue);
      else
         registerWithName(realValue);
   }

   private void registerWithName(Object realValue) {
      String nlsValue = lookupInName(realValue, false);
      if (nlsValue != null)
         putNLSPair(realValue, nlsValue);
      else
         registerPlain(realValue);
   }

   private void registerPlain(Object realValue) {
      String nlsValue = lookupPlain(realValue, false);
      if (nlsValue != null)
         putNLSPair(realValue, nlsValue);
      else
         registerIdentity(realValue);
   }

   private void registerIdentity(Object realValue) {
      putNLSPair(realValue, realValue);
   }

   /**
    * A ColorItem value is cloned and labelled with the text; a color string is matched against the
    * color set, and a string with no match stores nothing.
    */
   private void putNLSPair(Object realValue, Object nlsValue) {
      if (isColor) {
         if (realValue instanceof ColorItem) {
            resetColorMappings();
            ColorItem coloritem = (ColorItem) ((ColorItem) realValue).clone();
            coloritem.setNLSValue(nlsValue.toString());
            storeMapping(realValue, coloritem);
         }
         else if (ColorManager.isColorString(realValue.toString())) {
            resetColorMappings();
            ColorItem colorItem = findColorItem(realValue.toString());
            if (colorItem != null) {
               colorItem.setNLSValue(nlsValue.toString());
               storeMapping(colorItem, colorItem);
            }
         }
         else
            storeMapping(realValue, nlsValue);
      }
      else
         storeMapping(realValue, nlsValue);
   }

   // For ColorItem support
   private ColorItem findColorItem(String colorString) {
      // Returns a clone of the first set entry whose color equals the parsed string, so the label
      // is set on a copy; null when nothing matches.
      if (isColor && ColorManager.isColorString(colorString)) {
         for (int i = 0; i < ColorManager.colorSet.length; i++) {
            ColorItem coloritem = (ColorItem) ((ColorItem) ColorManager.colorSet[i])
                  .clone();
            if (coloritem.getColor() != null
                  && coloritem.getColor().equals(
                        ColorManager.mapStringToColor(colorString)))
               return coloritem;
         }
      }
      return null;
   }

   /**
    * Maps are cleared only when the flag is set, and the flag is always reset, so consecutive
    * color registrations keep one another's entries.
    */
   private void resetColorMappings() {
      if (isColorString) {
         propNames.clear();
         nlsValues.clear();
      }
      isColorString = false;
   }

   /**
    * Subclasses override both methods to qualify the key; this default uses the bare name.
    */
   public String getNLSName() {
      return JDesgResource.getPropName(name);
   }

   public String getNLSNameKey() {
      return name;
   }
}
