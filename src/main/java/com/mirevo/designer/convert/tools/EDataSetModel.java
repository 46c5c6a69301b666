/*
 * Holds one report data set selection as four linked references (the data set collection, a data
 * set, its universe query and its business logic) and keeps them consistent. Each setter first
 * clears all four, so the last setter called decides the state. Setting a data set or a collection
 * derives the query and business logic from it, while setting a query or business logic leaves the
 * data set empty. getComponentRptDataSet then turns a query or business logic back into a data
 * set: it reuses a matching one when the designer option allows, inserts a new one through the
 * designer, or builds a detached one.
 */
package com.mirevo.designer.convert.tools;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.dataset.DataSetBusinessViewInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetDemandQueryInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetHDSInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetInfo;
import com.mirevo.designer.ui.viewers.dataset.DataSetQueryInfo;

import java.util.List;
import java.util.Vector;

import jet.lc.LCDataSource;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;
import jet.reportset.JetRptHDSDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUHierDataSource;
import jet.universe.JetUQueriable;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.JBusinessView;

public class EDataSetModel {
    private JetRptDataSets rptDataSets = null;
    private JetRptDataSet rptDataSet = null;
    private JetUQueriable queriable = null;
    private JBusinessLogic businessLogic = null;

    /**
     * Kind of data set last resolved by getComponentRptDataSet or given to setType, one of the
     * DATASET_ constants, and -1 until then; clearAll does not reset it.
     */
    private int type = -1;

    public static final int DATASET_QUERY = 0x1;
    public static final int DATASET_ON_DEMAND = 0x4;
    public static final int DATASET_HDS = 0x3;
    public static final int DATASET_BL = 0x3e8;

    /**
     * All four references end up null, since setRptDataSets with null only clears.
     */
    public EDataSetModel() {
        super();
        this.setRptDataSets(null);
    }

    public EDataSetModel(JetRptDataSets rptDataSets) {
        super();
        this.setRptDataSets(rptDataSets);
    }

    public EDataSetModel(JetRptDataSet rptDataSet) {
        super();
        this.setRptDataSet(rptDataSet);
    }

    public void setRptDataSets(JetRptDataSets rptDataSets) {
        this.clearAll();
        this.rptDataSets = rptDataSets;
        // Only the first id is used; an empty or null collection leaves the data set, query and
        // business logic null.
        if (null != rptDataSets && rptDataSets.getDataSetIds().length > 0) {
            String id = rptDataSets.getDataSetIds()[0];
            rptDataSet =
                    rptDataSets.getDataSet(id);
        }

        if (null != rptDataSet) {
            // The query is looked up by the data set's data source and query names, and business
            // logic is resolved only when the data set names a non-empty business logic.
            queriable =
                    DesignerWrapAPI.getQueriableByResourceName(
                            rptDataSet.getDataSourceName(), rptDataSet.getQueryName());
            businessLogic = rptDataSet.getBlName() != null && rptDataSet.getBlName().length() != 0 ? BusinessLogicTools.getBLBVByDataSet(queriable, rptDataSet) : null;
        }
    }

    public JetRptDataSets getRptDataSets() {
        return this.rptDataSets;
    }

    public void setRptDataSet(JetRptDataSet rptDataSet) {
        this.clearAll();
        this.rptDataSet = rptDataSet;

        if (null != this.rptDataSet) {
        	// The collection comes from the data set's parent: it is used directly when it is a
        	// JetRptDataSets, wrapped in an EDatasetContainer when it is an LC data source, and
        	// left null otherwise.
        	if(rptDataSet.getParent() instanceof JetRptDataSets)
        		this.rptDataSets = (JetRptDataSets) rptDataSet.getParent();
        	else if(rptDataSet.getParent() instanceof LCDataSource){
        		this.rptDataSets = new EDatasetContainer((LCDataSource) rptDataSet.getParent());
        	}

            queriable =
                    DesignerWrapAPI.getQueriableByResourceName(
                            rptDataSet.getDataSourceName(), rptDataSet.getQueryName());
            businessLogic = rptDataSet.getBlName() != null && rptDataSet.getBlName().length() != 0 ? BusinessLogicTools.getBLBVByDataSet(queriable, rptDataSet) : null;
        }
    }

