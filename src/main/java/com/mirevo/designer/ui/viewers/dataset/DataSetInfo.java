/*
 * Holds the editable state of one report data set for the designer's data set views: its names,
 * status, type, a filter and copies of its DHTML views. One constructor reads all of this from an
 * existing JetRptDataSet and marks it UPDATE; the other starts a new data set from given names
 * with an empty filter. Subclasses supply the source and data set views and the element editing
 * operations declared abstract here. getDHTMLViewInfo wraps the DHTML view list lazily, and
 * releaseDHTMLViewInfo takes the edited list back and drops the wrapper, so the two calls are
 * meant to be paired.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderCTree;
import com.mirevo.designer.convert.cbuilders.BuilderTPlainUQueriable;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.IExpression;
import jet.ireport.IReport;
import jet.report.dhtmlView.JetRptDHTMLView;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;

/**
 * DataSetInfo basic info for all dataSet.
 */
public abstract class DataSetInfo {
    /**
     * Values for status. toString names only ADD, UPDATE and DELETE; NOTHING and EDIT add no
     * status part to the text.
     */
    public final static int ADD = 0;
    public final static int UPDATE = 1;
    public final static int DELETE = 2;
    public final static int NOTHING = 3;
    public final static int EDIT = 4;

    /**
     * Values for type. The numbering is not in order: HDS is 3 and on-demand is 4. The field
     * defaults to DATASET_QUERY, and no method in this class changes it.
     */
    public final static int DATASET_QUERY = 1;
    public final static int DATASET_ON_DEMAND = 4;
    public final static int DATASET_HDS = 3;

    /**
     * Event codes, one for each element operation: add, remove, remove all, up and down.
     */
    public final static int ADD_EVENT = 0;
    public final static int REMOVE_EVENT = 1;
    public final static int REMOVEALL_EVENT = 2;
    public final static int UP_EVENT = 3;
    public final static int DOWN_EVENT = 4;

    /**
     * Starts as UPDATE. The second constructor overwrites it with the caller's status.
     */
    int status = UPDATE;
    int mappingListType;
    String mappingName;
    String displayName;
    /**
     * Starts equal to displayName, and only setNewDisplayName changes it, so displayName keeps the
     * name read at construction.
     */
    String newDisplayName;
    String catalogName;
    String dsName;
    String queryName;
    String blName;
    int type = DATASET_QUERY;

    BuilderCTree cTreeBuilder;

    /**
     * The first constructor copies this from the data set's additional names. The second leaves it
     * null until getEntityMappingNameList creates an empty one.
     */
    private Vector entityMappingNames;

    BuilderTPlainUQueriable plainQueriableBuilder = null;
    /**
     * Never null after either constructor, because both call copyDHTMLViews.
     */
    Vector dhtmlViews = null;

    /**
     * getDHTMLViewInfo creates this on demand, and releaseDHTMLViewInfo clears it.
     */
    DHTMLViewInfo dhtmlViewInfo = null;
    /**
     * Stays null when the first constructor meets a data resource type other than 0 or 2, or when
     * building the filter throws ConditionException. The getters that delegate to it assume it was
     * set.
     */
    DataSetFilterInfo filterInfo = null;

    protected JetRptDataSet dataSet;
    /**
     * Stays -1 until setBLType is called.
     */
    private int blType = -1;

    protected IReport report;

    public DataSetInfo(JetRptDataSet dataSet, IReport report) {
        this.dataSet = dataSet;
        this.report = report;
        this.status = UPDATE;
        // The display name falls back to the instance name when it is null or empty, so an unnamed
        // data set "ds1" shows as "ds1".
        this.mappingName = dataSet.getInstName();
        this.displayName = dataSet.getDisplayName();
        if (displayName == null || displayName.length() == 0)
            displayName = mappingName;
        this.newDisplayName = displayName;

        this.catalogName = dataSet.getCatalogName();
        // The additional names are cloned, so adding to the list returned by
        // getEntityMappingNameList does not change the data set's own vector.
        this.entityMappingNames = (Vector) dataSet.getAdditionalNames().clone();
        this.dsName = dataSet.getDataSourceName();
        this.queryName = dataSet.getQueryName();
        this.blName = dataSet.getBlName();
        mappingListType = dataSet.getMappingListType();

        // Stores the result of deepDup() for each of the entity's DHTML views instead of the view
        // objects themselves.
        copyDHTMLViews(dataSet.getDHTMLViews());
        try {
            // Type 0 builds the filter from three things: the current universe's database for
            // dsName, the resource names found by ObjectLogicResourceAPI and the stored
            // expression. Type 2 builds it only from the named pre-expression.
            if (dataSet.getDataResourceType() == 0) {
                filterInfo = new DataSetFilterInfo(DataInfo.getCurUniverse().getDatabase(dsName),
                        ObjectLogicResourceAPI.getRNForRLFilterByDSLogic(dataSet, 1, false, false),
                        dataSet.getIExpression());
            } else if (dataSet.getDataResourceType() == 2) {
                filterInfo = new DataSetFilterInfo(dataSet.getPreIExpressionWithName(false));
            }
        } catch (ConditionException e) {
            // Logged only when error level 2 is enabled. Construction still completes, with
            // filterInfo left null.
            if (JWLog.isError(2))
                JWLog.error(2, e);
        }
    }

