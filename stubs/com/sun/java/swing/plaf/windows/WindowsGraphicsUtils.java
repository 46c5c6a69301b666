// Stand-in for the JDK's Windows look and feel, which is absent on Linux; it keeps the basic look.
package com.sun.java.swing.plaf.windows;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

public class WindowsGraphicsUtils
{
    // Draws a button's text with its mnemonic underlined, shifted by textShiftOffset when pressed;
    // a disabled button's text is drawn embossed.
    public static void paintText(Graphics g, AbstractButton b, Rectangle textRect, String text, int textShiftOffset)
    {
        FontMetrics fm = g.getFontMetrics(b.getFont());
        int index = b.getDisplayedMnemonicIndex();
        int x = textRect.x + textShiftOffset;
        int y = textRect.y + fm.getAscent() + textShiftOffset;
        ButtonModel model = b.getModel();
        Color old = g.getColor();
        if (model.isEnabled())
        {
            g.setColor(b.getForeground());
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
        }
        else
        {
            Color shadow = UIManager.getColor("Button.shadow");
            Color highlight = UIManager.getColor("Button.highlight");
            g.setColor(highlight != null ? highlight : Color.white);
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x + 1, y + 1);
            g.setColor(shadow != null ? shadow : Color.gray);
            BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, index, x, y);
        }
        g.setColor(old);
    }
}
