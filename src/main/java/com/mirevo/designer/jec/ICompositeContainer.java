/*
 * Contract for a container that holds editable peers and their MSelect selection markers. It maps
 * between model objects and peers through an IModelToECompManager, and tracks the selected markers
 * and the active one. It keeps four margins and an edit area, and refreshes markers and
 * rectangles. The drawXorRect overloads draw rectangle outlines, either on a given Graphics or
 * not, and optionally paired with markers.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Vector;

public interface ICompositeContainer {
  public MSelect getMark(EPeer edt);

  public void setModelManager(IModelToECompManager mng);

  public IModelToECompManager getModelManager();

  public EPeer[] getECompByModel(Object obj);

  public Vector getSelecteds();

  public MSelect getActiveMsel();

  /**
   * The arguments run top, left, bottom, right, the same order as java.awt.Insets.
   */
  public void setMargin(int top, int left, int bottom, int right);

  public int getLeftMargin();

  public int getRightMargin();

  public int getTopMargin();

  public int getBottomMargin();

  public Rectangle getEditArea();

  public void update(MSelect msel, int type);

  public void updateMarkSelectState();

  public Rectangle update(Rectangle oldrect);

  public void drawXorRect(Rectangle bounds);

  public void drawXorRect(Rectangle[] ary);

  public void drawXorRect(Graphics g, Rectangle bounds);

  public void drawXorRect(Rectangle[] ary, MSelect[] msels);

  public void drawXorRect(Graphics g, Rectangle[] ary, MSelect[] msels);
}
