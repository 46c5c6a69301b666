/*
 * Binds the XLS export-option widgets, fetched by name through UiComponentLocator, to the export
 * settings held in the inherited data map. The constructor runs initFormat, which wires listeners,
 * groups the three layout radio buttons, hides the print header/footer and shape controls, and
 * then calls setComponet to load stored values into the widgets. While the dialog is open,
 * itemStateChanged enables or disables the print options for the chosen layout and hides the
 * data-format choice for the second Excel version entry. The advance button grows or shrinks the
 * dialog by 90 pixels to show or hide the extra options. OK runs saveData to copy every widget
 * value back into the map.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DefaultForamtXLSDialog
 extends DefaultForamtDialog
 implements ActionListener, ItemListener {
    private JDialog dialog = null;

    private JComboBox fileComboBox;
    
    private JRadioButton dataFormatRadioButton;
    private JCheckBox hasShapeCheckBox;
    
    private JComboBox excelVersionComboBox;
    
    private JRadioButton newLayoutRadio;
    private JRadioButton  normalRadio;
    
    private JCheckBox printGridlinesCheckBox;
    private JLabel printPageHeaderLabel;
    private JLabel printPageFooterLabel;
    private JTextField printPageHeaderField;
    private JTextField printPageFooterField;
    
    private JButton advanceButton;
    
    private JButton okButton;
    private JButton cancelButton;
    private JButton  helpButton;

    /**
     * Whether the extra print and shape options are shown; toggleOptions flips it and saveData
     * stores it under MORESETTING.
     */
    private boolean expanded = false;
   
    // Private Constants ------------------------------------------------------
    private static final String moreOptionsText = "More Options";
    private static final String lessOptionsText = "Less Options";
    
    private Icon moreIcon = JDesgResource.getIcon("more");
    private Icon lessIcon = JDesgResource.getIcon("less");
    
    
    
    // Construction/initialization --------------------------------------------
    public DefaultForamtXLSDialog(Container parentContainer,boolean visualization, Hashtable dataHash) {
        // The superclass receives dataHash first, so dataMap is already filled when initFormat,
        // through setComponet, reads it.
        super(parentContainer,dataHash);
        
        initFormat();
        
        
        // Fetched after initFormat; toggleOptions and actionPerformed resize and dispose this
        // dialog.
        this.dialog = UiComponentLocator.getDialog();
       
        // When visualization is false, the widgets are built and loaded but the dialog is not
        // shown.
        if(visualization){
            UiComponentLocator.showDialog();
        }
    } 
    /**
     * Display strings for the version combo; saveData and setComponet work only with their
     * indexes, not with this text.
     */
    private static String xlsxName = "Excel Workbook (*.xlsx)";
    private static String xlsName = "Excel 97-2003 Workbook (*.xls)";
    /**
     *Init the Info in Dialog.
     */
    private void initFormat(){

        // The file combo gets its entries later, in setComponet, from the stored enumeration
        // vector.
        fileComboBox =(JComboBox)UiComponentLocator.getElement("fileCkBox");
        fileComboBox.addItemListener(this);
        
        excelVersionComboBox = (JComboBox)UiComponentLocator.getElement("excelVersionCkBox");
        // Both entries are added before the listener is attached, so the selection changes caused
        // by addItem never reach itemStateChanged.
        excelVersionComboBox.addItem(xlsName);
        excelVersionComboBox.addItem(xlsxName);
        
        excelVersionComboBox.addItemListener(this);
        
        dataFormatRadioButton = (JRadioButton)UiComponentLocator.getElement("dataFormatRadioButton");
        dataFormatRadioButton.addItemListener(this);
        
        hasShapeCheckBox = (JCheckBox)UiComponentLocator.getElement("hasShapeCkBox");
        // Unchecked and hidden until the extra options are expanded; setComponet may then check it
        // from stored data.
        hasShapeCheckBox.setSelected(false);
        hasShapeCheckBox.setVisible(false);
        
        advanceButton = (JButton)UiComponentLocator.getElement("advanceBtn");
        advanceButton.addActionListener(this);
        advanceButton.setHorizontalTextPosition(SwingConstants.LEFT);
        
        // The listener is attached before setSelected(true), so itemStateChanged already runs here
        // while the print header/footer fields and gridlines box are still null; its null checks
        // exist for this call.
        newLayoutRadio = (JRadioButton)UiComponentLocator.getElement("newExcelLayoutCkBox");
        newLayoutRadio.addItemListener(this);
        newLayoutRadio.setSelected(true);
        normalRadio = (JRadioButton)UiComponentLocator.getElement("normalCkBox");
        normalRadio.addItemListener(this);
        
        // One group for all three layouts makes them mutually exclusive, so saveData finds exactly
        // one selected unless stored data selected none.
        ButtonGroup group = new ButtonGroup();
        group.add(dataFormatRadioButton);
        group.add(newLayoutRadio);
        group.add(normalRadio);
        
        printGridlinesCheckBox = (JCheckBox)UiComponentLocator.getElement("printGrindlinesCkBox");
        printPageHeaderLabel = (JLabel)UiComponentLocator.getElement("printPageHeaderLabel");
        // The header/footer labels and fields start hidden to match expanded being false;
        // toggleOptions shows them.
        printPageHeaderLabel.setVisible(false);
        printPageFooterLabel = (JLabel)UiComponentLocator.getElement("printPageFooterLabel");
        printPageFooterLabel.setVisible(false);
        printPageHeaderField = (JTextField)UiComponentLocator.getElement("printPageHeaderField");
        printPageHeaderField.setVisible(false);
        printPageFooterField = (JTextField)UiComponentLocator.getElement("printPageFooterField");
        printPageFooterField.setVisible(false);
        
        
        okButton = (JButton)UiComponentLocator.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton)UiComponentLocator.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        helpButton = (JButton)UiComponentLocator.getElement("helpBtn");
        helpButton.addActionListener(this);
        
        // Runs after every listener is attached, so loading stored values fires itemStateChanged
        // and applies the matching enable and visibility rules.
        setComponet();
    }
    
    /**
     * The parameter shadows the field, and callers pass the current field value, so each call
     * flips the state. Example: with expanded false, this.expanded becomes true, the controls
     * appear, and the dialog and bottom buttons move 90 pixels down.
     */
    private void toggleOptions(boolean expanded){
        
        //0. Toggle visibility of "More" settings
        this.expanded=!expanded;
        // The hide and show paths must alternate; two grows in a row would leave the buttons 180
        // pixels below their laid-out place.
        boolean visible = this.expanded;
        
        printPageHeaderLabel.setVisible(visible);
        printPageFooterLabel.setVisible(visible);
        printPageHeaderField.setVisible(visible);
        printPageFooterField.setVisible(visible);
        hasShapeCheckBox.setVisible(visible);
        //1. To keep relative positions of the buttons, we will use some dirty setBounds works.

        int deltaHeight = 90;
        // Height and button positions are shifted by hand by the same delta, so the buttons keep
        // their spacing relative to the dialog's bottom edge.
        if(visible){
            //1.1 Increase the dialog height
            dialog.setBounds(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()+deltaHeight);
            //1.2 Push down the bottom buttons
            advanceButton.setBounds(advanceButton.getX(), advanceButton.getY()+deltaHeight, advanceButton.getWidth(), advanceButton.getHeight());
            okButton.setBounds(okButton.getX(), okButton.getY()+deltaHeight, okButton.getWidth(), okButton.getHeight());
            cancelButton.setBounds(cancelButton.getX(), cancelButton.getY()+deltaHeight, cancelButton.getWidth(), cancelButton.getHeight());
            helpButton.setBounds(helpButton.getX(), helpButton.getY()+deltaHeight, helpButton.getWidth(), helpButton.getHeight());
        }else{
            //2.1 Decrease the dialog height
            dialog.setBounds(dialog.getX(), dialog.getY(), dialog.getWidth(), dialog.getHeight()-deltaHeight);
            //2.2 Pull up the bottom buttons
            advanceButton.setBounds(advanceButton.getX(), advanceButton.getY()-deltaHeight, advanceButton.getWidth(), advanceButton.getHeight());
            okButton.setBounds(okButton.getX(), okButton.getY()-deltaHeight, okButton.getWidth(), okButton.getHeight());
            cancelButton.setBounds(cancelButton.getX(), cancelButton.getY()-deltaHeight, cancelButton.getWidth(), cancelButton.getHeight());
            helpButton.setBounds(helpButton.getX(), helpButton.getY()-deltaHeight, helpButton.getWidth(), helpButton.getHeight());
        }
        
        //3. Update the advance button Text and Icon
        if(this.expanded){
            // The button label and icon always describe the action a click will take, the opposite
            // of the current state.
            advanceButton.setText(lessOptionsText);
            advanceButton.setIcon(lessIcon);
        }else{
            advanceButton.setText(moreOptionsText);
            advanceButton.setIcon(moreIcon);
        }
        
        // Re-lays out the dialog after the manual bounds and visibility changes.
        dialog.validate();
    }
    
    /**
    *Handle the event of change selected info on CheckBox 
    */
    public void itemStateChanged(ItemEvent ie) {
        // No state-change check is made, so deselection events run these branches too.
        Object obj = ie.getSource();
        // Any item event, including those fired by setComponet and initFormat, marks the options
        // as changed.
        itemChanged = true;
        // The data-format layout disables the print header/footer, gridlines and shape controls.
        if(obj.equals(dataFormatRadioButton)){
            printPageFooterField.setEnabled(false);
            printPageHeaderField.setEnabled(false);
            printGridlinesCheckBox.setEnabled(false);
            hasShapeCheckBox.setEnabled(false);
            printPageHeaderLabel.setEnabled(false);
            printPageFooterLabel.setEnabled(false);
            
        }else if(obj.equals(newLayoutRadio)){
            advanceButton.setVisible(true);
            // Null checks cover the early call fired from initFormat before these fields are
            // assigned.
            if(printPageFooterField!=null)
                printPageFooterField.setEnabled(true);
            if(printPageHeaderField!=null)
                printPageHeaderField.setEnabled(true);
            
            if(printPageHeaderLabel!=null)
                printPageHeaderLabel.setEnabled(true);
            if(printPageFooterLabel!=null)
                printPageFooterLabel.setEnabled(true);
                        
            if(printGridlinesCheckBox!=null)
                printGridlinesCheckBox.setEnabled(true);
            if(hasShapeCheckBox!=null)
                hasShapeCheckBox.setEnabled(true);
        }else if(obj.equals(normalRadio)){
            // The normal layout applies the same enabling as the new layout.
            advanceButton.setVisible(true);
            if(printPageFooterField!=null)
                printPageFooterField.setEnabled(true);
            if(printPageHeaderField!=null)
                printPageHeaderField.setEnabled(true);
            
            if(printPageHeaderLabel!=null)
                printPageHeaderLabel.setEnabled(true);
            if(printPageFooterLabel!=null)
                printPageFooterLabel.setEnabled(true);
                        
            if(printGridlinesCheckBox!=null)
                printGridlinesCheckBox.setEnabled(true);
            if(hasShapeCheckBox!=null)
                hasShapeCheckBox.setEnabled(true);
        }else if(obj.equals(excelVersionComboBox)){
        	// Index 0 is the first entry added in initFormat, the 97-2003 workbook; for the other
        	// entry the data-format choice is hidden.
        	if(excelVersionComboBox.getSelectedIndex() == 0) {
        		dataFormatRadioButton.setVisible(true);
        	}else {
        		dataFormatRadioButton.setVisible(false);
        		// A hidden radio button cannot stay selected, so the selection moves to the new
        		// layout.
        		if(dataFormatRadioButton.isSelected()) {
        			newLayoutRadio.setSelected(true);
        		}
        	} 
        }
    }
    
    /**
     * Process the Button event 
     *@param e ActionEvent,information of the Button which was pressed 
    */
    public void actionPerformed(ActionEvent e) {
        Object o = e.getSource();
        // Cancel disposes without saving, leaving the data map and okPressed untouched.
        if (o == cancelButton) {
            dialog.dispose();
        } else if (o == okButton) {
            // saveData currently always returns true, so OK always marks okPressed and closes.
            if (saveData()) {
                okPressed = true;
                dialog.dispose();
            }
        }
        else if(o.equals(advanceButton)){
            // Toggling the options alone counts as a change, because the expanded state is saved.
            itemChanged = true;
            toggleOptions(expanded);
        }
    }
    
    
    private boolean saveData(){
        
        // Stores both the index and the text of the chosen file entry.
        setDataEnumerationVal(DefaultForamtToolkit.EXCELWORDWRAP,fileComboBox.getSelectedIndex(),
                              (String)fileComboBox.getSelectedItem());
        
        // Stays -1 if no layout button is selected; setComponet ignores any value other than 0, 1
        // or 2.
        int layoutIndex = -1;
        if (newLayoutRadio.isSelected())
            layoutIndex = 0;
        else if (normalRadio.isSelected())
            layoutIndex = 1;
        else if(dataFormatRadioButton.isSelected())
            layoutIndex = 2;
        
        setDataEnumerationVal(DefaultForamtToolkit.EXCELFORMAT,layoutIndex,null);
      
        // The stored version is inverted from the combo index: index 0 is saved as 1, index 1 as
        // 0. setComponet maps 1 back to index 0 and any other value to index 1.
        int v = 1;
        if(excelVersionComboBox.getSelectedIndex()==0) {
        	v = 1;
        }else {
        	v = 0;
        }
        setDataEnumerationVal(DefaultForamtToolkit.EXCELVERSION,v,null);
        
        // Header and footer text is trimmed before storing, so text that is only spaces is saved
        // as an empty string.
        setDataBooleanVal(DefaultForamtToolkit.INCLUDESHAPESINEXPORT,hasShapeCheckBox.isSelected());
        setDataStringVal(DefaultForamtToolkit.PRINTPAGEHEADER,printPageHeaderField.getText().trim());
        setDataStringVal(DefaultForamtToolkit.PRINTPAGEFOOTER,printPageFooterField.getText().trim());
        setDataBooleanVal(DefaultForamtToolkit.PRINTGRIDLINES,printGridlinesCheckBox.isSelected());
        
        setDataBooleanVal(DefaultForamtToolkit.MORESETTING,this.expanded);
        return true;
    }
    
    /**
     *Reload the layout info of  CheckBoxes
     */
    public void setComponet() {
        
        // Appends the stored enumeration entries, then selects the stored index; the index must
        // lie inside the vector just added.
        if (dataMap.get(DefaultForamtToolkit.EXCELWORDWRAP) != null) {
            DefaultForamtData data = (DefaultForamtData)dataMap.get(DefaultForamtToolkit.EXCELWORDWRAP);
            int in = data.getInt();
            Vector wordV = data.getEnumerationVector();
            for (int i = 0; i < wordV.size(); i++) {
                fileComboBox.addItem(wordV.get(i));
            }
            fileComboBox.setSelectedIndex(in);
        }
        
       

        // Maps 0, 1 and 2 to new layout, normal and data format, matching the indexes saveData
        // writes.
        if (dataMap.get(DefaultForamtToolkit.EXCELFORMAT) != null) {
            int in =
                ((DefaultForamtData)dataMap.get(DefaultForamtToolkit.EXCELFORMAT)).getInt();
            if (in == 0)
                newLayoutRadio.setSelected(true);
            else if (in == 1)
                normalRadio.setSelected(true);
            else if(in == 2)
                dataFormatRadioButton.setSelected(true);
        }
        
        // Selecting a version fires itemStateChanged, which may hide the data-format button and
        // move the selection to the new layout.
        if (dataMap.get(DefaultForamtToolkit.EXCELVERSION) != null) {
        	
            int in =  ((DefaultForamtData)dataMap.get(DefaultForamtToolkit.EXCELVERSION)).getInt();
            if (in == 1)
            	excelVersionComboBox.setSelectedIndex(0);
            else
            	excelVersionComboBox.setSelectedIndex(1);
        }
        
        // These values are read straight from the map by inherited helpers.
        setCheckBox(DefaultForamtToolkit.INCLUDESHAPESINEXPORT, hasShapeCheckBox);
       
        setTextField(DefaultForamtToolkit.PRINTPAGEHEADER, printPageHeaderField);
        setTextField(DefaultForamtToolkit.PRINTPAGEFOOTER, printPageFooterField);
        setCheckBox(DefaultForamtToolkit.PRINTGRIDLINES, printGridlinesCheckBox);

    }
   

    
}
