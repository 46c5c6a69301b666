/*
 * Exposes the GridControl that governs this object's grid.
 */
package com.mirevo.designer.jec;

public interface ISupportGrid
{
  GridControl getGridControl();
}
