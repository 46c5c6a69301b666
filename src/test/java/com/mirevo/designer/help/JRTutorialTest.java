package com.mirevo.designer.help;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;

import jet.util.JHelp;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.util.JDesgResource;

public class JRTutorialTest {
    @Test
    public void handsTheTutorialLinkIdToTheHelp() {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // A report home is set before main runs, and the property stays set after the test.
        System.setProperty("reporthome", "reporthome");
        JRTutorial.main(new String[0]);
        assertEquals(Integer.parseInt(JDesgResource.getHelpLinkId("Help_menu_Tutorial")), JHelp.getLastLink());
    }
}
