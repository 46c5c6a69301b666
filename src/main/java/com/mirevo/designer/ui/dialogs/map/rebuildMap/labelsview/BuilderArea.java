/*
 * Turns a map area model into editable shape components on a layered design pane, and writes
 * edited shapes back into the model. build looks up cached shape components for the area. If there
 * are none, it creates one shape per coordinate set from parseShape. Depending on the
 * boundaryStyle flag given at construction, it then either marks each shape with a selection panel
 * or caches the shapes; if a cache exists, it reapplies coordinates and style to the cached
 * shapes. addElement is the shared step that sets a shape's bounds or points, its stroke and its
 * colours. produceShape, produceArea and toCoordinates carry a drawn shape back to the area's
 * name, type and coordinate string.
 */
package com.mirevo.designer.ui.dialogs.map.rebuildMap.labelsview;

import com.mirevo.designer.convert.rbuilders.AbstractBuilderOtherECompnent;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.ui.dialogs.map.rebuildMap.ICacheManager;

import guitools.swing.component.common.shape.JOval;
import guitools.swing.component.common.shape.JPolygon;
import guitools.swing.component.common.shape.JShape;
import guitools.swing.component.editing.SelectedPanel;
import guitools.swing.component.editing.ShapeSelPanel;
import guitools.toolkit.Unit;

import java.awt.BasicStroke;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTargetListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

import jet.controls.JetBoolean;
import jet.report.JRObjectTemplate;
import jet.report.JetRptArea;
import jet.report.JetRptAreaText;
import jet.report.JetRptMap;

import util.RenderToolkit;

public class BuilderArea extends AbstractBuilderOtherECompnent {
    private ICacheManager cacheManager;
    private JetRptMap map;

    /**
     * These settings are used by produceShape and produceArea for newly drawn shapes. They are
     * static, so every instance shares them: with shapeType 3, a new shape is a polygon and the
     * area's type is written as 3.
     */
    private static int shapeType = 3;
    private static int strokeStyle = 1;
    private static int strokeWidth = 1;

    /**
     * Holds the components the cache manager returns for the current area, filled at the start of
     * build. They are read by index in step with the coordinate sets from parseShape.
     */
    private JComponent[] boundaryColor;

    /**
     * When true, build gives each new shape a selection panel, which builderMark caches. When
     * false, build caches the shapes themselves and reuses them on later builds.
     */
    private boolean boundaryStyle = true;

    /**
     * Creates a new builder.
     *
     * @param parent  javax.swing.JLayeredPane - A parent container for generated component
     * @param model   Object - A model object
     * @param manager ICacheManager - A cache manager
     */
    public BuilderArea(Container parent, JetRptMap map, JRObjectTemplate model, ICacheManager manager) {
        // Delegates with boundaryStyle true, so shapes created by build are marked rather than
        // cached as components.
        this(parent, map, model, manager, true);
    }

    /**
     * Creates a new builder.
     *
     * @param parent  javax.swing.JLayeredPane - A parent container for generated component
     * @param model   Object - A model object
     * @param manager ICacheManager - A cache manager
     */
    public BuilderArea(Container parent, JetRptMap map, JRObjectTemplate model, ICacheManager manager,
                       boolean boundaryStyle) {
        super(parent, null, model);
        cacheManager = manager;

        this.map = map;

        this.boundaryStyle = boundaryStyle;
    }

