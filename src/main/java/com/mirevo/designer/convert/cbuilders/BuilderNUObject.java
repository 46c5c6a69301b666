/*
 * Builds designer tree nodes from catalog and report objects: connections, data sources, tables,
 * queries, fields, formulas, summaries, parameters, hierarchical sources, business-logic items and
 * DHTML view entries. Each factory makes the object the node's user object and gives it a display
 * name, icons chosen by resource key, and a numeric iDataType that tells node kinds apart. Where
 * an object can be checked, the factory also sets whether the node can be inserted (canUse) or
 * parsed (canParse). build(Object) dispatches on runtime type to the matching factory.
 * createAddObjectNode reuses those kind numbers to make action nodes that carry a CREATE_ mapping
 * name. The factories read only resources and their argument, so they can be called in any order.
 */
package com.mirevo.designer.convert.cbuilders;

import java.sql.Types;
import java.util.Vector;

import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;
import com.mirevo.designer.util.JDesgResource;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.report.dhtmlView.JetRptBLNameNode;
import jet.report.dhtmlView.JetRptCategoryNode;
import jet.report.dhtmlView.JetRptDHTMLView;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUCompColQueryField;
import jet.universe.JetUConnection;
import jet.universe.JetUDBFolder;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFormula;
import jet.universe.JetUHDSField;
import jet.universe.JetUHDSTable;
import jet.universe.JetUHDSWhereFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUProcedure;
import jet.universe.JetUQuery;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUserDataSource;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;

public abstract class BuilderNUObject implements BuilderETreeNode, DataSetConstants {
  /**
   * Node exposed through getETreeNode. No method in this class assigns it, and every factory
   * returns a fresh node rather than storing it here.
   */
  ETreeNode treeNode;

  /**
   * Makes a caption-only node. Both the user object and the shown text are the resolved resource
   * label, so no catalog object sits behind it.
   */
  ETreeNode createLabelNode(String key, String imgKey) {
    ETreeNode etn = new ETreeNode(getLabel(key), getLabel(key));
    // Captions are marked unusable so they cannot be inserted; append turns this back on for
    // action nodes.
    etn.canUse = false;
    etn.setIcon(JDesgResource.getIcon(imgKey), null, null, null, null);
    return etn;
  }

  /**
   * A node that shows a resource message, such as a hint that business logic can be created. Its
   * object is the message text; callers set the type and mapping name where it acts.
   */
  ETreeNode createMessageNode(String key, String imgKey) {
    ETreeNode etn = new ETreeNode(JDesgResource.getMessage(key), JDesgResource.getMessage(key));
    etn.setIcon(JDesgResource.getIcon(imgKey), null, null, null, null);
    return etn;
  }

  /**
   * A usable node whose object is the key itself, such as the UserName special field, and whose
   * text is the key's resource label.
   */
  ETreeNode createObjectNode(String key, String imgKey) {
    ETreeNode etn = new ETreeNode(key, getLabel(key));
    etn.setIcon(JDesgResource.getIcon(imgKey), null, null, null, null);
    return etn;
  }

  /**
   * Decides canUse for field-like nodes from the entity's column descriptor. It returns true only
   * when a descriptor exists, its SQL type is not java.sql.Types.OTHER, and Db does not render
   * that type as "Type unknown!". For example, a descriptor of type Types.OTHER gives false, so
   * its node cannot be inserted.
   */
  boolean hasValidColDesc(JetUResourceEntity entity) {
    DbColDesc colDesc = entity.getColDesc();
    // The null test comes first so getSqlType is never called on a missing descriptor. The other
    // two tests then run left to right and stop at the first failure.
    return (colDesc != null && colDesc.getSqlType() != Types.OTHER && !Db.toTypeString(colDesc.getSqlType()).equals("Type unknown!"));
  }

  @Override
  public ETreeNode getETreeNode() {
    return treeNode;
  }

  @Override
  public void setFitler(int type) {}

  String getLabel(String key) {
    return JDesgResource.getLabel(key);
  }

  /**
   * Gives the data source its tree text. An empty resource name becomes "Data Source 1"; any other
   * name is used as is.
   */
  String getDataSourceName2(JetUDatabase jetUDB) {
    // equals is called on the returned name, so a null resource name throws NullPointerException
    // instead of falling back.
    if (jetUDB.getResourceName().equals(""))
      return "Data Source 1";
    else
      return jetUDB.getResourceName();
  }

