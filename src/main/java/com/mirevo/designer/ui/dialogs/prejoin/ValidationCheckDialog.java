/*
 * Shows the findings of a join-path check as rows in a read-only style table with type, location
 * and description columns. buildTable asks the path finder for illegal join paths, giving one
 * ERROR row each, then for unsolved loops by group and unsolved table sets, giving WARNING rows.
 * Each column is then widened to its widest rendered cell. The constructor needs the business
 * logic's query to be a JetUDemandQuery, whose join paths supply the names shown in ERROR rows.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.dialog.CommonContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jet.universe.JetUDemandQuery;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.joinpathtools.JoinPathFinder4DesignerAPI;

/**
 * Validate Check dialog. List errors and warnings into the table, if any during checked.
 * 
 */

public class ValidationCheckDialog extends CommonContainer implements ActionListener {
	private JDialog						dialog				= null;

	private JTableEditable				table				= null;

	private DefaultTableModel			tableModel			= null;
	private JScrollPane					tableScrollPane		= null;
	private JoinPathFinder4DesignerAPI	pathFinder;

	private JBusinessLogic				businessLogic;
	private JetUDemandQuery				query;
	private JButton						closeButton			= null;

	public ValidationCheckDialog(Container parent, JBusinessLogic businessLogic,
			JoinPathFinder4DesignerAPI machine) {
		super(parent);
		this.pathFinder = machine;
		this.businessLogic = businessLogic;
		// buildTable uses this query to turn each illegal path id into its join path's display
		// name.
		this.query = (JetUDemandQuery) businessLogic.getQuery();
		initComponents();
		d.showDialog();
	}

	private void initComponents() {
		dialog = d.getDialog();
		// buildTable must run before the scroll pane is set, because it creates the table.
		buildTable();
		tableScrollPane = (JScrollPane) d.getElement("tableSPane");
		tableScrollPane.setViewportView(table);
		closeButton = (JButton) d.getElement("closeBtn");
		closeButton.addActionListener(this);
	}

	/**
	 * build the table of errors and warnings.
	 * 
	 */
	private void buildTable() {
		tableModel = new DefaultTableModel();
		tableModel.addColumn(JDesgResource.getMessage("COLUMN_TYPE"));
		tableModel.addColumn(JDesgResource.getMessage("COLUMN_LOCATION"));
		tableModel.addColumn(JDesgResource.getMessage("JREPORT_DESCRIPTION"));
		String[] paths = pathFinder.getIllegalJoinPaths();

		for (int i = 0; i < paths.length; i++) {
			Object[] rowItem = { JDesgResource.getMessage("ERROR"),
					query.getJoinPath(paths[i]).getName(), JDesgResource.getMessage("BV_CHECK_ERRORPATH") };
			tableModel.addRow(rowItem);
		}
		// Indexed by group, then loop, then table name; the group and loop numbers shown in the
		// location are these zero-based indices.
		String[][][] loops = pathFinder.getUnsolvedLoopsGroup();
		int groupNum = 0;
		int loopNum = 0;
		for (groupNum = 0; groupNum < loops.length; groupNum++) {
			for (loopNum = 0; loopNum < loops[groupNum].length; loopNum++) {
				String loopRep = "";
				// Joins the loop's table names with " - ", for example A, B and C give A - B - C;
				// an empty loop gives an empty string.
				for (int i = 0; i < loops[groupNum][loopNum].length; i++) {
					if (i == 0) {
						loopRep = loops[groupNum][loopNum][0];
					} else {
						loopRep = loopRep + " - " + loops[groupNum][loopNum][i];
					}
				}
				// For group 1, loop 0 over A, B and C, the location is the group label with 1, a
				// colon and space, then the loop label with 0 and (A - B - C).
				String location = JDesgResource.getMessage("COLUMN_GROUP") + groupNum + ":" + " "
						+ JDesgResource.getMessage("COLUMN_LOOP") + loopNum + "(" + loopRep + ")";
				Object[] rowItem = {
						JDesgResource.getMessage("WARNING"),
						location,
						JDesgResource.getMessage("BV_CHECK_LOOP") };
				tableModel.addRow(rowItem);
			}
		}

		String[][] tableName = pathFinder.getUnsolvedTables();
		for (int i = 0; i < tableName.length; i++) {
			String tbName = "";
			// Joins one unsolved set's table names with ", ", for example X and Y give X, Y.
			for (int j = 0; j < tableName[i].length; j++) {
				if (j == 0) {
					tbName = tableName[i][0];
				} else {
					tbName = tbName + ", " + tableName[i][j];
				}
			}
			Object[] rowItem = {
					JDesgResource.getMessage("WARNING"),
					tbName,
					JDesgResource.getMessage("BV_CHECK_UNSOLVETABLE") };
			tableModel.addRow(rowItem);
		}
		// Built only after all rows exist, so the width measuring below sees every cell.
		table = new JTableEditable(tableModel, new int[] { 0, 1, 2 });
		TableColumn typeColumn = table.getColumn(JDesgResource.getMessage("COLUMN_TYPE"));
		TableColumn locationColumn = table.getColumn(JDesgResource.getMessage("COLUMN_LOCATION"));
		TableColumn descriptionColumn = table.getColumn(JDesgResource.getMessage("JREPORT_DESCRIPTION"));
		typeColumn.setMinWidth(getColumnWidth(typeColumn));
		locationColumn.setMinWidth(getColumnWidth(locationColumn));
		descriptionColumn.setMinWidth(getColumnWidth(descriptionColumn));
		// With resizing off, columns keep their measured widths and wider content scrolls
		// sideways.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	}

	private int getColumnWidth(TableColumn aColumn) {
		return computeMaxCellWidth(aColumn);
	}

	// widest preferred cell width of the column plus a margin of 20
	private int computeMaxCellWidth(TableColumn aColumn) {
		// Measures only the body cells, not the header text; a table with no rows gives a width of
		// 20.
		int col = aColumn.getModelIndex();
		int width = 0;

		int maxw = 0;
		for (int row = 0; row < table.getRowCount(); row++) {
			TableCellRenderer renderer = table.getCellRenderer(row, col);
			Component comp = renderer.getTableCellRendererComponent(table, table.getValueAt(row, col), false, false,
					row, col);
			width = comp.getPreferredSize().width;
			maxw = width > maxw ? width : maxw;
		}
		return maxw + 20;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object ob = e.getSource();
		if (ob == closeButton) {
			dialog.dispose();
		}
	}

}
