/*
 * Shows a data-bound map label on the layered design pane, with a selection panel over it. build
 * works out visibility and reuses the first cached component or creates an EAreaDBText. When the
 * component is new or modified, build converts its properties from either the map field the label
 * is based on or the label itself. builderMark then reuses or creates a MapSelectPanel.
 * builderMark reads the visible flag that build sets, so build must run first.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.convert.renderers.AbstractBuilderDBField;
import com.mirevo.designer.jec.ecomponents.EComponentPainter;
import com.mirevo.designer.jec.ecomponents.EDefaultRender;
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
import jet.report.JetRptAreaDBText;
import jet.report.JetRptField;
import jet.report.JetRptMapDBField;

/**
 * A builder for shape labels
 */
public class BuilderEAreaDBText extends AbstractBuilderDBField {
    private ICacheManager cacheManager;
    /**
     * Set by build and read by builderMark.
     */
    private boolean visible;

    /**
     * Creates a new builder.
     *
     * @param parent  javax.swing.JLayeredPane - A parent container for generated component
     * @param model   Object - A model object
     * @param manager ICacheManager - A cache manager
     */
    public BuilderEAreaDBText(Container parent, JetRptField model, ICacheManager manager) {
        super(parent, null, model);
        cacheManager = manager;
    }

    /**
     * Builds a label.
     */
    @Override
    public void build() {
        JetRptMapDBField areaField = null;
        if (object instanceof JetRptAreaDBText) {
            areaField = (JetRptMapDBField) ((JetRptAreaDBText) object).getBasedMapDBField();
        }

        boolean useDefaultValue = false;
        if (object.getPropertyByName("UseDefault") != null) {
            useDefaultValue = ((JetBoolean) object.getPropertyByName("UseDefault")).get();
        }
        // With UseDefault set and a based map field present, visibility follows that field;
        // otherwise it follows the builder's own isVisible.
        visible = useDefaultValue && areaField != null ? isVisible(areaField) : isVisible();

        // Cache lookup
        JComponent[] cachedComponents = cacheManager.getEComponet(object);
        if (cachedComponents != null && cachedComponents.length > 0) {
            this.component = cachedComponents[0];
        }
        if (visible) {
            boolean newFlag = false;
            if (this.component == null) {
                // Cache is empty
                this.component = new EAreaDBText((JComponent) parent, this);
                newFlag = true;
            }

            if (newFlag || cacheManager.getModifiedObjects().contains(model)) {
                // Modify it if needed.

                if (useDefaultValue && areaField != null) {
                    // The style comes from the map field, while the bounds below come from the
                    // label's own x, y, width and height, so the label keeps its place.
                    convertProperties(areaField, (EComponentPainter) component, false);

                    java.awt.Rectangle loc = getCompBounds(object.x.get(), object.y.get(), object.width.get(),
                            object.height.get());

                    component.setBounds(loc.x, loc.y, loc.width, loc.height);
                } else {
                    convertProperties(object, (EComponentPainter) component);
                }
            }

            if (newFlag) {
                // Add it to the screen
                parent.add(component);

                // Set the correct JeCLayer for the component
                int layer = JLayeredPane.getLayer(component);
                ((JLayeredPane) parent).setLayer(component, layer + 1);
            }

        }
        // paintDataMatch runs on every build, even when the component was taken from the cache and
        // not rebuilt.
        if (component != null) {
            ((EDefaultRender) component).paintDataMatch();
            component.setVisible(cacheManager.isShowLabels() && visible);
        }
    }


    /**
     * Builds a marker on top of the component(for design time)
     */
    @Override
    public MSelect builderMark(Component component, DropTargetListener listener) {
        // Reuses the cached panel if one exists; otherwise a MapSelectPanel is created and put
        // into the cache.
        SelectedPanel[] select = cacheManager.getSelectedPanel(model);
        if (select != null && select.length > 0) {
            this.mselect = select[0];
        }

        boolean newFlag = false;
        // lassopanel doesnot exist
        if (mselect == null) {
            mselect = createMSelect();

            // Put it into the cache
            cacheManager.putCache(object, (SelectedPanel) mselect);

            newFlag = true;
        }

        if (newFlag || cacheManager.getModifiedObjects().contains(model)) {
            // Modify it if needed

            mselect.setComponent(component);
            mselect.setSelectState((SelectState) component);
            mselect.setCompType(model.getObjectType());
            mselect.setID(model.id.get());
            // The panel extends 2 pixels past the label on each side, so a label at 10,20 sized 60
            // by 15 gets 8,18,64,19.
            mselect.setBounds(component.getX() - 2, component.getY() - 2, component.getWidth() + 4,
                    component.getHeight() + 4);

            ((SelectedPanel) mselect).setMarked(false);
            mselect.canbeMark(true);
        }

        if (newFlag) {
            // A new panel is placed ten layers above the label, and only new panels are added to
            // the parent.
            parent.add(mselect);
            // Set the right layer for the selection panel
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
