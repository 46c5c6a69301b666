/*
 * Lays out a status strip of three labels in one row: edit mode, a bordered prompt, and a bordered
 * coordinate readout. Callers update them through setStatus, setPrompt and setCoor, and monitor
 * hands its point straight to setCoor.
 */
package com.mirevo.designer.ui.dialogs.map;

import guitools.swing.component.border.ToolBarButtonPressBorder;
import guitools.swing.component.editing.StatusListener;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StatusBar extends JPanel implements ActionListener, StatusListener
{
	private static final long serialVersionUID = 6592988822599943601L;

	private JLabel promptLabel = new JLabel(" ");
	private JLabel modeLabel = new JLabel(" Edit Mode");
	private JLabel coordinateLabel = new JLabel(" x.y ");

	public StatusBar()
	{
		this.setBorder(BorderFactory.createEmptyBorder());
		GridBagLayout gb = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		// One constraints object is reused for all three labels; setConstraints copies it, so
		// later changes do not affect labels already registered.
		gbc.fill = GridBagConstraints.BOTH;
		
		ToolBarButtonPressBorder tbbpb = new ToolBarButtonPressBorder();
		gbc.gridx = 0;
		gbc.gridy = 1;
		// Weights 15, 49 and 30 split extra width in proportion, so 94 spare pixels give the
		// labels 15, 49 and 30 of them.
		gbc.weightx = 15;
		this.modeLabel.setPreferredSize(new Dimension(80, 20));
		gb.setConstraints(this.modeLabel, gbc);
		this.add(this.modeLabel);
		
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 49;
		this.promptLabel.setBorder(tbbpb);
		this.promptLabel.setPreferredSize(new Dimension(300, 20));
		gb.setConstraints(this.promptLabel, gbc);
		this.add(this.promptLabel);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 30;
		// REMAINDER makes the coordinate label the last cell in its row.
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		this.coordinateLabel.setBorder(tbbpb);
		this.coordinateLabel.setPreferredSize(new Dimension(150, 20));
		gb.setConstraints(this.coordinateLabel, gbc);
		this.add(this.coordinateLabel);
		
		// The constraints were registered on gb directly, so the layout can be installed after the
		// labels are added.
		this.setLayout(gb);
	}

	/**
	 * Method setPrompt.
	 * @param msg String
	 */
	public void setPrompt(String msg) {
		// A leading space keeps the text off the border.
		this.promptLabel.setText(" " + msg);
	}


	public void setBusy(boolean busy){
	}
	
	/**
	 * Method setCoor.
	 * @param p Point
	 */
	public void setCoor(Point p){
		if(p != null){
			this.coordinateLabel.setText(" (" + p.x + "," + p.y + ")");
		}else{
			// A null point shows placeholder text instead of coordinates.
			this.coordinateLabel.setText(" (x,y");
		}
	}

	/**
	 * Method setStatus.
	 * @param statusMsg String
	 */
	public void setStatus(String statusMsg) {
		this.modeLabel.setText(statusMsg);
	}

	/**
	 * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
	 */
	public void actionPerformed(ActionEvent ae){
	}

	/**
	 * Method setStatusBarShow.
	 * @param bShow boolean
	 */
	public void setStatusBarShow(boolean bShow) {
		// The bar is shown or hidden as bShow says.
		this.setVisible(bShow);
	}

	public void monitor(Point p) {
		this.setCoor(p);
	}

}
