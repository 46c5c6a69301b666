package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * The column of the <code>GridBox</code> is a component that lists rows of data items as cells in vertical direction.
 * 
 */
public abstract class GridBoxCol extends Panel implements MouseMotionListener, MouseListener
{
    /**
     * The default row count, currently it is 1
     */ 

    private static final int DEFAULT_ROW_COUNT = 1;

    /**
     * Mask for bit 1 of flags, the fixed bit; isFixed and setFixed use the literal 0x2 rather than
     * this name.
     */
    private static final int FIXED_FLAG = 2;

    private GridBox gridBox;
    private String title;
    protected Vector rows;
    private Object command;
    private int titleHeight;
    private int colWidth;
    private Font titleFont;
    private boolean highLight;
    private Point scrollPoint;
    private boolean savedMarked;
    private boolean unfixable;

    /* flags points to two aspects of the column currently, bit 0 indicats whether the column is marked */
    /* bit 1 indicates whether the column is currently fixed */

    private int flags;

    /**
     * Creates a GridBox column
     * 
     * @param parent The <code>GridBox</code> to add the column
     * @param title  Title of the column
     */
    public GridBoxCol(GridBox parent, String title, Object command)
    {
        super();
        // Title font is the bold form of the "Control Font" resource at the same name and size.
        titleFont = new Font(UIResource.getFont("Control Font").getName(), Font.BOLD, UIResource.getFont("Control Font").getSize());
        // Initial capacity only; the number of rows actually created comes from createRows below.
        rows = new Vector(GridBox.DEFAULT_ROW_COUNT);
        highLight = false;
        scrollPoint = new Point(0, 0);
        savedMarked = false;
        unfixable = true;
        flags = 0x0;
        gridBox = parent;
        // A null layout keeps AWT from moving rows; relocateRows sets each row's location itself.
        setLayout(null); /* manage row movement by ourselves */
        colWidth = parent.defaultColWidth();
        // The title is copied, so a null title throws here, while setTitle stores the reference it
        // is given.
        this.title = new String(title);
        titleHeight = parent.getTitleHeight();
        // super.setSize is used because this class's own setSize overrides always throw.
        super.setSize(colWidth, parent.getClientHeight());
        this.command = command;
        // createRows calls the abstract addRow(int), so a subclass's addRow runs before that
        // subclass's own field initializers have run.
        createRows(parent.getRowsHeight());
        addMouseListener(this);
        addMouseMotionListener(this);
    } /* GridBoxCol::GridBoxCol() */

    /**
     * Turns on/off the coloumn highlight.
     * 
     * @param on  Turns the column on/off

     */
    public void setHighLight(boolean on)
    {
        highLight = on;
    } /* GridBoxCol::setHighLight() */

    /**
     * Tests whether the column is highlighted
     * 
     * @return Returns true if the column is highlighted
     */
    public boolean isHighLight()
    {
        return (highLight);
    } /* GridBoxCol::isHighLight() */

    /**
     * The parent <code>GridBox</code> 
     * 
     * @return Returns the parent
     */
    public GridBox getGridBox()
    {
        return (gridBox);
    } /* GridBoxCol::getGridBox() */

    /**
     * Gets the command object associated with the column
     * 
     * @return The command object associated
     */
    public Object getCommand()
    {
        return (command);
    } /* GridBoxCol::getCommand() */

    /**
     * Sets the command object associated with the column
     * 
     * @param cmd The command object to be associated
     */

    public void setCommand(Object cmd)
    {
        command = cmd;
    } /* GridBoxCol::setCommand() */

    /**
     * Gets the column width
     * 
     */

    public int getWidth()
    {
        return (colWidth);
    } /* GridBoxCol::getWidth() */

    /**
     * Gets the number of rows in the column
     * 
     * @return The number of the rows
     */
    public int numberOfRows()
    {
        return (rows.size());
    } /* GridBoxCol::numberOfRows() */

    /**
     * Gets the index of the column in the grid box
     * 
     * @return The column index
     */
    public int getIndex()
    {
        return (gridBox.getColumnIndex(this));
    } /* GridBoxCol::getIndex() */

    /**
     * Updates column height. Note the column won't repaint itself
     * 
     * 
     */

    public void updateHeight()
    {
        int h = gridBox.getClientHeight();
        // Only the height changes; the width stays what it was.
        super.setSize(getSize().width, h);
    } /* GridBoxCol::updateHeight() */

    /**
     * Updates the column width and the widths of its rows.
     * 
     * @param w New column width
     */
    public void updateWidth(int w)
    {
        // The component size is set before colWidth, so a paint in between sees the mismatch and
        // refreshes the row widths itself.
        super.setSize(w, getSize().height);
        colWidth = w;
        // Every walk over or change to rows takes the GridBox rowsInfor lock, so row edits and
        // paints are serialized.
        synchronized (gridBox.rowsInfor)
        {
            int count = rows.size();

            for (int i = 0; i < count; i++)
            {
                ((GridBoxRow)rows.elementAt(i)).refreshWidth();
            }

        }

    } /* GridBoxCol::updateWidth() */

