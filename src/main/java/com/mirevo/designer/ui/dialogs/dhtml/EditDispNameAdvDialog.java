/*
 * Shows, for each data container of a report data set, the resources the container uses, with
 * their display names and their sort, filter, go, search and per-group sort flags, and writes the
 * result back to the data set as column attributes. The constructor keeps only section, table,
 * chart-platform and crosstab containers. It builds one cached table model per container, keyed by
 * display or instance name, and shows the first one. A combo box swaps the table between these
 * models. The shared fields currentContainer, groupNames and the two mapping-name lists are read
 * by the can* checks, the column setup and the header renderers, so each switch resets them. OK
 * commits any open edit, and finish then replaces every listed container's attributes with one
 * attribute per table row.
 */
package com.mirevo.designer.ui.dialogs.dhtml;

import com.mirevo.designer.convert.DataResourceCachedManager;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import guitools.swing.component.sortcomponent.AutoSortTableModel;
import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jet.report.JetRptCTCrossTab;
import jet.report.JetRptColAttr;
import jet.report.JetRptColGrpOption;
import jet.report.JetRptColGrpOptionList;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartComponent;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;

public class EditDispNameAdvDialog extends CommonContainer implements ActionListener {
	/**
	 * The first seven positions match CHECK through SEARCH. modelFor appends one "Sort in Group"
	 * column per group after SEARCH, so a row holds 7 plus the group count cells.
	 */
	final String[] columnNames = { "", "Resource Name", "Display Name", "Sort", "Filter", "Go", "Search" };
	public final static int CHECK = 0;
	public final static int RESNAME = 1;
	public final static int DISPNAME = 2;
	public final static int SORT = 3;
	public final static int FILTER = 4;
	public final static int DRILL = 5;
	public final static int SEARCH = 6;
	/**
	 * This is the preferred pixel width of each flag column. Search gets DEFAULTWIDTH + 15, and
	 * configureColumns subtracts these fixed widths before splitting the rest between the two name
	 * columns.
	 */
	public final static int DEFAULTWIDTH = 50;

	private JTable table = null;
	private JetRptDataSet dataSet = null;

	/**
	 * Holds the containers kept after the constructor's type filter. If none remain, OK is
	 * disabled and an empty pane is shown.
	 */
	private Vector containers = null;

	protected JButton btnOK, btnCancel, btnUp, btnDown;
	/**
	 * The container whose rows are shown. canSort, canDrill, canSearch and the header renderer
	 * read it, and fillRows swaps it while building another container's rows.
	 */
	private JetRptDataContainer currentContainer = null;
	protected JPanel dataPanel;
	protected JComboBox boxChooseContainer;
	private boolean confirmed = false;
	protected AutoSortTableModel tableModel;
	protected TableColumnModel colModel;
	/**
	 * modelFor, fillRows, createTable, the combo listener and finish each reassign this to the
	 * group list of the container they handle. configureColumns and the header click handler
	 * expect it to name the shown container's groups.
	 */
	private Vector groupNames = new Vector();

	protected JScrollPane scrollPane;
	/**
	 * These three tables share the key from containerKey, so a combo item's text finds the
	 * container, its model and its group names.
	 */
	protected Hashtable nameToContainer;
	protected Hashtable nameToModel;
	protected Hashtable nameToGrpNames;
	/**
	 * Holds the data-set-wide attributes keyed by resource name and is used only to pick each
	 * row's display name. Per-container flag values come from a separate local table in fillRows.
	 */
	private Hashtable attrsByName;
	/**
	 * Holds the mapping names used by one container's sort setup and browser expressions.
	 * loadMappingNames refills both lists, and the can* methods test membership in them.
	 */
	private Vector sortMappingNames = new Vector();
	private Vector filterMappingNames = new Vector();

	public EditDispNameAdvDialog(Container parent, JetRptDataSet rptDataSet, Hashtable attrsByName) {
		this(parent, rptDataSet, attrsByName, null);
	}

