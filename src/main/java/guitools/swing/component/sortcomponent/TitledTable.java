/*
 * A Swing panel that shows a JTable in a scroll pane, with a title label and pairs of small icon
 * buttons above it: add/delete, indent left/right, and move up/down. setItems chooses which of
 * these pieces appear and where they go. Every button click goes through EventProcessor, which
 * does three things: it passes add and delete requests to the registered SortTableButtonListener
 * objects, it moves rows itself for up and down, and it changes row indentation through
 * CascadeColumnRenderer. The renderer keeps an indent list that runs parallel to the model rows,
 * and model events keep that list in step. Row moving, cascading and row access all use the table
 * directly, so setTable must first have been given a non-null table.
 */
package guitools.swing.component.sortcomponent;

import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * 带标题和操作按钮的表格
 */
@SuppressWarnings("unchecked")
public class TitledTable extends JPanel
{

	private static final long serialVersionUID = 4555592562368805942L;
	public JTable table;
	public JLabel title;
	public JButton btnAdd, btnDel, btnLeft, btnRight, btnUp, btnDown;
	protected ImageIcon cascadeIcon;
	private Box northBox;
	private JPanel titlePanel, buttonPanel;
	private Box eastBox, addDelBox, leftRightBox, upDownBox;
	private JPanel tablePanel;
	/**
	 * Holds SortTableButtonListener objects. It is created on the first addBtnListener call, so it
	 * is null until then, and every reader checks for that.
	 */
	public Vector buttonListener;
	/**
	 * True only when the model is a DefaultTableModel and the caller allowed it. The up/down
	 * enabled states are recomputed only while this is true.
	 */
	private boolean exchangeable;
	/**
	 * The raw value last passed to setItems, stored before it is clamped to 0..15.
	 */
	private int itemCount;
	/**
	 * Added to the indent of the row above to get the indent of a newly inserted row.
	 */
	private int cascadeOffset = 0;
	/**
	 * Non-null only between setCascadable and disableCascade. While it is null, indent changes and
	 * indent bookkeeping are skipped.
	 */
	private CascadeColumnRenderer cascadeRenderer;
	/**
	 * Set while up/down delete and re-insert a row, so tableChanged leaves the indent list alone.
	 * Indents therefore stay with row positions, not with the moved data.
	 */
	private boolean rowMoving = false;

	/**
	 * Stays -1 unless setTableType is called. Only the values 0 and 1 change behaviour, in
	 * updateButtonStates.
	 */
	private int tableType = -1;

	public TitledTable()
	{
		this(0, null);
	}

	public TitledTable(JTable table)
	{
		this(0, table);
	}

	public TitledTable(int items)
	{
		this(items, null);
	}

	/**
	 * initComponents has to run first, because setTable and setItems fill the panels it creates.
	 */
	public TitledTable(int items, JTable table)
	{
		this.initComponents();
		this.setTable(table);
		this.setItems(items);
	}

	public JButton getLeftButton()
	{
		return this.btnLeft;
	}

	public JButton getRightButton()
	{
		return this.btnRight;
	}

