/*
 * Holds the designer's options as fields, backed by an XML DOM in the inherited doc. The root
 * "Config" holds an "Option" element with one child per option, plus "InitUI", "DataFormat" and
 * "Recent". Building from a file passes the file name to the superclass, adds an empty element for
 * each listed option the document lacks, then resets every field through initValue. Building with
 * no argument creates a new document, fills it with the empty default elements and then runs the
 * same initValue. The elements created here carry no text or attributes. Each init method assigns
 * only its own group of fields, so a caller can restore one group without touching the others.
 */
package com.mirevo.designer.options;

import com.mirevo.designer.convert.tools.DBFieldFormatOption;
import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ColorManager;
import guitools.toolkit.Unit;
import guitools.util.ParseXML;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.UIManager;

import jet.controls.JetColor;
import jet.export.mail.mailconfig;

import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Designer configuration backed by an XML document, with the default values
 * of all options.
 */
public class ReportConfig extends ParseXML implements ConfigConstants, IReportDefault {

    /**
     * Character encoding name made available to subclasses; no code in this class reads it.
     */
    protected static final String ECONDING = "UTF-8";

    /**
     * Starts false, and no method in this class assigns it again.
     */
    protected boolean needUpgradeVersion = false;
    //StdBar
    protected String stdTbStyle;
    /**
     * initEditorPage resets both toolbar styles to "normal" and both visibility flags to true.
     */
    protected boolean stdTbShow;
    //EditBar
    protected String editTbStyle;
    protected boolean editTbShow;

    //statusbar
    protected boolean statusBarShow;
    //insert item whole name
    protected boolean insertFieldName;
    /**
     * Both insert-name flags get their default of true in initComponent, not in initEditor.
     */
    protected boolean insertGroupName;

    //show ruler or not
    protected boolean rulerShow;
    //show guide line
    protected boolean guidelineShow;
    //show paragraphMark
    protected boolean paragraphMarkShow;
    //show marginLine
    protected boolean marginShow;
    /**
     * the size of each grid. note that it is NOT the number of grid
     * just like new Dimension(gridSize, gridSize)
     */
    protected int gridSize;
    /**
     * the color of grid
     */
    protected JetColor gridColor;
    //show grid or not
    protected boolean gridShow;
    //snaptogrid or not
    protected boolean snapToGridShow;
    //minimal grid size
    public static final int MINGRIDSIZE = 100;

    /**
     * Paired with MINGRIDSIZE, the bounds are 100 and 5760. The default gridSize of 403 set by
     * initEditor lies inside them. This class only declares the bounds and checks no value against
     * them.
     */
    protected static final int MAXGRIDSIZE = 5760;
    //set marginlineColor
    protected JetColor maraginLineColor;

    /**
     * Stored as free text; initEditor sets it to "Default". "Resolution" is also one of the option
     * elements that addMissingOptions guarantees.
     */
    protected String resolution;

    //data field format option
    protected Hashtable dbFieldOption = null;
    /**
     * The defaults for these three come from two methods: initGeneral sets showVisibleObjects
     * false and showRealSubReport true, and initEditorPage sets useAbsolutePosition true.
     */
    protected boolean showVisibleObjects;
    protected boolean showRealSubReport;
    protected boolean useAbsolutePosition;
    //export option
    protected String embedChartAs;
    /**
     * initExportTo sets all four HTML flags. Only expHtmlAboslute starts true, so absolute and
     * relative begin opposite to each other.
     */
    protected boolean htmlDataTableChoose;
    protected boolean expHtmlSection508;
    protected boolean expHtmlAboslute;
    protected boolean expHtmlRelative;
    /**
     * fileChoose and embedChartAs hold numeric choices as strings, defaulting to "1" and "0".
     */
    protected String fileChoose;
    /**
     * The SMTP port is kept as text with default "25". The SMTP address and mailbox default to
     * empty strings rather than null.
     */
    protected String sMTPServerPort;
    protected String sMTPServerIP;
    protected String mailBox;
    /**
     * Holds mailconfig.defaultIndex converted to a decimal string by initExportTo.
     */
    protected String defaultMailFormat;
    protected boolean javaArchiveCompression;
    protected boolean mailServerNeedAuth;

    //faxoption
    protected String dialing;
    /**
     * Modem settings are all strings. initExportTo sets dialing to "1" and empties flowControl,
     * modemClass, flowCommand, initString and portName.
     */
    protected String flowControl;
    protected String modemClass;
    protected String flowCommand;
    protected String initString;
    protected String portName;
    /**
     * initExportTo sets the local timing to hour "0", minute "0", second "59" and retries "3". All
     * are kept as text, not numbers.
     */
    protected String hour;
    protected String minute;
    protected String second;
    protected String retries;
    /**
     * No init method assigns the gateway, server address, port, user name or password fields. They
     * are null on a new instance and keep any value across initValue.
     */
    protected String faxgateway;
    protected String serverip;
    protected String serverport;
    protected String username;
    protected String faxServerPassword;
    /**
     * Defaults to true in initExportTo.
     */
    protected boolean machingOrServer;
    /**
     * The server-side timing fields get the same defaults as the local ones: "0", "0", "59" and
     * "3".
     */
    protected String hourServer;
    protected String minuteServer;
    protected String secondServer;
    protected String retriesServer;
    /**
     * Like the gateway and server fields, userId and specialParam are never assigned by this
     * class.
     */
    protected String userId;
    protected String specialParam;

    /**
     * initMainFrame places the origin at 0,0. Width and height are the screen size passed through
     * Unit.convertPixelToUnit, so they are in that unit, not in pixels.
     */
    protected int mainX;
    protected int mainY;
    protected int mainW;
    protected int mainH;
    /**
     * Built by initMainFrame from the four ints above at that moment. The Rectangle holds its own
     * copies, so later changes to mainX..mainH do not reach it.
     */
    protected Rectangle mainR;
    /**
     * Both panel flags default to false in initMainFrame.
     */
    protected boolean catBrowserShow;
    protected boolean isCatalogPropertyShow;
    /**
     * Set to 210 both here and again in initMainFrame, so the value is the same before and after
     * initValue runs.
     */
    protected int catBrowerDividerLocation = 210;

