/*
 * Builds one data model per marker in a map's marker chain, from each marker's group-by field name
 * resolved against the data set. Rows are built only after setDataSet supplies a data set, because
 * dataSet is still null when the constructor runs.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import java.util.Vector;

import jet.reportLogic.objectInfo.GMapInfo;
import jet.reportLogic.objectInfo.GMarkerInfo;
import jet.reportset.JetRptDataSet;

public class GMapDataOwnerProvider extends BasicDataProvider {

	public GMapDataOwnerProvider (GMapInfo model) {
		super (model);
		buildRows (model);
	}

	/**
	 * Follows the sub-marker chain until it reaches null, adding the parent before its children.
	 */
	private void collectMarkers (Vector markers, GMarkerInfo markerProps) {
		if (markerProps != null) {
			markers.add (markerProps);
			collectMarkers (markers, markerProps.getSubGMarkerInfo());
		}
	}

	@Override
	public Vector getOwnerDataModels() {
		return (rows == null || rows.size() == 0) ? null : rows;
	}

	public void setDataSet (JetRptDataSet dataSet) {
		this.dataSet = dataSet;
		// Rebuilding reads eventObject, so setMapInfo must be called before this to take effect.
		buildRows ((GMapInfo) eventObject);
	}

	private void buildRows (GMapInfo model) {
		// With no markers, rows keeps its previous value.
		if (dataSet == null)
			return;
		Vector markers = new Vector();
		collectMarkers (markers, (((GMapInfo) eventObject).getGMarkerInfo()));
		// Resource type 2 selects getBLGroupBy; any other type selects getGroupBy.
		boolean useBlGroupBy = (dataSet.getDataResourceType() == 2);
		if (markers != null && markers.size () > 0) {
			rows = new Vector ();
			for (int i = 0; i < markers.size (); i++) {
				if (useBlGroupBy){
					rows.add (UsedResourcesLogicFactory.factory ().createModelForFieldName (((GMarkerInfo) markers.get (i)).getBLGroupBy (), dataSet));
				}
				else{
					rows.add (UsedResourcesLogicFactory.factory ().createModelForFieldName (((GMarkerInfo) markers.get (i)).getGroupBy (), dataSet));				   
				}
			}
		}
	}

	public void setMapInfo (GMapInfo model) {
		eventObject = model;
	}

	@Override
	public JetRptDataSet getOwnerDataSet () {
		return dataSet;
	}
}
