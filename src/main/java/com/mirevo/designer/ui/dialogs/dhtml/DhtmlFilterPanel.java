/*
 * Edits a report filter as rows in a FilterTable and converts between those rows and an
 * IExpression. The panel serves as the table's FilterListener, supplying the column choices given
 * to the constructor, the operator and logic lists, and the values queried from the data source
 * for a column. getIExpression classifies each row's column and operands as formula, parameter,
 * database field or constant by looking names up in the JetUDatabase, then passes the arrays to
 * DExpression; setIExpression converts the other way to refill the table. setDataSet must be
 * called before getRightControl is used with a JDBC connection, because that path reads the data
 * set.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.convert.tools.DExpression;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.util.JWLog;

import guitools.swing.component.filter.FilterListener;
import guitools.swing.component.filter.FilterTable;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ComponentEvent;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.reportset.JetRptDataSet;
import jet.universe.DataCollection;
import jet.universe.JetUDatabase;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUJDBCConnection;

public class DhtmlFilterPanel extends CommonContainer implements FilterListener {
	private FilterTable filterTable;
	private DefaultTableModel filterModel;
	private JetUDatabase database = null;
	/**
	 * Own copy of the constructor's column list, returned by getLeftControl as the choices for a
	 * row's column.
	 */
	private Vector leftControls = new Vector();
	public final static String[] COLUMNS = { "Column:", "Operator:", "Value:","More:" };

	public DhtmlFilterPanel(Container parent, List leftContol,
			JetUDatabase database) {
		super(parent);
		this.database = database;
		if (leftContol != null) {
			for (int i = 0; i < leftContol.size(); i++) {
				leftControls.add(leftContol.get(i));
			}
		}
		initFilterTable();
	}

	private void initFilterTable() {
		Vector titles = new Vector();
		titles.add(FilterTable.ONLYCOLUMN);
		// The model has a single column, so each table row holds one cell that carries the whole
		// condition.
		filterModel = new DefaultTableModel(titles, 0);
		filterTable = new FilterTable(filterModel, this);
		((JScrollPane) simpleContainer.getElement("panel")).setViewportView(filterTable);
	}

	public JPanel getPanel() {
		return simpleContainer.getPanel();
	}

	public IExpression getIExpression() throws ConditionException {
		 // Stopping the editor first commits any value still being typed, so getValidValue
		 // includes it.
		 TableColumn tableColumn =  filterTable.getColumn("table");
		 TableCellEditor tableCellEditor = tableColumn.getCellEditor();
		 if(tableCellEditor!=null){
		 	tableCellEditor.stopCellEditing();
		 }
		IExpression iexpression = null;
		Vector contents = filterTable.getValidValue();
		int rows = contents.size();
		// With no valid rows the method returns null rather than an empty expression.
		if (rows == 0) {
			return iexpression;
		}
		String[] columnNames = new String[rows];
		String[] opers = new String[rows];
		String[] leftValues = new String[rows];
		String[] rightValues = new String[rows];
		String[] logics = new String[rows];
		String[] leftTypes =new String[rows] ;
		String[] leftValueTypes =new String[rows] ;
		String[] rightValueTypes =new String[rows] ;
		
		for (int i = 0; i < rows; i++) {
			// Each row array holds column, operator, left value, right value and logic, in that
			// order.
			String[] value = (String[]) contents.get(i);
			columnNames[i] = value[0];
			opers[i] = value[1];
			leftValues[i] = value[2];
			rightValues[i] = value[3];
			logics[i] = value[4];
			
			//leftTypes
			if(columnNames[i] !=null){
				// Name lookup order is formula, then parameter; anything else, including a null
				// column, is treated as a database field.
				if(database.getFormulaByResourceName(columnNames[i])!=null){
					leftTypes[i] = DExpression.Formula;
				}else if(database.getParameterByResourceName(columnNames[i])!=null){
					leftTypes[i] = DExpression.Parameter;
				}else{
					leftTypes[i] = DExpression.DbFiled;
				}
			}else{
				leftTypes[i] = DExpression.DbFiled;
			}
			
			//leftValueTypes
			if(leftValues[i]!=null){
				// A leading "@" marks the operand as a reference rather than a literal, except
				// with IN and NOT IN, where the text stays a constant. For example "@Total" with
				// "=" becomes the reference "Total", while with IN it is kept as "@Total".
				if(!leftValues[i].trim().startsWith("@") || opers[i].equalsIgnoreCase(DExpression.IN) || opers[i].equalsIgnoreCase(DExpression.NOT_IN)){
					leftValueTypes[i] = DExpression.Constant;
				}else{
					leftValues[i] = leftValues[i].trim().substring(1);
					if(database.getFormulaByResourceName(leftValues[i])!=null){
						leftValueTypes[i] = DExpression.Formula;
					}else if(database.getParameterByResourceName(leftValues[i])!=null){
						leftValueTypes[i] = DExpression.Parameter;
					}else{
						leftValueTypes[i] = DExpression.DbFiled;
					}
				}
			}else{
				leftValueTypes[i] = DExpression.Constant;
			}
			
			//rightValueTypes
			if(rightValues[i]!=null){
				// The right operand follows the same "@" rule as the left, but without the IN /
				// NOT IN exception.
				if(!rightValues[i].trim().startsWith("@")){
					rightValueTypes[i] = DExpression.Constant;
				}else{
					rightValues[i] = rightValues[i].trim().substring(1);
					if(database.getFormulaByResourceName(rightValues[i])!=null){
						rightValueTypes[i] = DExpression.Formula;
					}else if(database.getParameterByResourceName(rightValues[i])!=null){
						rightValueTypes[i] = DExpression.Parameter;
					}else{
						rightValueTypes[i] = DExpression.DbFiled;
					}
				}
			}else{
				rightValueTypes[i] = DExpression.Constant;
			}

		}
		iexpression = DExpression.createFilterIExpression(database
				.getUniverse(), database.name.get(), columnNames, opers, leftValues,
				rightValues, logics,leftTypes,leftValueTypes,rightValueTypes);
		return iexpression;
	}

	/**
	 * Clears the table first; a null expression leaves one blank row, and if conversion throws,
	 * the stack trace is printed and the table stays empty.
	 */
	public void setIExpression(IExpression iexpression) {
		while (filterModel.getRowCount() > 0) {
			filterModel.removeRow(0);
		}
		if (iexpression == null) {
			filterTable.addRow(new String[] { "", "", "", "" });
			return;
		}
		String[][] filterCons	= null;
		try {
			filterCons	=	DExpression.toFilterConditions(iexpression);
		} catch (ConditionException e) {
			e.printStackTrace();
		}
		if(filterCons != null){
			for(int i = 0 ; i < filterCons.length; i++){
				String[] filterOne	= filterCons[i];
				// Element 0 of each converted condition is dropped; elements 1 to 4 become the
				// row's four fields.
				String[] value = new String[] { 
						filterOne[1], 
						filterOne[2], 
						filterOne[3],
						filterOne[4] };
				// The array is wrapped as the row's single cell to match the one-column model.
				filterModel.addRow(new Object[] { value });
			}
		}
			
	}

	public String[] getColumns() {
		return COLUMNS;
	}

	public Vector getLeftControl() {
		return leftControls;
	}
	private JetRptDataSet dataSet = null;
	public void setDataSet(JetRptDataSet dataSet){
		this.dataSet = dataSet;
	}
	DataCollection dataCollection=new DataCollection();

	/**
	 * Returns the values listed for a column when a value is picked. The result is empty when
	 * there is no database, the column name is blank, the connection is not JDBC, the resource is
	 * not a query field, or the query fails; failures are logged at level 2 when that level is
	 * enabled.
	 */
	public Vector getRightControl(String columnName) {

		Vector result = new Vector();

		if (database == null)
			return result;

		dataCollection.setConFormat(true);

		
		  if (columnName == null || columnName.trim().equals("")) { return
		  result; }
		 
		
		if (database.getConnection() instanceof JetUJDBCConnection) {
			// The resource is looked up through the data set's query, so dataSet must already be
			// set here.
			Object resource = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getResourceByName(dataSet.getQueryName(),columnName);
			if (resource instanceof JetUFldQueryField) {
				try {
					Vector[] pair = dataCollection.getResultSet(database
							.getUniverse(), dataSet.getDataSourceName(),
							columnName, new Vector(), true);
                    if(pair != null)
                    {
						// Only the first vector of the returned pair is used, each element
						// converted with toString.
						Vector queryResult = pair[0];
						if (queryResult != null) {
							for (int i = 0; i < queryResult.size(); i++) {
								result.add(queryResult.elementAt(i).toString());
							}
						}
                    }
				} catch (Exception e) {
					if(JWLog.isError(2)){
						JWLog.error(2,e);	
					}
				}
			}
			return result;
		}

		return result;
	}

	public String[] getOperators() {
		return FilterListener.OPS;
	}

	public String[] getLogics() {
		return FilterListener.LOGIC;
	}
	
  /**
   * Ends any open cell edit before the layout changes, so the typed value is committed instead of
   * being left in an editor at a stale position.
   */
  public void componentResized (ComponentEvent e)
  {
  	TableCellEditor editor = filterTable.getCellEditor ();
  	
  	if (editor != null)
  		editor.stopCellEditing ();
    
    super.componentResized (e);
  }    
}
