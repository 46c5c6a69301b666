/*
 * A styled text pane for editing formulas that tracks a caret row and paints a background band on
 * each row listed as having an error. The caret row is stored as given by setCurrentRow and
 * reported plus one by getCurrentRow. Error rows are indexes into the document's root element,
 * read both by moveCaretToFirstError and by the highlight painter. Error bands appear only after
 * setErrorHighLight supplies rows and setErrorState(true) enables painting; setErrorState(false)
 * removes the highlight and empties the rows.
 */
package com.mirevo.designer.formula.editor;

import guitools.swing.toolkit.ui.FontFactory;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.Vector;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.Highlighter;
import javax.swing.text.JTextComponent;
import javax.swing.text.StyledDocument;

public class FormulaTextPane extends JTextPane {
    private static final long serialVersionUID = -5054767781691193518L;
    /**
     * Zero until the first getRowHeight call, then the font height computed once; a later setFont
     * does not refresh it.
     */
    private int cachedRowHeight;
    private int currentRow = 0;
    private boolean highlightErrors = false;
    /**
     * Row indexes held as Integer objects; the painter and hasErrorOnCurrentRow read it, and
     * setErrorHighLight and setErrorState clear it in place.
     */
    private Vector errorRows;
    private final static Color errorColor = new Color(252, 248, 177);
    private final static String errorHighlightKey = "lineerrorhilight";

    public FormulaTextPane() {
        try {
            // Adds a zero-length highlight whose painter ignores its offsets and draws whole rows,
            // keeping the returned tag as a client property so it can be removed later. The
            // painter field is already set here because field initializers run before the
            // constructor body.
            putClientProperty(errorHighlightKey, getHighlighter()
                    .addHighlight(0, 0, highlightPainter));
        } catch (BadLocationException ble) {
        }

        Font ft = FontFactory.ForMula_EditorFont;

        setCaretPosition(0);
        setFont(ft);
    }

  /**
   * Constructs a FormulaTextPane with a specified StyledDocument.
   *
   * @param doc document contains program texts
   */
    public FormulaTextPane(StyledDocument doc) {
        this();
        setStyledDocument(doc);
    }

    private int marginTop = 0;

    public void setMargin(Insets margin) {
        super.setMargin(margin);
        // Kept for the painter: a band whose computed top equals this margin is drawn at y 0
        // instead.
        marginTop = margin.top;
    }

    public int getLineCount() {
        return ((FormulaDocument) getDocument()).getLineCount();
    }

    public int getLineHeight(){
        return getRowHeight();
    }

    /**
     * Gets the current line number of this text pane.
     *
     * @return the line number of the line where the caret is residing
     */
    public int getCurrentRow() {
        return currentRow + 1;
    }

    public void setCurrentRow(int line) {
        currentRow = line;
    }

    void moveCaretToFirstError() {
        if (errorRows != null && errorRows.size() > 0) {
            int row = ((Integer) errorRows.get(0)).intValue();
            Element rootElement = getDocument().getDefaultRootElement();
            Element elt = rootElement.getElement(row);
            // Moves the caret to the start of the first listed row, e.g. row 2 goes to the start
            // offset of the third paragraph element.
            setCaretPosition(elt.getStartOffset());
        }
    }

    protected int getRowHeight() {
        if (cachedRowHeight == 0) {
            cachedRowHeight = getFontMetrics(getFont()).getHeight();

        }
        return cachedRowHeight;
    }

    protected void setErrorHighLight(Vector errorRows1) {
        if (errorRows != null) {
            // Clears the vector handed in by the previous call, which that caller still holds,
            // then drops the old highlight.
            errorRows.clear();
            Object hiLiteTag = getClientProperty(FormulaTextPane.errorHighlightKey);
            getHighlighter().removeHighlight(hiLiteTag);
            this.repaint();
        }
        errorRows = errorRows1;
        // A null or empty list leaves no highlight added here, so no band is painted even with
        // error state on.
        if (errorRows != null && errorRows.size() > 0) {
            try {
                putClientProperty(FormulaTextPane.errorHighlightKey, getHighlighter()
                        .addHighlight(0, 0, highlightPainter));
            } catch (BadLocationException ble) {
            }
            this.repaint();
        }
    }

    public void setErrorState(boolean errState){
        highlightErrors = errState;
        // Enabling only sets the flag; bands show once a highlight from the constructor or
        // setErrorHighLight is present and the pane repaints.
        if (!errState) {
            Object hiLiteTag = getClientProperty(FormulaTextPane.errorHighlightKey);
            getHighlighter().removeHighlight(hiLiteTag);
            if (errorRows != null) {
                errorRows.clear();
            }
            this.repaint();
        }

    }


    boolean hasErrorOnCurrentRow() {
        if(errorRows != null) {
            // Compares the stored row without the plus one that getCurrentRow adds, matching the
            // indexes kept in errorRows.
            return errorRows.contains(Integer.valueOf(currentRow));
        }
        return false;
    }
    /**
     * Band height used when the caret position cannot be mapped to view coordinates.
     */
    private Rectangle fallbackRect = new Rectangle(0, 0, 0, 18);
    private Highlighter.HighlightPainter highlightPainter = new Highlighter.HighlightPainter() {
        public void paint(Graphics g, int p0, int p1, Shape shape, JTextComponent c) {
            if (highlightErrors && errorRows != null) {
                Rectangle r = null;
                for (int i = 0; i < errorRows.size(); i++) {
                    int row = ((Integer) errorRows.get(i)).intValue();
                    try {
                        r = c.modelToView(c.getCaretPosition());
                    } catch (BadLocationException ble) {
                        r = fallbackRect;
                    }
                    g.setColor(errorColor);
                    // Each band starts at row times the cached row height, spans the full width
                    // and takes the caret's view height; e.g. row 3 at 16 pixels fills from y 48,
                    // and a top equal to marginTop is drawn at 0.
                    g.fillRect(0, row * getRowHeight() == marginTop ? 0 : row * getRowHeight(), c.getWidth(), r.height);
                }
            }
        }
    };
}
