package com.mirevo.designer;

import com.mirevo.designer.convert.tools.CatImpUtil;
import com.mirevo.designer.convert.tools.CatalogComTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.FileResource;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.convert.tools.UnvResourceTools;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.options.BrowserInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.mementoui.ICatalogUI;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.reporting.manager.ReportingModeManager;
import com.mirevo.designer.template.TemplateChangeListener;
import com.mirevo.designer.template.TemplateTools;
import com.mirevo.designer.ui.catalogresource.CatalogExchangeListener;
import com.mirevo.designer.ui.catalogresource.CatalogReferRefresh;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.common.ModifyAccountDialog;
import com.mirevo.designer.ui.dialogs.document.OpenAsDialog;
import com.mirevo.designer.ui.dialogs.files.ChooseReport;
import com.mirevo.designer.ui.dialogs.files.ChooseReportListener;
import com.mirevo.designer.ui.dialogs.files.OpenReportDialog;
import com.mirevo.designer.ui.dialogs.files.OpenTemplateDialog;
import com.mirevo.designer.ui.dialogs.files.SaveReportAs;
import com.mirevo.designer.ui.dialogs.nls.INLSControl;
import com.mirevo.designer.ui.dialogs.share.NewCatalogDialog;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.ui.dialogs.templates.NewItemDialog;
import com.mirevo.designer.ui.dialogs.wizard.NewLibraryComponentDialog;
import com.mirevo.designer.ui.dialogs.wizard.NewReportDialog;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardFacade;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.naming.INameManager;
import com.mirevo.designer.ui.naming.NameFactory;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.ui.viewers.frame.IJRentServerProcessListener;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.frame.MainFrameEvent;
import com.mirevo.designer.ui.viewers.frame.MainFrameListener;
import com.mirevo.designer.ui.viewers.frame.WelcomFrame;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRViewTools;
import com.mirevo.designer.util.UserInfo;
import com.mirevo.security.api.CubeAuthorizeManager;
import com.mirevo.security.api.SecurityService;
import com.mirevo.security.control.xml.InputPrincipalsXMLWriter;
import com.mirevo.security.util.FileNameToolkit;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.CustomMenuItem;
import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.IExtraName;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.splash.TitlePage;
import guitools.swing.toolkit.splash.TitlePageListener;
import guitools.toolkit.DoingObject;
import guitools.toolkit.Unit;
import guitools.util.FilePathManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jet.Env;
import jet.JResource;
import jet.ReportEnv;
import jet.controls.JetObject;
import jet.convertrpt.CrystalConverter;
import jet.exception.FormulaSyntaxErrorException;
import jet.exception.ParseFormulaFailedException;
import jet.formula.FormulaError;
import jet.ireport.IReport;
import jet.jetc.ReadFailureException;
import jet.jetc.WriteFailureException;
import jet.lc.LCObject;
import jet.report.JReportUtil;
import jet.report.JetRptReportPanel;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;
import jet.universe.exception.FMLFileException;
import jet.universe.exception.UniverseFileException;
import jet.util.FileUtil;
import jet.util.FontSets;
import jet.util.NLSResourceBundle;
import jet.util.NLSResourceBundleManager;
import jet.util.SystemTools;

/**
 * Receives callbacks from the main frame, the report chooser, catalog exchange, template changes,
 * the title page, catalog reference refresh and the server process listener, and serves the report
 * controls. One of the start methods must run before any other call, because reportOption,
 * mfiManager and itemPool are first set there.
 */
class DesignerResourceManager implements MainFrameListener, ChooseReportListener,  CatalogExchangeListener,TemplateChangeListener, TitlePageListener,ReportControl ,CatalogReferRefresh,IJRentServerProcessListener{
    /**
     * Built anew by each setupMainFrameEvent and handed to the main menu; openReportSets also
     * reads its status bar listener, so it is null until the startup wiring has run.
     */
    MainFrameEvent mainFrameEvent;
    /**
     * Server process launched by serverStart. serverStart launches only while this is null, and
     * serverTerminate destroys it and sets it back to null so a later start can launch again.
     */
    private Process serverProcess;
    /**
     * Browser of the open catalog; afterReloadCatalog disposes and clears the old one before
     * fetching a new handler, and changWindowStyle skips it while it is null.
     */
    private CatalogBrowser catalogBrowser;
    /**
     * Options read once in start; later methods read and change this object, and closing the last
     * frame saves it.
     */
    private ReportOption reportOption;
    /**
     * Enables and selects menu and toolbar actions by key, such as "news" and "open".
     * initMainFrame creates a new pool each time, so after reloadMainFrame the states set on the
     * old pool no longer apply.
     */
    private ItemPool itemPool;
    /**
     * Catalog view state taken from the catalog browser in afterReloadCatalog; closing the last
     * frame saves it when it is set.
     */
    private ICatalogUI catalogUI;
    /**
     * Holds the main frame and its designer forms. It is created with argument 1 in start, before
     * initMainFrame, because MainFrame takes it in its constructor.
     */
    MFIManager mfiManager;

    /**
     * Does no setup; one of the start methods builds the window and the shared state.
     */
    protected DesignerResourceManager(){
    }

    /**
     * Opens the help topic with the given id through JDesignerHelp.
     */
    public  static void helpLink(int helpId ){
        JDesignerHelp.helpLink(helpId);
    }

    /**
     * The order matters: options are read before the resolution and look and feel that use them,
     * mfiManager exists before initMainFrame passes it to MainFrame, the frame exists before
     * checkLogin parents its dialog on it, setMainFrame needs the item pool made by initMainFrame,
     * and setupMainFrameEvent needs the frame's view mediator. The title page is told to close
     * only after all of this has run.
     */
    public void start() {
        TitlePage tp = new TitlePage(this);
        reportOption = getOption(); // read the options
        Unit.setResolution(reportOption.getResolutionInt());
        initLookAndFeel();
        mfiManager = MFIManager.createInstance(1);
        initMainFrame();
        checkLogin();
        setMainFrame();
        setupMainFrameEvent();
        tp.setClosing(true);
    }

    /**
     * Same startup sequence as start(), then opens the given file. A name ending in .cat or
     * .cat.xml is opened as a catalog; anything else is handed to openReportSet, which resolves it
     * against the current catalog's directory (that of the report's folder, when it names one).
     */
    public void start(String openElement) {
        TitlePage tp = new TitlePage(this);
        reportOption = getOption(); // read the options
        Unit.setResolution(reportOption.getResolutionInt());
        initLookAndFeel();
        mfiManager = MFIManager.createInstance(1);
        initMainFrame();
        checkLogin();
        setMainFrame();
        setupMainFrameEvent();
        tp.setClosing(true);

        //we should check whether the openElement is CAT File or CLX file
        if (openElement != null) {
            // A catalog name such as "C:/r/main.CAT" goes straight to openCatalog, and its result
            // is not checked here.
            if (isCatalogFile(openElement)) {
                openCatalog(openElement);
            } else {
                // A report named with its folder opens with the catalog of that folder, as File >
                // Open does, and then by its name in that catalog's directory.
                File folder = new File(openElement).getParentFile();
                // Lists the catalog files in the report's folder. A bare name such as "Sales.cls"
                // has no parent, so no listing is made, and listFiles returns null when the folder
                // cannot be read.
                File[] cats = folder == null ? null : folder.listFiles((dir, name) -> isCatalogFile(name));
                // Only the first match is tried. For "reports/Sales.cls" with "reports/main.cat"
                // opening, the name becomes "Sales.cls"; if no catalog opens, the full path is
                // kept and later prefixed with the current report path.
                if (cats != null && cats.length > 0 && openCatalog(cats[0])) {
                    openElement = new File(openElement).getName();
                }
                openReportSet(openElement);
            }
        }
    }

