package com.mirevo.designer.ui.dialogs.link;

import java.util.Vector;

public class TargetCompsNameInfo
{
	/**
	 * Field instNames.
	 */
	private Vector instNames = new Vector();
	
	/**
	 * Field displayNames.
	 */
	private Vector displayNames = new Vector();
	
	/**
	 * Constructor for TargetCompsNameInfo.
	 */
	public TargetCompsNameInfo(Vector inNames, Vector disNames)
	{
		// The given vectors are kept by reference, not copied; changes made by the caller are
		// visible here.
		this.instNames = inNames;
		this.displayNames = disNames;
	}

	/**
	 * Method setInstNames.
	 * @param inNames Vector
	 */
	public void setInstNames(Vector inNames) {
		this.instNames = inNames;
	}

	/**
	 * Method setDisplayNames.
	 * @param disNames Vector
	 */
	public void setDisplayNames(Vector disNames) {
		this.displayNames = disNames;
	}

	/**
	 * Method getInstNames.
	 * @return Vector
	 */
	public Vector getInstNames() {
		return this.instNames;
	}

	/**
	 * Method getDisplayNames.
	 * @return Vector
	 */
	public Vector getDisplayNames() {
		return this.displayNames;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		String result = "";
		// Output lists each display name followed by "; ", for example "A; B; "; it is empty when
		// there are no names.
		for(int i = 0; i < this.displayNames.size(); i++) {
			result += (String)this.displayNames.elementAt(i) + "; ";
		}

		return result;
	}
	
	/**
	 * Returns a <code>TargetCompsNameInfo</code> that is the copy
	 * of this one.
	 *
	 * @return a <code>TargetCompsNameInfo</code> that is the copy
	 *		of this one
	 */
	public TargetCompsNameInfo copy() {
		// Only the vectors are cloned; their elements are shared with this instance.
		return new TargetCompsNameInfo((Vector)this.instNames.clone(),
											(Vector)this.displayNames.clone());
	}
}
