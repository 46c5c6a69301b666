/*
 * Paints a CustomTitleBar and lets the user drag it by its title label to dock it in the left or
 * right side panel of a split pane, or to float it in its own window. A DockingListener on the
 * label turns each drag event into a dragTo call. dragTo shows a DragWindow outline and uses
 * findDropPanel and computeInsertIndex to choose the left panel, the right panel or the content
 * pane, and a 1-based slot. On release, floatAt passes that choice to setFloating, which takes the
 * bar out of its current panel and then either adds it to a FloatFactory window or inserts it into
 * the chosen side panel. The fields targetPanel and insertIndex carry the decision from the last
 * drag to the release. setTitleBoxSpl must be called before any drag, because splitPane is read
 * without a null check.
 */
package guitools.swing.component.titlebar;

import com.mirevo.util.JWLog;

import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ColorManager;
import guitools.windows.lookandfeel.IColorDefinition;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.IllegalComponentStateException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.LookAndFeel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.MouseInputListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.PanelUI;
import javax.swing.plaf.UIResource;

/**
 * 标题栏UI类
 * 
 */
public class TitleBarUI extends PanelUI implements SwingConstants, TitleBarConstant {

    /**
     * The bar this UI is installed on. installUI sets it, and the DockingListener constructor sets
     * it again to the same bar.
     */
    protected CustomTitleBar titleBar;

    /**
     * Holds the left and right side panels; fetched from splitPane the first time a drag or
     * setFloating needs it.
     */
    protected TitleBoxFactory tbarPanel;

    /** 标题栏所在的分割面板。 */
    TitleBoxSplitPane splitPane;

    /**
     * True while the bar sits in the float window; only setFloating sets it, and installUI resets
     * it to false.
     */
    private boolean floating;

    /**
     * Window that hosts the bar while it floats; created on demand by createDragWindow or
     * setFloating and hidden until a bar is added.
     */
    private FloatFactory floatFactory;

    /**
     * Outline window shown during a drag; created by the first dragTo or floatAt and reused for
     * later drags.
     */
    protected DragWindow dragWindow;

    /** 所属的主窗口。 */
    private JFrame frame;

    /** 目标拖放的面板。 */
    JPanel targetPanel;

    /** 拖动的面板。 */
    CustomTitleBoxPanel dragPanel;

    /** 表示拖动大小・。 */
    Dimension dragSize = null;

    /**
     * 创建标题栏UI。
     * 
     * @param argFrame 所属的主窗口
     */
    public TitleBarUI(JFrame argFrame) {
        frame = argFrame;
    }

    /**
     * 创建UI实例。
     */
    public static ComponentUI createUI(JFrame argFrame) {
        return new TitleBarUI(argFrame);
    }

    /**
     * 安装UI。覆盖。
     */
    @Override
    public void installUI(JComponent c) {
        // Only a CustomTitleBar can take this UI, since the cast throws for any other component;
        // defaults are installed before listeners, and the floating state is cleared so a
        // reinstalled UI starts with no float window.
        titleBar = (CustomTitleBar) c;
        installDefaults();
        installListeners();
        floating = false;
        floatFactory = null;
        // Opaque because paint fills the whole bounds with a gradient.
        c.setOpaque(true);
    }

    /**
     * 卸载UI。覆盖。
     */
    @Override
    public void uninstallUI(JComponent c) {
        uninstallDefaults();
        uninstallListeners();
        // A bar that is still floating goes through the docking path of setFloating(false) before
        // the drag window and target references are dropped.
        if (isFloating()) {
            setFloating(false);
        } // end of if ()
        floatFactory = null;
        dragWindow = null;
        targetPanel = null;
    }

