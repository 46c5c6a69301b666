/*
 * Edits an ordered list of line styles. Each entry is an int[3]: slot 1 is an index into the style
 * list, slot 2 is a width in pixels, and slot 0 is carried through unchanged. setLineStyleList
 * loads the caller's Vector into the on-screen DynamicList, where the user adds, deletes, moves
 * and multi-selects entries. The style list and width spinner then edit every selected entry at
 * once through the selectedStyles buffer. The event handlers detach the listeners while they
 * update controls, so their own changes raise no further events; OK copies the entries back into
 * the caller's Vector and records the chosen one.
 */
package com.mirevo.designer.ui.dialogs.chart;

import com.mirevo.designer.ui.dialogs.chart.component.ChartPenStyleList;
import com.mirevo.designer.ui.dialogs.chart.legend.IconListRenderer;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.common.DynamicList;
import guitools.swing.component.common.Spinner;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.report.chart.JetRptChartPlatform;

public class ChartFormatLinePatternListDialog extends CommonContainer implements
		ActionListener, ChangeListener, ListSelectionListener {

	/**
	 * Holds the very Vector passed to setLineStyleList, so refilling it on OK changes what the
	 * caller holds.
	 */
	private Vector lineStyleList = new Vector();

	/**
	 * Position of the entry taken as the chosen style on OK; set by setLineStyleList or
	 * setSelectedIndex.
	 */
	private int selectedIndex = 0;

	/**
	 * Entry at selectedIndex, or null when that index is past the end; after OK it is the chosen
	 * entry that getFillStyle returns.
	 */
	private int[] selectedStyle;

	/**
	 * @uml.property name="selectedStyles"
	 */
	private Vector selectedStyles = new Vector();

	/**
	 * @uml.property name="weightSpinner"
	 */
	private Spinner weightSpinner;

	/**
	 * @uml.property name="styleList"
	 */
	private JList styleList;

	/**
	 * @uml.property name="compProperty"
	 */
	private CompProperty compProperty;

	/**
	 * @uml.property name="addButton"
	 */
	private JButton addButton;

	/**
	 * @uml.property name="deleteButton"
	 */
	private JButton deleteButton;

	/**
	 * @uml.property name="upButton"
	 */
	private JButton upButton;

	/**
	 * @uml.property name="downButton"
	 */
	private JButton downButton;

	/**
	 * @uml.property name="itemPanel"
	 */
	private JPanel itemPanel;

	/**
	 * @uml.property name="dynamicList"
	 */
	private DynamicList dynamicList;

	/**
	 * @uml.property name="advancedButton"
	 */
	private JButton advancedButton;

	/**
	 * @uml.property name="okButton"
	 */
	private JButton okButton;

	/**
	 * @uml.property name="cancelButton"
	 */
	private JButton cancelButton;

	/**
	 * @uml.property name="chartPlatform"
	 * @uml.associationEnd
	 */
	private JetRptChartPlatform chartPlatform;

	public JHelpButton helpBtn = null;

	/**
	 * @uml.property name="isOk"
	 */
	public boolean isOk = false;

	/**
	 * @uml.property name="patternListAdvacedDialog"
	 * @uml.associationEnd
	 */
	public ChartFormatFillPatternListAdvancedDialog patternListAdvacedDialog;
	/**
	 * Slot selectors for setStyleValue: STYLE_FIELD writes slot 1 of each buffered entry,
	 * WIDTH_FIELD writes slot 2.
	 */
	private static final int STYLE_FIELD = 0;
	private static final int WIDTH_FIELD = 1;

	/**
	 * Order matters: chartPlatform must be set before initialization passes it to the advanced
	 * dialog, and initialization must fetch every control before addActions attaches listeners to
	 * them.
	 */
	public ChartFormatLinePatternListDialog(Container container, JetRptChartPlatform cp) {
		super(container);
		this.chartPlatform = cp;
		initialization();
		addActions();
	}

	public void initialization() {
		// Controls are looked up by name in the container, and a control of another type fails
		// here with ClassCastException.
		addButton = (JButton) simpleContainer.getElement("addBtn");
		deleteButton = (JButton) simpleContainer.getElement("delBtn");
		upButton = (JButton) simpleContainer.getElement("upBtn");
		downButton = (JButton) simpleContainer.getElement("downBtn");
		advancedButton = (JButton) simpleContainer.getElement("advancedBtn");
		okButton = (JButton) simpleContainer.getElement("okBtn");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");

		addButton.addActionListener(this);
		deleteButton.addActionListener(this);
		upButton.addActionListener(this);
		downButton.addActionListener(this);
		advancedButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// The entry list is built in code and placed at fixed bounds because itemPanel is switched
		// to a null layout below.
		dynamicList = new DynamicList();
		dynamicList.setCellRenderer(new IconListRenderer((true)));
		dynamicList.setScrollPaneBorder(new EmptyBorder(0, 0, 0, 0));

		dynamicList.setBounds(2, 4, 178, 290);
		// Multiple selection lets one style or width change apply to several entries at once.
		dynamicList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		itemPanel = (JPanel) simpleContainer.getElement("itemPanel");
		itemPanel.setBorder(new BevelBorder(BevelBorder.LOWERED));
		itemPanel.setLayout(null);
		itemPanel.add(dynamicList);

		weightSpinner = (Spinner) simpleContainer.getElement("spiWeight");
		weightSpinner.setValue(Integer.MAX_VALUE, 0, 0, 1, "px");

		styleList = (JList) simpleContainer.getElement("list.listStyle");
		((ChartPenStyleList) styleList).setListData();

		// styleList is replaced by the converted list before addActions runs, so the listener goes
		// onto the list that is actually used.
		this.compProperty = new CompProperty();
		this.styleList = compProperty.convertList(this.styleList);

		patternListAdvacedDialog = new ChartFormatFillPatternListAdvancedDialog(simpleContainer.getContainer(), chartPlatform, true);
	}

	public void addActions() {
		weightSpinner.addChangeListener(this);
		styleList.addListSelectionListener(this);
		dynamicList.addListSelectionListener(this);
	}

	/**
	 * Paired with addActions around programmatic changes, so setValue and setSelectedIndex calls
	 * here do not re-enter stateChanged or valueChanged.
	 */
	public void removeActions() {
		weightSpinner.removeChangeListener(this);
		styleList.removeListSelectionListener(this);
		dynamicList.removeListSelectionListener(this);
	}

	/**
	 * @uml.property name="lineStyleList"
	 */
	public void setLineStyleList(int selIndex, Vector list) {
		// Listeners stay off while the list is rebuilt and the controls are synced to selIndex.
		removeActions();
		lineStyleList = list;
		if (dynamicList.getCount() > 0) {
			dynamicList.clear();
		}
		for (int i = 0; i < list.size(); i++) {
			int[] oo = (int[]) list.get(i);
			dynamicList.addElement(oo);
		}
		
		// A selIndex at or past the end, e.g. 3 with three entries, makes selectStyle find
		// nothing, which resets the controls to the default style.
		selectedIndex = selIndex;
		setControlsEnabled(true);
		selectStyle(selectedIndex);
		// Slot 0 of selectedStyles holds the style picked by selIndex, when there is one, so
		// stateChanged has something to edit before the user touches the list.
		if (selectedStyle == null) {
			selectedStyles.removeAllElements();
		} else if (selectedStyles.size() < 1) {
			selectedStyles.add(0, selectedStyle);
		} else {
			selectedStyles.set(0, selectedStyle);
		}
		addActions();
	}

	/**
	 * @uml.property name="selectedIndex"
	 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * @uml.property name="lineStyleList"
	 */
	public Vector getLineStyleList() {
		return lineStyleList;
	}

	/**
	 * @uml.property name="selectedIndex"
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;

	}

	/**
	 * Takes the entry at index, or null when index is at or past the end, e.g. index 2 with two
	 * entries, then syncs the controls.
	 */
	private void selectStyle(int index) {
		if (index < dynamicList.getCount()) {
			selectedStyle = (int[]) dynamicList.getElementAt(index);
		} else {
			selectedStyle = null;
		}
		applySelection();
	}

	/**
	 * Shows selectedStyle's slot 1 in the style list and slot 2 in the spinner. With no entry it
	 * shows style 0 and 180 units in pixels, and appends that default entry to lineStyleList but
	 * not to dynamicList.
	 */
	private void applySelection() {
		if (selectedStyle != null) {
			styleList.setSelectedIndex(selectedStyle[1]);
			weightSpinner.setValue(selectedStyle[2] + " px");
		} else {
			styleList.setSelectedIndex(0);
			weightSpinner.setValue(String.valueOf(Unit.convertUnitToPixel(180, Unit.getResolution())) + " px");
			lineStyleList.add(new int[] { 1, 0, Unit.convertUnitToPixel(180, Unit.getResolution()) });
		}
		
		// Up is disabled at position 0 and down at the last position; a one-entry list at index 0
		// gets both disabled.
		dynamicList.setSelectedIndex(this.selectedIndex);

		if (this.selectedIndex == dynamicList.getCount() - 1) {
			downButton.setEnabled(false);
		} else {
			downButton.setEnabled(true);
		}

		if (this.selectedIndex == 0) {
			upButton.setEnabled(false);
		} else {
			upButton.setEnabled(true);
		}
	}

	public void show() {
		this.simpleContainer.getDialog().setVisible(true);
	}

	/**
	 * @uml.property name="fillStyle"
	 */
	public int[] getFillStyle() {
		// Null when no entry was chosen.
		return selectedStyle;
	}

	public void actionPerformed(ActionEvent ae) {
		int[] tempSelectedStyle;
		Object obj = ae.getSource();

		// Listeners stay detached for the whole handler; each early return below reattaches them
		// itself.
		this.removeActions();
		if (obj == this.okButton) {
			isOk = true;
			// With an empty list OK leaves lineStyleList and selectedStyle as they were.
			if (dynamicList.getCount() > 0) {
				// Rewrites the caller's Vector in place, in the on-screen order.
				lineStyleList.removeAllElements();
				for (int i = 0; i < dynamicList.getCount(); i++)
					lineStyleList.add(i, (int[]) dynamicList.getElementAt(i));
				// Vector.get throws ArrayIndexOutOfBoundsException past the end, and the fallback
				// wraps by modulo, e.g. selectedIndex 5 with three entries picks entry 2.
				try {
					tempSelectedStyle = (int[]) lineStyleList
							.get(selectedIndex);
				} catch (ArrayIndexOutOfBoundsException aiex) {

					tempSelectedStyle = (int[]) dynamicList
							.getElementAt(selectedIndex
									% dynamicList.getCount());
				}
				selectedStyle = tempSelectedStyle;
				selectedStyles.removeAllElements();

			}
			simpleContainer.getDialog().dispose();
		}

		else if (obj == this.cancelButton) {
			simpleContainer.getDialog().dispose();
		} else if (obj == this.advancedButton) {
			patternListAdvacedDialog.setTableData();
			patternListAdvacedDialog.show();
		}

		// OK, Cancel and Advanced fall through here too; they match none of these sources, so only
		// the up and down states are refreshed.
		if (obj == this.addButton) {

			// The new entry goes before the first selected one, or at the end when nothing is
			// selected. Reselecting the same indexes then covers the new row: with rows 1 and 2
			// selected, the new row lands at 1 and rows 1 and 2 (the new row and the old row 1)
			// end up selected.
			int[] indexes = dynamicList.getSelectedIndexes();
			if (indexes.length == 0) {
				indexes = new int[] { dynamicList.getCount() };
			}
			int[] temp = {
					1,
					0,
					Unit.convertUnitToPixel(180, Unit.getResolution())
			};
			dynamicList.insertElementAt(temp, indexes[0]);
			dynamicList.setSelectedIndices(indexes);

			collectSelectedStyles(indexes);

			refreshFromSelection();
		}
		if (obj == this.deleteButton) {

			// Delete never removes the only entry or the whole list.
			if ((dynamicList.getCount() == 1)
					|| (dynamicList.getSelectedIndexes().length == dynamicList
							.getCount())) {
				addActions();
				return;
			}

			// Selection moves to the first removed position, which the next surviving entry now
			// holds.
			int[] indexes = dynamicList.getSelectedIndexes();
			int[] newIndexes = new int[1];
			if (indexes[0] == 0) {
				newIndexes[0] = 0;
			} else {
				newIndexes[0] = indexes[0];
			}
			dynamicList.removeElementsAt(indexes);
			// select the new last element if the last element was removed
			if (newIndexes[0] == dynamicList.getCount()) {
				// For example, deleting row 4 of 5 leaves four entries, so row 3 is selected.
				newIndexes[0] = dynamicList.getCount() - 1;
			}
			dynamicList.setSelectedIndices(newIndexes);

			collectSelectedStyles(newIndexes);

			refreshFromSelection();
		}
		if (obj == this.upButton) {

			// Moving needs at least two entries, and the selection is read again after the move
			// because the rows have shifted.
			if (dynamicList.getCount() == 1) {
				addActions();
				return;
			}
			dynamicList.multiMoveUp();
			int[] indexes = dynamicList.getSelectedIndexes();
			collectSelectedStyles(indexes);
			refreshFromSelection();
		}
		if (obj == this.downButton) {

			if (dynamicList.getCount() == 1) {
				addActions();
				return;
			}
			dynamicList.mutilMoveDown();
			int[] indexes = dynamicList.getSelectedIndexes();
			collectSelectedStyles(indexes);
			refreshFromSelection();
		}

		// Button states come from the final selection; an empty or multi-row selection is handled
		// inside isFirstSelected and isLastSelected.
		tempSelectedStyle = dynamicList.getSelectedIndexes();
		if (isFirstSelected(tempSelectedStyle))
			upButton.setEnabled(false);
		else
			upButton.setEnabled(true);
		if (isLastSelected(tempSelectedStyle))
			downButton.setEnabled(false);
		else
			downButton.setEnabled(true);

		this.addActions();
	}

	/**
	 * @uml.property name="chartPlatform"
	 */
	public void setChartPlatform(JetRptChartPlatform platform) {
		this.chartPlatform = platform;
		// Keeps the advanced dialog on the same platform.
		patternListAdvacedDialog.platform = platform;
	}

	/**
	 * Writes the spinner width into every buffered entry, then puts those entries back at the
	 * currently selected rows. It does nothing until selectedStyles holds something, and the
	 * spinner value must parse as a plain integer.
	 */
	public void stateChanged(ChangeEvent e) {
		if (selectedStyles != null && selectedStyles.size() > 0) {
			this.removeActions();
			int[] selecedIndex = dynamicList.getSelectedIndexes();
			setStyleValue(Integer.parseInt(weightSpinner.getValue()),
					WIDTH_FIELD);
			reinsertSelectedStyles(selecedIndex);
			dynamicList.repaint();
		
			addActions();
		}
	}

	/**
	 * For the entry list, it enables the controls only while something is selected, buffers the
	 * selected entries and shows their shared style and width. For the style list, it writes the
	 * chosen index into slot 1 of each buffered entry.
	 */
	public void valueChanged(ListSelectionEvent e) {
		this.removeActions();
		int[] selecedIndex;
		selecedIndex = dynamicList.getSelectedIndexes();
		if (e.getSource().equals(dynamicList.getList())) {
			setControlsEnabled(selecedIndex.length == 0 ? false : true);
			if (selecedIndex.length == 0)
			{
				addActions();
				return;
			}
			
			// if the last element is selected, disable the down button
			if (isLastSelected(selecedIndex))
				downButton.setEnabled(false);
			else
				downButton.setEnabled(true);
			if(isFirstSelected(selecedIndex))
				upButton.setEnabled(false);
			else
				upButton.setEnabled(true);
			collectSelectedStyles(selecedIndex);

			refreshFromSelection();

		} else if (e.getSource().equals(styleList)) {

			setStyleValue(new Integer(styleList.getSelectedIndex()), STYLE_FIELD);
			reinsertSelectedStyles(selecedIndex);
			// reselect the items that were selected
			dynamicList.setSelectedIndices(selecedIndex);
		}
		 this.addActions();

	}

	/**
	 * Buffers entries in the same order as indexes, which reinsertSelectedStyles relies on when it
	 * pairs indexes[i] with buffered entry i.
	 */
	private void collectSelectedStyles(int[] indexes) {
		if (selectedStyles.size() > 0)
			selectedStyles.removeAllElements();

		for (int i = 0; i < indexes.length; i++)
			selectedStyles.add((int[]) dynamicList.getElementAt(indexes[i]));
	}

	/**
	 * Shows the buffered entries' shared style and width; when they differ, the style list goes to
	 * index 9 and the spinner to 0 px. The buffer must not be empty, since the single-value
	 * branches read element 0.
	 */
	private void refreshFromSelection() {
		Vector tempStyleList = new Vector();
		Vector tempWeightList = new Vector();

		for (int i = 0; i < selectedStyles.size(); i++) {

			tempStyleList.add(Integer.valueOf(((int[]) (selectedStyles.get(i)))[1]));
			tempWeightList.add(Integer.valueOf(((int[]) (selectedStyles.get(i)))[2]));
		}

		if (hasMixedStyles(tempStyleList)) {
			styleList.setSelectedIndex(9);
		} else {
			styleList.setSelectedIndex(((Integer) tempStyleList.get(0))
					.intValue());
		}
		if (hasMixedWidths(tempWeightList)) {
			weightSpinner.setValue("0 px");
		} else {
			weightSpinner.setValue(tempWeightList.get(0) + " px");
		}

	}

	/**
	 * True when any two neighbouring entries differ; an empty or one-element vector gives false.
	 */
	private boolean hasMixedStyles(Vector vec) {
		for (int i = 0; i < vec.size() - 1; i++) {
			if (vec.get(i) != vec.get(i + 1))
				return true;
		}
		return false;
	}

	private boolean hasMixedWidths(Vector vec) {
		for (int i = 0; i < vec.size() - 1; i++) {
			if (vec.get(i) != vec.get(i + 1))
				return true;
		}
		return false;
	}

	/**
	 * Replaces each row at indexes[i] with buffered entry i, and positions hold because removal
	 * and insertion use the same index. Afterwards it restores the selection and refreshes the
	 * controls.
	 */
	private void reinsertSelectedStyles(int[] indexes) {
		for (int i = 0; i < indexes.length; i++) {
			dynamicList.removeElementAt(indexes[i]);

			dynamicList.insertElementAt(selectedStyles.get(i), indexes[i]);
		}
		dynamicList.setSelectedIndices(indexes);
		refreshFromSelection();
	}

	/**
	 * Builds a new array for each buffered entry with one slot replaced and slot 0 kept, so arrays
	 * buffered before the edit are not written to; e.g. WIDTH_FIELD with 3 turns {1, 0, 12} into
	 * {1, 0, 3}.
	 */
	private void setStyleValue(Object value, int field) {
		int[] newStyle;
		for (int i = 0; i < selectedStyles.size(); i++) {
			switch (field) {
			case STYLE_FIELD:
				newStyle = new int[] { ((int[]) (selectedStyles.get(i)))[0],
						((Integer) value).intValue(),
						((int[]) (selectedStyles.get(i)))[2] };
				selectedStyles.set(i, newStyle);
				break;
			case WIDTH_FIELD:
				newStyle = new int[] { ((int[]) (selectedStyles.get(i)))[0],
						((int[]) (selectedStyles.get(i)))[1],
						((Integer) value).intValue() };
				selectedStyles.set(i, newStyle);
				break;
			}

		}

	}

	/**
	 * True for an empty selection or a single row at the end; a multi-row selection such as rows 3
	 * and 4 of 5 gives false, so down stays enabled.
	 */
	private boolean isLastSelected(int[] indices) {
		if (indices.length >= 1) {
			if ((indices.length == 1)
					&& (indices[indices.length - 1] == (dynamicList.getCount() - 1)))

				return true;
			return false;
		}
		return true;
	}

	/**
	 * True for an empty selection or a single row 0; any multi-row selection gives false.
	 */
	private boolean isFirstSelected(int[] indices) {
		if (indices.length >= 1) {
			if ((indices.length == 1) && (indices[0] == 0))
				return true;
			return false;
		}
		return true;
	}

	/**
	 * Switches every editing control together; valueChanged passes false when nothing is selected.
	 */
	private void setControlsEnabled(boolean isEnabled) {
		styleList.setEnabled(isEnabled);
		weightSpinner.setEnable(isEnabled);
		addButton.setEnabled(isEnabled);
		deleteButton.setEnabled(isEnabled);
		upButton.setEnabled(isEnabled);
		downButton.setEnabled(isEnabled);
	}

}
