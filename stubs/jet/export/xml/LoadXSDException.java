// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.xml;

public class LoadXSDException extends Exception {

	public LoadXSDException() {
	}

	public LoadXSDException(String message) {
		super(message);
	}
}
