/*
 * Shows a modal dialog with a tree of data resources from which the user picks one field, and
 * hands the choice back through a DataElementResourceListener. The first constructor builds the
 * tree itself from a DataElementResource; the second takes a caller's tree, prunes it with
 * FilterTreeTools and turns on filter mode. Mouse presses on the tree enable or disable OK, and OK
 * or a valid double-click runs clickOk. In filter mode clickOk wraps the choice in an
 * IBVFieldObject; otherwise it sends the plain resource name. The mouse listener is detached from
 * the tree when the dialog completes or closes.
 */
package com.mirevo.designer.ui.dialogs.businesslogic;

import com.mirevo.designer.convert.tools.BusinessLogicTools;
import com.mirevo.designer.ui.catalogresource.businesslogic.DataElementResource;
import com.mirevo.designer.ui.dialogs.businesslogic.filter.EnBVResourceCreator;
import com.mirevo.designer.ui.dialogs.businesslogic.filter.EnQueryResourceCreator;
import com.mirevo.designer.util.FilterTreeTools;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.expression.BVFieldObject;
import guitools.swing.component.expression.IBVFieldObject;
import guitools.swing.component.expression.IBVResourceCreator;
import guitools.swing.component.expression.IResourceCreator;
import guitools.swing.component.menu.ToolBarButton;
import guitools.swing.dialog.JCommonDialog;
import guitools.swing.toolkit.ExpandTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.universe.JetUDatabase;
import jet.universe.JetUQueriable;
import jet.universe.JetUResourceEntity;
import jet.universe.businesslogic.impl.Category;
import jet.universe.businesslogic.impl.DataElement;

import toolkit.db.DbTools;