    /**
     * initMainFrame sets this to the inherited constant DEMOREPORTPATH.
     */
    protected String lastCatName;

    /**
     * These are the codes used for printUseJDK; initPrint selects JDK14, whose value is 2.
     */
    protected static final int JDK11 = 0;
    protected static final int JDK12 = 1;
    protected static final int JDK14 = 2;
    //Auto join
    protected int autoJoin;
    //PSQlOthers
    protected int psqlOthers;
    /**
     * initPSQL sets every join and display flag here to true except autoQuote.
     */
    protected boolean autoJoinForeign;
    protected boolean autoJoinPrimary;
    protected boolean autoJoinName;
    protected boolean showTableName;
    protected boolean showMappingName;
    protected boolean prohibitCartesian;
    /**
     * autoQuote is the only PSQL flag whose default is false.
     */
    protected boolean autoQuote;
    protected boolean preJoinShowWarning;
    //Message
    protected int showWarnMsg;
    //sort option
    protected int sortItem;
    //MergeCatalogCheck
    protected int mergeCatalogCheck;
    //schema dir
    protected String schemaFileLocation;
    //inspector divider position
    protected int inspectorDividerLocation = 100;
    //group indent flag
    protected boolean cusGrpIndent = true;
    /**
     * initComponent resets this pair to cusGrpIndent true and groupIndent 0.
     */
    protected int groupIndent = 0;

    /**
     * max record set page in psql
     */
    protected int maxRecordSet;
    //max record sets for each page in sql
    protected int recordsPerPages;
    //show help message at startup
    protected boolean helpMessageStart;
    //last open files
    protected Vector lastReport;

    /**
     * initMainFrame sets recentMax to 8 and gives lastReport a new empty Vector.
     * recentReportMaxNum, which initGeneral sets to 5, is a separate limit.
     */
    protected int recentMax;

    /**
     * pageUnit 0 and pageFraction 2 come from initEditor, while the page size, margins and
     * orientation come from initMainFrame.
     */
    protected int pageUnit;

    protected int pageFraction;

    /**
     * Defaults to 0 in initMainFrame.
     */
    protected int pageName;

    /**
     * Default page size is 48983 wide by 63360 high. Neither value is converted when it is
     * assigned.
     */
    protected int pageWidth;

    protected int pageHeight;

    /**
     * initMainFrame gives all four margins the same value, 2880.
     */
    protected int pageTop;

    protected int pageLeft;

    protected int pageBottom;

    protected int pageRight;

    /**
     * Defaults to 0 in initMainFrame.
     */
    protected int pageOrient;

    // prevent edit formula when the same are used by other elements
    protected boolean showFormulaEditWarnMessage;

    // use cached query
    protected boolean useCachedQuery;

    // forbid edit catalog
    protected boolean forbidEditCatalog = true;
    /**
     * Static, so every instance shares it, and each instance's initMainFrame overwrites it for all
     * of them. It holds one of the OTHER..MOTIFY codes as a decimal string.
     */
    protected static String windowStyle;
    /**
     * These are the codes written into windowStyle; for example, METAL is stored as "1".
     */
    public static final int OTHER = 0;
    public static final int METAL = 1;
    public static final int WINDOWS = 2;
    public static final int MOTIFY = 3;

    /**
     * The index of report catalog items in the inspector panel
     */
    protected int reportInspector;

    /**
     * lock datastet data
     */
    protected boolean forbidChgQuery;
    /**
     * initPanelPage sets all three lock flags to true.
     */
    protected boolean forbidChgColumn;
    protected boolean forbidChgParameter;
    /**
     * Defaults to true in initComponent.
     */
    protected boolean qualifyGroup;

    //printer
    protected int printUseJDK;
    /**
     * initPrint sets this to true, together with bSuppressPrint.
     */
    protected boolean separateLargePage;

    /**
     * maximum of the image cache, default value 5
     */
    protected long max;
    /**
     * initImagesCache sets automaticallyClear to 30, max to 5 and usedImages to 0.
     */
    protected int automaticallyClear;

    /**
     * Caching is on by default and automatic clearing is off, both set in initImagesCache.
     */
    protected boolean isCKCacheImages;
    protected boolean isCKautomaticallyClear;
    protected int usedImages;

    /**
     * The default of true comes from initGeneral, not initImagesCache.
     */
    protected boolean saveBakFileAuto;

    //factory class name
    protected String secCxtFacCls = "";
    /**
     * Both factory class names start as empty strings, and no init method resets them.
     */
    protected String depWzrdFacCls = "";


    /**
     * initValue replaces connectionList with an empty Vector as its last step, so any collected
     * connections are dropped on each call. connectionMaxList is set to 8.
     */
    protected Vector connectionList;
    protected int connectionMaxList;

    //security manager
    protected boolean securityManager;
    //show version message
    protected boolean showversionMessage;

    //convert encoding
    protected String convertEncoding;
    //is convert encoding enabled
    protected boolean convertEncodingEnabled;


    //welcome page
    protected boolean bShowWelcomePage;
    //confirm conversion dialog
    protected boolean bConfirmConversion;
    //if show message by new blank report
    protected boolean bShowMsgBlankReport;
    //if open report's number can not beyond max
    protected boolean bMaxOpenReportNum;
    //max report number
    protected int openReportMaxNum;
    //if recent report's number can not beyond max
    protected boolean bMaxRecentReportNum;
    //max report number
    protected int recentReportMaxNum;
    //if reimport sub report
    protected boolean bReimportSubreport;
    //autosave report
    protected boolean bAutosaveReport;
    //autosave minutes
    protected int autosaveMinutes;
    //JetObjectTip
    protected boolean bShowJetObjTip;
    //unsupport CSS attribute
    protected boolean bShowUnsupportCSSProp;
    //if show message by new tabular report
     protected boolean bShowMsgTabularReport;
    //decimal format
    protected int displayDecimal;

    /**
     * initDataSet sets the first three dataset flags to true.
     */
    protected boolean bShowCreateDatasetDialog;
    protected boolean bShowCreateDSDlgForComponent;
    protected boolean bInheritDataSameDataSet;
    /**
     * This is the only initDataSet flag whose default is false.
     */
    protected boolean bUseExistDataSetSameQuery;
    //default position for insert component
    protected int insertComponentPosition;
    //vgap in crosstab

