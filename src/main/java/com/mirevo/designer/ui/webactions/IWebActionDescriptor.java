package com.mirevo.designer.ui.webactions;

import com.mirevo.designer.ui.IObjectActionDelegate;

import java.net.URL;

/**
 * Describes a web action contributed by a plug-in: its name, the delegate that runs it and the
 * folder that holds its dialogs.
 */
public interface IWebActionDescriptor {

    public String getName();

    public String getDescription();

    /**
     * The delegate that runs the action.
     */
    public IObjectActionDelegate getIObjectActionDelegate();

    /**
     * Sets the folder that holds the dialog layouts of this action.
     */
    public void setDialogURL(String dialogURL);

    /**
     * @param name file name of a dialog layout
     * @return the URL of the layout in the dialogs folder, or null when none can be made
     */
    public URL getDialogURL(String name);

    /**
     * The function the action calls, as built by its builder dialog.
     */
    public IWebActionFuncDesc getActionFuncDesc();

    public void setActionFuncDesc(IWebActionFuncDesc funcDesc);
}
