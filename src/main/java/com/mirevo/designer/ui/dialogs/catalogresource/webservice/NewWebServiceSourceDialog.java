/*
 * Shows a dialog that creates a web service connection or edits an existing one, and records the
 * result on the current universe. The constructor stores the connection, wires the buttons from
 * the layout container and embeds a NewWebServiceSourcePanel that holds every input. It then shows
 * the dialog. OK copies the panel's values into the connection, sets the success flag, marks the
 * universe modified and closes the dialog, while the option button grows or shrinks the options
 * area. Callers read the outcome through getConnection and getIsSuccess.
 */
package com.mirevo.designer.ui.dialogs.catalogresource.webservice;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import jet.dataengine.api.DSException;
import jet.universe.JetUWebServiceConnection;

public class NewWebServiceSourceDialog extends CommonContainer implements ActionListener {
	// dialog
	private JDialog dialog = null;

	// buttons
	private JButton okButton = null, cancelButton = null;
	private JButton optionButton = null;
	private JHelpButton helpButton = null;

	// sub panels
	private JPanel webServiceDataPanel = null;
	private NewWebServiceSourcePanel sourcePanel = null;

	// auxiliary
	private boolean expanded = false;
	/**
	 * Number of pixels added to or removed from the panel height, the dialog height and each
	 * button's vertical position whenever the options area is toggled.
	 */
	private int extraHeight = 300;

	/* JetWebServiceConnection */
	private JetUWebServiceConnection connection = null;
	/**
	 * Becomes true only when applyChanges reaches its end, so it stays false on cancel and when
	 * creating the connection fails.
	 */
	private boolean success = false;

	/**
	 * Constructor of NewWebServiceSourceDialog.
	 *
	 * @param parent     parent Container
	 * @param connection the web service connection to edit, or null to create a new one.
	 */
	public NewWebServiceSourceDialog(final Container parent, final JetUWebServiceConnection connection) {
		super(parent);

		this.connection = connection;
		initComponents();
		// Shown last, so the buttons, listeners and embedded panel all exist before the user can
		// act.
		simpleContainer.showDialog();
	}

	/**
	 * Initialize components.
	 */
	private void initComponents() {
		// dialog
		dialog = simpleContainer.getDialog();

		// buttons
		okButton = (JButton) simpleContainer.getElement("okBtn");
		okButton.addActionListener(this);
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		cancelButton.addActionListener(this);
		optionButton = (JButton) simpleContainer.getElement("optionBtn");
		optionButton.addActionListener(this);
		helpButton = (JHelpButton) simpleContainer.getElement("helpBtn");

		// sub panels
		webServiceDataPanel = (JPanel) simpleContainer.getElement("webServiceDataPanel");
		webServiceDataPanel.setLayout(new BorderLayout());
		sourcePanel = new NewWebServiceSourcePanel(simpleContainer.getDialog(), connection);
		webServiceDataPanel.add(sourcePanel.getPanel(), BorderLayout.CENTER);

		// When editing, the options start expanded and updateLayout is not called, so the dialog
		// keeps its laid-out size. For a new connection updateLayout runs with expanded false,
		// which shrinks the dialog by extraHeight and hides the options.
		if (connection != null) {
			expanded = true;
			optionButton.setIcon(JDesgResource.getIcon("less"));
			optionButton.setText(JDesgResource.getMessage("CAT_TOOLTIP_OPTION"));
		} else {
			updateLayout();
		}
	}

	public void actionPerformed(final ActionEvent ae) {
		final Object source = ae.getSource();

		if (source.equals(okButton)) {
			applyChanges();
		} else if (source.equals(cancelButton)) {
			dialog.dispose();
		} else if (source.equals(optionButton)) {
			// Each click flips the flag and applies the opposite delta to the previous one, so the
			// dialog alternates between two heights.
			expanded = !expanded;
			updateLayout();
		}
	}

