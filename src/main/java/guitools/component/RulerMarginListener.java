/*
 * Callbacks for dragging the four margins from a ruler: each margin has a prepare, a drag and an
 * over call that take a position and return a boolean.
 */
package guitools.component;

public interface RulerMarginListener {

	boolean prepareDragTopMargin(int pos);

	boolean dragTopMargin(int pos);

	boolean overDragTopMargin(int pos);

	boolean prepareDragLeftMargin(int pos);

	boolean dragLeftMargin(int pos);

	boolean overDragLeftMargin(int pos);

	boolean prepareDragBottomMargin(int pos);

	boolean dragBottomMargin(int pos);

	boolean overDragBottomMargin(int pos);

	boolean prepareDragRightMargin(int pos);

	boolean dragRightMargin(int pos);

	boolean overDragRightMargin(int pos);
}