    protected int vGapCrosstab;
    //hgap in crosstab
    protected int hGapCrosstab;
    //abbreviation


    protected boolean bAbbreviation = true;
    //vertical group

    protected boolean bVerticalGroup = false;
    //summary vertically

    protected boolean bSummaryVertically = false;
    //style group name

    protected boolean onlyShowCSS = true;
    /**
     * initComponent sets this to "Commercial".
     */
    protected String styleGroup;

    /**
     * Defaults to 0 in initPreview.
     */
    protected int startupServer;
    //preview option.
    protected boolean bPreviewUsingTempFile;
    /**
     * bHighPreciseView defaults to true in initGeneral. highPrecisionInfo gets a new instance here
     * and another in every initExportTo call.
     */
    protected boolean bHighPreciseView;
    protected HighPrecisionInfo highPrecisionInfo = new HighPrecisionInfo();
    /**
     * bSort defaults to true in initCatalog and bSuppressPrint to true in initPrint.
     */
    protected boolean bSort;
    protected boolean bSuppressPrint;
    //convert null in DB
    protected boolean bConvertDBNull;
    /**
     * initPSQL turns DB null conversion on and other null conversion off.
     */
    protected boolean bConvertOtherNull;

    //login user and password in Repository
    protected String loginUser;
    /**
     * No method here assigns the login pair, so both are null on a new instance.
     */
    protected String loginPassword;
    //main panes bars
    protected TitleBarInfo catalogbar = new TitleBarInfo();
    /**
     * initPanelPage sets visibility on four of these six bars. reportsheetbar and searchresultbar
     * keep whatever a new TitleBarInfo starts with.
     */
    protected TitleBarInfo inspectorbar = new TitleBarInfo();
    protected TitleBarInfo toolboxbar = new TitleBarInfo();
    protected TitleBarInfo datasetbar = new TitleBarInfo();
    protected TitleBarInfo reportsheetbar = new TitleBarInfo();
    protected TitleBarInfo searchresultbar = new TitleBarInfo();
    
    /**
     * initMainFrame computes both in pixels from the screen width. For a 1366-pixel screen, left
     * is 273 and right is 1366. The int cast happens before the integer division, so 273.2 becomes
     * 273.
     */
    protected int leftdividerlocation;
    protected int rightdividerlocation;

    //browser info
    protected BrowserInfo browserInfo = new BrowserInfo();
    //jrentserver path
    protected String jrentserverPath = "C:\\JReport\\Server\\bin\\JREntServer.bat";
    /**
     * isAutoFinish and isLinkWithEditor start true here, and no init method resets them.
     */
    protected boolean isAutoFinish = true;
    //link with editor
    protected boolean isLinkWithEditor = true;
    //should ShowToolBarToolTip
    protected boolean showToolBarToolTip = true;

    /**
     * Defaults to false in initGeneral.
     */
    protected boolean bChartForExcel;

    /**
     * Option elements that must exist in a loaded configuration.
     */
    protected String[] optionItems = {"SortItem", "MergeCatalogCheck", "UseCacheQuery", "AutoJoin", "PSQLOthers", "PSQLPreviewSet", "PrejoinShowWarning",
            "ReportInspector", "QualifyGroup", "CusGrpIndent", "GroupIndent", "ForbidEditCatalog",
            "PrintUseJDK", "imageMax", "automaticallyClear", "SeparateLargePage",
            "isCKCacheImages", "isCKautomaticallyClear", "SaveBakFileAuto", "SecurityManager",
            "ConnectionOption", "InsertFieldName", "InsertGroupName", "Resolution", "DataFormat",
            "Recent", "EmbedChartAs", "UseHtmlDataTable", "ExpHtmlSection508",
            "ExpHtmlAboslute", "ExpHtmlRelative", "FileChoose", "SMTPServerPort",
            "SMTPServerIP", "MailBox", "DefaultMailFormat", "JavaArchiveCompression",
            "MailServerRequireAuth", "ShowVersionMessage", "WindowStyle", "ShowFormulaEditWarnMessage",
            "convertencoding", "SchemaFileLocation", "ShowAllInvisible", "UseAbsolutePosition", "Dialing",
            "FlowControl", "ModemClass", "FlowCommand", "InitString", "PortName", "Hour",
            "Minute", "Second", "Retries", "Faxgateway", "Serverip", "Serverport", "Username",
            "FaxServerPassword", "MachingOrServer", "HourServer", "MinuteServer", "SecondServer", "RetriesServer",
            "Userid", "SpecialParameter", "SecurityContextFactory", "DeployWizardFactory", "datasetbar", "toolboxbar", "reportsheetbar",
            "inspectorbar", "catalogbar", "searchresultbar", "browserconfig", "jrentserverpath", "leftdividerlocation", "rightdividerlocation",
            "showwelcome", "confirmconversion", "showmsgblankreport", "MaxOpenReportNum", "openReportMaxNum",
            "MaxRecentReportNum", "recentReportMaxNum", "reimportsubreport", "autosavereport", "autosaveminutes",
            "displaydecimal", "showJetObjTip", "showUnsupportCSSProp", "StatusBar", "showcreatedatasetdialog", "showcreatedsdlgforcomponent",
            "inheritdatasamedataset", "inheritdataforblankcomponent", "useexistdatasetsamequery", "insertComponentPosition", "vGapCrosstab", "hGapCrosstab",
            "abbreviation", "verticalGroup", "SummaryVertically", "styleGroup", "onlyShowCSS", "previewusingtmpfile", "previewinbrowser", "startupServer",
            "usedImages", "highPreciseView", "highPrecisionInfo", "showwarnmessage", "sort", "SuppressPrint", "convertDBNull", "convertOtherNull",
            "isautofinish", "islinkwitheditor", "ShowRealSubReport", "showToolBarToolTip", "ChartForExcel"
    };

