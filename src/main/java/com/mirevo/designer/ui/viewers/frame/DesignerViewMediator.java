package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.events.DoubleClickListener;
import com.mirevo.designer.events.IDragTabListener;
import com.mirevo.designer.events.TextFieldEditorListenerImpl;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.internal.manager.displayname.IDisplayNameManager;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFindArgumentProducer;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.nls.INLSControl;
import com.mirevo.designer.ui.popupmenus.PopMenuListener;
import com.mirevo.designer.ui.viewers.searchresult.ISearchDatesetCtrl;
import com.mirevo.designer.ui.viewers.strategy.CatalogControl;
import com.mirevo.designer.ui.viewers.strategy.CatalogEventListener;
import com.mirevo.designer.ui.viewers.strategy.DataSetListener;
import com.mirevo.designer.ui.viewers.strategy.DesignerFormConstants;
import com.mirevo.designer.ui.viewers.strategy.EditBarListener;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;
import com.mirevo.designer.ui.viewers.strategy.Generator;
import com.mirevo.designer.ui.viewers.strategy.IModifyControl;
import com.mirevo.designer.ui.viewers.strategy.IReportSetListener;
import com.mirevo.designer.ui.viewers.strategy.InspectorEventListener;
import com.mirevo.designer.ui.viewers.strategy.InspectorListener;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.MainFrameEventListener;
import com.mirevo.designer.ui.viewers.strategy.MainStatusBarListener;
import com.mirevo.designer.ui.viewers.strategy.MainToolBarListener;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;
import com.mirevo.designer.ui.viewers.strategy.ReportSheetListener;
import com.mirevo.designer.ui.viewers.strategy.ResourceViewListener;
import com.mirevo.designer.ui.viewers.strategy.ToolboxListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.editing.SourceInsertingListener;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import jet.controls.JetObject;

/**
 * The view mediator of the designer's main window: every part of the window registers here and
 * finds the others here, and the canvas keeps here the selected markers, the object being
 * inserted and the text being edited in a flow.
 */
public class DesignerViewMediator implements ViewMediator, DesignerFormConstants {

    private PropertySheetSender propertySheetSender;
    private ElementTreeSender elementTreeSender;
    private DoubleClickListener doubleClickListener;
    private PopMenuListener popMenuListener;
    private ResourceViewListener resourceViewListener;
    private ItemPool itemPool;
    private Generator generator;
    private IModifyControl modifyControl;
    private InspectorListener inspectorListener;
    private ToolboxListener toolboxListener;
    private MainStatusBarListener statusBarListener;
    private MainToolBarListener toolBarListener;
    private MainFrameEventListener mainFrameEventListener;
    private EditBarListener editBarListener;
    private InspectorEventListener inspectorEventListener;
    private CatalogEventListener catalogEventListener;
    private ReportSheetListener reportSheetListener;
    private IReportSetListener reportSetListener;
    private CatalogControl catalogControl;
    private DataSetListener dataSetListener;
    private IDisplayNameManager displayNameManager;
    private ISearchDatesetCtrl searchDatasetCtrl;
    private IDragTabListener dragTabListener;
    private INLSControl nlsControl;
    private ReportControl reportControl;
    private TextFieldEditorListenerImpl renderEditListener;
    private boolean isRenderEditing = false;
    private Vector allForms = new Vector();
    /**
     * The mediator starts in design mode.
     */
    private int mode = DESIGN;

    // the canvas
    private Vector selectedMarkers = new Vector();
    private ECompositeContainer activateContainer;
    private EReport activeEReport;
    private SourceInsertingListener sourceInsertingListener;
    private Rectangle[] insertBounds;
    private boolean inserting = false;
    private int insertShapeType = -1;
    private boolean shapeInserting = false;

    // the text edited in a flow
    private EEditor activeEditor;
    /**
     * initInputStringBuffer replaces this object, so holders of the old buffer do not see later
     * input.
     */
    private StringBuffer inputBuffer = new StringBuffer();
    private boolean doActionFlag = false;
    private Hashtable style;
    private int startPosition = 0;
    private int endPosition = 0;

    public DesignerViewMediator() {
    }

    public ViewMediator getViewMediator() {
        return this;
    }

    // ------------------------------------------------------------ registered parts