    /**
     * Builds components such as shapes or shape markers.
     */
    @Override
    public void build() {
        JetRptArea area = (JetRptArea) model;
        // Both arrays come from the cache manager and are read by index alongside the parseShape
        // results, so each must hold one entry per coordinate set.
        boundaryColor = cacheManager.getEComponet(area);

        SelectedPanel[] selectedPanel = cacheManager.getSelectedPanel(area);

        if (boundaryColor == null) {

            JShape[] shape = createShapes(area);
            // createShapes returns null for an unknown area type, and in that case nothing is
            // added to the parent.
            if (shape == null) {
                return;
            }
            for (int i = 0; i < shape.length; i++) {
                if (shape[i] != null) {
                    parent.add(shape[i]);

                    // Mark it if there is no cache for it.
                    if (boundaryStyle) {
                        // builderMark also stores the panel in the cache manager; that stored
                        // panel becomes the selectedPanel array read on a later modified build.
                        builderMark(shape[i], null);
                    }
                }
            }

            // Put into the cache table
            if (!boundaryStyle) {
                cacheManager.putComponentCache(area, shape);
            }
        } else if (!boundaryStyle) {
            // Cached shapes are laid out again from the current coordinates and added to the
            // parent again, whether or not the area was modified.
            int[][] coordSet = area.parseShape();

            for (int i = 0; i < coordSet.length; i++) {
                addElement(area, coordSet[i], (JShape) boundaryColor[i]);
            }

            for (int i = 0; i < boundaryColor.length; i++) {
                if (boundaryColor[i] != null) {
                    parent.add(boundaryColor[i]);
                }
            }
        } else if (cacheManager.getModifiedObjects().contains(area)) {
            // Modify it if needed.

            if (area.type.intValue() == 4) {
                // For type 4, only stroke and colours are refreshed through applyDefaults; the
                // cached shapes keep their points.
                for (int i = 0; i < boundaryColor.length; i++) {
                    applyDefaults(area, (JShape) boundaryColor[i]);
                }
            } else {
                // Modify them if needed.
                int[][] coordSet = area.parseShape();

                // Other types get fresh bounds or points. Each selection panel is rebound to its
                // shape and resized to the shape's bounds, so the marker follows a moved shape.
                for (int i = 0; i < coordSet.length; i++) {
                    addElement(area, coordSet[i], (JShape) boundaryColor[i]);

                    // TODO: Improve this call.
                    ((ShapeSelPanel) selectedPanel[i]).setShape(boundaryColor[i]);
                    fitPanelToShape((ShapeSelPanel) selectedPanel[i], (JShape) boundaryColor[i]);
                }
            }
        }
    }

    /**
     * Builds a marker on top of the component(for design time)
     */
    @Override
    public MSelect builderMark(Component shape, DropTargetListener listener) {

        // A new panel is created on every call, wrapping the given shape. Because of the cast two
        // lines below, the shape must also implement SelectState.
        mselect = new ShapeSelPanel((JComponent) shape);
        fitPanelToShape((ShapeSelPanel) mselect, (JShape) shape);
        cacheManager.putCache((JetRptArea) model, (SelectedPanel) mselect);

        mselect.setComponent(shape);
        mselect.setSelectState((SelectState) shape);
        mselect.setCompType(model.getObjectType());
        mselect.setID(model.id.get());
        // Sets the same bounds fitPanelToShape already set, taken straight from the shape.
        mselect.setBounds(shape.getX(), shape.getY(), shape.getWidth(), shape.getHeight());

        ((SelectedPanel) mselect).setMarked(false);
        mselect.canbeMark(true);
        // The panel is added before setLayer, so the pane already holds it; it is then placed one
        // layer above the shape and draws over it.
        parent.add(mselect);

        // Set the right layer for the selection panel
        int layer = JLayeredPane.getLayer((JComponent) shape);
        ((JLayeredPane) parent).setLayer(mselect, layer + 1);

        // The panel is visible only while the cache manager reports labels as shown.
        mselect.setVisible(cacheManager.isShowLabels());
        ((SelectedPanel) mselect).setPosition(511);

        return mselect;
    }

    /**
     * Copies the shape's bounds into a new Rectangle for the panel and sets the same position
     * value that builderMark uses.
     */
    private void fitPanelToShape(ShapeSelPanel panel, JShape shape) {
        Rectangle b = shape.getBounds();
        panel.setBounds(new Rectangle(b.x, b.y, b.width, b.height));
        panel.setPosition(511);
    }

    /**
     * A method helps to create shapes.
     *
     * @param area JetRptArea - A map area model
     */
    JShape[] createShapes(JetRptArea area) {
        // Type codes are 1 box, 2 oval, 3 polygon and 4 polygon group. Each coordinate set gets
        // its own shape, and each shape gets its own AreaModelPeer pointing back at the area.
        int type = area.type.intValue();
        int[][] coordSet = area.parseShape();

        JShape[] shape = new JShape[coordSet.length];

        JShape shape_i = null;

        for (int i = 0; i < coordSet.length; i++) {
            switch (type) {
                case 2:
                    shape_i = new EAreaOval(new AreaModelPeer(area));
                    break;
                case 1:
                    shape_i = new EAreaBox(new AreaModelPeer(area));
                    break;
                case 3:
                    shape_i = new EAreaPolygon(new AreaModelPeer(area));
                    break;
                case 4:
                    shape_i = new EAreaPolygonGroup(new AreaModelPeer(area));
                    break;
                default:
                    // The type is the same for every set, so an unknown type returns null on the
                    // first pass.
                    return null;
            }

            shape[i] = shape_i;

            addElement(area, coordSet[i], shape_i);
        }

        return shape;
    }

