// Stand-in for the report engine's catalog exception CannotFindQuery; the engine is not part of this project.
package jet.universe.exception;

public class CannotFindQuery extends Exception {

    public CannotFindQuery() {
    }

    public CannotFindQuery(String message) {
        super(message);
    }
}
