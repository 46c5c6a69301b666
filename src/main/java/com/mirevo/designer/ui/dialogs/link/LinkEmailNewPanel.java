/*
 * Edits a link of type 3, the MAIL value in LinkDialog, for report fields, pictures and areas: a
 * prefix, an optional postfix and an optional column from the object's data set. The constructor
 * finds the data set, binds the form elements, fills the column combo and loads any existing
 * type-3 link into them. getPropertyValue builds a new JetLink from the current entries and
 * returns its string form under "Link".
 */
package com.mirevo.designer.ui.dialogs.link;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.convert.tools.ObjectLogicResourceAPI;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jet.controls.JetObject;
import jet.report.JetLink;
import jet.report.JetRptArea;
import jet.report.JetRptField;
import jet.report.JetRptPicture;
import jet.reportset.JetRptDataSet;
import jet.universe.JetUParameter;
import jet.util.IntVector;

public class LinkEmailNewPanel extends CommonContainer{

  private JTextField prefixField = null;
  private JTextField postfixField = null;
  private JComboBox columnCombo = null;
  private JetObject sourceObject = null;
  private JetRptDataSet dataSet = null;

  public LinkEmailNewPanel(Container frame, URL url, JetObject jetObject) {
    super(frame,url);
    this.sourceObject = jetObject;
    // Resolved before bindComponents, because fillColumnCombo reads it.
    dataSet = DesignerWrapAPI.getRptDataSetByRptObject(jetObject);
    bindComponents();
    loadLinkValues();
  }

  public JPanel getPanel() {
    return simpleContainer.getPanel();
  }

  /**
   * Looks up the panel's components; the column combo is optional.
   */
  private void bindComponents() {
    prefixField = (JTextField)simpleContainer.getElement("mailtoTField");
    postfixField = (JTextField)simpleContainer.getElement("fileTField");

    // The postfix field and this combo may be absent from the form, so later code checks both for
    // null; the prefix field is used unchecked.
    columnCombo = (JComboBox)simpleContainer.getElement("hyperlinkCbBox");
    if( columnCombo != null ){
      fillColumnCombo();
    }

  }
  /**
   * fill columnCombo with usable DataBinding ResourceNames
   */
  private void fillColumnCombo() {
    columnCombo.removeAllItems();
    // do keep first blank row.
    SubLinkCellInfo initLinkCellInfo = new SubLinkCellInfo("","","");
    columnCombo.addItem(initLinkCellInfo);

    if (this.dataSet == null) {
      return;
    }

    IntVector insertionVector = new IntVector();
    insertionVector.addElement(100);
    insertionVector.addElement(102);
    insertionVector.addElement(103);
    insertionVector.addElement(104);
    insertionVector.addElement(105);

    ObjectLogicResourceAPI.getRNByDSLogic(this.dataSet, 0,
                                              insertionVector, true, false, false);
    Vector resourceNames = ObjectLogicResourceAPI.getRNByDSLogic(this.dataSet,
                                              0,
                                              insertionVector, true, false, false);

    // Each sorted resource name becomes an item whose display and mapping name are the same.
    Vector sortVector = DesignerWrapAPI.getSortVector(resourceNames);

    for (int i = 0; i < sortVector.size(); i++) {
      String tempStr = ((String)sortVector.get(i)).toString();
      Object tmpRes = DataInfo.getCurUniverse().getAnyResourceByName(tempStr);
      JetUParameter tmpParam = tmpRes instanceof JetUParameter ? (JetUParameter)tmpRes : null;
      // Multi-value parameters are skipped; other parameters and all non-parameter resources are
      // listed.
      if (tmpParam == null || !tmpParam.isMultipleValue.get()) {
        SubLinkCellInfo linkCellInfo = new SubLinkCellInfo(tempStr,tempStr,"");
        columnCombo.addItem(linkCellInfo);
      }
    }
  }

  private void loadLinkValues() {
    if (sourceObject instanceof JetRptField ||
        sourceObject instanceof JetRptPicture ||
        sourceObject instanceof JetRptArea) {
      Hashtable props = sourceObject.getProperties();
      Object object = props.get("Link");
      JetLink jetLink = (JetLink)object;
      if (jetLink != null) {
        // Only an existing link of type 3 is loaded; any other link type leaves the fields empty.
        if (jetLink.getLinkType() == 3) {
          prefixField.setText(jetLink.getURLPrefix());
          if (postfixField != null)
            postfixField.setText(jetLink.getURLPostfix());

          if( columnCombo != null ){
            selectColumn(jetLink.getColumnName());
          }
        }
      }
    }
  }

  private void selectColumn(String columnName) {
    if ((columnName == null) || columnName.length() == 0 ) {
      return;
    }

    int index = 0;
    // Starts at 1 to skip the blank entry and matches ignoring case, so stored "Email" selects an
    // item "EMAIL"; with no match, index 0 (blank) is selected.
    for(int i=1;i<columnCombo.getItemCount();i++){
       SubLinkCellInfo currentCellInfo = (SubLinkCellInfo)columnCombo.getItemAt(i);
       if( currentCellInfo.getMappingName().equalsIgnoreCase(columnName)){
         index = i;
         break;
       }
    }

    columnCombo.setSelectedIndex(index);
  }

  /**
   * Other source object types get an empty table; otherwise a new JetLink is built from the
   * current field values, not from the loaded one.
   */
  public Hashtable getPropertyValue() {
    Hashtable props = new Hashtable();

    if (sourceObject instanceof JetRptField ||
        sourceObject instanceof JetRptPicture ||
        sourceObject instanceof JetRptArea) {
      JetLink jetLink = new JetLink();
      jetLink.setLinkType(3);
      jetLink.setURLPrefix(prefixField.getText());
      if (postfixField != null)
        jetLink.setURLPostfix(postfixField.getText());
      if (columnCombo != null)
        jetLink.setURLColumnName(
            ( (SubLinkCellInfo)columnCombo.getSelectedItem()).
            getMappingName());
      props.put("Link",
                jetLink.toString());
    }
    return props;
  }

}
