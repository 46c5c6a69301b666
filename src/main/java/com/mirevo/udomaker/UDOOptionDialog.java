/*
 * Shows a modal options dialog whose seven checkboxes mirror a caller's boolean array. The
 * constructor lays out the controls, copies the array into the boxes and calls show(), which
 * blocks for a modal dialog until dispose. OK then writes the box states back into the same array,
 * while Cancel or closing the window leaves it unchanged.
 */
package com.mirevo.udomaker;

import guitools.UIResource;

import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class UDOOptionDialog extends Dialog implements ActionListener
{
	private static final long serialVersionUID = -4531476330347617596L;
	private Checkbox autofitBox;
	private Checkbox htmlBox;
	private Checkbox textBox;
	private Checkbox groupBox;
	private Checkbox chartBox;
	private Checkbox containerBox;
	private Checkbox optimizingBox;
		
	private  Button okButton;
	private  Button cancelButton;
	/**
	 * Caller-owned array, changed in place; indices 0 to 6 map to autofit, html, text, group,
	 * chart, container and optimizing, so it needs at least seven elements.
	 */
	boolean options[];
	Checkbox groupOrderBox =new Checkbox();

	public UDOOptionDialog(Frame parent, boolean opts[])	{
		super(parent, "Options", true);
		options = opts;
		int width = 400;
		int height = 300;
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		// Centers the 400×300 dialog: on a 1280×1024 screen, x is (1280-400)/2 = 440 and y is
		// (1024-300)/2 = 362.
		this.setBounds((ss.width - width) / 2, (ss.height - height) / 2, 
				width, height);	
		setBackground(UIResource.getColor("Control Background"));
		setForeground(UIResource.getColor("Control Foreground"));
		setFont(UIResource.getFont("Control Font"));
		createControls();
		// Must follow createControls, because the checkboxes are null until it runs.
		setCheckStates();
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent evt)	{
				dispose();
			}
		});
		show();
	}

	private void setCheckStates()  {
		autofitBox.setState(options[0]);
		htmlBox.setState(options[1]);
		textBox.setState(options[2]);
		groupBox.setState(options[3]);
		chartBox.setState(options[4]);
		containerBox.setState(options[5]);
		optimizingBox.setState(options[6]);
	}
	
	// Fuctions: createControls
	//           Create dialog controls.
	private void createControls()    {
		// With no layout manager, each setBounds call fixes a component's place and size, and the
		// order of add calls does not move anything.
		setLayout(null);		
		autofitBox = new Checkbox("use bean size (autofit)");
		autofitBox.setBounds(new Rectangle(20, 40, 200, 20));
		groupOrderBox.setBounds(new Rectangle(180, 215, 206, 20));
		htmlBox = new Checkbox("html");
		htmlBox.setBounds(new Rectangle(20, 69, 200, 20));
		add(htmlBox);
		textBox = new Checkbox("text");
		textBox.setBounds(new Rectangle(20, 98, 200, 20));
		add(textBox);
		groupBox = new Checkbox("group");
		groupBox.setBounds(new Rectangle(20, 128, 200, 20));
		add(groupBox);
		chartBox = new Checkbox("chart");
		chartBox.setBounds(new Rectangle(20, 215, 137, 20));
		containerBox = new Checkbox("container");
		containerBox.setBounds(new Rectangle(20, 157, 200, 20));
		
		optimizingBox = new Checkbox("optimizing designer");
		optimizingBox.setBounds(new Rectangle(20, 186, 200, 20));
		
		okButton = new Button("OK");
		okButton.setBounds(new Rectangle(50, 260, 75, 20));
		okButton.addActionListener(this);		
		cancelButton = new Button("Cancel");
		cancelButton.setBounds(new Rectangle(150, 260, 75, 20));
		cancelButton.addActionListener(this);
		add(cancelButton);
		// These setLabel calls replace the text passed to the Checkbox constructors, so these are
		// the labels shown.
		groupOrderBox.setLabel("Use JReport Group Order");
		chartBox.setLabel("Chart");
		optimizingBox.setLabel("Optimizing Designer");
		containerBox.setLabel("Container");
		groupBox.setLabel("Group");
		textBox.setLabel("Text");
		htmlBox.setLabel("Html");
		autofitBox.setLabel("Use bean size (autofit)");
		add(containerBox);
		add(optimizingBox);
		add(groupOrderBox, null);
		add(okButton);
		add(chartBox);
		add(autofitBox);

	} 

	public void actionPerformed(ActionEvent evt)     {
		Object obj = evt.getSource();
		if (obj == okButton)		{
			// The index-to-box mapping must match setCheckStates, or options would be written to
			// the wrong slots.
			options[0] = autofitBox.getState();		
			options[1] = htmlBox.getState();
			options[2] = textBox.getState();
			options[3] = groupBox.getState();
			options[4] = chartBox.getState();
			options[5] = containerBox.getState();
			options[6] = optimizingBox.getState();
			dispose();
		}else if (obj == cancelButton)		{
			dispose();
		}
	}

}
