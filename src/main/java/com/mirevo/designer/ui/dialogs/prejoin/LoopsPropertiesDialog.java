/*
 * Shows one loop at a time as a two-column property table, picked by name from a combo box that
 * lists every BLLoop found in the given tree. The constructor collects the loops into loopsByName,
 * builds the table, and fills the combo box, in that order. A later combo selection calls
 * showLoop, which rebuilds the rows: an Identity group with the loop name, then a Joins group with
 * one row per join. The listeners and business logic passed in through the BLLoopsResourceListener
 * setters are handed on to each join row when it is built. update reloads everything from a new
 * tree.
 */
package com.mirevo.designer.ui.dialogs.prejoin;

import com.mirevo.designer.ui.propertysheet.PropertyNameEditor;
import com.mirevo.designer.ui.propertysheet.PropertyNameInCell;
import com.mirevo.designer.ui.propertysheet.PropertyNameRenderer;

import guitools.swing.component.common.JTableEditable;
import guitools.swing.toolkit.CenterLocation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.businesslogic.JBusinessLogic;

import toolkit.db.PsqlJoin;

/**
 * Shows the properties of a loop: its name and the joins it consists of.
 */

public class LoopsPropertiesDialog extends JDialog implements ItemListener, BLLoopsResourceListener, WindowListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Labels of the two group header rows, also used as the group name of the rows under each
	 * header in showLoop.
	 */
	private String					identity			= "Identity";
	private String					joinsGroup			= "Joins";

	private JTree					loopsTree;				// tree whose BLLoop nodes are listed in the combo box

	private BLLoop					currentLoop;
	/**
	 * A later loop with the same name replaces an earlier one, and the combo box lists the keys in
	 * the Hashtable's own order, not sorted.
	 */
	private Hashtable				loopsByName			= new Hashtable();					// loop name -> BLLoop

	/**
	 * Copied onto each join row only when showLoop builds it, so these must be set before
	 * createTable or a combo change for the rows to receive them.
	 */
	private BLJoinsListener			joinsListener;
	private JoinInfoEditListener	joinInfoEditListener;
	private BLPathsListener			pathsListener;

	private JBusinessLogic			businessLogic;

	private JPanel					mainPanel;

	private JComboBox				loopsCombo			= new JComboBox();
	private JScrollPane				tableScrollPane		= new JScrollPane();

	private JTableEditable			table				= null;

	private DefaultTableModel		tableModel			= new DefaultTableModel();

	/**
	 * Cleared when the window closes; nothing in this class sets it to true.
	 */
	public boolean					isShow				= false;

	protected PropertyNameRenderer	nameRenderer;
	protected PropertyNameEditor	nameEditor;
	protected LoopPropertyValueRenderer		valueRenderer;
	protected LoopPropertyValueEditor		valueEditor;
	private LoopPropertyTableMouseListener	tableMouseListener;

	public LoopsPropertiesDialog(JDialog parent, JTree loops) {
		super(parent);
		this.addWindowListener(this);
		this.loopsTree = loops;
		nameRenderer = new PropertyNameRenderer();
		nameEditor = new PropertyNameEditor();
		valueRenderer = new LoopPropertyValueRenderer();
		valueEditor = new LoopPropertyValueEditor();
		tableMouseListener = new LoopPropertyTableMouseListener();
		// loadLoops must run before fillLoopsCombo, which reads the map, and buildPanel must
		// create the table before any selection event can reach showLoop; the table stays empty
		// until createTable is called.
		loadLoops();
		buildPanel();
		fillLoopsCombo();
		this.setTitle("Properties");
		CenterLocation.setCenterLocation(parent, this);
	}

	private void loadLoops() {
		loopsByName.clear();
		DefaultMutableTreeNode treeRoot = (DefaultMutableTreeNode) loopsTree.getModel().getRoot();
		DefaultMutableTreeNode childNode = null;

		// The depth-first walk reaches every node, root included; only nodes holding a BLLoop
		// enter the map, so other nodes are skipped.
		for (Enumeration enumeration = treeRoot.depthFirstEnumeration(); enumeration.hasMoreElements();) {
			childNode = (DefaultMutableTreeNode) enumeration.nextElement();
			if (childNode.getUserObject() instanceof BLLoop) {
				BLLoop item = (BLLoop) childNode.getUserObject();
				loopsByName.put(item.getName(), item);
			}
		}
	}

	private void buildPanel() {
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.setPreferredSize(new Dimension(400, 200));
		tableModel.addColumn("name");
		tableModel.addColumn("value");
		table = new JTableEditable(tableModel) {

			@Override
			public String getToolTipText(MouseEvent e) {
				String tip = null;
				Point p = e.getPoint();
				int columnIndex = columnAtPoint(p);
				int rowIndex = rowAtPoint(p);
				if (columnIndex != -1 && rowIndex != -1) {
					TableCellRenderer cellRenderer = getCellRenderer(rowIndex, columnIndex);
					Component c = prepareRenderer(cellRenderer, rowIndex, columnIndex);
					if (c instanceof LoopPropertyValueRenderer) {
						tip = ((LoopPropertyValueRenderer) c).getToolTipText();
					} else if ((Object) c instanceof LoopPropertyValueEditor) {
						tip = ((LoopPropertyValueEditor) (Object) c).getToolTipText();
					}
				}
				return tip;
			}
		};
		// Hiding the header and shrinking it to zero keeps an empty header strip from showing
		// above the rows.
		table.getTableHeader().setVisible(false);
		table.getTableHeader().setPreferredSize(new Dimension(0, 0));
		table.getTableHeader().setMaximumSize(new Dimension(0, 0));
		table.getTableHeader().setReorderingAllowed(false);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setRowHeight(18);
		// refreshTable finds columns by their identifiers, which are the "name" and "value"
		// headers added above.
		refreshTable();
		table.addMouseListener(tableMouseListener);
		tableScrollPane.add(table);
		tableScrollPane.setViewportView(table);
		mainPanel.add(loopsCombo, BorderLayout.NORTH);
		mainPanel.add(tableScrollPane);
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		this.pack();
	}

	private void fillLoopsCombo() {
		loopsCombo.removeAllItems();
		for (Enumeration enumeration = loopsByName.keys(); enumeration.hasMoreElements();) {
			loopsCombo.addItem(enumeration.nextElement());
		}
		// The selected tree node, if any, must hold a BLLoop or the cast fails; with no selection,
		// currentLoop keeps its earlier value.
		DefaultMutableTreeNode curNode = (DefaultMutableTreeNode) loopsTree.getLastSelectedPathComponent();
		if (curNode != null) {
			currentLoop = (BLLoop) curNode.getUserObject();
			loopsCombo.setSelectedItem(currentLoop.getName());
		}
		// Added only after the combo box is filled and preselected, so those changes do not call
		// showLoop.
		loopsCombo.addItemListener(this);
	}

	private void showLoop(BLLoop loop) {
		if (loop == null)
			return;
		((DefaultTableModel) table.getModel()).getDataVector().clear();
		Vector v = null;
		PropertyNameInCell idInHead = null;
		LoopTableInfo idInDetail = null;
		idInHead = new PropertyNameInCell(identity, true, true, null, identity, identity);
		idInDetail = new LoopTableInfo(null, "", identity);
		// v holds cells in pairs, name cell then value cell, and the loop below turns each pair
		// into one row; a loop with two joins gives Identity, name, Joins and two join rows, five
		// rows in all.
		v = new Vector();
		v.add(idInHead);
		v.add(idInDetail);

		PropertyNameInCell nameInHead = null;
		LoopTableInfo nameInDetail = null;
		nameInHead = new PropertyNameInCell("name", false, false, null, "name", "name");
		nameInDetail = new LoopTableInfo(null, identity, loop.getName());
		nameInDetail.setGroupName(identity);
		v.add(nameInHead);
		v.add(nameInDetail);

		PropertyNameInCell joinsInHead = null;
		LoopTableInfo joinsInDetail = null;
		joinsInHead = new PropertyNameInCell(joinsGroup, true, true, null, joinsGroup, joinsGroup);
		joinsInDetail = new LoopTableInfo(null, "", joinsGroup);
		v.add(joinsInHead);
		v.add(joinsInDetail);

		PsqlJoin[] joins = loop.getPsqlJoins();
		for (int i = 0; i < joins.length; i++) {
			PsqlJoin join = joins[i];
			// Table and column mapping names joined with the operator and no spaces, for example
			// ORDERS.CUST_ID=CUSTOMERS.ID.
			String value = join.getTableFrom().getMappingName() + "." + join.getColumnFrom().getMappingName()
					+ join.getOperator() + join.getTableTo().getMappingName() + "."
					+ join.getColumnTo().getMappingName();

			String tipInHead = null;
			// Any nonzero outer-join flag counts as an outer join.
			if (join.getOuterJoin() != 0) {
				tipInHead = "OUTER JOIN:" + value;
			} else {
				tipInHead = "INNER JOIN:" + value;
			}

			PropertyNameInCell colInHead = null;
			LoopTableInfo colInDetail = null;
			colInHead = new PropertyNameInCell(join.name, false, false, null, join.name, join.name);
			// Only join rows receive this dialog, the join itself and the listeners; the header
			// and name rows are built without them.
			colInDetail = new LoopTableInfo(this, join, joinsGroup, tipInHead);
			colInDetail.setJoinInfoEditListener(joinInfoEditListener);
			colInDetail.setBLPathsListener(pathsListener);
			colInDetail.setBusinessLogic(businessLogic);
			v.add(colInHead);
			v.add(colInDetail);
		}
		for (int i = 0; i < v.size(); i += 2) {
			Vector col = new Vector();
			col.add(v.elementAt(i));
			col.add(v.elementAt(i + 1));
			tableModel.addRow(col);
		}
		// Pointed at the freshly rebuilt table each time, with this dialog as its resource
		// listener.
		tableMouseListener.setLoopsResourceListener(this);
		tableMouseListener.updteTable(table);
	}

	public void createTable() {
		showLoop(currentLoop);
	}

	// the implementation for ItemListener

	@Override
	public void itemStateChanged(ItemEvent e) {
		// Ends any open edit first, so it finishes on the rows of the loop being left before
		// showLoop replaces them.
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
		// Changing the selection fires DESELECTED for the old item and SELECTED for the new one;
		// only the second reloads the table.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			String itemStr = (String) (((JComboBox) e.getSource()).getSelectedItem());
			currentLoop = (BLLoop) loopsByName.get(itemStr);
			showLoop(currentLoop);
		}
	}

	// /////////////////////////
	// implements of BLLoopsResourceListener
	//

	@Override
	public void clearLoopSelection() {
	}

	@Override
	public void setBLJoinsListener(BLJoinsListener l) {
		this.joinsListener = l;
	}

	@Override
	public void setJoinInfoEditListener(JoinInfoEditListener l) {
		this.joinInfoEditListener = l;
	}

	@Override
	public void setBLPathsListener(BLPathsListener l) {
		this.pathsListener = l;
	}

	@Override
	public void setBusinessLogic(JBusinessLogic item) {
		this.businessLogic = item;
	}

	public void update(JTree loopsTree) {
		this.loopsTree = loopsTree;
		loadLoops();
		// With no loops left, the dialog disposes itself instead of showing an empty combo box.
		if (loopsByName.size() > 0) {
			fillLoopsCombo();
		} else {
			this.dispose();
		}
	}

	public void refreshTable() {
		// AUTO_RESIZE_LAST_COLUMN gives any extra width to the value column, above its 300-pixel
		// minimum.
		table.getColumn("name").setMinWidth(80);
		table.getColumn("value").setMinWidth(300);
		table.getColumn("name").setCellEditor(nameEditor);
		table.getColumn("name").setCellRenderer(nameRenderer);
		table.getColumn("value").setCellRenderer(valueRenderer);
		table.getColumn("value").setCellEditor(valueEditor);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
	}

	// //////////////////////////////
	// implement the windowListener.
	//

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// Cleared before dispose so code that reads the flag sees the dialog as gone.
		isShow = false;
		this.dispose();
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}
}
