package com.mirevo.designer.ui.propertysheet.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import guitools.toolkit.Unit;
import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptTextField;

/**
 * The inspector's check of a Height typed for a band, on a new blank (vertical) report.
 */
public class PositionVerifyTest {
    /**
     * This sets a unit property given in inches, converted to the designer's own unit.
     */
    private static void set(JetObject obj, String name, double inches) {
        ((JetUnitNumber) obj.getPropertyValue(name)).setUnitValue(Unit.convertInchToUnit(inches));
    }

    /** A band holding a label 1 inch high at 2 inches down keeps 3 inches when a smaller Height is typed. */
    @Test(timeout = 60000)
    public void aBandKeepsTheHeightOfTheLabelItHolds() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // The designer is closed in finally, so a failed assertion does not leave it open for the
        // next test.
        try {
            DesignerRun.startOnBlankReportSet(Files.createTempDirectory("height").toFile());
            JetRptDetailPanel band = new JetRptDetailPanel();
            set(band, "Height", 4);
            JetRptTextField label = new JetRptTextField();
            set(label, "Y", 2);
            set(label, "Height", 1);
            band.add(label);
            ObjProperty height = new ObjProperty("Height", false);
            height.setGroupName("Geometry");
            // A StringBuffer is used because verify may rewrite the typed text in place, and the
            // assertion reads it back.
            StringBuffer typed = new StringBuffer("0.5");

            // The label's bottom is 2 + 1 = 3 inches, so the typed 0.5 is replaced by 3 inches in
            // the report's unit and fraction.
            assertTrue(new PositionVerify().verify(height, new Vector(Arrays.asList(band)), typed));
            assertEquals(JetUnitNumber.getUnit(Unit.convertInchToUnit(2) + Unit.convertInchToUnit(1),
                    ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()), typed.toString());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
