/*
 * Static helpers that link report-designer objects (report fields, data containers, data sets) to
 * universe resources (data sources, queries, formulas, summaries, parameters), and that answer
 * questions the designer UI asks about them. Most lookups start from a report object and climb to
 * its data container through the data container logic from ObjectLogicFactory. They take the data
 * set that container uses, then resolve the data source and query in the current universe from
 * DataInfo by the data set's data source name and query name. Other groups build name lists for
 * pickers, check whether a field, summary or formula may go into a group column, summary column or
 * table, test chart definitions by primitive chart type codes, and name or rename tree items. The
 * class has no fields, so the current report, universe and data sets are read from DataInfo on
 * each call.
 */
package com.mirevo.designer.convert.tools;

import chart.ChartDefinition;
import chart.ChartPropertyValues;
import chart.data.ChartTypeInfo;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.middle.JetUQueryTableField;
import com.mirevo.designer.convert.middle.JetUQueryTableView;
import com.mirevo.designer.ui.catalogresource.element.CatalogName;
import com.mirevo.designer.ui.catalogresource.element.SchemaName;
import com.mirevo.designer.ui.dialogs.prejoin.BLLoop;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

import jet.connect.DbColDesc;
import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.dataengine.api.datasource.xml.AttributeNode;
import jet.dataengine.api.datasource.xml.ElementNode;
import jet.export.style.StyleLoader;
import jet.formula.AggDesc;
import jet.formula.util.RefObjectCollector;
import jet.ireport.IReport;
import jet.jetc.ReadFailureException;
import jet.jetc.ReportLoader;
import jet.naming.ClassType;
import jet.report.JetRptCTAggField;
import jet.report.JetRptCTAggInfo;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.report.JetRptParamLink;
import jet.report.JetRptParameterField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSubLink;
import jet.report.JetRptSubReport;
import jet.report.JetRptSubReturnValue;
import jet.report.bursting.JetRptBurstingSchema;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.onTheFlyFormula.Scope;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableFooter;
import jet.report.table.JetRptTableGroup;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectInfo.bursting.BurstingSchema;
import jet.reportLogic.objectLogic.DataContainerLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUAcl;
import jet.universe.JetUDBFakeNode;
import jet.universe.JetUDBField;
import jet.universe.JetUDBFolder;
import jet.universe.JetUDBTreeNode;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUDocFolder;
import jet.universe.JetUField;
import jet.universe.JetUFileQueryField;
import jet.universe.JetUFldQueryField;
import jet.universe.JetUFmlQueryField;
import jet.universe.JetUFolderTree;
import jet.universe.JetUFormula;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUJoinPath;
import jet.universe.JetUParameter;
import jet.universe.JetUProcField;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUReportDoc;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUResourceField;
import jet.universe.JetUStyle;
import jet.universe.JetUStyleGroup;
import jet.universe.JetUStyleNode;
import jet.universe.JetUSummary;
import jet.universe.JetUTableView;
import jet.universe.JetUUDSField;
import jet.universe.JetUUniverse;
import jet.universe.JetUUserDataSource;
import jet.universe.UniverseToolkit;
import jet.universe.businesslogic.AggregationInfo;
import jet.universe.businesslogic.BLDupleNameException;
import jet.universe.businesslogic.BLIlegalNameException;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DTInformation;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.DetailInformation;
import jet.universe.businesslogic.DimensionInfo;
import jet.universe.businesslogic.GroupInfo;
import jet.universe.businesslogic.HierarchyInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;
import jet.universe.businesslogic.MeasureInfo;
import jet.universe.exception.CannotFindQuery;
import jet.universe.exception.InvalidEntityException;
import jet.universe.webservice.JetUInterfaceOperation;
import jet.universe.webservice.wsdl_1.JetUOperation;
import jet.universe.webservice.wsdl_1.JetUPortType;
import jet.upgrade.JUpgradeNotSupportedException;
import jet.upgrade.UpgradeUtil;
import jet.util.DbValueComparer;
import jet.util.IntVector;
import jet.util.NLSResourceBundleManager;

import toolkit.db.PsqlJoin;
import toolkit.db.PsqlTable;

/**
 * Every member is static and there are no fields, so the methods are called on the class and share
 * no state between calls.
 */
public final class DesignerWrapAPI {

  /**
   * Climbs from pNode through its parents to the first node whose user object is a JetUDBTreeNode.
   * A JetUDatabase is returned as is, and any other tree node gives its getDatabase(). If no
   * ancestor holds such a node, the loop stops at the root with the root's user object still in
   * userObject, and only then is the JBusinessLogic branch tried. That branch gives the database
   * of the business logic's query. Everything else gives null.
   */
  public static JetUDatabase getDatabaseByNode(DefaultMutableTreeNode pNode) {
    if (pNode == null)
      return null;
    Object userObject = null;

    userObject = pNode.getUserObject();
    //if not the JetUDBTreeNode
    while (!(userObject instanceof JetUDBTreeNode)) {
      // getParent() is null at the root, which ends the climb while userObject still holds the
      // root's user object.
      pNode = (DefaultMutableTreeNode) pNode.getParent();
      if (pNode == null)
        break;
      userObject = pNode.getUserObject();
    }

    if (userObject instanceof JetUDBTreeNode) {
      // Returns with JetUDBTreeNode.getDatabase().
      if (userObject instanceof JetUDatabase)
        return (JetUDatabase) userObject;

      return ((JetUDBTreeNode) userObject).getDatabase();
    }
    else if (userObject instanceof JBusinessLogic) {
      return (JetUDatabase) ((JetUQueriable) ((JBusinessLogic) userObject).getQuery()).getDatabase();
    }

    return null;
  }

  /**
   * Finds the report data set behind rptObj for the named data source. The data control type from
   * the data container logic chooses where the container comes from. Type 0 uses the object's
   * parent: the parent itself when it is a container, otherwise the container found from the
   * parent. Type 1 uses the object itself when it is a container, otherwise the container found
   * from it. Type 2 defers to the one-argument overload. Any other code leaves dataContainer null
   * when getUsedDataSet is called.
   */
  public static JetRptDataSet getRptDataSetByRptObject(JetObject rptObj, String dataSourceName) {
    JetRptObject rptOb = null;
    DataSet dataSet = null;
    JetRptDataSet rptDataSet = null;
    JetRptDataContainer dataContainer = null;

    // An object that is not a JetRptObject is passed to the one-argument overload, which returns
    // null for it.
    if (!(rptObj instanceof JetRptObject)) {
      return getRptDataSetByRptObject(rptObj);
    }
    else {
      rptOb = (JetRptObject) rptObj;
    }
    DataContainerLogic dclogic = ObjectLogicFactory.getDataContainerLogic();
    switch (dclogic.getDataControlType(rptOb, dataSourceName)) {
    case 0:
      if (rptOb.getParent() instanceof JetRptDataContainer) {
        dataContainer = (JetRptDataContainer) rptOb.getParent();
      }
      else {
        dataContainer = dclogic.getDataContainer((JetObject) rptOb.getParent(), true);
      }
      break;
    case 1:
      if (rptOb instanceof JetRptDataContainer) {
        dataContainer = (JetRptDataContainer) rptOb;
      }
      else {
        dataContainer = dclogic.getDataContainer(rptOb, true);
      }
      break;
    case 2:
      return getRptDataSetByRptObject(rptObj);
    default:
      break;
    }
    dataSet = dclogic.getUsedDataSet(dataContainer);
    // getUsedDataSet returns the general DataSet type, so only a JetRptDataSet result is returned
    // and any other kind gives null.
    if (dataSet instanceof JetRptDataSet) {
      rptDataSet = (JetRptDataSet) dataSet;
    }
    return rptDataSet;
  }

  /**
   * Resolves the data set of any report object without a data source name. A data set is its own
   * answer, and a data container uses its own used data set. Any other report object first finds
   * its container with the flag true, the same flag used by the two-argument overload. Null and
   * non-report objects give null.
   */
  public static JetRptDataSet getRptDataSetByRptObject(JetObject rptObj) {
    JetRptDataSet rptDataSet = null;
    JetRptDataContainer dataContainer = null;
    if (rptObj instanceof JetRptObject) {

      if (rptObj instanceof JetRptDataSet) {
        rptDataSet = (JetRptDataSet) rptObj;
      }
      else {
        if (rptObj instanceof JetRptDataContainer)
          dataContainer = (JetRptDataContainer) rptObj;
        else
          dataContainer = ObjectLogicFactory.getDataContainerLogic().getDataContainer((JetRptObject) rptObj, true);
        rptDataSet = (JetRptDataSet) ObjectLogicFactory.getDataContainerLogic().getUsedDataSet(dataContainer);
      }
    }
    return rptDataSet;
  }

  /**
   * Gives the instance name of the object's data set, not its display name, or null when no data
   * set is found.
   */
  public static String getRptDataSetNameByRptObject(JetObject rptObj) {

    String rptDSName = null;
    JetRptDataSet rptDataSet = getRptDataSetByRptObject(rptObj);
    if (rptDataSet != null) {
      rptDSName = rptDataSet.getInstName();
    }
    return rptDSName;
  }

  /**
   * rptDataSet must not be null. The data source is looked up in the current universe by the data
   * set's data source name, and the result is null when that name is unknown.
   */
  public static JetUDatabase getDatabaseByRptDataSet(JetRptDataSet rptDataSet) {
    return DataInfo.getCurUniverse().getDatabase(rptDataSet.getDataSourceName());
  }

