/*
 * Draws a ruler component whose model is a DefaultRulerModel and whose look comes from
 * BasicRulerUI. Cursor markers are painted straight onto the ruler's own Graphics in XOR mode.
 * Dashed guide lines are painted onto a separate drawComponent, so one call both marks the ruler
 * and draws the matching guide across that component. For HORIZONTAL orientation, setIndentCursor
 * places three indent-cursor child components at positions taken from the model, and
 * removeIndentCursor takes them off again. Setting the guide-line or margin operation object
 * builds a listener and registers it for mouse events on this ruler.
 */
package guitools.swing.component.ruler;

import guitools.swing.component.ruler.comp.RulerFirstLineCursor;
import guitools.swing.component.ruler.comp.RulerLeftIndentCursor;
import guitools.swing.component.ruler.comp.RulerRightIndentCursor;
import guitools.swing.component.ruler.event.GuideLineListener;
import guitools.swing.component.ruler.event.IGuideLineListener;
import guitools.swing.component.ruler.event.IMarginListener;
import guitools.swing.component.ruler.event.IRulerListener;
import guitools.swing.component.ruler.event.MarginListener;
import guitools.swing.component.ruler.ui.BasicRulerUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;

public class Ruler extends JComponent implements IRuler, IRulerConstant {
	private static final long serialVersionUID = 1L;
	private IEditOperateComp editOperateComp = null;
	private IGuideLineOperComp guideLineOperComp = null;
	private IMarginOperateComp marginOperateComp = null;
	/**
	 * Target for the dashed guide lines. The three indent-cursor draw paths dereference it without
	 * a null check, so it must be set before they run.
	 */
	private JComponent drawComponent = null;
	private IGuideLineListener guideLineListener = null;
	private IMarginListener marginListener = null;
	private IRulerListener rulerListener = null;
	/**
	 * Compared only against HORIZONTAL; any other value takes the vertical painting path, and
	 * setIndentCursor then does nothing.
	 */
	private int orientation = 0;
	private int marginFlag = 0;
	private int adjustMargin = 0;
	private boolean marginEnable = true;
	private boolean showGuideLine = true;
	private boolean showTab = false;
	private boolean snapToTicks = false;
	private JComponent firstLineCursor = null;
	private JComponent leftIndentCursor = null;
	private JComponent rightIndentCursor = null;
	private int unitType = 0;
	private int tickSpacing;
	private IRulerModel model = null;

	/**
	 * The model is created before setUI, so it is already in place when BasicRulerUI.createUI and
	 * setUI run.
	 */
	public Ruler(int min, int max, int value, int extent) {
		this.model = new DefaultRulerModel(min, max, value, extent);

		setUI(BasicRulerUI.createUI(this));

		setDoubleBuffered(true);
	}

