package guitools.swing.component.common;

import java.util.Vector;

import javax.swing.text.BadLocationException;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * An HTML document that keeps the element specs read into it, in order, in vecData, so that a
 * caller can measure the text before it is laid out. Removing the whole content clears them.
 */
public class CustomHTMLDocument extends HTMLDocument {

	private static final long serialVersionUID = 1L;

	public Vector vecData = new Vector();

	public CustomHTMLDocument() {
		super();
	}

	public CustomHTMLDocument(StyleSheet styles) {
		super(styles);
	}

	protected void create(ElementSpec[] data) {
		// create replaces the whole content, so the specs of earlier content are dropped first.
		vecData.clear();
		keep(data);
		super.create(data);
	}

	protected void insert(int offset, ElementSpec[] data) throws BadLocationException {
		keep(data);
		super.insert(offset, data);
	}

	public void remove(int offs, int len) throws BadLocationException {
		// Only removing everything clears the specs; a partial removal keeps them all.
		if (offs == 0 && len == getLength()) {
			vecData.clear();
		}
		super.remove(offs, len);
	}

	private void keep(ElementSpec[] data) {
		for (int i = 0; i < data.length; i++) {
			// Specs from later inserts are appended after the earlier ones.
			vecData.add(data[i]);
		}
	}
}