	public EditDispNameAdvDialog(Container parent, JetRptDataSet rptDataSet, Hashtable attrsByName, JetRptDataContainer container) {
		super(parent);
		initControls();
		// With no data set, OK is disabled and an empty scroll pane is added, so the dialog still
		// opens but changes nothing.
		dataSet = rptDataSet != null ? rptDataSet : DesignerWrapAPI.getRptDataSetByRptObject(container);
		this.attrsByName = attrsByName;
		if (dataSet == null) {
			btnOK.setEnabled(false);
			dataPanel.add(new JScrollPane(), BorderLayout.CENTER);
		} else {
			if (container == null) {
				containers = ObjectLogicFactory.getDataSetLogic().getAllDataContainers(dataSet);
			} else {
				containers = new Vector(1);
				containers.add(container);
			}
			// Removal goes through the iterator, so the vector can shrink while the loop walks it.
			for (Iterator iterator = containers.iterator(); iterator.hasNext();) {
				JetRptDataContainer dataContainer = (JetRptDataContainer) iterator.next();
				if (dataContainer instanceof JetRptSectionObject || dataContainer instanceof JetRptNewTable
						|| dataContainer instanceof JetRptChartPlatform || dataContainer instanceof JetRptCTCrossTab) {
					continue;
				}
				iterator.remove();
			}

			if (containers.size() == 0) {
				btnOK.setEnabled(false);
				dataPanel.add(new JScrollPane(), BorderLayout.CENTER);
			} else {
				currentContainer = (JetRptDataContainer) containers.firstElement();
				// When the caller passes no table, it is built from the data set's attributes. If
				// the data set has no display names it stays empty, and every row then shows its
				// mapping name.
				if (this.attrsByName == null) {
					this.attrsByName = new Hashtable();
					if (dataSet.hasDisplayName()) {
						for (JetRptColAttr attr : (Vector<JetRptColAttr>) dataSet.getResourceAttrs()) {
							this.attrsByName.put(attr.resourceName.get(), attr);
						}
					}
				}

				// addItem must run before setupTable, because createTable and populateComboBox
				// read the name tables it fills.
				addItem(containers);
				setupTable();
				boxChooseContainer.setSelectedItem(containerKey(currentContainer));
			}
		}
		simpleContainer.showDialog();
	}

	/**
	 * Replaces both lists with the given container's names. fillRows calls this for each container
	 * it builds and does not restore the lists, which is why populateComboBox and the combo
	 * listener reload them for the shown container.
	 */
	private void loadMappingNames(JetRptDataContainer container) {
		DataContainerLogic dataContainerLogic = ObjectLogicFactory.getDataContainerLogic();
		sortMappingNames.clear();
		List usedMappingNamesInSortContainer = dataContainerLogic.getUsedMappingNamesInSortContainer(container);
		sortMappingNames.addAll(usedMappingNamesInSortContainer);

		filterMappingNames.clear();
		List usedMappingNamesInBrowserIExpression = dataContainerLogic.getUsedMappingNamesInBrowserIExpression(container);
		filterMappingNames.addAll(usedMappingNamesInBrowserIExpression);
	}

	/**
	 * Sorting is refused for crosstabs, chart components and names already used in the container's
	 * sort setup. canFilter only checks the filter list, canDrill also refuses crosstabs, and
	 * canSearch refuses both types, matching the header columns 3, 5 and 6 that the renderer
	 * disables.
	 */
	private boolean canSort(String mappingName) {
		if (currentContainer instanceof JetRptCTCrossTab || currentContainer instanceof JetRptChartComponent
				|| sortMappingNames.indexOf(mappingName) != -1)
			return false;
		return true;
	}

	private boolean canFilter(String mappingName) {
		if (filterMappingNames.indexOf(mappingName) != -1)
			return false;
		return true;
	}

	private boolean canDrill(String mappingName) {
		if (currentContainer instanceof JetRptCTCrossTab || filterMappingNames.indexOf(mappingName) != -1)
			return false;
		return true;
	}

	private boolean canSearch(String mappingName) {
		if (currentContainer instanceof JetRptCTCrossTab || currentContainer instanceof JetRptChartComponent
				|| filterMappingNames.indexOf(mappingName) != -1)
			return false;
		return true;
	}

	private Vector collectGroupNames(JetRptDataContainer container) {
		Vector panels = new Vector();
		Vector result = new Vector();

		// Every group panel below the container is collected. Empty groupBy values are dropped,
		// while duplicates are kept, and each kept value becomes one "Sort in Group" column.
		ObjectLogicFactory.getBasicComponentLogic().getAllPosterityComponentByClass(container, JetRptGroupPanel.class, panels);
		for (Object o : panels) {
			if (o instanceof JetRptGroupPanel) {
				if (!((JetRptGroupPanel) o).groupBy.get().equals(""))
					result.add(((JetRptGroupPanel) o).groupBy.get());
			}
		}
		return result;
	}

	/**
	 * Builds the name lookup tables for the given containers, keyed by display name
	 * or, if that is empty, by instance name
	 */
	private void addItem(Vector vector) {
		nameToContainer = new Hashtable();
		nameToModel = new Hashtable();
		nameToGrpNames = new Hashtable();
		Object object = null;
		for (JetRptDataContainer container : (Vector<JetRptDataContainer>) vector) {
			String containerName = containerKey(container);
			// The group names and the container are stored before modelFor runs, because modelFor
			// reads nameToGrpNames and fillRows reads nameToContainer under this key.
			nameToGrpNames.put(containerName, collectGroupNames(container));
			nameToContainer.put(containerName, container);
			nameToModel.put(containerName, modelFor(containerName));
		}
	}

