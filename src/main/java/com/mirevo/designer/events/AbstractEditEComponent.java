/*
 * Carries out the edit gestures on a report container: moving, resizing, deleting, inserting,
 * rectangle selection and mark activation. Each gesture reads the MSelect marks on the container,
 * maps them to their model objects through EPeer, and hands the change to DesignerAPI. When a list
 * of shape infos is present, move and resize first rebuild each shape's top and bottom attach
 * points. These attach points say which layer container each end of the shape falls in. Move and
 * resize then recheck guideline attachment for the selected markers, and every operation that
 * completes resets operatetion to -1.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.DefaultEditListener;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IComponentSizeCapability;
import com.mirevo.designer.jec.ecomponents.EComponentConstants;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.transfers.TransferRule;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.shape.JLine;
import guitools.swing.component.common.shape.JShape;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.report.JetRpt2DGeometryObject;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptLine;
import jet.report.JetRptObject;
import jet.reportLogic.builder.ActionBuilder;

/**
 * Subclasses must set relier before any edit method runs, because every operation reads its
 * children, margins, size and view mediator.
 */
public abstract class AbstractEditEComponent implements EComponentConstants, DefaultEditListener {

  protected ECompositeContainer relier;

  /**
   * Holds -1 when no edit operation is in progress; each operation below sets it back to -1 when
   * it finishes.
   */
  protected int operatetion = -1;

  /**
   * Maps a report object to a table of attach property name and value, rebuilt from shapes at the
   * start of every move and resize.
   */
  protected Hashtable modifiedShapeInfos;
  /**
   * Holds AbstractEditEvent.ShapeInfos entries; when it is non-null, move and resize also send
   * shape attach updates.
   */
  protected Vector shapes;

  @Override
  public void delete(final Vector marks) {
    // A null list returns at once and leaves operatetion unchanged.
    if (null == marks) {
      return;
    }

    // Only marks whose component the edit bar listener allows to be deleted are kept, with
    // duplicate models removed.
    Vector deleteObjs = getCanDeleteRtpObjsByMark(marks);

    if (deleteObjs.size() > 0) {
      DesignerAPI.deleteRptObjects(deleteObjs);
    }
    operatetion = -1;
  }

