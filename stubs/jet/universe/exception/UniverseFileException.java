// Stand-in for the report engine's catalog exception UniverseFileException; the engine is not part of this project.
package jet.universe.exception;

public class UniverseFileException extends Exception {

    public UniverseFileException() {
    }

    public UniverseFileException(String message) {
        super(message);
    }
}
