package com.mirevo.designer.jec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirevo.designer.jec.ecomponents.EEditor;

import java.awt.Color;

import javax.swing.text.AttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.Test;

public class SimpleFlowColorChangeTest {
    @Test
    public void aNullPickPaintsTheSelectionsBackgroundBlackAndKeepsItsOtherStyles() {
        EEditor editor = new EEditor();
        editor.setText("Hello world");
        StyledDocument doc = editor.getStyledDocument();
        SimpleAttributeSet bold = new SimpleAttributeSet();
        StyleConstants.setBold(bold, true);
        doc.setCharacterAttributes(0, 5, bold, false);
        editor.select(0, 5);

        // Hello, characters 0 to 5, is selected and bold; a null color must paint its background
        // black without dropping the bold.
        new SimpleFlowColorChange(editor, 1).ChangeColor(null);

        AttributeSet first = doc.getCharacterElement(0).getAttributes();
        assertEquals(Color.BLACK, StyleConstants.getBackground(first));
        assertTrue(StyleConstants.isBold(first));
        // A background change sets no foreground, and world, from index 6, lies outside the
        // selection and gets no background.
        assertFalse(first.isDefined(StyleConstants.Foreground));
        assertFalse(doc.getCharacterElement(6).getAttributes().isDefined(StyleConstants.Background));
    }
}
