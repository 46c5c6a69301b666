// Stand-in for the report engine's catalog exception CannotFindFrmlRefFld; the engine is not part of this project.
package jet.universe.exception;

public class CannotFindFrmlRefFld extends Exception {

    public CannotFindFrmlRefFld() {
    }

    public CannotFindFrmlRefFld(String message) {
        super(message);
    }
}
