package guitools.gridbox;

import guitools.component.GTImageChoice;
import guitools.component.GuiInput;
import guitools.component.GuiInputCreator;
import guitools.component.ValueChangeListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.ImageObserver;

/**
 * This class defines a cell of a <code>GridBox</code> component that shows an image
 * followed by a text. The image is repainted every time a repaint request is posted
 * to the <code>GridBox</code> component.
 * An editor can be attached to the cell through a <code>GuiInputCreator</code>.
 *
 * @see GuiInput
 * @see GuiInputCreator
 * @see PlainRow
 * @see GridBoxCol
 */
public class ImageRow extends PlainRow implements ImageObserver, FocusListener {

    /**
     * the image shown in this cell
     */
    Image image = null;


    /**
     * the creator of the editing user interface
     *
     * @see GuiInputCreator
     * @see GuiInput
     */
    private GuiInputCreator editorCreator = null;

    /**
     * the editing user interface created by the <code>GuiInputCreator</code>
     *
     * @see GuiInputCreator
     * @see GuiInput
     */
    private GuiInput editor = null;

    /**
     * Holds the last editor closeEditor handled, so a second close of the same editor from the
     * focus listener is ignored.
     */
    private GuiInput tmpEditor;

    ValueChangeListener valueChangeListener;

    /**
     * Constructor a giving row.
     *
     * @param column The Table column where this object should contained
     * @param image the specified image associated with this row
     * @param text the title of this image
     * @param editFormator If null to disable the editing capability of this cell otherwise
     *                     a editing user interface will be created for editing the image associated with
     *                     this column. The text associated with this component will also be produced through
     *                     such user iterface.
     *
     * @see GuiInputCreator
     * @see GuiInput
     */
    public ImageRow(GridBoxCol column, Image image, String text,
                    GuiInputCreator editFormator) {
        super(column, text);
        this.image = image;
        this.editorCreator = editFormator;
    }

    /**
     * Returns the image associated with this cell
     *
     * @return the image associated with this cell
     */
    public Image getImage() {
        return image;
    }

    /**
     * Sets the image object associated with this cell
     *
     * @param image the specified image associated with this cell
     * @param text The title of this image.
     */
    public void setImage(Image image, String text) {
        this.image = image;
        super.setText(text);
    }

    /**
     * Get the input creator used to create a editor for this cell
     *
     * @return the input creator used to create a editor for this cell
     */
    public GuiInputCreator getEditorCreator() {
        return editorCreator;
    }

    /**
     * Sets the customized editing user interface to this cell; <code>null</code>
     * disables the editing feature associated with this cell.
     *
     * @param f the specified customized editing user interface
     *
     * @see GuiInputCreator
     */
    public void setEditorCreator(GuiInputCreator f) {
        editorCreator = f;
    }

    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * Takes the image and the value of the current editor, which must be a
     * <code>GTImageChoice</code>, into this cell.
     */
    public void getValue() {
        if (editor != null) {
            // The editor must be a GTImageChoice, or the cast fails; its image and value replace
            // this cell's image and text.
            setImage(((GTImageChoice) editor).getImage(),
                editor.getValue());
        }
    }

    /**
     * Creates the editor if an editor creator is set and no editor exists yet.
     */
    public void createEditor() {
        if (editorCreator == null) {
            return;
        }

        // At most one editor exists; a second call while it is open does nothing.
        if (editor == null) {
            Point   pt = getLocation();

            editor = editorCreator.createGuiInput(pt.x, pt.y, getWidth(),
                    getHeight());
            if (valueChangeListener != null)
                editor.addValueChangeListener(valueChangeListener);    
            GridBoxCol col = getColumn();
            // The editor is placed on the column itself, at the row's location in the column's
            // coordinates.
            col.add((Component) editor);
            ((Component) editor).doLayout();
            /*
             * 由于将widget加入到c中，需要更新容器的大小。
             */
            col.invalidate();

            String text = getText();

            if (text != null) {
                editor.setValue(text);
            }

            ((Component) editor).requestFocus();
            ((Component) editor).addFocusListener(this);
        }
    }

    /**
     * Closes the editor.
     */
    public synchronized void closeEditor() {
        if ((editor != null) && (tmpEditor != editor)) {
            tmpEditor = editor;

            // The value is read before the editor is removed, so the edit is kept.
            getValue();
            getColumn().remove((Component) editor);
            // This row's focus listener is not removed from the editor.
            editor.removeValueChangeListener(valueChangeListener);
            editor = null;
        }
    }

    /**
     * Returns whether the editor is closed.
     */
    public boolean isEditorClosed() {
        return editor == null;
    }

