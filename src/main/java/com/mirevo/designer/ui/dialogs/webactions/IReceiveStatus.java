/*
 * Lets a component be told its receive-message status as an int code.
 */
package com.mirevo.designer.ui.dialogs.webactions;

public interface IReceiveStatus {

    public void setIsReceiveMessageStutas(int isReceiveMessage);
}
