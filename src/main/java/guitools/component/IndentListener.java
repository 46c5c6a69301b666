package guitools.component;

/**
 * Three groups of prepare, drag and overDrag callbacks, each returning a boolean; overDragLIndent
 * alone takes both x and y.
 */
public interface IndentListener {
	//*****Guideline on Paragraph*****
	boolean prepareFLIndent(int x);
	boolean dragFLIndent(int x);
	boolean overDragFLIndent(int y);
	boolean prepareLIndent(int x);
	boolean dragLIndent(int x);
	boolean overDragLIndent(int x, int y);
	boolean prepareRIndent(int x);
	boolean dragRIndent(int x);
	boolean overDragRIndent(int x);
}
