package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.css.regularlib.CSSRegulationLibV8;
import com.mirevo.css.regularlib.CSSRegulationV8;
import com.mirevo.css.regularlib.JCSSPropType;
import com.mirevo.css.regularlib.PropertyKeyWord;
import com.mirevo.css.regularlib.SelectorKeyWord;
import com.mirevo.dom.css.impl.JCSSPropertyImpl;

import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.editor.CheckBoxEditor;
import guitools.swing.toolkit.render.CheckBoxRenderer;

import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.CellEditor;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetProperty;
import jet.controls.JetUnitNumber;
import jet.controls.JetVector;

public class EditCSSStyleDialog
        extends CommonContainer
        implements ActionListener, DnDListener {
    public static final int EDIT = 0;
    public static final int SAVE = 1;
    public static final int NEW = 2;

    private JButton saveButton;
    private JButton cancelButton;
    JButton addButton;
    JButton addAllButton;
    JButton removeButton;
    JButton removeAllButton;
    public JComboBox styleNameCmb;
    JList propertyList;
    private DefaultListModel propertyListModel;
    private DnDScrollPane propertyScrollPane;
    private DnDScrollPane styleScrollPane;
    private boolean saved = false;
    private Hashtable regulationLib = CSSRegulationLibV8.getRegulationLibHash();
    private String styleName;
    private DefaultTableModel styleModel;
    JTable styleTable;
    private Hashtable properties = new Hashtable();

    public EditCSSStyleDialog(Container container, String styleName, DefaultTableModel styleModel) {
        super(container);
        this.styleName = styleName;
        this.styleModel = styleModel;
        this.simpleContainer.getDialog().setTitle("CSS Style Definition for " + this.styleName.trim());

        initialize();
    }

    private void initialize() {
        this.styleNameCmb = (JComboBox) this.simpleContainer.getElement("cboxType");
        int count = SelectorKeyWord.getSelectorKwdArray().length;
        String[] selectors = new String[count];
        System.arraycopy(SelectorKeyWord.getSelectorKwdArray(), 0, selectors, 0, count);
        Arrays.sort(selectors);
        for (int i = 0; i < count; i++) {
            this.styleNameCmb.addItem(selectors[i]);
        }
        this.styleNameCmb.setSelectedItem(this.styleName);
        if (this.styleNameCmb.getSelectedIndex() == -1) {
            this.styleNameCmb.setSelectedIndex(0);
        }
        //-----------------------buttons------------------------//
        this.saveButton = ((JButton) this.simpleContainer.getElement("saveBtn"));
        setupButton(this.saveButton, true);
        this.cancelButton = ((JButton) this.simpleContainer.getElement("canBtn"));
        setupButton(this.cancelButton, true);
        this.addButton = ((JButton) this.simpleContainer.getElement("addBtn"));
        setupButton(this.addButton, false);
        this.addAllButton = ((JButton) this.simpleContainer.getElement("addallBtn"));
        setupButton(this.addAllButton, false);
        this.removeButton = ((JButton) this.simpleContainer.getElement("reBtn"));
        setupButton(this.removeButton, false);
        this.removeAllButton = ((JButton) this.simpleContainer.getElement("reallBtn"));
        setupButton(this.removeAllButton, false);

        //-----------------------property----------------------//
        this.propertyListModel = new DefaultListModel();
        this.propertyList = new JList(this.propertyListModel);
        this.propertyList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent event) {
                if (event.getValueIsAdjusting()) {
                    EditCSSStyleDialog.this.addButton.setEnabled(EditCSSStyleDialog.this.propertyList.getSelectedIndex() > -1);
                }
            }
        });
        this.propertyList.setModel(this.propertyListModel);
        this.propertyScrollPane = ((DnDScrollPane) this.simpleContainer.getElement("nameSP"));
        this.propertyScrollPane.setViewportView(this.propertyList);
        this.propertyScrollPane.addDnDListener(this);

        //-----------------------style-------------------------//
        this.styleScrollPane = ((DnDScrollPane) this.simpleContainer.getElement("stySP"));
        this.styleScrollPane.addDnDListener(this);

        if (this.styleModel == null) {
            this.styleModel = new DefaultTableModel();
            this.styleModel.addColumn("Name");
            this.styleModel.addColumn("Value");
            this.styleModel.addColumn("Important");
        }
        this.styleTable = new JTable(this.styleModel);
        this.styleTable.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent event) {
                EditCSSStyleDialog.this.removeButton.setEnabled(EditCSSStyleDialog.this.styleTable.getSelectedRow() > -1);
            }
        });
        this.styleTable.getTableHeader().setReorderingAllowed(false);
        this.styleTable.getColumn("Important").setCellRenderer(new CheckBoxRenderer());
        this.styleTable.getColumn("Important").setCellEditor(new CheckBoxEditor(new JCheckBox()));
        this.styleScrollPane.setViewportView(this.styleTable);

        this.styleNameCmb.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    EditCSSStyleDialog.this.refreshPropertyList();
                }
            }
        });
        refreshPropertyList();

    }

    public void showDialog() {
        this.simpleContainer.getDialog().show();
    }

    public void setProperty(Hashtable properties) {
        this.properties = properties;
    }

    void refreshPropertyList() {
        this.propertyListModel.clear();
        int selectorIndex = SelectorKeyWord.getSelectorIndex(this.styleNameCmb.getSelectedItem().toString());
        CSSRegulationV8 regulation = (CSSRegulationV8) this.regulationLib.get(new Integer(selectorIndex));
        if (regulation == null) {
            regulation = (CSSRegulationV8) CSSRegulationLibV8.getRegulationLibHash().get(new Integer(SelectorKeyWord.getSelectorIndex("*")));
        }

        Vector propertyIds = regulation.getPropertyIDVector();
        int size = propertyIds.size();
        String[] names = new String[size];
        for (int k = 0; k < size; k++) {
            names[k] = PropertyKeyWord.getPropertyName((Integer) propertyIds.get(k));
        }
        Arrays.sort(names);
        for (int k = 0; k < size; k++) {
            String name = names[k];
            if (!name.equalsIgnoreCase("link")) {
                if (!name.equalsIgnoreCase("BindedPatterns")) {
                    if (!name.equalsIgnoreCase("BindedValues")) {
                        if (!name.equalsIgnoreCase("CategorySortBy")) {
                            if (!name.equalsIgnoreCase("CategorySortOrder")) {
                                if (!name.equalsIgnoreCase("CategorySpecialNames")) {
                                    if (!name.equalsIgnoreCase("CategorySpecialOpNum")) {
                                        if (!name.equalsIgnoreCase("CategorySpecialOperands")) {
                                            if (!name.equalsIgnoreCase("CategorySpecialOperators")) {
                                                if (!name.equalsIgnoreCase("RotationMatrix")) {
                                                    if (!name.equalsIgnoreCase("SeriesSortBy")) {
                                                        if (!name.equalsIgnoreCase("SeriesSortOrder")) {
                                                            if (!name.equalsIgnoreCase("SeriesSpecialNames")) {
                                                                if (!name.equalsIgnoreCase("SeriesSpecialOpNum")) {
                                                                    if (!name.equalsIgnoreCase("SeriesSpecialOperands")) {
                                                                        if (!name.equalsIgnoreCase("SeriesSpecialOperators")) {
                                                                            if (!name.equalsIgnoreCase("StyleList")) {
                                                                                this.propertyListModel.addElement(name);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        this.propertyList.setSelectedIndex(0);

        updateButtons();
    }


    private void setupButton(JButton button, boolean enabled) {
        button.setFocusPainted(false);
        button.addActionListener(this);
        button.setEnabled(enabled);
    }

    public void actionPerformed(ActionEvent event) {
        if (this.styleTable.isEditing()) {
            CellEditor editor = this.styleTable.getCellEditor(this.styleTable.getEditingRow(), this.styleTable.getEditingColumn());
            editor.stopCellEditing();
        }
        Object source = event.getSource();
        if (source.equals(this.cancelButton)) {
            this.simpleContainer.getDialog().dispose();
        } else if (source == this.addButton) {
            addSelectedProperties();
        } else if (source == this.addAllButton) {
            addAllProperties();
        } else if (source == this.removeButton) {
            moveToPropertyList(false);
        } else if (source == this.removeAllButton) {
            moveToPropertyList(true);
        } else if (source == this.saveButton) {
            for (int i = 0; i < this.styleTable.getRowCount(); i++) {
                String strProperty = this.styleTable.getValueAt(i, 0).toString();
                String strValue = this.styleTable.getValueAt(i, 1).toString();
                if ((!strValue.startsWith("\"")) || (!strValue.endsWith("\""))) {
                    int propertyType = JCSSPropType.getPropertyTypeByIndex(PropertyKeyWord.getPropertyIndex(strProperty));
                    if (propertyType == 64) {
                        if (!strProperty.startsWith("\"")) {
                            strValue = "\"" + strValue;
                        }
                        if (!strProperty.endsWith("\"")) {
                            strValue = strValue + "\"";
                        }
                        this.styleTable.setValueAt(strValue, i, 1);
                    }
                }
            }
            this.saved = true;
            this.simpleContainer.getDialog().dispose();
        }
        updateButtons();
    }

    private void updateButtons() {
        this.addAllButton.setEnabled(this.propertyListModel.getSize() > 0);
        this.removeAllButton.setEnabled(this.styleTable.getRowCount() > 0);
        this.addButton.setEnabled(this.propertyList.getSelectedIndex() > -1);
        this.removeButton.setEnabled(this.styleTable.getSelectedRow() > -1);
    }

    private String getPropertyValue(String propertyName) {
        if (this.properties == null) {
            return "";
        }
        String result = "";
        for (Object key : this.properties.keySet()) {
            String keyName = key.toString();
            if (keyName.equalsIgnoreCase(propertyName)) {
                Object value = this.properties.get(keyName);
                if ((value instanceof JCSSPropertyImpl)) {
                    result = ((JCSSPropertyImpl) value).getValue().getCssText();
                } else if ((value instanceof JetProperty)) {
                    JetProperty jetProperty = (JetProperty) value;
                    if (jetProperty.isChangeByOther()) {
                        result = "\"@" + jetProperty.getChangeByObject().toString() + "@" + "\"";
                    } else if ((value instanceof JetVector)) {
                        result = ((JetVector) value).toString();
                        int i = countOccurrences(result, "\u0007") + 1;
                        result = result.replaceAll("\u0007", "'");
                        result = "\"'" + i + "'" + result + "\"";
                    } else {
                        result = jetProperty.getInspValue();
                        if ((propertyName.equalsIgnoreCase("FontSize")) || ((value instanceof JetUnitNumber))) {
                            result = result + "px";
                        } else {
                            int propertyType = JCSSPropType.getPropertyTypeByIndex(PropertyKeyWord.getPropertyIndex(propertyName));
                            if (propertyType == 64) {
                                if (!propertyName.startsWith("\"")) {
                                    result = "\"" + result;
                                }
                                if (!propertyName.endsWith("\"")) {
                                    result = result + "\"";
                                }
                            }
                        }
                    }
                }
                break;
            }
        }
        return result;
    }

    private void addSelectedProperties() {
        int count = this.propertyList.getSelectedIndices().length;
        int[] selectedIndices = this.propertyList.getSelectedIndices();
        String[] names = new String[count];
        for (int k = count - 1; k >= 0; k--) {
            names[k] = this.propertyListModel.get(selectedIndices[k]).toString();
            this.styleModel.addRow(new Object[]{names[k], getPropertyValue(names[k]), new Boolean(false)});
            this.propertyListModel.remove(selectedIndices[k]);
        }
        if (this.propertyListModel.getSize() > 0) {
            if (this.propertyListModel.getSize() == selectedIndices[0]) {
                this.propertyList.getSelectionModel().setSelectionInterval(selectedIndices[0] - 1, selectedIndices[0] - 1);
            } else {
                this.propertyList.getSelectionModel().setSelectionInterval(selectedIndices[0], selectedIndices[0]);
            }
        }
    }

    private void addAllProperties() {
        while (this.propertyListModel.size() > 0) {
            String name = (String) this.propertyListModel.get(0);
            this.styleModel.addRow(new Object[]{name, getPropertyValue(name), new Boolean(false)});
            this.propertyListModel.remove(0);
        }
    }

    private int countOccurrences(String text, String separator) {
        int count = 0;
        int index = 0;
        while ((index = text.indexOf(separator)) >= 0) {
            count++;
            text = text.substring(index + separator.length());
        }
        return count;
    }

    private void moveToPropertyList(boolean all) {
        if (all) {
            while (this.styleModel.getRowCount() > 0) {
                this.propertyListModel.addElement(this.styleModel.getValueAt(0, 0));
                this.styleModel.removeRow(0);
            }
        } else {
            int[] selectedSlots = new int[this.styleTable.getSelectedRowCount()];
            int[] selectedRows = this.styleTable.getSelectedRows();
            String[] names = new String[selectedSlots.length];
            for (int i = selectedSlots.length - 1; i >= 0; i--) {
                names[i] = this.styleModel.getValueAt(selectedRows[i], 0).toString();
                this.styleModel.removeRow(selectedRows[i]);
            }
            for (int i = 0; i < names.length; i++) {
                this.propertyListModel.addElement(names[i]);
            }
            if (this.styleTable.getRowCount() > 0) {
                if (this.styleTable.getRowCount() == selectedRows[0]) {
                    this.styleTable.getSelectionModel().setSelectionInterval(selectedRows[0] - 1, selectedRows[0] - 1);
                } else {
                    this.styleTable.getSelectionModel().setSelectionInterval(selectedRows[0], selectedRows[0]);
                }
            }
        }
    }

    public boolean isSave() {
        return this.saved;
    }

    public boolean canDrag(String name) {
        return true;
    }

    public void transactDnD(String sourceName, String targetName, Point point) {
        if ((sourceName.equalsIgnoreCase(this.propertyList.getName())) && (!targetName.equalsIgnoreCase(this.propertyList.getName()))) {
            addSelectedProperties();
        } else if ((targetName.equalsIgnoreCase(this.propertyList.getName())) && (sourceName.endsWith("PropertySheet"))) {
            moveToPropertyList(false);
        }
    }

    public void drop(DropTargetDropEvent event) {
    }

    public DefaultTableModel getStyleModel() {
        for (int i = 0; i < this.styleModel.getRowCount(); i++) {
            String value;
            if (this.styleModel.getValueAt(i, 1) != null) {
                value = this.styleModel.getValueAt(i, 1).toString();
                if (value.indexOf("0x") == 0) {
                    value = value.replaceFirst("0x", "#");
                }
                this.styleModel.setValueAt(value, i, 1);
            }
        }
        return this.styleModel;
    }

}
