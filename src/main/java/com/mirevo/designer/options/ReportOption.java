/*
 * Holds the designer's persisted settings as one lazily created shared object. getOption builds it
 * from config.xml under DesignerResource.binPath, and each constructor runs loadSettings. Every
 * loader there copies one element's attributes into inherited fields and records the element under
 * its tag name in savedElements. Callers read and change settings through the accessors. save runs
 * modifyOption, which writes each field back into its recorded element and rebuilds list-style
 * children such as RecentReport, LastReport, Connection and DBFormat, then saveXML writes the
 * document to the same path. The loaders run in a fixed order inside one try block, so an
 * exception in one of them skips every loader after it.
 */
package com.mirevo.designer.options;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DBFieldFormatOption;
import com.mirevo.designer.ui.catalogresource.UUniverseBlindEdit;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.toolkit.UnitManager;
import guitools.toolkit.JDebug;
import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetColor;
import jet.export.mail.mailconfig;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import timer.Clocker;

/**
 * This class denote report options, it can help Query, save and modify options this
 * tool used, these options will be saved in external file(config.xml) and will
 * be loaded when run Designer.
 *
 */

public class ReportOption extends ReportConfig {
    /* The recent report file paths	*/
    private Vector recentReports = new Vector();

    /**
     * The single shared instance. Both constructors are private, so it is created only by
     * getOption, whose synchronized modifier stops two threads from both seeing null and each
     * building an instance.
     */
    private static ReportOption instance;

    /**
     * Set by the first getOption call before any instance exists, whether or not the file is
     * there. save later hands this same path to saveXML, so settings always go back to the file
     * they were read from.
     */
    private static String configPath;
    /* This table is used when write report options to xml	*/
    private Hashtable savedElements = new Hashtable();
    /**
     * Page setup mirror. loadPageInfo replaces it, and setUnit and setFraction update it together
     * with pageUnit and pageFraction. setPageInfo copies its default page values into the
     * inherited fields that savePageInfo writes. The savedElements table above maps tag names to
     * the live DOM elements read at load time, and the savers write into those same elements. They
     * must therefore stay attached to doc for saveXML to output the changes.
     */
    private PageOption pageoption = new PageOption();
    /**
     * All mail formats
     */
    protected String[] allMailFormat = mailconfig.mailformat;

    /**
     * constructor with default value
     */
    private ReportOption() {
        // Used when config.xml is missing or empty. The superclass's no-argument constructor must
        // leave a doc holding every element the loaders dereference, or the first missing one
        // stops loading. Field initializers such as savedElements and recentReports have already
        // run at this point, because Java runs them right after super().
        initSettings();
    }

    /**
     * constructor with the specified xml configuration file
     */
    private ReportOption(String s) {
        // The superclass parses the given file into doc, which every loader reads through
        // getElementsByTagName.
        super(s);
        // Runs after this class's field initializers, so savedElements, recentReports and
        // pageoption exist before the loaders fill them.
        initSettings();
    }

    /**
     * Return the static instance of the ReportOption, the instance will be the new one if
     * the file does not exist or is empty.
     */
    public static synchronized ReportOption getOption() {
        // The check and the creation sit inside a synchronized static method, so the lazy creation
        // happens once. Later calls return the same object without touching the file again.
        if (instance == null) {
            // Times the whole load so the log line below can report how long reading the
            // configuration took.
            Clocker clocker = new Clocker();
            clocker.reset();
            // The configuration always lives at a fixed name in the designer's bin directory. The
            // path is kept in the static field because save writes back to it.
            configPath = DesignerResource.binPath + "config.xml";
            File file = new File(configPath);
            if (!file.exists()) {
                instance = new ReportOption();
            } else if (file.length() == 0) {
                file.delete();
                instance = new ReportOption();
            } else {
                // Only an existing, non-empty file is parsed. Its elements then override the
                // superclass defaults as each loader runs.
                instance = new ReportOption(configPath);
            }

            // Logs the elapsed time from the Clocker together with the path that was used.
            clocker.output("Load " + (configPath != null ? configPath : ""));
        }
        return instance;
    }

    /**
     * Wraps loadSettings so that a failing loader only logs a warning instead of failing
     * construction. The instance still exists, but every setting after the failing loader keeps
     * its inherited default and has no savedElements entry. Its saver then finds nothing and skips
     * it.
     */
    private void initSettings() {
        try {
            loadSettings();
        } catch (Exception e) {
            JDebug.WARNING(e);
        }
    }

    /**
     * Calls each loader once, in this order. upgradeVersion must come first because loadDBFormat
     * reads the needUpgradeVersion flag it sets. Most loaders dereference their element without a
     * null check and parse numbers with Integer.parseInt, so a missing element or a non-numeric
     * value throws here. Every call after that point is then skipped.
     */
    private void loadSettings() {
        /* call loading function individually for every item.	*/
        upgradeVersion();
        loadShowVersionMessage();
        loadShowAllInvisible();
        loadShowRealSubReport();
        loadShowmsgblankreport();
        loadUseAbsolutePosition();
        loadStdToolBar();
        loadEditToolBar();
        loadStatusBar();
        loadRulerAndGrid();
        loadInsertFieldName();
        loadInsertGroupName();
        loadJavaArchiveCompression();
        loadMailServerRequireAuth();

        buildEmbedChartAs();
        buildFileChoose();
        buildHtmlDataTableChoose();
        buildExpHtmlSection508();
        buildExpHtmlAboslute();
        buildExpHtmlRelative();

        buildSMTPServerPort();
        buildSMTPServerIP();
        buildMailBox();
        buildWindowStyle();
        buildDefaultMailFormat();
        buildHighPreciseView();
        loadHighPrecisionInfo();
        loadConvertEncoding();
        loadResolution();
        loadDBFormat();

        buildDialing();
        buildFlowControl();
        buildModemClass();
        buildFlowCommand();
        buildInitString();
        buildPortName();
        buildHour();
        buildMinute();
        buildSecond();
        buildRetries();
        buildFaxgateway();
        buildServerip();
        buildServerport();
        buildUsername();
        buildFaxServerPassword();
        buildMachingOrServer();
        buildHourServer();
        buildMinuteServer();
        buildSecondServer();
        buildRetriesServer();
        buildUserId();
        buildSpecialParam();

        // loadPageInfo copies the inherited page name, size, margins and orientation into a new
        // PageOption, so it uses whatever those fields hold when it runs.
        loadPageInfo();
        loadMainFrame();
        loadCatalogBrower();
        loadInspector();
        loadHelpMessage();
        loadShowwarnmessage();
        loadSortItem();
        loadShowFormulaEditWarnMessage();
        loadMergeCatalogCheck();
        loadUseCacheQuery();
        loadSchemaFileLocation();
        loadAutoJoin();
        loadPSQLOthers();
        loadPSQLPreviewSet();
        loadPrejoinShowWarning();
        loadReportInspector();
        loadQualifyGroup();
        loadForbidEditCatalog();
        loadPrintUseJDK();
        loadSeparateLargePage();
        loadSaveBakFileAuto();
        loadSecurityManager();
        loadLastCatalog();
        loadLastReport();
        loadConnectionOption();
        loadRecent();
        loadSecurityContextFactory();
        loadDeployWizardFactory();
        // Each call fills an inherited TitleBarInfo object in place. The tag name passed here is
        // also the savedElements key, and modifyOption must hand saveTitleBar the same name.
        loadTitleBar(datasetbar, "datasetbar");
        loadTitleBar(inspectorbar, "inspectorbar");
        loadTitleBar(toolboxbar, "toolboxbar");
        loadTitleBar(reportsheetbar, "reportsheetbar");
        loadTitleBar(catalogbar, "catalogbar");
        loadTitleBar(searchresultbar, "searchresultbar");
        loadJrentserverpath();
        // Runs after loadJrentserverpath on purpose, so a jrentserverpath line in temp_cfg.ini
        // overrides the value just read from config.xml.
        loadBrowserconfig();
        loadLeftdividerlocation();
        loadRightdividerlocation();
        loadShowwelcome();
        loadConfirmconversion();
        loadMaxOpenReportNum();
        loadOpenReportMaxNum();
        loadMaxRecentReportNum();
        loadRecentReportMaxNum();
        loadReimportsubreport();
        loadAutosavereport();
        loadAutosaveminutes();
        loadDisplaydecimal();
        loadShowJetObjTip();
        loadShowUnsupportCSSProp();
        loadShowcreatedatasetdialog();
        loadShowcreatedsdlgforcomponent();
        loadInheritdatasamedataset();
        loadUseexistdatasetsamequery();

        buildSuppressPrint();

        loadInsertComponentPosition();
        loadHGapCrosstab();
        loadVGapCrosstab();
        loadSummaryVertically();
        loadCusGrpIndent();
        loadGroupIndent();
        loadOnlyShowCSS();
        loadStyleGroup();
        loadPreviewusingtmpfile();
        loadStartupServer();
        loadSort();
        loadConvertDBNull();
        loadConvertOtherNull();
        loadAbbreviation();
        loadVerticalGroup();
        loadIsAutoFinish();
        loadIsLinkWithEditor();
        loadShowToolBarToolTip();
        loadUsedImages();
        loadImageMax();
        loadAutomaticallyClear();
        loadIsCKCacheImages();
        loadIsCKautomaticallyClear();
        loadChartForExcel();
    }

    /**
     * Compares the Version attribute of the first Config element with the literal 10.0001. Any
     * other non-empty value, or an empty one, sets needUpgradeVersion, and only an exact match
     * clears it. The attribute is then rewritten to that literal in the DOM, so the next save
     * stores it and a later start sees no pending upgrade. Without a Config element the flag keeps
     * its inherited value and nothing is written.
     */
    private void upgradeVersion() {
        Element report_tag = (Element) doc.getElementsByTagName("Config").item(0);
        if (report_tag != null) {
            if (!report_tag.getAttribute("Version").equals("")) {
                if (!report_tag.getAttribute("Version").equals("10.0001")) {
                    needUpgradeVersion = true;
                } else {
                    needUpgradeVersion = false;
                }
                report_tag.setAttribute("Version", String.valueOf("10.0001"));
            } else {
                needUpgradeVersion = true;
                report_tag.setAttribute("Version", String.valueOf("10.0001"));
            }
        }
    }

    /**
     * Any non-empty value other than the exact lower-case text true loads as false. An empty or
     * absent attribute leaves bChartForExcel unchanged. saveChartForExcel writes the flag back
     * with String.valueOf.
     */
    private void loadChartForExcel() {
        Element chartForExcelElement = (Element) doc.getElementsByTagName("ChartForExcel").item(0);
        if (chartForExcelElement != null && !chartForExcelElement.getAttribute("value").equals("")) {
            bChartForExcel = chartForExcelElement.getAttribute("value").equals("true");
        }
        savedElements.put("ChartForExcel", chartForExcelElement);
    }

    /**
     * Unlike most flags in this class, the comparison ignores case, so TRUE or True also switch
     * onlyShowCSS on. saveOnlyShowCSS always writes the lower-case form.
     */
    private void loadOnlyShowCSS() {
        Element onlyShowCSSElement = (Element) doc.getElementsByTagName("onlyShowCSS").item(0);
        if (!onlyShowCSSElement.getAttribute("value").equals("")) {
            onlyShowCSS = onlyShowCSSElement.getAttribute("value").equalsIgnoreCase(Boolean.TRUE.toString());
        }
        savedElements.put("onlyShowCSS", onlyShowCSSElement);
    }

    /**
     * Same pattern as the other boolean loaders. The DOM getAttribute returns an empty string both
     * for a missing attribute and for an empty one, and either keeps the inherited default.
     * Otherwise only the exact text true counts as true. The element is recorded so the matching
     * saver can write into it later.
     */
    private void loadIsLinkWithEditor() {
        Element islinkwitheditor = (Element) doc.getElementsByTagName("islinkwitheditor").item(0);
        if (!islinkwitheditor.getAttribute("value").equals("")) {
            isLinkWithEditor = islinkwitheditor.getAttribute("value").equals("true");
        }
        savedElements.put("islinkwitheditor", islinkwitheditor);
    }

    /**
     * Round-trips with saveIsAutoFinish, which writes String.valueOf(isAutoFinish), exactly the
     * true or false text this loader compares against.
     */
    private void loadIsAutoFinish() {
        Element isautofinish = (Element) doc.getElementsByTagName("isautofinish").item(0);
        if (!isautofinish.getAttribute("value").equals("")) {
            isAutoFinish = isautofinish.getAttribute("value").equals("true");
        }
        savedElements.put("isautofinish", isautofinish);
    }

    /**
     * A value other than true or false, for example yes, loads as false and is then saved back as
     * false by saveAbbreviation.
     */
    private void loadAbbreviation() {
        Element abbreviation = (Element) doc.getElementsByTagName("abbreviation").item(0);
        if (!abbreviation.getAttribute("value").equals("")) {
            bAbbreviation = abbreviation.getAttribute("value").equals("true");
        }
        savedElements.put("abbreviation", abbreviation);
    }

    /**
     * Stored under the lower-case tag verticalGroup. getElementsByTagName matches
     * case-sensitively, so the tag must be spelled exactly like this in the file.
     */
    private void loadVerticalGroup() {
        Element verticalGroup = (Element) doc.getElementsByTagName("verticalGroup").item(0);
        if (!verticalGroup.getAttribute("value").equals("")) {
            bVerticalGroup = verticalGroup.getAttribute("value").equals("true");
        }
        savedElements.put("verticalGroup", verticalGroup);
    }

    /**
     * The value is parsed with Integer.parseInt and no range check. A non-numeric value such as
     * 5px throws NumberFormatException, which ends loadSettings and leaves every later setting at
     * its default.
     */
    private void loadVGapCrosstab() {
        Element vgapCrosstab = (Element) doc.getElementsByTagName("vGapCrosstab").item(0);
        if (!vgapCrosstab.getAttribute("value").equals("")) {
            vGapCrosstab = Integer.parseInt(vgapCrosstab.getAttribute("value"));
        }
        savedElements.put("vGapCrosstab", vgapCrosstab);
    }

    /**
     * The tag is SummaryVertically with a capital S, while the field carries a b prefix.
     * saveSummaryVertically looks up the same key.
     */
    private void loadSummaryVertically() {
        Element bSummaryVerticallyElement = (Element) doc.getElementsByTagName("SummaryVertically").item(0);
        if (!bSummaryVerticallyElement.getAttribute("value").equals("")) {
            bSummaryVertically = bSummaryVerticallyElement.getAttribute("value").equals("true");
        }
        savedElements.put("SummaryVertically", bSummaryVerticallyElement);
    }

    /**
     * The local variable has the same name as the field, hence this.cusGrpIndent for the
     * assignment. This element holds only the boolean. The int indent amount is read separately by
     * loadGroupIndent, and the two share the overloaded accessor name setCustomizeGroupIndent.
     */
    private void loadCusGrpIndent() {
        Element cusGrpIndent = (Element) doc.getElementsByTagName("CusGrpIndent").item(0);
        if (!cusGrpIndent.getAttribute("value").equals("")) {
            this.cusGrpIndent = cusGrpIndent.getAttribute("value").equals("true");
        }
        savedElements.put("CusGrpIndent", cusGrpIndent);
    }

    /**
     * Horizontal crosstab gap, read as a plain int exactly like vGapCrosstab. It is written back
     * by saveHGapCrosstab.
     */
    private void loadHGapCrosstab() {
        Element hgapCrosstab = (Element) doc.getElementsByTagName("hGapCrosstab").item(0);
        if (!hgapCrosstab.getAttribute("value").equals("")) {
            hGapCrosstab = Integer.parseInt(hgapCrosstab.getAttribute("value"));
        }
        savedElements.put("hGapCrosstab", hgapCrosstab);
    }

    /**
     * Backs isShowWelcomePage and setShowWelcomePage, and is written back under the same tag by
     * saveShowwelcome.
     */
    private void loadShowwelcome() {
        Element showwelcome = (Element) doc.getElementsByTagName("showwelcome").item(0);
        if (!showwelcome.getAttribute("value").equals("")) {
            bShowWelcomePage = showwelcome.getAttribute("value").equals("true");
        }
        savedElements.put("showwelcome", showwelcome);
    }

    /**
     * Only the exact text true enables the confirmation flag. Other non-empty text disables it.
     */
    private void loadConfirmconversion() {
        Element confirmconversion = (Element) doc.getElementsByTagName("confirmconversion").item(0);
        if (!confirmconversion.getAttribute("value").equals("")) {
            bConfirmConversion = confirmconversion.getAttribute("value").equals("true");
        }
        savedElements.put("confirmconversion", confirmconversion);
    }

    /**
     * Among the first loaders in loadSettings, so a failure in a later loader does not affect this
     * flag.
     */
    private void loadShowmsgblankreport() {
        Element showmsgblankreport = (Element) doc.getElementsByTagName("showmsgblankreport").item(0);
        if (!showmsgblankreport.getAttribute("value").equals("")) {
            bShowMsgBlankReport = showmsgblankreport.getAttribute("value").equals("true");
        }
        savedElements.put("showmsgblankreport", showmsgblankreport);
    }

    /**
     * Boolean switch stored under MaxOpenReportNum. The numeric limit is the separate
     * openReportMaxNum element read next. getElementsByTagName is case-sensitive, so the two tag
     * names refer to distinct elements.
     */
    private void loadMaxOpenReportNum() {
        Element maxopenreportnum = (Element) doc.getElementsByTagName("MaxOpenReportNum").item(0);
        if (!maxopenreportnum.getAttribute("value").equals("")) {
            bMaxOpenReportNum = maxopenreportnum.getAttribute("value").equals("true");
        }
        savedElements.put("MaxOpenReportNum", maxopenreportnum);
    }

    /**
     * The limit is parsed as an int with no range check, so zero or negative values are kept as
     * written.
     */
    private void loadOpenReportMaxNum() {
        Element openReportMaxNum = (Element) doc.getElementsByTagName("openReportMaxNum").item(0);
        if (!openReportMaxNum.getAttribute("value").equals("")) {
            this.openReportMaxNum = Integer.parseInt(openReportMaxNum.getAttribute("value"));
        }
        savedElements.put("openReportMaxNum", openReportMaxNum);
    }

    /**
     * Enables the trimming in getRecentRptList. The count itself comes from recentReportMaxNum.
     */
    private void loadMaxRecentReportNum() {
        Element maxrecentreportnum = (Element) doc.getElementsByTagName("MaxRecentReportNum").item(0);
        if (!maxrecentreportnum.getAttribute("value").equals("")) {
            bMaxRecentReportNum = maxrecentreportnum.getAttribute("value").equals("true");
        }
        savedElements.put("MaxRecentReportNum", maxrecentreportnum);
    }

    /**
     * getRecentRptList raises any value below 1 to 1 when it trims, but the field itself keeps the
     * number exactly as parsed, and that number is what gets saved.
     */
    private void loadRecentReportMaxNum() {
        Element recentReportMaxNum = (Element) doc.getElementsByTagName("recentReportMaxNum").item(0);
        if (!recentReportMaxNum.getAttribute("value").equals("")) {
            this.recentReportMaxNum = Integer.parseInt(recentReportMaxNum.getAttribute("value"));
        }
        savedElements.put("recentReportMaxNum", recentReportMaxNum);
    }

    /**
     * Boolean flag that round-trips through saveReimportsubreport under the same lower-case tag.
     */
    private void loadReimportsubreport() {
        Element reimportsubreport = (Element) doc.getElementsByTagName("reimportsubreport").item(0);
        if (!reimportsubreport.getAttribute("value").equals("")) {
            bReimportSubreport = reimportsubreport.getAttribute("value").equals("true");
        }
        savedElements.put("reimportsubreport", reimportsubreport);
    }

    /**
     * On/off switch for automatic saving. The interval is the separate autosaveminutes element.
     */
    private void loadAutosavereport() {
        Element autosavereport = (Element) doc.getElementsByTagName("autosavereport").item(0);
        if (!autosavereport.getAttribute("value").equals("")) {
            bAutosaveReport = autosavereport.getAttribute("value").equals("true");
        }
        savedElements.put("autosavereport", autosavereport);
    }

    /**
     * The interval is parsed as an int with no lower bound. A non-numeric value throws and ends
     * loading.
     */
    private void loadAutosaveminutes() {
        Element autosaveMinutes = (Element) doc.getElementsByTagName("autosaveminutes").item(0);
        if (!autosaveMinutes.getAttribute("value").equals("")) {
            this.autosaveMinutes = Integer.parseInt(autosaveMinutes.getAttribute("value"));
        }
        savedElements.put("autosaveminutes", autosaveMinutes);
    }

    /**
     * Only the exact text true turns on bShowJetObjTip.
     */
    private void loadShowJetObjTip() {
        Element showJetObjTip = (Element) doc.getElementsByTagName("showJetObjTip").item(0);
        if (!showJetObjTip.getAttribute("value").equals("")) {
            bShowJetObjTip = showJetObjTip.getAttribute("value").equals("true");
        }
        savedElements.put("showJetObjTip", showJetObjTip);
    }

    /**
     * Read and saved under showUnsupportCSSProp, backing getShowUnsupportCSSProp and
     * setShowUnsupportCSSProp.
     */
    private void loadShowUnsupportCSSProp() {
        Element showUnsupportCSSProp = (Element) doc.getElementsByTagName("showUnsupportCSSProp").item(0);
        if (!showUnsupportCSSProp.getAttribute("value").equals("")) {
            bShowUnsupportCSSProp = showUnsupportCSSProp.getAttribute("value").equals("true");
        }
        savedElements.put("showUnsupportCSSProp", showUnsupportCSSProp);
    }

    /**
     * Parsed as int. setDisplayDecimal accepts any int as well, so neither path limits the range.
     */
    private void loadDisplaydecimal() {
        Element displaydecimal = (Element) doc.getElementsByTagName("displaydecimal").item(0);
        if (!displaydecimal.getAttribute("value").equals("")) {
            displayDecimal = Integer.parseInt(displaydecimal.getAttribute("value"));
        }
        savedElements.put("displaydecimal", displaydecimal);
    }

    /**
     * Boolean read into bShowCreateDatasetDialog and round-tripped by saveShowcreatedatasetdialog.
     */
    private void loadShowcreatedatasetdialog() {
        Element showcreatedatasetdialog = (Element) doc.getElementsByTagName("showcreatedatasetdialog").item(0);
        if (!showcreatedatasetdialog.getAttribute("value").equals("")) {
            bShowCreateDatasetDialog = showcreatedatasetdialog.getAttribute("value").equals("true");
        }
        savedElements.put("showcreatedatasetdialog", showcreatedatasetdialog);
    }

    /**
     * Counterpart of showcreatedatasetdialog, with its own element and field.
     */
    private void loadShowcreatedsdlgforcomponent() {
        Element showcreatedsdlgforcomponent = (Element) doc.getElementsByTagName("showcreatedsdlgforcomponent").item(0);
        if (!showcreatedsdlgforcomponent.getAttribute("value").equals("")) {
            bShowCreateDSDlgForComponent = showcreatedsdlgforcomponent.getAttribute("value").equals("true");
        }
        savedElements.put("showcreatedsdlgforcomponent", showcreatedsdlgforcomponent);
    }

    /**
     * Boolean read into bInheritDataSameDataSet. Only the exact text true enables it.
     */
    private void loadInheritdatasamedataset() {
        Element inheritdatasamedataset = (Element) doc.getElementsByTagName("inheritdatasamedataset").item(0);
        if (!inheritdatasamedataset.getAttribute("value").equals("")) {
            bInheritDataSameDataSet = inheritdatasamedataset.getAttribute("value").equals("true");
        }
        savedElements.put("inheritdatasamedataset", inheritdatasamedataset);
    }

    /**
     * Last of the dataset flags loaded before buildSuppressPrint.
     */
    private void loadUseexistdatasetsamequery() {
        Element useexistdatasetsamequery = (Element) doc.getElementsByTagName("useexistdatasetsamequery").item(0);
        if (!useexistdatasetsamequery.getAttribute("value").equals("")) {
            bUseExistDataSetSameQuery = useexistdatasetsamequery.getAttribute("value").equals("true");
        }
        savedElements.put("useexistdatasetsamequery", useexistdatasetsamequery);
    }

    /**
     * int setting with no range check. getInsertComponentPosition returns it unchanged.
     */
    private void loadInsertComponentPosition() {
        Element insertComponentPosition = (Element) doc.getElementsByTagName("insertComponentPosition").item(0);
        if (!insertComponentPosition.getAttribute("value").equals("")) {
            this.insertComponentPosition = Integer.parseInt(insertComponentPosition.getAttribute("value"));
        }
        savedElements.put("insertComponentPosition", insertComponentPosition);
    }

