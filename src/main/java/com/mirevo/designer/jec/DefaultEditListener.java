/*
 * Callbacks for editing a design surface: deleting objects, moving or resizing selection bounds,
 * reporting a selected region, inserting either at a mouse point or as a geometry object with an
 * attribute table, marking the active MSelect, and asking whether text is being edited.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import jet.report.JetRpt2DGeometryObject;

public interface DefaultEditListener  {
   void delete(Vector objs);
   void move(Vector selBounds, int x, int y);
   void resize(Vector selBounds, Dimension newSize, int x, int y, int type);
   void select(Rectangle innerRect); //get the select region
   void insert(Object target, Point mousePosition); 
   void insert(JetRpt2DGeometryObject obj, Hashtable attrTable);
   void markActive(MSelect activeMsel);
   boolean isEditingText();
}
