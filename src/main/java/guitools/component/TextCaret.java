/*
 * A blinking text caret painted straight onto a target component in XOR mode, so painting the same
 * rectangle twice restores what was beneath it. clock(), the AlarmClock callback handed to each
 * Hourmeter, repaints while twinkled is set, and every paint flips showing. start creates the
 * timer and stop discards it. suspend and resume end and recreate the loop while keeping a timer
 * reference. Moving or resizing the caret erases it at the old bounds and draws it at the new
 * ones.
 */
package guitools.component;

import guitools.toolkit.AlarmClock;
import guitools.toolkit.Hourmeter;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * A simple text cursor
 * 
 */
public class TextCaret implements AlarmClock {
    /**
     * True while blinking is active; clock() does nothing when it is false.
     */
    boolean twinkled;
    /**
     * Whether the caret is currently drawn. Every paint toggles it, because each XOR paint either
     * draws or erases.
     */
    boolean showing;
    boolean visible = true; // invisible(ininvokable), default is true.
    int x, y;
    int width, height;
    /**
     * Passed to every Hourmeter this caret creates; only the two-argument constructor changes it.
     */
    long blinkInterval = 700;
    Component target;
    Hourmeter timer;
    public TextCaret( ) {
    }
    public TextCaret(Component target, long interval) {
        this.target = target;
        this.blinkInterval = interval;
    }
    
    /**
     * Checks if the caret is visible.
     * 
     * @return true if the caret is visible, false otherwise.
     */
    public boolean isVisible() {
        return visible;
    }
    
    public boolean isShowing() {
        return showing;
    }

    public void setVisible(boolean v) {
        if (visible != v) {
            // Hiding ends the blink loop, and showing again restarts it only if blinking was on
            // and the old loop has ended.
            if (timer != null && twinkled) {
                if (v) {
                    if (timer != null && !timer.isAlived()) {
                        timer = new Hourmeter(blinkInterval, this, true);
                        timer.start();
                    }
                } else {
                    timer.endLoop();
                }
            }
            // The erasing repaint must come before visible is cleared, because repaint draws
            // nothing while the caret is invisible.
            if (showing && !v) {
                repaint();
            }
            visible = v;
        }
    }

    public Point getLocation() {
        return new Point(x, y);
    }
    
    public void setLocation(int x, int y) {
        setBounds(x, y, width, height);
    }
    
    public void setLocation(Point p) {
        setLocation(p.x, p.y);
    }
    
    public Dimension getSize() {
        return new Dimension(width, height);
    }
    
    public void setSize(int width, int height) {
        setBounds(x, y, width, height);
    }
    
    public void setSize(Dimension d) {
        setSize(d.width,  d.height);
    }
    
    public Rectangle getBounds() {
        return new Rectangle(x, y, width, height);
    }
    
    public void setBounds(int x, int y, int width, int height) {
        if (this.x != x || this.y != y || this.width != width || this.height != height) {
            if (timer != null && twinkled) {
                timer.endLoop();
            }
            // If the caret is drawn, it is erased while the old coordinates are still in place;
            // the repaint after the update then draws it at the new bounds.
            if (showing) {
                repaint();
            }
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            repaint();
            // Restarts the loop that was ended above, but only if blinking was on.
            if (timer != null && !timer.isAlived() && twinkled) {
                timer = new Hourmeter(blinkInterval, this, true);
                timer.start();
            }
        }
    }

    public void setBounds(Rectangle r) {
        setBounds(r.x, r.y, r.width, r.height);
    }

    public void start() {
        if (timer==null) {
            timer = new Hourmeter(blinkInterval, this, true);
            timer.start();
            twinkled = true;
        }
    }
    
    /**
     * Stops the timer from blinking .
     */
    public final void stop() {
        if (timer!=null) {
            twinkled = false;
            timer.endLoop();
            timer = null;
        }
    }

    public final boolean isAlive() {
        return (timer!=null);
    }
    /**
     * Pauses blinking and leaves the caret drawn.
     */
    public final void suspend() {
        if (timer!=null && twinkled) {
            twinkled = false;
            timer.endLoop();
            // An extra XOR paint when the caret is hidden leaves it drawn for the pause.
            if (!showing) {
                repaint();
            }
        }
    }

    public final void resume() {
        // Acts only when a timer exists whose loop has ended and blinking is off, so calling it
        // before start or twice in a row has no effect.
        if (timer!=null && !timer.isAlived()) {
            if (!twinkled) {
                timer = new Hourmeter(blinkInterval, this, true);
                timer.start();
                twinkled = true;
            }
        }
    }
    
    public boolean isTwinkled() {
        return twinkled;
    }

    public void clock() {
        if (twinkled) {
            repaint();
        }
    }

    public void paint(Graphics g) {
        // XOR against the target's background makes the fill show in the foreground colour where
        // the background lies, and a second paint undoes it.
        g.setXORMode(new Color(target.getBackground().getRGB()));
        g.setColor(new Color(target.getForeground().getRGB()));
        g.fillRect(x, y, width, height);
        g.setPaintMode();
        showing = !showing;
    }

    public void repaint() {
        repaint(0, 0, width, height);
    }

    
    public void repaint(int x0, int y0, int w, int h) {
        if (visible && target.isShowing()) {
            int xbound = x+width;
            int ybound = y+height;
            // Arguments are offsets inside the caret and are clamped into its rectangle. For a
            // caret at x 10 and 2 wide, repaint(0, 0, 5, h) gives x0 10 and w 2; negative offsets
            // count as 0.
            x0 = x+(x0<0 ? 0 : x0);
            y0 = y+(y0<0 ? 0 : y0);
            w = x0+w > xbound ? xbound-x0 : w;
            h = y0+h > ybound ? ybound-y0 : h;
            if (w>0 && h>0) {
                Graphics g = target.getGraphics();
                if (g != null) {
                    try {
                        g.clipRect(x0, y0, w, h);
                        paint(g);
                    } finally {
                        // The Graphics comes from getGraphics, so it is disposed here even if
                        // paint throws.
                        g.dispose();
                    }
                }
            }
        }
    }
}
