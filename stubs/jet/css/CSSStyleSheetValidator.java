// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.css;

import org.w3c.dom.css.CSSStyleSheet;

import com.mirevo.dom.css.JCSSStyleSheet;

public class CSSStyleSheetValidator {

	public void setValidateErrorHandler(JCSSValidatorErrorHandler handler) {
	}

	public JCSSStyleSheet validate(CSSStyleSheet styleSheet) {
		return null;
	}
}