    /**
     * Gets the preferred width of the column
     * 
     * @return The preferred width of the column
     */

    public int getPreferredWidth()
    {
        // The result is the widest preferred width of any row, or 0 if the column has no rows.
        synchronized (gridBox.rowsInfor)
        {
            int count = rows.size();
            int preferredWidth, realWidth = 0;

            for (int i = 0; i < count; i++)
            {
                if (realWidth < (preferredWidth = ((GridBoxRow)rows.elementAt(i)).getPreferredWidth()))
                {
                    realWidth = preferredWidth;
                }
            }

            return (realWidth);
        }

    } /* GridBoxCol::getPreferredWidth() */

    /**
     * Tests whether the column is vertically marked
     * 
     * @return True if the column is vertically marked
     */

    public boolean isMarked()
    {
        return ((flags & 0x1) != 0);
    } /* GridBoxCol::isMarked() */

    /**
     * Sets the column vertical mark status, applying the same mark status to rows in the column
     * 
     * @param marked     The new vertical mark status of the column
     */

    public void setMark(boolean marked)
    {
        if (marked)
        {
            // Bit 0 of flags holds the vertical mark; each row gets the same mark below.
            flags |= 0x1;
        }

        else
        {
            flags &= ~0x1;
        }

        synchronized (gridBox.rowsInfor)
        {
            int count = rows.size();

            for (int i = 0; i < count; i++)
            {
                ((GridBoxRow)rows.elementAt(i)).setVerticallyMarked(marked);
            }

        }

    } /* GridBoxCol::setMark() */

    /**
     * Tests whether the column is nonmovable
     * 
     * @return True if the column is immovable
     */
    public boolean isFixed()
    {
        return ((flags & 0x2) != 0);
    } /* GridBoxCol::isFixed() */

    /**
     * Tests whether the column can be unfixed
     * 
     * @return True if column can be unfixed
     */
    public boolean canUnfixed()
    {
        return (unfixable);

    } /* GridBoxCol::canUnfixed() */

    /**
     * Sets whether the column can be unfixed
     * 
     * @param yes  Whether the column can be unfixed
     */
    public void setUnfixbility(boolean yes)
    {
        unfixable = yes;
    } /* GridBoxCol::setUnfixbility() */

    /**
     * Sets the column as fixed
     * 
     * @param yes  Sets the column as fixed as.

     */
    void setFixed(boolean yes)
    {
        // Fixing always succeeds; unfixing clears the bit only when canUnfixed is true.
        if (yes)
        {
            flags |= 0x2;
        }

        else if (canUnfixed())
        {
            flags &= ~0x2;
            return;
        }

    } /* GridBoxCol::setFixed() */

    /**
     * Saves the vertical mark status of the column
     * 
     */
    public void saveMarkStatus()
    {
        savedMarked = isMarked();

    } /* GridBoxCol::saveMarkStatus() */

    /**
     * Restores the mark status of the column
     * 
     */
    public void restoreMarkStatus()
    {
        // Calls setMark only when the state differs, so the rows are not walked for nothing.
        if (savedMarked != isMarked())
        {
            setMark(savedMarked);
        }

    } /* GridBoxCol::restoreMarkStatus() */

    /**
     * Gets current row index
     * 
     * @return Current row index
     */

    public int getCurRow()
    {
        return (getGridBox().getCurrentRow());
    } /* GridBoxCol::getCurRow() */

    /**
     * Sets the title of the column
     * 
     * @param title  New title
     */
    public void setTitle(String title)
    {
        this.title = title;
        // The title is repainted at once only when the column is on screen; otherwise the next
        // paint draws it.
        if (isShowing() && isVisible()) {
            paintTitle();
        }
    } /* GridBoxCol::setTitle() */

    /**
     * Gets the column title
     * 
     * @return The title
     */
    public String getTitle()
    {
        return (title);
    } /* GridBoxCol::getTitle() */

    /**
     * Gets the height of the column title bar
     * 
     * @return Title bar height
     */

    public int getTitleHeight()
    {
        return (titleHeight);
    } /* GridBoxCol::getTitleHeight() */

    /**
     * Sets the font used to draw column title

     * 
     * @param font  The font used to draw column title
     */

    public void setTitleFont(Font font)
    {
        titleFont = font;
    } /* GridBoxCol::setTitleFont() */

    /**
     * Gets the font used to draw column title
     * 
     * @return Font used to draw column title
     */
    public Font getTitleFont()
    {
        return (titleFont);
    } /* GridBoxCol::getTitleFont() */

