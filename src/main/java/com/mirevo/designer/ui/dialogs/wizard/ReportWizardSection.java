/*
 * Runs the banded section wizard. initialControls builds a SectionObjectInfo with empty detail,
 * header, footer, page header and page footer bands, then fills six to eight tab panels that all
 * edit it. Slot positions depend on two switches: whether the chart panel is included and whether
 * the layout type is 2, which adds a layout panel. With the chart panel the filter is in slot 5,
 * and without it in slot 4. clickFinishBtn sets isClickOk and, for layout type 2, applies the
 * layout panel's sizes. Only after that does getSectionObjectInfo return the info, filled with
 * data set, filter and style; a data-source change rebuilds its empty bands.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Vector;

import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.reportLogic.objectInfo.AdvanceOption;
import jet.reportLogic.objectInfo.DetailInfo;
import jet.reportLogic.objectInfo.FooterInfo;
import jet.reportLogic.objectInfo.HeaderInfo;
import jet.reportLogic.objectInfo.SectionObjectInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;

public class ReportWizardSection extends AbstractReportWizardSection implements IFilterResource, IWizardDataSourceChangedListener, IWizardDataSourceSupport {

  protected SectionObjectInfo sectionObjInfo;
  protected WizardSectionLayoutStylePanel sectionStylePanel;

  public ReportWizardSection(Container parentDlg, byte wizardtype, ILayoutType iLayoutType, IWizardType copyType, JetRptDataSet jetRptDataSet, Object parentContainer) {
    super(parentDlg, wizardtype, iLayoutType, copyType, jetRptDataSet, parentContainer);
  }

  public SectionObjectInfo getSectionObjectInfo(boolean isNeedCreateDataSet) throws ConditionException {
    // Returns null until Finish has been accepted; callers must treat null as "cancelled".
    if (isClickOk == false)
      return null;
    else {
      sectionObjInfo.setDataSet(dataSetModel.getComponentRptDataSet(isNeedCreateDataSet));

      // The filter panel is in slot 5 when the chart panel exists and in slot 4 otherwise; invalid
      // expression nodes are removed before the expression is read.
      if (!iWizardType.setNoInsertChartPanel()) {
        ((DhtmlFilterExpressionPanel) wzdPanels[5]).delInvalidExpNodes(true);
        sectionObjInfo.setFilter(((DhtmlFilterExpressionPanel) wzdPanels[5]).getIExpression());
      } else {
        ((DhtmlFilterExpressionPanel) wzdPanels[4]).delInvalidExpNodes(true);
        sectionObjInfo.setFilter(((DhtmlFilterExpressionPanel) wzdPanels[4]).getIExpression());
      }

      IStyle style = getSectionStylePanel().getStyle();
      // Style type 1 marks the section as inheriting its style; any other style is stored as its
      // string form.
      if (style.getStyleType() == 1)
        sectionObjInfo.setStyleInherit(true);
      else {
        sectionObjInfo.setStyleInherit(false);
        sectionObjInfo.setStyle(style.toString());
      }

      return sectionObjInfo;
    }
  }

  protected void initialControls() {
    super.initialControls();
    rptWzdDlg.setTitle(iWizardType.getTitle());
    // Array sizes: layout type 2 with chart gives 8, layout type 2 without chart gives 7, other
    // layouts with chart give 7 and without chart give 6, and every slot is filled below.
    if (iLayoutType.getLayoutType() == 2) {
      if (!iWizardType.setNoInsertChartPanel())
        wzdPanels = new IReportWizardPanelable[8];
      else
        wzdPanels = new IReportWizardPanelable[7];
    } else {
      if (!iWizardType.setNoInsertChartPanel()) {
        wzdPanels = new IReportWizardPanelable[7];
      } else {
        wzdPanels = new IReportWizardPanelable[6];
      }
    }

    sectionObjInfo = new SectionObjectInfo();
    // These are static fields, so the values set here apply to every SectionObjectInfo, not only
    // this one.
    SectionObjectInfo.countInvisibleSection = ReportOption.getOption().isVisibleObjectsShow();
    SectionObjectInfo.separatorWidth = 240;
    DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
    // Builds the same empty skeleton that initInfo rebuilds after a data-source change.
    sectionObjInfo.addChild(detailInfo);
    sectionObjInfo.addHeaderInfo(new HeaderInfo(new Vector()));
    sectionObjInfo.addFooterInfo(new FooterInfo(new Vector()));
    sectionObjInfo.addPageHeaderInfo(new HeaderInfo(new Vector()));
    sectionObjInfo.addPageFooterInfo(new FooterInfo(new Vector()));
    sectionObjInfo.setAdvOption(new AdvanceOption());
    sectionObjInfo.setAlignSummaryVertically(ReportOption.getOption().isSummaryVertically());
    // The wizard registers itself with the data panel, so data-source changes reach
    // wizardDataSourceChanged.
    wzdPanels[0] = new ReportWizardDataPanel(parentDlg, wizardtype, iWizardType, parentDataSet, parentContainer, this);
    ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);
    wzdPanels[1] = new ReportWizardBandedObjDisplayPanel(parentDlg, sectionObjInfo, iWizardType);
    wzdPanels[2] = new ReportWizardBandedObjGroupPanel(parentDlg, sectionObjInfo, iWizardType);
    // The grouping panel is handed the summary panel in the next step so that both edit the same
    // summary data.
    wzdPanels[3] = new ReportWizardBandedObjSummaryPanel(parentDlg, sectionObjInfo, iWizardType);
    ((ReportWizardBandedObjGroupPanel) wzdPanels[2]).setWizardSummaryInfo((IWizardSummaryInfo) wzdPanels[3]);
    if (!iWizardType.setNoInsertChartPanel()) {
      wzdPanels[4] = new ReportWizardChartPanel(parentDlg, wizardtype, sectionObjInfo, iWizardType, this);
      wzdPanels[5] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), null, sectionObjInfo.getFilter(), this);

      if (iLayoutType.getLayoutType() == 2) {
        wzdPanels[6] = new ReportWizardMLayoutPanel(parentDlg, sectionObjInfo, iWizardType);
        sectionStylePanel = new WizardSectionLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        wzdPanels[7] = sectionStylePanel;
      } else {
        sectionStylePanel = new WizardSectionLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        wzdPanels[6] = sectionStylePanel;
      }
    } else {
      wzdPanels[4] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), null, sectionObjInfo.getFilter(), this);
      if (iLayoutType.getLayoutType() == 2) {
        wzdPanels[5] = new ReportWizardMLayoutPanel(parentDlg, sectionObjInfo, iWizardType);
        sectionStylePanel = new WizardSectionLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        wzdPanels[6] = sectionStylePanel;
      } else {
        sectionStylePanel = new WizardSectionLayoutStylePanel(parentDlg, iLayoutType, iWizardType, style);
        wzdPanels[5] = sectionStylePanel;
      }
    }
    // The style panel must exist before this call; every branch above creates it.
    getSectionStylePanel().initialize((byte) 0);

    // Layout types 0, 1 and 2 each pick their own help topic; any other type sets none here.
    if (iLayoutType.getLayoutType() == 0)
      rptWzdDlg.setHelp("Standard_Banded_Report_Wizard");
    else if (iLayoutType.getLayoutType() == 1)
      rptWzdDlg.setHelp("Horizontal_Banded_Report_Wizard");
    else if (iLayoutType.getLayoutType() == 2)
      rptWzdDlg.setHelp("Cross_Banded_Report_Wizard");

    for (int i = 0; i < wzdPanels.length; i++) {
      if (wzdPanels[i] != null)
        rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
    }
  }

  private WizardSectionLayoutStylePanel getSectionStylePanel() {
    return sectionStylePanel;
  }

  protected IStyle createReportStyle() {
    return StyleFactory.getInstance().getStyle(1);
  }

  protected void initialPanelableListener() {
    assert wzdPanels != null && wzdPanels.length > 0 : "Please new a wzdPanels with arrray IReportWizardPanelable in initial";
    lastListener = wzdPanels[0];
    // No null check is needed because initialControls always fills slot 0.
    rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
  }


  protected void clickFinishBtn() {
    if (lastListener.canLeave()) {
      lastListener.leaveProcess();
      // isClickOk is set before the layout step, so getSectionObjectInfo works once the dialog
      // closes.
      isClickOk = true;
      if (iLayoutType != null && iLayoutType.getLayoutType() == 2) {

        // The layout panel sits in slot 5 without a chart and in slot 6 with one; if that slot
        // holds another panel, a fresh layout panel with its defaults is used.
        AbstractWizardPagePanel panel = (AbstractWizardPagePanel) wzdPanels[iWizardType.setNoInsertChartPanel() ? 5 : 6];
        ReportWizardMLayoutPanel mLayoutPanel = panel instanceof ReportWizardMLayoutPanel
            ? (ReportWizardMLayoutPanel) panel : new ReportWizardMLayoutPanel(parentDlg, sectionObjInfo, iWizardType);
        // Field sizes are reset only when the layout panel reports an update, but the detail
        // layout info is always applied.
        if (mLayoutPanel.isUpdate()) {
          applySectionSize(mLayoutPanel.getWidthUnit(), mLayoutPanel.getHeightUnit());
        }
        this.setDetailLayoutInfo(sectionObjInfo.getChildren(), mLayoutPanel.getWidthUnit(),
            mLayoutPanel.getHeightUnit(), mLayoutPanel.getVGapUnit(), mLayoutPanel.getHGapUnit());
      }
      disposeDlg();
    }
  }


  private void applySectionSize(final int width, final int height) {
    // Only the first header and first footer bands are resized, together with all detail children.
    resetFieldsWidthAndHeight(width, height, sectionObjInfo.getHeaderInfo(0).getDisplayInfos(),
        sectionObjInfo.getChildren(), sectionObjInfo.getFooterInfo(0).getDisplayInfos());
  }

  public JetUDatabase getDatabase() {
    return dataSetModel.getUDatabase();
  }


  public Vector getVariableFilterResource() {
    return addChild(sectionObjInfo);
  }

  private Vector addChild(Object sInfo) {
    // Filter variables come from the first header band, all children and the first footer band.
    return getVariableFilterResource(((SectionObjectInfo) sInfo).getHeaderInfo(0).getDisplayInfos(),
        ((SectionObjectInfo) sInfo).getChildren(),
        ((SectionObjectInfo) sInfo).getFooterInfo(0).getDisplayInfos()
    );
  }

  String getStyle() {
    return sectionStylePanel.getStyle().toString();
  }

  /**
   * do nothing.
   */
  public void autoAdjustSummaryInfos(boolean isAuto) {

  }


  public void wizardDataSourceChanged() {
    // An HDS data set is initialized through HDSTools; any other data set resets the info to empty
    // bands.
    if (dataSetModel.isHDSDataSet()) {
      HDSTools.initHDSInfo(dataSetModel, true, sectionObjInfo);
    } else
      initInfo(sectionObjInfo);
  }

  void initInfo(Object sInfo) {
    // Each band list is cleared only when present, then one empty band of each kind and a fresh
    // AdvanceOption are added back.
    if (((SectionObjectInfo) sInfo).getChildren() != null)
      ((SectionObjectInfo) sInfo).clearChildren();
    if (((SectionObjectInfo) sInfo).getHeaderInfos() != null)
      ((SectionObjectInfo) sInfo).getHeaderInfos().clear();
    if (((SectionObjectInfo) sInfo).getFooterInfos() != null)
      ((SectionObjectInfo) sInfo).getFooterInfos().clear();
    if (((SectionObjectInfo) sInfo).getPageHeaderInfos() != null)
      ((SectionObjectInfo) sInfo).getPageHeaderInfos().clear();
    if (((SectionObjectInfo) sInfo).getPageFooterInfos() != null)
      ((SectionObjectInfo) sInfo).getPageFooterInfos().clear();
    DetailInfo detailInfo = new DetailInfo(new Vector(), false, false, false);
    ((SectionObjectInfo) sInfo).addChild(detailInfo);
    ((SectionObjectInfo) sInfo).addHeaderInfo(new HeaderInfo(new Vector()));
    ((SectionObjectInfo) sInfo).addFooterInfo(new FooterInfo(new Vector()));
    ((SectionObjectInfo) sInfo).addPageHeaderInfo(new HeaderInfo(new Vector()));
    ((SectionObjectInfo) sInfo).addPageFooterInfo(new FooterInfo(new Vector()));
    AdvanceOption advanceOption = new AdvanceOption();
    ((SectionObjectInfo) sInfo).setAdvOption(advanceOption);
  }

  public boolean supportInheritData() {
    // False without a parent data set or when the parent is a section page header, page footer or
    // detail panel; true otherwise.
    if (parentDataSet == null || parentContainer instanceof JetRptSectionPageHeader
        || parentContainer instanceof JetRptSectionPageFooter
        || parentContainer instanceof JetRptDetailPanel
    )
      return false;
    else
      return parentDataSet != null;
  }

  public boolean supportShareData() {
    return true;
  }

  public boolean canUseHDSdataset(Object dataSet, boolean within) {
    // HDS data is accepted silently when within is false; when within is true the error message is
    // shown and false is returned.
    if (!within)
      return true;
    ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_HDSDATA"));
    return false;
  }

}
