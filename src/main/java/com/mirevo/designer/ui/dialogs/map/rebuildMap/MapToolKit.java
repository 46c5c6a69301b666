/*
 * Keeps the pending batch of map-editing actions, runs it through an ActionManager, and provides
 * undo and redo. After each run, undo or redo it refreshes the JMap editor. Callers first register
 * builders with registerActionBuilder(s), which replaces the batch and sets the editor type, and
 * then name the affected objects with insertObjects. doAction then runs the batch, and modeToview
 * fires one MapModelEvent per listener with the changed objects and editor type, then pushes the
 * selection and status to the editor. The modified flag stays set until clearModified is called.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.internal.manager.displayname.DisplayNameManager;
import com.mirevo.designer.ui.dialogs.map.jmap.JMap;
import com.mirevo.designer.ui.dialogs.map.jmap.map.MapModel;
import com.mirevo.designer.ui.formsheet.IModifyUIListener;

import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptMap;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.service.ActionManager;

public class MapToolKit implements ToolKit {

	private ActionManager actionManager;
	private boolean modified = false;
	/**
	 * The batch from the latest registration; each registration replaces it with a new vector
	 * rather than appending.
	 */
	private Vector actions; 
	private JetObject editorModel;

	Vector listeners;

	/**
	 * Written by insertObjects and setSelectObjects, read by modeToview; changedObjects may be
	 * larger than the selection because it also holds nested children.
	 */
	Vector changedObjects = null;
	Vector selectedObjects = null;

	/**
	 * Copied into every MapModelEvent; registration sets it, while undo and redo overwrite it with
	 * 100.
	 */
	int editorType = 11;
	private JMap mapEditor;

	public MapToolKit(JMap mapEditor){
		this.mapEditor = mapEditor;
		actions = new Vector(1);
		actionManager = new ActionManager(100,100);
		
		listeners = new Vector();
	}
	
	public void addMapModelListener(MapModelListener listener){
		// Null and duplicate listeners are ignored, so each listener is notified at most once per
		// change.
		if(listener != null && !listeners.contains(listener)){
			listeners.add(listener);
		}
	}
	public void removeMapModelListener(MapModelListener listener){
		listeners.remove(listener);
	}

	public void setEditorType(int editorType) {
		this.editorType = editorType;
	}

	/**
	 * Does nothing when there is nothing to redo; otherwise marks the model modified and refreshes
	 * with editor type 100.
	 */
	public void redo(){
		if (actionManager.canRedo()) {
			actionManager.redoAction();
			setModifiedTrue();
			editorType = 100;
			modeToview();
		}
	}
	public void undo(){
		if (actionManager.canUndo()){
			actionManager.undoAction();
			editorType = 100;
			setModifiedTrue();
			modeToview();
		}
	}
	/**
	 * An empty batch is ignored; the batch is not cleared afterwards, so a second call without a
	 * new registration hands the same vector to the manager again.
	 */
	public void doAction(){
		if(actions.size()>0) {
			actionManager.doAction(actions);
			setModifiedTrue();
			modeToview();
		}
	}
	
	public boolean isModified() {
		return modified;
	}

	public void setModifiedTrue() {
		modified = true;
	}

	public void clearModified() {
		modified = false;
	}

	public boolean canUndo() {
		return actionManager.canUndo();
	}

	public boolean canRedo() {
		return actionManager.canRedo();
	}

	public void setEditorModel(JetObject object){
		editorModel = object;
	}

	public JetObject getEditorModel(){
		return editorModel;
	}

	/**
	 * A null builder leaves both the previous batch and the editor type unchanged.
	 */
	public void registerActionBuilder(ActionBuilder builder,int editorType){
		if (builder == null) return;
		this.editorType = editorType;
		actions = new Vector(1);
		actions.add(builder.build());
	}
	/**
	 * Null or empty input is ignored; each element must be an ActionBuilder or the cast throws.
	 */
	public void registerActionBuilders(Vector builders,int editorType){
		if (builders == null || builders.size()==0) return;
		this.editorType = editorType;
		actions = new Vector(1);
		for (int i = 0;i<builders.size();i++)
			actions.add(((ActionBuilder)builders.get(i)).build());
	}
	public void doActionsToView(Vector actions,int runLevel){

	}
	public void doSerialActions(Vector actions,int runLevel){
		
	}
	public void AddAppendActions(Vector actions,int runLevel){

	}
	/**
	 * Reuses the two vectors once they exist; the selection holds only the inserted object, while
	 * the changed list may be replaced by the map and grown with children.
	 */
	public void insertObjects(JetObject insertedObject) {
		if(changedObjects == null){
			changedObjects = new Vector();
			selectedObjects = new Vector();
		}else{
			changedObjects.clear();
			selectedObjects.clear();
		}
		selectedObjects.add(insertedObject);
		changedObjects.add(insertedObject);
		replaceWithMap(changedObjects);
		collectChildren(changedObjects);
	}
	public void insertObjects(Vector insertedObjects) {
		// Shallow clones keep later edits to the caller's vector from reaching these lists.
		changedObjects = (Vector)insertedObjects.clone();
		selectedObjects = (Vector)insertedObjects.clone();
		replaceWithMap(changedObjects);
		collectChildren(changedObjects);
	}
	// the map's own parts stand for the whole map
	private void replaceWithMap(Vector vector){
		// If any of the three parts is present, the whole vector becomes just the map, for example
		// [defaultArea, other] becomes [map].
		JetRptMap map = mapEditor.getModel().getCurrentlyJetRptMap();
		if(vector.contains(map.getDefaultArea()) 
			|| vector.contains(map.getBasedMapDBField()) 
			|| vector.contains(map.getBasedMapTextField())){
			vector.clear();
			vector.add(map);
		}
	}
	private void collectChildren(Vector vector){
		// The size is fixed on entry, so only the original entries are scanned as roots; appended
		// descendants are reached by the recursion instead.
		int capacity = vector.size();
		for(int i=0;i<capacity;i++){
			if(vector.get(i) instanceof JetContainable)
				collectNested(((JetContainable)vector.get(i)).getChildren(),vector);
		}
	}
	private void collectNested(Vector children,Vector target){
		for(int i=0;i<children.size();i++){
			Object ele = children.get(i);
			// Only templates are added, each once, but recursion goes into every containable child
			// whether or not it was added.
			if(ele instanceof JRObjectTemplate && !target.contains(ele)){
				target.add(ele);
			}
			if(ele instanceof JetContainable)
				collectNested(((JetContainable)ele).getChildren(),target);
		}
	}

	public Vector getActions() {
		return actions;
	}

	public void setZoomPercent(int i) {
	}

	public int getZoomPercent() {
		return 0;
	}

	public void setModifyUIListener(IModifyUIListener listener){
		
	}

	public void setRunLevel(int runLevel) {
	}

	public int getRunLevel() {
		return 0;
	}

	public Vector doActionNoChangeView() {
		return null;
	}

	/**
	 * Refreshes the view after the model changed; called by doAction, undo and redo.
	 */
	public void modeToview() {
		// Display names are refreshed before listeners run, so listeners and the editor see
		// current names.
		MapModel model = mapEditor.getModel();
		mapEditor.getMapEditorManager().refreshDisplayNameModel();
		DisplayNameManager.setDisplayName(model.getMapResourceSupportInfo().getMapMediator().getDisplayNameManager(),model.getCurrentlyJetRptMap().getChildren());
		// Listeners receive an empty vector rather than null when nothing was inserted.
		if(changedObjects == null){
			changedObjects = new Vector();
		}
		for(int i=0;i<listeners.size();i++){
			((MapModelListener)listeners.get(i)).mapChanged(new MapModelEvent(changedObjects, editorType));
		}
		mapEditor.changeSelect(selectedObjects);
		mapEditor.changeStatus();
	}
	
	public void setSelectObjects(Vector clone) {
		selectedObjects = clone;
	}

	/**
	 * Vectors are cleared before being dropped, so anyone still holding them, such as a getActions
	 * caller, sees them empty; afterwards the undo, redo and action methods have no manager or
	 * batch, so this is called last.
	 */
	public void disposeModel() {
		if(actions!=null){
			actions.clear();
			actions = null;
		}
		if(changedObjects!=null){
			changedObjects.clear();
			changedObjects = null;
		}
		if(selectedObjects!=null){
			selectedObjects.clear();
			selectedObjects = null;
		}
		if(actionManager != null){
			actionManager.clearStack();
			actionManager = null;
		}
		editorModel = null;
	}
	
}
