/*
 * Text field that also carries strike-out and underline flags; the code here only stores and
 * returns them and draws neither effect.
 */
package guitools.swing.component.common;

import javax.swing.JTextField;

public class JLabelEditor extends JTextField {

	private static final long serialVersionUID = 528642322186190835L;

	private boolean strikeOut = false;

	private boolean underLine = false;

	public void setStrikeOut(boolean strikeOut) {
		this.strikeOut = strikeOut;
	}

	public void setUnderLine(boolean underLine) {
		this.underLine = underLine;
	}

	public boolean isStrikeOut() {
		return strikeOut;
	}

	public boolean isUnderLine() {
		return underLine;
	}

}
