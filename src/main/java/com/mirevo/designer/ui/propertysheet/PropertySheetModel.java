package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

import jet.util.HashVector;

/**
 * The rows of a property sheet: for each group a group row, followed by one row per property of
 * the group while the group is expanded. Column 0 holds a PropertyNameInCell, column 1 the
 * ObjProperty (or the empty string on a group row).
 */
public class PropertySheetModel extends DefaultTableModel implements OperationObject {

    /**
     * Group name to the Vector of its ObjProperty, in group order.
     */
    protected HashVector properties;
    protected Vector selectedObjects;
    private Container container;
    private boolean valueChangeFlag = false;
    private Vector changeListeners = new Vector();
    /**
     * Group name to Boolean.FALSE for the collapsed groups; groups start expanded.
     */
    private Hashtable collapsed = new Hashtable();

    public PropertySheetModel(HashVector properties, Vector selectedObjects) {
        // getColumnNames is called from the constructor, so a subclass override runs before the
        // subclass's own fields are set.
        setColumnIdentifiers(getColumnNames());
        loadData(properties, selectedObjects);
    }

    /**
     * The column identifiers; the value column is found by its name.
     */
    protected Vector getColumnNames() {
        Vector names = new Vector();
        names.add(JDesgResource.getMessage("CAT_INSPECTOR_NAME"));
        names.add(JDesgResource.getMessage("CAT_INSPECTOR_VALUE"));
        return names;
    }

    /**
     * Shows the properties of other objects, keeping the collapsed groups collapsed.
     */
    public void loadData(HashVector properties, Vector selectedObjects) {
        // Null arguments become empty, so a sheet can be built with no properties.
        this.properties = properties == null ? new HashVector() : properties;
        this.selectedObjects = selectedObjects == null ? new Vector() : selectedObjects;
        buildRows();
    }

    protected void buildRows() {
        Vector rows = new Vector();
        for (Enumeration e = properties.keys(); e.hasMoreElements();) {
            String groupName = (String) e.nextElement();
            // collapsed outlives loadData, so a group collapsed before stays collapsed for the
            // next objects.
            boolean expanded = !collapsed.containsKey(groupName);
            Vector row = new Vector();
            // Group rows have no object type, and their tip key is the group name.
            row.add(new PropertyNameInCell(groupName, true, expanded, null, groupName, groupName));
            row.add("");
            rows.add(row);
            if (expanded)
                addPropertyRows(rows, groupName);
        }
        // Example: group A expanded with two properties and group B collapsed give four rows: A,
        // its two properties, B. setDataVector fires a structure change, so a JTable creating its
        // columns from the model rebuilds them and prepareRenderEditor is needed again.
        setDataVector(rows, getColumnNames());
    }

    protected void addPropertyRows(Vector rows, String groupName) {
        Vector props = (Vector) properties.get(groupName);
        for (int i = 0; props != null && i < props.size(); i++) {
            ObjProperty prop = (ObjProperty) props.get(i);
            // Ties the property to this model, so it can reach the selected objects.
            prop.setOperationObject(this);
            Vector row = new Vector();
            row.add(new PropertyNameInCell(prop.getName(), false, false, prop.getObjectType(), prop.getNLSName(),
                    prop.getNLSNameKey()));
            row.add(prop);
            rows.add(row);
        }
    }

    /**
     * Expands a collapsed group or collapses an expanded one.
     *
     * @param row the row of the group
     */
    public void toggleGroup(int row) {
        Object name = getValueAt(row, 0);
        if (!(name instanceof PropertyNameInCell) || !((PropertyNameInCell) name).isExpandable())
            return;
        String groupName = ((PropertyNameInCell) name).getName();
        // A present key means collapsed; the Boolean value is never read.
        if (collapsed.containsKey(groupName))
            collapsed.remove(groupName);
        else
            collapsed.put(groupName, Boolean.FALSE);
        buildRows();
    }

    /**
     * Only the value of a property row that is not read only can be edited.
     */
    public boolean isCellEditable(int row, int column) {
        if (column == 0)
            return ((PropertyNameInCell) getValueAt(row, 0)).isExpandable();
        Object value = getValueAt(row, column);
        // Group rows hold "" in column 1 and so are never edited.
        return value instanceof ObjProperty && !((ObjProperty) value).getDesc().isReadOnly();
    }

    /**
     * @return the property of that name in that group, or null
     */
    public ObjProperty getObjProperty(String groupName, String name) {
        Vector props = (Vector) properties.get(groupName);
        for (int i = 0; props != null && i < props.size(); i++) {
            ObjProperty prop = (ObjProperty) props.get(i);
            if (prop.getName().equals(name))
                return prop;
        }
        return null;
    }

    public Vector getSelectedObjects() {
        return selectedObjects;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    /**
     * True while a value set in the model comes from the user; the change listeners only apply
     * such values.
     */
    public boolean getValueChangeFlag() {
        return valueChangeFlag;
    }

    public void setValueChangeFlag(boolean flag) {
        valueChangeFlag = flag;
    }

    public void addPropertySheetChangeListener(PropertyChangeListener listener) {
        // A listener added twice would be told of each change twice.
        if (!changeListeners.contains(listener)) {
            changeListeners.add(listener);
            addTableModelListener(listener);
        }
    }

    public void removePropertySheetChangeListener(PropertyChangeListener listener) {
        changeListeners.remove(listener);
        removeTableModelListener(listener);
    }

    /**
     * Drops the listeners and the rows.
     */
    public void dispose() {
        // Removes them from the table listeners too, where addPropertySheetChangeListener put
        // them.
        for (int i = 0; i < changeListeners.size(); i++) {
            removeTableModelListener((PropertyChangeListener) changeListeners.get(i));
        }
        changeListeners.clear();
        properties = new HashVector();
        selectedObjects = new Vector();
        // Fires the removal of the rows; the collapsed groups are kept.
        setRowCount(0);
    }
}
