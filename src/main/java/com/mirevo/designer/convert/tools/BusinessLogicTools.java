/*
 * Links universe resources (databases, queriables, fields and formulas) with the business logic
 * and business view objects built on them, and checks whether a resource may back a data element.
 * Lookups resolve a queriable to its BL or BV. When a qualified name is not in the BL itself, they
 * fall back to the on-the-fly formula measure logic through a Scope built from the report, a
 * universe, the database, the queriable and the BL name. Collection methods clear the caller's
 * Vector and refill it, and element walks recurse through nested categories. Validators either
 * show a dialog under the given container or append to a caller's buffer, and they return false at
 * the first failed check.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.api.datatypes.Types;
import com.mirevo.datatypes.DataTypeUtils;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.util.Vector;

import jet.connect.Db;
import jet.connect.DbColDesc;
import jet.formula.SumaryFuncs;
import jet.ireport.IReport;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.Scope;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReportSet;
import jet.rptservice.util.ReportTools;
import jet.universe.JetUDatabase;
import jet.universe.JetUField;
import jet.universe.JetUFileQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.JetUProcedure;
import jet.universe.JetUQueriable;
import jet.universe.JetUQuery;
import jet.universe.JetUQueryField;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.JetUUserDataSource;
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

/**
 * Holds no state: every method is static and works only on its arguments, plus the current
 * universe from DataInfo where that is read.
 */
public class BusinessLogicTools
{		
	// validate universe element
	static public boolean validateElement(JetUResourceEntity uElement)
	{		
		// A null element is reported as invalid rather than raising an error, so lookup results
		// can be passed straight in.
		if(uElement == null)
			return false;

		// The descriptor is read before the array checks but tested only afterwards, so a null
		// descriptor still fails at the SQL type check.
		DbColDesc colDesc = uElement.getColDesc();

		// Query fields and plain fields flagged as arrays are refused before their SQL type is
		// looked at, whatever type their descriptor reports.
		if(uElement instanceof JetUQueryField && ((JetUQueryField)uElement).array.get())
			return false;

		if(uElement instanceof JetUField && ((JetUField)uElement).array.get())
			return false;

		// Both SQL type OTHER and any type Db cannot name are rejected.
		if(colDesc == null || colDesc.getSqlType() == java.sql.Types.OTHER || Db.toTypeString(colDesc.getSqlType()).equals("Type unknown!"))
		{		
			return false;
		}			

		return true;
	}

	//get Type(Dimension/Measure/Detail) by UFiled 
	static public int getFieldElementType(int sqlType)
	{
		// Code 7 is the fallback, so any SQL type not listed below, such as CLOB, also yields 7.
		int type = 7;
		switch(sqlType)
		{
			// These cases give the same value as the default, so only the group listed below
			// changes the result.
			case java.sql.Types.BIT:
			case java.sql.Types.BIGINT:
			case java.sql.Types.BINARY:
			case java.sql.Types.CHAR:
			case java.sql.Types.NUMERIC:
			case java.sql.Types.DECIMAL:
			case java.sql.Types.REAL:
			case java.sql.Types.DOUBLE:
			case java.sql.Types.VARCHAR:
			case java.sql.Types.TIME:
			case java.sql.Types.TIMESTAMP:
			case java.sql.Types.ARRAY:
				type = 7;
				break;
			// TINYINT, INTEGER, SMALLINT and DATE map to 4; for example INTEGER gives 4 while
			// BIGINT gives 7.
			case java.sql.Types.TINYINT:
			case java.sql.Types.INTEGER:
			case java.sql.Types.SMALLINT:
			case java.sql.Types.DATE:
				type = 4;
				break;
		}
		return type;

	}	

