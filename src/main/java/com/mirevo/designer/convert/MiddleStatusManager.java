package com.mirevo.designer.convert;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DataSetConvertTools;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;
import com.mirevo.designer.ui.dialogs.wizard.InfoTools;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.util.JWLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.lc.logic.LCLogicFactory;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.JetRptRefParameterField;
import jet.report.onTheFlyFormula.JetRptFlyFormula;
import jet.report.onTheFlyFormula.JetRptFlyMeasure;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.resourceLogic.validation.DataSetInfo;
import jet.reportset.DataSet;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUParameter;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

/**
 * This class is a manager for status of ReportSet for logic bean.
 */
public final class MiddleStatusManager implements IMiddleStatusManager {

    /**
     * ReportSet with this current manager.
     */
    private JetObject reportset;


    /**
     * Built once and kept for the manager's life; only clearAll sets it to null, so any call after
     * clearAll fails.
     */
    private Map dataSetInfoCache = new HashMap(); //(DataSet->DataSetInfo)


    /**
     * Created lazily and dropped to null instead of cleared, so every reader checks for null
     * before use.
     */
    private Map matchStatusCache; //(Element->Boolean)

    private Map refParameterCache; //(RefParameter->Boolean)

    /**
     * ViewMediator.
     */
    private ViewMediator viewMediator;

    /**
     * Current data set.
     */
    private JetRptDataSet dataSet;

    /**
     * Constructor.
     *
     * @param reportset current JetReportSet
     */
    public MiddleStatusManager(JetObject reportset) {
        this.reportset = reportset;
    }

    /**
     * Checks whether the current data is matched or not.
     *
     * @param object JetObject to check
     * @return true if the data of the given object matches, false otherwise
     */
    public boolean getIsMatchDataStatus(JetObject object) {
        // A reference parameter that fails the parameter check returns false before the cache is
        // read, so an earlier true entry cannot override it.
        if (object instanceof JetRptRefParameterField) {
            if (!isRefParameterMatched((JetRptRefParameterField) object))
                return false;
        }

        if (matchStatusCache == null)
            matchStatusCache = new HashMap();

        Boolean bMatch = (Boolean) matchStatusCache.get(object);
        if (bMatch != null)
            return bMatch.booleanValue();

        // An object with no data set counts as matched and the result is not cached.
        JetRptDataSet dataSet = DesignerWrapAPI.getRptDataSetByRptObject(object);
        if (dataSet == null)
            return true;

        // In the LC environment a multi-value container depends on which data set the body uses
        // now, so its result is computed each time and never cached.
        boolean bNeedUseCache = true;
        if (ReportCapability.isLcEnv() && (object instanceof JetRptMultiValueContainer)) {
            bNeedUseCache = false;
            if (!isCurrentBodyDataSet(object, dataSet)) {
                return false;
            }
        }

        // One DataSetInfo per data set is built on first use and reused until removeDataSet or
        // clearAll drops it.
        DataSetInfo dataSetInfo = (DataSetInfo) dataSetInfoCache.get(dataSet);
        if (dataSetInfo == null) {
            dataSetInfo = InfoTools.createDataSetInfo(dataSet);
            dataSetInfoCache.put(dataSet, dataSetInfo);
        }
        boolean isDataMatch = ObjectLogicFactory.getResourceLogic().isDataMatch((JetRptObject) object, dataSetInfo);

        // The answer stays cached until clearMatchData, removeDataSet or clearAll resets the whole
        // map.
        if (bNeedUseCache)
            matchStatusCache.put(object, new Boolean(isDataMatch));

        return isDataMatch;
    }

    /**
     * True only when the data set is the same instance as the first one the current LC body uses;
     * an empty or null list gives false.
     */
    private boolean isCurrentBodyDataSet(JetObject object, DataSet dataSet) {
        boolean ret = false;

        List bodyUsedDataSet = LCLogicFactory.getLCObjectLogic().getBodyCurrentUsedDataSets(DataInfo.getCurLCObject());
        if (bodyUsedDataSet != null && bodyUsedDataSet.size() != 0) {
            if ((DataSet) bodyUsedDataSet.get(0) == dataSet) {
                ret = true;
            }
        }

        return ret;
    }

