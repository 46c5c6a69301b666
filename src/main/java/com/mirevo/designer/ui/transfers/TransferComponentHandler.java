/*
 * Holds, in one lazily created shared instance, a transfer component class name and a field type
 * that is -1 until set. getInstance is synchronized; the getters and setters are not.
 */
package com.mirevo.designer.ui.transfers;

public class TransferComponentHandler
{
	private static TransferComponentHandler instance = null;
	private String transferComponentClassName;
	private int transferFieldType = -1;
	

	private  TransferComponentHandler()
	{

	}
	public  synchronized static TransferComponentHandler getInstance()
	{
		if( instance == null )
		{
			instance = new TransferComponentHandler();
		}
		
		return instance;
	}
	
	public void setTransferComponentClassName( String transferComponentClassName )
	{
		this.transferComponentClassName = transferComponentClassName;
	}
	
	public String getTransferComponentClassName()
	{
		return transferComponentClassName;
	}
	
	public void setTransferFieldType( int transferFieldType )
	{
		this.transferFieldType = transferFieldType;
	}
	
	public int getTransferFieldType()
	{
		return transferFieldType;
	}
}
