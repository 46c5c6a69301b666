// Stand-in for the report engine's catalog exception RefResourceException; the engine is not part of this project.
package jet.universe;

public class RefResourceException extends Exception {

    public RefResourceException() {
    }

    public RefResourceException(String message) {
        super(message);
    }
}
