/*
 * Holds one text cell of a MultColRow: its text, its bounds in the parent column's coordinates, a
 * preferred width and a selection flag. An editor from the GuiInputCreator is placed at the cell
 * bounds and added straight to the row's column. While that editor exists, getText and getValue
 * copy its value into text, and paint draws nothing. closeEditor saves the edit before removing
 * the editor. setBounds must be called before createEditor or paint, since both read bounds.
 */
package guitools.gridbox;

import guitools.UIResource;
import guitools.component.GuiInput;
import guitools.component.GuiInputCreator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

/**
 * A single cell inside a <code>MultColRow</code>. It keeps its text and bounds and
 * can create an editor through a <code>GuiInputCreator</code>.
 * createEditor() adds the editor to the parent column; closeEditor() calls getValue()
 * to save the edit result and removes the editor.
 * 
 * Note: the bounds of a MiniCell are in the coordinates of the parent column,
 *   not relative to its row.
 */
class MiniCell {

		MultColRow row;
		String text;
		Rectangle bounds;
		int preferWidth;
		/**
		 * Highlights the cell only while its row is also the current row; see paint.
		 */
		boolean selected = false;
		Vector arguments;
    private GuiInputCreator editorCreator = null;
    private GuiInput editor = null;

    public MiniCell(MultColRow column, String text, GuiInputCreator editFormator) {
        row = column;
        this.text = text;
        this.editorCreator = editFormator;
    }

    public void setArgument(Vector arguments)
    {
        this.arguments = arguments;
    }
    
    public void setPreferWidth(int prerWidth)
    {
        this.preferWidth = prerWidth;
    }
    
    public int getPreferWidth()
    {
        return preferWidth;
    }

    /**
     * With an open editor, the editor's value is copied into text first, so the result includes
     * edits not yet closed.
     */
    public String getText() {
        if (editor != null) {
            getValue();
        }

        return text;
    }

    /**
     * Also writes into an open editor so that the editor and text stay in step.
     */
    public void setText(String text) {
        if (editor != null) {
            editor.setValue(text);
        }
        
        this.text = text;
    }

    public GuiInputCreator getEditorCreator() {
        return editorCreator;
    }

    public void setEditorCreator(GuiInputCreator editFormator) {
        editorCreator = editFormator;
    }

    /**
     * Goes through setText, so the value is also written back into the editor it came from.
     */
    public void getValue() {
        if (editor != null) {
            setText(editor.getValue());
        }
    }

    /**
     * Creates the editor within the bounds of this cell if an editor creator is set.
     */
    public void createEditor() {
        
        if (editorCreator == null)
        {
            return;
        }

        // The bounds are already column coordinates, so the editor is placed at them unchanged and
        // added to the column.
        editor = editorCreator.createGuiInput(bounds.x, bounds.y, bounds.width, bounds.height);

        GridBoxCol col = row.getColumn();
        col.add((Component) editor);
        ((Component) editor).doLayout();

        // A child was added, so the column's layout must be redone.
        col.invalidate();

        if (text != null) {
            editor.setValue(text);
        }

        ((Component) editor).requestFocus();
    }

    /**
     * Closes the editor.
     */
    public synchronized void closeEditor() {
        if (editor != null) {
            // Saves the edited value before removal, so closing keeps the edit.
            getValue();
            row.getColumn().remove((Component) editor);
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
     * Returns the editor of an MiniCell column.
     */
    public GuiInput getEditor() {
        return editor;
    }

    public void setBounds(Rectangle rect)
    {
        bounds = rect;
        
        // The editor sits one pixel up and left of the cell; it is moved only when visible and out
        // of place, e.g. bounds (10, 20) put it at (9, 19).
        if (editor != null && ((Component)editor).isVisible())
        {
            Point   p = ((Component)editor).getLocation();
            if ((this.bounds.x -1 != p.x) || (this.bounds.y -1 != p.y))
            {
                ((Component)editor).setLocation(this.bounds.x-1, this.bounds.y-1);
            }
        }
    }
    
    public Rectangle getBounds()
    {
        return bounds;
    }
    
    protected void widthChanged()
    {
        // The editor is kept one pixel wider than the cell; heightChanged does the same for
        // height.
        if (editor != null) {
            ((Component) editor).setSize(bounds.width+1,((Component) editor).getSize().height);
        }
    }

    protected void heightChanged()
    {
        if (editor != null) {
            ((Component) editor).setSize(((Component) editor).getSize().width, bounds.height+1);
        }
    }
    
    protected void validationChanged()
    {
        // Follows the row's valid flag, so the editor is hidden while the row is invalid.
        if (row.isValid())
        {
            if (editor != null) {
                ((Component) editor).setVisible(true);
            }
        } else {
            if (editor != null)
            {
                ((Component) editor).setVisible(false);
            }
        }
    }
    
    protected void gotFocus()
    {
        if (editor == null) {
            createEditor();
        }
    }

    protected void lostFocus()
    {
        closeEditor();
    }
    
    public void paint(Graphics g)
    {
        // The editor covers the cell, so drawing is skipped, but row.painted() still clears the
        // row's moved and sizeEnlarged flags.
        if (editor != null)
        {
            row.painted();
            
            return;
        }

        int w = bounds.width;
        int h = bounds.height;
    
        // A selected cell in a row that is not current gets the plain text color and no highlight.
        if (row.isCurrent() && selected)
        {
            g.setColor(UIResource.getColor("Background of Hightlited Text"));
            g.fillRect(bounds.x, bounds.y, w, h);
            g.setColor(UIResource.getColor("Highlited Text Color"));
        }
        else
        {
            g.setColor(UIResource.getColor("Text Color"));
        }
    
        if ((text != null) && (text.length() != 0))
        {
            // Text is drawn only if the font fits the cell height, 4 pixels from the left and 5
            // above the bottom, clipped to the cell so long text does not spill into the next
            // cell.
            if (h >= g.getFontMetrics().getHeight())
            {
                g.setClip(bounds);
                g.drawString(text, bounds.x + 4, bounds.y + h - 5);
            }
        }
    
        // Light gray right and bottom borders; the clip is cleared afterwards so later drawing on
        // g is not confined to this cell.
        g.setColor(Color.lightGray);
        g.drawLine(bounds.x + w - 1, bounds.y, bounds.x + w - 1, bounds.y + h - 1);
        g.drawLine(bounds.x, bounds.y + h - 1, bounds.x + w - 1, bounds.y + h - 1);
        g.setClip(null);
    }
}
