/*
 * Shared int status codes: two receive-message states, 0 and 1, and a normal action state, 100.
 */
package com.mirevo.designer.ui.dialogs.webactions;

public interface IMessageStutas {
    int RECEIVE_MESSAGE_USER_DEFINED_STUTAS = 0;
    int RECEIVE_MESSAGE_BUILDIN_STUTAS = 1;
    int NORMAL_ACTION_STUTAS = 100;

}
