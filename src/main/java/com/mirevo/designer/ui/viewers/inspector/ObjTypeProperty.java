/*
 * Qualifies the translation lookup for a few property names with the object type and the stored
 * value type. With object type T and value type String, MinValue, MaxValue and UserFormat use keys
 * such as T.String.MinValue. Column uses T.Column under any value type, and other names fall back
 * to SupportNLS. Both methods test the same conditions, so a displayed name and its key stay
 * paired.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.util.JDesgResource;

public class ObjTypeProperty extends ObjProperty {
   private String valueType = "";

   public ObjTypeProperty(String name, boolean bFomula, String value) {
      super(name, bFomula);
      valueType = value;
   }

   public String getNLSName() {
      if (valueType.equals("String")
            && (name.equals("MinValue") || name.equals("MaxValue") || name
                  .equals("UserFormat")))
         return JDesgResource.getPropName(getObjectType()
               + "." + valueType + "."
               + name);
      else if (name.equals("Column"))
         return JDesgResource.getPropName(getObjectType()
               + "." + name);
      else
         return super.getNLSName();
   }

   public String getNLSNameKey() {
      if (valueType.equals("String")
            && (name.equals("MinValue") || name.equals("MaxValue") || name
                  .equals("UserFormat")))
         return getObjectType() + "." + valueType
               + "." + name;
      else if (name.equals("Column"))
         return getObjectType() + "." + name;
      else
         return super.getNLSNameKey();
   }

}
