package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.toolkit.Unit;

import jet.export.ExportEngine;
import jet.report.JetRptPagePanel;
import jet.rptengine.JCommunicator;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new catalog: File > New > New Blank Report Set, then Page Setup
 * and File > Export > PDF on its report.
 */
public class BlankReportSetTest {
    private static File folder;
    private static ViewMediator mediator;

    @BeforeClass
    public static void newBlankReportSet() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        folder = Files.createTempDirectory("reports").toFile();
        mediator = DesignerRun.startOnBlankReportSet(folder).getReportGenerator().getViewMediator();
    }

    @AfterClass
    public static void closeAll() {
        DesignerRun.closeAll();
    }

    private static JTextField topField(Container c, JTextField top) {
        for (Component child : c.getComponents()) {
            if (child instanceof JTextField && (top == null || child.getY() < top.getY()))
                top = (JTextField) child;
            else if (child instanceof Container)
                top = topField((Container) child, top);
        }
        return top;
    }

    @Test(timeout = 60000)
    public void pageSetupChangesThePageOnTheCanvas() throws Exception {
        DesignerRun.clickLater("pageSetup");
        final JDialog setup = DesignerRun.dialog("PageSetupDialog");
        // The width field is the top one of the layout; its value is in the options' unit, inches.
        SwingUtilities.invokeAndWait(() -> {
            topField(setup, null).setText("6.00");
            DesignerRun.button(setup, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        EPage page = mediator.getActiveEReport().getActivePage();
        JetRptPagePanel panel = (JetRptPagePanel) page.getModelPeer().getModel();
        assertEquals(Unit.convertInchToUnit(6.0), panel.width.getUnit());
        assertEquals(panel.width.get(), page.getWidth());
    }

    @Test(timeout = 60000)
    public void anExportReachesTheEngineWithTheReportAndTheFile() throws Exception {
        DesignerRun.clickLater("toPDF");
        final JDialog pdf = DesignerRun.dialog("ExportToPDFDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(pdf, JTextField.class, f -> f.getText().endsWith(".pdf")).setText("sales.pdf");
            DesignerRun.button(pdf, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        Object[] export = ExportEngine.getLastExport();
        assertEquals("PDF", export[0]);
        assertSame(DataInfo.getCurReport(), ((JCommunicator) export[1]).getReport());
        assertEquals("sales.pdf", new File((String) export[2]).getName());
    }
}
