/*
 * Hosts one floating CustomTitleBar, wrapped in its own CustomTitleBoxPanel, in either a plain
 * frame or a dialog owned by the frame passed in. It moves that content between the two windows
 * when the always-on-top setting changes. The alwaysOnTop field decides which window
 * currentContainer and the size getters refer to, while setBounds applies to both. addTitleBar
 * must run before showing or toggling, since those read titleBar and titleBoxPanel. The factory
 * listens to the bar for expand, collapse and dispose, to both windows for closing and resizing,
 * and to the bar's float state; it keeps the check-box row at the bottom only while the bar is
 * expanded.
 */
package guitools.swing.component.titlebar;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.JCommonFrame;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

public class FloatFactory implements TitleBarActionLisener, ComponentListener, FloatStateListener,
        TitleBarConstant, ICoolUI {
    CustomTitleBar titleBar; // this is the titlebar which show on this float windows.

    private CustomTitleBoxPanel titleBoxPanel; // the real part of component.

    /**
     * Window height recorded by collapse and restored by expand.
     */
    private int savedHeight;

    private JDialog dialog;

    private JFrame frame;

    boolean alwaysOnTop;

    private JPanel titleBarPanel = null;

    private JCheckBox alwaysOnTopCheck = new JCheckBox(JDesgResource
            .getMessage("CAT_ALWAYS_ON_TOP"));

    FloatFactory(JFrame frame) {
        // Inside this constructor frame is the parameter, so the dialog is owned by the caller's
        // frame, while this.frame is a separate new JCommonFrame. The same FrameListener goes on
        // both windows.
        FrameListener lisener = new FrameListener();
        this.frame = new JCommonFrame();
        this.frame.addWindowListener(lisener);
        this.frame.addComponentListener(this);
        this.frame.setIconImage(JDesgResource.getIcon("logo").getImage());
        dialog = new JCommonDialog(frame);
        dialog.addWindowListener(lisener);
        dialog.addComponentListener(this);
        // build title bar panel
        titleBarPanel = buildTitleBarPanel();
        installCoolUI(titleBarPanel, "Cool_InspectorPanel");
    }

    Container currentContainer() {
        if (alwaysOnTop) {
            return dialog;
        } else {
            return frame;
        }
    }

    private JPanel buildTitleBarPanel() {
        JPanel result = new JPanel();
        JPanel titleBarPanelRight = new JPanel();
        result.setLayout(new BorderLayout());
        // set check box
        alwaysOnTopCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                applyAlwaysOnTop(!alwaysOnTop);
            }
        });
        alwaysOnTopCheck.setOpaque(false);
        result.add(alwaysOnTopCheck, BorderLayout.WEST);
        installCoolUI(titleBarPanelRight, "Cool_InspectorPanel");
        result.add(titleBarPanelRight, BorderLayout.EAST);
        return result;
    }

    protected boolean getAlwaysOnTopSign() {
        return alwaysOnTop;
    }

    private void showInFrame() {
        // Adding titleBoxPanel here takes it out of the dialog if it was there, since an AWT
        // component has one parent at a time. The bottom row goes in only while the bar is
        // expanded.
        frame.getContentPane().add(titleBoxPanel, BorderLayout.CENTER);
        if (titleBar.getIsExpand()) {
            frame.getContentPane().add(titleBarPanel, BorderLayout.SOUTH);
        }
        titleBar.setParentPanelName("frame");
        titleBar.getTitleLabel().setText("");
        frame.setTitle(titleBar.getName());
    }

    private void showInDialog() {
        dialog.getContentPane().add(titleBoxPanel, BorderLayout.CENTER);
        if (titleBar.getIsExpand()) {
            dialog.getContentPane().add(titleBarPanel, BorderLayout.SOUTH);
        }
        titleBar.setParentPanelName("dialog");
        titleBar.getTitleLabel().setText("");
        dialog.setTitle(titleBar.getName());
    }

    void applyAlwaysOnTop(boolean _onTop) {
        this.alwaysOnTop = _onTop;
        titleBar.setAlwaysOnTop(_onTop);
        // Bounds are copied from the visible window before switching so the content keeps its
        // place. When neither window is visible, only the flag and the check box change.
        if (dialog.isVisible() && !_onTop) {
            frame.setBounds(dialog.getBounds());
            dialog.setVisible(false);
            showInFrame();
            frame.setVisible(true);
        }
        if (frame.isVisible() && _onTop) {
            dialog.setBounds(frame.getBounds());
            frame.setVisible(false);
            showInDialog();
            dialog.setVisible(true);
        }
        alwaysOnTopCheck.setSelected(_onTop);
        // A bar marked only-on-top keeps the box disabled, so it cannot be switched back.
        if (titleBar.getIsOnlyOnTop()) {
            alwaysOnTopCheck.setEnabled(false);
        } else {
            alwaysOnTopCheck.setEnabled(true);
        }
    }

    protected void setBounds(Rectangle _rect) {
        // Both windows get the same bounds, so either can take over without moving.
        dialog.setBounds(_rect);
        frame.setBounds(_rect);
    }

    protected void setBounds(int x, int y, int width, int height) {
        dialog.setBounds(x, y, width, height);
        frame.setBounds(x, y, width, height);
    }

    private int getX() {
        return alwaysOnTop ? dialog.getX() : frame.getX();
    }

    private int getY() {
        return alwaysOnTop ? dialog.getY() : frame.getY();
    }

    private int currentWidth() {
        return alwaysOnTop ? dialog.getWidth() : frame.getWidth();
    }

    private int currentHeight() {
        return alwaysOnTop ? dialog.getHeight() : frame.getHeight();
    }

    protected void setVisible(boolean _visible) {
        // Content is moved into the target window only when showing; hiding just hides the current
        // window.
        if (alwaysOnTop) {
            if (_visible) {
                showInDialog();
            }
            dialog.setVisible(_visible);
        } else {
            if (_visible) {
                showInFrame();
            }
            frame.setVisible(_visible);
        }
    }

    protected void addTitleBar(CustomTitleBar tmp) {
        if (tmp == null) {
            return;
        }
        titleBar = tmp;
        // The bar's own always-on-top flag decides which window the show at the end of this method
        // uses.
        alwaysOnTop = titleBar.getAlwaysOnTop();
        alwaysOnTopCheck.setSelected(alwaysOnTop);
        titleBar.setFloatStateListener(this);
        if (titleBar.getIsOnlyOnTop()) {
            alwaysOnTopCheck.setSelected(true);
            alwaysOnTopCheck.setEnabled(false);
        }
        titleBar.setCloseBtnHide();
        // STYLE_FLOAT makes CustomTitleBoxPanel.layoutBars leave this bar's style alone when it
        // renumbers bars.
        titleBar.setStyle(STYLE_FLOAT);
        if (titleBar.getTitleBarUI() != null) {
            titleBar.getTitleBarUI().setFloatDialog(this);
        }
        // A reused panel is cleared and given the bar through its addTitleBar, which replaces a
        // bar of the same name or appends; otherwise a one-bar panel is created.
        if (titleBoxPanel != null) {
            titleBoxPanel.removeAll();
            titleBoxPanel.addTitleBar(titleBar);
        } else {
            Vector vec = new Vector(1);
            vec.add(titleBar);
            titleBoxPanel = new CustomTitleBoxPanel(vec);
        }
        titleBoxPanel.removeComponentListener(titleBoxPanel);
        // The bar now notifies both the box panel, which rebuilds its layout, and this factory,
        // which resizes the window.
        titleBar.addTitleBarActionLisener(this);
        if (alwaysOnTop) {
            showInDialog();
        } else {
            showInFrame();
        }
        // Forces the bar open, so a floating bar always starts expanded.
        if (!titleBar.getIsExpand()) {
            titleBar.setIsExpand(true);
        }
    }

    protected void removeTitleBar(CustomTitleBar tmp) {
        titleBoxPanel.removeTitleBar(tmp);
        // With titleBar null, componentResized and the window-closing handler do nothing.
        titleBar = null;
    }

    protected CustomTitleBar getTitleBar() {
        return titleBar;
    }

    public void dispose(CustomTitleBar tmp) {
        // Bounds are saved to the bar only when the window is more than 200 high and 195 wide, so
        // a 44-pixel collapsed window does not overwrite the remembered size. Both windows are
        // then disposed.
        if (currentContainer().getHeight() > 200
                && currentContainer().getWidth() > 195) {
            tmp.setParentBounds(currentContainer().getBounds());
        }
        if (dialog != null) {
            dialog.dispose();
        }
        if (frame != null) {
            frame.dispose();
        }
    }

    public void expand(CustomTitleBar tmp) {
        if (alwaysOnTop) {
            if (titleBarPanel.getParent() == null) {
                dialog.getContentPane().add(titleBarPanel, BorderLayout.SOUTH);
            }
        } else {
            if (titleBarPanel.getParent() == null) {
                frame.getContentPane().add(titleBarPanel, BorderLayout.SOUTH);
            }
        }

        // Height is at least 225: a savedHeight of 0, when there was no earlier collapse, gives
        // 225, and 400 gives 400.
        currentContainer().setBounds(currentContainer().getX(), getY(),
                currentContainer().getWidth(), Math.max(225, savedHeight));
        currentContainer().validate();
        currentContainer().repaint();
    }

    public void collapse(CustomTitleBar tmp) {
        // The height is saved before shrinking so expand can restore it. The new height is the
        // bar's effective memory height plus 25, and componentResized then holds a collapsed
        // window at 44.
        savedHeight = currentContainer().getHeight();
        if (alwaysOnTop) {
            dialog.getContentPane().remove(titleBarPanel);
        } else {
            frame.getContentPane().remove(titleBarPanel);
        }
        setBounds(getX(), getY(), currentWidth(), tmp.getEffectiveMemoryHeight() + 25);
    }

    class FrameListener extends WindowAdapter {
        /**
         * Closing either window ends the float: it hides the bar and tells the bar's listener,
         * saves bounds through dispose, clears the floating flag on the bar's UI and closes its
         * tooltip.
         */
        public void windowClosing(WindowEvent e) {
            if (titleBar != null) {
                titleBar.setVisible(false);
                if (titleBar.titleBarListener != null) {
                    titleBar.titleBarListener.ShowTitleBar(titleBar, false);
                }
                dispose(titleBar);
                if (titleBar.getTitleBarUI() != null) {
                    titleBar.getTitleBarUI().setFloating(false);
                }
                if (titleBar.getITooltip() != null) {
                    titleBar.getITooltip().closeTipWindow();
                    titleBar.getITooltip().setTipObj(null);
                }
            }
        }
    }

    public void componentHidden(ComponentEvent e) {

    }

    public void componentMoved(ComponentEvent e) {

    }

    public void componentResized(ComponentEvent e) {
        if (titleBar == null) {
            return;
        }
        // Clamps the size after each resize: a collapsed bar is held at height 44, and an expanded
        // one at least 225 high and 200 wide. Example: an expanded window dragged to 150 by 180 is
        // first set to 225 high, then to 200 wide.
        if (!titleBar.getIsExpand()) {
            currentContainer().setBounds(getX(), getY(), currentWidth(), 44);
        }
        if (titleBar.getIsExpand() && currentHeight() < 225) {
            currentContainer().setBounds(getX(), getY(), currentWidth(), 225);
        }
        if (titleBar != null && titleBar.getIsExpand() && currentWidth() < 200) {
            currentContainer().setBounds(getX(), getY(), 200, currentHeight());
        }
        currentContainer().validate();
        currentContainer().repaint();
    }

    public void componentShown(ComponentEvent e) {

    }

    /**
     * Ignored; the only-float flag changes nothing here.
     */
    public void setOnlyFloat(boolean _onlyFloat) {

    }

    public void setOnlyOnTop(boolean _onlyOnTop) {
        // Only true acts, moving to the dialog; false leaves the current window as it is.
        if (_onlyOnTop) {
            applyAlwaysOnTop(_onlyOnTop);
        }
    }

    public void installCoolUI(JComponent _component, String _coolUI) {
        _component.putClientProperty(_coolUI, new Boolean(true));
    }

    public void uninstallCoolUI(JComponent _component, String _coolUI) {
    }
}
