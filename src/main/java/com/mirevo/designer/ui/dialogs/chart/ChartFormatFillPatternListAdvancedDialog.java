/*
 * Edits a chart platform's list of value-to-style bindings in a table, in one of two modes fixed
 * at construction: fill mode (value, fill pattern, transparency) or line mode (value, line style,
 * thickness). setTableData reads the bound vectors from platform properties into rows. Each row
 * holds the same PatternListAdvancedInformation object in all three cells, and the renderer and
 * editor choose which field to show by column index. OK finishes any open edit, rebuilds the
 * public values, patterns and lineStyles vectors from column 0, and writes them back through
 * DesignerAPI.editProperty. Cancel and closing the window clear the rows and set isOk to false.
 * The expected call order is the constructor, then setTableData, then show.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.graphics.ChartColorPattern;
import chart.graphics.ChartFillPattern;

import com.mirevo.designer.internal.action.DesignerAPI;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import jet.datastream.JetChartPropertyValues;
import jet.report.chart.JetRptChartPlatform;

public class ChartFormatFillPatternListAdvancedDialog extends CommonContainer implements ActionListener,
		ListSelectionListener {
	private JDialog dialog = null;
	private Container parentContainer = null;
	public JetRptChartPlatform platform;

	private static final String VALUES_COLUMN = "Values"; //$NON-NLS-1$
	private static final String FILL_COLUMN = "Fill"; //$NON-NLS-1$
	private static final String TRANSPARENCY_COLUMN = "Transparency"; //$NON-NLS-1$
	private static final String LINE_STYLE_COLUMN = "Line Style"; //$NON-NLS-1$
	private static final String THICKNESS_COLUMN = "Thickness"; //$NON-NLS-1$

	private JButton okButton = null;
	private JButton cancelButton = null;
	private JHelpButton helpButton = null;
	private JButton addButton = null;
	private JButton deleteButton = null;
	private JTableEditable table = null;
	private DefaultTableModel editProperty = null;
	private JScrollPane tableScrollPane = null;
	public boolean isOk = false;
	/**
	 * values, patterns and lineStyles are parallel by index; commit rebuilds them, and lineStyles
	 * is filled only in line mode.
	 */
	public Vector values = new Vector();
	public Vector patterns = new Vector();
	public Vector lineStyles = new Vector();
	public boolean isLine = false;
	private JLabel fillTitleLabel;
	private JLabel lineTitleLabel;

	public ChartFormatFillPatternListAdvancedDialog(Container p, JetRptChartPlatform platform, boolean isLine) {
		super(p);
		this.isLine = isLine;
		parentContainer = p;
		this.platform = platform;
		dialog = simpleContainer.getDialog();
		// Order matters: createTable needs deleteButton for its mouse listener, and updateButtons
		// needs both the table and its model.
		bindControls();
		createTable();
		updateButtons();
	}

	private void bindControls() {
		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");
		helpButton.addActionListener(this);
		addButton = (JButton) simpleContainer.getElement("addBtn");
		deleteButton = (JButton) simpleContainer.getElement("deleteBtn");
		addButton.addActionListener(this);
		deleteButton.addActionListener(this);

		// Closing the window is treated like Cancel; rows are cleared through the raw data vector,
		// which fires no table-model event.
		dialog.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				isOk = false;
				if (editProperty != null) {
					table.selectAll();
					editProperty.getDataVector().removeAllElements();
				}
			}
		});

		fillTitleLabel = (JLabel) simpleContainer.getElement("fillPTitle");
		lineTitleLabel = (JLabel) simpleContainer.getElement("linePTitle");
		// Only the title that matches the mode stays visible.
		if (isLine) {
			fillTitleLabel.setVisible(false);
		} else {
			lineTitleLabel.setVisible(false);
		}
	}

	private void createTable() {
		// The column names double as lookup keys for table.getColumn below, so they must stay
		// distinct.
		editProperty = new DefaultTableModel();
		editProperty.addColumn(VALUES_COLUMN);
		if (isLine) {
			editProperty.addColumn(LINE_STYLE_COLUMN);
			editProperty.addColumn(THICKNESS_COLUMN);
		} else {
			editProperty.addColumn(FILL_COLUMN);
			editProperty.addColumn(TRANSPARENCY_COLUMN);
		}
		table = new JTableEditable(editProperty);
		tableScrollPane = (JScrollPane) simpleContainer.getElement("tableSPane");
		tableScrollPane.setViewportView(table);
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.getSelectionModel().addListSelectionListener(this);
		// Any mouse press enables Delete, even with no row selected; removeSelectedRow checks for
		// the -1 selection itself.
		table.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				deleteButton.setEnabled(true);
			}
		});

		table.setRowHeight(22);
		// Every column gets its own renderer and editor, and each picks its behaviour by column
		// index, so the column order added above must not change; the editor's second parameter,
		// floatValue, receives the line-mode flag.
		table.getColumn(VALUES_COLUMN).setCellRenderer(new ChartFormatFillPatternListAdvancedTablerRenderer(isLine));
		if (isLine) {
			table.getColumn(LINE_STYLE_COLUMN).setCellRenderer(
					new ChartFormatFillPatternListAdvancedTablerRenderer(isLine));
			table.getColumn(THICKNESS_COLUMN).setCellRenderer(new ChartFormatFillPatternListAdvancedTablerRenderer(isLine));
		} else {
			table.getColumn(FILL_COLUMN).setCellRenderer(new ChartFormatFillPatternListAdvancedTablerRenderer(isLine));
			table.getColumn(TRANSPARENCY_COLUMN).setCellRenderer(
					new ChartFormatFillPatternListAdvancedTablerRenderer(isLine));
		}
		table.getColumn(VALUES_COLUMN).setCellEditor(
				new ChartFormatFillPatternListAdvancedTableEditor(new JTextField(), isLine));
		if (isLine) {
			table.getColumn(LINE_STYLE_COLUMN).setCellEditor(
					new ChartFormatFillPatternListAdvancedTableEditor(new JTextField(), isLine));
			table.getColumn(THICKNESS_COLUMN).setCellEditor(
					new ChartFormatFillPatternListAdvancedTableEditor(new JTextField(), isLine));
		} else {
			table.getColumn(FILL_COLUMN).setCellEditor(
					new ChartFormatFillPatternListAdvancedTableEditor(new JTextField(), isLine));
			table.getColumn(TRANSPARENCY_COLUMN).setCellEditor(
					new ChartFormatFillPatternListAdvancedTableEditor(new JTextField(), isLine));
		}

	}

	public void setTableData() {

		if (isLine) {
			try {
				// Works on shallow clones of the platform vectors, so table edits reach the
				// platform only through commit; values must be at least as long as lineStyles,
				// since both are read at index i.
				values = (Vector) ((Vector) platform.getProperty("BindedLineValues").getValue()).clone();
				lineStyles = (Vector) ((Vector) platform.getProperty("BindedLineStyles").getValue())
						.clone();
				for (int i = 0; i < lineStyles.size(); i++) {
					// Each style string has three comma-separated integers; the first two are
					// kept, and the third is converted from units to pixels at the current
					// resolution, e.g. "1,0,180" becomes {1, 0, pixels for 180}.
					String[] styleArray = ((String) lineStyles.get(i)).split(",");
					int[] styleValues = { Integer.parseInt(styleArray[0]), Integer.parseInt(styleArray[1]),
							Unit.convertUnitToPixel(Integer.parseInt(styleArray[2]), Unit.getResolution()) };
					lineStyles.set(i, styleValues);
					PatternListAdvancedInformation bf = new PatternListAdvancedInformation((String) values.get(i),
							(int[]) lineStyles.get(i));
					Vector row = new Vector();
					row.add(bf);
					row.add(bf);
					row.add(bf);
					editProperty.addRow(row);
				}
			} catch (NullPointerException ex) {

			}

		} else {
			// Fill mode has no null guard, so a missing BindedValues or BindedPatterns property
			// throws from here.
			values = (Vector) ((Vector) platform.getProperty("BindedValues").getValue()).clone();
			patterns = (Vector) ((Vector) platform.getProperty("BindedPatterns").getValue()).clone();
			// Iterates over values, so patterns must be at least as long; when either vector is
			// empty, no rows are added.
			if (values.size() != 0 && patterns.size() != 0) {
				for (int i = 0; i < values.size(); i++) {

					// Each stored pattern string is parsed back into a ChartFillPattern for
					// display and editing.
					ChartFillPattern cf = JetChartPropertyValues.mapFillPattern((String) patterns.get(i));

					PatternListAdvancedInformation bf = new PatternListAdvancedInformation((String) values.get(i), cf);
					Vector row = new Vector();
					row.add(bf);
					row.add(bf);
					row.add(bf);
					editProperty.addRow(row);
				}
			}
		}

	}

	public void actionPerformed(ActionEvent e) {

		Object o = e.getSource();
		if (o.equals(okButton)) {
			commit();
			if (editProperty != null) {
				editProperty.getDataVector().removeAllElements();
			}
			dialog.dispose();
		} else if (o.equals(cancelButton)) {
			isOk = false;
			if (editProperty != null) {
				table.selectAll();
				editProperty.getDataVector().removeAllElements();
			}
			dialog.dispose();
		} else if (o.equals(helpButton)) {
			if (isLine) {

			}

		} else if (o.equals(addButton)) {
			addEmptyRow();
		} else if (o.equals(deleteButton)) {
			removeSelectedRow();
		}
	}

	private void commit() {
		// Stops any open edit first so that its value is written into the row object before the
		// rows are read.
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
		values.removeAllElements();
		patterns.removeAllElements();
		lineStyles.removeAllElements();
		int num = editProperty.getRowCount();
		for (int i = 0; i < num; i++) {
			// Reads only column 0, which is enough because all three cells share one object.
			PatternListAdvancedInformation pi = (PatternListAdvancedInformation) editProperty.getValueAt(i, 0);
			if (isLine) {
				// Inverse of the parsing in setTableData: reserved, style, then thickness
				// converted from pixels back to units.
				String ls = pi.getReserved() + "," + pi.getStyleValue() + "," + Unit.convertPixelToUnit(pi.getThickness());
				lineStyles.add(ls);
			}
			values.add(pi.getColumnValue());
			// Patterns are collected in line mode too, but saveBindings ignores them in that mode.
			patterns.add(pi.getPattern());
		}
		saveBindings(values, patterns, lineStyles);
	}

	private void addEmptyRow() {
		PatternListAdvancedInformation bf = null;
		Vector row = new Vector();
		if (isLine) {
			// A new line row starts with an empty value and the style array {1, 0, 180 units in
			// pixels}, matching the layout parsed in setTableData.
			bf = new PatternListAdvancedInformation("", new int[] { 1, 0, Unit.convertUnitToPixel(180, Unit.getResolution()) });
			row.add(bf);
			row.add(bf);
			row.add(bf);
		} else {
			// A new fill row starts with an empty value and a fresh ChartColorPattern.
			bf = new PatternListAdvancedInformation("", new ChartColorPattern());
			row.add(bf);
			row.add(bf);
			row.add(bf);
		}
		editProperty.addRow(row);
	}

	private void removeSelectedRow() {
		// Finishes any open edit before the row goes away, so the editor does not write into a
		// removed row.
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
		int row = table.getSelectedRow();
		if (row != -1) {
			editProperty.removeRow(row);
		}
		updateButtons();
	}

	private void updateButtons() {
		okButton.setEnabled(true);
		addButton.setEnabled(true);
		// Delete is enabled only when a row is selected; OK and Add are always enabled.
		if (editProperty.getRowCount() > 0 && table.getSelectedRow() != -1) {
			deleteButton.setEnabled(true);
		} else {
			deleteButton.setEnabled(false);
		}
	}

	public void show() {
		dialog.show();
	}

	public void valueChanged(ListSelectionEvent event) {
		// Ignores selection events that do not come from the table's own selection model.
		if (event.getSource() != table.getSelectionModel()) {
			return;
		}
		int selectedRow = table.getSelectedRow();
		// A selection of -1 also passes the second test, so Delete stays enabled whenever the
		// table has rows.
		deleteButton.setEnabled(editProperty.getRowCount() > 0 && selectedRow < editProperty.getRowCount());
	}

	private void saveBindings(Vector values, Vector patterns, Vector lineStyles) {
		Hashtable constraints = new Hashtable();
		if (isLine) {
			constraints.put("BindedLineValues", values);
			constraints.put("BindedLineStyles", lineStyles);
		} else {
			int valueCount = patterns.size();
			// Overwrites the vector returned by platform.bindedPatterns.get() entry by entry and
			// appends when the table has more rows, e.g. 5 stored patterns and 3 rows replace the
			// first 3 entries and leave the last 2 in place.
			Vector stringPatterns = platform.bindedPatterns.get();
			int length = stringPatterns.size();
			for (int i = 0; i < valueCount; i++) {
				if (i >= length) {
					stringPatterns.add(JetChartPropertyValues.mapPatternString((ChartFillPattern) patterns.get(i)));
				} else {
					stringPatterns.set(i, JetChartPropertyValues.mapPatternString((ChartFillPattern) patterns.get(i)));
				}
			}

			constraints.put("BindedPatterns", stringPatterns);
			constraints.put("BindedValues", values);
		}

		DesignerAPI.editProperty(platform, constraints, false);
	}
}
