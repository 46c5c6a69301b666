package com.mirevo.designer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import com.mirevo.designer.options.ReportOption;

import jet.ReportEnv;
import jet.udo.UDOManager;
import jet.util.JHelp;

/**
 * Test support: starts the designer the way JReport.main goes on after its licence check (which
 * always refuses), on a fresh copy of the shipped report home, and clicks main-menu items.
 * Each test class runs in a JVM of its own (surefire reuseForks=false), so one start a class.
 */
public final class DesignerRun {
    private DesignerRun() {
    }

    /** A fresh copy of reporthome/ in a temporary folder, set as the report home. */
    public static File home() throws IOException {
        File home = Files.createTempDirectory("reporthome").toFile();
        Path from = new File("reporthome").toPath();
        try (Stream<Path> all = Files.walk(from)) {
            for (Path p : (Iterable<Path>) all::iterator) {
                Path to = home.toPath().resolve(from.relativize(p).toString());
                if (Files.isDirectory(p))
                    Files.createDirectories(to);
                else
                    Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        ReportEnv.checkEnv(home.getPath());
        return home;
    }

    /** Starts the designer on a fresh report home and returns its main window. */
    public static JFrame start() throws Exception {
        home();
        // The welcome page is a modal dialog; the user's "don't show" choice keeps it away.
        ReportOption.getOption().setShowWelcomePage(false);
        ReportOption.getOption().setHelpMessage(false);
        if (!JReport.checkReportIni())
            throw new IllegalStateException("no report.ini");
        JReport.checkTemporaryPath();
        UDOManager.RegisterUDO(ReportEnv.libPath + "udo.ini");
        JReport.createBoundFile();
        JReport.makeBoundHash();
        JHelp.initHelp();
        new DesignerResourceManager().start(null);
        return MFIManager.getInstance().getMainFrame();
    }

    /** The main-menu item with that id (its name or action command), or null. */
    public static JMenuItem item(String id) {
        JMenuBar bar = MFIManager.getInstance().getMainFrame().getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            JMenuItem found = find(bar.getMenu(i), id);
            if (found != null)
                return found;
        }
        return null;
    }

    private static JMenuItem find(JMenuItem m, String id) {
        if (id.equals(m.getName()) || id.equals(m.getActionCommand()))
            return m;
        if (m instanceof JMenu)
            for (int i = 0; i < ((JMenu) m).getItemCount(); i++) {
                JMenuItem sub = ((JMenu) m).getItem(i);
                JMenuItem found = sub == null ? null : find(sub, id);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Clicks the main-menu item with that id on the event thread and waits for what it does. */
    public static void click(String id) throws Exception {
        JMenuItem it = item(id);
        if (it == null)
            throw new IllegalArgumentException("no menu item " + id);
        SwingUtilities.invokeAndWait(it::doClick);
    }

    /**
     * Clicks the main-menu item with that id on the event thread without waiting, for an item
     * that opens a modal dialog.
     */
    public static void clickLater(String id) {
        JMenuItem it = item(id);
        if (it == null)
            throw new IllegalArgumentException("no menu item " + id);
        SwingUtilities.invokeLater(it::doClick);
    }

    /** Waits up to ten seconds for the showing dialog of that name (its layout's name). */
    public static JDialog dialog(String name) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && name.equals(w.getName()))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + name);
    }

    /** The first component of that type in the container, a button only with that text if given. */
    public static <T extends Component> T find(Container c, Class<T> type, String text) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Disposes every window. */
    public static void closeAll() {
        for (Window window : Window.getWindows())
            window.dispose();
    }
}
