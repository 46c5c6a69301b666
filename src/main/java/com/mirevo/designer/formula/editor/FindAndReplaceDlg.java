/*
 * Puts a find-and-replace dialog over the formula editor's JTextPane, searching the text that the
 * EditFormulaDialog reports as current. Button clicks go through actionPerformed to findNext,
 * findAll, replace or replaceAll. Each of these locates matches with indexOfStr, using the Match
 * case and Match whole word boxes, which both start selected. Results appear either as a selection
 * in the text pane or, for Find All, as recoloured character runs. Every change then widens the
 * dialog's parse range to the whole text and raises its changed flag.
 */
package com.mirevo.designer.formula.editor;

import guitools.swing.dialog.JCommonDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.KeyEventPostProcessor;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

public class FindAndReplaceDlg extends JCommonDialog implements ActionListener, KeyEventPostProcessor
{
//----------------------------------------------------------------------------

    private static final long serialVersionUID = -8077702905062280895L;
	private JButton findNextButton=null;
    private JButton findAllButton=null;
    private JButton replaceButton=null;
    private JButton replaceAllButton=null;
    private JButton closeButton=null;
    
    private JCheckBox matchCase=null;
    private JCheckBox matchWholeWord=null;
    private JTextArea  findField=null;
    private JTextArea  replaceField=null;
    
    /**
     * Supplies the searched text and receives the parse-range and changed-flag updates; textPane
     * is where selections, replacements and highlighting are applied, so offsets found in the one
     * are used on the other.
     */
    private EditFormulaDialog formulaDialog=null;
    private JTextPane textPane=null;

//----------------------------------------------------------------------------

    public FindAndReplaceDlg (JDialog parent, JTextPane textPane, EditFormulaDialog formulaDialog)
    {
        // The parent must be set before buildUi runs, because buildUi places the dialog at
        // getParent()'s location.
        super ( parent );
        this.formulaDialog = formulaDialog;
        this.textPane = textPane;
        buildUi();
    }

//----------------------------------------------------------------------------
    
    public void actionPerformed( ActionEvent ae )
    {
        // Every action listener registered in buildUi sits on a JButton, so the cast holds; each
        // branch then compares the source against the stored button fields.
        JButton src = (JButton)ae.getSource();
        if (src.equals( closeButton ))
        {
            // Hides rather than disposes, so this instance and the search and replace text typed
            // into it remain; Escape, handled in postProcessKeyEvent, disposes instead.
            hide();
        }
        else if (src.equals( findNextButton ))
        {
            // An empty search string is ignored by all four search actions, so indexOfStr is never
            // called with a zero-length pattern from here.
            if (!findField.getText().equals( "" ))
                findNext();
        }
        else if (src.equals( findAllButton ))
        {
            if (!findField.getText().equals( "" ))
                findAll();
        }
        else if (src.equals( replaceButton )) 
        {
            if (!findField.getText().equals( "" ))
               replace();
        }
        else if (src.equals( replaceAllButton ))
        {
            if (!findField.getText().equals( "" ))        
              replaceAll();
        }
    
    }

    
//----------------------------------------------------------------------------
  
