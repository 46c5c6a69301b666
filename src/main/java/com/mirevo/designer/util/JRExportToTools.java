/*
 * Runs report exports from the designer: each public method wraps one export or delivery call in a
 * DoingDialog and turns the exception it captures into a message for the user. Most export methods
 * first set the export format type on the shared ExportManager and take the Communicator from the
 * RunReportControl, returning false with no dialog when it is null. After a successful export,
 * afterExport compares the export precision with the preview precision and rebuilds the preview
 * when they differ. handleException is the common error path, and the format-specific exports
 * return its boolean result.
 */
package com.mirevo.designer.util;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Container;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import jet.JResource;
import jet.bean.ExcelParameter;
import jet.bean.HtmlParameter;
import jet.bean.JRCoverInfo;
import jet.bean.JREngine;
import jet.bean.JRFaxServerException;
import jet.bean.JRFaxServerInfo;
import jet.bean.MailInformation;
import jet.bean.PDFParameter;
import jet.bean.PSParameter;
import jet.bean.RtfParameter;
import jet.bean.TextParameter;
import jet.bean.XmlParameter;
import jet.datastream.Communicator;
import jet.export.ExpException;
import jet.export.ExportEngine;
import jet.export.xml.ExportToXML;
import jet.ie.RSTSaveControler;
import jet.report.fax.JRExportToFax;

/**
 * Holds no fields; the methods share state only through the ExportManager and ReportOption
 * singletons and, for the applet export, DataInfo's current report.
 */
public class JRExportToTools implements IExportFormatConstants {
    /**
     * Restores the preview layout when the export precision differs from the preview precision.
     */
    public static void afterExport(RunReportControl runReport) {
        // The preview precision comes from ReportOption and the export precision from
        // ExportManager; when they match the layout is left alone, otherwise restorePreviewLayout
        // gets the preview's own setting, e.g. export precision true with preview false rebuilds
        // the preview with false.
        boolean oldHighPrecisionView = ReportOption.getOption().isHighPreciseView();
        if (ExportManager.getInstance().isHighPrecision() != oldHighPrecisionView) {
            runReport.restorePreviewLayout(oldHighPrecisionView);
        }
    }

