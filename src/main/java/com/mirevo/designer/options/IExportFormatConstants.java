/*
 * Int codes for export targets, 0 through 12, plus MAIL at 1000. ExportManager treats a code of
 * 1000 or more as MAIL plus a format, so 1001 selects the PDF settings.
 */
package com.mirevo.designer.options;

public interface IExportFormatConstants {
    /**  导出格式 */
    public static final int PREVIEW = 0;

    public static final int PDF = 1;
    public static final int HTML = 2;
    public static final int RTF = 3;
    public static final int EXCEL = 4;
    public static final int FAX = 5;
    public static final int PS = 6;
    public static final int PRINTER = 7;
    public static final int APPLET = 8;
    public static final int XML = 9;
    public static final int TEXT = 10;
    public static final int RSD = 11;
    public static final int RST = 12;
    public static final int MAIL = 1000;
}
