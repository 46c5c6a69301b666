/*
 * Builds the right-click popup menu for a report object in the designer and sends each chosen item
 * to a handler method on DesignerMouseEvent. A caller sets the mediator and mouse event, then
 * calls doBuilder, which records the selection and the clicked peer's model and calls the
 * subclass's initialMenu. initialMenu assembles the menu from the create/add helpers here. Every
 * helper that takes an event name stores the resolved name in menuEvent and registers this object
 * as listener. actionPerformed later looks that name up and calls the DesignerMouseEvent method of
 * the same name by reflection. In web-report or LC environments, a capability table keyed by the
 * raw label can override whether an item or menu is enabled.
 */
package com.mirevo.designer.ui.popupmenus;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.events.DesignerMouseEvent;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IFlowPropertySource;
import com.mirevo.designer.jec.ISupportFlowRelativeProperty;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.dialogs.link.LinkConditionTools;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.LCCapability;
import com.mirevo.designer.util.WebCapability;
import com.mirevo.util.JWLog;

import guitools.swing.component.menu.CustomMenu;
import guitools.swing.component.menu.CustomMenuItem;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.lc.LCConfiguration;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptForm;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.JetRptQueryFloat;
import jet.report.JetRptReportFooterPanel;
import jet.report.JetRptReportHeaderPanel;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSubReport;
import jet.report.JetRptTextField;
import jet.report.Renderable;
import jet.report.conditionalFormatting.ConditionalFormatable;
import jet.report.mode.actions.JetRptEventToActionItem;
import jet.report.mode.common.RptAction;
import jet.report.mode.common.RptAtomicAction;
import jet.report.mode.common.RptRenderer;
import jet.report.mode.common.cusAction.CusSendMessageAction;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.report.paragraph.build.JetRptParaReplaceElement;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableDetail;
import jet.report.table.JetRptTableHeader;
import jet.report.table.JetRptTableRowObject;
import jet.reportLogic.objectLogic.FormLogic;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Acts as the single listener for every item it builds, so the item that fired is told apart only
 * through its entry in menuEvent.
 */
public abstract class AbstractPopMenu implements ActionListener {

    protected JPopupMenu popMenu = new JPopupMenu();
	/**
	 * Maps each built menu item to the resolved event label, which actionPerformed uses as a
	 * DesignerMouseEvent method name. Items with no event, or with "doNothing", are never entered,
	 * so they dispatch nothing.
	 */
	protected Hashtable menuEvent = new Hashtable(5);
    /**
     * Receiver of the reflective calls; while it is null, actionPerformed ignores every click.
     */
    DesignerMouseEvent mouseEvent = null;
    /**
     * Model of the right-clicked peer, set by doBuilder. Most helpers read it and cast it to
     * narrower report types.
     */
    protected JetObject jetObject = null;
    protected Component rightkeyComp;
    protected MSelect marker = null;
    protected List selectedMarkers = null;
    ViewMediator viewMediator;

    /**
     * Item kinds for add(); any other value falls back to a plain JMenuItem.
     */
    private static final int MENU_ITEM = 0;
    private static final int RADIO_ITEM = 1;
    private static final int CHECKBOX_ITEM = 2;

    /**
     * Subclass hook that fills popMenu; doBuilder calls it once the selection, component and
     * jetObject fields are set.
     */
    abstract void initialMenu();

    /**
     * The component must be an EPeer whose model is a JetObject, or the casts fail before
     * initialMenu runs. The position submenu is appended after initialMenu, so it always comes
     * after the subclass's own items. It is added only when the peer's IFlowPropertySource adapter
     * exists and enables flow properties.
     */
    public void doBuilder(List selectedMarkers, Component rightkeyComp) {
        this.selectedMarkers = selectedMarkers;
        this.rightkeyComp = rightkeyComp;
        this.jetObject = (JetObject) (((EPeer)rightkeyComp).getModelPeer().getModel());
        initialMenu();

        Object obj = ((EPeer) rightkeyComp).getAdapter(IFlowPropertySource.class);
        if (obj != null && ((IFlowPropertySource) obj).enableFlowProperties()) {
            addPositionItems();
        }
    }

    /**
     * Keeps the marker for subclasses, then builds from the component that the marker wraps.
     */
    public void doBuilder(List selectedMarkers, MSelect marker) {
          this.marker = marker;
          doBuilder(selectedMarkers, this.marker.getComponent());
    }

    public void setMenuEvent(DesignerMouseEvent mouseEvent) {
        this.mouseEvent = mouseEvent;
    }

    /**
     * Builds a top-level item that is always enabled before the environment override runs.
     */
    protected JMenuItem doBuildMenuItem(String lst, boolean lsb, String lse) {
        return createMenuItem(lst, lsb, lse, true);
    }

