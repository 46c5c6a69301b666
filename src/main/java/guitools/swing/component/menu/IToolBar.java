package guitools.swing.component.menu;

/**
 * Marks a container that holds tool bar buttons, so that they are painted in the tool bar style.
 */
public interface IToolBar {
}
