/*
 * Shows and edits filter conditions for a selected data set in a FilterTable placed inside a
 * scroll pane taken from the container layout. The panel serves as the table's own FilterListener,
 * supplying header labels, operator and logic choices, and left-side resource names from the
 * current filter info. When the data set selection changes, itemChanged swaps in that data set's
 * filter model together with a queriable looked up in the current universe, or empties the table
 * when nothing is selected.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.component.filter.FilterListener;
import guitools.swing.component.filter.FilterTable;
import guitools.swing.component.filter.FilterValuePanel;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import jet.universe.JetUQueriable;

public class DataSetFilterPanel extends CommonContainer implements IDataSetItemChangedListener, FilterListener {

	/**
	 * Filter table
	 */
	private FilterTable filterTable = null;

	/**
	 * Filter information
	 */
	private DataSetFilterInfo filterInfo = null;


	/**
	 * Logical operations
	 */
	private String[] logics = { "AND", "OR", "END" };
	private Container parentContainer;
	private JetUQueriable queriable;

	/**
	 * Default constructor
	 */
	public DataSetFilterPanel() {
		// Delegates with a null container, so the FilterTable is also built with a null parent
		// container.
		this(null);
	}

	/**
	 * Constructor for set handler
	 *
	 * @param evtHandler
	 *            parent container
	 */
	public DataSetFilterPanel(final Container evtHandler) {
		super(evtHandler);
		// Must be assigned before initFilterTable runs, because that method passes it to the
		// FilterTable.
		parentContainer = evtHandler;
		initFilterTable();
	}

	/**
	 * Initialize filter <Code>FilterTable</Code>
	 */
	private void initFilterTable() {
		// Add filter table
		JScrollPane filterTableSPane = (JScrollPane) d.getElement( "filterSPane" );
		// The initial model has only one column; itemChanged later replaces it with the model held
		// by the data set's filter info.
		DefaultTableModel model = new DefaultTableModel();
		model.addColumn( FilterTable.COLUMN_NAME );
		filterTable = new FilterTable( model, this, FilterValuePanel.TEXT_MODE, parentContainer, queriable );

		filterTableSPane.setViewportView(filterTable);
	}

	/**
	 * Handler of a data set item change
	 *
	 * @param newInfo
	 *            newly selected data set info, or null
	 */
	@Override
	public void itemChanged( final DataSetInfo newInfo ) {

		// Ends any pending cell edit before the model is replaced or rows are removed.
		filterTable.stopEditing();

		if ( newInfo != null ) {
			// Get DataSetFilterInfo
			filterInfo = newInfo.getFilterInfo();

			// The queriable is found by the data set's source name, then by its query name, in the
			// current universe.
			JetUQueriable queriableByResourceName = DataInfo.getCurUniverse().getDatabase(newInfo.getDSName())
					.getQueriableByResourceName(newInfo.getQueryName());

			// Set new model for the filter table
			filterTable.setModel( filterInfo.getTableModel(), FilterTable.FILTER_MODE, queriableByResourceName );

		}else {
			// Removing row 0 until none remain clears the table; filterInfo keeps its earlier
			// value, so getLeftControl still returns the previous resource names.
			while (filterTable.getRowCount() > 0) {
				filterTable.removeRow(0);
			}
		}

	}

	/**
	 * @see guitools.swing.component.filter.FilterListener#getColumns()
	 */
	@Override
	public String[] getColumns() {
		return new String[] { "Column:", "Operator:", "Value:", "More:" }; 
	}

	/**
	 * @see guitools.swing.component.filter.FilterListener#getLeftControl()
	 */
	@Override
	public Vector getLeftControl() {
		// Before any data set has been selected, filterInfo is null and an empty list is returned.
		if (filterInfo==null)
			return new Vector<>();
		return filterInfo.getResNames();
	}

	/**
	 * @see guitools.swing.component.filter.FilterListener#getRightControl(java.lang.String)
	 */
	@Override
	public Vector getRightControl( final String resName ) {
		// No right-side choices are supplied for any resource name.
		return null;
	}

	@Override
	public String[] getOperators() {
		return OPERATORS;
	}

	@Override
	public String[] getLogics() {
		return logics;
	}

	/**
	 * Shared by every panel and returned as the same array on each call.
	 */
	private static final String[] OPERATORS = {"=", ">=", ">", "<", "<=", "!=" };

}
