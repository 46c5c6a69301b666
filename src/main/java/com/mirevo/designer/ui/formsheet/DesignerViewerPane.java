/*
 * Swing panel that previews a running report inside the designer, with a toolbar above a
 * custom-laid-out area where a JViewport shows either a JReportViewer page or, in the LC
 * environment, a JReportLCContainer. run() builds a fresh viewer over the communicator last passed
 * to setCommunicator and starts a one-second Swing timer that polls until the engine reports it
 * has finished. Toolbar, key and mouse handlers share handToolActive, zoomInMode, zoomPercent and
 * the page and history counters; refreshControls() re-reads them to enable buttons and relabel the
 * page index. Zoom changes flow through ItemPool, UnitManager and setZoom(), which re-renders the
 * current page and resizes the viewport, while ViewerLayout shows or hides the scroll bars whose
 * values drive the viewport's view position. Drill-down and table-of-contents pages are handed to
 * a ViewerFormListener as tabbed cards.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.jec.MouseWheelHandler;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.strategy.ItemPool;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.common.FlowToolbar;
import guitools.swing.component.cursor.NewCursor;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.component.menu.ToolBarToggleButton;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.swing.toolkit.UnitManager;
import guitools.swing.toolkit.ui.FontFactory;
import guitools.toolkit.Unit;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import jet.JRStopEngineException;
import jet.datastream.CommEnumeration;
import jet.datastream.Communicator;
import jet.datastream.DSPage;
import jet.datastream.DataStream;
import jet.rptengine.JCommunicator;
import jet.thinviewer.ILCViewerListener;
import jet.thinviewer.JReportDrillDownViewer;
import jet.thinviewer.JReportLCContainer;
import jet.thinviewer.JReportViewer;
import jet.thinviewer.JetRptDrillDown;
import jet.thinviewer.viewerSizeChangedListener;

/**
 * One instance serves every role it implements: it is the action listener of every toolbar button,
 * the mouse listener of the viewer and the LC container, the adjustment listener of both scroll
 * bars, and the drill-down and size-changed handler of the viewer.
 */
public class DesignerViewerPane extends JPanel implements ActionListener, MouseListener, MouseMotionListener, JetRptDrillDown, viewerSizeChangedListener, ITOCListener, AdjustmentListener, ICoolUI, IDesignerViewerPaneListener, ILCViewerListener {
    private static final long serialVersionUID = 5026119020284292794L;

    private final int boldFontStyle = 1;
    /**
     * Thickness in pixels of the shadow strip painted on the right and bottom of the page; every
     * view-size calculation adds borderWidth so the strip fits inside the viewport.
     */
    private final int borderInset = 3;
    private int borderWidth = borderInset;

    /**
     * Gap ViewerLayout keeps around the page on each side; a page needs its width plus twice this
     * margin to fit without a horizontal scroll bar.
     */
    int horizontalMargin = 5;
    int verticalMargin = 5;

    /**
     * Shows the viewer or the LC container; it sits inside contentPanel's null layout, and its
     * view position is driven by the two scroll bars rather than by a scroll pane.
     */
    JViewport viewport = new JViewport();

    private ToolBarButton firstPageButton;
    private ToolBarButton prevPageButton;
    private ToolBarButton nextPageButton;
    private ToolBarButton lastPageButton;
    ToolBarButton refetchButton;

    private ToolBarToggleButton tableContentsButton;
    ToolBarToggleButton handToolButton;
    private ToolBarToggleButton zoomInButton;
    private ToolBarToggleButton zoomOutButton;
    private ToolBarButton backButton;
    private ToolBarButton forwardButton;

    ToolBarButton refreshButton;
    ToolBarButton stopButton;

    /**
     * Placed by ViewerLayout to the right of and below contentPanel; their values are copied into
     * the viewport's view position.
     */
    JScrollBar verticalScrollBar;
    JScrollBar horizontalScrollBar;

    JLabel pageIndexLabel;
    /**
     * Page area in report units of the page last fetched; it is converted to pixels with the
     * current resolution to size the viewport, and stays unchanged when no page can be found.
     */
    Rectangle pageArea;
    private JLabel unitLabel;

    /**
     * Uses a null layout, so the viewport and the partial-data label keep the bounds set on them
     * explicitly.
     */
    JPanel contentPanel = new JPanel();

    private JToolBar toolBar;

    /**
     * Updated by the refresh timer; while false the page label shows the total with a trailing "+"
     * and the next and last buttons stay enabled.
     */
    boolean engineFinished = false;
    /**
     * False while the hand tool is in use and true while either zoom tool is in use, as set by the
     * toolbar branches and key shortcuts.
     */
    boolean handToolActive = false;
    /**
     * Chooses the zoom direction when handToolActive is true: true steps up by 25 percent, false
     * steps down.
     */
    boolean zoomInMode = true;
    /**
     * Armed on each mouse press and cleared once a zoom step has been taken, so one press and
     * release gives at most one step.
     */
    boolean zoomAllowed = true;

    /**
     * Tells showDrillDown whether to create the drill-down pane and register its tab, or to reuse
     * it; isDrillDownTabRemoved clears it.
     */
    private boolean drillDownCreated = false;
    private boolean controlsUpdatable = true;

    /**
     * Point of the last mouse press; mouseDragged scrolls by the distance from this point.
     */
    private int pressX = 0;
    private int pressY = 0;

    /**
     * Zoom in percent; mouse steps keep it between 25 and 400 in steps of 25, reading the current
     * value back from ItemPool first.
     */
    int zoomPercent = 100;
    int totalPageCount = 0;
    /**
     * History counters: undoDepth enables the forward button and grows with each back step;
     * redoDepth enables the back button and grows each time refreshControls sees the page change.
     */
    int undoDepth = 0;
    int redoDepth = 0;
    /**
     * Page numbers start at 1; lastPageNumber holds the page before an action so refreshControls
     * can tell whether the page moved.
     */
    int currentPageNumber = 1;
    int lastPageNumber = 1;

    /**
     * Gate read by the setLocation overrides of the viewer and the LC container; while false,
     * JViewport.setViewPosition cannot move them.
     */
    boolean locationEnabled = true;
    /**
     * True when the next table-of-contents click should open the dialog, false when it should
     * close it.
     */
    private boolean tableContentsRequested = true;

    private JReportViewer reportViewer;
    Communicator communicator;
    CommEnumeration enumeration;
    KeyAdapter keyHandler;
    Timer refreshTimer = null;

    NewCursor cursors;
    /**
     * Card key built as title, colon and drill-down index; while non-null, releaseResources also
     * releases the drill-down viewer.
     */
    private String drillDownKey = null;
    private ViewerFormListener formListener;
    private TableContentsDesigner tableContents;
    private DrillDownViewerPane drillDownPane;
    private Container parentContainer;
    private JPanel layoutPanel;
    private ItemPool itemPool;

    /**
     * Size and origin of the viewport in the LC environment, set by refetchLc and refresh;
     * lcBoundsY moves down while the partial-data label is shown.
     */
    private int lcViewWidth = 0;
    private int lcViewHeight = 0;
    /**
     * Viewport origin inside contentPanel for the page view; changeContentsSize overwrites it with
     * the LC origin in the LC environment.
     */
    private int boundsX = 7;
    private int boundsY = 7;
    private int lcBoundsX = 7;
    private int lcBoundsY = 7;
    private boolean lcChecked = false;
    private ViewMediator mediator;
    private JReportLCContainer lcContainer;
    /**
     * Read by refetchLc to pick the LC creation mode and by refresh to choose whether the config
     * height counts toward lcViewHeight.
     */
    private boolean showConfig = false;
    private JLabel partialDataLabel;

