package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * Accepts catalogs, and folders to look into.
 */
public class DefaultCatalogFilter implements OpenDlgNodeFilter
{
	public boolean accept(NodeInfo node)
	{
		// Folders pass so that the catalogs inside them can be reached; a null node never passes.
		return node != null && (node.isCatalog() || node.isDir());
	}

	public String toString()
	{
		return JCliResource.getDlgText("CliOpenDirDlg", "Catalog");
	}
}