    public JetRptDataSet getRptDataSet() {
        return this.rptDataSet;
    }
    
    /**
     * Returns the data set's name, or null when no data set is held.
     */
    public String getRptDataSetMappingName() {
    	if(getRptDataSet() == null)
    		return null;
    	return getRptDataSet().getName();
    }

    public JetRptHDSDataSet getRptHDSDataSet() {
        if (rptDataSet != null && rptDataSet instanceof JetRptHDSDataSet) {
            return (JetRptHDSDataSet) rptDataSet;
        }

        return null;
    }

    /**
     * Returns a new empty Vector rather than null when no data set is held, so callers can iterate
     * without a null check.
     */
    public List getAdditionMappingNames() {
        if (null == rptDataSet) {
            return new Vector(1);
        }
        return rptDataSet.getAdditionalNames();
    }


    /**
     * Also clears the data set and collection, so a later getComponentRptDataSet finds or builds a
     * data set for this query among the designer's current data sets.
     */
    public void setUQueriable(JetUQueriable queriable) {
        this.clearAll();
        this.queriable = queriable;
    }

    public JetUQueriable getUQueriable() {
        return this.queriable;
    }


    /**
     * Like setUQueriable, this drops the data set, collection and query.
     */
    public void setBusinessLogic(JBusinessLogic businessLogic) {
        this.clearAll();
        this.businessLogic = businessLogic;
    }

    public JBusinessLogic getBusinessLogic() {
        return this.businessLogic;
    }

    /**
     * Prefers the query's database, then the database of the business logic's query, then the
     * current universe's database named by the data set's data source; null when none is held.
     */
    public JetUDatabase getUDatabase() {
        if (null != this.getUQueriable()) {
            return this.getUQueriable().getDatabase();
        }
        else if (null != this.getBusinessLogic()) {
            return ((JetUQueriable) this.getBusinessLogic().getQuery()).getDatabase();
        }
        else if (null != this.getRptDataSet()) {
            return this.getUDatabaseByRptDataSet(this.getRptDataSet());
        }
        return null;
    }

    public JetUDatabase getUDatabaseByRptDataSet(JetRptDataSet rptDataSet) {
        if (null == rptDataSet) {
            return null;
        }
        return DataInfo.getCurUniverse().getDatabase(rptDataSet.getDataSourceName());
    }

