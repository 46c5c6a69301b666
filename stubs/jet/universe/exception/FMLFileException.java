// Stand-in for the report engine's catalog exception FMLFileException; the engine is not part of this project.
package jet.universe.exception;

public class FMLFileException extends Exception {

    public FMLFileException() {
    }

    public FMLFileException(String message) {
        super(message);
    }
}
