/*
 * Maps a report kind and a set of environment flags to the file-extension patterns and localized
 * file-type labels used when saving or opening reports. Save lists come from an integer mode (1
 * web, 2 standard, 3 library component). Open lists come from three booleans covering mixed/XML,
 * web and library-component support. The no-argument open-label method reads those three flags
 * from ReportEnv and ReportCapability and forwards them to the three-flag overload. One shared
 * instance is handed out by getInstance.
 */
package com.mirevo.designer.reporting.manager;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.util.JDesgResource;

import jet.ReportEnv;

/**
 * Holds no instance state, and every list is built as a new array on each call, so a caller that
 * changes a returned array does not affect later results.
 */
public class ReportFileManager implements IReportFileManager {
    private static ReportFileManager instance;
    /**
     * ALLTYPE is left null. The other four labels are looked up from JDesgResource once, when the
     * class is initialized, not on each use.
     */
    public static String ALLTYPE = null;
    public static String PAGEREPORT = JDesgResource.getLabel("RptType_StandardRpt");
    public static String WEBREPORT = JDesgResource.getLabel("RptType_StudioRpt");
    public static String LIBRARYCOMPONENT = JDesgResource.getLabel("RptType_LibraryComponent");
    public static String XMLREPORT = JDesgResource.getLabel("RptType_XMLRpt");

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    public static ReportFileManager getInstance() {
        if (instance == null)
            instance = new ReportFileManager();
        return instance;
    }

    // reportMode: 1 = web report, 2 = standard report, 3 = library component
    public String[] getReportFileExtlistForSave(int reportMode) {
        // The result stays null for any mode other than 1, 2 or 3, so callers must handle a null
        // array.
        String[] fileExtentions = null;
        switch (reportMode) {
            case 1:
                fileExtentions = new String[]{".wls"};
                break;
            case 2:
                // When text files are enabled, .cls.xml is appended, giving four extensions
                // instead of three; the label list for mode 2 grows the same way, so both save
                // arrays have equal length for every mode.
                if (ReportEnv.getTextFile())
                    fileExtentions = new String[]{".cls", ".rpt", ".clx", ".cls.xml"};
                else
                    fileExtentions = new String[]{".cls", ".rpt", ".clx"};
                break;
            case 3:
                fileExtentions = new String[]{".lc"};
                break;
            default:
                break;
        }
        return fileExtentions;
    }

    /**
     * Text-file support is passed as the XML flag, followed by the web-report and
     * library-component capabilities.
     */
    public String[] getReportFileExtDeslistForOpen() {
        return getReportFileExtDeslistForOpen(
                ReportEnv.getTextFile(), ReportCapability.isOnWebReport(),
                ReportCapability.isOnLc());
    }

    /**
     * Checks all eight flag combinations one by one. Each result starts with an "All" label whose
     * key names the kinds left out, and every branch holds Standard, Template and Self-contained;
     * XML, Studio and Library Component appear only when their flag is set. Example: XML on, web
     * off, LC on gives six labels, starting with RptType_All_WithoutWLS. Each result is one entry
     * longer than the matching pattern list from getReportFileExtlistForOpen, which has no "All"
     * entry.
     */
    public String[] getReportFileExtDeslistForOpen(boolean supportXML,
                                                   boolean supportWeb, boolean supportLC) {
        String[] fileExtentions = null;
        if (supportXML && supportWeb && supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_XMLRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_StudioRpt"),
                    JDesgResource.getLabel("RptType_LibraryComponent")};

        else if (supportXML && supportWeb && !supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutLC"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_XMLRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_StudioRpt")};

        else if (supportXML && !supportWeb && supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutWLS"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_XMLRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_LibraryComponent")};
        else if (!supportXML && supportWeb && supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutXML"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_StudioRpt"),
                    JDesgResource.getLabel("RptType_LibraryComponent")};
        else if (supportXML && !supportWeb && !supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutWLSLC"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_XMLRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt")};
        else if (!supportXML && supportWeb && !supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutXMLLC"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_StudioRpt")};
        else if (!supportXML && !supportWeb && supportLC)
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutWLSXML"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),
                    JDesgResource.getLabel("RptType_LibraryComponent")};
        else
            fileExtentions = new String[]{
                    JDesgResource.getLabel("RptType_All_WithoutWLSXMLLC"),
                    JDesgResource.getLabel("RptType_StandardRpt"),
                    JDesgResource.getLabel("RptType_TemplateRpt"),
                    JDesgResource.getLabel("RptType_SelfContainedRpt"),};
        // The trailing comma in the last array adds no element, so the all-flags-off case returns
        // four labels.
        return fileExtentions;
    }

    // reportMode: 1 = web report, 2 = standard report, 3 = library component
    public String[] getReportFileExtDeslistForSave(int reportMode) {
        String[] fileExtentions = null;
        switch (reportMode) {
            case 1:
                fileExtentions = new String[]{
                        JDesgResource.getLabel("RptType_StudioRpt")};
                break;
            case 2:
                // This uses the same ReportEnv.getTextFile() test as getReportFileExtlistForSave,
                // so the mode 2 label and extension arrays both have four entries or both have
                // three.
                if (ReportEnv.getTextFile())
                    fileExtentions = new String[]{
                            JDesgResource.getLabel("RptType_StandardRpt"),
                            JDesgResource.getLabel("RptType_TemplateRpt"),
                            JDesgResource.getLabel("RptType_SelfContainedRpt"),
                            JDesgResource.getLabel("RptType_XMLRpt")};
                else
                    fileExtentions = new String[]{
                            JDesgResource.getLabel("RptType_StandardRpt"),
                            JDesgResource.getLabel("RptType_TemplateRpt"),
                            JDesgResource.getLabel("RptType_SelfContainedRpt")};
                break;
            case 3:
                fileExtentions = new String[]{
                        JDesgResource.getLabel("RptType_LibraryComponent")};
                break;
            // An unknown mode leaves the result null, as in the extension list.
            default:
                break;
        }
        return fileExtentions;
    }

    /**
     * Starts from the three standard-report patterns and adds *.cls.xml for supportMixed, *.wls
     * for web and *.lc for library components, so the length is three plus the number of true
     * flags. Example: mixed on, web on, LC off gives *.cls, *.rpt, *.clx, *.cls.xml, *.wls. Unlike
     * the save list, these entries carry a leading wildcard.
     */
    public String[] getReportFileExtlistForOpen(boolean supportMixed, boolean supportWeb, boolean supportLC) {
        String[] fileExtentions = null;
        // Each unbraced inner if/else binds its else to the nearest if, so the outer else-if chain
        // still tests web and LC in turn.
        if (supportWeb && supportLC)
            if (supportMixed)
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.cls.xml", "*.wls", "*.lc"};
            else
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.wls", "*.lc"};
        else if (!supportWeb && supportLC)
            if (supportMixed)
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.cls.xml", "*.lc"};
            else
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.lc"};
        else if (supportWeb && !supportLC)
            if (supportMixed)
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.cls.xml", "*.wls"};
            else
                fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.wls"};
        else if (supportMixed)
            fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx", "*.cls.xml"};
        else
            fileExtentions = new String[]{"*.cls", "*.rpt", "*.clx"};
        return fileExtentions;
    }
}
