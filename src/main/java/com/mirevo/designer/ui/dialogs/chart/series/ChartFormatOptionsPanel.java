/*
 * Base for chart option panels built on a common container; it exposes the underlying Swing panel
 * so dialogs can add it as a page.
 */
package com.mirevo.designer.ui.dialogs.chart.series;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JPanel;

public abstract class ChartFormatOptionsPanel
	extends CommonContainer {

	public ChartFormatOptionsPanel ( Container parent ) {
		super ( parent );
	}

	public ChartFormatOptionsPanel ( ) {
		super ( );
	}

	public JPanel getPanel ( ) {
		return this.simpleContainer.getPanel ( );
	}
}
