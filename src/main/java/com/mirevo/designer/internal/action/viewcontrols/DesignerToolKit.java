/*
 * Runs designer edits through an undo/redo action manager, then refreshes the matching views. The
 * do* methods build or run actions, keep the returned results, update the undo and redo items, set
 * the modified flag and call viewFactory. viewFactory picks a view by the current editor type and
 * hands it the results and the inserted objects. Inserted objects and a map of resource entities
 * are shared with a background thread that adds to or removes from the environment reference
 * resource. The mediator, the paste buffers and the cut data-set map are static. setViewMediator
 * and setModifyUIListener must be called before any run, undo or redo.
 */
package com.mirevo.designer.internal.action.viewcontrols;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.ReferenceManager;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.internal.action.reference.AbstractReferenceAppendActionBuilder;
import com.mirevo.designer.reportinfo.RptObjectTools;
import com.mirevo.designer.ui.formsheet.IModifyUIListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.util.JWLog;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptCTCrossTab;
import jet.report.chart.JetRptChartPlatform;
import jet.report.JetRptDBField;
import jet.report.JetRptObject;
import jet.report.JetRptParameterField;
import jet.report.JetRptSubReport;
import jet.reportLogic.action.Action;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.service.ActionManager;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptReport;
import jet.universe.RefResourceException;
import jet.universe.ReferenceResource;

public class DesignerToolKit implements ToolKit {
	/**
	 * Passed to viewFactory; only true resets runLevel to 2.
	 */
	public static final boolean INSERT_DO_REFRESH = true;
	public static final boolean REMOVE_DO_REFRESH = false;
	/**
	 * Holds the objects just inserted; views receive them as the selection, and the reference
	 * thread walks them.
	 */
	public Vector insertObjects = null;
	public static Vector pasteObjects = null;
	public static Vector reportPasteObjects = null;
	public static final int UNDO = 10;
	public static final int REDO = 20;

	private ActionManager actionManager;
	private static ViewMediator viewMediator;
	private IModifyUIListener modifyUIListener;
	/**
	 * Holds the actions built by the last register call; doAction and its variants run them. Its
	 * size also sets the canUndo flag given to views.
	 */
	private Vector actions;
	protected JetObject rptModel;
	private FixedView fixedView;
	private InsertView insertView;
	private InspectorChangeView inspectorChangeView;
	private InspIconChangeView inspIconChangeView;
	private DeleteView deleteView;
	private EditorView editorView;
	private StructureChangeView structureChangeView;
	private MoveView moveView;
	private FlowEditView flowEditView;
	private ChartMRView chartMRView;
	private DataSetView dataSetView;
	private DataSetWithCheckView dataSetWithCheckView;
	private LinkView linkView;
	/**
	 * Decides in viewFactory which view is refreshed; every run method sets it before refreshing.
	 */
	private int editorType;
	private int zoomPercent = 100;
	private ElementsPropertyView elementsPropertyView;
	private boolean modified;
	private int runLevel = 2;

	public DesignerToolKit() {
		actions = new Vector(1);
		fixedView = new FixedView();
		insertView = new InsertView();
		inspectorChangeView = new InspectorChangeView();
		inspIconChangeView = new InspIconChangeView();
		deleteView = new DeleteView();
		editorView = new EditorView();
		structureChangeView = new StructureChangeView();
		moveView = new MoveView();
		flowEditView = new FlowEditView();
		chartMRView = new ChartMRView();
		elementsPropertyView = new ElementsPropertyView();
		dataSetView = new DataSetView();
		dataSetWithCheckView = new DataSetWithCheckView();
		linkView = new LinkView();
		actionManager = new ActionManager(100, 100);
	}

	/**
	 * The mediator field is static, so the last kit to call this sets it for all instances,
	 * including the static paste methods.
	 */
	public void setViewMediator(ViewMediator viewMediator) {
		DesignerToolKit.viewMediator = viewMediator;
	}

	public ActionManager getActionManager() {
		return actionManager;
	}

	public void setEditorModel(JetObject newModel) {
		this.rptModel = newModel;
	}

	/**
	 * Replaces any previously registered actions with the single built action, or with none when
	 * the builder is null; nothing runs until doAction.
	 */
	public void registerActionBuilder(ActionBuilder actionBuilder,
			int editorType) {
		this.editorType = editorType;
		actions = new Vector(1);
		if (actionBuilder != null) {
			actions.add(actionBuilder.build());
		}
	}

