/*
 * Turns the designer's menu and toolbar commands into calls on the report control, the view
 * mediator, DesignerAPI and a large set of dialogs. Most handlers take the component that fired
 * the action, record it as the last action source (returned by getObject), and then forward to a
 * collaborator, open a dialog, or change the models behind the current selection. Collaborators
 * arrive through setters before any handler runs; setViewMediator also caches the item pool and
 * registers this object as the mediator's frame listener. View toggles read the selected state of
 * the check box menu item or toggle button, store it in the shared report option, update the live
 * view and mirror it in the item pool, so menus and toolbars agree. Saving, exporting and
 * previewing run guards first, such as chart bindings, bursting schemas, parameter controls and
 * saving modified work, and longer operations show a status bar message that is cleared with Blank
 * afterwards.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.deployment.DeployLoginDialog;
import com.mirevo.designer.deployment.DeployWizard;
import com.mirevo.designer.deployment.DeploymentDialog;
import com.mirevo.designer.deployment.DesignerDownloadDialog;
import com.mirevo.designer.deployment.DplyTransData;
import com.mirevo.designer.deployment.api.DeploymentWizard;
import com.mirevo.designer.deployment.api.DeploymentWizardFactory;
import com.mirevo.designer.events.AbstractDesignerEvent;
import com.mirevo.designer.help.IHelpSystem;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.reference.PageBuilder;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.FlowColorChange;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.SimpleFlowColorChange;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ConfigConstants;
import com.mirevo.designer.options.ExportManager;
import com.mirevo.designer.options.IExportFormatConstants;
import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.template.TemplateChangeListener;
import com.mirevo.designer.template.TemplatePreviewDlg;
import com.mirevo.designer.ui.catalogresource.CatalogExchangeListener;
import com.mirevo.designer.ui.databufferinfo.DataBufferInformationDialog;
import com.mirevo.designer.ui.deflayout.ILayoutFactory;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.GroupAboveTableWizardType;
import com.mirevo.designer.ui.dialogs.bursting.BurstingDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.DataSourceManagerDialog;
import com.mirevo.designer.ui.dialogs.common.DisplayAttributesDialog;
import com.mirevo.designer.ui.dialogs.common.EditDefaultBrowserDialog;
import com.mirevo.designer.ui.dialogs.common.FindDBFieldDialog;
import com.mirevo.designer.ui.dialogs.common.GridSizeDialog;
import com.mirevo.designer.ui.dialogs.common.PageSetupDialog;
import com.mirevo.designer.ui.dialogs.common.SortParamDialog;
import com.mirevo.designer.ui.dialogs.common.WinListDialog;
import com.mirevo.designer.ui.dialogs.conditionformat.ConditionFormatDialog;
import com.mirevo.designer.ui.dialogs.conditionformat.GMapConditionFormatDialog;
import com.mirevo.designer.ui.dialogs.format.FormatBorderDialog;
import com.mirevo.designer.ui.dialogs.format.FormatFontDialog;
import com.mirevo.designer.ui.dialogs.dhtml.EditDispNameDialog;
import com.mirevo.designer.ui.dialogs.dhtml.SortFilterDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToAppletDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToFaxDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToHTMLDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToMailDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToPDFDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToPostscriptDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToRTFDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToReportResultDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToTextDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToXLSDialog;
import com.mirevo.designer.ui.dialogs.export.ExportToXMLDialog;
import com.mirevo.designer.ui.dialogs.files.ImportCrystalReportDialog;
import com.mirevo.designer.ui.dialogs.files.OpenTemplateDialog;
import com.mirevo.designer.ui.dialogs.link.LinkDialog;
import com.mirevo.designer.ui.dialogs.nls.DoingInitialSystemLocale;
import com.mirevo.designer.ui.dialogs.nls.NLSLabelEditorDialog;
import com.mirevo.designer.ui.dialogs.nls.NLSTools;
import com.mirevo.designer.ui.dialogs.options.ReportOptionDialog;
import com.mirevo.designer.ui.dialogs.share.NewCatalogDialog;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.ui.dialogs.share.SelectDataSourceDialog;
import com.mirevo.designer.ui.dialogs.style.EditStyleGroupDialog;
import com.mirevo.designer.ui.dialogs.style.ManageCSSDialog;
import com.mirevo.designer.ui.dialogs.templates.ManageTemplateDialog;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.formsheet.IRunLevelManager;
import com.mirevo.designer.ui.formsheet.RunReportControl;
import com.mirevo.designer.ui.options.OptionGroupManager;
import com.mirevo.designer.ui.propertysheet.referchange.ColorChange;
import com.mirevo.designer.ui.transfers.TransferBarcode;
import com.mirevo.designer.ui.transfers.TransferButton;
import com.mirevo.designer.ui.transfers.TransferChart;
import com.mirevo.designer.ui.transfers.TransferCheckBox;
import com.mirevo.designer.ui.transfers.TransferCollapseExpandGroup;
import com.mirevo.designer.ui.transfers.TransferCrosstab;
import com.mirevo.designer.ui.transfers.TransferDropdown;
import com.mirevo.designer.ui.transfers.TransferFilterControl;
import com.mirevo.designer.ui.transfers.TransferForm;
import com.mirevo.designer.ui.transfers.TransferGoogleMap;
import com.mirevo.designer.ui.transfers.TransferImage;
import com.mirevo.designer.ui.transfers.TransferImageButton;
import com.mirevo.designer.ui.transfers.TransferLabel;
import com.mirevo.designer.ui.transfers.TransferList;
import com.mirevo.designer.ui.transfers.TransferMap;
import com.mirevo.designer.ui.transfers.TransferNavigationControl;
import com.mirevo.designer.ui.transfers.TransferPageBreak;
import com.mirevo.designer.ui.transfers.TransferPagePanel;
import com.mirevo.designer.ui.transfers.TransferParameterControl;
import com.mirevo.designer.ui.transfers.TransferParameterForm;
import com.mirevo.designer.ui.transfers.TransferPassword;
import com.mirevo.designer.ui.transfers.TransferRadioButton;
import com.mirevo.designer.ui.transfers.TransferRank;
import com.mirevo.designer.ui.transfers.TransferResourceEntities;
import com.mirevo.designer.ui.transfers.TransferSectionObjectByWizard;
import com.mirevo.designer.ui.transfers.TransferShapeArc;
import com.mirevo.designer.ui.transfers.TransferShapeBox;
import com.mirevo.designer.ui.transfers.TransferShapeLine;
import com.mirevo.designer.ui.transfers.TransferShapeOval;
import com.mirevo.designer.ui.transfers.TransferShapeRoundbox;
import com.mirevo.designer.ui.transfers.TransferSlider;
import com.mirevo.designer.ui.transfers.TransferSubreport;
import com.mirevo.designer.ui.transfers.TransferSystemField;
import com.mirevo.designer.ui.transfers.TransferTableByWizard;
import com.mirevo.designer.ui.transfers.TransferTabular;
import com.mirevo.designer.ui.transfers.TransferTextArea;
import com.mirevo.designer.ui.transfers.TransferTextBox;
import com.mirevo.designer.ui.transfers.TransferTextField;
import com.mirevo.designer.ui.transfers.TransferTool;
import com.mirevo.designer.ui.transfers.TransferUDO;
import com.mirevo.designer.ui.transfers.TransferWebApplet;
import com.mirevo.designer.ui.transfers.TransferWebFlash;
import com.mirevo.designer.ui.transfers.TransferWebRealonePlay;
import com.mirevo.designer.ui.transfers.TransferWebWinPlay;
import com.mirevo.designer.ui.viewers.dataset.DataSetBusinessViewInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetDHTMLViewEditor;
import com.mirevo.designer.ui.viewers.dataset.DataSetDemandQueryInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetEvent;
import com.mirevo.designer.ui.viewers.dataset.DataSetManagerDialog;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.MainFrameEventListener;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.JRExportToTools;
import com.mirevo.designer.util.JRViewTools;
import com.mirevo.designer.util.StyleManageTool;
import com.mirevo.util.JWLog;

import guitools.api.AboutDialogFactory;
import guitools.api.DesignerResource;
import guitools.swing.component.color.chooser.CustomColorChooser;
import guitools.swing.component.titlebar.CustomTitleBar;
import guitools.swing.component.titlebar.TitleBarUI;
import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.MoreDetailInfoDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.dialog.ShowScheduleDialog;
import guitools.toolkit.DoingObject;
import guitools.util.FilePathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.GraphicsDevice;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import jet.ReportEnv;
import jet.bean.JREngine;
import jet.client.api.JRClient;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.expression.IExpression;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.lc.logic.LCLogicFactory;
import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSortContainer;
import jet.report.bursting.JetRptBurstingSchema;
import jet.report.chart.JetRptChartPlatform;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.report.gmap.JetRptGMap;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectLogic.BasicComponentLogic;
import jet.reportLogic.objectLogic.ChartComponentLogic;
import jet.reportLogic.objectLogic.CrosstabLogic;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.SectionObjectLogic;
import jet.reportLogic.objectLogic.TableLogic;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptOnDemandDataSet;
import jet.reportset.JetRptQueryDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.api.exception.JRScheduleException;
import jet.rptservice.util.ReportViewRuntimeInfo;
import jet.universe.JetUDatabase;
import jet.universe.JetUUniverse;
import jet.util.EngineRuntimeInfo;
import jet.util.HashVector;
import jet.util.JHelp;

/**
 * Implements MainFrameEventListener so the view mediator can call back into these handlers.
 * reportControl and viewMediator are superclass fields that this class assigns in its setters;
 * parentDialog is another superclass field, used here as the owner of several dialogs.
 */
public class MainFrameEvent extends AbstractDesignerEvent implements MainFrameEventListener {


    public static final int Left = 0;
    public static final int Center = 1;
    public static final int Right = 2;
    public static final int Justify = 3;

    /**
     * Menu and toolbar items addressed by string key. Toggle handlers set selection through it so
     * a menu check box and its toolbar button show the same state. It is filled by
     * setViewMediator, so it stays null until that setter runs.
     */
    public ItemPool itemPool;
    public DesignerFormListener designerManager;
    /**
     * The shared option object from ReportOption.getOption(). View toggles write their new state
     * here before they update the view, so later reads of the option see the user's choice.
     */
    public ReportOption rptOption = ReportOption.getOption();


    /**
     * Source of the last handled action. Most handlers replace it first and getObject returns it.
     * isSelected also writes it, so toggle handlers that never assign it still record their
     * source.
     */
    private Object actionSource;
    /**
     * Owner of most dialogs opened here, and the way to reach panels, menus, the desktop and the
     * designer form manager. Handlers that use it need setMainFrame to have been called first.
     */
    public MainFrame mainFrame;

    private CatalogExchangeListener catalogExchangeListener;
    private TemplateChangeListener templateChangeListener;
    private MainFrameListener mainFrameListener;
    private IHelpSystem helpSystem;
    private RunReportControl runReportControl;
    private TemplatePreviewDlg templatePreviewDlg;
    /**
     * Stored through the listener interface methods near the end of the class, and handed to each
     * PreviewInBrowser before it previews.
     */
    private IJRentServerProcessListener serverProcessListener;

    public void setMainFrame(MainFrame _mainFrame) {
        mainFrame = _mainFrame;
    }


    public void setIHelpSystem(IHelpSystem _helpSystem) {
        helpSystem = _helpSystem;
    }

    public void setReportControl(ReportControl _reportControl) {
        this.reportControl = _reportControl;
    }

    public void setCatalogExchangeListener(CatalogExchangeListener _catalogExchangeListener) {
        this.catalogExchangeListener = _catalogExchangeListener;
    }

    public void setMainFrameManager(DesignerFormListener _designerManager) {
        this.designerManager = _designerManager;
    }

    public void setMainFrameListener(MainFrameListener _mainFrameListener) {
        this.mainFrameListener = _mainFrameListener;
    }

    public void setTemplateChangeListener(TemplateChangeListener _templateChangeListener) {
        templateChangeListener = _templateChangeListener;
    }

    public void setRunReportControl(RunReportControl _runReportControl) {
        runReportControl = _runReportControl;
    }

    /**
     * Besides storing the mediator, this caches its item pool and registers this object as the
     * mediator's frame event listener, so the mediator can route actions here. Call it before any
     * toggle handler, because those write to itemPool.
     */
    public void setViewMediator(ViewMediator _viewMediator) {
        viewMediator = _viewMediator;
        itemPool = viewMediator.getItemPool();
        viewMediator.setMainFrameEventListener(this);
    }

    /**
     * With no mediator set yet, this does nothing; otherwise the mediator leaves its current
     * insert mode.
     */
    public void cancelInsert() {
        if (viewMediator != null) {
            viewMediator.stopInserting();
        }
    }


    /**
     * The new-item handlers only record the source and forward to the report control, which
     * creates the component, report or report set.
     */
    @Override
    public void newComponent(Object source) {
        actionSource = source;
        reportControl.newComponent();
    }

    @Override
    public void newReportSet(Object source) {
        actionSource = source;
        reportControl.newReportSet();
    }

    public void newBlankReportSet(Object source) {
        actionSource = source;
        reportControl.newBlankReportSet();
    }

