package jet.client.api;

import java.util.Date;

/**
 * A node of the server's resource tree: a folder, a catalog or a report, as the server
 * describes it.
 */
public class NodeInfo
{
	public static final byte TYPE_REPORT = 0;
	public static final byte TYPE_CATALOG = 1;
	public static final byte TYPE_FOLDER = 2;
	/** A folder mapped to a real path on the server. */
	public static final byte TYPE_REAL_PATH_FOLDER = 3;

	private String url;
	private String name;
	private String comment;
	private boolean share;
	private byte nodeType;
	private boolean isSelf;
	private boolean hasSubnodes;
	private Date lastModified;
	private boolean isDynamic;
	private byte status;
	private String path;

	/**
	 * The server's values are stored as given; the date is kept by reference.
	 */
	public NodeInfo(String url, String name, String comment, boolean share, byte nodeType,
			boolean isSelf, boolean hasSubnodes, Date lastModified, boolean isDynamic, byte status,
			String path)
	{
		this.url = url;
		this.name = name;
		this.comment = comment;
		this.share = share;
		this.nodeType = nodeType;
		this.isSelf = isSelf;
		this.hasSubnodes = hasSubnodes;
		this.lastModified = lastModified;
		this.isDynamic = isDynamic;
		this.status = status;
		this.path = path;
	}

	public String getName()
	{
		return name;
	}

	/**
	 * A type outside 0 to 3 is none of report, catalog or folder.
	 */
	public boolean isReport()
	{
		return nodeType == TYPE_REPORT;
	}

	public boolean isCatalog()
	{
		return nodeType == TYPE_CATALOG;
	}

	/**
	 * Both kinds of folder, plain and real path, count as directories.
	 */
	public boolean isDir()
	{
		return nodeType == TYPE_FOLDER || nodeType == TYPE_REAL_PATH_FOLDER;
	}

	public String toString()
	{
		// The name alone, as shown in trees and lists.
		return name;
	}
}
