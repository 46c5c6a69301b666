package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import jet.client.api.misc.JCliCompletedPublishRecord;
import jet.client.api.misc.JCliCompletedResultRecord;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.JRMail;

public class JRClient extends BaseJRClient
{

    private static final int INFO   = 0;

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
        boolean[] isPermissions = {
            false,
            false,
            false};
        String req = null;
        Hashtable info = null;
        req = "jrs.enable_display_permissions";
        info = addProvider(null, req);
        urlconnection = INFO(frame, url, info);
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
        Hashtable[] res = new Hashtable[3]; //{role, user, group}
        Hashtable param = null;
        param = addProvider(null, "jrs.get_inherit_permission");
        param.put("jrs.path", path);
        param.put("jrs.version_number", String.valueOf(version));
        conn = INFO(frame, url, param);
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
        Hashtable[] res = new Hashtable[3]; //{role, user, group}
        Hashtable param = null;
        param = addProvider(null, "jrs.get_permission");
        param.put("jrs.path", path);
        param.put("jrs.version_number", String.valueOf(version));
        conn = INFO(frame, url, param);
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
        param = addProvider(null, req);

        int iTaskId = taskId.length;
        param.put("COUNT", (String.valueOf(iTaskId)));
        for (int i = 0; i < iTaskId; i++) {
            param.put(String.valueOf(i), (String.valueOf(taskId[i])));
        }
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        dis = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        // the first line is skipped
        dis.readLine();
        int contentLenth = conn.getContentLength();
        int counter = 0;
        str = dis.readLine();
        while (counter < contentLenth) {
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
        param = addProvider(null, req);
        param.put("jrs.import_schedule_scripts", jobsId);
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        Hashtable rh = (Hashtable) ois.readObject();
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
        param = addProvider(null, req);
        int len = pp.length;

        param.put("COUNT", String.valueOf(len));
        for (int i = 0; i < len; i++) {
            Properties p = (Properties)pp[i];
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
            				CSUtil.getBoolean((String)property.getProperty("jrs.to_mail_pdf"), false);
            			if (to_mail_pdf) {
            				boolean to_mail_pdf_sign =
            					CSUtil.getBoolean((String)property.getProperty("jrs.mail_pdf_sign"), false);
            				if (to_mail_pdf_sign) {
            					String path =
                                    (String)p.get("jrs.mail_pdf_digital_path");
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
            			Hashtable ftp = (Hashtable)ftps.elementAt(j);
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
        conn = INFO(frame, url, param);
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
        boolean[] isPermissions = {
            false,
            false,
            false};
        String req = "jrs.adaptor_edit_permissions";
        Hashtable info = null;
        info = addProvider(null, req);
        urlconnection = INFO(frame, url, info);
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
        param = addProvider(null, req);
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        String[] strs = null;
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
        param = addProvider(null, req);
        if (name != null)
            param.put("TriggerName", name);
        if (info != null)
            param.put("TriggerDescription", info);
        conn = INFO(frame, url, param);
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
        param = addProvider(null, req);
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        str = dis.readLine();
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
        param = addProvider(null, req);
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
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
        param = addProvider(null, req);
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        StringBuffer buffer = new StringBuffer();
        BufferedReader dis = new BufferedReader(
            new InputStreamReader(conn.getInputStream()));
        String str = null;
        String[] strs = null;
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
        param = addProvider(null, req);
        param.put("locale", locale.toString());
        conn = INFO(frame, url, param);
        APIUtil.checkResponseOK(conn);
        ois = new ObjectInputStream(conn.getInputStream());
        prop = (Properties)ois.readObject();
        ois.close();
        close(conn);
        return prop;
    }

    public static boolean isReportExist(Frame frame, String url, String path)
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
