package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.DefaultEditListener;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.ICompositeContainer;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.IMouseAndKeyEvent;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.MHandgrip;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Container that holds layer containers and the selection marks of its objects. Mouse and key
 * events of the container and its marks go to the edit listener.
 */
public class ECompositeContainer extends EContainer implements ICompositeContainer, SelectState,
		MouseListener, MouseMotionListener, KeyListener, IFlowLayoutStrategy, EComponentConstants {
	private static final long serialVersionUID = -2270531617208245563L;

	/**
	 * The layer containers of this container, in the order they were added.
	 */
	protected Vector layerContainers = new Vector();

	protected DefaultEditListener editingListener;

	protected IModelToECompManager modelManager;

	protected SenceBlockState senceblockState = new SenceBlockState();

	protected boolean bMovetable = true;

	protected boolean bShowmark = false;

	protected boolean blockFlag = false;

	protected int flowLayoutStrategy;

	protected int floatType;

	private MHandgrip handgrip;

	private HashMap allMRSelecteds = new HashMap();

	private int topMargin, leftMargin, bottomMargin, rightMargin;

	/**
	 * The web forms drawn over this container's objects.
	 */
	private Vector eForms = new Vector();

	/**
	 * Lowest y the objects may be moved to; 0 means no limit.
	 */
	protected int specialBottomLimit;

	public ECompositeContainer() {
		// No peer until setModelPeer is called.
		this(null);
	}

	public ECompositeContainer(ModelPeer peer) {
		super(peer);
		// Null layout: children keep the bounds they are given.
		setLayout(null);
		// Focusable so that the key listener added below receives key events.
		setFocusable(true);
		addMouseListener(this);
		addMouseMotionListener(this);
		addKeyListener(this);
	}

	public void addLayerContainer(ELayerContainer container) {
		// Vector.contains compares by equals, so each layer container is held once.
		if (!layerContainers.contains(container)) {
			layerContainers.add(container);
		}
	}

	public void removeLayerContainer(ELayerContainer container) {
		layerContainers.remove(container);
	}

	public Vector getLayerContainers() {
		return layerContainers;
	}

	public void setEditingListener(DefaultEditListener listener) {
		editingListener = listener;
	}

	public DefaultEditListener getEditingListener() {
		return editingListener;
	}

	public void setFlowLayoutStrategy(int strategy) {
		flowLayoutStrategy = strategy;
	}

	public int getFlowLayoutStrategy() {
		return flowLayoutStrategy;
	}

	public void setFloatType(int type) {
		floatType = type;
	}

	public int getFloatType() {
		return floatType;
	}

	public void setViewMediator(Mediator mediator) {
		this.mediator = mediator;
	}

	/**
	 * The mediator set on this container, else that of the nearest enclosing container or
	 * report.
	 */
	protected Mediator findMediator() {
		// A mediator set here wins over any ancestor's.
		if (mediator != null) {
			return mediator;
		}
		// The nearest ECompositeContainer or EReport above decides, whichever comes first; with
		// neither, the result is null.
		for (Container p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof ECompositeContainer) {
				return ((ECompositeContainer) p).findMediator();
			}
			if (p instanceof EReport) {
				return ((EReport) p).getViewMediator();
			}
		}
		return null;
	}

	/**
	 * The mediator when it is the view mediator of the designer, else null.
	 */
	public ViewMediator getViewMediator() {
		Mediator found = findMediator();
		return found instanceof ViewMediator ? (ViewMediator) found : null;
	}

	public void addEForm(EForm form) {
		// Added once only; PALETTE_LAYER puts the form above the children on DEFAULT_LAYER.
		if (!eForms.contains(form)) {
			eForms.add(form);
			add(form, PALETTE_LAYER);
		}
	}

	public Vector getEForms() {
		return eForms;
	}

	public int getSpecialBottomLimit() {
		return specialBottomLimit;
	}

	/**
	 * The marks selected in the designer, or those of this container when it has no mediator.
	 */
	public List getSelectedMarkers() {
		Mediator found = findMediator();
		// With no mediator, only this container's own marks count, not the designer-wide
		// selection.
		return found != null ? found.getSelectedMarkers() : getSelecteds();
	}

	/**
	 * Deletes the selected objects through the edit listener.
	 */
	public void delete() {
		if (editingListener != null) {
			// The listener gets a copy, so changes to the selection while deleting do not alter
			// the list it walks.
			editingListener.delete(new Vector(getSelectedMarkers()));
		}
	}

	/**
	 * Scrolls the container so that the point, moved by the offsets, is visible.
	 */
	public void adjustScroll(ECompositeContainer container, Point point, int offsetX, int offsetY) {
		// Scrolls the container passed in, not this one; the 1x1 rectangle is just the offset
		// point.
		container.scrollRectToVisible(new Rectangle(point.x + offsetX, point.y + offsetY, 1, 1));
	}

	public void setHandgripVisible(MHandgrip grip, boolean visible) {
		if (grip != null) {
			grip.setVisible(visible);
		}
	}

	public void setHandgrip(MHandgrip handgrip) {
		this.handgrip = handgrip;
	}

	public MHandgrip getHandgrip() {
		return handgrip;
	}

	/**
	 * The marks of this container keyed by the ID of their model object.
	 */
	public HashMap getAllMRSelecteds() {
		return allMRSelecteds;
	}

	public MSelect getMark(EPeer edt) {
		IModelToECompManager manager = getModelManager();
		return manager == null ? null : manager.getMark(edt);
	}

	public void setModelManager(IModelToECompManager mng) {
		modelManager = mng;
	}

	/**
	 * The manager set on this container, else that of the nearest enclosing container or report.
	 */
	public IModelToECompManager getModelManager() {
		if (modelManager != null) {
			return modelManager;
		}
		// Same lookup as findMediator: nearest composite container or report, else null.
		for (Container p = getParent(); p != null; p = p.getParent()) {
			if (p instanceof ECompositeContainer) {
				return ((ECompositeContainer) p).getModelManager();
			}
			if (p instanceof EReport) {
				return ((EReport) p).getModelManager();
			}
		}
		return null;
	}

	public EPeer[] getECompByModel(Object obj) {
		IModelToECompManager manager = getModelManager();
		return manager == null ? null : manager.getEPeer(obj);
	}

	/**
	 * The marks among this container's children that are selected (state other than 0).
	 */
	public Vector getSelecteds() {
		Vector selecteds = new Vector();
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			// State 0 means not selected; 1 and 2 both count.
			if (comps[i] instanceof MSelect && ((MSelect) comps[i]).getState() != 0) {
				selecteds.add(comps[i]);
			}
		}
		return selecteds;
	}

	/**
	 * The first selected mark, or null.
	 */
	public MSelect getActiveMsel() {
		Vector selecteds = getSelecteds();
		// First in child order as getComponents returns it.
		return selecteds.isEmpty() ? null : (MSelect) selecteds.get(0);
	}

	public void setMargin(int top, int left, int bottom, int right) {
		topMargin = top;
		leftMargin = left;
		bottomMargin = bottom;
		rightMargin = right;
	}

	public int getLeftMargin() {
		return leftMargin;
	}

	public int getRightMargin() {
		return rightMargin;
	}

	public int getTopMargin() {
		return topMargin;
	}

	public int getBottomMargin() {
		return bottomMargin;
	}

	/**
	 * The area inside the margins.
	 */
	public Rectangle getEditArea() {
		// Width 600 with left margin 20 and right 30 gives x 20 and width 550; negative when the
		// margins exceed the size.
		return new Rectangle(leftMargin, topMargin, getWidth() - leftMargin - rightMargin,
				getHeight() - topMargin - bottomMargin);
	}

	/**
	 * Told by a mark of this container of its new state (0 not selected, 1 selected, 2 active):
	 * a selected mark shows (those of objects in a flow or a page section hide while not
	 * selected), the designer's selection follows for the mark of a report object (not for the
	 * mark of a shape being drawn), and the edit listener learns of the active mark.
	 */
	public void update(MSelect msel, int type) {
		// State 0 does not hide the mark here.
		if (type != 0) {
			msel.setVisible(true);
		}
		Mediator found = findMediator();
		// Only marks of report objects (EPeer) enter the designer's selection.
		if (found != null && msel.getComponent() instanceof EPeer) {
			if (type == 0) {
				found.removeSelectedMarker(msel);
			} else if (!found.getSelectedMarkers().contains(msel)) {
				found.addSelectedMarker(msel);
			}
		}
		if (editingListener != null && type == 2) {
			// Only state 2 reaches the edit listener.
			editingListener.markActive(msel);
		}
	}

	/**
	 * Brings the designer's selection in line with the states of this container's marks.
	 */
	public void updateMarkSelectState() {
		Component[] comps = getComponents();
		for (int i = 0; i < comps.length; i++) {
			if (comps[i] instanceof MSelect) {
				MSelect msel = (MSelect) comps[i];
				// Each mark is passed its own state, so the designer's selection gains the
				// selected marks and drops the rest.
				update(msel, msel.getState());
			}
		}
	}

	/**
	 * Repaints the old rectangle, with the right and bottom lines its outline is drawn on, and
	 * returns it.
	 */
	public Rectangle update(Rectangle oldrect) {
		if (oldrect != null) {
			// drawRect covers width + 1 by height + 1 pixels, so one more on each side clears the
			// outline fully.
			repaint(oldrect.x, oldrect.y, oldrect.width + 1, oldrect.height + 1);
		}
		return oldrect;
	}

	public void drawXorRect(Rectangle bounds) {
		Graphics g = getGraphics();
		if (g != null) {
			drawXorRect(g, bounds);
			g.dispose();
		}
	}

	public void drawXorRect(Rectangle[] ary) {
		drawXorRect(ary, null);
	}

	public void drawXorRect(Graphics g, Rectangle bounds) {
		// A null rectangle draws nothing.
		if (bounds == null) {
			return;
		}
		Color old = g.getColor();
		g.setColor(Color.black);
		// In XOR mode, drawing the same rectangle twice restores the pixels, so a drag outline is
		// erased by drawing it again at the same bounds.
		g.setXORMode(Color.white);
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		// Paint mode and the old color are restored because the graphics may belong to the
		// caller's paint.
		g.setPaintMode();
		g.setColor(old);
	}

	public void drawXorRect(Rectangle[] ary, MSelect[] msels) {
		Graphics g = getGraphics();
		if (g != null) {
			drawXorRect(g, ary, msels);
			g.dispose();
		}
	}

	public void drawXorRect(Graphics g, Rectangle[] ary, MSelect[] msels) {
		// A null array draws nothing.
		if (ary == null) {
			return;
		}
		for (int i = 0; i < ary.length; i++) {
			drawXorRect(g, ary[i]);
		}
	}

	public boolean isBlock() {
		return blockFlag;
	}

	public void setBlockFlag(boolean flag) {
		blockFlag = flag;
	}

	public SenceBlockState getSenceBlockState() {
		return senceblockState;
	}

	public void setSenceBlockState(SenceBlockState state) {
		senceblockState = state;
	}

	public boolean getMoveAble() {
		return bMovetable;
	}

	public void setMoveAble(boolean b) {
		bMovetable = b;
	}

	public boolean isShowMark() {
		return bShowmark;
	}

	public void setShowMark(boolean b) {
		bShowmark = b;
	}

	private IMouseAndKeyEvent eventListener() {
		// A listener that is not an IMouseAndKeyEvent receives no mouse or key events.
		return editingListener instanceof IMouseAndKeyEvent ? (IMouseAndKeyEvent) editingListener : null;
	}

	public void mouseClicked(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseClicked(e);
		}
		// A right click on the mark of a container (a banded object) makes that container the
		// active one, as the report's refresh does for such a mark, so its menu acts on it.
		Mediator found = findMediator();
		// Exact equality with BUTTON3_MASK: a right click with Shift, Ctrl or another button held
		// does not match.
		if (found != null && e.getModifiers() == MouseEvent.BUTTON3_MASK && e.getSource() instanceof MSelect
				&& ((MSelect) e.getSource()).getComponent() instanceof ECompositeContainer) {
			found.setActivateContaier((ECompositeContainer) ((MSelect) e.getSource()).getComponent());
		}
	}

	public void mousePressed(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mousePressed(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseReleased(e);
		}
	}

	public void mouseEntered(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseEntered(e);
		}
	}

	public void mouseExited(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseExited(e);
		}
	}

	public void mouseDragged(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseDragged(e);
		}
	}

	public void mouseMoved(MouseEvent e) {
		if (eventListener() != null) {
			eventListener().mouseMoved(e);
		}
	}

	public void keyTyped(KeyEvent e) {
		if (eventListener() != null) {
			eventListener().keyTyped(e);
		}
	}

	public void keyPressed(KeyEvent e) {
		if (eventListener() != null) {
			eventListener().keyPressed(e);
		}
	}

	public void keyReleased(KeyEvent e) {
		if (eventListener() != null) {
			eventListener().keyReleased(e);
		}
	}
}
