/*
 * Holds the designer's option constants as interface fields, each implicitly public static final.
 * They are a config version string, int codes for sort order, delete checks, catalog merge checks
 * and flow-layout preview, a demo report path, and the string keys that the comments group into
 * nodes and attributes at several levels. DEMOREPORTPATH appends "Demo" straight onto
 * ReportEnv.homePath with no separator, so that path must already end in one; "/opt/jr/" on Unix
 * gives "/opt/jr/Demo/Reports/TutorialReports/TutorialReports.cat". File.separator is not a
 * compile-time constant, so this path is built when the interface is initialized.
 */
package com.mirevo.designer.options;

import java.io.File;

import jet.ReportEnv;

/**
 * A class that implements this interface can use every name without a prefix. Apart from
 * DEMOREPORTPATH the values are compile-time constants, so Java copies them into the classes that
 * use them, and those classes must be recompiled after a value here changes.
 */
public interface ConfigConstants {
    // 配置文件的版本号
    String CONFIG_VERSION = "10.0001";

    // 设置表格里字段的排序方式（升序，降序，无排序）
    int NO_SORT = -1;
    /**
     * ASC_SORT and DESC_SORT are 0 and 1 while NO_SORT is -1, so any value below zero means no
     * sort order.
     */
    int ASC_SORT = 0;
    int DESC_SORT = 1;

    // 设置删除表格或字段时的后台检查形式（严格检查，宽松检查，不检查）
    int WARNALL = 0;
    /**
     * The delete checks run from 0 to 2 in the order of the comment above: WARNALL is strict,
     * WARNUSED tolerant and NOWARN none.
     */
    int WARNUSED = 1;
    int NOWARN = 2;

    // 融合Jrc的检查模式
    int MERGESTRICTCHECK = 0;
    /**
     * The catalog merge checks follow the same 0 to 2 order, from strict to none.
     */
    int MERGETOLERANTCHECK = 1;
    int MERGENOCHECK = 2;

    // 单页流式布局报表在预览中的显示模式
    int FLOW_STATIC = 0;
    int FLOW_RELATIVE = 1;
    int FLOW_ABSOLUTE = 2;

    // 设置系统安装以后默认的演示报表的路径
    String DEMOREPORTPATH = ReportEnv.homePath + "Demo"
            + File.separator + "Reports" + File.separator + "TutorialReports"
            + File.separator + "TutorialReports.cat";

    /*@Option:根节点
    @Version:Jrc版本
    @Config:二级节点
    @DefaultFont:默认字体
    @InitUI:与UI相关的配置项*/
    String VERSION = "Version";
    /**
     * VERSION, CONFIG, DEFAULTFONT and INITUI are the node names the block comment above
     * describes. The Option root it mentions has its constant, OPTION, in the next group, whose
     * comment lists it again among the third-level nodes.
     */
    String CONFIG = "Config";
    String DEFAULTFONT = "DefaultFont";
    String INITUI = "InitUI";

    // 三级节点
    // １　与InitUI相关的节点
    // @Option:设计器的通用设置项
    // @ToolBars:子工具栏
    // @StdToolBar:标准工具栏

