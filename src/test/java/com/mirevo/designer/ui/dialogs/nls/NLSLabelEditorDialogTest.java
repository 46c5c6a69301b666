package com.mirevo.designer.ui.dialogs.nls;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start, on a new blank report set: Edit > NLS saves the report, then adds a
 * language, which the report has from then on.
 */
public class NLSLabelEditorDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 90000)
    public void aLanguageAddedIsKeptWithTheReport() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.startOnBlankReportSet(folder.getRoot());

            DesignerRun.clickLater("editNLS");
            // A report never saved is saved first.
            final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
            final JDialog editor = DesignerRun.dialog("NLSLabelEditorDialog");
            final String french = Locale.FRANCE.getDisplayName();
            SwingUtilities.invokeLater(() -> DesignerRun.find(editor, JButton.class,
                    b -> "Add Row".equals(b.getText()) && b.getParent() == editor.getContentPane()).doClick());
            final JDialog add = DesignerRun.dialog("NlsAddItemDialog");
            SwingUtilities.invokeAndWait(() -> {
                DesignerRun.find(add, JList.class, null).setSelectedValue(french, true);
                DesignerRun.button(add, "OK").doClick();
            });
            SwingUtilities.invokeAndWait(() -> DesignerRun.button(editor, "OK").doClick());
            SwingUtilities.invokeAndWait(() -> { });

            // The default language, which the report's texts are in, is not one of its
            // translations.
            assertEquals(Arrays.asList(french), Arrays.asList(NLSTools.getAvailLangfReportWithoutDef()));
        } finally {
            DesignerRun.closeAll();
        }
    }
}
