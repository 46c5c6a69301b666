package jet.client.api;
import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import jet.JCliResource;
import jet.client.ClientUtil;
import jet.cs.CSUtil;
import jet.cs.ParamCanceledException;
import jet.cs.ParseParamValuesException;
import jet.cs.RptSheet;
import jet.cs.ui.ParamsDialog;
import jet.cs.ui.ParamsTookit;

/**
 * Static client calls to the report server. Each call builds a jrs.cmd query, checks the response
 * status, and then reads or closes the connection.
 */
public class JRClient extends BaseJRClient {
    private static final int INFO = 0;
    /**
     * Starts a task on the server using the given parameters, sent without a header part. Returns
     * the first line of the response body, or null when the body is empty.
     */
    public static String runTask(Frame parent, String server, Hashtable parameters) throws MalformedURLException, IOException, JRResponseException {
        String location = null;
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), "?jrs.cmd=jrs.run_task&" + CSUtil.makeNoHeadQuery(parameters));
        APIUtil.checkResponseOK(conn);
        BufferedReader read = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        int bodyLength = conn.getContentLength();
        int bread = 0;
        // A negative content length means the length is unknown, so a line is still read. Only the
        // first line of the body is taken as the location, and null is returned when the body is
        // empty.
        if (bodyLength < 0 || bread < bodyLength) {
            String line;
            if ((null != (line = read.readLine()))) {
                // each line is counted with a two-character line terminator
                bread += line.length() + 2;
                location = line;
            }
        }
        // Releases the connection whether or not a line was read.
        close(conn);
        return location;
    }

    public static Vector[] getParamDescAndGrpCols(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getParamDescAndGrpCols(parent, server, null);
    }

    /**
     * Fetches the parameter description stream and parses it into an array of vectors. Callers use
     * element 0 for parameter descriptions, 1 for variable values and 2 for group columns. Returns
     * null when the server returns no stream. A null options table is replaced by an empty one, so
     * the lookups below never see null.
     */
    public static Vector[] getParamDescAndGrpCols(Frame parent, String server, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        Vector[] paramDesc = null;
        if (options == null) {
            options = new Hashtable();
        }
        ResourcePathInfo info = P_TASK_PRINT(parent, server, options);
        if (info != null) {
            // The servlet path reported in the returned info must occur in the server URL; when it
            // is absent, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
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
        // An empty vector is returned instead of null, so callers can iterate over the result
        // without a null check.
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
     * Returns null when the report has no parameters. When no value string is given, a modal
     * parameter dialog is shown. Otherwise the string is parsed against the descriptions.
     * Cancelling the dialog throws ParamCanceledException, which carries the dialog.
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
                ParamsTookit.setServerURL(server);
                Vector params = ParamsTookit.getReportParams(server, options);
                Frame frm = null;
                ParamsDialog pd;
                // A temporary owner frame is created when the caller gives none. Only that
                // temporary frame is disposed afterwards; a frame passed in by the caller is left
                // open.
                frm = (parent == null) ? new Frame() : parent;
                pd = new ParamsDialog(frm, (repName == null) ? "" : repName, params, groupColumns, true, (l == null) ? Locale.getDefault() : l, options);
                // Cleared as soon as the dialog returns, before the cancel check, so the parameter
                // engine is removed even on cancel.
                ParamsTookit.removeParamEngine();
                if (parent == null) {
                    frm.dispose();
                }
                if (pd.isCanceled()) {
                    throw new ParamCanceledException(JCliResource.getMessage("CLI_ERR_3"), pd);
                }
                ht = pd.getParamValuesInHashtable();
            } else {
                ht = _reset(paramValues, paramDesc);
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
     * Like getParamValues, but returns the values as a vector. When there are no parameters, the
     * result is an empty vector of capacity 1 rather than null.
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
                    // The report name is taken from the server URL. A URL that cannot be parsed
                    // leaves the name null, and the dialog title becomes empty instead of failing.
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
     * This overload takes the catalog and report from the server URL itself, not from an options
     * table, and always shows the dialog when parameters exist.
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
                // Both parts come from the same URL; if the first parse throws, catalog and report
                // both stay null.
                catalog = APIUtil.parseReportURL(server)[0];
                repname = APIUtil.parseReportURL(server)[1];
            } catch (Exception e_) {
                JDebug.WARNING(e_);
            }
            ParamsTookit.setServerURL(server);
            // Only the keys that were actually found are put into the options passed to the
            // dialog.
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
     * Copies only the known catalog, report, version and database keys from the options into the
     * request. Other keys are ignored, and a null options table sends just the command. The caller
     * owns the returned stream and must close it.
     */
    public static InputStream getParamDescStream(Frame parent, String server, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        String tmp = null;
        Hashtable root = addProvider(null, "jrs.get_rpt_params");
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
        URLConnection conn = INFO(parent, server, root);
        APIUtil.checkResponseOK(conn);
        // The response status is checked before the stream is returned, so a failed request raises
        // an exception instead of yielding an error body.
        return conn.getInputStream();
    }

    public static Vector getAvailableLanguages(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return getAvailableLanguages(parent, server, null);
    }

    public static Vector getAvailableLanguages(Frame parent, String server, String uid) throws MalformedURLException, IOException, JRResponseException {
        return getAvailableLanguages(parent, server, uid, null);
    }

    public static Vector getAvailableLanguages(Frame parent, String server, String uid, Hashtable options) throws MalformedURLException, IOException, JRResponseException {
        if (options == null) {
            options = new Hashtable();
        }
        P_TASK_PRINT(parent, server, options);
        StringBuffer buffer = new StringBuffer();
        String tmp;
        // Always true here, because null options were replaced above.
        if (options != null) {
            buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_languages");
            if (uid != null) {
                // The uid is appended without escapeURLPath; it is escaped only by the whole-query
                // escaping below.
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
        // Escapes the whole assembled query, delimiters included, with the given character set
        // before sending. Catalog and report paths have already been escaped once by
        // escapeURLPath.
        URLConnection conn = sendQuery(parent, server, CSUtil.replWithEsc(buffer.toString(), ".=_-|;&<>$/:?\""));
        // Clears the buffer so it can collect the response body. The query string was already
        // consumed by the send above.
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
                // Stops once the estimated character count reaches the declared content length, or
                // at end of stream, whichever comes first. The estimate adds two per line for a
                // CRLF terminator and also counts characters rather than bytes, so it is only
                // approximate.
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
            // Always non-null at this point; the close is still guarded so that a close failure is
            // only logged and the body read so far is kept.
            if (read != null) {
                try {
                    read.close();
                } catch (Exception e) {
                    JDebug.WARNING(e);
                }
            }
        }
        // Line breaks were dropped while reading, so the body is parsed as a single URL-encoded
        // string.
        return CSUtil.parseURLEncodedStringToVector(buffer.toString());
    }

    public static Vector getStyleGroupDisplayNames(Frame parent, String server, String uid) throws MalformedURLException, IOException, JRResponseException {
        return getStyleGroupDisplayNames(parent, server, uid, null);
    }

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
        // Here the status is checked before the buffer is cleared, which is the reverse of the
        // order in getAvailableLanguages. Either order works, because the query was already sent.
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
                // Same bounded read as for the languages: it stops at the declared length or at
                // end of stream. Lines are joined with no separator before the body is parsed.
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
        // The sheet parser reads straight from the response. Any exception it throws skips the
        // close call below.
        Vector v = RptSheet.parseRptSheetStream(read);
        read.close();
        return v;
    }

    public static Vector getReportSheetsFromRst(Frame parent, String server, String rst, String uid) throws MalformedURLException, IOException, JRResponseException {
        // Returns null for a null rst without contacting the server.
        if (rst == null) {
            return null;
        }
        P_TASK_PRINT(parent, server, new Hashtable());
        StringBuffer buffer = new StringBuffer();
        buffer.append("?").append("jrs.cmd").append("=").append("jrs.get_rpt_sheets_from_rst");
        if (uid != null) {
            buffer.append("&").append("jrs.uid").append("=").append(uid);
        }
        // The rst value is not passed through escapeURLPath; only the whole-query escaping applies
        // to it.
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
        return P_TASK_VALUE_TRIGGER(parent, server, 0);
    }

    public static void deleteScheduled(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        SEDU(parent, server, 0, taskid);
    }

    public static void enableScheduled(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        String head = "?jrs.cmd=";
        String enable = "jrs.enable_schedule";
        // Only the task id is escaped. The command name and the parameter name are fixed,
        // already-safe text.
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
        return P_TASK_VALUE_TRIGGER(parent, server, 1);
    }

    public static void stopActive(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        SEDU(parent, server, 1, taskid);
    }

    public static Vector getCompleted(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        return P_TASK_VALUE_TRIGGER(parent, server, 2);
    }

    public static void deleteCompleted(Frame parent, String server, String taskid) throws MalformedURLException, IOException, JRResponseException {
        SEDU(parent, server, 2, taskid);
    }

    public static void deleteAllCompleted(Frame parent, String server) throws MalformedURLException, IOException, JRResponseException {
        // Takes no task id and removes every completed task in one request.
        String head = "?jrs.cmd=";
        String deleteAll = "jrs.del_all_completed";
        String body = head + deleteAll;
        URLConnection conn = sendQuery(parent, APIUtil.formatServerURL(server), body);
        APIUtil.checkResponseOK(conn);
        close(conn);
    }

}
