package com.mirevo.designer.formula.editor;

import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.clickNew;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.closed;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.menu;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.press;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.select;
import static com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowserRun.selected;
import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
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
            DesignerRun.start();
            JetUDatabase database = CatalogBrowserRun.newCatalog(new File(folder.getRoot(), "Shop.cat"), "Shop Data");
            select("Shop Data", "Formulas");
            clickNew();
            press(DesignerRun.dialog("InputFormulaNameDialog"), "OK");
            String title = "Formula1 - " + JDesgResource.getMessage("EDITOR_FORMULA_DIALOG_TITLE");
            JDialog editor = DesignerRun.dialog(d -> title.equals(d.getTitle()));
            SwingUtilities.invokeAndWait(() -> DesignerRun.find(editor, JTextPane.class, null).setText("1 + 2"));

            menu(editor, "Save");
            SwingUtilities.invokeAndWait(() -> {
            });
            assertEquals("1 + 2", database.getFormulaByResourceName("Formula1").getExpression());
            menu(editor, "Check");
            JDialog checked = DesignerRun.dialog(d -> JDesgResource.getMessage("INFORMATION").equals(d.getTitle()));
            assertEquals(JDesgResource.getMessage("CAT_CHECK"),
                    DesignerRun.find(checked, JOptionPane.class, null).getMessage());
            press(checked, "OK");
            closed(checked);
            menu(editor, "Close");
            closed(editor);
            assertEquals(Arrays.asList("Shop Data", "Formulas", "Formula1"), selected());

            JetUUniverse read = CatalogBrowserRun.saveAndReopen();
            assertEquals("1 + 2", read.getDatabase("Shop Data").getFormulaByResourceName("Formula1").getExpression());
        } finally {
            DesignerRun.closeAll();
        }
    }
}