	/**
	 * Creates the title, the six buttons and the nested panels. The button pairs are only put into
	 * boxes here; setItems decides where the boxes are shown.
	 */
	private void initComponents()
	{
		this.title = new JLabel();

		this.cascadeIcon = JDesgResource.getIcon("parameter");
		this.btnAdd = this.createButton("RowAdd");
		this.btnDel = this.createButton("RowRemove");
		this.btnLeft = this.createButton("decreaseindent");
		this.btnRight = this.createButton("increaseindent");
		this.btnUp = this.createButton("up");
		this.btnDown = this.createButton("down");

		this.setLayout(new BorderLayout());

		this.northBox = Box.createVerticalBox();
		this.tablePanel = new JPanel();

		this.tablePanel.setLayout(new BorderLayout());

		this.add(this.northBox, BorderLayout.NORTH);
		this.add(this.tablePanel, BorderLayout.CENTER);

		this.titlePanel = new JPanel();
		this.titlePanel.setLayout(new BorderLayout());

		this.buttonPanel = new JPanel();
		this.buttonPanel.setLayout(new BorderLayout());

		this.northBox.add(this.titlePanel);
		this.northBox.add(Box.createVerticalStrut(4));
		this.northBox.add(this.buttonPanel);
		this.northBox.add(Box.createVerticalStrut(4));

		this.eastBox = Box.createHorizontalBox();

		this.buttonPanel.add(this.eastBox, BorderLayout.EAST);

		this.addDelBox = Box.createHorizontalBox();
		this.leftRightBox = Box.createHorizontalBox();
		this.upDownBox = Box.createHorizontalBox();

		this.addButtonPair(this.addDelBox, this.btnAdd, this.btnDel);
		this.addButtonPair(this.leftRightBox, this.btnLeft, this.btnRight);
		this.addButtonPair(this.upDownBox, this.btnUp, this.btnDown);
	}

	private void addButtonPair(Box box, Component bt1, Component bt2)
	{
		box.add(bt1);
		box.add(Box.createHorizontalStrut(2));
		box.add(bt2);
	}

	/**
	 * Each button gets its own EventProcessor, which works out which button was pressed from the
	 * event source. Setting preferred, minimum and maximum size pins the button at 20x20, so the
	 * horizontal Boxes cannot stretch it.
	 */
	private JButton createButton(String title)
	{
		JButton button = new JButton(JDesgResource.getIcon(title));
		button.addActionListener(new EventProcessor());
		button.setPreferredSize(new Dimension(20, 20));
		button.setMinimumSize(new Dimension(20, 20));
		button.setMaximumSize(new Dimension(20, 20));
		button.setFocusPainted(false);
		return button;
	}

	public void setTitleText(String text)
	{
		this.title.setText(text);
	}

	/**
	 * Replaces any earlier scroll pane with one holding the new table. New listeners are attached
	 * to the new table's selection model and table model. Passing null leaves the centre empty and
	 * the table field null.
	 */
	public void setTable(JTable table)
	{
		this.table = table;
		this.tablePanel.removeAll();

		if (this.table != null)
		{
			this.tablePanel.add(new JScrollPane(this.table), BorderLayout.CENTER);
			this.table.getSelectionModel().addListSelectionListener(new EventProcessor());
			this.table.getModel().addTableModelListener(new EventProcessor());

			this.setExchangable(true);
		}
	}

	/**
	 * The flag is forced to false for any model that is not a DefaultTableModel, because rows can
	 * only be removed and inserted through that class.
	 */
	public void setExchangable(boolean flag)
	{
		this.exchangeable = (this.table.getModel() instanceof DefaultTableModel) && flag;
	}

	public void addBtnListener(SortTableButtonListener listener)
	{
		if (this.buttonListener == null)
		{
			this.buttonListener = new Vector();
		}

		this.buttonListener.add(listener);
	}

	public void removeBtnListener(SortTableButtonListener listener)
	{
		if (this.buttonListener != null)
		{
			this.buttonListener.remove(listener);
		}
	}

	public void clearBtnListener()
	{
		if (this.buttonListener != null)
		{
			this.buttonListener.clear();
		}
	}

	public int getItems()
	{
		return this.itemCount;
	}

