/*
 * Base class for report designer commands that turn a menu action on the current selection into a
 * dialog and then a DesignerAPI edit. Subclasses share three fields: the view mediator, which
 * supplies the selection, markers, editor, status bar and sheet listener; the container that owns
 * each dialog; and the report control, which names and opens reports. The group and sort wizards,
 * summary insertion, cell merge and split, z-order and position edits run independently of each
 * other. Report import runs importRptFromRptSet, then loadRptReportSet, the selection and data set
 * dialogs, then importReport for each chosen report, which imports in a DoingDialog, renames
 * clashing data sets and inserts the new sheet.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.reporting.manager.ReportFileManager;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.common.EditItemDialog;
import com.mirevo.designer.ui.dialogs.common.SplitCellDialog;
import com.mirevo.designer.ui.dialogs.files.OpenReportDialog;
import com.mirevo.designer.ui.dialogs.importreports.ConvertConfirmDialog;
import com.mirevo.designer.ui.dialogs.importreports.CustomizeDatasetDialog;
import com.mirevo.designer.ui.dialogs.importreports.SelectReportsDialog;
import com.mirevo.designer.ui.dialogs.wizard.FormatWizardSection;
import com.mirevo.designer.ui.dialogs.wizard.FormatWizardTable;
import com.mirevo.designer.ui.dialogs.wizard.GroupFldAndSpeFunInfo;
import com.mirevo.designer.ui.dialogs.wizard.InsertSummaryDialog;
import com.mirevo.designer.ui.formsheet.IPerspective;
import com.mirevo.designer.ui.formsheet.RenameReportDialog;
import com.mirevo.designer.ui.naming.ReportNameValidateTools;
import com.mirevo.designer.ui.transfers.TransferResourceEntities;
import com.mirevo.designer.ui.viewers.frame.PropertySheetAction;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.DoingDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.DoingObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jet.controls.JetEnumeration;
import jet.controls.JetObject;
import jet.controls.JetProperty;
import jet.controls.VisualRectangle;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSelect;
import jet.report.chart.JetRptChartPlatform;
import jet.report.specialFunc.SpecialFunction;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportLogic.objectInfo.TransferTableInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.ReportLogic;
import jet.reportLogic.objectLogic.ReportSetLogic;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.universe.JetUDatabase;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.upgrade.UpgradeUtil;
import jet.util.IntVector;

/**
 * Holds no state of its own beyond the three protected fields, and nothing here assigns
 * viewMediator or reportControl. Any method that reads them needs them set beforehand, or it fails
 * with a NullPointerException.
 */
public abstract class AbstractDesignerEvent {

    /**
     * Gives access to the selected models and markers, the active editor and container, the status
     * bar and the report-set listener. The merge, freeze, position, group and import commands all
     * read it.
     */
    protected ViewMediator viewMediator;

    /**
     * Owner for every dialog opened here. insertSummary casts it to JFrame, so it must be a JFrame
     * before that command runs.
     */
    protected Container parentDialog;

    /**
     * Used to make unique names for new report sheets, to open the report file dialog and to
     * create new reports.
     */
    protected ReportControl reportControl;

    public AbstractDesignerEvent() {
    }

    /**
     * Stores the owner that is passed to every dialog opened later; call this before any command
     * that shows a dialog.
     */
    public void setContainer(Container cont) {
        parentDialog = cont;
    }

    /**
     * insert summary into report object,<br>
     * <pre>
     * 1. determine the group component to insert,<br>
     * 2. bring up  InsertSummaryDialog to let user select summary function<br>
     * </pre>
     *
     * @param pObj a JetRptDBField object
     */
    protected void insertSummary(JetRptDBField pObj) {
        // The column's SQL type comes from the query of the data set that holds the field.
        // InsertSummaryDialog receives it, so the summary functions it offers can match the column
        // type.
        JetRptDataSet ds = DesignerWrapAPI.getRptDataSetByRptObject(pObj);
        JetUDatabase udb = DesignerWrapAPI.getDatabaseByRptDataSet(ds);
        int sqlType = udb.getSQLType(ds.getQueryName(),
                pObj.columnName.get()).getSqlType();
        JetObject tmpObj;

        // Walks up only when the field sits in a data container. It stops at the nearest section,
        // table or report body, and that ancestor supplies the group list.
        tmpObj = (JetObject) pObj.getParent();
        if (tmpObj instanceof JetRptDataContainer) {
            while ((!(tmpObj instanceof JetRptSectionObject))
                    && (!(tmpObj instanceof JetRptNewTable))
                    && (!(tmpObj instanceof JetRptReportBody))) {
                tmpObj = (JetObject) tmpObj.getParent();
            }
        }

        String gb = null;
        String oldSpeName = null;

        java.util.Vector tmpVec = new java.util.Vector();
        java.util.Vector groupInfos = new java.util.Vector();
        // A report body has no group panels here, so tmpVec stays empty and the dialog lists no
        // groups. Each group panel becomes one entry holding its group-by field and, when the
        // panel has one, its special function.
        if (tmpObj instanceof JetRptSectionObject) {
            tmpVec = ((JetRptSectionObject) tmpObj).getGroupPanels();
        } else if (tmpObj instanceof JetRptNewTable) {
            tmpVec = ((JetRptNewTable) tmpObj).getGroupPanels();
        }
        for (int i = 0; i < tmpVec.size(); i++) {
            JetRptGroupPanel _jgp = (JetRptGroupPanel) tmpVec.elementAt(i);
            gb = _jgp.groupBy.get();
            GroupFldAndSpeFunInfo gsf = new GroupFldAndSpeFunInfo(
                    gb, null, null);
            SpecialFunction sf = _jgp.getSpecialFunction();
            if (sf != null) {
                oldSpeName = sf.toString();
                gsf.setSpeFun(oldSpeName);
                gsf.setSpecialFunction(sf);
            }
            groupInfos.addElement(gsf);
        }

        // The cast needs parentDialog to be a JFrame, or this line throws ClassCastException. The
        // summary is inserted only when the user confirms, and the data set's instance name tells
        // the transfer where to put it.
        InsertSummaryDialog insertSumDlg = new InsertSummaryDialog(
                (JFrame) parentDialog, udb, pObj.columnName.get(), sqlType, groupInfos);
        if (insertSumDlg.isOK()) {
            TransferResourceEntities transfer = new TransferResourceEntities();
            String inst_name = ds.getInstName();
            transfer.insertSummary(parentDialog, viewMediator,
                    insertSumDlg.getInsertedSummary(), inst_name);
        }
    }

