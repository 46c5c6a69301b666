/*
 * Lets the user drag a CustomToolBar around its frame and either dock it in one of the
 * ToolBarContainer's edge panels or float it in its own dialog. DockingListener records the press
 * point, turns each drag step into a screen position for dragTo, and dragTo picks a target with
 * getDropPanel and moves and reorients a DragWindow preview. On release, floatAt calls
 * setFloating, which re-parents the toolbar into the chosen panel or into the floating
 * JCommonDialog. dragTo writes dropPanel and dropRow and setFloating reads them later. The drag
 * window and floating dialog are created lazily, and the toolbar's docked sizes are captured at
 * the first press.
 */
package guitools.windows.lookandfeel;

import com.mirevo.util.JWLog;

import guitools.swing.component.customtoolbar.CustomToolBar;
import guitools.swing.component.customtoolbar.ToolBarContainer;
import guitools.swing.component.customtoolbar.ToolBarHPanel;
import guitools.swing.component.customtoolbar.ToolbarParentPanel;
import guitools.swing.dialog.JCommonDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;

public class DockingToolBarUI extends CoolToolBarUI implements SwingConstants {

    /**
     * Toolbar managed by this UI: set by the constructor, replaced in installUI and again by the
     * DockingListener constructor.
     */
    protected CustomToolBar toolBar;

    /**
     * Holds the north, south, east and west docking panels. It is used to find drop targets, to
     * detach the toolbar from its previous panel, and to hide the toolbar when its dialog is
     * closed.
     */
    protected ToolBarContainer tbarPanel;

    /**
     * Whether the toolbar is currently floating.
     */
    private boolean floating;

    /**
     * The frame used to handle the floating state of the toolbar.
     */
    private JDialog floatingDialog;

    /**
     * Preview window that follows the mouse during a drag. It is created on the first dragTo or
     * floatAt, hidden by setFloating, and cleared by uninstallUI.
     */
    protected guitools.swing.component.customtoolbar.DragWindow dragWindow;

    /**
     * Preferred size of the toolbar when vertical, captured on first press.
     */
    Dimension verticalSize = null;

    /**
     * Preferred size of the toolbar when horizontal, captured on first press.
     */
    Dimension horizontalSize = null;

    /**
     * Color of the background when docked.
     */
    protected Color dockingColor = null;

    /**
     * Color of the background when floating.
     */
    protected Color floatingColor = null;

    /**
     * Color of the border when docked.
     */
    protected Color dockingBorderColor = null;

    /**
     * Color of the border when floating.
     */
    protected Color floatingBorderColor = null;

    /**
     * Each listener field below is filled once by its create method and then reused, so adding and
     * removing always refer to the same object.
     */
    protected MouseInputListener dockingListener;

    protected PropertyChangeListener propertyListener;

    protected ContainerListener toolBarContListener;

    protected FocusListener toolBarFocusListener;

    protected FrameListener frameListener;

    protected KeyStroke upKey;

    protected KeyStroke downKey;

    protected KeyStroke leftKey;

    protected KeyStroke rightKey;

    /**
     * Focused index property
     */
    private final static String focusedIndexKey = "JToolBar.focusedCompIndex";

    /**
     * Index of the component that has focus in the toolbar.
     */
    protected int focusedCompIndex = -1;

    /**
     * Frame whose screen bounds define the docking zones. Its content pane stands for a drop
     * outside every zone, and it owns the floating dialog.
     */
    private JFrame parentFrame;

    /**
     * The panel the toolbar would be dropped on at the current drag location.
     */
    private JPanel dropPanel;

    /**
     * Row passed to ToolBarHPanel.addToolBar. dragTo resets it from the container on every step
     * and swaps in the hovered panel's row when that panel asks for a new row.
     */
    private int dropRow = -1;

    /**
     * Only stores its collaborators; listeners, keyboard actions and state are set up later by
     * installUI.
     */
    public DockingToolBarUI(final JFrame parentFrame, final ToolBarContainer tbarPanel, final CustomToolBar toolBar) {
        this.parentFrame = parentFrame;
        this.toolBar = toolBar;
        this.tbarPanel = tbarPanel;
    }

