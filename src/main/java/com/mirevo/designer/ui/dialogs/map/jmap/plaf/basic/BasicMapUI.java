/*
 * Builds and wires the map editor window as a Swing UI delegate for a JMap. installUI reads the
 * map's model, attaches a property listener to the map and a status handler to the model, builds
 * the toolbar, menu bar, status bar, canvas and inspector, connects their events and lays them out
 * in the map's content pane. configureAction is a separate, later step: it fills the inspector
 * tree, creates the editor actions once, binds them to the menu and toolbar and registers the
 * state listener. Three inner handlers carry events: PropertyChangeHandler moves listeners when
 * the model is swapped, StatusChangeHandler fans out selection and status changes, and
 * MapStateListenerHandler enables, disables and selects actions from the current selection and the
 * undo state.
 */
package com.mirevo.designer.ui.dialogs.map.jmap.plaf.basic;

import com.mirevo.designer.ui.dialogs.map.StatusBar;
import com.mirevo.designer.ui.dialogs.map.jmap.JMap;
import com.mirevo.designer.ui.dialogs.map.jmap.map.IMapResourceSupportInfo;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapModel;
import com.mirevo.designer.ui.dialogs.map.jmap.plaf.MapUI;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.IChangeStatus;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.JMapMenuBar;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.JMapToolBar;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapAPI;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorAction;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorActions;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorHandler;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapEditorManager;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapSelectionListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapStateListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapViewMediator;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ShapeEditor;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.MapInspectorResource;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector.MapTreeGenerator;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderEMapEditor;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.ITextChangeListener;
import com.mirevo.designer.ui.propertysheet.generator.PropertySheetGenerator;
import com.mirevo.designer.ui.viewers.frame.PropertySheetAction;

import guitools.swing.component.customsplit.CustomSplitPane;
import guitools.swing.component.editing.SelectedPanel;
import guitools.swing.toolkit.UnitPointSize;
import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.plaf.ComponentUI;

import jet.report.JetRptField;
import jet.report.JetRptObject;
import jet.util.FontSets;

/**
 * A Basic L&F implementation of MapUI.  
 * 
 */
public class BasicMapUI extends MapUI implements ICoolUI{

	/**
	 * The JMap this delegate is installed on; set by installUI, and the other methods reach the
	 * model, editor manager and content pane through it.
	 */
	protected JMap map;
	protected JMapToolBar toolBar;
	protected JMapMenuBar menuBar;
	protected StatusBar statusBar;
	/**
	 * Outer horizontal split with the scrolled canvas on the left and the inspector on the right;
	 * distinct from inspactorPane, which is itself a split pane whose divider
	 * setInspectorPaneVisible moves.
	 */
	protected JSplitPane mapViwePane;
    protected MapModel mapModel;	
    /**
     * Null until configureAction runs; setInspectorPaneVisible and MapStateListenerHandler read
     * its action map, so both need configureAction to have run first.
     */
    protected MapEditorActions editorActions;
	protected ShapeEditor canvas;
    protected MapInspectorResource inspactorPane;
	/**
	 * Holds the last state applied by setInspectorPaneVisible; starts false and is left unchanged
	 * by that method's early return.
	 */
	protected boolean isVisible;
	
	protected PropertyChangeListener propertyChangeListener;	
	/**
	 * Created in installListeners and used by configureComponentEvent and configureAction, so
	 * installListeners must run before both.
	 */
	protected StatusChangeHandler statusChangeListener;	
	protected MapStateListener mapStateListener; 	
	
    /**
     * Instantiate the UI delegate
     */	
	public static ComponentUI createUI(JComponent c) {
		// A fresh instance per call, so each JMap gets its own delegate and the per-map fields
		// below are never shared.
		return new BasicMapUI();
	}
	
	/**
	 * Install this delegate on the given component. 
	 * This method installs the listeners and the components, wires their events 
	 * and lays them out.
	 * @param c The JComponent
	 */	
	