    /**
     * Compares by reference (==), not equals. It returns the caller's own object when that same
     * instance is among the current data sets, and null otherwise, including when the report set
     * has no data set ids.
     */
    protected JetRptDataSet isExistDataSet(JetRptDataSet theds) {
        boolean isSame = false;
        JetRptDataSet tempDs = null;
        String[] tmpDsIds = DataInfo.getCurDataSets().getDataSetIds();
        if (tmpDsIds != null) {
            for (int i = 0; i < tmpDsIds.length; i++) {
                JetRptDataSet cds = DataInfo.getCurDataSets()
                        .getDataSet(tmpDsIds[i]);
                if (cds == theds) {
                    isSame = true;
                    tempDs = cds;
                    break;
                }
            }
        }
        if (isSame) {
            return tempDs;
        } else {
            return null;
        }
    }

    /**
     * Depth-first search in child order that returns the first object whose class is exactly
     * JetRptDetailPanel or JetRptParallelDetailPanel. Other subclasses don't match, and the search
     * returns null when no child matches.
     */
    private JetRptDetailPanel findDetailPanel(JetObject obj) {
        if (obj.getClass().equals(JetRptDetailPanel.class)
                || obj.getClass().equals(JetRptParallelDetailPanel.class)) {
            return (JetRptDetailPanel) obj;
        } else {
            java.util.Vector vec = obj.getChildren();

            if (vec != null && vec.size() > 0) {
                for (int i = 0; i < vec.size(); i++) {
                    JetRptDetailPanel dp = findDetailPanel((JetObject) vec
                            .get(i));

                    if (dp != null) {
                        return dp;
                    }
                }

            }

            return null;
        }
    }

