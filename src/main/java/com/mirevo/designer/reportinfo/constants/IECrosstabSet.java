/*
 * Component set that adds a title setter taking DisplayFieldInfo and convert(), which yields a
 * TransferCTInfo.
 */
package com.mirevo.designer.reportinfo.constants;

import jet.reportLogic.objectInfo.DisplayFieldInfo;
import jet.reportLogic.objectInfo.TransferCTInfo;

public interface IECrosstabSet extends IEComponentSet {
	public void setTitle(DisplayFieldInfo field);

	public TransferCTInfo convert();
}
