/*
 * Adapts a path's parameter definitions to a Swing table model with four columns: name, default
 * value, dynamic flag and related column. The constructor copies the path's four parallel arrays
 * into local arrays, and the table reads and edits only those copies. save copies them back into
 * the arrays the path's getters return. Row i of every local array describes the same parameter,
 * so all four arrays share the length of the parameter-name array. Listeners are kept, but this
 * class raises no change events.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.util.DataTools;

import java.util.Vector;

import javax.swing.event.TableModelListener;

public class PathModel implements javax.swing.table.TableModel {

    Vector listeners;
    private static final int NAME_COLUMN = 0;
    private static final int DEFAULT_COLUMN = 1;
    private static final int DYNAMIC_COLUMN = 2;
    /**
     * Column indexes used by getValueAt and setValueAt. They must match the order of columnHeaders
     * and columnClasses.
     */
    private static final int RELATED_COLUMN = 3;

    String[] columnHeaders = {"Names",
                             "Default Value",
                             "Is Dynamic",
                             "Related Column"};

    /**
     * Reported through getColumnClass, so JTable renders the dynamic column as a checkbox.
     */
    Class[] columnClasses = {String.class,
                            String.class,
                            Boolean.class,
                            String.class};
    AbstractAccessingPath path;
    String[] parameterNames;
    String[] relatedColumns;
    Object[] defaultValues;
    boolean[] dynamicFlags;

    public PathModel(AbstractAccessingPath apth) {
        listeners = new Vector();
        path = apth;
        loadFromPath();
    }

    /**
     * When the path has no parameter names, the arrays stay null and getRowCount reports zero. The
     * related, default and dynamic arrays from the path must be at least as long as the names
     * array, or arraycopy throws IndexOutOfBoundsException.
     */
    private void loadFromPath() {
        String[] tmp_parameterNames = path.getParameterNames();
        if (tmp_parameterNames == null) {
            return;
        }
        parameterNames = new String[tmp_parameterNames.length];
        relatedColumns = new String[tmp_parameterNames.length];
        defaultValues = new Object[tmp_parameterNames.length];
        dynamicFlags = new boolean[tmp_parameterNames.length];
        System.arraycopy(path.getParameterNames(), 0, parameterNames, 0,
                         parameterNames.length);
        System.arraycopy(path.getRelatedColumns(), 0, relatedColumns, 0,
                         relatedColumns.length);
        System.arraycopy(path.getDefaultValues(), 0, defaultValues, 0,
                         defaultValues.length);
        System.arraycopy(path.getDynDefines(), 0, dynamicFlags, 0,
                         dynamicFlags.length);

    }

    /**
     * Copies in the same order and with the same lengths as loadFromPath. If any target array from
     * the path is shorter than the local one, arraycopy throws.
     */
    public void save() {
        if (path.getParameterNames() == null) {
            return;
        }
        System.arraycopy(parameterNames, 0, path.getParameterNames(), 0,
                         parameterNames.length);
        System.arraycopy(relatedColumns, 0, path.getRelatedColumns(), 0,
                         relatedColumns.length);
        System.arraycopy(defaultValues, 0, path.getDefaultValues(), 0,
                         defaultValues.length);
        System.arraycopy(dynamicFlags, 0, path.getDynDefines(), 0,
                         dynamicFlags.length);
    }

    /* TableModel interface methods ------------------------------ */

    /**
     * @param l TableModelListener
     */
    public void addTableModelListener(TableModelListener l) {
        // Duplicate registrations are ignored, so a listener is held at most once.
        if (!listeners.contains(l)) {
            listeners.addElement(l);
        }
    }

    public Class getColumnClass(int col) {
        return columnClasses[col];
    }

    public int getColumnCount() {
        return columnClasses.length;
    }

    public String getColumnName(int col) {
        return columnHeaders[col];
    }

    public int getRowCount() {
        return parameterNames == null ? 0 : parameterNames.length;
    }

    public Object getValueAt(int row, int column) {
        Object rtn = null;
        switch (column) {
        case NAME_COLUMN:
            rtn = parameterNames[row];
            break;
        case DEFAULT_COLUMN:
            rtn = defaultValues[row];
            break;
        case DYNAMIC_COLUMN:
            // The primitive flag is boxed so the value matches the Boolean column class.
            rtn = new Boolean(dynamicFlags[row]);
            break;
        case RELATED_COLUMN:
            rtn = relatedColumns[row];
            break;
        }
        return rtn;
    }

    /**
     * Every cell, including the parameter name, can be edited.
     */
    public boolean isCellEditable(int row, int column) {
        return true;
    }

    public void removeTableModelListener(TableModelListener l) {
        listeners.removeElement(l);
    }

    public void setValueAt(Object aValue, int row, int column) {
        switch (column) {
        case NAME_COLUMN:
            parameterNames[row] = (String) aValue;
            break;
        case DEFAULT_COLUMN:
            // The edited text is converted using the parameter type at the same row of the path,
            // so the stored default is whatever DataTools.getParamValue returns for that type. On
            // failure the trace is printed and the previous default stays.
            String val = (String) aValue;
            try {
                defaultValues[row] = DataTools.getParamValue(path.
                        getParameterTypes()[row], val);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            break;
        case DYNAMIC_COLUMN:
            dynamicFlags[row] = ((Boolean) aValue).booleanValue();
            break;
        case RELATED_COLUMN:
            relatedColumns[row] = (String) aValue;
            break;
        }

    }

    /* ---------------------------------------------------------- */

    public void clear() {
        // After clear, every array has length zero, so the table shows no rows and each following
        // copy moves zero elements.
        parameterNames = new String[0];
        relatedColumns = new String[0];
        defaultValues = new Object[0];
        dynamicFlags = new boolean[0];
        if (path.getParameterNames() != null) {
            System.arraycopy(path.getParameterNames(), 0, parameterNames, 0,
                             parameterNames.length);
        }
        if (path.getRelatedColumns() != null) {
            System.arraycopy(path.getRelatedColumns(), 0, relatedColumns, 0,
                             relatedColumns.length);
        }
        if (path.getDefaultValues() != null) {
            System.arraycopy(path.getDefaultValues(), 0, defaultValues, 0,
                             defaultValues.length);
        }
        if (path.getDynDefines() != null) {
            System.arraycopy(path.getDynDefines(), 0, dynamicFlags, 0,
                             dynamicFlags.length);
        }
    }

}
