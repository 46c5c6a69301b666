/*
 * Table cell in the designer that carries a highlight marker strip, shown or hidden through
 * setHighLight.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.markers.MHighLight;

public class ETableCell extends ECell {
	private static final long serialVersionUID = -3813470689367250154L;
	int highLight = ETable.HIGHLIGHT_NULL;
	MHighLight highLightMarker;

	public ETableCell(DataPeer peer) {
		super(peer);
		highLightMarker = new MHighLight();
		setLayout(null);
		add(highLightMarker);
	}

	/**
	 * Returns early when the kind is unchanged, even if only the direction differs. HIGHLIGHT_NULL
	 * hides the marker; any other kind shows a 7-pixel strip across the top (horizontal) or down
	 * the left side (vertical), sized to the cell's current width or height.
	 */
	public void setHighLight(int hightLight, boolean horizonal) {
		if (this.highLight == hightLight) {
			return;
		}

		this.highLight = hightLight;
		if (highLight == ETable.HIGHLIGHT_NULL) {
			highLightMarker.setVisible(false);
		} else {
			highLightMarker.setHightLight(hightLight, horizonal);
			highLightMarker.setVisible(true);
			if (horizonal) {
				highLightMarker.setBounds(0, 0, this.getWidth(), ETable.HIGHLIGHT_DIMENSION);
			} else {
				highLightMarker.setBounds(0, 0, ETable.HIGHLIGHT_DIMENSION, this.getHeight());
			}
		}
	}
}
