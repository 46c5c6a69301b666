package com.mirevo.designer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import jet.ReportEnv;
import jet.controls.JetObject;
import jet.report.JetRptTextField;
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
        return start(null);
    }

    /** Starts the designer on a fresh report home as JReport <file> does with that file (null: none). */
    public static JFrame start(String file) throws Exception {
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
        new DesignerResourceManager().start(file);
        new DesignerPlatformRegister().setup();
        return MFIManager.getInstance().getMainFrame();
    }

    /**
     * Makes a new catalog in that file and, through File > New Report Set, a report set of that
     * name on the data set offered first.
     */
    public static void newReportSet(File catalog, String name) throws Exception {
        final DesignerResourceManager control = (DesignerResourceManager) ((MainFrame) MFIManager.getInstance().getMainFrame())
                .getReportGenerator().getViewMediator().getReportControl();
        ReportOption.getOption().setShowMsgBlankReport(false);
        SwingUtilities.invokeAndWait(() -> control.newCatalog(catalog, "Data"));
        clickLater("newReportSet");
        final JDialog named = dialog("NewReportSetDialog");
        SwingUtilities.invokeAndWait(() -> {
            find(named, JTextField.class, null).setText(name);
            button(named, "OK").doClick();
        });
        final JDialog dataSet = dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> button(dataSet, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });
    }

    /**
     * Starts the designer and opens a new blank report set on a new catalog in that folder, as
     * File > New > New Blank Report Set does with its dialog's OK.
     */
    public static MainFrame startOnBlankReportSet(File folder) throws Exception {
        final MainFrame frame = (MainFrame) start();
        ReportOption.getOption().setShowMsgBlankReport(false);
        SwingUtilities.invokeAndWait(() -> frame.getReportGenerator().getViewMediator().getReportControl()
                .newCatalog(new File(folder, "Shop.cat"), "Shop Data"));
        clickLater("newBlankReportSet");
        final JDialog dataSet = dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> button(dataSet, "OK").doClick());
        // The menu's own event, which the dialog held up, ends before this one runs.
        SwingUtilities.invokeAndWait(() -> { });
        return frame;
    }

    private static ViewMediator mediator() {
        return ((MainFrame) MFIManager.getInstance().getMainFrame()).getReportGenerator().getViewMediator();
    }

    /** A press of the left button on the page body of the active report at (300, y), as a click there starts. */
    public static void clickPage(int y) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            EEditor editor = mediator().getActiveEReport().getActivePage().getPageBody().getLayer().getEditor();
            editor.dispatchEvent(new MouseEvent(editor, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                    InputEvent.BUTTON1_DOWN_MASK, 300, y, 1, false, MouseEvent.BUTTON1));
        });
    }

    /** A press on the page body, then Insert > Label: the label inserted, whose marker is the active one. */
    public static JetRptTextField insertLabel() throws Exception {
        clickPage(300);
        click("insertLabel");
        SwingUtilities.invokeAndWait(() -> { });
        return (JetRptTextField) ((EPeer) mediator().getActivateMarker().getComponent()).getModelPeer().getModel();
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

    /**
     * Closes every window, on the event thread (a dispose from another thread can hang): disposes
     * the windows still open and hides the frames. The designer never disposes its main window (it
     * exits), and a frame's dispose disposes its closed dialogs a second time.
     */
    public static void closeAll() {
        try {
            SwingUtilities.invokeAndWait(() -> {
                for (Window window : Window.getWindows())
                    if (window instanceof Frame)
                        window.setVisible(false);
                    else if (window.isDisplayable())
                        window.dispose();
            });
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits up to ten seconds for a showing dialog that passes the test and returns it. */
    public static JDialog dialog(Predicate<JDialog> test) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && w instanceof JDialog && test.test((JDialog) w))
                    return (JDialog) w;
            Thread.sleep(50);
        }
        throw new AssertionError("no such dialog");
    }

    /** Waits up to ten seconds until the condition holds, for work the designer does on a thread of its own; false if it never did. */
    public static boolean until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
            Thread.sleep(50);
        return condition.getAsBoolean();
    }

    /** Waits for the showing dialog of that name (the class name its layout gives it). */
    public static JDialog dialog(String name) throws InterruptedException {
        return dialog(d -> name.equals(d.getName()));
    }

    /** The first object of that type in the tree of o, or null. */
    public static <T> T first(Object o, Class<T> type) {
        if (type.isInstance(o))
            return type.cast(o);
        if (o instanceof JetObject)
            for (Object child : ((JetObject) o).getChildren()) {
                T found = first(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** The first component of that type inside c that passes the test (null: the first of the type). */
    public static <T extends Component> T find(Container c, Class<T> type, Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && (test == null || test.test(type.cast(child))))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** The button with that text inside c. */
    public static JButton button(Container c, String text) {
        return find(c, JButton.class, b -> text.equals(b.getText()));
    }

    /** The message box showing, or null. */
    public static JOptionPane message() {
        for (Window w : Window.getWindows())
            if (w.isShowing() && find(w, JOptionPane.class, null) != null)
                return find(w, JOptionPane.class, null);
        return null;
    }
}
