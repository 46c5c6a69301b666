// Stand-in for the report engine's catalog class JetUDBTreeNode; the engine is not part of this project.
package jet.universe;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;

// A catalog file is the Java serialization of its nodes: each node writes its property values,
// its parent and children and the other fields of the catalog classes (property objects are made
// again by the no-argument constructor; transient fields are left out).
public class JetUDBTreeNode extends JetObject implements Externalizable {

    public JetString name = new JetString(this, "name");
    private boolean modified;
    private Vector hierDataSources = new Vector();
    private Vector queries = new Vector();
    private Vector parameters = new Vector();

    public boolean IsModified() {
        return modified;
    }

    public boolean IsQueryNameOK(String value, StringBuffer reason) {
        JetUDatabase database = getDatabase();
        return database == null || database.isNameFree(value, database.getQueriables(), reason);
    }

    public static JetUDBTreeNode findNodeByName(Vector nodes, String value) {
        for (int i = 0; i < nodes.size(); i++) {
            Object o = nodes.elementAt(i);
            if (o instanceof JetUDBTreeNode && value != null && value.equals(((JetUDBTreeNode) o).getResourceName())) {
                return (JetUDBTreeNode) o;
            }
        }
        return null;
    }

    public static JetUDBTreeNode findNodeByName(Vector arg0, String arg1, String arg2) {
        return null;
    }

    /** The connection this node belongs to. */
    public JetUConnection getConnection() {
        if (this instanceof JetUConnection) {
            return (JetUConnection) this;
        }
        JetObject node = getAncestor(this, JetUConnection.class);
        return node == null && getDatabase() != null ? getDatabase().getConnection() : (JetUConnection) node;
    }

    public JetUDatabase getDatabase() {
        Object node = this;
        while (node instanceof JetObject) {
            if (node instanceof JetUDatabase) {
                return (JetUDatabase) node;
            }
            node = ((JetObject) node).getParent();
        }
        return null;
    }

    public JetUDatabase getDatabase(String value) {
        return getUniverse() == null ? null : getUniverse().getDatabase(value);
    }

    public JetUHierDataSource getHierDataSourceByResourceName(String value) {
        return (JetUHierDataSource) findNodeByName(getHierDataSources(), value);
    }

    public Vector getHierDataSources() {
        return hierDataSources;
    }

    public JetUQueriable getQueriableByResourceName(String value) {
        JetUDatabase database = getDatabase();
        return database == null ? null : (JetUQueriable) findNodeByName(database.getQueriables(), value);
    }

    public Vector getQueries() {
        return queries;
    }

    public Vector getParameters() {
        return parameters;
    }

    public String getResourceName() {
        return name.get();
    }

    public JetUSummary getSummaryByResourceName(String value) {
        JetUDatabase database = getDatabase();
        return database == null ? null : (JetUSummary) findNodeByName(database.getSummaries(), value);
    }

    public JetUUniverse getUniverse() {
        Object node = this;
        while (node instanceof JetObject) {
            if (node instanceof JetUUniverse) {
                return (JetUUniverse) node;
            }
            node = ((JetObject) node).getParent();
        }
        return null;
    }

    public boolean isEqual(JetUDBTreeNode arg0) {
        return false;
    }

    public boolean isSimilar(JetUDBTreeNode arg0) {
        return false;
    }

    public boolean removeParameter(JetUParameter value) {
        return drop(getParameters(), value);
    }

    public void removeQuery(String value) {
        drop(getQueries(), findNodeByName(getQueries(), value));
    }

    /** Marks the catalog as changed: it then needs saving. */
    void changed() {
        if (getUniverse() != null) {
            getUniverse().setModified(true);
        }
    }

    /** Marks the catalog as changed when a value set differs from the one it replaces. */
    void changed(Object was, Object value) {
        if (!java.util.Objects.equals(was, value)) {
            changed();
        }
    }

    boolean drop(Vector list, Object node) {
        boolean removed = list.removeElement(node);
        if (removed) {
            changed();
        }
        return removed;
    }

    public void setModified(boolean value) {
        this.modified = value;
    }

    public void setResourceName(String value) {
        name.set(value);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        Hashtable values = new Hashtable();
        for (Enumeration e = getProperties().elements(); e.hasMoreElements();) {
            JetProperty property = (JetProperty) e.nextElement();
            if (property.getObject() instanceof Serializable) {
                values.put(property.getName(), property.getObject());
            }
        }
        out.writeObject(values);
        out.writeObject(getParent() instanceof Serializable ? getParent() : null);
        out.writeObject(new Vector(getChildren()));
        try {
            for (Class c = getClass(); c != JetObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isKept(field)) {
                        field.setAccessible(true);
                        Object value = field.get(this);
                        out.writeObject(value instanceof Serializable ? value : null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        Hashtable values = (Hashtable) in.readObject();
        for (Enumeration e = values.keys(); e.hasMoreElements();) {
            Object key = e.nextElement();
            JetProperty property = nameToProperty((String) key);
            if (property != null) {
                property.setObject(values.get(key));
            }
        }
        setParent((JetContainable) in.readObject());
        getChildren().addAll((Vector) in.readObject());
        try {
            for (Class c = getClass(); c != JetObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (isKept(field)) {
                        field.setAccessible(true);
                        field.set(this, in.readObject());
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new IOException(e);
        }
    }

    private static boolean isKept(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !JetProperty.class.isAssignableFrom(field.getType());
    }
}
