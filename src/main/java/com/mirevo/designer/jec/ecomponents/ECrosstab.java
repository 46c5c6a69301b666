package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

/**
 * Crosstab on the canvas. It has five parts that hold the renders of its cells: 0 the row
 * headers, 1 the column headers, 2 the aggregate body, 3 the corner and 4 the aggregate titles;
 * under them lie the grid boxes of the cells, where fields are dropped.
 */
public class ECrosstab extends EDataContainer {
	private static final long serialVersionUID = 5037460839912480613L;

	public boolean hasBorder;

	public Color borderColor;

	/**
	 * Column totals on the left, row totals on top.
	 */
	public boolean onLeft, onTop;

	/**
	 * Aggregates laid out vertically.
	 */
	public boolean vLayout;

	/**
	 * The aggregate titles stand outside the crosstab body, above it.
	 */
	public boolean outSide;

	public boolean hasTitle;

	/**
	 * Fixed at construction; indices as in the class comment.
	 */
	private ELayerContainer[] parts = new ELayerContainer[5];

	/**
	 * Aggregate body width and height, row header width, column header height, aggregate title
	 * size.
	 */
	private int[] partBounds = new int[5];

	private Vector gridBoxes = new Vector();

	private Vector aggBoxes = new Vector();

	public ECrosstab(ModelPeer peer) {
		super(peer);
		setLayout(null);
		// Each part is transparent so the grid boxes beneath show through. PALETTE_LAYER keeps the
		// parts above the boxes on DEFAULT_LAYER.
		for (int i = 0; i < parts.length; i++) {
			parts[i] = new ELayerContainer(peer);
			parts[i].setOpaque(false);
			add(parts[i], PALETTE_LAYER);
		}
	}

	/**
	 * Makes this crosstab a drop target served by the listener.
	 */
	public void setDropTarget(DropTargetListener listener) {
		setDropTarget(new DropTarget(this, listener));
	}

	public ELayerContainer getPart(int index) {
		// Index must be 0 to 4.
		return parts[index];
	}

	public void setPartBounds(int[] bounds) {
		// The caller's array is kept and must hold at least five entries; later changes to it show
		// in getPoint. Example {200, 100, 80, 30, 20} with titles outside: titles at (0,0) 280x20,
		// corner at (0,20) 80x30, column headers at (80,20) 200x30, row headers at (0,50) 80x100,
		// body at (80,50) 200x100.
		partBounds = bounds;
		// The title height counts only when the titles stand outside.
		int titleHeight = outSide ? partBounds[4] : 0;
		for (int i = 0; i < parts.length; i++) {
			Point p = getPoint(i);
			parts[i].setBounds(p.x, p.y, partWidth(i), partHeight(i));
		}
		// The title part shows only when the titles are outside and have height.
		parts[4].setVisible(outSide && titleHeight > 0);
	}

	private int partWidth(int index) {
		switch (index) {
		case 0:
		case 3:
			return partBounds[2];
		case 4:
			return partBounds[2] + partBounds[0];
		default:
			return partBounds[0];
		}
	}

	private int partHeight(int index) {
		switch (index) {
		case 1:
		case 3:
			return partBounds[3];
		case 4:
			return partBounds[4];
		default:
			return partBounds[1];
		}
	}

	/**
	 * The origin of the part in this crosstab.
	 */
	public Point getPoint(int index) {
		// Titles outside take the top band, pushing every other part down by their height.
		int top = outSide ? partBounds[4] : 0;
		switch (index) {
		case 0:
			return new Point(0, top + partBounds[3]);
		case 1:
			return new Point(partBounds[2], top);
		case 2:
			return new Point(partBounds[2], top + partBounds[3]);
		case 3:
			return new Point(0, top);
		// Index 4 and any other index give the origin.
		default:
			return new Point(0, 0);
		}
	}

	/**
	 * Adds the grid box of an aggregate title.
	 */
	public void addGridBox(ECrosstabGridBox box) {
		aggBoxes.add(box);
		addBox(box);
	}

	public void addTextBox(ECrosstabGridBox box, boolean xHeader) {
		box.xHeader = xHeader;
		addBox(box);
	}

	/**
	 * @param last whether the field is on the innermost header level
	 */
	public void addDBFieldBox(ECrosstabGridBox box, boolean xHeader, boolean last) {
		box.xHeader = xHeader;
		addBox(box);
	}

	private void addBox(ECrosstabGridBox box) {
		gridBoxes.add(box);
		// DEFAULT_LAYER lies under the parts on PALETTE_LAYER.
		add(box, DEFAULT_LAYER);
	}

	/**
	 * The header boxes on the same side and depth as the box.
	 */
	public Vector getIdenticDeep(ECrosstabGridBox box) {
		Vector same = new Vector();
		for (int i = 0; i < gridBoxes.size(); i++) {
			ECrosstabGridBox other = (ECrosstabGridBox) gridBoxes.get(i);
			// Aggregate title boxes (type 2) are never matched.
			if (other.type != 2 && other.xHeader == box.xHeader && other.deep == box.deep) {
				same.add(other);
			}
		}
		return same;
	}

	/**
	 * Once all cells are built, puts the aggregate title boxes at the back of the boxes, under
	 * the header boxes they may overlap.
	 */
	public void layoutAggBoxes() {
		for (int i = 0; i < aggBoxes.size(); i++) {
			// moveToBack works within the box's layer, and boxes are moved in turn, so the last
			// one added ends furthest back.
			moveToBack((ECrosstabGridBox) aggBoxes.get(i));
		}
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (hasBorder) {
			// A null border color draws black.
			g.setColor(borderColor == null ? Color.black : borderColor);
			g.drawRect(0, 0, getWidth() - 1, getHeight() - 1);
		}
	}
}
