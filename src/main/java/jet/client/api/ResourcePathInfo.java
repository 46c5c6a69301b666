package jet.client.api;

/**
 * Where a report lies on the server: the servlet path, the repository path, its catalog and the
 * report itself. A part the server did not give is null.
 */
public class ResourcePathInfo
{
	private String servletPath;
	private String pathInfo;
	private String catalog;
	private String report;

	/**
	 * Each part is kept as given and may be null; nothing here checks or splits the paths.
	 */
	public ResourcePathInfo(String servletPath, String pathInfo, String catalog, String report)
	{
		this.servletPath = servletPath;
		this.pathInfo = pathInfo;
		this.catalog = catalog;
		this.report = report;
	}

	public String getServletPath()
	{
		return servletPath;
	}

	public String getPathInfo()
	{
		return pathInfo;
	}

	public String getCatalog()
	{
		return catalog;
	}

	public String getReport()
	{
		return report;
	}
}
