/*
 * Builds the map-area inspector as a split pane: a labelled element tree on the left and a titled
 * property sheet on the right. Map selection events are turned into tree node selection, and map
 * model events of certain types refresh the tree. dispose releases the models of both generators.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.inspector;

import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapModelEvent;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapModelListener;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.MapSelectionListener;
import com.mirevo.designer.ui.elementtree.AbstractElementTreeGenerator;
import com.mirevo.designer.ui.propertysheet.generator.AbstractInspectorResource;
import com.mirevo.designer.ui.propertysheet.generator.PropertySheetGenerator;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.editing.SelectedPanel;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

import jet.report.JetRptMap;
import jet.report.JetRptObject;

public class MapInspectorResource
        extends AbstractInspectorResource
        implements MapSelectionListener, MapModelListener {

    private static final long serialVersionUID = -6689843140580387255L;

    public MapInspectorResource(BasicUIMediator mediatorr) {
        super(mediatorr);
    }

    /**
     * Places the header label above the inherited tree scroll pane and sets the result as the left
     * component. The MapTreeGenerator it returns gets its root later, through createElementsTree.
     */
    public AbstractElementTreeGenerator createElementTreeGenerator() {
        JLabel inspFlag = new JLabel("Map Area Inspector");

        JPanel pNorth = new JPanel();
        JPanel pWest = new JPanel();
        pWest.setLayout(new BorderLayout());
        installCoolUI(pWest, "Cool_InspectorPanel");
        pWest.add(inspFlag, BorderLayout.WEST);

        MapTreeGenerator elemGen = new MapTreeGenerator(mediator);
        pNorth.setLayout(new BorderLayout());
        pNorth.add(pWest, BorderLayout.NORTH);
        pNorth.add(inspctTreeSPane, BorderLayout.CENTER);
        setLeftComponent(pNorth);

        return elemGen;
    }

    /**
     * Puts the localized PROPERTIES header above the inherited property scroll pane and sets the
     * result as the right component.
     */
    public PropertySheetGenerator createPropertySheetGenerator() {
        PropertySheetGenerator propGen = new PropertySheetGenerator();
        JPanel panelNorth = new JPanel();
        installCoolUI(panelNorth, "Cool_InspectorPanel");
        panelNorth.setBorder(BorderFactory.createEmptyBorder());
        panelNorth.setLayout(new BorderLayout());

        panelNorth.add(new JLabel("   " + JDesgResource.getMessage("PROPERTIES")), BorderLayout.NORTH);

        panelNorth.add(propertySPane, BorderLayout.CENTER);

        setRightComponent(panelNorth);

        return propGen;
    }

    /**
     * A null or empty selection clears the tree selection. A selection that is only the map itself
     * is turned into null, so the map gets no highlighted node.
     */
    public void valueChanged(JetRptObject[] allObjects, SelectedPanel emptyAppearance[]) {
        if (allObjects == null || allObjects.length == 0) {
            getElementTreeGenerator().setSelectedTreeNode(null);
        } else {
            if (allObjects.length == 1 && allObjects[0] instanceof JetRptMap)
                allObjects = null;
            getElementTreeGenerator().setSelectedTreeNode(allObjects);
        }
    }


    /**
     * Only the type codes listed below trigger a full tree refresh; all other events are ignored.
     */
    public void mapChanged(final MapModelEvent event) {
        int eventType = event.getType();

        if (eventType == 1 ||
                eventType == 12 ||
                eventType == 2 ||
                eventType == 13 ||
                eventType == 10 ||
                eventType == 5 ||
                eventType == 19 ||
                eventType == 0 ||
                eventType == 11 ||
                eventType == 100 ||
                eventType == 22) {

            getElementTreeGenerator().refresh();
        }
    }

    public void dispose() {
        getElementTreeGenerator().disposeModel();
        getPropertySheetGenerator().disposeModel();
    }
}
