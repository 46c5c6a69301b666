/*
 * Border format dialog for table cells. The six-argument constructor takes an attribute set, the
 * selected cells, the old properties, a color list and a target object, while the model
 * constructor leaves those fields at their initial values. initFormatPanel builds a
 * FormatBorderPanel and seeds it with whatever was supplied. Apply sends the panel's new
 * properties to DesignerAPI.changeCell for selectedCells. OK only sets a flag, which callers read
 * through isClickOK before fetching the properties with getNewProperties.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.text.AttributeSet;

import jet.controls.JetObject;

public class FormatBorderDialog extends AbstractFormatDialog
{

	Vector selectedCells = new Vector();
	private FormatBorderPanel borderPanel;
	private boolean okClicked = false;// Format Border的形式change cell
	private Hashtable oldProperties = new Hashtable();
	private Vector colors;
	private Object targetObject;

	public FormatBorderDialog(Container parent, AttributeSet keys, Vector obj, Hashtable oldProperties, Vector colors, Object targetObject)
	{
		super(parent, keys);
		// Replaces the initializer's empty Vector with the caller's Vector, which is what
		// clickApply passes to changeCell.
		selectedCells = obj;
		this.oldProperties = oldProperties;
		this.colors = colors;
		this.targetObject = targetObject;
		initFormatPanel();
	}

	public FormatBorderDialog(Container parent, JetObject model)
	{
		super(parent, model);
		initFormatPanel();
	}

	private void initFormatPanel()
	{
		borderPanel = new FormatBorderPanel(dialog.getContainer());
		dialog.addFormatPanel(borderPanel.getPanel());
		dialog.setTitle(JDesgResource.getMessage("DialogTitle_FormatBorderDialog"));
		// With the model constructor oldProperties is still the empty table from its initializer,
		// so this call runs with no entries; only a caller passing null skips it.
		if (oldProperties != null)
			borderPanel.initOldProperties(oldProperties);
		dialog.setHelp("Format_Cell_dialog");
		if (colors != null && colors.size() > 0)
		{
			borderPanel.setColorComboBoxModel(colors);
		}
		borderPanel.setObj(targetObject);
	}

	@Override
	void clickOK()
	{
		okClicked = true;
	}

	public boolean isClickOK()
	{
		return okClicked;
	}

	@Override
	void clickApply()
	{
		Hashtable prop = getNewProperties();
		DesignerAPI.changeCell(selectedCells, prop);
	}

	public Hashtable getNewProperties()
	{
		return borderPanel.getNewProperties();
	}

}
