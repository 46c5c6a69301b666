package guitools.gridbox;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * This class defines the attributes of a row (a cell) of a column of a
 * <code>GridBox</code> component. Concrete rows implement <code>paint</code>.
 * <p/>
 * Attributes such as browsable or data changeable are kept in the parent column
 * of this cell (i.e. the <code>GridBoxCol</code> object).
 *
 * @see GridBox
 * @see GridBoxCol
 * @see ImageRow
 * @see MultColRow
 * @see PlainRow
 */
public abstract class GridBoxRow {

    /**
     * The two coordination of a row are always the top-left coordination of the row.
     * They (the x and y) are all relative to the container of this row
     */
    private int x = 0, y = 0;
    /**
     * Width starts as the parent column's width; height stays 0 until refreshHeight takes it from
     * the column.
     */
    private int w = 0, h = 0;

    private GridBoxCol column;
    private Object command;
    /**
     * Bit set of CURRENT, VERTICALLY_MARKED, HORIZONTALLY_MARKED and INVALID; a new row is valid,
     * not current and unmarked.
     */
    private int status = 0;    //the status code of this row

    /**
     * To indicate whether the row has been moved or its size has been enlarged.
     * In that case these two attributes are set to true. After the row
     * is painted, these two attributes are set to false.
     */
    protected boolean moved = true, sizeEnlarged = true;

    //the bit code indicate the status of an GridBoxRow
    private static final int CURRENT = 0x1;  //means the row is a current row
    /**
     * Each flag is a separate bit, so a row can be current and marked at once; for example CURRENT
     * | HORIZONTALLY_MARKED gives 0x5.
     */
    private static final int VERTICALLY_MARKED = 0x2;  //means the row is vertically marked
    private static final int HORIZONTALLY_MARKED = 0x4;  //means the row is horizontally marked
    /**
     * A set INVALID bit means not valid, so a status of 0 is a valid row and no step is needed to
     * validate a new one.
     */
    private static final int INVALID = 0x8;  //means this row is invalid, need be repainted

    public int getiStatus() {
        return status;
    }

    /**
     * Constructor a Row of GridBox.
     *
     * @param parent the specified GridBoxCol which is the parent of this row
     *
     * @see GridBoxCol
     * @see GridBox
     */
    public GridBoxRow(GridBoxCol parent) {
        // The parent must not be null; its width is read before the column reference is stored.
        this.w = parent.getWidth();
        this.column = parent;
    }

    /**
     * Constructor a Row of GridBox with a specified command object
     *
     * @param parent the specified GridBoxCol which is the parent of this row
     * @param command the specified command object of this row
     *
     * @see GridBoxCol
     * @see GridBox
     * @see GridBoxRow#setCommand
     */
    public GridBoxRow(GridBoxCol parent, Object command) {
        this(parent);
        this.command = command;
    }

    /**
     * Returns the command object associated with this row
     *
     * @return the command object of this row
     *
     * @see GridBoxRow#setCommand
     */
    public synchronized Object getCommand() {
        return command;
    }

    /**
     * Attach specified command object to this row.
     *
     * @param o the specified command object.
     *
     * @see GridBoxRow#getCommand
     */
    public synchronized void setCommand(Object o) {
        command = o;
    }

    /**
     * Returns the Point of the top-left of this row object.
     * The x, y coordination of this location should be always relative to the parent container
     * where the row resides in.
     *
     * @return the Location of top-left of this row object
     *
     * @see GridBoxRow#setLocation
     * @see GridBoxRow#getX
     * @see GridBoxRow#getY
     */
    public synchronized Point getLocation() {
        return new Point(x, y);
    }

    /**
     * Returns the preferred width of this row object, which is its current width.
     *
     * @return the preferred width of this row object.
     *
     * @see GridBoxRow#getWidth
     * @see GridBoxRow#getBounds
     */
    public synchronized int getPreferredWidth() {
        return w;
    }

    public synchronized int getWidth() {
        return w;
    }

    /**
     * Returns the height of this row object.
     * The height is taken from <code>GridBoxCol.getRowHeight</code> of the parent column.
     *
     * @return the height of this row object.
     *
     * @see GridBoxRow#getWidth
     * @see GridBoxRow#getBounds
     * @see GridBoxRow#getPreferredWidth
     */
    public synchronized int getHeight() {
        return h;
    }

    /**
     * Returns the bounds of this row.
     * The x, y coordination of this row should be always relative to the parent container
     * where the row resides in.
     *
     * @return the bounds of this row
     *
     * @see GridBoxRow#setLocation
     * @see GridBoxRow#getLocation
     * @see GridBoxRow#getWidth
     * @see GridBoxRow#getHeight
     */
    public synchronized Rectangle getBounds() {
        return new Rectangle(x, y, w, h);
    }

    /**
     * Returns the parent column of this row in which this row resides.
     *
     * @return the parent column of this cell.
     *
     * @see GridBoxRow#GridBoxRow(GridBoxCol)
     * @see GridBoxRow#GridBoxRow(GridBoxCol, Object)
     */
    public synchronized GridBoxCol getColumn() {
        return column;
    }

