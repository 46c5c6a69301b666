// Stand-in for the report engine's action builder base; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Vector;

import jet.reportLogic.action.Action;

/**
 * Keeps the arguments of one edit; build makes the action that applies them. A subclass that
 * changes the model overrides apply.
 */
public abstract class ActionBuilder {
    protected final Object[] args;

    private Action action;

    protected ActionBuilder(Object... args) {
        this.args = args;
    }

    public Object[] getArguments() {
        return args;
    }

    public Action build() {
        action = new Action() {
            public Vector doAction() {
                return apply();
            }

            public void undoAction() {
            }
        };
        return action;
    }

    public Action getAction() {
        return action;
    }

    /**
     * Applies the edit; returns the objects it made or changed. The base changes nothing.
     */
    protected Vector apply() {
        return new Vector();
    }
}
