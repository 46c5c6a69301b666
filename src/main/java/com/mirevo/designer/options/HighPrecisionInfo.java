/*
 * Holds one precision code for each export format and a flag for each format except print.
 * ExportManager uses a format's code from the user's instance only when isCustomize and that
 * format's flag are both true. Otherwise it takes the code from a fresh instance, so these
 * initializers act as the defaults.
 */
package com.mirevo.designer.options;

public class HighPrecisionInfo implements ExportPrecisionConstants {
    /**  如果默认精度以后要修改则在这个类中修改 */
    public int pdfPrecision = ExportPrecisionConstants.High_Precision;
    public int htmlPrecision = ExportPrecisionConstants.Low_Precision;
    public int rtfPrecision = ExportPrecisionConstants.High_Precision;
    public int excelPrecision = ExportPrecisionConstants.High_Precision;
    public int faxPrecision = ExportPrecisionConstants.High_Precision;
    public int psPrecision = ExportPrecisionConstants.High_Precision;
    /**  目前可不使用 */
    public int printPrecision = ExportPrecisionConstants.High_Precision;
    public int appletPrecision = ExportPrecisionConstants.Low_Precision;
    public int xmlPrecision = ExportPrecisionConstants.Low_Precision;
    public int textPrecision = ExportPrecisionConstants.Low_Precision;
    public int rsdPrecision = ExportPrecisionConstants.Low_Precision;
    public int rstPrecision = ExportPrecisionConstants.Low_Precision;

    /**
     * A flag only matters while isCustomize is true; on its own it selects nothing.
     */
    public boolean isPdfSensitive = false;
    public boolean isFaxSensitive = false;
    public boolean isHtmlSensitive = false;
    public boolean isPostscripSensitive = false;
    public boolean isRtfSensitive = false;
    public boolean isAppletSensitive = false;
    public boolean isExcelSensitive = false;
    public boolean isXmlSensitive = false;
    public boolean isRsdSensitive = false;
    public boolean isRstSensitive = false;
    public boolean isTextSensitive = false;
    /**
     * While this is false, every format ExportManager looks up here uses the default codes above,
     * whatever its own flag says.
     */
    public boolean isCustomize = false;
}
