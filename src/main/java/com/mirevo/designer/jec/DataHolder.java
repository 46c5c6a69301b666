/*
 * Declares access to a table of all data sets, and to the field names for a given name.
 */
package com.mirevo.designer.jec;

import java.util.Hashtable;
import java.util.Vector;

public interface DataHolder
{
  Hashtable getAllDataSet();

  Vector getFieldNames(String name);
}
