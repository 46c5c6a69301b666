/*
 * Dialog where the user types a class name, loads it into the embedded AccessingPathPanel, builds
 * a chain of methods there and confirms it. Parse is enabled only while the typed text loads as a
 * class. Parsing, by the button or Enter in the field, fills the panel and enables Ok. Ok accepts
 * only a selected method whose return type is collection-like; it then saves the panel's path
 * model and closes, and getPath reads the result.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.obj.JCollection;
import com.mirevo.jdbc.txt.TableResult;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog for choosing a root class and building an accessing path from it.
 */
public class AccessMainDlg extends JCommonDialog 
{
  private static final long serialVersionUID = -6069416131705470440L;
  JPanel         panel       = new JPanel();
  AccessingPathPanel pathPanel = new AccessingPathPanel();
  JLabel         rootLabel   = new JLabel();
  JTextField     rootField   = new JTextField();
  JButton        parseButton = new JButton();
  JButton        okButton    = new JButton();
  JButton        cancelButton = new JButton();
  
  public AccessMainDlg(Frame frame, String title, boolean modal) 
  {
    // A layout failure is printed, and the dialog is still built and packed, possibly with
    // components missing.
    super(frame, title, modal);
    try {
      initLayout();
      pack();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Creates a non-modal, untitled dialog
   */
  public AccessMainDlg() 
  {
    this(null, "", false);
  }

  /**
   * Called to initialize components
   * @throws Exception
   */
  void initLayout() throws Exception 
  {
	  // With a null layout, every component sits at the absolute rectangle given below inside the
	  // 531 by 505 panel.
	  panel.setLayout(null);
	  pathPanel.setBounds(new Rectangle(10, 63, 512, 403));
    rootLabel.setText("Root Class Name");
    rootLabel.setBounds(new Rectangle(11, 29, 106, 24));
    rootField.setBounds(new Rectangle(131, 29, 319, 24));
    // Every insert, removal or attribute change in the root field rechecks the Parse button.
    rootField.getDocument().addDocumentListener(new DocumentListener(  ) {
      public void insertUpdate(DocumentEvent e) {
        updateParseButton();
      }
      public void removeUpdate(DocumentEvent e) {
        updateParseButton();
      }
      public void changedUpdate(DocumentEvent e) {
        updateParseButton();
      }
    });
    rootField.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        parseRoot(e);
      }
    });
    parseButton.setText("Parse");
    parseButton.setBounds(new Rectangle(454, 30, 67, 24));
    parseButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        parseRoot(e);
      }
    });
    okButton.setText("Ok");
    okButton.setBounds(new Rectangle(135, 477, 91, 21));
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onOk(e);
      }
    });
    cancelButton.setText("Cancel");
    cancelButton.setBounds(new Rectangle(250, 477, 97, 20));
    cancelButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        onCancel(e);
      }
    });
    panel.setBorder(BorderFactory.createEtchedBorder());
    panel.setPreferredSize(new Dimension(531, 505));
    getContentPane().add(panel);
    panel.add(rootLabel, null);
    panel.add(rootField, null);
    panel.add(parseButton, null);
    panel.add(pathPanel, null);
    panel.add(okButton, null);
    panel.add(cancelButton, null);
    // Parse waits for a loadable class name, and Ok waits for a successful parse.
    parseButton.setEnabled(false);
    okButton.setEnabled(false);
  }

  /**
   * Enables Parse only when the trimmed text is non-empty and Class.forName loads it, so a
   * half-typed name disables it again; load failures are logged at level 2 when that level is on.
   */
  private void updateParseButton() 
  {
    boolean enable = false;
    String text = rootField.getText();
    if(text != null && text.trim().length() != 0) {
      try {
          Class.forName(text);
          enable = true;
      } catch(Exception e) {
          if(JWLog.isError(2))
              JWLog.error(2, e);
      }
    }
    parseButton.setEnabled(enable);
  }

  /**
   * Loads the typed class with root methods and direct paths enabled; Ok is enabled only if
   * loading and listing succeed, otherwise the error is printed and Ok keeps its state.
   */
  private void parseRoot(ActionEvent e) 
  {
    try {
    	pathPanel.setMainClass(Class.forName(rootField.getText()), true, true);
      okButton.setEnabled(true);
    } catch(Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Set true by an accepted Ok and false by Cancel.
   */
  boolean accepted = false;

  /**
   * Accepts when the return type is Vector, TableResult, the Collection or JCollection interface
   * itself, or has a class on its superclass chain that lists one of those two as a direct
   * interface. For example, ArrayList is accepted when the walk reaches AbstractCollection, which
   * declares Collection. With no current method nothing happens.
   */
  private void onOk(ActionEvent e) 
  {
	if(pathPanel.currentDesc == null)
		return;
	
	Class clazz = pathPanel.currentDesc.getReturnType();
	do {
		if(clazz == Vector.class) {
			accepted = true;
			break;
		}
		
		if(clazz == TableResult.class) {
			accepted = true;	
			break;
		}
			
			
		if(clazz.isInterface() && (clazz == Collection.class || clazz == JCollection.class)) {
			accepted = true;
			break;
		}
			
		Class[] cl = clazz.getInterfaces();
		if(cl != null) {
			for(int i = 0; i < cl.length; i++) {
				if(cl[i] == Collection.class || cl[i] == JCollection.class) {
					accepted = true;
					break;
				}
			}
		}
		// Interfaces and primitives have no superclass, so for them the loop stops after one pass.
		clazz = clazz.getSuperclass();
	} while(clazz != null && !clazz.equals(Object.class));
	
	// A refused type leaves the model unsaved and the dialog open, showing the resource message.
	if(accepted) {
		pathPanel.pathModel.save();
		dispose();
	} else {
		ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("ACCESS_MAIN_MESSAGE"));
	} 
  }

  void onCancel(ActionEvent e) 
  {
    accepted = false;
    dispose();
  }

  /**
   * Returns the first step pushed with Next, or the current selection when no step has been
   * pushed.
   */
  public AbstractAccessingPath getPath()
  {
	  return pathPanel.getFirstPath();
  }
  
  /**
   * Unlike parseRoot, this leaves the Ok button's state unchanged; the field's document listener
   * still updates Parse, and load failures are printed.
   */
  public void setRootText(String handler){
	  rootField.setText(handler);
	  if(rootField.getText() != null)
	      try {
	    	  pathPanel.setMainClass(Class.forName(rootField.getText()), true, true);
	      } catch(Exception e) {
	    	  e.printStackTrace();
	      }
  }
}
