/*
 * A plain-text document that notifies listeners how many line breaks each insertion adds and each
 * removal takes away, and that can count its own lines. Inserted and removed text is scanned for
 * breaks. When there are any, every DocumentChangeListener receives type 0 for insertion or type 1
 * for removal, with the count as an Integer. '\n' always counts as a break, and '\r' counts as
 * well except on Windows.
 */
package com.mirevo.designer.formula.editor;

import guitools.toolkit.JDebug;

import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class FormulaPlainDocument extends PlainDocument
{
//----------------------------------------------------------------------------

    private static final long serialVersionUID = 3874309514881891494L;

	/**
	 * Called in the order added; duplicates are kept and each receives its own call, and remove
	 * drops the first match only.
	 */
	Vector  listeners = new Vector(2);

    /**
     * Decided once from os.name when the class loads; "\r\n" counts as one break on Windows and as
     * two on any other system.
     */
    static boolean isWindows = false;

	static
	{
        String osName = System.getProperty("os.name");
        if(osName.indexOf("Windows") >= 0)
            isWindows = true;
	}

//----------------------------------------------------------------------------
	
    public void addDocumentChangeListener(DocumentChangeListener l)
    {
	listeners.addElement(l);
    }

//----------------------------------------------------------------------------

    public void removeDocumentChangeListener(DocumentChangeListener l)
    {
	listeners.remove(l);
    }

//----------------------------------------------------------------------------

    public void insertString(int offs, String str, AttributeSet a)
	    throws BadLocationException
    {
	   // The count comes from the argument, but the event is sent only after super.insertString
	   // has stored the text.
	   int brCount = countLineBreaks(str);
	   super.insertString(offs, str, a);
	   // event type 0: line breaks inserted
	   if(brCount > 0)
	       fireDocumentChanged(0, new Integer(brCount));
    }

//----------------------------------------------------------------------------

    public int getLineCount()
    {
	  String text = null;
	  try
	  { 
	  	text = getText(0, getLength()); 
	  }
	  catch(BadLocationException ble) { text = null; }
	
	  // Starts at one line, so an empty document or an unreadable one reports 1; "p\nq\nr" reports
	  // 3.
	  int lineCount = 1;
	
	  if(text != null && (text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0))
	  {
	      StringBuffer buffer = new StringBuffer(text);
	      int len = buffer.length();
	      for(int i = 0; i < len; i++)
	       {
	       	    if(buffer.charAt(i) == '\n')
	           		lineCount++;	           
	            else if(!isWindows && (buffer.charAt(i) == '\r')) 
                        lineCount++;
	       }
	  }
	
	  return lineCount;
    }

//----------------------------------------------------------------------------

    private int countLineBreaks(String str)
    {
	 int lineCount = 0;
	
	 if(str != null && (str.indexOf('\n') >= 0 || str.indexOf('\r') >= 0))
	 {
	      StringBuffer buffer = new StringBuffer(str);
	      int len = buffer.length();
	      for(int i = 0; i < len; i++)
	       {
	       	    if(buffer.charAt(i) == '\n')
	           		lineCount++;	           
	            else if(!isWindows && (buffer.charAt(i) == '\r')) 
	                lineCount++;
	       }
         }
	
	return lineCount;
    }

//----------------------------------------------------------------------------

    protected void removeUpdate(AbstractDocument.DefaultDocumentEvent event)
    {
        // The text has not yet been removed when removeUpdate is called, so getText can still read
        // the span that is leaving.
        int offs = event.getOffset();
	int len = event.getLength();

	try
	{
	   int count = countLineBreaks(getText(offs, len));
	   // event type 1: line breaks removed
	   if(count > 0)
	   fireDocumentChanged(1, new Integer(count));
	}
	catch(BadLocationException ble)
	{ JDebug.WARNING( ble ); }

	// The superclass update runs even when reading the span failed.
	super.removeUpdate(event);
    }

//----------------------------------------------------------------------------

    private void fireDocumentChanged(int eventType, Object args)
    {
	// Listeners run synchronously on the thread that changed the document, before the change
	// operation returns.
	for(int i = 0; i < listeners.size(); i++)
	    ((DocumentChangeListener)listeners.get(i)).documentChanged(eventType, args);
    }

//----------------------------------------------------------------------------

}
