// Stand-in for the report engine's export engine; the engine is not part of this project.
package jet.export.print;

public class NoSuchPrintAttributeException extends Exception {

	public NoSuchPrintAttributeException() {
	}

	public NoSuchPrintAttributeException(String message) {
		super(message);
	}
}
