package jet.client.api;

import guitools.toolkit.JDebug;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URLConnection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import jet.cs.CSMail;
import jet.cs.CSUtil;
import jet.cs.JRMail;

public class JRClient extends BaseJRClient
{
    private static final int INFO = 0;
    private static final int P_TASK_DISK = 1;
    private static final int P_TASK_MAIL = 2;

    public static Vector getReferRoles(Frame f1, String s, String s1)
                throws MalformedURLException, IOException, JRResponseException
    {
        // The uid is appended before escaping, so characters in the uid that appear in the escape
        // set are escaped along with the rest of the query.
        URLConnection urlconnection = sendQuery(f1, s, CSUtil.replWithEsc("?jrs.cmd=jrs.get_refer_roles&jrs.uid=" + s1, ".=_-|;&<>$/:?\""));
        APIUtil.checkResponseOK(urlconnection);
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
        try
        {
            // With a content length of exactly zero nothing is read and the buffer stays empty, so
            // the substring below throws.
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
        // Drops the first and last character of the body, which the server wraps around the comma
        // list. An empty body makes this throw, because the end index -1 is below the start index
        // 1.
        String s5 = stringbuffer.substring(1, stringbuffer.length() - 1);
        Vector vector = new Vector();
        if(s5 != null && s5.length() > 0)
        {
            StringTokenizer stringtokenizer = new StringTokenizer(s5, ",", false);
            // Each comma-separated token is trimmed. Empty items between adjacent commas are
            // skipped by StringTokenizer, so "[a,,b]" gives two entries, not three.
            for(; stringtokenizer.hasMoreTokens(); vector.addElement(stringtokenizer.nextToken().trim()));
            return vector;
        } else
        {
            return vector;
        }
    }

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
        // Same framing rule as in getReferRoles: the first and last character are dropped, and an
        // empty body throws here.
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
        // Same framing rule as in getReferRoles: the first and last character are dropped, and an
        // empty body throws here.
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
        // Same framing rule as in getReferRoles: the first and last character are dropped, and an
        // empty body throws here.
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

    public static void saveResourceProp(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        // A null table is replaced with an empty one so the command key can still be sent. A table
        // the caller passes in is changed in place.
        if(hashtable == null)
            hashtable = new Hashtable();
        hashtable.put("jrs.cmd", "jrs.save_node_prop");
        URLConnection urlconnection = INFO(f1, s, hashtable);
        APIUtil.checkResponseOK(urlconnection);
        // The server can accept the request and still report a failure in this header. The
        // connection is closed before that failure is raised as an IOException.
        String s1 = urlconnection.getHeaderField("errorMsg");
        close(urlconnection);
        if(s1 != null)
            throw new IOException(s1);
        else
            return;
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, null, null);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, null, null);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, null, s3, s4);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, null, null);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, null, null, s6, s7);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, String s8, String s9)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, false, s8, s9);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, s9, null);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9, String s10)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, null, s9, s10);
    }

    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, String s7, boolean flag, String s8, String s9, String s10, String s11)
                throws MalformedURLException, IOException, JRResponseException
    {
        return sendCmdRunAndView(f, s, hashtable, s1, s2, s3, s4, s5, s6, s7, flag, s8, s9, s10, null, s11);
    }

    /**
     * The caller's table is cloned, so the keys added below never show up in the caller's map. The
     * parameter-file flag is set only when the caller supplied at least one entry.
     */
    public static String sendCmdRunAndView(Frame f, String s, Hashtable hashtable, String s1, String s2, String s3, String s4, String s5, String s6, 
            String s7, boolean flag, String s8, String s9, String s10, String s11, String s12)
                throws MalformedURLException, IOException, JRResponseException
    {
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
     * Copies the run options into the request table. wp and named_wp are skipped when empty, while
     * other string options are sent even when empty and skipped only when null. The support-info
     * flag is always sent as "true" or "false".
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
        
        // The listener flag and class name are sent together, and only for a non-empty class name.
        if(taskListenerClass != null && taskListenerClass.length() != 0){
        	hashtable.put("jrs.has_task_listener", String.valueOf(true));
        	hashtable.put("jrs.task_listener_class", taskListenerClass);
        }
    }

    /**
     * Sends the request and returns the location of the result. A 201 response is accepted without
     * the usual status check.
     */
    private static String P_TASK_MAIL(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        URLConnection urlconnection = INFO(f1, s, hashtable);
        if(APIUtil.getResponseCode(urlconnection) != 201)
            APIUtil.checkResponseOK(urlconnection);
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
            // Reads no further than the declared length when one is known. Each line is counted
            // with two extra characters for the line break that readLine strips.
            while((k < 0 || l < k) 
                    && (s6 = buffReader.readLine()) != null) 
            {
                l += s6.length() + 2;
                int i1 = s6.indexOf(s2);
                if(i1 >= 0)
                {
                    // Takes everything after the marker text, undoes escapes, and removes a
                    // trailing quote-and-angle-bracket. For example, a line ending in
                    // Content-Location=/r/x.pdf"> yields =/r/x.pdf, because the separator after
                    // the marker is kept.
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

    public static String sendCmdRunAndView(Frame f, String s, String paramValues, String wp, String namedWp, String wc, String db_user, String db_pswd)
            throws MalformedURLException, IOException, JRResponseException
    {
    	return sendCmdRunAndView(f,s,paramValues,wp,namedWp,wc,db_user,db_pswd,null,null);
    }
    
    /**
     * Passes null for the JDBC URL and driver.
     */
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
    	// Passes null for the report country.
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, null, rptEncoding, taskListenerClass);
    }
    
		public static String sendCmdRunAndView( Frame f, String s, String paramValues, String wp, String namedWp, String wc,
    								String db_user, String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo,
    								String rptLanguage, String rptCountry, String rptEncoding, String taskListenerClass)
                throws MalformedURLException, IOException, JRResponseException
    {
    	// Passes null for the style group.
    	return sendCmdRunAndView(f, s, paramValues, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, rptCountry, rptEncoding, null, taskListenerClass);
    }
    
    
		public static String sendCmdRunAndView( Frame f, String s, String paramValues, String wp, String namedWp, String wc,
										String db_user, String db_pswd, String jdbcUrl, String jdbcDriver, boolean jdbcGetSupportInfo,
										String rptLanguage, String rptCountry, String rptEncoding, String style_group, String taskListenerClass)
				throws MalformedURLException, IOException, JRResponseException
		{
			Hashtable hashtable = null;
			// A new table is always built here, so paramValues is the only source of report
			// parameters, and only when it is non-empty.
			hashtable = new Hashtable();

	    if(paramValues != null && paramValues.length() > 0)
	        hashtable.put("jrs.param_values", paramValues);
	    P_TASK_DISK(hashtable, wp, namedWp, wc, db_user, db_pswd, jdbcUrl, jdbcDriver, jdbcGetSupportInfo, rptLanguage, rptCountry, rptEncoding, style_group, taskListenerClass);
			return sendCmdRunAndViewEx(f, s, hashtable);
		}

    public static String sendCmdRunAndViewEx(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(hashtable == null)
            hashtable = new Hashtable();
        
        // P_TASK_PRINT may rewrite jrs.catalog and jrs.report in the table. It must run before the
        // URL is rebuilt, because the rebuilt URL reads the updated jrs.report.
        ResourcePathInfo info = P_TASK_PRINT(f1, s, hashtable);
        if(info != null)
        	s = s.substring(0, s.indexOf(info.getServletPath())) + info.getServletPath() + hashtable.get("jrs.report");
        return P_TASK_MAIL(f1, s, addURLPath(hashtable));
    }

    /**
     * Resolves the catalog and the report from the table, falling back to the resource path of s.
     * Returns null, leaving the URL unchanged, when the catalog is missing, is "/", or does not
     * end in ".cat".
     */
    private static ResourcePathInfo P_TASK_PRINT(Frame f1, String s, Hashtable hashtable)    
    			throws MalformedURLException, IOException, JRResponseException
    {
    	// The result is dereferenced below without a null check whenever the table lacks a catalog
    	// or a report.
    	ResourcePathInfo info = getResourcePathInfo(f1, s);
    	 
    	String path =(String) hashtable.get("jrs.catalog");
        String catalog = (path!=null && path.trim().length() != 0)?path:info.getCatalog();
        path =(String) hashtable.get("jrs.report");
        String report = (path!=null && path.trim().length() != 0)?path:info.getReport();
    	
        if(catalog != null && !catalog.equals("/"))
        {
            // Only one trailing slash is removed before the ".cat" check, so "a.cat/" passes but
            // "a.cat//" does not.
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
     * Before the schedule is submitted, each local signing-certificate file named in the table is
     * uploaded, and the local path is replaced with the generated server-side name. Each upload
     * happens only when the matching output and sign flags are set and the path is an existing
     * regular file.
     */
    public static String submitTask(Frame f1, String s, Hashtable hashtable)
                throws MalformedURLException, IOException, JRResponseException
    {
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_version"), false ))
        {
        	if( CSUtil.getBoolean( (String)hashtable.get("jrs.to_version_pdf"), false ))
            {
            	// Unlike the per-mail and per-FTP sign flags, which default to false, the version
            	// and disk sign flags default to true when absent.
            	if( CSUtil.getBoolean( (String)hashtable.get("jrs.version_pdf_sign"), true ))
                {
                	String pBase64 = (String)hashtable.get("jrs.version_pdf_digital_path");
                	if( pBase64 != null )
                	{
                		File f = new File( pBase64 );
                		if( f.exists() && !f.isDirectory())
                		{
                			// The temporary name is the current time in milliseconds plus ".pfx".
                			// Two uploads within the same millisecond get the same name.
                			String temp = String.valueOf(System.currentTimeMillis()) + ".pfx" ;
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
        
        // hashtable is already dereferenced above, so the null branch never applies here.
        boolean has_non_burst_result = !(hashtable==null)?CSUtil.getBoolean( (String)hashtable.get("jrs.has_nonbursting_result"), false ):false;
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_mail"), false ))
        {            
        	Vector vMails =  CSMail.getMails( hashtable,has_non_burst_result);
			if (vMails.size() > 0)
			{
				Vector tempMails = new Vector();
				for (int i = 0; i <vMails.size(); i++)
				{
					// Each mail entry is round-tripped through Properties so the whole list can be
					// written back into the table.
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
								// A signed mail stores the uploaded name under the disk key
								// jrs.pdf_digital_path, not under jrs.mail_pdf_digital_path. The
								// same mail certificate is uploaded again for each mail that asks
								// for signing.
								hashtable.put("jrs.pdf_digital_path", temp);
							}
						}
					}
					tempMails.add(new JRMail(p,has_non_burst_result));
				}
				// putAll overwrites the existing mail keys with the rebuilt list. Keys left over
				// from a longer earlier list are not removed.
				hashtable.putAll( CSMail.toProperties(tempMails, null,has_non_burst_result));
			}
        }
        
        if(CSUtil.getBoolean( (String)hashtable.get("jrs.to_FTP"), false ))
        {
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
								// FTP entries are changed in place, and then the full list is
								// written back into the table.
								item.put("jrs.ftpPdfDP", temp);
							}
						}
					}
					tempFTPs.add(item);
				}
				hashtable.putAll( CSUtil.toProperties(tempFTPs, null,has_non_burst_result));				
			}
        }
        
        // Unlike the lookup queries, this query is not passed through replWithEsc, so escaping
        // depends on makeNoHeadQuery.
        URLConnection urlconnection = sendQuery(f1, s, "?jrs.cmd=jrs.submit_schedule&" + CSUtil.makeNoHeadQuery(hashtable));
        APIUtil.checkResponseOK(urlconnection);
        String s2 = null;
        BufferedReader buffReader = new BufferedReader(new InputStreamReader(urlconnection.getInputStream()));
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

   
}