    /**
     * 安装全面的默认值。
     */
    protected void installDefaults() {
        // Panel keys give the bar its colours, font and border, so it matches a plain panel of the
        // current look and feel.
        LookAndFeel.installColorsAndFont(titleBar, "Panel.background", "Panel.foreground", "Panel.font");
        LookAndFeel.installBorder(titleBar, "Panel.border");

        // Each colour is loaded from the ToolBar keys only when it is unset or still a UIResource;
        // uninstallDefaults nulls all four, so every fresh install reloads them.
        if (dockingColor == null || dockingColor instanceof UIResource) {
            dockingColor = UIManager.getColor("ToolBar.dockingBackground");
        } // end of if ()

        if (floatingColor == null || floatingColor instanceof UIResource) {
            floatingColor = UIManager.getColor("ToolBar.floatingBackground");
        } // end of if ()

        if (dockingBorderColor == null || dockingBorderColor instanceof UIResource) {
            dockingBorderColor = UIManager.getColor("ToolBar.dockingForeground");
        } // end of if ()

        if (floatingBorderColor == null || floatingBorderColor instanceof UIResource) {
            floatingBorderColor = UIManager.getColor("ToolBar.floatingForeground");
        } // end of if ()
    }

    /**
     * 删除对当前中央组件装配的默认值。
     */
    protected void uninstallDefaults() {
        // Only the border is uninstalled here; the colours and font set by installColorsAndFont
        // stay on the bar.
        LookAndFeel.uninstallBorder(titleBar);
        dockingColor = null;
        floatingColor = null;
        dockingBorderColor = null;
        floatingBorderColor = null;
    }

    /**
     * 安装监听器。
     */
    protected void installListeners() {
        dockingListener = createDockingListener();
        if (dockingListener != null) {
            // Mouse listeners go on the title label rather than the bar, so only presses on the
            // label start a drag or toggle expansion.
            titleBar.getTitleLabel().addMouseMotionListener(dockingListener);
            titleBar.getTitleLabel().addMouseListener(dockingListener);
        } // end of if ()
        // The property listener is only created here; setFloating registers it with UIManager.
        propertyListener = createPropertyListener();
        titleBarContListene = createtitleBarContListene();
        if (titleBarContListene != null) {
            titleBar.addContainerListener(titleBarContListene);
        } // end of if ()
        titleBarFocusListener = createtitleBarFocusListener();
        if (titleBarFocusListener != null) {
            // Children already present get the focus listener here; children added later get it
            // through the container listener.
            Component component[] = titleBar.getComponents();
            for (int k = 0; k < component.length; k++) {
                component[k].addFocusListener(titleBarFocusListener);
            }
        } // end of if ()
    }

    /**
     * 删除监听器。
     */
    protected void uninstallListeners() {
        if (dockingListener != null) {
            titleBar.getTitleLabel().removeMouseMotionListener(dockingListener);
            titleBar.getTitleLabel().removeMouseListener(dockingListener);
            dockingListener = null;
        } // end of if ()
        if (propertyListener != null) {
            propertyListener = null;
        } // end of if ()
        if (titleBarContListene != null) {
            titleBar.removeContainerListener(titleBarContListene);
            titleBarContListene = null;
        } // end of if ()
        if (titleBarFocusListener != null) {
            Component acomponent[] = titleBar.getComponents();
            for (int k = 0; k < acomponent.length; k++) {
                Component component = acomponent[k];
                component.removeFocusListener(titleBarFocusListener);
            }
            titleBarFocusListener = null;
        } // end of if ()
    }

    /**
     * 让标题标签请求焦点。
     */
    protected void navigateFocusedComp() {
        titleBar.getTitleLabel().requestFocus();
    }

    /**
     * 创建新的浮动帧。
     */
    public FloatFactory createFloatingFrame() {
        // The float window starts hidden; setFloating shows it only after a bar has been added and
        // positioned.
        FloatFactory floatFactory = new FloatFactory(frame);
        floatFactory.currentContainer().setVisible(false);
        return floatFactory;
    }

    /**
     * 获取浮动帧。
     */
    public FloatFactory getFloatDialog() {
        return floatFactory;
    }

    /**
     * 设置浮动帧。
     */
    public void setFloatDialog(FloatFactory argFloatFactory) {
        floatFactory = argFloatFactory;
    }

    /**
     * 获取包含标题栏的面板。 这是标题栏的父级组件。
     */
    CustomTitleBoxPanel findBarPanel() {
        // Walks up the parent chain to the nearest CustomTitleBoxPanel ancestor; returns null when
        // titleBar is unset or no ancestor is such a panel.
        CustomTitleBoxPanel customtitleboxpanel = null;
        if (titleBar != null) {
            Container container;
            for (container = titleBar.getParent(); container != null && !(container instanceof CustomTitleBoxPanel); container = container.getParent()) {
                ;
            } // end of while ()

            if (container != null && container instanceof CustomTitleBoxPanel) {
                customtitleboxpanel = (CustomTitleBoxPanel) container;
            } // end of if ()
        }

        return customtitleboxpanel;
    }

