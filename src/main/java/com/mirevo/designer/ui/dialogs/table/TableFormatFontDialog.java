/*
 * Table variant of the font-format dialog; the attribute-based constructors chain down to the
 * five-argument superclass constructor, filling in null default attributes and mode 0 when they
 * are omitted. clickOK does nothing and isClickOK always reports true.
 */
package com.mirevo.designer.ui.dialogs.table;

import com.mirevo.designer.ui.dialogs.format.FormatComponentPanel;
import com.mirevo.designer.ui.dialogs.format.FormatFontDialog;
import com.mirevo.designer.ui.dialogs.format.TableOtherPanel;

import java.awt.Container;

import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;

import jet.controls.JetObject;

public class TableFormatFontDialog extends FormatFontDialog {
    //variables
    private FormatComponentPanel formatPanel = null;

    public TableFormatFontDialog(Container parent, AttributeSet attrs,
                                 JTextComponent editor) {
        // Chains to the next overload with null defaults, which in turn passes mode 0.
        this(parent, attrs, null, editor);
    }

    public TableFormatFontDialog(Container parent, AttributeSet attrs,
                                 AttributeSet defaultAttrs, JTextComponent editor) {
        this(parent, attrs, defaultAttrs, editor, 0);
    }

    public TableFormatFontDialog(Container parent, JetObject jetObject) {
        super(parent, jetObject);
    }

    public TableFormatFontDialog(Container parent, AttributeSet attrs,
                                 AttributeSet defaultAttrs, JTextComponent editor, int mode) {
        super(parent, attrs, defaultAttrs, editor, mode);
    }

    private void addFormatPanel() {
        // Builds a TableOtherPanel and hands only its Swing panel to the superclass dialog.
        formatPanel = new TableOtherPanel();

        dialog.addFormatPanel(formatPanel.getPanel());
    }

    void clickOK() {
    }

    /**
     * Returns true regardless of how the dialog was closed.
     */
    public boolean isClickOK() {
        return true;
    }
}
