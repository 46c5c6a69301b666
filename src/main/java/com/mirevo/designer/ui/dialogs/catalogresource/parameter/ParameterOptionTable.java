/*
 * Shows the editable options of a report parameter as a two-column Name/Value table. One of
 * several fixed option lists is loaded into the table, chosen by the table kind, the parameter
 * type and, for strings, whether the parameter is a list. Each row holds the option name in column
 * 0 and the ParameterOptionInfo object itself in column 1. The Value column's renderer and editor
 * read and change that object. Lookups by option name then read the current values back, and the
 * When Out of Value Range choice is converted between its display text and the codes 1, 2 and 3.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.parameter;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;

import guitools.swing.component.common.JTableEditable;

import java.awt.Container;

import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.universe.JetUDatabase;

/**
 * Each refill puts the same ParameterOptionInfo instances from the option arrays below back into
 * the model. Any value or flag set on a row therefore carries over to the next refill of this
 * table instance.
 */
public class ParameterOptionTable extends JTableEditable {

    private static final long serialVersionUID = 3562547733863828839L;
    /**
     * Used by fillStaticOptions to switch the static value table to dynamic-date mode, and also
     * handed to the cell editor. It must be non-null when a date-type table loads with a "Use
     * Current Date-Time" flag set to true.
     */
    private IStaticValueTableListener staticValueTableListener;

