/*
 * Models a straight line between two end points as an editable figure. setCoordinates and
 * setLineWidth store the geometry and call updateGeometry, which sets the component bounds from
 * adjustBounds and then rebuilds the hit-test polygon that contains reads. Painting happens in two
 * ways: paintShape draws from the stored end points relative to the component location, while
 * paintFigure and getLogBounds map the line into a given rectangle through the two checkCoordinate
 * methods, which pass their result through the left, top, right and bottom fields. For editing,
 * getEdCtrls picks the two corner handles that lie on the line, and paintExterior and inBlackBlock
 * draw and hit-test those 5-pixel handles.
 */
package guitools.component;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

// Editable straight-line figure
public class EditableLine extends EditableFigure
{
    private static final long serialVersionUID = -3549078410882101389L;
    /**
     * Handle masks returned by getEdCtrls: 0x124 is TOPRIGHTBB | BOTTOMLEFTBB | MOVABLE and 0x181
     * is TOPLEFTBB | BOTTOMRIGHTBB | MOVABLE, so each offers the two corners the line ends in,
     * plus moving.
     */
    public static final int POSITIVESLOPE = 0x124;
    public static final int NEGATIVESLOPE = 0x181;
    /**
     * Direction codes returned by getSlope; RIGHTOBLIQUE covers lines whose x and y change with
     * the same sign.
     */
    public static final int RIGHTOBLIQUE = 0;
    public static final int HORIZONTAL = 1;
    public static final int LEFTOBLIQUE = 2;
    public static final int VERTICAL = 3;
    
    /**
     * Passed unchanged to the painter in paintShape, together with lineWidth.
     */
    int lineStyle;
    /**
     * Stays 0 until setLineWidth gets a positive value; the hit band, getSlope and checkCoordinate
     * all treat anything under 5 as 5.
     */
    int lineWidth;
    
    // end points of the line
    int x1, y1, x2, y2;
    // line coordinates worked out by checkCoordinate for painting and log bounds
    int left, top, right, bottom;
    /**
     * Built lazily by contains and rebuilt by updateGeometry; its points are relative to the
     * component's top-left corner.
     */
    private Polygon hitPolygon;
    
    public EditableLine()
    {	
        eraser = false;
    }
    
    public boolean isHorizntal()
    {
        return y1 == y2;
    }
    
    public boolean isVertical()
    {
        return x1 == x2;
    }
    
    public boolean isPositiveSlope()
    {
        // True when x and y change with opposite signs, which on screen (y grows downward) runs
        // from bottom-left to top-right; horizontal and vertical lines are neither positive nor
        // negative.
        return x1 > x2 && y1 < y2 || x1 < x2 && y1 > y2;
    }
    
    public boolean isNegativeSlope()
    {
        // Same-sign change, running from top-left to bottom-right on screen.
        return x1 > x2 && y1 > y2 || x1 < x2 && y1 < y2;
    }
    
    public Point getPoint1()
    {
        return new Point(x1, y1);
    }
    
    public Point getPoint2()
    {
        return new Point(x2, y2);
    }
    
