package guitools.gridbox;

import guitools.UIResource;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Vector;

/******************************************************************************
 * <p>Description:
 * A column of PropRows. Rows can be edited with an in-place text field, and
 * single rows can have their own editable state.
 * </p>
 ******************************************************************************/
public class PropColumn extends GridBoxCol implements FocusListener, KeyListener {
	private static final long serialVersionUID = -3721057347569242636L;
	/**
	 * Rows of an editable column can still refuse editing by setting their own checked flag to
	 * false.
	 */
	boolean markable = true; // Can any row be marked.
    boolean editable = false; // Can this column be edited
    boolean readOnly=false;  //can not edit the text
    //If editable is true, it will use it to edit the text of the visible rows.
    TextField editor = null; 
    PropRow editRow = null; //The row been editing.

    //Check the text to decide whether the editor can lose focus.

    PropRowValidationChecker validationChecker = null;
    Vector listeners = new Vector();  //Call back the listeners when text changed.
    /**
     * Set by endEdit so the focus loss caused by hiding the editor does not run finishEdit a
     * second time; focusLost clears it again.
     */
    private boolean editEnded = false; //Whether the edit session is ended.

    /**
     * Constructor A
     */
    public PropColumn(GridBox gridbox, String title, Object property,
                      boolean markable) {
        super(gridbox, title, property);
        this.markable = markable;
        // Width is the title's pixel width plus 20 pixels of padding, for example a 60-pixel title
        // gives a width of 80.
        updateWidth(this.getFontMetrics(this.getTitleFont()).stringWidth(title) +
                    20);
    }

    /**
     * Constructor B
     */
    public PropColumn(GridBox gridbox, String title, Object property,
                      boolean markable, boolean editable) {
        super(gridbox, title, property);
        this.markable = markable;
        this.editable = editable;
        if (editable) {
            // The editor exists only for editable columns, so code reaching editor must run only
            // while editRow is non-null or editable is true.
            editor = new TextField();
            
            editor.setFont(UIResource.getFont("Control Font"));
            
            editor.setVisible(false);
            // The column listens to its own editor, so Enter, Escape, Tab and focus loss on the
            // editor all come back here.
            editor.addKeyListener(this);
            editor.addFocusListener(this);
            this.add(editor);
           }
        updateWidth(this.getFontMetrics(this.getTitleFont()).stringWidth(title) +
                    20);
    }

    /**
     * Set the checker
     */
    public void setTextValidationChecker(PropRowValidationChecker c) {
        this.validationChecker = c;
    }

    /**
     * Add the listener for it to be called when text of a row is changed.
     */
    public void addTextChangedListener(PropRowTextChangedListener listener) {
        // Adding is idempotent; a listener registered twice is called once per change.
        synchronized (listeners) {
            if (!listeners.contains(listener)){
                listeners.addElement(listener);
            }
        }
    }

    /**
     * Remove the listener.
     */
    public void removeTextChangedListener(PropRowTextChangedListener listener) {
        synchronized (listeners) {
            if (listeners.contains(listener)){
                listeners.removeElement(listener);
            }
        }
    }

    /**
     * Check a row.
     */
    boolean setRowChecked(int row, boolean checked) {
        //The row stores its own checked value, which overrides the
        //editable state of the column.
        boolean textEnabled = false;
        // getRow may return null for an out-of-range index, in which case nothing is stored and
        // false is returned.
        PropRow pRow = (PropRow) getRow(row);
        if (pRow != null) {
            pRow.setChecked(checked);
        }
        // Always returns false; the checked value is only stored on the row.
        return textEnabled;
    }

    /**
     * Set whether this column is markable.
     */
    void setMarkable(boolean b) {
        if (this.markable != b) {
            this.markable = b;
            if (this.isShowing()) {
                PropRow row = (PropRow) getRow(this.getCurRow());
                if (row != null) {
                    row.update();
                }
            }
        }
    }

    /**
     * Get the checked value of the row.
     */
    int getRowChecked(int row) {
        // Returns 1 or 0 when the row has its own checked value, and -1 when it follows the column
        // or the row does not exist.
        PropRow pRow = (PropRow) getRow(row);
        if (pRow == null) {
            return -1;
        } else {
            if (pRow.hasOwnChecked) {
                return (pRow.checked ? 1 : 0);
            } else {
                return -1;
            }
        }
    }

    /**
     * Get whether the column is editable.
     */
    boolean isEditable() {
        return this.editable;
    }

    /**
     * Add an empty row. (Not supported)
     */
    public GridBoxRow addRow(int pos) {
        // Plain empty rows are refused; rows are only added through insertText so every row is a
        // PropRow.
        return null;
    }

    /**
     * Add rows. (Not supported)
     */
    public int addRows(int n, int pos) {
        return -1;
    }

    /**
     * Add a PropRow using text.
     * @param s Text of the new PropRow.
     */
    void insertText(String s, int pos) {
        this.addRow(new PropRow(this, s), pos);
    }

    /**
     * Modify the text of the row.
     */
    void setText(String s, int row) {
        PropRow pRow = (PropRow) getRow(row);
        if (pRow != null) {
            pRow.setText(s);
        }
    }