    /**
     * 为当前标题栏创建DragWindow。
     */
    protected DragWindow createDragWindow(CustomTitleBar argTitleBar) {
        // Creating the drag window also guarantees a float window, so setFloating finds one
        // whenever a drag window exists.
        if (floatFactory == null) {
            floatFactory = createFloatingFrame();
        } // end of if ()

        DragWindow window = new DragWindow(frame, argTitleBar);
        window.setSplitPane(splitPane);
        return window;
    }

    /**
     * Returns the minimum size, which is the preferred size.
     * 
     * @param c a component
     * 
     * @return the minimum size
     */
    @Override
    public Dimension getMinimumSize(JComponent c) {
        return getPreferredSize(c);
    }

    /**
     * 不提供首选大小。
     * 
     * @param c 中央组件
     * 
     * @return null
     */
    @Override
    public Dimension getPreferredSize(JComponent c) {
        // Returning null makes JComponent fall back to its layout manager; the minimum and maximum
        // sizes delegate here, so they fall back the same way.
        return null;
    }

    /**
     * 获得中央组件的最大大小。目前的最大大小是首选大小。
     * 
     * @param c - 中央组件
     * 
     * @return Dimension最大大小
     */
    @Override
    public Dimension getMaximumSize(JComponent c) {
        return getPreferredSize(c);
    }

    /**
     * Frame bounds captured on each findDropPanel call and reused for both side zones.
     */
    Rectangle frameBounds = null;

    /**
     * 找到拖动时的目标面板。
     */
    private JPanel findDropPanel(Point dragPoint) {
        // Maps a screen point to a drop target by testing two vertical strips at the split pane's
        // outer edges. Each strip spans the frame's full height and reaches 10 pixels outside the
        // split pane. A strip is the side panel's width plus 10, but at least 100, so a collapsed
        // panel still takes drops. For example, frame x 100, split pane x 0 and a left panel 200
        // wide give a left strip from x 90 to 309; with the panel at width 0 the strip runs from
        // 90 to 199. The left strip is tested first and wins where the two overlap.
        frameBounds = frame.getBounds();
        int xLeftDivider = tbarPanel.getLeftBarPanel().getWidth();
        int xRightDivider = tbarPanel.getRightBarPanel().getWidth();
        JPanel targetPanel = null;

        // 如果是左边拖放，然后再得到左边的面板。
        if (dragPoint.getX() >= frameBounds.x + splitPane.getX() - 10 && dragPoint.getX() < frameBounds.x + splitPane.getX() + Math.max(xLeftDivider + 10, 100) && dragPoint.getY() >= frameBounds.y && dragPoint.getY() < frameBounds.y + frameBounds.height) {
            targetPanel = tbarPanel.getLeftBarPanel();
            targetPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            // The black border marks the side under the pointer; mouseReleased restores the area
            // border.
            insertIndex = computeInsertIndex(dragPoint, targetPanel);
            ((CustomTitleBoxPanel) targetPanel).setInsertHint(insertIndex);
            return targetPanel;
        }

        // 如果是右边拖放，然后再得到右边的面板。
        if (dragPoint.getX() >= frameBounds.x + splitPane.getX() + splitPane.getWidth() - Math.max(xRightDivider + 10, 100) && dragPoint.getX() < frameBounds.x + splitPane.getX() + splitPane.getWidth() + 10 && dragPoint.getY() >= frameBounds.y && dragPoint.getY() < frameBounds.y + frameBounds.height) {
            targetPanel = tbarPanel.getRightBarPanel();
            targetPanel.setBorder(BorderFactory.createLineBorder(Color.black));
            // Right-panel slots are kept offset by 5 in insertIndex, and the hint and setFloating
            // subtract it again; for example, slot 2 is stored as 7 and later inserted at list
            // index 1.
            insertIndex = 0 + 5 + computeInsertIndex(dragPoint, targetPanel);
            ((CustomTitleBoxPanel) targetPanel).setInsertHint(insertIndex - 5);
            return targetPanel;
        }

        // 不在左右面板上时，清除插入提示并返回内容面板。
        dragWindow.setColor((java.awt.Color) null);
        tbarPanel.getLeftBarPanel().setBorder(BorderManager.createAreaBorder());
        tbarPanel.getRightBarPanel().setBorder(BorderManager.createAreaBorder());
        insertIndex = 0;
        tbarPanel.getLeftBarPanel().setInsertHint(insertIndex);
        tbarPanel.getRightBarPanel().setInsertHint(insertIndex);
        return (JPanel) frame.getContentPane();

    } // end of findDropPanel()

