/*
 * Extends ModelPeer with string accessors for a data set, a data entity and the getDataBLName
 * value.
 */
package com.mirevo.designer.jec;

public interface DataPeer extends ModelPeer
{
  String getDataSet();

  String getDataEntity();

  String getDataBLName();
}
