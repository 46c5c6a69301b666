/*
 * Per-queriable lookup of the formulas and summaries valid for a query, backed by a cache in
 * DataResourceCachedManager.
 */
package com.mirevo.designer.convert;

import java.util.Vector;

import jet.universe.JetUQueriable;

/**
 * 
 * control the data resource query optimization.
 *
 */
public interface IDataReourceCachedManager {
	
	public Vector getCacheFormulaeToQuery(JetUQueriable uQueriable);
	
	public Vector getCacheSumarriesToQuery(JetUQueriable uQueriable);
}
