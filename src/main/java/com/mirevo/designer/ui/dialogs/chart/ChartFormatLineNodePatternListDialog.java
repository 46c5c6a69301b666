/*
 * A Swing dialog edits a list of chart line node patterns: node shape and size, fill colours for
 * normal, highest and lowest nodes, fill transparency, and border colour, transparency, style and
 * weight. The caller loads the list with setNodePatternList and opens it with show. Every listener
 * first detaches all listeners, copies the selected list entries into borderPatterns and writes
 * the change into those copies. It then writes the copies back into the list and refreshes the
 * controls, which show a blank value wherever the selected patterns disagree. A property can be
 * bound to a formula name instead of a fixed value, through setChangeByBL or setChangeByObject
 * depending on blModel. OK copies the list into nodePatterns and curPattern, and the caller reads
 * them back through the getters once isOk is true.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.ChartEnv;

import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleList;
import com.mirevo.designer.ui.dialogs.chart.legend.IconComboBoxRenderer;
import com.mirevo.designer.ui.dialogs.chart.legend.NodeListRenderer;
import com.mirevo.designer.ui.dialogs.chart.series.line.ChartLine2DNodePanel;
import com.mirevo.designer.ui.viewers.inspector.ComboBoxItem;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.color.popup.ColorChangeListener;
import guitools.swing.component.color.popup.ColorChangedEvent;
import guitools.swing.component.common.DynamicList;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.properties.BoolChangeByFormulaButton;
import guitools.swing.component.properties.ColorChangeByFormulaButton;
import guitools.swing.component.properties.ISupportChangeByFormula;
import guitools.swing.component.properties.SpinnerChangeByFormulaButton;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.controls.JetNumber;
import jet.controls.JetProperty;
import jet.report.chart.JetRptChartLineNodePattern;
import jet.report.chart.JetRptChartPlatform;
import jet.universe.JetUQueriable;

public class ChartFormatLineNodePatternListDialog extends CommonContainer
		implements ChangeListener, ColorChangeListener, ItemListener, ActionListener, ListSelectionListener {

	/**
	 * Item codes that name one editable property. applyValue, bindFormula and clearFormulaBinding
	 * switch on the same numbers written as literals, so 7 there is SHAPE_NORMAL_NODE_COLOR and 11
	 * is BORDER_TRANSPARENCY. Changing a value here without changing those switches would make
	 * them edit the wrong property.
	 */
	public static final int SHAPE_STYLE = 0;
	public static final int SHAPE_TRANSPARENCY = 1;
	public static final int SHAPE_SHOW_NORMAL_NODE = 2;
	public static final int SHAPE_SHOW_HIGH_NODE = 3;
	public static final int SHAPE_SHOW_LOW_NODE = 4;
	public static final int SHAPE_WIDTH = 5;
	public static final int SHAPE_HEIGHT = 6;
	public static final int SHAPE_NORMAL_NODE_COLOR = 7;
	public static final int SHAPE_HIGH_NODE_COLOR = 8;
	public static final int SHAPE_LOW_NODE_COLOR = 9;
	public static final int BORDER_COLOR = 10;
	public static final int BORDER_TRANSPARENCY = 11;
	public static final int BORDER_STYLE = 12;
	public static final int BORDER_THICKNESS = 13;

	/**
	 * Result list handed back to the caller. setNodePatternList fills it with dup copies of the
	 * input, so Cancel returns those unedited copies. OK replaces it with dup copies of the edited
	 * list entries.
	 */
	private Vector nodePatterns = new Vector();
	/**
	 * Index of the pattern the dialog was opened on, set by setNodePatternList or
	 * setSelectedIndex. List clicks do not change it. It may exceed the list size; selectPattern,
	 * updateNavigation and OK wrap it with modulo.
	 */
	private int selectedIndex = 0;
	private JButton addButton;
	private JButton deleteButton;
	private JButton upButton;
	private JButton downButton;
	private JButton okButton;
	private JButton cancelButton;
	private JPanel itemPanel;
	/**
	 * Visible list that holds the patterns being edited. Handlers replace its entries with edited
	 * copies, and OK reads the final state from it.
	 */
	private DynamicList patternList;
	private JetRptChartPlatform chartPlatform;
	/**
	 * Becomes true only when OK is pressed. Cancel leaves it unchanged.
	 */
	public boolean isOk = false;

	private ColorChangeByFormulaButton fillButton;
	private ColorChangeByFormulaButton highNodeFillButton;
	private ColorChangeByFormulaButton lowNodeFillButton;

	private JComboBox nodeStyleCombo;
	private Spinner nodeWidthSpinner;
	private Spinner nodeHeightSpinner;
	private SpinnerChangeByFormulaButton colorTransparencySpinner;
	private BoolChangeByFormulaButton showNodeButton;
	private BoolChangeByFormulaButton showHighPointButton;
	private BoolChangeByFormulaButton showLowPointButton;
	private ColorChangeByFormulaButton borderColorButton;
	private SpinnerChangeByFormulaButton borderTransparencySpinner;
	private JList borderStyleList;
	private Spinner borderWeightSpinner;
	private ChartNodeSampleBoard sampleBoard;

	/**
	 * Pattern the dialog opened on. After OK it holds a dup of the selected-index entry of the new
	 * nodePatterns.
	 */
	private JetRptChartLineNodePattern curPattern;
	/**
	 * Working copies of the currently selected list entries, in the order of the selected indices.
	 * captureBorderPatterns rebuilds it before each edit, applyValue and the formula methods
	 * change it, and restoreSelection writes it back. Code that reads entry 0, such as
	 * applyBorderPatterns and setBoolFormula, needs it to be non-empty.
	 */
	private Vector borderPatterns = new Vector();

	/**
	 * Formula names offered in the formula combos. colorFormulas feeds the four colour buttons,
	 * blFormulas the two transparency spinners, and objectFormulas the three show-node buttons
	 * while they are in formula mode.
	 */
	private Vector colorFormulas;
	private Vector blFormulas;
	private Vector objectFormulas;

	/**
	 * One flag per formula-capable control; true means the control shows formula names and its
	 * property is bound to a formula. The toggle handlers flip these flags, and setBoolFormula,
	 * setColorFormula, setNumberFormula and applyBorderPatterns set them from the loaded patterns.
	 */
	private boolean transparencyFormulaFlag;
	private boolean showNodeFormulaFlag;
	private boolean showHighPointFormulaFlag;
	private boolean showLowPointFormulaFlag;
	private boolean fillFormulaFlag;
	private boolean highNodeFillFormulaFlag;
	private boolean lowNodeFillFormulaFlag;
	private boolean borderColorFormulaFlag;
	private boolean borderTransparencyFormulaFlag;

	/**
	 * Chosen index in booleanChoices for each show combo: 0 is "true", 1 is "false" and 2 is the
	 * blank entry used for mixed selections. The sample board treats only index 0 as shown, and
	 * turning a formula off re-selects the remembered index.
	 */
	private int showLowPointIndex = 1;
	private int showHighPointIndex = 1;
	private int showNodeIndex = 0;
	/**
	 * Last formula text of each show combo, kept so that switching formula mode off and back on
	 * restores the earlier choice.
	 */
	private String showLowPointFormula;
	private String showHighPointFormula;
	private String showNodeFormula = "";

	private Container parentContainer;

	/**
	 * Icon for a control that is in formula mode; formulaIdleIcon marks fixed-value mode.
	 */
	private static final ImageIcon formulaActiveIcon = JDesgResource.getIcon("valuebyfun_n");
	private static final ImageIcon formulaIdleIcon = JDesgResource.getIcon("valuebyfun");
	/**
	 * Fixed choices of a show combo when it is not in formula mode. Index 2, the empty string,
	 * stands for "mixed" when the selected patterns disagree.
	 */
	private static final String[] booleanChoices = { "true", "false", "" };
	/**
	 * Chooses how bindFormula and clearFormulaBinding attach formulas: true uses setChangeByBL and
	 * false uses setChangeByObject. setIsBlModel sets it.
	 */
	private boolean blModel = false;
	/**
	 * Per-position default fill colours. applyAutomaticColor wraps the index around this vector
	 * when the index is too large.
	 */
	private Vector automaticColors = new Vector();

	private JPanel borderPanel;
	/**
	 * Node style indexes for which updateBorderLayout turns the border section into a line-only
	 * section with a weight control only.
	 */
	private static final int[] lineStyleIds = { 7, 8, 10, 11 };
	private static final String lineTitle = " Line ";
	private static final String borderTitle = " Border ";
	/**
	 * Bounds are {x, y, width, height} for the weight label and spinner. The border set puts them
	 * lower (y 76) beside the colour and transparency rows. The line set moves them to the top row
	 * (y 18) because those rows are hidden.
	 */
	private static final int[] borderWeightBounds = { 220, 76, 80, 21 };
	private static final int[] lineWeightBounds = { 220, 18, 80, 21 };
	private static final int[] borderSpinnerBounds = { 295, 76, 115, 21 };
	private static final int[] lineSpinnerBounds = { 295, 18, 115, 21 };

	private JLabel colorLabel;
	private JLabel transparencyLabel;
	private JLabel weightLabel;

	/**
	 * initialization must run before addAction, because addAction registers listeners on the
	 * components that initialization looks up.
	 */
	public ChartFormatLineNodePatternListDialog(Container container, JetRptChartPlatform chartPlatform) {
		super(container);
		this.parentContainer = container;
		this.chartPlatform = chartPlatform;
		initialization();
		addAction();
	}

	/**
	 * Looks up the named components in simpleContainer and configures them. It creates the pattern
	 * list itself and places it at fixed bounds inside itemPanel.
	 */
	public void initialization() {
		this.addButton = ((JButton) simpleContainer.getElement("addBtn"));
		this.deleteButton = ((JButton) simpleContainer.getElement("delBtn"));
		this.upButton = ((JButton) simpleContainer.getElement("upBtn"));
		this.downButton = ((JButton) simpleContainer.getElement("downBtn"));
		this.okButton = ((JButton) simpleContainer.getElement("okBtn"));
		this.cancelButton = ((JButton) simpleContainer.getElement("cancelBtn"));
		this.patternList = new DynamicList();
		this.patternList.setCellRenderer(new NodeListRenderer());
		this.patternList.setScrollPaneBorder(new EmptyBorder(0, 0, 0, 0));
		this.patternList.setBounds(2, 4, 170, 182);
		this.patternList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.itemPanel = ((JPanel) simpleContainer.getElement("itemPanel"));
		this.itemPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		// A null layout lets the setBounds call on the pattern list take effect.
		this.itemPanel.setLayout(null);
		this.itemPanel.add(this.patternList);
		this.fillButton = ((ColorChangeByFormulaButton) simpleContainer.getElement("nodeStylePanel.fill"));
		this.highNodeFillButton = ((ColorChangeByFormulaButton) simpleContainer
				.getElement("nodeStylePanel.highNodeFill"));
		this.lowNodeFillButton = ((ColorChangeByFormulaButton) simpleContainer
				.getElement("nodeStylePanel.lowNodeFill"));
		this.showNodeButton = ((BoolChangeByFormulaButton) simpleContainer.getElement("nodeStylePanel.showNodeBtn"));
		this.showHighPointButton = ((BoolChangeByFormulaButton) simpleContainer
				.getElement("nodeStylePanel.showHighPointBtn"));
		this.showLowPointButton = ((BoolChangeByFormulaButton) simpleContainer
				.getElement("nodeStylePanel.showLowPointBtn"));
		this.borderColorButton = ((ColorChangeByFormulaButton) simpleContainer
				.getElement("nodeBorderPanel.borderColor"));
		this.colorTransparencySpinner = ((SpinnerChangeByFormulaButton) simpleContainer
				.getElement("nodeStylePanel.colorSpiTansparency"));
		this.borderTransparencySpinner = ((SpinnerChangeByFormulaButton) simpleContainer
				.getElement("nodeBorderPanel.spiTansparency"));
		this.nodeStyleCombo = ((JComboBox) simpleContainer.getElement("nodeStylePanel.cbNodeStyle"));
		// A fresh pattern provides the default colours for the highest, lowest and border buttons.
		// The normal fill button gets its default from the automatic colours instead.
		JetRptChartLineNodePattern temp = new JetRptChartLineNodePattern();
		this.highNodeFillButton.setColorDefalultValue(temp.getHighestPointFillColorProperty().get());
		this.lowNodeFillButton.setColorDefalultValue(temp.getLowestPointFillColoryProperty().get());
		this.borderColorButton.setColorDefalultValue(temp.getNodeBorderPenColorProperty().get());

		for (String name : ChartEnv.Line_NODE_STYLE) {
			this.nodeStyleCombo.addItem(name);
		}
		// The conversion returns a different combo, so the field is reassigned before the renderer
		// is set. addAction later attaches its listener to this new object.
		this.nodeStyleCombo = new CompProperty().covertComboBoxWithObjectItem(nodeStyleCombo);
		this.nodeStyleCombo.setRenderer(new IconComboBoxRenderer());
		this.nodeWidthSpinner = ((Spinner) simpleContainer.getElement("nodeStylePanel.spiNodeWidth"));
		this.nodeHeightSpinner = ((Spinner) simpleContainer.getElement("nodeStylePanel.spiNodeHeight"));
		this.nodeWidthSpinner.setValue(Integer.MAX_VALUE, 0, 10, 1, "px");
		this.nodeHeightSpinner.setValue(Integer.MAX_VALUE, 0, 10, 1, "px");

		this.colorTransparencySpinner.getSpinner().setValue(100, 0, 0, 10, "%");
		this.borderTransparencySpinner.getSpinner().setValue(100, 0, 0, 10, "%");
		this.borderStyleList = ((JList) simpleContainer.getElement("nodeBorderPanel.list.listStyle"));
		CompProperty proAPI = new CompProperty();

		((ChartPenStyleList) this.borderStyleList).setListData();
		// The list is first filled through its ChartPenStyleList type and then replaced by the
		// converted list. borderStyleList refers to the converted one from here on.
		this.borderStyleList = proAPI.convertList(this.borderStyleList);

		this.borderWeightSpinner = ((Spinner) simpleContainer.getElement("nodeBorderPanel.spiWeight"));

		this.borderWeightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");
		this.sampleBoard = ((ChartNodeSampleBoard) simpleContainer.getElement("Sample"));

		borderPanel = (JPanel) simpleContainer.getElement("nodeBorderPanel");
		colorLabel = (JLabel) simpleContainer.getElement("nodeBorderPanel.colorLabel");
		transparencyLabel = (JLabel) simpleContainer.getElement("nodeBorderPanel.tansparencyLabel");
		weightLabel = (JLabel) simpleContainer.getElement("nodeBorderPanel.weightLabel");
	}

	/**
	 * Registers this dialog on every interactive part. It must mirror removeAction exactly. Every
	 * handler calls removeAction first and addAction last, so a listener added only here would be
	 * registered again on each event.
	 */
	public void addAction() {
		this.addButton.addActionListener(this);
		this.deleteButton.addActionListener(this);
		this.upButton.addActionListener(this);
		this.downButton.addActionListener(this);
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
		this.fillButton.getChartFillChooser().addColorChangeListener(this);
		this.fillButton.getComboBox().addItemListener(this);
		this.fillButton.getButton().addActionListener(this);
		this.highNodeFillButton.getChartFillChooser().addColorChangeListener(this);
		this.highNodeFillButton.getComboBox().addItemListener(this);
		this.highNodeFillButton.getButton().addActionListener(this);
		this.lowNodeFillButton.getChartFillChooser().addColorChangeListener(this);
		this.lowNodeFillButton.getComboBox().addItemListener(this);
		this.lowNodeFillButton.getButton().addActionListener(this);
		this.showNodeButton.getComboBox().addItemListener(this);
		this.showNodeButton.getButton().addActionListener(this);
		this.showHighPointButton.getComboBox().addItemListener(this);
		this.showHighPointButton.getButton().addActionListener(this);
		this.showLowPointButton.getComboBox().addItemListener(this);
		this.showLowPointButton.getButton().addActionListener(this);
		this.borderColorButton.getChartFillChooser().addColorChangeListener(this);
		this.borderColorButton.getComboBox().addItemListener(this);
		
		this.borderColorButton.getButton().addActionListener(this);
		this.borderTransparencySpinner.getSpinner().addChangeListener(this);
		this.borderTransparencySpinner.getComboBox().addItemListener(this);
		this.borderTransparencySpinner.getButton().addActionListener(this);
		this.colorTransparencySpinner.getSpinner().addChangeListener(this);
		this.colorTransparencySpinner.getComboBox().addItemListener(this);
		this.colorTransparencySpinner.getButton().addActionListener(this);
		this.nodeStyleCombo.addItemListener(this);
		this.nodeWidthSpinner.addChangeListener(this);
		this.nodeHeightSpinner.addChangeListener(this);
		this.borderWeightSpinner.addChangeListener(this);

		this.patternList.addListSelectionListener(this);
		this.borderStyleList.addListSelectionListener(this);

	}

	/**
	 * Detaches every listener that addAction attaches. Handlers call it before they set control
	 * values in code, so those updates do not fire handlers again recursively.
	 */
	public void removeAction() {
		this.addButton.removeActionListener(this);
		this.deleteButton.removeActionListener(this);
		this.upButton.removeActionListener(this);
		this.downButton.removeActionListener(this);
		this.okButton.removeActionListener(this);
		this.cancelButton.removeActionListener(this);
		this.fillButton.getChartFillChooser().removeColorChangeListener(this);
		this.fillButton.getComboBox().removeItemListener(this);
		this.fillButton.getButton().removeActionListener(this);
		this.highNodeFillButton.getChartFillChooser().removeColorChangeListener(this);
		this.highNodeFillButton.getComboBox().removeItemListener(this);
		this.highNodeFillButton.getButton().removeActionListener(this);
		this.lowNodeFillButton.getChartFillChooser().removeColorChangeListener(this);
		this.lowNodeFillButton.getComboBox().removeItemListener(this);
		this.lowNodeFillButton.getButton().removeActionListener(this);
		this.showNodeButton.getComboBox().removeItemListener(this);
		this.showNodeButton.getButton().removeActionListener(this);
		this.showHighPointButton.getComboBox().removeItemListener(this);
		this.showHighPointButton.getButton().removeActionListener(this);
		this.showLowPointButton.getComboBox().removeItemListener(this);
		this.showLowPointButton.getButton().removeActionListener(this);
		this.borderColorButton.getChartFillChooser().removeColorChangeListener(this);
		this.borderColorButton.getComboBox().removeItemListener(this);
		this.borderColorButton.getButton().removeActionListener(this);
		this.borderTransparencySpinner.getSpinner().removeChangeListener(this);
		this.borderTransparencySpinner.getComboBox().removeItemListener(this);
		this.borderTransparencySpinner.getButton().removeActionListener(this);
		this.colorTransparencySpinner.getSpinner().removeChangeListener(this);
		this.colorTransparencySpinner.getComboBox().removeItemListener(this);
		this.colorTransparencySpinner.getButton().removeActionListener(this);
		this.nodeStyleCombo.removeItemListener(this);
		this.nodeWidthSpinner.removeChangeListener(this);
		this.nodeHeightSpinner.removeChangeListener(this);
		this.borderWeightSpinner.removeChangeListener(this);

		this.patternList.removeListSelectionListener(this);
		this.borderStyleList.removeListSelectionListener(this);

	}

	/**
	 * Listeners stay off while the list is rebuilt and the chosen pattern is loaded into the
	 * controls. nodePatterns gets dup copies of the input. The list itself receives the passed
	 * objects, so edits replace list entries rather than changing the caller's vector. The list
	 * must not be empty, because selectPattern wraps the index with modulo on the list count.
	 */
	public void setNodePatternList(int selectedIndex, Vector patterns, Vector automaticColors) {
		removeAction();
		this.automaticColors = automaticColors;
		this.nodePatterns = clone(patterns);
		if (this.patternList.getCount() > 0) {
			this.patternList.clear();
		}
		for (int i = 0; i < patterns.size(); i++) {
			this.patternList.addElement((JetRptChartLineNodePattern) patterns.get(i));
		}

		this.selectedIndex = selectedIndex;
		// selectPattern must run before loadPattern: it sets curPattern and puts it in
		// borderPatterns entry 0, and setBoolFormula in loadPattern reads colours from that entry.
		selectPattern(selectedIndex);
		applyAutomaticColor(selectedIndex);
		loadPattern();
		addAction();
	}

	/**
	 * Replaces the automatic colours and reapplies the default fill colour for selectedIndex. No
	 * listeners are detached, because only a default value changes.
	 */
	public void setNodeAutomaticColors(Vector automaticColors) {
		this.automaticColors = automaticColors;
		applyAutomaticColor(this.selectedIndex);
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	/**
	 * Before OK this returns the copies made by setNodePatternList. After OK it returns copies of
	 * the edited list.
	 */
	public Vector getNodePatternList() {
		return this.nodePatterns;
	}

	public Vector getNormalAutomaticColors() {
		return this.automaticColors;
	}

	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * Picks the pattern at index, wrapping around the list when the index is too large: index 7
	 * with 3 patterns gives entry 1. The result also becomes entry 0 of borderPatterns, so the
	 * control-loading code has one pattern to read. The list must hold at least one pattern.
	 */
	private void selectPattern(int index) {
		if (index < this.patternList.getCount()) {
			this.curPattern = ((JetRptChartLineNodePattern) this.patternList.getElementAt(index));
		} else
			this.curPattern = ((JetRptChartLineNodePattern) this.patternList
					.getElementAt(index % this.patternList.getCount()));

		if (this.borderPatterns.size() < 1)
			this.borderPatterns.add(0, this.curPattern);
		else {
			this.borderPatterns.set(0, this.curPattern);
		}
		setControlsEnabled(true);
		updateNavigation();
	}

	/**
	 * Sets the fill button's default colour from automaticColors, wrapping the index: index 5 with
	 * 3 colours uses colour 2.
	 */
	private void applyAutomaticColor(int index) {
		if (index < this.automaticColors.size())
			this.fillButton.setColorDefalultValue((Color) this.automaticColors.get(index));
		else {
			this.fillButton
					.setColorDefalultValue((Color) this.automaticColors.get(index % this.automaticColors.size()));
		}
	}

	/**
	 * Selects the row of selectedIndex, wrapped as in selectPattern, and enables or disables the
	 * up and down buttons from it. The first row cannot move up and the last row cannot move down.
	 */
	private void updateNavigation() {
		// Same wrap as selectPattern: selectedIndex 4 with 3 patterns selects row 1, which enables
		// both up and down.
		int index = this.selectedIndex % this.patternList.getCount();
		this.patternList.setSelectedIndex(index);
		if (index == this.patternList.getCount() - 1)
			this.downButton.setEnabled(false);
		else {
			this.downButton.setEnabled(true);
		}

		if (index == 0)
			this.upButton.setEnabled(false);
		else
			this.upButton.setEnabled(true);
	}

	public void show() {
		this.simpleContainer.getDialog().setVisible(true);
	}

	public JetRptChartLineNodePattern getCurPattern() {
		return this.curPattern;
	}

	/**
	 * Handles the list buttons, OK, Cancel and the formula toggles. Each toggle flips its flag,
	 * switches the control's mode and icon, and binds the control's current formula to, or clears
	 * it from, all selected copies before restoreSelection writes them back. After any button, up
	 * and down are re-enabled from the current selection, and the sample is repainted.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		Object o = e.getSource();
		removeAction();
		if (o == this.okButton) {
			this.isOk = true;
			// The list always has at least one entry here, because delete refuses to remove the
			// last one. Each entry is copied with dup, so later list edits do not reach the
			// returned patterns.
			if (this.patternList.getCount() > 0) {
				this.nodePatterns.removeAllElements();
				for (int i = 0; i < this.patternList.getCount(); i++) {
					this.nodePatterns.add(i,
							(JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.patternList.getElementAt(i))
									.dup());
				}
				// selectedIndex can be past the end of nodePatterns, which makes Vector.get throw.
				// The catch then wraps it: index 5 with 3 patterns uses entry 2.
				try {
					this.curPattern = (JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.nodePatterns
							.get(this.selectedIndex)).dup();
				} catch (ArrayIndexOutOfBoundsException ex) {
					this.curPattern = (JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.patternList
							.getElementAt(this.selectedIndex % this.patternList.getCount())).dup();
				}

				this.borderPatterns.removeAllElements();
			}

			this.simpleContainer.getDialog().dispose();
		} else if (o == this.cancelButton) {
			this.simpleContainer.getDialog().dispose();
		}

		// Inserts a default pattern before the first selected row and then selects the same index
		// numbers again, so the first of them lands on the new pattern. A selection is required;
		// add is disabled while none exists.
		if (o == this.addButton) {
			JetRptChartLineNodePattern node = new JetRptChartLineNodePattern();
			int[] selected = this.patternList.getSelectedIndexes();
			this.patternList.insertElementAt(node, selected[0]);
			this.patternList.setSelectedIndices(selected);
			captureBorderPatterns(selected);
			applyBorderPatterns();
		}
		if (o == this.deleteButton) {
			// Refuses to delete when only one pattern is left or when every row is selected, so
			// the list never becomes empty. The listeners detached at the start are re-attached
			// before returning.
			if ((this.patternList.getCount() == 1)
					|| (this.patternList.getSelectedIndexes().length == this.patternList.getCount())) {
				addAction();
				return;
			}

			// The selection falls back to the first removed index, pulled back to the new last row
			// if needed. With 5 rows and [3, 4] selected, 3 rows remain, index 3 equals the count,
			// and row 2 is selected.
			int[] selected = this.patternList.getSelectedIndexes();
			int[] newSelected = new int[1];
			if (selected[0] == 0)
				newSelected[0] = 0;
			else
				newSelected[0] = selected[0];
			this.patternList.removeElementsAt(selected);
			if (newSelected[0] == this.patternList.getCount()) {
				newSelected[0] = (this.patternList.getCount() - 1);
			}
			this.patternList.setSelectedIndices(newSelected);
			captureBorderPatterns(newSelected);
			applyBorderPatterns();
		}
		if (o == this.upButton) {
			// Moving is skipped for a single pattern. The moved rows are then captured again from
			// the list's new selection.
			if (this.patternList.getCount() == 1) {
				addAction();
				return;
			}

			this.patternList.multiMoveUp();

			captureBorderPatterns(this.patternList.getSelectedIndexes());
			applyBorderPatterns();
		}
		if (o == this.downButton) {
			if (this.patternList.getCount() == 1) {
				addAction();
				return;
			}
			this.patternList.mutilMoveDown();
			captureBorderPatterns(this.patternList.getSelectedIndexes());
			applyBorderPatterns();
		}
		if (o == this.fillButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);
			// Switching formula mode off removes the binding from every selected copy. Switching
			// it on binds whatever the combo currently shows. The item number matches the constant
			// SHAPE_NORMAL_NODE_COLOR.
			this.fillFormulaFlag = (!this.fillFormulaFlag);
			this.fillButton.setComponet(this.fillFormulaFlag);
			this.fillButton.getButton().setIcon(this.fillFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.fillFormulaFlag)
				clearFormulaBinding(7);
			else {
				bindFormula(this.fillButton.getSelectedValue(), 7);
			}

			restoreSelection(selected);
		} else if (o == this.highNodeFillButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.highNodeFillFormulaFlag = (!this.highNodeFillFormulaFlag);
			this.highNodeFillButton.setComponet(this.highNodeFillFormulaFlag);
			this.highNodeFillButton.getButton().setIcon(this.highNodeFillFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.highNodeFillFormulaFlag)
				clearFormulaBinding(8);
			else {
				bindFormula(this.highNodeFillButton.getSelectedValue(), 8);
			}

			restoreSelection(selected);
		} else if (o == this.lowNodeFillButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.lowNodeFillFormulaFlag = (!this.lowNodeFillFormulaFlag);
			this.lowNodeFillButton.setComponet(this.lowNodeFillFormulaFlag);
			this.lowNodeFillButton.getButton().setIcon(this.lowNodeFillFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.lowNodeFillFormulaFlag)
				clearFormulaBinding(9);
			else {
				bindFormula(this.lowNodeFillButton.getSelectedValue(), 9);
			}

			restoreSelection(selected);
		} else if (o == this.colorTransparencySpinner.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.transparencyFormulaFlag = (!this.transparencyFormulaFlag);

			this.colorTransparencySpinner.setComponet(this.transparencyFormulaFlag);
			this.colorTransparencySpinner.getButton()
					.setIcon(this.transparencyFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.transparencyFormulaFlag)
				clearFormulaBinding(1);
			else
				bindFormula(this.colorTransparencySpinner.getSelectedValue(), 1);
			restoreSelection(selected);
		} else if (o == this.showNodeButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.showNodeFormulaFlag = (!this.showNodeFormulaFlag);
			this.showNodeButton.getButton().setIcon(this.showNodeFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			// Switching formula mode on reloads the object formula names and re-selects the
			// remembered formula. Switching it off saves the formula text (blank if none), returns
			// to the true/false choices at the remembered index, drops the binding and writes that
			// boolean into every selected copy.
			if (this.showNodeFormulaFlag) {
				ChartLine2DNodePanel.refreshComponentFormula(this.showNodeButton, this.objectFormulas);
				this.showNodeButton.getComboBox().setSelectedItem(this.showNodeFormula);
				bindFormula(this.showNodeFormula, 2);
			} else {
				try {
					this.showNodeFormula = this.showNodeButton.getSelectedValue().toString();
				} catch (NullPointerException ex) {
					this.showNodeFormula = "";
				}

				this.showNodeButton.setComboBoxValues(booleanChoices);
				this.showNodeButton.setComboBoxSelectIndex(this.showNodeIndex);
				boolean value = this.showNodeButton.getSelectedValue().toString().equals("true");
				clearFormulaBinding(2);
				for (int i = 0; i < this.borderPatterns.size(); i++) {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
							.set(value);
				}
			}
			restoreSelection(selected);
		} else if (o == this.showHighPointButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.showHighPointFormulaFlag = (!this.showHighPointFormulaFlag);
			this.showHighPointButton.getButton()
					.setIcon(this.showHighPointFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (this.showHighPointFormulaFlag) {
				ChartLine2DNodePanel.refreshComponentFormula(this.showHighPointButton, this.objectFormulas);
				// A formula that was never set is replaced by the empty string before it is
				// selected and bound.
				String value = this.showHighPointFormula == null ? "" : this.showHighPointFormula;
				this.showHighPointButton.getComboBox().setSelectedItem(value);
				bindFormula(value, 3);
			} else {
				try {
					this.showHighPointFormula = this.showHighPointButton.getSelectedValue().toString();
				} catch (NullPointerException ex) {
					this.showHighPointFormula = "";
				}

				this.showHighPointButton.setComboBoxValues(booleanChoices);
				this.showHighPointButton.setComboBoxSelectIndex(this.showHighPointIndex);
				boolean value = this.showHighPointButton.getSelectedValue().toString().equals("true");
				clearFormulaBinding(3);
				for (int i = 0; i < this.borderPatterns.size(); i++) {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i))
							.getIsCustomizedHighestPointFillColorProperty().set(value);
				}
			}
			restoreSelection(selected);
		} else if (o == this.showLowPointButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.showLowPointFormulaFlag = (!this.showLowPointFormulaFlag);
			this.showLowPointButton.getButton()
					.setIcon(this.showLowPointFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (this.showLowPointFormulaFlag) {
				ChartLine2DNodePanel.refreshComponentFormula(this.showLowPointButton, this.objectFormulas);
				String value = this.showLowPointFormula == null ? "" : this.showLowPointFormula;
				this.showLowPointButton.getComboBox().setSelectedItem(value);
				bindFormula(value, 4);
			} else {
				try {
					this.showLowPointFormula = this.showLowPointButton.getSelectedValue().toString();
				} catch (NullPointerException ex) {
					this.showLowPointFormula = "";
				}

				this.showLowPointButton.setComboBoxValues(booleanChoices);
				this.showLowPointButton.setComboBoxSelectIndex(this.showLowPointIndex);
				boolean value = this.showLowPointButton.getSelectedValue().toString().equals("true");
				clearFormulaBinding(4);
				for (int i = 0; i < this.borderPatterns.size(); i++) {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i))
							.getIsCustomizedLowestPointFillColorProperty().set(value);
				}
			}
			restoreSelection(selected);
		} else if (o == this.borderColorButton.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.borderColorFormulaFlag = (!this.borderColorFormulaFlag);
			this.borderColorButton.setComponet(this.borderColorFormulaFlag);
			this.borderColorButton.getButton().setIcon(this.borderColorFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.borderColorFormulaFlag)
				clearFormulaBinding(10);
			else {
				bindFormula(this.borderColorButton.getSelectedValue(), 10);
			}

			restoreSelection(selected);
		} else if (o == this.borderTransparencySpinner.getButton()) {
			int[] selected = this.patternList.getSelectedIndexes();
			captureBorderPatterns(selected);

			this.borderTransparencyFormulaFlag = (!this.borderTransparencyFormulaFlag);
			this.borderTransparencySpinner.setComponet(this.borderTransparencyFormulaFlag);
			this.borderTransparencySpinner.getButton().setIcon(this.borderTransparencyFormulaFlag ? formulaActiveIcon : formulaIdleIcon);
			if (!this.borderTransparencyFormulaFlag)
				clearFormulaBinding(11);
			else {
				bindFormula(this.borderTransparencySpinner.getSelectedValue(), 11);
			}
			restoreSelection(selected);
		}

		// Up and down are disabled only for an empty selection or for a single row at the top or
		// bottom edge. With several rows selected, both stay enabled.
		int[] position = this.patternList.getSelectedIndexes();
		if (isFirstSelected(position))
			this.upButton.setEnabled(false);
		else {
			this.upButton.setEnabled(true);
		}

		if (isLastSelected(position))
			this.downButton.setEnabled(false);
		else
			this.downButton.setEnabled(true);
		addAction();
		this.sampleBoard.repaint();
	}

	public void setChartPlatform(JetRptChartPlatform chartPlatform) {
		this.chartPlatform = chartPlatform;
	}

	/**
	 * Handles the spinners. Each change is written into the selected copies, the sample board is
	 * updated and the copies are written back. Transparency is stored as the raw percentage but
	 * drawn as a fraction: a spinner value of 40 stores 40.0 and draws with alpha 0.4.
	 */
	@Override
	public void stateChanged(ChangeEvent e) {
		Object o = e.getSource();
		removeAction();
		int[] position = this.patternList.getSelectedIndexes();
		captureBorderPatterns(position);
		if (o == this.borderTransparencySpinner.getSpinner()) {
			float alpha = (float) (Integer.parseInt(this.borderTransparencySpinner.getSpinnerValue()) / 100.0D);

			this.sampleBoard.setNodeBorderTansparency(alpha);
			applyValue(Float.valueOf(this.borderTransparencySpinner.getSpinnerValue()), 11);
		} else if (o == this.nodeWidthSpinner) {
			// Spinners show pixels while the pattern stores model units, so the pixel count is
			// converted at the current screen resolution before it is stored.
			applyValue(
					Integer.valueOf(
							Unit.convertPixelToUnit(Integer.parseInt(this.nodeWidthSpinner.getValue()), Unit.getResolution())),
					5);
		} else if (o == this.nodeHeightSpinner) {
			applyValue(Integer.valueOf(
					Unit.convertPixelToUnit(Integer.parseInt(this.nodeHeightSpinner.getValue()), Unit.getResolution())), 6);
		} else if (o == this.borderWeightSpinner) {
			int value = Integer.parseInt(this.borderWeightSpinner.getValue());
			applyValue(Integer.valueOf(Unit.convertPixelToUnit(value, Unit.getResolution())), 13);
			// The sample board takes the pixel value directly, not the converted units.
			this.sampleBoard.setNodeBorderWidth(value);
		} else if (o == this.colorTransparencySpinner.getSpinner()) {
			// Item 1 sets the normal, highest and lowest fill transparency together. Each sample
			// node redraws with the new alpha and its own shown state, where show index 0 means
			// shown.
			float alpha = (float) (Integer.parseInt(this.colorTransparencySpinner.getSpinner().getValue()) / 100.0D);
			applyValue(Float.valueOf(this.colorTransparencySpinner.getSpinner().getValue()), 1);
			boolean first = this.showNodeIndex == 0;
			boolean second = this.showHighPointIndex == 0;
			boolean third = this.showLowPointIndex == 0;
			this.sampleBoard.setFillColorTansparency(alpha, 0, first);
			this.sampleBoard.setFillColorTansparency(alpha, 1, second);
			this.sampleBoard.setFillColorTansparency(alpha, 2, third);
		}
		restoreSelection(position);
		addAction();
		this.sampleBoard.repaint();
	}

	/**
	 * Stores a colour from one of the four choosers in every selected copy and updates the
	 * matching sample node: 0 normal, 1 highest, 2 lowest. The border colour update also receives
	 * all three shown states.
	 */
	@Override
	public void colorChanged(ColorChangedEvent e) {
		Object o = e.getSource();
		Color color = e.getColor();
		removeAction();
		int[] position = this.patternList.getSelectedIndexes();
		captureBorderPatterns(position);

		boolean first = this.showNodeIndex == 0;
		boolean second = this.showHighPointIndex == 0;
		boolean third = this.showLowPointIndex == 0;

		if (o == this.fillButton.getChartFillChooser()) {
			applyValue(color, 7);
			this.sampleBoard.setFillColor(color, 0, first);

		} else if (o == this.highNodeFillButton.getChartFillChooser()) {
			applyValue(color, 8);
			this.sampleBoard.setFillColor(color, 1, second);

		} else if (o == this.lowNodeFillButton.getChartFillChooser()) {
			applyValue(color, 9);
			this.sampleBoard.setFillColor(color, 2, third);

		} else if (o == this.borderColorButton.getChartFillChooser()) {
			applyValue(color, 10);
			this.sampleBoard.setNodeBorderColor(color, first, second, third);
		}

		restoreSelection(position);

		addAction();
		this.sampleBoard.repaint();
	}

	/**
	 * Handles combo selections. The node style combo stores its index as the shape style and
	 * relays out the border section. Formula combos first offer formula creation, then bind the
	 * chosen name. The show combos either bind a formula or, in fixed mode, store a boolean and
	 * redraw the sample. Writing back through restoreSelection happens only on the SELECTED event.
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		Object o = e.getSource();
		String formula = "";
		removeAction();
		int[] position = this.patternList.getSelectedIndexes();
		captureBorderPatterns(position);
		// The matching deselect event is ignored, so each combo change is handled only once.
		if ((o == this.nodeStyleCombo) && (e.getStateChange() == ItemEvent.SELECTED)) {
			applyValue(Integer.valueOf(this.nodeStyleCombo.getSelectedIndex()), 0);
			this.sampleBoard.setNodeStyle(this.nodeStyleCombo.getSelectedIndex());
			updateBorderLayout(this.nodeStyleCombo.getSelectedIndex(), (TitledBorder) this.borderPanel.getBorder());
		} else if ((o == this.fillButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.fillButton);
			formula = this.fillButton.getSelectedValue().toString();
			bindFormula(formula, 7);
		} else if ((o == this.highNodeFillButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.highNodeFillButton);
			formula = this.highNodeFillButton.getSelectedValue().toString();
			bindFormula(formula, 8);
		} else if ((o == this.lowNodeFillButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.lowNodeFillButton);
			formula = this.lowNodeFillButton.getSelectedValue().toString();
			bindFormula(formula, 9);
		} else if ((o == this.showNodeButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			// In formula mode, the current formula text of every show combo that is in formula
			// mode is saved, so a later mode switch can restore each one.
			if (this.showNodeFormulaFlag) {
				handleCreateFormula(this.showNodeButton);
				formula = this.showNodeButton.getSelectedValue().toString();

				if (this.showHighPointFormulaFlag) {
					this.showHighPointFormula = (this.showHighPointButton.getSelectedValue() == null ? ""
							: this.showHighPointButton.getSelectedValue().toString());
				}

				if (this.showLowPointFormulaFlag) {
					this.showLowPointFormula = (this.showLowPointButton.getSelectedValue() == null ? ""
							: this.showLowPointButton.getSelectedValue().toString());
				}

				this.showNodeFormula = (this.showNodeButton.getSelectedValue() == null ? ""
						: this.showNodeButton.getSelectedValue().toString());
				bindFormula(formula, 2);
			} else {
				// Fixed mode: only the "true" entry counts as shown, so both "false" and the blank
				// mixed entry store false. The index records the choice as 0 or 1.
				boolean isShow = this.showNodeButton.getSelectedValue().toString().equals("true");
				applyValue(Boolean.valueOf(isShow), 2);
				this.showNodeIndex = (isShow ? 0 : 1);
				this.sampleBoard.setIsShowNode(isShow, 0);
				// The sample redraws the highest and lowest nodes using the current fill colours
				// and both transparency fractions from the spinner texts, for example 40 becomes
				// 0.4.
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0, this.fillButton.getFillColorValue(),
						this.highNodeFillButton.getFillColorValue(), this.lowNodeFillButton.getFillColorValue(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
			}
		} else if ((o == this.showHighPointButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			if (this.showHighPointFormulaFlag) {
				handleCreateFormula(this.showHighPointButton);
				formula = this.showHighPointButton.getSelectedValue().toString();

				if (this.showNodeFormulaFlag) {
					this.showNodeFormula = (this.showNodeButton.getSelectedValue() == null ? ""
							: this.showNodeButton.getSelectedValue().toString());
				}

				if (this.showLowPointFormulaFlag) {
					this.showLowPointFormula = (this.showLowPointButton.getSelectedValue() == null ? ""
							: this.showLowPointButton.getSelectedValue().toString());
				}

				this.showHighPointFormula = (this.showHighPointButton.getSelectedValue() == null ? ""
						: this.showHighPointButton.getSelectedValue().toString());
				bindFormula(formula, 3);
			} else {
				boolean isShow = this.showHighPointButton.getSelectedValue().toString().equals("true");
				applyValue(Boolean.valueOf(isShow), 3);
				this.showHighPointIndex = (isShow ? 0 : 1);
				this.sampleBoard.setIsShowNode(isShow, 1);
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0, this.fillButton.getFillColorValue(),
						this.highNodeFillButton.getFillColorValue(), this.lowNodeFillButton.getFillColorValue(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
			}
		} else if ((o == this.showLowPointButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			if (this.showLowPointFormulaFlag) {
				handleCreateFormula(this.showLowPointButton);
				formula = this.showLowPointButton.getSelectedValue().toString();

				if (this.showNodeFormulaFlag) {
					this.showNodeFormula = (this.showNodeButton.getSelectedValue() == null ? ""
							: this.showNodeButton.getSelectedValue().toString());
				}

				if (this.showHighPointFormulaFlag) {
					this.showHighPointFormula = (this.showHighPointButton.getSelectedValue() == null ? ""
							: this.showHighPointButton.getSelectedValue().toString());
				}

				this.showLowPointFormula = (this.showLowPointButton.getSelectedValue() == null ? ""
						: this.showLowPointButton.getSelectedValue().toString());
				bindFormula(formula, 4);
			} else {
				boolean isShow = this.showLowPointButton.getSelectedValue().toString().equals("true");
				applyValue(Boolean.valueOf(isShow), 4);
				this.showLowPointIndex = (isShow ? 0 : 1);
				this.sampleBoard.setIsShowNode(isShow, 2);
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0, this.fillButton.getFillColorValue(),
						this.highNodeFillButton.getFillColorValue(), this.lowNodeFillButton.getFillColorValue(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
			}
		} else if ((o == this.borderColorButton.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.borderColorButton);
			formula = this.borderColorButton.getSelectedValue().toString();
			bindFormula(formula, 10);
		} else if ((o == this.colorTransparencySpinner.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.colorTransparencySpinner);
			formula = this.colorTransparencySpinner.getSelectedValue().toString();

			bindFormula(formula, 1);
		} else if ((o == this.borderTransparencySpinner.getComboBox()) && (e.getStateChange() == ItemEvent.SELECTED)) {
			handleCreateFormula(this.borderTransparencySpinner);
			formula = this.borderTransparencySpinner.getSelectedValue().toString();

			bindFormula(formula, 11);
		}

		if (e.getStateChange() == ItemEvent.SELECTED)
			restoreSelection(position);
		addAction();
		this.sampleBoard.repaint();
	}

	/**
	 * Fills every control and the sample from curPattern. The formula lists must be loaded first,
	 * because the set*Formula helpers look up formula names in them. Sizes and weights are
	 * converted from model units to pixel strings such as "6 px".
	 */
	private void loadPattern() {
		loadFormulaLists();
		this.nodeStyleCombo.setSelectedIndex(this.curPattern.getShapeStyle());
		updateBorderLayout(this.nodeStyleCombo.getSelectedIndex(), (TitledBorder) this.borderPanel.getBorder());
		this.sampleBoard.setNodeStyle(this.curPattern.getShapeStyle());
		updateNodeStyleEditable();
		this.nodeWidthSpinner.setValue(
				Unit.convertUnitToPixel(this.curPattern.getShapeWidthInUnit(), Unit.getResolution()) + " px");

		this.nodeHeightSpinner.setValue(
				Unit.convertUnitToPixel(this.curPattern.getShapeHeightInUnit(), Unit.getResolution()) + " px");
		this.borderWeightSpinner.setValue(
				Unit.convertUnitToPixel(this.curPattern.getNodeBorderPenThicknessInUnit(), Unit.getResolution()) + " px");

		this.borderStyleList.setSelectedIndex(this.curPattern.getNodeBorderPenStyle());

		JetBoolean normalShow = this.curPattern.getIsCustomizedNormalPointFillColorProperty();
		JetBoolean highShow = this.curPattern.getIsCustomizedHighestPointFillColorProperty();
		JetBoolean lowShow = this.curPattern.getIsCustomizedLowestPointFillColorProperty();

		JetColor normalColor = this.curPattern.getNormalPointFillColorProperty();
		JetColor highColor = this.curPattern.getHighestPointFillColorProperty();
		JetColor lowColor = this.curPattern.getLowestPointFillColoryProperty();
		JetColor borderColor = this.curPattern.getNodeBorderPenColorProperty();

		JetNumber normalAlpha = this.curPattern.getNormalPointFillColorTransparencyProperty();
		JetNumber borderAlpha = this.curPattern.getNodeBorderPenColorTransparencyProperty();
		this.sampleBoard.setNodeBorderTansparency(borderAlpha.floatValue() / 100.0F);
		this.sampleBoard.setIsShow(normalShow.get(), highShow.get(), lowShow.get());
		// The show buttons are set before the colour and transparency controls. setBoolFormula
		// redraws the sample using the transparency spinners' current text, not the values loaded
		// afterwards.
		setBoolFormula(normalShow, this.showNodeButton);
		setBoolFormula(highShow, this.showHighPointButton);
		setBoolFormula(lowShow, this.showLowPointButton);
		setColorFormula(normalColor, this.fillButton);
		setColorFormula(highColor, this.highNodeFillButton);
		setColorFormula(lowColor, this.lowNodeFillButton);
		setColorFormula(borderColor, this.borderColorButton);
		setNumberFormula(normalAlpha, this.colorTransparencySpinner);
		setNumberFormula(borderAlpha, this.borderTransparencySpinner);
		this.sampleBoard.setNodeBorderStyle(this.curPattern.getNodeBorderPenStyle());
		this.sampleBoard.setNodeBorderColor(borderColor.get(), normalShow.get(), highShow.get(), lowShow.get());
		this.sampleBoard.setNodeBorderWidth(Unit
				.convertUnitToPixel(this.curPattern.getNodeBorderPenThicknessInUnit(), Unit.getResolution()));
		// The normal fill transparency is used for all three node kinds on the sample, matching
		// the way item 1 writes all three together.
		this.sampleBoard.setFillColor(normalColor.get(), normalAlpha.floatValue() / 100.0F, 0, normalShow.get());
		this.sampleBoard.setFillColor(highColor.get(), normalAlpha.floatValue() / 100.0F, 1, highShow.get());
		this.sampleBoard.setFillColor(lowColor.get(), normalAlpha.floatValue() / 100.0F, 2, lowShow.get());
		this.sampleBoard.repaint();
	}

	/**
	 * Shows the combined state of the selected copies in the controls and on the sample. A
	 * property shared by all copies is shown as it is, with its formula mode. A property that
	 * differs shows a neutral value: index 9 for style lists, "0 px" for sizes, the blank choice
	 * for show combos, no colour, and "0 %" for transparency. borderPatterns must hold at least
	 * one copy.
	 */
	private void applyBorderPatterns() {
		Vector normalShowS = new Vector();
		Vector highShowS = new Vector();
		Vector lowShowS = new Vector();
		Vector normalColorS = new Vector();
		Vector highColorS = new Vector();
		Vector lowColorS = new Vector();
		Vector borderColorS = new Vector();
		Vector borderTransparencyS = new Vector();
		Vector fillTransparencyS = new Vector();
		Vector shapeStyleS = new Vector();
		Vector shapeWidthS = new Vector();
		Vector shapeHeightS = new Vector();
		Vector borderStyleS = new Vector();
		Vector borderWeightS = new Vector();

		for (int i = 0; i < this.borderPatterns.size(); i++) {
			JetRptChartLineNodePattern pattern = (JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.borderPatterns
					.get(i)).dup();
			normalShowS.add(i, pattern.getIsCustomizedNormalPointFillColorProperty());
			highShowS.add(i, pattern.getIsCustomizedHighestPointFillColorProperty());
			lowShowS.add(i, pattern.getIsCustomizedLowestPointFillColorProperty());
			normalColorS.add(i, pattern.getNormalPointFillColorProperty());
			highColorS.add(i, pattern.getHighestPointFillColorProperty());
			lowColorS.add(i, pattern.getLowestPointFillColoryProperty());
			borderColorS.add(i, pattern.getNodeBorderPenColorProperty());
			fillTransparencyS.add(i, pattern.getNormalPointFillColorTransparencyProperty());
			borderTransparencyS.add(i, pattern.getNodeBorderPenColorTransparencyProperty());
			shapeStyleS.add(i, Integer.valueOf(pattern.getShapeStyle()));
			shapeWidthS.add(i, Integer.valueOf(pattern.getShapeWidthInUnit()));
			shapeHeightS.add(i, Integer.valueOf(pattern.getShapeHeightInUnit()));
			borderStyleS.add(i, Integer.valueOf(pattern.getNodeBorderPenStyle()));
			borderWeightS.add(i, Integer.valueOf(pattern.getNodeBorderPenThicknessInUnit()));
		}

		// Integer-valued properties are compared by value alone, through hasDifferentValues. The
		// JetProperty ones go through isMixed, which also compares formula bindings.
		if (hasDifferentValues(shapeStyleS))
			this.nodeStyleCombo.setSelectedIndex(9);
		else {
			this.nodeStyleCombo.setSelectedIndex(((Integer) shapeStyleS.get(0)).intValue());
		}
		this.sampleBoard.setNodeStyle(this.nodeStyleCombo.getSelectedIndex());
		if (hasDifferentValues(shapeWidthS))
			this.nodeWidthSpinner.setValue("0 px");
		else {
			this.nodeWidthSpinner.setValue(Unit
					.convertUnitToPixel(((Integer) shapeWidthS.get(0)).intValue(), Unit.getResolution()) + " px");
		}

		if (hasDifferentValues(shapeHeightS))
			this.nodeHeightSpinner.setValue("0 px");
		else {
			this.nodeHeightSpinner.setValue(Unit
					.convertUnitToPixel(((Integer) shapeHeightS.get(0)).intValue(), Unit.getResolution()) + " px");
		}

		if (hasDifferentValues(borderWeightS))
			this.borderWeightSpinner.setValue("0 px");
		else {
			this.borderWeightSpinner.setValue(
					Unit.convertUnitToPixel(((Integer) borderWeightS.get(0)).intValue(), Unit.getResolution()) + " px");
		}

		if (hasDifferentValues(borderStyleS))
			this.borderStyleList.setSelectedIndex(9);
		else {
			this.borderStyleList.setSelectedIndex(((Integer) borderStyleS.get(0)).intValue());
		}
		boolean show1;
		boolean show2;
		boolean show3;
		// Mixed values among the selected patterns show an empty choice (index 2).
		if (isMixed(normalShowS)) {
			show1 = false;
			this.showNodeButton.setComboBoxValues(booleanChoices);
			this.showNodeButton.setComboBoxSelectItem("");
			this.showNodeIndex = 2;
			this.showNodeButton.getButton().setIcon(formulaIdleIcon);
			this.showNodeFormulaFlag = false;
		} else {
			show1 = ((JetBoolean) normalShowS.get(0)).get();
			setBoolFormula((JetBoolean) normalShowS.get(0), this.showNodeButton);
		}
		if (isMixed(highShowS)) {
			show2 = false;
			this.showHighPointButton.setComboBoxValues(booleanChoices);
			this.showHighPointButton.setComboBoxSelectItem("");
			this.showHighPointIndex = 2;
			this.showHighPointButton.getButton().setIcon(formulaIdleIcon);
			this.showHighPointFormulaFlag = false;
		} else {
			show2 = ((JetBoolean) highShowS.get(0)).get();
			setBoolFormula((JetBoolean) highShowS.get(0), this.showHighPointButton);
		}

		if (isMixed(lowShowS)) {
			show3 = false;
			this.showLowPointButton.setComboBoxValues(booleanChoices);
			this.showLowPointButton.addComboBoxValue("");
			this.showLowPointButton.setComboBoxSelectItem("");
			this.showLowPointIndex = 2;
			this.showLowPointButton.getButton().setIcon(formulaIdleIcon);
			this.showLowPointFormulaFlag = false;
		} else {
			show3 = ((JetBoolean) lowShowS.get(0)).get();
			setBoolFormula((JetBoolean) lowShowS.get(0), this.showLowPointButton);
		}
		this.sampleBoard.setIsShow(show1, show2, show3);

		Color normalColor = null;
		Color highColor = null;
		Color lowColor = null;
		Color borderColor = null;
		float fillTransparency;
		float borderTransparency;
		// A mixed colour leaves the chooser empty and turns formula mode off, so the next chosen
		// colour is written to all selected copies as a fixed value.
		if (isMixed(normalColorS)) {
			this.fillButton.setComponet(false);
			this.fillButton.getChartFillChooser().setColor(null);
			this.fillButton.getButton().setIcon(formulaIdleIcon);
			this.fillFormulaFlag = false;
		} else {
			normalColor = ((JetColor) normalColorS.get(0)).get();
			setColorFormula((JetColor) normalColorS.get(0), this.fillButton);
		}
		if (isMixed(highColorS)) {
			this.highNodeFillButton.setComponet(false);
			this.highNodeFillButton.getChartFillChooser().setColor(null);
			this.highNodeFillButton.getButton().setIcon(formulaIdleIcon);
			this.highNodeFillFormulaFlag = false;
		} else {
			highColor = ((JetColor) highColorS.get(0)).get();
			setColorFormula((JetColor) highColorS.get(0), this.highNodeFillButton);
		}
		if (isMixed(lowColorS)) {
			this.lowNodeFillButton.setComponet(false);
			this.lowNodeFillButton.getChartFillChooser().setColor(null);
			this.lowNodeFillButton.getButton().setIcon(formulaIdleIcon);
			this.lowNodeFillFormulaFlag = false;
		} else {
			lowColor = ((JetColor) lowColorS.get(0)).get();
			setColorFormula((JetColor) lowColorS.get(0), this.lowNodeFillButton);
		}
		if (isMixed(borderColorS)) {
			this.borderColorButton.setComponet(false);
			this.borderColorButton.getChartFillChooser().setColor(null);
			this.borderColorButton.getButton().setIcon(formulaIdleIcon);
			this.borderColorFormulaFlag = false;
		} else {
			borderColor = ((JetColor) borderColorS.get(0)).get();
			setColorFormula((JetColor) borderColorS.get(0), this.borderColorButton);
		}

		if (isMixed(fillTransparencyS)) {
			this.colorTransparencySpinner.setComponet(false);
			this.colorTransparencySpinner.getSpinner().setValue("0 %");
			this.colorTransparencySpinner.getButton().setIcon(formulaIdleIcon);
			fillTransparency = 0.0F;
			this.transparencyFormulaFlag = false;
		} else {
			fillTransparency = ((JetNumber) fillTransparencyS.get(0)).floatValue() / 100.0F;
			setNumberFormula((JetNumber) fillTransparencyS.get(0), this.colorTransparencySpinner);
		}

		if (isMixed(borderTransparencyS)) {
			this.borderTransparencySpinner.setComponet(false);
			this.borderTransparencySpinner.getSpinner().setValue("0 %");
			this.borderTransparencySpinner.getButton().setIcon(formulaIdleIcon);
			borderTransparency = 0.0F;
			this.borderTransparencyFormulaFlag = false;
		} else {
			borderTransparency = ((JetNumber) borderTransparencyS.get(0)).floatValue() / 100.0F;
			setNumberFormula((JetNumber) borderTransparencyS.get(0), this.borderTransparencySpinner);
		}
		// Mixed values reach the sample as null colours and 0 transparency. The border width
		// always comes from the first copy.
		this.sampleBoard.setNodeBorderColor(borderColor, show1, show2, show3);
		this.sampleBoard.setNodeBorderTansparency(borderTransparency);
		this.sampleBoard
				.setNodeBorderWidth(Unit.convertUnitToPixel(((Integer) borderWeightS.get(0)).intValue(), Unit.getResolution()));
		this.sampleBoard.setFillColor(normalColor, fillTransparency, 0, show1);
		this.sampleBoard.setFillColor(highColor, fillTransparency, 1, show2);
		this.sampleBoard.setFillColor(lowColor, fillTransparency, 2, show3);
		this.sampleBoard.repaint();
	}

	/**
	 * Fetches the three formula lists for the chart's data set and fills the colour and
	 * transparency combos. The show buttons are filled later, only when they enter formula mode.
	 */
	private void loadFormulaLists() {
		JetUQueriable uQueriable = DesignerWrapAPI.getUQueriableByRptDataSet(this.chartPlatform.getDataSet());
		this.colorFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 2);
		this.blFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 5);
		this.objectFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 1);
		this.fillButton.setComboBoxValues(this.colorFormulas);
		this.highNodeFillButton.setComboBoxValues(this.colorFormulas);
		this.lowNodeFillButton.setComboBoxValues(this.colorFormulas);
		this.borderColorButton.setComboBoxValues(this.colorFormulas);
		this.colorTransparencySpinner.setComboBoxValues(this.blFormulas);
		this.borderTransparencySpinner.setComboBoxValues(this.blFormulas);
	}

	/**
	 * Width and height are locked when the style's real name is "none" (case ignored). It relies
	 * on the converted combo holding ComboBoxItem entries, and it runs only when a pattern is
	 * loaded.
	 */
	private void updateNodeStyleEditable() {
		if (((ComboBoxItem) this.nodeStyleCombo.getSelectedItem()).getRealName().equalsIgnoreCase("none")) {
			this.nodeWidthSpinner.setEditable(false);
			this.nodeHeightSpinner.setEditable(false);
		} else {
			this.nodeWidthSpinner.setEditable(true);
			this.nodeHeightSpinner.setEditable(true);
		}
	}

	/**
	 * A property bound to a formula (BL or object) makes the combo list the object formulas with
	 * that name selected, and sets the matching formula flag. Otherwise the combo shows true/false
	 * at index 0 or 1, and the show index and sample are updated. The sample redraw takes its
	 * colours from borderPatterns entry 0, so that entry must exist.
	 */
	private void setBoolFormula(JetBoolean value, BoolChangeByFormulaButton button) {
		if ((value.isChangeByOther()) || (value.isChangeByBL())) {
			String formula = ChartLine2DNodePanel.getChangeByOtherName(value);
			button.setComboBoxValues(this.objectFormulas);
			button.setComboBoxSelectIndex(
					ChartLine2DNodePanel.getSelectedFormulaIndex(this.objectFormulas, formula));
			button.getButton().setIcon(formulaActiveIcon);
			if (button.equals(this.showNodeButton)) {
				this.showNodeFormula = formula;
				this.showNodeFormulaFlag = true;
			}
			if (button.equals(this.showHighPointButton)) {
				this.showHighPointFormula = formula;
				this.showHighPointFormulaFlag = true;
			}
			if (button.equals(this.showLowPointButton)) {
				this.showLowPointFormula = formula;
				this.showLowPointFormulaFlag = true;
			}
		} else {
			button.setComboBoxValues(booleanChoices);
			button.setComboBoxSelectIndex(value.get() ? 0 : 1);
			button.getButton().setIcon(formulaIdleIcon);
			if (button.equals(this.showNodeButton)) {
				this.sampleBoard.setIsShowNode(value.get(), 0);
				this.showNodeIndex = (!value.get() ? 1 : 0);
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0,
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getNormalPointFillColorProperty().get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getHighestPointFillColorProperty()
								.get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getLowestPointFillColoryProperty()
								.get(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
				this.showNodeFormulaFlag = false;
			}
			if (button.equals(this.showHighPointButton)) {
				this.sampleBoard.setIsShowNode(value.get(), 1);
				this.showHighPointIndex = (!value.get() ? 1 : 0);
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0,
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getNormalPointFillColorProperty().get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getHighestPointFillColorProperty()
								.get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getLowestPointFillColoryProperty()
								.get(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
				this.showHighPointFormulaFlag = false;
			}
			if (button.equals(this.showLowPointButton)) {
				this.sampleBoard.setIsShowNode(value.get(), 2);
				this.showLowPointIndex = (!value.get() ? 1 : 0);
				this.sampleBoard.refreshHighLowNode(this.showNodeIndex == 0,
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getNormalPointFillColorProperty().get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getHighestPointFillColorProperty()
								.get(),
						((JetRptChartLineNodePattern) this.borderPatterns.get(0)).getLowestPointFillColoryProperty()
								.get(),
						Float.parseFloat(this.colorTransparencySpinner.getSpinnerValue()) / 100.0F,
						Float.parseFloat(this.borderTransparencySpinner.getSpinnerValue()) / 100.0F);
				this.showLowPointFormulaFlag = false;
			}
		}
	}

	/**
	 * Shows either the bound transparency formula, looked up in blFormulas, or the fixed
	 * percentage as text such as "40 %". The matching formula flag is kept in step.
	 */
	private void setNumberFormula(JetNumber value, SpinnerChangeByFormulaButton button) {
		if ((value.isChangeByOther()) || (value.isChangeByBL())) {
			button.setComponet(true);
			String formula = ChartLine2DNodePanel.getChangeByOtherName(value);
			button.setComboBoxSelectIndex(ChartLine2DNodePanel.getSelectedFormulaIndex(this.blFormulas, formula));
			button.getButton().setIcon(formulaActiveIcon);
			if (button.equals(this.colorTransparencySpinner)) {
				this.transparencyFormulaFlag = true;
			}
			if (button.equals(this.borderTransparencySpinner))
				this.borderTransparencyFormulaFlag = true;
		} else {
			button.setComponet(false);
			button.getSpinner().setValue(value.intValue() + " %");
			button.getButton().setIcon(formulaIdleIcon);
			if (button.equals(this.colorTransparencySpinner)) {
				this.transparencyFormulaFlag = false;
			}
			if (button.equals(this.borderTransparencySpinner))
				this.borderTransparencyFormulaFlag = false;
		}
	}

	/**
	 * Shows either the bound colour formula, looked up in colorFormulas, or the fixed colour in
	 * the chooser. The flag of whichever of the four buttons was passed is kept in step.
	 */
	private void setColorFormula(JetColor value, ColorChangeByFormulaButton button) {
		if ((value.isChangeByOther()) || (value.isChangeByBL())) {
			button.setComponet(true);
			String formula = ChartLine2DNodePanel.getChangeByOtherName(value);
			button.setComboBoxSelectIndex(ChartLine2DNodePanel.getSelectedFormulaIndex(this.colorFormulas, formula));
			button.getButton().setIcon(formulaActiveIcon);
			if (button.equals(this.fillButton)) {
				this.fillFormulaFlag = true;
			}
			if (button.equals(this.highNodeFillButton)) {
				this.highNodeFillFormulaFlag = true;
			}
			if (button.equals(this.lowNodeFillButton)) {
				this.lowNodeFillFormulaFlag = true;
			}
			if (button.equals(this.borderColorButton))
				this.borderColorFormulaFlag = true;
		} else {
			button.setComponet(false);
			button.getChartFillChooser().setColor(value.get());
			button.getButton().setIcon(formulaIdleIcon);
			if (button.equals(this.fillButton)) {
				this.fillFormulaFlag = false;
			}
			if (button.equals(this.highNodeFillButton)) {
				this.highNodeFillFormulaFlag = false;
			}
			if (button.equals(this.lowNodeFillButton)) {
				this.lowNodeFillFormulaFlag = false;
			}
			if (button.equals(this.borderColorButton))
				this.borderColorFormulaFlag = false;
		}
	}

	/**
	 * Reloads the formula lists after a new formula is created, emptying the old vectors first,
	 * and pushes them into the controls. Show buttons get the new list only when they are in
	 * formula mode, because otherwise their combo holds the true/false choices.
	 */
	private void refreshFormulaLists() {
		JetUQueriable uQueriable = DesignerWrapAPI.getUQueriableByRptDataSet(this.chartPlatform.getDataSet());
		this.colorFormulas.removeAllElements();
		this.blFormulas.removeAllElements();
		this.objectFormulas.removeAllElements();
		this.colorFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 2);
		this.blFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 5);
		this.objectFormulas = DataCachedInfo.getFomulasForEditor(uQueriable, 1);

		ChartLine2DNodePanel.refreshComponentFormula(this.fillButton, this.colorFormulas);
		ChartLine2DNodePanel.refreshComponentFormula(this.highNodeFillButton, this.colorFormulas);
		ChartLine2DNodePanel.refreshComponentFormula(this.lowNodeFillButton, this.colorFormulas);
		ChartLine2DNodePanel.refreshComponentFormula(this.borderColorButton, this.colorFormulas);
		ChartLine2DNodePanel.refreshComponentFormula(this.colorTransparencySpinner, this.blFormulas);
		ChartLine2DNodePanel.refreshComponentFormula(this.borderTransparencySpinner, this.blFormulas);

		if (this.showNodeFormulaFlag)
			ChartLine2DNodePanel.refreshComponentFormula(this.showNodeButton, this.objectFormulas);
		if (this.showHighPointFormulaFlag)
			ChartLine2DNodePanel.refreshComponentFormula(this.showHighPointButton, this.objectFormulas);
		if (this.showLowPointFormulaFlag)
			ChartLine2DNodePanel.refreshComponentFormula(this.showLowPointButton, this.objectFormulas);
	}

	/**
	 * Acts only when the combo's "<Create Formula>" entry is picked. It opens formula creation,
	 * and when a name comes back it reloads the lists and selects that name. If the combo then
	 * rests on index 1, the selection moves to index 0.
	 */
	private void handleCreateFormula(ISupportChangeByFormula button) {
		if (button.getSelectedValue().toString().equals("<Create Formula>")) {
			String name = ChartLine2DNodePanel.creatFormula(this.chartPlatform, this.parentContainer);

			if (name != null) {
				refreshFormulaLists();
				button.getComboBox().setSelectedItem(name);
			}
			if (button.getComboBox().getSelectedIndex() == 1)
				button.getComboBox().setSelectedIndex(0);
		}
	}

	/**
	 * Replaces each selected list entry with a dup of the copy captured from it. position[i] pairs
	 * with borderPatterns entry i, so both must come from the same captureBorderPatterns call: for
	 * [1, 3], copy 0 goes to row 1 and copy 1 to row 3. It then re-selects the rows and refreshes
	 * the controls.
	 */
	private void restoreSelection(int[] position) {
		for (int i = 0; i < position.length; i++) {
			this.patternList.removeElementAt(position[i]);
			this.patternList.insertElementAt((JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.borderPatterns
					.get(i)).dup(), position[i]);
		}

		this.patternList.setSelectedIndices(position);
		applyBorderPatterns();
	}

	/**
	 * Builds a new vector of dup copies, so edits to the result do not reach the source patterns.
	 * Every element must be a JetRptChartLineNodePattern.
	 */
	public static Vector clone(Vector sourcePatterns) {
		Vector clones = new Vector();
		for (int i = 0; i < sourcePatterns.size(); i++) {
			clones.add(i, ((JetRptChartLineNodePattern) sourcePatterns.get(i)).dup());
		}
		return clones;
	}

	/**
	 * Turns every editor and the four list buttons on or off together. valueChanged uses it to
	 * lock the dialog while no row is selected, which keeps the edit handlers from running on an
	 * empty selection.
	 */
	private void setControlsEnabled(boolean enable) {
		this.fillButton.getChartFillChooser().setEnabled(enable);
		this.fillButton.getButton().setEnabled(enable);
		this.fillButton.getComboBox().setEnabled(enable);
		this.highNodeFillButton.getChartFillChooser().setEnabled(enable);
		this.highNodeFillButton.getButton().setEnabled(enable);
		this.highNodeFillButton.getComboBox().setEnabled(enable);
		this.lowNodeFillButton.getChartFillChooser().setEnabled(enable);
		this.lowNodeFillButton.getButton().setEnabled(enable);
		this.lowNodeFillButton.getComboBox().setEnabled(enable);
		this.nodeStyleCombo.setEnabled(enable);
		this.nodeWidthSpinner.setEnable(enable);
		this.nodeHeightSpinner.setEnable(enable);
		this.colorTransparencySpinner.getSpinner().setEnable(enable);
		this.colorTransparencySpinner.getButton().setEnabled(enable);
		this.colorTransparencySpinner.getComboBox().setEnabled(enable);
		this.showNodeButton.getComboBox().setEnabled(enable);
		this.showNodeButton.getButton().setEnabled(enable);
		this.showHighPointButton.getComboBox().setEnabled(enable);
		this.showHighPointButton.getButton().setEnabled(enable);
		this.showLowPointButton.getComboBox().setEnabled(enable);
		this.showLowPointButton.getButton().setEnabled(enable);
		this.borderColorButton.getComboBox().setEnabled(enable);
		this.borderColorButton.getButton().setEnabled(enable);
		this.borderColorButton.getChartFillChooser().setEnabled(enable);
		this.borderTransparencySpinner.getSpinner().setEnable(enable);
		this.borderTransparencySpinner.getButton().setEnabled(enable);
		this.borderTransparencySpinner.getComboBox().setEnabled(enable);
		this.borderStyleList.setEnabled(enable);
		this.borderWeightSpinner.setEnable(enable);

		this.addButton.setEnabled(enable);
		this.deleteButton.setEnabled(enable);
		this.upButton.setEnabled(enable);
		this.downButton.setEnabled(enable);
	}

	/**
	 * Responds to the pattern list and the border style list. A pattern selection loads the
	 * selected rows into the controls. A single row also gets its automatic fill default, while
	 * several rows get none. A border style change writes the style and the spinner's current
	 * weight into the selected copies, then writes them back and redraws the sample.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {
		removeAction();
		if (e.getSource().equals(this.patternList.getList())) {
			int[] position = this.patternList.getSelectedIndexes();
			// Nothing selected: everything is disabled and the method returns early, after
			// re-attaching the listeners it removed.
			setControlsEnabled(position.length != 0);
			if (position.length == 0) {
				addAction();
				return;
			}
			if (isLastSelected(position))
				this.downButton.setEnabled(false);
			else {
				this.downButton.setEnabled(true);
			}
			if (isFirstSelected(position))
				this.upButton.setEnabled(false);
			else
				this.upButton.setEnabled(true);
			captureBorderPatterns(position);
			applyBorderPatterns();
			if (position.length == 1)
				applyAutomaticColor(position[0]);
			else {
				this.fillButton.setColorDefalultValue(null);
			}
			updateBorderLayout(this.nodeStyleCombo.getSelectedIndex(), (TitledBorder) this.borderPanel.getBorder());
		} else if (e.getSource().equals(this.borderStyleList)) {
			int[] position = this.patternList.getSelectedIndexes();
			captureBorderPatterns(position);
			applyValue(Integer.valueOf(this.borderStyleList.getSelectedIndex()), 12);
			applyValue(Integer.valueOf(
					Unit.convertPixelToUnit(Integer.parseInt(this.borderWeightSpinner.getValue()), Unit.getResolution())),
					13);
			restoreSelection(position);

			this.sampleBoard.setNodeBorderStyle(this.borderStyleList.getSelectedIndex());
			this.sampleBoard.setNodeBorderWidth(Integer.parseInt(this.borderWeightSpinner.getValue()));
			this.sampleBoard.repaint();
		}

		addAction();
	}

	/**
	 * True for an empty selection or for a single row at the end. With 4 rows, [3] gives true and
	 * [2, 3] gives false, so a multi-row selection never disables down.
	 */
	private boolean isLastSelected(int[] position) {
		if ((position.length < 1)
				|| ((position.length == 1) && (position[(position.length - 1)] == this.patternList.getCount() - 1)))
			return true;
		return false;
	}

	private boolean isFirstSelected(int[] position) {
		if ((position.length < 1) || ((position.length == 1) && (position[0] == 0)))
			return true;
		return false;
	}

	/**
	 * Refills borderPatterns with dup copies of the list entries at the given indices, in the same
	 * order. Edits go to these copies until restoreSelection puts them back.
	 */
	private void captureBorderPatterns(int[] position) {
		if (this.borderPatterns.size() > 0)
			this.borderPatterns.removeAllElements();

		for (int i = 0; i < position.length; i++) {
			this.borderPatterns.add(
					(JetRptChartLineNodePattern) ((JetRptChartLineNodePattern) this.patternList.getElementAt(position[i]))
							.dup());
		}
	}

	/**
	 * Passes the inverse of the flag to every formula-capable control.
	 */
	private void initComponents(boolean flag) {
		this.fillButton.initComponent(!flag);
		this.highNodeFillButton.initComponent(!flag);
		this.lowNodeFillButton.initComponent(!flag);
		this.borderColorButton.initComponent(!flag);
		this.colorTransparencySpinner.initComponent(!flag);
		this.borderTransparencySpinner.initComponent(!flag);
		this.showNodeButton.initComponent(!flag);
		this.showHighPointButton.initComponent(!flag);
		this.showLowPointButton.initComponent(!flag);
	}

	/**
	 * Selects the binding kind used by the formula methods and sets up the controls for it. Call
	 * it before editing so bindings go through the right setter.
	 */
	public void setIsBlModel(boolean blModel) {
		this.blModel = blModel;
		initComponents(blModel);
	}

	// Returns true when neighbouring properties of the selected patterns differ.
	private boolean isMixed(Vector value) {
		for (int i = 0; i < value.size() - 1; i++) {
			if (!isSameProperty((JetProperty) value.get(i), (JetProperty) value.get(i + 1))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Two properties match when both hold fixed values with equal getInspValue results, or when
	 * both are bound the same way to an equal formula (both object bindings or both BL bindings).
	 * A fixed value never matches a bound one, and a BL binding never matches an object binding.
	 */
	private boolean isSameProperty(JetProperty prop1, JetProperty prop2) {
		boolean prop1Dy = prop1.isChangeByBL() || prop1.isChangeByOther();
		boolean prop2Dy = prop2.isChangeByBL() || prop2.isChangeByOther();
		// both is not dy and will compare if the values are equal.
		if (!prop1Dy && !prop2Dy) {
			return prop1.getInspValue().equals(prop2.getInspValue());
		} else if (prop1Dy && prop2Dy) {
			if ((prop1.isChangeByBL() && prop2.isChangeByOther())
					|| (prop2.isChangeByBL() && prop1.isChangeByOther())) {
				return false;
			} else if (prop1.isChangeByOther() && prop2.isChangeByOther()) {
				if (prop1.getChangeByObject().equals(prop2.getChangeByObject())) {
					return true;
				} else {
					return false;
				}
			} else if (prop1.isChangeByBL() && prop2.isChangeByBL()) {
				if (prop1.getChangeByBL().equals(prop2.getChangeByBL())) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Compares neighbouring Integers in the vector. Empty and one-element vectors count as not
	 * different; [3, 3, 4] counts as different.
	 */
	private boolean hasDifferentValues(Vector vector) {
		for (int i = 0; i < vector.size() - 1; i++) {
			if (((Integer) vector.get(i)).intValue() != ((Integer) vector.get(i + 1)).intValue()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes the formula binding of one item from every selected copy, using the BL or object
	 * setter that matches blModel. Item 1 clears all three fill transparency properties. Items 5
	 * and 6, and any code not listed, change nothing.
	 */
	private void clearFormulaBinding(int item) {
		for (int i = 0; i < this.borderPatterns.size(); i++) {
			switch (item) {
			case 2:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 3:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedHighestPointFillColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedHighestPointFillColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 4:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedLowestPointFillColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedLowestPointFillColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 1:
				if (this.blModel) {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorTransparencyProperty()
							.setChangeByBL(null);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorTransparencyProperty()
							.setChangeByBL(null);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColorTransparencyProperty()
							.setChangeByBL(null);
				} else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorTransparencyProperty()
							.setChangeByObject(null);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorTransparencyProperty()
							.setChangeByObject(null);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColorTransparencyProperty()
							.setChangeByObject(null);
				}

				break;
			case 7:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 9:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColoryProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColoryProperty()
							.setChangeByObject(null);
				}
				break;
			case 8:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 10:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorProperty()
							.setChangeByBL(null);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorProperty()
							.setChangeByObject(null);
				}
				break;
			case 11:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorTransparencyProperty()
							.setChangeByBL(null);
				else
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorTransparencyProperty()
							.setChangeByObject(null);
				break;
			case 5:
			case 6:
			}
		}
	}

	/**
	 * Binds formulaName to one item on every selected copy, mirroring clearFormulaBinding case by
	 * case. Item 1 binds all three fill transparencies at once, and 5 and 6 are ignored.
	 */
	private void bindFormula(Object formulaName, int item) {
		for (int i = 0; i < this.borderPatterns.size(); i++) {
			switch (item) {
			case 2:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 3:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedHighestPointFillColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedHighestPointFillColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 4:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedLowestPointFillColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedLowestPointFillColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 1:
				if (this.blModel) {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorTransparencyProperty()
							.setChangeByBL(formulaName);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorTransparencyProperty()
							.setChangeByBL(formulaName);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColorTransparencyProperty()
							.setChangeByBL(formulaName);
				} else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorTransparencyProperty()
							.setChangeByObject(formulaName);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorTransparencyProperty()
							.setChangeByObject(formulaName);
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColorTransparencyProperty()
							.setChangeByObject(formulaName);
				}

				break;
			case 7:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 9:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColoryProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColoryProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 8:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 10:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorProperty()
							.setChangeByBL(formulaName);
				else {
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorProperty()
							.setChangeByObject(formulaName);
				}
				break;
			case 11:
				if (this.blModel)
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorTransparencyProperty()
							.setChangeByBL(formulaName);
				else
					((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorTransparencyProperty()
							.setChangeByObject(formulaName);
				break;
			case 5:
			case 6:
			}
		}
	}

	/**
	 * Writes a fixed value of one item into every selected copy. The value's type must fit the
	 * item, or the cast fails: Integer for 0, 5, 6, 12 and 13, Boolean for 2 to 4, Float for 1 and
	 * 11, and Color for 7 to 10. Item 1 sets all three fill transparencies.
	 */
	private void applyValue(Object val, int item) {
		for (int i = 0; i < this.borderPatterns.size(); i++) {
			switch (item) {
			case 0:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).setShapeStyle(((Integer) val).intValue());
				break;
			case 2:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedNormalPointFillColorProperty()
						.set(((Boolean) val).booleanValue());
				break;
			case 3:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedHighestPointFillColorProperty()
						.set(((Boolean) val).booleanValue());
				break;
			case 4:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getIsCustomizedLowestPointFillColorProperty()
						.set(((Boolean) val).booleanValue());
				break;
			case 1:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorTransparencyProperty()
						.set(((Float) val).floatValue());
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorTransparencyProperty()
						.set(((Float) val).floatValue());
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColorTransparencyProperty()
						.set(((Float) val).floatValue());
				break;
			case 7:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNormalPointFillColorProperty()
						.set((Color) val);
				break;
			case 9:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getLowestPointFillColoryProperty()
						.set((Color) val);
				break;
			case 8:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getHighestPointFillColorProperty()
						.set((Color) val);
				break;
			case 10:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorProperty()
						.set((Color) val);
				break;
			case 5:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).setShapeWidthInUnit(((Integer) val).intValue());
				break;
			case 6:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).setShapeHeightInUnit(((Integer) val).intValue());
				break;
			case 13:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i))
						.setNodeBorderPenThicknessInUnit(((Integer) val).intValue());
				break;
			case 11:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).getNodeBorderPenColorTransparencyProperty()
						.set(((Float) val).floatValue());
				break;
			case 12:
				((JetRptChartLineNodePattern) this.borderPatterns.get(i)).setNodeBorderPenStyle(((Integer) val).intValue());
				break;
			}
		}
	}

	/**
	 * Linear search of lineStyleIds. Any style not listed gets the border layout.
	 */
	private boolean isLineStyle(int nodeStyle) {
		for (int i = 0; i < lineStyleIds.length; i++) {
			if (lineStyleIds[i] == nodeStyle)
				return true;
		}
		return false;
	}

	/**
	 * Update the border layout
	 */
	private void updateBorderLayout(int nodeStyle, TitledBorder border) {
		// Line styles hide the colour and transparency rows and move the weight controls up to the
		// freed top row. Other styles restore both rows and the lower weight position. The panel
		// title changes to match, and the panel is repainted so the new title shows.
		if (isLineStyle(nodeStyle)) {
			border.setTitle(lineTitle);
			colorLabel.setVisible(false);
			transparencyLabel.setVisible(false);
			borderTransparencySpinner.setVisible(false);
			borderColorButton.setVisible(false);
			weightLabel.setBounds(lineWeightBounds[0], lineWeightBounds[1], lineWeightBounds[2], lineWeightBounds[3]);
			borderWeightSpinner.setBounds(lineSpinnerBounds[0], lineSpinnerBounds[1], lineSpinnerBounds[2],
					lineSpinnerBounds[3]);
		} else {
			border.setTitle(borderTitle);
			colorLabel.setVisible(true);
			transparencyLabel.setVisible(true);
			borderTransparencySpinner.setVisible(true);
			borderColorButton.setVisible(true);
			weightLabel.setBounds(borderWeightBounds[0], borderWeightBounds[1], borderWeightBounds[2],
					borderWeightBounds[3]);
			borderWeightSpinner.setBounds(borderSpinnerBounds[0], borderSpinnerBounds[1], borderSpinnerBounds[2],
					borderSpinnerBounds[3]);
		}
		borderPanel.repaint();
	}
}
