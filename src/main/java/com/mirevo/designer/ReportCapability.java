package com.mirevo.designer;

import com.mirevo.designer.convert.tools.DataInfo;

import jet.ReportEnv;

public class ReportCapability
{
	public static boolean isOnLc()
	{		
		return ReportEnv.isDashBoard();		
	}
	
	/**
	 * Decided only by the current model file extension. A null name counts as neither .lc nor
	 * .wls.
	 */
	public static boolean isLcEnv()
	{
		if(DataInfo.getCurModelFileName()!=null)
		{
			if(DataInfo.getCurModelFileName().endsWith(".lc"))
			{
				return true;
			}					
			
		}	
		return false;
	}
	
	public static boolean isWebReport()
	{
		if(DataInfo.getCurModelFileName()!=null)
		{
			if(DataInfo.getCurModelFileName().endsWith(".wls"))
			{
				return true;
			}
			
		}	
		return false;
	}
	
	/**
	 * True whenever the model is neither .lc nor .wls, including when there is no model file.
	 */
	public static boolean isPageReport()
	{
		return !isLcEnv() && !isWebReport();
	}
	
	public static boolean isOnWebReport()
	{		
		return ReportEnv.isLive();		
	}
}
