package com.mirevo.designer.ui.dialogs.format;

import static com.mirevo.designer.DesignerRun.button;
import static org.junit.Assert.assertEquals;

import javax.swing.SwingUtilities;

import jet.report.JetRptBox;
import jet.report.JetRptOvalShape;
import jet.report.JetRptPicture;
import jet.report.JetRptSection;
import jet.report.JetRptTextField;
import jet.report.tabular.JetRptTabularCell;

import org.junit.Test;

public class FormatDialogsTest {
    @Test(timeout = 20000)
    public void eachFormatDialogShowsItsPanelAndTakesOk() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            AbstractFormatDialog[] dialogs = {new FormatBoxDialog(null, new JetRptBox()),
                new FormatImageDialog(null, new JetRptPicture()), new FormatSectionDialog(null, new JetRptSection()),
                new FormatParagraphDialog(null, new JetRptTextField()), new FormatMailLabelDialog(null, new JetRptTextField()),
                new FormatOvalDialog(null, new JetRptOvalShape()), new FormatCellDialog(null, new JetRptTabularCell())};
            for (AbstractFormatDialog d : dialogs) {
                assertEquals(1, d.dialog.getTabPane().getTabCount());
                button(d.dialog.getContainer(), "OK").doClick();
            }
        });
    }
}
