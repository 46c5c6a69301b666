/*
 * Static helpers for the designer's drag, drop and paste handling; the class keeps no state of its
 * own. The getELayerContainer overloads and getMarkerComponent map a Swing component or drop point
 * to the editor layer container that receives the object, and getFlowParent maps that container to
 * a report model object. The group-by walks read group panel names from the model's parent chain.
 * The chart methods use those names to judge whether a chart's formulas fit the new place, and to
 * reassign category, series and level for charts over dynamic summaries. The summary methods turn
 * a summary wizard's field info into uniquely named JetUSummary entities for the database and
 * catalog, and the canInsert/canPaste checks apply web and LC placement rules, showing a message
 * and returning false when a drop is refused.
 */
package com.mirevo.designer.ui.transfers;

import chart.ChartDefinition;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.ECrosstabGridBox;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCPageBody;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.jec.ecomponents.ETableFlowCell;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.markers.MLabel;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.wizard.ICreateWzdSummary;
import com.mirevo.designer.util.GarbageTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.dataengine.api.SumrySpecKeyTool;
import jet.formula.Functions;
import jet.lc.LCBody;
import jet.lc.impl.JetLCBody;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDBField;
import jet.report.JetRptDataContainer;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptObject;
import jet.report.JetRptSectionObject;
import jet.report.JetRptTable;
import jet.report.JetRptTextField;
import jet.report.chart.JetRptChartPlatform;
import jet.report.gmap.JetRptGMap;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.specialFunc.SpecialFunction;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableHeader;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUSummary;
import jet.universe.summary.JetUSpecFuncInfo;
import jet.util.HashVector;

public class TransferTool {

    /**
     * Dispatches on the type of the component the drop target is attached to. An MSelect is
     * resolved through the component it selects. An EEditor goes through the generic Component
     * resolution at point (0,0). A crosstab grid box is itself the layer container. An MLabel asks
     * the label for its container. Any other component type yields null.
     */
    public static ELayerContainer getELayerContainer(DropTarget dropTarget) {
        Component comp = dropTarget.getComponent();
        if (comp instanceof MSelect) {
            return getELayerContainer((MSelect) dropTarget.getComponent());
        } else if (comp instanceof EEditor) {
            return getELayerContainer(comp);
        } else if (comp instanceof ECrosstabGridBox) {
            return (ECrosstabGridBox) comp;
        } else if (comp instanceof MLabel) {
            return ((MLabel) comp).getELayerContainer();
        }
        return null;

    }

    public static ELayerContainer getELayerContainer(MSelect mselect) {
        return getELayerContainer(mselect.getComponent());
    }

    public static ELayerContainer getELayerContainer(Component compo) {
        return getELayerContainer(compo, 0, 0);
    }

    /**
     * Resolution order: a substantive container cell is skipped in favour of whatever its parent
     * resolves to, and any other layer container is returned as is. For a composite container, a
     * substantive one yields its cell; otherwise the child container under (x,y) is used, and if
     * there is none, the child under the point shifted 4 pixels right and down. With the (0,0)
     * default of the shorter overloads, the probes are (0,0) and then (4,4). Anything else
     * resolves to its nearest ELayerContainer ancestor, or null.
     */
    public static ELayerContainer getELayerContainer(Component compo, int x, int y) {
        ELayerContainer ELayerContainer = null;
        if (compo instanceof ELayerContainer) {
            if (compo instanceof ESubstantiveContainerCell) {
                ELayerContainer = getELayerContainer(compo.getParent(), x, y);
            } else {
                ELayerContainer = (ELayerContainer) compo;
            }
        } else if (compo instanceof ECompositeContainer) {
            if (compo instanceof ESubstantiveContainer) {
                ELayerContainer = ((ESubstantiveContainer) compo).getCell();
            } else {
                ELayerContainer = getMarkerComponent((ECompositeContainer) compo, x, y);
                if (ELayerContainer == null) {
                    ELayerContainer = getMarkerComponent((ECompositeContainer) compo, x + 4, y + 4);
                }
            }
        } else {
            ELayerContainer = (ELayerContainer) SwingUtilities.getAncestorOfClass(ELayerContainer.class, compo);
        }

        return ELayerContainer;
    }

    /** Returns the layer container of root found at the given position, or null if there is none. */
    public static ELayerContainer getMarkerComponent(JComponent root, int x, int y) {
        // A 1x1 probe rectangle at (x,y) is tested against each child's bounds, which are in
        // root's coordinate space. The first layer-container child in getComponents order that it
        // touches wins. For example, a child with bounds (0,0,50,20) is hit by (10,5) but not by
        // (50,5), since the probe then starts on the child's right edge.
        Rectangle r = new Rectangle(x, y, 1, 1);
        Component[] children = root.getComponents();
        int c = children.length;

        for (int j = 0; j < c; j++) {
            if ((children[j] instanceof ELayerContainer) && r.intersects(children[j].getBounds())) {
                ELayerContainer marker = null;
                marker = (ELayerContainer) children[j];
                return marker;
            }
        }

        return null;
    }

    /**
     * A non-page-body container yields its own model. A page body whose model is an LC body also
     * returns that model directly. For other page bodies, a version-7 structure report yields
     * null; otherwise the model's parent is returned, or null if the model is null.
     */
    public static JetObject getFlowParent(ELayerContainer ELayerContainer) {
        JetObject jetObject = (JetObject) ELayerContainer.getModelPeer().getModel();
        if (ELayerContainer instanceof EPageBody) {
            if (jetObject instanceof JetLCBody) {
                return jetObject;
            } else {
                IVersionCompatibleSource varsion = (IVersionCompatibleSource) ELayerContainer
                        .getAdapter(IVersionCompatibleSource.class);
                if (varsion != null && varsion.isVer7StructureReport()) {
                    return null;
                }
                if (jetObject != null) {
                    jetObject = (JetObject) jetObject.getParent();
                }
            }
        }

        return jetObject;
    }

