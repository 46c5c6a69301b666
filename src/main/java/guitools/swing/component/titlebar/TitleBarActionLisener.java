package guitools.swing.component.titlebar;

/**
 * Callbacks from a bar to its container. CustomTitleBoxPanel answers each with a full relayout.
 */
public interface TitleBarActionLisener {
    /**
     * <p>
     * Close a TitleBar.
     * </p>
     * 
     * @param titleBar The TitleBar.
     */
    public void dispose(CustomTitleBar titleBar);

    /**
     * <p>
     * Expand a TitleBar.
     * </p>
     * 
     * @param titleBar The TitleBar.
     */
    public void expand(CustomTitleBar titleBar);

    /**
     * <p>
     * Fold a TitleBar.
     * </p>
     * 
     * @param titleBar The TitleBar.
     */
    public void collapse(CustomTitleBar titleBar);
}