    /**
     * Taken verbatim as text. An empty value keeps the default, and saveStyleGroup writes the
     * current string back as is.
     */
    private void loadStyleGroup() {
        Element styleGroup = (Element) doc.getElementsByTagName("styleGroup").item(0);
        if (!styleGroup.getAttribute("value").equals("")) {
            this.styleGroup = styleGroup.getAttribute("value");
        }
        savedElements.put("styleGroup", styleGroup);
    }

    /**
     * Read into bPreviewUsingTempFile and exposed through getPreviewUsingTempFile.
     */
    private void loadPreviewusingtmpfile() {
        Element previewusingtmpfile = (Element) doc.getElementsByTagName("previewusingtmpfile").item(0);
        if (!previewusingtmpfile.getAttribute("value").equals("")) {
            bPreviewUsingTempFile = previewusingtmpfile.getAttribute("value").equals("true");
        }
        savedElements.put("previewusingtmpfile", previewusingtmpfile);
    }

    /**
     * Parsed as an int with plain Integer.parseInt, so unlike showwarnmessage a bad value here
     * throws.
     */
    private void loadStartupServer() {
        Element startupServer = (Element) doc.getElementsByTagName("startupServer").item(0);
        if (!startupServer.getAttribute("value").equals("")) {
            this.startupServer = Integer.parseInt(startupServer.getAttribute("value"));
        }
        savedElements.put("startupServer", startupServer);
    }

