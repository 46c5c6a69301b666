// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

public class JetPropertyGroup implements java.io.Serializable {
    private String name;
    private Vector properties = new Vector();

    public JetPropertyGroup(String name) {
        this.name = name;
    }

    public JetPropertyGroup(String name, Vector properties) {
        this.name = name;
        if (properties != null)
            this.properties = properties;
    }

    public String getName() {
        return name;
    }

    public Vector getProperties() {
        return properties;
    }

    public void addProperty(JetProperty prop) {
        if (!properties.contains(prop))
            properties.addElement(prop);
    }

    public void removeProperty(JetProperty prop) {
        properties.removeElement(prop);
    }

    boolean contains(String propName) {
        for (int i = 0; i < properties.size(); i++)
            if (propName.equals(((JetProperty) properties.elementAt(i)).getName()))
                return true;
        return false;
    }

    void remove(String propName) {
        for (int i = properties.size() - 1; i >= 0; i--)
            if (propName.equals(((JetProperty) properties.elementAt(i)).getName()))
                properties.removeElementAt(i);
    }
}
