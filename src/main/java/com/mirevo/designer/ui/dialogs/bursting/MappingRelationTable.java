package com.mirevo.designer.ui.dialogs.bursting;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import jet.report.bursting.JetRptBurstingSchema;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportset.JetRptQueryDataSet;
import jet.universe.JetUQueriable;

/**
 * This class is a re-writed table instance which is used for burstingKeyMapping and
 * recipientMapping.
 */
public class MappingRelationTable extends JTable {
    private static final long serialVersionUID = 6411435507493829783L;

    /**
     * Identifier of the table's single column. The model passed in must have a column with this
     * name, or getColumn throws.
     */
    public static final String ONLYCOLUMN = "table";

    /** Is save ok. If save ok save operation will work. */
    private boolean saveOK = true;

    /** Table header titles for burstingKeyMapping and/or recipientMapping. */
    private String[] headerTitles = { JDesgResource.getMessage("BURSTINGKEY_TITLE"),
            JDesgResource.getMessage("RECIPIENTMAPPING_TITLE") };
    private RecipientEditor recipientEditor = null;
    private RecipientRender recipientRenderer = null;
    private JetRptQueryDataSet dataSet;
    private JetUQueriable queriable;
    private TableHeaderRender headerRenderer = null;
	private DefaultTableModel tableModel = null;
    private Container dialogParent;

    /**
     * Creates a new instance of <code>MappingRelationTable</code>, which is used for
     * burstingKeyMapping and recipientMapping. that publishes data model by specified
     * DefaultTableModel and attaches specified
     * <code>JetRptQueryDataSet</code> and <code>JetUQueriable</code>.
     *
     * @param dataModel DefaultTableModel instance, which is used as data model.
     * @param dialogParent Dialog instance, which is used as dialogParent of
     *        MapppingRelationTable.
     * @param dataSet JetRptQueryDataSet, which is used as dataSet of MapppingRelationTable.
     * @param queriable JetUQueriable, which is used as queriable of MapppingRelationTable.
     */
	public MappingRelationTable(DefaultTableModel dataModel, Container dialogParent, JetRptQueryDataSet dataSet,
			JetUQueriable queriable) {
		super(dataModel);
		// 33 px row height fits the 22 px-high cell panel.
		super.setRowHeight(33);
        super.setGridColor(new JPanel().getBackground());
        tableModel = (DefaultTableModel) getModel();
        this.dialogParent = dialogParent;
        this.dataSet = dataSet;
        this.queriable = queriable;
        // The JComboBox only satisfies the DefaultCellEditor constructor; the component actually
        // shown while editing is the cell panel.
        recipientEditor = new RecipientEditor(new JComboBox());
		recipientRenderer = new RecipientRender();
		// Editor and renderer must exist before this call, because setDataSet and setQueriable
		// pass through to their panels.
		this.setDataSet(dataSet);
		this.setQueriable(queriable);
        // Runs after the editor and renderer are built so that they can be attached to the column.
        configureColumns();
		super.setBackground(UIManager.getColor("Panel.background"));
    }

