/*
 * Extends the shared file chooser into a save dialog for a report result. Under the file panel it
 * adds a row with an RSP zip check box, a precision option and a check-box list of result entries.
 * The constructor splits the HashVector into parallel arrays of keys and values. createDialog
 * builds, centers and shows the window, and the getters then read the user's choices. getListValue
 * turns the checked list entries back into values through the same map.
 */
package com.mirevo.designer.ui.dialogs.export;

import com.mirevo.designer.options.HighPrecisionInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.inspector.CompProperty;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.list.JCheckBoxList;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

import jet.util.HashVector;

public class ExportToReportResultDialog extends CustomFileChooser implements MouseListener {

	private JCheckBoxList checkBoxList;
	
	private JCheckBox rspZipCheckBox;
	private static final String resultKey = "RESULT";
	private static final String rspZipKey = "RSPZIP";
	
	private String[] addValues;

	private String[] keys;

	private String comboBoxLabel;

	/**
	 * Read both by position, where get(i) gives a key, and by key, where get(key) gives that key's
	 * value.
	 */
	private HashVector valueMap;

	// precision level of the exported result
	private JCheckBox precisionCheckBox;
	private JComboBox precisionComboBox;
	private CompProperty compProperty = new CompProperty();

	/**
	 * Index i of keys and index i of addValues describe the same entry; only keys is shown in the
	 * list.
	 */
	public ExportToReportResultDialog(HashVector valueMap, String label) {
		this.valueMap = valueMap;
		int count = valueMap.size();
		this.addValues = new String[count];
		this.keys = new String[count];
		for (int i = 0; i < count; i++) {
			keys[i] = (String) valueMap.get(i);
			addValues[i] = (String) valueMap.get(keys[i]);
		}
		this.comboBoxLabel = label;
	}

	
	/**
	 * The control panel uses absolute bounds; its preferred size of 210 by 75 sets the height of
	 * the strip added to the south.
	 */
	protected JDialog createDialog(Container parent, String title) {
		if (parent instanceof JFrame)
		{
		    dialog = new JCommonDialog((JFrame) parent, title, true);
		}
		else if (parent instanceof JDialog)
		{
		    dialog = new JCommonDialog((JDialog) parent, title, true);
		}
		Container contentPane = dialog.getContentPane();
		JPanel controlPanel = new JPanel();

		contentPane.add(chooser);
		
		controlPanel.setLayout(null);
		controlPanel.setPreferredSize(new Dimension(210, 75));

		JSeparator toolBarSeperator = new JSeparator();
		toolBarSeperator.setBounds(0, 0, 1000, 5);
		controlPanel.add(toolBarSeperator);
		
		JLabel resultLabel = new JLabel(JDesgResource.getMessage(resultKey));
		resultLabel.setBounds(20, 6, 90, 17);
		controlPanel.add(resultLabel);
		
		rspZipCheckBox = new JCheckBox(JDesgResource.getMessage(rspZipKey));
		rspZipCheckBox.setBounds(25, 24, 70, 17);
		controlPanel.add(rspZipCheckBox);
		
		precisionCheckBox = new JCheckBox(JDesgResource.getMessage("PRECISIONLEVEL"));
		precisionCheckBox.setBounds(25, 44, 105, 17);
		controlPanel.add(precisionCheckBox);
		
		HighPrecisionInfo hpi = ReportOption.getOption().getHighPrecisionInfo();
		// The box starts checked only when the stored option is both result-sensitive and
		// customized, and the combo box is enabled only while the box is checked.
		precisionCheckBox.setSelected(hpi.isRstSensitive && hpi.isCustomize);
		precisionComboBox = new JComboBox();
		precisionComboBox.setBounds(130, 43, 50, 20);
		precisionComboBox.addItem("High");
		precisionComboBox.addItem("Low");
		precisionComboBox = compProperty.covertComboBox(precisionComboBox);
		controlPanel.add(precisionComboBox);
		precisionComboBox.setEnabled(precisionCheckBox.isSelected());
		// Selects the combo entry at the stored rstPrecision index.
		precisionComboBox.setSelectedIndex(ReportOption.getOption().getHighPrecisionInfo().rstPrecision);
		
		precisionCheckBox.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				precisionComboBox.setEnabled(precisionCheckBox.isSelected());
				
			}
			
		});
		
		JScrollPane resultPane = new JScrollPane();
		checkBoxList = new JCheckBoxList(keys, comboBoxLabel);
		checkBoxList.addMouseListener(this);
		resultPane.setBackground(checkBoxList.getBackground());
		resultPane.getViewport().setView(checkBoxList);
		resultPane.setBounds(183, 10, 290, 55);
		controlPanel.add(resultPane);
		
		JHelpButton helpButton = new JHelpButton();
		helpButton.setText(JDesgResource.getMessage("BUTTON_HELP"));
		helpButton.setHelp("ExportToJReportResult");
		helpButton.setFocusPainted(false);
		helpButton.setBounds(485, 10, 67, 23);
		controlPanel.add(helpButton);
		contentPane.add(controlPanel, BorderLayout.SOUTH);
		
		dialog.pack();
		
		Dimension dialogWidth = Toolkit.getDefaultToolkit().getScreenSize();
    	// Centers the packed dialog. For a 1920 by 1080 screen and a 600 by 500 dialog the corner
    	// goes to (660, 290).
    	dialog.setLocation((dialogWidth.width - dialog.getWidth()) / 2,
                (dialogWidth.height - dialog.getHeight()) / 2);
		
    	dialog.setResizable(false);
		dialog.setVisible(true);
		
		return dialog;
	}

	/**
	 * Each checked entry is looked up in valueMap, so the list holds mapped values in the order
	 * the check box list returns them.
	 */
	public List getListValue() {
		List values = checkBoxList.getListValue();
		int count = values.size();
		List list = new ArrayList(count);
		for (int i = 0; i < count; i++) {
			list.add(valueMap.get(values.get(i)));
		}
		return list;
	}

    /**
     * Returns true when no entry is checked, with otherCheckMsg set first so the chooser has a
     * message ready.
     */
    protected boolean otherCheck() {
        otherCheckMsg = JDesgResource.getMessage("OTHERCHECKMSG_MESSAGE");

        return checkBoxList.getListValue().size() <= 0;
    }
	
    public boolean getRspZip() {
        return rspZipCheckBox.isSelected();
    }
    
	/**
	 * With the box checked, true means combo index 0 is selected. Unchecked, it uses the
	 * rstPrecision of a fresh HighPrecisionInfo rather than the stored option.
	 */
	public boolean getPrecision() {
		boolean rt;
		if (precisionCheckBox.isSelected()) {
			rt = precisionComboBox.getSelectedIndex() == 0;
		} else {
			rt = new HighPrecisionInfo().rstPrecision == 0;
		}
		return rt;
	}

	
	/**
	 * Each click flips the list's checked state through isChecked and setChecked.
	 */
	public void mouseClicked(MouseEvent e) {
		boolean isChecked = checkBoxList.isChecked();
		checkBoxList.setChecked(!isChecked);
	}

	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}
	
}
