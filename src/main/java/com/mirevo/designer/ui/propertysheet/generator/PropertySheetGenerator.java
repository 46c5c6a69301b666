package com.mirevo.designer.ui.propertysheet.generator;

import com.mirevo.designer.convert.propertysheet.EntityPropertyModelBuilder;
import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.jec.tooltip.ToolTipWindow;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.catalogresource.CatalogReferRefresh;
import com.mirevo.designer.ui.propertysheet.PropertyChangeListener;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetActionListener;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.propertysheet.RefreshListener;
import com.mirevo.designer.ui.propertysheet.referchange.PropertySheetChangeListener;
import com.mirevo.designer.ui.propertysheet.verify.PropertyVerify;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.event.MouseListener;
import java.util.Stack;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetObject;
import jet.universe.JetUQueriable;
import jet.universe.RefResourceException;

/**
 * PropertySheetGenerator custom class is creating and responsible to initialize
 * the property sheet in the inspector
 */
public class PropertySheetGenerator implements PropertySheetSender, CatalogReferRefresh, ITooltip {
    private PropertySheet propertySheet = null;
    private PropertySheetModel propertySheetModel = null;
    private PropertySheetChangeListener propertySheetChangeListener = null;

    private Stack listenerStack;

    private RefreshListener refreshListener;

    private CatalogReferRefresh referRefreshListener;

    private ToolTipWindow toolTipWindow;

    private boolean tipEnabled = true;

    /**
     * Constructs the new instance for PropertySheetGenerator
     */
    public PropertySheetGenerator() {
        listenerStack = new Stack();
    }

    /**
     * To provide access for the local propertySheet instance
     * 
     * @return PropertySheet instance
     */
    public synchronized PropertySheet getPropertySheet() {
        return propertySheet;
    }

