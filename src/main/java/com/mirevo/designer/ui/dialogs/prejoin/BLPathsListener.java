package com.mirevo.designer.ui.dialogs.prejoin;

/**
 * The join path tree of a prejoin editor, refreshed when joins change.
 */
public interface BLPathsListener {
	/**
	 * Called after tables or joins change, so that the tree is rebuilt from the query.
	 */
	public void refreshPathTree();
}
