package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.options.GridControlImpl;

/**
 * A band of a page (page header, page footer or page body); its editing layer fills it inside
 * the cell padding.
 */
public class EPageSection extends ELayerDataContainer {
	private static final long serialVersionUID = -8047170651735880457L;

	protected int paddingTop, paddingLeft, paddingRight, paddingBottom;

	public EPageSection(ModelPeer peer) {
		super(peer);
		setLayout(null);
		// Every section gets its layer here, so doLayout finds it unless setLayer(null) is called
		// later.
		layer = new ELayer(this, true, true);
		layer.getEditor().setGridControl(new GridControlImpl());
		add(layer);
	}

	/**
	 * Padding in top, left, right, bottom order.
	 */
	public void setCellPadding(int top, int left, int right, int bottom) {
		paddingTop = top;
		paddingLeft = left;
		paddingRight = right;
		paddingBottom = bottom;
		doLayout();
	}

	public void doLayout() {
		if (layer != null) {
			// For example, a section of 200x100 with padding top 5, left 10, right 10, bottom 5
			// puts the layer at (10,5) with size 180x90. Padding larger than the section gives a
			// negative size.
			layer.setBounds(paddingLeft, paddingTop, getWidth() - paddingLeft - paddingRight,
					getHeight() - paddingTop - paddingBottom);
		}
	}
}
