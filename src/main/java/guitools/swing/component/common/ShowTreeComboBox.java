/*
 * Makes a combo box whose popup shows a JTree in a scroll pane instead of a list, with a label as
 * the editor that shows the chosen node's text and icon. The tree goes into a custom UI, which
 * builds a popup that wraps the tree and listens for tree selections and double-clicks, turning
 * usable nodes into the combo's selected item. Showing and hiding go through the UI's one-argument
 * setPopupVisible, because the standard two-argument version is left empty. setSelectedText finds
 * a node by its text and selects it in both the label and the tree.
 */
package guitools.swing.component.common;

import guitools.swing.toolkit.SelectNode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;

import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 显示树的下拉框
 */
public class ShowTreeComboBox extends JComboBox
{

    private static final long serialVersionUID = 614181016995436647L;

    /**
     * 下拉树
     */
    private JTree tree = null;

    /**
     * Kept so that updateUI reinstalls the tree UI instead of the look-and-feel default.
     */
    private TreeComboBoxUI ui = null;

    public ShowTreeComboBox()
    {
        super();
    }

    /**
     * @param tree
     */
    public ShowTreeComboBox(JTree tree)
    {
        super();

        this.tree = tree;
        initialize();
    }

    /**
     * 设置下拉树
     *
     * @param tree
     */
    public void setTree(JTree tree)
    {
        // Each call builds a new UI, renderer and editor around the given tree, so the tree should
        // be set before the combo is shown.
        this.tree = tree;
        initialize();
    }

    /**
     * The UI is installed before the editor, so the custom label editor replaces whatever editor
     * the UI set up.
     */
    private void initialize()
    {
        ui = new TreeComboBoxUI(tree);
        this.setUI(ui);

        this.setRenderer(new ShowTreeCbBoxRenderer());
        this.setEditable(true);
        this.setEditor(new ShowTreeCbBoxEditor());
    }

    /**
     * Built on demand, with whatever tree is set at the time.
     */
    public void updateUI()
    {
        if (ui == null)
        {
            ui = new TreeComboBoxUI(tree);
        }
        this.setUI(ui);
    }

    /**
     * Commits the label's text, a String rather than a tree node, as the selected item. The action
     * command is "comboBoxEdited" only for this one event and is then restored.
     */
    public void actionPerformed(java.awt.event.ActionEvent e)
    {
        Object item = this.getEditor().getItem();
        this.getModel().setSelectedItem(item);
        String oldCommand = getActionCommand();
        setActionCommand("comboBoxEdited");
        fireActionEvent();
        setActionCommand(oldCommand);
    }

    /**
     * 显示或隐藏下拉菜单 <code>true</code> 显示, <code>false</code> 影藏
     */
    public void setPopupVisible(boolean v)
    {
        ((TreeComboBoxUI) getUI()).setPopupVisible(v);
    }

