/*
 * Brings the text entries of map areas in line with a list of database field names. For each
 * non-default area, texts whose column name matches no field, ignoring case, are removed, and each
 * match uses up its field. Every field left over gets a new text stacked one row below the last
 * remaining text. The new text copies that text's visibility and geometry, with the final geometry
 * point moved down to follow it. Texts of type 320 are neither matched nor removed.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import guitools.toolkit.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import jet.reportLogic.objectInfo.AreaInfo;
import jet.reportLogic.objectInfo.AreaTextInfo;
import jet.reportLogic.objectInfo.GeometryObjInfo;

public class MapTools {

	/**
	 * Brings the db field texts of every non-default area in line with the current db fields.
	 */
	public static void correctAreas(List map,List currentDBFields){
		for (int i = 0;i < map.size();i++){
			// Entries that are not AreaInfo are skipped.
			AreaInfo area = (map.get(i) instanceof AreaInfo) ? ((AreaInfo)map.get(i)) : null;
			if(area != null && !area.isDefaultArea())
				appendMissingTexts(area,currentDBFields);
		}
	}

	private static void appendMissingTexts(AreaInfo area,List dbFields){
		// Working copy so consuming matches never changes the caller's list; with fields [A, B, C]
		// and texts "a" and "D", "a" uses up A, "D" is removed, and B and C are appended.
		List cloneDbFields = new Vector(dbFields);
		List removeDBTexts = new Vector();
		List areaTextTexts = area.getAreaTextInfos();
		for(int i = 0; i < areaTextTexts.size(); i++){
			AreaTextInfo textInfo = (areaTextTexts.get(i) instanceof AreaTextInfo) ? ((AreaTextInfo)areaTextTexts.get(i)) : null;
			if(textInfo != null && textInfo.getTextInfoType() != 320){
				String dbText = findIgnoreCase(cloneDbFields,textInfo.getDbColumnText());
				// Removes the field list's own string, whose case may differ from the text's.
				if(dbText != null) cloneDbFields.remove(dbText);
				else removeDBTexts.add(textInfo);
			}
		}
		// Removals are collected first and applied here, so the list is never shortened while the
		// loop above indexes it.
		for(int i = 0; i < removeDBTexts.size(); i++){
			areaTextTexts.remove(removeDBTexts.get(i));
		}
		// Needs at least one text left after removal; an area with none gets no new texts.
		if(areaTextTexts.isEmpty()){
			// The pruned list is still written back before returning.
			area.setAreaTextInfo(areaTextTexts);
			return;
		}
		// New texts share the reference's x; with the reference at y = 100 they land at 100 +
		// rowHeight, 100 + 2 × rowHeight, and so on.
		AreaTextInfo reference = (AreaTextInfo)areaTextTexts.get(areaTextTexts.size()-1);
		int x = reference.getLocation()[0];
		int y = reference.getLocation()[1];
		y = y+rowHeight;
		for(int i = 0;i < cloneDbFields.size();i++){
			areaTextTexts.add(appendAttachPos(reference,(String)cloneDbFields.get(i),x,y));
			y = y+rowHeight;
		}
		area.setAreaTextInfo(areaTextTexts);
	}
	private static String findIgnoreCase(List targets,String dbColumnText){
		Iterator itr = targets.iterator();
		while(itr.hasNext()){
			String target = (String)itr.next();
			if(target.equalsIgnoreCase(dbColumnText))
				return target;
		}
		return null;
	}

	/**
	 * Both sizes are in units; rowHeight serves as the vertical spacing and as each new text's
	 * height.
	 */
	private final static int rowHeight = Unit.convertPixelToUnit(20);
	private final static int columnWidth = Unit.convertPixelToUnit(80);
	
	private static AreaTextInfo appendAttachPos(AreaTextInfo source,String dbText,int x,int y){
		// Each new text has type 321 and a fixed size; its Invisible value is the source's, unless
		// the source's Invisible was changed, in which case it is "false".
		AreaTextInfo destText = new AreaTextInfo(321,dbText);
		destText.setLocation(x,y);
		destText.setProperty("Width",String.valueOf(columnWidth),false);
		destText.setProperty("Height",String.valueOf(rowHeight),false);
		String invisible = source.getPropertyVal("Invisible");
		if(source.isPropertyChangeBy("Invisible")) invisible = "false";
		destText.setProperty("Invisible",invisible,false);

		GeometryObjInfo destGeomInfo;
		// Requires the source to have at least one geometry entry with at least one point.
		GeometryObjInfo sourceGeomInfo = (GeometryObjInfo)source.getGeometryInfos().get(0);
		destGeomInfo = new GeometryObjInfo(sourceGeomInfo.getGeometryType());
		int gPointCount = sourceGeomInfo.getGPointInfoCount();
		// All geometry points but the last are copied as they are; the last is moved down by the
		// new text's offset from the source to follow the new text.
		for(int i = 0;i < gPointCount-1;i++){
			GeometryObjInfo.GPointInfo gPointInfo = sourceGeomInfo.getGPointInfoAt(i);
			destGeomInfo.appendAttachPos(null,gPointInfo.getCoordinate()[0],gPointInfo.getCoordinate()[1]);
		}
		GeometryObjInfo.GPointInfo gPointInfo = sourceGeomInfo.getGPointInfoAt(gPointCount-1);
		// With the source at y = 100 and the new text at 100 + 2 × rowHeight, the last point moves
		// down by 2 × rowHeight.
		destGeomInfo.appendAttachPos(null,gPointInfo.getCoordinate()[0],gPointInfo.getCoordinate()[1]+(y-source.getLocation()[1]));
		List geomInfos = new Vector();
		geomInfos.add(destGeomInfo);
		destText.setGeometryInfos(geomInfos);

		return destText;
	}
	
}
