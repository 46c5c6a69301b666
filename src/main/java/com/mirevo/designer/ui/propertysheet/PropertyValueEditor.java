package com.mirevo.designer.ui.propertysheet;

import com.mirevo.designer.ui.viewers.inspector.ObjPropConstants;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;
import java.text.ParsePosition;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Edits the value of a property: a combo box when the property has a list of values, a password
 * field, a text field with a "..." button for the properties edited in a dialog, else a text
 * field. The editor value is the edited ObjProperty.
 */
public class PropertyValueEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {

    /**
     * Editor type to the method of the PropertySheetActionListener that the "..." button runs.
     */
    private static final HashMap ACTIONS = new HashMap();

    static {
        // Two editor types may share one method; both link types run link.
        ACTIONS.put(new Integer(ObjPropConstants.COMMAND_LINK), "link");
        ACTIONS.put(new Integer(ObjPropConstants.LINK_EDITOE), "link");
        ACTIONS.put(new Integer(ObjPropConstants.COMMAND_FORMULAEDITOR), "formulaEditor");
        ACTIONS.put(new Integer(ObjPropConstants.QUERY_RECORDSECURITY), "RecordlevelSecurity");
        ACTIONS.put(new Integer(ObjPropConstants.QUERY_QUERYEDITOR), "queryEditor");
        ACTIONS.put(new Integer(ObjPropConstants.VECTOR_EDITOE), "chartColor");
        ACTIONS.put(new Integer(ObjPropConstants.XML_FORMATPATTERN), "formatPattern");
        ACTIONS.put(new Integer(ObjPropConstants.EXPORT_FORMAT), "editExportFormat");
        ACTIONS.put(new Integer(ObjPropConstants.CHART_FILTER_EDITOR), "chartFilter");
        ACTIONS.put(new Integer(ObjPropConstants.CHART_FILTER_EDITOR_NO_DATE), "chartFilter");
        ACTIONS.put(new Integer(ObjPropConstants.CHART_ICON_STYLE), "chartIconStyleList");
        ACTIONS.put(new Integer(ObjPropConstants.DETAIL_REPORT_EDITOR), "detailReport");
        ACTIONS.put(new Integer(ObjPropConstants.CONTROL_SELECT_ITEMS), "editListItems");
        ACTIONS.put(new Integer(ObjPropConstants.FILTER_POPUPMENU_EDITOR), "filterOption");
    }

    private PropertySheet sheet;
    private ObjProperty property;
    private JTextComponent textComp;
    private JComboBox combo;

    public PropertyValueEditor(PropertySheet sheet) {
        this.sheet = sheet;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        property = (ObjProperty) value;
        // Cleared so stopCellEditing reads only the component made for this edit.
        textComp = null;
        combo = null;
        // A null value is edited as the empty string.
        String text = property.getValue() == null ? "" : property.getValue();
        int editorType = property.getDesc().getEditorType();
        String action = (String) ACTIONS.get(new Integer(editorType));

        // Checked first: a password property gets no button or list even if one is mapped.
        if (editorType == ObjPropConstants.PASSWORD_EDITOR) {
            textComp = new JPasswordField(text);
            return textComp;
        }
        if (action != null) {
            JPanel panel = new JPanel(new BorderLayout());
            textComp = new JTextField(text);
            JButton button = new JButton("...");
            // Keeps the button narrow beside the text field.
            button.setPreferredSize(new Dimension(20, 16));
            // The command is the method name that invokeAction looks up.
            button.setActionCommand(action);
            button.addActionListener(this);
            panel.add(textComp, BorderLayout.CENTER);
            panel.add(button, BorderLayout.EAST);
            return panel;
        }
        Vector values = property.getValuesList();
        if (values != null && values.size() > 0) {
            combo = new JComboBox(values);
            // Combo and choice editors, booleans and enumerations only take listed values.
            combo.setEditable(editorType != ObjPropConstants.COMBO_EDITOR
                    && editorType != ObjPropConstants.CHOICE_EDITOR
                    && property.getDesc().getPropType() != ObjPropConstants.BOOLEAN
                    && property.getDesc().getPropType() != ObjPropConstants.ENUMERATION);
            combo.setSelectedItem(text);
            combo.addActionListener(this);
            return combo;
        }
        textComp = new JTextField(text);
        return textComp;
    }

    /**
     * The "..." button runs its action on the property sheet's action listener; choosing a value
     * in a combo box ends the editing.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == combo) {
            // An editable combo stays open so the user can go on typing.
            if (!combo.isEditable())
                stopCellEditing();
            return;
        }
        PropertySheetActionListener listener = sheet.getPropertySheetActionListener();
        // Without a listener the button does nothing.
        if (listener == null)
            return;
        OperationObject opObj = sheet.getModel() instanceof OperationObject ? (OperationObject) sheet.getModel() : null;
        // This editor is passed as cellEditor, so the action can stop or cancel the edit.
        listener.setSource(opObj, sheet.getContainer(), this, textComp);
        listener.invokeAction(e.getActionCommand());
    }

    public Object getCellEditorValue() {
        return property;
    }

    /**
     * The typed value is checked by the sheet's verify listener; a value that fails keeps the
     * editor open.
     */
    public boolean stopCellEditing() {
        if (property == null)
            return super.stopCellEditing();
        String text;
        if (combo != null) {
            // An editable combo's typed text is in its editor, not yet in the selected item.
            Object item = combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem();
            text = item == null ? "" : item.toString();
        } else if (textComp != null) {
            text = textComp.getText();
        } else {
            // No component was made for this edit, so the current value is checked again.
            text = property.getValue();
        }
        // The buffer lets the verify listener rewrite the value before it is set.
        StringBuffer value = new StringBuffer(text == null ? "" : text);
        // A size or position is read as a number by the checks and the change that follow.
        if (property.getDesc().getPropType() == ObjPropConstants.UNIT
                && new DecimalFormat().parse(value.toString(), new ParsePosition(0)) == null) {
            // Reached when no number starts the text: "px" fails, while "12px" passes; the default
            // locale's format is used.
            ShowMessageDialog.showMessageDialog(sheet, JDesgResource.getMessage("INVALID_NUMBER"));
            return false;
        }
        PropertyVerifyListener verify = sheet.getPropertyVerifyListener();
        Vector objs = sheet.getModel() instanceof OperationObject
                ? ((OperationObject) sheet.getModel()).getSelectedObjects() : new Vector();
        if (verify != null && !verify.VerifyProperty(property, objs, value)) {
            // A rejected value keeps the editor open with the typed text.
            Toolkit.getDefaultToolkit().beep();
            return false;
        }
        // Written before the edit stops, so the model receives the updated property as the editor
        // value.
        property.setValue(value.toString());
        return super.stopCellEditing();
    }
}
