/*
 * Opens the filter builder dialog for a web action and records what the user built. Call the
 * setters before run, because run hands their current values to the dialog. run reads the
 * container, descriptor and current function description from the selection, shows the dialog,
 * saves its function description on the descriptor, and reports whether the user confirmed.
 */
package com.mirevo.designer.ui.dialogs.webactions.filter;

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

public class FilterAction extends AbstractWebActionDelegate
        implements IReceiveStatus, WebActionField, ILCConfigurationControl, IMessageStutas {
    /**
     * Layout name that the descriptor turns into a dialog URL through getDialogURL.
     */
    private final static String SEDU = "FilterActionBuilderDialog.xml";
    /**
     * Passed to the dialog unchanged; it stays 100 until setIsReceiveMessageStutas is called.
     */
    private int messageStatus = 100;
    private boolean lcStatus = false;

    public boolean run(IAction action) {
        if (selection instanceof IStructuredSelection) {
            Object[] objs = ((IStructuredSelection) selection).toArray();
            // The selection needs at least three elements in this order: container, descriptor,
            // function description; otherwise the indexing or a cast throws.
            IWebActionDescriptor desc = (IWebActionDescriptor) (objs[1]);
            Container container = (Container) objs[0];
            IWebActionFuncDesc webActionFuncDesc = (IWebActionFuncDesc) objs[2];

            FilterActionBuilderDialog dialog = new FilterActionBuilderDialog(container, desc.getDialogURL(SEDU),
                                                                             webActionFuncDesc, ReportOption.getOption ().getShowJetObjTip(),
                                                                             messageStatus, provider, lcStatus);
            dialog.show();
            // Saved whether or not the dialog was confirmed; only the return value tells the two
            // apart.
            desc.setActionFuncDesc(dialog.getFuncDesc());
            return dialog.isOK();
        }
        // A selection that is not structured opens nothing and reports failure.
        return false;
    }

    public void setIsReceiveMessageStutas(int i) {
        this.messageStatus = i;
    }

    public void setDataProvider(IDataOwnerProvider p) {
        this.provider = p;
    }

    public void setLCStatus(boolean isEnable) {
        this.lcStatus = isEnable;
    }
}
