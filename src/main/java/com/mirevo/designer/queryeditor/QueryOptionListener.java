/*
 * Holds the six query options that QueryOptionDialog reads on opening and writes on OK; each
 * getter pairs with one setter, for example isAutoJoinPrimary loads the box whose value goes to
 * createJoinLineWithPrimaryKeyWithLikeName.
 */
package com.mirevo.designer.queryeditor;

public interface QueryOptionListener {
	public void setIsMappingName(boolean value);
	
	public void setShowTableName(boolean value);
	
	public void setCartesianStatus(boolean value);
	
	public void createJoinLineWithPrimaryKeyWithLikeName(boolean value);
	
	public void createJoinLineWithForeignKeys(boolean value);
	
	public void createJoinLineWithLikeName(boolean value);
	
	public boolean getCartesianStatus();
	
	public boolean isAutoJoinForeign();
	
	public boolean isAutoJoinPrimary();
	
	public boolean isAutoJoinName();
	
	public boolean getShowTableName();
	
	public boolean getShowMappingName();
}
