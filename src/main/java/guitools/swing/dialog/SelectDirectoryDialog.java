/*
 * Lets the user pick a directory in a modal dialog. A combo box lists the file-system roots from
 * getDrives, and choosing one rebuilds the DirectoryTree below it on that root. The dialog is
 * shown at the end of initialize, and because it is modal each constructor returns only after OK,
 * Cancel, Escape or a double-click on a leaf directory has disposed it. Callers then read isOK for
 * the outcome and getDirectory for the path, which prefers the selected tree node and falls back
 * to the last root chosen in the combo box.
 */
package guitools.swing.dialog;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.filetree.DirectoryTree;
import guitools.swing.component.filetree.FileNode;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.KeyEventPostProcessor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;

public class SelectDirectoryDialog extends JCommonDialog implements ItemListener, ActionListener, TreeSelectionListener, KeyEventPostProcessor {
	private static final long serialVersionUID = 5692240079754270043L;

	DirectoryTree directoryTree;
	JButton okButton, cancelButton;
	boolean confirmed = false;
	JPanel drivePanel = null;
	JComboBox driveComboBox;
	String title = null;
	String selectedDirectory = null;
	/**
	 * Root to open first; it is used only when it equals one of the getDrives entries, ignoring
	 * case, and otherwise the first root is shown.
	 */
	String initialDirectory = "";

	public SelectDirectoryDialog(JDialog parentDialog) {
		super(parentDialog);
		initialize();
	}

	public SelectDirectoryDialog(JFrame parentFrame) {
		super(parentFrame);
		initialize();
	}

	public SelectDirectoryDialog(JFrame parentFrame, String title) {
		super(parentFrame);
		// The title is stored before initialize runs so that initialize keeps it instead of
		// setting the default resource title.
		setTitle(title);
		this.title = title;
		initialize();
	}

	public SelectDirectoryDialog(JDialog parentDialog, String title) {
		super(parentDialog);
		setTitle(title);
		this.title = title;
		initialize();
	}

	public SelectDirectoryDialog(JDialog parentDialog, String s, boolean canEdit) {
		super(parentDialog);
		initialDirectory = s;
		initialize();
	}

	public static String[] getDrives() {
		Vector drives = new Vector();

		// A backslash separator is taken to mean drive-letter roots, and every letter from A to Z
		// is probed, so a machine with drives C and D yields "C:\" and "D:\".
		if (java.io.File.separator.equals("\\")) {
			for (char drivePath = 'A'; drivePath <= 'Z'; drivePath++) {
				String drive = drivePath + ":" + java.io.File.separator;

				if (new File(drive).exists())
					drives.addElement(drive);
			}
		} else {
			/* This is probably a linux or sun environment, so assume loc is '/' */
			drives.addElement("/");
		}

		String[] ret = new String[drives.size()];
		drives.copyInto(ret);
		return ret;
	}

