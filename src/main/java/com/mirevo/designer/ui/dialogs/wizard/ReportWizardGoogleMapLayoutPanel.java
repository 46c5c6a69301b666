/*
 * Implements the layout tab of the map wizard, where the user names a geographic XML file and
 * picks a map type, both kept as strings in the GMapInfo property table. Edits reach the table at
 * once: each key release writes GeographicData, and each combo change writes MapType as 0, 1 or 2.
 * A file chosen with the browse button is copied into Env.gisinfoPath when it lives elsewhere.
 * canLeave refuses an empty name, leaveProcess appends .xml where it is missing, and in format
 * mode the controls start from the stored values.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.Env;
import jet.reportLogic.objectInfo.GMapInfo;

public class ReportWizardGoogleMapLayoutPanel extends AbstractWizardSectionPagePanel
		implements IReportWizardPanelable, ActionListener, KeyListener
{

	/**
	 * True when editing an existing map; the controls are then filled from the stored properties.
	 */
	protected boolean isFormat = false; //isEdit，是否格式化

	protected Container parentDlg;

	protected GMapInfo info;
	
	private JTextField dataField = null;
	private JComboBox mapTypeBox = null;
	private JButton dataButton = null;
	
	/**
	 * The combo items are added in this order, so their positions match the MapType codes 0, 1 and
	 * 2.
	 */
	private static final String ROADMAP = "Roadmap";
	private static final String SATELLITE = "Satellite";
	private static final String TERRAIN = "Terrain";

	
	public ReportWizardGoogleMapLayoutPanel(Container parentDlg, GMapInfo info, EDataSetModel dataSetModel, IWizardType iWizardType)
	{		
		isFormat = iWizardType.isFormat();
		if (dataSetModel != null)
			this.dataSetModel = dataSetModel;

		this.parentDlg = parentDlg;
		this.info = info;	
		this.iWizardType = iWizardType;
		initControls();
	}
	
	private void initControls()
	{
		dataField = (JTextField)d.getElement("dataTField");	
		if (isFormat) dataField.setText((String)info.getProperties().get("GeographicData"));
		dataField.addKeyListener(this);
		dataButton = (JButton)d.getElement("dataBtn");
		dataButton.addActionListener(this);
		mapTypeBox = (JComboBox)d.getElement("typeCbBox");
		mapTypeBox.addItem(ROADMAP);
		mapTypeBox.addItem(SATELLITE);
		mapTypeBox.addItem(TERRAIN);
		// In format mode, MapType must hold a numeric string; e.g. "1" selects Satellite. The
		// listener is added only afterwards, so this restore does not write MapType back.
		if (isFormat) mapTypeBox.setSelectedIndex(Integer.parseInt((String) info.getProperties().get("MapType")));
		mapTypeBox.addActionListener(this);
	}
	
	@Override
	public boolean canLeave()
	{
		// Only emptiness is checked here.
		if (dataField.getText() == null || dataField.getText().length() == 0)
		{
			ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_GEOGRAPHIC_DATA"));
			return false;
		}
		return true;
	}

	@Override
	public void clearMem()
	{
		
	}

	@Override
	public void enterProcess()
	{
		
	}

	@Override
	public JPanel getPanel()
	{
		return d.getPanel();
	}
	
	@Override
	public String getPanelDescription()
	{
		return JDesgResource.getLabel("WZD_GOOGLE_MAP_LAYOUT_DESCRIPTION");
	}

	@Override
	public String getPanelTitle()
	{
		return JDesgResource.getLabel("WZD_LAYOUT_TITLE");
	}

	@Override
	public void leaveProcess()
	{
		// Trims the name and appends .xml unless it already ends with .xml in any letter case;
		// e.g. "world" becomes world.xml, and "Asia.XML" stays as typed.
		String res = dataField.getText().trim();
		if (res.toLowerCase().endsWith(".xml")){
			info.getProperties().put("GeographicData", res);	
		}
		else{
			info.getProperties().put("GeographicData", res+".xml");
		}
		
	}
	
	public String getGeographicData(){
		// Returns the raw, untrimmed text, without the .xml handling of leaveProcess.
		return dataField.getText();
	}

	@Override
	public void actionPerformed(ActionEvent e) 
	{
		if (e.getSource() == mapTypeBox)
		{
			// Codes follow the combo order: Roadmap 0, Satellite 1, Terrain 2.
			if (mapTypeBox.getSelectedItem().equals(ROADMAP))
			{
				info.getProperties().put("MapType", String.valueOf(0));
			} 
			else if (mapTypeBox.getSelectedItem().equals(SATELLITE))
			{
				info.getProperties().put("MapType", String.valueOf(1));
			} 
			else if (mapTypeBox.getSelectedItem().equals(TERRAIN))
			{
				info.getProperties().put("MapType", String.valueOf(2));
			} 
			
		}
		else if (e.getSource() == dataButton)
		{
			CustomFileChooser fileChooser = new CustomFileChooser();
			// The chooser is limited to .xml and starts in Env.gisinfoPath; its mnemonic is the
			// first character of the MNC_OPEN message.
			fileChooser.FileChooserWithEvent(parentDlg, JDesgResource.getMessage("IMPORT_A_FILE"), JDesgResource.getMessage("MNC_OPEN").charAt(0), 
					0, new File("*.xml"),".xml", "(*.xml)", new File(Env.gisinfoPath), false);
			
			if (fileChooser.isOk() && fileChooser.getFile() != null)
			{
				String fileName = fileChooser.getFileName();
				String selectFile = fileChooser.getPathName() + fileName;
				// Only the bare file name is kept, not the full path, and the copy below places
				// the file under that name in Env.gisinfoPath.
				dataField.setText(fileName);
				info.getProperties().put("GeographicData", fileName);

				// copy the chosen file into the gisinfo folder if it lives elsewhere
				if (!selectFile.equals(Env.gisinfoPath + fileName))
				{
					copyFile(selectFile, Env.gisinfoPath + fileName);
				}
			}
		}
		
	}
	
	private void copyFile(String sFile, String dFile)
	{
		// A null or blank path, or a source that cannot be opened, ends the copy without any
		// message.
		if (sFile == null || sFile.trim().length() == 0)
			return;
		if (dFile == null || dFile.trim().length() == 0)
			return;
        
        BufferedInputStream in = null;
		try
		{
			in = new BufferedInputStream(new FileInputStream(sFile));
		}
		catch (FileNotFoundException e)
		{
				return;
		}
		// The target folder is created before the output stream opens, because FileOutputStream
		// fails when the parent directory is missing.
		File dir = new File(Env.gisinfoPath);
		if (!dir.exists()){
			dir.mkdirs();
		}
		BufferedOutputStream out = null;
		try
		{
			out = new BufferedOutputStream(new FileOutputStream(dFile));
		}
		catch (FileNotFoundException e)
		{
			try
			{
				in.close();
			}
			catch (IOException ioe)
			{
			}
				return;
		}
		
		int data = -1;
		try
		{
			// Copies one byte at a time through the buffered streams until read returns -1. A read
			// or write error stops the copy silently and leaves a partial file.
			do
			{
				data = in.read();
				if (data != -1)
				{
					out.write(data);
				}
			}while (data != -1);
		}
		catch (IOException e)
		{
		}
		
		// Each stream is closed in its own try, so a failure closing one still lets the other
		// close.
		try
		{
			in.close();
		}
		catch (IOException e)
		{
		}
		try
		{
			out.close();
		}
		catch (IOException e)
		{
		}
    }


	@Override
	public void keyPressed(KeyEvent e) {
		
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
		if (e.getSource() == dataField)
		{
			// Each key release stores the raw text, so the property follows typing until
			// leaveProcess normalizes it.
			info.getProperties().put("GeographicData", dataField.getText());
		}
		
	}

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

}
