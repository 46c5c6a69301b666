// Stand-in for the report engine's catalog exception LoadJavaFormulaException; the engine is not part of this project.
package jet.universe.exception;

public class LoadJavaFormulaException extends Exception {

    public LoadJavaFormulaException() {
    }

    public LoadJavaFormulaException(String message) {
        super(message);
    }
}
