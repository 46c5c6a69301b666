// Stand-in for the report engine's object logic; the engine is not part of this project.
package jet.reportLogic.objectLogic;

public class DisplayNameAlreadyExistsException extends Exception {
    public DisplayNameAlreadyExistsException(Object arg0) {
        super();
    }
}