    /**
     * The loop moves to the parent before testing, so jetobject itself is never examined. The
     * first enclosing section or new table contributes the lowercased group-by of each of its
     * group panels, in getGroupPanels order. A data container that does not inherit data ends the
     * walk with nothing collected. Reaching the root without a match gives an empty Vector.
     */
    private static Vector getContainerGroups(JetObject jetobject) {
        Vector currectGroups = new Vector();
        JetObject jetchild = jetobject;
        while (jetchild != null) {
            jetchild = (JetObject) jetchild.getParent();
            if (jetchild instanceof JetRptSectionObject) {
                JetRptSectionObject section = (JetRptSectionObject) jetchild;
                Vector groupPanels = section.getGroupPanels();
                for (int i = 0; i < groupPanels.size(); i++) {
                    JetRptGroupPanel groupPanel = (JetRptGroupPanel) groupPanels.get(i);
                    currectGroups.add(groupPanel.groupBy.get().toLowerCase());
                }
                break;
            } else if (jetchild instanceof JetRptNewTable) {
                JetRptNewTable table = (JetRptNewTable) jetchild;
                Vector groupPanels = table.getGroupPanels();
                for (int i = 0; i < groupPanels.size(); i++) {
                    JetRptGroupPanel groupPanel = (JetRptGroupPanel) groupPanels.get(i);
                    currectGroups.add(groupPanel.groupBy.get().toLowerCase());
                }
                break;
            } else if (jetchild instanceof JetRptDataContainer && !((JetRptDataContainer) jetchild).dataInherit.get()) {
                break;
            }
        }
        return currectGroups;
    }

    /**
     * Unlike getContainerGroups, the walk starts at jetobject itself. Each group panel on the way
     * is inserted at index 0, so the result runs from the outermost to the innermost group. For
     * example, a field in panel "Region" inside panel "Country" inside a section gives [country,
     * region].
     */
    public static Vector searchUpGroups(JetObject jetobject) {
        Vector currectGroups = new Vector();
        JetObject jetchild = jetobject;
        while (jetchild != null) {
            if (jetchild instanceof JetRptGroupPanel) {
                currectGroups.add(0, ((JetRptGroupPanel) jetchild).groupBy.get().toLowerCase());
            }
            jetchild = (JetObject) jetchild.getParent();
            // Because && binds tighter than ||, the dataInherit test applies only to the
            // data-container case. The stopping object itself is never checked for panels.
            if (jetchild instanceof JetRptSectionObject || jetchild instanceof JetRptNewTable
                    || jetchild instanceof JetRptTable
                    || jetchild instanceof JetRptDataContainer && !((JetRptDataContainer) jetchild).dataInherit.get()) {
                break;
            }
        }
        return currectGroups;
    }

    /**
     * Returns the container's groups from the innermost enclosing group downwards. With no
     * enclosing panel, it returns the whole container list, which is the same Vector built by
     * getContainerGroups. With more enclosing groups than container groups, it returns a new empty
     * Vector. Example: container [a,b,c] and up chain [a,b] give subList(1,3) = [b,c]. A subList
     * is a view, so adding to it also changes the backing vector.
     */
    public static List searchDownGroups(JetObject jetobject) {
        Vector currectCatalog = getContainerGroups(jetobject);
        Vector currectUp = searchUpGroups(jetobject);
        if (currectUp.size() == 0) {
            return currectCatalog;
        } else if (currectUp.size() > currectCatalog.size()) {
            return new Vector();
        } else {
            return currectCatalog.subList(currectUp.size() - 1, currectCatalog.size());
        }
    }

    /**
     * Appends series and then category to currectGroups, each lowercased and skipped when null or
     * empty. The passed vector is changed in place and returned.
     */
    private static Vector addChartGroups(ChartDefinition thisDefinition, Vector currectGroups) {

        String category = thisDefinition.getCategory();
        String series = thisDefinition.getSeries();

        // get category & series
        if (series != null && !series.equals("")) {
            currectGroups.add(series.toLowerCase());
        }
        if (category != null && !category.equals("")) {
            currectGroups.add(category.toLowerCase());
        }
        return currectGroups;
    }

    /**
     * Starting at jetobject itself, returns the lowercased group-by of the nearest group panel. It
     * returns "report" when a section, table, new table or non-inheriting data container is met
     * first. It returns null when the chain ends without either, including when jetobject is null.
     */
    public static String searchGroupbyByCurPanel(JetObject jetobject) {
        String sgroup = null;
        JetObject jetchild = jetobject;
        while (jetchild != null) {
            if (jetchild instanceof JetRptGroupPanel) {
                return ((JetRptGroupPanel) jetchild).groupBy.get().toLowerCase();
            } else if (jetchild instanceof JetRptSectionObject || jetchild instanceof JetRptNewTable
                    || jetchild instanceof JetRptTable) {
                return "report";
            } else if (jetchild instanceof JetRptDataContainer && !((JetRptDataContainer) jetchild).dataInherit.get()) {
                return "report";
            }
            jetchild = (JetObject) jetchild.getParent();
        }
        return sgroup;
    }

    /*
     * return if the group by of the formulas used by the chart are available at the given location.
     */
    public static boolean isValidSectionChart(JetRptChartPlatform thisPlatform, JetObject jetobject) {
        return isValidSectionChart(thisPlatform, null, jetobject);
    }

