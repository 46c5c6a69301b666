// Stand-in for the report engine's undoable edit action; the engine is not part of this project.
package jet.reportLogic.action;

import java.util.Vector;

/**
 * One built edit: doAction carries it out and returns the objects it made or changed.
 */
public interface Action {
    Vector doAction();

    void undoAction();
}
