package com.mirevo.designer.ui.dialogs.nls;

import static org.junit.Assert.assertEquals;

import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;

import jet.report.JetRptTextField;
import jet.util.NLSResourceBundleManager;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * From the designer's start, on a new blank report set with a label: File > Save NLS saves the
 * report and writes the label's text beside it; Edit > NLS then adds a language, whose table shows
 * the label's text and which the report has from then on, with that text. In name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NLSLabelEditorDialogTest {
    /**
     * The folder is class-wide so both tests share the one report set; t2 needs the file t1 saved.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static JetRptTextField label;

    @BeforeClass
    public static void aBlankReportSetWithALabel() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.startOnBlankReportSet(folder.getRoot());
        label = DesignerRun.insertLabel();
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    /** The label texts of the report's translation file in that language. */
    private static Object labels(Locale locale) {
        // Element 0 of the mapping is read as a map from a label's instance name to its text.
        return NLSResourceBundleManager.getReplaceMapping(NLSResourceBundleManager.loadReportNLSBundle(NLSTools.getCurReportPath(), locale, null))[0];
    }

    @Test(timeout = 90000)
    public void t1SaveNLSWritesTheLabelsTexts() throws Exception {
        // clickLater, because a report never saved brings up a modal save dialog.
        DesignerRun.clickLater("saveNLS");
        // A report never saved is saved first.
        final JDialog save = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(save, "Save").doClick());
        // The empty task runs after the save and the NLS write that follow the dialog's closing.
        SwingUtilities.invokeAndWait(() -> { });

        assertEquals(Collections.singletonMap(label.getInstName(), "Label"), labels(Locale.getDefault()));
    }

    @Test(timeout = 90000)
    public void t2ALanguageAddedShowsAndKeepsTheLabelsTexts() throws Exception {
        DesignerRun.clickLater("editNLS");
        final JDialog editor = DesignerRun.dialog("NLSLabelEditorDialog");
        final Locale french = Locale.FRANCE;
        // Only the Add Row button sitting directly on the content pane is taken, not a nested one
        // with the same text.
        SwingUtilities.invokeLater(() -> DesignerRun.find(editor, JButton.class,
                b -> "Add Row".equals(b.getText()) && b.getParent() == editor.getContentPane()).doClick());
        final JDialog add = DesignerRun.dialog("NlsAddItemDialog");
        SwingUtilities.invokeAndWait(() -> {
            // The language is selected by its display name, the text the list shows.
            DesignerRun.find(add, JList.class, null).setSelectedValue(french.getDisplayName(), true);
            DesignerRun.button(add, "OK").doClick();
        });
        final List<Object> row = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            // The language table is the one showing with three columns. A row is read only when
            // there is exactly one, so otherwise the row stays empty and the assertion fails.
            JTable labels = DesignerRun.find(editor, JTable.class, t -> t.isShowing() && t.getColumnCount() == 3);
            for (int c = 0; labels.getRowCount() == 1 && c < 3; c++)
                row.add(labels.getValueAt(0, c));
            DesignerRun.button(editor, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });

        // The columns are the default text, the instance name and the new language's text, copied
        // from the label.
        assertEquals(Arrays.asList("Label", label.getInstName(), "Label"), row);
        // The default language, which the report's texts are in, is not one of its translations.
        assertEquals(Arrays.asList(french.getDisplayName()), Arrays.asList(NLSTools.getAvailLangfReportWithoutDef()));
        assertEquals(Collections.singletonMap(label.getInstName(), "Label"), labels(french));
    }
}