    /**
     * Returns a new instance of <code>DockingToolBarUI</code>.
     * @param c a component - won't be used
     * @return a new <code>DockingToolBarUI</code> object
     */
    public static ComponentUI createUI(final JComponent c, JFrame parentFrame, ToolBarContainer tbarPanel,
            CustomToolBar toolBar) {
        // The component argument is ignored; installUI replaces the stored toolbar with the
        // component it is installed on.
        return new DockingToolBarUI(parentFrame, tbarPanel, toolBar);
    }

    /**
     * Sets up the initial look and feel of the
     * <code>CustomToolBar</code>.
     * @param c the component to
     * install the UI
     */
    public void installUI(final JComponent c) {
        super.installUI(c);
        // installUI requires a CustomToolBar and throws ClassCastException for any other
        // component.
        toolBar = (CustomToolBar) c;

        installListeners();

        installKeyboardActions();

        // A fresh install always starts docked with no dialog. setOrientation then makes the
        // toolbar and any existing preview agree.
        floating = false;

        floatingDialog = null;
        setOrientation(toolBar.getOrientation());
        c.setOpaque(true);

        // Restores the focus index that uninstallUI saved in the client property, so reinstalling
        // the UI keeps the focused position.
        if (c.getClientProperty(focusedIndexKey) != null) {
            focusedCompIndex = ((Integer) c.getClientProperty(focusedIndexKey)).intValue();
        }
    }

    /**
     * Reverses configuration which was done on the <code>CustomToolBar</code>
     * when the UI was installed: the listeners, the keyboard actions and the
     * floating state.
     * @param c the component from which to uninstall the UI
     */
    public void uninstallUI(final JComponent c) {
        super.uninstallUI(c);
        uninstallListeners();
        uninstallKeyboardActions();

        // Leaves floating mode while the dialog reference is still available, before it is
        // dropped.
        if (isFloating()) {
            setFloating(false);
        }
        floatingDialog = null;
        dragWindow = null;
        // Saves the focused index for the next installUI on the same component.
        c.putClientProperty(focusedIndexKey, new Integer(focusedCompIndex));
    }

    /**
     * Sets up colors for the UI.
     */
    protected void installDefaults() {
        super.installDefaults();
        // Replaces a color only if it is unset or was supplied by the look and feel (UIResource),
        // so colors set through setDockingColor or setFloatingColor survive a reinstall.
        if ((this.dockingColor == null) || (this.dockingColor instanceof UIResource)) {
            this.dockingColor = UIManager.getColor("ToolBar.dockingBackground");
        }
        if ((this.floatingColor == null) || (this.floatingColor instanceof UIResource)) {
            this.floatingColor = UIManager.getColor("ToolBar.floatingBackground");
        }
        if ((this.dockingBorderColor == null) || (this.dockingBorderColor instanceof UIResource)) {
            this.dockingBorderColor = UIManager.getColor("ToolBar.dockingForeground");
        }
        if ((this.floatingBorderColor == null) || (this.floatingBorderColor instanceof UIResource)) {
            this.floatingBorderColor = UIManager.getColor("ToolBar.floatingForeground");
        }
    }

    protected void uninstallDefaults() {
        super.uninstallDefaults();
        LookAndFeel.uninstallBorder(toolBar);
        // Nulling the colors makes the next installDefaults load them again from UIManager.
        this.dockingColor = null;
        this.floatingColor = null;
        this.dockingBorderColor = null;
        this.floatingBorderColor = null;
    }

    /**
     * Creates the floating frame containing the custom toolbar.
     * @param toolbar the toolbar to be put in a floating frame
     */
    public JDialog createFloatingFrame(final CustomToolBar toolbar) {
        // The dialog is owned by the parent frame and titled with the toolbar's name. It stays
        // hidden and non-resizable until setFloating packs and shows it. Closing it through the
        // window system hides the toolbar instead of docking it.
        final JDialog floatingFrame = new JCommonDialog(this.parentFrame, toolbar.getName());
        floatingFrame.setVisible(false);
        floatingFrame.setResizable(false);
        floatingFrame.addWindowListener(createFrameListener());
        this.floatingDialog = floatingFrame;
        return floatingFrame;
    }
    
