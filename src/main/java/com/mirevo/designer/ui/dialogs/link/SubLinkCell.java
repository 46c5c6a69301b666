package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

/**
 * Holds one link-table cell value together with the choices offered for it, plus an integer tag
 * that separates value kinds.
 */
public class SubLinkCell
{
	private SubLinkCellInfo value;
	private Vector subLinkCellInfos;
	//区分值类型
	private int type=0;
	
	public SubLinkCell(SubLinkCellInfo value)
	{
	   	this.value=value;
	}
	public SubLinkCell(SubLinkCellInfo value,Vector valusInfosNames)
	{
	   	this.value=value;
		this.subLinkCellInfos=valusInfosNames;
	}
	public void setValue(SubLinkCellInfo value)
	{
	   	this.value=value;
	}
    public SubLinkCellInfo getValue()
	{
		return this.value;
	}
	public Vector getSubLinkCellInfo()
	{
		return subLinkCellInfos;
	}
	public void setType(int type)
	{
		this.type=type;
	}
	public int getType()
	{
		return this.type;
	}
}
