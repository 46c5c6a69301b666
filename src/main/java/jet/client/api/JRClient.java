package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import jet.Env;
import jet.client.api.misc.ScriptFileSubmitView;
import jet.cs.CSUtil;
import jet.cs.CustomTaskManager;
import jet.cs.util.APIConst;

public class JRClient extends BaseJRClient {
    private static final int INFO = 0;
    private static final int P_TASK_DISK = 1;
    private static final int P_TASK_MAIL = 2;

    // Registers the server-side task classes for the scheduler and checks the environment.
    static {
        try {
            // Each task type is registered under its constant so the scheduler can load the named
            // server class. A failure is only logged, so the class still loads and the environment
            // check below still runs.
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_UPDATE, "jet.server.schedule.jrtasks.UpdateRptTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_DISK, "jet.server.schedule.jrtasks.PublishToDiskTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_MAIL, "jet.server.schedule.jrtasks.SendJRMailTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_PRINT, "jet.server.schedule.jrtasks.PrintRptTask", null);
            CustomTaskManager.registerCustomTask(APIConst.P_TASK_PUBLISH, "jet.server.schedule.jrtasks.PublishRptTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_VALUE_TRIGGER, "jet.server.schedule.jrtasks.ValueTriggerTask", null);
        } catch (Throwable e) {
            JDebug.WARNING(e);
        }
        try {
            // This runs in its own try, so a failed registration above never skips the environment
            // check.
            Env.checkEnv(null);
        } catch (Throwable e) {
            JDebug.WARNING(e);
        }
    }

    public static void setShowInfoLevel(int plvl) {
        // OR-ing with 0 leaves the value unchanged, so the debug level is exactly plvl.
        JDebug.setDebugLevel(0 | plvl);
    }
    /**
     * Null is passed straight to the logger. An empty name becomes "JReport.log". A path ending in
     * a backslash gets "JReport.log" appended, so "C:\logs\" becomes "C:\logs\JReport.log". This
     * always returns true.
     */
    public static boolean setLogFile(String logFile) {
        boolean result = true;
        if (logFile == null){
            JDebug.setLog(logFile);
            return result;
        }
        if (logFile.equals("")){
            logFile = "JReport.log";
        } 
        else {
            // With no backslash, splitIndex is -1 and the substring is the whole non-empty name,
            // so the name is kept as given.
            int splitIndex = logFile.lastIndexOf("\\");
            if (logFile.substring(splitIndex + 1, logFile.length()).equals("")){
                logFile = logFile.substring(0, splitIndex) + "\\" + "JReport.log";
            }
        }
        JDebug.setLog(logFile);
        return result;
    }
    
    public static boolean getKeepAlive() {
        return BaseJRClient.getKeepAlive();
    }

    public static void setKeepAlive(boolean b) {
        BaseJRClient.setKeepAlive(b);
    }
    
    public static boolean ifUsePostAsDefaultMethod(){
        return usePost;
    }
    
    public static void useGetAsDefaultMethod(){
        usePost = false;
    }
    
    public static void usePostAsDefaultMethod(){
        usePost = true;
    }
    
    public static void close(URLConnection conn) {
        BaseJRClient.close(conn);
    }

    public static URLConnection openConnection(Frame f, String url) throws MalformedURLException, IOException {
        // With no '?', idx becomes the full length, so the whole string is escaped and the
        // appended tail is empty.
        int idx = url.indexOf("?");
        if (idx < 0) {
            idx = url.length();
        }
        // only the part before the query is escaped
        String escapedUrl = CSUtil.replWithEsc(url.substring(0, idx), ".=_-|;&<>$/:?\"") + url.substring(idx);
        return openConnection(f, new URL(escapedUrl));
    }

    public static URLConnection openConnection(Frame f, URL url) throws IOException {
        return openConnection(f, getConnection(url));
    }

    public static URLConnection openConnection(Frame f, URLConnection conn) throws IOException {
        return openConnection(f, conn, true);
    }

    public static URLConnection openConnection(Frame f, URLConnection conn, boolean b) throws IOException {
        return openConnection(f, conn, b, false);
    }

    public static String getCurrentUser(Frame f, String serverURL) {
        String currentUser = null;
        try {
            String url = serverURL;
            int idx = url.indexOf("?");
            // The query is cut only when '?' is not the first character, so the command is
            // appended to the bare server path.
            if (idx > 0) {
                url = url.substring(0, idx);
            }
            URLConnection conn = openConnection(f, url + "?jrs.cmd=jrs.get_current_user");
            APIUtil.checkResponseOK(conn);
            currentUser = conn.getHeaderField("jrs.currentuser");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JRResponseException e) {
            e.printStackTrace();
        }
        // This returns null if any request or response error occurred, because each of those
        // errors is only printed.
        return currentUser;
    }

    public static String getUser() {
        return BaseJRClient.getUser();
    }

    public static void setUser(String user) {
        BaseJRClient.setUser(user);
    }

    public static void setPassword(String password) {
        BaseJRClient.setPassword(password);
    }

    public static String getPassword() {
        return BaseJRClient.getPassword();
    }

    public static void setProxyUser(String user) {
        // Null is stored as the empty string. _reset marks the proxy settings as changed.
        proxyUser = user;
        if (user == null) {
            proxyUser = "";
        }
        _reset = true;
    }

    public static void setProxyPassword(String password) {
        // Null is stored as the empty string. _reset marks the proxy settings as changed.
        proxyPassword = password;
        if (password == null) {
            proxyPassword = "";
        }
        _reset = true;
    }

    /**
     * This resets the client to a logged-out state: there is no cached auth key and no session.
     */
    private static void clear() {
        authCacheKey = null;
        sessionId = "";
        sessionData = "";
    }

    public static void setSocketTimeout(int timeout) {
        BaseJRClient.setSocketTimeout(timeout);
    }

    public static int getSocketTimeout() {
        return BaseJRClient.getSocketTimeout();
    }

    public static void setProxy(String host, String port) throws Exception {
        BaseJRClient.setProxy(host, port);
    }

    public static String getProxyHost() {
        String host;
        // The https proxy properties are read when useSSL is set, and the http ones otherwise.
        // This returns null if the property is unset.
        if (useSSL) {
            host = System.getProperty("https.proxyHost");
        } else {
            host = System.getProperty("http.proxyHost");
        }
        return host;
    }

    public static String getProxyPort() {
        String port;
        // The port is picked by the same SSL rule as the host and is returned as the raw property
        // string.
        if (useSSL) {
            port = System.getProperty("https.proxyPort");
        } else {
            port = System.getProperty("http.proxyPort");
        }
        return port;
    }

    public static URLConnection getConnection(URL url) throws IOException {
        URLConnection conn = new jet.net2.URL(url).openConnection();
        if (conn != null) {
            BaseJRClient.setUserAgent(conn);
        }
        // POST is set only on HTTP connections and only while usePost is on. Other connection
        // types keep their default method.
        if (usePost && conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).setRequestMethod("POST");
        }
        return conn;
    }

