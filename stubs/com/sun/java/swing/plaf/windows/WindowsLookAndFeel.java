// Stand-in for the JDK's Windows look and feel, which is absent on Linux; it keeps the basic look.
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

public class WindowsLookAndFeel extends BasicLookAndFeel
{
    public String getName()
    {
        return "Windows";
    }

    public String getID()
    {
        return "Windows";
    }

    public String getDescription()
    {
        return "The basic look standing in for the Windows look and feel";
    }

    public boolean isNativeLookAndFeel()
    {
        return false;
    }

    // The basic look works on every platform.
    public boolean isSupportedLookAndFeel()
    {
        // The JDK class is supported only on Windows, but this one is supported on any platform.
        return true;
    }

    // No Windows visual styles are available, so the classic look is in use.
    public static boolean isClassicWindows()
    {
        return true;
    }
}
