/*
 * A Swing dialog for editing one conditional-fill rule of a chart: a condition tree over the
 * chart's category, series and value fields, plus a colour and a transparency taken from a field
 * of a chosen query or typed in. The constructor first gathers the chart fields into dbFields,
 * then builds the expression factories and fills the combo boxes (initDataBaseInfo ends by calling
 * initComboBoxes), and only then builds the condition panel in initUI. Changing the query clears
 * the condition tree and refills the colour and transparency boxes. OK only closes the dialog
 * after checking colour, transparency and a non-empty tree; callers read the outcome through isOK.
 */
package com.mirevo.designer.ui.dialogs.chart.conditionfill;

import chart.ChartDefinition;
import chart.util.ChartConditionInfos;

import com.mirevo.dataservice.expression.ExpressionFactoryImpl;
import com.mirevo.designer.convert.DataCachedInfo;
import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.ui.catalogresource.CatalogTools;
import com.mirevo.designer.ui.dialogs.conditionformat.AbstractEditConditionsDialog;
import com.mirevo.designer.ui.dialogs.conditionformat.VObject;
import com.mirevo.designer.ui.dialogs.webactions.ActionQueriableItemComboBoxItem;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.filter.FilterTreeCellEditor;
import com.mirevo.designer.ui.filter.FilterTreeCellRenderer;
import com.mirevo.designer.ui.viewers.dataset.datasetfilter.DataSetFilterResource;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.expressioncondition.ExpressionConditionPanel;
import guitools.swing.component.expressiontree.ExpressionTree;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.dataengine.api.expression.ConditionException;
import jet.dataengine.api.expression.ExpressionFactoryCreator;
import jet.dataengine.api.expression.IExpression;
import jet.dataengine.api.expression.tuple.IBinaryConditionExpression;
import jet.dataengine.api.expression.tuple.IMultiBooleanExpression;
import jet.dataengine.api.expression.tuple.ISingleLogicExpression;
import jet.dataengine.api.expression.tuple.op.IUnCheckedOperator;
import jet.dataengine.api.expression.variable.IQueryInfoReference;
import jet.dataengine.api.expression.variable.IVariableExpression;
import jet.report.chart.JetRptChartPlatform;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.BLNode;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DetailInfo;
import jet.universe.businesslogic.impl.Dimension;
import jet.universe.businesslogic.impl.Measure;
import jet.universe.tools.QueryInfo;

/**
 * Fields such as d, udb, query, bl, dataset, conPanel, dc, render, expressionFactory and opFactory
 * are inherited from AbstractEditConditionsDialog; this class fills several of them during
 * construction and reads the rest.
 */
public class ChartEditConditionsDialog extends AbstractEditConditionsDialog implements ActionListener, ItemListener {
    protected JetRptChartPlatform jetPlatform;
    /**
     * Describes the value the chart shows; createVObject reads entries 0, 1 and 2, so callers must
     * pass at least three elements.
     */
    protected String[] curShowValue;
    private JPanel conditionsPanel;
    private JButton okButton;
    private JButton cancelButton;
    /**
     * Set to true only when OK passes all validation; cancelling, closing or failed validation
     * leave it false.
     */
    private boolean okPressed = false;
    private JSortComboBox queryComboBox;
    private JInputComboBox colorComboBox;
    private JInputComboBox transparencyComboBox;
    private ChartConditionalFillFilterResourceEditor filterResourceEditor;
    public boolean isBLBVModel;
    public JRadioButton valueJRB;
    public JRadioButton percentJRB;
    /**
     * Replaced with the editor's fresh value list each time the selected query changes while a
     * filter editor exists.
     */
    protected Vector valueFields = new Vector();
    /**
     * Handed to ChartConditionInfos in initUI, which decides whether the value radio button can be
     * used.
     */
    private int valueType;
    /**
     * Read in initUI to choose the initial radio button and written back on OK with the percent
     * button's state.
     */
    private ChartFormatConditionalFillPanel.ConditionalFillLabelInfo labelInfo;