  ETreeNode createGroupByNode(String groupName) {
    // The node object is the upper-cased name, which DataSetTools matches to find an existing
    // group node. The display text gets a "(groupby)" suffix so it differs from an item with the
    // same name. Type 69 and canUse=false make it a non-insertable folder that shows open and
    // closed icons.
    ETreeNode treeNode = new ETreeNode(groupName.toUpperCase(), groupName + "(groupby)");
    treeNode.iDataType = 69;
    treeNode.canUse = false;
    treeNode.bIsSupportRenderExpIcon = true;
    treeNode.setIcon(JDesgResource.getIcon("closefolder"), null, null, null, null, JDesgResource.getIcon("openfolder"));
    // The local treeNode shadows the class field, so this returns the new node and leaves the
    // field untouched.
    return treeNode;
  }

  /**
   * Data source nodes get kind 2 and a grey icon for the disabled state. Their text comes from
   * getDataSourceName2, so unnamed sources still get a caption.
   */
  ETreeNode createDataSourceNode(JetUDatabase jetUDB) {
    ETreeNode tndb = new ETreeNode(jetUDB, getDataSourceName2(jetUDB));
    tndb.setIcon(JDesgResource.getIcon("datasource13"), null, null, null, null);
    tndb.setDisableIcon(JDesgResource.getIcon("datasource13_grey"));
    tndb.iDataType = 2;
    return tndb;
  }

  ETreeNode createConnectionNode(JetUConnection jetUConn) {
    ETreeNode tnco = new ETreeNode(jetUConn, jetUConn.getResourceName());
    tnco.setIcon(JDesgResource.getIcon("connection"), null, null, null, null);
    tnco.setDisableIcon(JDesgResource.getIcon("connection13_grey"));
    tnco.iDataType = 4;
    return tnco;
  }

  /**
   * Kind 15 is the same number createAddObjectNode maps to the "add SQL" action. A file-query
   * parent therefore gets CREATE_SQL as its add node.
   */
  ETreeNode createFileQueryNode(JetUFileQuery jetUFileQuery) {
    ETreeNode etn = new ETreeNode(jetUFileQuery, jetUFileQuery.getResourceName());
    etn.setIcon(JDesgResource.getIcon("datasql"), null, null, null, JDesgResource.getIcon("invalidquery"));
    etn.setDisableIcon(JDesgResource.getIcon("datasql13_grey"));
    etn.iDataType = 15;
    return etn;
  }

