/*
 * Shows a dialog of six check boxes for query editor options, loaded from and saved back to a
 * QueryOptionListener. The constructor fills the controls from the listener's getters before
 * showing the dialog. OK writes every box back through the listener's setters and closes; Cancel
 * closes with nothing written. The layout comes from the inherited simpleContainer, whose elements
 * are looked up by name.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class QueryOptionDialog extends CommonContainer implements ActionListener {

	/**
	 * Source of the initial values and target of the saved ones; initControls calls it without a
	 * null check, so it must be non-null when the dialog is built.
	 */
	private QueryOptionListener optionListener;
	
	private JDialog dialog = null;
	private JCheckBox foreignKeyCheckBox;
	private JCheckBox primaryKeyCheckBox;
	private JCheckBox likeNameCheckBox;
	
	private JCheckBox mappingNameCheckBox;
	private JCheckBox tableNameCheckBox;
	private JCheckBox cartesianCheckBox;
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Creates a new instance of QueryOptionDialog
	 */
	public QueryOptionDialog(Container parent, QueryOptionListener listener) {
		super(parent);
		
		this.optionListener = listener;
		
		// Controls are filled before showDialog so the user sees the listener's current settings,
		// and dialog is assigned before showing so the button handlers can dispose it.
		initControls();
		
		this.dialog = simpleContainer.getDialog();		
		simpleContainer.showDialog();
	}
    
    public void initControls(){
        foreignKeyCheckBox = ((JCheckBox) simpleContainer.getElement("defaultPanel.foreignkeyCkBox"));
        foreignKeyCheckBox.addActionListener(this);

		primaryKeyCheckBox = ((JCheckBox) simpleContainer.getElement("defaultPanel.primarykeyCkBox"));
        primaryKeyCheckBox.addActionListener(this);
		
        likeNameCheckBox = ((JCheckBox) simpleContainer.getElement("defaultPanel.likenameCkBox"));
        likeNameCheckBox.addActionListener(this);
		
        mappingNameCheckBox = ((JCheckBox) simpleContainer.getElement("mapnameCkBox"));
        mappingNameCheckBox.addActionListener(this);
		
        tableNameCheckBox = ((JCheckBox) simpleContainer.getElement("tablenameCkBox"));
        tableNameCheckBox.addActionListener(this);
		
        // This box gets no action listener; its state is only read when OK calls saveOption.
        cartesianCheckBox = ((JCheckBox) simpleContainer.getElement("productCkBox"));
		
        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
		
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        
		foreignKeyCheckBox.setSelected(optionListener.isAutoJoinForeign());
		primaryKeyCheckBox.setSelected(optionListener.isAutoJoinPrimary());
		likeNameCheckBox.setSelected(optionListener.isAutoJoinName());
		tableNameCheckBox.setSelected(optionListener.getShowTableName());
		mappingNameCheckBox.setSelected(optionListener.getShowMappingName());
		cartesianCheckBox.setSelected(optionListener.getCartesianStatus());
    }
    
    public void saveOption() {
        if (optionListener != null) {
        	optionListener.setIsMappingName(mappingNameCheckBox.isSelected());
        	optionListener.setShowTableName(tableNameCheckBox.isSelected());
        	optionListener.setCartesianStatus(cartesianCheckBox.isSelected());
        	optionListener.createJoinLineWithForeignKeys(foreignKeyCheckBox.isSelected());
        	// The primary-key box feeds createJoinLineWithPrimaryKeyWithLikeName, the counterpart
        	// of isAutoJoinPrimary that loaded it.
        	optionListener.createJoinLineWithPrimaryKeyWithLikeName(primaryKeyCheckBox.isSelected());
        	optionListener.createJoinLineWithLikeName(likeNameCheckBox.isSelected());
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        Object evtSource = evt.getSource();
        // Only the two buttons act here; check-box events match neither branch and change nothing
        // until OK is pressed.
        if (evtSource == okButton) {
            saveOption();
			dialog.dispose();
        } else if (evtSource == cancelButton) {
			dialog.dispose();
        } 
    }
	
}