  @Override
  public void move(final Vector marks, final int deltaX, final int deltaY) {
    Vector builders;
    // Empty selections and zero moves return here, so operatetion keeps its current value.
    if (marks == null || marks.size() < 1 || (deltaX == 0 && deltaY == 0)) {
      return;
    }

    modifiedShapeInfos = new Hashtable(1);

    if (shapes != null) {
      modifiedShapeInfos = constructShapeHsInfo(shapes);
    }

    MSelect mark = null;
    builders = new Vector(4);
    // The delta is clamped once for the whole selection, so all marks move by the same amount.
    Point deltaPoint = adjustDeltaForBounds(marks, deltaX, deltaY);

    for (int i = 0; i < marks.size(); i++) {
      mark = (MSelect) marks.get(i);

      // Shape marks are skipped here and moved only through the shape builder added after the
      // loop.
      if (!(mark.getComponent() instanceof JShape)) {
        ELayerContainer host = (ELayerContainer) SwingUtilities.getAncestorOfClass(ELayerContainer.class,
                mark.getComponent());

        // The panel the mark move to, may not be the host
        ELayerContainer attachPanel = findContainerAt(
                mark.getX() + 2 + deltaPoint.x,
                mark.getY() + 2 + deltaPoint.y);

        // if move in the same panel
        if (host == attachPanel || attachPanel == null) {
          ActionBuilder builder = DesignerAPI.getMoveInSamePanelBuilder(singleModelVector(mark), new Hashtable(1),
                  deltaPoint.x, deltaPoint.y);
          if (builder != null) {
            builders.add(builder);
          }
        } else {
          // Converts the delta into the target panel's coordinates; for example, with host y=100,
          // target y=300 and delta 250, dy is 50.
          int dy = deltaPoint.y - attachPanel.getY() + host.getY();
          int dx = deltaPoint.x - attachPanel.getX() + host.getX();

          JetObject targetContainer = (JetObject) attachPanel.getModelPeer().getModel();
          JetRptObject objModel = (JetRptObject) ((EPeer) mark.getComponent()).getModelPeer().getModel();
          // A target that cannot hold this object type shows a message, and the mark is skipped
          // while the others still move.
          if (!TransferRule.getInstance().isValidContainer(targetContainer, objModel)) {
            ShowMessageDialog
                    .showMessageDialog(relier.getViewMediator().getActiveEReport(),
                            JDesgResource.getMessage(
                                    "Component_Container_Limitation", new Object[]{
                                            objModel.getInstancePrefix(), targetContainer.getInstancePrefix()}));
            continue;
          }
          StringBuffer notSupportInfo = new StringBuffer();
          ActionBuilder builder = DesignerAPI.getMoveToBuilder(singleModelVector(mark), targetContainer,
                  new Hashtable(1), dx, dy, notSupportInfo);
          // The builder call fills notSupportInfo; its text is shown, but a non-null builder is
          // still applied.
          if (notSupportInfo.length() > 0) {
            ShowMessageDialog.showMessageDialog(relier.getViewMediator().getActiveEReport(),
                    notSupportInfo.toString());
          }
          if (builder != null) {
            builders.add(builder);
          }
        }
      }
    }
    if (shapes != null) {
      // An empty object vector means this builder carries only the attach changes gathered in
      // modifiedShapeInfos.
      ActionBuilder builder = DesignerAPI.getMoveInSamePanelBuilder(new Vector(1), modifiedShapeInfos, deltaPoint.x,
              deltaPoint.y);
      builders.add(builder);
    }
    // All builders go into one doBuilder call, so a multi-mark move is applied as a single batch.
    DesignerAPI.doBuilder(builders, getRtpObjsByMark(marks), 5);

    GuideLineAttachManager manager = new GuideLineAttachManager(relier.getViewMediator());
    manager.checkMarkToAttchGuideline(new Vector(relier.getViewMediator().getSelectedMarkers()));

    relier.requestFocus();
    operatetion = -1;
  }

  /**
   * Clamps the delta so each mark stays inside the container's margins. Corrections from one mark
   * carry over to the marks checked after it, in list order.
   */
  private Point adjustDeltaForBounds(Vector marks, int deltaX, int deltaY) {
    Point deltaPoint = new Point();
    int f = 0;
    MSelect mark = null;

    for (int i = 0; i < marks.size(); i++) {
      mark = (MSelect) marks.get(i);

      // f is the mark's new x past the left margin, using the same 2-pixel inset. For example,
      // x=10, left margin 20 and deltaX -5 give f=-13, so deltaX becomes 8 and the inset point
      // lands exactly on the margin.
      if ((f = (mark.getX() + 2 - relier.getLeftMargin() + deltaX)) < 0) {
        deltaX -= f;
      }

      // This check reuses the f computed above, before the left correction. If f passes the usable
      // width, the mark's x is pinned to width - rightMargin - 6.
      if (f > relier.getWidth() - relier.getLeftMargin() - relier.getRightMargin() - 2) {
        deltaX = relier.getWidth() - relier.getRightMargin()
                - ((MSelect) marks.get(i)).getX() - 6;
      }

      /// y
      int height = 0;
      // Marks inside a page body also exclude the header from the top limit and the footer from
      // the bottom limit.
      if (relier instanceof EPage &&
              SwingUtilities.getAncestorOfClass(EPageBody.class, mark.getComponent()) != null) {
        if ((f = (((MSelect) marks.get(i)).getY() + 2 + deltaY)
                - relier.getTopMargin() - ((EPage) relier).getHeaderHeith()) < 0) {
          deltaY -= f;
        }
        height = relier.getHeight() - relier.getTopMargin() - ((EPage) relier).getHeaderHeith()
                - ((EPage) relier).getFooterHeith() - relier.getBottomMargin();
        if (f > height) {
          deltaY = relier.getHeight() - relier.getBottomMargin() - ((EPage) relier).getFooterHeith()
                  - ((MSelect) marks.get(i)).getY() - 4;
        }
      } else {
        if ((f = (((MSelect) marks.get(i)).getY() + 2 + deltaY)
                - relier.getTopMargin()) < 0) {
          deltaY -= f;
        }
        height = relier.getHeight() - relier.getTopMargin() - relier.getBottomMargin();
        if (f > height) {
          deltaY = relier.getHeight() - relier.getBottomMargin()
                  - ((MSelect) marks.get(i)).getY() - 4;
        }
      }
    }
    deltaPoint.setLocation(deltaX, deltaY);
    return deltaPoint;
  }