    /**
     * Opens the format wizard for the table or section passed in and applies the confirmed group
     * and sort settings. Any other object type does nothing. The two branches follow the same
     * steps: build the current info, decide style inheritance, choose a wizard type and layout,
     * show the wizard, then choose which data set the result uses.
     */
    protected void insertGroupSort(JetRptObject pObj) {
        JetRptDataSet ds = DesignerWrapAPI.getRptDataSetByRptObject(pObj);
        if (pObj instanceof JetRptNewTable) {
            TransferTableInfo ttinfo = ObjectLogicFactory.getTableLogic()
                    .getTranferedTableInfo((JetRptNewTable) pObj);
            // For a table that inherits its data, the info is pointed at the data set resolved
            // from the table itself, so the wizard starts from the data the table actually shows.
            if (((JetRptNewTable) pObj).dataInherit.get()) {
                ttinfo.getTableInfo().setDataSet(ds);
            }
            boolean inheritStyleObject = false;
            // A table inside a tabular cell never inherits style. Otherwise it inherits style only
            // when the parent's apply-style object is a chart platform, table, section or
            // crosstab.
            if (!(pObj.getParent() instanceof JetRptTabularCell)) {
                JetRptObject inheritStyleObject_ = ObjectLogicFactory
                        .getViewLogic().getApplyStyleObject(
                                (JetObject) pObj.getParent());
                if ((inheritStyleObject_ instanceof JetRptChartPlatform)
                        || (inheritStyleObject_ instanceof JetRptNewTable)
                        || (inheritStyleObject_ instanceof JetRptSectionObject)
                        || (inheritStyleObject_ instanceof JetRptCTCrossTab)) {
                    inheritStyleObject = true;
                }
            }
            IWizardType wtype = WizardTypeFactory.getInstance().getWizardType(20);
            wtype.setFormat(true);
            wtype.setInheritStyle(inheritStyleObject);
            wtype.setWizardLevel(2);
            wtype.setBasedModel(DataInfo.getCurIReport());
            ILayoutType ltype = LayoutFactory.getInstance().getLayoutType(4);
            // The table's horizontal flag picks layout type 1 and a vertical table picks 0, so the
            // wizard opens in the table's current orientation.
            if (((JetRptNewTable) pObj).horizontal.booleanValue()) {
                ltype.setLayoutType(1);
            } else {
                ltype.setLayoutType(0);
            }
            FormatWizardTable formatTable = new FormatWizardTable(
                    parentDialog, (byte) 1,
                    ltype, wtype, ttinfo, (JetObject) ((JetRptNewTable) pObj)
                            .getParent());
            formatTable.show();
            // If the data set picked in the wizard is not the same instance as a current data set,
            // or the user asked for a new one, the info is built with true. Otherwise it is built
            // with false and pointed at the existing data set instance, so the report doesn't get
            // a duplicate data set.
            if (formatTable.isClickOk()) {
                TransferTableInfo rtti;
                JetRptDataSet new_ds = formatTable.getComponentDataSet(false);
                JetRptDataSet exist_ds = isExistDataSet(new_ds);
                if (exist_ds == null) {
                    rtti = formatTable.getTransferTableInfo(true);
                } else {
                    if (formatTable.isNewDataSet()) {
                        rtti = formatTable.getTransferTableInfo(true);
                    } else {
                        rtti = formatTable.getTransferTableInfo(false);
                        rtti.getTableInfo().setInheritDataSet(
                                formatTable.isInheritDataset());
                        rtti.getTableInfo().setDataSet(exist_ds);
                    }
                }
                formatTable.setStyleInfo(rtti.getTableInfo());
                DesignerAPI.formatTableGroupSort((JetRptNewTable) pObj, rtti);
            }
        } else {
            if (pObj instanceof JetRptSectionObject) {
                JetRptSectionObject section = (JetRptSectionObject) pObj;
                SectionObjectInfo soi = SectionObjectInfo
                        .getSectionObjectInfo((JetRptSectionObject) pObj);
                // Same inheritance rule as for tables: a section that inherits data is started on
                // the data set resolved from the section itself.
                if (section.dataInherit.get()) {
                    soi.setDataSet(ds);
                }
                // This is a static field, so setting it changes the value seen by every
                // SectionObjectInfo, not just this one.
                SectionObjectInfo.separatorWidth = 240;

                boolean inheritStyleObject = false;
                if (!(pObj.getParent() instanceof JetRptTabularCell)) {
                    JetRptObject inheritStyleObject_ = ObjectLogicFactory
                            .getViewLogic().getApplyStyleObject(
                                    (JetObject) pObj.getParent());
                    if ((inheritStyleObject_ instanceof JetRptChartPlatform)
                            || (inheritStyleObject_ instanceof JetRptNewTable)
                            || (inheritStyleObject_ instanceof JetRptSectionObject)
                            || (inheritStyleObject_ instanceof JetRptCTCrossTab)) {
                        inheritStyleObject = true;
                    }
                }

                IWizardType wtype = null;
                if (section.horizontal.get()) {
                    wtype = WizardTypeFactory.getInstance().getWizardType(24);
                } else {
                    wtype = WizardTypeFactory.getInstance().getWizardType(23);
                }
                wtype.setInheritStyle(inheritStyleObject);
                wtype.setFormat(true);
                wtype.setWizardLevel(2);
                ILayoutType ltype = LayoutFactory.getInstance().getLayoutType(1);
                // Tiling wins over orientation. If the first detail panel found tiles its details,
                // layout 2 is used even for a horizontal section; otherwise horizontal gives 1 and
                // vertical gives 0.
                JetRptDetailPanel pPanel = findDetailPanel(pObj);
                if (pPanel != null && pPanel.tileDetail.booleanValue()) {
                    ltype.setLayoutType(2);
                } else if (section.horizontal.get()) {
                    ltype.setLayoutType(1);
                } else {
                    ltype.setLayoutType(0);
                }

                FormatWizardSection formatSection = new FormatWizardSection(
                        parentDialog, (byte) 0,
                        ltype, wtype, soi, (JetObject) section.getParent());

                formatSection.show();

                if (formatSection.isClickOk()) {

                    // add default size
                    int layoutType = 0;
                    if (section.horizontal.get()) {
                        layoutType = 1;
                    }
                    // For a horizontal section the section height (in units) becomes the default
                    // group band height. For a vertical section the section width becomes the
                    // default band width, so new bands span the section.
                    int separatorWidth = section.horizontal.get() ? section.height
                            .getUnit()
                            : section.width.getUnit();
                    Vector children = soi.getChildren();
                    applyDefaultGroupSizes(children, layoutType,
                            separatorWidth);

                    // Same choice as in the table branch: reuse the existing data set instance
                    // unless it is absent or the user asked for a new one.
                    JetRptDataSet new_ds = formatSection
                            .getComponentDataSet(false);
                    JetRptDataSet exist_ds = isExistDataSet(new_ds);
                    SectionObjectInfo isti;
                    if (exist_ds == null) {
                        isti = formatSection.getSectionObjectInfo(true);
                    } else {
                        if (formatSection.isNewDataSet()) {
                            isti = formatSection.getSectionObjectInfo(true);
                        } else {
                            isti = formatSection.getSectionObjectInfo(false);
                            isti.setInheritDataSet(formatSection
                                    .isInheritDataset());
                            isti.setDataSet(exist_ds);
                        }
                    }
                    formatSection.setStyleInfo(isti);
                    DesignerAPI.formatSectionObjectGroupSort(
                            (JetRptSectionObject) pObj, isti);
                }
            }
        }
    }

