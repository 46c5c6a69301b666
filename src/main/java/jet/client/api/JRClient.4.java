package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;
import jet.cs.CSUtil;

public class JRClient extends BaseJRClient {
	private static final int INFO=0;

	public static Vector getBooleanNames(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		return getBooleanNames(frame, server, null);
	}
	/**
	 * Only jrs.catalog, jrs.report, jrs.cat_version and jrs.rpt_version are copied from args; any
	 * other key is ignored and null args sends the bare command.
	 */
	public static Vector getBooleanNames(Frame frame,String server,Hashtable args)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		Hashtable inargs=addProvider(null, "jrs.get_boolean_names");
		if(args != null){
			String cat = (String) args.get("jrs.catalog");
			if(cat != null)
				inargs.put("jrs.catalog", cat);

			String report = (String) args.get("jrs.report");
			if(report != null)
				inargs.put("jrs.report", report);

			String cat_version = (String) args.get("jrs.cat_version");
			if(cat_version != null)
				inargs.put("jrs.cat_version", cat_version);

			String rpt_version = (String) args.get("jrs.rpt_version");
			if(rpt_version != null)
				inargs.put("jrs.rpt_version", rpt_version);			
		}
		conn=INFO(frame, server, inargs);

		String temp=null;
		Vector v=null;
		APIUtil.checkResponseOK(conn);
		StringBuffer body=new StringBuffer();
		BufferedReader reader=null;
		reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		int len=conn.getContentLength();
		try{
			// Stops after len chars when Content-Length is known, else reads to end of stream;
			// each line counts its text plus 2 for an assumed CR LF terminator, e.g. lines "ab"
			// and "cd" count 4 + 4 = 8 against len 8.
			for(int i=0;(len<0 || i<len) && null!=(temp = reader.readLine())
			;i+=temp.length()+2){
				body.append(temp);
			}
		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		// The server answers with one URL-encoded string, joined from all body lines without
		// separators, which is split here into the returned Vector of names.
		v=CSUtil.parseURLEncodedStringToVector(body.toString());
		return v;
	}

	public static boolean hasPageSecurity(Frame frame,String server) 
	throws MalformedURLException,IOException,JRResponseException{
		return hasPageSecurity(frame,server,null,null);
	}

