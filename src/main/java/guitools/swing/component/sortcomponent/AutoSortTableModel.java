/*
 * Table model that sorts its rows by the string form of one column, can restore the row order
 * saved before the last sort, and can move checked rows to the top. sort(int, boolean) records a
 * copy and delegates to sort(Object, int, boolean). That method sets the column and direction
 * fields that isExchangeSortOrder reads when MiniSort, given this model, compares rows.
 */
package guitools.swing.component.sortcomponent;

import guitools.util.MiniSort;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class AutoSortTableModel extends DefaultTableModel implements CustomSortInterface {

	private static final long serialVersionUID = 3044095515464606228L;
	/**
	 * Row list saved by the last sort(int, boolean); it stays empty until then, and undoSort does
	 * nothing while it is empty.
	 */
	private Vector backupVector = new Vector();
    private boolean descending = false;
    private int sortColumn = 0;

    public void sort(int index, boolean ascending) {
        if (this.dataVector != null) {
            // Vector.clone copies only the outer list, so the saved list shares the row vectors
            // with the model.
            backupVector = (Vector) dataVector.clone();
            this.sort(null, index, ascending);
            // notify listeners that the data changed.
            fireTableDataChanged();
        }
    }

    public void undoSort() {
        if (backupVector.size() > 0) {
            this.dataVector = backupVector;
            // notify listeners that the data changed.
            fireTableDataChanged();
        }
    }
    
    /**
     * 将第一列为 true 的行移到表格顶部
     */
    public void filter(){
    	// Walks rows from last to first so removing row i never shifts rows still to be visited;
    	// prepending to filterRow keeps checked rows in their original order, e.g. rows a(true),
    	// b, c(true) become a, c, b.
    	int rowCount = getRowCount()-1;
    	Vector filterRow = new Vector();
    	for(int i=rowCount;i>=0; --i){
    	    	// A row counts as checked when its first cell's string form equals true in any
    	    	// case, so both Boolean.TRUE and the text "True" match.
    	    	if(String.valueOf(dataVector.get(i).get(0)).equalsIgnoreCase("true")){
    	    		filterRow.add(0, dataVector.get(i));
    	    		dataVector.remove(i);
    	    	}
    	}
    	for(int i=0; i<filterRow.size(); ++i){
    		dataVector.add(i,(Vector)filterRow.get(i));
    	}
	    // notify listeners that the data changed.
	    fireTableDataChanged();
    }

    public void sort(Object object, int index, boolean ascending) {
    	descending = !ascending;
    	sortColumn = index;
        // Rows are copied out and then removed one at a time from the front, so the model is empty
        // before the sorted rows are added back.
        Vector tmp = new Vector(this.getRowCount());
        int count = this.getRowCount();
        for (int i = 0; i < count; i++) {
            tmp.add(dataVector.elementAt(i));
        }
        int rowcount = this.getRowCount();
        for (int i = 0; i < rowcount; i++) {
            this.removeRow(0);
        }
        MiniSort minisort = new MiniSort(tmp, this);
        Vector vresult = minisort.getResult();
        if (null != vresult) {
            int size = vresult.size();
            for (int i = 0; i < size; i++) {
                addRow((Vector) vresult.elementAt(i));
            }
        }
    }


    public boolean isExchangeSortOrder(Object object1, Object object2) {
        String ss1 = "";
        String ss2 = "";
        // Null cells compare as the empty string, and the comparison is lexical on text, so "10"
        // counts as less than "9".
        ss1 = ((Vector) object1).elementAt(sortColumn) == null ? ""
                : ((Vector) object1).elementAt(sortColumn).toString();
        ss2 = ((Vector) object2).elementAt(sortColumn) == null ? ""
                : ((Vector) object2).elementAt(sortColumn).toString();

        if (descending)
            return (ss1.compareTo(ss2) > 0);
        else
            return (ss1.compareTo(ss2) < 0);
    }

	public boolean isLargerOrEqual(Object arg0, Object arg1) {
		return false;
	}

	public boolean isLessOrEqual(Object arg0, Object arg1) {
		return false;
	}
}
