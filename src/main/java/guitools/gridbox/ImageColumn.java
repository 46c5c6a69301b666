package guitools.gridbox;

import guitools.UIResource;
import guitools.component.GuiInputCreator;
import guitools.component.ValueChangeListener;

import java.awt.AWTEventMulticaster;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/**
 * This class is the one that defined the attributes and methods supposed to behave as an image column
 * of a <code>GridBox</code> component. The cells of such column are images(ImageRow class)
 *
 * @see ImageRow
 * @see GridBox
 */
public class ImageColumn extends GridBoxCol {

    /**
     * Auto Generatored Serial Version ID
     */
    private static final long serialVersionUID = 9072256283661258350L;

    /**
     * Cell texts kept parallel to the image Vector held as the column's command object; an entry
     * at index i belongs to row i.
     */
    Vector texts;

    GuiInputCreator inputCreator = null;

    ValueChangeListener valueChangeListener;

    /**
     * Constructor a ImageColumn. The specified text is the title of this whole column.
     * See setInputCreator() for more information about the specified input editor.
     *
     * @param g the specified GridBox which is the parent of this column
     * @param text The title of this column
     * @param img the images supposed to occupying the cells of this column
     *
     * @see GridBoxCol#GridBoxCol
     * @see ImageColumn#setInputCreator
     */
    public ImageColumn(GridBox g, String text, Vector img) {
        // Passes an empty text list, so rows added later get null text unless addImg supplies one.
        this(g, text, new Vector(), img);
    }

    /**
     * Constructor a ImageColumn. The specified text is the title of this whole column.
     * The specified texts are the texts associated with each individual cell of this column.
     * See setInputCreator() for more information about the specified input editor.
     *
     * @param g the specified GridBox which is the parent of this column
     * @param text The title of this column
     * @param texts The texts associated with each individual cell of this column.
     * @param img the images supposed to occupying the cells of this column
     *
     * @see GridBoxCol#GridBoxCol
     * @see ImageColumn#setInputCreator
     */
    public ImageColumn(GridBox g, String text, Vector texts, Vector img) {
        // The image Vector becomes the column's command object; addRow, addImg and removeImg cast
        // it back to a Vector.
        super(g, text, img);
        this.texts = texts;
    }

    /**
     * Attach a customized input creator to this column.
     * The cells created afterwards will be editable and call <code>GuiInputCreator.createGuiInput</code>
     * for creating an editor. All these editors must implement the <code>GuiInput</code> interface.
     * if <code>f == null</code> the editing feature for the cells is disabled.
     *
     * @param f The specified editing user interface
     */
    public void setInputCreator(GuiInputCreator f) {
        inputCreator = f;
    }

    /**
     * Attach a customized input creator to the row with the specified index of this column.
     * If <code>gf</code> is not null the editor of the row is created, otherwise it is closed.
     *
     * @param column The row index
     * @param gf The specified editing user interface
     */
    public void setInputCreator(int column, GuiInputCreator gf) {
        // The argument is a row index despite its name; an absent row does nothing.
        ImageRow row = (ImageRow) getRow(column);

        if (row != null) {
            row.setEditorCreator(gf);

            // Setting a creator opens the editor at once, and clearing it closes the editor, which
            // saves the value.
            if (gf != null) {
                row.createEditor();
            } else {
                row.closeEditor();
            }
        }
    }

