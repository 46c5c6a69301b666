package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import java.util.Vector;

import jet.util.HashVector;

/**
 * A property sheet model that shows the properties of an object beside those of the object it is
 * compared with. Each group holds two Vectors of ObjProperty: the object's and, at the same
 * places, the compared object's.
 */
public class ComparePropertySheetModel extends PropertySheetModel {

    public ComparePropertySheetModel(HashVector properties, Vector selectedObjects) {
        super(properties, selectedObjects);
    }

    protected Vector getColumnNames() {
        Vector names = super.getColumnNames();
        // A third column for the compared values; isCellEditable keeps it read only.
        names.add(JDesgResource.getMessage("CAT_INSPECTOR_COMPARE_VALUE"));
        return names;
    }

    protected void addPropertyRows(Vector rows, String groupName) {
        Object value = properties.get(groupName);
        // A group not stored as a Vector pair is shown as in the plain model.
        if (!(value instanceof Vector[])) {
            super.addPropertyRows(rows, groupName);
            return;
        }
        Vector[] pair = (Vector[]) value;
        Vector own = pair[0];
        Vector other = pair[1];
        for (int i = 0; own != null && i < own.size(); i++) {
            ObjProperty prop = (ObjProperty) own.get(i);
            // Only the object's own properties are tied to this model; the compared ones are only
            // shown.
            prop.setOperationObject(this);
            Vector row = new Vector();
            row.add(new PropertyNameInCell(prop.getName(), false, false, prop.getObjectType(), prop.getNLSName(),
                    prop.getNLSNameKey()));
            row.add(prop);
            // A compared list shorter than the own list leaves the cell empty: with 3 own and 2
            // compared properties, the third row shows "".
            row.add(other != null && i < other.size() ? other.get(i) : "");
            rows.add(row);
        }
    }

    /**
     * The compared values are only shown.
     */
    public boolean isCellEditable(int row, int column) {
        return column < 2 && super.isCellEditable(row, column);
    }

    public ObjProperty getObjProperty(String groupName, String name) {
        Object value = properties.get(groupName);
        if (!(value instanceof Vector[]))
            return super.getObjProperty(groupName, name);
        // Only the object's own properties are searched.
        Vector own = ((Vector[]) value)[0];
        for (int i = 0; own != null && i < own.size(); i++) {
            ObjProperty prop = (ObjProperty) own.get(i);
            if (prop.getName().equals(name))
                return prop;
        }
        return null;
    }
}