    /**
     * A label containing ":" is shown as given; any other label is treated as a resource key and
     * looked up. With isRawLabel false the item is a CustomMenuItem, otherwise a plain JMenuItem.
     * The event is resolved through the resource table before being stored, so the stored value,
     * not the key, has to match a DesignerMouseEvent method name. The capability lookup uses the
     * unresolved label, and it overrides the enabled argument only when it returns a value.
     */
    JMenuItem createMenuItem(String label, boolean isRawLabel, String event, boolean enabled) {
        JMenuItem item = null;

        if (!isRawLabel) {
            item = new CustomMenuItem(label.indexOf(":") >= 0 ? label: JDesgResource.getLabel(label), null, true, "", "");
        } else {
            item = new JMenuItem(label.indexOf(":") >= 0 ? label: JDesgResource.getLabel(label));
        }

        item.setEnabled(enabled);
        if (event != null && event.length() != 0 && !event.equalsIgnoreCase("doNothing")) {
            item.addActionListener(this);
            menuEvent.put(item, JDesgResource.getLabel(event));
        }

        // Web report takes precedence: when it applies, the LC table is not consulted.
        if (isWebReport()) {
            String value = WebCapability.getPopupMenuEnable(label);
            if (value != null) {
                item.setEnabled(value.equals("true"));
            }
        } else if (ReportCapability.isLcEnv()) {
            String value = LCCapability.getPopupMenuEnable(label);
            if (value != null) {
                item.setEnabled(value.equals("true"));
            }
        }

        // Top-level items land in popMenu in call order, so the order of helper calls in
        // initialMenu sets the menu layout.
        popMenu.add(item);
        return item;
    }

    /**
     * Overridable so a subclass can change which capability table createMenu and createMenuItem
     * consult.
     */
    protected boolean isWebReport() {
        return ReportCapability.isWebReport();
    }

    /**
     * The label key is resolved for both the menu text and its second constructor argument. The
     * enabled state starts as the CustomMenu default and changes only through the environment
     * override.
     */
    JMenu createMenu(String label) {
        CustomMenu menu = new CustomMenu(JDesgResource.getLabel(label), JDesgResource.getLabel(label), JDesgResource.getIcon("transparenct"), true, "");

        if (isWebReport()) {
            String value = WebCapability.getPopupMenuEnable(label);
            if (value != null) {
                menu.setEnabled(value.equals("true"));
            }
        } else if (ReportCapability.isLcEnv()) {
            String value = LCCapability.getPopupMenuEnable(label);
            if (value != null) {
                menu.setEnabled(value.equals("true"));
            }
        }

        popMenu.add(menu);
        return menu;
    }

    /**
     * This four-argument form builds a checkbox item, which addSendMessageItems relies on when it
     * casts the result to JCheckBoxMenuItem.
     */
    JMenuItem addMenuItem(JMenu menu, String label, boolean isRawLabel, String event) {
        return add(menu, label, isRawLabel, event, true, false, CHECKBOX_ITEM);
    }

    /**
     * Plain, always-enabled menu item, unlike addMenuItem(menu, label, isRawLabel, event), which
     * gives a checkbox.
     */
    JMenuItem addDefaultMenuItem(JMenu menu, String label, boolean isRawLabel, String event) {
        return addMenuItem(menu, label, isRawLabel, event, true, false);
    }

    JMenuItem addMenuItem(JMenu menu, String label, boolean isRawLabel, String event, boolean enabled, boolean isRecentFormName) {
        return this.add(menu, label, isRawLabel, event, enabled, isRecentFormName, MENU_ITEM);
    }
    
    /**
     * Adds to the given submenu rather than popMenu, and applies no web/LC override. isRawLabel is
     * not consulted here. isRecentFormName keeps the label verbatim, which lets form display names
     * bypass the resource lookup. The event registration matches createMenuItem, so submenu items
     * dispatch the same way.
     */
    JMenuItem add(JMenu menu, String label, boolean isRawLabel, String event, boolean enabled, boolean isRecentFormName, int type) {
    	String actualLabel = "";
    	JMenuItem item = null;
    	if (isRecentFormName)
    		actualLabel = label;
    	else
    		actualLabel = JDesgResource.getLabel(label);
    	switch(type) {
    	case MENU_ITEM:
    		item = new JMenuItem(actualLabel);
    		break;
    	case RADIO_ITEM:
    		item = new JRadioButtonMenuItem(actualLabel);
    		break;
    	case CHECKBOX_ITEM:
    		item = new JCheckBoxMenuItem(actualLabel);
    		break;
    	default:
    		item = new JMenuItem(actualLabel);
    	}

        item.setEnabled(enabled);
        if (event != null && event.length() != 0 && !event.equalsIgnoreCase("doNothing")) {
            item.addActionListener(this);
            menuEvent.put(item, JDesgResource.getLabel(event));
        }
        menu.add(item);
        return item;
    }
    
