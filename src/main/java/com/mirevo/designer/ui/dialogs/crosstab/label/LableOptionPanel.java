/*
 * Draws a small preview of one crosstab label layout under a radio button, so the dialog can show
 * all the options side by side. The constructor creates a radio button labelled after the option
 * and places it at fixed coordinates, with no layout manager. setGroupInfo later joins that button
 * to the dialog's shared group. Each paint measures the three captions in the panel's current font
 * and draws a white box split into regions. Both the dividers and the caption positions depend on
 * the option.
 */
package com.mirevo.designer.ui.dialogs.crosstab.label;

import com.mirevo.designer.ui.dialogs.crosstab.label.ILabelLayoutOption.optionType;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class LableOptionPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private optionType option;

	private JRadioButton radioButton;
	private ButtonGroup buttonGroup;
	protected String column = "Column";
	protected String row = "Row";
	protected String summary = "Summary";
	protected int columnWidth, rowWidth, summaryWidth;
	/**
	 * This is a fixed downward nudge added to each caption baseline, not a measured font height.
	 */
	protected int stringHeight = 5;
	/**
	 * Boxes start at y = 36, which is twice this margin, so they sit below the radio button placed
	 * at y 10 to 33.
	 */
	private static final int MARGIN = 18;

	public LableOptionPanel(optionType option) {
		this.option = option;
		createRadioButton();

	}

	private void computeStringWidths(JComponent component) {
		FontMetrics fontMetric = component.getFontMetrics(component.getFont());
		columnWidth = fontMetric.stringWidth(column);
		rowWidth = fontMetric.stringWidth(row);
		summaryWidth = fontMetric.stringWidth(summary);

	}

	public void paint(Graphics g) {
		super.paint(g);
		
		// The widths are measured on every paint, so a font change made after construction still
		// centres the captions correctly.
		computeStringWidths(this);
		
		Color oldColor = g.getColor();
		optionType option = getOption();
		Rectangle rect = getBounds();
		
		
		int startX = MARGIN;
		int startY = MARGIN*2;;
		// Worked example for a 200 by 150 panel: the box is 164 by 96, and dividerX = 82, dividerY
		// = 48.
		int rectWidth = rect.width - MARGIN*2;
		int rectHeight = rect.height - MARGIN*3;
		int dividerX = rectWidth/2;
		int dividerY = rectHeight/2;
		
		//draw the background
		g.setColor(Color.white);
		g.fillRect(startX, startY, rectWidth, rectHeight);
		
		g.setColor(Color.black);
		g.drawRect(startX, startY, rectWidth, rectHeight);
		
		// This centres the caption in the right half of the box: with the numbers above, columnX =
		// 18 + 82 + 41 - width / 2, and columnY = 36 + 24 + 5 = 65.
		int columnX = startX+dividerX + dividerX/2 - columnWidth/2;
		int columnY = startY+dividerY/2 + stringHeight;
		
		
		int summaryX = startX+dividerX + dividerX/2 - summaryWidth/2;
		// The summary caption sits one half-height lower in the same column, for example 65 + 48 =
		// 113.
		int summaryY = columnY + dividerY;
		
		int rowX = startX + dividerX/2-rowWidth/2;
		int rowY = summaryY;
		
		// OPTION_1 draws a full cross, which gives four equal quadrants.
		if(option == optionType.OPTION_1){
			g.drawLine(startX, startY+rectHeight/2, startX+rectWidth, startY+rectHeight/2);
			g.drawLine(startX+dividerX, startY, startX+dividerX, startY+rectHeight);
			g.drawString(column, columnX, columnY);
			g.drawString(summary, summaryX, summaryY);
			g.drawString(row, rowX, rowY);
		}else if(option == optionType.OPTION_2){
			// Here the horizontal divider spans only the right half, so the row caption is placed
			// at the box's mid-height on the left.
			g.drawLine(startX+dividerX, startY+rectHeight/2, startX+rectWidth, startY+rectHeight/2);
			g.drawLine(startX+rectWidth/2, startY, startX+rectWidth/2, startY+rectHeight);
			g.drawString(column, columnX, columnY);
			g.drawString(summary, summaryX, summaryY);
			g.drawString(row, rowX, startY+dividerY+stringHeight);
		}else if(option == optionType.OPTION_3){
			g.drawLine(startX, startY+rectHeight/2, startX+rectWidth, startY+rectHeight/2);
			// This line runs from the centre down to the bottom centre, because dividerX equals
			// rectWidth / 2, so only the lower half is split vertically.
			g.drawLine(startX+dividerX, startY+dividerY, startX+rectWidth/2, startY+rectHeight);
			// With no upper divider, the column caption is centred across the full box width.
			g.drawString(column, startX+rectWidth/2-columnWidth/2, columnY);
			g.drawString(summary, summaryX, summaryY);
			g.drawString(row, rowX, rowY);
		}
		
		// The original colour is restored so later painting by Swing is not left drawing in black.
		g.setColor(oldColor);
	}

	private void createRadioButton() {
		String radioName = null;
		if (option == optionType.OPTION_1) {
			radioName = "Option1";
		} else if (option == optionType.OPTION_2) {
			radioName = "Option2";
		} else if (option == optionType.OPTION_3) {
			radioName = "Option3";
		}

		// radioName stays null only when the option is null, and then no button exists and
		// setGroupInfo does nothing.
		if (radioName != null) {
			radioButton = new JRadioButton(radioName);
			setLayout(null);
			add(radioButton);
			radioButton.setBounds(15, 10, 100,23);
			
		}

	}

	public optionType getOption() {
		return option;
	}

	/**
	 * Changing the option affects the next paint and getOption, but the radio button keeps its
	 * original label.
	 */
	public void setOption(optionType option) {
		this.option = option;
	}

	public void setGroupInfo(ButtonGroup group, boolean selected) {
		this.buttonGroup = group;
		if (radioButton != null) {
			buttonGroup.add(radioButton);
			radioButton.setSelected(selected);
		}
	}

}
