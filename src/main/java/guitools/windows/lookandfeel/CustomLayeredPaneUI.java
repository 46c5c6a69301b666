/*
 * Layered pane UI that gives panes the Panel colors, font and border. Through PainterTools it
 * paints a ruler-area background behind EReport panes and a design-area background behind
 * EPageViewPanel panes.
 */
package guitools.windows.lookandfeel;

import com.mirevo.designer.jec.ecomponents.EPageViewPanel;
import com.mirevo.designer.jec.ecomponents.EReport;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.LookAndFeel;
import javax.swing.plaf.ComponentUI;

public class CustomLayeredPaneUI extends ComponentUI {

    /**
     * One instance is shared by every layered pane, and the class holds no per-component state.
     */
    private static CustomLayeredPaneUI instance;

    public static ComponentUI createUI(JComponent c) {
        if (instance == null)
            instance = new CustomLayeredPaneUI();
        return instance;
    }

    public void installUI(JComponent c) {
        JLayeredPane p = (JLayeredPane) c;
        super.installUI(p);
        installDefaults(p);
    }

    public void uninstallUI(JComponent c) {
        JLayeredPane p = (JLayeredPane) c;
        super.uninstallUI(c);
        uninstallDefaults(p);
    }

    protected void installDefaults(JLayeredPane p) {
        LookAndFeel.installColorsAndFont(p, "Panel.background",
                "Panel.foreground", "Panel.font");
        LookAndFeel.installBorder(p, "Panel.border");
    }

    /**
     * Only the border is removed; the colors and font set at install remain.
     */
    protected void uninstallDefaults(JLayeredPane p) {
        LookAndFeel.uninstallBorder(p);
    }

    public void paint(Graphics graphics, JComponent jc) {
        if (jc instanceof EReport) {
            PainterTools.paintHRulerAreaBackgroud(graphics, jc);
        } else if (jc instanceof EPageViewPanel) {
            PainterTools.paintDesignAreaBackgroud(graphics, jc);
        }
        // ComponentUI's own paint draws nothing, so for other panes nothing is painted here.
        super.paint(graphics, jc);
    }
}