	public void installUI(JComponent c) {
		if (c == null)
		    throw new NullPointerException("null component passed to BasicMapUI.installUI()");
		// The cast throws ClassCastException for any component that is not a JMap.
		map = (JMap) c;
		
		// Order matters: the model must be set before listeners attach to it, components must
		// exist before configureComponentEvent connects them, and layoutComponent places what
		// those steps built. configureAction is not called here and must come after installUI.
		prepareForUIInstall();
		installListeners();
	    installComponents();
		configureComponentEvent();
		layoutComponent();
		
	}	
	
	/**
	 * Remove this delegate from the specified component. 
	 * This method only delegates to the superclass.
	 */	
	 
	public void uninstallUI(JComponent c) {
          super.uninstallUI(c);
	}		

	protected void prepareForUIInstall(){
		setModel(map.getModel());		
	}	
	
	protected void setModel(MapModel newModel){
		mapModel = newModel;			
	}
	
	protected void installListeners(){
		// A listener is attached only when its factory returns non-null, so a subclass can skip
		// one by returning null from its create method.
		if((propertyChangeListener = createPropertyChangeListener()) != null) 
			map.addPropertyChangeListener(propertyChangeListener);
		if((statusChangeListener = createStatusChangeListener()) != null) 
			mapModel.addStatusChangeListener(statusChangeListener);		
	}

	protected void installComponents(){
		// Each bar is built only while its field is null, so a subclass can supply its own before
		// install.
		if (toolBar == null){
			toolBar = createJMapToolBar();
			toolBar.setBorder(BorderFactory.createEmptyBorder());								
		}		
		if (menuBar == null){
			menuBar = createJMapMenuBar();	
		}				
		if (statusBar == null){
			statusBar = createStatusBar();	
		}
		
		if (canvas == null){
			// getCanvas builds the canvas lazily from the model's real map, which is why
			// prepareForUIInstall must set mapModel before this runs.
			canvas = getCanvas();
			JScrollPane canvasScrollPane = new JScrollPane(canvas);
			// The client property flag goes on the viewport, not on the canvas; installCoolUI only
			// stores Boolean.TRUE under the key.
			installCoolUI(canvasScrollPane.getViewport(), "Cool_DesignArea");
			canvasScrollPane.setBorder(BorderManager.createAreaBorder());
			// The inspector and outer split pane are created only inside this branch, so the
			// divider setup below expects the canvas to be null on entry.
			if(inspactorPane == null){
				inspactorPane = createInspactorPane(); 	
				inspactorPane.setBorder(BorderManager.createAreaBorder());						
			}
			if(mapViwePane == null){
				mapViwePane = new CustomSplitPane(JSplitPane.HORIZONTAL_SPLIT, canvasScrollPane, inspactorPane, 2);
	        }
            	       	
			// With a null layout the viewport's layout manager no longer positions or sizes the
			// canvas.
			canvasScrollPane.getViewport().setLayout(null);
			// The property handler installed earlier forwards "backgroundImage" events from the
			// map to the canvas background.
			Image image = mapModel.getRealJetRptMap().getImage();			
			if(image != null)
				map.setBackgroundImage(image);				
		}
		
		// The outer divider starts 580 pixels from the left edge, giving the canvas that width and
		// the inspector the rest.
		mapViwePane.setDividerLocation(580);
		mapViwePane.setDividerSize(6);
		canvas.setBorder(BorderFactory.createEmptyBorder()); 
		inspactorPane.setDividerSize(6);		
		// The editor manager receives the outer split pane and the map on every installComponents
		// call.
		map.getMapEditorManager().setInspactorPane(mapViwePane);	
		map.getMapEditorManager().setJMap(map);
	}

	protected void configureComponentEvent(){
		// The edit handler receives both the canvas editing events and, via the status handler,
		// selection events, tying canvas edits to the editor manager.
		MapEditorHandler editHandler = new MapEditorHandler(canvas, map.getMapEditorManager(), statusChangeListener);
		canvas.addStatusListener(statusBar);
		canvas.addEditingListener(editHandler);
		
		// Selection listeners are notified in insertion order, so the inspector hears of a
		// selection before the edit handler; the mediator below is also given the inspector and
		// the status handler.
		statusChangeListener.addMapSelectionListener(inspactorPane);
		statusChangeListener.addMapSelectionListener(editHandler);
		((MapViewMediator)mapModel.getMapResourceSupportInfo().getMapMediator()).setMapSelectionListener(inspactorPane);		
		((MapViewMediator)mapModel.getMapResourceSupportInfo().getMapMediator()).setChangeStatus(statusChangeListener);				
	}
	