    String OPTION = "Option";
    /**
     * TOOLBARS names the toolbar container, and STDTOOLBAR and EDITTOOLBAR name two toolbars; the
     * comments further down describe STYLE, SHOW, X, Y and NAME as the attributes each toolbar
     * has.
     */
    String TOOLBARS = "ToolBars";
    String STDTOOLBAR = "StdToolBar";
    String EDITTOOLBAR = "EditToolBar";
    String STATUSBAR = "StatusBar";
    String RULER = "Ruler";
    String GUIDELINE = "Guideline";
    String PARAGRAPMARK = "paragraphMark";
    String MARGIN = "Margin";
    String GRID = "Grid";
    String SNAPTOGRID = "SnapToGrid";
    String MAINFRAME = "MainFrame";
    String CATALOGBROWSER = "CatalogBrower";
    String INSPECTOR = "Inspector";
    String RESOURCEVIEWER = "ResourceViewer";
    String LASTCATALOG = "LastCatalog";
    String LASTREPORT = "LastReport";
    String RECENT = "Recent";
    String RECENTCATALOG = "RecentCatalog";
    String RECENTREPORT = "RecentReport";
    String HELPMESSAGE = "HelpMessage";
    String PAGEINFO = "PageInfo";
    String SHOWVERSIONMESSAGE = "ShowVersionMessage";
    String SHOWFORMULAEDITWARNMESSAGE = "ShowFormulaEditWarnMessage";
    String SORTITEM = "SortItem";
    String MERGECATALOGCHECK = "MergeCatalogCheck";
    String USECACHEQUERY = "UseCacheQuery";
    String AUTOJOIN = "AutoJoin";
    String PSQLOTHERS = "PSQLOthers";
    String PSQLPREVIVEWSET = "PSQLPreviewSet";
    String PREJOINSHOWWARNING = "PrejoinShowWarning";
    String REPORTINSPECTOR = "ReportInspector";
    String QUALIFYGROUP = "QualifyGroup";
    String GROUPINDENT = "GroupIndent";
    String CUSGRPINDENT = "CusGrpIndent";
    String FORBIDEDITCATALOG = "ForbidEditCatalog";
    String PRINTUSEJDK = "PrintUseJDK";
    String IMAGEMAX = "imageMax";
    String AUTOMATICALLYCLEAR = "automaticallyClear";
    String SEPARATELARGEPAGE = "SeparateLargePage";
    /**
     * ISCKCACHEIMAGES and ISCKAUTOMATICALLYCLEAR hold the mixed-case strings "isCKCacheImages" and
     * "isCKautomaticallyClear", which differ from IMAGEMAX's and AUTOMATICALLYCLEAR's, so each of
     * the four is a key of its own.
     */
    String ISCKCACHEIMAGES = "isCKCacheImages";
    String ISCKAUTOMATICALLYCLEAR = "isCKautomaticallyClear";
    String SAVEBAKFILEAUTO = "SaveBakFileAuto";
    String SECURITYMANAGER = "SecurityManager";
    String CONNECTIONOPTION = "ConnectionOption";
    String CONNECTION = "Connection";
    String INSERTFIELDNAME = "InsertFieldName";
    String INSERTGROUPNAME = "InsertGroupName";
    String RESOLUTION = "Resolution";
    String DATAFORMAT = "DataFormat";
    /**
     * FORMAT's value is "DBFormat", not the constant's name, and DATAFORMAT is "DataFormat", so
     * the two are separate keys.
     */
    String FORMAT = "DBFormat";
    String EMBEDCHARTAS = "EmbedChartAs";
    String FILECHOOSE = "FileChoose";
    String SMTPSERVERPORT = "SMTPServerPort";
    String SMTPSERVERIP = "SMTPServerIP";
    String MAILBOX = "MailBox";
    String DEFAULTMAILFORMAT = "DefaultMailFormat";
    String JAVAARCHIVECOMPRESSION = "JavaArchiveCompression";
    String MAILSERVERREQUIREAUTH = "MailServerRequireAuth";
    String WINDOWSTYLE = "WindowStyle";
    String CONVERTENCODING = "convertencoding";
    String SCHEMAFILELOCATION = "SchemaFileLocation";
    String SHOWALLINVISIBLE = "ShowAllInvisible";
    String SHOWREALSUBREPORT = "ShowRealSubReport";
    String SECURITYCONTEXTFACTORY = "SecurityContextFactory";
    String DEPLOYWIZARDFACTORY = "DeployWizardFactory";
    String USEABSOLUTEPOSITION = "UseAbsolutePosition";
    String USEHTMLDATATABLE = "UseHtmlDataTable";
    String EXPHTMLSECTION508 = "ExpHtmlSection508";
    String EXPHTMLABOSLUTE = "ExpHtmlAboslute";
    String EXPHTMLRELATIVE = "ExpHtmlRelative";
    String DIALING = "Dialing";
    String FLOWCONTROL = "FlowControl";
    String MODEMCLASS = "ModemClass";
    String FLOWCOMMAND = "FlowCommand";
    String INITSTRING = "InitString";
    String PORTNAME = "PortName";
    /**
     * RETRIES, HOUR, MINUTE and SECOND each have a SERVER twin below (RETRIESSERVER, HOURSERVER,
     * MINUTESERVER, SECONDSERVER), so the same four settings are kept under separate keys for the
     * server group.
     */
    String RETRIES = "Retries";
    String HOUR = "Hour";
    String MINUTE = "Minute";
    String SECOND = "Second";
    String FAXGATEWAY = "Faxgateway";
    String SERVERIP = "Serverip";
    String SETVERPORT = "Serverport";
    String USERNAME = "Username";
    String FAXSERVERPASSWORD = "FaxServerPassword";
    String MACHINGORSERVER = "MachingOrServer";
    String HOURSERVER = "HourServer";
    String MINUTESERVER = "MinuteServer";
    String SECONDSERVER = "SecondServer";
    String RETRIESSERVER = "RetriesServer";
    String USERID = "Userid";
    String SPECIALPARAM = "SpecialParameter";

