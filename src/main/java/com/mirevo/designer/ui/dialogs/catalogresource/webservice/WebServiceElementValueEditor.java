/*
 * Edits the value column of a web service element tree table and picks one of three editor
 * components for each row from the row node's user object. On leaf rows, slot 3 of the user object
 * is a mode: "0" shows a text field with a toggle button, and any other value shows a combo of a
 * blank entry, the add-formula and add-parameter entries, and the formulas and parameters whose
 * SQL type matches the element's XSD type. Non-leaf rows get a combo holding only an empty entry
 * and "Null". getTableCellEditorComponent must run first, because it stores the table, row, node
 * and user object that getCellEditorValue, actionPerformed and itemStateChanged read. Slot 1 holds
 * the value handed back to the table and slot 4 the combo's last chosen text.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import com.mirevo.designer.convert.editor.DataBuilderImpl;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.formula.editor.EditFormulaDialog;
import com.mirevo.designer.jec.ecomponents.ETreeNode;
import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.catalogresource.InputFormulaNameDialog;
import com.mirevo.designer.ui.dialogs.catalogresource.parameter.CreateParameterDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.ISeparatorCBItemInfo;
import guitools.swing.component.properties.CellEditorValue;
import guitools.swing.component.properties.CustomComboBox;
import guitools.swing.component.properties.CustomFieldButton;
import guitools.swing.component.properties.CustomSeparatorComboBox;
import guitools.swing.component.properties.CustomSeparatorComboBoxButton;
import guitools.swing.component.treetable.JReportTreeTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;
import javax.xml.namespace.QName;

import jet.connect.DbColDesc;
import jet.dataengine.api.datasource.xml.XsdToDsDataTypeMap;
import jet.universe.JetUDatabase;
import jet.universe.JetUFormula;
import jet.universe.JetUParameter;
import jet.universe.webservice.JetUWSElement;

/**
 * Cell editor for web service element values.
 * Leaf elements are edited either as plain text or by choosing a formula
 * or parameter; other elements choose between an empty value and "Null".
 */