    /**
     * Updates the height of the column title
     */
    public void updateTitleHeight()
    {
        titleHeight = gridBox.getTitleHeight();

        synchronized (gridBox.rowsInfor)
        {
            // Rows are placed below the title bar, so a new title height means every row has to
            // move.
            relocateRows(0);
            repaint();
        }

    } /* GridBoxCol::updateTitleHeight() */

    /**
     * Tests whether a point is on column title bar
     * 
     * @param x  X coordinate
     * @param y  Y coordinate
     * @return True if a point is on title bar
     */

    public boolean isOnTitlebar(int x, int y)
    {
        // Both ends are excluded: y of 0 and y equal to titleHeight are not on the title bar.
        return (y > 0 && y < titleHeight);
    } /* GridBoxCol::isOnTitlebar() */

    /**
     * Tests whether a GridBox row can lose current status. It calls GridBoxRow::canLostCurrent().
     * 
     * @param row  The row to test.
     *
     * @return Whether a GridBox row can lose current status
     */

    boolean canRowLoseCurrent(int row)
    {
        GridBoxRow theRow = getRow(row);

        if (theRow != null)
        {
            // Out-of-range indexes, including -1, count as able to lose current status.
            return (theRow.canLostCurrent());
        }

        else
        {
            return (true);
        }

    } /* GridBoxCol::canRowLoseCurrent() */

    /**
     * Tests whether a point is on the column border
     * 
     * @param x  X coordinate
     * @param y  Y coordinate
     * @return True if a point is on the column border
     */

    public boolean isOnBorder(int x, int y)
    {
        // The border is the rightmost 5 pixels; for a width of 100 that is x from 96 to 100. y is
        // ignored.
        if (x > colWidth - 5 && x <= colWidth)
        {
            return (true);
        }

        else
        {
            return (false);
        }

    } /* GridBoxCol::isOnBorder() */

    /**
     * Gets the specified row height
     * 
     * @param row The row
     * @return The row height
     */

    public int getRowHeight(GridBoxRow row)
    {
        // An unknown row gives index -1, which is passed on to GridBox as it is.
        return (gridBox.getRowHeight(getRowIndex(row)));
    } /* GridBoxCol::getRowHeight() */

    /**
     * Gets the specified row height
     * 
     * @param row The row
     * @return The row height
     */
    public int getRowHeight(int row)
    {
        return (gridBox.getRowHeight(row));
    } /* GridBoxCol::getRowHeight() */

    /**
     * Gets the specified row
     * 
     * @param row Row index
     * @return The row
     */
    public GridBoxRow getRow(int row)
    {
        // Returns null for any index outside 0 to size-1 instead of throwing.
        if (row >= 0 && row < rows.size())
        {
            return ((GridBoxRow)rows.elementAt(row));
        }

        else
        {
            return (null);
        }

    } /* GridBoxCol::getRow() */

    /**
     * Gets the row with the specified command object
     * 
     * @param cmd Command
     * @return Row with specified command object
     */

    public GridBoxRow getRowByCommand(Object cmd)
    {
        GridBoxRow row = null;

        // A null command never matches, and rows with a null command are skipped.
        if (cmd == null)
        {
            return (null);
        }

        synchronized (gridBox.rowsInfor)
        {
            int count = rows.size();

            for (int i = 0; i < count; i++)
            {
                row = (GridBoxRow)rows.elementAt(i);

                Object rowCmd = row.getCommand();

                if (rowCmd != null && rowCmd.equals(cmd))
                {
                    return (row);
                }

            }

            return (null);
        }

    } /* GridBoxCol::getRowByCommand() */

    /**
     * Gets the row index of the specified row
     * 
     * @param row  The row
     * @return The row index
     */

    public int getRowIndex(GridBoxRow row)
    {
        int wholeIndex = -1;

        if (row != null && rows.contains(row))
        {
            // Returns -1 when the row is null or not in this column.
            wholeIndex = rows.indexOf(row);
        }

        return (wholeIndex);
    } /* GridBoxCol::getRowIndex() */

    /**
     * Tests whether the row is on the visible part of the column
     * 
     * @param row The row
     * @return True if the row is visible in the column
     */

    public boolean isOnScreen(GridBoxRow row)
    {
        // A row marked invalid by relocateRows has no position and counts as off screen.
        if (row.isValid())
        {
            int y = row.getLocation().y;

            // A row counts as visible when its top edge lies between the title bar and the column
            // bottom, however far it runs past.
            if (y < titleHeight || y >= getSize().height)
            {
                return (false);
            }

            else
            {
                return (true);
            }

        }

        else
        {
            return (false);
        }

    } /* GridBoxCol::isOnScreen() */

