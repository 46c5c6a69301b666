/*
 * Shows a two-list dialog for choosing style groups. The right list starts with the file names of
 * the paths passed in. The left list holds the files in Env.stylePath that are accepted by a
 * Filter built with the "_stl.xsd" suffix and are not already on the right. Buttons and double
 * clicks move names between the two DefaultListModels, and updateButtons keeps the four move
 * buttons in step with the current selections and list sizes. Callers then read isOK and
 * getSeletStlGroups.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ComListCellRenderer;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.Env;
import jet.util.Filter;

public class DplySeltStlGroupDlg extends CommonContainer
	implements ActionListener, ListSelectionListener, MouseListener {

	/**
	 * Directory scanned by initList for available style groups.
	 */
	private String stylePath;
	JDialog dialog;
	JButton addButton, removeButton, addAllButton, removeAllButton, okButton;
	JList availableList, selectedList;
	DefaultListModel availableModel, selectedModel;
	/**
	 * Paths supplied by the caller; the dialog only reads them and never changes this Vector.
	 */
	private Vector stlGroups;
	/**
	 * Becomes true only through the OK button, so any other way of closing leaves it false.
	 */
	private boolean ok = false;

	public DplySeltStlGroupDlg(Container parent, Vector stlGroups) {
		super(parent);

		stylePath = Env.stylePath;
		this.stlGroups = stlGroups;
		// initControls must run before initList because it creates the list models that initList
		// fills, and both run before showDialog so the lists are populated when first shown.
		initControls();
		initList();
		// The dialog is captured before showDialog so actionPerformed can dispose it when OK is
		// pressed.
		dialog = simpleContainer.getDialog();
		simpleContainer.showDialog();
	}

	public void initControls() {
		JPanel panel0 = (JPanel) simpleContainer.getElement("selectstylegroupPane");
		panel0.setBorder(BorderFactory.createTitledBorder(
						JDesgResource.getMessage("SELECT_STYGROUP")));

		JScrollPane availableScrollPane = (JScrollPane) simpleContainer.getElement("selectstylegroupPane.lstNotSPane");
		JScrollPane selectedScrollPane = (JScrollPane) simpleContainer.getElement("selectstylegroupPane.lstSPane");
		addButton = (JButton) simpleContainer.getElement("selectstylegroupPane.addBtn");
		addAllButton = (JButton) simpleContainer.getElement("selectstylegroupPane.addallBtn");
		removeButton = (JButton) simpleContainer.getElement("selectstylegroupPane.removeBtn");
		removeAllButton = (JButton) simpleContainer.getElement("selectstylegroupPane.removeallBtn");
		okButton = (JButton) simpleContainer.getElement("okBtn");
		availableModel = new DefaultListModel();
		availableList = new JList(availableModel);
		availableList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
		availableScrollPane.setViewportView(availableList);

		selectedModel = new DefaultListModel();
		selectedList = new JList(selectedModel);
		selectedList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("stylegroup")));
		selectedScrollPane.setViewportView(selectedList);

		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		addAllButton.addActionListener(this);
		removeAllButton.addActionListener(this);
		okButton.addActionListener(this);

		// The move buttons start disabled and are only enabled by updateButtons, which runs after
		// a selection change or a move.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(false);
		okButton.setEnabled(true);

		availableList.addListSelectionListener(this);
		selectedList.addListSelectionListener(this);
		// Mouse listeners exist only to turn double clicks into add or remove moves.
		availableList.addMouseListener(this);
		selectedList.addMouseListener(this);
	}

	public void initList() {
		// display selected stylegroups
		String tmpStr = "";
		File tmpFile;
		int siz = stlGroups.size();

		// Only the file name is kept, e.g. "/x/y/sales_stl.xsd" becomes "sales_stl.xsd", so
		// entries on both lists are bare names.
		for (int i = 0; i < siz; i++) {
			tmpStr = (String) stlGroups.elementAt(i);
			tmpFile = new File(tmpStr);
			tmpStr = tmpFile.getName();

			selectedModel.addElement(tmpStr);
		}

		// display available stylegroups
		File sFile = new File(stylePath);
		// listFiles returns null if the path is not a directory or cannot be read, which is why
		// the loop below checks lFile for null.
		File[] lFile = sFile.listFiles(new Filter(sFile, "_stl.xsd"));
		boolean bExist = false;
		Enumeration localEnum;

		for (int j = 0; lFile != null && j < lFile.length; j++) {
			tmpStr = lFile[j].getName();
			localEnum = selectedModel.elements();
			bExist = false;
			// The comparison ignores case, so a selected "A_stl.xsd" keeps an available
			// "a_stl.xsd" off the left list.
			while (localEnum.hasMoreElements()) {
				if (((String) localEnum.nextElement()).equalsIgnoreCase(tmpStr)) {
					bExist = true;
					break;
				}
			}
			if (!bExist) {
				availableModel.addElement(tmpStr);
			}
		}

	}

	private void addStyleGroup() {
		// getSelectedValues gives a snapshot array, so changing the models inside the loop does
		// not disturb the iteration; moved names are appended to the end of the target list.
		Object[] values = availableList.getSelectedValues();
		for (int i = 0; i < values.length; i++) {
			selectedModel.addElement(values[i]);
			availableModel.removeElement(values[i]);
		}
		updateButtons();
	}

	private void removeStyleGroup() {
		Object[] values = selectedList.getSelectedValues();
		for (int i = 0; i < values.length; i++) {
			availableModel.addElement(values[i]);
			selectedModel.removeElement(values[i]);
		}
		updateButtons();
	}

	/**
	 * The size is read before copying, the entries are appended in order, and the source is
	 * cleared only afterwards. addAllStyleGroup works the same way in the other direction.
	 */
	public void rmvAllStyleGroup() {
		int siz = selectedModel.size();
		for (int i = 0; i < siz; i++) {
			availableModel.addElement(selectedModel.getElementAt(i));
		}
		selectedModel.clear();
		updateButtons();
	}

	public void addAllStyleGroup() {
		int siz = availableModel.size();
		for (int i = 0; i < siz; i++) {
			selectedModel.addElement(availableModel.getElementAt(i));
		}
		availableModel.clear();
		updateButtons();
	}

	public void actionPerformed(ActionEvent ae) {
		Object source = ae.getSource();
		if (source == addButton) {
			addStyleGroup();
		} else if (source == removeButton) {
			removeStyleGroup();
		} else if (source == addAllButton) {
			addAllStyleGroup();
		} else if (source == removeAllButton) {
			rmvAllStyleGroup();
		} else if (source == okButton) {
			// OK records the confirmation so isOK returns true, then closes the dialog.
			ok = true;
			dialog.dispose();
		}
	}

	public boolean isOK() {
		return ok;
	}

	/**
	 * Returns a new Vector of bare file names in display order, not the full paths the caller
	 * passed in; it is empty if everything was removed.
	 */
	public Vector getSeletStlGroups() {
		Vector stlgroups = new Vector();
		for (int i = 0; i < selectedModel.size(); i++) {
			stlgroups.addElement(selectedModel.getElementAt(i));
		}

		return stlgroups;
	}

	public void valueChanged(ListSelectionEvent e) {
		updateButtons();
	}

	/**
	 * Single-move buttons follow each list's selection, and the all-move buttons follow whether
	 * the source list is non-empty. For example, moving the last available name disables add-all.
	 */
	private void updateButtons() {
		addButton.setEnabled(availableList.getSelectedIndices().length > 0);
		removeButton.setEnabled(selectedList.getSelectedIndices().length > 0);
		addAllButton.setEnabled(availableModel.size() > 0);
		removeAllButton.setEnabled(selectedModel.size() > 0);
	}

	public void mouseClicked(MouseEvent me) {
		Object source = me.getSource();
		// A double click moves whatever is currently selected in the clicked list, which normally
		// includes the clicked row.
		if (source == availableList && me.getClickCount() == 2) {
			addStyleGroup();
		} else if (source == selectedList && me.getClickCount() == 2) {
			removeStyleGroup();
		}
	}

	/**
	 * The remaining MouseListener methods are required by the interface and do nothing.
	 */
	public void mouseEntered(MouseEvent me) {
	}

	public void mouseExited(MouseEvent me) {
	}

	public void mousePressed(MouseEvent me) {
	}

	public void mouseReleased(MouseEvent me) {
	}

}
