/*
 * Defines how an editable figure exposes its handles: nine single-bit black-block positions that
 * combine into masks, a 5-pixel handle size and four cursor-position marks. Its methods report
 * which handles a figure offers, hit-test and paint them, and pick a cursor for each.
 */
package guitools.component;

import java.awt.Cursor;
import java.awt.Graphics;

public interface EditablePeer extends Editor
{
    /**
     * Each block value is one bit, so masks such as the result of getEdCtrls can be combined and
     * tested with &; ALLBLACKBLOCK holds all nine bits.
     */
    public static final int NOBLACKBLOCK = 0;
    public static final int TOPLEFTBB = 1;
    public static final int TOPMIDDLEBB = 2;
    public static final int TOPRIGHTBB = 4;
    public static final int CENTERLEFTBB =  8;
    public static final int CENTERRIGHTBB = 16;
    public static final int BOTTOMLEFTBB = 32;
    public static final int BOTTOMMIDDLEBB = 64;
    public static final int BOTTOMRIGHTBB = 128;
    public static final int MOVABLE = 256;
    public static final int ALLBLACKBLOCK = 511;
    public static final int BBWIDTH = 5;
    public static final int BBHEIGHT = 5;
    /**
     * A separate bit set of four marks, with ALLCURPOS holding all of them.
     */
    public static final int NOCURPOS = 0;
    public static final int TOPLEFTCP = 1;
    public static final int TOPRIGHTCP = 2;
    public static final int BOTTOMLEFTCP = 4;
    public static final int BOTTOMRIGHTCP = 8;
    public static final int ALLCURPOS = 15;
    
    public Editable getEditable();
    public void setEditable(Editable editable);
    
    public void updateEditableBounds();
    
    public int getEdCtrls();
    
    public void setCurPosMarks(int cpMarks);
    public int getCurPosMarks();
    
    public int inBlackBlock(int x, int y, int nPoss);
    
    public Cursor getEditorCursor(int nPos);
    
    public boolean canBeEdited();
    
    public boolean canBeEditedContent();
    
    public void paintMarks(Graphics g);
    
    public void paintExterior(Graphics g, int tx, int ty, int pos);
}
