/*
 * Contract for editing flowing text through an active EEditor. It declares a character input
 * buffer with add and delete modes, a flag that controls whether an action runs, a style table,
 * and start and end positions, each as a getter and setter pair. It also declares paste, cut and
 * copy operations, plus find, replace and replace-all driven by an IFindArgumentProducer.
 */
package com.mirevo.designer.jec;

import com.mirevo.designer.jec.ecomponents.EEditor;

import java.util.Hashtable;

import javax.swing.text.JTextComponent;

public interface Flowable {
  //the mode of action on char
  public static final int ADDCHAR = 0;
  public static final int DELETECHAR = 1;

  public EEditor getActiveEditor();

  public void setActiveEditor(EEditor editor);

  public boolean isInFlowEditor();

  /**
   * The mode argument pairs with the ADDCHAR and DELETECHAR constants declared above.
   */
  public void initInputStringBuffer(char ch, int mode);

  public void clearInputStringBuffer();

  public StringBuffer getStringBuffer();

  public void setDoActionFlag(boolean bool);

  public boolean getDoActionFlag();

  public void setStyle(Hashtable table);

  public Hashtable getStyle();

  public void setStartPosition(int start);

  public int getStartPosition();

  public void setEndPosition(int end);

  public int getEndPosition();

  public void updateFlowAction(JTextComponent com);

  public void updateFlowAction();

  public void pasteInFlow();

  public void pasteInFlow(JTextComponent com);

  public void cutInFlow();

  public void copyInFlow();

  public void find(JTextComponent text, IFindArgumentProducer arg);

  public void replace(JTextComponent text, IFindArgumentProducer arg);

  public void replaceAll(JTextComponent text, IFindArgumentProducer arg);

  public boolean isControlFlowChar();
}
