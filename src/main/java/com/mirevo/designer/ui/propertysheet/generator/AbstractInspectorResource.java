package com.mirevo.designer.ui.propertysheet.generator;

import com.mirevo.designer.help.HelpTreeListenerImpl;
import com.mirevo.designer.help.IHelpListener;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.elementtree.AbstractElementTreeGenerator;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;
import com.mirevo.designer.ui.viewers.strategy.InspectorListener;
import com.mirevo.designer.ui.viewers.strategy.PropertySheetSender;

import guitools.swing.toolkit.ui.BorderManager;
import guitools.windows.lookandfeel.ICoolUI;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * AbstractInspectorResource is responsible for initializing and generating UI
 * of Inspector sheet
 */
public abstract class AbstractInspectorResource extends JSplitPane implements ComponentListener, InspectorListener, LayoutInspector, IHelpListener, ICoolUI {

    private static final long serialVersionUID = -4543354846789609851L;

    public static final int SPLITHIGHT = 2;

    protected JScrollPane inspctTreeSPane;
    protected JScrollPane propertySPane;

    private PropertySheetGenerator propertySheetGenerator;

    private AbstractElementTreeGenerator elementTreeGenerator;

    protected BasicUIMediator mediator;
  
    /**
     * Constructs the object of AbstractInspectorResource
     * 
     * @param mediator UI mediator class reference
     */
    public AbstractInspectorResource(BasicUIMediator mediator) {
        // Vertical split: the tree goes on top (left component) and the property sheet below
        // (right component).
        super(JSplitPane.VERTICAL_SPLIT);
        this.mediator = mediator;
        // Both scroll panes must exist before the create methods run, because subclasses add them
        // to their panels inside those methods.
        inspctTreeSPane = new JScrollPane();
        installCoolUI(inspctTreeSPane.getViewport(), "Cool_GradientPanel");
        inspctTreeSPane.setBorder(BorderFactory.createEmptyBorder());
        propertySPane = new JScrollPane();
        installCoolUI(propertySPane.getViewport(), "Cool_GradientPanel");
        propertySPane.setBorder(BorderManager.createScrollAreaBorderInTab());
        // These factory calls run during super construction, so subclass overrides see only fields
        // set here, not their own instance fields.
        propertySheetGenerator = createPropertySheetGenerator();
        elementTreeGenerator = createElementTreeGenerator();
        setBorder(BorderFactory.createEmptyBorder());
        setDividerSize(SPLITHIGHT);
        addComponentListener(this);
    }

    /**
     * Returns the object of property sheet generator
     * 
     * @return PropertySheetSender instance
     */
    public PropertySheetSender getPropertySheetGenerator() {
        return propertySheetGenerator;
    }

    /**
     * Returns the object of element generator
     * 
     * @return ElementTreeSender instance
     */
    public ElementTreeSender getElementTreeGenerator() {
        return elementTreeGenerator;
    }

    /**
     * Sets the given property sheet instance to the property sheet pane
     * 
     * @param table property sheet table reference
     */
    public void setProperySheet(JTable table) {
        propertySPane.setViewportView(table);
    }

    /**
     * Sets the given elements tree into the elements tree pane
     * 
     * @param tree JTree object
     */
    public void setElementsTree(JTree tree) {
        inspctTreeSPane.setViewportView(tree);
    }

    /**
     * Shows the element tree
     */
    public void showElementsTree() {
        // A divider at 20 pixels or less means the tree was collapsed, for example by
        // layoutTextProperty; it is reopened at half the height.
        if (this.getDividerLocation() <= 20) {
            this.setDividerSize(SPLITHIGHT);
            this.setDividerLocation(getBounds().height / 2);
        }
        inspctTreeSPane.setVisible(true);
    }

    /**
     * Makes the entire pane to show only property sheet
     */
    public void layoutTextProperty() {
        this.setDividerSize(SPLITHIGHT);
        // Location 0 collapses the top tree pane, leaving only the property sheet visible.
        this.setDividerLocation(0);
    }

    public void componentResized(ComponentEvent e) {

        // Keeps the divider between 25% and 75% of the height. For a 400 pixel pane, a divider at
        // 80 moves to 100 and one at 320 moves to 300.
        if (e.getSource() instanceof JSplitPane) {
            JSplitPane pane = (JSplitPane) e.getSource();
            if (pane.getDividerLocation() < (pane.getHeight() * 0.25)) {
                pane.setDividerLocation(0.25d);
            }
            if (pane.getDividerLocation() > (pane.getHeight() * 0.75)) {
                pane.setDividerLocation(0.75d);
            }
        }
    }

