/*
 * A DoubleLinkNode that heads a row: it holds prev/next links, a separate row-node reference and a
 * node value.
 */
package com.mirevo.designer.ui.dialogs.security;

class RowHeadObj implements DoubleLinkNode{
	private DoubleLinkNode rowNode = null;
	private DoubleLinkNode prev = null;
	private DoubleLinkNode next = null;
	private DoubleLinkNode nodeValue = null;
	public RowHeadObj(){
		this(null);
	}
	
	public RowHeadObj(DoubleLinkNode rowNode){
		this.rowNode = rowNode;
	}
	
	public void setRowNode(DoubleLinkNode rowNode){
		this.rowNode = rowNode;
	}
	
	public DoubleLinkNode getRowNode(){
		return rowNode;
	}
	
	public DoubleLinkNode getPrev(){
		return prev;
	}
	
	public DoubleLinkNode getNext(){
		return next;
	}
	
	/**
	 * Head and tail are decided only by null links, so an unlinked object is both.
	 */
	public boolean isTail(){
		return next == null;
	}
	
	public boolean isHead(){
		return prev == null;
	}
	
	public void setPrev(DoubleLinkNode prev){
		this.prev = prev;
	}
	
	public void setNext(DoubleLinkNode next){
		this.next = next;
	}
	
	public void setNodeValue(Object nodeValue){
		// A non-null value that is not a DoubleLinkNode throws ClassCastException here.
		this.nodeValue = (DoubleLinkNode)nodeValue;
	}
	
	public Object getNodeValue(){
		return nodeValue;
	}
	
	/**
	 * Always null; a row head carries no cell values.
	 */
	public String[] getRowValue(){
		return null;
	}
}
