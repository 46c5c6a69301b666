/*
 * Builds and maintains the element tree for one report set. createElementsTree stores the report
 * set, report object and root class, then runs the inherited generation, which calls
 * createNodeBuilder to read those fields. setRootClass rebuilds the tree under a new root,
 * reselects objects and updates the inspector toolbar. disposeModel clears the nodes and model and
 * drops the stored report references.
 */
package com.mirevo.designer.ui.elementtree;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.elementtree.ElementTreeNodeBuilderImpl;
import com.mirevo.designer.convert.elementtree.NodeBuilder;
import com.mirevo.designer.convert.elementtree.TreeViewNodeModel;
import com.mirevo.designer.jec.ecomponents.EFormSheet;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.ui.propertysheet.generator.InspectorToolBar;
import com.mirevo.designer.ui.viewers.frame.LCEvent;
import com.mirevo.designer.ui.viewers.strategy.BasicUIMediator;

import guitools.api.DesignerResource;

import java.util.Enumeration;

import javax.swing.SwingUtilities;

import jet.controls.JetObject;
import jet.report.JetRptReportBody;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

/**
 * This is class for creating and managing of element tree.
 */

public class ElementTreeGenerator
       extends AbstractElementTreeGenerator {

  /*the report set the tree is built from*/
  private JetRptReportSet reportSet;
  /*the report object passed to the tree model*/
  private JetObject reportObject;
  /*mode passed to the tree model*/
  private int nodeMode = 0;
  /*the root class of the tree*/
  private Class rootClass = JetRptReport.class;

  public ElementTreeGenerator(BasicUIMediator uiMediator, InspectorToolBar inspectorToolBar) {
    super(uiMediator, inspectorToolBar);
    nodeMode = 0;
    // The node mode passed to the tree model depends on the current designer perspective.
    if(DesignerResource.Perspective == 3)
    	nodeMode = 1;
  }

  public void createElementsTree(JetRptReportSet reportSet, JetObject reportObject, Class rootClass) {
    // The fields must be stored before generateElementsTree, because it builds nodes from them
    // through createNodeBuilder.
    this.reportSet = reportSet;
    this.rootClass = rootClass;
    this.reportObject = reportObject;
    generateElementsTree();
  }

  /**
   * Needs a generated tree and a non-null inspector toolbar, because both are dereferenced.
   */
  public void setRootClass(Class rootClass, Object[] objects) {

      this.rootClass = rootClass;
      refreshAndSelect(objects);
      ElementTreeNode node = (ElementTreeNode) this.getElementsTree().getModel().getRoot();
      // The toolbar is shown only when the root is a report, report set or report body.
      inspectorToolBar.setToolBarVisible(rootClass == JetRptReport.class
    	   || rootClass == JetRptReportSet.class
    	   || rootClass == JetRptReportBody.class);
      inspectorToolBar.refreshToolBar(node.getUserObject());
  }

  private void refreshAndSelect(Object[] objects) {
    // The refresh comes first so the objects are selected in the rebuilt tree.
    refresh();
    setSelectedNode(objects);
  }

  /**
   * 创建NodeBuilder。
   */
  public NodeBuilder createNodeBuilder() {
      // A new builder is created on every call, so each refresh or disableNodes call reflects the
      // current fields.
      NodeBuilder nodeBuilderImpl = new TreeViewNodeModel(reportSet, reportObject, nodeMode, rootClass).Build();
      
      // In an LC environment the disabled node classes depend on whether the active report's
      // enclosing form sheet is checked. With no active report, the default set is used.
      if (ReportCapability.isLcEnv() && nodeBuilderImpl instanceof ElementTreeNodeBuilderImpl) { 
          EReport activeEReport = mediator.getViewMediator().getActiveEReport();

          boolean isServerFramework = false;
          if (activeEReport != null) {
              // Assumes the active report sits inside an EFormSheet, because the ancestor lookup
              // result is dereferenced directly.
              isServerFramework = ((EFormSheet) SwingUtilities.getAncestorOfClass(EFormSheet.class, activeEReport)).isChecked();
          }
          
          Class[] disabledNodeClass = isServerFramework ? LCEvent.CONTENTSDISNODES : LCEvent.DEFAULDISNODES;
          ((ElementTreeNodeBuilderImpl) nodeBuilderImpl).setDisabledNodeClass(disabledNodeClass);
          
      }
      return nodeBuilderImpl;
  }
  
  public void disposeModel() {
    ElementTreeNode nodes = (ElementTreeNode)getElementsTree().getModel().getRoot();

    // Clears the user object of every node reached by the depth-first walk, releasing the report
    // objects.
    for(Enumeration e = nodes.depthFirstEnumeration(); e.hasMoreElements(); ){
      ((ElementTreeNode)e.nextElement()).setUserObject(null);
    }
    nodes.setUserObject(null);
    nodes.removeAllChildren();
    nodes.removeFromParent();

    // After this the tree has no model, and calls such as refresh need createElementsTree to run
    // again first.
    getElementsTree().setModel(null);
    ElementsTree tree = getElementsTree();
    tree.clearSelection();
    tree.removeAll();
    elementsTree.setObjs(null);
    // With the report set and object dropped, createNodeBuilder has nothing to build from until
    // new values are stored.
    reportSet = null;
    reportObject = null;
    nodes = null;
  }
}