    // layoutType 0 and 2 are vertical/tile layouts, 1 is horizontal
    private void applyDefaultGroupSizes(Vector children, int layoutType,
                                        int size) {
        GroupInfo gi = null;
        // Fills only dimensions that are still 0 on the first header and first footer of each
        // group, and leaves values already set alone. For example, a vertical section 8000 units
        // wide gets bands of width 8000 and height 1037. A horizontal section 3000 units high gets
        // bands of width 6600 and height 3000.
        if (children == null || children.size() <= 0) {
            return;
        }
        for (int i = 0; i < children.size(); i++) {
            Object temp = children.get(i);
            if (temp instanceof GroupInfo) {
                gi = (GroupInfo) temp;
                if (layoutType == 0
                        || layoutType == 2) {
                    if (gi.getHeaderInfo(0).getWidth() == 0) {
                        ((GroupInfo) temp).getHeaderInfo(0).setWidth(size);
                    }
                    if (gi.getHeaderInfo(0).getHeight() == 0) {
                        ((GroupInfo) temp).getHeaderInfo(0).setHeight(1037);
                    }
                    if (gi.getFooterInfo(0).getWidth() == 0) {
                        ((GroupInfo) temp).getFooterInfo(0).setWidth(size);
                    }
                    if (gi.getFooterInfo(0).getHeight() == 0) {
                        ((GroupInfo) temp).getFooterInfo(0).setHeight(1037);
                    }
                } else if (layoutType == 1) {
                    if (gi.getHeaderInfo(0).getWidth() == 0) {
                        ((GroupInfo) temp).getHeaderInfo(0).setWidth(6600);
                    }
                    if (gi.getHeaderInfo(0).getHeight() == 0) {
                        ((GroupInfo) temp).getHeaderInfo(0).setHeight(size);
                    }
                    if (gi.getFooterInfo(0).getWidth() == 0) {
                        ((GroupInfo) temp).getFooterInfo(0).setWidth(6600);
                    }
                    if (gi.getFooterInfo(0).getHeight() == 0) {
                        ((GroupInfo) temp).getFooterInfo(0).setHeight(size);
                    }
                }
                // Recurses into each group's children so nested groups get the same defaults.
                // Entries that are not GroupInfo are skipped along with their children.
                applyDefaultGroupSizes(gi.getChildren(), layoutType, size);
            }
        }
    }

    /**
     * Opens the item editor on the select control's display texts and values. The changes are not
     * applied here, so any effect comes from EditItemDialog itself.
     */
    protected void formatRptSelect(JetRptSelect selectObj) {
        JetRptSelect select = selectObj;
        new EditItemDialog(
                parentDialog,
                select.textItems.get(),
                select.valItems.get());
    }

    /**
     * Opens the property sheet for the given object, owned by parentDialog.
     */
    protected void detailReport(JetObject obj) {
        PropertySheetAction action = new PropertySheetAction();
        action.setContainer(parentDialog);
        action.link(obj);
    }

    /**
     * The active marker's component is preferred, and the active editor is used when there is no
     * marker. The table is either that component itself or its nearest ETable ancestor; with no
     * table the command does nothing.
     */
    protected void freeze() {
        Component comp = null;
        if (viewMediator.getActivateMarker() != null) {
            comp = viewMediator.getActivateMarker().getComponent();
        } else {
            comp = viewMediator.getActiveEditor();
        }

        ETable table = (comp instanceof ETable) ? (ETable) comp
                : (ETable) SwingUtilities.getAncestorOfClass(ETable.class,
                comp);

        if (table != null) {
            Vector full = new  Vector();

            JetRptNewTable beanObj = (JetRptNewTable) table.getModelPeer()
                    .getModel();
            full.addElement(beanObj);

            // Toggles the table's FreezeField property through DesignerAPI, passing the opposite
            // of its current value as a string.
            if (beanObj.FreezeField.get()) {
                DesignerAPI.editProperty(full, "FreezeField", false,
                        "false");
            } else {
                DesignerAPI.editProperty(full, "FreezeField", false,
                        "true");
            }
        }
    }