	/**
	 * Lays out the header from a number between 0 and 15, where each part adds its own value: 8
	 * shows the title, 4 add/delete, 2 left/right, 1 up/down. For example, 13 = 8+4+1 puts the
	 * title on its own row, add/delete at the left, and up/down at the right. Every call clears
	 * the panels first, so calling it again rebuilds the layout from scratch.
	 */
	public void setItems(int items)
	{
		this.titlePanel.removeAll();
		this.buttonPanel.removeAll();
		this.eastBox.removeAll();
		this.buttonPanel.add(this.eastBox, BorderLayout.EAST);

		this.itemCount = items;

		if (items > 15)
		{
			items = 15;
		}

		if (items < 0)
		{
			items = 0;
		}

		int showingItem;

		// After this, showingItem holds only the button parts, in the range 0..7.
		if (items >= 8)
		{
			showingItem = items - 8;
		}
		else
		{
			showingItem = items;
		}

		if (items >= 8)
		{
			// The title gets its own row only when some button box already takes the WEST slot of
			// the button row. That happens for 3 and for 5..7; otherwise the title shares the
			// button row on the left.
			if ((showingItem >= 3) && (showingItem != 4))
			{
				this.titlePanel.add(this.title, BorderLayout.WEST);
			}
			else
			{
				this.buttonPanel.add(this.title, BorderLayout.WEST);
			}
		}

		// With add/delete plus other buttons (5..7), add/delete goes to the left. With add/delete
		// alone (4), it goes to the right.
		if (showingItem > 4)
		{
			this.buttonPanel.add(this.addDelBox, BorderLayout.WEST);
		}
		else if (showingItem == 4)
		{
			this.eastBox.add(this.addDelBox);
		}

		if (showingItem == 3)
		{
			this.buttonPanel.add(this.leftRightBox, BorderLayout.WEST);
		}
		else if (showingItem == 7)
		{
			// Value 7 puts left/right and up/down together on the right, with an 8-pixel gap
			// between them.
			this.eastBox.add(this.leftRightBox);
			this.eastBox.add(Box.createHorizontalStrut(8));
		}
		else if ((showingItem == 2) || (showingItem == 6))
		{
			this.eastBox.add(this.leftRightBox);
		}

		// Up/down start disabled. updateButtonStates enables them once a row is selected.
		if ((showingItem == 1) || (showingItem == 3) || (showingItem == 5) || (showingItem == 7))
		{
			this.eastBox.add(this.upDownBox);
			this.btnUp.setEnabled(false);
			this.btnDown.setEnabled(false);
		}
	}

	/**
	 * Copies one row, in model column order, so it can be re-inserted after a delete. It returns
	 * null for an index outside the table's rows.
	 */
	public Object[] getRowData(int rowIndex)
	{
		if ((rowIndex >= 0) && (rowIndex < this.table.getRowCount()))
		{
			int count = this.table.getModel().getColumnCount();
			Object[] rowData = new Object[count];

			for (int i = 0; i < count; ++i)
			{
				rowData[i] = this.table.getModel().getValueAt(rowIndex, i);
			}

			return rowData;
		}

		return null;
	}

	/**
	 * Does nothing for an index outside the rows or for a model that is not a DefaultTableModel.
	 */
	public void delRowData(int rowIndex)
	{
		if (this.table.getModel() instanceof DefaultTableModel)
		{
			DefaultTableModel m = (DefaultTableModel) this.table.getModel();

			if (rowIndex >= m.getRowCount())
			{
				return;
			}

			if (rowIndex >= 0)
			{
				m.removeRow(rowIndex);
			}
		}
	}

	/**
	 * A negative index becomes 0, and an index at or past the end appends the row. A model that is
	 * not a DefaultTableModel makes the cast fail, and the method returns quietly.
	 */
	public void insertRowBefore(int rowIndex, Object[] data)
	{
		if (rowIndex < 0)
		{
			rowIndex = 0;
		}

		DefaultTableModel m;

		try
		{
			m = (DefaultTableModel) this.table.getModel();
		}
		catch (Exception ex)
		{
			return;
		}

		if (rowIndex >= m.getRowCount())
		{
			m.addRow(data);
		}
		else
		{
			m.insertRow(rowIndex, data);
		}
	}

