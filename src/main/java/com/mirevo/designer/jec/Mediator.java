/*
 * Extends Flowable into a coordinator for the design surface. It tracks the active composite
 * container and the active EReport, keeps a list of selected MSelect markers, and shows popup and
 * double-click views. It also drives insertion in two forms: objects placed at initial rectangles,
 * and shapes of a numeric type. Each form has its own in-progress query and stop call, and reports
 * through a SourceInsertingListener that can also be set directly.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;

import guitools.swing.component.editing.SourceInsertingListener;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

public interface Mediator extends Flowable {

  void setActivateContaier(ECompositeContainer currentPage);

  //maybe this method should be added to the ICompositeContainer interface
  public void addSelectedMarker(MSelect msm);

  public void removeSelectedMarker(MSelect msm);

  public void showPopupMenu(Component source, MouseEvent e, int hint1, int hint2);

  public void showDoubleClickView(MSelect ms, MouseEvent e, int layer, int index);

  public List getSelectedMarkers();

  public ECompositeContainer getActivateContainer();

  public void insertObjects(Rectangle rect[], SourceInsertingListener listener);

  public void insertShapeObjects(int type, SourceInsertingListener listener);

  public int getInsertShapeType();

  public boolean isShapeInserting();

  public void stopShapeInserting();

  public boolean isInserting();

  public void stopInserting();

  public Rectangle[] getInsertObjInitBounds();

  public void setActiveEReport(EReport rpt);

  public EReport getActiveEReport();

  public void setSourceInsertingListener(SourceInsertingListener listener);

  public SourceInsertingListener getSourceInsertingListener();

}
