// Stand-in for the JDK's Windows look and feel, which is absent on Linux; it keeps the basic look.
package com.sun.java.swing.plaf.windows;

public class WindowsSeparatorUI extends javax.swing.plaf.basic.BasicSeparatorUI
{
}
