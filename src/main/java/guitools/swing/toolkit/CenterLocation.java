/*
 * Moves container p so that its center lines up with the center of the screen, or with the center
 * of pRef when one is given. It uses the sizes both containers already have and only calls
 * setLocation, so p must be sized first.
 */
package guitools.swing.toolkit;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;

public class CenterLocation {
    public static void setCenterLocation(Container pRef, Container p) {
        int x = 0, y = 0;
        int rw, rh, rx, ry;
        int pw, ph;

        if (pRef == null) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

            pw = p.getWidth();
            ph = p.getHeight();
            x = (screenSize.width - pw) / 2;
            y = (screenSize.height - ph) / 2;
        } else {
            rw = pRef.getWidth(); // Size of reference component
            rx = pRef.getX(); // X and Y loc of ref component
            pw = p.getWidth(); // Size of the component to center
            // Example: rw 100, pw 40, rx 10 gives x 40. With pw 140 the else branch gives x -10,
            // so p overhangs both sides equally. Nothing clamps the result to the screen.
            if (rw >= pw) {
                x = rx + (rw - pw) / 2;
            } else {
                x = rx - (pw - rw) / 2;
            }

            rh = pRef.getHeight();
            ry = pRef.getY();
            ph = p.getHeight();
            if (rh >= ph) {
                y = ry + (rh - ph) / 2;
            } else {
                y = ry - (ph - rh) / 2;
            }
        }
        p.setLocation(x, y);
    }
}