	/**
	 * Wraps column 0's current renderer in a CascadeColumnRenderer, with one indent of 0 for each
	 * existing model row. Left/right start enabled only if a cascade interface is given and a row
	 * is selected.
	 */
	public void setCascadable(Cascadable cascadable, boolean hasTreeBtn, int cascadeOffset)
	{
		this.cascadeOffset = cascadeOffset;

		// When hasTreeBtn is true, 2 is added, which is the left/right part of the setItems layout
		// value.
		this.setItems(this.getItems() + (hasTreeBtn ? 2 : 0));

		this.btnLeft.setEnabled((cascadable != null) && (this.table.getSelectedRow() >= 0));
		this.btnRight.setEnabled((cascadable != null) && (this.table.getSelectedRow() >= 0));

		TableCellRenderer renderer = this.table.getColumn(this.table.getColumnName(0)).getCellRenderer();

		// Column 0 may have no renderer of its own. A default one is wrapped instead, so the
		// wrapper always has a renderer to delegate to.
		if (renderer == null)
		{
			renderer = new DefaultTableCellRenderer();
		}

		this.cascadeRenderer = new CascadeColumnRenderer(renderer, cascadable);

		for (int i = 0; i < this.table.getModel().getRowCount(); ++i)
		{
			this.cascadeRenderer.indent.add(new Integer(0));
		}

		this.table.getColumn(this.table.getColumnName(0)).setCellRenderer(this.cascadeRenderer);
	}

	/**
	 * Restores the wrapped renderer and drops the indent list. A later setCascadable starts again
	 * with every indent at 0.
	 */
	public void disableCascade()
	{
		if (this.cascadeRenderer != null)
		{
			this.table.getColumn(this.table.getColumnName(0)).setCellRenderer(this.cascadeRenderer.getOldRenderer());
			this.cascadeRenderer = null;
		}
	}

	public void setIndentOf(int row, int indent)
	{
		if (this.cascadeRenderer != null)
		{
			this.cascadeRenderer.setIndentOf(row, indent);
		}
	}

	public int getIndentOf(int row)
	{
		if (this.cascadeRenderer != null)
		{
			return this.cascadeRenderer.getIndentOf(row);
		}

		return 0;
	}

	/**
	 * Stops any cell edit first, so the edited value is saved into the model before the row is
	 * copied. After that, listeners are told about the adjustment, and then the row moves one
	 * place up by delete and re-insert. Row 0 cannot move.
	 */
	protected void clickBtnUp(int selectedRow)
	{
		if ((this.table != null) && this.table.isEditing())
		{
			this.table.getCellEditor().stopCellEditing();
		}

		int size = 0;

		if (this.buttonListener != null)
		{
			size = this.buttonListener.size();
		}

		for (int i = 0; i < size; ++i)
		{
			((SortTableButtonListener) this.buttonListener.get(i)).askForAdjustRow(this, 101);
		}

		this.table.clearSelection();

		if (selectedRow > 0)
		{
			Object[] data = this.getRowData(selectedRow);
			this.rowMoving = true;
			this.delRowData(selectedRow);
			this.insertRowBefore(selectedRow - 1, data);
			this.rowMoving = false;

			this.table.getSelectionModel().setSelectionInterval(selectedRow - 1, selectedRow - 1);
		}
	}

	protected void clickBtnDown(int selectedRow)
	{
		if ((this.table != null) && this.table.isEditing())
		{
			this.table.getCellEditor().stopCellEditing();
		}

		int size = 0;

		if (this.buttonListener != null)
		{
			size = this.buttonListener.size();
		}

		for (int i = 0; i < size; ++i)
		{
			((SortTableButtonListener) this.buttonListener.get(i)).askForAdjustRow(this, 102);
		}

		this.table.clearSelection();

		if (selectedRow < this.table.getRowCount())
		{
			Object[] data = this.getRowData(selectedRow);
			this.rowMoving = true;
			this.delRowData(selectedRow);
			// Example: with 3 rows and row 1 selected, the delete leaves 2 rows.
			// insertRowBefore(2) then appends, and the data ends up as row 2.
			this.insertRowBefore(selectedRow + 1, data);
			this.rowMoving = false;
		}

		this.table.getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
	}

