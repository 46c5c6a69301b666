package guitools.swing.component.menu;

/**
 * Constants shared by the tool bar buttons and their painters.
 */
public interface ToolBarButtonConstants {
}
