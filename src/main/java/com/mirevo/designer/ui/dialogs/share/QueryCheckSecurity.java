/*
 * Callback deciding whether security checking applies to a queriable node.
 */
package com.mirevo.designer.ui.dialogs.share;

import jet.universe.JetUQueriable;

public interface QueryCheckSecurity {

	boolean isCheckSecurity(JetUQueriable treeNode);
}
