/*
 * Edits the settings of a list renderer in a dialog panel. initControl binds the
 * multiple-selection, use and selected-position controls. initData copies the renderer's Multiple
 * and SelectedValues properties into those controls. apply writes every control back into the
 * shared properties and changeByother maps, and flags in changeByother each field whose state is
 * 1. Selected values travel as a comma-joined string: setSelectedValuesText joins a vector when
 * loading, and splitSelectedValues splits the text again on apply.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import jet.controls.JetBoolean;
import jet.controls.JetProperty;
import jet.controls.JetVector;
import jet.report.JRObjectTemplate;
import jet.report.JetRptParameterField;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.renderer.JetRptListRender;

/**
 * Editor for the list renderer.
 *
 *
 */
public class RenderEdListPanel extends RenderEdDropdownListPanel {
    /**
     * Key read in initData; apply writes the same key as the literal "SelectedValues".
     */
    private static final String SELECTED_VALUES = "SelectedValues";
    private static final String MULTIPLE = "Multiple";

    /**
     * Filled in initControl with four position entries.
     */
    private JComboBox selectedComboBox;

    /**
     * Tooltips are set only when showTips is true, but the panel is made visible in both cases.
     */
    public RenderEdListPanel(Container container, boolean showTips) {
        super(container, showTips);
        if (showTips) {
            setTip();
        }
        panel.setVisible(true);
    }

    public void setTip() {
        nameTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Name_Formula_button"));
        nameTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Name"));
        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Tooltip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Tooltip"));
        valuesTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Add"));
        valuesTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Remove"));
        valuesTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Up"));
        valuesTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Down"));
        // Maps each column object (label column 0, value column 1) to its tooltip. The header is
        // then replaced by a TooltipTableHeader built on the same column model, so the columns
        // themselves stay unchanged.
        Hashtable headToolTips = new Hashtable();
        headToolTips.put(valuesTable.table.getTableHeader().getColumnModel().getColumn(0), JDesgResource.getComponentToolTip("RenderEditorListPanel_ItemLabel"));
        headToolTips.put(valuesTable.table.getTableHeader().getColumnModel().getColumn(1), JDesgResource.getComponentToolTip("RenderEditorListPanel_Value"));
        valuesTable.table.setTableHeader(new TooltipTableHeader(valuesTable.table.getTableHeader().getColumnModel(), headToolTips));
        selectedTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Selected_Formula_button"));
        selectedTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorListPanel_Selected"));
    }

    /**
     * Binds the list-specific controls of the renderer editor.
     */
    protected void initControl() {
        // The superclass binding runs first, because disabledCkBox is used below without being
        // looked up here and must already be set.
        super.initControl();

        // The box found under "allowCkBox" becomes the multiple-selection control, which is stored
        // as the Multiple property.
        selMultipleCkBox = (JCheckBox) uiComponentLocator.getElement("allowCkBox");
        // Routes disabled-box clicks to actionPerformed, which enables multiple selection only
        // while Disabled is unchecked.
        disabledCkBox.addActionListener(this);
        useCkBox = (JCheckBox) uiComponentLocator.getElement("useCkBox");
        useCkBox.addActionListener(this);

        selectedComboBox = (JComboBox) uiComponentLocator.getElement("selectedCbBox");
        DefaultComboBoxModel model = (DefaultComboBoxModel) selectedComboBox.getModel();
        // Added in this order, so the entries take model indices 0 to 3.
        model.addElement("FirstLine");
        model.addElement("LastLine");
        model.addElement("MiddleLine");
        model.addElement("NonSelected");
    }

    /**
     * Pairs with releaseResources. Each extra call adds another listener, so a single click would
     * run actionPerformed more than once (two reset calls add two rows per Add click).
     */
    void reset() {
        btnAdd.addActionListener(this);
        btnDel.addActionListener(this);
    }

    void releaseResources() {
        btnAdd.removeActionListener(this);
        btnDel.removeActionListener(this);
    }

    public void initData(RptRenderer renderer, JRObjectTemplate obj) {
        super.initData(renderer, obj);
        if (renderer != null) {
            if (renderer instanceof JetRptListRender) {
                JetRptListRender lRender = (JetRptListRender) renderer;
                // If the Multiple property is absent, the checkbox keeps its current state.
                JetBoolean boolRender = (JetBoolean) lRender.getRenderPropertyByName(MULTIPLE);
                if (boolRender != null) {
                    selMultipleCkBox.setSelected(boolRender.booleanValue());
                }
                JetProperty vecRender = lRender.getRenderPropertyByName(SELECTED_VALUES);
                // An unflagged property is shown as comma-joined text. A flagged one is handed to
                // setPropertyFieldValue as a whole.
                if (!vecRender.isChangeByOther()) {
                    setSelectedValuesText(((JetVector) vecRender).get());
                } else {
                    setPropertyFieldValue(selectedTFieldPanel, vecRender);
                }
            }
        }
    }

