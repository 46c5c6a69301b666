/*
 * Event whose source is a Vector of changed map children, with an integer type that defaults to 11
 * when none is given.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap;

import java.util.EventObject;
import java.util.Vector;

public class MapModelEvent extends EventObject {
	private static final long serialVersionUID = 2687063616610497667L;

	protected int type = 11;

	protected Vector source;

	public MapModelEvent(Vector aVector) {
		this(aVector, 11);
	}

	public MapModelEvent(Vector aVector, int type) {
		super(aVector);
		this.type = type;
	}

	public Vector getChildren() {
		return (Vector) getSource();
	}

	public int getType() {
		return type;
	}
}
