package com.mirevo.designer.formula.editor;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.menu;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.selected;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun;
import com.mirevo.designer.util.JDesgResource;

import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start with a new catalog: New on Formulas opens the formula editor on a new
 * formula, whose Save keeps the expression typed and shows the formula in the browser; Check
 * shows the engine's verdict; the expression is kept after the catalog is saved and opened again.
 */
public class EditFormulaDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void aNewFormulaIsSavedWithItsExpressionAndKeptInTheCatalogFile() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            // The checks below take the new formula to be Formula1 in the database Shop Data of
            // the catalog made in this folder.
            JDialog editor = CatalogBrowserRun.newFormula(folder.getRoot());
            JetUDatabase database = DataInfo.getCurUniverse().getDatabase("Shop Data");
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(editor, JTextPane.class, null).setText("1 + 2"));

            menu(editor, "Save");
            // The empty runnable waits until the events queued by Save have run on the event
            // thread, and only then is the expression read.
            SwingUtilities.invokeAndWait(() -> {
            });
            assertEquals("1 + 2", database.getFormulaByResourceName("Formula1").getExpression());
            menu(editor, "Check");
            // The Check result dialog has no name, so it is found by its localized title.
            JDialog checked = DesignerRun.dialog(d -> JDesgResource.getMessage("INFORMATION").equals(d.getTitle()));
            assertEquals(JDesgResource.getMessage("CAT_CHECK"),
                    DesignerRun.find(checked, JOptionPane.class, null).getMessage());
            press(checked, "OK");
            // The test waits until the message dialog is gone before it uses the editor's menu
            // again.
            closed(checked);
            menu(editor, "Close");
            closed(editor);
            // After Close, the new formula is the node selected in the catalog browser.
            assertEquals(Arrays.asList("Shop Data", "Formulas", "Formula1"), selected());

            // The expression is read again from the reopened catalog file, not from the catalog in
            // memory.
            JetUUniverse read = CatalogBrowserRun.saveAndReopen();
            assertEquals("1 + 2", read.getDatabase("Shop Data").getFormulaByResourceName("Formula1").getExpression());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