    /**
     * The order of steps matters: dataset must be set before buildDbFieldInfo and
     * initDataBaseInfo, which both use it, and initDataBaseInfo creates the query combo box that
     * initUI then attaches its listener to.
     */
    public ChartEditConditionsDialog(Container parent, JetRptChartPlatform jetPlatform, String[] curShowValue,
                                     int valueType, ChartFormatConditionalFillPanel.ConditionalFillLabelInfo labelInfo) {
        super(parent);
        this.jetPlatform = jetPlatform;
        this.curShowValue = curShowValue;
        this.valueType = valueType;
        this.labelInfo = labelInfo;
        this.dataset = jetPlatform.getDataSet();
        // Decides whether queriables lacking a BV are dropped from the query list and how each
        // list item is built.
        isBLBVModel = dataset.getDataResourceType() == 2;
        buildDbFieldInfo();
        sortDBField();
        initDataBaseInfo(dataset);
        this.initUI();
    }

    /**
     * Runs at the end of initDataBaseInfo. Each queriable of udb goes into the query list except
     * demand queries and, when isBLBVModel is set, queriables whose getBV() is null; with no udb
     * the list stays empty.
     */
    private void initComboBoxes() {
        queryComboBox = (JSortComboBox) d.getElement("selQueryComboBox");
        queryComboBox.initControls();
        if (udb != null) {
            Vector queriables = udb.getQueriables();
            for (int i = 0; i < queriables.size(); i++) {
                JetUQueriable jetUQueriable = (JetUQueriable) queriables.get(i);
                if (!((jetUQueriable instanceof JetUDemandQuery) || (isBLBVModel && (jetUQueriable.getBV() == null)))) {
                    queryComboBox.addItem(createQueriableItem((JetUQueriable) queriables.get(i), isBLBVModel));
                }
            }
        }

        if (queryComboBox.getItemCount() > 0)
            queryComboBox.setSelectedItem(0);

        colorComboBox = (JInputComboBox) d.getElement("colorComboBox");
        transparencyComboBox = (JInputComboBox) d.getElement("transparencyComboBox");

        // The colour and transparency boxes are filled after the query list so populateComboBox
        // can read the selected query.
        populateComboBox(colorComboBox, 2);
        populateComboBox(transparencyComboBox, 5);
    }

