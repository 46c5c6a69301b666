/*
 * Render edit dialog for list renderers: it hides the name and title widgets and moves the value
 * table into the freed space. It reports render type 15 for parameter controls and 8 otherwise.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.report.JRObjectTemplate;

public class RenderEdListDialog extends RenderEditDialog {
	public RenderEdListDialog(Container parent, JRObjectTemplate field, ViewMediator viewMediator, boolean showTip) {
		super(parent, field, viewMediator, showTip);
		((JLabel) panel.locator.getElement("nameLabel")).setVisible(false);
		((JLabel) panel.locator.getElement("titleLabel")).setVisible(false);
		((TextFieldPanel) panel.locator.getElement("titleTFieldPanel")).setVisible(false);
		((TextFieldPanel) panel.locator.getElement("nameTFieldPanel")).setVisible(false);
		JLabel selectedLabel = (JLabel) panel.locator.getElement("selectedLabel");
		JPanel valueTablePanel = (JPanel) panel.locator.getElement("valueTablePanel");

		// The table is aligned to the selected label's x position and raised by 15 pixels, keeping
		// its size, to close the gap left by the hidden rows.
		valueTablePanel.setBounds(selectedLabel.bounds().x, valueTablePanel.bounds().y - 15, valueTablePanel.bounds().width, valueTablePanel.bounds().height);
	}

	/**
	 * The value returned depends only on the inherited isParameterControl flag.
	 */
	@Override
	protected int getRenderTypebyList() {
		if (isParameterControl)
			return 15;
		else
			return 8;
	}
}