	/**
	 * Returns the cached model for the key, or builds one with the seven fixed columns, one column
	 * per group and rows from fillRows. As a side effect it sets groupNames. For example, groups
	 * Region and Year give columns 7 and 8, "Sort in Group Region" and "Sort in Group Year".
	 */
	private AutoSortTableModel modelFor(String containerName) {
		AutoSortTableModel tableModel = (AutoSortTableModel) nameToModel.get(containerName);
		if (tableModel == null) {
			tableModel = new AutoSortTableModel();

			for (int i = 0; i < columnNames.length; i++) {
				tableModel.addColumn(columnNames[i]);
			}

			groupNames = (Vector) nameToGrpNames.get(containerName);
			if (groupNames != null) {
				for (int i = 0; i < groupNames.size(); i++) {
					tableModel.addColumn("Sort in Group " + (String) groupNames.elementAt(i));
				}
			}

			fillRows(tableModel, containerName);
		}

		return tableModel;
	}

	/**
	 * For formulas only fieldType counts: the three listed negative codes or a JDBC character type
	 * match, and paramType is ignored. Otherwise equal codes match, or else codes from the same
	 * family match. For example, a DECIMAL param with a DOUBLE field is true through the numeric
	 * case. A DATE param with a TIMESTAMP field is false, since there is no DATE case, while a
	 * TIMESTAMP param accepts DATE or TIME.
	 */
	public boolean isMatch(int paramType, int fieldType, boolean isFormula) {
		if (isFormula) {
			if (fieldType == -8 || fieldType == -9 || fieldType == -10
					|| fieldType == Types.CHAR || fieldType == Types.VARCHAR || fieldType == Types.LONGVARCHAR)
				return true;
		} else {
			if (paramType == fieldType)
				return true;
			switch (paramType) {
			case Types.NUMERIC:
			case Types.DECIMAL:
			case Types.FLOAT:
			case Types.REAL:
			case Types.DOUBLE:
				if (fieldType == Types.FLOAT || fieldType == Types.REAL || fieldType == Types.DECIMAL || fieldType == Types.DOUBLE || fieldType == Types.NUMERIC)
					return true;
				return false;
			case Types.LONGVARBINARY:
			case Types.VARBINARY:
			case Types.BINARY:
				if (fieldType == Types.VARBINARY || fieldType == Types.LONGVARBINARY || fieldType == Types.BINARY)
					return true;
				return false;
			case Types.TIMESTAMP:
				if (fieldType == Types.DATE || fieldType == Types.TIME)
					return true;
				return false;
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.ARRAY:
			case Types.BLOB:
			case Types.CLOB:
				if (fieldType == Types.CHAR || fieldType == Types.VARCHAR || fieldType == Types.LONGVARCHAR || fieldType == Types.ARRAY || fieldType == Types.BLOB || fieldType == Types.CLOB)
					return true;
				return false;
			case Types.INTEGER:
			case Types.SMALLINT:
			case Types.BIGINT:
			case Types.TINYINT:
				if (fieldType == Types.BIGINT || fieldType == Types.SMALLINT || fieldType == Types.TINYINT || fieldType == Types.INTEGER)
					return true;
				return false;
			}
			return false;
		}
		return false;
	}

	/**
	 * The list starts with an empty entry. It then gets the names of cached formulas that pass
	 * isMatch in formula mode, and the query fields whose SQL type matches sqltype. Entries that
	 * are not JetUQueryField are skipped, and a null formula cache counts as empty.
	 */
	public Vector getFomulasForEditor(JetUQueriable queriable, int sqltype) {
		Vector formulas;
		Object object;
		Vector fields;
		Vector result = new Vector();
		result.add("");
		formulas = DataResourceCachedManager.getManager().getCacheFormulaeToQuery(queriable);
		if (formulas == null) {
			formulas = new Vector();
		}
		object = null;
		int size;
		size = formulas.size();
		if (size > 0) {
			for (int i = 0; i < size; i++) {
				JetUFormula formula = (JetUFormula) formulas.elementAt(i);
				if (isMatch(sqltype, formula.getSqlType(), true))
					result.add(formula.name.get());
			}

		}
		fields = queriable.getFields();
		int fieldCount;
		fieldCount = fields.size();
		for (int j = 0; j < fieldCount; j++)
			if (fields.elementAt(j) instanceof JetUQueryField) {
				JetUQueryField field = (JetUQueryField) fields.elementAt(j);
				if (isMatch(sqltype, field.getSqlType(), false))
					result.add(field.name.get());
			}
		result = DesignerWrapAPI.getSortVector(result);
		return result;
	}

