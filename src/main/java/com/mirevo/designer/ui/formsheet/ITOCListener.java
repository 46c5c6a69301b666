/*
 * Navigation callbacks that scroll to coordinates or jump to a page.
 */
package com.mirevo.designer.ui.formsheet;

public interface ITOCListener {
	void scrollto(int x, int y);
	
	void gotoPage(int page);
}
