/*
 * Builds a live chart (platform, a 2D or 3D coordinate paper, a legend and labels) from a report
 * chart template filled with fake data, and turns designer mouse events into editing of that
 * chart. mouseMove records the hovered child, and mousePress turns it into the selection and picks
 * a status and cursor. mouseDrag then either rotates the paper, drags a pie slice, or moves and
 * resizes the selected component inside the platform. mouseRelease writes the result back to the
 * templates through DesignerAPI. These steps share hovered, selectedComp, selectedObject, status,
 * cursorType, lastPoint and the rotation state, so they rely on arriving in move, press, drag,
 * release order.
 */
package com.mirevo.designer.chart;

import chart.ChartComponent;
import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartLabel;
import chart.ChartLegend;
import chart.ChartObject;
import chart.ChartPlatform;
import chart.ChartPropertyValues;
import chart.ChartWall;
import chart.GridLine;
import chart.axis.ChartAxis;
import chart.axis.ChartCategoryAxis;
import chart.axis.ChartNumericAxis;
import chart.chart2d.Chart2DPaper;
import chart.chart2d.Graph2DPie;
import chart.chart3d.Chart3DPaper;
import chart.chart3d.ChartMatrix;
import chart.data.ChartDataSetInfo;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.properties.ChartCoordinatePaperProperties;
import chart.properties.ChartLegendProperties;
import chart.properties.ChartPlatformProperties;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.DataPeer;
import com.mirevo.designer.ui.dialogs.chart.popupmenu.ChartEventManager;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.chart.JetChartCategoryAxisProperties;
import jet.report.chart.JetChartNumericAxisProperties;
import jet.report.chart.JetChartWallProperties;
import jet.report.chart.JetRptChartLabel;
import jet.report.chart.JetRptChartLegend;
import jet.report.chart.JetRptChartPaper;
import jet.report.chart.JetRptChartPlatform;

/**
 * Designer-side wrapper around a ChartPlatform that keeps each live chart part paired with the
 * template it was built from. getTemplate maps a live part back to its template, and registerAxes
 * fills the public axis, grid line and wall fields for other editors to read.
 */
@SuppressWarnings("ALL")
public class ChartEditPlatform extends ChartEditComponent {

    private static final long serialVersionUID = -8078685996369234236L;
    /**
     * Editing status routes drags to rotation or pie dragging; resizing status routes drags to
     * dragSelectedComponent. mousePress and setRotateMode choose between them.
     */
    public static final int STATUS_EDITING = 0;
    public static final int STATUS_RESIZING = 1;

    /**
     * Chosen in createPlatform from the 3D flag and the first dataset's primary type. It picks the
     * rotation routine in mouseDrag and enables pie handling on release.
     */
    public static final int CORDINATE_NORMAL = 0;
    public static final int CORDINATE_3D = 1;
    public static final int CORDINATE_3D_BENCH = 2;
    public static final int CORDINATE_PIE = 3;

    /**
     * Read from the paper template's rotate flag when the platform is built. setRotateMode also
     * switches status along with it.
     */
    private boolean rotateMode = false;

    private int status;

    /**
     * A java.awt.Cursor constant from hitTestCursor. dragSelectedComponent uses it to choose which
     * edges of the bounds a drag changes.
     */
    private int cursorType;

    private int coordinateType;

    private int dragMode;

    /**
     * Anchor for drag deltas, set on press. Rotation drags replace it with each event's point.
     * Component drags advance it only by the clamped delta, so movement past a limit is not stored
     * up.
     */
    private Point lastPoint;

    /**
     * Only indexes 0 and 1 are used, seeded from the paper's X and Y angles. rotatePaper keeps
     * them wrapped or clamped and writes them straight to the paper.
     */
    private float[] angles = new float[3];

    /**
     * Orientation accumulated over 3D drags, seeded from the paper's X, Y and Z angles. Each drag
     * multiplies a fresh delta into it, and the paper's angles are read back from the product.
     */
    private ChartMatrix rotationMatrix = new ChartMatrix();
    /**
     * Scratch matrix that is reset to unit before each drag step, so only that step's rotation
     * reaches rotationMatrix.
     */
    private ChartMatrix deltaMatrix = new ChartMatrix();

    // chart components & objects
    protected ChartObject selectedObject;
    /**
     * Child of the platform under the pointer at the last mouseMove, or the platform itself when
     * no child contains the point. mousePress selects from this field, not from the press
     * location.
     */
    private ChartComponent hovered;
    protected ChartComponent selectedComp;

    // chart templates
    protected JetRptChartPlatform template;
    protected JetRptChartPaper paperTemplate;
    protected JetRptChartLegend legendTemplate;

    // chart components
    protected ChartPlatform platform;
    protected ChartLegend legend;
    protected ChartCoordinatePaper paper;

    /**
     * Marks that a drag changed the selected component's bounds. mouseRelease commits rect only
     * while it is set, then clears it.
     */
    protected boolean flagForMoveOP = false;
    /**
     * Same Rectangle passed to setBounds in the last drag step; mouseRelease stores it in the
     * template.
     */
    protected Rectangle rect;

