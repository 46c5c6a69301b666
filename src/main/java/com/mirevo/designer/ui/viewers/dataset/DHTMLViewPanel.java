/*
 * Lets the user build a DHTML view tree for the selected data set by moving nodes from a
 * business-logic source tree into a view tree, with buttons to add, remove and edit nodes, add
 * categories and edit the business logic. itemChanged loads the data set's DHTMLViewInfo and wires
 * both trees. From then on AddNodeListener tracks the source selection in catalogNode and
 * RemoveNodeListener tracks the view selection in datasetNode, and those two fields decide which
 * buttons are enabled and where each edit applies. The tree edits themselves are handed to one
 * shared DataSetEvent. Leaf business-logic nodes carry a cubeFlag drawn as a check box, and every
 * other node shows checked only when all leaves below it are checked.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECkBoxTreeNodeRenderer;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.component.event.ECkBoxTreeEventListener;
import guitools.swing.dialog.CommonContainer;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import jet.report.dhtmlView.JetRptBLNameNode;

/**
 * Acts as its own listener for button clicks, data set changes and drag-and-drop between the two
 * panels, so all of these callbacks read and write the same catalogNode and datasetNode fields.
 */
public class DHTMLViewPanel extends CommonContainer implements ActionListener, IDataSetItemChangedListener,
        IDataSetDragListener, IDataSetDropListener{
    // source panel
    private DataSetSourcePanel sourcePanel = null;
    private DataSetDnDScrollPanel datasetPanel = null;

    // operation buttons
    private JButton leftButton;
    private JButton rightButton;
    private JButton editBlButton;
    private JButton editNodeButton;
    private JButton addCategoryButton = null;

    // treeSelectedListener
    private DHTMLViewPanel.AddNodeListener addNodeListener = new AddNodeListener();
    /**
     * Registered on the view tree in itemChanged and keeps datasetNode in step with the view
     * selection.
     */
    private DHTMLViewPanel.RemoveNodeListener removeNodeListener = new RemoveNodeListener();

    // treeNode
    private ETreeNode catalogNode;
    /**
     * Node selected in the view tree; when it is null, adding a node or a category falls back to
     * the view's root node.
     */
    private ETreeNode datasetNode;
    /**
     * Shown in both panels when no data set is selected; its model has a null root, so it displays
     * nothing.
     */
    private JTree emptyTree = new JTree(new DefaultTreeModel(null));

    // DHTML view info
    private DHTMLViewInfo viewInfo = null;

    // DataSetEvent
    private DataSetEvent dataSetEvent = null;

    // renderer and listener
    private ECkBoxTreeNodeRenderer checkBoxRenderer;
    /**
     * Kept in a field so that itemChanged can remove this same instance before attaching it again.
     */
    ECkBoxTreeEventListener mouseListener = null;

    public DHTMLViewPanel() {
        this(null);
    }

    /**
     * The container becomes the parent of any dialogs that DataSetEvent opens; the no-argument
     * constructor passes null.
     */
    public DHTMLViewPanel(Container container) {
        super();
        initControls();
        dataSetEvent=new DataSetEvent();
        dataSetEvent.setDialogContainer(container);
    }

    /**
     * Looks up the widgets by name from the layout loaded by CommonContainer; all five buttons
     * start disabled until a data set or a selection enables them.
     */
    private void initControls() {
        sourcePanel = (DataSetSourcePanel) simpleContainer.getElement("catalogSPane");
        datasetPanel = (DataSetDnDScrollPanel) simpleContainer.getElement("datasetSPane");
        leftButton = (JButton) simpleContainer.getElement("leftBtn");
        leftButton.setEnabled(false);
        rightButton = (JButton) simpleContainer.getElement("rightBtn");
        rightButton.setEnabled(false);
        editBlButton = (JButton) simpleContainer.getElement("editBLBtn");
        editBlButton.setEnabled(false);
        editNodeButton = (JButton) simpleContainer.getElement("editBLNodeBtn");
        editNodeButton.setEnabled(false);
        addCategoryButton = (JButton) simpleContainer.getElement("addCatNodeBtn");
        addCategoryButton.setEnabled(false);


        leftButton.addActionListener(this);
        rightButton.addActionListener(this);
        editBlButton.addActionListener(this);
        editNodeButton.addActionListener(this);
        addCategoryButton.addActionListener(this);
        sourcePanel.addDataSetDragListener(this);
        datasetPanel.addDataSetDropListener(this);

        // Draws each node with the inherited check box. A node whose user object is a
        // JetRptBLNameNode shows its own cubeFlag; any other ETreeNode shows whether every leaf
        // below it is checked.
        checkBoxRenderer = new ECkBoxTreeNodeRenderer() {
            public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
                super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
                if (value instanceof ETreeNode) {
                    if (((ETreeNode) value).getUserObject() instanceof JetRptBLNameNode)
                    	ck.setSelected(((JetRptBLNameNode)((ETreeNode) value).getUserObject()).cubeFlag.booleanValue());
                    else
                    	ck.setSelected(isAllChecked((ETreeNode)value));
                }

                return panel;
            }
        };

        mouseListener = new ECkBoxTreeEventListener() {
            public void mouseClicked(MouseEvent event) {
                JTree tree = (JTree) event.getSource();
                TreePath path = tree.getPathForLocation(event.getX(), event.getY());
                // Only clicks within 16 pixels of the row's left edge count as check box clicks;
                // clicks further right leave the flags unchanged.
                if (path != null && event.getX() - tree.getPathBounds(path).x <= 16) {
                    if ((event.getModifiers() & InputEvent.BUTTON1_MASK) != 0) {
                        // Acts on the tree's last selected node rather than on the clicked path
                        // itself.
                        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
                        if (selectedNode != null && selectedNode instanceof ETreeNode) {
                            if (((ETreeNode) selectedNode).getUserObject() instanceof JetRptBLNameNode) {
                            	boolean flag = !((JetRptBLNameNode)((ETreeNode) selectedNode).getUserObject()).cubeFlag.booleanValue();
                                ((JetRptBLNameNode)((ETreeNode) selectedNode).getUserObject()).cubeFlag.set(flag);
							} else {
								// A category flips to the opposite of its displayed state. If any
								// leaf below it is unchecked, every leaf becomes checked; if all
								// are checked, all are cleared.
								boolean flag = !isAllChecked((ETreeNode) selectedNode);
								setSubtreeFlag((ETreeNode)selectedNode, flag);
							}
                            // The tree is repainted because the check state of every ancestor is
                            // derived from its leaves and may have changed.
                            tree.repaint();
                        }
                    }
                }
            }
        };
    }
    
    /**
     * Recursively sets cubeFlag on each JetRptBLNameNode found under root. Nodes with other user
     * objects are descended into but get no flag themselves, the children of a JetRptBLNameNode
     * are not visited, and a childless root changes nothing.
     */
    private void setSubtreeFlag(ETreeNode root, boolean flag) {
		int children = root.getChildCount();
		if(children > 0) {
			for(int i = 0; i < children; i++) {
				ETreeNode node = (ETreeNode)root.getChildAt(i);
				if (node.getUserObject() instanceof JetRptBLNameNode)
                	((JetRptBLNameNode)node.getUserObject()).cubeFlag.set(flag);
				else 
					setSubtreeFlag(node, flag);
			}
		}
	}
	
	/**
	 * Searches depth-first and returns false at the first unchecked JetRptBLNameNode. For children
	 * A (true) and B (false), it returns false once it reaches B. A childless node, or a subtree
	 * with no such leaves, counts as all checked, so an empty category is drawn checked.
	 */
	private boolean isAllChecked(ETreeNode root) {
		boolean isAllChecked = true;
		int children = root.getChildCount();
		if(children > 0) {
			for(int i = 0; i < children; i++) {
				ETreeNode node = (ETreeNode)root.getChildAt(i);
				if (node.getUserObject() instanceof JetRptBLNameNode) {
                	if(!((JetRptBLNameNode)node.getUserObject()).cubeFlag.booleanValue())
                		return false;
				} else {
					if(!isAllChecked(node))
						return false;
				}
			}
		}
		return isAllChecked;
	}
    
    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source == leftButton)
            addSelectedNode();
        else if (source == rightButton)
            removeSelectedNode();
        else if (source == editBlButton) //Edit Business Logic
            refreshBusinessView();
        else if (source == editNodeButton)
            editNode();
        else if (source == addCategoryButton)
            addCategory();
    }

    /**
     * Adds catalogNode under datasetNode, or under the root when nothing is selected in the view,
     * provided its data type allows it. It then moves the source selection to the next node in
     * preorder, so repeated clicks add successive nodes; past the last node the add button is
     * disabled.
     */
    private void addSelectedNode() {
        if (isDragAllowed()) {
            if (datasetNode == null)
                datasetNode = viewInfo.getRootNode();
            dataSetEvent.addDhtmlBLNode(datasetNode, catalogNode);
        }
        // The next node is taken even when the add was skipped, so a node that cannot be added is
        // simply stepped over.
        ETreeNode node = (ETreeNode) catalogNode.getNextNode();
        if (node == null) {
            leftButton.setEnabled(false);
            return;
        }
        catalogNode = node;
        // The selection is moved only when the viewport holds a JTree.
        Object obj = sourcePanel.getViewport().getView();
        if (obj instanceof JTree) {
            JTree tree = (JTree) obj;
            TreePath path = new TreePath(catalogNode.getPath());
            tree.setSelectionPath(path);
        }
    }

    private boolean isDragAllowed() {
    	return dragStart();
    }

    /**
     * Removal needs a selected view node whose data type is not 53.
     */
    private boolean canRemoveNode() {
        return (datasetNode != null) && (datasetNode.iDataType != 53);
    }

    /**
     * Remembers the node before datasetNode in preorder, removes datasetNode, then selects that
     * earlier node, so repeated clicks walk backwards through the tree. When no node comes before
     * it, the remove button is disabled instead.
     */
    private void removeSelectedNode() {
        ETreeNode treeNode = (ETreeNode) datasetNode.getPreviousNode();
        dataSetEvent.removeDhtmlNode(datasetNode);
        if (treeNode == null) {
            rightButton.setEnabled(false);
            return;
        }
        datasetNode = treeNode;
        TreePath path = new TreePath(datasetNode.getPath());
        viewInfo.getTree().setSelectionPath(path);
        rightButton.setEnabled(canRemoveNode());
    }

    /**
     * The source tree is rebuilt only when the business logic editor reports that something
     * changed.
     */
    private void refreshBusinessView() {
        if (dataSetEvent.editBusinessLogic(viewInfo.getQueriable())) {
        	sourcePanel.setViewportView(viewInfo.createBusinessTree(addNodeListener));
        }
    }

    /**
     * nodeChanged makes the tree redraw the edited node's label.
     */
    private void editNode() {
        if (dataSetEvent.editDHTMLViewNode(datasetNode))
            ((DefaultTreeModel) viewInfo.getTree().getModel()).nodeChanged(datasetNode);
    }

    /**
     * Adds a category under the selected view node, or under the root when nothing is selected in
     * the view.
     */
    private void addCategory() {
        if (datasetNode == null) {
            datasetNode = viewInfo.getRootNode();
        }
        dataSetEvent.addDhtmlCategory(datasetNode);
    }

    /**
     * Runs when the selected data set changes. It first disables every button, then either wires
     * up the new view's trees, renderer and listeners, or, for null, shows empty trees and clears
     * viewInfo.
     */
    public void itemChanged(DataSetInfo dataSetInfo) {
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        editBlButton.setEnabled(false);
        editNodeButton.setEnabled(false);
        addCategoryButton.setEnabled(false);
        if (dataSetInfo != null) {
            viewInfo = dataSetInfo.getDHTMLViewInfo();
            sourcePanel.setViewportView(viewInfo.createBusinessTree(addNodeListener));
            viewInfo.ensureViewTree();
            viewInfo.getTree().setCellRenderer(checkBoxRenderer);
            // Removes the listener before adding it, so reselecting a data set whose tree is
            // already shown keeps a single copy attached.
            viewInfo.getTree().removeMouseListener(mouseListener);
            viewInfo.getTree().addMouseListener(mouseListener);
            datasetPanel.setViewportView(viewInfo.getTree());
            viewInfo.addTreeListener(removeNodeListener);
            // Sends DataSetEvent's view-change notifications to the listener of the view now
            // shown.
            dataSetEvent.setIDHTMLViewChangedListener(viewInfo.getChangeListener());
            // Editing the business logic is enabled only when the view already has business logic;
            // adding categories is allowed as soon as a view is loaded.
            editBlButton.setEnabled(viewInfo.hasBusinessLogic());
            addCategoryButton.setEnabled(true);
        } else {
            viewInfo = null;
            sourcePanel.setViewportView(emptyTree);            
            datasetPanel.setViewportView(emptyTree);
        }

    }

    /**
     * Only source nodes of data types 38 to 41 can be moved into the view. The same test also
     * decides whether the add button is enabled.
     */
    public boolean dragStart() {
        return catalogNode != null && (catalogNode.iDataType == 39 ||
                catalogNode.iDataType == 40 ||
                catalogNode.iDataType == 41 ||
                catalogNode.iDataType == 38);
    }

    /**
     * A drop onto a view node makes that node the parent; any other drop target keeps the current
     * datasetNode. The normal add path then runs.
     */
    public void dropEnd(Object object) {
        if (object != null && object instanceof ETreeNode)
            datasetNode = (ETreeNode) object;
        addSelectedNode();
    }

    /**
     * Creates business logic for the view's queriable. On success it rebuilds the source tree and
     * enables editing the business logic.
     */
    public void doBuilderBLEvent(){
        if (dataSetEvent.createBLtoQuery(viewInfo.getQueriable())) {
            sourcePanel.setViewportView(viewInfo.createBusinessTree(addNodeListener));
            editBlButton.setEnabled(true);
        }
    }

    /**
     * Tracks the source-tree selection. Selecting a node of data type 60 starts the business logic
     * builder at once, without waiting for a button.
     */
    class AddNodeListener implements TreeSelectedChangeListener {
        public void valueChanged(Object object) {
            if (object == null) {
                catalogNode = null;
                leftButton.setEnabled(false);
            } else {
                catalogNode = (ETreeNode) object;
                leftButton.setEnabled(isDragAllowed());
                if(catalogNode.iDataType == 60)
                        doBuilderBLEvent();
            }
        }
    }

    /**
     * Tracks the view-tree selection. With nothing selected, categories can still be added at the
     * root. With a node selected, editing and adding categories are enabled only for types 53 and
     * 54, and removal for every type except 53.
     */
    class RemoveNodeListener implements TreeSelectedChangeListener {
        public void valueChanged(Object object) {
            if (object == null) {
                datasetNode = null;
                rightButton.setEnabled(false);
                editNodeButton.setEnabled(false);
                addCategoryButton.setEnabled(true);
            } else {
                datasetNode = (ETreeNode) object;
                rightButton.setEnabled(canRemoveNode());
                editNodeButton.setEnabled((datasetNode.iDataType == 53) ||
                        (datasetNode.iDataType == 54));
                addCategoryButton.setEnabled((datasetNode.iDataType == 53) ||
                        (datasetNode.iDataType == 54));
            }
        }
    }
}
