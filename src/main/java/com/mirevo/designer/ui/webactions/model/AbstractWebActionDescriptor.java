package com.mirevo.designer.ui.webactions.model;

import com.mirevo.designer.ui.IObjectActionDelegate;
import com.mirevo.designer.ui.webactions.IWebActionDescriptor;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Base of the web action descriptors; a subclass sets actionDelegate in its constructor.
 */
public abstract class AbstractWebActionDescriptor implements IWebActionDescriptor {

    protected IObjectActionDelegate actionDelegate = null;
    protected IWebActionFuncDesc actionFuncDesc = null;
    /**
     * A folder path in the file system; getDialogURL makes a file URL from it.
     */
    protected String dialogURL = null;

    public IObjectActionDelegate getIObjectActionDelegate() {
        return actionDelegate;
    }

    public void setDialogURL(String dialogURL) {
        this.dialogURL = dialogURL;
    }

    public URL getDialogURL(String name) {
        // Without a folder no URL is made.
        if (dialogURL == null)
            return null;
        try {
            // The name is resolved inside the folder; toURI makes a relative folder absolute
            // against the working directory.
            return new File(dialogURL, name).toURI().toURL();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public IWebActionFuncDesc getActionFuncDesc() {
        return actionFuncDesc;
    }

    public void setActionFuncDesc(IWebActionFuncDesc funcDesc) {
        this.actionFuncDesc = funcDesc;
    }
}
