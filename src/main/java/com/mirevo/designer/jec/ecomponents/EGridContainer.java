package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;

/**
 * Data container laid out as a grid of cells; holds the column widths and row heights.
 */
public class EGridContainer extends EDataContainer {
	private static final long serialVersionUID = 8822740618094146262L;

	/**
	 * Both start empty rather than null, so a grid with no columns or rows has length 0.
	 */
	public int[] gridColumnWidth = new int[0];

	public int[] gridRowHeight = new int[0];

	public int minGridWidth;

	public int minGridHeight;

	public EGridContainer(DataPeer peer) {
		super(peer);
	}
}
