package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import jet.JCliResource;
import jet.cs.CSUtil;

public class JRClient extends BaseJRClient {
    // ############################ CONSTANTS ###############################
    private static final int INFO = 0;

    // ############################ METHODS #################################

    public static Hashtable getVersionProperties(java.awt.Frame argFrame, String argURLs, Hashtable argParams) throws IOException, JRResponseException {
        Hashtable table = new Hashtable();
        String serverCmd = null;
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
        arrParam.put("FileSeparator", File.separator);
        arrParam.put("jrs.cmd", "jrs.import_resource");
        arrParam.put("jrs.is_plain", "true");
        if (arrParam.get("jrs.is_advance_deploy") == null) {
            arrParam.put("jrs.is_advance_deploy", "false");
        }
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
        arrParam.put("jrs.is_advance_deploy", "false");
        changePassword(argFrame, argURLs, arrParam);
    }

    public static Hashtable getRptReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        Hashtable table = addProvider(null, "jrs.get_rpt_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = INFO(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = new ObjectInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

    public static Hashtable getLCReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        Hashtable table = addProvider(null, "jrs.get_lc_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = INFO(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = new ObjectInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

    public static Hashtable getCatReferFilesInfo(java.awt.Frame argFrame, String argURLs, String path) throws MalformedURLException, IOException, JRResponseException, ClassNotFoundException {
        Object data = null;
        Hashtable table = addProvider(null, "jrs.get_cat_files_info");
        table.put("jrs.node_real_path", path);
        URLConnection connection = INFO(argFrame, argURLs, table);
        APIUtil.checkResponseOK(connection);
        ObjectInputStream objectInputStream = new ObjectInputStream(connection.getInputStream());
        data = (Hashtable)objectInputStream.readObject();
        objectInputStream.close();
        close(connection);
        return (Hashtable)data;
    }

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
            String deploykey = (String)argDeployKey;
            File file = new File(argOldPath);
            if (file != null && file.exists()) {
                File[] files = file.listFiles();
                String path = (argRelativePath == null || argRelativePath.trim().length() == 0) ? File.separator : argRelativePath;
                path = path.trim();
                for (int i = 0; i < files.length; i++) {
                    File f = (File)files[i];
                    String pathT = checkEnv(path, f.getName(), File.separator);
                    if (f.isDirectory()) {
                        checkResponseOK(argFrame, argURLs, f.getPath(), arrParam, pathT, deploykey);
                    }
                    else {
                        clone("ReadFile", argURLs, f, pathT, deploykey);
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
        if (argCloneRole == null) {
            return null;
        }
        System.gc();
        HttpURLConnection conn = (HttpURLConnection)new jet.net2.URL(new URL(argURLs)).openConnection();
        conn.setRequestMethod("POST");
        setUserAgent(conn);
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
            while ((count = bufferedInput.read(data, 0, 1024)) >= 0) {
                zipoutputstream1.write(data, 0, count);
            }
            zipoutputstream1.close();
            bufferedInput.close();
            fis.close();
        }
        close(conn);
        return null;
    }

    public static void connect(java.awt.Frame argFrame, String argURL, int argPort, String argContext, boolean argSsl, String user, String password) throws MalformedURLException, IOException, JRResponseException {
        if (argURL == null || argURL.trim().length() == 0) {
            throw new IllegalArgumentException(JCliResource.getMessage("CLI_ERR_100_HOSTISNULL"));
        }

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
        Hashtable hashtable = new Hashtable();
        hashtable.put("jrs.cmd", "jrs.get_real_path");
        hashtable.put("jrs.node_name", nodeName);
        hashtable.put("jrs.version_number", String.valueOf(ver));
        hashtable.put("jrs.node_type", String.valueOf(type));

        URLConnection connection = INFO(argFrame, argURLs, hashtable);
        APIUtil.checkResponseOK(connection);

        BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
        String realPath = null;
        realPath = reader.readLine();
        close(connection);
        return realPath;
    }

    public static int getLatestVersionNumber(Frame argFrame, String argURLs, String nodePath) throws MalformedURLException, IOException, JRResponseException {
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
}
