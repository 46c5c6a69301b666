/*
 * Shows a chart preview that the user rotates by dragging the mouse and records the result in a
 * ChartCoordinatePaperProperties object. initRotationPanel must run first, since it gives the
 * inner RotationPanel its own ChartPlatform and paper, which the accessors reach. setProperties
 * must run before any drag or reLocateAngle, because both write into that object. Each rotating
 * drag updates one ChartMatrix, copies it into the preview paper's properties and the edited
 * properties, and derives X, Y and Z angles with ChartMatrix.getAngle. It then calls every
 * registered IRotationPanelObserver.
 */
package com.mirevo.designer.ui.dialogs.chart.paper;

import chart.ChartCoordinatePaper;
import chart.ChartDefinition;
import chart.ChartPlatform;
import chart.chart2d.Chart2DPaper;
import chart.chart3d.Chart3DPaper;
import chart.chart3d.ChartMatrix;
import chart.data.ChartDataSetModel;
import chart.data.ChartTypeInfo;
import chart.graphics.ChartColorPattern;
import chart.properties.ChartCoordinatePaperProperties;

import guitools.swing.dialog.CommonContainer;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import jet.report.chart.JetRptChartPlatform;

public class ChartRotationFormatPanel extends CommonContainer {
    RotationPanel rotationPanel;
    /**
     * The edited object, set by setProperties; RotationPanel writes the rotation matrix and
     * rounded angles into it on each rotating drag.
     */
    private ChartCoordinatePaperProperties properties;
    /**
     * Gap in pixels between the preview element's edge and the preview on every side.
     */
    private static final int PREVIEW_INSET = 2;


