/*
 * Paints a ruler's face and reports its sizes. installUI stores the Ruler, and paint and
 * getPreferredSize read orientation and model from that stored field, so installUI has to run
 * first. Each paint fills the area between the two margins white and any margin wider than 2
 * pixels gray. It then draws ticks and labels along the centre line, with zero at the top-left
 * margin edge: one loop walks back toward the start and a second walks forward to the far end.
 * Tick positions come from Unit, which converts eighths of an inch or half centimetres to pixels
 * at the current resolution.
 */
package guitools.swing.component.ruler.ui;

import guitools.swing.component.ruler.DefaultRulerModel;
import guitools.swing.component.ruler.Ruler;
import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;

/**
 * <p>Title: BasicRulerUI.java</p>
 */

public class BasicRulerUI extends RulerUI {

    //Preferably size of Horizontal Ruler
    private static final Dimension preferredHorizontalSize = new
        Dimension(200, 21);

    //Preferably size of Vertical Ruler
    private static final Dimension preferredVerticalSize = new
        Dimension(21, 200);

    //Minimum size of Horizontal Ruler
    private static final Dimension minimumHorizontalSize = new
        Dimension(36, 21);

    //Minimum size of Vertical Ruler
    private static final Dimension minimumVerticalSize = new
        Dimension(21, 36);

    //Ruler this UI is installed on
    private Ruler ruler = null;

    /**
     * Return a new BasicRulerUI for the given ruler
     */
    public static ComponentUI createUI(final JComponent ruler) {
        // The passed component is cast to Ruler here, but the constructor ignores it; the UI only
        // learns its ruler in installUI.
        return new BasicRulerUI( (Ruler) ruler);
    }

    //Constructor
    public BasicRulerUI(Ruler ruler){

    }

    /**
     * Keeps the ruler this UI is installed on.
     */
    public void installUI(JComponent ruler) {
        // paint and getPreferredSize dereference this field, so they fail on a null ruler until
        // installUI has run.
        this.ruler = (Ruler) ruler;
    }

    /**
     * Nothing to uninstall.
     */
    public void uninstallUI(JComponent ruler) {}

    /**
     * To update Ruler.
     */
    public void paint(Graphics g, JComponent ruler) {

        g.setColor(SystemColor.control);

        // Orientation is read from the installed ruler, not from the component passed in.
        if (this.ruler.getOrientation() == SwingConstants.HORIZONTAL)
            paintHorizontalRuler(g,ruler);
        else
            paintVerticalRuler(g,ruler);
    }