    /**
     * Get the input creator used to create a editor for this column
     *
     * @return the input creator used to create a editor for this column
     */
    public GuiInputCreator getInputCreator() {
        return inputCreator;
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Create a default instance of <code>GridBoxRow</code> class for this
     * <code>idx</code>th cell of this column.
     *
     * @param idx The index relative to this column
     *
     * @return the component created for this cell
     *
     * @see GridBoxRow
     */
    @Override
    public GridBoxRow addRow(int idx) {
        Vector  ts;
        // The command object must be the image Vector passed to the constructor.
        Object  obj = getCommand();
        ts = (Vector) obj;

        int     rows = numberOfRows();
        Image   im = null;
        String  text = null;
        int     count = texts == null ? 0 : texts.size();

        // An index inside the current rows inserts the image at idx; any other index, such as -1,
        // takes the next unused image at position rows.
        if ((idx >= 0) && (idx < rows)) {
            im = (Image) ts.elementAt(idx);
            // As in the append branch, a missing text gives a null text.
            if (idx < count) {
                text = (String) texts.elementAt(idx);
            }
        } else {
            // When appending, an image must already exist at index rows, so addImg has to run
            // before addRow.
            im = (Image) ts.elementAt(rows);

            // When appending, a missing text gives a null text instead of an out-of-range access:
            // with 3 rows and 2 texts the new row gets null.
            if (rows < count) {
                text = (String) texts.elementAt(rows);
            }
        }

        return super.addRow(getCell(im, text), idx);
    }

    /**
     * Every cell shares the column's current input creator and value change listener; changing
     * either afterwards affects only later cells.
     */
    public GridBoxRow getCell(Image im, String text) {
        ImageRow irow = new ImageRow(this, im, text, inputCreator);
        irow.setValueChangeListener(valueChangeListener);

        return irow;
    }

    /**
     * Add the specified number of rows to the column in the specified position
     *
     * @param n the specified number of rows to add
     * @param pos the row index of the position, when <code>pos == -1</code>
     *            add rows are always appended to the end of the column.
     *
     * @return the number of rows added
     */
    @Override
    public int addRows(int n, int pos) {
        int     i = n;

        // Adds exactly n rows; a zero or negative n adds none, yet n is still returned.
        while (i-- > 0) {
            addRow(pos);

            if (pos != -1) {
                // Each later row goes after the previous one, so the rows keep their order; -1
                // keeps appending at the end.
                pos++;
            }
        }

        return n;
    }

    /**
     * Paint the title row.The <code>getTitle</code> method is invoked to get
     * the text.This method may be overriden.
     */
    @Override
    protected void paintTitle() {
        Color   back = UIResource.getColor("Control Background");
        Color topSrc = back.darker();
        Color btmSrc = back.brighter();
        Color textColor = Color.black;
        Graphics g = getGraphics();
        Rectangle rect = getRectOfTitleBar();

        // A zero-sized title bar draws nothing.
        if ((rect.width == 0) || (rect.height == 0)) {
            return;
        }
		
        g.setColor(topSrc);
        g.drawRect(rect.x, rect.y, rect.width - 1, rect.height - 1);
        g.setColor(back);
        g.fillRect(rect.x, rect.y, rect.width - 1, rect.height - 1);

        g.setColor(btmSrc);

        /*
         * Set color of the top-left.
         */
        int white_left = rect.x,
            white_top = rect.y;
        // The highlight lines sit one pixel inside the outline: with x = 0 and width = 50,
        // white_right is 48, since 49 is the outline.
        int white_bottom = rect.y + rect.height - 2,
            white_right = rect.x + rect.width - 2;

        // A marked column swaps the highlight to the bottom-right, which makes the title look
        // pressed.
        if (this.isMarked()) //has selected, set bottom-right corner white.
        {
            g.drawLine(white_left, white_bottom, white_right, white_bottom);
            g.drawLine(white_right, white_top, white_right, white_bottom);
        } else {
            g.drawLine(white_left, white_top, white_left, white_bottom);
            g.drawLine(white_left, white_top, white_right, white_top);
        }

        /*
         * When disable, the text is drawn twice.
         */
        g.setColor(textColor);
		
        Font font = getTitleFont();
        g.setFont(font);

        FontMetrics fm = g.getFontMetrics();
        String txt = getTitle();

        int     x, y;
        int     w = fm.stringWidth(txt);
        int     h = fm.getHeight();

        if (w < rect.width) {
            // x is relative to the title rectangle, not offset by rect.x; text wider than the bar
            // starts at 0.
            x = (rect.width - w) / 2;
        } else {
            x = 0;
        }

        // The baseline is one line height down minus the descent, measured from 0 rather than
        // rect.y.
        y = h - fm.getDescent();

        if (isEnabled()) {
            g.drawString(txt, x, y);
        } else {
            // A disabled title is drawn in a light color and again one pixel up and to the left in
            // a dark color, which gives an engraved look.
            int     shade = 1;
            g.setColor(back.brighter());
            g.drawString(txt, x, y);
            g.setColor(back.darker());
            g.drawString(txt, x - shade, y - shade);
        }
    	
    }

    // action event, fired on double click
    ActionListener actionListener;

    public void addActionListener(ActionListener actionListener) {
        // AWTEventMulticaster chains listeners; adding null leaves the chain unchanged.
        this.actionListener = AWTEventMulticaster.add(this.actionListener,
                actionListener);
                
    }

    public void removeActionListener(ActionListener actionListener) {
        this.actionListener = AWTEventMulticaster.remove(this.actionListener,
                actionListener);
                
    }

    @Override
    protected boolean mouseClick(MouseEvent evt, int x, int y) {
        //@ Double click notifies the action listeners
        if (evt.getClickCount() > 1) {
            if (actionListener != null) {
                // The event has a null command string, so listeners identify it by the source,
                // which is this column.
                actionListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, null));
            }
        }

