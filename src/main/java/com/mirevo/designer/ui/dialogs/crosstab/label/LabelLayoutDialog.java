/*
 * Shows a dialog with one preview panel per layout option and writes the chosen option back into
 * the ILabelLayoutOption passed in. The constructor stores that holder, fetches the layout panel
 * and the OK, Cancel and Help buttons by name from UiComponentLocator, and then builds one
 * LableOptionPanel for each optionType value. All the panels share one ButtonGroup, and the panel
 * whose type equals the holder's current option starts selected. OK copies the selected panel's
 * option into the holder and hides the window. Cancel only hides it, so the holder is left
 * unchanged.
 */
package com.mirevo.designer.ui.dialogs.crosstab.label;

import com.mirevo.designer.ui.dialogs.crosstab.label.ILabelLayoutOption.optionType;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LabelLayoutDialog extends CommonContainer implements ActionListener {
	/**
	 * GridLayout() starts with zero columns, so with two rows the column count grows to fit: the
	 * three options give two columns, which is ceil(3 / 2).
	 */
	private static final int ROW_COUNT = 2;
	private JPanel layoutPanel;
	private JButton okButton, cancelButton, helpButton;
	private ButtonGroup buttonGroup;

	protected ILabelLayoutOption labelLayoutOption;

	public LabelLayoutDialog(Container parent, ILabelLayoutOption labelLayoutOption) {
		super(parent);
		this.labelLayoutOption = labelLayoutOption;

		// init must come after the holder is stored, because setupOptionPanels reads its current
		// option to decide which radio button starts selected.
		init();
	}

	private void init() {
		// findComponents must run first, because setupOptionPanels uses layoutPanel, which is null
		// until it is fetched here.
		findComponents();
		setupOptionPanels();
	}

	private void findComponents() {
		layoutPanel = (JPanel) UiComponentLocator.getElement("layoutPanel");

		okButton = (JButton) UiComponentLocator.getElement("okBtn");
		cancelButton = (JButton) UiComponentLocator
				.getElement("cancelBtn");
		helpButton = (JButton) UiComponentLocator.getElement("helpBtn");

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
	}

	private void setupOptionPanels() {
		GridLayout layout = new GridLayout();
		layout.setRows(ROW_COUNT);
		layoutPanel.setLayout(layout);
		
		buttonGroup = new ButtonGroup();
		optionType[] types = optionType.values();
		for (optionType type : types) {
			LableOptionPanel optionPanel = new LableOptionPanel(type);
			// If the holder's option is null, no panel matches, and the dialog opens with no radio
			// button selected.
			optionPanel.setGroupInfo(buttonGroup, labelLayoutOption.getLayoutOption() == type);
			addPanel(optionPanel);
		}
	}

	public void setLayoutOption() {
		Enumeration radioEnum = buttonGroup.getElements();
		while (radioEnum.hasMoreElements()) {
			JRadioButton radioButton = (JRadioButton) radioEnum.nextElement();
			if (radioButton.isSelected()) {
				// The cast works because LableOptionPanel adds its radio button directly to
				// itself, so the button's parent is the panel that carries the option.
				LableOptionPanel optionPanel = (LableOptionPanel) radioButton.getParent();;
				// The shared ButtonGroup allows at most one selection, so the holder is written at
				// most once; with nothing selected it keeps its old value.
				labelLayoutOption.setLayoutOption(optionPanel.getOption());
			}
		}
	}


	public void show() {
		getDialogWindow().setVisible(true);
	}

	/**
	 * This only hides the shared dialog window rather than releasing it, so show can make the same
	 * window visible again.
	 */
	public void dispose() {
		getDialogWindow().setVisible(false);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == okButton) {
			// The selection is copied before the window is hidden, so the holder is already
			// updated when control returns to whoever opened the dialog.
			setLayoutOption();
			dispose();
		} else if (source == cancelButton) {
			dispose();
		} else if (source == helpButton) {
			
		}
	}

	private JDialog getDialogWindow() {
		return UiComponentLocator.getDialog();
	}

	private void addPanel(JPanel optionPanel) {
		layoutPanel.add(optionPanel);
	}

}
