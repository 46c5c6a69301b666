/*
 * For the names BLElementType and repeat, the label key is the object type plus the name; for
 * example, type T and repeat give "T.repeat". This lets one name have a separate label for each
 * object type, while other names use ObjProperty's key.
 */
package com.mirevo.designer.ui.viewers.inspector;

import com.mirevo.designer.util.JDesgResource;

/**
 * TableHeader, GroupInfo 등. 동일한 Object에서 나타나는 여러 속성들을 저장하는 class
 */

public class ObjDupProperty extends ObjProperty {

    public ObjDupProperty(String prop, boolean changedByOther) {
        super(prop, changedByOther);
    }

    public String getNLSName() {
        if (name.equals("BLElementType") || name.equals("repeat"))
            return JDesgResource.getPropName(getObjectType() + "." + name);
        else
            return super.getNLSName();
    }

    public String getNLSNameKey() {
        if (name.equals("BLElementType") || name.equals("repeat"))
            return getObjectType() + "." + name;
        else
            return super.getNLSNameKey();
    }
}