    /**
     * Returns the editor of an editable column.
     */
    public GuiInput getEditor() {
        return editor;
    }

    /**
     * Closes the editor and assume that the data was not changed
     */
    public synchronized void closeEditorWithoutSave() {
        // Discards the edit: getValue is not called before removal.
        if (editor != null) {
            getColumn().remove((Component) editor);
            editor.removeValueChangeListener(valueChangeListener);
            editor = null;
        }
    }

    /**
     * Paints the image in the bounds of this cell.
     * After the image was drawn, the text is drawn right of the image.
     */
    @Override
    public void paint(Graphics g) {
        Point   pt = getLocation();
        int     w = getWidth();
        int     h = getHeight();
        Color   cl = getColumn().getBackground().darker();

        g.setColor(getMarkedBackground());

        if (isMarked()) {
			
            // The marked fill leaves the last column and row of pixels for the grid lines drawn at
            // the end.
            g.fillRect(pt.x, pt.y, w - 1, h - 1);		
        }

        if (image != null) {
            
            // Until the image is loaded its size may be -1; this row is the observer and repaints
            // when it is complete.
            int imageWidth = Math.min(w, image.getWidth(this));
            int imageHeight = Math.min(h, image.getHeight(this));
            g.drawImage(image, pt.x + 1, pt.y + 1, imageWidth, imageHeight, this);
        }		
		
        if ((strText != null) && (strText.length() != 0)) {
            g.setColor(isMarked() ? getMarkedTextColor() : getTextColor());

            FontMetrics font = g.getFontMetrics();

            if (h >= font.getHeight()) {
                // The text starts 4 pixels after the image's full width, not after the clipped
                // width drawn above.
                int textOffset = image != null ? image.getWidth(this) : 0;
                g.drawString(strText, pt.x+textOffset+4, pt.y + h - font.getDescent());
            }
        }
		
        g.setColor(cl);
        // Grid lines on the bottom and right edges, in a darker shade of the column background.
        g.drawLine(pt.x, pt.y + h - 1, pt.x + w - 1, pt.y + h - 1);
        g.drawLine(pt.x + w - 1, pt.y, pt.x + w - 1, pt.y + h - 1);
    }

    /**
     * Resize the editor if a such editor was created before.The Editor size is
     * slightly bigger than the size of controller table by 1 pixel.
     */
    @Override
    protected void widthChanged() {
        if (editor != null) {
            ((Component) editor).setSize(getWidth() + 1,
                ((Component) editor).getSize().height);
            ((Component) editor).doLayout();
        }
    }

    /**
     * Resize the editor if a such editor was created before.The Editor size is
     * slightly bigger than the size of controller table by 1 pixel.
     */
    @Override
    protected void heightChanged() {
        if (editor != null) {
            ((Component) editor).setSize(((Component) editor).getSize().width,
                getHeight() + 1);
        }
    }

    /**
     * Show or hide the editor if a such editor was created before.
     */
    @Override
    protected void validationChanged() {
        if (isValid()) {
            if (editor != null) {
                ((Component) editor).setVisible(true);
            }
        } else {
            if (editor != null) {
                ((Component) editor).setVisible(false);
            }
        }
    }

    /**
     * Move the editor if a such editor was created before. The Editor location is
     * one pixel up and left of the location of this row.
     */
    @Override
    protected void moved() {
        if ((editor != null) && ((Component) editor).isVisible()) {
            Point   pt = getLocation();

            Point   pt1 = ((Component) editor).getLocation();

            // Moves the editor only when needed, keeping it one pixel up and left of the row to
            // cover the cell border.
            if (((pt.x - 1) != pt1.x) || ((pt.y - 1) != pt1.y)) {
                ((Component) editor).setLocation(pt.x - 1, pt.y - 1);
            }
        }

        super.moved();
    }

    @Override
    protected void gotFocus() {
        if (editor == null) {
            createEditor();
        }
    }

    @Override
    protected void lostFocus() {
        closeEditor();
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
        // Only focus lost by the current editor closes it.
        if (e.getComponent() == editor) {
            closeEditor();
        }
    }

    public Graphics getGraphics() {
        GridBoxCol col = getColumn();

        if (col != null) {
            return col.getGraphics();
        }

        return null;
    }

    @Override
    public boolean imageUpdate(Image im, int flags, int x, int y, int w, int h) {
        if ((flags & ImageObserver.ALLBITS) != 0) {
            Graphics g = getGraphics();

            if (g != null) {
                paint(g);
                g.dispose();
            }
        }

        // Keeps receiving updates until the image is complete or loading aborts.
        return ((flags & (ImageObserver.ALLBITS | ImageObserver.ABORT)) == 0);
    }
}
