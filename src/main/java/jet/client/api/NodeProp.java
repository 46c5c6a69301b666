package jet.client.api;

import java.util.Hashtable;

/**
 * The properties of a node (folder, catalog or report) on the server.
 */
public class NodeProp
{
	private String url;
	private String type;
	private String comments;
	private String status;
	private String orgFilePath;
	private boolean haveVersionPolicy;
	private boolean publishNewVersion;
	private int maxVersions;
	private boolean definePermission;
	private Hashtable userPermissions;
	private Hashtable rolePermissions;
	private Hashtable groupPermissions;
	private boolean share;
	private boolean enableDynamicResource;
	private boolean enableLinkedCatalog;
	private boolean useInherited;
	private String linkedCatalog;
	private String inheritedLinkedCatalog;
	private Hashtable fieldValues;

	/**
	 * All values come from the server's description and are stored as given; the permission and
	 * field tables are kept by reference, so changes to them show through.
	 */
	public NodeProp(String url, String type, String comments, String status, String orgFilePath,
			boolean haveVersionPolicy, boolean publishNewVersion, int maxVersions,
			boolean definePermission, Hashtable userPermissions, Hashtable rolePermissions,
			Hashtable groupPermissions, boolean share, boolean enableDynamicResource,
			boolean enableLinkedCatalog, boolean useInherited, String linkedCatalog,
			String inheritedLinkedCatalog, Hashtable fieldValues)
	{
		this.url = url;
		this.type = type;
		this.comments = comments;
		this.status = status;
		this.orgFilePath = orgFilePath;
		this.haveVersionPolicy = haveVersionPolicy;
		this.publishNewVersion = publishNewVersion;
		this.maxVersions = maxVersions;
		this.definePermission = definePermission;
		this.userPermissions = userPermissions;
		this.rolePermissions = rolePermissions;
		this.groupPermissions = groupPermissions;
		this.share = share;
		this.enableDynamicResource = enableDynamicResource;
		this.enableLinkedCatalog = enableLinkedCatalog;
		this.useInherited = useInherited;
		this.linkedCatalog = linkedCatalog;
		this.inheritedLinkedCatalog = inheritedLinkedCatalog;
		this.fieldValues = fieldValues;
	}
}
