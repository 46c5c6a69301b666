/*
 * Holds one component for the return-value resource tree: its name, its data container and its
 * return values.
 */
package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

import jet.report.JetRptDataContainer;

public class ReturnValueCompInfo
{
	private String name;
	private JetRptDataContainer dataContainer;
	/**
	 * Can be replaced by null, and ReturnValueCompResource uses null to mean that no return values
	 * are configured.
	 */
	private Vector returnValues = new Vector();

	public ReturnValueCompInfo()
	{

	}

	public void setName(String name)
	{
		this.name = name;
	}
	public void setDataContainer(JetRptDataContainer dataContainer)
	{
	   	this.dataContainer=dataContainer;
	}
	public void setReturnValues(Vector returnValues)
	{
	   	this.returnValues=returnValues;
	}
	public String getName()
	{
		return this.name;
	}
	public JetRptDataContainer getDataContainer()
	{
		return this.dataContainer;
	}
	public Vector getReturnValues()
	{
		return this.returnValues;
	}
}