    public void setPropertySheetSender(PropertySheetSender it) {
        propertySheetSender = it;
    }

    public PropertySheetSender getPropertySheetSender() {
        return propertySheetSender;
    }

    public void setElementTreeSender(ElementTreeSender it) {
        elementTreeSender = it;
    }

    public ElementTreeSender getElementTreeSender() {
        return elementTreeSender;
    }

    public void setDoubleClickListener(DoubleClickListener dcl) {
        doubleClickListener = dcl;
    }

    public DoubleClickListener getDoubleClickListener() {
        return doubleClickListener;
    }

    public void setPopMenuListener(PopMenuListener it) {
        popMenuListener = it;
    }

    public PopMenuListener getPopMenuListener() {
        return popMenuListener;
    }

    public void setResourceViewListener(ResourceViewListener it) {
        resourceViewListener = it;
    }

    public ResourceViewListener getResourceViewListener() {
        return resourceViewListener;
    }

    public void setItemPool(ItemPool it) {
        itemPool = it;
    }

    public ItemPool getItemPool() {
        return itemPool;
    }

    public void setReportGenerator(Generator it) {
        generator = it;
    }

    public Generator getGenerator() {
        return generator;
    }

    public void setModifyControl(IModifyControl it) {
        modifyControl = it;
    }

    public IModifyControl getModifyControl() {
        return modifyControl;
    }

    public void setActivateModifyModel() {
        // Does nothing while no modify control is registered.
        if (modifyControl != null)
            modifyControl.setModifiedTrue();
    }

    public void setInspectorListener(InspectorListener it) {
        inspectorListener = it;
    }

    public InspectorListener getInspectorListener() {
        return inspectorListener;
    }

    public void setToolboxListener(ToolboxListener it) {
        toolboxListener = it;
    }

    public ToolboxListener getToolboxListener() {
        return toolboxListener;
    }

    public void setStatusBarListener(MainStatusBarListener it) {
        statusBarListener = it;
    }

    public MainStatusBarListener getStatusBarListener() {
        return statusBarListener;
    }

    public void setToolBarListener(MainToolBarListener it) {
        toolBarListener = it;
    }

    public MainToolBarListener getToolBarListener() {
        return toolBarListener;
    }

    public void setMainFrameEventListener(MainFrameEventListener it) {
        mainFrameEventListener = it;
    }

    public MainFrameEventListener getMainFrameEventListener() {
        return mainFrameEventListener;
    }

    public void setEditBarListener(EditBarListener it) {
        editBarListener = it;
    }

    public EditBarListener getEditBarListener() {
        return editBarListener;
    }

    public void setInspectorEventListener(InspectorEventListener it) {
        inspectorEventListener = it;
    }

    public InspectorEventListener getInspectorEventListener() {
        return inspectorEventListener;
    }

    public void setCatalogEventListener(CatalogEventListener it) {
        catalogEventListener = it;
    }

    public CatalogEventListener getCatalogEventListener() {
        return catalogEventListener;
    }

    public void setReportSheetListener(ReportSheetListener it) {
        reportSheetListener = it;
    }

    public ReportSheetListener getReportSheetListener() {
        return reportSheetListener;
    }

    public void setIReportSetListener(IReportSetListener it) {
        reportSetListener = it;
    }

    public IReportSetListener getIReportSetListener() {
        return reportSetListener;
    }

    public void setCatalogControl(CatalogControl it) {
        catalogControl = it;
    }

    public CatalogControl getCatalogControl() {
        return catalogControl;
    }

    public void setDataSetListener(DataSetListener it) {
        dataSetListener = it;
    }

    public DataSetListener getDataSetListener() {
        return dataSetListener;
    }

    public IDisplayNameManager getDisplayNameManager() {
        return displayNameManager;
    }

    public void setDisplayNameManager(IDisplayNameManager it) {
        displayNameManager = it;
    }

    public void setSearchDatasetCtrl(ISearchDatesetCtrl it) {
        searchDatasetCtrl = it;
    }

    public ISearchDatesetCtrl getSearchDatasetCtrl() {
        return searchDatasetCtrl;
    }

    public IDragTabListener getDragTabListener() {
        return dragTabListener;
    }

