package com.mirevo.designer.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import guitools.swing.component.titlebar.CustomTitleBar;
import guitools.swing.component.titlebar.TitleBarConstant;
import guitools.swing.component.titlebar.TitleBarToolBar;

import html.Hyperlink;

import jet.ReportEnv;
import jet.util.JHelp;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.MFIManager;
import com.mirevo.designer.util.JDesgResource;

/**
 * The designer is started once for all tests. Each test clears the help frame's title before a
 * click, so the title read afterwards is the one that click set.
 */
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
        // The class ends by restoring the property and closing the designer it started.
        System.clearProperty("BrowserCmd");
        DesignerRun.closeAll();
    }

    @Test
    public void eachHelpItemShowsItsLink() throws Exception {
        // Each pair holds an action name and the key whose help link id the help frame's title
        // must show. Tutorial and Open Tutorial share one key.
        String[][] items = {{"getStart", "help_MenuItem"}, {"tutorial", "tutorial_MenuItem"},
            {"openTutorial", "tutorial_MenuItem"}, {"userGuide", "guide_MenuItem"},
            {"userReference", "reference_MenuItem"}, {"sanFrancGuide", "sanfrancisco_MenuItem"}};
        for (String[] item : items) {
            JHelp.getHelpFrame().setTitle("");
            DesignerRun.click(item[0]);
            // The failure message names the action that failed.
            assertEquals(item[0], JDesgResource.getHelpLinkId(item[1]), JHelp.getHelpFrame().getTitle());
            assertTrue(JHelp.getHelpFrame().isShowing());
        }
    }

    /** The Toolbox panel's title-bar help button shows the Toolbox's link. */
    @Test
    public void thePanelsHelpButtonShowsItsLink() throws Exception {
        CustomTitleBar toolbox = DesignerRun.find(MFIManager.getInstance().getMainFrame(), CustomTitleBar.class,
                b -> TitleBarConstant.TOOLBOX.equals(b.getName()));
        JHelp.getHelpFrame().setTitle("");
        SwingUtilities.invokeAndWait(() -> DesignerRun.find(toolbox, TitleBarToolBar.class, null).getHelpBtn().doClick());
        assertEquals(JDesgResource.getHelpLinkId("Toolbox"), JHelp.getHelpFrame().getTitle());
        assertTrue(JHelp.getHelpFrame().isShowing());
    }

    /**
     * Each help id that the sources set opens a page of the help folder, and View > Display
     * Attributes' Help button hands the User Reference's link on.
     */
    @Test(timeout = 60000)
    public void eachHelpIdSetOpensAPageOfTheHelpFolder() throws Exception {
        Hyperlink links = new Hyperlink(ReportEnv.homePath + "Hyperlink.txt");
        links.setDirectory(ReportEnv.helpPath);
        // Only a string literal given as setHelp's first argument is matched. For example,
        // setHelp("Toolbox" yields Toolbox, and ids passed in variables are not checked.
        Pattern setHelp = Pattern.compile("setHelp\\(\\s*\"([^\"]+)\"");
        // The source folder is read relative to the working directory, so the test must run from
        // the project root.
        try (Stream<Path> sources = Files.walk(Paths.get("src/main/java"))) {
            for (Path source : (Iterable<Path>) sources.filter(p -> p.toString().endsWith(".java"))::iterator) {
                Matcher id = setHelp.matcher(new String(Files.readAllBytes(source)));
                while (id.find()) {
                    String link = JDesgResource.getHelpLinkId(id.group(1));
                    // Each id must have a link id that parses as an integer and a page that exists
                    // as a file in the help folder.
                    assertTrue(id.group(1), link != null && new File(links.getHyperlink(Integer.parseInt(link)).getFile()).isFile());
                }
            }
        }
        DesignerRun.clickLater("displayAttributes");
        final JDialog attributes = DesignerRun.dialog("DisplayAttributesDialog");
        JHelp.getHelpFrame().setTitle("");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(attributes, "Help").doClick());
        assertEquals(JDesgResource.getHelpLinkId("reference_MenuItem"), JHelp.getHelpFrame().getTitle());
        SwingUtilities.invokeAndWait(attributes::dispose);
    }

    /**
     * The site items hand their page of the report home's help folder to the help browser, the
     * guide and page items and Tools > Send Mail to the browser; each page is there. Manual On
     * Web runs its page, which shows that it cannot be opened where no command opens it.
     */
    @Test(timeout = 60000)
    public void theSiteAndPageItemsHandTheirPagesOfTheHelpFolderOn() throws Exception {
        String[][] sites = {{"homeSite", "homepage.html"}, {"openNewVersionSite", "news.html"},
            {"openUpdateSite", "update.html"}, {"openSupportSite", "support.html"}};
        for (String[] site : sites) {
            DesignerRun.click(site[0]);
            assertEquals(site[0], ReportEnv.helpPath + site[1], JHelp.getHelpFrame().getTitle());
            assertTrue(site[1], new File(ReportEnv.helpPath, site[1]).isFile());
        }

        // A browser that writes down the address it is given.
        File folder = Files.createTempDirectory("browser").toFile();
        File browser = new File(folder, "browser"), opened = new File(folder, "opened");
        // The script appends its first argument to "opened" as one line. It runs under /bin/sh.
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" >> " + opened + "\n").getBytes());
        browser.setExecutable(true);
        System.setProperty("BrowserCmd", browser.getPath());
        try {
            String[][] pages = {{"getStart", "gettingstarted.html"}, {"tutorial", "tutorial.html"},
                {"userGuide", "userguide.html"}, {"userReference", "reference.html"}, {"sanFrancGuide", "samples.html"},
                {"openQuickTour", "quicktour.html"}, {"openHomePage", "homepage.html"},
                {"openKnowledgePage", "knowledge.html"}, {"sendMail", "support.html"}};
            for (int i = 0; i < pages.length; i++) {
                DesignerRun.click(pages[i][0]);
                final int count = i + 1;
                // Each click adds one line, and the test waits for the count to reach i + 1. The
                // result of until is not asserted, so a missing line fails at get(i) below.
                DesignerRun.until(() -> opened.isFile() && lines(opened).size() == count);
                assertEquals(pages[i][0], ReportEnv.helpPath + pages[i][1], lines(opened).get(i));
                assertTrue(pages[i][1], new File(lines(opened).get(i)).isFile());
            }
        } finally {
            // The property is reset to the missing browser set in start, not cleared, because the
            // other tests expect help links to go to the help browser.
            System.setProperty("BrowserCmd", "no-such-browser");
        }

        DesignerRun.clickLater("manualOnWeb");
        JDialog message = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        // With no browser command to open it, Manual On Web shows the DLG_8 message naming the
        // page.
        assertEquals(JDesgResource.getMessage("DLG_8", (Object) (ReportEnv.helpPath + "userguide.html")),
                DesignerRun.find(message, JOptionPane.class, null).getMessage());
        assertTrue(new File(ReportEnv.helpPath, "userguide.html").isFile());
        SwingUtilities.invokeAndWait(message::dispose);
    }

    private static List<String> lines(File file) {
        try {
            return Files.readAllLines(file.toPath());
        } catch (java.io.IOException e) {
            // The exception is wrapped as unchecked so lines can be called inside the lambda given
            // to until.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Help > About: its restricted-ID sentence is split between two words over its two lines, and
     * Information hands the home page of the help folder to the help browser.
     */
    @Test(timeout = 30000)
    public void aboutShowsItsSentenceWholeAndInformationHandsTheHomePageOn() throws Exception {
        DesignerRun.clickLater("aboutJReport");
        final JDialog about = DesignerRun.dialog("AboutDesignerDialog");
        String first = DesignerRun.find(about, JLabel.class, l -> l.getText().startsWith(JDesgResource.getMessage("RESTRICT_ID"))).getText();
        // The first line ends with a space, so the sentence reads whole when the two lines are
        // joined.
        assertTrue(first, first.endsWith(" "));
        // The second label is found as the one that completes the sentence when it is appended to
        // the first.
        assertTrue(DesignerRun.find(about, JLabel.class, l -> (first + l.getText()).endsWith(
                JDesgResource.getMessage("CAN_LICENSED_DIFFERENT_USERID"))) != null);

        SwingUtilities.invokeAndWait(() -> DesignerRun.button(about, "Information").doClick());
        assertEquals(ReportEnv.helpPath + "homepage.html", JHelp.getHelpFrame().getTitle());
        SwingUtilities.invokeAndWait(about::dispose);
    }
}
