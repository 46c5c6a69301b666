/*
 * Abstract AWT container that defines index-based operations for a row of tabs: inserting,
 * removing and selecting tabs, setting their enabled state and captions, and counting them.
 */
package guitools.component;

import java.awt.Container;

public abstract class TabTitleBox extends Container {
    public abstract void insertTab(String caption, int index);
    public abstract void removeTab(int index);
    public abstract void setCurrentTab(int index);
    public abstract void setTabEnabled(int index, boolean enable);
    public abstract void setTabCaption(int index, String caption);
    
    public abstract boolean isTabEnabled(int index);
    public abstract String getTabCaption(int index);
    public abstract int numberOfTabs();
}
