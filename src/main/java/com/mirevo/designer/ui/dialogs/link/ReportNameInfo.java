/*
 * Pairs a component's instance name with its display name so combo boxes can show the readable
 * name.
 */
package com.mirevo.designer.ui.dialogs.link;

public class ReportNameInfo
{
	private String instName = "";
	private String displayName = "";

	public ReportNameInfo(String instName , String displayName)
	{
		this.instName = instName;
		this.displayName = displayName;
	}
	
	public String getInstName()
	{
		return this.instName;
	}
	
	public String getDisplayName()
	{
		return this.displayName;
	}

	/**
	 * Shows the display name, and falls back to the instance name when the display name is null or
	 * empty.
	 */
	public String toString()
	{
		if((displayName != null) && (displayName.length() > 0))
            return displayName;
        else
            return instName;
	}
}