    /**
     * With one selection it splits a tabular cell or unmerges a table cell. With several it
     * merges, and the active marker's model picks the kind of cell. An empty selection does
     * nothing.
     */
    protected void merge() {
        List tmpSels = viewMediator.getSelectedModels();
        int selsNumber = tmpSels.size();
        if (selsNumber == 1) {
            if (tmpSels.get(0) instanceof JetRptTabularCell) {
                JetRptTabularCell tabCell = (JetRptTabularCell) tmpSels.get(0);
                int gridheight = tabCell.gridHeight.get();
                int gridwidth = tabCell.gridWidth.get();
                SplitCellDialog scd = new SplitCellDialog(
                        parentDialog);

                // The dialog starts from the cell's current span, height as rows and width as
                // columns. On OK, splitCell receives the row and column counts the user entered.
                scd.setrowNum(gridheight);
                scd.setColNum(gridwidth);
                scd.show();

                if (scd.isClickOk()) {
                    int _gridrow = scd.getrowNum();
                    int _gridcol = scd.getColNum();

                    JetRptTabular _table = (JetRptTabular) tabCell.getParent();
                    DesignerAPI.splitCell(_table, tabCell
                            .getTabularCellId(), _gridrow, _gridcol);
                }
            } else if (tmpSels.get(0) instanceof JetRptTableCell) {
                // A single table cell is unmerged right away, with no dialog. Its table is found
                // through the table logic.
                JetRptTableCell tabCell = (JetRptTableCell) tmpSels.get(0);
                JetRptNewTable _table = ObjectLogicFactory.getTableLogic()
                        .getTable(tabCell);
                DesignerAPI.unMergeTableCell(DataInfo.getCurIReport(),
                        _table, (JetRptTableCell) tmpSels.get(0));
            }
        } else if (selsNumber > 1) {
            // The model behind the active marker decides whether this is a tabular merge or a
            // table merge. That marker's component must be an EPeer.
            JetObject actObj = (JetObject) ((EPeer) viewMediator
                    .getActivateMarker().getComponent()).getModelPeer()
                    .getModel();
            if (actObj instanceof JetRptTabularCell) {
                int maxX = 0, maxY = 0, minX = 0, minY = 0, sumArea = 0;
                int gridwidth = 0;
                int gridheight = 0;
                boolean rtnFlag = true;
                // Every selected object must have exactly the class JetRptTabularCell, since
                // subclasses fail too. Otherwise the merge is dropped silently.
                if (hasElementNotOfClass(tmpSels,
                        JetRptTabularCell.class)) {
                    return;
                } else {
                    // Seeds the max and min from the first cell's bottom-right corner. The next
                    // loop then lowers the mins to the smallest start and raises the maxes to the
                    // largest end.
                    int i = 0;
                    for (i = 0; i < selsNumber; i++) {
                        if (tmpSels.get(i) instanceof JetRptTabularCell) {
                            maxX = ((JetRptTabularCell) tmpSels.get(i))
                                    .startX.get()
                                    + ((JetRptTabularCell) tmpSels.get(i)).gridWidth
                                    .get() - 1;
                            maxY = ((JetRptTabularCell) tmpSels.get(i))
                                    .startY.get()
                                    + ((JetRptTabularCell) tmpSels.get(i)).gridHeight
                                    .get() - 1;
                            minX = maxX;
                            minY = maxY;
                            break;
                        }
                    }

                    for (i = 0; i < selsNumber; i++) {
                        Object odisplayMarker = tmpSels.get(i);
                        if (odisplayMarker instanceof JetRptTabularCell) {
                            JetRptTabularCell ob = (JetRptTabularCell) odisplayMarker;
                            gridwidth = ob.gridWidth.get();
                            gridheight = ob.gridHeight.get();
                            maxX = Math.max(ob.startX
                                            .get()
                                            + gridwidth - 1,
                                    maxX);
                            maxY = Math.max(ob.startY
                                            .get()
                                            + gridheight - 1,
                                    maxY);
                            minX = Math.min(ob.startX
                                    .get(), minX);
                            minY = Math.min(ob.startY
                                    .get(), minY);
                            sumArea += gridwidth * gridheight;
                        }
                    }
                    // the selected cells must fill their bounding rectangle exactly
                    rtnFlag = ((maxX - minX + 1) * (maxY - minY + 1) == sumArea) ? true
                            : false;

                    // Example: cells at (0,0) 1x1, (1,0) 1x1 and (0,1) 2x1 give a 2 by 2 bounding
                    // box of area 4 and a summed area of 4, so they merge. Three 1x1 cells in an L
                    // shape give 4 against 3, and nothing happens.
                    if (rtnFlag && selsNumber > 1) {
                        IntVector cellIds = new IntVector(selsNumber);

                        for (i = 0; i < selsNumber; i++)
                            cellIds.addElement(((JetRptTabularCell) tmpSels
                                    .get(i)).getTabularCellId());

                        // The tabular is taken from the first selected cell. This assumes all the
                        // cells share that parent.
                        JetRptTabular tabular = (JetRptTabular) ((JetRptTabularCell) tmpSels
                                .get(0)).getParent();
                        DesignerAPI.mergeCells(tabular, cellIds);
                    }
                }
            } else if (actObj instanceof JetRptTableCell) {
                JetRptNewTable dtbl = null;
                boolean rtnFlag = true;
                dtbl = ObjectLogicFactory.getTableLogic().getTable(
                        (JetRptObject) actObj);
                // Every selection must have exactly the class JetRptTableCell. The whole selection
                // vector is then passed on with the table that owns the active cell.
                if (hasElementNotOfClass(tmpSels,
                        JetRptTableCell.class)) {
                    rtnFlag = false;
                }
                if (rtnFlag) {
                    DesignerAPI.mergeTableCell(DataInfo.getCurIReport(),
                            dtbl, viewMediator
                            .getSelectedModelsVector());
                }
            }
        }
    }

