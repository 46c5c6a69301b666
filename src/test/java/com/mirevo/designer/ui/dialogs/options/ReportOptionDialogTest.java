package com.mirevo.designer.ui.dialogs.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.GraphicsEnvironment;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Assume;
import org.junit.Test;
import org.w3c.dom.Element;

import com.mirevo.designer.DesignerRun;
import com.mirevo.designer.options.ReportOption;

import guitools.api.DesignerResource;

public class ReportOptionDialogTest {
    /** Tools > Options, a changed option, OK: the option is in bin/config.xml, which the next start reads. */
    @Test(timeout = 60000)
    public void aChangedOptionIsKeptInTheConfigurationFile() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        try {
            DesignerRun.start();
            boolean shown = ReportOption.getOption().isVersionMessageShow();

            DesignerRun.clickLater("options");
            JDialog dialog = DesignerRun.dialog("ReportOptionDialog");
            final JCheckBox version = DesignerRun.find(dialog, JCheckBox.class, b -> "Show Version".equals(b.getText()));
            final JButton ok = DesignerRun.button(dialog, "OK");
            SwingUtilities.invokeAndWait(() -> {
                version.doClick();
                ok.doClick();
            });

            assertFalse(dialog.isShowing());
            Element saved = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new File(DesignerResource.binPath, "config.xml")).getElementsByTagName("ShowVersionMessage").item(0);
            assertEquals(String.valueOf(!shown), saved.getAttribute("show"));
        } finally {
            DesignerRun.closeAll();
        }
    }
}