    /**
     * Default argument for every dispatched call; subclasses can override it to target something
     * other than the clicked model.
     */
    Object getEventTarget(String event) {
        return jetObject;
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Without a receiver there is nothing to invoke, so clicks made before setMenuEvent are
        // dropped.
        if (mouseEvent == null) {
            return;
        }

        Object src = e.getSource();
        String event = (String) menuEvent.get(src);
        // Looks up a method with exactly one Object parameter, so every handler on
        // DesignerMouseEvent must take a single Object.
        Class[] c = new Class[1];
        try {
            c[0] = Class.forName("java.lang.Object");
        } catch (ClassNotFoundException e1) {
    	   if (JWLog.isTrace(4))
   				JWLog.trace(4, e1);
        }

        // A null result (no such method) reaches invoke below and ends in the NullPointerException
        // branch, which only logs.
        Method m = getMethod(event, c);

        Object[] jo = new Object[1];
        jo[0] = getEventTarget(event);
        // The add-to-form items are labelled with form display names, so the handler receives the
        // clicked item's text instead of the target. For example, clicking an item labelled with a
        // form's name passes that name string.
        if (event.equalsIgnoreCase(JDesgResource.getLabel("AddToForm_Event"))) {
            jo[0] = ( (JMenuItem) e.getSource()).getText();
        }
        // Table deletion needs the selection as well, so the single argument becomes a two-element
        // array: the target, then selectedMarkers.
        if (event.equalsIgnoreCase(JDesgResource.getLabel("TableDelete_Event"))) {
            jo[0] = new Object[] {getEventTarget(event), selectedMarkers};
        }

        // Each failure is logged at level 2 and printed, and none is rethrown, so a failing
        // handler leaves the menu and the designer running.
        try {
            m.invoke(mouseEvent, jo);
        } catch (IllegalArgumentException e2) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e2);
            }
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e3);
            }
            e3.printStackTrace();
        } catch (InvocationTargetException e4) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e4);
            }
            e4.printStackTrace();
        } catch (NullPointerException e5) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e5);
            }
            e5.printStackTrace();
        }
    }

    /**
     * Public methods only, including inherited ones, resolved on the DesignerMouseEvent class. A
     * missing method is logged, and null is returned.
     */
    protected Method getMethod(String name, Class[] param) {
        Method m = null;
        try {
            m = DesignerMouseEvent.class.getMethod(name, param);
        } catch (NoSuchMethodException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            }
        }
        return m;
    }

    /**
     * While a renderer cell is being edited, a right-click only stops that editing, and no menu
     * appears on that click.
     */
    public void show(MouseEvent me) {
        if(viewMediator != null && viewMediator.getIsRenderEditing()){
          viewMediator.getRenderEditListener().stopCellEditing();          
        } else {
          popMenu.show(me.getComponent(), me.getX(), me.getY());
        }
    }

    /**
     * Same rule as show(MouseEvent), with an explicit component and position.
     */
    public void show(Component comp, int x, int y) {
      if(viewMediator != null && viewMediator.getIsRenderEditing()){
        viewMediator.getRenderEditListener().stopCellEditing();          
      } else {
        popMenu.show(comp, x, y);
      }

    }

    final void addClipboardItems() {
      createCutItem();
      createCopyItem();
    }

    /**
     * Paste is possible only when the designer toolkit currently holds at least one object; a null
     * or empty vector gives false.
     */
    private boolean hasPasteObjects() {
      boolean canPaste = false;
      Vector objs = DesignerToolKit.getCurPasteObjects();
      if (objs != null && objs.size() > 0) {
        canPaste = true;
      }
      return canPaste;
    }

    /**
     * Any containable object except a subreport accepts pasted objects.
     */
    private final boolean canPasteInto() {
        if (jetObject instanceof JetContainable && !(jetObject instanceof JetRptSubReport)) {
            return true;
        }
        return false;
    }

    /**
     * Cut shares its enabled rule with delete, through canBeRemoved.
     */
    final JMenuItem createCutItem() {
        JMenuItem item = null;
        item = doBuildMenuItem("PM_Cut", false, "Cut_Event");
        item.setEnabled(canBeRemoved());
        return item;
    }

    final JMenuItem createCopyItem() {
        return doBuildMenuItem("PM_Copy", false, "Copy_Event");
    }

    final JMenuItem createDeleteItem() {
        JMenuItem item = null;
        item = doBuildMenuItem("PM_Delete", false, "Delete_Event");
        item.setEnabled(canBeRemoved());
        return item;
    }

    final JMenuItem createWebOptionsItem() {
    	return doBuildMenuItem("LC_WEB_OPTIONS", false, "LC_WEB_OPTIONS_EVENT");
    }
    
    /**
     * Starts from removable. An IVersionCompatibleSource adapter on the clicked component, when
     * present, decides alone. Otherwise a component inside an editor whose owner models a
     * parameter form is never removable. In web or LC environments, any selected table header text
     * field or table detail DB field blocks removal for the whole selection. This branch reads
     * viewMediator, so the mediator must be set before cut or delete items are built for such
     * components.
     */
    private boolean canBeRemoved() {
    	boolean removable = true;
    	if (this.rightkeyComp != null) {
    		// Assumes the clicked component implements IAdaptable.
    		IVersionCompatibleSource handler = (IVersionCompatibleSource) ((IAdaptable)rightkeyComp).getAdapter(IVersionCompatibleSource.class);
    		if (handler != null) {
    			removable = handler.canbeMarker();
    		} else {
    			Container container = rightkeyComp.getParent();
    			if (container instanceof EEditor) {
    				if (((EEditor) container).getOwner().getModelPeer().getModel() instanceof JetRptParamForm) {
    					removable = false;
    				} else {
    				    List selectedModels = this.viewMediator.getSelectedModels();
    	                if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
    	                    for (int i = 0; i < selectedModels.size(); i++) {
    	    			        JetObject selected = (JetObject) selectedModels.get(i);
    	    			        // header text and detail fields of a table cannot be cut or deleted here
    	    			        if (selected instanceof JetRptTextField && getTableRow(selected) instanceof JetRptTableHeader
    	                                || selected instanceof JetRptDBField && (Object) getTableRow(selected) instanceof JetRptTableDetail) {
    	    			            removable = false;
    	    			            break;                
    	    			        }
    	    			    }        
    	                }
    				}
    			}
    		}
    	}
        return removable;
    }
    
    /**
     * Returns null when the object cannot take pasted content, and then no item is added, so
     * callers must handle null. When the item is built, it is disabled until the toolkit holds
     * something to paste.
     */
    final JMenuItem createPasteItem() {
        JMenuItem item = null;
        if(canPasteInto()) {
          item = doBuildMenuItem("PM_Paste", false, "Paste_Event");
          item.setEnabled(hasPasteObjects());
        }
        return item;
    }

    final void addPropertyItems() {
      createPropertiesItem();
      createSaveStyleItem();
    }

    final void createPropertiesItem() {
        doBuildMenuItem("PM_Properties", false, "Properties_Event");
    }

    final void createSaveStyleItem() {
        doBuildMenuItem("PM_SaveStyle", false, "SaveStyle_Event");
    }

    /**
     * Shown only when the report is a web report running on LC.
     */
    final void createSaveToLcItem(){
        if(ReportCapability.isWebReport() && ReportCapability.isOnLc()){
            doBuildMenuItem("PM_SavetoLC", false, "SavetoLC_Event");
        }
    }

    /**
     * Not offered for objects placed in a paragraph replace element. Backward and to-back depend
     * on whether the object is the last stackable child; forward and to-front depend on whether it
     * is the first. For example, with stackable children [A, B] and B clicked, the backward items
     * are disabled and the forward items stay enabled.
     */
    final void addMoveItems(){
        if (!(jetObject.getParent() instanceof JetRptParaReplaceElement)) {
            JMenu menu = createMenu("Move");
            boolean enabled1 = isAtLayerEnd(false);
            boolean enabled2 = isAtLayerEnd(true);
            addMenuItem(menu, "PM_MoveBackward", false, "MoveBackward_Event", !enabled1, false);
            addMenuItem(menu, "PM_MovetoBack", false, "MovetoBack_Event", !enabled1, false);
            addMenuItem(menu, "PM_MoveForward", false, "MoveForward_Event", !enabled2, false);
            addMenuItem(menu, "PM_MovetoFront", false, "MovetoFront_Event", !enabled2, false);
        }
    }

    /**
     * Builds three exclusive radio items and starts them unselected. It then selects one from the
     * first atomic action bound to renderer event 16: customize type 1 selects filter, 2 selects
     * sort, and any other type selects change property. If no action is bound, or the list is
     * empty, none is selected. jetObject must be Renderable, and that first action must be a
     * CustomAtomicAction.
     */
    final void addBehaviorItems(){
        ButtonGroup group = new ButtonGroup();
        JMenu menu = createMenu("LC_BEHAVIORS");
        JMenuItem item3 = add(menu, "LC_FILTER", false, "LC_FILTER_EVENT", true, false, RADIO_ITEM);
        group.add(item3);
        group.setSelected(item3.getModel(), false);
        JMenuItem item4 = add(menu, "LC_SORT", false, "LC_SORT_EVENT", true, false, RADIO_ITEM);
        group.add(item4);
        group.setSelected(item4.getModel(), false);
        JMenuItem item5 = add(menu, "LC_CHANGE_PROPERTY", false, "LC_CHANGE_PROPERTY_EVENT", true, false, RADIO_ITEM);
        group.add(item5);
        group.setSelected(item5.getModel(), false);

        Renderable rend = (Renderable)jetObject;
        int[] noParams = new int[0];
        // Fetched twice, once to test for null and once to expand the action.
        if(rend.getCurrentUsedRenderer().getTheActionOnEvent(16, noParams) != null){
            RptAtomicAction[] actions = rend.getCurrentUsedRenderer().getTheActionOnEvent(16, noParams).expandAndGetAllAtomicAction();
            if(actions != null && actions.length > 0){
                CustomAtomicAction action = (CustomAtomicAction) actions[0];
                if(action.getCustomizeActionType() == 1){
                    group.setSelected(item3.getModel(), true);
                }else if(action.getCustomizeActionType() == 2){
                    group.setSelected(item4.getModel(), true);
                }else{
                    group.setSelected(item5.getModel(), true);
                }
            }
        }
    }
    
    /**
     * Add and remove are both enabled only when the object sits in a section that has column info.
     */
    final void addColumnItems(){
        boolean enabled = isInSectionColumn();
        JMenuItem item = createAddToColumnItem();
        item.setEnabled(enabled);
        item = createRemoveFromColumnItem();
        item.setEnabled(enabled);
    }
    
    final JMenuItem createAddToColumnItem() {
            return doBuildMenuItem("PM_AddtoColumn", false, "AddtoColumn_Event");
    }

    final JMenuItem createRemoveFromColumnItem() {
            return doBuildMenuItem("PM_RemoveFromColumn", false, "RemoveFromColumn_Event");
    }
    
    final JMenuItem createRenderTypeItem() {
        return doBuildMenuItem("RenderType_Edit", false, "RenderTypeEdit_Event");
    }

    /**
     * Offered only in the LC environment.
     */
    final void createReceiveMessageItem(){
    	if (ReportCapability.isLcEnv()) {
    		doBuildMenuItem("RECEIVE_MESSAGE", false, "RECEIVE_MESSAGE_EVENT");
    	}
    }

   /**
    * Add send message related items.
    **/
    @SuppressWarnings("unchecked")
	final void addSendMessageItems() {
        // Outside LC the whole send-message menu is omitted. jetObject must be a JRObjectTemplate
        // here.
        if (ReportCapability.isLcEnv()) {
	        JMenu menu = createMenu("SEND_MESSAGE");
	        JCheckBoxMenuItem item1 = (JCheckBoxMenuItem) addMenuItem(menu, "SEND_MESSAGE_FILTER", false, "SEND_MESSAGE_FILTER_EVENT");
	        JCheckBoxMenuItem item2 = (JCheckBoxMenuItem) addMenuItem(menu, "SEND_MESSAGE_SORT", false, "SEND_MESSAGE_SORT_EVENT");

	        JRObjectTemplate rt = (JRObjectTemplate) jetObject;
	
	        if (rt.getJetRptMode() != null) {
	            RptRenderer currRender = rt.getJetRptMode().getCurrentRender();
	            if (currRender != null) {
	            	Vector rendActionItems = currRender.getSupportEvents();
	            	
					boolean isFilterItem = false;
					boolean isSortItem = false;
					// Stops scanning once both flags are set. Only send-message actions on event
					// type 17 count: message ID 1 marks filter and ID 2 marks sort. Both
					// checkboxes show unchecked whenever the mode or current renderer is missing.
					for (int i = 0; i < rendActionItems.size() && (!isFilterItem || !isSortItem); i++) {
						JetRptEventToActionItem jetEvt = (JetRptEventToActionItem) rendActionItems.get(i);
						RptAction rptAction = jetEvt.getRefAction();
						if (rptAction != null) {
							RptAtomicAction rptAtomAction[] = rptAction.expandAndGetAllAtomicAction();
							if (rptAtomAction != null) {
								for (int j = 0; j < rptAtomAction.length; j++) {
									Integer currentEvent = new Integer(jetEvt.getEventType());
									if (rptAtomAction[j] instanceof CusSendMessageAction) {
									    CusSendMessageAction sendMsgAction = (CusSendMessageAction) rptAtomAction[j];
										if (currentEvent.intValue() == 17 && sendMsgAction.getMessageID() == 1) {
											isFilterItem = true;
										} else if (currentEvent.intValue() == 17 && sendMsgAction.getMessageID() == 2) {
											isSortItem = true;
										}
									}
								}
							}	
	            		}
		            }
					
        		    if (!isFilterItem) {
        				item1.setState(false);
        		    } else {
        				item1.setState(true);
        		    }
        		    if (!isSortItem) {
        				item2.setState(false);
        		    } else {
        				item2.setState(true);
        		    }
	            } else {
	                item1.setState(false);
	                item2.setState(false);
	            }
	        } else {
                item1.setState(false);
                item2.setState(false);
	        }           

            // The customize entry is a plain item, not a checkbox, because it is built with
            // addDefaultMenuItem.
            addDefaultMenuItem(menu, "SEND_MESSAGE_CUSTOMIZE", false, "SEND_MESSAGE_CUSTOMIZE_EVENT");
        }
    }
    
    // Whether the object is already the first (next) or last (!next) stackable child of its container.
    private boolean isAtLayerEnd(boolean next){
        // Geometry objects are ranked among the stackable children of their nearest query-float or
        // report-panel ancestor. Lines are skipped, so they never count as first or last. With no
        // such ancestor the answer is false, which leaves all move items enabled. An empty
        // stackable list gives true and disables them.
        if(jetObject instanceof JetRptGeometryObject){
            JetObject parent = jetObject;
            while(parent.getParent() != null){
                parent = (JetObject)parent.getParent();
                if((Object) parent instanceof JetRptQueryFloat || parent instanceof JetRptReportPanel) break;
            }
            if(!((Object) parent instanceof JetRptQueryFloat) && !(parent instanceof JetRptReportPanel)) return false;
            Vector v = parent.getChildren();
            Vector ans = new Vector();
            for(int i = 0; i < v.size(); i++){
                if((v.get(i) instanceof JetRptGeometryObject) && !(v.get(i) instanceof JetRptLine)){
                    ans.add(v.get(i));
                }
            }
            if(ans.size() == 0) return true;
            return ans.get(next?0:ans.size()-1) == jetObject;
        }else if(jetObject.getParent() instanceof JetRptSection){
            JetRptSection section = (JetRptSection) jetObject.getParent();
            if(section == null) return false;
            return section.getChildren().elementAt(next?0:section.getChildren().size() - 1) == jetObject;
        }
        return false;
    }

    /**
     * Walks up to the nearest JetRptSectionObject ancestor; if none exists, the loop ends at the
     * root. A section with column info counts, except for objects placed directly in a report
     * header or footer panel.
     */
    boolean isInSectionColumn() {
        JetObject obj = jetObject;
        while(obj.getParent() != null) {
            obj = (JetObject)obj.getParent();
            if(obj instanceof JetRptSectionObject) {
                break;
            }
        }
        if(obj instanceof JetRptSectionObject){
            if(((JetRptSectionObject)obj).getSectionColumnInfo() != null){
                if(jetObject.getParent() instanceof JetRptReportHeaderPanel || jetObject.getParent() instanceof JetRptReportFooterPanel) return false;
                return true;
            }else {
                return false;
            }
        }

        return false;
    }

    /**
     * The form submenu lists the legal target forms plus a new-form entry. It stays enabled only
     * if the environment did not disable it and at least one model is selected. Remove and
     * select-all are top-level items, enabled only when every selected object belongs to the same
     * form. This method needs viewMediator.
     */
    void addFormItems() {
        JMenu menu = createMenu("PM_AddToForm");
        addFormMenuItems(menu);
        addDefaultMenuItem(menu, "PM_AddToNewForm", false, "AddToNewForm_Event");
        JMenuItem item1 = doBuildMenuItem("PM_RemoveFromForm", false, "RemoveFromForm_Event");
        JMenuItem item2 = doBuildMenuItem("PM_SelectAllInForm", false, "SelectAllInForm_Event");
        menu.setEnabled(menu.isEnabled() ? viewMediator.getSelectedModels().size() > 0 : false);
        boolean enable = isSelectionInOneForm();
        item1.setEnabled(enable);
        item2.setEnabled(enable);
    }

    /**
     * Maps the object's "position" property onto three radio items: 0 selects static, 1 relative
     * and 2 absolute. With no property the value stays -100, which matches none, so nothing is
     * selected. Relative is disabled when the peer's ISupportFlowRelativeProperty adapter reports
     * no support.
     */
    void addPositionItems(){
        ButtonGroup group = new ButtonGroup();
        JMenu menu = createMenu("PM_Position");
        JMenuItem item1 = add(menu, "PM_ChangeStatic", false, "AddChangeStatic_Event", true, false, RADIO_ITEM);
        group.add(item1);
        int position = -100;
        if(jetObject.getPropertyValue("position") != null){
            position = ((Integer)jetObject.getPropertyValue("position").getValue()).intValue();
        }
        group.setSelected(item1.getModel(), position == 0);
        JMenuItem item2 = add(menu, "PM_ChangeRelative", false, "AddChangeRelative_Event", true, false, RADIO_ITEM);
        group.add(item2);
        group.setSelected(item2.getModel(), position == 1);

        boolean isEnabled = true;
        Object obj = ((EPeer)rightkeyComp).getAdapter(ISupportFlowRelativeProperty.class);
        if(obj != null){
            isEnabled = ((ISupportFlowRelativeProperty)obj).supportFlowRelativeProperty();
        }
        item2.setEnabled(isEnabled);

        JMenuItem item3 = add(menu, "PM_ChangeAbsolute", false, "AddChangeAbsolute_Event", true, false, RADIO_ITEM);
        group.add(item3);
        group.setSelected(item3.getModel(), position == 2);
    }

    /**
     * Offered only for a single selected marker that supports conditional formatting, can
     * currently format, and has a dataset; a separator follows it.
     */
    void addConditionFormatItem() {
        if(viewMediator.getSelectedMarkers().size() == 1 && jetObject instanceof ConditionalFormatable) {
        	if (((ConditionalFormatable)jetObject).canDoConditionalFormatting() && DesignerWrapAPI.getRptDataSetByRptObject(jetObject) != null) {
        		doBuildMenuItem("ConditionFormat", false, "ConditionFormat_Event");
        		this.popMenu.addSeparator();
        	}
        }
    }

    /**
     * Each legal form is added under its display name, kept verbatim through isRecentFormName, and
     * dispatches AddToForm_Event. actionPerformed turns that into the item's text.
     */
    void addFormMenuItems(JMenu menu) {
        Vector array = getLegalFormsForSelection();
        for(int i=0; i<array.size(); i++){
            addMenuItem(menu, ((JetRptForm)array.get(i)).getRptObjectDisplayName(), false, "AddToForm_Event", true, true);
        }
    }

    /**
     * Empty when nothing is selected or in the LC environment; otherwise form logic decides which
     * forms the whole selection may join.
     */
    private Vector getLegalFormsForSelection() {
        Vector array = new Vector();
        if(viewMediator.getSelectedModels() == null || viewMediator.getSelectedModels().size() < 1 || ReportCapability.isLcEnv()) return array;
        array = formLogic.getLegalityFromContainer(new Vector(viewMediator.getSelectedModels()));
        return array;
    }

    /**
     * Shared form logic from the factory, set by the field initializer before any constructor or
     * builder code runs.
     */
    FormLogic formLogic = ObjectLogicFactory.getFormLogic();

    /**
     * Link items from the most recent addLinkItems call; updateReferenceMenuItems adjusts their
     * enabled state.
     */
    protected JMenuItem link;
    protected JMenuItem editLink;
    protected JMenuItem removeLink;

    /**
     * Takes the first selected object's form and requires every other selected object to belong to
     * that same instance, compared by identity. The result is false in LC, for an empty selection,
     * or when the first object has no form.
     */
    private boolean isSelectionInOneForm() {
        JetRptForm form = null;
        List selected = this.viewMediator.getSelectedModels();
        if(selected != null && selected.size() > 0 && !ReportCapability.isLcEnv()) {
            form = formLogic.getObjectBelongFrom((JetRptObject)selected.get(0));
        }
        if(form == null) return false;
        for(int i=selected.size()-1; i>=0; i--) {
            if(formLogic.getObjectBelongFrom((JetRptObject)selected.get(i)) != form)
                return false;
        }
        return true;
    }

    public void setViewMediator(ViewMediator viewMediator){
        this.viewMediator = viewMediator;
    }

    /**
     * Subreports are always refused, whatever form logic says.
     */
    final boolean canBeAddedToForm(JetRptObject object){
        boolean can = formLogic.canAddToForm(object);
        if(object instanceof JetRptSubReport) can = false;
        return can;
    }

    /**
     * Finds the table row above an object in three layouts. It may sit in a replace element inside
     * a paragraph inside a cell, in a paragraph inside a cell, or directly in a cell. In each case
     * the row is the cell's parent. Any other layout gives null, which matches no row type in
     * canBeRemoved.
     */
    private JetRptTableRowObject getTableRow(JetObject jetObj) {
        JetRptTableRowObject rowObj = null;
        if (jetObj.getParent() instanceof JetRptParaReplaceElement) {
            JetRptParagraph peerPara = (JetRptParagraph) ((JetRptParaReplaceElement) jetObj.getParent()).getParent();
            if (peerPara.getParent() instanceof JetRptTableCell) {
                rowObj = (JetRptTableRowObject) ((JetRptTableCell) peerPara.getParent()).getParent();
            }
        } else if (jetObj.getParent() instanceof JetRptParagraph) {
            JetRptParagraph para = (JetRptParagraph) jetObj.getParent();
            if (para.getParent() instanceof JetRptTableCell) {
                rowObj = (JetRptTableRowObject) ((JetRptTableCell) para.getParent()).getParent();
            }
        } else if (jetObj.getParent() instanceof JetRptTableCell) {
            rowObj = (JetRptTableRowObject) ((JetRptTableCell) jetObj.getParent()).getParent();
        }
        return rowObj;
    }
    
    /**
     * Link types other than 0 and 1 get the detail-report item; types 0 and 1 get edit and remove
     * instead. Only the fields for the branch taken are assigned here.
     */
    void addLinkItems() {
        int linkType = LinkConditionTools.getLinkType(jetObject);
        if (linkType != 0 && linkType != 1) {
            link = doBuildMenuItem("DetailReport", false, "DetailReport_Event");            
        } else {
            editLink = doBuildMenuItem("EditLink", false, "EditLink_Event");
            removeLink = doBuildMenuItem("RemoveLink", false, "RemoveLink_Event");
        }
    }

    final void addDeleteItems() {
        createDeleteItem();
    }

    /**
     * Cut, copy, paste (on containers only) and delete.
     */
    final void addEditItems() {
        addClipboardItems();
        createPasteItem();
        addDeleteItems();
    }

    final void addFormatItems() {
        doBuildMenuItem("PM_FormatFont", false, "FormatFont_Event");
        doBuildMenuItem("PM_FormatParagraph", false, "FormatParagraph_Event");
    }

    final void addAlignItems() {
        JMenu menu = createMenu("PM_Align");
        addDefaultMenuItem(menu, "AlignLeft", false, "AlignLeft_Event");
        addDefaultMenuItem(menu, "AlignRight", false, "AlignRight_Event");
        addDefaultMenuItem(menu, "AlignTop", false, "AlignTop_Event");
        addDefaultMenuItem(menu, "AlignBottom", false, "AlignBottom_Event");
        // The event key is spelled differently from its label; it must match the resource entry as
        // written.
        addDefaultMenuItem(menu, "AlignVerticalCenter", false, "AlignVerticalCente_Event");
        addDefaultMenuItem(menu, "AlignHorizontalCenter", false, "AlignHorizontalCenter_Event");
    }

    final void addSortItems() {
        doBuildMenuItem("Sort_Filter", false, "SortFilter_Event");
    }

    final void addSpacingItems() {
        doBuildMenuItem("PM_Spacing", false, "Spacing_Event");
    }

    final void addBorderItems() {
        doBuildMenuItem("PM_Border", false, "Border_Event");
    }

    /**
     * Layout currently consists of the move submenu only.
     */
    final void addLayoutItems() {
        addMoveItems();
    }

    final void addSizeItems() {
        doBuildMenuItem("PM_Size", false, "Size_Event");
    }

    /**
     * The closing items of a menu: properties and save style.
     */
    final void addTrailingItems() {
        popMenu.addSeparator();
        addPropertyItems();
    }

    final void addExportItems() {
        doBuildMenuItem("PM_Export", false, "Export_Event");
    }

    final void addHelpItems() {
        doBuildMenuItem("PM_Help", false, "Help_Event");
    }

    /**
     * Save to LC and the web options in the LC environment.
     */
    final void addExtraItems() {
        // Save to LC checks its own conditions; the web options item needs only the LC
        // environment.
        createSaveToLcItem();
        if (ReportCapability.isLcEnv()) {
            createWebOptionsItem();
        }
    }

    /**
     * Items for an object inside an LC configuration or content: the edit items and properties.
     */
    final void addComponentItems() {
        addEditItems();
        popMenu.addSeparator();
        addPropertyItems();
    }

    /**
     * The object items, when the object has any, each group followed by a separator, then the
     * property items.
     */
    final void addObjectAndPropertyItems() {
        // Non-report objects, or objects that cannot join a form, skip straight to the property
        // items without an extra separator.
        if ((jetObject instanceof JetRptObject) && hasObjectItems((JetRptObject) jetObject)) {
            addObjectItems();
            popMenu.addSeparator();
        }
        addPropertyItems();
    }

    /**
     * The object items are the form items, offered when the object can be added to a form.
     */
    final boolean hasObjectItems(JetRptObject object) {
        // Also requires a mediator, because addFormItems reads the selection from it.
        return canBeAddedToForm(object) && viewMediator != null;
    }

    final void addObjectItems() {
        addFormItems();
    }

    /**
     * An object has references when it is a link source: link types 0 and 1.
     */
    final boolean hasReferences(JetRptObject object) {
        int linkType = LinkConditionTools.getLinkType(object);
        return linkType == 0 || linkType == 1;
    }

    final void addReferenceItems() {
        addLinkItems();
        updateReferenceMenuItems();
    }

    /**
     * A link is made and edited for one selected object only, so the link items built so far are
     * enabled only then.
     */
    final void updateReferenceMenuItems() {
        // With no mediator there is no selection to check, so the items stay enabled.
        boolean enabled = viewMediator == null || viewMediator.getSelectedModels().size() <= 1;
        if (link != null) {
            link.setEnabled(enabled);
        }
        if (editLink != null) {
            editLink.setEnabled(enabled);
        }
        if (removeLink != null) {
            removeLink.setEnabled(enabled);
        }
    }

    /**
     * Whether the right-clicked container holds a component of the LC configuration itself.
     */
    final boolean containLCConfBtn() {
        // Checks only the direct children of the clicked component, not deeper descendants.
        if (rightkeyComp instanceof Container) {
            Component[] comps = ((Container) rightkeyComp).getComponents();
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof EPeer && ((EPeer) comps[i]).getModelPeer().getModel() instanceof LCConfiguration) {
                    return true;
                }
            }
        }
        return false;
    }

}