    public JetUUniverse getUUniverse() {
        return DataInfo.getCurUniverse();
    }


    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return this.type;
    }

    /**
     * The copy shares the same four references as the original; type is not carried over and stays
     * -1.
     */
    public EDataSetModel copy() {
        EDataSetModel clone = new EDataSetModel();
        clone.rptDataSets = this.rptDataSets;
        clone.rptDataSet = this.rptDataSet;
        clone.queriable = this.queriable;
        clone.businessLogic = this.businessLogic;
        return clone;
    }

    /**
     * Resets the four references but not type.
     */
    private void clearAll() {
        this.rptDataSets = null;
        this.rptDataSet = null;
        this.queriable = null;
        this.businessLogic = null;
    }


    /**
     * get rptDataSet by queriable or businessLogic.<br>
     * if an existing one matches, return it.<br>
     * else create one by queriable or businessLogic.
     *
     * @param isAutoGen true:auto create one and insert it into the designer.
     * false:just create, not saved to the designer's rptDataSets.
     */
    public JetRptDataSet getComponentRptDataSet(boolean isAutoGen) {
        // Work happens only when no data set is held or isAutoGen is set; otherwise the current
        // data set is returned unchanged. Without a query or business logic nothing changes
        // either.
        if (null == this.rptDataSet || isAutoGen) {
            if (null != this.getUQueriable() || null != this.getBusinessLogic()){
                String name = null;
                String commonName = null;

                // The base name is the query's resource name, or the business logic's name when
                // there is no query.
                if (null != this.getUQueriable()) {
                    commonName = this.getUQueriable().getResourceName();
                }
                else {
                    commonName = this.getBusinessLogic().getName();
                }

                name = commonName;
                int i = 1;
                // Names are checked against the held collection, or against the designer's current
                // data sets when none is held, which is the case after setUQueriable or
                // setBusinessLogic.
                JetRptDataSets ToDataSets = null;
                if (null != rptDataSets) {
                    ToDataSets = rptDataSets;
                }
                else {
                    ToDataSets = DataInfo.getCurDataSets();
                }
                String[] exsitNames = ToDataSets.getDataSetIds();
                Vector vExsitNames = new Vector();
                for (int j = 0; j < exsitNames.length; j++) {
                    vExsitNames.addElement(ToDataSets.getDataSet(exsitNames[j]).
                                           getDisplayName().toUpperCase());
                }
                // Display names are compared upper-cased, so uniqueness ignores case: with base
                // Orders and existing ORDERS and orders1, the loop tries Orders, then Orders1, and
                // settles on Orders2.
                while (vExsitNames.contains(name.toUpperCase())) {
                    name = commonName + i;
                    i++;
                }

                DataSetInfo dsInfo = null;

                // Business logic decides the type before the query does: a demand query behind it
                // gives DATASET_ON_DEMAND and any other business logic gives DATASET_BL; without
                // business logic, a hierarchical data source gives DATASET_HDS and other queries
                // give DATASET_QUERY.
                if (this.getBusinessLogic() != null) {
                    if (this.getBusinessLogic().getQuery() instanceof JetUDemandQuery) {
                        this.type = DATASET_ON_DEMAND;
                    }
                    else {
                        this.type = DATASET_BL;
                    }
                }
                else if (this.getUQueriable() != null) {
                    if (this.getUQueriable() instanceof JetUHierDataSource) {
                        this.type = DATASET_HDS;
                    }
                    else {
                        this.type = DATASET_QUERY;
                    }
                }

                JetRptDataSet existDataSet = null;
               
                // The query, demand-query and BL cases look for a reusable data set, while the HDS
                // case never does. Query and BL build a description only when nothing was found;
                // the demand-query case builds one regardless, but a found data set still wins
                // below.
                switch (this.type) {
                	case DATASET_QUERY:{
                		existDataSet = findExistingDataSet(ToDataSets, this.getUDatabase().getResourceName(), 
                				null, this.getUQueriable().getResourceName());
                		if(existDataSet == null)
                			dsInfo = new DataSetQueryInfo(
                                    0, null, name, null,
                                    this.getUDatabase().getResourceName(),
                                    this.getUQueriable().getResourceName(), null);
                		break;
                	}
                	case DATASET_HDS:{
                		dsInfo = new DataSetHDSInfo(
                                0, null, name, null,
                                this.getUDatabase().getResourceName(),
                                this.getUQueriable().getResourceName(), null);
                		break;
                	}
                	case DATASET_ON_DEMAND:{
                		if( existDataSet == null)
                			existDataSet = findExistingDataSet(ToDataSets, getUDatabase().getResourceName(), 
                				getBusinessLogic().getBLQualifyName(), ((JetUQueriable) getBusinessLogic().getQuery()).getResourceName());
                		dsInfo = new DataSetDemandQueryInfo(
                                0, null, name, null,
                                this.getUDatabase().getResourceName(),
                                ((JetUQueriable) this.getBusinessLogic().getQuery()).
                                getResourceName(),
                                this.getBusinessLogic().getBLQualifyName());
                		break;
                	}
                	case DATASET_BL:{
                		existDataSet = findExistingDataSet(ToDataSets, getUDatabase().getResourceName(), 
            				getBusinessLogic().getBLQualifyName(), ((JetUQueriable) getBusinessLogic().getQuery()).getResourceName());
                		if( existDataSet == null){
                			dsInfo = new DataSetBusinessViewInfo(
                                    0, null, name, null,
                                    this.getUDatabase().getResourceName(),
                                    ((JetUQueriable) this.getBusinessLogic().getQuery()).
                                    getResourceName(),
                                    this.getBusinessLogic().getBLQualifyName());
                			// A business view is marked with BL type 2 and other business logic
                			// with 1; the detached path below copies this into the data resource
                			// type.
                			if(getBusinessLogic() instanceof JBusinessView)
                				dsInfo.setBLType(2);
                			else
                				dsInfo.setBLType(1);
                		}
                		   
                		break;
                	}
                	
                	default:{
                		dsInfo = new DataSetQueryInfo(
                            0, null, name, null,
                            this.getUQueriable().getDatabase().getResourceName(),
                            this.getUQueriable().getResourceName(), null);
                	}
                }

				// A reused data set takes priority. Otherwise isAutoGen inserts the description
				// into the designer and adopts what it returns; without isAutoGen a data set is
				// created outside any collection.
				if ( existDataSet != null ){
					this.setRptDataSet( existDataSet );
				}
				else if(isAutoGen){
                    this.setRptDataSet(DesignerAPI.insertDataSet(dsInfo));
                }
                else {
                	dsInfo.getCatalogName();
                    // The detached data set is given the current universe and, for DATASET_BL, the
                    // BL type chosen above.
                    JetRptDataSet detSet =
                            ObjectLogicFactory.getReportSetLogic().createQueryDataSet("",
                            dsInfo.getDSName(), dsInfo.getQueryName(),
                            dsInfo.getBLName());
                    detSet.setCurrentUniverse(this.getUUniverse());
                    if (this.type == DATASET_BL) {
                        detSet.setDataResourceType(dsInfo.getBLType());
                    }
                    // setRptDataSet recomputes the query and business logic from the new data set
                    // and takes its parent as the collection.
                    this.setRptDataSet(detSet);
                }
            }


        }
        return rptDataSet;
    }
    



	/**
	 * Finds a data set in tagDataSets using the same data source and query
	 * (or business logic), when the designer option allows reusing it.
	 */
	private JetRptDataSet findExistingDataSet( JetRptDataSets tagDataSets,
			String dsName, String blQualifyName, String queryName) {
		// Reuse is off in LC or web report environments, when there is no collection, and when the
		// designer option is disabled.
		if (ReportCapability.isLcEnv() || ReportCapability.isWebReport())
			return null;
		
		if (tagDataSets == null)
			return null;
		// check the property of designer
		if ( !ReportOption.getOption().isUseExistDataSetSameQuery() ){
			return null;
		}
		
		// The match key is the query name, or the query name plus an underscore plus the BL
		// qualified name: query Q with BL V gives Q_V. The key is null only when there is no BL
		// and queryName is null.
		String query = blQualifyName == null ? queryName : queryName + "_" + blQualifyName, dstSet;
		if ( query == null ){
			return null;
		}
        // A candidate must share the data source name, ignoring case, and its own key, built the
        // same way from its query name and BL name, must equal the key ignoring case; the first in
        // getDataSetIds order wins.
        String[] existNames = tagDataSets.getDataSetIds();
        JetRptDataSet dataSet = null;
        for (int j = 0; j < existNames.length; j++) {
        	dataSet = tagDataSets.getDataSet(existNames[j]);
            if( dataSet.getDataSourceName().equalsIgnoreCase( dsName ) ){
            	dstSet = blQualifyName == null ? dataSet.getQueryName(): dataSet.getQueryName() + "_"+dataSet.getBlName();
            	if( query.equalsIgnoreCase( dstSet ) ){
            		return dataSet;		//same dsName
            	}
            }
        }
		return null;
	}

	/**
	 * True whenever business logic is held, which includes demand-query data sets.
	 */
	public boolean isModelingDataSet(){
		return this.businessLogic != null;
	}
	
	/**
	 * Judged only from the held query, not from the data set class.
	 */
	public boolean isHDSDataSet(){
		return this.queriable != null && queriable instanceof JetUHierDataSource;
	}
}
