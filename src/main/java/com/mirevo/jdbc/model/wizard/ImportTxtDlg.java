/*
 * Lets the user choose text files to import and set how they are parsed: date format, delimiter,
 * quote, how many rows to sample and whether the first line holds column names. The embedded file
 * chooser's own approve and cancel buttons close the dialog, and approved records a valid choice.
 * The parse settings are static, so they are shared by every instance. Each getter copies its
 * field back into the static, so the next dialog opens showing the values last read.
 */
package com.mirevo.jdbc.model.wizard;

import guitools.swing.dialog.JCommonDialog;
import guitools.swing.toolkit.SwingBugFixedTools;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ImportTxtDlg extends JCommonDialog {
  private static final long serialVersionUID = 1797548227032392925L;

  JPanel	contentPanel;
  JFileChooser fileChooser;
  JLabel	   dateFormatLabel, delimiterLabel, quoteLabel, guessRowsLabel;
  JTextField   dateFormatField, delimiterField, quoteField, guessRowsField;
  JCheckBox	firstLineCheck;

  /**
   * Class-wide defaults; initComponents loads them into the fields, and the getters overwrite
   * them.
   */
  static String  dateFormat  = "MM/dd/yyyy";
  static String  delimiter	 = ",";
  static String  quote		 = "\"";
  static int	 guessRows 	 = 25;
  static boolean includeColName = false;

  public String getDateFormat() {
	dateFormat = dateFormatField.getText();
	return dateFormat;
  }

  /**
   * Typing the two characters backslash and t is turned into a real tab character; trimming
   * applies only to that check, so any other input is returned with its spaces kept.
   */
  public String getDelim() {
	delimiter = delimiterField.getText();

	if ( delimiter.trim().equals("\\t") ) {
      StringBuffer sb = new StringBuffer();
      sb.append( '\t' );
      delimiter = new String( sb );
    }
	  return delimiter;
  }

  public String getQuote() {
	quote = quoteField.getText();
    return quote;
  }

  public int getGuessRows() {
	// Text that is not an integer throws NumberFormatException, and guessRows keeps its old value.
	guessRows = new Integer(guessRowsField.getText()).intValue();
	return guessRows;
  }

  public boolean isIncludeColName() {
	includeColName = firstLineCheck.isSelected();
	return includeColName;
  }

  public ImportTxtDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    contentPanel = new JPanel();
	// The chooser starts in the process's working directory.
	fileChooser = SwingBugFixedTools.factory().createJFileChooser(System.getProperty("user.dir"));
    dateFormatLabel = new JLabel();
	dateFormatField = new JTextField();
	delimiterLabel = new JLabel();
	delimiterField = new JTextField();
	quoteLabel  = new JLabel();
	quoteField  = new JTextField();
	firstLineCheck = new JCheckBox();
	guessRowsLabel = new JLabel();
	guessRowsField = new JTextField();

    try {
      initComponents();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }


  public ImportTxtDlg() {
    this(null, "", false);
  }

  void initComponents() throws Exception {
    contentPanel.setLayout(null);

    fileChooser.setBounds(new Rectangle(10, 16, 478, 231));
    // The chooser's approve and cancel buttons are the only way this dialog closes itself; there
    // is no separate Ok button.
    fileChooser.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
 	   handleAction(e);
      }
    });

    dateFormatLabel.setText("Date Format");
    dateFormatLabel.setBounds(new Rectangle(13, 280, 95, 25));

	dateFormatField.setBounds(new Rectangle(111, 280, 370, 25));
	dateFormatField.setText(dateFormat);

    delimiterLabel.setText("Delimiter");
    delimiterLabel.setBounds(new Rectangle(13, 310, 75, 25));

	delimiterField.setBounds(new Rectangle(111, 310, 370, 25));
	delimiterField.setText(delimiter);

	quoteLabel.setText("Quote");
	quoteLabel.setBounds(new Rectangle(13, 339, 68, 25));

	quoteField.setBounds(new Rectangle(111, 339, 370, 25));
	quoteField.setText(quote);

	firstLineCheck.setText("First line Is Column Name");
	firstLineCheck.setBounds(new Rectangle(13, 251, 210, 21));

	guessRowsLabel.setText("Guess Rows");
	guessRowsLabel.setBounds(new Rectangle(231, 251, 90, 21));

	guessRowsField.setBounds(new Rectangle(324, 251, 156, 25));
	guessRowsField.setText("" + guessRows);

    contentPanel.setPreferredSize(new Dimension(497, 383));
    getContentPane().add(contentPanel);

    contentPanel.add(firstLineCheck, null);
	contentPanel.add(dateFormatField, null);
	contentPanel.add(quoteLabel, null);
	contentPanel.add(delimiterLabel, null);
    contentPanel.add(dateFormatLabel, null);
    contentPanel.add(fileChooser, null);
	contentPanel.add(delimiterField, null);
	contentPanel.add(quoteField, null);
	contentPanel.add(guessRowsLabel, null);
	contentPanel.add(guessRowsField, null);

	// Only files can be chosen, and several at once.
	fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    fileChooser.setMultiSelectionEnabled(true);
  }

  /**
   * Per instance and false until handleAction accepts a selection.
   */
  boolean approved = false;
  /**
   * Approve closes the dialog only when the selected file exists and is a regular file; if it is
   * null or a directory, the dialog stays open. Cancel closes it and leaves approved false.
   */
  void handleAction(ActionEvent ae) {
	if (ae.getActionCommand().equals(JFileChooser.APPROVE_SELECTION) ) {
      File file = fileChooser.getSelectedFile();
      if (file != null && file.isFile()) {
        dispose();
        approved = true;
      }
    }
    else if (ae.getActionCommand().equals(JFileChooser.CANCEL_SELECTION) ) {
      dispose();
    }

  }
}
