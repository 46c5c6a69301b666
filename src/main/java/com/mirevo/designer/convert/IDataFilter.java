/*
 * Integer codes for filtering formula lists. DataCachedInfo compares its type argument with
 * NOFILTER and in that case returns only the blank and create-formula entries, while its
 * getQueryFormulae checks CANUSE and CANSUM.
 */
package com.mirevo.designer.convert;

public interface IDataFilter {

	public static final int NOFILTER = 0;
	
	public static final int CANUSE = 1;
	
	public static final int CANSUM = 2;
	
	public static final int NODYNAMICSUM = 3;
	
	public static final int NOBVSUMMARY = 4;
	
	public static final int GROUPBYFORMULA = 5;
	
	public static final int NOBVDIMENSION = 9;
	
	public static final int NOBVDETAIL = 10;
	
	/**
	 * Set no dynamic sumFormulas in combox.
	 * 
	 */
	public static final int NODYNAMICANDNOSTRSUM = 5;
	
	/**
	 * Set no dynamic or String Type sumFormulas in combox.
	 * 
	 */
	public static final int NOSTRINGSUM = 6;
	
	public static final int NODYNAMICFORMULA = 11;
	
	public static final int NODYNAMICAGGREGATION = 12;
	
	public static final int NOADDDYNAMICFORMULA = 13;
	
	public static final int NOADDDYNAMICAGGREGATION = 14;
	
	public static final int BVDETAILWITHCANSUMFORMULA = 15;

    public static final int SORTGROUPBYFORMULA = 16;
}