    /**
     * Uses exact class equality, so an instance of a subclass counts as a mismatch. A null or
     * empty list gives false.
     */
    private boolean hasElementNotOfClass(List list, Class elcls) {
        int total = list == null ? 0 : list.size();
        Object oel = null;
        boolean flag = false;
        for (int i = 0; i < total; i++) {
            oel = list.get(i);
            if (!oel.getClass().equals(elcls)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Uses the selection only when exactly one section or table is selected. Otherwise it uses the
     * model of the active container, which insertGroupSort ignores unless it is a section or
     * table.
     */
    public void insertGroup() {
        JetRptObject actSelObj = null;
        if (viewMediator.getSelectedModels().size() == 1
                && (viewMediator.getSelectedModels().get(0) instanceof JetRptSectionObject || viewMediator
                .getSelectedModels().get(0) instanceof JetRptNewTable)) {
            actSelObj = (JetRptObject) viewMediator.getSelectedModels()
                    .get(0);
        } else {
            actSelObj = (JetRptObject) viewMediator.getActivateContainer()
                    .getModelPeer().getModel();
        }
        insertGroupSort(actSelObj);
    }

    public void insertGroup(JetRptObject pObj) {
        insertGroupSort(pObj);
    }

    /**
     * The four z-order commands differ only in the code passed to changeZOrder: 97, 94, 96 or 95.
     */
    public void moveBackward(JetRptObject pObj) {
        JetRptObject object = pObj;
        DesignerAPI.changeZOrder(object, 97);
    }

    public void movetoBack(JetRptObject pObj) {
        JetRptObject object = pObj;
        DesignerAPI.changeZOrder(object, 94);
    }

    public void moveForward(JetRptObject pObj) {
        JetRptObject object = pObj;
        DesignerAPI.changeZOrder(object, 96);
    }

    public void movetoFront(JetRptObject pObj) {
        JetRptObject object = pObj;
        DesignerAPI.changeZOrder(object, 95);
    }

    /**
     * Sets the position property of every selected model in one edit; changeRelative does the same
     * with the other value.
     */
    public void changeStatic() {
        DesignerAPI.editProperty(viewMediator.getSelectedModelsVector(),
                "position", false, "static");
    }

    public void changeRelative() {
        DesignerAPI.editProperty(viewMediator.getSelectedModelsVector(),
                "position", false, "relative");
    }

    /**
     * Before switching the selection to absolute, it gives each visual object a concrete x and y
     * taken from where its marker is drawn in the editor. Otherwise the object would jump when its
     * position mode changes.
     */
    public void changeAbsolute() {
        Vector sel_job = viewMediator.getSelectedModelsVector();
        List displayMarkers = viewMediator.getSelectedMarkers();
        JComponent editor = viewMediator.getActiveEditor();
        JetObject obj;
        int length = displayMarkers.size();
        for (int i = 0; i < length; i++) {
            MSelect marker = (MSelect) displayMarkers.get(i);
            EPeer peer = (EPeer) marker.getComponent();
            obj = (JetObject) peer.getModelPeer().getModel();
            if (obj instanceof VisualRectangle) {
                int newX = 0;
                int newY = 0;
                JetProperty property = obj
                        .nameToProperty("position");
                if (property != null) {
                    if (property instanceof JetEnumeration) {
                        int value = ((JetEnumeration) property).intValue();
                        // Objects whose position enumeration is 2 keep their stored coordinates;
                        // every other value is recalculated from the marker.
                        if (value != 2) {
                            // The marker's place in the editor, where the object is drawn.
                            Point location = SwingUtilities.convertPoint(marker.getParent(), marker.getLocation(), editor);
                            newX = location.x;
                            newY = location.y;
                            // Clamps the marker inside the editor. For example, with the editor
                            // 500 wide, a marker 100 wide at x 450 moves to 400, and a marker 600
                            // wide goes to 0. Negative results are raised to 0 below.
                            if (newX + marker.getWidth() > editor
                                    .getWidth()) {
                                newX = editor.getWidth() > marker.getWidth() ? editor
                                        .getWidth()
                                        - marker.getWidth()
                                        : 0;
                            }

                            if (newY + marker.getHeight() > editor
                                    .getHeight()) {
                                newY = editor.getHeight() > marker
                                        .getHeight() ? editor.getHeight()
                                        - marker.getHeight() : 0;
                            }

                            newX = newX < 0 ? 0 : newX;
                            newY = newY < 0 ? 0 : newY;

                            ((VisualRectangle) obj).getX().set(newX);
                            ((VisualRectangle) obj).getY().set(newY);
                        }
                    }
                }
            }

        }

        // Applied to the whole selection, including objects that were not visual rectangles, after
        // the coordinates above are set.
        DesignerAPI.editProperty(sel_job, "position", false,
                "absolute");
    }

    /**
     * command method of insert ReportSheet.
     */
    protected void insertReportSheet(JetRptReport orgReport) {
        // The base name comes from the resource bundle and the count starts at 1; reportControl
        // finds a name not yet used in the current set. The same string becomes both the display
        // name and the instance name, so later lookups by instance name find this sheet.
        int rptNumber = 1;

        String rptName = JDesgResource.getMessage("DefaultReportName");

        String newRptName = reportControl.getNewReportName(
                DataInfo.getCurReportSet(), rptName, rptNumber);

        orgReport.displayName.set(newRptName);
        ObjectLogicFactory.getViewLogic().setProperty(orgReport,
                orgReport.displayName);

        orgReport.setInstName(newRptName);
        DesignerAPI.insertReport(DataInfo.getCurReportSet(), orgReport);
    }

    /**
     * import single report from an existing report-set.
     */
    public void importRptFromRptSet() {

        // Web reports and library components are passed as a list next to the page report type.
        // The dialog also receives reportControl and true.
        Vector vec = new  Vector();
        vec.addElement(ReportFileManager.WEBREPORT);
        vec.addElement(ReportFileManager.LIBRARYCOMPONENT);
        OpenReportDialog orDialog = new OpenReportDialog(parentDialog,
                reportControl, true, ReportFileManager.PAGEREPORT, vec);

        if (orDialog.isOpenOK) {
            String reportSetName = orDialog.getSelectRptName();

            // Ends quietly when the dialog gives no file name, even though the user pressed OK.
            if (reportSetName == null) {
                return;
            }

            // Returns null if loading fails, after the loader has shown the error, and the
            // import then ends here.
            JetRptReportSet rptSet = loadRptReportSet(parentDialog,
                    reportSetName);
            if (rptSet == null) {
                return;
            }

            // The user picks reports from the loaded set. Each chosen report is deep-copied before
            // import, so the source set's objects stay untouched.
            SelectReportsDialog srDialog = new SelectReportsDialog(
                    parentDialog, rptSet);
            rptSet.getReports().getChildren();

            JetRptReportSet selfReportSet = DataInfo.getCurReportSet();

            HashMap compDataSetMap = new HashMap();
            if (srDialog.isOK()) {

                boolean allow2show = true;
                List selRptList = srDialog.getSelectReports();
                List newRptList = new  Vector();
                for (int i = 0; i < selRptList.size(); i++) {
                    JetRptReport orgRpt = (JetRptReport) selRptList.get(i);
                    JetRptReport destRpt = (JetRptReport) orgRpt
                            .deepDupWithName();
                    newRptList.add(destRpt);
                }
                // The data set dialog only runs when the user asks to customize data sets.
                // Cancelling it stops the whole import, and confirming it supplies the map of
                // component data sets that importReport uses.
                if (srDialog.isCustomizeDataset()) {
                    CustomizeDatasetDialog cdsDialog = new CustomizeDatasetDialog(
                            parentDialog, rptSet, newRptList,
                            selfReportSet);
                    allow2show = cdsDialog.isOK();
                    if (allow2show) {
                        compDataSetMap = cdsDialog.getCompDataSetMap();

                        Vector changeDsInfo = cdsDialog.getchangeDataSetInfo();

                        if (changeDsInfo.size() > 0) {
                            boolean isYesToAll = false;
                            ConvertConfirmDialog convertDialog = null;
                            JetRptObject[] delDataSetInfo;
                            // One confirmation is shown per changed data set entry. Each entry
                            // holds four objects whose display names fill the message in quotes.
                            for (int i = 0; i < changeDsInfo.size(); i++) {
                                if (allow2show) {
                                    if (!isYesToAll) {
                                        delDataSetInfo = (JetRptObject[]) changeDsInfo
                                                .get(i);
                                        String showInfo = JDesgResource
                                                .getMessage(
                                                        "DATASET_CONVERT_CONFIRM",
                                                        new Object[]{
                                                                "'"
                                                                        + delDataSetInfo[0].displayName
                                                                        .get()
                                                                        + "'",
                                                                "'"
                                                                        + delDataSetInfo[1].displayName
                                                                        .get()
                                                                        + "'",
                                                                "'"
                                                                        + delDataSetInfo[2].displayName
                                                                        .get()
                                                                        + "'",
                                                                "'"
                                                                        + delDataSetInfo[3].displayName
                                                                        .get() + "'"});
                                        convertDialog = new ConvertConfirmDialog(
                                                parentDialog, showInfo);
                                        // Result 1 removes this entry's first object from the map,
                                        // result 2 stops the loop and cancels the import, and
                                        // result 3 accepts the rest without further prompts. Any
                                        // other result keeps the mapping and goes on to the next
                                        // entry.
                                        switch (convertDialog.getResult()) {
                                            case 1: {
                                                compDataSetMap
                                                        .remove(delDataSetInfo[0]);
                                                break;
                                            }
                                            case 2: {
                                                allow2show = false;
                                                break;
                                            }
                                            case 3: {
                                                isYesToAll = true;
                                                break;
                                            }
                                        }
                                    }
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                }

                // Reports are imported one by one in selection order, with dopy false because they
                // were copied earlier.
                if (allow2show) {
                    for (int i = 0; i < newRptList.size(); i++) {
                        JetRptReport destRpt = (JetRptReport) newRptList.get(i);
                        this.importReport(destRpt, rptSet, selfReportSet,
                                compDataSetMap, false);
                    }
                }
            }
        }
    }

    /**
     * Imports one report into the current set and opens it as a sheet. With dopy true it
     * deep-copies the report first; importRptFromRptSet passes false because it has already
     * copied. The name must pass both the display-name and file-name checks before any change is
     * made.
     */
    public void importReport(JetRptReport selReport, JetRptReportSet rptSet,
                             JetRptReportSet selfReportSet, HashMap compDataSetMap,
                             boolean dopy) {
        StringBuffer buf = new StringBuffer("");
        String selRptName = selReport.getDisplayName();
        boolean rst = ReportNameValidateTools.validateDisplayName(
                selRptName, buf);
        // The file-name check runs only when the display name is valid, and both checks write
        // their messages into buf, which the warning shows.
        if (rst) {
            rst &= FileNameTools.checkFileName(
                    selRptName, buf);
        }
        if (!rst) {
            ShowMessageDialog.showMessageDialog(parentDialog,
                    buf.toString(),
                    JDesgResource.getMessage("WARNING"),
                    JOptionPane.WARNING_MESSAGE);
            // Suggests the old name with "(2)" appended. Cancelling the rename ends the import
            // before the status bar or the report set changes.
            RenameReportDialog rd = new RenameReportDialog(
                    parentDialog, selRptName + "(2)", true);
            if (rd.isClickOK()) {
                selRptName = rd.getName();
            } else {
                return;
            }
        }
        // The status bar is set to 14 here and back to -1 at the end. An exception in between
        // leaves it unchanged.
        viewMediator.getStatusBarListener().setStatus(14);

        if (dopy) {
            selReport = (JetRptReport) selReport.deepDupWithName();
        }

        selReport.displayName.set(selRptName);
        ObjectLogicFactory.getViewLogic().setProperty(selReport,
                selReport.displayName);
        // As in insertReportSheet, the instance name is the display name, so the sheet looked up
        // by the report's instance name is the one inserted for its view below.
        selReport.setInstName(selRptName);

        ReportSetLogic reportSetLogic = ObjectLogicFactory.getReportSetLogic();

        // insert after the currently selected sheet
        int index = 1;
        if (viewMediator.getIReportSetListener() instanceof IPerspective) {
            // Index 1 is used when the sheet listener is not an IPerspective; otherwise the
            // selected index plus one. The same index goes to both the import and insertSheet so
            // they agree.
            index = ((IPerspective) viewMediator
                    .getIReportSetListener()).getIMReportSet().getSelectedIndex() + 1;
        }

        ReportLogic reportLogic = ObjectLogicFactory.getReportLogic();
        // Captured before the import so that the imported data sets are checked only against the
        // ones the set already had.
        DataSet[] originDataSetEnum = selfReportSet.getAllDataSet();
        runImportReports(parentDialog, reportSetLogic, rptSet, selReport,
                selfReportSet, index, compDataSetMap);

        // Renames each data set the imported report uses if its display name clashes with a data
        // set that was already there.
        List usedDataSetList = reportLogic.getUsedDataSet(selReport);
        JetRptDataSet currentDataSet = null;
        for (int i = 0; i < usedDataSetList.size(); i++) {
            currentDataSet = (JetRptDataSet) usedDataSetList.get(i);
            ensureUniqueDataSetName(originDataSetEnum, currentDataSet);
        }

        // Looks up the inserted view by the instance name set above. Its display name and instance
        // name are the same string, so it is the chosen name.
        JetRptReport insReport = DataInfo.getCurReportSet().getReportView(
                selReport.getInstName(), null);

        viewMediator.getIReportSetListener().insertSheet(selReport,
                insReport, index);
        viewMediator.getStatusBarListener().setStatus(-1);
    }

    /**
     * Wraps the report-set import in a DoingObject run through a DoingDialog, with no content
     * panel and an empty cancel. importReport reads the imported data sets right after this call,
     * so it relies on doing() having finished when the dialog constructor returns.
     */
    private void runImportReports(final Container cont,
                                  final ReportSetLogic reportSetLogic, final JetRptReportSet rptSet,
                                  final JetRptReport selReport, final JetRptReportSet selfReportSet,
                                  final int index, final HashMap compDataSetMap) {
        DoingObject dobj = new DoingObject() {

            @Override
            public Component getContent() {
                return null;
            }

            public void cancel() {
            }

            @Override
            public void doing() throws Exception {
                reportSetLogic.importReports(rptSet, selReport,
                        selfReportSet, index, compDataSetMap);
            }
        };

        new DoingDialog(cont, true, dobj);
    }

    // appends "1" to the data set's display name until it no longer clashes with an existing one
    private void ensureUniqueDataSetName(DataSet[] originDataSetEnum, JetRptDataSet currentDataSet) {
        // Example: with existing names "Orders" and "Orders1", an imported "Orders" becomes
        // "Orders1", and the recursive call then turns it into "Orders11". Checking starts again
        // from the first data set after every rename.
        for (int i = 0; i < originDataSetEnum.length; i++) {
            JetRptDataSet originDataSet = (JetRptDataSet) originDataSetEnum[i];
            // When the data set equals one that already existed, it is not a new copy, so the
            // method stops and its name is kept.
            if (currentDataSet.equals(originDataSet)) {
                return;
            } else {
                if (currentDataSet.displayName.get().equals(
                        originDataSet.displayName.get())) {
                    currentDataSet.displayName
                            .set(currentDataSet.displayName.get() + "1");
                    ensureUniqueDataSetName(originDataSetEnum, currentDataSet);
                }
            }
        }
    }

    /**
     * Returns null after showing an error when the file can't be read or its object is not a
     * report set.
     */
    public static JetRptReportSet loadRptReportSet(Container cont, String pathName) {
        ReportLoader loader = new ReportLoader(pathName);
        JetRptReportSet rset = null;
        try {
            JetObject obj = loader.load();

            // A single report panel is upgraded first. If the upgrade isn't supported, the error
            // is shown and the original object goes on to the cast below.
            if (obj instanceof JetRptReportPanel) {
                try {
                    obj = UpgradeUtil.upgradeRpt((JetRptObject) obj);
                } catch (JUpgradeNotSupportedException e) {
                    ShowMessageDialog.showMessageDialog(cont,
                            e.getMessage(),
                            JDesgResource.getMessage("ERROR"),
                            JOptionPane.ERROR_MESSAGE);
                }
            }
            // If the loaded object is not a JetRptReportSet, this cast throws ClassCastException;
            // it is reported and rset stays null.
            rset = (JetRptReportSet) obj;
            DisplayNameManager.convertDisplayName(rset);
        } catch (ReadFailureException ex) {
            ShowMessageDialog.showMessageDialog(cont,
                    ex.getMessage(), JDesgResource
                    .getMessage("ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException ex) {
            ShowMessageDialog.showMessageDialog(cont,
                    ex.toString(), JDesgResource
                    .getMessage("ERROR"),
                    JOptionPane.ERROR_MESSAGE);
        }
        return rset;
    }

    /**
     * command method of new report.
     */
    public void newReport(Object pNameGen) {
        // pNameGen is ignored; creating the report is left to reportControl.
        reportControl.newReport();
    }
}
