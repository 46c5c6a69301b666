/*
 * Draws a button face that shows an optional image and an optional text label, with the label
 * placed around the image on a 1 to 9 keypad grid. getPreferredSize adds the image size to the
 * text size laid out with no width limit, arranged for the chosen label position, and then adds
 * PADDING. paintInterior asks the static layoutParts for image and text rectangles that fit the
 * current size and passes them to paintImage and paintLabel. When the button is disabled, a greyed
 * copy of the image is built once and cached in disabledImage. setImage drops that copy. Each
 * setter that changes what is drawn calls repaint.
 */
package guitools.component;

import guitools.Painter;

import com.mirevo.util.JWLog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageProducer;

/**
 * A simple default button.
 * <P>
 * Label positions and alignments are the values 1 to 9, laid out like a
 * keypad from north-west (1) to south-east (9), with 5 as the center.
 *
 * @see Painter
 * @see PainterConstants
 */
public class DefaultButton extends AbstractButton implements PainterConstants
{
    // Constants
    //----------
    private static final int LAYOUT_MODE    = 2;
    private static final int ALT_LAYOUT_MODE = 4;
    /**
     * Space added to each preferred dimension, and taken off the width that layoutParts leaves for
     * the label.
     */
    private static final int PADDING        = 8;

    // Members
    //--------
    private Image  image         = null;
    /**
     * Cached greyed version of image, built lazily by paintInterior while disabled; null means
     * "not built yet" or "build failed".
     */
    private Image  disabledImage = null;
    private String label         = null;
    /**
     * Pixels between image and label; setImageLabelGap keeps it at zero or more.
     */
    private int    imageLabelGap = 8;
    /**
     * Default 8 puts the label south of the image, that is, below it.
     */
    private int    labelPosition = 8; 
    /**
     * Default 5 centres the text within its own rectangle when Painter.drawText renders it.
     */
    private int    labelAlignment  = 5; 
    
    /**
     * Constructor
     */
    public DefaultButton( )
    {
        // Each convenience constructor delegates here, so setLabel and setImage run in every
        // construction path.
        this( null, null );
    }

    /**
     * Constructor
     *
     * @param label The button's label.
     */
    public DefaultButton( String label )
    {
        this( label, null );
    }

    /**
     * Constructor
     *
     * @param image The button's image.
     */
    public DefaultButton( Image image )
    {
        this( null, image );
    }

    /**
     * Constructor
     *
     * @param label The button's label.
     * @param image The button's image.
     */
    public DefaultButton( String label, Image image )
    {
        setLabel( label );
        setImage( image );
    }

