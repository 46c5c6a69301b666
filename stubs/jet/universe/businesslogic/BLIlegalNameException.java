// Stand-in for the report engine's catalog exception BLIlegalNameException; the engine is not part of this project.
package jet.universe.businesslogic;

public class BLIlegalNameException extends Exception {

    public BLIlegalNameException() {
    }

    public BLIlegalNameException(String message) {
        super(message);
    }
}
