/*
 * Presents the fields of a queriable or of business logic as a flat JList instead of a tree. Each
 * builder method configures BuilderNPlainUQueriable with the four stored filter values and builds
 * a node tree. It then moves the root's direct children into the list model and strips them from
 * the root. The constructor creates the list, its renderer and one ListEventListener, which takes
 * both selection and mouse events and passes them on to the registered
 * TreeSelectedChangeListeners.
 */
package com.mirevo.designer.convert.cbuilders;

import com.mirevo.designer.convert.tools.EDataSetModel;
import com.mirevo.designer.jec.TreeSelectedChangeListener;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.component.event.ListEventListener;
import guitools.swing.component.event.SelectedEventListener;
import guitools.swing.toolkit.render.CustomListCellRenderer;

import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import jet.ireport.IReport;
import jet.universe.JetUQueriable;
import jet.universe.businesslogic.JBusinessLogic;

public class BuilderTPlainUQueriable implements IBuilderETree,
    IETreeSelectedListener {

  private JList list = null;

  private DefaultListModel listModel = null;

  private ListCellRenderer cellRenderer = null;

  private ListEventListener listEventListener = null;

  private EDataSetModel dataSetModel = null;

  /**
   * The four filters start at 0 and are copied into the node builder only when a build method
   * runs. Setters therefore have to be called before building to have any effect.
   */
  private int qryFldFilter = 0;

  private int formulaFilter = 0;

  private int summaryFilter = 0;

  private int parameterFilter = 0;

  public BuilderTPlainUQueriable() {
    initList();
  }

  private void initList() {
    listModel = new DefaultListModel();
    list = new JList(listModel);
    cellRenderer = new CustomListCellRenderer();
    listEventListener = new ListEventListener();
    list.setCellRenderer(cellRenderer);
    list.addListSelectionListener(listEventListener);
    list.addMouseListener(listEventListener);
  }

  @Override
  public void build(EDataSetModel iTInput, IReport iTReport) {
    // The report argument is not passed on. This call delegates with no parameter name.
    build(iTInput, null, true);
  }

  
  public void build(EDataSetModel iTInput, String name, boolean addTemporallyFilelds) {
    // A null input is replaced by an empty EDataSetModel, so the queriable lookup has an object to
    // call and getModel returns a non-null model after a build.
    if (iTInput == null) {
      dataSetModel = new EDataSetModel();
    } else {
      dataSetModel = iTInput;
    }
    builderByQueriable(dataSetModel.getUQueriable(), dataSetModel
        .getAdditionMappingNames(), name);
  }

  public void builderByQueriable(JetUQueriable iQueriable,
      List additionMappingNames) {
    builderByQueriable(iQueriable, additionMappingNames, null);
  }
  
  public void builderByQueriable(JetUQueriable iQueriable,
      List additionMappingNames, String parameterName) {
    ETreeNode filterNode = null;

    BuilderNPlainUQueriable nodeBuilder = new BuilderNPlainUQueriable(
        iQueriable, additionMappingNames);
    nodeBuilder.setQryFldFilter(qryFldFilter);
    nodeBuilder.setFormulaFilter(formulaFilter);
    nodeBuilder.setSummaryFilter(summaryFilter);
    nodeBuilder.setParameterFilter(parameterFilter);
    nodeBuilder.build(parameterName);

    filterNode = nodeBuilder.getETreeNode();

    // The list is cleared even when the builder returns no root, which leaves it empty. Only the
    // root's direct children are listed, and deeper nodes stay inside those children. For example,
    // a root with three field nodes yields three list entries. Those nodes are then detached from
    // the builder's root by removeAllChildren.
    listModel.clear();
    if (filterNode != null) {
      int childCount = filterNode.getChildCount();
      for (int i = 0; i < childCount; i++) {
        Object node = filterNode.getChildAt(i);
        listModel.addElement(node);
      }
      filterNode.removeAllChildren();
    }
  }

  @Override
  public JComponent getEComponent() {
    return list;
  }

  @Override
  public Object getModel() {
    return dataSetModel;
  }

  @Override
  public void addTreeSelectedChangeListener(TreeSelectedChangeListener iListen) {
    listEventListener.addTreeSelectedChangeListener(iListen);

  }

  @Override
  public void removeTreeSelectedChangeListener(
      TreeSelectedChangeListener iListen) {
    listEventListener.removeTreeSelectedChangeListener(iListen);
  }

  @Override
  public void removeAllTreeSelectedChangeListener() {
    listEventListener.removeAllTreeSelectedChangeListener();
  }

  @Override
  public SelectedEventListener getSelectedEventListener() {
    return listEventListener;
  }

  @Override
  public List getTreeSelectedChangeListeners() {
    return listEventListener.getTreeSelectedChangeListeners();
  }

  /**
   * Returns the selected list element, which is one of the child nodes taken from the builder
   * root, or null when nothing is selected.
   */
  @Override
  public Object getLastSelectedObject() {
    return list.getSelectedValue();
  }

  public void setQryFldFilter(int qryFldFilter) {
    this.qryFldFilter = qryFldFilter;
  }

  public void setFormulaFilter(int formulaFilter) {
    this.formulaFilter = formulaFilter;
  }

  public void setSummaryFilter(int summaryFilter) {
    this.summaryFilter = summaryFilter;
  }
  
  public void setParameterFilter(int parameterFilter){
	  this.parameterFilter = parameterFilter;
  }
  
  /**
   * Fills the list the same way as builderByQueriable, but the node builder is created from
   * business logic and a report and is built without a parameter name.
   */
  public void builderByBusinessLogic(JBusinessLogic uBusiness,
      IReport itReport, List additionMappingNames) {
    ETreeNode filterNode = null;

    BuilderNPlainUQueriable nodeBuilder = new BuilderNPlainUQueriable(
        uBusiness, itReport, additionMappingNames);
    nodeBuilder.setQryFldFilter(qryFldFilter);
    nodeBuilder.setFormulaFilter(formulaFilter);
    nodeBuilder.setSummaryFilter(summaryFilter);
    nodeBuilder.setParameterFilter(parameterFilter);
    nodeBuilder.build();

    filterNode = nodeBuilder.getETreeNode();

    listModel.clear();
    if (filterNode != null) {
      int childCount = filterNode.getChildCount();
      for (int i = 0; i < childCount; i++) {
        Object node = filterNode.getChildAt(i);
        listModel.addElement(node);
      }
      filterNode.removeAllChildren();
    }
  }

}
