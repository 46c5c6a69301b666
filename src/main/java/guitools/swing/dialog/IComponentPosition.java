package guitools.swing.dialog;

/**
 * UI component must implements this interface for arranging its position.
 */
public interface IComponentPosition {
    /**
     * Called when a component must rearrange the layout of its owner.
     */
    public void setPositon();
}