    /**
     * Collects the horizontally marked rows in row order; the result is a new Vector.
     */
    public Vector getMarkedRows()
    {
        Vector markedRows = new Vector();

        synchronized (gridBox.rowsInfor)
        {
            int count = rows.size();

            for (int i = 0; i < count; i++)
            {
                GridBoxRow theRow = (GridBoxRow)rows.elementAt(i);

                if (theRow.isHorizontalMarked())
                {
                    markedRows.addElement(theRow);
                }

            }

        }

        return (markedRows);
    } /* GridBoxCol::getMarkedRows() */

    /**
     * Fixed rows are tested first, then scrolled rows from the top row down. Each row owns the
     * range from just below its top y down to top y plus its height.
     */
    public GridBoxRow getRowByPoint(int x, int y)
    {
        GridBoxRow theRow = null;
        int rowTop = 0;

        synchronized (gridBox.rowsInfor)
        {
            // Points on the title bar or its lower edge never hit a row.
            if (y <= titleHeight || rows.size() <= 0)
            {
                return (null);
            }

            // Assumes the column holds at least the fixed row count of rows; elementAt throws
            // otherwise.
            int fixedRows = gridBox.getFixedRowCount();

            for (int i = 0; i < fixedRows; i++)
            {
                theRow = (GridBoxRow)rows.elementAt(i);
                rowTop = theRow.getLocation().y;

                if (y > rowTop && y <= rowTop + theRow.getHeight())
                {
                    return (theRow);
                }

            }

            int topRow = gridBox.getTopRowIndex();

            // A negative top row means no scrolled rows are shown.
            if (topRow < 0)
            {
                return (null);
            }

            int colRows = numberOfRows();

            for (int i = topRow; i < colRows; i++)
            {
                theRow = (GridBoxRow)rows.elementAt(i);
                rowTop = theRow.getLocation().y;

                if (y > rowTop && y <= rowTop + theRow.getHeight())
                {
                    return (theRow);
                }

            }

            return (null);
}

    } /* GridBoxCol::getRowByPoint() */

    /**
     * The paint() method 
     * 
     * @param g The graphics context
     */
    public void paint(Graphics g)
    {
      super.paint(g);

      synchronized (gridBox.rowsInfor)
      {
        Dimension thisSize = getSize();

        // A size set from outside updateWidth is taken on here, and the row widths follow.
        if (thisSize.width != colWidth)
        {
              colWidth = thisSize.width;
              refreshRowWidths();
        }

        /* Paint rows first, then the title bar. */

        paintRows(g, false);
        // The title is drawn last so that a row reaching into the title area is painted over.
        paintTitle();
      }
    } /* GridBoxCol::paint() */

    /**
     * The MouseDragged() method
     * 
     * @param event The mouse event
     */

    public void mouseDragged(MouseEvent event)
    {
        // All drag handling is passed to the GridBox with coordinates local to this column.
        gridBox.mouseDrag(this, event, event.getX(), event.getY());
    } /* GridBoxCol::mouseDragged() */

    /**
     * Action for mouse moved

     * 
     * @param event The mouse event
     */

    public void mouseMoved(MouseEvent event)
    {
        int x = event.getX(), y = event.getY();

        // The border test comes before anything else, matching mouseDown, so resizing takes
        // priority over row hovering.
        if (isOnBorder(x, y))
        {
            gridBox.mouseMoveOnBorder(this);
        }

        else
        {
            gridBox.mouseMove(this, event, x, y);
        }

    } /* GridBoxCol::mouseMoved() */

    /**
     * A callback when the column gets current status from the whole GridBox.
     * 
     */
    protected void gotCurrent()
    {
        // Empty hook for subclasses.
        return;
    } /* GridBoxCol::gotCurrent() */

    /**
     * A callback when the column loses current status from the whole GridBox
     * 
     */
    protected void lostCurrent()
    {
        return;
    } /* GridBoxCol::lostCurrent() */

    /**
     * Handler for GridBoxColMsg
     * 
     * @param msg The message
     */
    public void gotMessage(GridBoxColMsg msg)
    {
        // Empty by default; subclasses override it to handle messages.
        return;
    } /* GridBoxCol::gotMessage() */

    /**
     * Gets the rectangle representing he column title bar
     * 
     * @return Rectangle representing the title bar
     */
    protected Rectangle getRectOfTitleBar()
    {
        return (new Rectangle(0, 0, colWidth, titleHeight));
    } /* GridBoxCol::getRectOfTitleBar() */

    /**
     * Gets the top row on the column
     * 
     * @return Top row index
     */
    protected int getTopRowIndex()
    {
        return (gridBox.getTopRowIndex());
    } /* GridBoxCol::getTopRowIndex() */

