package guitools.swing.component.filetree;

import java.io.File;
import java.util.Arrays;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A tree node for one file or directory. The children (the subdirectories, and the files when
 * they are shown) are read when first asked for.
 */
public class FileNode extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private boolean showFiles;

	private boolean loaded = false;

	public FileNode(File file, boolean showFiles) {
		super(file);
		this.showFiles = showFiles;
	}

	public File getFile() {
		return (File) getUserObject();
	}

	/**
	 * This answers without listing the children. An empty directory therefore still looks
	 * expandable until it is opened.
	 */
	public boolean isLeaf() {
		return !getFile().isDirectory();
	}

	public int getChildCount() {
		load();
		return super.getChildCount();
	}

	private void load() {
		if (loaded) {
			return;
		}
		// Set before listing, because add() calls getChildCount() and would otherwise re-enter
		// load(). It also means a null listing (unreadable directory) is not retried.
		loaded = true;
		File[] files = getFile().listFiles();
		if (files == null) {
			return;
		}
		// File sorts by path name, using the platform's case rules.
		Arrays.sort(files);
		for (int i = 0; i < files.length; i++) {
			if (showFiles || files[i].isDirectory()) {
				add(new FileNode(files[i], showFiles));
			}
		}
	}

	/**
	 * Shows the name of the file; a root (e.g. a drive) shows its path.
	 */
	public String toString() {
		File file = getFile();
		// A filesystem root has an empty name, so it shows its path instead.
		return file.getName().length() > 0 ? file.getName() : file.getPath();
	}
}
