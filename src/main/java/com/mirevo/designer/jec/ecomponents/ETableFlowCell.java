/*
 * Table cell whose content is an ELayer filling the whole cell; that layer also serves as the
 * cell's flow area.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.IRestoreEditStatus;

import java.awt.BorderLayout;

public class ETableFlowCell extends ETableCell implements IFlowContainer, IRestoreEditStatus {

	private static final long serialVersionUID = 6547542984088548841L;

	public ETableFlowCell(DataPeer peer) {
		super(peer);
		// BorderLayout manages only the layer; the highlight marker was added under the
		// superclass's null layout, so it keeps the bounds that setHighLight gives it.
		setLayout(new BorderLayout());
		layer = new ELayer(this, true, false);
		layer.getEditor().setItsSuperParent(this);
		add(layer, BorderLayout.CENTER);
	}

	public int getFlowContainerWidth() {
		return layer.getWidth() - 0;
	}

	public int getFlowContainerHeight() {
		return layer.getHeight() - 0;
	}

	public void startEditing() {
	}

	public void stopEditing() {
	}
}
