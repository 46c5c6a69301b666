// Stand-in for the JDK's Windows look and feel, which is absent on Linux; it keeps the basic look.
package com.sun.java.swing.plaf.windows;

import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

public class WindowsInternalFrameUI extends BasicInternalFrameUI
{
    public WindowsInternalFrameUI(JInternalFrame frame)
    {
        super(frame);
    }
}
