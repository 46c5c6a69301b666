package com.mirevo.designer.ui.dialogs.prejoin;

import toolkit.db.PsqlJoin;

/**
 * A loop of a business logic's joins: a name and the joins that close the loop.
 */
public class BLLoop {
	private String name;
	/**
	 * Starts as an empty array so a loop that was never given joins selects none; setPsqlJoins can
	 * still store null.
	 */
	private PsqlJoin[] psqlJoins = new PsqlJoin[0];

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PsqlJoin[] getPsqlJoins() {
		return psqlJoins;
	}

	public void setPsqlJoins(PsqlJoin[] psqlJoins) {
		this.psqlJoins = psqlJoins;
	}

	@Override
	public String toString() {
		// The loops tree labels each node with this name.
		return name;
	}
}