    /**
     * Vector returned by the paper's getChartObjects, with the legend and the platform appended.
     * registerAxes scans it.
     */
    private Vector chartObjects = null;

    private ChartLabel label;
    private JetRptChartLabel jetLabel;
    /**
     * One live label per template label, in template order. Each label's ID is its template's
     * hashCode.
     */
    protected Vector chartLabels = new Vector();

    //for axises
    public ChartAxis axisX1 = null;
    public ChartAxis axisY1 = null;
    public ChartAxis axisX2 = null;
    public ChartAxis axisY2 = null;
    public ChartAxis axisZ = null;

    public JetChartNumericAxisProperties jetAxisX1;
    public JetChartNumericAxisProperties jetAxisY1;
    public JetChartNumericAxisProperties jetAxisX2;
    public JetChartNumericAxisProperties jetAxisY2;
    public JetChartCategoryAxisProperties jetAxisZ;

    //for grid lines
    public GridLine gridLineX1 = null;
    public GridLine gridLineY1 = null;
    public GridLine gridLineY2 = null;
    public GridLine gridLineZ = null;

    //for walls & floor
    public ChartWall wallXY = null;
    public ChartWall wallYZ;
    public ChartWall floor;

    public JetChartWallProperties jetWall;
    public JetChartWallProperties jetFloor;

    /**
     * Angles that ChartMatrix.getAngle derives from rotationMatrix after each 3D drag step; they
     * are rounded before being stored on the paper.
     */
    private double[] rotationAngles = new double[3];
    /**
     * Set by every rotation drag and not cleared here. From then on, every ordinary release pushes
     * the paper properties to the template again.
     */
    private boolean rotationChanged = false;
    /**
     * Starts from the paper template and is replaced by each pie drag. mouseRelease copies it into
     * both the template and live paper properties when formatChart is set.
     */
    private double pieExplodeDistance;
    private boolean formatChart = false;

    /**
     * The template must be assigned before initialize, because createPlatform reads the paper,
     * legend, labels and definition from it.
     */
    public ChartEditPlatform(JetRptChartPlatform template) {
        this.template = template;
        status = STATUS_EDITING;
        coordinateType = CORDINATE_NORMAL;
        initialize();
        setBackground(Color.white);
    }

    /**
     * Takes the template from the peer's model, then builds the chart the same way as the other
     * constructor.
     */
    public ChartEditPlatform(DataPeer peer) {
        super(peer);

        template = (JetRptChartPlatform) peer.getModel();
        status = STATUS_EDITING;
        coordinateType = CORDINATE_NORMAL;
        initialize();
        setBackground(Color.white);
    }

    /**
     * Builds and sizes the platform only. It skips collecting chart objects, registering axes and
     * reading status and explode distance, so the axis, grid line and wall fields stay null.
     */
    public void initializeForRotationPreview() {
        platform = createPlatform();
        setBounds(platform.getBounds());
        super.chartComponent = platform;
    }

    /**
     * The order matters: createPlatform sets paper and paperTemplate, which collectChartObjects
     * and the explode-distance read both depend on. The editor then takes its initial status from
     * the platform.
     */
    public void initialize() {
        platform = createPlatform();
        setBounds(platform.getBounds());
        super.chartComponent = platform;
        collectChartObjects();
        status = platform.getStatus();
        pieExplodeDistance = paperTemplate.pieExplodeDistance.doubleValue();
    }

    /**
     * Legend and platform are appended after the paper's own objects, and registerAxes runs last
     * because it scans this vector.
     */
    private void collectChartObjects(){
        chartObjects = paper.getChartObjects();
        chartObjects.add(platform.getChartLegend());
        chartObjects.add(platform);

        registerAxes();
    }

    public Vector getChartObjects(){
        return chartObjects;
    }

