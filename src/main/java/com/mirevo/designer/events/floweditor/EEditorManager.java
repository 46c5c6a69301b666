package com.mirevo.designer.events.floweditor;

import com.mirevo.designer.events.EEditorCustomKeyListener;
import com.mirevo.designer.jec.ecomponents.EEditor;

import guitools.swing.toolkit.ColorManager;
import guitools.toolkit.Unit;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;

import jet.reportLogic.objectLogic.paragraphLogic.StyleTypeDef;

/**
 * Binds the listeners of a flow (paragraph) editor, and reads the text style at its caret.
 */
public class EEditorManager {

    private EEditor editor;

    public EEditorManager(EEditor editor) {
        this.editor = editor;
    }

    /**
     * Adds the key listener that turns the keys typed into designer actions.
     */
    public void bindListeners() {
        editor.addKeyListener(new EEditorCustomKeyListener());
    }

    /**
     * Returns the style of the text at the editor's caret, by the paragraph style property names
     * of StyleTypeDef: the font face, bold, italic, the font size in report units, the colors
     * and the underline and strikethrough states, all as text.
     */
    public static Hashtable getStyle(EEditor editor) {
        Hashtable style = new Hashtable();
        AttributeSet attrs = editor.getCharacterAttributes();
        style.put(StyleTypeDef.TYPE_NAME[0], StyleConstants.getFontFamily(attrs));
        style.put(StyleTypeDef.TYPE_NAME[1], String.valueOf(StyleConstants.isBold(attrs)));
        style.put(StyleTypeDef.TYPE_NAME[2], String.valueOf(StyleConstants.isItalic(attrs)));
        style.put(StyleTypeDef.TYPE_NAME[3], String.valueOf(Unit
                .convertInchToUnit(StyleConstants.getFontSize(attrs) / 72.0)));
        Color background = (Color) attrs.getAttribute(StyleConstants.Background);
        if (background != null)
            style.put(StyleTypeDef.TYPE_NAME[4], ColorManager.mapColorToString(background));
        Color foreground = (Color) attrs.getAttribute(StyleConstants.Foreground);
        if (foreground != null)
            style.put(StyleTypeDef.TYPE_NAME[5], ColorManager.mapColorToString(foreground));
        style.put(StyleTypeDef.TYPE_NAME[8], String.valueOf(StyleConstants.isUnderline(attrs)));
        style.put(StyleTypeDef.TYPE_NAME[10], String.valueOf(StyleConstants.isStrikeThrough(attrs)));
        return style;
    }
}