    /**
     * Returns the size that fits image and label side by side or stacked, plus PADDING. For
     * example, a 16x16 image with a 40x12 label east of it and a gap of 8 gives 16+40+8 = 64 wide
     * and max(16,12) = 16 high, so 72x24 after padding.
     */
    public Dimension getPreferredSize( ) 
    {
        Dimension d = null;
        
        if ( image != null )
        {
            // The component is passed as image observer. Both dimensions come from the image
            // itself, so the image is never scaled.
            d = new Dimension( image.getWidth(this), image.getHeight(this) );
        }

        if ( label != null )
        {
            Font font = getFont();
            
            if ( font != null )
            {
                // The label is measured with an Integer.MAX_VALUE width limit, so the preferred
                // size is not bounded by the current width, unlike the painted layout.
                Dimension d2 = Painter.layoutText( null, label, 2, Integer.MAX_VALUE, font );
                
                if ( d != null )
                {
                    // Above or below, widths take the larger of the two and heights add up with
                    // the gap. Beside, widths add up with the gap and heights take the larger. In
                    // the corners, both dimensions add up. At the centre, the two overlap, so both
                    // take the larger.
                    switch ( labelPosition )
                    {
                        case 2: // north
                            d.width  = Math.max( d2.width, d.width );
                            d.height += d2.height + imageLabelGap;
                            break;
                            
                        case 3: // north-east
                            d.width  += d2.width + imageLabelGap;
                            d.height += d2.height + imageLabelGap;
                            break;
                            
                        case 1: // north-west
                            d.width  += d2.width + imageLabelGap;
                            d.height += d2.height + imageLabelGap;
                            break;
                            
                        case 8: // south
                            d.width  = Math.max( d2.width, d.width );
                            d.height += d2.height + imageLabelGap;
                            break;
        
                        case 9: // south-east
                            d.width  += d2.width + imageLabelGap;
                            d.height += d2.height + imageLabelGap;
                            break;

                        case 7: // south-west
                            d.width  += d2.width + imageLabelGap;
                            d.height += d2.height + imageLabelGap;
                            break;
                            
                        case 6: // east
                            d.width  += d2.width + imageLabelGap;
                            d.height = Math.max( d2.height, d.height );
                            break;
                            
                        case 4: // west
                            d.width  += d2.width + imageLabelGap;
                            d.height =  Math.max( d2.height, d.height );
                            break;
                            
                        case 5: // center
                            d.width  = Math.max( d2.width, d.width );
                            d.height = Math.max( d2.height, d.height );
                            break;
                    }
                }
                else
                {
                    // With no image, the text size alone is used. With no font, the label adds
                    // nothing at all.
                    d = d2;
                }
            }
        }

        if ( d != null )
        {
            d.width += PADDING;
            d.height += PADDING;
        }

        // With neither an image nor a measurable label, the current size is reported, so the
        // layout manager sees no change.
        return ( d == null ) ? getSize( ) : d;
    }

    /**
     * Returns the action command for this Button.
     *
     * @return The action command. If one has been set then that value is
     *     returned. Otherwise the label is returned.
     */
    public String getActionCommand( )
    {
        String ac = super.getActionCommand( );
        // Falls back to the label when no action command was set, so listeners can tell buttons
        // apart by their text.
        return ( ac == null ) ? label : ac;
    }

    /**
     * Set image for button.
     *
     * @param image New image.
     */
    public void setImage( Image image )
    {
        this.image = image; 
        // Drops the cached greyed copy so that the next disabled paint rebuilds it from the new
        // image rather than showing the old one.
        disabledImage = null;
        repaint( );
    }

    /**
     * Return the displayed image.
     *
     * @return A reference to the image.
     */
    public Image getImage( )
    {
        return image; 
    }

    /**
     * Set the label for the button.
     *
     * @param label The label for the button.
     */
    public void setLabel( String label )
    {
        // A null label is always assigned and repainted. An equal non-null label is a no-op that
        // avoids a needless repaint.
        if ( ( label == null ) || ( !label.equals( this.label ) ) )
        {
            this.label = label;
            repaint( );
        }
    }

    /**
     * Return the displayed label.
     *
     * @return The string value of the label.
     */
    public String getLabel( )
    {
        return label; 
    }

    /**
     * Set the position of the label, relative to the image.
     *
     * @param labelPosition The label position, 1 to 9.
     */
    public void setLabelPosition( int labelPosition )
    {
        // Values outside 1 to 9 and the current value are ignored silently, so labelPosition
        // always stays a valid keypad position for both switches.
        if ( ( this.labelPosition != labelPosition ) &&
             ( ( labelPosition == 2 ) ||
               ( labelPosition == 3 ) ||
               ( labelPosition == 6 ) ||
               ( labelPosition == 9 ) ||
               ( labelPosition == 8 ) ||
               ( labelPosition == 7 ) ||
               ( labelPosition == 4 ) ||
               ( labelPosition == 1 ) ||
               ( labelPosition == 5 ) ) )
        {
            this.labelPosition = labelPosition;
            repaint( );
        }
    }

    /**
     * Returns the position of the label, relative to the image.
     *
     * @return The label position, 1 to 9.
     */
    public int getLabelPosition( )
    {
        return labelPosition; 
    }

