package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The cell of a parameter form: its editing layer holds the parameter controls; the form's optional title field stands above it.
 */
public class EParameterFormCell extends ESubstantiveContainerCell {
	private static final long serialVersionUID = 117262824916824L;

	private ETextField title;

	public EParameterFormCell(ModelPeer peer) {
		super(peer);
		layer = new ELayer(this, true, true);
		add(layer);
	}

	public void setTitle(ETextField title) {
		// The title is only stored here; it is neither added as a child nor placed by doLayout.
		this.title = title;
	}

	/**
	 * The title field, or null when no title is shown.
	 */
	public ETextField getTitle() {
		return title;
	}

	public void doLayout() {
		if (layer != null) {
			// The layer fills the whole cell, with no padding, unlike page sections.
			layer.setBounds(0, 0, getWidth(), getHeight());
		}
	}
}
