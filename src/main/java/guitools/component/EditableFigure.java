/*
 * Base for figures drawn straight on a board: the board listens to their mouse events, no corner
 * marks are drawn, and rectangles with negative width or height are normalised.
 */
package guitools.component;

import java.awt.Graphics;
import java.awt.Rectangle;

public abstract class EditableFigure extends EComponent implements EditableFigurePeer, guitools.PainterConstants {

	public EditableFigure() {
		// Figures show none of the corner ticks that EPeerImpl.paintMarks draws.
		setCurPosMarks(NOCURPOS);
	}
	
	public void addNotify() {
		super.addNotify();
		// Outside an EditablePaintBoard no listeners are added; removeNotify makes the same check.
		if(tpb instanceof EditablePaintBoard){
			addMouseListener((EditablePaintBoard)tpb);
			addMouseMotionListener((EditablePaintBoard)tpb);
		}
	}

	public void removeNotify() {
		if(tpb instanceof EditablePaintBoard){
			removeMouseListener((EditablePaintBoard)tpb);
			removeMouseMotionListener((EditablePaintBoard)tpb);
		}
		super.removeNotify();
	}
	
	public void paintMarks(Graphics g) {
		//no block-move signal
	}

	public void getRealBounds(Rectangle r, int type) {
		//null operation
	}

	public void getLogBounds(Rectangle r, int type) {
		// Flips a negative extent: x=10, width=-4 gives x=6, width=4. x and y are fixed before
		// width and height lose their sign.
		r.x = (r.width < 0 ? r.x + r.width : r.x);
		r.y = (r.height < 0 ? r.y + r.height : r.y);
		r.width = (r.width < 0 ? -r.width : r.width);
		r.height = (r.height < 0 ? -r.height : r.height);
	}

	public void paintFigure(Graphics g, Rectangle r, int type) {
		// A zero width or height draws one line; otherwise the rectangle is normalised as in
		// getLogBounds, but r itself stays as it was.
		if (r.width == 0) {
			g.drawLine(r.x, r.y, r.x, r.y+r.height);
		} else if (r.height == 0) {
			g.drawLine(r.x, r.y, r.x+r.width, r.y);
		} else {
			g.drawRect(r.width < 0 ? r.x + r.width : r.x,
				r.height < 0 ? r.y + r.height : r.y,
				r.width < 0 ? -r.width : r.width,
				r.height < 0 ? -r.height : r.height);
		}	
	}
	
	public abstract void setCoordinates(int x1, int y1, int x2, int y2);
	public abstract Rectangle getCoordinates();
	
}