    public int indexOfStr( StringBuffer aText, String aFindStr, int aStartPos, boolean isCaseSen, boolean isWholeWord ) 
    {
        // Returns the first accepted match at or after aStartPos, or -1. Case-sensitive searches
        // use StringBuffer.indexOf; in whole-word mode a hit with a letter or digit directly
        // before or after it is rejected, and the search is retried past it by recursion.
        // Case-insensitive searches test each candidate start by hand.
        int    resultPos = -1;
        
        if(isCaseSen == true)
        { 
          if(isWholeWord == true)
          {
            resultPos = aText.indexOf( aFindStr, aStartPos );
            
            if(resultPos != -1)
            {
              // A hit in the middle of the text has both neighbours. Example: "ab" in "cab ab"
              // first hits 1, the 'c' before it is a letter, so the search resumes at 3, hits 4,
              // which ends at the text's end with a space before it, and 4 is returned.
              if((resultPos != 0) && (resultPos + aFindStr.length() != aText.length()))
              {
                if(( Character.isLetterOrDigit( aText.charAt( resultPos - 1 ))) ||
                    ( Character.isLetterOrDigit( aText.charAt( resultPos + aFindStr.length())))) 
                {
                  return(indexOfStr( aText, aFindStr, resultPos + aFindStr.length(), isCaseSen, isWholeWord ));   
                }  
              }
              else if((resultPos == 0) && (resultPos + aFindStr.length() != aText.length())) 
              {
                 // A hit at position 0 has only a right neighbour to test; a hit spanning the
                 // whole text falls through all three branches and returns 0.
                 if(Character.isLetterOrDigit( aText.charAt( resultPos + aFindStr.length()))) 
                 {
                   return(indexOfStr( aText, aFindStr, resultPos + aFindStr.length(), isCaseSen, isWholeWord ));     
                 }
              }
              else if((resultPos != 0) && (resultPos + aFindStr.length() == aText.length()))
              {
                // A hit that ends at the text's end has only a left neighbour. No later occurrence
                // could still fit, so a letter or digit here ends the search with -1.
                if(( Character.isLetterOrDigit( aText.charAt( resultPos -1 )))) 
                {
                   return(-1);   
                }
              }
            }            
          }
          else 
          {
            // Without whole-word mode the first plain occurrence is the answer.
            return aText.indexOf( aFindStr, aStartPos );
          }
        }
        else
        {
          // textLenght is the last start index at which the pattern still fits, so the loop tries
          // every i from aStartPos to it inclusive. When the pattern is longer than the text, or
          // aStartPos lies past that index, no iteration runs and -1 is returned.
          int    curIndex     = aStartPos;
          char   curChar      = 0;
          char   curChar2     = 0;
          char   nextChar     = 0;
          boolean  isFound    = true;
          int      textLenght = aText.length() - aFindStr.length();
          
          for(int i = aStartPos ; i < textLenght + 1 ; i++) 
          {
            curIndex = i;
            if(isWholeWord == true)
            {
              // In whole-word mode a start preceded by a letter or digit is skipped without
              // comparing any characters.
              if((i != 0) && ( Character.isLetterOrDigit( aText.charAt( i - 1 ))))
              {
                continue;
              }
            }
          
            curChar  = 0;
            curChar2 = 0;
            nextChar = 0;  
            isFound = false;  
            
            for(int j = 0 ; j < aFindStr.length() ; j++)
            {
              curChar  = aFindStr.charAt( j );
              
              // A letter matches its own case or the opposite case, which curChar2 holds; for 'a',
              // curChar2 is 'A', so text 'a' or 'A' both match.
              if(Character.isLetter( curChar ))
              {
                curChar2 = 0;  
                if(Character.isLowerCase( curChar ))
                {
                  curChar2 = Character.toUpperCase( curChar );  
                }
                  
                if(Character.isUpperCase( curChar ))
                {
                  curChar2 = Character.toLowerCase( curChar );  
                }
                  
                nextChar = aText.charAt( i + j );
                  
                if((nextChar == curChar) || (nextChar == curChar2))
                {
                  // The right-hand whole-word test runs only once the last pattern character has
                  // matched; i == textLenght means the match ends at the text's end, where there
                  // is no following character to test.
                  if(j == aFindStr.length() -1)
                  {
                    if(isWholeWord == true)
                    {
                      if((i != textLenght) && ( Character.isLetterOrDigit( aText.charAt( i + j + 1 ))))
                      {
                        isFound = false; 
                        break;
                      } 
                    } 
                    
                    isFound = true;
                    break;
                  }
                } 
                else
                {
                  isFound = false;
                  break;
                } 
              } 
              else
              {
                // Non-letters such as digits, operators and spaces must match exactly.
                if(aText.charAt( i + j ) != curChar)
                {
                  isFound = false;
                  break;
                }
                
                if(j == aFindStr.length() -1)
                {
                  if(isWholeWord == true)
                  {
                    if((i != textLenght) && ( Character.isLetterOrDigit( aText.charAt( i + j + 1 ))))
                    {
                      isFound = false;
                      break;
                    }   
                  } 
                  
                  isFound = true;  
                  break;    
                }                
              }  
            }
            
            // The first accepted start wins, so the result is the lowest matching index at or
            // after aStartPos.
            if(isFound == true) 
            { 
              resultPos = curIndex;
              break;
            }
          }
        } 
        return resultPos;
    }
  
//----------------------------------------------------------------------------

