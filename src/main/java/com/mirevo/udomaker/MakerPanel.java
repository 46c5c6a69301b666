/*
 * Builds the editing area for one bean: a row with a UDO name field above a UDOMakerSheet, placed
 * by MakerPanelLayout. The importer frame reads the name and sheet through the getters and pushes
 * bean data in with setBeanInfo and loadUdo.
 */
package com.mirevo.udomaker;

import guitools.UIResource;

import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.beans.BeanInfo;
import java.util.Hashtable;
import java.util.Vector;

public class MakerPanel extends Panel{
 

	private static final long serialVersionUID = -1604185505059563262L;
	TextField nameField;
    Label nameLabel;
    Panel namePanel;
    UDOMakerSheet sheet;
    
    MakerPanel(){
        setBackground(UIResource.getColor("Control Background"));
        setForeground(UIResource.getColor("Control Foreground"));
        setFont(UIResource.getFont("Control Font"));
        setLayout(new MakerPanelLayout());
        initComponents();
    }
    
    String getUdoName(){
        return nameField.getText();
    }
    
    String getSheetName(){
        return sheet.getPageName();
    }
    
    void initComponents(){
        namePanel=new Panel();
        // Null layout, so the label and field keep the fixed bounds set below.
        namePanel.setLayout(null);
        nameLabel=new Label("UDO Name:",Label.LEFT);
        namePanel.add(nameLabel);
        nameLabel.setBounds(10,1,65,15);
        nameField=new TextField("");
        namePanel.add(nameField);
        nameField.setBounds(80,1,150,18);
        add(namePanel);
        sheet=new UDOMakerSheet();
        add(sheet);
    }
    
    void setBeanInfo(String udoName,BeanInfo info){
        sheet.loadBean(udoName,info);
    }
    
    /**
     * Called by openUdo with the lists parsed from a .udo file; the name goes to the field, the
     * rest to the sheet.
     */
    void loadUdo(String udoName,Vector properties,Vector jetProperties,Vector notUseStatus,Hashtable groups){
        nameField.setText(udoName);
        sheet.restoreState(properties,jetProperties,notUseStatus,groups);
    }
    
    /**
     * Blanks the name, which saveUdo then rejects until a new one is typed.
     */
    void clear(){
        nameField.setText("");
        sheet.clear();
    }
}
