/*
 * Models one guideline: a position on a ruler, tied to a RulerCursor whose parent is cast to
 * Ruler, drawn as a dashed line across an EditablePaintBoard, and holding a list of AttachPeer
 * objects. A GuidelineContainer sets the container field and calls addNotify with the board, which
 * registers the guideline there. The position is mapped through the container, cast to
 * TransparentPeer, into board coordinates. getBounds turns that point into a three-pixel strip,
 * which repaint, hide and setPosition invalidate. Many methods dereference cursor, container or
 * epb, so they need addNotify to have run and a cursor whose parent is a Ruler.
 */
package guitools.component;

import guitools.toolkit.TransparentPeer;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class Guideline {
	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	/** 虚线的周期长度 */
	private static final int DASH_LEN = 6;
	
	/**
	 * Value handed to the container's mapToBoard; its meaning in board coordinates depends on that
	 * mapping.
	 */
	private int position;
	GlContainerPeer container;
	/**
	 * AttachPeer objects snapped to this line; paint draws red dashes over those on screen.
	 */
	private Vector attached = new Vector();
	private RulerCursor cursor;
	/**
	 * Visibility flag shared by line and cursor; isShowing also needs it to be true.
	 */
	private boolean drawLine = true;
	private Object owner; //拥有者
	/**
	 * Set by addNotify and cleared by removeNotify; getBounds, setPosition and hide dereference
	 * it.
	 */
	protected EditablePaintBoard epb;
	public Guideline(){}
	public Guideline(RulerCursor rc, int pos) {
		cursor = rc;
		position = pos;
	}
	
	public Guideline(RulerCursor rc, int pos, Object owner) {
		this(rc, pos);
		this.owner = owner;
	}
	
	public void addNotify(EditablePaintBoard epb) {
		this.epb = epb;
		epb.addGuideline(this);
	}
	
	/**
	 * Needs a prior addNotify since epb is dereferenced, and it also pulls the cursor out of its
	 * parent component.
	 */
	public void removeNotify() {
		epb.removeGuideline(this);
		epb = null;
		cursor.getParent().remove(cursor);
	}
	
	public Object getOwner() {
		return owner;
	}
	
	public GlContainerPeer getParent() {
		return container;
	}
	
	/**
	 * @return 游标对象
	 */
 	public RulerCursor getCursor() {
		return cursor;
	}
	
	public void setCursor(RulerCursor cursor) {
		this.cursor = cursor;
	}
	
	
	/**
	 * @param cursor 检查游标与该guideline是否绑定
	 * @return 绑定返回true, 否则false
	 */
	public boolean cursorIn(RulerCursor cursor) {
		return this.cursor == cursor;
	}
	
	/**
	 * @return 获取与标尺游标绑定的标尺对象.
	 */
	public Ruler getRuler() {
		return (Ruler)cursor.getParent();
	}
	
	/**
	 * @return 返回游标和辅助线的显示状态，都可显示的时候才返回真
	 */
	public boolean isShowing() {
		// Both the container, cast to Component, and the cursor must be on screen, not only the
		// flag set.
		return drawLine && container != null && ((Component)container).isShowing() 
			&& cursor != null && cursor.isShowing();
	}
	
	/**
	 * @return 返回游标和辅助线的显示状态
	 */
	public boolean isVisible() {
		return drawLine;
	}
	
	/**
	 * @param b 设置游标和辅助线的显示状态
	 */
	public void setVisible(boolean b) {
		if(b) {
			show();
		} else {
			hide();
		}
	}
	
	/**
	 * @param b 设置游标和辅助线的显示状态
	 */
	public void show(boolean b) {
		if(b) {
			show();
		} else {
			hide();
		}
	}
	
	/**
	 * 显示游标和辅助线
	 */
	public void show() {
		if(!drawLine) {
			drawLine = true;
			cursor.setVisible(drawLine);
			repaint();
		}
	}
	
	/**
	 * 隐藏游标和辅助线
	 */
	public void hide() {
		if(drawLine) {
			// isShowing is read before drawLine is cleared because it turns false once the flag is
			// off; repaint() would then skip, so the old strip is invalidated on epb directly.
			boolean shw = isShowing();
			drawLine = false;
			cursor.setVisible(drawLine);
			if(shw) {
				Rectangle bounds = getBounds();
				epb.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
			}
		}
	}
	
	/**
	 * @return 获取辅助线的方向
	 */
	public int getOrientation() {
		return  ((Ruler)cursor.getParent()).getOrientation();
	}
	
	/**
	 * @return 获取辅助线在标尺上的位置
	 */
	public int getPosition() {
		return position;
	}
	
	/**
	 * @param pos 设置辅助在标尺上的位置
	 */
	public void setPosition(int pos) {
		if(position != pos) {
			// Bounds are taken at the old position so that strip is cleared; repaint() then covers
			// the new one.
			Rectangle bounds = getBounds();
			position = pos;
			epb.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
			repaint();
		}
	}
	/**
	 * @return 辅助线位置在容器上的映射
	 */
	public Point mapPositionToBoard() {
		// A horizontal ruler maps (position, 0) and a vertical one maps (0, position), with the
		// HORIZONTAL constant supplying the 0.
		return ((Ruler)cursor.getParent()).getOrientation() == HORIZONTAL
				? ((TransparentPeer)container).mapToBoard(position, HORIZONTAL) 
				: ((TransparentPeer)container).mapToBoard(HORIZONTAL, position);
	}
	
	public Point mapBoardPointToParent(int x, int y) {
		return ((TransparentPeer)container).mapToComp(x, y);
	}
	public void updateCursor() {
		updateCursor(getRuler(), cursor, position);
	}
	public void updateCursor(Ruler ruler, RulerCursor cursor,int line_pos) {
		int orientation = ruler.getOrientation();
		// The same value goes in as both coordinates so either axis can be read once
		// ruler.mapToComp has been applied; a horizontal ruler takes p.x, a vertical one p.y.
		Point p = ((TransparentPeer)container).mapToBoard(line_pos, line_pos);
		ruler.mapToComp(p);
		if(orientation == HORIZONTAL) {
			ruler.updatePosition(cursor, p.x);
		} else if(orientation == VERTICAL) {
			ruler.updatePosition(cursor, p.y);
		}
	}
	
	/**
	 * 返回该辅助线上已吸附的所有对象
	 * @return 已吸附对象的个数
	 */
	public int attachedObjects() {
		return attached.size();
	}
	
	/**
	 * index吸附对象
	 * @param index
	 * @return
	 */
	public AttachPeer getAttachObjs(int index) {
		return (AttachPeer) attached.elementAt(index);
	}
	
	public boolean containsObj(AttachPeer ci) {
		return attached.indexOf(ci) != -1;
	}
	
	/**
	 * @return 该辅助线上已吸附的所有对象
	 */
	public Vector getAttachObjs() {
		// This is the field itself, so callers that add to it change what paint draws and what
		// attachedObjects counts.
		return attached;
	}
	
	
	
	/**
	 * 通过给定对象的外接矩形来判断该辅助线是否可以吸附到该对象上
	 * @param ci
	 * @return 若不能吸附，则返回-1；若能吸附，则返回吸附对齐方式
	 */
	public int canBeAttached(AttachPeer ci) {
		return canBeAttached(ci, ci.mapBoundsToBoard());
	}
	
	/**
	 * 给定指定的的boardRect来判断该辅助线是否可以吸附到该ci上
	 * @param ci
	 * @param boardRect
	 * @return 若不能吸附，则返回-1；若能吸附，则返回吸附对齐方式
	 */
	public int canBeAttached(AttachPeer ci, Rectangle boardRect) {
		// An edge matches only when strictly within 2 pixels of the mapped line. Horizontal tries
		// left, centre, right for 0, 1, 2; vertical tries top, middle, bottom for 3, 4, 5. Line at
		// x=100, rect x=60 width 80: 60 and 140 miss, the centre 100 gives 1. Without a board the
		// result is -1.
		int alignType = -1;
		if(epb != null) {
			Point mapp = mapPositionToBoard();
			int orientation = getOrientation();
			int x, r, b;
			if(orientation == HORIZONTAL) {
				x = boardRect.x + boardRect.width/2;
				r = boardRect.x + boardRect.width;
				if(boardRect.x > mapp.x - 3 && boardRect.x < mapp.x + 3) {
					alignType = 0;
				} else if(x > mapp.x - 3 && x < mapp.x + 3) {
					alignType = 1;
				} else if(r > mapp.x - 3 && r < mapp.x + 3) {
					alignType = 2;
				}
			} else if(orientation == VERTICAL) {
				x = boardRect.y + boardRect.height/2;
				b = boardRect.y + boardRect.height;
				if(boardRect.y > mapp.y - 3 && boardRect.y < mapp.y + 3) {
					alignType = 3;
				} else if(x > mapp.y - 3 && x < mapp.y + 3) {
					alignType = 4;
				} else if(b > mapp.y - 3 && b < mapp.y + 3) {
					alignType = 5;
				}
			}
		}
		return alignType;
	}
	/*
	 * 在剪裁区内画黑色虚线，再在已吸附对象的范围内画红色虚线
	 */
	public void paint(Graphics g) {
		if(isShowing()) {
			Rectangle clip = g.getClipBounds();
			int starty = 0, endy = 0;
			if(getOrientation() == HORIZONTAL) {
				g.setColor(Color.black);
				// Dashes start on a DASH_LEN grid at or above the clip so they line up across
				// repaints: clip.y 14 gives starty 12, drawing 12 to 14, 18 to 20 and so on.
				starty = DASH_LEN * (clip.y / DASH_LEN);
				endy = clip.y + clip.height;
				for(int y = starty; y <= endy; y += DASH_LEN) {
					g.drawLine(1, y, 1, y+2);
				}
				g.setColor(Color.red);
				int len;
				for(int n = attached.size()-1; n >= 0; --n) {
					AttachPeer ci = (AttachPeer)attached.elementAt(n);
					Rectangle cr = ci.mapBoundsToBoard();
					// Only attached objects whose top lies strictly between starty and endy get
					// red dashes.
					if(((Component)ci).isShowing() && cr.y > starty && cr.y < endy) {
						// cr.height now holds the bottom coordinate, y+height-1.
						cr.height += cr.y-1;
						// from is the first grid dash still reaching cr.y: cr.y 13 keeps 12, drawn
						// from 13 to 14; cr.y 14 moves to 18, since the dash at 12 ends at 14.
						int from = DASH_LEN * (cr.y/DASH_LEN);
						from += from+2 <= cr.y ? DASH_LEN : 0;
						int to = cr.height < endy ? cr.height : endy;
						for(int y = from; y <= to; y += DASH_LEN) {
							// Each dash is cut at to, and the first is clipped to start at cr.y.
							len = y + 2 < to ? y + 2 : to;
							g.drawLine(1, y < cr.y ? cr.y : y, 1, len);
						}
					}
				}
			} else {
				// The same scheme with the axes swapped: dashes run along x on row 1.
				g.setColor(Color.black);
				starty = DASH_LEN * (clip.x / DASH_LEN);
				endy = clip.x + clip.width;
				for(int y = starty; y <= endy; y += DASH_LEN) {
					g.drawLine(y, 1, y+2, 1);
				}
				g.setColor(Color.red);
				int len;
				for(int n = attached.size()-1; n >= 0; --n) {
					AttachPeer ci = (AttachPeer)attached.elementAt(n);
					Rectangle cr = ci.mapBoundsToBoard();
					if(((Component)ci).isShowing() && cr.x > starty && cr.x < endy) {
						cr.width += cr.x-1;
						int from = DASH_LEN * (cr.x/DASH_LEN);
						from += from+2 <= cr.x ? DASH_LEN : 0;
						int to = cr.width < endy ? cr.width : endy;
						for(int y = from; y <= to; y += DASH_LEN) {
							len = y + 2 < to ? y + 2 : to;
							g.drawLine(y < cr.x ? cr.x : y, 1, len, 1);
						}
					}
				}
			}
		}
	}
	
	public void repaint() {
		if(isShowing()) {
			Rectangle bounds = getBounds();
			epb.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
		}
	}
	/**
	 * @return 获取辅助线在epb上的矩形
	 */
	public Rectangle getBounds() {
		// Starts from the board's own bounds, so the strip keeps the board's full height (or
		// width). A horizontal ruler gives a 3-wide column centred on the mapped x: x 40 gives 39
		// to 41.
		int orientation = getOrientation();
		Rectangle bounds;
		Point mapp = mapPositionToBoard();
		bounds = epb.getBounds();
		if(orientation == HORIZONTAL) {
			bounds.x = mapp.x - 1;
			bounds.width = 3;
			bounds.y = 0;
		} else if(orientation == VERTICAL) {
			bounds.x = 0;
			bounds.y = mapp.y - 1;
			bounds.height = 3;
		}
		return bounds;
	}
}
