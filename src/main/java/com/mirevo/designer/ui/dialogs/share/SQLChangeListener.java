package com.mirevo.designer.ui.dialogs.share;

/**
 * Status flags for an object whose SQL can change: whether it was modified, parsed without error,
 * and written by the user.
 */
public interface SQLChangeListener {

	/**
	 * Set this object is modified.
	 * @param modified modified let this object modified true else false.
	 */
	public void setModified(boolean modified);
	/**
	 * Returns this object is modified.
	 */
	public boolean isModified();
	/**
	 * Set this object is parsed OK.
	 * @param parseOK let this object has been parsed to true else false.
	 */
	public void setParseOK(boolean parseOK);
	/**
	 * Returns this object is parsed OK.
	 */
	public boolean isParseOK();
	/**
	 * Set this object is user-defined.
	 * @param userDefined true if this object is user-defined else false.
	 */
	public void setUserDefined(boolean userDefined);
	/**
	 * Returns this object is user-defined.
	 */
	public boolean isUserDefined();
}