    /**
     * Creates and initialize the property sheet for given objects
     * 
     * @param selObs Objects, which needs to be displayed in the inspector
     * @param parentComp Reference to compoment
     * @param acLis PropertySheetActionListener intance/adapter
     * @param layoutInspector LayoutInspector instance
     */
    public synchronized void createPropertySheet(Vector selObs, Container parentComp, PropertySheetActionListener acLis, LayoutInspector layoutInspector) {

        // Tip listeners are detached from the old sheet before it is replaced, so the tip window
        // does not stay attached to a discarded table.
        if (toolTipWindow != null) {
            clearTipListener();
        }

        // resetState also drops the model and change listener, so loadPropertySheetModel builds a
        // new model through the factory rather than reloading the old one.
        if (propertySheet != null) {
            resetState();
        }
        propertySheet = new PropertySheet(parentComp, loadPropertySheetModel(selObs));

        propertySheet.prepareRenderEditor();

        propertySheet.installCoolUI(null, null);

        propertySheet.setPropertyVerifyListener(new PropertyVerify(layoutInspector));

        propertySheet.setPropertySheetActionListener(acLis);
        // The tip window is created once and then only retargeted to each new sheet; its size
        // limits are 300 wide by 270 high.
        if (toolTipWindow == null) {
            toolTipWindow = new ToolTipWindow(propertySheet, null);
            setTipListener();
            toolTipWindow.setMaxHeight(270);
            toolTipWindow.setMaxWidth(300);
        } else if (toolTipWindow != null) {
            toolTipWindow.setTipTable(propertySheet);
            setTipListener();
        }
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setReferRefreshListener(CatalogReferRefresh referRefresh) {
        referRefreshListener = referRefresh;
    }

    /*
     * Method is used to reset property sheet model for the set of selected
     * objects
     * 
     * @see com.mirevo.designer.ui.viewers.strategy.PropertySheetSender#
     * setModel(java.util.Vector)
     */
    public void setModel(final Vector selObjects) {
        // The model swap is deferred to the event thread; callers must not assume the sheet shows
        // the new objects when this returns. A null sheet at that time throws.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                propertySheet.setModel(loadPropertySheetModel(selObjects));
                propertySheet.prepareRenderEditor();
            }
        });

    }

    /* Clears the inner model for the property sheet */
    private void resetState() {
        propertySheet = null;
        propertySheetModel = null;
        propertySheetChangeListener = null;
    }

    private static final DefaultTableModel EMPTY_MODEL = new DefaultTableModel();

    /**
     * Clearing the existing model
     */
    public void clearModel() {
        propertySheet.setModel(EMPTY_MODEL);
    }

    /**
     * The stack holds at most one listener: the previous one is removed from the model before the
     * new one is added, so repeated loads do not stack duplicate listeners.
     */
    private void updateListeners(PropertyChangeListener changelisener) {
        if (listenerStack.isEmpty()) {
            propertySheetModel.addPropertySheetChangeListener(changelisener);
        } else {
            PropertyChangeListener oldlisener = (PropertyChangeListener) listenerStack.pop();
            propertySheetModel.removePropertySheetChangeListener(oldlisener);
            propertySheetModel.addPropertySheetChangeListener(changelisener);
        }
        listenerStack.push(changelisener);
    }

    private synchronized PropertySheetModel loadPropertySheetModel(Vector selectedObects) {
        JetUQueriable newqueriab = null;
        // With an empty selection the queriable stays null, and an existing model is left without
        // reloading data.
        if (selectedObects.size() > 0) {
            newqueriab = DesignerWrapAPI.getUQueriableByRptObject((JetObject) selectedObects.get(0));
        }
        if (propertySheetModel == null) {
            // The factory is used only for the first model; later loads reuse the same model
            // object through loadData.
            propertySheetModel = (new PropertyModelFactory(newqueriab, 0, selectedObects)).Build();
        } else {
            EntityPropertyModelBuilder entityBui = new EntityPropertyModelBuilder(newqueriab, selectedObects);
            if (selectedObects.size() > 0) {
                propertySheetModel.loadData(entityBui.getCommonProperty(entityBui.getObjsGroups()), selectedObects);
            }

        }
        // The change listener is created once per model and routes refresh callbacks back through
        // this generator.
        if (propertySheetChangeListener == null) {
            propertySheetChangeListener = new PropertySheetChangeListener();
            propertySheetChangeListener.setReferRefresh(this);
            propertySheetChangeListener.setRefresh(this);
        }
        updateListeners(propertySheetChangeListener);
        return propertySheetModel;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirevo.designer.ui.catalogresource.CatalogReferRefresh#referRefresh
     * (com.mirevo.designer.ui.viewers.inspector.ObjProperty, java.util.Vector)
     */
    public void referRefresh(ObjProperty ownerPost, Vector reportObjs) throws RefResourceException {
        if (referRefreshListener != null) {
            referRefreshListener.referRefresh(ownerPost, reportObjs);
        }
    }

    /**
     * returns the flag which tells whether the property cell is in editable state
     * or not
     * 
     * @return boolean true if property sheet is being in edit, or false
     */
    public boolean isEditing() {
        return propertySheet.isEditing();
    }

    /**
     * sets the selected property cell to the model
     * 
     * @param selected flag to set selected property cell in model
     */
    public void setSelected(boolean selected) {
        if (propertySheetChangeListener != null) {
            propertySheetChangeListener.setSelected(selected);
        }
    }

    /**
     * stops the property including the property cell is in edit
     */
    public void stopCellEditing() {
        if (propertySheet.isEditing()) {
            propertySheet.getCellEditor().stopCellEditing();
        }
    }

    /**
     * sets the property sheet enable/disable state
     * 
     * @param enabled true enable the property sheet, false is to disable
     */
    public void setEnabled(boolean enabled) {
        propertySheet.setReadOnly(!enabled);
        propertySheet.repaint();
    }

    /**
     * repaint the property sheet to reflect updated values
     */
    public void repait() {
        propertySheet.repaint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirevo.designer.ui.propertysheet.RefreshListener#refresh(java.lang.
     * String, java.lang.String, java.util.Vector, boolean)
     */
    public void refresh(String fieldname, String newvalue, Vector queryReports, boolean needRefreshProSheet) {
        if (refreshListener != null) {
            refreshListener.refresh(fieldname, newvalue, queryReports, needRefreshProSheet);
        }
    }

    public String getSelectObjectTooltip() {
        return null;
    }

    public String getPropertiesTooltip(Object obj, String propertyName) {
        return null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirevo.designer.jec.tooltip.ITooltip#getPropertiesTooltip(java.lang
     * .String)
     */
    public String getPropertiesTooltip(String prorptName) {
        String tip = null;

        if (ReportOption.getOption().getShowJetObjTip() && tipEnabled) {
            if (prorptName != null) {
                tip = JDesgResource.getProTips("Ins." + prorptName);
                // Tips are tried in the order "Ins." plus the full name, then the short name after
                // the last dot, then "Ins." plus the short name. A lookup that returns its own key
                // counts as not found. For "a.b.width" the keys are "Ins.a.b.width", "width" and
                // "Ins.width".
                String shortName = prorptName.substring(prorptName.lastIndexOf(".") + 1);
                if (tip == null || tip.equals("Ins." + prorptName)) {
                    tip = JDesgResource.getProTips(shortName);
                }
                if (tip == null || tip.equals(shortName)) {
                    tip = JDesgResource.getProTips("Ins." + shortName);
                }
            }
        }
        return tip;
    }

    /**
     * Hides the tip window
     */
    public void closeTipWindow() {
        // The window is hidden only when isShowWindow reports false.
        if ((toolTipWindow != null) && !toolTipWindow.isShowWindow()) {
            toolTipWindow.hideTipWindow();
        }
    }

    /**
     * Enables or disables the property tips
     */
    public void showTip(boolean show) {
        tipEnabled = show;
    }

    /**
     * Gets a tip listener
     * 
     * @return TipWindow instance
     */
    public ToolTipWindow getTipListener() {
        return toolTipWindow;
    }

    public void setHelpLisType(int helpType) {
        if (toolTipWindow != null) {
            toolTipWindow.setHelpLisType(helpType);
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirevo.designer.jec.tooltip.ITooltip#setTipObj(java.lang.Object)
     */
    public void setTipObj(Object tipObj) {
        // A null tip object detaches the listeners and clears the table. Non-table objects are
        // ignored.
        if (tipObj == null && toolTipWindow != null) {
            clearTipListener();
            toolTipWindow.setTipTable(null);
        } else if ((toolTipWindow != null) && (tipObj instanceof JTable)) {
            toolTipWindow.setTipTable((JTable) tipObj);
            setTipListener();
        }
    }

    /**
     * clearing tip listener from the property sheet
     */
    public void clearTipListener() {
        // Requires a non-null sheet and tip window; callers check the tip window first.
        propertySheet.removeMouseListener(toolTipWindow);
        propertySheet.removeMouseMotionListener(toolTipWindow);
        propertySheet.removeKeyListener(toolTipWindow);
        toolTipWindow.setToolTip(null);
    }

    /**
     * Sets a tip listener to the current property sheet
     */
    public void setTipListener() {
        if (propertySheet == null || toolTipWindow == null) {
            return;
        }
        MouseListener[] mouseListeners = propertySheet.getMouseListeners();
        boolean hasTipListener = false;
        // The scan prevents adding the tip window twice. It also lets the listeners be removed
        // when the show-tip option has been turned off.
        for (int i = 0; i < mouseListeners.length; i++) {
            if (mouseListeners[i] instanceof ToolTipWindow) {
                hasTipListener = true;
                break;
            }
        }

        if (!hasTipListener && ReportOption.getOption().getShowJetObjTip()) {
            propertySheet.addMouseListener(toolTipWindow);
            propertySheet.addMouseMotionListener(toolTipWindow);
            propertySheet.addKeyListener(toolTipWindow);
            toolTipWindow.setToolTip(this);
        } else if (!ReportOption.getOption().getShowJetObjTip() && hasTipListener) {
            clearTipListener();
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.mirevo.designer.jec.tooltip.ITooltip#getTipObj()
     */
    public Object getTipObj() {
        return propertySheet;
    }

    /**
     * canceling the current edit mode
     */
    public void cancelCellEditing() {
        if (propertySheet.isEditing()) {
            propertySheet.getCellEditor().cancelCellEditing();
        }
    }

    public void disposeModel() {
        propertySheet.disposeModel();
    }
}