    /**
     * Builds the polygon used for hit testing, a band along the line
     * that is at least 5 pixels wide.
     */
    void buildContainsPolygon() {
        int w = 0;
        // The sign of the product gives the direction: positive when both differences share a sign
        // (top-left to bottom-right), negative for the other diagonal, zero for horizontal and
        // vertical lines.
        int slope = (y1 - y2) * (x1 - x2);
        int width = Math.max(5, lineWidth);
        Rectangle bounds = getBounds();
        hitPolygon = new Polygon();
        // Six points forming a band that hugs the diagonal from the top-left corner to the
        // bottom-right corner of the bounds, width/2 pixels wide at each end.
        if (slope > 0) {
            w = bounds.width - width / 2 - 1;
            hitPolygon.addPoint(width / 2, 0);
            hitPolygon.addPoint(0, 0);
            hitPolygon.addPoint(0, width / 2);
            hitPolygon.addPoint(w, bounds.height - 1);
            hitPolygon.addPoint(bounds.width - 1, bounds.height - 1);
            hitPolygon.addPoint(bounds.width - 1, bounds.height - width / 2 - 1);
            return;
        }
        // Mirror of the band above, along the diagonal from bottom-left to top-right.
        if (slope < 0) {
            w = bounds.width - width / 2 - 1;
            hitPolygon.addPoint(0, bounds.height - width / 2 - 1);
            hitPolygon.addPoint(0, bounds.height - 1);
            hitPolygon.addPoint(width / 2, bounds.height - 1);
            hitPolygon.addPoint(bounds.width - 1, width / 2);
            hitPolygon.addPoint(bounds.width - 1, 0);
            hitPolygon.addPoint(w, 0);
            return;
        }
        // Straight lines get a rectangle reaching w pixels past each side of the thin bounds.
        // Example: a vertical line with lineWidth 1 has bounds width 1 and width 5, so w = |(1 -
        // 5) / 2| = 2 and the rectangle spans x from -2 to 3.
        if (x1 == x2) {
            w = Math.max(0, Math.abs((bounds.width - width) / 2));
            int h = Math.max(width, bounds.height);
            hitPolygon.addPoint(-w, 0);
            hitPolygon.addPoint(-w, h - 1);
            hitPolygon.addPoint(bounds.width + w, h - 1);
            hitPolygon.addPoint(bounds.width + w, 0);
        }
        else{
            // Horizontal case, as above with x and y swapped; a single point (x1 == x2 and y1 ==
            // y2) takes the vertical branch instead.
            w = Math.max(0, Math.abs((bounds.height - width) / 2));
            int h = Math.max(width, bounds.width);
            hitPolygon.addPoint(0, -w);
            hitPolygon.addPoint(0, bounds.height + w);
            hitPolygon.addPoint(h - 1, bounds.height + w);
            hitPolygon.addPoint(h - 1, -w);
        }
    }

    @Override
    public boolean contains(int x, int y) {
        // Built here too, because contains may be called before setCoordinates or setLineWidth has
        // run.
        if(hitPolygon == null)
            buildContainsPolygon();
        return isVisible() && hitPolygon != null && hitPolygon.contains(x, y);
    }

    public void setLineStyle(int lineStyle)
    {
        this.lineStyle = lineStyle;
    }
    
    @Override
    public void setCoordinates(int x1, int y1, int x2, int y2)
    {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
        // Bounds and hit polygon both depend on the end points, so they are refreshed on every
        // change.
        updateGeometry();
    }
    
    @Override
    public Rectangle getCoordinates()
    {
        // Packs both end points into one Rectangle: x and y hold the first point, while width and
        // height hold the second point, not a size.
        return new Rectangle(x1, y1, x2, y2);
    }
    
    public void setLineWidth(int w)
    {
        // Widths of zero or less, and the current width again, are ignored, so geometry is only
        // recomputed on a real change.
        if (w > 0 && lineWidth != w)
        {
            lineWidth = w;
            updateGeometry();
        }
    }
    
    // Direction of the line from (x1, y1) to (x2, y2)
    protected int getSlope(int x1, int y1, int x2, int y2)
    {
        // Shift binds tighter than >, so each distance is compared with twice max(5, lineWidth); a
        // short distance makes w equal x2 (or h equal y2), which selects VERTICAL or HORIZONTAL,
        // checked in that order. Example with lineWidth 3 (threshold 10): (0,0) to (8,50) gives
        // VERTICAL; (0,0) to (40,30) keeps w = 0 and h = 0, both below x2 and y2, so RIGHTOBLIQUE.
        int w = (x2 > x1 ? x2 - x1 : x1 - x2) > ((lineWidth < 5) ? 5 : lineWidth) << 1 ? x1 : x2,
        h = (y2 > y1 ? y2 - y1 : y1 - y2) > ((lineWidth < 5) ? 5 : lineWidth) << 1 ? y1 : y2;
        return w == x2 ? VERTICAL : h == y2 ? HORIZONTAL : w > x2 ? h > y2 ? RIGHTOBLIQUE : LEFTOBLIQUE : h > y2 ? LEFTOBLIQUE : RIGHTOBLIQUE;
    }
    
