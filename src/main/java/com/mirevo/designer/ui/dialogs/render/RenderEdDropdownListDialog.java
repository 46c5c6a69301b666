/*
 * Specializes the render edit dialog for dropdown lists. It hides the name and title labels and
 * fields of its panel, then moves the value table to the left edge of the selected label and up by
 * 15 pixels. The render type it reports is 15 when isParameterControl is set and 9 otherwise.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.report.JRObjectTemplate;

public class RenderEdDropdownListDialog extends RenderEditDialog {

    public RenderEdDropdownListDialog(Container owner, JRObjectTemplate ret, ViewMediator viewMediator, boolean isMouseRightClick) {
        super(owner, ret, viewMediator, isMouseRightClick);
        JLabel labelNameLabel = (JLabel)panel.d.getElement("nameLabel");
        labelNameLabel.setVisible(false);
        JLabel tiTitleLabe = (JLabel)panel.d.getElement("titleLabel");
        tiTitleLabe.setVisible(false);
        TextFieldPanel tboard = (TextFieldPanel)panel.d.getElement("titleTFieldPanel");
        tboard.setVisible(false);
        TextFieldPanel b = (TextFieldPanel)panel.d.getElement("nameTFieldPanel");
        b.setVisible(false);

        JLabel sLabel = (JLabel)panel.d.getElement("selectedLabel");
        JPanel sp = (JPanel)panel.d.getElement("valueTablePanel");
        // The new x comes from the selected label, y drops by 15, and width and height stay the
        // same.
        sp.setBounds(sLabel.bounds().x,sp.bounds().y-15,sp.bounds().width,sp.bounds().height);
    }

    @Override
    protected int getRenderTypebyList() {
        // 15: parameter control renderer, 9: list renderer
        if(isParameterControl)
            return 15;
        else
            return 9;
    }

}
