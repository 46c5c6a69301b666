// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.css;

public class JCSSException extends Exception {

	public JCSSException() {
	}

	public JCSSException(String message) {
		super(message);
	}
}
