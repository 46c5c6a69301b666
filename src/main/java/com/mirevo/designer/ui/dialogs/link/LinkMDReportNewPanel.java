/*
 * Edits the master-detail link settings of a report field, picture or area in a dialog, then
 * writes them back as property values. The constructor builds the widgets, groups the link
 * object's own data-set columns by SQL type in columnsByType, and then restores any saved link
 * into the combos, condition table and parameter panel. Picking a detail report or target
 * components refills the detail column box. The master column box lists only the columns whose SQL
 * type matches the selected detail column. checkMDReport validates the current choices, and
 * getPropertyValue turns them into a Hashtable keyed by the link object's property names.
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.LinkTools;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.connect.DbColDesc;
import jet.controls.JetObject;
import jet.controls.JetVector;
import jet.report.JetRptArea;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptPicture;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;

public class LinkMDReportNewPanel extends LinkSelReportPanel
{
  /**
   * Offered in this order; index 0 ("=") is the default whenever the boxes are reset or no saved
   * operator exists.
   */
  private String[] operators = { "=", "<", ">", "<>", "<=", ">=" };
  private LinkConditionNewPanel conditionPanel;
  private LinkMDReportConditionTable conditionTable;
  private LinkParameterPanel parameterPanel;
  private JDialog dialog = null;
  private JetObject linkObject = null;
  private JButton componentBrowseButton = null;
  private JTextField componentField = null;
  private TargetCompsNameInfo targetCompsInfo = null;
  private JComboBox masterColumnBox;
  private JComboBox detailColumnBox;
  private JComboBox operatorBox = null;
  private JCheckBox styleCheckBox = null;
  /**
   * Maps an Integer SQL type to a Vector of SubLinkCellInfo for the link object's own data-set
   * columns of that type. It is filled once by loadColumns and only read afterwards, to filter the
   * master column box.
   */
  private Hashtable columnsByType = new Hashtable(3);
  /**
   * Computed once here. Later calls to the condition panel's update combine it with the presence
   * of both data sets.
   */
  private boolean canAddCondition = true;
  /**
   * Holds the data set of the link object itself, despite its name. When it is null, columnsByType
   * stays empty and the condition panel is never enabled.
   */
  private JetRptDataSet detailDataSet = null;

  /**
   * The container is cast to JDialog, so callers must pass a dialog. The order of calls matters:
   * the apply methods run by initByObjectType need the combos from initComponents and the type
   * groups from loadColumns.
   */
  public LinkMDReportNewPanel(Container container, JetObject linkObject, ISubreportListener listener)
  {
    super(container, listener);
    this.dialog = ((JDialog)container);
    this.linkObject = linkObject;
    this.canAddCondition = LinkTools.canAddLinkCondition((JetRptObject)linkObject);
    initComponents();
    loadColumns();
    initByObjectType();
  }

  private void initComponents()
  {
    // The dotted strings are element paths understood by uiComponentLocator. The panel is switched
    // to BorderLayout so the condition panel fills it.
    JPanel panel = (JPanel)uiComponentLocator.getElement("advancedPanel.tabbedPane.firstPanel.conditionPanel");
    panel.setLayout(new BorderLayout());
    this.conditionTable = new LinkMDReportConditionTable(this.dialog, this.linkObject);
    this.conditionPanel = new LinkConditionNewPanel(getPanel(), this.conditionTable);
    this.conditionPanel.setSize(panel.getWidth(), panel.getHeight());
    panel.add(this.conditionPanel.getPanel(), "Center");
    this.tabbedPane.setSelectedIndex(0);

    JPanel innerPanel = (JPanel)uiComponentLocator.getElement("advancedPanel.tabbedPane.secondPanel.parameterPanel");
    this.parameterPanel = new LinkParameterPanel(this.dialog, this.linkObject, LinkTools.USEFORMDREPORT, LinkTools.canAddLinkCondition((JetRptObject)this.linkObject));
    // Passes both the outer size of the host panel and a smaller inner size for the parameter
    // panel's content.
    this.parameterPanel.setSize(innerPanel.getWidth(), innerPanel.getHeight(), innerPanel.getWidth() - 20, innerPanel.getHeight() - 28);
    innerPanel.setLayout(new BorderLayout());
    innerPanel.add(this.parameterPanel.getPanel(), "Center");

    this.componentBrowseButton = ((JButton)uiComponentLocator.getElement("compBrowserBtn"));
    // Stays disabled until a detail report is known, either through a restored link in
    // initLinkData or through a report choice in clickBrowserBtn.
    this.componentBrowseButton.setEnabled(false);
    this.componentBrowseButton.addActionListener(this);
    this.componentField = ((JTextField)uiComponentLocator.getElement("componentTField"));
    this.componentField.setEditable(false);
    this.masterColumnBox = ((JComboBox)uiComponentLocator.getElement("masterColCbBox"));
    this.detailColumnBox = ((JComboBox)uiComponentLocator.getElement("detailColCbBox"));
    // Only the detail box is listened to, because changing the detail column is what changes the
    // SQL type the master box is filtered by.
    this.detailColumnBox.addItemListener(this);
    this.operatorBox = ((JComboBox)uiComponentLocator.getElement("opCbBox"));
    this.operatorBox.setModel(new DefaultComboBoxModel(this.operators));
    this.operatorBox.setSelectedIndex(0);
    this.styleCheckBox = ((JCheckBox)uiComponentLocator.getElement("advancedPanel.styleCkBox"));
    this.styleCheckBox.setSelected(true);
  }

  /**
   * Without a data set on the link object the method returns early, leaving no master-column
   * choices at all.
   */
  private void loadColumns()
  {
    this.detailDataSet = DesignerWrapAPI.getRptDataSetByRptObject(this.linkObject);
    if (this.detailDataSet == null) {
      return;
    }
    JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(this.detailDataSet);
    Vector formulaVector = buildColumnList(this.detailDataSet);
    Object column = null;
    String name = "";
    JetRptField reptField = null;
    Vector fields = null;

    for (int i = 0; i < formulaVector.size(); ++i) {
      SubLinkCellInfo linkInfo = (SubLinkCellInfo)formulaVector.elementAt(i);
      // Columns for which the database gives no type description are dropped, so they never appear
      // in the master box.
      DbColDesc desc = database.getSQLType(linkInfo.getMappingName());
      if (desc != null) {
        int sqlType = desc.getSqlType();
        // The key is an Integer. The int lookup in fillMasterColumnBox autoboxes to an equal
        // Integer, so both ends match.
        fields = (Vector)this.columnsByType.get(new Integer(sqlType));
        if (fields == null) {
          fields = new Vector();
          this.columnsByType.put(new Integer(sqlType), fields);
        }
        fields.addElement(linkInfo);
      }
    }
  }

  /**
   * A link object of any other type gets no restore, and the panel keeps its initial defaults.
   */
  private void initByObjectType() {
    if (this.linkObject instanceof JetRptField)
      applyField(this.linkObject);
    else if (this.linkObject instanceof JetRptPicture)
      applyPicture(this.linkObject);
    else if (this.linkObject instanceof JetRptArea)
      applyArea(this.linkObject);
  }

  private void applyField(JetObject objAction)
  {
    JetRptField field = (JetRptField)objAction.deepDup();
    // An empty detail report name means no link is saved yet. For fields, this also disables the
    // parameter tab; pictures and areas only disable OK.
    if (field.detailRpt.get().length() != 0) {
      String detailRptName = field.detailRpt.get();
      Vector comps = field.detailTargetCompInst.get();
      String detailJoin = field.detailJoin.get();
      String operator = field.joinOp.get();
      String masterJoin = field.masterJoin.get();
      Vector detailCols = field.detailCols.get();
      Vector ops = field.ops.get();
      // The argument order matches initLinkData: master columns, operators, detail columns, then
      // logics.
      initLinkData(detailRptName, comps, detailJoin, operator, masterJoin, field.masterCols.get(), ops, detailCols, field.logics.get(), field.paraInDetail.get(), field.paraValInMaster.get());
      this.styleCheckBox.setSelected(field.sameEnc.get());
      LinkConditionTools.initTargetFrame(field, this.linkTargetFrame);
    } else {
      this.tabbedPane.setEnabledAt(1, false);
      if (this.listener != null)
        this.listener.setOKBtnEnable(false);
    }
  }

  private void applyPicture(JetObject objAction)
  {
    JetRptPicture picture = (JetRptPicture)objAction.deepDup();
    if (picture.detailRpt.get().length() != 0) {
      String detailRptName = picture.detailRpt.get();
      Vector comps = picture.detailTargetCompInst.get();
      String detailJoin = picture.detailJoin.get();
      String operator = picture.joinOp.get();
      String masterJoin = picture.masterJoin.get();
      Vector detailCols = picture.detailCols.get();
      Vector ops = picture.ops.get();
      initLinkData(detailRptName, comps, detailJoin, operator, masterJoin, picture.masterCols.get(), ops, detailCols, picture.logics.get(), picture.paraInDetail.get(), picture.paraValInMaster.get());
      this.styleCheckBox.setSelected(picture.sameEnc.get());
      LinkConditionTools.initTargetFrame(picture, this.linkTargetFrame);
    } else if (this.listener != null) {
      this.listener.setOKBtnEnable(false);
    }
  }

  private void applyArea(JetObject objAction)
  {
    JetRptArea area = (JetRptArea)objAction.deepDup();
    if (area.detailRpt.get().length() != 0) {
      String detailRptName = area.detailRpt.get();
      Vector comps = area.detailTargetCompInst.get();
      String detailJoin = area.detailJoin.get();
      String operator = area.joinOp.get();
      String maserJoin = area.masterJoin.get();
      Vector detailCols = area.detailCols.get();
      Vector ops = area.ops.get();
      initLinkData(detailRptName, comps, detailJoin, operator, maserJoin, area.masterCols.get(), ops, detailCols, area.logics.get(), area.paraInDetail.get(), area.paraValInMaster.get());
      this.styleCheckBox.setSelected(area.sameEnc.get());
      LinkConditionTools.initTargetFrame(area, this.linkTargetFrame);
    } else if (this.listener != null) {
      this.listener.setOKBtnEnable(false);
    }
  }

  /**
   * Restores a saved link in several steps. It locates the report-set file, selects the report,
   * resolves the target components, fills the join combos and condition rows, and loads the
   * parameter pairs. Each failed lookup stops early, after showing a message.
   */
  private void initLinkData(String detailRptName, Vector comps, String detailJoin, String operator, String masterJoin, Vector masterCols, Vector ops, Vector detailCols, Vector vec, Vector paraInDetail, Vector paraValInMaster)
  {
    // parseRptName returns the report-set name at index 0 and the report name at index 1.
    String rptSetName = JetRptField.parseRptName(detailRptName)[0];
    String rptSetPath = "";
    String rptName = JetRptField.parseRptName(detailRptName)[1];

    // Avoids a doubled separator. For example, a universe path "/u/" gives "/u/a.cls", and "/u"
    // gives "/u" + separator + "a.cls".
    if (DataInfo.getCurUniverse().getFilePath().endsWith(File.separator))
      rptSetPath = DataInfo.getCurUniverse().getFilePath() + rptSetName;
    else {
      rptSetPath = DataInfo.getCurUniverse().getFilePath() + File.separator + rptSetName;
    }

    // A missing report-set file disables OK and leaves every other widget in its default state.
    if (!new File(rptSetPath).exists()) {
      this.listener.setOKBtnEnable(false);
      ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath));
      return;
    }

    this.reportSetText.setText(rptSetName);
    this.reportSet = getSelectedRptSet(rptSetPath);
    setReportCbBox(this.reportSet);
    // This first reportTab is whatever report the freshly filled combo selects, so it is set even
    // if the saved report name turns out to be unknown below.
    this.reportTab = this.reportSet.getReport(((ReportNameInfo)this.reportTabCbBox.getSelectedItem()).getInstName());

    // An empty stored report name falls back to the report set's current report.
    if ((rptName == null) || (rptName.equals(""))) {
      rptName = this.reportSet.getCurReport().getInstName();
    }

    // For an unknown report name, the combo's report is kept. The parameter tab is enabled here
    // only by whether that report has queries, unlike the later path, which also checks
    // canAddLinkCondition.
    if (this.reportSet.getNamingTable().get(rptName) == null) {
      ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath + "-" + rptName));
      Vector querys = ObjectLogicResourceAPI.getQueryPNByRLogic(this.reportTab, false, false);
      this.tabbedPane.setEnabledAt(1, querys.size() > 0);
      this.parameterPanel.initData(this.reportTab, null);
      return;
    }

    selectReportName(rptName);
    this.reportTab = this.reportSet.getReport(rptName);
    Vector v = new Vector();
    // Every saved component name must exist in the naming table. The first missing one shows a
    // message and aborts, so no components, join columns or conditions are restored and OK is not
    // re-enabled.
    for (int i = 0; i < comps.size(); ++i) {
      String key = ((String)comps.elementAt(i)).toString();
      JetRptDataContainer objTemp = null;
      if (this.reportSet.getNamingTable().get(key) == null) {
        ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("INSERT_SUBREPORT_ERROR5", rptSetPath + "-" + rptName + "-" + key));

        return;
      }

      objTemp = (JetRptDataContainer)this.reportTab.nameToObject(((String)comps.get(i)).toString());

      // The display names are collected in the same order as comps, giving TargetCompsNameInfo two
      // parallel vectors.
      v.addElement(objTemp.displayName.get());
    }
    this.targetCompsInfo = new TargetCompsNameInfo(comps, v);
    this.componentField.setText(this.targetCompsInfo.toString());
    this.componentBrowseButton.setEnabled(true);
    this.listener.setOKBtnEnable(true);
    // This data set drives the detail column box, the condition table, and whether conditions may
    // be edited.
    JetRptDataSet dataSet = LinkConditionTools.getSelCompsDataSet(comps, this.reportTab);
    Vector q = ObjectLogicResourceAPI.getQueryPNByRLogic(this.reportTab, false, false);
    this.tabbedPane.setEnabledAt(1, (q.size() > 0) && (LinkTools.canAddLinkCondition((JetRptObject)this.linkObject)));
    // Reselects the saved single join: detail column, operator and master column.
    fillColumnBoxes(dataSet, detailJoin, operator, masterJoin);
    this.conditionTable.initTableData(dataSet, buildRows(masterCols, ops, detailCols, vec));
    this.conditionPanel.update((this.detailDataSet != null) && (dataSet != null) && (this.canAddCondition));
    this.parameterPanel.initData(this.reportTab, pairValues(paraInDetail, paraValInMaster));
  }

  /**
   * Builds one six-slot row per master column, filling only slots 0 to 3. The ops, detailCols and
   * vec vectors must be at least as long as masterCols, or get(i) throws.
   */
  private Vector buildRows(Vector masterCols, Vector ops, Vector detailCols, Vector vec) {
    // Stored operators are mirrored before display, so a saved ">" shows as "<" in the table.
    Vector ope = flipOperators(ops);
    Vector v = new Vector();
    for (int i = 0; i < masterCols.size(); ++i) {
      String[] row = new String[6];
      row[0] = ((String)masterCols.get(i));
      row[1] = ((String)ope.get(i));
      row[2] = ((String)detailCols.get(i));
      row[3] = ((String)vec.get(i));
      v.addElement(row);
    }
    return v;
  }

  /**
   * Swaps the direction of each comparison: ">" becomes "<", ">=" becomes "<=", and the reverse.
   * "=" and "<>" pass through unchanged, so applying this twice gives back the input.
   */
  private Vector flipOperators(Vector ops) {
    Vector vec = new Vector();
    for (int i = 0; i < ops.size(); ++i) {
      String ope = ((String)ops.elementAt(i)).toString();
      if (ope.equals(">")) {
        vec.addElement("<");
      } else if (ope.equals("<")) {
        vec.addElement(">");
      } else if (ope.equals(">=")) {
        vec.addElement("<=");
      } else if (ope.equals("<=")) {
        vec.addElement(">=");
      } else {
        vec.addElement(ope);
      }
    }
    return vec;
  }

  /**
   * Produces one Object[2] per detail parameter, holding the detail parameter and then the master
   * value at the same index. paraValInMaster must be at least as long as paraInDetail.
   */
  private Vector pairValues(Vector paraInDetail, Vector paraValInMaster) {
    Vector v = new Vector();
    for (int i = 0; i < paraInDetail.size(); ++i) {
      Object[] objs = new Object[2];
      objs[0] = paraInDetail.get(i);
      objs[1] = paraValInMaster.get(i);

      v.addElement(objs);
    }
    return v;
  }

  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The superclass handles its own controls first; this panel only adds the component browse
    // button.
    super.actionPerformed(e);
    if (e.getSource() == this.componentBrowseButton)
      chooseComponents();
  }

  private void chooseComponents()
  {
    JetRptDataSet selSet = null;
    // Preselects the data set shared by the current components, so the chooser can show what is
    // compatible with it.
    if ((this.targetCompsInfo != null) && (this.targetCompsInfo.getInstNames().size() > 0)) {
      selSet = LinkConditionTools.getSelCompsDataSet(this.targetCompsInfo.getInstNames(), this.reportTab);
    }
    ChooseComponentsDialog dialog = new ChooseComponentsDialog(this.dialog, this.reportTab, selSet, this.targetCompsInfo, true);
    this.targetCompsInfo = dialog.getSelectedComponents();
    if (!dialog.isCancel()) {
      this.componentField.setText(this.targetCompsInfo == null ? "" : this.targetCompsInfo.toString());
      JetRptDataSet dataSet;
      if ((this.targetCompsInfo != null) && (this.targetCompsInfo.getInstNames().size() > 0)) {
        dataSet = LinkConditionTools.getSelCompsDataSet(this.targetCompsInfo.getInstNames(), this.reportTab);
        // New components discard the saved join and condition rows: the combos return to their
        // defaults and the table gets no rows.
        fillColumnBoxes(dataSet, null, null, null);
        this.conditionPanel.update((this.detailDataSet != null) && (dataSet != null) && (this.canAddCondition));
        this.conditionTable.initTableData(dataSet, null);
      } else {
        // An empty selection clears both column boxes and disables condition editing.
        fillColumnBoxes(null, null, null, null);
        this.conditionPanel.update(false);
      }
    }
  }

  /**
   * Refills the detail box and derives the SQL type for the master box. The item listener is
   * detached during the refill, so the add and remove events do not reach itemStateChanged, which
   * reads targetCompsInfo.
   */
  private void fillColumnBoxes(JetRptDataSet dataSet, String selectedDetailColumn, String selectedOperator, String selectedMasterColumn)
  {
    this.detailColumnBox.removeItemListener(this);
    this.detailColumnBox.removeAllItems();
    Vector v = buildColumnList(dataSet);
    if (v.size() > 0) {
      JetUDatabase database = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet);
      DbColDesc desc = null;
      // The type defaults to the first column's type. It is replaced by the type of a saved detail
      // column that matches case-insensitively, and if several match, the last one wins. For
      // example, with columns ID (integer) and NAME (varchar) and a saved "name", index 1 is
      // selected and only the varchar master columns are listed.
      int selectedSqlType = 0;
      int selectedDetailIndex = 0;
      SubLinkCellInfo linkInfo = null;
      for (int i = 0; i < v.size(); ++i) {
        linkInfo = (SubLinkCellInfo)v.elementAt(i);
        if (i == 0) {
          desc = database.getSQLType(linkInfo.getMappingName());
          if (desc != null) {
            selectedSqlType = desc.getSqlType();
          }
        }
        if ((selectedDetailColumn != null) && (selectedDetailColumn.length() > 0) && (linkInfo.getMappingName().equalsIgnoreCase(selectedDetailColumn))) {
          selectedDetailIndex = i;
          desc = database.getSQLType(selectedDetailColumn);
          if (desc != null) {
            selectedSqlType = desc.getSqlType();
          }
        }
        this.detailColumnBox.addItem(linkInfo);
      }
      this.detailColumnBox.setSelectedIndex(selectedDetailIndex);
      if (selectedOperator == null)
        this.operatorBox.setSelectedIndex(0);
      else
        this.operatorBox.setSelectedItem(selectedOperator);
      fillMasterColumnBox(selectedSqlType, selectedMasterColumn);
    } else {
      this.operatorBox.setSelectedIndex(0);
      // Type 0 lists only the master columns stored under key 0, if any.
      fillMasterColumnBox(0, null);
    }
    this.detailColumnBox.addItemListener(this);
  }

  /**
   * With no entry for the type, the box stays empty and selectedMasterColumn then returns "". A
   * saved column that does not match keeps index 0 selected.
   */
  private void fillMasterColumnBox(int sqlType, String selectedColumn)
  {
    this.masterColumnBox.removeAllItems();
    // The int argument autoboxes to an Integer, matching the keys put in by loadColumns.
    Vector v = (Vector)this.columnsByType.get(sqlType);
    int selectedIndex = 0;
    SubLinkCellInfo linkInfo = null;
    if (v != null) {
      for (int i = 0; i < v.size(); ++i) {
        linkInfo = (SubLinkCellInfo)v.elementAt(i);
        if ((selectedColumn != null) && (selectedColumn.length() > 0) && (linkInfo.getMappingName().equalsIgnoreCase(selectedColumn)))
          selectedIndex = i;
        this.masterColumnBox.addItem(linkInfo);
      }
      this.masterColumnBox.setSelectedIndex(selectedIndex);
    }
  }

  /**
   * Builds the database fields in sorted order, followed by the formulas the data set accepts for
   * type 104, with names upper-cased. Each entry uses the same string as display name and mapping
   * name. A null data set gives an empty Vector.
   */
  private Vector buildColumnList(JetRptDataSet dataSet)
  {
    Vector v = new Vector();
    if (dataSet == null) {
      return v;
    }
    Vector dbFields = DesignerWrapAPI.getSortVector(ObjectLogicFactory.getDataSetLogic().getDbFieldNames(dataSet, 0));

    for (int i = 0; i < dbFields.size(); ++i) {
      String fieldName = ((String)dbFields.get(i)).toString();
      v.addElement(new SubLinkCellInfo(fieldName, fieldName, ""));
    }
    Vector formulaVector = DesignerWrapAPI.getFormulasValidToDataSetByType(dataSet, 104);

    for (int i = 0; i < formulaVector.size(); ++i) {
      JetUFormula jetFormula = (JetUFormula)formulaVector.elementAt(i);
      v.addElement(new SubLinkCellInfo(jetFormula.getResourceName().toUpperCase(), jetFormula.getResourceName().toUpperCase(), ""));
    }
    return v;
  }

  @Override
  public void itemStateChanged(ItemEvent e)
  {
    // The superclass runs first, so reportTab already reflects a new report choice by the time the
    // reset below reads its queries.
    super.itemStateChanged(e);
    JetRptDataSet dataSet;
    // Changing the report invalidates the components, joins, conditions and parameters, so all of
    // them are reset.
    if (e.getSource() == this.reportTabCbBox) {
      this.targetCompsInfo = null;
      this.componentField.setText("");
      fillColumnBoxes(null, null, null, null);
      this.conditionTable.initTableData(null, null);
      this.conditionPanel.update(false);
      this.tabbedPane.setSelectedIndex(0);
      Vector querys = ObjectLogicResourceAPI.getQueryPNByRLogic(this.reportTab, false, false);
      this.tabbedPane.setEnabledAt(1, querys.size() > 0);
      this.parameterPanel.initData(this.reportTab, null);
    } else if (e.getSource() == this.detailColumnBox) {
      // The data set is looked up again from the current components, so targetCompsInfo must be
      // non-null whenever this box holds items. When the new column has no type description, the
      // master box keeps its old list.
      SubLinkCellInfo linkInfo = (SubLinkCellInfo)this.detailColumnBox.getSelectedItem();
      dataSet = LinkConditionTools.getSelCompsDataSet(this.targetCompsInfo.getInstNames(), this.reportTab);
      DbColDesc desc = DesignerWrapAPI.getDatabaseByRptDataSet(dataSet).getSQLType(linkInfo.getMappingName());
      if (desc != null)
        fillMasterColumnBox(desc.getSqlType(), null);
    }
  }

  @Override
  public void clickBrowserBtn()
  {
    // After the superclass has chosen a report set, everything tied to the previous report is
    // reset. The component browse button is enabled only if a report resulted.
    super.clickBrowserBtn();
    fillColumnBoxes(null, null, null, null);
    this.conditionTable.initTableData(null, null);
    this.conditionPanel.update(false);
    this.tabbedPane.setSelectedIndex(0);
    this.targetCompsInfo = null;
    this.componentField.setText("");
    if (this.reportTab != null) {
      this.componentBrowseButton.setEnabled(true);
      Vector paras = ObjectLogicResourceAPI.getQueryPNByRLogic(this.reportTab, false, false);
      this.tabbedPane.setEnabledAt(1, (paras != null) && (paras.size() > 0) && (LinkTools.canAddLinkCondition((JetRptObject)this.linkObject)));
      this.parameterPanel.initData(this.reportTab, null);
    }
  }

  /**
   * Returns true with no message when no report set is entered, since that means no link.
   * Otherwise it requires a loaded report set and both join columns, and appends the message for
   * the first check that fails. The operator is not checked.
   */
  public boolean checkMDReport(StringBuffer errorMsg) {
    String reportSetText = this.reportSetText.getText();
    if ((null == reportSetText) || (reportSetText.trim().length() == 0)) {
      return true;
    }
    if (this.reportSet == null) {
      errorMsg.append(JDesgResource.getMessage("LINK_REPORTSET_ERROR"));
      return false;
    }
    if ((selectedDetailColumn() == null) || (selectedDetailColumn().length() == 0)) {
      errorMsg.append(JDesgResource.getMessage("PLEASE_SET_JOIN_1"));
      return false;
    }
    if ((selectedMasterColumn() == null) || (selectedMasterColumn().length() == 0)) {
      errorMsg.append(JDesgResource.getMessage("PLEASE_SET_JOIN_2"));
      return false;
    }

    return true;
  }

  /**
   * Keys are the link object's property names. Values are strings, except the link target frame,
   * which is an Integer. The three branches differ only in the cast, and any other object type
   * yields an empty table. Because Hashtable rejects null values, each vector getter used here
   * must return non-null.
   */
  public Hashtable getPropertyValue()
  {
    Hashtable v = new Hashtable();
    String rptName = "";
    if (this.linkObject instanceof JetRptField) {
      JetRptField addObject = (JetRptField)this.linkObject;

      // Without a report-set name, the detail report is written as "", which applyField reads back
      // as "no link".
      if ((getReportSetName().length() > 0) && (getReportSetName() != null))
        rptName = JetRptField.assembleRptName(getReportSetName(), getReportName(), null);
      else {
        rptName = "";
      }
      v.put(addObject.detailRpt.getName(), rptName);
      // Missing components are stored as a serialized empty vector rather than left out.
      v.put(addObject.detailTargetCompInst.getName(), this.targetCompsInfo == null ? toJetVectorString(new Vector()) : toJetVectorString(this.targetCompsInfo.getInstNames()));
      v.put(addObject.detailJoin.getName(), selectedDetailColumn());
      v.put(addObject.joinOp.getName(), selectedOperator());
      v.put(addObject.masterJoin.getName(), selectedMasterColumn());
      // These four vectors come from the condition table and are written as the rows are held
      // there, with no operator mirroring here.
      v.put(addObject.masterCols.getName(), toJetVectorString(this.conditionTable.getMasterCols()));
      v.put(addObject.ops.getName(), toJetVectorString(this.conditionTable.getOperators()));
      v.put(addObject.detailCols.getName(), toJetVectorString(this.conditionTable.getDetailCols()));
      v.put(addObject.logics.getName(), toJetVectorString(this.conditionTable.getLogics()));
      v.put(addObject.paraInDetail.getName(), toJetVectorString(this.parameterPanel.getParamInDetail()));
      v.put(addObject.paraValInMaster.getName(), toJetVectorString(this.parameterPanel.getParamInMaster()));
      // Stored as the text "true" or "false".
      v.put(addObject.sameEnc.getName(), String.valueOf(this.styleCheckBox.isSelected()));
      v.put(addObject.linkURLTargetFrame.getName(), new Integer(LinkConditionTools.getLinkTargetFrameValue(this.linkTargetFrame)));
      v.put(addObject.cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.linkTargetFrame));
    } else if (this.linkObject instanceof JetRptPicture) {
      JetRptPicture addObject = (JetRptPicture)this.linkObject;
      if ((getReportSetName().length() > 0) && (getReportSetName() != null))
        rptName = JetRptField.assembleRptName(getReportSetName(), getReportName(), null);
      else {
        rptName = "";
      }
      v.put(addObject.detailRpt.getName(), rptName);
      v.put(addObject.detailTargetCompInst.getName(), this.targetCompsInfo == null ? toJetVectorString(new Vector()) : toJetVectorString(this.targetCompsInfo.getInstNames()));
      v.put(addObject.detailJoin.getName(), selectedDetailColumn());
      v.put(addObject.joinOp.getName(), selectedOperator());
      v.put(addObject.masterJoin.getName(), selectedMasterColumn());
      v.put(addObject.masterCols.getName(), toJetVectorString(this.conditionTable.getMasterCols()));
      v.put(addObject.ops.getName(), toJetVectorString(this.conditionTable.getOperators()));
      v.put(addObject.detailCols.getName(), toJetVectorString(this.conditionTable.getDetailCols()));
      v.put(addObject.logics.getName(), toJetVectorString(this.conditionTable.getLogics()));
      v.put(addObject.paraInDetail.getName(), toJetVectorString(this.parameterPanel.getParamInDetail()));
      v.put(addObject.paraValInMaster.getName(), toJetVectorString(this.parameterPanel.getParamInMaster()));
      v.put(addObject.sameEnc.getName(), String.valueOf(this.styleCheckBox.isSelected()));
      v.put(addObject.linkURLTargetFrame.getName(), new Integer(LinkConditionTools.getLinkTargetFrameValue(this.linkTargetFrame)));
      v.put(addObject.cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.linkTargetFrame));
    } else if (this.linkObject instanceof JetRptArea) {
      JetRptArea addObject = (JetRptArea)this.linkObject;
      if ((getReportSetName().length() > 0) && (getReportSetName() != null))
        rptName = JetRptField.assembleRptName(getReportSetName(), getReportName(), null);
      else {
        rptName = "";
      }
      v.put(addObject.detailRpt.getName(), rptName);
      v.put(addObject.detailTargetCompInst.getName(), this.targetCompsInfo == null ? toJetVectorString(new Vector()) : toJetVectorString(this.targetCompsInfo.getInstNames()));
      v.put(addObject.detailJoin.getName(), selectedDetailColumn());
      v.put(addObject.joinOp.getName(), selectedOperator());
      v.put(addObject.masterJoin.getName(), selectedMasterColumn());
      v.put(addObject.masterCols.getName(), toJetVectorString(this.conditionTable.getMasterCols()));
      v.put(addObject.ops.getName(), toJetVectorString(this.conditionTable.getOperators()));
      v.put(addObject.detailCols.getName(), toJetVectorString(this.conditionTable.getDetailCols()));
      v.put(addObject.logics.getName(), toJetVectorString(this.conditionTable.getLogics()));
      v.put(addObject.paraInDetail.getName(), toJetVectorString(this.parameterPanel.getParamInDetail()));
      v.put(addObject.paraValInMaster.getName(), toJetVectorString(this.parameterPanel.getParamInMaster()));
      v.put(addObject.sameEnc.getName(), String.valueOf(this.styleCheckBox.isSelected()));
      v.put(addObject.linkURLTargetFrame.getName(), new Integer(LinkConditionTools.getLinkTargetFrameValue(this.linkTargetFrame)));
      v.put(addObject.cusTargetFrame.getName(), LinkConditionTools.getCusTargetFrameValue(this.linkTargetFrame));
    }
    return v;
  }

  /**
   * Serializes through JetVector's string form; a null input gives null.
   */
  private String toJetVectorString(Vector v) {
    if (v == null) return null;
    JetVector jetVector = new JetVector();
    jetVector.set(v);
    return jetVector.toString();
  }

  /**
   * An empty selection gives "", which checkMDReport treats as a missing join column.
   */
  private String selectedMasterColumn() {
    SubLinkCellInfo linkInfo = (SubLinkCellInfo)this.masterColumnBox.getSelectedItem();
    if (linkInfo == null) return ""; return linkInfo.getMappingName();
  }

  private String selectedOperator() {
    // Never null once the constructor has run: the model is fixed, index 0 is selected at
    // construction, and the combo is never cleared.
    return this.operatorBox.getSelectedItem().toString();
  }

  /**
   * An empty selection gives "", so callers only need to test the length.
   */
  private String selectedDetailColumn() {
    SubLinkCellInfo linkInfo = (SubLinkCellInfo)this.detailColumnBox.getSelectedItem();
    if (linkInfo == null) return ""; return linkInfo.getMappingName();
  }
}
