/*
 * Contract for the help system. setHelp records a key, optionally with a reference, and
 * displayHelp shows it later. In JDesignerHelp, the stored LINK constant chooses how the page is
 * opened.
 */
package com.mirevo.designer.help;

import java.awt.Container;

public interface IHelpSystem {
    public static final int LINK_INT = 0;
    public static final int LINK_REF = 1;
	public static final int LINK_MANUALWEB = 2;

    public boolean isInstallHelp();

    public void setHelpType(int type);

    public void setHelp(String reference);

    public int getHelp();

    public void setHelp(String reference, String key);

    public void displayHelp();
    
    public void setParent(Container parent);
}