	/**
	 * Works like registerActionBuilder for a list, building in list order; a null list leaves no
	 * actions.
	 */
	public void registerActionBuilders(Vector actionBuilders, int editorType) {
		this.editorType = editorType;
		actions = new Vector(1);
		if (actionBuilders != null) {
			for (int i = 0; i < actionBuilders.size(); i++) {
				actions.add(((ActionBuilder) actionBuilders.get(i)).build());
			}
		}
	}

	/**
	 * Builds and runs the given builders at once into a local list, so the registered actions stay
	 * as they were. An empty or null list returns without any refresh.
	 */
	public void doActionsToView(Vector actionBuilders, int editorType) {
		if (actionBuilders == null || actionBuilders.size() <= 0) {
			return;
		}
		// build and run action
		this.editorType = editorType;
		Vector actions = new Vector();
		for (int index = 0; index < actionBuilders.size(); index++) {
			actions.addElement(((ActionBuilder) actionBuilders.elementAt(index))
					.build());
		}
		results = actionManager.doAction(actions);
		updateUndoRedoState();
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		viewFactory(INSERT_DO_REFRESH);
	}

	/**
	 * Hands the builders themselves to the action manager. Unlike doActionsToView, an empty list
	 * still refreshes the views, with doRefresh false and the editor type left from the previous
	 * call.
	 */
	public void doSerialActions(Vector actionBuilders, int editorType) {
		if (actionBuilders == null || actionBuilders.size() <= 0) {
			viewFactory(REMOVE_DO_REFRESH);
			return;
		}
		// run actions
		this.editorType = editorType;
		results = actionManager.doSerialActions(actionBuilders);
		updateUndoRedoState();
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		viewFactory(INSERT_DO_REFRESH);
	}

	/**
	 * Used for actions run elsewhere: it updates only the undo state, the modified flag and the
	 * views.
	 */
	public void doSerialActionsWithoutBuilder(int editorType) {
		this.editorType = editorType;
		updateUndoRedoState();
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		viewFactory(INSERT_DO_REFRESH);
	}

	/**
	 * Every element must be an AbstractReferenceAppendActionBuilder; each one is given a shared
	 * builder list and the action manager. results is not updated here, so views get the results
	 * of the previous run.
	 */
	public void AddAppendActions(Vector actionAppendBuilders, int editorType) {
		if (actionAppendBuilders == null || actionAppendBuilders.size() <= 0) {

			viewFactory(REMOVE_DO_REFRESH);
			return;
		}
		this.editorType = editorType;
		Vector actionBuilders = new Vector();
		for (Iterator i = actionAppendBuilders.iterator(); i.hasNext();) {
			AbstractReferenceAppendActionBuilder appendBuilder = (AbstractReferenceAppendActionBuilder) i
					.next();
			appendBuilder.builder(actionBuilders, actionManager);
		}
		updateUndoRedoState();
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		viewFactory(INSERT_DO_REFRESH);
	}

	/**
	 * Runs the registered actions in one doAction call. With none registered, views still refresh,
	 * but runLevel is left alone.
	 */
	public void doAction() {
		if (actions.size() > 0) {
			results = actionManager.doAction(actions);
			updateUndoRedoState();
			modified = true;
			modifyUIListener.setActivateModifyFlag();
			viewFactory(INSERT_DO_REFRESH);
		} else {
			viewFactory(REMOVE_DO_REFRESH);
		}
	}

	/**
	 * Runs the registered actions without touching the modified flag, the undo state or the views.
	 * With none registered, it returns the previous results, which are null before any run.
	 */
	public Vector doActionNoChangeView() {
		if (actions.size() > 0) {
			results = actionManager.doAction(actions);
		}
		return results;
	}

	public void modeToview() {
		updateUndoRedoState();
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		viewFactory(INSERT_DO_REFRESH);
	}

	/**
	 * Reads the enabled state of the "undo" and "redo" items from the action manager; the static
	 * mediator must already be set.
	 */
	private void updateUndoRedoState() {
		viewMediator.getItemPool().setEnabled("undo",
				actionManager.canUndo());
		viewMediator.getItemPool().setEnabled("redo",
				actionManager.canRedo());
	}

