/*
 * Builds the designer preview of a parameter field as a composite: an EDateTypeParameterControl
 * holding a data text field with a fixed-size button to its right. The constructor flag picks the
 * button face, and the base build runs last, once both children are laid out.
 */
package com.mirevo.designer.convert.renderers;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.ecomponents.EDataTextField;
import com.mirevo.designer.jec.ecomponents.EDateTypeParameterControl;
import com.mirevo.designer.util.JDesgResource;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;

import jet.report.JetRptField;

public class BuilderEImageParameterControl extends AbstractBuilderDBField {
    /**
     * Set only by the constructor; true gives the button the calendar16 icon, false a "..." text
     * label.
     */
    private boolean useCalendarIcon = false;

    public BuilderEImageParameterControl(Container container, IModelToECompManager manager, JetRptField field, boolean useCalendarIcon) {
        super(container, manager, field);
        this.useCalendarIcon = useCalendarIcon;
    }

    @Override
    public void build() {
        if (this.isVisible()) {
            this.component = new EDateTypeParameterControl((JComponent)this.parent, this);
            EDataTextField textField = new EDataTextField(this.component, this);
            this.component.add(textField);
            // Model properties are copied onto the inner text field, not onto the container
            // component.
            this.convertProperties(this.object, textField);
            int x = this.object.x.get();
            int y = this.object.y.get();
            int width = this.object.width.get();
            int height = this.object.height.get();
            Rectangle compBounds = this.getCompBounds(x, y, width, height);
            int buttonX = 0;
            int buttonY = 0;
            int buttonGap = 0;
            JButton button = new JButton();
            Object buttonIcon = null;
            int iconWidth;
            int iconHeight;
            if (this.useCalendarIcon) {
                Icon icon = JDesgResource.getIcon("calendar16");
                iconWidth = icon.getIconWidth();
                iconHeight = icon.getIconHeight();
                button.setIcon(icon);
            } else {
                button.setText("...");
                // A text button has no icon to measure, so a 16 by 16 slot is reserved for it.
                iconWidth = 16;
                iconHeight = 16;
            }

            textField.setBounds(0, 0, width - iconWidth, height);
            // The button sits at the right edge of the scaled bounds: with a width of 120 and a
            // 16-wide icon it starts at 104, and a width below the icon width puts it at 0.
            int buttonLeft = compBounds.width - iconWidth;
            button.setBounds(buttonLeft < 0 ? 0 : buttonLeft, 0, iconWidth, iconHeight);
            this.component.add(button);
            this.component.setBounds(compBounds.x, compBounds.y, compBounds.width, compBounds.height);
            super.build();
        }

    }
}
