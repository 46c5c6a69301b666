/*
 * Builds a title bar for a dockable panel: a toolbar strip 19 pixels high with expand, close and
 * help buttons, placed by hand above an optional child component. The bar listens to its own three
 * buttons, and actionPerformed routes each click. Expand goes to setIsExpand, which adds or
 * removes the child and tells the TitleBarActionLisener. Close goes to setVisible(false), which
 * saves the parent window bounds and calls the listener's dispose. Help opens the designer help
 * page chosen by the bar's name. Black 6-pixel hint strips can be shown above or below through
 * showInsertHint, and doLayout shifts the toolbar and child to make room for them.
 */
package guitools.swing.component.titlebar;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.jec.tooltip.ITooltip;
import com.mirevo.designer.ui.viewers.catalogbrowser.CatalogBrowser;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.icon.CustomFrameButtonIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.plaf.ComponentUI;

/**
 * Title bar panel with expand, close and help buttons over an optional child component
 */
public class CustomTitleBar extends javax.swing.JPanel implements guitools.swing.component.titlebar.TitleBar, guitools.swing.component.titlebar.TitleBarFloatProperty, ActionListener, TitleBarConstant {

    private static final long serialVersionUID = -5952322476345776821L;

    /**
     * Holds the title label and the three buttons; bindButtons copies its button references into
     * the fields below.
     */
    private TitleBarToolBar toolBar;

    protected JButton expandBtn;

    protected JButton closedBtn;

    protected JButton helpBtn;

    /**
     * Black strip 6 pixels high shown above the toolbar as an insert hint; it is only a child of
     * this panel while showInsertHint has added it.
     */
    private JPanel titlePanel;

    /**
     * Black strip 6 pixels high shown at the bottom edge as an insert hint, added and removed by
     * showInsertHint.
     */
    private JPanel addPanel;
    
    /**
     * Only "dialog" and "frame" make getParentContainer search for a window; the default "" makes
     * it return null.
     */
    private String parentPanelName = "";

    private boolean floatable = true;

    /**
     * Style 0 is the only style for which saveParentBounds records bounds, and the only one for
     * which setOnlyFloat skips the UI call.
     */
    private int style = 0;

    private boolean alwaysOnTop = false;

    private guitools.swing.component.titlebar.FloatStateListener floatStateListener;

    private boolean onlyOnTop = false;

    private boolean onlyFloat = false;

    /**
     * Window bounds captured when the bar is hidden in style 0, or set from outside.
     */
    private Rectangle parentBounds;

    private TitleBarUI titleBarUI;

    private Component childComp;

    /**
     * Whether the child is shown; it controls the heights reported and the icon on the expand
     * button.
     */
    private boolean isExpand;

    private boolean visible;

    /**
     * True only while actionPerformed is running, so other code can tell a button-driven change
     * from a direct call.
     */
    private boolean performing;

    private String name;

    /**
     * Height the panel should have when expanded; the constructor and setIsExpand keep it at least
     * the 19-pixel toolbar height.
     */
    private int memoryHeight;

    private int preferredHeight;

    private guitools.swing.component.titlebar.TitleBarActionLisener actionListener = null;

    protected guitools.swing.component.titlebar.TitleBarListener titleBarListener = null;


    /**
     * Shared by all instances; shown while expanded, while the restore icon below is shown while
     * collapsed.
     */
    private static final Icon expandIcon = new CustomFrameButtonIcon("window.minbutton");

    private static final Icon collapseIcon = new CustomFrameButtonIcon("window.restorebutton");

    private com.mirevo.designer.jec.tooltip.ITooltip tooltip = null;

    /**
     * 0 runs the inspector help step and 1 the catalog browser step before help is shown; the
     * default 2 runs neither.
     */
    private int helpListenerType = 2;

    /**
     * Constructor with the default style 0
     *
     * @param name
     * @param childComp
     * @param isExpand
     * @param visible
     * @param memoryHeight
     */
    public CustomTitleBar(String name, Component childComp, boolean isExpand, boolean visible, int memoryHeight) {
        // Uses style 0, the style under which hiding the bar records the parent window bounds.
        this(name, childComp, isExpand, visible, memoryHeight, 0);

    }


