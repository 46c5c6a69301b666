// Stand-in for the report engine's catalog class UniverseFileException; the engine is not part of this project.
package jet.universe.exception;

public class UniverseFileException extends Exception {

    public UniverseFileException() {
    }

    public UniverseFileException(String message) {
        super(message);
    }
}
