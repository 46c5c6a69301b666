/*
 * Builds a new report or logic-component model from a wizard choice and opens it in the designer.
 * create() sets the UnitManager resolution, picks a create method by wizard id, then either stops
 * insertion mode on success or restores the old resolution on failure, and always clears its
 * per-run state. Band, flow, tabular and web reports are built through build() or
 * createBasicReportEditor(), which store the new report set, report view and page panel in fields
 * that getReportBody() and openView() read afterwards. Component wizards hand the work to transfer
 * objects, most of which receive this facade through setBasicReportEditor. Since reset() clears
 * the mediator and page option that only the constructor sets, each instance is good for one
 * create() call.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.events.floweditor.EEditorManager;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.naming.INameManager;
import com.mirevo.designer.ui.transfers.TransferChart;
import com.mirevo.designer.ui.transfers.TransferCrosstab;
import com.mirevo.designer.ui.transfers.TransferSectionObjectByWizard;
import com.mirevo.designer.ui.transfers.TransferTableByWizard;
import com.mirevo.designer.ui.transfers.TransferTabular;
import com.mirevo.designer.ui.viewers.dataset.DataSetListenerManager;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.ObjectDefaultConstants;
import guitools.api.ReportWizardConstants;
import guitools.swing.dialog.CheckOptionPanel;
import guitools.swing.toolkit.UnitManager;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.ireport.IReport;
import jet.lc.impl.JetLCObject;
import jet.lc.logic.LCLogicFactory;
import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.tabular.JetRptTabular;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.ReplaceFlowingSelectionsBuilder;
import jet.reportLogic.objectLogic.paragraphLogic.StyleTypeDef;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class ReportWizardFacade implements IReportWizardFacade, ICreateBasicReportEditor, ReportWizardConstants, ObjectDefaultConstants {

    /**
     * Used to open the designer view, find the active report and editor, and end insertion mode;
     * cleared by reset().
     */
    private ViewMediator mediator;
    /**
     * Page size and margins; pageInfo wins over defPageInfo whenever it is set, and
     * createBasicReportEditor overwrites pageInfo from the wizard.
     */
    private PageOption pageOption;
    /**
     * Current report set taken from DataInfo in build().
     */
    private JetRptReportSet reportSet;
    /**
     * Report view fetched from the report set in build(); getReportBody() and openView() work on
     * this view.
     */
    private JetRptReport report;
    private JetRptPagePanel pagePanel;
    /**
     * Parent for every dialog, message box and transfer insert; set it before create(), because
     * reset() clears it afterwards.
     */
    private Container dialogContainer;
    /**
     * Set by create() for the table and section-object wizards and also handed to the tabular
     * options dialog.
     */
    private ILayoutType layoutType;
    /**
     * Kept from create() so createEditorModel() and createV7Report() can name the report; reset()
     * leaves it in place.
     */
    private INameManager nameManager;

    public ReportWizardFacade(ViewMediator mediator, PageOption pageOption) {
        this.mediator = mediator;
        this.pageOption = pageOption;
    }

    public void setDialogContainer(Container dialogContainer) {
        this.dialogContainer = dialogContainer;
    }

    public Container getDialogContainer() {
        return dialogContainer;
    }

    /**
     * Returns true when the chosen wizard built something; the result decides whether the new
     * resolution is kept or rolled back.
     */
    public boolean create(INameManager nameManager, IWizardType wizardType, String path) {
        this.nameManager = nameManager;

        boolean result = false;
        // Saved so a failed or unknown wizard leaves the resolution as it was.
        int oldResolution = UnitManager.getResolution();
        int newResolution = ReportOption.getOption().getResolutionInt();
        // An option value of -1 means follow the screen, e.g. a 96 dpi screen gives a resolution
        // of 96.
        if (newResolution == -1) {
            newResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        }
        UnitManager.setResolution((newResolution * 100) / 100);

        // Ids without a case fall through to default, leave result false and so restore the old
        // resolution.
        switch (wizardType.getMapWizardId()) {
            case 0:
                result = createFlowReport(nameManager, wizardType);
                break;
            case 1:
                result = createHorizontalBandReport(nameManager, wizardType);
                break;
            case 2:
                result = createVerticalBandReport(nameManager, wizardType);
                break;
            case 3:
                result = createCrossBandReport(nameManager, wizardType);
                break;
            case 4:
                result = createTabularReport(nameManager, wizardType);
                break;
            case 5:
                result = createWebReport(nameManager, wizardType);
                break;
            case 6:
                result = createBlankLC(wizardType);
                break;
            case 30:
                result = createTemplateFileReport(nameManager, path);
                break;
            // table component report variants
            case 20:
                // Ids 20, 28, 29 and 31 all use layout type 4 with sub-layout 0 and share the same
                // table-component path.
                layoutType = LayoutFactory.getInstance().getLayoutType(4);
                layoutType.setLayoutType(0);
                result = createTableComponentReport(nameManager, layoutType, wizardType);
                break;
            case 28:
                layoutType = LayoutFactory.getInstance().getLayoutType(4);
                layoutType.setLayoutType(0);
                result = createTableComponentReport(nameManager, layoutType, wizardType);
                break;
            case 29:
                layoutType = LayoutFactory.getInstance().getLayoutType(4);
                layoutType.setLayoutType(0);
                result = createTableComponentReport(nameManager, layoutType, wizardType);
                break;
            case 31:
                layoutType = LayoutFactory.getInstance().getLayoutType(4);
                layoutType.setLayoutType(0);
                result = createTableComponentReport(nameManager, layoutType, wizardType);
                break;
            case 21:
                result = createCrosstabComponentReport(nameManager, wizardType);
                break;
            case 22:
                result = createChartComponentReport(nameManager, wizardType);
                break;
            // section object report variants
            case 23:
                // The three section-object ids differ only in the sub-layout passed to
                // setLayoutType: 0, 1 and 2.
                layoutType = LayoutFactory.getInstance().getLayoutType(1);
                layoutType.setLayoutType(0);
                result = createSectionObjectComponentReport(nameManager, layoutType, wizardType);
                break;
            case 24:
                layoutType = LayoutFactory.getInstance().getLayoutType(1);
                layoutType.setLayoutType(1);
                result = createSectionObjectComponentReport(nameManager, layoutType, wizardType);
                break;
            case 25:
                layoutType = LayoutFactory.getInstance().getLayoutType(1);
                layoutType.setLayoutType(2);
                result = createSectionObjectComponentReport(nameManager, layoutType, wizardType);
                break;
            case 26:
                result = createTabularComponentReport(nameManager, wizardType);
                break;
            default:
        }
        // On success the new resolution stays in effect and the mediator leaves insertion mode.
        if (result) {
            mediator.stopInserting();
        } else {
            UnitManager.setResolution(oldResolution);
        }
        // Runs on both paths, so fields are cleared even when a wizard fails.
        reset();

        return result;
    }

    /**
     * Clears per-run state; nameManager and layoutType are kept.
     */
    private void reset() {
        mediator = null;
        pageOption = null;
        reportSet = null;
        report = null;
        pagePanel = null;
        dialogContainer = null;
    }

    @Override
    public boolean createTemplateFileReport(INameManager nameManager, String path) {

        return true;
    }

    @Override
    public boolean createSectionObjectComponentReport(INameManager nameManager, ILayoutType layoutType, IWizardType wizardType) {
        TransferSectionObjectByWizard srcDrop = new TransferSectionObjectByWizard(layoutType, wizardType);
        srcDrop.setBasicReportEditor(this);
        return srcDrop.insert(dialogContainer, mediator, wizardType);
    }

    @Override
    public boolean createChartComponentReport(INameManager nameManager, IWizardType wizardType) {
        TransferChart srcDrop = new TransferChart(wizardType);
        srcDrop.setBasicReportEditor(this);
        return srcDrop.insert(dialogContainer, mediator, wizardType);
    }

    @Override
    public boolean createCrosstabComponentReport(INameManager nameManager, IWizardType wizardType) {
        TransferCrosstab srcDrop = new TransferCrosstab(wizardType);
        srcDrop.setBasicReportEditor(this);
        return srcDrop.insert(dialogContainer, mediator, wizardType);
    }

    @Override
    public boolean createTableComponentReport(INameManager nameManager, ILayoutType layoutType, IWizardType wizardType) {
        TransferTableByWizard srcDrop = new TransferTableByWizard(layoutType, wizardType);
        srcDrop.setBasicReportEditor(this);

        return srcDrop.insert(dialogContainer, mediator, wizardType);
    }

    @Override
    public boolean createTabularReport(INameManager nameManager, IWizardType wizardType) {
        JetRptDataSet rptDataSet = null;
        Hashtable settings = null;

        // When the option is off, no dialog is shown and the report is built with the default grid
        // below.
        boolean willDo = ReportOption.getOption().isShowMsgTabularReport();

        if (willDo) {
            boolean hasOptions = false;
            ReportWizardTabular reportWizardTabular = new ReportWizardTabular(dialogContainer, (byte) 4, layoutType, wizardType);
            reportWizardTabular.show();

            // Settings are only taken when the dialog is confirmed with OK.
            if (reportWizardTabular.isClickOk()) {
                settings = reportWizardTabular.getTabularPros();
                hasOptions = true;
            }

            // Inside this branch willDo is true, so this returns false exactly when the dialog was
            // not confirmed, before any report is built.
            if ((willDo && hasOptions) == false) {
                return false;
            }
        }

        // Builds the report and editor and may insert a title, which the height below allows for.
        createBasicReportEditor(wizardType);
        JetRptReportBody reportBody = getReportBody(report);
        reportBody.dataSet.setObject(rptDataSet);
        reportBody.dataInherit.set(false);

        // Defaults used when no dialog ran: a 2 by 2 grid, the full printable width and no border.
        int rows = 2;
        int columns = 2;
        int width = getPageUnitWidth();
        int border = 0;

        // Rows and columns come from the dialog as strings and are parsed, so a non-numeric value
        // throws NumberFormatException; width and border come as Integer objects.
        if (settings != null) {
            rows = Integer.parseInt((String) settings.get("rows"));
            columns = Integer.parseInt((String) settings.get("columns"));
            width = (Integer) settings.get("width");
            border = (Integer) settings.get("border");
        }

        JetRptTabular tabular = CreateObjectFactory.createRptTabular(rows, columns, 0, 0);
        tabular.dataInherit.set(true);
        tabular.position.set(Integer.valueOf(0));

        int height = getPageUnitHeight();

        // A non-empty title takes the top of the page, so the tabular is made 60 pixels shorter,
        // converted to page units.
        if (wizardType.getReportPanelTitle() != null && wizardType.getReportPanelTitle().length() > 0) {
            height -= Unit.convertPixelToUnit(60);
        }

        DesignerAPI.modifyTabularProperty(tabular, rows, columns, width, height, 0, 0, border);

        // Uses the editor of the first page of the active report, which createBasicReportEditor
        // has just opened.
        EEditor editor = ((EPage) mediator.getActiveEReport().getPages().get(0)).getPageBody().getLayer().getEditor();
        JetObject anchor = ConvertTools.getFlowStartObject(editor.getParent());
        // Takes the later of three characters before the text end and the caret, e.g. text length
        // 10 with caret at 2 gives 7, and caret at 9 gives 9.
        int pos = Math.max(editor.getText().length() - 3, editor.getSelectionStart());

        // Replaces one character at that position in the flow with the tabular.
        DesignerAPI.replaceFlowingSelections(anchor, pos, 1, tabular, new Hashtable(1), true);

        showBlankTabularPrompt();

        return true;
    }

    @Override
    public boolean createTabularComponentReport(INameManager nameManager, IWizardType wizardType) {
        TransferTabular anchor = new TransferTabular();
        return anchor.insert(dialogContainer, mediator, wizardType);
    }

    @Override
    public int getPageUnitWidth() {
        return pageOption.pageInfo == null
                ? pageOption.defPageInfo.width - pageOption.defPageInfo.left - pageOption.defPageInfo.right
                : pageOption.pageInfo.width - pageOption.pageInfo.left - pageOption.pageInfo.right;
    }

    @Override
    public int getPageUnitHeight() {
        return pageOption.pageInfo == null
                ? pageOption.defPageInfo.height - pageOption.defPageInfo.top - pageOption.defPageInfo.bottom - Unit.convertPixelToUnit(4)
                : pageOption.pageInfo.height - pageOption.pageInfo.top - pageOption.pageInfo.bottom - Unit.convertPixelToUnit(4);
    }

    /**
     * Printable width converted to pixels, less 4 pixels; section objects and sub-sections are
     * sized with this.
     */
    private int computePixelWidth() {
        return pageOption.pageInfo == null
                ? Unit.convertUnitToPixel(pageOption.defPageInfo.width - pageOption.defPageInfo.left - pageOption.defPageInfo.right) - 4
                : Unit.convertUnitToPixel(pageOption.pageInfo.width - pageOption.pageInfo.left - pageOption.pageInfo.right) - 4;
    }

    /**
     * Printable height converted to pixels, less 4 pixels, used for horizontal band sizing.
     */
    private int computePixelHeight() {
        return pageOption.pageInfo == null
                ? Unit.convertUnitToPixel(pageOption.defPageInfo.height - pageOption.defPageInfo.top - pageOption.defPageInfo.bottom) - 4
                : Unit.convertUnitToPixel(pageOption.pageInfo.height - pageOption.pageInfo.top - pageOption.pageInfo.bottom) - 4;
    }

    /**
     * Style picks the default section object kind; the callers below pass 0 for vertical, 1 for
     * horizontal and 2 for cross band.
     */
    private JetRptSectionObject createSectionObject(int style) {
        return CreateObjectFactory.createDefaultSectionObject(style);
    }

    @Override
    public boolean createVerticalBandReport(INameManager nameManager, IWizardType wizardType) {
        JetRptDataSet rptDataSet = chooseDataSet(wizardType);

        if (wizardType.isContinueWork()) {
            createBasicReportEditor(wizardType);
            JetRptReportBody reportBody = getReportBody(report);

            // The section object and each of its sub-sections get the full printable pixel width
            // so the band spans the page.
            JetRptSectionObject sectionObject = createSectionObject(0);
            sectionObject.position.set(Integer.valueOf(0));
            sectionObject.width.set(computePixelWidth());
            // Binds the chosen data set to the section object itself and stops it inheriting from
            // the body.
            sectionObject.dataSet.setObject(rptDataSet);
            sectionObject.dataInherit.set(false);

            Vector subSections = sectionObject.getSections();

            for (int i = 0; i < subSections.size(); ++i) {
                JetRptSection section = (JetRptSection) subSections.get(i);
                section.width.set(computePixelWidth());
            }

            // Inserts the band into the report body and then shows the blank-report hint.
            DesignerAPI.insertSectionObject(reportBody, sectionObject, 1, 0, 0);

            showBlankReportPrompt();
            return true;
        }

        return false;
    }

    @Override
    public boolean createHorizontalBandReport(INameManager nameManager, IWizardType wizardType) {
        JetRptDataSet rptDataSet = chooseDataSet(wizardType);

        if (rptDataSet != null) {
            createBasicReportEditor(wizardType);
            JetRptReportBody reportBody = getReportBody(report);

            JetRptSectionObject sectionObject = createSectionObject(1);
            // Horizontal bands are sized by height, so the object and each sub-section get the
            // full printable pixel height.
            sectionObject.horizontal.set(true);
            sectionObject.height.set(computePixelHeight());

            Vector subSections = sectionObject.getSections();

            for (int i = 0; i < subSections.size(); ++i) {
                JetRptSection section = (JetRptSection) subSections.get(i);
                section.height.set(computePixelHeight());
            }

            sectionObject.position.set(Integer.valueOf(0));

            DesignerAPI.insertSectionObject(reportBody, sectionObject, 1, 0, 0);

            showBlankReportPrompt();
            return true;
        }

        return false;
    }

    @Override
    public boolean createCrossBandReport(INameManager nameManager, IWizardType wizardType) {
        JetRptDataSet dataSet = chooseDataSet(wizardType);

        if (dataSet != null) {
            build(nameManager, wizardType, true);
            openView();
            JetRptReportBody reportBody = getReportBody(report);

            JetRptSectionObject sectionObject = createSectionObject(2);
            sectionObject.position.set(Integer.valueOf(0));
            sectionObject.width.set(computePixelWidth());

            Vector subSections = sectionObject.getSections();

            for (int i = 0; i < subSections.size(); ++i) {
                JetRptSection section = (JetRptSection) subSections.get(i);

                // The detail panel gets a third of the width and tiles horizontally, e.g. 600
                // pixels gives 200; other sections get the full width.
                if (section instanceof JetRptDetailPanel) {
                    section.width.set(computePixelWidth() / 3);
                    ((JetRptDetailPanel) section).tileHorizontal.set(true);
                    ((JetRptDetailPanel) section).tileDetail.set(true);
                } else {
                    section.width.set(computePixelWidth());
                }
            }

            DesignerAPI.insertSectionObject(reportBody, sectionObject, 1, 0, 0);

            showBlankReportPrompt();
            return true;
        }

        return false;
    }

    private void showBlankReportPrompt() {
        showBlankPrompt(0);
    }

    /**
     * Flag 0 picks the blank-report text and 1 the blank logic-component text; any other flag
     * leaves both lines empty.
     */
    private void showBlankPrompt(int flag) {
        boolean willDo = ReportOption.getOption().isShowMsgBlankReport();

        if (willDo) {
            String line1 = "";
            String line2 = "";
            if (flag == 0) {    //blank report
                line1 = JDesgResource.getMessage("BLANK_REPORT_1");
                line2 = JDesgResource.getMessage("BLANK_REPORT_2");
            } else if (flag == 1) {    //blank lc
                line1 = JDesgResource.getMessage("BLANK_LC_1");
                line2 = JDesgResource.getMessage("BLANK_LC_2");
            }
            String[] args = new String[] { line1, line2 };
            Object[] result = CheckOptionPanel.showMessage(dialogContainer, JDesgResource.getMessage("MESSAGE"),
                    JDesgResource.getMessage("BlankReportPromptMessage", args), JDesgResource.getMessage("CAT_42"),
                    0);
            // The second element of the returned array is read as a Boolean; when true the option
            // is turned off, so later runs skip this hint.
            boolean show = ((Boolean) result[1]).booleanValue();
            if (show) { // need modify the setting
                ReportOption.getOption().setShowMsgBlankReport(false);
            }
        }
    }

    /**
     * Shares the isShowMsgBlankReport option with showBlankPrompt, so turning off either hint
     * turns off both.
     */
    private void showBlankTabularPrompt() {
        boolean willDo = ReportOption.getOption().isShowMsgBlankReport();
        if (willDo) {
            Object[] result = CheckOptionPanel.showMessage(dialogContainer, JDesgResource.getMessage("MESSAGE"),
                    JDesgResource.getMessage("BlankTabularReportPromptMessage"), JDesgResource.getMessage("CAT_42"),
                    0);
            boolean show = ((Boolean) result[1]).booleanValue();
            if (show) {
                ReportOption.getOption().setShowMsgBlankReport(false);
            }
        }
    }

    @Override
    public boolean createFlowReport(INameManager nameManager, IWizardType wizardType) {
        JetRptDataSet dataSet = chooseDataSet(wizardType);
        if (wizardType.isContinueWork()) {
            build(nameManager, wizardType, true);
            JetRptReportBody reportBody = getReportBody(report);
            reportBody.dataSet.setObject(dataSet);
            openView();
            // Passes newLine true, so the editor text is not replaced by the title.
            insertReportTitle(mediator.getActiveEReport(), wizardType.getReportPanelTitle(), true);

            showBlankReportPrompt();

            return true;
        }

        return false;
    }

    /**
     * Builds a page with a one-cell tabular filling the body and one-cell tabulars in the page
     * header and footer.
     */
    public boolean createWebReport(INameManager nameManager, IWizardType wizardType) {

        build(nameManager, wizardType, true);

        JetRptTabular tabular = CreateObjectFactory.createRptTabular(1, 1, 0, 0);
        tabular.position.set(Integer.valueOf(0));

        // Precondition: the body's first child is the page-start object, which build() adds only
        // when the wizard is not V7 structure.
        JetRptPageStart pageStart = (JetRptPageStart) report.getRptBody().getChildren().get(0);
        JetRptPagePanel pagePanel = pageStart.getPagePanel();

        // Printable height and width in units, taken from the page panel's size and margins.
        int height = pagePanel.height.getUnit() - pagePanel.topmargin.getUnit() - pagePanel.bottommargin.getUnit();
        int width = pagePanel.width.getUnit() - pagePanel.leftmargin.getUnit() - pagePanel.rightmargin.getUnit();

        JetRptPageHeaderPanel pageHeader = (JetRptPageHeaderPanel) pagePanel.getHeaders().get(0);
        int headerHeight = pageHeader.getHeight().getUnit();
        JetRptPageFooterPanel pageFooter = (JetRptPageFooterPanel) pagePanel.getFooters().get(0);
        int footerHeight = pageFooter.getHeight().getUnit();

        // Body height is what remains after the header and footer, e.g. 10000 - 1000 - 800 = 8200.
        int heightBody = height - headerHeight - footerHeight;
        int widthBody = width;

        DesignerAPI.modifyTabularProperty(tabular, 1, 1, widthBody, heightBody, 0, 0, 0);

        // Replaces one element at offset 0 after the page start with the body tabular, then runs
        // the built action directly.
        ReplaceFlowingSelectionsBuilder replaceSelectionTool = new ReplaceFlowingSelectionsBuilder(DataInfo.getCurReport(), pageStart, 0, 1,
               tabular, new Hashtable(1), new Hashtable(), false);
        replaceSelectionTool.build();
        replaceSelectionTool.getAction().doAction();

        JetRptTabular tabularHeader = CreateObjectFactory.createRptTabular(1, 1, 0, 0);
        tabularHeader.position.set(Integer.valueOf(0));

        // The header tabular matches the body width and the header height.
        DesignerAPI.modifyTabularProperty(tabularHeader, 1, 1, widthBody, headerHeight, 0, 0, 0);

        // The header is also unsuppressed so the tabular inserted into it shows.
        pageHeader.invisible.set(false);                                //设定可见
        pageHeader.suppressed.set(false);

        InsertOtherObjectActionBuilder headerInsertTool = new InsertOtherObjectActionBuilder(DataInfo.getCurReport(), pageHeader, tabularHeader, -1,
                0, 0);
        headerInsertTool.build();
        headerInsertTool.getAction().doAction();

        JetRptTabular tabularFooter = CreateObjectFactory.createRptTabular(1, 1, 0, 0);
        tabularFooter.position.set(Integer.valueOf(0));

        // The footer tabular matches the body width and the footer height.
        DesignerAPI.modifyTabularProperty(tabularFooter, 1, 1, widthBody, footerHeight, 0, 0, 0);

        pageFooter.invisible.set(false);
        pageFooter.suppressed.set(false);

        InsertOtherObjectActionBuilder footerInsertTool = new InsertOtherObjectActionBuilder(DataInfo.getCurReport(), pageFooter, tabularFooter, -1,
                0, 0);
        footerInsertTool.build();
        footerInsertTool.getAction().doAction();

        // The view is opened only after all three tabulars are in place.
        openView();

        return true;
    }

    /**
     * Shows the data-set dialog; on OK it marks the wizard to continue and returns the selection,
     * and on cancel it returns null and leaves the continue flag as it was.
     */
    private JetRptDataSet chooseDataSet(IWizardType wizardType) {
        JetRptDataSet rptDataSet = null;

        ChooseDataSetDialog jdlgChooseDataSet = new ChooseDataSetDialog(dialogContainer, wizardType);
        jdlgChooseDataSet.show();

        if (jdlgChooseDataSet.isClickOk()) {
            wizardType.setContinueWork(true);
            rptDataSet = jdlgChooseDataSet.getRptDataSet();

            if (rptDataSet != null) {
                // Listeners are told about the new data set only for wizards that are not
                // report-set wizards.
                if (!wizardType.isReportSet()) {
                    DataSetListenerManager.getInstance().notifyUpdateDataSetToAll(rptDataSet);
                }
            }
        }

        return rptDataSet;
    }

    @Override
    public void openView() {
        if (mediator.getReportSheetListener() != null) {
            mediator.getReportSheetListener().refreshReportSheet();
        }

        boolean isNewSheet = true;
        mediator.getResourceViewListener().showDesignerForm(report, isNewSheet, true);
    }

    private JetRptReport build(INameManager nameManager, IWizardType wizardType, boolean isCurrent) {
        // Creates a named report, inserts it and a page panel into the current report set, and
        // returns the created report; the report field gets the set's view of it instead.
        reportSet = DataInfo.getCurReportSet();

        JetRptReport report_ = DesignerAPI.createReport(nameManager.getName(), "");
        DesignerAPI.insertReport(reportSet, report_);

        // When isCurrent is false the report is built but DataInfo's current report is left
        // unchanged.
        if (isCurrent) {
            DataInfo.setCurReport(report_);
        }

        pagePanel = CreateObjectFactory.createPagePanel(pageOption);
        DesignerAPI.insertPagePanel(report_, pagePanel);
        // Later steps work on this view looked up by instance name, not on report_ itself.
        report = reportSet.getReportView(report_.getInstName(), null);
        JetRptReportBody reportBody = getReportBody(report);

        // A null wizard counts as non-V7 and gets the page start and page end objects.
        if (wizardType == null || !wizardType.isV7Structure()) {
            JetRptPageStart pageStart = (JetRptPageStart) CreateObjectFactory.createOtherObject(16);
            JetRptPageEnd pageEnd = (JetRptPageEnd) CreateObjectFactory.createOtherObject(17);

            // The page-control objects are only inserted when the view has a body.
            if (reportBody != null) {
                DesignerAPI.insertOtherPageControlObject(report_, pagePanel, reportBody, pageStart, pageEnd, 0, 0);
            }
        }

        return report_;
    }

    /**
     * Any panel that is not a JetRptReport makes the cast throw ClassCastException.
     */
    private JetRptReportBody getReportBody(JetRptReportPanel reportPanel) {
        JetRptReport report = (JetRptReport) reportPanel;
        return report.getRptBody();
    }

    @Override
    public EReport createBasicReportEditor(IWizardType wizardType) {
        pageOption.pageInfo = wizardType.getPageInfo();
        Object newOption = null;

        createEditorModel(wizardType, true);
        openView();

        EReport activeEport = mediator.getActiveEReport();
        // With no pages the active editor is left unchanged.
        if (activeEport.getPages().size() > 0) {
            EPage activePage = (EPage) activeEport.getPages().get(0);
            EEditor activeEditor = activePage.getPageBody().getLayer().getEditor();
            mediator.setActiveEditor(activeEditor);
        }

        if (wizardType.getWizardLevel() == 0) {
            insertReportTitle(activeEport, wizardType.getReportPanelTitle());
        }

        return activeEport;
    }

    @Override
    public EReport createBasicReportEditor(IWizardType wizardType, IReport report) {
        pageOption.pageInfo = wizardType.getPageInfo();

        if (report instanceof JetRptReport) {
            DataInfo.setCurReport((JetRptReport) report);
        } else {
            DataInfo.setCurModel((JetObject) report);
            DataInfo.addOpenedModelFileName(DataInfo.getCurModelFileName(), (JetObject) report);
        }

        openView();

        EReport activeEport = mediator.getActiveEReport();
        if (activeEport.getPages().size() > 0) {
            EPage activePage = (EPage) activeEport.getPages().get(0);
            EEditor activeEditor = activePage.getPageBody().getLayer().getEditor();
            mediator.setActiveEditor(activeEditor);
        }

        if (wizardType.getWizardLevel() == 0) {
            insertReportTitle(activeEport, wizardType.getReportPanelTitle());
        }

        return activeEport;
    }

    @Override
    public IReport createEditorModel(IWizardType wizardType, boolean isCurrent) {

        if (wizardType.getWizardLevel() == 0) {
            return build(nameManager, wizardType, isCurrent);
        } else {
            JetLCObject lcObject = (JetLCObject) LCLogicFactory.getLCObjectLogic().createBlankLCObject(wizardType.getReportPanelTitle());
            if (isCurrent) {
                DataInfo.setCurModel(lcObject);
                DataInfo.addOpenedModelFileName(DataInfo.getCurModelFileName(), lcObject);
            }
            return lcObject;
        }
    }

    /**
     * Same model setup as the non-zero level branch of createEditorModel(), followed by opening
     * the view and the logic-component hint.
     */
    public boolean createBlankLC(IWizardType wizardType) {
        JetLCObject lcObject = (JetLCObject) LCLogicFactory.getLCObjectLogic().createBlankLCObject(wizardType.getReportPanelTitle());
        DataInfo.setCurModel(lcObject);
        DataInfo.addOpenedModelFileName(DataInfo.getCurModelFileName(), lcObject);

        openView();
        showBlankPrompt(1);

        return true;
    }

    /**
     * Without newLine the active editor's text is finally replaced by the title.
     */
    private void insertReportTitle(EReport eReport, String reportTitle) {
        insertReportTitle(eReport, reportTitle, false);
    }

    private void insertReportTitle(EReport eReport, String reportTitle, boolean newLine) {
        // Does nothing for a null or empty title, a null report or a report without pages.
        if (reportTitle != null && reportTitle.length() > 0 && eReport != null && eReport.getPages().size() > 0) {
            EPage activePage = (EPage) eReport.getPages().get(0);
            EEditor activeEditor = activePage.getPageBody().getLayer().getEditor();
            // An editor that is already active is kept; the first page's editor is only used when
            // none is set.
            if (mediator.getActiveEditor() == null) {
                mediator.setActiveEditor(activeEditor);
            }
            Hashtable attrs = EEditorManager.getStyle(activeEditor);
            Object fontSizeObjBack = attrs.get(StyleTypeDef.TYPE_NAME[3]);      //记住原来的字号，标题用大字号
            Object boldObjBack = attrs.get(StyleTypeDef.TYPE_NAME[1]);          //加粗

            // The title is written with size value 1440 and bold set in the editor's style table.
            attrs.put(StyleTypeDef.TYPE_NAME[3], String.valueOf(1440));
            attrs.put(StyleTypeDef.TYPE_NAME[1], String.valueOf(true));

            JetObject startObj = ConvertTools.getFlowStartObject(activeEditor.getParent());//插入及设置字号加粗同时进行
            // Replaces the first title-length characters of the flow with the title.
            DesignerAPI.replaceFlowingSelections(startObj, 0, reportTitle.length(), reportTitle, attrs, false, false, true);

            attrs.put(StyleTypeDef.TYPE_NAME[3], fontSizeObjBack);                      //还原格式
            attrs.put(StyleTypeDef.TYPE_NAME[1], boldObjBack);
            // The newline and space go right after the title with the original size and bold
            // values, so text after the title does not carry the title styling.
            DesignerAPI.replaceFlowingSelections(startObj, reportTitle.length(), 2, "\n ", attrs, false, false, true);

            Hashtable settings = new Hashtable(2);
            settings.put(PropertyNameConstant.getNameByID(979), EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[0]);
            // Applies the paragraph setting only over the title's range.
            DesignerAPI.formatFont_Paragraph(startObj, 0, reportTitle.length(), new Hashtable(), settings, false);         //标题的水平对齐

            EEditor editor = mediator.getActiveEditor();
            // The flow report passes newLine true and skips this, keeping the editor's existing
            // text.
            if (editor != null && !newLine) {
                editor.setText(reportTitle);
                editor.setCaretPosition(editor.getText().length());
            }
        }
    }

    @Override
    public JetRptReportBody createV7Report(IWizardType wizardType) {
        if (wizardType != null) {
            pageOption.pageInfo = wizardType.getPageInfo();
        }
        build(nameManager, wizardType, true);
        return getReportBody(report);
    }
}
