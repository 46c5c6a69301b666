/*
 * Single setter through which callers pass an integer run level.
 */
package com.mirevo.designer.ui.formsheet;

public interface IRunLevelManager
{

	void setRunLevel( int level );

}