  /**
   * Stores relation: rptObject -> Hashtable(attach property name -> value).
   */
  protected Hashtable constructShapeHsInfo(Vector shapes) {
    Hashtable infoHs = new Hashtable(1);
    AbstractEditEvent.ShapeInfos si;
    Hashtable rptObjs;
    Rectangle rect;
    Point start;
    Point end;

    for (int i = shapes.size() - 1; i >= 0; i--) {
      si = (AbstractEditEvent.ShapeInfos) shapes.get(i);

      rect = new Rectangle(si.rect);
      // Normalizes a rectangle dragged backwards; for example, x=50 with width -30 becomes x=20
      // with width 30.
      rect.x = rect.width > 0 ? rect.x : rect.x + rect.width;
      rect.y = rect.height > 0 ? rect.y : rect.y + rect.height;
      rect.width = Math.abs(rect.width);
      rect.height = Math.abs(rect.height);

      rptObjs = new Hashtable(6);

      start = new Point(rect.x, rect.y);
      end = new Point(rect.x + rect.width, rect.y + rect.height);

      if (si.eShape instanceof JLine) {
        start = new Point(rect.x, rect.y);
        int slope = ((JLine) si.eShape).getSlope();
        // A reversed drag changes the stored slope code: a negative width maps 1 or 2 to 3 and 3
        // to 1, and a negative height swaps 1 and 3.
        if (si.rect.width < 0) {
          if (slope == 1 || slope == 2) {
            slope = 3;
          } else if (slope == 3) {
            slope = 1;
          }
        }
        if (si.rect.height < 0) {
          if (slope == 1) {
            slope = 3;
          } else if (slope == 3) {
            slope = 1;
          }
        }
        // For slope 3 the line runs from the top-right corner to the bottom-left corner instead of
        // top-left to bottom-right.
        if (slope == 3) {
          start.x = rect.x + Math.abs(rect.width);
          start.y = rect.y;
          end.x = rect.x;
          end.y = rect.y + Math.abs(rect.height);
        }

        int lineWidth = ((JetRptLine) si.rptObject).lineWidth.get();
        // An end that differs from the start by exactly the line width on one axis is snapped back
        // onto the start. For example, start.x=10, width 2 and end.x=12 give end.x=10.
        if (start.x + lineWidth == end.x) {
          end.x -= lineWidth;
        }
        if (start.x - lineWidth == end.x) {
          end.x += lineWidth;
        }
        if (start.y + lineWidth == end.y) {
          end.y -= lineWidth;
        }
        if (start.y - lineWidth == end.y) {
          end.y += lineWidth;
        }
      }

      ELayerContainer startPanel = findContainerAt(start.x, start.y);
      if (startPanel == null) {
        return new Hashtable(1);
      }

      if (si.rptObject instanceof JetRptGeometryObject) {
        JetRptGeometryObject rsObj = (JetRptGeometryObject) si.rptObject;
        rptObjs.put(rsObj.topAttach.getName(), startPanel.getModelPeer().getModel());

        // Attach positions are the offset from the container's origin, floored at 0 and converted
        // from pixels to units.
        rptObjs.put(rsObj.topAttachPosX.getName(),
                new Integer(Unit.convertPixelToUnit(Math.max(0, start.x - startPanel.getX()))));
        rptObjs.put(rsObj.topAttachPosY.getName(),
                new Integer(Unit.convertPixelToUnit(Math.max(0, start.y - startPanel.getY()))));

        ELayerContainer endPanel;

        endPanel = findContainerAt(end.x, end.y);
        if (endPanel == null) {
          return new Hashtable(1);
        }

        rptObjs.put(rsObj.bottomAttach.getName(), endPanel.getModelPeer().getModel());

        rptObjs.put(rsObj.bottomAttachPosX.getName(),
                new Integer(Unit.convertPixelToUnit(Math.max(0, end.x - endPanel.getX()))));
        rptObjs.put(rsObj.bottomAttachPosY.getName(),
                new Integer(Unit.convertPixelToUnit(Math.max(0, end.y + -endPanel.getY()))));

        infoHs.put(si.rptObject, rptObjs);
      }

    }
    return infoHs;
  }

