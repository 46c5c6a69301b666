package guitools.swing.component.filetree;

import java.io.File;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A tree of the directories (and with showFiles, the files) below a root path, read as the
 * nodes are expanded.
 */
public class DirectoryTree extends JTree {

	private static final long serialVersionUID = 1L;

	private boolean showFiles;

	public DirectoryTree(boolean showFiles, boolean rootVisible, String rootPath) {
		// Must be set before createTreeModel, which passes it to the root node.
		this.showFiles = showFiles;
		setModel(createTreeModel(rootPath));
		setRootVisible(rootVisible);
		setShowsRootHandles(true);
	}

	/**
	 * A path that is not a directory gives a root that is a leaf with no children.
	 */
	public DefaultTreeModel createTreeModel(String rootPath) {
		return new DefaultTreeModel(new FileNode(new File(rootPath), showFiles));
	}
}