	private void initialize() {
		// The processor is added to the global focus manager; removeNotify drops it on dispose
		// and addNotify registers it again when the dialog is shown again.
		registerKeyEventPostProcessor(this);
		
		setBounds(200, 200, 280, 350);
		setModal(true);
		getContentPane().setLayout(new BorderLayout());
		if (title == null) {
			setTitle(JDesgResource.getMessage("GET_DIR"));
		}
		driveComboBox = new JComboBox();
		driveComboBox.setBounds(22, 7, 150, 23);
		String[] drives = getDrives();
		for (int i = 0; i < drives.length; i++) {
			driveComboBox.addItem(drives[i]);
		}
		drivePanel = new JPanel();
		drivePanel.setLayout(null);
		drivePanel.setPreferredSize(new Dimension(200, 40));
		drivePanel.add(driveComboBox);
		getContentPane().add(drivePanel, BorderLayout.NORTH);

		// Stays true unless initialDirectory names a listed root; for example "c:\" matches "C:\"
		// and opens that root upper-cased, while "C:\work" matches nothing and falls back to the
		// first root.
		boolean selectDefaultDrive = true;

		for (int i = 0; i < driveComboBox.getItemCount(); i++) {
			if (initialDirectory.equalsIgnoreCase(driveComboBox.getItemAt(i)
			        .toString())) {
				selectDefaultDrive = false;
			}
		}

		if (initialDirectory.equalsIgnoreCase("")
		        || selectDefaultDrive) {
			driveComboBox.setSelectedIndex(0);
			directoryTree = new DirectoryTree(false, true,
			        (String) driveComboBox.getSelectedItem());
		} else {
			driveComboBox.setSelectedItem(initialDirectory.toUpperCase());
			directoryTree = new DirectoryTree(false, true,
			        initialDirectory.toUpperCase());
		}

		// The listener is attached only after the initial selection, so setting the starting root
		// does not trigger itemStateChanged and a second model build.
		driveComboBox.addItemListener(this);
		directoryTree.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent event) {
				// A double-click confirms only a node without subdirectories; a node that has some
				// is left to the tree's own double-click handling.
				if (event.getClickCount() > 1) {
					FileNode node = (FileNode) directoryTree
					        .getLastSelectedPathComponent();
					if (node != null && !hasSubdirectories(node)) {
						confirmed = true;
						SelectDirectoryDialog.this.dispose();
					}
				}
			}
		});
		directoryTree.getSelectionModel().addTreeSelectionListener(this);
		getContentPane().add(new JScrollPane(directoryTree), BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel();
		okButton = new JButton(JDesgResource.getMessage("BUTTON_OK"));
		// OK starts enabled only if the tree already has a selection; valueChanged keeps it in
		// step afterwards.
		okButton.setEnabled(directoryTree.getSelectionCount() > 0);
		okButton.setMnemonic(JDesgResource.getMessage("MNC_OK").charAt(0));
		cancelButton = new JButton(JDesgResource.getMessage("BUTTON_CANCEL"));
		cancelButton.setMnemonic(JDesgResource.getMessage("MNC_CANCEL")
		        .charAt(0));

		buttonPanel.add(okButton);
		okButton.addActionListener(this);
		buttonPanel.add(cancelButton);
		cancelButton.addActionListener(this);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Because the dialog is modal, this call blocks until the dialog is disposed.
		setVisible(true);

		addWindowListener(new WindowAdapter() {
			public void windowActivated(WindowEvent we) {
				okButton.requestFocus();
			}
		});

	}

	/**
	 * Returns true at the first child that is a directory; a null node, or a file whose listing is
	 * null, gives false.
	 */
	boolean hasSubdirectories(FileNode node) {
		if (node == null)
			return false;
		File f = node.getFile();
		if (f.listFiles() != null) {
			for (int j = 0; j < f.listFiles().length; j++) {
				if (f.listFiles()[j].isDirectory()) {
					return true;
				}
			}
		}
		return false;
	}

	public void itemStateChanged(ItemEvent ie) {
		// Only SELECTED is handled, so the DESELECTED event fired for the previous root does not
		// rebuild the tree a second time.
		if (ie.getStateChange() == ItemEvent.SELECTED) {
			/** set the path to the JTree **/
			DefaultTreeModel best = directoryTree
			        .createTreeModel((String) ((JComboBox) ie.getSource())
			                .getSelectedItem());
			directoryTree.setModel(best);
			// Remembered as the fallback result of getDirectory while no tree node is selected.
			selectedDirectory = (String) ((JComboBox) ie.getSource())
			        .getSelectedItem();
		}
	}

	public void actionPerformed(ActionEvent evt) {
		Object evtSource = evt.getSource();

		if (evtSource == okButton) {
			confirmed = true;
			dispose();
		} else if (evtSource == cancelButton) {
			confirmed = false;
			dispose();
		}
	}

	/**
	 * Returns a value indicating whether the user confirmed the changes they
	 * made.
	 * 
	 * @return <code>true</code> if the user confirmed the changes,
	 *         <code>false</code> otherwise
	 */
	public boolean isOK() {
		return confirmed;
	}

	public String getDirectory() {
		FileNode treeNode = (FileNode) (directoryTree)
		        .getLastSelectedPathComponent();
		if (treeNode != null) {
			return treeNode.getFile().getAbsolutePath();
		} else {
			// Null if the user never changed the root in the combo box and selected no node.
			return selectedDirectory;
		}
	}

	public void valueChanged(TreeSelectionEvent tse) {
		okButton.setEnabled(directoryTree.getSelectionCount() > 0);
	}
	
	@Override
	public boolean postProcessKeyEvent(KeyEvent e) {
		// Escape disposes without touching confirmed, and returning false lets other
		// post-processors still see the key.
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			SelectDirectoryDialog.this.dispose();
		}
		
		return false;
	}
}