    //To paint Vertical Ruler
    private void paintVerticalRuler(Graphics g, JComponent ruler) {

        g.setColor(UIManager.getColor("Panel.background"));

        Dimension size = new Dimension();

        size.width = 23;
        // The drawn length is the model maximum plus both margins; the invisible header size is
        // added separately to every coordinate instead.
        size.height = ( (Ruler) ruler).getModel().getMaximum() +
            ( (DefaultRulerModel) ( (Ruler) ruler).getModel()).
            getBottomRightMargin() + ( (DefaultRulerModel) ( (Ruler) ruler).
                                      getModel()).getTopLeftMargin();
        // Both sizes are cut by one, so the width of 23 becomes 22 and the height ends one pixel
        // short of the full length.
        size.width--;
        size.height--;
        int cacheTopLeft = ( (DefaultRulerModel) this.ruler.getModel()).
            getTopLeftMargin();
        int cacheBotRight = ( (DefaultRulerModel) this.ruler.getModel()).
            getBottomRightMargin();
        int cacheUnit = ( (Ruler) ruler).getUnitType();
        int cacheInvisibleSize = ( (DefaultRulerModel) this.ruler.getModel()).
            getInvisibleHeaderSize();
        // Margins of 2 pixels or less are treated as 2, the border left around the face, so a
        // margin of 0 and one of 2 paint the same.
        int cacheTop = ( cacheTopLeft > 2) ? cacheTopLeft : 2;
        int cacheBottom = ( cacheBotRight > 2) ? cacheBotRight : 2;
        // With the width at 22, the face is 19 pixels wide, starting at x = 2.
        int cacheLength = size.width - 3;
        g.setColor(SystemColor.white);
        g.fillRect(2,
                   cacheTop + cacheInvisibleSize,
                   cacheLength,
                   size.height - cacheTop - cacheBottom);
        // A gray band is painted only for a margin wider than the 2-pixel border, and it covers
        // the part beyond that border.
        if (cacheTop > 2) {
            g.setColor(SystemColor.gray);
            g.fillRect(2,
                       2 + cacheInvisibleSize,
                       cacheLength,
                       cacheTop - 2);
        }
        if (cacheBottom > 2) {
            g.setColor(SystemColor.gray);
            g.fillRect(2,
                       size.height - cacheBottom + cacheInvisibleSize,
                       cacheLength,
                       cacheBottom - 2);
        }
        g.setColor(SystemColor.black);

        g.setFont(ruler.getFont());
        FontMetrics fm = g.getFontMetrics();
        int dx = 0;
        // Adding fontDy to a tick position centres the label's text on that position rather than
        // putting its baseline there.
        int fontDy = fm.getMaxAscent() - (fm.getHeight() / 2);

        int unit = 0;
        int divisorArg = 0;
        int pixelToStartArg = 0;
        int pixelToNumberArg = 0;

        //unit type 0 is inch, otherwise centimeter
        if (cacheUnit == 0) {
            // In inches each step is an eighth: a label every 8 steps (one inch, counting 1, 2,
            // 3), a long tick every 4 (half inch), and short ticks between.
            unit = 4;
            divisorArg = 8;
            pixelToStartArg = 1;
            pixelToNumberArg = 1;
        }
        else {

            // In centimetres each step is half a centimetre: a label every 4 steps (2 cm, counting
            // 2, 4, 6), a long tick every 2 (each whole centimetre), and short ticks between.
            unit = 2;
            divisorArg = 4;
            pixelToStartArg = 2;
            pixelToNumberArg = 2;
        }
        // (22 + 1) >> 1 gives 11, the centre column that ticks and labels are drawn about.
        dx = ( (size.width + 1) >> 1);

        int i = 0;
        // The first loop starts at the top-left margin edge and labels it 0, then walks toward the
        // top; with no margin beyond the border it starts at 0 and does not run at all.
        int pixel = cacheTopLeft > 2 ? cacheTopLeft : 0;
        int string = 0;
        while (pixel > 2) {
            if ( (i % divisorArg) == 0) {
                String numberString = Integer.toString(string);
                int center = fm.stringWidth(numberString) >> 1;
                // A label is drawn only where this test of its extent against the 2-pixel border
                // passes.
                if (pixel + fm.getHeight() - fontDy >= 2) {
                    g.drawString(numberString,
                                 dx - center,
                                 pixel + fontDy + cacheInvisibleSize);
                    string+=pixelToNumberArg;
                }
            }
            else if ( (i % unit) == 0)
                g.drawLine(dx - 2,
                           pixel + cacheInvisibleSize,
                           dx + 2,
                           pixel + cacheInvisibleSize);
            else
                g.drawLine(dx - 1,
                           pixel + cacheInvisibleSize,
                           dx,
                           pixel + cacheInvisibleSize);
            i++;
            // Each position is recomputed from the step count i rather than by adding a step to
            // the previous one, so rounding in the pixel conversion does not build up. For
            // example, if an eighth of an inch converts to 12 pixels and the margin is 30, the
            // positions are 30, 18 and 6, and -6 ends the loop.
            pixel = ( cacheTopLeft > 2 ? cacheTopLeft : 0)
                - (cacheUnit == 0
                   ? Unit.convertInchToPixel(i / 8.0,
                                             Unit.getResolution())
                   : Unit.convertCentimeterToPixel(i / 2.0, Unit.getResolution()) );
        }

        // The second loop counts forward from step 1 past the margin edge, so labels start at 1
        // inch or 2 cm, and ticks run until 2 pixels before the end.
        string=pixelToStartArg;
        i=1;
        pixel = ( cacheTopLeft > 2 ? cacheTopLeft : 0)
            + (cacheUnit == 0
               ? Unit.convertInchToPixel(i / 8.0,
                                         Unit.getResolution())
               : Unit.convertCentimeterToPixel(i / 2.0, Unit.getResolution()) );

        while (pixel < size.height - 2) {
            if ( i % divisorArg == 0) {
                String numberString = Integer.toString(string);
                int center = fm.stringWidth(numberString) >> 1;
                // A label that would run past the bottom border is not drawn.
                if (pixel +  fm.getHeight() - fontDy <= size.height - 2) {
                    g.drawString(numberString, dx - center, pixel + fontDy +
                                 cacheInvisibleSize);
                    string+=pixelToNumberArg;
                }
            }
            else if ( i % unit == 0)
                g.drawLine(dx - 2,
                           pixel + cacheInvisibleSize,
                           dx + 2,
                           pixel + cacheInvisibleSize);
            else
                g.drawLine(dx - 1,
                           pixel + cacheInvisibleSize,
                           dx,
                           pixel + cacheInvisibleSize);
            i++;
            pixel = ( cacheTopLeft > 2 ? cacheTopLeft : 0)
                + (cacheUnit == 0
                   ? Unit.convertInchToPixel(i / 8.0,
                                             Unit.getResolution())
                   : Unit.convertCentimeterToPixel(i / 2.0, Unit.getResolution()) );
       }

    }