    /**
     * A negative position appends. The position recomputed on append is not used.
     */
    protected GridBoxRow insertRow(GridBoxRow row, int position)
    {
        if (position < 0)
        {
            rows.addElement(row);
            position = rows.indexOf(row);
        }

        else
        {
            rows.insertElementAt(row, position);
        }

        return (row);
    } /* GridBoxCol::insertRow() */

    protected GridBoxRow insertRowAndRefresh(GridBoxRow row, int pos)
    {
        synchronized (gridBox.rowsInfor)
        {
            insertRow(row, pos);
            // The row's height is refreshed inside the same lock as the insert, so no paint sees
            // the row before its height is set.
            row.refreshHeight();
        }

        return (row);
    } /* GridBoxCol::insertRowAndRefresh() */

    /**
     * This is a helper method for adding row
     */

    protected GridBoxRow addRow(GridBoxRow row, int pos)
    {
        synchronized (gridBox.rowsInfor)
        {
            insertRowAndRefresh(row, pos);
            // Rows are relocated from the new row's index down, since everything below it shifts.
            rowNumberChanged(getRowIndex(row));
        }

        return (row);
    } /* GridBoxCol::addRow() */

    protected GridBoxRow removeRowAt(int rowIndex)
    {
        GridBoxRow theRow = null;

        // Throws for an index outside the Vector, including -1 from removeRow on an unknown row.
        theRow = (GridBoxRow)rows.elementAt(rowIndex);
        rows.removeElementAt(rowIndex);
        return (theRow);
    } /* GridBoxCol::removeRowAt() */

    protected GridBoxRow delRow(int rowIndex)
    {
        GridBoxRow thfinished = null;

        synchronized (gridBox.rowsInfor)
        {
            thfinished = removeRowAt(rowIndex);
            rowNumberChanged(rowIndex);
        }

        return (thfinished);
    } /* GridBoxCol::delRow() */

    protected void delAllRows()
    {
        rows.removeAllElements();
    } /* GridBoxCol::delAllRows() */

    /**
     * Removes rows from rowIndexTo down to rowIndexFrom, inclusive. Going from the end keeps the
     * remaining indexes valid. Empty when from is greater than to.
     */
    protected void delRows(int rowIndexFrom, int rowIndexTo)
    {
        if (rowIndexFrom > rowIndexTo)
        {
            return;
        }

        synchronized (gridBox.rowsInfor)
        {
            for (int i = rowIndexTo; i >= rowIndexFrom; i--)
            {
                removeRow((GridBoxRow)rows.elementAt(i));
            }

            rowNumberChanged(rowIndexFrom);
        }

    } /* GridBoxCol::delRows() */

    protected GridBoxRow removeRow(GridBoxRow row)
    {
        return (removeRowAt(getRowIndex(row)));
    } /* GridBoxCol::removeRow() */

    protected GridBoxRow delRow(GridBoxRow row)
    {
        return (delRow(getRowIndex(row)));
    } /* GridBoxCol::delRow() */

    protected void delMarkedRows()
    {
        synchronized (gridBox.rowsInfor)
        {
            int rows_ = rows.size();
            int pos = rows_;
            int i = rows_;

            // Walks from the end so removals don't shift indexes not yet seen. pos ends at the
            // lowest removed index, or at size when nothing is removed, and relocation starts
            // there.
            while (--i >= 0)
            {
                GridBoxRow curRow = (GridBoxRow)rows.elementAt(i);

                if (curRow.isHorizontalMarked())
                {
                    removeRow(curRow);
                    pos = i;
                }

            }

            rowNumberChanged(pos);
        }

    } /* GridBoxCol::delMarkedRows() */

    protected void rowNumberChanged(int from)
    {
        relocateRows(from);
    } /* GridBoxCol::rowNumberChanged() */

    protected void moveRow(int rowIndexFrom, int rowIndexTo)
    {
        if (rowIndexFrom == rowIndexTo)
        {
            return;
        }

        synchronized (gridBox.rowsInfor)
        {
            /* reorganize internal row arrays */

            Object row = rows.elementAt(rowIndexFrom);

            // After removal, rowIndexTo is applied to the shortened list, so moving down puts the
            // row at the final index rowIndexTo.
            removeRow((GridBoxRow)row);
            insertRowAndRefresh((GridBoxRow)row, rowIndexTo);
            // Relocation starts at the smaller index, the first position whose row changed.
            relocateRows(rowIndexFrom < rowIndexTo ? rowIndexFrom : rowIndexTo);
        }

    } /* GridBoxCol::moveRow() */

