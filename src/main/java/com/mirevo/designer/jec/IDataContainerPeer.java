/*
 * A data peer that also reports data inheritance, a data set model and its JetRptDataContainer.
 */
package com.mirevo.designer.jec;

import jet.report.JetRptDataContainer;

public interface IDataContainerPeer extends DataPeer
{

  boolean isInheritData();

  Object getDataSetModel();

  JetRptDataContainer getDataContainer();
}
