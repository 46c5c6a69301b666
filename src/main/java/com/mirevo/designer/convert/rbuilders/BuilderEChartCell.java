/*
 * Builds the single cell that fills an EChart, backed by the same chart platform model as its
 * chart, and answers data-peer queries from that model the same way the chart builder does.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.ecomponents.EChartCell;
import com.mirevo.designer.jec.markers.MSelect;

import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;

import jet.report.JRObjectTemplate;
import jet.report.JetRptDataContainer;
import jet.report.chart.JetRptChartPlatform;

public class BuilderEChartCell extends AbstactBuilderELayerContainer implements IDataContainerPeer {

	public BuilderEChartCell(Container parent, IModelToECompManager conponentMather, JRObjectTemplate model) {
		super(parent, conponentMather, model);
	}

	@Override
	public void build() {
		this.component = new EChartCell(this);
		// Covers the parent from its origin, so the parent must already have its final size when
		// build runs.
		this.component.setBounds(0, 0, parent.getWidth(), parent.getHeight());
	}

	@Override
	public MSelect builderMark(Component target, DropTargetListener listener) {
		mselect = super.builderMark(target, listener);
		// Disables marking on the selection created by the superclass before handing it back.
		mselect.canbeMark(false);
		return mselect;
	}

	@Override
	public String getDataSet() {
		return getBindDataSetInstName((JetRptChartPlatform) getModel());
	}

	@Override
	public String getDataEntity() {
		return null;
	}

	@Override
	public String getDataBLName() {
		return null;
	}

	public boolean isInheritData() {
		return isInheritData((JetRptChartPlatform) getModel());
	}

	public Object getDataSetModel() {
		return getDataSetModel((JetRptChartPlatform) getModel());
	}

	@Override
	public JetRptDataContainer getDataContainer() {
		return (JetRptChartPlatform) (getModel());
	}

}