	/**
	 * <b>Warning! Do not call this method, in all of the situation, this method only has a internal use.</b>
	 */
	public void configureAction() {
		((MapTreeGenerator)inspactorPane.getElementTreeGenerator()).createElementsTree(mapModel.getCurrentlyJetRptMap());
        // The inspector tree is rebuilt and reloaded on every call, while the block below runs
        // only the first time.
        inspactorPane.loadInspector();
        if (editorActions == null){
            // Actions must exist before createMapStateListener, because MapStateListenerHandler's
            // constructor reads editorActions' action map.
            editorActions = createMapEditorActions();
			
        	if((mapStateListener = createMapStateListener()) != null){
				// Registering on both the model and the status handler lets model state events and
				// changeStatus calls reach the same listener.
				mapModel.addMapStateListener(mapStateListener);  
				statusChangeListener.addMapStateListener(mapStateListener);					
			}
			// Menu and toolbar are configured from the same ActionMap, so both read one set of
			// action objects.
			menuBar.configureActionItem(editorActions.getActionMap());
			toolBar.configureActionItem(editorActions.getActionMap());
        	editorActions.setOwner(mapModel.getMapResourceSupportInfo().getOwner());
			// One initial refresh so action states match the current selection before any event
			// arrives.
			mapStateListener.changed();					  			
        }
        // Runs on every call, after the one-time setup.
        MapAPI.editMap(mapModel.getCurrentlyJetRptMap());		
	}
	
	protected void layoutComponent(){

		// Toolbar panel, status bar and outer split pane go to the NORTH, SOUTH and CENTER regions
		// of the map's content pane; the content pane, toolbar panel and status bar each get a
		// client property flag.
		Container contentPane = map.getContentPane();
		installCoolUI((JComponent)contentPane, "Cool_BasicPanel");
		JPanel toolBarPanel = new JPanel();
		installCoolUI(toolBarPanel, "Cool_ToolBarPanel");		
		toolBarPanel.setLayout(new BorderLayout());
		// The WEST region of BorderLayout keeps the toolbar at its preferred width instead of
		// stretching it across the panel.
		toolBarPanel.add(toolBar, BorderLayout.WEST);
		toolBar.setParent(contentPane);		
		contentPane.add(toolBarPanel, BorderLayout.NORTH);
		installCoolUI(statusBar, "Cool_StatusPanel");		
		contentPane.add(statusBar, BorderLayout.SOUTH);
		contentPane.add(mapViwePane,BorderLayout.CENTER);
        // The menu bar goes on the map itself rather than into the content pane.
        map.setJMenuBar(menuBar);		
	}	
	
	/**
	 * These factories let subclasses replace the toolbar, menu bar, status bar, inspector, actions
	 * and listeners; installComponents and configureAction call the component ones only while the
	 * matching field is null.
	 */
	protected JMapToolBar createJMapToolBar(){
	   return new JMapToolBar();	
	}
	
	protected JMapMenuBar createJMapMenuBar(){
	  return new JMapMenuBar();		
	}
	
	protected StatusBar createStatusBar(){
	  return new StatusBar();		
	}	
	
	protected MapInspectorResource createInspactorPane(){
		MapInspectorResource ri;
		// The property sheet takes a list of edited objects; here it holds just the currently
		// edited map, so its size is one.
		Vector v = new Vector(1);
		IMapResourceSupportInfo mapResourceSupportInfo = mapModel.getMapResourceSupportInfo();
		v.add(mapModel.getCurrentlyJetRptMap());
		ri = new MapInspectorResource(mapResourceSupportInfo.getMapMediator());		
		PropertySheetGenerator psg = (PropertySheetGenerator)ri.getPropertySheetGenerator();		
		psg.createPropertySheet(v, map.getModel().getMapResourceSupportInfo().getOwner(), new PropertySheetAction(), ri);			
		// The mediator gets the same generator as its property sheet sender, linking it to the
		// sheet shown in this inspector.
		mapResourceSupportInfo.getMapMediator().setPropertySheetSender(psg);
		return ri;			
	}	
	
