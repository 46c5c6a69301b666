package com.mirevo.designer;

import com.mirevo.common.api.JdbcDriversConfig;
import com.mirevo.common.impl.DriverConfigFactory;
import com.mirevo.reg.RegisterAPI;
import com.mirevo.util.JRLoggerReg;
import com.mirevo.util.JWLog;
import com.mirevo.version.PatchLog;

import guitools.api.DesignerResource;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ToolTipManager;

import jet.JResource;
import jet.ReportEnv;
import jet.jetc.ReportLoader;
import jet.udo.UDOManager;
import jet.util.JHelp;

/**
 * Designer entry point. It parses options, checks the environment and licence state, then starts
 * the resource manager and registers adapters.
 */
public class JReport 
{
	private static DesignerResourceManager designerResourceManager;

	protected static final String debugParam = "-vDebug";
	protected static final String errorParam = "-vError";
	protected static final String debugPrespectiveParam = "-pd";
	
	protected static final String logParam = "-log";
	protected static final String logParamw = "-logw";

	private static final String helpParam = "-help";

	private static JdbcDriversConfig driversConfig = null;

	protected static final void showUsage()
	{
		System.out.println("Usage:  java <-Dreporthome=reporthome> com.mirevo.designer.JReport " +
			(JWLog.isTrace(4) ? "[-options] " : "") + "[reportfile]");
						
		System.out.println("\nwhere options include:");
		System.out.println("    -help\t\t print out this message.");
		System.out.println("    -vDebug\t\t set all error log levels to WARNING and trace log levels to INFO.");
		System.out.println("    -vError\t\t set all error log levels to ERROR and trace log levels to OFF.");

        if (JWLog.isTrace(4))
            System.out.println("    -log[:< file>] \t output message to .\\JReport.log or .\\< file>.");
	}

	public static void main(String[] args)
	{
		boolean showHelp = false;
		int debugLevel = 0;

		// A first pass over the arguments handles only -help and the -pd perspective switch, so
		// these take effect before any other option is validated.
		PatchLog.DesignerPatchLog();
		for(int i=0;i<args.length;i++)
		{
			if ( args[i].equalsIgnoreCase(helpParam) )
				showHelp = true;
			if ( args[i].equalsIgnoreCase(debugPrespectiveParam) )
				DesignerResource.Perspective = 3;
		}

		if (showHelp)
		{
			showUsage();
			waitForEnterKey();
			return;
		} 

		boolean invalidRequest = true;
		String orgReport = null;
		boolean logTest = false;
		String logName = null;

		// Despite its name, invalidRequest stays true while every argument is accepted; the loop
		// stops at the first bad one.
		for(int i = 0; i < args.length && invalidRequest; i++)
		{
			if (args[i].equalsIgnoreCase(errorParam) )
			{
				// Flags are ORed into a level mask: -vError sets 4 and -vDebug sets 1, so giving
				// both yields 5.
				debugLevel |= 4;
				logTest = true;
			}
			else if (args[i].equalsIgnoreCase(debugParam) )
			{
				debugLevel |= 1;
				logTest = true;
			}
				
			else if (args[i].equalsIgnoreCase( debugPrespectiveParam) || 
					args[i].equalsIgnoreCase( "-pl") ||
					args[i].equalsIgnoreCase( "-pc"))
			{
			}
			else if (args[i].toUpperCase().startsWith( logParam.toUpperCase() ))
			{
				if (args[i].equalsIgnoreCase( logParam ))
					logTest = true;
				else
				{
					try
					{
						if (args[i].equalsIgnoreCase(logParamw))
							;
						else if (args[i].charAt(logParam.length()) == ':')
						{
							logName = args[i].substring(logParam.length() + 1);
							logTest = true;
						}
						else
							invalidRequest = false;
					}
					catch (Exception e)
					{
						invalidRequest = false;
					}
				}
			}
			else
			{
				String arg = args[i].toLowerCase();
				// Only the first argument that looks like a report name is taken. A second one
				// makes the request invalid.
				if (orgReport == null && ReportLoader.isReportName(arg))
					orgReport = args[i];
				else
					invalidRequest = false;
			}
		}

		if (!invalidRequest)
		{
			showUsage();
			waitForEnterKey();
			System.exit(1);
		}

		if (logTest)
		{
			JRLoggerReg.setLogName(logName, false);
			if (debugLevel != 0)
				JRLoggerReg.setLogLevel(debugLevel);
		}
		else
			JRLoggerReg.setLogName(null, false);

		Object key = new Object();
		Object rID = null;
		// The returned array holds a check value at index 0 and an optional message at index 1.
		Object[] values = ReportEnv.checkEnv(key, rID, 0);
		if (JWLog.isAd())
			JWLog.print("CheckEnvResult:"+values[1]);
		// The designer exits with status 0 if report.ini is missing from the bin path.
		if (!checkReportIni() || !checkTemplate())
			System.exit(0);
		checkTemporaryPath();		
		boolean isFristInstall = false;
		if (ReportEnv.isRegisterRequired())
		{
			if (ReportEnv.getErrID() == 1)
				isFristInstall = true;
			else 
			{
				RegisterAPI registerAPI = new RegisterAPI();
				registerAPI.setInstallRoot(ReportEnv.homePath);
				try
				{
					if (registerAPI.isFirstTry()) 
						isFristInstall = true;
				}
				catch ( FileNotFoundException fe )
				{
					if (JWLog.isTrace(4))
						JWLog.trace(4, fe);
					System.exit(0);
				}
				catch ( IOException ie )
				{
					if (JWLog.isTrace(4))
						JWLog.trace(4, ie);
					System.exit(0);
				}
			}
		}
		// rID is never reassigned after being set to null, so this test cannot exit here.
		if ((rID != null) && (ReportEnv.getErrID() != 1))
			System.exit(1);

		Integer iValue = (Integer)values[0];
		// Startup continues only if the check value matches the value derived from key's hash, or
		// if the error ID is 1.
		if ((iValue.intValue() != (key.hashCode() % 126342217 + 126344669)) && 
				(ReportEnv.getErrID() != 1))
		{
			// Falls back to the resource message when the environment supplies no message text.
			if ((values.length != 2) || values[1] == null || values[1].toString().trim().length() <= 0 )
				System.out.println(JResource.getMessage("RPT_0"));
			else
				System.out.println(values[1]);
			waitForEnterKey();
			System.exit(1);
		}

		try
		{
			UDOManager.RegisterUDO(ReportEnv.libPath+"udo.ini");			
		}
		catch (Exception e)
		{
			if (JWLog.isError(2))
				JWLog.error(2, e);
		}

		//create Dialog bound file
		createBoundFile();
		makeBoundHash();

		JHelp.initHelp();
		designerResourceManager = new com.mirevo.designer.DesignerResourceManager();
		designerResourceManager.start(orgReport);

		// Adapters are registered after the resource manager has started, and after the platform
		// is available.
		new DesignerPlatformRegister().setup();

		initJdbcDriversConfig();

		// Tooltips remain visible for 60 seconds.
		ToolTipManager.sharedInstance().setDismissDelay(60000);
		Runtime.getRuntime().addShutdownHook(
			new Thread()
			{
				@Override
				public void run() 
				{			
					// Lets the resource manager shut down its server when the JVM exits.
					designerResourceManager.serverTerminate();
				}
			}
		); 
	}
	
