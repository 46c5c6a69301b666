// Stand-in for the report engine's action manager with undo and redo stacks; the engine is not part of this project.
package jet.reportLogic.service;

import java.util.Vector;

import jet.reportLogic.action.Action;
import jet.reportLogic.builder.ActionBuilder;

public class ActionManager {
    private final int undoLimit;
    private final int redoLimit;
    private final Vector undoStack = new Vector();
    private final Vector redoStack = new Vector();
    private Vector appendList;
    private Vector appendStep;

    public ActionManager(int undoLimit, int redoLimit) {
        this.undoLimit = undoLimit;
        this.redoLimit = redoLimit;
    }

    /** Runs the actions in order as one undo step; returns all their results. */
    public Vector doAction(Vector actions) {
        Vector results = new Vector();
        for (int i = 0; i < actions.size(); i++) {
            results.addAll(((Action) actions.get(i)).doAction());
        }
        record(new Vector(actions));
        return results;
    }

    /** Runs one action; returns its results. */
    public Vector doAction(Action action) {
        Vector one = new Vector(1);
        one.add(action);
        return doAction(one);
    }

    /** Builds and runs each builder in turn, so a later builder sees what an earlier one did; all is one undo step. */
    public Vector doSerialActions(Vector builders) {
        Vector step = new Vector();
        Vector results = new Vector();
        for (int i = 0; i < builders.size(); i++) {
            Action action = ((ActionBuilder) builders.get(i)).build();
            results.addAll(action.doAction());
            step.add(action);
        }
        record(step);
        return results;
    }

    public Object doCreatingAction(Action action) {
        Vector results = doAction(action);
        return results.isEmpty() ? null : results.get(0);
    }

    /** Runs the action at once and adds it to the given list; the actions of one list are one undo step. */
    public void appendAction(Vector actions, Action action) {
        action.doAction();
        if (actions != appendList || undoStack.isEmpty() || undoStack.lastElement() != appendStep) {
            appendList = actions;
            appendStep = new Vector();
            push(undoStack, appendStep, undoLimit);
        }
        appendStep.add(action);
        actions.add(action);
        redoStack.clear();
    }

    /** Takes back the last step, its actions in reverse order. */
    public void undoAction() {
        if (canUndo()) {
            Vector step = (Vector) undoStack.remove(undoStack.size() - 1);
            for (int i = step.size() - 1; i >= 0; i--) {
                ((Action) step.get(i)).undoAction();
            }
            push(redoStack, step, redoLimit);
        }
    }

    public void redoAction() {
        if (canRedo()) {
            Vector step = (Vector) redoStack.remove(redoStack.size() - 1);
            for (int i = 0; i < step.size(); i++) {
                ((Action) step.get(i)).doAction();
            }
            push(undoStack, step, undoLimit);
        }
    }

    public boolean canUndo() {
        return !undoStack.isEmpty();
    }

    public boolean canRedo() {
        return !redoStack.isEmpty();
    }

    public void clearStack() {
        undoStack.clear();
        redoStack.clear();
    }

    private void record(Vector step) {
        if (!step.isEmpty()) {
            push(undoStack, step, undoLimit);
        }
        redoStack.clear();
    }

    private static void push(Vector stack, Vector step, int limit) {
        stack.add(step);
        while (stack.size() > limit) {
            stack.remove(0);
        }
    }
}
