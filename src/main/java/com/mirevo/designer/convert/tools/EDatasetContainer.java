/*
 * Presents the data set children of an LC data source through the JetRptDataSets interface, so
 * code that walks a data set collection can use it. While a source is held, lookups and ids come
 * from the source's children, additions and removals are ignored, and equality matches the source
 * or another container wrapping the same source. Without a source, each call falls back to the
 * base collection.
 */
package com.mirevo.designer.convert.tools;

import java.util.Vector;

import jet.lc.LCDataSource;
import jet.report.JetRptObject;
import jet.reportset.JetRptDataSet;
import jet.reportset.JetRptDataSets;

public class EDatasetContainer extends JetRptDataSets {
	
	private LCDataSource lcSource = null;
	
	public EDatasetContainer(LCDataSource lcSource){
		this.lcSource = lcSource;
	}
	
	/* (non-Javadoc)
	 * @see jet.reportset.JetRptDataSets#getDataSet(java.lang.String)
	 */
	@Override
	public JetRptDataSet getDataSet(String id) {
		// Ids are matched by exact, case-sensitive instance name; an unmatched id falls through to
		// the base lookup.
		if(lcSource != null){
			Vector v = lcSource.getChildren();
			
			for(int i=0; i<v.size(); i++){
				JetRptObject obj = (JetRptObject)v.elementAt(i);
				if (obj.getInstName().compareTo(id) == 0)
					return (JetRptDataSet)(Object)obj;
			}
		}
		return super.getDataSet(id);
	}
	
	@Override
	public Vector getChildren()
	{
		if(lcSource != null){
			return lcSource.getChildren();
		}
		// Falls back to the base class children when there is no LC source.
		return super.getChildren();
	}
	
	public String[] getDataSetIds(){
		if(lcSource != null){
			final Vector v = lcSource.getChildren();
			String[] ids = new String[v.size()];
			for(int i=0; i<v.size(); i++){
				JetRptObject obj = (JetRptObject)v.elementAt(i);
				ids[i] = obj.getInstName();
			}
			
			return ids;
		}
		return super.getDataSetIds();
	}
	
	public JetRptDataSet addDataSet(JetRptDataSet ds){
		// With an LC source the data set is handed back without being stored.
		if(lcSource != null){
			return ds;
		}
		return super.addDataSet(ds);
	}
	
	public JetRptDataSet remomveDataSet(JetRptDataSet ds){
		if(lcSource != null){
			return ds;
		}
		return super.remomveDataSet(ds);
	}
	
	public String getInstancePrefix(){
		return "DataSets";
	}
	
	public boolean equals(Object o){
		if( o instanceof LCDataSource){
			return (o == lcSource) ? true : false;
		}
		if( o instanceof EDatasetContainer){
			return (((EDatasetContainer)o).getLCDataSource() == lcSource) ? true : false;
		}
		return super.equals(o);
	}
	
	public LCDataSource getLCDataSource(){
		return lcSource;
	}
	

}
