// Stand-in for the report engine's catalog class JetUResourceEntity; the engine is not part of this project.
package jet.universe;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import jet.connect.DbColDesc;
import jet.controls.JetNumber;
import jet.controls.JetObject;
import jet.controls.JetProperty;

public class JetUResourceEntity extends JetUDBTreeNode {

    public JetNumber displaywidth = new JetNumber(this, "displaywidth");
    private String tableName;

    public boolean IsTypeSupported() {
        return false;
    }

    /** A copy of this entity, out of any parent: its settings, and lists holding what its lists hold. */
    public JetUResourceEntity cloneEntity() {
        JetUResourceEntity made = createNew();
        try {
            for (Class c = getClass(); c != JetObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    field.setAccessible(true);
                    if (!Modifier.isStatic(field.getModifiers()) && !Modifier.isTransient(field.getModifiers())
                            && field.get(this) instanceof Collection) {
                        Collection list = (Collection) field.get(this).getClass().getDeclaredConstructor().newInstance();
                        list.addAll((Collection) field.get(this));
                        field.set(made, list);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return made;
    }

    /**
     * A new object of this one's class with its settings (its property values and the values it
     * keeps) but none of the objects it holds: its lists start empty.
     */
    public JetUResourceEntity createNew() {
        try {
            JetUResourceEntity made = getClass().getDeclaredConstructor().newInstance();
            JetObject.copyProperties(made, this);
            for (Class c = getClass(); c != JetObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers)
                            && !JetProperty.class.isAssignableFrom(field.getType()) && !Collection.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        field.set(made, field.get(this));
                    }
                }
            }
            return made;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public DbColDesc getColDesc() {
        return null;
    }

    public String getDesc() {
        return null;
    }

    public String getFullName() {
        return null;
    }

    public String getResourceNameInUpperCase() {
        return getResourceName() == null ? null : getResourceName().toUpperCase();
    }

    public String getResourceNameString() {
        return null;
    }

    public String getTableName() {
        return tableName;
    }

    public boolean isEqual(JetUResourceEntity arg0) {
        return false;
    }

    public void setTableName(String value) {
        changed(tableName, value);
        this.tableName = value;
    }
}
