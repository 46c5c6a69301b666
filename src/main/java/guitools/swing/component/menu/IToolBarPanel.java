package guitools.swing.component.menu;

/**
 * Marks a panel that holds tool bars, so that it is painted in the tool bar style.
 */
public interface IToolBarPanel {
}
