/*
 * Specializes the series graph dialog for 3D charts: once the shared panels are built it disables
 * the static data label panel, and it supplies no data label position list.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

import java.awt.Container;
import java.util.List;

public abstract class AbstractChart3DGraphDialog
extends AbstractChartGraphDialog {

	public AbstractChart3DGraphDialog ( Container parent ) {
		super ( parent );
	}

	@Override
	public void initialPanels ( ) {
		super.initialPanels ( );
		dataLabelPanel.disabledStaticDataLabelPanel ( );
	}

	@Override
	protected List constructDataLabelPositionList ( ) {
		return null;
	}
}