    /**
     * Check the file name to confirm it is a catalog file or not
     *
     * @param openElement the file name to check
     * @return if the file name is end with(.cat or .cat.xml) it should be a catalog file
     */
    private boolean isCatalogFile(String openElement) {
        String catStr = ".cat";
        String catStrXML = ".cat.xml";
        // Lowercasing makes the test case-insensitive, so "Main.CAT.XML" counts. Both suffixes are
        // tested because a name ending in ".cat.xml" does not end in ".cat".
        String lowerCaseOpenElement = openElement.toLowerCase();
        if (lowerCaseOpenElement.endsWith(catStr.toLowerCase()) ||
                lowerCaseOpenElement.endsWith(catStrXML.toLowerCase())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Rebuilds the frame, item pool and menu wiring and shows the new frame; the login check is
     * not repeated. setupMainFrameEvent may call serverStart again, which launches nothing while a
     * server process is held.
     */
    private void reloadMainFrame() {
        initMainFrame();
        setMainFrame();
        mfiManager.getMainFrame().showMainFrame();
        setupMainFrameEvent();
    }

    // the initiation of mainFrame
    private void initMainFrame() {
        // The item pool is created after install and registered as an observable of the frame; its
        // first states come from the status bar option and from whether a perspective is set.
        MainFrame mainFrame = new MainFrame(mfiManager,this);
        mainFrame.setMainFrameListener(this);
        mainFrame.install();
        itemPool = new ItemPool();
        mainFrame.addObservable(itemPool);
        itemPool.setSelected("statusbar", reportOption.isStatusBarShow());
        itemPool.setEnabled("showReportViewer", mfiManager.isSetPerspective());
    }

    /**
     * Connects the view mediator, help system, this object as report control and listener, and the
     * frame's form manager into a new MainFrameEvent and installs it as the main menu's handler.
     * With the startup server option equal to 1 the local server is launched at the end.
     */
    private void setupMainFrameEvent() {
        mainFrameEvent = new MainFrameEvent();
        mainFrameEvent.setViewMediator(mfiManager.getMainFrame().getReportGenerator().getViewMediator());
        mainFrameEvent.setReportControl(this);
        mainFrameEvent.setIHelpSystem(JDesignerHelp.getIHelpSystem());
        mainFrameEvent.setCatalogExchangeListener(this);
        mainFrameEvent.setTemplateChangeListener(this);
        mfiManager.getMainFrame().getMainMenu().setMenuEvent(mainFrameEvent);
        mainFrameEvent.setMainFrame(mfiManager.getMainFrame());
        mainFrameEvent.setMainFrameListener(this);
        mainFrameEvent.setMainFrameManager(mfiManager.getMainFrame().getDesignerFormManager());
        mainFrameEvent.setContainer(mfiManager.getMainFrame());
        mainFrameEvent.setServerProcessListener(this);
        if (reportOption.getStartupServer() == 1) {
            serverStart();
        }
    }

    /**
     * Runs only when the security manager option is on. Each pass shows a new login dialog, and
     * cancelling exits the VM with status 1. The counter is tested before it is incremented, so
     * passes with i at 0, 1 and 2 check credentials, and the fourth dialog exits whatever is
     * entered.
     */
    private void checkLogin() {
        // check the security manager
        if (getOption().getSecurityManager()) {
            int i = 0;
            UserInfo userInfo = new UserInfo();
            String username = "";
            String password = "";
            boolean checkResult = false;
            // lets check the user for three times            
            while (true) {
                // Lets ask for user name and the password
                ModifyAccountDialog loginDlg = new ModifyAccountDialog(mfiManager.getMainFrame(),false);
                username = loginDlg.getUsername();
                password = loginDlg.getPassword();
                if ((!loginDlg.isOK()) || (i++ >= 3)) System.exit(1);
                checkResult = checkUser(userInfo, username, password);
                if (checkResult) {
                    break;
                }
            }
            // After the loop checkResult is always true, since the only other way out is
            // System.exit; the accepted name and password are stored in the options.
            if (checkResult) {
                reportOption.setLoginUser(username);
                reportOption.setLoginPassword(password);
            }
        }
        if (JWLog.isTrace(4)) JWLog.trace(4, "Init " +
                "\n" + "JReport has been initialized");
    }

    /**
     * Title page callback: shows the main frame, checks for the help files, and opens the welcome
     * frame when that option is on.
     */
    public void closeTitlePage() {
        mfiManager.getMainFrame().showMainFrame();
        checkHelpInstalled();
        if (reportOption.isShowWelcomePage())
            new WelcomFrame(mfiManager.getMainFrame(), mainFrameEvent);
    }

    /**
     * Icon shown on the title page.
     */
    public ImageIcon getTitleIamge() {
        return JDesgResource.getIcon("Designer");
    }

    /**
     * Brings the frame in line with the options and the current catalog: the recent-report menu,
     * then either the catalog label and title or the disabled catalog items, then the view toggles
     * and a toolbar refresh. Ending with openCatalog on the last catalog runs beforeOpenCatalog,
     * which closes all forms; a missing last catalog file makes openCatalog return false with no
     * message.
     */
    public void setMainFrame() {
        showRecentReport();
        if (DataInfo.getCurUniverse() == null) {
            modifyCatalogMenu(false);
        } else {
            mfiManager.getMainFrame().getReportGenerator().
                    getViewMediator().getStatusBarListener().
                    setCatalogLabel(DataInfo.getCurCatFile().getName());
            mfiManager.getMainFrame().setMainTitle(DataInfo.getCurCatFile().getName());
        }
        itemPool.setSelected("showRulers", reportOption.isRulerShow());
        itemPool.setSelected("showGuidelines", reportOption.isGuidelineShow());
        itemPool.setSelected("showMargin", reportOption.isMarginShow());
        itemPool.setSelected("showGrids", reportOption.isGridShow());
        itemPool.setSelected("snapToGrids", reportOption.isSnapToGridShow());
        itemPool.setSelected("showAll", reportOption.isVisibleObjectsShow());
        // Environment-dependent items: the conversion item only when its command exists, the
        // component transfer items only when ReportCapability reports the LC mode.
        itemPool.setEnabled("crystal", CrystalConverter.isCMDExists());
        itemPool.setEnabled("downloadLCFromServer", ReportCapability.isOnLc());
        itemPool.setEnabled("publishLCtoServer", ReportCapability.isOnLc());
        itemPool.setSelected("highPreciseView", reportOption.isHighPreciseView());
        mfiManager.getMainFrame().getToolBarPanel().refreshToolbars();
        // open the last catalog
        openCatalog(reportOption.getLastCat());
    }

    /**
     * Ordinary report set, named and typed through the new-report dialog.
     */
    public void newReportSet() {
        newReportSet(false);
    }

    /**
     * Web report set, made with wizard type 5 and the "Flow" template and no dialog.
     */
    public void newWebReport() {
        newReportSet(true);
    }

    /**
     * Creates a library component. It stops with an error when the current catalog's directory
     * path is set but missing on disk. The new and open items are disabled while the dialog is up;
     * on OK they are enabled again if no report set file is open, and otherwise the whole frame is
     * rebuilt.
     */
    public void newComponent() {
        String oldCat=FilePathManager.getFilePath(DataInfo.getCurCatFile());
        if (oldCat !=null && !new File(oldCat).exists()){
            ShowMessageDialog.showConfirmDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("WZD_NOEXIST", oldCat),
                    JDesgResource.getMessage("ERROR"), JOptionPane.DEFAULT_OPTION);
            return;
        }
        itemPool.setEnabled("news", false);
        itemPool.setEnabled("open", false);
        NewLibraryComponentDialog newReportSetFrm;
        INameManager reportSetNameManager = null;
        reportSetNameManager = NameFactory.getInstance().getNameManager(NameFactory.LIBRARYCOMPONENT);
        reportSetNameManager.setWorkSpaceManager(mfiManager);
        reportSetNameManager.setDialogURL(INameManager.NEWLIBRARYCOMPONENTURL);
        IWizardType wizardType = null;
        String instName = null;
        boolean isPass = false;
        newReportSetFrm = new NewLibraryComponentDialog(mfiManager.getMainFrame(), reportSetNameManager);
        if (newReportSetFrm.isOK()) {
            if (mfiManager.getMainFrame().getReportSetFileName() == null) {
                itemPool.setEnabled("news", true);
                itemPool.setEnabled("open", true);
            }else{
                reloadMainFrame();
            }
            isPass = true;
            wizardType = newReportSetFrm.getWizardType();
            // The wizard runs at report-set level with wizard level 1 and the template chosen in
            // the dialog.
            wizardType.setReportSetLevel(true);
            wizardType.setWizardLevel(1);
            instName = newReportSetFrm.getTemplateName();
        }
        if (isPass) {
            // The previous model and file name are kept so a wizard that returns false can restore
            // them. Only the file name is switched before the wizard, to the chosen name plus
            // ".lc"; for example "Comp1" gives "Comp1.lc".
            String oldoldRptFile=DataInfo.getCurModelFileName();
            JetObject oldoldRptset=DataInfo.getCurRootObject();
            String rptName=reportSetNameManager.getReportSetName();
            DataInfo.setCurModelFileName(rptName+".lc");
            if(!runWizard(reportSetNameManager, wizardType, instName)){
                setCurModel(oldoldRptset);
                setCurModelFileName(oldoldRptFile,oldoldRptset);
            }

        }
    }

    /**
     * The flag picks a web report set: the web name manager, wizard type 5 with the "Flow"
     * template and no dialog. Otherwise the new-report dialog supplies the wizard type and
     * template, and cancelling it leaves isPass false so nothing is created.
     */
    public void newReportSet(boolean isReportSetFrm) {
        String oldCat=FilePathManager.getFilePath(DataInfo.getCurCatFile());
                if (oldCat !=null && !new File(oldCat).exists()){
            ShowMessageDialog.showConfirmDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("WZD_NOEXIST", oldCat),
                    JDesgResource.getMessage("ERROR"), JOptionPane.DEFAULT_OPTION);
            return;
        }
        itemPool.setEnabled("news", false);
        itemPool.setEnabled("open", false);

        NewReportDialog newReportSetFrm;
        INameManager reportSetNameManager = null;
        if (isReportSetFrm) {
            reportSetNameManager = NameFactory.getInstance().getWebNameManager(NameFactory.REPORTSET);
        } else {
            reportSetNameManager = NameFactory.getInstance().getNameManager(NameFactory.REPORTSET);
        }

        reportSetNameManager.setWorkSpaceManager(mfiManager);
        reportSetNameManager.setDialogURL(INameManager.NEWREPORTSETURL);

        IWizardType wizardType = null;
        String instName = null;
        boolean isPass = false;

        if (isReportSetFrm) {
            wizardType = WizardTypeFactory.getInstance().getWizardType(5);
            instName = "Flow";
            wizardType.setReportSetLevel(true);
            wizardType.setReportPanelTitle(JDesgResource.getLabel("ReportTitle"));
            isPass = true;
        } else {
            newReportSetFrm = new NewReportDialog(mfiManager.getMainFrame(), reportSetNameManager);
            if (newReportSetFrm.isOK()) {
                if (mfiManager.getMainFrame().getReportSetFileName() == null) {
                    itemPool.setEnabled("news", true);
                    itemPool.setEnabled("open", true);
                }else{
                    reloadMainFrame();
                }
                isPass = true;
                newReportSetFrm.getWizardType().setReportSetLevel(true);
                wizardType = newReportSetFrm.getWizardType();
                instName = newReportSetFrm.getTemplateName();
            }
        }

        if (isPass) {
            String oldoldRptFile=DataInfo.getCurModelFileName();
            JetObject oldoldRptset=DataInfo.getCurRootObject();
            String rptName=reportSetNameManager.getReportSetName();
            // The extension follows the kind: "Sales" becomes "Sales.wls" for a web set and
            // "Sales.cls" otherwise. The file sits in the current catalog's directory, such as
            // "C:/r/Sales.cls" for catalog "C:/r/main.cat".
            String rptsetFileName = rptName + (isReportSetFrm? ".wls" : ".cls");
            JetRptReportSet reportSet = DesignerAPI.createReportSet(rptName, "", rptName);
            reportSet.setFullFileName(DataInfo.getCurCatFile().getParent()+File.separator+rptsetFileName);
            // The set is made current and registered under its file name before the wizard runs,
            // because the wizard builds into the current model; when the wizard returns false the
            // saved previous model and name are put back.
            setCurModel(reportSet);
            setCurModelFileName(rptsetFileName, reportSet);
            if(!runWizard(reportSetNameManager, wizardType, instName)){
                setCurModel(oldoldRptset);
                setCurModelFileName(oldoldRptFile,oldoldRptset);
            }
        }
    }

    /**
     * Like newReportSet, the new set is made current before the wizard builds its blank report into
     * it; with no dialog, the set and its report take the name manager's default name.
     */
    public void newBlankReportSet() {
        String oldCat=FilePathManager.getFilePath(DataInfo.getCurCatFile());
                if (oldCat !=null && !new File(oldCat).exists()){
            ShowMessageDialog.showConfirmDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("WZD_NOEXIST", oldCat),
                    JDesgResource.getMessage("ERROR"), JOptionPane.DEFAULT_OPTION);
            return;
        }
        itemPool.setEnabled("news", false);
        itemPool.setEnabled("open", false);

        INameManager reportSetNameManager = null;
        reportSetNameManager = NameFactory.getInstance().getNameManager(NameFactory.REPORTSET);
        reportSetNameManager.setWorkSpaceManager(mfiManager);        

        // Same frame handling that newReportSet applies after its dialog, done here with no
        // dialog.
        if (mfiManager.getMainFrame().getReportSetFileName() == null) {
            itemPool.setEnabled("news", true);
            itemPool.setEnabled("open", true);
        }else{
            reloadMainFrame();
        }

