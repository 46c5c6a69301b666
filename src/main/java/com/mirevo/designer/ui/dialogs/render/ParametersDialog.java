/*
 * Shows a two-column table of a JavaScript function's parameters and their values, and turns the
 * edited values into argument expressions. The constructor builds the table and fills the shared
 * value combo box through addItems. initData then adds one row per declared parameter, restoring
 * values stored in funcDesc when it describes the same function. Pressing OK runs apply, which
 * checks that every &-prefixed value names a known report object, and only then closes the dialog.
 * Callers check isOK and read getParameterValues, which repeats that lookup and encodes each
 * reference with buildParamValue.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.dialogs.webactions.FieldSelectComboBox;
import com.mirevo.designer.ui.dialogs.webactions.IGetAtomicParamArgExp;
import com.mirevo.designer.ui.dialogs.webactions.IInputType;
import com.mirevo.designer.ui.dialogs.webactions.IWebActionConst;
import com.mirevo.designer.ui.dialogs.webactions.InputComboBoxEditor;
import com.mirevo.designer.ui.dialogs.webactions.SelectCellRenderer;
import com.mirevo.designer.ui.dialogs.webactions.UsedResourcesLogicFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IJSCFunctionDesc;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.javascript.parser.FunctionDeclaration;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.sortcomponent.TitledTable;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import jet.report.JetRptObject;
import jet.report.mode.common.argExpression.AtomicParamRefArgExp;

public class ParametersDialog extends CommonContainer implements ActionListener, IWebActionConst {
  
  private static final String PARAMETER_NAME_TITLE = "Parameter Name"; //$NON-NLS-1$
  private static final String VALUE_TITLE = "Value"; //$NON-NLS-1$
  
  protected static final int COLUMN_PARAMETER_NAME = 0;
  protected static final int COLUMN_VALUE = 1;
  
  private JDialog dialog;
  private TitledTable titledTable;
  private JTable table;
  private DefaultTableModel tableModel;
  private JButton okButton;
  private JButton cancelButton;
  private boolean okPressed = false;
  private ViewMediator viewMediator;
  private IWebActionFuncDesc funcDesc;
  /**
   * When true, addItems puts the title and input entries ahead of the trailing empty entry.
   */
  private boolean factory;
  /**
   * Shared by the value column's editor; initData inserts restored values into it so they appear
   * as choices.
   */
  private JSortComboBox comboBox;
  
  public ParametersDialog(Container parentContainer) {
    this(parentContainer, null, false, null);
  }
  
  public ParametersDialog(Container parentContainer, ViewMediator viewMediator, boolean factory, IWebActionFuncDesc funcDesc) {
    super(parentContainer);
    this.viewMediator = viewMediator;
    this.factory = factory;
    this.funcDesc = funcDesc;
    dialog = simpleContainer.getDialog();
    initComponents();
  }
  
  private void initComponents() {
    JPanel parameterTablePanel = (JPanel) simpleContainer.getElement("parameterPanel"); //$NON-NLS-1$
    
    Vector<String> columnName = new Vector<String>();
    columnName.add(PARAMETER_NAME_TITLE);
    columnName.add(VALUE_TITLE);
    
    // Only the value column accepts edits; parameter names come from the function declaration and
    // stay fixed.
    tableModel = new DefaultTableModel(columnName, 0) {
      
      private static final long serialVersionUID = 1L;

      @Override
      public boolean isCellEditable(int rowIndex, int columnIndex) {
        if (columnIndex == COLUMN_PARAMETER_NAME) {
          return false;
        }
        return true;
      }
      
    };
    
    table = new JTable(tableModel);
    comboBox = new FieldSelectComboBox();
    comboBox.setBorder(null);
    SelectCellRenderer selectRenderer = new SelectCellRenderer();
    // The editor wraps the single shared comboBox, so items that initData inserts later show up in
    // every row's drop-down.
    InputComboBoxEditor selectEditor = new InputComboBoxEditor(comboBox);
    table.getColumn(VALUE_TITLE).setCellRenderer(selectRenderer);
    table.getColumn(VALUE_TITLE).setCellEditor(selectEditor);
    addItems(comboBox,false);
    table.getTableHeader().setReorderingAllowed(false);
    
    titledTable = new TitledTable(0, table);
    // Row order follows the declaration's parameter order, so the move buttons are turned off.
    titledTable.btnUp.setEnabled(false);
    titledTable.btnDown.setEnabled(false);
    
    parameterTablePanel.setLayout(new BorderLayout());
    parameterTablePanel.add(titledTable, BorderLayout.CENTER);
    
    JSeparator separator = (JSeparator) simpleContainer.getElement("separator"); //$NON-NLS-1$
    
    separator.setOrientation(JSeparator.VERTICAL);
    
    okButton = (JButton) simpleContainer.getElement("okBtn"); //$NON-NLS-1$
    okButton.addActionListener(this);
    
    cancelButton = (JButton) simpleContainer.getElement("cancelBtn"); //$NON-NLS-1$
    cancelButton.addActionListener(this);
    
  }
  
  
  /**
   * Clears the box and, in factory mode, adds four entries: a "Message Key" title, an input entry
   * of type 0, an "<Input>" title and an input entry of type 1. An empty type-1 entry is always
   * added last, so non-factory mode ends with exactly one item.
   */
  private void addItems(JSortComboBox combox, boolean needDisabled) {
    combox.removeAllItems();
    if (factory) {
      combox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("Message Key")); //$NON-NLS-1$
      combox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>  ", 0)); //$NON-NLS-1$
      combox.addItem(UsedResourcesLogicFactory.factory().createModelForTitleType("<Input>")); //$NON-NLS-1$
      combox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("<Input...>", 1)); //$NON-NLS-1$
    }
    
    combox.addItem(UsedResourcesLogicFactory.factory().createModelForInputType("", 1));//$NON-NLS-1$
    if (factory) {
      combox.initControls();
    }
  }
  
  
  
  /**
   * Adds one row per name in fd.getParaName(), keeping their order; a null fd leaves the table as
   * it is.
   */
  public void initData(FunctionDeclaration fd) {
    if (fd == null) {
      return;
    }
    int length = fd.getParaName().length;
    HashMap<String,Object> existedValues = new HashMap<String,Object>(length);
    // Stored values are reused only when funcDesc names the same function as fd; otherwise the
    // empty map leaves every value blank.
    if (funcDesc.getFunctionName().equals(fd.getFunName())) { 
      existedValues = ((IJSCFunctionDesc)funcDesc).getParaValues();
    }
    table.removeAll();
    for (int i = 0; i < fd.getParaName().length; i++) {
      Vector<Object> row = new Vector<Object>(2);
      row.add(fd.getParaName()[i]);
      IBasicRenderModel value = null;
      if (existedValues.get(fd.getParaName()[i]) !=null) {
        String valueStr= existedValues.get(fd.getParaName()[i]).toString();
        if (valueStr != null){
          // A value starting with & carries the \@'instName' suffix that buildParamValue appends,
          // so it is cut back to its display form: "&Chart1\@'c1'" becomes "&Chart1".
          if (valueStr.startsWith("&")){ //$NON-NLS-1$
            valueStr = valueStr.substring(0,valueStr.indexOf("\\@")); //$NON-NLS-1$
          }
        }
        // Parameter-reference values become type-0 models inserted right after the last type-0
        // entry. With the factory items [title, type 0, title, type 1, empty], findLastInputIndex
        // returns 1 and the value goes in at index 2.
        if (existedValues.get(fd.getParaName()[i]) instanceof AtomicParamRefArgExp) {
          value = UsedResourcesLogicFactory.factory().createModelForInputType(valueStr, 0);
          if (value.getName()!= null &&!value.getName().equals("")){ //$NON-NLS-1$
            comboBox.insertItemAt(value, findLastInputIndex(comboBox)+1);
          }
        } else {
          // Other values become type-1 models placed just before the last item, which is the
          // trailing empty entry from addItems; when that entry is the only item, they go in at
          // index 0.
          value = UsedResourcesLogicFactory.factory().createModelForInputType(valueStr, 1);
          if (value.getName()!= null &&!value.getName().equals("")){ //$NON-NLS-1$
            comboBox.insertItemAt(value, comboBox.getItemCount()-1);
          }
        }
      }
      // A parameter with no stored value gets a fresh empty type-1 model, so every row holds a
      // non-null value.
      row.add(value == null ? UsedResourcesLogicFactory.factory().createModelForInputType("", 1) : value); //$NON-NLS-1$
      tableModel.addRow(row);
    }
  }
  
  
  public void show() {
    dialog.setVisible(true);
  }
  
  /**
   * Commits any open cell edit first so the model holds what the user typed, then checks each row
   * whose value is a type-1 model. If its name starts with &, the rest must match a display name
   * known to viewMediator. The first failure shows a message and returns false, which keeps the
   * dialog open; type-0 and blank values always pass.
   */
  private boolean apply() {
    if (table.isEditing()) {
      table.getCellEditor().stopCellEditing();
    }
    
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      String value = "";//$NON-NLS-1$
      if(tableModel.getValueAt(i, 1) != null  && tableModel.getValueAt(i, 1) instanceof IInputType){
        if(((IInputType)tableModel.getValueAt(i, 1)).getInputType()==1){
          value = ((IBasicRenderModel)tableModel.getValueAt(i, 1)).getName();
        }        
      }  
      if (value.startsWith("&")){   //$NON-NLS-1$
         if (findInstName(value.substring(1)) == null){
           ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("ACTION_INVAL_OBJNAME", value.substring(1)), JDesgResource.getMessage("MESSAGE")); //$NON-NLS-1$ //$NON-NLS-2$
           return false;
         }       
      }
    }        
    return true;
  }
  
  /**
   * Builds the stored form of an object reference: the display name, the \@ separator, then the
   * instance name in single quotes. For example, "&Chart1" and "c1" give "&Chart1\@'c1'".
   */
  private String buildParamValue(String objDisplayName, String instName){
    return objDisplayName+"\\@"+"'"+instName+"'"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
 }
  
  /**
   * Resolves a display name through viewMediator's display-name manager; null means no report
   * object has that name.
   */
  private String findInstName(String displayName){
    JetRptObject obj = viewMediator.getDisplayNameManager().getObjByDisplayName(displayName);
    return obj !=null ? obj.getInstName():null;
 }
  

  /**
   * OK closes the dialog only when apply passes, so an invalid reference leaves it open with
   * okPressed unchanged; Cancel clears okPressed and closes.
   */
  public void actionPerformed(ActionEvent e) {
    Object object = e.getSource();
    
    if (object.equals(okButton)) {
      if (apply()) {
        okPressed = true;
        dialog.dispose();
      }
    } else if (object.equals(cancelButton)) {
      okPressed = false;
      dialog.dispose();
    }
    
  }
  
  public boolean isOK() {
    return okPressed;
  }
  
  /**
   * Maps each parameter name to an argument expression. Type-1 values are rebuilt through the
   * factory as type-1 models, with &-prefixed names expanded by buildParamValue first. Type-0
   * values that can supply an expression give their own, and rows holding any other value are left
   * out of the map. An unresolvable reference shows the same message as apply, and the method
   * returns null instead of a partial map.
   */
  public HashMap getParameterValues() {
    HashMap map = new HashMap(1);
    for (int i = 0; i < tableModel.getRowCount(); i++) {
      String value = "";//$NON-NLS-1$
      IGetAtomicParamArgExp requestParam = null;
      if(tableModel.getValueAt(i, 1) != null  ){
        IBasicRenderModel temp = (IBasicRenderModel)tableModel.getValueAt(i, 1);
        if (temp instanceof IInputType){
          IInputType inputType = (IInputType)temp;
          if(inputType.getInputType()==1){
            value = temp.getName();
            if (value.startsWith("&")){   //$NON-NLS-1$
               String instName = findInstName(value.substring(1));
               if (instName == null){
                 ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("ACTION_INVAL_OBJNAME", value.substring(1)), JDesgResource.getMessage("MESSAGE")); //$NON-NLS-1$ //$NON-NLS-2$
                 return null;
               }else{
                 value = buildParamValue(value, instName);
               }           
            }               
            requestParam = (IGetAtomicParamArgExp)UsedResourcesLogicFactory.factory().createModelForInputType(value, 1); 
            map.put((String)tableModel.getValueAt(i, 0),requestParam.getAtomicParamValueArgExp());
          } else if(inputType.getInputType()==0  && temp instanceof IGetAtomicParamArgExp){            
            map.put((String)tableModel.getValueAt(i, 0),((IGetAtomicParamArgExp)temp).getAtomicParamValueArgExp());
          }  
        }
      }
    }
    return map;
  }
  
  /**
   * Returns the index of the last type-0 item, or -1 when there is none, so callers inserting at
   * index+1 fall back to position 0.
   */
  private int findLastInputIndex(JSortComboBox box){
    int index = -1;
    for (int i = 0; i < box.getItemCount(); i++) {
      if (box.getItemAt(i) instanceof IInputType){
        if (((IInputType)box.getItemAt(i)).getInputType()==0){
          index = i;
        }
      }
    }
    return index;
 }
  /**
   * Only addItems reads this flag, and the constructor has already run it, so changing the flag
   * here leaves the current combo box items as they are.
   */
  public void setReceiveMessageStutas(boolean stutas) {
    factory = stutas;
  }
  
  
}
