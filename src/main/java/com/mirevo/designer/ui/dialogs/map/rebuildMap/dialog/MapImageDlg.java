/*
 * A dialog that lets the user type or browse for a map image name, starting from the previous one.
 * OK stores the field text and Cancel restores the previous name; both hide the dialog. Callers
 * then read isClickOK and getImage.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.dialog;

import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

public class MapImageDlg extends CommonContainer implements ActionListener {
	private JTextField imageField;
	private JButton okButton;
    private JButton cancelButton;
	private JButton browseButton;
	private String fileName = "";
	/**
	 * Stays null until OK or Cancel is pressed, for example when the window is closed another way.
	 */
	private String image;
	private String sourcePath;
	private boolean clickOK = false;
	
	public MapImageDlg(Container owner , String preImage , String sourcePath){
		super(owner);
		// fileName keeps the starting image so that Cancel can restore it.
		this.fileName = preImage;
		this.sourcePath = sourcePath;
		init();
		simpleContainer.getDialog().setVisible(true); 
	}
	
	private void init(){
		imageField = (JTextField)simpleContainer.getElement("tImage");
		imageField.setText(fileName);
		okButton = (JButton)simpleContainer.getElement("okBtn");
		okButton.setMargin(new Insets(0, 0, 0, 0));
		okButton.addActionListener(this);

		cancelButton = (JButton)simpleContainer.getElement("cBtn");
		cancelButton.setMargin(new Insets(0, 0, 0, 0));
		cancelButton.addActionListener(this);

		browseButton = (JButton)simpleContainer.getElement("browesBtn");
		browseButton.setMargin(new Insets(0, 0, 0, 0));
		browseButton.addActionListener(this);
	}
	
	public boolean isClickOK(){
		return clickOK;
	}
	
	public String getImage(){
		return image;
	}
	
	@Override
	public void actionPerformed(ActionEvent event){
		Object obj = event.getSource();
		if (obj == browseButton){
			// Browsing starts from sourcePath and replaces the field text only when the selection
			// dialog reports OK.
			ResourceSelectDialog urlDlg = new ResourceSelectDialog(simpleContainer.getDialog(), JDesgResource.getMessage("FILE_SELECT_IMAGE"), 0, sourcePath, sourcePath);
			if (urlDlg.isOK()){
				String fileName = urlDlg.getFileName();
				imageField.setText(fileName);
			}
		}else if (obj == okButton){
			image = imageField.getText();
			clickOK = true;
			simpleContainer.getDialog().setVisible(false);
		}else if(obj == cancelButton){
			// Cancel discards any typed or browsed text and returns the name that was passed in.
			image = fileName;
			clickOK = false;
			simpleContainer.getDialog().setVisible(false);
		}
	}
}
