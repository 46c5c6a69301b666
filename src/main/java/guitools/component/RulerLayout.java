/*
 * Places the RulerCursor children of a Ruler. Each cursor keeps its position along the ruler but
 * takes half the ruler's thickness: the top or left half for TOPLEFT, the bottom or right half for
 * BOTTOMRIGHT. Layout runs only when the ruler has a paint board and is wrapped in lockUpdate and
 * unlockUpdate.
 */
package guitools.component;

import guitools.toolkit.TPaintBoard;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Rectangle;

public class RulerLayout implements LayoutManager {

	public void addLayoutComponent(String name, Component c) {
	}

	public void removeLayoutComponent(Component c) {
	}

	/**
	 * Both size hints are zero; the ruler's own size drives the layout.
	 */
	public Dimension minimumLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	public Dimension preferredLayoutSize(Container parent) {
		return new Dimension(0, 0);
	}

	public void layoutContainer(Container parent) {
		// Any other container is ignored; inside a Ruler every child is cast to RulerCursor.
		if (!(parent instanceof Ruler)) {
			return;
		}
		Ruler ruler = (Ruler) parent;
		Dimension size = parent.getSize();
		Component[] comps = ruler.getComponents();
		TPaintBoard tpb = ruler.getPaintBoard();

		if (tpb != null) {
			tpb.lockUpdate();

			if (ruler.getOrientation() == Ruler.HORIZONTAL) {
				int L, T, H;
				// Example: ruler height 20 gives H=10; TOPLEFT cursors get y=0 and BOTTOMRIGHT
				// cursors get y=10.
				L = T = size.height / 2;
				H = L;
				T = 0;
				for (int i = comps.length - 1; i >= 0; i--) {
					RulerCursor cursor = (RulerCursor) comps[i];
					Rectangle rect = cursor.getBounds();
					if (cursor.getAttachment() == RulerCursor.TOPLEFT) {
						rect.y = T;
					} else if (cursor.getAttachment() == RulerCursor.BOTTOMRIGHT) {
						rect.y = L;
					}
					rect.height = H;
					// An odd width gives the tip a center pixel: 12 becomes 11, with hot point 5.
					if (rect.width % 2 == 0) {
						rect.width -= 1; // ensure width is odd.
					}
					cursor.setBounds(rect.x, rect.y, rect.width, rect.height);
				}
			} else if (ruler.getOrientation() == Ruler.VERTICAL) {
				int L, T, W;
				L = T = size.width / 2;
				W = L;
				T = 0;
				for (int i = comps.length - 1; i >= 0; i--) {
					RulerCursor cursor = (RulerCursor) comps[i];
					Rectangle rect = cursor.getBounds();
					if (cursor.getAttachment() == RulerCursor.TOPLEFT) {
						rect.x = T;
					} else if (cursor.getAttachment() == RulerCursor.BOTTOMRIGHT) {
						rect.x = L;
					}
					rect.width = W;
					if (rect.height % 2 == 0) {
						rect.height -= 1; // ensure height is odd.
					}
					cursor.setBounds(rect.x, rect.y, rect.width, rect.height);
				}
			}
			tpb.unlockUpdate();
		}
	}

	public String toString() {
		return getClass().getName();
	}
}
