/*
 * Lets the user edit three display settings in a dialog built from named elements of the inherited
 * simpleContainer: a decimal count, a measurement unit chosen from the first two unit names, and a
 * resolution. The constructor stores the starting values, wires the components and then shows the
 * dialog. Afterwards a caller checks IsClickOk and reads getFraction, getUnit and getResolution.
 * The decimal field is checked twice: on focus loss a non-numeric entry or one below 2 is
 * reverted, and getFraction again returns the last accepted value for such text.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.ui.viewers.inspector.CompProperty;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DisplayAttributesDialog extends CommonContainer
		implements ActionListener, FocusListener
{
	private JDialog           dialog = null;
	private JPanel            borderPanel = null;
	private JTextField        decimalField = null;
	private JComboBox         unitComboBox = null;
    private JComboBox         resolutionComboBox = null;
	private JButton           okButton = null;
	private JButton           cancelButton = null;
	/**
	 * Last accepted decimal count; it starts as the constructor argument and is replaced only by a
	 * valid entry of 2 or more in focusLost, so it is the fallback for both checks.
	 */
	private int               value;
	private int               unitIndex;
	private String            resolution = null;
	private boolean           clickedOk = false;
	public  JHelpButton       helpBtn = null;
    private CompProperty      unitProperty = new CompProperty();
    private CompProperty      resolutionProperty = new CompProperty();
	
	public DisplayAttributesDialog(Container parent, int unitIndex, int value, String resolution)
	{
		super(parent);
		this.unitIndex 	 = unitIndex;
		this.value 		 = value;
        this.resolution  = resolution;
		// The fields are assigned first because initComponents reads value, unitIndex and
		// resolution to fill the controls; showDialog runs last so every listener is attached
		// before the user can act.
		initComponents();
		simpleContainer.showDialog();
	}
	
	/**
	 * Initializes the dialog's children components. 
	 */
	private void initComponents()
	{
		dialog   = simpleContainer.getDialog();		
		borderPanel = (JPanel) simpleContainer.getElement("borderPanel");
		borderPanel.setBorder(new TitledBorder(""));
		
		decimalField = (JTextField) simpleContainer.getElement("borderPanel.decimalField");
		decimalField.addActionListener(this);
		decimalField.addFocusListener(this);
		decimalField.setText(Integer.toString(value));
		
		helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");
		helpBtn.setHelp("DisplayAttributesDialog");
		
		unitComboBox = (JComboBox) simpleContainer.getElement("borderPanel.unitCbBox");
		String[] unitItemStr = Unit.getUnitNames();
		// Only the first two unit names are offered, so unitIndex must be 0 or 1 for
		// setSelectedIndex to succeed, and getUnit returns an index into that same name list.
		for (int k = 0; k < 2; ++k)
			unitComboBox.addItem(unitItemStr[k]);
        // The field takes the box returned by covertComboBox, so the selection below and later
        // reads in getUnit act on that returned box.
        unitComboBox = unitProperty.covertComboBox(unitComboBox);
		unitComboBox.setSelectedIndex(unitIndex);

        resolutionComboBox = (JComboBox) simpleContainer.getElement("borderPanel.resolutionCbBox");
        resolutionProperty.setPropertyName("Resolution");
        resolutionComboBox = resolutionProperty.covertComboBox(resolutionComboBox);
        // The stored resolution is mapped to its listed item for selection, and getResolution maps
        // the chosen item back with convertToRealValue.
        resolutionComboBox.setSelectedItem(resolutionProperty.getNLSValuesListItem(resolution));

		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
        
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
	}

	/**
	 * Invoked when an action occurs.
	 * @param e an <code>ActionEvent</code> value.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();
		// Pressing Enter in the decimal field fires an action event, so it confirms the dialog
		// just like OK.
		if (source.equals(decimalField) || source.equals(okButton))
		{
			clickedOk = true;
			dialog.dispose();
		}
		else
		if (source.equals(cancelButton))
			dialog.dispose();
	}
	
	/**
	 * Get current fraction digits number of development region.
	 * @return an <code>int</code> value.
	 */
	public int getFraction()
	{
		int retVal;
		try
		{
			retVal = Integer.parseInt(decimalField.getText());
			// Entries below 2 are refused: with value 3, typed "1" or "abc" both return 3, while
			// "4" returns 4.
			if (retVal < 2)
				retVal = value;
		}
		catch (NumberFormatException ne)
		{
			retVal = value;
		}
		return retVal;
	}
	
	/**
	 * Get current measurement unit of development region.
	 * @return an <code>int</code> value.
	 */
	public int getUnit()
	{
		return unitComboBox.getSelectedIndex();
	}

	/**
	 * Get current resolution of development region.
	 * @return an <code>String</code> value.
	 */
	public String getResolution()
	{
		return resolutionProperty.convertToRealValue((String) resolutionComboBox.getSelectedItem());
	}
	
	/**
	 * Indicate whether user clicked Ok button or not.
	 * @return a <code>boolean</code> value.
	 */
	public boolean IsClickOk()
	{
		return clickedOk;
	}

	@Override
	public void focusGained(FocusEvent e)
	{
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		int selectedFract;
		try 
		{
			selectedFract = Integer.parseInt(decimalField.getText());
			if (selectedFract < 2)			
				decimalField.requestFocus();
			else
				value = selectedFract;
		}
		catch (NumberFormatException ne)
		{
			selectedFract = 0;
			decimalField.requestFocus();
		}
		
		// The text is reset to the last accepted value whenever the parsed number differs from it;
		// with value 3, typed "1" turns back into "3" and focus is requested for the field again.
		if (selectedFract != value)
			decimalField.setText(Integer.toString(value));
	}
}