    // 四级节点
    // １　@Bar:每个工具栏的通用属性
    // ２　@MainFrame:主界面的尺寸
    // ３　@SortItem:子工具栏

    // style表示当前工具栏的使用位置
    String STYLE = "style";
    // show表示当前工具栏是否被显示
    String SHOW = "show";
    // x表示工具栏距数图标制器主窗口起始处的橡素值
    String X = "x";
    // y表示工具栏距数图标制器主窗口起始处的橡素值
    String Y = "y";
    String WIDTH = "width";
    String HEIGHT = "height";
    // status表示状态栏是否显示在主界面的下方
    String STATUS = "status";
    // 栅格线的间距
    String GRIDSIZE = "size";
    // 此接点保存每个工具栏的名称
    String NAME = "name";
    // 最大值表示显示最大的报表目录文件的历史记录的个数
    String MAXNUMBER = "maxnumber";
    // 字段unit表示当前标尺的度量单位，可选值为mm,cm,inch;
    // 字段unit的属性为：
    // 　 fraction表示单位的刻度密度,值为２，４或８
    String PAGEUNIT = "unit";
    String PAGEFRACTION = "fraction";

    // 五级节点
    // 页面设置的属性
    String PAGENAME = "name";
    /**
     * PAGENAME, PAGEWIDTH and PAGEHEIGHT hold the same "name", "width" and "height" strings as
     * NAME, WIDTH and HEIGHT above, so both constants in each pair give one key; the other page
     * keys are unique in this file.
     */
    String PAGEWIDTH = "width";
    String PAGEHEIGHT = "height";
    String PAGETOP = "top";
    String PAGEBOTTOM = "bottom";
    String PAGELEFT = "left";
    String PAGERIGHT = "right";
    String PAGEORIENT = "orientation";

    /**  报表格式属性 */
    String VALUE = "value";
    /**
     * The format attribute values are all lower case except the two alignment keys.
     * BACKGROUNDCOLOR and FOREGROUNDCOLOR store just "background" and "foreground".
     */
    String COLOR = "color";
    String DATATYPE = "datatype";
    String FORMATSTYLE = "formatstyle";
    String BORDERWIDTH = "borderwidth";
    String FONTFACE = "fontface";
    String BORDERCOLOR = "bordercolor";
    String FONTSIZE = "fontsize";
    String TOPLINE = "topline";
    String HorizontalAlignment = "horizontalAlignment";
    String VerticalAlignment = "verticalAlignment";
    String BOTTOMLINE = "bottomline";
    String BACKGROUNDCOLOR = "background";
    String RIGHTLINE = "rightline";
    String FOREGROUNDCOLOR = "foreground";
    String LEFTLINE = "leftline";
    String PATTERNSTYLE = "patternstyle";
    String SHADOWCOLOR = "shadowcolor";
    String PATTERNCOLOR = "patterncolor";
    String DISPLAYNULL = "dispalynull";
    String AUTOFIT = "autofit";
    String WORDWRAP = "wordwrap";
    String ITALIC = "italic";
    String SHADOW = "shadow";
    String UNDERLINE = "underline";
    String STRIKEOUT = "strikeout";
    String BOLD = "bold";
    String TOP_PADDING = "toppadding";
    String BOTTOM_PADDING = "bottompadding";
    String LEFT_PADDING = "leftpadding";
    String RIGHT_PADDING = "rightpadding";

