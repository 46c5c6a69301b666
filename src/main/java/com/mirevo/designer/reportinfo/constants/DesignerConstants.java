/*
 * Base class whose nested ConstantsName enum declares no constants at all.
 */
package com.mirevo.designer.reportinfo.constants;

public class DesignerConstants {
	public static enum ConstantsName {
		;
	}

	public DesignerConstants() {
		super();
	}
}
