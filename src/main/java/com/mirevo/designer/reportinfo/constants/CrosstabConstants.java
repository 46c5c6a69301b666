/*
 * Reads and writes crosstab settings in a raw Map that the caller passes in. Each entry is keyed
 * by a constant of the nested ConstantsName enum, and each key has its own static getter and
 * setter. Setters put the value under its key, boxing booleans and ints. Getters cast the value
 * back and supply a default when the key is missing: false for flags, an empty Vector for the info
 * lists, getDefalut's value for ints, a zero-filled five-element array for part bounds, and null
 * for everything else. Defaults are built fresh on each call and are never written into the map.
 * The class keeps no state of its own, so the map is the only shared state.
 */
package com.mirevo.designer.reportinfo.constants;

import com.mirevo.designer.ui.style.IStyle;

import java.util.Map;
import java.util.Vector;

import jet.dataengine.api.expression.IExpression;
import jet.reportLogic.objectInfo.IExpressionInfo;
import jet.reportset.JetRptDataSet;

/**
 * The nested ConstantsName declared here hides the empty enum of the same name in
 * DesignerConstants, so an unqualified ConstantsName in this class always means these crosstab
 * keys.
 */
public class CrosstabConstants extends DesignerConstants {
	/**
	 * Every constant is the map key for exactly one getter/setter pair below. Enum keys match only
	 * themselves, so an entry stored under a String of the same name is never found by these
	 * getters.
	 */
	public static enum ConstantsName {
		columnInfo, rowInfo, AggregationInfo, verticalLayout, boundValue, outsideTitle, suppressRowGrandTotal, suppressColumnGrandTotal, suppressRowSubtotal, suppressColumnSubtotal, repeatColumnHeader, repeatAggragation, tableStyle, columnTotalOnLeft, rowTotalOnTop, inheritDataSet, style, dataSet, hasError, crosstabWidth, crosstabHeight, vGap, hGap, row, col, sum,

		/**
		 * These keys hold sizes and bounds. The int[] ones return null when unset, except
		 * partBounds and partBoundsPix, which fall back to a zero-filled array.
		 */
		aggWidthList, aggHeightList, rowWidths, colHeights, aggTitleHeights, aggTitleWidths, partBounds, partBoundsPix, vGapPix, hGapPix,

		/**
		 * These keys hold an expression object and an expression info object, with no defaults.
		 */
		filter, preExpInfo
		;

		/**
		 * Supplies the fallback for the int getters when their key is absent: -1 for boundValue
		 * and 0 for every other key. For example, on an empty map getBoundValue returns -1 while
		 * getCrosstabWidth returns 0. It is private to the enum, but the enclosing class can still
		 * call it.
		 */
		private static int getDefalut(ConstantsName name) {
			if (name.equals(boundValue))
				return -1;
			else
				return 0;
		}
	}

	/**
	 * Every member is static, so an instance carries no data.
	 */
	public CrosstabConstants() {
		super();
	}

	public static final Vector getColumnInfo(Map map) {
		// A value of any other type stored under this key makes the cast throw ClassCastException.
		Vector info = (Vector) map.get(ConstantsName.columnInfo);
		// A missing key yields a new empty Vector that is not put into the map. Elements added to
		// it are lost unless the Vector is passed back through setColumnInfo.
		return (info == null) ? new Vector() : info;
	}

	public static final void setColumnInfo(Map map, Vector value) {
		// If the map accepts null, storing null here later reads back as an empty Vector.
		map.put(ConstantsName.columnInfo, value);
	}

	public static final Vector getRowInfo(Map map) {
		// Same fallback as getColumnInfo: an unset key gives an unstored empty Vector.
		Vector info = (Vector) map.get(ConstantsName.rowInfo);
		return (info == null) ? new Vector() : info;
	}

	public static final void setRowInfo(Map map, Vector value) {
		map.put(ConstantsName.rowInfo, value);
	}

	public static final Vector getAggregationInfo(Map map) {
		// The key constant is capitalised unlike the others, so it must be referenced as
		// AggregationInfo exactly.
		Vector info = (Vector) map.get(ConstantsName.AggregationInfo);
		return (info == null) ? new Vector() : info;
	}

	public static final void setAggregationInfo(Map map, Vector value) {
		map.put(ConstantsName.AggregationInfo, value);
	}

	public static final boolean isVerticalLayout(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.verticalLayout);
		// A missing key reads as false, so on read, setting false cannot be told apart from never
		// setting the flag.
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setVerticalLayout(Map map, boolean value) {
		// The primitive is boxed because the map holds only objects; the matching getter unboxes
		// it.
		map.put(ConstantsName.verticalLayout, new Boolean(value));
	}