  ETreeNode createFileQueryFieldNode(JetUFileQueryField jetUFileQueryField) {
    ETreeNode etn = new ETreeNode(jetUFileQueryField, jetUFileQueryField.getResourceName());
    // A field whose column type cannot be resolved stays visible but cannot be inserted.
    etn.canUse = hasValidColDesc(jetUFileQueryField);
    etn.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"), JDesgResource.getIcon("errorfield"), null, JDesgResource.getIcon("invalidfield"));
    etn.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
    etn.setDragIconString("field13_drag");
    etn.iDataType = 16;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * canParse and canUse are set separately, from isParsedOK and from the column descriptor. A
   * formula can therefore parse yet still be unusable, or the other way round.
   */
  ETreeNode createFormulaNode(JetUFormula jetUFormula) {
    ETreeNode tnfml = new ETreeNode(jetUFormula, jetUFormula.getResourceName());
    tnfml.canParse = jetUFormula.isParsedOK();
    tnfml.canUse = hasValidColDesc(jetUFormula);
    // The five icon keys go in the order base, insert, error, insert-error and invalid; the same
    // order is kept across the factories here, with null leaving a slot empty.
    tnfml.setIcon(JDesgResource.getIcon("formula"), JDesgResource.getIcon("informulabtn"), JDesgResource.getIcon("errorformula"), JDesgResource.getIcon("inserterrorformula"), JDesgResource.getIcon("invalidformula"));
    tnfml.setDisableIcon(JDesgResource.getIcon("formula13_grey"));
    tnfml.setDragIconString("formula13_drag");
    tnfml.iDataType = 43;
    tnfml.bIsResourceEntity = true;
    return tnfml;
  }

  /**
   * Picks how a formula is presented by its group-by list. A non-empty list gives a summary-style
   * node of kind 45, the same kind createSummaryNode uses; an empty list gives a plain formula
   * node of kind 43.
   */
  ETreeNode createFormulaOrSummaryNode(JetUFormula jetUFormula) {
    ETreeNode tnfml = null;
    Vector groupby = jetUFormula.getGroupByVector();
    // For example, a formula grouped by one column has size 1, so it gets summary icons and kind
    // 45. getGroupByVector must not return null, or size() throws.
    if (groupby.size() > 0) {
      tnfml = new ETreeNode(jetUFormula, jetUFormula.getResourceName());
      tnfml.canUse = hasValidColDesc(jetUFormula);
      tnfml.canParse = jetUFormula.isParsedOK();
      tnfml.setIcon(JDesgResource.getIcon("summary"), JDesgResource.getIcon("insumbtn"), JDesgResource.getIcon("errorsummary"), JDesgResource.getIcon("inserterrorsummary"), JDesgResource.getIcon("invalidsummary"));
      tnfml.setDisableIcon(JDesgResource.getIcon("summary13_grey"));
      tnfml.setDragIconString("summary13_drag");
      tnfml.iDataType = 45;
      tnfml.bIsResourceEntity = true;
      return tnfml;
    }
    else {
      // Delegating keeps plain formulas identical to nodes made by createFormulaNode, including
      // its canParse and canUse rules.
      return createFormulaNode(jetUFormula);
    }
  }

  /**
   * Parameter nodes are kind 47, which createAddObjectNode maps to the CREATE_PARAMETER action.
   */
  ETreeNode createParameterNode(JetUParameter parameter) {
    ETreeNode tnfml = new ETreeNode(parameter, parameter.getResourceName());
    tnfml.canUse = hasValidColDesc(parameter);
    tnfml.setIcon(JDesgResource.getIcon("parameter"), JDesgResource.getIcon("inparameter"), JDesgResource.getIcon("errorparameter"), JDesgResource.getIcon("inserterrorparameter"), JDesgResource.getIcon("invalidparameter"));
    tnfml.setDisableIcon(JDesgResource.getIcon("parametergray13"));
    tnfml.setDragIconString("parameter13_drag");
    tnfml.iDataType = 47;
    tnfml.bIsResourceEntity = true;
    return tnfml;
  }

  /**
   * Procedure nodes set neither canUse nor canParse, so both keep the node's default. The invalid
   * icon doubles as the disabled icon.
   */
  ETreeNode createProcedureNode(JetUProcedure jetUProcedure) {
    ETreeNode tnpcd = new ETreeNode(jetUProcedure, jetUProcedure.getResourceName());
    tnpcd.setIcon(JDesgResource.getIcon("procedure"), null, null, null, JDesgResource.getIcon("invalidprocedure"));
    tnpcd.setDisableIcon(JDesgResource.getIcon("invalidprocedure"));
    tnpcd.iDataType = 12;
    return tnpcd;
  }

  ETreeNode createProcFieldNode(JetUProcField jetUProcField) {
    ETreeNode etn = new ETreeNode(jetUProcField, jetUProcField.getResourceName());
    etn.canUse = hasValidColDesc(jetUProcField);
    etn.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"), JDesgResource.getIcon("errorfield"), null, JDesgResource.getIcon("invalidfield"));
    etn.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
    etn.setDragIconString("field13_drag");
    etn.iDataType = 13;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Unlike the other query-field factories, this one passes no insert-error or invalid icon, so
   * those states show no special image.
   */
  ETreeNode createFldQueryFieldNode(JetUFldQueryField jetUFldQueryField) {
    ETreeNode etn = new ETreeNode(jetUFldQueryField, jetUFldQueryField.getResourceName());
    etn.canUse = hasValidColDesc(jetUFldQueryField);
    etn.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"), JDesgResource.getIcon("errorfield"), null, null);
    etn.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
    etn.setDragIconString("field13_drag");
    etn.iDataType = 28;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * isTable alone decides the kind. Tables become kind 6 with table icons and anything else
   * becomes kind 9 with view icons, matching the CREATE_TABLE and CREATE_VIEW cases of
   * createAddObjectNode.
   */
  ETreeNode createTableViewNode(JetUTableView jetUTableView) {
    ETreeNode etn = new ETreeNode(jetUTableView, jetUTableView.getResourceName());
    if (jetUTableView.isTable()) {
      etn.setIcon(JDesgResource.getIcon("datatable13"), null, null, null, JDesgResource.getIcon("invalidtable"));
      etn.setDisableIcon(JDesgResource.getIcon("datatable13_grey"));
      etn.iDataType = 6;
    }
    else {
      etn.setIcon(JDesgResource.getIcon("view"), null, null, null, JDesgResource.getIcon("invalidview"));
      etn.setDisableIcon(JDesgResource.getIcon("view13_grey"));
      etn.iDataType = 9;
    }
    return etn;
  }

  ETreeNode createDbFolderNode(JetUDBFolder jetUDBFlder) {
    ETreeNode etn = new ETreeNode(jetUDBFlder, jetUDBFlder.getName());
    etn.setIcon(JDesgResource.getIcon("table_folderclose"), null, null, null, null, JDesgResource.getIcon("table_folderopen"));
    etn.iDataType = 52;
    return etn;
  }

  /**
   * canUse is not set here, so plain fields keep the node's default. The query, procedure and file
   * fields instead derive it from hasValidColDesc.
   */
  ETreeNode createFieldNode(JetUField jetUField) {
    ETreeNode etn = new ETreeNode(jetUField, jetUField.getResourceName());
    etn.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"), JDesgResource.getIcon("errorfield"), JDesgResource.getIcon("inserterrorfield"), JDesgResource.getIcon("inserterrorfield"));
    etn.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
    etn.setDragIconString("field13_drag");
    etn.iDataType = 7;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Always kind 27 and never insertable; the table-or-view test only picks icons. The text comes
   * from getTableShowName rather than the resource name.
   */
  ETreeNode createQueryTableViewNode(JetUQueryTableView jetUQueryTableView) {
    ETreeNode etn = new ETreeNode(jetUQueryTableView, jetUQueryTableView.getTableShowName());
    etn.canUse = false;
    // isTable is asked separately for each icon slot, so all three icons agree only while isTable
    // keeps returning the same answer.
    etn.setIcon(jetUQueryTableView.isTable()? JDesgResource.getIcon("datatable13"): JDesgResource.getIcon("view"), null, null, null,
        jetUQueryTableView.isTable()? JDesgResource.getIcon("invalidtable"): JDesgResource.getIcon("invalidview"));
    etn.setDisableIcon(jetUQueryTableView.isTable()? JDesgResource.getIcon("datatable13_grey"): JDesgResource.getIcon("view13_grey"));
    etn.iDataType = 27;
    return etn;
  }

  /**
   * Query nodes use isResolvedOK rather than isParsedOK for canParse, and leave canUse at the
   * default.
   */
  ETreeNode createQueryNode(JetUQuery jetUQuery) {
    ETreeNode etn = new ETreeNode(jetUQuery, jetUQuery.getResourceName());
    etn.canParse = jetUQuery.isResolvedOK();
    etn.setIcon(JDesgResource.getIcon("query13"), null, JDesgResource.getIcon("errorquery"), null, JDesgResource.getIcon("invalidquery"));
    etn.iDataType = 26;
    return etn;
  }

  ETreeNode createFmlQueryFieldNode(JetUFmlQueryField jetUFmlQueryField) {
    ETreeNode etn = new ETreeNode(jetUFmlQueryField, jetUFmlQueryField.getResourceName());
    etn.canUse = hasValidColDesc(jetUFmlQueryField);
    etn.setIcon(JDesgResource.getIcon("formula"), JDesgResource.getIcon("informulabtn"), JDesgResource.getIcon("errorformula"), JDesgResource.getIcon("inserterrorformula"), JDesgResource.getIcon("invalidformula"));
    etn.setDisableIcon(JDesgResource.getIcon("formula13_grey"));
    etn.setDragIconString("formula13_drag");
    etn.iDataType = 29;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Computed-column fields have only base and insert icons; error and invalid states fall back to
   * no image.
   */
  ETreeNode createCompColQueryFieldNode(JetUCompColQueryField jetUCompColQueryField) {
    ETreeNode etn = new ETreeNode(jetUCompColQueryField, jetUCompColQueryField.getResourceName());
    etn.canUse = hasValidColDesc(jetUCompColQueryField);
    etn.setIcon(JDesgResource.getIcon("computedbtn"), JDesgResource.getIcon("insertedcomputer"), null, null, null);
    etn.setDisableIcon(JDesgResource.getIcon("compute13_grey"));
    etn.setDragIconString("computer_drag");
    etn.iDataType = 30;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Shares kind 45 and the same icons with grouped formulas from createFormulaOrSummaryNode, so
   * the tree treats both alike.
   */
  ETreeNode createSummaryNode(JetUSummary jetUSummary) {
    ETreeNode tnfml = new ETreeNode(jetUSummary, jetUSummary.getResourceName());
    tnfml.canUse = hasValidColDesc(jetUSummary);
    tnfml.canParse = jetUSummary.isParsedOK();
    tnfml.setIcon(JDesgResource.getIcon("summary"), JDesgResource.getIcon("insumbtn"), JDesgResource.getIcon("errorsummary"), JDesgResource.getIcon("inserterrorsummary"), JDesgResource.getIcon("invalidsummary"));
    tnfml.setDisableIcon(JDesgResource.getIcon("summary13_grey"));
    tnfml.setDragIconString("summary13_drag");
    tnfml.iDataType = 45;
    tnfml.bIsResourceEntity = true;
    return tnfml;
  }

  ETreeNode createUserDataSourceNode(JetUUserDataSource jetUUserDataSource) {
    ETreeNode etn = new ETreeNode(jetUUserDataSource, jetUUserDataSource.getResourceName());
    etn.setIcon(JDesgResource.getIcon("teeeuserdatasource"), null, null, null, JDesgResource.getIcon("invalidtreeuserdatasource"));
    etn.setDisableIcon(JDesgResource.getIcon("uds13_grey"));
    etn.iDataType = 18;
    return etn;
  }

  ETreeNode createUDSFieldNode(JetUUDSField jetUUDSField) {
    ETreeNode etn = new ETreeNode(jetUUDSField, jetUUDSField.getResourceName());
    etn.canUse = hasValidColDesc(jetUUDSField);
    etn.setIcon(JDesgResource.getIcon("field"), JDesgResource.getIcon("insertdbfield13"), JDesgResource.getIcon("errorfield"), null, JDesgResource.getIcon("invalidfield"));
    etn.setDisableIcon(JDesgResource.getIcon("dbfield13_grey"));
    etn.setDragIconString("field13_drag");
    etn.iDataType = 19;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * The buildNode overloads are public and chosen by the argument's declared type when compiled;
   * build(Object) reaches them through its instanceof chain.
   */
  public ETreeNode buildNode(JetUHDSWhereFormula jetUHDSWhereFormula) {
    ETreeNode etn = new ETreeNode(jetUHDSWhereFormula, jetUHDSWhereFormula.getResourceName());
    etn.canUse = hasValidColDesc(jetUHDSWhereFormula);
    etn.setIcon(JDesgResource.getIcon("formula"), JDesgResource.getIcon("informulabtn"), JDesgResource.getIcon("errorformula"), null, JDesgResource.getIcon("invalidformula"));
    etn.setDisableIcon(JDesgResource.getIcon("formula13_grey"));
    etn.setDragIconString("formula13_drag");
    etn.iDataType = 24;
    etn.bIsResourceEntity = true;
    return etn;
  }

  public ETreeNode buildNode(JetUHDSField jetUHDSField) {
    ETreeNode etn = new ETreeNode(jetUHDSField, jetUHDSField.getResourceName());
    etn.canUse = hasValidColDesc(jetUHDSField);
    etn.setIcon(JDesgResource.getIcon("hdsfield"), JDesgResource.getIcon("inhdsfield"), null, null, JDesgResource.getIcon("invalidhdsfield"));
    etn.setDragIconString("hdsfield13_drag");
    etn.iDataType = 23;
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Checks the runtime type first, so a JetUHierDataSource passed as a JetUHDSTable still becomes
   * a root node of kind 21 instead of a table of kind 22.
   */
  public ETreeNode buildNode(JetUHDSTable jetUHDSTable) {
    if (jetUHDSTable instanceof JetUHierDataSource)
      return buildNode((JetUHierDataSource)jetUHDSTable);
    ETreeNode etn = new ETreeNode(jetUHDSTable, jetUHDSTable.getResourceName());
    etn.setIcon(JDesgResource.getIcon("hdstable"), JDesgResource.getIcon("inserthdstable"), null, null, JDesgResource.getIcon("invalidhdstable"));
    etn.iDataType = 22;
    return etn;
  }

  public ETreeNode buildNode(JetUHierDataSource jetUHDSRootTable) {
    ETreeNode etn = new ETreeNode(jetUHDSRootTable, jetUHDSRootTable.getResourceName());
    etn.setIcon(JDesgResource.getIcon("hds"), null, null, null, JDesgResource.getIcon("invalidhdsroot"));
    etn.iDataType = 21;
    return etn;
  }

  /**
   * Business-logic nodes are kind 37 and carry the qualified name through setNodeBLName, like the
   * category, dimension, measure and detail nodes.
   */
  ETreeNode createBusinessLogicNode(JBusinessLogic jBusinessLogic) {
    String displayName = jBusinessLogic.getDisplayName();
    // The display name is used unless it is null or empty, in which case getName is shown. A logic
    // item with display name "" and name "Sales" shows "Sales".
    ETreeNode tnBl = new ETreeNode(jBusinessLogic, (displayName == null || displayName.equals("")) ? jBusinessLogic.getName(): displayName);
    // Only the icon differs for JBusinessView objects; the kind stays 37 either way.
    if (jBusinessLogic instanceof JBusinessView)
      tnBl.setIcon(JDesgResource.getIcon("business-view_13"), null, null, null, null);
    else
      tnBl.setIcon(JDesgResource.getIcon("bussdata13"), null, null, null, null);
    tnBl.setNodeBLName(jBusinessLogic.getBLQualifyName());
    tnBl.setDragIconString("category13_drag");
    tnBl.iDataType = 37;
    return tnBl;
  }

  /**
   * Categories use the six-argument setIcon so they show an open-folder image when expanded. Their
   * kind is 38.
   */
  ETreeNode createCategoryNode(CategoryInfo categoryInfo) {
    ETreeNode tnCate = new ETreeNode(categoryInfo, categoryInfo.getDisplayName());
    tnCate.setIcon(JDesgResource.getIcon("folder"), JDesgResource.getIcon("insertsubcategory"), null, null, null, JDesgResource.getIcon("folderopen"));
    tnCate.setNodeBLName(categoryInfo.getBLQualifyName());
    tnCate.setDragIconString("subcategory13_drag");
    tnCate.iDataType = 38;
    return tnCate;
  }

  /**
   * Dimensions, measures and details record the referenced mapping name as well as the qualified
   * name. Their kinds are 39, 40 and 41.
   */
  ETreeNode createDimensionNode(DimensionInfo dimensionInfo) {
    ETreeNode tnDimension = new ETreeNode(dimensionInfo, dimensionInfo.getDisplayName());
    tnDimension.setIcon(JDesgResource.getIcon("dimension13"), JDesgResource.getIcon("insertdimension"), null, null, null);
    tnDimension.setDisableIcon(JDesgResource.getIcon("dimension13_grey"));
    tnDimension.setNodeBLName(dimensionInfo.getBLQualifyName());
    tnDimension.setDragIconString("dimension13_drag");
    tnDimension.setNodeMappingName(dimensionInfo.getRefMappingName());
    tnDimension.iDataType = 39;
    tnDimension.bIsResourceEntity = true;
    return tnDimension;
  }

  ETreeNode createMeasureNode(MeasureInfo measureInfo) {
    ETreeNode tnMeasure = new ETreeNode(measureInfo, measureInfo.getDisplayName());
    tnMeasure.setIcon(JDesgResource.getIcon("measure13"), JDesgResource.getIcon("insertmeasure"), null, null, null);
    tnMeasure.setNodeBLName(measureInfo.getBLQualifyName());
    tnMeasure.setDragIconString("measure13_drag");
    tnMeasure.setNodeMappingName(measureInfo.getRefMappingName());
    tnMeasure.iDataType = 40;
    tnMeasure.bIsResourceEntity = true;
    return tnMeasure;
  }

  ETreeNode createDetailInfoNode(DetailInformation detailInfo) {
    ETreeNode tnDetail = new ETreeNode(detailInfo, detailInfo.getDisplayName());
    tnDetail.setIcon(JDesgResource.getIcon("detailinfo13"), JDesgResource.getIcon("insertdetailinfo"), null, null, null);
    tnDetail.setDisableIcon(JDesgResource.getIcon("detailinfo13_grey"));
    tnDetail.setNodeBLName(detailInfo.getBLQualifyName());
    tnDetail.setDragIconString("detailinfo13_drag");
    tnDetail.setNodeMappingName(detailInfo.getRefMappingName());
    tnDetail.iDataType = 41;
    tnDetail.bIsResourceEntity = true;
    return tnDetail;
  }

  /**
   * Hierarchy nodes use getName as text and set no qualified name, mapping name or drag icon.
   */
  ETreeNode createHierarchyNode(HierarchyInfo hierarchyInfo) {
    ETreeNode tnHierarchy = new ETreeNode(hierarchyInfo, hierarchyInfo.getName());
    tnHierarchy.setIcon(JDesgResource.getIcon("hierarchy13"), null, null, null, null);
    tnHierarchy.iDataType = 64;
    return tnHierarchy;
  }

  ETreeNode createDhtmlViewNode(JetRptDHTMLView view) {
    ETreeNode etn = new ETreeNode(view, view.getDhtmlViewName());
    etn.setIcon(JDesgResource.getIcon("dhtmlview13"), null, null, null, null);
    etn.iDataType = 53;
    return etn;
  }

  ETreeNode createCatalogNode(JetRptCategoryNode catNode) {
    ETreeNode etn = new ETreeNode(catNode, catNode.getCategoryName());
    etn.setIcon(JDesgResource.getIcon("catalognode13"), null, null, null, null);
    etn.iDataType = 54;
    return etn;
  }

  /**
   * Maps a business-logic item kind to a name-node kind. Both an item kind and its name-node kind
   * map to the name-node kind, so 39 and 56 both give 56.
   */
  ETreeNode createBLNameNode(JetRptBLNameNode blNameNode, int blType) {
    ETreeNode returnnode = new ETreeNode(blNameNode, blNameNode.displayName.get());
    // For example, blType 40 (a measure) gives kind 57 with the measure icon. A value not listed
    // leaves both the kind and the icon at the node's defaults.
    switch (blType) {
      case 39:
      case 56:
        returnnode.iDataType = 56;
        returnnode.setIcon(JDesgResource.getIcon("dimension13"), null, null, null, null);
        break;
      case 40:
      case 57:
        returnnode.iDataType = 57;
        returnnode.setIcon(JDesgResource.getIcon("measure13"), null, null, null, null);
        break;
      case 41:
      case 58:
        returnnode.iDataType = 58;
        returnnode.setIcon(JDesgResource.getIcon("detailinfo13"), null, null, null, null);
        break;
      // Type 78 is set to kind -1 with the unknown-node icon rather than given a name-node kind.
      case 78:
        returnnode.iDataType = -1;
        returnnode.setIcon(JDesgResource.getIcon("bvunknownnode"), null, null, null, null);
        break;
    }
    return returnnode;
  }

  /**
   * A data set becomes the "DHTMLViews" caption node of kind 59. Its object is the data set
   * itself, not the label.
   */
  ETreeNode buildNode(JetRptDataSet jetRptDataSet) {
    ETreeNode tnDhtml = new ETreeNode(jetRptDataSet, getLabel("DHTMLViews"));
    tnDhtml.iDataType = 59;
    tnDhtml.setIcon(JDesgResource.getIcon("dhtmlviews13"), null, null, null, null);
    return tnDhtml;
  }

  /**
   * Makes the "add" action node for a parent of the given kind. Each case returns a usable node of
   * kind 60 whose mapping name names the action, for example 26 gives AddQuery_Label with
   * CREATE_QUERY.
   */
  ETreeNode createAddObjectNode(int parentType) {
    switch (parentType) {
      case 15:
        return append("AddSQL_Label", "adddatasql13", 60, "CREATE_SQL");
      case 26:
        return append("AddQuery_Label", "addquery", 60, "CREATE_QUERY");
      case 12:
        return append("AddProcedure_Label", "addprocedure", 60, "CREATE_PROCEDURE");
      case 6:
        return append("AddTable_Label", "adddatatable13", 60, "CREATE_TABLE");
      case 9:
        return append("AddView_Label", "adddataview13", 60, "CREATE_VIEW");
      case 18:
        return append("AddUserDataSource_Label", "adduds13", 60, "CREATE_UDS");
      case 61:
        // Kinds 61 and 63 are not produced by any factory in this class, but are accepted here as
        // parent kinds.
        return append("AddHDSGeneral_Label", "addhds13", 60, "CREATE_HDS_GEN");
      case 21:
        return append("AddImportXML_Label", "addhds13", 60, "CREATE_HDS_XML");
      case 37:
        return append("AddBusinessView_Label", "addbussdata13", 60, "CREATE_BL_MANUAL");
      case 63:
        return append("AddDataSet_Label", "adddataset13", 60, "CREATE_DATASET");
      case 43:
        return append("AddFormula_Label", "addformula13", 60, "CREATE_FORMULA");
      case 47:
        return append("AddParameter_Label", "addparameter13", 60, "CREATE_PARAMETER");
      case 45:
        return append("AddSummary_Label", "addsummary13", 60, "CREATE_SUMMARY");
    }
    // A kind not listed gives an "unKnown" caption with an empty icon key. It keeps canUse false
    // and the default kind, so it is not treated as an action.
    return createLabelNode("unKnown", "");
  }

  /**
   * Builds on createLabelNode, then overrides the kind with style and sets canUse to true. It
   * stores actionID as the mapping name, which is how the action is identified later.
   */
  ETreeNode append(String labelKey, String imageKey, int style, String actionID) {
    ETreeNode node = createLabelNode(labelKey, imageKey);
    node.iDataType = style;
    node.canUse = true;
    node.setNodeMappingName(actionID);
    return node;
  }

  /**
   * Report-level formulas use kind 81 and take their text from getDisplayName. Like business-logic
   * items, they carry a qualified name and a mapping name.
   */
  ETreeNode createFlyFormulaNode(JetRptFlyFormula jetFlyFormula) {
    ETreeNode etn = new ETreeNode(jetFlyFormula, jetFlyFormula.getDisplayName());
    etn.setIcon(JDesgResource.getIcon("formula"), JDesgResource.getIcon("informulabtn"), JDesgResource.getIcon("errorformula"), JDesgResource.getIcon("inserterrorformula"),
        JDesgResource.getIcon("invalidformula"));
    etn.setDisableIcon(JDesgResource.getIcon("formula13_grey"));
    etn.setDragIconString("formula13_drag");
    etn.iDataType = 81;
    etn.bIsResourceEntity = true;
    etn.setNodeBLName(jetFlyFormula.getBLQualifyName());
    etn.setNodeMappingName(jetFlyFormula.getRefMappingName());
    return etn;
  }

  /**
   * Report-level measures use kind 82 and the same icons as business-logic measures, but differ in
   * kind.
   */
  ETreeNode createFlyMeasureNode(JetRptFlyMeasure jetFlyMeasure) {
    ETreeNode etn = new ETreeNode(jetFlyMeasure, jetFlyMeasure.getDisplayName());
    etn.setIcon(JDesgResource.getIcon("measure13"), JDesgResource.getIcon("insertmeasure"), null, null, null);
    etn.setNodeBLName(jetFlyMeasure.getBLQualifyName());
    etn.setDragIconString("measure13_drag");
    etn.iDataType = 82;
    etn.setNodeMappingName(jetFlyMeasure.getRefMappingName());
    etn.bIsResourceEntity = true;
    return etn;
  }

  /**
   * Walks an instanceof chain and returns the first matching factory's node. An object passing
   * several tests is built by the earliest branch, so reordering changes its kind and icons. Null,
   * and types with no branch such as categories, hierarchies, tables and data sources, give null.
   */
  public ETreeNode build(Object object) {
    if (object instanceof JetUConnection)   //  Don't change this sequence.
      return createConnectionNode((JetUConnection)object);
    else if (object instanceof JetUSummary)
      return createSummaryNode((JetUSummary)object);
    else if (object instanceof JetUFormula)
      return createFormulaNode((JetUFormula)object);
    else if (object instanceof JetUParameter)
      return createParameterNode((JetUParameter)object);
    else if (object instanceof JetUProcedure)
      return createProcedureNode((JetUProcedure)object);
    else if (object instanceof JetUProcField)
      return createProcFieldNode((JetUProcField)object);
    else if (object instanceof JetUField)
      return createFieldNode((JetUField)object);
    else if (object instanceof JetUQuery)
      return createQueryNode((JetUQuery)object);
    else if (object instanceof JetUFldQueryField)
      return createFldQueryFieldNode((JetUFldQueryField)object);
    else if (object instanceof JetUFmlQueryField)
      return createFmlQueryFieldNode((JetUFmlQueryField)object);
    else if (object instanceof JetUCompColQueryField)
      return createCompColQueryFieldNode((JetUCompColQueryField)object);
    else if (object instanceof JetUFileQuery)
      return createFileQueryNode((JetUFileQuery)object);
    else if (object instanceof JetUFileQueryField)
      return createFileQueryFieldNode((JetUFileQueryField)object);
    else if (object instanceof JetUUserDataSource)
      return createUserDataSourceNode((JetUUserDataSource)object);
    else if (object instanceof JetUUDSField)
      return createUDSFieldNode((JetUUDSField)object);
    else if (object instanceof JetUHierDataSource)
      return buildNode((JetUHierDataSource)object);
    else if (object instanceof JetUHDSTable)
      return buildNode((JetUHDSTable)object);
    else if (object instanceof JetUHDSField)
      return buildNode((JetUHDSField)object);
    else if (object instanceof JetUHDSWhereFormula)
      return buildNode((JetUHDSWhereFormula)object);

    else if (object instanceof JetRptFlyFormula)
      return createFlyFormulaNode((JetRptFlyFormula)object);

    else if (object instanceof JetRptFlyMeasure)
      return createFlyMeasureNode((JetRptFlyMeasure)object);

    else if (object instanceof JBusinessLogic)
      return createBusinessLogicNode((JBusinessLogic)object);
    else if (object instanceof DimensionInfo)
      return createDimensionNode((DimensionInfo)object);
    else if (object instanceof MeasureInfo)
      return createMeasureNode((MeasureInfo)object);
    else if (object instanceof DetailInformation)
      return createDetailInfoNode((DetailInformation)object);
    else
      return null;
  }

}
