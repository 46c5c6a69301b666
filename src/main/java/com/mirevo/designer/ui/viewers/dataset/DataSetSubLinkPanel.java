/*
 * Data set panel whose content is a sub-link tree. doBuilderEDataSet builds that tree from
 * modelData and the current report, stores its component in eComponent and registers this panel
 * for the tree's selection changes. initialControls then hands that eComponent to initContent.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.convert.cbuilders.BuilderTUSubLinkTree;
import com.mirevo.designer.convert.tools.DataInfo;

public class DataSetSubLinkPanel extends DataSetGenPanel {
	private static final long serialVersionUID = -3240438753419006468L;

	@Override
	protected void initialControls(){
       initContent(false, null, null, eComponent);
    }

	@Override
	protected void doBuilderEDataSet(){
		treeBuilder = new BuilderTUSubLinkTree();
		treeBuilder.build(modelData, DataInfo.getCurIReport());
		eComponent = treeBuilder.getEComponent();

		treeBuilder.addTreeSelectedChangeListener(this);
	}

}
