package guitools.swing.component.dnd;

import java.awt.Component;
import java.awt.Point;

/**
 * Follows a drag from one component to another: its start, its way over the targets and the
 * drop of the source item on the target item.
 */
public interface DragAndDropListener {

	public void dragStart(Component source, Point pos);

	public void dragEnter(Component target, Point pos);

	public void dragOver(Component target, Point pos);

	public void dragExit(Component target);

	public void drop(Component target, Point pos, String source, String targetItem);
}