  /**
   * Clamps the point to at least 5 pixels inside each edge, so x=-3 becomes 5. It then returns the
   * first visible layer container whose mark touches a 5x5 box at that point, or null if none
   * does.
   */
  private ELayerContainer findContainerAt(int x, int y) {
    Rectangle target;
    Component[] sons = relier.getComponents();
    int modeLen = 5;
    x = Math.min(x, relier.getWidth() - modeLen);
    y = Math.min(y, relier.getHeight() - modeLen);
    x = Math.max(modeLen, x);
    y = Math.max(modeLen, y);
    target = new Rectangle(x, y, modeLen, modeLen);

    int size = sons.length;
    for (int i = 0; i < size; i++) {
      if (sons[i] instanceof MSelect) {
        if (((MSelect) sons[i]).getComponent() instanceof ELayerContainer) {
          if (target.intersects(sons[i].getBounds()) &&
                  ((MSelect) sons[i]).getComponent().isVisible()) {
            return (ELayerContainer) ((MSelect) sons[i]).getComponent();
          }
        }
      }
    }
    return null;
  }

  @Override
  public void resize(Vector marks, Dimension dim, int deltaWidth, int deltaHeight, int direction) {
    // A null marks list or a zero change in both axes returns without resizing.
    if (marks == null || (deltaWidth == 0 && deltaHeight == 0)) {
      return;
    }

    modifiedShapeInfos = new Hashtable(1);
    if (shapes != null) {
      modifiedShapeInfos = constructShapeHsInfo(shapes);
    }

    double xScale, yScale;

    for (int i = 0; i < marks.size(); i++) {
      IComponentSizeCapability adapter = (IComponentSizeCapability) ((EPeer) ((MSelect) marks.get(i)).getComponent())
              .getAdapter(IComponentSizeCapability.class);

      if (adapter != null) {
        // Raises each delta so no mark drops below its adapter's minimum size. For example, width
        // 50, minimum 30 and deltaWidth -40 give -20.
        Dimension size = adapter.getComponentMinimumSize();

        //  width
        if (dim.width + deltaWidth < size.width) {
          deltaWidth = size.width - dim.width;
        }

        //  height
        if (dim.height + deltaHeight < size.height) {
          deltaHeight = size.height - dim.height;
        }

      }
    }

    xScale = horizontalScale(dim.width, deltaWidth, direction);
    yScale = verticalScale(dim.height, deltaHeight, direction);

    DesignerAPI.resizeRptObjects(getRtpObjsByMark(marks), modifiedShapeInfos, direction, xScale, yScale);

    Vector selectedMarks = new Vector(relier.getViewMediator().getSelectedMarkers());
    GuideLineAttachManager manager = new GuideLineAttachManager(relier.getViewMediator());
    manager.checkMarkToAttchGuideline(selectedMarks);

    operatetion = -1;
  }

