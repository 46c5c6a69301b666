package com.mirevo.designer.ui.dialogs.chart.wizard;

import chart.ChartDefinition;

import com.mirevo.designer.convert.cbuilders.BuilderTUChartTree;
import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartModel.ChartDnDData;
import com.mirevo.designer.ui.dialogs.chart.wizard.chartType.ChartTypeTree;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.dnd.MyDragSource;
import guitools.swing.component.common.list.DnDList;
import guitools.swing.component.common.list.ListModel;
import guitools.swing.component.common.list.MyListCellRenderer;
import guitools.swing.component.common.tree.TreeNodeModel;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.ireport.IReport;
import jet.report.chart.JetRptChartPlatform;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GroupInfo;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.util.HashVector;

/**
 * Data step of the chart wizard: fields dragged or added from the data tree become the category
 * (X axis list), the series (Z axis list), the motion group and the values (the Y tree). The
 * rules for each drop are ChartDataSourceEvent's.
 */
public class ChartDataSourcePanel extends CommonContainer implements ActionListener, TreeSelectedChangeListener,
        DropTargetListener, DragGestureListener, IChartTypeChangedObserver, TreeModelListener {

    protected Container parent;
    protected IWizardType wizardType;
    protected EDataSetModel dataSetModel;
    protected ChartDataSourceEvent cdsEvent;
    protected ChartDefinition chartDefinition;
    protected JetRptChartPlatform chartPlatform;

    protected BuilderTUChartTree builderTree;
    protected JTree dataTree;
    protected JScrollPane dataSetTreePane;
    protected DropTarget dataTreeDropTarget;
    protected MyDragSource dataTreeDragSource;
    protected boolean dataChangedFlag = false;
    protected int summaryFilter = 5;

    protected DnDList xList;
    protected DnDList zList;
    protected DnDList motionList;
    protected ChartTypeTree yDynamicTree;

    /** Primary and secondary axis values, keyed by chart type name. */
    protected HashVector primaryValues = new HashVector();
    protected HashVector secondaryValues = new HashVector();
    /** Values of a bullet chart, keyed by the part of the bullet. */
    protected Hashtable bulletChartValues = new Hashtable();
    /** Whether each mapped field still matches the data, keyed by axis type; see markUnMatchData. */
    protected Hashtable dataMappingInfo = new Hashtable();

    protected boolean summaryMode = false;
    protected String groupByName = null;
    protected GroupInfo categoryGroupInfo;
    protected GroupInfo seriesGroupInfo;
    protected GroupInfo motionGroupInfo;
    /** The group infos the wizard opened with, restored when it is cancelled. */
    private GroupInfo defaultCategoryGroupInfo, defaultSeriesGroupInfo;

    protected boolean isComboChart = false;
    public boolean isPopIllegalCategoryMessage = false;
    public boolean needRemoveError = false;
    public boolean removeWarning = false;
    protected boolean bDataInherit = false;

    private ETreeNode focusNode;
    private JButton xAddButton, xRemoveButton, zAddButton, zRemoveButton, motionAddButton, motionRemoveButton;
    private JButton yAddButton, yRemoveButton, upButton, downButton;

    public ChartDataSourcePanel(Container parent, URL url, IWizardType wizardType) {
        super(parent, url);
        this.parent = parent;
        this.wizardType = wizardType;
        // All three bullet parts exist from the start, so checkBulletType can read Feature Measure
        // directly.
        bulletChartValues.put("Qualitative Ranges", new Vector());
        bulletChartValues.put("Comparative Measure", new Vector());
        bulletChartValues.put("Feature Measure", new Vector());
        cdsEvent = new ChartDataSourceEvent(dataSetModel, this, wizardType);
        initControls();
    }

    private void initControls() {
        dataSetTreePane = (JScrollPane) simpleContainer.getElement("dataSetTreePane");
        xList = (DnDList) simpleContainer.getElement("xSPane.xList");
        zList = (DnDList) simpleContainer.getElement("zSPane.zList");
        motionList = (DnDList) simpleContainer.getElement("motionSPane.motionList");
        // The layout reader gives every list a plain model; these lists keep items in their own,
        // shown by their display names.
        DnDList[] lists = {xList, zList, motionList};
        for (int i = 0; i < lists.length; i++) {
            lists[i].setModel(new ListModel());
            lists[i].setCellRenderer(new MyListCellRenderer());
        }
        // The value tree is built here rather than read from the layout, and is placed into
        // ySPane.
        yDynamicTree = new ChartTypeTree(false);
        ((JScrollPane) simpleContainer.getElement("ySPane")).setViewportView(yDynamicTree);
        // A DropTarget registers itself with its component, so these objects need not be kept.
        new DropTarget(xList, this);
        new DropTarget(zList, this);
        new DropTarget(motionList, this);
        new DropTarget(yDynamicTree, this);
        xAddButton = initButton("xAddBtn");
        xRemoveButton = initButton("xRemoveBtn");
        zAddButton = initButton("zAddBtn");
        zRemoveButton = initButton("zRemoveBtn");
        motionAddButton = initButton("motionAddBtn");
        motionRemoveButton = initButton("motionRemoveBtn");
        yAddButton = initButton("yAddBtn");
        yRemoveButton = initButton("yRemoveBtn");
        upButton = initButton("upBtn");
        downButton = initButton("downBtn");
        // Nothing is focused and the lists are empty at this point, so the X and Z add and remove
        // buttons start disabled.
        setXAxisButtonIsEnable(true);
        setZAxisButtonIsEnable(true);
    }

    private JButton initButton(String id) {
        JButton button = (JButton) simpleContainer.getElement(id);
        button.addActionListener(this);
        return button;
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public void setChartDefinition(ChartDefinition chartDefinition) {
        this.chartDefinition = chartDefinition;
    }

    public ChartDefinition getChartDifinition() {
        return chartDefinition;
    }

    public void setJetChartPlatform(JetRptChartPlatform platform) {
        chartPlatform = platform;
    }

    public void setBDataInherit(boolean bDataInherit) {
        this.bDataInherit = bDataInherit;
    }

    public void setFilter(int filter) {
        summaryFilter = filter;
    }

    /**
     * A business logic model reads field kinds through checkBVType, and any other model through
     * checkDataSetType.
     */
    public boolean isBLModel() {
        return dataSetModel != null && dataSetModel.getBusinessLogic() != null;
    }

    public BLNode getBLNodebyBLName(IReport report, String blName) {
        return dataSetModel.getBusinessLogic() == null ? null : dataSetModel.getBusinessLogic().get(blName);
    }

    /**
     * A summary defined in the data set on the fly, not in the catalog.
     */
    public boolean isDynamicSummary(JetUResourceEntity resource) {
        // A null resource, or no data set or database, answers false.
        return resource != null && dataSetModel != null && dataSetModel.getUDatabase() != null
                && dataSetModel.getUDatabase().getResourceByName(resource.getResourceName()) == null;
    }

    public boolean isAVGDataNode() {
        DefaultMutableTreeNode node = yDynamicTree.getSelectionNode();
        return node != null && node.getUserObject() instanceof TreeNodeModel
                && "avevalue".equals(((TreeNodeModel) node.getUserObject()).getType());
    }

    /**
     * Whether the platform's RealTime property is set.
     */
    public boolean isRealTimeChart() {
        // The value is compared as text, so a Boolean true and the string "true" both count.
        return chartPlatform != null && chartPlatform.getProperty("RealTime") != null
                && "true".equals(String.valueOf(chartPlatform.getProperty("RealTime").getValue()));
    }

    public boolean isWithBulletType() {
        return chartDefinition != null && chartDefinition.getY1Datasets() != null
                && chartDefinition.getY1Datasets().containsKey("Bullet 2-D");
    }

    public boolean isHasCatagoryValues() {
        return xList.getItemCount() > 0;
    }

    public boolean isHasSeriesValues() {
        return zList.getItemCount() > 0;
    }

    public boolean isHasMotionValues() {
        return motionList.getItemCount() > 0;
    }

    public boolean hasPrimaryValues() {
        // A bullet chart counts as having primary values even when none are mapped.
        return primaryValues.size() > 0 || isWithBulletType();
    }

    /**
     * True when there is no secondary axis, or it has values.
     */
    public boolean hasSecondaryValues() {
        return !isComboChart || secondaryValues.size() > 0;
    }

    public boolean isSummary() {
        return summaryMode;
    }

    public String getCategory() {
        // Only the first mapped item counts.
        return isHasCatagoryValues() ? xList.getItemAt(0).getMappingName() : null;
    }

    public String getSeries() {
        return isHasSeriesValues() ? zList.getItemAt(0).getMappingName() : null;
    }

    /**
     * Whether every value is a constant value.
     */
    public boolean isAllConstantValue() {
        // Only leaves holding a TreeNodeModel count. With none the answer is false, so an empty
        // tree is not treated as all constant.
        Enumeration nodes = ((DefaultMutableTreeNode) yDynamicTree.getModel().getRoot()).depthFirstEnumeration();
        boolean hasValue = false;
        while (nodes.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.nextElement();
            if (node.isLeaf() && node.getUserObject() instanceof TreeNodeModel) {
                hasValue = true;
                if (!"convalue".equals(((TreeNodeModel) node.getUserObject()).getType()))
                    return false;
            }
        }
        return hasValue;
    }

    public GroupInfo getCategoryGroupInfo() {
        return categoryGroupInfo;
    }

    public void setCategoryGroupInfo(GroupInfo info) {
        categoryGroupInfo = info;
        // Setting the group info also records it as the default that
        // resumeDefaultCategoryInfoAndSeriesInfo restores.
        defaultCategoryGroupInfo = info;
    }

    public GroupInfo getSeriesGroupInfo() {
        return seriesGroupInfo;
    }

    public void setSeriesGroupInfo(GroupInfo info) {
        seriesGroupInfo = info;
        defaultSeriesGroupInfo = info;
    }

    public GroupInfo getMotionGroupInfo() {
        return motionGroupInfo;
    }

    public void setMotionGroupInfo(GroupInfo info) {
        motionGroupInfo = info;
    }

    public void resumeDefaultCategoryInfoAndSeriesInfo() {
        // Restores the values from the last setter calls. The motion group info is not restored.
        categoryGroupInfo = defaultCategoryGroupInfo;
        seriesGroupInfo = defaultSeriesGroupInfo;
    }

    /**
     * The chart title: the name of the first value, or null without values.
     */
    public DisplayFieldInfo getTitleInfo() {
        // Gives null when there are no primary values or the first chart type has none. For
        // example, a first type holding [Sales, Cost] gives the title "Sales".
        if (primaryValues.size() == 0 || ((Vector) primaryValues.get(primaryValues.elementAt(0))).isEmpty())
            return null;
        String title = String.valueOf(((Vector) primaryValues.get(primaryValues.elementAt(0))).elementAt(0));
        return new DisplayFieldInfo(null, title, title, null);
    }

    /**
     * A real time chart takes the current category into the definition.
     */
    public void installRealtime(ChartDefinition definition) {
        if (isRealTimeChart()) {
            definition.setCategory(getCategory());
        }
    }

    public void installMotionBar(ChartDefinition definition, JetRptChartPlatform platform) {
        // Without motion items the platform's motion group is cleared, even if motionGroupInfo is
        // set.
        platform.setMotionGroupInfo(isHasMotionValues() ? motionGroupInfo : null);
    }

    /**
     * Rebuilds the value tree from the definition's Y1 and Y2 data sets.
     */
    public void buildDataPanel(boolean multipleDatasets) {
        // The combo flag is derived from the definition: any non-empty Y2 data sets make a combo
        // chart.
        isComboChart = chartDefinition.getY2Datasets() != null && !chartDefinition.getY2Datasets().isEmpty();
        // The tree and both maps are emptied first, so repeated calls do not duplicate values.
        yDynamicTree.clearNodes();
        primaryValues.clear();
        secondaryValues.clear();
        buildValues(chartDefinition.getY1Datasets(), primaryValues, yDynamicTree.primaryNode);
        // The secondary branch is built only when the tree has a secondary node.
        if (isComboChart && yDynamicTree.secondryNode != null)
            buildValues(chartDefinition.getY2Datasets(), secondaryValues, yDynamicTree.secondryNode);
        updateValueButtons();
    }

    /**
     * One node per chart type, holding the values saved for it.
     */
    private void buildValues(Map datasets, HashVector values, DefaultMutableTreeNode root) {
        if (datasets == null || root == null)
            return;
        // The chart types are listed in the map's iteration order.
        cdsEvent.buildDynamicTree(new Vector(datasets.keySet()), datasets, values, yDynamicTree, root);
    }

    /**
     * Counts the values of every chart type on both axes. For example, 2 primary and 1 secondary
     * give 3 and enable remove and move; a single value enables only remove.
     */
    private void updateValueButtons() {
        int count = 0;
        for (int i = 0; i < primaryValues.size(); i++)
            count += ((List) primaryValues.get(primaryValues.elementAt(i))).size();
        for (int i = 0; i < secondaryValues.size(); i++)
            count += ((List) secondaryValues.get(secondaryValues.elementAt(i))).size();
        setDeleteYAndRadiusBtnIsEnable(count);
    }

    /**
     * Any change to the value tree's model recounts the values.
     */
    public void treeNodesChanged(TreeModelEvent e) {
        updateValueButtons();
    }

    public void treeNodesInserted(TreeModelEvent e) {
        updateValueButtons();
    }

    public void treeNodesRemoved(TreeModelEvent e) {
        updateValueButtons();
    }

    public void treeStructureChanged(TreeModelEvent e) {
        updateValueButtons();
    }

    /**
     * Clears every field mapped so far, after the data source changed; the chart types stay in
     * the value tree, with no values.
     */
    public void emptyBundledData() {
        // This runs while xList still holds its items, since removeXAxisList is handed the list.
        if (chartDefinition != null) {
            cdsEvent.removeXAxisList(chartDefinition, xList);
        }
        xList.clearItems();
        zList.clearItems();
        motionList.clearItems();
        yDynamicTree.clearNodes();
        primaryValues.clear();
        secondaryValues.clear();
        if (chartDefinition != null) {
            // Each value list is emptied in place and the chart type keys are kept, so
            // buildDataPanel rebuilds the types with no values.
            clearValues(chartDefinition.getY1Datasets());
            clearValues(chartDefinition.getY2Datasets());
            buildDataPanel(false);
        }
        // The default group infos are kept, so a later resume can still restore them.
        groupByName = null;
        summaryMode = false;
        categoryGroupInfo = null;
        seriesGroupInfo = null;
        motionGroupInfo = null;
    }

    private static void clearValues(Map datasets) {
        if (datasets == null)
            return;
        // Every data set value must be a List. Clearing changes the definition's own lists.
        for (Iterator it = datasets.values().iterator(); it.hasNext();)
            ((List) it.next()).clear();
    }

    /**
     * Checks that each mapped field is still in the data; the result is kept in dataMappingInfo.
     * With showError the fields that no longer match are reported.
     */
    public void markUnMatchData(boolean showError) {
        // Only the category entry is filled. It is empty without a category and otherwise holds
        // one Boolean.
        dataMappingInfo.clear();
        Vector category = new Vector();
        if (isHasCatagoryValues())
            category.add(Boolean.valueOf(cdsEvent.checkDataSetType(getCategory()) != -1 || cdsEvent.checkBVType(getCategory()) != -1));
        dataMappingInfo.put(com.mirevo.designer.ui.dialogs.wizard.InfoTools.getCategoryType(), category);
        // Set only when needRemoveError is on and the category no longer matches. The message also
        // needs showError and isPopIllegalCategoryMessage.
        removeWarning = needRemoveError && category.contains(Boolean.FALSE);
        if (removeWarning && showError && isPopIllegalCategoryMessage)
            ShowMessageDialog.showMessageDialog(parent, JDesgResource.getLabel("Format_Chart_Dialog_msg0"));
    }

    /**
     * A category is required unless the chart is a real time chart; the message is shown only
     * while isPopIllegalCategoryMessage is set.
     */
    public boolean isNoError() {
        // A missing category is an error only with a business logic model or when cdsEvent
        // requires one.
        if (!isRealTimeChart() && getCategory() == null && (isBLModel() || cdsEvent.isCategoryRequired())) {
            if (isPopIllegalCategoryMessage)
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getLabel("Format_Chart_Dialog_msg0"));
            return false;
        }
        return true;
    }

    /**
     * A bubble chart needs its X and radius values.
     */
    public boolean checkBubble() {
        if (chartDefinition.getY1Datasets() == null || !chartDefinition.getY1Datasets().containsKey("Bubble"))
            return true;
        // For example, 2 Bubble values fail and 3 pass.
        return ((List) chartDefinition.getY1Datasets().get("Bubble")).size() >= 3;
    }

    /**
     * A bullet chart needs a feature measure.
     */
    public boolean checkBulletType() {
        return ((Vector) bulletChartValues.get("Feature Measure")).size() > 0;
    }

    /**
     * Writes the category, the series and the values into the definition.
     */
    public boolean collectComponentInfo(ChartDefinition clonedDef, boolean showError) {
        // The category and series are written before the check below, so the clone is changed even
        // when false is returned.
        clonedDef.setCategory(getCategory());
        clonedDef.setSeries(getSeries());
        for (int i = 0; i < primaryValues.size(); i++) {
            Object type = primaryValues.elementAt(i);
            // Each chart type's values are handed to the clone under the type's name.
            clonedDef.resetY1Dataset(String.valueOf(type), (Vector) primaryValues.get(type));
        }
        for (int i = 0; i < secondaryValues.size(); i++) {
            Object type = secondaryValues.elementAt(i);
            clonedDef.resetY2Dataset(String.valueOf(type), (Vector) secondaryValues.get(type));
        }
        if (!hasPrimaryValues()) {
            if (showError)
                ShowMessageDialog.showMessageDialog(parent, JDesgResource.getLabel("Format_Chart_Dialog_msg1"));
            return false;
        }
        return true;
    }

    public void typeValueChanged(ChartDefinition definition, ChartTypeChangedEvent event, int[] types) {
        // Adopts the definition from the type step and rebuilds the value tree for it.
        chartDefinition = definition;
        isComboChart = event.isComboChart;
        buildDataPanel(false);
    }

    public void setXAxisButtonIsEnable(boolean enable) {
        // Add needs a focused resource field, and remove needs an item in the list.
        xAddButton.setEnabled(enable && focusNode != null);
        xRemoveButton.setEnabled(enable && isHasCatagoryValues());
    }

    public void setZAxisButtonIsEnable(boolean enable) {
        zAddButton.setEnabled(enable && focusNode != null);
        zRemoveButton.setEnabled(enable && isHasSeriesValues());
    }

    public void setDeleteYAndRadiusBtnIsEnable(int valueCount) {
        yRemoveButton.setEnabled(valueCount > 0);
        upButton.setEnabled(valueCount > 1);
        downButton.setEnabled(valueCount > 1);
    }

    public void valueChanged(Object selected) {
        // Only resource entity nodes can be added. Any other selection, or null, disables all four
        // add buttons.
        focusNode = selected instanceof ETreeNode && ((ETreeNode) selected).bIsResourceEntity ? (ETreeNode) selected : null;
        xAddButton.setEnabled(focusNode != null);
        zAddButton.setEnabled(focusNode != null);
        motionAddButton.setEnabled(focusNode != null);
        yAddButton.setEnabled(focusNode != null);
    }

    /**
     * The drag data of a data tree node; its kind is read from the data set or the business logic.
     */
    private ChartDnDData getDnDData(ETreeNode node) {
        if (node == null)
            return null;
        String type;
        if (isBLModel()) {
            int kind = cdsEvent.checkBVType(node.getNodeBLName());
            // Any business logic kind other than measure or dimension counts as detailInfo.
            type = kind == ChartDataSourceEvent.MEASURE ? "measure" : kind == ChartDataSourceEvent.DIMENSION ? "dimension" : "detailInfo";
        } else {
            int kind = cdsEvent.checkDataSetType(node.getNodeMappingName());
            // Any data set kind other than summary or formula counts as field.
            type = kind == ChartDataSourceEvent.SUMMARY ? "summary" : kind == ChartDataSourceEvent.FORMULAR ? "formula" : "field";
        }
        // A data value is kept in the definition as {"0", mapping name, business logic name}.
        String[] chartData = {"0", node.getNodeMappingName(), node.getNodeBLName()};
        return new ChartDnDData(node.getNodeText(), node.getNodeMappingName(), node.getNodeBLName(), type, null, chartData, 0, groupByName);
    }

    private void addTo(Object target, ChartDnDData data) {
        if (data == null)
            return;
        if (target == xList) {
            // The category is replaced, not appended: the old one is removed first.
            cdsEvent.removeXAxisList(chartDefinition, xList);
            cdsEvent.addXAxisList(chartDefinition, xList, data);
        } else if (target == zList) {
            // Series and motion hold one field each, so their list is emptied first.
            zList.clearItems();
            cdsEvent.addZAxisList(chartDefinition, zList, data);
        } else if (target == motionList) {
            motionList.clearItems();
            cdsEvent.addMAxisList(chartDefinition, motionList, data, builderTree);
        } else if (target == yDynamicTree) {
            cdsEvent.addDynamicTreeNode(chartDefinition, yDynamicTree, data);
        }
        // The buttons are refreshed after every add because the list contents may have changed.
        setXAxisButtonIsEnable(true);
        setZAxisButtonIsEnable(true);
        motionRemoveButton.setEnabled(isHasMotionValues());
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == xAddButton) {
            addTo(xList, getDnDData(focusNode));
        } else if (source == zAddButton) {
            addTo(zList, getDnDData(focusNode));
        } else if (source == motionAddButton) {
            addTo(motionList, getDnDData(focusNode));
        } else if (source == yAddButton) {
            addTo(yDynamicTree, getDnDData(focusNode));
        } else if (source == xRemoveButton) {
            cdsEvent.removeXAxisList(chartDefinition, xList);
        } else if (source == zRemoveButton) {
            zList.clearItems();
            // The series is removed from both the list and the definition. Removing motion also
            // drops its group info.
            chartDefinition.setSeries(null);
        } else if (source == motionRemoveButton) {
            motionList.clearItems();
            motionGroupInfo = null;
        } else if (source == yRemoveButton && yDynamicTree.getSelectionNode() != null) {
            cdsEvent.removeDynamicTreeNode(chartDefinition, yDynamicTree.getSelectionNode(), yDynamicTree);
        } else if (source == upButton) {
            cdsEvent.moveUpSelectedNode(yDynamicTree);
        } else if (source == downButton) {
            cdsEvent.moveDownSelectedNode(yDynamicTree);
        }
        // Every button refreshes the X, Z and motion button states.
        setXAxisButtonIsEnable(true);
        setZAxisButtonIsEnable(true);
        motionRemoveButton.setEnabled(isHasMotionValues());
    }

    public void dragGestureRecognized(DragGestureEvent dge) {
        if (focusNode != null)
            dataTreeDragSource.startDrag(dge, null, new java.awt.datatransfer.StringSelection(focusNode.getNodeMappingName()), null);
    }

    public void dragEnter(DropTargetDragEvent dtde) {
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    public void dragExit(DropTargetEvent dte) {
    }

    /**
     * A field dropped from the data tree goes to the list or tree it is dropped on.
     */
    public void drop(DropTargetDropEvent dtde) {
        // Every drop is accepted as a copy. The target is the component the DropTarget belongs to,
        // matched in addTo by identity.
        dtde.acceptDrop(DnDConstants.ACTION_COPY);
        // The field is whatever is focused in the data tree. With no focused field nothing is
        // added, but the drop still completes.
        addTo(dtde.getDropTargetContext().getComponent(), getDnDData(focusNode));
        dtde.dropComplete(true);
    }
}