	/**
	 * Draws column 0 indented by level, with an icon before the wrapped renderer's output. It also
	 * keeps the per-row indent list and applies indent changes to a row and the rows nested under
	 * it.
	 */
	private class CascadeColumnRenderer extends JPanel implements TableCellRenderer
	{

		private static final long serialVersionUID = 2860702204117538245L;
		Cascadable cascadable;
		TableCellRenderer oldRenderer;
		JLabel iconLabel = new JLabel(TitledTable.this.cascadeIcon);
		Box contentBox;
		Component valueComponent;
		/**
		 * One Integer per model row, in row order. tableChanged and setCascadable keep it the same
		 * length as the model.
		 */
		public Vector indent = new Vector();

		public CascadeColumnRenderer(TableCellRenderer renderer, Cascadable cascadable)
		{
			super();
			this.contentBox = Box.createHorizontalBox();
			this.setLayout(new BorderLayout());
			this.add(this.contentBox, BorderLayout.CENTER);
			this.oldRenderer = renderer;
			this.cascadable = cascadable;
		}

		public Cascadable getCascadeInterface()
		{
			return this.cascadable;
		}

		public void insertRow(int index, int indent)
		{
			this.indent.insertElementAt(new Integer(indent), index);
		}

		/**
		 * After a row's indent entry is removed, the rows that were nested under it move up one
		 * level. Example: indents [0,1,2,1] with row 0 removed become [1,2,1] and then [0,1,1].
		 */
		public void removeRow(int index)
		{
			int indent = this.getIndentOf(index);

			this.indent.removeElementAt(index);

			while (this.getIndentOf(index) > indent)
			{
				if (index >= this.indent.size())
				{
					break;
				}

				this.decreaseIndents(index);
			}
		}

		public void setIndentOf(int index, int indent)
		{
			this.indent.set(index, new Integer(indent));
		}

		/**
		 * Returns -1 for row -1, so row 0 acts as if it had a parent at level -1. Returns 0 for
		 * any other index outside the list.
		 */
		public int getIndentOf(int index)
		{
			if (index == -1)
			{
				return -1;
			}

			if ((index <= (this.indent.size() - 1)) && (index >= 0))
			{
				return ((Integer) this.indent.get(index)).intValue();
			}

			return 0;
		}

		/**
		 * A row can go at most one level deeper than the row above it. Row 0 therefore can never
		 * be indented, because -1+1 = 0. Rows below that are deeper than the row's old level move
		 * with it. Example: [0,1,1,2,0] with row 2 indented becomes [0,1,2,3,0]. Each changed row
		 * is reported to the cascade interface.
		 */
		public void increaseIndents(int index)
		{
			if ((index <= (this.indent.size() - 1)) && (index >= 0))
			{
				if (this.getIndentOf(index) != (this.getIndentOf(index - 1) + 1))
				{
					this.indent.set(index, new Integer(this.getIndentOf(index) + 1));

					if (this.cascadable != null)
					{
						this.cascadable.indentChanged(index);
					}

					for (int i = index + 1; i < this.indent.size(); ++i)
					{
						if (this.getIndentOf(i) <= (this.getIndentOf(index) - 1))
						{
							break;
						}

						this.indent.set(i, new Integer(this.getIndentOf(i) + 1));

						if (this.cascadable != null)
						{
							this.cascadable.indentChanged(i);
						}
					}
				}
				else
				{
					return;
				}

				this.resetCasadeBtn();
			}
		}

		/**
		 * Level 0 cannot be lowered. Rows below that are deeper than the row's old level move out
		 * with it. Example: [0,1,2,3,1] with row 2 outdented becomes [0,1,1,2,1].
		 */
		public void decreaseIndents(int index)
		{
			if ((index <= (this.indent.size() - 1)) && (index >= 0))
			{
				if (this.getIndentOf(index) != 0)
				{
					this.indent.set(index, new Integer(this.getIndentOf(index) - 1));

					if (this.cascadable != null)
					{
						this.cascadable.indentChanged(index);
					}

					for (int i = index + 1; i < this.indent.size(); ++i)
					{
						if (this.getIndentOf(i) <= (this.getIndentOf(index) + 1))
						{
							break;
						}

						this.indent.set(i, new Integer(this.getIndentOf(i) - 1));

						if (this.cascadable != null)
						{
							this.cascadable.indentChanged(i);
						}
					}
				}
				else
				{
					return;
				}

				this.resetCasadeBtn();
			}
		}

