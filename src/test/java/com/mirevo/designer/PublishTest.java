package com.mirevo.designer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.deployment.DeploymentDialog;
import com.mirevo.designer.deployment.DesignerDownloadDialog;
import com.mirevo.designer.options.BrowserInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.DesignerViewMediator;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.frame.MainFrameEvent;
import com.mirevo.designer.util.JDesgResource;

import jet.ReportEnv;
import jet.client.api.misc.Password;
import jet.server.ReportServer;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start, on a saved report set beside its catalog: File > Publish > Publish to
 * Server puts both on the server named in the login settings, Download from Server lists them and
 * writes them into a folder, and Publish to Local Directory copies them into the folder chosen.
 */
public class PublishTest {
    /**
     * One folder for the class: the saved set and catalog serve every test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static ReportServer server;
    private static File catalogs;

    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.start();
        // Port 0 lets the server take a free port, which is then written into the login settings.
        server = new ReportServer(0);
        // The login dialog reads the server from this file, so it has to be written before any
        // publish.
        FileWriter settings = new FileWriter(ReportEnv.homePath + "bin" + File.separator + "deployLoginConfig.properties");
        settings.write("server.name=localhost\nserver.port=" + server.getPort() + "\nserver.servlet=/jrserver\n");
        settings.close();

        catalogs = folder.newFolder("cats");
        DesignerRun.newReportSet(new File(catalogs, "Shop.cat"), "Sales");
        // The set has no file yet, so Save asks where and writes Sales.cls beside Shop.cat.
        DesignerRun.clickLater("saveReportSet");
        final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        SwingUtilities.invokeAndWait(() -> { });
        assertTrue(new File(catalogs, "Sales.cls").isFile());
    }

    @AfterClass
    public static void close() {
        DesignerRun.closeAll();
        // server is still null when the assumption skipped the class before it was made.
        if (server != null)
            server.stop();
    }

    /** Presses the button of the showing dialog that has one with that text, without waiting. */
    private static void press(String text) throws Exception {
        // The dialog is found by the button's text, and the press is queued because it may open
        // another modal dialog.
        final JDialog dialog = DesignerRun.dialog(d -> DesignerRun.button(d, text) != null);
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, text).doClick());
    }

    @Test(timeout = 90000)
    public void aReportPublishedToTheServerIsDownloadedBack() throws Exception {
        DesignerRun.clickLater("deployEnterpriseSever");
        // Logs in with the name and port taken from the settings file.
        press("Log In");
        final JDialog publish = DesignerRun.dialog(d -> d instanceof DeploymentDialog);
        SwingUtilities.invokeLater(() -> DesignerRun.button(publish, "OK").doClick());
        // "Publish more?" No closes the dialog.
        press("No");
        // Waits until "No" has closed the dialog before the server's list is read.
        DesignerRun.until(() -> !publish.isShowing());
        // The server keys paths with a leading slash. They are sorted so that publish order does
        // not matter.
        assertEquals(Arrays.asList("/Sales.cls", "/Shop.cat"), server.getPublished().keySet().stream().sorted().toList());

        final File to = folder.newFolder("down");
        DesignerRun.clickLater("downloadFromServer");
        press("Log In");
        final JDialog download = DesignerRun.dialog(d -> d instanceof DesignerDownloadDialog);
        SwingUtilities.invokeAndWait(() -> {
            JList list = DesignerRun.find(download, JList.class, null);
            assertEquals(2, list.getModel().getSize());
            // Both entries are selected, the set and its catalog.
            list.setSelectionInterval(0, 1);
            // The only editable text field is the download target folder.
            DesignerRun.find(download, JTextField.class, JTextField::isEditable).setText(to.getPath());
            DesignerRun.button(download, "OK").doClick();
        });
        for (String file : new String[] {"Sales.cls", "Shop.cat"})
            assertArrayEquals(file, Files.readAllBytes(new File(catalogs, file).toPath()), Files.readAllBytes(new File(to, file).toPath()));
    }

    @Test(timeout = 90000)
    public void publishingToALocalDirectoryCopiesTheReportAndItsCatalog() throws Exception {
        final File to = folder.newFolder("local");
        DesignerRun.clickLater("deployLocalDirectory");
        final JDialog wizard = DesignerRun.dialog("DeployWizard");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.button(wizard, "Add All").doClick();
            // The catalog, then the target folder.
            List<JTextField> fields = new java.util.ArrayList<JTextField>();
            // add always returns true, so the predicate is always false. find walks every field,
            // collects it and never stops early.
            DesignerRun.find(wizard, JTextField.class, f -> !fields.add(f));
            // Sorted by position in the wizard's coordinates, since the fields sit in different
            // panels and their own y values are not comparable.
            fields.sort(Comparator.comparingInt(f -> SwingUtilities.convertPoint(f, 0, 0, wizard).y));
            fields.get(1).setText(to.getPath());
            DesignerRun.button(wizard, "Next").doClick();
        });
        SwingUtilities.invokeLater(() -> DesignerRun.button(wizard, "Finish").doClick());
        // "Publish more?" No closes the wizard.
        press("No");
        DesignerRun.until(() -> !wizard.isShowing());
        // Exactly these two files, and nothing else, land in the target folder.
        assertEquals(Arrays.asList("Sales.cls", "Shop.cat"), Arrays.stream(to.list()).sorted().toList());
        assertArrayEquals(Files.readAllBytes(new File(catalogs, "Sales.cls").toPath()), Files.readAllBytes(new File(to, "Sales.cls").toPath()));
    }

    /**
     * The component library is the dashboard's: the server answers that it has none, so Publish
     * Library Component shows that and publishes nothing. Behind that answer, the dialogs it opens
     * in component mode publish the catalog into the library and download it back (a library
     * component file is read by the engine, which is not part of this project).
     */
    @Test(timeout = 90000)
    public void componentsGoToTheLibraryOnlyBehindTheServersDashboard() throws Exception {
        final MainFrameEvent event = ((MainFrame) MFIManager.getInstance().getMainFrame()).getMainMenu().getMainFrameEvent();
        // The handler is called directly with a null event, queued because it opens a login.
        SwingUtilities.invokeLater(() -> event.publishLCtoServer(null));
        press("Log In");
        JDialog refused = DesignerRun.dialog(d -> DesignerRun.find(d, JOptionPane.class, null) != null);
        assertEquals(JDesgResource.getMessage("SERVER_DASHBOARD_DISABLE"), DesignerRun.find(refused, JOptionPane.class, null).getMessage());
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(refused, "OK").doClick());
        // The refusal leaves nothing under the component library path on the server.
        assertTrue(server.getPublished().keySet().stream().noneMatch(k -> k.startsWith("/COMPONENT_LIB")));

        // What the handler opens past the answer, on a server of its own.
        final ReportServer library = new ReportServer(0);
        try {
            final String url = "http://localhost:" + library.getPort() + "/jrserver";
            final DesignerViewMediator mediator = (DesignerViewMediator) ((MainFrame) MFIManager.getInstance().getMainFrame()).getReportGenerator().getViewMediator();
            // The final TRUE opens the dialog in component mode, publishing into /COMPONENT_LIB/.
            SwingUtilities.invokeLater(() -> new DeploymentDialog(MFIManager.getInstance().getMainFrame(), url, "/COMPONENT_LIB/", catalogs.getPath(), null,
                    mediator.getReportControl(), mediator.getStatusBarListener(), event.designerManager, Boolean.TRUE).setVisible(true));
            final JDialog publish = DesignerRun.dialog(d -> d instanceof DeploymentDialog);
            SwingUtilities.invokeLater(() -> DesignerRun.button(publish, "OK").doClick());
            press("No");
            DesignerRun.until(() -> !publish.isShowing());
            assertTrue(library.getPublished().keySet().toString(), library.getPublished().containsKey("/COMPONENT_LIB/Shop.cat"));

            final File to = folder.newFolder("components");
            SwingUtilities.invokeLater(() -> new DesignerDownloadDialog(MFIManager.getInstance().getMainFrame(), url, "/COMPONENT_LIB", catalogs.getPath(), null,
                    mediator.getReportControl(), mediator.getStatusBarListener(), event.designerManager, true).setVisible(true));
            final JDialog download = DesignerRun.dialog(d -> d instanceof DesignerDownloadDialog);
            SwingUtilities.invokeAndWait(() -> {
                JList list = DesignerRun.find(download, JList.class, null);
                // The only entry the library holds is the catalog just published.
                assertEquals("Shop.cat", String.valueOf(list.getModel().getElementAt(0)));
                list.setSelectedIndex(0);
                DesignerRun.find(download, JTextField.class, JTextField::isEditable).setText(to.getPath());
                DesignerRun.button(download, "OK").doClick();
            });
            assertArrayEquals(Files.readAllBytes(new File(catalogs, "Shop.cat").toPath()), Files.readAllBytes(new File(to, "Shop.cat").toPath()));
        } finally {
            library.stop();
        }
    }

    /**
     * On a server that lets in only its users: a wrong password typed at Publish to Server's login
     * is asked for again, and the login stays; the right one there opens the publish dialog.
     */
    @Test(timeout = 90000)
    public void aWrongPasswordIsAskedForAgainAndOnlyTheRightOneLogsIn() throws Exception {
        Properties users = new Properties();
        users.setProperty("admin", "secret");
        final ReportServer guarded = new ReportServer(0, users);
        File settings = new File(ReportEnv.homePath + "bin" + File.separator + "deployLoginConfig.properties");
        // The first server's settings are kept and written back in the finally block, so later
        // tests still reach that server.
        byte[] kept = Files.readAllBytes(settings.toPath());
        Files.write(settings.toPath(), ("server.name=localhost\nserver.port=" + guarded.getPort() + "\nserver.servlet=/jrserver\n").getBytes("UTF-8"));
        try {
            DesignerRun.clickLater("deployEnterpriseSever");
            final JDialog login = DesignerRun.dialog(d -> DesignerRun.button(d, "Log In") != null);
            // Queued, because the wrong password opens a modal retry dialog while Log In is
            // handled.
            SwingUtilities.invokeLater(() -> {
                List<JTextField> fields = new java.util.ArrayList<JTextField>();
                // The same collect-all trick, leaving out password fields, which are JTextFields
                // too.
                DesignerRun.find(login, JTextField.class, f -> !(f instanceof JPasswordField) && !fields.add(f));
                fields.sort(Comparator.comparingInt(f -> SwingUtilities.convertPoint(f, 0, 0, login).y));
                // The lowest field by position is the user name.
                fields.get(fields.size() - 1).setText("admin");
                DesignerRun.find(login, JPasswordField.class, null).setText("wrong");
                DesignerRun.button(login, "Log In").doClick();
            });
            final JDialog again = DesignerRun.dialog(d -> d instanceof Password);
            // The retry dialog comes with the user name that was typed.
            assertEquals("admin", ((Password) again).getUser());
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(again, "Cancel").doClick());
            DesignerRun.until(() -> !again.isShowing());
            // Cancelling the retry leaves the login dialog open for another try.
            assertTrue(login.isShowing());

            SwingUtilities.invokeLater(() -> {
                DesignerRun.find(login, JPasswordField.class, null).setText("secret");
                DesignerRun.button(login, "Log In").doClick();
            });
            final JDialog publish = DesignerRun.dialog(d -> d instanceof DeploymentDialog);
            // Closed without publishing; reaching this dialog shows that the login worked.
            SwingUtilities.invokeAndWait(publish::dispose);
        } finally {
            Files.write(settings.toPath(), kept);
            guarded.stop();
        }
    }

    /**
     * View > Preview in Browser starts the report server with the report home's
     * server/bin/JRServer.sh, exports the catalog and report into server/temp/PreviewReports and
     * hands their address to the browser of Options > Preview, here a script that writes it down.
     * The designer's exit step stops the server again.
     */
    @Test(timeout = 90000)
    public void previewInBrowserHandsTheReportsAddressToTheBrowser() throws Exception {
        File browser = folder.newFile("browser"), opened = new File(folder.getRoot(), "opened");
        // The script writes its first argument, the address, into the file "opened".
        Files.write(browser.toPath(), ("#!/bin/sh\necho \"$1\" > " + opened + "\n").getBytes());
        browser.setExecutable(true);
        BrowserInfo info = ReportOption.getOption().getBrowserInfo();
        info.browserpath = browser.getPath();
        // The socket is closed again, so its port is free for the preview server at that moment.
        try (ServerSocket free = new ServerSocket(0)) {
            info.port = String.valueOf(free.getLocalPort());
        }
        DesignerResourceManager control = (DesignerResourceManager) ((MainFrame) MFIManager.getInstance().getMainFrame())
                .getReportGenerator().getViewMediator().getReportControl();
        DesignerRun.clickLater("browserInIE");
        try {
            // Polls until the script has written the address. The test timeout ends an endless
            // wait.
            while (opened.length() == 0)
                Thread.sleep(100);
        } finally {
            // The process is taken before serverTerminate. It is null if the designer started
            // none.
            Process server = control.getServerprocess();
            control.serverTerminate();
            if (server != null)
                assertTrue(server.waitFor(10, TimeUnit.SECONDS));
        }
        String address = Files.readAllLines(opened.toPath()).get(0);
        assertTrue(address, address.startsWith("http://127.0.0.1:" + info.port + "/jrserver?jrs.cmd=jrs.try_vw&"));
        assertTrue(address, address.contains("&jrs.catalog=/Shop.cat&jrs.report=/Sales.cls&"));
        for (String file : new String[] {"Sales.cls", "Shop.cat"})
            assertTrue(file, new File(ReportEnv.homePath + "server/temp/PreviewReports", file).isFile());
    }

    /**
     * Publishing saves each modified report under the path it is listed by; for a path that no open
     * report set has, nothing is saved: no other open report set is written in its place.
     */
    @Test(timeout = 90000)
    public void aPublishSaveForAPathNoOpenReportSetHasWritesNothing() throws Exception {
        DesignerResourceManager control = (DesignerResourceManager) ((MainFrame) MFIManager.getInstance().getMainFrame())
                .getReportGenerator().getViewMediator().getReportControl();
        // An array so that the result can be set from inside the lambda.
        final boolean[] saved = new boolean[1];
        // The path belongs to no open report set, so saveReportSet has to answer false and write
        // no file.
        SwingUtilities.invokeAndWait(() -> saved[0] = control.saveReportSet("Other.cls",
                new File(catalogs, "Other.cls").getPath()));
        assertFalse(saved[0]);
    }
}
