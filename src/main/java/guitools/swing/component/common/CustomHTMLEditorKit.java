package guitools.swing.component.common;

import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * An HTML editor kit whose documents are CustomHTMLDocuments.
 */
public class CustomHTMLEditorKit extends HTMLEditorKit {

	private static final long serialVersionUID = 1L;

	public Document createDefaultDocument() {
		StyleSheet styles = getStyleSheet();
		// A fresh sheet is layered on the kit's own, so styles added to one document do not reach
		// the kit's other documents.
		StyleSheet ss = new StyleSheet();
		ss.addStyleSheet(styles);
		CustomHTMLDocument doc = new CustomHTMLDocument(ss);
		doc.setParser(getParser());
		// This is the same load priority and token threshold that HTMLEditorKit gives its own
		// documents.
		doc.setAsynchronousLoadPriority(4);
		doc.setTokenThreshold(100);
		return doc;
	}
}