    //To paint Horizontal Ruler
    private void paintHorizontalRuler(Graphics g, JComponent ruler) {
        // Only the clip rectangle's horizontal extent is used, to limit the forward loop below.
        int clipX = 0;
        int clipWidth = 0;
        {
            clipX = g.getClipBounds().x;
            clipWidth = g.getClipBounds().width;
        }
        Dimension size = new Dimension(0, 0);

        {
            size.width = ( (Ruler) ruler).getModel().getMaximum() +
                ( (DefaultRulerModel) ( (Ruler) ruler).getModel()).
                getBottomRightMargin() +
                ( (DefaultRulerModel) ( (Ruler) ruler).getModel()).
                getTopLeftMargin();
            // The height of 20 becomes 19 after the decrement, so the face band is 16 pixels tall
            // and the tick centre row is (19 + 1) >> 1 = 10.
            size.height = 20;
        }

        size.width--;
        size.height--;
        int cacheTopLeft = ( (DefaultRulerModel) this.ruler.getModel()).
            getTopLeftMargin();
        int cacheBotRight = ( (DefaultRulerModel) this.ruler.getModel()).
            getBottomRightMargin();
        int cacheUnit = ( (Ruler) ruler).getUnitType();
        int cacheInvisibleSize = ( (DefaultRulerModel) this.ruler.getModel()).
            getInvisibleHeaderSize();
        int cacheLeft = ( cacheTopLeft > 2) ? cacheTopLeft : 2;
        int cacheRight = ( cacheBotRight > 2) ? cacheBotRight : 2;

        int cacheLength = size.height - 3;
        g.setColor(SystemColor.white);
        // The white face runs between the two margins, shifted right by the invisible header size
        // like every other x coordinate.
        g.fillRect(cacheLeft + cacheInvisibleSize,
                   2,
                   size.width - cacheLeft - cacheRight,
                   cacheLength);
        if (cacheLeft > 2) {
            g.setColor(SystemColor.gray);
            g.fillRect(2 + cacheInvisibleSize,
                       2,
                       cacheLeft - 2,
                       cacheLength);
        }
        if (cacheRight > 2) {
            g.setColor(SystemColor.gray);
            g.fillRect(size.width - cacheRight + cacheInvisibleSize, 2,
                       cacheRight - 1, cacheLength);
        }
        g.setColor(SystemColor.black);

        g.setFont(ruler.getFont());
        FontMetrics fm = g.getFontMetrics();
        int dy = 0;
        int fontDy = fm.getMaxAscent() - (fm.getHeight() / 2);

        {
            int unit = 0;
            int divisorArg = 0;
            int pixelToStartArg = 0;
            int pixelToNumberArg = 0;

            //unit type 0 is inch, otherwise centimeter
            if (cacheUnit == 0) {
                unit = 4;
                divisorArg = 8;
                pixelToStartArg = 1;
                pixelToNumberArg = 1;
            }
            else {

                unit = 2;
                divisorArg = 4;
                pixelToStartArg = 2;
                pixelToNumberArg = 2;
            }

            //middle is the tick line centre, dy the text baseline
            int middle = ( (size.height + 1) >> 1);
            dy = middle + fontDy;

            int i = 0;
            // As in the vertical ruler, zero is placed at the left margin edge, and this loop
            // walks left toward x = 2.
            int pixel = cacheTopLeft > 2 ? cacheTopLeft : 0;
            int string = 0;
            while (pixel > 2) {
                if ( (i % divisorArg) == 0) {
                    String numberString = Integer.toString(string);
                    int center = fm.stringWidth(numberString) >> 1;
                    // A label is drawn only if its left half stays right of the 2-pixel border.
                    if (pixel - center >= 2) {
                        g.drawString(numberString, pixel - center + cacheInvisibleSize,
                                     dy);
                        string += pixelToNumberArg;
                    }
                }
                else if ( (i % unit) == 0)
                    g.drawLine(pixel + cacheInvisibleSize,
                               middle - 2,
                               pixel + cacheInvisibleSize,
                               middle + 2);
                else
                    g.drawLine(pixel + cacheInvisibleSize,
                               middle - 1,
                               pixel + cacheInvisibleSize,
                               middle);
                i++;
                pixel = (cacheTopLeft > 2 ? cacheTopLeft : 0)
                    - (cacheUnit == 0
                       ? Unit.convertInchToPixel(i / 8.0,
                                                 Unit.getResolution())
                       : Unit.convertCentimeterToPixel(i / 2.0,
                                   Unit.getResolution()) );
            }

            string = pixelToStartArg;
            i = 1;
            pixel = ( cacheTopLeft > 2 ? cacheTopLeft : 0)
                + (cacheUnit == 0
                   ? Unit.convertInchToPixel(i / 8.0,
                                             Unit.getResolution())
                   : Unit.convertCentimeterToPixel(i / 2.0,
                                   Unit.getResolution()) );

            // right is the last x the forward loop may reach: 2 pixels before the end, or the clip
            // width past the loop's start when that comes sooner.
            int right = size.width - 2;
            // When the clip starts past the first tick, that first pass uses the clip start, less
            // the header offset, as its position; later passes return to positions computed from
            // i.
            if (clipX > pixel + cacheInvisibleSize)
                pixel = clipX - cacheInvisibleSize;
            if (pixel + clipWidth < right)
                right = pixel + clipWidth;

            while (pixel < right) {
                if ( (i % divisorArg) == 0) {
                    String numberString = Integer.toString(string);
                    int center = fm.stringWidth(numberString) >> 1;
                    // A label is drawn only if its right half ends at or before right.
                    if (pixel + center <= right) {
                        g.drawString(numberString, pixel - center +
                                     cacheInvisibleSize, dy);
                        string += pixelToNumberArg;
                    }
                }
                else if ( (i % unit) == 0)
                    g.drawLine(pixel + cacheInvisibleSize,
                               middle - 2,
                               pixel + cacheInvisibleSize,
                               middle + 2);
                else
                    g.drawLine(pixel + cacheInvisibleSize,
                               middle - 1,
                               pixel + cacheInvisibleSize,
                               middle);
                i++;
                // Suppose each half centimetre converts to 19 pixels and the left margin is 0.
                // Then steps 1 to 4 land at 19, 38, 57 and 76, and the label 2 is drawn at 76.
                pixel = (cacheTopLeft > 2 ? cacheTopLeft : 0) +
                    (cacheUnit == 0
                     ? Unit.convertInchToPixel(i / 8.0,
                                               Unit.getResolution())
                     : Unit.convertCentimeterToPixel(i / 2.0,
                                   Unit.getResolution()) );

            }
        }
    }