public class DataElementResourceDialog extends JCommonDialog implements
        ComponentListener, MouseListener, KeyEventPostProcessor, ActionListener, WindowListener {
    private static final long serialVersionUID = 6606828541064209257L;
    protected JButton closeBtn = new JButton(JDesgResource
            .getMessage("BUTTON_CANCEL"));
    protected JButton okBtn = new JButton(JDesgResource.getMessage("BUTTON_OK"));
    protected JetUDatabase udb;
    protected JetUQueriable uQueriable;
    protected JTree tree;
    protected DataElementResourceListener listener;
    /**
     * Passed to DataElementResource only when the first constructor builds the tree; in filter
     * mode it stays 0 and is not read.
     */
    private int resourceType = 0;
    protected DefaultMutableTreeNode rootNode;
    private ToolBarButton expandButton, collapseButton;
    /**
     * Set only by the second constructor. It selects the pruning in initTree and the
     * IBVFieldObject path in clickOk.
     */
    private boolean bvFilterMode = false;
    /**
     * Used only for DataElement nodes, while queryCreator serves resource entities, UserName,
     * PageNumber and Current Field children. Both stay null under the first constructor.
     */
    private IBVResourceCreator bvCreator;
    private IResourceCreator queryCreator;


    /**
     * Non-filter mode: udb and uQueriable feed DataElementResource in initTree, and OK returns the
     * selected resource name as a String.
     */
    public DataElementResourceDialog(JDialog parent, JetUDatabase udb,
                                     JetUQueriable uQueriable, DataElementResourceListener listener, int type) {
        super(parent, JDesgResource.getMessage("DataElementResourceDialog_Title"), true);
        this.udb = udb;
        this.uQueriable = uQueriable;
        resourceType = type;
        this.listener = listener;
        buildUI();
    }

    /**
     * Filter mode: the caller's tree is shown and pruned in place, both creators are built over
     * the queriable's database, and udb stays null.
     */
    public DataElementResourceDialog(JDialog parent, JTree tree, JetUQueriable udb,
                                     DataElementResourceListener listener) {
        super(parent, JDesgResource.getMessage("DataElementResourceDialog_Title"), true);
        this.uQueriable = udb;
        this.listener = listener;
        this.tree = tree;
        this.bvCreator = new EnBVResourceCreator(tree, udb.getDatabase());
        this.queryCreator = new EnQueryResourceCreator(tree, udb.getDatabase());
        bvFilterMode = true;
        buildUI();
    }

    private void buildUI() {
        // Registers this dialog so postProcessKeyEvent can close it on Escape.
        registerKeyEventPostProcessor(this);

        setSize(290, 380);

        getContentPane().setLayout(new BorderLayout());

        JPanel labelPanel = new JPanel();
        labelPanel.setLayout(new BorderLayout());
        labelPanel.add(new JLabel("  Select a Field:"), BorderLayout.CENTER);

        expandButton = new ToolBarButton(JDesgResource.getIcon("expandtree"), true, "Expand All");
        expandButton.addActionListener(this);
        collapseButton = new ToolBarButton(JDesgResource.getIcon("collapsetree"), true, "Collapse All");
        collapseButton.addActionListener(this);
        JPanel panel = new JPanel();
        panel.add(collapseButton);
        panel.add(expandButton);
        labelPanel.add(panel, BorderLayout.EAST);

        getContentPane().add(labelPanel, BorderLayout.NORTH);

        // scroll pane
        initTree();

        JPanel operPanel = new JPanel();
        operPanel.setLayout(new FlowLayout());

        okBtn.setMnemonic(JDesgResource.getMessage("MNC_OK").charAt(0));
        okBtn.addActionListener(this);
        okBtn.setFocusPainted(false);
        // OK starts enabled only if the tree already has a selection whose last node holds a
        // JetUResourceEntity.
        okBtn.setEnabled(tree !=null
                ? tree.getSelectionCount() > 0 && ((DefaultMutableTreeNode) tree.getLastSelectedPathComponent()).getUserObject() instanceof JetUResourceEntity
                : false);
        closeBtn.setMnemonic(JDesgResource.getMessage("MNC_CANCEL")
                .charAt(0));
        closeBtn.addActionListener(this);
        closeBtn.setFocusPainted(false);

        operPanel.add(okBtn);
        operPanel.add(closeBtn);

        getContentPane().add(operPanel, BorderLayout.SOUTH);

        addComponentListener(this);
        addWindowListener(this);
        addWindowListener(new WindowAdapter() {// give focus to the cancel button on activation
            public void windowActivated(WindowEvent we) {
                closeBtn.requestFocus();
            }
        });

    }

    protected void initTree() {
        JScrollPane scrollPane = new JScrollPane();
        // A null tree means the first constructor was used, so the tree and root come from a newly
        // loaded DataElementResource. Otherwise the supplied tree's model root is used for expand
        // and collapse.
        if (tree == null) {
            DataElementResource tResource = new DataElementResource(udb,
                    this.uQueriable, this.resourceType);
            tResource.getElementResource();

            tree = tResource.getTree();
            rootNode = tResource.getNode();
        } else {
            rootNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
        }
        if (bvFilterMode) {
            // Works on the caller's tree itself, before it is placed in the scroll pane.
            FilterTreeTools.rmNodeForBVFilter(tree, uQueriable.getDatabase());
        }

        scrollPane.setViewportView(tree);

        // Removed again in clickOk, windowClosing and windowClosed, because a tree supplied by the
        // caller can outlive the dialog.
        tree.addMouseListener(this);

        getContentPane().add(scrollPane, BorderLayout.CENTER);
    }

    public void componentHidden(ComponentEvent e) {
    }

    public void componentMoved(ComponentEvent e) {
    }

    /**
     * Keeps the dialog at least 200 wide and 250 high.
     *
     * @param ce
     */
    public void componentResized(ComponentEvent ce) {
        // Example: resized to 150 by 300, width gives -50 and height 50, so the dialog is set to
        // 200 by 300; only the undersized dimension is changed.
        int width = ce.getComponent().getWidth() - 200;
        int height = ce.getComponent().getHeight() - 250;
        if (width < 0 || height < 0) {
            ce.getComponent().removeComponentListener(this);
            ce.getComponent().setSize(width < 0 ? 200 : ce.getComponent().getWidth(),
                    height < 0 ? 250 : ce.getComponent().getHeight());
            ce.getComponent().addComponentListener(this);
        }
        ce.getComponent().validate();
        ce.getComponent().repaint();
    }

    public void componentShown(ComponentEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        // do nothing
    }

    public void mouseEntered(MouseEvent e) {
        // do nothing
    }

    public void mouseExited(MouseEvent e) {
        // do nothing
    }

    /**
     * Reads the tree's current selection rather than the point pressed. Nodes matching none of the
     * cases below leave OK unchanged.
     */
    public void mousePressed(MouseEvent e) {
        DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (treenode == null) {
            return;
        }
        if (treenode.getUserObject() instanceof JetUResourceEntity) {
            // A resource entity enables OK only if BusinessLogicTools.validateElement accepts it,
            // and a double-click confirms only then.
            boolean enable = BusinessLogicTools
                    .validateElement((JetUResourceEntity) treenode
                            .getUserObject());
            okBtn.setEnabled(enable);
            if (enable && e.getClickCount() == 2) {
                this.clickOk();
            }
        } else if (treenode.getUserObject() instanceof DataElement) {
            okBtn.setEnabled(true);
            // Categories are DataElement too, so OK is enabled and then switched off again, and
            // double-clicking a category does nothing.
            if (treenode.getUserObject() instanceof Category) {
                okBtn.setEnabled(false);
            }
            if (!(treenode.getUserObject() instanceof Category) && e.getClickCount() == 2) {
                this.clickOk();
            }
        } else if (treenode.getUserObject() instanceof String && (treenode.getUserObject().equals("UserName")
                || treenode.getUserObject().equals("PageNumber"))) {
            okBtn.setEnabled(true);
            if (e.getClickCount() == 2) {
                this.clickOk();
            }
        }
        // Checked independently of the cases above: any child of a node whose user object is the
        // string Current Field enables OK and confirms on double-click.
        if (treenode.getParent() != null) {
            DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treenode.getParent();
            if (parent.getUserObject() instanceof String && parent.getUserObject().equals("Current Field")) {
                okBtn.setEnabled(true);
                if (e.getClickCount() == 2) {
                    this.clickOk();
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        // do nothing
    }

    public boolean postProcessKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.dispose();
        }

        // Returning false leaves the key event to any further handling.
        return false;
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == okBtn) {
            this.clickOk();
        } else if (source == closeBtn) {
            this.dispose();
        } else if (source == expandButton) {
            ExpandTree.expandTree(tree, rootNode);
        } else if (source == collapseButton) {
            ExpandTree.collapseTreeAsBreadthFirstEnumeration(tree, rootNode);
        }

    }

    private void addSelectedResource() {
        DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) tree
                .getLastSelectedPathComponent();
        if (treenode == null) {
            return;
        }

        // Only called from clickOk for JetUResourceEntity nodes, so the cast holds. The name is
        // quoted by DbTools.quotedWhenNeed and prefixed with @.
        String resName = ((JetUResourceEntity) treenode.getUserObject()).getResourceName();
        addExpression("@" + DbTools.quotedWhenNeed(resName), queryCreator);
    }

    private void addExpression(String disName, IResourceCreator creator) {
        // Every filter-mode result goes through here. The display name is set on a new
        // BVFieldObject built with the given creator, and that object, not a String, goes to the
        // listener.
        IBVFieldObject fieldObject = new BVFieldObject(creator);
        fieldObject.setDisplayName(disName);
        listener.setExpressionValue(fieldObject);
    }

    protected void clickOk() {
        if (bvFilterMode) {
            DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) tree
                    .getLastSelectedPathComponent();
            // With no selection, nothing reaches the listener, but the dialog still closes below.
            if (treenode == null) {
                // nothing selected, nothing to add
            } else if (treenode.getUserObject() instanceof JetUResourceEntity) {
                addSelectedResource();
            } else if (treenode.getUserObject() instanceof DataElement) {
                addExpression("@" + DbTools.quotedWhenNeed(((DataElement) treenode.getUserObject()).getDisplayName()),
                        bvCreator);
            } else if (treenode.getUserObject() instanceof String && treenode.getUserObject().equals("UserName")) {
                addExpression("@UserName", queryCreator);
            } else if (treenode.getUserObject() instanceof String && treenode.getUserObject().equals("PageNumber")) {
                addExpression("@PageNumber", queryCreator);
            } else if (treenode.getParent() != null) {
                DefaultMutableTreeNode parent = (DefaultMutableTreeNode) treenode.getParent();
                if (parent.getUserObject() instanceof String && parent.getUserObject().equals("Current Field")) {
                    String colName = treenode.getUserObject().toString();
                    // Names containing a space are wrapped in double quotes: Order Date becomes
                    // @"Order Date", while Amount becomes @Amount.
                    if (colName.indexOf(" ") > -1) {
                        colName = "\"" + colName + "\"";
                    }
                    addExpression("@" + colName, queryCreator);
                }
            }
        } else {
            DefaultMutableTreeNode treenode = (DefaultMutableTreeNode) tree
                    .getLastSelectedPathComponent();
            // Non-filter mode sends the bare resource name, with no @ prefix or quoting.
            String exp = ((JetUResourceEntity) treenode.getUserObject())
                    .getResourceName();
            listener.setExpressionValue(exp);
        }
        // Every OK closes the dialog, and the tree stops calling back into it.
        this.dispose();
        tree.removeMouseListener(this);
    }

    public void windowOpened(WindowEvent we) {
    }

    public void windowClosing(WindowEvent we) {
        // Only the window's close control reaches here. Cancel, Escape and OK call dispose, which
        // reaches windowClosed instead, so both handlers remove the listener.
        tree.removeMouseListener(this);
    }

    public void windowClosed(WindowEvent we) {
        tree.removeMouseListener(this);
    }

    public void windowIconified(WindowEvent we) {
    }

    public void windowDeiconified(WindowEvent we) {
    }

    public void windowActivated(WindowEvent we) {
    }

    public void windowDeactivated(WindowEvent we) {
    }
}
