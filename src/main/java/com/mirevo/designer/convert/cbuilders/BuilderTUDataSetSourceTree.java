/*
 * Builds three Swing trees for picking a data source and switches among them: the inherited tree
 * holds the universe's data-set sources, the query tree holds one queriable's physical fields,
 * formulas and parameters, and the business-logic tree holds one business model. Each build
 * variant refills its own tree and then records it in currentComponent, so getEComponent returns
 * whichever tree was built last. Listeners passed to addTreeSelectedChangeListener go to the event
 * listeners of all three trees. The other helpers map a selected model object back to its
 * queriable, business logic or database, or list the queriables that can use a resource entity.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ECatalogTree;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.viewers.dataset.DataSetConstants;
import com.mirevo.util.JWLog;

import guitools.swing.component.event.TreeEventListener;
import guitools.swing.toolkit.ExpandTree;

import java.util.List;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.tree.DefaultTreeModel;

import jet.ireport.IReport;
import jet.universe.JetUDatabase;
import jet.universe.JetUDemandQuery;
import jet.universe.JetUQueriable;
import jet.universe.JetUQueriableField;
import jet.universe.JetUResourceContainer;
import jet.universe.JetUResourceEntity;
import jet.universe.JetUUniverse;
import jet.universe.businesslogic.CategoryInfo;
import jet.universe.businesslogic.DataElementInfo;
import jet.universe.businesslogic.JBusinessLogic;
import jet.universe.exception.CannotFindEntity;
import jet.universe.exception.CannotFindFrmlRefFld;
import jet.universe.exception.FormulaHasGrammarError;

public class BuilderTUDataSetSourceTree extends BuilderCTree implements DataSetConstants {

  private JetUUniverse universe = null;
  private ECatalogTree queryTree = null;
  private ECatalogTree businessLogicTree = null;
  private TreeEventListener queryListener = null;
  private TreeEventListener businessLogicListener = null;
  /**
   * Tree set by the most recent build call; getEComponent returns it, and it stays null until some
   * build method runs.
   */
  private JComponent currentComponent = null;

  /**
   * The query and business-logic trees are set up in the same way: each gets its own top node as
   * an empty root, a hidden root with handles shown, its own TreeEventListener for mouse and
   * selection events, and the shared cellRenderer.
   */
  public BuilderTUDataSetSourceTree(JetUUniverse universe) {
    super(universe);
    this.universe = universe;
    queryTree = new ECatalogTree();
    DefaultTreeModel tmodel = (DefaultTreeModel) queryTree.getModel();
    tmodel.setRoot(queryTree.top);
    queryTree.setRootVisible(false);
    queryListener = new TreeEventListener();
    queryTree.addMouseListener(queryListener);
    queryTree.addTreeSelectionListener(queryListener);
    queryTree.setRootVisible(false);
    queryTree.setShowsRootHandles(true);
    queryTree.setCellRenderer(cellRenderer);

    businessLogicTree = new ECatalogTree();
    tmodel = (DefaultTreeModel) businessLogicTree.getModel();
    tmodel.setRoot(businessLogicTree.top);
    businessLogicTree.setRootVisible(false);
    businessLogicListener = new TreeEventListener();
    businessLogicTree.addMouseListener(businessLogicListener);
    businessLogicTree.addTreeSelectionListener(businessLogicListener);
    businessLogicTree.setRootVisible(false);
    businessLogicTree.setShowsRootHandles(true);
    businessLogicTree.setCellRenderer(cellRenderer);
  }

  @Override
  public void addTreeSelectedChangeListener(TreeSelectedChangeListener listener) {
    // The listener is registered with every tree's event listener, so it hears selection changes
    // from whichever tree is currently shown.
    eventListener.addTreeSelectedChangeListener(listener);
    queryListener.addTreeSelectedChangeListener(listener);
    businessLogicListener.addTreeSelectedChangeListener(listener);
  }

  @Override
  public JComponent getEComponent() {
    return currentComponent;
  }

  @Override
  public void build() {
    // The source tree is filled only once; if its root already has children, this call just makes
    // it current again, and a later call with a different filterType reuses the existing nodes.
    if (tree.top.getChildCount() != 0) {
      currentComponent = tree;
      return;
    }

    ETreeNode eTreeNode = null;
    BuilderETreeNode builderNode = null;

    // The data-set source node is built with the inherited filterType and then becomes the root
    // itself, not a child of the old top.
    builderNode = new BuilderNUDataSetSource(universe);
    builderNode.setFitler(filterType);
    builderNode.build();
    eTreeNode = builderNode.getETreeNode();

    // The old top's children are cleared before top is replaced, and then the model is pointed at
    // the new root.
    tree.top.removeAllChildren();
    tree.top = eTreeNode;
    DefaultTreeModel tmodel = (DefaultTreeModel) tree.getModel();
    tmodel.setRoot(tree.top);
    // Expands the first three visible rows in order; each call can see rows revealed by the
    // previous one, and JTree ignores a row index that is out of range.
    tree.expandRow(0);
    tree.expandRow(1);
    tree.expandRow(2);
    currentComponent = tree;
  }

  /**
   * Refills the query tree for one queriable; passing null leaves the tree empty but still makes
   * it the current component.
   */
  public void build(JetUQueriable queriable) {
    // Clearing the tree and resetting the root before the null check means a null queriable shows
    // an empty tree rather than the previous queriable's nodes.
    queryTree.top.removeAllChildren();
    DefaultTreeModel tmodel = (DefaultTreeModel) queryTree.getModel();
    tmodel.setRoot(queryTree.top);
    if (queriable != null) {
      BuilderETreeNode builderNode = null;
      ETreeNode physicalEntities = null, formulaFields = null, parameterFields = null;

      builderNode = BuilderNUQueryFactory.builderFactory(queriable);
      builderNode.build();
      physicalEntities = builderNode.getETreeNode();

      builderNode = BuilderNUFormulaFactory.builderFactory(queriable, true);
      builderNode.build();
      formulaFields = builderNode.getETreeNode();

      builderNode = BuilderNUParameterFactory.builderFactory(queriable, true);
      builderNode.build();
      parameterFields = builderNode.getETreeNode();

      // Adds the groups in a fixed order (physical fields, formulas, parameters) and skips any
      // group whose builder returned null; setting the root again makes the model report the
      // changed structure.
      queryTree.top.removeAllChildren();
      if (physicalEntities != null)
        queryTree.top.add(physicalEntities);
      if (formulaFields != null)
        queryTree.top.add(formulaFields);
      if (parameterFields != null)
        queryTree.top.add(parameterFields);

      tmodel = (DefaultTreeModel) queryTree.getModel();
      tmodel.setRoot(queryTree.top);
      // Expands every node, so the user sees all fields without opening groups.
      ExpandTree.expandTree(queryTree, queryTree.top);
    }
    currentComponent = queryTree;
  }

  /**
   * Follows the same pattern as the query variant, but with a single business-model node built
   * from bl and report; a null bl gives an empty tree that is still made current.
   */
  public void build(JBusinessLogic bl, IReport report) {
    ETreeNode eTreeNode = null;

    businessLogicTree.top.removeAllChildren();
    DefaultTreeModel tmodel = (DefaultTreeModel) businessLogicTree.getModel();
    tmodel.setRoot(businessLogicTree.top);
    if (bl != null) {
      BuilderETreeNode builderNode = new BuilderNUBusinessModel(bl, report);
      builderNode.build();
      eTreeNode = builderNode.getETreeNode();
      businessLogicTree.top.removeAllChildren();
      if (eTreeNode != null)
        businessLogicTree.top.add(eTreeNode);
      tmodel = (DefaultTreeModel) businessLogicTree.getModel();
      tmodel.setRoot(businessLogicTree.top);
      ExpandTree.expandTree(businessLogicTree, businessLogicTree.top);
    }
    currentComponent = businessLogicTree;
  }

  /**
   * Get the <code>JetUQueriable</code> that contains the field/formula/parameter of a JetUDatabse.
   *
   * @param obj Object
   * @return JetUQueriable
   */
  public JetUQueriable getQueriable(Object obj) {
    // A field maps to the queriable that owns it, and a queriable maps to itself; any other
    // object, including null, gives null.
    if (obj instanceof JetUQueriableField)
      return ((JetUQueriableField) obj).getQueriable();
    else if (obj instanceof JetUQueriable)
      return (JetUQueriable) obj;

    return null;
  }

  /**
   * Get the <code>JBusinessLogic</code> that contains the specified object.
   *
   * @param obj Object
   * @return JBusinessLogic
   */
  public JBusinessLogic getBusinessLogic(Object obj) {
    // Categories and data elements both carry their business logic; any other object, including
    // null, gives null.
    if (obj instanceof CategoryInfo)
      return ((CategoryInfo) obj).getBusinessLogic();
    else if (obj instanceof DataElementInfo)
      return ((DataElementInfo) obj).getBusinessLogic();

    return null;
  }

  /**
   * Get the <code>JetUDatabase</code> on which the specified object depends.
   *
   * @param o Object
   * @return JetUDatabase
   */
  public JetUDatabase getUDatabaseByPeerModel(Object o) {
    // Entities and containers both report their database; anything else gives null.
    if (o instanceof JetUResourceEntity)
      return ((JetUResourceEntity) o).getDatabase();
    else if (o instanceof JetUResourceContainer)
      return ((JetUResourceContainer) o).getDatabase();

    return null;
  }

  /**
   * For a resource entity, returns the resource names of the queriables in its database that can
   * use it, which may be an empty list; for any other object it returns null.
   */
  public List getValidQueriableToPeerModel(Object resObj) {
    if (resObj instanceof JetUResourceEntity) {
      // Get all the queriables in resource's database.
      // Check if the field is in the queriable.
      Vector queriableList = ((JetUResourceEntity) resObj).getDatabase().getQueriables();
      Vector validQueriableList = new Vector(10);

      JetUQueriable queriable = null;
      // Takes queriables from the front of queriableList until the list is empty, so each one is
      // checked once, in order.
      while (queriableList.size() > 0) {
        queriable = (JetUQueriable) queriableList.remove(0);
        // Demand queries are skipped and never appear in the result.
        if (queriable instanceof JetUDemandQuery) //demand query is not in list.
          continue;
        try {
          // A queriable qualifies if the entity is valid to query against it, or otherwise if the
          // queriable has a field with the entity's resource name; either way its name is added
          // once.
          if (queriable.isFieldValidToQuery(((JetUResourceEntity) resObj).getUniverse(), (JetUResourceEntity) resObj,
                  ((JetUResourceEntity) resObj).getDatabase().getResourceName())) {
            validQueriableList.addElement(queriable.getResourceName());
          } else {
            //Maybe the field is a formula field in this queriable.
            Object obj = queriable.getFieldByResourceName(((JetUResourceEntity) resObj).getResourceName());
            if (obj != null) {
              validQueriableList.addElement(queriable.getResourceName());
            }
          }
        } catch (FormulaHasGrammarError targetException) {
          if (JWLog.isError(2)) {
            JWLog.error(2, targetException);
          }
        } catch (CannotFindFrmlRefFld targetException) {
          if (JWLog.isError(2)) {
            JWLog.error(2, targetException);
          }
        } catch (CannotFindEntity targetException) {
          if (JWLog.isError(2)) {
            JWLog.error(2, targetException);
          }
        }
      }
      return validQueriableList;
    }

    return null;
  }

}