    /**
     * Builds the chart from the template. Example of the coordinate type choice: 3D with primary
     * type 1 gives CORDINATE_3D_BENCH, any other 3D chart gives CORDINATE_3D, and 2D with type 4
     * (pie) gives CORDINATE_PIE. A 2D non-pie chart keeps the value the constructor set.
     */
    private ChartPlatform createPlatform() {
        paperTemplate = template.getPaper();
        legendTemplate = template.getLegend();

        ChartDefinition cd;
        ChartDataSetModel data;

        cd = template.getChartDefinition();
        // The preview is drawn from generated data, not from report data.
        data = template.createFakeData();

        rotateMode = paperTemplate.rotate.get();

        ChartPlatformProperties cpp = template.getChartPlatformProperties();

        ChartDataSetInfo[] dsInfo = cd.getChartDataSetInfos();
        // Only the first dataset decides the primary type, so dsInfo must hold at least one entry.
        int prim = ChartTypeInfo.getPrimType(dsInfo[0].getChartType());
        // The legend is hidden only when every dataset has primary type 10.
        if (allPrimTypesAre10(dsInfo)) cpp.setShowLegend(false);

        ChartPlatform cp = new ChartPlatform(cd, data, cpp);
        cp.setBounds(template.getBound());

        if (cd.is3DEffect()) {
            paper = new Chart3DPaper(cp, paperTemplate.getChartCoordinatePaperProperties());
            if (prim == 1)
                coordinateType = CORDINATE_3D_BENCH;
            else
                coordinateType = CORDINATE_3D;
        } else {
            paper = new Chart2DPaper(cp, paperTemplate.getChartCoordinatePaperProperties());
            if (prim == 4) //pie
                coordinateType = CORDINATE_PIE;
        }

        paper.setBounds(paperTemplate.getBound());

        legend = new ChartLegend(cp, legendTemplate.getChartLegendProperties());
        legend.setBounds(legendTemplate.getBound());

        List list = template.getLabels();
        for (int i = 0; i < list.size(); i++) {
            JetRptChartLabel lab = (JetRptChartLabel) list.get(i);
            ChartLabel label = new ChartLabel(lab.getChartLabelProperties());
            // The ID is the template label's hashCode; getTemplate compares against it to find the
            // template for a selected label.
            label.setID(lab.hashCode());
            label.setTitleType(lab.titleType.intValue());
            label.setBounds(lab.getBound());

            cp.add(label);
            chartLabels.add(label);
        }

        cp.add(legend);
        cp.add(paper);
        // init and locate run after all children are added, so the layout covers labels, legend
        // and paper together.
        cp.init();
        cp.locate();

        // Seeds the accumulated matrix from the stored angles, so the first 3D drag continues from
        // the saved orientation.
        rotationMatrix._xrot(paper.properties.getAngleX());
        rotationMatrix.yrot(paper.properties.getAngleY());
        rotationMatrix.zrot(paper.properties.getAngleZ());

        angles[0] = paper.properties.getAngleX();
        angles[1] = paper.properties.getAngleY();

        return cp;
    }

    /**
     * Handles mouse moves in the designer window.
     *
     * @param e a mouse event
     */
    public void mouseMove(MouseEvent e) {
        // mouse cursor's current location
        Point p = e.getPoint();

        // Clears the previous hover highlight but leaves the selected component's status alone.
        if (hovered != null && hovered != selectedComp) {
            hovered.setStatus(0);
        }

        // go through components contained in platform
        hovered = chartComponent;
        // The loop keeps overwriting, so the hit with the lowest child index wins.
        // getSelectedComponent instead returns the first hit from the top index.
        for (int i = chartComponent.getComponentCount() - 1; i >= 0; --i) {
            ChartComponent comp = chartComponent.getComponent(i);

            if (comp.getBounds().contains(p.x, p.y)) {
                hovered = comp;
            }
        }

        // mark component as 'active' also called 'hot'
        if (hovered != selectedComp) {
            hovered.setStatus(2);
        }

        // set cursor appropriate for the shape being resized
        if (status == STATUS_RESIZING) {
            if (selectedComp != null && selectedComp.getBounds().contains(p.x, p.y)) {
                cursorType = hitTestCursor(e, selectedComp);

                setCursor(Cursor.getPredefinedCursor(cursorType));
            } else
                setCursor(Cursor.getDefaultCursor());
        }

        // show values of current point in the chart paper
	    ChartComponent comp = getSelectedComponent(e.getX(),e.getY());
        // The hint is computed in paper-local coordinates. Example: paper at (20,30) and pointer
        // at (120,80) give getHintValue(100, 50).
        if (comp instanceof ChartCoordinatePaper && comp.getBounds().contains(e.getX(), e.getY())) {
            int px2 = e.getX() - comp.getBounds().x;
            int py2 = e.getY() - comp.getBounds().y;
            ((ChartCoordinatePaper)comp).hintText = ((ChartCoordinatePaper)comp).getHintValue(px2, py2);
        }
    }

    public ChartObject getSelectedObject(){
        return selectedObject;
    }