    /**
     * Returns the index of the parent column of this row.
     *
     * @return the index of the parent column of this row
     *
     * @see GridBoxRow#getIndex
     */
    public synchronized int getColIndex() {
        // Forwards to the parent column, so the result follows any reordering of the columns.
        return column.getIndex();
    }

    /**
     * Returns the index of this row in its parent column,
     * as given by GridBoxCol.getRowIndex.
     *
     * @return the index of this row in its parent column
     *
     * @see GridBoxRow#getColIndex
     */
    public synchronized int getIndex() {
        // Computed on every call from the column's own row list rather than cached, so it stays
        // right after rows are inserted or deleted.
        return column.getRowIndex(this);
    }

    /**
     * Returns whether this row is a current row of the parent column.
     * A current row is the row which is selected when you are
     * selecting a row of a <code>GridBox</code> object.
     *
     * @return true   if the row is the current row of the parent column
     *         false   otherwise
     *
     * @see GridBoxRow#isMarked
     * @see GridBoxRow#isVerticallyMarked
     * @see GridBoxRow#isHorizontalMarked
     */
    public synchronized boolean isCurrent() {
        return (status & CURRENT) != 0;
    }

    /**
     * Returns whether this row is marked. A marked row is a row selected for block editing,
     * either vertically or horizontally.
     *
     * @return true   if the row is marked
     *         false   otherwise
     *
     * @see GridBoxRow#isVerticallyMarked
     * @see GridBoxRow#isHorizontalMarked
     * @see GridBoxRow#isCurrent
     */
    public synchronized boolean isMarked() {
        // True if either mark bit is set; the current bit alone does not count as marked.
        return ((status & VERTICALLY_MARKED) != 0) ||
               ((status & HORIZONTALLY_MARKED) != 0);
    }

    /**
     * Returns whether this row is horizontally marked. A horizontally marked row is a row selected through
     * block editing.
     *
     * @return true   if the row is horizontal marked.
     *         false   otherwise
     *
     * @see GridBoxRow#isVerticallyMarked
     * @see GridBoxRow#isMarked
     * @see GridBoxRow#isCurrent
     */
    public synchronized boolean isHorizontalMarked() {
        return ((status & HORIZONTALLY_MARKED) != 0);
    }

    /**
     * Returns whether this row is vertically marked. A vertically marked row is a row selected through
     * block editing.
     *
     * @return true   if the row is vertical marked.
     *         false   otherwise
     *
     * @see GridBoxRow#isHorizontalMarked
     * @see GridBoxRow#isMarked
     * @see GridBoxRow#isCurrent
     */
    public synchronized boolean isVerticallyMarked() {
        return (status & VERTICALLY_MARKED) != 0;
    }

    /**
     * Judging whether the current row can lose its current status.
     *
     * @return true
     */
    protected boolean canLostCurrent() {
        return true;
    }

    /**
     * Returns whether this row has the focus, i.e. whether its column is the current
     * column of the grid box and this row is the current row of its column.
     *
     * @return true   if the row is focused, <code>false</code> otherwise
     *
     * @see GridBoxRow#isCurrent
     */
    public synchronized boolean isFocused() {
        GridBox grid = column.getGridBox();

        // Both the column and the row indices are compared, so a current row in a column that is
        // not current is not focused.
        if ((grid.getCurColumn() == grid.getColumnIndex(column)) &&
            (column.getCurRow() == column.getRowIndex(this))) {
            return true;
        }

        return false;
    }

    /**
     * Returns whether the point <code>(x, y)</code> is on the bottom border of this row.
     * This utility can be used to judge whether to start the resize of a row.
     *
     * @param x, the horizontal coordination of the specified point
     * @param y, the vertical coordination of the specified point
     *
     * @return true   if the point <code>(x, y)</code> is on the border of this row.
     *         <code>false</code>   otherwise
     */
    public synchronized boolean isOnBorder(int x, int y) {
        //clicked on the bottom border
        int y1 = this.y + h;

        // The border band is the bottom two pixels: with y = 10 and h = 20, only y = 29 and y = 30
        // match. The x argument is not used.
        if ((y > (y1 - 2)) && (y <= y1)) {
            return true;
        }

        return false;
    }

    /**
     * Update row. Clears the background and calls <code>paint</code>
     * if the row is valid and on screen.
     */
    public synchronized void update() {
        // Invalid rows and rows off screen are skipped, so no drawing context is requested for
        // them.
        if (isValid() && column.isOnScreen(this)) {
            Graphics g = column.getGraphics();

            if (g != null) {
                clearBackground(g);
                paint(g);
                // The Graphics comes from getGraphics and is owned here, so it is disposed after
                // painting.
                g.dispose();
            }
        }


    }

    /**
     * Returns the backgroud color of this row.
     * The background color of this row is taken from its parent column.
     *
     * @return the background color of this row.
     *
     * @see GridBoxRow#clearBackground
     */
    protected synchronized Color getBackground() {
        return column.getBackground();
    }