    private void updateGeometry()
    {
        // setBounds must run first, because buildContainsPolygon reads the new size from
        // getBounds.
        setBounds(adjustBounds(x1, y1, x2, y2));
        buildContainsPolygon();
    }
    
    // Bounding rectangle of the line, widened to the line width when the line is thin in a direction
    public Rectangle adjustBounds(int x1, int y1, int x2, int y2)
    {
        // Width and height count pixels inclusively, so a horizontal line still gets height 1.
        Rectangle rc = new Rectangle(x2 < x1 ? x2 : x1, 
        y2 < y1 ? y2 : y1, 
        x2 > x1 ? x2 - x1 + 1 : x1 - x2 + 1, 
        y2 > y1 ? y2 - y1 + 1 : y1 - y2 + 1);
        
        // When the line spans less than lineWidth in a direction, that side becomes lineWidth
        // pixels centred on the line. Example: (10,10) to (12,40) with lineWidth 6 starts as
        // (10,10,3,31); the x span of 2 is under 6, so x becomes 7 and width 6.
        if (lineWidth > 1)
        {
            if (Math.abs(x2 - x1) < lineWidth)
            {
                rc.x -= lineWidth / 2;
                rc.width = lineWidth;
            }
            
            if (Math.abs(y2 - y1) < lineWidth)
            {
                rc.y -= lineWidth / 2;
                rc.height = lineWidth;
            }
        }
        return rc;
    }			
    
    @Override
    public void updateEditableBounds()
    {
        // Does nothing when no editable is attached; the board-mapped rectangle is widened before
        // use so the handles fit.
        if (editable != null)
        {
            Rectangle rcEd = mapBoundsToBoard(); 	
            adjustEditableBounds(rcEd);
            editable.setBounds(rcEd);
        }
    }
    
    // Makes the editable rectangle at least 5 x 5
    public void adjustEditableBounds(Rectangle rc)
    {
        // Grows a side below 5 to 5 and shifts it back by half the difference to keep it centred;
        // for height 1, y moves up by 2.
        if (rc.height < 5)
        {
            rc.y -= (5 - rc.height) / 2;
            rc.height = 5;
        }
        
        if (rc.width < 5)
        {
            rc.x -= (5 - rc.width) / 2;
            rc.width = 5;
        }
    }
    
    @Override
    public void paintExterior(Graphics g, int nWidth, int nHeight, int nPos)
    {
        // Handles are drawn only while the line is selected or activated, in blue when activated
        // and black otherwise.
        if (canBeEdited() && editable != null && (status == SELECTED || status == ACTIVATED))
        {
            int x = 0;
            Point pt = getLocation();
            x = isVertical() ? 2 : 0;
            pt.x -= x;
            x = isHorizntal() ? 2 : 0;
            pt.y -= x;
            
            g.setColor(status == ACTIVATED ? Color.blue : Color.black);
            // TOPLEFTBB puts 5x5 blocks at the top-left and bottom-right corners of the nWidth by
            // nHeight area, matching a top-left to bottom-right line; TOPRIGHTBB uses the other
            // diagonal; TOPLEFTBB wins if both bits are set.
            if ((nPos & ALLBLACKBLOCK) != 0)
            {
                if ((nPos & TOPLEFTBB) != 0)
                {
                    g.fillRect(0, 0, 5, 5);
                    g.fillRect(nWidth - 5, nHeight - 5, 5, 5);
                }
                else if ((nPos & TOPRIGHTBB) != 0)
                {
                    g.fillRect(nWidth - 5, 0, 5, 5);
                    g.fillRect(0, nHeight - 5, 5, 5);
                }
            }
        }
    }
    