    // 内部预览时的界面存储方式
    String SHOWPROPERTY = "showproperty";
    String DIVIDERLOCATION = "dividerlocation";
    String SHOWINSPECTOR = "showinspector";
    String PREVIEWSETMAXSIZE = "previewsetmaxsize";
    String PREVIEWSETRECORDSPERPAGE = "previewsetrecordsperpage";
    String CATALOGBAR = "catalogbar";
    String INSPECTORBAR = "inspectorbar";
    String TOOLBOXBAR = "toolboxbar";
    String DATASETBAR = "datasetbar";
    String REPORTSHEETBAR = "reportsheetbar";
    String SEARCHRESULTBAR = "searchresultbar";
    String EXPAND = "expand";
    String MEMORYHEIGHT = "memoryheight";
    String ISALWAYSONTOP = "alwaysontop";
    String LEFTDIVIDERLOCATION = "leftdividerlocation";
    String RIGHTDIVIDERLOCATION = "rightdividerlocation";


    // 浏览器预览的浏览器配置信息
    String BROWSERCONFIG = "browserconfig";
    /**
     * ISPREVIEW holds the same string as PREVIEWINBROWSER further down, so both constants name one
     * key.
     */
    String ISPREVIEW = "previewinbrowser";
    String HOST = "host";
    String PORT = "port";
    /**
     * ADMINPORT's value is "adminPort", in camel case, unlike the all-lower-case values around it.
     */
    String ADMINPORT = "adminPort";
    String USER = "user";
    String PASSWORD = "password";
    /**
     * SEVLETPATH holds "sevletpath" and SERVLETPATH below holds "servletpath"; the strings differ,
     * so the two constants are not interchangeable.
     */
    String SEVLETPATH = "sevletpath";
    String BROWSERNAME = "browsername";
    String BROWSERPATH = "browserpath";
    String JRENTSERVERPATH = "jrentserverpath";

    // 显示提示框的设置
    String SHOWWELCOMEPAGE = "showwelcome";
    String CONFIRMCONVERSION = "confirmconversion";
    String SHOWMSGBLANKREPORT = "showmsgblankreport";
    String REIMPORTSUBREPORT = "reimportsubreport";

    // 自动备份技术
    String AUTOSAVEREPORT = "autosavereport";
    String AUTOSAVEMINUTES = "autosaveminutes";

    // 打开报表的最大值
    String MAXOPENREPORTNUM = "MaxOpenReportNum";
    /**
     * These four values differ in case and word order ("MaxOpenReportNum" versus
     * "openReportMaxNum"), so all four are distinct keys.
     */
    String OPRNREPORTMAXNUM = "openReportMaxNum";
    String MAXRECENTREPORTNUM = "MaxRecentReportNum";
    String RECENTREPORTMAXNUM = "recentReportMaxNum";

    String SHOWJETOBJTIP = "showJetObjTip";
    String SHOWUNSUPPORTCSSPROP = "showUnsupportCSSProp";

    // 是否强制小数点后两位
    String DISPLAYDECIMAL = "displaydecimal";

    // 创建查询的向导设置
    String SHOWCREATEDATASETDIALOG = "showcreatedatasetdialog";
    String SHOWCREATEDSDLGFORCOMPONENT = "showcreatedsdlgforcomponent";
    String INHERITDATASAMEDATASET = "inheritdatasamedataset";
    String INHERITDATAFORBLANKCOMPONENT = "inheritdataforblankcomponent";
    String USEEXISTDATASETSAMEQUERY = "useexistdatasetsamequery";

    // 插入新对象的位置
    String INSERTCOMPONENTPOSITION = "insertComponentPosition";

    //交叉表的间距
    String VGAPCROSSTAB = "vGapCrosstab";
    String HGAPCROSSTAB = "hGapCrosstab";

    // 交叉表概要缩写形式
    String ABBREVIATION = "abbreviation";
    String VERTICALGROUP = "verticalGroup";
    String SUMMARYVERTICALLY = "SummaryVertically";