	static public int getFormulaElementType(JetUFormula formula)
	{				
		// The formula's database must be non-null because its name is read below. The universe
		// comes from DataInfo's current universe, so the result depends on which universe is
		// active.
		JetUDatabase database = formula.getDatabase();
		int type = 7;
		int objType = ReportTools.getFormulaType(DataInfo.getCurUniverse(),database.name.get() , formula);		
		// The order of the tests matters. A summary gives 5 before its formula type is considered.
		// Otherwise formula types 100 and 105 give 7, 104 maps the formula's column SQL type
		// through getFieldElementType, 103 gives 5, and any other type keeps the default 7.
		if(formula instanceof JetUSummary)
			type = 5;
		else if (objType == 100 || objType == 105)
			type = 7;
		else if (objType == 104)
			type = getFieldElementType(formula.getColDesc().getSqlType());
		else if (objType == 103)
			type = 5;

		return type;
	}

	static public void removeDimensionFromHierarchy(JBusinessLogic newLogic,DimensionInfo el)
	{		
		// Business views are skipped, so only a plain business logic's hierarchy container is
		// edited.
		if(newLogic instanceof JBusinessView)
			return;
		// The count is taken once and the array is fetched again on each pass. Every hierarchy
		// holding the dimension's qualified name loses it, so a dimension shared by several
		// hierarchies leaves all of them.
		int count = newLogic.getHierarchyContainer().getAllHierarchies().length;
		for(int i = 0;i < count; i++){
			HierarchyInfo hierInfo = newLogic.getHierarchyContainer().getAllHierarchies()[i];
			if(hierInfo.containsDimension(el.getBLQualifyName())){
				hierInfo.removeDimension(el.getBLQualifyName());
			}	
		}			
	}

	//UDatabase -> BL and BV
	static public void getBLAndBVByUDatabase(JetUDatabase udb, Vector aStorage)
	{
		// With a null database or a null storage the storage is left as it was; otherwise it is
		// cleared first, so earlier contents never survive.
		if(udb == null || aStorage == null)
			return;
		Vector uQueriables = udb.getQueriables();
		aStorage.removeAllElements();
		JBusinessLogic BL;
		JBusinessView BV;
		// Each queriable adds its BL before its BV. Two queriables that both have both give BL1,
		// BV1, BL2, BV2, and a queriable lacking either adds only what it has.
		for (int i=0; i<uQueriables.size(); i++)
		{
			BL = BusinessLogicTools.getBLByUQueriable((JetUQueriable)uQueriables.get(i));
			if (BL != null)
				aStorage.addElement(BL);
			BV = BusinessLogicTools.getBVByUQueriable((JetUQueriable)uQueriables.get(i));
			if (BV != null)
				aStorage.addElement(BV);
		}
	}

