package guitools.swing.component.treetable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * A JTable whose tree column is drawn by one shared JTree, with tree and table sharing row
 * selection.
 */
public class JReportTreeTable extends JTable {

	/**
	 * serialVersionUID.
	 */
	private static final long serialVersionUID = 8806806966040646570L;

	/**
	 * A subclass of JTree.
	 */
	protected TreeTableCellRenderer tree;

	public JReportTreeTable() {
		this(null);
	}

	/**
	 * Creates a new table with a TreeTableModel.
	 */
	public JReportTreeTable(TreeTableModel treeTableModel) {

		super();

		// A null model falls back to DefaultTreeTableModel with its default columns.
		TreeTableModel treetableModel = null;
		if (treeTableModel == null) {
			treetableModel = new DefaultTreeTableModel();
		}
		else {
			treetableModel = treeTableModel;
		}

		// Create the tree. It will be used as a renderer and editor.
		tree = new TreeTableCellRenderer(treetableModel);

		tree.setShowsRootHandles(true);

		// Install a tableModel representing the visible rows in the tree.
		super.setModel(new TreeTableModelAdapter(treetableModel, tree));

		// Force the JTable and JTree to share their row selection models.
		ListToTreeSelectionModelWrapper selectionWrapper = new ListToTreeSelectionModelWrapper();

		// The tree uses the wrapper as its selection model and the table uses the wrapper's inner
		// list model, so one selection drives both.
		tree.setSelectionModel(selectionWrapper);

		setSelectionModel(selectionWrapper.getListSelectionModel());

		// Install the tree editor renderer and editor.
		setDefaultRenderer(TreeTableModel.class, tree);

		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

		// No horizontal spacing between rows.
		setIntercellSpacing(new Dimension(1, 0));

		// A tree row height below 1 means variable height. The table forces 18, which setRowHeight
		// forwards to the tree.
		if (tree.getRowHeight() < 1) {
			setRowHeight(18);
		}

		getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Updates the UI property with the Tree's.
	 */
	public void updateUI() {

		super.updateUI();
		// JTable's constructor calls updateUI before tree is assigned.
		if (tree != null) {
			tree.updateUI();
		}
		LookAndFeel.installColorsAndFont(this, "Tree.background", "Tree.foreground", "Tree.font");
	}

	/**
	 * Resets the rowHeight property in the tree and the table.
	 */
	public void setRowHeight(int rowHeight) {

		super.setRowHeight(rowHeight);

		// Table and tree forward row heights to each other, and the inequality checks stop the
		// recursion.
		if (tree != null && tree.getRowHeight() != rowHeight) {
			tree.setRowHeight(getRowHeight());
		}
	}

	/**
	 * Returns the tree that is being shared between the model.
	 */
	public JTree getTree() {
		return tree;
	}

	/**
	 * A TreeCellRenderer that displays a JTree.
	 */
	public class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		/**
		 * serialVersionUID.
		 */
		private static final long serialVersionUID = 7271860515008723298L;

		/** Last table/tree row asked to renderer. */
		protected int visibleRow;

		public TreeTableCellRenderer(TreeModel model) {

			super(model);
		}

		/**
		 * updateUI is overridden to set the colors of the Tree's renderer to match that of the table.
		 */
		public void updateUI() {
			super.updateUI();
			// Make the tree's cell renderer use the table's cell selection
			// colors.
			TreeCellRenderer tcr = getCellRenderer();
			if (tcr instanceof DefaultTreeCellRenderer) {
				DefaultTreeCellRenderer dtcr = ((DefaultTreeCellRenderer) tcr);
				dtcr.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
				dtcr.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
			}
		}

		/**
		 * Sets the row height of the tree, and forwards the row height to the table.
		 */
		public void setRowHeight(int rowHeight) {
			// Non-positive heights are ignored, so variable-height mode is never entered here.
			if (rowHeight > 0) {
				super.setRowHeight(rowHeight);
				if (JReportTreeTable.this != null && JReportTreeTable.this.getRowHeight() != rowHeight) {
					JReportTreeTable.this.setRowHeight(getRowHeight());
				}
			}
		}

		/**
		 * This is overridden to set the height to match that of the JTable.
		 */
		public void setBounds(int x, int y, int w, int h) {

			// The tree is always laid out at the full table height from y 0; paint shifts it to
			// the wanted row.
			super.setBounds(x, 0, w, JReportTreeTable.this.getHeight());

		}

		/**
		 * Sublcassed to translate the graphics such that the last visible row will be drawn at 0,0.
		 */
		public void paint(Graphics g) {

			// Moves the requested row into the cell's area. Example: row 3 at height 18 translates
			// by -54. This relies on uniform row heights.
			g.translate(0, -visibleRow * getRowHeight());
			super.paint(g);
		}

		/**
		 * TreeCellRenderer method. Overridden to update the visible row.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			if (isSelected)
				setBackground(table.getSelectionBackground());
			else
				setBackground(table.getBackground());

			// One tree serves every row, so the row is remembered here for paint.
			visibleRow = row;
			return this;
		}
	}

	/**
	 * TreeTableCellEditor implements a cell editor that uses a JTree to render and edit the cells.
	 */
	public class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		/**
		 * This is overridden to return the JTree.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int r, int c) {

			return JReportTreeTable.this.tree;
		}

		/**
		 * Overridden to return false, and if the event is a mouse event it is forwarded to the tree.
		 */
		public boolean isCellEditable(EventObject e) {

			// Mouse events go to the tree with x made relative to the tree column's left edge, so
			// expand handles react. Returning false keeps the table out of edit mode.
			if (e instanceof MouseEvent) {
				for (int counter = JReportTreeTable.this.getColumnCount() - 1; counter >= 0; counter--) {
					if (JReportTreeTable.this.getColumnClass(counter) == TreeTableModel.class) {
						MouseEvent me = (MouseEvent) e;
						MouseEvent newME = new MouseEvent(JReportTreeTable.this.tree, me.getID(), me.getWhen(), me.getModifiers(), me
								.getX()
								- JReportTreeTable.this.getCellRect(0, counter, true).x, me.getY(), me.getClickCount(), me
								.isPopupTrigger());
						JReportTreeTable.this.tree.dispatchEvent(newME);
						break;
					}
				}
			}
			return false;
		}
	}