    private void configureColumns() {
        getColumn(ONLYCOLUMN).setCellEditor(recipientEditor);
        getColumn(ONLYCOLUMN).setCellRenderer(recipientRenderer);
		// The header renderer is reused across clear(), which calls configureColumns again.
		if (headerRenderer == null) {
			headerRenderer = new TableHeaderRender(headerTitles);
		}
		getColumn(ONLYCOLUMN).setHeaderRenderer(headerRenderer);
		getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Sets dataSet for table recipientEditor/recipientRenderer, which is used fetching
     * query parameters.
     *
     * @param dataSet JetRptQueryDataSet, which is used as dataSet of recipientEditor
     *        /recipientRenderer.
     */
    public void setDataSet(JetRptQueryDataSet dataSet) {
        recipientEditor.setDataSet(dataSet);
		recipientRenderer.setDataSet(dataSet);
    }

    /**
     * Sets queriable for table recipientEditor/recipientRenderer, which is used fetching
     * query Queriable.
     *
     * @param queriable JetUQueriable, which is used as queriable of recipientEditor
     *        /recipientRenderer.
     */
    public void setQueriable(JetUQueriable queriable) {
        recipientEditor.setQueriable(queriable);
		recipientRenderer.setQueriable(queriable);
    }

    /**
     * This class is a re-writed editor instance which is used for burstingKeyMapping and
     * recipientMapping.
     */
    class RecipientEditor extends DefaultCellEditor {
        private static final long serialVersionUID = -567604561254527015L;

        /** Cell panel, which is used as table cell editor . */
        private MappingRelationCellPanel panel = null;

        /**
         * Creates a new instance of <code>RecipientEditor</code>.
         *
         * @param item JComboBox instance, which is used as combo box of RecipientEditor.
         */
        public RecipientEditor(JComboBox item) {
            super(item);
			// The editor and the renderer each own a separate cell panel, so editing one row never
			// changes how the other rows are drawn.
			panel = new MappingRelationCellPanel(dialogParent);
			// One click starts editing, so the combos respond right away.
			this.setClickCountToStart(1);
        }

        /**
         * Returns cell value.
         *
         * @return value of table cell as String array format.
         */
        public Object getCellEditorValue() {
            return panel.getRecipientValue();
        }

        /**
         * Returns an updated cell Component, that update cell value and column height
         * according to model value.
         *
         * @param table the related JTable object of MappingRelationTable.
         * @param value current cell value.
         * @param isSelected if current cell is selected.
         * @param row current selected cell row.
         * @param column current selected cell column.
         * @return Component, which is used as current table cell editor component.
         *
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			// The add-button visibility and the values are only applied to String[] cells; other
			// values leave the panel unchanged.
			if (value instanceof String[]) {
				if (row == table.getRowCount() - 1) {
					panel.setAddBottonVisible(true);
				} else {
					panel.setAddBottonVisible(false);
				}
                panel.setMappingValue((String[]) value);
            }
			panel.setRow(row);
			panel.setTable(table);
            panel.resized(table.getWidth());
            return panel;
        }

        /**
         * Sets dataSet for RecipientEditor.
         *
         * @param dataSet JetRptQueryDataSet, which is used as dataSet of recipientEditor.
         */
        public void setDataSet(JetRptQueryDataSet dataSet) {
            panel.setDataSet(dataSet);
        }

        /**
         * Sets queriable for RecipientEditor.
         *
         * @param queriable JetUQueriable, which is used as queriable of recipientEditor.
         */
        public void setQueriable(JetUQueriable queriable) {
            panel.setQueriable(queriable);
        }
    }

    /**
     * This class is a re-writed render instance which is used for burstingKeyMapping and
     * recipientMapping.
     */
    class RecipientRender extends DefaultTableCellRenderer {
        private static final long serialVersionUID = -7202605132671129489L;

        /** Cell panel, which is used as table cell renderer component. */
        private MappingRelationCellPanel panel = null;

        /**
         * Creates an instance of <code>RecipientRender</code>.
         */
        public RecipientRender() {
			panel = new MappingRelationCellPanel(dialogParent);
        }

        /**
         * Returns the default table cell renderer.
         *
         * @param table the related JTable object of MappingRelationTable.
         * @param value current cell value.
         * @param isSelected if current cell is selected.
         * @param hasFocus if current cell has focus.
         * @param row current selected cell row.
         * @param column current selected cell column.
         * @return the default table cell renderer.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			// A single panel is reused for every row, so its state is reset on each call from that
			// row's value.
			if (value instanceof String[]) {
				if (row == table.getRowCount() - 1) {
					panel.setAddBottonVisible(true);
				} else {
					panel.setAddBottonVisible(false);
				}
                panel.setMappingValue((String[]) value);
            }
			panel.setRow(row);
			panel.setTable(table);
            panel.resized(table.getWidth());
            return panel;
        }

        /**
         * Sets dataSet for RecipientRender.
         *
         * @param dataSet JetRptQueryDataSet, which is used as dataSet of recipientRenderer
         *        .
         */
        public void setDataSet(JetRptQueryDataSet dataSet) {
            panel.setDataSet(dataSet);
        }

        /**
         * Sets queriable for RecipientRender.
         *
         * @param queriable JetUQueriable, which is used as queriable of recipientRenderer
         *        .
         */
        public void setQueriable(JetUQueriable queriable) {
            panel.setQueriable(queriable);
        }

		/**
		 * Set enabled.
		 */
		public void setEnabled(boolean isEnable) {
			super.setEnabled(isEnable);
			panel.setEnabled(isEnable);
		}
    }

    /**
     * This class is a re-writed renderer instance which is used for burstingKeyMapping and
     * recipientMapping.
     */
    class TableHeaderRender implements TableCellRenderer {
		private TitlePanel titlePanel;
		private JPanel panel;

        /**
         * Creates a new instance of <code>TableHeaderRender</code>.
         *
         * @param headerTitles Table header titles for burstingKeyMapping and/or
         *        recipientMapping.
         */
        public TableHeaderRender(String[] headerTitles) {
			titlePanel = new TitlePanel(headerTitles);
			panel = new JPanel();
			panel.setLayout(new BorderLayout());
			panel.add(titlePanel, BorderLayout.CENTER);
        }

        /**
         * Returns the default table header cell renderer.
         *
         * @param table the related JTable object of MappingRelationTable.
         * @param value current cell value.
         * @param isSelected if current cell is selected.
         * @param hasFocus if current cell has focus.
         * @param row current selected cell row.
         * @param column current selected cell column.
         * @return Component, which is used as current table header cell.
         */
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			titlePanel.resized(table.getWidth());
			return panel;
        }

		/**
		 * Sets whether this component is enabled. A component, which is enabled, can
		 * respond to user input and generate events.
		 */
		public void setEnabled(boolean isEnable) {
			titlePanel.setEnabled(isEnable);
		}
    }

