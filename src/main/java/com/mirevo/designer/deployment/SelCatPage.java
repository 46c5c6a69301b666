/*
 * A wizard page where the user picks a report catalog file and a target directory for deployment.
 * Loading a catalog lists the .cls, .rpt and .xsd files in the catalog's folder, plus .wls files
 * when web reporting is on. Files not yet chosen go in the left list and chosen ones in the right
 * list, which is mirrored in data.rpts. The buttons, double-clicks and drag-and-drop all move
 * items through moveToRight and moveToLeft. readComps must run first because it creates every
 * field the other methods use, and confirm checks both paths before storing the target in data.
 */
package com.mirevo.designer.deployment;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.OpenCatalogDialog;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.GuiUtil;
import guitools.swing.component.dnd.DnDListener;
import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.ComListCellRenderer;
import guitools.swing.dialog.SelectDirectoryDialog;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.StringSorter;

import java.awt.Point;
import java.awt.Window;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUJDBCConnection;
import jet.util.WildcardMatcher;

/**
 * One instance listens to all of its own components and tells events apart by their source.
 */
public class SelCatPage extends DeployPage implements ActionListener,
		ListSelectionListener, CaretListener, MouseListener, DnDListener {

	/**
	 * Name given to the left scroll pane and list; transactDnD and canDrag compare against it
	 * ignoring case to tell which way a drag goes.
	 */
	public static final String LEFT = "left";

	public static final String RIGHT = "right";

	/**
	 * owner is the parent of every dialog this page shows; selDir casts it to JDialog, so it must
	 * be one when browsing.
	 */
	public SelCatPage(Window owner, DplyData data) {
		super(data);
		this.owner = owner;
	}

	/**
	 * List of the files that are not selected.
	 */
	DefaultListModel leftListModel;

	/**
	 * Reports chosen for deployment; addToRight and addToLeft keep data.rpts in step with it.
	 */
	DefaultListModel rightListModel;

	JList leftList;

	JList rightList;

	JButton addButton;

	JButton removeButton;

	DnDScrollPane leftScrollPane;

	DnDScrollPane rightScrollPane;

	JTextField directoryField;

	JButton directoryBrowseButton;

	JButton addAllButton;

	JButton removeAllButton;

	Window owner;

	JTextField catalogField;

	JButton browseButton;

	JPanel catalogPanel;

	/**
	 * The parent folder is stored in the static parentPath only when the file exists;
	 * updateCatalog then checks and lists the path, and on a missing file it shows an error and
	 * opens the browser.
	 */
	public void selectCatalog(String path) {
		File file = new File(path);
		if (file.exists()) {
			parentPath = file.getParent();
		}
		catalogField.setText(path);
		updateCatalog();
	}

	/**
	 * Components are looked up in SelCatPanel by dotted paths that follow the layout nesting, such
	 * as "cataPanel.addBtn".
	 */
	protected JPanel readComps(DplyTransData tData) {

		SelCatPanel scp = new SelCatPanel();
		catalogPanel = (JPanel) scp.getComponent("cataPanel");
		catalogField = (JTextField) scp.getComponent("catalogField");
		browseButton = (JButton) scp.getComponent("browseBtn");
		addButton = (JButton) scp.getComponent("cataPanel.addBtn");
		removeButton = (JButton) scp.getComponent("cataPanel.removeBtn");
		addAllButton = (JButton) scp.getComponent("cataPanel.addallBtn");
		removeAllButton = (JButton) scp.getComponent("cataPanel.removeallBtn");
		directoryField = (JTextField) scp.getComponent("directorTField");
		directoryBrowseButton = (JButton) scp.getComponent("directorbrwBtn");

		/**
		 *code below applied to the move &add function.
		 */
		leftScrollPane = (DnDScrollPane) scp
				.getComponent("cataPanel.selectSPane");
		leftScrollPane.setName(LEFT);
		leftScrollPane.addDnDListener(this);
		leftScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
		rightScrollPane = (DnDScrollPane) scp
				.getComponent("cataPanel.emptySPane");
		rightScrollPane.setName(RIGHT);
		rightScrollPane.addDnDListener(this);
		rightScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

		leftListModel = new DefaultListModel();// default models for both
		// lists.
		leftList = (JList) scp
				.getComponent("cataPanel.selectSPane.selectList");
		leftList.setName(LEFT);
		leftList.setModel(leftListModel);
		leftList.setCellRenderer(new ComListCellRenderer());

		rightListModel = new DefaultListModel();
		rightList = (JList) scp
				.getComponent("cataPanel.emptySPane.emptyList");
		rightList.setName(RIGHT);
		rightList.setModel(rightListModel);
		rightList.setCellRenderer(new ComListCellRenderer());

		/**
		 * add listeners to the components
		 */
		catalogField.addActionListener(this);
		browseButton.addActionListener(this);
		addButton.addActionListener(this);
		removeButton.addActionListener(this);
		catalogField.addCaretListener(this);
		addAllButton.addActionListener(this);
		removeAllButton.addActionListener(this);
		directoryBrowseButton.addActionListener(this);
		directoryField.addCaretListener(this);
		// disable the move buttons.
		addButton.setEnabled(false);
		removeButton.setEnabled(false);
		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(false);
		leftList.addListSelectionListener(this);
		rightList.addListSelectionListener(this);
		leftList.addMouseListener(this);
		rightList.addMouseListener(this);

		return scp.getPanel();
	}

	/**
	 * Clears the two fields and both list models; data.rpts and data.catName are left as they are.
	 */
	void restart() {
		catalogField.setText(""); //$NON-NLS-1$
		leftListModel.removeAllElements();
		rightListModel.removeAllElements();
		directoryField.setText(""); //$NON-NLS-1$
	}

	/**
	 * Both checks always run, so the user may see a catalog error and a target error in one call;
	 * the page is valid only if neither sets flag to false.
	 */
	boolean confirm() {
		boolean flag = true;

		String strCatLoc = catalogField.getText();

		/**
		 * check the path of report catalog
		 */
		if (!GuiUtil.areEqual(strCatLoc, data.catName)) {
			File file = new File(strCatLoc);
			if (file.exists()) {
				// updateCatalog re-lists the reports and stores the new name; if the user keeps the
				// old catalog, the page stays invalid.
				updateCatalog();
				// If the user refuses to drop the chosen reports, updateCatalog restores the old
				// name, the text no longer matches, and the page fails without another message.
				flag = GuiUtil.areEqual(strCatLoc, data.catName);
			} else {
				ShowMessageDialog.showMessageDialog(owner,
						JDesgResource.getMessage("SelCatPage.Error1", //$NON-NLS-1$
								new Object[] { strCatLoc }));
				resetCatalogField();
				flag = false;
			}
		} else if (strCatLoc == null || strCatLoc.trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage(
					"SelCatPage.Error3", new Object[] { strCatLoc }));
			flag = false;

		}

		/**
		 * check the path of the target
		 */
		String pathstring = directoryField.getText();
		if (pathstring == null || pathstring.trim().length() == 0) {
			ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage(
					"TargetPage.Error1")); //$NON-NLS-1$
			flag = false;
		} else {
			File targetFile = new File(pathstring);

			// A missing target may be created, with any missing parent folders, through mkdirs; if
			// the user declines, the page fails with no error message.
			if (!targetFile.exists()) {
				if (ShowMessageDialog.showConfirmDialog(owner,
						JDesgResource.getMessage("TargetPage.Msg1"), //$NON-NLS-1$
						JDesgResource.getMessage("MESSAGE"), //$NON-NLS-1$
						JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
					boolean success = targetFile.mkdirs();

					if (!success) {
						ShowMessageDialog.showMessageDialog(owner,
								JDesgResource.getMessage(
												"TargetPage.Error4", //$NON-NLS-1$
										new Object[] { pathstring }));
						flag = false;
					}

				} else {
					flag = false;
				}
			} else if (!targetFile.isDirectory()) {
				ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("TargetPage.Error2")); //$NON-NLS-1$
				flag = false;
			}

		}
		// data is changed only when every check has passed.
		if (flag) {
			data.iTargetType = 0;
			data.targetPath = pathstring;
		}

		return flag;
	}

	public void backward() {
	}

	public void reload() {
	}

	/**
	 * Steps: drop or keep cached connections, ask before replacing a catalog that already has
	 * chosen reports, list the matching files beside the catalog, rebuild both lists, then store
	 * the new catalog name.
	 */
	private void updateCatalog() {
		String strCatLoc = catalogField.getText();
		File file = new File(strCatLoc);
		Vector vecl = null;
		
		if (file.exists()) {
			checkConnections(strCatLoc);

			// Because of short-circuiting, the warning appears only when reports are already
			// chosen; answering No puts the old path back in the field and stops the load, so
			// data.catName keeps its old value.
			if (data.rpts != null
					&& data.rpts.size() > 0
					&& ShowMessageDialog.showConfirmDialog(owner,
							JDesgResource.getMessage("SelCatPage.Warn1"), //$NON-NLS-1$
							JDesgResource.getMessage("WARNING"), //$NON-NLS-1$
							JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {

				resetCatalogField();
				return;
			}
			try {
				// The canonical path resolves relative parts such as "..", so the folder that gets
				// listed is the catalog's real parent.
				String catPath = new File(file.getCanonicalPath()).getParent();
				File catalog = new File(catPath);

				// file patterns listed from the catalog's directory
				String includeExt = "*.cls" + File.pathSeparator + "*"
						+ ".rpt" + File.pathSeparator + "*"
						+ ".xsd" + File.pathSeparator;
				if (ReportCapability.isOnWebReport()) {
					includeExt += "*.wls";
				}

				WildcardMatcher fnCheck = new WildcardMatcher(includeExt,true,2);
				String[] filenames = catalog.list(fnCheck);
				// File.list returns null when the folder can't be read, and that is treated as no
				// files.
				int fileNum = filenames == null ? 0 : filenames.length;
				if (fileNum != 0) {
					vecl = new Vector(fileNum);
					for (int i = 0; i < fileNum; i++) {
						vecl.addElement(filenames[i]);
					}
				}
			} catch (IOException e) {
				if (JWLog.isTrace(4))
					JWLog.trace(4, e);
			}

			// The catalog name is stored even when no files matched.
			refreshReportList(vecl);
			data.catName = strCatLoc;
		} else {
			ShowMessageDialog.showMessageDialog(owner, JDesgResource.getMessage("SelCatPage.Error1", //$NON-NLS-1$
					new Object[] { strCatLoc }));
			resetCatalogField();
			browseCatalog();
		}
	}

	private void resetCatalogField() {
		catalogField.setText(data.catName == null ? "" : data.catName); //$NON-NLS-1$
	}

	/**
	 * When the catalog is the one already loaded, the user is asked, for each cached connection
	 * with up-to-date support info, whether to remove it; a different catalog discards every
	 * cached connection.
	 */
	private void checkConnections(String strCatLoc) {
		if (data.connections != null) {
			if (strCatLoc.equals(data.catName)) {
				Enumeration enumtr = data.connections.keys();
				while (enumtr.hasMoreElements()) {
					Object key = enumtr.nextElement();
					JetUJDBCConnection jfjc = ((JetUJDBCConnection) data.connections
							.get(key));
					if (jfjc.isUptoDateSupportInfo()) {
						if (ShowMessageDialog.showConfirmDialog(owner,
								JDesgResource.getMessage("SelCatPage.Warn2"), //$NON-NLS-1$
								JDesgResource.getMessage("WARNING"), //$NON-NLS-1$
								JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
							// Removes the entry from data.connections.
							data.connections.remove(key);
						}
					}
				}
			} else
				data.connections = null;
		}
	}

	/**
	 * Works in three passes: drop chosen reports that are no longer on disk from data.rpts and the
	 * right list, remove still-chosen names from the new listing, then refill the left list in
	 * sorted order. Example: files {a.cls, b.rpt, c.xsd} with rpts {b.rpt, z.cls} leaves rpts
	 * {b.rpt} and the left list {a.cls, c.xsd}.
	 */
	private void refreshReportList(Vector vecl) {

		if (data.rpts != null && data.rpts.size() > 0) {
			if (vecl != null && vecl.size() != 0) {
				// Runs from the end so that removing an element does not shift indexes still to be
				// visited.
				for (int i = data.rpts.size() - 1; i >= 0; i--) {
					String s = (String) data.rpts.elementAt(i);
					if (!vecl.contains(s)) {
						data.rpts.removeElement(s);
						int size = rightListModel.getSize();
						for (int j = 0; j < size; j++) {
							Object row = rightListModel.getElementAt(j);
							if (((String) row).equals(s)) {
								rightListModel.removeElement(row);
								size--;
							}
						}
					}
				}
			} else {
				data.rpts.removeAllElements();
				rightListModel.removeAllElements();
			}
		}
		int fileCount = vecl == null ? 0 : vecl.size();
		if (data.rpts != null && data.rpts.size() > 0) {
			for (int i = fileCount - 1; i >= 0; i--) {
				String s = (String) vecl.elementAt(i);
				if (data.rpts.contains(s)) {
					vecl.removeElementAt(i);
				}
			}
		}
		int size = vecl != null ? vecl.size() : 0;
		leftListModel.removeAllElements();
		if (size > 0) {
			String [] rpts = new String[size];
			vecl.copyInto(rpts);
			StringSorter.sortString(rpts, true);
			for (int i = 0; i < size; i++) {
				String name = rpts[i];
				leftListModel.addElement(name);
			}
		}
		// Add All is enabled only when there are unchosen files.
		addAllButton.setEnabled(size > 0 ? true : false);

	}

	/**
	 * The dialog starts from DataInfo.getCurCatFile(); a cancel, which returns null, changes
	 * nothing.
	 */
	private void browseCatalog() {
		File file = OpenCatalogDialog.openCatalogDialog(owner, DataInfo
				.getCurCatFile());
		if (file != null) {
			catalogField.setText(file.getAbsolutePath());
			updateCatalog();
		}
	}

	/**
	 * move all the selected items from left list to the right list
	 *  
	 */
	private void moveToRight() {

		// get the Object[] from the selected values in the left list.
		Object[] selectedNames = leftList.getSelectedValues();
		int selCount = selectedNames.length;

		for (int i = 0; i < selCount; i++) {
			rightListModel.removeElement(selectedNames[i]);
			leftListModel.removeElement(selectedNames[i]);
		}

		addToRight(selectedNames);

		if (leftListModel.getSize() > 0)
			leftList.setSelectedIndex(0);

		addAllButton.setEnabled(leftListModel.getSize() > 0 ? true : false);
		removeAllButton.setEnabled(rightListModel.getSize() > 0 ? true : false);
	}

	/**
	 * add all items from left list to the right list alphabetically.
	 * @param names
	 */
	private void addToRight(Object[] names) {
		/**
		 * add all selected into the right list sorted alphabetically : ignore
		 * the case while sorting and added into Vector.
		 */
		int rightSize = rightListModel.getSize();
		boolean inserted;
		for (Object name1 : names) {
			inserted = false;
			for (int index = 0; index < rightSize; index++) {
				if (((String) rightListModel.getElementAt(index))
						.toUpperCase().compareTo(((String) name1).toUpperCase()) > 0) {
					rightListModel.insertElementAt(name1, index);
					data.rpts.addElement((String) name1);
					/**
					 * all others behind the element it's inserted will move
					 * backward as: that is ok!!
					 */
					inserted = true;
					break;
				}
			}
			if (!inserted) {
				rightListModel.addElement(name1);
				// data.rpts is created lazily, only in this append branch.
				if (data.rpts == null)
					data.rpts = new Vector(1);
				data.rpts.addElement((String) name1);
			}
			// The bound grows with each insert, so names added in one call are also ordered among
			// themselves.
			rightSize++;
		}

	}

	/**
	 * move all the selected items from the right list to the left list
	 *  
	 */
	private void moveToLeft() {
		// get the Object[] from the selected values in the right list.
		Object[] selectedNames = rightList.getSelectedValues();
		int selCount = selectedNames.length;

		for (int i = 0; i < selCount; i++) {
			rightListModel.removeElement(selectedNames[i]);

		}
		addToLeft(selectedNames);
		// select the first item in the right list ,if any.
		if (rightListModel.getSize() > 0)
			rightList.setSelectedIndex(0);

		addAllButton.setEnabled(leftListModel.getSize() > 0 ? true : false);
		removeAllButton.setEnabled(rightListModel.getSize() > 0 ? true : false);
	}

	/**
	 * @param names
	 */
	private void addToLeft(Object[] names) {
		/**
		 * sorted them alphabetically again
		 */
		int leftSize = leftListModel.getSize();
		boolean inserted;
		for (Object name1 : names) {
			inserted = false;
			for (int index = 0; index < leftSize; index++) {
				if (((String) leftListModel.getElementAt(index))
						.toUpperCase().compareTo(((String) name1).toUpperCase()) > 0) {
					leftListModel.insertElementAt(name1, index);
					data.rpts.removeElement((String) name1);
					inserted = true;
					break;
				}
			}
			if (!inserted) {
				leftListModel.addElement(name1);
				data.rpts.removeElement((String) name1);
			}
			leftSize++;
		}
	}

	/**
	 * Static, so every page instance shares it; only selectCatalog writes it, and only for a
	 * catalog file that exists.
	 */
	static String parentPath = null;

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		if (source == browseButton) {
			browseCatalog();
		} else if (source == addButton) {
			moveToRight();
		} else if (source == removeButton) {
			moveToLeft();
		} else if (source == catalogField) {
			// Pressing Enter in the catalog field loads the typed path right away.
			updateCatalog();

		} else if (source == directoryBrowseButton) {
			selDir();
		} else if (source == addAllButton) {
			doAddAllRpt();
		} else if (source == removeAllButton) {
			doRemoveAllRpt();
		}
	}

	/**
	 * Copies the right items into an array first, because addToLeft takes an array and the model
	 * is cleared afterwards.
	 */
	public void doRemoveAllRpt() {
		int size = rightListModel.getSize();
		Object[] listItems = new Object[size];
		for (int i = 0; i < size; i++)
			listItems[i] = rightListModel.getElementAt(i);

		addToLeft(listItems);
		rightListModel.removeAllElements();
		addAllButton.setEnabled(true);
		removeAllButton.setEnabled(false);
	}

	/**
	 * Same as doRemoveAllRpt but in the other direction: every left item is recorded in data.rpts
	 * through addToRight.
	 */
	public void doAddAllRpt() {
		int size = leftListModel.getSize();
		Object[] listItems = new Object[size];
		for (int i = 0; i < size; i++)
			listItems[i] = leftListModel.getElementAt(i);

		addToRight(listItems);
		leftListModel.removeAllElements();
		addAllButton.setEnabled(false);
		removeAllButton.setEnabled(true);
	}

	/**
	 * Static, so the folder last chosen is shared by every instance of this page.
	 */
	private static String lastSelectedDir = null;

	/**
	 * Browse the target path.
	 */
	public void selDir() {
		File curDir = null;

		if (lastSelectedDir != null)
			curDir = new File(lastSelectedDir);
		SelectDirectoryDialog deployPath = new SelectDirectoryDialog(
				(JDialog) owner);
		if (deployPath.isOK()) {
			String directory = deployPath.getDirectory();
			if (directory != null && !directory.equals("")) { //$NON-NLS-1$
				lastSelectedDir = directory;

				directoryField.setText(directory);
			}
		}
	}

	/**
	 * Each move button is enabled only while its own list has a selection; canDrag reads these
	 * states back.
	 */
	public void valueChanged(ListSelectionEvent event) {
		JList list = (JList) event.getSource();
		Object[] listItems = list.getSelectedValues();
		if (list == leftList)
			addButton.setEnabled(listItems.length > 0);
		else if (list == rightList)
			removeButton.setEnabled(listItems.length > 0);
	}

	/**
	 * For the catalog field, Finish depends on data.targetPath, which only confirm sets, and not
	 * on the current directory text.
	 */
	public void caretUpdate(CaretEvent e) {
		Object source = e.getSource();
		if (source == catalogField) {
			String catName = catalogField.getText();
			if (catName == null || catName.trim().length() == 0)
				listener.enableFinish(this, false);
			else
				listener.enableFinish(this, data.targetPath != null
						&& data.targetPath.trim().length() > 0);
		} else if (source == directoryField) {
			updateFinishState();
		}
	}

	/**
	 * Reports the Finish state to the wizard listener from the stored catalog name and the trimmed
	 * directory text.
	 */
	private void updateFinishState() {
		if (data.catName == null || data.catName.trim().length() == 0)
			listener.enableFinish(this, false);
		String tmp = directoryField.getText();
		listener.enableFinish(this, tmp != null && tmp.trim().length() > 0);
	}

	/**
	 * The first click of a double-click has already selected the item, so the move includes it.
	 */
	public void mouseClicked(MouseEvent event) {
		Object source = event.getSource();
		if (source == leftList && event.getClickCount() == 2) // Add.
			moveToRight();
		else if (source == rightList && event.getClickCount() == 2) // Remove.
			moveToLeft();
	}

	public void mouseEntered(MouseEvent event) {

	}

	public void mouseExited(MouseEvent event) {

	}

	public void mousePressed(MouseEvent event) {

	}

	public void mouseReleased(MouseEvent event) {

	}

	/**
	 * The arguments are the LEFT or RIGHT names of the source and target panes; a drop onto the
	 * list it came from does nothing, and a move takes the whole current selection.
	 */
	public void transactDnD(String dragName, String dropName, Point location) {
		if (dragName.equalsIgnoreCase(LEFT) && dropName.equalsIgnoreCase(RIGHT))
			moveToRight();
		else if (dropName.equalsIgnoreCase(LEFT)
				&& dragName.equalsIgnoreCase(RIGHT))
			moveToLeft();
	}

	/**
	 * A drag may start only while the source list has a selection, as shown by its move button.
	 */
	public boolean canDrag(String name) {
		if (name.equalsIgnoreCase(LEFT))
			return addButton.isEnabled();
		if (name.equalsIgnoreCase(RIGHT))
			return removeButton.isEnabled();
		return false;
	}

	/**
	 * Gives the drop event to the scroll pane that received it, with this page as its DnDListener.
	 */
	public void drop(DropTargetDropEvent dtde) {
		DnDScrollPane dsp = DnDScrollPane.getDnDScrollPane(dtde);
		dsp.analyseDnD(dtde, this);
	}

}
