package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.nio.file.Files;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;

import guitools.swing.toolkit.UnitPointSize;
import jet.report.JetRptTextField;

public class ToolBarPanelTest {
    /**
     * On a new blank report set, a label inserted and selected: a size of 0 typed into the
     * toolbar's font size box shows the font size message and leaves the label at 10pt, and so
     * does a size of -5.
     */
    @Test(timeout = 60000)
    public void aFontSizeOfZeroOrLessTypedInTheSizeBoxIsRefusedAndNotApplied() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = DesignerRun.startOnBlankReportSet(Files.createTempDirectory("size").toFile());
            JetRptTextField label = DesignerRun.insertLabel();
            final JComboBox<?> size = (JComboBox<?>) frame.getMainMenu().getMenuItem("fontSize");
            for (final String typed : new String[]{"0", "-5"}) {
                // Uses invokeLater because the refusal shows a modal box, which would keep
                // invokeAndWait from returning.
                SwingUtilities.invokeLater(() -> size.setSelectedItem(typed));
                // typed is the assertion message, so a failure tells which of 0 or -5 broke.
                assertTrue(typed, DesignerRun.until(() -> DesignerRun.message() != null));
                // Closes the box so the next typed value raises its own message.
                SwingUtilities.invokeAndWait(() -> DesignerRun.button(DesignerRun.message(), "OK").doClick());
                // Lets events queued by the OK click run before the size is read.
                SwingUtilities.invokeAndWait(() -> { });
                // 10 is the new label's size, and neither refused value may change it.
                assertEquals(typed, 10L, UnitPointSize.getPointSize(label.fontSize.getUnit()));
            }
        } finally {
            DesignerRun.closeAll();
        }
    }
}