    /**
     * This class is a re-writed title panel instance which is used for
     * burstingKeyMapping/recipientMapping value and keyname.
     */
	class TitlePanel extends JComponent {
		private static final long serialVersionUID = 7903386290583004743L;
		private JLabel firstLabel;
		private JLabel secondLabel;

        /**
         * Creates a new instance of <code>TitlePanel</code>.
         *
         * @param headerTitles Table header titles for burstingKeyMapping and/or
         *        recipientMapping. Like : ["BurstingKey", "BurstingKeyMapping"]
         */
        public TitlePanel(String[] headerTitles) {
			firstLabel = new JLabel(headerTitles[0]);
			firstLabel.setBounds(5, 0, 150, 22);
			this.add(firstLabel);

			secondLabel = new JLabel(headerTitles[1]);
			secondLabel.setBounds(173, 0, 150, 22);
			this.add(secondLabel);

			this.setBounds(0, 0, 384, 22);
		}

		public void resized(int tableWidth) {
			// This uses 384 where the cell panel uses 382, so the header labels line up with the
			// combos only approximately.
			int width = tableWidth - 384;
			int deviation = width / 2;
			firstLabel.setBounds(5, 0, 150 + deviation, 23);
			secondLabel.setBounds(173 + deviation, 0, 150 + deviation, 23);
			validate();
		}

		/**
		 * Set enabled.
		 */
		public void setEnabled(boolean isEnable) {
			super.setEnabled(isEnable);
			firstLabel.setEnabled(isEnable);
			secondLabel.setEnabled(isEnable);
		}

    }

    /**
     * Clears all datas in table.
     */
	public void clear() {
        getColumn(ONLYCOLUMN).getCellEditor().stopCellEditing();
        // The rows are cleared directly and then replaced with one blank {"", ""} row, matching
        // the panel's rule that there is never an empty table.
        tableModel.getDataVector().removeAllElements();
        Vector newValue = new Vector(1);
        newValue.add(new String[] { "", "" });
        tableModel.addRow(newValue);
		tableModel.fireTableDataChanged();
		// Resetting the model rebuilds the columns, which drops the custom editor and renderers;
		// that is why they are reattached below.
		setModel(tableModel);
        setDataSet(dataSet);
		setQueriable(queriable);
		configureColumns();
    }

    /**
	 * Sets whether this table is enabled. A table, which is enabled, can respond to user
	 * input and generate events.
     */
	public void setEnabled(boolean isEnable) {
		super.setEnabled(isEnable);
		recipientRenderer.setEnabled(isEnable);
    }

    /**
     * Saves burstingKeyMapping and/or recipientMapping datas.
     *
     * @param schema corresponded <code>BurstingSchema</code> object.
     */
    public void save(BurstingSchema schema) {
        // The active edit is committed first so the model reflects the visible values.
        getColumn(ONLYCOLUMN).getCellEditor().stopCellEditing();
		Vector keyDatas = new Vector();
		Vector recipientDatas = new Vector();
        for (int rowIndex = 0; rowIndex < this.getModel().getRowCount(); rowIndex++) {
            String[] values = (String[]) getModel().getValueAt(rowIndex, 0);
			keyDatas.add(rowIndex, values[0]);
			recipientDatas.add(rowIndex, values[1]);
        }
		// Only the first row is checked, by value: a blank key or recipient there fails the check,
		// while later rows may still be blank.
		if ("".equals(keyDatas.get(0)) || "".equals(recipientDatas.get(0))) {
            ShowMessageDialog.showMessageDialog(dialogParent, JDesgResource.getMessage("BURSTING_KEYMAPPING_ERROR",
					schema.getName()));
            // Callers are expected to read isSaveOK after save; on failure the schema is left
            // unchanged.
            saveOK = false;
		} else {
			((JetRptBurstingSchema) schema).burstingKeyColumns.set(keyDatas);
			((JetRptBurstingSchema) schema).recipientColumns.set(recipientDatas);
			saveOK = true;
        }
    }

    /**
	 * Returns whether save ok. If save ok,save operation will work.
     *
     * @return Returns whether save ok. If save ok,save operation will work.
     */
    public boolean isSaveOK() {
        return saveOK;
    }
}