	public ShapeEditor getCanvas(){
		if(canvas == null){
			// After build(), the first element of getEComponent() is taken as the canvas, so the
			// builder must put a ShapeEditor first; later calls return the cached canvas.
			BuilderEMapEditor mapEditor = new BuilderEMapEditor(mapModel.getRealJetRptMap(),map.getMapEditorManager());									
			mapEditor.build();
			canvas =(ShapeEditor)mapEditor.getEComponent()[0];	
		}
		return canvas;
	}
	
	public void setCanvas(ShapeEditor s){
		// Only the field changes; the scroll pane and listeners set up during install keep the
		// previous canvas.
		if (canvas != s) {
			canvas = s;
		}		
	}	
	
	public MapInspectorResource getMapInspectorResourcePane() {
		return inspactorPane;
	}	
	
	protected MapEditorActions createMapEditorActions() {
		return new MapEditorActions(map);		
	}
	   
	public MapEditorActions getMapEditorActions(){
	   return editorActions;
	}	
	public boolean isInspectorPaneVisible() {
		return isVisible;
	}
	
	public void setInspectorPaneVisible(boolean isShow) {
		((MapEditorAction)editorActions.getActionMap().get("MAP_ACTION_ISSHOWINSP")).setSelected(isShow);
		// Showing returns early when the inspector's divider is already more than 10 pixels left
		// of its right edge, e.g. width 300 and divider 200 (200 < 290), meaning the right side is
		// already open; the toggle action was synced above, but isVisible is not updated.
		if(isShow && inspactorPane.getDividerLocation() < (inspactorPane.getWidth() - 10)) return;		
		if(isShow){
			// 0.7 gives the inspector's left part 70% of its width; hiding uses 0.99999 to push
			// the divider to the right edge and sets the divider size to 0 so no handle shows.
			inspactorPane.setDividerLocation(0.7);
			inspactorPane.getRightComponent().setVisible(true);
			inspactorPane.setDividerSize(6);			
		}
		else{
			inspactorPane.setDividerLocation(0.99999);
			inspactorPane.getRightComponent().setVisible(false);
			inspactorPane.setDividerSize(0);				
		}
		isVisible = isShow;	
	}	
	
	public StatusBar getStatusBar(){
	  return statusBar;		
	}
	
	public ITextChangeListener getTextChangeListener(){
	  // The toolbar serves as the listener that receives font and color updates from
	  // MapStateListenerHandler.
	  return toolBar;		
	}
	
	//PropertyChangeListener
	private class PropertyChangeHandler implements PropertyChangeListener,Serializable {
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * Handles changes of the "backgroundImage" and "model" properties  
		 * @param e PropertyChangeEvent
		 */			
		public void propertyChange(PropertyChangeEvent e) {
			// Only events whose source is this delegate's own map are handled.
			if (e.getSource() == map) {
				String propertyName = e.getPropertyName();
				if (propertyName.equals("backgroundImage")) {
					if (canvas != null) {
						canvas.setBackground((Image)e.getNewValue());
						canvas.repaint();
					}
				} else if (propertyName.equals("model")) {
					if (mapModel != null) {
						// The old model's listeners are removed before the new model is set, so
						// the handlers end up attached only to the new model; a null new model
						// leaves them detached.
						mapModel.removeStatusChangeListener();
						mapModel.removeMapStateListener();
					}
					setModel((MapModel)e.getNewValue());
					if (mapModel != null) {
						if (statusChangeListener != null)
							mapModel.addStatusChangeListener(statusChangeListener);
						if (mapStateListener != null)
							mapModel.addMapStateListener(mapStateListener);
					}
				}
			}
		}		
	}
	