    public void setDragTabListener(IDragTabListener dragTabListener) {
        this.dragTabListener = dragTabListener;
    }

    public INLSControl getNLSControl() {
        return nlsControl;
    }

    public void setNLSControl(INLSControl control) {
        nlsControl = control;
    }

    public void setReportControl(ReportControl reportControl) {
        this.reportControl = reportControl;
    }

    public ReportControl getReportControl() {
        return reportControl;
    }

    public boolean getIsRenderEditing() {
        return isRenderEditing;
    }

    public void setIsRenderEditing(boolean isRenderEdit) {
        isRenderEditing = isRenderEdit;
    }

    public TextFieldEditorListenerImpl getRenderEditListener() {
        return renderEditListener;
    }

    public void setRenderEditListener(TextFieldEditorListenerImpl listener) {
        renderEditListener = listener;
    }

    public Vector getAllForms() {
        return allForms;
    }

    public void setAllForms(Vector forms) {
        // Null is replaced by an empty vector, so getAllForms never returns null.
        allForms = forms == null ? new Vector() : forms;
    }

    // ------------------------------------------------------------ views

    /**
     * Rebuilds the active report's view from its model, selects the changed objects it shows and
     * shows their properties. The active container is then the new view of the same object, else
     * the report's active page.
     */
    public void refreshSheet(Vector ele) {
        if (generator != null && activeEReport != null) {
            // The container's object is read before refresh because refresh rebuilds the views.
            // Afterwards the new view of the same object is found by that object, not by the old
            // container.
            Object container = activateContainer == null || activateContainer.getModelPeer() == null ? null : activateContainer.getModelPeer().getModel();
            generator.refresh(ele);
            // Falls back to the active page when no container was active, its object has no new
            // view, or none of the new views is a composite container.
            activateContainer = activeEReport.getActivePage();
            EPeer[] peers = container == null ? null : activeEReport.getECompByModel(container);
            // The first composite container among the views of the object wins.
            for (int i = 0; peers != null && i < peers.length; i++) {
                if (peers[i] instanceof ECompositeContainer) {
                    activateContainer = (ECompositeContainer) peers[i];
                    break;
                }
            }
            // Runs after activateContainer is set, since selectMarker looks markers up in the
            // active container.
            selectMarker(ele);
        }
        // Runs even with no generator or active report; a null list shows an empty sheet instead
        // of passing null on.
        if (propertySheetSender != null)
            propertySheetSender.setModel(ele == null ? new Vector() : ele);
    }

    /**
     * Shows the properties of the selected objects.
     */
    public void refreshPropertySheet() {
        if (propertySheetSender != null)
            propertySheetSender.setModel(getSelectedModelsVector());
    }

    /**
     * Selects the selected objects in the element tree.
     */
    public void selectedElementTreeNode() {
        if (elementTreeSender != null)
            elementTreeSender.setSelectedTreeNode(getSelectedModels().toArray());
    }

    public void stopPropertySheetEditing() {
        // Cell editing is stopped only while a cell is being edited.
        if (propertySheetSender != null && propertySheetSender.isEditing())
            propertySheetSender.stopCellEditing();
    }

    public void refreshDataViewByDatasetChange() {
        if (dataSetListener != null)
            dataSetListener.updateDataSets(DataInfo.getCurDataSets());
    }

    public void refreshStyleGroupBox() {
        if (toolBarListener != null)
            toolBarListener.refreshToolbars();
    }

    /**
     * @param it one of DESIGN, VIEW and OTHER
     */
    public void setMode(int it) {
        mode = it;
    }

    public int getMode() {
        return mode;
    }

    public void setDesignMode() {
        setMode(DESIGN);
    }

    public void setPreviewMode() {
        setMode(VIEW);
    }

    // ------------------------------------------------------------ selection

    public void addSelectedMarker(MSelect msm) {
        // Null and duplicate markers are ignored, and the edit bar is refreshed only when the
        // selection grows.
        if (msm != null && !selectedMarkers.contains(msm)) {
            selectedMarkers.add(msm);
            refreshEditBar();
        }
    }

    public void removeSelectedMarker(MSelect msm) {
        // The edit bar is refreshed only when the marker was actually selected.
        if (selectedMarkers.remove(msm))
            refreshEditBar();
    }

