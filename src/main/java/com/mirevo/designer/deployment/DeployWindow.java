/*
 * Declares the window operations the deployment code calls, as signatures that AWT and Swing
 * window classes already have, so an implementing window such as DeployFrame gets them from its
 * superclass. exit is the one method DeployFrame writes itself, disposing the frame.
 */
package com.mirevo.designer.deployment;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.WindowListener;

public interface DeployWindow {

  public abstract void addNotify();

  public abstract void setSize(int width, int height);

  public abstract Component add(Component comp);

  public abstract void setEnabled(boolean b);

  public abstract void setCursor(Cursor cusor);

  public abstract void setVisible(boolean b);

  public abstract void setLayout(LayoutManager mgr);

  public abstract void setTitle(String title);

  public abstract void setBackground(Color bg);

  public abstract void setForeground(Color fg);

  public abstract void setFont(Font f);

  public abstract Insets getInsets();

  public abstract void setResizable(boolean resizable);

  public abstract void addWindowListener(java.awt.event.WindowListener listener);

  public abstract Container getContentPane();

  public void exit();
}
