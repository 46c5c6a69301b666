package com.mirevo.designer.ui.dialogs.chart.filter;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Orders and thins out the list of icon styles of a chart: a style can be moved up or down or
 * removed.
 */
public class ChartIconStyleDialog extends CommonContainer implements ActionListener {
	public boolean isOK = false;

	private DefaultListModel listModel = new DefaultListModel();
	private JList styleList;
	private JButton upBtn;
	private JButton downBtn;
	private JButton removeBtn;
	private JButton okBtn;
	private JButton cancelBtn;

	public ChartIconStyleDialog(Container parent, String title) {
		super(parent);
		d.getDialog().setTitle(title);
		styleList = new JList(listModel);
		((JScrollPane) d.getElement("styleSPane")).setViewportView(styleList);
		upBtn = (JButton) d.getElement("upBtn");
		upBtn.addActionListener(this);
		downBtn = (JButton) d.getElement("downBtn");
		downBtn.addActionListener(this);
		removeBtn = (JButton) d.getElement("removeBtn");
		removeBtn.addActionListener(this);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	/**
	 * @param iconStyles the styles, a collection of them or null
	 */
	public void setProperties(Object iconStyles) {
		listModel.clear();
		// Anything that is not a Collection, null included, gives an empty list.
		if (iconStyles instanceof Collection) {
			Object[] styles = ((Collection) iconStyles).toArray();
			for (int i = 0; i < styles.length; i++)
				listModel.addElement(styles[i]);
		}
	}

	public Object getIconStyleList() {
		// Each call returns a new Vector in the order shown; isOK tells whether the caller should
		// use it.
		return new Vector(java.util.Arrays.asList(listModel.toArray()));
	}

	public Dimension getSize() {
		return d.getDialog().getSize();
	}

	public void setLocation(int x, int y) {
		d.getDialog().setLocation(x, y);
	}

	public void show() {
		d.showDialog();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		// The index is -1 with no selection; up needs a row above and down needs a row below.
		int index = styleList.getSelectedIndex();
		if (source == upBtn && index > 0) {
			// Removing and reinserting one place higher swaps the style with the one above: with
			// [a, b, c] and c selected, up gives [a, c, b], and the selection follows c.
			listModel.add(index - 1, listModel.remove(index));
			styleList.setSelectedIndex(index - 1);
		} else if (source == downBtn && index >= 0 && index < listModel.size() - 1) {
			listModel.add(index + 1, listModel.remove(index));
			styleList.setSelectedIndex(index + 1);
		} else if (source == removeBtn && index >= 0) {
			// After a removal nothing is selected again.
			listModel.remove(index);
		} else if (source == okBtn) {
			isOK = true;
			d.getDialog().dispose();
		} else if (source == cancelBtn) {
			d.getDialog().dispose();
		}
	}
}