	public boolean isModified() {
		return modified;
	}

	public void setModifiedTrue() {
		modified = true;
		modifyUIListener.setActivateModifyFlag();
		runLevel = 2;
	}

	/**
	 * The listener is notified even though the flag turns false.
	 */
	public void clearModified() {
		modified = false;
		modifyUIListener.setActivateModifyFlag();
	}

	/**
	 * Only the first registered action runs, and its return value comes back. results and the
	 * views are untouched, and the return is null when no action is registered.
	 */
	public Object doCreatingAction() {
		Object results = null;
		if (actions.size() > 0) {
			results = actionManager.doCreatingAction((Action) actions.get(0));
		}
		return results;
	}

	/**
	 * Cases without a break fall through. For example, 13 marks the data set view, clears
	 * parameter status and starts the reference removal, then drops into case 2 and picks
	 * deleteView. Type 12 does the same with insertion and picks insertView. An unknown type picks
	 * no view.
	 */
	public void viewFactory(boolean doRefresh) {
		DesignerViewFactory viewFactory = null;
		DataSetView dataSetViewFactory = null;
		// the editor type selects the view to refresh; some types also refresh the data set view
		switch (editorType) {
		case 11:
			dataSetViewFactory = dataSetView;
			clearMiddleStatusForParameters();
		case 0:
			viewFactory = editorView;
			break;
		case 12:
			dataSetViewFactory = dataSetView;
			clearMiddleStatusForParameters();
			applyToInsertedObjects(true);
		case 1:
			viewFactory = insertView;
			break;
		case 13:
			dataSetViewFactory = dataSetView;
			clearMiddleStatusForParameters();
			applyToInsertedObjects(false);
		case 2:
			viewFactory = deleteView;
			break;
		case 14:
			dataSetViewFactory = dataSetView;
		case 3:
			viewFactory = structureChangeView;
			break;
		case 15:
			dataSetViewFactory = dataSetView;
		case 4:
			viewFactory = inspectorChangeView;
			break;
		case 5:
			viewFactory = moveView;
			break;
		case 20:
			dataSetViewFactory = dataSetView;
		case 6:
			viewFactory = flowEditView;
			break;
		case 17:
			dataSetViewFactory = dataSetView;
		case 8:
			viewFactory = chartMRView;
			break;
		case 18:
			dataSetViewFactory = dataSetView;
		case 9:
			viewFactory = fixedView;
			break;
		case 10:
			viewFactory = elementsPropertyView;
			break;
		case 19:
			viewFactory = inspIconChangeView;
			break;
		case 22:
			dataSetViewFactory = dataSetView;
		case 21:
			viewFactory = linkView;
			break;
		case 50:
			clearMiddleStatus();
			viewFactory = dataSetWithCheckView;
			break;
		default:
			break;
		}

		// runLevel is reset only on a refreshing run. The chosen view is refreshed first; the data
		// set view, when picked, is refreshed second with no arguments.
		if (doRefresh) {
			runLevel = 2;
		}
		applyView(viewFactory);
		applyEmptyView(dataSetViewFactory);
	}

	/**
	 * canUndo tells the view whether registered actions exist, not what the action manager can
	 * undo.
	 */
	private void applyView(DesignerViewFactory viewFactory) {
		if (viewFactory != null) {
			viewFactory.setViewMediator(viewMediator);
			viewFactory.setCanUndo(actions.size() > 0);
			viewFactory.notifyChange(results, insertObjects);
		}
	}

	private void applyEmptyView(DesignerViewFactory viewFactory) {
		if (viewFactory != null) {
			viewFactory.setViewMediator(viewMediator);
			viewFactory.notifyChange(null, null);
		}
	}

	public Vector getActions() {
		return actions;
	}

	/**
	 * Does nothing when the manager has nothing to undo. Otherwise views refresh as after a
	 * delete: deleteView gets the last results and the inserted objects, and then the data set
	 * view refreshes.
	 */
	public void undo() {
		if (!actionManager.canUndo()) {
			return;
		}

		actionManager.undoAction();
		updateUndoRedoState();
		modified = true;
		runLevel = 2;
		modifyUIListener.setActivateModifyFlag();
		clearMiddleStatus();
		applyView(deleteView);
		applyEmptyView(dataSetView);
	}

