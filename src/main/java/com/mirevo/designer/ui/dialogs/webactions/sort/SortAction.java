/*
 * Opens the sort builder dialog for a web action and stores the resulting function description on
 * the action's descriptor. Before run, callers can set a receive-message status, a configuration
 * flag and a data provider through the setters. These values live in fields and are passed to each
 * dialog run creates, so any setter call must come before run to take effect.
 */
package com.mirevo.designer.ui.dialogs.webactions.sort;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.action.IAction;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.ILCConfigurationControl;
import com.mirevo.designer.ui.dialogs.webactions.IMessageStutas;
import com.mirevo.designer.ui.dialogs.webactions.IReceiveStatus;
import com.mirevo.designer.ui.dialogs.webactions.WebActionField;
import com.mirevo.designer.ui.viewers.IStructuredSelection;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.AbstractWebActionDelegate;

import java.awt.Container;

public class SortAction extends AbstractWebActionDelegate
        implements IReceiveStatus, WebActionField, ILCConfigurationControl, IMessageStutas {

    private static final String DIALOG_FILE = "SortActionBuilderDialog.xml";

    /**
     * Starts at 100 and keeps that value unless setIsReceiveMessageStutas changes it.
     */
    private int receiveMessageStatus = 100;
    private boolean lcStatus         = false;

    public boolean run(IAction action) {
        // Anything other than a structured selection makes run return false without opening a
        // dialog.
        if (selection instanceof IStructuredSelection) {
            // The selection must hold at least three elements in this order: container,
            // descriptor, function description.
            Object[] elements = ((IStructuredSelection)selection).toArray();
            IWebActionDescriptor desc = (IWebActionDescriptor)elements[1];
            Container container = (Container)elements[0];
            IWebActionFuncDesc liveCanvasFuncDesc = (IWebActionFuncDesc)elements[2];
            SortActionBuilderDialog dialog =
                    new SortActionBuilderDialog(container, desc.getDialogURL(DIALOG_FILE), liveCanvasFuncDesc,
                            ReportOption.getOption().getShowJetObjTip(), receiveMessageStatus, provider, lcStatus);

            dialog.show();
            // The dialog's function description is stored whether or not the user confirmed, while
            // the return value reports only isOK.
            desc.setActionFuncDesc(dialog.getFuncDesc());
            return dialog.isOK();
        }
        return false;
    }

    public void setIsReceiveMessageStutas(int receiveMessageStatus) {
        this.receiveMessageStatus = receiveMessageStatus;
    }

    /**
     * Sets the inherited provider field, which the next run passes to the dialog.
     */
    public void setDataProvider(IDataOwnerProvider provider) {
        this.provider = provider;
    }

    public void setLCStatus(boolean lcStatus) {
        this.lcStatus = lcStatus;
    }
}
