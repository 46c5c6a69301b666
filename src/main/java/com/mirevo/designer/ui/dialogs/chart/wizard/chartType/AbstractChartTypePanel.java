package com.mirevo.designer.ui.dialogs.chart.wizard.chartType;

import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A page of the chart type step: the list of main chart types, the buttons of the sub-types of
 * the selected one, and the tree of the types the chart has. Type names are the icon names,
 * "chart_" + main type + "_" + two-digit sub-type number, e.g. "chart_bar_04".
 */
public abstract class AbstractChartTypePanel extends CommonContainer
		implements IChartTypePanelSubject, ActionListener, ListSelectionListener {

	/** Main types by their built-in index. */
	protected static final String[] MAIN_TYPES = {"bar", "bench", "line", "area", "pie", "radar",
			"gauge", "surface", "scatter", "bubble", "stock", "bullet"};

	/** The built-in indexes listed in the web and library component environments. */
	private static final int[] WEB_TYPES = {0, 1, 2, 3, 4, 6, 9, 11};

	public ChartTypeTree dynamicTree;
	public boolean isComboChart;

	protected JList typeList;
	protected JPanel subTypePanel;
	protected Vector subTypeButtons = new Vector();
	private ButtonGroup subTypeGroup;
	private int[] listedTypes;
	private Vector observers = new Vector();
	private String changingTypeName;

	protected AbstractChartTypePanel(Container container, boolean isComboChart) {
		super(container);
		this.isComboChart = isComboChart;

		// In web and library component environments, list positions differ from built-in indexes.
		// For example, list position 5 is built-in 6, "gauge". Null means every main type is
		// listed, in built-in order.
		listedTypes = (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) ? WEB_TYPES : null;
		int count = listedTypes != null ? listedTypes.length : MAIN_TYPES.length;
		String[] names = new String[count];
		for (int i = 0; i < count; i++)
			names[i] = JDesgResource.getLabel("Chart_Type_" + MAIN_TYPES[builtInIndex(i)]);
		typeList = new JList(names);
		typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		((JScrollPane) d.getElement("typeSPane")).setViewportView(typeList);

		subTypePanel = (JPanel) d.getElement("subTypePanel");
		subTypePanel.setLayout(new GridLayout(0, 3, 4, 4));

		dynamicTree = new ChartTypeTree(isComboChart);
		((JScrollPane) d.getElement("treeSPane")).setViewportView(dynamicTree);

		// Registered last, because valueChanged uses the button panel and the tree set up above.
		typeList.addListSelectionListener(this);
	}

	private int builtInIndex(int listIndex) {
		return listedTypes != null ? listedTypes[listIndex] : listIndex;
	}

	/**
	 * The list position of a built-in main type, or -1 when it is not listed.
	 */
	protected int listIndexOf(int main) {
		// With every type listed, the list position equals the built-in index.
		if (listedTypes == null)
			return main;
		for (int i = 0; i < listedTypes.length; i++)
			if (listedTypes[i] == main)
				return i;
		return -1;
	}

	public JPanel getPanel() {
		return d.getPanel();
	}

	public boolean isComboChart() {
		return isComboChart;
	}

	@Override
	public void addIChartTypePanelObserver(IChartTypePanelObserver observer) {
		// An observer is kept only once, so it hears each event once.
		if (!observers.contains(observer))
			observers.add(observer);
	}

	@Override
	public void removeIChartTypePanelObserver(IChartTypePanelObserver observer) {
		observers.remove(observer);
	}

	protected void notifyObservers(int event) {
		for (int i = 0; i < observers.size(); i++)
			((IChartTypePanelObserver) observers.get(i)).typePanelValueChanged(event);
	}

	public void setListSelectedIndex(int index) {
		// The listener is detached during the programmatic selection, so valueChanged neither
		// rebuilds the buttons nor notifies observers.
		typeList.removeListSelectionListener(this);
		typeList.setSelectedIndex(index);
		typeList.ensureIndexIsVisible(index);
		typeList.addListSelectionListener(this);
	}

	/**
	 * Shows the sub-type buttons of the selected main type and selects the one at index.
	 */
	public void initSelectedDetailPanelButtons(int index) {
		subTypePanel.removeAll();
		subTypeButtons.clear();
		// A combination chart gets no ButtonGroup, so several sub-types can be selected at once.
		subTypeGroup = isComboChart ? null : new ButtonGroup();
		int listIndex = typeList.getSelectedIndex();
		if (listIndex >= 0) {
			int main = builtInIndex(listIndex);
			// A main type beyond ChartTypeInfo.BUILTINTYPES gets no buttons.
			int count = main < ChartTypeInfo.BUILTINTYPES.length ? ChartTypeInfo.BUILTINTYPES[main].length : 0;
			for (int i = 0; i < count; i++) {
				String name = typeName(main, i);
				String type = (String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(
						new Integer(ChartTypeInfo.BUILTINTYPES[main][i]));
				// The type name shows under the icon, as the tree shows the chosen types.
				JToggleButton button = new JToggleButton(type, JDesgResource.getIcon(name));
				button.setVerticalTextPosition(SwingConstants.BOTTOM);
				button.setHorizontalTextPosition(SwingConstants.CENTER);
				button.setMargin(new Insets(2, 2, 2, 2));
				button.setName(name);
				button.setToolTipText(type);
				// An index outside the sub-types leaves every button unselected.
				button.setSelected(i == index);
				button.addActionListener(this);
				if (subTypeGroup != null)
					subTypeGroup.add(button);
				subTypeButtons.add(button);
				subTypePanel.add(button);
			}
		}
		subTypePanel.revalidate();
		subTypePanel.repaint();
	}

	/**
	 * Shows the buttons again, single choice for a single chart and several for a combination.
	 */
	public void changeTypeIcons(boolean single) {
		// Falls back to the first button when none is selected. In a combination, only the first
		// selected one stays selected.
		int selected = 0;
		for (int i = 0; i < subTypeButtons.size(); i++)
			if (((AbstractButton) subTypeButtons.get(i)).isSelected()) {
				selected = i;
				break;
			}
		initSelectedDetailPanelButtons(selected);
	}

	protected static String typeName(int main, int sub) {
		// Example: sub 3 gives "chart_bar_04". From sub 9 on there is no padding, so sub 9 gives
		// "chart_bar_10".
		return "chart_" + MAIN_TYPES[main] + "_" + (sub >= 9 ? "" : "0") + (sub + 1);
	}

	/**
	 * Name of the first selected sub-type button, or null.
	 */
	public String getSelectedTypeName() {
		for (int i = 0; i < subTypeButtons.size(); i++) {
			AbstractButton button = (AbstractButton) subTypeButtons.get(i);
			if (button.isSelected())
				return button.getName();
		}
		return null;
	}

	public String getChangingTypeName() {
		return changingTypeName;
	}

	/**
	 * The built-in index of the main type being chosen.
	 */
	public int getChangingMainTypeIndex() {
		return builtInIndex(typeList.getSelectedIndex());
	}

	public int getChangingSubTypeIndex(String typeName) {
		return getAddingSubTypeIndex(typeName);
	}

	/**
	 * The built-in main index of a type name such as "chart_bar_04" (0), or -1.
	 */
	public int getAddingMainTypeIndex(String typeName) {
		// "chart_bar_04" splits into three parts. A name with fewer parts, or an unknown main
		// name, gives -1.
		String[] parts = typeName.split("_");
		for (int i = 0; parts.length > 2 && i < MAIN_TYPES.length; i++)
			if (MAIN_TYPES[i].equals(parts[1]))
				return i;
		return -1;
	}

	/**
	 * The sub-type index of a type name such as "chart_bar_04" (3).
	 */
	public int getAddingSubTypeIndex(String typeName) {
		// The inverse of typeName: "chart_bar_04" gives 4 - 1 = 3. A suffix that is not a number
		// throws NumberFormatException.
		return Integer.parseInt(typeName.substring(typeName.lastIndexOf('_') + 1)) - 1;
	}

	/**
	 * Selects the button of oldType ("subtype-" + type name) again, after the change to another
	 * type of the node nameSelected was refused.
	 */
	public void setTypeButtonSelected(String nameSelected, String oldType) {
		// "subtype-chart_bar_04" becomes "chart_bar_04".
		String name = oldType.substring(oldType.indexOf('-') + 1);
		setListSelectedIndex(listIndexOf(getAddingMainTypeIndex(name)));
		initSelectedDetailPanelButtons(getAddingSubTypeIndex(name));
	}

	public void clearTreeNodes() {
		dynamicTree.clearNodes();
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		// Waits for the final selection, so the buttons are rebuilt only once.
		if (e.getValueIsAdjusting())
			return;
		// A newly chosen main type starts on its first sub-type.
		initSelectedDetailPanelButtons(0);
		changingTypeName = getSelectedTypeName();
		// Observers hear event 0 only when the new main type has a sub-type button.
		if (changingTypeName != null)
			notifyObservers(0);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Only sub-type buttons set the changing type. Other sources are ignored here.
		if (subTypeButtons.contains(e.getSource())) {
			changingTypeName = ((AbstractButton) e.getSource()).getName();
			notifyObservers(0);
		}
	}
}
