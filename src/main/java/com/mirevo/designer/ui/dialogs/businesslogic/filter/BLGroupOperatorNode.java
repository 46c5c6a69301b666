/*
 * Swing cell for a group operator (And/Or) in an expression tree. A bordered inner panel holds a
 * centered label and a small drop-down button, all placed with absolute bounds. Pressing the
 * button opens a popup offering "And" and "Or", and the chosen item's text is written into the
 * label, which callers read through getOpLabel. The popup is placed under the parent's selected
 * path, so this component must sit directly inside an ExpressionTree.
 */
package com.mirevo.designer.ui.dialogs.businesslogic.filter;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.expressiontree.ExpressionTree;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class BLGroupOperatorNode extends JPanel implements ActionListener{

	private static final long serialVersionUID = 8178083657090962179L;

	private JLabel opLabel=null;
	private JButton dropButton = null;
	
	/**
	 * This is the default constructor
	 */
	public BLGroupOperatorNode() {
		super();
		// With a null layout every child needs explicit bounds; the 70x31 preferred size leaves a
		// margin around the inner panel placed at (4,4) with size 62x23.
		setLayout(null);
		setPreferredSize(new Dimension(70, 31));
		buildUI();
	}

	private void buildUI(){
		opLabel = new JLabel();
		opLabel.setBounds(1, 1, 48, 21);
		opLabel.setHorizontalAlignment(JLabel.CENTER);
		
		dropButton = new JButton();
		dropButton.setIcon(JDesgResource.getIcon("down"));
		dropButton.setBorder(null);
		// The button starts at x=45 and so overlaps the right edge of the label, which spans x=1
		// to 49.
		dropButton.setBounds(45, 1, 15, 21);
		dropButton.setFocusable(false);

		dropButton.addActionListener(this);
		
		JPanel p = new JPanel();
		p.setBounds(4, 4, 62, 23);
		p.setBorder(BorderFactory.createLineBorder(Color.black));
		p.setLayout(null);
		p.add(opLabel);p.add(dropButton);
		add(p);
	}
	
	public void actionPerformed(ActionEvent e) {
		if(e.getSource()==dropButton){
			showMenu();
		}
	}
	
	private void showMenu(){
		JPopupMenu menu = new JPopupMenu();
		ActionListener al = new ActionListener(){
	            public void actionPerformed(ActionEvent event) {
	    			// The label stays empty until a menu item is picked; the picked item's own
	    			// text ("And" or "Or") becomes the label text.
	    			opLabel.setText(((JMenuItem)event.getSource()).getText());
	            }
		};
		
		JMenuItem item=new JMenuItem("And");
		item.addActionListener(al);
		menu.add(item);
		
		item=new JMenuItem("Or");
		item.addActionListener(al);
		menu.add(item);
		
		// Requires that the parent is an ExpressionTree and that it has a selected path; the menu
		// opens just below that path's row.
		Rectangle r = ((ExpressionTree)getParent()).getPathBounds(((ExpressionTree)getParent()).getSelectionPath());
		menu.show(getParent(),r.x,r.y+r.height);
	}

	public JLabel getOpLabel(){
		return opLabel;
	}
	
}
