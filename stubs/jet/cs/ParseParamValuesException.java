// Stand-in for the report engine's report server client utilities; the engine is not part of this project.
package jet.cs;

public class ParseParamValuesException extends Exception {

	public ParseParamValuesException() {
	}

	public ParseParamValuesException(String message) {
		super(message);
	}
}
