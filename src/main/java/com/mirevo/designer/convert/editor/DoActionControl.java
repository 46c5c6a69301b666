/*
 * Runs DoPropertyAction objects, with or without an extra argument, and reports a modification
 * count.
 */
package com.mirevo.designer.convert.editor;

public interface DoActionControl {
	int getModifyCount();

	void doAction(DoPropertyAction ac);

	void doAction(DoPropertyAction ac, Object obj);
}
