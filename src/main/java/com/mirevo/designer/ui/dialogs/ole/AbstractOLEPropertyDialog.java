package com.mirevo.designer.ui.dialogs.ole;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import jet.controls.JetProperty;
import jet.report.ole.JetRptOLEObject;

/**
 * Edits an embedded player or applet of a web report: its size, in pixels, and the parameters
 * that the player reads. With no object given, OK makes a new object of the dialog's class ID from
 * the first parameter (the source the player plays). The dialog is modal and shows from the
 * constructor.
 */
public abstract class AbstractOLEPropertyDialog extends CommonContainer implements ActionListener {
	private JetRptOLEObject object;
	private JTextField widthField;
	private JTextField heightField;
	private JTable paramTable;
	private DefaultTableModel paramModel;
	private JButton okBtn;
	private JButton cancelBtn;
	private boolean isOK = false;
	private Hashtable normalProperties;
	private Hashtable extraProperties;

	protected AbstractOLEPropertyDialog(Container parent, JetRptOLEObject object) {
		super(parent);
		this.object = object;
		widthField = (JTextField) d.getElement("widthField");
		heightField = (JTextField) d.getElement("heightField");
		paramModel = new DefaultTableModel(new Object[] {JDesgResource.getLabel("OLE_Parameter"),
				JDesgResource.getLabel("OLE_Value")}, 0) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isCellEditable(int row, int column) {
				// Only the value column can be edited. The names come from getParameterNames and
				// become the keys of the extra properties.
				return column == 1;
			}
		};
		// This call runs inside the superclass constructor, before subclass fields are set, so
		// getParameterNames must not depend on them.
		String[] params = getParameterNames();
		for (int i = 0; i < params.length; i++) {
			// A parameter the object lacks, or any parameter of a new object, shows as "".
			JetProperty prop = object == null ? null : object.getPropertyByName(params[i]);
			Object value = prop == null ? null : prop.getObject();
			paramModel.addRow(new Object[] {params[i], value == null ? "" : value.toString()});
		}
		paramTable = new JTable(paramModel);
		((JScrollPane) d.getElement("paramSPane")).setViewportView(paramTable);
		if (object != null) {
			// The size is stored in units but shown in pixels.
			widthField.setText(String.valueOf(Unit.convertUnitToPixel(object.width.getUnit())));
			heightField.setText(String.valueOf(Unit.convertUnitToPixel(object.height.getUnit())));
		}
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
		d.showDialog();
	}

	/**
	 * The class ID of the player.
	 */
	protected abstract String getClassID();

	/**
	 * The parameters the player reads, its source first.
	 */
	protected abstract String[] getParameterNames();

	private int pixels(JTextField field) {
		// A blank, non-numeric, zero or negative entry throws NumberFormatException, which OK
		// reports as an invalid number.
		int v = Integer.parseInt(field.getText().trim());
		if (v <= 0)
			throw new NumberFormatException(field.getText());
		return v;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == okBtn) {
			// Commits a cell still being edited, so its value is read below.
			if (paramTable.getCellEditor() != null)
				paramTable.getCellEditor().stopCellEditing();
			int width, height;
			try {
				width = Unit.convertPixelToUnit(pixels(widthField));
				height = Unit.convertPixelToUnit(pixels(heightField));
			} catch (NumberFormatException ex) {
				ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("INVALID_NUMBER"));
				// Returning here keeps the dialog open for correction.
				return;
			}
			extraProperties = new Hashtable();
			for (int i = 0; i < paramModel.getRowCount(); i++)
				extraProperties.put(paramModel.getValueAt(i, 0), paramModel.getValueAt(i, 1));
			if (object == null) {
				// Row 0 holds the source, so getParameterNames must return at least one name. A
				// failed creation keeps the dialog open.
				object = CreateObjectFactory.createOLEObject((String) paramModel.getValueAt(0, 1), 0);
				if (object == null) {
					ShowMessageDialog.showMessageDialog(d.getDialog(), JDesgResource.getMessage("OLE_CREATE_FAILED"));
					return;
				}
				// A new object gets its class ID and size directly. An existing one gets its size
				// only through the normal properties.
				object.classid.set(getClassID());
				object.width.setUnitValue(width);
				object.height.setUnitValue(height);
			}
			normalProperties = new Hashtable();
			// These are unit values, not pixels.
			normalProperties.put(object.width.getName(), new Integer(width));
			normalProperties.put(object.height.getName(), new Integer(height));
			isOK = true;
		}
		// After Cancel, isOK stays false and both tables stay null.
		d.getDialog().dispose();
	}

	public boolean isOK() {
		return isOK;
	}

	/**
	 * The object edited, or the new object made on OK.
	 */
	public JetRptOLEObject getObject() {
		return object;
	}

	/**
	 * The changed size properties by name, or null after Cancel.
	 */
	public Hashtable getEditedNormalProperties() {
		return normalProperties;
	}

	/**
	 * The player's parameters by name, or null after Cancel.
	 */
	public Hashtable getEditedExtraProperties() {
		return extraProperties;
	}
}
