/*
 * Lets an implementer expose its atomic parameter value argument expression.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import jet.report.mode.common.argExpression.AtomicParamArgExp;

public interface IGetAtomicParamArgExp {
	public AtomicParamArgExp getAtomicParamValueArgExp();
}
