/*
 * Lets the user pick database tables from a JDBC source by moving names between two lists. The
 * caller builds the dialog, calls connect to load the catalog names and the table names, then
 * shows it; the Add and Remove buttons move the selected names between the available and selected
 * vectors and redisplay both lists. Button enabled states follow the list selections and whether
 * anything has been chosen. After the dialog closes, isOk reports whether Ok was pressed and
 * getTables returns the chosen names.
 */
package com.mirevo.jdbc.model.wizard;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class AddTablesDlg extends JCommonDialog {
  private static final long serialVersionUID = 6685358816832527029L;

  /**
   * Set to true only by the Ok button, so closing by Cancel or the window leaves it false.
   */
  boolean confirmed;
  /**
   * Both are null until connect runs; after that, the add and remove moves keep each table name in
   * at most one of the two vectors.
   */
  Vector  available, selected;

  JPanel  panel;
  JList	  availableList, selectedList;
  JLabel  catalogLabel;
	JComboBox   catalogCombo;
	JButton	  addButton, removeButton, okButton, cancelButton, helpButton;

  /**
   * The components are created before initComponents, which configures them; pack then sizes the
   * dialog from the panel's preferred size, and a setup exception is only printed, so the dialog
   * is still returned.
   */
  public AddTablesDlg(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    panel = new JPanel();

    availableList = new JList();

    addButton = new JButton();
    removeButton = new JButton();

    selectedList = new JList();

    catalogLabel = new JLabel();
    catalogCombo = new JComboBox();

    okButton = new JButton();
    cancelButton = new JButton();
    helpButton = new JButton();

    try {
      initComponents();
      pack();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  public AddTablesDlg() {
    this(null, "", false);
  }

  public boolean isOk() { return confirmed; }

  /**
   * Returns the same vector that backs the selected list, not a copy, and null if connect was
   * never called.
   */
  public Vector getTables() { return selected; }

  /**
   * Must run before the user can add or remove, because both moves use the vectors created here.
   * Each call appends the catalog names to the combo again. Passing null for catalog and schema
   * with the pattern "%" does not narrow the search, so the catalog chosen in the combo has no
   * effect on which tables are listed.
   */
  public void connect(String url, String user, String password)
  throws SQLException {
    String[] types = { "TABLE" };

    Connection con = DriverManager.getConnection(url, user, password);
    DatabaseMetaData md = con.getMetaData();
    ResultSet rs = md.getCatalogs();
    while (rs.next())
      catalogCombo.addItem(rs.getString(1));
    rs.close();

    selected = new Vector();
    available = new Vector();
    rs = md.getTables(null, null, "%", types);
    while (rs.next())
      available.addElement(rs.getString(3));
    rs.close();
    // setListData installs a new list model, which also clears any selection in that list.
    availableList.setListData(available);
    selectedList.setListData(selected);
    con.close();
  }

  /**
   * Uses a null layout, so every component is placed by its absolute bounds, and the panel's
   * preferred size is what gives the dialog its size.
   */
  void initComponents() throws Exception {
    panel.setLayout(null);

    availableList.setBorder(BorderFactory.createLoweredBevelBorder());
    availableList.setBounds(new Rectangle(20, 20, 190, 240));
    availableList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        updateAddButton(e);
      }
    });

    // Stays disabled until a name is selected in the available list; updateAddButton turns it on.
    addButton.setEnabled(false);
    addButton.setMargin(new Insets(2, 2, 2, 2));
    addButton.setText("Add");
    addButton.setBounds(new Rectangle(231, 79, 60, 25));
    addButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        addSelected(e);
      }
    });

    removeButton.setEnabled(false);
    removeButton.setMargin(new Insets(2, 2, 2, 2));
    removeButton.setText("Remove");
    removeButton.setBounds(new Rectangle(231, 171, 60, 25));
    removeButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        removeSelected(e);
      }
    });

    selectedList.setBorder(BorderFactory.createLoweredBevelBorder());
    selectedList.setBounds(new Rectangle(313, 20, 190, 240));
    selectedList.addListSelectionListener(new ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        updateRemoveButton(e);
      }
    });

    catalogLabel.setText("Database catalog:");
    catalogLabel.setBounds(new Rectangle(20, 272, 109, 20));
    catalogCombo.setBounds(new Rectangle(20, 296, 217, 24));

    // Ok stays disabled until at least one table has been added.
    okButton.setEnabled(false);
    okButton.setText("Ok");
    okButton.setBounds(new Rectangle(259, 295, 64, 25));
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        confirm(e);
      }
    });

    cancelButton.setMargin(new Insets(2, 2, 2, 2));
    cancelButton.setText("Cancel");
    cancelButton.setBounds(new Rectangle(350, 295, 64, 25));
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        cancel(e);
      }
    });

    helpButton.setText("Help");
    helpButton.setBounds(new Rectangle(439, 295, 64, 25));
    helpButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        showHelp(e);
      }
    });

    panel.setPreferredSize(new Dimension(517, 313));
    getContentPane().add(panel);
    panel.add(availableList, null);
    panel.add(addButton, null);
    panel.add(removeButton, null);
    panel.add(selectedList, null);
    panel.add(catalogLabel, null);
    panel.add(catalogCombo, null);
    panel.add(okButton, null);
    panel.add(cancelButton, null);
    panel.add(helpButton, null);
    setResizable(false);
  }

  /**
   * For example, with available [A, B, C] and A and C selected, selected becomes [A, C] and
   * available becomes [B]; a name already in selected is skipped and stays where it is.
   */
  void addSelected(ActionEvent e) {
    Object[] selectedNames = availableList.getSelectedValues();

    for (int i = 0; i < selectedNames.length; i++) {
      Object name = selectedNames[i];

      if (selected.indexOf(name) == -1) {
        selected.addElement(name);
        available.removeElement(name);
      }
    }
    // Resetting the list data clears both selections, and the listeners then disable the Add and
    // Remove buttons until the user selects again.
    availableList.setListData(available);
    selectedList.setListData(selected);
    okButton.setEnabled(true);
  }

  void removeSelected(ActionEvent e) {
    Object[] selectedNames = selectedList.getSelectedValues();

    for (int i = 0; i < selectedNames.length; i++) {
      Object name = selectedNames[i];

      if (available.indexOf(name) == -1) {
        available.addElement(name);
        selected.removeElement(name);
      }
    }
    availableList.setListData(available);
    selectedList.setListData(selected);
    // Ok is disabled again once every table has been moved back.
    okButton.setEnabled(!selected.isEmpty());
  }

  void confirm(ActionEvent e) {
    confirmed = true;
    dispose();
  }

  void cancel(ActionEvent e) { dispose(); }

  void showHelp(ActionEvent e) {}

  void updateAddButton(ListSelectionEvent e) {
    // getSelectedIndex returns -1 when nothing is selected.
    addButton.setEnabled(availableList.getSelectedIndex() != -1);
  }

  void updateRemoveButton(ListSelectionEvent e) {
    removeButton.setEnabled(selectedList.getSelectedIndex() != -1);
  }
}