  /**
   * Takes the field's columnName as a resource name and resolves it as a summary in the data
   * source of the field's data set. Null when the field, its data set or that data source is
   * missing.
   */
  public static JetUSummary getSummaryByRptDBField(JetRptDBField rptDBField) {
    if (rptDBField == null)
      return null;
    String uniName = rptDBField.columnName.get();
    JetRptDataSet rptDataSet = getRptDataSetByRptObject(rptDBField);
    if (rptDataSet != null) {
      JetUDatabase uDatabase = getDatabaseByRptDataSet(rptDataSet);
      if (uDatabase == null)
        return null;
      return uDatabase.getSummaryByResourceName(uniName);
    }
    else
      return null;
  }

  /**
   * Follows the same path as getSummaryByRptDBField. A cross-tab aggregate field is named by the
   * field property of its aggregate info, not by its own columnName.
   */
  public static JetUFormula getFormulaByRptDBField(JetRptDBField rptDBField) {
    if (rptDBField == null)
      return null;
    String uniName = rptDBField.columnName.get();
    // Casting to Object first lets this instanceof test compile whatever the declared type
    // relations between the two classes are.
    if ((Object) rptDBField instanceof JetRptCTAggField) {
      uniName = ((JetRptCTAggField) (Object) rptDBField).getAggInfo().field.get();
    }
    JetRptDataSet rptDataSet = getRptDataSetByRptObject(rptDBField);
    if (rptDataSet != null) {
      JetUDatabase uDatabase = getDatabaseByRptDataSet(rptDataSet);
      if (uDatabase == null)
        return null;
      return uDatabase.getFormulaByResourceName(uniName);
    }
    else
      return null;
  }

  /**
   * The resource name comes from the param property of a parameter field or a reference parameter
   * field; other objects leave it null. When a data set is found, the name is looked up only in
   * that data set's data source. Without a data set, the whole universe is searched by name. For
   * example, a JetRptParameterField whose param is P1 and that belongs to no data set is resolved
   * by getAnyResourceByName("P1").
   */
  public static JetUParameter getParameterByRptDBField(JetObject rptDBField) {
    if (rptDBField == null)
      return null;
    String uniName = null;
    if (rptDBField instanceof JetRptParameterField) {
      uniName = ((JetRptParameterField) rptDBField).param.get();
    }
    else if (rptDBField instanceof JetRptRefParameterField) {
      uniName = ((JetRptRefParameterField) rptDBField).param.get();
    }

    JetRptDataSet rptDataSet = getRptDataSetByRptObject(rptDBField);
    if (rptDataSet != null) {
      JetUDatabase uDatabase = getDatabaseByRptDataSet(rptDataSet);
      if (uDatabase == null)
        return null;
      return uDatabase.getParameterByResourceName(uniName);
    }

    else if (uniName != null) {
      return (JetUParameter) DataInfo.getCurUniverse().getAnyResourceByName(uniName);
    }
    else {
      return null;
    }
  }

  /**
   * Names the entity by the aggregate info's field for a cross-tab aggregate field, or by
   * columnName otherwise. It then resolves the name through the data set's queriable with
   * getResourceField, which falls back to hierarchical lookups. Null unless both a data set and a
   * name exist.
   */
  public static JetUResourceEntity getResourceFieldByRptDBField(JetRptDBField pJetRptDBField) {
    if (pJetRptDBField == null)
      return null;
    JetUResourceEntity uResourceField = null;
    String uniName = null;
    if ((Object) pJetRptDBField instanceof JetRptCTAggField) {
      uniName = ((JetRptCTAggField) (Object) pJetRptDBField).getAggInfo().field.get();
    }
    else {
      uniName = pJetRptDBField.columnName.get();
    }
    JetRptDataSet rptDataSet = getRptDataSetByRptObject(pJetRptDBField);
    if (rptDataSet != null && uniName != null) {
      JetUQueriable queriable = getUQueriableByRptDataSet(rptDataSet);
      uResourceField = getResourceField(queriable, uniName);

    }

    return uResourceField;
  }

