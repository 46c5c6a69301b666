package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.convert.rbuilders.BuilderEComponent;
import com.mirevo.designer.jec.markers.MHighLight;

import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetListener;

/**
 * One grid box of a crosstab: the area of a header, title or aggregate cell together with the
 * gap around it, where fields are dropped. It carries a highlight strip along one edge while a
 * drop is dragged over it.
 */
public class ECrosstabGridBox extends ELayerContainer {
	private static final long serialVersionUID = 7125498839163003261L;

	/**
	 * The builder of the crosstab cell this box belongs to.
	 */
	protected BuilderEComponent builder;

	/**
	 * Kind of cell: 2 aggregate title, 5 header text, 6 header field.
	 */
	public int type = 2;

	/**
	 * Header depth of the cell.
	 */
	public int deep;

	/**
	 * True for a column header box, false for a row header box.
	 */
	public boolean xHeader;

	/**
	 * Starts at HIGHLIGHT_NULL, so the first real highlight passes the sameness check in
	 * setHighLight.
	 */
	private int highLight = ETable.HIGHLIGHT_NULL;

	private MHighLight highLightMarker = new MHighLight();

	public ECrosstabGridBox(BuilderEComponent builder) {
		super(builder);
		this.builder = builder;
		// Hidden until a drop is dragged over the box.
		highLightMarker.setVisible(false);
		add(highLightMarker);
	}

	public BuilderEComponent getBuilder() {
		return builder;
	}

	public void setHeaderInfo(boolean xHeader, int type, int deep) {
		this.xHeader = xHeader;
		this.type = type;
		this.deep = deep;
	}

	public DropTarget createDropTarget(DropTargetListener listener) {
		return new DropTarget(this, listener);
	}

	/**
	 * Shows the highlight strip along the top (horizontal) or left edge, or hides it for
	 * HIGHLIGHT_NULL; setting the same highlight again does nothing.
	 */
	public void setHighLight(int highLight, boolean horizontal) {
		// Only the highlight value is compared. A call that changes just the edge, or follows a
		// resize of the box, keeps the strip's old bounds.
		if (this.highLight == highLight) {
			return;
		}
		this.highLight = highLight;
		if (highLight == ETable.HIGHLIGHT_NULL) {
			highLightMarker.setVisible(false);
		} else {
			highLightMarker.setHightLight(highLight, horizontal);
			if (horizontal) {
				// The strip's size is taken from the box's size at this moment.
				highLightMarker.setBounds(0, 0, getWidth(), ETable.HIGHLIGHT_DIMENSION);
			} else {
				highLightMarker.setBounds(0, 0, ETable.HIGHLIGHT_DIMENSION, getHeight());
			}
			highLightMarker.setVisible(true);
		}
	}

	protected void paintComponent(java.awt.Graphics g) {
		// Only the background is painted here; the highlight strip and other children are still
		// painted as children.
		if (isOpaque() && getBackground() != null) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