    public JDialog getFloatDialog(){
    	return floatingDialog;
    }

    /**
     * Creates a new drag window for the given toolbar, creating the floating
     * dialog first if there is none yet.
     * @param toolbar the toolbar to be put in a floating frame
     * @return the drag window
     */
    protected guitools.swing.component.customtoolbar.DragWindow createDragWindow(final CustomToolBar toolbar) {
        // Walks up the parent chain to the enclosing JFrame, which becomes the DragWindow's owner.
        // frame stays null when no JFrame ancestor exists, for example while the toolbar sits in
        // the floating dialog.
        JFrame frame = null;
        if (toolBar != null) {
            Container p = toolBar.getParent();
            while ((p != null) && !(p instanceof JFrame)) {
                p = p.getParent();
            }
            if ((p != null) && (p instanceof JFrame)) {
                frame = (JFrame) p;
            }
        }
        // The dialog must exist here because setFloating moves it to the preview's location
        // whenever a drag window exists.
        if (floatingDialog == null) {
		floatingDialog = createFloatingFrame(toolbar);
	}
        return new guitools.swing.component.customtoolbar.DragWindow(frame, toolbar);
    }

    /**
     * position is the mouse point inside the dragged component and origin is that component's
     * screen location, so their sum is the cursor's screen point. For example, origin (100,50)
     * plus position (10,5) gives (110,55). offSet is the original press point inside the toolbar.
     */
    protected void dragTo(final Point position, final Point origin, final Point offSet) {
        if (!toolBar.isFloatable()) {
		return;
	}
        if (dragWindow == null) {
		dragWindow = createDragWindow(toolBar);
	}
        final Point offset = new Point();
        offset.setLocation(position.x + origin.x, position.y + origin.y);
        Point location = new Point(offset.x, offset.y);
        // The default row comes from the container on every step, so a row from an earlier hover
        // does not carry over.
        dropRow = tbarPanel.getRowForHPane();
        dropPanel = getDropPanel(location);
        dragWindow.setOffset(offSet);
        try {
            if ((dropPanel != null) && (dropPanel.getName() != null)) {
            	// A crosshair cursor shows that the hovered horizontal panel will open a new row,
            	// and the drop then targets that panel's row.
            	if(dropPanel instanceof ToolBarHPanel){
            		ToolBarHPanel hPane = (ToolBarHPanel)dropPanel;
            		hPane.setCursor((hPane.getShouldAddRow()) ? Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR) : Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            		dropRow = (hPane.getShouldAddRow()) ? hPane.getRow() : dropRow;
            	}
                // Panels whose names start with "V." are vertical targets and every other named
                // panel is horizontal. On the first step that switches orientation, the press
                // offset is folded into the location and then zeroed, so it is applied only once.
                if (dropPanel.getName().startsWith("V.")) {
                    if (dragWindow.getOrientation() == SwingConstants.HORIZONTAL) {
                        location.x += offSet.x;
                        location.y += offSet.y;
                        dragWindow.setOffset(0, 0);
                    }
                    dragWindow.setOrientation(SwingConstants.VERTICAL);
                    dragWindow.setLocation(location.x + 1, location.y);
                } else {
                    if (dragWindow.getOrientation() == SwingConstants.VERTICAL) {
                        // Leaving a vertical target adds twice the offset. For example, offset
                        // (8,4) moves the location by (16,8).
                        location.x += offSet.x * 2;
                        location.y += offSet.y * 2;
                        dragWindow.setOffset(0, 0);
                    }
                    dragWindow.setLocation(location.x + 1, location.y);
                    dragWindow.setOrientation(SwingConstants.HORIZONTAL);
                }
                // A preview over a dock zone uses the docking background. Outside every zone it
                // switches to the floating background and horizontal orientation.
                dragWindow.setBackground(getDockingColor());
                dragWindow.setBorderColor(this.floatingBorderColor);
            } else {
                dragWindow.setBackground(getFloatingColor());
                dragWindow.setOrientation(SwingConstants.HORIZONTAL);
                dragWindow.setBorderColor(this.floatingBorderColor);
            }
        } catch (final IllegalComponentStateException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
        }
        // Size is set only when the preview first appears. It uses the size captured at press for
        // the current orientation, or else the toolbar's current preferred size.
        if (dragWindow.isVisible() == false) {
            final Dimension size;
            if ((this.verticalSize != null) && (dragWindow.getOrientation() == SwingConstants.VERTICAL)) {
                size = this.verticalSize;
            } else if ((this.horizontalSize != null) && (dragWindow.getOrientation() == SwingConstants.HORIZONTAL)) {
                size = this.horizontalSize;
            } else {
                size = toolBar.getPreferredSize();
            }
            dragWindow.setSize(size.width, size.height);
            dragWindow.setVisible(true);
        }
    }