    /**
     * constructor to construct dataSetInfo when a new dataSet would to add to IReport.
     */
    public DataSetInfo(int status, IReport report,
                       String displayName, String catalogName,
                       String dsName, String queryName, String blName) {
        // Nothing is read from a data set here. The dataSet entity, mappingName and
        // entityMappingNames stay null, and mappingListType stays 0.
        this.status = status;
        this.report = report;

        this.displayName = displayName;
        this.newDisplayName = displayName;

        this.catalogName = catalogName;
        this.dsName = dsName;
        this.queryName = queryName;
        this.blName = blName;

        copyDHTMLViews((Vector) null);
        // A new data set starts with an empty resource-name list and no expression, against the
        // database for dsName in the current universe.
        filterInfo = new DataSetFilterInfo(DataInfo.getCurUniverse().getDatabase(dsName), new Vector(1), null);
    }

    /**
     * set The Business Layer type
     *
     * @param type the type of datalogic in Business Layer
     */
    public void setBLType(int type) {
        blType = type;
    }

    /**
     * get The Business Layer type
     *
     * @return the type of datalogic in Business Layer
     */
    public int getBLType() {
        return blType;
    }

    /**
     * get mapping name
     */
    public String getMappingName() {
        return mappingName;
    }

    /**
     * set mapping name
     */
    public void setMappingName(String mapping) {
        mappingName = mapping;
    }

    /**
     * get mapping list type
     */
    public int getMappingListType() {
        return mappingListType;
    }