	/**
	 * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel to listen for changes in the ListSelectionModel it adapts.
	 */
	class ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel {
		/**
		 * serialVersionUID.
		 */
		private static final long serialVersionUID = 1355522822270354004L;

		/** Set to true when we are updating the ListSelectionModel. */
		protected boolean updatingListSelectionModel;

		/** Set to true while one of the tree paths and the list rows is copied into the other. */
		protected boolean updatingSelectedPaths;

		public ListToTreeSelectionModelWrapper() {

			super();
			updatingListSelectionModel = false;
			// Listens on the list model inherited from DefaultTreeSelectionModel.
			getListSelectionModel().addListSelectionListener(createListSelectionListener());
		}

		/**
		 * This is overridden to set <code>updatingListSelectionModel</code> and message super.
		 */
		public void setSelectionPath(TreePath path) {
			// The flag marks list changes that come from the tree side while super updates the
			// list model.
			updatingListSelectionModel = true;
			super.setSelectionPath(path);
			updatingListSelectionModel = false;
		}

		/**
		 * Copies the tree paths into the list rows, unless the paths are being set from the rows.
		 */
		public void resetRowSelection() {
			if (!updatingSelectedPaths) {
				updatingSelectedPaths = true;
				super.resetRowSelection();
				updatingSelectedPaths = false;
			}
		}

		/**
		 * Returns the list selection model. ListToTreeSelectionModelWrapper listens for changes to this model and
		 * updates the selected paths accordingly.
		 */
		ListSelectionModel getListSelectionModel() {
			return listSelectionModel;
		}

		/**
		 * Creates the listener that keeps the table selection in step with the tree selection.
		 */
		protected ListSelectionListener createListSelectionListener() {
			return new ListSelectionHandler();
		}

		/**
		 * Updates the tree selection from the selected rows of the JTable, and the JTable from the
		 * tree selection when the tree set a single path.
		 */
		protected void updateSelectedPathsFromSelectedRows() {
			// For a path set on the tree only its first selected row is copied into the table
			// selection; rows selected on the table set the tree paths, while a table left with no
			// selection gets the first tree row back below.
			if (updatingListSelectionModel) {

				// just fetch the first?
				int[] rows = getSelectionRows();

				if (rows != null && rows.length > 0) {
					JReportTreeTable.this.getSelectionModel().setSelectionInterval(rows[0], rows[0]);
				}
			} else if (!updatingSelectedPaths && JReportTreeTable.this.getSelectionModel().getMinSelectionIndex() != -1) {
				updatingSelectedPaths = true;
				tree.setSelectionRows(JReportTreeTable.this.getSelectedRows());
				updatingSelectedPaths = false;
			}

			// if table is not selected...
			if (JReportTreeTable.this.getSelectionModel().getMinSelectionIndex() == -1) {
				// set the first attribute...
				if (getSelectionRows() != null && getSelectionCount() > 0) {
					JReportTreeTable.this.getSelectionModel().setSelectionInterval(getSelectionRows()[0],
							getSelectionRows()[0]);
				}
			}
		}

		class ListSelectionHandler implements ListSelectionListener {

			public void valueChanged(ListSelectionEvent e) {

				updateSelectedPathsFromSelectedRows();
			}
		}
	}
}