    public void setFloatingLocation(final int x, final int y) {
    }

    /**
     * Runs once on release. Only a floatable toolbar is handled. The last drop panel decides: no
     * panel or the frame's content pane means float, and any edge panel means dock.
     */
    protected void floatAt(final Point position, final Point origin) {
        if (toolBar.isFloatable()) {
            if (dragWindow == null) {
		dragWindow = createDragWindow(toolBar);
	}
            final Point offset = dragWindow.getOffset();
            try {
                // Uses the release point as the offset when no drag step has set one.
                if (offset == null) {
		dragWindow.setOffset(position);
	}
                final Point point = new Point(origin.x + position.x, origin.y + position.y);
                setFloatingLocation(point.x, point.y - 20);
                if (dropPanel != null) {
		    if (!dropPanel.equals(parentFrame.getContentPane())) {
			setFloating(false);
		    } else {
			setFloating(true);
            }
            } else {
            setFloating(true);
            }
                // Clearing the offset lets the next drag start from its own press point.
                dragWindow.setOffset(null);
            } catch (final IllegalComponentStateException e) {
                if (JWLog.isError(2)) {
			JWLog.error(2, e);
		}
            }
        }
    }

    public boolean isFloating() {
        return this.floating;
    }

    /**
     * If <code>floating</code> is true, the toolbar is moved into the floating
     * dialog; otherwise it is docked into the current drop panel, or floated
     * when that panel cannot take it.
     */
    public void setFloating(final boolean floating) {
        // Hides the preview and moves the dialog 20 pixels above it. This relies on the floating
        // dialog existing whenever a drag window does, which createDragWindow ensures.
        if (this.dragWindow != null) {
            this.dragWindow.setVisible(false);
            this.floatingDialog.setLocation(this.dragWindow.getLocation().x, this.dragWindow.getLocation().y - 20);
        }
        this.floating = floating;
        // Removing before adding keeps at most one registration of the property listener with
        // UIManager while still listening for look-and-feel changes.
        UIManager.removePropertyChangeListener(this.propertyListener);
        if (this.propertyListener != null) {
            UIManager.addPropertyChangeListener(this.propertyListener);
        }
        // Floating detaches the toolbar from its panel, places it in the dialog, and tags its
        // parent panel as "dialog". It then forces horizontal layout and packs the dialog to the
        // toolbar's size before showing it.
        if (floating) {
            if (this.floatingDialog == null) {
		this.floatingDialog = createFloatingFrame(toolBar);
	}
            this.tbarPanel.removeFromOldPanel(this.toolBar);
            this.floatingDialog.getContentPane().add(toolBar);
            toolBar.setParentPanelName("dialog");
            setOrientation(SwingConstants.HORIZONTAL);
            this.floatingDialog.pack();
            this.floatingDialog.setVisible(true);
        } else {
            // A vertical preview docks only into a ToolbarParentPanel; any other target falls back
            // to floating through a recursive call with true.
            if ((this.dragWindow != null) && (this.dragWindow.getOrientation() == SwingConstants.VERTICAL)) {
                if (dropPanel instanceof ToolbarParentPanel) {
                    toolBar.setOrientation(SwingConstants.VERTICAL);
                    // The toolbar is detached only when the target panel differs, so dropping it
                    // back on its own panel re-adds it without removing it first.
                    if(toolBar.getParent()!=dropPanel){
                    	this.tbarPanel.removeFromOldPanel(this.toolBar);
                    }
                    ((ToolbarParentPanel) dropPanel).add(toolBar);
                    this.floatingDialog.setVisible(false);
                } else {
                    this.setFloating(true);
                }
            } else {
                // A horizontal preview over an edge panel docks only into a ToolBarHPanel, at
                // dropRow, opening a new row if the panel asked for one; the flag is then reset.
                // Other panel types fall back to floating.
                if (!dropPanel.equals(parentFrame.getContentPane())) {
                    if (dropPanel instanceof ToolBarHPanel) {
                        toolBar.setOrientation(SwingConstants.HORIZONTAL);
                        // The comparison uses the grandparent, because a toolbar docked
                        // horizontally sits one level below the ToolBarHPanel.
                        if(toolBar.getParent().getParent()!=dropPanel){
                        	this.tbarPanel.removeFromOldPanel(this.toolBar);
                        }
                        ((ToolBarHPanel) dropPanel).addToolBar(toolBar,dropRow,((ToolBarHPanel) dropPanel).getShouldAddRow());
                        ((ToolBarHPanel) dropPanel).setShouldAddRow(false);
                        this.floatingDialog.setVisible(false);

                    } else {
                        this.setFloating(true);
					}
                } else {
				// A drop on the content pane means no zone matched, so the toolbar floats with the
				// same steps as the floating branch.
				if (this.floatingDialog == null) {
				    this.floatingDialog = createFloatingFrame(toolBar);
				}
				this.tbarPanel.removeFromOldPanel(this.toolBar);
                this.floatingDialog.getContentPane().add(this.toolBar);
                toolBar.setParentPanelName("dialog");
                setOrientation(SwingConstants.HORIZONTAL);
                this.floatingDialog.pack();
                this.floatingDialog.setVisible(true);
            }
        }
        }
        // The drop panel's parent is revalidated, or the panel itself when it has no parent, so
        // the edge panels resize around the added or removed toolbar.
        toolBar.revalidate();
        if (dropPanel != null) {
            final Container parent = dropPanel.getParent();
            if (parent != null) {
                parent.invalidate();
            parent.validate();
        } else {
            dropPanel.invalidate();
            dropPanel.validate();
            }
            dropPanel.repaint();
        }
    }