    /**
     * Builds everything except the report viewer, which is created by run(); the partial-data
     * label starts hidden and is only added to contentPanel in run().
     */
    public DesignerViewerPane(JFrame aParent, ViewMediator mediator) {
        setLayout(new BorderLayout());
        parentContainer = aParent;
        this.mediator = mediator;

        itemPool = mediator.getItemPool();
        verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
        horizontalScrollBar = new JScrollBar(JScrollBar.HORIZONTAL);

        cursors = new NewCursor();

        layoutPanel = new JPanel();
        layoutPanel.setLayout(new ViewerLayout());
        // Created once and kept, so detachKeyListener removes the same instance attachKeyListener
        // added.
        keyHandler = createKeyHandler();
        addScrollListeners();
        buildToolBar();
        add(layoutPanel, BorderLayout.CENTER);

        // Wheel events over the pane move the vertical scroll bar, which in turn moves the
        // viewport through adjustmentValueChanged.
        addMouseWheelListener(new MouseWheelHandler(verticalScrollBar));

        partialDataLabel = new JLabel(" Only partial data is displayed");
        partialDataLabel.setFont(FontFactory.BoldFont);
        partialDataLabel.setOpaque(true);
        partialDataLabel.setForeground(Color.red);
        partialDataLabel.setBackground(Color.white);
        // Absolute bounds, since contentPanel uses a null layout.
        partialDataLabel.setBounds(8, 8, 160, 15);
        partialDataLabel.setVisible(false);
    }

    /**
     * Sets a communicator for this viewer
     *
     * @param communicator Communicator
     */
    public void setCommunicator(Communicator communicator) {
        this.communicator = communicator;
    }

    /**
     * Gets the current communicator
     *
     * @return Current attached communicator
     */
    public Communicator getCommunicator() {
        return communicator;
    }

    public JReportViewer getActiveReportViewer() {
        return reportViewer;
    }

    /**
     * Remove and nullify the current viewer and related components
     */
    void releaseResources() {
        // Leaves reportViewer, layoutPanel and communicator null, so methods that dereference
        // them, such as run() and refreshControls(), cannot be used on this pane afterwards.
        reportViewer.removeMouseListener(this);
        reportViewer.removeMouseMotionListener(this);
        detachKeyListener();
        reportViewer.removeAll();
        reportViewer.clearMem();

        if (tableContents != null)
            tableContents.clearReferences();

        // drillDownKey is set together with creating drillDownPane in showDrillDown, so a non-null
        // key means there is a pane to release.
        if (drillDownKey != null)
            drillDownPane.releaseViewer();

        contentPanel.removeAll();
        contentPanel.setLayout(null);

        layoutPanel.removeAll();
        layoutPanel = null;
        communicator = null;
        enumeration = null;
        reportViewer = null;
        removeAll();
    }

    /**
     * Holds a single listener; a second call replaces the first.
     */
    public void addViewerFormListener(ViewerFormListener listener) {
        formListener = listener;
    }

    public void run() {
        // for lc viewer, set partialDataLabel as invisible
        partialDataLabel.setVisible(false);
        // Clears navigation history and the viewport so back and forward start disabled for the
        // new run.
        undoDepth = 0;
        redoDepth = 0;
        lastPageNumber = 1;
        viewport.removeAll();
        enumeration = new CommEnumeration(communicator);

        // On a re-run, detaches this pane from the old viewer; removeAll() also drops the toolbar
        // wrapper, so the layout panel and a new toolbar wrapper are added back.
        if (reportViewer != null) {
            reportViewer.removeMouseListener(this);
            reportViewer.removeMouseMotionListener(this);
            detachKeyListener();
            reportViewer.removeAll();
            removeAll();
            add(layoutPanel, BorderLayout.CENTER);
            installToolBarPanel();
        }

        // Paint draws nothing while no communicator is set; outside the LC environment it adds a
        // one-pixel black outline and a dark gray shadow. For a 600x800 viewer with borderWidth 3
        // the outline spans 0..596 by 0..796 and the shadow fills x 597..599 from y 3 down and y
        // 797..799 from x 3 across, with the two corner squares painted gray so the shadow looks
        // offset.
        reportViewer = new JReportViewer(communicator) {
            private static final long serialVersionUID = 3546057137537047880L;

            @Override
            public void paint(Graphics g) {
                if (DesignerViewerPane.this.communicator == null) {
                    return;
                }

                super.paint(g);

                if (ReportCapability.isLcEnv())
                    return;

                Dimension d = getSize();

                g.setColor(Color.gray);
                // right masking
                g.fillRect(d.width - borderWidth, 0, borderWidth, borderWidth);

                // bottom masking
                g.fillRect(0, d.height - borderWidth, borderWidth, borderWidth);

                g.setColor(Color.black);

                // draw a rectangle around DSPage object
                for (int i = 0; i < 1; i++)
                    g.drawRect(i, i, d.width - borderWidth - 1 - i * 2, d.height - borderWidth - 1 - i * 2);

                g.setColor(Color.darkGray);

                // bottom and right shadow
                g.fillRect(borderInset, d.height - borderWidth, d.width - borderInset, borderWidth);
                g.fillRect(d.width - borderWidth, borderInset, borderWidth, d.height - borderInset);
            }

            // JViewport.setViewPosition moves its view through setLocation, so this override lets
            // the page move only while locationEnabled is true, which adjustmentValueChanged sets
            // around its own call.
            @Override
            public void setLocation(int x, int y) {
                if (locationEnabled)
                    super.setLocation(x, y);
            }
        };

        validate();
        // Browser path, margin visibility and margin colour come from the global ReportOption
        // settings at each run.
        reportViewer.setBrowserPath(ReportOption.getOption().getBrowserInfo().browserpath);
        reportViewer.showMargin(ReportOption.getOption().isMarginShow());

        reportViewer.setMarginLineColor(ReportOption.getOption().getMarginLineColor().get());

        reportViewer.setSizeChangedListener(this);
        reportViewer.setDrillDownImplement(this);
        reportViewer.addMouseListener(this);
        reportViewer.addMouseMotionListener(this);

        attachKeyListener();

        // When no tool button is selected, the hand tool is selected; handToolActive itself is
        // left as it was.
        if (!handToolButton.isSelected() && !zoomInButton.isSelected() && !zoomOutButton.isSelected()) {
            handToolButton.setSelected(true);
            zoomInButton.setSelected(false);
            zoomOutButton.setSelected(false);
        }

        currentPageNumber = 1;

        // In the LC environment, finds the EFormSheet holding the active report, makes the
        // checkbox at index 1 of its list the active one, and copies the sheet's checked state
        // into lcChecked for the later refetchLc calls.
        if (ReportCapability.isLcEnv()) {
            EReport ereport = mediator.getActiveEReport();

            if (ereport != null) {
                EFormSheet formSheet = (EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, ereport);
                formSheet.setActivedCheckbox((JCheckBox) formSheet.getCheckBoxList().get(1));
                lcChecked = formSheet.isChecked();
            }
        }

        // Stores the zoom in ItemPool, sets the scaled resolution and, through setZoom, fetches
        // page 1 and sizes the viewport before the viewport is added to contentPanel.
        applyZoom(zoomPercent);

        contentPanel.setLayout(null);
        contentPanel.setBackground(Color.gray);
        viewport.setBackground(Color.gray);
        contentPanel.add(viewport);
        layoutPanel.add(contentPanel);
        verticalScrollBar.setVisible(true);
        horizontalScrollBar.setVisible(true);
        layoutPanel.add(verticalScrollBar);
        layoutPanel.add(horizontalScrollBar);

        // While the engine runs, refresh and stop are enabled and refetch is disabled; the refresh
        // timer flips these once the engine finishes.
        refreshControls();
        refreshButton.setEnabled(true);
        stopButton.setEnabled(true);
        refetchButton.setEnabled(false);

        reportViewer.reload();

        // Restarts polling of the engine state for this run.
        startRefreshTimer();

        // partial data label
        contentPanel.add(partialDataLabel);
        layoutPanel.validate();
    }

