/*
 * Binds a barcode model to three controls looked up by name in the CommonContainer layout: the
 * symbology combo box, the message field and the human-readable check box. Values flow from the
 * JetRptBarcode model into the controls on refresh. On apply they flow from the controls into a
 * caller's Hashtable under fixed keys.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.ui.dialogs.wizard.BarcodeExpertDialog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.report.JetRptBarcode;

/**
 * Format panel of a barcode's symbology, message and human-readable text; the model may be null,
 * refreshFromModel runs only for a non-null model.
 */
class FormatBarcodeGeneralPanel extends CommonContainer implements FormatComponentPanel
{
	private JetObject model = null;
	private JComboBox symbologyComboBox;
	private JTextField messageField;
	private JCheckBox hrDisplayCheckBox;

	public FormatBarcodeGeneralPanel(Container parent)
	{
		this(parent, null);
	}

	public FormatBarcodeGeneralPanel(Container parent, JetObject model)
	{
		super(parent);

		initComponents();

		this.model = model;
		if (this.model != null)
			refreshFromModel();
	}

	private void initComponents ()
	{
		symbologyComboBox = (JComboBox) simpleContainer.getElement("symbologyCbBox");
		messageField = (JTextField) simpleContainer.getElement("messageTField");
		hrDisplayCheckBox = (JCheckBox) simpleContainer.getElement("hrdisplayCkBox");
		// Fills the combo box from BarcodeExpertDialog's name list, so the model's symbology key
		// can be selected by value in refreshFromModel.
		for (int i = 0; i < BarcodeExpertDialog.symbologyNames.length; i++)
			symbologyComboBox.addItem(BarcodeExpertDialog.symbologyNames[i]);
	}

	private void refreshFromModel ()
	{
		// The model must be a JetRptBarcode; any other JetObject makes this cast throw
		// ClassCastException.
		JetRptBarcode barcode = (JetRptBarcode) model;
		symbologyComboBox.setSelectedItem(barcode.symbology.getCurKey());
		messageField.setText(barcode.message.get());
		hrDisplayCheckBox.setSelected(barcode.hrdisplay.get());
	}

	@Override
	public void setModel(JetObject model)
	{
		this.model = model;
		if (this.model != null)
			refreshFromModel();
	}

	@Override
	public JetObject getModel()
	{
		return model;
	}

	@Override
	public JPanel getPanel()
	{
		return simpleContainer.getPanel();
	}

	/**
	 * Puts the barcode's properties by name: the symbology by its name, as the barcode dialog does.
	 */
	@Override
	public void apply(Hashtable hash)
	{
		hash.put("Symbology", symbologyComboBox.getSelectedItem());
		hash.put("Message", messageField.getText());
		// The check box state is stored as the string "true" or "false", not as a Boolean.
		hash.put("Hrdisplay", String.valueOf(hrDisplayCheckBox.isSelected()));
	}
}
