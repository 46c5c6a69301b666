/*
 * Describes a reusable style: a set of named properties plus metadata such as its target class,
 * group, attachment side and growth direction. apply copies each property that this style shares
 * by name with a target object into one atomic property action and registers that action with the
 * caller's DoPropertyAction. Unit-number properties are written as a difference from the target's
 * current unit value, and all other properties are copied as their string form.
 */
package com.mirevo.designer.reportinfo.styleinfo;

import com.mirevo.designer.convert.editor.AtomicPropertyDoActionImpl;
import com.mirevo.designer.convert.editor.DoPropertyAction;

import java.util.Enumeration;
import java.util.Hashtable;

import jet.controls.JetBoolean;
import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.JetString;
import jet.controls.JetUnitNumber;

public class Style extends JetObject {
    public static final int FIXED = 0;
    public static final int INCREASABLE = 1;

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int LEFT = 2;
    public static final int RIGHT = 3;

    /**
     * Version reported by the file reader and set through setJetCVer; zero means it was never set,
     * and apply then uses the current unit format.
     */
    int version = 0;

    public JetString styleClassType = new JetString(this, "styleClassType");
    public JetEnumeration styleStatues = new JetEnumeration(this, "styleStatues");

    public JetString styleTitle = new JetString(this, "styleTitle");
    public JetString description = new JetString(this, "description");
    public JetStyleStringList styleGroupName = new JetStyleStringList(this, "styleGroupName");

    public JetString attachedObj = new JetString(this, "attachedObj");
    public JetEnumeration attachedDir = new JetEnumeration(this, "attachedBorder");
    public JetEnumeration incOrient = new JetEnumeration(this, "IncreaseOrientation");
    public JetUnitNumber interval = new JetUnitNumber(this, "increaseInterval");

    public JetBoolean lineSwap = new JetBoolean(this, "lineSwap", false);
    public JetBoolean canDup = new JetBoolean(this, "canDup", true);

    public Style() {
        super();

        // Each enumeration's integer values match the FIXED/INCREASABLE, VERTICAL/HORIZONTAL and
        // TOP..RIGHT constants above; the defaults are Increasable, Horizontal and Top, with an
        // interval of 10.
        styleStatues.add("Fixed", new Integer(0));
        styleStatues.add("Increasable", new Integer(1));
        styleStatues.set(new Integer(1));

        incOrient.add("Vertical", new Integer(0));
        incOrient.add("Horizontal", new Integer(1));
        incOrient.set(new Integer(1));

        attachedDir.add("Top", new Integer(0));
        attachedDir.add("Bottom", new Integer(1));
        attachedDir.add("Left", new Integer(2));
        attachedDir.add("Right", new Integer(3));
        attachedDir.set(new Integer(0));

        interval.set(10);
    }

    public String getPrefix() {
        return "style";
    }

    public void afterInit() {
        // Fills the title only when none was loaded, taking the instance name of the template
        // object if there is one.
        if (styleTitle.get() == null || styleTitle.get().length() == 0) {
            JetObject t;
            if ((t = getTemplate()) != null)
                styleTitle.set(t.getInstName());
        }
    }

    public AtomicPropertyDoActionImpl apply(DoPropertyAction action, JetObject obj) {
        Hashtable table = getProperties();
        JetProperty prop;

        AtomicPropertyDoActionImpl ret = new AtomicPropertyDoActionImpl(obj);
        Hashtable table1 = obj.getProperties();
        String name;

        for (Enumeration enum1 = table.keys(); enum1.hasMoreElements();) {
            name = (String) enum1.nextElement();
            prop = (JetProperty) table.get(name);

            // Properties the target does not have are skipped, so a style can carry entries that
            // apply only to some classes.
            if (table1.get(name) != null) {
                JetProperty prop1 = obj.nameToProperty(name);

                if (prop1 instanceof JetUnitNumber) {
                    // older style files store units on a 0..65535 scale
                    if (version <= 65540 && version != 0) {
                        // Example: a stored 65535 becomes round(65535 * 5760.0 / 65535) = 5760,
                        // and a target currently at 1000 then gets 4760. Integer.parseInt throws
                        // on a non-integer value, which ends the whole apply.
                        int result = (int) Math.round(Integer.parseInt(prop.toString()) * 5760.0 / 0xffff)
                                - ((JetUnitNumber) prop1).getUnit();

                        ret.addProperty(name, "" + result);
                    } else {
                        // Parses the stored text through a throwaway JetUnitNumber so that its own
                        // unit format is read, then writes the difference from the target's
                        // current unit.
                        JetUnitNumber p = new JetUnitNumber(null, "");

                        p.setUnitValue(prop.toString());

                        int result = p.getUnit() - ((JetUnitNumber) prop1).getUnit();

                        ret.addProperty(name, "" + result);
                    }
                } else {
                    ret.addProperty(name, prop.toString());
                }
            }
        }

        // An action with no properties is neither registered nor returned, so callers take null to
        // mean nothing was applied.
        if (ret.getPropertiesName().size() > 0) {
            action.addAtomicAction(ret);
            return ret;
        } else
            return null;
    }

    public void setJetCVer(int ver) {
        this.version = ver;
    }

    public int getJetCVer() {
        return this.version;
    }
}
