/*
 * Opens the change-property builder dialog for the current structured selection and writes the
 * dialog's resulting function description back onto the web action descriptor. The setters store
 * the data provider, the LC configuration flag and the receive-message status, and run passes all
 * three straight into the dialog's constructor, so they must be called before run for the dialog
 * to use them.
 */
package com.mirevo.designer.ui.dialogs.webactions.changeProperty;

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

public class ChangePropertyAction extends AbstractWebActionDelegate implements WebActionField, ILCConfigurationControl, IReceiveStatus, IMessageStutas
{
    private static final String DIALOG_XML = "ChangePropertyActionBuilderDialog.xml";

    //for receive message
    private int actionStatus = 100;
    
    private boolean lcStatus = false;
    
    public ChangePropertyAction() 
    {
    }
    
    public boolean run(IAction action)
    {
        if (this.selection instanceof IStructuredSelection) 
        {
            Object[] os = ((IStructuredSelection) this.selection).toArray();
            // The selection must hold at least three elements in this order: the parent container
            // at index 0, the descriptor at index 1 and the current function description at index
            // 2.
            IWebActionDescriptor descriptor = (IWebActionDescriptor) os[1];
            Container container = (Container) os[0];
            IWebActionFuncDesc desc = (IWebActionFuncDesc) os[2];
            ChangePropertyActionBuilderDialog dialog = new ChangePropertyActionBuilderDialog(
                    container, 
                    descriptor.getDialogURL(DIALOG_XML), 
                    desc, 
                    ReportOption.getOption().getShowJetObjTip(),
                    this.actionStatus, 
                    this.provider, 
                    this.lcStatus);
            dialog.show();
            // The descriptor receives the dialog's function description whether OK or Cancel was
            // chosen; the return value tells the caller which.
            descriptor.setActionFuncDesc(dialog.getFuncDesc());
            return dialog.isOK();
        } 
        else 
        {
            return false;
        }
    }
    
	public void setDataProvider(IDataOwnerProvider paramProvider) 
    {
        this.provider = paramProvider;
    }
    
    public void setLCStatus(boolean lcStatus)
    {
        this.lcStatus = lcStatus;
    }

    public void setIsReceiveMessageStutas(int actionStatus)
	{
		this.actionStatus = actionStatus;
	}
}
