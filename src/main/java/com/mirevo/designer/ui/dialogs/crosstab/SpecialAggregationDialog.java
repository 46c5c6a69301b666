/*
 * Edits a crosstab special field: a percentage, permillage or difference calculation along rows or
 * columns, with a break-by level and a reference. The two radio buttons choose whether the
 * break-by and reference combo boxes are filled from the aggregation list or from the break-by
 * list, and changing the break-by choice refills the reference box. In both combos index 0 is a
 * fixed first entry, so the getters turn a combo index into a list position by subtracting one,
 * and return -1 for that entry. Callers check isOK after the dialog closes and then read the
 * getters.
 */
package com.mirevo.designer.ui.dialogs.crosstab;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;

import jet.reportLogic.objectInfo.CTSpecialFldInfo;

public class SpecialAggregationDialog
	extends CommonContainer
	implements ActionListener, ItemListener
{
	/**
	 * Type codes for the special field; AGG also equals break-by combo index 0, which getType
	 * relies on.
	 */
	public static final int COLUMN = 2;
	public static final int ROW = 1;
	public static final int AGG = 0;
	public static final String PERMIL = "Permillage";
	public static final String PERCEN = "Percentage";
	public static final String DIFF = "Difference";
	/**
	 * These match the order the names are added to functionBox, so a function code is also its
	 * combo index.
	 */
	public static final int I_PERCEN = 0;
	public static final int I_PERMIL = 1;
	public static final int I_DIFF = 2;
	public static final String GTOTAL = "Grand Total";
	private JDialog dialog;
	private JButton okButton, cancelButton;
	private boolean isX, okPressed;
	private JRadioButton rowButton, colButton;
	private JComboBox functionBox, breakByBox, referBox;
	private int selectedType = AGG;
	/**
	 * breakBy starts at 0 and refer at -1 unless initFields copies them from referInfo.
	 */
	private int breakBy, refer = -1;
	private int function = I_PERCEN;
	private int type = -1;
	/**
	 * Each element of breakByList and functionList is a Vector whose element 2 is the name shown
	 * in the combo boxes; isXList holds the current reference entries.
	 */
	private Vector breakByList, functionList, isXList;
	private CTSpecialFldInfo referInfo;


	public SpecialAggregationDialog(Container dialogContainer, CTSpecialFldInfo referInfo, Vector breakByList, Vector aggregationList, int type)
	{
		super(dialogContainer);
		this.breakByList = breakByList;
		this.functionList = aggregationList;
		this.referInfo = referInfo;
		this.type = type;

		initFields();
		initControls();
	}


	public void show()
	{
		simpleContainer.showDialog();
	}


	/**
	 * Values from referInfo replace the defaults, and null lists become empty so the fill loops
	 * can run.
	 */
	private void initFields()
	{
		if (referInfo != null)
		{
			selectedType = referInfo.get_type();
			function = referInfo.get_function();
			breakBy = referInfo.get_breakBy();
			refer = referInfo.get_refer();
			isX = referInfo.get_isX();
		}

		if (functionList == null)
			functionList = new Vector();
		if (breakByList == null)
			breakByList = new Vector();
		isXList = new Vector();
	}


	/**
	 * The list follows the selected radio button, not selectedType. It starts with Grand Total;
	 * with Aggregate (index 0) chosen it adds every name of the matching list, otherwise only the
	 * names before the chosen break-by entry. Example: break-by index 3 is list item 2, so the
	 * loop stops at i < 2 and the entries are Grand Total, item 0 and item 1.
	 */
	private void buildReferList()
	{
		isXList.removeAllElements();
		if (rowButton.isSelected())
		{
			isXList.addElement(GTOTAL);
			if (breakByBox.getSelectedIndex() == 0)
				for (int i = 0; i < functionList.size(); i++)
					isXList.addElement(((Vector) functionList.elementAt(i)).elementAt(2));
			else
				for (int i = 0; i < functionList.size() && i < breakByBox.getSelectedIndex() - 1; i++)
					isXList.addElement(((Vector) functionList.elementAt(i)).elementAt(2));
		}
		else
		{
			isXList.addElement(GTOTAL);
			if (breakByBox.getSelectedIndex() == 0)
				for (int i = 0; i < breakByList.size(); i++)
					isXList.addElement(((Vector) breakByList.elementAt(i)).elementAt(2));
			else
				for (int i = 0; i < breakByList.size() && i < breakByBox.getSelectedIndex() - 1; i++)
					isXList.addElement(((Vector) breakByList.elementAt(i)).elementAt(2));
		}
	}


	private void initControls()
	{
		dialog = simpleContainer.getDialog();
		okButton = (JButton) simpleContainer.getElement("crossOKBtn");
		okButton.addActionListener(this);
		okButton.setEnabled(true);

		rowButton = (JRadioButton) simpleContainer.getElement("rowRBtn");
		colButton = (JRadioButton) simpleContainer.getElement("colRBtn");
		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(rowButton);
		bGroup.add(colButton);
		if (selectedType == AGG)
		{
			if (isX)
				rowButton.setSelected(true);
			else
				colButton.setSelected(true);
		}
		else
		{
			rowButton.setSelected(selectedType == ROW ? true : false);
			colButton.setSelected(selectedType == COLUMN ? true : false);
		}
		rowButton.setSelected(selectedType == ROW ? true : false);
		colButton.setSelected(selectedType == COLUMN ? true : false);
		rowButton.addItemListener(this);
		colButton.addItemListener(this);

		functionBox = (JComboBox) simpleContainer.getElement("funcCBox");
		functionBox.addItem(PERCEN);
		functionBox.addItem(PERMIL);
		functionBox.addItem(DIFF);
		// Works because I_PERCEN, I_PERMIL and I_DIFF equal the positions of the three items just
		// added.
		functionBox.setSelectedIndex(function);

		breakByBox = (JComboBox) simpleContainer.getElement("breakCBox");
		breakByBox.addItemListener(this);
		referBox = (JComboBox) simpleContainer.getElement("referCBox");

		fillBreakByBox();
		fillReferBox();

		// Stored positions are shifted by one for the leading combo entry: refer -1 selects Grand
		// Total at index 0, refer 1 selects index 2.
		if (selectedType == AGG)
		{
			if (refer == -1)
				referBox.setSelectedIndex(0);
			else
				referBox.setSelectedIndex(refer + 1);
		}
		else
		{
			// breakBy is shifted the same way past the Aggregate entry, so breakBy 0 selects index
			// 1.
			breakByBox.setSelectedIndex(breakBy + 1);
			referBox.setSelectedIndex(refer + 1);
		}

		referBox.addItemListener(this);
		functionBox.addItemListener(this);
		cancelButton = (JButton) simpleContainer.getElement("crossCanBtn");
		cancelButton.setEnabled(true);
		cancelButton.addActionListener(this);
	}


	/**
	 * The listener is removed during the refill so clearing and adding items cannot trigger
	 * itemStateChanged, which would refill the reference box in the middle of the update.
	 */
	private void fillBreakByBox()
	{
		breakByBox.removeItemListener(this);
		breakByBox.removeAllItems();
		breakByBox.addItem("Aggregate");
		if (selectedType == ROW)
			for (int i = 0; i < functionList.size(); i++)
				breakByBox.addItem(((Vector) functionList.elementAt(i)).elementAt(2));
		else if (selectedType == COLUMN)
			for (int i = 0; i < breakByList.size(); i++)
				breakByBox.addItem(((Vector) breakByList.elementAt(i)).elementAt(2));
		else if (selectedType == AGG)
			if (isX)
				for (int i = 0; i < functionList.size(); i++)
				{
					breakByBox.addItem(((Vector) functionList.elementAt(i)).elementAt(2));
				}
			else
				for (int i = 0; i < breakByList.size(); i++)
					breakByBox.addItem(((Vector) breakByList.elementAt(i)).elementAt(2));
		breakByBox.addItemListener(this);
	}


	private void fillReferBox()
	{
		referBox.removeItemListener(this);
		referBox.removeAllItems();
		buildReferList();
		for (int i = 0; i < isXList.size(); i++)
			referBox.addItem(isXList.elementAt(i));
		referBox.addItemListener(this);
	}


	/**
	 * Only OK sets okPressed; Cancel or any other way of closing leaves it false.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		if (source == okButton)
		{
			okPressed = true;
			dialog.dispose();
		}
		else if (source == cancelButton)
			dialog.dispose();
	}


	public boolean isOK()
	{
		return okPressed;
	}


	/**
	 * The break-by check applies only when the current type is not AGG.
	 */
	public boolean okBtnstate()
	{
		boolean state = (referBox.getSelectedIndex() >= 0 && functionBox.getSelectedIndex() >= 0);
		if (selectedType != AGG)
			state &= (breakByBox.getSelectedItem() != null);
		okButton.setEnabled(state);
		return state;
	}


	/**
	 * okBtnstate runs for every event, deselections included, while the refills run only on a
	 * selection.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		Object source = e.getSource();
		if (e.getStateChange() == ItemEvent.SELECTED)
			if (source == rowButton)
			{
				selectedType = ROW;
				breakByBox.setEnabled(true);
				referBox.setEnabled(true);
				fillBreakByBox();
				fillReferBox();
			}
			else if (source == colButton)
			{
				selectedType = COLUMN;
				breakByBox.setEnabled(true);
				referBox.setEnabled(true);
				fillBreakByBox();
				fillReferBox();
			}
			else if (source == breakByBox)
				fillReferBox();
		okBtnstate();
	}


	/**
	 * Recomputes and stores selectedType: choosing the Aggregate break-by entry gives AGG whatever
	 * the radio buttons say.
	 */
	public int getType()
	{
		if (breakByBox.getSelectedIndex() == AGG)
			selectedType = AGG;
		else if (rowButton.isSelected())
			selectedType = ROW;
		else
			selectedType = COLUMN;
		return selectedType;
	}


	public int getFunction()
	{
		return functionBox.getSelectedIndex();
	}


	/**
	 * Returns null for any index other than the three function codes.
	 */
	public String getFunctionName(int index)
	{
		String functionName = null;
		switch (index)
		{
			case I_PERCEN:
				functionName = PERCEN;
				break;
			case I_PERMIL:
				functionName = PERMIL;
				break;
			case I_DIFF:
				functionName = DIFF;
				break;
		}
		return functionName;
	}


	public int getBreakBy()
	{
		return breakByBox.getSelectedIndex() - 1;
	}


	/**
	 * Calls getType, so selectedType is updated as well; for AGG it also sets isX from the radio
	 * buttons when a reference other than Grand Total is chosen.
	 */
	public int getRefer()
	{
		int selectedIndex = -1;
		int index = referBox.getSelectedIndex();
		switch (this.getType())
		{
			case AGG:
				if (index == 0)
					selectedIndex = -1;
				else if (colButton.isSelected())
				{
					selectedIndex = index - 1;
					isX = false;
				}
				else
				{
					selectedIndex = index - 1;
					isX = true;
				}
				break;
			case COLUMN:
			case ROW:
				if (index == 0)
					selectedIndex = -1;
				else
					selectedIndex = index - 1;
				break;
		}
		return selectedIndex;
	}


	/**
	 * Returns the type given to the constructor, not a combo index.
	 */
	public int getReferIndex()
	{
		return type;
	}


	/**
	 * Reads the button directly, so the isX field set by getRefer plays no part here.
	 */
	public boolean getIsX()
	{
		return rowButton.isSelected();
	}
}