    /**
     * Return Horizontal Dimension
     */
    public Dimension getPreferredHorizontalSize() {
        // Each getter returns the shared static Dimension itself, so a caller that changes it
        // changes it for every ruler.
        return preferredHorizontalSize;
    }    

    /**
     * Return Vertical Dimension
     */
    public Dimension getPreferredVerticalSize() {
        return preferredVerticalSize;
    }

    /**
     * Return minial Horizontal Dimension
     */
    public Dimension getMinimumHorizontalSize() {
        return minimumHorizontalSize;
    }

    /**
      * Return minial Vertical Dimension
      */
    public Dimension getMinimumVerticalSize() {
        return minimumVerticalSize;
    }

    /**
     * Return preferred size of the ruler
     */
    public Dimension getPreferredSize(JComponent c) {
        Dimension compSize;
        if (ruler.getOrientation() == SwingConstants.VERTICAL){
            // The shared preferred size is copied before its width is changed, so the static
            // constant stays 21 wide.
            compSize = new Dimension(getPreferredVerticalSize());
            // The ruler is 22 pixels thick either way, overriding the 21 in the preferred sizes.
            compSize.width=22;
        }
        else
        { compSize = new Dimension(getPreferredHorizontalSize());
            compSize.height=22;
        }
        return compSize;
    }

}
