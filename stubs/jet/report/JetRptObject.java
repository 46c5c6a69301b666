// Stand-in for the report engine's report object model; the engine is not part of this project.
package jet.report;

import java.io.*;
import java.util.*;

import jet.controls.*;

public class JetRptObject extends JetObject {
    /** The one its saved objects were written with before its prefix moved to JetObject, so they still load. */
    private static final long serialVersionUID = 8235382679701960618L;
    public JetColumnName blColumnName = new JetColumnName(this, "BlColumnName");
    public JetString displayName = new JetString(this, "DisplayName");
    public JetNumber index = new JetNumber(this, "Index");
    public JetString sourceName = new JetString(this, "SourceName");
    public JetString styleName = new JetString(this, "StyleName");
    public JetString universeName = new JetString(this, "UniverseName");
    private String rptObjectDisplayName;
    private transient Object universe;

    /** The children that are instances of cls, in order. */
    protected Vector childrenOf(Class cls) {
        Vector v = new Vector();
        Vector children = getChildren();
        for (int i = 0; i < children.size(); i++)
            if (cls.isInstance(children.elementAt(i)))
                v.addElement(children.elementAt(i));
        return v;
    }

    /** The first child that is an instance of cls and, when name is not null, has that instance name. */
    protected JetObject childOf(Class cls, String name) {
        Vector v = childrenOf(cls);
        for (int i = 0; i < v.size(); i++) {
            JetObject o = (JetObject) v.elementAt(i);
            if (name == null || name.equals(o.getInstName()))
                return o;
        }
        return null;
    }

    public void beforeSave() {
    }

    public void clearMem() {
    }

    /** A copy of this object and all it holds, names included, outside any parent. */
    public JetObject deepDupWithName() {
        JetContainable parent = getParent();
        setParent(null);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(this);
            out.close();
            return (JetObject) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            setParent(parent);
        }
    }

    public String getDataSourceName() {
        return null;
    }

    public String getDisplayName() {
        return displayName.get();
    }

    public int getIndex() {
        return 0;
    }

    /** The name set for showing the object, else its display name. */
    public String getRptObjectDisplayName() {
        return rptObjectDisplayName != null ? rptObjectDisplayName : displayName.get();
    }

    public jet.universe.JetUUniverse getUniverse() {
        return (jet.universe.JetUUniverse) universe;
    }

    public void setDisplayName(String arg0) {
        displayName.set(arg0);
    }

    public void setRptObjectDisplayName(String arg0) {
        this.rptObjectDisplayName = arg0;
    }

    public void setUniverse(Object arg0) {
        this.universe = arg0;
    }
}