    /**
     * Keeps the toolbar and any preview in the same orientation.
     */
    public void setOrientation(final int orientation) {
        toolBar.setOrientation(orientation);
        if (this.dragWindow != null) {
            this.dragWindow.setOrientation(orientation);
        }
    }

    public Color getDockingColor() {
        return this.dockingColor;
    }

    public void setDockingColor(final Color c) {
        this.dockingColor = c;
    }

    public Color getFloatingColor() {
        return this.floatingColor;
    }

    public void setFloatingColor(final Color c) {
        this.floatingColor = c;
    }

    protected ContainerListener createToolBarContListener() {
        if (this.toolBarContListener == null) {
		this.toolBarContListener = new ToolBarContListener();
	}
        return this.toolBarContListener;
    }

    protected FocusListener createToolBarFocusListener() {
        if (this.toolBarFocusListener == null) {
		this.toolBarFocusListener = new ToolBarFocusListener();
	}
        return this.toolBarFocusListener;
    }

    protected PropertyChangeListener createPropertyListener() {
        if (this.propertyListener == null) {
		this.propertyListener = new PropertyListener();
	}
        return this.propertyListener;
    }

    protected MouseInputListener createDockingListener() {
        if (this.dockingListener == null) {
		this.dockingListener = new DockingListener(toolBar);
	}
        return this.dockingListener;
    }

    protected WindowListener createFrameListener() {
        if (this.frameListener == null) {
		this.frameListener = new FrameListener();
	}
        return this.frameListener;
    }

    /**
     * Keeps every child of the toolbar registered with the focus listener as children come and go;
     * nothing is registered while that listener has not been created.
     */
    protected class ToolBarContListener implements ContainerListener {

