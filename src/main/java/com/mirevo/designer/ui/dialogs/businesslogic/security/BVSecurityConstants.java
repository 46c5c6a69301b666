/*
 * Indices of the user, role and group slots in principal and permission arrays, plus edit-action
 * codes.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

public interface BVSecurityConstants {
	public static final int User = 0;
	public static final int Role = 1;
	public static final int Group = 2;

	public static final int Add = 0;
	public static final int Remove = 1;
	public static final int Update = 2;

}