    /**
     * Observers are called in the order they were added; Vector keeps duplicates, so an observer
     * added twice is notified twice.
     */
    Vector observers = new Vector();
    public ChartRotationFormatPanel(Container container) {
        super(container);
        rotationPanel = new RotationPanel();
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    /**
     * 1, 2 and 3 restrict drags to rotation about X, Y and Z; any other value gives free rotation,
     * but only for the paper kinds mouseDragged handles.
     */
    public void setRotating(int mode) {
        rotationPanel.rotationMode = mode;
    }

    public int getRotating() {
        return rotationPanel.rotationMode;
    }

    /**
     * Reads the preview paper, so initRotationPanel must have run.
     */
    public float[] getRotationMatrix() {
        return rotationPanel.paper.getProperties().getRotationMatrix();
    }

    /**
     * Changes only the preview paper's scales, not the edited properties; locate runs before
     * repaint, as after a drag.
     */
    public void setScale(float scaleX, float scaleY, float scaleZ) {
        rotationPanel.paper.getProperties().setScaleX(scaleX);
        rotationPanel.paper.getProperties().setScaleY(scaleY);
        rotationPanel.paper.getProperties().setScaleZ(scaleZ);
        rotationPanel.paper.locate();
        rotationPanel.repaint();
    }

    public void reLocateAngle() {
        rotationPanel.applyStoredAngles();
    }

    private class RotationPanel extends JPanel implements MouseListener, MouseMotionListener {
        private static final long serialVersionUID = -4411714493707445303L;
        ChartPlatform platform;
        ChartCoordinatePaper paper;
        ChartMatrix matrix = new ChartMatrix();
        ChartMatrix deltaMatrix = new ChartMatrix();
        Point lastPoint;
        /**
         * Running X and Y angles of the free-drag modes; the remainder keeps the sign, so they
         * stay within -360 to 360.
         */
        float[] accumulatedAngles = new float[2];
        /**
         * Chosen in configure: 1 for a 3D paper whose getPrimType result is not 1, 2 for a 3D
         * paper where it is 1, 3 for a 2D paper where it is 4, otherwise left at 0. mouseDragged
         * rotates only kinds 1 and 2.
         */
        int primitiveKind;

        int rotationMode;

        private RotationPanel() {
            addMouseListener(this);
            addMouseMotionListener(this);
        }

        public void paint(Graphics graphics) {
            platform.paint((Graphics2D) graphics);
        }

        /**
         * Prepares the given platform's paper properties for a bare preview and builds a new
         * ChartPlatform over the same definition. It uses fake data from createFakeData, so no
         * real data set is needed. The paper is 3D or 2D according to the definition's 3D effect
         * flag, and it shares the given bounds with the platform. The starting matrix applies the
         * stored X, Y and Z angles in that order, as applyStoredAngles does.
         */
        private void configure(JetRptChartPlatform platform, Rectangle bounds) {
            // The edits below change this object, which the new paper then uses.
            ChartCoordinatePaperProperties chartCoordinatePaperProperties = platform.getPaper().getChartCoordinatePaperProperties();

            chartCoordinatePaperProperties.getAxisXProperties().setShowTickMarkLabels(false);
            chartCoordinatePaperProperties.getAxisYProperties().setShowTickMarkLabels(false);
            chartCoordinatePaperProperties.getAxisZProperties().setShowTickMarkLabels(false);

            chartCoordinatePaperProperties.getAxisXProperties().setTickMarkType(0);
            chartCoordinatePaperProperties.getAxisYProperties().setTickMarkType(0);
            chartCoordinatePaperProperties.getAxisZProperties().setTickMarkType(0);
            chartCoordinatePaperProperties.getAxisYProperties().setShowGrid(false);

            // A white pattern is set only when none exists, so an existing background stays.
            if (chartCoordinatePaperProperties.getBackground().getPattern() == null) {
                ChartColorPattern pattern = new ChartColorPattern(Color.white);
                chartCoordinatePaperProperties.getBackground().setPattern(pattern);
            }

            ChartDefinition chartDefinition = platform.getChartDefinition();
            ChartDataSetModel model = platform.createFakeData();

            this.platform = new ChartPlatform(chartDefinition, model, platform.getChartPlatformProperties());

            this.platform.setBounds(bounds);

            // Only the first data set's chart type decides the primitive kind.
            int primType = ChartTypeInfo.getPrimType(chartDefinition.getChartDataSetInfos()[0].getChartType());

            if (chartDefinition.is3DEffect()) {
                paper = new Chart3DPaper(this.platform, chartCoordinatePaperProperties);
                if (primType == 1) {
                    primitiveKind = 2;
                } else {
                    primitiveKind = 1;
                }

            } else {
                paper = new Chart2DPaper(this.platform, chartCoordinatePaperProperties);
                if (primType == 4) {
                    primitiveKind = 3;
                }
            }

            paper.setBounds(bounds);

            this.platform.add(paper);
            this.platform.init();
            setBounds(this.platform.getBounds());

            matrix._xrot(paper.properties.getAngleX());
            matrix.yrot(paper.properties.getAngleY());
            matrix.zrot(paper.properties.getAngleZ());
            setLayout(null);
        }

        public void mouseClicked(MouseEvent event) {
        }

        public void mouseEntered(MouseEvent event) {
        }

        public void mouseExited(MouseEvent event) {
        }

        public void mouseReleased(MouseEvent event) {
        }

        public void mouseMoved(MouseEvent event) {
        }

        /**
         * Records the drag start; each drag step measures from the previous event, not from this
         * press.
         */
        public void mousePressed(MouseEvent event) {
            lastPoint = event.getPoint();
        }

        /**
         * After every drag event, including those on kinds 0 and 3 that rotate nothing, lastPoint
         * moves to the event point, the paper is relocated and the panel repainted. So each step
         * rotates only by the movement since the last event.
         */
        public void mouseDragged(MouseEvent event) {
            switch (primitiveKind) {
                case 1:
                    switch (rotationMode) {
                        case 1:
                            rotateAroundX(event);
                            break;
                        case 2:
                            rotateAroundY(event);
                            break;
                        case 3:
                            rotateAroundZ(event);
                            break;
                        default:
                            freeDrag(event);
                            break;
                    }
                    break;

                case 2:
                    switch (rotationMode) {
                        case 1:
                            rotateAroundX(event);
                            break;
                        case 2:
                            rotateAroundY(event);
                            break;
                        case 3:
                            rotateAroundZ(event);
                            break;
                        default:
                            freeDragInverted(event);
                            break;
                    }
                    break;
            }
            lastPoint = event.getPoint();
            paper.locate();
            this.repaint();
        }

        /**
         * Vertical movement turns about X and horizontal movement about Y. Example: on a paper 360
         * wide, moving 10 pixels down gives angleX = 10 * 360 / 360 / pi, about 3.18, while moving
         * right gives a negative angleY. The angles written to the edited properties come from the
         * multiplied matrix, not from accumulatedAngles.
         */
        private void freeDrag(MouseEvent event) {
            float[] angleDelta = new float[2];
            float angleX, angleY;

            angleX = (float) ((event.getY() - lastPoint.y) * 360.0F / paper.getWidth() / Math.PI);
            angleY = (float) ((lastPoint.x - event.getX()) * 360.0F / paper.getHeight() / Math.PI);

            // angleDelta is a fresh zeroed array, so these additions only copy the step.
            angleDelta[0] += angleX;
            angleDelta[1] += angleY;

            accumulatedAngles[0] += angleDelta[0];
            accumulatedAngles[1] += angleDelta[1];
            accumulatedAngles[0] %= 360.0;
            accumulatedAngles[1] %= 360.0;

            paper.properties.setAngleX(accumulatedAngles[0]);
            paper.properties.setAngleY(accumulatedAngles[1]);

            deltaMatrix.unit();
            deltaMatrix.xrot(angleDelta[0]);
            deltaMatrix.yrot(angleDelta[1]);

            matrix.mul(deltaMatrix);
            paper.properties.setRotationMatrix(matrix.getMatrix());
            properties.setRotationMatrix(matrix.getMatrix());

            double[] eulerAngles = ChartMatrix.getAngle(matrix);
            properties.setAngleX(Math.round(eulerAngles[0]));
            properties.setAngleY(Math.round(eulerAngles[1]));
            properties.setAngleZ(Math.round(eulerAngles[2]));

            notifyObservers();
        }

        /**
         * The step is the drag length scaled by the paper width, so it is never negative, and its
         * sign depends only on vertical direction. Example: from (10, 10) to (13, 14) on a paper
         * 200 wide, length 5 gives 5 * 360 / 200 / pi, about 2.86, positive because the drag went
         * down. A purely horizontal drag counts as upward and turns negatively.
         */
        private void rotateAroundX(MouseEvent event) {
            float angleStep = (float) (Point.distance(lastPoint.x, lastPoint.y, event.getX(), event.getY()) * 360.0 / paper.getWidth() / Math.PI);

            float signedAngle;

            if (lastPoint.y - event.getY() < 0) {
                signedAngle = angleStep;
            } else {
                signedAngle = -angleStep;
            }

            matrix.xrot(signedAngle);
            paper.properties.setRotationMatrix(matrix.getMatrix());
            double[] eulerAngles = ChartMatrix.getAngle(matrix);
            properties.setRotationMatrix(matrix.getMatrix());
            properties.setAngleX(Math.round((float) eulerAngles[0]));
            properties.setAngleY(Math.round((float) eulerAngles[1]));
            properties.setAngleZ(Math.round((float) eulerAngles[2]));

            notifyObservers();
        }

        /**
         * Scaled by the paper height; a drag to the left turns positively, while one to the right
         * or straight up or down turns negatively.
         */
        private void rotateAroundY(MouseEvent event) {
            float angleStep = (float) (Point.distance(lastPoint.x, lastPoint.y, event.getX(), event.getY()) * 360.0 / paper.getHeight() / Math.PI);

            float signedAngle;
            if (event.getX() - lastPoint.x < 0) {
                signedAngle = angleStep;
            } else {
                signedAngle = -angleStep;
            }

            matrix.yrot(signedAngle);
            paper.properties.setRotationMatrix(matrix.getMatrix());
            double[] eulerAngles = ChartMatrix.getAngle(matrix);
            properties.setRotationMatrix(matrix.getMatrix());
            properties.setAngleX(Math.round((float) eulerAngles[0]));
            properties.setAngleY(Math.round((float) eulerAngles[1]));
            properties.setAngleZ(Math.round((float) eulerAngles[2]));

            notifyObservers();
        }

        /**
         * Same step and sign rule as rotateAroundY, applied about Z.
         */
        private void rotateAroundZ(MouseEvent event) {
            float angleStep = (float) (Point.distance(lastPoint.x, lastPoint.y, event.getX(), event.getY()) * 360.0 / paper.getHeight() / Math.PI);

            float signedAngle;
            if (event.getX() - lastPoint.x < 0) {
                signedAngle = angleStep;
            } else {
                signedAngle = -angleStep;
            }

            matrix.zrot(signedAngle);
            paper.properties.setRotationMatrix(matrix.getMatrix());
            double[] eulerAngles = ChartMatrix.getAngle(matrix);
            properties.setRotationMatrix(matrix.getMatrix());
            properties.setAngleX(Math.round((float) eulerAngles[0]));
            properties.setAngleY(Math.round((float) eulerAngles[1]));
            properties.setAngleZ(Math.round((float) eulerAngles[2]));

            notifyObservers();
        }

        // Free rotation with the horizontal and vertical drag directions swapped.
        private void freeDragInverted(MouseEvent event) {
            float[] angleDelta = new float[2];
            float angleX, angleY;

            // A drag to the left turns positively about X, and a drag down turns positively about
            // Y.
            angleX = (float) ((lastPoint.x - event.getX()) * 360.0F / paper.getHeight() / Math.PI);
            angleY = (float) ((event.getY() - lastPoint.y) * 360.0F / paper.getWidth() / Math.PI);

            angleDelta[0] += angleX;
            angleDelta[1] += angleY;

            accumulatedAngles[0] += angleDelta[0];
            accumulatedAngles[1] += angleDelta[1];
            accumulatedAngles[0] %= 360.0;
            accumulatedAngles[1] %= 360.0;

            paper.properties.setAngleX(accumulatedAngles[0]);
            paper.properties.setAngleY(accumulatedAngles[1]);

            deltaMatrix.unit();
            deltaMatrix.xrot(angleDelta[0]);
            deltaMatrix.yrot(angleDelta[1]);

            matrix.mul(deltaMatrix);
            paper.properties.setRotationMatrix(matrix.getMatrix());

            double[] eulerAngles = ChartMatrix.getAngle(matrix);
            properties.setRotationMatrix(matrix.getMatrix());
            properties.setAngleX(Math.round((float) eulerAngles[0]));
            properties.setAngleY(Math.round((float) eulerAngles[1]));
            properties.setAngleZ(Math.round((float) eulerAngles[2]));

            notifyObservers();
        }

        // rebuilds the rotation matrix from the angles stored in the properties
        void applyStoredAngles() {
            paper.properties.setAngleX(properties.getAngleX());
            paper.properties.setAngleY(properties.getAngleY());
            paper.properties.setAngleZ(properties.getAngleZ());

            // Restarting from identity discards all earlier drags, and the rotations then follow
            // configure's X, Y, Z order.
            matrix.unit();
            matrix._xrot(paper.properties.getAngleX());
            matrix.yrot(paper.properties.getAngleY());
            matrix.zrot(paper.properties.getAngleZ());

            paper.properties.setRotationMatrix(matrix.getMatrix());
            properties.setRotationMatrix(matrix.getMatrix());

            paper.locate();
            this.repaint();
        }

    }

    /**
     * Bounds are taken relative to the element, then shrunk by the inset: a 200 by 150 element
     * gives a preview at (2, 2) sized 196 by 146. configure runs before the panel is added,
     * because paint uses the platform it creates.
     */
    public void initRotationPanel(JetRptChartPlatform platform) {
        JPanel element = (JPanel) simpleContainer.getElement("rotationPreviewPanel");
        element.setBackground(Color.white);
        element.setBorder(BorderFactory.createLoweredBevelBorder());
        element.setLayout(null);

        Rectangle bounds = element.getBounds();
        bounds.x = 0;
        bounds.y = 0;

        Rectangle rectangle = new Rectangle();
        rectangle.x = PREVIEW_INSET;
        rectangle.y = PREVIEW_INSET;
        rectangle.width = bounds.width - PREVIEW_INSET * 2;
        rectangle.height = bounds.height - PREVIEW_INSET * 2;
        rotationPanel.configure(platform, rectangle);
        element.add(rotationPanel);
    }

    public void setProperties(ChartCoordinatePaperProperties paperProperties) {
        this.properties = paperProperties;
    }

    public void addRotationPanelObserver(IRotationPanelObserver observer) {
        observers.add(observer);
    }

    /**
     * Vector.remove takes out only the first matching entry.
     */
    public void removeRotationPanelObserver(IRotationPanelObserver observer) {
        observers.remove(observer);
    }

    /**
     * Called from the inner panel after each rotation, in registration order.
     */
    private void notifyObservers() {
        for (int i = 0; i < observers.size(); i++) {
            ((IRotationPanelObserver)observers.get(i)).rotationPanelPropertyChanged();
        }
    }

}
