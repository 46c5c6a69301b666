// Stand-in for the report engine's catalog exception UDSDriverFormatException; the engine is not part of this project.
package jet.universe.dsdriver;

public class UDSDriverFormatException extends Exception {

    public UDSDriverFormatException() {
    }

    public UDSDriverFormatException(String message) {
        super(message);
    }
}