    public void findNext()
    {
        // Focus returns to the pane so the selection made below is shown. The search starts at the
        // caret, and setSelectionEnd leaves the caret at the end of each hit, so repeated clicks
        // step through the matches in order.
        textPane.requestFocus();
        int currentPos=textPane.getCaretPosition();
        
        String searchedStr=findField.getText();
        
        int finded=-1;
        StringBuffer buffer=new StringBuffer();
        buffer.append(formulaDialog.getCurrentText());
        
        finded = indexOfStr( buffer, searchedStr, currentPos, matchCase.isSelected(), matchWholeWord.isSelected());

        if(finded!=-1)
        {
            textPane.setSelectionStart(finded);
            textPane.setSelectionEnd(finded+searchedStr.length());
        }
        else // search from the beginning
        {
            // Wrap-around: when nothing lies after the caret, the first match in the whole text is
            // selected; with no match anywhere the selection stays as it was.
            finded = indexOfStr( buffer, searchedStr, 0, matchCase.isSelected(), matchWholeWord.isSelected());
            
            if(finded!=-1)
            {
                textPane.setSelectionStart(finded);
                textPane.setSelectionEnd(finded+searchedStr.length());
            }
        }
    }

//----------------------------------------------------------------------------

    public void findAll()
    {
        formulaDialog.parseChangedText();
        // Finds every non-overlapping match from the start and recolours it white on dark blue.
        // With whole word off, "aa" in "aaa" is highlighted once, at 0, because the next search
        // starts at 2.
        int startPos=0;
        int finded=-1;
        String searchedStr=findField.getText();
        if(searchedStr!="")
        {
            StringBuffer buffer=new StringBuffer();
            buffer.append(formulaDialog.getCurrentText());
            do
            {
                // The buffer is read once before the loop; that is enough here because recolouring
                // does not change the text or its length.
                finded=indexOfStr( buffer, searchedStr, startPos, matchCase.isSelected(), matchWholeWord.isSelected());
                
                if(finded!=-1)
                {
                    SimpleAttributeSet sa = new SimpleAttributeSet();
                    StyleConstants.setBackground(sa , Color.decode("#000077"));
                    StyleConstants.setForeground(sa, Color.white);
                    // The final true replaces the run's attributes rather than merging them into
                    // the existing styling; afterwards the parse range is set to the whole text
                    // and the changed flag raised.
                    textPane.getStyledDocument().setCharacterAttributes(finded, searchedStr.length(), sa, true);
                    startPos=finded+searchedStr.length();
                }
            }   while (finded!=-1);
            formulaDialog.setParseStart(0);
            // Recolouring leaves the length unchanged, so buffer.length()-1 is still the index of
            // the last character.
            formulaDialog.setParseEnd(buffer.length()-1);
            formulaDialog.setDocChanged(true);
        }
        // The caret ends just after the last highlighted match, or at 0 when nothing was found.
        textPane.setCaretPosition(startPos);
    }

//----------------------------------------------------------------------------

    public void replace()
    {
        // Acts only on an existing non-null selection, usually one made by Find Next; an empty
        // replacement text deletes the selected text.
        if(textPane.getSelectedText()!=""&&textPane.getSelectedText()!=null)
        {
            textPane.replaceSelection(replaceField.getText());
            formulaDialog.setParseStart(0);
            // A replacement can shift every offset after it, so the whole current text becomes the
            // parse range.
            formulaDialog.setParseEnd(formulaDialog.getCurrentText().length()-1);
            formulaDialog.setDocChanged(true);
        }

    }

//----------------------------------------------------------------------------