    /**
     * Checks whether the parameter is among the report set's used parameters, matching both data
     * source and parameter name case-insensitively.
     */
    private boolean isRefParameterMatched(JetRptRefParameterField refParameter) {
        if (refParameterCache == null)
            refParameterCache = new HashMap();

        Boolean match = (Boolean) refParameterCache.get(refParameter);
        if (match == null) {
            // The full parameter list is scanned only on a cache miss, once per reference
            // parameter until clearMatchRefParameters.
            Vector parameters = ObjectLogicResourceAPI.getUsedParameters(reportset, true, true);
            int len = parameters.size();
            boolean bMatch = false;

            for (int i = 0; i < len; i++) {
                JetUParameter p = (JetUParameter) parameters.elementAt(i);
                String parameterName = p.getResourceName();
                String dataSourceName = p.getDatabase().getResourceName();
                if (refParameter.getDataSourceName().equalsIgnoreCase(dataSourceName)) {
                    if (refParameter.param.get().equalsIgnoreCase(parameterName)) {
                        bMatch = true;
                        break;
                    }
                }
            }

            // A parameter placed in a parameter form that targets other components counts as matched.
            if (!bMatch && (refParameter.getParent() instanceof JetRptParaReplaceElement)) {
                JetRptParaReplaceElement replaceElement = (JetRptParaReplaceElement) refParameter.getParent();
                if (replaceElement.getParent() instanceof JetRptParagraph) {
                    JetRptParagraph paragraph = (JetRptParagraph) replaceElement.getParent();
                    if ((paragraph.getParent() instanceof JetRptParamForm) && ((JetRptParamForm) paragraph.getParent()).isTargetOthers()) {
                        bMatch = true;
                    }
                }
            }
            // The result goes into both caches, so clearing only one of them still leaves the
            // other answer in place.
            if (matchStatusCache == null)
                matchStatusCache = new HashMap();

            matchStatusCache.put(refParameter, new Boolean(bMatch));
            refParameterCache.put(refParameter, new Boolean(bMatch));
            return bMatch;
        }
        return match.booleanValue();
    }

    /**
     * Clears match cache.
     */
    public void clearMatchData() {
        // Leaves refParameterCache as it is; use clearMatchRefParameters to reset that too.
        matchStatusCache = null;
    }

    /**
     * Clears match RefParameters cache.
     */
    public void clearMatchRefParameters() {
        refParameterCache = null;
    }

    /**
     * Gets data set info.
     *
     * @param dataSet DataSet
     * @return DataSetInfo
     */
    public DataSetInfo getCacheDataSetInfo(JetRptDataSet dataSet) {
        return (DataSetInfo) dataSetInfoCache.get(dataSet);
    }

    /**
     * Clears All
     */
    public void clearAll() {
        // After this the manager is unusable: methods that read dataSetInfoCache or reportset
        // would throw NullPointerException.
        dataSetInfoCache.clear();
        dataSetInfoCache = null;
        matchStatusCache = null;
        reportset = null;
    }

    /**
     * Removes data set from cache for particular manager.
     *
     * @param dataSet data set
     */
    public void removeDataSet(JetRptDataSet dataSet) {
        dataSetInfoCache.remove(dataSet);
        // Any data set change can alter match results for any element, so the whole match cache is
        // dropped.
        matchStatusCache = null;

        // The repaint runs later on the Swing event thread, after the caller finishes, so removing
        // several data sets queues several refreshes.
        SwingUtilities.invokeLater(new Runnable() {
            /**
             * Repaints the error marks and refreshes the element tree.
             */
            public void run() {
                if (viewMediator != null) {
                    viewMediator.getGenerator().paintErrorMark();
                    // The selection is read before refresh and set again after it, because refresh
                    // can lose the selected nodes.
                    Object[] seltected = viewMediator.getElementTreeSender().getSeletedNode();

                    viewMediator.getElementTreeSender().refresh();

                    if (seltected != null && seltected.length > 0) {
                        viewMediator.getElementTreeSender().setSelectedTreeNodeNoChange(seltected);
                    }
                }
            }
        });

    }

    /**
     * Clears the match cache of data sets affected by an added entity.
     *
     * @param obj business entity
     */
    public void addEntity(Object obj) {
        clearDataSetMatchCache(null, obj);
    }

    /**
     * Clears the match cache of data sets affected by a deleted entity.
     *
     * @param blName business logic name
     * @param obj    business entity
     */
    public void deleteEntity(String blName, Object obj) {
        clearDataSetMatchCache(blName, obj);
    }