    /**
     * 得到一个绝对的Y轴的组件。
     * 
     * @param comp - 组件
     * 
     * @return int - Y轴
     */
    private int absoluteY(Component comp) {
        // Adds each ancestor's y offset to the component's own, up to the top-level window, whose
        // y is its screen position; for example, offsets 0, 30 and 200 along the chain give 230.
        Component c = comp;
        int ay = c.getY();
        Container tmp = null;
        for (tmp = c.getParent(); tmp != null; tmp = tmp.getParent()) {
            ay += tmp.getY();
        } // end of for ()
        return ay;
    }

    /**
     * 计算面板的插入索引。
     */
    private int computeInsertIndex(Point dragPoint, JPanel parentPanel) {
        // Returns a 1-based slot among the panel's visible bars, with each boundary at the middle
        // of a bar. For bars 20, 30 and 40 high starting at y 100 in a panel 300 high, y 105 gives
        // 1, y 115 falls in 110 to 135 and gives 2, y 140 falls in 135 to 170 and gives 3, and y
        // 390 gives 4. An empty panel, or a point in no band, gives 1.
        int index = 1;
        CustomTitleBoxPanel thePanel = (CustomTitleBoxPanel) parentPanel;
        // The bar stack is measured from the split pane's top edge; the panel's own offset inside
        // the split pane is not added.
        int currentY = absoluteY(splitPane);
        int prevHeight = 0, nextHeight = 0;
        Vector visibleVector = thePanel.getVisibleBars();
        int velements = visibleVector.size();
        if (velements > 0) {
            CustomTitleBar vbar = (CustomTitleBar) (visibleVector.get(0));
            if (dragPoint.y <= currentY + vbar.getHeight() / 2) {
                return 1;
            } // end of if ()
            vbar = (CustomTitleBar) (visibleVector.get(velements - 1));
            // The lower edge comes from the panel's height, not from the sum of the bar heights,
            // so empty space below the last bar also maps to the final slot.
            if (dragPoint.y >= currentY + thePanel.getHeight() - vbar.getHeight() / 2) {
                return velements + 1;
            } // end of if ()
        } // end of if ()

        CustomTitleBar tb = null;
        for (int i = 0; i < velements; i++) {
            tb = (CustomTitleBar) (visibleVector.get(i));
            prevHeight = tb.getHeight();

            // For the last bar there is no next bar, so nextHeight keeps the value from the
            // previous step.
            if (i + 1 < velements) {
                tb = (CustomTitleBar) (visibleVector.get(i + 1));
                nextHeight = tb.getHeight();
            } // end of if ()

            if (dragPoint.y > currentY + prevHeight / 2 && dragPoint.y <= currentY + prevHeight + nextHeight / 2) {
                return i + 2;
            } // end of if ()
            currentY += prevHeight;
        } // end of for ()
        return index;
    }

