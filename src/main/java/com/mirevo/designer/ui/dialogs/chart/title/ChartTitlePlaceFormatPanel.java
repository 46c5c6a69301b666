/*
 * Lets the user place a chart title using two radio groups of three buttons each, one vertical and
 * one horizontal, plus vertical and horizontal margin fields. setProperties must run first. It
 * stores the ChartLabelProperties object and selects the buttons that match its alignment code.
 * After that, each button click writes the recomputed code straight back into that same object.
 * Margins work differently: they are copied from the fields only when getProperties is called.
 * getProperties returns the same object that was passed in.
 */
package com.mirevo.designer.ui.dialogs.chart.title;

import chart.properties.ChartLabelProperties;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class ChartTitlePlaceFormatPanel extends CommonContainer {
	private Container parentContainer;
	/**
	 * Edited in place by the button listeners, which dereference it, so no button action may run
	 * before setProperties has set it.
	 */
	private ChartLabelProperties labelProperties;
	private ButtonGroup verticalButtons;
	private ButtonGroup horizontalButtons;
	private JRadioButton topButton;
	private JRadioButton vCenterButton;
	private JRadioButton bottomButton;
	private JRadioButton leftButton;
	private JRadioButton hCenterButton;
	private JRadioButton rightButton;
	private JTextField vMarginField;
	private JTextField hMarginField;

	public ChartTitlePlaceFormatPanel(Container parent) {
		super(parent);
		this.parentContainer = parent;
		setupComponents();
	}

	private void setupComponents() {
		// The casts assume each named element of the superclass layout has the matching component
		// type.
		topButton = (JRadioButton) this.simpleContainer.getElement("RBtnTop");
		vCenterButton = (JRadioButton) this.simpleContainer.getElement("RBtnVCenter");
		bottomButton = (JRadioButton) this.simpleContainer.getElement("RBtnBottom");
		leftButton = (JRadioButton) this.simpleContainer.getElement("RBtnLeft");
		hCenterButton = (JRadioButton) this.simpleContainer.getElement("RBtnHCenter");
		rightButton = (JRadioButton) this.simpleContainer.getElement("RBtnRight");
		vMarginField = (JTextField) this.simpleContainer.getElement("TFieldVMargin");
		hMarginField = (JTextField) this.simpleContainer.getElement("TFieldHMargin");
		// Two groups keep the axes independent: selecting a button clears only the others in its
		// own group, so each axis has at most one choice.
		verticalButtons = new ButtonGroup();
		horizontalButtons = new ButtonGroup();
		verticalButtons.add(topButton);
		verticalButtons.add(vCenterButton);
		verticalButtons.add(bottomButton);
		horizontalButtons.add(leftButton);
		horizontalButtons.add(hCenterButton);
		horizontalButtons.add(rightButton);
		// All six listeners do the same work, recomputing the code from both groups at once, so it
		// does not matter which button fired. They are action listeners, which respond to user
		// clicks but not to the setSelected calls in setProperties, so loading a label does not
		// write back into it.
		topButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
		vCenterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
		bottomButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
		leftButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
		hCenterButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
		rightButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				labelProperties.setTextAlignment(computeTextAlignment());
			}
		});
	}

	// Alignment code: vertical position (top 0, middle 1, bottom 2) plus 3 * horizontal position (left 0, center 1, right 2)
	private int computeTextAlignment() {
		// Starting at 0 means an axis with nothing selected falls through to 0. For example,
		// bottom with no horizontal choice yields 0, not 2.
		int alignment = 0;
		if (topButton.isSelected()) {
			if (leftButton.isSelected()) {
				alignment = 0;
			} else if (hCenterButton.isSelected()) {
				alignment = 3;
			} else if (rightButton.isSelected()) {
				alignment = 6;
			}
		} else if (vCenterButton.isSelected()) {
			if (leftButton.isSelected()) {
				alignment = 1;
			} else if (hCenterButton.isSelected()) {
				alignment = 4;
			} else if (rightButton.isSelected()) {
				alignment = 7;
			}
		} else if (bottomButton.isSelected()) {
			if (leftButton.isSelected()) {
				alignment = 2;
			} else if (hCenterButton.isSelected()) {
				alignment = 5;
			} else if (rightButton.isSelected()) {
				// Bottom plus right: 2 + 3 * 2 = 8.
				alignment = 8;
			}
		}
		return alignment;
	}

	public void setProperties(ChartLabelProperties label) {
		this.labelProperties = label;
		// Inverse of computeTextAlignment: each code selects one button per group. A value outside
		// 0 to 8 matches no case and leaves the previous selection in place.
		switch (label.getTextAlignment()) {
		case 0: {
			this.topButton.setSelected(true);
			this.leftButton.setSelected(true);
			break;
		}
		case 1: {
			this.vCenterButton.setSelected(true);
			this.leftButton.setSelected(true);
			break;
		}
		case 2: {
			this.bottomButton.setSelected(true);
			this.leftButton.setSelected(true);
			break;
		}
		case 3: {
			this.topButton.setSelected(true);
			this.hCenterButton.setSelected(true);
			break;
		}
		case 4: {
			this.vCenterButton.setSelected(true);
			this.hCenterButton.setSelected(true);
			break;
		}
		case 5: {
			this.bottomButton.setSelected(true);
			this.hCenterButton.setSelected(true);
			break;
		}
		case 6: {
			this.topButton.setSelected(true);
			this.rightButton.setSelected(true);
			break;
		}
		case 7: {
			this.vCenterButton.setSelected(true);
			this.rightButton.setSelected(true);
			break;
		}
		case 8: {
			this.bottomButton.setSelected(true);
			this.rightButton.setSelected(true);
			break;
		}
		}
		// Only the left and top margins are shown. getProperties writes each field to both sides
		// of its axis, so differing left/right or top/bottom values become equal on read-back.
		this.hMarginField.setText(String.valueOf(label.getLeftMargin()));
		this.vMarginField.setText(String.valueOf(label.getTopMargin()));
	}

	public ChartLabelProperties getProperties() {
		try {
			// Each parse runs before its setter, so an earlier success is kept when a later field
			// fails. For example, vertical "4.5" and horizontal "x" set top and bottom to 4.5;
			// then NumberFormatException is caught, the message is shown, and left and right stay
			// unchanged.
			this.labelProperties.setTopMargin(Float.parseFloat(this.vMarginField.getText()));
			this.labelProperties.setBottomMargin(Float.parseFloat(this.vMarginField.getText()));
			this.labelProperties.setLeftMargin(Float.parseFloat(this.hMarginField.getText()));
			this.labelProperties.setRightMargin(Float.parseFloat(this.hMarginField.getText()));
		} catch (Exception ex) {
			ShowMessageDialog.showMessageDialog(parentContainer,
					JDesgResource.getLabel("Chart_Title_user_invalid"));
			// The exception is also logged when the logger reports error logging enabled at this
			// level.
			if (JWLog.isError(2)) {
				JWLog.error(2, ex);
			}
		}
		return this.labelProperties;
	}

	public JPanel getPanel() {
		return this.simpleContainer.getPanel();
	}
}
