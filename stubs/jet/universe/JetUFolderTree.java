// Stand-in for the report engine's catalog class JetUFolderTree; the engine is not part of this project.
package jet.universe;

import java.util.Vector;

public class JetUFolderTree extends JetUDBFolder {

    private Vector allDBFakeNodes = new Vector();
    private Vector tableFolders = new Vector();
    private Vector viewFolders = new Vector();

    public Vector getAllDBFakeNodes() {
        return allDBFakeNodes;
    }

    public JetUDocFolder getRootFolder() {
        return null;
    }

    public Vector getTableFolders() {
        return tableFolders;
    }

    public Vector getViewFolders() {
        return viewFolders;
    }
}
