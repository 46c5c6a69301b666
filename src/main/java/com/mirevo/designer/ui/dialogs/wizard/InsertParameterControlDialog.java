/*
 * A dialog for choosing one parameter of the current universe from a tree. The constructor wires
 * the buttons and builds the tree but does not display the dialog; show does that. Tree selection
 * enables OK only for resource-entity nodes. OK stores the selected node's model as a
 * JetUParameter, which callers read through getSelPara after checking isOK.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.convert.cbuilders.BuilderDBParameterTree;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.jec.ecomponents.ETreeNode;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ScrollPaneLayout;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import jet.universe.JetUParameter;

public class InsertParameterControlDialog extends CommonContainer implements ActionListener, TreeSelectionListener {
  private JDialog dialog;
  private JTree parameterTree;
  private JScrollPane parameterPane;
  
  private JButton okButton;
  private JButton cancelButton;
  private JButton helpButton;
  
  private boolean confirmed;
  private JetUParameter selectedParameter;

  public InsertParameterControlDialog(Container parent) {
    super(parent);
    
    dialog = simpleContainer.getDialog();
    
    okButton = (JButton) simpleContainer.getElement("okButton");
    okButton.addActionListener(this);
    // OK stays disabled until valueChanged sees a resource-entity node selected.
    okButton.setEnabled(false);

    cancelButton = (JButton) simpleContainer.getElement("cancelButton");
    cancelButton.addActionListener(this);

    helpButton = (JButton) simpleContainer.getElement("helpButton");
    helpButton.addActionListener(this);

    parameterPane = (JScrollPane) simpleContainer.getElement("pagePanel");
    // The scroll pane gets a standard ScrollPaneLayout before the tree is set as its viewport
    // view.
    parameterPane.setLayout(new ScrollPaneLayout());
    
    buildTree();
  }

  public void show() {
    dialog.setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    Object obj = e.getSource();
    if (obj == okButton) {
      onOk(e);
      dispose();
    } else if (obj == cancelButton) {
      confirmed = false;
      dispose();
    } else if (obj == helpButton) {
    }
  }

  public void dispose() {
    // remove the action listeners
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);

    simpleContainer.getDialog().dispose();
  }

  private void buildTree() {
    BuilderDBParameterTree cb = new BuilderDBParameterTree(DataInfo.getCurUniverse());
    cb.build();
    parameterTree = (JTree)cb.getEComponent();
    // The dialog listens to its own tree, so every selection change re-evaluates the OK button.
    parameterTree.addTreeSelectionListener(this);

    parameterPane.setViewportView(parameterTree);
  }
  
  /**
   * confirmed becomes true even when nothing is selected. In that case selectedParameter keeps its
   * previous value, which is null if it was never set.
   */
  private void onOk(ActionEvent e) {
    confirmed = true;

    TreePath path = parameterTree.getSelectionPath();
    if (path == null) {
      return;
    }

    ETreeNode selectedNode = (ETreeNode)path.getLastPathComponent();
    // The cast assumes the node's model is a JetUParameter; valueChanged only enables OK for
    // resource-entity nodes.
    selectedParameter = (JetUParameter)selectedNode.getModel();
  }

  public boolean isOK() {
    return confirmed;
  }
  
  public JetUParameter getSelPara() {
    return selectedParameter;
  }
  
  /**
   * Enables OK only while the current selection ends in a resource-entity node. Clearing the
   * selection or selecting a grouping node disables it again.
   */
  public void valueChanged(TreeSelectionEvent e) {
    TreePath path = parameterTree.getSelectionPath();
    if (path == null) {
      okButton.setEnabled(false);
      return;
    }
    
    ETreeNode selectedNode = (ETreeNode)path.getLastPathComponent();
    if (selectedNode.bIsResourceEntity) {
      okButton.setEnabled(true);    
    } else {
      okButton.setEnabled(false);
    }
  }
}
