/*
 * Wraps the XML export dialog: one data-only check box with OK and Cancel. setComponet loads the
 * stored ONLYDATA value into the box and keeps the result as dataOnly. On OK, saveData writes the
 * box state back and sets itemChanged only when it differs from that loaded value, so the caller
 * sees a change only when the box was really toggled.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;

public class DefaultForamtXMLDialog
 extends DefaultForamtDialog
 implements ActionListener {
    private JDialog dialog = null;
    private JCheckBox dataCheckBox;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * The ONLYDATA value as loaded, used by saveData to detect a change.
     */
    private boolean dataOnly = false;
    // Construction/initialization --------------------------------------------
    public DefaultForamtXMLDialog(Container parentContainer,boolean visualization, Hashtable dataHash) {
        super(parentContainer,dataHash);
        // Builds and loads the widgets before fetching and showing the dialog.
        initComponent();

        this.dialog = UiComponentLocator.getDialog();
       
        if(visualization){
            UiComponentLocator.showDialog();
        }
    }
   
    public void initComponent() { 
        dataCheckBox =(JCheckBox)UiComponentLocator.getElement("dataCkBox"); 
        okButton = (JButton)UiComponentLocator.getElement("okBtn");
        okButton.setEnabled(true);
        okButton.addActionListener(this);
        cancelButton = (JButton)UiComponentLocator.getElement("cancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this); 
        setComponet();
    }
  
    /**
     * Process the Button event 
     *@param action ActionEvent,information of the Button which was pressed 
     */
    public void actionPerformed(ActionEvent action) {
        Object object = action.getSource();
        // Cancel closes without saving; okPressed keeps its inherited value.
        if (object == cancelButton) {
            dialog.dispose();
        } else if (object == okButton) {
            if (saveData()) {
                okPressed = true;
                dialog.dispose();
            }
        }
    }

    private boolean saveData(){
        boolean isSelected = dataCheckBox.isSelected();
        setDataBooleanVal(DefaultForamtToolkit.ONLYDATA,isSelected); 
        // Equivalent to isSelected != dataOnly. Example: loaded true and unchecked gives a change;
        // loaded false and still unchecked gives none.
        if((!isSelected && dataOnly) || ((isSelected && dataOnly==false))){
            itemChanged = true;
        }
       return true;
    }
    
  
    public void setComponet() {
       // Keeps what setCheckBox returns, taken as the value it loaded into the box.
       dataOnly = setCheckBox(DefaultForamtToolkit.ONLYDATA,dataCheckBox );
    }
}