    /**
     * Unlike the plain int loaders, a non-numeric value falls back to 0 instead of throwing, so
     * loading continues. For example abc gives showWarnMsg 0, while 2 gives 2.
     */
    private void loadShowwarnmessage() {
        Element showwarnmessage = (Element) doc.getElementsByTagName("showwarnmessage").item(0);
        if (!showwarnmessage.getAttribute("value").equals("")) {
            int value = 0;
            try {
                value = Integer.parseInt(showwarnmessage.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 0;
            }
            showWarnMsg = value;
        }
        savedElements.put("showwarnmessage", showwarnmessage);
    }

    /**
     * The tag is the short name sort. Only the exact text true enables bSort.
     */
    private void loadSort() {
        Element sort = (Element) doc.getElementsByTagName("sort").item(0);
        if (!sort.getAttribute("value").equals("")) {
            bSort = sort.getAttribute("value").equals("true");
        }
        savedElements.put("sort", sort);
    }

    /**
     * Boolean read into bConvertDBNull and round-tripped by saveConvertDBNull.
     */
    private void loadConvertDBNull() {
        Element convertDBNull = (Element) doc.getElementsByTagName("convertDBNull").item(0);
        if (!convertDBNull.getAttribute("value").equals("")) {
            bConvertDBNull = convertDBNull.getAttribute("value").equals("true");
        }
        savedElements.put("convertDBNull", convertDBNull);
    }

    /**
     * Separate flag from convertDBNull with its own element, read the same way.
     */
    private void loadConvertOtherNull() {
        Element convertOtherNull = (Element) doc.getElementsByTagName("convertOtherNull").item(0);
        if (!convertOtherNull.getAttribute("value").equals("")) {
            bConvertOtherNull = convertOtherNull.getAttribute("value").equals("true");
        }
        savedElements.put("convertOtherNull", convertOtherNull);
    }

    /**
     * Reads an attribute named after the element itself instead of value, and saveJrentserverpath
     * writes that same attribute. loadBrowserconfig runs right after and may override the path
     * from temp_cfg.ini.
     */
    private void loadJrentserverpath() {
        Element jrentserverpath = (Element) doc.getElementsByTagName("jrentserverpath").item(0);
        if (!jrentserverpath.getAttribute("jrentserverpath").equals("")) {
            this.jrentserverPath = jrentserverpath.getAttribute("jrentserverpath");
        }
        savedElements.put("jrentserverpath", jrentserverpath);
    }

    /**
     * Always starts from a fresh HighPrecisionInfo, replacing any earlier object. Fields not
     * present in the element keep that class's own defaults. Precisions are parsed as ints and
     * sensitivity flags compare case-insensitively with true. saveHighPrecisionInfo later writes
     * all twenty-four attributes, whichever of them were present.
     */
    private HighPrecisionInfo loadHighPrecisionInfo() {
        highPrecisionInfo = new HighPrecisionInfo();
        Element highPrecisionInfoElement = (Element) doc.getElementsByTagName("highPrecisionInfo").item(0);
        // A bare element with no attributes skips the whole block and leaves every default of the
        // new object in place.
        if (highPrecisionInfoElement.getAttributes().getLength() > 0) {
            if (!highPrecisionInfoElement.getAttribute("APPLET").equals("")) {
                // A non-numeric precision throws NumberFormatException out of loadSettings. Each
                // precision is optional on its own.
                highPrecisionInfo.appletPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("APPLET"));
            }
            if (!highPrecisionInfoElement.getAttribute("EXCEL").equals("")) {
                highPrecisionInfo.excelPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("EXCEL"));
            }
            if (!highPrecisionInfoElement.getAttribute("FAX").equals("")) {
                highPrecisionInfo.faxPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("FAX"));
            }
            if (!highPrecisionInfoElement.getAttribute("HTML").equals("")) {
                highPrecisionInfo.htmlPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("HTML"));
            }
            if (!highPrecisionInfoElement.getAttribute("PDF").equals("")) {
                highPrecisionInfo.pdfPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("PDF"));
            }
            if (!highPrecisionInfoElement.getAttribute("PRINT").equals("")) {
                highPrecisionInfo.printPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("PRINT"));
            }
            if (!highPrecisionInfoElement.getAttribute("PS").equals("")) {
                highPrecisionInfo.psPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("PS"));
            }
            if (!highPrecisionInfoElement.getAttribute("RSD").equals("")) {
                highPrecisionInfo.rsdPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("RSD"));
            }
            if (!highPrecisionInfoElement.getAttribute("RST").equals("")) {
                highPrecisionInfo.rstPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("RST"));
            }
            if (!highPrecisionInfoElement.getAttribute("RTF").equals("")) {
                highPrecisionInfo.rtfPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("RTF"));
            }
            if (!highPrecisionInfoElement.getAttribute("TEXT").equals("")) {
                highPrecisionInfo.textPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("TEXT"));
            }
            if (!highPrecisionInfoElement.getAttribute("XML").equals("")) {
                highPrecisionInfo.xmlPrecision = Integer.parseInt(highPrecisionInfoElement.getAttribute("XML"));
            }
            if (!highPrecisionInfoElement.getAttribute("isPdfSensitive").equals("")) {
                // equalsIgnoreCase is used, so TRUE and True also count, unlike most flags in this
                // class.
                highPrecisionInfo.isPdfSensitive = (highPrecisionInfoElement.getAttribute(
                        "isPdfSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isFaxSensitive").equals("")) {
                highPrecisionInfo.isFaxSensitive = (highPrecisionInfoElement.getAttribute(
                        "isFaxSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isHtmlSensitive").equals("")) {
                highPrecisionInfo.isHtmlSensitive = (highPrecisionInfoElement.getAttribute(
                        "isHtmlSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isPostscripSensitive").equals("")) {
                highPrecisionInfo.isPostscripSensitive = (highPrecisionInfoElement.getAttribute(
                        "isPostscripSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isRtfSensitive").equals("")) {
                highPrecisionInfo.isRtfSensitive = (highPrecisionInfoElement.getAttribute(
                        "isRtfSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isAppletSensitive").equals("")) {
                highPrecisionInfo.isAppletSensitive = (highPrecisionInfoElement.getAttribute(
                        "isAppletSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isExcelSensitive").equals("")) {
                highPrecisionInfo.isExcelSensitive = (highPrecisionInfoElement.getAttribute(
                        "isExcelSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isXmlSensitive").equals("")) {
                highPrecisionInfo.isXmlSensitive = (highPrecisionInfoElement.getAttribute(
                        "isXmlSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isRsdSensitive").equals("")) {
                highPrecisionInfo.isRsdSensitive = (highPrecisionInfoElement.getAttribute(
                        "isRsdSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isRstSensitive").equals("")) {
                highPrecisionInfo.isRstSensitive = (highPrecisionInfoElement.getAttribute(
                        "isRstSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isTextSensitive").equals("")) {
                highPrecisionInfo.isTextSensitive = (highPrecisionInfoElement.getAttribute(
                        "isTextSensitive").equalsIgnoreCase("true"));
            }
            if (!highPrecisionInfoElement.getAttribute("isCustomize").equals("")) {
                highPrecisionInfo.isCustomize = (highPrecisionInfoElement.getAttribute(
                        "isCustomize").equalsIgnoreCase("true"));
            }
        }
        // Recorded after the object is built. The saver reads the current highPrecisionInfo field,
        // which setHighPrecisionInfo may replace.
        savedElements.put("highPrecisionInfo", highPrecisionInfoElement);

        // The same object is also stored in the field, which is what getHighPrecisionInfo returns.
        return highPrecisionInfo;
    }

    /**
     * Builds a new BrowserInfo from the browserconfig element, then lets temp_cfg.ini in the bin
     * directory override some of its fields. saveBrowserconfig writes the fields back and deletes
     * that file, so the overrides end up in config.xml on the next save and later loads take them
     * from there.
     */
    private BrowserInfo loadBrowserconfig() {
        browserInfo = new BrowserInfo();
        Element browserconfig = (Element) doc.getElementsByTagName("browserconfig").item(0);
        if (browserconfig.getAttributes().getLength() > 0) {
            // browsername and browserpath are copied without the emptiness check used below. An
            // element that has other attributes but not these two sets both to empty strings.
            browserInfo.browsername = browserconfig.getAttribute("browsername");
            browserInfo.browserpath = browserconfig.getAttribute("browserpath");

            // The remaining fields are overwritten only by non-empty values, so BrowserInfo's own
            // defaults survive missing attributes.
            if (!browserconfig.getAttribute("previewinbrowser").equals("")) {
                browserInfo.isPreview = browserconfig.getAttribute("previewinbrowser").equals("true");
            }

            if (!browserconfig.getAttribute("host").equals("")) {
                browserInfo.host = browserconfig.getAttribute("host");
            }
            if (!browserconfig.getAttribute("port").equals("")) {
                browserInfo.port = browserconfig.getAttribute("port");
            }

            if (!browserconfig.getAttribute("adminPort").equals("")) {
                browserInfo.adminport = browserconfig.getAttribute("adminPort");
            }

            if (!browserconfig.getAttribute("user").equals("")) {
                browserInfo.user = browserconfig.getAttribute("user");
            }
            if (!browserconfig.getAttribute("password").equals("")) {
                browserInfo.password = browserconfig.getAttribute("password");
            }

            if (!browserconfig.getAttribute("sevletpath").equals("")) {
                browserInfo.sevletpath = browserconfig.getAttribute("sevletpath");
            }
        }


        // The optional override file sits next to config.xml. It is read only when it exists,
        // after the XML values are set, so its lines win.
        String tmpFileName = DesignerResource.binPath + "temp_cfg.ini";
        File f = new File(tmpFileName);
        if (f.exists()) {
            readTempConfig(tmpFileName);
        }

        // Recorded after the temp file is applied. The element still holds the file's values until
        // saveBrowserconfig writes the merged ones into it.
        savedElements.put("browserconfig", browserconfig);

        return browserInfo;
    }

    /**
     * Reads the file line by line and passes each line to parseTempConfigLine, so later lines
     * overwrite earlier ones for the same key. An IOException is logged when JWLog.isError(2) is
     * true, and loading continues with the lines already read.
     */
    private void readTempConfig(String path) {
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(path);
            br = new BufferedReader(fr);

            // readLine returns null at end of file, which ends the loop. An empty file changes
            // nothing.
            String sTemp1 = br.readLine();
            while (sTemp1 != null) {
                parseTempConfigLine(sTemp1);
                sTemp1 = br.readLine();
            }

            br.close();
            fr.close();
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }


    }

    /**
     * Picks the key by substring search, testing browsername, browserpath, jrentserverpath and
     * previewinbrowser in that order, and takes everything after the first equals sign as the
     * value. Example: browserpath=/opt/b/run sets browserpath to /opt/b/run. A matching line with
     * no equals sign gives indexOf -1, so substring(0) keeps the whole line. Lines with none of
     * the keys are ignored.
     */
    private void parseTempConfigLine(String sTemp) {
        if (sTemp.indexOf("browsername") > -1) {
            browserInfo.browsername = sTemp.substring(sTemp.indexOf("=") + 1);
        } else if (sTemp.indexOf("browserpath") > -1) {
            browserInfo.browserpath = sTemp.substring(sTemp.indexOf("=") + 1);
        } else if (sTemp.indexOf("jrentserverpath") > -1) {
            jrentserverPath = sTemp.substring(sTemp.indexOf("=") + 1);
        } else if (sTemp.indexOf("previewinbrowser") > -1) {
            // previewinbrowser is true only when the text after the equals sign is exactly true.
            // Surrounding spaces make it false.
            browserInfo.isPreview = (sTemp.substring(sTemp.indexOf("=") + 1).equals("true"));
        }
    }

    /**
     * Read without the positive check that setRightDivLocal applies, so zero or negative values
     * from the file are kept.
     */
    private void loadRightdividerlocation() {
        Element rightdividerlocation = (Element) doc.getElementsByTagName("rightdividerlocation").item(0);
        if (!rightdividerlocation.getAttribute("value").equals("")) {
            this.rightdividerlocation = Integer.parseInt(rightdividerlocation.getAttribute("value"));
        }
        savedElements.put("rightdividerlocation", rightdividerlocation);
    }

    /**
     * Left divider position as an int. Its setter has no positive check either.
     */
    private void loadLeftdividerlocation() {
        Element leftdividerlocation = (Element) doc.getElementsByTagName("leftdividerlocation").item(0);
        if (!leftdividerlocation.getAttribute("value").equals("")) {
            this.leftdividerlocation = Integer.parseInt(leftdividerlocation.getAttribute("value"));
        }
        savedElements.put("leftdividerlocation", leftdividerlocation);
    }

    /**
     * Updates the passed TitleBarInfo in place instead of replacing it, so the inherited field
     * keeps pointing at the same object. Each attribute is optional: empty keeps the current
     * value, numbers go through Integer.parseInt, and expand, show and alwaysontop are true only
     * for the exact text true. The element is stored under nodeName, which saveTitleBar must
     * receive as its key.
     */
    private void loadTitleBar(TitleBarInfo titleBarInfo, String nodeName) {
        Element titlebar = (Element) doc.getElementsByTagName(nodeName).item(0);

        if (!titlebar.getAttribute("name").equals("")) {
            titleBarInfo.name = titlebar.getAttribute("name");
        }

        if (!titlebar.getAttribute("expand").equals("")) {
            titleBarInfo.isExpand = titlebar.getAttribute("expand").equals("true");
        }

        if (!titlebar.getAttribute("show").equals("")) {
            titleBarInfo.isVisible = titlebar.getAttribute("show").equals("true");
        }

        if (!titlebar.getAttribute("style").equals("")) {
            // A non-numeric style, like any other numeric attribute here, throws and stops the
            // remaining loaders.
            titleBarInfo.style = Integer.parseInt(titlebar.getAttribute("style"));
        }

        if (!titlebar.getAttribute("memoryheight").equals("")) {
            titleBarInfo.memoryHeight = Integer.parseInt(titlebar.getAttribute("memoryheight"));
        }

        if (!titlebar.getAttribute("x").equals("")) {
            titleBarInfo.X = Integer.parseInt(titlebar.getAttribute("x"));
        }

        if (!titlebar.getAttribute("y").equals("")) {
            titleBarInfo.Y = Integer.parseInt(titlebar.getAttribute("y"));
        }

        if (!titlebar.getAttribute("width").equals("")) {
            titleBarInfo.width = Integer.parseInt(titlebar.getAttribute("width"));
        }

        if (!titlebar.getAttribute("height").equals("")) {
            titleBarInfo.height = Integer.parseInt(titlebar.getAttribute("height"));
        }

        if (!titlebar.getAttribute("dividerlocation").equals("")) {
            titleBarInfo.dividerLocation = Integer.parseInt(titlebar.getAttribute("dividerlocation"));
        }

        if (!titlebar.getAttribute("alwaysontop").equals("")) {
            titleBarInfo.isAlwaysOnTop = titlebar.getAttribute("alwaysontop").equals("true");
        }

        // Keyed by the tag name, so the six bars get six separate savedElements entries.
        savedElements.put(nodeName, titlebar);
    }

    /**
     * One element carries two settings. value holds the encoding name verbatim and status holds
     * the on/off flag. saveConvertEncoding writes both.
     */
    private void loadConvertEncoding() {
        Element convertencoding = (Element) doc.getElementsByTagName("convertencoding").item(0);
        if (!convertencoding.getAttribute("value").equals("")) {
            convertEncoding = convertencoding.getAttribute("value");
        }
        if (!convertencoding.getAttribute("status").equals("")) {
            convertEncodingEnabled = convertencoding.getAttribute("status").equals("true");
        }
        savedElements.put("convertencoding", convertencoding);
    }

    /**
     * The style is kept as a string, and show uses the show attribute rather than value.
     * setStdToolBar changes both at once.
     */
    private void loadStdToolBar() {
        Element stdtb = (Element) doc.getElementsByTagName("StdToolBar").item(0);
        if (!stdtb.getAttribute("style").equals("")) {
            stdTbStyle = stdtb.getAttribute("style");
        }
        if (!stdtb.getAttribute("show").equals("")) {
            stdTbShow = stdtb.getAttribute("show").equals("true");
        }
        savedElements.put("StdToolBar", stdtb);
    }

    /**
     * Reads the show attribute of ShowVersionMessage into showversionMessage.
     * saveShowVersionMessage writes the same attribute.
     */
    private void loadShowVersionMessage() {
        Element stdtb = (Element) doc.getElementsByTagName("ShowVersionMessage").item(0);
        if (!stdtb.getAttribute("show").equals("")) {
            showversionMessage = stdtb.getAttribute("show").equals("true");
        }
        savedElements.put("ShowVersionMessage", stdtb);
    }

    /**
     * Besides the field, this sets the static UUniverseBlindEdit.showWarnType: 1 when the flag is
     * false, 2 when it is true. The static is set even when the attribute is empty, so it matches
     * the field's current value after loading. setShowEditFormulaWarning uses the same mapping.
     */
    private void loadShowFormulaEditWarnMessage() {
        Element showFormulaEditWarnMessage = (Element) doc.getElementsByTagName("ShowFormulaEditWarnMessage").item(0);
        if (!showFormulaEditWarnMessage.getAttribute("value").equals("")) {
            this.showFormulaEditWarnMessage = showFormulaEditWarnMessage.getAttribute("value").equals("true");
        }
        if (!this.showFormulaEditWarnMessage)
            UUniverseBlindEdit.showWarnType = 1;
        else
            UUniverseBlindEdit.showWarnType = 2;
        savedElements.put("ShowFormulaEditWarnMessage", showFormulaEditWarnMessage);
    }

    /**
     * The field is showVisibleObjects. The accessors for it are isVisibleObjectsShow and
     * setAllInvisibleShow.
     */
    private void loadShowAllInvisible() {
        Element showAllInvisible = (Element) doc.getElementsByTagName("ShowAllInvisible").item(0);
        if (!showAllInvisible.getAttribute("value").equals("")) {
            showVisibleObjects = showAllInvisible.getAttribute("value").equals("true");
        }
        savedElements.put("ShowAllInvisible", showAllInvisible);
    }

    /**
     * The parameter-free local shadows the field name, hence the this prefix on the assignment.
     */
    private void loadShowRealSubReport() {
        Element showRealSubReport = (Element) doc.getElementsByTagName("ShowRealSubReport").item(0);
        if (!showRealSubReport.getAttribute("value").equals("")) {
            this.showRealSubReport = showRealSubReport.getAttribute("value").equals("true");
        }
        savedElements.put("ShowRealSubReport", showRealSubReport);
    }

    /**
     * Boolean read into useAbsolutePosition. Only the exact text true enables it.
     */
    private void loadUseAbsolutePosition() {
        Element useAbsolutePosition = (Element) doc.getElementsByTagName("UseAbsolutePosition").item(0);
        if (!useAbsolutePosition.getAttribute("value").equals("")) {
            this.useAbsolutePosition = useAbsolutePosition.getAttribute("value").equals("true");
        }
        savedElements.put("UseAbsolutePosition", useAbsolutePosition);
    }

    /**
     * Mirrors loadStdToolBar for the edit tool bar, with a style string and a show flag.
     */
    private void loadEditToolBar() {
        Element edittb = (Element) doc.getElementsByTagName("EditToolBar").item(0);
        if (!edittb.getAttribute("style").equals("")) {
            editTbStyle = edittb.getAttribute("style");
        }
        if (!edittb.getAttribute("show").equals("")) {
            editTbShow = edittb.getAttribute("show").equals("true");
        }
        savedElements.put("EditToolBar", edittb);
    }

    /**
     * Only the show attribute is read. setStatusBar changes it at run time.
     */
    private void loadStatusBar() {
        Element sbar = (Element) doc.getElementsByTagName("StatusBar").item(0);
        if (!sbar.getAttribute("show").equals("")) {
            statusBarShow = sbar.getAttribute("show").equals("true");
        }
        savedElements.put("StatusBar", sbar);
    }

    /**
     * Uses the show attribute even though the setting controls field-name insertion.
     * saveInsertFieldName writes the same attribute name.
     */
    private void loadInsertFieldName() {
        Element insertfieldname = (Element) doc.getElementsByTagName("InsertFieldName").item(0);
        if (!insertfieldname.getAttribute("show").equals("")) {
            insertFieldName = insertfieldname.getAttribute("show").equals("true");
        }
        savedElements.put("InsertFieldName", insertfieldname);
    }

    /**
     * Boolean read into showToolBarToolTip and exposed through getShowToolBarToolTip.
     */
    private void loadShowToolBarToolTip() {
        Element showToolBarToolTip = (Element) doc.getElementsByTagName("showToolBarToolTip").item(0);
        if (!showToolBarToolTip.getAttribute("value").equals("")) {
            this.showToolBarToolTip = showToolBarToolTip.getAttribute("value").equals("true");
        }
        savedElements.put("showToolBarToolTip", showToolBarToolTip);
    }

    /**
     * Boolean read into javaArchiveCompression. Only the exact text true enables it.
     */
    private void loadJavaArchiveCompression() {
        Element javaarchivecompression = (Element) doc.getElementsByTagName("JavaArchiveCompression").item(0);
        if (!javaarchivecompression.getAttribute("value").equals("")) {
            javaArchiveCompression = javaarchivecompression.getAttribute("value").equals("true");
        }
        savedElements.put("JavaArchiveCompression", javaarchivecompression);
    }

    /**
     * The element is MailServerRequireAuth but the field is mailServerNeedAuth. The saver uses the
     * same key.
     */
    private void loadMailServerRequireAuth() {
        Element mailServerRequireAuth = (Element) doc.getElementsByTagName("MailServerRequireAuth").item(0);
        if (!mailServerRequireAuth.getAttribute("value").equals("")) {
            mailServerNeedAuth = mailServerRequireAuth.getAttribute("value").equals("true");
        }
        savedElements.put("MailServerRequireAuth", mailServerRequireAuth);
    }

    /**
     * Like InsertFieldName, the flag is read from the show attribute.
     */
    private void loadInsertGroupName() {
        Element insertgroupname = (Element) doc.getElementsByTagName("InsertGroupName").item(0);
        if (!insertgroupname.getAttribute("show").equals("")) {
            insertGroupName = insertgroupname.getAttribute("show").equals("true");
        }
        savedElements.put("InsertGroupName", insertgroupname);
    }

    /**
     * Kept as a string. getResolutionInt parses it on demand and gives -1 when it is not numeric,
     * and setMainFrame passes that result to UnitManager.
     */
    private void loadResolution() {
        Element resolution1 = (Element) doc.getElementsByTagName("Resolution").item(0);
        if (!resolution1.getAttribute("value").equals("")) {
            resolution = resolution1.getAttribute("value");
        }
        savedElements.put("Resolution", resolution1);
    }

    /**
     * Public, unlike most loaders, but it reads the same doc and replaces the savedElements entry.
     * Calling it again re-reads the DOM value and discards any change made through setEmbedChartAs
     * since the last modifyOption.
     */
    public void buildEmbedChartAs() {
        Element embedChartAs1 = (Element) doc.getElementsByTagName("EmbedChartAs").item(0);
        if (!embedChartAs1.getAttribute("value").equals("")) {
            embedChartAs = embedChartAs1.getAttribute("value");
        }
        savedElements.put("EmbedChartAs", embedChartAs1);
    }

    /**
     * The string is copied verbatim. An empty attribute keeps the inherited default.
     */
    public void buildFileChoose() {
        Element fileChoose1 = (Element) doc.getElementsByTagName("FileChoose").item(0);
        if (!fileChoose1.getAttribute("value").equals("")) {
            fileChoose = fileChoose1.getAttribute("value");
        }
        savedElements.put("FileChoose", fileChoose1);
    }

    /**
     * The tag is UseHtmlDataTable while the field is htmlDataTableChoose. saveUseHtmlDataTable
     * uses the same key.
     */
    public void buildHtmlDataTableChoose() {
        Element htmlDataTableChoose1 = (Element) doc.getElementsByTagName("UseHtmlDataTable").item(0);
        if (!htmlDataTableChoose1.getAttribute("value").equals("")) {
            htmlDataTableChoose = htmlDataTableChoose1.getAttribute("value").equals("true");
        }
        savedElements.put("UseHtmlDataTable", htmlDataTableChoose1);
    }

    /**
     * HTML export flag. Only the exact text true enables it.
     */
    public void buildExpHtmlSection508() {
        Element section508 = (Element) doc.getElementsByTagName("ExpHtmlSection508").item(0);
        if (!section508.getAttribute("value").equals("")) {
            expHtmlSection508 = section508.getAttribute("value").equals("true");
        }
        savedElements.put("ExpHtmlSection508", section508);
    }

    /**
     * Uses the spelling ExpHtmlAboslute for the tag, field and accessors alike, so a file must use
     * that exact tag.
     */
    public void buildExpHtmlAboslute() {
        Element aboslute = (Element) doc.getElementsByTagName("ExpHtmlAboslute").item(0);
        if (!aboslute.getAttribute("value").equals("")) {
            expHtmlAboslute = aboslute.getAttribute("value").equals("true");
        }
        savedElements.put("ExpHtmlAboslute", aboslute);
    }

    /**
     * HTML export flag read the same way as the two above.
     */
    public void buildExpHtmlRelative() {
        Element relative = (Element) doc.getElementsByTagName("ExpHtmlRelative").item(0);
        if (!relative.getAttribute("value").equals("")) {
            expHtmlRelative = relative.getAttribute("value").equals("true");
        }
        savedElements.put("ExpHtmlRelative", relative);
    }

    /**
     * The port is kept as text, with no numeric check here.
     */
    public void buildSMTPServerPort() {
        Element port = (Element) doc.getElementsByTagName("SMTPServerPort").item(0);
        if (!port.getAttribute("value").equals("")) {
            sMTPServerPort = port.getAttribute("value");
        }
        savedElements.put("SMTPServerPort", port);
    }

    /**
     * The server address is kept as text and written back verbatim by saveSMTPServerIP.
     */
    public void buildSMTPServerIP() {
        Element SMTPServerIP1 = (Element) doc.getElementsByTagName("SMTPServerIP").item(0);
        if (!SMTPServerIP1.getAttribute("value").equals("")) {
            sMTPServerIP = SMTPServerIP1.getAttribute("value");
        }
        savedElements.put("SMTPServerIP", SMTPServerIP1);
    }

    /**
     * Copied verbatim into mailBox. An empty value keeps the default.
     */
    public void buildMailBox() {
        Element MailBox1 = (Element) doc.getElementsByTagName("MailBox").item(0);
        if (!MailBox1.getAttribute("value").equals("")) {
            mailBox = MailBox1.getAttribute("value");
        }
        savedElements.put("MailBox", MailBox1);
    }

    /**
     * Assigns the inherited static windowStyle, so the value is shared at class level.
     * getWindowStyle parses it as an int on every call.
     */
    public void buildWindowStyle() {
        Element windowStyle1 = (Element) doc.getElementsByTagName("WindowStyle").item(0);
        if (!windowStyle1.getAttribute("value").equals("")) {
            windowStyle = windowStyle1.getAttribute("value");
        }
        savedElements.put("WindowStyle", windowStyle1);
    }

    /**
     * The default format is stored as text. getAllMailFormat returns the separate list of
     * available formats.
     */
    public void buildDefaultMailFormat() {
        Element DefaultMailFormat1 = (Element) doc.getElementsByTagName("DefaultMailFormat").item(0);
        if (!DefaultMailFormat1.getAttribute("value").equals("")) {
            defaultMailFormat = DefaultMailFormat1.getAttribute("value");
        }
        savedElements.put("DefaultMailFormat", DefaultMailFormat1);
    }

    /**
     * Boolean read into bHighPreciseView. The per-format precision details come from
     * loadHighPrecisionInfo.
     */
    public void buildHighPreciseView() {
        Element highPreciseView = (Element) doc.getElementsByTagName("highPreciseView").item(0);
        if (!highPreciseView.getAttribute("value").equals("")) {
            bHighPreciseView = highPreciseView.getAttribute("value").equals("true");
        }
        savedElements.put("highPreciseView", highPreciseView);
    }

    /**
     * Loaded late in loadSettings, after the dataset flags, so a failure earlier in the sequence
     * leaves bSuppressPrint at its default.
     */
    public void buildSuppressPrint() {
        Element suppressPrint = (Element) doc.getElementsByTagName("SuppressPrint").item(0);
        if (!suppressPrint.getAttribute("value").equals("")) {
            bSuppressPrint = suppressPrint.getAttribute("value").equals("true");
        }
        savedElements.put("SuppressPrint", suppressPrint);
    }

    /**
     * The fax settings from here to buildRetriesServer follow one pattern. Each value attribute is
     * copied verbatim as text, an empty one keeps the default, and the element is recorded for the
     * matching save method in modifyOption.
     */
    public void buildDialing() {
        Element Dialing1 = (Element) doc.getElementsByTagName("Dialing").item(0);
        if (!Dialing1.getAttribute("value").equals("")) {
            dialing = Dialing1.getAttribute("value");
        }
        savedElements.put("Dialing", Dialing1);
    }

    public void buildFlowControl() {
        Element FlowControl1 = (Element) doc.getElementsByTagName("FlowControl").item(0);
        if (!FlowControl1.getAttribute("value").equals("")) {
            flowControl = FlowControl1.getAttribute("value");
        }
        savedElements.put("FlowControl", FlowControl1);
    }

    /**
     * Text setting, handled like the other fax values.
     */
    public void buildModemClass() {
        Element ModemClass1 = (Element) doc.getElementsByTagName("ModemClass").item(0);
        if (!ModemClass1.getAttribute("value").equals("")) {
            modemClass = ModemClass1.getAttribute("value");
        }
        savedElements.put("ModemClass", ModemClass1);
    }

    public void buildFlowCommand() {
        Element FlowCommand1 = (Element) doc.getElementsByTagName("FlowCommand").item(0);
        if (!FlowCommand1.getAttribute("value").equals("")) {
            flowCommand = FlowCommand1.getAttribute("value");
        }
        savedElements.put("FlowCommand", FlowCommand1);
    }

    public void buildInitString() {
        Element InitString1 = (Element) doc.getElementsByTagName("InitString").item(0);
        if (!InitString1.getAttribute("value").equals("")) {
            initString = InitString1.getAttribute("value");
        }
        savedElements.put("InitString", InitString1);
    }

    /**
     * The element is PortName with a capital P. The assignment uses this because the local name
     * differs from the field only in case.
     */
    public void buildPortName() {
        Element portname = (Element) doc.getElementsByTagName("PortName").item(0);
        if (!portname.getAttribute("value").equals("")) {
            this.portName = portname.getAttribute("value");
        }
        savedElements.put("PortName", portname);
    }

    /**
     * Hour, Minute, Second and Retries stay strings. Nothing here parses or range-checks them.
     */
    public void buildHour() {
        Element hour1 = (Element) doc.getElementsByTagName("Hour").item(0);
        if (!hour1.getAttribute("value").equals("")) {
            hour = hour1.getAttribute("value");
        }
        savedElements.put("Hour", hour1);
    }

    public void buildMinute() {
        Element minute1 = (Element) doc.getElementsByTagName("Minute").item(0);
        if (!minute1.getAttribute("value").equals("")) {
            minute = minute1.getAttribute("value");
        }
        savedElements.put("Minute", minute1);
    }

    public void buildSecond() {
        Element second1 = (Element) doc.getElementsByTagName("Second").item(0);
        if (!second1.getAttribute("value").equals("")) {
            second = second1.getAttribute("value");
        }
        savedElements.put("Second", second1);
    }

    public void buildRetries() {
        Element retries1 = (Element) doc.getElementsByTagName("Retries").item(0);
        if (!retries1.getAttribute("value").equals("")) {
            retries = retries1.getAttribute("value");
        }
        savedElements.put("Retries", retries1);
    }

    /**
     * Text setting, saved back verbatim by saveFaxgateway.
     */
    public void buildFaxgateway() {
        Element faxgateway1 = (Element) doc.getElementsByTagName("Faxgateway").item(0);
        if (!faxgateway1.getAttribute("value").equals("")) {
            faxgateway = faxgateway1.getAttribute("value");
        }
        savedElements.put("Faxgateway", faxgateway1);
    }

    /**
     * The address stays text. No format check is applied.
     */
    public void buildServerip() {
        Element serverip1 = (Element) doc.getElementsByTagName("Serverip").item(0);
        if (!serverip1.getAttribute("value").equals("")) {
            serverip = serverip1.getAttribute("value");
        }
        savedElements.put("Serverip", serverip1);
    }

    /**
     * The port stays text, like the SMTP port.
     */
    public void buildServerport() {
        Element serverport1 = (Element) doc.getElementsByTagName("Serverport").item(0);
        if (!serverport1.getAttribute("value").equals("")) {
            serverport = serverport1.getAttribute("value");
        }
        savedElements.put("Serverport", serverport1);
    }

    public void buildUsername() {
        Element username1 = (Element) doc.getElementsByTagName("Username").item(0);
        if (!username1.getAttribute("value").equals("")) {
            username = username1.getAttribute("value");
        }
        savedElements.put("Username", username1);
    }

    /**
     * Copied verbatim into faxServerPassword. The public accessors for it are getPassword and
     * setPassword.
     */
    public void buildFaxServerPassword() {
        Element FaxServerPassword1 = (Element) doc.getElementsByTagName("FaxServerPassword").item(0);
        if (!FaxServerPassword1.getAttribute("value").equals("")) {
            faxServerPassword = FaxServerPassword1.getAttribute("value");
        }
        savedElements.put("FaxServerPassword", FaxServerPassword1);
    }

    /**
     * The only boolean among the fax settings. It is true only for the exact text true.
     */
    public void buildMachingOrServer() {
        Element machingOrServer1 = (Element) doc.getElementsByTagName("MachingOrServer").item(0);
        if (!machingOrServer1.getAttribute("value").equals("")) {
            machingOrServer = machingOrServer1.getAttribute("value").equals("true");
        }
        savedElements.put("MachingOrServer", machingOrServer1);
    }

    /**
     * The element is Userid while the field is userId. saveUserid uses the same key.
     */
    public void buildUserId() {
        Element userid = (Element) doc.getElementsByTagName("Userid").item(0);
        if (!userid.getAttribute("value").equals("")) {
            userId = userid.getAttribute("value");
        }
        savedElements.put("Userid", userid);
    }

    /**
     * The tag is SpecialParameter while the field is specialParam. The saver uses the tag name.
     */
    public void buildSpecialParam() {
        Element specialparam = (Element) doc.getElementsByTagName("SpecialParameter").item(0);
        if (!specialparam.getAttribute("value").equals("")) {
            specialParam = specialparam.getAttribute("value");
        }
        savedElements.put("SpecialParameter", specialparam);
    }

    /**
     * The server-side schedule values mirror Hour, Minute, Second and Retries, with separate
     * elements and fields.
     */
    public void buildHourServer() {
        Element HourServer1 = (Element) doc.getElementsByTagName("HourServer").item(0);
        if (!HourServer1.getAttribute("value").equals("")) {
            hourServer = HourServer1.getAttribute("value");
        }
        savedElements.put("HourServer", HourServer1);
    }

    public void buildMinuteServer() {
        Element MinuteServer = (Element) doc.getElementsByTagName("MinuteServer").item(0);
        if (!MinuteServer.getAttribute("value").equals("")) {
            minuteServer = MinuteServer.getAttribute("value");
        }
        savedElements.put("MinuteServer", MinuteServer);
    }

    public void buildSecondServer() {
        Element SecondServer1 = (Element) doc.getElementsByTagName("SecondServer").item(0);
        if (!SecondServer1.getAttribute("value").equals("")) {
            secondServer = SecondServer1.getAttribute("value");
        }
        savedElements.put("SecondServer", SecondServer1);
    }

    public void buildRetriesServer() {
        Element RetriesServer1 = (Element) doc.getElementsByTagName("RetriesServer").item(0);
        if (!RetriesServer1.getAttribute("value").equals("")) {
            retriesServer = RetriesServer1.getAttribute("value");
        }
        savedElements.put("RetriesServer", RetriesServer1);
    }

    /**
     * Reads six related elements. paragraphMark is the only optional one: when it is missing it is
     * skipped and left out of savedElements, because Hashtable.put rejects a null value.
     * saveRulerAndGrid then finds no entry and skips it.
     */
    private void loadRulerAndGrid() {
        Element d_tag1 = (Element) doc.getElementsByTagName("Ruler").item(0);
        if (!d_tag1.getAttribute("show").equals("")) {
            rulerShow = d_tag1.getAttribute("show").equals("true");
        }
        savedElements.put("Ruler", d_tag1);
        Element d_tag2 = (Element) doc.getElementsByTagName("Guideline").item(0);
        if (!d_tag2.getAttribute("show").equals("")) {
            guidelineShow = d_tag2.getAttribute("show").equals("true");
        }
        savedElements.put("Guideline", d_tag2);
        Element d_tag2_1 = (Element) doc.getElementsByTagName("paragraphMark").item(0);
        if (d_tag2_1 != null) {
            if (!d_tag2_1.getAttribute("show").equals("")) {
                paragraphMarkShow = d_tag2_1.getAttribute("show").equals("true");
            }
            savedElements.put("paragraphMark", d_tag2_1);
        }
        Element d_tag3 = (Element) doc.getElementsByTagName("Margin").item(0);
        if (!d_tag3.getAttribute("show").equals("")) {
            marginShow = d_tag3.getAttribute("show").equals("true");
        }
        savedElements.put("Margin", d_tag3);

        Element d_tag4 = (Element) doc.getElementsByTagName("Grid").item(0);
        // The grid size is accepted only from 100 to 5760 inclusive. For example 50 or 6000 keep
        // the current gridSize while 720 replaces it. A non-numeric size throws
        // NumberFormatException.
        if (!d_tag4.getAttribute("size").equals("") && (Integer.parseInt(d_tag4.getAttribute("size")) >= 100) &&
                (Integer.parseInt(d_tag4.getAttribute("size")) <= 5760)) {
            gridSize = Integer.parseInt(d_tag4.getAttribute("size"));
        }

        if (!d_tag4.getAttribute("color").equals("")) {
            // gridColor and maraginLineColor are updated in place through JetColor.set, so the
            // inherited objects returned by the getters stay the same.
            gridColor.set(d_tag4.getAttribute("color"));
        }

        if (!d_tag4.getAttribute("show").equals("")) {
            gridShow = d_tag4.getAttribute("show").equals("true");
        }

        savedElements.put("Grid", d_tag4);

        // SnapToGrid also carries bordercolor, which feeds the margin-line colour returned by
        // getMarginLineColor.
        Element d_tag5 = (Element) doc.getElementsByTagName("SnapToGrid").item(0);
        if (!d_tag5.getAttribute("show").equals("")) {
            snapToGridShow = d_tag5.getAttribute("show").equals("true");
        }

        if (!d_tag5.getAttribute("bordercolor").equals("")) {
            maraginLineColor.set(d_tag5.getAttribute("bordercolor"));
        }

        savedElements.put("SnapToGrid", d_tag5);
    }

    /**
     * Only unit and fraction come from this element. The page name, size, margins and orientation
     * put into the new PageOption come from the inherited page fields as they are when this runs.
     * savePageInfo writes all ten attributes back from those fields.
     */
    private void loadPageInfo() {
        Element d_tag = (Element) doc.getElementsByTagName("PageInfo").item(0);
        if (!d_tag.getAttribute("unit").equals("")) {
            pageUnit = Integer.parseInt(d_tag.getAttribute("unit"));
        }
        if (!d_tag.getAttribute("fraction").equals("")) {
            pageFraction = Integer.parseInt(d_tag.getAttribute("fraction"));
        }
        this.pageoption = new PageOption();
        // pageInfo is cleared, so only unit, fraction and the defPageInfo copy carry data
        // afterwards.
        pageoption.pageInfo = null;
        pageoption.unit = this.pageUnit;
        pageoption.fraction = this.pageFraction;
        pageoption.defPageInfo.name = this.pageName;
        pageoption.defPageInfo.width = this.pageWidth;
        pageoption.defPageInfo.height = this.pageHeight;
        pageoption.defPageInfo.top = this.pageTop;
        pageoption.defPageInfo.bottom = this.pageBottom;
        pageoption.defPageInfo.left = this.pageLeft;
        pageoption.defPageInfo.right = this.pageRight;
        pageoption.defPageInfo.orientation = this.pageOrient;

        savedElements.put("PageInfo", d_tag);

    }

    /**
     * Each attribute is optional, then mainR is rebuilt from the four fields. Width and height are
     * in the units produced by setMainFrame, which getMainFrameWidth and getMainFrameHeight
     * convert back to pixels, while x and y are stored as they are.
     */
    private void loadMainFrame() {
        Element d_tag = (Element) doc.getElementsByTagName("MainFrame").item(0);
        if (!d_tag.getAttribute("x").equals("")) {
            mainX = Integer.parseInt(d_tag.getAttribute("x"));
        }
        if (!d_tag.getAttribute("y").equals("")) {
            mainY = Integer.parseInt(d_tag.getAttribute("y"));
        }
        if (!d_tag.getAttribute("width").equals("")) {
            mainW = Integer.parseInt(d_tag.getAttribute("width"));
        }
        if (!d_tag.getAttribute("height").equals("")) {
            mainH = Integer.parseInt(d_tag.getAttribute("height"));
        }
        mainR = new Rectangle(mainX, mainY, mainW, mainH);

        savedElements.put("MainFrame", d_tag);

    }

    /**
     * Three settings share one element: visibility, divider location and whether the catalog
     * property panel shows.
     */
    private void loadCatalogBrower() {
        Element d_tag = (Element) doc.getElementsByTagName("CatalogBrower").item(0);
        if (!d_tag.getAttribute("show").equals("")) {
            catBrowserShow = d_tag.getAttribute("show").equals("true");
        }

        if (!d_tag.getAttribute("dividerlocation").equals("")) {
            catBrowerDividerLocation = Integer.parseInt(d_tag.getAttribute("dividerlocation"));
        }

        if (!d_tag.getAttribute("showproperty").equals("")) {
            isCatalogPropertyShow = d_tag.getAttribute("showproperty").equals("true");
        }

        savedElements.put("CatalogBrower", d_tag);

    }

    /**
     * Only the divider location is read. The inspector title bar itself comes from loadTitleBar.
     */
    private void loadInspector() {
        Element d_tag = (Element) doc.getElementsByTagName("Inspector").item(0);
        if (!d_tag.getAttribute("dividerlocation").equals("")) {
            inspectorDividerLocation = Integer.parseInt(d_tag.getAttribute("dividerlocation"));
        }
        savedElements.put("Inspector", d_tag);
    }

    /**
     * The flag comes from the status attribute rather than value or show.
     */
    private void loadHelpMessage() {
        Element d_tag = (Element) doc.getElementsByTagName("HelpMessage").item(0);
        if (!d_tag.getAttribute("status").equals("")) {
            helpMessageStart = d_tag.getAttribute("status").equals("true");
        }
        savedElements.put("HelpMessage", d_tag);
    }

    /**
     * read last opened catalog
     */
    private void loadLastCatalog() {
        // The literal text null is excluded because saveLastCatalog writes
        // String.valueOf(lastCatName), which turns a null name into null. Without the check, a
        // catalog that was never set would load as a file called null.
        Element d_tag = (Element) doc.getElementsByTagName("LastCatalog").item(0);
        if (!d_tag.getAttribute("name").equals("") && !d_tag.getAttribute("name").equals("null")) {
            lastCatName = d_tag.getAttribute("name");
        }
        savedElements.put("LastCatalog", d_tag);
    }

    /**
     * read last opened reports
     */
    private void loadLastReport() {
        // Builds one ReportForm per LastReport element and appends it to the inherited lastReport
        // vector. x, y, width and height are required integers, and a missing or empty one makes
        // Integer.parseInt throw and end loadSettings. status is true only for the exact text
        // true. No savedElements entry is kept because saveLastReport rebuilds these elements
        // under LastCatalog.
        NodeList l_tag = doc.getElementsByTagName("LastReport");
        Element d_tag = null;
        for (int i = 0; i < l_tag.getLength(); i++) {
            d_tag = (Element) l_tag.item(i);
            ReportForm report = new ReportForm(d_tag.getAttribute("name"),
                    new
                    Rectangle(Integer.parseInt(d_tag.getAttribute("x")),
                            Integer.parseInt(d_tag.getAttribute("y")),
                            Integer.parseInt(d_tag.getAttribute("width")),
                            Integer.parseInt(d_tag.getAttribute("height"))),
                    d_tag.getAttribute("status").equals("true"));
            lastReport.add(report);
        }
    }

    /**
     * DataFormat is recorded only when present, since Hashtable.put rejects null. Each DBFormat
     * element's datatype must be a key of dbFieldOption. The option object for it is updated in
     * place through its set methods, and empty attributes keep the option's current value.
     */
    private void loadDBFormat() {
        Element dc = (Element) doc.getElementsByTagName("DataFormat").item(0);
        if (dc != null) {
            savedElements.put("DataFormat", dc);
        }
        NodeList nodes = doc.getElementsByTagName("DBFormat");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element node = (Element) nodes.item(i);
            DBFieldFormatOption fo = (DBFieldFormatOption) dbFieldOption.get(node.getAttribute("datatype"));

            if ((node.getAttribute("formatstyle") != null)) {
                if (!node.getAttribute("formatstyle").equals("")) {
                    fo.format.set(node.getAttribute("formatstyle"));
                }
            }
            if ((node.getAttribute("borderwidth") != null) && !node.getAttribute("borderwidth").equals("")) {
                fo.borderWidth.set(node.getAttribute("borderwidth"));
            }
            // the stored font face is only taken over when no version upgrade is pending
            if ((node.getAttribute("fontface") != null) && !node.getAttribute("fontface").equals("") &&
                    !needUpgradeVersion) {
                fo.fontName.set(node.getAttribute("fontface"));
            }
            if ((node.getAttribute("bordercolor") != null) && !node.getAttribute("bordercolor").equals("")) {
                fo.borderColor.set(node.getAttribute("bordercolor"));
            }

            if ((node.getAttribute("fontsize") != null) && !node.getAttribute("fontsize").equals("")) {
                fo.fontSize.set(node.getAttribute("fontsize"));
            }
            if ((node.getAttribute("topline") != null) && !node.getAttribute("topline").equals("")) {
                fo.top.set(node.getAttribute("topline"));
            }

            if ((node.getAttribute("horizontalAlignment") != null) &&
                    !node.getAttribute("horizontalAlignment").equals("")) {
                fo.horizontalAlignment.set(node.getAttribute("horizontalAlignment"));
            }

            if ((node.getAttribute("verticalAlignment") != null) &&
                    !node.getAttribute("verticalAlignment").equals("")) {
                fo.verticalAlignment.set(node.getAttribute("verticalAlignment"));
            }

            if ((node.getAttribute("bottomline") != null) && !node.getAttribute("bottomline").equals("")) {
                fo.bottom.set(node.getAttribute("bottomline"));
            }

            if ((node.getAttribute("background") != null) && !node.getAttribute("background").equals("")) {
                fo.backColor.set(node.getAttribute("background"));
            }

            if ((node.getAttribute("rightline") != null) && !node.getAttribute("rightline").equals("")) {
                fo.right.set(node.getAttribute("rightline"));
            }

            if ((node.getAttribute("foreground") != null) && !node.getAttribute("foreground").equals("")) {
                fo.fontColor.set(node.getAttribute("foreground"));
            }

            if ((node.getAttribute("leftline") != null) && !node.getAttribute("leftline").equals("")) {
                fo.left.set(node.getAttribute("leftline"));
            }

            if ((node.getAttribute("patternstyle") != null) && !node.getAttribute("patternstyle").equals("")) {
                fo.patternStyle.set(node.getAttribute("patternstyle"));
            }

            if ((node.getAttribute("shadowcolor") != null) && !node.getAttribute("shadowcolor").equals("")) {
                fo.shadowColor.set(node.getAttribute("shadowcolor"));
            }

            if ((node.getAttribute("patterncolor") != null) && !node.getAttribute("patterncolor").equals("")) {
                fo.patternColor.set(node.getAttribute("patterncolor"));
            }

            if ((node.getAttribute("dispalynull") != null) && !node.getAttribute("dispalynull").equals("")) {
                fo.displayNull.set(node.getAttribute("dispalynull"));
            }

            if ((node.getAttribute("autofit") != null) && !node.getAttribute("autofit").equals("")) {
                fo.autoFit.set(node.getAttribute("autofit"));
            }

            if ((node.getAttribute("wordwrap") != null) && !node.getAttribute("wordwrap").equals("")) {
                fo.wordWrap.set(node.getAttribute("wordwrap"));
            }

            if ((node.getAttribute("italic") != null) && !node.getAttribute("italic").equals("")) {
                fo.italic.set(node.getAttribute("italic"));
            }

            if ((node.getAttribute("shadow") != null) && !node.getAttribute("shadow").equals("")) {
                fo.drawShadow.set(node.getAttribute("shadow"));
            }

            if ((node.getAttribute("underline") != null) && !node.getAttribute("underline").equals("")) {
                fo.underline.set(node.getAttribute("underline"));
            }

            if ((node.getAttribute("strikeout") != null) && !node.getAttribute("strikeout").equals("")) {
                fo.strikeout.set(node.getAttribute("strikeout"));
            }

            if ((node.getAttribute("bold") != null) && !node.getAttribute("bold").equals("")) {
                fo.bold.set(node.getAttribute("bold"));
            }

            if ((node.getAttribute("toppadding") != null) && !node.getAttribute("toppadding").equals("")) {
                fo.topPadding.set(node.getAttribute("toppadding"));
            }

            if ((node.getAttribute("bottompadding") != null) && !node.getAttribute("bottompadding").equals("")) {
                fo.bottomPadding.set(node.getAttribute("bottompadding"));
            }

            if ((node.getAttribute("leftpadding") != null) && !node.getAttribute("leftpadding").equals("")) {
                fo.leftPadding.set(node.getAttribute("leftpadding"));
            }

            if ((node.getAttribute("rightpadding") != null) && !node.getAttribute("rightpadding").equals("")) {
                fo.rightPadding.set(node.getAttribute("rightpadding"));
            }
        }
    }

    /**
     * The int indent amount, paired with the CusGrpIndent flag. It is exposed through the int
     * overload of setCustomizeGroupIndent and through getCustomizeGroupIndent.
     */
    private void loadGroupIndent() {
        Element groupIndent1 = (Element) doc.getElementsByTagName("GroupIndent").item(0);
        if (!groupIndent1.getAttribute("value").equals("")) {
            groupIndent = Integer.parseInt(groupIndent1.getAttribute("value"));
        }
        savedElements.put("GroupIndent", groupIndent1);
    }

    /**
     * maxnumber sets recentMax, although setRecentRpt recomputes recentMax from the screen height
     * on each add. Each RecentReport name is appended in document order. Since saveRecent writes
     * the vector in order, the file's last entry stays the newest.
     */
    private void loadRecent() {
        Element d_tag = (Element) doc.getElementsByTagName("Recent").item(0);
        if (!d_tag.getAttribute("maxnumber").equals("")) {
            this.recentMax = Integer.parseInt(d_tag.getAttribute("maxnumber"));
        }
        savedElements.put("Recent", d_tag);
        // getElementsByTagName searches the whole document, so every RecentReport element counts,
        // wherever it sits.
        NodeList l_tag = doc.getElementsByTagName("RecentReport");
        for (int i = 0; i < l_tag.getLength(); i++) {
            d_tag = (Element) l_tag.item(i);
            recentReports.add(d_tag.getAttribute("name"));
        }
    }

    /**
     * Copied without an emptiness check, so a missing attribute leaves secCxtFacCls as an empty
     * string. hasSecurityCxt then reports that as no factory configured.
     */
    private void loadSecurityContextFactory() {
        Element securityContextFactory1 = (Element) doc.getElementsByTagName("SecurityContextFactory").item(0);
        secCxtFacCls = securityContextFactory1.getAttribute("value");
        savedElements.put("SecurityContextFactory", securityContextFactory1);
    }

    /**
     * Same as the security context factory: the value is copied as is, including an empty string.
     */
    private void loadDeployWizardFactory() {
        Element deploy = (Element) doc.getElementsByTagName("DeployWizardFactory").item(0);
        depWzrdFacCls = deploy.getAttribute("value");
        savedElements.put("DeployWizardFactory", deploy);
    }

    /**
     * A non-numeric value falls back to 0 instead of throwing, so loading continues.
     */
    private void loadSortItem() {
        Element sortItem1 = (Element) doc.getElementsByTagName("SortItem").item(0);
        if (!sortItem1.getAttribute("value").equals("")) {
            int value = 0;
            try {
                value = Integer.parseInt(sortItem1.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 0;
            }
            sortItem = value;
        }
        savedElements.put("SortItem", sortItem1);
    }

    /**
     * Stored as an int with the same fallback to 0 for non-numeric text.
     */
    private void loadMergeCatalogCheck() {
        Element mergecatalogcheck = (Element) doc.getElementsByTagName("MergeCatalogCheck").item(0);
        if (!mergecatalogcheck.getAttribute("value").equals("")) {
            int value = 0;
            try {
                value = Integer.parseInt(mergecatalogcheck.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 0;
            }
            mergeCatalogCheck = value;
        }
        savedElements.put("MergeCatalogCheck", mergecatalogcheck);
    }

    /**
     * Reads the status attribute. Only the exact text true enables cached queries.
     */
    private void loadUseCacheQuery() {
        Element usecachequery = (Element) doc.getElementsByTagName("UseCacheQuery").item(0);
        if (!usecachequery.getAttribute("status").equals("")) {
            useCachedQuery = usecachequery.getAttribute("status").equals("true");
        }
        savedElements.put("UseCacheQuery", usecachequery);
    }

    /**
     * Path kept verbatim. An empty value keeps the inherited default.
     */
    private void loadSchemaFileLocation() {
        Element schemaFileLocation = (Element) doc.getElementsByTagName("SchemaFileLocation").item(0);
        if (!schemaFileLocation.getAttribute("value").equals("")) {
            this.schemaFileLocation = schemaFileLocation.getAttribute("value");
        }
        savedElements.put("SchemaFileLocation", schemaFileLocation);
    }

    /**
     * value is a bit mask: bit 1 sets autoJoinForeign, bit 2 autoJoinPrimary and bit 4
     * autoJoinName. Example: 5 (binary 101) gives true, false, true. A non-numeric value falls
     * back to 1, which sets only autoJoinForeign. saveAutoJoin rebuilds the mask from the three
     * flags, so any higher bits are dropped on save.
     */
    private void loadAutoJoin() {
        Element autojoin = (Element) doc.getElementsByTagName("AutoJoin").item(0);
        if (!autojoin.getAttribute("value").equals("")) {
            int value = 1;
            try {
                value = Integer.parseInt(autojoin.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 1;
            }
            this.autoJoin = value;
            autoJoinForeign = (value & 1) == 1 ? true : false;
            autoJoinPrimary = (value & 2) == 2 ? true : false;
            autoJoinName = (value & 4) == 4 ? true : false;
        }
        savedElements.put("AutoJoin", autojoin);
    }

    /**
     * Bit mask with bits 1, 2, 4 and 8 mapped to showTableName, showMappingName, prohibitCartesian
     * and autoQuote. A non-numeric value falls back to 7, setting the first three and leaving
     * autoQuote false. Example: 10 (binary 1010) sets only showMappingName and autoQuote.
     */
    private void loadPSQLOthers() {
        Element psqlothers = (Element) doc.getElementsByTagName("PSQLOthers").item(0);
        if (!psqlothers.getAttribute("value").equals("")) {
            int value = 7;
            try {
                value = Integer.parseInt(psqlothers.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 7;
            }
            this.psqlOthers = value;
            showTableName = (value & 1) == 1 ? true : false;
            showMappingName = (value & 2) == 2 ? true : false;
            prohibitCartesian = (value & 4) == 4 ? true : false;
            autoQuote = (value & 8) == 8 ? true : false;
        }
        savedElements.put("PSQLOthers", psqlothers);
    }

    /**
     * Both attributes must be non-empty and both parsed values positive, otherwise nothing
     * changes. Example: 1000 and 50 set maxRecordSet to 1000 and recordsPerPages to 50 and push
     * both into the static PsqlQuery.maxSize and pageSize. A 0 for either keeps both old values. A
     * non-numeric value is logged, not thrown, so loading continues.
     */
    private void loadPSQLPreviewSet() {
        Element psqlpreviewset = (Element) doc.getElementsByTagName("PSQLPreviewSet").item(0);
        if (!psqlpreviewset.getAttribute("previewsetmaxsize").equals("") &&
                !psqlpreviewset.getAttribute("previewsetrecordsperpage").equals("")) {
            try {
                int previewsetmaxsize = Integer.parseInt(psqlpreviewset.getAttribute("previewsetmaxsize"));
                int previewsetrecordsperpage = Integer.parseInt(psqlpreviewset.getAttribute("previewsetrecordsperpage"));
                if (previewsetmaxsize > 0 && previewsetrecordsperpage > 0) {
                    this.maxRecordSet = previewsetmaxsize;
                    this.recordsPerPages = previewsetrecordsperpage;
                    toolkit.db.PsqlQuery.maxSize = this.maxRecordSet;
                    toolkit.db.PsqlQuery.pageSize = this.recordsPerPages;
                }
            } catch (NumberFormatException ex) {
                if (JWLog.isError(2))
                    JWLog.error(2, ex);
            }
        }
        savedElements.put("PSQLPreviewSet", psqlpreviewset);
    }

    /**
     * Reads the status attribute into preJoinShowWarning. Only the exact text true enables it.
     */
    private void loadPrejoinShowWarning() {
        Element prejoinshowwarning = (Element) doc.getElementsByTagName("PrejoinShowWarning").item(0);
        if (!prejoinshowwarning.getAttribute("status").equals("")) {
            preJoinShowWarning = prejoinshowwarning.getAttribute("status").equals("true");
        }
        savedElements.put("PrejoinShowWarning", prejoinshowwarning);
    }

    /**
     * Bit mask with bits 1, 2 and 4 mapped to forbidChgQuery, forbidChgColumn and
     * forbidChgParameter. A non-numeric value falls back to 7, which sets all three. Example: 2
     * sets only forbidChgColumn.
     */
    private void loadReportInspector() {
        Element reportinspector = (Element) doc.getElementsByTagName("ReportInspector").item(0);
        if (!reportinspector.getAttribute("value").equals("")) {
            int value = 7;
            try {
                value = Integer.parseInt(reportinspector.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 7;
            }
            this.reportInspector = value;
            forbidChgQuery = (value & 1) == 1 ? true : false;
            forbidChgColumn = (value & 2) == 2 ? true : false;
            forbidChgParameter = (value & 4) == 4 ? true : false;
        }
        savedElements.put("ReportInspector", reportinspector);
    }

    /**
     * Reads the status attribute into qualifyGroup.
     */
    private void loadQualifyGroup() {
        Element qualifygroup = (Element) doc.getElementsByTagName("QualifyGroup").item(0);
        if (!qualifygroup.getAttribute("status").equals("")) {
            qualifyGroup = qualifygroup.getAttribute("status").equals("true");
        }
        savedElements.put("QualifyGroup", qualifygroup);
    }

    /**
     * Reads the status attribute. Only the exact text true sets forbidEditCatalog.
     */
    private void loadForbidEditCatalog() {
        Element forbideditcatalog = (Element) doc.getElementsByTagName("ForbidEditCatalog").item(0);
        if (!forbideditcatalog.getAttribute("status").equals("")) {
            forbidEditCatalog = forbideditcatalog.getAttribute("status").equals("true");
        }
        savedElements.put("ForbidEditCatalog", forbideditcatalog);
    }

    /**
     * int with a fallback to 0 for non-numeric text, the same as SortItem.
     */
    private void loadPrintUseJDK() {
        Element printUseJDK = (Element) doc.getElementsByTagName("PrintUseJDK").item(0);
        if (!printUseJDK.getAttribute("value").equals("")) {
            int value = 0;
            try {
                value = Integer.parseInt(printUseJDK.getAttribute("value"));
            } catch (NumberFormatException ex) {
                value = 0;
            }
            this.printUseJDK = value;
        }
        savedElements.put("PrintUseJDK", printUseJDK);
    }

    /**
     * Reads the status attribute into separateLargePage.
     */
    private void loadSeparateLargePage() {
        Element separatelargepage = (Element) doc.getElementsByTagName("SeparateLargePage").item(0);
        if (!separatelargepage.getAttribute("status").equals("")) {
            separateLargePage = separatelargepage.getAttribute("status").equals("true");
        }
        savedElements.put("SeparateLargePage", separatelargepage);
    }

    /**
     * Integer.valueOf yields an Integer that is unboxed into the field. A non-numeric value throws
     * NumberFormatException just like parseInt.
     */
    private void loadUsedImages() {
        Element usedImages1 = (Element) doc.getElementsByTagName("usedImages").item(0);
        if (!usedImages1.getAttribute("value").equals("")) {
            this.usedImages = Integer.valueOf(usedImages1.getAttribute("value"));
        }
        savedElements.put("usedImages", usedImages1);
    }

    /**
     * The element is imageMax but the field is max. getMax returns it widened to long.
     */
    private void loadImageMax() {
        Element imageMax1 = (Element) doc.getElementsByTagName("imageMax").item(0);
        if (!imageMax1.getAttribute("value").equals("")) {
            this.max = Integer.valueOf(imageMax1.getAttribute("value")).intValue();
        }
        savedElements.put("imageMax", imageMax1);
    }

    /**
     * Parsed as an int. initImagesCache resets it to 30 when called.
     */
    private void loadAutomaticallyClear() {
        Element automaticallyClear1 = (Element) doc.getElementsByTagName("automaticallyClear").item(0);
        if (!automaticallyClear1.getAttribute("value").equals("")) {
            this.automaticallyClear = Integer.parseInt(automaticallyClear1.getAttribute("value"));
        }
        savedElements.put("automaticallyClear", automaticallyClear1);
    }

    /**
     * One of the image cache settings that initImagesCache resets.
     */
    private void loadIsCKCacheImages() {
        Element isCKCacheImages1 = (Element) doc.getElementsByTagName("isCKCacheImages").item(0);
        if (!isCKCacheImages1.getAttribute("value").equals("")) {
            this.isCKCacheImages = isCKCacheImages1.getAttribute("value").equals("true");
        }
        savedElements.put("isCKCacheImages", isCKCacheImages1);
    }

    /**
     * Boolean read into isCKautomaticallyClear. Only the exact text true enables it.
     */
    private void loadIsCKautomaticallyClear() {
        Element isCKautomaticallyClear1 = (Element) doc.getElementsByTagName("isCKautomaticallyClear").item(0);
        if (!isCKautomaticallyClear1.getAttribute("value").equals("")) {
            this.isCKautomaticallyClear = isCKautomaticallyClear1.getAttribute("value").equals("true");
        }
        savedElements.put("isCKautomaticallyClear", isCKautomaticallyClear1);
    }

    /**
     * Reads the status attribute into saveBakFileAuto.
     */
    private void loadSaveBakFileAuto() {
        Element savebakfileauto = (Element) doc.getElementsByTagName("SaveBakFileAuto").item(0);
        if (!savebakfileauto.getAttribute("status").equals("")) {
            saveBakFileAuto = savebakfileauto.getAttribute("status").equals("true");
        }
        savedElements.put("SaveBakFileAuto", savebakfileauto);
    }

    /**
     * Reads the status attribute into the securityManager flag.
     */
    private void loadSecurityManager() {
        Element securitymanager = (Element) doc.getElementsByTagName("SecurityManager").item(0);
        if (!securitymanager.getAttribute("status").equals("")) {
            securityManager = securitymanager.getAttribute("status").equals("true");
        }
        savedElements.put("SecurityManager", securitymanager);
    }


    /**
     * Records the element first, then reads maxnumber into connectionMaxList. Each Connection name
     * is appended to the inherited connectionList in document order. saveConnectionList later
     * replaces these Connection children under ConnectionOption.
     */
    private void loadConnectionOption() {
        Element d_tag = (Element) doc.getElementsByTagName("ConnectionOption").item(0);
        savedElements.put("ConnectionOption", d_tag);
        if (!d_tag.getAttribute("maxnumber").equals("")) {
            this.connectionMaxList = Integer.parseInt(d_tag.getAttribute("maxnumber"));
        }
        NodeList l_tag = doc.getElementsByTagName("Connection");
        for (int i = 0; i < l_tag.getLength(); i++) {
            d_tag = (Element) l_tag.item(i);
            connectionList.add(d_tag.getAttribute("name"));
        }
    }

    /**
     * Return the standard tool bar style.
     *
     * @return the standard tool bar style
     */
    public String getStdToolBarStyle() {
        return stdTbStyle;
    }

    /**
     * Return whether the standard tool bar is visible.
     *
     * @return whether the standard tool bar is visible
     */
    public boolean isStdToolBarShow() {
        return stdTbShow;
    }

    /**
     * Set the attribute of the standard tool bar
     *
     * @param style the specified style
     * @param show  whether the tool bar is visible
     */
    public void setStdToolBar(String style, boolean show) {
        // Changes only the fields. config.xml reflects them after save, when saveStdToolBar writes
        // style and show to the StdToolBar element. The other setters in this class follow the
        // same rule.
        stdTbStyle = style;
        stdTbShow = show;
    }

    /**
     * return the version message with show true and hide false
     */
    public boolean isVersionMessageShow() {
        // Backed by the show attribute of the ShowVersionMessage element.
        return showversionMessage;
    }

    /**
     * set the version message with show true and hide false
     */
    public void setVersionMessageShow(boolean show) {
        showversionMessage = show;
    }

    public boolean isShowMsgBlankReport() {
        // Loaded from and saved to the showmsgblankreport element.
        return bShowMsgBlankReport;
    }

    public void setShowMsgBlankReport(boolean bShowMsgBlankReport) {
        this.bShowMsgBlankReport = bShowMsgBlankReport;
    }

    /**
     * return the show or hide value
     */
    public boolean isVisibleObjectsShow() {
        // The getter and setter names differ, but both address the showVisibleObjects field, which
        // is persisted in ShowAllInvisible.
        return showVisibleObjects;
    }

    /**
     * set the value
     */
    public void setAllInvisibleShow(boolean show) {
        showVisibleObjects = show;
    }

    public boolean isShowRealSubReport() {
        return showRealSubReport;
    }

    public void setShowRealSubReport(boolean value) {
        this.showRealSubReport = value;
    }

    public boolean isUseAbsolutePosition() {
        // Persisted through the value attribute of UseAbsolutePosition.
        return useAbsolutePosition;
    }

    /**
     * set the value
     */
    public void setUseAbsolutePosition(boolean value) {
        this.useAbsolutePosition = value;
    }

    public boolean isShowEditFormulaWarning() {
        return showFormulaEditWarnMessage;
    }

    public void setShowEditFormulaWarning(boolean show) {
        // Keeps UUniverseBlindEdit.showWarnType in step with the flag, using the same 1/2 mapping
        // as the loader. The static changes immediately, while the flag reaches the file only on
        // save.
        if (!show)
            UUniverseBlindEdit.showWarnType = 1;
        else
            UUniverseBlindEdit.showWarnType = 2;
        showFormulaEditWarnMessage = show;
    }

    /**
     * Return the edit tool bar style.
     *
     * @return the edit tool bar style
     */
    public String getEditToolBarStyle() {
        return editTbStyle;
    }

    /**
     * Return whether the edit tool bar is visible.
     *
     * @return whether the edit tool bar is visible
     */
    public boolean isEditToolBarShow() {
        return editTbShow;
    }

    public int getVGapCrosstab() {
        // The vertical gap is kept as an int, written by saveVGapCrosstab under vGapCrosstab.
        return vGapCrosstab;
    }

    public void setVGapCrosstab(int gap) {
        vGapCrosstab = gap;
    }

    public int getHGapCrosstab() {
        return hGapCrosstab;
    }

    public void setHGapCrosstab(int gap) {
        hGapCrosstab = gap;
    }

    /**
     * Set the attribute of the edit tool bar
     *
     * @param style the specified style
     * @param show  whether the tool bar is visible
     */
    public void setEditToolBar(String style, boolean show) {
        // Both values reach the EditToolBar element on the next save.
        editTbStyle = style;
        editTbShow = show;
    }

    /**
     * Return whether the status bar is visible.
     *
     * @return whether the status bar is visible
     */
    public boolean isStatusBarShow() {
        return statusBarShow;
    }

    /**
     * Set the attribute of the status bar
     *
     * @param show whether the status bar is visible
     */
    public void setStatusBar(boolean show) {
        // Saved to the show attribute of StatusBar.
        statusBarShow = show;
    }

    /**
     * Return whether insert field name to report
     *
     * @return whether insert field name to report
     */
    public boolean isInsertFieldName() {
        return insertFieldName;
    }

    /**
     * Set insert field name to report
     *
     * @param show insert field name to report
     */
    public void setInsertFieldName(boolean show) {
        // Saved to the show attribute of InsertFieldName.
        insertFieldName = show;
    }

    /**
     * get whether to show the tip text when hover mouse on the tool bar item
     */
    public boolean getShowToolBarToolTip() {
        return showToolBarToolTip;
    }

    /**
     * set the the value with showToolBarToolTip
     */
    public void setShowToolBarToolTip(boolean show) {
        // Saved to the value attribute of showToolBarToolTip.
        this.showToolBarToolTip = show;
    }

    /**
     * Return insert group name to report
     *
     * @return insert group name to report
     */
    public boolean isInsertGroupName() {
        return insertGroupName;
    }

    /**
     * Set insert group name to report
     *
     * @param show insert group name to report
     */
    public void setInsertGroupName(boolean show) {
        // Saved to the show attribute of InsertGroupName.
        insertGroupName = show;
    }

    /**
     * Return the datafield format option for specific datatype.
     *
     * @param type the specified datatype
     * @return option the datafield format option for specific datatype
     */
    public DBFieldFormatOption getDBFieldOption(String type) {
        // Returns the stored option object itself, so changes made to it are written by
        // saveDBFormat on the next save. A type that is not a key gives null.
        return (DBFieldFormatOption) dbFieldOption.get(type);
    }

    /**
     * Return the Hashtable of datafield format.
     *
     * @return datafield format
     */
    public Hashtable getDataFormat() {
        // Builds a new table keyed like dbFieldOption, whose values are each stored option's Dup()
        // result instead of the stored objects.
        Hashtable stmp;
        // Initial capacity 8; a Hashtable grows automatically if there are more types.
        stmp = new Hashtable(8);
        Enumeration e = dbFieldOption.keys();
        while (e.hasMoreElements()) {
            String key = (String) e.nextElement();
            DBFieldFormatOption df = (DBFieldFormatOption) dbFieldOption.get(key);
            stmp.put(key, df.Dup());
        }
        return stmp;
    }

    /**
     * Set the Hashtable of datafield format.
     *
     * @param dFormat datafield format
     */
    public void setDataFormat(Hashtable dFormat) {
        // Keeps the given table itself. saveDBFormat later looks up every entry of
        // DBFieldFormatOption.types in it, so the table needs an option for each of those types.
        dbFieldOption = dFormat;
    }

    public boolean isJavaArchiveCompression() {
        return javaArchiveCompression;
    }

    public void setJavaArchiveCompression(boolean javaArchiveCompression) {
        // Saved to the value attribute of JavaArchiveCompression.
        this.javaArchiveCompression = javaArchiveCompression;
    }

    /**
     * Return whether mail server require authentication
     *
     * @return whether mail server require authentication
     */
    public boolean isMailServerNeedAuth() {
        return mailServerNeedAuth;
    }

    /**
     * Set mail server needs authentication or not
     *
     * @param needAuth whether mail server require authentication
     */
    public void setMailServerNeedAuth(boolean needAuth) {
        // Persisted under MailServerRequireAuth.
        mailServerNeedAuth = needAuth;
    }

    /**
     * Get the resolution.
     */
    public String getResolution() {
        return resolution;
    }

    /**
     * @return int value of resolution, or -1 if it is not a number
     */
    public int getResolutionInt() {
        // Integer.parseInt also throws NumberFormatException for null, so both a null resolution
        // and text such as high give -1. The value 300 gives 300.
        try {
            return Integer.parseInt(resolution);
        } catch (NumberFormatException e) {
        }
        return -1;
    }

    /**
     * Set the resolution.
     *
     * @param resolution the resolution
     */
    public void setResolution(String resolution) {
        // Stored as text without validation. getResolutionInt handles non-numeric values.
        this.resolution = resolution;
    }

    /**
     * Get the EmbedChartAs value.
     */
    public String getEmbedChartAs() {
        return embedChartAs;
    }

    /**
     * Set the EmbedChartAs value.
     *
     * @param embedChartAs the specified element
     */
    public void setEmbedChartAs(String embedChartAs) {
        // Written to the EmbedChartAs element by saveEmbedChartAs.
        this.embedChartAs = embedChartAs;
    }

    /**
     * Get the FileChoose value.
     */
    public String getFileChoose() {
        return fileChoose;
    }

    /**
     * Set the FileChoose value.
     *
     * @param fileChoose the specified element
     */
    public void setFileChoose(String fileChoose) {
        // Persisted under FileChoose.
        this.fileChoose = fileChoose;
    }

    /**
     * Get whether the html data table is used
     */
    public boolean getHtmlDataTableChoose() {
        return htmlDataTableChoose;
    }

    /**
     * Set whether the html data table is used
     *
     * @param htmlDataTableChoose the specified element
     */
    public void setHtmlDataTableChoose(boolean htmlDataTableChoose) {
        // Persisted under UseHtmlDataTable.
        this.htmlDataTableChoose = htmlDataTableChoose;
    }

    /**
     * Get the ExpHtmlSection508 value
     */
    public boolean getExpHtmlSection508() {
        return expHtmlSection508;
    }

    /**
     * Set the ExpHtmlSection508 value
     *
     * @param expHtmlSection508 the specified element
     */
    public void setExpHtmlSection508(boolean expHtmlSection508) {
        // The three HTML export flags are independent fields with separate elements. Nothing here
        // keeps them exclusive of one another.
        this.expHtmlSection508 = expHtmlSection508;
    }

    /**
     * Get the ExpHtmlAboslute value
     */
    public boolean getExpHtmlAboslute() {
        return expHtmlAboslute;
    }

    /**
     * Set the ExpHtmlAboslute value
     *
     * @param expHtmlAboslute the specified element
     */
    public void setExpHtmlAboslute(boolean expHtmlAboslute) {
        this.expHtmlAboslute = expHtmlAboslute;
    }

    /**
     * Get the ExpHtmlRelative value
     */
    public boolean getExpHtmlRelative() {
        return expHtmlRelative;
    }

    /**
     * Set the ExpHtmlRelative value
     *
     * @param expHtmlRelative the specified element
     */
    public void setExpHtmlRelative(boolean expHtmlRelative) {
        this.expHtmlRelative = expHtmlRelative;
    }

    /**
     * set the maxRecordSet and recordsPerPages for report option
     */
    public void setReportPreView(int maxRecordSet, int recordsPerPages) {
        // Stores both numbers and copies them into the static PsqlQuery fields at once, without
        // the positive check that loadPSQLPreviewSet applies. savePSQLPreviewSet writes them to
        // PSQLPreviewSet.
        this.maxRecordSet = maxRecordSet;
        this.recordsPerPages = recordsPerPages;
        toolkit.db.PsqlQuery.maxSize = this.maxRecordSet;
        toolkit.db.PsqlQuery.pageSize = this.recordsPerPages;
    }

    public int getReportMaxRecordSet() {
        // Copies maxRecordSet into the static PsqlQuery.maxSize before returning it, so reading
        // this also replaces whatever other code stored there.
        toolkit.db.PsqlQuery.maxSize = this.maxRecordSet;
        return toolkit.db.PsqlQuery.maxSize;
    }

    public int getReportRecordPerPage() {
        // Same re-copy for the page size: the static PsqlQuery.pageSize is overwritten with
        // recordsPerPages, then returned.
        toolkit.db.PsqlQuery.pageSize = this.recordsPerPages;
        return toolkit.db.PsqlQuery.pageSize;
    }

    public String getJRentServerPath() {
        // Possibly overridden at load by temp_cfg.ini. It is saved under the jrentserverpath
        // attribute.
        return jrentserverPath;
    }

    public void setJRentServerPath(String path) {
        this.jrentserverPath = path;
    }

    public BrowserInfo getBrowserInfo() {
        return browserInfo;
    }

    public void setBrowserInfo(BrowserInfo browserInfo) {
        // Replaces the whole object. saveBrowserconfig reads its fields from whichever object is
        // current when save runs.
        this.browserInfo = browserInfo;
    }

    /**
     * get the value with catalog title bar
     */
    public TitleBarInfo getCatalogbar() {
        // Returns the live TitleBarInfo that loadTitleBar filled, so edits to it are saved by
        // saveTitleBar.
        return this.catalogbar;
    }

    /**
     * get the value with search result title bar
     */
    public TitleBarInfo getSearchResultbar() {
        return this.searchresultbar;
    }

    /**
     * set the value with search result title bar
     */
    public void setSearchResultbar(TitleBarInfo searchresultbar) {
        // The new object becomes the one saveTitleBar reads for searchresultbar.
        this.searchresultbar = searchresultbar;
    }

    /**
     * set the value with catalog title bar
     */
    public void setCalogbar(TitleBarInfo catalogbar) {
        // Setter for the catalog bar. The object given here is what saveTitleBar writes under
        // catalogbar.
        this.catalogbar = catalogbar;
    }

    /**
     * set the dividerlocation value of rightpanel
     */
    public void setRightDivLocal(int rightdividerlocation) {
        // Zero and negative values are ignored. For example -1 leaves the remembered location
        // unchanged, while 250 replaces it.
        if (rightdividerlocation > 0) {
            this.rightdividerlocation = rightdividerlocation;
        }
    }

    /**
     * get the value of rightpanel
     */
    public int getRightDivLocal() {
        return rightdividerlocation;
    }

    /**
     * set the dividerlocation value of leftpanel
     */
    public void setLeftDivLocal(int leftdividerlocation) {
        // Unlike the right divider, any value is accepted here, including zero and negatives.
        this.leftdividerlocation = leftdividerlocation;
    }

    /**
     * get the value of leftpanel
     */
    public int getLeftDivLocal() {
        return leftdividerlocation;
    }

    /**
     * get the value with inspector title bar
     */
    public TitleBarInfo getInspectorbar() {
        // Live object that saveTitleBar writes under inspectorbar.
        return inspectorbar;
    }

    /**
     * set the value with inspector title bar
     */
    public void setInspectorbar(TitleBarInfo inspectorbar) {
        this.inspectorbar = inspectorbar;
    }

    /**
     * get the value with toolbox title bar
     */
    public TitleBarInfo getToolboxbar() {
        return toolboxbar;
    }

    /**
     * set the value with toolbox title bar
     */
    public void setToolboxbar(TitleBarInfo toolboxbar) {
        // Replaces the toolbox bar object that saveTitleBar reads.
        this.toolboxbar = toolboxbar;
    }

    /**
     * get the value with reportsheet title bar
     */
    public TitleBarInfo getReportSheetbar() {
        return reportsheetbar;
    }

    /**
     * set the value with reportsheet title bar
     */
    public void setReportSheetbar(TitleBarInfo reportsheetbar) {
        // Replaces the report sheet bar object that saveTitleBar reads.
        this.reportsheetbar = reportsheetbar;
    }

    /**
     * get the value with dataset title bar
     */
    public TitleBarInfo getDataSetbar() {
        return datasetbar;
    }

    /**
     * set the value with dataset title bar
     */
    public void setDataSetbar(TitleBarInfo datasetbar) {
        // Replaces the dataset bar object that saveTitleBar reads.
        this.datasetbar = datasetbar;
    }


    /**
     * Return whether the ruler is visible.
     *
     * @return whether the ruler is visible
     */
    public boolean isRulerShow() {
        // Saved to the show attribute of the Ruler element.
        return rulerShow;
    }

    /**
     * Set the attribute of the ruler
     *
     * @param show whether the ruler is visible
     */
    public void setRuler(boolean show) {
        rulerShow = show;
    }

    /**
     * Return whether the guideline is visible.
     *
     * @return whether the guideline is visible
     */
    public boolean isGuidelineShow() {
        return guidelineShow;
    }

    /**
     * Set the attribute of the guideline
     *
     * @param show whether the guideline is visible
     */
    public void setGuideline(boolean show) {
        // Saved to the show attribute of Guideline.
        guidelineShow = show;
    }

    /**
     * Return whether the paragraph mark is visible.
     *
     * @return whether the paragraph mark is visible
     */
    public boolean isParagraphMarkShow() {
        return paragraphMarkShow;
    }

    /**
     * Set the attribute of the paragraph mark
     *
     * @param show whether the paragraph mark is visible
     */
    public void setParagraphMark(boolean show) {
        // Saved only when the file had a paragraphMark element, because saveRulerAndGrid skips it
        // otherwise.
        paragraphMarkShow = show;
    }

    /**
     * Return whether the margin line is visible.
     *
     * @return whether the margin line is visible
     */
    public boolean isMarginShow() {
        return marginShow;
    }

    /**
     * Set the attribute of the margin Line
     *
     * @param show whether the margin line is visible
     */
    public void setMarginShow(boolean show) {
        // Saved to the show attribute of Margin.
        marginShow = show;
    }

    /**
     * Set the attribute of the grid
     *
     * @param show whether the grid is visible
     */
    public void setGridShow(boolean show) {
        // Changes only visibility. setGrid changes the size and visibility together.
        gridShow = show;
    }

    /**
     * Return the gridSize.
     *
     * @return the gridSize
     */
    public int getGridSize() {
        // In the same units the loader checked against 100 to 5760. getGridPixel converts it to
        // pixels.
        return gridSize;
    }

    /**
     * Return the color of grid.
     *
     * @return the color of grid
     */
    public JetColor getGridColor() {
        // The live JetColor object. Changes to it are saved through String.valueOf(gridColor) into
        // the Grid color attribute.
        return gridColor;
    }

    /**
     * Return the color of snap and margin line.
     *
     * @return the color of snap and margin line
     */
    public JetColor getMarginLineColor() {
        // The live colour kept in the bordercolor attribute of SnapToGrid.
        return maraginLineColor;
    }

    /**
     * Set the color of margin line
     *
     * @param color the specified color value
     */
    public void setMarginLineColor(String color) {
        // Updates the existing JetColor in place, so references obtained from getMarginLineColor
        // see the change.
        maraginLineColor.set(color);
    }

    /**
     * Return the unit of the page.
     *
     * @return the unit of the page
     */
    public int getUnit() {
        return pageUnit;
    }

    /**
     * Set the unit of the page.
     *
     * @param unit the unit of the page
     */
    public void setUnit(int unit) {
        // Keeps pageUnit and the pageoption copy in step. savePageInfo writes pageUnit.
        pageUnit = unit;
        pageoption.setUnit(pageUnit);
    }

    /**
     * Return the scale.
     *
     * @return the scale
     */
    public int getFraction() {
        return pageFraction;
    }

    /**
     * Set the scale.
     *
     * @param frac the scale
     */
    public void setFraction(int frac) {
        // Updates the PageOption first, then the field that savePageInfo writes as fraction.
        pageoption.setFraction(frac);
        pageFraction = frac;
    }

    /**
     * Return the grid size in pixels.
     *
     * @return the grid size in pixels
     */
    public int getGridPixel() {
        // Converts gridSize with Unit.convertUnitToPixel on every call, so the result follows the
        // current unit setup.
        return Unit.convertUnitToPixel(gridSize);
    }

    public String getConvertEncoding() {
        return convertEncoding;
    }

    public void setConvertEncoding(String encoding) {
        // Persisted to the value attribute of convertencoding.
        convertEncoding = encoding;
    }

    public boolean getConvertEncodingEnabled() {
        return convertEncodingEnabled;
    }

    public void setConvertEncodingEnabled(boolean enabled) {
        // Persisted to the status attribute of convertencoding.
        convertEncodingEnabled = enabled;
    }

    /**
     * Return the SMTP server port
     */
    public String getSMTPServerPort() {
        // The SMTP port and address are kept as text, exactly as loaded.
        return sMTPServerPort;
    }

    /**
     * Set the SMTP server port specified
     */
    public void setSMTPServerPort(String sMTPServerPort) {
        this.sMTPServerPort = sMTPServerPort;
    }

    /**
     * Return the SMTP server specified
     */
    public String getSMTPServerIP() {
        return sMTPServerIP;
    }

    /**
     * Set the SMTP server specified
     */
    public void setSMTPServerIP(String sMTPServerIP) {
        this.sMTPServerIP = sMTPServerIP;
    }

    /**
     * Return the Box specified
     */
    public String getMailBox() {
        return mailBox;
    }

    /**
     * Set the Box specified
     */
    public void setMailBox(String mailBox) {
        // Persisted under MailBox by saveMailBox.
        this.mailBox = mailBox;
    }

    public String getDefaultMailFormat() {
        return defaultMailFormat;
    }

    public void setDefaultMailFormat(String mailFormat) {
        // Persisted under DefaultMailFormat. No check that it is one of getAllMailFormat's
        // entries.
        defaultMailFormat = mailFormat;
    }

    public String[] getAllMailFormat() {
        // Returns the array taken from mailconfig.mailformat at construction, not a copy, so
        // writing into it changes the shared array.
        return allMailFormat;
    }

    public boolean isHighPreciseView() {
        return bHighPreciseView;
    }

    public void setHighPreciseView(boolean change) {
        // Persisted under highPreciseView.
        bHighPreciseView = change;
    }

    public HighPrecisionInfo getHighPrecisionInfo() {
        // The object built by loadHighPrecisionInfo, or one later given to setHighPrecisionInfo.
        // saveHighPrecisionInfo reads its fields.
        return highPrecisionInfo;
    }

    public void setHighPrecisionInfo(HighPrecisionInfo value) {
        // Replaces the object whose fields saveHighPrecisionInfo writes on the next save.
        highPrecisionInfo = value;
    }

    public String getDialing() {
        return dialing;
    }

    public void setDialing(String dialing) {
        // The fax text settings below are plain fields. Each setter's value is written to its
        // element during modifyOption.
        this.dialing = dialing;
    }

    public String getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(String FlowControl) {
        this.flowControl = FlowControl;
    }

    public String getModemClass() {
        return modemClass;
    }

    public void setModemClass(String modemClass) {
        this.modemClass = modemClass;
    }

    public String getFlowCommand() {
        return flowCommand;
    }

    public void setFlowCommand(String FlowCommand) {
        this.flowCommand = FlowCommand;
    }

    public String getInitString() {
        return initString;
    }

    public void setInitString(String InitString) {
        this.initString = InitString;
    }

    /**
     * Return the portName
     */
    public String getPortName() {
        return portName;
    }

    /**
     * Set the portName
     */
    public void setPortName(String portname) {
        // Persisted under PortName.
        this.portName = portname;
    }

    /**
     * Return the hour specified
     */
    public String getHour() {
        return hour;
    }

    /**
     * Set the hour specified
     */
    public void setHour(String hour) {
        // Kept as text. Nothing here checks the value is a valid hour.
        this.hour = hour;
    }

    /**
     * Return the minute specified
     */
    public String getMinute() {
        return minute;
    }

    /**
     * Set the Minute specified
     */
    public void setMinute(String minute) {
        this.minute = minute;
    }

    /**
     * Return the second specified
     */
    public String getSecond() {
        return second;
    }

    /**
     * Set the second specified
     */
    public void setSecond(String second) {
        this.second = second;
    }

    /**
     * Return the retries  specified
     */
    public String getRetries() {
        return retries;
    }

    /**
     * Set the retries  specified
     */
    public void setRetries(String retries) {
        // Kept as text, not parsed as a count.
        this.retries = retries;
    }

    /**
     * Return the faxgateway  specified
     */
    public String getFaxgateway() {
        return faxgateway;
    }

    /**
     * Set the faxgateway  specified
     */
    public void setFaxgateway(String faxgateway) {
        this.faxgateway = faxgateway;
    }

    /**
     * Return the Serverip  specified
     */
    public String getServerip() {
        return serverip;
    }

    /**
     * Set the Serverip  specified
     */
    public void setServerip(String serverip) {
        // Persisted under Serverip.
        this.serverip = serverip;
    }

    /**
     * Return the Serverport  specified
     */
    public String getServerport() {
        return serverport;
    }

    /**
     * Set the Serverport  specified
     */
    public void setServerport(String serverport) {
        this.serverport = serverport;
    }


    /**
     * Return the Username  specified
     */
    public String getUsername() {
        return username;
    }

    /**
     * Set the Username  specified
     */
    public void setUsername(String username) {
        // Persisted under Username by saveUsername.
        this.username = username;
    }

    /**
     * Return the password  specified
     */
    public String getPassword() {
        // Returns the faxServerPassword field, the one loaded from and saved to FaxServerPassword.
        return faxServerPassword;
    }

    /**
     * Set the password  specified
     */
    public void setPassword(String password) {
        this.faxServerPassword = password;
    }

    /**
     * Return whether specify machine or server
     */
    public boolean getMachingOrServer() {
        return machingOrServer;
    }

    /**
     * Set whether specify machine or server
     */
    public void setMachingOrServer(boolean MachingOrServer) {
        // Persisted under MachingOrServer as true or false.
        this.machingOrServer = MachingOrServer;
    }

    /**
     * Return the server hour specified
     */
    public String getHourServer() {
        return hourServer;
    }

    /**
     * Set the server hour specified
     */
    public void setHourServer(String HourServer) {
        // The server-side schedule setters mirror the machine-side ones and keep text values.
        this.hourServer = HourServer;
    }

    /**
     * Return the server minute specified
     */
    public String getMinuteServer() {
        return minuteServer;
    }

    /**
     * Set the server minute specified
     */
    public void setMinuteServer(String MinuteServer) {
        this.minuteServer = MinuteServer;
    }

    /**
     * Return the server second specified
     */
    public String getSecondServer() {
        return secondServer;
    }

    /**
     * Set the server second specified
     */
    public void setSecondServer(String Second) {
        this.secondServer = Second;
    }

    /**
     * Return the server retries  specified
     */
    public String getRetriesServer() {
        return retriesServer;
    }

    /**
     * Set the server retries  specified
     */
    public void setRetriesServer(String retries) {
        this.retriesServer = retries;
    }

    /**
     * Return the  userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * Set the userid
     */
    public void setUserId(String userid) {
        // Persisted under Userid.
        this.userId = userid;
    }

    /**
     * Return the SpecialParam
     */
    public String getSpecialParam() {
        return specialParam;
    }

    /**
     * Set the SpecialParam
     */
    public void setSpecialParam(String SpecialParam) {
        // Persisted under SpecialParameter.
        this.specialParam = SpecialParam;
    }


    /**
     * Set the  style
     */
    public void setWindowStyle(String windowStyle) {
        // The static field is written through the class name, so the style is shared at class
        // level and saved by saveWindowStyle.
        ReportOption.windowStyle = windowStyle;
    }

    public int getWindowStyle() {
        // Parses the stored text on every call. A non-numeric or null style throws
        // NumberFormatException.
        return Integer.parseInt(windowStyle);
    }

    /**
     * get the value with ShowWelcomePage
     */
    public boolean isShowWelcomePage() {
        return bShowWelcomePage;
    }

    /**
     * set the value with ShowWelcomePage
     */
    public void setShowWelcomePage(boolean show) {
        // Persisted under showwelcome.
        this.bShowWelcomePage = show;
    }

    /**
     * get the value with confirmConversion
     */
    public boolean isConfirmConversion() {
        return bConfirmConversion;
    }

    /**
     * set the value with confirmConversion
     */
    public void setConfirmConversion(boolean confirm) {
        // Persisted under confirmconversion.
        this.bConfirmConversion = confirm;
    }

    /**
     * get the value of MaxOpenReportNum
     */
    public boolean isMaxOpenReportNum() {
        // The boolean switch. The numeric limit is getOpenReportMaxNum.
        return bMaxOpenReportNum;
    }

    /**
     * set the value of MaxOpenReportNum
     */
    public void setMaxOpenReportNum(boolean show) {
        this.bMaxOpenReportNum = show;
    }


    /**
     * get the value of openReportMaxNum
     */
    public int getOpenReportMaxNum() {
        return openReportMaxNum;
    }

    /**
     * set the value of openReportMaxNum
     */
    public void setOpenReportMaxNum(int num) {
        // Persisted under openReportMaxNum without any range check.
        this.openReportMaxNum = num;
    }

    /**
     * get the value of MaxRecentReportNum
     */
    public boolean isMaxRecentReportNum() {
        // When true, getRecentRptList trims its result to getRecentReportMaxNum entries.
        return bMaxRecentReportNum;
    }

    /**
     * set the value of MaxRecentReportNum
     */
    public void setMaxRecentReportNum(boolean show) {
        this.bMaxRecentReportNum = show;
    }


    /**
     * get the value of recentReportMaxNum
     */
    public int getRecentReportMaxNum() {
        return recentReportMaxNum;
    }

    /**
     * set the value of recentReportMaxNum
     */
    public void setRecentReportMaxNum(int num) {
        // Any int is stored. getRecentRptList treats values below 1 as 1 when trimming.
        this.recentReportMaxNum = num;
    }


    /**
     * get the value of reimportsubreport
     */
    public boolean isReimportSubreport() {
        return bReimportSubreport;
    }

    /**
     * set the value of reimportsubreport
     */
    public void setReimportSubreport(boolean reimportsubreport) {
        // Persisted under reimportsubreport.
        this.bReimportSubreport = reimportsubreport;
    }

    /**
     * get the value of autosavereport
     */
    public boolean isAutosaveReport() {
        return bAutosaveReport;
    }

    /**
     * set the value of autosavereport
     */
    public void setAutosaveReport(boolean autosavereport) {
        // Persisted under autosavereport. The interval is set separately.
        this.bAutosaveReport = autosavereport;
    }


    /**
     * get the value of autosaveMinutes
     */
    public int getAutosaveMinutes() {
        return autosaveMinutes;
    }

    /**
     * set the value of autosaveMinutes
     */
    public void setAutosaveMinutes(int autosaveminutes) {
        // Persisted under autosaveminutes with no range check.
        this.autosaveMinutes = autosaveminutes;
    }

    /**
     * get the value of showUnsupportCSSProp
     */
    public boolean getShowUnsupportCSSProp() {
        return bShowUnsupportCSSProp;
    }

    /**
     * set the value of showUnsupportCSSProp
     */
    public void setShowUnsupportCSSProp(boolean showUnsupportCSSProp) {
        // Persisted under showUnsupportCSSProp.
        this.bShowUnsupportCSSProp = showUnsupportCSSProp;
    }

    /**
     * get the value of showJetObjTip
     */
    public boolean getShowJetObjTip() {
        return bShowJetObjTip;
    }

    /**
     * set the value of showJetObjTip
     */
    public void setShowJetObjTip(boolean showJetObjTip) {
        // Persisted under showJetObjTip.
        this.bShowJetObjTip = showJetObjTip;
    }

    /**
     * get the value of displayDecimal
     */
    public int getDisplayDecimal() {
        return displayDecimal;
    }

    /**
     * set the value of displayDecimal
     */
    public void setDisplayDecimal(int display) {
        // Persisted under displaydecimal.
        this.displayDecimal = display;
    }

    /**
     * get the value of showcreatedatasetdialog
     */
    public boolean isShowCreateDatasetDialog() {
        return bShowCreateDatasetDialog;
    }

    /**
     * set the value of showcreatedatasetdialog
     */
    public void setShowCreateDatasetDialog(boolean show) {
        // Persisted under showcreatedatasetdialog.
        this.bShowCreateDatasetDialog = show;
    }

    /**
     * get the value of showcreatedsdlgforcomponent
     */
    public boolean isShowCreateDSDlgForComponent() {
        return bShowCreateDSDlgForComponent;
    }

    /**
     * set the value of showcreatedsdlgforcomponent
     */
    public void setShowCreateDSDlgForComponent(boolean show) {
        // Persisted under showcreatedsdlgforcomponent.
        this.bShowCreateDSDlgForComponent = show;
    }

    /**
     * get the value of inheritdatasamedataset
     */
    public boolean isInheritDataSameDataSet() {
        return bInheritDataSameDataSet;
    }

    /**
     * set the value of inheritdatasamedataset
     */
    public void setInheritDataSameDataSet(boolean inherit) {
        // Persisted under inheritdatasamedataset.
        this.bInheritDataSameDataSet = inherit;
    }

    /**
     * get the value of useexistdatasetsamequery
     */
    public boolean isUseExistDataSetSameQuery() {
        return bUseExistDataSetSameQuery;
    }

    /**
     * set the value of useexistdatasetsamequery
     */
    public void setUseExistDataSetSameQuery(boolean use) {
        // Persisted under useexistdatasetsamequery.
        this.bUseExistDataSetSameQuery = use;
    }


    /**
     * get the value of insertComponentPosition
     */
    public int getInsertComponentPosition() {
        return insertComponentPosition;
    }

    /**
     * set the value of insertComponentPosition
     */
    public void setInsertComponentPosition(int value) {
        // Persisted under insertComponentPosition.
        this.insertComponentPosition = value;
    }

    /**
     * get the value of styleGroup
     */
    public String getStyleGroup() {
        return styleGroup;
    }

    /**
     * set the value of styleGroup
     */
    public void setStyleGroup(String value) {
        // Persisted verbatim under styleGroup.
        this.styleGroup = value;
    }


    public boolean getPreviewUsingTempFile() {
        return bPreviewUsingTempFile;
    }

    public void setPreviewUsingTempFile(boolean b) {
        // Persisted under previewusingtmpfile.
        bPreviewUsingTempFile = b;
    }

    /**
     * return the startup server setting
     */
    public int getStartupServer() {
        return startupServer;
    }

    /**
     * set the startup server setting
     */
    public void setStartupServer(int startupServer) {
        // Persisted under startupServer.
        this.startupServer = startupServer;
    }

    /**
     * return the sort info
     */
    public boolean isSort() {
        return bSort;
    }

    /**
     * set the sort info
     */
    public void setSort(boolean b) {
        // Persisted under sort.
        this.bSort = b;
    }

    /**
     * get the value of SuppressPrint
     */
    public boolean isSuppressPrint() {
        return bSuppressPrint;
    }

    /**
     * set the value of SuppressPrint
     */
    public void setSuppressPrint(boolean bSuppressPrint) {
        // Persisted under SuppressPrint.
        this.bSuppressPrint = bSuppressPrint;
    }

    public boolean isConvertDBNull() {
        return bConvertDBNull;
    }

    public void setConvertDBNull(boolean convertDBNull) {
        // Persisted under convertDBNull.
        bConvertDBNull = convertDBNull;
    }

    public boolean isConvertOtherNull() {
        return bConvertOtherNull;
    }

    public void setConvertOtherNull(boolean convertOtherNull) {
        // Persisted under convertOtherNull.
        bConvertOtherNull = convertOtherNull;
    }

    public String getLoginUser() {
        // None of this class's loaders or savers read or write loginUser, so its value comes from
        // the superclass or from setLoginUser.
        return loginUser;
    }

    public void setLoginUser(String loginUser) {
        this.loginUser = loginUser;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    /**
     * Return whether the grid is visible.
     *
     * @return whether the grid is visible
     */
    public boolean isGridShow() {
        // Backed by the show attribute of the Grid element.
        return gridShow;
    }

    /**
     * Set the attribute of the grid
     *
     * @param size grid size
     * @param show whether the grid is visible
     */
    public void setGrid(int size, boolean show) {
        // Sets the size without the 100 to 5760 bounds the loader enforces. An out-of-range size
        // is saved, then ignored on the next load, which keeps the default.
        gridSize = size;
        gridShow = show;
    }

    /**
     * Set the color of grid.
     *
     * @param color the specified color value
     */
    public void setGridColor(String color) {
        // Updates the existing JetColor in place from the given text.
        gridColor.set(color);
    }

    /**
     * Return whether the snap to grid attribute is on.
     *
     * @return whether the snap to grid attribute is on
     */
    public boolean isSnapToGridShow() {
        return snapToGridShow;
    }

    /**
     * Set the attribute of the snap to grid
     *
     * @param show whether the snap to grid attribute is on
     */
    public void setSnapToGridShow(boolean show) {
        // Saved to the show attribute of SnapToGrid.
        snapToGridShow = show;
    }

    /**
     * Set all the Page Information
     *
     * @param pageoption the page information
     */
    public void setPageInfo(PageOption pageoption) {
        // Adopts the given PageOption and copies its unit, fraction and default page values into
        // the inherited fields that savePageInfo writes. Later edits to the object reach the file
        // only after another setPageInfo call, since the saver reads the fields.
        this.pageoption = pageoption;
        pageUnit = this.pageoption.unit;
        pageFraction = this.pageoption.fraction;
        pageName = this.pageoption.defPageInfo.name;
        pageWidth = this.pageoption.defPageInfo.width;
        pageHeight = this.pageoption.defPageInfo.height;
        pageTop = this.pageoption.defPageInfo.top;
        pageBottom = this.pageoption.defPageInfo.bottom;
        pageLeft = this.pageoption.defPageInfo.left;
        pageRight = this.pageoption.defPageInfo.right;
        pageOrient = this.pageoption.defPageInfo.orientation;
    }

    /**
     * Return all the Page Information
     *
     * @return all the Page Information
     */
    public PageOption getPageInfo() {
        // Returns the live PageOption, either the one built by loadPageInfo or the last one given
        // to setPageInfo.
        return pageoption;
    }

    /**
     * Return the x-coordinate of main frame.
     *
     * @return the x-coordinate of main frame
     */
    public int getMainFrameX() {
        // x and y are stored as given, with no unit conversion.
        return mainR.x;
    }

    /**
     * Return the y-coordinate of main frame.
     *
     * @return the y-coordinate of main frame
     */
    public int getMainFrameY() {
        return mainR.y;
    }

    /**
     * Return the width of main frame.
     *
     * @return the width of main frame
     */
    public int getMainFrameWidth() {
        // Width is stored in units, so it is converted to pixels here.
        return Unit.convertUnitToPixel(mainR.width);
    }

    /**
     * Return the height of main frame.
     *
     * @return the height of main frame
     */
    public int getMainFrameHeight() {
        // Height is converted from stored units to pixels, like the width.
        return Unit.convertUnitToPixel(mainR.height);
    }

    /**
     * Set the position of main frame.
     *
     * @param r the position of main frame
     */
    public void setMainFrame(Rectangle r) {
        // Takes a pixel rectangle and stores x and y unchanged, but width and height converted to
        // units. For example, a window at 10,20 keeps mainX 10 and mainY 20, while mainW and mainH
        // become the unit values of its width and height. getMainFrameWidth and getMainFrameHeight
        // convert those back.
        mainR = r;
        mainX = (int) mainR.getX();
        mainY = (int) mainR.getY();
        // The resolution is applied to UnitManager first so the conversions below use it. A
        // non-numeric resolution passes -1.
        UnitManager.setResolution(this.getResolutionInt());
        mainW = Unit.convertPixelToUnit(mainR.getWidth());
        mainH = Unit.convertPixelToUnit(mainR.getHeight());
        // mainR is rebuilt in units so that saveMainFrame and the getters work from one
        // representation.
        mainR = new Rectangle(mainX, mainY, mainW, mainH);
    }

    /**
     * if catalog browser is shown
     *
     * @return whether the catalog browser is visible
     */
    public boolean isCatBrowserShow() {
        return catBrowserShow;
    }

    /**
     * Set the catalog browser's visibity.
     *
     * @param show whether the catalog browser is visible
     */
    public void setCatBrowserShow(boolean show) {
        // Persisted to the show attribute of CatalogBrower.
        catBrowserShow = show;
    }

    /**
     * Return whether the catalog property shows
     *
     * @return true if the catalog property shows
     */
    public boolean isCatalogPropertyShow() {
        return isCatalogPropertyShow;
    }

    /**
     * Set whether the catalog property shows.
     *
     * @param show true if the catalog property shows
     */
    public void setCatalogPropertyShow(boolean show) {
        // Persisted to the showproperty attribute of CatalogBrower.
        isCatalogPropertyShow = show;
    }

    /**
     * The divider location of catBrower.
     *
     * @param divLocation the divider location
     */
    public void setCatBrowerDivider(int divLocation) {
        // Persisted to the dividerlocation attribute of CatalogBrower.
        catBrowerDividerLocation = divLocation;
    }

    /**
     * The divider location of catBrower.
     */
    public int getCatBrowerDivider() {
        return catBrowerDividerLocation;
    }


    /**
     * The divider location of inspector.
     */
    public int getInspectorDivLocal() {
        return inspectorDividerLocation;
    }

    /**
     * The divider location of inspector.
     */
    public void setInspectorDivLocal(int divLocation) {
        // Persisted to the dividerlocation attribute of Inspector.
        this.inspectorDividerLocation = divLocation;
    }

    /**
     * set whether or not the helpmessage shows
     */
    public void setHelpMessage(boolean show) {
        // Persisted to the status attribute of HelpMessage.
        helpMessageStart = show;
    }

    /**
     * if the helpmessage shows
     *
     * @return whether the helpmessage is visible
     */
    public boolean isHelpMessageStart() {
        return helpMessageStart;
    }

    /**
     * Return the last catalog path
     *
     * @return last catalog
     */
    public File getLastCat() {
        // Returns null both when no catalog was remembered and when the remembered file no longer
        // exists, so callers need only one null check.
        if (lastCatName == null || !new File(lastCatName).exists()) {
            return null;
        } else {
            return new File(lastCatName);
        }
    }

    /**
     * Set the last catalog filepath
     */
    public void setlastCat(String newlastcat) {
        // A null here is saved as the text null, which loadLastCatalog then ignores.
        lastCatName = newlastcat;
    }

    /**
     * Return a vector which contains the last report filepath's list below catalog
     *
     * @return the last report filepath's list below catalog
     */
    public Vector getlastRptList() {
        // The live vector of ReportForm entries that saveLastReport turns into LastReport
        // elements.
        return lastReport;
    }

    /**
     * Set a new  vector which contains the last report filepath's list below catalog
     */
    public void setlastRptList(Vector newlstreport) {
        // Replaces the vector. Its elements must be ReportForm objects, as saveLastReport casts
        // each one.
        lastReport = newlstreport;
    }

    /**
     * Return the maxcount of  the recent report.
     *
     * @return the maxcount of  the recent report
     */
    public int getRecentMax() {
        // Loaded from Recent's maxnumber, but setRecentRpt overwrites it from the screen height.
        return recentMax;
    }

    /**
     * Set the maxcount of  the recent report.
     */
    public void setRecentMax(int recentMax) {
        this.recentMax = recentMax;
    }

    /**
     * Return a vector which contains the recent report filepath
     *
     * @return the recent report filepath
     */
    public Vector getRecentRptList() {
        // Removes entries that the current capabilities cannot open, and this changes the stored
        // list itself, so they are also left out of the next save. A .wls path is dropped when web
        // reports are not available.
        if (!ReportCapability.isOnWebReport()) {
            for (int i = 0; i < recentReports.size(); i++) {
                if (((String) recentReports.get(i)).endsWith(".wls")) {
                    recentReports.remove(i);
                    // The index steps back after each removal so the element that shifted into
                    // this slot is checked too. For example, with a.wls, b.wls, c.rpt both .wls
                    // entries are removed.
                    i--;
                }
            }
        }
        // The same pass for .lc paths when that capability is absent.
        if (!ReportCapability.isOnLc()) {
            for (int i = 0; i < recentReports.size(); i++) {
                if (((String) recentReports.get(i)).endsWith(".lc")) {
                    recentReports.remove(i);
                    i--;
                }
            }

        }
        // Without the limit switch, the stored vector itself is returned.
        Vector vector = recentReports;
        if (isMaxRecentReportNum()) {
            // The trimming works on a clone, so the stored list and what saveRecent writes keep
            // every entry.
            vector = (Vector) recentReports.clone();
            int maxNum = getRecentReportMaxNum();
            // Values below 1 are raised to 1, so at least one recent report is shown.
            if (maxNum <= 1) {
                maxNum = 1;
            }
            // New paths are appended at the end, so dropping from index 0 removes the oldest. For
            // example, 8 entries with a limit of 5 drop the first 3.
            while (vector.size() > maxNum) {
                vector.remove(0);
            }
        }
        return vector;
    }

    /**
     * Set  a vector which contains the recent report filepath
     */
    public void setRecentRptList(Vector newrecentreport) {
        recentReports = newrecentreport;
    }

    /**
     * getScreenDimension
     *
     * @return Dimension
     */
    public Dimension getScreenDimension() {
        // The screen size is queried from AWT on every call.
        return Toolkit.getDefaultToolkit().getScreenSize();
    }

    /**
     * Add a new filepath to recent report list
     *
     * @param recent the report filepath
     */
    public void setRecentRpt(String recent) {
        // The limit depends on screen height: exactly 600 pixels gives 6, any other height gives
        // 8.
        recentMax = (getScreenDimension().height == 600) ? 6 : 8;
        int n = recentReports.size();
        int index = recentReports.indexOf(recent);
        // A new path is appended. When the list already holds recentMax entries, the oldest at
        // index 0 is dropped first, so a full list of 8 stays at 8.
        if (index < 0) {
            if (n < recentMax) {
                recentReports.add(recent);
            } else {
                recentReports.remove(0);
                recentReports.add(recent);
            }
        } else {
            // A path already present is moved to the end, marking it as the newest without
            // duplicating it.
            recentReports.remove(recent);
            recentReports.add(recent);
        }
    }

    /**
     * Return whether has the SecurityContext factory config.
     *
     * @return whether has the SecurityContext factory config
     */
    public boolean hasSecurityCxt() {
        // Whitespace does not count. For example, three spaces give false while a class name gives
        // true.
        return (secCxtFacCls != null) && (secCxtFacCls.trim().length() > 0);
    }

    public String getSecurityCxtCls() {
        // May be an empty string when the element had no value attribute.
        return secCxtFacCls;
    }

    public String getDepWzrdCls() {
        // Loaded from DeployWizardFactory's value attribute as is.
        return depWzrdFacCls;
    }

    public int getShowWarnMsg() {
        return showWarnMsg;
    }

    public void setShowWarnMsg(int showWarnMsg) {
        // Persisted under showwarnmessage.
        this.showWarnMsg = showWarnMsg;
    }

    public int getSortItemMsg() {
        return sortItem;
    }

    public void setSortItemMsg(int sortItem) {
        // Persisted under SortItem.
        this.sortItem = sortItem;
    }

    public int getMergeCatalogCheck() {
        return mergeCatalogCheck;
    }

    public void setMergeCatalogCheck(int mergeCatalogCheck) {
        // Persisted under MergeCatalogCheck.
        this.mergeCatalogCheck = mergeCatalogCheck;
    }

    public boolean getUseCacheQuery() {
        return useCachedQuery;
    }

    public void setUseCacheQuery(boolean useCachedQuery) {
        // Persisted to the status attribute of UseCacheQuery.
        this.useCachedQuery = useCachedQuery;
    }

    public String getSchemaFileLocation() {
        return schemaFileLocation;
    }

    public void setSchemaFileLocation(String schemaFileLocation) {
        // Persisted verbatim under SchemaFileLocation.
        this.schemaFileLocation = schemaFileLocation;
    }

    public void setAutoJoin(boolean autoJoinForeign, boolean autoJoinPrimary, boolean autoJoinName) {
        // Only the three flags change here. saveAutoJoin rebuilds the bit mask from them when
        // saving.
        this.autoJoinForeign = autoJoinForeign;
        this.autoJoinPrimary = autoJoinPrimary;
        this.autoJoinName = autoJoinName;
    }

    public boolean isAutoJoinForeign() {
        return autoJoinForeign;
    }

    public boolean isAutoJoinPrimary() {
        return autoJoinPrimary;
    }

    public boolean isAutoJoinName() {
        return autoJoinName;
    }

    public void setPsqlOthers(boolean showTableName, boolean showMappingName, boolean prohibitCartesian, boolean autoQuote) {
        // The four flags are folded back into the PSQLOthers bit mask by savePSQLOthers.
        this.showTableName = showTableName;
        this.showMappingName = showMappingName;
        this.prohibitCartesian = prohibitCartesian;
        this.autoQuote = autoQuote;
    }

    public boolean getShowTableName() {
        return showTableName;
    }

    public boolean getShowMappingName() {
        return showMappingName;
    }

    public boolean getProhibitCartesian() {
        return prohibitCartesian;
    }

    public boolean getAutoQuote() {
        return autoQuote;
    }

    public void setPrejoinShowWarning(boolean preJoinShowWarning) {
        // Persisted to the status attribute of PrejoinShowWarning.
        this.preJoinShowWarning = preJoinShowWarning;
    }

    public boolean getPrejoinShowWarning() {
        return preJoinShowWarning;
    }

    public void setReportInspector(boolean forbidChgQuery, boolean forbidChgColumn, boolean forbidChgParameter) {
        // The three flags become the ReportInspector bit mask on save.
        this.forbidChgQuery = forbidChgQuery;
        this.forbidChgColumn = forbidChgColumn;
        this.forbidChgParameter = forbidChgParameter;
    }

    public boolean getForbidChgQuery() {
        return forbidChgQuery;
    }

    public boolean getForbidChgColumn() {
        return forbidChgColumn;
    }

    public boolean getForbidChgParameter() {
        return forbidChgParameter;
    }

    public void setQualifyGroup(boolean qualifyGroup) {
        // Persisted to the status attribute of QualifyGroup.
        this.qualifyGroup = qualifyGroup;
    }

    public boolean getQualifyGroup() {
        return qualifyGroup;
    }

    public boolean isCustomizeGroupIndent() {
        // This boolean overload reads the CusGrpIndent flag. The int overloads below address the
        // separate GroupIndent amount.
        return cusGrpIndent;
    }

    public void setCustomizeGroupIndent(boolean flag) {
        this.cusGrpIndent = flag;
    }

    public void setCustomizeGroupIndent(int indent) {
        // Same method name as the boolean setter, but this overload sets the indent amount.
        this.groupIndent = indent;
    }

    public int getCustomizeGroupIndent() {
        return this.groupIndent;
    }

    public void setForbidEditCatalog(boolean forbidEditCatalog) {
        // Persisted to the status attribute of ForbidEditCatalog.
        this.forbidEditCatalog = forbidEditCatalog;
    }

    public boolean getForbidEditCatalog() {
        return forbidEditCatalog;
    }

    public void setPrintUseJDK(int printUseJDK) {
        // Persisted under PrintUseJDK.
        this.printUseJDK = printUseJDK;
    }

    public int getPrintUseJDK() {
        return printUseJDK;
    }

    public void setSeparateLargePage(boolean separateLargePage) {
        // Persisted to the status attribute of SeparateLargePage.
        this.separateLargePage = separateLargePage;
    }

    public boolean getSeparateLargePage() {
        return separateLargePage;
    }

    public void setSaveBakFileAuto(boolean saveBakFileAuto) {
        // Persisted to the status attribute of SaveBakFileAuto.
        this.saveBakFileAuto = saveBakFileAuto;
    }

    public boolean getSaveBakFileAuto() {
        return saveBakFileAuto;
    }

    public void setSecurityManager(boolean securityManager) {
        // Persisted to the status attribute of SecurityManager.
        this.securityManager = securityManager;
    }

    public boolean getSecurityManager() {
        return securityManager;
    }

    public Vector getConnectionList() {
        // The live vector. saveConnectionList writes each entry as a Connection element, so
        // entries must be Strings.
        return connectionList;
    }

    public void setConnectionList(Vector connectionList) {
        // Replaces the vector that saveConnectionList reads.
        this.connectionList = connectionList;
    }

    public int getConnectionMaxList() {
        return this.connectionMaxList;
    }

    public void setConnectionMaxList(int i) {
        // Persisted to the maxnumber attribute of ConnectionOption.
        this.connectionMaxList = i;
    }

    /**
     * Reset all the attributes that will be stored in the file.
     */
    public void modifyOption() {
        // Pushes every field into its DOM element, or rebuilds list children, but changes only the
        // in-memory document; save then calls saveXML. Most savers skip quietly when their element
        // was not recorded at load. saveLastReport, saveRecent, saveDBFormat and
        // saveConnectionList instead look up their parent element in doc, so that element must
        // exist.
        saveStdToolBar();
        saveEditToolBar();
        saveStatusBar();
        saveInsertFieldName();
        saveInsertGroupName();
        saveShowVersionMessage();
        saveShowAllInvisible();
        saveShowRealSubReport();
        saveUseAbsolutePosition();
        saveJavaArchiveCompression();
        saveMailServerRequireAuth();

        saveFileChoose();
        saveSMTPServerPort();
        saveSMTPServerIP();
        saveMailBox();
        saveWindowStyle();
        saveDefaultMailFormat();
        saveHighPreciseView();
        saveHighPrecisionInfo();


        saveResolution();
        saveEmbedChartAs();
        saveDBFormat();

        saveUseHtmlDataTable();
        saveExpHtmlSection508();
        saveExpHtmlAboslute();
        saveExpHtmlRelative();

        saveDialing();
        saveFlowControl();
        saveModemClass();
        saveFlowCommand();
        saveInitString();
        savePortName();
        saveHour();
        saveMinute();
        saveSecond();
        saveRetries();
        saveFaxgateway();
        saveServerip();
        saveServerport();
        saveUsername();
        saveFaxServerPassword();
        saveMachingOrServer();
        saveHourServer();
        saveMinuteServer();
        saveSecondServer();
        saveRetriesServer();
        saveUserid();
        saveSpecialParameter();
        saveStyleGroup();
        saveOnlyShowCSS();

        saveRulerAndGrid();

        savePageInfo();
        saveMainFrame();
        saveCatalogBrower();
        saveInspector();
        saveHelpMessage();
        saveSortItem();
        saveShowFormulaEditWarnMessage();
        saveMergeCatalogCheck();
        saveUseCacheQuery();
        saveSchemaFileLocation();
        saveAutoJoin();
        savePSQLOthers();
        savePSQLPreviewSet();
        savePrejoinShowWarning();
        saveReportInspector();
        saveQualifyGroup();
        saveForbidEditCatalog();
        savePrintUseJDK();
        saveSeparateLargePage();
        saveSaveBakFileAuto();
        saveSecurityManager();

        saveLastCatalog();
        saveLastReport();
        saveConnectionOption();
        saveConnectionList();
        saveRecent();
        saveConvertEncoding();
        saveSecurityContextFactory();
        saveDeployWizardFactory();

        saveTitleBar("datasetbar", datasetbar);
        saveTitleBar("toolboxbar", toolboxbar);
        saveTitleBar("reportsheetbar", reportsheetbar);
        saveTitleBar("inspectorbar", inspectorbar);
        saveTitleBar("catalogbar", catalogbar);
        saveTitleBar("searchresultbar", searchresultbar);

        saveBrowserconfig();
        saveJrentserverpath();
        saveLeftdividerlocation();
        saveRightdividerlocation();
        saveShowwelcome();
        saveConfirmconversion();
        saveShowmsgblankreport();
        saveMaxOpenReportNum();
        saveOpenReportMaxNum();
        saveMaxRecentReportNum();
        saveRecentReportMaxNum();
        saveReimportsubreport();
        saveAutosavereport();
        saveAutosaveminutes();
        saveDisplaydecimal();
        saveShowJetObjTip();
        saveShowUnsupportCSSProp();
        saveChartForExcel();
        saveShowcreatedatasetdialog();
        saveShowcreatedsdlgforcomponent();

        saveInheritdatasamedataset();
        saveUseexistdatasetsamequery();
        savePreviewusingtmpfile();
        saveStartupServer();

        saveInsertComponentPosition();

        saveHGapCrosstab();
        saveVGapCrosstab();
        saveShowwarnmessage();
        saveSort();
        saveSuppressPrint();
        saveConvertDBNull();
        saveConvertOtherNull();
        saveAbbreviation();
        saveVerticalGroup();
        saveSummaryVertically();
        saveCusGrpIndent();
        saveGroupIndent();
        saveIsAutoFinish();
        saveIsLinkWithEditor();
        saveShowToolBarToolTip();
        saveUsedImages();
        saveImageMax();
        saveAutomaticallyClear();
        saveIsCKCacheImages();
        saveIsCKautomaticallyClear();
    }

    /**
     * Writes the path into the attribute named jrentserverpath, matching the loader.
     */
    private void saveJrentserverpath() {
        Element jrentserverpath1 = (Element) savedElements.get("jrentserverpath");
        if (jrentserverpath1 != null)
            jrentserverpath1.setAttribute("jrentserverpath", this.jrentserverPath);
    }

    /**
     * Savers use the element recorded at load time. When none was recorded, the setting is left
     * out of the file rather than a new element being created.
     */
    private void saveHGapCrosstab() {
        Element hgapCrosstab = (Element) savedElements.get("hGapCrosstab");
        if (hgapCrosstab != null)
            hgapCrosstab.setAttribute("value", String.valueOf(this.hGapCrosstab));
    }

    private void saveVGapCrosstab() {
        Element vgapCrosstab = (Element) savedElements.get("vGapCrosstab");
        if (vgapCrosstab != null)
            vgapCrosstab.setAttribute("value", String.valueOf(this.vGapCrosstab));
    }

    /**
     * Writes the boolean flag as true or false, the form loadCusGrpIndent compares against.
     */
    private void saveCusGrpIndent() {
        Element cusGrpIndent = (Element) savedElements.get("CusGrpIndent");
        if (cusGrpIndent != null)
            cusGrpIndent.setAttribute("value", String.valueOf(this.cusGrpIndent));
    }

    private void saveSummaryVertically() {
        Element summaryVertically1 = (Element) savedElements.get("SummaryVertically");
        if (summaryVertically1 != null)
            summaryVertically1.setAttribute("value", String.valueOf(this.bSummaryVertically));
    }

    private void saveVerticalGroup() {
        Element verticalGroup1 = (Element) savedElements.get("verticalGroup");
        if (verticalGroup1 != null)
            verticalGroup1.setAttribute("value", String.valueOf(this.bVerticalGroup));
    }

    private void saveAbbreviation() {
        Element abbreviation = (Element) savedElements.get("abbreviation");
        if (abbreviation != null)
            abbreviation.setAttribute("value", String.valueOf(this.bAbbreviation));
    }

    private void saveIsAutoFinish() {
        Element isautofinish = (Element) savedElements.get("isautofinish");
        if (isautofinish != null)
            isautofinish.setAttribute("value", String.valueOf(this.isAutoFinish));
    }

    private void saveIsLinkWithEditor() {
        Element islinkWithEditor = (Element) savedElements.get("islinkwitheditor");
        if (islinkWithEditor != null)
            islinkWithEditor.setAttribute("value", String.valueOf(this.isLinkWithEditor));
    }

    /**
     * The string is written verbatim, the same text loadStyleGroup accepts.
     */
    private void saveStyleGroup() {
        Element styleGroup = (Element) savedElements.get("styleGroup");
        if (styleGroup != null)
            styleGroup.setAttribute("value", this.styleGroup);
    }

    private void saveOnlyShowCSS() {
        Element onlyShowCSSElement = (Element) savedElements.get("onlyShowCSS");
        if (onlyShowCSSElement != null)
            onlyShowCSSElement.setAttribute("value", String.valueOf(this.onlyShowCSS));
    }

    /**
     * Writes all twenty-four attributes from the current highPrecisionInfo object, even those the
     * file lacked, so the next load finds every one.
     */
    private void saveHighPrecisionInfo() {
        Element highPredisionInfo = (Element) savedElements.get("highPrecisionInfo");
        if (highPredisionInfo != null) {
            highPredisionInfo.setAttribute("APPLET", String.valueOf(highPrecisionInfo.appletPrecision));
            highPredisionInfo.setAttribute("EXCEL", String.valueOf(highPrecisionInfo.excelPrecision));
            highPredisionInfo.setAttribute("FAX", String.valueOf(highPrecisionInfo.faxPrecision));
            highPredisionInfo.setAttribute("HTML", String.valueOf(highPrecisionInfo.htmlPrecision));
            highPredisionInfo.setAttribute("PDF", String.valueOf(highPrecisionInfo.pdfPrecision));
            highPredisionInfo.setAttribute("PRINT", String.valueOf(highPrecisionInfo.printPrecision));
            highPredisionInfo.setAttribute("PS", String.valueOf(highPrecisionInfo.psPrecision));
            highPredisionInfo.setAttribute("RSD", String.valueOf(highPrecisionInfo.rsdPrecision));
            highPredisionInfo.setAttribute("RST", String.valueOf(highPrecisionInfo.rstPrecision));
            highPredisionInfo.setAttribute("RTF", String.valueOf(highPrecisionInfo.rtfPrecision));
            highPredisionInfo.setAttribute("TEXT", String.valueOf(highPrecisionInfo.textPrecision));
            highPredisionInfo.setAttribute("XML", String.valueOf(highPrecisionInfo.xmlPrecision));

            highPredisionInfo.setAttribute("isPdfSensitive",
                    String.valueOf(highPrecisionInfo.isPdfSensitive));
            highPredisionInfo.setAttribute("isFaxSensitive",
                    String.valueOf(highPrecisionInfo.isFaxSensitive));
            highPredisionInfo.setAttribute("isHtmlSensitive",
                    String.valueOf(highPrecisionInfo.isHtmlSensitive));
            highPredisionInfo.setAttribute("isPostscripSensitive",
                    String.valueOf(highPrecisionInfo.isPostscripSensitive));
            highPredisionInfo.setAttribute("isRtfSensitive",
                    String.valueOf(highPrecisionInfo.isRtfSensitive));
            highPredisionInfo.setAttribute("isAppletSensitive",
                    String.valueOf(highPrecisionInfo.isAppletSensitive));
            highPredisionInfo.setAttribute("isExcelSensitive",
                    String.valueOf(highPrecisionInfo.isExcelSensitive));
            highPredisionInfo.setAttribute("isXmlSensitive",
                    String.valueOf(highPrecisionInfo.isXmlSensitive));
            highPredisionInfo.setAttribute("isRsdSensitive",
                    String.valueOf(highPrecisionInfo.isRsdSensitive));
            highPredisionInfo.setAttribute("isRstSensitive",
                    String.valueOf(highPrecisionInfo.isRstSensitive));
            highPredisionInfo.setAttribute("isTextSensitive",
                    String.valueOf(highPrecisionInfo.isTextSensitive));
            highPredisionInfo.setAttribute("isCustomize",
                    String.valueOf(highPrecisionInfo.isCustomize));

        }

    }


    /**
     * Writes every BrowserInfo field back into browserconfig.
     */
    private void saveBrowserconfig() {
        Element browserconfig = (Element) savedElements.get("browserconfig");
        if (browserconfig != null) {
            browserconfig.setAttribute("previewinbrowser", String.valueOf(browserInfo.isPreview));
            browserconfig.setAttribute("host", browserInfo.host);
            browserconfig.setAttribute("port", browserInfo.port);
            browserconfig.setAttribute("adminPort", browserInfo.adminport);
            browserconfig.setAttribute("user", browserInfo.user);
            browserconfig.setAttribute("password", browserInfo.password);
            browserconfig.setAttribute("sevletpath", browserInfo.sevletpath);
            browserconfig.setAttribute("browsername", browserInfo.browsername);
            browserconfig.setAttribute("browserpath", browserInfo.browserpath);
        }
        // Deleting temp_cfg.ini here means the overrides it supplied at load survive only through
        // the attributes just written.
        String tmpFileName = DesignerResource.binPath + "temp_cfg.ini";
        File f = new File(tmpFileName);
        if (f.exists()) {
            f.delete();
        }
    }

    /**
     * Writes the right divider position as decimal text.
     */
    private void saveRightdividerlocation() {
        Element rightdividerlocation1 = (Element) savedElements.get("rightdividerlocation");
        if (rightdividerlocation1 != null)
            rightdividerlocation1.setAttribute("value", String.valueOf(this.rightdividerlocation));
    }

    private void saveLeftdividerlocation() {
        Element leftdividerlocation1 = (Element) savedElements.get("leftdividerlocation");
        if (leftdividerlocation1 != null)
            leftdividerlocation1.setAttribute("value", String.valueOf(this.leftdividerlocation));
    }

    private void saveShowwelcome() {
        Element showwelcome1 = (Element) savedElements.get("showwelcome");
        if (showwelcome1 != null)
            showwelcome1.setAttribute("value", String.valueOf(this.bShowWelcomePage));
    }

    private void saveConfirmconversion() {
        Element confirmconversion1 = (Element) savedElements.get("confirmconversion");
        if (confirmconversion1 != null)
            confirmconversion1.setAttribute("value", String.valueOf(this.bConfirmConversion));
    }

    private void saveShowmsgblankreport() {
        Element showmsgblankreport1 = (Element) savedElements.get("showmsgblankreport");
        if (showmsgblankreport1 != null)
            showmsgblankreport1.setAttribute("value", String.valueOf(this.bShowMsgBlankReport));
    }

    private void saveMaxOpenReportNum() {
        Element maxopenreportnum1 = (Element) savedElements.get("MaxOpenReportNum");
        if (maxopenreportnum1 != null)
            maxopenreportnum1.setAttribute("value", String.valueOf(this.bMaxOpenReportNum));
    }

    /**
     * Writes the open-report limit under openReportMaxNum. The MaxOpenReportNum switch is saved
     * separately just above.
     */
    private void saveOpenReportMaxNum() {
        Element openReportMaxNum1 = (Element) savedElements.get("openReportMaxNum");
        if (openReportMaxNum1 != null)
            openReportMaxNum1.setAttribute("value", String.valueOf(this.openReportMaxNum));
    }

    private void saveMaxRecentReportNum() {
        Element maxrecentreportnum1 = (Element) savedElements.get("MaxRecentReportNum");
        if (maxrecentreportnum1 != null)
            maxrecentreportnum1.setAttribute("value", String.valueOf(this.bMaxRecentReportNum));
    }

    /**
     * Writes the recent-report limit as parsed or set, even values below 1.
     */
    private void saveRecentReportMaxNum() {
        Element recentReportMaxNum1 = (Element) savedElements.get("recentReportMaxNum");
        if (recentReportMaxNum1 != null)
            recentReportMaxNum1.setAttribute("value", String.valueOf(this.recentReportMaxNum));
    }

    private void saveReimportsubreport() {
        Element reimportsubreport1 = (Element) savedElements.get("reimportsubreport");
        if (reimportsubreport1 != null)
            reimportsubreport1.setAttribute("value", String.valueOf(this.bReimportSubreport));
    }

    private void saveAutosavereport() {
        Element autosavereport1 = (Element) savedElements.get("autosavereport");
        if (autosavereport1 != null)
            autosavereport1.setAttribute("value", String.valueOf(this.bAutosaveReport));
    }

    /**
     * Writes the autosave interval as decimal text.
     */
    private void saveAutosaveminutes() {
        Element autosaveminutes1 = (Element) savedElements.get("autosaveminutes");
        if (autosaveminutes1 != null)
            autosaveminutes1.setAttribute("value", String.valueOf(this.autosaveMinutes));
    }

    private void saveDisplaydecimal() {
        Element displaydecimal1 = (Element) savedElements.get("displaydecimal");
        if (displaydecimal1 != null)
            displaydecimal1.setAttribute("value", String.valueOf(this.displayDecimal));
    }

    private void saveShowJetObjTip() {
        Element showJetObjTip1 = (Element) savedElements.get("showJetObjTip");
        if (showJetObjTip1 != null)
            showJetObjTip1.setAttribute("value", String.valueOf(this.bShowJetObjTip));
    }

    private void saveShowUnsupportCSSProp() {
        Element showUnsupportCSSProp1 = (Element) savedElements.get("showUnsupportCSSProp");
        if (showUnsupportCSSProp1 != null)
            showUnsupportCSSProp1.setAttribute("value", String.valueOf(this.bShowUnsupportCSSProp));
    }

    /**
     * Writes the ChartForExcel flag, which loadChartForExcel reads back with an exact true
     * comparison.
     */
    private void saveChartForExcel() {
        Element chartForExcel1 = (Element) savedElements.get("ChartForExcel");
        if (chartForExcel1 != null)
            chartForExcel1.setAttribute("value", String.valueOf(bChartForExcel));
    }

    private void saveShowcreatedatasetdialog() {
        Element showcreatedatasetdialog1 = (Element) savedElements.get("showcreatedatasetdialog");
        if (showcreatedatasetdialog1 != null)
            showcreatedatasetdialog1.setAttribute("value", String.valueOf(this.bShowCreateDatasetDialog));
    }

    private void saveShowcreatedsdlgforcomponent() {
        Element showcreatedsdlgforcomponent1 = (Element) savedElements.get("showcreatedsdlgforcomponent");
        if (showcreatedsdlgforcomponent1 != null)
            showcreatedsdlgforcomponent1.setAttribute("value", String.valueOf(this.bShowCreateDSDlgForComponent));
    }

    private void saveInheritdatasamedataset() {
        Element inheritdatasamedataset1 = (Element) savedElements.get("inheritdatasamedataset");
        if (inheritdatasamedataset1 != null)
            inheritdatasamedataset1.setAttribute("value", String.valueOf(this.bInheritDataSameDataSet));
    }

    private void saveUseexistdatasetsamequery() {
        Element useexistdatasetsamequery1 = (Element) savedElements.get("useexistdatasetsamequery");
        if (useexistdatasetsamequery1 != null)
            useexistdatasetsamequery1.setAttribute("value", String.valueOf(this.bUseExistDataSetSameQuery));
    }

    private void savePreviewusingtmpfile() {
        Element previewusingtmpfile1 = (Element) savedElements.get("previewusingtmpfile");
        if (previewusingtmpfile1 != null)
            previewusingtmpfile1.setAttribute("value", String.valueOf(this.bPreviewUsingTempFile));
    }

    private void saveStartupServer() {
        Element startupServer1 = (Element) savedElements.get("startupServer");
        if (startupServer1 != null)
            startupServer1.setAttribute("value", String.valueOf(this.startupServer));
    }

    private void saveInsertComponentPosition() {
        Element insertComponentPosition1 = (Element) savedElements.get("insertComponentPosition");
        if (insertComponentPosition1 != null)
            insertComponentPosition1.setAttribute("value", String.valueOf(this.insertComponentPosition));
    }

    /**
     * Writes the int, so a value that fell back to 0 at load is saved as 0.
     */
    private void saveShowwarnmessage() {
        Element showwarnmessage1 = (Element) savedElements.get("showwarnmessage");
        if (showwarnmessage1 != null)
            showwarnmessage1.setAttribute("value", String.valueOf(this.showWarnMsg));
    }

    private void saveSort() {
        Element sort1 = (Element) savedElements.get("sort");
        if (sort1 != null)
            sort1.setAttribute("value", String.valueOf(this.bSort));
    }

    private void saveSuppressPrint() {
        Element suppressPrint1 = (Element) savedElements.get("SuppressPrint");
        if (suppressPrint1 != null)
            suppressPrint1.setAttribute("value", String.valueOf(this.bSuppressPrint));
    }

    private void saveConvertDBNull() {
        Element convertDBNull1 = (Element) savedElements.get("convertDBNull");
        if (convertDBNull1 != null)
            convertDBNull1.setAttribute("value", String.valueOf(this.bConvertDBNull));
    }

    private void saveConvertOtherNull() {
        Element convertOtherNull1 = (Element) savedElements.get("convertOtherNull");
        if (convertOtherNull1 != null)
            convertOtherNull1.setAttribute("value", String.valueOf(this.bConvertOtherNull));
    }

    /**
     * The key must match the nodeName loadTitleBar used. The six calls in modifyOption pass the
     * same names, in a different order, which does not matter.
     */
    private void saveTitleBar(String key, TitleBarInfo titleBarInfo) {
        Element titlebar = (Element) savedElements.get(key);
        if (titlebar != null) {
            titlebar.setAttribute("name", titleBarInfo.name);
            titlebar.setAttribute("expand", String.valueOf(titleBarInfo.isExpand));
            titlebar.setAttribute("show", String.valueOf(titleBarInfo.isVisible));
            titlebar.setAttribute("style", String.valueOf(titleBarInfo.style));
            titlebar.setAttribute("memoryheight", String.valueOf(titleBarInfo.memoryHeight));
            titlebar.setAttribute("x", String.valueOf(titleBarInfo.X));
            titlebar.setAttribute("y", String.valueOf(titleBarInfo.Y));
            titlebar.setAttribute("width", String.valueOf(titleBarInfo.width));
            titlebar.setAttribute("height", String.valueOf(titleBarInfo.height));
            titlebar.setAttribute("dividerlocation", String.valueOf(titleBarInfo.dividerLocation));
            titlebar.setAttribute("alwaysontop", String.valueOf(titleBarInfo.isAlwaysOnTop));
        }
    }

    /**
     * Writes the deploy wizard class name back as loaded, since no setter in this class changes
     * it.
     */
    private void saveDeployWizardFactory() {
        Element deploy = (Element) savedElements.get("DeployWizardFactory");
        if (deploy != null) {
            deploy.setAttribute("value", depWzrdFacCls);
        }
    }

    /**
     * Writes the security context factory class name back unchanged.
     */
    private void saveSecurityContextFactory() {
        Element securitycontextfactory = (Element) savedElements.get("SecurityContextFactory");
        if (securitycontextfactory != null) {
            securitycontextfactory.setAttribute("value", secCxtFacCls);
        }
    }

    /**
     * Both attributes of convertencoding are written, matching the two read at load.
     */
    private void saveConvertEncoding() {
        Element convertencoding = (Element) savedElements.get("convertencoding");
        if (convertencoding != null) {
            convertencoding.setAttribute("value", convertEncoding);
            convertencoding.setAttribute("status", String.valueOf(convertEncodingEnabled));
        }
    }

    /**
     * Writes the tool bar style string and the show flag.
     */
    private void saveStdToolBar() {
        Element stdtb = (Element) savedElements.get("StdToolBar");
        if (stdtb != null) {
            stdtb.setAttribute("style", stdTbStyle);
            stdtb.setAttribute("show", String.valueOf(stdTbShow));
        }
    }

    private void saveEditToolBar() {
        Element edittb = (Element) savedElements.get("EditToolBar");
        if (edittb != null) {
            edittb.setAttribute("style", editTbStyle);
            edittb.setAttribute("show", String.valueOf(editTbShow));
        }
    }

    private void saveStatusBar() {
        Element sbar = (Element) savedElements.get("StatusBar");
        if (sbar != null) {
            sbar.setAttribute("show", String.valueOf(statusBarShow));
        }
    }

    private void saveInsertFieldName() {
        Element insertfieldname = (Element) savedElements.get("InsertFieldName");
        if (insertfieldname != null) {
            insertfieldname.setAttribute("show", String.valueOf(insertFieldName));
        }
    }

    private void saveShowToolBarToolTip() {
        Element showToolBarToolTipElement = (Element) savedElements.get("showToolBarToolTip");
        if (showToolBarToolTipElement != null) {
            showToolBarToolTipElement.setAttribute("value", String.valueOf(showToolBarToolTip));
        }
    }

    private void saveInsertGroupName() {
        Element insertgroupname = (Element) savedElements.get("InsertGroupName");
        if (insertgroupname != null) {
            insertgroupname.setAttribute("show", String.valueOf(insertGroupName));
        }
    }

    /**
     * Writes the show attribute, matching what loadShowVersionMessage reads.
     */
    private void saveShowVersionMessage() {
        Element stdtb = (Element) savedElements.get("ShowVersionMessage");
        if (stdtb != null) {
            stdtb.setAttribute("show", String.valueOf(showversionMessage));
        }
    }

    private void saveShowAllInvisible() {
        Element showAllInvisible = (Element) savedElements.get("ShowAllInvisible");
        if (showAllInvisible != null)
            showAllInvisible.setAttribute("value", String.valueOf(showVisibleObjects));
    }

    private void saveShowRealSubReport() {
        Element showRealSubReport = (Element) savedElements.get("ShowRealSubReport");
        if (showRealSubReport != null)
            showRealSubReport.setAttribute("value", String.valueOf(this.showRealSubReport));
    }

    private void saveUseAbsolutePosition() {
        Element useAbsolutePosition = (Element) savedElements.get("UseAbsolutePosition");
        if (useAbsolutePosition != null)
            useAbsolutePosition.setAttribute("value", String.valueOf(this.useAbsolutePosition));
    }

    /**
     * Writes the flag only. The static UUniverseBlindEdit value is kept in step by the setter and
     * loader, not here.
     */
    private void saveShowFormulaEditWarnMessage() {
        Element showFormulaEditWarnMessage = (Element) savedElements.get("ShowFormulaEditWarnMessage");
        if (showFormulaEditWarnMessage != null)
            showFormulaEditWarnMessage.setAttribute("value", String.valueOf(this.showFormulaEditWarnMessage));
    }

    private void saveJavaArchiveCompression() {
        Element javaarchivecompression = (Element) savedElements.get("JavaArchiveCompression");
        if (javaarchivecompression != null)
            javaarchivecompression.setAttribute("value", String.valueOf(javaArchiveCompression));
    }

    private void saveMailServerRequireAuth() {
        Element mailServerRequireAuth1 = (Element) savedElements.get("MailServerRequireAuth");
        if (mailServerRequireAuth1 != null)
            mailServerRequireAuth1.setAttribute("value", String.valueOf(mailServerNeedAuth));
    }

    /**
     * Writes the resolution text verbatim, even when it is not numeric.
     */
    private void saveResolution() {
        Element resolution1 = (Element) savedElements.get("Resolution");
        if (resolution1 != null)
            resolution1.setAttribute("value", resolution);
    }

    private void saveEmbedChartAs() {
        Element embedChartAs1 = (Element) savedElements.get("EmbedChartAs");
        if (embedChartAs1 != null)
            embedChartAs1.setAttribute("value", embedChartAs);
    }

    private void saveFileChoose() {
        Element fileChoose1 = (Element) savedElements.get("FileChoose");
        if (fileChoose1 != null)
            fileChoose1.setAttribute("value", fileChoose);
    }

    private void saveUseHtmlDataTable() {
        Element htmlDataTableChoose1 = (Element) savedElements.get("UseHtmlDataTable");
        if (htmlDataTableChoose1 != null)
            htmlDataTableChoose1.setAttribute("value", String.valueOf(htmlDataTableChoose));
    }

    private void saveExpHtmlSection508() {
        Element section1 = (Element) savedElements.get("ExpHtmlSection508");
        if (section1 != null)
            section1.setAttribute("value", String.valueOf(expHtmlSection508));
    }

    private void saveExpHtmlAboslute() {
        Element Aboslute1 = (Element) savedElements.get("ExpHtmlAboslute");
        if (Aboslute1 != null)
            Aboslute1.setAttribute("value", String.valueOf(expHtmlAboslute));
    }

    private void saveExpHtmlRelative() {
        Element Relative1 = (Element) savedElements.get("ExpHtmlRelative");
        if (Relative1 != null)
            Relative1.setAttribute("value", String.valueOf(expHtmlRelative));
    }

    private void saveSMTPServerPort() {
        Element SMTPServerPort1 = (Element) savedElements.get("SMTPServerPort");
        if (SMTPServerPort1 != null)
            SMTPServerPort1.setAttribute("value", sMTPServerPort);
    }

    private void saveSMTPServerIP() {
        Element SMTPServerIP1 = (Element) savedElements.get("SMTPServerIP");
        if (SMTPServerIP1 != null)
            SMTPServerIP1.setAttribute("value", sMTPServerIP);
    }

    private void saveMailBox() {
        Element MailBox1 = (Element) savedElements.get("MailBox");
        if (MailBox1 != null)
            MailBox1.setAttribute("value", mailBox);
    }

    /**
     * Writes the class-level windowStyle string.
     */
    private void saveWindowStyle() {
        Element windowStyle1 = (Element) savedElements.get("WindowStyle");
        if (windowStyle1 != null)
            windowStyle1.setAttribute("value", windowStyle);
    }

    private void saveDefaultMailFormat() {
        Element DefaultMailFormat1 = (Element) savedElements.get("DefaultMailFormat");
        if (DefaultMailFormat1 != null)
            DefaultMailFormat1.setAttribute("value", defaultMailFormat);
    }

    private void saveHighPreciseView() {
        Element highPreciseView1 = (Element) savedElements.get("highPreciseView");
        if (highPreciseView1 != null)
            highPreciseView1.setAttribute("value", String.valueOf(bHighPreciseView));
    }

    private void saveDialing() {
        Element Dialing1 = (Element) savedElements.get("Dialing");
        if (Dialing1 != null)
            Dialing1.setAttribute("value", dialing);
    }

    private void saveFlowControl() {
        Element FlowControl1 = (Element) savedElements.get("FlowControl");
        if (FlowControl1 != null)
            FlowControl1.setAttribute("value", flowControl);
    }

    private void saveModemClass() {
        Element ModemClass1 = (Element) savedElements.get("ModemClass");
        if (ModemClass1 != null)
            ModemClass1.setAttribute("value", modemClass);
    }

    private void saveFlowCommand() {
        Element FlowCommand1 = (Element) savedElements.get("FlowCommand");
        if (FlowCommand1 != null)
            FlowCommand1.setAttribute("value", flowCommand);
    }

    private void saveInitString() {
        Element InitString1 = (Element) savedElements.get("InitString");
        if (InitString1 != null)
            InitString1.setAttribute("value", initString);
    }

    private void savePortName() {
        Element portname = (Element) savedElements.get("PortName");
        if (portname != null)
            portname.setAttribute("value", portName);
    }

    private void saveHour() {
        Element hour1 = (Element) savedElements.get("Hour");
        if (hour1 != null)
            hour1.setAttribute("value", hour);
    }

    private void saveMinute() {
        Element minute1 = (Element) savedElements.get("Minute");
        if (minute1 != null)
            minute1.setAttribute("value", minute);
    }

    private void saveSecond() {
        Element second1 = (Element) savedElements.get("Second");
        if (second1 != null)
            second1.setAttribute("value", second);
    }

    private void saveRetries() {
        Element retries1 = (Element) savedElements.get("Retries");
        if (retries1 != null)
            retries1.setAttribute("value", retries);
    }

    private void saveFaxgateway() {
        Element faxgateway1 = (Element) savedElements.get("Faxgateway");
        if (faxgateway1 != null)
            faxgateway1.setAttribute("value", faxgateway);
    }

    private void saveServerip() {
        Element serverip1 = (Element) savedElements.get("Serverip");
        if (serverip1 != null)
            serverip1.setAttribute("value", serverip);
    }

    private void saveServerport() {
        Element serverport1 = (Element) savedElements.get("Serverport");
        if (serverport1 != null)
            serverport1.setAttribute("value", serverport);
    }

    private void saveUsername() {
        Element username1 = (Element) savedElements.get("Username");
        if (username1 != null)
            username1.setAttribute("value", username);
    }

    /**
     * Writes the value verbatim as text, like the other fax settings.
     */
    private void saveFaxServerPassword() {
        Element FaxServerPassword1 = (Element) savedElements.get("FaxServerPassword");
        if (FaxServerPassword1 != null)
            FaxServerPassword1.setAttribute("value", faxServerPassword);
    }

    private void saveMachingOrServer() {
        Element machingOrServer1 = (Element) savedElements.get("MachingOrServer");
        if (machingOrServer1 != null)
            machingOrServer1.setAttribute("value", String.valueOf(machingOrServer));
    }

    private void saveHourServer() {
        Element HourServer1 = (Element) savedElements.get("HourServer");
        if (HourServer1 != null)
            HourServer1.setAttribute("value", hourServer);
    }

    private void saveMinuteServer() {
        Element MinuteServer1 = (Element) savedElements.get("MinuteServer");
        if (MinuteServer1 != null)
            MinuteServer1.setAttribute("value", minuteServer);
    }

    private void saveSecondServer() {
        Element SecondServer1 = (Element) savedElements.get("SecondServer");
        if (SecondServer1 != null)
            SecondServer1.setAttribute("value", secondServer);
    }

    private void saveRetriesServer() {
        Element RetriesServer1 = (Element) savedElements.get("RetriesServer");
        if (RetriesServer1 != null)
            RetriesServer1.setAttribute("value", retriesServer);
    }

    private void saveUserid() {
        Element userid1 = (Element) savedElements.get("Userid");
        if (userid1 != null)
            userid1.setAttribute("value", userId);
    }

    private void saveSpecialParameter() {
        Element specialparam1 = (Element) savedElements.get("SpecialParameter");
        if (specialparam1 != null)
            specialparam1.setAttribute("value", specialParam);
    }

    /**
     * Each element is written only if it was recorded. paragraphMark is often absent, since its
     * loader allows that. Colours are written through their toString form, the same text
     * JetColor.set accepted at load.
     */
    private void saveRulerAndGrid() {
        Element d_tag1 = (Element) savedElements.get("Ruler");
        if (d_tag1 != null)
            d_tag1.setAttribute("show", String.valueOf(rulerShow));
        Element d_tag2 = (Element) savedElements.get("Guideline");
        if (d_tag2 != null)
            d_tag2.setAttribute("show", String.valueOf(guidelineShow));
        Element d_tag2_1 = (Element) savedElements.get("paragraphMark");
        if (d_tag2_1 != null)
            d_tag2_1.setAttribute("show", String.valueOf(paragraphMarkShow));

        Element d_tag3 = (Element) savedElements.get("Margin");
        if (d_tag3 != null)
            d_tag3.setAttribute("show", String.valueOf(marginShow));
        Element d_tag4 = (Element) savedElements.get("Grid");
        if (d_tag4 != null) {
            d_tag4.setAttribute("size", String.valueOf(gridSize));
            d_tag4.setAttribute("show", String.valueOf(gridShow));
            d_tag4.setAttribute("color", String.valueOf(gridColor));
        }
        Element d_tag5 = (Element) savedElements.get("SnapToGrid");
        if (d_tag5 != null) {
            d_tag5.setAttribute("show", String.valueOf(snapToGridShow));
            d_tag5.setAttribute("bordercolor", String.valueOf(maraginLineColor.toString()));
        }
    }

    /**
     * Writes all ten page attributes from the inherited fields, so a null pageName becomes the
     * text null.
     */
    private void savePageInfo() {
        Element d_tag = (Element) savedElements.get("PageInfo");
        if (d_tag != null) {
            d_tag.setAttribute("unit", String.valueOf(pageUnit));
            d_tag.setAttribute("fraction", String.valueOf(pageFraction));
            d_tag.setAttribute("name", String.valueOf(pageName));
            d_tag.setAttribute("width", String.valueOf(pageWidth));
            d_tag.setAttribute("height", String.valueOf(pageHeight));
            d_tag.setAttribute("top", String.valueOf(pageTop));
            d_tag.setAttribute("bottom", String.valueOf(pageBottom));
            d_tag.setAttribute("left", String.valueOf(pageLeft));
            d_tag.setAttribute("right", String.valueOf(pageRight));
            d_tag.setAttribute("orientation", String.valueOf(pageOrient));
        }
    }

    /**
     * Width and height are written in units, as setMainFrame stored them.
     */
    private void saveMainFrame() {
        // Save main frame
        Element d_tag = (Element) savedElements.get("MainFrame");
        if (d_tag != null) {
            d_tag.setAttribute("x", String.valueOf(mainX));
            d_tag.setAttribute("y", String.valueOf(mainY));
            d_tag.setAttribute("width", String.valueOf(mainW));
            d_tag.setAttribute("height", String.valueOf(mainH));
        }
    }

    private void saveCatalogBrower() {
        Element d_tag = (Element) savedElements.get("CatalogBrower");
        if (d_tag != null) {
            d_tag.setAttribute("show", String.valueOf(catBrowserShow));
            d_tag.setAttribute("showproperty", String.valueOf(isCatalogPropertyShow));
            d_tag.setAttribute("dividerlocation", String.valueOf(catBrowerDividerLocation));
        }
    }

    private void saveInspector() {
        Element d_tag = (Element) savedElements.get("Inspector");
        if (d_tag != null) {
            d_tag.setAttribute("dividerlocation", String.valueOf(inspectorDividerLocation));
        }
    }

    private void saveHelpMessage() {
        Element d_tag = (Element) savedElements.get("HelpMessage");
        if (d_tag != null) {
            d_tag.setAttribute("status", String.valueOf(helpMessageStart));
        }
    }

    /**
     * save last used catalogs.
     */
    private void saveLastCatalog() {
        // String.valueOf turns a null name into the text null, which loadLastCatalog skips on the
        // next load.
        Element d_tag = (Element) savedElements.get("LastCatalog");
        if (d_tag != null) {
            d_tag.setAttribute("name", String.valueOf(lastCatName));
        }
    }

    /**
     * save last used reports.
     */
    private void saveLastReport() {
        // Rebuilds all LastReport children of the LastCatalog element from the lastReport vector.
        // The element must exist, and every LastReport in the document must be its child, or
        // removeChild fails.
        Element d_tag = (Element) doc.getElementsByTagName("LastCatalog").item(0);
        NodeList l_tag = doc.getElementsByTagName("LastReport");
        int l = l_tag.getLength();
        for (int i = 0; i < l; i++) {
            // The NodeList is live, so removing item(0) shifts the next element into slot 0. With
            // 3 old entries, l is 3 and item(0) is removed three times.
            d_tag.removeChild((Element) l_tag.item(0));
        }
        ReportForm report = null;
        for (int i = 0; i < lastReport.size(); i++) {
            report = (ReportForm) lastReport.get(i);
            // New elements are appended in vector order, keeping the order that loadLastReport
            // will read.
            Element reportTag = (Element) d_tag.appendChild(doc.createElement("LastReport"));
            reportTag.setAttribute("name", report.getReportName());
            reportTag.setAttribute("x", String.valueOf((int) report.getBounds().getX()));
            reportTag.setAttribute("y", String.valueOf((int) report.getBounds().getY()));
            reportTag.setAttribute("width", String.valueOf((int) report.getBounds().getWidth()));
            reportTag.setAttribute("height", String.valueOf((int) report.getBounds().getHeight()));
            reportTag.setAttribute("status", String.valueOf(report.getActivate()));
        }
    }

    /**
     * Writes recentMax to maxnumber and rebuilds the RecentReport children from the full stored
     * list, not the trimmed view from getRecentRptList. The Recent element must exist.
     */
    private void saveRecent() {
        Element d_tag = (Element) doc.getElementsByTagName("Recent").item(0);
        d_tag.setAttribute("maxnumber", String.valueOf(recentMax));
        NodeList l_tag = doc.getElementsByTagName("RecentReport");
        int l = l_tag.getLength();
        // The same live-list removal as in saveLastReport: the length is captured first and
        // item(0) is removed that many times.
        for (int i = 0; i < l; i++) {
            d_tag.removeChild((Element) l_tag.item(0));
        }
        String report = null;
        for (int i = 0; i < recentReports.size(); i++) {
            report = (String) recentReports.get(i);
            Element reportTag = (Element) d_tag.appendChild(doc.createElement("RecentReport"));
            reportTag.setAttribute("name", report);
        }
    }

    /**
     * Removes every DBFormat child of DataFormat, then appends one per entry of
     * DBFieldFormatOption.types, in that array's order. The DataFormat element must exist, and
     * dbFieldOption must hold an option for every type.
     */
    private void saveDBFormat() {
        Element dc = (Element) doc.getElementsByTagName("DataFormat").item(0);
        NodeList nodes = doc.getElementsByTagName("DBFormat");

        int count = nodes.getLength();
        for (int i = 0; i < count; i++) {
            dc.removeChild((Element) nodes.item(0));
        }

        for (int i = 0; i < DBFieldFormatOption.types.length; i++) {
            String type = DBFieldFormatOption.types[i];
            Element node = (Element) dc.appendChild(doc.createElement("DBFormat"));
            DBFieldFormatOption fo = (DBFieldFormatOption) dbFieldOption.get(type);
            node.setAttribute("datatype", type);
            // format and fontName are written through get(), while the other properties use
            // toString(). In each case this is the text form their set methods read back at load.
            node.setAttribute("formatstyle", fo.format.get());
            node.setAttribute("borderwidth", fo.borderWidth.toString());
            node.setAttribute("fontface", fo.fontName.get());
            node.setAttribute("bordercolor", fo.borderColor.toString());
            node.setAttribute("fontsize", fo.fontSize.toString());
            node.setAttribute("topline", fo.top.toString());
            node.setAttribute("horizontalAlignment", fo.horizontalAlignment.toString());
            node.setAttribute("verticalAlignment", fo.verticalAlignment.toString());
            node.setAttribute("bottomline", fo.bottom.toString());
            node.setAttribute("background", fo.backColor.toString());
            node.setAttribute("rightline", fo.right.toString());
            node.setAttribute("foreground", fo.fontColor.toString());
            node.setAttribute("leftline", fo.left.toString());
            node.setAttribute("patternstyle", fo.patternStyle.toString());
            node.setAttribute("shadowcolor", fo.shadowColor.toString());
            node.setAttribute("patterncolor", fo.patternColor.toString());
            // The attribute name dispalynull matches the one loadDBFormat reads, so the value
            // round-trips.
            node.setAttribute("dispalynull", fo.displayNull.toString());
            node.setAttribute("autofit", fo.autoFit.toString());
            node.setAttribute("wordwrap", fo.wordWrap.toString());
            node.setAttribute("italic", fo.italic.toString());
            node.setAttribute("shadow", fo.drawShadow.toString());
            node.setAttribute("underline", fo.underline.toString());
            node.setAttribute("strikeout", fo.strikeout.toString());
            node.setAttribute("bold", fo.bold.toString());
            node.setAttribute("toppadding", fo.topPadding.toString());
            node.setAttribute("bottompadding", fo.bottomPadding.toString());
            node.setAttribute("leftpadding", fo.leftPadding.toString());
            node.setAttribute("rightpadding", fo.rightPadding.toString());
        }
    }

    private void saveGroupIndent() {
        Element groupIndent = (Element) savedElements.get("GroupIndent");
        if (groupIndent != null)
            groupIndent.setAttribute("value", String.valueOf(this.groupIndent));
    }

    private void saveSortItem() {
        Element sortItem1 = (Element) savedElements.get("SortItem");
        if (sortItem1 != null)
            sortItem1.setAttribute("value", String.valueOf(sortItem));
    }

    private void saveMergeCatalogCheck() {
        Element mergecatalogcheck = (Element) savedElements.get("MergeCatalogCheck");
        if (mergecatalogcheck != null)
            mergecatalogcheck.setAttribute("value", String.valueOf(mergeCatalogCheck));
    }

    private void saveUseCacheQuery() {
        Element usecachequery = (Element) savedElements.get("UseCacheQuery");
        if (usecachequery != null)
            usecachequery.setAttribute("status", String.valueOf(useCachedQuery));
    }

    private void saveSchemaFileLocation() {
        Element schemaFileLocation = (Element) savedElements.get("SchemaFileLocation");
        if (schemaFileLocation != null)
            schemaFileLocation.setAttribute("value", this.schemaFileLocation);
    }

    private void saveAutoJoin() {
        Element autojoin = (Element) savedElements.get("AutoJoin");
        if (autojoin != null) {
            // Rebuilds the mask from the three flags. Example: foreign and name on, primary off
            // gives 1 | 0 | 4 = 5, which loadAutoJoin decodes back to the same flags.
            this.autoJoin = (this.autoJoinForeign ? 1 : 0) | (this.autoJoinPrimary ? 2 : 0) | (this.autoJoinName ? 4 : 0);
            autojoin.setAttribute("value", String.valueOf(this.autoJoin));
        }
    }

    private void savePSQLOthers() {
        Element psqlothers = (Element) savedElements.get("PSQLOthers");
        if (psqlothers != null) {
            // Example: showTableName and autoQuote on, the others off, gives 1 | 8 = 9.
            this.psqlOthers = (this.showTableName ? 1 : 0) | (this.showMappingName ? 2 : 0) | (this.prohibitCartesian ? 4 : 0) | (this.autoQuote ? 8 : 0);
            psqlothers.setAttribute("value", String.valueOf(this.psqlOthers));
        }
    }

    private void savePSQLPreviewSet() {
        Element psqlpreviewset = (Element) savedElements.get("PSQLPreviewSet");
        if (psqlpreviewset != null) {
            // Writes the current values without the positive check the loader uses, so a 0 set
            // through setReportPreView is saved and then ignored on the next load.
            psqlpreviewset.setAttribute("previewsetmaxsize", String.valueOf(this.maxRecordSet));
            psqlpreviewset.setAttribute("previewsetrecordsperpage", String.valueOf(this.recordsPerPages));
        }
    }

    private void savePrejoinShowWarning() {
        Element prejoinshowwarning = (Element) savedElements.get("PrejoinShowWarning");
        if (prejoinshowwarning != null)
            prejoinshowwarning.setAttribute("status", String.valueOf(this.preJoinShowWarning));
    }

    private void saveReportInspector() {
        Element reportinspector = (Element) savedElements.get("ReportInspector");
        if (reportinspector != null) {
            // Example: only forbidChgParameter on gives 4.
            this.reportInspector = (this.forbidChgQuery ? 1 : 0) | (this.forbidChgColumn ? 2 : 0) | (this.forbidChgParameter ? 4 : 0);
            reportinspector.setAttribute("value", String.valueOf(this.reportInspector));
        }
    }

    private void saveQualifyGroup() {
        Element qualifygroup = (Element) savedElements.get("QualifyGroup");
        if (qualifygroup != null)
            qualifygroup.setAttribute("status", String.valueOf(qualifyGroup));
    }

    private void saveForbidEditCatalog() {
        Element forbideditcatalog = (Element) savedElements.get("ForbidEditCatalog");
        if (forbideditcatalog != null)
            forbideditcatalog.setAttribute("status", String.valueOf(forbidEditCatalog));
    }

    private void savePrintUseJDK() {
        Element printUseJDK = (Element) savedElements.get("PrintUseJDK");
        if (printUseJDK != null)
            printUseJDK.setAttribute("value", String.valueOf(this.printUseJDK));
    }

    private void saveSeparateLargePage() {
        Element separatelargepage = (Element) savedElements.get("SeparateLargePage");
        if (separatelargepage != null)
            separatelargepage.setAttribute("status", String.valueOf(this.separateLargePage));
    }

    private void saveUsedImages() {
        Element usedImages1 = (Element) savedElements.get("usedImages");
        if (usedImages1 != null)
            usedImages1.setAttribute("value", String.valueOf(this.usedImages));
    }

    private void saveImageMax() {
        Element imageMax1 = (Element) savedElements.get("imageMax");
        if (imageMax1 != null)
            imageMax1.setAttribute("value", String.valueOf(this.max));
    }

    private void saveAutomaticallyClear() {
        Element automaticallyClear1 = (Element) savedElements.get("automaticallyClear");
        if (automaticallyClear1 != null)
            automaticallyClear1.setAttribute("value", String.valueOf(this.automaticallyClear));
    }

    private void saveIsCKCacheImages() {
        Element isCKCacheImages1 = (Element) savedElements.get("isCKCacheImages");
        if (isCKCacheImages1 != null)
            isCKCacheImages1.setAttribute("value", String.valueOf(this.isCKCacheImages));
    }

    private void saveIsCKautomaticallyClear() {
        Element isCKautomaticallyClear1 = (Element) savedElements.get("isCKautomaticallyClear");
        if (isCKautomaticallyClear1 != null)
            isCKautomaticallyClear1.setAttribute("value", String.valueOf(this.isCKautomaticallyClear));
    }

    private void saveSaveBakFileAuto() {
        Element savebakfileauto = (Element) savedElements.get("SaveBakFileAuto");
        if (savebakfileauto != null)
            savebakfileauto.setAttribute("status", String.valueOf(this.saveBakFileAuto));
    }

    private void saveSecurityManager() {
        Element securitymanager = (Element) savedElements.get("SecurityManager");
        if (securitymanager != null)
            securitymanager.setAttribute("status", String.valueOf(this.securityManager));
    }

    private void saveConnectionOption() {
        Element d_tag = (Element) savedElements.get("ConnectionOption");
        // Writes the connection limit. The Connection children are rebuilt separately by
        // saveConnectionList.
        if (d_tag != null)
            d_tag.setAttribute("maxnumber", String.valueOf(this.connectionMaxList));
    }

    private void saveConnectionList() {
        // Replaces every Connection element under ConnectionOption with one per entry of
        // connectionList, in order, using the same live-list removal as saveRecent.
        Element d_tag = (Element) doc.getElementsByTagName("ConnectionOption").item(0);
        NodeList l_tag = doc.getElementsByTagName("Connection");
        int l = l_tag.getLength();
        for (int i = 0; i < l; i++) {
            d_tag.removeChild((Element) l_tag.item(0));
        }
        String connectionName = null;
        for (int i = 0; i < this.connectionList.size(); i++) {
            connectionName = (String) this.connectionList.get(i);
            Element connectionTag = (Element) d_tag.appendChild(doc.createElement("Connection"));
            connectionTag.setAttribute("name", connectionName);
        }
    }

    public void save() {
        // configPath is always set here, because instances come only from getOption, which assigns
        // it first.
        modifyOption();
        this.saveXML(configPath);
    }

    /**
     * Return the description of the jdbc datatype.
     *
     * @param type the type of the jdbc
     */
    public static String getTypeString(int type) {
        // Groups java.sql.Types codes into eight family names. For example, SMALLINT and BIGINT
        // both give INTEGER, NUMERIC gives DECIMAL and LONGVARCHAR gives CHAR. Any other code,
        // such as BLOB, gives null.
        String s = null;
        switch (type) {
            case Types.INTEGER:
            case Types.TINYINT:
            case Types.SMALLINT:
            case Types.BIGINT:
                s = "INTEGER";
                break;
            case Types.DECIMAL:
            case Types.NUMERIC:
                s = "DECIMAL";
                break;
            case Types.REAL:
            case Types.FLOAT:
            case Types.DOUBLE:
                s = "REAL";
                break;
            case Types.CHAR:
            case Types.VARCHAR:
            case Types.LONGVARCHAR:
                s = "CHAR";
                break;
            case Types.BIT:
                s = "BIT";
                break;
            case Types.DATE:
                s = "DATE";
                break;
            case Types.TIME:
                s = "TIME";
                break;
            case Types.TIMESTAMP:
                s = "TIMESTAMP";
                break;
            default:
                break;
        }
        if ((s != null) && (s.length() == 0)) {
            s = null;
        }
        return s;
    }

    public boolean isAbbreviation() {
        return bAbbreviation;
    }

    /**
     * Persisted under abbreviation.
     */
    public void setAbbreviation(boolean abbreviation) {
        bAbbreviation = abbreviation;
    }

    public boolean isOnlyShowCSS() {
        return onlyShowCSS;
    }

    public void setOnlyShowCSS(boolean onlyShowCSS) {
        // Persisted under onlyShowCSS and read back case-insensitively.
        this.onlyShowCSS = onlyShowCSS;
    }

    public boolean isSummaryVertically() {
        return bSummaryVertically;
    }

    public void setSummaryVertically(boolean bSummaryVertically) {
        // Persisted under SummaryVertically.
        this.bSummaryVertically = bSummaryVertically;
    }

    //  Whether autofinish or not.
    public boolean isAutoFinish() {
        return isAutoFinish;
    }

    public void setAutoFinish(boolean isAutoFinish) {
        // Persisted under isautofinish.
        this.isAutoFinish = isAutoFinish;
    }

    public boolean isLinkWithEditor() {
        return isLinkWithEditor;
    }

    public void setLinkWithEditor(boolean isLinkWithEditor) {
        // Persisted under islinkwitheditor.
        this.isLinkWithEditor = isLinkWithEditor;
    }

    @Override
    public void initImagesCache() {
        // Resets the image cache settings to fixed values: usedImages 0, max 5, automaticallyClear
        // 30, caching on and automatic clearing off. Only the fields change; the file is updated
        // on the next save.
        this.usedImages = 0;
        this.max = 5;
        this.automaticallyClear = 30;
        this.isCKCacheImages = true;
        this.isCKautomaticallyClear = false;
    }

    public int getUsedImages() {
        return usedImages;
    }

    /**
     * The int field is widened to long on return.
     */
    public long getMax() {
        return max;
    }

    public int getAutomaticallyClear() {
        return automaticallyClear;
    }

    public boolean isCKCacheImages() {
        return isCKCacheImages;
    }

    public boolean isCKautomaticallyClear() {
        return isCKautomaticallyClear;
    }

    public void setUsedImages(int usedImages) {
        // Persisted under usedImages.
        this.usedImages = usedImages;
    }

    public void setIsCKCacheImages(boolean cacheImages) {
        this.isCKCacheImages = cacheImages;
    }

    public void setIsCKautomaticallyClear(boolean clear) {
        this.isCKautomaticallyClear = clear;
    }

    public void setMax(int max) {
        // Persisted under imageMax, the tag that loadImageMax reads into max.
        this.max = max;
    }

    public void setAutomaticallyClear(int ms) {
        // Persisted under automaticallyClear as an int, without any range check.
        this.automaticallyClear = ms;
    }

    public boolean getChartForExcel() {
        return bChartForExcel;
    }

    public void setChartForExcel(boolean b) {
        // Persisted under ChartForExcel.
        bChartForExcel = b;
    }


    public boolean isShowMsgTabularReport() {
        // None of this class's loaders or savers touch bShowMsgTabularReport, so modifyOption
        // never writes it.
        return bShowMsgTabularReport;
    }

    public void setShowMsgTabularReport(boolean showMsgTabularReport) {
        this.bShowMsgTabularReport = showMsgTabularReport;
    }

}
