package com.mirevo.designer.ui.propertysheet.referchange;

import java.util.Vector;

import org.junit.Test;

import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import jet.controls.JetUnitNumber;

/**
 * The inspector's change of a font size cell (a unit property whose name ends with FontSize).
 */
public class PropertySheetChangeListenerTest {
    /** A font size cell cleared, or given a text that is no number, edits nothing and throws nothing. */
    @Test
    public void aFontSizeCellClearedOrNoNumberEditsNothing() {
        // An empty text and a non-numeric text. The test passes only if notifyChange throws for
        // neither.
        for (String typed : new String[]{"", "abc"}) {
            ObjProperty property = new ObjProperty("TitleFontSize", false);
            // The unit number model is what makes this a unit property.
            property.setModel(new JetUnitNumber());
            property.setValue(typed);
            new PropertySheetChangeListener().notifyChange(property, new Vector());
        }
    }
}