        // Returning false leaves the click to be handled further by the caller.
        return false;            
    }

    /*
     * When mouseDown in title-bar, select this column of table.
     */
    @Override
    protected boolean mouseDown(MouseEvent evt, int x, int y) {
        boolean bol = isOnBorder(x, y);
        GridBox box = getGridBox();

        // A press on the title outside the border makes this column current and keeps the current
        // row; it returns before the row logic.
        if (isOnTitlebar(x, y) && !bol)
        {
            box.setCurCell(getIndex(), box.getCurrentRow());
        
            return true;
        }
        super.mouseDown(evt, x, y);
        
        //create the editor of the current row unless the border was clicked
        if (bol == false) {
            // Reads the current row after super.mouseDown, which may have just changed it.
            ImageRow row = (ImageRow)getRow(box.getCurrentRow());
            if (row != null)
                row.createEditor();	
        }
        return true;
    }

    /**
     * Returns the image associated with the specified <code>row</code> in this column
     * If there is no such row, null will be returned.
     *
     * @param row The specified row
     *
     * @return the images
     */
    public Image getImg(int row) {
        ImageRow irow = (ImageRow) getRow(row);

        if (irow != null) {
            return irow.getImage();
        }

        return null;
    }

    /**
     * Returns the text associated with the specified <code>row</code> in this column
     * If there is no such row, null will be returned.
     *
     * @param row The specified row
     *
     * @return the text
     */
    public String getText(int row) {
        ImageRow img = (ImageRow) getRow(row);

        if (img != null) {
            return img.getText();
        }

        return null;
    }
	
    public Vector getTexts() {
        return texts;
    }
		

    /**
     * Sets the image and text of the specified <code>row</code> in this column and repaints it.
     * If there is no such row, nothing is done.
     *
     * @param row The specified row
     * @param im The image to associated with this component.
     * @param text The text to associated with this component.
     */
    public void setImg(int row, Image im, String text) {
        ImageRow img = (ImageRow) getRow(row);

        if (img != null) {
            img.setImage(im, text);

            Rectangle r = img.getBounds();
            repaint(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Sets the image of the specified <code>row</code> in this column with an empty text.
     *
     * @param row The specified row
     * @param im The image to associated with this component.
     */
    public void setImg(int row, Image im) {
        setImg(row, im, "");
    }

    /**
     * Add an image to the specified row
     *
     * @param row The row it supposed to insert
     * @param im The image to associated with this component.
     * @param text The text to associated with this component.
     */
    public void addImg(int row, Image im, String text) {
        Vector  ts;
        Object  obj = getCommand();
        ts = (Vector) obj;

        // Texts shorter than the images are first padded with null, so bounds can come from
        // texts.size(); out of range, including -1, appends.
        if (texts.size() < ts.size()) {
            texts.setSize(ts.size());
        }
        if ((row >= 0) && (row < texts.size())) {
            texts.insertElementAt(text, row);
            ts.insertElementAt(im, row);
        } else {
            texts.addElement(text);
            ts.addElement(im);
        }
    }

    /**
     * Add an image to the specified row
     *
     * @param row The row it supposed to insert
     * @param im The image to associated with this component.
     */
    public void addImg(int row, Image im) {
        addImg(row, im, "");
    }

    /**
     * Delete the specified image.The caller <b>MUST</b> repaint the
     * grid after deletion.
     *
     * @param n The specified row
     */
    public void removeImg(int n) {
        Vector  ts;
        Object  obj = getCommand();
        ts = (Vector) obj;

        // Bounds come from the image Vector's size; a text is removed only if one exists at n.
        if ((n >= 0) && (n < ts.size())) {
            if (n < texts.size()) {
                texts.removeElementAt(n);
            }
            ts.removeElementAt(n);
        }
    }

    /**
     * Deletes all the images in this column.The caller <b>MUST</b> repaint
     * the grid after deletion.
     */
    public void removeAllImg() {
        Vector  ts;
        Object  obj = getCommand();
        ts = (Vector) obj;
        ts.removeAllElements();
        texts.removeAllElements();
    }

    /**
     * Overwrite the function of GridBoxCol so that delete a row will also delete the corresponding image.
     *
     * @param i The index of this row.
     */
    @Override
    protected GridBoxRow delRow(int i) {
        // The image and text are removed only if a row was really deleted, which keeps the three
        // lists aligned.
        GridBoxRow row = super.delRow(i);

        if (row != null) {
            removeImg(i);
        }

        return row;
    }

    @Override
    protected void delAllRows() {
        // Rows are removed before the images, as in delRow.
        super.delAllRows();
        removeAllImg();
    }
    
}