	protected PropertyChangeListener createPropertyChangeListener() {
		return new PropertyChangeHandler();
	} 
	
	//IChangeStatus
	private class StatusChangeHandler implements IChangeStatus  {
		
		/**
		 * Raw Vectors of listeners; the add methods skip duplicates by equals, so a listener is
		 * not added twice.
		 */
		protected Vector mapStateListeners; //MapStateListener
		protected Vector selectionListeners; //MapSelectionListener			
		protected MapEditorManager manager; 

		/**
		 * Constructor
		 * @param manager map editor manager 
		 */		
		public StatusChangeHandler(MapEditorManager manager) {
			this.manager = manager;
			mapStateListeners = new Vector();
			selectionListeners = new Vector();
		}
		
		/**
		 * Add a <code>MapSelectionListener</code> listener
		 * @param listener The MapSelectionListener 
		 */			
		public void addMapSelectionListener(MapSelectionListener listener) {
			// Null listeners are ignored.
			if (listener == null) return;
			if(!selectionListeners.contains(listener))
				selectionListeners.add(listener);
		}
		
		/**
		 * Add a <code>MapStateListener</code> listener
		 * @param listener The MapStateListener 
		 */		
		public void addMapStateListener(MapStateListener listener) {
			if(mapStateListeners == null) return;
			if(!mapStateListeners.contains(listener))
				mapStateListeners.add(listener);
		}
		
		/**
		 * Notify the MapSelectionListener while the status was changed
		 * @param mapObjects selected objects 
		 */			
		public void changeSelect(Vector mapObjects) {
			// For each selected object the manager's SelectedPanels are collected into one flat
			// array, and objects with none add nothing. E.g. two objects, the first with two
			// panels and the second with none, give listeners 2 objects and 2 panels, so the
			// arrays need not pair by index.
			if (mapObjects == null) return;
			Vector v = new Vector();
			for (int i = 0; i < mapObjects.size(); i++) {
				// Every element of mapObjects must be a JetRptObject; this cast and the toArray
				// call below fail otherwise.
				SelectedPanel[] sp = manager.getSelectedPanel((JetRptObject)mapObjects.get(i));
				if (sp == null || sp.length <= 0)
					continue;
				for (int j = 0; j < sp.length; j++){
					v.add(sp[j]);
				}
			}
			SelectedPanel[] selectedPanel = new SelectedPanel[v.size()];
			for (int i = 0; i < v.size(); i++) {
				selectedPanel[i] = (SelectedPanel) v.get(i);
			}
			for (int i = 0; i < selectionListeners.size(); i++) {
				((MapSelectionListener)selectionListeners.get(i)).valueChanged((JetRptObject[])mapObjects.toArray(new JetRptObject[mapObjects.size()]), selectedPanel);
			}		
		}	
		
		/**
		 * Notify the MapStateListener while the status was changed
		 */			
		public void changeStatus() {
			// Listeners are notified in registration order.
			for (int i = 0; i < mapStateListeners.size(); i++) {
				((MapStateListener)mapStateListeners.get(i)).changed();
			}
		}		
		
		/**
		 * Get an vector of <code>MapStateListener</code> listeners
		 * @return An vector of <code>MapStateListener</code> listeners
		 */	
		public Vector getMapStateListeners() {
			// Returns the field itself, so callers that change the Vector change who is notified.
			return mapStateListeners;
		}
		
		/**
		 * Remove a <code>MapSelectionListener</code> listener
		 * @param listener The MapSelectionListener 
		 */			
		public void removeMapSelectionListener(MapSelectionListener listener) {
			selectionListeners.remove(listener);
		}
		
		/**
		 * Remove a <code>MapStateListener</code> listener
		 * @param listener The MapStateListener 
		 */			
		public void removeMapStateListener(MapStateListener listener) {
			mapStateListeners.remove(listener);
		}
	}

	protected StatusChangeHandler createStatusChangeListener() {
		return new StatusChangeHandler(map.getMapEditorManager());
	}
	
	//MapStateListener
	private class MapStateListenerHandler implements MapStateListener {
		