    public void mouseRelease(MouseEvent e) {
        Point p = e.getPoint();

        // Modifiers must equal the right-button mask exactly, so a right click with a modifier key
        // held does not open the popup menu.
        if (e.getModifiers() == InputEvent.BUTTON3_MASK) {
            ChartEventManager.getChartPopMenu(this).show(this, p.x, p.y);
        } else if (e.getClickCount() == 2 && !dragged) {
            dragged = false;
            ChartEventManager.popChartFormatDialog(this);
        } else {
            switch (status) {
                // ---------------------------- STATUS_EDITING --------------------------

                case STATUS_EDITING:
                    if (rotateMode) {
                        switch (coordinateType) {
                            case CORDINATE_3D:
                                break;
                            case CORDINATE_3D_BENCH:
                                break;
                            default:
                                break;
                        }
                    } else if (coordinateType == CORDINATE_PIE && formatChart) {
                        ChartCoordinatePaperProperties property1 = paperTemplate.getChartCoordinatePaperProperties();
                        property1.getGraphProperties().setPieExplodeDistance(pieExplodeDistance);
                        paper.properties.getGraphProperties().setPieExplodeDistance(pieExplodeDistance);
                        DesignerAPI.formatChart(paperTemplate, property1, paper.properties, null, null, null, null,
                                null, null);

                    }
                    break;

                // ---------------------------- STATUS_RESIZING -------------------------
                case STATUS_RESIZING:
                    // Commits the bounds from the last drag step to the selected component's
                    // template.
                    if (flagForMoveOP) {
                        // commit the bounds of the selected component
                        if (selectedComp == null) return;

                        JRObjectTemplate temp = getTemplate(selectedComp);
                        DesignerAPI.setChartComponentBounds(temp, rect);
                        // Gives a moved legend's template the same placement value 0 that
                        // dragSelectedComponent set on the live legend.
                        if (temp instanceof JetRptChartLegend) {
                            JetRptChartLegend legend = (JetRptChartLegend) temp;
                            ChartLegendProperties legendProperties = legend.getChartLegendProperties();
                            legendProperties.setPlacement(0);
                            DesignerAPI.formatChart(legend, legendProperties, legendProperties, null, null, null, null, null, null);
                        }
                        flagForMoveOP = false;
                    }
                    break;
            }
            // Pushes rotated paper angles to the template after either status branch.
            if (rotationChanged) {
                ChartCoordinatePaperProperties properties = paperTemplate.getChartCoordinatePaperProperties();
                DesignerAPI.formatChart(paperTemplate, properties, paper.properties, null, null, null, null, null, null);
            }
        }

        requestFocus();
    }

    /**
     * Maps a live component to its template by checking the types in order. A label is matched by
     * the ID set in createPlatform. Returns null for an unmatched label or any other type.
     */
    public JRObjectTemplate getTemplate(ChartComponent selectedComp) {
        JetObject temp = null;

        if (selectedComp instanceof ChartPlatform) {
            temp = template;
        } else if (selectedComp instanceof ChartCoordinatePaper) {
            temp = paperTemplate;
        } else if (selectedComp instanceof ChartLegend) {
            temp = legendTemplate;
        } else if (selectedComp instanceof ChartLabel) {	// find the template of the chart label
            int id = ((ChartLabel) selectedComp).getID();
            int num = template.getLabels().size();
            for (int i = 0; i < num; i++) {
                JetRptChartLabel label = (JetRptChartLabel) template.getLabels().get(i);
                if (id == label.hashCode()) {
                    return label;
                }
            }
        }

        return (JRObjectTemplate) temp;
    }

    /**
     * Selection is based on hovered from the last mouseMove. Pressing the paper in rotate mode
     * selects it whole for rotation. Otherwise, if getChartObject at the point returns the
     * component itself, it is resized or moved; an inner object keeps the editing status.
     */
    public void mousePress(MouseEvent e, Object helper) {
        dragged = false;

        Point p = e.getPoint();
        lastPoint = p;

        // deselect any previously provided chart component
        deselectAll();

        // select the component under the mouse
        if (hovered != null) {
            if (hovered == paper && rotateMode) {
                hovered.setStatus(3);
                setCursor(Cursor.getDefaultCursor());

                selectedObject = hovered;
                selectedComp = hovered;
                status = STATUS_EDITING;
            } else {
                selectedObject = hovered.getChartObject(p.x, p.y);

                if (hovered == selectedObject) {
                    selectedComp = hovered;
                    selectedComp.setStatus(1);

                    // cursor type to display during resizing
                    cursorType = hitTestCursor(e, selectedComp);

                    setCursor(Cursor.getPredefinedCursor(cursorType));

                    status = STATUS_RESIZING;

                    List lst = new ArrayList();

                    lst.add(getTemplate(selectedComp)); //add chart template first
                } else {
                    hovered.setStatus(0);
                    setCursor(Cursor.getDefaultCursor());
                    // An inner object (for example a pie slice) gets the selection mark while its
                    // component's hover mark is cleared.
                    if (selectedObject != null) selectedObject.setStatus(1);

                    status = STATUS_EDITING;
                }
            }
        }

        repaint();
    }

    /**
     * Falls back to the paper template when no component is selected.
     */
    public Object getSelectedRptObj() {
        Object obj = paperTemplate;
        if (selectedComp != null)
            obj = getTemplate(selectedComp);
        return obj;
    }

    public void mousePress(MouseEvent e) {
        this.mousePress(e, null);
    }

    private boolean dragged = false;

    /**
     * Sets dragged so that the following release is not treated as a double click.
     */
    public void mouseDrag(MouseEvent e) {
        dragged = true;

        switch (status) {
            // ------------------------- STATUS_EDITING --------------------------
            case STATUS_EDITING:
                // rotate chart
                if (rotateMode) {
                    switch (coordinateType) {
                        case CORDINATE_3D:
                            switch (dragMode) {
                                default:
                                    rotateByDragHorizontal(e);
                            }
                            break;
                        case CORDINATE_3D_BENCH:
                            switch (dragMode) {
                                default:
                                    rotateByDragVertical(e);
                            }
                            break;

                        case CORDINATE_PIE:
                            rotatePaper(e);
                            break;
                        default:
                            break;
                    }
                    // Recomputes the paper layout after its angles change so the repaint shows the
                    // new view.
                    paper.locate();
                } else {
                    if (coordinateType == CORDINATE_PIE) dragPie(e);
                }
                // Rotation and pie deltas are measured against the previous event, not the press
                // point.
                lastPoint = e.getPoint();
                break;

            // ------------------------- STATUS_RESIZING -------------------------
            case STATUS_RESIZING:
                dragSelectedComponent(e);
                break;
        }

        repaint();
    }