    /*
     * return if the group by of the formulas used by the chart are available at the given location.
     *
     * param Object jetobject the place where the current data region is put.
     */
    public static boolean isValidSectionChart(JetRptChartPlatform thisPlatform, ChartDefinition thisDefinition,
            JetObject jetobject) {

        // Only formula fields contribute required groups: each formula's group-by names are
        // collected lowercased from the current universe, while summaries and other resources add
        // nothing.
        ChartDefinition tempDefine = thisDefinition;
        if (thisDefinition == null) {
            tempDefine = thisPlatform.getChartDefinition();
        }
        Vector resultGroups = new Vector();
        // get all field groupby.
        for (int i = 0; i < tempDefine.getIndexedFieldNames().length; i++) {
            String fieldName = tempDefine.getIndexedFieldNames()[i];
            JetUResourceEntity thisResource = DataInfo.getCurUniverse().getResourceByName(fieldName);
            if (thisResource instanceof JetUSummary) {
            } else if (thisResource instanceof JetUFormula) {
                for (int number = 0; number < ((JetUFormula) thisResource).getGroupByVector().size(); number++) {
                    resultGroups.add(((String) ((JetUFormula) thisResource).getGroupByVector().get(number)).toLowerCase());
                }
            }
        }
        // The upward chain gains the chart's own series and category mapping, so it can be
        // compared position by position with the container's full group list.
        Vector currectUp = addChartGroups(tempDefine, searchUpGroups(jetobject));
        Vector currectCatalog = getContainerGroups(jetobject);
        Vector currect = currectCatalog;
        // if the common parts differ, use the groups found upwards with the chart's mapping.
        int count = Math.min(currectUp.size(), currectCatalog.size());
        // At the first position where the two lists differ, the upward list is used instead of the
        // container list. Example: container [country, region] and upward [country] plus category
        // "region" match, so the container list stays.
        for (int i = 0; i < count; i++) {
            if (!((String) currectCatalog.get(i)).equals(currectUp.get(i))) {
                currect = currectUp;
                break;
            }
        }
        // A chart with no formula group-bys fits anywhere. The check runs before "report" is
        // appended, so neither candidate list is changed in that case.
        if (resultGroups.size() == 0) {
            return true;
        }
        // Adding "report" lets formulas grouped at report level pass. The result is true only if
        // every collected group-by is in the chosen list, so a formula grouped by "city" fails
        // against [country, region, report].
        currect.add("report");
        return currect.containsAll(resultGroups);
    }

    /*
     * replaces the charts in currectObjs by copies adjusted to the given location.
     */
    public static void prepareChartPasteObject(JetObject jetobject, Vector currectObjs) {
        // Each chart is replaced at the same index by a deep duplicate, so the originals are left
        // untouched, while entries that are not charts stay as they are. Removing and then adding
        // at index i keeps the list size, so the loop index stays valid.
        for (int i = 0; i < currectObjs.size(); i++) {
            JetRptObject choose = null;
            JetRptChartPlatform thisPlatform = null;
            if (currectObjs.get(i) instanceof JetRptChartPlatform) {
                thisPlatform = (JetRptChartPlatform) ((JetObject) currectObjs.get(i)).deepDup();
                ChartDefinition thisDefinition = thisPlatform.getChartDefinition();
                JetUResourceEntity source = null;
                String name = "";
                // The field name is the second element of the first entry, in the chart's first
                // dataset, whose first element equals "0". If no entry matches, the name stays "".
                for (int j = 0; j < getChartDefinitionVaules(thisPlatform.getChartDefinition()).size(); j++) {
                    String[] names = (String[]) getChartDefinitionVaules(thisPlatform.getChartDefinition()).get(j);
                    if (names[0].equals(String.valueOf(0))) {
                        name = names[1];
                        break;
                    }
                }
                JetRptDataSet dataset = (JetRptDataSet) (thisPlatform.dataSet.getObject());
                if (dataset != null) {
                    // The name is looked up only when the chart has a dataset. Without one, source
                    // stays null, and isDynamicSummary then returns false, so no regrouping
                    // happens.
                    source = DesignerWrapAPI.getDatabaseByRptDataSet(dataset).getResourceByName(name);
                }
                // if the source is dynamic summary or static summary with groupby.
                if (isDynamicSummary(source)) {
                    addGroupbyForDynamicSum(jetobject, source, thisPlatform, thisDefinition);
                }
                // Runs after any dynamic regrouping. It only sets the level for charts whose
                // source is not a dynamic summary, so the two steps do not overwrite each other.
                confirmChartLevel(thisPlatform, jetobject);
                // Notifies the chart paper after its definition and level may have changed.
                thisPlatform.getPaper().definitionChanged();
                currectObjs.remove(i);
                currectObjs.add(i, thisPlatform);
            }
            choose = null;
            thisPlatform = null;
        }
    }

    /*
     * adjusts the charts in currectObjs to the given location they are moved to.
     */
    public static void prepareChartMoveObject(JetObject jetobject, Vector currectObjs) {
        // Same steps as prepareChartPasteObject, but each chart is adjusted in place: no duplicate
        // is made and the list itself is not changed.
        for (int i = 0; i < currectObjs.size(); i++) {
            JetRptObject choose = null;
            JetRptChartPlatform thisPlatform = null;
            if (currectObjs.get(i) instanceof JetRptChartPlatform) {
                thisPlatform = (JetRptChartPlatform) currectObjs.get(i);
                ChartDefinition thisDefinition = thisPlatform.getChartDefinition();
                JetUResourceEntity source = null;
                String name = "";
                for (int j = 0; j < getChartDefinitionVaules(thisPlatform.getChartDefinition()).size(); j++) {
                    String[] names = (String[]) getChartDefinitionVaules(thisPlatform.getChartDefinition()).get(j);
                    if (names[0].equals(String.valueOf(0))) {
                        name = names[1];
                        break;
                    }
                }
                JetRptDataSet dataset = (JetRptDataSet) (thisPlatform.dataSet.getObject());
                if (dataset != null) {
                    source = DesignerWrapAPI.getDatabaseByRptDataSet(dataset).getResourceByName(name);
                }
                if (isDynamicSummary(source)) {
                    addGroupbyForDynamicSum(jetobject, source, thisPlatform, thisDefinition);
                }
                confirmChartLevel(thisPlatform, jetobject);
                thisPlatform.getPaper().definitionChanged();
            }
            choose = null;
            thisPlatform = null;
        }
    }

