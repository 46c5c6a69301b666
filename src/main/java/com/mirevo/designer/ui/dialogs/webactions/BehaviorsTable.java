/*
 * Edits pairs of event type and web action in a two-column table and turns them back into
 * event-to-action objects. initEventTable builds the model, the editors, the renderers and the
 * button listeners, loads the existing items as one row per atomic action, and then appends a
 * default row; it must run before any method that touches the table. The add and delete buttons
 * change rows through actionPerformed. convertRenderAction groups rows by Integer event type and
 * builds one combined action per event, and setIsObjectInfo decides which item class that
 * produces.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ui.dialogs.render.RenderActionCellEditor;
import com.mirevo.designer.ui.dialogs.render.RenderCustomComboBox;
import com.mirevo.designer.ui.dialogs.render.RenderEditDialog;
import com.mirevo.designer.ui.dialogs.render.TooltipTableHeader;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.CustomFuncDesc;
import com.mirevo.designer.ui.webactions.model.JSCFunctionDesc;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.sortcomponent.TitledTable;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.report.JRObjectTemplate;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.RptEventToActionItem;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.report.mode.common.jsAction.JSAction;
import jet.report.mode.renderer.JetRptAdaptItRender;
import jet.report.mode.renderer.JetRptBarCodeRender;
import jet.report.mode.renderer.JetRptButtonRender;
import jet.report.mode.renderer.JetRptChkBoxRender;
import jet.report.mode.renderer.JetRptDDListRender;
import jet.report.mode.renderer.JetRptHiddenRenderer;
import jet.report.mode.renderer.JetRptImageBtnRender;
import jet.report.mode.renderer.JetRptImageRender;
import jet.report.mode.renderer.JetRptListRender;
import jet.report.mode.renderer.JetRptRadioBtnRender;
import jet.report.mode.renderer.JetRptRankRender;
import jet.report.mode.renderer.JetRptTextAreaRender;
import jet.report.mode.renderer.JetRptTextFieldRender;
import jet.report.mode.renderer.JetRptTextRender;
import jet.reportLogic.objectInfo.EventToActionInfo;
import jet.reportLogic.objectLogic.EventActionLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * The custom behaviors table of the Web Actions dialog.
 * This custom table supports the ability to set different web actions
 * to each web event defined for the product or report.
 *
 */
public class BehaviorsTable extends TitledTable implements ActionListener {

    private static final long serialVersionUID = 9046613402996577899L;

    private static final String EVENTS_TITLE = "Events";
    private static final String ACTIONS_TITLE = "Actions";
    private static final int EVENTS_COLUMN = 0;
    private static final int ACTIONS_COLUMN = 1;

    /**
     * Each row holds an Integer event type, or "" when no event types exist, followed by an
     * IWebActionFuncDesc or null.
     */
    DefaultTableModel tableModel;
    private JTable table;
    private JComboBox typeComboBox;
    private IDataOwnerProvider ownerProvider;
    private ViewMediator viewMediator;
    private RenderActionCellEditor actionEditor;
    private boolean showTips;
    private Container parentContainer;
    /**
     * The first entry is used as the event type of every default row.
     */
    private int[] eventTypes;
    /**
     * When true, buildEventItems creates EventToActionInfo objects; otherwise it creates
     * JetRptEventToActionItem objects.
     */
    private boolean objectInfo = false;

    public BehaviorsTable(Container parentContainer, IDataOwnerProvider ownerProvider, ViewMediator viewMediator, boolean showTips) {
        super();
        this.parentContainer = parentContainer;
        this.ownerProvider = ownerProvider;
        this.viewMediator = viewMediator;
        this.showTips = showTips;
    }

    public void setIsObjectInfo(boolean objectInfo) {
        this.objectInfo = objectInfo;
    }

