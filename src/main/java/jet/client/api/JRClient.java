/*
 * Static client for a report server reached over HTTP. Nearly every public method builds a query
 * whose jrs.cmd names a server command, sends it with sendQuery, sendQueryWithParams or
 * openConnection, checks the status with APIUtil.checkResponseOK, and then parses the body. A body
 * can be plain lines, a count line followed by records, URL-encoded pairs, or a serialized object.
 * Shared state lives in static fields: the credentials and proxy values kept by BaseJRClient, the
 * inherited usePost and useSSL switches, and the session fields that logout clears. Report calls
 * first pass their option table through P_TASK_PRINT, which writes the resolved catalog and report
 * back into it; scheduling and deploy calls upload local files with clone before the main request.
 */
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
import java.io.File;
import jet.cs.CSMail;
import jet.cs.JRMail;
import java.util.Locale;
import jet.JCliResource;
import jet.client.ClientUtil;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.RptSheet;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.ParamsTookit;
import java.net.URLDecoder;
import java.util.Date;
import jet.client.api.misc.JReportClientRunner;
import jet.cs.Param;
import guitools.swing.dialog.ShowMessageDialog;
import java.security.Provider;
import java.security.Security;
import javax.swing.JOptionPane;
import jet.client.api.misc.DownloadNodeInfo;
import jet.util.EncodingSupport;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.OutputStreamWriter;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import jet.client.api.misc.JCliCompletedPublishRecord;
import jet.client.api.misc.JCliCompletedResultRecord;

public class JRClient extends BaseJRClient {
    /**
     * Int constants that share their names with the private helper methods P_TASK_DISK and
     * P_TASK_MAIL further down. Java keeps field names and method names in separate namespaces, so
     * the two never clash. Code that calls P_TASK_DISK(...) reaches the method, and code that
     * reads P_TASK_DISK as a value gets the int. The scheduler registration in the static block
     * uses the constants from CSUtil, not these.
     */
    private static final int INFO = 0;
    private static final int P_TASK_DISK = 1;
    private static final int P_TASK_MAIL = 2;

    // The key of the cached authentication, and the current session; cleared on logout.
    private static String authCacheKey = null;
    /**
     * The empty string, not null, is the "no session" value. login(f, url, user, password) checks
     * for both null and empty before it logs out, and clear() sets this field back to empty. The
     * same applies to sessionData on the next line.
     */
    private static String sessionId = "";
    private static String sessionData = "";

    // Registers the server-side task classes for the scheduler and checks the environment.
    static {
        // Each call maps a task-type constant to the name of a server-side class, given as a
        // string. The whole block catches Throwable rather than Exception. An Error thrown while
        // registering would otherwise escape the static initializer as ExceptionInInitializerError
        // and leave JRClient unusable for the rest of the JVM's life.
        try {
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_UPDATE, "jet.server.schedule.jrtasks.UpdateRptTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_DISK, "jet.server.schedule.jrtasks.PublishToDiskTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_MAIL, "jet.server.schedule.jrtasks.SendJRMailTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_PRINT, "jet.server.schedule.jrtasks.PrintRptTask", null);
            CustomTaskManager.registerCustomTask(APIConst.P_TASK_PUBLISH, "jet.server.schedule.jrtasks.PublishRptTask", null);
            CustomTaskManager.registerCustomTask(CSUtil.P_TASK_VALUE_TRIGGER, "jet.server.schedule.jrtasks.ValueTriggerTask", null);
        } catch (Throwable e) {
            JDebug.WARNING(e);
        }
        // Env.checkEnv has its own try, so a failed registration above does not skip it, and a
        // failure here does not undo the registrations. Both failures are only logged.
        try {
            Env.checkEnv(null);
        } catch (Throwable e) {
            JDebug.WARNING(e);
        }
    }

    /**
     * 0 | plvl equals plvl, so JDebug receives the caller's level unchanged.
     */
    public static void setShowInfoLevel(int plvl) {
        JDebug.setDebugLevel(0 | plvl);
    }
    /**
     * A null name goes straight to JDebug.setLog. An empty name becomes JReport.log. A name that
     * ends in a backslash gets JReport.log appended after that backslash. Only the backslash
     * counts as a separator here, so a name ending in / is used as given. The method returns true
     * on every path.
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
            // With no backslash, lastIndexOf gives -1, so substring(0) tests the whole name, which
            // is known to be non-empty here. For C:\logs\ the index is 7 and the tail after it is
            // empty. The name is then rebuilt as C:\logs plus a backslash plus JReport.log.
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
    
    /**
     * usePost is read by getConnection, which switches HTTP connections to POST. Changing it
     * affects only connections opened afterwards, not ones already built.
     */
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

    /**
     * Start of the openConnection chain: string, then URL, then URLConnection, then the
     * three-argument form. The chain ends in the inherited four-argument openConnection with false
     * as the last flag. Connections built by any of these overloads pass through getConnection, so
     * the user agent and the POST switch are applied.
     */
    public static URLConnection openConnection(Frame f, String url) throws MalformedURLException, IOException {
        // Without a ?, idx becomes the string length. The whole URL is then treated as path, and
        // url.substring(idx) adds nothing.
        int idx = url.indexOf("?");
        if (idx < 0) {
            idx = url.length();
        }
        // only the part before the query is escaped
        String escapedUrl = CSUtil.replWithEsc(url.substring(0, idx), ".=_-|;&<>$/:?\"") + url.substring(idx);
        return openConnection(f, new URL(escapedUrl));
    }

    /**
     * getConnection sets the user agent and, when usePost is on, the POST method before the
     * four-argument openConnection sees the connection.
     */
    public static URLConnection openConnection(Frame f, URL url) throws IOException {
        return openConnection(f, getConnection(url));
    }

    public static URLConnection openConnection(Frame f, URLConnection conn) throws IOException {
        return openConnection(f, conn, true);
    }

    /**
     * Passes false as the fourth flag. logout, isWaitUser, exportTasks and importTasks call the
     * four-argument form directly and pass true for both flags.
     */
    public static URLConnection openConnection(Frame f, URLConnection conn, boolean b) throws IOException {
        return openConnection(f, conn, b, false);
    }