    /*
     * collects the charts under panelContent whose mapping follows the group by, each with its new definition.
     */
    public static void prepareGroupbyChangedObject(JetRptObject panelContent, Vector currectObjs) {
        // Recursively walks panelContent's children; a null child list is treated as empty. For
        // each chart whose source is a dynamic summary, it recomputes the mapping relative to the
        // chart's parent and appends the pair {chart, definition}. The definition passed in is the
        // one returned by getChartDefinition; addGroupbyForDynamicSum changes it and returns that
        // same object.
        Vector currectVector = panelContent.getChildren();
        for (int i = 0; i < (currectVector == null ? 0 : currectVector.size()); i++) {
            JetObject choose = null;
            JetRptChartPlatform thisPlatform = null;
            JetRptDataContainer curDataContainer = null;
            choose = (JetObject) currectVector.get(i);
            if (choose instanceof JetRptChartPlatform) {
                thisPlatform = (JetRptChartPlatform) choose;
                // get the parent of current platform.
                JetObject parent = (JetObject) thisPlatform.getParent();
                ChartDefinition thisDefinition = thisPlatform.getChartDefinition();
                JetUResourceEntity source = null;
                String name = "";
                for (int j = 0; j < getChartDefinitionVaules(thisPlatform.getChartDefinition()).size(); j++) {
                    String[] names = (String[]) getChartDefinitionVaules(thisPlatform.getChartDefinition()).get(j);
                    if (names[0].equals(String.valueOf(0))) {
                        name = names[1];
                        break;
                    }
                }
                JetRptDataSet dataset = (JetRptDataSet) (thisPlatform.dataSet.getObject());
                if (dataset != null) {
                    source = DesignerWrapAPI.getDatabaseByRptDataSet(dataset).getResourceByName(name);
                }
                // if the source is dynamic summary or static summary with groupby.
                if (isDynamicSummary(source)) {
                    ChartDefinition exactlyDefinition = addGroupbyForDynamicSum(parent, source, thisPlatform, thisDefinition);
                    currectObjs.add(new Object[] { thisPlatform, exactlyDefinition });
                }
            } else if (choose instanceof JetRptSectionObject || choose instanceof JetRptNewTable) {
                continue;
            } else {
                prepareGroupbyChangedObject((JetRptObject) choose, currectObjs);
            }
            choose = null;
            thisPlatform = null;
        }
    }

    /**
     * Uses the same first-field lookup as the chart preparation methods. It returns true only when
     * that field resolves to a dynamic summary in the chart dataset's database; without a dataset
     * the source is null and the result is false.
     */
    public static boolean isDynamicChart(JetRptChartPlatform thisPlatform) {
        JetUResourceEntity source = null;
        String name = "";
        for (int j = 0; j < getChartDefinitionVaules(thisPlatform.getChartDefinition()).size(); j++) {
            String[] names = (String[]) getChartDefinitionVaules(thisPlatform.getChartDefinition()).get(j);
            if (names[0].equals(String.valueOf(0))) {
                name = names[1];
                break;
            }
        }
        JetRptDataSet dataset = (JetRptDataSet) (thisPlatform.dataSet.getObject());
        if (dataset != null) {
            source = DesignerWrapAPI.getDatabaseByRptDataSet(dataset).getResourceByName(name);
        }
        return isDynamicSummary(source);
    }

    /**
     * Sets the chart level only when the chart inherits data, has a category, and its source is
     * not a dynamic summary. Otherwise level is left unchanged. The level becomes true when the
     * category matches the target's group-by, ignoring case.
     */
    public static void confirmChartLevel(JetRptChartPlatform thisPlatform, JetObject jetobject) {
        // get the group by of the target location.
        String curGroupBy = searchGroupbyByCurPanel(jetobject);
        ChartDefinition thisDefinition = thisPlatform.getChartDefinition();

        JetUResourceEntity source = null;
        String name = "";
        for (int j = 0; j < getChartDefinitionVaules(thisPlatform.getChartDefinition()).size(); j++) {
            String[] names = (String[]) getChartDefinitionVaules(thisPlatform.getChartDefinition()).get(j);
            if (names[0].equals(String.valueOf(0))) {
                name = names[1];
                break;
            }
        }
        JetRptDataSet dataset = (JetRptDataSet) (thisPlatform.dataSet.getObject());
        if (dataset != null) {
            source = DesignerWrapAPI.getDatabaseByRptDataSet(dataset).getResourceByName(name);
        }

        // define with groupbylist.
        if (thisPlatform.dataInherit.get() && thisDefinition.getCategory() != null && !isDynamicSummary(source)) {
            // Example: category "Region" dropped into a panel grouped by "region" sets the level
            // to true. At section level curGroupBy is "report", and a null curGroupBy makes
            // equalsIgnoreCase return false.
            thisPlatform.level.set(thisDefinition.getCategory().equalsIgnoreCase(curGroupBy));
        }
    }

    /**
     * Only a JetUSummary can count as dynamic, so null and every other type give false.
     */
    public static boolean isDynamicSummary(JetObject source) {
        if ((source instanceof JetUSummary)) {
            // if the source is dynamic summary should add groupby if necessarily.
            return ((JetUSummary) source).getFormulaInfo().aggdesc.isDynamicSummary();
        }
        return false;
    }

