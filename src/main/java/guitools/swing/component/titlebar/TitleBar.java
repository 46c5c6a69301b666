package guitools.swing.component.titlebar;

import java.awt.Component;

/**
 * Contract for a collapsible, named bar wrapping one child component.
 */
public interface TitleBar {
    /**
     * <p>
     * Gets the name of the TitleBar.
     * </p>
     */
    public String getName();

    /**
     * <p>
     * Sets the height of the container of the child component.
     * </p>
     * 
     * @param memoryHight
     */
    public void setMemoryHeight(int memoryHight);

    /**
     * <p>
     * Gets the height of the container the child component.
     * </p>
     * 
     * @return
     */
    public int getMemoryHeight();

    /**
     * <p>
     * Sets Preferred High.
     * </p>
     * 
     * @param preferredHigh
     */
    public void setPreferredHeight(int preferredHigh);

    /**
     * <p>
     * Gets the style of the TitleBar.
     * </p>
     * 
     * @return
     */
    public int getStyle();

    /**
     * <p>
     * Sets the style of the TitleBar.
     * </p>
     * 
     * @param style
     */
    public void setStyle(int style);

    /**
     * <p>
     * Sets the TitleBar is expanded or not.
     * </p>
     * 
     * @param isExpand
     */
    public void setIsExpand(boolean isExpand);

    /**
     * <p>
     * Gets the property 'isExpand'.
     * </p>
     * 
     * @return
     */
    public boolean getIsExpand();

    /**
     * <p>
     * Sets the TitleBar visible.
     * </p>
     * 
     * @param visible
     */
    public void setVisible(boolean visible);

    /**
     * <p>
     * Gets the visibility of the TitleBar.
     * </p>
     * 
     * @return
     */
    public boolean getVisible();

    /**
     * <p>
     * Gets the child component of the TitleBar.
     * </p>
     * 
     * @return
     */
    public Component getChildComp();

    /**
     * <p>
     * Sets the child component of the TitleBar.
     * </p>
     * 
     * @param childComp
     */
    public void setChildComp(Component childComp);

    /**
     * When true, the bar is restricted to floating.
     */
    public void setOnlyFloat(boolean _onlyFloat);

    /**
     * When true, the bar's floating window must stay on top.
     */
    public void setOnlyOnTop(boolean _onlyOnTop);
}