  /**
   * Directions 4, 6 and 10 give (width - delta)/width, and 5, 7 and 11 give (width + delta)/width.
   * With width 100 and delta 20 these are 0.8 and 1.2; any other direction leaves 1.
   */
  private double horizontalScale(int width, int deltaWidth, int direction) {

    double xScale = 1;

    switch (direction) {
      case 4:
      case 6:
      case 10:
        xScale = (double) (width - deltaWidth) / width;
        break;
      case 5:
      case 7:
      case 11:
        xScale = (double) (width + deltaWidth) / width;
        break;
      default:
        break;     //xscale keeps 1
    }

    return xScale;
  }

  /**
   * Directions 4, 5 and 9 add the delta and 6, 7 and 8 subtract it, in the same way as
   * horizontalScale.
   */
  private double verticalScale(int height, int deltaHeight, int direction) {

    double yScale = 1;

    switch (direction) {
      case 4:
      case 5:
      case 9:
        yScale = (double) (height + deltaHeight) / height;
        break;
      case 6:
      case 7:
      case 8:
        yScale = (double) (height - deltaHeight) / height;
        break;
      default:
        break; //yScale keeps 1
    }

    return yScale;
  }

  private Vector singleModelVector(MSelect mark) {
    Vector objs = new Vector(2);
    objs.add(((EPeer) mark.getComponent()).getModelPeer().getModel());
    return objs;
  }

  /**
   * Get component models of part.
   */
  protected Vector getRtpObjsByMark(Vector parts) {
    Vector models = new Vector(2);

    for (int i = parts.size() - 1; i >= 0; i--) {
      if (((MSelect) parts.get(i)).getComponent() instanceof EPeer) {
        models.add(((EPeer) ((MSelect) parts.get(i)).getComponent()).getModelPeer().getModel());
      }
    }
    return models;
  }

  /**
   * Get component models that can be deleted.
   */
  protected Vector getCanDeleteRtpObjsByMark(Vector parts) {
    Vector models = new Vector(2);
    Component comp;
    for (int i = parts.size() - 1; i >= 0; i--) {
      comp = ((MSelect) parts.get(i)).getComponent();

      if (comp instanceof EPeer
              && relier.getViewMediator().getEditBarListener().canbeDelete(comp)) {
        JetRptObject object = (JetRptObject) ((EPeer) comp).getModelPeer().getModel();

        if (!models.contains(object)) {
          models.add(object);
        }
      }
    }
    return models;
  }

  @Override
  public boolean isEditingText() {
    return false;
  }

  @Override
  public void insert(JetRpt2DGeometryObject shape, Hashtable hs) {
    // Only a geometry object with an entry in hs is inserted. Shape inserting stops in every case.
    if (shape instanceof JetRptGeometryObject && hs != null && hs.get(shape) != null) {
      Hashtable rptObjs = new Hashtable(1);
      rptObjs = (Hashtable) hs.get(shape);
      relier.getViewMediator().getSourceInsertingListener().insert(
              (JetRptObject) relier.getModelPeer().getModel(), (JetRptGeometryObject) shape, rptObjs);
    }

    relier.getViewMediator().stopShapeInserting();
    operatetion = -1;
  }

  @Override
  public void insert(Object component, Point point) {
    relier.getViewMediator().getSourceInsertingListener().insert((MSelect) component, point.x, point.y);
    // A listener that implements IContinueInsert keeps insert mode on for further clicks.
    if (!(relier.getViewMediator().getSourceInsertingListener() instanceof IContinueInsert)) {
      relier.getViewMediator().stopInserting();
    }

    operatetion = -1;
  }