    /**
     * Takes the first name in the chart's dataset sequence and reads its field list from the Y1
     * datasets, falling back to Y2. The sequence must not be empty, and the name must be present
     * in one of the two maps. The result is a new Vector holding the list's elements, so callers
     * can modify it without changing the definition.
     */
    public static Vector getChartDefinitionVaules(ChartDefinition thisDefinition) {
        String up = (String) thisDefinition.getChartDatasetSequence().get(0);
        List fields = (List) thisDefinition.getY1Datasets().get(up);
        if (fields == null) {
            fields = (List) thisDefinition.getY2Datasets().get(up);
        }
        Vector relativeFields = new Vector();
        relativeFields.addAll(fields);
        return relativeFields;
    }

    /**
     * Only JetUSummary sources change anything. The definition passed in is changed in place and
     * returned.
     */
    public static ChartDefinition addGroupbyForDynamicSum(JetObject jetobject, JetObject source,
            JetRptChartPlatform thisPlatform, ChartDefinition exactlyDefinition) {
        if ((source instanceof JetUSummary)) {
            JetUSummary thisSummary = (JetUSummary) source;
            // down holds the groups from the innermost enclosing one downwards. With no enclosing
            // panel, a null is put at index 0, so down[1] is the outermost container group.
            // Example: in a section grouped [country, region], a chart outside any panel gets
            // [null, country, region], and a chart inside panel country gets [country, region].
            List down = searchDownGroups(jetobject);
            if (searchUpGroups(jetobject).size() == 0) {
                down.add(0, null);
            }
            // The summary's group-by field selects the mapping. "0" sets level true and takes
            // down[0]. "1" takes down[1] as category. "2" with three or more entries maps down[1]
            // to series and down[2] to category, so [null, country, region] gives series country
            // and category region. "2" with exactly two entries clears the series and takes
            // down[1] as category. Any other case clears both.
            if (thisSummary.getGroupByFld().equals("0")) { // section groupby.
                thisPlatform.level.set(true);
                exactlyDefinition.setCategory((String) (down.size() > 0 ? down.get(0) : null)); // get category
            } else if (thisSummary.getGroupByFld().equals("1")) { // group level
                thisPlatform.level.set(false);
                exactlyDefinition.setCategory((String) (down.size() > 1 ? down.get(1) : null));
            } else if (thisSummary.getGroupByFld().equals("2") && down.size() > 2) { // 1 series 2 category
                thisPlatform.level.set(false);
                exactlyDefinition.setSeries((String) (down.size() > 2 ? down.get(1) : null));
                exactlyDefinition.setCategory((String) (down.size() > 2 ? down.get(2) : null));
            } else if (thisSummary.getGroupByFld().equals("2") && down.size() > 1) { // 0 series 1 category
                thisPlatform.level.set(false);
                exactlyDefinition.setSeries(null);
                exactlyDefinition.setCategory((String) (down.size() > 1 ? down.get(1) : null));
            } else { // clear the mapping.
                thisPlatform.level.set(false);
                exactlyDefinition.setSeries(null);
                exactlyDefinition.setCategory(null);
            }
        }
        return exactlyDefinition;
    }

    /**
     * Builds the summaries with a mapping from each summary to {wizard key, original properties},
     * then matches each by resource name, ignoring case, against the chosen names. The result
     * holds only the summaries that do not reuse an existing one.
     */
    public static List createSelectedSummaryNoParse(Vector choosedList, ICreateWzdSummary p, HashMap usedNames) {
        HashMap mapping = new HashMap();
        List currectList = createSummaries(p, usedNames, mapping);
        List returnList = new ArrayList();

        JetUDatabase database = p.getDatabase();
        for (int i = 0; i < currectList.size(); i++) {
            JetUSummary currectSummary = (JetUSummary) currectList.get(i);

            boolean same = false;
            aa: for (int j = 0; j < choosedList.size(); j++) {
                JetUSummary entity = database.getSummaryByResourceName((String) choosedList.get(j));
                // A chosen name that is not in the database stops the scan, and the current
                // summary is kept as new.
                if (entity == null) {
                    same = false;
                    break;
                }

                if (entity.getResourceName().equalsIgnoreCase(currectSummary.getResourceName())) {
                    // The new summary temporarily takes the existing one's SQL type, so a type
                    // difference alone does not make isSimilar fail. Its own type is restored in
                    // both branches.
                    int sqltype = currectSummary.getSqlType();
                    currectSummary.setSqlType(entity.getSqlType());
                    if (entity.isSimilar(currectSummary)) { // keep the existing summary and restore the field info
                        same = true;
                        // When an existing summary is reused, the wizard key gets back the
                        // properties it had before createSummaries overwrote them.
                        Object keys[] = (Object[]) mapping.get(currectSummary);
                        ((DisplayFieldInfo) keys[0]).setProperties((Hashtable) keys[1]);
                        currectSummary.setSqlType(sqltype);
                        break aa;
                    } else {
                        // When names clash but the contents differ, the new summary gets a fresh
                        // unique name. Every wizard entry still named after the existing summary
                        // is renamed to follow it, and the scan continues with later chosen names.
                        assignUniqueResourceName(currectSummary, database, usedNames);
                        currectSummary.setSqlType(sqltype);
                        HashVector summaryInfos = p.getSummaryInfos();
                        if (summaryInfos != null && summaryInfos.size() > 0) {
                            Enumeration enu = summaryInfos.keys();
                            while (enu.hasMoreElements()) {
                                DisplayFieldInfo removeInfo = (DisplayFieldInfo) enu.nextElement();
                                if (removeInfo.getFieldName().equalsIgnoreCase((entity.getResourceName()))) {
                                    removeInfo.setFieldName(currectSummary.getResourceName());
                                    removeInfo.setDisplayName(currectSummary.getResourceName());
                                }
                            }
                        }
                    }
                }
            }
            if (!same) {
                returnList.add(currectSummary);
            }
        }
        currectList = null;
        mapping = null;
        return returnList;
    }