    /**
     * Exports the report to PDF.
     */
    public static boolean exportToPDF(Container container, final RunReportControl runReport, final PDFParameter pdfParameter, final String fileNameForExport) {
        // The format type is set before the communicator is read, so it stays set even when the
        // method returns early for lack of a communicator.
        ExportManager.getInstance().setExportFormatType(1, runReport);
        final Communicator communicator = runReport.getCommunicator();
        // A missing communicator ends the export with false and shows no message to the user.
        if (communicator == null) {
            return false;
        }
        // getException returns what doing() threw, or null when it finished, and that value
        // decides the result below.
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception, IOException {
                ExportEngine.exportToPDFFile(communicator, fileNameForExport, pdfParameter, null);
                // afterExport runs only when the PDF write returns normally, so a failed export
                // leaves the preview layout as it was.
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        // handleException turns a null exception into true and any other into an error dialog plus
        // false.
        return handleException(exception, container);
    }

    /**
     * Exports the report to HTML.
     */
    public static boolean exportToHTML(Container container, final RunReportControl runReport, final HtmlParameter htmlParameter, final String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(2, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // The engine writes straight to fileNameForExport with the given HTML parameters,
                // and the fourth argument is null as in the other file exports.
                ExportEngine.exportToHtmlFile(communicator, fileNameForExport, htmlParameter, null);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        return handleException(exception, container);
    }

    /**
     * Exports the report to PS.
     */
    public static boolean exportToPS(Container container, final RunReportControl runReport, final PSParameter psParameter, final String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(6, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // Same flow as the PDF export: the PostScript file is written first and the
                // preview precision is restored only afterwards.
                ExportEngine.exportToPsFile(communicator, fileNameForExport, psParameter, null);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        return handleException(exception, container);
    }

    /**
     * Exports the report to RTF.
     */
    public static boolean exportToRTF(Container container, final RunReportControl runReport, final RtfParameter rtfParameter, final String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(3, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // A failure while writing the RTF file skips afterExport and reaches
                // handleException through the captured exception.
                ExportEngine.exportToRtfFile(communicator, fileNameForExport, rtfParameter, null);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        return handleException(exception, container);
    }

    /**
     * Exports the report to TEXT.
     */
    public static boolean exportToText(Container container, final RunReportControl runReport, final TextParameter textParameter, final String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(10, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                ExportEngine.exportToTextFile(communicator, fileNameForExport, textParameter, null);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        // ExpException gets its own message, and any other captured exception is shown through
        // handleException. Either way the method returns false.
        if (exception != null) {
            // The message is read before the type check so a null message can be replaced in the
            // dialog text below.
            String msg = exception.getMessage();
            if (exception instanceof ExpException) {
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, JDesgResource.getMessage("ERROR_MESSAGE") + "\n" + exception.getMessage());
                }
                // When the ExpException has no message, the RPT_EXPORTSDFUNKNOWN text is passed as
                // the argument of RPT_EXPORTSDF instead.
                ShowMessageDialog.showMessageDialog(container, JResource.getMessage("RPT_EXPORTSDF", msg != null ? msg : JResource.getMessage("RPT_EXPORTSDFUNKNOWN")), JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, exception);
                }
                // Returning here skips handleException, so an ExpException yields only this one
                // dialog.
                return false;
            }
        }
        return handleException(exception, container);
    }

    /**
     * Exports the report to XLS.
     */
    public static boolean exportToXLS(Container container, final RunReportControl runReport, final ExcelParameter xlsParameter, final String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(4, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // The Excel writer gets the caller's ExcelParameter as is; on success the preview
                // precision is restored as for the other formats.
                ExportEngine.exportToExcelFile(communicator, fileNameForExport, xlsParameter, null);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        return handleException(exception, container);
    }


    /**
     * Exports the report to XML.
     */
    public static boolean exportToXML(Container container, final RunReportControl runReport, XmlParameter xmlParameter, String fileNameForExport) {
        ExportManager.getInstance().setExportFormatType(9, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        // The target file is stored in the caller's XmlParameter, which this call changes, because
        // ExportToXML receives only the communicator and that parameter.
        xmlParameter.setXmlFileName(fileNameForExport);
        // The exporter is built outside the dialog, so an exception from its constructor
        // propagates out of this method instead of reaching handleException.
        final ExportToXML exportor = new ExportToXML(communicator, xmlParameter);
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                exportor.publish();
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        return handleException(exception, container);
    }

    /**
     * Exports the report to an html page with applet.
     */
    public static boolean exportToApplet(Container container, final RunReportControl runReport, final String fileNameForExport, final String url, final String name) {
        ExportManager.getInstance().setExportFormatType(8, runReport);
        final Communicator communicator = runReport.getCommunicator();
        if (communicator == null) {
            return false;
        }
        // bResult stays true unless the dialog reports an exception.
        boolean bResult = true;
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // The RST file is written to name, with the communicator and its field NLS manager
                // registered under the current report's instance name and current view name.
                RSTSaveControler controler = new RSTSaveControler(name);
                controler.setCommunicators(DataInfo.getCurReport().getInstName(), DataInfo.getCurReport().getCurViewName(), communicator);
                controler.setNLSManager(DataInfo.getCurReport().getInstName(), DataInfo.getCurReport().getCurViewName(), communicator.getFieldNLSManager());
                Map viewMaps = new HashMap();
                Vector views = new Vector();
                Vector vv = new Vector();
                // vv holds a single row, the report's display name, and becomes the attach info
                // stored under the instance name.
                vv.add(new String[]{DataInfo.getCurReport().displayName.toString()});
                Map vvs = new HashMap();
                vvs.put(DataInfo.getCurReport().getInstName(), vv);
                String[] allViewName = DataInfo.getCurReport().getAllViewName();
                // A null view-name array counts as zero views and leaves the views list empty.
                int nViews = ((allViewName == null) ? 0 : allViewName.length);
                for (int i = 0; i < nViews; i++) {
                    views.add(new String[]{DataInfo.getCurReport().getCurViewName(), DataInfo.getCurReport().getDescription(), DataInfo.getCurReport().getDisplayName()});
                }
                viewMaps.put(DataInfo.getCurReport().getInstName(), views);
                controler.setReportInfos(viewMaps);
                controler.setReportAttachInfos(vvs);
                // The RST file is saved before the HTML page is opened, so a failure while saving
                // means no page is created.
                controler.saveRSTFile();
                FileOutputStream out = new FileOutputStream(fileNameForExport);
                PrintWriter pw = new PrintWriter(out);
                // Only the part of name after its last backslash is kept, then the sheet is
                // appended: dir\a.rst with instance sales gives a.rst?jrs.report_sheet=sales; a
                // name with no backslash is kept whole because lastIndexOf returns -1 and adding 1
                // gives 0.
                String subName = name.substring(name.lastIndexOf("\\") + 1) + "?jrs.report_sheet=" + DataInfo.getCurReport().getInstName();
                pw.println("<html>");
                pw.println("<head>");
                pw.println("<title>Viewer Applet</title>");
                pw.println("</head>");
                pw.println("<body>");
                pw.println("<p>Please wait for loading applet of " + JDesgResource.getLabel("JReport") + " Viewer Frame ...");
                pw.println("<hr>");
                pw.println("<applet code=\"jet.swingviewer.ViewerApplet\" codebase=\"" + url + "\" archive=\"viewer12.jar,log4j-1.2.8.jar\" " +
                        "width=800 height=600>");
                pw.println();
                // The applet's reportName is url, a slash, then subName, and the same url is the
                // codebase from which the viewer archives are loaded.
                pw.println("<param\tname= reportName value = \"" + url + "/" + subName + "\">");
                pw.println();
                pw.println("</applet>");
                pw.println("<p>" + JDesgResource.getLabel("JReport") + " Viewer is running ...");
                pw.println("<hr>");
                pw.println("</body>");
                pw.println("</html>");
                // Closing the PrintWriter flushes the buffered page into the file.
                pw.close();
                out.close();
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        // handleException shows the error and returns false; an IOException, such as failing to
        // create the HTML file, then gets a second dialog with its raw message.
        if (exception != null) {
            bResult = handleException(exception, container);
            if (exception instanceof IOException) {
                ShowMessageDialog.showMessageDialog(container, exception.getMessage(), JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
                bResult = false;
            }
        }
        return bResult;
    }

    /**
     * The dialog's exception is shown to the user, but the caller gets no result from this
     * method.
     */
    public static void exportToRst(Container container, final JREngine jrengine, final Map viewMap, final String fileName, final boolean applet) {
        // errors raised here are shown to the user
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                // Only the engine call runs in the dialog: no format type is set, no communicator
                // is checked and the preview layout is not restored.
                jrengine.exportToRst(viewMap, fileName, applet);
            }

            public void cancel() {
            }

        }).getException();
        handleException(exception, container);
    }

    /**
     * Sends report over e-mail
     */
    public static void exportToMail(Container container, final RunReportControl runReport, final JREngine jrengine, final MailInformation mailinfo) {
        // Failures are shown to the user. The preview is restored only when the mail export
        // completes.
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                jrengine.exportToMail(mailinfo);
                afterExport(runReport);
            }

            public void cancel() {
            }

        }).getException();
        // The boolean from handleException is dropped because this method returns nothing.
        handleException(exception, container);
    }

    /**
     * Sends through JRExportToFax with a communicator supplied by the caller; it sets no export
     * format type, never calls afterExport and returns no result.
     */
    public static void exportToFox(Container container, final Communicator communicator, final String fileNameForExport, final JRFaxServerInfo fsi, final JRCoverInfo coverinf) {
        Exception exception = new DoingDialog(container, true, new DoingObject() {
            public Component getContent() {
                return null;
            }

            public void doing() throws Exception {
                JRExportToFax.exportToFaxServer(communicator, fileNameForExport, fsi, coverinf);
            }

            public void cancel() {
            }

        }).getException();
        // Fax server errors are shown as an information message. Other exceptions are shown
        // through handleException.
        if (exception != null && exception instanceof JRFaxServerException) {
            // The fax server's own message is shown unchanged under the EXPORT_FAX_MESSAGE title
            // and is not logged.
            String msg = exception.getMessage();
            ShowMessageDialog.showMessageDialog(container, msg, JDesgResource.getMessage("EXPORT_FAX_MESSAGE"), JOptionPane.INFORMATION_MESSAGE);
        } else {
            handleException(exception, container);
        }
    }

    /**
     * An IOException's message is inserted into the JET_4 text, and any other exception is shown
     * through toString, which by default includes its class name; at trace level 4 the exception
     * is also logged. Only a null exception gives true, so callers can pass the dialog's result
     * straight in.
     */
    private static boolean handleException(Exception exception, Container container) {
        if (exception != null) {
            if (exception instanceof IOException) {
                ShowMessageDialog.showMessageDialog(container, JDesgResource.getMessage("JET_4", exception.getMessage()), JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
            } else {
                ShowMessageDialog.showMessageDialog(container, exception.toString(), JDesgResource.getMessage("ERROR_MESSAGE"), JOptionPane.ERROR_MESSAGE);
            }
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, exception);
            }
            exception = null;
            return false;
        }
        return true;
    }
}