    /**
     * Restyles a shape without touching its geometry. When UseDefault is true, the map's default
     * area supplies the boundary style, width and colours instead of the area's own.
     */
    private void applyDefaults(JetRptArea area, JShape shape_i) {
        JetRptArea useArea = ((JetBoolean) area.getPropertyByName("UseDefault")).get() ? map
                .getDefaultArea() : area;
        BasicStroke stroke = RenderToolkit.getStroke(useArea.boundaryStyle.intValue(), useArea.boundaryWidth.get());

        // Set the stroke object
        if (stroke != null) {
            // If RenderToolkit returns a null stroke, the shape keeps its current stroke.
            shape_i.setStroke(stroke);
        }
        // Disable the overly effect and double buffering
        shape_i.setOverlyEnabled(false);
        shape_i.setTwice(false);

        // Set the component background and foreground
        shape_i.setBackground(useArea.fillColor.get());
        shape_i.setForeground(useArea.boundaryColor.get());

        // Set the opaque property
        shape_i.setOpaque(useArea.fillColor.get() != null);

    }

    /**
     * Builds a bare shape from editor input with no model peer; produceArea attaches one later.
     * For ovals and boxes, the first vector element must be a Rectangle giving the bounds; for
     * polygons, the vector holds the points.
     */
    public JShape produceShape(Vector points) {

        // Create a shape of the current type
        JShape shape = null;

        // Uses the static style settings, not the style of any area.
        BasicStroke stroke = RenderToolkit.getStroke(strokeStyle, strokeWidth);

        switch (shapeType) {
            case 2:
                shape = new EAreaOval(null);
                if (stroke != null) {
                    shape.setStroke(stroke);
                }
                shape.setBounds((Rectangle) points.elementAt(0));
                break;
            default:
                shape = new EAreaBox(null);
                if (stroke != null) {
                    shape.setStroke(stroke);
                }
                shape.setBounds((Rectangle) points.elementAt(0));
                break;
            // A polygon needs at least three points. With two or fewer, shape stays null and null
            // is returned.
            case 3:
                if (points.size() > 2) {
                    shape = new EAreaPolygon(null);
                    if (stroke != null) {
                        shape.setStroke(stroke);
                    }
                    ((JPolygon) shape).setPoints(points);
                }
                break;
        }

        if (shape != null) {
            // Disable the overly effect and double buffering
            shape.setOverlyEnabled(false);
            shape.setTwice(false);
        }
        return shape;
    }

    /**
     * Running total of the polygon points addElement has added across all calls on this builder;
     * nothing here resets it.
     */
    int boundaryWidth = 0;

    /**
     * A method helps to set up a shape from its coordinates.
     *
     * @param area           JetRptArea - A map area model
     * @param coordinateSets int[] - A coordinate set
     */
    private void addElement(JetRptArea area, int[] coordinateSets, JShape shape_i) {
        int type = area.type.intValue();

        // Makes the same default-area choice as applyDefaults, and it drives the stroke and
        // colours set below.
        JetRptArea useArea = ((JetBoolean) area.getPropertyByName("UseDefault")).get() ? map
                .getDefaultArea() : area;

        BasicStroke stroke = RenderToolkit.getStroke(useArea.boundaryStyle.intValue(), useArea.boundaryWidth.get());

        switch (type) {
            case 2:
                if (stroke != null) {
                    shape_i.setStroke(stroke);
                }

                // Oval coordinates are centre x, centre y and a radius. For 50,40,10 the bounds
                // become 40,30,20,20. Oval and box values are used unscaled, while the polygon
                // points below are multiplied by the zoom rates.
                int d = 2 * coordinateSets[2];

                shape_i.setBounds(coordinateSets[0] - coordinateSets[2], coordinateSets[1] - coordinateSets[2], d, d);

                break;

            case 1:
                if (stroke != null) {
                    shape_i.setStroke(stroke);
                }

                // Box coordinates are x, y, width and height.
                shape_i.setBounds(coordinateSets[0], coordinateSets[1], coordinateSets[2], coordinateSets[3]);
                break;

            case 4:
            case 3:
                if (stroke != null) {
                    shape_i.setStroke(stroke);
                }

                // Polygon and group coordinates are flat x,y pairs. At zoom 1, the set
                // 10,20,30,40,50,60 gives points (10,20), (30,40) and (50,60); an odd trailing
                // value is dropped by the integer division.
                Vector pts = new Vector();
                boundaryWidth += coordinateSets.length / 2;
                int counter = 0;
                for (int j = 0; j < coordinateSets.length / 2; j++) {
                    int idx = j * 2;
                    counter++;

                    pts.addElement(new Point((int) (coordinateSets[idx] * xzoomRate),
                            (int) (coordinateSets[idx + 1] * yzoomRate)));
                }

                // A shape that is not a JPolygon still gets its stroke and colours, but no points.
                if (shape_i instanceof JPolygon) {
                    ((JPolygon) shape_i).setPoints(pts);
                }

                break;

        }
        // Disable the overly effect and double buffering
        shape_i.setOverlyEnabled(false);
        shape_i.setTwice(false);

        // Set the component background and foreground
        shape_i.setBackground(useArea.fillColor.get());
        shape_i.setForeground(useArea.boundaryColor.get());

        // Set the opaque property
        shape_i.setOpaque(useArea.fillColor.get() != null);

    }