    /**
     * 开始移动。
     */
    protected void dragTo(Point e, Point argOrigin, Point f) {
        // Runs for every drag event. e is the pointer in label coordinates, argOrigin is the
        // label's screen origin minus the press point, and f is the press point. g is where the
        // bar's top-left would be if it followed the pointer, and with drawRect at (0, 0) the hit
        // point gNew + f is the pointer's screen position. Bars that are not floatable ignore
        // drags.
        if (!titleBar.isFloatable()) {
            return;
        } // end of if ()

        if (dragWindow == null) {
            dragWindow = createDragWindow(titleBar);
        } // end of if ()

        // drawRect acts as an offset: it is subtracted before the hit test and added back when the
        // outline is placed.
        Point p = dragWindow.getDrawRect();
        if (p == null) {
            p = new Point(0, 0);
            dragWindow.setDrawRect(p);
        }

        Point g = new Point();
        g.setLocation(e.x + argOrigin.x, e.y + argOrigin.y);
        Point gNew = new Point(g.x - p.x, g.y - p.y);

        targetPanel = findDropPanel(new Point(gNew.x + f.x, gNew.y + f.y));

        dragWindow.setDrawRect(p);

        try {
            // Over a side panel, named "V.Left" or "V.Right", the outline moves to the drag
            // position with the docking colour, and placeAt is also called with the side's name
            // when that panel is narrower than 10 pixels.
            if (targetPanel != null && targetPanel.getName() != null && targetPanel.getName().length() > 0) {
                if (targetPanel.getName().startsWith("V.")) {
                    gNew.x = gNew.x + p.x;
                    gNew.y = gNew.y + p.y;
                    dragWindow.moveDrawRect(0, 0);
                    dragWindow.setLocation(gNew.x, gNew.y);
                    dragWindow.setBackground(getDockingColor());
                    if (targetPanel.getWidth() < 10 && targetPanel.getName().startsWith("V.Left")) {
                        dragWindow.placeAt("V.Left");
                    } // end of if ()
                    else if (targetPanel.getWidth() < 10 && targetPanel.getName().startsWith("V.Right")) {
                        dragWindow.placeAt("V.Right");
                    } // end of if ()

                } // end of if ()
                else {
                    // A named target outside the side panels moves the outline by twice drawRect
                    // and uses the floating colours.
                    gNew.x = gNew.x + p.x * 2;
                    gNew.y = gNew.y + p.y * 2;
                    dragWindow.moveDrawRect(0, 0);
                    dragWindow.setLocation(gNew.x, gNew.y);
                    dragWindow.setBackground(getFloatingColor());
                    dragWindow.setColor(floatingBorderColor);
                }
            } // end of if ()
            else {
                // A target with no name only changes the outline colours; the outline keeps its
                // last location.
                dragWindow.setBackground(getFloatingColor());
                dragWindow.setColor(floatingBorderColor);
            }

            // The outline is sized to the bar once, when first shown; later moves keep that size.
            if (!dragWindow.isVisible()) {
                Dimension size = titleBar.getSize();
                dragWindow.setSize(size.width, size.height);
                dragWindow.setVisible(true);
            } // end of if ()
        } catch (IllegalComponentStateException e1) {
            // Component-state exceptions are logged at level 2 when that level is enabled, and the
            // drag continues.
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            } // end of if ()
        }
    }

    /**
     * 拖动结束时，根据目标面板停靠或浮动标题栏。
     */
    protected void floatAt(Point argD, Point argOrigin) {
        if (!titleBar.isFloatable()) {
            return;
        } // end of if ()

        if (dragWindow == null) {
            dragWindow = createDragWindow(titleBar);
        } // end of if ()

        Point drawRect = dragWindow.getDrawRect();
        try {
            if (drawRect == null) {
                dragWindow.setDrawRect(argD);
            } // end of if ()

            // Docks when the last drag chose a side panel, and floats when it chose the content
            // pane or when no drag chose anything.
            if (targetPanel != null) {
                if (!targetPanel.equals(frame.getContentPane())) {
                    setFloating(false);
                } // end of if ()
                else {
                    setFloating(true);
                } // end of else
            } // end of if ()
            else {
                setFloating(true);
            } // end of else

            // Clearing drawRect makes the next dragTo start again from a (0, 0) offset.
            dragWindow.setDrawRect((Point) null);
        } catch (IllegalComponentStateException e1) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e1);
            } // end of if ()
        }

    } // end of floatAt()

    /**
     * 标题栏是否是浮动。
     */
    public boolean isFloating() {
        return floating;
    }

    /**
     * 设置标题栏所在的分割面板。
     */
    public void setTitleBoxSpl(TitleBoxSplitPane argSplitPane) {
        splitPane = argSplitPane;
    }

    /**
     * 设置标题栏的浮动状态。
     */
    public void setFloating(boolean floating) {
        // ptNew stays at (0, 0) unless a drag window exists, so a float with no prior drag opens
        // at the screen origin.
        Point ptNew = new Point(0, 0);
        if (tbarPanel == null) {
            tbarPanel = splitPane.getTitleBox();
        } // end of if ()

        if (dragWindow != null) {
            if (floatFactory == null) {
                floatFactory = createFloatingFrame();
            } // end of if ()

            dragWindow.setVisible(false);
            // 绝对偏移高度
            ptNew = new Point(dragWindow.getLocation().x, dragWindow.getLocation().y - 20);
            // The float window goes 20 pixels above the outline; for example, an outline at (300,
            // 220) gives (300, 200).
            floatFactory.currentContainer().setLocation(dragWindow.getLocation().x, dragWindow.getLocation().y - 20);
        } // end of if ()

        CustomTitleBoxPanel oldPanel = findBarPanel();
        // When a bar moves down within its own panel, removing it first shifts later bars up one,
        // so the slot is lowered to match. With bars A, B and C, dropping A between B and C gives
        // slot 3 and oldPos 1, so insertIndex becomes 2 and A is inserted at list index 1, giving
        // B, A, C. oldPos is 0 when the bar is not in the visible list, so no adjustment is made.
        if (!floating && oldPanel != null && oldPanel == targetPanel) {
            int oldPos = oldPanel.getVisibleBars().indexOf(titleBar) + 1;
            int newPos = oldPanel.getName().startsWith("V.Left") ? insertIndex : insertIndex - 5;
            if (oldPos > 0 && oldPos < newPos) {
                insertIndex--;
            } // end of if ()
        } // end of if ()
        // The bar is removed from its old panel before being placed anywhere else.
        removeFromBarPanel();

        // Removing before adding keeps the look-and-feel listener registered once, however many
        // times setFloating runs.
        UIManager.removePropertyChangeListener(propertyListener);
        if (propertyListener != null) {
            UIManager.addPropertyChangeListener(propertyListener);
        } // end of if ()

        this.floating = floating;
        if (floating) {
            if (floatFactory == null) {
                floatFactory = createFloatingFrame();
            } // end of if ()

            // When the float window already holds a title bar, this bar is removed from it before
            // being added again.
            if (floatFactory.getTitleBar() != null) {
                floatFactory.removeTitleBar(titleBar);
            } // end of if ()

            floatFactory.addTitleBar(titleBar);

            titleBar.setStyle(STYLE_FLOAT);
            // The float window opens at ptNew and takes the size of the bar's parent bounds.
            floatFactory.setBounds(ptNew.x, ptNew.y, titleBar.getParentBounds().width, titleBar.getParentBounds().height);
            floatFactory.currentContainer().setVisible(true);
        } // end of if ()
        else {
            if (dragWindow != null || floatFactory != null) {
                // Docking detaches the bar from the float window, then restores the label text
                // from the bar's name.
                floatFactory.dispose(titleBar);
            } // end of if ()
            titleBar.getTitleLabel().setText(titleBar.getName());

            // Only a side-panel target receives the bar. The stored slot is 1-based, so 1 is
            // subtracted for the left panel and 6 (the offset of 5 plus 1) for the right.
            if (targetPanel instanceof CustomTitleBoxPanel) {
                titleBar.setCloseBtnShow();
                titleBar.setStyle(insertIndex);
                CustomTitleBoxPanel panel = (CustomTitleBoxPanel) targetPanel;
                if (panel.getName().startsWith("V.Left")) {
                    titleBar.setParentPanelName("V.Left");
                    panel.addTitleBar(titleBar, insertIndex - 1);
                } // end of if ()
                else {
                    titleBar.setParentPanelName("V.Right");
                    panel.addTitleBar(titleBar, insertIndex - 5 - 1);
                } // end of else

                panel.setInsertHint(0);

            } // end of if ()
        } // end of else

        // The split pane is refreshed, and the target's parent is revalidated (or the target
        // itself if it has none), so the new bar order is laid out.
        splitPane.refresh();

        if (targetPanel != null) {
            Container toFocus = targetPanel.getParent();
            if (toFocus != null) {
                toFocus.invalidate();
                toFocus.validate();
            } // end of if ()
            else {
                targetPanel.invalidate();
                targetPanel.validate();
            } // end of else
            targetPanel.repaint();
        } // end of if ()

    }

    /**
     * 从所在面板中删除标题栏。
     */
    private void removeFromBarPanel() {
        CustomTitleBoxPanel bPanel = findBarPanel();
        if (bPanel != null) {
            bPanel.removeTitleBar(titleBar);
        } // end of if ()
    }

    /**
     * 正在停靠状态下，获取中央组件的颜色。
     */
    public Color getDockingColor() {
        return dockingColor;
    }

    /**
     * 设置停靠时的颜色。
     */
    public void setDockingColor(Color argC) {
        dockingColor = argC;
    }

    /**
     * 获取浮动状态下中央组件的颜色。
     */
    public Color getFloatingColor() {
        return floatingColor;
    }

    /**
     * 设置浮动状态的颜色。
     */
    public void setFloatingColor(Color argC) {
        floatingColor = argC;
    }

    /**
     * 创建为新增和删除的子组件注册焦点监听器的容器监听器。
     */
    protected ContainerListener createtitleBarContListene() {
        return new titleBarContListene();
    }

    /**
     * Keeps the focus listener attached to children added to or removed from the bar after
     * installation.
     */
    protected class titleBarContListene implements ContainerListener {
        /**
         * 标题栏的容器，已添加的组件。
         * 
         * @param e - 表示添加组件的事件。
         */
        @Override
        public void componentAdded(ContainerEvent e) {
            Component comp = e.getChild();
            if (titleBarFocusListener != null) {
                comp.addFocusListener(titleBarFocusListener);
            } // end of if ()
        }

        /**
         * 已从标题栏删除组件。
         */
        @Override
        public void componentRemoved(ContainerEvent e) {
            Component comp = e.getChild();
            if (titleBarFocusListener != null) {
                comp.removeFocusListener(titleBarFocusListener);
            } // end of if ()
        }
    }

    /**
     * 创建标题栏子组件的焦点监听器。
     */
    protected FocusListener createtitleBarFocusListener() {
        return new titleBarFocusListener();
    }

    protected class titleBarFocusListener implements FocusListener {
        @Override
        public void focusGained(FocusEvent e) {
        }

        @Override
        public void focusLost(FocusEvent e) {
        }
    }

    /**
     * 创建监听外观变化的属性监听器。
     */
    protected PropertyChangeListener createPropertyListener() {
        return new PropertyListener();
    }

    protected class PropertyListener implements PropertyChangeListener {
        /**
         * 外观改变时更新UI。
         */
        @Override
        public void propertyChange(PropertyChangeEvent e) {
            // Rebuilds the bar's UI when the look and feel changes; this only takes effect once
            // setFloating has registered the listener with UIManager.
            if (e.getPropertyName().equals("lookAndFeel")) {
                titleBar.updateUI();
            } // end of if ()
        }
    }

    protected MouseInputListener dockingListener;

    protected PropertyChangeListener propertyListener;

    protected ContainerListener titleBarContListene;

    protected FocusListener titleBarFocusListener;

    protected MouseInputListener createDockingListener() {
        return new DockingListener(titleBar);
    }

    /**
     * Tracks one press, drag and release on the title label: pressPoint is set on press,
     * isDragging and origin during drags, and all are reset on release.
     */
    public class DockingListener implements MouseInputListener {

        public DockingListener(CustomTitleBar bar) {
            // Sets the outer UI's titleBar; createDockingListener passes the bar already held
            // there.
            titleBar = bar;
        }

        /**
         * 双击标题栏切换展开状态。
         * 
         * @param e 鼠标事件。
         */
        @Override
        public void mouseClicked(MouseEvent e) {
            // A double-click toggles expansion, then validates and repaints so the new layout
            // shows.
            if (e.getClickCount() == 2) {
                titleBar.setIsExpand(!titleBar.getIsExpand());
                titleBar.validate();
                titleBar.repaint();
            }
        }

        /**
         * 鼠标进入时显示移动光标。
         */
        @Override
        public void mouseEntered(MouseEvent mouseevent) {
            titleBar.getTitleLabel().setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }

        /**
         * 鼠标被移出。
         */
        @Override
        public void mouseExited(MouseEvent mouseevent) {
        }

        /**
         * 鼠标移动处理。
         */
        @Override
        public void mouseMoved(MouseEvent mouseevent) {
        }

        /**
         * 拖动开始时，表示按下按钮。
         */
        @Override
        public void mousePressed(MouseEvent e) {

            if (!titleBar.isEnabled()) {
                return;
            }
            // A new press clears isDragging, so a click with no drag events does not reach floatAt
            // on release.
            pressPoint = e.getPoint();
            isDragging = false;
        }

        Point pressPoint;

        int dragIndex = 0, dragCount = 0;

        /**
         * 释放鼠标按钮时结束拖动。
         */
        @Override
        public void mouseReleased(MouseEvent e) {
            if (!titleBar.isEnabled()) {
                return;
            } // end of if ()

            // Only a release after at least one drag event docks or floats the bar.
            if (isDragging) {
                Point p = e.getPoint();
                if (e.getComponent() != null && e.getComponent().isShowing()) {
                    origin = e.getComponent().getLocationOnScreen();
                }
                floatAt(p, origin);

                if (targetPanel instanceof CustomTitleBoxPanel) {
                    // Swaps the black drop border set by findDropPanel back to the area border.
                    targetPanel.setBorder(BorderManager.createAreaBorder());
                }
            } // end of if ()

            dragPanel = null;
            isDragging = false;
            origin = null;
        }

        /**
         * 鼠标拖动。
         */
        @Override
        public void mouseDragged(MouseEvent e) {

            if (!titleBar.isEnabled()) {
                return;
            }

            // Needs splitPane to be set; the side panels are fetched here on the first drag.
            if (tbarPanel == null) {
                tbarPanel = splitPane.getTitleBox();
            }

            isDragging = true;
            dragSize = titleBar.getSize();
            Point f = e.getPoint();
            // origin is the label's screen location, or, when the label is not showing, the sum of
            // bounds offsets up the parent chain.
            if (e.getComponent() != null && e.getComponent().isShowing()) {
                origin = e.getComponent().getLocationOnScreen();
            } else {
                origin = titleBar.getBounds().getLocation();
                Container tmp = null;
                for (tmp = titleBar.getParent(); tmp != null; tmp = tmp.getParent()) {
                    origin.x += tmp.getBounds().x;
                    origin.y += tmp.getBounds().y;
                }
            }

            if (origin == null) {
                origin = e.getComponent().getLocationOnScreen();
            }

            if (dragPanel == null) {
                dragPanel = findBarPanel();
            }

            // Subtracting the press point gives where the bar's top-left would sit; for example, a
            // label at (400, 300) pressed at (15, 8) gives (385, 292), and dragTo then adds the
            // current pointer position.
            origin = new Point(origin.x - pressPoint.x, origin.y - pressPoint.y);

            dragTo(f, origin, pressPoint);
        }

        protected boolean isDragging = false;

        protected Point origin = null;

        protected Point offSet = null;

    }

    /**
     * Outline background over a side panel, loaded from ToolBar.dockingBackground.
     */
    protected Color dockingColor = null;

    /**
     * Outline background away from the side panels, loaded from ToolBar.floatingBackground.
     */
    protected Color floatingColor = null;

    protected Color dockingBorderColor = null;

    /**
     * Outline border colour used with the floating background in dragTo.
     */
    protected Color floatingBorderColor = null;

    /** 表示拖动插入索引。 */
    private int insertIndex;

    @Override
    public void paint(Graphics g, JComponent c) {

        // Fills the whole component with a vertical gradient from colour 1 at the top to colour 2
        // at half height; because it is cyclic, it returns to colour 1 at the bottom, so a bar 24
        // high has colour 2 at y 12. Without a colour definition, both ends are
        // SystemColor.control, giving a flat fill.
        IColorDefinition def = ColorManager.manager().getDefinition();
        Color gradientColor1 = null, gradientColor2 = null;
        if (def != null) {
            gradientColor1 = def.getColor("PanelGradientColor1");
            gradientColor2 = def.getColor("PanelGradientColor2");
        } else {
            gradientColor1 = SystemColor.control;
            gradientColor2 = SystemColor.control;
        }
        java.awt.Paint paint = new GradientPaint(0, 0, gradientColor1, 0, c.getHeight() / 2, gradientColor2, true);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setPaint(paint);
        g2D.fillRect(0, 0, c.getWidth(), c.getHeight());

    }
}
