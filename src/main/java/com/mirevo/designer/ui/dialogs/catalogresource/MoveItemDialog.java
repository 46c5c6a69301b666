/*
 * Dialog for picking a destination folder in a tree supplied by the caller. The constructor
 * fetches the dialog parts and leaves OK disabled. setDocumentTree then listens for selection
 * changes, expands the whole tree and places it in the scroll pane, and setParentNodeObject gives
 * the item's current parent. OK is enabled only while the selected node's user object differs from
 * that parent, and after the dialog closes isClickOk and getTargetFolder tell the caller whether
 * and where to move.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.toolkit.ExpandTree;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class MoveItemDialog extends CommonContainer
    implements ActionListener{

  private JDialog dialog							=null;
  private JScrollPane documentScroll	= null;
  JTree documentTree 									= null;

  private JButton okButton						= null;
  private JButton cancelButton			= null;

  private Object parentNodeObject			= null;
  /**
   * Last selected node, updated by the tree listener; null when nothing is selected.
   */
  DefaultMutableTreeNode selectedNode = null;

  private boolean confirmed = false;

  private String title = null;

  public MoveItemDialog(Container parent,String title) {
    super(parent);
    this.title = title;

    init();
  }

  private void init() {
    dialog = this.simpleContainer.getDialog();
    dialog.setTitle(title);
    documentScroll = (JScrollPane)this.simpleContainer.getElement("documentSPane");
    documentScroll.setBorder(BorderFactory.createLoweredBevelBorder());

    okButton = (JButton)this.simpleContainer.getElement("okBtn");
    okButton.setEnabled(false);
    okButton.addActionListener(this);
    cancelButton = (JButton)this.simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // Both buttons close the dialog, and only OK sets confirmed.
    if (e.getSource().equals(okButton))
      confirmed = true;
    dialog.dispose();
  }

  public void setDocumentTree(JTree tree) {
    this.documentTree = tree;
    documentTree.addTreeSelectionListener(new TreeSelectionListener(){
        public void valueChanged(TreeSelectionEvent evt){
          // getLastSelectedPathComponent returns null when the selection is cleared, which
          // disables OK.
          selectedNode = (DefaultMutableTreeNode)documentTree.getLastSelectedPathComponent();
          updateOkButton();
        }
      }
    );
    ExpandTree.expandTree(documentTree,(DefaultMutableTreeNode)documentTree.getModel().getRoot());
    documentScroll.setViewportView(documentTree);
  }

  // the target must differ from the item's current parent
  void updateOkButton() {
    if (selectedNode != null && !selectedNode.getUserObject().equals(this.parentNodeObject))
      okButton.setEnabled(true);
    else
      okButton.setEnabled(false);
  }

  /**
   * Set this before the user selects, since the comparison runs only on selection changes;
   * equality uses the user object's equals.
   */
  public void setParentNodeObject(Object parentNode) {
    this.parentNodeObject = parentNode;
  }

  /**
   * Returns the selection even after Cancel, so callers check isClickOk first.
   */
  public Object getTargetFolder() {
    if (selectedNode == null)
      return null;
    else
      return selectedNode.getUserObject();
  }

  public boolean isClickOk() {
    return confirmed;
  }

  public void showDialog(){
    dialog.show();
  }
}
