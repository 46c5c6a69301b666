/*
 * Paints a preview of a chart line with three nodes and keeps each node's fill and border in step
 * with settings passed in. paintComponent draws a four-segment zigzag and places the normal, high
 * and low nodes on its three inner corners. The three show flags are state shared by the setters.
 * In setFillColor, setFillColorTansparency and the border-colour setters, a hidden high or low
 * node follows the normal node; once the normal node is hidden too, the fill alpha becomes 1.0 or
 * the pen colour null. No setter repaints, so changes appear on the next paint.
 */
package com.mirevo.designer.ui.dialogs.chart;

import chart.chart2d.Graph2DLineNode;
import chart.graphics.ChartColorPattern;

import guitools.util.SmoothUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class ChartNodeSampleBoard extends JPanel {

	private static final long serialVersionUID = -5062468469793594313L;

	private Graph2DLineNode normalNode;

	private Graph2DLineNode highNode;

	private Graph2DLineNode lowNode;

	/**
	 * Index values taken by the per-node setters; any other index falls to their empty default
	 * branches.
	 */
	public static final int NORMALNODE = 0;

	public static final int HIGHNODE = 1;

	public static final int LOWNODE = 2;

	/**
	 * With 9, paintComponent draws nothing beyond the panel itself; it stays so until setNodeStyle
	 * is called.
	 */
	private int nodeStyle = 9;

	/**
	 * Last fill alpha, reused by the three-argument setFillColor and by setIsShowNode.
	 */
	private float alpha = 0f;

	/**
	 * Last colour given to setNodeBorderColor, null before that; setIsShowNode reuses it.
	 */
	private Color borderColor = null;

	/**
	 * Only the normal node starts shown.
	 */
	private boolean normalShown = true;

	private boolean highShown = false;

	private boolean lowShown = false;

	public ChartNodeSampleBoard() {

		normalNode = new Graph2DLineNode();
		highNode = new Graph2DLineNode();
		lowNode = new Graph2DLineNode();
		setLayout(null);
		setBorder(BorderFactory.createTitledBorder("Sample")); //$NON-NLS-1$
	}

	@Override
	protected void paintComponent(final Graphics g) {
		super.paintComponent(g);

		if (nodeStyle == 9) {
			return;
		}

		final Dimension preferredSize = getSize(null);
		final Insets insets = getInsets();

		// The working size is the inner area less 20 each way, with h raised to w - 13 when w is
		// more than 13 wider. For example, 180 by 100 inside gives w 160 and h 80, then h 147, so
		// nodes are 22 by 21.
		int w = preferredSize.width - insets.left - insets.right;
		int h = preferredSize.height - insets.top - insets.bottom;

		w = w - 20;
		h = h - 20;
		if ((w - h) > 13) {
			h = w - 13;
		}

		SmoothUtilities.configureGraphics(g);

		// Vertices use the full panel size, not the inner area. x is 1/8, 2/8, 4/8, 6/8 and 7/8 of
		// the width, with width/8 rounded down first, so 203 gives 25, 50, 100, 150, 175. y is
		// 1/2, 2/3, 1/3, 3/4 and 1/2 of the height.
		final int x0 = (preferredSize.width / 8) * 1//
		, y0 = preferredSize.height / 2 //
		, x1 = (preferredSize.width / 8) * 2 //
		, y1 = (preferredSize.height * 2) / 3//
		, x2 = (preferredSize.width / 8) * 4 //
		, y2 = (preferredSize.height * 1) / 3//
		, x3 = (preferredSize.width / 8) * 6 //
		, y3 = (preferredSize.height * 3) / 4//
		, x4 = (preferredSize.width / 8) * 7 //
		, y4 = preferredSize.height / 2//
		;

		g.drawLine(x0, y0, x1, y1);
		g.drawLine(x1, y1, x2, y2);
		g.drawLine(x2, y2, x3, y3);
		g.drawLine(x3, y3, x4, y4);

		// Nodes sit only on the three inner vertices; the two ends stay bare.
		normalNode.drawNode(g, x1, y1, nodeStyle, w / 7, h / 7);
		highNode.drawNode(g, x2, y2, nodeStyle, w / 7, h / 7);
		lowNode.drawNode(g, x3, y3, nodeStyle, w / 7, h / 7);

	}

	/**
	 * Does not repaint; the new style shows on the next paint.
	 */
	public void setNodeStyle(final int style) {
		nodeStyle = style;
	}

	/**
	 * 
	 * @param cl
	 *            fill color
	 * @param alp
	 *            fill transparency
	 * @param index
	 *            NORMALNODE, HIGHNODE or LOWNODE
	 * @param isShowNode
	 *            whether the node is shown
	 */
	public void setFillColor(final Color cl, final float alp, final int index,
			final boolean isShowNode) {

		// A new pattern is made on each call. With NORMALNODE shown, it also goes to each high or
		// low node that is not shown; a hidden normal node gets alpha 1.0 instead of alp.
		final ChartColorPattern cp = new ChartColorPattern();

		cp.setColor(cl);
		cp.setAlpha(alp);

		// alp is stored even when a node gets 1.0, so later calls reuse the requested alpha.
		alpha = alp;
		switch (index) {
		case NORMALNODE:
			if (isShowNode) {
				if (!highShown) {
					highNode.setFillPattern(cp);
				}
				if (!lowShown) {
					lowNode.setFillPattern(cp);
				}
			} else {
				cp.setAlpha(1.0f);
			}
			normalShown = isShowNode;
			normalNode.setFillPattern(cp);
			break;
		case HIGHNODE:
			// A hidden high node takes the normal node's colour while that node is shown, and
			// otherwise keeps cl at alpha 1.0.
			if (!isShowNode && normalShown) {
				cp.setColor(((ChartColorPattern) normalNode.getFillPattern())
						.getColor());
				cp.setAlpha(alp);
			} else if (!isShowNode && !normalShown) {
				cp.setAlpha(1.0f);
			}
			highShown = isShowNode;
			highNode.setFillPattern(cp);
			break;
		case LOWNODE:
			// Same rule as for the high node.
			if (!isShowNode && normalShown) {
				cp.setColor(((ChartColorPattern) normalNode.getFillPattern())
						.getColor());
				cp.setAlpha(alp);
			} else if (!isShowNode && !normalShown) {
				cp.setAlpha(1.0f);
			}
			lowShown = isShowNode;
			lowNode.setFillPattern(cp);
			break;
		default:
		}

	}

	/**
	 * Border counterpart of setFillColor: a hidden node gets a null pen colour, except that a
	 * hidden high or low node keeps c while the normal node is shown.
	 */
	public void setIsShowNodeBorderColor(final Color c, final int index,
			final boolean isShow) {

		switch (index) {
		case NORMALNODE:
			if (isShow) {
				normalNode.getBorderPen().getPenColor().setColor(c);
				if (!highShown) {
					highNode.getBorderPen().getPenColor().setColor(c);
				}
				if (!lowShown) {
					lowNode.getBorderPen().getPenColor().setColor(c);
				}
			} else {
				normalNode.getBorderPen().getPenColor().setColor(null);
				if (!highShown) {
					highNode.getBorderPen().getPenColor().setColor(null);
				}
				if (!lowShown) {
					lowNode.getBorderPen().getPenColor().setColor(null);
				}
			}
			normalShown = isShow;
			break;
		case HIGHNODE:
			if (!isShow && !normalShown) {
				highNode.getBorderPen().getPenColor().setColor(null);
			} else {
				highNode.getBorderPen().getPenColor().setColor(c);
			}
			highShown = isShow;
			break;
		case LOWNODE:
			if (!isShow && !normalShown) {
				lowNode.getBorderPen().getPenColor().setColor(null);
			} else {
				lowNode.getBorderPen().getPenColor().setColor(c);
			}
			lowShown = isShow;
			break;
		default:
		}

	}

	public void setFillColor(final Color c, final int index,
			final boolean isShowNode) {
		// Keeps the alpha from the last fill call.
		setFillColor(c, alpha, index, isShowNode);
	}

	public void setFillColorTansparency(final float alp, final int index,
			final boolean isShowNode) {

		// Changes alpha on the patterns the nodes already hold, so their colours stay; the alpha
		// field is updated after the switch.
		switch (index) {
		case NORMALNODE:
			if (isShowNode) {
				normalNode.getFillPattern().setAlpha(alp);
				if (!highShown) {
					highNode.getFillPattern().setAlpha(alp);
				}
				if (!lowShown) {
					lowNode.getFillPattern().setAlpha(alp);
				}
			} else {
				normalNode.getFillPattern().setAlpha(1.0f);
			}
			normalShown = isShowNode;
			break;
		case HIGHNODE:
			if (!isShowNode && !normalShown) {
				highNode.getFillPattern().setAlpha(1.0f);
			} else {
				highNode.getFillPattern().setAlpha(alp);
			}
			highShown = isShowNode;
			break;
		case LOWNODE:
			if (!isShowNode && !normalShown) {
				lowNode.getFillPattern().setAlpha(1.0f);
			} else {
				lowNode.getFillPattern().setAlpha(alp);
			}
			lowShown = isShowNode;
			break;
		default:
		}

		alpha = alp;
	}

	/**
	 * Unlike the per-node setters, it sets all three flags at once and records c for
	 * setIsShowNode; a hidden high or low node keeps c while normal is shown.
	 */
	public void setNodeBorderColor(final Color c, final boolean normalIsShow,
			final boolean highIsShow, final boolean lowIsShow) {
		if (normalIsShow) {
			normalNode.getBorderPen().getPenColor().setColor(c);
		} else {
			normalNode.getBorderPen().getPenColor().setColor(null);
		}
		if (!highIsShow && !normalIsShow) {
			highNode.getBorderPen().getPenColor().setColor(null);
		} else {
			highNode.getBorderPen().getPenColor().setColor(c);
		}

		if (!lowIsShow && !normalIsShow) {
			lowNode.getBorderPen().getPenColor().setColor(null);
		} else {
			lowNode.getBorderPen().getPenColor().setColor(c);
		}
		this.normalShown = normalIsShow;
		this.highShown = highIsShow;
		this.lowShown = lowIsShow;
		this.borderColor = c;

	}

	public void setNodeBorderTansparency(final float alp) {
		// Applies to all three nodes alike, whatever their show flags.
		normalNode.getBorderPen().getPenColor().setAlpha(alp);
		highNode.getBorderPen().getPenColor().setAlpha(alp);
		lowNode.getBorderPen().getPenColor().setAlpha(alp);
	}

	public void setNodeBorderStyle(final int borderStyle) {

		normalNode.getBorderPen().setDashPattern(borderStyle);
		highNode.getBorderPen().setDashPattern(borderStyle);
		lowNode.getBorderPen().setDashPattern(borderStyle);
		normalNode.getBorderPen().setVariabledDash(true);
		highNode.getBorderPen().setVariabledDash(true);
		lowNode.getBorderPen().setVariabledDash(true);

	}

	public void setNodeBorderWidth(final float width) {

		normalNode.getBorderPen().setPenWidth(width);
		highNode.getBorderPen().setPenWidth(width);
		lowNode.getBorderPen().setPenWidth(width);

	}

	/**
	 * Reuses the stored alpha and border colour; until setNodeBorderColor runs, borderColor is
	 * null, so even a shown node gets a null pen colour.
	 */
	public void setIsShowNode(final boolean isShowNode, final int index) {
		setFillColorTansparency(alpha, index, isShowNode);
		setIsShowNodeBorderColor(borderColor, index, isShowNode);
	}

	/**
	 * Only records the flags; the nodes keep their look until another setter reads them.
	 */
	public void setIsShow(final boolean isShowNormalNode,
			final boolean isShowHighNode, final boolean isShowLowNode) {
		normalShown = isShowNormalNode;
		highShown = isShowHighNode;
		lowShown = isShowLowNode;

	}

	/**
	 * With isShowDiffColor, a shown high or low node gets its own colour and a hidden one gets
	 * normalColor, both at alpha, and both borders take borderAlpha. Without it, a hidden node
	 * gets a pattern with no colour set, and its fill and border alpha become 1.0.
	 */
	public void refreshHighLowNode(final boolean isShowDiffColor,
			final Color normalColor, final Color highColor,
			final Color lowColor, final float alpha, final float borderAlpha) {
		final ChartColorPattern highPattern = new ChartColorPattern();
		final ChartColorPattern lowPattern = new ChartColorPattern();

		if (isShowDiffColor) {
			if (highShown) {
				highPattern.setColor(highColor);
				highPattern.setAlpha(alpha);
				highNode.setFillPattern(highPattern);
			} else {
				highPattern.setColor(normalColor);
				highPattern.setAlpha(alpha);
				highNode.setFillPattern(highPattern);
			}
			if (lowShown) {
				lowPattern.setColor(lowColor);
				lowPattern.setAlpha(alpha);
				lowNode.setFillPattern(lowPattern);
			} else {
				lowPattern.setColor(normalColor);
				lowPattern.setAlpha(alpha);
				lowNode.setFillPattern(lowPattern);
			}

			highNode.getBorderPen().getPenColor().setAlpha(borderAlpha);
			lowNode.getBorderPen().getPenColor().setAlpha(borderAlpha);
		} else {
			if (highShown) {
				highPattern.setColor(highColor);
				highPattern.setAlpha(alpha);
				highNode.setFillPattern(highPattern);
				highNode.getBorderPen().getPenColor().setAlpha(borderAlpha);
			} else {
				highPattern.setAlpha(1.0f);
				highNode.setFillPattern(highPattern);

				highNode.getBorderPen().getPenColor().setAlpha(1.0f);
			}
			if (lowShown) {
				lowPattern.setColor(lowColor);
				lowPattern.setAlpha(alpha);
				lowNode.setFillPattern(lowPattern);
				lowNode.getBorderPen().getPenColor().setAlpha(borderAlpha);
			} else {
				lowPattern.setAlpha(1.0f);
				lowNode.setFillPattern(lowPattern);
				lowNode.getBorderPen().getPenColor().setAlpha(1.0f);
			}
		}
		// The parameter shadows the field, hence this.alpha.
		this.alpha = alpha;
	}

}
