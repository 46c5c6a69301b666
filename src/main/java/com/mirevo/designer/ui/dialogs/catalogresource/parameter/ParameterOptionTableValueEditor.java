/*
 * Edits the value column of the parameter option table by handing back a different component per
 * row, chosen from the row's numeric type code: a text field, a combo box, a label with a button
 * that opens the import SQL dialog, or a second combo box. The ParameterOptionInfo passed in as
 * the cell value is kept in a field, written back in stopCellEditing and returned as the editor
 * value, so edits change the row object in place. Item changes on the first combo box switch the
 * edit flags of related rows and update the static value listener before ending the edit, while
 * the button and the second combo box end the edit through actionPerformed. After every stop, the
 * cascading value listener, if one is set, receives the option under its name.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.ui.dialogs.catalogresource.ImportSQLDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.CustomLabelButton;
import guitools.swing.component.properties.CustomTextField;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Acts as its own listener: item events come from the first combo box, and action events come from
 * the label's button and from the second combo box.
 */
public class ParameterOptionTableValueEditor extends DefaultCellEditor implements ItemListener, ActionListener {
    private static final long serialVersionUID = -5654870570813772810L;
    /**
     * Shown for type 0 and for any type code not matched in getTableCellEditorComponent.
     */
    private CustomTextField textField = new CustomTextField();
    /**
     * Shown for type 1; its item listener is this editor, attached only after the box has been
     * refilled for a row.
     */
    private CustomComboBox comboBox = new CustomComboBox(false);
    /**
     * Shown for type 2; its button's listener is attached once in the constructor and stays
     * attached across rows.
     */
    private CustomLabelButton labelButton = new CustomLabelButton();
    /**
     * Row being edited, set each time an edit starts; every later callback reads it, so those
     * callbacks rely on getTableCellEditorComponent having run first.
     */
    private ParameterOptionInfo optionInfo = null;
    /**
     * The same table passed to the editor, kept so callbacks can find sibling rows by option name.
     */
    private ParameterOptionTable optionTable = null;
    private IStaticValueTableListener staticValueTableListener = null;
    private ICascadingValueTableListener cascadingValueTableListener = null;
    /**
     * Parent for the import SQL and sort dialogs and for the encoding error message.
     */
    private Container container = null;
    /**
     * Supplies the import SQL text, the database and the cascading data source to the dialogs and
     * to the Distinct option.
     */
    private IParameterImportSQL parameterImportSQL;
    /**
     * Shown for type 3; unlike the first combo box it reports through action events.
     */
    private CustomComboBox cascadingComboBox = new CustomComboBox();

    public ParameterOptionTableValueEditor(Container container, IParameterImportSQL parameterImportSQL) {
        // DefaultCellEditor needs a component to wrap, but the components actually shown are the
        // fields above, picked per row.
        super(new JTextField());
        this.container = container;
        this.parameterImportSQL = parameterImportSQL;
        // Empty borders keep the editors flush with the cell edges.
        textField.setBorder(BorderFactory.createEmptyBorder());
        comboBox.setBorder(BorderFactory.createEmptyBorder());
        labelButton.getButton().addActionListener(this);
    }

