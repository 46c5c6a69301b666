/*
 * Renderer that paints a text field as a lowered white bevel box. Painter draws a fill pattern and
 * then the text inside the insets. For field type 1 the text is shown as asterisks capped at the
 * maximum length; otherwise it is shown as is.
 */
package com.mirevo.designer.jec.ecomponents;

import com.mirevo.designer.jec.ModelPeer;

import guitools.Painter;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.BevelBorder;

public class ETextField extends EDefaultRender {
    private static final long serialVersionUID = -7129669382768349469L;

    private int fieldType = 0;

    int charsWidth = 8;

    int maxLength = 8;

    boolean readOnly = false;

    public ETextField(JComponent comp, ModelPeer modelPeer) {
        this(comp, "", modelPeer);
    }

    public ETextField(JComponent comp, String text, ModelPeer modelPeer) {
        super(comp, modelPeer);
        setText(text);
        setBackground(SystemColor.white);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,
                SystemColor.white, SystemColor.lightGray, SystemColor.darkGray,
                SystemColor.darkGray));
    }

    /**
     * Type 1 gives one asterisk per character up to maxLength; 8 characters with maxLength 5 yield
     * five asterisks. Type 0 and any other value return the text unchanged.
     */
    String getDisplayText() {
        switch (fieldType) {
            case 0:
                return text;

            case 1:
                String disptxt = "";
                for (int i = 0; i < Math.min(maxLength, text.length()); i++)
                    disptxt += "*";
                return disptxt;

            default:
                return text;
        }
    }

    public void setCharsWidth(int newWidth) {
        charsWidth = newWidth;
    }

    public void setFieldType(int type) {
        if (this.fieldType != type)
            this.fieldType = type;
    }

    /**
     * -1 means no limit and is stored as Integer.MAX_VALUE, so masking then covers the whole text.
     */
    public void setMaxlength(int maxlength) {
        if (maxlength == -1)
            maxlength = Integer.MAX_VALUE;
        maxLength = maxlength;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintBackground(this, g);
        boolean isReallyBorder = !(top == 0 && left == 0 && bottom == 0 && right == 0);
        boolean isManual = !(borderWidthTop == 0 && borderWidthBottom == 0
                && borderWidthLeft == 0 && borderWidthRight == 0);
        // dup() runs first when there is a shadow, or when both an inset side and a manual border
        // width side are non-zero. In every other case the text is painted straight away.
        if (!hasShadow && !(isReallyBorder && isManual)) {
            paintText(this, g);
            return;
        }
        dup();
        paintText(this, g);
    }

    @Override
    protected void paintText(JComponent comp, Graphics g) {
        // A 100 by 20 field with the default 1-pixel insets gets x 1, y 1, width 98, height 18.
        // The pattern is drawn first so the text lies on top of it.
        Rectangle rect = new Rectangle(getInsets().left, getInsets().top,
                comp.getWidth() - getInsets().left - getInsets().right, comp
                .getHeight()
                - getInsets().top - getInsets().bottom);
        Painter.drawPattern(g, rect, patternColor, patternStyle);
        Painter.drawText(g, rect, getDisplayText(), getFont(), getForeground(),
                isWordWrap, isUnderline, isStrikeout, align);
    }

    /**
     * getInsets returns this object instead of insets derived from the border, until setInsets
     * replaces it.
     */
    Insets insets = new Insets(1, 1, 1, 1);

    @Override
    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }
}