    protected void moveMarkedRowsBefore(int after, int _before)
    {
        synchronized (gridBox.rowsInfor)
        {
            Vector markedRows = getMarkedRows();
            // The anchor row is kept by reference, so its index can be looked up again after the
            // marked rows are taken out. If it is marked itself, indexOf gives -1 and insertRow
            // appends.
            GridBoxRow beforeRow = (GridBoxRow)rows.elementAt(after);
            int markedCounts = markedRows.size();

            for (int i = 0; i < markedCounts; i++)
            {
                removeRow((GridBoxRow)markedRows.elementAt(i));
            }

            markedCounts = markedRows.size();

            // Each row is inserted before the anchor, so the marked rows keep their order in front
            // of it.
            for (int i = 0; i < markedCounts; i++)
            {
                insertRowAndRefresh((GridBoxRow)markedRows.elementAt(i), rows.indexOf(beforeRow));
            }

            // Relocation starts at _before, so the caller must pass the lowest index that moved.
            relocateRows(_before);
        }

    } /* GridBoxCol::moveMarkedRowsBefore() */

    protected void updateRowHeight(int row)
    {
        synchronized (gridBox.rowsInfor)
        {
            GridBoxRow theRow = getRow(row);

            if (theRow != null)
            {
                theRow.refreshHeight();
            }

            // Runs even when the index has no row, so rows after it are still relocated.
            relocateRows(row);
        }

    } /* GridBoxCol::updateRowHeight() */

    /**
     * The row at newRow is cleared and the GridBox current row is set, so this runs while the
     * GridBox still reports the new row, after it switched.
     */
    protected void updateCurRow(int newRow)
    {
        synchronized (gridBox.rowsInfor)
        {
            int curRow = gridBox.getCurrentRow();
            GridBoxRow row = getRow(newRow);
            GridBoxRow curRowObj = getRow(curRow);

            if (row != null)
            {
                row.setCurrent(false);
            }

            if (curRowObj != null)
            {
                curRowObj.setCurrent(true);
            }
        }

    } /* GridBoxCol::updateCurRow() */

    protected void updateCurRowMulti(int newRow, boolean _curRow)
    {
        synchronized (gridBox.rowsInfor)
        {
            GridBoxRow row = getRow(newRow);

            if (row != null)
            {
                row.setCurrent(_curRow);
            }

        }

    } /* GridBoxCol::updateCurRowMulti() */

    protected void focusedRowChanged(int newRow)
    {
        synchronized (gridBox.rowsInfor)
        {
            int oldRow = getCurRow();

            // Focus moves only when the row really changes: newRow loses focus and the GridBox
            // current row gains it.
            if (oldRow != newRow)
            {
                GridBoxRow row = getRow(newRow);

                if (row != null)
                {
                    row.lostFocus();
                }

                row = getRow(oldRow);

                if (row != null)
                {
                    row.gotFocus();
                }

            }

        }

    } /* GridBoxCol::focusedRowChanged() */

    protected void markRow(int whichRow, boolean flag)
    {
        synchronized (gridBox.rowsInfor)
        {
            GridBoxRow row = getRow(whichRow);

            if (row != null)
            {
                row.setHorizontallyMarked(flag);
                row.update();
            }

        }

    } /* GridBoxCol::markRow() */

    /**
     * Only the number of entries matters here; one row is appended per entry, and the heights are
     * not passed on.
     */
    protected void createRows(int[] rowsMinHeight)
    {
        synchronized (gridBox.rowsInfor)
        {
            if (rowsMinHeight != null)
            {
                int count = rowsMinHeight.length;

                for (int i = 0; i < count; i++)
                {
                    addRow(-1);
                }

            }

        }

    } /* GridBoxCol::createRows() */

    /**
     * This is a helper method which redraws all the rows in the column.
     * 
     * @param g Graphics context to be used
     * @param drawBackground Specifies whether to clean up row background
     */

    protected void paintRows(Graphics g, boolean drawBackground)
    {
        // getGraphics can return null when the column isn't displayable, so painting then does
        // nothing.
        if (g == null)
        {
            return;
        }

        Rectangle clipR = null;

        Shape shape = g.getClip();

        // With no clip, only rows that report needRepaint are painted.
        if (shape != null)
        {
            clipR = shape.getBounds();
        }

        Dimension thisSize = getSize();
        GridBoxRow curRow = null;
        int bottom = -1;
        int topRowIndex = gridBox.getTopRowIndex();
        // Screen slots are filled first by fixed rows from index 0, then by scrolled rows starting
        // at the top row.
        int rowsScreen = gridBox.numberOfRowsOnScreen(false);
        int i = 0;

        synchronized (gridBox.rowsInfor)
        {
            if (i < rowsScreen)
            {
                int fixedIndex = 0, fixedCount = gridBox.getFixedRowCount();

                for (; i < rowsScreen && fixedIndex < fixedCount; i++)
                {
                    GridBoxRow r = paintRow(fixedIndex++, g, drawBackground, clipR);

                    // curRow ends as the last row found, which marks where the painted area ends.
                    if (r != null)
                    {
                        curRow = r;
                    }

                }

                int j = topRowIndex;

                for (; i < rowsScreen; i++)
                {
                    GridBoxRow r = paintRow(j++, g, drawBackground, clipR);

                    if (r != null)
                    {
                        curRow = r;
                    }

                }

            }

            // The area below the rows is cleared only when every row has been painted up to the
            // last row, or when no row was found, in which case the whole client area is cleared.
            if (drawBackground && (curRow == null || getRowIndex(curRow) == rows.size() - 1))
            {
                Rectangle clearRect = null;

                if (curRow != null)
                {
                    bottom = curRow.getLocation().y + curRow.getHeight();
                    clearRect = new Rectangle(0, bottom, thisSize.width, thisSize.height - bottom);
                }

                clearRowsBackground(g, clearRect);
            }

        }

    } /* GridBoxCol::paintRows() */

