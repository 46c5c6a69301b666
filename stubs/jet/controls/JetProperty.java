// Stand-in for the report engine's report-object property model; the engine is not part of this project.
package jet.controls;

import java.util.Vector;

import jet.convert.PropInfo;
import jet.util.Propertiable;

public class JetProperty extends JetObject implements Propertiable, PropInfo {
    public static final int DEFAULT_EDITOR = 0;
    public static final int CHOICE_EDITOR = 1;
    public static final int COMBO_EDITOR = 2;

    protected JetObject owner;
    protected String name;
    protected Object value;
    private int editorType = DEFAULT_EDITOR;
    /** 0 read only, 3 hidden; a property can be edited unless it is set otherwise. */
    private int editFlag = 1;
    private int propType;
    private Object changeByObject;
    private String changeByObjectName;
    private Object changeByBL;
    private String changeByBLName;

    public JetProperty() {
    }

    public JetProperty(JetObject owner, String name) {
        this.owner = owner;
        this.name = name;
        if (owner != null)
            owner.addProperty(this);
    }

    public String getName() {
        return name;
    }

    public JetObject getOwner() {
        return owner;
    }

    /** The object that has this property. */
    public JetObject getParent() {
        return owner;
    }

    public Object getObject() {
        return value;
    }

    public void setObject(Object value) {
        this.value = value;
    }

    public Object getNormalObject() {
        return value;
    }

    public Object getValue() {
        return value;
    }

    public void set(String s) {
        value = s;
    }

    public void setUnitValue(String s) {
        set(s);
    }

    public String toUnitString() {
        return value == null ? "" : value.toString();
    }

    public String getInspValue() {
        return toUnitString();
    }

    public int getEditorType() {
        return editorType;
    }

    public void setEditorType(int editorType) {
        this.editorType = editorType;
    }

    public int getEditFlag() {
        return editFlag;
    }

    public void setEditFlag(int editFlag) {
        this.editFlag = editFlag;
    }

    public int getPropType() {
        return propType;
    }

    public Vector getPropertyChoice() {
        return new Vector();
    }

    public boolean isChangeByOther() {
        return changeByObject != null;
    }

    public boolean canChangeByOthers() {
        return true;
    }

    public Object getChangeByObject() {
        return changeByObject;
    }

    public void setChangeByObject(Object changeByObject) {
        this.changeByObject = changeByObject;
    }

    public String getChangeByObjectName() {
        return changeByObjectName;
    }

    public boolean isChangeByBL() {
        return changeByBL != null;
    }

    public Object getChangeByBL() {
        return changeByBL;
    }

    public String getChangeByBLName() {
        return changeByBLName;
    }

    public void setChangeByBL(Object changeByBL) {
        this.changeByBL = changeByBL;
    }

    public void setValue(String s) {
        set(s);
    }

    public String toString() {
        return toUnitString();
    }
}
