/*
 * Button painting that sends buttons whose parent is a JToolBar, an internal frame title pane or
 * an IToolBar to the inherited toolbar-button path, and leaves all other buttons to the
 * superclass. The three protected hooks hand icon, hover and pressed drawing to PainterTools.
 */
package guitools.windows.lookandfeel;

import guitools.swing.component.menu.IToolBar;

import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicInternalFrameTitlePane;

public class CustomButtonUI extends AbstractButtonUI {

    public static ComponentUI createUI(JComponent c) {
        return new CustomButtonUI();
    }

    /**
     * Only the direct parent is checked, so a button nested in another panel inside a toolbar
     * takes the ordinary path.
     */
    public void paint(Graphics g, JComponent c) {
        AbstractButton b = (AbstractButton) c;
        if (b.getParent() instanceof JToolBar ||
                b.getParent() instanceof BasicInternalFrameTitlePane
                || b.getParent() instanceof IToolBar)
        {
            paintSpecialToolbarButton(g, b);
        } else {
            super.paint(g, c);
        }
    }

    protected void paintCustomizeIcon(Graphics g, JComponent c, Rectangle rect) {
        PainterTools.paintButtonIcon(g, c, rect);
    }

    protected void paintMouseOverToolbarButtonBackground(Graphics g,
            JComponent c, int width, int height)
    {
        PainterTools.paintToolBarButtonArmed(g, width, height);
    }

    protected void paintPressedToolbarButtonBackground(Graphics g,
            JComponent c, int width, int height)
    {
        PainterTools.paintToolBarButtonSelected(g, width, height);
    }
}
