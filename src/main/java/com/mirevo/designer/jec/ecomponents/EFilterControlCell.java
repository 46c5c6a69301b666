package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

/**
 * The cell of a filter control: its optional title field above the value field.
 */
public class EFilterControlCell extends ESubstantiveContainerCell {
	private static final long serialVersionUID = 281791345732094L;

	private ETextField title;

	public EFilterControlCell(ModelPeer peer) {
		super(peer);
	}

	/**
	 * Null removes the title; getTitle then reports that no title is shown.
	 */
	public void setTitle(ETextField title) {
		this.title = title;
	}

	/**
	 * The title field, or null when no title is shown.
	 */
	public ETextField getTitle() {
		return title;
	}
}
