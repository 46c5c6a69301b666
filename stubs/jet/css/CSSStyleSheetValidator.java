// Stand-in for the report engine's style sheet validator; the engine is not part of this project.
package jet.css;

import org.w3c.dom.css.CSSStyleSheet;

import com.mirevo.dom.css.JCSSStyleSheet;

public class CSSStyleSheetValidator {

	public void setValidateErrorHandler(JCSSValidatorErrorHandler handler) {
	}

	/**
	 * The sheet as the manager read it. Which properties the engine supports is the engine's to
	 * know, so none is reported to the handler.
	 */
	public JCSSStyleSheet validate(CSSStyleSheet styleSheet) {
		return (JCSSStyleSheet) styleSheet;
	}
}
