/*
 * Stores an integer split pane type, set at construction, and returns it through getSplitPaneType.
 * Only the four-argument constructor that takes a type refreshes the UI and clears the border. All
 * other constructors just forward to JSplitPane and leave the type at 0.
 */
package guitools.swing.component.customsplit;

import guitools.windows.lookandfeel.ICoolSplitPane;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JSplitPane;

// A custom implementation of JSplitPane.
public class CustomSplitPane extends JSplitPane implements ICoolSplitPane
{
	private static final long serialVersionUID = 120018010314129198L;
	private int splitPaneType;

	public CustomSplitPane( int newOrientation, Component newLeftComponent, Component newRightComponent, int newSplitpaneType )
	{
		super(newOrientation, newLeftComponent, newRightComponent);
		this.splitPaneType = newSplitpaneType;
		// JSplitPane's constructor installs the UI before splitPaneType is assigned, so calling
		// updateUI again reinstalls the delegate with the type already stored.
		this.updateUI();
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	public CustomSplitPane()
	{
		super();
	}

	public CustomSplitPane( int newOrientation )
	{
		super(newOrientation, false);
	}

	public CustomSplitPane( int newOrientation, boolean newContinuousLayout )
	{
		super(newOrientation, newContinuousLayout, null, null);
	}

	public CustomSplitPane( int newOrientation, Component newLeftComponent, Component newRightComponent )
	{
		super(newOrientation, false, newLeftComponent, newRightComponent);
	}

	public CustomSplitPane( int newOrientation, boolean newContinuousLayout, Component newLeftComponent, Component newRightComponent )
	{
		super(newOrientation, newContinuousLayout, newLeftComponent, newRightComponent);
	}

	/**
	 * Returns 0 for panes built with any constructor other than the typed four-argument one.
	 */
	public int getSplitPaneType()
	{
		return this.splitPaneType;
	}
}
