/*
 * Static facade the map editor uses to run edits through a ToolKit set by registerMapToolKit,
 * which must happen before any method that touches toolKit. Most edits follow one sequence: build
 * one or more action builders, register them with the toolkit under a numeric kind, insert the
 * target objects, then call doAction. pasteObjects is shared clipboard state: copy and cut store
 * into it and the two-argument paste reads from it.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.EditAPIFactory;
import com.mirevo.designer.internal.action.ToolKit;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArea;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;
import jet.report.JetRptObject;
import jet.reportLogic.builder.EditMapActualSizeActionBuilder;
import jet.reportLogic.builder.EditObjectLinkPropActionBuilder;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.builder.FormatMapObjectBuilder;
import jet.reportLogic.builder.InsertOtherObjectActionBuilder;
import jet.reportLogic.builder.MultiObjsEditPropertyActionBuilder;
import jet.reportLogic.builder.RemoveObjectsActionBuilder;
import jet.reportLogic.objectInfo.MapInfo;

public class MapAPI {
	public MapAPI() {
		;
	}// MapAPI()

	static ToolKit toolKit;
	/**
	 * Static, so one clipboard is shared by every caller; copy stores the caller's vector itself,
	 * while cut stores fresh duplicates.
	 */
	public static Vector pasteObjects = new Vector();

	public static ToolKit getToolKit() {
		return toolKit;
	}// getToolKit()

	public static void registerMapToolKit(ToolKit toolKit) {
		MapAPI.toolKit = toolKit;
	}// registerMapToolKit()

	public static void registerPasteObjects(Vector objs) {
		MapAPI.pasteObjects = objs;
	}// registerPasteObjects()

	public static void redo() {
		toolKit.redo();
	}// redo()

	public static void undo() {
		toolKit.undo();
	}// undo()

	public static boolean isModified() {
		return toolKit.isModified();
	}// isModified()

	public static boolean canRedo() {
		return toolKit.canRedo();
	}// canRedo()

	public static boolean canUndo() {
		return toolKit.canUndo();
	}// canUndo()

	public static void refresh() {
		toolKit.modeToview();
	}// refresh()

	/**
	 * Hands the map to the toolkit, switches the editor type, then redraws in view mode.
	 */
	public static void editMap(JetRptMap map) {
		Vector objectsToInsert = new Vector();
		objectsToInsert.add(map);
		toolKit.insertObjects(objectsToInsert);
		toolKit.setEditorType(100);
		toolKit.modeToview();
	}// editMap()
	
	/**
	 * The builder is created without an editor model, unlike the builders in addArea and
	 * editProperty.
	 */
	public static void removeMapObjects(Vector objs) {
		RemoveObjectsActionBuilder actionBuilder = new RemoveObjectsActionBuilder(
				null, objs);
		toolKit.registerActionBuilder(actionBuilder, 2);
		toolKit.insertObjects(objs);
		toolKit.doAction();
		objs = null;
	}

	/**
	 * One insert builder per area, all registered together so a single doAction inserts the whole
	 * batch into the map; each element must be a JetRptArea or the cast fails.
	 */
	public static void addArea(JetRptMap map, Vector areas) {
		Vector builders = new Vector();
		InsertOtherObjectActionBuilder actionBuilder;
		JetRptArea area;

		for (int i = 0; i < areas.size(); i++) {
			area = (JetRptArea) areas.get(i);
			actionBuilder = new InsertOtherObjectActionBuilder(toolKit
					.getEditorModel(), map, area, -1, 0, 0);
			builders.add(actionBuilder);
		}// for

		toolKit.registerActionBuilders(builders, 1);
		toolKit.insertObjects(areas);
		toolKit.doAction();
		builders = null;
		areas = null;
	}// addArea()

	public static void editProperty(JetObject obj, Hashtable ht,
			Hashtable props) {
		EditPropertyActionBuilder actionBuilder = new EditPropertyActionBuilder(
				toolKit.getEditorModel(), obj, ht, props);
		toolKit.registerActionBuilder(actionBuilder, 11);
		toolKit.insertObjects(obj);
		toolKit.doAction();
		ht = null;
	}// editProperty()

	public static void bindBata(JetRptMap map, MapInfo mapInfo) {
		FormatMapObjectBuilder actionBuilder = new FormatMapObjectBuilder(
				toolKit.getEditorModel(), map, mapInfo);
		toolKit.registerActionBuilder(actionBuilder, 100);
		toolKit.insertObjects(map);
		toolKit.doAction();
		map = null;
	}// bindBata()

	/**
	 * ht maps each area to its new coordinates, and every area must be a key in it, since
	 * Hashtable rejects a null value. Each area gets its own property and default tables so
	 * builders share nothing, and all builders are registered in one batch before a single
	 * doAction.
	 */
	public static void size(JetRptArea[] areas, Hashtable ht) {
		Vector builders = new Vector();
		Hashtable newPropsClone;
		Hashtable defaultPropsClone;
		Vector areasCloneList = new Vector();

		for (int i = 0; i < areas.length; i++) {
			newPropsClone = new Hashtable();
			newPropsClone.put("Coordinates", ht.get(areas[i]));
			defaultPropsClone = new Hashtable();
			defaultPropsClone
					.put("Coordinates", Boolean.valueOf("false"));
			builders.add(new EditPropertyActionBuilder(toolKit.getEditorModel(),
					areas[i], newPropsClone, defaultPropsClone));
			areasCloneList.add(areas[i]);
		}// for

		toolKit.registerActionBuilders(builders, 11);
		toolKit.insertObjects(areasCloneList);
		toolKit.doAction();
		ht = null;
		areas = null;
	}// size()

	public static void copy(Vector objs) {
		pasteObjects = objs;
	}// copy()

	/**
	 * Empty input returns the same vector and leaves the clipboard as it was. Duplicates are taken
	 * before deleteObjects removes the originals, and the duplicates become both the clipboard and
	 * the return value.
	 */
	public static Vector cut(Vector objs) {
		
		if (objs.size() < 1) {
			return objs;
		}

		// This local hides the static field until it is stored into it at the end.
		Vector pasteObjects = new Vector(1);
		JetRptObject obj;
		for (int i = 0; i < objs.size(); i++) {
			obj = (JetRptObject) objs.get(i);
			pasteObjects.add((JetRptObject) obj.deepDup());
		}// for
		EditAPIFactory.deleteObjects(objs, toolKit);
		MapAPI.pasteObjects = pasteObjects;
		return pasteObjects;
	}// cut()
	
	public static String paste(JetRptObject targetTemplate,MapEditorManager MapEditorManager) {
		return paste(targetTemplate, pasteObjects,MapEditorManager);
	}// paste()

	/**
	 * Each object is duplicated again at paste time, so pasting the same clipboard twice inserts
	 * independent copies. Pasted areas get a fresh name from the manager, and display names are
	 * cleared on each copy and its children. Nothing is inserted when the vector is empty, and the
	 * result is always null.
	 */
	public static String paste(JetRptObject targetTemplate, Vector objs,
			MapEditorManager MapEditorManager) {
		Vector objsToInsert = new Vector(1);
		JetRptObject obj;
		for (int i = 0; i < objs.size(); i++) {
			obj = (JetRptObject) objs.get(i);
			JetRptObject insertObj = (JetRptObject) obj.deepDup();
			if (insertObj instanceof JetRptArea) {
				JetRptArea area = (JetRptArea) insertObj;
				area.name.set(MapEditorManager.getDefaultName());
			}// if
			DesignerAPI.clearDisplayName(insertObj, insertObj.getChildren());
			objsToInsert.add(insertObj);
		}// for
		if (objsToInsert.size() > 0) {
			EditAPIFactory.insertObjects(targetTemplate, objsToInsert, 5, 5,
					-1, null, null, true, 1, toolKit);
		}// if
		return null;
	}// paste()
	
	public static void insertPloyLine(Object target, Vector objs) {
		EditAPIFactory.insertObjects(target, objs, 0, 0, -1, null,
				(JRObjectTemplate) target, false, 1, toolKit);
	}// insertPloyLine()
	
	public static void clearModified() {
		toolKit.clearModified();
	}// clearModified()
	
	public static void editMapActualSize(JetRptMap map, int fixedWidth,
			int fixedHeight, boolean isShow) {
		EditMapActualSizeActionBuilder actionBuilder = new EditMapActualSizeActionBuilder(
				toolKit.getEditorModel(), map, fixedWidth, fixedHeight, isShow);
		toolKit.registerActionBuilder(actionBuilder, 100);
		toolKit.insertObjects(map);
		toolKit.doAction();
		map = null;
	}// editMapActualSize()
	
	/**
	 * A label whose area fitsText accepts and which is currently visible is set Invisible true; a
	 * label whose area fitsText rejects is set Invisible false whatever its state; a label that
	 * fits and is already hidden, or an area with no label, is left alone. Both builders run in
	 * one doAction, even when a list is empty.
	 */
	public static void optLabelsShow(JetRptMap map) {
		JetRptArea[] areas = map.getAreas(true);
		boolean fits = false;
		Vector invisible = new Vector();
		Vector visible = new Vector();
		
		for (int index = 0; index < areas.length; index++) {//hide the area which can't fit text
			fits = fitsText(areas[index]);
			if ((areas[index].getAreaText() != null)
					&& ((!fits) || (!areas[index].getAreaText().invisible.get()))) {
				if (fits) {
					invisible.add(areas[index].getAreaText());
				} else {
					visible.add(areas[index].getAreaText());
				}
			}
		}
		Vector builders = new Vector();
		builders.add(new MultiObjsEditPropertyActionBuilder(map, 
				invisible, "Invisible", "true", -1));
		builders.add(new MultiObjsEditPropertyActionBuilder(map, 
				visible, "Invisible", "false", -1));
		toolKit.registerActionBuilders(builders, 100);
		toolKit.insertObjects(map);
		toolKit.doAction();
	}// optLabelsShow()
	
	/**
	 * Each shape's points alternate x and y, and its bounding box spans the minimum to maximum of
	 * each. It returns false as soon as a box's area exceeds the label's width times height, and
	 * true when there is no shape or no label. Example: points 0,0 10,0 10,20 give a 10 by 20 box
	 * of area 200, so a 10 by 10 label (100) makes it return false.
	 */
	private static boolean fitsText(JetRptArea area) {
		int[][] points = area.parseShape();
		if ((points == null) || (points.length < 1) || (points[0] == null)) {
			return true;
		}
		int newTopLeftX, newMinX;
		int newSize;

		for (int index = 0; index < points.length; index++) {
			// Counts x,y pairs; with an odd count the last value is not read.
			newSize = points[index].length / 2;
			newMinX = Integer.MAX_VALUE;
			newTopLeftX = Integer.MAX_VALUE;
			int newBottomRightX = Integer.MIN_VALUE;
			int newBottomRightY = Integer.MIN_VALUE;
			for (int i = 0; i < newSize; ++i) {
				newMinX = Math.min(newMinX, points[index][(2 * i)]);
				newBottomRightX = Math.max(newBottomRightX,
						points[index][(2 * i)]);
				newTopLeftX = Math
						.min(newTopLeftX, points[index][(2 * i + 1)]);
				newBottomRightY = Math.max(newBottomRightY, points[index][(2 * i + 1)]);
			}//for
			
			JetRptAreaText areaText = area.getAreaText();
			if (areaText == null) { // area has no text
				break;
			}
			int w = areaText.width.get();
			int h = areaText.height.get();
			if (Math.abs((newBottomRightX - newMinX)
					* (newBottomRightY - newTopLeftX)) > (w * h)) {
				return false;
			}//if
		}//for
		return true;
	}// fitsText()
	
	/**
	 * Wraps the single link object in a vector for the builder, which takes no editor model, then
	 * runs it as one action.
	 */
	public static void editLinkReportProperty(JetObject linkObject,
			String linkType, String hyperLinkViewType, Vector colnames,
			Vector cols, String reportURL, boolean parentReport, int openWindow,
			String pdfURL) {
		EditObjectLinkPropActionBuilder actionBuilder;
		Vector editObjects = new Vector();
		editObjects.addElement(linkObject);
		actionBuilder = new EditObjectLinkPropActionBuilder(null,
				editObjects, linkType, hyperLinkViewType, colnames, cols,
				reportURL, parentReport, openWindow, pdfURL);
		
		toolKit.registerActionBuilder(actionBuilder, 11);
		toolKit.insertObjects(linkObject);
		toolKit.doAction();
	}
}// class MapAPI