    public static void login(Frame f, String serverURL) throws MalformedURLException, IOException, JRResponseException {
        BaseJRClient.login(f, serverURL);
    }

    public static void login(Frame f, String serverURL, String user, String password) throws MalformedURLException, IOException,
            JRResponseException {
        // end the current session first
        if (sessionId != null && !sessionId.equals("")) {
            try {
                logout(serverURL);
            } catch (Exception e) {
                JDebug.WARNING(e);
            }
        }
        // The user and password must be stored before the base login runs, because that call is
        // given only the frame and the URL.
        setUser(user);
        setPassword(password);
        login(f, serverURL);
    }

    public static void logout(String serverURL) throws java.net.MalformedURLException, IOException, JRResponseException {
        serverURL = APIUtil.formatServerURL(serverURL);
        int idx = serverURL.indexOf("?");
        if (idx > 0) {
            serverURL = serverURL.substring(0, idx);
        }

        String logoutUrl = serverURL + "?" + "jrs.cmd" + "=" + "jrs.logout";
        
        try {
            URLConnection conn = openConnection(null, getConnection(new URL(logoutUrl)), true, true);
            APIUtil.checkResponseOK(conn);
            // The cached authentication for this key is removed only when the connection comes
            // from the jet.net2 HTTP handler.
            if ((Object) conn instanceof jet.net2.www.protocol.http.HttpURLConnection){
                ((jet.net2.www.protocol.http.HttpURLConnection) (Object) conn).removeAuthInfoFromCache(authCacheKey); 
            }
            close(conn);
        } finally {
            clear();
        }
    }
    