    @Override
    public void openReportSet(Object source) {
        actionSource = source;
        // A String source is taken as the path of the report set to open. Any other source,
        // including the null passed by openSpecilfiedTypeReportSet, lets the report control ask
        // the user for a file.
        if (source instanceof String) {
            // OpeningReportSet is shown while the file loads. Blank clears it afterwards, and
            // every status pair in this class uses Blank to clear.
            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.OpeningReportSet);
            reportControl.openReportSet((String) source);
            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
        } else {
            reportControl.openReportSet();
        }
    }

    @Override
    public void openDemoReport(Object source) {
        actionSource = source;
        // The demo catalog is opened first. openReportSet then runs with the same source, so a
        // String source opens that path and anything else asks for a file.
        String path = ConfigConstants.DEMOREPORTPATH;
        reportControl.openCatalog(new File(path));
        openReportSet(source);
    }

    @Override
    public void openSpecilfiedTypeReportSet(String type) {
        // ALLTYPE falls back to the general open path with a null source, which asks for a file of
        // any type. Every other type goes to the report control's typed open.
        if (type.equals(ReportFileManager.ALLTYPE)) {
            openReportSet(null);
        } else {
            reportControl.openSpecilfiedTypeReportSet(type);
        }
    }

    public void closeReport(Object source) {
        actionSource = source;

        // Only the active form is closed. When no opened models remain afterwards, the data set
        // panel is refreshed so it reflects that nothing is open; closeWin does the same.
        designerManager.close(designerManager.getActivateForm());

        if (DataInfo.getAllOpenedModels().size() == 0) {
            mainFrame.getDataSetPanel().refreshDataSetView();
        }
    }

    @Override
    public void openTemplate(Object source) {
        actionSource = source;

        // The dialog does its work through the template change listener, and nothing is read back
        // here.
        new OpenTemplateDialog(mainFrame, templateChangeListener);
    }

    public void saveTemplate(Object source) {
        actionSource = source;
        templateChangeListener.saveTemplate();
    }

    public void manageTemplate(Object source) {
        actionSource = source;

        new ManageTemplateDialog(mainFrame);
    }

    @Override
    public void newCatalog(Object source) {
        actionSource = source;

        NewCatalogDialog dialog = new NewCatalogDialog(mainFrame, catalogExchangeListener);
        // The catalog is created only when the dialog ends with OK, using the file and data source
        // name chosen in it.
        if (dialog.isOK()) {
            reportControl.newCatalog(dialog.getCatFile(), dialog.getDataSourName());
        }
    }

    @Override
    public void openCatalog(Object source) {
        actionSource = source;
        File file = null;

        // The chooser starts at the current catalog file. removeRecentReport runs only when
        // openAndShowCatalog returns true for the chosen file.
        file = OpenCatalogDialog.openCatalogDialog(mainFrame, DataInfo.getCurCatFile());
        if (reportControl.openAndShowCatalog(file)) {
            reportControl.removeRecentReport();
        }

    }

    /**
     * The status bar shows SaveCatalog while the modal busy dialog runs the save. Blank clears it
     * after the dialog returns.
     */
    @Override
    public void saveCatalog(Object source) {

        actionSource = source;

        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.SaveCatalog);

        // The content is null, so the dialog shows no panel of its own. doing() runs the save with
        // a wait cursor and restores the default cursor afterwards, and cancel() does nothing.
        new DoingDialog(mainFrame, true, new DoingObject() {
            @Override
            public Component getContent() {
                return null;
            }

            @Override
            public void doing() throws Exception {
                mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                reportControl.saveCatalog();
                mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

            public void cancel() {
            }
        });

        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void saveAsCatalog(Object source) {
        actionSource = source;

        reportControl.saveAsCatalog();
    }

    public void saveReportSet(Object source) {
        actionSource = source;

        // Three guards run in this order, and any of them can stop the save: unmatched chart
        // bindings that the user does not confirm, a refused removal of bursting schemas, or the
        // user choosing to refresh parameter controls instead. The status bar shows SaveReportSet
        // only while the save itself runs.
        if (!checkChartBindings(true))
            return;

        if (!confirmBurstingDataSetChange()) {
            return;
        }

        if (confirmParamControls()) {
            return;
        }

        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.SaveReportSet);
        reportControl.saveReportSet();
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    /**
     * Returns true when the save should stop because the user chose to refresh parameter controls.
     * Returns false, and the save goes on, when the current report is not an LCObject, needs no
     * refresh, or the user answers No.
     */
    private boolean confirmParamControls() {
        IReport curIReport = DataInfo.getCurIReport();
        if (!(curIReport instanceof LCObject) ||
            (!LCLogicFactory.getLCObjectLogic().isNeedRefreshParamCtrlsInConfiguration((LCObject) curIReport))) {
            return false;
        }

        String msg = JDesgResource.getMessage("SAVE_LC_CHECK_PARAMCTRL");
        if (ShowMessageDialog.showConfirmDialog(mainFrame, msg, JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // After a Yes with an active report, the form sheet around it is switched to the
            // checked state and its configuration action runs once; an already checked sheet is
            // left as it is. Either way true is returned, so the save is skipped.
            EReport eReport = viewMediator.getActiveEReport();
            EFormSheet eFormSheet = null;
            if (eReport != null) {
                eFormSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, eReport);
                if (!eFormSheet.isChecked()) {
                    eFormSheet.setChecked(true);
                    ((LCEvent.ShowConfigAction) eFormSheet.getLcEvent().getShowConfigAction()).doLogicAction(true);
                }
            }
            return true;
        }

        return false;
    }

    public void saveReportSetAs(Object source) {
        actionSource = source;

        // Save As and Save To run only the bursting guard, not the chart binding and parameter
        // control checks that a plain save runs.
        if (!confirmBurstingDataSetChange()) {
            return;
        }
        reportControl.saveReportSetAs();
    }

    public void saveReportSetTo(Object source) {
        actionSource = source;

        if (!confirmBurstingDataSetChange()) {
            return;
        }
        reportControl.saveReportSetTo();
    }

    public void saveNLS(Object source) {
        actionSource = source;
        reportControl.saveNLS();
    }

    public void options(Object source) {
        actionSource = source;

        popupReportOption(source);
    }

    public void toJReport(Object source) {
        actionSource = source;

        exportToJReport();
    }


    public void toText(Object source) {
        actionSource = source;

        new ExportToTextDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }


    public void toHTML(Object source) {
        actionSource = source;

        // The export page locale is built in lower case from the current NLS locale; for example,
        // language en with country US gives en-us. toMail builds the same string.
        String lang = mainFrame.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getLanguage().toLowerCase();
        String counry = mainFrame.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getCountry().toLowerCase();
        String loc = counry != null ? (lang + "-" + counry) : lang;
        new ExportToHTMLDialog(mainFrame, runReportControl, loc, viewMediator.getStatusBarListener());
    }


    public void toPDF(Object source) {
        actionSource = source;

        new ExportToPDFDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }

    /**
     * Fax server settings, copied from the report option each time toFax runs in server mode, and
     * read by toFax only.
     */
    private String faxServerIp = null;
    private String faxServerPort = null;
    private String faxUserName = null;
    private String faxPassword = null;
    private String faxGateway = null;
    private String faxUserId = null;

    public void toFax(Object source) {
        actionSource = source;

        ReportOption reportoption = ReportOption.getOption();
        // In machine mode every modem and schedule setting must be present. Most must be
        // non-empty, while flow command and init string only need to be non-null. Any missing one
        // shows the configuration hint and no fax dialog opens.
        if (reportoption.getMachingOrServer()) {
            if (reportoption.getDialing() == null || reportoption.getDialing().equals("")
                    || reportoption.getFlowControl() == null || reportoption.getFlowControl().equals("")
                    || reportoption.getModemClass() == null || reportoption.getModemClass().equals("")
                    || reportoption.getFlowCommand() == null
                    || reportoption.getInitString() == null
                    || reportoption.getPortName() == null || reportoption.getPortName().equals("")
                    || reportoption.getHour() == null || reportoption.getHour().equals("")
                    || reportoption.getMinute() == null || reportoption.getMinute().equals("")
                    || reportoption.getSecond() == null || reportoption.getSecond().equals("")
                    || reportoption.getRetries() == null || reportoption.getRetries().equals("")) {
                ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("CONFIG_OPTION_DIALOG"), JDesgResource.getMessage("FAX_CONFIG"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
        } else {
            // Server mode copies the server settings into the fields, then names the first missing
            // one in this order: IP, port, user id, password, user name, gateway, hour, minute,
            // second. Only that one name goes into the warning.
            faxServerIp = reportoption.getServerip();
            faxServerPort = reportoption.getServerport();
            faxUserName = reportoption.getUsername();
            faxPassword = reportoption.getPassword();
            faxGateway = reportoption.getFaxgateway();
            faxUserId = reportoption.getUserId();
            String parameter = null;

            if (faxServerIp == null || faxServerIp.equals("")) {
                parameter = " Server Ip";
            } else if (faxServerPort == null || faxServerPort.equals("")) {
                parameter = " Server Port";
            } else if (faxUserId == null || faxUserId.equals("")) {
                parameter = " User Id";
            } else if (faxPassword == null || faxPassword.equals("")) {
                parameter = " Password";
            } else if (faxUserName == null || faxUserName.equals("")) {
                parameter = " User Name";
            } else if (faxGateway == null || faxGateway.equals("")) {
                parameter = " Fax Gateway Connector";
            } else if (reportoption.getHourServer() == null || reportoption.getHourServer().equals("")) {
                parameter = " Hour ";
            } else if (reportoption.getMinuteServer() == null || reportoption.getMinuteServer().equals("")) {
                parameter = " Minute ";
            } else if (reportoption.getSecondServer() == null || reportoption.getSecondServer().equals("")) {
                parameter = " Second ";
            }

            if (parameter != null) {
                ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("FAXSERVER_NEED_DEFAULT", parameter), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"), JOptionPane.WARNING_MESSAGE);
                return;
            }

            // The port must also parse as an int, so a value such as 80a is reported as a bad
            // Server Port. The parsed number is not kept.
            try {
                Integer.parseInt(faxServerPort);
            } catch (NumberFormatException e) {
                parameter = " Server Port";
                ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("FAXSERVER_NEED_DEFAULT", parameter), JDesgResource.getMessage("EXPORT_FAX_MESSAGE"), JOptionPane.WARNING_MESSAGE);
                return;
            }

        }
        new ExportToFaxDialog(mainFrame, runReportControl);
    }


    public void toPostscriptFile(Object source) {
        actionSource = source;

        new ExportToPostscriptDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }


    public void toMail(Object source) {
        actionSource = source;

        ReportOption reportoption;
        reportoption = ReportOption.getOption();

        String lang = mainFrame.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getLanguage().toLowerCase();
        String counry = mainFrame.getReportGenerator().getViewMediator().getNLSControl().getCurrLocale().getCountry().toLowerCase();
        String loc = counry != null ? (lang + "-" + counry) : lang;
        // The mail dialog opens only when both the SMTP port and the SMTP IP are non-empty.
        // Otherwise the user is pointed to the mail configuration.
        if ((reportoption.getSMTPServerPort() != null && !reportoption.getSMTPServerPort().equals(""))
                && (reportoption.getSMTPServerIP() != null && !reportoption.getSMTPServerIP().equals("")))
            new ExportToMailDialog(mainFrame, runReportControl, loc, viewMediator.getStatusBarListener());
        else
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("MAILCONFIG"), JDesgResource.getMessage("TITLE_MAIL_CONFIG"), JOptionPane.INFORMATION_MESSAGE);
    }

    public void toApplet(Object source) {
        actionSource = source;

        new ExportToAppletDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }

    public void toRTF(Object source) {
        actionSource = source;

        new ExportToRTFDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }

    public void toExcelFile(Object source) {
        actionSource = source;

        // Excel export checks only the chart bindings of the current report; false selects the
        // report rather than the whole report set.
        if (!checkChartBindings(false))
            return;

        new ExportToXLSDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());
    }

    public void toXML(Object source) {
        actionSource = source;

        new ExportToXMLDialog(mainFrame, runReportControl, viewMediator.getStatusBarListener());

    }

    public void crystal(Object source) {
        actionSource = source;
        // The import dialog gets the full file name of the current universe, or null when no
        // universe is open.
        JetUUniverse universe = JetUUniverse.GetCurrentUniverse();
        String openedUniverseFile = null;

        if (universe != null) {
            openedUniverseFile = universe.getFullFileName();
        }

        new ImportCrystalReportDialog(mainFrame, openedUniverseFile, reportControl, catalogExchangeListener);
    }

    public void deployEnterpriseSever(Object source) {
        deployEnterpriseSever(source, false);
    }

    public void publishLCtoServer(Object source) {
        deployEnterpriseSever(source, true);
    }

    public void deployEnterpriseSever(Object source, boolean isComponent) {
        actionSource = source;

        File file = DataInfo.getCurCatFile();
        String path = null;
        if (file != null)
            path = file.getParent();

        // A configured wizard class takes the place of the login flow: its factory is loaded by
        // name, builds the wizard, and deploy runs. Any exception is logged. If it happened before
        // the wizard was built, depWzrd stays null and the built-in login dialog runs instead; if
        // deploy itself threw, the login flow is skipped.
        String depWzrdCls = ReportOption.getOption().getDepWzrdCls();
        DeploymentWizard depWzrd = null;
        if (depWzrdCls != null && (depWzrdCls.trim().length() != 0)) {
            try {
                depWzrd = ((DeploymentWizardFactory) Class.forName(depWzrdCls).newInstance()).getDeploymentWizard();
                depWzrd.deploy(mainFrame, path, ReportEnv.homePath);
            } catch (Exception e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            }
        }

        if (depWzrd == null) {
            DeployLoginDialog sloginDlg = new DeployLoginDialog(mainFrame);

            sloginDlg.showDialog();
            if (sloginDlg.isConnected()) {

                // With a user, the server path is /USERFOLDERPATH/<user>, or
                // /COMPONENT_LIB/USERFOLDERPATH/<user> for components, so user u1 publishing a
                // component gets /COMPONENT_LIB/USERFOLDERPATH/u1. Without a user it is / for
                // reports and /COMPONENT_LIB/ for components.
                String user = sloginDlg.getUser();
                String strServerPath = "/";
                if (user != null) {
                    if (isComponent) {
                        strServerPath = "/COMPONENT_LIB/USERFOLDERPATH/" + sloginDlg.getUser();
                    } else {
                        strServerPath = "/USERFOLDERPATH/" + sloginDlg.getUser();
                    }
                } else if (isComponent) {
                    strServerPath = "/COMPONENT_LIB/";
                }

                // publishing in component mode fails if the server has no dashboard support
                try {
                    // If the dashboard check itself throws, the error is logged and the deployment
                    // dialog still opens.
                    if (isComponent && !JRClient.isDashBoardEnabled(mainFrame, sloginDlg.getURL())) {
                        ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("SERVER_DASHBOARD_DISABLE"));
                        return;
                    }
                } catch (Exception ex) {
                    if (JWLog.isError(2))
                        JWLog.error(2, ex);
                }

                new DeploymentDialog(mainFrame, sloginDlg.getURL(), strServerPath, path, sloginDlg.getUser(), reportControl, viewMediator.getStatusBarListener(), designerManager, Boolean.valueOf(isComponent)).setVisible(true);
            }
        }
    }

    public void deployLocalDirectory(Object source) {
        actionSource = source;

        // No transfer data is prepared here, so the wizard starts from null. The catalog path is
        // passed when a catalog is open, and null otherwise.
        DplyTransData dplyTransData = null;

        String catFileName = null;
        if (DataInfo.getCurCatFile() != null)
            catFileName = DataInfo.getCurCatFile().getAbsolutePath();

        new DeployWizard(mainFrame, catFileName, ReportEnv.homePath, dplyTransData, reportControl, viewMediator.getStatusBarListener());
    }

    public void downloadFromServer(Object source) {
        downloadFromServer(source, false);
    }

    public void downloadLCFromServer(Object source) {
        downloadFromServer(source, true);
    }

    public void downloadFromServer(Object source, boolean isComponent) {
        actionSource = source;

        File file = DataInfo.getCurCatFile();
        String path = null;
        if (file != null)
            path = file.getParent();

        String depWzrdCls = ReportOption.getOption().getDepWzrdCls();
        DeploymentWizard depWzrd = null;
        // Mirrors deployEnterpriseSever: a configured wizard class is tried first, and the login
        // dialog, opened here with true, runs only when no wizard was built.
        if (depWzrdCls != null && (depWzrdCls.trim().length() != 0)) {
            try {
                depWzrd = ((DeploymentWizardFactory) Class.forName(depWzrdCls).newInstance()).getDeploymentWizard();
                depWzrd.deploy(mainFrame, path, ReportEnv.homePath);
            } catch (Exception e) {
                if (JWLog.isError(2))
                    JWLog.error(2, e);
            }
        }

        if (depWzrd == null) {
            DeployLoginDialog sloginDlg = new DeployLoginDialog(mainFrame, true);

            sloginDlg.showDialog();
            if (sloginDlg.isConnected()) {

                // Reports are downloaded from the user's folder. Component mode replaces that path
                // with /COMPONENT_LIB, with no user part, and also needs dashboard support on the
                // server. A failed check is logged and the download dialog still opens.
                String strServerPath = "/USERFOLDERPATH/" + sloginDlg.getUser();
                if (isComponent) {
                    strServerPath = "/COMPONENT_LIB";

                    // downloading in component mode fails if the server has no dashboard support
                    try {
                        if (!JRClient.isDashBoardEnabled(mainFrame, sloginDlg.getURL())) {
                            ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("SERVER_DASHBOARD_DISABLE"));
                            return;
                        }
                    } catch (Exception ex) {
                        if (JWLog.isError(2))
                            JWLog.error(2, ex);
                    }
                }

                new DesignerDownloadDialog(mainFrame, sloginDlg.getURL(), strServerPath, path,
                        sloginDlg.getUser(), reportControl,
                        viewMediator.getStatusBarListener(), designerManager, isComponent).setVisible(true);
            }
        }

    }

    public void pageSetup(Object source) {
        actionSource = source;

        JetRptPagePanel pp = (JetRptPagePanel) viewMediator.getActiveEReport().getActivePage().getModelPeer().getModel();

        if (pp != null) {
            // beforeInfo takes a snapshot of the page panel, and the dialog edits a clone of it.
            // After OK, PageBuilder computes undo information from the two, and doBuilder applies
            // it to a one-element list that holds the panel.
            PageInfo beforeInfo = new PageInfo();
            PageInfo afterInfo = null;
            beforeInfo.set(pp);
            afterInfo = (PageInfo) beforeInfo.clone();

            PageSetupDialog dialog = new PageSetupDialog(mainFrame, rptOption.getPageInfo().unit, rptOption.getPageInfo().fraction, afterInfo);
            dialog.show();

            if (dialog.isOk()) {
                PageBuilder inst = new PageBuilder(pp, "", "");
                Vector undoInfo = inst.refresh(beforeInfo, afterInfo);
                Vector objVector = new Vector();
                objVector.add(pp);
                DesignerAPI.doBuilder(undoInfo, objVector, 0);
            }
        }
    }

    public void print(Object source) {
        actionSource = source;

        ReportExport.print(mainFrame, runReportControl);
    }

    public void printPreview(Object source) {
        // System locales are loaded behind a progress dialog before the preview when the report
        // has NLS and sysLocales is still null.
        if (NLSTools.hasNLS() && NLSTools.sysLocales == null) {
            ShowScheduleDialog.getDialog(mainFrame, false, true, JDesgResource.getMessage("INIT_LOCALE"), new DoingInitialSystemLocale());
        }
        mainFrame.getDesignerFormManager().getActivateForm().showView();
    }

    public void exit(Object source) {
        actionSource = source;

        mainFrameListener.closing(mainFrame);
    }

    public void undo(Object source) {
        actionSource = source;
        DesignerAPI.undo();
    }

    public void redo(Object source) {
        actionSource = source;

        DesignerAPI.redo();
    }

    public void cut(Object source) {
        actionSource = source;

        // Inside a flow editor, a text selection of at least one character is cut as flow text;
        // otherwise any selected models are cut. Paste is enabled in both cases, even when nothing
        // was cut, and focus returns to the editor. Outside a flow editor the selected models are
        // cut.
        if (viewMediator.isInFlowEditor()) {
            EEditor workEditor = viewMediator.getActiveEditor();
            if (workEditor.getSelectionEnd() - workEditor.getSelectionStart() > 0) {
                viewMediator.cutInFlow();
            } else if (viewMediator.getSelectedModels().size() > 0) {
                DesignerAPI.cut(new Vector(viewMediator.getSelectedModels()));
            }
            viewMediator.getItemPool().setEnabled("paste", true);

            workEditor.requestFocus();
        } else
            DesignerAPI.cut(new Vector(viewMediator.getSelectedModels()));
    }

    public void copy(Object source) {
        actionSource = source;

        // Same branching as cut: flow text when characters are selected, otherwise any selected
        // models. Paste is enabled and the editor gets focus back.
        if (viewMediator.isInFlowEditor()) {
            EEditor workEditor = viewMediator.getActiveEditor();
            if (workEditor.getSelectionEnd() - workEditor.getSelectionStart() > 0) {
                viewMediator.copyInFlow();
            } else if (viewMediator.getSelectedModels().size() > 0) {
                DesignerAPI.copy(new Vector(viewMediator.getSelectedModels()));
            }
            viewMediator.getItemPool().setEnabled("paste", true);

            workEditor.requestFocus();
        } else {
            DesignerAPI.copy(new Vector(viewMediator.getSelectedModels()));
        }
    }

    public void paste(Object source) {
        actionSource = source;

        // The layer container of the active marker decides the paste mode. Flow paste runs when
        // the mediator is in a flow editor or when that container is a flow container.
        MSelect selectedMarker = viewMediator.getActivateMarker();
        ELayerContainer layerContainer = null;
        if (selectedMarker != null) {
            layerContainer = TransferTool.getELayerContainer(selectedMarker);
        }
        if (viewMediator.isInFlowEditor() || layerContainer instanceof IFlowContainer) {
            // The layer's own editor is preferred. Without a layer container or layer, the
            // mediator's active editor is used. editor.paste() inserts the text first, then
            // pasteInFlow runs on the same editor.
            EEditor editor = layerContainer != null && layerContainer.getLayer() != null ? layerContainer.getLayer().getEditor() : viewMediator.getActiveEditor();
            editor.paste();
            viewMediator.pasteInFlow(editor);

            editor.requestFocus();
        } else {
            // For a model paste, chart objects among the pasted objects are prepared against the
            // target first. A section object parent takes the paste overload that receives the
            // parent as a template. A non-null message from the paste is shown to the user.
            JetObject targetObject = getPasteTargetObject();

            JetObject selectionParent = (JetObject) viewMediator.getActivateContainer().getModelPeer().getModel();
            Vector objsForPasting = DesignerToolKit.getCurPasteObjects();

            TransferTool.prepareChartPasteObject(targetObject, objsForPasting);

            String message = null;
            if (selectionParent instanceof JetRptSectionObject) {
                message = DesignerAPI.paste(targetObject, objsForPasting, (JRObjectTemplate) selectionParent);
            } else {
                message = DesignerAPI.paste(targetObject, objsForPasting);
            }
            if (message != null) {
                ShowMessageDialog.showMessageDialog(parentDialog, message);
            }
        }
    }

    /**
     * Starts from the flow start object of the active marker's component. With no marker, or when
     * no flow start object is found, the model of the active container becomes the target.
     */
    private JetObject getPasteTargetObject() {
        JetObject targetObject = null;

        MSelect activateMarker = viewMediator.getActivateMarker();
        if (activateMarker != null) {
            targetObject = ConvertTools.getFlowStartObject((Container) activateMarker.getComponent());
        }

        if (targetObject == null)
            return (JetObject) viewMediator.getActivateContainer().getModelPeer().getModel();
        return targetObject;
    }

    public void delete(Object source) {
        actionSource = source;

        // With selected text in the active editor, the selection is removed from the flow model
        // first and then from the editor, so the two stay in step; Math.max keeps the length at 1
        // or more. Without selected text, the active container deletes its own selection.
        EEditor activeEditor = viewMediator.getActiveEditor();
        if (activeEditor != null && activeEditor.getSelectedText() != null) {
            JetObject target = ConvertTools.getFlowStartObject(activeEditor.getParent());
            int length = activeEditor.getSelectionEnd() - activeEditor.getSelectionStart();
            length = Math.max(1, length);
            DesignerAPI.replaceFlowingSelections(target, activeEditor.getSelectionStart(), length, "", new Hashtable(), false);
            viewMediator.getActiveEditor().replaceSelection("");
            viewMediator.getActiveEditor().requestFocus();

        } else
            viewMediator.getActivateContainer().delete();
    }

    public void findDBField(Object source) {
        actionSource = source;

        new FindDBFieldDialog(mainFrame, viewMediator);
    }

    public void editStyleGroup(Object source) {
        actionSource = source;

        new EditStyleGroupDialog(mainFrame);
    }

    public void editSortFilter(Object source) {
        actionSource = source;

        JetRptObject obj = null;
        // The target is the active marker's model. Without a marker, the first element tree node
        // is used only when its parent is a chart platform, and then the chart itself becomes the
        // target; otherwise obj stays null.
        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            obj = (JetRptObject) peer.getModelPeer().getModel();
        } else {
            Object[] nodes = viewMediator.getElementTreeSender().getSeletedNode();
            if (nodes != null && (nodes.length >= 1) && (nodes[0] instanceof JetRptObject)) {
                JetRptObject designObj = (JetRptObject) nodes[0];
                if (designObj.getParent() instanceof JetRptChartPlatform) {
                    obj = (JetRptObject) designObj.getParent();
                }
            }
        }

        JetRptDataContainer dataContainer = null;
        // the logic that found the data container also handles its browser filter
        Object bindLogic = null;
        // The data container is looked up by section, table, crosstab and then chart logic.
        // bindLogic keeps whichever logic ran last, which is the one that found the container. It
        // is later cast to DataContainerLogic to read and write the filter.
        SectionObjectLogic sectionObjectLogic = ObjectLogicFactory.getSectionObjectLogic();
        bindLogic = sectionObjectLogic;
        dataContainer = sectionObjectLogic.getSectionObject(obj);
        if (dataContainer == null) {
            TableLogic tableLogic = ObjectLogicFactory.getTableLogic();
            bindLogic = tableLogic;
            dataContainer = tableLogic.getTable(obj);
            if (dataContainer == null) {
                CrosstabLogic crosstabLogic = ObjectLogicFactory.getCrosstabLogic();
                bindLogic = crosstabLogic;
                dataContainer = crosstabLogic.getBindDataContainer(obj);
                if (dataContainer == null) {
                    ChartComponentLogic chartComponentLogic = ObjectLogicFactory.getChartComponentLogic();
                    bindLogic = chartComponentLogic;
                    dataContainer = chartComponentLogic.getBindDataContainer(obj);
                }
            }
        }

        // No logic found a bound data container, so there is nothing to edit.
        if (dataContainer == null) {
            return;
        }

        // A container without a data set gets an error and no dialog. After this check the data
        // set is non-null, so the dialog below receives both the database and the data set.
        if (DesignerWrapAPI.getRptDataSetByRptObject(dataContainer) == null) {
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("SORT_AND_FILTER_WITH_NO_DATASET_ERROR"));
            return;
        }

        // The field names offered in the dialog are the container's resource names for the browser
        // filter.
        List dbfields = ObjectLogicFactory.getDataContainerLogic().getResourceNamesForRLFilter(dataContainer, true);
        SortFilterDialog dlg;
        JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(dataContainer);
        if (dataSet != null) {
            dlg = new SortFilterDialog(mainFrame, dbfields,
                    DesignerWrapAPI.getDatabaseByRptDataSet(dataSet), dataSet);
        } else {
            dlg = new SortFilterDialog(mainFrame, dbfields, null, null);
        }

        Vector vs = dataContainer.getChildren();
        int i;
        JetObject child;
        JetRptSortContainer oldSc = null;
        // Only the first sort container child is shown for editing and replaced later.
        for (i = 0; i < vs.size(); i++) {
            child = (JetObject) vs.get(i);
            if (child instanceof JetRptSortContainer) {
                oldSc = (JetRptSortContainer) child;
                break;
            }
        }

        DataContainerLogic dataContainerLogic = (DataContainerLogic) bindLogic;
        // The same value, 4098, is used below to read, clear and set the browser filter, so all
        // three calls must stay equal.
        IExpression frExpr = dataContainerLogic.getBrowserIExpression(dataContainer, 4098);
        dlg.setDataSet(DesignerWrapAPI.getRptDataSetByRptObject(dataContainer));
        dlg.setSortContainer(oldSc);
        dlg.setFilterIExpression(frExpr);
        dlg.show();

        // On OK the old sort container is removed before the new one, if any, is added. The old
        // filter is cleared only when one existed, and the new one is set only when it is
        // non-null, so an empty result leaves no filter. The active form is then marked modified.
        if (dlg.isOK()) {
            BasicComponentLogic basicComponentLogic = ObjectLogicFactory.getBasicComponentLogic();
            if (oldSc != null) {
                basicComponentLogic.remove(oldSc);
            }
            JetRptSortContainer sc = dlg.getSortContainer();
            if (sc != null) {
                basicComponentLogic.add((JetContainable) dataContainer, sc);
            }

            if (frExpr != null) {
                dataContainerLogic.clearBrowserIExpression(dataContainer, 4098);
            }

            IExpression iexpr = dlg.getFilterIExpression();
            if (iexpr != null) {
                dataContainerLogic.setBrowserIExpression(dataContainer, iexpr, 4098);
            }
            designerManager.getActivateForm().getIModifyControl().setModifiedTrue();
        }

        // After the display names are edited, the whole handler runs again, so the sort and filter
        // dialog reopens. This repeats for as long as the dialog asks for display name editing.
        if (dlg.needEditDisplayName()) {
            EditDispNameDialog editDispNameDialog = new EditDispNameDialog(mainFrame, DataSetConvertTools.getDataSetList(DataInfo.getCurRootObject()));
            if (editDispNameDialog.isOK()) {
                designerManager.getActivateForm().getIModifyControl().setModifiedTrue();
            }
            editSortFilter(source);
        }
    }

    public void sortParameter(Object source) {
        actionSource = source;

        SortParamDialog sortParamDlg = new SortParamDialog(mainFrame);
        // The form is marked modified only when OK was pressed and the sort order actually
        // changed.
        if (sortParamDlg.isOK()) {
            if (sortParamDlg.sortIsChanged()) {
                designerManager.getActivateForm().getIModifyControl().setModifiedTrue();
            }
        }
    }

    public void dataBufferInfo(Object source) {
        actionSource = source;

        JetRptReport rpt = DataInfo.getCurReport();

        // Buffer information needs the engine of the active form's viewer. Without one, an error
        // message shows instead.
        JREngine viewerEngine = mainFrame.getDesignerFormManager().getActivateForm().getViewerManager().getEngine();
        if (viewerEngine == null) {
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("DATA_BUFFER_INFO_ERROR"),
                    JDesgResource.getMessage("DATA_BUFFER_INFO_TITLE"));
            return;
        }

        ReportViewRuntimeInfo runtimeInfo = null;

        // A schedule exception is logged and its message shown; the information dialog opens only
        // when runtime info was obtained.
        try {
            runtimeInfo = viewerEngine.getReportViewRuntimeInfo(rpt.getInstName(), null);
        } catch (JRScheduleException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);

            ShowMessageDialog.showMessageDialog(mainFrame, e.getMessage(), JDesgResource.getMessage("DATA_BUFFER_INFO_TITLE"));

            return;
        }

        new DataBufferInformationDialog(mainFrame, runtimeInfo, rpt);
    }

    public void toolbarShow(Object source) {
        actionSource = source;

        String tmpName = null;
        // The last character of a check box menu item's name is dropped to get the toolbar name;
        // for example, abcX gives abc. A toggle button's name is used whole. Any other source must
        // be a JToggleButton.
        if (source instanceof JCheckBoxMenuItem) {
            JCheckBoxMenuItem checkBoxMenuItem = ((JCheckBoxMenuItem) source);
            tmpName = checkBoxMenuItem.getName().substring(0, checkBoxMenuItem.getName().length() - 1);
        } else {
            tmpName = ((JToggleButton) source).getName();
        }
        viewMediator.getToolBarListener().setToolBarShow(tmpName, isSelected(source));
    }

    public void customizeToolbar(Object source) {
        actionSource = source;

        viewMediator.getToolBarListener().customToolbar(mainFrame, "");
    }


    /**
     * Each view toggle from here on reads the source's selected state and hands it to the matching
     * setter further down, which updates the option, the live view and the item pool.
     */
    public void statusbar(Object source) {

        setStatusBarShow(isSelected(source));
    }

    public void showRulers(Object source) {

        showRuler(isSelected(source));
    }


    public void showGuidelines(Object source) {

        // The option and the item are updated before refresh(null) redraws through the generator,
        // so the redraw sees the new guideline setting.
        boolean isSelected = isSelected(source);
        rptOption.setGuideline(isSelected);
        itemPool.setSelected("showGuidelines", isSelected);
        viewMediator.getGenerator().refresh(null);


    }

    public void showMargin(Object source) {

        showMargin(isSelected(source));
    }

    public void showGrids(Object source) {

        showGrids(isSelected(source));
    }

    public void snapToGrids(Object source) {

        snapToGrids(isSelected(source));
    }

    /**
     * Handlers like this one only record the source; the action has no other effect here.
     */
    public void customToolbar(Object source) {
        actionSource = source;
    }

    public void gridSize(Object source) {
        actionSource = source;

        GridSizeDialog f = new GridSizeDialog(mainFrame, viewMediator, itemPool);
        f.show();
    }

    public void showTplStatus(Object source) {
        actionSource = source;
    }

    public void showTplAttach(Object source) {
        actionSource = source;
    }

    public void showAll(Object source) {

        // Drives both the menu entry and the toolbar button, because setVisibleObjectsShow selects
        // both items; showAllBtn calls here, so both routes end in the same state.
        boolean isSet = isSelected(source);
        setVisibleObjectsShow(isSet);
    }


    public void highPreciseView(Object source) {

        setPreciseView(isSelected(source));
    }

    public void displayAttributes(Object source) {
        actionSource = source;

        // The dialog starts from the option's unit, fraction and resolution. All three are written
        // back and the view refreshed only after OK, so a cancel changes nothing.
        DisplayAttributesDialog f = new DisplayAttributesDialog(mainFrame, rptOption.getUnit(), rptOption.getFraction(), rptOption.getResolution());
        if (f.IsClickOk()) {
            rptOption.setUnit(f.getUnit());
            rptOption.setFraction(f.getFraction());
            rptOption.setResolution(f.getResolution());
            viewMediator.getGenerator().refresh(null);
        }
    }

    /**
     * Previews the template of the active report, as File > Template > Template does.
     */
    public void templatePreview(Object source) {
        actionSource = source;

        showTemplate(source);
    }

    /**
     * The panel handlers from here pass the source's selected state to the main frame, which shows
     * or hides that panel.
     */
    public void showCatalog(Object source) {
        boolean isSelected = isSelected(source);
        mainFrame.showCatalog(isSelected);
    }

    public void workingSet(Object source) {
        actionSource = source;

        new DataSetManagerDialog(mainFrame, DataInfo.getCurDataSets(), viewMediator).show();
    }

    public void showAllBtn(Object source) {
        showAll(source);
    }

    public void showInspector(Object source) {
        boolean isSelected = isSelected(source);
        mainFrame.showInspector(isSelected);
    }

    public void showDataset(Object source) {
        boolean isSelected = isSelected(source);
        mainFrame.showDataSet(isSelected);
    }

    public void showToolBoxViewer(Object source) {
        boolean isSelected = isSelected(source);
        mainFrame.showToolBox(isSelected);
    }

    public void showReportViewer(Object source) {
        boolean isSelected = isSelected(source);
        mainFrame.showReportViewer(isSelected);
    }

    /**
     * The catalog browser is shown, then floats in its window that stays on top of the main frame.
     */
    public void OnTopCatalogBro(Object source) {
        actionSource = source;

        mainFrame.showCatalog(true);
        floatOnTop(mainFrame.getCatalogBar());
    }

    /**
     * Same steps as OnTopCatalogBro, for the inspector bar.
     */
    public void OnTopRptInspector(Object source) {
        actionSource = source;

        mainFrame.showInspector(true);
        floatOnTop(mainFrame.getInspectorBar());
    }

    /**
     * A bar already floating leaves its window first; the bar then floats in the window its title
     * bar UI keeps on top of the main frame.
     */
    private void floatOnTop(CustomTitleBar bar) {
        bar.disposeParentContainer();
        bar.setAlwaysOnTop(true);
        ((TitleBarUI) bar.getUI()).setFloating(true);
    }


    public void insertLabel(Object source) {
        actionSource = source;

        // When an editor is active, its own mediator updates its flow action for that editor
        // before the insert; insertText and insertSystemField do the same.
        EEditor editor = viewMediator.getActiveEditor();
        if (editor != null) {
            ViewMediator vm = (ViewMediator) editor.getMediator();
            vm.updateFlowAction(editor);
        }

        new TransferLabel().insert(mainFrame, viewMediator);
    }

    public void insertUDO(Object source) {
        actionSource = source;

        new TransferUDO().insert(mainFrame, viewMediator);
    }


    public void insertSummary(Object source) {
        actionSource = source;

        // Needs an active marker on a DB field. Its model is cast to JetRptDBField and handed to
        // the superclass summary insert.
        JetRptDBField dbfield = (JetRptDBField) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        super.insertSummary(dbfield);
    }


    public void insertDBField(Object source) {
        actionSource = source;

        // The type number passed to TransferResourceEntities is 0 for DB fields, 1 for formulas
        // and 2 for parameters.
        insertResourceEntity(0);
    }

    public void drawFormula(Object source) {
        actionSource = source;

        insertResourceEntity(1);
    }

    public void drawParameter(Object source) {
        actionSource = source;
        insertResourceEntity(2);
    }

    private void insertResourceEntity(int type) {
        new TransferResourceEntities(type).insert(mainFrame, viewMediator);
    }

    public void insertText(Object source) {
        actionSource = source;

        EEditor editor = viewMediator.getActiveEditor();
        if (editor != null) {
            ViewMediator vm = (ViewMediator) editor.getMediator();
            vm.updateFlowAction(editor);
        }

        new TransferTextBox().insert(mainFrame, viewMediator);
    }

    public void insertMap(Object source) {
        actionSource = source;

        new TransferMap().insert(mainFrame, viewMediator);
    }

    public void insertGMap(Object source) {
        actionSource = source;

        new TransferGoogleMap().insert(mainFrame, viewMediator);
    }

    public void insertChart(Object source) {
        actionSource = source;

        // Charts, crosstabs, section objects and tables are inserted through insertWithDataPanel;
        // charts and crosstabs pass no wizard type.
        new TransferChart().insertWithDataPanel(mainFrame, viewMediator, null);
    }


    public void insertBarcode(Object source) {
        actionSource = source;

        new TransferBarcode().insert(mainFrame, viewMediator);
    }


    public void insertRank(Object source) {
        actionSource = source;

        new TransferRank().insert(mainFrame, viewMediator);
    }

    public void winList(Object source) {
        actionSource = source;

        new WinListDialog(mainFrame, designerManager, reportControl);
    }


    public void insertCrosstab(Object source) {
        actionSource = source;

        new TransferCrosstab(true).insertWithDataPanel(mainFrame, viewMediator, null);
    }

    /**
     * SECTIONLAYOUT is reset to index 0 before the wizard starts, so each insert begins from the
     * first layout.
     */
    public void insertSectionObj(Object source) {
        actionSource = source;

        int selectedIndex = 0;
        LayoutFactory.getInstance().getLayoutType(ILayoutFactory.SECTIONLAYOUT).setLayoutType(selectedIndex);
        new TransferSectionObjectByWizard(true).insertWithDataPanel(mainFrame, viewMediator, null);
    }

    public void insertGroup(Object source) {
        actionSource = source;

        super.insertGroup();
    }

    public void insertSubreport(Object source) {
        actionSource = source;

        new TransferSubreport().insert(mainFrame, viewMediator);
    }

    public void drawImage(Object source) {
        actionSource = source;

        new TransferImage().insert(mainFrame, viewMediator);
    }

    /**
     * Shared by the draw system field handlers. Each passes its own short code, which
     * TransferSystemField inserts. The active editor's mediator is updated first, as in
     * insertLabel.
     */
    private void insertSystemField(short type) {
        EEditor editor = viewMediator.getActiveEditor();
        if (editor != null) {
            ViewMediator vm = (ViewMediator) editor.getMediator();
            vm.updateFlowAction(editor);
        }
        new TransferSystemField(type).insert(mainFrame, viewMediator);
    }

    public void drawPrintDate(Object source) {
        actionSource = source;

        insertSystemField((short) 270);
    }


    /**
     * Passes 270, the same code as drawPrintDate, so both actions insert the same field.
     */
    public void drawPrintData(Object source) {
        actionSource = source;

        insertSystemField((short) 270);
    }


    public void drawPrintTime(Object source) {
        actionSource = source;

        insertSystemField((short) 271);
    }


    public void drawFetchDate(Object source) {
        actionSource = source;

        insertSystemField((short) 272);
    }


    public void drawFetchTime(Object source) {
        actionSource = source;

        insertSystemField((short) 273);
    }


    public void drawUserName(Object source) {
        actionSource = source;

        insertSystemField((short) 269);
    }


    public void drawPageNumber(Object source) {
        actionSource = source;

        insertSystemField((short) 280);
    }


    public void drawTotalPageNumber(Object source) {
        actionSource = source;

        insertSystemField((short) 281);
    }


    public void drawGlobalPageNofM(Object source) {
        actionSource = source;

        insertSystemField((short) 13);
    }


    public void drawPageNofM(Object source) {
        actionSource = source;

        insertSystemField((short) 10);
    }


    public void drawSQLStatement(Object source) {
        actionSource = source;

        insertSystemField((short) 282);
    }


    public void drawRecordNumber(Object source) {
        actionSource = source;

        insertSystemField((short) 276);
    }


    public void drawModifiedDate(Object source) {
        actionSource = source;

        insertSystemField((short) 274);
    }


    public void drawModifiedTime(Object source) {
        actionSource = source;

        insertSystemField((short) 275);
    }

    public void drawGroupName(Object source) {
        actionSource = source;

        insertSystemField((short) 277);
    }


    public void drawGroupNumber(Object source) {
        actionSource = source;

        insertSystemField((short) 278);
    }


    public void drawTotalGroupNumber(Object source) {
        actionSource = source;

        insertSystemField((short) 279);
    }


    public void drawTaskID(Object source) {
        actionSource = source;

        insertSystemField((short) 9);
    }

    public void drawGlobalPageNumber(Object source) {
        actionSource = source;
        insertSystemField((short) 11);
    }

    public void drawGlobalTotalPageNumber(Object source) {
        actionSource = source;
        insertSystemField((short) 12);
    }

    /**
     * Shapes need at least one section object anywhere in the current report, found by a deep walk
     * of its tree. With none, a warning shows and the draw handlers stop.
     */
    private boolean checkShapeInsertable() {
        BasicComponentLogic logic = ObjectLogicFactory.getBasicComponentLogic();
        List sectionObjs = logic.getObjectsOnDeepTravelTree(DataInfo.getCurReport(),
                JetRptSectionObject.class, new Vector());
        if (sectionObjs.size() == 0) {
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("WARN_CANNOT_BEINSERT_SHAPE"));
            return false;
        }
        return true;
    }

    public void drawLine(Object source) {
        actionSource = source;

        if (!checkShapeInsertable())
            return;

        new TransferShapeLine().insert(mainFrame, viewMediator);
    }


    public void drawBox(Object source) {
        actionSource = source;

        if (!checkShapeInsertable())
            return;

        new TransferShapeBox().insert(mainFrame, viewMediator);
    }


    public void drawArc(Object source) {
        actionSource = source;

        if (!checkShapeInsertable())
            return;

        new TransferShapeArc().insert(mainFrame, viewMediator);
    }


    public void drawOval(Object source) {
        actionSource = source;

        if (!checkShapeInsertable())
            return;

        new TransferShapeOval().insert(mainFrame, viewMediator);
    }


    public void drawRoundBox(Object source) {
        actionSource = source;

        if (!checkShapeInsertable())
            return;
        new TransferShapeRoundbox().insert(mainFrame, viewMediator);
    }


    /**
     * TABLELAYOUT is reset to index 0 and the wizard starts at level 2 with group-above-table
     * mode.
     */
    public void drawTable(Object source) {
        actionSource = source;

        int selectedIndex = 0;
        LayoutFactory.getInstance().getLayoutType(ILayoutFactory.TABLELAYOUT).setLayoutType(selectedIndex);
        TransferTableByWizard transferTableByWizard = new TransferTableByWizard(true);
        GroupAboveTableWizardType groupAboveTableWizardType = new GroupAboveTableWizardType();
        groupAboveTableWizardType.setWizardLevel(2);

        transferTableByWizard.insertWithDataPanel(mainFrame, viewMediator, groupAboveTableWizardType);
    }

    public void conditionalFormatting(Object source) {
        actionSource = source;
        // Works only with an active marker whose model is conditionally formattable; anything else
        // is ignored.
        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            Object obj = peer.getModelPeer().getModel();
            if (obj instanceof ConditionalFormatable) {
                // Map objects of this type use their own dialog. On OK, and only when the map has
                // group markers, each key of the returned table is a marker group, and its vector
                // becomes that group's new format list.
                if (obj instanceof JetRptGMap) {
                    JetRptGMap map = (JetRptGMap) obj;
                    GMapConditionFormatDialog dlg = new GMapConditionFormatDialog(parentDialog, map);
                    dlg.show();
                    if (dlg.isOK()) {
                        if (map.getGroupMarkers() != null && map.getGroupMarkers().size() > 0) {
                            Hashtable newInfos = dlg.getNewInfos();
                            Enumeration keyEnu = newInfos.keys();
                            ConditionalFormatable markerGroup = null;
                            do {
                                markerGroup = (ConditionalFormatable) keyEnu.nextElement();
                                DesignerAPI.changeFormatList(markerGroup, (Vector) newInfos.get(markerGroup));
                            } while (keyEnu.hasMoreElements());
                        }
                    }
                } else {
                    // Other objects get the general dialog. On OK its format list replaces the
                    // object's list through DesignerAPI.
                    ConditionFormatDialog dlg = new ConditionFormatDialog(parentDialog, (ConditionalFormatable) obj);
                    dlg.show();
                    if (dlg.isOK()) {
                        DesignerAPI.changeFormatList(obj, dlg.getConditionalFormatList());
                    }
                }
            }
        }
    }

    public void moveToBack(Object source) {
        actionSource = source;

        // The four ordering handlers act only on the active marker's model, cast to
        // JRObjectTemplate, and do nothing without a marker.
        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            JRObjectTemplate jobject = (JRObjectTemplate) peer.getModelPeer().getModel();
            super.movetoBack(jobject);
        }
    }

    public void moveBackward(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            JRObjectTemplate jobject = (JRObjectTemplate) peer.getModelPeer().getModel();
            super.moveBackward(jobject);
        }
    }

    public void moveToFront(Object source) {
        actionSource = source;


        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            JRObjectTemplate jobject = (JRObjectTemplate) peer.getModelPeer().getModel();
            super.movetoFront(jobject);
        }
    }

    public void moveForward(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            JRObjectTemplate jobject = (JRObjectTemplate) peer.getModelPeer().getModel();
            super.moveForward(jobject);
        }
    }

    public void alignLeft(Object source) {
        actionSource = source;

        // Alignment takes the active marker's model as the reference and every selected model as
        // the set to move. The number passed is the only difference between the eight align
        // handlers.
        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        // The map comes from getSelectedModelValidSpace. Its keys become the object list, and the
        // map itself is passed along as well.
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 1, selectedObject, selectedOjects);

    }

    /**
     * Copies the map's keys into a list in iteration order. Each key must be a JetObject.
     */
    private List toObjectList(Map selectedMap) {
        Iterator objIte = selectedMap.keySet().iterator();
        List objectList = new ArrayList(selectedMap.size());
        while (objIte.hasNext()) {
            JetObject inst = (JetObject) objIte.next();
            objectList.add(inst);
        }
        return objectList;
    }

    public void alignRight(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }

        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();

        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 2, selectedObject, selectedOjects);
    }

    public void alignTop(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 3, selectedObject, selectedOjects);
    }

    public void alignBottom(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 4, selectedObject, selectedOjects);
    }

    public void alignVertical(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 6, selectedObject, selectedOjects);

    }

    public void alignHorizontal(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 5, selectedObject, selectedOjects);
    }

    public void alignVDSpace(Object source) {
        actionSource = source;
        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 8, selectedObject, selectedOjects);
    }

    public void alignHDSpace(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() == null) {
            return;
        }
        JRObjectTemplate selectedObject = (JRObjectTemplate) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel();
        Map selectedOjects = viewMediator.getSelectedModelValidSpace();
        DesignerAPI.alignmentComponents(toObjectList(selectedOjects), 7, selectedObject, selectedOjects);
    }

    public void fontbold(Object source) {
        actionSource = source;

        // Outside flow character control, the style goes to all selected models. In flow mode, a
        // selected range gets the style in the model through applyFlowingCharsStyle, with Bold set
        // to true or false. With no selection, the editor's character attributes are set with
        // false, so other attributes stay. The item pool entry then follows the source.
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextBold(viewMediator.getSelectedModelsVector(), isSelected(source));
        else {
            EEditor editor = viewMediator.getActiveEditor();
            boolean isSelect = editor.getSelectionEnd() - editor.getSelectionStart() > 0;
            if (isSelect) {
                JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
                Hashtable parameters = new Hashtable();
                parameters.put("Bold", String.valueOf(isSelected(source)));
                DesignerAPI.applyFlowingCharsStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);

            } else {
                SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
                StyleConstants.setBold(simpleAttributeSet, isSelected(source));
                editor.setCharacterAttributes(simpleAttributeSet, false);

                editor.requestFocus();
            }

        }
        itemPool.setSelected("fontbold", isSelected(source));
    }

    public void fontitalic(Object source) {
        actionSource = source;

        // Same three cases as fontbold, using the Italic key and StyleConstants.setItalic.
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextItalic(viewMediator.getSelectedModelsVector(), isSelected(source));
        else {
            EEditor editor = viewMediator.getActiveEditor();
            boolean isSelect = editor.getSelectionEnd() - editor.getSelectionStart() > 0;
            if (isSelect) {
                JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
                Hashtable parameters = new Hashtable();
                parameters.put("Italic", String.valueOf(isSelected(source)));
                DesignerAPI.applyFlowingCharsStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);


            } else {
                SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
                StyleConstants.setItalic(simpleAttributeSet, isSelected(source));
                editor.setCharacterAttributes(simpleAttributeSet, false);
                editor.requestFocus();
            }

        }
        itemPool.setSelected("fontitalic", isSelected(source));
    }

    public void underline(Object source) {
        actionSource = source;

        // Same three cases as fontbold, using the Underline key and StyleConstants.setUnderline.
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextUnderline(viewMediator.getSelectedModelsVector(), isSelected(source));
        else {
            EEditor editor = viewMediator.getActiveEditor();
            boolean isSelect = editor.getSelectionEnd() - editor.getSelectionStart() > 0;
            if (isSelect) {
                JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
                Hashtable parameters = new Hashtable();
                parameters.put("Underline", String.valueOf(isSelected(source)));
                DesignerAPI.applyFlowingCharsStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);


            } else {
                SimpleAttributeSet simpleAttributeSet = new SimpleAttributeSet();
                StyleConstants.setUnderline(simpleAttributeSet, isSelected(source));
                editor.setCharacterAttributes(simpleAttributeSet, false);

                editor.requestFocus();
            }

        }
        itemPool.setSelected("underline", isSelected(source));
    }


    public void left(Object source) {
        actionSource = source;


        // The four alignment items act as one group: the chosen item is selected and the other
        // three are cleared before the text changes.
        itemPool.setSelected("left", true);
        itemPool.setSelected("center", false);
        itemPool.setSelected("right", false);
        itemPool.setSelected("justify", false);
        // Left uses index 0 of ALIGNMENT_HOR_STR_NAMES, center 2, right 1 and justify 3. In flow
        // mode the value goes under the name of property 979 as a paragraph style over the
        // editor's selection, whose length may be 0.
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextAlignment(viewMediator.getSelectedModelsVector(),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[0]);
        else {
            EEditor editor = viewMediator.getActiveEditor();
            JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
            Hashtable parameters = new Hashtable();
            parameters.put(PropertyNameConstant.getNameByID(979),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[0]);
            DesignerAPI.applyParagraphStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);
        }


    }


    public void center(Object source) {
        actionSource = source;

        itemPool.setSelected("left", false);
        itemPool.setSelected("center", true);
        itemPool.setSelected("right", false);
        itemPool.setSelected("justify", false);
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextAlignment(viewMediator.getSelectedModelsVector(),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[2]);
        else {
            EEditor editor = viewMediator.getActiveEditor();
            JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
            Hashtable parameters = new Hashtable();
            parameters.put(PropertyNameConstant.getNameByID(979),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[2]);
            DesignerAPI.applyParagraphStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);
        }
    }


    public void right(Object source) {
        actionSource = source;

        itemPool.setSelected("left", false);
        itemPool.setSelected("center", false);
        itemPool.setSelected("right", true);
        itemPool.setSelected("justify", false);

        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextAlignment(viewMediator.getSelectedModelsVector(),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[1]);
        else {
            EEditor editor = viewMediator.getActiveEditor();
            JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
            Hashtable parameters = new Hashtable();
            parameters.put(PropertyNameConstant.getNameByID(979),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[1]);
            DesignerAPI.applyParagraphStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);
        }
    }

    public void justify(Object source) {
        actionSource = source;

        itemPool.setSelected("left", false);
        itemPool.setSelected("center", false);
        itemPool.setSelected("right", false);
        itemPool.setSelected("justify", true);
        if (!viewMediator.isControlFlowChar())
            DesignerAPI.setTextAlignment(viewMediator.getSelectedModelsVector(),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[3]);
        else {
            EEditor editor = viewMediator.getActiveEditor();
            JetObject target = ConvertTools.getFlowStartObject(editor.getParent());
            Hashtable parameters = new Hashtable();
            parameters.put(PropertyNameConstant.getNameByID(979),
                    EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[3]);
            DesignerAPI.applyParagraphStyle(target, editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), parameters);
        }
    }


    public void closeWin(Object source) {
        actionSource = source;

        designerManager.close(designerManager.getActivateForm());
        if (DataInfo.getAllOpenedModels().size() == 0) {
            mainFrame.getDataSetPanel().refreshDataSetView();
        }
    }


    public void closeAllReports(Object source) {
        actionSource = source;

        // Closes every form. The data set panel is refreshed only once no opened models remain.
        designerManager.closeAll();
        if (DataInfo.getAllOpenedModels().size() == 0) {
            mainFrame.getDataSetPanel().refreshDataSetView();
        }
    }


    public void cascadeWin(Object source) {
        actionSource = source;

        designerManager.cascade();
    }

    public void titleHorWin(Object source) {
        actionSource = source;

        designerManager.titleHorWin();
    }


    public void titleVerWin(Object source) {
        actionSource = source;

        designerManager.titleVerWin();
    }


    public void getStart(Object source) {
        actionSource = source;

        // Each help handler sets a help key before displayHelp, which shows the topic for that
        // key.
        helpSystem.setHelp("help_MenuItem");
        helpSystem.displayHelp();
    }

    @Override
    public void tutorial(Object source) {
        actionSource = source;

        helpSystem.setHelp("tutorial_MenuItem");
        helpSystem.displayHelp();
    }


    @Override
    public void userGuide(Object source) {
        actionSource = source;

        helpSystem.setHelp("guide_MenuItem");
        helpSystem.displayHelp();
    }


    public void userReference(Object source) {
        actionSource = source;

        helpSystem.setHelp("reference_MenuItem");
        helpSystem.displayHelp();
    }


    public void sanFrancGuide(Object source) {
        actionSource = source;

        helpSystem.setHelp("sanfrancisco_MenuItem");
        helpSystem.displayHelp();
    }


    public void manualOnWeb(Object source) {
        actionSource = source;
        // The manual's key, then the link type that opens it on the web.
        helpSystem.setHelp("guide_MenuItem");
        helpSystem.setHelpType(Integer.valueOf(JDesgResource.getHelpLinkId("LINK_MANUALWEB")));
        helpSystem.displayHelp();
    }


    public void aboutJReport(Object source) {
        actionSource = source;

        try {
            // The about dialog factory class is named in the resources. Instantiation errors are
            // logged and leave the factory null, which leads to the warning below, while a class
            // that cannot be found is only logged.
            Class dlgCls = Class.forName(JDesgResource.getMessage("JREPORTDESIGNER_CLASSNAME_ABOUTDIALOG"));
            Object aboutDialogFactory = null;
            try {
                aboutDialogFactory = dlgCls.newInstance();
            } catch (InstantiationException e1) {
                if (JWLog.isError(2))
                    JWLog.error(2, e1);
            } catch (IllegalAccessException e1) {
                if (JWLog.isError(2))
                    JWLog.error(2, e1);
            }
            if (aboutDialogFactory instanceof AboutDialogFactory) {
                AboutDialogFactory factory = (AboutDialogFactory) aboutDialogFactory;
                // fillAboutInfo fills this table, and the factory builds the dialog from it.
                Hashtable info = new Hashtable();

                fillAboutInfo(info);
                factory.buildAboutDialog(mainFrame, info).setVisible(true);
            } else {
                ShowMessageDialog.showMessageDialog(mainFrame,
                        JDesgResource.getMessage("ERROR_ABOUTDIALOG_PARENT"),
                        JDesgResource.getMessage("ERROR_ABOUTDIALOG_PARENT_TITLE"), JOptionPane.WARNING_MESSAGE);
            }
        } catch (ClassNotFoundException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    /**
     * Keys are localized message texts. Values come from ReportEnv and the message resources.
     */
    private void fillAboutInfo(Hashtable aboutInfo) {
        if (aboutInfo == null) {
            aboutInfo = new Hashtable();
        }

        aboutInfo.put(JDesgResource.getMessage("PRODUCTNAME"), ReportEnv.getProductionName());
        aboutInfo.put(JDesgResource.getMessage("VERSIONINFO"), "11.0.1");
        aboutInfo.put(JDesgResource.getMessage("BUILDID"), Integer.toString(1101));
        aboutInfo.put(JDesgResource.getMessage("UPDATEID"), Integer.toString(ReportEnv.updates));
        aboutInfo.put(JDesgResource.getMessage("COPYRIGHTTEXT"), " 1998-2012 " + JDesgResource.getMessage("MIREVO_SOFTWARE"));

        String str = ReportEnv.getuid();
        aboutInfo.put(JDesgResource.getMessage("USERID"), str == null ? "" : str);

        // The restriction entry is built as one string: its label, a colon, a yes text, a fixed
        // message, the Proudcts label, a space, and a licensing note chosen by ReportEnv.rid().
        str = JDesgResource.getMessage("RESTRICT_ID");
        str += " : ";
        str += ReportEnv.rid() ? JDesgResource.getMessage("RESTRICT_ID_YES") : JDesgResource.getMessage("RESTRICT_ID_YES");
        str += JDesgResource.getMessage("DESIGNER_DIALOG_IE");
        str += JDesgResource.getLabel("Proudcts");
        str += " ";
        str += ReportEnv.rid() ? JDesgResource.getMessage("MUST_LICENSED_SAME_USERID") : JDesgResource.getMessage("CAN_LICENSED_DIFFERENT_USERID");
        aboutInfo.put(JDesgResource.getMessage("RESTRICTID"), str);

        str = ReportEnv.expire();
        aboutInfo.put(JDesgResource.getMessage("EXPIRATIONDATE"), str);

        str = null;
        // The four known license type codes map to localized labels; any other code is shown as it
        // is.
        if (ReportEnv.ltype().equals("MAINTAIN"))
            str = JDesgResource.getMessage("USER");
        else if (ReportEnv.ltype().equals("USER"))
            str = JDesgResource.getMessage("MAINTENANCE_NONE_LICENSE_TYPE_USER");
        else if (ReportEnv.ltype().equals("Evaluation"))
            str = JDesgResource.getMessage("EVALUSTION");
        else if (ReportEnv.ltype().equals("Temporary"))
            str = JDesgResource.getMessage("TEMPORARY");
        else
            str = ReportEnv.ltype();
        aboutInfo.put(JDesgResource.getMessage("LICENSETYPE"), str);

        aboutInfo.put(JDesgResource.getMessage("VERSIONNUMBER"), ReportEnv.getVersionNumber());

    }

    @Override
    public void homeSite(Object source) {
        actionSource = source;
        try {
            // Each site handler appends a help link id to the help path and opens the result. An
            // IOException is logged and nothing else happens.
            JHelp.startURL(ReportEnv.helpPath + JDesgResource.getHelpLinkId("HOME"));
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    @Override
    public void openNewVersionSite(Object source) {
        actionSource = source;
        try {
            JHelp.startURL(ReportEnv.helpPath + JDesgResource.getHelpLinkId("PRONEWS"));
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    @Override
    public void openUpdateSite(Object source) {
        actionSource = source;
        try {
            JHelp.startURL(ReportEnv.helpPath + JDesgResource.getHelpLinkId("UPDATE"));
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    @Override
    public void openSupportSite(Object source) {
        actionSource = source;
        try {
            JHelp.startURL(ReportEnv.helpPath + JDesgResource.getHelpLinkId("SUPPORT"));
        } catch (IOException e) {
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    public void style(Object source) {
        actionSource = source;
    }


    public void fontFace(Object source) {
        actionSource = source;
    }

    public void fontSize(Object source) {
        actionSource = source;
    }

    public void setBackgroundColor(Object source) {
        actionSource = source;

        // The chooser shows at the menu or button that invoked it. Outside flow mode it gets a
        // ColorChange over the selected models, with 2 here and 1 for the foreground. In flow mode
        // a selected range gets a FlowColorChange and the caret a SimpleFlowColorChange, with 1
        // here and 0 for the foreground.
        CustomColorChooser setBackColor = new CustomColorChooser(mainFrame, null);
        setBackColor.show(popupInvoker(source));

        if (!viewMediator.isControlFlowChar()) {
            Vector vector = viewMediator.getSelectedModelsVector();
            setBackColor.setColorChange(new ColorChange(vector, 2));
        } else {
            EEditor editor = viewMediator.getActiveEditor();
            boolean isSelect = editor.getSelectionEnd() - editor.getSelectionStart() > 0;
            if (isSelect) {
                setBackColor.setColorChange(new FlowColorChange(editor, 1));
            } else {
                setBackColor.setColorChange(new SimpleFlowColorChange(editor, 1));
            }
            editor.requestFocus();
        }

    }


    /**
     * A menu item is no longer showing once its menu closed, so the color popup shows at the menu
     * it was chosen from.
     */
    private static JComponent popupInvoker(Object source) {
        // Climbs from a menu item to the component that opened its popup, and on through nested
        // menus, until it reaches a showing component or a parent that is not a popup menu. The
        // result must be a JComponent.
        Component invoker = (Component) source;
        while (!invoker.isShowing() && invoker.getParent() instanceof JPopupMenu) {
            invoker = ((JPopupMenu) invoker.getParent()).getInvoker();
        }
        return (JComponent) invoker;
    }

    public void setForegroundColor(Object source) {
        actionSource = source;

        CustomColorChooser setForeColor = new CustomColorChooser(mainFrame, Color.black, true);
        setForeColor.show(popupInvoker(source));

        if (!viewMediator.isControlFlowChar()) {
            Vector vector = viewMediator.getSelectedModelsVector();
            setForeColor.setColorChange(new ColorChange(vector, 1));
        } else {
            EEditor editor = viewMediator.getActiveEditor();
            boolean isSelect = (editor.getSelectionEnd() - editor.getSelectionStart()) > 0;
            if (isSelect) {
                setForeColor.setColorChange(new FlowColorChange(editor, 0));
            } else {
                setForeColor.setColorChange(new SimpleFlowColorChange(editor, 0));
            }
            editor.requestFocus();
        }

    }

    public void catalog(Object source) {
        actionSource = source;
    }


    public void viewPercent(Object source) {
        actionSource = source;
    }


    private void exportToJReport() {
        // The dialog lists reports by display name; this table maps each display name to the
        // report's instance name.
        JetRptReportSet reportSet = DataInfo.getCurReportSet();
        String arrayOfReportName[] = reportSet.getAllReportsName();
        HashVector reportNames = new HashVector(5);
        JetRptReport report;
        for (int i = 0; i < arrayOfReportName.length; i++) {
            report = reportSet.getReport(arrayOfReportName[i]);
            reportNames.put(report.getDisplayName(), report.getInstName());
        }

        String curResName = DataInfo.getCurReport().getDisplayName();

        ExportManager em = ExportManager.getInstance();
        // Format type RST is set on the export manager before the dialog opens.
        em.setExportFormatType(IExportFormatConstants.RST, runReportControl);

        ExportToReportResultDialog f = new ExportToReportResultDialog(reportNames, curResName);
        // The proposed file name is the model file name up to its first dot, plus .wst for web
        // reports or .rst otherwise; for example, sales.cls gives sales.rst.
        String modelName = DataInfo.getCurModelFileName();
        int dotIndex = modelName.indexOf(".");
        if (dotIndex == -1) {
            dotIndex = modelName.length();
        }
        boolean isWebReport = ReportCapability.isWebReport();
        String modelPathName = modelName.substring(0, dotIndex) + (isWebReport ? ".wst" : ".rst");
        f.FileChooserWithEvent(
                mainFrame,
                JDesgResource.getMessage("FILE_TO_JREPORT_RESULT"),
                JDesgResource.getMessage("MNC_SAVE").charAt(0),
                1,
                new File(modelPathName),
                isWebReport ? ".wst" : ".rst",
                isWebReport ? JDesgResource.getMessage("FILE_OPERATION_WST") : JDesgResource.getMessage("FILE_OPERATION_RST"),
                new File(DataInfo.getCurCatFile().getAbsolutePath()),
                false);

        String rstName = null, path = null;
        boolean rspZip;
        boolean precision;

        rstName = f.getPathName();
        path = f.getFileName();
        rspZip = f.getRspZip();
        precision = f.getPrecision();
        // A null directory or a null file name ends the export before anything runs.
        if ((rstName == null) || (path == null)) {
            return;
        }
        // The extension is added only when the lower-cased name does not contain it, so Out
        // becomes Out.rst and OUT.RST stays as it is. The directory and the file name are then
        // joined.
        if (path != null) {
            if (isWebReport) {
                if (path.toLowerCase().lastIndexOf(".wst") == -1)
                    path = path + ".wst";
            } else {
                if (path.toLowerCase().lastIndexOf(".rst") == -1)
                    path = path + ".rst";
            }

        }
        rstName += path;
        if (rstName != null) {
            List selectedReports = f.getListValue();
            String names[] = new String[selectedReports.size()];
            Map idxofRptView = new HashMap();
            for (int i = 0; i < selectedReports.size(); i++) {
                names[i] = (String) selectedReports.get(i);
            }
            // With no reports chosen, nothing runs. Otherwise precision is set on the export
            // manager, and the chosen reports are run before their views are collected.
            if (selectedReports.size() <= 0)
                return;
            ExportManager.getInstance().setHighPrecision(precision, runReportControl);
            runReportControl.runReport(DataInfo.getCurReportSet(), names);
            for (int i = 0; i < selectedReports.size(); i++) {
                // A report with no views gets no entry in idxofRptView.
                String views[] = DataInfo.getCurReportSet().getAllRptViewNames(names[i]);
                // Each report with views maps to the vector of its view names.
                Vector viewNames = new Vector();
                for (int j = 0; j < views.length; j++) {
                    viewNames.add(views[j]);
                    idxofRptView.put(names[i], viewNames);
                }
            }

            DesignerForm form = mainFrame.getDesignerFormManager().getActivateForm();
            JREngine engine = form.getViewerManager().getEngine();
            // The option's precise view flag is kept so that, when the export precision differs,
            // the active form's preview layout is restored to it afterwards. Meanwhile the engine
            // gets the export precision for its current report.
            boolean originalPreciseView = ReportOption.getOption().isHighPreciseView();
            engine.setRuntimeInfo(engine.getReportSet().getCurReportId(), new EngineRuntimeInfo(precision));

            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ExportToJReportResult);
            JRExportToTools.exportToRst(mainFrame, engine, idxofRptView, rstName, rspZip);
            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);

            if (originalPreciseView != precision)
                form.restorePreviewLayout(originalPreciseView);
        }
    }

    public void editDispName(Object source) {
        actionSource = source;

        // obj stays null when there is no active marker, and it is passed on as is.
        JetRptObject obj = null;
        if (viewMediator.getActivateMarker() != null) {
            EPeer peer = (EPeer) viewMediator.getActivateMarker().getComponent();
            obj = (JetRptObject) peer.getModelPeer().getModel();
        }

        EditDispNameDialog editDispNameDialog = new EditDispNameDialog(mainFrame,
                DataSetConvertTools.getDataSetList(DataInfo.getCurRootObject()), DesignerWrapAPI.getRptDataSetByRptObject(obj));
        if (editDispNameDialog.isOK()) {
            designerManager.getActivateForm().getIModifyControl().setModifiedTrue();
        }
    }

    /**
     * Each form control handler inserts one kind of control through its transfer; controlobject
     * reaches the same transfers from a shared toolbar button.
     */
    public void drawText(Object source) {
        actionSource = source;
        new TransferTextField().insert(mainFrame, viewMediator);
    }

    public void drawPassword(Object source) {
        actionSource = source;
        new TransferPassword().insert(mainFrame, viewMediator);
    }

    public void drawCheckBox(Object source) {
        actionSource = source;
        new TransferCheckBox().insert(mainFrame, viewMediator);
    }

    public void drawRadioBox(Object source) {
        actionSource = source;
        new TransferRadioButton().insert(mainFrame, viewMediator);
    }

    public void drawButton(Object source) {
        actionSource = source;
        new TransferButton().insert(mainFrame, viewMediator);
    }

    public void drawSelect(Object source) {
        actionSource = source;
        new TransferDropdown().insert(mainFrame, viewMediator);
    }

    public void drawListBox(Object source) {
        actionSource = source;
        new TransferList().insert(mainFrame, viewMediator);
    }

    public void drawNavigationControl(Object source) {
        actionSource = source;
        new TransferNavigationControl().insert(mainFrame, viewMediator);
    }

    public void drawFilterControl(Object source) {
        actionSource = source;
        new TransferFilterControl().insert(mainFrame, viewMediator);
    }

    public void drawSlider(Object source) {
        actionSource = source;
        new TransferSlider().insert(mainFrame, viewMediator);
    }

    public void drawGroupControl(Object source) {
        actionSource = source;
        new TransferCollapseExpandGroup().insert(mainFrame, viewMediator);
    }

    public void drawParameterFormControl(Object source) {
        actionSource = source;
        new TransferParameterForm().insert(mainFrame, viewMediator);
    }

    public void drawParameterControl(Object source) {
        actionSource = source;
        new TransferParameterControl().insert(mainFrame, viewMediator);
    }

    public void controlobject(Object source) {
        actionSource = source;
        // The control to insert is chosen by comparing the button's tooltip with localized message
        // texts, so tooltips and messages must stay identical. An unmatched tooltip inserts
        // nothing.
        String hint = ((AbstractButton) source).getToolTipText();
        if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_TEXT"))) {
            new TransferTextField().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_PASSWORD"))) {
            new TransferPassword().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_CHECK_BOX"))) {
            new TransferCheckBox().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_RADIO_BOX"))) {
            new TransferRadioButton().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_BUTTON"))) {
            new TransferButton().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_DROPDOWN_LIST"))) {
            new TransferDropdown().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_INSERT_LIST_BOX"))) {
            new TransferList().insert(mainFrame, viewMediator);
        } else if (hint.equals(JDesgResource.getMessage("CONTROL_OBJECT_GROUP_CONTROL"))) {
            new TransferCollapseExpandGroup().insert(mainFrame, viewMediator);
        }
    }


    /**
     * Each setter from here on keeps up to three places in step: the stored option where there is
     * one, the live view, and the item pool entry.
     */
    public void setStdToolBarShow(boolean selected) {
        viewMediator.getToolBarListener().setStdToolBarShow(selected);
        itemPool.setSelected("standardToolbar", selected);
    }

    public void setEditToolBarShow(boolean selected) {
        viewMediator.getToolBarListener().setEditToolBarShow(selected);
        itemPool.setSelected("editToolbar", selected);
    }

    public void setStatusBarShow(boolean isShow) {
        rptOption.setStatusBar(isShow);
        viewMediator.getStatusBarListener().setStatusBarShow(isShow);
        itemPool.setSelected("statusbar", isShow);
    }

    /**
     * The run level is set to 1 only when the value actually changes and the run control supports
     * run levels; the option is then updated in every case.
     */
    public void setPreciseView(boolean highPreciseView) {
        if ((highPreciseView != rptOption.isHighPreciseView()) && (runReportControl instanceof IRunLevelManager))
            ((IRunLevelManager) runReportControl).setRunLevel(1);
        rptOption.setHighPreciseView(highPreciseView);
    }

    public void setVisibleObjectsShow(boolean shouldShow) {
        rptOption.setAllInvisibleShow(shouldShow);
        mainFrame.setVisibleObjectsShow(shouldShow);
        itemPool.setSelected("showAllBtn", shouldShow);
        itemPool.setSelected("showAll", shouldShow);
        viewMediator.getGenerator().refresh(null);

    }

    public void snapToGrids(boolean f) {
        rptOption.setSnapToGridShow(f);
        viewMediator.getGenerator().setSnapToGrids(f);
        itemPool.setSelected("snapToGrids", f);
    }


    public void showGrids(boolean f) {
        rptOption.setGridShow(f);
        viewMediator.getGenerator().showGrids(f);
        itemPool.setSelected("showGrids", f);

    }


    public void showRuler(boolean f) {
        rptOption.setRuler(f);
        viewMediator.getActiveEReport().setRulerVisible(f);
        itemPool.setSelected("showRulers", f);
    }

    public void showMargin(boolean shouldShow) {
        rptOption.setMarginShow(shouldShow);
        viewMediator.getGenerator().refresh(null);
        itemPool.setSelected("showMargin", shouldShow);
    }

    /**
     * Returns the selected state of a JCheckBoxMenuItem. Every other source is cast to
     * JToggleButton, so any other component type throws. It also records the source.
     */
    private boolean isSelected(Object source) {
        actionSource = source;

        boolean isSelected = false;

        if (source instanceof JCheckBoxMenuItem) {
            isSelected = ((JCheckBoxMenuItem) source).isSelected();
        } else {
            isSelected = ((JToggleButton) source).isSelected();
        }

        return isSelected;

    }

    @Override
    public void newReport(Object source) {
        actionSource = source;
        reportControl.newReport();
    }


    @Override
    public void newWebReport(Object source) {
        actionSource = source;
        reportControl.newWebReport();
    }

    public void newBlankReport(Object source) {
        actionSource = source;
        reportControl.newBlankReport();
    }

    public void importReport(Object source) {
        actionSource = source;

        super.importRptFromRptSet();
    }


    public void selectAll(Object source) {
        actionSource = source;

        // Selects everything within the container's bounds, and, when in a flow editor, also all
        // of that editor's text.
        ECompositeContainer ec = viewMediator.getActivateContainer();
        if (ec != null) {
            ec.getEditingListener().select(ec.getBounds());
        }

        if (viewMediator.isInFlowEditor()) {
            EEditor editor = viewMediator.getActiveEditor();
            editor.requestFocus();
            editor.selectAll();
        }
    }


    public void importCSS(Object source) {
        actionSource = source;

        ResourceSelectDialog dlg = new ResourceSelectDialog(mainFrame, JDesgResource.getMessage("Import_CSS_Style_Sheet"),
                5, FilePathManager.getFilePath(DataInfo.getCurCatFile()), DesignerResource.stylePath);

        if (dlg.isOK()) {
            String cssFileName = dlg.getFileName();
            if (cssFileName != null && cssFileName.trim().length() > 0) {
                // The style name is the file name before its last .css; for example, blue.css
                // gives blue. The name must contain .css, because lastIndexOf returns -1 otherwise
                // and substring then throws.
                String styleName = cssFileName.substring(0, cssFileName.lastIndexOf(".css"));
                itemPool.addStyle(styleName);
            }
        }
    }

    public void editCSS(Object source) {
        actionSource = source;

        // After OK the style list is reloaded and its first entry is selected, so the list must
        // hold at least one style.
        ManageCSSDialog dlg = new ManageCSSDialog(mainFrame);

        if (dlg.isOK) {
            Vector styleVector = StyleManageTool.getAllStyle();
            itemPool.setStyle(styleVector, (String) styleVector.elementAt(0));
        }
    }

    /**
     * The link is set on the selected object, as its popup's Detail Report and the Inspector's
     * Link set it; with nothing selected the link dialog only shows.
     */
    public void link(Object source) {
        actionSource = source;

        if (viewMediator.getActivateMarker() != null) {
            super.detailReport((JetObject) ((EPeer) viewMediator.getActivateMarker().getComponent()).getModelPeer().getModel());
        } else {
            new LinkDialog(mainFrame, -1);
        }
    }

    public void pageLayout(Object source) {
        actionSource = source;

        // The page layout flag of the active report follows the source, and the item pool mirrors
        // it.
        boolean selected = isSelected(source);
        DesignerAPI.setPageLayout((JetRptReport) viewMediator.getActiveEReport().getModelPeer().getModel(), selected);
        itemPool.setSelected("pageLayout", selected);

    }

    /**
     * Zoom In and Zoom Out step the toolbar's zoom combo one entry (25 percent); its listener zooms
     * the active report. At either end of the list nothing changes.
     */
    public void zoomIn(Object source) {
        actionSource = source;

        JComboBox percent = (JComboBox) mainFrame.getMainMenu().getMenuItem("viewPercent");
        if (percent.getSelectedIndex() < percent.getItemCount() - 1)
            percent.setSelectedIndex(percent.getSelectedIndex() + 1);
    }


    public void zoomOut(Object source) {
        actionSource = source;

        JComboBox percent = (JComboBox) mainFrame.getMainMenu().getMenuItem("viewPercent");
        if (percent.getSelectedIndex() > 0)
            percent.setSelectedIndex(percent.getSelectedIndex() - 1);
    }


    /**
     * The main frame takes the whole screen; a second click gives the screen back.
     */
    public void fullScreen(Object source) {
        actionSource = source;

        GraphicsDevice screen = mainFrame.getGraphicsConfiguration().getDevice();
        screen.setFullScreenWindow(screen.getFullScreenWindow() == mainFrame ? null : mainFrame);
    }


    public void insertTabular(Object source) {
        actionSource = source;

        new TransferTabular().insert(mainFrame, viewMediator);
    }

    public void insertFlash(Object source) {
        actionSource = source;

        new TransferWebFlash().insert(mainFrame, viewMediator);
    }

    public void insertApplet(Object source) {
        actionSource = source;

        new TransferWebApplet().insert(mainFrame, viewMediator);
    }

    public void insertWinMedia(Object source) {
        actionSource = source;

        new TransferWebWinPlay().insert(mainFrame, viewMediator);
    }

    public void insertRealOne(Object source) {
        actionSource = source;

        new TransferWebRealonePlay().insert(mainFrame, viewMediator);
    }

    public void insertPageBreak(Object source) {
        actionSource = source;

        new TransferPageBreak().insert(mainFrame, viewMediator);
    }

    public void insertPagePanel(Object source) {
        actionSource = source;

        new TransferPagePanel().insert(mainFrame, viewMediator);
    }

    public void insertPageHeader(Object source) {
        actionSource = source;

        // Works on the first header of the active page panel, creating one when there is none.
        // invisible and suppressed are both set to the opposite of the source state, so checking
        // shows the header and unchecking hides it.
        JetRptPagePanel pagePanel = (JetRptPagePanel) viewMediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        JetRptPageHeaderPanel pageHeader = null;
        boolean refresh = false;
        if (pagePanel.getHeaders() != null && pagePanel.getHeaders().size() > 0) {
            pageHeader = (JetRptPageHeaderPanel) pagePanel.getHeaders().get(0);
        } else {
            pageHeader = CreateObjectFactory.createAndAddPageHeader(pagePanel);
            refresh = true;
        }
        Hashtable parameters = new Hashtable(1);
        parameters.put(pageHeader.invisible.getName(), new Boolean(!isSelected(source)));
        parameters.put(pageHeader.suppressed.getName(), new Boolean(!isSelected(source)));
        DesignerAPI.editProperty(pageHeader, parameters, false);

        // A newly created header needs the sheet refreshed, and when it is being shown it becomes
        // the selected tree node. The element tree is refreshed in every case.
        if (refresh) {
            viewMediator.refreshSheet(null);
            if (isSelected(source)) {
                viewMediator.getElementTreeSender().setSelectedNode(new Object[]{pageHeader});
            }
        }

        itemPool.setSelected("insertPageHeader", isSelected(source));
        viewMediator.getElementTreeSender().refresh();

    }

    public void insertPageFooter(Object source) {
        actionSource = source;

        // Same steps as insertPageHeader, applied to the first footer.
        JetRptPagePanel pagePanel = (JetRptPagePanel) viewMediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        JetRptPageFooterPanel pageFooter = null;
        boolean refresh = false;
        if (pagePanel.getFooters() != null && pagePanel.getFooters().size() > 0) {
            pageFooter = (JetRptPageFooterPanel) pagePanel.getFooters().get(0);
        } else {
            pageFooter = CreateObjectFactory.createAndAddPageFooter(pagePanel);
            refresh = true;
        }
        Hashtable parameters = new Hashtable(1);
        parameters.put(pageFooter.invisible.getName(), new Boolean(!isSelected(source)));
        parameters.put(pageFooter.suppressed.getName(), new Boolean(!isSelected(source)));
        DesignerAPI.editProperty(pageFooter, parameters, false);

        if (refresh) {
            viewMediator.refreshSheet(null);
            if (isSelected(source)) {
                viewMediator.getElementTreeSender().setSelectedNode(new Object[]{pageFooter});
            }
        }

        itemPool.setSelected("insertPageFooter", isSelected(source));
        viewMediator.getElementTreeSender().refresh();
    }

    /**
     * The inspector opens on the selected objects, where all their properties are formatted.
     */
    public void formatReportObject(Object source) {
        actionSource = source;

        viewMediator.getResourceViewListener().popupInspector(true);
    }


    /**
     * Highlighting is the conditional formatting of the selected object: its dialog of conditions,
     * each with the format that highlights the object when it holds.
     */
    public void highlighting(Object source) {
        conditionalFormatting(source);
    }


    /**
     * The font dialog starts from the active object; its font properties then go to every
     * selected object.
     */
    public void font(Object source) {
        actionSource = source;

        MSelect marker = viewMediator.getActivateMarker();
        if (marker == null) {
            return;
        }
        // The dialog takes its starting font from the active object. OK with at least one changed
        // property applies those properties to every selected model.
        FormatFontDialog dialog = new FormatFontDialog(mainFrame, (JetObject) ((EPeer) marker.getComponent()).getModelPeer().getModel());
        dialog.show();
        if (dialog.isClickOK() && dialog.getNewProperties().size() > 0) {
            DesignerAPI.editProperty(viewMediator.getSelectedModelsVector(), dialog.getNewProperties(), false);
        }
    }


    /**
     * The border dialog starts from the borders of the active object; the borders chosen go to
     * every selected object.
     */
    public void border(Object source) {
        actionSource = source;

        MSelect marker = viewMediator.getActivateMarker();
        if (marker == null) {
            return;
        }
        // The border changes go to the components of all selected markers. Starting values come
        // from the active object only when it is a JRObjectTemplate; otherwise they are null.
        Vector components = new Vector();
        List markers = viewMediator.getSelectedMarkers();
        for (int i = 0; i < markers.size(); i++) {
            components.add(((MSelect) markers.get(i)).getComponent());
        }
        Object model = ((EPeer) marker.getComponent()).getModelPeer().getModel();
        Hashtable borders = null;
        if (model instanceof JRObjectTemplate) {
            JRObjectTemplate template = (JRObjectTemplate) model;
            borders = new Hashtable();
            borders.put("color", template.borderColor);
            borders.put("top", template.top);
            borders.put("bottom", template.bottom);
            borders.put("left", template.left);
            borders.put("right", template.right);
        }
        FormatBorderDialog dialog = new FormatBorderDialog(mainFrame, null, components, borders, null, model);
        dialog.show();
        if (dialog.isClickOK()) {
            DesignerAPI.changeCell(components, dialog.getNewProperties());
        }
    }


    public void alignVDTop(Object source) {
        actionSource = source;
    }


    public void alignVDCenter(Object source) {
        actionSource = source;
    }


    public void alignVDBottom(Object source) {
        actionSource = source;
    }


    public void alignHDTop(Object source) {
        actionSource = source;
    }


    public void alignHDCenter(Object source) {
        actionSource = source;
    }


    public void alignHDRight(Object source) {
        actionSource = source;
    }

    public void newDataSource(Object source) {
        actionSource = source;

        // The catalog panel is shown only when newDataSource returns true.
        if (viewMediator.getCatalogEventListener().newDataSource())
            viewMediator.getResourceViewListener().showCatalog(true);

    }


    public void newDataSet(Object source) {
        actionSource = source;

        // The data set event needs its dialog owner and its mediator before dataSetManage runs for
        // the current report.
        DataSetEvent dataSetEvent = new DataSetEvent();
        dataSetEvent.setDialogContainer(parentDialog);
        dataSetEvent.setViewMediator(viewMediator);
        dataSetEvent.dataSetManage(DataInfo.getCurIReport(), true);
    }

    public void newQuery(Object source) {
        actionSource = source;
        JetUDatabase DB = null;
        // The selection dialog starts on the current universe's database name. On success, the
        // database with the chosen name gets a new query; newBusinessLogic follows the same steps.
        SelectDataSourceDialog fd = new SelectDataSourceDialog(parentDialog, DataInfo.getCurUniverse().getDatabase().name.toString());
        if (fd.isSuccess()) {
            String dbName = fd.getDataSourceName();
            DB = DataInfo.getCurUniverse().getDatabase(dbName);

            viewMediator.getCatalogEventListener().addQueryDialog(DB);

        }

    }


    public void newBusinessLogic(Object source) {
        actionSource = source;
        JetUDatabase DB = null;

        SelectDataSourceDialog fd = new SelectDataSourceDialog(parentDialog, DataInfo.getCurUniverse().getDatabase().name.toString());
        if (fd.isSuccess()) {
            String dbName = fd.getDataSourceName();
            DB = DataInfo.getCurUniverse().getDatabase(dbName);

            viewMediator.getCatalogEventListener().newBusinessLogicModel(DB);
        }

    }


    public void dataSourceDriverManager(Object source) {
        actionSource = source;
        new DataSourceManagerDialog(parentDialog);
    }


    @Override
    public void showTemplate(Object source) {
        // The template file is the template path, then the current report's template name, then
        // .tpl; for example, the name basic gives the template path followed by basic.tpl.
        showTemplate(DesignerResource.templatePath + DataInfo.getCurReport().tplName.get() + ".tpl");
    }

    public void showTemplate(String templateName) {
        // One preview dialog is created and then reused. Later calls load the new template and
        // show the dialog only when setTemplate returns true.
        if (templatePreviewDlg == null) {
            templatePreviewDlg = new TemplatePreviewDlg(mainFrame, templateName);
        } else {
            boolean f = templatePreviewDlg.setTemplate(templateName);
            templatePreviewDlg.setVisible(f);
        }
    }


    @Override
    public void popupReportOption(Object source) {
        OptionGroupManager manager = new OptionGroupManager(viewMediator);
        new ReportOptionDialog(mainFrame, manager, reportControl);
    }

    @Override
    public void setServerProcessListener(IJRentServerProcessListener listener) {
        serverProcessListener = listener;
    }

    @Override
    public IJRentServerProcessListener getServerProcessListener() {
        return serverProcessListener;
    }

    public void previewWebReport(Object source) {
        actionSource = source;
        // Browser preview needs the preview flag in the browser info. Pending work is saved first,
        // and a failed save stops the preview; the status is shown only while pib.preview() runs.
        if (rptOption.getBrowserInfo().isPreview) {
            if (!saveBeforePreview()) {
                return;
            }

            PreviewInBrowser pib = new PreviewInBrowser(mainFrame, reportControl, viewMediator, MainStatusBarListener.ViewWebReport);
            pib.setServerProcessListener(serverProcessListener);

            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewWebReport);
            pib.preview();
            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
        } else
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("WARN_NOT_INSTULL_SERVER"),
                    JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.INFORMATION_MESSAGE);
    }


    public void browserInIE(Object source) {
        actionSource = source;
        if (rptOption.getBrowserInfo().isPreview) {
            if (!saveBeforePreview()) {
                return;
            }

            PreviewInBrowser pib = new PreviewInBrowser(mainFrame, reportControl, viewMediator, MainStatusBarListener.ViewToDHTML);
            pib.setServerProcessListener(serverProcessListener);

            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToDHTML);
            pib.preview();
            viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
        } else
            ShowMessageDialog.showMessageDialog(mainFrame, JDesgResource.getMessage("WARN_NOT_INSTULL_SERVER"),
                    JDesgResource.getMessage("INFO_MESSAGE"), JOptionPane.INFORMATION_MESSAGE);
    }


    /**
     * Returns false without a report control. A modified catalog is saved first. Then, when the
     * active form is modified, the report set is saved and a failed save returns false; work that
     * was not modified previews as it is.
     */
    private boolean saveBeforePreview() {
        if (reportControl == null) {
            return false;
        }

        if (DataInfo.getCurUniverse() != null && DataInfo.getCurUniverse().IsModified()) {
            reportControl.saveCatalog();
        }

        boolean isModified = designerManager.getActivateForm().getIModifyControl().isModified();

        // Modified with saveReportSet returning false gives false. Not modified skips the save and
        // reaches true.
        if (isModified && (!isModified || !reportControl.saveReportSet())) {
            return false;
        }

        return true;
    }


    public void editDefaultBrowser(Object source) {
        actionSource = source;

        EditDefaultBrowserDialog editDefaultBrowserDialog;

        // The dialog starts from the stored browser name and path when browser info exists.
        if (rptOption.getBrowserInfo() != null)
            editDefaultBrowserDialog = new EditDefaultBrowserDialog(mainFrame, rptOption.getBrowserInfo().browsername,
                    rptOption.getBrowserInfo().browserpath);
        else
            editDefaultBrowserDialog = new EditDefaultBrowserDialog(mainFrame);

        editDefaultBrowserDialog.show();
    }

    public void freeze(Object source) {
        actionSource = source;
        super.freeze();
    }

    public void merge(Object source) {
        actionSource = source;
        super.merge();
    }


    public void dataSetManagement(Object source) {
        actionSource = source;

        // Same dialog as workingSet, but owned by parentDialog instead of the main frame.
        new DataSetManagerDialog(parentDialog, DataInfo.getCurDataSets(), viewMediator).show();
    }

    public void editDHTMLViews(Object source) {
        actionSource = source;

        DataSetDHTMLViewEditor editor = new DataSetDHTMLViewEditor(true, parentDialog);
        JetRptDataSets dataSets = DataInfo.getCurDataSets();
        String idNames[] = dataSets.getDataSetIds();
        DataSetBusinessViewInfo tmpInfo = null;
        JetRptDataSet dataSet = null;
        Vector dataSetInfos = new Vector(idNames.length);
        for (int i = 0; i < idNames.length; i++) {
            dataSet = dataSets.getDataSet(idNames[i]);
            tmpInfo = null;
            // Only data sets with a non-empty business logic name are listed. On-demand data sets
            // get demand query info, and all others are cast to query data sets.
            if (dataSet.getBlName() != null && dataSet.getBlName().length() > 0) {
                IReport iRpt = DataInfo.getCurIReport();
                if ((Object) dataSet instanceof JetRptOnDemandDataSet) {
                    tmpInfo = new DataSetDemandQueryInfo((JetRptOnDemandDataSet) (Object) dataSet, iRpt);
                } else {
                    tmpInfo = new DataSetBusinessViewInfo((JetRptQueryDataSet) dataSet, iRpt);
                }
                dataSetInfos.add(tmpInfo);
            }
        }
        editor.setDataSetInfos(dataSetInfos, null);

        editor.setViewMediator(viewMediator);
        editor.start();
    }

    public void changeStatic(Object source) {
        actionSource = source;
        super.changeStatic();
    }

    public void changeRelative(Object source) {
        actionSource = source;
        super.changeRelative();
    }

    public void changeAbsolute(Object source) {
        actionSource = source;
        super.changeAbsolute();
    }


    @Override
    public void showTitleBar(String instName, boolean isVisible) {
        mainFrame.showTitleBar(instName, isVisible);
    }

    /**
     * Returns the source recorded by the last handler that stored one, or null before any handler
     * has run.
     */
    public Object getObject() {
        return actionSource;
    }


    public void drawTextArea(Object source) {
        actionSource = source;

        new TransferTextArea().insert(mainFrame, viewMediator);
    }

    public void drawImageButton(Object source) {
        actionSource = source;

        new TransferImageButton().insert(mainFrame, viewMediator);
    }

    public void drawForm(Object source) {
        actionSource = source;

        new TransferForm().insert(mainFrame, viewMediator);
    }

    public void viewAsJRpt(Object source) {
        // Switches the active form's view panel; this handler does not record the source.
        mainFrame.getDesignerFormManager().getActivateForm().trigeVeiwPanel();
    }

    public void viewAsPDF(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }
        // Each view-as handler saves pending work first, then previews the report through the
        // factory; the number passed selects the viewer. The applet view shows no status.
        IViewReportAs viewReportAirPDF = ViewReportAsFactory.createViewReportAs(1);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToPDF);
        viewReportAirPDF.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsHTML(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsHTML = ViewReportAsFactory.createViewReportAs(2);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToHTML);
        viewReportAsHTML.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsPS(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsPS = ViewReportAsFactory.createViewReportAs(6);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToPostScript);
        viewReportAsPS.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsApplet(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsPS = ViewReportAsFactory.createViewReportAs(8);
        viewReportAsPS.preview(mainFrame, runReportControl);
    }

    public void viewAsRTF(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsRTF = ViewReportAsFactory.createViewReportAs(3);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToRTF);
        viewReportAsRTF.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsText(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsText = ViewReportAsFactory.createViewReportAs(10);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToText);
        viewReportAsText.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsXLS(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAsXLS = ViewReportAsFactory.createViewReportAs(4);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToExcel);
        viewReportAsXLS.preview(mainFrame, runReportControl);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void viewAsXML(Object source) {
        actionSource = source;

        if (!saveBeforePreview()) {
            return;
        }

        IViewReportAs viewReportAs = ViewReportAsFactory.createViewReportAs(9);
        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.ViewToXML);
        viewReportAs.preview(mainFrame, runReportControl);

        viewMediator.getStatusBarListener().setStatus(MainStatusBarListener.Blank);
    }

    public void editMap(Object source) {
    }

    public void editNLS(Object source) {
        actionSource = source;

        String currentModelFileName = DataInfo.getCurModelFileName();
        // NLS files for a template model are looked up under the home path; for any other model,
        // under the catalog's folder.
        String path = currentModelFileName.toLowerCase().endsWith(".tpl") ? DesignerResource.homePath : FilePathManager.getFilePath(DataInfo.getCurCatFile());

        // Without NLS, and with the model not yet on disk, the report set is saved first, through
        // all of the save guards.
        if (!NLSTools.hasNLS() && !(new File(path + currentModelFileName).exists())) {
            saveReportSet(source);
        }

        // System locales are loaded before the label editor opens whenever sysLocales is still
        // null.
        if (NLSTools.sysLocales == null) {
            ShowScheduleDialog.getDialog(mainFrame, false, true, JDesgResource.getMessage("INIT_LOCALE"), new DoingInitialSystemLocale());
        }

        new NLSLabelEditorDialog(mainFrame, viewMediator.getNLSControl());
    }

    public void openHomePage(Object source) {
        JRViewTools.displayURL(ReportEnv.helpPath + JDesgResource.getMessage("HOMEPAGE"));
    }

    public void openKnowledgePage(Object source) {
        JRViewTools.displayURL(ReportEnv.helpPath + JDesgResource.getMessage("KNOWLEDGEPAGE"));
    }

    public void sendMail(Object source) {
        JRViewTools.displayURL(ReportEnv.helpPath + JDesgResource.getMessage("ONLINESUPPORT"));
    }

    public void welcomePage(Object source) {
        // Opens the welcome frame only when a main frame is set, and passes this handler to it.
        if (mainFrame != null) {
            new WelcomFrame(mainFrame, this);
        }
    }

    @Override
    public void openTutorial(Object source) {
        tutorial(source);
    }

    @Override
    public void openQuickTour(Object source) {
        JRViewTools.displayURL(ReportEnv.helpPath + JDesgResource.getMessage("QUICKTOUR"));
    }

    @Override
    public void setRunLevel(int runLevel) {
        // Every internal frame that supports run levels gets the new level; other frames are
        // skipped.
        JInternalFrame[] frames = mainFrame.getDesktop().getAllFrames();
        for (int i = 0; i < frames.length; i++) {
            if (frames[i] instanceof IRunLevelManager) {
                ((IRunLevelManager) frames[i]).setRunLevel(runLevel);
            }
        }
    }

    public void importReportSet(Object source) {
        actionSource = source;

        super.importRptFromRptSet();
    }

    public void drawTotalFetchedRecords(Object source) {
        actionSource = source;

        insertSystemField((short) 15);
    }

    public void drawTotalRecords(Object source) {
        actionSource = source;

        insertSystemField((short) 14);
    }

    public void bursting(Object source) {
        actionSource = source;

        // Bursting needs at least one used data set, and at least one query data set among them.
        // Each failed condition has its own warning.
        if (!hasUsedDataSets()) {
            ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("BURSTING_UNSUPPORTNULLDATASET_WARNING"));
        } else if (hasNoQueryDataSet()) {
            ShowMessageDialog.showMessageDialog(parentDialog, JDesgResource.getMessage("BURSTING_UNSUPPORTHDS_WARNING"));
        } else {
            new BurstingDialog(parentDialog, DesignerWrapAPI.getBurstingSchemas(), viewMediator).show();
        }
    }

    public MainStatusBarListener getStatusBarListener() {
        return viewMediator.getStatusBarListener();
    }


    /**
     * Returns true to let the save or export go on. The checks run only when the chart-for-Excel
     * option is on: in the LC environment against the LC object, otherwise against the report set
     * on save or the current report on export. With unmatched bindings, the user sees them listed
     * and must confirm.
     */
    private boolean checkChartBindings(boolean isReporSet) {
        Hashtable hashtable = new Hashtable();
        Vector unmatchedDataContainers = new Vector();
        String dialogTitle = isReporSet ? "Save" : "Export";
        String dialogMessageKey = isReporSet ? "SAVE_DYNAMIC_CHART" : "EXPORT_DYNAMIC_CHART";

        hashtable = null;
        if (ReportCapability.isLcEnv()) {
            if (rptOption.getChartForExcel()) {
                hashtable = LCLogicFactory.getLCObjectLogic().getUnmatchedChartBindDataContainerList(DataInfo.getCurLCObject());
            } else {
                return true;
            }
        } else {
            if (isReporSet) {
                if (rptOption.getChartForExcel()) {
                    hashtable = ObjectLogicFactory.getReportSetLogic().getUnmatchedChartBindDataContainerList(DataInfo.getCurReportSet());
                } else {
                    return true;
                }
            } else {
                if (rptOption.getChartForExcel()) {
                    hashtable = ObjectLogicFactory.getReportLogic().getUnmatchedChartBindDataContainerList(DataInfo.getCurReport());
                } else {
                    return true;
                }
            }
        }

        if (hashtable.size() == 0) {
            return true;
        }

        // Top-level charts are reported under the instance name of the current report.
        String objectName = ((JetObject) DataInfo.getCurIReport()).getInstName();
        unmatchedDataContainers = buildChartMessages(hashtable, objectName, isReporSet);

        MoreDetailInfoDialog dlg = new MoreDetailInfoDialog(mainFrame, dialogTitle, unmatchedDataContainers,
                JDesgResource.getMessage(dialogMessageKey));

        if (dlg != null && !dlg.isOk()) {
            return false;
        }
        return true;
    }

    /**
     * Walks the binding table recursively. A Hashtable value is a nested table for that key's
     * object, and that object's instance name is used for the nested entries. Any other value is
     * the container a chart key is bound to, and it yields one message naming the chart, the
     * container and the report's display name.
     */
    private Vector buildChartMessages(Hashtable chartBinds, String instName, boolean isReportSet) {
        Enumeration keys = chartBinds.keys();
        Vector messages = new Vector();
        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();
            Object value = chartBinds.get(key);
            if (value instanceof Hashtable) {
                String tmpInstName = ((JetRptObject) key).getInstName();
                Vector tmpVector = buildChartMessages((Hashtable) value, tmpInstName, isReportSet);
                for (int i = 0; i < tmpVector.size(); i++) {
                    messages.add(tmpVector.elementAt(i));
                }
            } else {
                JetRptChartPlatform chart = (JetRptChartPlatform) key;
                JetRptObject container = (JetRptObject) chartBinds.get(key);
                // The report is looked up by instance name in the current report set, so instName
                // must name one of its reports.
                String displayName = DataInfo.getCurReportSet().getReport(instName).getDisplayName();
                String messageKey = isReportSet ? "SAVE_DYNAMIC_CHART_INFO" : "EXPORT_DYNAMIC_CHART_INFO";
                messages.add(JDesgResource.getMessage(messageKey, new String[]{chart.getDisplayName(), container.getDisplayName(), displayName}));
            }
        }
        return messages;
    }

    /**
     * Returns true when saving may go on, which is always the case in the LC environment.
     * Otherwise every bursting schema whose first bursting data set is not used by its report is
     * collected. The user must confirm removing those schemas, or the save stops with nothing
     * removed.
     */
    private boolean confirmBurstingDataSetChange() {
        if (ReportCapability.isLcEnv())
            return true;

        boolean result = true;
        JetRptReportSet reportSet = DataInfo.getCurReportSet();
        String reportNames[] = reportSet.getAllReportsName();
        Vector deleteSchemas = new Vector();
        JetRptReport report = null;
        StringBuffer affectedReports = new StringBuffer();
        StringBuffer changedDataSets = new StringBuffer();
        for (int i = 0; i < reportNames.length; i++) {
            report = reportSet.getReport(reportNames[i]);
            if (DesignerWrapAPI.isBurstingReport(report)) {
                BurstingSchema[] burstingSchemas = DesignerWrapAPI.getBurstingSchemas(report);
                for (int j = 0; j < burstingSchemas.length; j++) {

                    JetRptBurstingSchema schema = (JetRptBurstingSchema) burstingSchemas[j];
                    boolean firstFlag = true;
                    // Each schema's data set name is read from that schema, so every schema of a
                    // report is tested against its own data set.
                    String bcDatasetNames[] = burstingSchemas[j].getBurstingDataSetNames();

                    // Only the first data set name counts, and a schema whose first name is null
                    // is kept. Names are matched by instance name ignoring case, so Orders matches
                    // ORDERS. For example, a report that uses only D1 with a schema bursting on D2
                    // gets queued.
                    if (bcDatasetNames[0] != null) {
                        JetRptDataSet dataSet = reportSet.getDataSet(bcDatasetNames[0]);
                        List usedDataSets = ObjectLogicFactory.getReportLogic().getUsedDataSet(report);
                        for (int k = 0; k < usedDataSets.size(); k++) {
                            if (((JetRptDataSet) usedDataSets.get(k)).getInstName().equalsIgnoreCase(dataSet.getInstName())) {
                                firstFlag = false;
                                break;
                            }
                        }
                        if (firstFlag) {
                            // Each queued entry is a two-element vector, with the report at 0 and
                            // the schema at 1, and it is read back in the same order when
                            // removing.
                            Vector deleteSchema = new Vector();
                            deleteSchema.add(0, report);
                            deleteSchema.add(1, schema);
                            deleteSchemas.add(deleteSchema);
                            appendName(affectedReports, report.getDisplayName());
                            appendName(changedDataSets, dataSet.getDisplayName());
                        }
                    }
                }
            }
        }
        if (deleteSchemas.size() != 0) {
            if (ShowMessageDialog.showConfirmDialog(parentDialog, JDesgResource.getMessage("BURSTING_DATASETCHANGE_WARNING",
                    new Object[]{affectedReports.toString(), changedDataSets.toString()}), JDesgResource.getMessage("WARNING"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                for (int i = 0; i < deleteSchemas.size(); i++) {
                    Vector deleteSchema = (Vector) deleteSchemas.get(i);
                    DesignerWrapAPI.removeBurstingSchema((JetRptReport) deleteSchema.get(0),
                            (JetRptBurstingSchema) deleteSchema.get(1));
                }
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Separates names with a comma and a space; for example, A then B gives A, B.
     */
    private void appendName(StringBuffer onStr, String name) {
        if (onStr.toString().length() > 0) {
            onStr.append(", ");
            onStr.append(name);
        } else {
            onStr.append(name);
        }
    }

    /**
     * True when no used data set of the current report is a query data set, which includes the
     * case of no used data sets at all.
     */
    private boolean hasNoQueryDataSet() {
        JetRptReport report = DataInfo.getCurReport();
        List dataSets = report.getUsedDataSet();
        for (int i = 0; i < dataSets.size(); i++) {
            if (dataSets.get(i) instanceof JetRptQueryDataSet) {
                return false;
            }
        }
        return true;
    }

    private boolean hasUsedDataSets() {
        JetRptReport report = DataInfo.getCurReport();
        List dataSets = report.getUsedDataSet();
        if (dataSets.size() == 0) {
            return false;
        }
        return true;
    }

}
