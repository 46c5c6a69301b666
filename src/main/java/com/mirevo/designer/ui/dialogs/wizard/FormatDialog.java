/*
 * Shows a PropertySheet, with formulas disabled, inside a scroll pane centered on screen, for
 * editing the table model passed to setPropertyModel. When the window closes, editing in the value
 * column is stopped so a cell edit still in progress is ended.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

public class FormatDialog extends JCommonDialog {

	private static final long serialVersionUID = 3864760058778139683L;

	PropertySheet propertySheet = null;

	public FormatDialog(JDialog dialog) {
		super(dialog, "Format", true);
		initControls();
	}

	public void initControls() {
		// center the dialog on the screen
		Dimension scrSize = Toolkit.getDefaultToolkit().getScreenSize();
		int w = 254 + 4;
		int h = 228;
		// Centers the window: on a 1920x1080 screen x = (1920 - 258) / 2 = 831 and y = (1080 -
		// 228) / 2 = 426.
		int x = (scrSize.width - w) / 2;
		int y = (scrSize.height - h) / 2;
		setBounds(x, y, w, h);
        
		JScrollPane jScrollPane = new JScrollPane();
		propertySheet = new PropertySheet(jScrollPane, null);
		propertySheet.setFormulable(false);
				
		jScrollPane.setViewportView(propertySheet);
		getContentPane().add(jScrollPane);

		addWindowListener(new WindowListener() {
			public void windowOpened(WindowEvent evt) 	{}

			public void windowClosing(WindowEvent evt) {}

			public void windowClosed(WindowEvent evt) 	{
				// The column is looked up by its localized header, so it has to match the
				// CAT_INSPECTOR_VALUE message text.
				propertySheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).
							  getCellEditor().
							  stopCellEditing();
			}

			public void windowIconified(WindowEvent evt) {}

			public void windowDeiconified(WindowEvent evt) {}

			public void windowActivated(WindowEvent evt) {}

			public void windowDeactivated(WindowEvent evt) {}

		});
	}

	/**
	 * Sets the model first, then calls prepareRenderEditor on the sheet that now holds it.
	 */
	public void setPropertyModel(DefaultTableModel model) {
		propertySheet.setModel(model);
		propertySheet.prepareRenderEditor();
	}
}
