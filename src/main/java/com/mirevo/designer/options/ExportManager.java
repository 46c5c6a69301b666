/*
 * Keeps export state for the current run in one shared instance, created lazily: the format code
 * last chosen, whether the run uses high precision, the style group to use and a recorded last
 * precision. setExportFormatType must be called first. It picks a precision code for the format
 * from the user's HighPrecisionInfo or from its defaults, maps that code to a boolean and takes
 * the format's style group from the current report. When that precision differs from the recorded
 * one, it asks the run control to set run level 1. Callers then read the getters and record the
 * result with setLastHighPrecision.
 */
package com.mirevo.designer.options;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.formsheet.IRunLevelManager;
import com.mirevo.designer.ui.formsheet.RunReportControl;

public class ExportManager implements IExportFormatConstants {

    /**
     * The first getInstance call creates this object, and every later caller gets the same one.
     */
    private static ExportManager instance;
    /**
     * Holds the current run's precision for every format, not only applets; both booleans start
     * from the global high-precise view option, read when the instance is built.
     */
    private boolean appletPrecision = ReportOption.getOption().isHighPreciseView();
    /**
     * Holds the last recorded precision. Only setLastHighPrecision changes it, and
     * setHighPrecision compares against it.
     */
    private boolean excelPrecision = ReportOption.getOption().isHighPreciseView();
    /**
     * Holds the format code as it was passed in, not a precision; it is -1 until the first
     * setExportFormatType call.
     */
    private int faxPrecision = -1;
    /**
     * Holds the style group name that setExportFormatType chose; it is null before that call.
     */
    private String curStyle = null;

    public static ExportManager getInstance() {
        if (instance == null) {
            instance = new ExportManager();
        }
        return instance;
    }

    public void setExportFormatType(int formatType, RunReportControl runReportControl) {
        // the field keeps the original type (including the MAIL offset)
        faxPrecision = formatType;
        // A code of 1001 drops to 1 here, so the PDF settings apply while getExportFormatType
        // still returns 1001.
        if (formatType >= 1000) {
            formatType -= 1000;
        }
        // The user's settings are read fresh on each call; defaultHpi supplies the built-in code
        // for any format the user has not customized.
        HighPrecisionInfo hpi = ReportOption.getOption().getHighPrecisionInfo();
        HighPrecisionInfo defaultHpi = new HighPrecisionInfo();
        // A format uses the user's code only when isCustomize and that format's flag are both
        // true. For EXCEL with isCustomize true but isExcelSensitive false, the default
        // High_Precision applies and the run ends up high.
        if (formatType == APPLET) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isAppletSensitive ?
                                   hpi.appletPrecision :
                                   defaultHpi.appletPrecision);
            curStyle = null;
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == EXCEL) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isExcelSensitive ?
                                   hpi.excelPrecision :
                                   defaultHpi.excelPrecision);
            // This needs a current report from DataInfo; a null or empty style group for the
            // format is handled by the fallback below.
            curStyle = DataInfo.getCurReport().stlGrpOfExcel.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == FAX) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isFaxSensitive ?
                                   hpi.faxPrecision :
                                   defaultHpi.faxPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfFax.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == HTML) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isHtmlSensitive ?
                                   hpi.htmlPrecision :
                                   defaultHpi.htmlPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfHTML.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == PDF) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isPdfSensitive ?
                                   hpi.pdfPrecision :
                                   defaultHpi.pdfPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfPDF.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == PREVIEW) {
            // PREVIEW and PRINTER skip HighPrecisionInfo and take the global high-precise view
            // option directly.
            appletPrecision = ReportOption.getOption().isHighPreciseView();
            curStyle = null;
            setHighPrecision(appletPrecision, runReportControl);
        }
        else if (formatType == PRINTER) {
            appletPrecision = ReportOption.getOption().isHighPreciseView();
            curStyle = null;
            setHighPrecision(appletPrecision, runReportControl);
        }
        else if (formatType == PS) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isPostscripSensitive ?
                                   hpi.psPrecision :
                                   defaultHpi.psPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfPS.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == RSD) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isRsdSensitive ?
                                   hpi.rsdPrecision :
                                   defaultHpi.rsdPrecision);
            curStyle = null;
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == RTF) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isRtfSensitive ?
                                   hpi.rtfPrecision :
                                   defaultHpi.rtfPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfRTF.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == TEXT) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isTextSensitive ?
                                   hpi.textPrecision :
                                   defaultHpi.textPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfText.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        else if (formatType == XML) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isXmlSensitive ?
                                   hpi.xmlPrecision :
                                   defaultHpi.xmlPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfXML.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        } else if (formatType == RST) {
            int tmpFaxProcesion = (hpi.isCustomize && hpi.isRstSensitive ?
                                   hpi.rstPrecision :
                                   defaultHpi.rstPrecision);
            curStyle = DataInfo.getCurReport().stlGrpOfRST.get();
            applyPrecision(tmpFaxProcesion, runReportControl);
        }
        // The general style group fills in when the format gave none. A code matching no branch
        // above, such as 13, changes no precision and keeps the previous curStyle unless that is
        // null or empty.
        if (curStyle == null || curStyle.length() == 0) {
            // When ReportCapability.isLcEnv() is false this reads DataInfo.getCurReport(), so
            // PREVIEW, PRINTER, APPLET and RSD also need a current report.
            curStyle = ReportCapability.isLcEnv() ?
                       null :
                       DataInfo.getCurReport().stlGroup.get();
        }
    }

    public boolean isHighPrecision() {
        return appletPrecision;
    }

    public void setLastHighPrecision(boolean lastExcelPrecision) {
        excelPrecision = lastExcelPrecision;
    }

    public boolean getLastHighPrecision() {
        return excelPrecision;
    }

    /**
     * Maps a precision code: 0 gives high, 1 gives low, and any other value defers to the global
     * high-precise view option.
     */
    private void applyPrecision(int tmpFaxProcesion, RunReportControl runReportControl) {
        if (tmpFaxProcesion == ExportPrecisionConstants.High_Precision) {
            appletPrecision = true;
        }
        else if (tmpFaxProcesion == ExportPrecisionConstants.Low_Precision) {
            appletPrecision = false;
        }
        else {
            appletPrecision = ReportOption.getOption().isHighPreciseView();
        }
        setHighPrecision(appletPrecision, runReportControl);
    }

    /**
     * When the new value differs from the recorded one and the control implements
     * IRunLevelManager, run level 1 is set. With last true and value false, setRunLevel(1) is
     * called; with both true, or with a null control, only the flag changes.
     */
    public void setHighPrecision(boolean value, RunReportControl runReportControl) {
        this.appletPrecision = value;
        if (this.appletPrecision != excelPrecision && runReportControl instanceof IRunLevelManager) {
            ((IRunLevelManager) runReportControl).setRunLevel(1);
        }
    }

    /**
     * Returns the code as passed in, for example 1001 rather than 1, or -1 before any call.
     */
    public int getExportFormatType() {
        return faxPrecision;
    }

    public String getCurStyle() {
        return curStyle;
    }
}
