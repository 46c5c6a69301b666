/*
 * Table model for the query-by-example grid, with one column for each selected query column and a
 * fixed 20 rows of editable strings. Headers are mapping names carrying the computed or formula
 * suffix used by QBEHeaderRenderer. columnNames and columnData are parallel vectors that every
 * add, insert and remove updates together, firing a structure change each time. Edits pass through
 * vertifiedType, which finds the query column from the header and rewrites non-blank values
 * through CriterWordTools according to that column's type.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;
import com.mirevo.designer.util.JDesgResource;

import guitools.util.CriterWordTools;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;

public class QBETableModel extends AbstractTableModel {
    private static final long serialVersionUID = -7533650881522402917L;
    /**
     * Parallel to columnData: index i in both vectors is the same column.
     */
    private Vector columnNames = new Vector();
    private Vector columnData = new Vector();
    private PsqlQuery query;
    /**
     * Fixed row count; each new column vector is filled with this many empty strings.
     */
    private int rowCount = 20;

    public QBETableModel(PsqlQuery q) {
        query = q;
        Vector selectedcols = q.getSelColsVector();
        for (int i = 0; i < selectedcols.size(); i++) {
            PsqlSelColumn selCol = (PsqlSelColumn) selectedcols
                    .elementAt(i);
            addColumn(getcolNameWithExt(selCol));
        }
    }

    public void removeColumn(String key) {
        if (key == null)
            throw new IllegalArgumentException(JDesgResource
                    .getMessage("WARNING_MESSAGE_NULL_PARAMETER_COLUMN"));
        // The index is looked up before the name is removed; an unknown key gives -1, and
        // Vector.remove(-1) throws ArrayIndexOutOfBoundsException.
        columnData.remove(columnNames.indexOf(key));
        columnNames.removeElement(key);
        fireTableStructureChanged();
    }

    public void addColumn(String key) {
        addColumn(key, getColumnDataVector());
    }

    public String getcolNameWithExt(PsqlSelColumn selCol) {
        String headerName = selCol.getMappingName();
        if (QueryBuilderImpl.isOnlyComputed(selCol))
            headerName += QBEHeaderRenderer.COMPUTED;
        else if (QueryBuilderImpl.isFormula(selCol))
            headerName += QBEHeaderRenderer.FORMULA;
        return headerName;
    }

    public Vector getColumnDataVector() {
        Vector v = new Vector(rowCount);
        for (int i = 0; i < rowCount; i++)
            v.addElement("");
        return v;
    }

    public void insertColumn(String key, int pos) {
        insertColumn(key, getColumnDataVector(), pos);
    }

    public void addColumn(String key, Vector v) {
        if (key == null)
            throw new IllegalArgumentException(JDesgResource
                    .getMessage("WARNING_MESSAGE_NULL_PARAMETER_COLUMN"));
        columnNames.addElement(key);
        columnData.addElement(v);
        fireTableStructureChanged();
    }

    public void insertColumn(String key, Vector v, int pos) {
        if (key == null)
            throw new IllegalArgumentException(JDesgResource
                    .getMessage("WARNING_MESSAGE_NULL_PARAMETER_COLUMN"));
        // pos must lie between 0 and the current column count, or insertElementAt throws.
        columnNames.insertElementAt(key, pos);
        columnData.insertElementAt(v, pos);
        fireTableStructureChanged();
    }

    public int getRowCount() {
        return rowCount;
    }

    public int getColumnCount() {
        return columnNames.size();
    }

    public Object getValueAt(int row, int col) {
        // Data is stored column-major: the outer vector is indexed by column, the inner one by
        // row.
        return ((Vector) columnData.elementAt(col)).elementAt(row);
    }

    public void setValueAt(Object value, int row, int col) {
        // Edited values must be Strings or this cast throws.
        String str = ((String) value);
        str = vertifiedType(str, col);
        ((Vector) columnData.elementAt(col)).setElementAt(str, row);
        // Announces a change to this single cell only.
        fireTableChanged(new TableModelEvent(this, row, row, col));
    }

    public String getColumnName(int column) {
        return (String) columnNames.get(column);
    }

    public boolean isCellEditable(int row, int col) {
        return true;
    }

    public void setPsqlQuery(PsqlQuery q) {
        query = q;
    }

    public String vertifiedType(String value, int col) {
        String hdName = (String) columnNames.get(col);
        PsqlSelColumn column = QueryBuilderImpl.getColumnByMappingName(query,
                QBEHeaderRenderer.getColName(hdName),
                QBEHeaderRenderer.getColType(hdName));
        // Values are stored unchanged when they are blank or when the header matches no query
        // column; a null value would throw at trim.
        if (column != null && value.trim().length() != 0)
            value = CriterWordTools.getResult(value, column.getType());
        return value;
    }
}
