/*
 * Defines what a color scheme must provide: named colors, system color defaults, the menu item
 * icon area gradient, a check icon, install and uninstall steps, and the scheme's index.
 */
package guitools.windows.lookandfeel;

import java.awt.Color;
import java.awt.GradientPaint;

import javax.swing.Icon;
import javax.swing.UIDefaults;

public interface IColorDefinition extends IColorPolicy{

	public void install();
	
	public Color getColor(String key);
	
	public void installSystemColor(UIDefaults table);

	public GradientPaint getMenuItemIconAreaPaint();
	
	public Icon getCheckIcon();
	
	public void uninstall();

    public int getColorSchemeIndex();
}
