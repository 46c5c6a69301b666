/*
 * Holds nine separate flags that say which text formatting options are allowed. Each flag starts
 * as true, is read through a can method and is changed through a matching setter. Nothing here
 * enforces the flags; they only record permissions for whatever code queries them.
 */
package com.mirevo.designer.jec;

public class TextFormatable {
    //start data member
    private boolean fontBold = true;
    private boolean fontItalic = true;
    private boolean fontSize = true;
    private boolean fontFace = true;
    private boolean alignment = true;
    private boolean backgroundColor = true;
    private boolean foregroundColor = true;
    private boolean strikeOut = true;
    private boolean underLine = true;

    //end data member

    public TextFormatable() {
    }

    /**
     * The eight-argument constructor sets every flag except fontFace, which keeps its default of
     * true, so call setCanFontFace afterwards to turn it off. Note the argument order: fontSize
     * comes before alignment.
     */
    public TextFormatable(boolean fontBold, boolean fontItalic, boolean fontSize, boolean alignment, boolean backgroundColor, boolean foregroundColor, boolean strikeOut, boolean underLine) {
        this.fontBold = fontBold;
        this.fontItalic = fontItalic;
        this.fontSize = fontSize;
        this.alignment = alignment;
        this.backgroundColor = backgroundColor;
        this.foregroundColor = foregroundColor;
        this.strikeOut = strikeOut;
        this.underLine = underLine;
    }

    public void setCanFontBold(boolean fontBold) {
        this.fontBold = fontBold;
    }

    public boolean canFontBold() {
        return fontBold;
    }

    public void setCanFontItalic(boolean fontItalic) {
        this.fontItalic = fontItalic;
    }

    public boolean canFontItalic() {
        return fontItalic;
    }

    public void setCanFontFace(boolean fontFace) {
        this.fontFace = fontFace;
    }

    public boolean canFontFace() {
        return fontFace;
    }

    public void setCanFontSize(boolean fontSize) {
        this.fontSize = fontSize;
    }

    public boolean canFontSize() {
        return fontSize;
    }

    public void setCanAlignment(boolean alignment) {
        this.alignment = alignment;
    }

    public boolean canAlignment() {
        return alignment;
    }

    /**
     * This setter is named setCanBackground rather than following the pattern of the others, and
     * it sets the flag read by canBackgroundColor.
     */
    public void setCanBackground(boolean canBackground) {
        this.backgroundColor = canBackground;
    }

    public boolean canBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Setter for the flag read by canForegroundColor; unlike the other setters, it has no Can in
     * its name.
     */
    public void setForegroundColor(boolean foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public boolean canForegroundColor() {
        return foregroundColor;
    }

    public void setCanStrikeOut(boolean strikeOut) {
        this.strikeOut = strikeOut;
    }

    public boolean canStrikeOut() {
        return strikeOut;
    }

    public void setCanUnderLine(boolean underLine) {
        this.underLine = underLine;
    }

    public boolean canUnderLine() {
        return underLine;
    }
}
