package guitools.swing.component.common;

import javax.swing.JCheckBox;

/**
 * A check box whose text wraps at word boundaries when the box is narrower than the text; the
 * text is shown as HTML for that.
 */
public class JWordWarpCheckBox extends JCheckBox {

	private static final long serialVersionUID = 1L;

	public JWordWarpCheckBox() {
		super();
	}

	public JWordWarpCheckBox(String text) {
		super();
		setText(text);
	}

	public void setText(String text) {
		// Text that already starts with <html> is passed unchanged.
		if (text != null && !text.startsWith("<html>")) {
			// & is escaped first so the & of &lt; is not escaped again: "a<b" becomes
			// "<html>a&lt;b</html>".
			text = "<html>" + text.replace("&", "&amp;").replace("<", "&lt;") + "</html>";
		}
		super.setText(text);
	}
}