        public void componentAdded(final ContainerEvent evt) {
            final Component c = evt.getChild();
            if (DockingToolBarUI.this.toolBarFocusListener != null) {
		c.addFocusListener(DockingToolBarUI.this.toolBarFocusListener);
	}
        }

        public void componentRemoved(final ContainerEvent e) {
            final Component c = e.getChild();
            if (DockingToolBarUI.this.toolBarFocusListener != null) {
		c.removeFocusListener(DockingToolBarUI.this.toolBarFocusListener);
	}
        }
    }

    protected class ToolBarFocusListener implements FocusListener {

        public void focusGained(final FocusEvent evt) {
            final Component c = evt.getComponent();
            // The index is later saved by uninstallUI; a component that is not in the toolbar
            // yields whatever getComponentIndex returns for it.
            DockingToolBarUI.this.focusedCompIndex = DockingToolBarUI.this.toolBar.getComponentIndex(c);
        }

        public void focusLost(final FocusEvent evt) {
        }
    }

    protected class PropertyListener implements PropertyChangeListener {

        public void propertyChange(final PropertyChangeEvent e) {
            // A look-and-feel switch makes the toolbar reinstall its UI through updateUI.
            if (e.getPropertyName().equals("lookAndFeel")) {
				DockingToolBarUI.this.toolBar.updateUI();
			}
        }
    }

    protected class FrameListener extends WindowAdapter {

        /**
         * Closing the floating dialog hides the toolbar through the container rather than
         * discarding it.
         */
        public void windowClosing(final WindowEvent w) {
            DockingToolBarUI.this.tbarPanel.setToolBarShow(DockingToolBarUI.this.toolBar, false);
        }
    }

    /**
     * Drives the drag: a press records sizes and the offset, each drag step past the threshold
     * calls dragTo, and a release after a drag calls floatAt.
     */
    public class DockingListener implements MouseInputListener {

        protected boolean isDragging = false;

        protected boolean isRelease = false;

        protected Point origin = null;

        protected Point offSet = null;

        private int pressX = 0;

        private int pressY = 0;

        public DockingListener(final CustomToolBar t) {
            // Creating the listener also rebinds the outer UI to this toolbar.
            DockingToolBarUI.this.toolBar = t;
        }

        //
        // MouseListener
        //
        public void mouseClicked(final MouseEvent e) {
            // A click is handled as a fresh press, refreshing the offset and the press
            // coordinates.
            mousePressed(e);
        }

        public void mouseEntered(final MouseEvent e) {
        }

        public void mouseExited(final MouseEvent e) {
        }

        //
        // MouseMotionListener
        //

        public void mouseMoved(final MouseEvent e) {
        }

        public void mousePressed(final MouseEvent e) {
            // Captures the preferred size at most once per orientation, before the floatable
            // check, so later previews match the docked size.
            if ((horizontalSize == null) && (toolBar.getOrientation() == SwingConstants.HORIZONTAL)) {
                horizontalSize = toolBar.getPreferredSize();
            } else if ((verticalSize == null) && (toolBar.getOrientation() == SwingConstants.VERTICAL)) {
                verticalSize = toolBar.getPreferredSize();
            }
            if (!toolBar.isFloatable()) {
			return;
		}
            // The press point in toolbar coordinates becomes the preview offset that is passed to
            // dragTo.
            offSet = e.getPoint();
            pressX = e.getX();
            pressY = e.getY();
        }

