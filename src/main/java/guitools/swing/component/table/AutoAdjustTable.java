package guitools.swing.component.table;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Collections;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 *  The purpose of this class is to save the work of rewriting table models
 *  <code>AutoAdjustTable</code>'s default table model is a <code>DefaultTableModel</code> object, however
 *  you can supply your own table model to the constructor which has to derive from <code>DefaultTableModel</code>
 *  <code>AutoAdjustTable</code>'s selection mode is <code>SINGLE_SELECTION</code>.
 *  You can supply <code>Action</code>s that will be disabled/enabled depending on the availability of the selected row.
 * 
 *  Acceptable table model methods:
 *  <ul>
 *  <li><code>void moveRow(int start, int end, int dest)</code>
 *  <li><code>void removeRow(int row)</code>
 *  </ul>
 *  If you call a method that is not defined in the table model, an exception occurs
 */
public class AutoAdjustTable extends JTable
    {
    private static final long serialVersionUID = 1L;
    
    public Action upAction;
    public Action downAction;
    public Action deleteAction;
    
    
    /**
     *  Constructor
     */
    public AutoAdjustTable()
        {
        // Null arguments are passed through to JTable, which creates a default data model, column
        // model and selection model for each null.
        this(null, null, null);
        }
    
    /**
     *  Constructor
     */
    public AutoAdjustTable(DefaultTableModel model)
        {
        this(model, null, null);
        }
    
    
    /**
     *  Constructor
     */
    public AutoAdjustTable(DefaultTableModel dm, TableColumnModel cm)
        {
        this(dm, cm, null);
        }
     
    /**
     * Initializes class members, sets selection mode to SINGLE_SELECTION
     */
    public AutoAdjustTable(DefaultTableModel dm, TableColumnModel cm, ListSelectionModel sm)
        {
        super(dm, cm, sm);
        // Applied after super so it also overrides a caller-supplied selection model;
        // canSelectedRowDelete and moveSelectedRow assume at most one selected row.
        getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Only mouse clicks refresh the actions; keyboard selection changes leave them stale until
        // updateActions is called.
        addMouseListener(mouseListener);
        }
    
    /**
     *  Constructor
     */
    public AutoAdjustTable(int numRows, int numColumns)
        {
        this(new DefaultTableModel(numRows, numColumns));
        }
    
    /**
     *  Constructor
     */
    public AutoAdjustTable(Vector rowData, Vector columnNames)
        {
        this(new DefaultTableModel(rowData, columnNames));
        }
    
    /**
     * Constructor
     */
    public AutoAdjustTable(final Object[][] rowData, final Object[] columnNames)
        {
        // The anonymous model reads and writes the caller's arrays directly, so edits show up in
        // rowData and rows can never be added or removed.
        this(new DefaultTableModel(){

            @Override
            public String getColumnName(int column)
                {
                // Throws if a column name is null, because toString is called on it.
                return columnNames[column].toString();
                }

            @Override
            public int getRowCount()
                {
                return rowData.length;
                }

            @Override
            public int getColumnCount()
                {
                return columnNames.length;
                }

            @Override
            public Object getValueAt(int row, int column)
                {
                return rowData[row][column];
                }
            
            public boolean isCellEditable(int row, int column) 
                { 
                return true; 
                } 
            
            @Override
            public void setValueAt(Object value, int row, int column)
                {
                rowData[row][column] = value;
                fireTableCellUpdated(row, column);
                }
            
            @Override
            public void moveRow(int start, int end, int to)
                {
                // Moves the rows within the caller's array as DefaultTableModel moves them in its
                // own vector, which this model does not show.
                int shift = to - start;
                int first = shift < 0 ? to : start;
                int last = shift < 0 ? end : to + end - start;
                Collections.rotate(Arrays.asList(rowData).subList(first, last + 1), shift);
                fireTableRowsUpdated(first, last);
                }
            
            });
        }
    
    /**
     * Returns the data model cast as a DefaultTableModel
     * The default model is DefaultTableModel, but the user can supply a different table model
     * to the constructor. If the user supplied table model doesn't extend DefaultTableModel, 
     * you will get a ClassCastException when the JVM reaches the statement
     * <code>return (DefaultTableModel) dataModel;</code>
     
     * @return The data model cast as DefaultTableModel
     */
    public DefaultTableModel getDefaultTableModel()
        {
        // Throws ClassCastException if setModel(TableModel) from JTable was used to install a
        // model that is not a DefaultTableModel.
        return (DefaultTableModel) dataModel;
        }
    
    
    /**
     * Sets the data model 
    * @param model   the new data source for this table 
    * @exception  IllegalArgumentException      if <code>model</code> is <code>null</code>
     * @see #getModel 
     */
    public void setModel(DefaultTableModel model)
        {
        super.setModel(model);
        }
    
    /**
     * Sets the action that will be disabled/enabled depending on whether the selected row can move up.
     * @param action
     */
    public void setUpAction(Action action)
        {
        this.upAction = action;
        }
    
    /**
     * Sets the action that will be disabled/enabled depending on whether the selected row can move down.
     * @param action
     */
    public void setDownAction(Action action)
        {
        this.downAction = action;
        }
    
    
    
    /**
     * Sets the action that will be disabled/enabled depending on whether a row is selected.
     * AutoAdjustTable's selection mode must be SINGLE_SELECTION
     * @param action
     */
    public void setDeleteAction(Action action)
        {
        this.deleteAction = action;
        }
    
    
    MouseAdapter mouseListener = new MouseAdapter()
        {
        @Override
        public void mouseClicked(MouseEvent e)
            {
            updateActions();
            }
        };
    
    /**
     * Disables or enables the actions depending on the availability of the selected row
     * The actions associated with <code>AutoAdjustTable</code> are upAction, downAction and deleteAction
     */
    public synchronized void updateActions()
        {
            if (upAction != null)
                {
                upAction.setEnabled(canSelectedRowUp());
                }
            
            if (downAction != null)
                {
                downAction.setEnabled(canSelectedRowDown());
                }
            
            if (deleteAction != null)
                {
                deleteAction.setEnabled(canSelectedRowDelete());
                }
            
            /*
             * Sneaky detail.
             * We change the width of some column to cause a repaint.
             * If we don't do this, then if decrease the number of rows, 
             * then some cells from the table don't show up.
             */
            TableColumn column = getColumnModel().getColumn(0);
            // Setting the width one pixel narrower and then back forces a relayout and repaint
            // without changing the final width. It throws if the table has no columns.
            int incrementW = column.getWidth();
            column.setWidth(incrementW-1);
            column.setWidth(incrementW);
        
        }
    
    
    
    /**
     * Sets the value for the cell in the table model at row and column.
     * Overrides setValueAt so as to ensure that the row and column numbers
     * are properly translated into model numbers.
     * Some table manipulation methods may change the row/column order of the table
     * so we need to translate row/column numbers into model numbers.
     * convertRowIndexToModel(row) and convertColumnIndexToModel(col) return the
     * the underlying model's row number for the row/column number given.
     * @param aValue      the new value; this can be null
     * @param row         the row of the cell to be changed
     * @param column      the column of the cell to be changed
     * @see #getValueAt
     * @see #isCellEditable()
     */
    public void setValueAt(Object aValue, int row, int column) 
        {
        // With an empty model, no cell is written and the index conversions are never reached.
        if (getModel().getRowCount() == 0)
            {
            return;
            }

        // View indices are converted first, so the right model cell is written when columns are
        // reordered or rows are sorted.
        getModel().setValueAt(aValue, convertRowIndexToModel(row), convertColumnIndexToModel(column));
        }
    
    /**
     *  Moves the selected row up or down, depending on the value of <code>up</code>
     *  @return true if the row was successfully moved, false otherwise
     */
    public boolean moveSelectedRow(boolean up)
        {
        int selectedRow = getSelectedRow();
        
        // getSelectedRow returns -1 when nothing is selected.
        if (selectedRow == -1)
            {
            return false;
            }
        
        if (up)
            {
            if (canSelectedRowUp())
                {
                ((DefaultTableModel)dataModel).moveRow(selectedRow, selectedRow, selectedRow-1);
                getSelectionModel().setSelectionInterval(selectedRow-1, selectedRow-1);
                }
            else
                {
                return false;
                }
            }
        else
            {
            if (canSelectedRowDown())
                {
                ((DefaultTableModel)dataModel).moveRow(selectedRow, selectedRow, selectedRow+1);
                getSelectionModel().setSelectionInterval(selectedRow+1, selectedRow+1);
                }
            else
                {
                return false;
                }
            
            }
        
        // Refreshed after a move because the row may now be at the top or the bottom; moving to
        // row 0 disables the up action.
        updateActions();
        return true;
        }
    
    /**
     * Returns true if the selected row can move up
     */
    public boolean canSelectedRowUp()
        {
        return getSelectedRow() > 0;
        }
    
    
    /**
     * Returns true if the selected row can move down
     */
    public boolean canSelectedRowDown()
        {
        int selectedRow = getSelectedRow();
        // For 5 rows, only selected rows 0 to 3 can move down; row 4 is the last.
        return selectedRow > -1 && selectedRow < getModel().getRowCount()-1;
        }
    
    /**
     * Returns true if there is some row selected. We can then delete the selected row.
     */
    public boolean canSelectedRowDelete()
        {
        return getSelectedRow() > -1;
        }
    
    
    /**
     * Sets the selected row 
     * @param row The row to be selected 
     */
    public void setSelectedRow(int row)
        {
        // A negative row or an empty model leaves the selection unchanged but still refreshes the
        // actions.
        if (getModel().getRowCount() == 0 || row < 0) 
            {
            updateActions();
            return;
            }

        // Rows past the end are clamped to the last row; with 5 rows, asking for row 9 selects row
        // 4.
        if (row >= getModel().getRowCount())
            {
            row = getModel().getRowCount() - 1;
            }  

        getSelectionModel().setSelectionInterval(row, row);
        updateActions(); //upAction, downAction & deleteAction must be disabled/enabled
        }
    
    /**
     * Sets if a column will be visible/invisible.
     * @param column The column number to be affected
     * @param visible If true, set the column to be visible; if false, 
     * make the column invisible by setting its maximum width to 0 
     */
    public void setColumnVisible(int column, boolean visible)
        {
        // Out-of-range column indices are ignored and do not throw.
        if (column < 0 || column > getColumnCount() - 1)
            {
            return;
            }

        TableColumnModel tcm = getColumnModel();

        if (visible)
            {
            // Showing lifts the max width of 0 left by hiding, then sets the preferred width to 80.
            tcm.getColumn(column).setMaxWidth(Integer.MAX_VALUE);
            tcm.getColumn(column).setPreferredWidth(80);
            }    
        else 
            {
            // Min width is set before max width; TableColumn keeps the max width at least the
            // current min width.
            tcm.getColumn(column).setMinWidth(0);
            tcm.getColumn(column).setMaxWidth(0);
            tcm.getColumn(column).setPreferredWidth(0);
            }
        }
    
    int[] unEditableColumns;
    
    
    public void setUnEditableColumns(int[] columns)
        {
        unEditableColumns = columns;
        }
    
    int[] unEditableRows;
    
    /**
     * Sets the non editable rows
     * Cells whose row is in unEditableRows or whose column is in unEditableColumns
     * are non editable
     * @param rows The row numbers that are not supposed to be edited
     */
    public void setUnEditableRows(int[] rows)
        {
        unEditableRows = rows;
        }
    

    /**
     * Returns true if the row and the column numbers specified can be
     * affected. This will return false if the row, or the column are
     * included in the unEditableRows and unEditableColumns arrays set
     * previously
     * @see #setUnEditableRows
     * @see #setUnEditableColumns
     */
    public boolean isCellEditable(int row, int column)
        {
        // The model or column's own editability is checked first; the lists below can only narrow
        // it, never make a cell editable.
        boolean ret = super.isCellEditable(row, column);
        if (!ret)
            {
            return ret;
            }

        //check if the specified column is included in the unEditableColumns list
        if (unEditableColumns != null)
            {
            // The row and column here are view indices, so the listed numbers match on-screen
            // positions, not model positions.
            int i = unEditableColumns.length;
            while(--i >= 0)
                {
                if (unEditableColumns[i] == column)
                    {
                    return false;
                    }
                }
            }
        
        if (unEditableRows != null)
            {
            int i = unEditableRows.length;
            while(--i >= 0)
                {
                if (unEditableRows[i] == row)
                    {
                    return false;
                    }
                }
            }
        return ret;
        }

    
    /**
     * Sets the column to invisible
     * sets its maximum width to 0 
     */
    public void hideColumn(TableColumn column)
        {
        if(column == null)
            {
            return;
            }
        
        column.setMinWidth(0);
        column.setMaxWidth(0);
        column.setPreferredWidth(0);
        }
    
    /**
     * Sets the column to invisible
     * @param column The column number to be affected
     * sets its maximum width to 0 
     */
    public void hideColumn(int column)
        {
        // Throws if the index is outside the column model, unlike setColumnVisible.
        hideColumn(getColumnModel().getColumn(column));
        }
   
    }