    /**
     * Same as createSummaries, but with no mapping recorded, so the keys' original properties are
     * not kept.
     */
    public static List createSummarysNoParse(ICreateWzdSummary p, HashMap usedNames) {
        return createSummaries(p, usedNames, null);
    }

    /**
     * One summary is built for each wizard DisplayFieldInfo key. The sum-on field, the expression
     * from summaryInfos and the group-by text from summaryGroupInfos go into createSummary.
     * specialFunctionInfos must be non-null whenever summaryInfos has entries.
     */
    private static List createSummaries(ICreateWzdSummary p, HashMap usedElements, HashMap mapping) {
        Hashtable summaryGroupInfos = p.getSummaryGroupInfos();
        HashVector summaryInfos = p.getSummaryInfos();
        Hashtable specialFunctionInfos = p.getSpecialFunctionInfos();
        List summaryList = new ArrayList();
        // predispose all temp new summaries.
        if (summaryInfos != null && summaryInfos.size() > 0) {
            Enumeration enu = summaryInfos.keys();
            while (enu.hasMoreElements()) {
                DisplayFieldInfo key = (DisplayFieldInfo) enu.nextElement();
                SpecialFunction fun = null;
                if (specialFunctionInfos.get(key) != null) {
                    fun = (SpecialFunction) specialFunctionInfos.get(key);
                }
                JetUSummary summary = createSummary(key.getSumOnFieldName(), (String) summaryInfos.get(key),
                        (String) summaryGroupInfos.get(key), p.getDatabase(), fun);
                // A key without a field name gets a generated unique name. The summary is passed
                // to DataBuilderImpl.addSummary and then to the database's remove call. A key that
                // already has a name keeps it as the resource name.
                if (key.getFieldName() == null) {
                    assignUniqueResourceName(summary, p.getDatabase(), usedElements);
                    new DataBuilderImpl().addSummary(p.getDatabase(), summary);
                    p.getDatabase().remove(summary);
                } else {
                    summary.setResourceName(key.getFieldName());
                }
                key.setBLName(null);
                key.setFieldName(summary.getResourceName());
                // A showSummaryColumn of 0 selects the display name function_field, with dots
                // replaced by underscores, e.g. Sum_Orders_Amount; any other value shows the
                // resource name.
                if (key.getShowSummaryColumn() == 0) {
                    key.setDisplayName(summary.getFunction() + "_" + (summary.getFieldName().replace('.', '_')));
                } else {
                    key.setDisplayName(summary.getResourceName());
                }
                // The key and its properties are recorded before setProperties replaces them on
                // the next line, so createSelectedSummaryNoParse can restore them when an existing
                // summary is reused.
                if (mapping != null) {
                    mapping.put(summary, new Object[] { key, key.getProperties() });
                }
                key.setProperties(GarbageTools.copyInitProperties(summary));
                key.setSummaryInfo(true, summary.getFunction(), summary.getGroupByFld());
                if (fun != null) {
                    summary.add(GarbageTools.getSpecialFunctionInfo(fun));
                }
                summaryList.add(summary);
            }
        }
        return summaryList;
    }

    /**
     * Shortcut for AddSummaryCatalog with isMain set to true.
     */
    public static void parseSummaryAddCatalog(List newSummaryList, JetUDatabase database) {
        AddSummaryCatalog(newSummaryList, database, true);
    }

    /*
     * This method will add all summary elements generated by summaries into the catalog.
     */
    public static void AddSummaryCatalog(List newSummaryList, JetUDatabase parseDatabase, boolean isMain) {
        // In list order, each summary is added through DataBuilderImpl with the isMain flag and
        // then announced to the catalog handler with "Add".
        for (int i = 0; i < newSummaryList.size(); i++) {
            JetUSummary summary = (JetUSummary) newSummaryList.get(i);
            new DataBuilderImpl().addSummary(parseDatabase, summary, isMain, true, null);

            CatalogOperation.getHandler().notifyToCatalog(summary, "Add");
        }
    }

    /**
     * The group-by text is split into the detail expression and a function name, and "NONE" in any
     * case becomes null. When a special function yields a spec key, that key takes the function
     * name's place in the constructor.
     */
    private static JetUSummary createSummary(String field, String expr, String groupBy, JetUDatabase database, SpecialFunction fun) {
        Vector funcNames = new Vector();
        String funcName;
        JetUSpecFuncInfo funcInfo = null;
        if (fun != null) {
            funcInfo = GarbageTools.getSpecialFunctionInfo(fun);
        }
        String specKey = null;
        if (funcInfo != null) {
            specKey = SumrySpecKeyTool.getSpecKey(funcInfo);
        }
        funcNames.addElement(groupBy);

        String[] returnInfo = splitSpecialFunction(groupBy);
        funcName = returnInfo[1];
        if (funcName.toUpperCase().equals("NONE")) {
            funcName = null;
        }

        JetUSummary summary = null;
        if (specKey != null) {
            summary = new JetUSummary("", // desc
                    "", // fmla name
                    expr, field, returnInfo[0], // detail info
                    specKey); // spec key
        } else {
            summary = new JetUSummary("", // desc
                    "", // fmla name
                    expr, field, returnInfo[0], // detail info
                    funcName);
        }
        return summary;
    }

    /**
     * Same splitting as createSummary, but without special functions. The fresh empty map means
     * only names already in the database are avoided. The summary is still in the database when
     * returned.
     */
    public static JetUSummary createTempUSummary(String field, String expr, String groupBy, JetUDatabase database) {
        Vector funcNames = new Vector();
        funcNames.addElement(groupBy);

        String[] returnInfo = splitSpecialFunction(groupBy);
        String funcName = returnInfo[1];
        if (funcName.toUpperCase().equals("NONE")) {
            funcName = null;
        }

        JetUSummary summary = new JetUSummary("", // desc
                "", // fmla name
                expr, field, returnInfo[0], // detail info
                funcName);
        assignUniqueResourceName(summary, database, new HashMap());

        // add the temp MSummary to database, to prevent IsMappingNameExist check error
        new DataBuilderImpl().addSummary(database, summary);
        return summary;
    }

