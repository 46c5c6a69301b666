/*
 * Paints toggle buttons for this look and feel, with special handling for buttons placed directly
 * in a toolbar. paint hands such buttons to paintSpecialToolbarButton and all other buttons to the
 * superclass. The two background hooks below supply this style's hover and pressed appearance by
 * calling PainterW7Tools border helpers.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBar;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomW7ToggleButtonUI extends AbstractToggleButtonUI
{
  public CustomW7ToggleButtonUI()
  {
  }

  public static ComponentUI createUI(JComponent c)
  {
    return new CustomW7ToggleButtonUI();
  }
  
  public void paint(Graphics g, JComponent c)
  {
	  AbstractButton b = (AbstractButton) c;
      // Only a direct parent implementing IToolBar triggers the toolbar painting path; a button
      // nested deeper inside a toolbar is painted normally.
      if (b.getParent() instanceof IToolBar) {
    	  paintSpecialToolbarButton(g, b);
      } else {
    	  super.paint(g, c);
      }
  }

  // *********************************************************************
  // ************************* PAINT COMPONENTS **************************
  // *********************************************************************

  protected void paintCustomizeIcon(Graphics g, JComponent c, Rectangle i)
  {
    PainterTools.paintButtonIcon(g, c, i);
  }
  
  /**
   * Hover state in a toolbar draws a shadow border over the full w by h button area instead of
   * filling a background.
   */
  protected void paintMouseOverToolbarButtonBackground(Graphics g, int w, int h) {
	  
	  PainterW7Tools.paintShadowBorder(g, w, h);
  }

  /**
   * Pressed state draws a highlight border over the same w by h area.
   */
  protected void paintPressedToolbarButtonBackground(Graphics g, int w, int h) {
	  
	  PainterW7Tools.paintHighlightBorder(g, w, h);
  }
}
