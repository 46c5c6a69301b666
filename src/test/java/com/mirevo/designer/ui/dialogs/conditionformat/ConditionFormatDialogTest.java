package com.mirevo.designer.ui.dialogs.conditionformat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.frame.MainFrame;

import jet.report.JetRptDBField;
import jet.reportLogic.objectInfo.ConditionalFormatInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start, on a new blank report set: the conditional formats of a DB field
 * are listed in the order kept, and the order changed in the dialog is what the field keeps after
 * OK.
 */
public class ConditionFormatDialogTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test(timeout = 60000)
    public void theOrderSetInTheDialogIsKeptByTheField() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            final MainFrame frame = DesignerRun.startOnBlankReportSet(folder.getRoot());

            final JetRptDBField field = new JetRptDBField();
            final ConditionalFormatInfo red = new ConditionalFormatInfo(null, 0, 0, 0, 0, "red.gif", null, true);
            final ConditionalFormatInfo bold = new ConditionalFormatInfo(null, 0, 0, 0, 0, "bold.gif", null, true);
            // The field keeps red, then bold; moving row 1 up should give bold, then red.
            SwingUtilities.invokeAndWait(() -> DesignerAPI.changeFormatList(field, new Vector(Arrays.asList(red, bold))));

            // What Edit > Conditional Formatting runs on the selected field.
            final ConditionFormatDialog[] dialog = new ConditionFormatDialog[1];
            // invokeLater, because show blocks until the modal dialog closes; the OK handling runs
            // after that, as the menu action does.
            SwingUtilities.invokeLater(() -> {
                dialog[0] = new ConditionFormatDialog(frame, field);
                dialog[0].show();
                if (dialog[0].isOK()) {
                    DesignerAPI.changeFormatList(field, dialog[0].getConditionalFormatList());
                }
            });
            // The dialog is driven only once it is showing.
            final JDialog shown = DesignerRun.dialog("ConditionFormatDialog");
            SwingUtilities.invokeAndWait(() -> {
                DesignerRun.find(shown, JList.class, null).setSelectedIndex(1);
                DesignerRun.button(shown, "Up").doClick();
                DesignerRun.button(shown, "OK").doClick();
            });
            // This empty task runs only after the queued events, including the changeFormatList
            // that follows show's return.
            SwingUtilities.invokeAndWait(() -> { });

            // The expected list holds the very infos given, in the new order.
            assertEquals(Arrays.asList(bold, red),
                    ObjectLogicFactory.getConditionalFormattingLogic().getConditionalFormatting(field));
            assertTrue(field.canDoConditionalFormatting() && field.hasConditionalFormat());
        } finally {
            // Closing everything in finally keeps the designer from carrying over into other
            // tests.
            DesignerRun.closeAll();
        }
    }
}
