package com.mirevo.designer.ui.dialogs.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.reportinfo.styleinfo.Style;
import com.mirevo.designer.reportinfo.styleinfo.StyleGroup;

import jet.ReportEnv;
import jet.jetc.JetCWriter;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new blank report set: Edit > Style Group makes a group of a style in the report home's
 * style folder, and Edit > CSS makes a style sheet there.
 */
public class StyleDialogsTest {
    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        // One blank report set serves every test here, so all of them write into the same style
        // folder.
        DesignerRun.startOnBlankReportSet(Files.createTempDirectory("reports").toFile());
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    @Test(timeout = 60000)
    public void aNewStyleGroupIsSavedWithTheStyleAdded() throws Exception {
        // A style of text fields, as the designer writes one.
        Style title = new Style();
        title.styleClassType.set("jet.report.JetRptTextField");
        // The style file is written before the dialog opens, so the dialog's tree lists it.
        new JetCWriter(true).write(title, ReportEnv.stylePath + "Title.stl", "Title");

        DesignerRun.clickLater("editStyleGroup");
        final JDialog dialog = DesignerRun.dialog("EditStyleGroupDialog");
        // New opens the modal AddGroupDialog, so the click is queued.
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, "New").doClick());
        final JDialog name = DesignerRun.dialog("AddGroupDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(name, JTextField.class, null).setText("Sales");
            DesignerRun.button(name, "OK").doClick();
        });
        addStyle(dialog, "Title");
        // OK brings up a modal confirmation, so the click is queued and the confirmation is then
        // looked for.
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, "OK").doClick());
        // The confirmation is any other dialog that has an OK button.
        final JDialog confirm = DesignerRun.dialog(d -> d != dialog && DesignerRun.button(d, "OK") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(confirm, "OK").doClick());
        // The empty task lets the events queued while the dialogs closed run before the files are
        // checked.
        SwingUtilities.invokeAndWait(() -> { });

        // The file and the loadedGroups key use the name in lower case: Sales gives sales.grp and
        // "sales".
        assertTrue(new File(ReportEnv.stylePath + "sales.grp").isFile());
        StyleGroup group = (StyleGroup) StyleGroup.loadedGroups.get("sales");
        // The group maps each style name to its style file.
        assertEquals("Title.stl", group.nameToProperty("Title").toString());
    }

    /** Edit > Style Group: a style added to the group shown, New cancelled, then OK: the group is saved with the style. */
    @Test(timeout = 60000)
    public void anAddedStyleIsSavedAfterNewGroupIsCancelled() throws Exception {
        Style frame = new Style();
        frame.styleClassType.set("jet.report.JetRptBox");
        new JetCWriter(true).write(frame, ReportEnv.stylePath + "Frame.stl", "Frame");

        DesignerRun.clickLater("editStyleGroup");
        final JDialog dialog = DesignerRun.dialog("EditStyleGroupDialog");
        // The style goes into whichever group is shown before New is pressed.
        addStyle(dialog, "Frame");
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, "New").doClick());
        final JDialog name = DesignerRun.dialog("AddGroupDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(name, "Cancel").doClick());
        // After Cancel the dialog keeps the group it showed before. That group's lower-cased name
        // is its key in loadedGroups.
        final String shown = String.valueOf(DesignerRun.find(dialog, JComboBox.class, null).getSelectedItem());
        SwingUtilities.invokeLater(() -> DesignerRun.button(dialog, "OK").doClick());
        final JDialog confirm = DesignerRun.dialog(d -> d != dialog && DesignerRun.button(d, "OK") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(confirm, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        StyleGroup group = (StyleGroup) StyleGroup.loadedGroups.get(shown.toLowerCase());
        assertEquals("Frame.stl", String.valueOf(group.nameToProperty("Frame")));
    }

    @Test(timeout = 60000)
    public void aNewCssStyleIsSavedInANewStyleSheet() throws Exception {
        DesignerRun.clickLater("editCSS");
        final JDialog manage = DesignerRun.dialog("ManageCSSDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(manage, "New...").doClick());
        final JDialog style = DesignerRun.dialog("NewCSSStyleDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.button(style, "OK").doClick());
        // A new style sheet is named first.
        final JDialog sheet = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null && d != style);
        // Save opens the modal EditCSSStyleDialog, so this is queued.
        SwingUtilities.invokeLater(() -> {
            DesignerRun.find(sheet, JTextField.class, null).setText("Shop");
            DesignerRun.button(sheet, "Save").doClick();
        });
        final JDialog definition = DesignerRun.dialog("EditCSSStyleDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.button(definition, "Add").doClick();
            DesignerRun.button(definition, "Save").doClick();
        });
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(manage, "Done").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        String css = new String(Files.readAllBytes(new File(ReportEnv.stylePath + "Shop.css").toPath()));
        // The style keeps the default name .unnamed1. On failure the message holds the whole file.
        assertTrue(css, css.contains(".unnamed1"));
    }

    /** Adds the named style of the Edit Style Group dialog's tree to the group shown. */
    private static void addStyle(JDialog dialog, String name) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // A press on the style in the tree enables Add.
            JTree tree = DesignerRun.find(dialog, JTree.class, null);
            TreePath style = null;
            // getRowCount covers only rows now shown, so the style must sit under an expanded
            // node. The last matching row wins.
            for (int row = 0; row < tree.getRowCount(); row++)
                if (name.equals(tree.getPathForRow(row).getLastPathComponent().toString()))
                    style = tree.getPathForRow(row);
            tree.setSelectionPath(style);
            Rectangle at = tree.getPathBounds(style);
            // The press is dispatched 2 px inside the row's bounds so it lands on the node itself.
            tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                    at.x + 2, at.y + 2, 1, false));
            DesignerRun.button(dialog, "Add").doClick();
        });
    }
}
