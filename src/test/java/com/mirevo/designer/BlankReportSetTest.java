package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.toolkit.Unit;

import jet.bean.HtmlParameter;
import jet.bean.PDFParameter;
import jet.export.ExportEngine;
import jet.report.JetRptPagePanel;
import jet.rptengine.JCommunicator;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * From the designer's start, on a new catalog: File > New > New Blank Report Set, then Page Setup,
 * File > Export > PDF (with its digital signature), HTML and Report Result on its report,
 * and File > New Report, which adds a report to the set.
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
    public void landscapeInPageSetupSwapsThePagesWidthAndHeight() throws Exception {
        JetRptPagePanel panel = (JetRptPagePanel) mediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        int width = panel.width.getUnit(), height = panel.height.getUnit();
        DesignerRun.clickLater("pageSetup");
        final JDialog setup = DesignerRun.dialog("PageSetupDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(setup, JRadioButton.class, b -> "Landscape".equals(b.getText())).doClick();
            DesignerRun.button(setup, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals(1, panel.pageOrient.intValue());
        // As the dialog shows them, to hundredths of an inch.
        assertEquals(height, panel.width.getUnit(), Unit.convertInchToUnit(0.005));
        assertEquals(width, panel.height.getUnit(), Unit.convertInchToUnit(0.005));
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

    /** File > Export > HTML with the charts saved as JPG images: the export is asked for JPG, not an automatic choice. */
    @Test(timeout = 60000)
    public void theJpgChartImageFormatReachesTheHTMLExport() throws Exception {
        DesignerRun.clickLater("toHTML");
        final JDialog html = DesignerRun.dialog("ExportToHTMLDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(html, JRadioButton.class, b -> "Save as images".equals(b.getText())).doClick();
            DesignerRun.find(html, JComboBox.class, c -> c.getItemCount() == 4).setSelectedIndex(2);
            DesignerRun.button(html, "Finish").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        Object[] export = ExportEngine.getLastExport();
        assertEquals("HTML", export[0]);
        Field field = HtmlParameter.class.getDeclaredField("exportImageType");
        field.setAccessible(true);
        assertEquals(2, field.getInt(export[3]));
    }

    /** File > Export > PDF with the print mode left at its default, simulated: the export is asked for simulated print. */
    @Test(timeout = 60000)
    public void theDefaultSimulatedPrintModeReachesThePDFExport() throws Exception {
        DesignerRun.clickLater("toPDF");
        final JDialog pdf = DesignerRun.dialog("ExportToPDFDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(pdf, JTextField.class, f -> f.getText().endsWith(".pdf")).setText("printed.pdf");
            DesignerRun.button(pdf, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        Object[] export = ExportEngine.getLastExport();
        assertEquals("printed.pdf", new File((String) export[2]).getName());
        Field field = PDFParameter.class.getDeclaredField("isSimPrintMode");
        field.setAccessible(true);
        assertEquals(Boolean.TRUE, field.get(export[3]));
    }

    /**
     * File > Export > PDF > Digital Sign: the method, ID file, reason, location and contact set in
     * the signature dialog show again when it is opened again, and reach the export's parameters.
     */
    @Test(timeout = 60000)
    public void theDigitalSignatureReachesThePDFExport() throws Exception {
        final String id = new File(folder, "me.p12").getPath();
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        try (FileOutputStream out = new FileOutputStream(id)) {
            store.store(out, "secret1".toCharArray());
        }
        DesignerRun.clickLater("toPDF");
        final JDialog pdf = DesignerRun.dialog("ExportToPDFDialog");
        SwingUtilities.invokeLater(() -> DesignerRun.find(pdf, JCheckBox.class, b -> "Digital Sign".equals(b.getText())).doClick());
        final JDialog sign = DesignerRun.dialog("PDFDigitalSignDialog");
        SwingUtilities.invokeAndWait(() -> {
            // The ID file, location and contact fields, top to bottom; the password and its confirmation.
            List<JTextField> fields = fields(sign, JTextField.class);
            fields.get(0).setText(id);
            fields.get(1).setText("Berlin");
            fields.get(2).setText("me@localhost");
            fields(sign, JPasswordField.class).forEach(f -> f.setText("secret1"));
            DesignerRun.find(sign, JComboBox.class, c -> !c.isEditable()).setSelectedIndex(2);
            DesignerRun.find(sign, JComboBox.class, JComboBox::isEditable).setSelectedItem("Approval");
            DesignerRun.button(sign, "OK").doClick();
        });
        SwingUtilities.invokeLater(() -> DesignerRun.button(pdf, "Signature...").doClick());
        DesignerRun.dialog("PDFDigitalSignDialog");
        SwingUtilities.invokeAndWait(() -> {
            assertEquals("[" + id + ", Berlin, me@localhost]", fields(sign, JTextField.class).stream().map(JTextField::getText).collect(Collectors.toList()).toString());
            assertEquals(2, DesignerRun.find(sign, JComboBox.class, c -> !c.isEditable()).getSelectedIndex());
            assertEquals("Approval", DesignerRun.find(sign, JComboBox.class, JComboBox::isEditable).getSelectedItem());
            DesignerRun.button(sign, "Cancel").doClick();
        });
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(pdf, JTextField.class, f -> f.getText().endsWith(".pdf")).setText("signed.pdf");
            DesignerRun.button(pdf, "OK").doClick();
        });
        SwingUtilities.invokeAndWait(() -> { });
        Object[] export = ExportEngine.getLastExport();
        assertEquals("signed.pdf", new File((String) export[2]).getName());
        // The third method listed is kept as 1.
        for (String[] kept : new String[][] {{"signMethod", "1"}, {"digitalIDFile", id}, {"digitalIDPassword", "secret1"},
            {"signingReason", "Approval"}, {"signingLocation", "Berlin"}, {"signingContact", "me@localhost"}}) {
            Field field = PDFParameter.class.getDeclaredField(kept[0]);
            field.setAccessible(true);
            assertEquals(kept[0], kept[1], String.valueOf(field.get(export[3])));
        }
    }

    /** The fields of exactly that class inside c, top to bottom on the screen. */
    private static <T extends JTextField> List<T> fields(Container c, Class<T> type) {
        List<T> fields = new ArrayList<T>();
        for (Component child : c.getComponents())
            if (child.getClass() == type)
                fields.add(type.cast(child));
            else if (child instanceof Container)
                fields.addAll(fields((Container) child, type));
        fields.sort(Comparator.comparingInt(f -> f.getLocationOnScreen().y));
        return fields;
    }

    @Test(timeout = 60000)
    public void aReportResultExportReachesTheEngineWithTheReportsChecked() throws Exception {
        DesignerRun.clickLater("toJReport");
        // The file chooser, with the report set's reports to check below it; the current one is.
        final JDialog result = DesignerRun.dialog(d -> DesignerRun.button(d, "Save") != null);
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(result, JTextField.class, f -> f.getText().endsWith(".rst")).setText("sales.rst");
            DesignerRun.button(result, "Save").doClick();
        });
        // The export runs on a thread of the progress dialog.
        assertTrue(DesignerRun.until(() -> ExportEngine.getLastExport() != null && "RST".equals(ExportEngine.getLastExport()[0])));
        Object[] export = ExportEngine.getLastExport();
        assertEquals("sales.rst", new File((String) export[2]).getName());
        assertEquals(Collections.singleton(DataInfo.getCurReport().getInstName()), ((Map) export[3]).keySet());
    }

    @Test(timeout = 60000)
    public void newReportMakesAReportInTheOpenReportSet() throws Exception {
        DesignerRun.clickLater("newReport");
        final JDialog named = DesignerRun.dialog("NewReportDialog");
        final List<Object> wizards = new ArrayList<Object>();
        SwingUtilities.invokeAndWait(() -> {
            JList list = DesignerRun.find(named, JList.class, null);
            for (int i = 0; i < list.getModel().getSize(); i++)
                wizards.add(list.getModel().getElementAt(i));
            DesignerRun.find(named, JTextField.class, null).setText("Orders");
            DesignerRun.button(named, "OK").doClick();
        });
        final JDialog dataSet = DesignerRun.dialog("ChooseDataSetDialog");
        SwingUtilities.invokeAndWait(() -> DesignerRun.button(dataSet, "OK").doClick());
        SwingUtilities.invokeAndWait(() -> { });

        // Each wizard listed has its name.
        assertFalse(wizards.toString(), wizards.contains("") || wizards.contains(null));
        assertEquals(2, DataInfo.getCurReportSet().getAllReportsName().length);
        assertEquals("Orders", DataInfo.getCurReport().getDisplayName());
        assertSame(DataInfo.getCurReport(), mediator.getActiveEReport().getModelPeer().getModel());
    }
}
