/*
 * Shows the named join paths of one database in a modal Swing dialog, with the prejoin conditions
 * of the selected path beside them, and lets the user add, edit, delete and rename paths.
 * initComponents takes the widgets from the CommonContainer layout and wires this object as their
 * listener, populateList fills the list, and the dialog is then shown. Clicks go through
 * actionPerformed to the do* methods, and selection changes go through valueChanged to display.
 * Renames are collected in renames and applied to the database's queries only in doOk, after the
 * path vector has been handed to the owner.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CommonInputNameDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUQuery;
import jet.universe.UniverseEditor;

public class PathEditorDialog
  extends CommonContainer
  implements ActionListener, WindowListener, ListSelectionListener, KeyListener, PrejoinListener
{
  private JDialog dialog;
  private JButton deleteButton;
  private JButton editButton;
  private JButton newButton;
  private JButton okButton;
  private JButton cancelButton;
  private JList pathList;
  private DefaultListModel pathModel;
  private JTextField renameField;
  private DefaultListModel columnModel;
  private JList columnList;
  private JLabel pressEnterLabel;
  private JScrollPane pathScrollPane;
  private JScrollPane detailScrollPane;
  /**
   * Working vector of JetUPath, kept index-parallel with pathModel; every add, remove or rename
   * changes both at the same index.
   */
  private Vector paths;
  private UniverseEditor universeEditor;
  /**
   * Set only by doOk and reported by isOk; Cancel or closing the window leaves it false.
   */
  private boolean edited = false;
  private boolean modified = false;
  private String databaseName;
  private Vector elements;
  private PrejoinListener owner;
  /**
   * Pairs of {oldName, newName} in the order they were typed; doOk replays them in that order.
   */
  private Vector renames = new Vector();

  /**
   * Opens the dialog modally from the constructor: the working list is the copy that the owner's
   * getPaths returns, so edits reach the owner only on OK. isOk() tells whether OK was pressed.
   */
  public PathEditorDialog(Container parent, PrejoinListener owner, String databaseName, UniverseEditor universeEditor, Vector elements)
  {
    super(parent);
    this.universeEditor = universeEditor;
    this.databaseName = databaseName;
    this.paths = owner.getPaths();
    this.elements = elements;
    this.owner = owner;
    PrejoinTools.vertifyPath(universeEditor.getUniverse(), databaseName, elements, paths);

    initComponents();
    populateList();

    dialog = d.getDialog();
    dialog.addWindowListener(this);
    d.showDialog();
  }

  /**
   * Builds the dialog over a given vector only, without an owner, universe or database and without
   * calling vertifyPath.
   */
  public PathEditorDialog(Container parent, Vector paths)
  {
    super(parent);
    this.paths = paths;
	initComponents();
    populateList();
    dialog = d.getDialog();
    dialog.addWindowListener(this);
	d.showDialog();
  }

  public boolean isOk()
  {
    return edited;
  }

  /**
   * Requires a selected row, which holds while Delete is enabled. After the removal the last
   * remaining path is selected rather than a neighbour: deleting index 1 of four paths selects
   * index 2, the last of the three left.
   */
  public void doDelete()
  {
    int index = pathList.getSelectedIndex();
    paths.remove(index);
    pathModel.remove(index);
    modified = true;
    int size = pathModel.getSize();
    if (size == 0) {
      deleteButton.setEnabled(false);
      editButton.setEnabled(false);
      renameField.setEnabled(false);
      columnModel.clear();
      renameField.setText("");
    } else {
      pathList.setSelectedIndex(size - 1);
      display((JetUPath) paths.elementAt(size - 1));
    }
  }

  /**
   * Passes the selected name to BuildPathDialog with this dialog as listener, then reads the
   * element at the same index back from paths because the builder may have replaced it. The dialog
   * is marked modified however the builder was closed.
   */
  public void doEdit()
  {
    String oldName = (String) pathList.getSelectedValue();
    int index = pathList.getSelectedIndex();
    JetUPath curPath = (JetUPath) paths.elementAt(index);
    new BuildPathDialog(dialog, this, elements, oldName, databaseName, universeEditor, false);
    JetUPath newPath = (JetUPath) paths.elementAt(index);
    modified = true;
    display(newPath);
  }

  public void windowDeactivated(WindowEvent e)
  {
  }

  public void keyTyped(KeyEvent e)
  {
  }

  public void windowClosing(WindowEvent e)
  {
    doCancel();
  }

  /**
   * Enter with a selected row commits the text of the rename field as the new name; any other key
   * re-enables the press-Enter hint. An unchanged name only disables the hint. An empty name or
   * one already used by any path shows a warning and leaves everything as it was, so renaming
   * Path1 to an existing Path2 changes nothing.
   */
  public void keyPressed(KeyEvent e)
  {
    int index = pathList.getSelectedIndex();
    if (e.getKeyCode() == KeyEvent.VK_ENTER && index >= 0){
      Component rf = e.getComponent();
      String oldName = (String) pathList.getSelectedValue();
      String newName = ((JTextField) rf).getText();
      if (newName.equals(pathList.getSelectedValue())) {
        pressEnterLabel.setEnabled(false);
        return;
      }
      if (newName.equals("")) {
        ShowMessageDialog.showMessageDialog((Container) rf, JDesgResource.getMessage("CAT_12", newName), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
        return;
      }
      for (int i = 0; i < paths.size(); i++) {
        if (newName.equals(((JetUPath) paths.elementAt(i)).pathName.get())) {
          ShowMessageDialog.showMessageDialog((Container) rf, JDesgResource.getMessage("WARNING_MESSAGE_PATH_NAME_EXITST", newName), JDesgResource.getMessage("WARNING"), JOptionPane.WARNING_MESSAGE);
          return;
        }
      }
      // Replaced by remove and insert at the same index to keep the order parallel with paths; the
      // removal clears the selection, which is why it is set again below.
      pathModel.removeElementAt(index);
      pathModel.insertElementAt(newName, index);
      ((JetUPath) paths.elementAt(index)).pathName.set(newName);
      modified = true;
      // Queries of this database that name the old path are repointed on OK, in both the query
      // and its PSQL query, so they do not lose their path.
      renames.addElement(new String[] {oldName, newName});
      pathList.setSelectedIndex(index);
      pressEnterLabel.setEnabled(false);
      return;
    }
    if (!pressEnterLabel.isEnabled()) {
      pressEnterLabel.setEnabled(true);
    }
  }

  /**
   * Reports problems by appending a resource message to the caller's buffer: CAT_12 for an empty
   * name, CAT_DS_EXIST for a name held by any current path.
   */
  public boolean IsNameValid(String name, StringBuffer message) {
    Vector pathNames = new Vector();
    int s = paths.size();
    int i = s;
    while (--i >= 0){
      pathNames.addElement(((JetUPath)paths.elementAt(i)).pathName.get());
    }
    if(name.equals("")){
      message.append(JDesgResource.getMessage("CAT_12", name));
      return false;
    } else if(pathNames.contains(name)){
      message.append(JDesgResource.getMessage("CAT_DS_EXIST", name));
      return false;
    }
    return true;
  }

  /**
   * The selection listener is already attached, so selecting row 0 also runs valueChanged, which
   * enables Edit. OK and Delete start enabled only when at least one path exists.
   */
  private void populateList()
  {
    int size = paths.size();
    for (int i = 0; i < size; i++) {
      JetUPath path = (JetUPath) paths.elementAt(i);
      pathModel.addElement(path.pathName.get());
    }
    if (size > 0) {
      pathList.setSelectedIndex(0);
      display((JetUPath) paths.elementAt(0));
    }
    deleteButton.setEnabled(size > 0);
    okButton.setEnabled(size > 0);
  }

  /**
   * Returns a clone of each path, so changes the caller makes to them do not reach the working
   * vector unless it calls setPaths.
   */
  public Vector getPaths()
  {
    Vector returnPaths = new Vector();
    for (int i = 0; i < paths.size(); i++) {
      returnPaths.addElement(((JetUPath) paths.elementAt(i)).clone());
    }
    return returnPaths;
  }

  /**
   * Replaces the working vector outright; the list model is not rebuilt here.
   */
  public void setPaths(Vector paths)
  {
    this.paths = paths;
  }

  /**
   * Proposes "Path" followed by one more than the highest numeric suffix among names starting with
   * "Path", with 1 as the least. Names Path1, Path3 and PathX give Path4, and PathX fails to parse
   * and is only logged, as is a name of exactly "Path", whose suffix is empty. The name dialog
   * gets every existing name through pathNameMap.
   */
  public void doNew()
  {
    String newPathName = null;
    int max = 1;
    Map pathNameMap = new HashMap();
    int s = paths.size();
    int i = s;
    while (--i >= 0) {
      JetUPath path = (JetUPath) paths.elementAt(i);
      String pathName = (String) path.pathName.get();
      pathNameMap.put(pathName, path);
      if (pathName.startsWith("Path")) {
        try {
          int n = Integer.parseInt(pathName.substring(4));
          max = Math.max(n + 1, max);
        } catch (NumberFormatException e) {
          if (JWLog.isError(2))
            JWLog.error(2, e);
        }
      }
    }
    String title = JDesgResource.getMessage("NameDlgTitle", "Path");
    String prompt = JDesgResource.getMessage("NameDlgPrompt", "Path");  //$NON-NLS-1$ //$NON-NLS-2$
    String initName = "Path" + max;
    CommonInputNameDialog inputNameDialog = new CommonInputNameDialog(dialog, title, prompt, initName, pathNameMap);
    if (!inputNameDialog.isOK())
      return;
    else {
      newPathName = inputNameDialog.getName();
    }

    if (newPathName != null) {
      BuildPathDialog pathBuilder = new BuildPathDialog(dialog, this, elements, newPathName, databaseName, universeEditor, true);
      if (pathBuilder.isOk()) {
        pathModel.addElement(newPathName);
        // The builder is expected to have appended the new path at the end of paths, matching the
        // name just appended to pathModel.
        int pathIndex = paths.size() - 1;
        pathList.setSelectedIndex(pathIndex);
        deleteButton.setEnabled(true);
        editButton.setEnabled(true);
        renameField.setEnabled(true);
        display((JetUPath) paths.elementAt(pathIndex));
        modified = true;
      }
    }
  }

  /**
   * Changes only queries whose non-empty path name equals oldPathName, setting both the query and
   * its PSQL query. Because doOk replays renames in order, a query on A after the renames A to B
   * and then B to C ends up on C.
   */
  private void updateQueryPaths(String oldPathName, String newPathName)
  {
    Vector queries = universeEditor.getUniverse().getDatabase(databaseName).getQueries();
    for (int i = 0; i < queries.size(); i++) {
      JetUQuery query = (JetUQuery) queries.get(i);
      if (query.pathName.get() != null && !query.pathName.get().equals("")) {
        if (query.pathName.get().equals(oldPathName)) {
          query.pathName.set(newPathName);
          query.getPsqlQuery().setPathName(newPathName);
        }
      }
    }
  }

  /**
   * Detaches the listeners added in initComponents before the window is disposed.
   */
  public void dispose()
  {
    okButton.removeActionListener(this);
    cancelButton.removeActionListener(this);
    newButton.removeActionListener(this);
    editButton.removeActionListener(this);
    deleteButton.removeActionListener(this);
    pathList.removeListSelectionListener(this);
    dialog.dispose();
  }

  /**
   * A second OK is not possible, since the dialog is disposed at the end.
   */
  public void doOk()
  {
    // Hands the working vector to the owner, repoints the queries of the renamed paths in the
    // order of the renames, and marks the dialog as confirmed.
    owner.setPaths(paths);
    for (int i = 0; i < renames.size(); i++)
      updateQueryPaths(((String[]) renames.elementAt(i))[0], ((String[]) renames.elementAt(i))[1]);
    edited = true;
    dispose();
  }

  /**
   * Builds one row per prejoin as tableFrom.columnFrom, then the operator with no spaces, then
   * tableTo.columnTo, with " AND " after every row but the last. Two prejoins give "A.id=B.aid AND
   * " and "B.id=C.bid".
   */
  void display(JetUPath path)
  {
    renameField.setText((String) path.pathName.get());
    Vector prejoins = path.getChildren();
    int size = prejoins.size();
    columnModel.clear();
    for (int index = 0; index < size; index++) {
      JetUPrejoin prejoin = (JetUPrejoin) prejoins.elementAt(index);
      columnModel.addElement((prejoin.tableFrom.get()) + '.' + (prejoin.columnFrom.get())
        + (prejoin.operator.get()) + (prejoin.tableTo.get()) + '.' + (prejoin.columnTo.get())
        + (index != (size - 1) ? " AND " : ""));
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    Object o = e.getSource();
    // Returns at once because doOk has already disposed the dialog; Cancel instead falls through
    // to checks that cannot match.
    if (o == okButton) {
      doOk();
      return;
    }
    else if (o == cancelButton) {
      doCancel();
    }
    if (o == newButton) {
      doNew();
    }
    else if (o == editButton) {
      doEdit();
    }
    else if (o == deleteButton) {
      doDelete();
    }
  }

  public void windowOpened(WindowEvent e)
  {
  }

  public void windowClosed(WindowEvent e)
  {
  }

  public void windowDeiconified(WindowEvent e)
  {
  }

  public void windowActivated(WindowEvent e)
  {
  }

  public void keyReleased(KeyEvent e)
  {
  }

  public void windowIconified(WindowEvent e)
  {
  }

  /**
   * Widgets are looked up by their layout names; the key listener on the rename field is the only
   * way renames are committed. Edit starts disabled until a row is selected.
   */
  private void initComponents()
  {
    okButton = (JButton)d.getElement("okBtn");
	cancelButton = (JButton)d.getElement("cancelBtn");
    deleteButton = (JButton)d.getElement("deleteBtn");

    editButton = (JButton)d.getElement("editBtn");
	editButton.setEnabled(false);
    newButton = (JButton)d.getElement("newBtn");
	pathScrollPane = (JScrollPane)d.getElement("pathSPane");
    pathScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    detailScrollPane = (JScrollPane)d.getElement("detailSPane");
    detailScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
    pathModel = new DefaultListModel();
    pathList = new JList(pathModel);
    pathScrollPane.setViewportView(pathList);
    renameField = (JTextField)d.getElement("renameField");
    columnModel = new DefaultListModel();
    columnList = new JList();
    columnList.setModel(columnModel);
    detailScrollPane.setViewportView(columnList);
	pressEnterLabel = (JLabel)d.getElement("pressenterLabel");
	pressEnterLabel.setVisible(true);
	renameField.setVisible(true);
    pathList.addListSelectionListener(this);
    okButton.addActionListener(this);
    cancelButton.addActionListener(this);
    deleteButton.addActionListener(this);
    editButton.addActionListener(this);
    newButton.addActionListener(this);
    renameField.addKeyListener(this);

  }

  /**
   * Closes without calling owner.setPaths or applying renames, so edited stays false.
   */
  public void doCancel() {
    dispose();
  }

  public boolean isModified() {
    return modified;
  }

  public void valueChanged(ListSelectionEvent e)
  {
    // The details are refreshed once the selection has settled (mouse or keyboard);
    // programmatic selection also calls display directly.
    if (pathList.getSelectedIndex() >= 0 && !e.getValueIsAdjusting())
      display((JetUPath) paths.elementAt(pathList.getSelectedIndex()));
    // Edit and Delete follow whether a row is selected, and OK becomes enabled on any selection
    // change, even one that clears the selection.
    editButton.setEnabled(pathList.getSelectedIndex() != -1);
    deleteButton.setEnabled(pathList.getSelectedIndex() != -1);
    okButton.setEnabled(true);
  }
}
