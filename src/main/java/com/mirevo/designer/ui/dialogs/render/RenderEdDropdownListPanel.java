/*
 * Edits a dropdown list renderer. It has text fields for the name, title and selected value,
 * checkboxes, and a two-column table backed by ItemTableModel, where each row holds a label text
 * and the report field object behind it. initData fills the table from the children of a
 * multi-value container and fills the fields from the renderer's properties. For parameter fields,
 * configureParameterField instead locks the table and writes into its first row. apply turns the
 * table's object column into multiValueFields and writes the field values into properties. reset
 * attaches the add and delete button listeners, and releaseResources (via dispose) detaches them.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.component.sortcomponent.TitledTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptTextField;
import jet.report.mode.common.RptRenderer;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUParameter;

public class RenderEdDropdownListPanel extends AbstractRenderEditorPanel {

    protected JPanel valueTablePanel;
    protected TextFieldPanel selectedTFieldPanel;
    protected TextFieldPanel nameTFieldPanel;
    protected TitledTable valuesTable;
    protected JCheckBox selMultipleCkBox;
    protected JCheckBox useCkBox;
    protected JCheckBox disabledCkBox;
    protected JButton btnAdd;
    protected JButton btnDel;
    protected JTable table;
    /**
     * Column 0 holds the label text and column 1 holds the field object, which is what apply
     * collects.
     */
    protected ItemTableModel valueTablemodel;
    /**
     * This data set is shared with both cell editors and the value renderer, and
     * resetCurrentDataSet keeps all four in step.
     */
    protected JetRptDataSet currentDataSet;
    protected ListChildrenFieldTextEditor fieldTextEditor;
    protected ListChildrenFieldValueEditor fieldValueEditor;
    protected ListChildrenFieldValueRender fieldValueRender;


    protected static final String NAME = "Name";
    protected static final String TITLE = "rTitle";
    protected static final String DISABLED = "Disabled";
    protected static final String USERUNTIME = "UseRuntimeSelected";
    protected static final String SELECTEDVALUE = "SelectedValue";
    protected static final String FORMAT = "Format";

    /**
     * Unlike the two-argument constructor, this one never calls setTip.
     */
    public RenderEdDropdownListPanel(Container owner) {
        super(owner);

        initControl();
        reset();

        this.panel.setVisible(true);
    }

    /**
     * @param owner  Container
     * @param isNeedTip boolean
     */
    public RenderEdDropdownListPanel(Container owner, boolean isNeedTip) {
        super(owner, isNeedTip);
        initControl();
        reset();
        if (isNeedTip)
            setTip();

        this.panel.setVisible(true);
    }

    @Override
    public void setTip() {

        nameTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Name_Formula_button"));
        nameTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Name"));

        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Tooltip_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Tooltip"));

        valuesTable.btnAdd.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Add"));
        valuesTable.btnDel.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Remove"));
        valuesTable.btnUp.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Up"));
        valuesTable.btnDown.setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Down"));

        Hashtable tips = new Hashtable();
        tips.put(valuesTable.table.getTableHeader().getColumnModel().getColumn(0), JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_ItemLabel"));
        tips.put(valuesTable.table.getTableHeader().getColumnModel().getColumn(1), JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Value"));
        valuesTable.table.setTableHeader(new TooltipTableHeader(valuesTable.table.getTableHeader().getColumnModel(),
                tips));

        selectedTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Selected_Formula_button"));
        selectedTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorDropdownListPanel_Selected"));

    }

    protected void initControl() {
        nameTFieldPanel = (TextFieldPanel) d.getElement("nameTFieldPanel");
        nameTFieldPanel.setNeedFormulaControl(needFormulaControl());
        titleTFieldPanel = (TextFieldPanel) d.getElement("titleTFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
        selectedTFieldPanel = (TextFieldPanel) d.getElement("selectedTFieldPanel");
        selectedTFieldPanel.setNeedFormulaControl(needFormulaControl());
        valueTablePanel = (JPanel) d.getElement("valueTablePanel");
        selMultipleCkBox = (JCheckBox) d.getElement("selMultipleCkBox");
        disabledCkBox = (JCheckBox) d.getElement("disabledCkBox");

        useCkBox = (JCheckBox) d.getElement("useCkBox");
        // The runtime-selection checkbox gets its listener here, not in reset, so releaseResources
        // leaves it attached.
        useCkBox.addActionListener(this);

        Vector titles = new Vector();
        titles.add("Item Label");
        titles.add("Value");
        // The model starts with one empty row. initData and configureParameterField rely on row 0
        // being there.
        valueTablemodel = new ItemTableModel(titles, 1);
        table = new JTable(valueTablemodel);
        table.getTableHeader().setReorderingAllowed(false);
        valuesTable = new TitledTable(5, table);

        valueTablePanel.setLayout(new BorderLayout());
        valueTablePanel.add(valuesTable, BorderLayout.CENTER);

        fieldTextEditor = new ListChildrenFieldTextEditor(this);
        fieldValueEditor = new ListChildrenFieldValueEditor(parent, this);
        // The columns are looked up by their header titles, so these strings must match the titles
        // added above.
        table.getColumn("Item Label").setCellEditor(fieldTextEditor);
        table.getColumn("Value").setCellEditor(fieldValueEditor);

        // The renderer starts with whatever currentDataSet holds during construction, and
        // resetCurrentDataSet replaces it later.
        fieldValueRender = new ListChildrenFieldValueRender(currentDataSet);
        table.getColumn("Value").setCellRenderer(fieldValueRender);

        btnAdd = valuesTable.btnAdd;
        btnDel = valuesTable.btnDel;
    }

    /**
     * @param currentDataSet JetRptDataSet
     */
    public void resetCurrentDataSet(JetRptDataSet currentDataSet) {
        this.currentDataSet = currentDataSet;
        fieldTextEditor.resetCurrentDataSet(currentDataSet);
        fieldValueEditor.resetCurrentDataSet(currentDataSet);
        fieldValueRender.resetCurrentDataSet(currentDataSet);
    }

    @Override
    void reset() {
        // This is the counterpart of releaseResources. Each call adds another listener to the add
        // and delete buttons.
        btnAdd.addActionListener(this);
        btnDel.addActionListener(this);
    }

    @Override
    void releaseResources() {
        btnAdd.removeActionListener(this);
        btnDel.removeActionListener(this);
    }

    public boolean isCanUpdateDataSet() {
        // The data set may change only while there is no data set yet or the table has fewer than
        // two rows. For example, 2 rows with a data set gives false, while 2 rows with none gives
        // true.
        if (table.getRowCount() >= 2 && currentDataSet != null) {
            return false;
        }
        return true;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Any cell edit in progress is committed before rows are added or removed, so the typed
        // value is not lost or written to a shifted row.
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        Object source = e.getSource();
        if (source.equals(btnAdd)) {
            Vector row = new Vector(2);
            row.add("Dropdown List Item");
            // A new row pairs the default label text with a label object built by the factory, and
            // that object becomes the row's value.
            row.add(CreateObjectFactory.createLabel("Dropdown List Item", 0));
            valueTablemodel.addRow(row);
        } else if (source.equals(btnDel)) {
            // When no row is selected, getSelectedRow returns -1 and nothing is removed.
            if (table.getSelectedRow() != -1)
                valueTablemodel.removeRow(table.getSelectedRow());
        } else if (e.getSource().equals(useCkBox)) {
            // A selection made at run time takes the place of a fixed selected value, so the field
            // is disabled while the box is checked.
            if (useCkBox.isSelected()) {
                selectedTFieldPanel.setEnabled(false);
            } else {
                selectedTFieldPanel.setEnabled(true);
            }
        }
    }

    @Override
    public void dispose() {
        releaseResources();
    }


    public JetRptDataSet getCurrentDataSet() {
        return currentDataSet;
    }

    /**
     * Передается рендер текущего объекта (если рендера нет, то currentRender = null)
     * и сам объект.
     * @param currentRender RptRenderer
     * @param renderTemplate JRObjectTemplate
     */
    @Override
    public void initData(RptRenderer currentRender, JRObjectTemplate renderTemplate) {

        super.initData(currentRender, renderTemplate);
        setFormulaToCombo(renderTemplate, 6, selectedTFieldPanel);
        setFormulaToCombo(renderTemplate, 6, titleTFieldPanel);
        setFormulaToCombo(renderTemplate, 6, nameTFieldPanel);

        // The table is rebuilt only for multi-value containers, and only from children that are
        // JetRptField instances.
        if (renderTemplate instanceof JetRptMultiValueContainer) {
            JetRptMultiValueContainer cont = (JetRptMultiValueContainer) renderTemplate;

            Vector fields = cont.getChildren();
            if (fields != null) {
                Vector fs = new Vector();
                for (int i = 0; i < fields.size(); i++) {
                    if (fields.get(i) instanceof JetRptField) {
                        fs.add(fields.get(i));
                    }
                }
                // When there are fields, every row is cleared before refilling. When there are
                // none, only row 0 is removed, which empties the default single-row model.
                if (fs.size() > 0) {
                    while (valueTablemodel.getRowCount() > 0) {
                        valueTablemodel.removeRow(valueTablemodel.getRowCount() - 1);
                    }
                } else {
                    valueTablemodel.removeRow(0);
                }
                for (int i = 0; i < fs.size(); i++) {
                    Vector row = new Vector();
                    JetRptField f = (JetRptField) fs.get(i);
                    String text = "";
                    // The label text comes from the field's kind. A text field uses its text, or
                    // the non-empty DispTextInfo of a type-0 renderer if it has one. A DB or
                    // parameter field uses its format. Any other field gets "".
                    if (f instanceof JetRptTextField) {
                        text = ((JetRptTextField) f).text.get();
                        RptRenderer tRender = ((JetRptTextField) f).getJetRptMode().getCurrentRender();
                        if (tRender != null) {
                            if (tRender.getRenderType() == 0) {
                                JetString export = (JetString) tRender.getRenderPropertyByName("DispTextInfo");
                                if (export != null && export.get() != null && export.get().length() > 0) {
                                    text = export.get();
                                }
                            }
                        }
                    } else if (f instanceof JetRptDBField) {
                        // The first DB or parameter field found sets the data set if none is set
                        // yet. Later fields leave it unchanged.
                        if (this.currentDataSet == null)
                            resetCurrentDataSet(DesignerWrapAPI.getRptDataSetByRptObject(f));
                        text = ((JetRptDBField) f).format.get();
                    } else if (f instanceof JetRptParameterField) {
                        if (this.currentDataSet == null)
                            resetCurrentDataSet(DesignerWrapAPI.getRptDataSetByRptObject(f));
                        text = ((JetRptParameterField) f).format.get();
                    }
                    row.add(text);
                    row.add(f);
                    valueTablemodel.addRow(row);
                }
            }
        }


        // With no renderer, use is null and the checkbox keeps its state.
        JetBoolean use = currentRender == null ? null : (JetBoolean) currentRender.getRenderPropertyByName(USERUNTIME);
        if (use != null) {
            useCkBox.setSelected(use.booleanValue());
        }
        // Both kinds of parameter field look up the universe parameter by name. A plain parameter
        // field is configured with isParameter true and a reference with false. Other templates
        // cannot use a run-time selection.
        if (renderTemplate instanceof JetRptParameterField) {
            String paramName = ((JetRptParameterField) renderTemplate).param.get();
            configureParameterField((JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(paramName), renderTemplate, true);
        } else if (renderTemplate instanceof JetRptRefParameterField) {
            String paramName = ((JetRptRefParameterField) renderTemplate).param.get();
            configureParameterField((JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(paramName), renderTemplate, false);
        } else
            useCkBox.setEnabled(false);

        // The remaining fields need a renderer to read from.
        if (currentRender == null) {
            return;
        }
        setExternalTitle();
        JetString pName = (JetString) currentRender.getRenderPropertyByName(NAME);
        if (pName != null) {
            setPropertyFieldValue(nameTFieldPanel, pName);
        }
        JetString pSelected = (JetString) currentRender.getRenderPropertyByName(SELECTEDVALUE);
        if (pSelected != null) {
            setPropertyFieldValue(selectedTFieldPanel, pSelected);
        }
        JetBoolean pDisabled = (JetBoolean) currentRender.getRenderPropertyByName(DISABLED);
        if (pDisabled != null) {
            disabledCkBox.setSelected(pDisabled.booleanValue());
            // Multiple selection can be changed only while the list is not disabled.
            if (selMultipleCkBox != null) {
                selMultipleCkBox.setEnabled(!pDisabled.booleanValue());
            }
        }
        // setSelected fires no ActionEvent, so the rule from actionPerformed is applied again here
        // by hand.
        if (useCkBox.isSelected()) {
            selectedTFieldPanel.setEnabled(false);
        }
    }

    /**
     * @param tParam JetUParameter
     * @param renderTemplate JRObjectTemplate
     * @param isParameter boolean
     */
    private void configureParameterField(JetUParameter tParam, JRObjectTemplate renderTemplate, boolean isParameter) {
        // A cascading parameter forces run-time selection on and locks it there.
        useCkBox.setEnabled(true);
        if (tParam != null) {
            if (tParam.isCascading.get()) {
                useCkBox.setEnabled(false);
                useCkBox.setSelected(true);
            }
        }
        // The rows are fixed for parameter fields: they cannot be added or deleted. A plain
        // parameter keeps its label column editable, while a reference locks the whole table.
        btnAdd.setEnabled(false);
        btnDel.setEnabled(false);
        valueTablemodel.setLockValueColumn(isParameter);
        valueTablemodel.setLockAll(!isParameter);
        fieldTextEditor.setCurrentField(renderTemplate);
        // Row 0 is set to the template's Format and Parameter properties, so the model must have
        // at least one row by now.
        valueTablemodel.setValueAt(renderTemplate.nameToProperty("Format"), 0, 0);
        valueTablemodel.setValueAt(renderTemplate.nameToProperty("Parameter"), 0, 1);
    }

    @Override
    protected boolean apply() {
        if (table.isEditing())
            table.getCellEditor().stopCellEditing();
        multiValueFields = new Vector();
        // Column 1 values are collected in row order, and rows with a null value are skipped.
        for (int i = 0; i < valueTablemodel.getRowCount(); i++) {
            if (valueTablemodel.getValueAt(i, 1) != null) {
                multiValueFields.add(valueTablemodel.getValueAt(i, 1));
            }
        }
        properties.put(NAME, nameTFieldPanel.getCurrentValue());
        boolean isChcked = nameTFieldPanel.getCurrentState() == 1;
        changeByother.put(NAME, new Boolean(isChcked));
        properties.put(SELECTEDVALUE, selectedTFieldPanel.getCurrentValue());
        isChcked = selectedTFieldPanel.getCurrentState() == 1;
        changeByother.put(SELECTEDVALUE, new Boolean(isChcked));
        properties.put(TITLE, titleTFieldPanel.getCurrentValue());
        isChcked = titleTFieldPanel.getCurrentState() == 1;
        changeByother.put(TITLE, new Boolean(isChcked));
        // The Disabled and UseRuntimeSelected flags are always FALSE.
        properties.put(DISABLED, String.valueOf(disabledCkBox.isSelected()));
        changeByother.put(DISABLED, new Boolean(false));

        properties.put(USERUNTIME, String.valueOf(useCkBox.isSelected()));
        changeByother.put(USERUNTIME, new Boolean(false));
        // For a parameter field, the label text in row 0 is written back as the field's Format.
        if (field instanceof JetRptParameterField) {
            fieldProperties.put(FORMAT, table.getValueAt(0, 0).toString());
            fieldChangeByOtherMark.put(FORMAT, new Boolean(false));
        }
        return true;
    }

    class ItemTableModel extends DefaultTableModel {
        private static final long serialVersionUID = 1L;
        /**
         * Both locks start off. configureParameterField is the only code here that sets them.
         */
        boolean lockValueColumn = false;
        boolean lockAll = false;

        public ItemTableModel(Vector names, int rowcount) {
            super(names, rowcount);
        }

        void setLockValueColumn(boolean lock) {
            lockValueColumn = lock;
        }

        void setLockAll(boolean lock) {
            lockAll = lock;
        }

        @Override
        public boolean isCellEditable(int row, int column) {
            // lockAll blocks every cell, and lockValueColumn blocks only column 1. For example,
            // with only lockValueColumn set, cell (0, 0) is editable and (0, 1) is not.
            if (lockValueColumn && column == 1) {
                return false;
            }
            if (lockAll)
                return false;
            return true;
        }
    }
}