    public void actionPerformed(ActionEvent event) {
        Object o = event.getSource();
        // Commits any cell edit in progress before the buttons act, so typed text is not lost when
        // rows shift.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
        if (o.equals(btnAdd)) {
            // Column 0 holds the label text and column 1 the created label object; apply collects
            // only column 1.
            Vector rowData = new Vector(2);
            rowData.add("List Item");
            rowData.add(CreateObjectFactory.createLabel("List Item", 0));
            valueTablemodel.addRow(rowData);
        } else if (o.equals(btnDel)) {
            // -1 means no row is selected, so Delete then does nothing.
            if (table.getSelectedRow() != -1) {
                valueTablemodel.removeRow(table.getSelectedRow());
            }
        } else if (event.getSource().equals(useCkBox)) {
            // Checking the use box disables the selected-values field; unchecking it enables the
            // field again.
            if (useCkBox.isSelected()) {
                selectedTFieldPanel.setEnabled(false);
            } else {
                selectedTFieldPanel.setEnabled(true);
            }
        } else if (o.equals(disabledCkBox)) {
            selMultipleCkBox.setEnabled(!disabledCkBox.isSelected());
        }
    }

    protected boolean apply() {
        // Commits a pending edit so that getValueAt below reads the typed value.
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }

        properties.put(MULTIPLE, new Boolean(selMultipleCkBox.isSelected()));
        changeByother.put(MULTIPLE, new Boolean(false));
        // Add value fields of the dropdown listbox to multiValueFields.
        multiValueFields = new Vector();
        for (int i = 0; i < valueTablemodel.getRowCount(); i++) {
            if (valueTablemodel.getValueAt(i, 1) != null) {
                multiValueFields.add(valueTablemodel.getValueAt(i, 1));
            }
        }

        // State 1 stores the raw field value and flags it. Any other state stores the text split
        // into a Vector.
        if (selectedTFieldPanel.getCurrentState() == 1) {
            properties.put("SelectedValues", selectedTFieldPanel.getCurrentValue());
            changeByother.put("SelectedValues", new Boolean(true));
        } else {
            // selectedValues
            properties.put("SelectedValues", splitSelectedValues());
            changeByother.put("SelectedValues", new Boolean(false));
        }

        // Set name property
        properties.put("Name", nameTFieldPanel.getCurrentValue());
        changeByother.put("Name", new Boolean(nameTFieldPanel.getCurrentState() == 1));

        // Set rtitle property
        properties.put("rTitle", titleTFieldPanel.getCurrentValue());
        changeByother.put("rTitle", new Boolean(titleTFieldPanel.getCurrentState() == 1));

        // Set disabled property.
        properties.put("Disabled", String.valueOf(disabledCkBox.isSelected()));
        changeByother.put("Disabled", new Boolean(false));

        // Set useruntimeSelected property.
        properties.put("UseRuntimeSelected", String.valueOf(useCkBox.isSelected()));
        changeByother.put("UseRuntimeSelected", new Boolean(false));

        // Set Format.
        if (field instanceof JetRptParameterField) {
            fieldProperties.put("Format", table.getValueAt(0, 0).toString());
            fieldChangeByOtherMark.put("Format", new Boolean(false));
        }
        return true;
    }

    // Split the value into the vector.
    private Vector splitSelectedValues() {
        String strValue = selectedTFieldPanel.getCurrentValue().toString();
        int beginIndex = 0;
        int endIndex = 0;

        // Strips trailing commas first, so "a,b,," is treated as "a,b" and produces no empty tail
        // entries.
        while (strValue.length() != 0) {
            if (strValue.charAt(strValue.length() - 1) == ',') {
                strValue = strValue.substring(0, strValue.length() - 1);
            } else {
                break;
            }
        }

        Vector vecValue = new Vector(1);
        // strValue never becomes null, so the loop ends only through the break. "a,,b" yields
        // ["a", "", "b"], and an empty text yields [""].
        while (strValue != null) {
            int i = strValue.indexOf(',', beginIndex);
            if (i == -1) {
                vecValue.add(strValue.substring(beginIndex, strValue.length()));
                break;
            }

            vecValue.add(strValue.substring(beginIndex, i));
            beginIndex = i + 1;
        }

        return vecValue;
    }

    /**
     * Inverse of splitSelectedValues: joins the toString forms with commas and adds no trailing
     * comma, so [a, b] becomes "a,b" and an empty vector becomes "".
     */
    private void setSelectedValuesText(Vector value) {
        StringBuffer strBuff = new StringBuffer();
        Object obj;
        for (int i = 0; i < value.size(); i++) {
            obj = value.get(i);
            strBuff.append(obj.toString());
            if (i != value.size() - 1) {
                strBuff.append(',');
            }
        }
        selectedTFieldPanel.setCurrentValue(strBuff.toString());
    }

}