	public static final int getBoundValue(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.boundValue);
		// Unlike the other int getters, an absent entry returns -1 here, taken from getDefalut.
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.boundValue);
	}

	public static final void setBoundValue(Map map, int value) {
		map.put(ConstantsName.boundValue, new Integer(value));
	}

	public static final boolean isOutsideTitle(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.outsideTitle);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setOutsideTitle(Map map, boolean value) {
		map.put(ConstantsName.outsideTitle, new Boolean(value));
	}

	public static final boolean isSuppressRowGrandTotal(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.suppressRowGrandTotal);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setSuppressRowGrandTotal(Map map, boolean value) {
		map.put(ConstantsName.suppressRowGrandTotal, new Boolean(value));
	}

	public static final boolean isSuppressColumnGrandTotal(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.suppressColumnGrandTotal);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setSuppressColumnGrandTotal(Map map, boolean value) {
		map.put(ConstantsName.suppressColumnGrandTotal, new Boolean(value));
	}

	public static final boolean isSuppressRowSubtotal(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.suppressRowSubtotal);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setSuppressRowSubtotal(Map map, boolean value) {
		map.put(ConstantsName.suppressRowSubtotal, new Boolean(value));
	}

	public static final boolean isSuppressColumnSubtotal(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.suppressColumnSubtotal);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setSuppressColumnSubtotal(Map map, boolean value) {
		map.put(ConstantsName.suppressColumnSubtotal, new Boolean(value));
	}

	public static final boolean isRepeatColumnHeader(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.repeatColumnHeader);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setRepeatColumnHeader(Map map, boolean value) {
		map.put(ConstantsName.repeatColumnHeader, new Boolean(value));
	}

	public static final boolean isRepeatAggragation(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.repeatAggragation);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setRepeatAggragation(Map map, boolean value) {
		map.put(ConstantsName.repeatAggragation, new Boolean(value));
	}

	public static final boolean isTableStyle(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.tableStyle);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setTableStyle(Map map, boolean value) {
		map.put(ConstantsName.tableStyle, new Boolean(value));
	}

	public static final boolean isColumnTotalOnLeft(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.columnTotalOnLeft);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setColumnTotalOnLeft(Map map, boolean value) {
		map.put(ConstantsName.columnTotalOnLeft, new Boolean(value));
	}

	public static final boolean isRowTotalOnTop(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.rowTotalOnTop);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setRowTotalOnTop(Map map, boolean value) {
		map.put(ConstantsName.rowTotalOnTop, new Boolean(value));
	}

	public static final boolean isInheritDataSet(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.inheritDataSet);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setInheritDataSet(Map map, boolean value) {
		map.put(ConstantsName.inheritDataSet, new Boolean(value));
	}

	/**
	 * Has no default and returns null when unset, so callers must check before using the style.
	 */
	public static final IStyle getStyle(Map map) {
		return (IStyle) map.get(ConstantsName.style);
	}

	public static final void setStyle(Map map, IStyle value) {
		map.put(ConstantsName.style, value);
	}

	/**
	 * Returns null when no data set was stored. Whether one is stored is independent of the
	 * inheritDataSet flag, which has its own key.
	 */
	public static final JetRptDataSet getDataSet(Map map) {
		return (JetRptDataSet) map.get(ConstantsName.dataSet);
	}

	public static final void setDataSet(Map map, JetRptDataSet value) {
		map.put(ConstantsName.dataSet, value);
	}

	/**
	 * Defaults to false when the key is missing, so a map that was never marked reads as
	 * error-free.
	 */
	public static final boolean isHasError(Map map) {
		Boolean b = (Boolean) map.get(ConstantsName.hasError);
		return (b != null) ? b.booleanValue() : false;
	}

	public static final void setHasError(Map map, boolean value) {
		map.put(ConstantsName.hasError, new Boolean(value));
	}

	public static final int getCrosstabWidth(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.crosstabWidth);
		// With no entry this returns 0 from getDefalut.
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.crosstabWidth);
	}

	public static final void setCrosstabWidth(Map map, int value) {
		map.put(ConstantsName.crosstabWidth, new Integer(value));
	}

	public static final int getCrosstabHeight(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.crosstabHeight);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.crosstabHeight);
	}

	public static final void setCrosstabHeight(Map map, int value) {
		map.put(ConstantsName.crosstabHeight, new Integer(value));
	}

	/**
	 * Kept under its own key, separate from vGapPix, so setting one never updates the other.
	 */
	public static final int getvGap(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.vGap);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.vGap);
	}

	public static final void setvGap(Map map, int value) {
		map.put(ConstantsName.vGap, new Integer(value));
	}

	public static final int gethGap(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.hGap);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.hGap);
	}

	public static final void sethGap(Map map, int value) {
		map.put(ConstantsName.hGap, new Integer(value));
	}

	/**
	 * With no entry this returns 0 from getDefalut; the same holds for getCol and getSum.
	 */
	public static final int getRow(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.row);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.row);
	}

	public static final void setRow(Map map, int value) {
		map.put(ConstantsName.row, new Integer(value));
	}

	public static final int getCol(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.col);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.col);
	}

	public static final void setCol(Map map, int value) {
		map.put(ConstantsName.col, new Integer(value));
	}

	public static final int getSum(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.sum);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.sum);
	}

	public static final void setSum(Map map, int value) {
		map.put(ConstantsName.sum, new Integer(value));
	}

	/**
	 * Returns null when unset, unlike getPartBounds. The stored array itself is returned, so
	 * writing into it changes what later readers of the map see.
	 */
	public static final int[] getAggWidthList(Map map) {
		return (int[]) map.get(ConstantsName.aggWidthList);
	}

	public static final void setAggWidthList(Map map, int[] list) {
		map.put(ConstantsName.aggWidthList, list);
	}

	public static final int[] getAggHeightList(Map map) {
		return (int[]) map.get(ConstantsName.aggHeightList);
	}

	public static final void setAggHeightList(Map map, int[] list) {
		map.put(ConstantsName.aggHeightList, list);
	}

	/**
	 * Returns null when unset; the array is handed back as stored, with no copy made.
	 */
	public static final int[] getRowWidths(Map map) {
		return (int[]) map.get(ConstantsName.rowWidths);
	}

	public static final void setRowWidths(Map map, int[] widths) {
		map.put(ConstantsName.rowWidths, widths);
	}

	public static final int[] getColHeights(Map map) {
		return (int[]) map.get(ConstantsName.colHeights);
	}

	public static final void setColHeights(Map map, int[] heights) {
		map.put(ConstantsName.colHeights, heights);
	}

	public static final int[] getAggTitleHeights(Map map) {
		return (int[]) map.get(ConstantsName.aggTitleHeights);
	}

	public static final void setAggTitleHeights(Map map, int[] heights) {
		map.put(ConstantsName.aggTitleHeights, heights);
	}

	public static final int[] getAggTitleWidths(Map map) {
		return (int[]) map.get(ConstantsName.aggTitleWidths);
	}

	public static final void setAggTitleWidths(Map map, int[] widths) {
		map.put(ConstantsName.aggTitleWidths, widths);
	}

	public static final int[] getPartBounds(Map map) {
		int[] bounds = (int[]) map.get(ConstantsName.partBounds);
		// A missing key yields a new zero-filled int[5] that is not stored. Writing into it
		// changes nothing in the map until it is passed to setPartBounds.
		return (bounds != null) ? bounds : new int[5];
	}

	public static final void setPartBounds(Map map, int[] value) {
		map.put(ConstantsName.partBounds, value);
	}

	/**
	 * Uses a key independent of partBounds, with the same unstored int[5] fallback when absent.
	 */
	public static final int[] getPartBoundsPix(Map map) {
		int[] bounds = (int[]) map.get(ConstantsName.partBoundsPix);
		return (bounds != null) ? bounds : new int[5];
	}

	public static final void setPartBoundsPix(Map map, int[] value) {
		map.put(ConstantsName.partBoundsPix, value);
	}

	/**
	 * Kept under its own key, apart from vGap, and defaults to 0 when missing.
	 */
	public static final int getvGapPix(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.vGapPix);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.vGapPix);
	}

	public static final void setvGapPix(Map map, int value) {
		map.put(ConstantsName.vGapPix, new Integer(value));
	}

	public static final int gethGapPix(Map map) {
		Integer integer = (Integer) map.get(ConstantsName.hGapPix);
		return (integer != null) ? integer.intValue() : ConstantsName.getDefalut(ConstantsName.hGapPix);
	}

	public static final void sethGapPix(Map map, int value) {
		map.put(ConstantsName.hGapPix, new Integer(value));
	}

	// for crosstab filter
	public static final IExpression getFilter(Map map) {
		// Returns null when no filter was stored; there is no default expression.
		return (IExpression) map.get(ConstantsName.filter);
	}

	public static final void setFilter(Map map, IExpression value) {
		map.put(ConstantsName.filter, value);
	}

	public static final IExpressionInfo getPreExpInfo(Map map) {
		// Returns null when unset, as with the filter.
		return (IExpressionInfo) map.get(ConstantsName.preExpInfo);
	}

	public static final void setPreExpInfo(Map map, IExpressionInfo value) {
		map.put(ConstantsName.preExpInfo, value);
	}
}
