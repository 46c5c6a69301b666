/*
 * Lets the user edit a report's bursting schemas: a one-column table lists the schema names, and
 * the data set, data source and query boxes, the key mapping table and the recipient panel show
 * the schema picked in that table. The constructor works on duplicates of the given schemas, so
 * the report is only changed when OK removes the original schemas and adds every edited copy
 * through DesignerWrapAPI. currentSchema is the state the handlers share: a selection change first
 * writes the form back into it through validateAndSave, then points it at the new row and rebuilds
 * both mapping views. Setup builds the widgets, fills the boxes from currentSchema, creates the
 * mapping views and only then attaches listeners, so the initial selections trigger no handlers.
 */
package com.mirevo.designer.ui.dialogs.bursting;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.editor.CheckBoxEditor;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import jet.report.bursting.JetRptBurstingSchema;
import jet.reportLogic.objectInfo.bursting.BurstingRecipientSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectInfo.bursting.RecipientMappingIdentifier;
import jet.reportset.JetRptQueryDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;

/**
 * Wraps the form that CommonContainer builds in simpleContainer and is its own listener for the
 * buttons, the check box, the three combo boxes and the schema table selection, telling events
 * apart by their source.
 */
public class BurstingDialog extends CommonContainer implements ActionListener,
		ItemListener, ListSelectionListener {

	/********** Constants ****************/

	private final String DEFAULT_DATA_SOURCE_NAME = "Data Source 1";

	/********** Components ***************/

	/*----- Buttons ------*/

	private JButton okButton, cancelButton, newButton, removeButton;

	/*----- CheckBoxes ---*/

	private JCheckBox burstingReportCheckBox;

	/*---ComboBoxes------*/

	private JComboBox dataSetComboBox, dataSourceComboBox, queryComboBox;

	/*----- Miscellaneous ------*/

	private JDialog dialog = null;
	/**
	 * Both scroll panes come from the form; their viewport content is replaced each time a mapping
	 * view is rebuilt for another schema.
	 */
	private JScrollPane mappingRelationScrollPane, recipientMappingScrollPane;
	private MappingRelationTable mappingRelationTable = null;
	private RecipientMappingPanel recipientMappingPanel;

	/*----- Misc -----*/

	private BurstingSchema[] schemas; // all schemas
	/**
	 * Kept so that OK can remove exactly these schemas from the report before adding the edited
	 * set; null when the dialog was opened without schemas.
	 */
	private BurstingSchema[] originalSchemas; // schemas referenced by
	// report definition when dialog loaded
	private BurstingSchema currentSchema; // currently selected schema
	/**
	 * May be null; OK only notifies it when one was passed in.
	 */
	private ViewMediator viewMediator;

	private JPanel schemaPanel;
	private JTable schemaTable;
	private DefaultTableModel schemaTableModel;

	/**
	 * Starts from the report's state and then follows the check box; while false the schema table
	 * holds no rows and the loaders skip reading currentSchema.
	 */
	private boolean burstingReport;

	/**
	 * Turned off while the check box is toggled, because clearing the table rows fires
	 * valueChanged, and validateAndSave must not write the form into a schema then.
	 */
	private boolean validationEnabled = true;
	private static final String[] COLUMN_NAMES = { "Schema Name" };

	/*----------------------------------------------------------------------------------*/
	/****************************** Constructor ***********************************/
	/*----------------------------------------------------------------------------------*/

	public BurstingDialog(Container root, ViewMediator viewMediator) {
		// With no schemas, the other constructor creates one empty schema.
		this(root, null, viewMediator);
	}

	public BurstingDialog(Container root, BurstingSchema[] schemas,
			final ViewMediator viewMediator) {
		super(root);
		// The report's own references, used only when removing them on OK.
		originalSchemas = schemas;
		this.schemas = schemas;
		if (schemas != null && schemas.length > 0) {
			// The dialog edits copies, so Cancel leaves the report's own schemas as they were.
			this.schemas = new BurstingSchema[schemas.length];
			for (int i = 0; i < schemas.length; i++) {
				// Each entry is a duplicate, so Cancel or a failed OK leaves the report's schemas
				// untouched; the name is set again from the source afterwards.
				this.schemas[i] = (BurstingSchema) ((JetRptBurstingSchema) schemas[i]).dup();
				this.schemas[i].setName(schemas[i].getName());
			}
			// The first schema is the one the form shows at start, matching the first row that
			// refreshSchemaRows selects.
			currentSchema = this.schemas[0];
		} else {
			// A null or empty array gives one fresh schema, so schemas is never empty and row 0
			// can always be selected.
			currentSchema = new JetRptBurstingSchema();
			this.schemas = new BurstingSchema[] { currentSchema };
		}
		this.viewMediator = viewMediator;
		burstingReport = DesignerWrapAPI.isBurstingReport();
		initComponents();
		// Must follow initComponents, since the loaders fill the combo boxes it fetched; the query
		// box depends on the data source box being filled first.
		loadComboBoxes();
		// Reads the selected data set and query, so it must run after the combo boxes are loaded.
		createMappingRelationTable();
		createRecipientMappingPanel();
		initBurstingState();
		// Listeners are added last so that filling and selecting in the boxes above does not run
		// itemStateChanged.
		addListeners();
	}

	/*----------------------------------------------------------------------------------*/
	/****************************** Component Construction *************************/
	/*----------------------------------------------------------------------------------*/

	private void initComponents() {
		// Every widget is looked up by its element key in the form; the casts fail with
		// ClassCastException if the form holds another component type under a key.
		dialog = simpleContainer.getDialog();

		newButton = (JButton) simpleContainer.getElement("newBtn");
		removeButton = (JButton) simpleContainer.getElement("removeBtn");

		schemaPanel = (JPanel) simpleContainer.getElement("schemaPanel");
		schemaPanel.setLayout(new BorderLayout());
		// Needs removeButton already fetched, because refreshSchemaRows enables or disables it.
		createSchemaTable();
		JScrollPane schemaTableScrollPane = new JScrollPane(schemaTable);
		schemaPanel.add(schemaTableScrollPane, BorderLayout.CENTER);

		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");

		dataSetComboBox = (JComboBox) simpleContainer
				.getElement("burstingPanel.dataSetCbBox");

		dataSourceComboBox = (JComboBox) simpleContainer
				.getElement("burstingPanel.dataSourceCbBox");

		queryComboBox = (JComboBox) simpleContainer
				.getElement("burstingPanel.queryCbBox");
		queryComboBox.setFocusable(false);

		burstingReportCheckBox = (JCheckBox) simpleContainer
				.getElement("burstingReportCkBox");
		// Starts checked; initBurstingState clears it when the report is not a bursting report.
		burstingReportCheckBox.setSelected(true);

		mappingRelationScrollPane = (JScrollPane) simpleContainer
				.getElement("burstingPanel.mappingRelationSPanel");
		mappingRelationScrollPane.setBorder(BorderFactory.createEmptyBorder());

		recipientMappingScrollPane = (JScrollPane) simpleContainer
				.getElement("burstingPanel.recipientMappingSPanel");
		recipientMappingScrollPane.setBorder(BorderFactory.createEmptyBorder());
	}

	private void createSchemaTable() {
		schemaTableModel = new DefaultTableModel(COLUMN_NAMES, 0);

		schemaTable = new JTable(schemaTableModel);
		configureSchemaNameColumn();
		schemaTable.getTableHeader().setReorderingAllowed(false);
		schemaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Rows are filled before the selection listener is attached, so selecting the first row
		// here does not run valueChanged.
		refreshSchemaRows();
		schemaTable.getSelectionModel().addListSelectionListener(this);
	}

	/**
	 * Rebuilds the rows from schemas; when bursting is off the table is left empty and no row is
	 * selected.
	 */
	private void refreshSchemaRows() {
		int numRows = schemas.length;
		while (schemaTable.getRowCount() > 0) {
			schemaTableModel.removeRow(0);
		}
		if (burstingReport) {
			for (int row = 0; row < numRows; row++) {
				Vector v = new Vector(1);
				v.add(schemas[row].getName());
				schemaTableModel.addRow(v);
			}
			// Selects the first row, which exists because schemas is never empty.
			schemaTable.setRowSelectionInterval(0, 0);
		}
		// Remove is enabled only with two or more rows, so the last schema cannot be removed; one
		// row disables it.
		if (schemaTable.getRowCount() > 1) {
			removeButton.setEnabled(true);
		} else {
			removeButton.setEnabled(false);
		}
	}

	private void configureSchemaNameColumn() {
		TableColumn column = null;
		column = schemaTable.getColumnModel().getColumn(0);
		column.setHeaderValue(COLUMN_NAMES[0]);
		JTextField textField = new JTextField();
		textField.setBorder(null);
		// A single click starts editing, and the editor checks the new name for clashes when
		// editing stops.
		DefaultCellEditor cellEditor = new SchemaNameEditor(textField);
		cellEditor.setClickCountToStart(1);
		column.setCellEditor(cellEditor);
	}

	private void loadComboBoxes() {
		loadDataSetComboBox();
		loadDataSourceComboBox();
		loadQueryComboBox();
	}

	/**
	 * Only the used data sets that are JetRptQueryDataSet become items; any other kind is skipped.
	 */
	private void loadDataSetComboBox() {
		List dataSets = getUsedDataSets();
		if (dataSetComboBox.getItemCount() != 0) {
			// The listener is detached during clearing so removing items does not run
			// itemStateChanged; on the first load no listener is attached yet.
			dataSetComboBox.removeItemListener(this);
			dataSetComboBox.removeAllItems();
			dataSetComboBox.addItemListener(this);
		}
		for (int i = 0; i < dataSets.size(); i++) {
			if (dataSets.get(i) instanceof JetRptQueryDataSet) {
				JetRptQueryDataSet dataSet = (JetRptQueryDataSet) dataSets
						.get(i);
				dataSetComboBox.addItem(new DataSetComboBoxItem(dataSet));
			}
		}
		// Only the first bursting data set name of the schema is matched, by instance name; with
		// no names or no match the box keeps its current selection.
		if (burstingReport) {
			String[] dsNames = currentSchema.getBurstingDataSetNames();
			for (int i = 0; i < dataSetComboBox.getItemCount(); i++) {
				DataSetComboBoxItem deItem = (DataSetComboBoxItem) dataSetComboBox
						.getItemAt(i);
				if (dsNames.length > 0
						&& deItem.getItemInstanceValue().equals(dsNames[0])) {
					dataSetComboBox.setSelectedItem(deItem);
				}
			}
		}
	}

	private void loadDataSourceComboBox() {
		Vector dataSourceNames = getDatabaseNames();
		if (dataSourceComboBox.getItemCount() != 0) {
			dataSourceComboBox.removeItemListener(this);
			dataSourceComboBox.removeAllItems();
			dataSourceComboBox.addItemListener(this);
		}
		for (int i = 0; i < dataSourceNames.size(); i++) {
			// A database with an empty name is shown under the default label, and
			// getDataSourceName maps it back to the empty name by position.
			if ("".equals(dataSourceNames.get(i).toString())) {
				dataSourceComboBox.addItem(DEFAULT_DATA_SOURCE_NAME);
			} else {
				dataSourceComboBox.addItem(dataSourceNames.get(i));
			}
		}
		if (burstingReport) {
			String dsName = currentSchema.getBurstingRecipientSchema()
					.getDatasourceName();
			// The same mapping in reverse, so a schema whose data source name is empty selects the
			// default label.
			if ("".equals(dsName)) {
				dsName = DEFAULT_DATA_SOURCE_NAME;
			}
			dataSourceComboBox.setSelectedItem(dsName);
		}
	}

	private void loadQueryComboBox() {
		// The query list comes from the database that the data source box currently selects, so
		// that box must be loaded first.
		Vector queryNames = DesignerWrapAPI
				.getNonHDSQueryNames(findDatabase(getDataSourceName()));
		if (queryComboBox.getItemCount() != 0) {
			queryComboBox.removeItemListener(this);
			queryComboBox.removeAllItems();
			queryComboBox.addItemListener(this);
		}
		if (queryNames.size() == 0) {
			// An empty entry keeps one selectable item, so getSelectedQueriable can still call
			// toString on the selection.
			queryComboBox.addItem("");
		} else {
			for (int i = 0; i < queryNames.size(); i++) {
				queryComboBox.addItem(queryNames.get(i));
			}
		}
		if (burstingReport) {
			String queryName = currentSchema.getBurstingRecipientSchema()
					.getQueryName();
			// JComboBox ignores setSelectedItem for a value not in a non-editable list, so an
			// unknown query name leaves the current selection.
			queryComboBox.setSelectedItem(queryName);
		}
	}

	private void createMappingRelationTable() {
		// The single column holds, per row, a two-element array of bursting key column and
		// recipient column.
		DefaultTableModel tableModel = new DefaultTableModel();
		tableModel.addColumn("table"); // $NON-NLS-1$
		if (burstingReport) {
			RecipientMappingIdentifier[] mappings = getRecipientSchema()
					.getRecipientMappingIdentifiers();
			String[] s;
			for (int i = 0; i < mappings.length; i++) {
				Vector v = new Vector(1);
				s = new String[2];
				s[0] = mappings[i].getBurstingKeyColumn();
				s[1] = mappings[i].getRecipientColumn();
				v.add(s);
				tableModel.addRow(v);
			}
			// A schema without mappings still gets one blank pair so the table shows a row to
			// edit.
			if (mappings.length < 1) {
				Vector v = new Vector(1);
				s = new String[2];
				s[0] = "";
				s[1] = "";
				v.add(s);
				tableModel.addRow(v);
			}
		} else {
			Vector v = new Vector(1);
			String[] s = new String[2];
			s[0] = "";
			s[1] = "";
			v.add(s);
			tableModel.addRow(v);
		}

		// Built with the data set and queriable selected right now; valueChanged rebuilds it
		// whenever another schema is picked.
		mappingRelationTable = new MappingRelationTable(tableModel, dialog,
				getSelectedDataSet(), getSelectedQueriable());
		mappingRelationScrollPane.setViewportView(mappingRelationTable);

	}

	private void createRecipientMappingPanel() {
		// Bound to the recipient schema of currentSchema, so it must be rebuilt after
		// currentSchema changes.
		recipientMappingPanel = new RecipientMappingPanel(dialog,
				getSelectedQueriable(), getRecipientSchema());
		recipientMappingScrollPane.setViewportView(recipientMappingPanel);
	}

	private void initBurstingState() {
		if (!burstingReport) {
			burstingReportCheckBox.setSelected(false);
			setControlsEnabled(false);
		}
	}

	private void addListeners() {
		burstingReportCheckBox.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		dataSetComboBox.addItemListener(this);
		dataSourceComboBox.addItemListener(this);
		queryComboBox.addItemListener(this);
		newButton.addActionListener(this);
		removeButton.addActionListener(this);
	}

	/*----------------------------------------------------------------------------------*/
	/****************************** Convenience Methods ***************************/
	/*----------------------------------------------------------------------------------*/

	private BurstingRecipientSchema getRecipientSchema() {
		return currentSchema.getBurstingRecipientSchema();
	}

	/**
	 * Returns the stored database name for the selected entry, giving the empty name back when the
	 * default label stands for it. Throws if nothing is selected in the data source box.
	 */
	private String getDataSourceName() {
		// The combo box lists names in the same order as getAllDatabaseNames, so the index finds
		// the stored name: with names "" and "Sales", index 0 shows "Data Source 1" and returns
		// "", index 1 returns "Sales".
		int index = dataSourceComboBox.getSelectedIndex();
		Vector names = getDatabaseNames();
		if (index >= 0 && index < names.size()
				&& "".equals(names.get(index).toString())) {
			return "";
		}
		return dataSourceComboBox.getSelectedItem().toString();
	}

	private Vector getDatabaseNames() {
		return DataInfo.getCurUniverse().getAllDatabaseNames();
	}

	private List getUsedDataSets() {
		return DataInfo.getCurReport().getUsedDataSet();
	}

	private JetUDatabase findDatabase(String name) {
		return DataInfo.getCurUniverse().getDatabase(name);
	}

	private JetRptQueryDataSet getSelectedDataSet() {
		// Matches by display name, the text DataSetComboBoxItem shows; returns null when no query
		// data set has that name.
		List dataSets = getUsedDataSets();
		// Throws NullPointerException when the box has no selection.
		String dataSetName = dataSetComboBox.getSelectedItem().toString();
		for (int i = 0; i < dataSets.size(); i++) {
			if (dataSets.get(i) instanceof JetRptQueryDataSet) {
				JetRptQueryDataSet dataSet = (JetRptQueryDataSet) dataSets
						.get(i);
				if (dataSet.getDisplayName().equals(dataSetName))
					return dataSet;
			}
		}
		return null;
	}

	private JetUQueriable getSelectedQueriable() {
		// Takes the data source name through getDataSourceName, so the default label resolves to
		// the empty name.
		return DesignerWrapAPI.getQueriableByResourceName(getDataSourceName(),
				queryComboBox.getSelectedItem().toString());
	}

	private void setControlsEnabled(boolean enabled) {
		mappingRelationTable.setEnabled(enabled);
		recipientMappingPanel.setEnabled(enabled);
		dataSetComboBox.setEnabled(enabled);
		dataSourceComboBox.setEnabled(enabled);
		queryComboBox.setEnabled(enabled);
		schemaTable.setEnabled(enabled);
		newButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
	}

	/**
	 * Writes the form into currentSchema; when bursting is off or validation is suspended it
	 * writes nothing and reports success.
	 */
	private boolean validateAndSave() {
		boolean saveOK;
		saveOK = true;
		if (burstingReport && validationEnabled) {
			JetRptBurstingSchema schema = (JetRptBurstingSchema) currentSchema;

			// Any of the three boxes without a selection fails the save without writing anything.
			if (dataSourceComboBox.getSelectedItem() != null
					&& dataSetComboBox.getSelectedItem() != null
					&& queryComboBox.getSelectedItem() != null) {

				// Stores the instance name of the data set, not the name shown in the box.
				schema.burstingDataSets.set(((DataSetComboBoxItem) dataSetComboBox
						.getSelectedItem()).getItemInstanceValue());
				schema.recipientDatasourceName.set(getDataSourceName());
				schema.recipientQueryName.set(queryComboBox.getSelectedItem()
						.toString());

				// The recipient panel is saved only after the key mappings saved without error;
				// each view reports its own result through isSaveOK.
				mappingRelationTable.save(schema);
				saveOK = mappingRelationTable.isSaveOK();

				if (saveOK) {
					recipientMappingPanel.save(schema);
					saveOK = recipientMappingPanel.isSaveOK();

				} else
					return saveOK;

			} else {
				saveOK = false;
				return saveOK;
			}
		}

		return saveOK;
	}

	private void clearMappings() {
		mappingRelationTable.clear();
		recipientMappingPanel.clear();
	}

	private void updateMappingSelection() {
		// Points the key mapping table at the newly selected data set and query without rebuilding
		// it.
		mappingRelationTable.setDataSet(getSelectedDataSet());
		mappingRelationTable.setQueriable(getSelectedQueriable());
	}

	/*----------------------------------------------------------------------------------*/
	/******************************* Public Methods *******************************/
	/*----------------------------------------------------------------------------------*/

	public void show() {
		simpleContainer.showDialog();
	}

	/**
	 * Checks all schemas, after validateAndSave wrote the current one; the first failing check
	 * shows its own message and stops the rest.
	 */
	private boolean validateSettings() {
		if (checkDuplicateNames()) {
			return false;
		}
		if (!validateKeyMappings()) {
			return false;
		}
		if (!checkColumns()) {
			return false;
		}
		return true;
	}

	private boolean checkColumns() {
		return true;
	}

	/**
	 * Every schema needs at least one bursting key column and one recipient column; the first
	 * schema that lacks either is named in the message.
	 */
	private boolean validateKeyMappings() {
		for (int i = 0; i < schemas.length; i++) {
			Vector burstingColumns = ((JetRptBurstingSchema) (schemas[i])).burstingKeyColumns
					.get();
			Vector recipientColumns = ((JetRptBurstingSchema) (schemas[i])).recipientColumns
					.get();
			if (burstingColumns == null || recipientColumns == null
					|| burstingColumns.size() == 0
					|| recipientColumns.size() == 0) {
				ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(),
						JDesgResource.getMessage("BURSTING_KEYMAPPING_ERROR", // $NON-NLS-1$
								schemas[i].getName())
						);
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true when a clash exists, the opposite sense of the other checks; it compares every
	 * ordered pair, so three schemas take six comparisons, and only the first clash is reported.
	 */
	private boolean checkDuplicateNames() {
		for (int i = 0; i < schemas.length; i++) {
			for (int j = 0; j < schemas.length; j++) {
				if (i != j && schemas[i].getName().equals(schemas[j].getName())) {
					ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(),
							JDesgResource.getMessage("BURSTING_NAME_EXISTS", // $NON-NLS-1$
									schemas[i].getName())
							);
					return true;
				}
			}
		}
		return false;
	}

	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		if (src.equals(okButton)) { // okBtn
			if (burstingReportCheckBox.isSelected()) {
				// Stopping the editor commits a pending rename through SchemaNameEditor before the
				// names are checked.
				if (schemaTable.getCellEditor() != null)
					schemaTable.getCellEditor().stopCellEditing();
				// The settings are checked only when the current form was saved; any failure keeps
				// the dialog open.
				if (validateAndSave() && validateSettings()) {
					// Originals are removed and all copies added, so schemas deleted in the dialog
					// simply are not added back.
					removeOriginalSchemas();
					for (int i = 0; i < schemas.length; i++) {
						DesignerWrapAPI.addBurstingSchema(DataInfo
								.getCurReport(), schemas[i]);
					}
					if (viewMediator != null) { // do this only if it
						// was passed in
						viewMediator.setActivateModifyModel();
					}
					dialog.dispose();
				}
			} else {
				// With the check box cleared, OK removes the originals and adds nothing, leaving
				// the report without bursting schemas.
				removeOriginalSchemas();
				if (viewMediator != null) { // do this only if it was
					// passed in
					viewMediator.setActivateModifyModel();
				}
				dialog.dispose();
			}
		} else if (src.equals(cancelButton)) { // cancelBtn
			// Closing without saving drops the edited copies; the report still holds the
			// originals.
			dialog.dispose();
		} else if (e.getSource().equals(burstingReportCheckBox)) {
			validationEnabled = false;
			// refreshSchemaRows reads this flag, so it is set before the rows are rebuilt.
			burstingReport = burstingReportCheckBox.isSelected();
			setControlsEnabled(burstingReportCheckBox.isSelected());
			refreshSchemaRows();
			validationEnabled = true;
		} else if (src.equals(newButton)) { // new button pressed
			addNewSchema();
		} else if (src.equals(removeButton)) { // remove button pressed
			// The confirmation names the schema in the selected row.
			int answer = ShowMessageDialog.showConfirmDialog(dialog,
					JDesgResource.getMessage("BURSTING_DELETE", // $NON-NLS-1$
							schemas[schemaTable.getSelectedRow()].getName()),
					JDesgResource.getMessage("MESSAGE"), // $NON-NLS-1$
					JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
			if (answer == JOptionPane.YES_OPTION) { // delete the
				// selected schema
				removeSelectedSchema();
			}
		}

	}

	private void removeOriginalSchemas() {
		if (originalSchemas != null) {
			for (int i = 0; i < originalSchemas.length; i++) {
				DesignerWrapAPI.removeBurstingSchema(DataInfo.getCurReport(),
						originalSchemas[i]);
			}
		}
	}

	/**
	 * Builds a shorter array without the selected row: schemas A, B, C with row 1 selected becomes
	 * A, C.
	 */
	private void removeSelectedSchema() {
		BurstingSchema[] newSchemas = null;
		// Refuses to remove the only schema, matching the disabled button.
		if (schemas.length < 2) {
			return;
		}
		newSchemas = new BurstingSchema[schemas.length - 1];
		int newArrayIndex = 0;
		int selectedRow = schemaTable.getSelectedRow();
		for (int i = 0; i < schemas.length; i++) {
			if (i != selectedRow) {
				newSchemas[newArrayIndex] = schemas[i];
				newArrayIndex++;
			}
		}
		schemas = newSchemas;
		// A pending edit is committed before its row is removed from the model.
		if (schemaTable.getCellEditor() != null)
			schemaTable.getCellEditor().stopCellEditing();

		schemaTableModel.removeRow(selectedRow);
		// When removing the row left nothing selected, the last row is selected, which runs
		// valueChanged and loads that schema into the form.
		if (schemaTable.getSelectedRow() == -1) {
			schemaTable.setRowSelectionInterval(schemas.length - 1,
					schemas.length - 1);
		}

		if (schemaTable.getRowCount() < 2) {
			removeButton.setEnabled(false);
		}

	}

	private void addNewSchema() {
		// The current form is saved first; if that fails, no schema is added.
		if (!validateAndSave()) {
			return;
		}
		JetRptBurstingSchema newSchema = new JetRptBurstingSchema();
		String schemaName = generateSchemaName();
		newSchema.setName(schemaName);
		newSchema.selectedDefaultly.set(true);
		Vector v = new Vector(1);
		v.add(schemaName);
		schemaTableModel.addRow(v);

		BurstingSchema[] newSchemas = new BurstingSchema[schemas.length + 1];
		for (int i = 0; i < schemas.length; i++) {
			newSchemas[i] = schemas[i];
		}
		newSchemas[schemas.length] = newSchema;
		// currentSchema is switched before the new row is selected, so valueChanged finds it
		// already at that row and does not write the old form values into the new schema.
		currentSchema = newSchema;
		schemas = newSchemas;

		schemaTable.setRowSelectionInterval(schemas.length - 1,
				schemas.length - 1);

		if (schemaTable.getRowCount() > 1) {
			removeButton.setEnabled(true);
		}
	}

	/**
	 * Uses the base name when free, otherwise the first free numbered name: with BurstingSchema
	 * and BurstingSchema1 taken it returns BurstingSchema2.
	 */
	private String generateSchemaName() {
		String defaultName = "BurstingSchema"; // $NON-NLS-1$
		String name = defaultName;
		if (isSchemaNameTaken(name)) {
			int i = 0;
			do {
				i++;
				name = defaultName + String.valueOf(i);
			} while (isSchemaNameTaken(name));
			name = defaultName + String.valueOf(i);
		}
		return name;
	}

	/**
	 * The match is exact and case sensitive, and it includes the current schema.
	 */
	private boolean isSchemaNameTaken(String name) {
		if (schemas == null) {
			return false;
		}
		for (int i = 0; i < schemas.length; i++) {
			if (name.equals(schemas[i].getName())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * JComboBox fires one event for the item deselected and one for the item selected, so a branch
	 * runs twice per change.
	 */
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource().equals(dataSourceComboBox)) {
			clearMappings();
			// Reloading selects the first new query, which runs this method again through the
			// query branch.
			loadQueryComboBox();
		} else if (e.getSource().equals(dataSetComboBox)) {
			// Only the key mapping table is cleared, since the recipient panel depends on the
			// query, not on the data set.
			mappingRelationTable.clear();
			updateMappingSelection();
		} else if (e.getSource().equals(queryComboBox)) {
			clearMappings();
			updateMappingSelection();
			// The recipient panel is given the new query's queriable, while the cleared mappings
			// start empty.
			recipientMappingPanel.setQueriable(getSelectedQueriable());
		}
	}

	public void componentResized(ComponentEvent e) {
		if (mappingRelationTable != null
				&& mappingRelationTable.getCellEditor() != null) {
			// A pending cell edit in the mapping table is committed before the layout changes.
			mappingRelationTable.getCellEditor().stopCellEditing();
		}
		super.componentResized(e);
	}

	public void valueChanged(ListSelectionEvent e) {
		if (e.getSource() == schemaTable.getSelectionModel()) {
			int selectedRow = schemaTable.getSelectedRow();
			for (int i = 0; i < schemas.length; i++) {
				// The form is written into the schema that was current before the switch; on the
				// same row nothing is saved.
				if (schemas[i] == currentSchema && selectedRow != i) {
					// save the previously selected schema before switching
					validateAndSave();
					schemas[i] = currentSchema;
				}
			}
			// No row is selected while the rows are cleared, so there is nothing to load.
			if (selectedRow == -1) {
				return;
			}
			currentSchema = schemas[selectedRow];
			// Selects the data set the same way loadDataSetComboBox does, by the schema's first
			// bursting data set name.
			String[] dsNames = currentSchema.getBurstingDataSetNames();
			for (int i = 0; i < dataSetComboBox.getItemCount(); i++) {
				DataSetComboBoxItem deItem = (DataSetComboBoxItem) dataSetComboBox
						.getItemAt(i);
				if (dsNames.length > 0
						&& deItem.getItemInstanceValue().equals(dsNames[0])) {
					dataSetComboBox.setSelectedItem(deItem);
				}
			}
			String dsName = currentSchema.getBurstingRecipientSchema()
					.getDatasourceName();
			if ("".equals(dsName)) {
				dsName = DEFAULT_DATA_SOURCE_NAME;
			}
			// These selections may run itemStateChanged and clear the mapping views; they are
			// rebuilt from the new schema just below.
			dataSourceComboBox.setSelectedItem(dsName);

			String queryName = currentSchema.getBurstingRecipientSchema()
					.getQueryName();
			queryComboBox.setSelectedItem(queryName);

			// Rebuilding after the boxes are set gives the views the new schema's mappings and the
			// newly selected data set and query.
			createMappingRelationTable();
			createRecipientMappingPanel();

		}
	}

	/*----------------------------------------------------------------------------------*/
	/*************************** internal convenience classes ********************/
	/*----------------------------------------------------------------------------------*/

	class DefaultEditor extends CheckBoxEditor implements ActionListener {
		/**
		 * Check box cell editor that writes each click into the default flag of currentSchema.
		 */
		private static final long serialVersionUID = 1L;

		public DefaultEditor(JCheckBox checkBox) {
			super(checkBox);
			checkBox.addActionListener(this);
		}

		public void actionPerformed(ActionEvent e) {
			if (e.getSource().equals(editorComponent)) {
				currentSchema
						.setSelectedDefaultly(((JCheckBox) editorComponent)
								.isSelected());
			}
		}
	}

	/**
	 * The box shows the data set's display name, while the schema stores the instance name
	 * returned by getItemInstanceValue.
	 */
	class DataSetComboBoxItem {
		private JetRptQueryDataSet dataSet;

		public DataSetComboBoxItem(JetRptQueryDataSet dataSet) {
			this.dataSet = dataSet;
		}

		public String getItemInstanceValue() {
			return dataSet.getInstName();
		}

		public String toString() {
			return dataSet.getDisplayName();
		}
	}

	/**
	 * Commits a schema name edit and renames currentSchema only when the typed name differs and no
	 * other schema uses it.
	 */
	class SchemaNameEditor extends DefaultCellEditor {
		private static final long serialVersionUID = -2499309558463577434L;
		private JTextField textField;

		public SchemaNameEditor(final JTextField textField) {
			super(textField);
			this.textField = textField;
		}

		public boolean stopCellEditing() {
			boolean savedOK = false;
			try {
				savedOK = super.stopCellEditing();
			} catch (ArrayIndexOutOfBoundsException e) {
				savedOK = false;
			}
			String enteredName = textField.getText();
			if (!currentSchema.getName().equals(enteredName)) {
				// Because the name differs from the current one, a match here can only belong to
				// another schema.
				if (isSchemaNameTaken(enteredName)) {
					ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(),
							JDesgResource.getMessage("BURSTING_NAME_EXISTS", // $NON-NLS-1$
									enteredName)
							);
					savedOK = false;
				} else {
					currentSchema.setName(enteredName);
				}
			}
			return savedOK;
		}
	}

}
