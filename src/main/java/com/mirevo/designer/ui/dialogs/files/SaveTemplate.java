/*
 * Builds its dialog through CommonContainer and shows it immediately in the constructor, keeping
 * the dialog reference in a field; actionPerformed has an empty body.
 */
package com.mirevo.designer.ui.dialogs.files;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class SaveTemplate extends CommonContainer
	implements ActionListener
{

	private JDialog dialog = null;
	
	public SaveTemplate(Container parent)
	{
		super(parent);
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		
	}
}
