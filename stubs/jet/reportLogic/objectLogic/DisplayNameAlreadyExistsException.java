// Stand-in for the report engine's exception for a display name already in use; the engine is not part of this project.
package jet.reportLogic.objectLogic;

public class DisplayNameAlreadyExistsException extends RuntimeException {
    public DisplayNameAlreadyExistsException(String message) {
        super(message);
    }
}
