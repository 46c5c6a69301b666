// Stand-in for the report engine's action builder base; the engine is not part of this project.
package jet.reportLogic.builder;

import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.report.JetRptDBField;
import jet.report.JetRptField;
import jet.report.JetRptParameterField;
import jet.reportLogic.action.Action;
import jet.reportLogic.objectInfo.DisplayFieldInfo;

/**
 * Keeps the arguments of one edit; build makes the action that applies them. A subclass that
 * changes the model overrides apply. The action keeps the state of the report objects it reaches
 * from its arguments (their places, children and property values) before and after it ran:
 * undo puts back the one before, and doing it again puts back the one after.
 */
public abstract class ActionBuilder {
    /** The designer's default field size, in the internal unit. */
    protected static final int FIELD_WIDTH = 6000;
    protected static final int FIELD_HEIGHT = 1037;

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
            private Vector done;
            private Map before;
            private Map after;

            public Vector doAction() {
                if (after != null) {
                    restore(after);
                    return new Vector(done);
                }
                before = state(args);
                done = apply();
                after = state(new Object[] {args, done});
                return done;
            }

            public void undoAction() {
                if (before != null)
                    restore(before);
            }
        };
        return action;
    }

    /**
     * The state of each object of the trees that the given objects (or those in the given lists,
     * arrays and tables) belong to: its parent, its children and its property values.
     */
    private static Map state(Object[] objects) {
        Map state = new IdentityHashMap();
        for (int i = 0; i < objects.length; i++)
            collect(objects[i], state);
        return state;
    }

    private static void collect(Object obj, Map state) {
        if (obj instanceof Object[]) {
            for (int i = 0; i < ((Object[]) obj).length; i++)
                collect(((Object[]) obj)[i], state);
        } else if (obj instanceof Collection) {
            for (Iterator i = ((Collection) obj).iterator(); i.hasNext();)
                collect(i.next(), state);
        } else if (obj instanceof Map) {
            collect(((Map) obj).values(), state);
        } else if (obj instanceof JetObject) {
            keep(JetObject.getRoot((JetObject) obj), state);
        }
    }

    private static void keep(JetObject obj, Map state) {
        if (obj == null || state.containsKey(obj))
            return;
        Hashtable values = new Hashtable();
        for (Enumeration props = obj.getProperties().elements(); props.hasMoreElements();) {
            JetProperty prop = (JetProperty) props.nextElement();
            if (prop.getObject() != null)
                values.put(prop, prop.getObject());
        }
        Vector children = new Vector(obj.getChildren());
        state.put(obj, new Object[] {obj.getParent(), children, values});
        for (int i = 0; i < children.size(); i++)
            if (children.get(i) instanceof JetObject)
                keep((JetObject) children.get(i), state);
    }

    private static void restore(Map state) {
        for (Iterator i = state.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            JetObject obj = (JetObject) entry.getKey();
            Object[] kept = (Object[]) entry.getValue();
            obj.setParent((JetContainable) kept[0]);
            obj.getChildren().clear();
            obj.getChildren().addAll((Vector) kept[1]);
            Hashtable values = (Hashtable) kept[2];
            for (Enumeration props = obj.getProperties().elements(); props.hasMoreElements();) {
                JetProperty prop = (JetProperty) props.nextElement();
                prop.setObject(values.get(prop));
            }
        }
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

    /** A parameter field (field type 45) of the info's parameter, or else a DB field of its column. */
    protected static JetRptField dataField(DisplayFieldInfo info) {
        JetRptField field = info.getFieldType() == 45 ? new JetRptParameterField() : new JetRptDBField();
        (field instanceof JetRptParameterField ? field.param : field.columnName).set(info.getFieldName());
        return field;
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
