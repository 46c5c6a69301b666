package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import jet.client.ClientUtil;
import jet.client.api.misc.JReportClientRunner;
import jet.cs.CSUtil;
import jet.cs.Param;
import jet.cs.ParseParamValuesException;

public class JRClient extends BaseJRClient {

	private static final int INFO = 0;

	/**
	 * Parses a node property query string, or returns null when there is none.
	 * @param scheduleParams the node property query string
	 */
	private static NodeProp parseNodeProp(String scheduleParams) {
		java.lang.String url = null;
		java.lang.String type = null;
		java.lang.String comments = null;
		java.lang.String status = null;
		java.lang.String orgFilePath = null;
		boolean haveVersionPolicy = false;
		boolean publishNewVersion = false;
		int maxVersions = -1;
		boolean definePermission = false;
		Hashtable userParams = null;
		Hashtable roleParams = null;
		Hashtable groupParams = null;
		boolean shareNode = false;
		boolean enableDynaRss = false;
		boolean enableLnkdCtlg = false;
		boolean isUseInherited = false;
		String linkedCatalog = null;
		String inheritedLinkedCatalog = null;
		java.util.Hashtable contextHash = null;
		// A null query gives null rather than a property object filled with defaults.
		if (scheduleParams != null) {
			Hashtable params = CSUtil.parseQuery(scheduleParams);
			url = (java.lang.String) params.get("jrs.report");
			type = (java.lang.String) params.get("jrs.node_type");
			comments = (java.lang.String) params.get("jrs.node_desc");
			status = (java.lang.String) params.get("jrs.node_status");
			orgFilePath = (java.lang.String) params.get("jrs.node_real_path");
			haveVersionPolicy = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable_archive_policy"), false);
			publishNewVersion = CSUtil.getBoolean((java.lang.String) params.get("jrs.archive_new_version"), false);
			// A missing or unparsable version limit becomes -1.
			maxVersions = CSUtil.parseInt((java.lang.String) params.get("jrs.maxversion"), -1);
			definePermission = CSUtil.getBoolean((java.lang.String) params.get("jrs.define_permission"), false);
			// The permission tables are stored escaped inside the outer query, so they are
			// unescaped first and then parsed as nested queries.
			userParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("USER_PERMISSION")));
			roleParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("ROLE_PERMISSION")));
			groupParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("GROUP_PERMISSION")));
			shareNode = CSUtil.getBoolean((java.lang.String) params.get("jrs.node_share"), false);
			enableDynaRss = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable_dynamic_resource"), false);
			enableLnkdCtlg = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable.linked.catalog"), false);
			isUseInherited = CSUtil.getBoolean((java.lang.String) params.get("jrs.is.use.inherited"), false);
			linkedCatalog = (java.lang.String) params.get("jrs.linked.catalog");
			inheritedLinkedCatalog = (java.lang.String) params.get("jrs.inherited.linked.catalog");
			// Field values are a nested, escaped query, like the permission tables.
			java.lang.String context = CSUtil.convertEscapes((java.lang.String) params.get("Field_Name_Values"));
			contextHash = CSUtil.parseQuery(context);

			return new NodeProp(url, type, comments, status, orgFilePath, haveVersionPolicy, 
				publishNewVersion, maxVersions, definePermission, userParams, roleParams, groupParams,
				shareNode, enableDynaRss, enableLnkdCtlg, isUseInherited, linkedCatalog, inheritedLinkedCatalog, contextHash);
		}
		return null;
	}

	
	public static void setJDBCConnection(Frame parent, String destUrlStr, String url, String user, String pswd, String driverClass)
		throws java.net.MalformedURLException, IOException, JRResponseException {
		// A new parameter table is created with only the command in it; the settings below are
		// added only when given.
		Hashtable querys = putCommand(null, "jrs.set_jdbc_connection");
		
		// Add JDBC connection settings
		if(url != null && url.length() > 0) {
			querys.put("jrs.jdbc_url", url);
		}
		if(driverClass != null && driverClass.length() > 0) {
			querys.put("jrs.jdbc_driver",  driverClass);
		}
		if (user != null) {
			querys.put("jrs.db_user", user);
		}
		if (pswd != null) {
			querys.put("jrs.db_pswd", pswd);
		}
		
		URLConnection connection = openQueryConnection(parent, destUrlStr, querys);
		// The connection is checked before it is closed, so a server error is thrown as
		// JRResponseException and the close call below is not reached.
		APIUtil.checkResponseOK(connection);
		close(connection);
	}
	
	/**
	 * Get a URL to view the temporary result of the report.
	 * @param url the report url
	 * @param file the result file
	 * @return the URL to view the result
	 */
	public static String makeViewTempResultURL(String url, String file) {
		// An empty sheet name is sent, so the request carries "jrs.report_sheet=" with no value.
		return makeViewTempResultURL(url, "", file);
	}
	
	/**
	 * Get a URL to view the temporary result of the report.
	 * @param url the report url
	 * @param sheet sheet name
	 * @param file the result file
	 * @return the URL to view the result
	 */
	public static String makeViewTempResultURL(String url, String sheet, String file) {
		try {
			Hashtable taskParams = new Hashtable();
			// Resolve the servlet path and the report path of the URL
			ResourcePathInfo pathInfo = getResourcePathInfo(null, url, taskParams);

			// Recode the report path
			if(pathInfo != null) {
				StringBuffer buffer = new StringBuffer();
				// The part of scheme name and server name
				buffer.append(url.substring(0, url.indexOf(pathInfo.getServletPath()))).append(pathInfo.getServletPath());
				
				// The part of the report path
				Object obj = taskParams.get("jrs.report");
				if(obj != null) {
					buffer.append(obj.toString());
				}
				url = buffer.toString();
			}
		} catch (Exception e) {
			JDebug.WARNING(e);
		}
		// The sheet and file are escaped, but the base URL is escaped only when CSUtil decides it
		// is needed.
		return new StringBuilder().append(CSUtil.escapeURLPathWhenNeed(url))
			.append("?").append("jrs.cmd").append("=").append("jrs.wait_temp_result")
			.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(file))
			.append("&").append("jrs.report_sheet").append("=").append(CSUtil.replWithEsc(sheet))
			.toString();
	}
	
	public static String makeViewVersionURL(String url, String versionId) {
		return new StringBuilder().append(url)
			.append("?").append("jrs.cmd").append("=").append("jrs.get_ver_rst")
			.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(versionId))
			.toString();
	}
	
	public static String makeViewVersionURL(String url, String file, String rstFile) {
		return new StringBuilder().append(url)
		.append("?").append("jrs.cmd").append("=").append("jrs.get_ver_rst")
		.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(file))
		.append("&").append("jrs.report_sheet").append("=").append(rstFile)
		.toString();
	}
	
	protected static String getVersionParamValuesString(Frame parent, String destUrlStr, String verId)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		return readResponseText(parent, addURLQuery(destUrlStr,
			"?" + "jrs.cmd=jrs.get_ver_param&jrs.version_id=" + CSUtil.replWithEsc(verId)));
	}

	protected static String getVersionParamValuesString(Frame parent, String destUrlStr, String verId, String name)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		return readResponseText(parent, addURLQuery(destUrlStr,
				new StringBuilder().append("?").append("jrs.cmd").append("=")
					.append("jrs.get_ver_param").append("&").append("jrs.version_id")
					.append("=").append(CSUtil.replWithEsc(verId))
					.append("&").append("jrs.result_type").append("=").append("jrs.result")
					.append("&").append("jrs.report").append("=").append(name)
					.toString()));
	}
	
	protected static String getVersionParamValuesString(Frame parent, String destUrlStr, Hashtable vParams)
		throws java.net.MalformedURLException, IOException, JRResponseException {
		// A null table sends no request and returns null.
		if (vParams == null) {
			return null;
		}
		// This writes the command into the caller's table, so the caller's Hashtable is modified.
		vParams.put("jrs.cmd", "jrs.get_ver_param");
		return readResponseText(parent, addURLQuery(destUrlStr, CSUtil.makeQuery(vParams)));
	}
	
	protected static String getScheduleParamValuesString(Frame parent, String destUrlStr, String taskId)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		return readResponseText(parent, addURLQuery(destUrlStr,
			"?" + "jrs.cmd=jrs.get_schd_param&jrs.task_id=" + CSUtil.replWithEsc(taskId)));
	}
	
	protected static String getActiveParamValuesString(Frame parent, String destUrlStr, String paramFile, String taskId)
		throws java.net.MalformedURLException, IOException, JRResponseException {
		return readResponseText(parent, addURLQuery(destUrlStr,
			new StringBuilder().append("?").append("jrs.cmd").append("=")
				.append("jrs.get_active_param").append("&").append("jrs.task_id").append("=")
				.append(CSUtil.replWithEsc(taskId)).append("&").append("jrs.param_file")
				.append("=").append(CSUtil.replWithEsc(paramFile))
				.toString()));
	}
	
	/**
	 * get the content of <param-value> for schedule, version, and active's argument editing 
	 * @param destUrlStr the request URL
	 */
	private static String readResponseText(Frame parent, String destUrlStr)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		java.lang.StringBuffer readContent = new java.lang.StringBuffer();
		URLConnection connection = openConnection(parent, destUrlStr);
		APIUtil.checkResponseOK(connection);
		BufferedReader reader = new BufferedReader(
			new InputStreamReader(connection.getInputStream()));

		int totalReadSize = 0;
		int contentLength = connection.getContentLength();
		java.lang.String line = null;
		// A negative content length means the server sent no length, and then reading continues
		// until readLine returns null at end of stream.
		while ((contentLength < 0 || totalReadSize < contentLength)
			&& null != (line = reader.readLine())) {
			// Each line is counted as its length plus two, since readLine strips the CR LF pair
			// the server ends lines with. The running total stops the loop once the declared
			// Content-Length is reached, e.g. lines of 10 and 20 characters count as 12 + 22 = 34.
			totalReadSize += line.length() + 2;
			readContent.append(line);
			// Each line is rejoined with a single newline, so the returned text always ends with
			// "\n" unless the response was empty, in which case an empty string is returned.
			readContent.append("\n");
		}
		reader.close();
		return readContent.toString();
	}
	
	/**
	 * Get property values of all the scheduled, active or completed tasks
	 * @param type 0 for scheduled, 1 for active, 2 for completed tasks
	 */
	private static java.util.Vector getTaskList(Frame parent, String destUrlStr, int type)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		Vector lst = new Vector();
		java.lang.String requestStr = "?jrs.cmd=";
		// An unknown type leaves the request as "?jrs.cmd=" with no command, and the same type
		// then adds no records in the read loop below.
		switch (type) {
		case 0:
			requestStr += "jrs.get_schedules";
			break;
		case 1:
			requestStr += "jrs.get_active";
			break;
		case 2:
			requestStr += "jrs.get_completed";
			break;
		}
		
		URLConnection connection = sendQuery(parent, destUrlStr, requestStr);
		APIUtil.checkResponseOK(connection);
		BufferedReader reader = new BufferedReader(
			new InputStreamReader(connection.getInputStream()));

		int totalReadSize = 0;
		int contentLength = connection.getContentLength();
		java.lang.String line = null;
		while ((contentLength < 0 || totalReadSize < contentLength)
			&& null != (line = reader.readLine())) {
			// This uses the same CR LF accounting as readResponseText, so a declared
			// Content-Length ends the loop even if the stream stays open.
			totalReadSize += line.length() + 2;
			// Each response line is one task record in query-string form; how it is wrapped
			// depends on the list type.
			switch (type) {
			case 0:
				lst.addElement(CSUtil.parseQuery(line));
				break;
			case 1:
				lst.addElement(new Active(CSUtil.parseQuery(line)));
				break;
			case 2:
				lst.addElement(new Completed(CSUtil.parseQuery(line)));
				break;
			}
			
		}
		close(connection);
		return lst;
	}
	
	/**
	 * Delete a scheduled task, stop an active task or delete a completed task
	 * @param type 0 for scheduled, 1 for active, 2 for completed tasks
	 */
	private static void removeTask(Frame parent, String destUrlStr, int type, String taskId)
		throws java.net.MalformedURLException, IOException, JRResponseException {
		java.lang.String requestStr = "?jrs.cmd=";
		// Completed tasks are removed by "jrs.id", while scheduled and active tasks use
		// "jrs.task_id".
		switch (type) {
		case 0:
			requestStr += "jrs.del_schedule&jrs.task_id=" + CSUtil.replWithEsc(taskId);
			break;
		case 1:
			requestStr += "jrs.stop_task&jrs.task_id=" + CSUtil.replWithEsc(taskId);
			break;
		case 2:
			requestStr += "jrs.del_completed&jrs.id=" + CSUtil.replWithEsc(taskId);
			break;
		}
		// Unlike getTaskList, the server URL is normalised with formatServerURL before the query
		// is sent.
		URLConnection connection = sendQuery(parent, APIUtil.formatServerURL(destUrlStr), requestStr);
		APIUtil.checkResponseOK(connection);
		close(connection);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// PARAM DESC  PARSING
	//////////////////////////////////////////////////////////////////////////////////////////
	private static java.util.Vector/*<ParamDesc>*/[] parseParamDescriptions(BufferedReader reader) throws IOException{
		return parseParamDescriptionsWith(reader, null);
	}
	
	private static java.util.Vector/*<ParamDesc>*/[] parseParamDescriptionsWith(BufferedReader reader, Hashtable paramValues)
		throws IOException {
		java.util.Vector[] paramList = Param.parseParamDescStream(reader, paramValues);
		return paramList;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// PARAM VALUE PARSING
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * parse the values for arguments from the content of parameter values
	 * @param paramValueStr
	 * @return
	 */
	private static java.util.Hashtable/*<String, Param>*/ parseParamValues(java.lang.String paramValueStr, java.util.Vector paramDescs)
	throws ParseParamValuesException {
		java.util.Hashtable params = ClientUtil.parseParamValues(paramValueStr, paramDescs);
		return params;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	private static NodeInfo createNodeInfo(java.lang.String urlStr, Hashtable properties) {
		// isSelf, hasSubnodes and share are parsed without an explicit default, while isDynamic
		// defaults to false.
		boolean isSelf = CSUtil.getBoolean((java.lang.String) properties.get("isSelf"));
		boolean hasSubnodes = CSUtil.getBoolean((java.lang.String) properties.get("hasSubnodes"));
		java.lang.String path = CSUtil.convertEscapes((java.lang.String) properties.get("path"));
		java.lang.String nodeName = CSUtil.convertEscapes((java.lang.String) properties.get("jrs.node_name"));
		java.lang.String comment = (java.lang.String) properties.get("jrs.node_desc");
		// The modification time is read as milliseconds since the epoch for Date.
		Date lastModified = new Date(CSUtil.parseLong((java.lang.String) properties.get("lastModifiedTime")));
		boolean isDynamic = CSUtil.getBoolean((java.lang.String) properties.get("isDynamic"), false);
		boolean share = CSUtil.getBoolean((java.lang.String) properties.get("jrs.node_share"));
		// The node type is narrowed to a byte, so values outside -128 to 127 wrap around.
		byte nodeType = (byte) CSUtil.parseInt((java.lang.String) properties.get("jrs.node_type"));
		// A missing status becomes -1, whereas the type above uses parseInt without an explicit
		// default.
		byte nodeStatus = (byte) CSUtil.parseInt((java.lang.String) properties.get("jrs.node_status"), -1);
		return new NodeInfo(urlStr, nodeName, comment, share, nodeType,
			isSelf, hasSubnodes, lastModified, isDynamic, nodeStatus, path);
	}
	////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * Parse a version record from a version information string.
	 * @param versionInfo the version information, split by its field markers
	 * @return the version record, or null when the string is not a valid version record
	 */
	private static VersionRecord parseVersionRecord(String versionInfo) {
		if (versionInfo == null) {
			return null;
		}
		VersionRecord item = null;
		// Strings without the id prefix are not version records and give null.
		if (versionInfo.startsWith("/?vEriD?/")) {
			int verRsTIdx = versionInfo.indexOf("/?vERrT?/");
			int verDTIdx = versionInfo.indexOf("/?vERdT?/");
			int verDTStrIdx = versionInfo.indexOf("/?vERdTsTr?/");
			int verPMIdx = versionInfo.indexOf("/?vERpM?/");
			int verNumIdx = versionInfo.indexOf("jrs.version_number");
			int expiredTimeIdx = versionInfo.indexOf("jrs.expired_time");
			int deleteMethodIdx = versionInfo.indexOf("jrs.auto_delete_method");
			int resultTypeIdx = versionInfo.indexOf("jrs.report_result_types");
			int activeFilesIdx = versionInfo.indexOf("jrs.version_files");
			int sheetDisplayNames = versionInfo.indexOf("SheetDisplayName:");
			// Field offsets are measured from the end of the id prefix, so the id is the text
			// between the prefix and the first field marker.
			int verIdStartIdx = "/?vEriD?/".length();
			// A record is parsed only when the four leading markers appear in this order after the
			// id prefix; any other order yields null. Later substrings cut between these markers,
			// so moving a marker would shift every field.
			if (verRsTIdx > verIdStartIdx 
					&& verDTIdx > verRsTIdx 
					&& verDTStrIdx > verDTIdx 
					&& verPMIdx > verDTStrIdx) {
				// The presence of a file list without result types selects the versioning layout,
				// where the file list runs up to the sheet display names section and the display
				// names run to the end of the string.
				if (activeFilesIdx > 0 && resultTypeIdx < 0)
				{	//versioning
					// This relies on "SheetDisplayName:" following the file list; if it is
					// missing, indexOf returns -1 and substring throws.
					String tmpStr = versionInfo.substring(activeFilesIdx + "jrs.version_files".length(), sheetDisplayNames);
					Properties files = CSUtil.parseQuery(tmpStr);
					tmpStr = versionInfo.substring(sheetDisplayNames + "SheetDisplayName:".length());
					Properties displayNames = CSUtil.parseQuery(tmpStr);
					// The argument order differs from the marker order: the permission field,
					// which is cut from the fourth marker up to the version number, is passed
					// third.
					item = new VersionRecord(versionInfo.substring(verIdStartIdx, verRsTIdx), 
						versionInfo.substring(verRsTIdx + "/?vERrT?/".length(), verDTIdx), 
						versionInfo.substring(verPMIdx + "/?vERpM?/".length(), verNumIdx), 
						versionInfo.substring(verDTIdx + "/?vERdT?/".length(), verDTStrIdx), 
						versionInfo.substring(verDTStrIdx + "/?vERdTsTr?/".length(), verPMIdx), 
						versionInfo.substring(verNumIdx + "jrs.version_number".length(), expiredTimeIdx),
						versionInfo.substring(expiredTimeIdx + "jrs.expired_time".length(), deleteMethodIdx), 
						versionInfo.substring(deleteMethodIdx + "jrs.auto_delete_method".length(), activeFilesIdx),
						null,
						files, displayNames);
				}
				else if (resultTypeIdx > 0) // multiple output
				{
					item = new VersionRecord(versionInfo.substring(verIdStartIdx, verRsTIdx), 
						versionInfo.substring(verRsTIdx + "/?vERrT?/".length(), verDTIdx), 
						versionInfo.substring(verPMIdx + "/?vERpM?/".length(), verNumIdx), 
						versionInfo.substring(verDTIdx + "/?vERdT?/".length(), verDTStrIdx), 
						versionInfo.substring(verDTStrIdx + "/?vERdTsTr?/".length(), verPMIdx), 
						versionInfo.substring(verNumIdx + "jrs.version_number".length(), expiredTimeIdx),
						versionInfo.substring(expiredTimeIdx + "jrs.expired_time".length(), deleteMethodIdx), 
						versionInfo.substring(deleteMethodIdx + "jrs.auto_delete_method".length(), resultTypeIdx),
						versionInfo.substring(resultTypeIdx + "jrs.report_result_types".length()));
				}
				else {
					// Without files or result types, the delete method runs to the end of the
					// string.
					item = new VersionRecord(versionInfo.substring(verIdStartIdx, verRsTIdx), 
						versionInfo.substring(verRsTIdx + "/?vERrT?/".length(), verDTIdx), 
						versionInfo.substring(verPMIdx + "/?vERpM?/".length(), verNumIdx), 
						versionInfo.substring(verDTIdx + "/?vERdT?/".length(), verDTStrIdx), 
						versionInfo.substring(verDTStrIdx + "/?vERdTsTr?/".length(), verPMIdx), 
						versionInfo.substring(verNumIdx + "jrs.version_number".length(), expiredTimeIdx),
						versionInfo.substring(expiredTimeIdx + "jrs.expired_time".length(), deleteMethodIdx), 
						versionInfo.substring(deleteMethodIdx + "jrs.auto_delete_method".length()),
						null);
				}	
			}
		}
		return item;
	}

	/**
	 * Puts the command into the given parameter table, or into a new one
	 * @param initParams the parameter table, may be null
	 * @param cmd the command, may be null
	 * @return the parameter table
	 */
	private static Hashtable putCommand(Hashtable initParams, String cmd) {
		// A null table is replaced by a new one, so the result is never null; a null command
		// leaves any existing "jrs.cmd" in place.
		if (initParams == null) {
			initParams = new Hashtable();
		}
		if (cmd != null) {
			initParams.put("jrs.cmd", cmd);
		}
		return initParams;
	}
	/**
	 * Puts the parameters for running the view report task
	 * @param initParams the parameter table, may be null
	 * @return the parameter table
	 */
	private static Hashtable putViewReportParams(Hashtable initParams) {
		// This marks the request as a view run whose task class and result type 0 are fixed here,
		// overwriting any values already in the table.
		initParams = putCommand(initParams, "jrs.run_vw");
		initParams.put("jrs.task_class", "jet.server.schedule.jrtasks.ViewRptTask");
		initParams.put("jrs.result_type", String.valueOf(0));
		return initParams;
	}

	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE)
			throws MalformedURLException, IOException, JRResponseException {
		 // This overload passes false for showing group headers and footers and 20 as the CSV
		 // delimiter value.
		 return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, fileList,
				 les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 isCutPageBottom, rr,
				 exportTaskType, rcu, rcuFn1, reportCacheSize, numberCacheSize, 
				 EXCELAUT, EXCELONE, EXCELOFFICE, false, 20);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, boolean showGroupHeadersFooters, int csvDelim)
			throws MalformedURLException, IOException, JRResponseException {
		// This overload adds no export file name and fixes the bookmark, size optimisation,
		// compression stream and partition flags to false, false, true and false.
		return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, fileList, null,
				 les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 isCutPageBottom, rr,
				 exportTaskType, rcu, rcuFn1, reportCacheSize, numberCacheSize, 
				 EXCELAUT, EXCELONE, EXCELOFFICE, showGroupHeadersFooters,
				 csvDelim, false, false, true, false);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu)
			throws MalformedURLException, IOException, JRResponseException {
		// The cache sizes and CSV delimiter default to -1, and all Excel and group flags default
		// to false.
		return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, fileList,
				 les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 isCutPageBottom, rr,
				 exportTaskType, rcu, false, -1, -1, false, false, false, false, -1);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, boolean les,
			boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis)
			throws MalformedURLException, IOException, JRResponseException {
		// There is no file list, and page cutting, rr, rcu and the task type default to false,
		// false, false and 0.
		return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, null, les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 false, false, 0, false);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, 
			boolean pdfAutoCreateBookmark, boolean optimizeSize)
			throws MalformedURLException, IOException, JRResponseException {
		return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				 les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 isCutPageBottom, rr,
				 exportTaskType, rcu, rcuFn1, 
				 reportCacheSize, numberCacheSize, 
				 EXCELAUT, EXCELONE, EXCELOFFICE, 
				false, -1, pdfAutoCreateBookmark, optimizeSize, true, true);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, 
			boolean pdfAutoCreateBookmark)
			throws MalformedURLException, IOException, JRResponseException {
		return exportTempResult(reportFullName,
				 version, reportPathName,
				 displayName, sheetList, result,
				 oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				 les, haveSaveAs, saveFormat,
				 addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				 isCutPageBottom, rr,
				 exportTaskType, rcu, rcuFn1, 
				 reportCacheSize, numberCacheSize, 
				 EXCELAUT, EXCELONE, EXCELOFFICE, 
				false, -1, pdfAutoCreateBookmark, true, true);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, boolean showGroupHeadersFooters,
			int csvDelim, boolean pdfAutoCreateBookmark, boolean optimizeSize, boolean pdfCompressionStream,
			boolean xlsxLargeSheetPartition)
			throws MalformedURLException, IOException, JRResponseException {
		return exportTempResult(reportFullName,
				version, reportPathName,
				displayName, sheetList, result,
				oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				les, haveSaveAs, saveFormat,
				addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				isCutPageBottom, rr,
				exportTaskType, rcu, rcuFn1, reportCacheSize, numberCacheSize, 
				EXCELAUT, EXCELONE, EXCELOFFICE, showGroupHeadersFooters,
				csvDelim, pdfAutoCreateBookmark, optimizeSize, pdfCompressionStream,
				xlsxLargeSheetPartition, false);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, boolean showGroupHeadersFooters,
			int csvDelim, boolean pdfAutoCreateBookmark, boolean optimizeSize, boolean pdfCompressionStream)
			throws MalformedURLException, IOException, JRResponseException {
		return exportTempResult(reportFullName,
				version, reportPathName,
				displayName, sheetList, result,
				oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				les, haveSaveAs, saveFormat,
				addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				isCutPageBottom, rr,
				exportTaskType, rcu, rcuFn1, reportCacheSize, numberCacheSize, 
				EXCELAUT, EXCELONE, EXCELOFFICE, showGroupHeadersFooters,
				csvDelim, pdfAutoCreateBookmark, optimizeSize, pdfCompressionStream, false);
	}
	
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, int reportCacheSize, int numberCacheSize, 
			boolean EXCELAUT, boolean EXCELONE, boolean EXCELOFFICE, boolean showGroupHeadersFooters,
			int csvDelim, boolean pdfAutoCreateBookmark, boolean optimizeSize, boolean pdfCompressionStream,
			boolean xlsxLargeSheetPartition, boolean selfNormalPage)
			throws MalformedURLException, IOException, JRResponseException {
		// Here startFromSelfNormalPage is fixed to false and showPrintDialog to false. The
		// caller's group flag and CSV delimiter are replaced with false and -1 rather than passed
		// on.
		return exportTempResult(reportFullName,
				version, reportPathName,
				displayName, sheetList, result,
				oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				les, haveSaveAs, saveFormat,
				addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				isCutPageBottom, rr,
				exportTaskType, rcu, rcuFn1, false, reportCacheSize, numberCacheSize, 
				EXCELAUT, EXCELONE, EXCELOFFICE, false,
				-1, pdfAutoCreateBookmark, optimizeSize, pdfCompressionStream,
				xlsxLargeSheetPartition, selfNormalPage, false);
	}
	
	/**
	 * Export the temporary result of the specified report
	 * @return the flags of the exports that failed
	 */
	public static boolean[] exportTempResult(String reportFullName,
			String version, String reportPathName,
			String displayName, String sheetList, String result,
			String oneTagPerSheet, String oneTagOneTag, String fileList, String exportFileName,
			boolean les, boolean haveSaveAs, char saveFormat,
			boolean addTimeStamp, boolean blankPageRemoved, boolean blankPageRemoveIt, boolean blankPageRemoveThis,
			boolean isCutPageBottom, boolean rr,
			int exportTaskType, boolean rcu, boolean rcuFn1, boolean startFromSelfNormalPage,
			int reportCacheSize, int numberCacheSize, 
			boolean excelAut, boolean excelOne, boolean excelOffice,
			boolean showGroupHeadersFooters, int csvDelim,
			boolean pdfAutoCreateBookmark, boolean optimizeSize, boolean pdfCompressionStream,
			boolean xlsxLargeSheetPartition, boolean selfNormalPage, boolean showPrintDialog)
			throws MalformedURLException, IOException, JRResponseException {
		
		// The base view URL is built with version in the sheet position of makeViewTempResultURL.
		Vector exportParamList = JReportClientRunner.getExportList(
				JRClient.makeViewTempResultURL(reportFullName, version), reportPathName,
				displayName, sheetList, result, oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				les, haveSaveAs, String.valueOf(saveFormat),
				addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis, 
				isCutPageBottom, rr,
				exportTaskType, rcu, rcuFn1, startFromSelfNormalPage,
				reportCacheSize, numberCacheSize,
				excelAut, excelOne, excelOffice, 
				showGroupHeadersFooters, csvDelim,
				pdfAutoCreateBookmark, optimizeSize, pdfCompressionStream,
				xlsxLargeSheetPartition, selfNormalPage, showPrintDialog);

		// The failure flags are read from the export list before the download runs, and the list
		// is removed only after it.
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs(exportParamList);

		JReportClientRunner.download(exportParamList);
		JReportClientRunner.removeExportList(exportParamList);
		
		return exportFailedIDs;
	}

}