    /**
     * Graph2DPie.drag turns the pointer move into a new explode distance. formatChart lets the
     * next release commit it.
     */
    private void dragPie(MouseEvent e) {
        if (selectedObject != null && selectedObject instanceof Graph2DPie) {
            Graph2DPie pie = (Graph2DPie) selectedObject;
            pieExplodeDistance = pie.drag(lastPoint.x, lastPoint.y, e.getX(), e.getY());
            formatChart = true;
        }
    }

    /**
     * Angle steps are scaled by the paper's shorter side. Example: a 31 px drag to the right with
     * shorter side 200 adds round(360·31/200/π) = 18 degrees. X wraps into 0..360 (−10 becomes
     * 350), and Y is clamped to 0..90.
     */
    private void rotatePaper(MouseEvent e) {
        float[] delAngles = new float[2];

        float paperheight = paper.getHeight();
        float paperwidth = paper.getWidth();
        float mindelta = paperheight;
        if (paperheight > paperwidth) mindelta = paperwidth;

        delAngles[0] = Math.round((float) (360 * (e.getX() - lastPoint.x) / mindelta / Math.PI));
        delAngles[1] = Math.round((float) (180 * (lastPoint.y - e.getY()) / mindelta / Math.PI));
        angles[0] = angles[0] + delAngles[0];
        angles[0] = (angles[0] < 0) ? 360 + angles[0] : angles[0];
        angles[0] = (angles[0] > 360) ? angles[0] - 360 : angles[0];

        angles[1] = angles[1] + delAngles[1];
        angles[1] = (angles[1] > 90) ? 90 : angles[1];
        angles[1] = (angles[1] < 0) ? 0f : angles[1];

        paper.properties.setAngleX(angles[0]);
        paper.properties.setAngleY(angles[1]);
        rotationChanged = true;
    }

    /**
     * Vertical motion rotates about X, scaled by width, and horizontal motion rotates about Y,
     * scaled by height. Example: 10 px down on a 300 px wide paper gives 360·10/300/π ≈ 3.82
     * degrees. The paper's angles come from the updated matrix, not from the angles array.
     */
    private void rotateByDragHorizontal(MouseEvent e) {
        float[] delAngles = new float[2];

        delAngles[0] += 360.0F * (e.getY() - lastPoint.y) / paper.getWidth() / Math.PI;
        delAngles[1] += 360.0F * (lastPoint.x - e.getX()) / paper.getHeight() / Math.PI;

        angles[0] += delAngles[0];
        angles[1] += delAngles[1];
        // Java's remainder keeps the sign, so these stay in −360..360.
        angles[0] %= 360;
        angles[1] %= 360;

        deltaMatrix.unit();
        deltaMatrix.xrot(delAngles[0]);
        deltaMatrix.yrot(delAngles[1]);

        rotationMatrix.mul(deltaMatrix);
        rotationAngles = ChartMatrix.getAngle(rotationMatrix);
        rotationChanged = true;
        paper.properties.setAngleX(Math.round(rotationAngles[0]));
        paper.properties.setAngleY(Math.round(rotationAngles[1]));
        paper.properties.setAngleZ(Math.round(rotationAngles[2]));
        // The full matrix is stored too, so the paper does not have to rebuild the orientation
        // from the rounded angles.
        paper.properties.setRotationMatrix(rotationMatrix.getMatrix());
    }

    /**
     * Same as rotateByDragHorizontal with the axes swapped: horizontal motion drives X, scaled by
     * height, and vertical motion drives Y, scaled by width.
     */
    private void rotateByDragVertical(MouseEvent e) {
        float[] delAngles = new float[2];

        delAngles[0] += 360.0F * (lastPoint.x - e.getX()) / paper.getHeight() / Math.PI;
        delAngles[1] += 360.0F * (e.getY() - lastPoint.y) / paper.getWidth() / Math.PI;

        angles[0] += delAngles[0];
        angles[1] += delAngles[1];
        angles[0] %= 360;
        angles[1] %= 360;

        deltaMatrix.unit();
        deltaMatrix.xrot(delAngles[0]);
        deltaMatrix.yrot(delAngles[1]);

        rotationMatrix.mul(deltaMatrix);
        rotationAngles = ChartMatrix.getAngle(rotationMatrix);
        rotationChanged = true;
        paper.properties.setAngleX(Math.round(rotationAngles[0]));
        paper.properties.setAngleY(Math.round(rotationAngles[1]));
        paper.properties.setAngleZ(Math.round(rotationAngles[2]));
        paper.properties.setRotationMatrix(rotationMatrix.getMatrix());
    }

