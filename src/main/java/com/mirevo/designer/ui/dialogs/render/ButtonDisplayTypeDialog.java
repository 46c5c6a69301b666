/*
 * Dialog for choosing the image source of a navigation-item button. The constructor looks up the
 * widgets, wires the listeners, loads the current renderer's "Src" into the text field and shows
 * the dialog. Browse fills the field from a resource picker, OK records the trimmed text and sets
 * the ok flag, and Cancel only hides the dialog. OK is enabled only while the field has text.
 * Callers read isOK and getUrlStr after the dialog is hidden.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import jet.controls.JetString;
import jet.report.mode.common.RptRenderer;
import jet.report.navigation.JetRptNavigationItem;

public class ButtonDisplayTypeDialog extends CommonContainer implements ActionListener, KeyListener {
	
	private JButton browseButton;
	private JButton okButton;
	private JButton cancelButton;
	private JTextField urlTextField;
	private Container render;
	private boolean ok = false;
	private String urlStr;
	private JetRptNavigationItem navigationItem;
	
	public ButtonDisplayTypeDialog(Container parent, JetRptNavigationItem navigationItem) {
		super(parent);
		this.navigationItem = navigationItem;
		this.render = parent;
		initComponents();
	}
	
	private void initComponents(){	
		JDialog dialog = uiComponentLocator.getDialog();
		urlTextField = (JTextField)uiComponentLocator.getElement("urlTextField");
		browseButton = (JButton)uiComponentLocator.getElement("browserButton");
		okButton = (JButton)uiComponentLocator.getElement("okButton");
		cancelButton = (JButton)uiComponentLocator.getElement("cancelButton");
		browseButton.addActionListener(this);
		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		urlTextField.addKeyListener(this);
		loadUrl();
		dialog.setVisible(true);
	}
	
	private void loadUrl() {
		RptRenderer curRender = navigationItem.getJetRptMode()
			.getCurrentRender();
		// With no current renderer the field stays as it is and OK is disabled.
		if (curRender != null) {
			JetString str = (JetString) curRender.getRenderPropertyByName("Src");
			String url = (str == null) ? "":str.toString();
			urlTextField.setText(url);
			okButton.setEnabled(url.length()>0);
		} else {
			okButton.setEnabled(false);
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == browseButton) {
			ResourceSelectDialog rsd = new ResourceSelectDialog(render,
					JDesgResource.getMessage("FILE_SELECT_IMAGE"),
					0,
					FilePathManager.getFilePath(DataInfo.getCurCatFile()),
					FilePathManager.getFilePath(DataInfo.getCurCatFile()));
			// Closing the picker without a file clears the field and disables OK.
			String url = rsd.getFile() == null ? "":rsd.getFile().getPath();
			urlTextField.setText(url);
			okButton.setEnabled(url.length()>0);
		} else if (obj == cancelButton) {
			uiComponentLocator.getDialog().setVisible(false);
		} else if (e.getSource() == okButton) {
			// urlStr is set only here. The text is trimmed, but enabling used the untrimmed
			// length, so a field of only spaces yields "".
			ok = true;
			setUrlStr(urlTextField.getText().trim());
			uiComponentLocator.getDialog().setVisible(false);
		}
	}

	public String getUrlStr() {
		return urlStr;
	}

	public void setUrlStr(String url) {
		this.urlStr = url;
	}

	public boolean isOK() {
		return ok;
	}
	
	public void setOK(boolean value) {
		this.ok = value;
	}

	public void keyPressed(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
		if (e.getSource() == urlTextField) {
			// OK enablement is checked again after each key typed in the field.
			boolean isEnable = urlTextField.getText().length()>0;
			okButton.setEnabled(isEnable);
		}
	}

	public void keyTyped(KeyEvent e) {
	}
}
