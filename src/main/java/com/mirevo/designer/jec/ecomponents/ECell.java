package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * A cell of a grid container, placed by its grid position and span.
 */
public class ECell extends ELayerDataContainer {
	private static final long serialVersionUID = 3412218940623618014L;

	public int startX;

	public int startY;

	/**
	 * A cell spans one column and one row unless set larger; startX and startY are its grid column
	 * and row.
	 */
	public int gridWidth = 1;

	public int gridHeight = 1;

	public ECell(ModelPeer peer) {
		super(peer);
	}
}
