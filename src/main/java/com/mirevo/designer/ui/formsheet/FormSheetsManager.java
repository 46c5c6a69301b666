/*
 * Runs the tabbed sheets of a designer form, in either report mode or LC mode, with one
 * DesignerToolKit per design container kept in a map keyed by that container. A tab change reaches
 * stateChanged, which saves the design status memento of the sheet at dropComplete, records the
 * new index and calls notifyChange; notifyChange then activates the sheet by the type of the
 * report set's model. On its first activation a sheet gets its view and toolkit built, and later
 * activations reuse the view stored as the container's first child. The class also keeps a
 * trailing "*" on tab titles in step with each toolkit's modified flag, inserts and removes
 * sheets, and hands tab drag-and-drop and right-click menus to the view mediator.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.convert.middle.JetMRptReport;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.core.runtime.DesignerPlatform;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.DataHolder;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IMemento;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.EMReportDesignContainer;
import com.mirevo.designer.jec.ecomponents.EMReportViewerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.elementtree.ElementTreeGenerator;
import com.mirevo.designer.ui.viewers.frame.LCEvent;
import com.mirevo.designer.ui.viewers.strategy.DesignerFormConstants;
import com.mirevo.designer.ui.viewers.strategy.Generator;
import com.mirevo.designer.ui.viewers.strategy.IModifyControl;
import com.mirevo.designer.ui.viewers.strategy.IReportSetListener;

import guitools.swing.component.common.dnd.MyDragSource;
import guitools.swing.component.common.dnd.TransferableItem;
import guitools.swing.toolkit.UnitManager;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

import jet.controls.JetObject;
import jet.lc.LCObject;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class FormSheetsManager implements ChangeListener, IEditorManager,
        IModifyControl, IModifyUIListener, IReportSetListener, MouseListener,
        IRunLevelManager, DragGestureListener, DropTargetListener,
        DesignerFormConstants {
    /**
     * The tabbed component that holds every sheet; the constructors cast it to JComponent for
     * listeners, drag and drop, so the implementation must be a JComponent.
     */
    private IMReportSet reportSet;
    /**
     * Container of the sheet that was activated last; it is also the map key for the active
     * toolkit and the holder of that sheet's memento.
     */
    private EMReportDesignContainer currentContainer;
    private Generator generator;
    /**
     * Toolkits keyed by design container (by the object passed as key in getOrCreateToolKit), so
     * each sheet keeps its own modified flag, zoom and editor model.
     */
    private HashMap toolKits = new HashMap(10);
    private IFormChangeListener formChangeListener;
    /**
     * Tab index of the sheet that was activated last, used to update that tab's title.
     */
    private int activeIndex;
    /**
     * Set when a sheet is removed, so isModified reports a change even after the removed sheet's
     * toolkit has left the map; clearModified resets it.
     */
    private boolean sheetRemoved = false;
    private JFrame frame;
    private ETab tabPeer;
    private Point dragStart;
    private MyDragSource dragSource;
    private DropTarget dropTarget;
    private IModifyUIListener modifyListener;
    /**
     * Index of the sheet whose memento stateChanged saves before it switches; setActivateReport,
     * stateChanged and removeActivateSheet update it.
     */
    int dropComplete = 0;
    /**
     * When false, the next activation skips the inspector and data refresh; each activation then
     * sets it back to true, so false lasts for one activation only.
     */
    private boolean refresh;
    /**
     * Set by setActivateReport when a refresh is requested. While it is true, a refreshing
     * activation turns off the view's data-set refresh flag, so generator.refreshDataView runs
     * instead of the data set listener.
     */
    private boolean pendingRefresh = false;

    /**
     * Component given to the popup menu listener as the source of a tab right-click; its model
     * peer hands back a new JetMRptReport on every call, and adapters come from the platform
     * adapter manager.
     */
    private class ETab extends JComponent implements EPeer {
        private static final long serialVersionUID = 3663900135937600279L;

        public ModelPeer getModelPeer() {
            return new Model();
        }

        public class Model implements ModelPeer {
            public Model() {
            }

            public Object getModel() {
                return new JetMRptReport();
            }
        }

        public Object getAdapter(Class adapterClass) {
            return DesignerPlatform.getPlatform().getAdapterManager()
                    .getAdapter(this, adapterClass);
        }
    }

    /**
     * Report mode setup. The generator and modify listener must be assigned before
     * getOrCreateToolKit, because a new toolkit reads both; the root sheet is then activated with
     * refresh false, so the first activation does not push a selection to the inspector.
     */
    public FormSheetsManager(JetRptReport rootReport, JFrame frame, IMReportSet reportSet,
                             Generator generator, IFormChangeListener change,
                             IModifyUIListener listener) {
        this.frame = frame;
        this.reportSet = reportSet;
        ((JComponent) reportSet).addMouseListener(this);
        reportSet.addChangeListener(this);
        this.dragSource = new MyDragSource();
        // Drag gestures on the tab component come back to dragGestureRecognized, and drops on it
        // come back to drop.
        dragSource.createDefaultDragGestureRecognizer((JComponent) reportSet,
                DnDConstants.ACTION_COPY, this);
        dropTarget = new DropTarget((JComponent) reportSet, this);
        modifyListener = listener;
        this.generator = generator;
        this.formChangeListener = change;
        currentContainer = reportSet
                .getDesignContainer(rootReport.getInstName());
        // The root toolkit is registered before any activation, so DesignerAPI has a toolkit at
        // once.
        registerToolKit(getOrCreateToolKit(rootReport, currentContainer));
        tabPeer = new ETab();
        setActivateReport(rootReport.getInstName(), false);
    }

    /**
     * LC mode setup. It uses the container named "LCRoot" and activates sheet 0 directly through
     * notifyChange instead of selecting a tab; refresh is still false, so that first activation
     * skips the refresh block.
     */
    public FormSheetsManager(LCObject lcRoot, JFrame frame, IMReportSet reportSet, Generator generator,
                             IFormChangeListener change, IModifyUIListener listener) {
        this.frame = frame;
        this.reportSet = reportSet;
        ((JComponent) reportSet).addMouseListener(this);
        reportSet.addChangeListener(this);
        this.dragSource = new MyDragSource();
        dragSource.createDefaultDragGestureRecognizer((JComponent) reportSet,
                DnDConstants.ACTION_COPY, this);
        dropTarget = new DropTarget((JComponent) reportSet, this);

        modifyListener = listener;
        this.generator = generator;
        this.formChangeListener = change;
        currentContainer = reportSet
                .getDesignContainer("LC" + "Root");
        registerToolKit(getOrCreateToolKit((JetObject) lcRoot, currentContainer));

        tabPeer = new ETab();
        notifyChange(0);
        // The mediator is attached to the LC event only when the "LCObject" form sheet has one.
        LCEvent lcEvent = reportSet.getFormSheet("LCObject").getLcEvent();
        if (lcEvent != null)
            lcEvent.setMediator(generator.getViewMediator());
    }

    /**
     * Finds the tab index of reportName. If the name is missing, the loop ends with index equal to
     * the number of names, and that is stepped back to the last sheet: with 3 names and no match,
     * index becomes 3 and then 2; with no names it stays 0.
     */
    public void setActivateReport(String reportName, boolean refresh) {
        String[] reportNames = ((JetRptReportSet) reportSet.getModelPeer().getModel())
                .getAllReportsName();
        int index = 0;
        int count = 0;
        int length = reportNames.length;
        for (index = 0; index < length; index++) {
            if (reportNames[index].equals(reportName)) {
                count = 1;
                break;
            }
        }
        if (count == 0) {
            index = index >= 1 ? index - 1 : 0;
        }
        // Recorded so that the stateChanged raised by the selection below saves the memento of
        // this index.
        dropComplete = index;
        if (refresh) {
            pendingRefresh = true;
        }
        this.refresh = refresh;
        // When the sheet is already selected it is activated directly here; otherwise setting the
        // index is left to raise stateChanged through the change listener registered in the
        // constructor.
        if (index == reportSet.getSelectedIndex()) {
            notifyChange(index);

        } else {
            reportSet.setSelectedIndex(index);
        }
    }

    public void setRefresh(boolean fresh) {
        refresh = fresh;
    }

    /**
     * Returns the toolkit stored under key or creates and stores a new one. For a key that is
     * already present, the stored toolkit is returned unchanged, and its editor model is not
     * replaced by the model passed in.
     */
    private DesignerToolKit getOrCreateToolKit(JetObject model, Object key) {
        DesignerToolKit toolKit = (DesignerToolKit) toolKits.get(key);
        if (toolKits.get(key) == null) {
            toolKit = new DesignerToolKit();
            toolKit.setViewMediator(generator.getViewMediator());
            toolKit.setModifyUIListener(modifyListener);
            toolKit.setEditorModel(model);
            toolKits.put(key, toolKit);
        }
        return toolKit;
    }

    private void registerToolKit(ToolKit toolKit) {
        DesignerAPI.registerToolKit(toolKit);
    }

    /**
     * Saves the design status of the sheet recorded in dropComplete before the switch. It then
     * adopts the event source as the report set and activates the newly selected index.
     */
    public void stateChanged(ChangeEvent e) {
        int index = reportSet.getSelectedIndex();
        if (dropComplete >= 0) {
            EMReportDesignContainer dg = reportSet
                    .getDesignContainer(dropComplete);
            if (dg.retrieveMemento() != null) {
                dg.retrieveMemento().saveCurrentDesignStatus();
            }
        }
        reportSet = (IMReportSet) e.getSource();
        dropComplete = index;
        notifyChange(index);
    }

    public void notifyChange(int sheetIndex) {
        if (isLcMode()) {
            activateLcSheet(sheetIndex);
        } else {
            activateReportSheet(sheetIndex);
        }
    }

    /**
     * LC mode is chosen purely by the runtime type of the report set's model, so the same manager
     * switches branches if that model changes.
     */
    private boolean isLcMode() {
        return reportSet.getModelPeer().getModel() instanceof LCObject;
    }

    /**
     * LC counterpart of activateReportSheet. The model is the report set's LC object itself, the
     * viewer pane always treats pages as logic pages (page numbers disabled) and is wired to the
     * form sheet's LC event, and the inspector receives the LC model instead of a view.
     */
    private void activateLcSheet(int sheetIndex) {
        this.activeIndex = sheetIndex;
        LCObject rptSet = (LCObject) reportSet.getModelPeer().getModel();
        currentContainer = reportSet
                .getDesignContainer(sheetIndex);
        LCObject model = null;

        EReport view = null;
        ToolKit toolKit = null;

        // An empty container means the sheet has never been shown, so the view is generated into
        // it; from then on child 0 is taken to be that view.
        if (currentContainer.getComponentCount() == 0) {//first activate this report, then generate view & viewcontrols.
            model = rptSet;
            view = generator.createLCView(model, currentContainer);
            toolKit = getOrCreateToolKit((JetObject) model, currentContainer);
        } else {
            view = (EReport) currentContainer.getComponent(0);
            model = (LCObject) view.getModelPeer().getModel();
            toolKit = getDesignerToolKit(currentContainer);
        }
        registerToolKit(toolKit);
        generator.getViewMediator().setActiveEReport(view);
        // DataInfo holds the current model globally, so it must be updated on every activation,
        // before any data refresh below.
        DataInfo.setCurModel((JetObject) rptSet);
        EFormSheet eFormSheet = reportSet
                .getFormSheet("LCObject");
        EMReportViewerContainer viewComp = eFormSheet
                .getViewerContainer();
        if (viewComp.getComponentCount() == 0) {//no viewer pane yet
            boolean isLogicPage = true;
            DesignerViewerPane viewerPane = new DesignerViewerPane(frame,
                    generator.getViewMediator());
            eFormSheet.getLcEvent()
                    .setViewerPaneListener(viewerPane);
            viewerPane.setPageNumberEnable(!isLogicPage);
            viewComp.add(viewerPane);
            if (formChangeListener != null) {
                formChangeListener.installFormSheetListener(this, eFormSheet);
            }
        }
        generator.getViewMediator().getItemPool()
                .setViewPercent(toolKit.getZoomPercent());
        if (refresh) {
            Vector selectedModels = new Vector(1);
            selectedModels.add(model);
            if (formChangeListener != null) {
                formChangeListener.notifyInspectorListener(selectedModels,
                        false);
                formChangeListener
                        .setCurrentFormSheetMode(reportSet
                                .getFormSheet(getActivateDesignerToolKit()
                                        .getEditorModel().getInstName())
                                .getSelectedIndex());

                if (pendingRefresh) {
                    view.setRefreshDataSet(false);
                }

                // With the flag on, every data set of the view's peer goes to the data set
                // listener; otherwise only the view's data view is refreshed through the
                // generator.
                if (view.isRefreshDataSet()) {
                    generator
                            .getViewMediator()
                            .getDataSetListener()
                            .refresh(
                                    ((DataHolder) view.getModelPeer()).getAllDataSet());
                } else {
                    generator.refreshDataView(view);
                }
            }
        }
        refresh = true;
        requestFocus();
    }

    /**
     * Activates the sheet at sheetIndex in report mode. The editor model (the report being edited,
     * held by the toolkit) and the view report (the model of the displayed EReport) are separate
     * objects, and both are resolved before the toolkit is registered and the active EReport is
     * set.
     */
    private void activateReportSheet(int sheetIndex) {
        this.activeIndex = sheetIndex;
        JetRptReportSet rptSet = (JetRptReportSet) reportSet.getModelPeer().getModel();
        currentContainer = reportSet
                .getDesignContainer(sheetIndex);
        JetRptReport model = null;
        JetRptReport view = null;
        EReport view_1 = null;
        ToolKit toolKit = null;

        if (currentContainer.getComponentCount() == 0) {//first activate this report, then generate view & viewcontrols.
            // The container's report name selects the model, and the report view is fetched under
            // the model's instance name.
            model = rptSet.getReport(currentContainer.getReportName());
            view = rptSet.getReportView(model.getInstName(), null);
            view_1 = generator.createReportView(view, currentContainer);
            toolKit = getOrCreateToolKit(model, currentContainer);
        } else {
            view_1 = (EReport) currentContainer.getComponent(0);
            view = (JetRptReport) view_1.getModelPeer().getModel();
            toolKit = getDesignerToolKit(currentContainer);
            // On later activations the edited model comes from the toolkit, not from the view,
            // because the view holds the report view object.
            model = (JetRptReport) toolKit.getEditorModel();
        }
        registerToolKit(toolKit);
        generator.getViewMediator().setActiveEReport(view_1);
        DataInfo.setCurReport(model);
        EFormSheet eFormSheet = reportSet.getFormSheet(model.getInstName());
        EMReportViewerContainer viewComp = eFormSheet.getViewerContainer();

        // One viewer pane per form sheet, created on its first activation; page numbers are
        // enabled only when the report's page mode is not LOGIC_PAGE.
        if (viewComp.getComponentCount() == 0) {//no viewer pane yet
            boolean isLogicPage = model.getPageMode() == JetRptView.LOGIC_PAGE;
            DesignerViewerPane viewerPane = new DesignerViewerPane(frame,
                    generator.getViewMediator());
            viewerPane.setPageNumberEnable(!isLogicPage);
            viewComp.add(viewerPane);
            if (formChangeListener != null) {
                formChangeListener.installFormSheetListener(this, eFormSheet);
            }
        }
        // The mediator's item pool follows the zoom of the toolkit being activated.
        generator.getViewMediator().getItemPool()
                .setViewPercent(toolKit.getZoomPercent());

        if (refresh) {
            Vector selectedModels = new Vector(1);
            // In report mode the inspector is given the view report, not the editor model.
            selectedModels.add(view);

            if (formChangeListener != null) {
                formChangeListener.notifyInspectorListener(selectedModels,
                        false);
                // The form sheet is looked up by the active toolkit's editor model name, and its
                // selected index becomes the designer's current form sheet mode.
                formChangeListener
                        .setCurrentFormSheetMode(reportSet
                                .getFormSheet(getActivateDesignerToolKit()
                                        .getEditorModel().getInstName())
                                .getSelectedIndex());

                if (pendingRefresh) {
                    view_1.setRefreshDataSet(false);
                }

                if (view_1.isRefreshDataSet()) {
                    generator
                            .getViewMediator()
                            .getDataSetListener()
                            .refresh(
                                    ((DataHolder) view_1.getModelPeer()).getAllDataSet());
                } else {
                    generator.refreshDataView(view_1);
                }
            }
        }
        refresh = true;
        requestFocus();
    }

    public void requestFocus() {
        // Deferred to the event queue so it runs after the current activation or tab change has
        // finished; it does nothing while any marker is selected.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (generator.getViewMediator().getSelectedMarkers().size() > 0) {
                    return;
                }
                generator.requestFocus(getEReport(), -1, -100);
            }
        });
    }

    /**
     * Assumes the current container already holds its view as child 0, which is true once its
     * sheet has been activated or inserted.
     */
    public EReport getEReport() {
        return (EReport) currentContainer.getComponent(0);
    }

    public ToolKit getDesignerToolKit(Object key) {
        return (DesignerToolKit) toolKits.get(key);
    }

    public ToolKit getActivateDesignerToolKit() {
        return getDesignerToolKit(currentContainer);
    }

    public IMReportSet getIMReportSet() {
        return reportSet;
    }

    /**
     * Stops at the first modified toolkit; a removed sheet also counts as a change until
     * clearModified runs.
     */
    public boolean isModified() {
        boolean ret = false;
        for (Iterator it = toolKits.keySet().iterator(); it.hasNext(); ) {
            ret = ((DesignerToolKit) toolKits.get(it.next())).isModified();
            if (ret)
                break;
        }

        return ret || sheetRemoved;
    }

    /**
     * Clears every toolkit's flag and strips one trailing "*" from each tab title; each title
     * needs at least one character for the last-character check.
     */
    public void clearModified() {
        for (Iterator it = toolKits.keySet().iterator(); it.hasNext(); ) {
            ((DesignerToolKit) toolKits.get(it.next())).clearModified();
        }
        int count = reportSet.getTabCount();
        int untitled = 0;
        for (int i = 0; i < count; i++) {
            String title = reportSet.getTitleAt(i);
            if (title.substring(title.length() - 1, title.length()).equals("*")) {
                reportSet.setTitleAt(i, title.substring(0, title.length() - 1));
            }
        }
        sheetRemoved = false;
    }

    /**
     * Collects the editor models of modified toolkits, in the map's iteration order, which is
     * unspecified for a HashMap.
     */
    public Vector existModified() {
        Vector modifiedSet = new Vector();
        for (Iterator it = toolKits.keySet().iterator(); it.hasNext(); ) {
            Object key = it.next();
            if (((DesignerToolKit) toolKits.get(key)).isModified()) {
                modifiedSet.add(((DesignerToolKit) toolKits.get(key))
                        .getEditorModel());
            }
        }
        return modifiedSet;
    }

    /**
     * Adds or strips the trailing "*" on the active tab so it matches the active toolkit. The
     * change listener is detached while retitling, so any change event raised on the way does not
     * activate the sheet again.
     */
    public void setActivateModifyFlag() {
        ToolKit toolkit = getActivateDesignerToolKit();
        String title = reportSet.getTitleAt(activeIndex);
        reportSet.removeChangeListener(this);
        if (toolkit.isModified()) {
            if (!title.substring(title.length() - 1, title.length())
                    .equals("*")) {
                reportSet.setTitleAt(activeIndex, title + "*");
            }
        } else {
            if (title.substring(title.length() - 1, title.length()).equals("*")) {
                reportSet.setTitleAt(activeIndex, title.substring(0,
                        title.length() - 1));
            }
        }
        reportSet.addChangeListener(this);
    }

    /**
     * Drops every reference this manager holds; most methods then fail on the null fields, so the
     * manager must not be used after this call.
     */
    public void clearMemory() {
        toolKits.clear();
        currentContainer.clearMem();
        toolKits = null;
        reportSet = null;
        currentContainer = null;
    }

    public void addSheet(JetRptReport editorModel, JetRptReport editorView) {
        insertSheet(editorModel, editorView, reportSet.getTabCount());
    }

    /**
     * Adds a sheet for editorView at index, keyed by the view's instance name, while editorModel
     * becomes the toolkit's editor model. The listener is detached during insertion so no
     * activation runs before the view exists.
     */
    public void insertSheet(JetRptReport editorModel, JetRptReport editorView, int index) {
        reportSet.removeChangeListener(this);
        reportSet.insertReportSheet(editorView.getInstName(), // ***new view instance name
                editorView.getDisplayName(), index); //***new view display name
        reportSet.addChangeListener(this);
        currentContainer = reportSet
                .getDesignContainer(editorView.getInstName()); //***design container's key

        // A resolution option of -1 means use the screen resolution; the new view is then laid out
        // at 100 percent, e.g. a 96 dpi screen gives 96 * 100 / 100 = 96.
        int oriResolution = ReportOption.getOption().getResolutionInt();
        if (oriResolution == -1) {
            oriResolution = Toolkit.getDefaultToolkit().getScreenResolution();
        }
        int percent = 100;
        UnitManager.setResolution(oriResolution * percent / 100);

        generator.createReportView(editorView, currentContainer);//***new view display
        getOrCreateToolKit(editorModel, currentContainer); //***design toolkit's key
        // The listener is attached again here, so selecting the new tab raises stateChanged, which
        // activates the sheet through the branch that reuses the view just created.
        reportSet.setSelectedIndex(index);
        getActivateDesignerToolKit().setModifyUIListener(modifyListener);
        // A new sheet counts as an unsaved change.
        getActivateDesignerToolKit().setModifiedTrue();
    }

    /**
     * Removes the active tab, its report engine and its toolkit, then selects the tab before it,
     * or tab 0 when the first was removed: with the active index 2 the new index is 1, with 0 it
     * stays 0. The activation is called by hand because the listener is detached. Any exception is
     * ignored, and the listener, the removal flag and the form's modify flag are restored or set
     * regardless.
     */
    public void removeActivateSheet() {
        int oldIndex = activeIndex;
        reportSet.removeChangeListener(this);
        try {
            reportSet.removeReportSheet(currentContainer.getReportName());
            formChangeListener.removeCurrentReportEngine((currentContainer.getReportName()));
            toolKits.remove(currentContainer);
            if (reportSet.getTabCount() > 0) {
                int newIndex = (oldIndex - 1) < 0 ? 0 : oldIndex - 1;
                dropComplete = newIndex;
                reportSet.setSelectedIndex(newIndex);
                notifyChange(newIndex);
            }
        } catch (Exception ex) {
        }

        reportSet.addChangeListener(this);
        sheetRemoved = true;
        formChangeListener.setDesignerFormModifyFlag();
    }

    /**
     * Copies the display name from the toolkit's editor model to the view report, puts it on the
     * tab, marks the sheet modified and rebuilds the element tree with the current selection.
     */
    public void renameActivateSheetName() {
        JetRptReport activateRptModel = (JetRptReport) ((EReport) currentContainer
                .getComponent(0)).getModelPeer().getModel();
        JetRptReport toolkitRptModle = (JetRptReport) getActivateDesignerToolKit()
                .getEditorModel();
        activateRptModel.setDisplayName(toolkitRptModle.getDisplayName());
        reportSet.setTitleAt(activeIndex, activateRptModel.getDisplayName());

        getActivateDesignerToolKit().setModifiedTrue();

        generator.getViewMediator().getElementTreeSender().refresh();
        generator.getViewMediator().getElementTreeSender().setSelectedNode(
                generator.getViewMediator().getSelectedModels().toArray());
    }

    //-----------------------------------------------mouse listener support
    public void mouseClicked(MouseEvent e) {

    }

    public void mouseEntered(MouseEvent e) {

    }

    public void mouseExited(MouseEvent e) {

    }

    /**
     * Only a press that includes the right button (BUTTON3) opens the popup, with tabPeer as its
     * source.
     */
    public void mousePressed(MouseEvent e) {
        if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
            generator.getViewMediator().getPopMenuListener().showPopMenu(
                    tabPeer, e, e.getX(), e.getY());
        }
    }

    /**
     * Puts back the default cursor after a tab drag set the move cursor.
     */
    public void mouseReleased(MouseEvent e) {
        ((JComponent) reportSet).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    // ---------------------------------------------undo/redo support-----------

    class Memento implements IMemento {
        /**
         * Enabled state of each item pool entry, keyed by item name, as captured by
         * saveDesignStatus.
         */
        private Hashtable savedItems = new Hashtable();
        private Object[] selectedNodes;
        /**
         * Class of the element tree's root object; it starts from the mode and is replaced on save
         * when the tree has a model.
         */
        private Class rootClass = isLcMode() ? LCObject.class : JetRptReport.class;

        private int zoomPercent = 100;

        /**
         * Design container this memento belongs to; it is used to read that container's toolkit
         * zoom.
         */
        private Object key = null;

        /**
         * Enables all items, turns off the selected-all state, switches the mediator to design
         * mode and then takes an immediate snapshot.
         */
        public Memento(Object key) {
            this.key = key;
            generator.getViewMediator().getItemPool().setEnabledAll(true);
            generator.getViewMediator().getItemPool()
                    .setEnabledSelectedAll(false);
            generator.getViewMediator().setDesignMode();
            saveCurrentDesignStatus();
        }

        /**
         * Skips saving when no toolkit is registered for the current container.
         */
        public void saveCurrentDesignStatus() {
            if (getActivateDesignerToolKit() != null) {
                saveDesignStatus(reportSet
                        .getFormSheet(getActivateDesignerToolKit()
                                .getEditorModel().getInstName())
                        .getSelectedIndex());
            }
        }

        public void restoreCurrentDesignStatus() {
            restoreDesignStatus(reportSet
                    .getFormSheet(getActivateDesignerToolKit().getEditorModel()
                            .getInstName()).getSelectedIndex());
        }

        // saves the button states and the class of the selected element's root
        public void saveDesignStatus(int index) {
            // Only form sheet index 0 is captured; other indices leave the earlier snapshot
            // untouched.
            if (index == 0) {
                for (Iterator it = generator.getViewMediator().getItemPool()
                        .getItems().keySet().iterator(); it.hasNext(); ) {
                    String istem = (String) it.next();
                    savedItems.put(istem, generator.getViewMediator()
                            .getItemPool().getItems().get(istem));
                }

                selectedNodes = generator.getViewMediator()
                        .getElementTreeSender().getElementsTree()
                        .getSeletedNode();

                ToolKit tool = getDesignerToolKit(key);
                if (tool != null) {
                    zoomPercent = tool.getZoomPercent();
                }

                TreeModel model = generator.getViewMediator()
                        .getElementTreeSender().getElementsTree().getModel();
                if (model != null) {
                    rootClass = ((DefaultMutableTreeNode) model.getRoot())
                            .getUserObject().getClass();
                }
            }
        }

        /**
         * Writes the saved item states back, except that "paste" keeps its current state and
         * "saveReportSet" is recomputed from isModified().
         */
        public void restoreDesignStatus(int index) {
            if (index == 0) {
                for (Enumeration enume = savedItems.keys(); enume
                        .hasMoreElements(); ) {
                    String item = (String) enume.nextElement();
                    boolean enabled = ((Boolean) savedItems.get(item))
                            .booleanValue();
                    if (item.equalsIgnoreCase("paste")) {
                        continue;
                    }
                    if (item.equalsIgnoreCase("saveReportSet")) {
                        generator.getViewMediator().getItemPool().setEnabled(
                                item, isModified());
                    } else {
                        generator.getViewMediator().getItemPool().setEnabled(
                                item, enabled);
                    }
                }
                ((ElementTreeGenerator) generator.getViewMediator()
                        .getElementTreeSender()).setRootClass(rootClass,
                        selectedNodes);
                // Rebuilds the unit resolution from the base resolution and the saved zoom: with a
                // base of 96 and a zoom of 150, 96 * 150 / 100 = 144.
                int oriResolution = ReportOption.getOption()
                        .getResolutionInt();
                if (oriResolution == -1) {
                    oriResolution = Toolkit.getDefaultToolkit().getScreenResolution();
                }
                UnitManager.setResolution(oriResolution * zoomPercent / 100);
            }
        }
    }

    /**
     * Creates the current container's memento lazily, keyed by that container, so each sheet keeps
     * its own design status.
     */
    public IMemento getMemento() {
        if (currentContainer.retrieveMemento() == null) {
            currentContainer.setIMemento(new Memento(currentContainer));
        }
        return currentContainer.retrieveMemento();
    }

    public void setModifiedTrue() {
        getActivateDesignerToolKit().setModifiedTrue();
    }

    //-----------------------------------------------------------drag tabs support
    public void dragGestureRecognized(DragGestureEvent dge) {
        // Reordering needs at least two tabs. A drag starts only when its origin lies within the
        // first tab's vertical band and between the first tab's left edge and the last tab's right
        // edge, which is the tab strip when tabs sit in one row.
        if (reportSet.getTabCount() <= 1) {
            return;
        }
        TransferableItem item = new TransferableItem();
        Point p = dge.getDragOrigin();
        if (p.getY() <= (reportSet.getBoundsAt(0).y + reportSet.getBoundsAt(0).height)
                && p.getY() >= reportSet.getBoundsAt(0).y
                && p.getX() <= (reportSet.getBoundsAt(reportSet.getTabCount() - 1).x + reportSet.getBoundsAt(reportSet.getTabCount() - 1).width)
                && p.getX() >= reportSet.getBoundsAt(0).x) {
            dragSource.startDrag(dge, DragSource.DefaultMoveDrop, item, null);
            dragStart = p;
            ((JComponent) reportSet).setCursor(DragSource.DefaultMoveDrop);
        }
    }

    /**
     * Only drops on this manager's own target move a tab, using the point recorded when the drag
     * started. The move is done by the mediator's drag tab listener, so the drop itself is then
     * rejected and reported complete.
     */
    public void drop(DropTargetDropEvent dtde) {
        if (dtde.getSource() == dropTarget) {
            dropTab(dragStart, dtde.getLocation());
        }
        dtde.rejectDrop();
        dtde.dropComplete(true);
        dtde = null;
    }

    private void dropTab(Point start, Point end) {
        if (reportSet.getTabCount() <= 1) {
            return;
        }
        generator.getViewMediator().getDragTabListener().drop(reportSet, start,
                end);
        ((JComponent) reportSet).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void dragOver(DropTargetDragEvent e) {
    }

    public void dragEnter(DropTargetDragEvent e) {
    }

    public void dropActionChanged(DropTargetDragEvent e) {
    }

    public void dragExit(DropTargetEvent e) {
    }

    /**
     * Sets the run level on every toolkit except those already at run level 2.
     */
    public void setRunLevel(int runLevel) {
        for (Iterator i = toolKits.keySet().iterator(); i.hasNext(); ) {
            ToolKit tool = (ToolKit) toolKits.get(i.next());
            // tool kits at run level 2 keep their level
            if (tool.getRunLevel() != 2) {
                tool.setRunLevel(runLevel);
            }
        }
    }
}
