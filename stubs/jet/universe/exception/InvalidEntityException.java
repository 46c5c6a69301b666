// Stand-in for the report engine's catalog exception InvalidEntityException; the engine is not part of this project.
package jet.universe.exception;

public class InvalidEntityException extends Exception {

    public InvalidEntityException() {
    }

    public InvalidEntityException(String message) {
        super(message);
    }
}