    // StyleResourcePropertyEditor选择是否编辑CSS，还是TLD，或者两者都是
    String ONLYSHOWCSS = "onlyShowCSS";
    String STYLEGROUP = "styleGroup";

    // 对应设置页面中的预览方式
    String PREVIEWNAME = "previewname";
    /**
     * These preview keys are kept apart from the browser keys above: PREVIEWPORT, PREVIEWUSERNAME
     * and PREVIEWPASSWORD hold values other than PORT, USER and PASSWORD, while PREVIEWINBROWSER
     * repeats ISPREVIEW's value.
     */
    String PREVIEWAPPLICATION = "previewapplication";
    String PREVIEWUSERNAME = "previewusername";
    String PREVIEWPASSWORD = "previewpassword";
    String PREVIEWPORT = "previewport";
    String SERVLETPATH = "servletpath";
    String PREVIEWUSINGTEMPFILE = "previewusingtmpfile";
    String PREVIEWINBROWSER = "previewinbrowser";
    String STARTUPSERVER = "startupServer";

    // Smart Applet
    String USEDIMAGES = "usedImages";

    String HIGHPRECISEVIEW = "highPreciseView";

    /**  高精度浏览设置 */
    String HighPrecisionInfo = "highPrecisionInfo";
    /**
     * There are twelve format names here but only eleven is...Sensitive keys below, because PRINT
     * has none, just as HighPrecisionInfo has printPrecision but no print flag.
     */
    String PrecisionPDF = "PDF";
    String PrecisionHTML = "HTML";
    String PrecisionRTF = "RTF";
    String PrecisionEXCEL = "EXCEL";
    String PrecisionFAX = "FAX";
    String PrecisionPS = "PS";
    String PrecisionPRINT = "PRINT";
    String PrecisionAPPLET = "APPLET";
    String PrecisionXML = "XML";
    String PrecisionTEXT = "TEXT";
    String PrecisionRSD = "RSD";
    String PrecisionRST = "RST";

    /**
     * Each value spells the matching boolean field of HighPrecisionInfo letter for letter, PS's
     * isPostscripSensitive included.
     */
    String isPdfSensitive = "isPdfSensitive";
    String isFaxSensitive = "isFaxSensitive";
    String isHtmlSensitive = "isHtmlSensitive";
    String isPostscripSensitive = "isPostscripSensitive";
    String isRtfSensitive = "isRtfSensitive";
    String isAppletSensitive = "isAppletSensitive";
    String isExcelSensitive = "isExcelSensitive";
    String isXmlSensitive = "isXmlSensitive";
    String isRsdSensitive = "isRsdSensitive";
    String isRstSensitive = "isRstSensitive";
    String isTextSensitive = "isTextSensitive";


    /**
     * Matches HighPrecisionInfo.isCustomize; ExportManager reads a format's own flag and precision
     * only while that field is true.
     */
    String isCustomize = "isCustomize";

    // 自动去除重复行的设置
    String SHOWWARNMESSAGE = "showwarnmessage";

    // 当修改参数控件中的值时是否提示
    String SHOWWARNWHENMODIFYDATA = "showWarnWhenModifyData";

    // 是否对没有加在XML查询结果中的数据源排序
    String SORT = "sort";
    String SORTORDER = "sortOrder";

    // 是否对没有定义在模板中的数据源不显示
    String SUPPRESSPRINT = "SuppressPrint";

    // 连接设置中是否转换数据库中的Null或空字符串
    String CONVERTDBNULL = "convertDBNull";
    String CONVERTOTHERNULL = "convertOtherNull";

    // CreateDataSet，CreateChart，CreateReport是否自动完成
    String ISAUTOFINISH = "isautofinish";
    String ISLINKWITHEDITOR = "islinkwitheditor";

    String SHOWTOOLBARTOOLTIP = "showToolBarToolTip";

    /**  此配置项配置了字段名（显示名，数据源字段，数据源字段带有标签，常量，参数） 及对应的格式化字符串和公式，主要用在将Jrc文件转换成excel时Chart中的数据标准部分 */
    String CHARTFOREXCEL = "ChartForExcel";
}