    /**
     * Cuts any query off the URL, but only when the ? sits past index 0, then sends
     * jrs.get_current_user. The user name comes back in the jrs.currentuser response header, not
     * in the body. Every failure is printed and swallowed, so a null result can mean a failed
     * request or a missing header.
     */
    public static String getCurrentUser(Frame f, String serverURL) {
        String currentUser = null;
        try {
            String url = serverURL;
            int idx = url.indexOf("?");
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

    /**
     * A null user is stored as the empty string. _reset is set to true, as setProxyPassword also
     * does, so that code reading the proxy settings can tell they changed.
     */
    public static void setProxyUser(String user) {
        proxyUser = user;
        if (user == null) {
            proxyUser = "";
        }
        _reset = true;
    }

    public static void setProxyPassword(String password) {
        proxyPassword = password;
        if (password == null) {
            proxyPassword = "";
        }
        _reset = true;
    }

    /**
     * Called from logout's finally block, so the local session fields are reset even when the
     * logout request or its status check throws.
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

    /**
     * Reads the JVM-wide system property for the scheme in use: https.proxyHost when useSSL is on,
     * http.proxyHost otherwise. Returns null when the property is unset. getProxyPort below
     * follows the same rule with the port properties.
     */
    public static String getProxyHost() {
        String host;
        if (useSSL) {
            host = System.getProperty("https.proxyHost");
        } else {
            host = System.getProperty("http.proxyHost");
        }
        return host;
    }

    public static String getProxyPort() {
        String port;
        if (useSSL) {
            port = System.getProperty("https.proxyPort");
        } else {
            port = System.getProperty("http.proxyPort");
        }
        return port;
    }

    /**
     * Opens the URL through the jet.net2.URL wrapper. The user agent is set on any non-null
     * connection. POST is forced only when usePost is on and the connection is a
     * java.net.HttpURLConnection; connections of other types keep their default method.
     */
    public static URLConnection getConnection(URL url) throws IOException {
        URLConnection conn = new jet.net2.URL(url).openConnection();
        if (conn != null) {
            BaseJRClient.setUserAgent(conn);
        }
        if (usePost && conn instanceof HttpURLConnection) {
            ((HttpURLConnection) conn).setRequestMethod("POST");
        }
        return conn;
    }

    public static void login(Frame f, String serverURL) throws MalformedURLException, IOException, JRResponseException {
        BaseJRClient.login(f, serverURL);
    }

    /**
     * Any current session is ended first. An exception from that logout is only logged, so it
     * never blocks the new login. The new user and password are then stored through BaseJRClient
     * before the two-argument login runs.
     */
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
        setUser(user);
        setPassword(password);
        login(f, serverURL);
    }

    /**
     * Normalizes the URL with APIUtil.formatServerURL, drops any query, and sends jrs.logout with
     * the four-argument openConnection. After an OK status, the credentials cached under
     * authCacheKey are removed from the jet.net2 HTTP connection. The cast through Object lets
     * this type test compile whatever the jet.net2 class's place in the class hierarchy.
     */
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
            // Only a connection of the jet.net2 HTTP type keeps an authentication cache here. Any
            // other connection type skips the removal, and the session is still cleared in
            // finally.
            if ((Object) conn instanceof jet.net2.www.protocol.http.HttpURLConnection){
                ((jet.net2.www.protocol.http.HttpURLConnection) (Object) conn).removeAuthInfoFromCache(authCacheKey); 
            }
            close(conn);
        } finally {
            clear();
        }
    }
    
    /**
     * Sends jrs.is_wait_user to the query-free server URL and reads one line. The result is true
     * when that line contains isWaitUser=true anywhere, and false for any other line or an empty
     * body.
     */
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
        String line = rd.readLine();
        if (line == null) {
            return false;
        }else if(line.indexOf("isWaitUser=true")>=0){
        	return true;
        }
        return false;

    }
    
    /**
     * The whole query, leading ? included, passes through CSUtil.replWithEsc with the same
     * character list used across this class, and then goes to sendQuery. The first body line is
     * read as a boolean by CSUtil.getBoolean. An empty body keeps the default false.
     */
    public static boolean isSplitPDF(Frame f, String url) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        boolean b = false;
        
        String query = CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.is_split_pdf", ".=_-|;&<>$/:?\"");

        URLConnection conn = sendQuery(f, url, query);
        APIUtil.checkResponseOK(conn);
        String line = null;
        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {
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

    /**
     * The body is a serialized Properties object. It is read through createPropertiesInputStream,
     * so a stream that names any other class fails with InvalidClassException. The object stream
     * and the connection are closed only after the object has been read.
     */
    public static Properties getMailConfigInfo(Frame f, String url) throws java.net.MalformedURLException, java.io.IOException, JRResponseException, ClassNotFoundException {
        URLConnection conn = null;

        Hashtable prms = putCommand(null, "jrs.mail_config_info");
        conn = sendQueryWithParams(f, url, prms);
        APIUtil.checkResponseOK(conn);
        ObjectInputStream inpt = createPropertiesInputStream(conn.getInputStream());
        Properties props = (Properties) inpt.readObject();
        inpt.close();
        close(conn);

        return props;
    }

    /**
     * resolveClass runs once for each class descriptor in the stream. Names are compared exactly,
     * so a subclass of Properties is rejected too. Hashtable has to be allowed because Properties
     * extends it, and the stream describes the superclass as well. String covers the keys and
     * values.
     */
    private static ObjectInputStream createPropertiesInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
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
    
    /**
     * The command is appended after a new ?, so url must not already carry a query. The string
     * overload of openConnection then escapes the path part. The body starts with a count line and
     * then holds up to that many names. A count of zero or less returns null, not an empty Vector.
     * A missing or non-numeric first line makes Integer.parseInt throw NumberFormatException.
     */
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
            // The loop stops early when the body ends before the declared count is reached, so the
            // Vector can hold fewer names than its initial capacity.
            int num = Integer.parseInt(reader.readLine());
            if (num > 0) {
                result = new Vector(num);
                for (int i = 0; i < num; i++) {
                    String name = reader.readLine();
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

    /**
     * The command URL is built by hand. exportfile is appended as given, while d1 first passes
     * through CSUtil.replWithEsc. Only the status is checked; the body is not read before close.
     */
    public static void exportTasks(String serverURL, String exportfile, String d1) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        serverURL = APIUtil.formatServerURL(serverURL);

        int idx = serverURL.indexOf("?");
        if (idx > 0) {
            serverURL = serverURL.substring(0, idx);
        }
        URL url = new URL(serverURL + "?" + "jrs.cmd" + "=" + "jrs.export_schedule_to_file" +"&"+"exportfile"+"="+exportfile +"&"+"d1"+"="+CSUtil.replWithEsc(d1));
        URLConnection conn = openConnection(null, getConnection(url), true, true);
        APIUtil.checkResponseOK(conn);
        
        close(conn);

        return ;
    }

    /**
     * Same shape as exportTasks. importfile goes unescaped as a query value, and only the status
     * of the reply is checked.
     */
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
    
    /**
     * Only a regular file is submitted. For a directory or a missing path, the method returns a
     * text naming the path and sends nothing. Submission is left to ScriptFileSubmitView, which is
     * built with the file, the user stored in BaseJRClient and the server URL. Its getOutMessage()
     * is the return value.
     */
    public static String importScriptTask(java.io.File scriptFile, String serverUrl) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        String returnmsg = null;
        ScriptFileSubmitView p = null;
        if(scriptFile.isFile()){
        	p = new ScriptFileSubmitView(scriptFile, JRClient.getUser(),serverUrl);
        	returnmsg = p.getOutMessage();
        
        }else{
        	returnmsg = "no this file: "+ scriptFile.toString()  ;
        
        } 
        return returnmsg;
        
    }
    
    /**
     * Sends the catalog and report in a parameter table and reads every body line, keeping only
     * the last one. Each line counts as its length plus 2 for CRLF, and reading stops once
     * Content-Length is reached. Example: with Content-Length 10 and lines "ok" and "true", the
     * count goes to 4 and then 10, so no third line is read. The last line goes through
     * CSUtil.getBoolean with default false, so an empty body means no permission.
     */
    public static boolean hasPermissionOk(Frame f, String serverUrl, String catalog, String report) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

    	Hashtable ht = null;
    	URLConnection conn = null;
    		ht = putCommand(ht, "jrs.export_permission_is");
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
        return CSUtil.getBoolean(resp, false);
    }

    public static void changePassword(Frame f, String serverUrl, String name, String oldpwd, String pwd, String pwd2) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
    	BaseJRClient.changePassword(f, serverUrl, name, oldpwd, pwd, pwd2);
    }

    public static void deleteVersion(Frame f, String serverURL, String versionId, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        deleteRstVersion(f, serverURL, versionId, null, prp);
    }

    /**
     * A null report name becomes empty, so jrs.report= is still sent. versionId passes through
     * replWithEsc before the query is assembled, and the assembled query passes through
     * replWithEsc again with the shared character list.
     */
    public static void deleteRstVersion(Frame f, String serverURL, String versionId, String reportName, Properties prp) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (prp == null) {
            prp = new Properties();
        }
        if (reportName == null) {
            reportName = "";
        }
        int postQuery = 0;
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_rst_ver" + "&" + "jrs.version_id" + "=" + CSUtil.replWithEsc(versionId) + "&" + "jrs.report" + "=" + reportName, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);

    }

    /**
     * Unlike the five-argument form below, this one sends the query without the outer replWithEsc
     * pass. Only versionId is escaped, and the report name reaches sendQuery as given.
     */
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

    /**
     * Here versionId is not escaped on its own. The whole query, result path included, passes
     * through replWithEsc once. A null result becomes empty.
     */
    public static void deleteRstDocVersion(Frame f, String serverURL, String versionId, String result) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = null;

        if (result == null) {
            result = "";
        }
        int postQuery = 0;
        conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.del_rstdoc_ver" + "&" + "jrs.version_id" + "=" + versionId + "&" + "jrs.result" + "=" + result, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    /**
     * Same request pattern as deleteRstVersion, but it sends jrs.del_cat_ver with the catalog path
     * under jrs.catalog. A null catalog becomes empty.
     */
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

    /**
     * Each call sends its own jrs.get_catalog_of_report request. Code that needs both the catalog
     * and the servlet path should call getResourcePathInfo once instead of this and
     * getServletPath.
     */
    public static String getCatalogOfReport(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        return getResourcePathInfo(f, serverURL).getCatalog();
    }

    public static String getServletPath(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        return getResourcePathInfo(f, serverURL).getServletPath();

    }

    /**
     * The response holds key=value lines, and the four known keys fill the fields of a
     * ResourcePathInfo. Any field whose key never appears stays null, and lines with other keys
     * are ignored.
     */
    public static ResourcePathInfo getResourcePathInfo(Frame f, String serverURL) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        
        // %20 is turned back into a space before sending, so sendQuery receives the URL with plain
        // spaces.
        serverURL = CSUtil.replaceSubstrings(serverURL, "%20", " ");
        URLConnection conn = null;
        conn = sendQuery(f, serverURL, "?" + "jrs.cmd" + "=" + "jrs.get_catalog_of_report");
        APIUtil.checkResponseOK(conn);

        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String str = null;

        // Each prefix includes its =, so the value starts right after it. Testing the servlet-path
        // key first does not shadow jrs.path=, because neither prefix starts with the other.
        String PREFIX_JRSERVLETPATH = "jrs.jrservlet_path" + "=";
        String PREFIX_REPOSITORYPATH = "jrs.path" + "=";
        String PREFIX_CATALOG = "jrs.catalog" + "=";
        String PREFIX_RESOURCE = "jrs.report" + "=";

        String path = null;
        String servletPath = null;
        String catalog = null;
        String resource = null;
        // Every line of the body is read, whether or not its length is known, and each recognised
        // prefix sets its field. A later line with the same prefix overwrites the earlier value.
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
        close(conn);
        // The constructor order is servlet path, repository path, catalog, report. P_TASK_PRINT
        // and sendCmdRunAndViewEx rely on getServletPath to split a URL into the part before the
        // servlet and the part after it.
        return new ResourcePathInfo(servletPath, path, catalog, resource);
    }

    
    /**
     * CSUtil.makeQuery turns the whole table into the query, so the jrs.cmd entry added by
     * putCommand travels with the other entries.
     */
    private static URLConnection sendQueryWithParams(Frame f, String serverURL, Hashtable prms) throws java.net.MalformedURLException, java.io.IOException {
        return sendQuery(f, serverURL, CSUtil.makeQuery(prms));
    }


    /**
     * A null path becomes empty, so the server still receives jrs.path= with no value. The whole
     * query passes through replWithEsc before it is sent.
     */
    public static void removeResource(Frame f, String serverURL, String resourcePath) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {
        
        if (resourcePath == null) {
            resourcePath = "";
        }
        int postQuery = 0;
        URLConnection conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.delete_resource" + "&" + "jrs.path" + "=" + resourcePath, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        close(conn);
    }

    /**
     * The body lines are joined with no separator. The first and last character of the result are
     * then dropped, and the rest is split on commas and trimmed. The body therefore needs at least
     * those two enclosing characters.
     */
    public static Vector getAllUsers(Frame f, String serverURL, String username) throws java.net.MalformedURLException, java.io.IOException, JRResponseException {

        URLConnection conn = sendQuery(f, serverURL, CSUtil.replWithEsc("?" + "jrs.cmd" + "=" + "jrs.get_all_users" + "&" + "jrs.uid" + "=" + username, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);

        StringBuffer sb = new StringBuffer();
        String resp = null;
        String line = "";
        BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        try {
            StringBuffer strb = null;
            // Every line of the body is read, whether or not its length is known.
            while (null != (line = rd.readLine())) {
                sb.append(line);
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
        // Example: a body of [alice, bob] leaves "alice, bob", which splits into alice and bob
        // after trimming. [] leaves an empty string and returns an empty Vector.
        Vector ret = new Vector();
        if(resp!=null && resp.length()>0){
            StringTokenizer st = new StringTokenizer(resp, ",", false);
            String li;
            while (st.hasMoreTokens()) {
                li = st.nextToken().trim();
                ret.addElement(li);
            }
        }
       
        return ret;
    }

    /**
     * Same list format as getAllUsers, for jrs.get_refer_roles. A Content-Length of exactly 0
     * skips reading and leaves the buffer empty. Positive and unknown lengths both read to the end
     * of the stream, so the length is not used as a byte limit.
     */
    public static Vector getReferRoles(Frame f1, String s, String s1)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = sendQuery(f1, s, CSUtil.replWithEsc("?jrs.cmd=jrs.get_refer_roles&jrs.uid=" + s1, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(urlconnection);
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        try
        {
            int j = urlconnection.getContentLength();
            String s4 = null;
            if(j > 0)
            {
                while((s4 = buffReader.readLine()) != null) 
                    stringbuffer.append(s4);
            } else
            if(j < 0)
            {
                // length unknown: read to the end of the stream
                while((s4 = buffReader.readLine()) != null) 
                    stringbuffer.append(s4);
            }
        } finally
        {
            if(buffReader != null)
            {
                try
                {
                    buffReader.close();
                } catch(Exception e)
                {
                    JDebug.WARNING(e);
                }
            }
        }
        // Drops the enclosing characters as getAllUsers does. The for loop with an empty body adds
        // each trimmed token to the Vector inside its update clause.
        String s5 = stringbuffer.substring(1, stringbuffer.length() - 1);
        Vector vector = new Vector();
        if(s5 != null && s5.length() > 0)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s5, ",", false);
            for(; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken().trim()));
            return vector;
        } else
        {
            return vector;
        }
    }

    /**
     * Same request and parsing as getReferRoles, but the command is jrs.get_refer_groups.
     */
    public static Vector getReferGroups(Frame f1, String s, String s1)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = sendQuery(f1, s, CSUtil.replWithEsc("?jrs.cmd=jrs.get_refer_groups&jrs.uid=" + s1, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(urlconnection);
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        try
        {
            int j = urlconnection.getContentLength();
            String s3a = null;
            if(j > 0)
            {
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            } else
            if(j < 0)
            {
                // length unknown: read to the end of the stream
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            }
        } finally
        {
            if(buffReader != null)
            {
                try
                {
                    buffReader.close();
                } catch(Exception e)
                {
                    JDebug.WARNING(e);
                }
            }
        }
        String s5 = stringbuffer.substring(1, stringbuffer.length() - 1);
        Vector vector = new Vector();
        if(s5 != null && s5.length() > 0)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s5, ",", false);
            for(; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken().trim()));
            return vector;
        } else
        {
            return vector;
        }
    }

    /**
     * Same request and parsing as getReferRoles, but the command is jrs.get_refer_users.
     */
    public static Vector getReferUsers(Frame f1, String s, String s1)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = sendQuery(f1, s, CSUtil.replWithEsc("?jrs.cmd=jrs.get_refer_users&jrs.uid=" + s1, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(urlconnection);
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        try
        {
            int j = urlconnection.getContentLength();
            String s3a = null;
            if(j > 0)
            {
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            } else
            if(j < 0)
            {
                // length unknown: read to the end of the stream
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            }
        } finally
        {
            if(buffReader != null)
            {
                try
                {
                    buffReader.close();
                } catch(Exception e)
                {
                    JDebug.WARNING(e);
                }
            }
        }
        String s5 = stringbuffer.substring(1, stringbuffer.length() - 1);
        Vector vector = new Vector();
        if(s5 != null && s5.length() > 0)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s5, ",", false);
            for(; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken().trim()));
            return vector;
        } else
        {
            return vector;
        }
    }

    /**
     * Same request and parsing as getReferRoles, but the command is jrs.get_all_roles.
     */
    public static Vector getAllRoles(Frame f1, String s, String s1)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = sendQuery(f1, s, CSUtil.replWithEsc("?jrs.cmd=jrs.get_all_roles&jrs.uid=" + s1, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(urlconnection);
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        try
        {
            int j = urlconnection.getContentLength();
            String s3a = null;
            if(j > 0)
            {
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            } else
            if(j < 0)
            {
                // length unknown: read to the end of the stream
                while((s3a = buffReader.readLine()) != null) 
                    stringbuffer.append(s3a);
            }
        } finally
        {
            if(buffReader != null)
            {
                try
                {
                    buffReader.close();
                } catch(Exception e)
                {
                    JDebug.WARNING(e);
                }
            }
        }
        String s5 = stringbuffer.substring(1, stringbuffer.length() - 1);
        Vector vector = new Vector();
        if(s5 != null && s5.length() > 0)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s5, ",", false);
            for(; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken().trim()));
            return vector;
        } else
        {
            return vector;
        }
    }

    /**
     * A non-null table belongs to the caller and gains jrs.cmd in place; a null one is replaced by
     * a new table. Even after an OK status, the server can report failure through the errorMsg
     * response header. That text is rethrown as an IOException after the connection is closed.
     */
    public static void saveResourceProp(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(hashtable == null)
            hashtable = new Hashtable();
        hashtable.put("jrs.cmd", "jrs.save_node_prop");
        URLConnection urlconnection = sendQueryWithParams(f1, s, hashtable);
        APIUtil.checkResponseOK(urlconnection);
        String s1 = urlconnection.getHeaderField("errorMsg");
        close(urlconnection);
        if(s1 != null)
            throw new IOException(s1);
        else
            return;
    }

    /**
     * The Hashtable family of sendCmdRunAndView. Each shorter overload fills the options it lacks
     * with null or false and calls the next longer one, ending in the sixteen-argument form that
     * runs P_TASK_DISK and sendCmdRunAndViewEx. This form passes null for every option.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, null, null);
    }

    /**
     * The two strings fill the wp and named_wp slots; everything after them is null.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, null, null);
    }

    /**
     * Inserts null for wc, so the four strings land in wp, named_wp, db_user and db_pswd.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, null, s3, s4);
    }

    /**
     * The five strings fill wp through db_pswd. The language and encoding slots of the next form
     * get null.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, null, null);
    }

    /**
     * Inserts null for the JDBC URL and driver, so the last two strings become the report language
     * and encoding.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, null, null, s6, s7);
    }

    /**
     * Passes false as jdbcGetSupportInfo. The seven leading strings are wp through jdbcDriver, and
     * the last two are the language and encoding.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, false, s8, s9);
    }

    /**
     * Adds a null task listener class after the language and encoding.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, s9, null);
    }

    /**
     * Inserts null for the report country between the language and the encoding. The last string
     * stays the task listener class.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9, String s10)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, null, s9, s10);
    }

    /**
     * Inserts null for the style group, just before the task listener class.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9, String s10, String s11)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, s9, s10, null, s11);
    }

    /**
     * The twelve strings map in order onto P_TASK_DISK's wp, named_wp, wc, db_user, db_pswd,
     * jdbcUrl and jdbcDriver, then the flag, then rptLanguage, rptCountry, rptEncoding,
     * style_group and taskListenerClass.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, 
            String s7, boolean flag, String s8, String s9, String s10, String s11, String s12)
                throws MalformedURLException, IOException, JRResponseException
    {
        // The caller's table is cloned, so the jrs.* entries added below never reach the caller's
        // copy. jrs.param_file=true is added only when the caller passed a non-empty table. A null
        // or empty table sends no such flag.
        Hashtable hashtable1 = null;
        if(hashtable == null)
            hashtable1 = new Hashtable();
        else
            hashtable1 = (Hashtable)hashtable.clone();
        if(hashtable != null && hashtable.size() > 0)
            hashtable1.put("jrs.param_file", "true");
        P_TASK_DISK(hashtable1, s1, s2, s3, s4, s5, s6, s7, flag, s8, s9, s10, s11, s12);
        return sendCmdRunAndViewEx(f, s, hashtable1);
    }

    /**
     * Copies the run options into jrs.* entries of the table. wp and named_wp are skipped when
     * empty as well as when null. The other strings are skipped only when null, so an empty string
     * is still sent for them. jrs.jdbc_get_support_info is written on every call, as true or
     * false. A non-empty taskListenerClass also sets jrs.has_task_listener=true.
     */
    private static void P_TASK_DISK(Hashtable hashtable, String wp, String named_wp, String wc, String db_user,
            String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo, String rptLanguage, String rptCountry, String rptEncoding, String style_group, String taskListenerClass)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(wp != null && wp.length() > 0)
            hashtable.put("jrs.wp", wp);
        if(named_wp != null && named_wp.length() > 0)
            hashtable.put("jrs.named_wp", named_wp);
        if(wc != null)
            hashtable.put("jrs.wc", wc);
        if(db_user != null)
            hashtable.put("jrs.db_user", db_user);
        if(db_pswd != null)
            hashtable.put("jrs.db_pswd", db_pswd);
        if(jdbcUrl != null)
            hashtable.put("jrs.jdbc_url", jdbcUrl);
        if(jdbcDriver != null)
            hashtable.put("jrs.jdbc_driver", jdbcDriver);
        hashtable.put("jrs.jdbc_get_support_info", String.valueOf(jdbcGetSupportInfo));
        if(rptLanguage != null)
            hashtable.put("jrs.rpt_language", rptLanguage);
        if(rptCountry != null)
            hashtable.put("jrs.rpt_country", rptCountry);
        if(rptEncoding != null)
            hashtable.put("jrs.rpt_encoding", rptEncoding);
        if(style_group != null)
            hashtable.put("jrs.style_group", style_group);
        
        if(taskListenerClass != null && taskListenerClass.length() != 0){
        	hashtable.put("jrs.has_task_listener", String.valueOf(true));
        	hashtable.put("jrs.task_listener_class", taskListenerClass);
        }
    }

    /**
     * Sends the prepared table and returns the location string of the reply. A status of 201 is
     * taken as success without checkResponseOK, and any other status goes through it. The location
     * comes first from the Content-Location header. Failing that, it comes from the body.
     */
    private static String P_TASK_MAIL(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = sendQueryWithParams(f1, s, hashtable);
        if(APIUtil.getResponseCode(urlconnection) != 201)
            APIUtil.checkResponseOK(urlconnection);
        // A null header sends the method into the body scan below, which runs only when
        // getContent() is non-null. Otherwise null is returned.
        String s1 = urlconnection.getHeaderField("Content-Location");
        // without the header, look for the location in the response body
        if(s1 == null && urlconnection.getContent() != null)
        {
            BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
            String s2 = "Content-Location";
            int j = s2.length();
            int k = urlconnection.getContentLength();
            int l = 0;
            String s6;
            // Each line counts as its length plus 2, and the scan stops once Content-Length is
            // reached or the stream ends. The first line that contains the marker ends the scan.
            while((k < 0 || l < k) 
                    && (s6 = buffReader.readLine()) != null) 
            {
                l += s6.length() + 2;
                int i1 = s6.indexOf(s2);
                if(i1 >= 0)
                {
                    // Everything after the marker text is unescaped with convertEscapes, and a
                    // trailing "> is cut. Example: a line ending in Content-Location/r/a.html">
                    // leaves /r/a.html.
                    s1 = CSUtil.convertEscapes(s6.substring(i1 + j));
                    if(s1.endsWith("\">"))
                        s1 = s1.substring(0, s1.length() - 2);
                    break;
                }
            }
        }
        close(urlconnection);
        return s1;
    }

    /**
     * The string family of sendCmdRunAndView. paramValues is sent as jrs.param_values when
     * non-empty, and the other options go through P_TASK_DISK as in the Hashtable family. Each
     * shorter overload passes null for the JDBC URL and driver, the country, the style group and
     * the listener class when it lacks them, and false for the support-info flag.
     */
    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user, String db_pswd)
            throws MalformedURLException, IOException, JRResponseException
    {
    	return sendCmdRunAndView(f,s,paramValues,wp,namedWp,wc,db_user,db_pswd,null,null);
    }
    
    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user,
            String db_pswd, String rptLanguage, String rptEncoding
    ) throws MalformedURLException, IOException, JRResponseException
    {
    	return sendCmdRunAndView(f,s,paramValues,wp,namedWp,wc,db_user,db_pswd,null,null,rptLanguage,rptEncoding);
    }
    
    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user,
            String db_pswd, String jdbcUrl, String jdbcDriver, String rptLanguage, String rptEncoding
    ) throws MalformedURLException, IOException, JRResponseException
    {
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, false, rptLanguage, rptEncoding);
    }
    
    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user,
            String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo, String rptLanguage, String rptEncoding
    ) throws MalformedURLException, IOException, JRResponseException
    {
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, rptEncoding, null);
    }
    
    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user,
            String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo, String rptLanguage, String rptEncoding, String taskListenerClass
    ) throws MalformedURLException, IOException, JRResponseException
    {
    	// Inserts null for the report country, so rptEncoding moves into the encoding slot of the
    	// next form.
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, null, rptEncoding, taskListenerClass);
    }
    
		public static String sendCmdRunAndView( Frame f, String s, String paramValues, String wp, String namedWp, String wc,
    								String db_user, String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo,
    								String rptLanguage, String rptCountry, String rptEncoding, String taskListenerClass)
                throws MalformedURLException, IOException, JRResponseException
    {
    	// Inserts null for the style group before the task listener class.
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, rptCountry, rptEncoding, null, taskListenerClass);
    }
    
    
		/**
		 * Unlike the Hashtable family, this form always starts from a new table and never sets
		 * jrs.param_file.
		 */
		public static String sendCmdRunAndView( Frame f, String s, String paramValues, String wp, String namedWp, String wc,
										String db_user, String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo,
										String rptLanguage, String rptCountry, String rptEncoding, String style_group, String taskListenerClass)
				throws MalformedURLException, IOException, JRResponseException
		{
			Hashtable hashtable = null;
			hashtable = new Hashtable();

	    if(paramValues != null && paramValues.length() > 0)
	        hashtable.put("jrs.param_values", paramValues);
	    P_TASK_DISK(hashtable, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, rptCountry, rptEncoding, style_group, taskListenerClass);
			return sendCmdRunAndViewEx(f, s, hashtable);
		}

    /**
     * A null table is replaced by a new one. A non-null table is changed in place: P_TASK_PRINT
     * writes the resolved catalog and report into it, and putViewReportParams adds jrs.cmd,
     * jrs.task_class and jrs.result_type. The caller sees all of these afterwards.
     */
    public static String sendCmdRunAndViewEx(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(hashtable == null)
            hashtable = new Hashtable();
        
        ResourcePathInfo info = P_TASK_PRINT(f1, s, hashtable);
        if(info != null)
        	s = s.substring(0, s.indexOf(info.getServletPath())) + info.getServletPath() + hashtable.get("jrs.report");
        return P_TASK_MAIL(f1, s, putViewReportParams(hashtable));
    }

    /**
     * Asks the server for the catalog and report behind the URL. Non-blank jrs.catalog or
     * jrs.report values already in the table take priority over the server's. Returns null and
     * leaves the table untouched when the catalog is null, is "/", or does not end in .cat after
     * any trailing slash is cut. Otherwise it writes the catalog and the report and returns the
     * server's info.
     */
    private static ResourcePathInfo P_TASK_PRINT(Frame f1, String s, Hashtable hashtable)    
    			throws MalformedURLException, IOException, JRResponseException
    {
    	ResourcePathInfo info = getResourcePathInfo(f1, s);
    	 
    	String path =(String) hashtable.get("jrs.catalog");
        String catalog = (path!=null && path.trim().length() != 0)?path:info.getCatalog();
        path =(String) hashtable.get("jrs.report");
        String report = (path!=null && path.trim().length() != 0)?path:info.getReport();
    	
        if(catalog != null && !catalog.equals("/"))
        {
            if(catalog.endsWith("/"))
                catalog = catalog.substring(0, catalog.length() - 1);
            if(!catalog.endsWith(".cat"))
                return null;
            if(catalog != null)
                hashtable.put("jrs.catalog", catalog);
            if(report != null)
            	if(report.indexOf("/")<0)
            		hashtable.put("jrs.report", catalog.substring(0, catalog.lastIndexOf("/") + 1) + report);
            	else
                hashtable.put("jrs.report", report);
            return info;
        } else
        {
            return null;
        }   	
    }
    
    /**
     * Before jrs.submit_schedule is sent, each local key-store path for signed PDF output is
     * replaced by a server-side name. An existing regular file is uploaded by clone under a new
     * name, the current time in milliseconds plus .pfx, and that name replaces the path. Version
     * output, disk output, each mail entry and each FTP entry are checked. Paths that are null,
     * missing or directories are sent unchanged.
     */
    public static String submitTask(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_version"), false ))
        {
        	if( CSUtil.getBoolean( (String)hashtable.get("jrs.to_version_pdf"), false ))
            {
            	// The sign flags default to true for version and disk output, so an absent flag
            	// still uploads there. For mail and FTP entries the defaults are false.
            	if( CSUtil.getBoolean( (String)hashtable.get("jrs.version_pdf_sign"), true ))
                {
                	String pBase64 = (String)hashtable.get("jrs.version_pdf_digital_path");
                	if( pBase64 != null )
                	{
                		File f = new File( pBase64 );
                		if( f.exists() && !f.isDirectory())
                		{
                			String temp = String.valueOf(System.currentTimeMillis()) + ".pfx" ;
                			// The ReadFile role of clone, with a null deploy key, zips the file
                			// under the new name and posts it to the same URL that the schedule
                			// request goes to afterwards.
                			clone("ReadFile", s, f, temp, null );
                			hashtable.put("jrs.version_pdf_digital_path", temp);
                		}
                	}
                }
            }
        }
        
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_disk"), false ))
        {
            if( CSUtil.getBoolean( (String)hashtable.get("jrs.to_pdf"), false ))
            {
            	if( CSUtil.getBoolean( (String)hashtable.get("jrs.disk_pdf_sign"), true ))
                {
                	String pBase64 = (String)hashtable.get("jrs.pdf_digital_path");
                	if( pBase64 != null )
                	{
                		File f = new File( pBase64 );
                		if( f.exists() && !f.isDirectory())
                		{
                			String temp = String.valueOf(System.currentTimeMillis()) + ".pfx" ;
                			clone("ReadFile", s, f, temp, null );
                			hashtable.put("jrs.pdf_digital_path", temp);
                		}
                	}
                }
            }
        }
        
        // The same flag goes to both the reading and the writing of mail and FTP entries, so the
        // entries are read and written back with the same setting.
        boolean has_non_burst_result = !(hashtable==null)?CSUtil.getBoolean( (String)hashtable.get("jrs.has_nonbursting_result"), false ):false;
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_mail"), false ))
        {            
        	// Mail entries are read out of the flat table as JRMail objects and turned into
        	// Properties so their flags can be checked. They are then rebuilt into JRMail objects
        	// and written back with putAll, which overwrites the original mail keys.
        	Vector vMails =  CSMail.getMails( hashtable,has_non_burst_result);
			if (vMails.size() > 0)
			{
				Vector tempMails = new Vector();
				for (int i = 0; i <vMails.size(); i++)
				{
					Properties p = ((JRMail) vMails.elementAt(i)).toProperties(null,has_non_burst_result);
					if (CSUtil.getBoolean(p.getProperty("jrs.to_mail_pdf"), false)
							&& CSUtil.getBoolean(p.getProperty("jrs.mail_pdf_sign"), false))
					{
						String pBase64 = (String) hashtable.get("jrs.mail_pdf_digital_path");
						if (pBase64 != null)
						{
							File f = new File(pBase64);
							if (f.exists() && !f.isDirectory())
							{
								String temp = String.valueOf(System.currentTimeMillis()) + ".pfx";
								clone("ReadFile", s, f, temp, null);
								// A signed mail stores the uploaded name under
								// jrs.mail_pdf_digital_path, so later mails that ask for signing
								// find the server-side name and do not upload it again.
								hashtable.put("jrs.mail_pdf_digital_path", temp);
							}
						}
					}
					tempMails.add(new JRMail(p,has_non_burst_result));
				}
				hashtable.putAll( CSMail.toProperties(tempMails, null,has_non_burst_result));
			}
        }
        
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_FTP"), false ))
        {
        	// FTP entries are Hashtables. The upload rewrites jrs.ftpPdfDP inside the entry
        	// itself, and putAll then writes every entry back into the main table.
        	Vector vFTP =  CSUtil.getFTPs( hashtable,has_non_burst_result );        	  	
        	if (vFTP.size() > 0)
			{ 
				Vector tempFTPs = new Vector();
				for (int i = 0, iSize=vFTP.size(); i <iSize; i++)
				{
					Hashtable item = (Hashtable)vFTP.elementAt(i);
					if( CSUtil.getBoolean( (String)item.get("jrs.ftpPdf"), false )
							&& CSUtil.getBoolean( (String)item.get("jrs.ftpPdfSgn"), false )    )
					{
						String pBase64 = (String)item.get("jrs.ftpPdfDP")   ;
						if( pBase64 !=  null)
						{
							File f = new File( pBase64 );
							if( f.exists() && !f.isDirectory() )
							{
								String temp = String.valueOf(System.currentTimeMillis()) + ".pfx" ;
								clone("ReadFile", s, f, temp, null );
								item.put("jrs.ftpPdfDP", temp);
							}
						}
					}
					tempFTPs.add(item);
				}
				hashtable.putAll( CSUtil.toProperties(tempFTPs, null,has_non_burst_result));				
			}
        }
        
        // The pairs from makeNoHeadQuery follow the & after the command, so that call must produce
        // key=value pairs without a leading ?.
        URLConnection urlconnection = sendQuery(f1, s, "?jrs.cmd=jrs.submit_schedule&" + CSUtil.makeNoHeadQuery(hashtable));
        APIUtil.checkResponseOK(urlconnection);
        String s2 = null;
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        // With a Content-Length of 0 nothing is read and null is returned. With any other length,
        // or an unknown one, only the first line is read.
        int i = urlconnection.getContentLength();
        int k = 0;
        String line = null;
        // the result is the first line of the response
        if((i < 0 || k < i) && (line = buffReader.readLine()) != null) 
        {
            s2 = line;
        }
        close(urlconnection);
        return s2;
    }
    /**
     * Sends the parameters as given after jrs.run_task, with no key-store upload, and returns the
     * first line of the reply. A Content-Length of 0 returns null.
     */
    public static String runTask(Frame parent, String server, Hashtable parameters) throws MalformedURLException, IOException, JRResponseException {
        String location = null;
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), "?jrs.cmd=jrs.run_task&" + CSUtil.makeNoHeadQuery(parameters));
        APIUtil.checkResponseOK(conn);
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        int bodyLength = conn.getContentLength();
        int bread = 0;
        if (bodyLength < 0 || bread < bodyLength) {
            String line;
            if ((null != (line = read.readLine()))) {
                // each line is counted with a two-character line terminator
                bread += line.length() + 2;
                location = line;
            }
        }
        close(conn);
        return location;
    }

    public static Vector[] getParamDescAndGrpCols(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getParamDescAndGrpCols(parent, server, null);
    }

    /**
     * A null options table is replaced by a new one. P_TASK_PRINT fills in the catalog and report,
     * and on success the URL is rebuilt around the servlet path as in sendCmdRunAndViewEx. The
     * description stream is then parsed by Param.parseParamDescStream with no preset values. Index
     * 0 holds the descriptions; getParamValues also reads index 1 as variable values and index 2
     * as group columns.
     */
    public static Vector[] getParamDescAndGrpCols(Frame parent, String server, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        Vector[] paramDesc = null;
        if (options == null) {
            options = new Hashtable();
        }
        ResourcePathInfo info = P_TASK_PRINT(parent, server, options);
        if (info != null) {
            int ds = server.indexOf(info.getServletPath());
            String tempURL = server.substring(0, ds);
            server = tempURL + info.getServletPath() + options.get("jrs.report");
        }
        InputStream stream = getParamDescStream(parent, server, options);
        if (stream != null) {
            BufferedReader input = new BufferedReader(new InputStreamReader(stream));
            paramDesc = parseParamDescriptionsWith(input, null);
            input.close();
        }
        return paramDesc;
    }

    public static Vector getParamDescVct(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getParamDescVct(parent, server, null);
    }

    /**
     * P_TASK_PRINT runs here and again inside getParamDescAndGrpCols. The second call sees the
     * catalog and report that the first one wrote. The result is never null: no descriptions give
     * an empty Vector.
     */
    public static Vector getParamDescVct(Frame parent, String server, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        Vector paramDesc = null;
        Vector[] edited = getParamDescAndGrpCols(parent, server, options);
        if (edited != null) {
            paramDesc = edited[0];
        }
        return paramDesc == null ? new Vector() : paramDesc;
    }

    public static Hashtable getParamValues(Frame parent, String server) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamValues(parent, server, null);
    }

    public static Hashtable getParamValues(Frame parent, String server, String paramValues) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamValues(parent, server, paramValues, null);
    }

    public static Hashtable getParamValues(Frame parent, String server, String paramValues, Locale l) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamValues(parent, server, paramValues, l, null);
    }

    /**
     * Returns null when the report has no parameter descriptions. With paramValues null, a
     * ParamsDialog is built from the server's report parameters; after its constructor returns, a
     * cancel throws ParamCanceledException and otherwise its values are returned. With paramValues
     * given, the text is parsed against the descriptions by ClientUtil.parseParamValues.
     */
    public static Hashtable getParamValues(Frame parent, String server, String paramValues, Locale l, Hashtable options) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        Vector varValues = null;
        Vector paramDesc = null;
        String repName = null;
        Vector groupColumns = null;
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        Vector[] p_GCs = getParamDescAndGrpCols(parent, server, options);
        if (p_GCs != null) {
            paramDesc = p_GCs[0];
            varValues = p_GCs[1];
            groupColumns = p_GCs[2];
        }
        int i = paramDesc == null ? 0 : paramDesc.size();
        Hashtable ht = null;
        if (i > 0) {
            if (paramValues == null) {
                repName = (String) options.get("jrs.report");
                // setServerURL comes before getReportParams, and removeParamEngine comes right
                // after the dialog returns, so the two bracket the use of ParamsTookit.
                ParamsTookit.setServerURL(server);
                Vector params = ParamsTookit.getReportParams(server, options);
                Frame frm = null;
                ParamsDialog pd;
                // A null parent gets a temporary Frame as the dialog owner. That Frame is disposed
                // once the dialog returns.
                frm = (parent == null) ? new Frame() : parent;
                pd = new ParamsDialog(frm, (repName == null) ? "" : repName, params, groupColumns, true, (l == null) ? Locale.getDefault() : l, options);
                ParamsTookit.removeParamEngine();
                if (parent == null) {
                    frm.dispose();
                }
                if (pd.isCanceled()) {
                    throw new ParamCanceledException(JCliResource.getMessage("CLI_ERR_3"), pd);
                }
                ht = pd.getParamValuesInHashtable();
            } else {
                ht = parseParamValues(paramValues, paramDesc);
            }
        }
        return ht;
    }

    public static Vector getParamVector(Frame parent, String server, String paramValues) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamVector(parent, server, paramValues, null);
    }

    public static Vector getParamVector(Frame parent, String server, String paramValues, Locale l) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamVector(parent, server, paramValues, l, null);
    }

    /**
     * Same flow as getParamValues, but the result is a Vector, either from the dialog's
     * getParamsVector or from ClientUtil.parseParamValuesToVector. The title comes from
     * APIUtil.parseReportURL(server)[1]; a parse failure is logged and leaves the title empty. The
     * result is never null: with no descriptions, new Vector(1) is returned.
     */
    public static Vector getParamVector(Frame parent, String server, String paramValues, Locale l, Hashtable options) throws ParseParamValuesException, ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        Vector paramDesc = null;
        Vector paramVector = null;
        Vector groupColumns = null;
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        Vector[] p_GCs = getParamDescAndGrpCols(parent, server, options);
        if (p_GCs != null) {
            paramDesc = p_GCs[0];
            groupColumns = p_GCs[2];
        }
        int i = paramDesc == null ? 0 : paramDesc.size();
        if (i > 0) {
            if (paramValues == null) {
                String repname = null;
                try {
                    repname = APIUtil.parseReportURL(server)[1];
                } catch (Exception e_) {
                    JDebug.WARNING(e_);
                }
                ParamsTookit.setServerURL(server);
                Vector params = ParamsTookit.getReportParams(server, options);
                Frame frm = null;
                ParamsDialog pd;
                frm = (parent == null) ? new Frame() : parent;
                pd = new ParamsDialog(frm, (repname == null) ? "" : repname, params, groupColumns, true, (l == null) ? Locale.getDefault() : l, options);
                ParamsTookit.removeParamEngine();
                if (parent == null) {
                    frm.dispose();
                }
                if (pd.isCanceled()) {
                    throw new ParamCanceledException(JCliResource.getMessage("CLI_ERR_3"), pd);
                }
                paramVector = pd.getParamsVector();
            } else {
                paramVector = ClientUtil.parseParamValuesToVector(paramValues, paramDesc);
            }
        }
        return paramVector == null ? new Vector(1) : paramVector;
    }

    public static Vector getParamVector(Frame parent, String server) throws ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        return getParamVector(parent, server, (Locale) null);
    }

    /**
     * Does not call P_TASK_PRINT itself. The two-argument getParamDescAndGrpCols resolves a new
     * options table internally. For the dialog, this method builds its own Properties holding the
     * catalog and report parsed from the URL, and passes null options to getReportParams.
     */
    public static Vector getParamVector(Frame parent, String server, Locale l) throws ParamCanceledException, MalformedURLException, IOException, JRResponseException {
        Vector paramDesc = null;
        Vector paramVector = null;
        Vector groupColumns = null;
        Vector[] p_GCs = getParamDescAndGrpCols(parent, server);
        if (p_GCs != null) {
            paramDesc = p_GCs[0];
            groupColumns = p_GCs[2];
        }
        int i = paramDesc == null ? 0 : paramDesc.size();
        if (i > 0) {
            String catalog = null;
            String repname = null;
            try {
                // parseReportURL is called once per index. Any exception from either call leaves
                // both names unset from that point on and is only logged.
                catalog = APIUtil.parseReportURL(server)[0];
                repname = APIUtil.parseReportURL(server)[1];
            } catch (Exception e_) {
                JDebug.WARNING(e_);
            }
            ParamsTookit.setServerURL(server);
            Vector params = ParamsTookit.getReportParams(server, null);
            Properties options = new Properties();
            if (catalog != null) {
                options.put("jrs.catalog", catalog);
            }
            if (repname != null) {
                options.put("jrs.report", repname);
            }
            Frame frm = null;
            ParamsDialog pd;
            frm = (parent == null) ? new Frame() : parent;
            pd = new ParamsDialog(frm, (repname == null) ? "" : repname, params, groupColumns, true, (l == null) ? Locale.getDefault() : l, options);
            ParamsTookit.removeParamEngine();
            if (parent == null) {
                frm.dispose();
            }
            if (pd.isCanceled()) {
                throw new ParamCanceledException(JCliResource.getMessage("CLI_ERR_3"), pd);
            }
            paramVector = pd.getParamsVector();
        }
        return paramVector == null ? new Vector(1) : paramVector;
    }

    public static InputStream getParamDescStream(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getParamDescStream(parent, server, null);
    }

    /**
     * Copies only eight known keys from options into the request, so any other entry in options is
     * not sent. The returned stream is open on the live connection, and the caller owns it and
     * must close it.
     */
    public static InputStream getParamDescStream(Frame parent, String server, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        String tmp = null;
        Hashtable root = putCommand(null, "jrs.get_rpt_params");
        if (options != null) {
            tmp = (String) options.get("jrs.catalog");
            if (tmp != null) {
                root.put("jrs.catalog", tmp);
            }
            tmp = (String) options.get("jrs.report");
            if (tmp != null) {
                root.put("jrs.report", tmp);
            }
            tmp = (String) options.get("jrs.cat_version");
            if (tmp != null) {
                root.put("jrs.cat_version", tmp);
            }
            tmp = (String) options.get("jrs.rpt_version");
            if (tmp != null) {
                root.put("jrs.rpt_version", tmp);
            }
            tmp = (String) options.get("jrs.jdbc_url");
            if (tmp != null) {
                root.put("jrs.jdbc_url", tmp);
            }
            tmp = (String) options.get("jrs.db_user");
            if (tmp != null) {
                root.put("jrs.db_user", tmp);
            }
            tmp = (String) options.get("jrs.db_pswd");
            if (tmp != null) {
                root.put("jrs.db_pswd", tmp);
            }
            tmp = (String) options.get("jrs.jdbc_driver");
            if (tmp != null) {
                root.put("jrs.jdbc_driver", tmp);
            }
        }
        URLConnection conn = sendQueryWithParams(parent, server, root);
        APIUtil.checkResponseOK(conn);
        return conn.getInputStream();
    }

    public static Vector getAvailableLanguages(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getAvailableLanguages(parent, server, null);
    }

    public static Vector getAvailableLanguages(Frame parent, String server, String uid) throws MalformedURLException, IOException, JRResponseException {
        return getAvailableLanguages(parent, server, uid, null);
    }

    /**
     * After the null check, options is never null, so the command is always written. Catalog and
     * report go through CSUtil.escapeURLPath before the whole query passes through replWithEsc;
     * uid and the version values are not escaped on their own. The joined body text is split by
     * CSUtil.parseURLEncodedStringToVector.
     */
    public static Vector getAvailableLanguages(Frame parent, String server, String uid, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        StringBuffer buffer = new StringBuffer();
        String tmp;
        if (options != null) {
            buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_languages");
            if (uid != null) {
                buffer.append("&").append("jrs.uid").append("=").append(uid);
            }
            tmp = (String) options.get("jrs.catalog");
            if (tmp != null) {
                buffer.append("&").append("jrs.catalog").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.report");
            if (tmp != null) {
                buffer.append("&").append("jrs.report").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.cat_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.cat_version").append("=").append(tmp);
            }
            tmp = (String) options.get("jrs.rpt_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.rpt_version").append("=").append(tmp);
            }
        }
        URLConnection conn = sendQuery(parent, server, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        // The buffer is emptied once the query has been sent, and is then reused to collect the
        // response text.
        buffer.delete(0, buffer.length());
        APIUtil.checkResponseOK(conn);
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        try {
            int bodyLength = conn.getContentLength();
            int bread = 0;
            // unknown length: read to the end of the stream
            if (bodyLength < 0) {
                while (null != (line = read.readLine())) {
                    buffer.append(line);
                }
            } else {
                // A known length counts each line as its length plus 2, and reading stops at that
                // length or at the end of the stream. Example: Content-Length 12 with lines "a=b",
                // "c=d" and "e=f" counts 5, 10 and 15, so all three are read and the loop then
                // ends.
                while (bread < bodyLength) {
                    if (null != (line = read.readLine())) {
                        bread += line.length() + 2;
                        buffer.append(line);
                    } else {
                        break;
                    }
                }
            }
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return CSUtil.parseURLEncodedStringToVector(buffer.toString());
    }

    public static Vector getStyleGroupDisplayNames(Frame parent, String server, String uid) throws MalformedURLException, IOException, JRResponseException {
        return getStyleGroupDisplayNames(parent, server, uid, null);
    }

    /**
     * Same request and reading as getAvailableLanguages, but with jrs.get_rpt_style_groups. Here
     * the buffer is cleared after the status check.
     */
    public static Vector getStyleGroupDisplayNames(Frame parent, String server, String uid, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        StringBuffer buffer = new StringBuffer();
        String tmp;
        if (options != null) {
            buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_style_groups");
            if (uid != null) {
                buffer.append("&").append("jrs.uid").append("=").append(uid);
            }
            tmp = (String) options.get("jrs.catalog");
            if (tmp != null) {
                buffer.append("&").append("jrs.catalog").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.report");
            if (tmp != null) {
                buffer.append("&").append("jrs.report").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.cat_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.cat_version").append("=").append(tmp);
            }
            tmp = (String) options.get("jrs.rpt_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.rpt_version").append("=").append(tmp);
            }
        }
        URLConnection conn = sendQuery(parent, server, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);
        buffer.delete(0, buffer.length());
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String line = null;
        try {
            int bodyLength = conn.getContentLength();
            int bread = 0;
            // unknown length: read to the end of the stream
            if (bodyLength < 0) {
                while (null != (line = read.readLine())) {
                    buffer.append(line);
                }
            } else {
                while (bread < bodyLength) {
                    if (null != (line = read.readLine())) {
                        bread += line.length() + 2;
                        buffer.append(line);
                    } else {
                        break;
                    }
                }
            }
        } finally {
            if (read != null) {
                try {
                    read.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return CSUtil.parseURLEncodedStringToVector(buffer.toString());
    }

    /**
     * Same query layout as getAvailableLanguages, with jrs.get_rpt_sheets. The body is handed to
     * RptSheet.parseRptSheetStream directly, with no length counting, and the reader is closed
     * afterwards.
     */
    public static Vector getReportSheets(Frame parent, String server, String uid, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        StringBuffer buffer = new StringBuffer();
        String tmp;
        if (options != null) {
            buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_sheets");
            if (uid != null) {
                buffer.append("&").append("jrs.uid").append("=").append(uid);
            }
            tmp = (String) options.get("jrs.catalog");
            if (tmp != null) {
                buffer.append("&").append("jrs.catalog").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.report");
            if (tmp != null) {
                buffer.append("&").append("jrs.report").append("=").append(CSUtil.escapeURLPath(tmp));
            }
            tmp = (String) options.get("jrs.cat_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.cat_version").append("=").append(tmp);
            }
            tmp = (String) options.get("jrs.rpt_version");
            if (tmp != null) {
                buffer.append("&").append("jrs.rpt_version").append("=").append(tmp);
            }
        }
        URLConnection conn = sendQuery(parent, server, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);
        buffer.delete(0, buffer.length());
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        Vector v = RptSheet.parseRptSheetStream(read);
        read.close();
        return v;
    }

    /**
     * A null result file returns null without contacting the server. P_TASK_PRINT gets a table
     * that is thrown away, so its only effects here are its request and any exception it throws.
     * The result file goes in jrs.file as given.
     */
    public static Vector getReportSheetsFromRst(Frame parent, String server, String rst, String uid) throws MalformedURLException, IOException, JRResponseException {
        if (rst == null) {
            return null;
        }
        P_TASK_PRINT(parent, server, new Hashtable());
        StringBuffer buffer = new StringBuffer();
        buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_sheets_from_rst");
        if (uid != null) {
            buffer.append("&").append("jrs.uid").append("=").append(uid);
        }
        buffer.append("&").append("jrs.file").append("=").append(rst);
        URLConnection conn = sendQuery(parent, server, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);
        buffer.delete(0, buffer.length());
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        Vector v = RptSheet.parseRptSheetStream(read);
        read.close();
        return v;
    }

    public static Vector getScheduled(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        // The type codes shared by getTaskList and removeTask are 0 for scheduled, 1 for active
        // and 2 for completed tasks.
        return getTaskList(parent, server, 0);
    }

    public static void deleteScheduled(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        removeTask(parent, server, 0, taskid);
    }

    /**
     * The task id is escaped and the server URL normalized by APIUtil.formatServerURL. Only the
     * status is checked. disableScheduled below follows the same pattern with
     * jrs.disable_schedule.
     */
    public static void enableScheduled(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        String head = "?jrs.cmd=";
        String enable = "jrs.enable_schedule";
        String body = head + enable + "&jrs.task_id=" + CSUtil.replWithEsc(taskid);
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), body);
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

    public static void disableScheduled(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        String head = "?jrs.cmd=";
        String disable = "jrs.disable_schedule";
        String body = head + disable + "&jrs.task_id=" + CSUtil.replWithEsc(taskid);
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), body);
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

    public static Vector getActive(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getTaskList(parent, server, 1);
    }

    public static void stopActive(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        removeTask(parent, server, 1, taskid);
    }

    public static Vector getCompleted(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getTaskList(parent, server, 2);
    }

    public static void deleteCompleted(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        removeTask(parent, server, 2, taskid);
    }

    /**
     * Sends jrs.del_all_completed with no id. The server decides which completed tasks are
     * removed.
     */
    public static void deleteAllCompleted(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        String head = "?jrs.cmd=";
        String deleteAll = "jrs.del_all_completed";
        String body = head + deleteAll;
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), body);
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

	public static Vector getBooleanNames(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		return getBooleanNames(frame, server, null);
	}
	/**
	 * Copies the catalog, the report and their versions from args when they are present. The for
	 * loop appends each line and then advances i by the line's length plus 2, stopping at
	 * Content-Length or the end of the stream. The joined text is split by
	 * CSUtil.parseURLEncodedStringToVector.
	 */
	public static Vector getBooleanNames(Frame frame,String server,Hashtable args)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		Hashtable inargs=putCommand(null, "jrs.get_boolean_names");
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
		conn=sendQueryWithParams(frame, server, inargs);

		String temp=null;
		Vector v=null;
		APIUtil.checkResponseOK(conn);
		StringBuffer body=new StringBuffer();
		BufferedReader reader=null;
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

	public static boolean hasPageSecurity(Frame frame,String server) 
	throws MalformedURLException,IOException,JRResponseException{
		return hasPageSecurity(frame,server,null,null);
	}

	/**
	 * A null catalog or report is left out of the request. The answer is the last line read under
	 * the same length-counting rule, parsed with default false, so an empty body means no page
	 * security.
	 */
	public static boolean hasPageSecurity(Frame frame,String server,String report,
			String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;

		boolean bSecurity=false;
		Hashtable inargs=null;
		String value=null;
		inargs=putCommand(null, "jrs.has_page_security");
		// Hashtable does not accept null values
		if(catalog!=null)
			inargs.put("jrs.catalog",catalog);
		if(report!=null)
			inargs.put("jrs.report",report);
		conn=sendQueryWithParams(frame,server, inargs);
		BufferedReader reader=null;
		APIUtil.checkResponseOK(conn);
		int len=0;
		String temp=null;

		reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));

		len=conn.getContentLength();
		for(int i=0;
		(len<0 || i<len) && null!=(temp = reader.readLine());
		i+=temp.length()+2) value=temp;

		close(conn);

		bSecurity=CSUtil.getBoolean(value, false);
		return bSecurity;
	}


	/**
	 * Same reading as getBooleanNames. The joined, URL-encoded text is split into the Vector by
	 * CSUtil.parseURLEncodedStringToVector.
	 */
	public static Vector getPrintersOfServer(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		StringBuffer body;
		Hashtable args=putCommand(null, "jrs.get_printers");
		conn=sendQueryWithParams(frame, server, args);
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

	/**
	 * The value comes from a response header named jrs.jdkverion, spelled as in the command. The
	 * body is not read.
	 */
	public static String getJDKVersionOfServer(Frame frame,String server)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		Hashtable args=putCommand(null, "jrs.get_jdkverion");
		conn=sendQueryWithParams(frame, server, args);
		APIUtil.checkResponseOK(conn);
		return conn.getHeaderField("jrs.jdkverion");

	}

	/**
	 * The request goes to the node's own URL, server plus path, and also carries the path as
	 * jrs.path. The first line is the count. Each following line is a query string that becomes a
	 * NodeInfo, built with the node URL. Reading ends at the count or at the end of the stream.
	 */
	public static Vector getSubNodesInfo(Frame frame,String server,String path)
	throws MalformedURLException,IOException,JRResponseException{
		URLConnection conn=null;
		BufferedReader reader=null;
		Vector vec=new Vector();
		String url=CSUtil.addUrlPaths(server, path);
		String inArgs="?jrs.cmd=jrs.get_subnodes&jrs.path="+path;


		conn=sendQuery(frame, url,CSUtil.replWithEsc( inArgs,".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(conn);

		reader= new BufferedReader(new InputStreamReader(conn.getInputStream()));
		Hashtable args=null;
		String temp=null;
		int subnodes=0;
		try{
			temp=reader.readLine();
			for(subnodes=Integer.parseInt(temp);
				null!=(temp=reader.readLine()) && subnodes>0;subnodes-- ) {
				args=CSUtil.parseQuery(temp);
				vec.addElement(createNodeInfo(url,args));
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

	/**
	 * Expects two lines of key=value pairs. The second line's pairs are merged over the first, so
	 * a key that appears on both lines takes the second value. The NodeInfo is built with the
	 * server URL, not the node URL. The connection is closed in finally, and an error while
	 * closing is only logged.
	 */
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
			temp=reader.readLine();
			args=CSUtil.parseQuery(temp);
			temp=reader.readLine();
			args.putAll(CSUtil.parseQuery(temp));
			info=createNodeInfo(server,args);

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

	/**
	 * Lists the reports of a catalog's folder. When the path names a catalog, for example
	 * /a/b.cat, the listing is requested for /a.
	 */
	public static Vector getReports(Frame frame,String server,String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		Vector reports=null;
		reports=new Vector();

		NodeInfo info=getNodeInfo(frame, server, catalog);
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
			count=Integer.parseInt(reader.readLine());
			if(count>0){
				reports=new Vector(count);
				String line;
				int index1;
				int index2;
				// le is the length of jrs.node_name plus the = sign, 13 + 1 = 14, so the substring
				// starts right after the =.
				int le="jrs.node_name".length()+1;
				int i=0;
				while(i<count){
					// When the body ends early, the reports gathered so far are returned.
					if(null == (line=reader.readLine())	) return reports; 
					index1=line.indexOf("jrs.node_name=");
					index2=line.indexOf("&jrs.node_share");
					while (catalog.endsWith("/")) catalog = catalog.substring(0,catalog.length() - 1);
					// Trailing slashes are stripped from the folder above, so the join inserts
					// exactly one /. For example, folder /a and the line
					// jrs.node_name=My%20R.cls&jrs.node_share=... give /a/My R.cls after
					// URLDecoder.decode. A line that lacks either marker adds nothing.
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
		// Every failure, including a bad status, is caught and logged, so the caller sees no
		// exception from the request or from the status check. The connection is closed in
		// finally.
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
	 * result is sent unescaped as jrs.uid, and the query then passes through replWithEsc. The
	 * first line is the limit, parsed with default 0, so an empty or non-numeric reply gives 0.
	 * The rest of the body is read and thrown away before the reader is closed.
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
	/**
	 * Same as the four-argument form, but jrs.path is added when args holds it. args must not be
	 * null, because it is read before anything else.
	 */
	public static void setResultMaxVersionLimit(Frame frame,String server,
			boolean toall,int max_version,Hashtable args)
	throws MalformedURLException,JRResponseException{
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
		// The catalog is escaped with escapeURLPath when present. When it is absent, the literal
		// text null is appended as jrs.path, because string concatenation turns a null reference
		// into "null".
		int max_version=0;
		URLConnection connLimit=null;
		String temp=null;
		String query="";
		BufferedReader reader=null;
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

	/**
	 * A null server logs a message and returns false. Otherwise the result is NodeInfo.isCatalog()
	 * for the path, and request errors from getNodeInfo propagate. isCatalogExits below runs the
	 * same code.
	 */
	public static boolean doesCatalogExist(Frame frame,String server,String catalog)
	throws MalformedURLException,IOException,JRResponseException{
		if(server==null){
			JDebug.INFO("Please input invlid host, when you call UiKit.isCatalogExits()");
			return false;
		}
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
		// Finds the path through getResourcePathInfo(...).getPathInfo(), which costs one extra
		// request, and then lists the versions of that path.
		return getResultVersions(frame, server, getResourcePathInfo(frame, server).getPathInfo());
	}
	//Get result versions by path
	public static Vector getResultVersions(Frame frame, String server,String catalog)
		throws MalformedURLException, IOException, JRResponseException {
		// The escaped path is sent as both jrs.path and jrs.report. This is the only list call
		// that adds a backslash to the kept-character list of replWithEsc. The body is a count
		// line followed by one version record per line. Records that parseVersionRecord rejects
		// are skipped, and a body that ends early returns what was read.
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
			conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
					".=_-|;&<>$/:?\"\\"));
			APIUtil.checkResponseOK(conn);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			int count = 0;
			line = reader.readLine();
			count = Integer.parseInt(line);
			for (int i = 0; i < count; i++) {
				line = null;
				if ( (line = reader.readLine()) == null)
					return vecResult;
				record = parseVersionRecord(line);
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
	// Same request pattern as getResultVersions, with jrs.get_rpt_vers. The escaped report path is
	// sent as both jrs.path and jrs.report, and the kept-character list is the standard one.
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
			record = parseVersionRecord(line);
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
		
		// Unlike the result and report lists, the path is not passed through escapeURLPath; only
		// the final replWithEsc applies to it. It is sent as both jrs.path and jrs.result.
		Vector vecResult = new Vector();
		String line = null;
		
		if (resultPath == null)
			resultPath = "";
		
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
				
				record = parseVersionRecord(line);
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

	// Any exception, including a failed status or a bad count line, is logged and not rethrown.
	// The versions read so far, possibly none, are returned.
	Vector vecResult = new Vector();
	String line = null;
	if (catalog == null)
		catalog = "";
	String escapedCatalog = CSUtil.escapeURLPath(catalog);
	String query = "?jrs.cmd=jrs.get_cat_vers&jrs.catalog=" + escapedCatalog;

	URLConnection conn = null;
	BufferedReader reader = null;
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
			VersionRecord record = parseVersionRecord(line);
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

		// Reads one line and hands it to parseNodeProp. Any error is printed, logged and gives
		// null, so null can mean a failed request or an empty reply.
		NodeProp nodeProp = null;
		String line = null;
		if (resourcePath == null)
			resourcePath = "";
		String query = "?jrs.cmd=jrs.get_node_prop&jrs.path=" + resourcePath;
		URLConnection conn = null;
		BufferedReader reader = null;
		try {
			conn = sendQuery(frame, server, CSUtil.replWithEsc(query,
					".=_-|;&<>$/:?\""));
			APIUtil.checkResponseOK(conn);
			reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			line = reader.readLine();
			nodeProp = parseNodeProp(line);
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

	/**
	 * Parses a node property query string, or returns null when there is none.
	 * @param scheduleParams the node property query string
	 */
	private static NodeProp parseNodeProp(String scheduleParams) {
		// These defaults apply only to fields missing from a line that is present: -1 for
		// maxVersions, false for the flags and null for the strings. A null line returns null
		// instead of a NodeProp.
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
		if (scheduleParams != null) {
			Hashtable params = CSUtil.parseQuery(scheduleParams);
			url = (java.lang.String) params.get("jrs.report");
			type = (java.lang.String) params.get("jrs.node_type");
			comments = (java.lang.String) params.get("jrs.node_desc");
			status = (java.lang.String) params.get("jrs.node_status");
			orgFilePath = (java.lang.String) params.get("jrs.node_real_path");
			haveVersionPolicy = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable_archive_policy"), false);
			publishNewVersion = CSUtil.getBoolean((java.lang.String) params.get("jrs.archive_new_version"), false);
			maxVersions = CSUtil.parseInt((java.lang.String) params.get("jrs.maxversion"), -1);
			definePermission = CSUtil.getBoolean((java.lang.String) params.get("jrs.define_permission"), false);
			// The three permission tables and Field_Name_Values arrive as escaped query strings
			// nested inside the line. They are unescaped with convertEscapes and then parsed again
			// as their own queries.
			userParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("USER_PERMISSION")));
			roleParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("ROLE_PERMISSION")));
			groupParams = CSUtil.parseQuery(CSUtil.convertEscapes((java.lang.String) params.get("GROUP_PERMISSION")));
			shareNode = CSUtil.getBoolean((java.lang.String) params.get("jrs.node_share"), false);
			enableDynaRss = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable_dynamic_resource"), false);
			enableLnkdCtlg = CSUtil.getBoolean((java.lang.String) params.get("jrs.enable.linked.catalog"), false);
			isUseInherited = CSUtil.getBoolean((java.lang.String) params.get("jrs.is.use.inherited"), false);
			linkedCatalog = (java.lang.String) params.get("jrs.linked.catalog");
			inheritedLinkedCatalog = (java.lang.String) params.get("jrs.inherited.linked.catalog");
			java.lang.String context = CSUtil.convertEscapes((java.lang.String) params.get("Field_Name_Values"));
			contextHash = CSUtil.parseQuery(context);

			// The argument order must match NodeProp's constructor. The two linked-catalog strings
			// come just before the context table.
			return new NodeProp(url, type, comments, status, orgFilePath, haveVersionPolicy, 
				publishNewVersion, maxVersions, definePermission, userParams, roleParams, groupParams,
				shareNode, enableDynaRss, enableLnkdCtlg, isUseInherited, linkedCatalog, inheritedLinkedCatalog, contextHash);
		}
		return null;
	}

	
	/**
	 * The URL and the driver are sent only when non-empty. The user and the password are sent
	 * whenever non-null, so an empty password still reaches the server.
	 */
	public static void setJDBCConnection(Frame parent, String destUrlStr, String url, String user, String pswd, String driverClass)
		throws java.net.MalformedURLException, IOException, JRResponseException {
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
		
		URLConnection connection = sendQueryWithParams(parent, destUrlStr, querys);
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
		// Passes an empty sheet name, so the URL ends with jrs.report_sheet= and no value.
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
		// P_TASK_PRINT, called with a null frame, resolves the report path; any failure is logged
		// and the URL is used as given. The returned text is the URL, escaped by
		// escapeURLPathWhenNeed, followed by jrs.wait_temp_result with the escaped file and sheet.
		// Only the server lookup can change the path part.
		try {
			Hashtable taskParams = new Hashtable();
			// Resolve the servlet path and the report path of the URL
			ResourcePathInfo pathInfo = P_TASK_PRINT(null, url, taskParams);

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
		return new StringBuilder().append(CSUtil.escapeURLPathWhenNeed(url))
			.append("?").append("jrs.cmd").append("=").append("jrs.wait_temp_result")
			.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(file))
			.append("&").append("jrs.report_sheet").append("=").append(CSUtil.replWithEsc(sheet))
			.toString();
	}
	
	/**
	 * url is used as given, with no escaping, and the command is added after a new ?, so url must
	 * carry no query of its own.
	 */
	public static String makeViewVersionURL(String url, String versionId) {
		return new StringBuilder().append(url)
			.append("?").append("jrs.cmd").append("=").append("jrs.get_ver_rst")
			.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(versionId))
			.toString();
	}
	
	/**
	 * file is escaped with replWithEsc, while rstFile is appended unescaped as jrs.report_sheet.
	 */
	public static String makeViewVersionURL(String url, String file, String rstFile) {
		return new StringBuilder().append(url)
		.append("?").append("jrs.cmd").append("=").append("jrs.get_ver_rst")
		.append("&").append("jrs.file").append("=").append(CSUtil.replWithEsc(file))
		.append("&").append("jrs.report_sheet").append("=").append(rstFile)
		.toString();
	}
	
	protected static String getVersionParamValuesString(Frame parent, String destUrlStr, String verId)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		// The inherited two-argument addURLQuery joins the URL and the query. readResponseText
		// returns the body with a newline after each line.
		return readResponseText(parent, addURLQuery(destUrlStr,
			"?" + "jrs.cmd=jrs.get_ver_param&jrs.version_id=" + CSUtil.replWithEsc(verId)));
	}

	/**
	 * name is appended unescaped as jrs.report, and jrs.result_type is fixed to jrs.result.
	 */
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
		// A null table returns null without contacting the server. Otherwise the caller's table
		// gains jrs.cmd before CSUtil.makeQuery turns it into the query.
		if (vParams == null) {
			return null;
		}
		vParams.put("jrs.cmd", "jrs.get_ver_param");
		return readResponseText(parent, addURLQuery(destUrlStr, CSUtil.makeQuery(vParams)));
	}
	
	protected static String getScheduleParamValuesString(Frame parent, String destUrlStr, String taskId)
	throws java.net.MalformedURLException, IOException, JRResponseException {
		// Only the task id is escaped. The response comes back as newline-separated text.
		return readResponseText(parent, addURLQuery(destUrlStr,
			"?" + "jrs.cmd=jrs.get_schd_param&jrs.task_id=" + CSUtil.replWithEsc(taskId)));
	}
	
	protected static String getActiveParamValuesString(Frame parent, String destUrlStr, String paramFile, String taskId)
		throws java.net.MalformedURLException, IOException, JRResponseException {
		// Both the task id and the parameter file name are escaped before they are joined into the
		// query.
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
		// Unlike most readers in this class, line breaks are kept: each line is followed by \n.
		// Content-Length counting still uses length plus 2 per line, and reading stops at that
		// length or at the end of the stream.
		java.lang.StringBuffer readContent = new java.lang.StringBuffer();
		URLConnection connection = openConnection(parent, destUrlStr);
		APIUtil.checkResponseOK(connection);
		BufferedReader reader = new BufferedReader(
			new InputStreamReader(connection.getInputStream()));

		int totalReadSize = 0;
		int contentLength = connection.getContentLength();
		java.lang.String line = null;
		while ((contentLength < 0 || totalReadSize < contentLength)
			&& null != (line = reader.readLine())) {
			totalReadSize += line.length() + 2;
			readContent.append(line);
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
		// A type other than 0, 1 or 2 sends ?jrs.cmd= with no command, and lines are then read
		// without adding any element. Each line is a query string: type 0 keeps the parsed
		// Hashtable, type 1 wraps it in Active, type 2 in Completed.
		Vector lst = new Vector();
		java.lang.String requestStr = "?jrs.cmd=";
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
			totalReadSize += line.length() + 2;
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
		// Completed tasks are addressed by jrs.id, scheduled and active ones by jrs.task_id. The
		// id is escaped in every case. An unknown type sends the bare command prefix.
		java.lang.String requestStr = "?jrs.cmd=";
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
		URLConnection connection = sendQuery(parent, APIUtil.formatServerURL(destUrlStr), requestStr);
		APIUtil.checkResponseOK(connection);
		close(connection);
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	// PARAM DESC  PARSING
	//////////////////////////////////////////////////////////////////////////////////////////
	private static java.util.Vector/*<ParamDesc>*/[] parseParamDescriptions(BufferedReader reader) throws IOException{
		// Passes null preset values, so the descriptions come back as the server stated them.
		return parseParamDescriptionsWith(reader, null);
	}
	
	private static java.util.Vector/*<ParamDesc>*/[] parseParamDescriptionsWith(BufferedReader reader, Hashtable paramValues)
		throws IOException {
		return Param.parseParamDescStream(reader, paramValues);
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
		return ClientUtil.parseParamValues(paramValueStr, paramDescs);
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	private static NodeInfo createNodeInfo(java.lang.String urlStr, Hashtable properties) {
		// path and jrs.node_name are unescaped with convertEscapes, while jrs.node_desc is not.
		// lastModifiedTime is handed to Date as milliseconds since the epoch. The node status
		// defaults to -1 when missing, and the type and status are narrowed to byte.
		boolean isSelf = CSUtil.getBoolean((java.lang.String) properties.get("isSelf"));
		boolean hasSubnodes = CSUtil.getBoolean((java.lang.String) properties.get("hasSubnodes"));
		java.lang.String path = CSUtil.convertEscapes((java.lang.String) properties.get("path"));
		java.lang.String nodeName = CSUtil.convertEscapes((java.lang.String) properties.get("jrs.node_name"));
		java.lang.String comment = (java.lang.String) properties.get("jrs.node_desc");
		Date lastModified = new Date(CSUtil.parseLong((java.lang.String) properties.get("lastModifiedTime")));
		boolean isDynamic = CSUtil.getBoolean((java.lang.String) properties.get("isDynamic"), false);
		boolean share = CSUtil.getBoolean((java.lang.String) properties.get("jrs.node_share"));
		byte nodeType = (byte) CSUtil.parseInt((java.lang.String) properties.get("jrs.node_type"));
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
		// A line that does not start with the id marker gives null. The fields are the slices
		// between successive markers and key names. The constructor receives them out of line
		// order: the slice after the fifth marker is passed third, ahead of the slices after the
		// third and fourth markers.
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
			int verIdStartIdx = "/?vEriD?/".length();
			// The five markers must appear in strictly increasing order. The lower bound is the id
			// marker's length, 9, so a second marker directly after the first (an empty id) fails
			// and gives null.
			if (verRsTIdx > verIdStartIdx 
					&& verDTIdx > verRsTIdx 
					&& verDTStrIdx > verDTIdx 
					&& verPMIdx > verDTStrIdx) {
				// Three shapes are accepted. With jrs.version_files but no result-types key, the
				// file and display-name tables are parsed, and SheetDisplayName: must come after
				// the file list and run to the end. With result types, their text is the last
				// string. With neither, the delete-method text runs to the end of the line.
				if (activeFilesIdx > 0 && resultTypeIdx < 0)
				{	//versioning
					String tmpStr = versionInfo.substring(activeFilesIdx + "jrs.version_files".length(), sheetDisplayNames);
					Properties files = CSUtil.parseQuery(tmpStr);
					tmpStr = versionInfo.substring(sheetDisplayNames + "SheetDisplayName:".length());
					Properties displayNames = CSUtil.parseQuery(tmpStr);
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
		// Changes and returns the given table, or a new one when it is null, so callers can go on
		// adding entries to the result.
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
		// Overwrites any jrs.cmd already present with jrs.run_vw. The result type is sent as the
		// string 0.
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
		 // Fills showGroupHeadersFooters with false and csvDelim with 20. The 2870 and 2904 forms
		 // pass -1 as csvDelim instead.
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
		// Inserts a null export file name and fixes the last four flags: bookmarks false, size
		// optimization false, stream compression true, large-sheet partitioning false.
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
		// Fills rcuFn1 with false, both cache sizes with -1, the three Excel flags and the group
		// flag with false, and csvDelim with -1.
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
		// Passes a null file list and fills the page-bottom flag, rr and rcu with false and the
		// export task type with 0.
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
		// Fixes the group flag to false and csvDelim to -1, and turns both stream compression and
		// large-sheet partitioning on.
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
		// Passes true for both size optimization and stream compression, after the group flag
		// false and csvDelim -1.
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
		// Passes false for selfNormalPage.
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
		// Passes false for large-sheet partitioning.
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
		// caller's group flag and CSV delimiter are passed on.
		return exportTempResult(reportFullName,
				version, reportPathName,
				displayName, sheetList, result,
				oneTagPerSheet, oneTagOneTag, fileList, exportFileName,
				les, haveSaveAs, saveFormat,
				addTimeStamp, blankPageRemoved, blankPageRemoveIt, blankPageRemoveThis,
				isCutPageBottom, rr,
				exportTaskType, rcu, rcuFn1, false, reportCacheSize, numberCacheSize, 
				EXCELAUT, EXCELONE, EXCELOFFICE, showGroupHeadersFooters,
				csvDelim, pdfAutoCreateBookmark, optimizeSize, pdfCompressionStream,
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
		
		// The view URL comes from makeViewTempResultURL with version passed as the result file.
		// getExportFailedIDs is called before download runs, and removeExportList runs after it,
		// so every export in the list is attempted and then released.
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

		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs(exportParamList);

		JReportClientRunner.download(exportParamList);
		JReportClientRunner.removeExportList(exportParamList);
		
		return exportFailedIDs;
	}

	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		// The address and temp-id family builds its list from makeViewTempResultURL(address,
		// tempId). Each form follows the same three steps, failure flags, download and removal,
		// and returns the flags.
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003 ) throws MalformedURLException, IOException, JRResponseException {
		// Adds signing, XSL, word-wrap, XSD and Excel-format options to the list. The order of the
		// arguments must match the getExportList overload it resolves to.
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003 );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download(exportList);
		JReportClientRunner.removeExportList(exportList);
		return exportFailedIDs;
	}

	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch);
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	public static boolean[] exportTempResult(String address, String tempId, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch, boolean isSingleText, int textPageMode, boolean isUseOfficeLtd, boolean isAutoFormatCSV, boolean isRelaseTabWindow) throws MalformedURLException, IOException, JRResponseException {
		// Adds the text, Office and CSV switches and passes null in the last slot of
		// getExportList.
		Vector exportList = JReportClientRunner.getExportList( makeViewTempResultURL( address, tempId ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch, isSingleText, textPageMode, isUseOfficeLtd, isAutoFormatCSV, isRelaseTabWindow, null);
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	/**
	 * Reads every export option from params with its default. jrs.is_norm_txt, jrs.is_multi_files,
	 * jrs.has_hyperlink, jrs.has_page_number, jrs.is_only_data and jrs.txt_windows default to
	 * true, jrs.compress_image_pdf to 20, and the size and resolution options to -1. jrs.delimiter
	 * is passed on as a string and may be null.
	 */
	public static boolean[] exportTempResultEx(String address, String tempId, Hashtable params, boolean pdf_sign) throws MalformedURLException, IOException, JRResponseException {

		// 预览结果URL
		String viewURL = makeViewTempResultURL( address, tempId );
		String rstPath = ( String ) params.get( "jrs.rst" );
		String htmlPath = ( String ) params.get( "jrs.html" );
		String pdfPath = ( String ) params.get( "jrs.pdf" );
		String txtPath = ( String ) params.get( "jrs.text" );
		String excelPath = ( String ) params.get( "jrs.excel" );
		String psPath = ( String ) params.get( "jrs.ps" );
		String rtfPath = ( String ) params.get( "jrs.rtf" );
		String xmlPath = ( String ) params.get( "jrs.xml" );
		boolean is_norm_txt = CSUtil.getBoolean( ( String ) params.get( "jrs.is_norm_txt" ), true );
		boolean is_repeat = CSUtil.getBoolean( ( String ) params.get( "jrs.is_repeat" ), false );
		String jrsDelimiter = ( String ) params.get( "jrs.delimiter" );
		boolean is_multi_files = CSUtil.getBoolean( ( String ) params.get( "jrs.is_multi_files" ), true );

		boolean is_applet_chart = CSUtil.getBoolean( ( String ) params.get( "jrs.is_applet_chart" ), false );
		boolean has_hyperlink = CSUtil.getBoolean( ( String ) params.get( "jrs.has_hyperlink" ), true );
		boolean has_page_number = CSUtil.getBoolean( ( String ) params.get( "jrs.has_page_number" ), true );
		boolean use_table = CSUtil.getBoolean( ( String ) params.get( "jrs.use_table" ), false );
		boolean relative_font = CSUtil.getBoolean( ( String ) params.get( "jrs.relative_font_size" ), false );
		int web_browser = CSUtil.parseInt( ( String ) params.get( "jrs.web_browser" ), 0 );
		boolean drill_down = CSUtil.getBoolean( ( String ) params.get( "jrs.drilldown" ), false );
		boolean no_margin_html = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_html" ), false );
		boolean is_dhtml = CSUtil.getBoolean( ( String ) params.get( "jrs.is_dhtml" ), false );
		int udchar_width = CSUtil.parseInt( ( String ) params.get( "jrs.udchar_width" ), -1 );
		int udchar_height = CSUtil.parseInt( ( String ) params.get( "jrs.udchar_height" ), -1 );
		boolean no_margin_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_pdf" ), false );
		boolean no_margin_ps = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_ps" ), false );
		boolean no_margin_rtf = CSUtil.getBoolean( ( String ) params.get( "jrs.no_margin_rtf" ), false );
		boolean print_mode_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.print_mode_pdf" ), false );
		int pdf_image_quality = CSUtil.parseInt( ( String ) params.get( "jrs.compress_image_pdf" ), 20 );
		boolean is_only_data = CSUtil.getBoolean( ( String )params.get( "jrs.is_only_data" ), true);

		boolean hasQuote = CSUtil.getBoolean( ( String ) params.get( "jrs.is_quotemark" ), false );
		boolean hasheadfoot = CSUtil.getBoolean( ( String ) params.get( "jrs.hasHeadFoot" ), false );
		boolean gif_transparent_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.gif_transparent_pdf" ), false );
		boolean txt_compress = CSUtil.getBoolean( ( String ) params.get( "jrs.txt_compress" ), false );
		int is_wordwrap = CSUtil.parseInt( ( String ) params.get( "jrs.is_wordwrap" ), 0 );
		String sXsdFile = ( String ) params.get( "jrs.xsdfile" );
		boolean is_excel2003 = CSUtil.getBoolean( ( String ) params.get( "jrs.excel2000" ), false );
		boolean toc_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.toc_pdf" ), false );
		boolean drilldown_pdf = CSUtil.getBoolean( ( String ) params.get( "jrs.drilldown_pdf" ), false );
		int pixelperinch = CSUtil.parseInt( ( String ) params.get( "jrs.html_resolution" ), -1 );
		boolean isSingleText = CSUtil.getBoolean(( String ) params.get( "jrs.txt_windows" ),true);
		int textPageMode =CSUtil.parseInt( ( String ) params.get( "jrs.text_overflow" ), 0);
		boolean isUseOfficeLtd = CSUtil.getBoolean(( String ) params.get( "jrs.has_shapes" ),false);
		boolean isAutoFormatCSV = CSUtil.getBoolean(( String ) params.get( "jrs.is_csv" ),false);
		boolean isRelaseTabWindow = CSUtil.getBoolean(( String ) params.get( "jrs.is_tab" ),false);
		String password = ( String ) params.get( "jrs.password_pdf" );

        //是否为加密PDF
        boolean isEncrypt = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_encrypt" ), false );

        //加密PDF所需的内容
        boolean isSign = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_sign" ), false );
        boolean isCompatibitly = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_compatibitly" ), false );
        String permissionPwd = ( String ) params.get( "jrs.pdf_permis_pasw" );
        int printAllow = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_printallow" ), 0 );
        int chgAllow = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_changallow" ), 0 );
        boolean enableCopy = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_check_enablecopy" ), false );
        boolean enableAccess = CSUtil.getBoolean( ( String ) params.get( "jrs.pdf_check_enableaccess" ), false );     
        int signMethod = CSUtil.parseInt( ( String ) params.get( "jrs.pdf_sign_method" ), 0 );
        String keyStoreFile = ( String ) params.get( "jrs.pdf_digital_path" );
        String keyStorePassword = ( String ) params.get( "jrs.pdf_user_pasw" );
        String reason = ( String ) params.get( "jrs.pdf_document_reson" );
        String location = ( String ) params.get( "jrs.pdf_location" );
        String contact = ( String ) params.get( "jrs.pdf_contact_inf" );
        
        //图表导出格式
        int formatGif = CSUtil.parseInt( ( String ) params.get( "jrs.format_chart" ), -1 );
		CSUtil.getBoolean( ( String ) params.get( "jrs.is_xml_multi_files" ), false );
		Vector exportList = JReportClientRunner.getExportList( viewURL, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, jrsDelimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udchar_width, udchar_height, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch,isSingleText,textPageMode, isUseOfficeLtd, isAutoFormatCSV, isRelaseTabWindow, password , isEncrypt , isSign , isCompatibitly , permissionPwd , printAllow , 
        		chgAllow , enableCopy , enableAccess , signMethod , keyStoreFile , keyStorePassword , reason , location , contact , formatGif );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
		
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean is_only_data, boolean hasQuote ) throws MalformedURLException, IOException, JRResponseException {
		// Fills print mode with false, image quality with -1, and the header-footer and GIF
		// transparency flags with true.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, hasQuote, true, true );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean is_only_data ) throws MalformedURLException, IOException, JRResponseException {
		// Fills print mode with false and image quality with -1, and passes true for both hasQuote
		// and the header-footer flag.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1, is_only_data, true, true );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf ) throws MalformedURLException, IOException, JRResponseException {
		// Inserts false for the DHTML flag after no_margin_html and passes false for text
		// compression.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, false, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, false );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot ) throws MalformedURLException, IOException, JRResponseException {
		// Passes false for GIF transparency.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, false );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		// Inserts false for the DHTML flag and appends false for pdf_sign.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, false, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, false );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign ) throws MalformedURLException, IOException, JRResponseException {
		// The version family builds its list from makeViewVersionURL(address, reportURI), with the
		// version id escaped, and follows the same failure-flag, download and removal steps.
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, is_only_data, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down ) throws MalformedURLException, IOException, JRResponseException {
		// Fills no_margin_html and the three margin flags with false, both character sizes with
		// -1, print mode with false and image quality with -1.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, false, -1, -1, false, false, false, false, -1 );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf ) throws MalformedURLException, IOException, JRResponseException {
		// Passes false for print mode and -1 for image quality.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, false, -1 );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality ) throws MalformedURLException, IOException, JRResponseException {
		// Passes a null XML path, false for the data-only and quote flags, and true for the
		// header-footer and GIF transparency flags.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, null, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, false, false, true, true );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number ) throws MalformedURLException, IOException, JRResponseException {
		// Passes a null RTF path, false for the table, font, drill-down and margin flags, 0 as the
		// browser type, and -1 for both character sizes and the image quality.
		return exportVersionResult( address, reportURI, rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, null, is_norm_txt, is_repeat, delimiter, is_multi_files, is_applet_chart, has_hyperlink, has_page_number, false, false, 0, false, false, -1, -1, false, false, false, false, -1 );
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003 ) throws MalformedURLException, IOException, JRResponseException {
		// Same three steps as the other version forms. This form carries the signing, XSL,
		// word-wrap, XSD and Excel-format options.
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003 );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

	public static boolean[] exportVersionResult(String address, String reportURI, String rstPath, String htmlPath, String pdfPath, String txtPath, String excelPath, String psPath, String rtfPath, String xmlPath, boolean is_norm_txt, boolean is_repeat, char delimiter, boolean is_multi_files, boolean is_applet_chart, boolean has_hyperlink, boolean has_page_number, boolean use_table, boolean relative_font, int web_browser, boolean drill_down, boolean no_margin_html, boolean is_dhtml, int udcharWidth, int udcharHeight, boolean no_margin_pdf, boolean no_margin_ps, boolean no_margin_rtf, boolean print_mode_pdf, int pdf_image_quality, boolean is_only_data, boolean hasQuote, boolean hasheadfoot, boolean gif_transparent_pdf, boolean txt_compress, boolean pdf_sign, boolean xsl_template, int is_wordwrap, String sXsdFile, boolean is_excel2003, boolean toc_pdf, boolean drilldown_pdf, int pixelperinch ) throws MalformedURLException, IOException, JRResponseException {
		Vector exportList = JReportClientRunner.getExportList( makeViewVersionURL( address, reportURI ), rstPath, htmlPath, pdfPath, txtPath, excelPath, psPath, rtfPath, xmlPath, is_norm_txt, is_repeat, String.valueOf( delimiter ), is_multi_files, is_applet_chart, has_hyperlink, has_page_number, use_table, relative_font, web_browser, drill_down, no_margin_html, is_dhtml, udcharWidth, udcharHeight, no_margin_pdf, no_margin_ps, no_margin_rtf, print_mode_pdf, pdf_image_quality, hasQuote, hasheadfoot, gif_transparent_pdf, txt_compress, pdf_sign, xsl_template, is_wordwrap, sXsdFile, is_excel2003, toc_pdf, drilldown_pdf, pixelperinch );
		boolean[] exportFailedIDs = JReportClientRunner.getExportFailedIDs( exportList );
		JReportClientRunner.download( exportList );
		JReportClientRunner.removeExportList( exportList );
		return exportFailedIDs;
	}

    /**
     * <div class=ZH-CN>
     * <p>该API是Jview到JReport服务器的文档版本导出格式。命令主要完成服务器中文档版本生成操作，在Jview前打开版本文档导出 接口中，导出格式都为该接口。只对于查询文档版本文件存盘改格式为无效，是专门针对查询文件存盘的一个接口。</p>
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param rptName <div class="ZH-CN">报表模板名称。</div><div class="EN-US"></div>
     * @param rstPrefix <div class="ZH-CN">JRS文件开头名称。</div><div class="EN-US"></div>
     * @param isHtml <div class="ZH-CN">是否HTML。</div><div class="EN-US"></div>
     * @param isPDF <div class="ZH-CN">是否PDF。</div><div class="EN-US"></div>
     * @param isText <div class="ZH-CN">是否TEXT。</div><div class="EN-US"></div>
     * @param isExcel <div class="ZH-CN">是否Excel。</div><div class="EN-US"></div>
     * @param isPS <div class="ZH-CN">是否PS(PostScript)。</div><div class="EN-US"></div>
     * @param isRTF <div class="ZH-CN">是否RTF(Rich Text Format)。</div><div class="EN-US"></div>
     * @param isXML <div class="ZH-CN">是否XML。</div><div class="EN-US"></div>
     * @param isNormalText <div class="ZH-CN">是否普通TEXT。</div><div class="EN-US"></div>
     * @param isRepeat <div class="ZH-CN">输出的文件是否包含重复行。</div><div class="EN-US"></div>
     * @param cDelimeter <div class="ZH-CN">输出的文件分隔符。</div><div class="EN-US"></div>
     * @param isMultiFiles <div class="ZH-CN">输出HTML或XML文件时是否产生多个HTML或XML文件。</div><div class="EN-US"></div>
     * @param isAppletChart <div class="ZH-CN">HTML结果文件是否设置图形为Applet模式。源图形模式为Image模式时无效。(*注*)图形类型为ActiveX控件的图形在HTML模式下按照设定生成对应的图片。</div><div class="EN-US"></div>
     * @param hasHyperlink <div class="ZH-CN">(provider)输出PDF时是否包含超链接。</div><div class="EN-US"></div>
     * @param hasPageNumber <div class="ZH-CN">(provider)输出PDF时是否包含页码。</div><div class="EN-US"></div>
     * @param useTable <div class="ZH-CN">(provider)输出RTF时是否使用表格。</div><div class="EN-US"></div>
     * @param relativeFontSize <div class="ZH-CN">(provider)输出HTML时是否使用相对字号。</div><div class="EN-US"></div>
     * @param webBrowser <div class="ZH-CN">(provider)输出HTML时浏览器的类型。</div><div class="EN-US"></div>
     * @param drilldown <div class="ZH-CN">(provider)输出HTML时图形是否包含钻取信息。</div><div class="EN-US"></div>
     * @param noMarginHtml <div class="ZH-CN">(provider)输出HTML时是否无边距。</div><div class="EN-US"></div>
     * @param isDhtml <div class="ZH-CN">(provider)输出HTML时是否开启动态HTML。</div><div class="EN-US"></div>
     * @param udcharWidth <div class="ZH-CN">(provider)自定义TEXT字符宽度</div><div class="EN-US"></div>
     * @param udcharHeight <div class="ZH-CN">(provider)自定义TEXT字符高度</div><div class="EN-US"></div>
     * @param noMarginPdf <div class="ZH-CN">(provider)输出PDF时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param noMarginPs <div class="ZH-CN">(provider)输出PS时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param noMarginRtf <div class="ZH-CN">(provider)输出RTF时是否需要强制设置边距为0。</div><div class="EN-US"></div>
     * @param printModePdf <div class="ZH-CN">(provider)输出PDF时是否采用打印模式导出。</div><div class="EN-US"></div>
     * @param compressImagePdf <div class="ZH-CN">(provider)输出PDF时是否需要压缩图像质量。</div><div class="EN-XN"></div>
     * @param isOnlyData <div class="ZH-CN">(provider)输出Excel是否输出数据。</div><div class="EN-US"></div>
     * @param isQuotemark <div class="ZH-CN">(provider)输出CSV时是否加引号。</div><div class="EN-US"></div>
     * @param hasHeadFoot <div class="ZH-CN">(provider)输出PDF时是否有页眉页脚。</div><div class="EN-US"></div>
     * @param gifTransparentPdf <div class="ZH-CN">(provider)导出PDF时是否GIF透明。</div><div class="EN-US"></div>
     * @param txtCompress <div class="ZH-CN">(provider)输出Text时是否压缩数据。</div><div class="EN-US"></div>
     * @param isWordwrap <div class="ZH-CN">(provider)输出Text文件时是否转行或换页方式。</div><div class="EN-US"></div>
     * @param xsdFile <div class="ZH-CN">(provider)输出XML时XSD文件名。</div><div class="EN-US"></div>
     * @param excel2000 <div class="ZH-CN">(provider)输出Excel时是否兼容Excel2000。 </div><div class="EN-US"></div>
     * @param tocPdf <div class="ZH-CN">(provider)输出PDF时是否包含目录。</div><div class="EN-US"></div>
     * @param drilldownPdf <div class="ZH-CN">(provider)输出PDF时是否激活钻取。</div><div class="EN-US"></div>
     * @param htmlResolution <div class="ZH-CN">(provider)生成HTML时缓存图形的分辩率。</div><div class="EN-US"></div>
     * @param txtWindows <div class="ZH-CN">(provider)输出TEXT时是否windows编码。</div><div class="EN-US"></div>
     * @param textOverflow <div class="ZH-CN">(provider)输出TEXT时溢出控制方式。</div><div class="EN-US"></div>
     * @param isCsv <div class="ZH-CN">(provider)导出 excel 时是否导出为 excel 格式。</div><div class="EN-US"></div>
     * @param isTab <div class="ZH-CN">(provider)遇到绘图是否以图形显示。</div><div class="EN-US"></div>
     * @return <div class="ZH-CN">导出状态集合</div><div class="EN-US"></div>
     */
    public static boolean[] exportVersionResult(String jrsUrl, String rptName, String rstPrefix, String isHtml,
                                         String isPDF, String isText, String isExcel, String isPS, String isRTF,
                                         String isXML, boolean isNormalText, boolean isRepeat, char cDelimeter,
										 boolean isMultiFiles, boolean isAppletChart, boolean hasHyperlink,
										 boolean hasPageNumber, boolean useTable, boolean relativeFontSize,
										 int webBrowser, boolean drilldown, boolean noMarginHtml, boolean isDhtml,
										 int udcharWidth, int udcharHeight, boolean noMarginPdf, boolean noMarginPs,
										 boolean noMarginRtf, boolean printModePdf, int compressImagePdf,
										 boolean isXmlMultiFiles, boolean isOnlyData, boolean isQuotemark,
										 boolean hasHeadFoot, boolean gifTransparentPdf, boolean txtCompress,
										 boolean exportAll, int isWordwrap, String xsdFile, boolean excel2000, boolean tocPdf,
										 boolean drilldownPdf, int htmlResolution, boolean txtWindows, int textOverflow,
										 boolean hasShapes, boolean isCsv, boolean isTab)
		throws MalformedURLException, IOException, JRResponseException {
        // Output choices arrive as strings, not paths, and the delimiter char becomes a
        // one-character string. The list builder gets null in its last slot.
        Vector vcRstName = JReportClientRunner.getExportList(makeViewVersionURL(
                                                                              jrsUrl, rptName),
                                                                      rstPrefix, isHtml, isPDF, isText,
                                                                      isExcel, isPS, isRTF, isXML,
                                                                      isNormalText, isRepeat,
                                                                      String.valueOf(cDelimeter),
                                                                      isMultiFiles, isAppletChart,
                                                                      hasHyperlink, hasPageNumber,
                                                                      useTable, relativeFontSize, webBrowser, drilldown,
                                                                      noMarginHtml, isDhtml, udcharWidth,
                                                                      udcharHeight, noMarginPdf, noMarginPs,
                                                                      noMarginRtf, printModePdf, compressImagePdf,
                                                                      isOnlyData, isQuotemark, hasHeadFoot,
                                                                      gifTransparentPdf, txtCompress, exportAll, isWordwrap, xsdFile, excel2000, tocPdf,
						                                              drilldownPdf, htmlResolution, txtWindows, textOverflow,
						                                              hasShapes, isCsv, isTab, null);

        boolean[] bRet = JReportClientRunner.getExportFailedIDs(vcRstName);
        JReportClientRunner.download(vcRstName);
        JReportClientRunner.removeExportList(vcRstName);

        return bRet;
    }


    
    
    /**
	 * <div class=ZH-CN>
	 * <p>该API是Jview到JReport服务器的文档版本导出格式。命令主要完成服务器中文档版本生成操作，在Jview前打开版本文档导出接口中，导出格式都为该接口。只对于 查询文档版本文件存盘改格式为无效，是专门针对查询文件存盘的一个接口。</p>
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * 
	 * @param jrsUrl
	 *            <div class="ZH-CN">服务器URL名称。 </div>
	 *            <div class="EN-US"></div>
	 * @param rptName
	 *            <div class="ZH-CN">报表模板名称。 </div>
	 *            <div class="EN-US"></div>
	 * @param map
	 *            provider的集合
	 * @return <div class="ZH-CN">导出状态集合</div>
	 *         <div class="EN-US"></div>
	 */
	public static boolean[] exportVersionResultEx(String jrsUrl, String rptName, Hashtable map, boolean exportAll)
			throws MalformedURLException, IOException, JRResponseException {

		// Reads the options from map with the same defaults as exportTempResultEx. Here the
		// delimiter goes through String.valueOf, so a missing jrs.delimiter becomes the text null.
		String url = makeViewVersionURL(jrsUrl, rptName);

		String jrs_rst = (String) map.get("jrs.rst");
		String jrs_html = (String) map.get("jrs.html");
		String jrs_pdf = (String) map.get("jrs.pdf");
		String jrs_text = (String) map.get("jrs.text");
		String jrs_excel = (String) map.get("jrs.excel");
		String jrs_ps = (String) map.get("jrs.ps");
		String jrs_rtf = (String) map.get("jrs.rtf");
		String jrs_xml = (String) map.get("jrs.xml");

		boolean jrs_is_norm_txt = CSUtil.getBoolean((String) map.get("jrs.is_norm_txt"), true);
		boolean jrs_is_repeat = CSUtil.getBoolean((String) map.get("jrs.is_repeat"), false);
		String jrs_delimiter = (String) map.get("jrs.delimiter");
		boolean jrs_is_multi_files = CSUtil.getBoolean((String) map.get("jrs.is_multi_files"), true);
		boolean jrs_is_applet_chart = CSUtil.getBoolean((String) map.get("jrs.is_applet_chart"), false);
		boolean jrs_has_hyperlink = CSUtil.getBoolean((String) map.get("jrs.has_hyperlink"), true);
		boolean jrs_has_page_number = CSUtil.getBoolean((String) map.get("jrs.has_page_number"), true);
		boolean jrs_use_table = CSUtil.getBoolean((String) map.get("jrs.use_table"), false);
		boolean jrs_relative_font_size = CSUtil.getBoolean((String) map.get("jrs.relative_font_size"), false);
		int jrs_web_broswer = CSUtil.parseInt((String) map.get("jrs.web_browser"), 0);
		boolean jrs_drilldown = CSUtil.getBoolean((String) map.get("jrs.drilldown"), false);
		boolean jrs_no_margin_html = CSUtil.getBoolean((String) map.get("jrs.no_margin_html"), false);
		boolean jrs_is_dhtml = CSUtil.getBoolean((String) map.get("jrs.is_dhtml"), false);
		int jrs_udchar_width = CSUtil.parseInt((String) map.get("jrs.udchar_width"), -1);
		int jrs_udchar_height = CSUtil.parseInt((String) map.get("jrs.udchar_height"), -1);

		boolean jrs_no_margin_pdf = CSUtil.getBoolean((String) map.get("jrs.no_margin_pdf"), false);
		boolean jrs_no_margin_ps = CSUtil.getBoolean((String) map.get("jrs.no_margin_ps"), false);
		boolean jrs_no_margin_rtf = CSUtil.getBoolean((String) map.get("jrs.no_margin_rtf"), false);
		boolean jrs_print_mode_pdf = CSUtil.getBoolean((String) map.get("jrs.print_mode_pdf"), false);

		int jrs_compress_image_pdf = CSUtil.parseInt((String) map.get("jrs.compress_image_pdf"), 20);
		// Setting1.
		boolean jrs_is_xml_multi_files = CSUtil.getBoolean((String) map.get("jrs.is_xml_multi_files"), false);
		boolean jrs_is_only_data = CSUtil.getBoolean((String) map.get("jrs.is_only_data"), true);
        boolean jrs_is_quotemark = CSUtil.getBoolean((String) map.get("jrs.is_quotemark"), false);
        boolean jrs_has_head_foot = CSUtil.getBoolean((String) map.get("jrs.hasHeadFoot"), false);
        boolean jrs_gif_transparent_pdf = CSUtil.getBoolean((String) map.get("jrs.gif_transparent_pdf"), false);
        boolean jrs_txt_compress = CSUtil.getBoolean((String) map.get("jrs.txt_compress"), false);
        int jrs_is_wordwrap = CSUtil.parseInt((String) map.get("jrs.is_wordwrap"), 0);
        String jrs_xsdfile = (String) map.get("jrs.xsdfile");
        boolean jrs_excel2000 = CSUtil.getBoolean((String) map.get("jrs.excel2000"), false);

        boolean jrs_toc_pdf = CSUtil.getBoolean((String) map.get("jrs.toc_pdf"), false);
        boolean jrs_drilldown_pdf = CSUtil.getBoolean((String) map.get("jrs.drilldown_pdf"), false);
        int jrs_html_resolution = CSUtil.parseInt((String) map.get("jrs.html_resolution"), -1);
        boolean jrs_txt_windows = CSUtil.getBoolean((String) map.get("jrs.txt_windows"), true);
        int jrs_text_overflow = CSUtil.parseInt((String) map.get("jrs.text_overflow"), 0);
        boolean jrs_has_shapes = CSUtil.getBoolean((String) map.get("jrs.has_shapes"), false);

        boolean jrs_is_csv = CSUtil.getBoolean((String) map.get("jrs.is_csv"), false);
        boolean jrs_is_tab = CSUtil.getBoolean((String) map.get("jrs.is_tab"), false);

        //setting2
        String jrs_password_pdf = (String) map.get("jrs.password_pdf");
        boolean jrs_pdf_encrypt = CSUtil.getBoolean((String) map.get("jrs.pdf_encrypt"), false);
        boolean jrs_pdf_sign = CSUtil.getBoolean((String) map.get("jrs.pdf_sign"), false);
        boolean jrs_pdf_compatibitly = CSUtil.getBoolean((String) map.get("jrs.pdf_compatibitly"), false);
        String jrs_pdf_permis_pasw  = (String)map.get("jrs.pdf_permis_pasw");
        int jrs_pdf_printallow = CSUtil.parseInt((String) map.get("jrs.pdf_printallow"), 0);
        int jrs_pdf_changallow = CSUtil.parseInt((String) map.get("jrs.pdf_changallow"), 0);
        boolean jrs_pdf_check_enablecopy = CSUtil.getBoolean((String) map.get("jrs.pdf_check_enablecopy"), false);
        boolean jrs_pdf_check_enableaccess = CSUtil.getBoolean((String) map.get("jrs.pdf_check_enableaccess"), false);
        int jrs_pdf_sign_method = CSUtil.parseInt((String) map.get("jrs.pdf_sign_method"), 0);

        String jrs_pdf_digital_path  = (String)map.get("jrs.pdf_digital_path");
        String jrs_pdf_user_pasw  = (String)map.get("jrs.pdf_user_pasw");
        String jrs_pdf_document_reson  = (String)map.get("jrs.pdf_document_reson");
        String jrs_pdf_location  = (String)map.get("jrs.pdf_location");
        String jrs_pdf_contact_inf  = (String)map.get("jrs.pdf_contact_inf");
        int jrs_format_chart = CSUtil.parseInt((String) map.get("jrs.format_chart"), -1);

		Vector vcRstName = JReportClientRunner.getExportList(url, jrs_rst, jrs_html, jrs_pdf, jrs_text,
				jrs_excel, jrs_ps, jrs_rtf, jrs_xml, jrs_is_norm_txt, jrs_is_repeat, String.valueOf(jrs_delimiter),
				jrs_is_multi_files, jrs_is_applet_chart, jrs_has_hyperlink, jrs_has_page_number, jrs_use_table,
				jrs_relative_font_size, jrs_web_broswer, jrs_drilldown, jrs_no_margin_html, jrs_is_dhtml,
				jrs_udchar_width, jrs_udchar_height, jrs_no_margin_pdf, jrs_no_margin_ps, jrs_no_margin_rtf,
				jrs_print_mode_pdf, jrs_compress_image_pdf,jrs_is_only_data,jrs_is_quotemark,jrs_has_head_foot,jrs_gif_transparent_pdf,
				jrs_txt_compress, exportAll, jrs_is_wordwrap, jrs_xsdfile,jrs_excel2000,jrs_toc_pdf, jrs_drilldown_pdf,
				jrs_html_resolution, jrs_txt_windows, jrs_text_overflow, jrs_has_shapes, jrs_is_csv, jrs_is_tab,
				jrs_password_pdf,jrs_pdf_encrypt,jrs_pdf_sign,jrs_pdf_compatibitly,jrs_pdf_permis_pasw,
				jrs_pdf_printallow, jrs_pdf_changallow, jrs_pdf_check_enablecopy, jrs_pdf_check_enableaccess,
				jrs_pdf_sign_method, jrs_pdf_digital_path, jrs_pdf_user_pasw, jrs_pdf_document_reson,
				jrs_pdf_location, jrs_pdf_contact_inf, jrs_format_chart);

        boolean[] bRet = JReportClientRunner.getExportFailedIDs(vcRstName);
        JReportClientRunner.download(vcRstName);
        JReportClientRunner.removeExportList(vcRstName);

        return bRet;
    }
    

	/**
	 * <div class=ZH-CN>
	 * 查询所选的文件是否已就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @return <div class="ZH-CN">是否就绪。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static boolean isTempResultReady(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException {
		// A 202 status means the result is not ready yet: the connection is closed and false is
		// returned. Any other status goes through checkResponseOK, and passing it means the result
		// is ready.
		String sCmdQuery = null;
		URLConnection urlConn = null;
		sCmdQuery = "jrs.is_temp_result_ready";
		Hashtable map = putCommand(null, sCmdQuery);
		map.put("jrs.file", jrsFile);
		urlConn = sendQueryWithParams(fParent, jrsUrl, map);
		if (APIUtil.getResponseCode(urlConn) == 202) {
			close(urlConn);
			return false;
		}
		APIUtil.checkResponseOK(urlConn);
		close(urlConn);
		return true;
	}
	
	/**
	 * <div class=ZH-CN>
	 * 阻塞等待所选的文件就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static void waitTempResultReady(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		// A timeout of 0 makes the wait unlimited.
		waitTempResultReady(fParent, jrsUrl, jrsFile, 0);
	}
	
	/**
	 * <div class=ZH-CN>
	 * 阻塞等待所选的文件就绪。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
     * @param millis <div class="ZH-CN">超时值，(毫秒，小于0时取默认值0)</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static void waitTempResultReady(Frame fParent, String jrsUrl, String jrsFile, int millis)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
        // Polls every 500 ms, and a millis of 0 or less disables the timeout. The elapsed check
        // runs after each sleep. With millis 1200, the third not-ready answer is followed by a
        // sleep to about 1500 ms and then a TimeoutException. An interrupted sleep is printed and
        // polling goes on.
        long startTime = System.currentTimeMillis();
		while (!isTempResultReady(fParent, jrsUrl, jrsFile)) {
			try {
				Thread.sleep(500);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			if (millis > 0) {
				long currentTime = System.currentTimeMillis();
				if (currentTime - startTime > millis) {
					throw new TimeoutException(810001);
				}
			}
		}
	}	
	
	/**
	 * <div class=ZH-CN>
	 * 下载输出结果文件，以输入流的方式。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getTempResultInputStream(Frame fParent, String jrsUrl, String jrsFile)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		// Waits without a time limit before fetching the result.
		return getTempResultInputStream(fParent, jrsUrl, jrsFile, 0);
	}
	
	/**
	 * <div class=ZH-CN>
	 * 下载输出结果文件，以输入流的方式。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
	 * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @param jrsFile <div class="ZH-CN">JRS文件的名称。</div><div class="EN-US"></div>
     * @param millis <div class="ZH-CN">超时值，(毫秒，小于0时取默认值0)</div><div class="EN-US"></div>
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getTempResultInputStream(Frame fParent, String jrsUrl, String jrsFile, int millis)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		// 保证数据已备好
		waitTempResultReady(fParent, jrsUrl, jrsFile, millis);
		// The result is fetched only after the wait succeeds. The caller owns the returned stream
		// and must close it.
		String sCmdQuery = null;
        URLConnection urlConn = null;
		sCmdQuery = "jrs.get_temp_result";
		Hashtable map = putCommand(null, sCmdQuery);
		map.put("jrs.file", jrsFile);
		urlConn = sendQueryWithParams(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}
	
	/**
	 * Component方式取folders。
	 * @param fParent
	 * @param jrsUrl
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 * @throws TimeoutException
	 */
	public static InputStream getFoldersInputStream(Frame fParent, String jrsUrl)
		throws MalformedURLException, IOException, JRResponseException, TimeoutException {
		// Sends jrs.refresh_folders with no other parameter and returns the open body stream,
		// which the caller must close.
		String sCmdQuery = null;
		URLConnection urlConn = null;
		sCmdQuery = "jrs.refresh_folders";
		Hashtable map = putCommand(null, sCmdQuery);
		urlConn = sendQueryWithParams(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}

	/**
     * <div class=ZH-CN>
     * 根据起始路径下载多样化的输出结果格式文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sPath 下载文件存放的绝对路径
     * @return 下载的第一个url文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static String downloadResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                             String jrsType, String sPath)
            throws
            MalformedURLException, IOException, JRResponseException, TimeoutException {
        // Lists the result files of one type and then downloads each into sPath plus its name.
        // sPath is a plain prefix, so it needs its own trailing separator. Returns sPath plus the
        // first name, or null when there is no list or it is empty. Example: /tmp/o/ with a.html
        // and a_1.gif writes both files and returns /tmp/o/a.html.
        String result = "";
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, null);
        int iLength = sa == null ? 0 : sa.length;
        result = sPath;

        for (int i = 0; i < iLength; i++) {
            addUrlPaths(fParent, jrsUrl, jrsPath, middleCode, sa[i], result + sa[i]);
        }

        if (iLength < 1) {
            result = null;
        } else {
            result += sa[0];
        }
        return result;
    }

    /**
     * <div class=ZH-CN>
     * 根据起始路径下载多样化的输出结果格式文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sPath 下载文件存放的绝对路径
     * @param sheetID 分页导出时的页码
     * @return 下载的第一个url文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static String downloadResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                             String jrsType, String sPath, String sheetID)
            throws
            MalformedURLException, IOException, JRResponseException, TimeoutException {
        // Same as the six-argument form, but the sheet ID is added to the listing request.
        String result = "";
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, sheetID);
        int iLength = sa == null ? 0 : sa.length;
        result = sPath;

        for (int i = 0; i < iLength; i++) {
            addUrlPaths(fParent, jrsUrl, jrsPath, middleCode, sa[i], result + sa[i]);
        }

        if (iLength < 1) {
            result = null;
        } else {
            result += sa[0];
        }
        return result;
    }

    /**
     * <div class=ZH-CN>
     * 查询是否有结果文件。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出JRS文件时的中间代码。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sheetID 分页导出时的页码
     * @return 是否有结果文件
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    public static boolean hasResultFiles(Frame fParent, String jrsUrl, String jrsPath, String middleCode,
                                                String jrsType, String sheetID)
            throws MalformedURLException, IOException, JRResponseException, TimeoutException {
        // Returns true whenever an array comes back, including the empty one that a count of 0
        // yields for the html, gif, jpg, jar and png types.
        String[] sa = addURLQuery(fParent, jrsUrl, jrsPath, middleCode, jrsType, null);
        if (sa != null) {
            return true;
        }
        return false;
    }

    /**
     * <div class=ZH-CN>
     * 在JReport Server上根据文档版本和输出的文件类型查询所有文件名。如果是PDF或HTML格式的文件，查询返回的可能不止一个。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件在服务管理器中的路径。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">输出文件名的基本名称。</div><div class="EN-US"></div>
     * @param jrsType <div class="ZH-CN">输出文件的类型，HTML，PDF或其它。</div><div class="EN-US"></div>
     * @param sheetID 分页导出时的页码
     * @return 一组查询得到的文件名
     * @throws IOException
     * @throws JRResponseException
     */
    private static String[] addURLQuery(Frame fParent, String jrsUrl,
                                              String jrsPath, String middleCode,
                                              String jrsType, String sheetID)
            throws IOException, JRResponseException {
        // Asks the server for the file names of one version and output type. The first line is the
        // count, and the names follow one per line. An IOException on a read shows an error
        // dialog, is logged, and reading goes on. A missing count line makes Integer.parseInt
        // throw NumberFormatException.
        Hashtable map = putCommand(null,
                "jrs.get_file_list_of_this_type");
        map.put("jrs.report", jrsPath);
        map.put("jrs.version_number", middleCode);
        map.put("jrs.result_type", jrsType);
        if(sheetID!=null) {
            map.put("jrs.report_sheet", sheetID);
        }
        URLConnection urlConn = sendQueryWithParams(fParent, jrsUrl, map);
        APIUtil.checkResponseOK(urlConn);

        boolean isHtml = jrsType.equalsIgnoreCase("html");
        boolean isGif = jrsType.equalsIgnoreCase("gif");
        boolean isJpg = jrsType.equalsIgnoreCase("jpg");
        boolean isJar = jrsType.equalsIgnoreCase("jar");
        boolean isPng = jrsType.equalsIgnoreCase("png");
        BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
        String customReadLine = null;
        int iLength = 0;
        try {
            customReadLine = in.readLine();
        } catch (IOException e) {
            JDebug.WARNING(e);
            JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
        }

        iLength = Integer.parseInt(customReadLine);
        String[] result = null;

        // For html, gif, jpg, jar and png, and for any count above 1, an array of the count's size
        // is filled line by line. Other types get one entry for a count of exactly 1, and null for
        // 0.
        if ((iLength > 1) || isHtml || isJpg || isJar || isGif || isPng) {
            result = new String[iLength];

            for (int count = 0; count < iLength; count++) {
                try {
                    result[count] = in.readLine();
                } catch (IOException e) {
                    JDebug.WARNING(e);
                    JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else if (iLength == 1) {
            result = new String[1];
            result[0] = in.readLine();
        }

        close(urlConn);
        urlConn = null;

        return result;
    }
    
    /**
     * <div class=ZH-CN>
     * 下载报表的结果文件至指定路径。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @param jrsPath <div class="ZH-CN">JRS文件名。</div><div class="EN-US"></div>
     * @param middleCode <div class="ZH-CN">报表流水。</div><div class="EN-US"></div>
     * @param sID <div class="ZH-CN">JRS的输出文件中的内容ID。</div><div class="EN-US"></div>
     * @param sPath <div class="ZH-CN">文件存放的路径。</div><div class="EN-US"></div>
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws TimeoutException
     */
    private static void addUrlPaths(Frame fParent, String jrsUrl,
    		String jrsPath, String middleCode, String sID, String sPath)
    throws MalformedURLException, IOException, JRResponseException,
    TimeoutException {
		// Downloads one named result and copies its body to sPath in reads of up to 65535 bytes,
		// stopping when read returns 0 or less. A failure to write shows an error dialog and is
		// logged, not rethrown. The connection is closed after the copy in either case.
		Hashtable map = putCommand(null, "jrs.get_report_any_result");
		map.put("jrs.report", jrsPath);
		map.put("jrs.version_number", middleCode);
		map.put("jrs.result", sID);
		URLConnection urlConn = sendQueryWithParams(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
	
		java.io.InputStream is = urlConn.getInputStream();
		java.io.FileOutputStream fos = null;
	
		try {
			fos = new java.io.FileOutputStream(sPath);
	
			byte buf[] = new byte[65535];
			int len = 0;
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
	
			fos.flush();
			fos.close();
		} catch (Exception e) {
			JDebug.WARNING(e);
			JOptionPane.showMessageDialog(null, e.getMessage(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	
		close(urlConn);
		urlConn = null;
	}
	
	/**
	 * <div class=ZH-CN>
	 * 获取选中目录的注释信息。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static InputStream getSelectedFolderComment(Frame fParent, String jrsUrl)
		throws IOException, JRResponseException {
		// Returns the open body of jrs.get_folder_files. The caller owns the stream and must close
		// it.
		Hashtable map = putCommand(null, "jrs.get_folder_files");
		URLConnection urlConn = sendQueryWithParams(fParent, jrsUrl, map);
		APIUtil.checkResponseOK(urlConn);
		return urlConn.getInputStream();
	}
	// -------------------------------------------------------------------------------

    /**
     * <div class=ZH-CN>
     * 列出当前服务器上定义了的所有Custom字段。
     * </div>
     * <div class=EN-US>
     * <p></p>
     * </div>
     * @param fParent <div class="ZH-CN">父对话框。</div><div class="EN-US"></div>
     * @param jrsUrl <div class="ZH-CN">服务器URL名称。</div><div class="EN-US"></div>
     * @return <div class="ZH-CN">字段名集合。</div><div class="EN-US"></div>
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws ClassNotFoundException
     */
    public static Vector getEnabledCustomFieldNames(Frame fParent, String jrsUrl)
    throws MalformedURLException, IOException, JRResponseException,
    ClassNotFoundException 
	{
		// The reply is a serialized Vector of names, read through createNameListInputStream, so
		// any other class in the stream fails with InvalidClassException.
		String sCmdQuery = "jrs.get_custom_field_names";
		Hashtable map = putCommand(null, sCmdQuery);
		URLConnection urlConn = sendQueryWithParams(fParent, jrsUrl, map);
	
		APIUtil.checkResponseOK(urlConn);
	
		java.io.ObjectInputStream ois = createNameListInputStream(urlConn
				.getInputStream());
		Vector vcCustomNames = (Vector) ois.readObject();
	
		ois.close();
		close(urlConn);
		urlConn = null;
	
		return vcCustomNames;
	}

	/**
	 * 打开只接受字段名集合(Vector/String)的对象输入流。
	 * @param is
	 * @return
	 * @throws IOException
	 */
	private static java.io.ObjectInputStream createNameListInputStream(InputStream is)
		throws IOException {
		// Allows only Vector, String and Object[]. Object[] has to be allowed because a Vector is
		// serialized with its internal element array.
		return new java.io.ObjectInputStream(is) {
			protected Class resolveClass(java.io.ObjectStreamClass desc)
				throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!"java.util.Vector".equals(name) && !"java.lang.String".equals(name)
						&& !"[Ljava.lang.Object;".equals(name)) {
					throw new java.io.InvalidClassException(name, "unexpected class in field name list");
				}
				return super.resolveClass(desc);
			}
		};
	}
	/**
	 * 取得一个文件夹下的所有报表。
	 * @param fParent
	 * @param jrsUrl
	 * @param sFolder
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static Vector getCatRptsInfos(Frame fParent, String jrsUrl, String sFolder)
		throws MalformedURLException, IOException, JRResponseException {
		// The folder goes unescaped into jrs.path before the whole query passes through
		// replWithEsc. The reply is parsed by DownloadNodeInfo.parseNodeInfoStream, and the
		// initial empty Vector is replaced by its result.
		Vector vcRet = new Vector();
		URLConnection urlConn = sendQuery(fParent, jrsUrl, CSUtil.replWithEsc("?jrs.cmd=jrs.get_folder_cats_rpts&jrs.path="+sFolder, ".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(urlConn);
		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		vcRet = DownloadNodeInfo.parseNodeInfoStream(in);
		in.close();
		return vcRet;
	}
	
	/**
	 * 取得一个文件夹下的所有超链接。
	 * @param fParent
	 * @param jrsUrl
	 * @param sFolder
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 * @throws JRResponseException
	 */
	public static Vector getCatLCsInfos(Frame fParent, String jrsUrl, String sFolder)
	throws MalformedURLException, IOException, JRResponseException {
		// Same as getCatRptsInfos, but with jrs.get_folder_cats_lcs.
		Vector vcRet = new Vector();
		URLConnection urlConn = sendQuery(fParent, jrsUrl, CSUtil.replWithEsc("?jrs.cmd=jrs.get_folder_cats_lcs&jrs.path="+sFolder, ".=_-|;&<>$/:?\""));
		APIUtil.checkResponseOK(urlConn);
		BufferedReader in = new BufferedReader(new InputStreamReader(urlConn.getInputStream()));
		vcRet = DownloadNodeInfo.parseNodeInfoStream(in);
		in.close();
		return vcRet;
	}	
	
	// -------------------------------------------------------------------------------
	/**
	 * <div class=ZH-CN>
	 * 取得所有支持的编码字符串。
     * </div>
	 * <div class=EN-US>
	 * <p></p>
	 * </div>
	 * @return 支持的编码名集合
	 */
	public static String[] getSupportedEncodingNames()
	{
		return EncodingSupport.getSupportedEncodingNames();
	}
	/**
	 * 返回连接方式。
	 * @return
	 */
	public static boolean getSSL(){
		return useSSL;
	}
	
	/**
	 * 设置连接方式。
	 * 选择http或https协议
	 * @param isSSL
	 * @return
	 */
	public static boolean setSSL(boolean isSSL){
		// Does nothing unless the value changes. Turning SSL on registers the provider class named
		// in the string and sets java.protocol.handler.pkgs for the whole JVM. A missing class
		// shows a message and returns false, while useSSL stays true. Turning SSL off only clears
		// useSSL; the provider and the property stay.
		boolean result = true;
		if(useSSL!=isSSL){
			useSSL = isSSL;		
			if(isSSL){
				//https协议
				try {
	    	        Security.addProvider((Provider)Class.forName("com.sun.net.ssl.internal.ssl.Provider").newInstance());
	    	        Properties props = System.getProperties() ; 
	    	        props.put("java.protocol.handler.pkgs", "com.sun.net.ssl.internal.www.protocol");
	    	        System.setProperties(props);
	    	    } 
	    	    catch (ClassNotFoundException e) {
	    	    		ShowMessageDialog.showMessageDialog(new Frame(), JCliResource.getMessage("CS_MSG_182")) ;
			        result = false;
	    	    } 
	    	    catch (InstantiationException e) {
	    	    	JDebug.WARNING(e.getMessage());
			        result = false;
	    	    } 
	    	    catch (IllegalAccessException e) {
	    	    	JDebug.WARNING(e.getMessage());
			        result = false;
	    	    }
			}
		}
		return result;
	}
	
	/**
	 * 取登录对话框的状态。
	 * @return true：没有登录对话框，false：有
	 */
	public static boolean isNoLoginDialog() {
		return BaseJRClient.isNoLoginDialog();
	}

	/**
	 * 设置登录对话框的状态。
	 * @param isNoLoginDialog true：没有登录对话框，false：有
	 */
	public static void setNoLoginDialog(boolean isNoLoginDialog) {
		BaseJRClient.setNoLoginDialog(isNoLoginDialog);
	}
	
	// 处理其他发过来的权限字符
	private static Hashtable append(String name, String privilege) {
		// Turns permission text such as r1=[JPermission[read : -1], JPermission[write : -1]] into
		// entries like jrs.role_permission$r1.read=true. Unknown permission tokens are ignored. A
		// parse error is logged, and the table built so far is returned.
		Hashtable result = new Hashtable();
		try{
			if(privilege==null || privilege.trim().length()==0) return result; 
			// The added comma makes the last entry end in ]], like the others. Each entry is cut
			// after its ]], and the remaining text resumes one character later, past the comma.
			privilege += ",";
			int end1 = privilege.indexOf("]],");
			if(end1 < 0) end1 = privilege.length() > 0 ? privilege.length() : 0;
			if(end1 > 0) end1 += 2;
			String next_privi_tmp = privilege;
			privilege = privilege.substring(0, end1).trim();
			
			next_privi_tmp = next_privi_tmp.substring(end1 > 0 ? end1 + 1: end1);		
			while(privilege != null && privilege.length() > 0){
				int tmp = privilege.indexOf("=");
				String role_privi = privilege.substring(0,tmp);
				String privi_tmp = privilege.substring(tmp + 1).trim();
				// Drops the outer brackets, so the text splits on commas into tokens such as
				// JPermission[read : -1], which are trimmed before they are compared.
				privi_tmp = privi_tmp.substring(1,privi_tmp.length()-1);
				StringTokenizer st = new StringTokenizer(privi_tmp, ",");
				while(st.hasMoreTokens()){
					String itemName = st.nextToken().trim();
					if(itemName.equals("JPermission[read : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "read", "true");
					}
					else if(itemName.equals("JPermission[write : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "write", "true");
					}
					else if(itemName.equals("JPermission[delete : -1]"))
					{					
						result.put(name + "$" + role_privi + "." + "delete", "true");
					}
					else if(itemName.equals("JPermission[visible : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "visible", "true");
					}
					else if(itemName.equals("JPermission[execute : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "execute", "true");
					}
					else if(itemName.equals("JPermission[schedule : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "schedule", "true");
					}
					else if(itemName.equals("JPermission[grant : -1]"))
					{
						result.put(name + "$" + role_privi + "." + "grant", "true");
					}
				}
				end1 = next_privi_tmp.indexOf("]],");
				if(end1 < 0) end1 = next_privi_tmp.length() > 0 ? next_privi_tmp.length() : 0;
				if(end1 > 0) end1 += 2;
				privilege = next_privi_tmp.substring(0, end1).trim();
				next_privi_tmp = next_privi_tmp.substring(end1 > 0 ? end1 + 1: end1);
			}
		}catch (Exception ee) {
			JDebug.WARNING(ee);
			ee.printStackTrace();
		}
		return result;
	}

    // ############################ METHODS #################################

    public static Hashtable getVersionProperties(java.awt.Frame argFrame, String argURLs, Hashtable argParams) throws IOException, JRResponseException {
        Hashtable table = new Hashtable();
        String serverCmd = null;
        // Types 0 and 4 send the report-version command, 1 the result command, and 2 and 3 the
        // result-document command. Any other type sends the text null as the command. The whole
        // argParams table, type included, follows the command.
        int type = CSUtil.parseInt((String)argParams.get("type"));
        switch (type) {
            case 0:
            case 4:
                serverCmd = "jrs.get_rpt_ver_prop";
                break;
            case 1:
                serverCmd = "jrs.get_rst_ver_prop";
                break;
            case 2:
            case 3:
                serverCmd = "jrs.get_rstdoc_ver_prop";
                break;
        }

        String data = APIUtil.makeQuery(argParams);
        URLConnection connection = sendQuery(argFrame, argURLs, "?jrs.cmd=" + serverCmd + "&" + data);
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        String data_t = null;
        try {
            // Only the first line is used. Of its entries, only the three permission texts are
            // kept: each has its enclosing braces removed and is turned into a flag table by
            // append.
            if ((str = reader.readLine()) != null) {
                Hashtable hashtable = CSUtil.parseQuery(str);
                //"USER_PERMISSION";
                data_t = (String)hashtable.get("USER_PERMISSION");
                if (data_t != null && data_t.startsWith("{") && data_t.endsWith("}")) {
                    data_t = data_t.substring(1, data_t.length() - 1);
                }
                table.put("USER_PERMISSION", append("jrs.user_permission", data_t));
                //"ROLE_PERMISSION";
                data_t = (String)hashtable.get("ROLE_PERMISSION");
                if (data_t != null && data_t.startsWith("{") && data_t.endsWith("}")) {
                    data_t = data_t.substring(1, data_t.length() - 1);
                }
                table.put("ROLE_PERMISSION", append("jrs.role_permission", data_t));
                //"GROUP_PERMISSION";
                data_t = (String)hashtable.get("GROUP_PERMISSION");
                if (data_t != null && data_t.startsWith("{") && data_t.endsWith("}")) {
                    data_t = data_t.substring(1, data_t.length() - 1);
                }
                table.put("GROUP_PERMISSION", append("jrs.group_permission", data_t));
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
        return table;
    }

    public static void saveVersionProperties(java.awt.Frame argFrame, String argURLs, Hashtable argParams) throws IOException, JRResponseException {
        Hashtable table = new Hashtable();;
        String serverCmd = null;
        String data_t = null;
        // argParams is changed in place before it is sent. For types 0 and 1, jrs.result is
        // removed and jrs.path copies jrs.report, and type 1 also gets resultInReportProp=true.
        // For types 2 and 3, jrs.report is removed and jrs.path copies jrs.result.
        int type = CSUtil.parseInt((String)argParams.get("type"));
        if (type == 0) {
            serverCmd = "jrs.save_rpt_ver_prop";
            argParams.remove("jrs.result");
            argParams.put("jrs.path", (String)argParams.get("jrs.report"));
        }
        else if (type == 1) {
            serverCmd = "jrs.save_rst_ver_prop";
            argParams.remove("jrs.result");
            String path = (String)argParams.get("jrs.report");
            argParams.put("resultInReportProp", "true");
            argParams.put("jrs.path", path);
        }
        else if (type == 2 || type == 3) {
            serverCmd = "jrs.save_rstdoc_ver_prop";
            argParams.remove("jrs.report");
            argParams.put("jrs.path", (String)argParams.get("jrs.result"));
        }

        String data = APIUtil.makeQuery(argParams);
        URLConnection connection = sendQuery(argFrame, argURLs, "?jrs.cmd=" + serverCmd + "&" + data);
        APIUtil.checkResponseOK(connection);
        close(connection);
    }

    /**
     * check privilege of Report
     *
     * @return return true when you have privilege of accessing
     */
    public static boolean checkPermission(java.awt.Frame argFrame, String argURLs, String argUserName, String argPath, String argPermission) throws IOException, JRResponseException {
        boolean isAllowed = false;
        // The path is escaped with escapeURLPath, while the user and the permission values are
        // not. The first line is read as a boolean, and an empty reply gives false.
        String path = CSUtil.escapeURLPath(argPath);
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.check_permission");
        buffer.append("&").append("jrs.user").append("=").append(argUserName);
        buffer.append("&").append("jrs.path").append("=").append(path);
        buffer.append("&").append("jrs.permission_values").append("=").append(argPermission);
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                isAllowed = CSUtil.getBoolean(str);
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
        return isAllowed;
    }

    /**
     * Let server respond whether a scheduled report files only contain scheduled ReportSet files
     *
     * @return return true when this report just has ReportSet files without normal Report files
     */
    public static boolean isOnlyContainBurstRpt(java.awt.Frame argFrame, String argURLs, String argUserName, String argCatalogName, String argReportName) throws IOException, JRResponseException {
        // Catalog, report and user go unescaped into the query before the replWithEsc pass. The
        // first line is read as a boolean, and an empty reply gives false.
        boolean isOnly = false;
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.check_reportset");
        buffer.append("&").append("jrs.user").append("=").append(argUserName);
        buffer.append("&").append("jrs.catalog").append("=").append(argCatalogName);
        buffer.append("&").append("jrs.report").append("=").append(argReportName);
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                isOnly = CSUtil.getBoolean(str);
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
        return isOnly;
    }

    /**
     * Asks the server whether the report given by catalog and report in argParams has no burst run.
     *
     * @return the server's answer; true when argParams lacks catalog or report
     */
    public static boolean isNoBurstRpt(java.awt.Frame argFrame, String argURLs, String argUserName, Hashtable argParams) throws IOException, JRResponseException {
        // The default is true: no request is sent when argParams is null or lacks the catalog or
        // the report, and an empty reply also leaves true. Missing version entries are sent as the
        // text null.
        boolean canIgnore = true;
        if (argParams != null) {
            String category = (String)argParams.get("jrs.catalog");
            String report = (String)argParams.get("jrs.report");
            String ver_catalog = (String)argParams.get("jrs.cat_version");
            String ver_report = (String)argParams.get("jrs.rpt_version");
            if (category != null && report != null) {
                StringBuffer buffer = new StringBuffer();
                buffer.append("?");
                buffer.append("jrs.cmd").append("=").append("jrs.check_noburst");
                buffer.append("&").append("jrs.user").append("=").append(argUserName);
                buffer.append("&").append("jrs.catalog").append("=").append(category);
                buffer.append("&").append("jrs.report").append("=").append(report);
                buffer.append("&").append("jrs.cat_version").append("=").append(ver_catalog);
                buffer.append("&").append("jrs.rpt_version").append("=").append(ver_report);
                URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
                APIUtil.checkResponseOK(connection);
                BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                String str = null;
                try {
                    if ((str = reader.readLine()) != null) {
                        canIgnore = CSUtil.getBoolean(str);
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
            }
        }
        return canIgnore;
    }

    /**
     * Identify the current report file is in burst exec process
     *
     * @return return true when this report file is burst executing in background
     */
    public static boolean currentRptIsBursting(java.awt.Frame argFrame, String argURLs, String argUserName, String argCatalog, String argReport) throws IOException, JRResponseException {
        // Same request pattern as isOnlyContainBurstRpt, with jrs.check_currentreport. An empty
        // reply gives false.
        boolean canIgnore = false;
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.check_currentreport");
        buffer.append("&").append("jrs.user").append("=").append(argUserName);
        buffer.append("&").append("jrs.catalog").append("=").append(argCatalog);
        buffer.append("&").append("jrs.report").append("=").append(argReport);
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                canIgnore = CSUtil.getBoolean(str);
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
        return canIgnore;
    }

    /**
     * check privilege of Report
     *
     * @return return true when you have privilege of accessing
     */
    public static boolean checkPrivilege(java.awt.Frame argFrame, String argURLs, String argUserName, String argPrivilege) throws IOException, JRResponseException {
        // Sends the user and the privilege list with jrs.check_privilege. The first line is read
        // as a boolean, and an empty reply gives false.
        boolean isAllowed = false;
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.check_privilege");
        buffer.append("&").append("jrs.user").append("=").append(argUserName);
        buffer.append("&").append("jrs.permission_values").append("=").append(argPrivilege);
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                isAllowed = CSUtil.getBoolean(str);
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
        return isAllowed;
    }

    public static boolean isAdminUser(java.awt.Frame argFrame, String argURLs, String argUserName) throws IOException, JRResponseException {
        boolean isAdmin = false;
        // Sends the user unescaped before the replWithEsc pass. The first line is read as a
        // boolean, and an empty reply gives false.
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc("?jrs.cmd=jrs.is_admin_user&jrs.user=" + argUserName, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                isAdmin = CSUtil.getBoolean(str);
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
        return isAdmin;
    }

    public static boolean isEnableDuration(java.awt.Frame argFrame, String argURLs) throws IOException, JRResponseException {
        boolean boo = false;
        // Sends the bare command. The first line is read as a boolean, and an empty reply gives
        // false.
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc("?jrs.cmd=jrs.is_enable_duration", ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        try {
            if ((str = reader.readLine()) != null) {
                boo = CSUtil.getBoolean(str);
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
        return boo;
    }

    /**
     * Deploy the folder or file to the path on JServer.
     *
     * @param argFrame   parent frame of the dialog that may shown by server request
     * @param argURLs    url
     * @param arrParam   parameters to POST
     * @throws java.io.IOException when input/output exception occured
     */
    private static void changePassword(java.awt.Frame argFrame, String argURLs, Hashtable arrParam) throws IOException, JRResponseException {
        // Deploys a file or folder. For node types 0 and 2 the source path is replaced by its
        // parent folder. Unless the deploy is local, the folder tree is first uploaded by the
        // six-argument checkResponseOK, and the key it returns goes into jrs.deploy_key. For type
        // 3 this upload also needs one of the three folder options to be set.
        boolean deploy = CSUtil.getBoolean((String)arrParam.get("jrs.is_deploy_locally"), false);
        String path = (String)arrParam.get("jrs.deploy_from_file");
        int type = CSUtil.parseInt((String)arrParam.get("jrs.node_type"));
        boolean advance = CSUtil.getBoolean((String)arrParam.get("jrs.folder_with_contents"), true);
        boolean allContents = CSUtil.getBoolean((String)arrParam.get("jrs.only_deploy_files_and_subfolders"), false);
        boolean onlyFiles = CSUtil.getBoolean((String)arrParam.get("jrs.only_deploy_files"), false);
        if (type == 0 || type == 2) {
            path = new File(path).getParentFile().getPath();
        }
        if (!deploy && path != null && path != null && path.trim().length() > 0 && (type != 3 || advance || allContents || onlyFiles)) {
            String deploykey = checkResponseOK(argFrame, argURLs, path, arrParam, "", null);
            arrParam.put("jrs.deploy_key", deploykey);
        }
        // The rest of the request is a form-encoded POST of every entry in arrParam. The server
        // receives the client's file separator and the jrs.import_resource command, both as
        // parameters and as a request header.
        arrParam.put("FileSeparator", File.separator);
        arrParam.put("jrs.cmd", "jrs.import_resource");
        arrParam.put("jrs.is_plain", "true");
        if (arrParam.get("jrs.is_advance_deploy") == null) {
            arrParam.put("jrs.is_advance_deploy", "false");
        }
        // The connection is opened through jet.net2.URL directly rather than getConnection, so
        // setUserAgent is called here by hand and POST is set whatever usePost holds.
        HttpURLConnection conn = (HttpURLConnection)new jet.net2.URL(new URL(argURLs)).openConnection();
        conn.setRequestMethod("POST");
        setUserAgent(conn);
        conn.setRequestProperty("jrs.cmd", "jrs.import_resource");
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoOutput(true);
        //cannot post the deploy file, the deploy file has sent (its key) through the use of the parameter
        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
        writer.write(CSUtil.makeNoHeadQuery(arrParam));
        writer.close();
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

    /**
     * Deploy the folder or file to the path on JServer
     *
     * @param argFrame   parent frame of the dialog that may shown by server request
     * @param argURLs    URLs to POST
     * @param arrParam   parameters to POST
     * @throws java.io.IOException when input/output exception occured
     */
    public static void advancedDeploy(java.awt.Frame argFrame, String argURLs, Hashtable arrParam) throws IOException, JRResponseException {
        // Forces node type 3 and the advanced flag into the caller's table, then runs the shared
        // deploy path.
        arrParam.put("jrs.is_advance_deploy", "true");
        arrParam.put("jrs.node_type", String.valueOf(3));
        changePassword(argFrame, argURLs, arrParam);
    }

    /**
     * Deploy the folder or file to the path on JServer.
     *
     * @param argFrame   parent frame of the dialog that may shown by server request
     * @param argURLs    URLs to POST
     * @param arrParam   parameters to POST
     * @throws java.io.IOException when input/output exception occured
     */
    public static void deploy(java.awt.Frame argFrame, String argURLs, Hashtable arrParam) throws IOException, JRResponseException {
        // Sets the advanced flag to false in the caller's table and keeps the node type it already
        // holds.
        arrParam.put("jrs.is_advance_deploy", "false");
        changePassword(argFrame, argURLs, arrParam);
    }

    public static Hashtable getRptReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        // The reply is a serialized Hashtable read through createFilesInfoInputStream. The object
        // stream and the connection are both closed before the table is returned.
        Hashtable table = putCommand(null, "jrs.get_rpt_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = sendQueryWithParams(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = createFilesInfoInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

    public static Hashtable getLCReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        // Same as getRptReferFilesInfo, but with jrs.get_lc_files_info.
        Hashtable table = putCommand(null, "jrs.get_lc_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = sendQueryWithParams(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = createFilesInfoInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

    public static Hashtable getCatReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        // Same as getRptReferFilesInfo, but with jrs.get_cat_files_info.
        Hashtable table = putCommand(null, "jrs.get_cat_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = sendQueryWithParams(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = createFilesInfoInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

    // A files-info answer is a Hashtable of file names to file bytes; any other class name in the
    // stream throws InvalidClassException before that class is resolved.
    private static ObjectInputStream createFilesInfoInputStream(InputStream in) throws IOException {
        return new ObjectInputStream(in) {
            protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                String name = desc.getName();
                // byte[].class.getName() is [B, the name that serialization uses for a byte array.
                if (!name.equals(Hashtable.class.getName()) && !name.equals(byte[].class.getName())) {
                    throw new InvalidClassException(name, "Unexpected class in files info");
                }
                return super.resolveClass(desc);
            }
        };
    }

    /**
     * Joins a relative upload path and a child name with exactly one separator. With /, the parent
     * / and the child a.txt give /a.txt, and /d with a.txt gives /d/a.txt.
     */
    private static String checkEnv(String sourcePath, String childNodePath, String separator) {
        if (sourcePath.endsWith(separator)) {
            return sourcePath + childNodePath;
        }
        else {
            return sourcePath + separator + childNodePath;
        }
    }

    private static String checkResponseOK(java.awt.Frame argFrame, String argURLs, String argOldPath, Hashtable arrParam, String argRelativePath, String argDeployKey) throws IOException, JRResponseException {
        System.gc();
        Vector vector = null;
        if (argDeployKey == null || argDeployKey.trim().length() == 0) {
            vector = clone("CreateFolder", argURLs, null, null, null);
            if (vector != null) {
                argDeployKey = (String)vector.get(1);
            }
        }
        if (argDeployKey != null) {
            File file = new File(argOldPath);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                // Relative paths start at the file separator. Each level adds the child's name
                // through checkEnv, so a file d/a.txt is uploaded as /d/a.txt on a / system.
                String path = (argRelativePath == null || argRelativePath.trim().length() == 0) ? File.separator : argRelativePath;
                path = path.trim();
                for (int i = 0; i < files.length; i++) {
                    File f = files[i];
                    String pathT = checkEnv(path, f.getName(), File.separator);
                    if (f.isDirectory()) {
                        checkResponseOK(argFrame, argURLs, f.getPath(), arrParam, pathT, argDeployKey);
                    }
                    else {
                        clone("ReadFile", argURLs, f, pathT, argDeployKey);
                    }
                }
            }
        }
        return vector == null ? null : (String)vector.get(0);
    }

    /**
     * Use http POST method to clone.
     *
     * @throws java.io.IOException a file IO error
     */
    private static Vector clone(String argCloneRole, String argURLs, File argToDeployFile, String argToDeployPath, String argDeployKey) throws IOException {
        // A null role returns null without opening a connection. CreateFolder sends only the role
        // header and returns the two reply lines. ReadFile posts the file as a single zip entry,
        // with the role and the key joined in the header; a null key is appended as the text null.
        // Any other role closes the connection and returns null.
        if (argCloneRole == null) {
            return null;
        }
        System.gc();
        HttpURLConnection conn = (HttpURLConnection)new jet.net2.URL(new URL(argURLs)).openConnection();
        conn.setRequestMethod("POST");
        setUserAgent(conn);
        // The boundary is a run of dashes followed by the current time in hexadecimal. The header
        // carries it without its first two dashes.
        String bnd = "-----------------------------" + Long.toHexString(System.currentTimeMillis());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + bnd.substring(2));
        conn.setDoOutput(true);
        argCloneRole = argCloneRole.trim();
        if (argCloneRole.equalsIgnoreCase("CreateFolder")) {
            conn.setRequestProperty("DeployUploadCmd", argCloneRole);
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            Vector vector = new Vector();
            vector.add(0, reader.readLine());
            vector.add(1, reader.readLine());
            reader.close();
            return vector;
        }
        else if (argCloneRole.equalsIgnoreCase("ReadFile")) {
            if (argToDeployPath == null) {
                argToDeployPath = File.separator;
            }
            conn.setRequestProperty("DeployUploadCmd", argCloneRole + argDeployKey);
            FileInputStream fis = new FileInputStream(argToDeployFile);
            BufferedInputStream bufferedInput = new BufferedInputStream(fis);
            int count;
            byte data[] = new byte[1024];
            ZipEntry zipEntry = new ZipEntry(argToDeployPath);
            ZipOutputStream zipoutputstream1 = new ZipOutputStream(conn.getOutputStream());
            zipoutputstream1.putNextEntry(zipEntry);
            // Copies the file in chunks of up to 1024 bytes into the single entry. read returns -1
            // at the end of the file, which ends the loop.
            while ((count = bufferedInput.read(data, 0, 1024)) >= 0) {
                zipoutputstream1.write(data, 0, count);
            }
            // Closing the ZipOutputStream finishes the entry and the archive and closes the
            // request body. close(conn) then handles the response.
            zipoutputstream1.close();
            bufferedInput.close();
            fis.close();
        }
        close(conn);
        return null;
    }

    public static void connect(java.awt.Frame argFrame, String argURL, int argPort, String argContext, boolean argSsl, String user, String password) throws MalformedURLException, IOException, JRResponseException {
        // A null or blank host throws IllegalArgumentException before any state changes.
        if (argURL == null || argURL.trim().length() == 0) {
            throw new IllegalArgumentException(JCliResource.getMessage("CLI_ERR_100_HOSTISNULL"));
        }

        // SSL is switched before the login URL is built, so the scheme chosen below and the setSSL
        // state agree.
        setSSL(argSsl);

        String protocol = "http";
        if (argSsl) {
            protocol = "https";
        }
        String file = argContext;
        if (file == null) {
            file = "";
        }
        if (!file.startsWith("/")) {
            file = "/" + file;
        }
        URL loginURL = new URL(protocol, argURL, argPort, file);
        if (user != null && !user.equals("")) {
            login(argFrame, loginURL.toString(), user, password);
        }
        else {
            login(argFrame, loginURL.toString());
        }
    }

    public static String getRealPath(Frame argFrame, String argURLs, String nodeName, int ver, int type) throws IOException, JRResponseException {
        // Sends the node name, the version and the node type as strings and returns the first body
        // line, or null for an empty body.
        Hashtable hashtable = new Hashtable();
        hashtable.put("jrs.cmd", "jrs.get_real_path");
        hashtable.put("jrs.node_name", nodeName);
        hashtable.put("jrs.version_number", String.valueOf(ver));
        hashtable.put("jrs.node_type", String.valueOf(type));

        URLConnection connection = sendQueryWithParams(argFrame, argURLs, hashtable);
        APIUtil.checkResponseOK(connection);

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String realPath = null;
        realPath = reader.readLine();
        close(connection);
        return realPath;
    }

    public static int getLatestVersionNumber(Frame argFrame, String argURLs, String nodePath) throws MalformedURLException, IOException, JRResponseException {
        // Returns -1 for a blank path without contacting the server, and also for an empty or
        // non-numeric reply.
        if (nodePath == null || nodePath.trim().length() == 0) {
            return -1;
        }

        String path = CSUtil.escapeURLPath(nodePath);
        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.get_latest_version_number");
        buffer.append("&").append("jrs.path").append("=").append(path);
        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        str = reader.readLine();
        reader.close();
        close(connection);
        return CSUtil.parseInt(str, -1);
    }

    public static boolean canExportDhtmlResult(Frame argFrame, String argURLs, Hashtable resultInfo) throws MalformedURLException, IOException, JRResponseException {
        // Returns false without contacting the server when the table or its jrs.report entry is
        // missing. Catalog and version entries are sent only when present.
        if (resultInfo == null) {
            return false;
        }

        Object rpt = resultInfo.get("jrs.report");
        Object cat = resultInfo.get("jrs.catalog");
        Object rpt_version = resultInfo.get("jrs.rpt_version");
        Object cat_version = resultInfo.get("jrs.cat_version");

        if (rpt == null) {
            return false;
        }

        StringBuffer buffer = new StringBuffer();
        buffer.append("?");
        buffer.append("jrs.cmd").append("=").append("jrs.can_export_dhtml_result");
        if (rpt != null)
            buffer.append("&").append("jrs.report").append("=").append((String)rpt);
        if (cat != null)
            buffer.append("&").append("jrs.catalog").append("=").append((String)cat);
        if (rpt_version != null)
            buffer.append("&").append("jrs.rpt_version").append("=").append((String)rpt_version);
        if (cat_version != null)
            buffer.append("&").append("jrs.cat_version").append("=").append((String)cat_version);

        URLConnection connection = sendQuery(argFrame, argURLs, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(connection);
        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String str = null;
        str = reader.readLine();
        reader.close();
        close(connection);
        return CSUtil.getBoolean(str, false);
    }

    /**
     * get the completed publish records of a task, keyed by report sheet
     * @param frame
     * @param url
     * @param taskId
     * @return Hashtable of report sheet to Vector of JCliCompletedPublishRecord, or null if taskId is null
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static Hashtable getCompletedPublishRecords(Frame frame, String url, String taskId)
        throws MalformedURLException, IOException, JRResponseException
    {
        if (taskId == null) {
            return null;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_succ_info");
        buffer.append("&").append("jrs.id").append("=").append(taskId);
        URLConnection conn =
            sendQuery(frame, url, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(conn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = dis.readLine();
        Hashtable records = new Hashtable();
        // Each line describes one report sheet: count publish records, each with type{i} and
        // rCounts{i}, and per result rType_i_j, rStatus_i_j (default 2) and rDetail_i_j. For
        // example, count=1&type0=x&rCounts0=1&rType_0_0=pdf gives one publish record with one
        // result. A line without jrs.report_sheet is parsed and dropped, and a repeated sheet
        // replaces the earlier one.
        while (str != null) {
            Vector publishRecords = new Vector();
            Hashtable query = CSUtil.parseQuery(str);
            String sheet = (String)query.get("jrs.report_sheet");
            int count = CSUtil.parseInt((String)query.get("count"), 0);
            for (int i = 0; i < count; i++) {
                Vector resultRecords = new Vector();
                String type = (String)query.get("type" + i);
                int resultCount = CSUtil.parseInt((String)query.get("rCounts" + i), 0);
                for (int j = 0; j < resultCount; j++) {
                    String resultType = (String)query.get("rType_" + i + "_" + j);
                    int status = CSUtil.parseInt((String)query.get("rStatus_" + i + "_" + j), 2);
                    String detail = (String)query.get("rDetail_" + i + "_" + j);
                    resultRecords.add(new JCliCompletedResultRecord(resultType, status, detail));
                }
                publishRecords.add(new JCliCompletedPublishRecord(type, resultRecords, null));
            }
            if (sheet != null) {
                records.put(sheet, publishRecords);
            }
            str = dis.readLine();
        }
        dis.close();
        close(conn);
        return records;
    }

    /**
     * get the three display permissions
     * @param frame
     * @param url
     * @return boolean[3]
     * @exception IOException,   JRResponseException
     */
    public static boolean[] getEnableDisplayPermissions(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = null;
        // The body must hold at least three lines, one boolean each. The array keeps them in reply
        // order.
        boolean[] isPermissions = {
            false,
            false,
            false};
        String req = null;
        Hashtable info = null;
        req = "jrs.enable_display_permissions";
        info = putCommand(null, req);
        urlconnection = sendQueryWithParams(frame, url, info);
        APIUtil.checkResponseOK(urlconnection);
        BufferedReader br = new BufferedReader(
            new InputStreamReader(urlconnection.getInputStream()));
        String str = br.readLine();
        for (int i =0 ; i < 3; i++) {
            isPermissions[i] = CSUtil.getBoolean(str.trim());
            str = br.readLine();
        }
        close(urlconnection);
        return isPermissions;
    }

    //service get permission
    public static Hashtable[] getInheritedPermissions(Frame frame, String url, String path, int version)
        throws MalformedURLException, IOException, JRResponseException,
               java.lang.ClassNotFoundException
    {

        URLConnection conn = null;
        ObjectInputStream ois = null;
        // The reply is a serialized Hashtable. The array order is role, user, group, regardless of
        // the key order. A null reply leaves all three slots null.
        Hashtable[] res = new Hashtable[3]; //{role, user, group}
        Hashtable param = null;
        param = putCommand(null, "jrs.get_inherit_permission");
        param.put("jrs.path", path);
        param.put("jrs.version_number", String.valueOf(version));
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        Hashtable rh = (Hashtable)ois.readObject();
        if (rh != null) {
            res[0] = (Hashtable)rh.get("jrs.role_permission");
            res[1] = (Hashtable)rh.get("jrs.user_permission");
            res[2] = (Hashtable)rh.get("jrs.group_permission");
        }
        ois.close();
        close(conn);
        return res;
    }
    /**
     * @param frame
     * @param url
     * @param path
     * @param version
     * @return
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws java.lang.ClassNotFoundException
     */
    public static Hashtable[] getPermissions(Frame frame, String url, String path, int version)
        throws MalformedURLException, IOException, JRResponseException,
               java.lang.ClassNotFoundException
    {

        URLConnection conn = null;
        ObjectInputStream ois = null;
        // Same as getInheritedPermissions, but with jrs.get_permission. The permissions set on the
        // node itself come back in the same role, user, group order.
        Hashtable[] res = new Hashtable[3]; //{role, user, group}
        Hashtable param = null;
        param = putCommand(null, "jrs.get_permission");
        param.put("jrs.path", path);
        param.put("jrs.version_number", String.valueOf(version));
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        Hashtable rh = (Hashtable)ois.readObject();
        if (rh != null) {
            res[0] = (Hashtable)rh.get("jrs.role_permission");
            res[1] = (Hashtable)rh.get("jrs.user_permission");
            res[2] = (Hashtable)rh.get("jrs.group_permission");
        }
        ois.close();
        close(conn);
        return res;
    }

    /**
     * add an interface for scheduler
     * @param frame
     * @param url
     * @param taskId
     * @return the exported script
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static String getExportScripts(Frame frame, String url, String[] taskId)
        throws MalformedURLException, IOException, JRResponseException
    {
        String str = null;
        String req = null;
        Hashtable param = null;
        BufferedReader dis = null;
        URLConnection conn = null;
        req = "jrs.export_schedule_to_script_file";
        param = putCommand(null, req);

        // The task ids go as COUNT plus keys 0 to n-1. The script is the second line plus every
        // later line, joined with newlines. counter counts lines, and the loop compares that count
        // with Content-Length.
        int iTaskId = taskId.length;
        param.put("COUNT", (String.valueOf(iTaskId)));
        for (int i = 0; i < iTaskId; i++) {
            param.put(String.valueOf(i), (String.valueOf(taskId[i])));
        }
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        dis = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // the first line is skipped
        dis.readLine();
        int contentLenth = conn.getContentLength();
        int counter = 0;
        str = dis.readLine();
        while (contentLenth < 0 || counter < contentLenth) {
            String in = dis.readLine();
            if (null != in) {
                counter++;
                str += ("\n" + in);
            }
            else {
                break;
            }
        }
        dis.close();
        close(conn);
        return str;
    }

    /**
     * add an interface for scheduler
     * @param frame
     * @param url
     * @param jobsId
     * @return Properties[]
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static Properties[] getParseScrips(Frame frame, String url, String jobsId)
        throws MalformedURLException, IOException, JRResponseException,
               java.lang.ClassNotFoundException
    {
        String req = null;
        Hashtable param = null;
        URLConnection conn;
        ObjectInputStream ois = null;
        req = "jrs.import_schedule_from_script_file";
        param = putCommand(null, req);
        param.put("jrs.import_schedule_scripts", jobsId);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        Hashtable rh = (Hashtable) ois.readObject();
        // The reply is a serialized Hashtable holding COUNT and entries 0 to COUNT-1. Each entry
        // is a query string parsed into Properties.
        int count = (CSUtil.parseInt((String) rh.get("COUNT")));
        Properties[] pp = new Properties[count];
        if (rh != null) {
            for (int i = 0; i < count; i++) {
                pp[i] = CSUtil.parseQuery((String) rh.get(String.valueOf(i)));
            }
        }
        ois.close();
        close(conn);
        return pp;
    }

    /**
     * add for scheduler
     * @param frame
     * @param url
     * @param pp
     * @return the lines returned by the server
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static String[] submitTasks(Frame frame, String url, Properties[] pp)
        throws MalformedURLException, IOException, JRResponseException
    {
        BufferedReader dis = null;
        URLConnection conn = null;
        String req = null;
        String str = null;
        Hashtable param = null;

        req = "jrs.import_schedule_from_script_file_submit";
        param = putCommand(null, req);
        // Each Properties goes through the same key-store uploads as submitTask: version, disk,
        // mail and FTP output. All entries are then sent as COUNT plus keys 0 to n-1, each a query
        // string from CSUtil.makeQuery. The returned array has one slot per input, filled in reply
        // order, and slots past the end of the reply stay null.
        int len = pp.length;

        param.put("COUNT", String.valueOf(len));
        for (int i = 0; i < len; i++) {
            Properties p = pp[i];
            boolean to_version = CSUtil.getBoolean((String)p.get("jrs.to_version"), false);
            if (to_version) { //阅表转换图形验签
                boolean to_version_pdf =
                    CSUtil.getBoolean((String)p.get("jrs.to_version_pdf"), false);
                if (to_version_pdf) {
                    boolean to_version_pdf_sign = CSUtil.getBoolean(
                        (String)p.get("jrs.version_pdf_sign"), true);
                    if (to_version_pdf_sign) {
                        String path = (String)p.get("jrs.version_pdf_digital_path");
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists() && !file.isDirectory()) {
                                String fileName = System.currentTimeMillis() + ".pfx";
                                clone("ReadFile", url, file, fileName, null);
                                p.put("jrs.version_pdf_digital_path", fileName);
                            }
                        }
                    }
                }
            }
            boolean to_disk = CSUtil.getBoolean(
                (String)p.get("jrs.to_disk"), false);
            if (to_disk) { //保存文件图形验签
                boolean to_disk_pdf = CSUtil.getBoolean((String)p.get(
                    "jrs.to_pdf"), false);
                if (to_disk_pdf) {
                    boolean to_disk_pdf_sign = CSUtil.getBoolean((String)p.get(
                        "jrs.disk_pdf_sign"), true);
                    if (to_disk_pdf_sign) {
                        String path = (String)p.get("jrs.pdf_digital_path");
                        if (path != null) {
                            File file = new File(path);
                            if (file.exists() && !file.isDirectory()) {
                                String fileName = System.currentTimeMillis() + ".pfx";
                                clone("ReadFile", url, file, fileName, null);
                                p.put("jrs.pdf_digital_path", fileName);
                            }
                        }
                    }
                }
            }
        	
            boolean hasNonbursting = p == null ? false:CSUtil.getBoolean((String)p.get("jrs.has_nonbursting_result"), false);
            boolean to_mail = CSUtil.getBoolean((String)p.get("jrs.to_mail"), false);
            if (to_mail) {
            	Vector<JRMail> oldmails = CSMail.getMails(p,hasNonbursting);
            	if (oldmails.size() > 0){
            		int size = oldmails.size();
            		Vector<JRMail> newmails = new Vector<JRMail>();
            		for (int j = 0; j < size; j++) {
            			Properties property = oldmails.elementAt(j).toProperties(null,hasNonbursting);
            			boolean to_mail_pdf =
            				CSUtil.getBoolean(property.getProperty("jrs.to_mail_pdf"), false);
            			if (to_mail_pdf) {
            				boolean to_mail_pdf_sign =
            					CSUtil.getBoolean(property.getProperty("jrs.mail_pdf_sign"), false);
            				if (to_mail_pdf_sign) {
            					String path =
                                    (String)p.get("jrs.mail_pdf_digital_path");
            					if (path != null) {
                                    File file = new File(path);
                                    if (file.exists() && !file.isDirectory()) {
                                        String fileName = System.currentTimeMillis() + ".pfx";
                                        clone("ReadFile", url, file, fileName, null);
                                        p.put("jrs.mail_pdf_digital_path", fileName);
                                    }
                                }
            				}
            			}
            			newmails.add(new JRMail(property,hasNonbursting));
            		}
            		p.putAll(CSMail.toProperties(newmails, null,hasNonbursting));
            	}
            }
            boolean to_ftp = CSUtil.getBoolean((String)p.get("jrs.to_FTP"), false);
            if (to_ftp) {
            	Vector<Hashtable> ftps = CSUtil.getFTPs(p,hasNonbursting);
            	if (ftps.size() > 0){
            		int size = ftps.size();
            		Vector<Hashtable> newftps = new Vector<Hashtable>();
            		for (int j = 0; j < size; j++) {
            			Hashtable ftp = ftps.elementAt(j);
            			boolean to_ftp_pdf =
            				CSUtil.getBoolean((String)ftp.get("jrs.ftpPdf"), false);
            			if (to_ftp_pdf) {
            				boolean to_ftp_pdf_sign =
            					CSUtil.getBoolean((String)ftp.get("jrs.ftpPdfSgn"), false);
            				if (to_ftp_pdf_sign) {
            					String path =
            						(String)ftp.get("jrs.ftpPdfDP");
            					if (path != null) {
                                    File file = new File(path);
                                    if (file.exists() && !file.isDirectory()) {
                                        String fileName = System.currentTimeMillis() + ".pfx";
                                        clone("ReadFile", url, file, fileName, null);
                                        ftp.put("jrs.ftpPdfDP", fileName);
                                    }
                                }
            				}
            			}
            			newftps.add(ftp);
            		}
            		p.putAll(CSUtil.toProperties(newftps, null,hasNonbursting));
            	}
            }
            
            
            param.put(String.valueOf(i), CSUtil.makeQuery(p));
        }
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        dis = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        String[] strs = null;
        str = dis.readLine();
        strs = new String[len];
        int count = 0;
        while (str != null) {
            strs[count] = str;
            str = dis.readLine();
            count++;
        }
        dis.close();
        close(conn);
        return strs;
    }

    /**
     * get the three action edit permissions
     */
    public static boolean[] getActionEditPermissions(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = null;
        // The body must hold at least three lines, one boolean each, kept in reply order.
        boolean[] isPermissions = {
            false,
            false,
            false};
        String req = "jrs.adaptor_edit_permissions";
        Hashtable info = null;
        info = putCommand(null, req);
        urlconnection = sendQueryWithParams(frame, url, info);
        APIUtil.checkResponseOK(urlconnection);
        BufferedReader br = new BufferedReader(
            new InputStreamReader(urlconnection.getInputStream()));
        String str = br.readLine();
        for (int i = 0; i < 3; i++) {
            isPermissions[i] = CSUtil.getBoolean(str.trim());
            str = br.readLine();
        }
        close(urlconnection);
        return isPermissions;
    }

    /**
    * Get all trigger
    * @param frame
    * @param url
    * @return String[]
    * @throws MalformedURLException
    * @throws IOException
    * @throws JRResponseException
    */
    public static String[] getAllCoditionTrggersName(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection conn = null;
        String req = "jrs.get_all_conditon_triggers_name";
        Hashtable param = null;
        param = putCommand(null, req);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        String[] strs = null;
        // The names come on one line separated by semicolons. An empty reply gives null, and an
        // empty line gives a zero-length array.
        str = dis.readLine();
        if (str != null) {
            StringTokenizer tokens = new StringTokenizer(str, ";");
            strs = new String[tokens.countTokens()];
            int count = 0;
            while (tokens.hasMoreTokens()) {
                strs[count++] = tokens.nextToken();
            }
        }
        close(conn);
        return strs;
    }

    /**
    * create a condition trigger
    * @param frame
    * @param url
    * @param name
    * @param info
    * @throws MalformedURLException
    * @throws IOException
    * @throws JRResponseException
    */
    public static void createConditionTrigger(Frame frame, String url, String name, String info)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection conn = null;
        String req = "jrs.create_condition_trigger";
        Hashtable param = null;
        // Name and description are sent only when non-null. Only the status of the reply is
        // checked.
        param = putCommand(null, req);
        if (name != null)
            param.put("TriggerName", name);
        if (info != null)
            param.put("TriggerDescription", info);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

    /**
    * get if dynamic resources are enabled on the server
    * @param frame
    * @param url
    * @return boolean
    * @throws MalformedURLException
    * @throws IOException
    * @throws JRResponseException
    */
    public static boolean IsEnableDynamicResource(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection conn = null;
        String req = "jrs.admin_enable_dynamic_resource";
        Hashtable param = null;
        param = putCommand(null, req);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        str = dis.readLine();
        // The body must hold at least one line, read as a boolean after trimming.
        boolean ok = CSUtil.getBoolean(str.trim());
        close(conn);
        return ok;
    }
    /**
    * get Media-Tray
    */
    public static Hashtable getMediaTray(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException,
               ClassNotFoundException
    {
        URLConnection conn = null;
        String req = "jrs.get_mediatray";
        Hashtable param = null;
        ObjectInputStream ois = null;
        param = putCommand(null, req);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        // The reply is a serialized Hashtable and is returned as read.
        ois = new ObjectInputStream(conn.getInputStream());
        Hashtable tray = (Hashtable) ois.readObject();
        ois.close();
        close(conn);
        return tray;
    }
    /**
    * get Paper-List
    */
    public static String[] getPaperList(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection conn = null;
        String req = "jrs.get_paperlist";
        Hashtable param = null;
        param = putCommand(null, req);
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        StringBuffer buffer = new StringBuffer();
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        String[] strs = null;
        // Same format as getAllCoditionTrggersName: one line of names separated by semicolons. An
        // empty reply gives null.
        str = dis.readLine();
        if (str != null) {
            StringTokenizer tokens = new StringTokenizer(str, ";");
            strs = new String[tokens.countTokens()];
            int count = 0;
            while (tokens.hasMoreTokens()) {
                strs[count++] = tokens.nextToken();
            }
        }
        dis.close();
        close(conn);
        return strs;
    }

    /**
     * check val
     * <p>
     * @param frame the parent window frame
     * @param url the server url
     * @param request client request
     * @return int val 一个给定的整数
     */
    public static int checkValidation(Frame frame, String url, String request)
        throws IOException, JRResponseException
    {
        // request is the full query, leading ? included, and is escaped with the shared character
        // list. The first line is read as an int; -1 is returned when the reply is empty or not
        // numeric.
        String srcStr = request;
        URLConnection ucn =
            sendQuery(frame, url, CSUtil.replWithEsc(srcStr, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(ucn);
        BufferedReader dis = null;
        String str = null;
        int val = -1;
        try {
            dis = new BufferedReader(new InputStreamReader(ucn.getInputStream()));
            str = dis.readLine();
            if (str != null) {
                try {
                    val = Integer.parseInt(str);
                }
                catch (NumberFormatException e1) {
                    val = -1;
                }
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e1) {
                    JDebug.WARNING(e1);
                }
            }
        }
        return val;
    }

    /**
     * check if the prompt queue is full.
     * @param frame the parent window
     * @param url the server url
     * @return whether is full
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static boolean isPromptTaskQueueFull(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        // The first line is read as a boolean, and an empty reply gives false. isTaskQueueFull
        // below does the same with jrs.cmd_is_task_queue_full.
        boolean val = false;
        String srcStr = "?jrs.cmd=jrs.cmd_is_prompt_task_queue_full";
        URLConnection ucn =
            sendQuery(frame, url, CSUtil.replWithEsc(srcStr, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(ucn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(ucn.getInputStream()));
        String str = null;
        try {
            str = dis.readLine();
            if (str != null) {
                val = CSUtil.getBoolean(str);
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return val;
    }

    /**
     *
     * check if the task queue is full.
     * @param frame the parent window
     * @param url the server url
     * @return whether is full
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static boolean isTaskQueueFull(Frame frame, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        boolean val = false;
        String srcStr = "?jrs.cmd=jrs.cmd_is_task_queue_full";
        URLConnection ucn =
            sendQuery(frame, url, CSUtil.replWithEsc(srcStr, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(ucn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(ucn.getInputStream()));
        String str = null;
        try {
            str = dis.readLine();
            if (str != null) {
                val = CSUtil.getBoolean(str);
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return val;
    }

    /**
     * get global NLS properties
     * <p>
     * @param frame the parent Frame
     * @param url the server URL
     * @param locale the locale
     * @return the global NLS properties
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     * @throws java.lang.ClassNotFoundException
     */
    public static Properties getGlobalNLS(Frame frame, String url, Locale locale)
        throws MalformedURLException, IOException, JRResponseException,
               java.lang.ClassNotFoundException
    {
        URLConnection conn = null;
        String req = "jrs.get_global_nls";
        Hashtable param = null;
        Properties prop = null;
        ObjectInputStream ois = null;
        param = putCommand(null, req);
        // locale must be non-null; its toString form, such as zh_CN, is sent as locale. The reply
        // is a serialized Properties read with a plain ObjectInputStream.
        param.put("locale", locale.toString());
        conn = sendQueryWithParams(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        prop = (Properties)ois.readObject();
        ois.close();
        close(conn);
        return prop;
    }

    public static boolean isReportExist(Frame frame, String url, String path)
    {
        // Any exception, from the network, the server or a missing node, counts as "no such
        // report" and returns false. doesReportExist below runs the same code.
        try {
            NodeInfo nfo = getNodeInfo(frame, url, path);
            return nfo.isReport();
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * check if a report already exists on the server.
     * @param frame the parent window
     * @param url the server URL
     * @param path the unique path of the report
     *
     */
    public static boolean doesReportExist(Frame frame, String url, String path)
    {
        try {
            NodeInfo nfo = getNodeInfo(frame, url, path);
            return nfo.isReport();
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 集群服务部署的情况下，取得服务器端是否可以执行集群操作
     *
     * @param parent 父窗口
     * @param url 服务器URL
     * @return 是否集群模式
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static boolean isClusterEnabled(Frame parent, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        // Sends jrs.is_cluster_enabled and reads the first line as a boolean; an empty reply gives
        // false.
        boolean val = false;
        String srcStr = "?jrs.cmd=jrs.is_cluster_enabled";
        URLConnection ucn =
            sendQuery(parent, url, CSUtil.replWithEsc(srcStr, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(ucn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(ucn.getInputStream()));
        String str = null;
        try {
            str = dis.readLine();
            if (str != null) {
                val = CSUtil.getBoolean(str);
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return val;
    }

    /**
     * 仪表板设计模式的情况下，取得服务器端是否可以执行设计模式的操作
     *
     * @param parent 父窗口
     * @param url 服务器URL
     * @return 是否可以执行设计模式的操作
     * @throws MalformedURLException
     * @throws IOException
     * @throws JRResponseException
     */
    public static boolean isDashBoardEnabled(Frame parent, String url)
        throws MalformedURLException, IOException, JRResponseException
    {
        // Sends jrs.is_dashboard_enabled and reads the first line as a boolean; an empty reply
        // gives false.
        boolean val = false;
        String srcStr = "?jrs.cmd=jrs.is_dashboard_enabled";
        URLConnection ucn =
            sendQuery(parent, url, CSUtil.replWithEsc(srcStr, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(ucn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(ucn.getInputStream()));
        String str = null;
        try {
            str = dis.readLine();
            if (str != null) {
                val = CSUtil.getBoolean(str);
            }
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                }
                catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        return val;
    }

}
