/*
 * Hosts a GetJDBCconnectionPanel inside a dialog taken from the inherited uiComponentLocator,
 * routing the located OK and Cancel buttons and the window close to that panel. Queries for the
 * connection, JDBC data, success and modified state are all answered by the panel. The constructor
 * stores its arguments and then calls init, which builds the panel from those fields and shows the
 * dialog. The panel calls back through ConnectionDialogListener to enable OK and to grow or shrink
 * the dialog when its options are toggled.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.client.api.misc.DeployNodeInfo;
import jet.universe.JetUConnection;
import jet.universe.JetUDatabase;
import jet.universe.JetUJDBCConnection;
import jet.universe.JetUUniverse;

import toolkit.db.gui.JdbcDatabase;

public class GetJDBCconnectionDialog extends CommonContainer implements ActionListener, ConnectionDialogListener {
	/**
	 * Reference resolution for scaling fixed pixel sizes to the real screen, as setOptionShown
	 * does with its 300-pixel option height.
	 */
	public static final int BASE_DPI = 96;
	private JDialog dialog = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton helpButton = null;
	private JPanel dataPanel = null;
	private GetJDBCconnectionPanel connectionPanel = null;
	private boolean disposeOnClose = false;
	private JetUUniverse universe = null;
	private JetUDatabase database = null;
	private JetUJDBCConnection jdbcConnection = null;
	private boolean dialogMode;
	private int screenDpi;
	private boolean withOptions = false;

	public GetJDBCconnectionDialog(Container parent) {
		// Defaults to no universe, database or connection, dialog mode on, no dispose on close,
		// and options shown.
		this(parent, null, null, null, true, false, true);
	}

	public GetJDBCconnectionDialog(Container parent, final JetUUniverse universe, final JetUDatabase database,
	                               JetUJDBCConnection jdbcConnection, boolean dialogMode, boolean disposeOnClose) {
		this(parent, universe, database, jdbcConnection, dialogMode, disposeOnClose, false);
	}

	public GetJDBCconnectionDialog(Container parent, final JetUUniverse universe, final JetUDatabase database,
	                               JetUJDBCConnection jdbcConnection, boolean dialogMode, boolean disposeOnClose,
	                               boolean withOptions) {
		super(parent);
		// Read before init so that setOptionShown can scale by it whenever the panel calls back.
		screenDpi = Toolkit.getDefaultToolkit().getScreenResolution();
		this.disposeOnClose = disposeOnClose;
		this.withOptions = withOptions;
		this.database = database;
		this.universe = universe;
		this.jdbcConnection = jdbcConnection;
		this.dialogMode = dialogMode;
		// Must come last, because init hands the fields set above to the panel and then shows the
		// dialog.
		init();
	}

	private void init() {
		dialog = uiComponentLocator.getDialog();
		okButton = (JButton) uiComponentLocator.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) uiComponentLocator.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		helpButton = (JButton) uiComponentLocator.getElement("helpBtn");
		dataPanel = (JPanel) uiComponentLocator.getElement("connectionDataPanel");
		dataPanel.setLayout(new BorderLayout());
		connectionPanel = new GetJDBCconnectionPanel(uiComponentLocator.getDialog(), universe, database, jdbcConnection
				, dialogMode, disposeOnClose, withOptions, false);
		dataPanel.add(connectionPanel.getPanel(), BorderLayout.CENTER);
		connectionPanel.addConnectListener(this);
		// Closing from the title bar takes the same path as the Cancel button, so the panel is
		// always cancelled before the dialog is disposed.
		dialog.addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				onCancel();
			}
		});
		connectionPanel.setVisible(true);
		uiComponentLocator.showDialog();
	}

	private void onOk() {
		connectionPanel.clickOkBtn();
	}

	/**
	 * The panel is cancelled first and only then is the dialog disposed.
	 */
	void onCancel() {
		connectionPanel.cancelAndClose();
		dialog.dispose();
	}

	public JetUConnection getConnection() {
		return connectionPanel.getConnection();
	}

	public JdbcDatabase getJDBCData() {
		return connectionPanel.getJDBCData();
	}

	public boolean getIsSuccess() {
		return connectionPanel.getIsSuccess();
	}

	public boolean hasModified() {
		return connectionPanel.hasModified();
	}

	public void saveNewCat(DeployNodeInfo deployNodeInfo) {
		// Skips the save when no panel has been created.
		if (connectionPanel != null)
			connectionPanel.saveNewCat(deployNodeInfo);
	}

	public void setVisible(boolean isVisible) {
		dialog.setVisible(isVisible);
	}

	public void dispose() {
		dialog.dispose();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();
		// The help button has no listener from this class, so only OK and Cancel are handled here.
		if (src.equals(okButton))
			onOk();
		else if (src.equals(cancelButton))
			onCancel();
	}

	@Override
	public void setOKBtnEnabled(boolean isEnabled) {
		okButton.setEnabled(isEnabled);
	}

	@Override
	public void setOptionShown(boolean isShown) {
		// Scales 300 pixels by screen DPI; at 144 DPI this gives 300 * 144 / 96 = 450. Multiplying
		// before dividing keeps integer precision.
		int optionHeight = 300 * screenDpi / BASE_DPI;
		// already in the requested state
		if ((dialog.getHeight() > optionHeight) == isShown)
			return;
		// The same signed shift is applied to the panel, the dialog and all three buttons so the
		// buttons stay below the resized panel.
		int heightDiff = isShown ? optionHeight : -optionHeight;
		dataPanel.setSize(dataPanel.getWidth(), dataPanel.getHeight() + heightDiff);
		dialog.setSize(dialog.getWidth(), dialog.getHeight() + heightDiff);
		okButton.setLocation(okButton.getX(), okButton.getY() + heightDiff);
		cancelButton.setLocation(cancelButton.getX(), cancelButton.getY() + heightDiff);
		helpButton.setLocation(helpButton.getX(), helpButton.getY() + heightDiff);
	}
}
