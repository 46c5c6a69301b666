package com.mirevo.designer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assume;
import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Runs the start that JReport.main goes on with after its licence check, and checks that the main
 * window comes up with the menus of the shipped MainMenu layout. Needs a display (xvfb-run in CI).
 */
public class DesignerStartTest {
    @Test
    public void theMainWindowComesUpWithTheMainMenu() throws Exception {
        // Assume skips the test rather than failing it when there is no display, since the main
        // frame cannot be shown headless.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.start();

            JFrame frame = MFIManager.getInstance().getMainFrame();
            assertTrue(frame.isVisible());
            JMenuBar bar = frame.getJMenuBar();
            assertNotNull(bar);
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < bar.getMenuCount(); i++)
                shown.add(bar.getMenu(i).getText());
            // The comparison is position by position, so the bar must hold exactly the layout's
            // menus and in the Menulist's order.
            assertArrayEquals(layoutMenus().toArray(), shown.toArray());
        } finally {
            // Runs even when an assertion fails, so the next test does not find this window still
            // open.
            DesignerRun.closeAll();
        }
    }

    /** The names of the menus that the layout's menu list puts on the bar, in order. */
    private static List<String> layoutMenus() throws Exception {
        InputStream in = DesignerStartTest.class.getResourceAsStream("/com/mirevo/designer/resources/layouts/MainMenu.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        in.close();
        Element bar = (Element) doc.getElementsByTagName("MenuBar").item(0);
        // getChildNodes also returns whitespace text nodes, which the name check below skips.
        NodeList list = ((Element) doc.getElementsByTagName("Menulist").item(0)).getChildNodes();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getLength(); i++) {
            if (!"Menu".equals(list.item(i).getNodeName()))
                continue;
            String id = ((Element) list.item(i)).getAttribute("idref");
            // An idref that matches no Menu id in the MenuBar adds nothing. One that matches
            // several Menus adds each of their names.
            NodeList menus = bar.getElementsByTagName("Menu");
            for (int j = 0; j < menus.getLength(); j++)
                if (id.equals(((Element) menus.item(j)).getAttribute("id")))
                    names.add(((Element) menus.item(j)).getAttribute("name"));
        }
        return names;
    }
}