    public CustomTitleBar(String name, Component childComp, boolean isExpand, boolean visible, int memoryHeight, int style) {
        this.name = name;
        this.isExpand = isExpand;
        this.visible = visible;
        // Keeps the remembered height at least the toolbar height; for example, 0 or 10 both
        // become 19.
        this.memoryHeight = Math.max(memoryHeight, 19);
        performing = false;
        this.style = style;
        this.childComp = childComp;
        initLayout();
    }

    /**
     * The null layout means every bound comes from doLayout; the "North" and "Center" constraints
     * below are not used by any layout manager. The hint strips are built here but not added, and
     * the child is added only when the bar starts expanded.
     */
    private void initLayout() {
        setLayout(null);
        titlePanel = new JPanel();
        titlePanel.setLayout(null);
        titlePanel.setBackground(Color.black);
        addPanel = new JPanel();
        addPanel.setLayout(null);
        addPanel.setBackground(Color.black);
        // Init toolBar
        toolBar = new TitleBarToolBar(name, isExpand);
        // Must run before any click or setIsExpand call, since those use the button fields.
        bindButtons(toolBar);
        add(toolBar, "North");
        if (childComp != null && isExpand) {
            add(childComp, "Center");
        }
    }

    /**
     * The buttons belong to the toolbar, but this panel is their listener; actionPerformed tells
     * them apart by comparing the event source with these references.
     */
    private void bindButtons(TitleBarToolBar bar) {
        expandBtn = bar.getExpandBtn();
        closedBtn = bar.getCloseBtn();
        helpBtn = bar.getHelpBtn();
        expandBtn.addActionListener(this);
        closedBtn.addActionListener(this);
        helpBtn.addActionListener(this);
    }

    /**
     * Builds a bar with no child; expanding it changes only the flag until setChildComp supplies
     * one.
     */
    public CustomTitleBar(String name, boolean isExpand, boolean visible, int memoryHeight) {
        this(name, null, isExpand, visible, memoryHeight);
    }

    public CustomTitleBar(String name, Component childComp, boolean isExpand) {
        this(name, childComp, isExpand, true, 19);
    }

    public CustomTitleBar(String name, Component childComp) {
        this(name, childComp, true);
    }

    /**
     * All defaults: no child, expanded, visible, remembered height 19, style 0.
     */
    public CustomTitleBar(String name) {
        this(name, null);
    }

    public void setCloseBtnHide() {
        closedBtn.setVisible(false);
    }

    public void setCloseBtnShow() {
        closedBtn.setVisible(true);
    }

    JLabel getTitleLabel() {
        return toolBar.getTitleLabel();
    }


    /**
     * Places the parts from the top down. For a 200x300 panel with the top hint shown, the strip
     * sits at y 1, the toolbar at y 6 and the child at y 25 with height 281. With the bottom hint
     * shown instead, the toolbar is at y 0, the child at y 19 with height 281 - 6 = 275, and the
     * strip at y 294.
     */
    public void doLayout() {
        super.doLayout();
        Dimension size = getSize();
        int i = 0;
        int i1 = 0;
        if (titlePanel.getParent() != null) {
            titlePanel.setBounds(0, 1, size.width + 4, 6);
            i = 6;
        }
        if (addPanel.getParent() != null) {
            addPanel.setBounds(0, size.height - 6, size.width, 6);
            i1 = 6;
        }

        //Bounds the toolBar
        toolBar.setBounds(0, i, size.width, 19);
        setOpaque(true);
        //Bounds the childComponent
        if (childComp != null) {
            // The child is never made shorter than its minimum height, even if that runs past the
            // panel's bottom edge.
            childComp.setBounds(0, 19 + i, size.width, Math.max(size.height - 19, childComp.getMinimumSize().height) - i1);
        }
        repaint();
    }

