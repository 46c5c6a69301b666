/*
 * Split pane delegate that installs CustomSplitPaneDivider2 as its divider and sets the pane
 * background from ColorManager before each paint.
 */
package guitools.swing.component.customsplit;

import guitools.windows.lookandfeel.ColorManager;
import guitools.windows.lookandfeel.IColorPolicy;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;

public class CustomSplitPaneUI2 extends BasicSplitPaneUI implements IColorPolicy
{
	/** Creates the default divider. */
	@Override
	public BasicSplitPaneDivider createDefaultDivider()
	{
		return new CustomSplitPaneDivider2(this);
	}

	/** Creates a new CustomSplitPaneUI2 instance. */
	public static ComponentUI createUI( JComponent x )
	{
		// Returns a new delegate for every component; the argument is not used.
		return new CustomSplitPaneUI2();
	}

	@Override
	public void paint( Graphics g, JComponent jc )
	{
		// The colour is read from the current ColorManager definition on each paint, before the
		// base delegate draws.
		jc.setBackground(ColorManager.manager().getDefinition().getColor("PanelGradientColor1"));
		super.paint(g, jc);
	}
}