    /**
     * Moves or resizes the selected child by the drag delta, clamped so that it stays inside the
     * platform and no dragged edge leaves less than 10 px. Example for the east handle: x=50,
     * width=100 in a 300 px platform allows dx from −90 to 150, so a 200 px drag stops at width
     * 250.
     */
    private void dragSelectedComponent(MouseEvent e) {
        if (selectedComp == null ||
                selectedComp == chartComponent) return;

        // Drags that start outside the component are ignored. Because lastPoint advances with the
        // component, it stays inside while the drag continues.
        if (!selectedComp.getBounds().contains(lastPoint.x, lastPoint.y)) return;
        Point p = e.getPoint();

        int dx = p.x - lastPoint.x;
        int dy = p.y - lastPoint.y;

        Rectangle bounds = selectedComp.getBounds();
        Dimension size = chartComponent.getSize();

        int minShiftX, maxShiftX;
        int minShiftY, maxShiftY;

        switch (cursorType) {
            // south-west resize mode
            case Cursor.SW_RESIZE_CURSOR:
                minShiftX = -bounds.x;
                maxShiftX = bounds.width - 10;

                minShiftY = -bounds.height + 10;
                maxShiftY = size.height - bounds.y - bounds.height;

                dx = clamp(dx, minShiftX, maxShiftX);
                dy = clamp(dy, minShiftY, maxShiftY);

                bounds.x += dx;
                bounds.width -= dx;
                bounds.height += dy;
                break;

            // south-east resize mode
            case Cursor.SE_RESIZE_CURSOR:
                minShiftX = -bounds.width + 10;
                maxShiftX = size.width - bounds.x - bounds.width;

                minShiftY = -bounds.height + 10;
                maxShiftY = size.height - bounds.y - bounds.height;

                dx = clamp(dx, minShiftX, maxShiftX);
                dy = clamp(dy, minShiftY, maxShiftY);

                bounds.width += dx;
                bounds.height += dy;
                break;

            // north-west resize mode
            case Cursor.NW_RESIZE_CURSOR:
                minShiftX = -bounds.x;
                maxShiftX = bounds.width - 10;

                minShiftY = -bounds.y;
                maxShiftY = bounds.height - 10;

                dx = clamp(dx, minShiftX, maxShiftX);
                dy = clamp(dy, minShiftY, maxShiftY);

                bounds.x += dx;
                bounds.width -= dx;

                bounds.y += dy;
                bounds.height -= dy;
                break;

            // north-east resize mode
            case Cursor.NE_RESIZE_CURSOR:
                minShiftX = -bounds.width + 10;
                maxShiftX = size.width - bounds.x - bounds.width;

                minShiftY = -bounds.y;
                maxShiftY = bounds.height - 10;

                dx = clamp(dx, minShiftX, maxShiftX);
                dy = clamp(dy, minShiftY, maxShiftY);

                bounds.width += dx;
                bounds.y += dy;
                bounds.height -= dy;
                break;

            // north resize mode
            case Cursor.N_RESIZE_CURSOR:
                minShiftY = -bounds.y;
                maxShiftY = bounds.height - 10;

                dy = clamp(dy, minShiftY, maxShiftY);
                bounds.y += dy;
                bounds.height -= dy;
                break;

            // south resize mode
            case Cursor.S_RESIZE_CURSOR:
                minShiftY = -bounds.height + 10;
                maxShiftY = size.height - bounds.y - bounds.height;

                dy = clamp(dy, minShiftY, maxShiftY);
                bounds.height += dy;
                flagForMoveOP = true;
                break;

            // west resize mode
            case Cursor.W_RESIZE_CURSOR:
                minShiftX = -bounds.x;
                maxShiftX = bounds.width - 10;

                dx = clamp(dx, minShiftX, maxShiftX);
                bounds.x += dx;
                bounds.width -= dx;
                break;

            // east resize mode
            case Cursor.E_RESIZE_CURSOR:
                minShiftX = -bounds.width + 10;
                maxShiftX = size.width - bounds.x - bounds.width;

                dx = clamp(dx, minShiftX, maxShiftX);
                bounds.width += dx;
                break;

            // move mode
            case Cursor.MOVE_CURSOR:
                minShiftX = -bounds.x;
                maxShiftX = size.width - bounds.x - bounds.width;

                minShiftY = -bounds.y;
                maxShiftY = size.height - bounds.y - bounds.height;

                dx = clamp(dx, minShiftX, maxShiftX);
                dy = clamp(dy, minShiftY, maxShiftY);

                bounds.x += dx;
                bounds.y += dy;
                break;
        }

        // Runs for every cursorType. A cursor with no case leaves the bounds unchanged but still
        // marks a pending commit.
        selectedComp.setBounds(bounds);
        rect = bounds; //memorise the current bounds for future dragging
        flagForMoveOP = true;
        // A dragged legend gets placement value 0 on its live properties as well; mouseRelease
        // does the same on its template.
        if (selectedComp instanceof ChartLegend) {
            ((ChartLegend) selectedComp).getProperties().setPlacement(0);
        }

        selectedComp.relocate();

        // Advancing by the clamped delta keeps the anchor over the same spot of the component when
        // the pointer overshoots a limit.
        lastPoint.x += dx;
        lastPoint.y += dy;
    }

