/*
 * Turns keyboard and mouse input on a report-design container into selection, rubber-band
 * selection, moving, resizing, object insertion and shape drawing on the marks (MSelect) that
 * frame each component. A press runs dragInit, which picks a drag type from the cursor under the
 * point, sets the left/right/top/bottom attach flags and chooses an operation code in operatetion.
 * Each drag runs dragTo, which either grows the selection rectangle or XOR-draws ghost rectangles
 * for the selected marks. A release runs finishOperation, which commits through select, move,
 * resize or insert and then resets operatetion to -1. The fields filled at press (initX/initY,
 * draginitX/draginitY, totalOffsetX/Y, seldAreas, panels, shapes) are shared state of one gesture,
 * so the calls must come in press, drag, release order. Arrow keys with Shift or Ctrl replay that
 * sequence with keyX/keyY as a virtual pointer, and a drag on a flowing object inside an editable
 * EEditor is handed to a separate listener until release.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.core.runtime.IAdaptable;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.GridControl;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.IMouseAndKeyEvent;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EChart;
import com.mirevo.designer.jec.ecomponents.ECompositeContainer;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EMap;
import com.mirevo.designer.jec.ecomponents.EMultiValue;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageBody;
import com.mirevo.designer.jec.ecomponents.ESectionObj;
import com.mirevo.designer.jec.ecomponents.ESplitbar;
import com.mirevo.designer.jec.ecomponents.ESubReport;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainerCell;
import com.mirevo.designer.jec.ecomponents.ETable;
import com.mirevo.designer.jec.ecomponents.ETabularCell;
import com.mirevo.designer.jec.markers.IMarker;
import com.mirevo.designer.jec.markers.MColumnLabel;
import com.mirevo.designer.jec.markers.MHandgrip;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.GridControlImpl;

import guitools.swing.component.common.shape.JArc;
import guitools.swing.component.common.shape.JBox;
import guitools.swing.component.common.shape.JLine;
import guitools.swing.component.common.shape.JOval;
import guitools.swing.component.common.shape.JRoundBox;
import guitools.swing.component.common.shape.JShape;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

import jet.controls.JetObject;
import jet.report.JetRpt2DGeometryObject;
import jet.report.JetRptArcShape;

public abstract class AbstractEditEvent extends AbstractEditEComponent implements IMouseAndKeyEvent {
	/**
	 * Refreshed from the event's Control modifier on every key event, click and press.
	 */
	protected boolean isCtrlDown;
	/**
	 * flag is 1 after a press or a Shift/Ctrl key start, 2 once a drag or key move happened, and 0
	 * after release; finishOperation selects the rubber-band area only when it is 2. dragType
	 * holds a java.awt.Cursor type constant chosen at press, and MOVE_CURSOR means move while any
	 * other value means resize.
	 */
	protected int flag, dragType;
	/**
	 * selArea is the rubber band in relier coordinates; seldAreas holds one ghost rectangle per
	 * selected mark, index-aligned with panels and vecSelecteds; tempSeldAreas is the last set
	 * drawn in snap mode, erased on the next step.
	 */
	protected Rectangle selArea = new Rectangle(), seldAreas[], tempSeldAreas[];
	/**
	 * Inner edges of relier's margins, refreshed at every dragInit; updateSelArea clamps the
	 * rubber band to them.
	 */
	protected int rightlimit, bottomlimit, leftlimit, toplimit;
	/**
	 * initX/initY is the previous pointer position, advanced by each step's offset;
	 * draginitX/draginitY is the gesture's start point, rounded to the grid when snapping.
	 */
	protected int initX, initY, draginitX, draginitY;
	/**
	 * totalOffsetX/Y run from draginit to the pointer and are what move and resize commit;
	 * offsetX/Y is the change in one step.
	 */
	protected int totalOffsetX, totalOffsetY, offsetX, offsetY;
	/**
	 * Selected marks captured at the start of a move or resize, index-aligned with seldAreas.
	 */
	protected MSelect panels[];
	protected Vector vecSelecteds;
	/**
	 * The edges that follow the pointer; a move attaches only left and top, so updateRect shifts
	 * the origin without changing the size. onlyShift is set when Shift starts a keyboard resize
	 * and cleared by any arrow step.
	 */
	protected boolean left, top, bottom, right, onlyShift;
	/**
	 * Virtual pointer for keyboard moves and resizes, in the active mark's coordinates.
	 */
	protected int keyX, keyY;
	/**
	 * Ghost bounds of the object waiting to be inserted: rects at the raw pointer, paintrects
	 * snapped to the grid or the very same array when snapping is off.
	 */
	protected Rectangle rects[], paintrects[];
	//判断是否已经画过了矩形
	protected boolean havedraw = false;
	//插入图形对象
	protected JetRpt2DGeometryObject insertShapeRptObj;
    /**
     * Supplies the snap flag and grid size for every snapping calculation here.
     */
    protected GridControl gridc = new GridControlImpl();
    /**
     * True while a drag is forwarded to dragEditor through moveStaticListener; mouseReleased
     * clears all three.
     */
    private boolean movingStaticObject = false;
    private MouseInputListener moveStaticListener;
    private EEditor dragEditor;
    /**
     * Point relative to the mark found by the hit search, passed on to insert, the double-click
     * view and the popup menu.
     */
    protected int shiftX;
    protected int shiftY;

	/**
	 * relier is the container whose marks these handlers edit; every method works through it.
	 */
	public AbstractEditEvent(ECompositeContainer relier) {
		this.relier = relier;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		isCtrlDown = e.isControlDown();
	}

	/**
	 * While text is edited in place no editing key is handled; otherwise, with no operation
	 * running, keys go to handleNormalKey, and during a move or resize (operation 2) arrows act
	 * only while Shift or Ctrl is held. Page Up and Page Down page the active report whenever a
	 * mediator exists, even during text editing.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		isCtrlDown = e.isControlDown();
		int key = e.getKeyCode();
		if (!isEditingText()) {
			if (operatetion == -1) {
				handleNormalKey(key);
			} else if (operatetion == 2) {
				if (e.isShiftDown() || isCtrlDown) {
					moveByKey(key);
				}
			}
		}

		Mediator mediator = relier.getViewMediator();
		if (mediator != null) {
			if (key == KeyEvent.VK_PAGE_UP) {
				mediator.getActiveEReport().pageSkip(-1);
			}
			if (key == KeyEvent.VK_PAGE_DOWN) {
				mediator.getActiveEReport().pageSkip(1);
			}
		}
	}

	/**
	 * Each arrow press moves the virtual pointer by one pixel, or by one grid cell when snapping,
	 * and replays it as a drag. Example: with snap on and grid size 8, three Right presses after a
	 * Ctrl start on a 100-wide mark take keyX from 50 to 74.
	 */
	private void moveByKey(int key) {
		int step = 1;
		if (gridc.isSnapToGrid())
			step = gridc.getGridSize();

		boolean isMoved = false;
		switch (key) {
			case KeyEvent.VK_UP :
				keyY -= step;
				onlyShift = false;
				isMoved = true;
				break;
			case KeyEvent.VK_DOWN :
				keyY += step;
				onlyShift = false;
				isMoved = true;
				break;
			case KeyEvent.VK_RIGHT :
				keyX += step;
				onlyShift = false;
				isMoved = true;
				break;
			case KeyEvent.VK_LEFT :
				keyX -= step;
				onlyShift = false;
				isMoved = true;
				break;
		}

		if (isMoved) {
			dragTo(relier.getActiveMsel(), keyX, keyY);
		}
		// Marks the gesture as dragged, as mouseDragged does, even for a non-arrow key.
		flag = 2;
	}

	/**
	 * Shift starts a keyboard resize from the active mark's last pixel, Ctrl a keyboard move from
	 * its centre, Delete deletes every selected marker, and Escape moves the selection up to the
	 * parent component's mark.
	 */
	private void handleNormalKey(int key) {
		if ((key == KeyEvent.VK_SHIFT || key == KeyEvent.VK_ALT || key == KeyEvent.VK_CONTROL)
				&& relier.getSelecteds().size() > 0) {
			MSelect msel = relier.getActiveMsel();
			if (msel != null && msel.isMoveable()) {
				selArea.setBounds(msel.getX(), msel.getY(), msel.getWidth(), msel.getHeight());
				if (key == KeyEvent.VK_SHIFT) {
					onlyShift = true;
					// The start is the mark's last pixel, e.g. (99, 39) for a 100x40 mark, and
					// dragInit derives the drag type from the cursor type the mark reports there.
					keyX = selArea.width - 1;
					keyY = selArea.height - 1;
					dragInit(msel, keyX, keyY);
					flag = 1;
				} else if (key == KeyEvent.VK_CONTROL) {
					// Halving puts the keyboard pointer at the mark's centre, (50, 20) for a
					// 100x40 mark; keyReleased commits the move when Ctrl is released and dragType
					// is MOVE_CURSOR.
					keyX = selArea.width >> 1;
					keyY = selArea.height >> 1;
					dragInit(msel, keyX, keyY);
					flag = 1;
				}
			}
		}

		if (key == KeyEvent.VK_DELETE) {
			//create delete element event
			Vector v = new Vector(2);
			for (int i = relier.getSelectedMarkers().size() - 1; i >= 0; i--) {
				v.add(relier.getSelectedMarkers().get(i));
			}
			delete(v);
		}

		if (key == KeyEvent.VK_ESCAPE) {
			//get current active MSelect
			MSelect currMSelect = relier.getActiveMsel();
			if (currMSelect != null) {
				//first, get in clicked
				clickWithNotCtrl(relier.getActiveMsel());

				//find out there parent component
				EPeer ePeer = null;
				if (currMSelect.getComponent().getParent() instanceof EPeer) {
					ePeer = (EPeer)currMSelect.getComponent().getParent();
				} else if (currMSelect.getParent() instanceof EPeer) {
					ePeer = (EPeer)currMSelect.getParent();
				}

				//if parent component MSelect is exist, then get in clicked
				if (ePeer != null && relier.getMark(ePeer) != null) {
					relier.getMark(ePeer).setState(2);
					currMSelect.setState(0);

					//inner tree
					if (relier.getViewMediator() != null) {
						relier.getViewMediator().selectedElementTreeNode();
					}
				}

			}
		}
	}

	/**
	 * Releasing Shift during a resize that drags the bottom or right edge, or Ctrl during a move,
	 * commits the keyboard gesture at the virtual pointer.
	 */
	@Override
	public void keyReleased(KeyEvent e) {
		isCtrlDown = e.isControlDown();
		if (!isEditingText()) {
			int key = e.getKeyCode();
			if (operatetion == 2
					&& (bottom | right && key == KeyEvent.VK_SHIFT
							|| dragType == Cursor.MOVE_CURSOR && key == KeyEvent.VK_CONTROL)) {
				finishOperation(relier.getActiveMsel(), keyX, keyY);
				flag = 0;
			}
		}
	}

	/**
	 * True while the last click was a right-click; getIntersectMark and clickWithNotCtrl read it
	 * to leave selection states alone while the popup is prepared.
	 */
	boolean rightClicking = false;

	/**
	 * Modifiers are compared for equality: a double-click with exactly BUTTON1_MASK opens the
	 * double-click view, exactly BUTTON3_MASK is a right-click, and every other combination,
	 * including Ctrl or Shift clicks, is a plain click. shiftX/shiftY start as the raw point and
	 * are replaced if the hit search runs.
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		Mediator mediator = relier.getViewMediator();
		if (mediator != null) {
			mediator.setActivateContaier(relier);
		}
		isCtrlDown = e.isControlDown();
		shiftX = e.getX();
		shiftY = e.getY();
		if (e.getClickCount() == 2 && e.getModifiers() == MouseEvent.BUTTON1_MASK) {
			rightClicking = false;
			dblclicked(e);
		} else if (e.getModifiers() == MouseEvent.BUTTON3_MASK) {
			rightClicking = true;
			rightClicked(e);
		} else {
			rightClicking = false;
			clicked(e);
		}
	}

	/**
	 * While an insert is pending, a click places the object: on a mark, at the ghost's corner when
	 * one was drawn; on an EPeer, at its own mark and the raw point. Otherwise, with no operation
	 * or during a move with Ctrl held, it selects the mark under the point.
	 */
	protected void clicked(MouseEvent e) {
		if (relier.getViewMediator() != null && relier.getViewMediator().isInserting()) {
			if (e.getComponent() instanceof MSelect) {
				// paintrects holds the ghost drawn by mouseMoved, so its corner is preferred over
				// the raw click point.
				int x = paintrects == null ? e.getX() : paintrects[0].x;
				int y = paintrects == null ? e.getY() : paintrects[0].y;
				MSelect msel = (MSelect)e.getComponent();
				if (msel.getComponent() instanceof JShape)//如果点在图形上，则插到容器上
				{
					// A shape is not a container: the point is offset by the shape mark's location
					// plus the 2-pixel marker offset, and relier's own mark becomes the target.
					x += msel.getX() + 2;
					y += msel.getY() + 2;
					msel = relier.getMark(relier);
				}
				// Subtracts the clicked component's position and the 2-pixel drawing offset, then
				// clamps at 0, so the insert point never has a negative coordinate.
				insert(msel, new Point(Math.max(x - e.getComponent().getX() - 2, 0), Math.max(y
						- e.getComponent().getY() - 2, 0)));//减去绘图位置2
			} else if (e.getComponent() instanceof EPeer) {
				MSelect mark = relier.getMark((EPeer)e.getComponent());
				if (mark == null) {
					return;
				}
				insert(mark, new Point(shiftX, shiftY));
			}
		} else if (operatetion == -1
				|| (operatetion == 2 && e.isControlDown())) {
			//得到当前点下的图形
			MSelect currMSelect = getClickLogic(e);

			if (currMSelect != null) {
				if (e.isControlDown()) {
					clickWithCtrl(currMSelect);
				} else if (!e.isControlDown()) {
					clickWithNotCtrl(currMSelect);
				}

				//inner tree
				if (relier.getViewMediator() != null) {
					relier.getViewMediator().selectedElementTreeNode();
				}
			}
		}
	}

	/** 判断是选中本容器还是子容器并计算点击位置相对子容器的位置
	 */
	protected MSelect checkClickLogic(MouseEvent e) {
		MSelect comp = null;
		Component clickComp = e.getComponent();

		if (clickComp instanceof MSelect) {
			comp = (MSelect)clickComp;

			Component component = comp.getComponent();

			if (component instanceof JLine//如果是线，则判断在线的中间还两端
					&& (((JLine)component).getSlope() == 2 || ((JLine)component).getSlope() == 0)) {
				// A horizontal (slope 0) or vertical (slope 2) line is picked by its own mark
				// directly.
				return comp;
			}
			// Containers and lines of other slopes fall through to the hit search below; any other
			// object resolves to the topmost overlapping mark.
			if (component instanceof ELayerContainer || component instanceof ECompositeContainer
					|| component instanceof JLine) {
			} else {
				return getTopmostMark(comp, e.getX(), e.getY());
			}
		} else if (clickComp instanceof MHandgrip || clickComp instanceof MColumnLabel) {
			// A handgrip or column label stands for the mark of the component it belongs to.
			return relier.getMark((EPeer)((IMarker)clickComp).getComponent());
		} else if (clickComp instanceof JLine) {
			return relier.getMark((EPeer)clickComp);
		}
		else if (clickComp instanceof EEditor &&
				relier instanceof ELCPage) {
			return relier.getMark(relier);
		}
		if (clickComp == relier) {
			return relier.getMark(relier);
		}

		// The hit search walks the container tree from relier; convertPoint then rewrites
		// shiftX/shiftY relative to the mark found, and an Error thrown during conversion is
		// reported as no mark.
		comp = getIntersectMark(relier, clickComp, e.getX(), e.getY(), true);
		Point point = null;
		try {
			point = SwingUtilities.convertPoint(clickComp, e.getX(), e.getY(), comp);
		} catch (Error exc) {
			return null;
		}
		shiftX = point.x;
		shiftY = point.y;

		return comp;
	}

	/**
	 * Of the marks under the point of the mark pressed, the one whose object lies on top of the
	 * others beside it: the marks stack in the order they were last selected, not in the order of
	 * their objects.
	 */
	private MSelect getTopmostMark(MSelect pressed, int x, int y) {
		MSelect top = pressed;
		Component topComp = pressed.getComponent();
		Container objParent = topComp == null ? null : topComp.getParent();
		for (Component c : pressed.getParent().getComponents()) {
			// Only visible sibling marks containing the press point, taken into the marks' parent
			// coordinates by adding the pressed mark's location, are considered.
			if (c instanceof MSelect && c != top && c.isVisible()
					&& c.getBounds().contains(pressed.getX() + x, pressed.getY() + y)) {
				Component other = ((MSelect)c).getComponent();
				// Swing paints lower z-order indices on top, so a smaller index in the shared
				// parent wins; objects with a different parent never replace the candidate.
				if (other != null && objParent != null && other.getParent() == objParent
						&& objParent.getComponentZOrder(other) < objParent.getComponentZOrder(topComp)) {
					top = (MSelect)c;
					topComp = other;
				}
			}
		}
		return top;
	}

	//由点击点得到选中的标记
	protected MSelect getIntersectMark(Component parent, Component last, int x, int y, boolean first) {
		if (parent == null || last == null) {
			return null;
		}

		if (last instanceof MSelect && !first) {
			shiftX = x;
			shiftY = y;
		} else {
			shiftX = getRelativeX(parent, last) + x;
			shiftY = getRelativeY(parent, last) + y;
		}

		ArrayList<Component> v = new ArrayList<Component>(2);
		Component[] cs = getChildren((Container)parent);
		int length = cs.length;
		MSelect comp = null;
		// A 1x1 probe, so a mark counts as hit when it covers the point's pixel.
		Rectangle rect = new Rectangle(shiftX, shiftY, 1, 1);
		for (int i = 0; i < length; i++) {
			if (cs[i] instanceof MSelect && rect.intersects(cs[i].getBounds())) {
				v.add(cs[i]);
			}
		}
        int size = v.size();
		if (last instanceof MSelect) {
			for (int i = 0; i < size; i++) {
				Component com = ((MSelect)v.get(i)).getComponent();
				if (com instanceof ECompositeContainer && com != parent) {
					if (com instanceof EMultiValue) {
						return (MSelect)last;
					}

					// Outside a right-click the outer mark is deselected as the search moves into
					// the nested container.
					if (!rightClicking) {
						((MSelect)last).setState(0);
					}
					// The point is made relative to the nested container by subtracting its
					// location.
					return getIntersectMark(com, (MSelect)v.get(i), x - com.getX(), y - com.getY(),
							false);
				}
			}

			comp = null;
			int z = -100;
			for (int i = 0; i < size; i++) {
				MSelect msel = (MSelect)v.get(i);
				JLayeredPane pane = JLayeredPane.getLayeredPaneAbove(msel);
				// Strictly greater, so on equal layers the first hit mark is kept.
				if (pane.getLayer((Component)msel) > z) {
					comp = (MSelect)v.get(i);
					z = pane.getLayer((Component)msel);
				}
			}

			// When the top mark is last itself, or nothing was hit, shiftX/shiftY fall back to the
			// point passed in.
			if (comp != null && comp != last) {
				return comp;
			} else {
				shiftX = x;
				shiftY = y;

				return (MSelect)last;
			}
		} else {
			// last received the event but is not a mark: find the hit mark that frames it and
			// rerun with that mark and the coordinates just computed.
			for (int i = 0; i < size; i++) {
				if (((MSelect)v.get(i)).getComponent() == last) {
					return getIntersectMark(parent, (MSelect)v.get(i), shiftX, shiftY, false);
				}
			}
		}

		return null;
	}

	protected Component[] getChildren(Container container) {
		return container.getComponents();
	}

	/**
	 * Sums com's y and the y of each ancestor up to, but not including, base; if base is not an
	 * ancestor the walk ends at the root. Example: com at y 10 in a panel at y 30 inside base
	 * gives 40.
	 */
	private int getRelativeY(Component base, Component com) {
		int x = com.getY();
		Container parent = null;
		parent = com.getParent();

		while (parent != base && parent != null) {
			x += parent.getY();
			parent = parent.getParent();
		}
		return x;
	}

	/**
	 * Same walk as getRelativeY for the x axis.
	 */
	private int getRelativeX(Component base, Component com) {
		int x = com.getX();
		Container parent = null;
		parent = com.getParent();

		while (parent != base && parent != null) {
			x += parent.getX();
			parent = parent.getParent();
		}
		return x;
	}

	/**
	 * Ctrl-click toggles membership of the selection. Removing the active mark (state 2) makes the
	 * first remaining mark active. Adding a mark demotes every other mark to state 1 and
	 * makes the new one active, so exactly one mark stays active.
	 */
	protected void clickWithCtrl(MSelect msel) {
		List list = relier.getSelectedMarkers();
		List v = new ArrayList(list);
		int size = v.size();

		if (v.contains(msel)) {
			if (msel.getState() == 2) {
				msel.setState(0);
				if (list.size() > 0) {
					MSelect comp = (MSelect)list.get(0);
					comp.setState(2);
				}
			} else {
				msel.setState(0);
			}
		} else {
			if (v.size() > 0) {
				for (int i = 0; i < size; i++) {
					MSelect comp = (MSelect)v.get(i);
					if (comp.getState() != 1) {
						comp.setState(1);
					}
				}
			}
			if (msel.getState() != 2) {
				msel.setState(2);
			}
		}
	}

	/**
	 * If msel already belongs to the selection, any other active mark drops to state 1 so the
	 * group stays selected with msel active, and marks not movable by default are deselected
	 * unless a right-click is in progress; otherwise every selected mark is cleared. msel is then
	 * shown and made active.
	 */
	protected void clickWithNotCtrl(MSelect msel) {
		List list = relier.getSelectedMarkers();
		List v = new ArrayList(list);
		int size = v.size();

		if (list.contains(msel)) {
			for (int i = 0; i < size; i++) {
				MSelect comp = (MSelect)v.get(i);
				if (comp.getState() == 2 && comp != msel) {
					comp.setState(1);
				}

				//不可默认移动的其它标记取消选中
				if (!comp.getDefaultMoveable() && comp != msel && !rightClicking) {
					comp.setState(0);
				}
			}
		} else {
			for (int i = 0; i < size; i++) {
				MSelect comp = (MSelect)v.get(i);
				comp.setState(0);
			}
		}
		msel.setVisible(true);
		if (msel.getState() != 2) {
			msel.setState(2);
		}
	}

	/**
	 * Description:shows the double click view of the clicked component
	 *
	 */
	protected void dblclicked(MouseEvent e) {
		MSelect msel = getClickLogic(e);

		if (msel != null) {
			// shiftX/shiftY hold the point from mouseClicked, replaced by the mark-relative point
			// when the hit search ran.
			relier.getViewMediator().showDoubleClickView(msel, e, shiftX, shiftY);
		}
	}

	/**
	 * A right-click first cancels a pending insert. A composite container's own mark, unless it
	 * frames a chart, is used directly; anything else goes through getClickLogic. The mark is then
	 * selected and a popup shown; a hidden mark is replaced by its parent container's mark.
	 */
	protected void rightClicked(MouseEvent e) {
		if (operatetion == 3) {
			relier.getViewMediator().stopInserting();
			operatetion = -1;
		}

		MSelect msel = null;
		if (e.getSource() instanceof MSelect
				&& ((MSelect)e.getSource()).getComponent() instanceof ECompositeContainer
				&& !(((MSelect)e.getSource()).getComponent() instanceof EChart)) {
			msel = (MSelect)e.getSource();
		} else {
			msel = getClickLogic(e);
		}
		if (msel != null) {
			clickWithNotCtrl(msel);

			Mediator mediator = relier.getViewMediator();
			if (!msel.isVisible()) {
				msel = ((ECompositeContainer)msel.getParent()).getMark((EPeer)msel.getParent());
			}
			if (msel.getComponent() instanceof ECompositeContainer) {
				// In a container holding only tables, the deepest component under the point
				// decides: if it is a mark, that mark and its model object become the selection
				// for the popup.
				if (this.isTabularOnly(msel.getComponent())) {
					Component comp = SwingUtilities.getDeepestComponentAt(msel.getComponent(),
							e.getX(), e.getY());
					if (comp instanceof MSelect) {
						Vector v = new Vector(1);
						msel = (MSelect)comp;
						v.add(
								(JetObject)((EPeer)((MSelect)comp).getComponent()).getModelPeer()
										.getModel());
						relier.getViewMediator().selectMarker(v);
					}
				}
				// Containers get the raw event point; other marks get shiftX/shiftY from the hit
				// search.
				mediator.showPopupMenu(msel, e, e.getX(), e.getY());
			} else {
				mediator.showPopupMenu(msel, e, shiftX, shiftY);
			}
			//inner tree
			relier.getViewMediator().selectedElementTreeNode();
		}
	}

	/**
	 * 判断是否为只含表格的容器
	 *
	 */
	private boolean isTabularOnly(Component comp) {
		// Components without an ILayoutCapability adapter count as not table-only.
		ILayoutCapability flc = (ILayoutCapability)((IAdaptable)comp)
				.getAdapter(ILayoutCapability.class);
		if (flc != null) {
			return flc.isTabularOnlyContainer();
		} else {
			return false;
		}
	}

	/**
	 * get clicked MSelect Component
	 */
	protected MSelect getClickLogic(MouseEvent e) {
		// A plain component inside an ESubReport maps straight to the subreport's mark, skipping
		// the hit search.
		if (!(e.getComponent() instanceof MSelect)) {
			Container esr = SwingUtilities.getAncestorOfClass(ESubReport.class, e
					.getComponent());
			if (esr != null) {
				return relier.getMark((ESubReport)esr);
			}
		}
		Component clickedComp = e.getComponent();

		// A cell of an ESubstantiveContainer is lifted to its container's mark, and an EMap mark
		// reruns the hit search inside the map. A chart hit is forwarded to the chart and yields
		// null, so callers do nothing more; a found mark that was hidden is made visible.
		MSelect msel = checkClickLogic(e);

		if (msel != null) {
			if (msel.getComponent() instanceof ESubstantiveContainerCell) {
				ESubstantiveContainer ecc = (ESubstantiveContainer)msel.getParent();
				msel = ecc.getMark(ecc);

				//如果点到了chart上则把点击事件交给chart处理
				if (msel != null && msel.getComponent() instanceof EChart) {
					EEditor editor = (EEditor)SwingUtilities.getAncestorOfClass(EEditor.class, msel
							.getComponent());
					// The event is re-sourced to the chart's mark before it is forwarded.
					e.setSource(msel);
					((EChart)msel.getComponent()).mouseClicked(e);

					if (editor != null && relier.getViewMediator() != null) {
						relier.getViewMediator().setActiveEditor(editor);
						if (clickedComp instanceof MSelect
								&& ((MSelect)clickedComp).getComponent() instanceof ETabularCell) {
							((MSelect)clickedComp).setVisible(false);
						}
					}
					return null;
				}
			} else if (msel.getComponent() instanceof EMap) {
				msel = getIntersectMark(msel.getComponent(), msel, e.getX(), e.getY(), false);
			} else if ((!(e.getSource() instanceof MHandgrip)) && (
					relier instanceof ETable && msel != null) && (
					msel.getComponent() instanceof EChart)) {

				e.setSource(msel);
				((EChart)msel.getComponent()).mouseClicked(e);
				return null;
			}
			if (msel != null && !msel.isVisible()) {
				msel.setVisible(true);
			}
		}
		return msel;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
		// Hides the handgrip only when the pointer leaves relier itself, not one of its marks.
		if (e.getComponent() == relier) {
			relier.setHandgripVisible(relier.getHandgrip(), false);
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		isCtrlDown = e.isControlDown();

		// In shape-drawing mode a press inside an ESectionObj creates the shape and enters
		// operation 4 with a crosshair drag; anywhere else drawing mode is cancelled. Otherwise,
		// unless an insert is pending (operation 3), the press starts a gesture through dragInit.
		if (relier.getViewMediator() != null && relier.getViewMediator().isShapeInserting()) {
			if (relier instanceof ESectionObj //目前只支持section中画图
			) {
				initDrawInsertShape(e.getComponent(), e.getX(), e.getY(), relier.getViewMediator()
						.getInsertShapeType());
				dragType = Cursor.CROSSHAIR_CURSOR;
				operatetion = 4;
			} else {
				operatetion = -1;
				relier.getViewMediator().stopShapeInserting();
			}
		} else if (operatetion != 3) {
			dragInit(e.getComponent(), e.getX(), e.getY());
		}
		// Set for every press, including a cancelled shape draw.
		flag = 1;
	}

	/**
	 * 处理鼠标事件初始化
	 */
	protected void dragInit(Component comp, int x, int y) {
		// dragInit sets, in this order, the drag type, the attached edges, the start points, the
		// container limits and the operation: a press on relier's free area or on an inactive mark
		// starts a rubber band (operation 0), and a press on the active mark or a handgrip starts
		// a move or resize through dragInitActiveMark.
		if (comp instanceof MSelect) {
			dragType = ((MSelect)comp).getCursorType(x, y);
		} else if (comp instanceof MHandgrip) {
			dragType = Cursor.MOVE_CURSOR;
			clickWithNotCtrl(relier.getMark((EPeer)((IMarker)comp).getComponent()));
		} else {
			dragType = comp.getCursor().getType();//如果是总容器，就是默认光标类型
		}

		if (relier.getViewMediator() != null && relier.getViewMediator().isShapeInserting()
				&& relier instanceof ESectionObj//目前只支持SectionObj中画图
		) {
			dragType = Cursor.CROSSHAIR_CURSOR;
			// Drawing a new shape drags its bottom-right corner.
			setAttach(false, true, false, true);
		} else if (dragType == Cursor.CROSSHAIR_CURSOR
				&& comp instanceof MSelect
				&& ((MSelect)comp).getComponent() instanceof JLine) {
			//特别处理线形的Resize
			updateReziseLineAttach((JLine)((MSelect)comp).getComponent(), x, y);
		} else {
			updateAttach(dragType);
		}

		this.initX = x;
		this.initY = y;
		// With snapping, the start point is rounded down to the grid plus the 2-pixel marker
		// offset plus one, except within 5 pixels of an edge, where it clings to that edge.
		// Example: grid 10 on a 100-wide component, x 27 gives 27 - 7 + 3 = 23 and x 97 gives 98.
		if (gridc.isSnapToGrid() && relier.getViewMediator() != null
				&& !relier.getViewMediator().isShapeInserting()) {
			int d = 2;//标记框的绘制偏移

			int size = gridc.getGridSize();
			draginitX = (x < 5) ? (d + 1) : ((x > comp.getWidth() - 5) ? (comp.getWidth() - d)
					: (x - x % size + d + 1));
			draginitY = (y < 5) ? (d + 1) : ((y > comp.getHeight() - 5) ? (comp.getHeight() - d)
					: (y - y % size + d + 1));
		} else {
			draginitX = x;
			draginitY = y;
		}

		// Shape records are collected afresh for each gesture.
		shapes = null;
		totalOffsetX = totalOffsetY = 0;
		leftlimit = relier.getLeftMargin();
		toplimit = relier.getTopMargin();
		// Subtracting 1 makes the limits inclusive last-pixel coordinates: width 500 with right
		// margin 20 gives 479.
		rightlimit = relier.getWidth() - relier.getRightMargin() - 1;
		bottomlimit = relier.getHeight() - relier.getBottomMargin() - 1;

		if (comp == relier) {
			// A press on relier's margin starts no rubber band and leaves operatetion unchanged.
			if (initX >= leftlimit && initX <= rightlimit && initY >= toplimit
					&& initY <= bottomlimit) {
				selArea.setBounds(initX, initY, 0, 0);
				operatetion = 0;
			}
		} else if (comp instanceof MHandgrip || comp instanceof MColumnLabel) {
			MSelect msel = relier.getMark((EPeer)((IMarker)comp).getComponent());

			Point point = msel.getLocation();//必须要取与整个table相对的位置
			// x1/y1 matter only if dragInitActiveMark falls back to a rubber band.
			int x1 = point.x - relier.getLeftMargin();
			int y1 = point.y - relier.getTopMargin();
			havedraw = false;
			if (msel.isMoveable()) {
				dragInitActiveMark(msel, x1, y1);
			} else {
				dragType = Cursor.DEFAULT_CURSOR;
			}
		} else if (comp instanceof MSelect) {
			MSelect msel = (MSelect)comp;

			Point point = msel.getLocation();
			// The press point is taken into relier coordinates by adding the mark's location.
			x = initX + point.x;
			y = initY + point.y;

			havedraw = false;
			if (msel.getState() == 2) {
				dragInitActiveMark(msel, x, y);
			} else {
				selArea.setBounds(x, y, 0, 0);
				operatetion = 0;
			}
		}
	}

	//初始化画插入图形的开始点
	protected void initDrawInsertShape(Component comp, int x, int y, int type) {
		// Starts drawing a new shape: builds the visual shape and a matching report object from
		// the type code, adds both and a new mark to relier at 1x1 size, makes the mark the only
		// selection and starts a drag on it, after which mousePressed sets operation 4. For a type
		// outside the switch no shape is created, insertShapeRptObj keeps its earlier value and
		// only the empty mark is added.
		int shiftX = x, shiftY = y;
		if (comp instanceof MSelect) {
			MSelect msel = (MSelect)comp;
			Point point = msel.getLocation();
            shiftX = x + point.x;
			shiftY = y + point.y;
		}
        JShape shape = null;
		MSelect msel = new MSelect();
		switch (type) {
			case 18 :
				shape = new JArc();
				msel.setCompType(18);
				insertShapeRptObj = (JetRpt2DGeometryObject)CreateObjectFactory.createOtherObject(39);
				break;
			case 19 :
				shape = new JOval();
				msel.setCompType(19);
				insertShapeRptObj = (JetRpt2DGeometryObject)CreateObjectFactory.createOtherObject(42);
				break;
			case 20 :
				shape = new JRoundBox();
				msel.setCompType(20);
				insertShapeRptObj = (JetRpt2DGeometryObject)CreateObjectFactory.createOtherObject(43);
				break;
			case 23 :
				shape = new JBox();
				msel.setCompType(23);
				insertShapeRptObj = (JetRpt2DGeometryObject)CreateObjectFactory.createOtherObject(40);
				break;
			case 22 :
				shape = new JLine();
				((JLine)shape).setSlope(1);
				msel.setCompType(22);
				insertShapeRptObj = (JetRpt2DGeometryObject)CreateObjectFactory.createOtherObject(41);
				break;
		} 

		if (shape != null) {
			shape.setBounds(shiftX, shiftY, 1, 1);
			msel.setComponent(shape);
			// The mark sits 2 pixels up and left of its object, the marker offset used throughout.
			msel.setBounds(shiftX - 2, shiftY - 2, 1, 1);
			relier.add(shape);
		}
		relier.add(msel);

		this.clickWithNotCtrl(msel);
		// If other marks remain selected, the selection is cut back to the new mark alone.
		if (relier.getSelecteds().size() > 1) {
			relier.getSelecteds().clear();
			relier.getSelecteds().add(msel);
		}
		this.dragInit(msel, x + 2, y + 2);
	}

	//dragInit行为后面部分
	protected void dragInitActiveMark(MSelect mark, int x, int y) {
        // A move or resize starts when the mark is movable or the drag type is not DEFAULT_CURSOR
        // (0): the selected marks are snapshotted into panels, their bounds into seldAreas, and
        // each selected shape gets a ShapeInfos. Otherwise a rubber band starts from (x, y).
        if (mark.getIsMoveable() || dragType != 0) {
            operatetion = 2;
            vecSelecteds = relier.getSelecteds();
            int length = vecSelecteds.size();
            panels = new MSelect[length];
            seldAreas = new Rectangle[length];
            
            for (int i = length; --i >= 0;) {
                MSelect msel = (MSelect)vecSelecteds.elementAt(i);
                seldAreas[i] = msel.getBounds();
                if (msel.getComponent() instanceof JLine) {
                    switch (((JLine)msel.getComponent()).getSlope()) {
                        case 0:
                            // A horizontal line (slope 0) is ghosted as a 1-pixel-high strip 2
                            // pixels down, a vertical one (slope 2) as a 1-pixel-wide strip 2
                            // pixels right.
                            seldAreas[i].height = 1;
                            seldAreas[i].y += 2;
                            break;
                        case 2:
                            seldAreas[i].width = 1;
                            seldAreas[i].x += 2;
                            break;
                    }
                }
                if (msel.getComponent() instanceof JShape) {
                    if(shapes == null)
                        shapes = new Vector(1);
                    shapes.add(createShapeInfos((JShape)msel.getComponent()));
                }
                panels[i] = msel;
            }
        } else {
            selArea.setBounds(x, y, 0, 0);
            operatetion = 0;
        }
        // tempSeldAreas aliases seldAreas; in the rubber-band branch it takes whatever seldAreas
        // held before.
        tempSeldAreas = seldAreas;
	}

    private ShapeInfos createShapeInfos(JShape eShape){
        // The report object is the model of an EPeer shape when that model is a
        // JetRpt2DGeometryObject, otherwise the object created for the shape being drawn.
        ShapeInfos shapeInfos = new ShapeInfos();
        shapeInfos.eShape = eShape;
        shapeInfos.rect = eShape.getBounds();
        if(eShape instanceof EPeer){
            Object obj = ((EPeer)eShape).getModelPeer().getModel();
            if(obj instanceof JetRpt2DGeometryObject){
                shapeInfos.rptObject = (JetRpt2DGeometryObject)obj;
            }else{
                shapeInfos.rptObject = insertShapeRptObj;
            }
        }else{
            shapeInfos.rptObject = insertShapeRptObj;
        }
        return shapeInfos;
    }

	/** 当选择一个线时，根据线的斜率和点中的位置设置拖拽方向
	 *
	 */
	protected void updateReziseLineAttach(JLine line, int x, int y) {
		// A press within 5 pixels of the left end (slopes 0, 1 and 3) or the top end (slope 2)
		// also attaches the left edge, and for slopes 0 to 2 every edge; elsewhere right and
		// bottom follow, plus top for slope 3. Example: slope 3 pressed at x 20 attaches right,
		// top and bottom.
		switch (line.getSlope()) {
			case 0 :
			case 1 :
				if (x <= 5) {
					setAttach(true, true, true, true);
				} else {
					setAttach(false, true, false, true);
				}
				break;
			case 2 :
				if (y <= 5) {
					setAttach(true, true, true, true);
				} else {
					setAttach(false, true, false, true);
				}
				break;
			case 3 :
				if (x <= 5) {
					setAttach(true, true, false, true);
				} else {
					setAttach(false, true, true, true);
				}
				break;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
        // After a forwarded flow-object drag, the release is replayed on the editor, the listener
        // detached, cursors and focus restored and the operation reset; finishOperation is
        // skipped. Otherwise the gesture is committed unless an insert is pending, and a release
        // on a handgrip selects its owner mark.
        if(movingStaticObject) {
            MSelect selects = (MSelect) e.getSource();
            MouseEvent convertEvent = SwingUtilities.convertMouseEvent((Component) e.getSource(), e, dragEditor);
            dragEditor.dispatchEvent(convertEvent);
            dragEditor.removeMouseListener(moveStaticListener);
            dragEditor.removeMouseMotionListener(moveStaticListener);
            moveStaticListener = null;
            movingStaticObject = false;
            relier.setCursor(Cursor.getDefaultCursor());
            dragEditor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            selects.requestFocus();
            operatetion = -1;
            return;
        }
		if (operatetion != 3) {//可以点在其它实现了IMark接口的对象上
			finishOperation(e.getComponent(), e.getX(), e.getY());
		}
		if (e.getComponent() instanceof MHandgrip) {
			MSelect msel = relier.getMark((EPeer)((IMarker)e.getComponent()).getComponent());
			if (msel != null) {
				clickWithNotCtrl(msel);
				if (relier.getViewMediator() != null) {
					relier.getViewMediator().selectedElementTreeNode();
				}
			}
		}
		flag = 0;
	}

	/**
	 * 根据当前操作类型,改变相应设置
	 */
	private void finishOperation(Component clickedComp, int x, int y) {
		// Nothing is committed while relier is disabled. Otherwise operation 0 selects the marks
		// inside the rubber band if a drag happened, 2 moves or resizes the captured selection by
		// the total offset, and 4 ends drawing mode. Afterwards the clicked mark's attachments are
		// cleared, the default cursor restored, operatetion reset to -1 and focus returned to
		// relier.
		if (!relier.isEnabled()) {
			return;
		}

		// When drawing in a section, the drawn shape is inserted first and the operation becomes
		// 3, so the switch below takes no case for it.
		if (relier.getViewMediator() != null && relier.getViewMediator().isShapeInserting() //目前只支持section中画图
				&& (operatetion != 1) && relier instanceof ESectionObj) {
			modifiedShapeInfos = null;
			modifiedShapeInfos = constructShapeHsInfo(shapes);
			// For an arc, the drawn JArc's start angle is copied into the report object before
			// insert.
			if(shapes.size() > 0 && (Object)insertShapeRptObj instanceof JetRptArcShape){
				ShapeInfos shapeInfos = (ShapeInfos)shapes.get(0);
				if(shapeInfos.eShape instanceof JArc){
					((JetRptArcShape)(Object)insertShapeRptObj).startAngle.set(((JArc)shapeInfos.eShape).getStartAngle());
				}
			}
			insert(insertShapeRptObj ,modifiedShapeInfos);
			operatetion = 3;
		}
		switch (operatetion) {
			case 0 :
				if (flag == 2) {
					select(relier.update(selArea));
				}
				break;
			case 2 :
				if (dragType == Cursor.MOVE_CURSOR) {
					// Both move and resize use the selection captured at press and the total
					// offset since draginit.
					move(vecSelecteds, totalOffsetX, totalOffsetY);
				} else {
					resize(vecSelecteds, relier.getActiveMsel().getSize(), totalOffsetX,
							totalOffsetY, dragType);
				}
				break;
			case 4 :
				if (relier.getViewMediator() != null) {
					//停止画图
					relier.getViewMediator().stopShapeInserting();
				}
		}

		if (clickedComp instanceof MSelect) {
			MSelect msel = (MSelect)clickedComp;
			msel.setAttach(false, false, false, false);
			if (msel.getParent() != null) {
				msel.getParent().repaint();
			} else {
				msel.repaint();
			}
		}

		relier.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));//恢复默认类型
		operatetion = -1;
		relier.requestFocus();
	}

	//	mouse events methods        
	@Override
	public void mouseDragged(MouseEvent e) {
		// Every drag activates relier in the mediator, and afterwards marks the gesture as dragged
		// (flag 2).
		Mediator mediator = relier.getViewMediator();
		if (mediator != null) {
			mediator.setActivateContaier(relier);
		}
		handleDrag(e);
		flag = 2;
	}

    private void handleDrag(MouseEvent e) {
        Component clickedComp = e.getComponent();
        EEditor editor = null;
        if (clickedComp instanceof MSelect
                && ((MSelect) clickedComp).getComponent().getParent().getParent() instanceof EEditor)
            editor = (EEditor) ((MSelect) clickedComp).getComponent().getParent().getParent();
        // A drag on a mark whose object sits two levels below an editable EEditor, while the mark
        // shows the default or move-drop cursor and the object's flow layout strategy is 0 or 1,
        // is not moved here. It is converted into the editor's coordinates and forwarded, with a
        // MoveStaticObjectListener attached once so the editor follows the rest of the gesture
        // until mouseReleased.
        if (editor != null && editor.isEditable()
                && (clickedComp.getCursor().equals(Cursor.getDefaultCursor()) ||
                clickedComp.getCursor().equals(DragSource.DefaultMoveDrop)) &&
                ((MSelect) clickedComp).getComponent() instanceof IFlowLayoutStrategy) {
            IFlowLayoutStrategy _fse = (IFlowLayoutStrategy) ((MSelect) clickedComp).getComponent();
            if (_fse.getFlowLayoutStrategy() == 0 ||
                    _fse.getFlowLayoutStrategy() == 1) {
                dragEditor = (EEditor) SwingUtilities.getAncestorOfClass(EEditor.class, ((MSelect) clickedComp).getComponent());
                relier.setCursor(DragSource.DefaultMoveDrop);
                dragEditor.requestFocus();
                if (moveStaticListener == null) {
                    moveStaticListener = new MoveStaticObjectListener(dragEditor, (MSelect) clickedComp, e.getX());
                    dragEditor.addMouseListener(moveStaticListener);
                    dragEditor.addMouseMotionListener(moveStaticListener);
                }
                dragEditor.dispatchEvent(SwingUtilities.convertMouseEvent(clickedComp, e, dragEditor));
                dragEditor.setCursor(DragSource.DefaultMoveDrop);
                movingStaticObject = true;
                return;
            }
        }
        dragTo(clickedComp, e.getX(), e.getY());
    }

	/**
	 * Description:handles dragging to the given point
	 *
	 */
	private void dragTo(Component clickedComp, int x, int y) {
		// One drag step. offsetX/offsetY are the change since the previous step, because
		// initX/initY advance by them at the end; the point, made relative to relier, drives
		// auto-scrolling. Example: initX 40 and drag events at x 45 then 52 give offsetX 5, then
		// 7.
		if (!relier.isEnabled()) {
			return;
		}

		int xx = x, yy = y;
		offsetX = xx - initX;
		offsetY = yy - initY;
		if (clickedComp != relier) {
			xx += clickedComp.getX();
			yy += clickedComp.getY();
		}
		/** 如果鼠标超出显示范围则移动滚动条
		 */
		relier.adjustScroll(relier, new Point(xx, yy), offsetX, offsetY);

		switch (operatetion) {
			case 0 :
				updateSelArea(x, y);
				break;
			case 2:
			case 3:
			case 4:
				if (gridc.isSnapToGrid()) {
					snapDrawProcess(x, y);
				} else {
					editDrawProcess(x, y);
				}
				// The dragged mark shows the edge attachment for the current drag type, except
				// while an insert is being placed.
				if (clickedComp instanceof MSelect
						&& operatetion != 3) {
					((MSelect)clickedComp).setAttach(dragType);
				}
		}

		initX += offsetX;
		initY += offsetY;
		relier.setCursor(Cursor.getPredefinedCursor(dragType));
	}

	/** repaint select area
	 *
	 */
	protected void editDrawProcess(int x, int y) {
		// Free ghost update: the first drawXorRect repeats the previous draw of the unchanged
		// rectangles, totalOffset is recomputed from the drag start on each attached axis that
		// moved, and the second call draws the updated ghosts.
		if ((offsetX != 0 && (left || right)) || (offsetY != 0 && (top || bottom))) {
			relier.drawXorRect(seldAreas, panels);
		}
		if (offsetX != 0 && (left || right)) {
			totalOffsetX = x - draginitX;
		}
		if (offsetY != 0 && (top || bottom)) {
			totalOffsetY = y - draginitY;
		}
	

		if (dragType == Cursor.MOVE_CURSOR) {
            updateMoveRect(offsetX, offsetY);
        } else {
            updateResizeRect(x, y);
        }
		relier.drawXorRect(seldAreas, panels);
	}

	/**
	 * while resizing,if reach the bounds of container,the rect's size and posion must be changed
	 *
	 */
	protected void updateResizeRect(int x, int y) {
		// Scales every selected mark by the active mark's relative change, starting from each
		// mark's current bounds rather than the previous ghost. Example: active width 100 dragged
		// 20 right gives rate 0.2, so a 50-wide mark grows by 10. Each shape's record takes the
		// new rectangle.
		int newOffsetX = x - draginitX;
		int newOffsetY = y - draginitY;

		Rectangle currBounds = relier.getActiveMsel().getBounds();
		double rateY = (double)newOffsetY / currBounds.height;
		double rateX = (double)newOffsetX / currBounds.width;
		limitReached = false;
		for (int i = seldAreas.length; --i >= 0;) {
			Rectangle oldRect = new Rectangle(((MSelect)vecSelecteds.get(i)).getBounds());
			seldAreas[i] = updateRect(oldRect, (int)((oldRect.width) * rateX), (int)((oldRect.height)
					* rateY), true);
			if(((MSelect)vecSelecteds.get(i)).getComponent() instanceof JShape){
				findShapeInfos(shapes,(JShape)(((MSelect)vecSelecteds.get(i)).getComponent())).rect = seldAreas[i];
			}
		}
	}

	//是否已到达容器边界
	boolean limitReached = false;

	/**
	 * Changes r in place and returns it. left and top shift the origin; the origin is clamped to
	 * the left margin, the top margin (plus the header height for an object in an EPage's body)
	 * and any special bottom limit. With reset, clamping also corrects totalOffset. Unclamped,
	 * bottom and right grow the size, or shrink it when top or left moved the origin. Example:
	 * left and right set, delta 10, r at x 40 and 80 wide becomes x 50 and 70 wide.
	 */
	protected Rectangle updateRect(Rectangle r, int width, int height, boolean reset) {
		if (left) {
			r.x += width;
		}
		if (top) {
			r.y += height;
		}

		// Example: left margin 10 and r.x 4 after the shift, so totalOffsetX grows by 6 with reset
		// and r.x becomes 10.
		if (r.x < relier.getLeftMargin()) {
			if (reset) {
				totalOffsetX += (relier.getLeftMargin() - r.x);
			}
			r.x = relier.getLeftMargin();
			limitReached = true;
		}
		
		int topMargin = relier.getTopMargin();
		if (relier instanceof EPage) {
            Container c = SwingUtilities.getAncestorOfClass(EPageBody.class, relier.getActiveMsel().getComponent());
            if (c != null) {
                topMargin = relier.getTopMargin() + ((EPage)relier).getHeaderHeith();
            }
        }
		if (r.y < topMargin) {
			if (reset) {
				totalOffsetY += (topMargin - r.y);
			}
			r.y = topMargin;
			limitReached = true;
		}
		// A special bottom limit of 0 or less means none; it caps the origin's y, not the bottom
		// edge.
		if (relier.getSpecialBottomLimit() > 0) {
            if (r.y > relier.getSpecialBottomLimit()) {
                if (reset) {
                    totalOffsetY += (relier.getSpecialBottomLimit() - r.y);
                }
                r.y = relier.getSpecialBottomLimit();
                limitReached = true;
            }
        }
		

		if (limitReached) {
            return r;
        }
		if (bottom) {
            if (top) {
                r.height = r.height - height;
            } else {
                r.height += height;
            }
        }
		if (right) {
            if (left) {
                r.width = r.width - width;
            } else {
                r.width += width;
            }
        }

		return r;
	}

	/**
	 * when moving,if component's bounds reach container's edge,a complex arithmetic must be used
	 *
	 */
	protected void updateMoveRect(int width, int height) {
		// Shifts each ghost and each shape rectangle by the same delta, walking the arrays
		// backwards; after the first clamp the rest keep their positions for this step, and shape
		// rectangles are replaced by shifted copies.
		limitReached = false;
		for (int i = seldAreas.length; --i >= 0;) {
			Rectangle r = seldAreas[i];
			if (!limitReached) {
				updateRect(r, width, height, true);
			}
		}
		if (shapes != null) {
			Rectangle r = null;
			for (int i = shapes.size() - 1; i >= 0; i--) {
				ShapeInfos shapeInfos = (ShapeInfos)shapes.get(i);
                r = new Rectangle(shapeInfos.rect);
                if (!limitReached) {
                    shapeInfos.rect = (updateRect(r, width, height, true));
                }
			}
		}
	}

	private Point getEditorOffset() {
		// Offset of relier within its enclosing EEditor, the sum of the locations of relier and
		// its ancestors below it, so grid snapping works in editor coordinates; (0, 0) when the
		// active object lies directly in an EEditor. Without an EEditor ancestor the sum runs to
		// the root.
		if (relier.getActiveMsel() != null &&
				relier.getActiveMsel().getComponent().getParent() instanceof EEditor) {
			return new Point(0, 0);
		}

		Point p = new Point(relier.getX(), relier.getY());
		Container parent = null;
		parent = relier.getParent();
		while (parent != null && !(parent instanceof EEditor)) {
			p.x += parent.getX();
			p.y += parent.getY();
			parent = parent.getParent();
		}
		return p;
	}

	/** 点击带有网格的组件时，自动寻找最近的网格位置
	 */
	private void snapDrawProcess(int x, int y) {
        // Snapped ghost update: erases the last ghosts if drawn, rounds the pointer down to the
        // grid in editor coordinates on each attached axis that moved, takes totalOffset from the
        // rounded point, rebuilds the ghosts from that offset and draws them, keeping them in
        // tempSeldAreas for the next erase. While placing an insert (operation 3) ghosts are drawn
        // without panels.
        if (seldAreas == null) {
            return;
        }

        int size = gridc.getGridSize();

        if (havedraw) {
            if (operatetion == 3) {
                relier.drawXorRect(tempSeldAreas); //画原先的图
            } else {
                relier.drawXorRect(tempSeldAreas, panels); //画原先的图
            }
            havedraw = false;
        }

        Point point = getEditorOffset();
        int tempX = 0, tempY = 0;

        MSelect currMSelect = relier.getActiveMsel();
        if (currMSelect == null) {
            return;
        }

        if (offsetX != 0 && (left || right)) {
            if (((point.x + x + currMSelect.getX() - 1) % size) > size) {
                tempX = x + size - ((point.x + x + currMSelect.getX() - 1) % size);
            } else {
                // Example: grid 10, editor offset 0, mark at x 30, pointer x 47: (47 + 30 - 1) %
                // 10 = 6, so x becomes 41, and 41 + 30 - 1 = 70 lies on the grid.
                tempX = x - ((point.x + x + currMSelect.getX() - 1) % size);
            }
            x = tempX;
        }
        if (offsetY != 0 && (top || bottom)) {
            if (((point.y + y + currMSelect.getY() - 1) % size) > size) {
                tempY = y + size - ((point.y + y + currMSelect.getY() - 1) % size);
            } else {
                tempY = y - ((point.y + y + currMSelect.getY() - 1) % size);
            }
            y = tempY;
        }

        if (!havedraw) {
            Rectangle bounds = null;
            // When the pointer was rounded above, this remainder is 0, so totalOffset follows the
            // snapped pointer.
            if ((left || right)
                    && ((point.x + x + currMSelect.getX() - 1) % size) == 0) {
                totalOffsetX = x - draginitX;
            }
            if ((top || bottom)
                    && ((point.y + y + currMSelect.getY() - 1) % size) == 0) {
                totalOffsetY = y - draginitY;
            }
            havedraw = true;
            tempSeldAreas = new Rectangle[seldAreas.length];

            bounds = currMSelect.getBounds();

            // Moves and insert placement rebuild seldAreas from the marks' current bounds and
            // shift them by the whole total offset, rather than adding per-step deltas.
            if ((dragType == Cursor.MOVE_CURSOR)
                    || operatetion == 3) {
                for (int j = seldAreas.length; --j >= 0; ) {
                    seldAreas[j] = ((MSelect) vecSelecteds.get(j)).getBounds();
                }
                updateMoveRect(totalOffsetX, totalOffsetY);
                tempSeldAreas = seldAreas;
            } else {
                // Resizes scale as in updateResizeRect, but updateRect runs without reset, so
                // totalOffset keeps its snapped value.
                double rateY = (double) totalOffsetY / bounds.height;
                double rateX = (double) totalOffsetX / bounds.width;
                for (int i = seldAreas.length; --i >= 0; ) {
                    if ((vecSelecteds != null)
                            && (vecSelecteds.get(i) != null)) {
                        bounds = ((MSelect) vecSelecteds.get(i)).getBounds();
                        tempSeldAreas[i] = updateRect(bounds, (int) ((bounds.width)
                                * rateX), (int)((bounds.height) * rateY), false);
                    }
                    else
                        tempSeldAreas[i] = seldAreas[i];
                }
            }
            // Shape records take the rectangles just drawn, which the shape insert or change will
            // use.
            for (int j = seldAreas.length; --j >= 0; ) {
                if ((vecSelecteds != null)
                        && ((MSelect) vecSelecteds.get(j)) != null && ((MSelect) vecSelecteds.get(j)).getComponent() instanceof JShape) {
                    findShapeInfos(shapes, (JShape) ((MSelect) vecSelecteds
                            .get(j)).getComponent()).rect = tempSeldAreas[j];
                }
            }
            if (operatetion == 3) {
                relier.drawXorRect(tempSeldAreas);
            } else {
                relier.drawXorRect(tempSeldAreas, panels);
            }
        }
	}

    private ShapeInfos findShapeInfos(Vector shapes, JShape eShape){
        // Matches by identity, scanning backwards; null when the shape was not captured at press.
        for(int i = shapes.size() - 1; i >= 0; i--){
            if(!(((ShapeInfos)shapes.get(i)).eShape == eShape))
                continue;
            return (ShapeInfos)shapes.get(i);
        }
        return null;
    }
	/** 更新并绘制选择区域
	 */
	private void updateSelArea(int x, int y) {
		// Erases the previous rubber band once one has been drawn by a drag (flag 2), moves its
		// far corner by the step offset clamped to the margins, and draws it again. The origin
		// stays at the press point, so width and height go negative when dragging up or left.
		// Example: rightlimit 479, corner at 470 and offsetX 15 give newX 485, so offsetX is cut
		// to 9.
		if (flag == 2) {
			relier.drawXorRect(selArea);
		}
		int newX = selArea.x + selArea.width - 1 + offsetX;
		int newY = selArea.y + selArea.height - 1 + offsetY;
		if (newX < leftlimit) {
			offsetX -= newX - leftlimit;
		} else if (newX > rightlimit) {
			offsetX -= newX - rightlimit;
		}
		if (newY < toplimit) {
			offsetY -= newY - toplimit;
		} else if (newY > bottomlimit) {
			offsetY -= newY - bottomlimit;
		}
		if (offsetX != 0 || offsetY != 0) {
			selArea.width += offsetX;
			selArea.height += offsetY;
		}
		relier.drawXorRect(selArea);
	}

	protected void updateAttach(int locationCursor) {
		// Maps the cursor under the press to the edges that follow the pointer: each resize cursor
		// attaches the edges it names, and every left or top attachment comes with right or bottom
		// so updateRect shrinks the size as the origin moves. MOVE_CURSOR attaches left and top
		// only; any other cursor keeps the previous flags.
		switch (locationCursor) {
			case Cursor.SW_RESIZE_CURSOR :
				setAttach(true, true, false, true);
				break;
			case Cursor.SE_RESIZE_CURSOR :
				setAttach(false, true, false, true);
				break;
			case Cursor.NW_RESIZE_CURSOR :
				setAttach(true, true, true, true);
				break;
			case Cursor.NE_RESIZE_CURSOR :
				setAttach(false, true, true, true);
				break;
			case Cursor.N_RESIZE_CURSOR :
				setAttach(false, false, true, true);
				break;
			case Cursor.S_RESIZE_CURSOR :
				setAttach(false, false, false, true);
				break;
			case Cursor.W_RESIZE_CURSOR :
				setAttach(true, true, false, false);
				break;
			case Cursor.E_RESIZE_CURSOR :
				setAttach(false, true, false, false);
				break;
			case Cursor.MOVE_CURSOR :
				setAttach(true, false, true, false);
				break;
		}
	}

	protected void setAttach(boolean left, boolean right, boolean top, boolean bottom) {
		this.left = left;
		this.right = right;
		this.top = top;
		this.bottom = bottom;
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		// While an object waits to be inserted, its ghost follows the pointer: the last ghost is
		// erased, new rectangles are placed at the pointer in relier coordinates, snapped when
		// snapping is on, and drawn, and operation 3 marks the pending insert. On an EPage this
		// happens only when the active mark frames a container.
		if (relier.getViewMediator() != null && relier.getViewMediator().isInserting()) {
			//if relier isn't EPage, or relier is EPage whose active mark is on an
			//ECompositeContainer, insert Object onto relier
			if (!(relier instanceof EPage)
					|| (relier instanceof EPage && relier.getActiveMsel() != null && relier
							.getActiveMsel().getComponent() instanceof ECompositeContainer)) {
				Cursor cursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
				relier.setCursor(cursor);

				if (e.getComponent() instanceof MSelect ||
						e.getComponent() instanceof ESplitbar) {
					x += e.getComponent().getX();
					y += e.getComponent().getY();
				}

				Point p = getEditorOffset();
				int size = gridc.getGridSize();

				if (rects != null && operatetion == 3) {
					relier.drawXorRect(paintrects);//取消上一次画的矩形
					// offsetX/offsetY become the move since the last ghost, which adjustScroll
					// uses below.
					offsetX = x - rects[0].x;
					offsetY = y - rects[0].y;
				}
				Rectangle[] rect = relier.getViewMediator().getInsertObjInitBounds();

				if (rect == null) {
                    return;
                }

				int size1 = rect.length;
				rects = new Rectangle[size1];
				for (int i = 0; i < size1; i++) {
					rects[i] = new Rectangle(x + rect[i].x, y + rect[i].y, rect[i].width,
							rect[i].height);
				}
				
				relier.adjustScroll(relier, new Point(x, y), offsetX, offsetY);
				operatetion = 3;
				if (gridc.isSnapToGrid()) {
					paintrects = new Rectangle[size1];
					for (int i = 0; i < size1; i++) {
						// Example: grid 10, editor offset (5, 0) and a rectangle at x 42: (5 + 42)
						// % 10 = 7, so the ghost is drawn at 35, which is 40 in editor
						// coordinates.
						paintrects[i] = new Rectangle((rects[i].x - (p.x + rects[i].x) % size),
								(rects[i].y - (p.y + rects[i].y) % size), rects[i].width,
								rects[i].height);
					}
				} else {
					paintrects = rects;
				}

				relier.drawXorRect(paintrects);
			}
		} else if (e.getSource() instanceof MSelect && operatetion == -1) {
			// With no insert and no operation, hovering a mark shows relier's handgrip unless
			// relier's own mark is active, skipping the first 5 pixels on each axis, and sets the
			// cursor the mark reports.
			if (relier.getMark(relier) != null
					&& relier.getMark(relier).getState() != 2 && (e.getX() > 5)
					&& (e.getY() > 5)) {
				relier.setHandgripVisible(relier.getHandgrip(), true);
			}
			MSelect comp = (MSelect)e.getComponent();
			Cursor cursor = Cursor.getPredefinedCursor(comp.getCursorType(e.getX(), e.getY()));
			relier.setCursor(cursor);
		}
	}

	/**
	 * Lets other code set or cancel the operation code that the handlers above branch on.
	 */
	public void setOperation(int operation) {
		this.operatetion = operation;
	}

	public int getOperatetion() {
		return operatetion;
	}

	/**
	 * Per-shape record of one gesture: the on-screen shape, the report object the committed change
	 * applies to, and the rectangle its ghost currently proposes, replaced on each drag step.
	 */
	protected class ShapeInfos {
		//待修改的画图形对象
        public JetRpt2DGeometryObject rptObject;
		//待修改的图形区域
		public Rectangle rect;
        //界面上的图形对象
        public JShape eShape;
	}
}
