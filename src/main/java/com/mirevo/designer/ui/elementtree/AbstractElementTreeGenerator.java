package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.elementtree.ElementTreeNodeBuilderImpl;
import com.mirevo.designer.convert.elementtree.NodeBuilder;
import com.mirevo.designer.help.HelpTreeListenerImpl;
import com.mirevo.designer.help.JDesignerHelp;
import com.mirevo.designer.ui.propertysheet.generator.InspectorToolBar;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;
import com.mirevo.designer.ui.viewers.strategy.ElementTreeSender;

/**
 * This is abstract class for base element tree generate
 */

public abstract class AbstractElementTreeGenerator implements ElementTreeSender {

  private ElementsTreeCellRenderer cellRenderer = null;
  private ElementCellEditor cellEditor = null;
  protected ElementsTree elementsTree = null;
  private ElementSelectionListener selectionListener;
  protected BasicUIMediator mediator;
  protected InspectorToolBar inspectorToolBar;

  /**
   * The inspector tool bar may be null; setEnabled checks for that before using it.
   */
  public AbstractElementTreeGenerator(BasicUIMediator mediator, 
                                      InspectorToolBar inspectorToolBar){
    this.mediator = mediator;
    this.inspectorToolBar = inspectorToolBar;
  }
  
  public AbstractElementTreeGenerator(BasicUIMediator mediator) {
    this(mediator, null);
  }

  /**
   * Rebuilds the tree and gives it a new listener, renderer and editor; nothing is taken from the
   * previous tree.
   */
  protected void generateElementsTree(){
    if (elementsTree != null)
      clearElementsTree();
    this.elementsTree = createElementsTree();

    // create the selection listener
    if (ReportCapability.isLcEnv()) {
      this.selectionListener = new LCElementSelectionListener();
    } else {
      this.selectionListener = new ElementSelectionListener();
    }
    selectionListener.setViewMediator(mediator);
    // The property sheet sender is read from the mediator now, so a later change in the mediator
    // is not seen until the tree is generated again.
    selectionListener.setPropertySheetSender(mediator.getPropertySheetSender());
    // add the listener
    elementsTree.addTreeSelectionListener(selectionListener);
    elementsTree.addTreeSelectionListener((HelpTreeListenerImpl)
        JDesignerHelp.getImplTreeHelpListener());
    //create the tree cell renderer
    cellRenderer = new ElementsTreeCellRenderer();
    //create the tree cell editor
    cellEditor = new ElementCellEditor(elementsTree, cellRenderer);
    cellEditor.setViewMediator(mediator);
    //set the renderer and editor
    elementsTree.setCellRenderer(cellRenderer);
    elementsTree.setCellEditor(cellEditor);
  }

  /**
   * Also stores the new tree in elementsTree, so the returned tree and the field are the same
   * object.
   */
  public ElementsTree createElementsTree(){

    NodeBuilder nodebuilder = createNodeBuilder();

    // create the tree data model
    ElementsTreeModel elementsTreeModel = new ElementsTreeModel(nodebuilder.getElementTreeNode());
    // create the tree
    elementsTree = new ElementsTree(elementsTreeModel);

    return elementsTree;
  }

  /**
   * Get the element tree.
   * @return elementsTree
   *         the element tree
   */
  public ElementsTree getElementsTree(){
    return elementsTree;
  }

  private void clearElementsTree(){
    elementsTree = null;
  }

  /**
   * Set the selected node.
   * @param selectedNode
   *        java.lang.Object[]
   *        the nodes which will be selected
   */
  public void setSelectedNode(Object selectedNode[]){
    elementsTree.setSelectedNode(selectedNode);
  }

  @Override
  public void disableNodes(Class[] classes) {
    // A fresh builder is made so the disabled classes apply only to this refresh; builders of
    // other types are refreshed without disabling anything.
    NodeBuilder builder = createNodeBuilder();
    if (builder instanceof ElementTreeNodeBuilderImpl) {
      ((ElementTreeNodeBuilderImpl) builder).setDisabledNodeClass(classes);
    }
    elementsTree.refresh(mediator, builder);
  }

  /**
   * Get the selected node.
   * @return node[]
   *         java.lang.Object[]
   *         the nodes which are selected
   */
  public Object[] getSeletedNode(){
    return elementsTree.getSeletedNode();
  }

  /**
   * Set the selected node.
   * @param selectedNode
   *        java.lang.Object[]
   *        the nodes which will be selected
   */
  public void setSelectedTreeNode(Object[] selectedNode){
    // The mediator is detached while selecting, so valueChanged does not call selectMarker; the
    // property sheet is still updated.
    selectionListener.setViewMediator(null);
    setSelectedNode(selectedNode);
    // The mediator is put back afterwards so later user selections reach it again.
    selectionListener.setViewMediator(mediator);
  }
  
  /**
   * Set the selected tree node. But no change happens in model(JetRptReport,
   * JetRptReportBody, and etc.) and UI(PropertySheet, ReportCanvas).
   * @param selectedNode the tree node to be selected.
   */
  public void setSelectedTreeNodeNoChange(Object[] selectedNode) {
    // With both mediator and sender null, valueChanged only records the selection and scrolls; no
    // model or UI is touched.
    selectionListener.setViewMediator(null);
    selectionListener.setPropertySheetSender(null);
    setSelectedNode(selectedNode);
    selectionListener.setViewMediator(mediator);
    // Both are restored from the mediator, not from values saved before, so a sender set by other
    // code in between is replaced.
    selectionListener.setPropertySheetSender(mediator.getPropertySheetSender());    
  }

  public void refresh(){
    elementsTree.refresh(mediator, createNodeBuilder());
  }

  public abstract NodeBuilder createNodeBuilder();

  @Override
  public void setEnabled(boolean enabled) {
    elementsTree.setEnabled(enabled);
    if (inspectorToolBar != null) {
      inspectorToolBar.setEnabled(enabled);
    }
  }
}
