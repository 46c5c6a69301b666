// Stand-in for the report engine's catalog exception BLDupleNameException; the engine is not part of this project.
package jet.universe.businesslogic;

public class BLDupleNameException extends Exception {

    public BLDupleNameException() {
    }

    public BLDupleNameException(String message) {
        super(message);
    }
}