        public void mouseReleased(final MouseEvent e1) {
            // Deferred with invokeLater so it runs after pending events. When the component is no
            // longer showing, the origin from the last drag step is reused.
            SwingUtilities.invokeLater(new Runnable() {

                public void run() {
                    if (isDragging) {
                        final Point pos = e1.getPoint();
                        if ((e1.getComponent() != null) && e1.getComponent().isShowing()) {
                            origin = e1.getComponent().getLocationOnScreen();
                        }
                        floatAt(pos, origin);
                    }
                    // The drop panel's cursor is reset even when no drag took place, clearing any
                    // crosshair.
                    if(dropPanel!=null){
                    	dropPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                    isDragging = false;
                    origin = null;
                }
            });
        }

        public void mouseDragged(final MouseEvent e) {
            if (!toolBar.isEnabled() || !toolBar.isFloatable()) {
			return;
		}
            // Drags with the right button never move the toolbar.
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
			return;
		}
            // Moves under 3 pixels from the last position are ignored so a slightly shaky click
            // does not start a drag.
            if ((Math.abs(e.getX() - pressX) < 3) && (Math.abs(e.getY() - pressY) < 3)) {
			return;
		}
            // Both coordinates are updated, so the threshold is measured from the last accepted step.
            pressX = e.getX();
            pressY = e.getY();
            isDragging = true;
            final Point pos = e.getPoint();
            // The screen origin comes from the component when it is showing. Otherwise the bounds
            // offsets up the parent chain are summed. For example, a toolbar at (5,0) in a panel
            // at (0,30) in a frame at (200,100) gives (205,130).
            if ((e.getComponent() != null) && e.getComponent().isShowing()) {
                origin = e.getComponent().getLocationOnScreen();
            } else {
                Component p = null;
                origin = toolBar.getBounds().getLocation();
                p = toolBar.getParent();
                while (p != null) {
                    origin.x += p.getBounds().x;
                    origin.y += p.getBounds().y;
                    p = p.getParent();
                }
            }
            dragTo(pos, origin, offSet);
        }
    }


    /**
     * Tests the cursor's screen point against the zones in the order north, south, east, west; the
     * first match wins, and no match returns the content pane. The north zone spans x from 15
     * pixels left of the frame to 15 pixels beyond its right edge, and y from 20 below the north
     * panel's top to 50 below its bottom. With the frame at (100,100) sized 800x600 and the north
     * panel at y 0 with height 30, that is x in [85,915) and y in [120,180).
     */
    private JPanel getDropPanel(Point location) {

        JPanel compPane = null;
        Rectangle rect = parentFrame.getBounds();
        int h1 = tbarPanel.getNorthBarPanel().getHeight();
        int h2 = tbarPanel.getSouthBarPanel().getHeight();
        int w1 = tbarPanel.getEastBarPanel().getWidth();
        int w2 = tbarPanel.getWestBarPanel().getWidth();
        int y1 = tbarPanel.getNorthBarPanel().getY();
        int y2 = tbarPanel.getSouthBarPanel().getY();
        
        
        if (((location.getX()) >= (rect.x - 15)) && ((location.getX()) < (rect.x + rect.width + 15))
                && ((location.getY()) >= (rect.y + y1 + 20)) && ((location.getY()) < (rect.y + y1 + h1 + 50))) {
		// Each matching branch also gives the toolbar a frame-relative float location, adjusted
		// per zone.
		toolBar.setFloatLocation(location.x - rect.x - 6, location.y - rect.y - h1 - y1);
            compPane = tbarPanel.getNorthBarPanel();
        } else if (((location.getX()) >= (rect.x - 15)) && ((location.getX()) < (rect.x + rect.width + 15))
                && ((location.getY()) >= (rect.y + y2 + 20)) && ((location.getY()) < (rect.y + y2 + h2 + 50))) {
		toolBar.setFloatLocation(location.x - rect.x - 6, location.y - rect.y - h1 - y1);
            compPane = tbarPanel.getSouthBarPanel();
        } else if (((location.getX()) >= (rect.x + rect.width - w1 - 10))
                && ((location.getX()) < (rect.x + rect.width + 10)) && ((location.getY()) >= (rect.y + h1))
                && ((location.getY()) < (rect.y + rect.height - h2 - 20))) {
		toolBar.setFloatLocation(location.x - rect.x, location.y - rect.y);
            compPane = tbarPanel.getEastBarPanel();
        } else if (((location.getX()) >= (rect.x - 10)) && ((location.getX()) < (rect.x + w2 + 10))
                && ((location.getY()) >= (rect.y + h1)) && ((location.getY()) < (rect.y + rect.height - h2 - 20))) {
		toolBar.setFloatLocation(location.x - rect.x - 5, location.y - rect.y - h1 - y1);
            compPane = tbarPanel.getWestBarPanel();
        } else {
		compPane = (JPanel) parentFrame.getContentPane();
	}
        return compPane;
    }
}