    /**
     * The minimum is applied first, so when min exceeds max the result is max.
     */
    private int clamp(int v, int min, int max) {
        v = (v < min) ? min : v;
        v = (v > max) ? max : v;
        return v;
    }

    /**
     * Works in component-local coordinates with a 5 px border band; corners are tested before
     * edges. Edge handles sit just past the centre: width 100 gives centerX 47, so the top and
     * bottom handles cover x 48 to 50. Everything else means move.
     */
    private int hitTestCursor(MouseEvent e, ChartComponent selectedComp) {
        Point spos = selectedComp.getLocation();
        int x = e.getX() - spos.x;
        int y = e.getY() - spos.y;

        Dimension size = selectedComp.getSize();

        int centerX = (size.width - 5) / 2;
        int centerY = (size.height - 5) / 2;

        if (x < 5 && y < 5) { // top left corner
            return Cursor.NW_RESIZE_CURSOR;
        } else if (x > size.width - 5 && y < 5) { // top right corner
            return Cursor.NE_RESIZE_CURSOR;
        } else if (x > size.width - 5 && y > size.height - 5) { // bottom right corner
            return Cursor.SE_RESIZE_CURSOR;
        } else if (x < 5 && y > size.height - 5) { // bottom left corner
            return Cursor.SW_RESIZE_CURSOR;
        } else if (y < 5 && x > centerX && x < centerX + 4) { // top edge
            return Cursor.N_RESIZE_CURSOR;
        } else if (x < 5 && y > centerY && y < centerY + 4) { // left edge
            return Cursor.W_RESIZE_CURSOR;
        } else if (x > size.width - 5 && y > centerY && y < centerY + 4) { // right edge
            return Cursor.E_RESIZE_CURSOR;
        } else if (y > size.height - 5 && x > centerX && x < centerX + 4) { // bottom edge
            return Cursor.S_RESIZE_CURSOR;
        } else {
            return Cursor.MOVE_CURSOR; // when reaching here, simply return move_cursor
        }
    }

    public void deselectAll() {
        if (selectedObject != null) {
            selectedObject.setStatus(0);
            selectedObject = null;
        }
        if (selectedComp != null) {
            selectedComp.setStatus(0);
            selectedComp = null;
        }
    }

    /**
     * Returns the first child, from the highest index down, whose bounds contain the point;
     * otherwise the platform.
     */
    public ChartComponent getSelectedComponent(int x, int y) {
    	ChartComponent comp = null;

    	for (int i = chartComponent.getComponentCount() - 1; i >= 0; --i) {
			comp = chartComponent.getComponent(i);

			if (comp.getBounds().contains(x, y)) {
				return comp;
			}
		}
    	
    	return chartComponent;
    }

    public JetRptChartPlatform getTemplate() {
        return template;
    }

    public void setTemplate(JetRptChartPlatform template) {
        this.template = template;
    }

    public int getCoordinateType() {
        return coordinateType;
    }

    /**
     * Entering rotate mode switches to editing so drags rotate; leaving it switches to resizing.
     */
    public void setRotateMode(boolean set) {

        if (set)
            status = STATUS_EDITING;
        else
            status = STATUS_RESIZING;

        rotateMode = set;
    }

    public boolean isRotateMode() {
        return rotateMode;
    }

    /**
     * Relayouts the platform first when asked, for changes made to it directly.
     */
    public void repaint(boolean locate) {
        if (locate) platform.locate();
        super.repaint();
    }

    /**
     * Builds a standalone definition with one placeholder column, typed from the first row's
     * fourth built-in type entry.
     */
    public static ChartDefinition construct3DCharDefinition() {
        ChartDefinition cd = new ChartDefinition("fakeC", null);
        String type = (String) ChartPropertyValues.CHART_TYPE_INTEGERS.get(
                new Integer(ChartTypeInfo.BUILTINTYPES[0][3]));

        ArrayList fakeColumn = new ArrayList();
        fakeColumn.add(new String[]{String.valueOf(0), "v1", "v1"});
        cd.addType(type, fakeColumn, false);

        return cd;
    }

    @Override
    public boolean isBlock() {
        return true;
    }

    /**
     * Walks up the parents until a JFrame is found, so the component must be inside a JFrame.
     */
    public Container getAncestorParent() {
        Container parent = this.getParent();

        while (!(parent instanceof JFrame)) {
            parent = parent.getParent();
        }

        return parent;
    }

    @Override
    public void setBlockFlag(boolean set){
    }

    public ChartPlatform getChartPlatform(){
        return platform;
    }

    public JetRptChartPaper getJetPaper(){
        return paperTemplate;
    }

    public ChartLegend getLegend(){
        return legend;
    }

    public ChartCoordinatePaper getPaper(){
        return paper;
    }


    public JetRptChartLabel getJetLabel(){
        return jetLabel;
    }