    /**
     * Brings the edit items (cut, copy, delete, format, position) in line with the selection.
     */
    private void refreshEditBar() {
        if (editBarListener != null) {
            MSelect active = getActivateMarker();
            // The active object is null when nothing is selected or the active marker's component
            // has no model.
            editBarListener.refreshEditorBar(selectedMarkers.toArray(), active == null ? null : getModel(active));
        }
    }

    public List getSelectedMarkers() {
        // This is the live list, not a copy. Changes made through it do not refresh the edit bar.
        return selectedMarkers;
    }

    /**
     * The report objects of the selected markers, in the order they were selected.
     */
    public List getSelectedModels() {
        // Markers whose component is not an EPeer with a model are skipped, so the list can be
        // shorter than the selection.
        ArrayList models = new ArrayList();
        for (int i = 0; i < selectedMarkers.size(); i++) {
            Object model = getModel((MSelect) selectedMarkers.get(i));
            if (model != null)
                models.add(model);
        }
        return models;
    }

    public Vector getSelectedModelsVector() {
        return new Vector(getSelectedModels());
    }

    /**
     * Maps each selected object to the bounds of the band that holds it, in the report's unit and
     * in the coordinates of the container its marker is in.
     */
    public Map getSelectedModelValidSpace() {
        HashMap spaces = new HashMap();
        for (int i = 0; i < selectedMarkers.size(); i++) {
            MSelect marker = (MSelect) selectedMarkers.get(i);
            Object model = getModel(marker);
            // The band is the nearest ELayerContainer holding the marker's component. Markers with
            // no band, no model or no parent are left out of the map.
            Component band = SwingUtilities.getAncestorOfClass(ELayerContainer.class, marker.getComponent());
            if (model != null && band != null && marker.getParent() != null) {
                // Band bounds are in its parent's coordinates. They are mapped into the marker's
                // parent's coordinates before each value is converted from pixels to the report's
                // unit.
                Rectangle r = SwingUtilities.convertRectangle(band.getParent(), band.getBounds(), marker.getParent());
                // Two markers of the same object leave only the later one's bounds in the map.
                spaces.put(model, new Rectangle(Unit.convertPixelToUnit(r.x), Unit.convertPixelToUnit(r.y),
                        Unit.convertPixelToUnit(r.width), Unit.convertPixelToUnit(r.height)));
            }
        }
        return spaces;
    }

    private static Object getModel(MSelect marker) {
        Component comp = marker.getComponent();
        if (comp instanceof EPeer && ((EPeer) comp).getModelPeer() != null)
            return ((EPeer) comp).getModelPeer().getModel();
        return null;
    }

    /**
     * Selects the markers of the given report objects in the active container; null or an empty
     * list clears the selection. An object shown by a container and its band gets the container's
     * marker.
     */
    public void selectMarker(List l) {
        // The old selection is always dropped, even when the list is null or no container is
        // active.
        hideAllSelectedMarkers();
        if (l == null || activateContainer == null)
            return;
        for (int i = 0; i < l.size(); i++) {
            EPeer[] peers = activateContainer.getECompByModel(l.get(i));
            MSelect marker = null;
            for (int j = 0; peers != null && j < peers.length; j++) {
                MSelect mark = activateContainer.getMark(peers[j]);
                // The first marker found is kept unless it belongs to a band (ELayerContainer),
                // which the next marker found replaces. So a container's marker wins over its
                // band's, and a band's marker is used only when no other marker follows it.
                if (mark != null && (marker == null || marker.getComponent() instanceof ELayerContainer))
                    marker = mark;
            }
            if (marker != null) {
                marker.setVisible(true);
                // The last listed object gets state 2 (active), the others state 1. Objects
                // without a marker are skipped. With three objects where the third has none, no
                // marker gets state 2, and getActivateMarker falls back to the second.
                marker.setState(i == l.size() - 1 ? 2 : 1);
                // Each add refreshes the edit bar, so it is refreshed once per selected object.
                addSelectedMarker(marker);
            }
        }
    }