    /* Get Formula name & Expression. */
    private static String[] splitSpecialFunction(String expr) {
        String allFunctionName[] = Functions.getSpecialFunctionNames();
        String returnInfo[] = new String[2];
        String detailInfo = expr;
        returnInfo[0] = detailInfo;
        returnInfo[1] = Functions.getSpecFuncName(-1);
        if (detailInfo == null) {
            return returnInfo;
        }
        returnInfo[0] = detailInfo.trim();
        int position = 0;
        for (int i = 1; i < allFunctionName.length; i++) {
            // Only a match at a position above 0 counts. The text is cut before position - 1,
            // which also drops the character just before the name, and is then trimmed. For "abc
            // XYZ" with a name "XYZ" found at 4, the result is ["abc", "XYZ"]. The position is
            // taken in the untrimmed text.
            position = detailInfo.indexOf(allFunctionName[i]);
            if (position > 0) {
                detailInfo = detailInfo.substring(0, position - 1);
                detailInfo = detailInfo.trim();

                returnInfo[0] = detailInfo;
                returnInfo[1] = allFunctionName[i];
                break;
            }
        }
        return returnInfo;
    }

    /**
     * Builds the base name from the function and the field, with dots replaced by underscores,
     * then tries suffixes 1, 2, 3 and so on. A candidate is skipped if it is a database mapping
     * name or a key in usedNames. Example: Sum and Orders.Amount with Sum_Orders_Amount1 taken
     * give Sum_Orders_Amount2.
     */
    private static void assignUniqueResourceName(JetUSummary thiselement, JetUDatabase udb, HashMap usedNames) {
        int number = 1;
        String newname = null;

        String str = thiselement.getFunction() + "_" + (thiselement.getFieldName().replace('.', '_'));

        while (true) {
            newname = str + number;
            number++;
            if (udb.IsMappingNameExist(newname) || usedNames.get(newname) != null) {
                continue;
            } else {
                break;
            }
        }
        // Recording the name lets later calls in the same batch avoid it before the summary
        // reaches the database.
        usedNames.put(newname, "E");
        thiselement.setResourceName(newname);
    }

    public static boolean canInsertObject(Container c, ELayerContainer ela, AbstractTransferObject field) {

        // These checks run in web or LC reports, when the dropped field is a data-container
        // control or the target is a table flow cell. A tabular cell that already holds a list
        // table, crosstab, chart or map refuses the drop.
        if ((ReportCapability.isWebReport() || ReportCapability.isLcEnv())
                && (field instanceof IDataContainerControl || ela instanceof ETableFlowCell)) {
            // Insert Data Container( List Report/Cross Table/Chart/GMap) into tabular cell is not allowed
            if (ela instanceof ETabularCell) {
                JetRptTabularCell cell = (JetRptTabularCell) ((ETabularCell) ela).getModelPeer().getModel();
                Vector children = cell.getChildren();
                for (int i = 0; i < children.size(); i++) {
                    JetObject obj = (JetObject) children.elementAt(i);
                    if (obj instanceof JetRptNewTable || obj instanceof JetRptCTCrossTab
                            || obj instanceof JetRptChartPlatform || obj instanceof JetRptGMap) {
                        ShowMessageDialog.showMessageDialog(c,
                                JDesgResource.getMessage("WEBREPORT_INSERT_DATACONTAINER_ERROR"));
                        return false;
                    }

                }
            } else if (ela instanceof ETableFlowCell) {
                JetObject model = (JetObject) ela.getModelPeer().getModel();
                // A flow cell inside a table header accepts only a label, and only while the
                // cell's first paragraph has no children.
                if (model.getParent() instanceof JetRptTableHeader) {
                    if (!(field instanceof TransferLabel)) {
                        ShowMessageDialog.showMessageDialog(c,
                                JDesgResource.getMessage("WEBREPORT_INSERT_OTHER_FIELD"));
                        return false;
                    } else if (((JetRptTableCell) model).getChildren().size() > 0
                            && ((JetRptTableCell) model).getChildren().get(0) instanceof JetRptParagraph
                            && ((JetRptParagraph) ((JetRptTableCell) model).getChildren().get(0)).getChildren().size() > 0) {
                        ShowMessageDialog.showMessageDialog(c, JDesgResource.getMessage("WEBREPORT_INSERT_LABEL"));
                        return false;
                    }
                }
            }
        }
        // In an LC report, a composite component may not go into an LC page body, either the
        // target or its ancestor, that already holds a data container. A target outside any LC
        // page body skips this check.
        if (ReportCapability.isLcEnv()) {
            ELCPageBody body = null;
            if (ela instanceof ELCPageBody) {
                body = (ELCPageBody) ela;
            } else {
                body = (ELCPageBody) SwingUtilities.getAncestorOfClass(ELCPageBody.class, ela);
            }

            if (body != null) {
                LCBody lcBody = (LCBody) body.getModelPeer().getModel();
                Vector children = lcBody.getChildren();
                if (field instanceof AbstractTransferCompositeComponent && haveDataLCC(children)) {
                    ShowMessageDialog.showMessageDialog(c, JDesgResource.getMessage("DATA_LCC_INSERT_LIMIT"));
                    return false;
                }

            }

        }
        return true;
    }

