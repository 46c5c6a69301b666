// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

public class JRUnSupportedSpecialTypeException extends Exception {
    public JRUnSupportedSpecialTypeException() {
    }

    public JRUnSupportedSpecialTypeException(String message) {
        super(message);
    }
}
