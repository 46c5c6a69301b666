/*
 * Align format panel over a CommonContainer layout. It keeps whatever JetObject it is given, runs
 * refreshFromModel only for a non-null model and hands out the container's panel; initComponents,
 * refreshFromModel and apply have empty bodies.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.JPanel;

import jet.controls.JetObject;

class FormatAlignPanel extends CommonContainer implements FormatComponentPanel
{
	private JetObject model = null;

	public FormatAlignPanel(Container parent)
	{
		this(parent, null);
	}

	public FormatAlignPanel(Container parent, JetObject model)
	{
		super(parent);

		// Runs before the model is stored, so any refresh finds the components already in place.
		initComponents();

		this.model = model;
		if (this.model != null)
			refreshFromModel();
	}

	private void initComponents ()
	{
	}

	private void refreshFromModel ()
	{
	}

	@Override
	public void setModel(JetObject model)
	{
		this.model = model;
		if (this.model != null)
			refreshFromModel();
	}
	@Override
	public JetObject getModel()
	{
		return model;
	}

	@Override
	public JPanel getPanel()
	{
		return simpleContainer.getPanel();
	}

	@Override
	public void apply(Hashtable hash)
	{
	}

}
