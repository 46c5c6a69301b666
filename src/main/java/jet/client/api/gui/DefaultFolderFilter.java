package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * Accepts folders.
 */
public class DefaultFolderFilter implements OpenDlgNodeFilter
{
	public boolean accept(NodeInfo node)
	{
		// A null node is refused rather than dereferenced.
		return node != null && node.isDir();
	}

	public String toString()
	{
		return JCliResource.getDlgText("CliOpenDirDlg", "Folder");
	}
}