    /**
     * Unselects every selected marker.
     */
    public void hideAllSelectedMarkers() {
        // The markers are copied before the clear so their state and visibility can be reset
        // afterwards. The edit bar is refreshed once, even when nothing was selected.
        Vector markers = new Vector(selectedMarkers);
        selectedMarkers.clear();
        for (int i = 0; i < markers.size(); i++) {
            ((MSelect) markers.get(i)).setState(0);
            ((MSelect) markers.get(i)).setVisible(false);
        }
        refreshEditBar();
    }

    /**
     * Hides the markers, keeping them selected, so that they can be shown again after scrolling.
     */
    public void hideSelectedMarkersForScrollbar() {
        // Only visibility changes; states and the selection list stay, so getActivateMarker and
        // getSelectedModels give the same results.
        for (int i = 0; i < selectedMarkers.size(); i++) {
            ((MSelect) selectedMarkers.get(i)).setVisible(false);
        }
    }

    /**
     * The marker in the active state, else the last selected one, else null.
     */
    public MSelect getActivateMarker() {
        for (int i = 0; i < selectedMarkers.size(); i++) {
            MSelect marker = (MSelect) selectedMarkers.get(i);
            if (marker.getState() == 2)
                return marker;
        }
        // A marker in state 2 comes first; it is set by selectMarker, not by addSelectedMarker.
        return selectedMarkers.isEmpty() ? null : (MSelect) selectedMarkers.lastElement();
    }

    public void showPopupMenu(Component source, MouseEvent e, int hint1, int hint2) {
        if (popMenuListener != null)
            popMenuListener.showPopMenu(getSelectedMarkers(), source, e, hint1, hint2);
    }

    public void showDoubleClickView(MSelect ms, MouseEvent e, int layer, int index) {
        if (doubleClickListener != null)
            doubleClickListener.doubleClick(ms, e, layer, index);
    }

    public void setActivateContaier(ECompositeContainer currentPage) {
        activateContainer = currentPage;
    }

    public ECompositeContainer getActivateContainer() {
        return activateContainer;
    }

    /**
     * The inspector shows while a report is active; a selection in another report is dropped.
     */
    public void setActiveEReport(EReport rpt) {
        // Only a change of report drops the selection; setting the same report again keeps it. A
        // null report hides the inspector.
        if (rpt != activeEReport)
            hideAllSelectedMarkers();
        activeEReport = rpt;
        if (inspectorListener != null)
            inspectorListener.setInspectorVisible(rpt != null);
    }

    public EReport getActiveEReport() {
        return activeEReport;
    }

    // ------------------------------------------------------------ inserting

    /**
     * Starts inserting objects of the given initial bounds; the listener inserts them where the
     * user clicks.
     */
    public void insertObjects(Rectangle[] rect, SourceInsertingListener listener) {
        // Object inserting and shape inserting have separate flags, and starting one does not stop
        // the other. They share one listener, so the later call replaces it.
        insertBounds = rect;
        sourceInsertingListener = listener;
        inserting = true;
    }

    public void insertShapeObjects(int type, SourceInsertingListener listener) {
        insertShapeType = type;
        sourceInsertingListener = listener;
        shapeInserting = true;
    }

    public int getInsertShapeType() {
        return insertShapeType;
    }

    public boolean isShapeInserting() {
        return shapeInserting;
    }

    public void stopShapeInserting() {
        shapeInserting = false;
        // -1 stands for no shape type.
        insertShapeType = -1;
    }

    public boolean isInserting() {
        return inserting;
    }

    public void stopInserting() {
        inserting = false;
        // Only the flag and bounds are cleared; the inserting listener stays set.
        insertBounds = null;
    }

    public Rectangle[] getInsertObjInitBounds() {
        return insertBounds;
    }

    public void setSourceInsertingListener(SourceInsertingListener listener) {
        sourceInsertingListener = listener;
    }

    public SourceInsertingListener getSourceInsertingListener() {
        return sourceInsertingListener;
    }

    // ------------------------------------------------------------ flow editing

    public EEditor getActiveEditor() {
        return activeEditor;
    }

    public void setActiveEditor(EEditor editor) {
        activeEditor = editor;
    }

