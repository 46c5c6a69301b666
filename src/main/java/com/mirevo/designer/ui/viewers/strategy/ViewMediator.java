/*
 * Joins the Mediator and BasicUIMediator interfaces into a registry of UI collaborators. Most
 * members are setter and getter pairs that each hold one collaborator: element tree, property
 * sheet, item pool, generator, modify control, and listeners for toolbox, status bar, toolbars,
 * main frame, edit bar, catalog, report sheets, data sets, search, drag tabs and NLS. Around these
 * it declares selection access, mode switches, marker hiding, and refreshes of sheets, the
 * property sheet and data views.
 */
package com.mirevo.designer.ui.viewers.strategy;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.events.DoubleClickListener;
import com.mirevo.designer.events.IDragTabListener;
import com.mirevo.designer.events.TextFieldEditorListenerImpl;
import com.mirevo.designer.internal.manager.displayname.IDisplayNameManager;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.nls.INLSControl;
import com.mirevo.designer.ui.popupmenus.PopMenuListener;
import com.mirevo.designer.ui.viewers.searchresult.ISearchDatesetCtrl;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public interface ViewMediator extends Mediator, BasicUIMediator {

    /**
     * Redeclared from BasicUIMediator with the same signature, so one implementation serves both
     * interfaces.
     */
    @Override
    public void setPropertySheetSender(PropertySheetSender it);

    @Override
    public PropertySheetSender getPropertySheetSender();

    /**
     * The selection is offered as a List, as a Vector, and through getSelectedModelValidSpace as a
     * Map.
     */
    public List getSelectedModels();

    public Vector getSelectedModelsVector();

    public Map getSelectedModelValidSpace();

    public void setElementTreeSender(ElementTreeSender it);

    public ElementTreeSender getElementTreeSender();

    public void setDoubleClickListener(DoubleClickListener dcl);

    public DoubleClickListener getDoubleClickListener();

    public void setPopMenuListener(PopMenuListener it);

    public PopMenuListener getPopMenuListener();

    public void setResourceViewListener(ResourceViewListener it);

    public ResourceViewListener getResourceViewListener();

    /**
     * The ItemPool set here is the Observable whose notifications carry item, font, style and zoom
     * changes.
     */
    public void setItemPool(ItemPool it);

    public ItemPool getItemPool();

    /**
     * The setter is named setReportGenerator while its getter is getGenerator; both take and
     * return the same Generator type.
     */
    public void setReportGenerator(Generator it);

    public Generator getGenerator();

    public void setModifyControl(IModifyControl it);

    public IModifyControl getModifyControl();

    public void setActivateModifyModel();

    public void setInspectorListener(InspectorListener it);

    public InspectorListener getInspectorListener();

    public void setToolboxListener(ToolboxListener it);

    public ToolboxListener getToolboxListener();

    public void setStatusBarListener(MainStatusBarListener it);

    public MainStatusBarListener getStatusBarListener();

    public void setToolBarListener(MainToolBarListener it);

    public MainToolBarListener getToolBarListener();

    public void setMainFrameEventListener(MainFrameEventListener it);

    public MainFrameEventListener getMainFrameEventListener();

    public void setEditBarListener(EditBarListener it);

    public EditBarListener getEditBarListener();

    public void setInspectorEventListener(InspectorEventListener it);

    public InspectorEventListener getInspectorEventListener();

    public void setCatalogEventListener(CatalogEventListener it);

    public CatalogEventListener getCatalogEventListener();

    /**
     * ReportSheetListener extends IReportSetListener, so one object may be passed to both setters,
     * though the two setters are declared separately.
     */
    public void setReportSheetListener(ReportSheetListener it);

    public ReportSheetListener getReportSheetListener();

    public void setIReportSetListener(IReportSetListener it);

    public IReportSetListener getIReportSetListener();

    public void setCatalogControl(CatalogControl it);

    public CatalogControl getCatalogControl();

    public void refreshSheet(Vector ele);

    public void refreshPropertySheet();

    public void selectedElementTreeNode();

    /**
     * Takes a raw int mode beside the two specific setDesignMode and setPreviewMode calls.
     */
    public void setMode(int it);

    public void setDesignMode();

    public void setPreviewMode();

    public void stopPropertySheetEditing();

    public void setDataSetListener(DataSetListener it);

    public DataSetListener getDataSetListener();

    public Vector getAllForms();

    public void setAllForms(Vector forms);

    public void hideAllSelectedMarkers();

    public void hideSelectedMarkersForScrollbar();

    public MSelect getActivateMarker();

    public void refreshDataViewByDatasetChange();

    /**
     * Only the setter is redeclared; getDisplayNameManager is still inherited from
     * BasicUIMediator.
     */
    @Override
    public void setDisplayNameManager(IDisplayNameManager it);

    /**
     * getIsRenderEditing and setIsRenderEditing hold a boolean flag beside the render edit
     * listener below.
     */
    public boolean getIsRenderEditing();

    public void setIsRenderEditing(boolean isRenderEdit);

    /**
     * Unlike the other collaborators, this one is typed by the concrete
     * TextFieldEditorListenerImpl class, so only that class or its subclasses can be stored here.
     */
    public TextFieldEditorListenerImpl getRenderEditListener();

    public void setRenderEditListener(TextFieldEditorListenerImpl listener);

    public void setSearchDatasetCtrl(ISearchDatesetCtrl it);

    public ISearchDatesetCtrl getSearchDatasetCtrl();

    public IDragTabListener getDragTabListener();

    public void setDragTabListener(IDragTabListener dragTabListener);

    public INLSControl getNLSControl();

    public void setNLSControl(INLSControl control);

    public void refreshStyleGroupBox();

    public void setReportControl(ReportControl reportControl);

    public ReportControl getReportControl();
}
