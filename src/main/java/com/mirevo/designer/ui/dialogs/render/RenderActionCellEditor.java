/*
 * Edits and renders a table cell that holds a web action function description. Editing shows a
 * RenderCustomComboBox whose read-only text field displays the description and whose "..." button
 * opens WebActionListDialog. The description the dialog returns on OK becomes the cell value, and
 * editing stops. Rendering uses a plain label with the same display text.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ui.dialogs.webactions.IDataOwnerProvider;
import com.mirevo.designer.ui.dialogs.webactions.IMessageStutas;
import com.mirevo.designer.ui.dialogs.webactions.WebActionListDialog;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;
import com.mirevo.designer.ui.webactions.model.JSCFunctionDesc;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class RenderActionCellEditor extends DefaultCellEditor
  implements ActionListener, TableCellRenderer,IMessageStutas
 {
	private static final long serialVersionUID = 1L;
private Container container;
  private RenderCustomComboBox customComboBox = null;
  private ViewMediator viewMediator;
  private IWebActionFuncDesc funcDesc;
  private IDataOwnerProvider dataOwnerProvider = null;

  /**
   * The superclass is given the box's text field, but getTableCellEditorComponent swaps in the
   * whole box; a single click starts editing, and this editor listens to the box's button.
   */
  public RenderActionCellEditor(Container container, RenderCustomComboBox comboBox,IDataOwnerProvider provider, ViewMediator viewMediator){
    super(comboBox.getComboBox());

    this.container = container;
    this.customComboBox = comboBox;
    this.viewMediator = viewMediator;
    this.customComboBox.setEditable(false);
    this.setClickCountToStart(1);
    this.customComboBox.getButton().addActionListener(this);
    this.dataOwnerProvider = provider;
  }

  /**
   * Keeps the cell's value as the current description and copies the previous editor component's
   * bounds onto the box before returning it.
   */
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column)
  {
    this.funcDesc = ((IWebActionFuncDesc)value);
    this.customComboBox.setBounds(this.editorComponent.getBounds());
    this.editorComponent = this.customComboBox;

    if (this.funcDesc != null) {
      this.customComboBox.getComboBox().setText(this.funcDesc.toShowString());
    }
    return this.editorComponent;
  }

  public Object getCellEditorValue() {
    if (this.funcDesc != null) {
      return this.funcDesc;
    }
    return null;
  }

  public void actionPerformed(ActionEvent event) {
    if (event.getSource().equals(this.customComboBox.getButton()))
    {
      // An empty cell gets a new JSCFunctionDesc so the dialog always has a description to edit.
      if(this.funcDesc == null){
    	  this.funcDesc = new JSCFunctionDesc();
      }
      WebActionListDialog webActionListDialog = new WebActionListDialog(this.container, this.funcDesc, this.viewMediator, this.dataOwnerProvider, 100);
      webActionListDialog.show();
      if (webActionListDialog.isOK()) {
        // Only an OK replaces the description; a cancelled dialog keeps the previous one.
        this.funcDesc = webActionListDialog.getFuncDesc();
      }
      // Pushing the value into the delegate and stopping the edit makes the table store
      // getCellEditorValue right away.
      this.delegate.setValue(this.funcDesc);
      this.stopCellEditing();
    }
  }

  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // Rendering reads the value into a local and leaves funcDesc, the editor's value, untouched.
    IWebActionFuncDesc renderDesc = ((IWebActionFuncDesc)value);
    JLabel label = new JLabel("");
    label.setBorder(null);
    if (renderDesc != null) {
      label.setText(renderDesc.toShowString());
    }

    return label;
  }

  public RenderCustomComboBox getEditor() {
    return this.customComboBox;
  }

  /**
   * Lets subclasses read or replace the description that getCellEditorValue returns.
   */
  protected IWebActionFuncDesc getCurrentValue()
  {
    return this.funcDesc;
  }

  protected void setCurrentValue(IWebActionFuncDesc funcDesc) {
    this.funcDesc = funcDesc;
  }
}