    @Override
    public int inBlackBlock(int x, int y, int nPoss)
    {
        Rectangle rc = getBounds();
        // A side under 5 pixels is treated as 5 wide and moved back by 2, matching the minimum
        // used for the editable.
        rc.setBounds(rc.width < 5 ? rc.x - 2 : rc.x, rc.height < 5 ? rc.y - 2 : rc.y, rc.width < 5 ? 5 : rc.width, rc.height < 5 ? 5 : rc.height);
        
        // Offsets of the right and bottom blocks; x and y are tested relative to the top-left
        // corner, with inclusive ranges.
        int left = rc.width - 5, bottom = rc.height - 5;
        
        // only the four corner blocks and the move area are checked
        if ((nPoss & ALLBLACKBLOCK) != 0)
        {
            // Checked in a fixed order, so the first allowed corner under the point wins.
            if ((nPoss & TOPLEFTBB) != 0 && x >= 0 && x <= 5 && y >= 0 && y <= 5) return TOPLEFTBB;
            if ((nPoss & TOPRIGHTBB) != 0 && x >= left && x <= left + 5 && y >= 0 && y <= 5) return TOPRIGHTBB;
            if ((nPoss & BOTTOMLEFTBB) != 0 && x >= 0 && x <= 5 && y >= bottom && y <= bottom + 5) return BOTTOMLEFTBB;
            if ((nPoss & BOTTOMRIGHTBB) != 0 && x >= left && x <= left + 5 && y >= bottom && y <= bottom + 5) return BOTTOMRIGHTBB;
            // Reached for any point outside the allowed corners, so the whole area counts as the
            // move area when MOVABLE is allowed.
            if ((nPoss & MOVABLE) != 0) return MOVABLE;
        }
        return NOBLACKBLOCK;
    }
    
