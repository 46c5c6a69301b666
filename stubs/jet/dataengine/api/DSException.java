// Stand-in for the report engine's data engine; the engine is not part of this project.
package jet.dataengine.api;

public class DSException extends Exception {

	public DSException() {
	}

	public DSException(String message) {
		super(message);
	}
}
