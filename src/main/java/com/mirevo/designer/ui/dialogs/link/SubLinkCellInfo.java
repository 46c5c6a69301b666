package com.mirevo.designer.ui.dialogs.link;

/**
 * Describes a field choice by display name, mapping name and qualify name.
 */
public class SubLinkCellInfo
{
	private String displayName="";
	private String mappingName="";
	private String qualifyName="";

	/**
	 * The third argument is stored as the qualify name.
	 */
	public SubLinkCellInfo(String dspName,String mapName,String queryName)
	{
		this.displayName = dspName;
		this.mappingName=mapName;
		this.qualifyName=queryName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}
	public String getDisplayName()
	{
		return this.displayName;
	}

	public void setMappingName(String mappingName)
	{
		this.mappingName = mappingName;
	}
	public String getMappingName()
	{
		return this.mappingName;
	}

	public void setQualifyName(String qualifyName)
	{
		this.qualifyName = qualifyName;
	}
	public String getQualifyName()
	{
		return this.qualifyName;
	}

	/**
	 * Lists and combo boxes show this object's display name.
	 */
	public String toString()
	{
       return displayName;
	}
}