    public void replaceAll()
    {
        formulaDialog.parseChangedText();
        // Repeats search, select and replace until no match remains at or after startPos; replaced
        // counts the hits.
        int startPos=0;
        int finded=-1;
        int endPos=0;
        int replaced=0;

        do
        {
            // The text is re-read on every pass because each replacement changes the offsets that
            // the next search relies on.
            String searchedStr=findField.getText();
            StringBuffer buffer=new StringBuffer();
            buffer.append(formulaDialog.getCurrentText());
             
            finded=indexOfStr( buffer, searchedStr, startPos, matchCase.isSelected(), matchWholeWord.isSelected());
                
                
            if(finded!=-1)
            {
                endPos=finded+searchedStr.length();
                textPane.setSelectionStart(finded);
                textPane.setSelectionEnd(endPos);
                // With an empty replacement text the match is only selected and counted, not
                // removed, and the search moves on past it.
                if (!replaceField.getText().equals("")){
                   textPane.replaceSelection(replaceField.getText());
                   // continue right after the inserted text
                   endPos=finded+replaceField.getText().length();
                }
                // Resuming after the inserted text keeps a replacement that contains the search
                // string from matching again: replacing "a" with "aa" in "a b" gives "aa b", the
                // next search starts at 2, and the loop ends.
                startPos=endPos;
                replaced++;
            }
        }   while (finded!=-1);
        
        // Any hit marks the whole text changed.
        if(replaced>0)
        {
            formulaDialog.setParseStart(0);
            formulaDialog.setParseEnd(formulaDialog.getCurrentText().length()-1);
            formulaDialog.setDocChanged(true);
        }

    }

    
//----------------------------------------------------------------------------

