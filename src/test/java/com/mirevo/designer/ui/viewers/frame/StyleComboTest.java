package com.mirevo.designer.ui.viewers.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.UnitPointSize;
import jet.report.JetRptTextField;

public class StyleComboTest {
    /**
     * On a new blank report set, a label inserted and selected: a style sheet brand.css imported
     * into the toolbar's style box and picked there gives the label the style name and what the
     * sheet's rule .brand sets, the box showing brand, with no message that the sheet cannot be
     * read; Undo takes it back.
     */
    @Test(timeout = 60000)
    public void aStyleSheetPickedInTheStyleBoxIsAppliedToTheSelectedLabel() throws Exception {
        // Needs a real display. On a headless machine the test is skipped rather than failed.
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            MainFrame frame = DesignerRun.startOnBlankReportSet(Files.createTempDirectory("style").toFile());
            final ViewMediator mediator = frame.getReportGenerator().getViewMediator();
            JetRptTextField label = DesignerRun.insertLabel();
            // The sheet goes under DesignerResource.stylePath, where addStyle("brand") has to find
            // it for the pick to apply without the cannot-be-read message.
            Files.write(new File(DesignerResource.stylePath, "brand.css").toPath(),
                    ".brand { color: red; font-weight: bold; font-size: 14pt; font-family: 'Courier New', serif; text-align: center }".getBytes());
            // What File > Import CSS does with the sheet chosen.
            SwingUtilities.invokeAndWait(() -> mediator.getItemPool().addStyle("brand"));

            final JComboBox<?> style = (JComboBox<?>) frame.getMainMenu().getMenuItem("style");
            // Uses invokeLater so a modal message box from the pick cannot block this thread.
            SwingUtilities.invokeLater(() -> style.setSelectedItem("brand"));
            // A message box the pick shows runs this event in its own loop.
            SwingUtilities.invokeAndWait(() -> { });

            // The box's text is the assertion message, so a failure shows what it said.
            assertNull(DesignerRun.message() == null ? null : String.valueOf(DesignerRun.message().getMessage()), DesignerRun.message());
            assertEquals("brand", mediator.getItemPool().getStyle());
            assertEquals("brand", style.getSelectedItem());
            // From the rule: 14pt reads back as 14, the first font in the family list is used, and
            // center maps to the key Center.
            assertEquals(Arrays.asList("brand", Color.red, true, 14L, "Courier New", "Center"), Arrays.asList(label.styleName.get(),
                    label.fontColor.get(), label.bold.get(), UnitPointSize.getPointSize(label.fontSize.getUnit()), label.fontName.get(), label.HAlignment.getCurKey()));
            DesignerRun.click("undo");
            // Undo must restore the new label's values: no style name, black, not bold, 10pt,
            // Arial, Left.
            assertEquals(Arrays.asList(null, Color.black, false, 10L, "Arial", "Left"), Arrays.asList(label.styleName.get(),
                    label.fontColor.get(), label.bold.get(), UnitPointSize.getPointSize(label.fontSize.getUnit()), label.fontName.get(), label.HAlignment.getCurKey()));
        } finally {
            // Runs in finally so a failed assertion does not leave frames open for later tests.
            DesignerRun.closeAll();
        }
    }
}
