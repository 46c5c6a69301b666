/*
 * Data set panel whose tree is built by a BuilderEDataSet from the current report; the panel
 * registers itself for that tree's selection changes and passes the tree to initContent.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderEDataSet;
import com.mirevo.designer.convert.tools.DataInfo;

public class DataSetBarcodePanel extends DataSetGenPanel{

	private static final long serialVersionUID = -5253184017118732864L;

	protected void doBuilderEDataSet(){
		treeBuilder = new BuilderEDataSet();
        treeBuilder.build(modelData, DataInfo.getCurIReport());
        eComponent = treeBuilder.getEComponent();
        treeBuilder.addTreeSelectedChangeListener(this);
	}

	protected void initialControls(){
		initContent(true,null, null, eComponent);
	}
}