	/**
	 * Creates an empty dialog bounds properties file under the home path if it is absent. Write
	 * errors are logged only.
	 */
	protected static void createBoundFile()
	{
		String filename = ReportEnv.homePath + DesignerResource.dialogBoundFile + ".properties";
		File file = new File(filename);
		if (!file.exists()){
			try {
				FileWriter writer = new FileWriter(filename);
				writer.close();
			} catch (IOException e) {
				if (JWLog.isError(2))
                	JWLog.error(2, e);			
			}
		} 
	}

	/**
	 * Loads key=value lines into the shared bound table. The key and value are cut from the
	 * trimmed line; a line whose '=' is at position 0 or absent is skipped. Example: " a=b "
	 * stores a -> b.
	 */
	protected static void makeBoundHash()
	{
		FileReader file = null;
		BufferedReader bufReader = null;
		try{
			file = new FileReader(ReportEnv.homePath + DesignerResource.dialogBoundFile + ".properties");
		    bufReader = new BufferedReader(file);
			String line = bufReader.readLine();
			while (line != null)
			{
				int assignSign = line.trim().indexOf('=');
				if (assignSign > 0)
				{
					String key = line.trim().substring(0,assignSign);
					String value = line.trim().substring(assignSign+1);
					DesignerResource.getHsBound().put(key,value);
				}
				line = bufReader.readLine();
			}
			// The reader is closed only on success. On an IOException both readers are left open.
			bufReader.close();
			file.close();
		}catch (IOException e)
		{
			if (JWLog.isTrace(4))
			 	JWLog.trace(4, e);
		}
	}

	protected static final boolean checkReportIni()
	{
		String filePath = ReportEnv.binPath + "report.ini";

		File iniFile = new File(filePath);
		if(iniFile.isFile())
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Always passes.
	 */
	protected static final boolean checkTemplate()
	{
		return true;
	}
	
	/**
	 * Creates only the last directory level; parent directories are not created.
	 */
	protected static final void checkTemporaryPath()
	{
		File file = new File(ReportEnv.temporaryPath);
		if(!file.isDirectory()){
			file.mkdir();
		}		
	}

	/**
	 * A null config from the factory keeps the one already stored.
	 */
	public static void initJdbcDriversConfig()
	{
		JdbcDriversConfig driversConfig = DriverConfigFactory.getJdbcDriversConfig();
		if (driversConfig != null)
			JReport.driversConfig = driversConfig;
	}

	public static void setJdbcDriversConfig(JdbcDriversConfig driversConfig)
	{
		JReport.driversConfig = driversConfig;
	}

	public static JdbcDriversConfig getjdbcDriversConfig()
	{
		return driversConfig;
	}

	/**
	 * Blocks until one byte is read from standard input, so console messages stay visible.
	 */
	private static void waitForEnterKey()
	{
		System.out.println("\nPress Enter key to continue . . .");
		try
		{
			System.in.read();
		}
		catch (IOException e)
		{}
	}
}
