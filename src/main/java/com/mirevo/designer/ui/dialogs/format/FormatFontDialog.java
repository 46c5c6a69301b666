/*
 * Text format dialog with a paragraph tab and a font tab, opened either for a selection in an
 * editor through the AttributeSet constructors or for a JetObject element. initComponents builds
 * both panels, seeds them from the character and paragraph attribute sets when given, and picks
 * the starting tab. clickOK stores in check whether the font panel's check passed, which callers
 * read through isClickOK. clickApply sends the panels' property tables either to the editor's text
 * flow or, with no editor, to the model.
 */
package com.mirevo.designer.ui.dialogs.format;

import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.ecomponents.EEditor;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.util.Hashtable;

import javax.swing.text.AttributeSet;
import javax.swing.text.JTextComponent;

import jet.controls.JetObject;

public class FormatFontDialog extends AbstractFormatDialog {

    private FormatComponentPanel fontPanel = null;

    private FormatComponentPanel paragraphPanel = null;

    /**
     * False until clickOK runs, then the result of the font panel's check.
     */
    private boolean check = false;

    private EEditor editor;

    private AttributeSet paragraphAttributes = null;

    /**
     * Stays 0, FONT_TAB, for the element constructor, which never assigns it.
     */
    private int initialTab;

    private static final int FONT_TAB = 0;

    private static final int PARAGRAPH_TAB = 1;


    public FormatFontDialog(Container parent, AttributeSet AttributeSet, JTextComponent textComponent) {
        // Passes null paragraph attributes, so the paragraph panel is not seeded.
        this(parent, AttributeSet, null, textComponent);
    }


    public FormatFontDialog(Container parent, AttributeSet AttributeSet, AttributeSet paragraphAttributes, JTextComponent textComponent) {
        // The starting tab defaults to FONT_TAB.
        this(parent, AttributeSet, paragraphAttributes, textComponent, FONT_TAB);
    }


    public FormatFontDialog(Container parent, JetObject element) {
        // No editor and no paragraph attributes are set here, so clickApply takes the model path.
        super(parent, element);
        initComponents();
    }


    public FormatFontDialog(Container parent, AttributeSet AttributeSet, AttributeSet paragraphAttributes, JTextComponent textComponent, int initialTab) {
        super(parent, AttributeSet);
        // Both fields must be set before initComponents, which reads them.
        this.paragraphAttributes = paragraphAttributes;
        this.initialTab = initialTab;
        initComponents();
        // Any text component that is not an EEditor throws ClassCastException here; a null one
        // leaves editor null, which sends clickApply down the model path.
        editor = (EEditor) textComponent;
        dialog.setHelp("Format_Text_dialog");
    }


    private void initComponents() {
        paragraphPanel = new FormatParagraphPanel(dialog.getContainer(), model);
        fontPanel = new FormatFontPanel(dialog.getContainer(), model);
        dialog.setTitle(JDesgResource.getMessage("DialogTitle_FormatFontDialog"));
        dialog.addFormatPanel(paragraphPanel.getPanel());
        dialog.addFormatPanel(fontPanel.getPanel());
        // The paragraph panel is added before the font panel, and the index chosen is always the
        // other constant: PARAGRAPH_TAB (1) selects index 0 and FONT_TAB (0) selects index 1. Any
        // other initialTab leaves the tab pane's selection as it is.
        if (initialTab == PARAGRAPH_TAB) {
            dialog.getTabPane().setSelectedIndex(FONT_TAB);
        } else if (initialTab == FONT_TAB) {
            dialog.getTabPane().setSelectedIndex(PARAGRAPH_TAB);
        }
        // Each panel is seeded only from a non-null set.
        if (attributeSet != null) {
            ((FormatFontPanel) fontPanel).initByAttributeSet(attributeSet);
        }
        if (paragraphAttributes != null) {
            ((FormatParagraphPanel) paragraphPanel).initByAttributeSet(paragraphAttributes);
        }
    }


    @Override
    void clickOK() {
        // check changes only when fontPanel is a FormatFontPanel, which initComponents always
        // creates; it ends up equal to the result of check().
        if (fontPanel instanceof FormatFontPanel) {
            if (!(((FormatFontPanel) fontPanel).check())) {
                check = false;
            } else {
                check = true;
            }
        }
    }


    public boolean isClickOK() {
        return check;
    }


    public Hashtable getNewProperties() {
        return ((FormatFontPanel) fontPanel).getNewProperties();
    }


    /**
     * Applies to the selection from its start, with length = end - start; e.g. 5..12 gives 7
     * characters. The last argument is true only when the selection is non-empty. A dialog built
     * on a model has no editor and applies the font to that model.
     */
    @Override
    void clickApply() {
        if (editor == null) {
            DesignerAPI.editProperty(model, getNewProperties(), false);
            return;
        }
        // The flow start object is found from the editor's parent, and the font and paragraph
        // tables go out in a single call.
        DesignerAPI.formatFont_Paragraph(ConvertTools.getFlowStartObject(editor.getParent()),
            editor.getSelectionStart(), editor.getSelectionEnd() - editor.getSelectionStart(), getNewProperties(),
            getNewParagraphProperties(), editor.getSelectionEnd() - editor.getSelectionStart() > 0);
    }


    /**
     * Like getNewProperties, relies on initComponents having created a FormatParagraphPanel.
     */
    public Hashtable getNewParagraphProperties() {
        return ((FormatParagraphPanel) paragraphPanel).getNewProperties();
    }

}
