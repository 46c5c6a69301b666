/*
 * Shows a report drill-down viewer inside a viewport on a gray panel, with two separate scroll
 * bars placed by the inner ViewerLayout rather than by a scroll pane. Adjustment listeners copy
 * each scroll bar value into the viewport's view position, and mouse drags on the viewer change
 * the bar values, so dragging scrolls the view. getDrillDownViwer builds the viewer lazily and
 * replaces any earlier one, and layout does nothing until a viewer exists. The flag
 * locationUpdateEnabled is shared by the scroll listeners, the mouse enter and exit handlers and
 * the viewer subclass, whose setLocation only takes effect while the flag is true.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.jec.MouseWheelHandler;

import guitools.swing.component.cursor.NewCursor;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JViewport;

import jet.datastream.Communicator;
import jet.datastream.DataStream;
import jet.thinviewer.JReportDrillDownViewer;
import jet.thinviewer.JReportViewer;
import jet.thinviewer.viewerSizeChangedListener;

public class DrillDownViewerPane extends JPanel
        implements viewerSizeChangedListener, MouseListener, MouseMotionListener {
    private static final long serialVersionUID = 433163633153360511L;
    /**
     * Loop count for the nested frame rectangles drawn in the viewer's paint; with 1, one
     * rectangle is drawn.
     */
    private static final int VERTICAL = 1;
    /**
     * Inset of the black shadow strips from the top and left ends of the viewer's edges.
     */
    private static final int SPACING = 3;
    /**
     * Thickness in pixels of the shadow strips and corner squares, also subtracted from the frame
     * size.
     */
    private static final int ADJUSTMENT_STEP = 4;

    /**
     * Margins used by ViewerLayout when testing whether the view fits, when computing scroll
     * maximums and when centring.
     */
    int horizontalMargin = 5;
    int verticalMargin = 5;

    JViewport viewport = new JViewport();
    JPanel contentPanel = new JPanel();
    JReportDrillDownViewer drillDownViewer;
    private Communicator communicator;
    private DataStream dataStream;
    private String groupBy;
    JScrollBar horizontalScrollBar;
    JScrollBar verticalScrollBar;
    /**
     * Pointer position at the last press, in the viewer's coordinates; mouseDragged measures drag
     * distance from it.
     */
    private int lastMouseX = 0, lastMouseY = 0;
    private NewCursor cursors = null;
    /**
     * While true, the viewer subclass accepts setLocation calls; otherwise they are dropped.
     */
    private boolean locationUpdateEnabled = false;

    /**
     * Only stores the data sources; the viewer itself is not built until getDrillDownViewer is
     * called.
     */
    public DrillDownViewerPane(Communicator communicator, DataStream dataStream, String groupBy) {
        setLayout(new ViewerLayout());
        setBorder(BorderFactory.createEmptyBorder());

        horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);
        verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);

        // The bars must already exist here because the listeners and the wheel handler hold
        // references to them.
        addScrollListeners();

        // Wheel movement changes the vertical bar's value, and its adjustment listener then moves
        // the view.
        addMouseWheelListener(new MouseWheelHandler(verticalScrollBar));

        add(horizontalScrollBar);
        add(verticalScrollBar);

        // A null layout means the viewport keeps the bounds ViewerLayout gives it with setBounds.
        contentPanel.setLayout(null);
        contentPanel.setBackground(Color.gray);
        contentPanel.add(viewport);
        add(contentPanel);
        this.communicator = communicator;
        this.dataStream = dataStream;
        this.groupBy = groupBy;
    }

    /**
     * Each listener changes one coordinate of the view position and keeps the other. The flag is
     * raised around setViewPosition because JViewport moves its view with setLocation, which the
     * viewer subclass ignores while the flag is false; it is lowered again afterwards.
     */
    private void addScrollListeners() {
        verticalScrollBar.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent event) {
                DrillDownViewerPane.this.locationUpdateEnabled = true;
                Point viewPosition = viewport.getViewPosition();
                viewPosition.y = verticalScrollBar.getValue();
                viewport.setViewPosition(viewPosition);
                viewPosition = viewport.getViewPosition();
                DrillDownViewerPane.this.locationUpdateEnabled = false;
            }
        });

        horizontalScrollBar.addAdjustmentListener(new AdjustmentListener() {
            @Override
            public void adjustmentValueChanged(AdjustmentEvent event) {
                DrillDownViewerPane.this.locationUpdateEnabled = true;
                Point viewPosition = viewport.getViewPosition();
                viewPosition.x = horizontalScrollBar.getValue();
                viewport.setViewPosition(viewPosition);
                viewPosition = viewport.getViewPosition();
                DrillDownViewerPane.this.locationUpdateEnabled = false;
            }
        });
    }

    /**
     * Builds the viewer as an anonymous subclass that adds a frame and drop shadow to its painting
     * and gates its own moves, then hooks this pane's mouse handlers and resets both bars to zero.
     */
    private void createDrillDownViewer() {
        drillDownViewer = new JReportDrillDownViewer(dataStream, groupBy) {
            private static final long serialVersionUID = -5363144275547432706L;

            @Override
            public void paint(Graphics graphics) {
                // While no communicator is set, for example after clearReferences, the viewer
                // paints nothing, not even its report content.
                if (DrillDownViewerPane.this.communicator == null) {
                    return;
                }

                super.paint(graphics);

                Dimension theSize = getSize();
                graphics.setColor(Color.black);
                // For a 200x100 viewer this draws the frame at 0,0 with size 194x94, gray squares
                // at 195,0 and 0,95, then black 4-pixel strips at x 3 to 198 along the bottom and
                // y 3 to 98 down the right side.
                for (int n = 0; n < VERTICAL; n++) {
                    graphics.drawRect(n, n, theSize.width - ADJUSTMENT_STEP - 2 - 2 * n,
                            theSize.height - ADJUSTMENT_STEP - 2 - 2 * n);
                }
                graphics.setColor(Color.gray);
                graphics.fillRect(theSize.width - ADJUSTMENT_STEP - 1, 0, ADJUSTMENT_STEP, ADJUSTMENT_STEP);
                graphics.fillRect(0, theSize.height - ADJUSTMENT_STEP - 1, ADJUSTMENT_STEP, ADJUSTMENT_STEP);

                graphics.setColor(Color.black);
                graphics.fillRect(SPACING, theSize.height - ADJUSTMENT_STEP - 1, theSize.width - SPACING - 1,
                        ADJUSTMENT_STEP);
                graphics.fillRect(theSize.width - ADJUSTMENT_STEP - 1, SPACING, ADJUSTMENT_STEP,
                        theSize.height - SPACING - 1);
            }

            // Position changes are kept only while locationUpdateEnabled is true; calls made at
            // other times leave the viewer where it is.
            @Override
            public void setLocation(int x, int y) {
                if (DrillDownViewerPane.this.locationUpdateEnabled) {
                    super.setLocation(x, y);
                }
            }
        };
        // The pane listens to the viewer's mouse events so that dragging on the report scrolls it;
        // these listeners are removed again before the viewer is replaced or released.
        drillDownViewer.addMouseListener(this);
        drillDownViewer.addMouseMotionListener(this);
        horizontalScrollBar.setValue(0);
        verticalScrollBar.setValue(0);
    }

    /**
     * Dropping the communicator makes the viewer's paint return at once.
     */
    void clearReferences() {
        communicator = null;
        dataStream = null;
        dataStream = null;
    }

    /**
     * A null argument is replaced by a new NewCursor. The mouse handlers read cursors without a
     * null check, so this must be called before the viewer gets mouse events.
     */
    public void setViewCursor(NewCursor cursors) {
        this.cursors = cursors;
        if (this.cursors == null) {
            this.cursors = new NewCursor();
        }
    }

    /**
     * Places the given viewer at the margin offset and makes it the viewport's view;
     * drillDownViewer is not changed here.
     */
    public void setViewer(JReportViewer viewer) {
        viewer.setLocation(horizontalMargin, verticalMargin);
        viewport.setView(viewer);
        viewport.setBackground(Color.gray);

    }

    /**
     * Returns a new viewer on every call. An existing one first loses this pane's listeners and
     * its children and is taken out of the viewport. The new viewer is not added to the viewport
     * here.
     */
    public JReportDrillDownViewer getDrillDownViwer() {
        if (drillDownViewer == null) {
            createDrillDownViewer();
        } else {
            drillDownViewer.removeMouseListener(this);
            drillDownViewer.removeMouseMotionListener(this);
            drillDownViewer.removeAll();
            viewport.remove(drillDownViewer);
            createDrillDownViewer();
        }
        return drillDownViewer;
    }

    /**
     * Returns the current viewer without creating one, so it is null before the first
     * getDrillDownViwer call and after releaseViewer.
     */
    public JReportDrillDownViewer getViwer() {
        return drillDownViewer;
    }

    /**
     * Detaches the current viewer from this pane's mouse listeners and removes it from the
     * viewport; getViwer returns null afterwards.
     */
    public void releaseViewer() {
        if (drillDownViewer != null) {
            drillDownViewer.removeMouseListener(this);
            drillDownViewer.removeMouseMotionListener(this);
            drillDownViewer.removeAll();
            viewport.remove(drillDownViewer);
            drillDownViewer = null;
        }
    }

    public Communicator getCommunicator() {
        return communicator;
    }

    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    public void setDataStream(DataStream dataStream) {
        this.dataStream = dataStream;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    /**
     * A bar whose value changes fires its adjustment listener, which moves the viewport.
     */
    public void setScrollPosition(int x, int y) {
        horizontalScrollBar.setValue(x);
        verticalScrollBar.setValue(y);

    }

    /**
     * The new size in the argument is not used; the re-run ViewerLayout reads the viewer's size
     * itself.
     */
    public void viewerSizeChanged(Dimension viewSize) {
        invalidate();
        validate();
    }

    /**
     * Needs a viewer to exist. ViewerLayout sizes the bars with setBounds from their preferred
     * sizes, so these maximum sizes do not affect it.
     */
    public void changeContentsSize() {
        horizontalScrollBar.setMaximumSize(new Dimension((int) drillDownViewer.getSize().getWidth(), 21));
        verticalScrollBar.setMaximumSize(new Dimension(21, (int) drillDownViewer.getSize().getHeight()));
    }

    public void scrolls(int x, int y) {
        horizontalScrollBar.setValue(x);
        verticalScrollBar.setValue(y);
        changeContentsSize();
    }

    /**
     * Returns the horizontal value at index 0 and the vertical value at index 1, the same order
     * setScrollPosition takes.
     */
    public int[] getScrollPosition() {
        int[] scrollPosition = new int[2];
        scrollPosition[0] = horizontalScrollBar.getValue();
        scrollPosition[1] = verticalScrollBar.getValue();
        return scrollPosition;
    }

    /**
     * Moves each visible bar by the distance from the press point, opposite to the pointer. For
     * example, pressed at x 100 and now at x 80 gives difx 20, so the horizontal value rises by
     * 20. JScrollBar clamps the result to its range.
     */
    @Override
    public void mouseDragged(MouseEvent e) {
        if (horizontalScrollBar.isVisible()) {
            int hvalue = horizontalScrollBar.getValue();
            int difx = lastMouseX - e.getX();
            horizontalScrollBar.setValue(hvalue + difx);
        }

        if (verticalScrollBar.isVisible()) {
            int vvalue = verticalScrollBar.getValue();
            int dify = lastMouseY - e.getY();
            verticalScrollBar.setValue(vvalue + dify);
        }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
        // Checks first so that each motion event does not set the cursor again.
        if (getCursor() != cursors.getHandMoveCursor()) {
            setCursor(cursors.getHandMoveCursor());
        }
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Records the drag origin that mouseDragged measures against.
        lastMouseX = e.getX();
        lastMouseY = e.getY();
        setCursor(cursors.getHandDraggedCursor());
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        setCursor(cursors.getHandMoveCursor());
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        setCursor(cursors.getHandMoveCursor());
    }

    @Override
    public void mouseExited(MouseEvent e) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // Once the pointer leaves, moves requested by the viewport are ignored again.
        locationUpdateEnabled = false;
    }

    @Override
    public void mouseEntered(MouseEvent e) {
        setCursor(cursors.getHandMoveCursor());
        // While the pointer is over the viewer, its setLocation takes effect.
        locationUpdateEnabled = true;
    }

    /**
     * Cached viewer size used for all layout arithmetic; it is null until the first layout with a
     * viewer and is kept between layouts.
     */
    Dimension viewSize;

    /**
     * Places the content panel, the viewport and both bars with absolute bounds. The add and
     * remove callbacks do nothing because the components are reached through the pane's fields.
     */
    class ViewerLayout implements LayoutManager {
        @Override
        public void addLayoutComponent(String name, Component comp) {
        }

        @Override
        public void removeLayoutComponent(Component comp) {
        }

        @Override
        public Dimension preferredLayoutSize(Container target) {
            // Preferred and minimum size are the container's current size, so the layout never
            // asks its parent for more room.
            return target.getSize();
        }

        @Override
        public Dimension minimumLayoutSize(Container target) {
            return preferredLayoutSize(target);
        }

        @Override
        public void layoutContainer(Container target) {
            // Does nothing while drillDownViewer is unset; the first layout reads its size.
            if (drillDownViewer == null) {
                return;
            }
            Dimension panelSize = target.getSize();

            if (viewSize == null) {
                viewSize = drillDownViewer.getSize();
            } else {
                // Take the viewer's new size only when both dimensions changed;
                // otherwise just follow its height
                if (viewSize.height - 6 != drillDownViewer.getSize().height &&
                        viewSize.width - 6 != drillDownViewer.getSize().width) {
                    viewSize = drillDownViewer.getSize();
                } else {
                    // For example, a cached size of 206x106 and a viewer of 200x120 give a height
                    // mismatch but a width match, so only the height becomes 120 and the width
                    // stays 206.
                    viewSize.height = drillDownViewer.getSize().height;
                }
            }
            Point viewerLocation = drillDownViewer.getLocation();
            // Preferred thicknesses of the bars; each is set to 0 when its bar is hidden, so the
            // areas below reserve space only for visible bars.
            int verticalScrollWidth = verticalScrollBar.getPreferredSize().width;
            int horizontalScrollHeight = horizontalScrollBar.getPreferredSize().height;

            // For example, a 400x300 panel holds a 380x280 view with 5-pixel margins because 390
            // and 290 both fit, so both bars are hidden.
            if ((panelSize.width >= viewSize.width + 2 * horizontalMargin) &&
                    (panelSize.height >= viewSize.height + 2 * verticalMargin)) {
                // fits completely
                horizontalScrollBar.setVisible(false);
                verticalScrollBar.setVisible(false);
                verticalScrollWidth = 0;
                horizontalScrollHeight = 0;
            } else {
                // A horizontal bar uses up height, so the vertical fit is tested again with its
                // thickness included. For example, with a 400x300 panel, a 500x285 view and a
                // 17-pixel bar, 285 + 10 + 17 = 312 exceeds 300, so the vertical bar is shown as
                // well.
                if (panelSize.width < (viewSize.width + 2 * horizontalMargin)) {
                    if (!horizontalScrollBar.isVisible()) {
                        viewerLocation.x = horizontalMargin;
                        horizontalScrollBar.setVisible(true);
                    }

                    if (panelSize.height >=
                            (viewSize.height + 2 * verticalMargin + horizontalScrollHeight)) {
                        verticalScrollWidth = 0;
                        verticalScrollBar.setVisible(false);
                    } else if (!verticalScrollBar.isVisible()) {
                        viewerLocation.y = verticalMargin;
                        verticalScrollBar.setVisible(true);
                    }
                }
                // The mirror case: a vertical bar uses up width, so the horizontal fit is tested
                // again with its thickness included.
                if (panelSize.height < (viewSize.height + 2 * verticalMargin)) {
                    if (!verticalScrollBar.isVisible()) {
                        viewerLocation.y = verticalMargin;
                        verticalScrollBar.setVisible(true);
                    }

                    if (panelSize.width >=
                            (viewSize.width + 2 * horizontalMargin + verticalScrollWidth)) {
                        horizontalScrollHeight = 0;
                        horizontalScrollBar.setVisible(false);
                    } else if (!horizontalScrollBar.isVisible()) {
                        viewerLocation.x = horizontalMargin;
                        horizontalScrollBar.setVisible(true);
                    }
                }
            }

            // The bars sit along the right and bottom edges, and the content panel takes the area
            // left over.
            int horizontalScrollWidth = panelSize.width - verticalScrollWidth;
            int verticalScrollHeight = panelSize.height - horizontalScrollHeight;

            contentPanel.setBounds(0, 0, horizontalScrollWidth - 0, verticalScrollHeight - 0);
            // The viewport is placed at a fixed 7,7 offset and takes the cached view size, not the
            // margins.
            viewport.setBounds(7, 7, viewSize.width, viewSize.height);

            if (verticalScrollBar.isVisible()) {
                int vscrollValue = verticalScrollBar.getValue();
                // Caps the value at the largest offset that still fills the panel. For example, a
                // view height of 500, margins of 5, a 17-pixel bar and a 300-pixel panel give 222,
                // so a value of 250 becomes 222.
                vscrollValue = Math.min(vscrollValue, viewSize.height + 2 * verticalMargin +
                        horizontalScrollHeight - panelSize.height);
                viewerLocation.y = verticalMargin - vscrollValue;

                verticalScrollBar.setBounds(horizontalScrollWidth, 0, verticalScrollWidth,
                        verticalScrollHeight);
                verticalScrollBar.setValue(vscrollValue);
                // The maximum covers the view plus both margins and the visible amount is the
                // visible height, so the reachable range ends at the maximum minus the visible
                // amount; the unit step is a tenth of a page.
                verticalScrollBar.setMaximum(viewSize.height + 2 * verticalMargin);
                verticalScrollBar.setVisibleAmount(verticalScrollHeight);
                verticalScrollBar.setBlockIncrement(verticalScrollHeight);
                verticalScrollBar.setUnitIncrement(verticalScrollHeight / 10);
            } else {
                // With no vertical bar the view is centred in the height left after any horizontal
                // bar.
                viewerLocation.y =
                        (panelSize.height - viewSize.height - horizontalScrollHeight) / 2;
            }

            if (horizontalScrollBar.isVisible()) {
                int hscrollValue = horizontalScrollBar.getValue();

                hscrollValue = Math.min(hscrollValue, viewSize.width + 2 * horizontalMargin +
                        verticalScrollWidth - panelSize.width);
                viewerLocation.x = horizontalMargin - hscrollValue;

                horizontalScrollBar.setBounds(0, verticalScrollHeight, horizontalScrollWidth,
                        horizontalScrollHeight);
                horizontalScrollBar.setValue(hscrollValue);
                horizontalScrollBar.setMaximum(viewSize.width + 2 * horizontalMargin);
                horizontalScrollBar.setVisibleAmount(horizontalScrollWidth);
                horizontalScrollBar.setBlockIncrement(horizontalScrollWidth);
                horizontalScrollBar.setUnitIncrement(horizontalScrollWidth / 10);
            } else {
                viewerLocation.x =
                        (panelSize.width - viewSize.width - verticalScrollWidth) / 2;
            }

            // Makes the view position match the bars even when a bar's value did not change and so
            // fired no adjustment event; the viewer subclass only moves if locationUpdateEnabled
            // is true at this point.
            Point viewPosition = viewport.getViewPosition();
            if (viewPosition.x != horizontalScrollBar.getValue()) {
                viewPosition.x = horizontalScrollBar.getValue();
                viewport.setViewPosition(viewPosition);
            }
            if (viewPosition.y != verticalScrollBar.getValue()) {
                viewPosition.y = verticalScrollBar.getValue();
                viewport.setViewPosition(viewPosition);
            }
        }
    }
}
