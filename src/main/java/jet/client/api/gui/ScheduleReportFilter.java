package jet.client.api.gui;

import jet.JCliResource;
import jet.client.api.NodeInfo;
import jet.client.api.misc.OpenDlgNodeFilter;

/**
 * Accepts the reports that can be scheduled, and folders to look into.
 */
public class ScheduleReportFilter implements OpenDlgNodeFilter
{
	public boolean accept(NodeInfo node)
	{
		// Folders pass so that the reports inside them can be reached; a null node never passes.
		return node != null && (node.isReport() || node.isDir());
	}

	public String toString()
	{
		return JCliResource.getDlgText("CliOpenDirDlg", "Report");
	}
}
