/*
 * Data behind a ruler: its length, start and end margins, hidden header size, and first-line, left
 * and right indents, each as a plain int getter and setter.
 */
package guitools.swing.component.ruler;

public interface IRulerModel {
	public int getMaximum();
	public void setMaximum(int max);
	public void setTopLeftMargin(int margin);
	public int getTopLeftMargin();
	public void setBottomRightMargin(int margin);
	public int getBottomRightMargin();
	public void setInvisibleHeaderSize(int size);
	public int getInvisibleHeaderSize();
	 
	public int getFirstLineIndent();
	public int getLeftIndent();
	public int getRightIndent();
	public void setFirstLineIndent(int indent);
	public void setLeftIndent(int indent);
	public void setRightIndent(int indent);
}
