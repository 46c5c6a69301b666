// Stand-in for the report engine's style sheet manager; the engine is not part of this project.
package jet.css;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

import org.w3c.dom.css.CSSStyleSheet;

import com.mirevo.dom.css.JCSSRuleFactory;
import com.mirevo.dom.css.JCSSStyleSheet;

public class CssStyleSheetManager {

	public static CSSStyleSheetValidator createJCSSValidatorInstance() {
		return new CSSStyleSheetValidator();
	}

	/** The style sheet read from the file. */
	public CSSStyleSheet getCSSStyleSheet(File file) throws IOException {
		return JCSSRuleFactory.createCSSStyleSheet(new FileReader(file));
	}

	public CSSStyleSheet getCSSStyleSheet(Reader reader) throws IOException {
		return JCSSRuleFactory.createCSSStyleSheet(reader);
	}

	private static final CssStyleSheetManager manager = new CssStyleSheetManager();

	public static CssStyleSheetManager getCSSStyleSheetManager() {
		return manager;
	}

	public JCSSStyleSheet getCanUsedStyleSheet(Reader reader) throws IOException {
		return JCSSRuleFactory.createCSSStyleSheet(reader);
	}

	/** Sheets are read anew each time, so there is nothing to refresh. */
	public void refreshCSSStyleSheet(File file) {
	}
}
