/*
 * Chooses which docking toolbar UI to build from a version number, through one lazily created
 * shared factory instance.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.ToolBarContainer;

import javax.swing.JFrame;

public class DockingToolBarUIFactory {
	
	private static DockingToolBarUIFactory instance = null;
	
	/**
	 * The first call creates the instance and later calls return the same one.
	 */
	public static DockingToolBarUIFactory factory() {
		if (instance == null) {
			instance = new DockingToolBarUIFactory();
		}
		return instance;
	}

    public DockingToolBarUI getDockingToolBarUI(final int version, final JFrame parentFrame, final ToolBarContainer tbarPanel, final CustomToolBar toolBar) {
        // Version 2 gets the Windows XP variant; 1, 3 and every other value get the base
        // DockingToolBarUI.
        switch (version) {
            case 1 :
            case 3 :
                return new DockingToolBarUI(parentFrame, tbarPanel, toolBar);
            case 2 :
            	return new WindowsXPDockingToolBarUI(parentFrame, tbarPanel, toolBar);
        }
        return new DockingToolBarUI(parentFrame, tbarPanel, toolBar);
    }
}