	private void fillRows(AutoSortTableModel tableModel, String containerName) {
		JetRptDataContainer container = (JetRptDataContainer) nameToContainer.get(containerName);
		// currentContainer is swapped because the can* checks read it, and it is restored at the
		// end. The mapping lists loaded below are left pointing at this container.
		JetRptDataContainer previous = currentContainer;
		currentContainer = container;
		loadMappingNames(container);
		groupNames = (Vector) nameToGrpNames.get(containerName);
		// This local table shadows the field. It holds the container's own attributes and supplies
		// the flag values, while this.attrsByName only supplies the display name.
		Hashtable attrsByName = new Hashtable();
		if (dataSet.hasDisplayName(container)) {
			for (JetRptColAttr attr : (Vector<JetRptColAttr>) dataSet.getResourceAttrs(container)) {
				attrsByName.put(attr.resourceName.get(), attr);
			}
		}
		Object object = null;
		// Hashtable enumeration order is unspecified, so rows arrive in no fixed order. setupTable
		// and the combo listener sort by resource name afterwards.
		Enumeration enumeration = getResourcesFor(container).keys();
		while (enumeration.hasMoreElements()) {
			String mappingName = enumeration.nextElement().toString();
			Object[] rowValues = new Object[7 + groupNames.size()];

			// The hidden column 0 is always true.
			rowValues[0] = new Boolean(true);
			rowValues[1] = mappingName;

			// The display name defaults to the mapping name. A matching data-set attribute
			// replaces it with its plain display name, or with the formula name from
			// getChangeByObject, in which case the property is marked as formulaed.
			ObjProperty pro = new ObjProperty("Fs", false);
			pro.setValue(mappingName);
			pro.getDesc().setPropType(1);

			if (this.attrsByName.size() > 0) {
				JetRptColAttr attr = (JetRptColAttr) this.attrsByName.get(mappingName);
				if (attr != null) {
					if (attr.displayName.getChangeByObject() == null) {
						pro.setValue(attr.displayName.get());
					} else {
						pro.getDesc().setFormulaed(true);
						pro.setValue((String) attr.displayName.getChangeByObject());
					}
				}
			}

			rowValues[2] = pro;

			// the option columns stay empty for rows without a display name
			if (!pro.getValue().equals("") || pro.getDesc().isFormulaed()) {
				// If the container has an attribute for this name, each allowed flag copies its
				// value. Without one, each allowed flag defaults to true. Disallowed flags stay
				// null: they render as disabled unchecked boxes, the header toggle skips them, and
				// finish leaves them unset.
				JetRptColAttr attr = (JetRptColAttr) attrsByName.get(mappingName);
				if (attr != null) {
					if (canSort(mappingName))
						rowValues[3] = new Boolean(attr.sort.get());
					if (canFilter(mappingName))
						rowValues[4] = new Boolean(attr.filter.get());
					if (canDrill(mappingName))
						rowValues[5] = new Boolean(attr.drill.get());
					if (canSearch(mappingName))
						rowValues[6] = new Boolean(attr.search.get());
					// Group cells start at SEARCH + 1 = 7. With two groups, i runs from 7 to 8 and
					// reads groupNames entries 0 and 1.
					for (int i = SEARCH + 1; i <= SEARCH + groupNames.size(); i++) {
						rowValues[i] = new Boolean(attr.isSortOnGroup((String) groupNames.elementAt(i - SEARCH - 1)));
					}
				} else {
					if (canSort(mappingName))
						rowValues[3] = new Boolean(true);
					if (canFilter(mappingName))
						rowValues[4] = new Boolean(true);
					if (canDrill(mappingName))
						rowValues[5] = new Boolean(true);
					if (canSearch(mappingName))
						rowValues[6] = new Boolean(true);
					for (int i = SEARCH + 1; i <= SEARCH + groupNames.size(); i++) {
						rowValues[i] = new Boolean(true);
					}
				}
			}

			tableModel.addRow(rowValues);
		}
		currentContainer = previous;
	}

