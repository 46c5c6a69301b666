package com.mirevo.designer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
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

import com.mirevo.designer.options.ReportOption;

import jet.ReportEnv;
import jet.udo.UDOManager;
import jet.util.JHelp;

/**
 * Runs the start that JReport.main goes on with after its licence check, and checks that the main
 * window comes up with the menus of the shipped MainMenu layout. Needs a display (xvfb-run in CI).
 */
public class DesignerStartTest {
    @Test
    public void theMainWindowComesUpWithTheMainMenu() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        File home = Files.createTempDirectory("reporthome").toFile();
        for (String name : new String[] {"bin/report.ini", "lib/udo.ini", "template/template.xml", "Hyperlink.txt"}) {
            File to = new File(home, name);
            to.getParentFile().mkdirs();
            Files.copy(new File("reporthome", name).toPath(), to.toPath());
        }
        new File(home, "help").mkdir();
        ReportEnv.checkEnv(home.getPath());
        // The welcome page is a modal dialog; the user's "don't show" choice keeps it away.
        ReportOption.getOption().setShowWelcomePage(false);
        ReportOption.getOption().setHelpMessage(false);
        try {
            assertTrue(JReport.checkReportIni());
            JReport.checkTemporaryPath();
            UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
            JReport.createBoundFile();
            JReport.makeBoundHash();
            JHelp.initHelp();
            new DesignerResourceManager().start(null);

            JFrame frame = MFIManager.getInstance().getMainFrame();
            assertTrue(frame.isVisible());
            JMenuBar bar = frame.getJMenuBar();
            assertNotNull(bar);
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < bar.getMenuCount(); i++)
                shown.add(bar.getMenu(i).getText());
            assertArrayEquals(layoutMenus().toArray(), shown.toArray());
        } finally {
            for (Window window : Window.getWindows())
                window.dispose();
        }
    }

    /** The names of the menus that the layout's menu list puts on the bar, in order. */
    private static List<String> layoutMenus() throws Exception {
        InputStream in = DesignerStartTest.class.getResourceAsStream("/com/mirevo/designer/resources/layouts/MainMenu.xml");
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        in.close();
        Element bar = (Element) doc.getElementsByTagName("MenuBar").item(0);
        NodeList list = ((Element) doc.getElementsByTagName("Menulist").item(0)).getChildNodes();
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < list.getLength(); i++) {
            if (!"Menu".equals(list.item(i).getNodeName()))
                continue;
            String id = ((Element) list.item(i)).getAttribute("idref");
            NodeList menus = bar.getElementsByTagName("Menu");
            for (int j = 0; j < menus.getLength(); j++)
                if (id.equals(((Element) menus.item(j)).getAttribute("id")))
                    names.add(((Element) menus.item(j)).getAttribute("name"));
        }
        return names;
    }
}
