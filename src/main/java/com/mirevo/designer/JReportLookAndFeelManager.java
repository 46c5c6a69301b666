package com.mirevo.designer;

import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.component.border.ShadowPopupFactory;
import guitools.windows.lookandfeel.JReportClassicLookAndFeel;
import guitools.windows.lookandfeel.JReportLookAndFeel;
import guitools.windows.lookandfeel.JReportW7LookAndFeel;

import javax.swing.PopupFactory;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

/**
 * Maps the numeric window style to a Swing look and feel: 2 is the OS-dependent JReport theme, 3
 * is Motif, and 1 or any other value is Metal.
 */
public class JReportLookAndFeelManager
{
	public static void setWindowStyle(int windowStyle)
	{
		try
		{
			switch (windowStyle)
			{
				case 2:
					// Exact OS name matching: names other than XP, Vista or 7 get the classic
					// theme.
					String osName = System.getProperty("os.name");
					if (osName.equals("Windows XP"))
						UIManager.setLookAndFeel(new JReportLookAndFeel());
					else if(osName.equals("Windows Vista") || osName.equals("Windows 7"))
						UIManager.setLookAndFeel(new JReportW7LookAndFeel());
					else
						UIManager.setLookAndFeel(new JReportClassicLookAndFeel());
					// Shadowed popups are installed only for style 2.
					PopupFactory.setSharedInstance(new ShadowPopupFactory(true));
					break;
				case 3:
					UIManager.setLookAndFeel("com.sun.java.swing.plaf.motif.MotifLookAndFeel");
					break;
				case 1:
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					break;
				default:
					UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
					break;
			}
		}
		catch (ClassNotFoundException cnfe)
		{
			if (JWLog.isError(2))
				JWLog.error(2, cnfe);
		}
		catch (InstantiationException ie )
		{
			if (JWLog.isError(2))
				JWLog.error(2, ie);
		}
		catch (IllegalAccessException iae)
		{
			if (JWLog.isError(2))
				JWLog.error(2, iae);
		}
		catch (UnsupportedLookAndFeelException ulafe)
		{
			if (JWLog.isError(2))
				JWLog.error(2, ulafe);
		}
	}

	/**
	 * Returns the look-and-feel class name for a style. Unlike setWindowStyle, style 2 on any
	 * non-XP OS names the W7 class, and unknown styles return the system look and feel instead of
	 * Metal.
	 */
	public static String getWindowStyle( int style )
	{
		String activeWS;
		switch ( style )
		{
			case 2:
				String osName = System.getProperty("os.name");
				if (osName.equals("Windows XP"))
					activeWS = "guitools.windows.lookandfeel.JReportLookAndFeel";
				else
					activeWS = "guitools.windows.lookandfeel.JReportW7LookAndFeel";
				break;

			case 3:
				activeWS = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
				break;
			case 1:
				activeWS = "javax.swing.plaf.metal.MetalLookAndFeel";
				break;
			default:
				activeWS = UIManager.getSystemLookAndFeelClassName();
				break;
		}
		return activeWS;
	}

	/**
	 * The look and feel is set before fonts and chooser defaults are initialised.
	 */
	public static void initLookAndFeel(int style)
	{
		setWindowStyle(style);
		guitools.swing.toolkit.ui.FontFactory.initFonts();
		if (DesignerResource.isJDK14())
		{
			guitools.swing.toolkit.LookAndFeelSetDefaults.setFileChooserDialogDefault();
			guitools.swing.toolkit.LookAndFeelSetDefaults.setColorChooserDialogDefault();
			guitools.swing.toolkit.LookAndFeelSetDefaults.setInternalFrameTooltip();
		}
		if (JWLog.isTrace(4))
			JWLog.trace(4, "Init Look And Feel \n" + getWindowStyle(style));
	}
}