    /**
     * Looks the page up in this pane's communicator; if it is missing and the index lies past that
     * communicator's page count, the index is shifted into the viewer's communicator, falling back
     * to its page 1. Example: with 5 pages and index 7, page 2 of the viewer's communicator is
     * used. When nothing is found, pageArea keeps its previous value.
     */
    private void updatePageArea(int pageIndex) throws JRStopEngineException {
        int originalTotalPageNum = communicator.getPageNum();
        if (communicator.getPage(pageIndex) != null)
            pageArea = communicator.getPage(pageIndex).getPageArea();
        else if (pageIndex > originalTotalPageNum) {
            int physicalPageIndex = pageIndex - originalTotalPageNum;
            if (reportViewer.getCommunicator().getPage(physicalPageIndex) == null) {
                DSPage page = reportViewer.getCommunicator().getPage(1);
                if (page == null)
                    return;
                pageArea = page.getPageArea();
            } else
                pageArea = reportViewer.getCommunicator().getPage(physicalPageIndex).getPageArea();
        }
    }

    /**
     * The offset is applied to currentPageNumber, which the caller sets first: 0 with 1 for the
     * first page, ±1 from the viewer's page for previous and next. The resolution from Unit is
     * pushed to the communicator, and the viewer is switched off threaded mode with its data
     * stream cleared before it jumps.
     */
    private void gotoRelativePage(int offset) {
        if (communicator != null) {
            int resolution = Unit.getResolution();
            communicator.setResolution(resolution);
            reportViewer.setUsingThread(false);
            reportViewer.setDataStream(null);
            try {
                reportViewer.gotoPage(currentPageNumber + offset);
                updatePageArea(currentPageNumber+offset);
            } catch (JRStopEngineException e) {
                if(JWLog.isError(2))
                    JWLog.error(2, e);
            }

            // In the LC environment the container is rebuilt for the new page and the LC size and
            // origin are applied; pageArea is not used on this path.
            if (ReportCapability.isLcEnv()) {
                refetchLc(lcChecked);
                viewport.setBounds(lcBoundsX, lcBoundsY, lcViewWidth, lcViewHeight);
                viewport.setView(lcContainer);

            } else {
                // Without a page area the non-LC path returns before resizing and before resetting
                // the scroll bars.
                if (pageArea == null)
                    return;

                // Pixel size of the page plus 2 plus borderWidth; with a converted width of 600
                // and borderWidth 3 the viewport is 605 wide.
                int viewWidth = Unit.convertUnitToPixel(pageArea.width, resolution) + 2 + borderWidth;
                int viewHeight = Unit.convertUnitToPixel(pageArea.height, resolution) + 2 + borderWidth;

                // Fixed sizes are used when the conversion yields zero.
                if (viewWidth == 0)
                    viewWidth = 1172;
                if (viewHeight == 0)
                    viewHeight = 1024;

                viewport.setBounds(boundsX, boundsY, viewWidth, viewHeight);
                viewport.setView(reportViewer);
            }
            // A new page is always shown from its top-left corner.
            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        }
    }

    /**
     * Sets the viewer zoom in percentage
     *
     * @param aZoomPercent The zoom percentage
     */
    public void setCurrentZoom(int aZoomPercent) {
        // Only stores the value; it takes effect at the next applyZoom, which run() performs.
        zoomPercent = aZoomPercent;
    }

    /**
     * Re-renders the current page at the resolution last set through UnitManager and resizes the
     * viewport; it returns early when no page area has ever been found, in the LC environment as
     * well.
     */
    public void setZoom() {
        if (communicator != null) {
            int resolution = Unit.getResolution();
            communicator.setResolution(resolution);
            reportViewer.setUsingThread(false);
            reportViewer.setDataStream(null);
            try {
                // The viewer is told whether it renders for the LC environment before it fetches
                // the page.
                reportViewer.setIsLCView(ReportCapability.isLcEnv());
                reportViewer.gotoPage(currentPageNumber);
                updatePageArea(currentPageNumber);
            } catch (JRStopEngineException e) {
                if(JWLog.isError(2))
                    JWLog.error(2, e);

            }
            if (pageArea == null) {
                return;
            }

            // for lc viewer,refresh the viewer.
            if (ReportCapability.isLcEnv()) {
                refetchLc(lcChecked);
                viewport.setBounds(lcBoundsX, lcBoundsY, lcViewWidth, lcViewHeight);
                viewport.setView(lcContainer);

            } else {

                int viewWidth = Unit.convertUnitToPixel(pageArea.width, resolution) + 2 + borderWidth;
                int viewHeight = Unit.convertUnitToPixel(pageArea.height, resolution) + 2 + borderWidth;

                if (viewWidth == 0)
                    viewWidth = 1172;
                if (viewHeight == 0)
                    viewHeight = 1024;

                viewport.setBounds(boundsX, boundsY, viewWidth, viewHeight);
                viewport.setView(reportViewer);
            }

            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        }
    }

    private void addScrollListeners() {
        verticalScrollBar.addAdjustmentListener(this);
        horizontalScrollBar.addAdjustmentListener(this);
    }

    /**
     * Copies the scroll bar value into the matching coordinate of the view position, opening
     * locationEnabled only for that move; it is false afterwards even if it was true before.
     */
    public void adjustmentValueChanged(AdjustmentEvent e) {
        Object src = e.getSource();

        if (src == horizontalScrollBar) {
            locationEnabled = true;
            Point p = viewport.getViewPosition();
            p.x = horizontalScrollBar.getValue();
            viewport.setViewPosition(p);
            p = viewport.getViewPosition();
            locationEnabled = false;
        } else if (src == verticalScrollBar) {
            // A hidden vertical bar is ignored, since ViewerLayout hides it once the page fits
            // vertically.
            if (!verticalScrollBar.isVisible())
                return;
            locationEnabled = true;
            Point p = viewport.getViewPosition();
            p.y = verticalScrollBar.getValue();
            viewport.setViewPosition(p);
            p = viewport.getViewPosition();
            locationEnabled = false;
        }
    }

    /**
     * Detaches this pane from the scroll bars and the toolbar buttons; listeners on the viewer are
     * removed by releaseResources and run instead.
     */
    public void removeAllListener() {
        verticalScrollBar.removeAdjustmentListener(this);
        horizontalScrollBar.removeAdjustmentListener(this);

        firstPageButton.removeActionListener(this);
        prevPageButton.removeActionListener(this);
        nextPageButton.removeActionListener(this);
        lastPageButton.removeActionListener(this);

        refreshButton.removeActionListener(this);
        refetchButton.removeActionListener(this);
        stopButton.removeActionListener(this);

        tableContentsButton.removeActionListener(this);
        handToolButton.removeActionListener(this);
        zoomInButton.removeActionListener(this);
        zoomOutButton.removeActionListener(this);

        backButton.removeActionListener(this);
        forwardButton.removeActionListener(this);

    }

