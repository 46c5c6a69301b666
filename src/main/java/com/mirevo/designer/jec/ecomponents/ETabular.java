/*
 * Tabular grid container that picks its SenceBlockState from the layout capability adapter and
 * from whether it is the drag source.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.ILayoutCapability;
import com.mirevo.designer.jec.markers.SenceBlockState;

public class ETabular extends EGridContainer implements EComponentConstants {
	private static final long serialVersionUID = -5315284295833006798L;

	public ETabular(DataPeer peer) {
		super(peer);
		setLayout(null);
		senceblockState = new SenceBlockState(56);
		bMovetable = true;
		bShowmark = false;
	}

	private boolean isTabularOnly() {
		ILayoutCapability layout = (ILayoutCapability) getAdapter(ILayoutCapability.class);
		if (layout != null) {
			return layout.isTabularOnlyContainer();
		}

		return false;
	}

	/**
	 * Tabular-only containers get SenceBlockState(0), and having no ILayoutCapability adapter
	 * counts as not tabular-only. Otherwise a default state is set, unless this container is the
	 * drag source, in which case the current state is kept.
	 */
	public void updateSenceBlockState(boolean 
			isDraggedFrom) {
		if (isTabularOnly()) {
			senceblockState = new SenceBlockState(0);
		} else if (!isDraggedFrom) {
			senceblockState = new SenceBlockState();
		}
	}

	public boolean canbeRemoveChildren() {
		return false;
	}
}
