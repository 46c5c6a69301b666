package jet.client.api.misc;

import java.util.Hashtable;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of the deploy tree: a report, catalog or folder to publish, with the properties it is
 * published with.
 */
public class DeployNodeInfo extends DefaultMutableTreeNode
{
	/** The node types the server publishes by: report (or library component), catalog, folder. */
	public static final int REPORT = 0;
	/**
	 * The values are sent to the server as jrs.node_type; 1 is not used here.
	 */
	public static final int CATALOG = 2;
	public static final int FOLDER = 3;

	private static final long serialVersionUID = 1L;

	private int nodeType;
	private String fullPath;
	private String newFileFullPath = null;
	private String deployTo;
	private String resourceName;
	/**
	 * Empty rather than null, so createParams always has a description to send.
	 */
	private String description = "";
	/**
	 * 0 means no status; createParams sends one only when it is above 0.
	 */
	private byte status = 0;
	/**
	 * Empty means none; createParams sends a real path only when it is non-empty and the node is a
	 * folder.
	 */
	private String realPath = "";
	private boolean rscFromRealPath = false;
	private boolean enabled = true;
	/**
	 * getProp returns this table itself, so callers edit the node's properties in place.
	 */
	private Hashtable prop = new Hashtable();

	/**
	 * @param nodeType one of REPORT, CATALOG and FOLDER
	 * @param fullPath the full path of the local file or folder
	 * @param deployTo the server path it is published to
	 */
	public DeployNodeInfo(int nodeType, String fullPath, String deployTo)
	{
		this.nodeType = nodeType;
		this.fullPath = fullPath;
		this.deployTo = deployTo;
		// Either separator counts, and fullPath must not be null. "C:\rpt\a.cls" gives "a.cls";
		// with no separator, slash is -1 and the whole path is the name.
		int slash = Math.max(fullPath.lastIndexOf('/'), fullPath.lastIndexOf('\\'));
		this.resourceName = fullPath.substring(slash + 1);
	}

	public int getNodeType()
	{
		return nodeType;
	}

	public String getFullPath()
	{
		return fullPath;
	}

	/**
	 * Returns the path of the file published in the local file's stead, or null.
	 */
	public String getNewFileFullPath()
	{
		return newFileFullPath;
	}

	public void setNewFileFullPath(String newFileFullPath)
	{
		this.newFileFullPath = newFileFullPath;
	}

	public String getDeployTo()
	{
		return deployTo;
	}

	public String getResourceName()
	{
		return resourceName;
	}

	public void setResourceName(String resourceName)
	{
		this.resourceName = resourceName;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Returns the status, from 1 on; 0 when none is set.
	 */
	public byte getStatus()
	{
		return status;
	}

	public void setStatus(byte status)
	{
		this.status = status;
	}

	public String getRealPath()
	{
		return realPath;
	}

	public void setRealPath(String realPath)
	{
		this.realPath = realPath;
	}

	public boolean isRscFromRealPath()
	{
		return rscFromRealPath;
	}

	public void setRscFromRealPath(boolean rscFromRealPath)
	{
		this.rscFromRealPath = rscFromRealPath;
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	/**
	 * Returns the other properties the node is published with, by server property name.
	 */
	public Hashtable getProp()
	{
		return prop;
	}

	public String toString()
	{
		return resourceName;
	}
}
