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

    public ActionManager(int undoLimit, int redoLimit) {
        this.undoLimit = undoLimit;
        this.redoLimit = redoLimit;
    }

    /** Runs the actions in order; returns all their results. */
    public Vector doAction(Vector actions) {
        Vector results = new Vector();
        for (int i = 0; i < actions.size(); i++) {
            Action action = (Action) actions.get(i);
            results.addAll(action.doAction());
            push(undoStack, action, undoLimit);
        }
        redoStack.clear();
        return results;
    }

    /** Runs one action; returns its results. */
    public Vector doAction(Action action) {
        Vector one = new Vector(1);
        one.add(action);
        return doAction(one);
    }

    /** Builds and runs each builder in turn, so a later builder sees what an earlier one did. */
    public Vector doSerialActions(Vector builders) {
        Vector results = new Vector();
        for (int i = 0; i < builders.size(); i++) {
            Vector one = new Vector(1);
            one.add(((ActionBuilder) builders.get(i)).build());
            results.addAll(doAction(one));
        }
        return results;
    }

    public Object doCreatingAction(Action action) {
        Vector results = doAction(action);
        return results.isEmpty() ? null : results.get(0);
    }

    /** Runs the action at once and adds it to the given list. */
    public void appendAction(Vector actions, Action action) {
        doAction(action);
        actions.add(action);
    }

    public void undoAction() {
        if (canUndo()) {
            Action action = (Action) undoStack.remove(undoStack.size() - 1);
            action.undoAction();
            push(redoStack, action, redoLimit);
        }
    }

    public void redoAction() {
        if (canRedo()) {
            Action action = (Action) redoStack.remove(redoStack.size() - 1);
            action.doAction();
            push(undoStack, action, undoLimit);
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

    private static void push(Vector stack, Action action, int limit) {
        stack.add(action);
        while (stack.size() > limit) {
            stack.remove(0);
        }
    }
}
