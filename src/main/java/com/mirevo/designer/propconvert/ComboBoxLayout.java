/*
 * Places a combo's parts: the text field added as "Field" fills the left, and the button added as
 * "Button" sits at the right edge, as wide as it is tall. Both must be added before the first
 * layout, because layoutContainer uses both without checks.
 */
package com.mirevo.designer.propconvert;

import guitools.component.TextEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

public class ComboBoxLayout implements LayoutManager {

    TextEditor textField;
    Component button;

    public void addLayoutComponent(String s, Component component) {

        if (s.equals("Field")) {
            textField = (TextEditor) component;
        }

        if (s.equals("Button")) {
            button = component;
        }

    }

    public void removeLayoutComponent(Component component) {
    }

    public Dimension preferredLayoutSize(Container target) {
        return new Dimension(50, 50);
    }

    public Dimension minimumLayoutSize(Container target) {
        return new Dimension(50, 50);
    }

    public void layoutContainer(Container target) {

        Dimension targetSize = target.getSize();

        // The button side is the container height less 2, with a floor of 10. For example, a
        // 120x22 container gives a 20x20 button at x=100, y=1, and a 100x22 field at the origin.
        int buttonHeight = (targetSize.height < 10) ? 10 : targetSize.height - 2;

        int buttonLeft = targetSize.width - buttonHeight;

        button.setBounds(buttonLeft, 1, buttonHeight, targetSize.height - 2);
        textField.setBounds(0, 0, buttonLeft, targetSize.height);


    }

}
