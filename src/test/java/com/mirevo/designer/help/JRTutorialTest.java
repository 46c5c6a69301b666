package com.mirevo.designer.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import jet.util.JHelp;

import org.junit.Test;

import com.mirevo.designer.util.JDesgResource;

public class JRTutorialTest {
    @Test
    public void opensTheTutorialLinkAndExitsWithItsFrame() {
        System.setProperty("reporthome", "reporthome");
        assertEquals(Integer.parseInt(JDesgResource.getHelpLinkId("Help_menu_Tutorial")), JRTutorial.tutorialLinkId);
        int before = JHelp.getHelpFrame().getWindowListeners().length;
        JRTutorial.main(new String[0]);
        assertTrue(JHelp.getHelpFrame().getWindowListeners().length > before);
    }
}
