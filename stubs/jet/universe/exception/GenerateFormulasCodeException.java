// Stand-in for the report engine's catalog exception GenerateFormulasCodeException; the engine is not part of this project.
package jet.universe.exception;

public class GenerateFormulasCodeException extends Exception {

    public GenerateFormulasCodeException() {
    }

    public GenerateFormulasCodeException(String message) {
        super(message);
    }
}