    /**
     * Hides the existing inspector sheet
     */
    public void hideInspector() {
        setVisible(false);
        // The divider is read after hiding; only locations above 50 are saved, so a collapsed
        // layout never overwrites the remembered option.
        int divLocal = this.getDividerLocation();
        if (divLocal > 50) {
            ReportOption.getOption().setInspectorDivLocal(divLocal);
        }
        // A tip window left open would otherwise outlive the hidden inspector.
        closeTipWindow();
    }

    /**
     * Closes the property tip window and detaches it from the property sheet
     */
    public void closeTipWindow() {
        if (propertySheetGenerator != null) {
            propertySheetGenerator.closeTipWindow();
            propertySheetGenerator.setTipObj(null);
        }
    }

    /**
     * The visible property of entire Inspector sheet
     * 
     * @param visible flag to set inspector visibility
     */
    public void setInspectorVisible(boolean visible) {
        if (visible) {
            showInspector();
        } else {
            hideInspector();
        }
    }

    /**
     * Shows the inspector into UI
     */
    public void showInspector() {
        // Returning early keeps a visible inspector's current divider from being reset to the
        // saved option.
        if (isVisible()) {
            return;
        }
        int divLocal = ReportOption.getOption().getInspectorDivLocal();
        int hight = this.getHeight();
        // A saved location outside 20% to 80% of the height falls back to one third. For height
        // 300, a saved 270 becomes 100. Heights of 50 or less skip the check because the layout is
        // not yet meaningful.
        if ((hight > 50) && ((divLocal > hight * 0.8) || (divLocal < hight * 0.2))) {
            divLocal = hight / 3;
        }
        this.setDividerLocation(divLocal);
        setVisible(true);
    }

    /**
     * Loads the Inspector
     */
    public void loadInspector() {
        // The tree loads before the property grid.
        loadElementTree();
        loadInspectorProperty();
    }

    /**
     * Loads the element tree
     */
    public void loadElementTree() {
        setElementsTree(elementTreeGenerator.getElementsTree());
    }

    /**
     * Loads the inspector property grid
     */
    public void loadInspectorProperty() {
        setProperySheet(propertySheetGenerator.getPropertySheet());
    }

    /*
     * Function is used to identify the inspector sheet movement (non-Javadoc)
     * 
     * @see
     * java.awt.event.ComponentListener#componentMoved(java.awt.event.ComponentEvent
     * )
     */
    public void componentMoved(ComponentEvent e) {

    }

    /**
     * Function is used to identify when the inspector sheet is visible (non-Javadoc)
     * 
     * @see
     * java.awt.event.ComponentListener#componentShown(java.awt.event.ComponentEvent
     * )
     */
    public void componentShown(ComponentEvent e) {

    }

    /**
     * Function is used to identify when the inspector sheet is hidden (non-Javadoc)
     * 
     * @see
     * java.awt.event.ComponentListener#componentHidden(java.awt.event.ComponentEvent
     * )
     */
    public void componentHidden(ComponentEvent e) {

    }
		
    /**
     * Passes the node selected in the element tree to the help tree listener
     */
    public void setHelp() {
        TreePath selectedPath = null;
        // Either a missing tree or an empty selection leaves the help node unchanged.
        JTree eleTree = elementTreeGenerator.getElementsTree();
        if (eleTree != null) {
            selectedPath = eleTree.getSelectionModel().getSelectionPath();
        }
        if (selectedPath != null) {
            Object objSelected = selectedPath.getLastPathComponent();
            if (objSelected instanceof DefaultMutableTreeNode) {
                ((HelpTreeListenerImpl) JDesignerHelp.getImplTreeHelpListener()).setHelpTreeNode((DefaultMutableTreeNode) objSelected);
            }
        }
    }

    /**
     * Creates and returns the element tree generator object into UI
     * 
     * @return AbstractElementTreeGenerator instance
     */
    public abstract AbstractElementTreeGenerator createElementTreeGenerator();

    /**
     * Creates and returns the property sheet generator object into UI
     * 
     * @return PropertySheetGenerator instance
     */
    public abstract PropertySheetGenerator createPropertySheetGenerator();

    /*
     * (non-Javadoc)
     * 
     * @see guitools.windows.lookandfeel.ICoolUI#installCoolUI(javax.swing.JComponent,
     * java.lang.String)
     */
    public void installCoolUI(JComponent component, String UIKey) {
        // This only sets a client property flag; the look and feel reads it by key.
        component.putClientProperty(UIKey, new Boolean(true));
    }

    /*
     * (non-Javadoc)
     * 
     * @see guitools.windows.lookandfeel.ICoolUI#uninstallCoolUI(javax.swing.JComponent,
     * java.lang.String)
     */
    public void uninstallCoolUI(JComponent component, String UIKey) {
    }
}
