package com.mirevo.designer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;

import jet.bean.MailInformation;
import jet.controls.JetUnitNumber;
import jet.export.ExportEngine;
import jet.rptengine.JCommunicator;

import org.junit.AfterClass;
import org.junit.Assume;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * From the designer's start, on a new report set: File > Export > E-mail sends the report with
 * the addresses and subject typed to the engine's mail export, and Tools > Popup Report Option
 * keeps an option changed when OK is pressed.
 */
public class MailAndOptionTest {
    /**
     * A class rule, because all the tests in the class share one folder and one report set.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void start() throws Exception {
        Assume.assumeFalse(GraphicsEnvironment.isHeadless());
        DesignerRun.start();
        DesignerRun.newReportSet(new File(folder.getRoot(), "Shop.cat"), "Sales");
    }

    @AfterClass
    public static void close() {
        DesignerRun.closeAll();
    }

    @Test(timeout = 60000)
    public void theMailReachesTheEngineWithItsAddressesAndReport() throws Exception {
        // The mail settings are set before the dialog opens. The mailbox becomes the sender
        // checked below.
        ReportOption.getOption().setSMTPServerIP("localhost");
        ReportOption.getOption().setSMTPServerPort("25");
        ReportOption.getOption().setMailBox("me@localhost");
        DesignerRun.clickLater("toMail");
        final JDialog mail = DesignerRun.dialog("ExportToMailDialog");
        SwingUtilities.invokeAndWait(() -> {
            // To, Cc, Bcc and Subject, top to bottom.
            List<JTextField> fields = new ArrayList<JTextField>();
            for (java.awt.Component c : mail.getContentPane().getComponents())
                if (c.getClass() == JTextField.class)
                    fields.add((JTextField) c);
            // Sorting by y puts To at 0 and Subject at 3, which relies on the dialog holding
            // exactly these four fields in one column.
            fields.sort(Comparator.comparingInt(JTextField::getY));
            fields.get(0).setText("sales@localhost");
            fields.get(3).setText("Monthly sales");
        });
        // OK runs the export, so it is queued and the test polls for the engine's record instead
        // of waiting on the click.
        SwingUtilities.invokeLater(() -> DesignerRun.button(mail, "OK").doClick());
        // getLastExport stays null until an export has run.
        DesignerRun.until(() -> ExportEngine.getLastExport() != null);

        Object[] sent = ExportEngine.getLastExport();
        // The record holds the export kind at 0, the communicator at 1 and the mail information at
        // 3.
        assertEquals("MAIL", sent[0]);
        MailInformation information = (MailInformation) sent[3];
        assertEquals("sales@localhost", information.getMailTo());
        assertEquals("me@localhost", information.getMailFrom());
        assertEquals("Monthly sales", information.getSubject());
        // The first format listed is HTML.
        assertNotNull(information.getHtmlParameter(0));
        assertSame(DataInfo.getCurReportSet(), ((JCommunicator) sent[1]).getReportSet());
    }

    @Test(timeout = 60000)
    public void okKeepsTheReportOption() throws Exception {
        // The option is flipped from whatever it was, so the test works in either starting state.
        final boolean shown = ReportOption.getOption().isVisibleObjectsShow();
        DesignerRun.clickLater("popupReportOption");
        final JDialog options = DesignerRun.dialog("ReportOptionDialog");
        SwingUtilities.invokeAndWait(() -> {
            DesignerRun.find(options, JCheckBox.class, b -> "Show invisible objects".equals(b.getText())).doClick();
            DesignerRun.button(options, "OK").doClick();
        });
        assertEquals(!shown, ReportOption.getOption().isVisibleObjectsShow());
    }

    /** Tools > Options, Editor: the grid size is shown and typed in the page's unit, as Grid Size shows it. */
    @Test(timeout = 60000)
    public void theOptionsGridSizeIsInThePagesUnit() throws Exception {
        final ReportOption option = ReportOption.getOption();
        // The text the field should show is worked out from the stored size, in the option's unit
        // and fraction.
        final String shown = JetUnitNumber.getUnit(option.getGridSize(), option.getUnit(), option.getFraction());
        DesignerRun.clickLater("options");
        final JDialog options = DesignerRun.dialog("ReportOptionDialog");
        // The grid field is the one whose text matches that expected value.
        final JTextField grid = DesignerRun.find(options, JTextField.class, f -> shown.equals(f.getText()));
        // The message is the text that was looked for.
        assertNotNull(shown, grid);
        SwingUtilities.invokeAndWait(() -> {
            grid.setText("0.5");
            DesignerRun.button(options, "OK").doClick();
        });
        // The typed 0.5 is read in the page's unit, not in fixed inches.
        assertEquals(JetUnitNumber.convertToUnit("0.5", option.getUnit()), option.getGridSize());
    }
}