    /**
     * Recursive search for a data container. Paragraphs and replace elements are cast to
     * JetRptDataContainer, so they are tested first; otherwise they would count as data
     * themselves. Their children are searched instead. The first hit stops the loop, and an empty
     * vector gives false.
     */
    public static boolean haveDataLCC(Vector children) {
        boolean have = false;
        for (int i = 0; i < children.size(); i++) {
            if (children.get(i) instanceof JetRptParagraph
                    || (children.get(i) instanceof JetRptParaReplaceElement)) {
                have = haveDataLCC(((JetRptDataContainer) children.get(i)).getChildren());
            } else if (children.get(i) instanceof JetRptDataContainer) {
                have = true;
            }
            if (have) {
                break;
            }
        }
        return have;
    }

    // Check whether the object contained in table paste to table cell is legitimate
    public static boolean canPasteObject(Container c, ELayerContainer ela, Vector children) {
        // A null children vector is treated as empty, so only the target's own contents decide.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            if (children == null)
                children = new Vector(0);
            // Insert Data Container( List Report/Cross Table/Chart/GMap) into tabular cell is not allowed
            if (ela instanceof ETabularCell) {
                JetRptTabularCell cell = (JetRptTabularCell) ((ETabularCell) ela).getModelPeer().getModel();
                Vector c1 = cell.getChildren();
                boolean first = false;
                // first records whether the tabular cell already holds a data container. The paste
                // is refused only when the pasted objects also include one.
                for (int i = 0; i < c1.size(); i++) {
                    JetObject obj = (JetObject) c1.elementAt(i);
                    if (obj instanceof JetRptNewTable || obj instanceof JetRptCTCrossTab
                            || obj instanceof JetRptChartPlatform || obj instanceof JetRptGMap) {
                        first = true;
                        break;
                    }
                }

                for (int i = 0; i < children.size(); i++) {
                    Object obj = children.elementAt(i);
                    if ((obj instanceof JetRptNewTable || obj instanceof JetRptCTCrossTab
                            || obj instanceof JetRptChartPlatform || obj instanceof JetRptGMap) && first) {
                        ShowMessageDialog.showMessageDialog(c,
                                JDesgResource.getMessage("WEBREPORT_INSERT_DATACONTAINER_ERROR"));
                        return false;
                    }
                }
            } else if (ela instanceof ETableFlowCell) {
                JetObject model = (JetObject) ela.getModelPeer().getModel();
                if (model.getParent() instanceof JetRptTableHeader) {
                    // In a table header cell, each pasted object must be a text field, and the
                    // cell's first paragraph must be empty. The loop stops at the first object
                    // that breaks either rule.
                    for (int i = 0; i < children.size(); i++) {
                        if (!(children.get(i) instanceof JetRptTextField)) {
                            ShowMessageDialog.showMessageDialog(c,
                                    JDesgResource.getMessage("WEBREPORT_INSERT_OTHER_FIELD"));
                            return false;
                        } else if (((JetRptTableCell) model).getChildren().size() > 0
                                && ((JetRptTableCell) model).getChildren().get(0) instanceof JetRptParagraph
                                && ((JetRptParagraph) ((JetRptTableCell) model).getChildren().get(0)).getChildren()
                                        .size() > 0) {
                            ShowMessageDialog.showMessageDialog(c, JDesgResource.getMessage("WEBREPORT_INSERT_LABEL"));
                            return false;
                        }
                    }
                } else {
                    // Other table cells are checked for detail-field clashes; any other target is
                    // accepted.
                    if (model instanceof JetRptTableCell) {
                        return checkDetailFieldPaste((JetRptTableCell) model, children, ela);
                    }
                }
            }
        }
        return true;
    }

    // A detail field may not be pasted into a cell that already holds one
    private static boolean checkDetailFieldPaste(JetRptTableCell cell, Vector children,
            ELayerContainer ela) {
        // Flattens the cell's contents into children1, casting each cell child to a paragraph. A
        // replace element contributes its own children, and other paragraph children are added
        // directly.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            Vector children1 = new Vector();
            for (int i = 0; i < cell.getChildren().size(); i++) {
                JetRptParagraph para = (JetRptParagraph) cell.getChildren().get(i);
                for (int j = 0; j < para.getChildren().size(); j++) {
                    if (para.getChildren().get(j) instanceof JetRptParaReplaceElement) {
                        JetRptParaReplaceElement replace = (JetRptParaReplaceElement) para.getChildren().get(j);
                        for (int m = 0; m < replace.getChildren().size(); m++) {
                            children1.add((JetObject) replace.getChildren().get(m));
                        }
                    } else {
                        children1.add((JetObject) para.getChildren().get(j));
                    }
                }

            }
            // Refuses when the first paragraph is non-empty and both a pasted object and the
            // flattened contents include a DB field. The message dialog is shown over ela.
            if (cell.getChildren().size() > 0 && ((JetRptParagraph) cell.getChildren().get(0)).getChildren().size() > 0) {
                for (int i = 0; i < children.size(); i++) {
                    if (children.get(i) instanceof JetRptDBField) {
                        for (int j = 0; j < children1.size(); j++) {
                            if (children1.get(j) instanceof JetRptDBField) {
                                ShowMessageDialog.showMessageDialog(ela,
                                        JDesgResource.getMessage("WEBREPORT_INSERT_DETAIL_FIELD"));
                                return false;
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

    // Check whether the object contained in table paste to table cell is legitimate
    static boolean canPasteIntoCell(Vector srcCells, Vector children, ELayerContainer ela) {
        // Only the first source cell is checked, and only when it is a table cell and there is
        // something to paste; otherwise the paste is allowed.
        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {

            if (srcCells.size() > 0 && srcCells.get(0) instanceof JetRptTableCell && children.size() > 0) {
                return checkDetailFieldPaste((JetRptTableCell) srcCells.get(0), children, ela);
            }
        }
        return true;
    }

}