    /**
     * Walks the tree breadth-first and takes only the first ComboBoxTreeNode whose text matches,
     * ignoring case. The root must be a DefaultMutableTreeNode. A null or empty text, or a missing
     * tree, does nothing. Selecting the node in the tree can also reach the popup's selection
     * listener, which sets the combo's item when the node is usable.
     */
    @SuppressWarnings("unchecked")
    public void setSelectedText(String selectedText)
    {
        // 选择树节点
        if (tree != null && selectedText != null
            && selectedText.length() > 0)
        {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode) tree
                .getModel().getRoot();
            Enumeration enumt = root.breadthFirstEnumeration();
            while (enumt.hasMoreElements())
            {
                Object node = enumt.nextElement();
                if (node instanceof ComboBoxTreeNode)
                {
                    ComboBoxTreeNode ftnInfo = (ComboBoxTreeNode) node;
                    if (ftnInfo.getNodeText().equalsIgnoreCase(selectedText))
                    {
                        this.getEditor().setItem(node);
                        SelectNode.selectNode(tree, (ComboBoxTreeNode) node);

                        break;
                    }
                }
            }
        }
    }

    // ///////////////////////////////
    // 内部类
    // ///////////////////////////////

    /**
     * 树形下拉框
     */
    class ShowTreeCbBoxRenderer implements ListCellRenderer
    {
        /**
         * The last JTree this renderer received. Any later value is drawn as that tree, and null
         * is returned until a tree has been seen.
         */
        private JTree tree = null;

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList,
         *              java.lang.Object, int, boolean, boolean)
         */
        public Component getListCellRendererComponent(JList list, Object value,
            int index, boolean isSelected, boolean cellHasFocus)
        {
            if (value instanceof JTree)
            {
                tree = (JTree) value;
                tree.setEditable(true);
            }

            return tree;
        }
    }

    /**
     * 树形过滤下拉框编辑器
     */
    class ShowTreeCbBoxEditor implements ComboBoxEditor
    {
        /**
         * Shows the chosen node rather than editable text, so getItem yields only the label's
         * text.
         */
        private JLabel label = null;

        public ShowTreeCbBoxEditor()
        {
            super();

            label = new JLabel();
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#addActionListener(java.awt.event.ActionListener)
         */
        public void addActionListener(ActionListener l)
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#getEditorComponent()
         */
        public Component getEditorComponent()
        {
            return label;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#getItem()
         */
        public Object getItem()
        {
            return label.getText();
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#removeActionListener(java.awt.event.ActionListener)
         */
        public void removeActionListener(ActionListener l)
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#selectAll()
         */
        public void selectAll()
        {
            // nothing
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.ComboBoxEditor#setItem(java.lang.Object)
         */
        public void setItem(Object anObject)
        {
            // Null leaves the label unchanged. A non-node object replaces only the text, so the
            // icon from an earlier node stays.
            if (anObject != null)
            {
                if (anObject instanceof ComboBoxTreeNode)
                {
                    ComboBoxTreeNode node = (ComboBoxTreeNode) anObject;
                    label.setIcon(node.getIcon());
                    label.setText(node.getNodeText());
                }
                else
                {
                    label.setText(anObject.toString());
                }
            }
        }
    }

    /**
     * 树形下拉框UI
     */
    class TreeComboBoxUI extends BasicComboBoxUI
    {
        private JTree tree = null;

        public TreeComboBoxUI(JTree tree)
        {
            super();

            this.tree = tree;
            popupMouseListener = null;
            popupMouseMotionListener = null;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.plaf.basic.BasicComboBoxUI#createPopup()
         */
        protected ComboPopup createPopup()
        {
            return new TreeComboPopup(comboBox, tree);
        }

        /**
         * JComboBox's own setPopupVisible normally calls this method. It is emptied so that the
         * outer class can go through the one-argument version below.
         */
        public void setPopupVisible(JComboBox c, boolean v)
        {
            // nothing
        }

        /**
         * 设置显示或隐藏下拉框 <code>true</code> 显示, <code>false</code> 影藏不需要查找和排除 tree
         */
        public void setPopupVisible(boolean v)
        {
            if (v)
            {
                popup.show();
            }
            else
            {
                popup.hide();
            }
        }
    }

    /**
     * 树型的下拉框
     */
    class TreeComboPopup extends BasicComboPopup
    {
        private static final long serialVersionUID = -3062159097205534951L;

        private JTree tree = null;

        /**
         * @param combo
         * @param tree
         */
        public TreeComboPopup(JComboBox combo, JTree tree)
        {
            // super(combo) has already built the standard list popup. The steps below build a new
            // scroller with the tree as its view and rerun the configuration and listener setup
            // around it.
            super(combo);

            this.tree = tree;

            // 大小由外围设置，这里赋一个初始值
            this.setPopupSize(comboBox.getWidth(), 100);
            this.setName("ComboPopup.popup");
            this.comboBox = combo;

            this.setLightWeightPopupEnabled(comboBox
                .isLightWeightPopupEnabled());

            this.scroller = createScroller();
            this.scroller.setName("ComboBox.scrollPane");
            scroller.setViewportView(tree);

            configureScroller();
            configurePopup();
            updateUI();

            installTreeListeners();
            installComboBoxListeners();
            installKeyboardActions();
        }

        /**
         * @see javax.swing.plaf.basic.BasicComboPopup#configurePopup()
         */
        public void configurePopup()
        {
            // Unlike the standard popup, this one is neither opaque nor focusable, so focus can
            // stay with the combo while the tree is in use.
            this.setLayout(new java.awt.BorderLayout());

            this.setBorderPainted(true);
            this.setBorder(new LineBorder(Color.BLACK, 1));
            this.setOpaque(false);

            add(scroller, java.awt.BorderLayout.CENTER);

            this.setDoubleBuffered(true);
            this.setFocusable(false);
        }

        /**
         * Does nothing without a tree. Otherwise it adds a selection listener and a double-click
         * mouse listener that feed tree nodes into the combo.
         */
        private void installTreeListeners()
        {
            if (this.tree != null)
            {
                // The selection listener is added only when the tree has no selection listeners at
                // all, so a tree that already has any listener gets none from here.
                if (this.tree.getTreeSelectionListeners().length == 0)
                {
                    tree.addTreeSelectionListener(new TreeSelectionListener()
                    {
                        public void valueChanged(TreeSelectionEvent e)
                        {
                            // The selected node must be a ComboBoxTreeNode or the cast throws
                            // ClassCastException. Nodes whose canUse is false are ignored.
                            ComboBoxTreeNode node = (ComboBoxTreeNode) tree
                                .getLastSelectedPathComponent();
                            if (node != null && node.canUse() == true)
                            {
                                comboBox.setSelectedItem(node);
                            }
                        }
                    });
                }

                MouseListener[] listeners = tree.getMouseListeners();
                for (int i = 0; i < listeners.length; i++)
                {
                    if (listeners[i] instanceof ShowTreeComboBox)
                    {
                        return;
                    }
                }

                tree.addMouseListener(new MouseListener()
                {
                    public void mouseClicked(MouseEvent e)
                    {
                        // nothing
                    }

                    public void mouseEntered(MouseEvent e)
                    {
                        // nothing
                    }

                    public void mouseExited(MouseEvent e)
                    {
                        // nothing
                    }

                    // A double press on a usable selected node sets it as the combo's item and
                    // closes the popup through the combo's setPopupVisible. Single clicks change
                    // the item only through the selection listener above.
                    public void mousePressed(MouseEvent e)
                    {
                        ComboBoxTreeNode node = (ComboBoxTreeNode) tree
                            .getLastSelectedPathComponent();

                        if (node != null && node.canUse() == true)
                        {
                            // 如果节点的可用标记为false则不返回
                            if (e.getClickCount() == 2)
                            {
                                comboBox.setSelectedItem(node);
                                comboBox.setPopupVisible(false);
                            }
                        }
                    }

                    public void mouseReleased(MouseEvent e)
                    {
                        // nothing
                    }
                });
            }
        }
    }
}
