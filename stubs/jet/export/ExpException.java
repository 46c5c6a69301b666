// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export;

public class ExpException extends Exception {

	public ExpException() {
	}

	public ExpException(String message) {
		super(message);
	}
}
