package com.mirevo.designer;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import guitools.api.PerspectiveConstants;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;

/**
 * 维护MainFrame对象的管理类，用于Perspective
 */

public class MFIManager implements PerspectiveConstants,IWorkSpaceManager
{

	/**
	 * Singleton. createInstance must run before getInstance; with assertions off, getInstance can
	 * return null.
	 */
	private static MFIManager instance;

	private Component catalogView;

	private ArrayList mainFrames = new ArrayList(3);

	private MainFrame activeMainFrame;

	private DesignerFormListener formListener;

	/**
	 * Mode 0 uses perspectives with main frames. Mode 1 keys forms through the form listener.
	 */
	private int mode;// 工作模式：断开模式和集中模式


	private MFIManager(int mode)
	{
		this.mode = mode;
	}

	/**
	 * A later call with a different mode returns the first instance unchanged.
	 */
	static MFIManager createInstance(int mode)
	{
		if (instance == null)
			instance = new MFIManager(mode);
		return instance;
	}

	public static MFIManager getInstance()
	{
		assert instance != null : " The instance must first be created!";
		return instance;
	}

	public void setDesignerFormListener(DesignerFormListener listener)
	{
		formListener = listener;
	}

	public boolean isSetPerspective()
	{
		return mode == 0;
	}

	public void setCatalogView(Component catalogView)
	{
		this.catalogView = catalogView;
	}

	public Component getCatalogView()
	{
		return catalogView;
	}

	public void addMainFrame(MainFrame mainFrame)
	{
		mainFrames.add(mainFrame);
	}

	public void removeMainFrame(MainFrame mainFrame)
	{
		mainFrames.remove(mainFrame);
	}

	public void setActivateMainFrame(MainFrame mainFrame)
	{
		activeMainFrame = mainFrame;
	}

	/**
	 * Requires an active main frame. With more than one frame, the catalog bar can only float and
	 * the side bars are kept on top.
	 */
	public void initActivateMainFrame()
	{
		activeMainFrame.getCatalogBar().setOnlyFloat(mainFrames.size() > 1);
		boolean onlyOnTop = mainFrames.size() > 1;
		//设置Inspector/DataSet/ToolBox/ReportSheet这几个Bar的置顶属性
		for(int i = 0; i < mainFrames.size(); i++)
		{
			((MainFrame)mainFrames.get(i)).getInspectorBar().setOnlyOnTop(onlyOnTop);
			((MainFrame)mainFrames.get(i)).getDataSetBar().setOnlyOnTop(onlyOnTop);
			((MainFrame)mainFrames.get(i)).getToolBoxBar().setOnlyOnTop(onlyOnTop);
			// The report sheet bar is adjusted only in perspective mode.
			if(mode == 0)
			  ((MainFrame)mainFrames.get(i)).getReportSheetBar().setOnlyOnTop(onlyOnTop); 
		}
	}

	public MainFrame getMainFrame()
	{
		return activeMainFrame;
	}

	public int getFramesSize()
	{
		return mainFrames.size();
	}

	/**
	 * Returns the live list, so changes made by callers affect this manager.
	 */
	public ArrayList getFrames()
	{
		return mainFrames;
	}

	/**
	 * True if the set is open in the workspace or a file of that name exists in the current
	 * catalog's directory.
	 */
	@Override
	public boolean isReportSetExit(String reportSetName)
	{
		boolean isReportSetExit = isReportSetInWorkSapce(reportSetName);
		String filePath = FilePathManager.getFilePath(DataInfo.getCurCatFile());
		if (new File(filePath, reportSetName).exists())
			isReportSetExit = true;
		return isReportSetExit;
	}

	public boolean isReportSetInWorkSapce(String reportSetName)
	{
		boolean inSapce = false;
		// Mode 0 compares frame file names without regard to case. Mode 1 looks up the key in the
		// form listener, which must already be set.
		if (mode != 1)
		{
			MainFrame mf = null;
			for (int i = 0; i < mainFrames.size(); i++)
			{
				mf = (MainFrame) mainFrames.get(i);
				if (mf.getReportSetFileName() != null
						&& mf.getReportSetFileName().equalsIgnoreCase(
								reportSetName))
				{
					inSapce = true;
					break;
				}
			}
		}
		else
		{
			inSapce = formListener.getKeyname(reportSetName) != null;
		}
		return inSapce;
	}

	public void clearModified()
	{
		if (mode == 1)
		{// 非集中模式
			formListener.getActivateForm().getIModifyControl().clearModified();
		}
	}

	public boolean closeAll()
	{
		if (mode == 1)// 非集中模式
			return formListener.closeAll();
		return true;
	}

	/**
	 * 此方法用于更改标题的显示名字
	 * @param title
	 */
	public void renameActivateTitle(String title)
	{
		if (isSetPerspective())
		    activeMainFrame.setTitle(title);
		else
			formListener.getActivateForm().setTitle(title);
	}

	/**
	 * The old key's entry is moved to the new key and the menu item renamed. A rename that differs
	 * only in case changes nothing.
	 */
	public void renameReportUIKey(String oldKey,String newKey)
	{
		if (isSetPerspective())
		{
			getMainFrame().setReportSetFileName(newKey);
		}
		else
		{
	        if (!oldKey.equalsIgnoreCase(newKey))
	        {
	        	formListener.addKeyname(newKey, formListener.getKeyname(oldKey));
	        	formListener.getKeynames().remove(oldKey);
	        	formListener.renameMenuItem(oldKey, newKey);
	        	formListener.getKeyname(newKey).setKeyName(newKey);
	        }
		}
	}

	public void activateExistForm(String keyName)
	{
	     // Activating the form that is already active does nothing.
	     if (formListener.getActivateForm().getKeyname().equals(keyName))
	     {
	    	 return;
	     }
	     formListener.setActivate(keyName);
	}
}
