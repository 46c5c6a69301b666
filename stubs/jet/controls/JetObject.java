// Stand-in for the report engine's base object of the report model; the engine is not part of this project.
package jet.controls;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.util.HashVector;
import jet.util.PropertySetable;

public class JetObject implements PropertySetable, JetContainable, java.io.Serializable {
    private JetContainable parent;
    private Hashtable properties = new Hashtable();
    private Vector propertyNames = new Vector();
    private HashVector propertyGroups = new HashVector();
    private Vector referencers = new Vector();
    private String instName;
    private JetObject template;

    public JetObject() {
    }

    /** The kind of the object, as its menu and labels name it: its class name without the engine's "JetRpt". */
    public String getPrefix() {
        return getClass().getName().substring(getClass().getName().lastIndexOf('.') + 1).replaceFirst("^JetRpt", "");
    }

    public String getInstancePrefix() {
        return getPrefix();
    }

    public JetContainable getParent() {
        return parent;
    }

    public void setParent(JetContainable parent) {
        this.parent = parent;
    }

    private Vector children = new Vector();

    /** The objects added to this one. */
    public Vector getChildren() {
        return children;
    }

    public JetObject add(JetObject obj) {
        return add(obj, -1);
    }

    /**
     * Adds the object at that position; each object of its part that has no instance name, or one
     * that another object of the tree has, is given one as the report's naming does: its prefix
     * and the first number no object of the tree has with it.
     */
    public JetObject add(JetObject obj, int pos) {
        if (pos < 0 || pos > children.size())
            children.addElement(obj);
        else
            children.insertElementAt(obj, pos);
        obj.setParent(this);
        JetObject root = getRoot(this);
        Hashtable taken = new Hashtable();
        root.names(taken, obj);
        obj.rename(root, taken);
        return obj;
    }

    /** Puts the instance names of the objects below the root of this tree, but for that part of it, into taken. */
    private void names(Hashtable taken, JetObject part) {
        if (this == part)
            return;
        if (instName != null && parent instanceof JetObject)
            taken.put(instName, this);
        for (int i = 0; i < getChildren().size(); i++)
            if (getChildren().elementAt(i) instanceof JetObject)
                ((JetObject) getChildren().elementAt(i)).names(taken, part);
    }

    /** Names this object and those below it that have no name or a name taken before them. */
    private void rename(JetObject root, Hashtable taken) {
        if (instName == null || taken.containsKey(instName)) {
            int n = 1;
            while (taken.containsKey(getPrefix() + n) || root.nameToObject(getPrefix() + n) != null)
                n++;
            instName = getPrefix() + n;
        }
        taken.put(instName, this);
        for (int i = 0; i < getChildren().size(); i++)
            if (getChildren().elementAt(i) instanceof JetObject)
                ((JetObject) getChildren().elementAt(i)).rename(root, taken);
    }

    public JetObject remove(JetObject obj) {
        children.removeElement(obj);
        if (obj.getParent() == this)
            obj.setParent(null);
        return obj;
    }

    public void broadcast(JetObject obj, int type) {
    }

    public int getIndexInChildren() {
        return parent == null ? -1 : parent.getChildren().indexOf(this);
    }

    void addProperty(JetProperty prop) {
        if (prop.getName() == null)
            return;
        if (!properties.containsKey(prop.getName()))
            propertyNames.addElement(prop.getName());
        properties.put(prop.getName(), prop);
    }

    public void add(JetProperty prop) {
        addProperty(prop);
    }

    /** Removes the property of that name. */
    public void remove(String name) {
        if (name == null || properties.remove(name) == null)
            return;
        propertyNames.removeElement(name);
        for (int i = 0; i < propertyGroups.size(); i++)
            ((JetPropertyGroup) propertyGroups.get(propertyGroups.elementAt(i))).remove(name);
    }

    public Hashtable getProperties() {
        return properties;
    }

    public Vector getPropertiesName() {
        return propertyNames;
    }

    public String[] getPropNames() {
        return (String[]) propertyNames.toArray(new String[propertyNames.size()]);
    }

    public JetProperty nameToProperty(String name) {
        return name == null ? null : (JetProperty) properties.get(name);
    }

    public JetProperty getPropertyValue(String name) {
        return nameToProperty(name);
    }

    public JetProperty getPropertyByName(String name) {
        return nameToProperty(name);
    }

    public HashVector getPropertyGroups() {
        return propertyGroups;
    }

    public JetPropertyGroup getPropertyGroup(String group) {
        return (JetPropertyGroup) propertyGroups.get(group);
    }

    public void addPropertyGroup(String group) {
        if (propertyGroups.get(group) == null)
            propertyGroups.put(group, new JetPropertyGroup(group));
    }

    public void removePropertyGroup(String group) {
        propertyGroups.remove(group);
    }

    public void addPropertyToGroup(String name, String group) {
        JetProperty prop = nameToProperty(name);
        addPropertyGroup(group);
        if (prop != null)
            getPropertyGroup(group).addProperty(prop);
    }

    public void removePropertyFromGroup(String group, String name) {
        JetPropertyGroup g = getPropertyGroup(group);
        if (g != null)
            g.remove(name);
    }