    public ChartLabel getLabel(){
        return label;
    }

    public void setJetLabel(JetRptChartLabel label){
        jetLabel = label;
    }

    public void setLabel(ChartLabel lab){
        label = lab;
    }

    /**
     * Links each grid line, axis and wall in chartObjects to its live field and, for some, to the
     * paper template's property object, by its type string. Numeric and category axes are handled
     * the same way. A later object of the same type replaces an earlier one.
     */
    private void registerAxes(){
        for(int i = 0; i < chartObjects.size(); i++){
            ChartObject co = (ChartObject)chartObjects.get(i);
            if(co instanceof GridLine ) {
                String type = ((GridLine) co).getType();
                if (type.equals("x1")) {
                    gridLineX1 = (GridLine) co;
                    jetAxisX1 = paperTemplate.axisX;
                } else if (type.equals("y1")) {
                    gridLineY1 = (GridLine) co;
                } else if (type.equals("y2")) {
                    gridLineY2 = (GridLine) co;
                } else if (type.equals("z")) {
                    gridLineZ = (GridLine) co;
                    jetAxisZ = paperTemplate.axisZ;
                }
            } else if(co instanceof ChartNumericAxis){
                ChartAxis ax = (ChartNumericAxis)co;
                getJetPaper();
                String type = ax.getType();
                if(type.equals("x1")) {
                    axisX1 = (ChartNumericAxis) co;
                    jetAxisX1 = paperTemplate.axisX;
                } else if(type.equals("y1")) {
                    axisY1 = (ChartNumericAxis) co;
                    jetAxisY1 = paperTemplate.axisY;
                } else if(type.equals("x2")) {
                    axisX2 = (ChartNumericAxis) co;
                    jetAxisX2 = paperTemplate.axisX;
                } else if(type.equals("y2")) {
                    axisY2 = (ChartNumericAxis) co;
                    jetAxisY2 = paperTemplate.axisY2;
                } else if(type.equals("z")) {
                    axisZ = (ChartNumericAxis) co;
                    jetAxisZ = paperTemplate.axisZ;
                }
            } else if(co instanceof ChartCategoryAxis){
                ChartAxis ax = (ChartCategoryAxis)co;
                getJetPaper();
                String type = ax.getType();
                if(type.equals("x1")) {
                    axisX1 = (ChartCategoryAxis) co;
                    jetAxisX1 = paperTemplate.axisX;
                } else if(type.equals("y1")) {
                    axisY1 = (ChartCategoryAxis) co;
                    jetAxisY1 = paperTemplate.axisY;
                } else if(type.equals("x2")) {
                    axisX2 = (ChartCategoryAxis) co;
                    jetAxisX2 = paperTemplate.axisX;
                } else if(type.equals("y2")) {
                    axisY2 = (ChartCategoryAxis) co;
                    jetAxisY2 = paperTemplate.axisY2;
                } else if(type.equals("z")) {
                    axisZ = (ChartCategoryAxis) co;
                    jetAxisZ = paperTemplate.axisZ;
                }
            } else if(co instanceof ChartWall){
                ChartWall wall = (ChartWall)co;
                String type = wall.getType();
                if(type.equals("xy")) {
                    wallXY = wall;
                    jetWall = paperTemplate.wallProperties;
                } else if(type.equals("yz")) {
                    wallYZ = wall;
                } else if(type.equals("floor")) {
                    floor = wall;
                    jetFloor = paperTemplate.floorProperties;
                }
            }
        }
    }

    /**
     * True when any Y1 or Y2 dataset's type string maps to a built-in type whose first index is 6.
     */
    public boolean isGaugeType(){
        ChartDefinition cd = template.getChartDefinition();
        Map y1 = cd.getY1Datasets();
        Map y2 = cd.getY2Datasets();
        int n1 = y1.size();
        int n2 = y2.size();
        Object[] k1 = y1.keySet().toArray();
        Object[] k2 = y2.keySet().toArray();
        for(int i = 0; i< n1; i++){
            int t = ChartPropertyValues.mapTypeFromStrToInt((String)k1[i]);
            int[] mt = ChartTypeInfo.getIndexOfBuildInTypes(t);
            if(mt[0] == 6) return true;
        }

        for(int i = 0; i< n2; i++){
            int t = ChartPropertyValues.mapTypeFromStrToInt((String)k2[i]);
            int[] mt = ChartTypeInfo.getIndexOfBuildInTypes(t);
            if(mt[0] == 6) return true;
        }
		return false;
    }

    /**
     * True for an empty array. createPlatform reads dsInfo[0] before calling it.
     */
    private boolean allPrimTypesAre10(ChartDataSetInfo[] info){
        for(int i = 0; i< info.length; i++){
           if(ChartTypeInfo.getPrimType(info[i].getChartType()) != 10) return false;
        }
        return true;
    }

    /**
     * Returns the live anchor object; dragSelectedComponent changes it in place, so callers see
     * later drag updates.
     */
    public Point getLocPoint(){
        return lastPoint;
    }
}