  @Override
  public void select(Rectangle rect) {
    ArrayList caredMSelect = new ArrayList(2);
    MSelect[] selectedMSelect;
    int num;

    // A rectangle 2 pixels or smaller on either side changes no selection states, but the tree
    // node and mark states below are still refreshed.
    if (rect.width > 2 && rect.height > 2) {
      Component[] sons;
      sons = relier.getComponents();

      int size = sons.length;

      for (int i = 0; i < size; i++) {
        if (sons[i] instanceof MSelect) {
          if (rect.intersects(sons[i].getBounds())) {
            caredMSelect.add(((MSelect) sons[i]));
          }
        }
      }
      // Copies the current selection into an array before any states change.
      num = relier.getSelecteds().size();
      selectedMSelect = new MSelect[num];
      for (int i = 0; i < num; i++) {
        selectedMSelect[i] = (MSelect) relier.getSelecteds().get(i);
      }

      caredMSelect = removeDisunityMSelect(caredMSelect);
      updateSelectionStates(selectedMSelect, caredMSelect);
    }

    relier.getViewMediator().selectedElementTreeNode();
    relier.updateMarkSelectState();
    operatetion = -1;
  }

  /**
   * Returns the hits unchanged. Because it is protected, an override can filter them.
   */
  protected ArrayList removeDisunityMSelect(ArrayList caredMSelect) {
    return caredMSelect;
  }

  /**
   * Reorganize MSelect states.
   *
   * @param oldSels    MSelect that need to be checked.
   * @param unchangeds Selected MSelect that need to do nothing.
   */
  private void updateSelectionStates(MSelect[] oldSels, ArrayList unchangeds) {
    MSelect oldleadSel = null;
    int size;
    List oldSelecteds = new ArrayList(relier.getViewMediator().getSelectedMarkers());

    size = oldSelecteds.size();
    for (int i = 0; i < size; i++) {
      // Markers selected in other containers are reset to state 0, so a rectangle selection here
      // clears selection elsewhere.
      if (((MSelect) oldSelecteds.get(i)).getParent() != relier) {
        ((MSelect) oldSelecteds.get(i)).setState(0);
      }
    }

    for (MSelect oldSel : oldSels) {
      if (unchangeds.contains(oldSel)) {
        // Marks that were already selected and are hit again keep their state, and one with state
        // 2 is remembered.
        if (oldSel.getState() == 2) {
          oldleadSel = oldSel;
        }
      } else {
        oldSel.setState(0);
      }
    }

    size = unchangeds.size();

    // If no kept mark had state 2, the first hit gets it, and every hit still at state 0 becomes
    // state 1.
    if (size > 0 && oldleadSel == null) {
      ((MSelect) unchangeds.get(0)).setState(2);
    }

    for (int i = 0; i < size; i++) {
      if (((MSelect) unchangeds.get(i)).getState() == 0) {
        ((MSelect) unchangeds.get(i)).setState(1);
      }
    }
  }

  @Override
  public void markActive(MSelect mark) {
    // The page is found from the mark itself, while the editor is found from the mark's component.
    EPage page = (EPage) SwingUtilities.getAncestorOfClass(EPage.class, mark);
    if (page != null) {
      page.setActiveSign(true);
    }

    EEditor editor = (EEditor) SwingUtilities.getAncestorOfClass(EEditor.class, mark.getComponent());
    if (editor != null && relier.getViewMediator() != null) {
      relier.getViewMediator().setActiveEditor(editor);
    }

    // Gives focus to the mark's parent container, shows the mark if it is hidden, and passes it to
    // the enclosing report's setCompInView.
    mark.getParent().requestFocus();
    if (!mark.isVisible()) {
      mark.setVisible(true);
    }

    EReport report = (EReport) SwingUtilities.getAncestorOfClass(EReport.class, mark);
    if (report != null) {
      report.setCompInView(mark);
    }
  }
}
