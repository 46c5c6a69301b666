// Stand-in for the report engine's catalog exception CannotFindEntity; the engine is not part of this project.
package jet.universe.exception;

public class CannotFindEntity extends Exception {

    public CannotFindEntity() {
    }

    public CannotFindEntity(String message) {
        super(message);
    }
}
