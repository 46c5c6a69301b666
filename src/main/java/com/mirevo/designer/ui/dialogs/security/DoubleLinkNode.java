/*
 * A node in a doubly linked chain: it reaches its neighbours through prev and next links, reports
 * whether it is the head or the tail, and carries a value plus a row of strings.
 */
package com.mirevo.designer.ui.dialogs.security;

public interface DoubleLinkNode {
    public DoubleLinkNode getPrev();

    public void setPrev(DoubleLinkNode argDblNode);

    public DoubleLinkNode getNext();

    public void setNext(DoubleLinkNode argDblNode);

    public boolean isTail();

    public boolean isHead();

    public void setNodeValue(Object argVal);

    public Object getNodeValue();
    
    public String[] getRowValue();
}