	/**
	 * Mirrors undo, using the redo stack.
	 */
	public void redo() {
		if (!actionManager.canRedo()) {
			return;
		}

		actionManager.redoAction();
		updateUndoRedoState();
		modified = true;
		runLevel = 2;
		modifyUIListener.setActivateModifyFlag();
		clearMiddleStatus();
		applyView(deleteView);
		applyEmptyView(dataSetView);
	}

	/**
	 * Records a single inserted object and captures resource entities for it.
	 */
	public void insertObjects(JetObject object) {
		insertObjects = new Vector(1);
		insertObjects.add(object);
		buildResourceEntities(insertObjects);
	}

	public void insertObjects(Vector objects) {
		insertObjects = objects;
		buildResourceEntities(insertObjects);
	}

	/**
	 * Rebuilds resourceEntities from scratch, but only when the reference resource exists and has
	 * been created. DB and parameter fields that have a parent are mapped to their resource
	 * entity, which applyToObject looks up later.
	 */
	private void buildResourceEntities(Vector objects) {
		ReferenceResource resource = getReferenceResource();
		if (resource == null) {
			return;
		}

		if (resource.isCreated()) {
			resourceEntities.clear();
			for (int i = 0, n = objects.size(); i < n; i++) {
				Object obj = objects.get(i);
				if (obj instanceof JetObject) {
					JetObject jetObj = (JetObject) obj;
					if (jetObj.getParent() != null) {
						if (isReferenceField(jetObj)) {
							resourceEntities.put(obj, RptObjectTools
									.getResourceEntity((JetRptObject) obj));
						}
					}
				}
			}
		}
	}

	/**
	 * Returns null when the reference manager reports failure, so every reference step is skipped.
	 */
	private ReferenceResource getReferenceResource() {
		ReferenceManager manager = ReferenceManager.getManager();
		if (!manager.referenceSuccess()) {
			// return null if reference failed
			return null;
		}
		return manager.getEnvReference();
	}

	/**
	 * The buffer and the static mediator must be set; "paste" is enabled only when the new buffer
	 * is non-empty.
	 */
	public static void setCurPasteObjects(Vector pasteObjects) {
		DesignerToolKit.pasteObjects = pasteObjects;
		// clear system clip board when copy a designer object
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		if (clipboard != null) {
			StringSelection ss = new StringSelection("");
			clipboard.setContents(ss, ss);
		}
		// enabled the paste button state.
		viewMediator.getItemPool().setEnabled("paste",
				DesignerToolKit.pasteObjects.size() > 0);
	}

	public static void setReportCurPasteObjects(Vector reportPasteObjects) {
		DesignerToolKit.reportPasteObjects = reportPasteObjects;
	}

	/**
	 * Maps object names to data sets; a second entry under the same name replaces the first.
	 */
	private static HashMap cutObjectDataSets = new HashMap(2);

	public static void setCutObjectToDataSetMap(String objName,
			JetRptDataSet dataSet) {
		cutObjectDataSets.put(objName, dataSet);
	}

	public static void clearCutObjectToDataSetMap() {
		cutObjectDataSets.clear();
	}

	public static JetRptDataSet getCutObjectDataSet(String objName) {
		return (JetRptDataSet) cutObjectDataSets.get(objName);
	}

	public static Vector getCurPasteObjects() {
		return pasteObjects;
	}

	/**
	 * Removes from the buffer every object whose property-name list is empty. It walks backwards
	 * so a removal does not shift the indexes still to be visited.
	 */
	public static void clearPasteObjects() {
		if (pasteObjects != null) {
			for (int i = pasteObjects.size() - 1; i >= 0; i--) {
				Object obj = pasteObjects.get(i);
				if (obj instanceof JetObject) {
					String[] propNames = ((JetObject) obj).getPropNames();
					if (propNames.length == 0) {
						pasteObjects.remove(obj);
					}
				}
			}
		}
	}

	public static Vector getReportCurPasteObjects() {
		return reportPasteObjects;
	}

	public JetObject getEditorModel() {
		return rptModel;
	}

	public void setZoomPercent(int zoomPercent) {
		this.zoomPercent = zoomPercent;
	}

	public int getZoomPercent() {
		return this.zoomPercent;
	}

