/*
 * Declares integer type codes that extend a basic render type. The values 4 and 10 are not used,
 * so the codes are not contiguous.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import guitools.swing.component.common.model.IBasicRenderType;

/**
 * <code>IActionType</code>
 *
 */
public interface IActionType extends IBasicRenderType {
	public static final int KEYWORD = 0;
	/**	 * 1 represent input field
	 */
	public static final int INPUT = 1;
	/**	 * 2 represent field
	 */
	public static final int FIELD = 2;
	/**	 * 3 represent web control id field
	 */
	public static final int WEBCONTROL = 3;
	/**
	 * The numbering skips 4 here and skips 10 after MESSAGETYPE.
	 */
	public static final int OPRERATOR = 5;
	public static final int BINDDATA = 6;
	public static final int SORT = 7;
	public static final int DATATYPE = 8;
	public static final int MESSAGETYPE = 9;
	public static final int PARAMTER = 11;
	public static final int PROPERTY = 12;
	public static final int MESSAGEKEY = 13;
	public static final int FRAMETARGE = 14;
	public static final int DATA = 15;
}
