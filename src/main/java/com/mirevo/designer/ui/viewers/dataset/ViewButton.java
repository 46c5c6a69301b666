/*
 * Toolbar button whose icon follows the view code given to setView. Codes 0 and 1 also get a
 * greyed disabled icon, named by adding the _grey suffix.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.menu.ToolBarButton;

import javax.swing.Icon;

public class ViewButton extends ToolBarButton implements DataSetConstants
{
	private static final long serialVersionUID = 1L;

    public ViewButton(Icon icon, boolean pressable, String toolTip)
    {
        super(icon, pressable, toolTip);
    }

    private int view = 0;

	public static final String Grey_Ex = "_grey";

	public void setView(int view)
	{
		// Icons change only when the code differs, so setView(0) on a new button keeps the
		// constructor's icon, because view starts at 0.
		if(this.view != view)
		{
			this.view = view;
			updateIcon(this.view);
		}
	}

	public int getView()
	{
		return view;
	}

	private void updateIcon(int view)
	{
		switch(view)
		{
			case 0:
				setIcon(JDesgResource.getIcon("query"));
				setDisabledIcon(JDesgResource.getIcon("query" + Grey_Ex));
				break;

			case 1:
				setIcon(JDesgResource.getIcon("bussdata"));
				setDisabledIcon(JDesgResource.getIcon("bussdata" + Grey_Ex));
				break;

			// Codes 2 to 4 set no disabled icon and leave the previous one; any other code is
			// stored but changes no icon.
			case 2:
				setIcon(JDesgResource.getIcon("filterDataSet"));
				break;

			case 3:
				setIcon(JDesgResource.getIcon("catalogbrowser"));
				break;

			case 4:
				setIcon(JDesgResource.getIcon("datasettreeview"));
				break;
		}
	}
}
