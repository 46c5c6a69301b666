package guitools.swing.component.sortcomponent;

import java.util.Vector;

import javax.swing.table.DefaultTableModel;

public class SortTableModel extends DefaultTableModel {

	private static final long serialVersionUID = 5475727936917074976L;

	/* One {title alignment, text alignment} pair per column. */
	Vector columnAlignments = new Vector();
		
	/* Adds a column with alignments and no data. */
	public void addColumn(Object columnName, int titleHAlignment, int textHAlignment)
	{
		// The cast picks the Vector overload, since a bare null would be ambiguous against the
		// Object[] overload.
		this.addColumn(columnName, (Vector)null, titleHAlignment, textHAlignment);
	}
	
	/* Adds a column of Object only. */
	public void addColumn(Object columnName)
	{
		// Columns added without alignments get 0 for both the title and the text alignment.
		addColumn(columnName, 0, 0);
	}
	
	/* Adds a column of Object and Object[]. */
	public void addColumn(Object columnName, Object[] data, int titleHAlignment, int textHAlignment)
	{
		this.addColumn(columnName, convertToVector(data), titleHAlignment, textHAlignment);
	}
	
	/* Adds a column of Object[] only. */
	public void addColumn(Object columnName, Object[] data)
	{
		addColumn(columnName, data, 0, 0);
	}	
		
	/* Adds a column of Vector. */
	public void addColumn(Object columnName, Vector data, int titleHAlignment, int textHAlignment)
	{
		// Alignments are recorded before the column is added to the model.
		int[] hAlignments = new int[2];
		hAlignments[0] = titleHAlignment;
		hAlignments[1] = textHAlignment;
		
		columnAlignments.add(hAlignments);
		
		super.addColumn(columnName, data);
	}
	
	/* Adds a column of Vector only. */
	public void addColumn(Object columnName, Vector data)
	{
		addColumn(columnName, data, 0, 0);
	}
		
	/* Gets a title alignment of a column. */
	public int getTitleHAlignment(int columnIndex)
	{
		// Indices outside 0..columnCount-1 return 0 instead of throwing.
		if (columnIndex <= this.getColumnCount()-1 && columnIndex >= 0)
			return ((int[])columnAlignments.elementAt(columnIndex))[0];
		else
			return 0;
	}
	
	/* Gets a text alignment of a column. */
	public int getTextHAlignment(int columnIndex)
	{
		if (columnIndex <= this.getColumnCount()-1 && columnIndex >= 0)
			return ((int[])columnAlignments.elementAt(columnIndex))[1];
		else
			return 0;
	}
}