		private MapEditorManager manager;
		private ITextChangeListener textChangeListener;
		private ActionMap actionMap;

		/**
		 * Manager, text change listener and action map are captured once here, so this must be
		 * constructed after editorActions exists.
		 */
		public MapStateListenerHandler(){
			manager = map.getMapEditorManager();		
			textChangeListener = map.getTextChangeListener();
			actionMap = editorActions.getActionMap();
		}

		public void changed(){
			// Without a manager the refresh does nothing.
			if(manager == null) return;
			// Paste is enabled while MapAPI's shared pasteObjects list is non-empty.
			actionMap.get("MAP_ACTION_PASTE").setEnabled(MapAPI.pasteObjects.size() > 0);
			JetRptObject ro = manager.getSelectActiveModel();
			// -1 matches none of the alignment codes 0 to 3, so with no field selected no
			// alignment toggle is selected; isEnabled also guards the rof reads below through &&
			// short-circuiting, so rof is never read while null.
			int hAlignment = -1;
			boolean isEnabled = false;
			JetRptField rof = null;
			// Only a JetRptField selection enables text formatting; its font family, point size,
			// background and font color are pushed to the text change listener.
			if(ro != null && ro instanceof JetRptField){				
				isEnabled = true;
				rof = (JetRptField)ro;
				hAlignment = rof.HAlignment.intValue();
												
				// Only the family name of the resolved font is passed on; the size text comes from
				// UnitPointSize applied to the font size's unit.
				Font f = FontSets.getFont(rof.fontName.get(), Font.PLAIN, rof.fontSize.intValue());	
                textChangeListener.fontFaceChangeTo(f.getFamily());
				textChangeListener.fontSizeChangeTo(String.valueOf(UnitPointSize.getPointSize(rof.fontSize.getUnit())));
                textChangeListener.backgroundChangeTo(rof.backColor.get());
                textChangeListener.foregroundChangeTo(rof.fontColor.get());				
			}			
			
			// Enables or disables all the formatting actions together before their selected states
			// are set.
			setAlignmentActionsEnabled(isEnabled);
		                                                                 
			// horizontal alignment values: 0 left, 1 right, 2 center, 3 justify
			((MapEditorAction)actionMap.get("MAP_ACTION_LEFT")).setSelected(isEnabled && (hAlignment == 0));  
			((MapEditorAction)actionMap.get("MAP_ACTION_CENTER")).setSelected(isEnabled && (hAlignment == 2));    
			((MapEditorAction)actionMap.get("MAP_ACTION_RIGHT")).setSelected(isEnabled && (hAlignment == 1));   
			((MapEditorAction)actionMap.get("MAP_ACTION_JUSTIFY")).setSelected(isEnabled && (hAlignment == 3));
			((MapEditorAction)actionMap.get("MAP_ACTION_BOLD")).setSelected(isEnabled && rof.bold.get());  
			((MapEditorAction)actionMap.get("MAP_ACTION_ITALIC")).setSelected(isEnabled && rof.italic.get());    
			((MapEditorAction)actionMap.get("MAP_ACTION_UNDERLINE")).setSelected(isEnabled && rof.underline.get());
			// only enable the condition action when the map has more than one area and a data set
            setActionEnabled("MAP_ACTION_CONDITION", 
                	((map.getModel().getCurrentlyJetRptMap().getAreas().length > 1) && (map.getModel().getCurrentlyJetRptMap().getDataSet() != null)));
            // setActionEnabled tolerates a missing action, unlike the direct actionMap.get calls
            // here.
            setActionEnabled("MAP_ACTION_SAVE", true);           
			boolean isCanbeRemove = false;
			// Cut, remove area and copy all follow whether the manager allows removing the active
			// object; with nothing selected they are disabled.
			if(ro!=null) isCanbeRemove = manager.isCanbeRemove(ro);
			actionMap.get("MAP_ACTION_CUT").setEnabled(isCanbeRemove);  
			actionMap.get("MAP_ACTION_REMOVE_AREA").setEnabled(isCanbeRemove);
			actionMap.get("MAP_ACTION_COPY").setEnabled(isCanbeRemove);
			// Undo and redo follow MapAPI's history; save's final state comes from
			// MapAPI.isModified, since that line runs after the earlier enable.
			actionMap.get("MAP_ACTION_UNDO").setEnabled(MapAPI.canUndo());
			actionMap.get("MAP_ACTION_REDO").setEnabled(MapAPI.canRedo());
			actionMap.get("MAP_ACTION_SAVE").setEnabled(MapAPI.isModified());            

		}
		public void stateChanged(boolean locked, String prompt){
			// While locked, undo, redo, add area, exit, insert line and insert label are disabled;
			// unlocking enables them, with undo and redo returning to MapAPI's history state. The
			// prompt reaches the status bar in both cases.
			if(locked){
				actionMap.get("MAP_ACTION_UNDO").setEnabled(false);
				actionMap.get("MAP_ACTION_REDO").setEnabled(false);
				actionMap.get("MAP_ACTION_ADD_AREA").setEnabled(false);                                
			    actionMap.get("MAP_ACTION_EXIT").setEnabled(false);
			    actionMap.get("MAP_ACTION_INSERT_LINE").setEnabled(false);
			    actionMap.get("MAP_ACTION_INSERT_LABEL").setEnabled(false);
			}else{
				actionMap.get("MAP_ACTION_UNDO").setEnabled(MapAPI.canUndo());
				actionMap.get("MAP_ACTION_REDO").setEnabled(MapAPI.canRedo());
				actionMap.get("MAP_ACTION_ADD_AREA").setEnabled(true);
			    actionMap.get("MAP_ACTION_EXIT").setEnabled(true);
			    actionMap.get("MAP_ACTION_INSERT_LINE").setEnabled(true);
                actionMap.get("MAP_ACTION_INSERT_LABEL").setEnabled(true);
			}
			statusBar.setPrompt(prompt);

		}
		/**
		 * Switches the eleven formatting actions as one group; each key must map to a
		 * MapEditorAction for the casts to succeed.
		 */
		private void setAlignmentActionsEnabled(boolean isEnabled){
			((MapEditorAction)actionMap.get("MAP_ACTION_LEFT")).setEnabled(isEnabled);    
			((MapEditorAction)actionMap.get("MAP_ACTION_CENTER")).setEnabled(isEnabled);    
			((MapEditorAction)actionMap.get("MAP_ACTION_RIGHT")).setEnabled(isEnabled);    
			((MapEditorAction)actionMap.get("MAP_ACTION_JUSTIFY")).setEnabled(isEnabled); 
			((MapEditorAction)actionMap.get("MAP_ACTION_BOLD")).setEnabled(isEnabled);     
			((MapEditorAction)actionMap.get("MAP_ACTION_ITALIC")).setEnabled(isEnabled);   
			((MapEditorAction)actionMap.get("MAP_ACTION_UNDERLINE")).setEnabled(isEnabled);
			((MapEditorAction)actionMap.get("MAP_ACTION_FONTSIZE")).setEnabled(isEnabled);   
			((MapEditorAction)actionMap.get("MAP_ACTION_FONTFAMILY")).setEnabled(isEnabled); 
			((MapEditorAction)actionMap.get("MAP_ACTION_BACKGROUND")).setEnabled(isEnabled); 
			((MapEditorAction)actionMap.get("MAP_ACTION_FOREGROUND")).setEnabled(isEnabled); 
		}
		/**
		 * Returns without effect when the name is not in the action map.
		 */
		private void setActionEnabled(String actionName, boolean enabled){
			Action action = actionMap.get(actionName);
			if(action == null) return;
            action.setEnabled(enabled);
		}
	}
	
	protected MapStateListenerHandler createMapStateListener(){
		return new MapStateListenerHandler();
	}		

    public void installCoolUI(JComponent comp, String key){
		// Stores Boolean.TRUE under the key as a client property flag on the component.
		comp.putClientProperty(key, new Boolean(true));
    }
	
    public void uninstallCoolUI(JComponent comp, String key){	
    }
}
