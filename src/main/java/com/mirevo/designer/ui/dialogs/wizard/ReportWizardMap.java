/*
 * Drives the data-binding wizard for a map object. The constructor builds four tab panels around
 * one shared MapInfo: data source, grouping, summaries and filter. It then runs each panel's enter
 * step. The grouping and summary panels edit that same MapInfo, and the grouping panel is linked
 * to the summary panel through setRelationPageChange. Data-source changes arrive through
 * wizardDataSourceChanged, which resets or checks the group settings against the new data set.
 * clickFinishBtn writes the chosen data set and filter back into the MapInfo and closes the
 * dialog, and the summary getters read from the summary panel in slot 2.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.dhtml.dhtmlfilter.DhtmlFilterExpressionPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;

import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.reportLogic.objectInfo.MapGroupInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.util.HashVector;

public class ReportWizardMap extends AbstractReportDataBindingWizard
    implements IFilterResource, IWizardDataSourceChangedListener, IWizardDataSourceSupport {

  protected MapInfo info = null;
  protected JetRptDataSet parentDataSet;
  protected Object parentContainer;

  /**
   * ReportWizardMap constructor
   *
   * @param parentDlg     parent dialog
   * @param wizardtype    wizard type (ignored, the map wizard type is always used)
   * @param iLayoutType   layout interface
   * @param iWizardType   wizard type interface
   * @param parentDataSet parent data set
   * @param info          map info
   */
  public ReportWizardMap(Container parentDlg, byte wizardtype, ILayoutType iLayoutType, IWizardType iWizardType,
                         JetRptDataSet parentDataSet, Object parentContainer, MapInfo info) {
    // Wizard type 5 and a null layout are passed up whatever the wizardtype and iLayoutType
    // arguments hold.
    super(parentDlg, (byte) 5, null, iWizardType, parentDataSet, parentContainer);
    // The shared data-set model starts from the map's current data set, so info must be non-null
    // here because it is dereferenced before any other step.
    dataSetModel.setRptDataSet((JetRptDataSet) info.getDataSet());
    this.info = info;
    this.parentDataSet = parentDataSet;
    this.parentContainer = parentContainer;
    // Copies the map's inherit-data-set flag into the wizard type before any panel is created.
    iWizardType.setDataInherit(info.isInheritDataSet());
    // Order matters: the panel array must be filled before initialPanelableListener reads slot 0,
    // and add() then compares that first panel with the tab actually selected.
    addIWizardDataSourceChangedListener();
    initialPanelableListener();
    addDataSetModel();
    attachCatalogResourceListener();
    this.add();
    // Every panel except the filter panel runs its enter step; the filter panel runs it only when
    // the map already has group info.
    for (int i = 0; i < wzdPanels.length; i++) {
      if (!(wzdPanels[i] instanceof DhtmlFilterExpressionPanel))
        wzdPanels[i].enterProcess();
      else {
        if (info.getGroupInfo() != null)
          wzdPanels[i].enterProcess();
      }
    }
  }

  /**
   * ReportWizardMap constructor
   *
   * @param parentDlg     parent dialog
   * @param iCopyType     copy type
   * @param parentDataSet parent data set
   * @param info          map info
   */
  public ReportWizardMap(Container parentDlg, IWizardType iCopyType, JetRptDataSet parentDataSet, Object parentContainer, MapInfo info) {
    this(parentDlg, (byte) 5, null, iCopyType, parentDataSet, parentContainer, info);
  }

  public Vector getVariableFilterResource() {
    return collectVariableFilterNames(info);
  }

  /**
   * @param map map info
   * @return name list Vector
   */
  private Vector collectVariableFilterNames(Object map) {
    // Collects the upper-cased names the filter panel can offer as variables, taken from the map's
    // group summaries and group field.
    Vector nameList = new Vector();
    Vector summaryInfos = null;
    DisplayFieldInfo mapSumInfo = null;
    // Without group info the empty list is returned and neither summary loop runs.
    if (((MapInfo) map).getGroupInfo() == null)
      return nameList;
    summaryInfos = ((MapInfo) map).getGroupInfo().getSummaryInfos();
    if (summaryInfos != null && summaryInfos.size() > 0) {
      for (int i = 0; i < summaryInfos.size(); i++) {
        mapSumInfo = (DisplayFieldInfo) summaryInfos.get(i);
        // Summary fields of type 9, 45 or 37 contribute no name.
        if (mapSumInfo.getFieldType() == 9 ||
            mapSumInfo.getFieldType() == 45
            || mapSumInfo.getFieldType() == 37
        )
          continue;
        // A summary with a non-blank sum-on field gives that field's name, otherwise a non-blank
        // display name is used, otherwise the field name; for example, a summary on "amount"
        // labelled "Total" yields "AMOUNT".
        if (mapSumInfo.isSummary() && mapSumInfo.getSumOnFieldName() != null
            && mapSumInfo.getSumOnFieldName().trim().length() > 0)
          addName(nameList, mapSumInfo.getSumOnFieldName().toUpperCase());
        else if (mapSumInfo.getDisplayName() != null && mapSumInfo.getDisplayName().trim().length() > 0)
          addName(nameList, mapSumInfo.getDisplayName().toUpperCase());
        else
          addName(nameList, mapSumInfo.getFieldName().toUpperCase());
      }
    }
    // The single group is wrapped in a one-element Vector, so addGroupFilterNames adds its group
    // field name and then walks the same summary list again.
    Vector reportGroups = new Vector();
    reportGroups.add(((MapInfo) map).getGroupInfo());
    addGroupFilterNames(reportGroups, nameList);
    return nameList;
  }

  private void addGroupFilterNames(Vector reportGroups, Vector nameList) {
    if (reportGroups != null) {
      for (int i = 0; i < reportGroups.size(); i++) {
        Object obj = reportGroups.get(i);
        // Only GroupInfo entries are handled, and each is then cast to MapGroupInfo to reach its
        // summaries.
        if (obj instanceof GroupInfo) {
          GroupInfo groupInfo = (GroupInfo) obj;
          // The group field name is added before that group's summary names, and it is upper-cased
          // like them.
          addName(nameList, groupInfo.getGroupFieldName().toUpperCase());
          Vector summaryInfos = ((MapGroupInfo) groupInfo).getSummaryInfos();
          DisplayFieldInfo fieldInfo = null;
          if (summaryInfos != null && summaryInfos.size() > 0) {
            for (int j = 0; j < summaryInfos.size(); j++) {
              fieldInfo = (DisplayFieldInfo) summaryInfos.get(j);
              if (fieldInfo.getFieldType() == 9 ||
                  fieldInfo.getFieldType() == 45
                  || fieldInfo.getFieldType() == 37)
                continue;
              if (fieldInfo.isSummary() && fieldInfo.getSumOnFieldName() != null
                  && fieldInfo.getSumOnFieldName().trim().length() > 0)
                addName(nameList, fieldInfo.getSumOnFieldName().toUpperCase());
              else if (fieldInfo.getDisplayName() != null && fieldInfo.getDisplayName().trim().length() > 0)
                addName(nameList, fieldInfo.getDisplayName().toUpperCase());
              else
                addName(nameList, fieldInfo.getFieldName().toUpperCase());
            }
          }
        }
      }
    }
  }

  /**
   * Get the map info
   *
   * @return map info
   */
  public MapInfo getMapInfo() throws ConditionException {
    return info;
  }

  public void disposeDlg() {
    rptWzdDlg.dispose();
  }

  /**
   * If the selected tab is not the first panel, for example because tab 1 was chosen for an
   * existing data set, panelChanged runs so the switch is processed as if the user had clicked it.
   */
  private void add() {
    JPanel jp = (JPanel) rptWzdDlg.tabbedPane.getSelectedComponent();
    if (lastListener != null) {
      if (lastListener.getPanel() != jp) {
        panelChanged(getIReportWizardPanelable(jp));
      }
    }
  }

  /**
   * create controls
   */
  protected void initialControls() {
    rptWzdDlg = new ReportWizardDialog(parentDlg);
    // Four fixed slots: 0 data, 1 grouping, 2 summary, 3 filter; other methods cast by these
    // indexes.
    wzdPanels = new IReportWizardPanelable[4];
    rptWzdDlg.setTitle(iWizardType.getTitle());
    rptWzdDlg.setHelp("MapDataBindingWizard");
  }


  private void addIWizardDataSourceChangedListener() {
    EDataSetModel dataSetModels = null;
    JetRptDataSet dataSet = null;
    JetUDatabase jetUDatabase = null;

    // Falls back to an empty MapInfo so the panels below always get an info object.
    if (info == null)
      info = new MapInfo();

    // The data-set model and database are built only for a JetRptDataSet; otherwise the grouping
    // panel gets a null model and the filter panel a null database.
    if (info.getDataSet() instanceof JetRptDataSet) {
      dataSet = (JetRptDataSet) info.getDataSet();
      dataSetModels = new EDataSetModel(dataSet);
    }

    if (dataSet != null)
      jetUDatabase = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);


    // The wizard registers itself with the data panel, so data-source changes reach
    // wizardDataSourceChanged.
    wzdPanels[0] = new ReportWizardDataPanel(parentDlg, (byte) 5, iWizardType, parentDataSet, parentContainer, this);
    ((ReportWizardDataPanel) wzdPanels[0]).addIWizardDataSourceChangedListener(this);
    wzdPanels[1] = new ReportWizardMapGroupPanel(parentDlg, info, dataSetModels, iWizardType);
    wzdPanels[2] = new ReportWizardMapSummaryPanel(parentDlg, info, iWizardType);
    ((ReportWizardMapGroupPanel) wzdPanels[1]).setRelationPageChange((IRelationPageChange) wzdPanels[2]);
    // The filter panel starts from the map's existing filter info.
    wzdPanels[3] = new DhtmlFilterExpressionPanel(parentDlg, new ArrayList(), jetUDatabase, info.getFilterInfo(), this);
    ((ReportWizardDataPanel) wzdPanels[0]).setSelectedItem((JetRptDataSet)info.getDataSet(),info.isInheritDataSet());

    for (int i = 0; i < wzdPanels.length; i++) {
      if (wzdPanels[i] != null)
        rptWzdDlg.addPanel(wzdPanels[i].getPanelTitle(), wzdPanels[i].getPanel());
    }

    // When the map already has a data set, the dialog opens on the grouping tab instead of the
    // data tab.
    if (info.getDataSet() != null)
      rptWzdDlg.tabbedPane.setSelectedIndex(1);
  }


  protected void initialPanelableListener() {
    // The assert holds only with assertions enabled; otherwise an unfilled array fails at the next
    // line.
    assert wzdPanels != null && wzdPanels.length > 0 : "Please new a wzdPanels with arrray IReportWizardPanelable in initial";
    lastListener = wzdPanels[0];
    if (lastListener != null) {
      rptWzdDlg.setPanelDescription(lastListener.getPanelDescription());
    }
  }


  protected void clickFinishBtn() {
    // If the current panel refuses to leave, nothing is saved and the dialog stays open.
    if (lastListener.canLeave()) {
      // The current panel is left first; the summary panel's leave step then runs as well, whether
      // or not it was the current panel.
      lastListener.leaveProcess();
      ((ReportWizardMapSummaryPanel) wzdPanels[2]).leaveProcess();
      // The data set is fetched, and created if the wizard type asks for it, before it is stored
      // in the map.
      JetRptDataSet temdDataSet = dataSetModel.getComponentRptDataSet(iWizardType.isNeedCreateDataSet());

      // A blank display name falls back to the query name, e.g. "" becomes the query's name.
      if (temdDataSet.getDisplayName() == null || temdDataSet.getDisplayName().trim().length() == 0)
        temdDataSet.setDisplayName(temdDataSet.getQueryName());

      info.resetDataSetInfo(isInheritDataset(), temdDataSet);

      // A failed filter conversion is logged only; the map keeps its previous filter and the
      // dialog still closes with isClickOk set.
      try {
        info.setFilterInfo(((DhtmlFilterExpressionPanel) wzdPanels[3]).getIExpression());
      } catch (ConditionException e) {
        if (JWLog.isError(2)) JWLog.error(2, e);
      }
      isClickOk = true;
      disposeDlg();
    }
  }


  /**
   * get summary infos.
   *
   * @return summary infos
   */
  public HashVector getSummaryInfos() {
    // The summary getters all cast slot 2 to IWizardSummaryInfo and delegate to it.
    return ((IWizardSummaryInfo) wzdPanels[2]).getSummaryInfos();
  }


  public Hashtable getSummaryGroupInfos() {
    return ((IWizardSummaryInfo) wzdPanels[2]).getSummaryGroupInfos();
  }

  public Hashtable getBreakFieldInfosForFormula() {
    return ((IWizardSummaryInfo) wzdPanels[2]).getBreakFieldInfosForFormula();
  }


  public Hashtable getSpecialFunctionInfos() {
    return ((IWizardSummaryInfo) wzdPanels[2]).getSpecialFunctionInfos();
  }


  /**
   * get summary location information
   */

  public Hashtable getSummaryLocationInfos() {
    return ((IWizardSummaryInfo) wzdPanels[2]).getSummaryLocationInfos();
  }


  public Hashtable getSummaryInfosMatchLocation() {
    return ((IWizardSummaryInfo) wzdPanels[2]).getSummaryInfosMatchLocation();
  }

  public JetUDatabase getDatabase() {
    return dataSetModel.getUDatabase();
  }

  /**
   * do nothing.
   */
  public void autoAdjustSummaryInfos(boolean isAuto) {

  }

  public void wizardDataSourceChanged() {
    // With an existing data set, a model holding a different data set clears the group info; a
    // non-HDS model then checks the map against the cached data-set info.
    if (info.getDataSet() != null) {
      JetRptDataSet rptDataSet = null;
      if (info instanceof MapInfo)
        rptDataSet = (JetRptDataSet) info.getDataSet();
      if (dataSetModel.getComponentRptDataSet(false) != rptDataSet)
        addPanel();
      if (dataSetModel.isHDSDataSet() == false)
        addName();
    } else {
      // Without a data set, an HDS model initializes the map through HDSTools, with a flag that is
      // true only for wizard type 0; otherwise the group info is cleared.
      if (dataSetModel.isHDSDataSet()) {
        HDSTools.initHDSInfo(dataSetModel, this.wizardtype == 0, info);
      } else
        addPanel();
    }
  }

  private void addName() {
    InfoTools.check(info, InfoTools.getCacheDataSetInfo(dataSetModel.getComponentRptDataSet(false)));
  }

  private void addPanel() {
    // Clears the group info, then asks the grouping panel to refresh its related summary page.
    info.resetGroupInfo(null);
    ((ReportWizardMapGroupPanel) wzdPanels[1]).relationChange();
  }

  public boolean canDataSourceChanged() {
    return true;
  }

  public boolean supportInheritData() {
    // False when there is no parent data set or when the parent is a page header or page footer
    // panel; true in every other case.
    if (parentDataSet == null || parentContainer instanceof JetRptPageHeaderPanel ||
        parentContainer instanceof JetRptPageFooterPanel)
      return false;
    else
      return parentDataSet != null;
  }

  public boolean supportShareData() {
    return true;
  }

  public boolean canUseHDSdataset(Object dataSet, boolean mustUse) {
    // The map wizard rejects every HDS data set: it shows the error message and returns false
    // whatever the arguments are.
    ShowMessageDialog.showMessageDialog(parentDlg, JDesgResource.getMessage("WZD_ERR_HDSDATA"));
    return false;
  }

  @Override
  protected IStyle createReportStyle() {
    return null;
  }
}