	/**
	 * report and catalog may be null; the two-argument overload passes both as null, so the query
	 * carries only the command.
	 */
	public static boolean hasPageSecurity(Frame frame,String server,String report,
			String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;

		boolean bSecurity=false;
		Hashtable inargs=null;
		String value=null;
		inargs=addProvider(null, "jrs.has_page_security");
		// Hashtable does not accept null values
		if(catalog!=null)
			inargs.put("jrs.catalog",catalog);
		if(report!=null)
			inargs.put("jrs.report",report);
		conn=INFO(frame,server, inargs);
		BufferedReader reader=null;
		APIUtil.checkResponseOK(conn);
		int len=0;
		String temp=null;

		reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));

		len=conn.getContentLength();
		// Only the last line read is kept, so the boolean comes from the final line of the body
		// within Content-Length.
		for(int i=0;
		(len<0 || i<len) && null!=(temp = reader.readLine());
		i+=temp.length()+2) value=temp;

		close(conn);

		// A missing or empty reply (value still null) gives false through the default passed here.
		bSecurity=CSUtil.getBoolean(value, false);
		return bSecurity;
	}


	public static Vector getPrintersOfServer(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		StringBuffer body;
		Hashtable args=addProvider(null, "jrs.get_printers");
		conn=INFO(frame, server, args);
		String temp=null;
		Vector v=null;
		BufferedReader reader=null;
		APIUtil.checkResponseOK(conn);
		body=new StringBuffer();
		reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		int len=conn.getContentLength();
		try{
			for(int i=0;(len<0 || i<len) && null!=(temp = reader.readLine())
			;i+=temp.length()+2){
				body.append(temp);
			}
		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		v=CSUtil.parseURLEncodedStringToVector(body.toString());
		return v;
	}

	public static String getJDKVersionOfServer(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		Hashtable args=addProvider(null, "jrs.get_jdkverion");
		conn=INFO(frame, server, args);
		APIUtil.checkResponseOK(conn);
		return conn.getHeaderField("jrs.jdkverion");

	}

	public static Vector getSubNodesInfo(Frame frame,String server,String path)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		BufferedReader reader=null;
		Vector vec=new Vector();
		String url=CSUtil.addUrlPaths(server, path);
		String inArgs="?jrs.cmd=jrs.get_subnodes&jrs.path="+path;


		// The query is escaped as a whole after building, so path is appended raw and must not be
		// escaped beforehand.
		conn=sendQuery(frame, url,CSUtil.replWithEsc( inArgs,".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(conn);

		reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
		Hashtable args=null;
		String temp=null;
		int subnodes=0;
		try{
			// The first line holds the number of sub-node lines that follow; a non-numeric or
			// missing line makes parseInt throw NumberFormatException out of this method.
			temp=reader.readLine();
			// Reading stops at whichever comes first, the announced count or end of stream, so a
			// short body yields fewer entries without error.
			for(subnodes=Integer.parseInt(temp);
				null!=(temp=reader.readLine()) && subnodes>0;subnodes-- ) {
				args=CSUtil.parseQuery(temp);
				vec.addElement(add(url,args));
			}

		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return vec;
	}

	public static Vector getSubFileDirInfo(Frame frame,String server,String path)
	throws MalformedURLException,IOException,JRResponseException{
		return getSubNodesInfo(frame, server, path);
	}

	public static NodeInfo getNodeInfo(Frame frame,String server,String path)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		BufferedReader reader=null;
		String url= APIUtil.addURLPath(server, path);
		url+="?jrs.cmd=jrs.get_node_info";
		
		URL infoURL=new URL(url);
		Hashtable args=null;
		NodeInfo info=null;
		String temp=null;

		try{
			conn=openConnection(frame, infoURL);

			APIUtil.checkResponseOK(conn);
			reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The reply is two query-string lines whose pairs are merged into one table; on a key
			// present in both, the second line wins through putAll.
			temp=reader.readLine();
			args=CSUtil.parseQuery(temp);
			temp=reader.readLine();
			args.putAll(CSUtil.parseQuery(temp));
			info=add(server,args);

		}
		finally{
			if (conn != null) {
				try {
					close(conn);
				}
				catch (Throwable e) {
					JDebug.WARNING(e);
				}
			}
		}
		
		return info;

	}

	public static NodeInfo getNodeReferInfo(Frame frame,String server,String path)
	throws MalformedURLException,IOException,JRResponseException{
		return getNodeInfo(frame, server, path);
	}

	public static Vector getReports(Frame frame,String server,String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		Vector reports=null;
		reports=new Vector();

		NodeInfo info=getNodeInfo(frame, server, catalog);
		// For a catalog node the last path segment is dropped, so reports are listed from the
		// catalog's directory; a catalog path without "/" makes lastIndexOf return -1 and
		// substring throw.
		if(info!=null && info.isCatalog()){
			catalog=catalog.substring(0,catalog.lastIndexOf("/"));
		}

		APIUtil.addURLPath(server, catalog);
		URLConnection conn=null;
		BufferedReader reader=null;
		conn=sendQuery(frame, server,CSUtil.replWithEsc( "?jrs.cmd=jrs.get_cat_rpts&jrs.path="+
						catalog,".=_-|;&<>$/:?\""));
		int count=0;
		
		APIUtil.checkResponseOK(conn);
		try{
			reader=new BufferedReader(new InputStreamReader(conn.getInputStream()));
			// The first line is the report count; a count of zero or less returns the empty Vector
			// created above.
			count=Integer.parseInt(reader.readLine());
			if(count>0){
				reports=new Vector(count);
				String line;
				int index1;
				int index2;
				// Length of "jrs.node_name=" including the '=', so index1+le points at the first
				// character of the encoded name.
				int le="jrs.node_name".length()+1;
				int i=0;
				// i is never incremented, so this loop ends only through the return when readLine
				// gives null.
				while(i<count){
					if(null == (line=reader.readLine())	) return reports; 
					index1=line.indexOf("jrs.node_name=");
					index2=line.indexOf("&jrs.node_share");
					while (catalog.endsWith("/")) catalog = catalog.substring(0,catalog.length() - 1);
					// Lines lacking either marker are skipped; the name between them is
					// URL-decoded before being appended to the catalog path.
					if(index1!=-1 && index2!=-1) 
						reports.addElement(catalog+"/"+URLDecoder.decode(line.substring(index1+le,index2)));
				}// end of while
			}// end of if
		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return reports;
	}// end of method

	/**
	 * set the max versions it can keep.
	 */
	public static void setResultMaxVersionLimit(Frame frame,String server,
			boolean toall,int max_version)
	throws MalformedURLException,JRResponseException{
		URLConnection conn=null;
		String query="?jrs.cmd=jrs.sub_maxversion&jrs.need_maxversion="+String.valueOf(toall)
				+"&"+"jrs.maxversion"+"="+String.valueOf(max_version);
		try{
			conn=sendQuery(frame,server,CSUtil.replWithEsc( query,".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(conn);
		}
		catch(Throwable e){
			JDebug.WARNING(e);
		}
		finally{
			if (conn != null) {
				try {
					close(conn);
				}
				catch (Throwable e) {
					JDebug.WARNING(e);
				}
			}
		}
	}
	/**
	 * Returns 0 when the reply is empty or its first line does not parse as an integer.
	 */
	public static int getResultMaxVersionLimit(Frame frame,String server,
		String result)
	throws MalformedURLException,IOException,JRResponseException{
		int max_version=0;
		URLConnection connLimit=null;
		String temp=null;
		String query="";
		BufferedReader reader=null;
		query="?jrs.cmd=jrs.get_maxversion";
		query+="&jrs.uid="+result;
		try{
			connLimit=sendQuery(frame,server,CSUtil.replWithEsc( query,".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(connLimit);
			reader = new BufferedReader(new InputStreamReader(connLimit.getInputStream()));
			temp=reader.readLine();
			if(temp!=null)
				max_version=CSUtil.parseInt(temp,0);
			//discard stream
			while(reader.readLine()!=null);
		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return max_version;
	}
	public static void setMaxVersionLimit(Frame frame,String server,
		boolean toall,int max_version)throws MalformedURLException,JRResponseException{
		setResultMaxVersionLimit(frame, server, toall, max_version);		
	}
	public static void setResultMaxVersionLimit(Frame frame,String server,
			boolean toall,int max_version,Hashtable args)
	throws MalformedURLException,JRResponseException{
		// args must not be null; a missing jrs.path only omits the path parameter from the query.
		String catalog=(String)args.get("jrs.path");
		URLConnection conn=null;
		String query="?jrs.cmd=jrs.sub_maxversion&jrs.need_maxversion="+String.valueOf(toall)
				+"&"+"jrs.maxversion"+"="+String.valueOf(max_version);
		if(catalog!=null){
			query+="&jrs.path="+catalog; 
		}
		try{
			conn=sendQuery(frame,server,CSUtil.replWithEsc( query,".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(conn);
		}
		catch(Throwable e){
			JDebug.WARNING(e);
		}
		finally{
			if (conn != null) {
				try {
					close(conn);
				}
				catch (Throwable e) {
					JDebug.WARNING(e);
				}
			}
		}
	}
	public static int getMaxVersionLimit(Frame frame,String server,String result)
	throws MalformedURLException,IOException,JRResponseException{
		return getResultMaxVersionLimit(frame, server, result);
	}
	/**
	 * get the max_version by catalog and result.
	 */
	public static int getResultMaxVersionLimit(Frame frame,String server,
		String result,Hashtable args)
	throws MalformedURLException,IOException,JRResponseException{
		int max_version=0;
		URLConnection connLimit=null;
		String temp=null;
		String query="";
		BufferedReader reader=null;
		// Unlike the setter, a missing jrs.path is still appended, so the query then carries the
		// text "null" as the path.
		String catalog=(String)args.get("jrs.path");
		if(catalog!=null){
			catalog=CSUtil.escapeURLPath(catalog);
		}
		query="?jrs.cmd=jrs.get_maxversion";
		query+="&jrs.uid="+result;
		query+="&jrs.path="+catalog;
		try{
			connLimit=sendQuery(frame,server,CSUtil.replWithEsc( query,".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(connLimit);
			reader = new BufferedReader(new InputStreamReader(connLimit.getInputStream()));
			temp=reader.readLine();
			if(temp!=null)
				max_version=CSUtil.parseInt(temp,0);
			//discard stream
			while(reader.readLine()!=null);
		}
		finally{
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return max_version;
	}

	public static boolean doesCatalogExist(Frame frame,String server,String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		// A null server returns false before any request; a null catalog is passed on to
		// getNodeInfo unchanged.
		if(server==null){
			JDebug.INFO("Please input invlid host, when you call UiKit.isCatalogExits()");
			return false;
		}
		// getNodeInfo can return null, which would make this call throw NullPointerException.
		return getNodeInfo(frame, server, catalog).isCatalog();
	}

	public static boolean isCatalogExits(Frame frame,String server,String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		if(server==null){
			JDebug.INFO("Please input invlid host, when you call UiKit.isCatalogExits()");
			return false;
		}
		return getNodeInfo(frame, server, catalog).isCatalog();
	}



	public static Vector getResultVersions(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		return getResultVersions(frame, server, getResourcePathInfo(frame, server).getPathInfo());
	}
	//Get result versions by path
	public static Vector getResultVersions(Frame frame, String server,String catalog)
		throws MalformedURLException, IOException, JRResponseException {
		Vector vecResult = new Vector();
		String line = null;

		if (catalog == null)
			catalog = "";
		String escapedCatalog= CSUtil.escapeURLPath(catalog);
		String query ="?jrs.cmd=jrs.get_rst_vers&jrs.path=" + escapedCatalog +
				"&" + "jrs.report" +
				"=" + escapedCatalog;
		URLConnection conn = null;
		BufferedReader reader = null;
		VersionRecord record = null;
		try {
			// This escape set also includes the backslash, unlike the other version queries.
			conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
					".=_-|;&<>$/:?\"\\"));
			APIUtil.checkResponseOK(conn);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			int count = 0;
			line = reader.readLine();
			// The first line gives the number of records; end of stream before that many lines
			// returns what was collected so far.
			count = Integer.parseInt(line);
			for (int i = 0; i < count; i++) {
				line = null;
				if ( (line = reader.readLine()) == null)
					return vecResult;
				// Lines that addElement cannot turn into a record (null) are skipped, so the
				// result may hold fewer than count entries.
				record = addElement(line);
				if(record !=null)
					vecResult.addElement(record);
			}
		}finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return vecResult;
	}
	//Get report versions by report path
	public static Vector getReportVersions(Frame frame, String server, String report)
	throws MalformedURLException, IOException, JRResponseException {
	Vector vecResult = new Vector();
	String line = null;
	if (report == null)
		report = "";
	String escapedCatalog= CSUtil.escapeURLPath(report);
	String query ="?jrs.cmd=jrs.get_rpt_vers&jrs.path=" + escapedCatalog +
			"&" + "jrs.report" +
			"=" + escapedCatalog;
	URLConnection conn = null;
	BufferedReader reader = null;
	VersionRecord record = null;
	try {
		conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
				".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(conn);
		reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		int count = 0;
		line = reader.readLine();
		count = Integer.parseInt(line);
		for (int i = 0; i < count; i++) {
			line = null;
			if ( (line = reader.readLine()) == null)
				return vecResult;
			record = addElement(line);
			if(record !=null)
				vecResult.addElement(record);
		}
	}finally {
		if (reader != null) {
			try {
				reader.close();
			}
			catch (Exception e) {
				JDebug.WARNING(e);
			}
		}
	}
	return vecResult;
	}

	//get result doc versions by result path
	public static Vector getResultDocVersions(Frame frame, String server,
				  String resultPath)
		throws MalformedURLException, IOException, JRResponseException {
		
		Vector vecResult = new Vector();
		String line = null;
		
		if (resultPath == null)
			resultPath = "";
		
		// resultPath is not path-escaped here, unlike the other version queries, and is sent both
		// as jrs.path and jrs.result.
		String query =
			"?jrs.cmd=jrs.get_rst_doc_vers&jrs.path=" + resultPath +
			"&" + "jrs.result" +
			"=" + resultPath;
		URLConnection conn = null;
		BufferedReader reader = null;
		VersionRecord record = null;
		try {
			conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
						".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(conn);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			int count = 0;
			line = reader.readLine();
			count = Integer.parseInt(line);
			for (int i = 0; i < count; i++) {
				line = null;
				if ( (line = reader.readLine()) == null)
					return vecResult;
				
				record = addElement(line);
				if(record !=null)
				 vecResult.addElement(record);
			}
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		
		return vecResult;
	}

	public static Vector getCatalogVersions(Frame frame, String server,
				String catalog)
	throws MalformedURLException, IOException, JRResponseException {

	Vector vecResult = new Vector();
	String line = null;
	if (catalog == null)
		catalog = "";
	String escapedCatalog = CSUtil.escapeURLPath(catalog);
	String query = "?jrs.cmd=jrs.get_cat_vers&jrs.catalog=" + escapedCatalog;

	URLConnection conn = null;
	BufferedReader reader = null;
	// Any failure, including a rejected response or a bad count line, is logged and the versions
	// read so far are returned instead of throwing.
	try {
		conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
				".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(conn);
		reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		int count = 0;
		line = reader.readLine();
		count = Integer.parseInt(line);
		for (int i = 0; i < count; i++) {
			if ( (line = reader.readLine()) == null)
				break;
			VersionRecord record = addElement(line);
			if (record != null)
				vecResult.addElement(record);
		}
	}
	catch (Exception e) {
		JDebug.WARNING(e);
	}
	finally {
		if (reader != null) {
			try {
				reader.close();
			}
			catch (Exception e) {
				JDebug.WARNING(e);
			}
		}
	}
	return vecResult;
	}

	public static NodeProp getNodeProperties(Frame frame, String server,
				String resourcePath)
		throws MalformedURLException, IOException, JRResponseException {

		NodeProp nodeProp = null;
		String line = null;
		if (resourcePath == null)
			resourcePath = "";
		String query = "?jrs.cmd=jrs.get_node_prop&jrs.path=" + resourcePath;
		URLConnection conn = null;
		BufferedReader reader = null;
		// Errors are printed and logged, and null is returned as the node properties when the
		// request or parsing fails.
		try {
			conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
					".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(conn);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			line = reader.readLine();
			// Only the first line of the reply is parsed into the NodeProp; any further lines are
			// left unread.
			nodeProp = P_TASK_PUBLISH(line);
		}catch (Exception e) {
			e.printStackTrace();
			JDebug.WARNING(e);
		}
		finally {
			if (reader != null) {
				try {
					reader.close();
				}
				catch (Exception e) {
					JDebug.WARNING(e);
				}
			}
		}
		return nodeProp;
	}
}
