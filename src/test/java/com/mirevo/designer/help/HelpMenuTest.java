package com.mirevo.designer.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jet.util.JHelp;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.util.JDesgResource;

public class HelpMenuTest {
    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // With no browser to run, the designer hands each help link to the help browser.
        System.setProperty("BrowserCmd", "no-such-browser");
        DesignerRun.start();
    }

    @AfterClass
    public static void close() {
        System.clearProperty("BrowserCmd");
        DesignerRun.closeAll();
    }

    @Test
    public void eachHelpItemShowsItsLink() throws Exception {
        String[][] items = {{"getStart", "help_MenuItem"}, {"tutorial", "tutorial_MenuItem"},
            {"openTutorial", "tutorial_MenuItem"}, {"userGuide", "guide_MenuItem"},
            {"userReference", "reference_MenuItem"}, {"sanFrancGuide", "sanfrancisco_MenuItem"}};
        for (String[] item : items) {
            JHelp.getHelpFrame().setTitle("");
            DesignerRun.click(item[0]);
            assertEquals(item[0], JDesgResource.getHelpLinkId(item[1]), JHelp.getHelpFrame().getTitle());
            assertTrue(JHelp.getHelpFrame().isShowing());
        }
    }

    @Test(timeout = 30000)
    public void aboutOpensItsDialog() throws Exception {
        DesignerRun.clickLater("aboutJReport");
        final JDialog about = DesignerRun.dialog("AboutDesignerDialog");
        SwingUtilities.invokeAndWait(about::dispose);
    }
}