	/**
	 * Apply changes.
	 */
	private void applyChanges() {
		// getTimeOut parses the text field, so non-numeric text throws here before the connection
		// is touched.
		final int timeOut = sourcePanel.getTimeOut();
		final String url = sourcePanel.getUrl();
		final String userName = sourcePanel.getUserName();
		final String password = sourcePanel.getPassword();
		final int uriType = sourcePanel.getURIType();
		final String timeZome = sourcePanel.getTimeZome();
		final Locale locale = sourcePanel.getLocale();
		final int qlfOpt = sourcePanel.getQlfOpt();
		final boolean preJoin = sourcePanel.isPreJoin();

		// Only a new connection receives the URL, URI type, credentials and security settings. An
		// existing one keeps them and gets only the new timeout, which matches the panel disabling
		// those inputs when editing.
		if (connection == null) {
			try {
				connection = new JetUWebServiceConnection(url, uriType, userName, password, timeOut);
				connection.setSecurityUser(false, sourcePanel.getSecurityOption().securityUser);
				connection.setSecurityPassword(false, sourcePanel.getSecurityOption().securityPassword);
				connection.setKeyStoreType(sourcePanel.getSecurityOption().keyStoreType);
				connection.setKeyStoreFile(false, sourcePanel.getSecurityOption().keyStoreFile);
				connection.setKeyStorePassword(false, sourcePanel.getSecurityOption().keyStorePassword);
				connection.setServerKeyAliasName(false, sourcePanel.getSecurityOption().serverKeyAliasName);
				connection.setServerKeyAliasPassword(false, sourcePanel.getSecurityOption().serverKeyAliasPassword);
				connection.setSignatureAliasName(false, sourcePanel.getSecurityOption().signatureAliasName);
				connection.setSignatureAliasPassword(false, sourcePanel.getSecurityOption().signatureAliasPassword);
			} catch (DSException e) {
				if (JWLog.isTrace(2)) {
					JWLog.trace(2, e);
				}

				// On failure the message is shown and the dialog stays open. The connection stays
				// null and success stays false, so the user can correct the input and press OK
				// again.
				ShowMessageDialog.showMessageDialog(dialog, e.getMessage());
				return;
			}
		} else {
			connection.setTimeOut(timeOut);
		}

		// These settings apply to both new and edited connections.
		connection.setTimeZone(timeZome);
		connection.setLocal(locale);
		connection.setQualifiedNamePattern(qlfOpt);
		connection.preJoin.set(preJoin);

		success = true;
		DataInfo.getCurUniverse().setModified(true);

		dialog.dispose();
	}

	/**
	 * Update layout.
	 */
	private void updateLayout() {
		if (expanded) {
			optionButton.setIcon(JDesgResource.getIcon("less"));
		} else {
			optionButton.setIcon(JDesgResource.getIcon("more"));
		}

		optionButton.setText(JDesgResource.getMessage("CAT_TOOLTIP_OPTION"));

		// For example, expanding adds 300, so a dialog 400 pixels high becomes 700. Collapsing it
		// again subtracts the same 300.
		final int delta = expanded ? extraHeight : -extraHeight;

		webServiceDataPanel.setSize(webServiceDataPanel.getWidth(), webServiceDataPanel.getHeight() + delta);
		dialog.setSize(dialog.getWidth(), dialog.getHeight() + delta);

		// The buttons move by the same delta so they keep their place relative to the resized
		// bottom edge.
		optionButton.setLocation(optionButton.getX(), optionButton.getY() + delta);
		okButton.setLocation(okButton.getX(), okButton.getY() + delta);
		cancelButton.setLocation(cancelButton.getX(), cancelButton.getY() + delta);
		helpButton.setLocation(helpButton.getX(), helpButton.getY() + delta);
	}

	/**
	 * Returns the web service connection.
	 *
	 * @return the web service connection
	 */
	public JetUWebServiceConnection getConnection() {
		return connection;
	}

	/**
	 * Return success status.
	 * @return true if the creation was successful.
	 */
	public boolean getIsSuccess() {
		return success;
	}
}