	public void setModifyUIListener(IModifyUIListener modifyUIListener) {
		this.modifyUIListener = modifyUIListener;
	}

	public void setRunLevel(int runLevel) {
		this.runLevel = runLevel;
	}

	public int getRunLevel() {
		return this.runLevel;
	}

	// -------------------------------------
	// Reference
	// -------------------------------------
	private void applyToInsertedObjects(final boolean isInsert) {
		ReferenceResource resource = getReferenceResource();
		if (resource == null) {
			return;
		}

		if (resource.isCreated()) {
			Runnable runnable = new Runnable() {
				public void run() {
					if (insertObjects != null) {
						for (int i = 0, n = insertObjects.size(); i < n; i++) {
							applyToObject((JetObject) insertObjects.get(i),
									isInsert);
						}
					}
					resourceEntities.clear();
				}
			};
			new Thread(runnable).start();
		}
	}

	/**
	 * Cross tabs, chart platforms and subreports are updated themselves. DB and parameter fields
	 * are updated through their resource entity, taken from the captured map or looked up again.
	 * Reference errors are logged, not thrown.
	 */
	private void applyToObject(JetObject object, boolean isInsert) {
		if (isReferenceContainer(object)) {
			try {
				if (rptModel != null) {
					updateReference(object, rptModel, isInsert);
				}
			} catch (RefResourceException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
		} else if (isReferenceField(object)) {
			if (rptModel == null) {
				return;
			}
			JetObject refObj = (JetObject) resourceEntities.get(object);
			if (refObj == null) {
				refObj = RptObjectTools
						.getResourceEntity((JetRptObject) object);
			}
			try {
				updateReference(refObj, rptModel, isInsert);
			} catch (RefResourceException e) {
				if (JWLog.isError(2)) {
					JWLog.error(2, e);
				}
			}
		}
	}

	private boolean isReferenceField(JetObject object) {
		return object instanceof JetRptDBField
				|| object instanceof JetRptParameterField;
	}

	private boolean isReferenceContainer(JetObject object) {
		return object instanceof JetRptCTCrossTab
				|| object instanceof JetRptChartPlatform
				|| object instanceof JetRptSubReport;
	}

	/**
	 * For an insert, a model that is not a report is skipped; for a removal, the model is taken as
	 * a report.
	 */
	private void updateReference(JetObject refObj, JetObject model,
			boolean isInsert) throws RefResourceException {
		ReferenceResource resource = getReferenceResource();
		if (resource == null) {
			return;
		}
		// do append or remove according to whether insert or cut
		if (isInsert) {
			if (model instanceof JetRptReport) {
				resource.insertIntoReport(refObj,
						((JetRptReport) model).getReportset());
			}
		} else {
			resource.removeFromReport(refObj, ((JetRptReport) model)
					.getReportset());
		}
	}

	private Map resourceEntities = new HashMap();
	private Vector results;

	public boolean canUndo() {
		return actionManager.canUndo();
	}

	public boolean canRedo() {
		return actionManager.canRedo();
	}

	public void setEditorType(int editorType) {
		this.editorType = editorType;
	}

	/**
	 * Leaves both actions and the action manager null, so the kit must not run, undo or redo
	 * afterwards.
	 */
	public void disposeModel() {
		if (actions != null) {
			actions.clear();
			actions = null;
		}
		if (actionManager != null) {
			actionManager.clearStack();
			actionManager = null;
		}
		rptModel = null;
	}

	/**
	 * Clears parameter match status only when at least one inserted object is a parameter field;
	 * every inserted object must be a JetObject.
	 */
	private void clearMiddleStatusForParameters() {
		if (insertObjects == null) {
			return;
		}
		boolean flag = false;
		for (int index = 0; index < insertObjects.size(); index++) {
			JetObject object = (JetObject) insertObjects.get(index);
			if (object instanceof JetRptParameterField) {
				flag = true;
				break;
			}
		}
		if (flag) {
			clearMiddleStatus();
		}
	}

	/**
	 * Does nothing when the current root object has no middle status manager.
	 */
	private void clearMiddleStatus() {
		IMiddleStatusManager manager = ReportsetsMiddleStatusManager
				.getManager().getMiddleStatusManager(
						DataInfo.getCurRootObject());
		if (manager != null) {
			manager.clearMatchRefParameters();
		}
	}
}