    /**
     * Get the index of the row containing the text.
     */
    int indexOfText(String s) {
        int size = rows.size();
        for (int n = 0; n < size; n++) {
            // Throws NullPointerException if any row earlier than the match has null text.
            if (((PropRow) rows.elementAt(n)).getText().equals(s)) {
                return n;
            }
        }
        return -1;
    }

    /**
     * Get the text of a PropRow.
     */
    public String getText(int row) {
        // Unlike the other row accessors, this indexes rows directly and throws for an index out
        // of range.
        return ( (PropRow) rows.elementAt(row)).getText();
    }

    /**
     * Set the font of a PropRow.
     */
    void setRowFont(Font font, int row) {
        PropRow pRow = (PropRow) getRow(row);
        if (pRow != null) {
            pRow.setFont(font);
        }
    }

    /**
     * Set the color of the text of a row.
     * @param color Color value
     */
    void setRowColor(Color color, int row) {
        PropRow pRow = (PropRow) getRow(row);
        if (pRow != null) {
            pRow.setTextColor(color);
        }

    }

    /**
     * Get the font used to draw the text of the PropRow.
     */
    Font getRowFont(int row) {
        PropRow pRow = (PropRow) getRow(row);
        Font font = null;
        if (pRow != null) {
            // Falls back to the column font when the row has no font of its own; null only when
            // the row does not exist.
            font = pRow.getCustomFont();
            if (font == null) {
                font = this.getFont();
            }
        }
        return font;
    }

    /*************************************************************************
     * Implementation
     *************************************************************************/
    protected void paintTitle() {
        Color bkColor = UIResource.getColor("Control Background");
        Color shadow = bkColor.darker();
        Color hightlight = bkColor.brighter();
        Color textColor = Color.black;
        Graphics g = this.getGraphics();
        Rectangle r = this.getRectOfTitleBar();

        // A zero-sized title bar is skipped before any drawing.
        if ( (r.width == 0) || (r.height == 0)) {
            return;
        }
        g.setColor(shadow);
        g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
        g.setColor(bkColor);
        g.fillRect(r.x, r.y, r.width - 1, r.height - 1);
        g.setColor(hightlight);
        int x1 = r.x;
        int y1 = r.y;
        // x2 is the bottom edge and y2 the right edge despite their names; marked titles get the
        // highlight bottom and right, giving a pressed look.
        int x2 = r.y + r.height - 2;
        int y2 = r.x + r.width - 2;
        if (this.isMarked()) {
            g.drawLine(x1, x2, y2, x2);
            g.drawLine(y2, y1, y2, x2);
        } else {
            g.drawLine(x1, y1, x1, x2);
            g.drawLine(x1, y1, y2, y1);
        }

        g.setColor(textColor);
        g.setFont(this.getTitleFont());
        FontMetrics metrics = g.getFontMetrics();
        String title = this.getTitle();
        int wleft = metrics.stringWidth(title);
        int hleft = metrics.getHeight();
        if (this.isEnabled()) {
            g.drawString(title,
                         (wleft < r.width) ? (r.width - wleft) / 2 : 0,
                         hleft - metrics.getDescent());

        } else {

            // Disabled titles are drawn twice, one pixel apart, in a lighter and a darker shade to
            // give an embossed look.
            int steps = 1;
            int x = (wleft + steps < r.width) ? (r.width - wleft) / 2 : 0;
            int y = hleft - metrics.getDescent();

            g.setColor(bkColor.brighter());
            g.drawString(title, x, y);
            g.setColor(bkColor.darker());
            g.drawString(title, x - steps, y - steps);
        }
    }

    /**
     * Scrolls the column vertically and keeps the editor over the edited row.
     */
    protected void verticalScroll(int delta) {
        // The editor is a separate component, so it has to be moved by hand to follow the edited
        // row.
        super.verticalScroll(delta);
        if (editRow != null) {
            // If the edited row has scrolled out of view the editor is hidden but the edit session
            // stays open.
            if (editRow.isValid()) {
                Point pLoc = editRow.getLocation();
                editor.setBounds(pLoc.x, pLoc.y, editRow.getWidth(),
                                 editRow.getHeight());
                if (!editor.isVisible()) {
                    editor.setVisible(true);
                }
            } else {
                if (editor.isVisible()) {
                    editor.setVisible(false);
                }
            }
        }
    }

    protected boolean mouseDown(MouseEvent event, int x, int y) {
        super.mouseDown(event, x, y);
        // Shift or Control clicks are used for selection, so any open editor is hidden instead of
        // starting an edit.
        if (event.isShiftDown() ||
            event.isControlDown()) {
            if (editor != null) {
                editor.setVisible(false);
            }
            return true;
        }

        PropRow row = (PropRow)(this.getRowByPoint(x, y));
        if (row == null) {
            return true;
        }
        // A row's own checked value overrides the column's editable flag.
        if (row.hasOwnChecked?row.checked:editable) {

            GridBox parent = this.getGridBox();
            // Editing starts only on a click in the cell that is already current, so the first
            // click just selects it.
            if (editRow == null) {
                if (parent.getCurColumn() == this.getIndex()) {
                    if (parent.getCurrentRow() == this.getRowIndex(row)) {
                        this.beginEdit(row);
                    }
                }
            }
        }

        return true;
    }