    /**
     * Clear background of the row. When a row need be repainted 
     * at first it will call this method.
     *
     * @param g the drawing context of this row.
     */
    protected synchronized void clearBackground(Graphics g) {
        Point p = getLocation();
        int   w = getWidth();
        int   h = getHeight();

        //fill in the buffer
        g.setColor(getBackground());
        // Uses the getters rather than the fields so that a subclass overriding them clears the
        // same area it paints.
        g.fillRect(p.x, p.y, w, h);
    }

    //@ Override this method to enable direct acess of the moved event of a row
    protected void moved() {
    }

    //@ Override this method to enable direct acess of the gotFocus event of this row
    protected void gotFocus() {
    }

    //@ Override this method to enable direct acess of the lostFocus event of this row
    protected void lostFocus() {
    }

    //@ Override this method to enable direct acess of the event of validation changed
    protected void validationChanged() {
    }

    //@ Override this method to enable direct access to the change event of the current status of this Row
    protected void currentStatusChanged() {
    }

    //@ Override this method to enable direct hotspot of the event of width 
    //changed of this Row.
    protected void widthChanged() {
    }

    //@ Override this method to enable direct hotspot of the event that height of the row was changed.
    protected void heightChanged() {
    }

    /**
     * Draws a 5-pixel black bar across the top of the row, in the same coordinates as the row's
     * bounds.
     */
    protected final void drawInsertFlag() {
        Graphics g = getColumn().getGraphics();

        if (g != null) {
            Point p = getLocation();
            g.setColor(Color.black);
            g.fillRect(p.x, p.y, getWidth(), 5);
            g.dispose();
        }
    }

    protected synchronized void setLocation(int x, int y) {
        // A real change of position, or any call while the row is invalid, sets moved and fires
        // the moved hook; a repeated location on a valid row does neither.
        if ((this.x != x) || (this.y != y)) {
            this.x     = x;
            this.y     = y;
            this.moved = true;
            moved();
        } else if (!isValid()) {
            // An invalid row is treated as moved even at an unchanged position, so it is repainted
            // once it becomes valid again.
            this.moved = true;
            moved();
        }
    }

    //@ Return true if the Row is valid
    protected final synchronized boolean isValid() {
        return ((status & INVALID) == 0);
    }

    //@ Return true if this row need be repaint again
    protected synchronized boolean needRepaint() {
        // A row is repainted only while valid, and only after it moved or grew; shrinking alone
        // does not set a flag.
        return (isValid() && (moved || sizeEnlarged));
    }

    //@ Called be the framework to indicate that such row has been repainted
    protected synchronized void painted() {
        // Both flags are cleared together after painting, so the next needRepaint is false until
        // the row moves or grows again.
        moved        = false;
        this.sizeEnlarged = false;
    }

    //@ Internal Function. Takes the width of the parent column.
    final synchronized void refreshWidth() {
        int w0 = w;
        // The widthChanged hook runs on every refresh, even when the width is unchanged, so
        // overrides must tolerate repeated calls.
        w = column.getWidth();
        widthChanged();

        // Only growth sets sizeEnlarged: 100 to 120 sets it, 120 to 100 does not.
        if (w > w0) {
            sizeEnlarged = true;
        }
    }

    //@ Internal Function. Takes the row height given by the parent column.
    final synchronized void refreshHeight() {
        int oldheight = h;
        // The column supplies the height for this particular row, so rows in one column can differ
        // in height.
        h = column.getRowHeight(this);
        heightChanged();

        if (h > oldheight) {
            sizeEnlarged = true;
        }
    }

    //@ Internal Function. Sets or clears the current status of this row.
    final synchronized void setCurrent(boolean b) {
        if (b) {
            status |= CURRENT;
        } else {
            status &= ~CURRENT;
        }

        // The hook fires even when the bit already had the requested value.
        currentStatusChanged();
    }

    //@ Internal Function. Sets or clears the vertical mark of this row.
    final synchronized void setVerticallyMarked(boolean b) {
        if (b) {
            status |= VERTICALLY_MARKED;
        } else {
            status &= ~VERTICALLY_MARKED;
        }
    }

    //@ Internal Function. Sets or clears the horizontal mark of this row.
    final synchronized void setHorizontallyMarked(boolean b) {
        if (b) {
            status |= HORIZONTALLY_MARKED;
        } else {
            status &= ~HORIZONTALLY_MARKED;
        }
    }

    //@ Internal Function. Marks this row as valid or invalid.
    final synchronized void setValid(boolean valid) {
        // Clearing INVALID makes the row valid; validationChanged fires on every call whether or
        // not the state changed.
        if (valid) {
            status &= ~INVALID;
        } else {
            status |= INVALID;
        }

        validationChanged();
    }

    //@ Returns the horizontal coordination of this row.
    public synchronized int getX() {
        return x;
    }

    //@ Returns the vertical coordination of this row.
    public synchronized int getY() {
        return y;
    }

    //@ The function to paint this Row
    public abstract void paint(Graphics g);
}
