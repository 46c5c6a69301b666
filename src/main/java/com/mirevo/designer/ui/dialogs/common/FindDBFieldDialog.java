/*
 * Lets the user pick a report database column name from a combo box and, with each Find press,
 * selects the next report field that uses that column. The constructor runs buildFieldMap to group
 * the active report's DB fields by column name into fieldsByName. It then has populateComboBox
 * fill the combo with those names sorted by text, and shows the dialog. find looks up the group
 * for the chosen name, passes the field at matchIndex to the view mediator and advances
 * matchIndex, wrapping to zero; choosing another name resets it to zero.
 */
package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.TitledBorder;

import jet.report.JetRptDBField;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

public class FindDBFieldDialog extends CommonContainer implements ActionListener, ItemListener {
  private JDialog dialog = null;
  private JButton findButton = null;
  private JButton cancelButton = null;
  private JPanel directionPanel = null;
  private JRadioButton rootRadioButton = null;
  private JRadioButton currentRadioButton = null;
  private JComboBox findComboBox = null;
  private ViewMediator viewMediator;
  /**
   * Maps each distinct column name to a Vector of every report DB field with that name; filled
   * once by buildFieldMap.
   */
  private Hashtable fieldsByName = new Hashtable();
  /**
   * Position, within the current name's group, of the field the next find call will select.
   */
  private int matchIndex = 0;
  /**
   * Reused one-element list handed to selectMarker, so each Find press selects a single field.
   */
  private Vector selectedFields = new Vector(1);
  public JHelpButton helpBtn = null;
  
  /**
   * Order matters: viewMediator must be set before buildFieldMap reads the active report,
   * fieldsByName must exist before populateComboBox reads its keys, and the dialog is shown last,
   * once every listener is attached.
   */
  public FindDBFieldDialog(Container container, ViewMediator viewMediator) {
    super(container);

    this.viewMediator = viewMediator;
    
    directionPanel = (JPanel)simpleContainer.getElement("dirPane");
    directionPanel.setBorder(new TitledBorder("Direction"));
    
    rootRadioButton = (JRadioButton)simpleContainer.getElement("dirPane.rootRBtn");
    rootRadioButton.addActionListener(this);
    rootRadioButton.setSelected(true);
    
    currentRadioButton = (JRadioButton)simpleContainer.getElement("dirPane.curRBtn");
    currentRadioButton.addActionListener(this);
    currentRadioButton.setSelected(false);
    
    findButton = (JButton)simpleContainer.getElement("findBtn");
    findButton.addActionListener(this);
    findButton.setEnabled(true);
    
    cancelButton = (JButton)simpleContainer.getElement("cancanBtn");
    cancelButton.addActionListener(this);
    cancelButton.setEnabled(true);

    findComboBox = (JComboBox)simpleContainer.getElement("findCBox");
    findComboBox.addItemListener(this);
    
    fieldsByName = buildFieldMap();
     
    helpBtn = (JHelpButton)simpleContainer.getElement("helpBtn");
    helpBtn.setHelp("FindDialog");
    
    this.populateComboBox();
    
    dialog = simpleContainer.getDialog();
    
    show();
  }
  public void show(){
    simpleContainer.showDialog();
  }
  /**
   * The two radio branches set both buttons explicitly so just one of the pair stays selected,
   * because the shown code puts them in no ButtonGroup.
   */
  public void actionPerformed(ActionEvent ae) {	
    Object object = ae.getSource();
    if(object == rootRadioButton) {
      rootRadioButton.setSelected(true);
      currentRadioButton.setSelected(false);
    } else if(object == currentRadioButton) {
      rootRadioButton.setSelected(false);
      currentRadioButton.setSelected(true);
    } else if(object == findButton){
      find();
    } else if(object == cancelButton) {
      dialog.dispose();
    }
  }
  public void find() {
    // With a report that has no DB fields the combo is empty and find does nothing.
    if (findComboBox.getItemCount() > 0) {

      Vector matches = (Vector)fieldsByName.get(findComboBox.getSelectedItem());

      selectedFields.removeAllElements();
      selectedFields.addElement(matches.get(matchIndex));
      
      if (viewMediator != null) {
        viewMediator.selectMarker(selectedFields);
        // With three fields in a group, presses select indexes 0, 1 and 2; matchIndex then reaches
        // 3 and wraps to 0, so the fourth press selects the first field again.
        matchIndex++;
      }
      
      if (matchIndex >= matches.size()) {
        matchIndex = 0;
      }
    }
  }
  private void populateComboBox() {
    Hashtable map = fieldsByName;
    
    Vector fields = new Vector();
    
    Enumeration enu = map.keys();
      
    while(enu.hasMoreElements()) {
      fields.addElement(enu.nextElement());
    }

    fields = getSortVector(fields);

    for(int i=0; i<fields.size(); i++){
      findComboBox.addItem(fields.elementAt(i));
    }
  }
  /**
   * Bubble sort by toString text in ascending String.compareTo order, which is case sensitive
   * ("Zip" sorts before "amount"); each outer pass moves the largest remaining element to position
   * i. The same Vector is cleared, refilled and returned.
   */
  public static Vector getSortVector(Vector oldVec) {
    int len = oldVec.size();
    Object[] myarr = new Object[len];
    myarr = oldVec.toArray();
    for (int i = len - 1; i >= 0; i--) {
      for (int j = 0; j < i; j++) {
        if (myarr[j].toString().compareTo(myarr[j + 1].toString()) > 0) {
          Object temp = myarr[j];
          myarr[j] = myarr[j + 1];
          myarr[j + 1] = temp;
        }
      }
    }
    oldVec.clear();    
    for (int i = 0; i < len; i++) {
      oldVec.add(myarr[i]);
    }    
    return oldVec;
  }
  /**
   * First collects distinct column names in first-seen order, then rescans all fields once per
   * name to gather that name's fields. Writes into fieldsByName and returns that same table.
   */
  private Hashtable buildFieldMap() {    
    JetRptReport report = (JetRptReport)viewMediator.getActiveEReport().getModelPeer().getModel(); 
    List tempFields = ObjectLogicFactory.getReportLogic().getAllRptDBFields(report);

    Vector<String> fieldVec = new Vector();
    
    for (int i = 0; i < tempFields.size(); i++) {
      String s = ((JetRptDBField)tempFields.get(i)).columnName.get();
      if (!fieldVec.contains(s))
        fieldVec.addElement(s);
    }

    for (int i = 0; i < fieldVec.size(); i++) {
      Vector collector = new Vector();
      String s = fieldVec.elementAt(i);
      
      for (int j = 0; j < tempFields.size(); j++) {
        JetRptDBField rptDBField = (JetRptDBField)tempFields.get(j);
        if(rptDBField.columnName.get().equals(s))
          collector.addElement(rptDBField);
      }      
      
      fieldsByName.put(s, collector);
    }

    return fieldsByName;
  }
  /**
   * Picking another column name restarts the cycle at that name's first field, so an index left
   * over from a longer group is not used on a shorter one.
   */
  public void itemStateChanged(ItemEvent e) {
    if (e.getSource() == findComboBox)
      matchIndex = 0;
  }
}
