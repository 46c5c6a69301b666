/*
 * Joins the editable and figure peer contracts, adding bounds conversion and figure painting.
 */
package guitools.component;

import guitools.toolkit.FigurePeer;

import java.awt.Graphics;
import java.awt.Rectangle;

public interface EditableFigurePeer extends EditablePeer, FigurePeer {
	void getRealBounds(Rectangle r, int type);
	void getLogBounds(Rectangle r, int type);
	void paintFigure(Graphics g, Rectangle r, int type);
}