    public String getGroupNamebyPropName(String name) {
        for (int i = 0; i < propertyGroups.size(); i++) {
            JetPropertyGroup g = (JetPropertyGroup) propertyGroups.get(propertyGroups.elementAt(i));
            if (g.contains(name))
                return g.getName();
        }
        return null;
    }

    /**
     * The property groups by name, each a copy holding its properties; an object without groups
     * has a "General" group of its properties, but for its position and size (X, Y, Width,
     * Height) in a "Geometry" group.
     */
    public Vector getEditableProperties() {
        HashVector groups = new HashVector();
        for (int i = 0; i < propertyGroups.size(); i++) {
            JetPropertyGroup g = (JetPropertyGroup) propertyGroups.get(propertyGroups.elementAt(i));
            groups.put(g.getName(), new JetPropertyGroup(g.getName(), new Vector(g.getProperties())));
        }
        if (groups.isEmpty()) {
            Vector all = new Vector();
            Vector geometry = new Vector();
            for (int i = 0; i < propertyNames.size(); i++) {
                Object name = propertyNames.elementAt(i);
                (GEOMETRY.contains(name) ? geometry : all).addElement(properties.get(name));
            }
            groups.put("General", new JetPropertyGroup("General", all));
            if (!geometry.isEmpty())
                groups.put("Geometry", new JetPropertyGroup("Geometry", geometry));
        }
        return groups;
    }

    private static final java.util.List GEOMETRY = java.util.Arrays.asList("X", "Y", "Width", "Height");

    public JetObject getTemplate() {
        return template;
    }

    public void setTemplate(JetObject template) {
        this.template = template;
    }

    public void addReferencer(JetObject obj) {
        if (obj != null && !referencers.contains(obj))
            referencers.addElement(obj);
    }

    public Vector getRefObjects() {
        return referencers;
    }

    public String getInstName() {
        return instName;
    }

    public void setInstName(String instName) {
        this.instName = instName;
    }

    /** Sets the instance name as it is, without the naming system. */
    public void setInstNameDirectly(String instName) {
        this.instName = instName;
    }

    public String getInstNameDirectly() {
        return instName;
    }

    /** The names of the ancestors and this object, joined by dots. */
    public String getQualifyName() {
        String name = getInstName();
        if (parent instanceof JetObject) {
            String p = ((JetObject) parent).getQualifyName();
            if (p != null)
                return name == null ? p : p + "." + name;
        }
        return name;
    }

    /** Finds the object of that instance name in this object's tree. */
    public JetObject nameToObject(String name) {
        if (name == null)
            return null;
        if (name.equals(getInstName()))
            return this;
        Vector children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (children.elementAt(i) instanceof JetObject) {
                JetObject found = ((JetObject) children.elementAt(i)).nameToObject(name);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    public boolean canBeBrowse() {
        return true;
    }

    public void createNamingSystem() {
    }

    public JetObject dup() {
        JetObject copy;
        try {
            copy = (JetObject) getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        copyProperties(copy, this);
        copy.template = template;
        return copy;
    }

    /** A copy of this object and of its children. */
    public JetObject deepDup() {
        JetObject copy = dup();
        if (copy instanceof JetContainable) {
            Vector children = getChildren();
            for (int i = 0; i < children.size(); i++)
                if (children.elementAt(i) instanceof JetObject)
                    ((JetContainable) copy).add(((JetObject) children.elementAt(i)).deepDup());
        }
        return copy;
    }

    /** Takes this object out of its parent. */
    public void delete() {
        beforeRemoved();
        if (parent != null)
            parent.remove(this);
    }

    public void fullDestory() {
        Vector children = getChildren();
        for (int i = children.size() - 1; i >= 0; i--)
            if (children.elementAt(i) instanceof JetObject)
                ((JetObject) children.elementAt(i)).fullDestory();
    }

    public void beforeRemoved() {
    }

    public void afterInit() {
    }

    public static void afterNewTree(JetObject root) {
    }

    public static JetObject getRoot(JetObject obj) {
        JetObject cur = obj;
        while (cur != null && cur.getParent() instanceof JetObject)
            cur = (JetObject) cur.getParent();
        return cur;
    }

    /** The nearest ancestor of obj that is an instance of cls. */
    public static JetObject getAncestor(JetObject obj, Class cls) {
        JetContainable cur = obj == null ? null : obj.getParent();
        while (cur instanceof JetObject) {
            if (cls.isInstance(cur))
                return (JetObject) cur;
            cur = ((JetObject) cur).getParent();
        }
        return null;
    }

    /** The first descendant of obj that is an instance of cls. */
    public static JetObject getDescendant(JetObject obj, Class cls) {
        Vector children = obj.getChildren();
        for (int i = 0; i < children.size(); i++) {
            if (!(children.elementAt(i) instanceof JetObject))
                continue;
            JetObject child = (JetObject) children.elementAt(i);
            JetObject found = cls.isInstance(child) ? child : getDescendant(child, cls);
            if (found != null)
                return found;
        }
        return null;
    }

    /** Copies the values of the properties that both objects have by name. */
    public static void copyProperties(JetObject to, JetObject from) {
        if (to == null || from == null)
            return;
        for (Enumeration e = from.getProperties().elements(); e.hasMoreElements();) {
            JetProperty src = (JetProperty) e.nextElement();
            JetProperty dst = to.nameToProperty(src.getName());
            if (dst != null && dst != src)
                dst.setObject(src.getObject());
        }
    }
}