	/**
	 * Configure the columns' renderers, editors and preferred widths
	 */
	private void configureColumns() {
		// Guards against a table with no columns, since every column lookup below would fail.
		if (table.getColumnCount() == 0)
			return;
		TableColumn col = table.getColumnModel().getColumn(0);
		col.setHeaderRenderer(new ColHeaderRender());
		col.setHeaderValue("");
		if (col.getCellEditor() == null) {
			col.setCellEditor(new CheckBoxEditor());
		}

		if (col.getCellRenderer() == null) {
			col.setCellRenderer(new CheckBoxRenderer());
		}

		// Column 0 has zero width, which hides the always-true flag, although the header click
		// handler still accepts it.
		col.setMinWidth(0);
		col.setMaxWidth(0);
		col.setPreferredWidth(0);

		// The two name columns share what is left. For example, a 600-pixel panel with one group
		// gives (600 - (4+1)*50 - 15)/2 = 167 pixels each. The 4 counts Sort, Filter, Go and
		// Search, and the 15 matches Search's extra width.
		table.getColumnModel().getColumn(RESNAME).setPreferredWidth((dataPanel.getWidth() - (DISPNAME + 2 + groupNames.size()) * DEFAULTWIDTH - 15) / 2);
		col = table.getColumnModel().getColumn(DISPNAME);
		col.setPreferredWidth((dataPanel.getWidth() - (DISPNAME + 2 + groupNames.size()) * DEFAULTWIDTH - 15) / 2);
		// Renderers and editors are only installed when absent. After setModel the table rebuilds
		// its columns, so they are installed again.
		if (col.getCellRenderer() == null) {

			col.setCellRenderer(new TextRenderer());
		}

		col = table.getColumnModel().getColumn(SORT);
		col.setHeaderRenderer(new ColHeaderRender());
		col.setHeaderValue("Sort");
		col.setPreferredWidth(DEFAULTWIDTH);

		if (col.getCellEditor() == null) {
			col.setCellEditor(new CheckBoxEditor());
		}

		if (col.getCellRenderer() == null) {
			col.setCellRenderer(new CheckBoxRenderer());
		}

		col = table.getColumnModel().getColumn(FILTER);
		col.setHeaderRenderer(new ColHeaderRender());
		col.setHeaderValue("Filter");
		col.setPreferredWidth(DEFAULTWIDTH);

		if (col.getCellEditor() == null) {
			col.setCellEditor(new CheckBoxEditor());
		}

		if (col.getCellRenderer() == null) {
			col.setCellRenderer(new CheckBoxRenderer());
		}

		col = table.getColumnModel().getColumn(DRILL);
		col.setHeaderRenderer(new ColHeaderRender());
		col.setHeaderValue("Go");
		col.setPreferredWidth(DEFAULTWIDTH);

		if (col.getCellEditor() == null) {
			col.setCellEditor(new CheckBoxEditor());
		}

		if (col.getCellRenderer() == null) {
			col.setCellRenderer(new CheckBoxRenderer());
		}
		col = table.getColumnModel().getColumn(SEARCH);
		col.setHeaderRenderer(new ColHeaderRender());
		col.setHeaderValue("Search");
		col.setPreferredWidth(DEFAULTWIDTH + 15);

		if (col.getCellEditor() == null) {
			col.setCellEditor(new CheckBoxEditor());
		}

		if (col.getCellRenderer() == null) {
			col.setCellRenderer(new CheckBoxRenderer());
		}

		// Group columns follow SEARCH in the order of groupNames, so groupNames must already be
		// the shown container's list.
		for (int i = 0; i < groupNames.size(); i++) {
			col = table.getColumnModel().getColumn(SEARCH + i + 1);
			col.setHeaderRenderer(new ColHeaderRender());
			col.setHeaderValue("Sort in Group " + (String) groupNames.elementAt(i));
			if (col.getCellEditor() == null) {
				col.setCellEditor(new CheckBoxEditor());
			}
			if (col.getCellRenderer() == null)
				col.setCellRenderer(new CheckBoxRenderer());
			col.setPreferredWidth(DEFAULTWIDTH);
		}
	}

	private String containerKey(JetRptDataContainer container) {
		// The key is the display name, or the instance name when the display name is null or
		// empty.
		String containerName = container.getDisplayName();
		if (containerName == null || containerName.equals(""))
			containerName = container.getInstName();
		return containerName;
	}

