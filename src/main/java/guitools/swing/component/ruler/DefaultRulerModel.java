/*
 * Plain IRulerModel storing the ruler length, the two end margins, the hidden header size, a
 * margin-visibility flag and three indents as mutable ints. Setters store values unchecked and
 * send no notification.
 */
package guitools.swing.component.ruler;

public class DefaultRulerModel implements IRulerModel {
	private int maximum=100;
	private int topLeftMargin,bottomRightMargin;
	/**
	 * Visibility flag set through showMargin, which IRulerModel does not declare.
	 */
	private boolean marginVisible = false;
	private int invisibleHeaderSize = 0;
	private int firstLineIndent = 0;
	private int leftIndent = 0;
	private int rightIndent = 0;
	/**
	 * Length 100 with zero margins and zero hidden header.
	 */
	public DefaultRulerModel() {
		this(100);
	}
	public DefaultRulerModel(int max) {
		this(max,0,0,0);
	}
	/**
	 * Indents stay zero, because no constructor sets them.
	 */
	public DefaultRulerModel(int max,int topLeft,int bottomRight, int invisibleHeaderSize) {
		this.maximum = max;
		this.topLeftMargin = topLeft;
		this.bottomRightMargin = bottomRight;
		this.invisibleHeaderSize = invisibleHeaderSize;
	}
	public void setInvisibleHeaderSize(int size){
		this.invisibleHeaderSize = size;
	}
	public int getInvisibleHeaderSize() {
		return invisibleHeaderSize;
	}
	public void showMargin(boolean visible){
		marginVisible = visible;
	}
	public boolean isShowMargin(){
		return marginVisible;
	}
	public void setBottomRightMargin(int margin) {
		this.bottomRightMargin = margin;
	}

	public int getBottomRightMargin() {
		return this.bottomRightMargin;
	}

	public void setTopLeftMargin(int margin) {
		this.topLeftMargin = margin;
	}

	public int getTopLeftMargin() {
		return this.topLeftMargin;
	}
	public int getMaximum() {
		return maximum;
	}
	public void setMaximum(int max) {
		this.maximum = max;
	}
	
	public void setFirstLineIndent(int indent) {
		this.firstLineIndent = indent;
	}
	public void setLeftIndent(int indent) {
		this.leftIndent = indent;
	}
	public void setRightIndent(int indent) {
		this.rightIndent = indent;
	}
	
	public int getFirstLineIndent() {
		return this.firstLineIndent;
	}
	public int getLeftIndent() {
		return this.leftIndent;
	}
	public int getRightIndent() {
		return this.rightIndent;
	}
}