        String oldoldRptFile=DataInfo.getCurModelFileName();
        JetObject oldoldRptset=DataInfo.getCurRootObject();
        String rptName = reportSetNameManager.getReportSetName();
        String rptsetFileName = rptName + ".cls";
        JetRptReportSet reportSet = DesignerAPI.createReportSet(rptName, "", rptName);
        reportSet.setFullFileName(DataInfo.getCurCatFile().getParent()+File.separator+rptsetFileName);
        setCurModel(reportSet);
        setCurModelFileName(rptsetFileName, reportSet);
        // Wizard type 0 with the "Flow" template, the same pair newBlankReport uses.
        if (!runWizard(reportSetNameManager,
                WizardTypeFactory.getInstance().getWizardType(0),
                "Flow")) {
            setCurModel(oldoldRptset);
            setCurModelFileName(oldoldRptFile,oldoldRptset);
        }
    }

    /**
     * Get a report name that is not used by any report of the given report set.
     *
     * @param rptset     Report set on which report name should be validated
     * @param NewRptName New report name
     * @param postfix    postfix for the new report name, increased while the name duplicates existing ones
     * @return the new report name
     */
    public String getNewReportName(JetRptReportSet rptset, String NewRptName, int postfix) {
        String newRptName=NewRptName+postfix;
        if (rptset != null) {
            boolean isFind = true;
            // Display names are lowercased and sorted so Arrays.binarySearch can test each
            // candidate without regard to case.
            String[] oldReports = rptset.getAllReportsName();
            String[] reportSetNames = new String[oldReports.length];
            for (int i = 0; i < oldReports.length; i++) {
                JetRptReport rpt = rptset.getReport(oldReports[i]);
                reportSetNames[i] = rpt.getDisplayName().toLowerCase();
            }
            Arrays.sort(reportSetNames);
            // Tries postfix, postfix+1 and so on until no match. With reports "Report1" and
            // "report2", name "Report" and postfix 1, "report1" and "report2" are found and
            // "Report3" is returned. With a null set the first candidate is returned unchecked.
            while (isFind) {
                int location = -1;
                newRptName=NewRptName+postfix;
                location = Arrays.binarySearch(reportSetNames, newRptName.toLowerCase());
                if (location < 0) {
                    isFind = false;
                } else {
                    postfix++;
                }
            }
        }
        return newRptName;
    }


    /**
     * When a report set is open and its logic refuses another report, a warning is shown and
     * nothing else happens. Otherwise the new and open items are disabled while the dialog and
     * wizard run, and are enabled again whether or not a report was made.
     */
    public void newReport() {
        
        JetRptReportSet reportSet = DataInfo.getCurReportSet();
        if (reportSet != null) {
            if (!ObjectLogicFactory.getReportSetLogic().canInsertNewReport(reportSet)) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("PORTLET_REPORT"),
                        JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
                return;
            }
        }

        itemPool.setEnabled("news", false);
        itemPool.setEnabled("open", false);

        INameManager reportNameManager = null;
        reportNameManager = NameFactory.getInstance().getNameManager(NameFactory.REPORT);
        NewReportDialog newReportFrm = new NewReportDialog(mfiManager.getMainFrame(),reportNameManager);
        reportNameManager.setDialogURL(INameManager.NEWREPORTSETURL);
        if (newReportFrm.isOK()) {
            runWizard(reportNameManager,newReportFrm.getWizardType(),newReportFrm.getTemplateName());
        }

        itemPool.setEnabled("news", true);
        itemPool.setEnabled("open", true);
    }

    /**
     * Adds a blank report through wizard type 0 with the "Flow" template and the default report
     * name manager, with the new and open items disabled meanwhile.
     */
    public void newBlankReport() {
        itemPool.setEnabled("news", false);
        itemPool.setEnabled("open", false);
        runWizard(NameFactory.getInstance().getNameManager(NameFactory.REPORT),
                WizardTypeFactory.getInstance().getWizardType(0),
                "Flow");
        itemPool.setEnabled("news", true);
        itemPool.setEnabled("open", true);
    }

    /**
     * Shows the wait cursor while the wizard facade builds the report from the view mediator and
     * the page options, then restores the default cursor. Returns the facade's result, which the
     * report-set callers use to decide whether to restore the previous model.
     */
    private boolean runWizard(INameManager nameM, IWizardType wt, String tempName) {
        boolean isFinish = false;
        mfiManager.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        ReportWizardFacade wf = new ReportWizardFacade(mfiManager.getMainFrame().
                getReportGenerator().getViewMediator(),ReportOption.getOption().getPageInfo());
        wf.setDialogContainer(mfiManager.getMainFrame());
        isFinish = wf.create(nameM, wt,tempName);
        mfiManager.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        return isFinish;
    }
    /**
     * Shows the designer form for the current model.
     */
    public void openReportSheet() {
             mfiManager.getMainFrame().showDesignerForm(true,false);
    }
    /**
     * Opens the chooser for every report file type.
     */
    public void openReportSet() {
        openSpecilfiedTypeReportSet(ReportFileManager.ALLTYPE);
    }
    /**
     * Shares the missing-catalog-directory check of the new actions. The new and open items are
     * disabled only when no report set file is open yet, and the dialog receives this object as
     * its chooser listener.
     */
    public void openSpecilfiedTypeReportSet(String fileType){
        String oldCat=FilePathManager.getFilePath(DataInfo.getCurCatFile());
                if (oldCat !=null && !new File(oldCat).exists()){
            ShowMessageDialog.showConfirmDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("WZD_NOEXIST", oldCat),
                    JDesgResource.getMessage("ERROR"), JOptionPane.DEFAULT_OPTION);
            return;
        }
        if (mfiManager.getMainFrame().getReportSetFileName() == null) {
            itemPool.setEnabled("news", false);
            itemPool.setEnabled("open", false);

        }
        new OpenReportDialog(mfiManager.getMainFrame(),this,fileType);
        mfiManager.getMainFrame().requestFocus();
    }

    /**
     * Saves the current report set, with the catalog parts it uses, into another directory.
     * Formulas of every database in the current universe are parsed first; error lines of message
     * type 1 from syntax failures are joined as "name: error", and any such text stops the save
     * with a message. Failures with no type-1 errors do not stop it.
     */
    public void saveReportSetTo() {
        JetUUniverse unv = DataInfo.getCurUniverse();
        for (int i = 0; i < unv.getAllDatabases().size(); i++) {
            JetUDatabase db = (JetUDatabase) unv.getAllDatabases().elementAt(i);
            try {
                db.parseFormulas(false);
            } catch (ParseFormulaFailedException pff) {
                String msg = "";
                Vector list = pff.getFailedFormulas();
                for (int j = 0; j < list.size(); j++) {
                    if (list.get(j) instanceof FormulaSyntaxErrorException) {
                        FormulaSyntaxErrorException fsee = (FormulaSyntaxErrorException) list.get(j);
                        Vector es = fsee.getErrors();
                        if (es != null) {
                            for (int k = 0; k < es.size(); k++) {
                                FormulaError fe = (FormulaError) fsee.getErrors().elementAt(k);
                                if (fe.getMsgType() == 1) {
                                    msg = msg + fe.formulaName() + ": " + fe.error();
                                }
                            }
                        }
                    }
                }
                if (msg.length() > 0) {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                            msg + "\n" + JDesgResource.getMessage("SAVETOREPORTERROR"));
                    return;
                }
            }
        }

        // cpath stays the current catalog path for the overwrite check, while curpath follows the
        // last chosen directory so a repeated prompt starts there.
        String cpath = getCurCatalogPath();
        CustomFileChooser nfc = new CustomFileChooser();

        String curpath = getCurCatalogPath();
        String filePath = null;
        String fName = null;
        // Loops until the chooser is cancelled, returns an empty path or name, or canSaveCatAs
        // answers 1 (save done) or 2 (stop); any other answer, or an IOException, prompts again.
        while (true) {
            nfc.FileChooserWithEvent(mfiManager.getMainFrame(), JDesgResource.getMessage("FILE_TITLE_SAVETO"),
                    JDesgResource.getMessage("MNC_SAVE").charAt(0), 1, new File(DataInfo.getCurModelFileName())
                    , ReportEnv.getTextFile() ? ".cls;.rpt;.cls.xml;.clx" : ".cls;.rpt;.clx",
                    ReportEnv.getTextFile() ? JDesgResource.getMessage("FILE_OPENATION_PRT") : JDesgResource.getMessage("FILE_OPENATION_ONLYPRT"),
                    new File(curpath), false, false, new IExtraName() {
                // Rejects a plain ".xml" name that already exists in the catalog directory, such
                // as "data.xml"; names ending in ".cls.xml" and all other names pass.
                public boolean checkExtraNames(String fName) {
                    if (fName.toLowerCase().endsWith(".xml")
                            && !fName.toLowerCase().endsWith(".cls.xml")) {
                        if (new File(DataInfo.getCurCatFile().getParent() + File.separator + fName).exists()) {
                            return false;
                        }

                    }
                    return true;
                }

                public String getMessage(String fName) {
                    return JDesgResource.getMessage("ExtraFileNames", fName);
                }
            });

            if (nfc.isOk()) {
                filePath = nfc.getPathName();
                fName = nfc.getFileName();
                curpath = nfc.getPathName();
            }

            if (!nfc.isOk())
                break;
            if (filePath == null || filePath.length() == 0 || fName == null || fName.length() == 0) {
                break;
            }
            try {
                short ret = FileResource.canSaveCatAs(mfiManager.getMainFrame(), new File(cpath), filePath, DataInfo.getCurCatFile().getName(), true,
                        JDesgResource.getMessage("RPT_SAVETO_CATEXIST", filePath));
                if (ret == 1) {
                    // A ".clx" target is written first to the current report directory under a
                    // "temp" prefix, for example "tempSales.clx", then copied to the target and
                    // deleted; isReset true leaves the modified flags alone.
                    if ((fName.toLowerCase().endsWith(".clx"))) {
                        saveReportSetCLX(getCurRptPath(), "temp" + fName, true);
                        FileUtil.copyFile(getCurRptPath() + "temp" + fName, filePath + fName);
                        new File(getCurRptPath() + "temp" + fName).delete();
                    } else {
                        final String finalFilePath = filePath;
                        final String finalFName = fName;
                        // Other targets are saved on a progress dialog, with the status bar set to
                        // 0 before and -1 after, and cancel ends the status bar process. The
                        // target catalog takes the current catalog's file name.
                        DoingDialog nd = new DoingDialog(mfiManager.getMainFrame(), true, new DoingObject() {
                            public Component getContent() {
                                return null;
                            }

                            public void doing() throws Exception {
                                mfiManager.getMainFrame().getReportGenerator().
                                        getViewMediator().getStatusBarListener().setStatus(0);
                                saveReportSetTo(finalFilePath, DataInfo.getCurCatFile().getName(), finalFName);
                                mfiManager.getMainFrame().getReportGenerator().
                                        getViewMediator().getStatusBarListener().setStatus(-1);
                            }

                            public void cancel() {
                                mfiManager.getMainFrame().getReportGenerator().
                                        getViewMediator().getStatusBarListener().endProcess();
                            }
                        });
                    }
                    break;
                } else if (ret == 2) {
                    break;
                }
            } catch (IOException ioe) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JResource.getMessage("CAT_87"));
            }
        }
    }


    /**
     * Templates use the home path and other models the current report path. When the model file is
     * not there yet, save-as runs first; the bundle is then written to that path plus the file
     * name read at the start.
     */
    public void saveNLS() {
        String curFile = DataInfo.getCurModelFileName();
        String path;
        if (curFile.toLowerCase().endsWith(".tpl")) {
            path = DesignerResource.homePath;
        } else {
            path = getCurRptPath();
        }
        File file = new File(path + curFile);
        if (!file.exists()) {
            saveReportSetAs();
        }
        String filePath = path + curFile;
        writeNLS(filePath);
    }

    /**
     * A library component root is written as one bundle; any other root is treated as a report
     * set, and each report's bundle is written to the same file with the default locale. IO
     * failures are only logged.
     */
    public void writeNLS(String filePath) {
        try {
            JetObject rootObj = DataInfo.getCurRootObject();
            if (rootObj instanceof LCObject) {
                IReport report = (IReport) rootObj;
                NLSResourceBundle nlsRB = (NLSResourceBundle) ObjectLogicFactory.getNLSLogic().
                        abstractNLSBundle(report, Locale.getDefault());
                NLSResourceBundleManager.saveReportNLSBundle(nlsRB, filePath, Locale.getDefault(), true, true);
            } else {
                JetRptReportSet reportSet = (JetRptReportSet) rootObj;
                String[] rptNames = reportSet.getAllReportsName();
                for (int index = 0; index < rptNames.length; index++) {
                    IReport report = reportSet.getReport(rptNames[index]);
                    NLSResourceBundle nlsRB = (NLSResourceBundle) ObjectLogicFactory.getNLSLogic().
                            abstractNLSBundle(report, Locale.getDefault());
                    NLSResourceBundleManager.saveReportNLSBundle(nlsRB, filePath, Locale.getDefault(), true, true);
                }
            }

        } catch (IOException ioe) {
            if (JWLog.isError(2)) JWLog.error(2, ioe);
        }


    }

    /**
     * Save the current report set with its catalog resources to another path.
     *
     * @param filePath   the target path
     * @param newCatName the catalog file name at the target path
     * @param newRptName the report set file name
     * @return true if the catalog was saved
     */
    boolean saveReportSetTo(String filePath, String newCatName, String newRptName) {
        boolean isSuccess = false;
        // The importer follows the merge-catalog option; mergeCat records whether the target
        // catalog existed before this save, since the new-catalog branch below creates it.
        CatImpUtil curImp = new CatImpUtil(reportOption.getMergeCatalogCheck());
        File newCatFile = new File(filePath, newCatName);
        boolean mergeCat = newCatFile.exists();
        JetRptReportSet curReportSet = DataInfo.getCurReportSet();

        // Collects, from the current catalog's directory, a universe holding what the current
        // report set uses, to be placed in the target catalog.
        UnvResourceTools unvResTool = new UnvResourceTools(mfiManager.getMainFrame(), DataInfo.getCurCatFile().getParent(), newCatFile.getAbsolutePath());
        JetUUniverse curUni = unvResTool.getCommonUniverse(curReportSet, curImp);
        JetUUniverse newUni = null;
        // An existing target catalog is loaded, the common universe is imported into it with the
        // set's data sources, and it is saved. A refused import or any read, write or formula-file
        // error returns false, the errors with a message.
        if (newCatFile.exists()) {
            try {
                newUni = JetUUniverse.LoadUniverse(filePath, newCatName);
                if (!curImp.importUnv(mfiManager.getMainFrame(), newUni, curUni, unvResTool.getDataSources(curReportSet))) {
                    return isSuccess;
                }

                try {
                    newUni.Save();
                    isSuccess = true;
                } catch (WriteFailureException wffe) {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                            wffe.getMessage());
                    return isSuccess;
                } catch (FMLFileException fmle) {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), fmle.getMessage());
                    return isSuccess;
                }
            } catch (ReadFailureException rffe) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                        JResource.getMessage("RPT_SAVETO_ERROR1", new Object[]{newCatName, rffe.getMessage()}));
                return isSuccess;
            } catch (UniverseFileException ufe) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                        JResource.getMessage("RPT_SAVETO_ERROR1", new Object[]{newCatName, ufe.getMessage()}));
                return isSuccess;
            }
        } else {
            // Without a target catalog the common universe itself is saved as the new one and
            // becomes newUni.
            try {
                curUni.Save(filePath, newCatName);
                newUni = curUni;
                isSuccess = true;
            } catch (WriteFailureException wffe) {

                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                        JResource.getMessage("RPT_SAVETO_ERROR2", new Object[]{newCatName, wffe.getMessage()}));
                return isSuccess;
            } catch (FMLFileException fmle) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                        JResource.getMessage("RPT_SAVETO_ERROR3", new Object[]{newCatName, fmle.getMessage()}));
                return isSuccess;
            }
        }
        // A deep copy is saved so the open report set keeps its own names and sources; the copy
        // gets a naming system and the after-new-tree step before any renaming.
        JetRptReportSet reportSet = (JetRptReportSet) curReportSet.deepDupWithName();
        reportSet.createNamingSystem();
        JetRptReportSet.afterNewTree(reportSet);
        //update data source and names
        if (mergeCat && (CatImpUtil.renamedFlds != null || CatImpUtil.renamedQries != null || CatImpUtil.renamedDss != null)) {
            Vector datasets = reportSet.getDataSets().getChildren();
            for (int j = 0; j < datasets.size(); j++) {
                JetRptDataSet dataSet = (JetRptDataSet) datasets.get(j);
                String dsName = dataSet.getDataSourceName();
                if (CatImpUtil.renamedDss != null) {
                    String newDsName = (String) CatImpUtil.renamedDss.get(dsName);
                    if (newDsName != null) {
                        dataSet.setDataSourceName(newDsName);
                        //update dataSet's universe
                        dataSet.setCurrentUniverse(newUni);
                    }
                }
            }
            //update field reference
            String[] names = reportSet.getAllReportsName();
            for (int i = 0; i < names.length; i++) {
                JetRptReport report = reportSet.getReport(names[i]);
                JReportUtil.replaceMappingName(report, CatImpUtil.renamedFlds, CatImpUtil.renamedQries);
            }
        }
        // The copy is saved under the new file name with its resources, taken from the current
        // report path to the target; authorization is then written for the target catalog, and
        // CatImpUtil.initial runs after the rename maps have been used.
        HashMap modifiedObjsToSave = new HashMap();
        modifiedObjsToSave.put(newRptName, reportSet);
        FileResource.saveAsReportWithResources(modifiedObjsToSave, getCurRptPath(),
                filePath, this, getNlSObjects());
        saveAuthorization(filePath + newCatName);
        CatImpUtil.initial();
        return isSuccess;

    }
    /**
     * Saves the active form's report set as a template. After the name dialog, the file name is
     * the panel's display name with ".tpl" added when missing, so "Sales" gives "Sales.tpl". A new
     * name is registered through NewItemDialog first; cancelling it saves nothing, and a failed
     * file save undoes that registration, while an existing item is simply overwritten.
     */
    public void saveTemplate() {
        DesignerForm designerForm = mfiManager.getMainFrame().getDesignerFormManager().getActivateForm();
        if (saveTemplate(designerForm)) {
            designerForm.setTemplate(true);
            String filename = ((JetRptReportPanel) DataInfo.getCurReport()).getDisplayName();
            if (!filename.endsWith(".tpl"))
                filename = filename + ".tpl";

            // judge whether the template item already exists
            if (!TemplateTools.isItemForFileExist(filename)) {
                NewItemDialog login = new NewItemDialog(mfiManager.getMainFrame(), filename);
                if (!login.isSuccess())
                    return;

                boolean fileSaved = FileResource.saveReportSet(DataInfo.getCurReportSet(),
                        DesignerResource.templatePath, filename, this, getNlSObjects());
                if (fileSaved) {
                    reportSetSaved(filename);
                } else {
                    // undo the template info save.
                    login.undoTempInfo();
                }
            } else {
                boolean fileSaved = FileResource.saveReportSet(DataInfo.getCurReportSet(),
                        DesignerResource.templatePath, filename, this, getNlSObjects());
                if (fileSaved) {
                    reportSetSaved(filename);
                }
            }
        }
    }

    /**
     * The confirm answer defaults to OK_OPTION, so with no existing file the save
     * proceeds without asking. The display name drops the last four characters, for example
     * "Sales.tpl" becomes "Sales".
     */
    private boolean saveTemplate(JInternalFrame designerForm) {
        boolean isSuccess = false;
        JetRptReportPanel curPanel = DataInfo.getCurReport();
        OpenTemplateDialog saveTemplateDialog = new OpenTemplateDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("TPL_TITLE_SAVE"),
                JDesgResource.getMessage("BUTTON_SAVE"), JDesgResource.getMessage("MNC_SAVE").charAt(0), curPanel.getInstName(), true);
        // A null or blank name from the dialog leaves isSuccess false.
        String newTemp = saveTemplateDialog.getRptName();
        if (newTemp != null) {
            if (!newTemp.trim().equals("")) {
                File exstRpt = new File(newTemp);
                String tempName = exstRpt.getName();
                int ans = JOptionPane.OK_OPTION;
                if (exstRpt.exists()) {
                    ans = ShowMessageDialog.showConfirmDialog(designerForm, JDesgResource.getMessage("FILE_OPERATION_6", tempName),
                            JDesgResource.getMessage("WARNING"), JOptionPane.OK_CANCEL_OPTION);
                }
                if (ans == JOptionPane.OK_OPTION) {
                    curPanel.setDisplayName(tempName.substring(0, tempName.length() - 4));

                    ((DesignerForm) designerForm).setTemplate(true);
                    isSuccess = true;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Clears the modified flags, retitles the frame and form, and moves the form's key from the
     * old model file name to rptFile; this must come before setCurModelFileName, which overwrites
     * the old name. The name is also added to the recent list and the menu rebuilt.
     */
    public void reportSetSaved(String rptFile) {
        mfiManager.clearModified();
        if (mfiManager.isSetPerspective()) {
            mfiManager.getMainFrame().setTitle(rptFile);
        }
        mfiManager.renameActivateTitle(rptFile);
        mfiManager.renameReportUIKey(DataInfo.getCurModelFileName(), rptFile);
        reportOption.setRecentRpt(rptFile);
        showRecentReport();
        setCurModelFileName(rptFile, DataInfo.getCurRootObject());
    }

    /**
     * Backs up only an existing, non-empty file, and only with the automatic backup option. The
     * copy goes to the current catalog's directory with ".bak" appended, whatever directory the
     * file is in: "Sales.cls" becomes "Sales.cls.bak" there. Copy failures are logged.
     */
    private void backupReportFile(File catFile){
        if(catFile.exists() && reportOption.getSaveBakFileAuto() ){
            if(catFile.length()>0){//if it is just a file path without content, skip it
                String catFilePath=DataInfo.getCurCatFile().getParent();
                try {
                    FileUtil.copyFile(catFile.getParent()+File.separator+catFile.getName(), catFilePath+File.separator+catFile.getName()+".bak");
                } catch (IOException ioe) {
                    if(JWLog.isError(2))JWLog.error(2, ioe);
                }
            }
        }
    }

    /**
     * Templates are saved under the template path, other models under the current report path. An
     * existing file is backed up and saved in place, ".clx" through saveReportSetCLX, and the
     * reference resource records the save when configured; a file not yet on disk goes through
     * save-as. Modified flags are cleared only on success.
     */
    public boolean saveReportSet() {
        boolean isSaved = false;
        String curFile = DataInfo.getCurModelFileName();
        String path;
        if (curFile.toLowerCase().endsWith(".tpl")) {
            path = DesignerResource.templatePath;
        } else {
            path = getCurRptPath();
        }
        File file = new File(path + curFile);

        if (file.exists()) {
            backupReportFile(file);
            if (curFile.toLowerCase().endsWith(".clx")) {
                isSaved = saveReportSetCLX(path, curFile, false);
            } else {
                isSaved = FileResource.saveReportSet(DataInfo.getCurRootObject(),path, curFile, this, getNlSObjects());

            }
            try {
                ReferenceResource refRrc = getReferenceResource();
                if (refRrc != null) {
                    refRrc.saveReport(DataInfo.getCurReportSet(), curFile);
                }
            } catch (RefResourceException rre) {
                if (JWLog.isError(2)) JWLog.error(2, rre);
            }
        } else {
            isSaved = saveReportSetAs();
        }
        if (isSaved) {
            mfiManager.clearModified();
        }
        return isSaved;

    }

    /**
     * Get referenceResource of reference manger or null if the manager has not yet been cofigured completly
     *
     * @return reference resource
     */
    private ReferenceResource getReferenceResource() {
        ReferenceResource ref = null;
        ReferenceManager referenceManager = ReferenceManager.getManager();
        if (referenceManager.referenceSuccess()) {
            ref = referenceManager.getEnvReference();
        }
        return ref;
    }

    /**
     * Finds the open model whose full file name matches selectFile, ignoring case. If none
     * matches, reportSet stays null and nothing is saved.
     */
    public boolean saveReportSet(String curFile, String selectFile) {
        JetRptReportSet reportSet = null;
        Vector openAllReports = DataInfo.getAllOpenedModels();
        for (int i = 0; i < openAllReports.size(); i++) {
            JetRptReportSet candidate = (JetRptReportSet) openAllReports.elementAt(i);
            if (candidate.getFullFileName().equalsIgnoreCase(selectFile)) {
                reportSet = candidate;
                break;
            }
        }

        boolean isSaved = false;

        if (reportSet != null) {
            // The set is saved into its own path, not the catalog's, under curFile, and the backup
            // is taken of selectFile.
            String path = reportSet.getPath();
            backupReportFile(new File(selectFile));
            isSaved = FileResource.saveAsReportSet(reportSet, path, curFile, this, getNlSObjects());
            try {
                ReferenceResource refRrc = getReferenceResource();
                if (refRrc != null) {
                    refRrc.saveReport(reportSet, curFile);
                }
            } catch (RefResourceException rre) {
                if (JWLog.isError(2)) JWLog.error(2, rre);
            }
        }
        if (isSaved) {
            mfiManager.clearModified();
        }
        return isSaved;
    }

    /**
     * Picks the dialog by model kind: template, library component, web report, or ordinary report.
     * A .clx target is saved on a progress dialog, and the result of that save is returned.
     */
    public boolean saveReportSetAs() {
        boolean isSaved = false;
        String curFile = DataInfo.getCurModelFileName();
        // Templates default to the template path, everything else to the current report path.
        final String defaultPath = curFile.toLowerCase().endsWith(".tpl") ? DesignerResource.templatePath
                : getCurRptPath();

        SaveReportAs reportSaveAs = null;
        if (curFile.toLowerCase().endsWith(".tpl")) {
            String[] extList = {".tpl"};
            String[] desList = {JDesgResource.getMessage("FILE_OPERATION_TPL")};
            reportSaveAs = new SaveReportAs(mfiManager.getMainFrame(), JDesgResource.getMessage("TPL_TITLE_SAVE"), curFile, defaultPath,
                    extList, desList, ReportCapability.isWebReport() ? JDesgResource.getIcon("wlspanel") : JDesgResource.getIcon("rptpanel"),JDesgResource.readComponent("SaveWebReportAs"),"");
        } else {
            String title = JDesgResource.getMessage("WEBRPT_TITLE_SAVE");
            URL url = JDesgResource.readComponent("SaveWebReportAs");
            ImageIcon icon = JDesgResource.getIcon("rptpanel");
            String componentName = "SaveWebReportAs";
            // Library component mode replaces title, icon, form and component name; web reports
            // change only the icon. The extension lists come from the reporting mode manager.
            if (ReportCapability.isLcEnv()) {
                url = JDesgResource.readComponent("SaveLibraryComponentAs");
                title = JDesgResource.getMessage("LC_TITLE_SAVE");
                icon = JDesgResource.getIcon("component");
                componentName = "SaveLibraryComponentAsDialog";
            } else if (ReportCapability.isWebReport()) {
                icon = JDesgResource.getIcon("wlspanel");
                componentName = "SaveWebReportAs";
            }
            reportSaveAs = new SaveReportAs(mfiManager.getMainFrame(), title, curFile, defaultPath,
                    ReportingModeManager.getInstance().getReportFileExtlistForSave(),
                    ReportingModeManager.getInstance().getReportFileExtDeslistForSave(),
                    icon,url,componentName);
        }
        final String rptName = reportSaveAs.getRptName();
        if (rptName != null) {
            if (rptName.toLowerCase().endsWith(".clx")) {
                // A one-element array lets the anonymous progress task hand its result back; it is
                // read right after the dialog constructor returns and stays false if the task has
                // not set it.
                final boolean[] clxSaved = new boolean[1];
                DoingDialog nd = new DoingDialog(mfiManager.getMainFrame(), true, new DoingObject() {
                    public Component getContent() {
                        return null;
                    }

                    public void doing() throws Exception {
                        mfiManager.getMainFrame().getReportGenerator().
                                getViewMediator().getStatusBarListener().setStatus(0);
                        clxSaved[0] = saveReportSetAs(defaultPath, rptName);
                        mfiManager.getMainFrame().getReportGenerator().
                                getViewMediator().getStatusBarListener().setStatus(-1);
                    }

                    public void cancel() {
                    }
                });
                isSaved = clxSaved[0];
            } else {
                isSaved = saveReportSetAs(defaultPath, rptName);
            }
        }
        // After a save the current report set's full name moves to the catalog directory under the
        // new name, the language menu and values are reset, and the active form is refreshed.
        if (isSaved) {
            if (DataInfo.getCurReportSet() != null) {
                DataInfo.getCurReportSet().setFullFileName(DataInfo.getCurCatFile().getParent()+File.separator+rptName);
            }
            INLSControl nlsControl = mfiManager.getMainFrame().getReportGenerator().getViewMediator().getNLSControl();
            nlsControl.initLanguageMenu(null);
            nlsControl.initLanguageValue(null);
            //refresh the view
            nlsControl.setViewRefreshCtrl(mfiManager.getMainFrame().getDesignerFormManager().getActivateForm());
        }
        return isSaved;
    }

    public boolean saveReportSetAs(String path, String rptName) {
        boolean isSaved = false;
        String oldRptsetName="";
        JetObject modelObj = DataInfo.getCurRootObject();
        // The set's own name is read before saving, because it builds the old reference file name
        // below.
        if(modelObj instanceof JetRptReportSet){
            oldRptsetName=((JetRptReportSet)modelObj).getInstNameDirectly();
        }
        isSaved = FileResource.saveAsReportSet(modelObj, path, rptName, this, getNlSObjects());
        if (isSaved) {
            // Read before reportSetSaved, which replaces the current model file name; the NLS file
            // is then moved to the new name and the old name dropped from the open-model registry.
            String oldFileName = DataInfo.getCurModelFileName();
            FileResource.saveNLSFile(oldFileName, path, path, rptName);
            DataInfo.removeClosedModelFileName(oldFileName);
            reportSetSaved(rptName);
            try {
                // For a set named "Sales" the old reference name is "Sales.cls". When the old file
                // name differs from it, for example "Sales.clx", and the new name is not
                // "ReportSet.cls", the old reference entry is deleted with type 11.
                String oldRefFileName=oldRptsetName+".cls";
                ReferenceResource refRrc = getReferenceResource();
                if (refRrc != null) {
                    refRrc.saveAsReport(DataInfo.getCurReportSet(), rptName, oldFileName);
                }
                if(!oldFileName.equalsIgnoreCase(oldRefFileName) && !rptName.equalsIgnoreCase("ReportSet.cls") && refRrc != null){//if it is equal, do nothing
                   refRrc.delReferenceResource(null,oldRefFileName,11);
                }
            } catch (RefResourceException rre) {
                if (JWLog.isError(2)) JWLog.error(2, rre);
            }
        }
        return isSaved;
    }

    /**
     * isReset true, as for the temporary copy in saveReportSetTo, saves without clearing the
     * modified flags.
     */
    public boolean saveReportSetCLX(String path, String rptName, boolean isReset) {
        boolean isSaved = FileResource.saveAsReportSet(DataInfo.getCurReportSet(), path, rptName, this, getNlSObjects());
        if (isSaved && !isReset) {
            mfiManager.clearModified();
        }
        return isSaved;
    }

    /**
     * Saves only when the file already exists, and otherwise does nothing; templates resolve
     * against the home path here.
     */
    public void saveReportSet(String filePathName, JetObject reportSet) {
        String path;
        if (filePathName.toLowerCase().endsWith(".tpl")) {
            path = DesignerResource.homePath;
        } else {
            path = getCurRptPath();
        }
        File file = new File(path + filePathName);
        if (file.exists()) {
            FileResource.saveReportSet(reportSet, path, filePathName, this, getNlSObjects());
            mfiManager.clearModified();
        }

    }

    /**
     * Records the catalog path for the next start only when the catalog file still exists.
     */
    public void saveLastCatOption() {
        if (DataInfo.getCurCatFile() != null && DataInfo.getCurCatFile().exists()) {
            reportOption.setlastCat(DataInfo.getCurCatFile().getAbsolutePath());
        }
    }

    /**
     * Wraps the name in a File and delegates.
     */
    public boolean openCatalog(String fileName) {
        return openCatalog(new File(fileName));
    }

    /**
     * @param catFile the catalog file
     * @return true if success false otherwise
     */
    public boolean openCatalog(File catFile) {
        // beforeOpenCatalog runs first and may save or discard the old catalog and close all
        // forms. When it returns false, or the file is null or missing, false is returned with no
        // message; names without a catalog suffix get a warning.
        if (beforeOpenCatalog()) {
            if (catFile != null && catFile.exists()) {
                boolean result = true;
                String fileName = catFile.getName();

                if (fileName.toLowerCase().endsWith(".cat") || fileName.toLowerCase().endsWith(".cat.xml")) {

                    if (FileResource.isClxFile(fileName)) {
                        File cPath = catFile.getParentFile();
                        String[] fList = cPath.list();
                        boolean hasCat = false;
                        for (int i = 0; i < fList.length; i++) {
                            if (fList[i].toLowerCase().endsWith(".cat")
                                    || fList[i].toLowerCase().endsWith(".cat.xml")) {
                                hasCat = true;
                            }
                        }

                        if (hasCat) {
                            ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("CAT_NEED_CAT_FILE", catFile.getName()),
                                    JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
                            return false;
                        }
                        String catPath = FilePathManager.getFilePath(catFile);
                        int index = fileName.lastIndexOf(".");
                        String newCatFileName = "temp.cat";
                        if (index > 0) {
                            newCatFileName = fileName.substring(0, index) + ".cat";
                        }
                        String rptSetName = fileName;
                        String curPath = getCurRptPath();
                        mfiManager.getMainFrame().getReportGenerator().getViewMediator().getStatusBarListener().setStatus(16);
                        if (FileResource.openReportSet(catPath, rptSetName, this, true)) {
                            openDirectClxFile(curPath, catPath, newCatFileName, rptSetName, true);
                        }
                        mfiManager.getMainFrame().getReportGenerator().getViewMediator().getStatusBarListener().setStatus(-1);
                    } else {
                        // An ordinary catalog is opened through FileResource with its directory
                        // and name.
                        result = FileResource.openCatalog(FilePathManager.getFilePath(catFile), catFile.getName(), this);
                    }
                    // Success needs a current universe: its environment reference is created, each
                    // database's formulas are parsed with failures only logged, and the browser
                    // refresh is queued. The modified flag is cleared last so the just-opened
                    // catalog starts unmodified.
                    if (result) {
                        if (DataInfo.getCurUniverse() != null) {
                            ReferenceManager.getManager().createEnvReference(DataInfo.getCurUniverse());

                            for (int i = 0; i < DataInfo.getCurUniverse().getAllDatabases().size(); i++) {
                                JetUDatabase db = (JetUDatabase) DataInfo.getCurUniverse().getAllDatabases().elementAt(i);
                                try {
                                    db.parseFormulas(false);
                                } catch (ParseFormulaFailedException pff) {
                                    if (JWLog.isError(2)) JWLog.error(2, pff);
                                }
                            }
                            afterOpenCatalog();
                            DataInfo.getCurUniverse().setModified(false);
                            return true;
                        }
                    }
                    return false;
                } else {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("CAT_INVALID_CAT_FILE", catFile.getName()),
                            JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }

        }

        return false;
    }

    /**
     * Returns false when the user cancels. YES_OPTION closes all forms and then saves the catalog,
     * NO_OPTION closes all forms and discards changes, and CANCEL_OPTION or a negative value such
     * as closing the dialog cancels. Even with no pending changes it still closes all open forms.
     */
    public boolean beforeOpenCatalog() {
        boolean flag = true;
        if (DataInfo.getCurUniverse() != null) {
            if (DataInfo.getCurUniverse().IsModified()) {
                int result = ShowMessageDialog.showConfirmDialog(mfiManager.getMainFrame(),JDesgResource.getMessage("SWING_CAT_FILE_MSG_1",DataInfo.getCurCatFile().getAbsolutePath()),
                        JDesgResource.getMessage("WARNING"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
                if (result == JOptionPane.YES_OPTION) {
                    flag = mfiManager.closeAll();
                    saveCatalog();
                    // A failed save leaves the catalog modified, and the caller stops.
                    flag = flag && !DataInfo.getCurUniverse().IsModified();
                } else if (result == JOptionPane.NO_OPTION) {
                    flag = mfiManager.closeAll();
                    //we need to modify the isModified for the tool bar state.  
                    DataInfo.getCurUniverse().setModified( false);
            }
             else if (result < 0 || result == JOptionPane.CANCEL_OPTION) {
                    flag = false;
                }
            } else {
                flag = mfiManager.closeAll();
            }
        } else {
            flag = mfiManager.closeAll();
        }
        return flag;
    }

    /**
     * This and the next four actions each open a fixed help topic id through JDesignerHelp.
     */
    public void help() {
        JDesignerHelp.helpLink(257);
    }

    public void guide() {
        JDesignerHelp.helpLink(132);
    }

    public void tutorial() {
        JDesignerHelp.helpLink(10165);
    }

    public void reference() {
        JDesignerHelp.helpLink(258);
    }

    public void sanfrancisco() {
        JDesignerHelp.helpLink(259);
    }

    /**
     * Last browser launch; each manualweb call destroys the previous one first.
     */
    private Process manualProcess = null;

    /**
     * Opens the web address from the label resources through the system start command, wrapped in
     * "cmd /k" on Windows NT; any failure shows a message naming the address.
     */
    public void manualweb() {
        String url = JDesgResource.getLabel("webURL");
        try {
            if (manualProcess != null) {
                manualProcess.destroy();
            }
            if (SystemTools.isWinNT)
                manualProcess = Runtime.getRuntime().exec("cmd /k start " + url);
            else
                manualProcess = Runtime.getRuntime().exec("start " + url);
        } catch (Exception exception) {
            ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("DLG_8", url));
        }
    }

    public final static int DIALOG_CLOSE = 0;

    public final static int DIALOG_NOTCLOSE = 1;

    /**
     * Replaces the catalog browser: the old one is disposed and cleared, a new handler is bound to
     * the view mediator, its UI state is kept for closing, and its component is installed as the
     * frame's catalog view.
     */
    public void afterReloadCatalog() {
        if (catalogBrowser != null) {
            catalogBrowser.dispose();
            catalogBrowser.clear();
        }
        // make a catalog browser when the catalog opened
        catalogBrowser = CatalogBrowser.getHandler(this);
        catalogBrowser.setViewMeditor(mfiManager.getMainFrame().getReportGenerator().getViewMediator());
        catalogUI = catalogBrowser.getCatalogUI();
        mfiManager.getMainFrame().setCatalogView(catalogBrowser.getParentComp(), catalogBrowser.getIToolTip(), 1);
    }

    /**
     * Queued on the event thread, so callers return before the browser, data set view, catalog
     * label and title are refreshed. The new report set, blank set, web report and component items
     * are enabled when a catalog file is set.
     */
    public void afterOpenCatalog() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                afterReloadCatalog();
                mfiManager.getMainFrame().getDataSetPanel().refreshDataSetView();
                mfiManager.getMainFrame().getReportGenerator().
                        getViewMediator().getStatusBarListener().
                        setCatalogLabel(DataInfo.getCurCatFile().getName());
                mfiManager.getMainFrame().setMainTitle(DataInfo.getCurCatFile().getName());
                modifyCatalogMenu(true);
                itemPool.setEnabled("newReportSet",DataInfo.getCurCatFile()!=null);
                itemPool.setEnabled("newBlankReportSet",DataInfo.getCurCatFile()!=null);
                itemPool.setEnabled("newWebReport",DataInfo.getCurCatFile()!=null);
                itemPool.setEnabled("newComponent",DataInfo.getCurCatFile()!=null);

            }
        });
    }

    /**
     * Enables or disables the eight catalog-dependent items together.
     */
    public void modifyCatalogMenu(boolean hasCat) {
        //menu showCatalog
        itemPool.setEnabled("showCatalog", hasCat);
        itemPool.setEnabled("saveCatalog", hasCat);
        itemPool.setEnabled("saveAsCatalog", hasCat);
        itemPool.setEnabled("deployCatalog", hasCat);
        itemPool.setEnabled("openTemplate", hasCat);

        itemPool.setEnabled("newDataSource", hasCat);
        itemPool.setEnabled("newQuery", hasCat);
        itemPool.setEnabled("newBusinessLogic", hasCat);
    }

    /**
     * Empties the stored recent list; showRecentReport then disables the menu.
     */
    public void removeRecentReport() {
        reportOption.setRecentRptList(new Vector());
        showRecentReport();
    }

    /**
     * True when the catalog opened; the tree is shown only when a universe is current, and a null
     * file gives false.
     */
    public boolean openAndShowCatalog(File catFile) {
        if (catFile != null) {
            if (openCatalog(catFile)) {
                // open & show the catalog tree as well
                if (DataInfo.getCurUniverse() != null) {
                    showCatalog(true);
                }
                return true;
            }

        }

        return false;
    }

    public void newCatalog(File catFile, String catXml) {
        newCatalog(catFile, catXml, true);
    }

    /**
     * Creates the catalog after the usual save-or-discard prompt. On success the environment
     * reference and browser refresh follow as for an opened catalog, the tree is shown per
     * isDisplay, and the recent list is cleared.
     */
    public void newCatalog(File catFile, String catXml, boolean isDisplay) {
        if (beforeOpenCatalog()) {
            if (catFile != null) {
                StringBuffer errorMsgBuff = new StringBuffer();
                String catFileName = catFile.getName();
                if (FileResource.NewCatalog(FilePathManager.getFilePath(catFile), catFileName, catXml, errorMsgBuff, this)) {
                    ReferenceManager.getManager().createEnvReference(DataInfo.getCurUniverse());
                    afterOpenCatalog();
                    showCatalog(isDisplay);
                    removeRecentReport();
                }
            }
        }
    }

    /**
     * Backs up the catalog file, then saves it. When FileResource asks to continue, the flag is
     * reset and save-as runs instead. Otherwise the modified flag is cleared, the reference
     * resource and authorization are saved and the style groups refreshed; beforeOpenCatalog
     * relies on a failed save leaving the flag set. A failure shows the collected error text.
     */
    public void saveCatalog() {
        StringBuffer errorMsgBuff = new StringBuffer();
        if (DataInfo.getCurCatFile()!=null){
            backupReportFile(DataInfo.getCurCatFile());
        }
        if (FileResource.saveCatalog(DataInfo.getCurCatFile(), errorMsgBuff, this)) {
            if (FileResource.getIsContinue()) {
                FileResource.setIsContinue(false);
                saveAsCatalog(true);
                return;
            }
            DataInfo.getCurUniverse().setModified(false);
            try {
                ReferenceResource refRrc = getReferenceResource();
                if (refRrc != null) {
                    refRrc.saveCatalog();
                }
            } catch (RefResourceException rre) {
                if (JWLog.isError(2)) JWLog.error(2, rre);
            }
            saveAuthorization(DataInfo.getCurCatFile().getPath());
            //refresh styleGroup data when catfile  successfully saved
            mfiManager.getMainFrame().getReportGenerator().getViewMediator().refreshStyleGroupBox();

        } else
            ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), errorMsgBuff.toString());
    }

    /**
     * Loader types 4 and 1 write the principals to an XML file whose name is built from path, and
     * any loader type other than -1 also saves the cube authorization to path. Errors are printed,
     * and a connection failure adds a warning dialog.
     */
    private void saveAuthorization(String path){
        try {
            SecurityService.getInstance().getCubeAuthorizeManager(DataInfo.getCurCatFile().getPath());
            int loaderType = SecurityService.getInstance().getPrincipalManager().getLoaderType();

            String authFileName = null;
            if (loaderType == 4){
                Vector[] principals = SecurityService.getInstance().getPrincipalManager().getPrincipals();
                authFileName = FileNameToolkit.buildAuthFileName(path, "principals");
                InputPrincipalsXMLWriter xmlWriter = new InputPrincipalsXMLWriter(principals, 4);
                xmlWriter.writeXMLToFile(authFileName);
            }
            else if (loaderType == 1) {
                Vector[] principals = SecurityService.getInstance().getPrincipalManager().getPrincipals();
                authFileName = FileNameToolkit.buildAuthFileName(path, "principals");
                InputPrincipalsXMLWriter xmlWriter = new InputPrincipalsXMLWriter(principals, 1);
                xmlWriter.writeXMLToFile(authFileName);                    
            }
            if (loaderType != -1){
                ((CubeAuthorizeManager)SecurityService.getInstance().getCubeAuthorizeManager(DataInfo.getCurCatFile().getPath()))
                        .saveToAuth("mirevo-designer-operator", path);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            if (e instanceof ConnectException){
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("OPTION_PREVIEW_MESSAGE2"), JDesgResource.getMessage("WARNING"),JOptionPane.WARNING_MESSAGE);
            }
        }
    }


    public void saveAsCatalog() {
        saveAsCatalog(false);
    }

    /**
     * Prompts until a name passes. A failed name check with a message shows it and stops, one
     * without a message prompts again. When isCatNameExt rejects the name ".cat" is appended, so
     * "Main" becomes "Main.cat"; canSaveCatAs answers 1 to go on, 2 to stop, anything else to ask
     * again, and an IOException stops with a message. The save then runs on a progress dialog with
     * status 13.
     */
    private void saveAsCatalog(boolean isSaveFlag) {
        boolean fileSaved = false;
        String path = null;
        String fileName = null;
        while (!fileSaved) {
            CustomFileChooser nfc = new CustomFileChooser();
            nfc.FileChooserWithEvent(mfiManager.getMainFrame(), JDesgResource.getMessage("CATALOG_FILE_SAVEAS")
                    , JDesgResource.getMessage("MNC_SAVE").charAt(0), 1
                    , new File("*.cat" + (ReportEnv.getTextFile() ? ",*.cat.xml" : "")),
                    ".cat" + (ReportEnv.getTextFile() ? ";.cat.xml" : ""),
                    JDesgResource.getMessage(ReportEnv.getTextFile() ? "FILE_OPENATION_CAT" : "FILE_OPENATION_ONLYCAT"),
                    new File(getCurCatalogPath()), false);
            if (isSaveFlag) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            path = nfc.getPathName();
            fileName = nfc.getFileName();

            if (!nfc.isOk() || path == null || fileName == null) {
                return;
            }

            StringBuffer message = new StringBuffer();

            fileSaved = FileResource.IsFileNameOk(path, fileName, 1, message);

            if (!fileSaved) {
                if (message.length() > 0) {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), message.toString());
                    return;
                }
            } else {
                if (!FileResource.isCatNameExt(fileName)) {
                    fileName = fileName + ".cat";
                }
                try {
                    short yesornot = FileResource.canSaveCatAs(mfiManager.getMainFrame(), DataInfo.getCurCatFile(), path, fileName, false);
                    if (yesornot == 1) {
                        // saving is confirmed
                    } else if (yesornot == 2) {
                        return;
                    } else {
                        fileSaved = false;
                    }
                } catch (IOException ioe) {
                    ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("CAT_87"));
                    return;
                }
            }
        }
        final String finalfileName = fileName;
        final String finalpath = path;
        if (fileSaved) {
            DoingDialog nd = new DoingDialog(mfiManager.getMainFrame(), true, new DoingObject() {
                public Component getContent() {
                    return null;
                }

                public void doing() throws Exception {
                    mfiManager.getMainFrame().getReportGenerator().
                            getViewMediator().getStatusBarListener().setStatus(13);
                    saveAsCatalog(finalpath, finalfileName);
                    mfiManager.getMainFrame().getReportGenerator().
                            getViewMediator().getStatusBarListener().setStatus(-1);
                }

                public void cancel() {
                }

            });
        }
    }

    /**
     * Save the current catalog under a new path and name, and save the opened report sets
     * with their resources to the new path.
     */
    public void saveAsCatalog(String path, String saveName) {
        StringBuffer errorMsgBuff = new StringBuffer();
        // The old catalog's path is read before saveCatalogAs changes the current catalog, because
        // the open report sets copy their resources from there.
        String curCatName = FilePathManager.getFilePath(DataInfo.getCurCatFile());

        // The target is path and name joined directly. On success the catalog is marked
        // unmodified, the title and label show the new name, open sets are saved with their
        // resources and authorization is written; a blank error text shows nothing.
        if (FileResource.saveCatalogAs(new File(path + saveName), errorMsgBuff, this)) {
            DataInfo.getCurUniverse().setModified(false);
            mfiManager.getMainFrame().setMainTitle(DataInfo.getCurCatFile().getName());
            mfiManager.getMainFrame().getReportGenerator().
                    getViewMediator().getStatusBarListener().
                    setCatalogLabel(DataInfo.getCurCatFile().getName());
            saveAsWorkSpaceReportWithResources(curCatName, path);
            saveAuthorization(DataInfo.getCurCatFile().getPath());
        } else {
            if(!errorMsgBuff.toString().trim().equals("")){
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), errorMsgBuff.toString());
            }
        }
    }

    /**
     * @param curCatalogName the path of the saved resources
     * @param newFilePath    the path the report sets and their resources are saved to
     */
    public void saveAsWorkSpaceReportWithResources(String curCatalogName, String newFilePath) {
        HashMap keyNames = mfiManager.getMainFrame().getDesignerFormManager().getKeynames();
        HashMap reportNeedToSaveMap = new HashMap();
        // Collects each open designer form's report set under its form key.
        for (String keyName : (Set<String>) keyNames.keySet()) {
            DesignerForm df = (DesignerForm) keyNames.get(keyName);
            JetRptReportSet reportSet = (JetRptReportSet) df.getIPerspective().getIMReportSet().getModelPeer().getModel();
            reportNeedToSaveMap.put(keyName, reportSet);
        }
        FileResource.saveAsReportWithResources(reportNeedToSaveMap,
                curCatalogName, // the saved resources path
                newFilePath, this, getNlSObjects()); // where  the new report with there resources will save to
    }

    /**
     * Names ending in ".tpl", tested case-sensitively, resolve against the home path; others
     * against the current report path.
     */
    public boolean isReportExist(String filePathName) {
        String path;
        if (filePathName.endsWith(".tpl")) {
            path = DesignerResource.homePath;
        } else {
            path = getCurRptPath();
        }
        return new File(path + filePathName).exists();
    }

    /**
     * True when any open model file name ends in ".clx", ignoring case.
     */
    private boolean hasOpenedClxModel() {
        boolean isExists = false;
        for (String fileName : (Set<String>) DataInfo.getOpenedModelFileNames().keySet()) {
            if (fileName.toLowerCase().endsWith(".clx")) {
                isExists = true;
                break;
            }
        }
        return isExists;
    }

    /**
     * Open multiple report sets. Usually the report sets are in the current catalog.
     *
     * @param fileNames A string vector with reportSet names
     * @return the status of the last report set opened
     */
    public int openReportSets(Vector fileNames) {
        int status = 0;
        if (fileNames == null) return status;

        // Status 16 is shown while the sets open and -1 after; the returned status is that of the
        // last set, and a null list returns 0.
        mainFrameEvent.getStatusBarListener().setStatus(16);
        for (int i = 0; i < fileNames.size(); i++) {
            status = openReportSet((String) fileNames.get(i));
        }
        mainFrameEvent.getStatusBarListener().setStatus(-1);
        return status;
    }

    /**
     * Open a report with the specified name in a report set with the specified name in the current
     * catalog.
     *
     * @param rptSetName  the report set from the current catalog to be opened
     * @param activeRptId the report id of a report to open after report set is opened
     * @return 0 if open successed, 1 if not.
     */
    public int openReportSet(final String rptSetName, final String activeRptId) {
        // The form is shown; on status 0 the set is added to the recent list and the menu rebuilt
        // inside a non-modal progress dialog.
        int status = openReportSetInternal(rptSetName, activeRptId, true);
        if (status == 0) {
            DoingDialog dd = new DoingDialog(mfiManager.getMainFrame(), false, new DoingObject() {
                public Component getContent() {
                    return null;
                }
                public void doing() throws Exception {
                    reportOption.setRecentRpt(rptSetName);
                    showRecentReport();
                }
                public void cancel() {
                }
            });
        }
        // The save item is disabled after every attempt, whatever the status.
        itemPool.setEnabled("saveReportSet", false);
        return status;
    }

    /**
     * @param fileName the report set file name
     * @return 0 if open successed, 1 if not.
     */
    public int openReportSet(String fileName) {
        return openReportSet(fileName, null);
    }

    /**
     * Open a report set.
     *
     * @param fileName    the report set file name
     * @param activeRptId the name of the report to activate; an empty string denotes the current report
     * @param isShow      whether the designer form is shown
     * @return 0 if open successed, 1 if not.
     */
    private int openReportSetInternal(String fileName, String activeRptId, boolean isShow) {

        // A set already in the workspace is only activated, with the given report when an id is
        // passed, and counts as success.
        if (mfiManager.isReportSetInWorkSapce(fileName)) {
            mfiManager.activateExistForm(fileName);
            if (activeRptId != null) {
                mfiManager.getMainFrame().getReportGenerator().getViewMediator().getIReportSetListener().setActivateReport(activeRptId, true);
            }
            return 0;
        }


        String path = "";
        if (fileName.endsWith(".tpl")) {
            path = DesignerResource.homePath;
        } else {
            path = getCurRptPath();
        }
        File file = new File(path + fileName);
        // A missing file shows a message yet still returns 0.
        if (!file.exists()) {
            ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(), JDesgResource.getMessage("FILE_OPERATION_REPORT_NOTEXIST", new Object[]{fileName}));
            return 0;
        }
        String filePath1 = "";
        String filePath2 = "";
        // The report path before any catalog switch, used below to detect a same-directory target
        // and as the source of resource copies.
        String curRptPath = getCurRptPath();
        OpenAsDialog openAsDialog = null;
        boolean createEnvRef = false;
        // Only one ".clx" set may be open. The open-as choice 0 makes a new catalog, 1 uses the
        // current one, and 2 opens another; 0 and 2 pass through beforeOpenCatalog first, and
        // cancelling any dialog returns 1. Only choice 0 asks FileResource to create the
        // environment reference.
        if (fileName.toLowerCase().endsWith(".clx")) {
            if (hasOpenedClxModel()) {
                ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                        JDesgResource.getMessage("SELF_CONTAIN_REPORT_HAS_OPEN_CLX"),
                        JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                return 0;
            }

            openAsDialog = new OpenAsDialog(mfiManager.getMainFrame());
            boolean isOK = openAsDialog.isOK();
            if (isOK) {
                if (openAsDialog.getOpenAsFlag() == 0) {
                    if (!beforeOpenCatalog()) {
                        return 1;
                    }
                    NewCatalogDialog newCatFrm = new NewCatalogDialog(mfiManager.getMainFrame(), null);
                    if (newCatFrm.isOK()) {
                        filePath1 = newCatFrm.getNewFilePath();
                        filePath2 = newCatFrm.getNewFileName();
                        createEnvRef = true;
                    } else {
                        return 1;//ignore
                    }
                } else if (openAsDialog.getOpenAsFlag() == 1) {
                    // use the current catalog
                } else if (openAsDialog.getOpenAsFlag() == 2) {
                    if (!beforeOpenCatalog()) {
                        return 1;
                    }
                    File result = OpenCatalogDialog.openCatalogDialog(mfiManager.getMainFrame(), DataInfo.getCurCatFile());
                    boolean openResult = openAndShowCatalog(result);

                    if (!openResult) {
                        return 1;//ignore
                    }
                }

            } else {
                //cancel -- do nothing.
                return 1;
            }
        }
        // The open-as choices are applied only after the file opens; the requested report is
        // looked up first, an empty id meaning the set's current report.
        if (FileResource.openReportSet(path, fileName, this, createEnvRef))
        {
            JetRptReport activeRpt = getReportByName(activeRptId);
            if (fileName.toLowerCase().endsWith(".clx")) {
                if (openAsDialog.getOpenAsFlag() == 0) {
                    // Choice 0: a new catalog in the current report directory is refused and the
                    // name dropped from the open list; otherwise the embedded catalog replaces the
                    // current one there, the tree is shown and resources are copied from the old
                    // directory.
                    if (curRptPath.equals(filePath1)) {
                        ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                                JDesgResource.getMessage("SELF_CONTAIN_REPORT_SAME_DIR"),
                                JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        DataInfo.removeClosedModelFileName(fileName);
                        return 1;
                    }
                    openDirectClxFile(curRptPath, filePath1, filePath2, fileName, isShow);

                    showCatalog(true);
                    try {
                        // copy the resources.
                        FileUtil.copyFile(curRptPath, filePath1, fileName);
                    } catch (IOException ioe) {
                        if (JWLog.isError(2)) JWLog.error(2, ioe);
                    }
                } else if (openAsDialog.getOpenAsFlag() == 1) {
                    // Choice 1: the report's own universe must match the current catalog, loosely
                    // when the similar option is set, and a conflict undoes the open. Otherwise
                    // the form is shown and the report's own universe is removed from it.
                    boolean isSuccess = CatalogComTools.compareCatalog(DataInfo.getCurReport().getUniverse(), DataInfo.getCurUniverse(), openAsDialog.isSimilar());
                    if (!isSuccess) {
                        ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                                JDesgResource.getMessage("SELF_CONTAIN_REPORT_CAT_HAVE_CONFLICT"),
                                JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        DataInfo.removeClosedModelFileName(fileName);
                        return 1;
                    }
                    if (activeRpt != null) {
                        DataInfo.setCurReport(activeRpt);
                    }
                    mfiManager.getMainFrame().showDesignerForm(isShow,false);
                    DataInfo.getCurReport().remove(DataInfo.getCurReport().getUniverse());
                } else if (openAsDialog.getOpenAsFlag() == 2) {
                    // Choice 2: the newly opened catalog must be in another directory and match
                    // the embedded universe; then the form is shown, resources are copied into the
                    // new catalog's directory and the embedded universe is removed.
                    if (curRptPath.equals(getCurRptPath())) {
                        ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                                JDesgResource.getMessage("SELF_CONTAIN_REPORT_SAME_DIR"),
                                JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        DataInfo.removeClosedModelFileName(fileName);
                        return 1;
                    }
                    JetUUniverse newUni = DataInfo.getCurReport().getReportset().getUniverse();

                    boolean isSuccess = CatalogComTools.compareCatalog(newUni, DataInfo.getCurUniverse(), openAsDialog.isSimilar());
                    if (!isSuccess) {
                        ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                                JDesgResource.getMessage("SELF_CONTAIN_REPORT_CAT_HAVE_CONFLICT"),
                                JDesgResource.getMessage("INFORMATION"), JOptionPane.INFORMATION_MESSAGE);
                        DataInfo.removeClosedModelFileName(fileName);
                        return 1;
                    }
                    if (activeRpt != null) {
                        DataInfo.setCurReport(activeRpt);
                    }

                    mfiManager.getMainFrame().showDesignerForm(isShow,false);
                    try {
                        String openRptPath = getCurRptPath();
                        // copy the resources.
                        FileUtil.copyFile(curRptPath, openRptPath, fileName);
                    } catch (IOException ioe) {
                        if (JWLog.isError(2)) JWLog.error(2, ioe);
                    }
                    DataInfo.getCurReportSet().getCurReport().remove(DataInfo.getCurReport().getReportset().getUniverse());
                }
            } else {
                // Other files just select the requested report, when found, and show the form.
                if (activeRpt != null) {
                    DataInfo.setCurReport(activeRpt);
                }
                mfiManager.getMainFrame().showDesignerForm(isShow,false);
            }
        }
        return 0;
    }

    /**
     * @param activeRptName the name of a report in the current report set; an empty string
     *                      denotes the current report
     * @return the report, or null if no name is given
     */
    private JetRptReport getReportByName(String activeRptName) {
        if (activeRptName != null)
        {
            JetRptReport activeRpt = null;
            if (activeRptName.length() == 0) {
                activeRpt = DataInfo.getCurReportSet().getCurReport();
            } else
            {
                activeRpt = DataInfo.getCurReportSet().getReport(activeRptName);
            }
            return activeRpt;
        }
        return null;
    }

    /**
     * The first universe among the current report set's children is the embedded catalog; it
     * replaces the current catalog at filePath1 with file name filePath2, then the browser refresh
     * is queued, the report's own universe removed and the form shown.
     */
    public void openDirectClxFile(String rptPath, String filePath1, String filePath2, String fileName, boolean isShow) {
        StringBuffer errorMsgBuff = new StringBuffer();

        JetUUniverse catInSlefContainedReport = null;
        Vector objs = DataInfo.getCurReportSet().getChildren();
        for (int i = 0; i < objs.size(); i++) {
            Object jObj = objs.get(i);
            if (jObj instanceof JetUUniverse) {
                catInSlefContainedReport = (JetUUniverse) jObj;
                break;
            }
        }

        FileResource.replaceCatalog(filePath1, filePath2, errorMsgBuff, this, catInSlefContainedReport);

        afterOpenCatalog();
        DataInfo.getCurReport().remove(DataInfo.getCurReport().getUniverse());
        mfiManager.getMainFrame().showDesignerForm(isShow,false);
    }

    /**
     * Rebuilds the recent menu newest first, the last list entry labelled "1"; an empty list only
     * disables the menu. A click strips the number and its two spaces: in "3  Sales.cls" the first
     * space is at index 1, so the text from index 3 gives "Sales.cls", and "10  Sales.cls" works
     * the same way from index 4.
     */
    public void showRecentReport() {
        CustomMenu recentRpt = (CustomMenu) mfiManager.getMainFrame().getMainMenu().getMenuItem("openRecent");
        recentRpt.setCustomize(false);
        Vector items = reportOption.getRecentRptList();
        if (items.size() == 0) {
            recentRpt.setEnabled(false);
        } else {
            recentRpt.setEnabled(true);
            recentRpt.removeAll();
            int nItems = 1;
            for (int i = items.size() - 1; i >= 0; i--) {
                String item = (String) items.get(i);
                CustomMenuItem result = new CustomMenuItem(nItems++ + "  " + item,
                        null, true, "", "");
                recentRpt.add(result);
                result.addActionListener(
                        new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                String recentRpt = ((JMenuItem) e.getSource()).getText();
                                recentRpt = recentRpt.substring(recentRpt.indexOf(" ") + 2).trim();
                                openReportSet(recentRpt);
                            }
                        }
                );
            }
        }
    }

    // apply the window style
    private void applyWindowStyle(int windowStyle) {
        // Passes the style to the look-and-feel manager; initLookAndFeel below uses the saved
        // option the same way at startup.
        JReportLookAndFeelManager.setWindowStyle(windowStyle);
    }

    private void initLookAndFeel() {
        JReportLookAndFeelManager.initLookAndFeel(reportOption.getWindowStyle());
    }

    // get the option of the design
    public ReportOption getOption() {
        // Returns the shared options object.
        return ReportOption.getOption();
    }

    // apply a new window style and refresh the UI
    public void changWindowStyle(int windowStyle) {
        // Applies the style and refreshes the frame's component tree, then the catalog browser's
        // if one exists; a hidden browser is shown briefly around its refresh and hidden again.
        applyWindowStyle(windowStyle);
        SwingUtilities.updateComponentTreeUI(mfiManager.getMainFrame());
        if (catalogBrowser == null)
            return;
        SwingUtilities.updateComponentTreeUI(catalogBrowser.getContainer());
        if (!catalogBrowser.getContainer().isVisible())
            if (!catalogBrowser.getContainer().isVisible()) {
                showCatalog(true);
                SwingUtilities.updateComponentTreeUI(catalogBrowser.getContainer());
                showCatalog(false);
            }
    }

    /**
     * True when the help directory and the Hyperlink.txt file in the home path both exist.
     * Otherwise, while the prompt option is on, a warning names the help path without its last
     * character, so "C:/help/" shows as "C:/help", and the answer's second element, a Boolean, is
     * stored inverted as the prompt option; false is returned.
     */
    private boolean checkHelpInstalled() {
        if (new File(ReportEnv.helpPath).isDirectory() && new File(ReportEnv.homePath + "Hyperlink.txt").isFile())
            return true;
        if (!reportOption.isHelpMessageStart())
            return false;
        String path = ReportEnv.helpPath.substring(0, ReportEnv.helpPath.length() - 1);
        Object[] prompt = CheckOptionPanel.showMessage(mfiManager.getMainFrame(),
                JDesgResource.getMessage("WARNING"),
                JDesgResource.getMessage("HELPPROMPT1", path),
                JDesgResource.getMessage("HELPPROMPT0"), 0);
        reportOption.setHelpMessage(!(Boolean) prompt[1]);
        return false;
    }

    /**
     * These setters store the catalog and report state in DataInfo, where the other methods read
     * it.
     */
    public void setCurUniverse(JetUUniverse irs) {
        DataInfo.setCurUniverse(irs);
    }

    public void setCurCatalog(File file) {
        DataInfo.setCurCatFile(file);
    }

    /**
     * Absolute path of the catalog file itself, unlike getCurRptPath, whose FilePathManager path
     * the other methods join file names to directly.
     */
    public String getCurCatalogPath() {
        return DataInfo.getCurCatFile().getAbsolutePath();
    }

    public String getCurRptPath() {
        return FilePathManager.getFilePath(DataInfo.getCurCatFile());
    }


    public void setLastReport(JetRptReport report) {
        DataInfo.setCurReport(report);
    }

    /**
     * Stores the page settings in the options object.
     */
    public void savePageInfo(PageOption pageOption) {
        reportOption.setPageInfo(pageOption);
    }

    /**
     * Tells the configured reference resource to exit.
     */
    private void exitReferenceResource(JetUUniverse irs) {
        ReferenceResource refRrc = getReferenceResource();
        if (refRrc != null) {
            refRrc.exit();
        }
    }

    /**
     * Stops the local server, then asks about the catalog. Unless that is cancelled, the frame is
     * removed; the last one saves the window state, last catalog, bounds, options and catalog UI,
     * deletes temporary files, exits the reference resource and ends the VM with status 0, while
     * any other frame is just disposed.
     */
    public void closing(MainFrame frame) {
        serverTerminate();
        // make sure that any catalog modification before exit
        if (beforeOpenCatalog()) {
            mfiManager.removeMainFrame(frame);
            if (mfiManager.getFramesSize() == 0) {
                frame.setTitleBarInfoToOption();
                frame.saveMainFrame();
                saveLastCatOption();
                DesignerResource.saveHsBoundsToFile();
                reportOption.save();
                if (catalogUI != null) {
                    catalogUI.save();
                }
                // clean all temperay files.
                cleanTemporaryFiles();
                if (DataInfo.getCurUniverse() != null) {
                    exitReferenceResource(DataInfo.getCurUniverse());
                }
                frame.uninstall();
                System.exit(0);
            } else {
                frame.dispose();
            }
        }
    }

    /**
     * Goes one level deep in the temporary directory: inside each subdirectory, nested directories
     * and temporary files are deleted, then each top entry that is a directory or a temporary
     * file. File.delete does not remove a non-empty directory, so only emptied ones go. Loaded
     * fonts are unloaded at the end.
     */
    private void cleanTemporaryFiles() {
        String tmpPath = ReportEnv.temporaryPath;
        File tmpFile = new File(tmpPath);
        if (tmpFile.exists()) {
            String[] fileList = tmpFile.list();
            for (int i = 0; i < fileList.length; i++) {
                File file = new File(tmpPath + File.separator + fileList[i]);
                if (file != null && file.isDirectory()) {
                    String[] tempList = file.list();
                    for (int j = 0; j < tempList.length; j++) {
                        File tempfile = new File(file.getPath() + File.separator + tempList[j]);
                        if (tempfile != null && (tempfile.isDirectory() || isTemporaryFile(tempList[j]))) {
                            tempfile.delete();
                        }
                    }
                }
                if (file != null && (file.isDirectory() || isTemporaryFile(fileList[i]))) {
                    file.delete();
                }
            }
        }
        FontSets.unloadAllFonts();
    }

    /**
     * The extension is taken from the last dot, so names without a dot are never temporary.
     * ".temp", ".class", ".jpg" and ".gif" match exactly and case-sensitively, "cpu.reg" matches
     * by name, and ".tmp" after the first character matches: "a.tmp.bak" is temporary, "img.JPG"
     * is not.
     */
    private boolean isTemporaryFile(String fileName) {
        int index = fileName.lastIndexOf(".");
        if (index == -1) return false;
        String exTension = fileName.substring(index);
        if (exTension.equals(".temp")) return true;
        if (exTension.equals(".class")) return true;
        if (fileName.equals("cpu.reg")) {
            return true;
        }
        if (fileName.indexOf(".tmp") > 0) {
            return true;
        }
        if (exTension.equals(".jpg") ||
                exTension.equals(".gif"))
            return true;

        return false;
    }

    /**
     * Chooser callback: stores whether the welcome page shows at start.
     */
    public void startChanged(ChooseReport sender, boolean showStart) {
        reportOption.setShowWelcomePage(showStart);
    }

    /**
     * Opens a template from the template path and shows its form.
     */
    public void openTemplate(String fileName) {
        FileResource.openTemplate(DesignerResource.templatePath, fileName, this);
        mfiManager.getMainFrame().showDesignerForm(true,false);
        return;
    }

    // check the login user
    private boolean checkUser(UserInfo userInfo, String username, String password) {
        // Null or empty entries fail without a message. Otherwise the user file in Env.binPath is
        // read into userInfo and checked; a missing file, a failed check or a logged exception all
        // show the invalid-credentials alert and return false.
        if (username == null || password == null ||
                username.equals("") || password.equals("")) {
            return false;
        }

        ReportEnv env = new ReportEnv();
        String strPostfix = Env.binPath;

        try {
            File file = new File(strPostfix, "troperj.dat");
            if (userInfo == null) {
                userInfo = new UserInfo();
            }

            if (file.exists()) {
                FileInputStream fileinputstream = new FileInputStream(file);
                userInfo.read(fileinputstream);
                fileinputstream.close();
                if (userInfo.check(username, password)) {
                    return userInfo.check(username, password);
                }
            }
        } catch (Exception exception1) {
            if (JWLog.isError(2)) JWLog.error(2, exception1);
        }
        ShowMessageDialog.showMessageDialog(mfiManager.getMainFrame(),
                JDesgResource.getMessage("SECURITY_USERNAME_OR_PASSWORD_INVALID"),
                JDesgResource.getMessage("SECURITY_ALERT"),
                1);


        return false;
    }

    /**
     * The main frame serves as this object's container.
     */
    public Container getContainer() {
        return mfiManager.getMainFrame();
    }

    /**
     * Returns null; every FileResource save in this class passes this value on.
     */
    public Hashtable getNlSObjects() {
        return null;
    }

    /**
     * Keeps the reference resource in step with a property change on a report object: the resource
     * named by the first traced object's previous value is removed from the report set, and when
     * the property is formula-based with a non-empty value the newly named resource is inserted.
     * Nothing happens without a current report or a data set for that object.
     */
    public void referRefresh(ObjProperty objProperty, Vector referObjTrace) throws RefResourceException {
        //we need to make sure that the data resource is contained by design time report.
        if (DataInfo.getCurReport() != null) {
            String oldDataFiledName = ((JetObject) referObjTrace.get(0)).getPropertyValue(objProperty.getName()).getChangeByObjectName();
            JetRptDataSet curDS = DesignerWrapAPI.getRptDataSetByRptObject(((JetObject) referObjTrace.get(0)));
            JetUUniverse uni = DataInfo.getCurReport().getUniverse();
            if (curDS == null) {
                return;
            } //if it is not a design time report, then do nothing;
            if (oldDataFiledName != null && !oldDataFiledName.equals("")) { //remove old refer
                JetObject oldRsrc = (JetObject) curDS.getResourceByName(oldDataFiledName);
                ReferenceResource referenceResource = getReferenceResource();
                if (referenceResource != null) {
                    referenceResource.removeFromReport(oldRsrc, DataInfo.getCurReportSet());
                }
            }
            if (objProperty.getDesc().isFormulaed() && objProperty.getValue() != null && !objProperty.getValue().equals("")) {// insert into new refer;
                JetObject newRsrc = (JetObject) curDS.getResourceByName(objProperty.getValue());
                ReferenceResource referenceResource = getReferenceResource();
                if (referenceResource != null) {
                    referenceResource.insertIntoReport(newRsrc, DataInfo.getCurReportSet());
                }
            }
        }
    }

    public void showCatalog(boolean isShow) {
        mfiManager.getMainFrame().showCatalog(isShow);
    }

    /**
     * Makes the model current and adds it to the opened models; the new-sheet item follows whether
     * a model is set.
     */
    public void setCurModel(JetObject curModel) {
        DataInfo.setCurModel(curModel);
        DataInfo.addOpenedModels(curModel);
        itemPool.setEnabled("newSheet", (curModel != null));
    }

    /**
     * Registers the name for the model in the opened-file map as well as making it current.
     */
    public void setCurModelFileName(String fileName, JetObject model) {
        DataInfo.setCurModelFileName(fileName);
        DataInfo.addOpenedModelFileName(fileName, model);
    }

    /**
     * Data set actions are enabled only when data sets are present.
     */
    public void setCurDataSets(JetRptDataSets rptDataSets) {
        itemPool.setEnabled("newDataSet", rptDataSets != null);
        itemPool.setEnabled("dataSetManagement", rptDataSets != null);
    }

    /**
     * Script locations relative to ReportEnv.homePath; the .bat names are used on Windows and the
     * .sh names elsewhere.
     */
    private final static String serverBinPath = "server" + File.separator + "bin" + File.separator;
    private final static String serverBatName = "JRServer.bat";
    private final static String serverShName = "JRServer.sh";
    private final static String terminateBatchScript = "CmdSender.bat";
    private final static String terminateShScript = "CmdSender.sh";

    /**
     * Launches only when no server process is held and the script's directory exists, with that
     * directory as the working directory. The ports come from the browser options; on Windows the
     * script path is quoted, and elsewhere it runs through sh. Launch failures are logged.
     */
    public void serverStart() {
        String path = ReportEnv.homePath + serverBinPath + serverBatName;
        if (!JRViewTools.isWindowsPlatform()) {
            path = ReportEnv.homePath + serverBinPath + serverShName;
        }

        if (JWLog.isTrace(4)) JWLog.trace(4, "serverStartpath: \n" + path);
        if (JWLog.isTrace(4)) JWLog.trace(4, path);
        BrowserInfo rpti = ReportOption.getOption().getBrowserInfo();

        if (path != null) {
            String direpath = path.substring(0, path.lastIndexOf(File.separator));
            File direfile = new File(direpath);

            if (serverProcess == null && direfile.exists()) {
                try {
                    if (JRViewTools.isWindowsPlatform()) {
                        if (JWLog.isTrace(4))
                            JWLog.trace(4, "server Start Comment: \n" + path
                                    + " -p " + rpti.port + " -ap " + rpti.adminport + " >console.log 2>&1");
                        path="\"" + path + "\"";
                        serverProcess = Runtime.getRuntime().exec
                                (path +
                                        " -p " + rpti.port +
                                        " -ap " + rpti.adminport + " >console.log 2>&1", null, direfile);
                    } else {
                        JWLog.trace(4, "server Start Comment: \n" + "sh " + path
                                + " -p " + rpti.port + " -ap " + rpti.adminport + " >console.log 2>&1");
                        serverProcess = Runtime.getRuntime().exec
                                ("sh " + path +
                                        " -p " + rpti.port +
                                        " -ap " + rpti.adminport,
                                        null, direfile);
                    }
                } catch (IOException ioe) {
                    if (JWLog.isError(2)) JWLog.error(2, ioe);
                }
            }
        }
    }

    public void serverTerminate() {
        BrowserInfo rpti = ReportOption.getOption().getBrowserInfo();
        // The admin port must parse as an int, or a NumberFormatException is thrown before
        // anything runs.
        int adminport = Integer.parseInt(rpti.adminport);
        String user = rpti.user;
        String password = rpti.password;

        String path = ReportEnv.homePath + serverBinPath + terminateBatchScript;
        if (!JRViewTools.isWindowsPlatform()) {
            path = ReportEnv.homePath + serverBinPath + terminateShScript;
        }

        if (JWLog.isTrace(6)) {
            JWLog.trace(6, "serverTerminate:");
            JWLog.trace(6, path);
        }

        if (path != null) {
            // The shutdown script gets the local address, the admin port and "localshutdown" as
            // separate array elements, so the path needs no quoting; afterwards the held process
            // is destroyed and cleared so serverStart can launch again.
            ArrayList cmdlist = new ArrayList();
            cmdlist.add(path);
            cmdlist.add("-s:127.0.0.1");
            cmdlist.add("-p:" + adminport);
            cmdlist.add("localshutdown");
            try {
                Runtime.getRuntime().exec((String[]) cmdlist.toArray(new String[0]));
            } catch (IOException ioe) {
                if (JWLog.isError(2)) JWLog.error(2, ioe);
            }
            if (serverProcess != null) {
                serverProcess.destroy();
                serverProcess = null;
            }
        }
    }

    /**
     * The process from serverStart, or null when none is held.
     */
    public Process getServerprocess(){
        return serverProcess;
    }
}