    @Override
    public Cursor getEditorCursor(int nPos)
    {
        // All four corner handles share the crosshair cursor; values other than the corners and
        // MOVABLE get the default cursor.
        switch (nPos)
        {
        case TOPLEFTBB:
        case TOPRIGHTBB:
        case BOTTOMLEFTBB:
        case BOTTOMRIGHTBB:
            return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
        case MOVABLE:
            return Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR);
        }
        return Cursor.getDefaultCursor();
    }
    
    @Override
    public void getRealBounds(Rectangle rc, int nDirection)
    {
        // Except for direction 12, a horizontal or vertical line shrinks rc to a one-pixel strip
        // through its middle (height 5 at y 10 becomes y 12, height 1); other lines leave rc
        // unchanged.
        if (nDirection != 12)
        {
            if (isHorizntal())
            {
                rc.y += rc.height / 2;
                rc.height = 1;
            }
            else if (isVertical())
            {
                rc.x += rc.width / 2;
                rc.width = 1;
            }
        }
    }
    
    @Override
    public void getLogBounds(Rectangle rc, int nDirection)
    {
        // The second call collapses nearly straight lines for the direction and writes the fields
        // again, taking their current values as arguments.
        checkCoordinate(rc, nDirection);
        checkCoordinate(left, top, right, bottom, nDirection);
        // The result stores end points, not a size: width and height receive right and bottom.
        rc.setBounds(left, top, right, bottom);
    }
    
    @Override
    public void paintFigure(Graphics g, Rectangle rectImage, int nDirection)
    {
        // Same two-step mapping as getLogBounds; the line is then drawn between the resulting
        // points in rectImage's coordinates.
        checkCoordinate(rectImage, nDirection);
        checkCoordinate(left, top, right, bottom, nDirection);
        g.drawLine(left, top, right, bottom);
    }		
    
    
    // Sets left/top/right/bottom to the line's end points inside the rectangle for the given direction
    protected void checkCoordinate(Rectangle rcInternal, int nDirection)
    {
        // Directions 1 and 12 follow the line's own shape; 2, 9 and 10 force top-left to
        // bottom-right; 4 and 7 force bottom-left to top-right; any other value leaves the fields
        // as they were. Right and bottom are the last pixel inside, and a zero size keeps them on
        // left or top. Example: rectangle (10,20,30,40) with direction 2 gives (10,20) to (39,59).
        switch (nDirection)
        {
        case 1:
        case 12:
            if (isHorizntal())
            {
                left = rcInternal.x;
                top = rcInternal.y;
                right = left + rcInternal.width - (rcInternal.width > 0 ? 1 : 0);
                bottom = top;
            }
            else if (isVertical())
            {
                left = rcInternal.x;
                top = rcInternal.y;
                right = left;
                bottom = top + rcInternal.height - (rcInternal.height > 0 ? 1 : 0);
            }
            else if (isPositiveSlope())
            {
                left = rcInternal.x;
                top = rcInternal.y + rcInternal.height - (rcInternal.height > 0 ? 1 : 0);
                right = rcInternal.x + rcInternal.width - (rcInternal.width > 0 ? 1 : 0);
                bottom = rcInternal.y;
            }
            else if (isNegativeSlope())
            {
                left = rcInternal.x;
                top = rcInternal.y;
                right = rcInternal.x + rcInternal.width - (rcInternal.width > 0 ? 1 : 0);
                bottom = rcInternal.y + rcInternal.height - (rcInternal.height > 0 ? 1 : 0);
            }
            break;
        case 2:
        case 9:
        case 10:
            left = rcInternal.x;
            top = rcInternal.y;
            right = rcInternal.x + rcInternal.width - (rcInternal.width > 0 ? 1 : 0);
            bottom = rcInternal.y + rcInternal.height - (rcInternal.height > 0 ? 1 : 0);				
            break;				
        case 4:
        case 7:
            left = rcInternal.x;
            top = rcInternal.y + rcInternal.height - (rcInternal.height > 0 ? 1 : 0);
            right = rcInternal.x + rcInternal.width - (rcInternal.width > 0 ? 1 : 0);
            bottom = rcInternal.y;
            break;
        }
    }
    
    // Collapses a nearly vertical or nearly horizontal line onto one coordinate, depending on the direction
    protected void checkCoordinate(int _left, int _top, int _right, int _bottom, int nDirection)
    {
        // The effective width is at least 5 pixels, like the hit band.
        int lw = lineWidth > 5 ? lineWidth : 5;
        
        // An x span under lw makes the line vertical: directions 4, 9 and 10 keep the left x,
        // while 2 and 7 keep the right x; 1 and 12 are never collapsed. Example: direction 2 with
        // (10,20) to (13,59) puts both ends at x 13.
        if ((_right > _left ? _right - _left : _left - _right) < lw)
        {
            switch (nDirection)
            {
            case 4:
            case 9:
            case 10:
                _right = _left;
                break;				
            case 2:
            case 7:
                _left = _right;
                break;
            }
        }
        // The y test uses <=, so a span of exactly lw also collapses, unlike the x test above.
        if ((_bottom > _top ? _bottom - _top : _top - _bottom) <= lw)
        {
            switch (nDirection)
            {
            case 4:
            case 9:
            case 10:
                _bottom = _top;
                break;				
            case 2:
            case 7:
                _top = _bottom;
                break;
            }
        }
        // Written last, so the result replaces whatever the rectangle version stored.
        left = _left;
        top = _top;
        right = _right;
        bottom = _bottom;
    }
    
    public final void paintShape(Graphics g)
    {
        // End points are kept in the same space as the component bounds, so they are shifted by
        // the component location before drawing.
        Point pt = getLocation();
        guitools.Painter.drawLine(g, x1 - pt.x, y1 - pt.y, x2 - pt.x, y2 - pt.y, getForeground(), lineWidth, lineStyle);
    }
    
    // a line has no interior to paint
    public final void paintInterior(Graphics g) {}
    
    @Override
    public int getEdCtrls()
    {
        // Horizontal, vertical and positively sloped lines all get the top-right and bottom-left
        // handles.
        return isNegativeSlope() ? NEGATIVESLOPE : POSITIVESLOPE;				
    }
}
