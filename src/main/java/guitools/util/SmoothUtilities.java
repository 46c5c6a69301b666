package guitools.util;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Turns on antialiasing for shapes and text.
 */
public class SmoothUtilities {

    public static void configureGraphics(Graphics g) {
        // Only Graphics2D takes rendering hints, so a plain Graphics is left as it is; the hints
        // stay on g for all later drawing with it.
        if (g instanceof Graphics2D) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                    RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        }
    }
}