    /**
     * Picks the component from the row's type code; for example, an editable row of type 1 whose
     * display values are "true" and "false" and whose display value is "false" gets the combo box
     * holding those two items with "false" selected. Returning null for a row whose edit flag is
     * false makes JTable drop the editor, so locked rows cannot be edited.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // These casts mean the editor only works when installed on a ParameterOptionTable whose
        // value cells hold ParameterOptionInfo objects.
        optionTable = (ParameterOptionTable) table;
        optionInfo = (ParameterOptionInfo) value;
        if (!optionInfo.getEditFlag()) {
            return null;
        } else if (optionInfo.getType() == 0) {
            textField.setText(optionInfo.getDisplayValue());
            return textField;
        } else if (optionInfo.getType() == 1) {
            // The listener is removed while the box is refilled and reselected, so that these
            // programmatic changes do not run itemStateChanged and flip other rows' flags.
            comboBox.removeItemListener(this);
            comboBox.removeAllItems();
            // With no display values the box stays empty and nothing is selected.
            if (optionInfo.getDisplayValues() != null) {
                for (int i = 0; i < optionInfo.getDisplayValues().length; i++)
                    comboBox.addItem(optionInfo.getDisplayValues()[i]);
                comboBox.setSelectedItem(optionInfo.getDisplayValue());
            }
            comboBox.addItemListener(this);
            return comboBox;
        } else if (optionInfo.getType() == 2) {
            labelButton.setText(optionInfo.getDisplayValue());
            return labelButton;
        } else if (optionInfo.getType() == 3) {

            // Same guard for the second combo box: refilling it with its action listener attached
            // would end the edit while it is still being set up.
            cascadingComboBox.removeActionListener(this);
            cascadingComboBox.removeAllItems();
            if (optionInfo.getDisplayValues() != null) {
                for (int i = 0; i < optionInfo.getDisplayValues().length; i++)
                    cascadingComboBox.addItem(optionInfo.getDisplayValues()[i]);
                cascadingComboBox.setSelectedItem(optionInfo.getDisplayValue());
            }
            cascadingComboBox.addActionListener(this);
            return cascadingComboBox;
        } else {
            // Unknown type codes fall back to the text field without setting its text.
            return textField;
        }
    }

    /**
     * Returns the row object itself; stopCellEditing has already copied the edited value into it
     * before the table asks for it.
     */
    public Object getCellEditorValue() {
        return optionInfo;
    }

    /**
     * Editing starts only on a single mouse click; double clicks and keyboard events are refused.
     */
    public boolean isCellEditable(EventObject event) {
        if (event instanceof MouseEvent && ((MouseEvent) event).getClickCount() == 1)
            return true;
        return false;
    }

    public void setStaticValueTableListener(IStaticValueTableListener staticValueTableListener) {
        this.staticValueTableListener = staticValueTableListener;
    }

    public void setCascadingValueTableListener(ICascadingValueTableListener cascadingValueTableListener) {
        this.cascadingValueTableListener = cascadingValueTableListener;
    }