		/**
		 * Applies the same limits as increaseIndents and decreaseIndents to the single selected
		 * row. Left needs a level above 0, and right needs a level no deeper than the row above.
		 * With several rows selected, or no rows, both buttons are disabled.
		 */
		public void resetCasadeBtn()
		{
			if ((TitledTable.this.table.getSelectedRowCount() == 1) && (this.cascadable != null))
			{
				int selectedRow = TitledTable.this.table.getSelectedRow();
				TitledTable.this.btnLeft.setEnabled(this.getIndentOf(selectedRow) > 0);
				TitledTable.this.btnRight.setEnabled(this.getIndentOf(selectedRow) < (this.getIndentOf(selectedRow - 1) + 1));
			}
			else
			{
				TitledTable.this.btnLeft.setEnabled(false);
				TitledTable.this.btnRight.setEnabled(false);
			}
		}

		public TableCellRenderer getOldRenderer()
		{
			return this.oldRenderer;
		}

		/**
		 * This one panel is returned for every cell, so its content is cleared and rebuilt on each
		 * call. Each level adds 15 pixels, so level 2 gets a 30-pixel gap before the icon.
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
		{
			this.contentBox.removeAll();
			this.contentBox.add(Box.createHorizontalStrut(this.getIndentOf(row) * 15));
			this.contentBox.add(this.iconLabel);
			this.contentBox.add(Box.createHorizontalStrut(2));
			this.valueComponent = this.oldRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			this.contentBox.add(this.valueComponent);

			if (isSelected)
			{
				this.setBackground(table.getSelectionBackground());
				this.valueComponent.setBackground(table.getSelectionBackground());
			}
			else
			{
				this.valueComponent.setBackground(table.getBackground());
				this.setBackground(table.getBackground());
			}

			return this;
		}
	}

	/**
	 * Handles button clicks, selection changes and model changes. An instance listens to the
	 * buttons, and others to each table passed to setTable.
	 */
	private class EventProcessor implements ActionListener, ListSelectionListener, TableModelListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			if (TitledTable.this.table == null)
			{
				return;
			}

			int[] rows = TitledTable.this.table.getSelectedRows();
			int selectedRow = TitledTable.this.table.getSelectedRow();
			Object button = e.getSource();
			int size = 0;

			if (TitledTable.this.buttonListener != null)
			{
				size = TitledTable.this.buttonListener.size();
			}

			if (button == TitledTable.this.btnAdd)
			{
				for (int i = 0; i < size; ++i)
				{
					// With no selection, the listeners are asked to insert at the end; otherwise
					// they are asked to insert at the selected row.
					if (rows.length <= 0)
					{
						((SortTableButtonListener) TitledTable.this.buttonListener.get(i)).askForInsertRow(TitledTable.this.table.getRowCount());
					}
					else
					{
						((SortTableButtonListener) TitledTable.this.buttonListener.get(i)).askForInsertRow(selectedRow);
					}
				}
			}
			else if (button == TitledTable.this.btnDel)
			{
				for (int i = 0; i < size; ++i)
				{
					((SortTableButtonListener) TitledTable.this.buttonListener.get(i)).askForRemoveRows(rows);
				}
			}
			else if (button == TitledTable.this.btnUp)
			{
				TitledTable.this.clickBtnUp(selectedRow);
			}
			else if (button == TitledTable.this.btnDown)
			{
				TitledTable.this.clickBtnDown(selectedRow);
			}
			else if ((button == TitledTable.this.btnRight) || (button == TitledTable.this.btnLeft))
			{
				// Indent changes only happen while column 0 still shows the cascade renderer with
				// a non-null cascade interface. Afterwards the table is repainted to show the new
				// indents.
				TableCellRenderer renderer = TitledTable.this.table.getColumn(TitledTable.this.table.getColumnName(0)).getCellRenderer();

				if ((renderer instanceof CascadeColumnRenderer) && (((CascadeColumnRenderer) renderer).getCascadeInterface() != null))
				{
					if (e.getSource() == TitledTable.this.btnRight)
					{
						if (TitledTable.this.cascadeRenderer != null)
						{
							TitledTable.this.cascadeRenderer.increaseIndents(TitledTable.this.table.getSelectedRow());
						}
					}
					else if (TitledTable.this.cascadeRenderer != null)
					{
						TitledTable.this.cascadeRenderer.decreaseIndents(TitledTable.this.table.getSelectedRow());
					}

					TitledTable.this.table.repaint();
				}
			}
		}