	/**
	 * Create the table to display.
	 */
	private void createTable() {
		tableModel = modelFor(containerKey(currentContainer));
		groupNames = (Vector) nameToGrpNames.get(containerKey(currentContainer));
		table = new JTable(tableModel) {
			private static final long serialVersionUID = -2844121677522717588L;

			// The resource-name and display-name columns are read-only. The flag columns are
			// editable, but CheckBoxEditor declines null cells. Header reordering is off, so view
			// indexes equal model indexes.
			public boolean isCellEditable(int rowIndex, int vColIndex) {
				if (vColIndex == 1 || vColIndex == 2)
					return false;
				else
					return true;
			}
		};

		table.setAutoscrolls(true);
		table.setRowSelectionAllowed(true);
		table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getTableHeader().setReorderingAllowed(false);

		configureColumns();

		JTableHeader header = table.getTableHeader();
		colModel = header.getColumnModel();

		header.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				// The header's view index equals the model index because reordering is off. A
				// click outside every column gives -1, which fails every test.
				int col = colModel.getColumnIndexAtX(e.getX());
				if (col == SORT || col == FILTER || col == DRILL || col == SEARCH || col == CHECK || (col > SEARCH && col <= SEARCH + groupNames.size())) {
					ColHeaderRender render = (ColHeaderRender) table.getColumnModel().getColumn(col).getHeaderRenderer();
					// changeStatus flips the header box, and every non-null cell in the column
					// takes the new state. For example, when every flag is checked the header
					// shows selected, so a click returns false and clears the column.
					Boolean check = new Boolean(render.changeStatus());
					for (int i = 0; i < tableModel.getRowCount(); i++) {
						if (tableModel.getValueAt(i, col) == null) {
							continue;
						}
						String mappingName = (String) tableModel.getValueAt(i, RESNAME);
						// Filter cells of names used in browser expressions are skipped even when
						// they are not null.
						if (col == FILTER && !canFilter(mappingName)) {
							continue;
						}
						tableModel.setValueAt(check, i, col);
					}
					// The data change plus the header repaint make each header renderer recompute
					// allChecked.
					tableModel.fireTableDataChanged();
				}
				table.getTableHeader().resizeAndRepaint();
			}
		});
	}

	private void populateComboBox() {
		// Items are added before the listener is registered, so the selection JComboBox makes when
		// its first item is added does not run the swap handler.
		Enumeration enumeration = nameToModel.keys();
		String s;
		while (enumeration.hasMoreElements()) {
			s = enumeration.nextElement().toString();
			boxChooseContainer.addItem(s);
		}
		boxChooseContainer.setSelectedItem(containerKey(currentContainer));
		boxChooseContainer.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					// Commits any pending edit into the old model before the model is swapped.
					stopTableEditing();
					tableModel = modelFor(boxChooseContainer.getSelectedItem().toString());

					// groupNames and currentContainer must be set before configureColumns, which
					// reads them for widths, group columns and header enabling. setModel rebuilds
					// the columns, which is why configureColumns runs again.
					groupNames = (Vector) nameToGrpNames.get(boxChooseContainer.getSelectedItem().toString());
					table.setModel(tableModel);
					currentContainer = (JetRptDataContainer) nameToContainer.get(boxChooseContainer.getSelectedItem().toString());
					configureColumns();
					// The mapping lists are reloaded because building the models in fillRows left
					// them holding another container's names.
					loadMappingNames((JetRptDataContainer) nameToContainer.get(boxChooseContainer.getSelectedItem().toString()));
					tableModel.sort(RESNAME, dataSet.isAlphabeticOrder.get());
				}
			}
		});

		// Loads the mapping lists for the first shown container, for the same reason as the
		// listener does.
		loadMappingNames((JetRptDataContainer) nameToContainer.get(boxChooseContainer.getSelectedItem().toString()));
	}

	/**
	 * Initialize all the controls
	 */

	private void initControls() {

		// The components are fetched by name from simpleContainer. This runs before the data set
		// is examined, so btnOK and dataPanel exist on the constructor's empty paths as well.
		btnOK = (JButton) simpleContainer.getElement("okBtn");
		btnOK.addActionListener(this);
		btnCancel = (JButton) simpleContainer.getElement("cancelBtn");
		btnCancel.addActionListener(this);

		boxChooseContainer = (JComboBox) simpleContainer.getElement("dataSetComboBox");
		dataPanel = (JPanel) simpleContainer.getElement("dataPanel");

		dataPanel.setLayout(new BorderLayout());
	}

	/**
	 * Create the table
	 */
	private void setupTable() {
		createTable();
		scrollPane = new JScrollPane();
		scrollPane.setViewportView(table);
		dataPanel.add(scrollPane, BorderLayout.CENTER);
		populateComboBox();
		// Applies the same initial sort the combo listener applies after each switch, passing the
		// data set's isAlphabeticOrder value.
		tableModel.sort(RESNAME, dataSet.isAlphabeticOrder.get());
	}

	/**
	 * Get the resources used by the container, keyed by mapping name
	 */
	private Hashtable getResourcesFor(JetRptDataContainer container) {
		// The keys are the DB mapping names followed by the formula names, so a formula name equal
		// to a mapping name replaces that entry. Hashtable rejects null values, so every name must
		// resolve through getResourceByName. fillRows reads only the keys.
		List mappingNames = ObjectLogicFactory.getDataContainerLogic().getUsedDBMappingNames(container, true, false);
		List ufmNames = ObjectLogicResourceAPI.getUFMNByDCLogic(container, false, false, false, false);
		Hashtable hashtable = new Hashtable();
		Object resourceEntity;
		for (int i = 0, j = mappingNames.size(); i < j; i++) {
			hashtable.put(mappingNames.get(i), dataSet.getResourceByName((String) mappingNames.get(i)));
		}
		for (int i = 0, j = ufmNames.size(); i < j; i++) {
			resourceEntity = dataSet.getResourceByName((String) ufmNames.get(i));
			if (resourceEntity instanceof JetUFormula
					&& ReportTools.getFormulaType(dataSet.getCurrentUniverse(), ((JetUFormula) resourceEntity).getDatabase().getResourceName(),
							(JetUFormula) resourceEntity) == 104) {

			}
			hashtable.put(ufmNames.get(i), resourceEntity);
		}
		return hashtable;
	}

	public void stopTableEditing() {
		// Commits an in-progress cell edit into the model through the editor's stopCellEditing. It
		// does nothing when there is no table or nothing is being edited.
		if (table == null || !table.isEditing())
			return;
		TableCellEditor ce = table.getColumnModel().getColumn(table.getEditingColumn()).getCellEditor();
		if (ce != null)
			ce.stopCellEditing();
	}

	public void actionPerformed(ActionEvent e) {
		Object object = e.getSource();
		// This runs before the source is checked, so a checkbox still being edited is stored
		// before finish reads the models.
		stopTableEditing();
		if (object == btnCancel) {
			simpleContainer.getDialog().dispose();
		} else if (object == btnOK) {
			confirmed = true;
			finish();
			simpleContainer.getDialog().dispose();
		}
	}

	/**
	 * This method is where the rows in the table must be stored
	 */
	public void finish() {
		// Each combo item's container loses its existing attributes and gets one new attribute per
		// row. Every listed container is rewritten, including ones never viewed, because addItem
		// built all the models.
		for (int i = 0; i < boxChooseContainer.getItemCount(); i++) {
			JetRptDataContainer container = (JetRptDataContainer) nameToContainer.get(boxChooseContainer.getItemAt(i));
			if (dataSet.hasDisplayName(container)) {
				Vector vAttrs = dataSet.getResourceAttrs(container);
				for (int k = 0; k < vAttrs.size(); k++) {
					JetRptColAttr attr = (JetRptColAttr) vAttrs.get(k);
					dataSet.removeResourceAttr(container, attr);
				}
			}
			DefaultTableModel model = (DefaultTableModel) nameToModel.get(boxChooseContainer.getItemAt(i));
			groupNames = (Vector) nameToGrpNames.get(boxChooseContainer.getItemAt(i));
			int rowCount = model.getRowCount();
			JetRptColAttr attr;
			Object object = null;
			for (int j = 0; j < rowCount; j++) {
				attr = new JetRptColAttr();
				object = model.getValueAt(j, RESNAME);
				// The resource name becomes both the attribute's resource name and its instance
				// name.
				attr.resourceName.set(object.toString());
				attr.setInstName(object.toString());

				ObjProperty pro = (ObjProperty) model.getValueAt(j, DISPNAME);
				// The formula link is kept only when the name resolves to a JetUFormula in the
				// current universe for the data source and query. The plain display value is set
				// either way.
				if (pro.getDesc().isFormulaed()) {
					JetUResourceEntity entity = dataSet.getCurrentUniverse().getResourceByName(dataSet.getDataSourceName(), dataSet.getQueryName(),
							pro.getValue());
					if (entity != null && entity instanceof JetUFormula)
						attr.displayName.setChangeByObject(pro.getValue());
				}

				attr.displayName.set(pro.getValue());

				// A non-Boolean, that is null, cell leaves the attribute's own default for that
				// flag.
				object = model.getValueAt(j, SORT);
				if (object instanceof Boolean) {
					attr.sort.set(((Boolean) object).booleanValue());
				}
				object = model.getValueAt(j, FILTER);
				if (object instanceof Boolean) {
					attr.filter.set(((Boolean) object).booleanValue());
				}
				object = model.getValueAt(j, DRILL);
				if (object instanceof Boolean) {
					attr.drill.set(((Boolean) object).booleanValue());
				}
				object = model.getValueAt(j, SEARCH);
				if (object instanceof Boolean) {
					attr.search.set(((Boolean) object).booleanValue());
				}
				// One option is created per group, in groupNames order, reading column SEARCH + 1
				// + index. Null cells leave sortOn at its default.
				JetRptColGrpOptionList list = new JetRptColGrpOptionList();
				for (int i1 = 0; i1 < groupNames.size(); i1++) {
					JetRptColGrpOption option = new JetRptColGrpOption();
					option.setGroupName((String) groupNames.get(i1));
					object = model.getValueAt(j, SEARCH + i1 + 1);
					if (object instanceof Boolean)
						option.setSortOn((Boolean) object);
					list.add(option);
				}
				attr.setGroupOptions(list);
				dataSet.addResourceAttr(container, attr);
			}
		}
	}

	public boolean isOK() {
		// True only after OK was pressed and finish has run.
		return confirmed;
	}

	private boolean allChecked(int columnIndex, JTable table) {
		// Non-Boolean cells are ignored, so a column without flags, or a table without rows,
		// counts as all checked.
		for (int i = 0, j = table.getModel().getRowCount(); i < j; i++) {
			if ((table.getValueAt(i, columnIndex) instanceof Boolean) && (!((Boolean) table.getValueAt(i, columnIndex)).booleanValue()))
				return false;
		}
		return true;
	}

	/**
	 * Render for the column's checkboxes
	 */
	class ColHeaderRender implements TableCellRenderer {
		/**
		 * configureColumns creates one instance per column. checked is recomputed from the cells
		 * on every paint.
		 */
		JCheckBox checkBox = new JCheckBox();
		boolean checked = true;

		public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int col) {
			this.checked = allChecked(col, table);
			checkBox.setText((String) val);
			checkBox.setSelected(checked);
			checkBox.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			checkBox.setBorderPainted(true);
			checkBox.setHorizontalTextPosition(SwingConstants.LEFT);
			checkBox.setHorizontalAlignment(SwingConstants.CENTER);
			// The box is disabled when the table has no rows. Columns 3 and 6 are also disabled
			// for crosstabs and chart components, and column 5 for crosstabs, matching canSort,
			// canSearch and canDrill.
			checkBox.setEnabled(table.getRowCount() > 0);
			switch (col) {
			case 0:

				break;
			case 1:

				break;
			case 2:

				break;
			case 3:
			case 6:
				if (currentContainer instanceof JetRptCTCrossTab || currentContainer instanceof JetRptChartComponent) {
					checkBox.setEnabled(false);
				}
				break;
			case 4:

				break;
			case 5:
				if (currentContainer instanceof JetRptCTCrossTab) {
					checkBox.setEnabled(false);
				}
				break;
			}
			return checkBox;
		}

		public boolean changeStatus() {
			// Flips the header box's current state and returns the new value, which the header
			// click handler writes to the whole column.
			checked = !checkBox.isSelected();
			checkBox.setSelected(checked);
			return checked;
		}
	}

	public class TextRenderer implements TableCellRenderer {
		JTextField tf = new JTextField();

		public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int col) {

			tf.setBackground(Color.white);
			tf.setBorder(null);
			// The cell value must be the ObjProperty that fillRows stores. It shows either the
			// plain display name or the formula name.
			tf.setText(((ObjProperty) val).getValue());
			return tf;
		}
	}

	/**
	 * Render for the checkboxes in the table
	 */
	class CheckBoxRenderer implements TableCellRenderer {
		JCheckBox checkBox = new JCheckBox();

		public Component getTableCellRendererComponent(JTable table, Object val, boolean isSelected, boolean hasFocus, int row, int col) {
			checkBox.setBackground(Color.WHITE);
			// A null cell marks a flag that doesn't apply, shown as a disabled unchecked box.
			if (val instanceof Boolean) {
				checkBox.setSelected(((Boolean) val).booleanValue());
				checkBox.setEnabled(true);
			} else {
				checkBox.setSelected(false);
				checkBox.setEnabled(false);
			}
			return checkBox;
		}
	}

	/**
	 * Editor for the checkboxes in the table
	 */
	class CheckBoxEditor extends DefaultCellEditor {
		private static final long serialVersionUID = -3061065095076825032L;

		public CheckBoxEditor() {
			super(new JCheckBox());
			this.editorComponent.setBackground(Color.WHITE);
			((JCheckBox) this.editorComponent).addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					table.getTableHeader().resizeAndRepaint();
				}
			});
		}

		public Component getTableCellEditorComponent(JTable table, Object val, boolean isSelected, int row, int column) {
			// Returning null for non-Boolean cells makes JTable's editCellAt start no edit, so
			// flags that don't apply can't be toggled.
			if (val instanceof Boolean) {
				this.delegate.setValue(val);
				return editorComponent;
			}
			return null;
		}
	}
}
