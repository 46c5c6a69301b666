/*
 * Shared constants for the security editor: entity type codes (function 0, user 1, role 2, group
 * 3), table column headings for each entity kind with the name at index 0, and comparison
 * operators.
 */
package com.mirevo.designer.security;

public interface SecurityConstant {
	public static final int FUNCTION = 0;
	public static final int USER = 1;
	public static final int ROLE = 2;
	public static final int GROUP = 3;
	
	public static final String[] USERITEMSNAME = {
		"User", "E-mail", "Title", "Source"};
	public static final String[] ROLEITMESNAME = {
		"Role", "Source"};
	public static final String[] GROUPITEMSNAME = {
		"Group", "Source"};
	public static final int NAMECOLUMN = 0;
	public static final String[] opSet = {"=", "<>", ">", "<", ">=", "<=", "IN"};
	public static final String USERNAME = "UserName";
}