  /**
   * Works on business-view names (blColumnName) instead of column names and looks the node up in
   * the queriable's business view. When the view has no such node, a Scope is built from the
   * report, the current universe, the database and query resource names, the view name and the
   * fixed value 2. The on-the-fly formula measure logic then resolves the name as a qualified
   * business-logic name in that scope. Null for a null field, a null queriable or a missing
   * business view.
   */
  public static BLNode getResourceFieldByRtpDBFieldForWebRpt(JetRptDBField pJetRptDBField, JetUQueriable queriable,
      IReport report) {
    if (pJetRptDBField == null)
      return null;

    BLNode result = null;
    if (queriable == null)
      return result;
    String uniName = null;
    if ((Object) pJetRptDBField instanceof JetRptCTAggField) {
      uniName = ((JetRptCTAggField) (Object) pJetRptDBField).getAggInfo().blColumnName.get();
    }
    else {
      uniName = pJetRptDBField.blColumnName.get();
    }
    JBusinessView bv = queriable.getBV();
    if (bv == null)
      return null;

    result = bv.get(uniName);
    if (result == null) {
      // queriable.getDatabase() must be non-null here, since its resource name goes into the
      // Scope.
      JetUDatabase database = queriable.getDatabase();
      Scope scope = new Scope(report, DataInfo.getCurUniverse(), database.getResourceName(), queriable.getResourceName(),
          bv.getName(), 2);
      result = ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, uniName);
    }
    return result;
  }

  /**
   * Two lookups by name, first the data source and then the queriable within it. Null when the
   * data set is null or either name is unknown.
   */
  public static JetUQueriable getUQueriableByRptDataSet(JetRptDataSet rptDataSet) {
    if (rptDataSet != null) {
      JetUDatabase dbResource = DataInfo.getCurUniverse().getDatabase(rptDataSet.getDataSourceName());
      if (dbResource != null) {
        return dbResource.getQueriableByResourceName(rptDataSet.getQueryName());
      }
    }
    return null;
  }

  /**
   * Combines the one-argument data set lookup with getUQueriableByRptDataSet, giving null when the
   * object has no data set.
   */
  public static JetUQueriable getUQueriableByRptObject(JetObject rptObject) {

    JetRptDataSet rptDataSet = getRptDataSetByRptObject(rptObject);
    if (rptDataSet != null) {
      return getUQueriableByRptDataSet(rptDataSet);
    }
    return null;
  }

  /**
   * Asks the queriable's database for the entity named uniName within the scope of that
   * queriable's resource name. For a JetUHierDataSource, a miss falls back to
   * HDSTools.getResouceByName. queriable.getDatabase() must not be null. Either argument being
   * null gives null.
   */
  public static JetUResourceEntity getResourceField(JetUQueriable queriable, String uniName) {

    if (queriable != null && uniName != null) {
      JetUResourceEntity result = null;
      result = queriable.getDatabase().getResourceByName(queriable.getResourceName(), uniName);
      if (result == null && queriable instanceof JetUHierDataSource) {
        result = HDSTools.getResouceByName((JetUHierDataSource) queriable, uniName);
      }
      return result;
    }
    else
      return null;
  }

  /**
   * A resource field is returned unchanged. A query field is mapped back to the database resource
   * of the same name. A JetUFldQueryField instead uses the super mapping name of its select
   * column, or its own name when that mapping name is null. Anything that does not end as a
   * JetUResourceField, including null, gives null.
   */
  public static JetUResourceField getResourceFieldByResourceEntity(JetUResourceEntity uResourceEntity) {
    JetUResourceField uResourceField = null;
    if (uResourceEntity != null) {
      if (uResourceEntity instanceof JetUResourceField) {
        uResourceField = (JetUResourceField) uResourceEntity;
        return uResourceField;
      }
      else if (uResourceEntity instanceof JetUQueryField) {
        String uniName = ((JetUQueryField) uResourceEntity).getResourceName();

        if (uResourceEntity instanceof JetUFldQueryField) {
          uniName = ((JetUQueryField) uResourceEntity).getPsqlSelColumn().getSuperMappingName();
          if (uniName == null)
            uniName = ((JetUQueryField) uResourceEntity).getResourceName();
        }
        // uResourceEntity is overwritten with the lookup result, so a found resource that is not a
        // resource field falls through to the null return.
        uResourceEntity = ((JetUQueryField) uResourceEntity).getDatabase().getResourceByName(uniName);
        if (uResourceEntity != null && uResourceEntity instanceof JetUResourceField) {
          uResourceField = (JetUResourceField) uResourceEntity;
          return uResourceField;
        }
      }
    }
    return uResourceField;
  }

  /**
   * Lists the style names offered for rptObj. These are the JetUStyleNode children of the current
   * report's style group whose type equals the class tag of rptObj's runtime class. A null or
   * blank group name uses "Default". A group missing from StyleLoader.loadedGroups, or no current
   * report, gives an empty vector, never null.
   */
  public static Vector getStyleNames(JetObject rptObj) {
    Vector styleNames = null;
    JetRptReport curReport = null;
    curReport = DataInfo.getCurReport();
    if (curReport != null) {
      styleNames = new Vector();
      String stlGroupName = curReport.stlGroup.get();
      if (stlGroupName == null || stlGroupName.trim().equals(""))
        stlGroupName = "Default";
      JetUStyleGroup styleGroup = (JetUStyleGroup) StyleLoader.loadedGroups.get(stlGroupName);
      if (styleGroup != null) {
        Enumeration enume = styleGroup.getChildren().elements();
        while (enume.hasMoreElements()) {
          JetUStyle style = (JetUStyle) enume.nextElement();

          if (style instanceof JetUStyleNode) {
            JetUStyleNode styleNode = (JetUStyleNode) style;
            // The runtime class name is converted to a tag through ClassType and compared with
            // each node's type, so only nodes of this object's kind are listed.
            if (styleNode.getType().equals(ClassType.getClassTagByClassName(rptObj.getClass().getName())))
              styleNames.add(styleNode.getName());
          }
        }
      }
    }
    else
      styleNames = new Vector();
    return styleNames;
  }

  /**
   * Validity check per kind of object. A formula uses its parse flag. A query needs a Psql query
   * and a null result from check(). A data element is checked through
   * parseDataElementRefMappingName. A business logic is checked through check() on its query when
   * that query is a JetUQuery. Every other object counts as valid and gives true, including a
   * business logic whose query is not a JetUQuery.
   */
  public static boolean isParse(Object uObject) {
    if (uObject instanceof JetUFormula) {
      return ((JetUFormula) uObject).isParsedOK();
    }
    else if (uObject instanceof JetUQuery) {
      if (((JetUQuery) uObject).getPsqlQuery() == null)
        return false;
      Object errorInfo = ((JetUQuery) uObject).check();
      if (errorInfo == null) {
        return true;
      }
      else {
        return false;
      }
    }
    else if (uObject instanceof DataElementInfo) {
      return parseDataElementRefMappingName((DataElementInfo) uObject);
    }
    else if (uObject instanceof JBusinessLogic) {
      JBusinessLogic bl = (JBusinessLogic) uObject;
      if (bl.getQuery() instanceof JetUQuery) {
        Object errorInfo = ((JetUQuery) bl.getQuery()).check();
        if (errorInfo == null) {
          return true;
        }
        else {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * Validates a data element's reference mapping name against the query of its business logic. The
   * name is wrapped in a one-element vector for checkIfMappingFldsValidToQuery. Either exception
   * is logged at level 2 and turns into false. A missing business logic, query or database also
   * gives false.
   */
  public static boolean parseDataElementRefMappingName(DataElementInfo deInfo) {
    JBusinessLogic bl = deInfo.getBusinessLogic();
    if (bl == null || bl.getQuery() == null)
      return false;
    JetUDatabase db = ((JetUQueriable) bl.getQuery()).getDatabase();
    if (db == null)
      return false;
    String queryName = ((JetUQueriable) bl.getQuery()).getResourceName();
    String refMappingName = deInfo.getRefMappingName();
    Vector tmp = new Vector();
    tmp.addElement(refMappingName);
    try {
      db.checkIfMappingFldsValidToQuery(queryName, tmp);
    }
    catch (InvalidEntityException e2) {
      if (JWLog.isError(2))
        JWLog.error(2, e2);
      return false;
    }
    catch (CannotFindQuery e2) {
      if (JWLog.isError(2))
        JWLog.error(2, e2);
      return false;
    }

    return true;
  }

  /**
   * Resolves the data source by name in the given universe, then uses the database overload.
   */
  public static String getNewQueryName(JetUUniverse universe, String dsResourceName, String nameForExcept) {
    return getNewQueryName(universe.getDatabase(dsResourceName), nameForExcept);
  }

  /**
   * Tries "Query1", "Query2", … and returns the first name that no query of the database uses and
   * that differs from nameForExcept. For example, with Query1 and Query2 existing and
   * nameForExcept "Query3", the loop skips 1 and 2 as used and 3 as excepted, then returns
   * "Query4". Unlike isExistQueryName, matching here is case-sensitive and only against
   * getQueries(). The loop always ends, because only a finite number of names can be taken.
   */
  public static String getNewQueryName(JetUDatabase database, String nameForExcept) {
    int number = 1;
    boolean isNameUsed;
    Vector uqueries = database.getQueries();
    if (uqueries == null) {
      uqueries = new Vector();
    }
    Vector queryN = new Vector(uqueries.size());
    for (int i = 0; i < uqueries.size(); i++) {
      queryN.add(((JetUQuery) uqueries.get(i)).getResourceName());
    }
    for (;;) {
      String newQueryName = "Query" + number;
      isNameUsed = queryN.indexOf(newQueryName) >= 0;
      // The excepted name is skipped as well.
      if (!isNameUsed && (nameForExcept == null || !newQueryName.equals(nameForExcept)))
        return newQueryName;
      number++;
    }
  }

  /**
   * Resolves the data source by name in the given universe, then uses the database overload.
   */
  public static boolean isExistQueryName(JetUUniverse universe, String dsResourceName, String queryName) {
    return isExistQueryName(universe.getDatabase(dsResourceName), queryName);
  }

  /**
   * Compares queryName with the resource name of every queriable, ignoring case, so "query1"
   * counts as taken when "Query1" exists. A null queriable list is treated as empty.
   */
  public static boolean isExistQueryName(JetUDatabase database, String queryName) {
    boolean isNameUsed = false;
    Vector queriables = database.getQueriables();
    if (queriables == null) {
      queriables = new Vector();
    }
    for (int i = 0; i < queriables.size(); i++) {
      if (((JetUQueriable) queriables.get(i)).getResourceName().equalsIgnoreCase(queryName)) {
        isNameUsed = true;
        break;
      }
    }
    return isNameUsed;
  }

  /**
   * Null when there is no current universe; otherwise the universe resolves the data source and
   * the query by name.
   */
  public static JetUQueriable getQueriableByResourceName(String dbResourceName, String queryName) {
    JetUUniverse universe = DataInfo.getCurUniverse();
    if (universe != null)
      return universe.getQueriableByResourceName(dbResourceName, queryName);
    else
      return null;
  }

  /**
   * A JetUTableView reports one of two class names depending on isTable(), which lets tables and
   * views be told apart even though they share one class. Any other object gives its runtime class
   * name, and null gives null.
   */
  public static String getVirtualClassName(Object obj) {
    String virName = null;
    if (obj == null) {
      return virName;
    }
    if (obj instanceof JetUTableView) {
      return ((JetUTableView) obj).isTable() ? "jet.universe.JetUTable" : "jet.universe.JetUTableView";
    }
    return obj.getClass().getName();
  }

  /**
   * Gives the display text for a tree or list item; pItem must not be null, since getClass() is
   * called before any check. Strings are returned as they are. Exact class-name matches are tried
   * first, so a subclass of one of those classes skips them and is handled by the instanceof tests
   * below. Those tests run in order, so the first matching supertype wins, and toString() is the
   * last resort.
   */
  public static String getItemName(Object pItem) {
    String className = pItem.getClass().getName();
    if (pItem instanceof String)
      return (String) pItem;
    // A data source with an empty resource name is shown as "Data Source 1".
    if (className.equals("jet.universe.JetUDatabase"))
      return ((JetUDatabase) pItem).getResourceName().length() > 0 ? ((JetUDatabase) pItem).getResourceName()
          : "Data Source 1";
    else if (className.equals("jet.universe.JetUDocFolder"))
      return ((JetUDocFolder) pItem).getName();
    else if (className.equals("jet.universe.JetUReportDoc"))
      return ((JetUReportDoc) pItem).getName();
    else if (className.equals("com.mirevo.designer.convert.middle.JetUQueryTableView"))
      return ((JetUQueryTableView) pItem).getTableShowName();
    else if (className.equals("com.mirevo.designer.convert.middle.JetUQueryTableField"))
      return ((JetUQueryTableField) pItem).getFieldShowName();
    else if (className.equals("com.mirevo.designer.ui.catalogresource.element.CatalogName"))
      return ((CatalogName) pItem).getResourceName();
    else if (className.equals("com.mirevo.designer.ui.catalogresource.element.SchemaName"))
      return ((SchemaName) pItem).getResourceName();
    else if (className.equals("jet.universe.JetUDBFolder"))
      return ((JetUDBFolder) pItem).getName();
    else if (className.equals("jet.universe.JetUUserDataSource"))
      return ((JetUUserDataSource) pItem).getResourceName();
    else if (className.equals(PsqlTable.class.getName()))
      return ((PsqlTable) pItem).correlationName != null ? (((PsqlTable) pItem).correlationName + " ("
          + ((PsqlTable) pItem).getMappingName() + ")") : ((PsqlTable) pItem).getMappingName();
    else if (pItem instanceof JetUPortType) {
      return ((JetUPortType) pItem).getQName().getLocalPart();
    }
    else if (pItem instanceof JetUOperation) {
      return ((JetUOperation) pItem).getName();
    }
    else if (pItem instanceof JetUInterfaceOperation) {
      return ((JetUInterfaceOperation) pItem).getQName().getLocalPart();
    }
    else if (pItem instanceof JetUResourceContainer) {
      return ((JetUResourceContainer) pItem).getResourceName();
    }
    else if (pItem instanceof JetUResourceEntity) {
      return ((JetUResourceEntity) pItem).getResourceName();
    }
    else if (pItem instanceof JetUStyle) {
      return ((JetUStyle) pItem).getName();
    }
    else if (pItem instanceof JBusinessLogic) {
      return ((JBusinessLogic) pItem).getDisplayName();
    }
    else if (pItem instanceof CategoryInfo) {
      return ((CategoryInfo) pItem).getDisplayName();
    }
    else if (pItem instanceof GroupInfo) {
      return ((GroupInfo) pItem).getDisplayName();
    }
    else if (pItem instanceof DimensionInfo) {
      return ((DimensionInfo) pItem).getDisplayName();
    }
    else if (pItem instanceof AggregationInfo) {
      return ((AggregationInfo) pItem).getDisplayName();
    }
    else if (pItem instanceof MeasureInfo) {
      return ((MeasureInfo) pItem).getDisplayName();
    }
    else if (pItem instanceof DTInformation) {
      return ((DTInformation) pItem).getDisplayName();
    }
    else if (pItem instanceof DetailInformation) {
      return ((DetailInformation) pItem).getDisplayName();
    }
    else if (pItem instanceof PsqlJoin) {
      return ((PsqlJoin) pItem).name;
    }
    else if (pItem instanceof JetUJoinPath) {
      return ((JetUJoinPath) pItem).getName();
    }
    else if (pItem instanceof HierarchyInfo) {
      return ((HierarchyInfo) pItem).getName();
    }
    else if (pItem instanceof AttributeNode) {
      return ((AttributeNode) pItem).getName();
    }
    else if (pItem instanceof ElementNode) {
      return ((ElementNode) pItem).getName();
    }
    else if (pItem instanceof BLLoop) {
      return ((BLLoop) pItem).getName();
    }
    else if (pItem instanceof JetRptFlyMeasure) {
      return ((JetRptFlyMeasure) pItem).getDisplayName();
    }
    else if (pItem instanceof JetRptFlyFormula) {
      return ((JetRptFlyFormula) pItem).getDisplayName();
    }
    else if (pItem instanceof JetRptDataSet) {
      // A data set whose display name is null or empty is shown by its instance name.
      String displayName = ((JetRptDataSet) pItem).getDisplayName();
      return displayName == null || displayName.equals("") ? ((JetRptDataSet) pItem).getInstName() : displayName;
    }
    return pItem.toString();
  }

  /**
   * Lists the parameter names of the data source behind ido's data set, sorted. Non-cascading
   * parameters are kept, and so are cascading ones that are also set as parameters.
   */
  public static Vector getParameterNames(JetObject ido) {
    JetUDatabase database = null;
    JetRptDataSet rptDS = getRptDataSetByRptObject(ido);
    database = getDatabaseByRptDataSet(rptDS);
    // Returns the user parameters.
    Vector params = database.getParameters();
    Vector parameterV = new Vector();
    for (int i = 0; i < params.size(); i++) {
      JetUParameter parameter = (JetUParameter) params.get(i);
      if (parameter.isCascading.get() == false || parameter.isSetAsParameter.get() == true) {
        parameterV.add(parameter.getResourceName());
      }
    }

    return getSortVector(parameterV);
  }

  /**
   * Names every entity available to the queriable in its database except parameters, in the order
   * the database returns them, without sorting.
   */
  public static Vector getFieldNames(JetUQueriable curUQueriable) {
    JetUDatabase curDatabase = curUQueriable.getDatabase();
    Vector fields = curDatabase.getAvailableResourceEntitys(curUQueriable.getResourceName());

    Vector fieldNames = new Vector();
    for (int i = 0; i < fields.size(); i++) {
      if (fields.elementAt(i) instanceof JetUParameter)
        continue;
      fieldNames.addElement(((JetUResourceEntity) fields.elementAt(i)).getResourceName());
    }
    return fieldNames;
  }

  /**
   * Sorted names of all queriables in the database except JetUDemandQuery instances.
   */
  public static Vector getQueryNames(JetUDatabase database) {
    Vector uqueries = database.getQueriables();
    int count = uqueries.size();

    Vector querynames = new Vector();
    for (int i = 0; i < count; i++) {
      JetUResourceContainer rc = (JetUResourceContainer) uqueries.elementAt(i);
      if (rc instanceof JetUDemandQuery)
        continue;
      querynames.add(rc.getResourceName());
    }
    return getSortVector(querynames);
  }

  /**
   * An unknown data source name gives an empty vector.
   */
  public static Vector getQueryNames(String dbResourceName) {
    JetUDatabase database = DataInfo.getCurUniverse().getDatabase(dbResourceName);
    if (database != null)
      return getQueryNames(database);
    else
      return new Vector(0);
  }

  /**
   * Sorted names of all queriables in the database except JetUHierDataSource instances.
   */
  public static Vector getNonHDSQueryNames(JetUDatabase database) {
    Vector uqueries = database.getQueriables();
    Vector querynames = new Vector();

    for (int i = 0; i < uqueries.size(); i++) {
      if (uqueries.elementAt(i) instanceof JetUHierDataSource)
        continue;
      querynames.add(((JetUResourceContainer) uqueries.elementAt(i)).getResourceName());
    }
    return getSortVector(querynames);
  }

  /**
   * Delegates to the database overload using the queriable's own database.
   */
  public static Vector getQueryNames(JetUQueriable queriable) {
    return getQueryNames(queriable.getDatabase());
  }

  /**
   * Merges, for every data set of the current report, the names of the available entities that are
   * DB fields, formula query fields, or formulas whose canSummary() is true. contains() drops
   * repeated names. The empty string is added once per data set without that check. After sorting,
   * a report with two data sets therefore starts with two empty entries.
   */
  public static Vector getRptEntityNames() {
    JetRptDataSets dss = DataInfo.getCurDataSets();
    String[] ids = dss.getDataSetIds();
    Vector ents = new Vector();
    for (int i = 0; i < ids.length; i++) {
      JetRptDataSet ds = dss.getDataSet(ids[i]);
      Vector names = DataInfo.getCurUniverse().getAvailableResourceEntitys(ds.getDataSourceName(), ds.getQueryName());
      int size = names == null ? 0 : names.size();
      ents.addElement("");
      for (int j = 0; j < size; j++) {
        JetUResourceEntity uentity = (JetUResourceEntity) names.elementAt(j);
        String entityName = uentity.getResourceName();
        if (uentity instanceof JetUDBField) {
          if (!ents.contains(entityName)) {
            ents.addElement(entityName);
          }
        }
        else if (uentity instanceof JetUFmlQueryField) {
          if (!ents.contains(entityName)) {
            ents.addElement(entityName);
          }
        }
        else if (uentity instanceof JetUFormula) {
          if (((JetUFormula) uentity).canSummary()) {
            if (!ents.contains(entityName)) {
              ents.addElement(entityName);
            }
          }
        }
      }
    }
    return getSortVector(ents);
  }

  /**
   * Sorts sourceV in place by natural order and returns the same vector, not a copy. The elements
   * must be Strings: the copy back casts each one, and a null element fails in Arrays.sort. An
   * empty vector stays empty.
   */
  public static Vector getSortVector(Vector sourceV) {
    int amount = sourceV.size();

    String[] asort = new String[amount];
    Object[] array = sourceV.toArray();
    Arrays.sort(array);
    sourceV.clear();
    for (int i = 0; i < array.length; i++) {
      asort[i] = (String) array[i];
      sourceV.add(asort[i]);
    }
    return sourceV;
  }

  /**
   * judges subreport type.
   */
  public static boolean isCacheSubReport(JetRptSubReport subreport) {
    // A subreport counts as cacheable unless one of its links is a return value or a parameter
    // link; the loop stops at the first such link. Every child is cast to JetRptSubLink, so the
    // subreport must hold only links.
    boolean reuse = true;
    for (int i = 0; i < subreport.getChildren().size(); i++) {
      JetRptSubLink as = (JetRptSubLink) subreport.getChildren().elementAt(i);
      if ((Object) as instanceof JetRptSubReturnValue) {
        reuse = false;
        break;
      }
      else if ((Object) as instanceof JetRptParamLink) {
        reuse = false;
        break;
      }
    }
    return reuse;
  }

  /**
   * Fills hash with the upper-cased name of every entity in the data source's map table, plus
   * "USERNAME", each mapped to the marker "s". Upper-casing lets callers test names without regard
   * to case. Existing keys are overwritten.
   */
  public static void getAllResourceName(JetUDatabase database, Hashtable hash) {
    Hashtable ht = database.getMapTable();
    Enumeration e = ht.elements();
    while (e.hasMoreElements()) {
      hash.put(((JetUResourceEntity) e.nextElement()).getResourceName().toUpperCase(), "s");
    }
    hash.put("USERNAME", "s");
  }

  /**
   * Climbs from bindColumn to the nearest data container whose dataSet property holds an object,
   * skipping containers without one. Null is returned when there is no current report. Otherwise
   * the vector starts with an empty entry. When a container was found, that entry is followed by
   * the mapping names the data container logic reports for the include types 0 and 104.
   */
  public static Vector getCurDataContainerBindColumns(JetObject bindColumn) {
    JetObject curDataContainer = bindColumn;
    JetContainable temp;
    while ((curDataContainer != null) && (!(curDataContainer instanceof JetRptDataContainer)
        || ((JetRptDataContainer) curDataContainer).dataSet.getObject() == null)) {
      temp = curDataContainer.getParent();
      curDataContainer = (JetObject) temp;
    }
    Vector mapnames = null;
    if (DataInfo.getCurReport() != null) {
      mapnames = new Vector();
      mapnames.addElement("");
      if (curDataContainer instanceof JetRptDataContainer) {
        IntVector includeTypes = new IntVector();
        includeTypes.addElement(0);
        includeTypes.addElement(104);
        List vnames = ObjectLogicFactory.getDataContainerLogic().getUsedMappingNames((JetRptDataContainer) curDataContainer, true,
            includeTypes);
        for (int i = 0; i < vnames.size(); i++) {
          mapnames.addElement((String) vnames.get(i));
        }
      }
    }
    return mapnames;
  }

  /**
   * Builds the security choices for a data source. The list starts with an empty entry, followed
   * by the resource names of its JetUAcl entries; other entries are skipped. When ReportCapability
   * reports the LC environment or a web report, ACLs whose isValidCLS() is true are left out.
   */
  public static Vector getSecurityList(JetUDatabase database) {
    Vector securities = new Vector();
    securities.addElement("");
    Vector acls = database.getAcls();

    for (int i = 0; i < acls.size(); i++) {
      if (!(acls.elementAt(i) instanceof JetUAcl))
        continue;
      JetUAcl acl = (JetUAcl) acls.elementAt(i);

      if (ReportCapability.isLcEnv() || ReportCapability.isWebReport()) {
        if (!acl.getAcl().isValidCLS()) {
          securities.addElement(acl.getResourceName());
        }
      }
      else {
        securities.addElement(acl.getResourceName());
      }
    }
    return securities;
  }

  /**
   * An unknown data source name gives an empty vector without the leading empty entry that the
   * database overload adds.
   */
  public static Vector getSecurityList(String dbResourceName) {
    JetUDatabase database = DataInfo.getCurUniverse().getDatabase(dbResourceName);
    if (database != null) {
      return getSecurityList(database);
    }
    else {
      return new Vector(0);
    }
  }

  /**
   * Delegates using the queriable's own database.
   */
  public static Vector getSecurityList(JetUQueriable queriable) {
    return getSecurityList(queriable.getDatabase());
  }

  /**
   * The list always starts with a single-space entry. Names are then popped off the report's font
   * stack, so they come in the reverse of their push order. A read failure is logged at level 2
   * and the names gathered so far are returned. A null report gives only the space entry.
   */
  public static Vector getEmbeddedFontsLists(JetRptReport report) {
    JetRptReport rpt = report;
    Vector fonts = new Vector();
    fonts.addElement(" ");
    if (rpt == null) {
      return fonts;
    }

    try {
      Stack st = rpt.getFontNames();
      while (!st.isEmpty()) {
        Object str = st.pop();
        fonts.addElement(str.toString());
      }
    }
    catch (ReadFailureException e) {
      if (JWLog.isError(2))
        JWLog.error(2, e);
    }
    return fonts;
  }

  /**
   * True when the name parses as a decimal int, as "2" or "-1" do. "Total", null and values
   * outside the int range all give false, because the parse exception is caught.
   */
  public static boolean isDynamicSummary(String fieldName) {
    boolean isDynamic = false;
    try {
      Integer.parseInt(fieldName);
      isDynamic = true;
    }
    catch (Exception e) {
      isDynamic = false;
    } // end of try

    return isDynamic;
  }

  /**
   * The cross-tab keeps aggregate infos as siblings of its fields. The info with the same index as
   * ctfield is found, and its field's inspector value is returned. The parent must be a
   * JetRptCTCrossTab for the cast to hold. The loop stops at the first match, and null is returned
   * when there is no parent or no match.
   */
  public static String getCTAggFieldName(JetRptCTAggField ctfield) {
    int fldIndex = ctfield.getIndex();
    JetRptCTCrossTab ctcrosstab = (JetRptCTCrossTab) ctfield.getParent();
    JetRptCTAggInfo aggInfo = null;
    String aggFieldName = null;

    if (ctcrosstab != null) {
      Vector vtParent = ctcrosstab.getChildren();
      // Find the aggInfo-object by the index of the JetRptCTField.
      for (int i = 0; aggInfo == null && i < vtParent.size(); i++) {
        Object obj = vtParent.elementAt(i);
        if (obj instanceof JetRptCTAggInfo)
          if (((JetRptCTAggInfo) obj).getIndex() == fldIndex)
            aggInfo = (JetRptCTAggInfo) obj;
      }
      if (aggInfo != null)
        aggFieldName = aggInfo.field.getInspValue();
    }
    return aggFieldName;
  }

  /**
   * Keeps the parsed formulas of the data source whose type, as computed by
   * ReportTools.getFormulaType, equals type. A null universe or database gives an empty vector.
   */
  public static Vector getFormulasByType(JetUUniverse universe, JetUDatabase database, int type) {
    Vector vt = new Vector();
    if (universe == null || database == null) {
      return vt;
    }
    for (int i = 0; i < database.getFormulas().size(); i++) {
      JetUFormula formula = (JetUFormula) database.getFormulas().get(i);
      if (formula.isParsedOK()) {
        if (ReportTools.getFormulaType(universe, database.name.get(), formula) == type)
          vt.addElement(formula);
      }
    }

    return vt;
  }

  /**
   * Takes only the formulas the database reports as valid to this query, then keeps the parsed
   * ones of the requested type, using the database's own universe. queriable must not be null.
   */
  public static Vector getFormulasValidToQueryByType(JetUQueriable queriable, int type) {
    Vector vt = new Vector();
    JetUDatabase database = queriable.getDatabase();
    if (database == null) {
      return vt;
    }
    Vector formulas = database.getAllFomulasValidToQuery(queriable.getResourceName());
    if (formulas == null) {
      return vt;
    }
    for (int i = 0; i < formulas.size(); i++) {
      JetUFormula uformula = (JetUFormula) formulas.elementAt(i);
      if (uformula.isParsedOK()) {
        if (ReportTools.getFormulaType(database.getUniverse(), database.name.get(), uformula) == type)
          vt.addElement(uformula);
      }
    }
    return vt;
  }

  /**
   * Formula names come from the data set logic with argument 0. They are sorted, so the result
   * follows name order. Each name is resolved in the data set, and non-formula results are
   * skipped. No parse check is made here, unlike the other getFormulas… methods.
   */
  public static Vector getFormulasValidToDataSetByType(JetRptDataSet dataset, int type) {
    Vector vt = new Vector();

    Vector names = ObjectLogicFactory.getDataSetLogic().getFormulaNames(dataset, 0);
    if (names == null)
      return vt;
    names = getSortVector(names);

    for (int i = 0; i < names.size(); i++) {
      JetUResourceEntity uentity = (JetUResourceEntity) dataset.getResourceByName(((String) names.elementAt(i)).toString());
      if (uentity instanceof JetUFormula) {
        JetUFormula formula = (JetUFormula) uentity;
        if (ReportTools.getFormulaType(dataset.getCurrentUniverse(), dataset.getDataSourceName(), formula) == type)
          vt.addElement(formula);
      }
    }
    return vt;
  }

  /**
   * Same filter as getFormulasByType, but the candidates come from
   * UniverseToolkit.validFormulaForBC.
   */
  public static Vector getFormulasValidToBCByType(JetUUniverse universe, JetUDatabase database, int type) {
    Vector vt = new Vector();
    if (universe == null || database == null) {
      return vt;
    }
    Vector formulaList = UniverseToolkit.validFormulaForBC(universe, database.name.get());
    for (int i = 0; i < formulaList.size(); i++) {
      JetUFormula formula = (JetUFormula) formulaList.get(i);
      if (formula.isParsedOK()) {
        if (ReportTools.getFormulaType(universe, database.name.get(), formula) == type)
          vt.addElement(formula);
      }
    }

    return vt;
  }

  /**
   * Collects the names of formulas that pass isValidFormulaMatchedSQLType. With pAddCreateOption,
   * " " and "<Create Formula>" are put in front of them; for example, one match F1 gives [" ",
   * "<Create Formula>", "F1"]. A null database gives an empty vector without these entries.
   */
  public static Vector getFormulasMatchedSQLType(JetUDatabase pUDatabase, int pFormulaType, int pSQLType,
      boolean pAddCreateOption) {
    Vector vt = new Vector();
    if (pUDatabase == null) {
      return vt;
    }
    JetUFormula formula = null;
    for (int i = 0; i < pUDatabase.getFormulas().size(); i++) {
      formula = (JetUFormula) pUDatabase.getFormulas().get(i);
      if (isValidFormulaMatchedSQLType(pUDatabase, formula, pFormulaType, pSQLType)) {
        vt.addElement(formula.getResourceName());
      }
    }
    if (pAddCreateOption) {
      vt.add(0, " ");
      vt.add(1, "<Create Formula>");

    }
    return vt;
  }

  /**
   * Three checks in order: the formula must be parsed, its SQL type must be comparable with
   * pSQLType according to DbValueComparer, and its formula type must equal pFormulaType.
   */
  public static boolean isValidFormulaMatchedSQLType(JetUDatabase pUDatabase, JetUFormula pUFormula, int pFormulaType,
      int pSQLType) {
    if (!pUFormula.isParsedOK())
      return false;
    if (!DbValueComparer.canCompare(pSQLType, pUFormula.getSqlType()))
      return false;
    if (ReportTools.getFormulaType(pUDatabase.getUniverse(), pUDatabase.name.get(), pUFormula) == pFormulaType)
      return true;
    return false;
  }

  /**
   * Scans the universe's children in order and returns the first non-null column descriptor that a
   * data source gives for the name. Children that are not data sources are skipped, and null is
   * returned when no data source knows the name.
   */
  public static DbColDesc getParameterSQLType(JetUUniverse pJetUUniverse, String pResourceName) {
    JetObject temp;
    DbColDesc sqlType = null;
    int size = pJetUUniverse.getChildren().size();
    for (int i = 0; i < size; i++) {
      temp = (JetObject) pJetUUniverse.getChildren().elementAt(i);
      if (temp instanceof JetUDatabase) {
        sqlType = ((JetUDatabase) temp).getSQLType(pResourceName);
        if (sqlType != null)
          break;
      }
    }
    return sqlType;
  }

  /**
   * Keeps only the summaries among the resources the data source groups by pFieldName. A null
   * result from the data source gives an empty list.
   */
  public static List getAllSummariesByGroupbyName(JetUDatabase pUDatabase, String pFieldName) {
    Vector depend = pUDatabase.getGroupByFormula(pFieldName);
    List list = new ArrayList();
    int size = depend == null ? 0 : depend.size();
    for (int i = 0; i < size; i++) {
      if (depend.get(i) instanceof JetUSummary) {
        list.add((JetUSummary) depend.get(i));
      }
    }
    return list;
  }

  public static boolean isBurstingReport() {
    return isBurstingReport(DataInfo.getCurReport());
  }

  public static boolean isBurstingReport(JetRptReport pJetRptReport) {
    return ObjectLogicFactory.getReportLogic().isBurstingReport(pJetRptReport);
  }

  public static BurstingSchema[] getBurstingSchemas() {
    return getBurstingSchemas(DataInfo.getCurReport());
  }

  /**
   * A non-bursting report gets a one-element array holding a new JetRptBurstingSchema instead of
   * an empty array.
   */
  public static BurstingSchema[] getBurstingSchemas(JetRptReport pJetRptReport) {
    if (isBurstingReport(pJetRptReport))
      return ObjectLogicFactory.getReportLogic().getBurstingSchemas(pJetRptReport);
    return new BurstingSchema[] { new JetRptBurstingSchema() };
  }

  public static void addBurstingSchema(JetRptReport pJetRptReport, BurstingSchema pBurstingSchema) {
    ObjectLogicFactory.getReportLogic().addBurstingSchema(pJetRptReport, pBurstingSchema);
  }

  public static void removeBurstingSchema(JetRptReport pJetRptReport, BurstingSchema pBurstingSchema) {
    ObjectLogicFactory.getReportLogic().removeBurstingSchema(pJetRptReport, pBurstingSchema);
  }

  /**
   * Names the queriable's fields whose SQL type equals pSQLType. The type is read through
   * whichever field class applies. Only JetUDBTreeNode fields add their name property. A null
   * queriable gives an empty vector.
   */
  public static Vector getSQLTypeMatchedFieldFromQueriable(int pSQLType, JetUQueriable pUQueriable) {
    Vector vt = null;
    if (pUQueriable == null) {
      vt = new Vector();
    }
    else {
      vt = pUQueriable.getFields();
    }

    Vector matchedFields = new Vector();

    int size = vt.size();
    int tempType = 0;
    Object tempFld = null;

    for (int i = 0; i < size; i++) {
      tempFld = vt.get(i);
      if (tempFld instanceof JetUQueryField) {
        tempType = ((JetUQueryField) tempFld).getSqlType();
      }
      else if (tempFld instanceof JetUResourceField) {
        if (tempFld instanceof JetUField) {
          tempType = ((JetUField) tempFld).getSqlType();
        }
        else if (tempFld instanceof JetUFileQueryField) {
          tempType = ((JetUFileQueryField) tempFld).getSqlType();
        }
        else if (tempFld instanceof JetUProcField) {
          tempType = ((JetUProcField) tempFld).getSqlType();
        }
        else if (tempFld instanceof JetUUDSField) {
          tempType = ((JetUUDSField) tempFld).getSqlType();
        }
      }
      if (pSQLType == tempType) {
        if (tempFld instanceof JetUDBTreeNode) {
          matchedFields.add(((JetUDBTreeNode) tempFld).name.get());
        }
      }
    }

    return matchedFields;
  }

  /**
   * Returns true if this resource field is array, otherwise return false.
   */
  public static boolean isArrayProperty(JetUResourceEntity entity) {
    // True when the array flag is set on a JetUField, JetUQueryField or JetUFileQueryField; any
    // other entity, including null, gives false.
    boolean isArray = false;
    if (entity instanceof JetUField && ((JetUField) entity).array.get()) {
      isArray = true;
    }
    else if (entity instanceof JetUQueryField && ((JetUQueryField) entity).array.get()) {
      isArray = true;
    }
    else if (entity instanceof JetUFileQueryField && ((JetUFileQueryField) entity).array.get()) {
      isArray = true;
    }
    return isArray;
  }

  /**
   * Find all parameters of the universe.
   */
  public static Vector getParametersOfUniverse(JetUUniverse universe) {
    // Concatenates the parameters of every data source in universe order, keeping same-named
    // parameters from different data sources. A null universe gives an empty vector.
    Vector parameters = new Vector();
    if (universe != null) {
      Vector databases = universe.getAllDatabases();
      int size = databases.size();
      JetUDatabase database = null;
      for (int i = 0; i < size; i++) {
        database = (JetUDatabase) databases.elementAt(i);
        parameters.addAll(database.getParameters());
      }
    }
    return parameters;
  }

  /**
   * To find whether the chart definition object contains Bullet Chart.
   */
  public static boolean isBulletChart(ChartDefinition cd) {
    // True as soon as any data set info's primitive chart type code equals 11.
    for (int i = 0; i < cd.getChartDataSetInfos().length; i++) {
      int internalType = cd.getChartDataSetInfos()[i].getChartType();
      if (ChartTypeInfo.getPrimType(internalType) == 11) {
        return true;
      }
    }
    return false;
  }

  /**
   * To find whether the chart definition object contains Line Chart.
   */
  public static boolean isLineChart(ChartDefinition cd) {
    // True as soon as any data set info's primitive chart type code equals 2.
    for (int i = 0; i < cd.getChartDataSetInfos().length; i++) {
      int internalType = cd.getChartDataSetInfos()[i].getChartType();
      if (ChartTypeInfo.getPrimType(internalType) == 2)
        return true;
    }
    return false;
  }

  /**
   * A null parameter, or one without a column descriptor, cannot be grouped.
   */
  public static boolean canGroupByParameter(JetUParameter parameter) {
    if (parameter == null)
      return false;

    DbColDesc dc = parameter.getColDesc();
    // Only parameters of sqlType CHAR or VARCHAR can be grouped. A multi-value parameter is refused, and
    // so is a cascading one that is not also set as a parameter.
    if (dc != null && (dc.sqlType == Types.CHAR || dc.sqlType == Types.VARCHAR)) {
      if (parameter.isMultipleValue.get())
        return false;

      if (parameter.isCascading.get()) {
        if (!parameter.isSetAsParameter.get())
          return false;
      }

      return true;
    }

    return false;
  }

  /**
   * Can insert a group column to the data set using the specified data resource?
   *
   * @param rptField the field to be inserted.
   * @param dataSetName name of the data set.
   * @return if can insert, the method returns true.
   */
  public static boolean canInsertGroupColumn(JetRptField rptField, String dataSetName) {
    // Resolves the field's columnName in the current universe through the named data set's data
    // source and query, so dataSetName must name an existing data set. Summaries are refused,
    // group-by formulas are refused, and parameters are decided by canGroupByParameter. Other
    // report fields, unresolved names and other entities are allowed.
    JetUResourceEntity entity = null;
    JetRptDataSet rptDataSet = DataInfo.getCurDataSets().getDataSet(dataSetName);
    if (rptField instanceof JetRptDBField) {
      JetRptDBField dbField = (JetRptDBField) rptField;
      entity = (JetUResourceEntity) DataInfo.getCurUniverse().getResourceByName(rptDataSet.getDataSourceName(),
          rptDataSet.getQueryName(), dbField.columnName.get());
      // Summary
      if (entity instanceof JetUSummary) {
        return false;
      }
      // field and formula
      else if (entity instanceof JetUFormula) {
        JetUFormula uFormula = (JetUFormula) entity;
        if (uFormula.isGroupBy())
          return false;
      }
      // parameter
      else if (entity instanceof JetUParameter) {
        JetUParameter jetUParameter = (JetUParameter) entity;

        if (!canGroupByParameter(jetUParameter))
          return false;
      }
    }
    return true;
  }

  /**
   * Can insert one summary column to the data set using the specified datasource?
   *
   * @param rptField the field to be inserted.
   * @param dataSetName name of the data set.
   * @return if can insert, the method returns true.
   */
  public static boolean canInsertSummaryColumn(JetRptField rptField, String dataSetName) {
    // Accepts a summary only when its group-by field is a numeric value of at most 0; "0" and "-2"
    // pass, while "1" and "Region" do not. The && lets parseInt run only after isDynamicSummary
    // has confirmed the value is numeric. A group-by formula is accepted. Parameters, other
    // entities and non-DB fields are refused.
    JetUResourceEntity entity = null;
    JetRptDataSet rptDataSet = DataInfo.getCurDataSets().getDataSet(dataSetName);
    if (rptField instanceof JetRptDBField) {
      JetRptDBField dbField = (JetRptDBField) rptField;
      entity = (JetUResourceEntity) DataInfo.getCurUniverse().getResourceByName(rptDataSet.getDataSourceName(),
          rptDataSet.getQueryName(), dbField.columnName.get());
      // Summary
      if (entity instanceof JetUSummary) {
        JetUSummary uSummary = (JetUSummary) entity;

        return isDynamicSummary(uSummary.getGroupByFld()) && Integer.parseInt(uSummary.getGroupByFld()) <= 0;
      }
      // field and formula
      else if (entity instanceof JetUFormula) {
        JetUFormula uFormula = (JetUFormula) entity;
        if (uFormula.isGroupBy())
          return true;
      }
      // parameter
      else if (entity instanceof JetUParameter) {
        return false;
      }
    }
    return false;
  }

  /**
   * Returns a vector of names of groups for the given table.
   */
  public static Vector getTableGroupNames(JetRptNewTable table) {
    // Gives each group panel's groupBy value in panel order.
    Vector groups = table.getGroupPanels();
    Vector groupNames = new Vector();
    for (int i = 0; i < groups.size(); i++) {
      JetRptTableGroup group = (JetRptTableGroup) groups.get(i);
      groupNames.add(group.groupBy.get());
    }
    return groupNames;
  }

  /**
   * Can insert the specified field to the specified table object with the specified target?
   *
   * @param rName name of the resource entity in Universe.
   * @param obj indicates where to decide to insert.
   * @param table the table to be inserted.
   * @return if can insert, the method returns true.
   */
  public static boolean canInsertTable(String rName, JetRptTableRowObject obj, JetRptNewTable table) {
    // A summary whose aggregate full group name is "report", in any case, may go only into a table
    // header or footer. Every other resource and target is allowed. The table's data set must
    // resolve to a data source.
    JetUDatabase uDatabase = getDatabaseByRptDataSet(table.getDataSet());
    JetUResourceEntity resourceEntity = uDatabase.getResourceByName(rName);

    if (resourceEntity instanceof JetUSummary
        && ((JetUSummary) resourceEntity).getFormulaInfo().aggdesc.getFullGroupName().equalsIgnoreCase("report")) {
      if (!((Object) obj instanceof JetRptTableFooter) && !(obj instanceof JetRptTableHeader))
        return false;
    }
    return true;
  }

  /**
   * Can insert the specified field to the specified table object?
   *
   * @param rName name of the resource entity in Universe.
   * @param table the table to be inserted.
   * @return if can insert, the method returns true.
   */
  public static boolean canInsertTable(String rName, JetRptNewTable table) {
    // A summary is checked through its own aggregate descriptor. Any other formula is checked
    // through every aggregate it references, and the first refusal returns false. Non-formula
    // resources are always allowed.
    Vector groups = getTableGroupNames(table);
    JetUDatabase uDatabase = getDatabaseByRptDataSet(table.getDataSet());
    JetUResourceEntity resourceEntity = uDatabase.getResourceByName(rName);
    if (resourceEntity instanceof JetUFormula) {
      if (resourceEntity instanceof JetUSummary) {
        return canInsertSummaryToTable(((JetUSummary) resourceEntity).getFormulaInfo().aggdesc, groups);
      }
      else {
        Vector aggDescs = RefObjectCollector.getRefAggDesc(((JetUFormula) resourceEntity).getRptFormula(), uDatabase);
        AggDesc aggdesc = null;
        for (int i = 0; i < aggDescs.size(); i++) {
          aggdesc = (AggDesc) aggDescs.get(i);
          if (!canInsertSummaryToTable(aggdesc, groups)) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Get if the specified summary column can insert to the given table.
   *
   * @param aggdesc the AggDesc object.
   * @param groupNames all group names of the table.
   * @return if can insert, returns true; otherwise return false.
   */
  public static boolean canInsertSummaryToTable(AggDesc aggdesc, Vector groupNames) {
    // A dynamic summary's group name is a number. A positive number is refused, and a negative one
    // whose size exceeds the table's group count is refused. With two groups, "0" and "-2" pass,
    // while "-3" and "1" fail. A named summary must match a table group, ignoring case, or be
    // "report".
    if (aggdesc.isDynamicSummary()) {
      int pos = Integer.valueOf(aggdesc.getFullGroupName());
      if (pos > 0) {
        return false;
      }
      else if (Math.abs(pos) > groupNames.size()) {
        return false;
      }
    }
    else if (!containsIgnoreCase(groupNames, aggdesc.groupname) && !aggdesc.groupname.equalsIgnoreCase("report")) {
      return false;
    }
    return true;
  }

  /**
   * Non-String elements are skipped; a null name never matches, since equalsIgnoreCase(null) is
   * false.
   */
  private static boolean containsIgnoreCase(Vector names, String name) {
    for (int i = 0; i < names.size(); i++) {
      Object n = names.get(i);
      if (n instanceof String && ((String) n).equalsIgnoreCase(name))
        return true;
    }
    return false;
  }

  /**
   * Get if the specified summary has no down dynamic summary.
   *
   * @param rName name of the resource entity in Universe.
   * @param table the table the data set is taken from.
   * @return if there is no down dynamic summary, the method returns true.
   */
  public static boolean isDownDynamicSummary(String rName, JetRptNewTable table) {
    // False when the summary, or any aggregate that a formula references, is a dynamic summary
    // with a positive group number. True otherwise, including for names that are not formulas.
    JetUDatabase uDatabase = getDatabaseByRptDataSet(table.getDataSet());
    JetUResourceEntity resourceEntity = uDatabase.getResourceByName(rName);

    if (resourceEntity instanceof JetUFormula) {
      if (resourceEntity instanceof JetUSummary) {
        AggDesc aggdesc = ((JetUSummary) resourceEntity).getFormulaInfo().aggdesc;
        if (aggdesc.isDynamicSummary()) {
          int pos = Integer.valueOf(aggdesc.groupname);
          if (pos > 0) {
            return false;
          }
        }
      }
      else {
        Vector aggdescs = RefObjectCollector.getRefAggDesc(((JetUFormula) resourceEntity).getRptFormula(), uDatabase);
        AggDesc aggdesc = null;
        for (int i = 0; i < aggdescs.size(); i++) {
          aggdesc = (AggDesc) aggdescs.get(i);
          if (aggdesc.isDynamicSummary()) {
            int pos = Integer.valueOf(aggdesc.groupname);
            if (pos > 0) {
              return false;
            }
          }
        }
      }
    }

    return true;
  }

  /**
   * Find the formulas in the given vector whose SQL type can be compared with the BIT type.
   *
   * @param pDatabase datasource in universe.
   * @param pFormulas all formulas from the given vector.
   * @param pType not used.
   * @return vector of the matching formulas.
   */
  public static Vector getFormulasValidBySqlType(JetUDatabase pDatabase, Vector pFormulas, int pType) {
    Vector vt = new Vector();

    for (int i = 0; i < pFormulas.size(); i++) {
      // Elements that are not formulas are skipped.
      if (!(pFormulas.get(i) instanceof JetUFormula))
        continue;
      JetUFormula formula = (JetUFormula) pFormulas.get(i);
      // Only formulas comparable with sqlType BIT are kept, and pType is ignored. This throws
      // NullPointerException if the database has no type for a formula.
      if (!DbValueComparer.canCompare(Types.BIT, pDatabase.getSQLType(formula.getResourceName()).sqlType))
        continue;
      else
        vt.add(formula);
    }
    return vt;
  }

  /**
   * Starts at the parent, so pCurJObject itself is never returned. The climb continues while the
   * parent is not an instance of the target class and is a JetObject. A parent that is not a
   * JetObject also stops the climb and is returned as is, so the result may not be of the target
   * class. Null is returned for null arguments or when the chain ends. For a field inside a table
   * group, a table target class gives the enclosing table.
   */
  public static JetContainable getAncestorOfClass(Class pTargetClass, JetObject pCurJObject) {
    if (pCurJObject == null || pTargetClass == null) {
      return null;
    }
    JetContainable parent = pCurJObject.getParent();
    while (parent != null) {
      if (!pTargetClass.isInstance(parent) && parent instanceof JetObject) {
        parent = ((JetObject) parent).getParent();
      }
      else
        break;
    }
    return parent;
  }

  /**
   * Get all language identifiers in the current nls mapping file.
   *
   * @return the language identifiers.
   */
  public static Vector getDataMappingFileList() {
    // Asks NLSResourceBundleManager for the resource file prefixes found under the parent of the
    // current catalog file, and casts the result to Vector.
    return (Vector) NLSResourceBundleManager.getAvailableNLSResourceFilePrefix(DataInfo.getCurCatFile().getParent());
  }

  /**
   * Get JetRptReportSet object by given report file name.
   *
   * @return JetRptReportSet.
   */
  public static JetRptReportSet getRptReportSet(String reportName, StringBuffer messageBuffer) {
    // Loads the report file and appends any problem to messageBuffer, which must be non-null. A
    // loaded JetRptReportPanel is first upgraded through UpgradeUtil; an unsupported upgrade
    // appends its message and returns null. A report that BusinessLogicTools.isBCRCReport flags
    // gets the localized DESIGNER_OPEN_LIMITATION text with its name, has its memory cleared, and
    // gives null. Read failures, and a loaded object that is not a report set
    // (ClassCastException), append the exception message and return null.
    JetRptReportSet rpt = null;
    JetObject object = null;
    ReportLoader reader = new ReportLoader(reportName);
    try {
      object = reader.load();
      if (object instanceof JetRptReportPanel) {
        try {
          object = (JetObject) UpgradeUtil.upgradeRpt((JetRptObject) object);
        }
        catch (JUpgradeNotSupportedException e) {
          messageBuffer.append(e.getMessage());
          return null;
        }
      }

      rpt = (JetRptReportSet) object;
      if (BusinessLogicTools.isBCRCReport(rpt)) {
        messageBuffer
            .append(JDesgResource.getMessage("DESIGNER_OPEN_LIMITATION", new Object[] { reportName }));
        rpt.clearMem();
        rpt = null;
      }

    }
    catch (ReadFailureException e) {
      messageBuffer.append(e.getMessage());
      return null;
    }
    catch (ClassCastException e) {
      messageBuffer.append(e.getMessage());
      return null;
    }

    return rpt;
  }

  /**
   * Renames an item by its kind. A parameter uses rename() and returns at once, without
   * setResourceName. A data source uses rename() and then setResourceName. Other tree nodes,
   * including table views, get only setResourceName. Styles and folders use setName.
   * Business-logic nodes use setDisplayName, and a duplicate or illegal name is logged at level 2,
   * not thrown. Items of any other kind are left untouched.
   */
  public static void setItemName(Object item, String name) {
    if (item instanceof JetUDBTreeNode) {
      if (item instanceof JetUTableView) {
        JetUFolderTree jFolderTree = ((JetUTableView) item).getConnection().getFolderTree();
        if (jFolderTree != null) {
          Vector dbFakeNodes = jFolderTree.getAllDBFakeNodes();
          int size = dbFakeNodes == null ? 0 : dbFakeNodes.size();
          for (int i = 0; i < size; i++) {
            JetUDBFakeNode dbFakeNode = (JetUDBFakeNode) dbFakeNodes.get(i);
            // This must run before setResourceName below, because the fake node is matched by the
            // view's current name; only the first match is renamed.
            if (dbFakeNode.getName().equals(((JetUTableView) item).getResourceName())) {
              dbFakeNode.setName(name);
              break;
            }
          }
        }
      }// end if (item instanceof JetUTableView)
      else {
        if (item instanceof JetUParameter) {
          ((JetUParameter) item).rename(name);
          return;
        }
        else if (item instanceof JetUDatabase) {
          ((JetUDatabase) item).rename(name);
        }
      }// end else

      ((JetUDBTreeNode) item).setResourceName(name);
    }
    else if (item instanceof JetUStyle) {
      ((JetUStyle) item).setName(name);
    }
    else if (item instanceof JetUDBFolder) {
      ((JetUDBFolder) item).setName(name);
    }
    else if (item instanceof BLNode) {
      try {
        ((BLNode) item).setDisplayName(name);
      }
      catch (BLDupleNameException e1) {
        if (JWLog.isError(2))
          JWLog.error(2, e1);
      }
      catch (BLIlegalNameException e1) {
        if (JWLog.isError(2))
          JWLog.error(2, e1);
      }
    }
  }

  /**
   * Converts the legend placement value from int to String.
   *
   * @param legendPlacement the legend placement value.
   * @return the name of the legend placement.
   */
  public static String convertIntToStringForPropertyLegendPlacement(int legendPlacement) {
    // Values 1 to 4 map to Top, Right, Bottom and Left; any other value, 0 included, gives "Auto".
    switch (legendPlacement) {
    case 1: {
      return "Top";
    }
    case 2: {
      return "Right";
    }
    case 3: {
      return "Bottom";
    }

    case 4: {
      return "Left";
    }
    default: {
      return "Auto";
    }
    }
  }

  /**
   * Checks if pChart is supporting chart behavior or not. This is valid only for the Light
   * Weight Component environment.
   *
   * @param pChart the chart definition.
   * @return true if the chart supports behavior.
   */
  public static boolean isChartSupportBehavior(ChartDefinition pChart) {
    // return false in case of Non-LC env.
    if (!ReportCapability.isLcEnv())
      return false;

    // With one data set, the single-series check decides. With several, behavior is refused only
    // when every data set has primitive type 8, 9 or 10; types 8, 9 and 2 therefore pass. Zero
    // data sets take the second branch, where a count of 0 equals the length 0, so the result is
    // false.
    if (pChart.getChartDataSetInfos().length == 1) {
      return isSingleSeriesBehaviorSupported(pChart);
    }
    else {
      int invalidCtCnt = 0;
      for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
        int ctype = pChart.getChartDataSetInfos()[i].getChartType();
        int primType = ChartTypeInfo.getPrimType(ctype);
        if ((primType == 8) || (primType == 9) || (primType == 10)) {
          ++invalidCtCnt;
        }
      }

      if (invalidCtCnt == pChart.getChartDataSetInfos().length)
        return false;
    }
    return true;
  }

  /**
   * Refuses as soon as any data set has primitive type 8, 9 or 10.
   */
  private static boolean isSingleSeriesBehaviorSupported(ChartDefinition pChart) {
    for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
      int ctype = pChart.getChartDataSetInfos()[i].getChartType();
      int primType = ChartTypeInfo.getPrimType(ctype);
      if ((primType == 8) || (primType == 9) || (primType == 10)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Checks if pChart is supporting chart Navigation feature.
   *
   * @param pChart the chart definition.
   * @return true if the chart supports navigation.
   */
  public static boolean isChartSupportNavigation(ChartDefinition pChart) {
    // With one data set, the single-series rule decides. With several, the count covers data sets
    // of primitive type 1 whose effect is not 4096. Three data sets with two counted give false,
    // while zero or three counted give true. Zero data sets give true.
    if (pChart.getChartDataSetInfos().length == 1) {
      return isSingleSeriesNavigationSupported(pChart);
    }
    else {
      int invalidCtCnt = 0, totalInvlidCnt = pChart.getChartDataSetInfos().length;
      for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
        int effect = ChartTypeInfo.getEffect(pChart.getChartDataSetInfos()[i].getChartType());
        int primType = ChartTypeInfo.getPrimType(pChart.getChartDataSetInfos()[i].getChartType());
        if (effect != 4096 && primType == 1) {
          ++invalidCtCnt;
        }
      }
      // Supported only when none or all of the charts are counted above.
      if (invalidCtCnt != 0
          && !(invalidCtCnt > 0 && invalidCtCnt == totalInvlidCnt))
        return false;
      return true;
    }
  }

  /**
   * Each data set must have an effect other than 4096 and a primitive type of 0, 1, 2, 3 or 10;
   * any other data set makes the result false.
   */
  private static boolean isSingleSeriesNavigationSupported(ChartDefinition pChart) {
    for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
      int effect = ChartTypeInfo.getEffect(pChart.getChartDataSetInfos()[i].getChartType());
      int primType = ChartTypeInfo.getPrimType(pChart.getChartDataSetInfos()[i].getChartType());
      if (effect == 4096
          || !(primType == 0 || primType == 1
              || primType == 2 || primType == 3 || primType == 10))
        return false;
    }
    return true;
  }

  /**
   * Checks whether showing percent in the category X axis is supported.
   *
   * @param pChart the chart definition.
   * @return true if supported.
   */
  public static boolean isChartSupportShowPercentInCategoryXAxis(ChartDefinition pChart) {
    // Refused when any data set has primitive type 8 or 9.
    for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
      int cType = ChartTypeInfo.getPrimType(pChart.getChartDataSetInfos()[i].getChartType());
      if (cType == 9 || cType == 8)
        return false;
    }
    return true;
  }

  /**
   * Refused when any data set has primitive type 4.
   */
  public static boolean isChartSupportScale(ChartDefinition pChart) {
    for (int i = 0; i < pChart.getChartDataSetInfos().length; i++) {
      if (ChartTypeInfo.getPrimType(pChart.getChartDataSetInfos()[i].getChartType()) == 4)
        return false;
    }
    return true;
  }

  /**
   * Maps each data set type, converted from its string name by ChartPropertyValues, to its value
   * list. The sequence must list the Y1 names first and the Y2 names after them. The first
   * y1DataSize names are read from the Y1 map, and the next y2DataSize from the Y2 map. For the
   * sequence [bar, line] with bar on Y1 and line on Y2, bar's list comes from Y1 and line's from
   * Y2. A type named on both axes keeps the Y2 list, since it is written last under the same
   * Integer key.
   */
  public static Hashtable getChartDataSetValue(ChartDefinition pChartDefn) {

    Hashtable chartTypeTable = new Hashtable();
    Map y1Map = pChartDefn.getY1Datasets();
    Map y2Map = pChartDefn.getY2Datasets();
    int y1DataSize = y1Map.size();
    int y2DataSize = y2Map.size();
    for (int j = 0; j < y1DataSize; j++) {
      String str = (String) pChartDefn.getChartDatasetSequence().get(j);
      chartTypeTable.put(new Integer(ChartPropertyValues.mapTypeFromStrToInt(str)), (List) y1Map.get(str));

    }
    for (int j = 0; j < y2DataSize; j++) {
      String str = (String) pChartDefn.getChartDatasetSequence().subList(y1DataSize, y1DataSize + y2DataSize).get(j);
      chartTypeTable.put(new Integer(ChartPropertyValues.mapTypeFromStrToInt(str)), (List) y2Map.get(str));
    }
    return chartTypeTable;
  }

  /**
   * True only for a chart with exactly one data set whose primitive type is 1.
   */
  public static boolean isChartMenuCategoryValueReversal(ChartDefinition chartDefn) {
    if (chartDefn.getChartDataSetInfos().length == 1) {
      int primType = ChartTypeInfo.getPrimType(chartDefn.getChartDataSetInfos()[0].getChartType());
      if (primType != 1)
        return false;
      else
        return true;
    }
    return false;
  }

  /**
   * A data set whose data resource type is 2 gives the business-logic node named name from its
   * business view, resolved with the current IReport. Any other data set gives the resource field
   * of that name in the queriable named by the data set's source and query. The return type is
   * Object because the two results share no narrower type here.
   */
  public static Object createChartElement(String name, JetRptDataSet rptdataSet) {
    boolean flag = rptdataSet.getDataResourceType() == 2;
    if (flag) {
      Object node = BusinessLogicTools.getBLNodebyBLName(BusinessLogicTools.getBLBVByDataSet(rptdataSet), name,
          DataInfo.getCurIReport());
      return node;
    }
    else {
      return DesignerWrapAPI.getResourceField(DesignerWrapAPI.getQueriableByResourceName(rptdataSet.getDataSourceName(),
          rptdataSet.getQueryName()), name);
    }
  }
}
