package com.mirevo.designer.ui.dialogs.format;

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
	private static final String[] symbologies = {"UPC A","UPC E","EAN 13","EAN 8","Code 39","Code 128","Codabar","Code 128A","Code 128B","Code 128C"};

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

		// Components are built before the model is set, so refreshFromModel can fill them.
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
		for (int i = 0; i < symbologies.length; i++)
			symbologyComboBox.addItem(symbologies[i]);
	}

	private void refreshFromModel ()
	{
		JetRptBarcode barcode = (JetRptBarcode) model;
		symbologyComboBox.setSelectedIndex(barcode.symbology.intValue());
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
	 * Puts the barcode's properties by name: the symbology as its index.
	 */
	@Override
	public void apply(Hashtable hash)
	{
		hash.put("Symbology", String.valueOf(symbologyComboBox.getSelectedIndex()));
		hash.put("Message", messageField.getText());
		hash.put("Hrdisplay", String.valueOf(hrDisplayCheckBox.isSelected()));
	}
}
