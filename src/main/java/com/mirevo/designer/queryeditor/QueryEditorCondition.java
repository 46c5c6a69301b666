/*
 * A JTable that edits query-by-example conditions: each column is one selected column of the
 * query, and each row holds one condition string for it. Construction builds the model from the
 * PsqlQuery and installs a shared header renderer and a one-click text editor. It then loads each
 * column's stored conditions into the criteria map and writes them into the cells. Header mouse
 * events select and reorder columns, and a double-click opens edit dialogs for computed and
 * formula columns. Adding, removing and deleting columns keep the model and the query's selected
 * columns in step, and createQBE reads the cells back into criteria for the query builder.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.convert.editor.QueryBuilderImpl;

import guitools.swing.component.properties.CustomTextField;

import java.awt.Container;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;

import jet.universe.psql.RptPsqlQuery;

import toolkit.db.PsqlQuery;
import toolkit.db.PsqlSelColumn;

public class QueryEditorCondition extends JTable implements QBEListener, ListSelectionListener {

	private static final long serialVersionUID = -5872335511665763252L;

	/**
	 * Shared with the table model and header renderer; the add, remove, delete and move methods
	 * change its selected columns.
	 */
	PsqlQuery query;

	/**
	 * View index of the header column under the last mouse press, or -1 when the press missed
	 * every column; mouseReleased reads it.
	 */
	int pressedColumn;

	/**
	 * Set to pressedColumn on press and to each drop index while dragging, so it differs from
	 * pressedColumn only if the column really moved.
	 */
	int lastColumn;

	/**
	 * Header text captured at press time, because the column's index changes while it is dragged.
	 */
	String pressedColumnName;

	/**
	 * Cast to QueryEditorFrame when a computed or formula header is double-clicked, so it must be
	 * one in that case.
	 */
	Container parentFrame;

	private QBEHeaderRenderer headerRenderer;

	private DefaultCellEditor cellEditor;

	private QBETableModel qbeModel;

	/**
	 * Set by any table model event and by removeColumn; only setModified clears it.
	 */
	public boolean isModified = false;

	private boolean showTableName = true;

	private boolean isMappingName = true;

	private MenuItemListener menuItemListener;

	/**
	 * Maps a column mapping name to its QBEInfo, so each column has at most one entry.
	 */
	private Hashtable criteria;

	private QBEInfo[] qbes;

	private JScrollPane scrollPane;

	private TableChangeListener tableChangeListener;

	ColumnChangeListener columnChangeListener;

	/**
	 * Order matters: criteria and scrollPane must be set before initTable, which fills the map and
	 * sets the viewport. The modified listener is attached afterwards, so loading the stored
	 * conditions does not set isModified.
	 */
	public QueryEditorCondition(Container p, PsqlQuery query, JScrollPane scrollPanel) {
		this.query = query;
		this.parentFrame = p;

		this.scrollPane = scrollPanel;
		this.criteria = new Hashtable();
		initTable();

		this.getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				isModified = true;
			}
		});
	}

	/**
	 * Despite the name, stores a single listener and replaces any earlier one; the same holds for
	 * the other add methods.
	 */
	public void addTableChangeListener(TableChangeListener tableChange) {
		this.tableChangeListener = tableChange;
	}

	public void addColumnChangeListener(ColumnChangeListener columnChange) {
		this.columnChangeListener = columnChange;
	}

	/**
	 * Pushes the flag into the shared renderer, reinstalls it on every column and resets the
	 * viewport so the header repaints.
	 */
	public void setIsMappingName(boolean isMappingName) {
		this.isMappingName = isMappingName;
		this.headerRenderer.setIsMappingName(isMappingName);
		setRenderer();
		this.scrollPane.setViewportView(this);
	}

	public void setShowTableName(boolean showTableName) {
		this.showTableName = showTableName;
		this.headerRenderer.setShowTableName(showTableName);
		setRenderer();
		this.scrollPane.setViewportView(this);
	}

	/**
	 * Must run before setRenderer, which installs these two objects; with a click count of 1,
	 * editing starts on a single click.
	 */
	public void initRenderer() {
		headerRenderer = new QBEHeaderRenderer(query, isMappingName, showTableName);
		CustomTextField cellEditorText = new CustomTextField();
		cellEditorText.setBorder(BorderFactory.createLoweredBevelBorder());
		cellEditor = new DefaultCellEditor(cellEditorText);
		cellEditor.setClickCountToStart(1);
	}

	/**
	 * Installs the shared renderer and editor on every current column, so it is called again after
	 * columns are added or replaced; it then reports whether any column is selected.
	 */
	public void setRenderer() {

		int size = getColumnCount();
		for (int i = 0; i < size; i++) {
			getColumn(getColumnName(i)).setHeaderRenderer(headerRenderer);
			getColumn(getColumnName(i)).setCellEditor(cellEditor);
		}

		if (this.columnChangeListener != null) {
			this.columnChangeListener.notifySelectColumn(this.getSelectedColumnCount() > 0);
		}
	}

	public void refreshHeader() {
		setRenderer();
	}

	public void initTableAtt() {
		initRenderer();
		setRenderer();
		setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		getColumnModel().addColumnModelListener(this);

		addHeaderListener();

		scrollPane.setViewportView(this);
	}

	/**
	 * During a drag each step fires a move, so dragging from 1 to 3 gives moves 1→2 and 2→3 and
	 * leaves lastColumn at 3.
	 */
	@Override
	public void columnMoved(TableColumnModelEvent e) {
		super.columnMoved(e);
		lastColumn = e.getToIndex();
	}

	public void addHeaderListener() {
		// Only whole columns can be selected, which deleteColumn relies on through
		// getSelectedColumn.
		this.setRowSelectionAllowed(false);
		this.setColumnSelectionAllowed(true);
		getTableHeader().addMouseListener(new MouseListener() {
			public void mousePressed(MouseEvent e) {
				JTableHeader h = (JTableHeader) e.getSource();
				pressedColumn = h.columnAtPoint(e.getPoint());
				if (pressedColumn < 0) {
					return;
				}
				lastColumn = pressedColumn;
				setColumnSelectionInterval(pressedColumn, pressedColumn);
				pressedColumnName = getColumnName(pressedColumn);
			}

			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() > 1 && ((JTableHeader) e.getSource()).columnAtPoint(e.getPoint()) >= 0) {
					JTableHeader h = (JTableHeader) e.getSource();
					int pointedCol = h.columnAtPoint(e.getPoint());
					// Double-clicks outside all columns (index -1) are skipped above, as
					// getColumnName does not accept them.
					String clickedCol = getColumnName(pointedCol);

					// Removes the header's suffix to get the mapping name; the suffix decides
					// whether the computed or the formula lookup is used.
					String colName = QBEHeaderRenderer.getColName(clickedCol);

					if (clickedCol.endsWith(QBEHeaderRenderer.COMPUTED)) {
						PsqlSelColumn selCol = QueryBuilderImpl.getColumnByMappingName(query, colName, 2);
						((QueryEditorFrame) parentFrame).editComputedDialog(selCol);
					} else if (clickedCol.endsWith(QBEHeaderRenderer.FORMULA)) {
						PsqlSelColumn selCol = QueryBuilderImpl.getColumnByMappingName(query, colName, 3);
						((QueryEditorFrame) parentFrame).editFormulaFieldDialog(selCol);
					}
				}

				if (columnChangeListener != null) {
					columnChangeListener.notifySelectColumn(getSelectedColumnCount() > 0);
				}
			}

			public void mouseEntered(MouseEvent e) {
			}

			public void mouseExited(MouseEvent e) {
			}

			// Applies a finished drag to the query itself; for example, pressing column 0 and
			// dropping it at 2 calls moveSelColumn with 0 and 2.
			public void mouseReleased(MouseEvent e) {
				if (pressedColumn < 0 || pressedColumn == lastColumn) {
					return;
				}
				QueryBuilderImpl.moveSelColumn((RptPsqlQuery) query, QBEHeaderRenderer.getColName(pressedColumnName), QBEHeaderRenderer.getColType(pressedColumnName), pressedColumn, lastColumn);
			}
		});
		this.getSelectionModel().addListSelectionListener(this);
	}

	private void createModel() {
		this.qbeModel = new QBETableModel(query);
		this.setModel(qbeModel);
	}

	/**
	 * The model must exist before initTableAtt applies the renderers to its columns, and initQBE
	 * must fill criteria before putQBEToTable reads it.
	 */
	public void initTable() {
		createModel();
		initTableAtt();
		initQBE();
		putQBEToTable();
	}

	public void addQbe(QBEInfo info) {
		criteria.put(info.getColMappingName(), info);
	}

	/**
	 * The tableName argument is used as the column mapping name key; type is used only when a new
	 * entry is created, and the value is recorded at row pos.
	 */
	public QBEInfo addQbeCriterion(String tableName, int type, int pos, String value) {

		QBEInfo info = (QBEInfo) criteria.get(tableName);
		if (info == null) {
			info = new QBEInfo(tableName, type);
			addQbe(info);
		}
		info.addCriterion(pos, value);
		return info;
	}

	/**
	 * The array follows Hashtable enumeration order, not the table's column order.
	 */
	public QBEInfo[] getQbes() {
		QBEInfo[] qbes = new QBEInfo[criteria.size()];
		Enumeration e = criteria.elements();
		int n = 0;
		while (e.hasMoreElements()) {
			QBEInfo info = (QBEInfo) e.nextElement();
			qbes[n++] = info;
		}
		return qbes;
	}

	public void initQBE() {
		Vector selCols = query.getSelColsVector();
		for (int i = 0; i < selCols.size(); i++) {
			PsqlSelColumn selCol = (PsqlSelColumn) selCols.elementAt(i);

			int columnType = QueryBuilderImpl.getColumnType(selCol);
			String columnName = selCol.getMappingName();
			Vector conditionsVec = selCol.getConditionsVector();
			for (int j = 0; j < conditionsVec.size(); j++) {
				String condition = (String) conditionsVec.elementAt(j);
				// The row index j is the condition's position in the column's vector; null or
				// blank conditions are stored as an empty string.
				if (condition == null || condition.trim().equals("")) {
					addQbeCriterion(columnName, columnType, j, "");
				} else {
					addQbeCriterion(columnName, columnType, j, condition);
				}
			}
		}
	}

	/**
	 * Each entry goes to the first column whose header, with its suffix removed, equals its
	 * mapping name; entries with no such column are skipped.
	 */
	public void putQBEToTable() {
		qbes = getQbes();
		for (int i = 0; i < qbes.length; i++) {
			String columnName = qbes[i].getColMappingName();
			int col = -1;
			for (int m = 0; m < getColumnCount(); m++) {
				if (QBEHeaderRenderer.getColName(getColumnName(m)).equals(columnName)) {
					col = m;
					break;
				}
			}
			if (col != -1) {
				Hashtable criterions = qbes[i].getCriteria();
				Enumeration e = criterions.keys();
				int n = 0;
				while (e.hasMoreElements()) {
					Integer rowI = (Integer) e.nextElement();
					String critValue = (String) criterions.get(rowI);
					// Blank values are not written, so those cells keep whatever the model holds.
					if (critValue != null && !critValue.trim().equals(""))
						setValueAt(critValue, rowI, col);
					n++;
				}
			}
		}
	}

	public void addMenuItemListener(MenuItemListener listener) {
		this.menuItemListener = listener;
	}

	public boolean isModified() {
		return isModified;
	}

	public void setModified(boolean modified) {
		isModified = modified;
	}

	// add or remove field
	@Override
	public void setQBEValues(String tableName, String fieldName, boolean isAdd) {
		if (isAdd) {
			addTableField(tableName, fieldName);
		} else {
			removeColumn(tableName, fieldName);
		}

		// After the change, the menu items are enabled only if at least one column remains.
		if (menuItemListener != null) {
			if (getColumnCount() > 0) {
				menuItemListener.setMeuItemStatus(true);
			} else {
				menuItemListener.setMeuItemStatus(false);
			}
		}
	}

	public void addTableField(String tableName, String fieldName) {
		// Regular tables first add the field to the query, and the header is added only if the
		// builder accepts it; computed and formula pseudo-tables add the header without touching
		// the query here.
		if (!tableName.equals(QBEHeaderRenderer.COMPUTED) && !tableName.equals(QBEHeaderRenderer.FORMULA)) {
			boolean canAdd = QueryBuilderImpl.addSelColumnToTable((RptPsqlQuery) query, tableName, fieldName);
			if (canAdd) {
				qbeModel.addColumn(QBEHeaderRenderer.getColNameWithExt(tableName, fieldName));
			}
			qbeModel.setPsqlQuery(query);
		} else {
			qbeModel.addColumn(QBEHeaderRenderer.getColNameWithExt(tableName, fieldName));
		}
		setRenderer();
	}

	/**
	 * Removes at most one column and returns right after it; an exact header match removes by the
	 * field name and header type.
	 */
	public void removeColumn(String tableName, String fieldName) {
		String col0Init = QBEHeaderRenderer.getColNameWithExt(tableName, fieldName);
		// Computed once up front so the prefix fallback cannot fire on an earlier column whose
		// header begins with fieldName while an exact match sits further right.
		boolean exactExists = hasColumnNamed(col0Init);
		for (int i = 0; i < qbeModel.getColumnCount(); i++) {
			String columnName = getColumnName(i);

			if (columnName.equals(col0Init)) {
				qbeModel.removeColumn(col0Init);
				QueryBuilderImpl.removeSelColumn((RptPsqlQuery) query, fieldName, QBEHeaderRenderer.getColType(col0Init));
				qbeModel.setPsqlQuery(query);
				setRenderer();
				sizeColumnsToFit(-1);
				isModified = true;
				return;
			} else {
				// Fallback match by prefix, used only when no header matches exactly: the first
				// column whose header begins with fieldName is removed.
				if (columnName.startsWith(fieldName) && !exactExists) {
					qbeModel.removeColumn(columnName);
					QueryBuilderImpl.removeSelColumn((RptPsqlQuery) query, QBEHeaderRenderer.getColName(columnName), QBEHeaderRenderer.getColType(columnName));
					qbeModel.setPsqlQuery(query);
					setRenderer();
					sizeColumnsToFit(-1);
					isModified = true;
					return;
				}
			}
		}
	}

	private boolean hasColumnNamed(String name) {
		for (int m = 0; m < getColumnCount(); m++) {
			if (getColumnName(m).equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the selected column from both the model and the query; nothing happens when no
	 * column is selected.
	 */
	public void deleteColumn(Hashtable allComputeds, Hashtable unHandledColumn) {
		int selectedCol = getSelectedColumn();
		if (selectedCol >= 0) {
			String fullPopedColumn = getColumnName(selectedCol);
			String popedColumn = fullPopedColumn;
			// 1 marks a computed column
			int columnType = 0;
			if (fullPopedColumn.endsWith(QBEHeaderRenderer.COMPUTED)) {
				popedColumn = fullPopedColumn.substring(0, fullPopedColumn.indexOf(QBEHeaderRenderer.COMPUTED));
				columnType = 1;
			} else if (fullPopedColumn.endsWith(QBEHeaderRenderer.FORMULA)) {
				popedColumn = fullPopedColumn.substring(0, fullPopedColumn.indexOf(QBEHeaderRenderer.FORMULA));
			}

			// Looked up before removal, because removing the column from the query drops the data
			// this lookup needs.
			String popedTable = QueryBuilderImpl.getTableMappingNameByColMappingName(query, popedColumn, QBEHeaderRenderer.getColType(fullPopedColumn));

			qbeModel.removeColumn(fullPopedColumn);
			// The size is compared after removal to learn whether the query really lost a column.
			int before = query.getSelColsVector().size();
			QueryBuilderImpl.removeSelColumn((RptPsqlQuery) query, popedColumn, QBEHeaderRenderer.getColType(fullPopedColumn));

			// Only a computed column that was actually removed is recorded in unHandledColumn and
			// dropped from allComputeds, both under the upper-case name.
			if (columnType != 0 && before != query.getSelColsVector().size()) {
				unHandledColumn.put(popedColumn.toUpperCase(), "S");
				allComputeds.remove(popedColumn.toUpperCase());
			}

			qbeModel.setPsqlQuery(query);
			setRenderer();
			sizeColumnsToFit(-1);
			// Tells the table view to uncheck the field, unless no owning table was found.
			if (tableChangeListener != null && popedTable != null) {
				tableChangeListener.setColumnValue(popedTable, fullPopedColumn, false);
			}
		}
	}

	/**
	 * Criteria must be rebuilt from the cells first; otherwise the builder would get the loaded or
	 * previously built values.
	 */
	public void createQBE() {
		buildQBECondition();
		QueryBuilderImpl.builderQBEConditions(getQbes(), query);
	}

	/**
	 * Clears criteria and rebuilds it from every cell, so each row index becomes a criterion
	 * position, null cells included; a table with no rows yields no entries.
	 */
	public void buildQBECondition() {
		criteria.clear();
		for (int column = 0; column < getColumnCount(); column++) {
			String columnName = getColumnName(column);
			QBEInfo qbeInfo0 = null;
			for (int row = 0; row < getRowCount(); row++) {
				String value = (String) getValueAt(row, column);
				// Each cell value is cast to String, so the model must hold only strings or nulls.
				qbeInfo0 = addQbeCriterion(QBEHeaderRenderer.getColName(columnName), QBEHeaderRenderer.getColType(columnName), row, value);
			}
			if (qbeInfo0 != null) {
				addQbe(qbeInfo0);
			}
		}
	}

	@Override
	public void changeQBEHeader(String table, String orgfield, String newfield) {
		for (int column = 0; column < getColumnCount(); column++) {
			if (getColumnName(column).equals(QBEHeaderRenderer.getColNameWithExt(table, orgfield))) {
				qbeModel.removeColumn(getColumnName(column));
				qbeModel.insertColumn(QBEHeaderRenderer.getColNameWithExt(table, newfield), column);
				setRenderer();
				return;
			}
		}
	}

	public boolean isHaveColumn() {
		return qbeModel.getColumnCount() > 0;
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (this.columnChangeListener != null) {
			this.columnChangeListener.notifySelectColumn(this.getSelectedColumnCount() > 0);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (enabled) {
			this.setBackground(SystemColor.text);
			this.setColumnSelectionAllowed(true);
			this.getTableHeader().setResizingAllowed(true);
			this.getTableHeader().setReorderingAllowed(true);
		} else {
			this.setBackground(SystemColor.control);
			this.setColumnSelectionAllowed(false);
			this.getTableHeader().setResizingAllowed(false);
			this.getTableHeader().setReorderingAllowed(false);
		}
	}

	/**
	 * Reads the criteria map rather than the cells, so it reflects the last load or build; it
	 * returns true at the first non-empty value.
	 */
	public boolean hasQbes() {
		QBEInfo[] qbesArray = getQbes();
		for (int m = 0; m < qbesArray.length; m++) {
			Enumeration criteras0 = qbesArray[m].getCriteria().elements();
			while (criteras0.hasMoreElements()) {
				String elementStr = criteras0.nextElement().toString();
				if (elementStr == null || elementStr.length() <= 0) {
					continue;
				}
				return true;
			}
		}
		return false;
	}
}
