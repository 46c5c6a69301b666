package com.mirevo.designer.ui.naming;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.util.JDesgResource;

public class NameFactoryTest {
    @Test
    public void aNewReportWithoutADialogTakesTheFirstDefaultNameAndANameGivenWins() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.start();
            INameManager blank = NameFactory.getInstance().getNameManager(NameFactory.REPORT);
            String name = blank.getName();
            // No report set is open, so the first number is free.
            assertEquals(JDesgResource.getMessage("DefaultReportName") + "1", name);
            assertEquals(name, blank.getName());
            assertEquals(name, blank.getReportSetName());

            INameManager asked = NameFactory.getInstance().getNameManager(NameFactory.REPORTSET);
            asked.setName("Sales");
            assertEquals("Sales", asked.getReportSetName());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