    /**
     * Fills the box with the fields of the selected query that suit the given property type,
     * followed by the input entries and the default value.
     *
     * @param comboBox the box to fill
     * @param propertyType 2 for color, 5 for transparency
     */
    private void populateComboBox(JInputComboBox comboBox, int propertyType) {
        // Two layouts result. With a queriable selected: an optional "Field" title, the matching
        // fields, an "<Input>" title, the "<Input...>" entry and possibly a default value. With
        // nothing usable selected: only the "<Input>" title and "<Input...>".
        comboBox.initControls();
        Object item = queryComboBox.getSelectedItem();
        if (item != null && item instanceof IBasicRenderModel) {
            IBasicRenderModel selectedItem = (IBasicRenderModel) item;
            if (selectedItem instanceof ActionQueriableItemComboBoxItem) {
                comboBox.removeAllItems();
                ActionQueriableItemComboBoxItem comboBoxItem = ((ActionQueriableItemComboBoxItem) selectedItem);
                if (!(((ActionQueriableItemComboBoxItem) selectedItem).isBLBVModel())) {
                    JetUQueriable queriable = (JetUQueriable)comboBoxItem.getModel();
                    Vector outFields = queriable.getFields();
                    // Output fields and the query's formulas are both candidates; each kept only
                    // if mappingPropTypeToSqlType accepts its SQL type for this property type.
                    Vector delCalFields = DesignerWrapAPI.getFormulasValidToQueryByType(queriable, 104);
                    // The "Field" title row is added only when there is at least one output field
                    // or formula. It is removed again when the type filter below rejects every
                    // candidate, so it never stands without rows under it.
                    if(outFields.size() > 0 || delCalFields.size() > 0) {
                        comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Field"));
                    }
                    for(int iFi= 0; iFi < outFields.size(); iFi ++){
                         if (DataCachedInfo.mappingPropTypeToSqlType(propertyType, CatalogTools.getSQLTypeOfResourceEntity((JetUResourceEntity) outFields.get(iFi)))){
                            JetUResourceEntity resourceEntity = (JetUResourceEntity) outFields.get(iFi);
                            comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForJetUResourceEntity(resourceEntity, IWebActionConst.DbFieldIcon));
                        }
                    }
                    for(int iCf= 0;iCf < delCalFields.size(); iCf ++){
                        if (DataCachedInfo.mappingPropTypeToSqlType(propertyType, ((JetUFormula) delCalFields.get(iCf)).getSqlType()))
                          comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForJetUResourceEntity(
                                (JetUResourceEntity)delCalFields.get(iCf), IWebActionConst.DbFieldIcon));
                    }
                    if (comboBox.getItemCount() == 1) {
                        comboBox.removeItemAt(0);
                    }
                } else {
                    // The BV branch walks every top-level BL child recursively; passing true makes
                    // initValidBlNode filter the leaves by SQL type as well.
                    JBusinessLogic bv = comboBoxItem.getBv();
                    BLNode[] blNodes = bv.getBLChildren();
                    Vector validBLNodes = new Vector();
                    for (int i = 0; i < blNodes.length; i++) {
                        initValidBlNode(blNodes[i], validBLNodes, propertyType, bv, true);
                    }

                    if (validBLNodes.size() > 0) {
                        comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Field"));
                    }

                    for (int i = 0; i < validBLNodes.size(); i++) {
                        comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForBLNode((BLNode) validBLNodes.get(i), bv));
                    }
                }
                // These entries are appended after the fields in every queriable case, so a
                // free-input entry is always available.
                comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
                comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));

                //判断是否是数据集
                boolean isDataSet = queryComboBox.getItemCount() > 0 && queryComboBox.getSelectedItem() instanceof ActionQueriableItemComboBoxItem;

                /**
                 * 往颜色 透明度 添加初始默认值
                 */
                if (propertyType == 5) {
                    // Transparency always gets a typed "0" entry; colour gets "0xffffff" only when
                    // isDataSet is false.
                    comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("0", 1));
                } else if (propertyType == 2 && !isDataSet) {
                    comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("0xffffff", 1));
                }
                // Popup visibility is captured before updateUI and restored afterwards, so a list
                // that was open while refilling stays open with the new entries.
                boolean isPopupVisible = comboBox.getUI().isPopupVisible(comboBox);
                comboBox.updateUI();
                if (isPopupVisible) {
                    comboBox.showPopup();
                }
                // Selection needs at least two entries. For colour with a dataset, index 1 is the
                // first matching field when fields exist (index 0 is the "Field" title); with no
                // matching fields, index 0 is the "<Input>" title and index 1 is "<Input...>".
                if (comboBox.getItemCount() > 1) {
                    if (propertyType == 5) {
                        // Selects by passing a newly built "0" input model rather than by index.
                        comboBox.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType("0", 1));
                    } else if (propertyType == 2 && isDataSet) {
                        comboBox.setSelectedIndex(1);//设置默认值
                    } else if (propertyType == 2 && !isDataSet) {
                        comboBox.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForInputType("0xffffff", 1));
                    }
                }
            }
        } else {
            // No queriable is selected, so only free input is offered; index 1 below is the
            // "<Input...>" entry.
            comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>"));
            comboBox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1));
            boolean isPopupVisible = comboBox.getUI().isPopupVisible(comboBox);
            comboBox.updateUI();
            if (isPopupVisible) {
                comboBox.showPopup();
            }
            if (comboBox.getItemCount() > 1) {
                comboBox.setSelectedIndex(1);//设置默认值
            }
        }
    }

    /**
     * Also used by initData to reselect a query by building a matching item from a QueryInfo.
     */
    private IBasicRenderModel createQueriableItem(JetUQueriable queriable, boolean isBLBVModel) {
         return (UsedResourcesLogicFactory.factory().createModelForData(queriable, isBLBVModel));
    }

    @Override
    protected void initDataBaseInfo(JetRptDataSet dataSet) {
        super.initDataBaseInfo(dataSet);
        try {
            if (dataSet.getDataResourceType() == 2) {
                expressionFactory = new ExpressionFactoryImpl(udb.getUniverse(), DataInfo.getCurIReport(),
                        udb.getResourceName(), query.getResourceName(), query.getBV().getName(),
                        2);
            } else {
                if (udb != null) {
                    expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(udb.getUniverse(), udb.name.get(),
                            bl);
                } else
                    expressionFactory = ExpressionFactoryCreator.getIExpressionFactory(null, null);
            }
            // If creating the expression factory throws ConditionException, this line is skipped,
            // opFactory is left unassigned and the error is only logged.
            opFactory = ExpressionFactoryCreator.getIOperatorFactory();
        } catch (ConditionException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        }
        // The combo boxes are filled even when factory creation failed.
        this.initComboBoxes();
    }

    /**
     * Loads an existing rule; with a null filterExp nothing changes and the empty tree from initUI
     * stays.
     */
    public void initData(IExpression filterExp, Object color, Object trans, QueryInfo queryInfo) {
        if (filterExp != null) {
            DataSetFilterResource filterResource = new DataSetFilterResource(filterExp);
            ExpressionTree tree = filterResource.buildResourceTree();
            if (queryInfo != null) {
                JetUQueriable jetUQueriable = DesignerWrapAPI.getQueriableByResourceName(queryInfo.getDSName(),
                        queryInfo.getQueryName());
                // The query is reselected before the loaded tree is installed: a selection change
                // fires itemStateChanged, which can clear the condition tree, so doing this
                // afterwards could wipe the loaded condition.
                queryComboBox.setSelectedItem(createQueriableItem(jetUQueriable, isBLBVModel));
            }
            FilterTreeCellEditor treeCellEditor = buildConditionFilterEditor(tree);
            tree.setCellEditor(treeCellEditor);
            // Walks up from the panel to the nearest JDialog ancestor to parent the cell editor;
            // if none is found, component ends as null and the editor gets a null parent.
            Container component = conPanel.d.getPanel().getParent();
            while (!(component instanceof JDialog) && component != null) {
                component = component.getParent();
            }
            treeCellEditor.setParent((JDialog) component);
            // Expands every node so the whole loaded condition is visible.
            ExpandTree.expandTree(tree, (DefaultMutableTreeNode) tree.getModel().getRoot());
            conPanel.setTree(tree);
            conPanel.setTree(tree);
            refreshSQLString();
        }
    }

    protected void initUI() {
        // Every control is looked up by name from d, so these names must match the dialog layout.
        conditionsPanel = (JPanel) d.getElement("editConditionsPanel");
        conditionsPanel.setLayout(new BorderLayout());
        okButton = (JButton) d.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) d.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        initConditionPanel();
        conditionsPanel.add(conPanel.getExpressionConditionPanel(), BorderLayout.CENTER);
        // The listener is added only after initComboBoxes has filled and preselected the query
        // list, so that initial filling does not trigger itemStateChanged.
        queryComboBox.addItemListener(this);
        valueJRB = (JRadioButton) d.getElement("valueJRB");
        percentJRB = (JRadioButton) d.getElement("percentJRB");
        ChartConditionInfos info = new ChartConditionInfos(valueType);
        ButtonGroup group = new ButtonGroup();
        group.add(valueJRB);
        group.add(percentJRB);
        // The value button is enabled only when ChartConditionInfos reports a number format; the
        // percent button is disabled, yet it is still selected when labelInfo says percent.
        valueJRB.setEnabled(info.isNumberFormat());
        percentJRB.setEnabled(false);
        if (labelInfo.isPercent())
            percentJRB.setSelected(true);
        else
            valueJRB.setSelected(true);
    }

    /**
     * Starts from an empty tree. On the first call it creates conPanel, registers this dialog for
     * tree actions and gives the root an unchecked "And" operator, so top-level conditions are
     * joined with And; later calls only replace the tree.
     */
    private void initConditionPanel() {
        DataSetFilterResource fltResource = new DataSetFilterResource(null);
        ExpressionTree tree = fltResource.buildResourceTree();
        if (conPanel == null) {
            conPanel = new ExpressionConditionPanel(tree);
            conPanel.setStatementTitle(JDesgResource.getLabel("ConditionExpression"));
            conPanel.addExpressionTreeAction(this);
            try {
                // Depends on opFactory, which initDataBaseInfo must already have set.
                IUnCheckedOperator unCheckedOperator = opFactory.createUnCheckedOperator("And");
                conPanel.setUserObjectOfParentNode(unCheckedOperator);
            } catch (ConditionException e) {
                if (JWLog.isError(2)) {
                    JWLog.error(2, e);
                }
            }
        } else {
            conPanel.setTree(tree);
        }
        this.refreshSQLString();
    }

    /**
     * Order of dbFields: category if the chart has one, series if it has one, then the shown
     * value, which is always last. A chart with a category but no series gives two entries.
     */
    protected void buildDbFieldInfo() {
        if (dbFields == null) {
            dbFields = new Vector();
        }
        ChartDefinition chartDef = jetPlatform.getChartDefinition();
        String category = chartDef.getCategory();
        if (category != null) {
            Object catColumn = DesignerWrapAPI.createChartElement(category, dataset);
            dbFields.add(createVObject(catColumn));
        }
        String series = chartDef.getSeries();
        if (series != null) {
            Object seriColumn = DesignerWrapAPI.createChartElement(series, dataset);
            dbFields.add(createVObject(seriColumn));
        }
        dbFields.add(createVObject(curShowValue));
    }

    /**
     * A String[] whose entry 0 is "1" or "2" becomes a VObject built directly from it; for example
     * {"2","Total","Sum"} gives VObject("Total","Total","Sum",15). Any other array has entry 2
     * resolved through createChartElement first, and any non-array goes straight to the
     * superclass.
     */
    protected VObject createVObject(Object value) {
        VObject object = null;
        if (value instanceof String[]) {
            String value1[] = (String[]) value;
            if (value1[0].equals(String.valueOf(1)) ||
                    value1[0].equals(String.valueOf(2))) {
                object = new VObject(value1[1], value1[1], value1[2], value1[0].equals(String.valueOf(1)) ? 14 : 15);
            } else
                object = super.createVObject(DesignerWrapAPI.createChartElement(value1[2], dataset));

        } else
            object = super.createVObject(value);
        return object;
    }

    /**
     * The checks run left to right with short-circuit &&, so only the first failing check shows
     * its message and the dialog stays open. On success the percent choice is saved and the dialog
     * is disposed.
     */
    public void actionPerformed(ActionEvent ae) {
        if (ae.getSource() == okButton) {
            if (isColorOrTransValid(true) && isColorOrTransValid(false) && !isNullTree()) {
                okPressed = true;
                labelInfo.setPercent(percentJRB.isSelected());
                d.getDialog().dispose();
                // Both listeners are removed once the dialog closes, so later events on these
                // buttons no longer reach this dialog.
                okButton.removeActionListener(this);
                cancelButton.removeActionListener(this);
            }
        } else if (ae.getSource() == cancelButton) {
            d.getDialog().dispose();
            okButton.removeActionListener(this);
            cancelButton.removeActionListener(this);
        }
    }

    /**
     * Returns true when delInvalidExpNodes leaves nothing, that is, no valid condition remains,
     * and shows the message in that case.
     */
    public boolean isNullTree() {
        if (conPanel.delInvalidExpNodes(conPanel.getTree(), false, 0) == null) {
            ShowMessageDialog.showMessageDialog(d.getContainer(), JDesgResource.getMessage("CONDITIONS_NOT_NULL"));
            return true;
        } else
            return false;
    }

    /**
     * Only typed entries (type 1, as created by createModelForInputType) are checked; a selected
     * field always passes.
     */
    public boolean isColorOrTransValid(boolean isColor) {
        if (isColor) {
            IBasicRenderModel editorObj = (IBasicRenderModel) colorComboBox.getSelectedItem();
            if (editorObj.getType() == 1) {
                try {
                    // Integer.decode accepts forms like "0xffffff", "#ffffff" or "16777215"; text
                    // such as "red" throws and is reported as an invalid colour.
                    new Color(Integer.decode((String) editorObj.getModel()).intValue());
                } catch (Exception e) {
                    ShowMessageDialog.showMessageDialog(d.getContainer(), JDesgResource.getMessage("INPUT_COLOR_INVALID"));
                    return false;
                }
            }
        } else {
            IBasicRenderModel trans = (IBasicRenderModel) transparencyComboBox.getSelectedItem();
            if (trans.getType() == 1) {
                try {
                    // Transparency must parse as an integer from 0 to 100 inclusive: "50" passes,
                    // while "101", "-1" and "50%" are all rejected.
                    Integer value = Integer.valueOf(trans.getModel().toString());
                    if (value.intValue() > 100 || value.intValue() < 0) {
                        ShowMessageDialog.showMessageDialog(d.getContainer(), JDesgResource.getMessage("INPUT_TRANS_INVALID"));
                        return false;
                    }
                } catch (Exception e) {
                    ShowMessageDialog.showMessageDialog(d.getContainer(), JDesgResource.getMessage("INPUT_TRANS_INVALID"));
                    return false;
                }
            }
        }
        return true;
    }

    public void show() {
        d.showDialog();
    }

    /**
     * True only after OK passed validation.
     */
    public boolean isOK() {
        return okPressed;
    }

    /**
     * Rebuilds dbFields in its existing order, casting each element to VObject as it is re-added.
     */
    protected void sortDBField() {
        Object[] fields = dbFields.toArray();
        dbFields.clear();
        for (int iObj = 0; iObj < fields.length; iObj ++) {
            dbFields.add((VObject)fields[iObj]);
        }
    }

    /**
     * The editor is created once and reused for later trees; on a query change itemStateChanged
     * updates its query and QueryInfo rather than replacing it.
     */
    public FilterTreeCellEditor getFilterTreeCellEditor(ExpressionTree tree) {
        IBasicRenderModel currentQuery = (IBasicRenderModel) queryComboBox.getSelectedItem();
        if (filterResourceEditor == null)
          filterResourceEditor = new ChartConditionalFillFilterResourceEditor(tree, render, dbFields, dataset,
                expressionFactory, this, currentQuery, getCurQueryInfo());
        return filterResourceEditor;
    }

    /**
     * Created once and shared by every tree.
     */
    public FilterTreeCellRenderer getFilterTreeCellRenderer() {
        if(render == null)
           render = new ChartConditionalFillFlterResourceRender(dbFields, this, null);
        return render;
    }
    
    /**
     * Returns the values of a field as strings from the first vector of the result set; gives an
     * empty vector when udb is null, the lookup throws, or the result is null.
     */
    public Vector getRightControl(String fieldName) {
        Vector columnValue = new Vector();
        Vector[] result = null;
        if (udb == null) {
            return columnValue;
        }
        try {
            result = dc.getResultSet(udb.getUniverse(),
                    udb.getResourceName(), fieldName, new Vector(), true);
        } catch (Exception ex) {
            return columnValue;
        }
        if (result != null) {
            for(Object obj : result[0]) {
                columnValue.add(obj.toString());
            }
        }
        return columnValue;
    }

    /**
     * Invoked when an item has been selected or deselected by the user.
     * The code written for this method performs the operations
     * that need to occur when an item is selected (or deselected).
     */
    public void itemStateChanged(ItemEvent e) {
        // A change of query fires DESELECTED for the old item and SELECTED for the new one; only
        // DESELECTED is handled, so the work runs once per change, and getSelectedItem already
        // returns the new query at that point.
        if (e.getSource().equals(queryComboBox) && e.getStateChange() == ItemEvent.DESELECTED) {
            // The tree is cleared only once a filter editor exists; the editor then receives the
            // new query and QueryInfo before the value list is reloaded.
            if (filterResourceEditor != null) {
                conPanel.setTree(null); //设置为空是表达式生成其他表达式不会残留
                conPanel.scrollPane.getViewport().removeAll();
                conPanel.scrollPane.updateUI();
                conPanel.deleteConditionBtn.setEnabled(false);
                conPanel.upBtn.setEnabled(false);
                conPanel.downBtn.setEnabled(false);
                IBasicRenderModel currentQuery = (IBasicRenderModel) queryComboBox.getSelectedItem();
                filterResourceEditor.setCurOtherQuery(currentQuery);
                filterResourceEditor.setQueryInfo(getCurQueryInfo());
                valueFields = filterResourceEditor.initValuesOfExp2();
            }
            // The boxes are emptied here as well as in populateComboBox so entries from the old
            // query cannot remain.
            colorComboBox.removeAllItems();
            transparencyComboBox.removeAllItems();

            populateComboBox(colorComboBox, 2);
            populateComboBox(transparencyComboBox, 5);
        }
    }

    /**
     * Collects the valid BL nodes at or below the given node into validBLNodes.
     *
     * @param blNode the node to start from
     * @param validBLNodes receives the valid nodes
     */
    public static void initValidBlNode(BLNode blNode, Vector validBLNodes, int propertyType, JBusinessLogic bl, boolean isBLBVModel) {
        if (blNode instanceof Category) {
            Vector childs = ((Category) blNode).getChildren();
            for (int j = 0; j < childs.size(); j++) {
                initValidBlNode((BLNode) childs.get(j), validBLNodes, propertyType, bl, isBLBVModel);
            }
        }
        if ((blNode instanceof DetailInfo) || (blNode instanceof Dimension) || (blNode instanceof Measure)) {
            if (isBLBVModel) {
                int sqlType = BusinessLogicTools.getBVBLElementSQLType(blNode.getBLQualifyName(), bl, DataInfo.getCurIReport());
                if (DataCachedInfo.mappingPropTypeToSqlType(propertyType, sqlType)) {
                    validBLNodes.add(blNode);
                }
            } else {
                validBLNodes.add(blNode);
            }
        }
    }

    public ExpressionConditionPanel getIEPanel() {
        return conPanel;
    }

    public JetUDatabase getDatabase() {
        return udb;
    }

    /**
     * Rewrites the expression in place: AND/OR groups and single-logic wrappers are recursed into,
     * and in each binary condition the left variable becomes a constant of its mapped value. When
     * the right side is a query reference, it becomes a constant naming the resource and field.
     */
    protected void convertExp(IExpression exp) {
        if (exp == null)
            return;
        if (dbFields == null)
            return;
        try{
            String resouceName = "";
            String fieldName = "";
            if (exp instanceof IMultiBooleanExpression){
                IExpression[] exps = ((IMultiBooleanExpression)exp).getExpressions();
                for (int iExp = 0; iExp < exps.length; iExp ++){
                    convertExp(exps[iExp]);
                }
            }
            else if(exp instanceof ISingleLogicExpression){
                convertExp(((ISingleLogicExpression)exp).getExpression());
            }
            else if (exp instanceof IBinaryConditionExpression){
                IVariableExpression exp1 = (IVariableExpression)((IBinaryConditionExpression)exp).getExpression1();
                String colMapKey = exp1.getName();
                Object colMapValue = getMapObject(colMapKey);
                ((IBinaryConditionExpression)exp).setExpression1(expressionFactory.createConstant(colMapValue.toString()));

                IVariableExpression  exp2 = (IVariableExpression)((IBinaryConditionExpression)exp).getExpression2();
                if(exp2 instanceof  IQueryInfoReference){
                    fieldName = exp2.getName();
                    ActionQueriableItemComboBoxItem item =
                            (ActionQueriableItemComboBoxItem)queryComboBox.getSelectedItem();
                    if(item.isBLBVModel()){
                      JBusinessLogic bv = item.getBv();
                        // For a BV the name is built from display names, and for a plain query
                        // from the resource name and raw field name, for example query "Orders"
                        // and field "Amount" give "Orders.Amount".
                        resouceName = bv.getDisplayName() + "." +bv.get(fieldName).getDisplayName();
                    } else{
                      JetUQueriable query = (JetUQueriable) item.getModel();
                       resouceName = query.getResourceName();
                       resouceName = resouceName + "." + fieldName;
                    }
                    ((IBinaryConditionExpression)exp).setExpression2(expressionFactory.createConstant(resouceName));
                }

            }
        }
        catch (ConditionException ex) {
            if (JWLog.isError(2)) {
                JWLog.error(2, ex);
            }
        }
    }

    public JSortComboBox getSelQueryComboBox() {
        return queryComboBox;
    }
    public JInputComboBox getColorComboBox() {
        return colorComboBox;
    }

    public JInputComboBox getTransComboBox() {
        return transparencyComboBox;
    }

    /**
     * Returns null unless the item is an ActionQueriableItemComboBoxItem. Plain queries get a
     * query instance from the database, connection and query names; BV items also pass the BV's
     * qualified name.
     */
    private QueryInfo createQueryInfo(Object selQueryComboBoxSelectedItem) {
        QueryInfo info = null;
        if (selQueryComboBoxSelectedItem instanceof ActionQueriableItemComboBoxItem) {
            ActionQueriableItemComboBoxItem comboBoxItem = (ActionQueriableItemComboBoxItem)selQueryComboBoxSelectedItem;
            JetUQueriable queriable = (JetUQueriable) comboBoxItem.getModel();
            if (!comboBoxItem.isBLBVModel())
                info = QueryInfo.getQueryInstance(queriable.getDatabase().getResourceName(),
                        queriable.getDatabase().getConnection().getResourceName(), queriable.getResourceName());
            else
                info = QueryInfo.getBVInstance(queriable.getDatabase().getResourceName(),
                        queriable.getDatabase().getConnection().getResourceName(), queriable.getResourceName(), comboBoxItem.getBv().getBLQualifyName());
        }
        return info;
    }

    /**
     * Rebuilt from the current selection on every call, so it always reflects the query shown in
     * the list.
     */
    public QueryInfo getCurQueryInfo() {
        return createQueryInfo((IBasicRenderModel) queryComboBox.getSelectedItem());
    }
}