    protected void paintRows(boolean drawBackground)
    {
        Graphics g = getGraphics();

        paintRows(g, drawBackground);
    } /* GridBoxCol::paintRows() */

    private GridBoxRow paintRow(int rowIndex, Graphics g, boolean drawBackground, Rectangle clipR)
    {
        GridBoxRow row = getRow(rowIndex);

        if (row != null)
        {
            boolean bPaintThisRow = false;
            Rectangle rowRect = row.getBounds();

            if (clipR != null)
            {
                Rectangle intersect = rowRect.intersection(clipR);

                // The row is painted only if it overlaps the clip by a non-zero area.
                if (intersect.width != 0 && intersect.height != 0)
                {
                    bPaintThisRow = true;
                }

            }

            if (bPaintThisRow || row.needRepaint())
            {
                if (drawBackground)
                {
                    row.clearBackground(g);
                }

                row.paint(g);
            }

        }

        return (row);
    } /* GridBoxCol::paintRow() */

    protected void drawInsertFlag()
    {
        // Draws a 5-pixel black bar at the left edge as an insertion marker. Unlike the other
        // painters, there is no null check on the Graphics.
        Graphics g = getGraphics();

        g.setColor(Color.black);
        g.fillRect(0, 0, 5, getSize().height);
        g.dispose();
    } /* GridBoxCol::drawInsertFlag() */

    protected void drawXORLine(Color c, int x1, int y1, int x2, int y2)
    {
        Graphics g = getGraphics();

        if (g != null)
        {
            // A SystemColor is turned into a plain Color with the same RGB value before it becomes
            // the XOR color.
            if (c instanceof SystemColor) {
                int xorColor = c.getRGB();
                c = new Color(xorColor);
            }
            g.setXORMode(c);

            g.drawLine(x1, y1, x2, y2);
            // Switches back to paint mode so later drawing with this Graphics is not XORed.
            g.setPaintMode();
        }
    } /* GridBoxCol::drawXORLine() */

    protected void clearRowsBackground(Graphics g, Rectangle clearRect)
    {
        if (g == null)
        {
            return;
        }

        g.setColor(getBackground());

        if (clearRect == null)
        {
            Dimension thisSize = getSize();

            // With no rectangle, everything below the title bar is cleared.
            g.fillRect(0, titleHeight, thisSize.width, thisSize.height - titleHeight);
        }

        else
        {
            g.fillRect(clearRect.x, clearRect.y, clearRect.width, clearRect.height);
        }

    } /* GridBoxCol::clearRowsBackground() */

    protected void verticalScroll(int y)
    {
        synchronized (gridBox.rowsInfor)
        {
            // Only y is stored; fixed rows keep their place, so relocation starts after them.
            scrollPoint.y = y;
            relocateRows(gridBox.getFixedRowCount());

            Graphics g = getGraphics();

            if (g != null)
            {
                clearRowsBackground(g, null);
                // paintRows(false) gets its own Graphics from getGraphics instead of using g.
                paintRows(false);
                g.dispose();
            }

        }

    } /* GridBoxCol::verticalScroll() */

    public void mouseClicked(MouseEvent event)
    {
        mouseClick(event, event.getX(), event.getY());
    } /* GridBoxCol::mouseClicked() */

    public void mousePressed(MouseEvent event)
    {
        mouseDown(event, event.getX(), event.getY());
    } /* GridBoxCol::mousePressed() */

    public void mouseReleased(MouseEvent event)
    {
        mouseUp(event, event.getX(), event.getY());
    } /* GridBoxCol::mouseReleased() */

    public void mouseEntered(MouseEvent event)
    {
        mouseEnter(event, event.getX(), event.getY());
    } /* GridBoxCol::mouseEntered() */

    public void mouseExited(MouseEvent event)
    {
        mouseExit(event, event.getX(), event.getY());
    } /* GridBoxCol::mouseExited() */

    protected boolean mouseClick(MouseEvent event, int x, int y)
    {
        return (false);
    } /* GridBoxCol::mouseClick() */

