package com.mirevo.designer.ui.dialogs.chart.filter;

import chart.data.ChartDataFilter;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JScrollPane;

/**
 * Edits the entries of a chart data filter: a built-in filter is picked from the list and added,
 * an entry can be removed. OK writes the entries back into the filter's own list, so the kind of
 * filter (data or motion) is kept.
 */
public class ChartFilterDialog extends CommonContainer implements ActionListener {
	public boolean isOK = false;

	private ChartDataFilter filter;
	private DefaultListModel listModel = new DefaultListModel();
	private JList filterList;
	private JComboBox builtinCombo;
	private JButton addBtn;
	private JButton removeBtn;
	private JButton okBtn;
	private JButton cancelBtn;

	public ChartFilterDialog(Container parent, String title) {
		super(parent);
		d.getDialog().setTitle(title);
		filterList = new JList(listModel);
		((JScrollPane) d.getElement("filterSPane")).setViewportView(filterList);
		builtinCombo = (JComboBox) d.getElement("builtinCombo");
		addBtn = (JButton) d.getElement("addBtn");
		addBtn.addActionListener(this);
		removeBtn = (JButton) d.getElement("removeBtn");
		removeBtn.addActionListener(this);
		okBtn = (JButton) d.getElement("okBtn");
		okBtn.addActionListener(this);
		cancelBtn = (JButton) d.getElement("cancelBtn");
		cancelBtn.addActionListener(this);
	}

	public void setFilter(ChartDataFilter filter) {
		this.filter = filter;
		builtinCombo.removeAllItems();
		// setFilter has to come before OK is pressed, since the OK handler writes into this
		// filter.
		String[] builtins = filter.getBuiltinFilters();
		// A null list of built-in filters or of entries shows as empty.
		for (int i = 0; builtins != null && i < builtins.length; i++)
			builtinCombo.addItem(builtins[i]);
		listModel.clear();
		Vector filters = filter.getFilters();
		for (int i = 0; filters != null && i < filters.size(); i++)
			listModel.addElement(filters.get(i));
	}

	public ChartDataFilter getFilter() {
		return filter;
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
		if (source == addBtn) {
			Object item = builtinCombo.getSelectedItem();
			// A filter already in the list is not added again.
			if (item != null && !listModel.contains(item))
				listModel.addElement(item);
		} else if (source == removeBtn) {
			int index = filterList.getSelectedIndex();
			if (index >= 0)
				listModel.remove(index);
		} else if (source == okBtn) {
			// The entries are written back into the filter's own Vector, clearing it and adding
			// them in list order rather than replacing it.
			Vector filters = filter.getFilters();
			filters.clear();
			for (int i = 0; i < listModel.size(); i++)
				filters.add(listModel.get(i));
			isOK = true;
			d.getDialog().dispose();
		} else if (source == cancelBtn) {
			// Cancel leaves the filter untouched, since entries are written back only on OK.
			d.getDialog().dispose();
		}
	}
}