		@Override
		public void valueChanged(ListSelectionEvent e)
		{
			if (e.getSource() == TitledTable.this.table.getSelectionModel())
			{
				this.updateButtonStates();
			}
		}

		@Override
		public void tableChanged(TableModelEvent e)
		{
			if (e.getSource() == TitledTable.this.table.getModel())
			{
				// A new row gets the indent of the row above plus cascadeOffset. Example: with an
				// offset of 1, a row inserted under a level-2 row gets level 3, and a row inserted
				// at row 0 gets -1+1 = 0.
				if ((e.getType() == TableModelEvent.INSERT) && !TitledTable.this.rowMoving)
				{
					if (TitledTable.this.cascadeRenderer != null)
					{
						TitledTable.this.cascadeRenderer.insertRow(e.getFirstRow(), TitledTable.this.cascadeRenderer.getIndentOf(e.getFirstRow() - 1) + TitledTable.this.cascadeOffset);
					}
				}

				if ((e.getType() == TableModelEvent.DELETE) && !TitledTable.this.rowMoving)
				{
					if (TitledTable.this.cascadeRenderer != null)
					{
						TitledTable.this.cascadeRenderer.removeRow(e.getFirstRow());
					}
				}

				this.updateButtonStates();
			}
		}

		/**
		 * Clears all four move buttons when nothing is selected. Otherwise left/right follow the
		 * cascade rules. While rows are exchangeable, up is disabled on the first row and down on
		 * the last.
		 */
		private void updateButtonStates()
		{
			int selectedRow = TitledTable.this.table.getSelectedRow();

			if (selectedRow == -1)
			{
				TitledTable.this.btnUp.setEnabled(false);
				TitledTable.this.btnDown.setEnabled(false);
				TitledTable.this.btnLeft.setEnabled(false);
				TitledTable.this.btnRight.setEnabled(false);
			}
			else
			{
				if (TitledTable.this.cascadeRenderer != null)
				{
					TitledTable.this.cascadeRenderer.resetCasadeBtn();
				}

				if (TitledTable.this.exchangeable)
				{
					if (selectedRow == 0)
					{
						TitledTable.this.btnUp.setEnabled(false);
					}
					else
					{
						TitledTable.this.btnUp.setEnabled(true);
					}

					if (selectedRow == (TitledTable.this.table.getRowCount() - 1))
					{
						TitledTable.this.btnDown.setEnabled(false);
					}
					else
					{
						TitledTable.this.btnDown.setEnabled(true);
					}
				}
			}

			// rows of table types 0 and 1 cannot be moved
			if ((TitledTable.this.tableType == 1) || (TitledTable.this.tableType == 0))
			{
				TitledTable.this.btnUp.setEnabled(false);
				TitledTable.this.btnDown.setEnabled(false);
			}
		}
	}

	/**
	 * Only the values 0 and 1 take effect, and they take effect at the next selection or model
	 * change.
	 */
	public void setTableType(int tableType)
	{
		this.tableType = tableType;
	}
}
