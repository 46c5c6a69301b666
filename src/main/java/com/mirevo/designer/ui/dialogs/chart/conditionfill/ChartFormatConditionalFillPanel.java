package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.properties.control.ChartValProperty;

import com.mirevo.designer.ui.dialogs.chart.ChartFormatFillPanel;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jet.report.chart.JetRptChartPlatform;

/**
 * Fill page of a chart series that can also fill by conditions: normal fills one pattern; by
 * ranges fills each range of values (start to end) with its pattern, or, in advanced mode, each
 * condition; by values fills each value with its pattern. The first row of a condition table is
 * "Other", the fill of values no row matches. Each cell of a row holds the row's
 * ChartConditionalFillInfomation.
 */
public class ChartFormatConditionalFillPanel extends ChartFormatFillPanel implements ActionListener, ItemListener,
		IChartConditionalFill {

	/**
	 * Whether the values of conditions are given as percents of the total.
	 */
	public static class ConditionalFillLabelInfo {
		private boolean percent;

		public boolean isPercent() {
			return percent;
		}

		public void setPercent(boolean percent) {
			this.percent = percent;
		}
	}

	public JRadioButton normalRBt;
	public JRadioButton conditionalSRBt;
	public JRadioButton conditionalMRBt;
	protected JCheckBox advancedCkBox;
	protected JTable rangeTable;
	protected JTable valuesTable;
	private DefaultTableModel rangeModel;
	private DefaultTableModel valuesModel;
	private JScrollPane conditionSPane;
	private JButton addBtn;
	private JButton removeBtn;
	protected int chartType;
	protected ConditionalFillLabelInfo labelInfo = new ConditionalFillLabelInfo();

	public ChartFormatConditionalFillPanel(Container parent) {
		super(parent);
		normalRBt = (JRadioButton) d.getElement("normalRBt");
		conditionalSRBt = (JRadioButton) d.getElement("conditionalSRBt");
		conditionalMRBt = (JRadioButton) d.getElement("conditionalMRBt");
		// The group keeps the three fill modes mutually exclusive.
		ButtonGroup group = new ButtonGroup();
		group.add(normalRBt);
		group.add(conditionalSRBt);
		group.add(conditionalMRBt);
		normalRBt.setSelected(true);
		conditionalPanel = (javax.swing.JPanel) d.getElement("conditionalPanel");
		advancedCkBox = (JCheckBox) d.getElement("conditionalPanel.advancedCkBox");
		conditionSPane = (JScrollPane) d.getElement("conditionalPanel.conditionSPane");
		addBtn = (JButton) d.getElement("conditionalPanel.addBtn");
		removeBtn = (JButton) d.getElement("conditionalPanel.removeBtn");

		rangeModel = new DefaultTableModel(new Object[] {START_VALUE_TABLE_TITLE, END_VALUE_TABLE_TITLE,
				FILL_COLOR_TABLE_TITLE, TRANSPARENCY_TABLE_TITLE}, 0);
		rangeTable = createTable(rangeModel, true);
		valuesModel = new DefaultTableModel(new Object[] {ALL_VALUES_TABLE_TITLE, FILL_COLOR_TABLE_TITLE,
				TRANSPARENCY_TABLE_TITLE}, 0);
		valuesTable = createTable(valuesModel, false);
		// "Other" is added first, so it is always row 0 of each table; remove never takes row 0.
		addRow(rangeModel, OTHER_VALUE_MARK);
		addRow(valuesModel, OTHER_VALUE_MARK);

		normalRBt.addActionListener(this);
		conditionalSRBt.addActionListener(this);
		conditionalMRBt.addActionListener(this);
		advancedCkBox.addItemListener(this);
		addBtn.addActionListener(this);
		removeBtn.addActionListener(this);
		// The page opens filling normally; doNormalButtonEvent is not called here, since a
		// subclass's override would run before the subclass has looked up its own components.
		conditionalPanel.setVisible(false);
	}

	private JTable createTable(DefaultTableModel model, boolean valueTable) {
		JTable table = new JTable(model);
		ChartConditionalFillTableCellRender render = new ChartConditionalFillTableCellRender();
		render.setIsValueTable(valueTable);
		ChartConditionalFillTableCellEditor editor = new ChartConditionalFillTableCellEditor(new JTextField(),
				new JComboBox(), parent);
		editor.setIsValueTable(valueTable);
		table.setDefaultRenderer(Object.class, render);
		table.setDefaultEditor(Object.class, editor);
		table.setRowHeight(22);
		return table;
	}

	private static void addRow(DefaultTableModel model, String value) {
		// The same info object fills every cell of the row, so in the four-column range table an
		// edit made through any cell changes the one info of that row.
		ChartConditionalFillInfomation info = new ChartConditionalFillInfomation(value, "", "", null);
		Object[] row = new Object[model.getColumnCount()];
		for (int i = 0; i < row.length; i++)
			row[i] = info;
		model.addRow(row);
	}

	public void setChartPlatform(JetRptChartPlatform platform, int chartType) {
		super.setChartPlatform(platform);
		this.chartType = chartType;
	}

	/**
	 * Whether conditions by range are given as expressions rather than start and end values.
	 */
	public boolean isAdvancedStutas() {
		// The checkbox counts only while filling by ranges; its state is kept when switching to
		// values.
		return conditionalSRBt.isSelected() && advancedCkBox.isSelected();
	}

	/**
	 * Makes valProperty, which fills by ranges or by values, the one this page edits.
	 */
	public void setBasicStatusData(ChartValProperty valProperty) {
		setChartValProperty(valProperty);
	}

	/**
	 * Makes valProperty, which fills by conditions, the one this page edits.
	 */
	public void setAdvanceStatusData(ChartValProperty valProperty) {
		setChartValProperty(valProperty);
	}

	/**
	 * Commits the cells being edited in the condition tables.
	 */
	public void stopAllCellEditing() {
		// stopCellEditing commits a value still being typed, so it is not lost when the tables are
		// swapped or rows are added or removed.
		if (rangeTable.getCellEditor() != null)
			rangeTable.getCellEditor().stopCellEditing();
		if (valuesTable.getCellEditor() != null)
			valuesTable.getCellEditor().stopCellEditing();
	}

	/**
	 * Shows how valProperty fills: 0 normal, 1 by ranges, 5 by conditions, 2 by values.
	 */
	protected void initData(ChartValProperty valProperty) {
		setChartValProperty(valProperty);
		// Type 1 or 5 fills by ranges, with advanced mode only for 5; 2 fills by values; any other
		// type, 0 included, fills normally.
		int type = valProperty.getConditionFillType();
		if (type == 1 || type == 5) {
			conditionalSRBt.setSelected(true);
			// Setting the checkbox fires itemStateChanged, which only stops cell editing.
			advancedCkBox.setSelected(type == 5);
			doConditionSRBtEvent();
		} else if (type == 2) {
			conditionalMRBt.setSelected(true);
			doConditionMRBtEvent();
		} else {
			normalRBt.setSelected(true);
			doNormalButtonEvent();
		}
	}

	protected void doNormalButtonEvent() {
		// fillPanel may be null, so each mode checks it before showing or hiding.
		if (fillPanel != null)
			fillPanel.setVisible(true);
		conditionalPanel.setVisible(false);
	}

	protected void doConditionSRBtEvent() {
		// Editing stops before the viewport switches, so the edit is committed into the table
		// being hidden.
		stopAllCellEditing();
		if (fillPanel != null)
			fillPanel.setVisible(false);
		conditionSPane.setViewportView(rangeTable);
		advancedCkBox.setVisible(true);
		conditionalPanel.setVisible(true);
	}

	protected void doConditionMRBtEvent() {
		stopAllCellEditing();
		if (fillPanel != null)
			fillPanel.setVisible(false);
		conditionSPane.setViewportView(valuesTable);
		advancedCkBox.setVisible(false);
		conditionalPanel.setVisible(true);
	}

	private JTable currentTable() {
		// The range table is current both with and without advanced mode.
		return conditionalMRBt.isSelected() ? valuesTable : rangeTable;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == normalRBt) {
			doNormalButtonEvent();
		} else if (source == conditionalSRBt) {
			doConditionSRBtEvent();
		} else if (source == conditionalMRBt) {
			doConditionMRBtEvent();
		} else if (source == addBtn) {
			stopAllCellEditing();
			// A new row goes after the existing ones with an empty value.
			addRow((DefaultTableModel) currentTable().getModel(), "");
		} else if (source == removeBtn) {
			stopAllCellEditing();
			// getSelectedRow is -1 when no row is selected, which the row > 0 test also skips.
			int row = currentTable().getSelectedRow();
			// The "Other" row stays.
			if (row > 0)
				((DefaultTableModel) currentTable().getModel()).removeRow(row);
		}
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getSource() == advancedCkBox)
			stopAllCellEditing();
	}
}