    private void buildUi()
    {
        // register to keyboard event post processor list of components focus manager
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventPostProcessor( this );
        // common options
        setTitle("Find/Replace");
        // The key post processor registered just above belongs to the current focus manager, so
        // postProcessKeyEvent receives key events from every component and Escape disposes this
        // dialog. The window opens at the parent's top-left corner at a fixed 380 by 225, and the
        // three column panels below take 55, 230 and 90 pixels of that width.
        setBounds(getParent().getX(), getParent().getY(), 380, 225 );
        setResizable(false);
        // primary panels creating
        JPanel labelsPanel=new JPanel();
        labelsPanel.setPreferredSize(new Dimension(55,225));

        JPanel textFieldsPanel=new JPanel();
        textFieldsPanel.setPreferredSize(new Dimension(230,225));

        JPanel buttnsPanel=new JPanel();
        buttnsPanel.setPreferredSize(new Dimension(90,225));
        // filling of label panel
        JLabel findLabel=new JLabel("Find:");
        findLabel.setPreferredSize(new Dimension(45, 20));
        JLabel replaceLabel=new JLabel("Replace:");
        replaceLabel.setPreferredSize(new Dimension(45,20));
        JLabel optionsLabel=new JLabel("Options:");
        optionsLabel.setPreferredSize(new Dimension(45, 20));
        JLabel separatorLabel=new JLabel();
        separatorLabel.setPreferredSize(new Dimension(50, 20));
        labelsPanel.setLayout(new BorderLayout());
        JPanel floatPnl=new JPanel();
        floatPnl.setPreferredSize(new Dimension(45,200));
        // floatPnl keeps JPanel's default flow layout; the blank labels, 20 and 30 pixels tall,
        // act as vertical spacers between the captions.
        floatPnl.add(findLabel); floatPnl.add(separatorLabel);
        floatPnl.add(replaceLabel);
        JLabel sep2=new JLabel();
        sep2.setPreferredSize(new Dimension(50,30));
        floatPnl.add(sep2);
        floatPnl.add(optionsLabel);
        labelsPanel.add(floatPnl, BorderLayout.EAST);
        // filling of textfields panel
        findField=new JTextArea();
        findField.setText("");
        JScrollPane textAreaScrPane=new JScrollPane(findField);
        textAreaScrPane.setPreferredSize(new Dimension(230,50));
        // Both fields are multi-line text areas, so search and replace strings may contain line
        // breaks, which indexOfStr compares as ordinary non-letter characters.
        textAreaScrPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        replaceField=new JTextArea();
        replaceField.setText("");
        JScrollPane replaceScrPane=new JScrollPane(replaceField);
        replaceScrPane.setPreferredSize(new Dimension(230,50));
        replaceScrPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        matchCase=new JCheckBox("Match case");
        matchCase.setMnemonic('M');
        matchWholeWord=new JCheckBox("Match whole word");
        matchWholeWord.setMnemonic('a');
        JPanel matchPanel1=new JPanel();
        matchPanel1.setPreferredSize(new Dimension(230,25));
        matchPanel1.setLayout(new BorderLayout());
        matchPanel1.add(matchCase,BorderLayout.WEST);
        JPanel matchPanel2=new JPanel();
        matchPanel2.setPreferredSize(new Dimension(230,25));
        matchPanel2.setLayout(new BorderLayout());
        matchPanel2.add(matchWholeWord,BorderLayout.WEST);

        JPanel matchingPnl=new JPanel();
        matchingPnl.setPreferredSize(new Dimension(230,50));
        matchingPnl.setLayout(new BorderLayout());
        matchingPnl.add(matchPanel1, BorderLayout.NORTH);
        matchingPnl.add(matchPanel2, BorderLayout.SOUTH);

        textFieldsPanel.add(textAreaScrPane);
        textFieldsPanel.add(replaceScrPane);
        textFieldsPanel.add(matchingPnl);

        // filling of button panel
        findNextButton=new JButton("Find Next");
        findNextButton.setPreferredSize(new Dimension(70, 23));
        findNextButton.setMargin(new Insets(0,0,0,0));
        // All five buttons share this dialog as their listener, and actionPerformed tells them
        // apart by identity.
        findNextButton.addActionListener(this);
        findNextButton.setMnemonic('F');

        findAllButton=new JButton("Find All");
        findAllButton.setPreferredSize(new Dimension(70, 23));
        findAllButton.setMargin(new Insets(0,0,0,0));
        findAllButton.addActionListener(this);
        findAllButton.setMnemonic('i');

        replaceButton=new JButton("Replace");
        replaceButton.setPreferredSize(new Dimension(70, 23));
        replaceButton.setMargin(new Insets(0,0,0,0));
        replaceButton.addActionListener(this);
        replaceButton.setMnemonic('R');

        replaceAllButton=new JButton("Replace All");
        replaceAllButton.setPreferredSize(new Dimension(70, 23));
        replaceAllButton.setMargin(new Insets(0,0,0,0));
        replaceAllButton.addActionListener(this);
        replaceAllButton.setMnemonic('e');

        closeButton=new JButton("Close");
        closeButton.setPreferredSize(new Dimension(70, 23));
        closeButton.setMargin(new Insets(0,0,0,0));
        closeButton.addActionListener(this);
        closeButton.setMnemonic('C');

        // A label that draws an etched horizontal rule across its middle, gray one pixel above the
        // centre and white at the centre; at height 10 these are rows 4 and 5.
        class Separator extends JLabel {
         private static final long serialVersionUID = -8929423882020761604L;

         public Separator(Dimension dim)
         {
             setPreferredSize(dim);
         }
            public void paintComponent(Graphics gr)
            {
                super.paintComponent(gr);
                gr.setColor(Color.gray);
                gr.drawLine(0,getHeight()/2-1,getWidth(),getHeight()/2-1);
                gr.setColor(Color.white);
                gr.drawLine(0,getHeight()/2,getWidth(),getHeight()/2);
            }
         }

        Separator sepLine=new Separator(new Dimension(70,10));

        buttnsPanel.add(findNextButton);
        buttnsPanel.add(findAllButton);
        buttnsPanel.add(sepLine);
        buttnsPanel.add(replaceButton);
        buttnsPanel.add(replaceAllButton);
        buttnsPanel.add(new Separator(new Dimension(70,10)));
        buttnsPanel.add(closeButton);

        // so filling dialog panel with primary panels
        Container pBody = getContentPane();
        // The top spacer goes north, the captions west, the fields in the centre and the buttons
        // east.
        pBody.setLayout( new BorderLayout() );

        JPanel topSpacePnl=new JPanel();
        topSpacePnl.setPreferredSize(new Dimension(400,10));

        pBody.add(topSpacePnl, BorderLayout.NORTH);
        pBody.add(labelsPanel, BorderLayout.WEST);
        pBody.add(textFieldsPanel, BorderLayout.CENTER);
        pBody.add(buttnsPanel, BorderLayout.EAST);
        // Both options start selected, so searches are case-sensitive and whole-word until the
        // user clears them.
        matchCase.setSelected(true);
        matchWholeWord.setSelected(true);
        // make Find Next Button focused; 
        addWindowListener(new WindowAdapter() 
        {
            public void windowActivated(WindowEvent we)
            {
                findNextButton.requestFocus();
            }
        });
        
    }
    
//----------------------------------------------------------------------------

    public boolean postProcessKeyEvent(KeyEvent e)
    {
    	// if user pressed "Escape" then close dialog
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
            dispose();
        // return value means that some other components receive key event after post process
        return false;
    }

//----------------------------------------------------------------------------

}
