/*
 * Gives a component on an editable paint board its editing behaviour: a selection status, frame
 * painting for that status, resize-handle hit-testing and a cursor for each handle. The paired
 * Editable overlay calls paintExterior, inBlackBlock and getEditorCursor, and updateEditableBounds
 * sizes that overlay to the component's board bounds or hides it. The status feeds getEdCtrls,
 * which gates canBeEdited, canBeSelected and setStatus. Handle squares are placed the same way
 * when painting and when hit-testing, so the two must change together.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import jet.controls.editor.PropertyAtomicDoAction;

public class EPeerImpl extends TPeerImpl implements EditablePeer {

	/**
	 * Starts at 0; paintExterior draws nothing for 0 and only reacts to 1 through 4.
	 */
	protected int status = 0;
	protected int curPos = ALLCURPOS;
	protected Editable editable;	
	/**
	 * Read and written by getOwner and setOwner; it is separate from the inherited owner component
	 * that painting and hit-testing use.
	 */
	Object SEDU = null;
	
	public EPeerImpl(Component target) {
		super(target);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int newStatus) {
		// The board is notified before the field changes. canBeSelected reads the current status
		// through getEdCtrls, so while the status is 4 the call is ignored and the status stays at
		// 4.
		if (tpb != null && canBeSelected()) {
			((EditablePaintBoard) tpb).setStatus((EditablePeer) owner, newStatus);
			status = newStatus;
		}
	}

	public void setOwner(Object owner) {
		SEDU = owner;
	}

	public Object getOwner() {
		return SEDU;
	}
	
	public Editable getEditable() {
		return editable;
	}
	
	public void setEditable(Editable editableComp) {
		editable = editableComp;
	}
	
	public void updateEditableBounds() {
		// Without an overlay or a board this does nothing; a peer that cannot be edited gets its
		// overlay collapsed to 0x0 and hidden.
		if (editable != null && tpb != null) {
			if(canBeEdited())editable.setBounds(mapBoundsToBoard());
			else{							//Not Editable
				editable.setSize(0, 0);
				editable.setVisible(false);
			}
		}
	}
	
	public int getEdCtrls() {
		// Status 4 reports no edit controls, so canBeEdited and canBeSelected turn false for it;
		// every other status reports ALLBLACKBLOCK.
		return status==4 ? NOBLACKBLOCK : ALLBLACKBLOCK;
	}

	public int getCurPosMarks() {
		return curPos;
	}

	public void setCurPosMarks(int newCurPos) {
		// Only the ALLCURPOS bits are kept, one per corner mark drawn by paintMarks; the starting
		// value ALLCURPOS shows all four.
		curPos = newCurPos & ALLCURPOS;
	}
		
	public void paintExterior(Graphics g, int w, int h, int edCtrls) {
		// Handle offsets use the full size, before the decrement below: for w=100, xMid=48 centres
		// a 5-pixel square on 48..52 and xRight=95 fills 95..99.
		int xMid = w/2-2;
		int yMid = h/2-2;
		int xRight = w-5;
		int yBottom = h-5;
		// drawRect covers width+1 pixels, so shrinking by one keeps the outline inside the
		// component.
		w--;
		h--;
		switch (status) {
			case 1:
				drawSlashSide(g, 0, 0, w, h, 8);
				break;
			case 2:
				// The board background is filled only if eraser was set. eraser is false while the
				// pattern and owner.paint draw, then gets back its old value.
				boolean tmp = eraser;
				eraser = false;
				if(tmp){
					g.setColor(owner.getBackground());
					g.fillRect(0, 0, w, h);
				}
				drawSlashPattern(g, 0, 0, w, h, 8);
				owner.paint(g);
				eraser = tmp;
				break;
			case 3:
				g.setColor(Color.green);
				g.drawRect(0, 0, w, h);
				g.setColor(Color.blue);				
				// TOPLEFTBB to BOTTOMRIGHTBB each draw one 5x5 handle; MOVABLE has no handle.
				if ((edCtrls & ALLBLACKBLOCK) == 0) break;
				if ((edCtrls & TOPLEFTBB) != 0)
					g.fillRect(0, 0, 5, 5);
				if ((edCtrls & TOPMIDDLEBB) != 0)
					g.fillRect(xMid, 0, 5, 5);
				if ((edCtrls & TOPRIGHTBB) != 0)
					g.fillRect(xRight, 0, 5, 5);
				if ((edCtrls & CENTERLEFTBB) != 0)
					g.fillRect(0, yMid, 5, 5);
				if ((edCtrls & CENTERRIGHTBB) != 0)
					g.fillRect(xRight, yMid, 5, 5);
				if ((edCtrls & BOTTOMLEFTBB) != 0)
					g.fillRect(0, yBottom, 5, 5);
				if ((edCtrls & BOTTOMMIDDLEBB) != 0)
					g.fillRect(xMid, yBottom, 5, 5);
				if ((edCtrls & BOTTOMRIGHTBB) != 0)
					g.fillRect(xRight, yBottom, 5, 5);
				break;
			case 4:
				owner.paint(g);
				break;
		}
	}
	
	public void paintMarks(Graphics g) {
		//draw block-move signal
		Dimension d=owner.getSize();
		// Turns the size into the last pixel index; each corner gets an L of two 3-pixel ticks.
		d.width--; d.height--;
		// TOPLEFTCP, TOPRIGHTCP, BOTTOMLEFTCP and BOTTOMRIGHTCP pick the corner ticks.
		if((curPos&ALLCURPOS)!=0){
			g.setColor(Color.black);
			if((curPos&TOPLEFTCP)!=0){
				g.drawLine(0,0,2,0);
				g.drawLine(0,1,0,2);
			}
			if((curPos&TOPRIGHTCP)!=0){
				g.drawLine(d.width-2,0,d.width,0);
				g.drawLine(d.width,1,d.width,2);
			}
			if((curPos&BOTTOMLEFTCP)!=0){
				g.drawLine(0,d.height-2,0,d.height);
				g.drawLine(1,d.height,2,d.height);
			}
			if((curPos&BOTTOMRIGHTCP)!=0){
				g.drawLine(d.width,d.height-2,d.width,d.height);
				// Ends at width-1 because the vertical tick above already drew the corner pixel.
				g.drawLine(d.width-2,d.height,d.width-1,d.height);
			}
		}
	}

	/**
	 * Hit boxes match the handle squares in paintExterior and are tested in bit order, so the
	 * first match wins. A point over no handle returns MOVABLE when that bit is set, otherwise 0.
	 */
	public int inBlackBlock(int x, int y, int edCtrls) {
		// Undecremented size, giving the same handle offsets paintExterior computes before its own
		// decrement.
		Dimension d = owner.getSize();
		int xMid = d.width/2-2;
		int yMid = d.height/2-2;
		int xRight = d.width-5;
		int yBottom = d.height-5;
		if ((edCtrls & ALLBLACKBLOCK) == 0) return 0;
		if ((edCtrls & TOPLEFTBB) != 0 && x >= 0 && x < 5 && y >= 0	&& y < 5) return TOPLEFTBB;
		if ((edCtrls & TOPMIDDLEBB) != 0 && x >= xMid && x < xMid + 5	&& y >= 0 && y < 5)	return TOPMIDDLEBB;
		if ((edCtrls & TOPRIGHTBB) != 0 && x >= xRight	&& x < xRight + 5 && y >= 0	&& y < 5) return TOPRIGHTBB;
		if ((edCtrls & CENTERLEFTBB) != 0 && x >= 0 && x < 5	&& y >= yMid && y < yMid + 5) return CENTERLEFTBB;
		if ((edCtrls & CENTERRIGHTBB) != 0 && x >= xRight && x < xRight + 5	&& y >= yMid && y < yMid + 5) return CENTERRIGHTBB;
		if ((edCtrls & BOTTOMLEFTBB) != 0 && x >= 0 && x < 5 && y >= yBottom && y < yBottom + 5) return BOTTOMLEFTBB;
		if ((edCtrls & BOTTOMMIDDLEBB) != 0 && x >= xMid && x < xMid+5 && y >= yBottom && y < yBottom + 5)	return BOTTOMMIDDLEBB;
		if ((edCtrls & BOTTOMRIGHTBB) != 0 && x >= xRight	&& x < xRight + 5 && y >= yBottom && y < yBottom + 5) return BOTTOMRIGHTBB;
		if ((edCtrls & MOVABLE) != 0) return MOVABLE;
		return 0;
	}

	public Cursor getEditorCursor(int area) {
		switch (area) {
			case TOPLEFTBB:
				return Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR);
			case TOPMIDDLEBB:
				return Cursor.getPredefinedCursor(Cursor.N_RESIZE_CURSOR);
			case TOPRIGHTBB:
				return Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR);
			case CENTERLEFTBB:
				return Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
			case CENTERRIGHTBB:
				return Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
			case BOTTOMLEFTBB:
				return Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR);
			case BOTTOMMIDDLEBB:
				return Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR);
			case BOTTOMRIGHTBB:
				return Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR);
			case MOVABLE:
				return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
		}
		// Area 0 and any other unlisted code fall back to the component's own cursor.
		return owner.getCursor();
	}
	
	public void updateBoundsWithGrid() {
		Container c = owner.getParent();
		if (c instanceof Grid) {
			Rectangle r = owner.getBounds();
			((Grid)c).alignRect(r);
			owner.setBounds(r);
		}
	}


	public boolean canBeSelected() {
		return canBeEdited();
	}

	public boolean canBeMultiSelect() {
		return true;
	}
	
	public boolean canBeEdited() {
		return (getEdCtrls() & ALLBLACKBLOCK) != 0;
	}
	
	public boolean canBeEditedContent() {
		return false;
	}

	protected void drawSlashPattern(Graphics g, int x, int y, int w, int h, int orient) {
		g.setColor(owner.getForeground());
		int xEnd = x + w;
		int yEnd = y + h;
		int xLb = x;
		int yLb = y;
		int xRt = x;
		int yRt = y;
		// One endpoint runs right along the top and then down the right edge; the other runs down
		// the left and then along the bottom, orient pixels a step. Any overshoot carries round
		// the corner and the last step is clamped. For w=h=20 and orient 8, the lines are
		// (8,0)-(0,8), (16,0)-(0,16), (20,4)-(4,20) and (20,12)-(12,20), and the walk ends when
		// both reach (20,20). orient must be positive or the loop never ends.
		while (xLb < xEnd || xRt < xEnd || yLb < yEnd || yRt < yEnd) {
			xLb += orient;
			if (xLb > xEnd) {
				yLb += (yLb == y ? xLb - xEnd : (yLb + orient > yEnd ? yEnd - yLb : orient));
				xLb = xEnd;
			}
			yRt += orient;
			if (yRt > yEnd) {
				xRt += (xRt == x ? yRt - yEnd : (xRt + orient > xEnd ? xEnd-xRt : orient));
				yRt = yEnd;
			}
			g.drawLine(xLb, yLb, xRt, yRt);
		}
	}

	protected void drawSlashSide(Graphics g, int x, int y, int w, int h, int orient) {
		g.setColor(owner.getForeground());
		int tmp = (orient >> 1);
		int xEnd = x + w;
		int yEnd = y + h;
		int xLb = x;
		int yLb = y;
		int xRt = x;
		int yRt = y;
		while (xLb < xEnd || xRt < xEnd || yLb < yEnd || yRt < yEnd) {
			xLb += orient;
			if (xLb > xEnd) {
				yLb += (yLb == y ? xLb - xEnd : (yLb + orient > yEnd ? yEnd - yLb : orient));
				xLb = xEnd;
			}
			yRt += orient;
			if (yRt > yEnd) {
				xRt += (xRt == x ? yRt - yEnd : (xRt + orient > xEnd ? xEnd-xRt : orient));
				yRt = yEnd;
			}
			// The same walk as drawSlashPattern, but each diagonal is cut to a stub of orient/2 at
			// both ends, so only a hatched fringe along the edges shows.
			g.drawLine(xLb, yLb, xLb-tmp, yLb+tmp);
			g.drawLine(xRt+tmp, yRt-tmp, xRt, yRt);
		}
	}

	public void propertiesChanged(PropertyAtomicDoAction ado) {
	}

}
