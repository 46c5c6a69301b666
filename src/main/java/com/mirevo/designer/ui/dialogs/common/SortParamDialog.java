package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.convert.tools.DataInfo;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.reportLogic.objectLogic.ObjectLogicFactory;

/**
 * Orders the parameters of the current report set. The dialog is modal and shows from the
 * constructor; OK writes the new order back.
 */
public class SortParamDialog extends CommonContainer implements ActionListener, ListSelectionListener {

  private JDialog dialog = null;
  private JButton okButton = null;
  private JButton cancelButton = null;
  private JButton upButton = null;
  private JButton downButton = null;
  private JList paramList = null;
  private DefaultListModel paramModel = new DefaultListModel();
  private List oldOrder = null;
  private boolean isOK = false;
  private boolean sortChanged = false;

  public JHelpButton helpBtn = null;

  public SortParamDialog(Container container) {
    super(container);

    okButton = (JButton)simpleContainer.getElement("okBtn");
    okButton.addActionListener(this);
    cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
    cancelButton.addActionListener(this);
    upButton = (JButton)simpleContainer.getElement("upBtn");
    upButton.addActionListener(this);
    downButton = (JButton)simpleContainer.getElement("downBtn");
    downButton.addActionListener(this);
    paramList = (JList)simpleContainer.getElement("paramSPane.paramList");
    paramList.setModel(paramModel);
    paramList.addListSelectionListener(this);

    // oldOrder is kept so that OK can tell whether the order changed.
    oldOrder = ObjectLogicFactory.getReportSetLogic().getSortParameters(DataInfo.getCurReportSet(), null, false);
    for (int i = 0; i < oldOrder.size(); i++)
      paramModel.addElement(oldOrder.get(i));
    updateButtons();

    helpBtn = (JHelpButton)simpleContainer.getElement("helpBtn");
    helpBtn.setHelp("SortParamDialog");
    dialog = simpleContainer.getDialog();
    // The dialog is modal, so this blocks until OK or Cancel disposes it.
    dialog.setVisible(true);
  }

  public void actionPerformed(ActionEvent ae) {
    // The index is -1 when nothing is selected, which the up and down guards refuse.
    int index = paramList.getSelectedIndex();
    // Cancel writes nothing back and leaves isOK false.
    if (ae.getSource().equals(cancelButton)) {
      dialog.dispose();
    } else if (ae.getSource().equals(okButton)) {
      Vector newOrder = new Vector();
      for (int i = 0; i < paramModel.size(); i++)
        newOrder.add(paramModel.get(i));
      // The Vectors are compared element by element in order. An unchanged order writes nothing
      // back.
      sortChanged = !newOrder.equals(new Vector(oldOrder));
      if (sortChanged)
        ObjectLogicFactory.getReportSetLogic().setSortParameters(DataInfo.getCurReportSet(), newOrder);
      isOK = true;
      dialog.dispose();
    } else if (ae.getSource().equals(upButton) && index > 0) {
      // Removing and reinserting at index - 1 swaps the item with the one above it. Reselecting it
      // lets repeated clicks keep moving the same item and updates the buttons through
      // valueChanged.
      paramModel.add(index - 1, paramModel.remove(index));
      paramList.setSelectedIndex(index - 1);
    } else if (ae.getSource().equals(downButton) && index >= 0 && index < paramModel.size() - 1) {
      paramModel.add(index + 1, paramModel.remove(index));
      paramList.setSelectedIndex(index + 1);
    }
  }

  public void valueChanged(ListSelectionEvent e) {
    updateButtons();
  }

  private void updateButtons() {
    int index = paramList.getSelectedIndex();
    upButton.setEnabled(index > 0);
    downButton.setEnabled(index >= 0 && index < paramModel.size() - 1);
  }

  public boolean isOK() {
    return isOK;
  }

  /**
   * Whether OK was pressed with an order different from the one the dialog opened with.
   */
  public boolean sortIsChanged() {
    return sortChanged;
  }
}