    /**
     * Three steps run in order: the superclass handles the file, addMissingOptions repairs or
     * replaces doc, and initValue assigns defaults. The boolean from addMissingOptions is ignored.
     * A file without an "Option" element is discarded in favour of the default document.
     */
    protected ReportConfig(String configFile) {
        super(configFile);
        // addMissingOptions reads doc, so it must run after the superclass constructor.
        addMissingOptions();
        // Fields receive the same defaults as in the no-argument constructor. Nothing in the shown
        // code reads values from the parsed document into fields.
        initValue();
    }

    /*non-public, subclass can use this*/
    protected ReportConfig() {
        super();
        // This must come before buildDefaultDom, which calls doc.createElement and
        // doc.getDocumentElement.
        createDefaultDocument();
        // Adds the empty default elements under the new "Config" root.
        buildDefaultDom();
        initValue();
    }

    /**
     * Replaces doc with an empty document whose root is "Config", using the DOM implementation
     * from the inherited getBuilder.
     */
    private void createDefaultDocument() {
        DOMImplementation impl = getBuilder().getDOMImplementation();
        try {
            // A null namespace and a null doctype give a plain root element. Assigning doc here is
            // what discards a loaded document when addMissingOptions rebuilds.
            doc = impl.createDocument(null, "Config", null);
        } catch (DOMException e) {
            // A DOMException is only traced at level 4, and doc keeps whatever value it had
            // before.
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, e);
            }
        }
    }

    /**
     * Writes the default skeleton under the root: "InitUI" with an empty "DefaultFont", then
     * "Option" with one child per option, then "DataFormat" and "Recent". Some children created
     * here, such as "StdToolBar", "Ruler", "Grid" and "MainFrame", are not in optionItems, so
     * addMissingOptions never adds them to a loaded file. Tag names are case-sensitive and must
     * match optionItems exactly to be found later.
     */
    protected void buildDefaultDom() {
        Element initUI = doc.createElement("InitUI");
        // The root element comes from createDocument, so doc must already hold the new document.
        doc.getDocumentElement().appendChild(initUI);
        Element defaultFont = doc.createElement("DefaultFont");
        initUI.appendChild(defaultFont);
        //option element
        Element option = doc.createElement("Option");
        // Every option element from here on is appended to this element, not to the root.
        doc.getDocumentElement().appendChild(option);
        //write std tb element
        Element stdToolBar = doc.createElement("StdToolBar");
        option.appendChild(stdToolBar);
        //write edit tb element
        Element editToolBar = doc.createElement("EditToolBar");
        option.appendChild(editToolBar);
        //write status bar element
        Element statusBar = doc.createElement("StatusBar");
        option.appendChild(statusBar);
        //write insert fieldname
        Element insertFN = doc.createElement("InsertFieldName");
        option.appendChild(insertFN);
        //write insert groupname
        Element insertGN = doc.createElement("InsertGroupName");
        option.appendChild(insertGN);
        //write resolution
        Element resolution = doc.createElement("Resolution");
        option.appendChild(resolution);

        Element showRealSubReport = doc.createElement("ShowRealSubReport");
        option.appendChild(showRealSubReport);

        Element embedChartAs = doc.createElement("EmbedChartAs");
        option.appendChild(embedChartAs);

        //write fileChoose
        Element fileChoose = doc.createElement("FileChoose");
        option.appendChild(fileChoose);
        //write htmlDataTableChoose
        Element htmlDataTableChoose = doc.createElement("UseHtmlDataTable");
        option.appendChild(htmlDataTableChoose);
        //write expHtmlSection508
        Element expHtmlSection508 = doc.createElement("ExpHtmlSection508");
        option.appendChild(expHtmlSection508);
        //write expHtmlAboslute
        Element expHtmlAboslute = doc.createElement("ExpHtmlAboslute");
        option.appendChild(expHtmlAboslute);
        //write expHtmlRelative
        Element expHtmlRelative = doc.createElement("ExpHtmlRelative");
        option.appendChild(expHtmlRelative);
        //write SMTPServerIP
        Element smtpserverip = doc.createElement("SMTPServerIP");
        option.appendChild(smtpserverip);
        //write SMTPServerPort
        Element smtpserverport = doc.createElement("SMTPServerPort");
        option.appendChild(smtpserverport);
        //write MailBox
        Element mailbox = doc.createElement("MailBox");
        option.appendChild(mailbox);
        //write DefaultMailFormat
        Element defaultMailFormat = doc.createElement("DefaultMailFormat");
        option.appendChild(defaultMailFormat);
        //write JavaArchiveCompression
        Element javaArchiveCompression = doc.createElement("JavaArchiveCompression");
        option.appendChild(javaArchiveCompression);
        //write MailServerRequireAuth
        Element mailServerNeedAuth = doc.createElement("MailServerRequireAuth");
        option.appendChild(mailServerNeedAuth);
        //write ruler element
        Element ruler = doc.createElement("Ruler");
        option.appendChild(ruler);
        //write guide line element
        Element guideline = doc.createElement("Guideline");
        option.appendChild(guideline);
        //write paragraphMark element
        Element paragraphMark = doc.createElement("paragraphMark");
        option.appendChild(paragraphMark);
        //write margin line element
        Element marginLine = doc.createElement("Margin");
        option.appendChild(marginLine);
        //write grid element
        Element grid = doc.createElement("Grid");
        // Grid and SnapToGrid are created here but are not in optionItems.
        option.appendChild(grid);
        //write snapToGrid element
        Element snaptogrid = doc.createElement("SnapToGrid");
        option.appendChild(snaptogrid);
        //write pageinfo element
        Element pageinfo = doc.createElement("PageInfo");
        // PageInfo and MainFrame exist only in the default skeleton and are not repaired in loaded
        // files.
        option.appendChild(pageinfo);
        //write main frame element
        Element mainFrame = doc.createElement("MainFrame");
        option.appendChild(mainFrame);
        //write catalogbrower
        Element catalog = doc.createElement("CatalogBrower");
        option.appendChild(catalog);
        //write inspector
        Element inspector = doc.createElement("Inspector");
        option.appendChild(inspector);
        //write resourceviewer
        Element resourceviewer = doc.createElement("ResourceViewer");
        option.appendChild(resourceviewer);
        //write LastCatalog
        Element lastCat = doc.createElement("LastCatalog");
        option.appendChild(lastCat);
        //write HelpMessage
        Element helpMessage = doc.createElement("HelpMessage");
        option.appendChild(helpMessage);
        // From SortItem on, most names are also in optionItems, so a loaded file missing them gets
        // them back.
        Element sortItem = doc.createElement("SortItem");
        option.appendChild(sortItem);
        Element mergeCatalogCheck = doc.createElement("MergeCatalogCheck");
        option.appendChild(mergeCatalogCheck);

        //write the boolean flag of the report "use cached query"
        Element useCachedQuery = doc.createElement("UseCacheQuery");
        option.appendChild(useCachedQuery);

        Element autoJoin = doc.createElement("AutoJoin");
        option.appendChild(autoJoin);
        Element psqlOthers = doc.createElement("PSQLOthers");
        option.appendChild(psqlOthers);
        Element psqlPreview = doc.createElement("PSQLPreviewSet");
        option.appendChild(psqlPreview);
        Element prejoinShowWarning = doc.createElement("PrejoinShowWarning");
        option.appendChild(prejoinShowWarning);

        Element reportInspector = doc.createElement("ReportInspector");
        option.appendChild(reportInspector);
        Element qualifyGroup = doc.createElement("QualifyGroup");
        option.appendChild(qualifyGroup);
        Element cusGrpIndent = doc.createElement("CusGrpIndent");
        option.appendChild(cusGrpIndent);
        Element groupIndent = doc.createElement("GroupIndent");
        option.appendChild(groupIndent);
        Element forbidEditCatalog = doc.createElement("ForbidEditCatalog");
        option.appendChild(forbidEditCatalog);
        Element printUseJDK = doc.createElement("PrintUseJDK");
        option.appendChild(printUseJDK);
        Element separateLargePage = doc.createElement("SeparateLargePage");
        option.appendChild(separateLargePage);
        Element imageCache = doc.createElement("isCKCacheImages");
        option.appendChild(imageCache);
        Element imageCk = doc.createElement("isCKautomaticallyClear");
        option.appendChild(imageCk);
        Element imageMax = doc.createElement("imageMax");
        option.appendChild(imageMax);
        Element automaticallyClear = doc.createElement("automaticallyClear");
        option.appendChild(automaticallyClear);

        Element saveBakFileAuto = doc.createElement("SaveBakFileAuto");
        option.appendChild(saveBakFileAuto);

        Element securityManager = doc.createElement("SecurityManager");
        option.appendChild(securityManager);
        Element connectionOption = doc.createElement("ConnectionOption");
        option.appendChild(connectionOption);

        Element Showversionmessage = doc.createElement("ShowVersionMessage");
        option.appendChild(Showversionmessage);
        //write ShowAllInvisible element
        Element ShowAllInvisible = doc.createElement("ShowAllInvisible");
        option.appendChild(ShowAllInvisible);
        //write UseAbsolutePosition element
        Element UseAbsolutePosition = doc.createElement("UseAbsolutePosition");
        option.appendChild(UseAbsolutePosition);

        Element windowStyle = doc.createElement("WindowStyle");
        option.appendChild(windowStyle);

        Element showFormulaEditWarnMessage = doc.createElement("ShowFormulaEditWarnMessage");
        option.appendChild(showFormulaEditWarnMessage);

        Element convertencoding = doc.createElement("convertencoding");
        option.appendChild(convertencoding);

        Element schemaFileLocation = doc.createElement("SchemaFileLocation");
        option.appendChild(schemaFileLocation);

        Element dialing = doc.createElement("Dialing");
        option.appendChild(dialing);
        Element flowControl = doc.createElement("FlowControl");
        option.appendChild(flowControl);
        Element modemClass = doc.createElement("ModemClass");
        option.appendChild(modemClass);

        Element flowCommand = doc.createElement("FlowCommand");
        option.appendChild(flowCommand);
        Element initString = doc.createElement("InitString");
        option.appendChild(initString);
        Element portName = doc.createElement("PortName");
        option.appendChild(portName);
        Element hour = doc.createElement("Hour");
        option.appendChild(hour);
        Element minute = doc.createElement("Minute");
        option.appendChild(minute);
        Element second = doc.createElement("Second");
        option.appendChild(second);
        Element retries = doc.createElement("Retries");
        option.appendChild(retries);
        Element faxgateway = doc.createElement("Faxgateway");
        option.appendChild(faxgateway);
        Element serverip = doc.createElement("Serverip");
        option.appendChild(serverip);
        Element serverport = doc.createElement("Serverport");
        option.appendChild(serverport);
        Element username = doc.createElement("Username");
        option.appendChild(username);
        Element faxServerPassword = doc.createElement("FaxServerPassword");
        option.appendChild(faxServerPassword);
        Element machingOrServer = doc.createElement("MachingOrServer");
        option.appendChild(machingOrServer);
        Element hourServer = doc.createElement("HourServer");
        option.appendChild(hourServer);
        Element minuteServer = doc.createElement("MinuteServer");
        option.appendChild(minuteServer);
        Element secondServer = doc.createElement("SecondServer");
        option.appendChild(secondServer);
        Element retriesServer = doc.createElement("RetriesServer");
        option.appendChild(retriesServer);
        Element userId = doc.createElement("Userid");
        option.appendChild(userId);
        Element specialParam = doc.createElement("SpecialParameter");
        option.appendChild(specialParam);

        Element secCxtFacCls = doc.createElement("SecurityContextFactory");
        option.appendChild(secCxtFacCls);

        Element depWzrdFacCls = doc.createElement("DeployWizardFactory");
        option.appendChild(depWzrdFacCls);

        Element datasetbar = doc.createElement("datasetbar");
        option.appendChild(datasetbar);

        Element toolboxbar = doc.createElement("toolboxbar");
        option.appendChild(toolboxbar);

        Element searchresultbar = doc.createElement("searchresultbar");
        option.appendChild(searchresultbar);

        Element reportsheetbar = doc.createElement("reportsheetbar");
        option.appendChild(reportsheetbar);

        Element inspectorbar = doc.createElement("inspectorbar");
        option.appendChild(inspectorbar);

        Element catalogbar = doc.createElement("catalogbar");
        option.appendChild(catalogbar);

        Element leftdividerlocation = doc.createElement("leftdividerlocation");
        option.appendChild(leftdividerlocation);

        Element rightdividerlocation = doc.createElement("rightdividerlocation");
        option.appendChild(rightdividerlocation);

        Element showwelcome = doc.createElement("showwelcome");
        option.appendChild(showwelcome);

        Element confirmconversion = doc.createElement("confirmconversion");
        option.appendChild(confirmconversion);

        Element showmsgblankreport = doc.createElement("showmsgblankreport");
        option.appendChild(showmsgblankreport);

        Element maxOpenReportNum = doc.createElement("MaxOpenReportNum");
        option.appendChild(maxOpenReportNum);

        Element openReportMaxNum = doc.createElement("openReportMaxNum");
        option.appendChild(openReportMaxNum);
        
        Element maxRecentReportNum = doc.createElement("MaxRecentReportNum");
        option.appendChild(maxRecentReportNum);

        Element recentReportMaxNum = doc.createElement("recentReportMaxNum");
        option.appendChild(recentReportMaxNum);

        Element reimportsubreport = doc.createElement("reimportsubreport");
        option.appendChild(reimportsubreport);

        Element autosavereport = doc.createElement("autosavereport");
        option.appendChild(autosavereport);

        Element autosaveminutes = doc.createElement("autosaveminutes");
        option.appendChild(autosaveminutes);

        Element showJetObjTip = doc.createElement("showJetObjTip");
        option.appendChild(showJetObjTip);

        Element showUnsupportCSSProp = doc.createElement("showUnsupportCSSProp");
        option.appendChild(showUnsupportCSSProp);

        Element displaydecimal = doc.createElement("displaydecimal");
        option.appendChild(displaydecimal);

        Element showcreatedatasetdialog = doc.createElement("showcreatedatasetdialog");
        option.appendChild(showcreatedatasetdialog);

        Element showcreatedsdlgforcomponent = doc.createElement("showcreatedsdlgforcomponent");
        option.appendChild(showcreatedsdlgforcomponent);

        Element inheritdatasamedataset = doc.createElement("inheritdatasamedataset");
        option.appendChild(inheritdatasamedataset);

        // inheritdataforblankcomponent is created and listed in optionItems, but no field in this
        // class corresponds to it.
        Element inheritdataforblankcomponent = doc.createElement("inheritdataforblankcomponent");
        option.appendChild(inheritdataforblankcomponent);

        Element useexistdatasetsamequery = doc.createElement("useexistdatasetsamequery");
        option.appendChild(useexistdatasetsamequery);

        Element insertComponentPosition = doc.createElement("insertComponentPosition");
        option.appendChild(insertComponentPosition);

        Element vGapCrosstab = doc.createElement("vGapCrosstab");
        option.appendChild(vGapCrosstab);

        Element hGapCrosstab = doc.createElement("hGapCrosstab");
        option.appendChild(hGapCrosstab);

        Element abbreviation = doc.createElement("abbreviation");
        option.appendChild(abbreviation);

        Element verticalGroup = doc.createElement("verticalGroup");
        option.appendChild(verticalGroup);

        Element summaryVertically = doc.createElement("SummaryVertically");
        option.appendChild(summaryVertically);

        Element onlyShowCSS = doc.createElement("onlyShowCSS");
        option.appendChild(onlyShowCSS);

        Element defaultViewText = doc.createElement("styleGroup");
        option.appendChild(defaultViewText);

        // previewinbrowser is a separate element from browserconfig, although both are listed in
        // optionItems.
        Element previewInbrowser = doc.createElement("previewinbrowser");
        option.appendChild(previewInbrowser);

        Element previewUsingTmpFile = doc.createElement("previewusingtmpfile");
        option.appendChild(previewUsingTmpFile);

        Element startupServer = doc.createElement("startupServer");
        option.appendChild(startupServer);
        Element usedImages = doc.createElement("usedImages");
        option.appendChild(usedImages);

        Element highPreciseView = doc.createElement("highPreciseView");
        option.appendChild(highPreciseView);

        Element highPrecisionInfo = doc.createElement("highPrecisionInfo");
        option.appendChild(highPrecisionInfo);

        Element showwarnmessage = doc.createElement("showwarnmessage");
        option.appendChild(showwarnmessage);

        Element sort = doc.createElement("sort");
        option.appendChild(sort);

        Element suppressPrint = doc.createElement("SuppressPrint");
        option.appendChild(suppressPrint);

        Element convertDBNull = doc.createElement("convertDBNull");
        option.appendChild(convertDBNull);

        Element convertOtherNull = doc.createElement("convertOtherNull");
        option.appendChild(convertOtherNull);

        Element isAutoFinish = doc.createElement("isautofinish");
        option.appendChild(isAutoFinish);

        Element isLinkWithEditor = doc.createElement("islinkwitheditor");
        option.appendChild(isLinkWithEditor);

        // browserconfig and jrentserverpath sit under Option, like the title bar elements above.
        Element browserconfig = doc.createElement("browserconfig");
        option.appendChild(browserconfig);

        Element jrentserverpath = doc.createElement("jrentserverpath");
        option.appendChild(jrentserverpath);

        Element showToolBarToolTip = doc.createElement("showToolBarToolTip");
        option.appendChild(showToolBarToolTip);

        Element chartForExcel = doc.createElement("ChartForExcel");
        option.appendChild(chartForExcel);
        //write data format element
        Element dataformat = doc.createElement("DataFormat");
        // DataFormat and Recent are children of the root. Because the lookup searches the whole
        // document, addMissingOptions counts them as present wherever they appear. If a loaded
        // file lacks them, it creates them under Option.
        doc.getDocumentElement().appendChild(dataformat);
        //write recent used element
        Element recent = doc.createElement("Recent");
        doc.getDocumentElement().appendChild(recent);
    }

    /**
     * Adds every item of optionItems that is missing from the loaded document
     * to the "Option" element. If the lookup fails, the default document is
     * rebuilt instead.
     */
    private boolean addMissingOptions() {
        NodeList list = null;
        Element ele = null;
        try {
            // Any exception, such as a NullPointerException when doc is null, is caught and leads
            // to a full rebuild.
            list = doc.getElementsByTagName("Option");
        } catch (Exception e) {
            if (JWLog.isTrace(4)) {
                JWLog.trace(4, "Config file rebuild.");
            }
            // Rebuilding replaces the loaded document with the default one and returns false.
            createDefaultDocument();
            buildDefaultDom();
            return false;
        }
        // Only the first "Option" in document order is used; any later ones are left untouched.
        Element option = (Element) list.item(0);
        // A document with no "Option" element anywhere is replaced entirely by the default
        // skeleton.
        if (option == null) {
            createDefaultDocument();
            buildDefaultDom();
            return false;
        }
        //iterate through all items in the inner array
        for (int i = 0; i < optionItems.length; i++) {
            // A null result means an element with that name already exists somewhere in doc.
            ele = appendChild(optionItems[i]);
            if (ele != null) {
                option.appendChild(ele);
            }
        }
        // true means the loaded document was kept, possibly with new empty children.
        return true;
    }

    /**
     * Despite its name, this does not append anything. It returns a new unattached element when no
     * element named name exists anywhere in doc, and null otherwise. For example, "Recent" under
     * the root makes this return null for "Recent".
     */
    private Element appendChild(String name) {
        NodeList list;
        list = doc.getElementsByTagName(name);
        // item(0) is null exactly when the NodeList is empty.
        if ((Element) list.item(0) == null) {
            return doc.createElement(name);
        } else {
            return null;
        }
    }

    /**
     * initialize the variables, all the default value
     */
    public void initValue() {
        // Each init method sets only its own fields, so the order matters only where one reads
        // state, as initPreview does with browserInfo. None of them touches doc.
        initEditorPage();
        initMainFrame();
        initGeneral();
        initEditor();
        initPanelPage();
        initFormat();
        initDataSet();
        initComponent();
        initPreview();
        initCatalog();
        initExportTo();
        initPrint();
        initPSQL();
        initSecurity();
        initImagesCache();
        initShowToolBarToolTip();
        // The connection list and its limit have no separate init method and are reset here on
        // every call.
        connectionList = new Vector();
        connectionMaxList = 8;
    }

    /**
     * Editor Page init
     */
    public void initEditorPage() {
        stdTbStyle = "normal";
        stdTbShow = true;
        editTbStyle = "normal";
        editTbShow = true;
        useAbsolutePosition = true;
        displayDecimal = 2;
    }

    /**
     * initialize main frame, recent files, page and window style defaults
     */
    private void initMainFrame() {
        //default size
        mainX = 0;
        mainY = 0;
        // In a headless environment, Toolkit.getScreenSize throws HeadlessException, so this
        // method needs a display.
        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension dim = toolkit.getScreenSize();
        // Width and height go through the Unit conversion, while the divider locations below stay
        // in raw pixels.
        mainW = Unit.convertPixelToUnit(dim.getWidth());
        mainH = Unit.convertPixelToUnit(dim.getHeight());

        // The Rectangle is built from the values just computed, so it must follow them.
        mainR = new Rectangle(mainX, mainY, mainW, mainH);
        leftdividerlocation = (int) dim.getWidth() / 5;
        // The right divider starts at the full screen width in pixels.
        rightdividerlocation = (int) dim.getWidth();

        catBrowserShow = false;
        isCatalogPropertyShow = false;
        catBrowerDividerLocation = 210;
        helpMessageStart = true;
        // Points at the inherited demo report path.
        lastCatName = DEMOREPORTPATH;

        // Replaces the recent-report list, dropping any entries collected before.
        lastReport = new Vector();
        recentMax = 8;

        pageOrient = 0;

        pageName = 0;
        // Page defaults are assigned as raw numbers with no unit conversion.
        pageWidth = 48983;
        pageHeight = 63360;
        pageTop = 2880;
        pageLeft = 2880;
        pageBottom = 2880;
        pageRight = 2880;
        // Only these three exact class names are recognised; any other system look-and-feel class
        // maps to OTHER, stored as "0".
        String plaf = UIManager.getSystemLookAndFeelClassName();
        if (plaf.equals("com.sun.java.swing.plaf.motif.MotifLookAndFeel")) {
            windowStyle = String.valueOf(MOTIFY);
        } else if (plaf.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel")) {
            // Example: on a system whose look-and-feel class is the Windows one, windowStyle
            // becomes "2".
            windowStyle = String.valueOf(WINDOWS);
        } else if (plaf.equals("javax.swing.plaf.metal.MetalLookAndFeel")) {
            windowStyle = String.valueOf(METAL);
        } else {
            windowStyle = String.valueOf(OTHER);
        }
    }

    /**
     * initialize general about option
     */
    public void initGeneral() {
        bShowWelcomePage = true;
        showversionMessage = true;
        bShowMsgBlankReport = true;
        bShowMsgTabularReport = true;
        showVisibleObjects = false;
        showRealSubReport = true;
        bConfirmConversion = true;
        // Both report-count limits start disabled, but each limit is preset to 5 for when it is
        // turned on.
        bMaxOpenReportNum = false;
        openReportMaxNum = 5;
        bMaxRecentReportNum = false;
        recentReportMaxNum = 5;
        bReimportSubreport = true;
        // Autosave is off by default, with a 5-minute interval ready if it is enabled.
        bAutosaveReport = false;
        autosaveMinutes = 5;
        // Encoding conversion is disabled, and its encoding name is the empty string.
        convertEncodingEnabled = false;
        saveBakFileAuto = true;
        convertEncoding = "";//$NON-NLS-1$
        bHighPreciseView=true;
        bChartForExcel = false;
        bShowJetObjTip = true;
        bShowUnsupportCSSProp = true;
    }

    /**
     * initialize editor about properties
     */
    public void initEditor() {
        // Editor display flags all default to true.
        statusBarShow = true;

        //editor page ruler
        rulerShow = true;
        //guide line
        guidelineShow = true;
        paragraphMarkShow = true;
        //show marginline
        marginShow = true;
        //show grid
        gridShow = true;
        snapToGridShow = true;
        //pageFraction property,used in the edit page
        pageFraction = 2;
        pageUnit = 0;
        //set resolution,defaultValue
        resolution = "Default";

        //set maraginline color
        maraginLineColor = new JetColor();
        //use Color as default value
        maraginLineColor.set(ColorManager.mapColorToString(Color.gray));

        //set grid color
        gridColor = new JetColor();
        // Grid and margin line colours both start as the string form of Color.gray, each in its
        // own new JetColor instance.
        gridColor.set(ColorManager.mapColorToString(Color.gray));

        // 403 lies inside MINGRIDSIZE (100) and MAXGRIDSIZE (5760).
        gridSize = 403;
    }

    /**
     * initalize panel status as default value about option
     */
    public void initPanelPage() {
        catalogbar.isVisible = false;
        inspectorbar.isVisible = true;
        toolboxbar.isVisible = true;
        datasetbar.isVisible = true;
        // Defaults the inspector index to 7.
        reportInspector = 7;
        forbidChgQuery = true;
        forbidChgColumn = true;
        forbidChgParameter = true;
    }

    /**
     * initialize data field format
     */
    public void initFormat() {
        // One entry is made per name in DBFieldFormatOption.types, keyed by that name.
        String[] typeStr = DBFieldFormatOption.types;
        // A new table replaces the old one on each call, sized to the number of types. A name
        // repeated in types would keep only its last option.
        dbFieldOption = new Hashtable(typeStr.length);
        for (int i = 0; i < typeStr.length; i++) {
            dbFieldOption.put(typeStr[i], new DBFieldFormatOption(typeStr[i]));
        }
    }

    /**
     * Resets the dataset dialog and inheritance flags.
     */
    public void initDataSet() {
        bShowCreateDatasetDialog = true;
        bShowCreateDSDlgForComponent = true;
        bInheritDataSameDataSet = true;
        bUseExistDataSetSameQuery = false;
    }

    /**
     * Resets component insertion, grouping and crosstab gap defaults; insertComponentPosition
     * becomes 2.
     */
    public void initComponent() {
        insertComponentPosition = 2;
        qualifyGroup = true;
        insertFieldName = true;
        insertGroupName = true;
        cusGrpIndent = true;
        groupIndent = 0;
        vGapCrosstab = 0;
        hGapCrosstab = 0;
        bAbbreviation = true;
        bVerticalGroup = false;
        bSummaryVertically = false;
        styleGroup = "Commercial";
        onlyShowCSS = true;
    }
    
    /**
     * Keeps the user's preview-in-browser choice and browser path while resetting every other
     * BrowserInfo field to a new instance's defaults.
     */
    public void initPreview() {
        startupServer = 0;
        // Both values must be read before browserInfo is replaced two lines below.
        boolean previewinbrowser = browserInfo.isPreview;
        String browserpath = browserInfo.browserpath;
        browserInfo = new BrowserInfo();
        browserInfo.isPreview = previewinbrowser;
        browserInfo.browserpath = browserpath;
        bPreviewUsingTempFile = true;
    }

    /**
     * Resets catalog editing, warning, merge and sort defaults.
     */
    public void initCatalog() {
        //forbid user to edit the cat catalog
        forbidEditCatalog = true;
        showFormulaEditWarnMessage = true;
        showWarnMsg = 0;
        // mergeCatalogCheck defaults to 1, and showWarnMsg and sortItem to 0.
        mergeCatalogCheck = 1;
        schemaFileLocation = "";
        useCachedQuery = false;
        bSort=true;
        sortItem=0;
    }

    /**
     * Resets export, mail and local fax settings. The fax gateway, server and credential fields
     * are left as they are.
     */
    public void initExportTo() {
        embedChartAs = "0";
        fileChoose = "1"; //$NON-NLS-1$
        htmlDataTableChoose = false;
        expHtmlSection508 = false;
        expHtmlAboslute = true;
        expHtmlRelative = false;
        sMTPServerPort = "25"; //$NON-NLS-1$
        sMTPServerIP = "";
        mailBox = "";
        // Converts mailconfig.defaultIndex to a decimal string; for example, an index of 0 becomes
        // "0".
        defaultMailFormat = String.valueOf(mailconfig.defaultIndex);
        javaArchiveCompression = false;
        mailServerNeedAuth = false;
        dialing = "1";
        flowControl = "";
        modemClass = "";
        flowCommand = "";
        initString = "";
        portName = "";
        hour = "0";
        minute = "0";
        second = "59";
        retries = "3";
        machingOrServer = true;
        hourServer = "0";
        minuteServer = "0";
        secondServer = "59";
        retriesServer = "3";
        // A new HighPrecisionInfo discards any precision settings held before.
        highPrecisionInfo = new HighPrecisionInfo();
    }

    /**
     * Selects the JDK14 print path and turns on large-page separation and print suppression.
     */
    public void initPrint() {
        printUseJDK = JDK14;
        separateLargePage = true;
        bSuppressPrint=true;
    }

    //images
    public void initImagesCache() {
        // Cache limits are max 5 and a clear interval of 30. Nothing here bounds the count of used
        // images beyond starting it at 0.
        usedImages = 0;
        max = 5;
        automaticallyClear = 30;
        isCKCacheImages = true;
        isCKautomaticallyClear = false;
    }

    /**
     * initialize the PSQL
     */
    public void initPSQL() {
        // autoJoin and psqlOthers are plain int codes, set to 1 and 7.
        autoJoin = 1;
        psqlOthers = 7;
        autoJoinForeign = true;
        autoJoinPrimary = true;
        autoJoinName = true;
        showTableName = true;
        showMappingName = true;
        prohibitCartesian = true;
        autoQuote = false;
        preJoinShowWarning = true;
        // Defaults to 100 for maxRecordSet and 50 for recordsPerPages.
        maxRecordSet = 100;
        recordsPerPages = 50;
        bConvertDBNull = true;
        bConvertOtherNull = false;
    }

    /**
     * The security manager option is off by default.
     */
    public void initSecurity() {
        securityManager = false;
    }

    /**
     * initialize the ShowToolBarToolTip
     */
    public void initShowToolBarToolTip() {
        // Sets the same value as the field initializer, so calling it restores the tooltip option
        // after a change.
        showToolBarToolTip = true;
    }

}
