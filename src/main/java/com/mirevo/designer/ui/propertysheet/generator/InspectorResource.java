/*
 * Builds the two halves of the vertical inspector split pane: a top panel with a navigation
 * toolbar above the element-tree scroll pane, and a bottom panel with a localized properties label
 * above the property-sheet scroll pane. Both factory methods run from the superclass constructor,
 * after it has created both scroll panes and stored the mediator. Each one puts its panel into the
 * split pane and then returns its generator.
 */
package com.mirevo.designer.ui.propertysheet.generator;

import com.mirevo.designer.ui.elementtree.AbstractElementTreeGenerator;
import com.mirevo.designer.ui.elementtree.ElementTreeGenerator;
import com.mirevo.designer.ui.elementtree.InspectorNodeBrushListener;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.util.JDesgResource;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * InspectorResource is used to create the inspector in the existing screen
 */
public class InspectorResource extends AbstractInspectorResource {
    private static final long serialVersionUID = -6005491616263756685L;

    /**
     * Constructs the instance for InspectorResource
     * 
     * @param mediator UI mediator instance
     */
    public InspectorResource(BasicUIMediator mediator) {
        // The superclass constructor calls both create methods, so they can rely only on inherited
        // state and never on fields declared in this class.
        super(mediator);
    }

    /**
     * Create the element tree navigator into UI
     * 
     * @return AbstractElementTreeGenerator instance
     */
    public AbstractElementTreeGenerator createElementTreeGenerator() {
        JPanel treePane = new JPanel();
        JPanel toolBarPane = new JPanel();
        installCoolUI(toolBarPane, "Cool_ToolBarPanel");
        toolBarPane.setLayout(new BorderLayout());
        InspectorToolBar inspectorToolbar = new InspectorToolBar();
        // The toolbar and the tree generator refer to each other. The brush must be set before any
        // button click, because the toolbar's actionPerformed calls it without a null check.
        ElementTreeGenerator elTreeGen = new ElementTreeGenerator(mediator, inspectorToolbar);
        inspectorToolbar.setInspectorNodeBrush(new InspectorNodeBrushListener(elTreeGen));
        toolBarPane.add(inspectorToolbar.createToolbar(), BorderLayout.WEST);
        treePane.setLayout(new BorderLayout());
        treePane.add(toolBarPane, BorderLayout.NORTH);
        treePane.add(inspctTreeSPane, BorderLayout.CENTER);
        // In a vertical split the left component is the top half.
        setLeftComponent(treePane);
        return elTreeGen;
    }

    /**
     * Creates the property sheet generator instance for inspector panel
     * 
     * @return PropertySheetGenerator instance
     */
    public PropertySheetGenerator createPropertySheetGenerator() {
        PropertySheetGenerator gen = new PropertySheetGenerator();
        JPanel panelPro = new JPanel();
        panelPro.setBorder(BorderFactory.createEmptyBorder());
        installCoolUI(panelPro, "Cool_InspectorPanel");
        panelPro.setLayout(new BorderLayout());
        // The leading spaces indent the label text from the panel edge.
        JLabel label = new JLabel("   " + JDesgResource.getMessage("PROPERTIES"));
        label.setBorder(BorderFactory.createEmptyBorder());
        panelPro.add(label, BorderLayout.NORTH);
        panelPro.add(propertySPane, BorderLayout.CENTER);
        // In a vertical split the right component sits below the divider.
        setRightComponent(panelPro);
        return gen;
    }
}
