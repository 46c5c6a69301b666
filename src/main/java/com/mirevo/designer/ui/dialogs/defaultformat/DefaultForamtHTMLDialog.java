/*
 * Shows the HTML export options, binding named controls from the inherited simpleContainer to
 * DefaultForamtData entries in the table. The constructor copies the table. Then initComponents
 * fetches the controls, groups the radio buttons, registers listeners and calls setComponet to
 * load values, and only after that is the dialog shown if requested. itemStateChanged keeps
 * dependent controls enabled or selected to match the option that controls them. OK runs saveData
 * and closes only when it succeeds, setting okPressed; Cancel closes without writing anything.
 */
package com.mirevo.designer.ui.dialogs.defaultformat;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class DefaultForamtHTMLDialog extends DefaultForamtDialog implements ActionListener,ItemListener{
    private JDialog dialog=null;
    private JCheckBox          hyperlinkCheckBox,embedCssCheckBox,noMarginCheckBox,htmlDataTableCheckBox,pageNumberCheckBox;
    private JButton            okButton,cancelButton;
	private JRadioButton       simpleRadio,multiFileRadio,absoluteRadio,relativeRadio,embedAppletRadio;
	private JComboBox          imageFormatCombo,textCombo;
    
    private JCheckBox 	       includeFileCheckBox,useScopeAttributeCheckBox;
    private JTextField         resolutionField;
    private JRadioButton       saveInImgRadio;
    private JComboBox          explorerCombo;
    
    /**
     * Shown in the resolution field until setComponet loads a stored RESOLUTION value.
     */
    String defaultResolution="96";
    
    public DefaultForamtHTMLDialog(Container parent,boolean visible ,Hashtable htable){
    	super(parent,htable);
    	parentContainer=parent;
    	initComponents();
    	// Taken before showDialog so the button handler has the window to dispose.
    	dialog=simpleContainer.getDialog();
        if ( visible )
            simpleContainer.showDialog();
    }
    private void initComponents(){
    	noMarginCheckBox        =(JCheckBox)simpleContainer.getElement("noMarginCkBox");            
    	multiFileRadio     	    =(JRadioButton)simpleContainer.getElement("multifileRBtn");
    	simpleRadio             =(JRadioButton)simpleContainer.getElement("simpleRBtn");
    	// Each ButtonGroup makes its two radio buttons mutually exclusive; the variable is reused
    	// for all three pairs.
    	ButtonGroup bg          =new ButtonGroup();
        bg.add(multiFileRadio);
        bg.add(simpleRadio);
        embedCssCheckBox        =(JCheckBox)simpleContainer.getElement("embedCssCkBox");      
        hyperlinkCheckBox       =(JCheckBox)simpleContainer.getElement("hyperlinkCkBox");
        pageNumberCheckBox      =(JCheckBox)simpleContainer.getElement("pageNumberCkBox");
        includeFileCheckBox     =(JCheckBox)simpleContainer.getElement("includeFileCkBox");
        useScopeAttributeCheckBox =(JCheckBox)simpleContainer.getElement("useScopeAttributeCkBox");
        // Listeners are registered before setComponet runs, so loading a value that changes a
        // selection also fires itemStateChanged, which applies the enabling rules and sets
        // itemChanged.
        useScopeAttributeCheckBox.addItemListener(this);
        htmlDataTableCheckBox   =(JCheckBox)simpleContainer.getElement("htmlDataTableCkBox");
        absoluteRadio           =(JRadioButton)simpleContainer.getElement("abosluteRBtn");
        relativeRadio           =(JRadioButton)simpleContainer.getElement("relativeRBtn");
        bg                      =new ButtonGroup();
        bg.add(absoluteRadio);
        bg.add(relativeRadio);
        
        embedAppletRadio        =(JRadioButton)simpleContainer.getElement("embedAppletRBtn");
        saveInImgRadio          =(JRadioButton)simpleContainer.getElement("saveInImgRBtn");
        bg                      =new ButtonGroup();
        bg.add(embedAppletRadio);
        bg.add(saveInImgRadio);
        saveInImgRadio.addItemListener( this);
        resolutionField	        =(JTextField)simpleContainer.getElement("resolutionField");
        
        resolutionField.setText(defaultResolution);
        explorerCombo	        =(JComboBox)simpleContainer.getElement("explorerCbBox");
        // Starts empty so the browser list holds only the choices setComponet adds from the table.
        explorerCombo.removeAllItems();
        
        textCombo               =(JComboBox)simpleContainer.getElement("textCkBox");
        
        simpleRadio.addItemListener( this);
        multiFileRadio.addItemListener( this);
        
        okButton                =(JButton)simpleContainer.getElement("okBtn");
        okButton.addActionListener( this );
        cancelButton            =(JButton)simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        imageFormatCombo        =(JComboBox)simpleContainer.getElement("imageFormat");


        setComponet();
	}

	@Override
	public void actionPerformed(ActionEvent e){
        Object source = e.getSource();
        if ( source == okButton)
        {
			// On a false result the dialog stays open and okPressed stays false, so the user can
			// correct the resolution.
			if ( saveData() )
			{
				okPressed = true;
				dialog.dispose();
			}
        }
        else if ( source == cancelButton)
        {
       		dialog.dispose();
        }		
    }
    
    @Override
    public void itemStateChanged(ItemEvent e) {
        Object source = e.getSource(); 
        itemChanged = true;
        
        // Selecting multi-file enables the embedded CSS box and disables the hyperlink and page
        // number boxes; single-file does the reverse.
        if ( source == simpleRadio || source == multiFileRadio) {           
            embedCssCheckBox.setEnabled(multiFileRadio.isSelected());
            hyperlinkCheckBox.setEnabled(simpleRadio.isSelected());
            pageNumberCheckBox.setEnabled(simpleRadio.isSelected());
        }
        else if ( source.equals(useScopeAttributeCheckBox)) {
        	// Checking the scope attribute box selects relative font size and the HTML data table
        	// box and locks all three controls. Unchecking it selects absolute, clears the data
        	// table box and unlocks them. Within a radio group only the setSelected(true) call
        	// changes the choice.
        	absoluteRadio.setSelected(!useScopeAttributeCheckBox.isSelected());
            absoluteRadio.setEnabled(!useScopeAttributeCheckBox.isSelected());
            relativeRadio.setSelected(useScopeAttributeCheckBox.isSelected());
            relativeRadio.setEnabled(!useScopeAttributeCheckBox.isSelected());
            htmlDataTableCheckBox.setSelected(useScopeAttributeCheckBox.isSelected());
            htmlDataTableCheckBox.setEnabled(!useScopeAttributeCheckBox.isSelected());
        }
        else if ( source == saveInImgRadio) {
            imageFormatCombo.setEnabled(saveInImgRadio.isSelected());
        }    

    }
    
	// Writes the component states back into the data map; false if the resolution is invalid.
	private boolean saveData(){
		setDataBooleanVal(DefaultForamtToolkit.NOMARGIN,noMarginCheckBox.isSelected());
		// Radio pairs are stored as 0 for the first option and 1 for the second, the same mapping
		// setComponet reads back; for example, multi-file gives 0.
		setDataEnumerationVal(DefaultForamtToolkit.HTMLFILES,multiFileRadio.isSelected()?0:1,null);
		setDataBooleanVal(DefaultForamtToolkit.EMBEDDEDCSS,embedCssCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.NOHYPERLINK,hyperlinkCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.NOPAGENUMBER,pageNumberCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.DRILLDOWN,includeFileCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.COMPILIANTOUTPUT,useScopeAttributeCheckBox.isSelected());
		setDataBooleanVal(DefaultForamtToolkit.USEHTMLDATATABLE,htmlDataTableCheckBox.isSelected());
		setDataEnumerationVal(DefaultForamtToolkit.HTMLFONTSIZE,absoluteRadio.isSelected()?0:1,null);
		setDataEnumerationVal(DefaultForamtToolkit.USECHART,embedAppletRadio.isSelected()?0:1,null);
		// The combo index is stored as the enumeration value; it is -1 when nothing is selected.
		setDataEnumerationVal(DefaultForamtToolkit.IMAGECHARTFORMAT,imageFormatCombo.getSelectedIndex(),null);
		String tmsStr=resolutionField.getText().trim();
		// A blank field falls back to the toolkit's default resolution, which must parse as an
		// int.
		if(tmsStr.length()==0){
		    int resulution=Integer.parseInt(DefaultForamtToolkit.getDefaultForamtValue(2,DefaultForamtToolkit.RESOLUTION));
		    setDataIntVal(DefaultForamtToolkit.RESOLUTION,resulution);
		}else{
			// Input such as " 120 " is trimmed to "120" before the check. When checkInt rejects
			// the text, the entries written above stay changed, while RESOLUTION, browser and text
			// overflow keep their old values.
			if(!DefaultForamtToolkit.checkInt(tmsStr,parentContainer,new Object[]{DefaultForamtToolkit.RESOLUTION})){
					return false;
			}
			setDataIntVal(DefaultForamtToolkit.RESOLUTION,Integer.parseInt(tmsStr));
		}
		setDataEnumerationVal(DefaultForamtToolkit.WEBBROWSER,explorerCombo.getSelectedIndex(),null);
		setDataEnumerationVal(DefaultForamtToolkit.TEXTOVERFLOW,textCombo.getSelectedIndex(),null);
		
	return true;

    }
    
	@Override
	public void setComponet(){
		setCheckBox(DefaultForamtToolkit.NOMARGIN,noMarginCheckBox);
		// A stored 0 selects multi-file and any other value selects single-file; with no entry,
		// this method selects neither radio.
		if(dataMap.get(DefaultForamtToolkit.HTMLFILES)!=null){
			int i =((DefaultForamtData)dataMap.get(DefaultForamtToolkit.HTMLFILES)).getInt();
			if(i==0){
				multiFileRadio.setSelected(true);
			}else{
				simpleRadio.setSelected(true);
			}
		}
		setCheckBox(DefaultForamtToolkit.EMBEDDEDCSS,embedCssCheckBox);
		setCheckBox(DefaultForamtToolkit.NOHYPERLINK,hyperlinkCheckBox);
		setCheckBox(DefaultForamtToolkit.NOPAGENUMBER,pageNumberCheckBox);
		setCheckBox(DefaultForamtToolkit.DRILLDOWN,includeFileCheckBox);
		// Because its listener is active, a true value here forces the data table and font size
		// controls. The stored values loaded next then override those selections, while the
		// controls stay disabled.
		setCheckBox(DefaultForamtToolkit.COMPILIANTOUTPUT,useScopeAttributeCheckBox);
		setCheckBox(DefaultForamtToolkit.USEHTMLDATATABLE,htmlDataTableCheckBox);
		
		if(dataMap.get(DefaultForamtToolkit.HTMLFONTSIZE)!=null){
			int i =((DefaultForamtData)dataMap.get(DefaultForamtToolkit.HTMLFONTSIZE)).getInt();
			if(i==0){
				absoluteRadio.setSelected(true);
			}else{
				relativeRadio.setSelected(true);
			}
		}
		if(dataMap.get(DefaultForamtToolkit.USECHART)!=null){
			int i =((DefaultForamtData)dataMap.get(DefaultForamtToolkit.USECHART)).getInt();
			if(i==0){
				embedAppletRadio.setSelected(true);
			}else{
				saveInImgRadio.setSelected(true);
			}
		}

		if(dataMap.get(DefaultForamtToolkit.IMAGECHARTFORMAT)!=null){
			DefaultForamtData data=(DefaultForamtData)dataMap.get(DefaultForamtToolkit.IMAGECHARTFORMAT);
			int i =data.getInt();
			// Items are appended in enumeration order, so a combo index equals the stored
			// enumeration value, which saveData writes back unchanged.
			for(int j=0;j<data.getEnumerationVector().size();j++){
				imageFormatCombo.addItem(data.getEnumerationVector().get(j));
			}
			// The stored value must be a valid index, or -1 for no selection, otherwise JComboBox
			// throws IllegalArgumentException.
			imageFormatCombo.setSelectedIndex(i);
            // Matches the rule itemStateChanged applies when the chart radio changes.
            imageFormatCombo.setEnabled(saveInImgRadio.isSelected());
		}
		// Replaces the default 96 only when a RESOLUTION entry exists.
		setTextField(DefaultForamtToolkit.RESOLUTION,resolutionField);

		if(dataMap.get(DefaultForamtToolkit.WEBBROWSER)!=null){
			DefaultForamtData data=(DefaultForamtData)dataMap.get(DefaultForamtToolkit.WEBBROWSER);
			int i =data.getInt();
			for(int j=0;j<data.getEnumerationVector().size();j++){
				explorerCombo.addItem(data.getEnumerationVector().get(j));
			}
			explorerCombo.setSelectedIndex(i);
		}
		
		if(dataMap.get(DefaultForamtToolkit.TEXTOVERFLOW)!=null){
			DefaultForamtData data=(DefaultForamtData)dataMap.get(DefaultForamtToolkit.TEXTOVERFLOW);
			int i =data.getInt();
			for(int j=0;j<data.getEnumerationVector().size();j++){
				textCombo.addItem(data.getEnumerationVector().get(j));
			}
			textCombo.setSelectedIndex(i);
		}
		
	}
}