	public int getOrientation() {
		return this.orientation;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public int getTickSpacing() {
		return this.tickSpacing;
	}

	public void setTickSpacing(int tickSpacing) {
		this.tickSpacing = tickSpacing;
	}

	public boolean getSnapToTicks() {
		return this.snapToTicks;
	}

	public void setSnapToTicks(boolean b) {
		this.snapToTicks = b;
	}

	public void setDrawComponent(JComponent comp) {
		this.drawComponent = comp;
	}

	public JComponent getDrawComponent() {
		return this.drawComponent;
	}

	public boolean getShowGuideLine() {
		return this.showGuideLine;
	}

	public void setShowGuideLine(boolean showGuideLine) {
		this.showGuideLine = showGuideLine;
	}

	public boolean getShowTab() {
		return this.showTab;
	}

	public void setShowTab(boolean showTab) {
		this.showTab = showTab;
	}

	public boolean getMarginEnable() {
		return this.marginEnable;
	}

	public void setMarginEnable(boolean marginEnable) {
		this.marginEnable = marginEnable;
	}

	public IRulerModel getModel() {
		return this.model;
	}

	/**
	 * setIndentCursor casts the model to DefaultRulerModel, so any other IRulerModel
	 * implementation makes it throw ClassCastException.
	 */
	public void setModel(IRulerModel model) {
		this.model = model;
	}

	public int getUnitType() {
		return this.unitType;
	}

	public void setUnitType(int unitType) {
		this.unitType = unitType;
	}

	public IEditOperateComp getEditOperateComp() {
		return this.editOperateComp;
	}

	public void setEditOperateComp(IEditOperateComp editOperateComp) {
		this.editOperateComp = editOperateComp;
	}

	public IGuideLineOperComp getIGuideLineOperComp() {
		return this.guideLineOperComp;
	}

	public void setGuideLineOperComp(IGuideLineOperComp guideLineOperComp) {
		this.guideLineOperComp = guideLineOperComp;

		// Each call adds another GuideLineListener through addMouseListener; listeners from
		// earlier calls stay registered.
		setGuideLineListener(new GuideLineListener(guideLineOperComp, this));
	}

	public IMarginOperateComp getMarginOperateComp() {
		return this.marginOperateComp;
	}

	public void setMarginOperateComp(IMarginOperateComp marginOperateComp) {
		this.marginOperateComp = marginOperateComp;

		// As with the guide-line setter, each call adds a new mouse and mouse-motion listener
		// without removing earlier ones.
		setMarginListener(new MarginListener(marginOperateComp, this));
	}

	/**
	 * Does the same work as paintCursor(int).
	 */
	public void xorPaint(int coord) {
		// Any orientation but HORIZONTAL is treated as vertical.
		if (getOrientation() == HORIZONTAL) {
			drawHorizontalCursor(getGraphics(), coord);
		} else
			drawVerticalCursor(getGraphics(), coord);
	}

	/**
	 * Only FirstLineCursor, LeftIndentCursor and RightIndentCursor are drawn; any other
	 * cursorStyle draws nothing.
	 */
	public void xorPaint(int coord, int cursorStyle) {
		switch (cursorStyle) {
		case FirstLineCursor:
			drawFirstLineCursor(getGraphics(), coord);
			break;
		case LeftIndentCursor:
			drawLeftIndentCursor(getGraphics(), coord);
			break;
		case RightIndentCursor:
			drawRightIndentCursor(getGraphics(), coord);
		}
	}

	/**
	 * The outline spans x to x+8 and y 2 to 9, with its tip at (x+4, 9). The guide goes at
	 * coord+4-20, so coord 100 draws a dashed vertical line at x = 84 over the drawComponent's
	 * full height.
	 */
	private void drawFirstLineCursor(Graphics g, int coord) {
		int x = coord;
		int y = 2;
		int[] yPoint = { y, y, y + 3, y + 7, y + 3 };
		int[] xPoint = { x, x + 8, x + 8, x + 4, x };
		int[] yPointFill = { y + 1, y + 1, y + 3, y + 7, y + 3 };
		int[] xPointFill = { x + 1, x + 8, x + 8, x + 4, x + 1 };

		// Both shapes are drawn in XOR mode, so repeating the same call at the same coord reverses
		// the pixels it changed.
		g.setXORMode(Color.white);
		g.drawPolygon(xPoint, yPoint, 5);
		g.setXORMode(SystemColor.darkGray);
		g.fillPolygon(xPointFill, yPointFill, 5);

		Graphics cg = this.drawComponent.getGraphics();
		cg.setXORMode(this.drawComponent.getBackground());
		cg.setColor(Color.gray);
		drawLine(cg, coord + 4 - 20, 0, coord + 4 - 20, this.drawComponent.getBounds().height);
	}

	/**
	 * The pentagon runs from y 11 to 17, and the three lines below it form an open box from y 18
	 * to 21.
	 */
	private void drawLeftIndentCursor(Graphics g, int coord) {
		int yOffset = 12;
		int x = coord;
		int y = yOffset;
		int[] yPoint = { y - 1, y + 3, y + 5, y + 5, y + 3 };
		int[] xPoint = { x + 4, x + 8, x + 8, x, x };
		int[] yPointFill = { y, y + 3, y + 5, y + 5, y + 3 };
		int[] xPointFill = { x + 4, x + 8, x + 7, x, x + 1 };

		g.setXORMode(Color.white);
		g.drawPolygon(xPoint, yPoint, 5);
		g.drawLine(x, y + 6, x, y + 9);
		g.drawLine(x + 1, y + 9, x + 7, y + 9);
		g.drawLine(x + 8, y + 6, x + 8, y + 9);

		g.setXORMode(SystemColor.darkGray);
		g.fillPolygon(xPointFill, yPointFill, 5);
		// A width of 7 fills x+1 to x+7, inside the box's side lines at x and x+8.
		g.fillRect(x + 1, y + 6, 8 - 1, 3);

		Graphics cg = this.drawComponent.getGraphics();

		cg.setXORMode(this.drawComponent.getBackground());
		cg.setColor(Color.gray);
		drawLine(cg, coord + 4 - 20, 0, coord + 4 - 20, this.drawComponent.getBounds().height);
	}

	/**
	 * This pentagon is taller than the left-indent one, running from y 13 to 21, and has no box
	 * beneath it.
	 */
	private void drawRightIndentCursor(Graphics g, int coord) {
		int yOffset = 14;
		int x = coord;
		int y = yOffset;
		int[] yPoint = { y - 1, y + 3, y + 7, y + 7, y + 3 };
		int[] xPoint = { x + 4, x + 8, x + 8, x, x };
		int[] yPointFill = { y, y + 3, y + 7, y + 7, y + 3 };
		int[] xPointFill = { x + 4, x + 8, x + 7, x, x + 1 };

		g.setXORMode(Color.white);
		g.drawPolygon(xPoint, yPoint, 5);

		g.setXORMode(SystemColor.darkGray);
		g.fillPolygon(xPointFill, yPointFill, 5);

		Graphics cg = this.drawComponent.getGraphics();
		cg.setXORMode(this.drawComponent.getBackground());
		cg.setColor(Color.gray);
		drawLine(cg, coord + 4 - 20, 0, coord + 4 - 20, this.drawComponent.getBounds().height);
	}

	/**
	 * Works the same as xorPaint(int); both choose horizontal or vertical only by orientation.
	 */
	public void paintCursor(int coord) {
		if (getOrientation() == HORIZONTAL) {
			drawHorizontalCursor(getGraphics(), coord);
		} else
			drawVerticalCursor(getGraphics(), coord);
	}

	/**
	 * The marker has the same shape as the first-line cursor. The guide is offset by the model's
	 * invisible header size, so coord 100 with a header of 15 draws at x = 90, and it is drawn
	 * only when drawComponent is set.
	 */
	private void drawHorizontalCursor(Graphics g, int coord) {
		int x = coord;
		int y = 2;
		int[] yPoint = { y, y, y + 3, y + 7, y + 3 };
		int[] xPoint = { x, x + 8, x + 8, x + 4, x };
		int[] yPointFill = { y + 1, y + 1, y + 3, y + 7, y + 3 };
		int[] xPointFill = { x + 1, x + 8, x + 8, x + 4, x + 1 };

		g.setXORMode(Color.white);
		g.drawPolygon(xPoint, yPoint, 5);

		// setColor does not leave XOR mode, so the fill is still XORed against white.
		g.setColor(java.awt.SystemColor.GRAY);
		g.fillPolygon(xPointFill, yPointFill, 5);

		if (this.drawComponent != null) {
			Graphics cg = this.drawComponent.getGraphics();

			cg.setXORMode(this.drawComponent.getBackground());
			cg.setColor(Color.gray);
			drawLine(cg, coord + 5 - getModel().getInvisibleHeaderSize(), 0, coord + 5 - getModel().getInvisibleHeaderSize(),
					this.drawComponent.getBounds().height + 5);
		}
	}

	/**
	 * Passes the same coordinate arrays with x and y swapped, so the marker lies along the left
	 * edge at y = coord, and the guide becomes a horizontal dashed line at coord+5 minus the
	 * header size.
	 */
	private void drawVerticalCursor(Graphics g, int coord) {
		int x = coord;
		int y = 2;
		int[] yPoint = { y, y, y + 3, y + 7, y + 3 };
		int[] xPoint = { x, x + 8, x + 8, x + 4, x };
		int[] yPointFill = { y + 1, y + 1, y + 3, y + 7, y + 3 };
		int[] xPointFill = { x + 1, x + 8, x + 8, x + 4, x + 1 };

		g.setXORMode(Color.white);
		g.drawPolygon(yPoint, xPoint, 5);

		g.setColor(java.awt.SystemColor.GRAY);
		g.fillPolygon(yPointFill, xPointFill, 5);

		if (this.drawComponent != null) {
			Graphics cg = this.drawComponent.getGraphics();

			cg.setXORMode(this.drawComponent.getBackground());
			cg.setColor(Color.gray);
			drawPolygon(cg, 0, coord + 5 - getModel().getInvisibleHeaderSize(), this.drawComponent.getBounds().width, coord
					+ 5 - getModel().getInvisibleHeaderSize());
		}
	}

	public void paintCursor(int coord, int cursorStyle) {
		switch (cursorStyle) {
		case FirstLineCursor:
			drawFirstLineCursor(getGraphics(), coord);
			break;
		case LeftIndentCursor:
			drawLeftIndentCursor(getGraphics(), coord);
			break;
		case RightIndentCursor:
			drawRightIndentCursor(getGraphics(), coord);
		}
	}

	public void delCursor(JComponent jc) {
	}

	/**
	 * Indent kind codes are 0 for first line, 1 for left and 2 for right. editOperateComp starts
	 * null and must be set before any of these three setters is called.
	 */
	public void setFirstLineIndent(int margin) {
		getEditOperateComp().setIndent(margin, 0);
	}

	public void setLeftIndent(int margin) {
		getEditOperateComp().setIndent(margin, 1);
	}

	public void setRightIndent(int margin) {
		getEditOperateComp().setIndent(margin, 2);
	}

	/**
	 * Unlike the cursor methods, this draws on the caller's Graphics at coord with no header or
	 * marker offset. It switches back to paint mode afterwards so later drawing with g is not
	 * XORed.
	 */
	public void drawFlagLine(Graphics g, int coord) {
		g.setXORMode(this.drawComponent.getBackground());
		g.setColor(java.awt.SystemColor.gray);
		if (this.orientation == HORIZONTAL)
			drawLine(g, coord, 0, coord, this.drawComponent.getBounds().height);
		else {
			drawPolygon(g, 0, coord, this.drawComponent.getBounds().width, coord);
		}
		g.setPaintMode();
	}

	// Draws a dashed vertical line from the top down to y2.
	private void drawLine(Graphics g, int x1, int y1, int x2, int y2) {
		// y1 is ignored and dashes are 2 px long, one every 4 px. With y2 = 10 it draws 0–2, 4–6
		// and 8–10, and the last dash can pass y2 by up to 2 px.
		for (int x = 0; x < y2; x += 4)
			g.drawLine(x1, x, x2, x + 2);
	}

	// Draws a dashed horizontal line from the left edge across to x2.
	private void drawPolygon(Graphics g, int x1, int y1, int x2, int y2) {
		// x1 is ignored and y2 is the end y of every dash, so the line is horizontal only when y1
		// equals y2, as both callers pass.
		for (int x = 0; x < x2; x += 4)
			g.drawLine(x, y1, x + 2, y2);
	}

	public void setGuideLineListener(IGuideLineListener guideLineListener) {
		this.guideLineListener = guideLineListener;
		// addMouseListener is called on every set; the old listener is replaced in the field but
		// not removed from the component.
		addMouseListener(guideLineListener);
	}

	public IGuideLineListener getGuideLineListener() {
		return this.guideLineListener;
	}

	public void setRulerListener(IRulerListener rulerListener) {
		this.rulerListener = rulerListener;
		// As with the guide-line listener, an earlier ruler listener stays attached to the
		// component after this set.
		addMouseListener(rulerListener);
	}

	public IRulerListener getRulerListener() {
		return this.rulerListener;
	}

	public void setMarginListener(IMarginListener marginListener) {
		this.marginListener = marginListener;
		addMouseListener(marginListener);
		addMouseMotionListener(marginListener);
	}

	public IMarginListener getMarginListener() {
		return this.marginListener;
	}

	public int getMarginFlag() {
		return this.marginFlag;
	}

	public void setMarginFlag(int marginFlag) {
		this.marginFlag = marginFlag;
	}

	public int getAdjustMargin() {
		return this.adjustMargin;
	}

	public void setAdjustMargin(int adjustMargin) {
		this.adjustMargin = adjustMargin;
	}

	public JComponent getFirstLineCursor() {
		return this.firstLineCursor;
	}

	public JComponent getLeftIndentCursor() {
		return this.leftIndentCursor;
	}

	public JComponent getRightIndentCursor() {
		return this.rightIndentCursor;
	}

	/**
	 * Each position is 15 plus the model's top-left margin plus the indent. With margin 50 and
	 * first-line indent 10, the cursor sits at x = 75.
	 */
	public void setIndentCursor() {
		if (this.orientation == HORIZONTAL) {
			// Clearing the old cursors first keeps repeated calls from leaving duplicate children
			// on the ruler.
			removeIndentCursor();

			int firstLineIndent = 15 + ((DefaultRulerModel) this.model).getTopLeftMargin()
					+ ((DefaultRulerModel) this.model).getFirstLineIndent();

			this.firstLineCursor = new RulerFirstLineCursor(firstLineIndent, HORIZONTAL);

			this.firstLineCursor.setToolTipText("First Line Indent");

			this.firstLineCursor.setBounds(firstLineIndent, 0, 11, 11);

			add(this.firstLineCursor);

			int leftIndent = 15 + ((DefaultRulerModel) this.model).getTopLeftMargin()
					+ ((DefaultRulerModel) this.model).getLeftIndent();

			this.leftIndentCursor = new RulerLeftIndentCursor(leftIndent, HORIZONTAL);

			this.leftIndentCursor.setToolTipText("Left Indent");

			this.leftIndentCursor.setBounds(leftIndent, 11, 11, 17);

			add(this.leftIndentCursor);

			// The right cursor is measured back from the model maximum. With margin 50, maximum
			// 600 and right indent 20, it sits at 15 + 50 + 600 − 20 = 645.
			int rightIndent = 15 + ((DefaultRulerModel) this.model).getTopLeftMargin() + this.model.getMaximum()
					- ((DefaultRulerModel) this.model).getRightIndent();

			this.rightIndentCursor = new RulerRightIndentCursor(rightIndent, HORIZONTAL);

			this.rightIndentCursor.setToolTipText("Right Indent");

			this.rightIndentCursor.setBounds(rightIndent, 11, 11, 11);

			add(this.rightIndentCursor);

			repaint();
		}
	}

	public void removeIndentCursor() {
		// If any cursor is still null, none are removed. After removal the fields still hold the
		// old components, so the getters keep returning them.
		if ((this.firstLineCursor == null) || (this.leftIndentCursor == null) || (this.rightIndentCursor == null)) {
			return;
		}
		remove(this.firstLineCursor);
		remove(this.leftIndentCursor);
		remove(this.rightIndentCursor);
		repaint();
	}
}
