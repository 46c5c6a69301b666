/*
 * A dialog for choosing a map area name and building an ordered list of tips from the area names.
 * The names come from the String array stored under the first key of the given table and fill the
 * left list. Add copies the selected name into the tip list, Up and Down reorder it, and Remove
 * deletes from it. One selection listener on both lists recomputes which buttons are enabled. On
 * OK, the selected name and the tip strings are kept for isOK, getFieldName and getTips, and then
 * the dialog is disposed.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ImportMapAreaDlg extends CommonContainer implements ActionListener, ListSelectionListener{
	
	private static final long serialVersionUID = 1L;
	private JList allMapList;
	private JList tipList;
	private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private Hashtable areas;
    private boolean okClicked = false;
    private String fieldName;
    private List tips;
	private DefaultListModel tipModel;
    private JButton downButton;
    private JButton upButton;
    private JButton addButton;
    private JButton removeButton;
    
	/**
	 * init runs before setVisible, so the lists and button states are ready when the dialog
	 * appears.
	 */
	public ImportMapAreaDlg(Container parent,Hashtable areas){
		super(parent);
		this.areas = areas;
		init();
		simpleContainer.getDialog().setVisible(true);
	}
    
    private void init(){
    	okButton = (JButton)simpleContainer.getElement("okBtn");
    	okButton.setMargin(new Insets(0, 0, 0, 0));
    	okButton.addActionListener(this);
    	
    	cancelButton = (JButton)simpleContainer.getElement("cBtn");
    	cancelButton.setMargin(new Insets(0, 0, 0, 0));
    	cancelButton.addActionListener(this);
    	
        helpButton = (JButton)simpleContainer.getElement("hBtn");
        helpButton.setMargin(new Insets(0, 0, 0, 0));
        helpButton.setEnabled(true);   
        
        downButton = (JButton)simpleContainer.getElement("downBtn");	
        downButton.addActionListener(this);
        downButton.setEnabled(false);
        
        upButton = (JButton)simpleContainer.getElement("upBtn");
        upButton.addActionListener(this);
        upButton.setEnabled(false);
        
        addButton = (JButton)simpleContainer.getElement("addBtn");
        addButton.addActionListener(this);
        addButton.setEnabled(false);
        
        removeButton= (JButton)simpleContainer.getElement("removeBtn");
        removeButton.addActionListener(this);
        removeButton.setEnabled(false);
        
        
    	
    	allMapList = (JList)simpleContainer.getElement("JScrollPane.allMapArea");
    	allMapList.addListSelectionListener(this);
    	
    	tipList = (JList)simpleContainer.getElement("JScrollPane1.tipList");
    	tipList.addListSelectionListener(this);
    	
    	allMapList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	tipList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    	
        DefaultListModel model = (DefaultListModel)allMapList.getModel();
        tipModel = (DefaultListModel)tipList.getModel();
        
        // Requires at least one entry in the table; only the array under the first key returned by
        // keySet is used, and any other keys are ignored.
        Object[] key = areas.keySet().toArray();
        String[] da = (String[])areas.get(key[0]);
        for(int i = 0;i < da.length;i++){
           model.addElement(da[i]);
        }
      
    	// Selecting the first name fires valueChanged, which enables OK and Add for that name.
    	if(da.length > 0)
    		allMapList.setSelectedIndex(0);
    
    }
    
    public boolean isOK(){
    	return okClicked;
    }
    
    public String getFieldName(){
    	return fieldName;
    }
    
    /**
     * Stays null when OK is clicked with an empty tip list, or when the dialog is cancelled.
     */
    public List getTips(){
    	return tips;
    }
 
    /**
     *  action processing
     */
    @Override
    public void actionPerformed(ActionEvent event){
        Object obj = event.getSource();
        if (obj == okButton){
           okClicked = true;
           
           // valueChanged disables OK whenever no area is selected, which keeps getSelectedValue
           // non-null here once a selection event has run.
           fieldName = allMapList.getSelectedValue().toString();
           // Copies the tip model's items into a new Vector of strings, keeping the order the user
           // arranged on screen.
           Object[] data = tipModel.toArray();
           int length = data.length;
           if(length > 0){
        	   tips = new Vector(length);
        	   for (int i = 0; i < length; i++) {
        		   tips.add(data[i].toString());
        	   }
           }
           dispose();
        }
        else{
        	if (obj == cancelButton)
                dispose();
              else if (obj == upButton){
                moveUp();
              }
              else if (obj == downButton){
                moveDown();
              }
              else if(obj == addButton){
            	  addTip();
              }
              else if(obj == removeButton){
            	  removeTip();
              }
        }
    }
    
    /**
     * Swaps the selected tip with the one above it and moves the selection along; it depends on Up
     * being enabled only for an index above 0, since index 0 would make get(-1) fail.
     */
    private void moveUp(){
    	int index = tipList.getSelectedIndex();
    	Object selectObject = tipList.getSelectedValue();
    	Object upObject = tipModel.get(index - 1);
    	tipModel.setElementAt(upObject, index);
    	tipModel.setElementAt(selectObject, index - 1);
    	tipList.setSelectedIndex(index - 1);
    }
      
     /**
      * Works like moveUp but swaps with the next row, relying on Down being disabled for the last
      * row and when nothing is selected.
      */
     private void moveDown(){
    	int index = tipList.getSelectedIndex();
    	Object selectObject = tipList.getSelectedValue();
      	Object downObject = tipModel.get(index + 1);
     	tipModel.setElementAt(downObject, index);
    	tipModel.setElementAt(selectObject, index + 1);
    	tipList.setSelectedIndex(index+1);
     }
     
     /**
      * Add is disabled at once because the selected name is now in the tip list.
      */
     private void addTip(){
    	String tipName = allMapList.getSelectedValue().toString();
    	tipModel.addElement(tipName);
    	addButton.setEnabled(false);
     }
     
     private void removeTip(){
    	int index = tipList.getSelectedIndex();
    	tipModel.remove(index);
    	removeButton.setEnabled(tipList.getSelectedIndex() > 0);
     }
    
    public void dispose(){
    	okButton.removeActionListener(this);
    	cancelButton.removeActionListener(this);
    	simpleContainer.getDialog().dispose();
    }

	@Override
	public void valueChanged(ListSelectionEvent arg0) {
   
		// The buttons are recomputed from both lists whichever list fired, so this one handler
		// covers selection changes in either list.
		int index = tipList.getSelectedIndex();
		upButton.setEnabled(index > 0);
		
		// Down is allowed for any selected row except the last; with 3 tips, index 1 enables it,
		// while index 2 or -1 disables it.
		downButton.setEnabled((index != tipModel.getSize()-1) && (index != -1));
		
		removeButton.setEnabled(tipList.getSelectedIndex() != -1);
		
		// Without a selection in the area list, Add and OK stay disabled until one is picked.
		Object selectedArea = allMapList.getSelectedValue();
		okButton.setEnabled(selectedArea != null);
		if(selectedArea == null){
			addButton.setEnabled(false);
			return;
		}
		String allMapTips = selectedArea.toString();
		addButton.setEnabled(true);
		// Add stays enabled only if the selected area name is not already a tip, compared by exact
		// string equality.
		for(int i = 0;i < tipModel.getSize();i++){
			if(tipModel.get(i).toString().equals(allMapTips)){
				addButton.setEnabled(false);
				break;
			}
		}
	}

}