    /**
     * True while the active editor's flow takes what is inserted or pasted: no object is selected
     * or the active one lies in that flow, not in a band of a banded object the flow holds.
     */
    public boolean isInFlowEditor() {
        MSelect marker = getActivateMarker();
        // True whenever no marker is active. Otherwise both flow start objects must be the same
        // instance, compared with ==. The marker's component is cast to Container without a check.
        return activeEditor != null && (marker == null || ConvertTools.getFlowStartObject((Container) marker.getComponent())
                == ConvertTools.getFlowStartObject(activeEditor.getParent()));
    }

    /**
     * Starts a new run of typed characters: with ADDCHAR the buffer holds the character.
     */
    public void initInputStringBuffer(char ch, int mode) {
        // A new buffer is made rather than the old one cleared, so a buffer handed out earlier by
        // getStringBuffer keeps its text. clearInputStringBuffer instead empties the buffer
        // already handed out.
        inputBuffer = new StringBuffer();
        if (mode == ADDCHAR)
            inputBuffer.append(ch);
    }

    public void clearInputStringBuffer() {
        inputBuffer.setLength(0);
    }

    public StringBuffer getStringBuffer() {
        return inputBuffer;
    }

    public void setDoActionFlag(boolean bool) {
        doActionFlag = bool;
    }

    public boolean getDoActionFlag() {
        return doActionFlag;
    }

    public void setStyle(Hashtable table) {
        style = table;
    }

    public Hashtable getStyle() {
        return style;
    }

    public void setStartPosition(int start) {
        startPosition = start;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public void setEndPosition(int end) {
        endPosition = end;
    }

    public int getEndPosition() {
        return endPosition;
    }

    /**
     * Enables cut and copy while text is selected in the component.
     */
    public void updateFlowAction(JTextComponent com) {
        // Nothing changes without an item pool or component, so the items keep their previous
        // state.
        if (itemPool == null || com == null)
            return;
        // Equal start and end mean only a caret, which disables both cut and copy.
        boolean selected = com.getSelectionStart() != com.getSelectionEnd();
        itemPool.setEnabled("cut", selected);
        itemPool.setEnabled("copy", selected);
    }

    public void updateFlowAction() {
        updateFlowAction(activeEditor);
    }

    public void pasteInFlow() {
        pasteInFlow(activeEditor);
    }

    /**
     * The editor's own paste takes text alone: copies of the report objects last cut or copied
     * go into the editor's flow at its caret.
     */
    public void pasteInFlow(JTextComponent com) {
        Vector objects = DesignerToolKit.getCurPasteObjects();
        // Pasting needs an EEditor, because the flow is found from the editor's parent.
        if (!(com instanceof EEditor) || objects == null || objects.isEmpty())
            return;
        Vector copies = new Vector();
        // Only JetObject entries are taken; others are dropped. Deep copies go into the flow, so
        // the objects held for pasting are never placed there themselves and can be pasted again.
        for (int i = 0; i < objects.size(); i++) {
            if (objects.get(i) instanceof JetObject)
                copies.add(((JetObject) objects.get(i)).deepDup());
        }
        // The copies are inserted at the caret, replacing no characters. A non-null result is a
        // message shown to the user over the editor.
        String msg = DesignerAPI.replaceFlowingSelections(ConvertTools.getFlowStartObject(com.getParent()), com.getCaretPosition(), 0, copies, new Hashtable(), true, true, false);
        if (msg != null)
            ShowMessageDialog.showMessageDialog(com, msg);
    }

    public void cutInFlow() {
        if (activeEditor != null)
            activeEditor.cut();
    }

    public void copyInFlow() {
        if (activeEditor != null)
            activeEditor.copy();
    }

    public void find(JTextComponent text, IFindArgumentProducer arg) {
        if (text instanceof EEditor)
            ((EEditor) text).find(arg);
    }

    public void replace(JTextComponent text, IFindArgumentProducer arg) {
        if (text instanceof EEditor)
            ((EEditor) text).replace(arg);
    }

    public void replaceAll(JTextComponent text, IFindArgumentProducer arg) {
        if (text instanceof EEditor)
            ((EEditor) text).replaceAll(arg);
    }

    /**
     * True while the caret of the active flow editor, not a selected object, takes the actions.
     */
    public boolean isControlFlowChar() {
        // Any selected marker, even one inside the flow, takes the actions from the caret.
        // isInFlowEditor is looser and allows an active marker lying in the same flow.
        return activeEditor != null && selectedMarkers.isEmpty();
    }
}
