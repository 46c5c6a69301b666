/*
 * Collects server host, port, servlet path, SSL choice and login, connects through JRClient and,
 * on success, preloads the principal manager's type 1 loader, with the catalog's principals file
 * as system_path. actionPerformed drives it: Cancel just closes, while OK closes only when
 * connectToServer returns true and then sets the flag that callers read through isClickedOK.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.security;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.security.api.PrincipalLoader;
import com.mirevo.security.api.SecurityService;
import com.mirevo.security.util.FileNameToolkit;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import jet.client.api.JRClient;

public class SynchronizeWithServerDialog extends CommonContainer implements
		ActionListener {

	private JDialog dialog = null;

	private JTextField hostField;
	private JTextField portField;
	private JTextField fullPathField;
	private JCheckBox sslCheckBox;
	private JCheckBox rememberCheckBox;

	private JTextField userNameField;
	private JPasswordField passwordField;

	private JButton okButton;
	private JButton cancelButton;

	private Container parent;

	/**
	 * Shared option object; connection details are copied into its browser info when remembering
	 * is checked.
	 */
	private ReportOption reportOption = ReportOption.getOption();
	
	private boolean clickedOK = false;

	public SynchronizeWithServerDialog(Container parent) {
		super(parent);
		this.parent = parent;
		initComponents();
		registerListeners();
		this.dialog = d.getDialog();
	}
	private void initComponents() {
		this.hostField = (JTextField)d.getElement("serverPanel.hostTField");
		this.portField = (JTextField)d.getElement("serverPanel.portTField");
		this.fullPathField = (JTextField)d.getElement("serverPanel.fullPathTField");
		this.sslCheckBox = (JCheckBox)d.getElement("serverPanel.SSLCkBox");
		this.rememberCheckBox = (JCheckBox)d.getElement("serverPanel.rememberConnInfoCkBox");
		this.userNameField = (JTextField)d.getElement("loginPanel.userNameTField");
		this.passwordField = (JPasswordField)d.getElement("loginPanel.passWordPWField");
		this.okButton = (JButton)d.getElement("okBtn");
		this.cancelButton = (JButton)d.getElement("cancelBtn");
	}

	private void registerListeners() {
		this.okButton.addActionListener(this);
		this.cancelButton.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		Object sourceObj = e.getSource();
		
		if (sourceObj == this.cancelButton) {
			this.dialog.dispose();
		} else if (sourceObj == this.okButton) {
			// The flag is set only when the connect succeeds, so a failed connect followed by
			// Cancel leaves isClickedOK() false.
			String fullPath = this.fullPathField.getText();
			// The servlet path gets a leading slash if it lacks one: "reports" becomes "/reports",
			// "/reports" stays, and an empty field becomes "/".
			if(this.connectToServer(this.parent,
					this.hostField.getText(),
					this.portField.getText(),
					fullPath.indexOf('/')!=0?"/"+fullPath:fullPath,
					this.sslCheckBox.isSelected(),
					this.rememberCheckBox.isSelected(),				
					this.userNameField.getText(),
					new String(this.passwordField.getPassword()))){
				this.clickedOK = true;
				this.dialog.dispose();
			}
		}
	}

	public void show() {
		this.dialog.show();
	}
	
	public boolean isClickedOK(){
		return this.clickedOK;
	}
	
	/**
	 * Connects to the server and preloads its principals, optionally
	 * remembering the connection info.
	 * @return true connect success. otherwise failure.
	 */
	private boolean connectToServer(Container parent,String host,String port, String servletPath,
			boolean isSSL,boolean isRemember, String user, String password) {
		Properties preloadProperties = new Properties();
		preloadProperties.put("server_host", host);
		preloadProperties.put("server_port", port);
		preloadProperties.put("server_servlet_path",
				servletPath);	
		preloadProperties.put("server_is_ssl", (isSSL?"true":"false"));
		preloadProperties.put("server_user", user);
		preloadProperties.put("server_password", password);
		// Remembering happens before the connect attempt, so the details are stored even when
		// connecting then fails.
		if(isRemember){
			reportOption.getBrowserInfo().host = host;			
			reportOption.getBrowserInfo().port = port;
			reportOption.getBrowserInfo().sevletpath = servletPath;
			
			reportOption.getBrowserInfo().user = user;
			reportOption.getBrowserInfo().password = password;
		}
		try {
			// The port is trimmed and parsed, so a value such as "80a" throws
			// NumberFormatException and is reported as a failed connect. Path and user are trimmed
			// here, but the properties keep the untrimmed values.
			JRClient.connect(null, host, Integer.parseInt(port.trim()), servletPath.trim(), isSSL, user.trim(), password);
			PrincipalLoader principalLoader = SecurityService.getInstance()
			.getPrincipalManager().getPrincipalLoader(1);
			// load_from_locale is false here, unlike the true used when the configuration dialog
			// preloads type 1 on its own.
			preloadProperties.setProperty("load_from_locale", "false");
			String curCatFilePath = DataInfo.getCurCatFile().getPath();
			preloadProperties.put("system_path", FileNameToolkit
					.buildAuthFileName(curCatFilePath,
							"principals"));
			principalLoader.preLoad(preloadProperties);
		} catch (Exception e) {
			// Any failure, whether in connecting or preloading, shows the same message and returns
			// false, which keeps the dialog open.
			ShowMessageDialog.showMessageDialog(parent, JDesgResource
					.getMessage("CONNECT_SERVER_FAIL"), JDesgResource
					.getMessage("FAIL"), JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}
}
