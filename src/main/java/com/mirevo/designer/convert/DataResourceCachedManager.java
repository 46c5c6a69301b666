/*
 * Lazily created singleton that caches, per queriable object, the formulas and summaries its
 * database reports as valid to query. It observes catalog operations, and whenever the changed
 * item is a formula it empties both caches, so later lookups reload from the database.
 */
package com.mirevo.designer.convert;

import com.mirevo.designer.ui.catalogresource.CatalogOperation;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import jet.universe.JetUFormula;
import jet.universe.JetUQueriable;

/**
 * Cache dataresource info like formula and summary.
 */
public class DataResourceCachedManager implements Observer, IDataReourceCachedManager
{	
	private static DataResourceCachedManager newInstance = null;
	
	private Map formulaeCache = new HashMap();
	private Map summariesCache = new HashMap();
	
	public static DataResourceCachedManager getManager(){
		if(newInstance == null)
			newInstance = new DataResourceCachedManager();
		
		return newInstance;
	}
	
	@Override
	public void update(Observable o, Object arg)
    {
        // The observed object must be a CatalogOperation; a formula change clears the entries of
        // all queriables, not only the affected one.
        CatalogOperation operation=(CatalogOperation)o;
        Object resource=operation.getItem();
        if(resource instanceof JetUFormula)
        {
        	formulaeCache.clear();
        	summariesCache.clear();
        }
    }
	
	@Override
	public Vector getCacheFormulaeToQuery(JetUQueriable uQueriable){
		Vector result = (Vector)formulaeCache.get(uQueriable);
		
		// On a miss, the database is queried by the queriable's resource name, and the result is
		// stored under the queriable object itself.
		if(result == null){
			result = uQueriable.getDatabase().getAllFomulasValidToQuery(uQueriable.getResourceName());
			formulaeCache.put(uQueriable, result);
		}
		
		return result;
	}
	
	@Override
	public Vector getCacheSumarriesToQuery(JetUQueriable uQueriable){
		Vector result = (Vector)summariesCache.get(uQueriable);
		
		// Summaries follow the same load-on-miss rule, using their own map.
		if(result == null){
			result = uQueriable.getDatabase().getAllSumsValidToQuery(uQueriable.getResourceName());
			summariesCache.put(uQueriable, result);
		}
		
		return result;
	}
}
