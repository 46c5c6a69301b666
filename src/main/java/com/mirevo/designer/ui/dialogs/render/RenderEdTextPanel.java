/*
 * Edits one title property of a renderer. The constructor binds the title field from the component
 * locator, optionally adds tooltips and then shows the panel; initData fills that field from the
 * template, and apply copies its value and a change flag into the inherited properties and
 * changeByother tables, the first of which getPropertiesAfterValue hands back.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.properties.TextFieldPanel;

import java.awt.Container;
import java.util.Hashtable;

import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.mode.common.RptRenderer;

public class RenderEdTextPanel extends AbstractRenderEditorPanel {
    private final static String TITLE_PROPERTY_NAME =
            PropertyNameConstant.getNameByID(1975);
    public RenderEdTextPanel(Container parent, boolean isSupportFormula) {
        super(parent, isSupportFormula);
        // Must run before setTip, which dereferences the titleTFieldPanel assigned here.
        bindComponents();
        reset();
        if (isSupportFormula) setTip();
        panel.setVisible(true);
    }

    public void setTip() {
        titleTFieldPanel.getButton().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextPanel_Formula_button"));
        titleTFieldPanel.getTextField().setToolTipText(JDesgResource.getComponentToolTip("RenderEditorTextPanel_titleLabel"));
    }

    private void bindComponents() {
        //title
        titleTFieldPanel = (TextFieldPanel) uiComponentLocator.getElement("titleTFieldPanel");
        titleTFieldPanel.setNeedFormulaControl(needFormulaControl());
    }

    public void initData(RptRenderer renderer, JRObjectTemplate template) {
        super.initData(renderer, template);

        //set value
        setFormulaToCombo(template, 6, titleTFieldPanel);
        setExternalTitle();
    }

    @Override
    void reset() {
    }

    @Override
    void releaseResources() {
    }

    public void dispose() {
        releaseResources();
    }

    protected boolean apply(){
        focusComponent = null;
        properties.put(TITLE_PROPERTY_NAME, String.valueOf(titleTFieldPanel.getCurrentValue()));
        // The flag is true only when the title field's current state equals 1; the same key is
        // used in both tables so the two entries stay paired.
        changeByother.put(TITLE_PROPERTY_NAME, new Boolean(titleTFieldPanel.getCurrentState() == 1));
        return true;
    }

    public Hashtable getPropertiesAfterValue() {
        return properties;
    }
}