    /**
     * A selection change fires DESELECTED for the old item and then SELECTED for the new one, and
     * the combo box already reports the new item during the first event, so reacting only to
     * DESELECTED runs this logic once per change using the new choice.
     */
    public void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.DESELECTED) {
            // Choosing "true" locks the blank-date, minimum, maximum and user-format rows and
            // shows a fixed pattern header; choosing "false" unlocks them and shows the default
            // locale's pattern instead. The four rows are looked up without a null check, so they
            // must be in the table whenever this option is.
            if (optionInfo.getOptionName().equalsIgnoreCase("Use Current Date-Time")) {
                if (comboBox.getSelectedItem().toString().equalsIgnoreCase("true")) {
                    optionTable.getOptionInfoByOptionName("Use Current Date-Time When Blank").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("Minimum Value").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("Maximum Value").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("User Defined Format").setEditFlag(false);

                    if (staticValueTableListener != null) {
                        if (optionInfo.getParameterType().equalsIgnoreCase("Date")) {
                            staticValueTableListener.setTableHeaderValue("Date: yyyy-MM-dd");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Date", true);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("Time")) {
                            staticValueTableListener.setTableHeaderValue("Time: H:mm:ss");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Time", true);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("DateTime")) {
                            staticValueTableListener.setTableHeaderValue("Date Time: yyyy-MM-dd H:mm:ss");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("DateTime", true);
                        }
                    }
                } else if (comboBox.getSelectedItem().toString().equalsIgnoreCase("false")) {
                    optionTable.getOptionInfoByOptionName("Use Current Date-Time When Blank").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("Minimum Value").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("Maximum Value").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("User Defined Format").setEditFlag(true);

                    if (staticValueTableListener != null) {
                        if (optionInfo.getParameterType().equalsIgnoreCase("Date")) {
                            // The header shows the localized pattern of the JVM's default date
                            // format, so its text depends on the locale the designer runs in.
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Date", false);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("Time")) {
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Time", false);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("DateTime")) {
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("DateTime", false);
                        }
                    }
                }
            } else if (optionInfo.getOptionName().equalsIgnoreCase("Use Current Date-Time When Blank")) {
                if (comboBox.getSelectedItem().toString().equalsIgnoreCase("true")) {
                    optionTable.getOptionInfoByOptionName("Use Current Date-Time").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("Minimum Value").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("Maximum Value").setEditFlag(false);
                    optionTable.getOptionInfoByOptionName("User Defined Format").setEditFlag(false);

                    if (staticValueTableListener != null) {
                        if (optionInfo.getParameterType().equalsIgnoreCase("Date")) {
                            staticValueTableListener.setTableHeaderValue("Date: yyyy-MM-dd");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Date", true);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("Time")) {
                            staticValueTableListener.setTableHeaderValue("Time: H:mm:ss");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Time", true);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("DateTime")) {
                            staticValueTableListener.setTableHeaderValue("Date Time: yyyy-MM-dd H:mm:ss");
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("DateTime", true);
                        }
                    }
                } else if (comboBox.getSelectedItem().toString().equalsIgnoreCase("false")) {
                    optionTable.getOptionInfoByOptionName("Use Current Date-Time").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("Minimum Value").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("Maximum Value").setEditFlag(true);
                    optionTable.getOptionInfoByOptionName("User Defined Format").setEditFlag(true);

                    if (staticValueTableListener != null) {
                        if (optionInfo.getParameterType().equalsIgnoreCase("Date")) {
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Date", false);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("Time")) {
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getTimeInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("Time", false);
                        } else if (optionInfo.getParameterType().equalsIgnoreCase("DateTime")) {
                            SimpleDateFormat dateFormat = (SimpleDateFormat) SimpleDateFormat.getDateTimeInstance();
                            staticValueTableListener.setTableHeaderValue("Prompting Values: " + dateFormat.toLocalizedPattern());
                            staticValueTableListener.changeParameterStaticValueTableForDynamicalDate("DateTime", false);
                        }
                    }
                }
            } else if (optionInfo.getOptionName().equalsIgnoreCase("Distinct")) {
                // Rebuilds the import SQL text from the Distinct choice and stores it as the
                // Import SQL row's display value; nothing happens when that row is absent.
                ParameterOptionInfo info = optionTable.getOptionInfoByOptionName("Import SQL");

                if (info != null) {
                    info.setDisplayValue(parameterImportSQL.initImportSql(comboBox.getSelectedItem()
                            .toString().equalsIgnoreCase("true")));
                }
            } else if (optionInfo.getOptionName().equalsIgnoreCase("Allow Type-in of Value")) {
                // The "When Out of Value Range" row is editable only while type-in of values is
                // allowed; a missing row is skipped.
                if (comboBox.getSelectedItem().toString().equalsIgnoreCase("true")) {
                    ParameterOptionInfo info = optionTable.getOptionInfoByOptionName("When Out of Value Range");
                    if (info != null) {
                        info.setEditFlag(true);
                    }
                } else if (comboBox.getSelectedItem().toString().equalsIgnoreCase("false")) {
                    ParameterOptionInfo info = optionTable.getOptionInfoByOptionName("When Out of Value Range");
                    if (info != null) {
                        info.setEditFlag(false);
                    }
                }
            } else if (optionInfo.getOptionName().equalsIgnoreCase("Allow Multiple Values")) {
                // The "Enable the All option" row is editable only while multiple values are
                // allowed; a missing row is skipped.
                if (comboBox.getSelectedItem().toString().equalsIgnoreCase("true")) {
                    ParameterOptionInfo info = optionTable.getOptionInfoByOptionName("Enable the \"All\" option");
                    if (info != null) {
                        info.setEditFlag(true);
                    }
                } else if (comboBox.getSelectedItem().toString().equalsIgnoreCase("false")) {
                    ParameterOptionInfo info = optionTable.getOptionInfoByOptionName("Enable the \"All\" option");
                    if (info != null) {
                        info.setEditFlag(false);
                    }
                }
            }

            // Repaints the table so the renderer picks up the edit flags changed above and shows
            // those rows enabled or disabled.
            optionTable.updateUI();
            // Ends the edit at once, so a single pick in the list commits the value without
            // another click.
            stopCellEditing();
        }
    }

    public void actionPerformed(ActionEvent event) {
        // After the import SQL dialog is constructed, the label shows the SQL string read back
        // from parameterImportSQL, and the edit ends so stopCellEditing stores that label text.
        if (event.getSource() == labelButton.getButton()) {
            new ImportSQLDialog(container, parameterImportSQL);
            labelButton.setText(parameterImportSQL.getImportSQLStr());

            stopCellEditing();
        } else if (event.getSource() == cascadingComboBox) {
            stopCellEditing();
        }
    }

    /**
     * Validates the String Encoding row, copies the active component's value into the row by type
     * code, lets the superclass fire editingStopped, then post-processes Sort rows and notifies
     * the cascading listener. Returning false keeps the editor open.
     */
    public boolean stopCellEditing() {
        if (optionInfo.getOptionName().equalsIgnoreCase("String Encoding")) {
            String stringEncodingValue = textField.getText().trim();
            // After trimming, only an empty string, "UTF8" or "8859_1" is accepted, and the match
            // is case-sensitive; for example "utf8" shows the error message and leaves the cell in
            // edit mode.
            if (!stringEncodingValue.equals("") && !stringEncodingValue.equals("UTF8")
                    && !stringEncodingValue.equals("8859_1")) {
                ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("ILLEGAL_PARAM_ERROR3"));
                return false;
            } else if (optionInfo.getParameterType().equalsIgnoreCase("String"))
                staticValueTableListener.updateParameterStaticValueFormatInfo(stringEncodingValue);
        }

        if (optionInfo.getType() == 0) {
            // The text is stored as typed, without trimming.
            optionInfo.setDisplayValue(textField.getText());
            // For non-String parameters the user format becomes the static value format; String
            // parameters take theirs from the encoding check above.
            if (optionInfo.getOptionName().equalsIgnoreCase("User Defined Format")
                    && !optionInfo.getParameterType().equalsIgnoreCase("String")) {
                staticValueTableListener.updateParameterStaticValueFormatInfo(optionInfo.getDisplayValue());
            }
        } else if (optionInfo.getType() == 1) {
            optionInfo.setDisplayValue(comboBox.getSelectedItem().toString());
        } else if (optionInfo.getType() == 2) {
            optionInfo.setDisplayValue(labelButton.getText());
        } else if (optionInfo.getType() == 3) {
            optionInfo.setDisplayValue(cascadingComboBox.getSelectedItem().toString());
        }

        // The superclass fires editingStopped, which makes the table read getCellEditorValue, so
        // the display value must be set before this call.
        boolean result = super.stopCellEditing();

        // Choosing "Sort By..." opens the sort dialog seeded with the current real value, which is
        // cast to a Vector. A non-empty field list becomes the real value, while an empty list
        // resets the display to "Ascend" and clears it; any other sort choice also clears the real
        // value.
        if (optionInfo.getOptionName().equalsIgnoreCase("Sort")) {

            if (optionInfo.getDisplayValue().equalsIgnoreCase("Sort By...")) {
                ParameterSortByDialog sortByDialog = new ParameterSortByDialog(container,
                        parameterImportSQL.getDatabase(), parameterImportSQL.getCascadingDataSource(),
                        (Vector) optionInfo.getRealValue());
                if (sortByDialog.getSortByFields().size() > 0) {
                    optionInfo.setRealValue(sortByDialog.getSortByFields());
                } else {
                    optionInfo.setDisplayValue("Ascend");
                    optionInfo.setRealValue(null);
                }
            } else {
                optionInfo.setRealValue(null);
            }
        }

        // The listener receives the row after all changes above, including a Sort reset, and the
        // superclass result is returned unchanged afterwards.
        if (cascadingValueTableListener != null) {
            cascadingValueTableListener.storeOptionValue(optionInfo.getOptionName(), optionInfo);
        }

        return result;
    }
}
