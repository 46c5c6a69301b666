// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.css;

import java.io.File;
import java.io.Reader;

import org.w3c.dom.css.CSSStyleSheet;

import com.mirevo.dom.css.JCSSStyleSheet;

public class CssStyleSheetManager {

	public static CSSStyleSheetValidator createJCSSValidatorInstance() {
		return null;
	}

	public CSSStyleSheet getCSSStyleSheet(File file) {
		return null;
	}

	public CSSStyleSheet getCSSStyleSheet(Reader reader) {
		return null;
	}

	private static final CssStyleSheetManager manager = new CssStyleSheetManager();

	public static CssStyleSheetManager getCSSStyleSheetManager() {
		return manager;
	}

	public JCSSStyleSheet getCanUsedStyleSheet(Reader reader) {
		return null;
	}

	public void refreshCSSStyleSheet(File file) {
	}
}
