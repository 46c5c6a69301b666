package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import guitools.windows.lookandfeel.ICoolUI;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * The property sheet: a table of property names and values, grouped. A value edited here is set
 * in the PropertySheetModel with its value change flag on, so that the model's change listeners
 * apply it.
 */
public class PropertySheet extends JTable implements ICoolUI {

    protected PropertySheetModel model;
    protected Container container;
    private boolean formulable = true;
    private boolean readOnly = false;
    private PropertySheetActionListener actionListener;
    private PropertyVerifyListener verifyListener;

    /**
     * @param container the window the dialogs of the sheet belong to
     * @param model the rows, may be null for an empty sheet
     */
    public PropertySheet(Container container, PropertySheetModel model) {
        // JTable's constructor calls setModel before container is set; model has no initializer,
        // so the value set there is kept and setContainer passes the container to it.
        super(model == null ? new PropertySheetModel(null, null) : model);
        setContainer(container);
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        getTableHeader().setReorderingAllowed(false);
        // Typing on a cell starts the edit and moves the focus into the editor component.
        setSurrendersFocusOnKeystroke(true);
    }

    public void setModel(TableModel dataModel) {
        super.setModel(dataModel);
        // Any other TableModel leaves model null, and the sheet then skips the change flag.
        model = dataModel instanceof PropertySheetModel ? (PropertySheetModel) dataModel : null;
        if (model != null)
            model.setContainer(container);
    }

    public void setContainer(Container container) {
        this.container = container;
        if (model != null)
            model.setContainer(container);
    }

    public Container getContainer() {
        return container;
    }

    /**
     * Sets the renderers and editors of the columns; call it after each change of the model.
     */
    public void prepareRenderEditor() {
        // Column 0 gets the name renderer and editor; every other column, the compared column
        // included, gets the value ones.
        for (int i = 0; i < getColumnCount(); i++) {
            TableColumn column = getColumnModel().getColumn(i);
            if (i == 0) {
                column.setCellRenderer(new PropertyNameRenderer());
                column.setCellEditor(new PropertyNameEditor());
            } else {
                column.setCellRenderer(new PropertyValueRenderer());
                column.setCellEditor(new PropertyValueEditor(this));
            }
        }
    }

    /**
     * Marks a component with the client property the look and feel reads. A null component
     * means the header of this sheet, a null name the inspector header look.
     */
    public void installCoolUI(JComponent component, String name) {
        setCoolUI(component, name, true);
    }

    public void uninstallCoolUI(JComponent component, String name) {
        setCoolUI(component, name, false);
    }

    private void setCoolUI(JComponent component, String name, boolean on) {
        JComponent c = component != null ? component : getTableHeader();
        if (c != null)
            c.putClientProperty(name != null ? name : Property_Header, Boolean.valueOf(on));
    }

    /**
     * Whether the properties may be switched to formulas.
     */
    public void setFormulable(boolean formulable) {
        this.formulable = formulable;
    }

    public boolean isFormulable() {
        return formulable;
    }

    /**
     * A read only sheet still expands and collapses its groups.
     */
    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public boolean isCellEditable(int row, int column) {
        if (readOnly && column != 0)
            return false;
        return super.isCellEditable(row, column);
    }

    public void setPropertySheetActionListener(PropertySheetActionListener listener) {
        actionListener = listener;
    }

    public PropertySheetActionListener getPropertySheetActionListener() {
        return actionListener;
    }

    public void setPropertyVerifyListener(PropertyVerifyListener listener) {
        verifyListener = listener;
    }

    public PropertyVerifyListener getPropertyVerifyListener() {
        return verifyListener;
    }

    /**
     * The edited value is set in the model as a change made by the user.
     */
    public void editingStopped(ChangeEvent e) {
        if (model == null) {
            super.editingStopped(e);
            return;
        }
        // super.editingStopped writes the editor value into the model, which notifies the change
        // listeners; they apply it only while this flag is on.
        model.setValueChangeFlag(true);
        try {
            super.editingStopped(e);
        } finally {
            // Reset even when writing fails, so values set later by code are not taken as user
            // changes.
            model.setValueChangeFlag(false);
        }
    }

    /**
     * Drops the rows and the change listeners of the model.
     */
    public void disposeModel() {
        // An open edit is cancelled, not stopped, so its value is not applied to the emptied
        // model.
        if (isEditing())
            getCellEditor().cancelCellEditing();
        if (model != null)
            model.dispose();
    }

    /**
     * Shows the value of a property; read only values are grayed.
     */
    static class PropertyValueRenderer extends DefaultTableCellRenderer {

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            Object text = value;
            boolean enabled = table.isEnabled();
            if (value instanceof ObjProperty) {
                ObjProperty prop = (ObjProperty) value;
                // The cell shows the property's value text, not the ObjProperty itself.
                text = prop.getValue();
                // A read only property is grayed even in an enabled table.
                enabled = enabled && !prop.getDesc().isReadOnly();
            }
            super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
            setEnabled(enabled);
            return this;
        }
    }
}
