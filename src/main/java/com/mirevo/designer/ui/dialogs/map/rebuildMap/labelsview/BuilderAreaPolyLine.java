/*
 * Draws the leader line that joins a map label to its area on the layered design pane, plus a
 * selection panel for that line. build first reads the parent label's AutoConnector property to
 * decide whether the line shows. It then reuses the first cached component for the model or
 * creates an EAreaPolyLine, and restyles and positions it when it is new or listed as modified.
 * builderMark follows the same reuse-or-create pattern for the panel. Both set visibility from the
 * cache manager's show-labels flag and isVisible.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.convert.rbuilders.AbstractBuilderOtherECompnent;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.jec.ecomponents.ELine;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.jec.markers.SenceBlockState;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;

import guitools.swing.component.editing.SelectedPanel;
import guitools.toolkit.Unit;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.controls.JetBoolean;
import jet.controls.JetColor;
import jet.naming.PropertyNameConstant;
import jet.report.JRObjectTemplate;
import jet.report.JetRptAreaDBText;
import jet.report.JetRptAreaText;
import jet.report.JetRptLineStyle;
import jet.report.JetRptLineWidth;
import jet.report.JetRptPolyLine;

public class BuilderAreaPolyLine extends AbstractBuilderOtherECompnent {
    private ICacheManager cacheManager;

    /**
     * Creates a new builder.
     *
     * @param parent  javax.swing.JLayeredPane - A parent container for generated component
     * @param model   Object - A model object
     * @param manager ICacheManager - A cache manager
     */
    public BuilderAreaPolyLine(Container parent, JRObjectTemplate model, ICacheManager manager) {
        super(parent, null, model);

        cacheManager = manager;
    }

    /**
     * Builds components such as shapes or shape markers.
     */
    @Override
    public void build() {
        // Lines are shown by default; only a label parent that has an AutoConnector property can
        // turn them off.
        boolean autoConnect = true;
        if (model.getParent() instanceof JetRptAreaText || model.getParent() instanceof JetRptAreaDBText) {
            JRObjectTemplate template = (JRObjectTemplate) model.getParent();
            boolean useDefaultValue = false;
            if (template.getPropertyByName("UseDefault") != null) {
                useDefaultValue = ((JetBoolean) template.getPropertyByName("UseDefault"))
                        .get();
            }
            // With UseDefault set, the property is read from the map field the label is based on.
            // If no property is found, the default of true stays.
            if (useDefaultValue) {
                if (template instanceof JetRptAreaText) {
                    template = (JRObjectTemplate) ((JetRptAreaText) template).getBasedMapTextField();
                } else if (template instanceof JetRptAreaDBText) {
                    template = (JRObjectTemplate) ((JetRptAreaDBText) template).getBasedMapDBField();
                }
            }
            JetBoolean condition = template == null ? null
                    : (JetBoolean) template.getPropertyByName("AutoConnector");
            if (condition != null) {
                autoConnect = condition.get();
            }
        }

        // Cache lookup
        JComponent[] cachedComponents = cacheManager.getEComponet(model);
        // Only the first cached component is used; when the cache is empty, this.component keeps
        // any earlier value.
        if (cachedComponents != null && cachedComponents.length > 0) {
            this.component = cachedComponents[0];
        }

        if (autoConnect && isVisible()) {
            boolean newFlag = false;

            // Cache is empty
            if (this.component == null) {
                this.component = new EAreaPolyLine(this);
                newFlag = true;
            }

            // An existing line is restyled only when the cache manager marks the model as
            // modified.
            if (newFlag || cacheManager.getModifiedObjects().contains(model)) {
                // Modify it if needed.
                JetRptPolyLine polyLine = (JetRptPolyLine) model;

                JetRptLineWidth width = (JetRptLineWidth) polyLine.getPropertyByName(PropertyNameConstant.getNameByID(1243));

                BasicStroke stroke = (BasicStroke) ConvertTools.getStroke(
                        ((JetRptLineStyle) polyLine.getPropertyByName(PropertyNameConstant.getNameByID(1241)))
                                .intValue(), width.get());

                // TODO: Improve this call!
                ((ELine) component).setStroke(stroke);

                component.setDoubleBuffered(true);
                component.setAutoscrolls(true);

                // Set the correct color for the component
                JetColor color = (JetColor) polyLine.getPropertyByName(PropertyNameConstant.getNameByID(1236));

                component.setForeground(color.get());

                ConvertTools.setBackground(component, model.backColor.get());

                // The first two points (four values) define the line; later points are not read
                // here. Each value is scaled by the zoom rate and converted from units to pixels.
                int[] pairs = ((JetRptPolyLine) model).parsePointsInUnit();

                assert pairs != null && pairs.length > 3;

                int x0 = Unit.convertUnitToPixel(pairs[0] * xzoomRate);
                int y0 = Unit.convertUnitToPixel(pairs[1] * yzoomRate);
                int x1 = Unit.convertUnitToPixel(pairs[2] * xzoomRate);
                int y1 = Unit.convertUnitToPixel(pairs[3] * yzoomRate);

                // Each side of the box is at least 5 pixels, so a flat or upright line still has a
                // box.
                int w = Math.abs(x1 - x0);
                int h = Math.abs(y1 - y0);

                // keep a minimum size of 5 px
                if (w < 5) {
                    w = 5;
                }
                if (h < 5) {
                    h = 5;
                }

                component.setBounds(Math.min(x0, x1), Math.min(y0, y1), w, h);
                // A clamped side is replaced by the line width. For x0=10, y0=20, x1=100, y1=22, h
                // is 2 and is raised to 5, so the bounds become 10, 20, 90 and the width. If both
                // sides are 5, the second call wins.
                if (h == 5) {
                    component.setBounds(Math.min(x0, x1), y0, w, width.get());
                }
                if (w == 5) {
                    component.setBounds(Math.min(x0, x1), Math.min(y0, y1), width.get(), h);
                }

                // Set the slope of the line.
                int slope = 3;

                // Slope codes are 2 when the width was clamped, 0 when the height was, 1 when the
                // line runs the same way on both axes, and 3 otherwise. Because w is checked
                // first, a line that is tiny in both directions gets 2.
                if (w == 5) {
                    slope = 2;
                } else if (h == 5) {
                    slope = 0;
                } else if (x1 < x0 && y1 < y0 || x1 > x0 && y1 > y0) {
                    slope = 1;
                }

                ((ELine) component).setSlope(slope);

                SenceBlockState sense = new SenceBlockState();
                // All flags are cleared first, then one pair is set depending on whether x and y
                // grow together. These comparisons are not strict like the slope test, so a
                // horizontal line with x0 <= x1 takes the first pair.
                sense.setState(false, 511);
                if (x0 <= x1 && y0 <= y1 || x0 > x1 && y0 > y1) {
                    sense.setState(true, 1);
                    sense.setState(true, 16);
                } else {
                    sense.setState(true, 4);
                    sense.setState(true, 64);
                }

                ((ELine) component).setSenceBlockState(sense);

                // Hide the mark of the line
                ((ELine) component).setShowMark(false);
            }

            // Add it to the screen
            if (newFlag) {
                // Only a new component is added, so a cached one is never added twice; it is then
                // raised one layer.
                parent.add(component);

                // Set the correct JeCLayer for the component
                int layer = JLayeredPane.getLayer(component);
                ((JLayeredPane) parent).setLayer(component, layer + 1);
            }
        }

        if (component != null) {
            // The line is hidden whenever auto-connect is off or labels are hidden, including
            // cached lines skipped above.
            component.setVisible(autoConnect && cacheManager.isShowLabels() && isVisible());
        }
    }

    /**
     * Builds a marker on top of the component(for design time)
     */
    @Override
    public MSelect builderMark(Component component, DropTargetListener listener) {
        // Reuses the cached panel if one exists; otherwise createMSelect makes a MapSelectPanel,
        // which is cached under the model.
        SelectedPanel[] select = cacheManager.getSelectedPanel(model);
        if (select != null && select.length > 0) {
            this.mselect = select[0];
        }

        boolean newFlag = false;
        // lassopanel doesnot exist
        if (mselect == null) {
            mselect = createMSelect();

            // Put it into the cache
            cacheManager.putCache(model, (SelectedPanel) mselect);

            newFlag = true;
        }

        if (newFlag || cacheManager.getModifiedObjects().contains(model)) {
            // Modify it if needed

            mselect.setComponent(component);
            mselect.setSelectState((SelectState) component);
            mselect.setCompType(model.getObjectType());
            mselect.setID(model.id.get());
            // The panel extends 2 pixels past the line on each side: a line at 10,20 sized 90 by 5
            // gets 8,18,94,9. The component must implement SelectState.
            mselect.setBounds(component.getX() - 2, component.getY() - 2, component.getWidth() + 4,
                    component.getHeight() + 4);

            ((SelectedPanel) mselect).setMarked(false);
            mselect.canbeMark(true);
        }

        if (newFlag) {
            // A new panel is placed ten layers above the line.
            parent.add(mselect);
            // Set the right layer for the selection panel
            int layer = JLayeredPane.getLayer((JComponent) component);
            ((JLayeredPane) parent).setLayer(mselect, layer + 10);
        }

        mselect.setVisible(cacheManager.isShowLabels() && isVisible());

        return mselect;
    }

    @Override
    protected MSelect createMSelect() {
        return new MapSelectPanel(component);
    }
}