public class WebServiceElementValueEditor extends DefaultCellEditor implements
		ActionListener, ItemListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Editor for leaf rows in mode "0": a text field whose button switches the row to
	 * formula/parameter selection.
	 */
	private CustomFieldButton fieldButton = null;
	/**
	 * Editor for leaf rows in any other mode; its combo reports selections to itemStateChanged and
	 * its button reports clicks to actionPerformed.
	 */
	private CustomSeparatorComboBoxButton comboButton = null;
	/**
	 * Built anew on every edit of a non-leaf row, so no listener is ever attached to it.
	 */
	private CustomComboBox comboBox = null;
	/**
	 * Last text component that startCellEditing focused.
	 */
	private JTextComponent textComponent;

	/**
	 * Table, row and column of the current edit, kept so that actionPerformed can restart editing
	 * on the same cell.
	 */
	private JTable table = null;
	private int row = 0;
	private int column = 0;
	/**
	 * Node of the row being edited; it is compared with the next row's node so that editing the
	 * same row again does not reset the combo text.
	 */
	private ETreeNode node = null;
	/**
	 * User object of node; its slots 1 to 4 are read and written throughout the editor.
	 */
	private WebServiceUserObject userObject = null;
	// "0": plain text input, "1": formula/parameter selection
	private String buttonMode;
	/**
	 * Owner for the parameter and formula dialogs; the formula edit dialog opens only when this is
	 * a JDialog or a JFrame.
	 */
	private Container container;
  /**
   * Supplies the formulas, the parameters and their SQL types; it must be set before a leaf row in
   * selection mode is edited, because populateComboBox dereferences it.
   */
  private JetUDatabase database;
	/**
	 * True from a mode toggle in actionPerformed until the next getTableCellEditorComponent,
	 * telling getCellEditorValue to commit from the component of the new mode.
	 */
	private boolean buttonPressed = false;

	public WebServiceElementValueEditor() {
		// The JTextField is only the default delegate; getTableCellEditorComponent replaces
		// editorComponent with one of the custom components.
		super(new JTextField());

		fieldButton = new CustomFieldButton();
		fieldButton.setRequestFocusEnabled(true);
		// Clicking the toggle button requests no focus, so focus stays with the field part.
		fieldButton.getButton().setRequestFocusEnabled(false);
		fieldButton.getButton().addActionListener(this);

		fieldButton.setBorder(BorderFactory.createEmptyBorder());

		comboButton = new CustomSeparatorComboBoxButton(null, true);
		comboButton.getComboBox().addItemListener(this);
		comboButton.getButton().addActionListener(this);

		// A single click starts editing instead of DefaultCellEditor's double click for text
		// fields.
		setClickCountToStart(1);
	}

	public void setContainer(Container container) {
		this.container = container;
	}

  public void setDatabase(JetUDatabase db) {
    this.database = db;
  }

  /**
	 * Implement the one method defined by TableCellEditor.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		this.table = table;
		this.row = row;
		this.column = column;
		// Maps the table row to its tree node; the table must be a JReportTreeTable or this cast
		// fails.
		ETreeNode node = (ETreeNode) ((JReportTreeTable) table).getTree()
				.getPathForRow(row).getLastPathComponent();
		if (node.isRoot()) {
			WebServiceUserObject uo = (WebServiceUserObject) node
					.getUserObject();
			// A root whose slot 2 is a QName gets no editor component.
			if (uo.getValue(2) instanceof QName) {
				return null;
			}
		}
		// Only a different node reloads the user object and resets the combo text to slot 4; the
		// listener is detached meanwhile so that setting the text cannot reach itemStateChanged.
		if (this.node == null || !this.node.equals(node)) {
			this.node = node;
			this.userObject = (WebServiceUserObject) this.node.getUserObject();

			comboButton.getComboBox().removeItemListener(this);
			comboButton.setText(userObject.getValue(4).toString());
			comboButton.getComboBox().addItemListener(this);
		}

		// Lets DefaultCellEditor load the value into its delegate; the returned component is
		// ignored because editorComponent is replaced below.
		super.getTableCellEditorComponent(table, value, isSelected, row, column);

		// Every new edit starts unpressed, including the restart that actionPerformed triggers.
		this.buttonPressed = false;

		if (this.node.isLeaf()) {
			buttonMode = userObject.getValue(3).toString();
			if (buttonMode.equals(String.valueOf(0))) {
				fieldButton.getButton().setVisible(true);
				fieldButton.getButton().setIcon(
						JDesgResource.getIcon("valuebyfun"));
				fieldButton.getButton().setText("");
				fieldButton.setText(userObject.getValue(1).toString());

				editorComponent = fieldButton;
			} else {
				// Items are rebuilt on every edit with the listener detached, and populateComboBox
				// reattaches it once the list is complete.
				comboButton.getComboBox().removeItemListener(this);
				comboButton.getComboBox().removeAllItems();

				comboButton.getButton().setVisible(true);
				comboButton.getButton().setIcon(
						JDesgResource.getIcon("valuebyfun_n"));
				comboButton.getButton().setText("");

				populateComboBox();
				comboButton.getComboBox().setSelItemInfo(
						userObject.getValue(1).toString());
				comboButton.setText(userObject.getValue(1).toString());

				editorComponent = comboButton;
			}
		} else {
			// Non-leaf rows choose only between an empty value and "Null", starting from slot 1.
			comboBox = new CustomComboBox(false);
			comboBox.addItem("");
			comboBox.addItem("Null");
			comboBox.setText(userObject.getValue(1).toString());

			editorComponent = comboBox;
		}

		return editorComponent;
	}

	/**
	 * Fills the combo in this order: the blank entry, the Add Formula and Add Parameter entries,
	 * then a separator and the matching formulas, then a separator and the matching parameters.
	 * Formulas come from getFormulasByType with 100, and each is kept only if isMatchType accepts
	 * the element's XSD type against the formula's SQL type; parameters are filtered the same way.
	 * Each group is sorted, and an empty group is left out together with its separator. For
	 * example, two matching formulas and no matching parameters give six items: three fixed
	 * entries, one separator and two formulas.
	 */
	private void populateComboBox() {
		JetUWSElement element = (JetUWSElement) userObject.getValue(2);

		comboButton.getComboBox().addItem(
				new ItemInfo("", null,
						0));
		comboButton
				.getComboBox()
				.addItem(
						new ItemInfo(
								JDesgResource.getLabel("AddFormula_Label"),
								JDesgResource.getIcon("addformula13"),
								0));
		comboButton
				.getComboBox()
				.addItem(
						new ItemInfo(
								JDesgResource.getLabel("AddParameter_Label"),
								JDesgResource.getIcon("addparameter13"),
								0));

		// add formulas
		Vector formulas = DesignerWrapAPI.getFormulasByType(database
				.getUniverse(), database, 100);

		Vector formulaNames = new Vector();
		for (int i = 0; i < formulas.size(); i++) {
			JetUFormula formula = (JetUFormula) formulas.elementAt(i);
      
      DbColDesc tempDesc = database.getSQLType(formula.getResourceName());				
			if (XsdToDsDataTypeMap.isMatchType(element.getXsdType(), tempDesc.sqlType)){
				formulaNames.addElement(formula.getResourceName());
        }
		}
		DesignerWrapAPI.getSortVector(formulaNames);

		if (formulaNames.size() > 0) {
			comboButton.getComboBox().addItem(
					new ItemInfo("----", null,
							1));

			for (int i = 0; i < formulaNames.size(); i++) {
				comboButton
						.getComboBox()
						.addItem(
								new ItemInfo((String) formulaNames.elementAt(i),
										JDesgResource.getIcon("formula"),
										2));
			}
		}

		// add parameters
		Vector paras = database.getParameters();

		Vector paraNames = new Vector();
		for (int i = 0; i < paras.size(); i++) {
			JetUParameter param = (JetUParameter) paras.elementAt(i);
      
      DbColDesc tempDesc = database.getSQLType(param.getResourceName());		
			if (XsdToDsDataTypeMap.isMatchType(element.getXsdType(), tempDesc.sqlType)) {        
				paraNames.addElement(param.getResourceName());
      }
		}
		DesignerWrapAPI.getSortVector(paraNames);

		if (paraNames.size() > 0) {
			comboButton.getComboBox().addItem(
					new ItemInfo("----", null,
							1));

			for (int i = 0; i < paraNames.size(); i++) {
				comboButton
						.getComboBox()
						.addItem(
								new ItemInfo((String) paraNames.elementAt(i),
										JDesgResource
												.getIcon("parameter"),
										2));
			}
		}

		// The listener is attached only here, so adding the items above sends no item events to
		// this editor; callers detach it and clear the combo before calling.
		comboButton.getComboBox().addItemListener(this);
	}

	/**
	 * Implement CellEditor interface. Return the value we modified.
	 */
	@Override
	public Object getCellEditorValue() {
		// Leaf rows commit according to the mode and to whether the mode was just toggled; other
		// rows take the selected combo item.
		if (node.isLeaf()) {
			// This branch runs when a toggle restarts editing: JTable.editCellAt stops the current
			// edit first and calls this method while buttonPressed is still true and buttonMode is
			// already switched, so the component of the new mode supplies the value.
			if (buttonPressed) {
				if (buttonMode.equals(String.valueOf(0))) {
					userObject.setValue(1, fieldButton.getText(), false);
				} else if (buttonMode.equals(String
						.valueOf(1))) {
					userObject.setValue(1, comboButton.getText(), false);
					userObject.setValue(4, comboButton.getText(), false);
				}
			} else if (buttonMode
					.equals(String.valueOf(1))
					&& comboButton.getText().equals("")) {
				// Selection mode with a blank combo falls back to the text field's value and
				// stores mode 0; a non-blank selection in mode "1" is left as itemStateChanged
				// stored it.
				userObject.setValue(1, fieldButton.getText(), false);
				userObject.setValue(3, Integer.valueOf(0),
						false);
			} else if (buttonMode
					.equals(String.valueOf(0))) {
        userObject.setValue(1, fieldButton.getText(), false);
      }
		} else {
			userObject.setValue(1, comboBox.getSelectedItem().toString(), false);
		}

		// Slot 1 is returned whichever branch ran, so the table receives the stored value.
		return userObject.getValue(1);
	}

	/**
	 * Implement ActionListener interface. The button has been pressed. Switch
	 * between plain text input and formula/parameter selection.
	 */
	@Override
	public void actionPerformed(java.awt.event.ActionEvent e) {
		// Switching to selection mode: the field is first reset to the slot 1 text.
		if (buttonMode.equals(String.valueOf(0))) {
			fieldButton.setText(userObject.getValue(1).toString());
			buttonMode = String.valueOf(1);

			userObject.setValue(3,
					Integer.valueOf(1), false);
		} else {
			// Switching back to text mode restores the combo to slot 4, with the listener detached
			// so that the restore is not handled as a user choice.
			comboButton.getComboBox().removeItemListener(this);

			comboButton.setText(userObject.getValue(4).toString());
			comboButton.getComboBox().setSelItemInfo(
					userObject.getValue(4).toString());

			comboButton.getComboBox().addItemListener(this);

			buttonMode = String.valueOf(0);

			userObject.setValue(3,
					Integer.valueOf(0), false);
		}

		// For example, a click in mode "0" stores 1 in slot 3, editCellAt then commits
		// comboButton's text into slots 1 and 4, and getTableCellEditorComponent clears this flag
		// and reopens the cell as the combo.
		buttonPressed = true;

		table.editCellAt(this.row, this.column);
		startCellEditing();
	}

	/**
	 * Give the editor's text component focus and select its text.
	 */
	public void startCellEditing() {
		// Components that do not implement CellEditorValue are left without focus.
		if (editorComponent instanceof CellEditorValue) {
			textComponent = ((CellEditorValue) editorComponent).getComponent();
			textComponent.requestFocus();
			textComponent.selectAll();
		} else {
			return;
		}
	}

	/**
	 * implement ItemListener#itemStateChanged
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		// The source is the combo of comboButton, read through CellEditorValue for its text and
		// cast to CustomSeparatorComboBox when its listener is toggled.
		CellEditorValue editorValue = (CellEditorValue) e.getSource();

		// Only DESELECTED events are handled, and the combo text picks the branch: the Add
		// Parameter label, the Add Formula label, or any other item.
		if (e.getStateChange() == ItemEvent.DESELECTED) {

			if (editorValue.getText().equalsIgnoreCase(
					JDesgResource.getLabel("AddParameter_Label"))) {
				CreateParameterDialog parameterDialog = new CreateParameterDialog(
						container, this.database);

				if (parameterDialog != null && parameterDialog.isOkPressed()) {
					Vector parameterList = parameterDialog.getParameters();

					for (int i = 0; i < parameterList.size(); i++) {
						JetUParameter param = (JetUParameter) parameterList
								.elementAt(i);
						// Each created parameter is announced to the catalog unless it is
						// cascading and not set as a parameter.
						if (!param.isCascading.get()
								|| param.isSetAsParameter.get()) {
							CatalogOperation.getHandler().notifyToCatalog(
									param, "Add");
						}

						// Each new parameter that matches the element's XSD type rebuilds the list
						// so that it appears, becomes the text and is stored in slots 1 and 4 with
						// mode 1; a parameter that does not match puts the text back to slot 1.
						// With several parameters, the last matching one stays selected.
						JetUWSElement element = (JetUWSElement) userObject
								.getValue(2); 						
            DbColDesc tempDesc = database.getSQLType(param.getResourceName());		
            
						if (XsdToDsDataTypeMap.isMatchType(element.getXsdType(), tempDesc.sqlType)) {
							comboButton.getComboBox()
									.removeItemListener(this);
							comboButton.getComboBox().removeAllItems();
							populateComboBox();

							editorValue.setText(param.getResourceName());
							userObject.setValue(1, param.getResourceName(),
									false);
							userObject.setValue(3, Integer.valueOf(1), false);
							userObject.setValue(4, param.getResourceName(),
									false);
						} else {
							editorValue.setText(userObject.getValue(1)
									.toString());
						}
					}
				} else { // cancel
					((CustomSeparatorComboBox) editorValue)
							.removeItemListener(this);
					// Cancel puts the slot 1 text back with the listener detached, and a blank
					// result drops back to text mode with the field's text.
					editorValue.setText(userObject.getValue(1).toString());
					comboButton.setText(editorValue.getText());

					((CustomSeparatorComboBox) editorValue)
							.addItemListener(this);

					if (buttonMode
							.equals(String.valueOf(1))
							&& editorValue.getText().equals("")) {
						userObject.setValue(1, fieldButton.getText(), false);
						userObject.setValue(3, Integer.valueOf(0), false);
					}
				}
			} else if (editorValue.getText().equalsIgnoreCase(
					JDesgResource.getLabel("AddFormula_Label"))) {
				Object object = null;

				// The formula is created with the chosen name and empty strings before its edit
				// dialog opens.
				InputFormulaNameDialog inputName = new InputFormulaNameDialog(
            container, database, JDesgResource
                  .getMessage("INPUT_FORMULA_NAME"), JDesgResource
                  .getMessage("FORMULA_NAME")
                  + ": ", JDesgResource
                  .getMessage("CAT_TYPE_FORMULA"));

          inputName.show();
          if (inputName.isClickOK()) {
            String formulaName = inputName.getName();
            object = new DataBuilderImpl().addFormula(this.database,
                formulaName, "", "");

            // The edit dialog needs a JDialog or a JFrame owner, and the two branches differ only
            // in that cast; any other container creates the formula without opening the dialog.
            if (container instanceof JDialog) {
              EditFormulaDialog editFormulaDialog = new EditFormulaDialog(
                  (JDialog) container, (JetUFormula) object, false);
              editFormulaDialog.show();

              if (editFormulaDialog.isClickOK()) {
              
                JetUWSElement element = (JetUWSElement) userObject
    						    .getValue(2);            
                
                DbColDesc tempDesc = database.getSQLType(((JetUFormula) object).getResourceName());
            
						    // A formula whose SQL type matches becomes the selection, stored in
						    // slots 1 and 4 with mode 1; otherwise the text goes back to slot 1.
						    if (XsdToDsDataTypeMap.isMatchType(element.getXsdType(), tempDesc.sqlType)) {                
                  comboButton.getComboBox().removeItemListener(this);
                  comboButton.getComboBox().removeAllItems();						
                  populateComboBox();
                  editorValue.setText(((JetUFormula) object).getResourceName());

                  userObject.setValue(1, ((JetUFormula) object)
                      .getResourceName(), false);
                  userObject.setValue(3, Integer.valueOf(1), false);
                  userObject.setValue(4, ((JetUFormula) object)
                      .getResourceName(), false);
                } else {
                  editorValue.setText(userObject.getValue(1).toString());
                }

              } else { // cancel
                // Cancelling the edit dialog puts the text back and switches the row to text mode
                // with the field's text.
                editorValue.setText(userObject.getValue(1).toString());
                userObject.setValue(1, fieldButton.getText(), false);
                userObject.setValue(3,
                    Integer.valueOf(0), false);
              }
            } else if (container instanceof JFrame) {
              EditFormulaDialog editFormulaDialog = new EditFormulaDialog(
                  (JFrame) container, (JetUFormula) object, false);
              editFormulaDialog.show();

              if (editFormulaDialog.isClickOK()) {
              
                JetUWSElement element = (JetUWSElement) userObject
    						    .getValue(2);            
                
                DbColDesc tempDesc = database.getSQLType(((JetUFormula) object).getResourceName());
            
						    if (XsdToDsDataTypeMap.isMatchType(element.getXsdType(), tempDesc.sqlType)) {  
                  comboButton.getComboBox().removeItemListener(this);
                  comboButton.getComboBox().removeAllItems();						
                  populateComboBox();
                  editorValue.setText(((JetUFormula) object).getResourceName());

                  userObject.setValue(1, ((JetUFormula) object)
                      .getResourceName(), false);
                  userObject.setValue(3, Integer.valueOf(1), false);
                  userObject.setValue(4, ((JetUFormula) object)
                      .getResourceName(), false);
                } else {
                  editorValue.setText(userObject.getValue(1).toString());
                }

              } else { // cancel
                editorValue.setText(userObject.getValue(1).toString());
                userObject.setValue(1, fieldButton.getText(), false);
                userObject.setValue(3,
                    Integer.valueOf(0), false);
              }
            }
          } else { // cancel
            ((CustomSeparatorComboBox) editorValue).removeItemListener(this);
            // Cancelling the name dialog creates no formula and reverts the same way as a
            // cancelled parameter dialog.
            editorValue.setText(userObject.getValue(1).toString());
            comboButton.setText(editorValue.getText());

            ((CustomSeparatorComboBox) editorValue).addItemListener(this);

            if (buttonMode.equals(String.valueOf(1))
                && editorValue.getText().equals("")) {
              userObject.setValue(1, fieldButton.getText(), false);
              userObject.setValue(3, Integer.valueOf(0), false);
            }
          }
			} else {
				((CustomSeparatorComboBox) editorValue).removeItemListener(this);
				// Any other item is copied to comboButton and stored in slots 1 and 4 with the
				// listener detached.
				comboButton.setText(editorValue.getText());
				comboButton.getComboBox().setSelItemInfo(editorValue.getText());

				((CustomSeparatorComboBox) editorValue).addItemListener(this);

				userObject.setValue(1, comboButton.getText(), false);
				userObject.setValue(4, comboButton.getText(), false);

				// Choosing the blank item in mode "1" overwrites the slot 1 just written: for
				// example, slots 1 and 4 become "", and then slot 1 takes the field text and slot
				// 3 becomes 0.
				if (buttonMode.equals(String.valueOf(1))
						&& editorValue.getText().equals("")) {
					userObject.setValue(1, fieldButton.getText(), false);
					userObject.setValue(3, Integer.valueOf(0), false);
				}
			}
		}
	}// end of itemStateChanged()

	/*
	 * ItemInfo
	 */
	class ItemInfo implements ISeparatorCBItemInfo {
		/**
		 * Type is 0 for the blank and the two Add entries, 1 for the "----" separators and 2 for
		 * formula and parameter names, as populateComboBox passes them.
		 */
		private String displayValue;
		private Icon icon;
		private int type = 0;

		public ItemInfo(String dv, Icon i, int t) {
			this.displayValue = dv;
			this.icon = i;
			this.type = t;
		}

		@Override
		public String getDisplayValue() {
			return this.displayValue;
		}

		@Override
		public Icon getIcon() {
			return this.icon;
		}

		@Override
		public int getType() {
			return type;
		}

		@Override
		public void setDisplayValue(String dv) {
			this.displayValue = dv;
		}

		@Override
		public void setIcon(Icon i) {
			this.icon = i;
		}

		@Override
		public void setType(int t) {
			this.type = t;
		}
	}

}
