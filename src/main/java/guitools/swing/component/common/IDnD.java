package guitools.swing.component.common;

/**
 * Marks a component that takes part in drag and drop between the designer's lists and trees.
 */
public interface IDnD {
}
