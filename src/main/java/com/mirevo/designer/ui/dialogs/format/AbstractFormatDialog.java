/*
 * Base class for format dialogs built on a FormatObjectDialog. It registers itself for the OK,
 * Cancel and Apply buttons and maps them to clickOK then dispose, to dispose alone, or to
 * clickApply. Subclasses add their panels and fill the shared formatAction table, which callers
 * read through getFormatAction.
 */
package com.mirevo.designer.ui.dialogs.format;

import guitools.swing.dialog.FormatObjectDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;

import jet.controls.JetObject;

public abstract class AbstractFormatDialog implements ActionListener
{
	JetObject model;
	protected FormatObjectDialog dialog = null;
	int counter = 0;
	Hashtable formatAction = null;
	protected AttributeSet attributeSet ;

	public AbstractFormatDialog(Container parent, JetObject model)
	{
		this.model = model;
		formatAction = new Hashtable(10);
		dialog = new FormatObjectDialog(parent);
		dialog.addApplyActionListener(this);
		dialog.addCancelActionListener(this);
		dialog.addOKActionListener(this);
	}

	/**
	 * Keeps an attribute set instead of a model; with this constructor model stays null, as
	 * attributeSet does with the other constructor.
	 */
	public AbstractFormatDialog(Container parent, AttributeSet attributeSet)
	{
		this.attributeSet = attributeSet;
		formatAction = new Hashtable(10);
		dialog = new FormatObjectDialog(parent);
		dialog.addApplyActionListener(this);
		dialog.addCancelActionListener(this);
		dialog.addOKActionListener(this);
	}

	abstract void clickOK();

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// 0 = OK, 1 = Cancel, 2 = Apply
		switch (dialog.actionSource(e.getSource()))
		{
			case 0:
				clickOK();
				dialog.dispose();
				break;
			case 1:
				dialog.dispose();
				break;
			case 2:
				clickApply();
				break;
		}
	}

	abstract void clickApply();

	public void show()
	{
		dialog.show();
	}

	public Hashtable getFormatAction()
	{
		return formatAction;
	}

}