    /**
     * Writes a drawn shape back into the area. It sets the name and relabels every JetRptAreaText
     * child as "Label For " plus that name. It then stores the shape's coordinates and the static
     * shapeType, and restyles the shape from the area or the map default. The shape must implement
     * IArea.
     */
    public JetRptArea produceArea(JetRptArea area, JShape shape, String newName) {
        area.name.set(newName);

        Vector vAreaText = area.getChildren();

        for (int i = 0; i < vAreaText.size(); i++) {
            if (vAreaText.get(i) instanceof JetRptAreaText) {
                ((JetRptAreaText) vAreaText.get(i)).setDisplayName("Label For " + newName);
            }
        }

        area.coords.set(toCoordinates(shape));
        area.type.set(new Integer(shapeType));

        JetRptArea useArea = ((JetBoolean) area.getPropertyByName("UseDefault")).get() ? map
                .getDefaultArea() : area;
        shape.setBackground(useArea.fillColor.get());
        shape.setForeground(useArea.boundaryColor.get());
        BasicStroke stroke = RenderToolkit.getStroke(useArea.boundaryStyle.intValue(), useArea.boundaryWidth.get());
        shape.setOpaque(useArea.fillColor.get() != null);
        // Unlike addElement, this sets the stroke even when RenderToolkit returned null.
        shape.setStroke(stroke);

        // A peer is attached only if the shape has none, so a shape already linked to a model
        // keeps its link.
        if (((IArea) shape).getModelPeer() == null) {

            ((IArea) shape).setModelPeer(new ModelPeer() {
                @Override
                public Object getModel() {
                    return area;
                }
            });
        }

        return area;
    }

    /**
     * A method helps to extract the coordinate set from the given shape.
     *
     * @param shape JShape - The given shape
     * @return String
     */
    String toCoordinates(JShape shape) {
        // Emits comma-separated values, each converted by Unit.convertPixelToUnit. Polygons give
        // x,y pairs; ovals give centre x, centre y and half the width; other shapes give x, y,
        // width and height. These are the layouts addElement reads back.
        String coord = "";

        Rectangle b = shape.getBounds();

        int i = 0;
        int[] c = null;

        if (shape instanceof JPolygon) {
            Vector pts = ((JPolygon) shape).getPoints();

            int length = pts.size();

            c = new int[length * 2];

            Point pt = null;

            for (int j = 0; j < length; j++) {
                i = 2 * j;
                pt = (Point) pts.elementAt(j);
                c[i] = Unit.convertPixelToUnit(pt.x);
                c[i + 1] = Unit.convertPixelToUnit(pt.y);
            }
        } else if (shape instanceof JOval) {
            c = new int[3];

            // For bounds 40,30,20,20 this value is 10, which gives centre 50,40 before unit
            // conversion.
            int diameter = b.width / 2;
            c[0] = Unit.convertPixelToUnit(b.x + diameter);
            c[1] = Unit.convertPixelToUnit(b.y + diameter);
            c[2] = Unit.convertPixelToUnit(diameter);
        } else {
            c = new int[4];
            c[0] = Unit.convertPixelToUnit(b.x);
            c[1] = Unit.convertPixelToUnit(b.y);
            c[2] = Unit.convertPixelToUnit(b.width);
            c[3] = Unit.convertPixelToUnit(b.height);
        }

        // Every value but the last gets a trailing comma, so no separator follows the final value.
        for (int j = 0; j < c.length - 1; j++) {
            coord += c[j] + ",";
        }

        coord += c[c.length - 1];

        return coord;
    }

    /**
     * Each shape made by createShapes gets one of these peers, so the shape can hand back its area
     * model.
     */
    class AreaModelPeer implements ModelPeer {
        private JetRptArea area;

        public AreaModelPeer(JetRptArea area) {
            super();
            this.area = area;
        }

        @Override
        public Object getModel() {
            return this.area;
        }
    }
}
