/*
 * Wraps a CommonContainer dialog whose tabbed pane and buttons are fetched by element name; the
 * wizard classes add pages as tabs, set the title, help topic and page description, and show or
 * dispose the dialog through these thin delegates.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.tabbedpane.JSuperTabbedPane;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JPanel;

public class ReportWizardDialog extends CommonContainer {

	protected JSuperTabbedPane tabbedPane = null;
	protected JButton backBtn, nextBtn, finishBtn, cancelBtn;
	protected JHelpButton helpBtn;

	public ReportWizardDialog(Container frame) {
		super(frame);
		lookupElements();
	}

	/**
	 * Each element name must exist in the container with the cast type, or construction fails;
	 * Back starts disabled because the wizard opens on its first page.
	 */
	private void lookupElements() {
		tabbedPane = ((JSuperTabbedPane) simpleContainer.getElement("tabbedPane"));
		tabbedPane.setTitleImage(JDesgResource.getIcon("wizard_title"));
		backBtn = (JButton) simpleContainer.getElement("backBtn");
		backBtn.setEnabled(false);
		nextBtn = (JButton) simpleContainer.getElement("nextBtn");
		finishBtn = (JButton) simpleContainer.getElement("finishBtn");
		cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
		helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");
	}

	public void setHelp(String helpname) {
		helpBtn.setHelp(helpname);
	}

	/**
	 * Tabs are appended in call order, so tab indexes follow the order of calls.
	 */
	public void addPanel(String str, JPanel panel) {
		tabbedPane.addTab(str, panel);
	}

	public void setPanelDescription(String str) {
		tabbedPane.setDescription(str);
	}

	public void show() {
		simpleContainer.showDialog();
	}

	public void setTitle(String title) {
		simpleContainer.getDialog().setTitle(title);
	}

	public void dispose() {
		simpleContainer.getDialog().dispose();
	}

}
