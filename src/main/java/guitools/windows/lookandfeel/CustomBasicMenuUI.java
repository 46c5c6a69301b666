/*
 * Windows menu painting that replaces the default menu backgrounds with gradient fills, whose
 * colors come from the current color definition held by ColorManager. A nested mouse handler
 * records hover state in a field and repaints. paintBackground sends top-level menus to a tab-like
 * frame and submenus to two abstract hooks that subclasses must supply. installDefaults makes the
 * item non-opaque after remembering its previous opacity, and uninstallDefaults puts that value
 * back, so the two must run as a pair.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsGraphicsUtils;
import com.sun.java.swing.plaf.windows.WindowsLookAndFeel;
import com.sun.java.swing.plaf.windows.WindowsMenuUI;

import java.awt.Color;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.basic.BasicMenuUI;

public abstract class CustomBasicMenuUI extends WindowsMenuUI {
    /**
     * Hover flag, set only by MouseInputHandler on enter and exit; it drives the hover branch of
     * the top-level background.
     */
    private boolean mouseOver = false;
    private boolean wasOpaque;

    /**
     * Saving the opacity before forcing it off lets uninstallDefaults restore the component as it
     * was.
     */
    protected void installDefaults() {
        super.installDefaults();
        wasOpaque = menuItem.isOpaque();
        menuItem.setOpaque(false);
    }

    protected boolean isMouseOver() {
        return mouseOver;
    }

    /**
     * This replacement listener is what feeds mouseOver; without it the hover branch never fires.
     */
    protected MouseInputListener createMouseInputListener(JComponent c) {
        return new MouseInputHandler();
    }

    /**
     * Three cases: armed or selected draws a frame open on the popup's side; hover on an enabled
     * model draws a closed rectangle; anything else paints nothing. Example for a 60x20 menu
     * opening downward: edges run down the left at x=0 and the right at x=55 from y=2, with a top
     * edge at y=2, and the gradient fills x 1..54 and y 3..19.
     */
    protected void paintTopLevelMenuBackground(Graphics g, JMenu jmenu) {
        ButtonModel buttonModel = jmenu.getModel();
        Color oldColor = g.getColor();
        int menuWidth = jmenu.getWidth();
        int menuHeight = jmenu.getHeight();
        IColorDefinition def = ColorManager.manager().getDefinition();
        if (buttonModel.isArmed() || buttonModel.isSelected()) {
            JPopupMenu submenu = jmenu.getPopupMenu();
            JMenuBar pm = ((JMenuBar) jmenu.getParent());
            Point posMenu = jmenu.getLocation();
            // The popup's location is converted into menu bar coordinates so it can be compared
            // with the menu's own position.
            Point menuPop = SwingUtilities.convertPoint(submenu, submenu
                    .getLocation(), pm);
            g.setColor(def.getColor("MenuBorderColor"));
            // A popup lower than the menu, or one that is not showing, gets a frame open at the
            // bottom. Otherwise the popup sits above, and the frame is open at the top with its
            // bottom edge at menuHeight - 2.
            if (posMenu.y < menuPop.y || !jmenu.isPopupMenuVisible()) {
                g.drawLine(0, 2, 0, menuHeight);
                g.drawLine(0, 2, menuWidth - 5, 2);
                g.drawLine(menuWidth - 5, 2, menuWidth - 5, menuHeight);
                Color begin = def.getColor("MenuBarItemSelectedBeginColor");
                Color end = def.getColor("MenuBarItemSelectedEndColor");
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(new GradientPaint(0, 0, begin, 0, jmenu.getHeight(), end));
                g.fillRect(1, 3, menuWidth - 6, menuHeight - 3);
            } else {
                g.drawLine(0, 0, 0, menuHeight - 2);
                g.drawLine(0, menuHeight - 2, menuWidth - 5, menuHeight - 2);
                g.drawLine(menuWidth - 5, 0, menuWidth - 5, menuHeight - 2);
                Color begin = def.getColor("MenuBarItemSelectedBeginColor");
                Color end = def.getColor("MenuBarItemSelectedEndColor");
                Graphics2D g2d = (Graphics2D) g;
                g2d.setPaint(new GradientPaint(0, 0, begin, 0, jmenu.getHeight(), end));
                g.fillRect(1, 0, menuWidth - 6, menuHeight - 3);
            }
        } else if (isMouseOver() && buttonModel.isEnabled()) {
            g.setColor(def.getColor("ArmedColor"));
            g.drawRect(0, 2, menuWidth - 5, menuHeight - 3);
            Color begin = def.getColor("MenuBarItemArmedBeginColor");
            Color end = def.getColor("MenuBarItemArmedEndColor");
            Graphics2D g2d = (Graphics2D) g;
            g2d.setPaint(new GradientPaint(0, 0, begin, 0, jmenu.getHeight(),
                    end));
            g.fillRect(1, 3, menuWidth - 6, menuHeight - 4);
        }
        g.setColor(oldColor);

    }

    @Override
    protected void paintText(Graphics g, JMenuItem menuItem, Rectangle textRect,
            String text) {
        IColorDefinition def = ColorManager.manager().getDefinition();
        // A scheme index other than -1 selects the cool path. That path stores the current
        // graphics color as acceleratorSelectionForeground and draws the text through
        // WindowsGraphicsUtils with a text shift of 0.
        boolean cool = def.getColorSchemeIndex() != -1;
        Color oldColor = g.getColor();
        if (cool) {
            acceleratorSelectionForeground = g.getColor();
            WindowsGraphicsUtils.paintText(g, menuItem, textRect, text, 0);
        } else {
            super.paintText(g, menuItem, textRect, text);
        }
        // Restoring the caller's color keeps later painting unaffected by either path.
        g.setColor(oldColor);

    }

    protected void uninstallDefaults() {
        menuItem.setOpaque(wasOpaque);
        super.uninstallDefaults();
    }

    @Override
    protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
        // Under classic Windows the inherited background is painted first and the custom one is
        // drawn over it; in other modes only the custom one is drawn.
        if (WindowsLookAndFeel.isClassicWindows()) {
            super.paintBackground(g, menuItem, bgColor);
        }
        // The cast requires that this UI be installed only on JMenu instances.
        JMenu menu = (JMenu) menuItem;
        if (!menu.isTopLevelMenu()) {
            paintSubmenuBackground(g, menu);
        } else {
            paintTopLevelMenuBackground(g, menu);
        }
    }

    /**
     * The unarmed look is always laid down first, so that the armed look used for a selected
     * submenu is drawn on top of it.
     */
    protected void paintSubmenuBackground(Graphics g, JMenu menu) {
        ButtonModel model = menu.getModel();
        Color oldColor = g.getColor();
        int menuWidth = menu.getWidth();
        int menuHeight = menu.getHeight();
        paintUnarmedBackground(g, menu);
        if (model.isSelected()) {
            paintArmedBackground(g, menu);
        }
        Container parent = menu.getParent();
        if (parent instanceof JPopupMenu) {
            JPopupMenu popup = (JPopupMenu) parent;
            // For the last entry of a popup, the bottom pixel row is redrawn in the menu's
            // background color.
            if (popup.getComponentIndex(menu) == popup.getComponentCount() - 1) {
                g.setColor(menu.getBackground());
                g.drawLine(0, menuHeight - 1, menuWidth - 1, menuHeight - 1);
            }
        }
        g.setColor(oldColor);
    }

    /**
     * Subclasses paint the plain submenu background here; it is called on every submenu paint.
     */
    protected abstract void paintUnarmedBackground(Graphics g, JMenu menu);

    /**
     * Subclasses paint the highlight here; it is called only while the submenu's model is
     * selected.
     */
    protected abstract void paintArmedBackground(Graphics g, JMenu menu);

    protected class MouseInputHandler extends
            BasicMenuUI.MouseInputHandler
    {

        /**
         * Each enter and exit repaints the item, so the hover frame appears or clears at once.
         */
        public void mouseEntered(MouseEvent e) {
            super.mouseEntered(e);
            setMouseOver(true);
            menuItem.repaint();
        }

        public void mouseExited(MouseEvent e) {
            super.mouseExited(e);
            setMouseOver(false);
            menuItem.repaint();
        }
    }

    private void setMouseOver(boolean flag) {
        mouseOver = flag;
    }
}