    /**
     * Set the alignment of the label.
     *
     * @param alignment The label alignment, 1 to 9.
     */
    public void setLabelAlignment( int alignment )
    {
        // Like setLabelPosition, this ignores values outside 1 to 9 and unchanged values, so no
        // exception is thrown.
        if ( ( labelAlignment != alignment ) &&
                 ( ( alignment == 1 ) ||
                    ( alignment == 2 ) ||
                    ( alignment == 3 ) ||
                    ( alignment == 4 ) ||
                    ( alignment == 5 ) ||
                    ( alignment == 6 ) ||
                    ( alignment == 7 ) ||
                    ( alignment == 8 ) ||
                    ( alignment == 9 ) ) )
        {
            this.labelAlignment = alignment;
            
            repaint( );
        }
    }

    /**
     * Returns the alignment of the label.
     *
     * @return The label alignment, 1 to 9.
     */
    public int getLabelAlignment( )
    {
        return labelAlignment; 
    }

    /**
     * Set number of pixels space between the image and label.
     *
     * @param imageLabelGap Number of pixels space between the image and label.
     */
    public void setImageLabelGap( int imageLabelGap )
    {
        // Negative gaps are rejected, so layout sums never shrink because of the gap.
        if ( ( imageLabelGap >= 0 ) && ( imageLabelGap != this.imageLabelGap ) )
        {
            this.imageLabelGap = imageLabelGap;
            repaint( );
        }
    }

    /**
     * Returns the number of pixels space between the image
     * and label.
     *
     * @return Number of pixels space between the image
     *     and label.
     */
    public int getImageLabelGap( )
    {
        return imageLabelGap; 
    }

    /**
     * Paint this component.
     *
     * @param g the graphics context.
     */
    public void paintInterior( Graphics g )
    {
        // Starts with the normal image. A disabled button switches to the greyed copy below, which
        // may be null.
        Image i = image;
        
        if (!isEnabled())
        {
            // Builds the greyed image only once per image. After a failed build the cache stays
            // null, so each later disabled paint tries again.
            if ((disabledImage == null) && (image != null))
            {
                int w = image.getWidth(this);
                int h = image.getHeight(this);

                // First crops the source to the image's own bounds, then runs DisableFilter over
                // it with the background colour, chaining the two producers.
                ImageProducer p1 = new FilteredImageSource(image.getSource(), new CropImageFilter(0, 0, w, h));
                ImageProducer p2 = new FilteredImageSource(p1, new DisableFilter(w, h, getBackground()));

                disabledImage = createImage(p2);

                MediaTracker tracker = new MediaTracker(this);

                tracker.addImage(disabledImage, 0);

                try
                {
                    // Blocks painting until the filtered image is fully produced, so the first
                    // disabled paint draws a complete image rather than a partial one.
                    tracker.waitForID(0);
                }
                catch (InterruptedException e)
                {
                    // An interrupt is logged only when the log level passes the check. Painting
                    // then goes on with whatever the tracker reports.
                    if ( JWLog.isError( 2 ) )
                    {
                    	JWLog.error( 2, e );
                    }
                }

                if (tracker.isErrorID(0))
                {
                    // A load error discards the result, so a disabled button with a broken filter
                    // shows only its label.
                    disabledImage = null;
                }

                tracker.removeImage(disabledImage);
            }

            i = disabledImage;
        }

        // Nothing is laid out when there is neither an image to draw nor a label, for example when
        // a disabled button has no label and no usable greyed image.
        if ( ( i != null ) || ( label != null ) )
        {   
            // Get total size of the pane.
            Dimension d = getSize( );

            // Element 0 is the image rectangle and element 1 the text rectangle. Either may be
            // null when that part is absent or has no room. Element 2, the combined bounds, is not
            // used here.
            Rectangle[] r = DefaultButton.layoutParts(d, i, label, getFont(), imageLabelGap, labelPosition);

            if (r[0] != null)
            {
                paintImage(g, i, r[0]);
            }

            if (r[1] != null)
            {
                paintLabel(g, label, r[1]);
            }
        }
    }

