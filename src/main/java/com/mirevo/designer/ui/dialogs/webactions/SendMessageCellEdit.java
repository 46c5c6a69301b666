/*
 * Combo box cell editor for the send-message table whose items are rebuilt per cell. It serves
 * either the filter grid (0) or the sort grid (1), chosen at construction. In column 2, row 1 gets
 * fixed operator or sort-order choices and is read-only, and row 0, plus row 2 for filters, is
 * filled through the ISendMessageControl. getCellEditorValue returns a matching existing item for
 * typed text, or inserts a new item at the last NORMAL_INPUT item's index.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.ui.dialogs.webactions.sendmessage.ISendMessageControl;
import com.mirevo.designer.ui.dialogs.webactions.sendmessage.SendMessageActionBuilderDialog;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class SendMessageCellEdit extends DefaultCellEditor implements IWebActionConst {
	private static final long serialVersionUID = -5207414195440494881L;

	/**
	 * Holds the filterOrSort argument: 0 for filter and 1 for sort. Any other value skips all list
	 * rebuilding.
	 */
	private int FILTER_OPERATE = -1;

	private static final int SORT_OPERATE_TYPE = 1;

	private static final int VALUE_OPERATE_TYPE = 2;

	private IBasicRenderModel currentModel;

	/**
	 * Insert position found by the most recent getCellEditorValue scan; reset to -1 at the start
	 * of each scan.
	 */
	private int sortIndex = -1;

	private ISendMessageControl factory;

	public SendMessageCellEdit(JSortComboBox jhorl, int filterOrSort, ISendMessageControl factory) {
		super(jhorl);
		this.factory = factory;
		FILTER_OPERATE = filterOrSort;
	}

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, final int row, final int column) {
		// this is the Operate Combobox.
		final JSortComboBox comp = (JSortComboBox) super
				.getTableCellEditorComponent(table, value, isSelected, row,
						column);
		currentModel = (IBasicRenderModel) value;
		// For filters, row 1 gets SendMessageActionBuilderDialog.FILTER_OPERATE in its given
		// order; for sorts, it gets Ascending then Descending.
		if (row == 1 && column == VALUE_OPERATE_TYPE
				&& (FILTER_OPERATE == 0 || FILTER_OPERATE == 1)) {
			comp.removeAllItems();
			if (FILTER_OPERATE == 0) {
				// This is the Filter operator.
				for (int i = 0; i < SendMessageActionBuilderDialog.FILTER_OPERATE.length; ++i) {
					comp.insertItemAt(UsedResourcesLogicFactory.factory()
							.createModelForOperatorType(
									SendMessageActionBuilderDialog.FILTER_OPERATE[i]),
							i);
				}
			} else if (FILTER_OPERATE == 1) {
				comp.insertItemAt(UsedResourcesLogicFactory.factory().createModelForSortType(
						AESCENDING), 0);
				comp.insertItemAt(UsedResourcesLogicFactory.factory().createModelForSortType(
						DESCENDING), 1);
			}
			// The fixed choices cannot be typed over.
			comp.setEditable(false);
		} else {
			// Row 0 asks the control for value column 1 items, and for filters only, row 2 asks
			// for column 2 items. Every other cell keeps its current items.
			if ((FILTER_OPERATE == 0 || FILTER_OPERATE == 1)
					&& row == 0 && column == VALUE_OPERATE_TYPE) {
				comp.removeAllItems();
				factory.initValueColumn(comp, 1);
			} else if (FILTER_OPERATE == 0 && row == 2
					&& column == VALUE_OPERATE_TYPE) {
				comp.removeAllItems();
				factory.initValueColumn(comp, 2);
			}

			// Only message-key and normal input items accept typed text.
			if (currentModel instanceof IInputType
					&& ((((IInputType) currentModel).getInputType() == IInputType.MESSAGEKYE_INPUT) || ((IInputType) currentModel)
							.getInputType() == IInputType.NORMAL_INPUT)) {
				comp.setEditable(true);
				// Select-all is deferred until the editor is showing, so typing replaces the
				// current text.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						((JTextField) comp.getEditor().getEditorComponent())
								.selectAll();
					}
				});
			} else {
				comp.setEditable(false);
			}
		}
		// Selects the cell's value after any rebuild of the list.
		comp.setSelectedItem(value);
		return comp;
	}

	public Object getCellEditorValue() {
		// Typed text is mapped only when the edited cell held a message-key or normal input item.
		if (super.getCellEditorValue() instanceof String
				&& currentModel instanceof IInputType
				&& (((IInputType) currentModel).getInputType() == IInputType.MESSAGEKYE_INPUT || ((IInputType) currentModel)
						.getInputType() == IInputType.NORMAL_INPUT)) {
			final String input_value = delegate.getCellEditorValue().toString();
			final JSortComboBox comp = (JSortComboBox) editorComponent;
			sortIndex = -1;
			for (int i = 0; i < comp.getItemCount(); ++i) {
				Object obj = comp.getItemAt(i);
				if (obj instanceof IInputType) {
					String name = (((ActionInputItemComboBoxItem) obj)
							.getDisplayName());
					int tmpType = (((IInputType) obj).getInputType());
					// Reuses an item whose display name equals the typed text and whose input type
					// equals the edited item's. For example, typing "100" in a normal input cell
					// returns an existing normal "100" item.
					if (input_value.equals(name)
							&& ((IInputType) currentModel).getInputType() == tmpType)
						return obj;
					// The last NORMAL_INPUT item in the current items becomes the insert
					// position.
					if (tmpType == IInputType.NORMAL_INPUT)
						sortIndex = i;
				}
			}

			// Without any NORMAL_INPUT item the typed text is returned as a plain string, not as a
			// new item.
			if (sortIndex != -1) {
				// The new item takes the typed text as its display name, plus the edited cell's
				// icon and input type. Inserting at sortIndex places it just before the last
				// NORMAL_INPUT item.
				ActionInputItemComboBoxItem insertModel = new ActionInputItemComboBoxItem(
						input_value, currentModel.getIcon(), input_value,
						input_value, IActionType.INPUT,
						((IInputType) currentModel).getInputType());
				comp.insertItemAt(insertModel, sortIndex);
				comp.setSelectedItem(insertModel);
				return insertModel;
			}
		}
		return delegate.getCellEditorValue();
	}
}