    private void detachKeyListener() {
        reportViewer.removeKeyListener(keyHandler);
    }

    private void attachKeyListener() {
        reportViewer.addKeyListener(keyHandler);
    }

    /**
     * Reads the viewer's page and the page count, moves for Home, Page Down, Page Up or End, then
     * refreshes the controls and the page label. Page Down only moves before the last page; with
     * 10 pages, on page 3 of an unfinished run the label receives "3" and "10+".
     */
    private KeyAdapter createKeyHandler() {
        return new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                currentPageNumber = reportViewer.getCurrentPageNumber();
                totalPageCount = getPageCount();

                try {
                    if (e.getKeyCode() == KeyEvent.VK_HOME) {
                        reportViewer.firstPage();
                    } else if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {
                        if (currentPageNumber < totalPageCount)
                            reportViewer.nextPage();
                    } else if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
                        if (currentPageNumber > 0)
                            reportViewer.prevPage();
                    } else if (e.getKeyCode() == KeyEvent.VK_END) {
                        reportViewer.lastPage();
                    }
                } catch (JRStopEngineException ee) {
                    if(JWLog.isError(2))
                        JWLog.error(2, ee);

                }

                currentPageNumber = reportViewer.getCurrentPageNumber();
                refreshControls();

                String[] replaceString = new String[] {Integer.toString(currentPageNumber), Integer.toString(totalPageCount) + (!engineFinished ? "+" : "")};
                pageIndexLabel.setText(JDesgResource.getMessage("RPT_PAGEINDEX", replaceString));

