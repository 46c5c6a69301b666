package com.mirevo.designer.ui.viewers.searchresult;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.sortcomponent.SortTable;
import guitools.swing.component.sortcomponent.SortTableModel;

import java.awt.BorderLayout;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This panel display query result,column of name, type and location.
 * And it's with Catalog component,show the file of where the query is located.
 * 
 * 
 */
public class SearchResultPanel extends JPanel implements IClearSearchResult, ListSelectionListener {

	/** The component of search result summary in UI. */
	private JLabel summaryLabel = null;

	/** The component of search result in UI. */
	private SortTable table = null;

	/** The result model. */
	private SortTableModel tableModel = null;

	/** The searched scope of range,catalog or dataset. */
	private int searchType;

	/** The Constant column name of name is "Resource Name". */
	private static final String COLUMN_NAME = "Resource Name";

	/** The Constant column name of type is "Resource Type". */
	private static final String COLUMN_TYPE = "Resource Type";

	/** The Constant column name of path is "Resource Path". */
	private static final String COLUMN_PATH = "Resource Path";

	/** Select some catalog or dataset resource. */
	private ISearchControl searchControl = null;

	private static final long serialVersionUID = 1389663971607136431L;

	/**
	 * The constructor of this panel.
	 */
	public SearchResultPanel() {
		super();
		initLayout();
	}

	/**
	 * The initial layout of this panel.
	 */
	private void initLayout() {
		this.setLayout(new BorderLayout());
		this.initTable();
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		summaryLabel = new JLabel();
		this.add(summaryLabel, BorderLayout.NORTH);
		this.add(scrollPane, BorderLayout.CENTER);
	}

	/**
	 * Initial the structure of a table.
	 */
	private void initTable() {
		tableModel = new SortTableModel();
		tableModel.addColumn(COLUMN_NAME);
		tableModel.addColumn(COLUMN_TYPE);
		tableModel.addColumn(COLUMN_PATH);
		table = new SortTable(tableModel) {

			private static final long serialVersionUID = 1L;

			/**
			 * @see javax.swing.JTable#isCellEditable(int, int)
			 */
			@Override
			public boolean isCellEditable(int row, int col) {
				return false;
			}
		};

		table.getColumn(COLUMN_NAME).setPreferredWidth(95);
		table.getColumn(COLUMN_TYPE).setPreferredWidth(95);
		table.getColumn(COLUMN_PATH).setPreferredWidth(200);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	/**
	 * Each path is split on dots: the last part is the name, and the type is the second part for a
	 * catalog or the first part for a data set. "Cat.Reports.R1" gives name "R1" and type
	 * "Reports".
	 */
	public void setResultTableModel(List array, String searchText) {
		clearResult();
		// One array is reused for every row; this is only safe if addRow copies the values.
		String[] rowValue = new String[3];
		for (int i = 0; i < array.size(); i++) {
			int index = 0;
			String searchElement = array.get(i).toString();
			// Finds the last dot after position 0; a leading dot is never taken as the separator.
			for (int j = 0; searchElement.indexOf('.', index + 1) != -1; j++) {
				index = searchElement.indexOf('.', index + 1);
			}
			rowValue[0] = searchElement.substring(index + 1);
			// Names starting with ">" are skipped but still counted in the summary.
			if (!rowValue[0].startsWith(">")) {
				if (searchType == ISearchResource.SEARCHCATALOG) {
					index = searchElement.indexOf('.');
					int nextFolder = searchElement.indexOf('.', index + 1);
					// Catalog paths need at least two dots and data set paths at least one;
					// shorter ones get no row.
					if (nextFolder == -1) {
						continue;
					}
					rowValue[1] = searchElement.substring(index + 1, nextFolder);
				} else {
					int firstFolder = searchElement.indexOf('.');
					if (firstFolder == -1) {
						continue;
					}

					rowValue[1] = searchElement.substring(0, firstFolder);
				}
				rowValue[2] = searchElement;
				tableModel.addRow(rowValue);
			}

		}
		// The listener is added again only after filling, because clearResult removed it; this way
		// rows added while filling do not move the tree selection.
		table.getSelectionModel().addListSelectionListener(this);
		if (searchType == ISearchResource.SEARCHCATALOG) {
			// The count shown is every match, including rows skipped above.
			summaryLabel.setText(JDesgResource.getMessage("SEARCH_IN_CATALOG_SUM", new Object[] { searchText, String.valueOf(array.size()) }));
		} else {
			summaryLabel.setText(JDesgResource.getMessage("SEARCH_IN_RESOURCE_SUM",
					new Object[] { searchText, String.valueOf(array.size()) }));
		}
	}

	/**
	 * The result of query row to select.
	 * @param control the result of query row.
	 */
	public void setSearchCtrl(ISearchControl control) {
		this.searchControl = control;
	}

	/**
	 * clear the result of query.
	 */
	@Override
	public void clearResult() {
		// Rows are removed from the last one down so the indexes still left do not shift.
		table.getSelectionModel().removeListSelectionListener(this);
		for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
			tableModel.removeRow(i);
		}
	}

	/**
	 * The status of select row is changed and other will be deal synchronously.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Selection changes caused by sorting are ignored so that re-sorting does not jump the
		// tree.
		if (e.getSource() == table.getSelectionModel() && !table.isSorting()) {
			int selectedRow = table.getSelectedRow();
			// Column 2 holds the full dotted path, which is the key of the pathMap used by
			// SearchControl.
			Object modelValue = selectedRow != -1 ? tableModel.getValueAt(selectedRow, 2) : null;
			if (searchControl != null && selectedRow != -1) {
				searchControl.setSelectResource(modelValue);
			}
		}
	}

	/**
	 * Set type of search range.
	 * @param type the type of search range.
	 */
	public void setSearchType(int type) {
		this.searchType = type;
	}
}
