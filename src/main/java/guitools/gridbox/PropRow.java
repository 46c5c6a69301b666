package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

/******************************************************************************
 * <p>Description: To render the row.</p>
 ******************************************************************************/
class PropRow extends GridBoxRow {
    String text = null;
    Font customFont = null;
    Color textColor = UIResource.getColor("Text Color");
    boolean hasOwnChecked=false;
    boolean checked=false;
    public PropRow(GridBoxCol column, String s) {
        super(column);
        this.text = s;
    }

    String getText() {
        return text;
    }

    void setText(String s) {
        // Because of "|| text != s" this also fires when the strings are equal but are different
        // objects, causing an extra repaint.
        if (text != null && s != null && !text.equals(s) || text != s) {
            text = s;
            update();
        }

    }

    void setFont(Font font) {
        if (customFont != font) {
            customFont = font;
            update();
        }
    }

    void setTextColor(Color c) {
        textColor = c;
        update();
    }

    Font getCustomFont() {
        return customFont;
    }
    
    //check: true ;uncheck: false
    void setChecked(boolean b){
    	checked=b;
    	// Once set, the row's own value stays in force; nothing resets hasOwnChecked to false.
    	hasOwnChecked=true;
    }
    
    public void paint(Graphics g) {
        PropColumn column = (PropColumn) this.getColumn();
        Point pt = this.getLocation();
        int width = this.getWidth(); //Real drawing width is width-1
        int height = this.getHeight(); //Real drawing height is height-1

        //Draw sth
        Color shadow = column.getBackground().darker();
 
        //Status 1 means the row is highlighted.
        int status = this.getiStatus();
        // Normal rows are not filled, so they show the column background behind them.
        boolean highlighted = (status==1); 
        
        //Restore background
        if (highlighted) {
            g.setColor(UIResource.getColor("Background of Hightlited Text"));
            g.fillRect(pt.x, pt.y, width - 1, height - 1);
        }

        //Setup shadow
        g.setColor(shadow);
        // The bottom and right edges form the grid lines, so content is drawn only inside width-1
        // by height-1.
        g.drawLine(pt.x, pt.y + height - 1, pt.x + width - 1,
                   pt.y + height - 1);
        g.drawLine(pt.x + width - 1, pt.y, pt.x + width - 1,
                   pt.y + height - 1);

        //If text is null, do not draw text.
        if (text == null || text.length() == 0) {
            // painted() must be called on every path, including the early return for empty text.
            painted(); //Call the method to notify that painting finished.
            return;
        }

        //Draw text
        if (highlighted) {
            g.setColor(UIResource.getColor("Highlited Text Color"));
        } else {
            g.setColor(textColor);
        }
        if (customFont != null) {
            g.setFont(customFont);
        }

        //Since text is single line, it can not display out of the client area.
        FontMetrics metrics = g.getFontMetrics();
        // Text is skipped when the row is shorter than one line of the font, so it is never
        // clipped.
        if (height >= metrics.getHeight()) {
            g.drawString(text, pt.x + 4, pt.y + height - metrics.getDescent());
        }

        // The column font is restored because customFont was set on the shared Graphics.
        g.setFont(this.getColumn().getFont());
        painted(); //Call the method to notify that painting finished.
    }

    /**
     * Call when the status of the marker row is transfered from
     * STATUS_HIGHLIGHT to STATUS_NORMAL or visa versa
     */
    protected void currentStatusChanged() {
        this.update();
    }

    /**
     * Call when you are about to go to a different row
     */
    protected boolean canLostCurrent() {
        PropColumn column = (PropColumn) this.getColumn();
        if (column.editable) {
            // In an editable column, moving to another row is blocked while the edited text fails
            // validation.
            return column.isValidText(this);
        } else {
            return true;
        }
    }

    /**
     * Called when the row gains focus.
     */
    protected void gotFocus() {
        PropColumn column = (PropColumn) this.getColumn();
        if ((hasOwnChecked?checked:column.editable)) {
            column.beginEdit(this);
        }

        return;
    }

    /**
     * Called when the row loses focus.
     */
    protected void lostFocus() {
        PropColumn column = (PropColumn) this.getColumn();
        // commitEdit ignores rows other than the one being edited, so this is harmless for rows
        // not in edit.
        column.commitEdit(this);
        return;
    }
}
