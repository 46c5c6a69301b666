package com.mirevo.designer.ui.dialogs.share;

import com.mirevo.designer.convert.propertysheet.PropertyModelFactory;
import com.mirevo.designer.ui.propertysheet.PropertySheet;
import com.mirevo.designer.ui.propertysheet.PropertySheetModel;
import com.mirevo.designer.ui.propertysheet.referchange.PropertySheetChangeListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.KeyEventPostProcessor;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;

import jet.report.JetRptObject;
import jet.universe.JetUQueriable;

public class PropertiesSummaryDialog extends JCommonDialog implements WindowListener,
		KeyEventPostProcessor {
	// VERSION
	private static final long serialVersionUID = 368430727812281774L;

	// scroll panel
	private JScrollPane scrollPane = null;

	// properties panel
	private PropertySheet propertySheet = null;

	/**
	 * Constructor of PropertiesSummaryDialog
	 * 
	 * @param parent
	 *            Container the parent's container
	 * @param catalogResource
	 *            JetUQueriable catalog resource
	 * @param target
	 *            JetRptObject the object whose properties are shown
	 */
	@SuppressWarnings("unchecked")
	public PropertiesSummaryDialog(Container parent,
			JetUQueriable catalogResource, JetRptObject target) {
		// The parent must really be a JDialog; any other Container throws ClassCastException here.
		this((JDialog) parent, catalogResource, target);
	}

	/**
	 * Constructor of PropertiesSummaryDialog
	 * 
	 * @param parent
	 *            JDialog the parent dialog
	 * @param catalogResource
	 *            JetUQueriable catalog resource
	 * @param target
	 *            JetRptObject the object whose properties are shown
	 */
	@SuppressWarnings("unchecked")
	public PropertiesSummaryDialog(JDialog parent,
			JetUQueriable catalogResource, JetRptObject target) {
		super(parent);
		this.setTitle("Properties Dialog");
		setResizable(true);
		// The 300 by 300 dialog is centred on the parent. For example, a parent at x 100 with
		// width 700 gives x = 100 + (700 - 300) / 2 = 300.
		this.setBounds(parent.getX() + (parent.getWidth() - 300) / 2, parent.getY()
				+ (parent.getHeight() - 300) / 2, 300, 300);

		this.addWindowListener(this);
		// This post-processor is registered with the global focus manager, so it sees key events
		// from every window while the dialog is displayable; removeNotify drops it on dispose.
		registerKeyEventPostProcessor(this);
		this.scrollPane = new JScrollPane();

		Vector targets = new Vector(1);
		targets.add(target);
		// The property model is built for a one-element list that holds only the target.
		PropertyModelFactory factory = new PropertyModelFactory(catalogResource, 0, targets);
		PropertySheetModel model = factory.Build();
		model.addPropertySheetChangeListener(new PropertySheetChangeListener());
		this.propertySheet = new PropertySheet(this, model);
		propertySheet.setFormulable(false);
		propertySheet.prepareRenderEditor();
		scrollPane.setViewportView(propertySheet);
		Container pan = this.getContentPane();
		pan.setLayout(new BorderLayout());
		pan.add(scrollPane, BorderLayout.CENTER);
		pan.add(new JLabel(""), BorderLayout.SOUTH);
		setVisible(true);
	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {
		if (propertySheet != null) {
			// Any pending edit in the value column is stopped when the window closes. This assumes
			// that column has a cell editor, otherwise it throws NullPointerException.
			propertySheet.getColumn(JDesgResource.getMessage("CAT_INSPECTOR_VALUE")).getCellEditor()
					.stopCellEditing();
		}// end if
	}// end windowClosed

	public void windowClosing(WindowEvent e) {
	}

	public void windowDeactivated(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Implements the KeyEventPostProcessor; closes the dialog on Escape.
	 * 
	 * @param e
	 *            the key event
	 * @return boolean false
	 */
	public boolean postProcessKeyEvent(KeyEvent e) {
		// Escape closes this dialog whatever window had focus. Returning false leaves the event to
		// other post-processors.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.dispose();
		}
		return false;
	}
}
