/*
 * Wraps a wizard dialog whose components come from the container's layout. The constructor looks
 * up the tab pane, the category field and seven buttons by element name and keeps them in
 * package-visible fields for other classes in the package. No listeners are attached here.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

public class WizardDialog extends CommonContainer {
	
	JTabbedPane tabbedPane;

	JTextField newCatField;

	JButton templateButton;
	
	JButton allTabsButton;
	
	JButton backButton;
	
	JButton nextButton;
	
	JButton cancelButton;
	
	JButton finishButton;
	
	JButton helpButton;
	
	public WizardDialog(Container parent) {
		super(parent);
		initComponents();
	}

	private void initComponents() {
		tabbedPane = (JTabbedPane) simpleContainer.getElement("tabbedPane");
		newCatField = (JTextField) simpleContainer.getElement("newCatField");
		templateButton = (JButton) simpleContainer.getElement("templateBtn");
		allTabsButton = (JButton) simpleContainer.getElement("alltabsBtn");
		backButton = (JButton) simpleContainer.getElement("backBtn");
		// Only the Back and Next captions are set in code; the other buttons keep the text they
		// were loaded with.
		backButton.setText("Back");
		nextButton = (JButton) simpleContainer.getElement("nextBtn");
		nextButton.setText("Next");
		cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
		finishButton = (JButton) simpleContainer.getElement("finishBtn");
		helpButton = (JButton) simpleContainer.getElement("helpBtn");
	}

	/**
	 * Returns the container's dialog itself, so callers can show it or dispose of it.
	 */
	public JDialog getDialog() {
		return simpleContainer.getDialog();
	}

}