    /**
     * Draws the image at the size of its rectangle, shifted 1 pixel right and down while
     * isToggled() is true, so the face looks pressed.
     */
    public void paintImage(Graphics g, Image image, Rectangle r)
    {
        int xOffset = (isToggled() ? 1 : 0);
        int yOffset = (isToggled() ? 1 : 0);

        // Paint offset image.
        r.x += xOffset;
        // Changes the caller's rectangle in place. This is harmless here because layoutParts
        // builds new rectangles on every paint.
        r.y += yOffset;
        
        g.drawImage( image, r.x, r.y, r.width, r.height, this );
    }

    /**
     * Draws the label in its rectangle with the same 1-pixel pressed shift as the image, aligned
     * within that rectangle by labelAlignment.
     */
    public void paintLabel(Graphics g, String label, Rectangle r)
    {
        int xOffset = (isToggled() ? 1 : 0);
        int yOffset = (isToggled() ? 1 : 0);

        // Paint offset label.                              
        r.x += xOffset;
        r.y += yOffset;
    
        Painter.drawText(g, r, label, getFont(), getForeground(), true, false, false, labelAlignment);
    }

    /**
     * Static, so the layout depends only on its arguments. It returns the image rectangle, the
     * text rectangle and their combined bounds, with the bounds centred in d.
     */
    private static Rectangle[] layoutParts(Dimension d, Image image, String label, Font font, int labelGap, int position)
    {
        Rectangle imageRect = null;
        Rectangle textRect = null;
        Rectangle r = null;

        if (image != null)
        {
            // An empty anonymous Component serves as the image observer, because a static method
            // has no component of its own to pass.
            Component c = new Component () {};

            imageRect = new Rectangle();
            imageRect.width = image.getWidth(c);
            imageRect.height = image.getHeight(c);
        }

        // An empty label gets no rectangle here, although getPreferredSize still measures it.
        if ((label != null) && (label.length() > 0))
        {
            // For example, a 60-pixel-wide button with a 32-pixel image, a gap of 8 and the label
            // east of the image leaves 60-8-32-8 = 12 pixels for text.
            int w = d.width - PADDING;

            // Beside the image, the label gets what is left of the width.
            if ((image != null) && (position != 2) && (position != 5) && (position != 8))
            {
                w -= imageRect.width + labelGap;
            }


            // When nothing is left, the label is dropped from the layout instead of being laid out
            // at zero or negative width.
            if (w > 0)
            {
                textRect = new Rectangle(Painter.layoutText(null, label, 2, w, font));
            }
        }

        // Computes the combined bounds with the same rules as getPreferredSize, but using the
        // wrapped text size that fits the current width.
        if ((imageRect != null) && (textRect != null))
        {
            r = new Rectangle();
            
            switch (position)
            {
                case 2: // north
                    r.width = Math.max(imageRect.width, textRect.width);
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;
                
                case 3: // north-east
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;

                case 1: // north-west
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;
                    
                case 8: // south
                    r.width = Math.max(imageRect.width, textRect.width);
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;

                case 9: // south-east
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;

                case 7: // south-west
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = imageRect.height + textRect.height + labelGap;
                    break;
            
                case 6: // east
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = Math.max(imageRect.height, textRect.height);
                    break;

                case 4: // west
                    r.width = imageRect.width + textRect.width + labelGap;
                    r.height = Math.max(imageRect.height, textRect.height);
                    break;
            
                case 5: // center
                    r.width = Math.max(imageRect.width, textRect.width);
                    r.height = Math.max(imageRect.height, textRect.height);
                    break;
            }
        }
        else if (imageRect != null)
        {
            // A copy, so that moving r later does not move the part's own rectangle.
            r = new Rectangle(imageRect);
        }
        else if (textRect != null)
        {
            r = new Rectangle(textRect);
        }

        if (r != null)
        {
            // Centres the combined bounds in the component. For example, 72x16 bounds in a 100x40
            // button sit at 14,12. Bounds larger than the component get negative coordinates and
            // are clipped evenly on both sides.
            r.x = (d.width - r.width) / 2;
            r.y = (d.height - r.height) / 2;
 
            // Places each part inside r. The label goes on the named side or corner, and the image
            // goes on the opposite edge. When only one part is present it is as large as r, so
            // every case puts it exactly at r.
            switch (position)
            {
                case 2: // north
                    if (textRect != null)
                    {
                        textRect.x = r.x + ((r.width - textRect.width) / 2);
                        textRect.y = r.y;
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x + ((r.width - imageRect.width) / 2);
                        // Here the label is on top and the image sits against the bottom edge of
                        // the bounds, both centred across.
                        imageRect.y = ((r.y + r.height) - imageRect.height);
                    }
                    break;
                
                case 3: // north-east
                    if (textRect != null)
                    {
                        textRect.x = (r.x + r.width) - textRect.width;
                        textRect.y = r.y;
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x;
                        // The label goes to the top-right and the image to the bottom-left. The
                        // corner cases that follow mirror this.
                        imageRect.y = ((r.y + r.height) - imageRect.height);
                    }
                    break;

                case 1: // north-west
                    if (textRect != null)
                    {
                        textRect.x = r.x;
                        textRect.y = r.y;
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = (r.x + r.width) - imageRect.width;
                        imageRect.y = ((r.y + r.height) - imageRect.height);
                    }
                    break;
                
                case 8: // south
                    if (textRect != null)
                    {
                        textRect.x = r.x + ((r.width - textRect.width) / 2);
                        textRect.y = ((r.y + r.height) - textRect.height);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x + ((r.width - imageRect.width) / 2);
                        imageRect.y = r.y;
                    }
                    break;

                case 9: // south-east
                    if (textRect != null)
                    {
                        textRect.x = (r.x + r.width) - textRect.width;
                        textRect.y = ((r.y + r.height) - textRect.height);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x;
                        imageRect.y = r.y;
                    }
                    break;

                case 7: // south-west
                    if (textRect != null)
                    {
                        textRect.x = r.x;
                        textRect.y = ((r.y + r.height) - textRect.height);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = (r.x + r.width) - imageRect.width;
                        imageRect.y = r.y;
                    }
                    break;
            
                case 6: // east
                    if (textRect != null)
                    {
                        textRect.x = (r.x + r.width) - textRect.width;
                        // Beside each other, each part is centred vertically within the taller of
                        // the two.
                        textRect.y = r.y + ((r.height - textRect.height) / 2);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x;
                        imageRect.y = r.y + ((r.height - imageRect.height) / 2);
                    }
                    break;

                case 4: // west
                    if (textRect != null)
                    {
                        textRect.x = r.x;
                        textRect.y = r.y + ((r.height - textRect.height) / 2);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = (r.x + r.width) - imageRect.width;
                        imageRect.y = r.y + ((r.height - imageRect.height) / 2);
                    }
                    break;
            
                case 5: // center
                    if (textRect != null)
                    {
                        textRect.x = r.x + ((r.width - textRect.width) / 2);
                        textRect.y = r.y + ((r.height - textRect.height) / 2);
                    }
                
                    if (imageRect != null)
                    {
                        imageRect.x = r.x + ((r.width - imageRect.width) / 2);
                        imageRect.y = r.y + ((r.height - imageRect.height) / 2);
                    }
                    break;
            }
        }

        // The rectangles are newly built on each call, so callers may change them freely.
        return new Rectangle [] { imageRect, textRect, r };
    }
}