    /**
     * Clears the match cache of data sets affected by an updated entity.
     *
     * @param obj some entity
     */
    public void updateEntity(Object obj) {
        clearDataSetMatchCache(null, obj);
    }

    /**
     * Does nothing in this manager.
     *
     * @param blName business logic name
     * @param obj    object
     */
    public void sortEntities(Object blName, Object obj) {
    }

    /**
     * Does nothing in this manager.
     *
     * @param blName business logic name
     * @param obj    some entity
     */
    public void unCheckEntity(String blName, Object obj) {
    }

    /**
     * Does nothing in this manager.
     *
     * @param blName business logic name
     * @param obj    some entity
     */
    public void checkEntity(String blName, Object obj) {
    }

    /**
     * Gets current data sets.
     *
     * @return DataSet[] data set list
     */
    public DataSet[] getCurDataSets() {
        return DataSetConvertTools.getDataSetList(reportset);
    }

    /**
     * Clears data set cache
     *
     * @param blName business logic name
     * @param obj    objects
     */
    public void clearDataSetMatchCache(String blName, Object obj) {
        // Drops cached state for every data set the changed object touches: query-based data sets
        // by field validity, business-logic data sets by identity or name prefix.
        DataSet[] dataSets = getCurDataSets();
        int len = dataSets.length;

        for (int i = 0; i < len; i++) {
            JetRptDataSet dataSet = (JetRptDataSet) dataSets[i];
            String dataSetBLName = dataSet.getBlName();

            // A null BL name marks a data set built straight on a query.
            if (dataSetBLName == null) {
                JetUQueriable query = DesignerWrapAPI.getQueriableByResourceName(dataSet.getDataSourceName(),
                        dataSet.getQueryName());

                if (query == null)
                    continue;

                // Deleting or updating the query itself counts as a change too.
                if (isQueryAffected(query, obj) || obj == query)
                    removeDataSet(dataSet);
            } else {
                String name = null;
                if (obj instanceof JBusinessLogic) {
                    JBusinessLogic bl = BusinessLogicTools.getBLBVByDataSet(dataSet);

                    if (obj == bl)
                        removeDataSet(dataSet);
                } else {
                    DataSetInfo dataSetInfo = (DataSetInfo) dataSetInfoCache.get(dataSet);

                    // Without an explicit BL name, only on-the-fly formulas and measures give a
                    // name; other objects match no BL data set.
                    if (blName == null) {
                        if (obj instanceof JetRptFlyFormula) {
                            name = ((JetRptFlyFormula) obj).getBLQualifyName();

                            if (viewMediator != null)
                                viewMediator.setActivateModifyModel();
                        } else if (obj instanceof JetRptFlyMeasure) {
                            name = ((JetRptFlyMeasure) obj).getBLQualifyName();

                            if (viewMediator != null)
                                viewMediator.setActivateModifyModel();
                        }
                    } else {
                        name = blName;
                    }

                    if (name != null && dataSetBLName != null) {
                        // Prefix match, so a name such as "A.B.f" clears both a data set on "A"
                        // and one on "A.B".
                        if (name.startsWith(dataSetBLName))
                            removeDataSet(dataSet);
                    }
                }
            }
        }
    }

    /**
     * Checks whether the object affects the query.
     *
     * @param query  JetUQueriable
     * @param object the changed object
     */
    private boolean isQueryAffected(JetUQueriable query, Object object) {
        // Objects that are not resource entities never affect a query; the errors below are logged
        // and also yield false.
        if (object instanceof JetUResourceEntity) {
            try {
                return query.isFieldValidToQuery(query.getDatabase().getUniverse(), (JetUResourceEntity) object,
                        query.getDatabase().getResourceName());

            } catch (FormulaHasGrammarError formulaErr) {
                if (JWLog.isError(2))
                    JWLog.error(2, formulaErr);

            } catch (CannotFindFrmlRefFld refErr) {
                if (JWLog.isError(2))
                    JWLog.error(2, refErr);

            } catch (CannotFindEntity entityErr) {
                if (JWLog.isError(2))
                    JWLog.error(2, entityErr);
            }

        }
        return false;
    }

    /**
     * Sets view mediator.
     *
     * @param viewMediator ViewMediator
     */
    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }

    /**
     * Sets data set.
     *
     * @param dataSet RptDataSet
     */
    public void setDataSet(JetRptDataSet dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Gets data set.
     *
     * @return JetRptDataSet
     */
    public JetRptDataSet getDataSet() {
        return dataSet;
    }
}