	//new uQueriable to BL or BV
	static public JBusinessLogic createBLFromUQueriable(JetUQueriable uQueriable, String sName)
	{
		// Each supported queriable kind creates the BL itself under sName; the four branches
		// differ only in the cast.
		if(uQueriable == null)
			return null;
		JBusinessLogic bl;
		if (uQueriable instanceof JetUQuery)
		{
			try
			{
				bl = ((JetUQuery)uQueriable).newBL(sName);
				return bl;
			}
			catch (BLIlegalNameException ex) 
			{
				// Illegal and duplicate name errors are logged at level 2 when that level is
				// enabled and become a null result. Callers therefore get null both for a naming
				// failure and for an unsupported queriable.
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
			catch (BLDupleNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
		}
		else if(uQueriable instanceof JetUProcedure)
		{
			try
			{
				bl = ((JetUProcedure)uQueriable).newBL(sName);
				return bl;
			}
			catch (BLIlegalNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
			catch (BLDupleNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
		}
		else if(uQueriable instanceof JetUFileQuery)
		{
			try
			{
				bl = ((JetUFileQuery)uQueriable).newBL(sName);
				return bl;
			}
			catch (BLIlegalNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
			catch (BLDupleNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
		}
		else if(uQueriable instanceof JetUUserDataSource)
		{
			try
			{
				bl = ((JetUUserDataSource)uQueriable).newBL(sName);
				return bl;
			}
			catch (BLIlegalNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
			catch (BLDupleNameException ex) 
			{
				if (JWLog.isError(2)) 
					JWLog.error(2, ex);
				return null;
			}
		}
		// Queriables of any other kind fall through to null.
		return null;			
	}

	//Return bl by uQueriable and dataSet
	static public JBusinessLogic getBLBVByDataSet(	JetUQueriable resource, JetRptDataSet dataSet)
	{
		// Data resource type 2 selects the queriable's business view, and every other value
		// selects its business logic; dataSet must be non-null.
		if (dataSet.getDataResourceType() == 2)
			return getBVByUQueriable(resource);
		else 
			return getBLByUQueriable(resource);		
	}

	//Return bl by dataSet
  static public JBusinessLogic getBLBVByDataSet(JetRptDataSet dataSet)
  {
  	// The queriable is found by the data set's data source name and query name. When none matches,
  	// null is returned without looking at the resource type.
  	JetUQueriable resource = DesignerWrapAPI.getQueriableByResourceName(dataSet.getDataSourceName(),dataSet.getQueryName());

  	if(resource != null)
		{
	    if (dataSet.getDataResourceType() == 2)
			  return getBVByUQueriable(resource);
	    else 
		  	return getBLByUQueriable(resource);		
		}
  	
  	return null;
  }

	//UDatabase -> BL
	static public void getBLByUDatabase(JetUDatabase udb, Vector aStorage)
	{
		if(udb == null || aStorage == null)
			return;
		Vector uQueriables = udb.getQueriables();
		aStorage.removeAllElements();
		JBusinessLogic bl;
		for (int i=0; i<uQueriables.size(); i++)
		{
			bl = getBLByUQueriable((JetUQueriable)uQueriables.get(i));
			if (bl != null)
				aStorage.addElement(bl);
		}
	}

	//UQueriable -> BL 
	static public JBusinessLogic getBLByUQueriable(JetUQueriable uQueriable)
	{
		if(uQueriable == null)
			return null;

		// Returns whatever the queriable holds; a null result is how getBLByUDatabase and
		// getBLAndBVByUDatabase skip queriables without a BL.
		return uQueriable.getBL();
	}

	//UDatabase -> BV
	static public void getBVByUDatabase(JetUDatabase udb, Vector aStorage)
	{
		if(udb == null || aStorage == null)
			return;
		Vector uQueriables = udb.getQueriables();
		aStorage.removeAllElements();
		JBusinessView bv;
		for (int i=0; i<uQueriables.size(); i++)
		{
			bv = getBVByUQueriable((JetUQueriable)uQueriables.get(i));
			// The cast lets business views share the Vector that callers also fill with business
			// logics, as getBLAndBVByUDatabase does.
			if (bv != null)
				aStorage.addElement((JBusinessLogic)bv);
		}
	}

	//UQueriable-> BV 
	static public JBusinessView getBVByUQueriable(JetUQueriable uQueriable)
	{
		if(uQueriable == null)
			return null;
		return uQueriable.getBV();
	}

	//BL -> JetUDatabase
	static public JetUDatabase getDatabaseByBusinessLogic(JBusinessLogic BL)
	{
		JetUDatabase jetUedb = null;
		if(BL != null)		
		{
			// The BL's query is cast to JetUQueriable to reach its database. A null BL gives a
			// null database.
			JetUQueriable jetUQueriable = (JetUQueriable)BL.getQuery();
			jetUedb = jetUQueriable.getDatabase();
		}
		return jetUedb;
	}

	//DataElementInfo -> JetUDatabase
	static public JetUDatabase getDatabaseByDataElementInfo(DataElementInfo dataElement)
	{
		JetUDatabase jetUedb = null;
		if(dataElement != null)		
			jetUedb = getDatabaseByBusinessLogic(dataElement.getBusinessLogic());

		return jetUedb;
	}

	//Get BL node of OnTheFlyFormula by BL qualifyName
  static public BLNode getOnTheFlyFormulaMeasurebyBLName(JBusinessLogic bl,String qualifyName,IReport aReport) 
  {
  	// Without a report no on-the-fly lookup is tried and null is returned.
  	if(aReport != null)
  	{    
	    String dbName = ((JetUQueriable)bl.getQuery()).getDatabase().getResourceName();
	    String tableName = ((JetUQueriable)bl.getQuery()).getResourceName() ;
	    String BLName = bl.getName();
	    
	  	// The scope names the BL by the current universe, the database resource name, the
	  	// queriable resource name and the BL name. The final 2 is the same value every Scope in
	  	// this class is built with.
	  	Scope scope = new Scope(aReport, DataInfo.getCurUniverse(), dbName, tableName, BLName, 2);
	    BLNode blNode = (BLNode)ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, qualifyName);    
	    if(blNode != null)
	    	return blNode;
  	}
    
    return null;
  }

	//Get display name of OnTheFlyFormula by BL qualifyName
  static public String getOnTheFlyDisplayNamebyBLName(JBusinessLogic bl,String qualifyName,IReport aReport) 
  {
    
    BLNode blNode = getOnTheFlyFormulaMeasurebyBLName(bl, qualifyName,aReport);
    if(blNode != null)
    	return blNode.getDisplayName();
    
    return null;
  }	

  //Get MeasureDisplayName by BL qualifyName
  static public String getDisplayNamebyBLName(JBusinessLogic bl,String qualifyName,IReport aReport) 
  {
  	// Elements defined in the BL take precedence. Only names it does not hold are looked up as
  	// on-the-fly formula measures, and that lookup needs a non-null report.
  	if(bl.get(qualifyName) != null)
    	return bl.get(qualifyName).getDisplayName();

  	return getOnTheFlyDisplayNamebyBLName(bl, qualifyName,aReport);
  }

  //Get BLNode Object by bl element name
  static public BLNode getBLNodebyBLName(JBusinessLogic bl,String BLName,IReport aReport) 
  {
  	// Uses the same precedence as getDisplayNamebyBLName but returns the node itself.
  	if(bl.get(BLName) != null)
  		return bl.get(BLName);

  	return getOnTheFlyFormulaMeasurebyBLName(bl, BLName,aReport);
  } 

  //get all elements(with excluding element types) in the BV.
  static public Vector getBVAllElements(JBusinessView bv,Vector excludeTypes)
  {  	
  	// A new Vector is returned on every call, empty for a null view.
  	Vector foundElements = new Vector();
  	if(bv == null)
  	    return foundElements;
  	return SEDU(bv, foundElements, excludeTypes);  	
  }

  /**
   * Walks a category and its subcategories depth-first into one shared Vector: groups, then
   * aggregations, then details, then the children. Codes 9, 4 and 10 in excludeTypes suppress
   * groups, aggregations and details, and a null list keeps everything. For example, excludeTypes
   * holding only 4 yields groups and details from every level but no aggregations.
   */
  static private Vector SEDU(CategoryInfo categ, Vector foundElements, Vector excludeTypes)
  {
  	if(categ == null)
  		return foundElements;
  	// contains compares with Integer.equals, so excludeTypes must hold Integer objects; a Long 9
  	// would not match.
  	if(excludeTypes == null || !excludeTypes.contains(new Integer(9)))
  	{
  		GroupInfo[] groups = categ.getGroups();
		for(int i = 0; i < groups.length; i++)
			foundElements.addElement(groups[i]);
  	}
  	if(excludeTypes == null || !excludeTypes.contains(new Integer(4)))
  	{
  		AggregationInfo[] aggregations = categ.getAggregations();
		for(int i = 0; i < aggregations.length; i++)
			foundElements.addElement(aggregations[i]);
  	}
  	if(excludeTypes == null || !excludeTypes.contains(new Integer(10)))
  	{
  		DTInformation[] details = categ.getDetails();
		for(int i = 0; i < details.length; i++)
			foundElements.addElement(details[i]);
  	}
  	CategoryInfo[] subCategs = categ.getCategories();
  	for(int i = 0; i < subCategs.length; i++)
  		SEDU(subCategs[i], foundElements, excludeTypes);
  	return foundElements;
  }


  //get all elements(with excluding element types) in the BL.
  static public Vector getBLAllElements(JBusinessLogic bl,Vector excludeTypes)
  {
    Vector vAll = new Vector();
    if(bl == null)
      return vAll;
    return addElement(bl, vAll, excludeTypes);
  }

  /**
   * Walks a business logic the same way SEDU walks a view: code 9 drops dimensions, 4 drops
   * measures and 10 drops detail infos, and subcategories are visited recursively into the same
   * Vector.
   */
  static private Vector addElement(CategoryInfo categ, Vector v,Vector excludeTypes) 
  {
    if(categ == null)
      return v;
    if(excludeTypes==null ||!excludeTypes.contains(new Integer(9)))
    {
      DimensionInfo[] dims = categ.getDimensions();
      for(int i = 0; i < dims.length; i++)
        v.addElement(dims[i]);
    }
    if(excludeTypes==null ||!excludeTypes.contains(new Integer(4)))
    {
      MeasureInfo[] ms = categ.getMeasures();
      for(int i = 0; i < ms.length; i++)
        v.addElement(ms[i]);
    }
    if(excludeTypes==null ||!excludeTypes.contains(new Integer(10)))
    {
      DetailInformation[] dis = categ.getDetailInfos();
      for(int i = 0; i < dis.length; i++)
        v.addElement(dis[i]);
    }
    CategoryInfo[] cates = categ.getCategories();
    for(int i = 0; i < cates.length; i++)
      addElement(cates[i], v,excludeTypes);
    return v;
  }

  //Get BVBL element Sql type
  static public int getBVBLElementSQLType(String BLName, JBusinessLogic bl,IReport aReport)
  {
    // The database is resolved first because both branches need it.
    JetUDatabase udb = ((JetUQueriable)bl.getQuery()).getDatabase();
	DbColDesc colDesc = null;
	DataElementInfo element = null;
	BLNode blNode = null;
	// The result stays 0 when the name matches neither a data element nor an on-the-fly formula.
	int SQLType = 0;
	
    blNode = bl.get(BLName);   
    if(blNode instanceof  DataElementInfo ){
      element = (DataElementInfo) blNode ;
      // The column type is looked up in the database by the element's reference mapping name, not
      // by its own name.
      colDesc = udb.getSQLType( element.getRefMappingName());       
      SQLType = colDesc.getSqlType();
      // For an aggregation, the reported type is the one its aggregate function yields over that
      // column, computed from the function name and the column type.
      if (element instanceof AggregationInfo) 
      {
        String funcType = ((AggregationInfo) element).getAggFunction();   
        SQLType = Types.getFuncSqlType(funcType, SQLType);
      }      
    } else {
    	
    	String tableName = ((JetUQueriable)bl.getQuery()).getResourceName() ;
    	String BLName_ = bl.getName();
      Scope scope = new Scope(aReport, udb.getUniverse(), udb.getResourceName(), tableName, BLName_, 2);
      // Names not found in the BL are looked up as on-the-fly formula measures; only a
      // JetRptFlyFormula node supplies a type, taken from its universe formula.
      blNode = (BLNode)ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, BLName);
      
      if(blNode instanceof JetRptFlyFormula)
      	SQLType = ((JetRptFlyFormula)blNode).getJetUFormula().getSqlType();
    }    
    return SQLType;
  }

  /**
   * Uses the same fallback as getDisplayNamebyBLName, but the scope takes the universe from the
   * BL's database instead of DataInfo's current universe, and the report is not checked for null.
   */
  static public String getDisplayNameByQualifyName(String blNodeQualifyName,JBusinessLogic bl,IReport aReport) 
  {  	
    BLNode blNode = null;    
    //Returns blNode by the qualifyName is belong to Businesslogic. 
    blNode = bl.get(blNodeQualifyName);
    
    //If returns blNode is null, It maybe a onTheFly element.
    if (blNode != null) 
    {
      return blNode.getDisplayName();
    } else {
    	
      JetUDatabase udb = ((JetUQueriable)bl.getQuery()).getDatabase();
    	String tableName = ((JetUQueriable)bl.getQuery()).getResourceName() ;
    	String BLName = bl.getName();
      Scope scope = new Scope(aReport, udb.getUniverse(), udb.getResourceName(), tableName, BLName, 2);
      blNode = (BLNode)ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNodeByBLQualifyName(scope, blNodeQualifyName);
      
      if(blNode != null)
      	return blNode.getDisplayName();
      else
      	return null; 
    }
  }
 
  //Validate measureElement 
  public static boolean isValidationMeasure(Container parent,JetUDatabase udb ,String mappingName,String measureName)
  {
    // The mapping name is resolved only within udb; an unknown name shows an error dialog and
    // returns false.
    JetUResourceEntity entity  = udb.getResourceByName(mappingName);    
    if(entity == null){
      ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("RefMappingName_Error",mappingName));            
      return false;
    }    
    DbColDesc dbColDesc = entity.getColDesc();
    
    if(dbColDesc != null){
      // The measure name is used as the aggregate function name and uppercased before SumaryFuncs
      // checks it against the column's SQL type. A mismatch reports both the function and the type
      // name.
      String aggFunction = measureName;      
      if (!SumaryFuncs.justify(aggFunction.toUpperCase(), dbColDesc.getSqlType())) 
      {
        ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_64",new Object[]{aggFunction,Db.toTypeString(dbColDesc.getSqlType())}));            
        return false;
      }
    } else {
      // A resource without a column descriptor cannot be checked, so it is rejected.
      ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_65"));            
      return false;
    }
    
    return true;
  }
  
  //Validate measure When onTheFlyFormula. 
  public static boolean isValidationMeasureByFlyFormula(Container parent,Scope scope,String measureName,String qualifyName)
  {    
    // The lookup result is cast straight to JetRptFlyFormula; null means the qualified name is not
    // known in the scope.
    JetRptFlyFormula blNode = (JetRptFlyFormula)ObjectLogicFactory.getOnTheFlyFormulaMeasureLogic().getBLNode(scope,qualifyName);
    if(blNode == null){
      ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("RefMappingName_Error",qualifyName));            
      return false;
    }
      
    // Applies the same uppercase function-against-type check as isValidationMeasure, with the type
    // taken from the formula.
    if (!SumaryFuncs.justify(measureName.toUpperCase(), blNode.getJetUFormula().getSqlType())) 
    {
      ShowMessageDialog.showMessageDialog(parent, JDesgResource.getMessage("CAT_64",new Object[]{measureName,Db.toTypeString(blNode.getJetUFormula().getSqlType())}));            
      return false;      
    }
    return true;
  }
  
  // Return true if mappingName is used by other element
  public static  boolean isUsedSameMappingByOtherElement(JBusinessLogic bl ,DataElementInfo dataEl)
  {
    //Determining that the mappingNamae is used by other element.
    Vector allElements = BusinessLogicTools.getBLAllElements(bl,null);
    DataElementInfo dataEleInfoTemp =null; 
    
    // The element whose qualified name matches dataEl's, ignoring case, is skipped, so dataEl
    // never counts against itself. Any other element whose reference mapping name matches, also
    // ignoring case, makes the result true. Every element is cast to DataElementInfo.
    for(int  i =0 ; i < allElements.size() ; i++)
    {
      dataEleInfoTemp = (DataElementInfo)allElements.elementAt(i);
      if(!dataEleInfoTemp.getBLQualifyName().equalsIgnoreCase(dataEl.getBLQualifyName()))
      {
        if(dataEleInfoTemp.getRefMappingName().equalsIgnoreCase(dataEl.getRefMappingName()))
          return true;        
      }
    }
    return false;
  }

  /**
   * Returns true at the first data set with data resource type 1; a report set with no data sets
   * gives false.
   */
  public static boolean isBCRCReport(JetRptReportSet jRptRepSet)
  {
		Vector legsDataSets = jRptRepSet.getDataSets().getChildren();
		
		int size = legsDataSets.size();
		boolean bCRReport = false;		
		for(int i=0;i<size;i++)
		{			
			JetRptDataSet oldDataSet = (JetRptDataSet)legsDataSets.get(i);
			if (oldDataSet.getDataResourceType() == 1)
			{
				bCRReport = true;
			  break;
			}
		}
		return bCRReport;
  }
  
  public static  boolean isValidResourceForDataElement(JetUDatabase udb,int active,int oType,String dataElementMappingRefName,StringBuffer msg)
  {
  	JetUResourceEntity currResource = udb.getResourceByName(dataElementMappingRefName);
  	if(currResource == null)
  	{
  		// A name missing from this database gets ERROR1 when the whole universe lacks it and
  		// ERROR2 when it exists elsewhere in the universe; both cases return false.
  		if(udb.getUniverse().getAnyResourceByName(dataElementMappingRefName)==null)
		{
			msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR1",dataElementMappingRefName));
		}
		else
		{
			msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR2",dataElementMappingRefName));
		}
		
		return false;
  	}
  	// For oType 4 the resource's SQL type must pass DataTypeUtils.isCompareAble, and the message
  	// depends on whether active is 1 or 0. With any other active value a non-comparable type is
  	// not rejected here, and checking goes on.
  	if(oType == 4)
	{
		DbColDesc dbColDesc = currResource.getColDesc();
		if(!DataTypeUtils.isCompareAble(dbColDesc.getSqlType()))
		{
			String typeStr = Db.toTypeString(dbColDesc.getSqlType());
			if(active == 1)
			{
				msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR9",typeStr));
				return false;
			}
			else if(active == 0)
			{
				msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR10",typeStr));
				return false;
			}
		}
	}

  	// Summaries and parameters are refused with the same ERROR2 message used for resources found
  	// outside this database.
  	if(currResource instanceof JetUSummary)
  	{  		
  		msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR2",dataElementMappingRefName));
  		return false;
  	}
  	if(currResource instanceof JetUParameter)  	
  	{  		
  		msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR2",dataElementMappingRefName));
  		return false;
  	}
  	if(currResource instanceof JetUFormula)
  	{
  		JetUFormula jUFormula = (JetUFormula)currResource;
  		// The formula type is found as in getFormulaElementType, but against udb's own universe
  		// and name.
  		int src = ReportTools.getFormulaType(udb.getUniverse(),udb.name.get(), jUFormula); 
  		// Accepted formula types: oType 4 takes 100 or 104; oType 5 takes 100 or 104, plus 103
  		// unless active is 1; oType 7 takes 100, 104 or 105. For example, oType 5 with type 103
  		// and active 0 returns true, while active 1 appends ERROR7 and returns false. A rejection
  		// appends a message only when active is 1 or 0, but returns false for any active value.
  		switch(oType)
  		{
  			case 4:
  				if(src==100||src==104)
  					return true;
  				else
  				{
  					if(active == 1)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR6",dataElementMappingRefName));
					}
					else if(active == 0)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR3",dataElementMappingRefName));
					}
					
  					return false;
  				}  				
  			case 5:
  				if(src==100||src==104)
  					return true;
  				// type 103 is accepted only when active is not 1
  				else if(src==103 && active != 1)
  					return true;
  				else
  				{
  					if(active == 1)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR7",dataElementMappingRefName));
					}
					else if(active == 0)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR4",dataElementMappingRefName));
					}
					
  					return false;
  				}  				
  			case 7:
  				if(src==100||src==104||src==105)
  					return true;
  				else
  				{
  					if(active == 1)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR8",dataElementMappingRefName));
					}
					else if(active == 0)
					{
						msg.append(JDesgResource.getMessage("BCBV_VALID_ERROR5",dataElementMappingRefName));
					}
					
  					return false;
  				}  				
  			
  		}
  	}
  	
	// Resources that are not summaries, parameters or formulas pass once the earlier checks
	// succeed, and so do formulas when oType is not 4, 5 or 7.
	return true;
  }  

}
