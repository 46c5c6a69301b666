/*
 * Registers the send-message web action by creating its delegate and supplying the fixed name and
 * description shown for it.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.ui.webactions.model.AbstractWebActionDescriptor;

public class SendMessageDescriptor extends AbstractWebActionDescriptor {

    public SendMessageDescriptor() {
        actionDelegate = new SendMessageAction();
    }

    public String getName() {
        return "*SendMessage";
    }

    public String getDescription() {
        return "Send a message.";
    }

    public String getDate() {
        return "2011-03-15";
    }
}
