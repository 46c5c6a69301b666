/*
 * Static painting helpers shared by the package's UI delegates, drawing gradients, borders, icons
 * and mnemonic text onto a Graphics that callers pass in. Colors come by string key from
 * ColorManager.manager().getDefinition(), fetched again on every call. Several methods cast the
 * Graphics to Graphics2D or the component to JToolBar or AbstractButton, and throw
 * ClassCastException for other types. drawString finds the mnemonic position and hands it to
 * drawStringUnderlineCharAt, which paintText also uses for enabled and grayed-out labels.
 */
package guitools.windows.lookandfeel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class PainterTools {
  /**
   * Width in pixels of the icon strip painted along the leading edge of menu items.
   */
  public static final int LEFT_EDGE_WIDTH = 26;

  public static void paintToolBarBackground(Graphics g, JComponent c )
  {
    // middlebg1 and middlebg2 stay null for title bars; only the non-title horizontal branch reads
    // them.
    Color beginbg = null,
        middlebg1 = null,
        middlebg2 = null,
        endbg = null,
        border_color = null ;

    JToolBar tb = (JToolBar)c;
    IColorDefinition cd = ColorManager.manager().getDefinition();

    if ( isTitleBarComponent( c ) ) {
      beginbg = cd.getColor("BeginTitleBarColor");
      endbg = cd.getColor("EndTitleBarColor");

    } else {
      beginbg = cd.getColor("ToolBarBeginColor");
      middlebg1 = cd.getColor("ToolBarMiddleColor1");
      middlebg2 = cd.getColor("ToolBarMiddleColor2");
      endbg = cd.getColor("ToolBarEndColor");
    }

    Graphics2D g2d = (Graphics2D) g;
    Rectangle r = c.getBounds();
    if (tb.getOrientation() == JToolBar.HORIZONTAL) {
      boolean leftToRight = tb.getComponentOrientation().isLeftToRight();
      // Title bars fill the whole width; other toolbars only cover the summed width of their
      // children, and w adds 5 px beyond that.
      int width = isTitleBarComponent( c ) ? r.width:CoolToolBarUI.getContainedComponentsWidth(c);
      int x = 0;
      int y = 0;
      int w = width + 5;
      int h = r.height;

      if ( isTitleBarComponent( c ) ) {
        g2d.setPaint(new GradientPaint(0, 0, beginbg,
            0, r.height, endbg));
        if(!leftToRight){
          // Right-to-left moves the strip against the right edge: with a 300 px bar and width 120,
          // x = 178 and the 125 px fill reaches 303.
          x = r.width - width - 2;
        }

        g2d.fillRect(x, y, w, h);

      } else {
        // Two bands: a gradient from the begin to the first middle color over all but the bottom
        // 12 px, then a gradient from the second middle color to the end color starting 12 px
        // above the bottom.
        g2d.setPaint(new GradientPaint(0, 0, beginbg,
            0, r.height - 12, middlebg1));
        if(!leftToRight){
          x = r.width - width - 2;
        }
        g2d.fillRect(x, y, w, h - 12);
        g2d.setPaint(new GradientPaint(0, y + h - 12,  middlebg2,0,  h,endbg));
        g2d.fillRect(x, y + h - 12, w, h);
      }
    }else{
      // Vertical toolbars get a left-to-right gradient over the children's height plus 200 px,
      // closed by a highlight line one pixel below that area.
      int height = CoolToolBarUI.getContainedComponentsHeight(c) + 200;

      g2d.setPaint(new GradientPaint(0, 0, beginbg,
          r.width, 0, endbg));
      g2d.fillRect(0, 0, r.width, height);
      g2d.setColor(cd.getColor("HighlightBorderColor"));
      g2d.drawLine(0, height + 1, r.width, height + 1);
    }
  }

  private static boolean isTitleBarComponent( JComponent c ) {
    // Only a Boolean true under the "TitleBar" client property counts; an absent property or a
    // value of another type gives false.
    return c.getClientProperty( "TitleBar" )
        instanceof Boolean &&
        ( ( Boolean ) c.getClientProperty( "TitleBar" ) );
  }


  public static void paintMenuItemBackground(Graphics g, Component c ){
    Graphics2D g2 = (Graphics2D) g;
    IColorDefinition cs = ColorManager.manager().getDefinition();
    g2.setPaint(cs.getMenuItemIconAreaPaint());
    int width = c.getWidth() - LEFT_EDGE_WIDTH;
    int height = c.getHeight();

    //ltr:
    if ( c.getComponentOrientation().isLeftToRight() )
    {
      g.fillRect(0, 0, LEFT_EDGE_WIDTH, height);
      if(ColorManager.manager().getDefinition().getColorSchemeIndex() == -1 ){
        g.setColor( cs.getColor("SeparatorBorderColor") );
        g.drawLine( LEFT_EDGE_WIDTH - 3, 0, LEFT_EDGE_WIDTH - 3, height  );
      }
        g.setColor( cs.getColor("MenuBackground") );
      g.fillRect(LEFT_EDGE_WIDTH, 0, width, height);

    //rtl:
    } else
    {
      // Translating by the component size and rotating half a turn maps (x, y) to (width - x,
      // height - y), so the strip filled at 0..26 lands on the right edge; the second rotation and
      // the inverse translation restore the original transform.
      g2.translate( c.getWidth(), c.getHeight());
      g2.rotate( Math.PI );
      g2.fillRect(0, 0, LEFT_EDGE_WIDTH, c.getHeight());
      g2.rotate( Math.PI );
      g2.translate( -c.getWidth(), -c.getHeight());
      // In right-to-left the content area takes the component's own background rather than the
      // definition's MenuBackground.
      g2.setColor( c.getBackground() );
      g2.fillRect(0, 0, width, c.getHeight());
    }
  }

  public static void paintArmedMenuItemBackground(Graphics g, JMenuItem menuItem )
  {
    // Disabled items get no highlight.
    if ( menuItem.isEnabled() ) {
      int width = menuItem.getWidth();
      int height = menuItem.getHeight();
      int drawWidth = menuItem.getWidth() - 3;
      int drawHeight = menuItem.getHeight() - 2;
      IColorDefinition cs = ColorManager.manager().getDefinition();
      g.setColor(cs.getColor("ArmedColor"));
      // For a 100 x 22 item the outline spans x 1..98 and y 0..20, and the fill covers x 2..97 and
      // y 1..19, just inside it.
      g.drawRect(1, 0, drawWidth, drawHeight);
      g.setColor(cs.getColor("HighlightColor"));
      g.fillRect(2, 1, drawWidth - 1, drawHeight - 1);
    }
  }

  public static void paintMenuItemIcon( Graphics g, JMenuItem aCheckBoxMenuItem, Rectangle iconRect ){

    ButtonModel model = aCheckBoxMenuItem.getModel();
    if(!model.isEnabled()) {
      PainterTools.paintDisabledButtonIcon( g, aCheckBoxMenuItem , iconRect );
    } else {
      // A pressed, armed item shows its pressed icon, falling back to the normal icon when none is
      // set.
      if (model.isPressed() && model.isArmed()) {
        Icon icon = aCheckBoxMenuItem.getPressedIcon();
        if(icon == null) {
          // Use default icon
          icon = aCheckBoxMenuItem.getIcon();
        }
        if(icon != null) {
          icon.paintIcon(aCheckBoxMenuItem, g, iconRect.x, iconRect.y);
        }
      } else {
        Icon icon = aCheckBoxMenuItem.getIcon();
        if(icon != null){
          // Armed items, and selected menus, paint the disabled icon as a shadow and the normal
          // icon 2 px up and left of it.
          if((model.isArmed() || ( aCheckBoxMenuItem instanceof JMenu &&
              model.isSelected()))) {
            Icon disabledIcon = aCheckBoxMenuItem.getDisabledIcon();
            if(disabledIcon!=null) {
              disabledIcon.paintIcon(aCheckBoxMenuItem, g, iconRect.x, iconRect.y);
            }
            icon.paintIcon(aCheckBoxMenuItem, g, iconRect.x - 2, iconRect.y - 2);
          }else {
            icon.paintIcon(aCheckBoxMenuItem, g, iconRect.x, iconRect.y);
          }
        }
      }
    }
  }

  public static void paintButtonIcon( Graphics g, JComponent b, Rectangle iconRect ){

    // b must be an AbstractButton; enabled buttons paint only the normal icon, with no pressed or
    // rollover variant.
    AbstractButton aCheckBoxMenuItem = (AbstractButton) b;
    ButtonModel model = aCheckBoxMenuItem.getModel();
    if(!model.isEnabled()) {
      PainterTools.paintDisabledButtonIcon( g, aCheckBoxMenuItem , iconRect );
    } else {

      Icon icon = aCheckBoxMenuItem.getIcon();
      if(icon != null){
        icon.paintIcon(b, g, iconRect.x, iconRect.y);
      }
    }
  }

  /**
   * Source-over at 50 percent alpha, so disabled icons blend half into what is already painted.
   */
  public static final AlphaComposite ICON_COMPOSITE = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f);

  public static void paintDisabledButtonIcon( Graphics g, AbstractButton aCheckBoxMenuItem, Rectangle iconRect )
  {
    Icon icon = aCheckBoxMenuItem.getDisabledIcon();
    if(icon != null){
      Graphics2D g2 = (Graphics2D) g;
      // The composite stays set on g after return, so anything the caller paints next with the
      // same Graphics is half transparent too unless it restores the composite.
      g2.setComposite( ICON_COMPOSITE );
      icon.paintIcon(aCheckBoxMenuItem, g2, iconRect.x, iconRect.y);
    }
  }

  public static void drawString(Graphics g, FontMetrics fm, String text,
      int underlinedChar, int x, int y) {
    int uCharIndx = -1;
    // underlinedChar is a character code and 0 means no underline; the match ignores case and
    // takes the earlier hit, so 's' in "Save" gives index 0, and -1 results when neither case
    // occurs.
    if (underlinedChar != 0) {
      char uChar = (char)underlinedChar;
      char uCharUC = Character.toUpperCase(uChar);
      char uCharLC = Character.toLowerCase(uChar);
      int uCharUCIndex = text.indexOf(uCharUC);
      int uCharLCIndex = text.indexOf(uCharLC);
      if (uCharUCIndex == -1) {
        uCharIndx = uCharLCIndex;
      }
      else if (uCharLCIndex == -1) {
        uCharIndx = uCharUCIndex;
      }
      else {
        uCharIndx = (uCharLCIndex < uCharUCIndex) ? uCharLCIndex : uCharUCIndex;
      }
    }
    drawStringUnderlineCharAt(g, fm, text, uCharIndx, x, y);
  }

  public static void drawStringUnderlineCharAt(Graphics g, FontMetrics fm, String text,
      int underlinedIndex, int x, int y) {
    Graphics2D g2d = null;
    Object oldAAHint = null;
    if(g instanceof Graphics2D) {
      g2d = (Graphics2D)g;
      // The text antialiasing hint is saved here and put back at the end, so g carries the same
      // hint after the call as before.
      oldAAHint = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
    }
    g.drawString(text, x, y);
    // Out-of-range indices, including -1, draw the text without an underline.
    if ((underlinedIndex >= 0) && (underlinedIndex < text.length())) {
      String sub = text.substring(0, underlinedIndex);
      int subWidth = fm.stringWidth(sub);
      // The underline starts after the prefix width, runs for the character's width and sits just
      // below the baseline: a 20 px prefix at x = 10 and a 7 px character draw from 30 to 36 at y
      // + descent - 1.
      int uCharX = x+subWidth;
      char uChar = text.charAt(underlinedIndex);
      int rightSideBearing = fm.charWidth(uChar);
      int uCharY = y+fm.getDescent()-1;
      g.drawLine(uCharX, uCharY, uCharX+rightSideBearing-1, uCharY);
    }
    if(g2d != null){
      g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldAAHint);
    }
  }

  public static void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text, int textXOffset ) {
    ButtonModel model = b.getModel();
    FontMetrics fm = b.getFontMetrics(g.getFont());
    int mnemIndex = b.getDisplayedMnemonicIndex();
    Color textColor = b.getForeground();

    if(model.isEnabled()) {
      /* paint the text normally */
      g.setColor(textColor);
      // textXOffset shifts the text both right and down by the same amount.
      PainterTools.drawStringUnderlineCharAt(g,fm,text, mnemIndex,
          textRect.x + textXOffset,
          textRect.y + fm.getAscent() + textXOffset );

    }
    else {
      /* draw the text grayed out */
      Color gray = UIManager.getColor("Button.disabledForeground");
      Color shadow = UIManager.getColor("Button.disabledShadow");

      // The darker shadow pass runs only when "Button.disabledShadow" is missing from UIManager;
      // when the key is present no shadow is drawn.
      if (shadow == null) {
        shadow = b.getBackground().darker();
        g.setColor(shadow);
        PainterTools.drawStringUnderlineCharAt(g,fm,text, mnemIndex,
            textRect.x,
            textRect.y + fm.getAscent() );
      }

      if (gray == null) {
        gray = b.getBackground().brighter();
      }
      g.setColor(gray);
      // The gray pass sits 1 px up and left of the text origin, above any shadow pass drawn at the
      // origin.
      PainterTools.drawStringUnderlineCharAt(g,fm,text, mnemIndex,
          textRect.x - 1,
          textRect.y + fm.getAscent() - 1);
    }
  }

  static void paintToolBarButtonSelected( Graphics g, int width, int height )
  {
    IColorDefinition cs = ColorManager.manager().getDefinition();
    Color HighlightBorder = cs.getColor( "HighlightBorderColor" );
    Color top = cs.getColor("ToolBarButtonSelectedBeginColor");
    Color buttom = cs.getColor("ToolBarButtonSelectedEndColor");

    g.setColor( HighlightBorder );
    // The outline spans x 1..width and y 0..height - 1, and the gradient fill starts one pixel
    // inside it at (2, 1).
    g.drawRect( 1, 0, width - 1, height - 1);
    GradientPaint paint = new GradientPaint(0, 0, top, 0, height,
        buttom);
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(paint);
    g2.fill( new Rectangle( 2, 1, width - 2, height - 2));
  }

  static void paintToolBarButtonArmed( Graphics g, int width, int height )
  {
    IColorDefinition cs = ColorManager.manager().getDefinition();
    Color HighlightBorder = cs.getColor( "HighlightBorderColor" );
    Color top = cs.getColor("ToolBarButtonArmedBeginColor");
    Color buttom = cs.getColor("ToolBarButtonArmedEndColor");

    g.setColor( HighlightBorder );
    // Same geometry as paintToolBarButtonSelected, differing only in the armed color keys.
    g.drawRect( 1, 0, width - 1, height - 1);
    GradientPaint paint = new GradientPaint(0, 0, top, 0,
        height, buttom);
    Graphics2D g2 = (Graphics2D) g;
    g2.setPaint(paint);
    g2.fill( new Rectangle( 2, 1, width - 2, height - 2));
  }


  /**
   * An utility method doing calculations of height for container
   * @param parent Container
   */
  public static final int getContainedComponentsHeight(final JComponent parent){
    Component[]  children = parent.getComponents();
    int totalHeight = 0;
    // Every child's height is summed, visible or not, with no gaps; with no children only the top
    // and bottom insets are returned.
    for (Component child : children) {
      totalHeight += child.getHeight();
    }
    Insets ins = parent.getInsets();
    totalHeight += ins.top + ins.bottom;
    return totalHeight;
  }

  /**
   * An utility method doing calculations of width for container
   * @param parent Container
   */
  public static final int getContainedComponentsWidth(final JComponent parent){
    Component[]  children = parent.getComponents();
    int totalWidth = 0;
    // Same sum along the width, adding the left and right insets.
    for (Component child : children) {
      totalWidth += child.getWidth();
    }
    Insets ins = parent.getInsets();
    totalWidth += ins.left + ins.right;
    return totalWidth;
  }

  public static void paintPropertySplitBackground(Graphics g, JComponent c){
    // Only components still showing the default panel background are repainted; any other
    // background is left as it is.
    if(c.getBackground().equals(UIManager.getColor("Panel.background"))){
      Color color = ColorManager.manager().getDefinition().getColor("ToolBarMiddleColor1");
      Graphics2D g2d = (Graphics2D) g;
      g2d.setColor(color);
      g2d.fillRect(0, 0, c.getWidth(), c.getHeight());
    }
  }

  public static void paintHRulerAreaBackgroud(Graphics g, JComponent c){
    IColorDefinition cd = ColorManager.manager().getDefinition();
    Color begincolor = cd.getColor("ToolBarBeginColor");
    Color endcolor = cd.getColor("PanelGradientColor1");

    Graphics2D g2 = (Graphics2D)g;
    int height = c.getHeight();
    int width = c.getWidth();
    // A 20 px gradient band at the top, then the end color solid below it.
    g2.setPaint(new GradientPaint(0, 0, begincolor, 0, 20, endcolor));
    g2.fillRect(0, 0, width, 20);
    g2.setColor(endcolor);
    g2.fillRect(0, 20, width, height);
  }

  public static void paintGradientPanelBackgroud(Graphics g, JComponent c){
    IColorDefinition cd = ColorManager.manager().getDefinition();
    Color begincolor = cd.getColor("ToolBarBeginColor");
    Color endcolor = cd.getColor("PanelGradientColor1");

    Graphics2D g2 = (Graphics2D)g;
    int height = c.getHeight();
    int width = c.getWidth();
    // The gradient spans the full height, so its steepness depends on the component's size.
    g2.setPaint(new GradientPaint(0, 0, begincolor, 0, height, endcolor));
    g2.fillRect(0, 0, width, height);
  }

  public static void paintDesignAreaBackgroud(Graphics g, JComponent c){
    IColorDefinition cd = ColorManager.manager().getDefinition();
    Color color = cd.getColor("DesignArea");

    Graphics2D g2 = (Graphics2D)g;
    int height = c.getHeight();
    g2.setColor(color);
    g2.fillRect(0, 0, c.getWidth(), height);
  }
}