    public static boolean isWaitUser(String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        serverURL = APIUtil.formatServerURL(serverURL);

        int idx = serverURL.indexOf("?");
        if (idx > 0) {
            serverURL = serverURL.substring(0, idx);
        }
        URL url = new URL(serverURL + "?" + "jrs.cmd" + "=" + "jrs.is_wait_user");
        URLConnection conn = openConnection(null, getConnection(url), true, true);
        APIUtil.checkResponseOK(conn);

        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // Only the first line of the body is checked. An empty body means false.
        String line = rd.readLine();
        if (line == null) {
            return false;
        }else if(line.indexOf("isWaitUser=true")>=0){
        	return true;
        }
        return false;

    }
    
    public static boolean isSplitPDF(Frame f, String url) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        boolean b = false;
        
        String query = CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.is_split_pdf", ".=_-|;&<>$/:?\"");

        URLConnection conn = sendQuery(f, url, query);
        APIUtil.checkResponseOK(conn);
        String line = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {
            // An empty body leaves the default false.
            if ((line = reader.readLine()) != null) {
                b = CSUtil.getBoolean(line);
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return b;
    }

    public static Properties getMailConfigInfo(Frame f, String url) throws java.net.MalformedURLException, java.io.IOException, JRResponseException, ClassNotFoundException {
        URLConnection conn = null;

        // The command is put into the parameter table, which is then sent as the query.
        Hashtable prms = addProvider(null, "jrs.mail_config_info");
        conn = sendQueryWithParams(f, url, prms);
        APIUtil.checkResponseOK(conn);
        ObjectInputStream inpt = createPropertiesInputStream(conn.getInputStream());
        // The response body must be a serialized Properties object; the stream created above
        // restricts which classes it may contain.
        Properties props = (Properties) inpt.readObject();
        inpt.close();
        close(conn);

        return props;
    }

    private static ObjectInputStream createPropertiesInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            // Only Properties, Hashtable and String may be deserialized from the mail
            // configuration stream. Any other class name in the stream throws
            // InvalidClassException before that class is resolved.
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                if (!name.equals(Properties.class.getName()) && !name.equals(Hashtable.class.getName())
                        && !name.equals(String.class.getName())) {
                    throw new InvalidClassException(name, "Unexpected class in mail configuration");
                }
                return super.resolveClass(desc);
            }
        };
    }
    
    public static Vector getScheduleFiles(Frame f, String url) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        Vector result = null;
       
        url = url + "?" + "jrs.cmd" + "=" + "jrs.get_schedule_files";
        
        URL uri = new URL(url);
        URLConnection conn = null;
        conn = openConnection(f, url);
        APIUtil.checkResponseOK(conn);


        BufferedReader reader = null;
        try {

            reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            // The first line is the number of names that follow. A missing or non-numeric first
            // line makes parseInt throw. A count of zero or less returns null rather than an empty
            // Vector.
            int num = Integer.parseInt(reader.readLine());
            if (num > 0) {
                result = new Vector(num);
                for (int i = 0; i < num; i++) {
                    String name = reader.readLine();
                    // If the body has fewer names than the count, the Vector holds only the names
                    // that arrived.
                    if (name == null) {
                        break;
                    }
                    result.addElement(name);
                }
            }
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }

        return result;
    }

    public static void exportTasks(String serverURL, String exportfile, String d1) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        serverURL = APIUtil.formatServerURL(serverURL);

        int idx = serverURL.indexOf("?");
        if (idx > 0) {
            serverURL = serverURL.substring(0, idx);
        }
        // Only d1 is escaped here, and exportfile goes into the query as given.
        URL url = new URL(serverURL + "?" + "jrs.cmd" + "=" + "jrs.export_schedule_to_file" +"&"+"exportfile"+"="+exportfile +"&"+"d1"+"="+CSUtil.replWithEsc(d1));
        URLConnection conn = openConnection(null, getConnection(url), true, true);
        APIUtil.checkResponseOK(conn);
        
        close(conn);

        return ;
    }

    public static void importTasks(String serverURL, String importfile)  throws java.net.MalformedURLException,  java.io.IOException,  JRResponseException {

        serverURL = APIUtil.formatServerURL(serverURL);

        int idx = serverURL.indexOf("?");
        if (idx > 0) {
            serverURL = serverURL.substring(0, idx);
        }
        URL url = new URL(serverURL + "?" + "jrs.cmd" + "=" + "jrs.import_schedule_from_file" +"&"+"importfile"+"="+importfile);
        URLConnection conn = openConnection(null, getConnection(url), true, true);
        APIUtil.checkResponseOK(conn);
        
        close(conn);

        return ;
    }
    
    public static String importScriptTask(java.io.File scriptFile, String serverUrl) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        String returnmsg = null;
        ScriptFileSubmitView p = null;
        // A path that is not a regular file sends no request and returns a message naming the
        // path.
        if(scriptFile.isFile()){
        	p = new ScriptFileSubmitView(scriptFile, JRClient.getUser(),serverUrl);
        	returnmsg = p.getOutMessage();
        
        }else{
        	returnmsg = "no this file: "+ scriptFile.toString()  ;
        
        } 
        return returnmsg;
        
    }
    
    public static boolean hasPermissionOk(Frame f, String serverUrl, String catalog, String report) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

    	Hashtable ht = null;
    	URLConnection conn = null;
    		// The catalog and report names go into the parameter table next to the command.
    		ht = addProvider(ht, "jrs.export_permission_is");
    		ht.put("jrs.catalog", catalog);
    		ht.put("jrs.report", report);
    		conn = sendQueryWithParams(f, serverUrl, ht);
    		APIUtil.checkResponseOK(conn);
    	
    	String resp = null;
        String line = "";
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        int len = conn.getContentLength();
        int size = 0;
        // the last line read holds the answer
        while((len<0 || size < len) &&  null != (line = rd.readLine())) {
            size += line.length()+2;
            resp = line;
        }    
        close(conn);
        // If no line was read, resp is null and the result falls back to false.
        return CSUtil.getBoolean(resp, false);
    }

    public static void changePassword(Frame f, String serverUrl, String name, String oldpwd, String pwd, String pwd2) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
    	BaseJRClient.changePassword(f, serverUrl, name, oldpwd, pwd, pwd2);
    }

    public static void deleteVersion(Frame f, String serverURL, String versionId, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        // A null report name is sent to the server as an empty value.
        deleteRstVersion(f, serverURL, versionId, null, prp);
    }

    public static void deleteRstVersion(Frame f, String serverURL, String versionId, String reportName, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        // prp is replaced when null, but it is never added to the query.
        if (prp == null) {
            prp = new Properties();
        }
        if (reportName == null) {
            reportName = "";
        }
        int postQuery = 0;
        // The version id is escaped once on its own and then again as part of the whole query.
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_rst_ver" + "&" + "jrs.version_id" + "=" + CSUtil.replWithEsc(versionId) + "&" + "jrs.report" + "=" + reportName, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);

    }

    public static void deleteRptVersion(Frame f, String serverURL, String versionId, String reportName) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (reportName == null) {
            reportName = "";
        }
        int postQuery = 0;
        conn = sendQuery(f, serverURL, "?" + "jrs.cmd" + "=" + "jrs.del_rpt_ver" + "&" + "jrs.version_id" + "=" + CSUtil.replWithEsc(versionId) + "&" + "jrs.report" + "=" + reportName);
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    public static void deleteRptVersion(Frame f, String serverURL, String versionId, String reportName, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (prp == null) {
            prp = new Properties();
        }
        if (reportName == null) {
            reportName = "";
        }
        int postQuery = 0;
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_rpt_ver" + "&" + "jrs.version_id" + "=" + CSUtil.replWithEsc(versionId) + "&" + "jrs.report" + "=" + reportName, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    public static void deleteRstDocVersion(Frame f, String serverURL, String versionId, String result) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (result == null) {
            result = "";
        }
        int postQuery = 0;
        // Here the version id is not escaped on its own, only as part of the whole query.
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_rstdoc_ver" + "&" + "jrs.version_id" + "=" + versionId + "&" + "jrs.result" + "=" + result, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    public static void deleteCatVersion(Frame f, String serverURL, String versionId, String catalog, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (prp == null) {
            prp = new Properties();
        }
        if (catalog == null) {
            catalog = "";
        }

        int postQuery = 0;
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_cat_ver" + "&" + "jrs.version_id" + "=" + CSUtil.replWithEsc(versionId) + "&" + "jrs.catalog" + "=" + catalog, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    public static void deleteTempResult(Frame frame, String serverUrl, String resultId) {
    	BaseJRClient.deleteTempResult(frame, serverUrl, resultId);
    }

    public static String getCatalogOfReport(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        return getResourcePathInfo(f, serverURL).getCatalog();
    }

    public static String getServletPath(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        return getResourcePathInfo(f, serverURL).getServletPath();

    }

    public static ResourcePathInfo getResourcePathInfo(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        
        // Encoded spaces are turned back into literal spaces before the query is sent.
        serverURL = CSUtil.replaceSubstrings(serverURL, "%20", " ");
        URLConnection conn = null;
        conn = sendQuery(f, serverURL, "?" + "jrs.cmd" + "=" + "jrs.get_catalog_of_report");
        APIUtil.checkResponseOK(conn);

        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String str = null;

        String PREFIX_JRSERVLETPATH = "jrs.jrservlet_path" + "=";
        String PREFIX_REPOSITORYPATH = "jrs.path" + "=";
        String PREFIX_CATALOG = "jrs.catalog" + "=";
        String PREFIX_RESOURCE = "jrs.report" + "=";

        String path = null;
        String servletPath = null;
        String catalog = null;
        String resource = null;
        int len = conn.getContentLength();

        int size = 0;
        if (len > 0) {
            // With a known positive length, every line is read, and each recognised prefix sets
            // its field. A later line with the same prefix overwrites the earlier value.
            while (null != (str = rd.readLine())) {

                if (str.startsWith(PREFIX_JRSERVLETPATH)) {
                    servletPath = str.substring(PREFIX_JRSERVLETPATH.length());
                } else if (str.startsWith(PREFIX_REPOSITORYPATH)) {
                    path = str.substring(PREFIX_REPOSITORYPATH.length());
                } else if (str.startsWith(PREFIX_CATALOG)) {
                    catalog = str.substring(PREFIX_CATALOG.length());
                } else if (str.startsWith(PREFIX_RESOURCE)) {
                    resource = str.substring(PREFIX_RESOURCE.length());
                }
            }
        } else {

            while ((size < len) &&  null != (str = rd.readLine())) {

                size += str.length()+2;
                if (str.startsWith(PREFIX_JRSERVLETPATH)) {
                    servletPath = str.substring(PREFIX_JRSERVLETPATH.length());
                } else if (str.startsWith(PREFIX_REPOSITORYPATH)) {
                    path = str.substring(PREFIX_REPOSITORYPATH.length());
                } else if (str.startsWith(PREFIX_CATALOG)) {
                    catalog = str.substring(PREFIX_CATALOG.length());
                } else if (str.startsWith(PREFIX_RESOURCE)) {
                    resource = str.substring(PREFIX_RESOURCE.length());
                }
            }
        }
        close(conn);
        // Any field whose prefix never appeared is passed as null.
        return new ResourcePathInfo(servletPath, path, catalog, resource);
    }

    
    private static URLConnection sendQueryWithParams(Frame f, String serverURL, Hashtable prms) throws java.net.MalformedURLException, java.io.IOException {
        // The parameter table is turned into a query string before it is sent.
        return sendQuery(f, serverURL, CSUtil.makeQuery(prms));
    }


    public static void removeResource(Frame f, String serverURL, String resourcePath) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        
        if (resourcePath == null) {
            resourcePath = "";
        }
        int postQuery = 0;
        // A null path is sent as an empty value.
        URLConnection conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.delete_resource" + "&" + "jrs.path" + "=" + resourcePath, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    public static Vector getAllUsers(Frame f, String serverURL, String username) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.get_all_users" + "&" + "jrs.uid" + "=" + username, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        StringBuffer sb = new StringBuffer();
        String resp = null;
        String line = "";
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {
            int len = conn.getContentLength();
            StringBuffer strb = null;
            int size = 0;
            if (len > 0) {
                while (null != (line = rd.readLine())) {
                    sb.append(line);
                }
            } else {

                while ((size < len) &&  null != (line = rd.readLine())) {
                    size += line.length()+2;
                    sb.append(line);
                }
            }
        } finally {
            if (rd != null) {
                try {
                    rd.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }

        }

        // drop the first and last character around the comma-separated list
        resp = sb.substring(1, sb.length() - 1);
        Vector ret = new Vector();
        if(resp!=null && resp.length()>0){
            StringTokenizer st = new StringTokenizer(resp, ",", false);
            String li;
            while (st.hasMoreTokens()) {
                // Each comma-separated entry is trimmed, and empty entries between consecutive
                // commas are skipped by the tokenizer.
                li = st.nextToken().trim();
                ret.addElement(li);
            }
        }
       
        return ret;
    }

}