    /**
     * Whether a row can lost its current state.
     */
    boolean isValidText(PropRow row) {
        // Only the row being edited can be blocked by validation; any other row may always lose
        // the current state.
        if (editRow == row) {
            if (validationChecker == null) {
                return true;
            } else {
                if (validationChecker.isValid(this, this.getIndex(),
                             this.getRowIndex(editRow), editor.getText())) {
                    return true;
                }
            }
        } else if (editRow == null) {
            return true;
        }
        return false;
    }

    void beginEdit(PropRow row) {
        // A column built without editor cannot edit, even a row whose own checked value is true.
        if (editor != null && editRow != row) {
            startEdit(row);
        }
    }

    void commitEdit(PropRow row) {
        if (editRow == row) {
            // In read-only mode the editor text is discarded and listeners are not told.
            if (!readOnly) {
                String s1 = editor.getText();
                String s2 = row.getText();
                // The row is changed before listeners run, so they see the new text on the row;
                // they receive the old text s2 and the new text s1.
                editRow.setText(s1);
                int count = listeners.size();
                for (int i = 0; i < count; i++) {
                    ( (PropRowTextChangedListener) (listeners.elementAt(i))).
                            
                            textChanged(this, this.getIndex(),this.getRowIndex(editRow), s2, s1);
                }
            }
            //setup some status
            this.endEdit();
        }
    }

    private void finishEdit() {
        if (editRow != null) {
            // Text that fails validation on focus loss is dropped and the row keeps its old text.
            if (this.isValidText(editRow)) {
                commitEdit(editRow);
            } else {
                this.endEdit();
            }
        }
    }

    private void endEdit() {
        editEnded = true;
        editRow = null;
        editor.setVisible(false);
    }

    private void startEdit(PropRow row) {
        // The editor is laid exactly over the row's cell and keeps the row's text until committed.
        Point pLoc = row.getLocation();
        editor.setBounds(pLoc.x, pLoc.y, row.getWidth(), row.getHeight());
        editor.setText(row.getText());
        // The editor follows the current readOnly value at the start of each edit.
        editor.setEditable(!readOnly);
        if (!editor.isVisible()) {
            editor.setVisible(true);
        }
        editor.requestFocus();
        editor.selectAll();
        // editRow is set last, after the editor is shown and focused.
        editRow = row;
    }

    private void commitText() {
        if (validationChecker == null) {
            ; //the commit action is ok.
        } else {
            if (validationChecker.isValid(this, this.getIndex(),
                                          this.getRowIndex(editRow),
                                          editor.getText())) {
                    ; //ok;
            } else {
                // Enter with invalid text keeps the editor open so the user can correct it.
                return;
            }
        }

        String s1 = editRow.getText();
        String s2 = editor.getText();
        editRow.setText(s2);
        int count = listeners.size();
        for (int i = 0; i < count; i++) {
            ( (PropRowTextChangedListener) (listeners.elementAt(i))).

                    textChanged(this, this.getIndex(),this.getRowIndex(editRow), s1, s2);
        }
        //setup some status
        endEdit();
    }

    /*************************************************************************
     * Implements events
     *************************************************************************/
    public void focusGained(FocusEvent e) {
        return;
    }

    public void focusLost(FocusEvent e) {
        if (e.getComponent() == editor) {
            if (!editEnded) {
                this.finishEdit();
            }
        }
        // Reset after every focus loss so the next session starts with the flag cleared.
        editEnded = false;
        return;
    }

    public void keyTyped(KeyEvent e) {
        ;
    }

    public void keyPressed(KeyEvent e) {
        if (e.getComponent() == editor) {
            int keyCode = e.getKeyCode();
            if (keyCode == KeyEvent.VK_ESCAPE) {
                // Escape drops the edited text without validation or listener calls.
                endEdit();
            } else if (keyCode == KeyEvent.VK_ENTER) {
                commitText();
            } else if (keyCode == KeyEvent.VK_TAB) {
                // Tab moves the current cell down and Shift+Tab moves it up; at the first or last
                // row it beeps and stays.
                if (e.isShiftDown()) {
                    int r = this.getRowIndex(editRow);
                    if (r > 0) {
                        r--;
                        this.getGridBox().setCurCell(this.getIndex(), r);
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                } else {
                    int r = this.getRowIndex(editRow);
                    if (r < this.numberOfRows() - 1) {
                        r++;
                        this.getGridBox().setCurCell(this.getIndex(), r);
                    } else {
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
                // Consumed so the editor's focus traversal does not also act on the Tab key.
                e.consume();
            }
        }
        return;
    }

    public void keyReleased(KeyEvent e) {
        ;
    }

    public void setReadOnly(boolean readOnly) {
		this.readOnly = readOnly;
	}
}
