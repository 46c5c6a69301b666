/*
 * Extends a styled document so that listeners learn how many line breaks each insertion or removal
 * adds or takes away, and so that the total line count can be read back. insertString and
 * removeUpdate count breaks in the affected text. Each DocumentChangeListener is then called with
 * event type 0 or 1 and the count as an Integer. A break is every '\n' and, except on Windows,
 * also every '\r'.
 */
package com.mirevo.designer.formula.editor;

import guitools.toolkit.JDebug;

import java.util.Vector;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

public class FormulaDocument extends DefaultStyledDocument
{
//----------------------------------------------------------------------------

    private static final long serialVersionUID = 8808206185190408208L;

	/**
	 * Listeners are kept in registration order; a listener added twice is called twice, and remove
	 * drops only its first entry.
	 */
	Vector  listeners = new Vector(2);

    /**
     * Set once at class load from os.name. On Windows '\r' is not counted, so "a\r\nb" has one
     * break there and two elsewhere.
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
	@Override
    public void insertString(int offs, String str, AttributeSet a)
	    throws BadLocationException
    {
	   // Counted from the argument before inserting, but listeners are told only after
	   // super.insertString, so they see the text already in the document.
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
	
	  // An empty document, or a failed read, counts as one line; each break adds one, so "x\nx"
	  // gives 2.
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
        // removeUpdate runs before the content is taken out, so getText below still returns the
        // span being removed.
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

	// Runs even when the count failed, so the superclass's update takes place on every removal.
	super.removeUpdate(event);
    }

//----------------------------------------------------------------------------

    private void fireDocumentChanged(int eventType, Object args)
    {
	// Notifies synchronously on the caller's thread, in registration order.
	for(int i = 0; i < listeners.size(); i++)
	    ((DocumentChangeListener)listeners.get(i)).documentChanged(eventType, args);
    }

//----------------------------------------------------------------------------

}
