/*
 * Opens the message-sending builder dialog for a web action and stores the function description it
 * produces on the action's descriptor. The inherited selection supplies the parent container,
 * descriptor and current function description, and the data provider must be set beforehand.
 */
package com.mirevo.designer.ui.dialogs.webactions.sendmessage;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.action.IAction;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.WebActionField;
import com.mirevo.designer.ui.viewers.IStructuredSelection;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.AbstractWebActionDelegate;

import java.awt.Container;

public class SendMessageAction extends AbstractWebActionDelegate implements WebActionField {

    private static final String DIALOG_FILE = "SendMessageActionBuilderDialog.xml";

    public boolean run(IAction action) {
        // Anything other than a structured selection makes run return false without opening a
        // dialog.
        if (selection instanceof IStructuredSelection) {
            // The selection must hold at least three elements in this order: container,
            // descriptor, function description.
            Object[] elements = ((IStructuredSelection)selection).toArray();
            IWebActionDescriptor desc = (IWebActionDescriptor)elements[1];
            Container container = (Container)elements[0];
            IWebActionFuncDesc webActionFuncDesc = (IWebActionFuncDesc)elements[2];
            SendMessageActionBuilderDialog dialog =
                    new SendMessageActionBuilderDialog(container, desc.getDialogURL(DIALOG_FILE), webActionFuncDesc,
                            ReportOption.getOption().getShowJetObjTip(), provider);
            dialog.show();
            // The dialog's function description is stored whether or not the user confirmed, while
            // the return value reports only isOK.
            desc.setActionFuncDesc(dialog.getFuncDesc());
            return dialog.isOK();
        }
        return false;
    }

    /**
     * Sets the inherited provider field, which the next run hands to the dialog.
     */
    public void setDataProvider(IDataOwnerProvider provider) {
        this.provider = provider;
    }
}