    /**
     * The mouseDown() method
     * 
     * @param event The mouse event
     * @return Whether the event is handled
     */

    protected boolean mouseDown(MouseEvent event, int x, int y)
    {
        boolean handled = false;
        boolean shiftPressed = event.isShiftDown();
        boolean ctrlPressed = event.isControlDown();

        if (isOnBorder(x, y))
        {
            gridBox.mouseDownOnBorder(this, x, y);
            handled = true;
        }

        else if (isOnTitlebar(x, y))
        {
            gridBox.mouseDownOnTitlebar(this, event.getModifiers());
            // A click on the title bar keeps the current row and moves the current cell into this
            // column.
            gridBox.setCurCell(getIndex(), gridBox.getCurrentRow());
            handled = true;
        }

        else
        {
            GridBoxRow row = getRowByPoint(x, y);

            // A plain click on empty space does nothing. With Shift or Ctrl held, the GridBox
            // still gets called, with row index -1 when no row was hit.
            if (!shiftPressed && !ctrlPressed)
            {
                if (row != null)
                {
                    gridBox.setCurCell(getIndex(), getRowIndex(row));
                }

            }

            else
            {
                gridBox.setCurCellMulti(getIndex(), getRowIndex(row), shiftPressed, ctrlPressed);
            }

        }

        return (handled);
    } /* GridBoxCol::mouseDown() */

    protected boolean mouseEnter(MouseEvent event, int x, int y)
    {
        gridBox.mouseEnter(this, event, x, y);
        return (true);
    } /* GridBoxCol::mouseEnter() */

    protected boolean mouseExit(MouseEvent event, int x, int y)
    {
        gridBox.mouseExit(this, event, x, y);
        return (true);
    } /* GridBoxCol::mouseExit() */

    protected boolean mouseUp(MouseEvent event, int x, int y)
    {
        return (gridBox.mouseUp(this, event, x, y));
    } /* GridBoxCol::mouseUp() */

    /**
     * Returns null when a row can't be placed: rows between the fixed rows and the top row, or a
     * row whose previous row is missing. relocateRows marks those rows invalid.
     */
    private Point computeRowPosition(int whichRow)
    {
        Point location = null;
        int fCount = gridBox.getFixedRowCount();
        int tRow = gridBox.getTopRowIndex();

        if (whichRow < fCount)
        {
            if (whichRow == 0)
            {
                // The first fixed row sits directly under the title bar.
                location = new Point(scrollPoint.x, titleHeight);
            }

            else
            {
                GridBoxRow theR = getRow(whichRow - 1);

                if (theR != null)
                {
                    location = theR.getLocation();
                    location.y += theR.getHeight();
                }

            }

        }

        else if (whichRow == tRow)
        {
            // The top scrolled row's position comes from the GridBox for the slot after the fixed
            // rows, moved down by the title height.
            location = gridBox.getAbsoluteRowPos(fCount);
            location.y += titleHeight;
        }

        else if (whichRow > tRow)
        {
            GridBoxRow theR = getRow(whichRow - 1);

            if (theR != null)
            {
                // Each following row starts where the previous row ends. This relies on rows being
                // relocated in increasing order.
                location = theR.getLocation();
                location.y += theR.getHeight();
            }

        }

        return (location);
    } /* GridBoxCol::computeRowPosition() */

    private void relocateRows(int where)
    {
        int rowsNum = rows.size();
        Point position = null;
        GridBoxRow row = null;

        if (where < 0)
        {
            where = 0;
        }

        for (int i = where; i < rowsNum; i++)
        {
            position = computeRowPosition(i);
            row = (GridBoxRow)rows.elementAt(i);

            if (position != null)
            {
                row.setLocation(position.x, position.y);
                row.setValid(true);
            }

            else
            {
                row.setValid(false);
            }

        }

    } /* GridBoxCol::relocateRows() */

    private void refreshRowWidths()
    {
        int numRows = rows.size();

        for (int i = 0; i < numRows; i++)
        {
            ((GridBoxRow)rows.elementAt(i)).refreshWidth();
        }

    } /* GridBoxCol::refreshRowWidths() */

    public void setSize(int w, int h)
    {
        // Direct resizing is refused; size changes go through GridBox so every column and row
        // stays in step.
        throw (new Error("Call GridBox.changeColWidth() instead."));
    } /* GridBoxCol::setSize() */

    public void setSize(Dimension sz)
    {
        throw (new Error("Call GridBox.changeColWidth() instead."));
    } /* GridBoxCol::setSize() */

    /* Paints the column title bar. */

    protected abstract void paintTitle();

    public abstract GridBoxRow addRow(int insertIndex);

    public abstract int addRows(int insertIndex, int count);
} /* class GridBoxCol */
