/*
 * Creates and refreshes the label for a report area text object in the map view, reusing the
 * component and MapSelectPanel marker that ICacheManager holds for that object. Properties and
 * text are converted again only for a new component or for a model in the cache manager's modified
 * set. build stores the visible flag that builderMark reads, so build must run first. Both the
 * label and its marker show only while the show-labels flag is on.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.convert.renderers.AbstractBuilderTextField;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
import com.mirevo.designer.jec.ecomponents.EDefaultText;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;

import guitools.swing.component.editing.SelectedPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.controls.JetBoolean;
import jet.controls.JetString;
import jet.report.JetRptArea;
import jet.report.JetRptAreaText;
import jet.report.JetRptTextField;

public class BuilderEAreaLabel extends AbstractBuilderTextField {
    /**
     * Cache keyed by report object that supplies stored components and markers, the modified
     * models and the show-labels flag.
     */
    private ICacheManager cacheManager;

    private boolean visible;

    public BuilderEAreaLabel( Container parent, JetRptTextField textField, ICacheManager cacheManager ) {
        super(parent, null, textField);
        this.cacheManager = cacheManager;
    }

    @Override
    public void build() {
        JetRptTextField mapField = null;
        if (object instanceof JetRptAreaText) {
            JetRptAreaText areaText = (JetRptAreaText) object;

            mapField = (JetRptTextField) areaText.getBasedMapTextField();
        }
        boolean useDefault = false;
        if (object.getPropertyByName("UseDefault") != null)
            useDefault = ((JetBoolean) object.getPropertyByName("UseDefault")).get();
        // The ternary binds after &&, so isVisible(mapField) is used only when UseDefault is true
        // and a based map field exists. A missing UseDefault property counts as false.
        visible = useDefault && (mapField != null) ? isVisible(mapField) : isVisible();

        JComponent[] eComponet = cacheManager.getEComponet(object);
        if ((eComponet != null) && (eComponet.length > 0))
            component = eComponet[0];
        if (visible) {
            boolean construct = false;
            if (component == null) {
                component = new EAreaLabel(this);
                construct = true;
            }
            if (construct || (cacheManager.getModifiedObjects().contains(model))) {
                if (useDefault && (mapField != null)) {
                    // Style comes from the based map field, but the bounds are then reset from
                    // this object's own x, y, width and height.
                    convertProperties(mapField, (EComponentPainter) component, false);

                    Rectangle compBounds = getCompBounds(object.x.get(), object.y.get(), object.width.get(), object.height.get());
                    component.setBounds(compBounds.x, compBounds.y, compBounds.width, compBounds.height);
                } else
                    convertProperties(object, (EComponentPainter) component);
                object.text.get();
                // Inside a JetRptArea the label shows the area's Name, preferring the value set by
                // another object when isChangeByOther is true.
                if (object.getParent() instanceof JetRptArea) {
                    JetRptArea rptArea = (JetRptArea) object.getParent();
                    JetString textStr = (JetString) rptArea.getPropertyByName("Name");
                    String name = null;
                    if (textStr.isChangeByOther())
                        name = (String) textStr.getChangeByObject();
                    else
                        name = textStr.get();
                    ((EDefaultText) component).setText(name);
                } else
                    setText(object, (EDefaultText) component);
            }
            // Only a new component is added, one layer above its current layer; parent must be a
            // JLayeredPane for the cast to succeed.
            if (construct) {
                parent.add(component);
                int layer = JLayeredPane.getLayer(component);
                ((JLayeredPane) parent).setLayer(component, layer + 1);
            }
        }
        // Component is still null when the label is invisible and none was cached.
        if (component != null) {
            ((EDefaultRender) component).paintDataMatch();
            component.setVisible(cacheManager.isShowLabels()&&visible);
        }
    }

    @Override
    public MSelect builderMark( Component component, DropTargetListener dropTargetListener ) {
        SelectedPanel[] mselectes = cacheManager.getSelectedPanel(object);
        if ((mselectes != null) && (mselectes.length > 0))
            mselect = mselectes[0];
        boolean constract = false;
        // The new marker is cached before it is configured, so later calls reuse it.
        if (mselect == null) {
            mselect = (MapSelectPanel) createMSelect();
            cacheManager.putCache(object, (SelectedPanel) mselect);
            constract = true;
        }
        if (constract || (cacheManager.getModifiedObjects().contains(model))) {
            mselect.setComponent(component);
            mselect.setSelectState((SelectState) component);
            mselect.setCompType(model.getObjectType());
            mselect.setID(model.id.get());
            // The marker surrounds the component by 2 pixels per side: a component at (10,20)
            // sized 100x30 gives a marker at (8,18) sized 104x34.
            mselect.setBounds(component.getX() - 2, component.getY() - 2, component.getWidth() + 4, component.getHeight() + 4);
            ((SelectedPanel) mselect).setMarked(false);
            mselect.canbeMark(true);
        }
        if (constract) {
            parent.add(mselect);
            // The marker goes ten layers above the component it wraps.
            int layer = JLayeredPane.getLayer((JComponent) component);
            ((JLayeredPane) parent).setLayer(mselect, layer + 10);
        }
        mselect.setVisible(cacheManager.isShowLabels() && visible);
        return mselect;
    }

    @Override
    protected MSelect createMSelect() {
        return new MapSelectPanel(component);
    }

}
