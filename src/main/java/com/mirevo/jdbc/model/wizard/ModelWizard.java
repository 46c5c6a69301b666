/*
 * Command-line launcher for the model wizard. main handles -help, checks the environment via
 * ReportEnv.checkEnv, parses logging options and applies them through JRLoggerReg. It then sets
 * the system look and feel and constructs ModelWizard, whose constructor centres and shows a
 * WizardFrame. A bad option prints the usage text and exits with status 1.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.util.JRLoggerReg;
import com.mirevo.util.JWLog;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.UIManager;

import jet.ReportEnv;
import jet.log.JRLogger;
import jet.log.JRLoggingUtil;

public class ModelWizard
{
	/**
	 * With false, the constructor validates the frame at its preset size instead of packing it.
	 */
	boolean packFrame = false;


	/**
	 * Construct and show the application.
	 */
	public ModelWizard()
	{
		WizardFrame frame = new WizardFrame();
		// Validate frames that have preset sizes
		// Pack frames that have useful preferred size info, e.g. from their
		// layout
		if (packFrame)
		{
			frame.pack();
		}
		else
		{
			frame.validate();
		}

		// Center the window
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// The frame size is clipped to the screen before centring so the computed location is
		// never negative; e.g. an 800x600 frame on a 1280x800 screen is placed at (240, 100).
		Dimension frameSize = frame.getSize();
		if (frameSize.height > screenSize.height)
		{
			frameSize.height = screenSize.height;
		}
		if (frameSize.width > screenSize.width)
		{
			frameSize.width = screenSize.width;
		}
		frame.setLocation((screenSize.width - frameSize.width) / 2,
				(screenSize.height - frameSize.height) / 2);
		frame.setVisible(true);
	}

	private static final String DEBUG_OPTION = "-vDebug"; //$NON-NLS-1$
	private static final String ERROR_OPTION = "-vError"; //$NON-NLS-1$
	private static final String LOG_OPTION = "-log"; //$NON-NLS-1$
	private static final String HELP_OPTION = "-help"; //$NON-NLS-1$
	private static final String DEFUAL_LOG_FILE = "JGUIEditor.log";

	private static final void printUsage()
	{
		System.out
				.println("Usage:  java com.mirevo.jdbc.model.wizard.ModelWizard [-options] "); //$NON-NLS-1$
		System.out.println("\nwhere options include:"); //$NON-NLS-1$
		System.out.println("    " + HELP_OPTION + //$NON-NLS-1$
				"\t\t print out this message."); //$NON-NLS-1$
		System.out.println("    " + DEBUG_OPTION + //$NON-NLS-1$
				"\t\t set all error log levels to WARNING and trace log levels to INFO."); //$NON-NLS-1$
		System.out.println("    " + ERROR_OPTION + //$NON-NLS-1$
				"\t\t set all error log levels to ERROR and trace log levels to OFF."); //$NON-NLS-1$
		System.out.println("    " + LOG_OPTION + "[:< file>] \t output message to " + DEFUAL_LOG_FILE + " or .\\< file>."); //$NON-NLS-1$
	}

	/**
	 * Main method
	 * 
	 * @param args
	 *            command-line arguments
	 */
	public static void main(String[] args)
	{
		boolean help = false;
		// -help anywhere in the arguments wins: usage is printed and the program exits with status
		// 0 before any other check.
		for (int i = 0; i < args.length; i++)
		{
			if (args[i].equalsIgnoreCase(HELP_OPTION))
			{
				help = true;
				break;
			}
		}
		if (help)
		{
			printUsage();
			System.exit(0);
		}

		boolean argsOk = true;
		int traceLevel = 0;
		boolean setLog = false;
		String logFile = null;

		// checkEnv's first result is compared with a value derived from this new object's hash; on
		// a mismatch its second result is printed and the program exits with status 1.
		Object key = new Object();
		Object[] result = ReportEnv.checkEnv(key, null, 0);
		boolean authorised = false;
		if (((Integer) result[0]).intValue() == (key.hashCode() % 126342217 + 126344669))
		{
			authorised = true;
		}
		else
		{
			System.out.println(result[1]);
			System.exit(1);
		}

		boolean configLog = !authorised;
		// Options are matched case-insensitively. -vError sets bit 4 and -vDebug sets bit 1, so
		// both together give 5; either one also turns on logging.
		for (int i = 0; i < args.length; i++)
		{
			if (!authorised)
				break;
			if (!argsOk)
				break;
			if (args[i].equalsIgnoreCase(ERROR_OPTION))
			{
				traceLevel |= 4;
				setLog = true;
			}
			else if (args[i].equalsIgnoreCase(DEBUG_OPTION))
			{
				traceLevel |= 1;
				setLog = true;
			}
			else if (args[i].toUpperCase().startsWith(
					LOG_OPTION.toUpperCase()))
			{
				// -log alone logs with a null file name, and -log:name uses the text after the
				// colon. Anything else starting with -log, such as -logx, is rejected.
				if (!args[i].equalsIgnoreCase(LOG_OPTION))
				{
					try
					{
						if (args[i].charAt(LOG_OPTION.length()) == ':')
						{
							logFile = args[i].substring(LOG_OPTION.length() + 1);
							setLog = true;
							continue;
						}
						else
						{
							argsOk = false;
						}
					}
					catch (Exception e)
					{
						argsOk = false;
					}
				}
				else
					setLog = true;
			}
			else
			{
				argsOk = false;
			}
		}
		if (!argsOk)
		{
			printUsage();
			System.exit(1);
		}
		// Without a log option, the log name is still set, with a null file. A level is applied
		// only when -vError or -vDebug was given.
		if (setLog)
		{
			JRLoggerReg.setLogName(logFile, false);
			if (traceLevel != 0)
				JRLoggerReg.setLogLevel(traceLevel);
		}
		else
		{
			JRLoggerReg.setLogName(null, false);
		}
		
		
		// A failure to set the look and feel is logged through JWLog when its level-2 error
		// logging is on, and startup continues.
		try
		{
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
		}
		catch (Exception e)
		{
			if (JWLog.isError(2))
			{
				JWLog.error( 2, e);
			}
		}
		
		if (configLog)
		{
			JRLogger.getRootLogger().removeAllAppenders();
			JRLoggingUtil.configLog();
			JRLoggerReg.setLogLevel(traceLevel);
		}
	
		
				
		if (setLog) {
			JRLogger.getRootLogger().removeAllAppenders();
		}


		new ModelWizard();
	}
}
