/*
 * Ties the shape editor to the map editor manager. Selections made in the editor are forwarded to
 * the manager and, through the status changer, to the rest of the dialog. A shape drawn from a
 * list of points becomes a new map area, built by the report logic builder with a name label and
 * one text per group summary field, then corrected, added to the map and made active. Property
 * edits from the editor are turned into a property table and applied to the manager's active
 * model, and busy state is broadcast to every MapStateListener.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview.BuilderArea;

import guitools.swing.component.common.shape.JShape;
import guitools.swing.component.editing.SelectedPanel;
import guitools.swing.component.editing.ShapeSelPanel;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.naming.EnumerationConstant;
import jet.naming.PropertyNameConstant;
import jet.report.JetRptArea;
import jet.report.JetRptObject;
import jet.reportLogic.builder.CreateAreaObjActionBuilder;
import jet.reportLogic.objectInfo.AreaInfo;
import jet.reportLogic.objectInfo.AreaTextInfo;
import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.GeometryObjInfo;
import jet.reportLogic.objectInfo.MapInfo;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class MapEditorHandler implements MapSelectionListener, ShapeEditingListener {
	private ShapeEditor editor;
	private MapEditorManager manager;
	private IChangeStatus statusChanger;
	Color textColor = Color.black;
	
	public MapEditorHandler(ShapeEditor editor, MapEditorManager manager, IChangeStatus statusChanger) {
		this.editor = editor;
		this.manager = manager;
		this.statusChanger = statusChanger;
	}

	/**
	 * The object array is ignored; only the panels drive selection, and a null panel array does
	 * nothing.
	 */
	public void valueChanged(JetRptObject[] object, SelectedPanel[] panel) {
		if (panel != null) {
			editor.select(255, panel);
			manager.select(panel);
		}
	}

	/**
	 * Nothing happens when produceShape returns null. Otherwise the area's info is built first,
	 * the builder action creates the area object, produceArea ties it to the shape and name, and
	 * only then is the area corrected against the map's summaries and added to the map.
	 */
	public void add(Vector points) {
		BuilderArea aBuilder = new BuilderArea(editor, manager.getMap(), null, manager);
		ShapeSelPanel aShapeSelPanel;
		Vector al;
		JetRptArea area;
		JShape aShape = aBuilder.produceShape(points);
		if (aShape != null) {
			aShapeSelPanel = new ShapeSelPanel(aShape);
			aShapeSelPanel.setBounds(aShape.getBounds());
			aShapeSelPanel.setPosition(511);
			String defaultName = manager.getDefaultName();
			AreaInfo aInfo = createAreaInfo(aShape, points, defaultName);
			CreateAreaObjActionBuilder action = new CreateAreaObjActionBuilder(aInfo);
			al = action.build().doAction();
			// Checked only when assertions are enabled; the first element of the result is taken
			// to be the new area.
			assert (al != null && al.size() > 0);
			area = (JetRptArea) al.get(0);
			aBuilder.produceArea(area, aShape, defaultName);

			// Reused as a one-element list because correctAreas and addArea take Vectors of areas.
			al = new Vector();
			al.add(area);

			Vector ss = new Vector();
			for (int i = 0; i < manager.getMap().getSummaries().length; i++)
				ss.add(manager.getMap().getSummaries()[i]);
			MapTools.correctAreas(al, ss);
			MapAPI.addArea(manager.getMap(), al);
			// Makes the new area the fallback model for getSelectActiveModel until a panel is
			// selected.
			manager.setActived(area);
		}
	}

	/**
	 * The anchor is the shape's centroid when it lies inside the shape, otherwise the first drawn
	 * point. The name label is as wide as the name in a 12 point plain font plus 5 pixels, centred
	 * on the anchor and clamped at 0. For example, a name 40 pixels wide gives 45, and with the
	 * anchor at (100, 80) the label starts at x 100 - 22 = 78 and y 80 - 10 = 70, before
	 * conversion to units.
	 */
	private AreaInfo createAreaInfo(JShape aShape, Vector points, String defaultName) {
		final int TEXT_HEIGHT = 20;
		final int DEFAULT_WIDTH = 50;
		Point anchorPoint = aShape.centroid();
		if (anchorPoint != null) {
			if (!aShape.isContains(anchorPoint))
				anchorPoint = (Point) points.get(0);
		} else
			anchorPoint = (Point) points.get(0);
		AreaInfo aInfo = new AreaInfo();
		List atis = new Vector();
		AreaTextInfo ati = new AreaTextInfo(320, "");
		FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(new Font("Default", Font.PLAIN, 12));
		int defaultTextWidth = fm.stringWidth(defaultName);
		defaultTextWidth += 5;
		ati.setProperty("Width", String.valueOf(Unit.convertPixelToUnit(defaultTextWidth)), false);
		ati.setLocation(Unit.convertPixelToUnit(Math.max(0, anchorPoint.x - defaultTextWidth / 2)), Unit
				.convertPixelToUnit(Math.max(0, anchorPoint.y - TEXT_HEIGHT / 2)));
		ati.setTexture(defaultName, false);
		ati.setBasedDislayFieldInfo(null);
		List gis = new Vector();
		GeometryObjInfo gi = new GeometryObjInfo(322);
		// create 2 attach points
		gi.appendAttachPos(null, Unit.convertPixelToUnit(anchorPoint.x), Unit.convertPixelToUnit(anchorPoint.y));
		// cloned the old anchorPoint;
		Point ap = new Point(anchorPoint.x, anchorPoint.y);
		gi.appendAttachPos(null, Unit.convertPixelToUnit(ap.x), Unit.convertPixelToUnit(ap.y));
		gis.add(gi);
		ati.setGeometryInfos(gis);
		atis.add(ati);

		// create summary textobject
		MapInfo mapInfo = ObjectLogicFactory.getMapLogic().getMapInfo(manager.getMap());
		Vector summaries = null;
		// Without group info the map has no summaries, so only the name label is added.
		if (mapInfo.getGroupInfo() != null) {
			Vector summaryInfos = mapInfo.getGroupInfo().getSummaryInfos();
			summaries = new Vector(summaryInfos.size());
			for (int i = 0; i < summaryInfos.size(); i++) {
				summaries.add(((DisplayFieldInfo) summaryInfos.get(i)).getFieldName());
			}
		} else {
			summaries = new Vector();
		}
		// Summary texts are stacked 20 pixels apart below the label, unclamped: with the anchor at
		// y 80, the first sits at 90 and the second at 110, each starting 25 pixels left of the
		// anchor.
		for (int i = 0; i < summaries.size(); i++) {
			AreaTextInfo sati = createSummaryText(ati, (String) summaries.get(i), anchorPoint.x - DEFAULT_WIDTH / 2,
					anchorPoint.y - TEXT_HEIGHT / 2 + TEXT_HEIGHT * (i + 1));
			atis.add(sati);
		}
		aInfo.setAreaTextInfo(atis);
		return aInfo;
	}

	/**
	 * Width and height are set directly in units, not converted from pixels. The geometry copies
	 * every attach point of the base text's first geometry except the last, which is copied with
	 * its second coordinate raised by 3000. The base geometry must hold at least one point; with
	 * the two from createAreaInfo the first is copied unchanged and the second is shifted.
	 */
	private AreaTextInfo createSummaryText(AreaTextInfo baseTextInfo, String fn, int startX, int startY) {
		final int SUMMARY_TEXT_WIDTH = 3000;
		final int SUMMARY_TEXT_HEIGHT = 1037;
		AreaTextInfo sati = new AreaTextInfo(321, fn);
		sati.setLocation(Unit.convertPixelToUnit(startX), Unit.convertPixelToUnit(startY));
		sati.setProperty("Width", String.valueOf(SUMMARY_TEXT_WIDTH), false);
		sati.setProperty("Height", String.valueOf(SUMMARY_TEXT_HEIGHT), false);
		sati.setProperty(PropertyNameConstant.getNameByID(979),
				EnumerationConstant.ALIGNMENT_HOR_STR_NAMES[2], false);
		List gis2 = new Vector();
		GeometryObjInfo baseGi = (GeometryObjInfo) baseTextInfo.getGeometryInfos().get(0);
		GeometryObjInfo gi = new GeometryObjInfo(baseGi.getGeometryType());
		int pointCount = baseGi.getGPointInfoCount();
		for (int i = 0; i < pointCount - 1; i++) {
			GeometryObjInfo.GPointInfo aPos = baseGi.getGPointInfoAt(i);
			gi.appendAttachPos(null, aPos.getCoordinate()[0], aPos.getCoordinate()[1]);
		}
		GeometryObjInfo.GPointInfo aPos = baseGi.getGPointInfoAt(pointCount - 1);
		gi.appendAttachPos(null, aPos.getCoordinate()[0], aPos.getCoordinate()[1] + SUMMARY_TEXT_WIDTH);
		gis2.add(gi);
		sati.setGeometryInfos(gis2);
		return sati;
	}

	/**
	 * Does nothing when no status changer was given.
	 */
	public void busy(boolean tag, String msg) {
		if (statusChanger != null) {
			Vector sls = statusChanger.getMapStateListeners();
			for (int i = 0; i < sls.size(); i++) {
				((MapStateListener) sls.get(i)).stateChanged(tag, msg);
			}
		}
	}

	/**
	 * A Vector of Points under "Coordinates" is flattened into a unit string with a trailing
	 * comma, such as "x1,y1,x2,y2,"; every other property passes its data unchanged. The result is
	 * applied to getSelectActiveModel with the property flagged false in the second table. The
	 * name must be non-null.
	 */
	public void modify(String name, Object data) {
		Hashtable props = new Hashtable();
		if (name.equals("Coordinates") && data instanceof Vector) {
			Vector points = (Vector) data;
			String coordinates = "";
			for (int i = 0; i < points.size(); i++) {
				int x = Unit.convertPixelToUnit(((Point) points.get(i)).x);
				int y = Unit.convertPixelToUnit(((Point) points.get(i)).y);
				coordinates = coordinates + x + "," + y + ",";
			}
			props.put(name, coordinates);
		} else
			props.put(name, data);

		Hashtable modified = new Hashtable();
		modified.put(name, Boolean.valueOf("false"));
		MapAPI.editProperty(manager.getSelectActiveModel(), props, modified);
	}

	public void remove() {
	}

	/**
	 * The handler takes itself off the listener list around changeSelect, so selection events
	 * fired during that call do not reach it and start another selection.
	 */
	public void select(SelectedPanel[] panels) {
		manager.select(panels);
		if (statusChanger != null) {
			Vector models = manager.getSelectModels();
			if (models != null) {
				statusChanger.removeMapSelectionListener(this);
				statusChanger.changeSelect(models);
				statusChanger.addMapSelectionListener(this);
			}
			statusChanger.changeStatus();
		}
	}

}