    /**
     * Holds the names of the available security entries and becomes the choice list of every
     * "Record Level Security" row at fill time. It stays null when the constructor gets no
     * database.
     */
    private String[] securityList = null;
    /**
     * Each entry gives an option name, its default display value, its fixed choices or null for
     * free text, and a numeric kind. In these lists free-text rows use 0, true/false and other
     * choice rows use 1, "Sort" uses 3 and "Import SQL" uses 2. Row lookups match on these names
     * case-insensitively, so callers must use them as spelled here.
     */
    private final Object[] numberOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Value", "", null, 0),
            new ParameterOptionInfo("Maximum Value", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Adopt directly",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Used for non-list "String" parameters in the static table; it adds length, encoding and
     * "Treat Blank as Null" options to the number set.
     */
    private final Object[] stringOptions = {new ParameterOptionInfo("Prompt Text", "",
            null, 0),
            new ParameterOptionInfo("Minimum Length", "", null, 0),
            new ParameterOptionInfo("Maximun Length", "", null, 0),
            new ParameterOptionInfo("String Encoding", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Treat Blank as Null", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Adopt directly",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Used for "Boolean" parameters; it is the shortest static set and has no multiple-value,
     * "All" or out-of-range options.
     */
    private final Object[] booleanOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Value", "", null, 0),
            new ParameterOptionInfo("Maximum Value", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1)};

    /**
     * Used for "Date", "Time" and "DateTime" parameters. The two "Use Current Date-Time" rows
     * decide, after the fill, whether the static value table is switched to dynamic dates.
     */
    private final Object[] dateTimeOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Value", "", null, 0),
            new ParameterOptionInfo("Maximum Value", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Use Current Date-Time", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Use Current Date-Time When Blank", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Adopt directly",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};
    /**
     * Used when the parameter type is "Parameters": only prompt text, required and type-in rows
     * are shown.
     */
    private final Object[] parametersOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "true", new String[]{"true", "false"}, 1)};

    /**
     * Used by fillImportOptions for "String" parameters. "Allow Type-in of Value" precedes "When
     * Out of Value Range", and "Allow Multiple Values" precedes the "All" option. That order lets
     * the fill read each controlling row before it sets the dependent row's edit flag.
     */
    private final Object[] importStringOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("String Encoding", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Hide Parameter When Single Value Returned", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Record Level Security", "", new String[]{""}, 1),
            new ParameterOptionInfo("Distinct", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Import SQL", "", null, 2),
            new ParameterOptionInfo("Allow Type-in of Value", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Warn",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Non-string variant of the import list. It replaces the string encoding row with minimum and
     * maximum value rows and keeps the same dependent-row order.
     */
    private final Object[] importOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Value", "", null, 0),
            new ParameterOptionInfo("Maximum Value", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Hide Parameter When Single Value Returned", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Record Level Security", "", new String[]{""}, 1),
            new ParameterOptionInfo("Distinct", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Import SQL", "", null, 2),
            new ParameterOptionInfo("Allow Type-in of Value", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Warn",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Used by fillOptionRows for "String" parameters. It is like the import string list but has a
     * "Sort" row in place of "Import SQL" and no "Hide Parameter" row.
     */
    private final Object[] sortStringOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("String Encoding", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Record Level Security", "", new String[]{""}, 1),
            new ParameterOptionInfo("Sort", "Ascend", new String[]{"Ascend", "Descend", "No Sort", "Sort By..."}, 3),
            new ParameterOptionInfo("Distinct", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Warn",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Non-string variant of the sort list, with minimum and maximum value rows instead of string
     * encoding.
     */
    private final Object[] sortOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Value", "", null, 0),
            new ParameterOptionInfo("Maximum Value", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Allow Multiple Values", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Enable the \"All\" option", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Record Level Security", "", new String[]{""}, 1),
            new ParameterOptionInfo("Sort", "Ascend", new String[]{"Ascend", "Descend", "No Sort", "Sort By..."}, 3),
            new ParameterOptionInfo("Distinct", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Warn",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * Used only for "String" parameters when isList is true. It drops the multiple-value and "All"
     * rows kept by stringOptions.
     */
    private final Object[] stringListOptions = {new ParameterOptionInfo("Prompt Text", "", null, 0),
            new ParameterOptionInfo("Minimum Length", "", null, 0),
            new ParameterOptionInfo("Maximun Length", "", null, 0),
            new ParameterOptionInfo("String Encoding", "", null, 0),
            new ParameterOptionInfo("User Defined Format", "", null, 0),
            new ParameterOptionInfo("Required", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Treat Blank as Null", "false", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("Allow Type-in of Value", "true", new String[]{"true", "false"}, 1),
            new ParameterOptionInfo("When Out of Value Range", "Adopt directly",
                    new String[]{"Adopt directly", "Use default", "Warn"}, 1)};

    /**
     * The model passed in should have no columns yet, because the constructor adds "Name" and
     * "Value" itself. The window and import-SQL handler are forwarded only to the Value column's
     * cell editor.
     */
    public ParameterOptionTable(Container window, JetUDatabase udb, DefaultTableModel tableModel,
                                IStaticValueTableListener staticValueTableListener, IParameterImportSQL parameterImportSQL,
                                ICascadingValueTableListener cascadingValueTableListener) {
        super(tableModel, new int[]{0});

        this.staticValueTableListener = staticValueTableListener;

        // The security entries are read through DesignerWrapAPI once for the size and again per
        // element. With udb null no list is built, and "Record Level Security" rows later get null
        // as their choices.
        if (udb != null) {
            securityList = new String[DesignerWrapAPI.getSecurityList(udb).size()];
            for (int j = 0; j < DesignerWrapAPI.getSecurityList(udb).size(); j++)
                securityList[j] = DesignerWrapAPI.getSecurityList(udb).elementAt(j).toString();
        }

        // The columns must exist before getColumn("Value") below, because JTable.getColumn throws
        // IllegalArgumentException for an unknown identifier.
        tableModel.addColumn("Name");
        tableModel.addColumn("Value");

        // Fixes the view column order so Name stays left of Value; lookups in this class read the
        // model by index 0 and 1 either way.
        getTableHeader().setReorderingAllowed(false);

        TableColumn column = getColumn("Value");
        column.setCellRenderer(new ParameterOptionTableValueRenderer());
        // The same editor instance serves every row of the Value column and gets both listeners,
        // so edits made through it can reach the static and cascading value tables.
        ParameterOptionTableValueEditor tablecelleditor = new ParameterOptionTableValueEditor(window, parameterImportSQL);
        tablecelleditor.setStaticValueTableListener(staticValueTableListener);
        tablecelleditor.setCascadingValueTableListener(cascadingValueTableListener);
        column.setCellEditor(tablecelleditor);
    }

    // whichTable: 0 static options, 1 options with "Import SQL", 3 the same without it, 2 options with "Sort"
    public void initData(int whichTable, String parameterType, boolean isList) {
        // Any whichTable value other than 0 to 3 leaves the current rows untouched, because none
        // of the branches runs. parameterType must be non-null for the branches that do run.
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();

        if (whichTable == 0) {
            fillStaticOptions(staticValueModel, parameterType, isList);
        } else if (whichTable == 1) {
            fillImportOptions(staticValueModel, parameterType, true);
        } else if (whichTable == 3) {
            fillImportOptions(staticValueModel, parameterType, false);
        } else if (whichTable == 2) {
            fillOptionRows(staticValueModel, parameterType);
        }
    }

    /**
     * Loads the sort option list. "String" picks sortStringOptions and every other type picks
     * sortOptions, so this method never leaves the table empty after clearing it.
     */
    private void fillOptionRows(DefaultTableModel staticValueModel, String parameterType) {
        // Commits a pending cell edit into its row before the rows are removed, so the editor is
        // not left pointing at a row index that no longer exists.
        if (isEditing())
            getCellEditor().stopCellEditing();
        clear();

        if (parameterType.equalsIgnoreCase("String")) {
            for (int i = 0; i < sortStringOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) sortStringOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                // The placeholder choice list {""} is replaced on each fill, so a security list
                // loaded by the constructor reaches the row even though the array entry was built
                // before it.
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Record Level Security"))
                    parameterOptionInfo.setDisplayValues(securityList);
                // getBooleanValueByOptionName searches the rows already added. "Allow Type-in of
                // Value" sits earlier in the list, so its current value decides whether this row
                // can be edited. For example, with type-in "false" the out-of-range row becomes
                // uneditable.
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("When Out of Value Range"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Type-in of Value"));
                // Same pattern: the "All" row is editable only while "Allow Multiple Values" reads
                // "true". That row is added before this one, so the lookup finds it.
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                // Column 1 holds the live option object, not a copy of its value, which is what
                // the lookup methods cast back to ParameterOptionInfo.
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
            }
        } else {
            // Mirrors the string branch with sortOptions; any change to the dependent-row handling
            // has to be made in both branches.
            for (int i = 0; i < sortOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) sortOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Record Level Security"))
                    parameterOptionInfo.setDisplayValues(securityList);
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("When Out of Value Range"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Type-in of Value"));
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
            }
        }
    }

    /**
     * @param staticValueModel
     * @param parameterType
     * @param includeImportSQL
     *            whether the "Import SQL" row is added
     */
    private void fillImportOptions(DefaultTableModel staticValueModel, String parameterType, boolean includeImportSQL) {
        // Same commit-then-clear sequence as fillOptionRows, written as an inline loop instead of
        // a call to clear().
        if (isEditing())
            getCellEditor().stopCellEditing();
        while (staticValueModel.getRowCount() > 0) {
            staticValueModel.removeRow(0);
        }

        // "String" picks importStringOptions and any other type picks importOptions, so an unknown
        // type still gets the non-string import rows.
        if (parameterType.equalsIgnoreCase("String")) {
            for (int i = 0; i < importStringOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) importStringOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Record Level Security"))
                    parameterOptionInfo.setDisplayValues(securityList);
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("When Out of Value Range"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Type-in of Value"));
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                // The edit flags are still set on the "Import SQL" object when it is skipped, but
                // the row is added only when includeImportSQL is true. For example, whichTable 3
                // gives eleven string rows instead of twelve.
                if (includeImportSQL || !parameterOptionInfo.getOptionName().equalsIgnoreCase("Import SQL"))
                    staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(),
                            parameterOptionInfo});
            }
        } else {
            // Mirrors the string branch; both must keep the "Import SQL" filter and the
            // dependent-row order in step.
            for (int i = 0; i < importOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) importOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Record Level Security"))
                    parameterOptionInfo.setDisplayValues(securityList);
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("When Out of Value Range"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Type-in of Value"));
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                if (includeImportSQL || !parameterOptionInfo.getOptionName().equalsIgnoreCase("Import SQL"))
                    staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(),
                            parameterOptionInfo});
            }
        }
    }

    /**
     * Unlike the other two fills, this method does not set "Record Level Security" choices or the
     * out-of-range edit flag. A type matching none of the branches leaves the table empty after
     * the clear.
     */
    private void fillStaticOptions(DefaultTableModel staticValueModel, String parameterType, boolean isList) {
        if (isEditing())
            getCellEditor().stopCellEditing();
        while (staticValueModel.getRowCount() > 0) {
            staticValueModel.removeRow(0);
        }

        // Integer, Number and Currency share numberOptions, matched case-insensitively, so
        // "integer" also selects this list.
        if (parameterType.equalsIgnoreCase("Integer") ||
                parameterType.equalsIgnoreCase("Number") ||
                parameterType.equalsIgnoreCase("Currency")) {
            for (int i = 0; i < numberOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) numberOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
            }
        } else if (parameterType.equalsIgnoreCase("String")) {
            // List string parameters take stringListOptions without any edit-flag adjustment;
            // non-list ones gate the "All" row on "Allow Multiple Values".
            if (isList) {
                for (int i = 0; i < stringListOptions.length; i++) {
                    ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) stringListOptions[i];
                    parameterOptionInfo.setParameterType(parameterType.toString());
                    staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
                }
            } else {
                for (int i = 0; i < stringOptions.length; i++) {
                    ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) stringOptions[i];
                    parameterOptionInfo.setParameterType(parameterType.toString());
                    if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                        parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
                    staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
                }
            }
        } else if (parameterType.equalsIgnoreCase("Boolean")) {
            for (int i = 0; i < booleanOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) booleanOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
            }
        } else if (parameterType.equalsIgnoreCase("Date") ||
                parameterType.equalsIgnoreCase("Time") ||
                parameterType.equalsIgnoreCase("DateTime")) {
            // Becomes true if either "Use Current Date-Time" row shows "true" when it is added.
            // The values come from the reused option objects, so a flag set during an earlier fill
            // can trigger the switch.
            boolean changeTable = false;
            for (int i = 0; i < dateTimeOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) dateTimeOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});

                // Each check runs after addRow on the object just added. Neither flag depends on
                // another row, so the order within this loop only matters for the "All" row below.
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Use Current Date-Time"))
                    if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("true"))
                        changeTable = true;
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Use Current Date-Time When Blank"))
                    if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("true"))
                        changeTable = true;
                if (parameterOptionInfo.getOptionName().equalsIgnoreCase("Enable the \"All\" option"))
                    parameterOptionInfo.setEditFlag(getBooleanValueByOptionName("Allow Multiple Values"));
            }

            // Only reached with changeTable true, so the listener always receives true as its
            // second argument. For example, "Time" sets the header to "Time: H:mm:ss" and passes
            // "Time".
            if (changeTable) {
                if (parameterType.equalsIgnoreCase("Date")) {
                    // The header text names the pattern the static value table shows for that
                    // type; the branch chosen depends on the same case-insensitive type match as
                    // above.
                    staticValueTableListener.setTableHeaderValue("Date: yyyy-MM-dd");
                    staticValueTableListener.changeParameterStaticValueTableForDynamicalDate(
                            "Date", changeTable);
                } else if (parameterType.equalsIgnoreCase("Time")) {
                    staticValueTableListener.setTableHeaderValue("Time: H:mm:ss");
                    staticValueTableListener.changeParameterStaticValueTableForDynamicalDate(
                            "Time", changeTable);
                } else if (parameterType.equalsIgnoreCase("DateTime")) {
                    staticValueTableListener.setTableHeaderValue("Date Time: yyyy-MM-dd H:mm:ss");
                    staticValueTableListener.changeParameterStaticValueTableForDynamicalDate(
                            "DateTime", changeTable);
                }
            }
        } else if (parameterType.equalsIgnoreCase("Parameters")) {
            // "Parameters" types get only the three general rows, with no edit-flag dependencies.
            for (int i = 0; i < parametersOptions.length; i++) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) parametersOptions[i];
                parameterOptionInfo.setParameterType(parameterType.toString());
                staticValueModel.addRow(new Object[]{parameterOptionInfo.getOptionName(), parameterOptionInfo});
            }
        }
    }

    /**
     * Returns the display value of the first row whose name matches case-insensitively, or "" when
     * no row matches. For example, "prompt text" finds "Prompt Text".
     */
    public String getStringValueByOptionName(String optionName) {
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();
        String value = "";
        for (int i = 0; i < staticValueModel.getRowCount(); i++) {
            // Column 0 is compared through toString, so every row must have a non-null name in
            // that column.
            if (staticValueModel.getValueAt(i, 0).toString().equalsIgnoreCase(optionName)) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) staticValueModel.getValueAt(i, 1);
                value = parameterOptionInfo.getDisplayValue();
                return value;
            }
        }

        return value;
    }

    /**
     * Returns true only when a matching row shows "true", and returns false as soon as a matching
     * row shows "false". A matching row with any other text is skipped and the scan goes on.
     */
    public boolean getBooleanValueByOptionName(String optionName) {
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();
        for (int i = 0; i < staticValueModel.getRowCount(); i++) {
            if (staticValueModel.getValueAt(i, 0).toString().equalsIgnoreCase(optionName)) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) staticValueModel.getValueAt(i, 1);
                if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("true"))
                    return true;
                else if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("false"))
                    return false;
            }
        }

        // Also the result when the option is absent, so during a fill a controlling row that has
        // not been added yet reads as false.
        return false;
    }

    /**
     * Returns the live object stored in the row, so changes to it show in the table. It returns
     * null if no row has that name, for example "Import SQL" after a whichTable 3 fill.
     */
    public ParameterOptionInfo getOptionInfoByOptionName(String optionName) {
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();
        for (int i = 0; i < staticValueModel.getRowCount(); i++) {
            if (staticValueModel.getValueAt(i, 0).toString().equalsIgnoreCase(optionName)) {
                return (ParameterOptionInfo) staticValueModel.getValueAt(i, 1);
            }
        }

        return null;
    }

    /**
     * Removes rows one at a time from index 0 until none remain. It does not stop an active cell
     * edit; fillOptionRows does that before calling it.
     */
    public void clear() {
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();
        while (staticValueModel.getRowCount() > 0) {
            staticValueModel.removeRow(0);
        }
    }

    /**
     * Maps the table's out-of-range row to a code: "Adopt directly" gives 1, "Use default" gives 2
     * and "Warn" gives 3.
     */
    public int getWhenOutOfRangeOptionValue() {
        DefaultTableModel staticValueModel = (DefaultTableModel) getModel();
        for (int i = 0; i < staticValueModel.getRowCount(); i++) {
            if (staticValueModel.getValueAt(i, 0).toString().equalsIgnoreCase("When Out of Value Range")) {
                ParameterOptionInfo parameterOptionInfo = (ParameterOptionInfo) staticValueModel.getValueAt(i, 1);
                if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("Adopt directly"))
                    return 1;
                else if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("Use default"))
                    return 2;
                else if (parameterOptionInfo.getDisplayValue().equalsIgnoreCase("Warn"))
                    return 3;
            }
        }

        // Falls back to 1 when the row is absent or its text is none of the three choices. This
        // differs from the fallback of 3 used by the two conversion methods below.
        return 1;
    }

    /**
     * Converts a display string to its code without touching the table. An unrecognized string
     * maps to 3, and displayValue must be non-null.
     */
    public int getWhenOutOfRangeOptionValue(String displayValue) {
        if (displayValue.equalsIgnoreCase("Adopt directly"))
            return 1;
        else if (displayValue.equalsIgnoreCase("Use default"))
            return 2;
        else if (displayValue.equalsIgnoreCase("Warn"))
            return 3;

        // For example, "use default" returns 2 because the match ignores case, while an empty
        // string falls through to 3.
        return 3;
    }

    /**
     * Inverse of the conversion above: a code round-trips, as in 2 to "Use default" and back to 2.
     * Any other code, such as 0, returns "Warn".
     */
    public String getWhenOutOfRangeDisplayValue(int whenOutOfRangeOptionValue) {
        if (whenOutOfRangeOptionValue == 1)
            return "Adopt directly";
        else if (whenOutOfRangeOptionValue == 2)
            return "Use default";
        else if (whenOutOfRangeOptionValue == 3)
            return "Warn";

        // Returning "Warn" here matches the string conversion's fallback, so an unknown code and
        // an unknown display string both end up as 3.
        return "Warn";
    }
}