                // Shift+Z is tested before plain Z because the plain Z branch would also match a
                // shifted key; Ctrl+D returns to the hand tool.
                if (e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_Z) {
                    handToolActive = true;
                    zoomInMode = false;
                    setCursor(cursors.getZoomOutCursor());
                    handToolButton.setSelected(false);
                    zoomInButton.setSelected(false);
                    zoomOutButton.setSelected(true);
                } else if (e.getKeyCode() == KeyEvent.VK_Z) {
                    handToolActive = true;
                    zoomInMode = true;
                    setCursor(cursors.getZoomInCursor());
                    handToolButton.setSelected(false);
                    zoomInButton.setSelected(true);
                    zoomOutButton.setSelected(false);
                } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_D) {
                    handToolActive = false;
                    setCursor(cursors.getHandMoveCursor());
                    handToolButton.setSelected(true);
                    zoomInButton.setSelected(false);
                    zoomOutButton.setSelected(false);
                }
            }
        };
    }

    /**
     * Each button gets this pane as action listener; refresh, the three tool buttons and back and
     * forward start disabled, and refreshControls enables the tools on its first call. The order
     * of the add calls is the order on the toolbar.
     */
    private void buildToolBar() {
        toolBar = new FlowToolbar();
        toolBar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        toolBar.setFloatable(false);
        toolBar.setBorder(BorderFactory.createEmptyBorder());

        // Unit code 0 in the page options selects the inch label; any other code selects the
        // centimetre label.
        String unit = ReportOption.getOption().getPageInfo().unit == 0
            ? JDesgResource.getMessage("UNIT_DIALOG_INCH")
            : JDesgResource.getMessage("UNIT_DIALOG_CM");

        unitLabel = new JLabel(JDesgResource.getMessage("SESIGNER_UNIT") + ": " + unit);

        firstPageButton = createToolButton("vcrhome");
        firstPageButton.addActionListener(this);
        firstPageButton.setFocusPainted(false);

        prevPageButton = createToolButton("vcrprev");
        prevPageButton.addActionListener(this);
        prevPageButton.setFocusPainted(false);

        nextPageButton = createToolButton("vcrnext");
        nextPageButton.addActionListener(this);
        nextPageButton.setFocusPainted(false);

        lastPageButton = createToolButton("vcrend");
        lastPageButton.addActionListener(this);
        lastPageButton.setFocusPainted(false);

        pageIndexLabel = new JLabel();
        Dimension pageIndexDimension = new Dimension(70, 20);
        pageIndexLabel.setMaximumSize(pageIndexDimension);
        pageIndexLabel.setMinimumSize(pageIndexDimension);
        pageIndexLabel.setPreferredSize(pageIndexDimension);
        pageIndexLabel.setHorizontalAlignment(SwingConstants.CENTER);

        refreshButton = createToolButton("refresh");
        refreshButton.setDisabledIcon(JDesgResource.getIcon("refresh_grey"));
        refreshButton.setEnabled(false);
        refreshButton.setFocusPainted(false);
        refreshButton.addActionListener(this);

        refetchButton = createToolButton("refetch");
        refetchButton.setDisabledIcon(JDesgResource.getIcon("refetch_grey"));
        refetchButton.setFocusPainted(false);
        refetchButton.addActionListener(this);

        stopButton = createToolButton("stop");
        stopButton.setDisabledIcon(JDesgResource.getIcon("stop_grey"));
        stopButton.setEnabled(true);
        stopButton.setFocusPainted(false);
        stopButton.addActionListener(this);

        tableContentsButton = new ToolBarToggleButton(JDesgResource.getIcon("tabofc"), true, "");
        tableContentsButton.addActionListener(this);
        tableContentsButton.setFocusPainted(false);

        handToolButton = new ToolBarToggleButton(JDesgResource.getIcon("viewhandtool"), true, "");
        handToolButton.addActionListener(this);
        handToolButton.setFocusPainted(false);
        handToolButton.setEnabled(false);

        zoomInButton = new ToolBarToggleButton(JDesgResource.getIcon("viewzoomInBar"), true, "");
        zoomInButton.addActionListener(this);
        zoomInButton.setFocusPainted(false);
        zoomInButton.setEnabled(false);

        zoomOutButton = new ToolBarToggleButton(JDesgResource.getIcon("viewzoomOutBar"), true, "");
        zoomOutButton.addActionListener(this);
        zoomOutButton.setFocusPainted(false);
        zoomOutButton.setEnabled(false);

        backButton = createToolButton("back");
        backButton.setDisabledIcon(JDesgResource.getIcon("back_grey"));
        backButton.addActionListener(this);
        backButton.setFocusPainted(false);
        backButton.setEnabled(false);

        forwardButton = createToolButton("forward");
        forwardButton.setDisabledIcon(JDesgResource.getIcon("forward_grey"));
        forwardButton.addActionListener(this);
        forwardButton.setFocusPainted(false);
        forwardButton.setEnabled(false);

        toolBar.add(firstPageButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(prevPageButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(pageIndexLabel);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(nextPageButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(lastPageButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(tableContentsButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(refreshButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(refetchButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(stopButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(backButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(forwardButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(handToolButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(zoomInButton);
        toolBar.addSeparator(new Dimension(5, 0));

        toolBar.add(zoomOutButton);

        firstPageButton.setToolTipText(JDesgResource.getMessage("VIEW_FIRST_PAGE"));
        prevPageButton.setToolTipText(JDesgResource.getMessage("VIEW_PREVIOUS_PAGE"));
        nextPageButton.setToolTipText(JDesgResource.getMessage("VIEW_NEXT_PAGE"));
        lastPageButton.setToolTipText(JDesgResource.getMessage("VIEW_LAST_PAGE"));
        refreshButton.setToolTipText(JDesgResource.getMessage("VIEW_REFRESH_DATA"));
        refetchButton.setToolTipText(JDesgResource.getMessage("VIEW_REFETCH_DATA"));
        tableContentsButton.setToolTipText(JDesgResource.getMessage("VIEW_GO_TOC"));

        backButton.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_BACK"));
        forwardButton.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_FORW"));

        stopButton.setToolTipText(JDesgResource.getMessage("VIEW_STOP"));
        handToolButton.setToolTipText(JDesgResource.getMessage("VIEW_HAND_TOOL"));
        zoomInButton.setToolTipText(JDesgResource.getMessage("VIEW_ZOOMIN_TOOL"));
        zoomOutButton.setToolTipText(JDesgResource.getMessage("VIEW_ZOOMOUT_TOOL"));

        installToolBarPanel();
    }

    /**
     * A new wrapper is created on every call; the toolbar sits at WEST so it keeps its preferred
     * width, and run() calls this again after removeAll().
     */
    private void installToolBarPanel() {
        JPanel jp = new JPanel();
        jp.setLayout(new BorderLayout());
        jp.add(toolBar, BorderLayout.WEST);

        installCoolUI(jp, "Cool_ToolBarPanel");
        add(jp, BorderLayout.NORTH);
    }

    public void setTCEnable(boolean b) {
        tableContentsButton.setEnabled(b);
    }

    public void setPageNumberEnable(boolean b) {
        pageIndexLabel.setEnabled(b);
    }

    private ToolBarButton createToolButton(String image) {
        // Every toolbar push button is 20 by 20 pixels.
        return new ToolBarButton(JDesgResource.getIcon(image), true, "", 20, 20);
    }

    /**
     * Any earlier timer is stopped first so only one poll runs. Every 1000 ms the Swing timer asks
     * the communicator whether the engine has finished; once it has, the timer stops, the viewer
     * reloads with the final pages, stop and refresh are disabled and refetch is enabled.
     */
    private synchronized void startRefreshTimer() {
        if (refreshTimer != null)
            refreshTimer.stop();
        refreshTimer = new Timer(1000, new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                engineFinished = false;

                if (communicator != null)
                    engineFinished = communicator.isEngineFinished();

                if (engineFinished && refreshTimer != null) {
                    refreshTimer.stop();
                    refreshControls();
                    reportViewer.reload();
                    layoutPanel.validate();
                    stopButton.setEnabled(false);
                    refreshButton.setEnabled(false);
                    refetchButton.setEnabled(true);
                }
            }
        });
        refreshTimer.start();
    }

    /**
     * Stops polling and drops the timer; a later run() starts a new one.
     */
    public void stopTime() {
        if (refreshTimer != null) {
            refreshTimer.stop();
            refreshTimer = null;
        }
    }

    /**
     * The engine is only paused when the confirm dialog returns YES_OPTION. The stop button is
     * disabled and refetch is enabled.
     */
    private synchronized void stopEngine() {

        if (reportViewer != null) {
            int option = ShowMessageDialog.showConfirmDialog(this, JDesgResource
                .getMessage("DESIGNER_VIEWER_STOP"), JDesgResource.getMessage("DESIGNER_VIEWER_STOP_TITLE"),
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);

            // On a yes answer the form listener is told to pause the viewer and the buttons switch
            // to allow a refetch; any other answer changes nothing.
            if (option == JOptionPane.YES_OPTION) {
                formListener.viewerPause();
                stopButton.setEnabled(false);
                refetchButton.setEnabled(true);
                try {
                    finalize();
                } catch (Throwable t) {
                    if(JWLog.isTrace(4))
                        JWLog.trace(4,t);
                }
            }
        }
    }

    /**
     * Derives button states from the viewer's page. Example: on page 1, pressing next leaves
     * lastPageNumber 1 and the viewer on 2, so redoDepth becomes 1 and back is enabled. Next and
     * last stay enabled while the engine still produces pages, even on the last known page.
     */
    synchronized void refreshControls() {
        if (!controlsUpdatable)
            return;

        currentPageNumber = reportViewer.getCurrentPageNumber();
        totalPageCount = getPageCount();

        if (lastPageNumber != currentPageNumber)
            redoDepth++;

        lastPageNumber = currentPageNumber;

        if (controlsUpdatable) {
            firstPageButton.setEnabled(currentPageNumber > 1);
            prevPageButton.setEnabled(currentPageNumber > 1);
            nextPageButton.setEnabled(currentPageNumber < totalPageCount || !engineFinished);
            lastPageButton.setEnabled(currentPageNumber < totalPageCount || !engineFinished);

            String[] replaceString = new String[] {Integer.toString(currentPageNumber), Integer.toString(totalPageCount) + (!engineFinished ? "+" : "")};
            pageIndexLabel.setText(JDesgResource.getMessage("RPT_PAGEINDEX", replaceString));
        }

        // Forward is enabled only while back steps remain to redo, and back only while page
        // changes remain to undo.
        if (undoDepth <= 0)
            forwardButton.setEnabled(false);
        else if (undoDepth >= 1)
            forwardButton.setEnabled(true);

        if (redoDepth <= 0)
            backButton.setEnabled(false);
        else if (redoDepth >= 1)
            backButton.setEnabled(true);

        // Tool buttons are enabled on the first refresh after run(), since buildToolBar creates
        // them disabled.
        handToolButton.setEnabled(true);
        zoomInButton.setEnabled(true);
        zoomOutButton.setEnabled(true);
    }

    /**
     * Unit 0 shows the inch label, any other value the centimetre label.
     */
    public void setUnit(int unit) {
        String u = (unit == 0) ? JDesgResource.getMessage("UNIT_DIALOG_INCH") : JDesgResource
            .getMessage("UNIT_DIALOG_CM");
        unitLabel.setText(JDesgResource.getMessage("SESIGNER_UNIT") + ": " + u);
    }

    /**
     * lastPageNumber is captured before the action so refreshControls at the end can detect a page
     * move. Any button other than table of contents clears all three tool toggles; the tool
     * branches then select the clicked one, while navigation leaves none selected.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        lastPageNumber = reportViewer.getCurrentPageNumber();

        if (source != tableContentsButton) {
            handToolButton.setSelected(false);
            zoomInButton.setSelected(false);
            zoomOutButton.setSelected(false);
        }

        // First and last set currentPageNumber to 1 or to the physical page count and jump with
        // offset 0; previous and next start from the viewer's page and jump by ±1.
        if (source == firstPageButton) {
            totalPageCount = getPageCount();
            currentPageNumber = 1;
            gotoRelativePage(0);
            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        } else if (source == prevPageButton) {
            currentPageNumber = reportViewer.getCurrentPageNumber();
            totalPageCount = getPageCount();
            gotoRelativePage(-1);
            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        } else if (source == nextPageButton) {
            currentPageNumber = reportViewer.getCurrentPageNumber();
            totalPageCount = getPageCount();
            gotoRelativePage(1);
            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        } else if (source == lastPageButton) {
            totalPageCount = getPageCount();
            currentPageNumber = totalPageCount;
            gotoRelativePage(0);
            verticalScrollBar.setValue(0);
            horizontalScrollBar.setValue(0);
        } else if (source == refreshButton) {
            reportViewer.reload();

        } else if (source == refetchButton) {
            formListener.dataRefetch();
        } else if (source == tableContentsButton) {
            if (tableContentsRequested) {
                openTableContents();
                tableContentsButton.setSelected(true);
            } else {
                if (tableContents != null) {
                    tableContents.dispose();
                }
                tableContentsRequested = true;
            }
        } else if (source == stopButton) {
            stopEngine();
        } else if (source == handToolButton) {
            handToolActive = false;
            handToolButton.setSelected(true);
        } else if (source == zoomInButton) {
            handToolActive = true;
            zoomInMode = true;
            zoomInButton.setSelected(true);
        } else if (source == zoomOutButton) {
            handToolActive = true;
            zoomInMode = false;
            zoomOutButton.setSelected(true);
        } else if (source == backButton) {
            try {
                reportViewer.undo();
            } catch (JRStopEngineException ee) {
                if(JWLog.isError(2))
                    JWLog.error(2, ee);

            }
            undoDepth++;
            redoDepth--;
            lastPageNumber = reportViewer.getCurrentPageNumber();
        } else if (source == forwardButton) {
            try {
                reportViewer.redo();
            } catch (JRStopEngineException ee) {
                if(JWLog.isError(2))
                    JWLog.error(2, ee);

            }
            undoDepth--;
        }

        refreshControls();
    }

    /**
     * Uses the physical total page count; with no communicator or a count of zero it returns 1, so
     * the label and the last-page jump never use page 0.
     */
    private int getPageCount() {
        int totalPageNum = 0;
        if (communicator != null)
            totalPageNum = communicator.getPhysicalTotalPageNum();
        return totalPageNum == 0 ? 1 : totalPageNum;
    }

    /**
     * Reacts only to presses on the viewer or the LC container; it arms one zoom step and shows
     * the dragged-hand or zoom cursor for the active tool.
     */
    public void mousePressed(MouseEvent e) {
        if(e.getSource() == reportViewer ||e.getSource() == lcContainer ){
            zoomAllowed = true;
            pressX = e.getX();
            pressY = e.getY();

            if (!handToolActive)
                setCursor(cursors.getHandDraggedCursor());
            else if (!zoomInMode)
                setCursor(cursors.getZoomOutCursor());
            else
                setCursor(cursors.getZoomInCursor());
        }
    }

    /**
     * The zoom step happens on release, starting from ItemPool's current percent. Example: zooming
     * in from 100 gives 125; at 400 zoom in does nothing; zooming out from 50 gives 25 and from 25
     * does nothing. Clearing zoomAllowed stops the following click from taking a second step.
     */
    public void mouseReleased(MouseEvent e) {
        if(e.getSource() == reportViewer || e.getSource() == lcContainer){
            zoomPercent = itemPool.getViewPercent();

            if (!handToolActive)
                setCursor(cursors.getHandMoveCursor());
            else if (zoomAllowed) {
                zoomAllowed = false;
                if (!zoomInMode && zoomPercent > 25) {
                    zoomPercent -= 25;
                    setCursor(cursors.getZoomOutCursor());
                    applyZoom(zoomPercent);
                } else if (zoomInMode && zoomPercent < 400) {
                    zoomPercent += 25;
                    setCursor(cursors.getZoomInCursor());
                    applyZoom(zoomPercent);
                }

            }
        }
    }

    public int getViewPercent() {
        return zoomPercent;
    }

    /**
     * With the hand tool, each drag event adds the distance from the press point to the scroll
     * bars: a press at y 200 and a drag to y 180 scrolls 20 pixels further down. Bars that are
     * hidden are left alone.
     */
    public void mouseDragged(MouseEvent e) {
        int mouseX = e.getX();
        int mouseY = e.getY();

        if (!handToolActive) {
            setCursor(cursors.getHandDraggedCursor());
            if (verticalScrollBar.isVisible()) {
                int translateY = pressY - mouseY;
                verticalScrollBar.setValue(verticalScrollBar.getValue() + translateY);
            }

            if (horizontalScrollBar.isVisible()) {
                int translateX = pressX - mouseX;
                horizontalScrollBar.setValue(horizontalScrollBar.getValue() + translateX);
            }
        }
    }

    /**
     * Runs after the release has already taken the zoom step and cleared zoomAllowed, so a single
     * press zooms once. Focus goes to the report viewer, the component that owns the key handler,
     * even for clicks on the LC container.
     */
    public void mouseClicked(MouseEvent e) {
        if(e.getSource() == reportViewer||e.getSource() == lcContainer){
            if (!handToolActive)
                setCursor(cursors.getHandMoveCursor());
            else if (zoomAllowed) {
                zoomAllowed = false;
                zoomPercent = itemPool.getViewPercent();

                if (!zoomInMode && zoomPercent > 25) {
                    zoomPercent -= 25;
                    setCursor(cursors.getZoomOutCursor());
                    applyZoom(zoomPercent);
                } else if (zoomInMode && zoomPercent < 400) {
                    zoomPercent += 25;
                    setCursor(cursors.getZoomInCursor());
                    applyZoom(zoomPercent);
                }
                zoomAllowed = true;
            }

            reportViewer.requestFocus();
        }
    }

    /**
     * ItemPool holds the shared zoom value the mouse handlers read back; the scaled resolution is
     * set in UnitManager before setZoom re-renders.
     */
    private void applyZoom(int zoomPercent) {
        itemPool.setViewPercent(zoomPercent);
        applyResolution(ReportOption.getOption().getResolutionInt(), zoomPercent);
        setZoom();
    }

    /**
     * A resolution of -1 uses the screen resolution; the result is scaled by integer arithmetic,
     * so 96 at 125 percent gives 120 and at 75 percent gives 72.
     */
    private void applyResolution(int resolution, int viewPercent) {
        int res = resolution;

        if (res == -1) {
            res = Toolkit.getDefaultToolkit().getScreenResolution();
        }
        UnitManager.setResolution(res * viewPercent / 100);
    }

    /**
     * Closing locationEnabled here keeps the view from being moved while the pointer is outside.
     */
    public void mouseExited(MouseEvent e) {
        locationEnabled = false;
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void mouseMoved(MouseEvent e) {
        if (handToolActive) {
            if (zoomInMode)
                setCursor(cursors.getZoomInCursor());
            else
                setCursor(cursors.getZoomOutCursor());
        } else
            setCursor(cursors.getHandMoveCursor());
    }

    /**
     * Entering the pane refreshes the controls; if the table-of-contents dialog reports it has
     * been closed, the button is unselected and the next click opens it again.
     */
    public void mouseEntered(MouseEvent e) {
        refreshControls();
        locationEnabled = true;

        if (tableContents != null && tableContents.isCloseTableContents()) {
            tableContentsButton.setSelected(false);
            tableContentsRequested = true;
        }
    }

    /**
     * A dialog is created when there is a communicator and no open dialog; if the new dialog
     * reports isbNull, the button is disabled. An open dialog only has its always-on-top setting
     * re-applied.
     */
    private void openTableContents() {
        tableContentsRequested = false;

        if (communicator != null && (tableContents == null || !tableContents.isContentsOn())) {
            tableContents = new TableContentsDesigner(parentContainer, this, reportViewer, this);
            if (tableContents.isbNull()) {
                tableContentsButton.setEnabled(false);
            }
        } else if (tableContents != null && isTableContentsOn()) {
            tableContents.setAlwaysOnTopSign(tableContents.isAlwaysOnTop());
        }
    }

    public void closeTableContents() {
        if (tableContents != null) {
            tableContents.dispose();
        }
    }

    public void activateTableContents() {
        if (isTableContentsOn()) {
            tableContents.activateDialog();
        }
    }

    public boolean isTableContentsOn() {
        if (tableContents == null) {
            return false;
        }
        return tableContents.isContentsOn();
    }

    /**
     * Table of contents and refetch are enabled or disabled together.
     */
    public void setbtnTCEnable(boolean bool) {
        tableContentsButton.setEnabled(bool);
        refetchButton.setEnabled(bool);
    }

    public void removeAllDrillDownCard() {
    }

    /**
     * Both card callbacks go through showDrillDown, so drill-down and table-of-contents jumps
     * share the one drill-down pane.
     */
    public void addDrillDownCard(DSPage page, String title, String drillDownIndex, DataStream ds) {
        showDrillDown(page, title, drillDownIndex, ds);
    }

    public void addTableContentsCard(DSPage page, String title, String drillDownIndex, DataStream ds) {
        showDrillDown(page, title, drillDownIndex, ds);
    }

    /**
     * The first call creates the pane, sizes its viewer from the page area at the communicator's
     * resolution, starts the viewer thread and registers a tab and card under a key such as
     * "Region:3". Later calls reuse the pane with the new communicator, data stream and title and
     * switch the existing card to the new key.
     */
    private void showDrillDown(DSPage page, String title, String drillDownIndex, DataStream ds) {
        if (!drillDownCreated) {
            // create drill down viewer
            drillDownPane = new DrillDownViewerPane(communicator, ds, title);
            JReportDrillDownViewer drillDownViewer = drillDownPane.getDrillDownViwer();
            int resolution = communicator.getResolution();
            Rectangle pageArea = page.getPageArea();

            int viewWidth = Unit.convertUnitToPixel(pageArea.width, resolution) + 2 + borderWidth;
            int viewHeight = Unit.convertUnitToPixel(pageArea.height, resolution) + 2 + borderWidth;
            drillDownViewer.showMargin(ReportOption.getOption().isMarginShow());
            drillDownViewer.setSize(viewWidth, viewHeight);
            drillDownViewer.setDrillDownImplement(this);
            drillDownViewer.setSizeChangedListener(drillDownPane);
            drillDownViewer.setCurPage(page);
            drillDownPane.setViewer(drillDownViewer);
            drillDownPane.setViewCursor(cursors);
            drillDownViewer.runThread();

            // drillDownCreated is only set once a form listener has received the card, so without
            // a listener the next call builds the pane again.
            if (formListener != null && drillDownPane != null) {
                drillDownKey = title + ":" + drillDownIndex;
                formListener.addTab(drillDownKey);
                formListener.addCard(drillDownPane, drillDownKey);

                drillDownCreated = true;
            }
        } else {
            drillDownPane.setCommunicator(communicator);
            drillDownPane.setDataStream(ds);
            drillDownPane.setGroupBy(title);
            JReportDrillDownViewer drillDownViewer = drillDownPane.getDrillDownViwer();
            int resolution = communicator.getResolution();
            Rectangle pageArea = page.getPageArea();
            drillDownViewer.showMargin(ReportOption.getOption().isMarginShow());

            drillDownViewer.setSize(Unit.convertUnitToPixel(pageArea.width, resolution) + 2 + borderWidth,
                Unit.convertUnitToPixel(pageArea.height, resolution) + 2 + borderWidth);
            drillDownViewer.setDataStream(ds);
            drillDownViewer.setDrillDownImplement(this);
            drillDownViewer.setSizeChangedListener(drillDownPane);
            drillDownViewer.setCurPage(page);
            drillDownPane.setViewer(drillDownViewer);
            drillDownViewer.runThread();
            drillDownPane.setSize(drillDownViewer.getSize());
            drillDownKey = title + ":" + drillDownIndex;
            formListener.changeCard(drillDownPane, drillDownKey);
        }
    }

    public DrillDownViewerPane getDrillDownView() {
        return drillDownPane;
    }

    /**
     * After the tab is removed, the next drill-down builds a new pane and tab.
     */
    protected void isDrillDownTabRemoved(boolean b) {
        if (b) {
            drillDownCreated = false;
        }
    }

    public void scrolls(int x, int y) {
    }

    /**
     * Index 0 is the horizontal value and index 1 the vertical value, both in scroll-bar pixels.
     */
    public int[] getScrollPosition() {
        return new int[] {horizontalScrollBar.getValue(),         // x
        verticalScrollBar.getValue() // y
        };
    }

    public void setScrollPosition(int x, int y) {
    }

    /**
     * Resizes the viewport to the viewer's current page using the communicator's resolution. In
     * the LC environment the LC size and origin replace the page size, and boundsX and boundsY
     * keep those LC values for later page sizing.
     */
    public void changeContentsSize() {

        int resolution = reportViewer.getCommunicator().getResolution();
        DSPage curPage = reportViewer.getCurrentPage();

        if (curPage != null) {
            pageArea = curPage.getPageArea();
            int viewWidth = Unit.convertUnitToPixel(pageArea.width, resolution) + 2 + borderWidth;
            int viewHeight = Unit.convertUnitToPixel(pageArea.height, resolution) + 2 + borderWidth;

            if (ReportCapability.isLcEnv()) {
                boundsX = lcBoundsX;
                boundsY = lcBoundsY;
                viewWidth = lcViewWidth;
                viewHeight = lcViewHeight;
            }
            viewport.setBounds(boundsX, boundsY, viewWidth, viewHeight);
        }
    }

    public void viewerSizeChanged(Dimension d) {
    }

    /**
     * Places contentPanel and the two scroll bars by hand, deciding bar visibility from the
     * viewer's size plus margins and keeping bar ranges in step with that size.
     */
    class ViewerLayout implements LayoutManager {

        public void addLayoutComponent(String name, Component comp) {
        }

        public void removeLayoutComponent(Component comp) {
        }

        /**
         * Reports the panel's current size, so the layout asks its parent for no more space than
         * it already has.
         */
        public Dimension preferredLayoutSize(Container parent) {
            return parent.getSize();
        }

        public Dimension minimumLayoutSize(Container parent) {
            return preferredLayoutSize(parent);
        }

        public void layoutContainer(Container parent) {
            if (reportViewer == null)
                return;

            Dimension parentSize = parent.getSize();

            Dimension size = reportViewer.getSize();

            // In the LC environment the LC size is used, with 30 pixels added to the height while
            // the partial-data label is shown.
            if (ReportCapability.isLcEnv()) {
                int height = lcViewHeight;

                if (partialDataLabel.isVisible()) {
                    height += 30;
                }
                size = new Dimension(lcViewWidth, height);
            }

            int vbarWidth = verticalScrollBar.getPreferredSize().width;
            int hbarHeight = horizontalScrollBar.getPreferredSize().height;

            // Example: in an 800x600 panel with a 900x500 page, margins 5 and a 16-pixel
            // horizontal bar, the width check fails (800 < 910), so the horizontal bar shows; the
            // height still fits with that bar (600 >= 526), so the vertical bar hides and
            // contentPanel gets 800x584.
            if (parentSize.width >= size.width + 2 * horizontalMargin
                && parentSize.height >= size.height + 2 * verticalMargin) {
                horizontalScrollBar.setVisible(false);
                verticalScrollBar.setVisible(false);
                vbarWidth = hbarHeight = 0;
            } else {
                if (parentSize.width < size.width + 2 * horizontalMargin) {
                    if (!horizontalScrollBar.isVisible())
                        horizontalScrollBar.setVisible(true);

                    if (parentSize.height >= size.height + 2 * verticalMargin + hbarHeight) {
                        vbarWidth = 0;
                        verticalScrollBar.setVisible(false);
                    } else {
                        if (!verticalScrollBar.isVisible())
                            verticalScrollBar.setVisible(true);
                    }
                }

                if (parentSize.height < size.height + 2 * verticalMargin) {
                    if (!verticalScrollBar.isVisible())
                        verticalScrollBar.setVisible(true);

                    if (parentSize.width >= size.width + 2 * horizontalMargin + vbarWidth) {
                        hbarHeight = 0;
                        horizontalScrollBar.setVisible(false);
                    } else {
                        if (!horizontalScrollBar.isVisible())
                            horizontalScrollBar.setVisible(true);
                    }
                }
            }

            int contentW = parentSize.width - vbarWidth;
            int contentH = parentSize.height - hbarHeight;
            contentPanel.setBounds(0, 0, contentW, contentH);

            if (verticalScrollBar.isVisible()) {
                int viewHeight = size.height;

                if (ReportCapability.isLcEnv() && partialDataLabel.isVisible()) {
                    viewHeight += 30;
                }

                // The current value is clamped to the largest offset that still shows page
                // content, so shrinking the page or growing the panel does not leave the view
                // scrolled past the end.
                int vmax = viewHeight + 2 * verticalMargin + hbarHeight - parentSize.height;
                int vval = Math.min(verticalScrollBar.getValue(), vmax);
                verticalScrollBar.setBounds(contentW, 0, vbarWidth, contentH);
                verticalScrollBar.setValue(vval);
                // The range is the page size plus both margins, with the visible amount and block
                // increment equal to the content height and the unit increment a tenth of it.
                verticalScrollBar.setMaximum(size.height + 2 * verticalMargin);
                verticalScrollBar.setVisibleAmount(contentH);
                verticalScrollBar.setBlockIncrement(contentH);
                verticalScrollBar.setUnitIncrement(contentH / 10);
            }

            if (horizontalScrollBar.isVisible()) {
                int hmax = size.width + 2 * horizontalMargin + vbarWidth - parentSize.width;
                int hval = Math.min(horizontalScrollBar.getValue(), hmax);
                horizontalScrollBar.setBounds(0, contentH, contentW, hbarHeight);
                horizontalScrollBar.setValue(hval);
                horizontalScrollBar.setMaximum(size.width + 2 * horizontalMargin);
                horizontalScrollBar.setVisibleAmount(contentW);
                horizontalScrollBar.setBlockIncrement(contentW);
                horizontalScrollBar.setUnitIncrement(contentW / 10);
            }

            // Brings the viewport's view position in line with the possibly clamped scroll bar
            // values.
            Point p = viewport.getViewPosition();

            if (p.x != horizontalScrollBar.getValue()) {
                p.x = horizontalScrollBar.getValue();
                viewport.setViewPosition(p);
            }
            if (p.y != verticalScrollBar.getValue()) {
                p.y = verticalScrollBar.getValue();
                viewport.setViewPosition(p);
            }
        }
    }

    /**
     * Scroll to specified position
     *
     * @param nLeft   specifies the left position
     * @param nTop    specifies the top position
     */
    public void scrollto(int nLeft, int nTop) {
        // Only the vertical bar moves, and nTop goes through Unit.convertUnitToPixel before it
        // becomes the bar value.
        if (verticalScrollBar.getValue() != nTop) {
            verticalScrollBar.setValue(Unit.convertUnitToPixel(nTop));
        }
    }

    /**
     * Goes to a specified page index
     *
     * @param nPageNumber The page number to go
     */
    public void gotoPage(int nPageNumber) {
        // After the jump, refreshControls updates the buttons, the page label and the history
        // counter.
        try {
            reportViewer.toPage(nPageNumber);
            refreshControls();
        } catch (JRStopEngineException e) {
            if(JWLog.isError(2))
                JWLog.error(2, e);

        }
    }

    /*
     * (non-Javadoc)
     *
     * @see guitools.windows.lookandfeel.ICoolUI#installCoolUI(javax.swing.JComponent,
     * java.lang.String)
     */
    public void installCoolUI(JComponent target, String name) {
        // Marks the component with a client property set to true under the given name;
        // uninstallCoolUI sets it to false.
        target.putClientProperty(name, new Boolean(true));
    }

    /*
     * (non-Javadoc)
     *
     * @see guitools.windows.lookandfeel.ICoolUI#uninstallCoolUI(javax.swing.JComponent,
     * java.lang.String)
     */
    public void uninstallCoolUI(JComponent target, String name) {
        target.putClientProperty(name, new Boolean(false));
    }

    private void refetchLc(boolean lcChecked) {

        // for each view of lc, remove existing jreportlc and create a new one.
        removeAllViewPort();

        // Detaches this pane from the discarded container so its mouse events no longer reach the
        // handlers.
        if (lcContainer != null) {
            lcContainer.removeMouseListener(this);
            lcContainer.removeMouseMotionListener(this);
        }

        lcContainer = new JReportLCContainer(reportViewer) {
            private static final long serialVersionUID = 1881049951845742427L;

            public void setLocation(int x, int y) {
                if (locationEnabled)
                    super.setLocation(x, y);
            }
        };

        lcContainer.setILCViewerListener(this);

        try {
            // The creation mode sets which heights make up lcViewHeight: mode 1 adds title, config
            // and view heights, mode 2 title and view heights, mode 0 the view height alone.
            if (lcChecked) {
                if (showConfig) {
                    lcContainer.create(1);
                    lcViewHeight = lcContainer.getTitleHeight() + lcContainer.getConfigHeight() + lcContainer.getViewHeight();
                }
                else {
                    lcContainer.create(2);
                    lcViewHeight = lcContainer.getTitleHeight() + lcContainer.getViewHeight();
                }
            } else {
                lcContainer.create(0);
                lcViewHeight = lcContainer.getViewHeight();
            }
            lcViewWidth = lcContainer.getViewWidth();
            lcContainer.addMouseListener(this);
            lcContainer.addMouseMotionListener(this);
            viewport.setView(lcContainer);

            ((JCommunicator) communicator).waitFinished();
            if (!((JCommunicator) communicator).isFinishLayoutInLC()) {
                lcBoundsY = 37; // do not let the label overlap with the title.

                // add information to tell user.
                partialDataLabel.setVisible(true);
            } else {
                lcBoundsY = 7;
                partialDataLabel.setVisible(false);
            }

        } catch (JRStopEngineException ex) {
            if(JWLog.isError(2))
                JWLog.error(2,ex);

        }
    }

    /**
     * Removes the current view from the view port in the LC environment.
     */
    public void removeAllViewPort() {
        // Outside the LC environment this does nothing.
        if (ReportCapability.isLcEnv()) {
            viewport.removeAll();
            partialDataLabel.setVisible(false);
        }
    }

    /**
     * Stores the checked state, drops the config section, rebuilds the LC container and shows it
     * from the top-left corner.
     */
    public void reviewLC(boolean lcChecked) {
        this.lcChecked = lcChecked;
        showConfig = false;
        refetchLc(lcChecked);
        viewport.setBounds(lcBoundsX, lcBoundsY, lcViewWidth, lcViewHeight);
        verticalScrollBar.setValue(0);
        horizontalScrollBar.setValue(0);
    }

    public void refreshViewPort() {
        viewport.validate();
    }

    /**
     * Recomputes lcViewHeight from the existing container without rebuilding it, so refetchLc must
     * have created lcContainer first; the stored flag also picks mode 1 or 2 at the next rebuild.
     */
    public void refresh(boolean showConfig) {
        this.showConfig = showConfig;

        if (showConfig) {
            lcViewHeight = lcContainer.getTitleHeight() + lcContainer.getConfigHeight() + lcContainer.getViewHeight();
        } else
            lcViewHeight = lcContainer.getTitleHeight() + lcContainer.getViewHeight();

        viewport.setBounds(lcBoundsX, lcBoundsY, lcViewWidth, lcViewHeight);
        viewport.validate();
        verticalScrollBar.setValue(0);
        horizontalScrollBar.setValue(0);
    }
}