    /**
     * set mapping list type
     */
    public void setMappingListType(int type) {
        mappingListType = type;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setNewDisplayName(String newDisplay) {
        newDisplayName = newDisplay;
    }

    public String getNewDisplayName() {
        return newDisplayName;
    }

    public String getCatalogName() {
        // Returns the absolute path of the current catalog file from DataInfo, not the catalogName
        // field that setCatalogName writes and toString prints.
        return DataInfo.getCurCatFile().getAbsolutePath();
    }

    public void setCatalogName(String name) {
        this.catalogName = name;
    }

    public String getDSDisplayName() {
        // Returns null when there is no query name. An empty but non-null dsName maps to the
        // Default_Label resource text: with queryName "Q1", a dsName of "" gives the default label
        // and a dsName of "Sales" gives "Sales".
        if (this.queryName == null
                || this.queryName.length() == 0)
            return null;
        if (this.dsName != null
                && this.dsName.length() == 0)
            return JDesgResource.getLabel("Default_Label");
        return dsName;
    }

    public String getDSName() {
        return dsName;
    }

    public String getQueryName() {
        return queryName;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public String getBLName() {
        return blName;
    }

    /**
     * Returns the value just stored, so a caller can assign and test in one expression.
     */
    public int setStatus(int status) {
        this.status = status;
        return this.status;
    }

    abstract JComponent getDataSetSourceView();

    abstract JComponent getDataSetView();

    void attachTreeListener(TreeSelectedChangeListener l) {
        // Does nothing when no cTreeBuilder is set, so in that case the listener is never
        // attached.
        if (cTreeBuilder != null) {
            cTreeBuilder.addTreeSelectedChangeListener(l);
        }
    }

    abstract void addDataSetViewSelectionListener(TreeSelectedChangeListener l);

    abstract void addElement(ETreeNode selectedNode);

    abstract void removeElement(ETreeNode selectedNode);

    abstract void removeAllElements();

    abstract void upElement(ETreeNode selectedNode);

    abstract void downElement(ETreeNode selectedNode);

    abstract boolean isFirstElement(ETreeNode selectedNode);

    abstract boolean isLastElement(ETreeNode selectedNode);

    abstract boolean bCanRemoveElement(ETreeNode selectedNode);

    abstract boolean isEmpty();

    abstract boolean bSupportBusinessLogic();

    /**
     * Reuses the existing vector after clearing it, so a reference obtained earlier from
     * getDHTMLViews sees the new contents. A null list leaves the vector empty.
     */
    void copyDHTMLViews(Vector dhtmlViewList) {
        if (dhtmlViews == null)
            dhtmlViews = new Vector();
        else
            dhtmlViews.removeAllElements();
        if (dhtmlViewList == null) return;
        for (int i = 0; i < dhtmlViewList.size(); i++) {
            dhtmlViews.add(((JetRptDHTMLView) dhtmlViewList.get(i)).deepDup());
        }
    }

    DHTMLViewInfo getDHTMLViewInfo() {
        // Built once from two parts: the queriable found by dsName and queryName in the current
        // universe, and dhtmlViews. Later calls return the same object until releaseDHTMLViewInfo
        // runs.
        if (dhtmlViewInfo == null) {
            dhtmlViewInfo = new DHTMLViewInfo(
                    DataInfo.getCurUniverse().getQueriableByResourceName(dsName, queryName), dhtmlViews);
        }
        return dhtmlViewInfo;
    }

    void releaseDHTMLViewInfo() {
        // Takes back the wrapper's view list before dropping the wrapper. Without an earlier
        // getDHTMLViewInfo, this leaves dhtmlViews as it was.
        if (dhtmlViewInfo != null)
            dhtmlViews = dhtmlViewInfo.getDHTMLViews();
        dhtmlViewInfo = null;
    }

    /**
     * Get the DataSetFilterInfo for user to get information about filter.
     *
     * @return DataSetFilterInfo
     */
    public DataSetFilterInfo getFilterInfo() {
        return filterInfo;
    }

    /**
     * This getter and the two below delegate to filterInfo, so they depend on the constructor
     * having created it.
     */
    public IExpression getIExpressionInfo() {
        return filterInfo.getIExpressionInfo();
    }

    public IExpressionInfo getPreIExression() {
        return filterInfo.getPreIExpression();
    }

    /**
     * Get the IExpression which describes the condition of this dataSet.
     *
     * @return IExpression
     */
    public IExpression getIExpression() throws ConditionException {
        return filterInfo.getIExpression();
    }

    /**
     * Get the DHTMLViews which describes the DHTMLViews of this dataSetInfo.
     *
     * @return List Each item is an DHTMLView.
     */
    public List getDHTMLViews() {
        if (dhtmlViews == null)
            dhtmlViews = new Vector(5);
        return dhtmlViews;
    }

    /**
     * Get the EntityMappings which a MappingName of this dataSetEntity correspond to.
     *
     * @return List Each item is an EntityMapping.
     */
    public List getEntityMappingNameList() {
        if (entityMappingNames == null)
            entityMappingNames = new Vector(5);
        return entityMappingNames;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("DataSetInfo : "); //$NON-NLS-1$
        switch (this.status) {
            case ADD:
                sb.append("status = ADD , "); //$NON-NLS-1$
                break;
            case UPDATE:
                sb.append("status = UPDATE , "); //$NON-NLS-1$
                break;
            case DELETE:
                sb.append("status = DELETE , "); //$NON-NLS-1$
                break;
        }

        switch (this.type) {
            case DATASET_QUERY:
                sb.append("type = Query , "); //$NON-NLS-1$
                break;
            case DATASET_HDS:
                sb.append("type = HDS , "); //$NON-NLS-1$
                break;
            case DATASET_ON_DEMAND:
                sb.append("type = OnDemand , "); //$NON-NLS-1$
                break;
        }
        // Prints the stored catalogName field, not the path that getCatalogName returns.
        sb.append("mappingName = " + this.mappingName + " , "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("displayName = " + this.displayName + " , "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("newDisplayName = " + this.newDisplayName + " , "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("catalogName = " + this.catalogName + " , "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("dsName = " + this.dsName + " , "); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("queryName = " + this.queryName + ","); //$NON-NLS-1$ //$NON-NLS-2$
        sb.append("blName = " + this.blName); //$NON-NLS-1$

        return sb.toString();
    }

    /**
     * Null for data sets built with the second constructor.
     */
    public JetRptDataSet getDataSetEntity() {
        return dataSet;
    }
}