    /**
     * An expanded bar asks for at least 20 pixels, so with preferredHeight 0 it returns 20; a
     * collapsed bar always asks for the 19-pixel toolbar alone.
     */
    protected int getPreferredHigh() {
        if (isExpand) {
            return Math.max(preferredHeight, 20);
        }
        return 19;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setPreferredHeight(int)
    */
    public void setPreferredHeight(int preferredHeight) {
        this.preferredHeight = preferredHeight;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBarFloatProperty#setAlwaysOnTop(boolean)
    */
    public void setAlwaysOnTop(boolean alwaysOnTop) {
        this.alwaysOnTop = alwaysOnTop;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBarFloatProperty#getAlwaysOnTop()
    */
    public boolean getAlwaysOnTop() {
        return alwaysOnTop;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setMemoryHeight(int)
    */
    public void setMemoryHeight(int memoryHeight) {
        // Unlike the constructor, this does not raise the value to 19.
        this.memoryHeight = memoryHeight;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#getStyle()
    */
    public int getStyle() {
        return style;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setStyle(int)
    */
    public void setStyle(int style) {
        this.style = style;
    }


    /**
     * A collapsed bar reports only the toolbar height, whatever memoryHeight holds.
     */
    int getEffectiveMemoryHeight() {
        if (isExpand) {
            return memoryHeight;
        }
        return 19;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#getMemoryHeight()
    */
    public int getMemoryHeight() {
        return memoryHeight;
    }

    void setPerforming(boolean performing) {
        this.performing = performing;
    }

    /**
     * Leaves parentBounds unchanged when the style is not 0 or when no enclosing dialog or frame
     * is found.
     */
    protected void saveParentBounds() {
        if (style == 0) {
            Container parentContainer = getParentContainer();
            if (parentContainer != null) {
                parentBounds = parentContainer.getBounds();
            }
        }
    }

    /**
     * Returns the parentContainer, including: JDialog and JFrame
     * @return Container The parentContainer of currently TitleBar
     */
    public Container getParentContainer() {
        // Walks up the ancestor chain to the first JDialog or JFrame, as chosen by
        // parentPanelName. It returns null when no such window is found or when the name is
        // neither value.
        Container container = null;
        if (getParentPanelName().equals("dialog")) {
            container = getParent();
            while (container != null) {
                if (container instanceof javax.swing.JDialog) {
                    break;
                }
                container = container.getParent();
            }
        } else if (getParentPanelName().equals("frame")) {
            container = getParent();
            while (container != null) {
                if (container instanceof javax.swing.JFrame) {
                    break;
                }
                container = container.getParent();
            }
        }
        return container;
    }


    public void disposeParentContainer(){
        // A null result matches neither branch, so nothing is disposed.
        Container parentContainer = getParentContainer();
        if (parentContainer instanceof JFrame){
            ((JFrame)parentContainer).dispose();
        }else if (parentContainer instanceof JDialog){
            ((JDialog)parentContainer).dispose();
        }
    }


    protected TitleBarUI getTitleBarUI() {
        return titleBarUI;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBarFloatProperty#setParentBounds(java.awt.Rectangle)
    */
    public void setParentBounds(Rectangle parentBounds) {
        this.parentBounds = parentBounds;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBarFloatProperty#getParentBounds()
    */
    public Rectangle getParentBounds() {
        return parentBounds;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBarFloatProperty#getName()
    */
    public String getName() {
        return name;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setIsExpand(boolean)
    */
    public void setIsExpand(boolean isExpand) {
        // With no child, only the flag changes: no icon, tooltip or listener update happens.
        this.isExpand = isExpand;
        if (childComp != null) {
            if (isExpand) {
                // The parent check stops the child being added twice when the bar is already
                // expanded.
                if (childComp.getParent() != this) {
                    add(childComp, "Center");
                }
                // Grows the remembered height to fit the toolbar plus the child's minimum; for
                // example, a child with minimum height 100 and a stored 50 gives 119.
                memoryHeight = Math.max(19 + childComp.getMinimumSize().height, memoryHeight);
                expandBtn.setIcon(expandIcon);
                expandBtn.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_FOLD"));
                if (actionListener != null) {
                    actionListener.expand(this);
                }
            } else {
                if (childComp.getParent() == this) {
                    remove(childComp);
                }
                expandBtn.setIcon(collapseIcon);
                expandBtn.setToolTipText(JDesgResource.getMessage("CAT_TOOLTIP_EXPAND"));
                if (actionListener != null) {
                    actionListener.collapse(this);
                }
            }
        }
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#getIsExpand()
    */
    public boolean getIsExpand() {
        return isExpand;
    }

    /**
     * 120 pixels when expanded, otherwise the 19-pixel button size.
     */
    int getExpandedWidth() {
        if (isExpand) {
            return 120;
        }
        return 19;
    }

    boolean isPerforming() {
        return performing;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#getChildComp()
    */
    public Component getChildComp() {
        return childComp;
    }

    /**
     * Sets performing for the length of the handling. The three checks are separate ifs, but a
     * source can only match one button. Validate and repaint run after every click.
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        performing = true;
        if (source.equals(expandBtn)) {
            if (isExpand) {
                setIsExpand(false);
            } else {
                setIsExpand(true);
            }
        }
        if (source.equals(closedBtn)) {
            // Goes through this class's setVisible override, so bounds are saved and the action
            // listener's dispose is called before the title bar listener hears of the hide.
            setVisible(false);
            if (titleBarListener != null) {
                titleBarListener.ShowTitleBar(this, false);
            }
            if (tooltip != null) {
                tooltip.closeTipWindow();
                tooltip.setTipObj(null);
            }
        }

        if (source.equals(helpBtn)) {
            String helpTarget = null;
            if (getName().equals(INSPECTOR)) {
                // The missing braces tie this condition only to the nested if; displayHelp below
                // runs for the inspector whatever the type.
                if (helpListenerType == 0)
                  if (MFIManager.getInstance().getMainFrame().getInspectorResource() != null) {
                    MFIManager.getInstance().getMainFrame().getInspectorResource().setHelp();
                  }
                JDesignerHelp.getIHelpSystem().displayHelp();
            } else if (getName().equals(CATALOGBROWSER)) {
                if (helpListenerType == 1) {
                    if (CatalogBrowser.getHandler(null) != null) {
                        CatalogBrowser.getHandler(null).setHelp();
                    }
                }
                JDesignerHelp.getIHelpSystem().displayHelp();
            } else if (getName().equals(DATASET)) {
                // These three names set a help target instead of showing help at once; any other
                // name does nothing on a help click.
                helpTarget = "ResourceView";
            } else if (getName().equals(TOOLBOX)) {
                helpTarget = "Toolbox";
            } else if (getName().equals(SEARCHRESULT)) {
                helpTarget = "SearchResult";
            }

            if (helpTarget != null) {
                try {
                    JDesignerHelp.getIHelpSystem().setHelp(helpTarget);
                    JDesignerHelp.getIHelpSystem().displayHelp();
                } catch (NumberFormatException e) {
                    if (JWLog.isTrace(4)) {
                        JWLog.trace(4, e);
                    }
                }
            }
        }
        performing = false;
        validate();
        repaint();
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#getVisible()
    */
    public boolean getVisible() {
        return visible;
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setVisible(boolean)
    */
    public void setVisible(boolean visible) {
        // Showing the bar re-applies the tooltip's current tip object, and hiding it clears that
        // object.
        this.visible = visible;
        if (visible && tooltip != null) {
            tooltip.setTipObj(tooltip.getTipObj());
        } else if (tooltip != null) {
            tooltip.setTipObj(null);
        }
        if (!visible) {
            // Bounds are saved and the listener disposed before super.setVisible hides the
            // component.
            saveParentBounds();
            if (actionListener != null) {
                actionListener.dispose(this);
            }
        } else if (visible) {
            // On show, the listener gets an expand or collapse call matching the current state, so
            // it can restore the panel size.
            if (actionListener != null) {
                if (isExpand) {
                    actionListener.expand(this);
                } else {
                    actionListener.collapse(this);
                }
            }
        }
        super.setVisible(visible);
    }

    /* (non-Javadoc)
    * @see guitools.swing.component.titlebar.TitleBar#setChildComp(java.awt.Component)
    */
    public void setChildComp(Component childComp) {
        // A null child is ignored. When collapsed, the new child is only stored, and
        // setIsExpand(true) adds it later. When expanded, a different child replaces the old one
        // in the panel, and an equal child leaves the children as they are.
        if (childComp != null) {
            if (isExpand) {
                if (this.childComp != null && !childComp.equals(this.childComp)) {
                    remove(this.childComp);
                    add(childComp, "Center");
                } else if (this.childComp == null) {
                    add(childComp, "Center");
                }
                revalidate();
            }
            this.childComp = childComp;
        }
    }


    /**
     * Keeps a single listener; a second call replaces the first.
     */
    public void addTitleBarActionLisener(TitleBarActionLisener actionListener) {
        this.actionListener = actionListener;
    }


    /**
     * Keeps a single listener, which is told through ShowTitleBar when the close button hides the
     * bar.
     */
    public void addTitleBarLisner(TitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    /**
     * Clears the action listener, so later expand, collapse and hide changes go unreported.
     */
    protected void removeChangeLisner() {
        this.actionListener = null;
    }

    protected String getParentPanelName() {
        return parentPanelName;
    }

    protected void setParentPanelName(String parentPanelName) {
        this.parentPanelName = parentPanelName;
    }

    /**
     * False once setOnlyFloat(true) has been called.
     */
    boolean isFloatable() {
        return floatable;
    }

    /**
     * Keeps a typed reference only for a TitleBarUI; any other UI leaves the earlier reference in
     * place.
     */
    public void setUI(ComponentUI ui) {
        if (ui instanceof TitleBarUI) {
            this.titleBarUI = (TitleBarUI) ui;
        }
        super.setUI(ui);
    }

    public void setFloatStateListener(FloatStateListener floatStateListener) {
        this.floatStateListener = floatStateListener;
    }

    /* (non-Javadoc)
     * @see TitleBarFloatProperty#setOnlyFloat(boolean)
     */
    public void setOnlyFloat(boolean onlyFloat) {
        // For a style other than 0, a TitleBarUI must already be installed through setUI, since
        // titleBarUI is used here without a null check.
        this.onlyFloat = onlyFloat;
        if (onlyFloat && style != 0) {
            this.titleBarUI.setFloating(true);
        }
        floatable = !onlyFloat;
    }

    public boolean getIsOnlyFloat() {
        return onlyFloat;
    }

    /* (non-Javadoc)
     * @see TitleBarFloatProperty#setOnlyOnTop(boolean)
     */
    public void setOnlyOnTop(boolean onlyOnTop) {
        // Turning onlyOnTop on also forces alwaysOnTop on; turning it off leaves alwaysOnTop as it
        // was.
        this.onlyOnTop = onlyOnTop;
        if (onlyOnTop) {
            alwaysOnTop = true;
        }
        if (floatStateListener != null) {
            floatStateListener.setOnlyOnTop(onlyOnTop);
        }
    }


    public boolean getIsOnlyOnTop() {
        return onlyOnTop;
    }


    /**
     * Shows the insert hint bar at the top (i == 0) or bottom, or hides both when z is false
     */
    public void showInsertHint(int i, boolean z) {
        // i1 records whether any strip was added or removed, so validate and repaint run only when
        // the children actually changed. Showing one strip always removes the other.
        int i1 = 0;
        if (z) {
            if (i == 0) {
                if (titlePanel.getParent() == null) {
                    add(titlePanel);
                    i1 = 1;
                }
                if (addPanel.getParent() != null) {
                    remove(addPanel);
                    i1 = 1;
                }
            } else {
                if (addPanel.getParent() == null) {
                    add(addPanel);
                    i1 = 1;
                }
                if (titlePanel.getParent() != null) {
                    remove(titlePanel);
                    i1 = 1;
                }
            }
        } else {
            if (addPanel.getParent() != null) {
                remove(addPanel);
                i1 = 1;
            }
            if (titlePanel.getParent() != null) {
                remove(titlePanel);
                i1 = 1;
            }
        }
        if (i1 != 0) {
            validate();
            repaint();
        }
    }

    /**
     * The tooltip is cleared when the bar hides and closed when the close button is pressed.
     */
    public void setITooltip(com.mirevo.designer.jec.tooltip.ITooltip tooltip) {
        this.tooltip = tooltip;
    }

    public com.mirevo.designer.jec.tooltip.ITooltip getITooltip() {
        return tooltip;
    }

    /**
     * Chooses the help step used by actionPerformed: 0 for the inspector, 1 for the catalog
     * browser, and any other value for neither.
     */
    public void setHelpLisType(int helpListenerType) {
        this.helpListenerType = helpListenerType;
    }
}
