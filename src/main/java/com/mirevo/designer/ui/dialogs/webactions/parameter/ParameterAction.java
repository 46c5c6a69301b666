/*
 * Opens the parameter builder dialog for a web action and keeps its result. run takes the
 * container, descriptor and current function description from the selection. It passes the message
 * status and data provider to the dialog, so set these first. After the dialog closes, run saves
 * the dialog's function description on the descriptor and returns whether the user confirmed.
 */
package com.mirevo.designer.ui.dialogs.webactions.parameter;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.action.IAction;
import com.mirevo.designer.ui.dialogs.webactions.AbstractOptionalBuilderDialog;
import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IMessageStutas;
import com.mirevo.designer.ui.dialogs.webactions.IReceiveStatus;
import com.mirevo.designer.ui.dialogs.webactions.WebActionField;
import com.mirevo.designer.ui.viewers.IStructuredSelection;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.AbstractWebActionDelegate;

import java.awt.Container;

public class ParameterAction extends AbstractWebActionDelegate implements WebActionField, IReceiveStatus, IMessageStutas {
    /**
     * Layout name that the descriptor resolves into a dialog URL.
     */
    private final static String SEDU = "ParameterActionBuilderDialog.xml";
    /**
     * Stays 100 unless setIsReceiveMessageStutas is called before run.
     */
    private int messageStatus = 100;

    public boolean run(IAction action) {

        if (selection instanceof IStructuredSelection) {
            Object[] objs = ((IStructuredSelection) selection).toArray();
            // Elements 0, 1 and 2 must be the container, descriptor and function description;
            // fewer elements or other types throw.
            IWebActionDescriptor desc = (IWebActionDescriptor) (objs[1]);
            Container container = (Container) objs[0];
            IWebActionFuncDesc webActionFuncDesc = (IWebActionFuncDesc) objs[2];

            AbstractOptionalBuilderDialog dialog = new ParameterActionBuilderDialog(container, desc.getDialogURL(SEDU),
                                                                                    webActionFuncDesc, ReportOption.getOption ().getShowJetObjTip(),
                                                                                    messageStatus, provider);
            dialog.show();
            // Saved even when the dialog was not confirmed.
            desc.setActionFuncDesc(dialog.getFuncDesc());
            return dialog.isOK();
        }

        // Nothing opens for a selection that is not structured.
        return false;
    }

    public void setDataProvider(IDataOwnerProvider p) {
        this.provider = p;
    }

    public void setIsReceiveMessageStutas(int i) {
        this.messageStatus = i;
    }
}
