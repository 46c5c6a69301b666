// Stand-in for the report engine's action builder base; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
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

    /**
     * Sets each named property of the object that it has to the given value; a value given as
     * text is read by the property as its set(String) reads it.
     */
    protected static void setProperties(JetObject obj, Hashtable values) {
        for (Enumeration names = values.keys(); names.hasMoreElements();) {
            Object name = names.nextElement();
            JetProperty prop = obj.getPropertyByName(name.toString());
            if (prop != null) {
                Object value = values.get(name);
                if (value instanceof String)
                    prop.set((String) value);
                else
                    prop.setObject(value);
            }
        }
    }

    /**
     * Adds the object, or each object of a list, to the parent when the parent holds children;
     * returns the objects added.
     */
    protected static Vector insert(Object parent, Object child) {
        Vector done = new Vector();
        if (parent instanceof JetContainable) {
            List children = child instanceof List ? (List) child : Collections.singletonList(child);
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i) instanceof JetObject) {
                    done.add(((JetContainable) parent).add((JetObject) children.get(i)));
                }
            }
        }
        return done;
    }

    /**
     * Takes the object, or each object of a list, out of its parent; returns the objects removed.
     */
    protected static Vector remove(Object obj) {
        Vector done = new Vector();
        List objects = obj instanceof List ? (List) obj : Collections.singletonList(obj);
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JetObject) {
                JetObject one = (JetObject) objects.get(i);
                if (one.getParent() != null) {
                    one.getParent().remove(one);
                    done.add(one);
                }
            }
        }
        return done;
    }
}
