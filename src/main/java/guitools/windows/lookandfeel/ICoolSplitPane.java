/*
 * Has implementers report an int type, with two named constants for 1 and 2.
 */
package guitools.windows.lookandfeel;

public interface ICoolSplitPane {
	public int LEFTORTOP = 1;
	public int RIGHTORBOTTOM = 2;

	public int getSplitPaneType();
}
