/*
 * Label painting that, when the Cool_InspectorSplit client property is Boolean true, first paints
 * a background through PainterTools and then lets the Windows label UI draw the text and icon over
 * it.
 */
package guitools.windows.lookandfeel;

import com.sun.java.swing.plaf.windows.WindowsLabelUI;

import java.awt.Graphics;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class CustomLabelUI extends WindowsLabelUI {

    public static ComponentUI createUI(JComponent c) {
        return new CustomLabelUI();
    }

    public void paint(Graphics g, JComponent c) {
        if (isPropertySplit(c)) {
            PainterTools.paintPropertySplitBackground(g, c);
        }
        super.paint(g, c);
    }

    private boolean isPropertySplit(JComponent c) {
        return (c.getClientProperty("Cool_InspectorSplit") instanceof Boolean &&
                ((Boolean) c.getClientProperty("Cool_InspectorSplit"))
                .booleanValue());
    }
}