    /**
     * Rows are added in order: one per atomic action of each given item, then one default row. A
     * table built here therefore always ends with a default row, even when items were loaded.
     */
    public void initEventTable(int[] eventTypes, Vector rptEventToActionItems) {
        Vector titles = new Vector();
        titles.add(EVENTS_TITLE);
        titles.add(ACTIONS_TITLE);
        tableModel = new DefaultTableModel(titles, 0);
        table = new JTable(tableModel);
        table.getTableHeader().setReorderingAllowed(false);
        setTable(table);
        setItems(5);
        typeComboBox = new JComboBox();
        typeComboBox.setBorder(null);
        typeComboBox.setRenderer(new RenderEditDialog.EventTypeCellRenderer());
        DefaultCellEditor typeEditor = new DefaultCellEditor(typeComboBox);
        // Stored so that addDefaultRow can later use the first entry.
        this.eventTypes = eventTypes;
        if (eventTypes != null) {
            for (int i = 0; i < eventTypes.length; i++) {
                typeComboBox.addItem(new Integer(eventTypes[i]));
            }
        }
        RenderCustomComboBox comboBox = new RenderCustomComboBox();
        comboBox.setBorder(null);
        comboBox.setEditable(true);
        actionEditor = new RenderActionCellEditor(parentContainer, comboBox, ownerProvider, viewMediator);
        RenderEditDialog.RenderActionCellRenderer renderAction = new RenderEditDialog.RenderActionCellRenderer();
        RenderEditDialog.EventTableTypeRenderer typeRender = new RenderEditDialog.EventTableTypeRenderer();
        table.getColumn(EVENTS_TITLE).setCellRenderer(typeRender);
        table.getColumn(EVENTS_TITLE).setCellEditor(typeEditor);
        table.getColumn(EVENTS_TITLE).setMinWidth(0);
        table.getColumn(EVENTS_TITLE).setPreferredWidth(1);
        table.getColumn(ACTIONS_TITLE).setCellEditor(actionEditor);
        table.getColumn(ACTIONS_TITLE).setCellRenderer(renderAction);
        // The listeners are registered on each call; removeListeners detaches them.
        btnAdd.addActionListener(this);
        btnDel.addActionListener(this);
        addEventItems(rptEventToActionItems);
        // The trailing row gets the first event type, or "" when there are none, together with a
        // new JSCFunctionDesc.
        Vector rv = new Vector();
        if (eventTypes != null && eventTypes.length > 0) {
            rv.add(new Integer(eventTypes[0]));
        } else rv.add("");
        rv.add(new JSCFunctionDesc());
        tableModel.addRow(rv);
        // setTip needs table and actionEditor, which exist only from this point on.
        if (showTips) setTip();
    }

    /**
     * Replaces all rows with the given items. Unlike initEventTable, it adds a default row only
     * when the list is empty. Each element must be an RptEventToActionItem, because addEventItems
     * casts it.
     */
    public void changeEventToActionItemForObjectInfo(List vector) {
        // Removes row 0 once per row, which empties the model; the counter only sets how many
        // removals are made.
        for (int i = tableModel.getRowCount() - 1; i >= 0; i--) {
            tableModel.removeRow(0);
        }
        Vector actionItems = new Vector(vector.size());
        actionItems.addAll(vector);
        addEventItems(actionItems);
        if (actionItems.size() == 0) {
            addDefaultRow();
        }
    }

    /**
     * A "" event cell is later ignored by convertRenderAction, because it is not an Integer.
     */
    private void addDefaultRow() {
        Vector rowVector = new Vector();
        if (eventTypes != null && eventTypes.length > 0) {
            rowVector.add(new Integer(eventTypes[0]));
        } else rowVector.add("");
        rowVector.add(new JSCFunctionDesc());
        tableModel.addRow(rowVector);
    }

    public void removeListeners() {
        btnAdd.removeActionListener(this);
        btnDel.removeActionListener(this);
    }

    /**
     * Header tooltips work by replacing the table header with a TooltipTableHeader keyed by column
     * objects, so this must follow initEventTable.
     */
    public void setTip() {
        btnAdd.setToolTipText(JDesgResource.getComponentToolTip("RENDEREDITDIALOG_ADD"));
        btnDel.setToolTipText(JDesgResource.getComponentToolTip("RENDEREDITDIALOG_REMOVE"));
        btnUp.setToolTipText(JDesgResource.getComponentToolTip("RENDEREDITDIALOG_UP"));
        btnDown.setToolTipText(JDesgResource.getComponentToolTip("RENDEREDITDIALOG_DOWN"));

        Hashtable tips = new Hashtable();
        // The keys are the TableColumn objects of the current header's column model, which the new
        // header is built on.
        tips.put(table.getTableHeader().getColumnModel().getColumn(EVENTS_COLUMN), JDesgResource.getComponentToolTip("RENDEREDITDIALOG_EVENTS"));
        tips.put(table.getTableHeader().getColumnModel().getColumn(ACTIONS_COLUMN), JDesgResource.getComponentToolTip("RENDEREDITDIALOG_ACTIONS"));
        table.setTableHeader(new TooltipTableHeader(table.getTableHeader().getColumnModel(), tips));

        actionEditor.getEditor().getButton().setToolTipText(JDesgResource.getComponentToolTip("RENDEREDITDIALOG_BIND_WEB_ACTION_BUTTON"));
    }

    /**
     * Only the add and delete buttons act here; any other source does nothing.
     */
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj.equals(btnAdd)) {
            // Committing the open editor first writes its value into the model before any rows are
            // added or shift.
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            addDefaultRow();
        } else if (obj.equals(btnDel)) {
            if (table.isEditing()) {
                table.getCellEditor().stopCellEditing();
            }
            // With no selection the index is -1 and nothing is removed.
            if (table.getSelectedRow() != -1) {
                tableModel.removeRow(table.getSelectedRow());
            }
        }
    }

    /**
     * Each item's action is expanded into atomic actions, and each one becomes a row with the
     * item's event type. For example, event 3 with an action that expands to [jsAction,
     * customAction] gives rows (3, JSCFunctionDesc) and (3, CustomFuncDesc). An item with a null
     * action or a null expansion adds no rows.
     */
    private void addEventItems(Vector rptEventToActionItems) {

        if (rptEventToActionItems == null) return;
        for (int i = 0; i < rptEventToActionItems.size(); i++) {
            RptEventToActionItem item = (RptEventToActionItem) rptEventToActionItems.get(i);
            RptAction action = item.getRefAction();
            if (action != null) {
                RptAtomicAction[] rpt = action.expandAndGetAllAtomicAction();
                if (rpt == null) continue;
                for (int j = 0; j < rpt.length; j++) {
                    Vector rv = new Vector();
                    rv.add(new Integer(item.getEventType()));
                    RptAtomicAction rpta = rpt[j];
                    IWebActionFuncDesc desc = null;
                    // An atomic action of any other type leaves desc null, so that row's action
                    // cell holds null.
                    if (rpta instanceof JSAction) {
                        desc = new JSCFunctionDesc((JSAction) rpta);
                    } else if (rpta instanceof CustomAtomicAction) {
                        desc = new CustomFuncDesc((CustomAtomicAction) rpta);
                    }
                    rv.add(desc);
                    tableModel.addRow(rv);
                }
            }
        }
    }

    /**
     * Groups the action cells by event type, keeping the first of any equal descriptors. For
     * example, rows (3,A), (5,B), (3,A), (3,C), ("",D) give {3:[A,C], 5:[B]}, and the "" row is
     * dropped.
     */
    public Vector convertRenderAction() {
        Hashtable hash = new Hashtable();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            table.getCellEditor(i, 1);
            Object key = tableModel.getValueAt(i, 0);
            // Only Integer keys are grouped, so every key later cast in buildEventItems is an
            // Integer.
            if (key instanceof Integer) {
                if (hash.get(key) == null) {
                    Vector rv = new Vector(1);
                    rv.add(tableModel.getValueAt(i, 1));
                    hash.put(key, rv);
                } else {
                    Vector rv = (Vector) hash.get(key);
                    Object o = tableModel.getValueAt(i, 1);
                    // A descriptor equal to one already held for this event is not added again.
                    if (!rv.contains(o)) {
                        rv.add(o);
                    }
                    hash.put(key, rv);
                }
            }
        }
        return buildEventItems(hash);
    }

    /**
     * Builds at most one item per event key. The order follows the Hashtable enumeration, not the
     * row order. A key whose descriptors give no non-null atomic action produces no item.
     */
    private Vector buildEventItems(Hashtable hash) {
        Enumeration keys = hash.keys();
        Vector rvs = new Vector(hash.size());

        EventActionLogic eventActionLogic = ObjectLogicFactory.getEventActionLogic();
        while (keys.hasMoreElements()) {
            Integer key = (Integer) keys.nextElement();
            Vector rv = (Vector) hash.get(key);
            Vector temp = new Vector();
            for (int i = 0; i < rv.size(); i++) {
                // A null action cell is skipped here; rows reach this method only through the
                // model, where addEventItems can store a null descriptor.
                IWebActionFuncDesc desc = (IWebActionFuncDesc) rv.get(i);
                if (desc != null && desc.getRptAtomicAction() != null) {
                    temp.add(desc.getRptAtomicAction());
                }
            }
            // The array is sized to the atomic actions kept. createAction then merges them into a
            // single RptAction for the event.
            RptAtomicAction[] rptActionArray = new RptAtomicAction[temp.size()];
            if (temp.size() > 0) {
                for (int i = 0; i < temp.size(); i++) {
                    rptActionArray[i] = (RptAtomicAction) temp.get(i);
                }
                RptAction rptAction = eventActionLogic.createAction(rptActionArray);
                Object rptItem = objectInfo ? (Object) new EventToActionInfo(key.intValue(), rptAction) : (Object) new JetRptEventToActionItem(key.intValue(), rptAction);
                // An item equal to one already collected is not added twice.
                if (!rvs.contains(rptItem)) rvs.add(rptItem);
            }
        }
        return rvs;
    }

    /**
     * Refills only the event combo with the events this render id supports. Existing rows keep
     * their event values. The local eventTypes hides the field, so new default rows still use the
     * types given to initEventTable.
     */
    public void setRenderSupportEvent(int renderId) {

        // The combo is created in initEventTable; before that call this method does nothing.
        if (typeComboBox == null) return;
        typeComboBox.removeAllItems();

        int[] eventTypes = getRenderSupportEvents(renderId);
        for (int j = 0; j < eventTypes.length; j++) {
            typeComboBox.addItem(new Integer(eventTypes[j]));
        }
    }

    /**
     * Ids 0 to 15 choose a renderer class and ask it for its supported events. Any other id falls
     * back to the based-on model. The result is an empty array when that model is not a
     * JRObjectTemplate or has no current render.
     */
    protected int[] getRenderSupportEvents(int renderId) {
        int[] eventTypes = new int[0];
        switch (renderId) {
            case 0:
                eventTypes = new JetRptTextRender().getSupportEventTypes();
                break;
            case 1:
                eventTypes = new JetRptRankRender().getSupportEventTypes();
                break;
            case 2:
                eventTypes = new JetRptBarCodeRender().getSupportEventTypes();
                break;
            case 3:
                eventTypes = new JetRptImageRender().getSupportEventTypes();
                break;
            case 4:
                eventTypes = new JetRptTextFieldRender().getSupportEventTypes();
                break;
            case 5:
                eventTypes = new JetRptTextAreaRender().getSupportEventTypes();
                break;
            case 6:
                eventTypes = new JetRptChkBoxRender().getSupportEventTypes();
                break;
            case 7:
                eventTypes = new JetRptRadioBtnRender().getSupportEventTypes();
                break;
            case 8:
                eventTypes = new JetRptListRender().getSupportEventTypes();
                break;
            case 9:
                eventTypes = new JetRptDDListRender().getSupportEventTypes();
                break;
            case 10:
                eventTypes = new JetRptImageBtnRender().getSupportEventTypes();
                break;
            case 11:
            // Ids 11, 12 and 13 all use the button renderer's events.
            case 12:
            case 13:
                eventTypes = new JetRptButtonRender().getSupportEventTypes();
                break;
            case 14:
                eventTypes = new JetRptHiddenRenderer().getSupportEventTypes();
                break;
            case 15:
                eventTypes = new JetRptAdaptItRender().getSupportEventTypes();
                break;
            default:
                // Otherwise use the events of the based-on template's current render
                Object model = ownerProvider.getBasedOnModel();
                if (model instanceof JRObjectTemplate) {
                    JRObjectTemplate template = (JRObjectTemplate) model;
                    if (template.getJetRptMode() != null && template.getJetRptMode().getCurrentRender() != null) {
                        eventTypes = template.getJetRptMode().getCurrentRender().getSupportEventTypes();
                    }
                }
        }

        return eventTypes;
    }

    /**
     * Commits the cell being edited so that its value is in the model before a conversion reads
     * it.
     */
    public void stopEditing() {
        if (table.isEditing()) {
            table.getCellEditor().stopCellEditing();
        }
    }

    /**
     * Copies the list into a Vector, because initEventTable and addEventItems take a Vector.
     */
    public void initEventTableForObjectInfo(int[] eventTypes, List vector) {
        Vector actionItems = new Vector(vector.size());
        actionItems.addAll(vector);
        initEventTable(eventTypes, actionItems);
    }

    /**
     * Keeps only EventToActionInfo results, so setIsObjectInfo(true) must be called first;
     * otherwise every item is filtered out.
     */
    public List convertObjectInfoAction() {
        List retVector = new Vector();
        Vector actionItems = convertRenderAction();
        for (int i = 0; i < actionItems.size(); i++) {
            if (actionItems.get(i) instanceof EventToActionInfo) {
                retVector.add((EventToActionInfo) actionItems.get(i));
            }
        }
        // Returns null instead of an empty list when nothing remains.
        return retVector.size() == 0 ? null : retVector;
    }
}
