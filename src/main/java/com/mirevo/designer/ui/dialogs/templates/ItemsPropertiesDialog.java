/*
 * Edits a list of template items in a dialog built from a layout container. Each item is a
 * String[] row holding a name, description, image file, template file and an icon slot. Items are
 * shown by name in a list, and the selected row's values appear in text fields. The row at
 * currentIndex is kept in step with the fields by flushing edits into it when the selection moves
 * and again on OK. Changes go straight into the caller's Vector and its rows, so cancel, or "no"
 * at OK, restores both from copies taken at construction. A "yes" at OK validates files under the
 * template folder, drops removed names from the caller's list model and prunes group memberships;
 * getItemVector then returns the rows sorted by name.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.ReportEnv;

/**
 * Widgets are looked up by element names such as "proPane.nameField". The class listens to its own
 * buttons and to key events in the three editable fields.
 */
public class ItemsPropertiesDialog extends CommonContainer implements ActionListener, KeyListener {

   private JDialog dialog = null;

   private JScrollPane itemScrollPane;
   JList itemList;
   private DefaultListModel listModel;
   private JPanel propertiesPanel;

   private JButton okButton;
   private JButton newButton;
   private JButton removeButton;
   private JButton imageButton;
   private JButton templateButton;
   private JButton cancelButton;
   JTextField nameField;
   JTextField descField;
   JTextField templateField;
   JTextField imageField;

   /**
    * Set by any key in an editable field, a file choice, a new item or a removal. While it is
    * false, OK just closes the dialog without checking or saving.
    */
   private boolean changed = false;

   /**
    * Column indexes into each item row. saveItems checks every column from IDES upward, but only
    * IIMAGE and ITPL carry rules.
    */
   public static final int INAME = 0;
   public static final int IDES = 1;
   public static final int IIMAGE = 2;
   public static final int ITPL = 3;
   public static final int IICON = 4;

   /**
    * Item names in sorted order, rebuilt from items by refreshSortedNames.
    */
   private Vector sortedNames;

   //Each item is a String[] indexed by INAME, IDES, IIMAGE, ITPL and IICON
   Vector items = new Vector();

   /**
    * Shallow copy of the caller's Vector, sharing the same row arrays as items. After cancel or
    * "no", items is pointed at it.
    */
   private Vector originalItems = new Vector();

   /**
    * Per-row copies of the values at open, parallel to originalItems by index. restoreItems uses
    * them to undo edits made in place.
    */
   private Vector originalRows = new Vector();

   /**
    * Row whose values the text fields currently hold; the selection listener writes the fields
    * into this row before moving. It starts at 0, matching the first row shown by initList.
    */
   int currentIndex;

   /**
    * Names of removed items that belonged to at least one group; a "yes" at OK removes them from
    * dialogListModel.
    */
   private Vector removedNames = new Vector();

   /**
    * Collects one message per failing row from checkField, and is reset to the literal after being
    * shown.
    */
   private String errorMessage = "";


   /**
    * Maps a group name to a Vector of the item names in that group.
    */
   private Hashtable existingMap;
   /**
    * Rows whose element 0 is a group name, used as the key into existingMap.
    */
   private Vector groupList;
   
   /**
    * Caller's list model, which loses the names in removedNames when the user confirms at OK.
    */
   private DefaultListModel dialogListModel;

   /**
    * Opens with the empty default item list, with no group data and no caller list model.
    */
   public ItemsPropertiesDialog(Container container) {
      super(container);
      initComponents();
      initList();
      // Handlers dispose this dialog and parent their message boxes on it, so it is fetched before
      // the dialog is shown.
      this.dialog = simpleContainer.getDialog();
      simpleContainer.showDialog();
   }

   public ItemsPropertiesDialog(Container container, Hashtable exists, Vector vector, Vector get, DefaultListModel getDialog) {
      super(container);
      
      this.existingMap = exists;
      this.dialogListModel = getDialog;
      
      // items is the caller's own Vector, not a copy, so adds, removals and field edits appear in
      // it at once.
      items = vector;
      // Shallow clone: the Vector is new but the String[] rows are shared, so a copy of each row is
      // kept in originalRows. A cancel or "no" puts both the caller's Vector and the rows back.
      originalItems = (Vector) vector.clone();
      for (int i = 0; i < vector.size(); i++) {
         originalRows.add(((String[]) vector.elementAt(i)).clone());
      }

      this.groupList = get;

      initComponents();
      initList();
      this.dialog = simpleContainer.getDialog();
      simpleContainer.showDialog();
   }

   private void initComponents() {
      itemScrollPane = (JScrollPane)simpleContainer.getElement("itemSPane");
      itemScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

      itemList = (JList)simpleContainer.getElement("itemSPane.itemList");

      //put properties into a panel
      propertiesPanel = (JPanel)simpleContainer.getElement("proPane");
      propertiesPanel.setBorder(new TitledBorder(""));
      nameField = (JTextField)simpleContainer.getElement("proPane.nameField");
      // The name is the key used by groups and by duplicate checks, so it is shown here but never
      // edited.
      nameField.setEnabled(false);
      imageField = (JTextField)simpleContainer.getElement("proPane.imageField");
      // Key listeners only mark the dialog as changed. The typed text reaches the row on a
      // selection change or on OK.
      imageField.addKeyListener(this);
      descField = (JTextField)simpleContainer.getElement("proPane.desField");
      descField.addKeyListener(this);
      templateField = (JTextField)simpleContainer.getElement("proPane.temField");
      templateField.addKeyListener(this);
      imageButton = (JButton)simpleContainer.getElement("proPane.imageBtn");
      imageButton.addActionListener(this);
      templateButton = (JButton)simpleContainer.getElement("proPane.temBtn");
      templateButton.addActionListener(this);

      okButton = (JButton)simpleContainer.getElement("okBtn");
      okButton.addActionListener(this);
      newButton = (JButton)simpleContainer.getElement("newBtn");
      newButton.addActionListener(this);
      removeButton = (JButton)simpleContainer.getElement("removeBtn");
      removeButton.addActionListener(this);
      cancelButton = (JButton)simpleContainer.getElement("cancelBtn");
      cancelButton.addActionListener(this);
   }

   /** Refresh the list of sorted names. If the list already exists items are removed
    * from the same instance the list was created with.  Otherwise a new Vector
    * is created to hold the sorted items. */
   private void refreshSortedNames(){
      int size = items.size();
       if(sortedNames == null){
           sortedNames = new Vector(size);
       }else{
           sortedNames.removeAllElements();
       }

      // Only the INAME column is collected. The sorted result holds names, not rows, so callers
      // must match names back to rows, as getItemVector does.
      for (int i = 0; i < size; i++) {
         String[] temp = (String[]) items.elementAt(i);
         sortedNames.add(temp[INAME]);
      }
      this.sortedNames = DesignerWrapAPI.getSortVector(sortedNames);
   }

   /**
    * Add Items to List
    */
   private void initList() {
      //Initialize data for list
      //Set newly sorted list
      this.refreshSortedNames();

      // The list shows the sorted names, while the row data stays in items in its own order.
      listModel = new DefaultListModel();
      for (int i = 0; i < items.size(); i++) {
         String currentItem = (String) this.sortedNames.get(i);
         listModel.addElement(currentItem);
      }
      this.itemList.setModel(listModel);

      this.itemList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      // With no items, nothing is selected, the fields stay empty and the remove button is
      // disabled below.
      if (listModel.getSize() > 0) {
         this.itemList.setSelectedIndex(0);

         //show first selected item properties
         if (this.listModel.getElementAt(0) != null) {
            nameField.setText(((String[]) items.elementAt(0))[INAME]);
            imageField.setText(((String[]) items.elementAt(0))[IIMAGE]);
            descField.setText(((String[]) items.elementAt(0))[IDES]);
            templateField.setText(((String[]) items.elementAt(0))[ITPL]);
         }
      }
      itemList.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent e) {
            if (e.getSource() == itemList) {
               // A cleared selection (index -1) is ignored, so the fields are neither flushed nor
               // reloaded.
               if (itemList.getSelectedIndex() == -1) {
                  return;
               }

               ((String[]) items.elementAt(currentIndex))[IIMAGE] = imageField.getText();
               ((String[]) items.elementAt(currentIndex))[IDES] = descField.getText();
               ((String[]) items.elementAt(currentIndex))[ITPL] = templateField.getText();
               ((String[]) items.elementAt(currentIndex))[IICON] = "";
               // currentIndex moves only after the previous row has taken the field text, with its
               // icon column blanked. Moving it first would write the old item's text into the
               // newly selected row.
               currentIndex = itemList.getSelectedIndex();
               showItem(itemList.getSelectedIndex());
            }
         }
      });

      // The remove button is enabled only when initList left a row selected.
      removeButton.setEnabled(this.itemList.getSelectedIndex() >= 0);
   }

   //Invoked when an action occurs.
   public void actionPerformed(ActionEvent o) {
      Object source = o.getSource();

      if (source == imageButton) {
         //handle Image On Choose
         onChooseImage();

      } else if (source == templateButton) {
         //handle Template On Choose
         onChooseTemplate();

      } else if (source == newButton) {
         //handle new button action
         onNew();

      } else if (source == removeButton) {
         //handle remove button action
         onRemove();

      } else if (source == okButton) {
         //handle ok event
         onOk();
      } else if (source == cancelButton) {//handle cancel event
         // The Vector the caller passed in and its rows are put back to their state when the
         // dialog opened, undoing rows added by onNew, removed by onRemove, and edits in them.
         restoreItems();
         // From here on, items is the internal clone, so a later getItemVector empties that clone
         // and not the caller's Vector.
         items = originalItems;
         this.changed = false;
         dialog.dispose();
      }
   }

   /**
    * Puts the caller's vector and its rows back to how they were when the dialog opened
    */
   private void restoreItems() {
      // Clearing and refilling keeps the caller's Vector instance: rows added by onNew disappear
      // and removed rows return to their original positions.
      items.removeAllElements();
      items.addAll(originalItems);
      for (int i = 0; i < originalItems.size(); i++) {
         String[] row = (String[]) originalItems.elementAt(i);
         String[] saved = (String[]) originalRows.elementAt(i);
         // Rows are shared arrays, so copying the saved values into each one undoes field edits
         // everywhere those arrays are referenced.
         System.arraycopy(saved, 0, row, 0, saved.length);
      }
   }

   /**
    * On Ok Event
    */
   private void onOk() {
      // Nothing was edited, so the dialog closes with items untouched and no file checks.
      if (!this.changed) {
         dialog.dispose();
         return;
      }
      // The selected row takes the field text before the confirmation, so its latest edits are
      // part of what is validated and saved.
      int currentSelectedIndex = this.itemList.getSelectedIndex();

      ((String[]) items.elementAt(currentSelectedIndex))[IIMAGE] = imageField.getText();
      ((String[]) items.elementAt(currentSelectedIndex))[IDES] = descField.getText();
      ((String[]) items.elementAt(currentSelectedIndex))[ITPL] = templateField.getText();
      ((String[]) items.elementAt(currentSelectedIndex))[IICON] = "";

      // Yes saves, no discards every change and closes, and cancel or closing the box leaves the
      // dialog open with edits kept.
      int option = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("TEMPLATE_9"), JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_CANCEL_OPTION);

      if (option == JOptionPane.NO_OPTION) {
         restoreItems();
         items = originalItems;
         dialog.dispose();
      } else if (option == JOptionPane.YES_OPTION) {
         //remove specified items from dialog
         for (int i = 0; i < removedNames.size(); i++) {
            // Only names that onRemove recorded for grouped items are taken out of the caller's
            // model.
            if (dialogListModel.contains(removedNames.get(i))) {
               dialogListModel.removeElement(removedNames.get(i));
            }
         }
         // The names above leave the caller's model before validation, whether or not saveItems
         // then closes the dialog.
         saveItems();
      }
   }

   /**
    * Run through list of items to test if images and template fields contain valid values
    */
   private void saveItems() {
      // Every row is checked, not just the visible one, so one save can report several items.
      // Columns start at IDES because the name needs no file check.
      for (int i = 0; i < items.size(); i++) {
         int length = ((String[]) items.elementAt(i)).length;
         for (int j = IDES; j < length; j++) {
            this.checkField(i, j, ((String[]) items.elementAt(i))[j]);
         }
      }
      // errorMessage starts as the literal "" and is reset to it after each report, so passing
      // this identity check against "" means no row failed.
      if (errorMessage == "") {
         //save changes
         int index = itemList.getSelectedIndex();
         // The selected row gets its image and description text once more; its template column was
         // already set in onOk.
         if (index >= 0) {
            ((String[]) items.elementAt(index))[IIMAGE] = imageField.getText();
            ((String[]) items.elementAt(index))[IDES] = descField.getText();
         }
         // Drops names that are no longer in the list from each group. Example: members [a, b, c]
         // with a and b removed. Removing index 0 shifts b down, j-- makes the next pass look at
         // index 0 again, b is removed, and only c remains.
         for (int i = 0; i < groupList.size(); i++) {
            Vector temp = (Vector) existingMap.get(((String[]) groupList.get(i))[0]);
            if (temp != null) {
               for (int j = 0; j < temp.size(); j++) {
                  if (!listModel.contains(temp.get(j))) {
                     temp.remove(j);
                     j--;
                  }
               }
            }
         }
         dialog.dispose();

      } else {
         // Messages for all failing rows are shown together, and the dialog stays open for
         // correction.
         ShowMessageDialog.showMessageDialog(this.dialog, errorMessage, JDesgResource.getMessage("ERROR"), JOptionPane.WARNING_MESSAGE);
         errorMessage = "";
      }
   }

   /**
    * Appends an error naming row i when column j breaks its rule; columns other than IIMAGE and
    * ITPL always pass.
    */
   private void checkField(int i, int j, String value) {
      File tempFile;
      switch (j) {
         case IICON:
            break;
         // An image is optional: a blank value passes, but a non-blank one must name an existing
         // regular file relative to ReportEnv.templatePath.
         case IIMAGE:
            if (value != null && value.trim().length() > 0) {
               // The path is built by plain string concatenation, which matches chooseFile storing
               // only the file name of a file picked inside that folder.
               tempFile = new File(ReportEnv.templatePath + value);
               if (!tempFile.exists() || !tempFile.isFile() || value == null) {
                  errorMessage = errorMessage + JDesgResource.getMessage("TEMPLATE_7", ((String[]) items.elementAt(i))[INAME]);
               }
            }
            break;
         // A template is required. A blank or null value fails, and so does a name that is not an
         // existing regular file under the template folder.
         case ITPL:
            if (value != null && value.trim().length() > 0) {
               tempFile = new File(ReportEnv.templatePath + value);
               if (!tempFile.exists() || !tempFile.isFile() || value == null) {
                  errorMessage = errorMessage + JDesgResource.getMessage("TEMPLATE_8", ((String[]) items.elementAt(i))[INAME]);
               }
            } else if (value == null || value.trim().length() <= 0) {
               errorMessage = errorMessage + JDesgResource.getMessage("TEMPLATE_8", ((String[]) items.elementAt(i))[INAME]);
            }
            break;
         case INAME:
            break;
         case IDES:
            break;
      }

   }

   /**
    * remove the selected item
    */
   private void onRemove() {
      // At least one item always remains: with one item or none, the button does nothing.
      if (this.listModel.size() <= 1) {
         return;
      }
      int i;
      Vector groupNames = new Vector();
      String names = "";

      int index = this.itemList.getSelectedIndex();

      // Collects every group whose member list holds the selected name. The inner break stops at
      // the first match, so each group is named once.
      for (int j = 0; j < groupList.size(); j++) {
         Vector temp = (Vector) existingMap.get(((String[]) groupList.get(j))[0]);
         for (int k = 0; k < temp.size(); k++) {
            if (temp.get(k).equals(listModel.get(index))) {
               groupNames.add(((String[]) groupList.get(j))[0]);
               break;
            }
         }
      }

      // Joins group names with commas; for example, groups Sales and Stock give "Sales, Stock".
      for (i = 0; i < groupNames.size(); i++) {
         names = names + (String) groupNames.get(i);
         if (i < groupNames.size() - 1) {
            names = names + ", ";
         }
      }

      int option = -1;
      // A grouped item gets a confirmation naming its groups, and any other item gets one naming
      // the item.
      if (groupNames.size() > 0) {
         option = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("TEMPLATE_10", names), JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
      } else {
         option = ShowMessageDialog.showConfirmDialog(dialog, JDesgResource.getMessage("TEMPLATE_11", (String) itemList.getSelectedValue()), JDesgResource.getMessage("MESSAGE"), JOptionPane.YES_NO_OPTION);
      }
      if (option != JOptionPane.YES_OPTION) {
         return;
      }
      // Only grouped names are remembered, since only those must leave the caller's model at OK.
      if (groupNames.size() > 0) {
         this.removedNames.add(this.listModel.get(index));
      }
      // The list model and items are cut at the same index, which keeps both the same length.
      this.listModel.removeElementAt(index);
      this.items.removeElementAt(index);
      // Removing the last entry moves the selection up one: with three items and index 2, the size
      // becomes 2 and the index becomes 1.
      if (index >= this.listModel.size()) {
         index = this.listModel.size() - 1;
      }
      if (index >= 0) {
         // The fields are loaded and currentIndex is set before selecting. The listener fired by
         // setSelectedIndex then writes that row's own values back into it, not into another row.
         this.showItem(index);
         this.currentIndex = index;
         this.itemList.setSelectedIndex(index);
      }
      removeButton.setEnabled(this.itemList.getSelectedIndex() >= 0);
      this.changed = true;
   }

   /**
    * Asks for a new item name and adds it unless it duplicates an existing one
    */
   private void onNew() {
      AddItemDialog currentDialog = null;
      String res = null;
      boolean containsName = false;

      // Prompts again while the user confirms and the last non-blank name was a duplicate. A blank
      // entry leaves the flag unchanged, so a blank after a duplicate asks again, while a blank
      // first entry ends the loop.
      do {
         currentDialog = new AddItemDialog(this.dialog);
         if (currentDialog.isOK()) {
            if (currentDialog.getValue() != null && !currentDialog.getValue().trim().equals("")) {
               res = currentDialog.getValue();
               containsName = this.isDuplicateName(res);
               if (containsName) {
                  ShowMessageDialog.showMessageDialog(this.dialog, JDesgResource.getMessage("Tmpl_15", res), JDesgResource.getMessage("WARNING"), JOptionPane.INFORMATION_MESSAGE);
               } else {
                  listModel.addElement(res);
                  // New rows start with an empty description, image, template and icon. saveItems
                  // rejects the empty template until one is chosen.
                  items.addElement(new String[]{res, "", "", "", ""});
                  // Selecting fires the listener, which flushes the fields into the previous row
                  // and loads the new one. The fields are then set explicitly, and currentIndex is
                  // fixed to the new last index.
                  itemList.setSelectedIndex(listModel.getSize() - 1);

                  nameField.setText(res);
                  imageField.setText("");
                  descField.setText("");
                  templateField.setText("");
                  currentIndex = listModel.getSize() - 1;
                  this.changed = true;
               }
            }
         }
      } while (containsName && currentDialog.isOK());
   }

   //comparing each name in the list to check if new item is a duplicate
   private boolean isDuplicateName(String name) {
      // The comparison ignores case, so "Sales" and "sales" count as duplicates.
      for (int i = 0; i < this.listModel.size(); i++) {
         if (name.equalsIgnoreCase((String) this.listModel.get(i))) {
            return true;
         }
      }
      return false;
   }

   /**
    * Fills the fields from row index of items and enables the editors and buttons only when the
    * list holds a name at that index. A null name clears and disables everything.
    */
   void showItem(int index) {
      String itemName = (String) this.listModel.getElementAt(index);
      if (itemName == null) {
         nameField.setText("");
         descField.setText("");
         imageField.setText("");
         templateField.setText("");
      } else {
         nameField.setText(((String[]) items.elementAt(index))[INAME]);
         imageField.setText(((String[]) items.elementAt(index))[IIMAGE]);
         descField.setText(((String[]) items.elementAt(index))[IDES]);
         templateField.setText(((String[]) items.elementAt(index))[ITPL]);
      }

      boolean formSelected = (itemName != null);
      //Set text components
      descField.setEnabled(formSelected);
      imageField.setEnabled(formSelected);
      templateField.setEnabled(formSelected);
      //Set buttons
      imageButton.setEnabled(formSelected);
      templateButton.setEnabled(formSelected);
      removeButton.setEnabled(formSelected);
   }

   /**
    * open file and select
    */
   private String chooseFile(String oldValue, String op) {
      // Returns only the chosen file's name, and only when it sits directly in
      // ReportEnv.templatePath. A cancelled chooser, an empty pick or another folder all return
      // oldValue.
      String fileName = null;
      String filePath = null;
      CustomFileChooser chooser = new CustomFileChooser();
      String originalValue = oldValue;

      // The chooser opens in DesignerResource.templatePath and is filtered to .gif for images or
      // .tpl for templates.
      if (op.equals("image")) {
         chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_SELECT_IMAGE"),
                 JDesgResource.getMessage("MNC_OPEN").charAt(0), JFileChooser.FILES_ONLY,
                 new File("*.gif"), ".gif", JDesgResource.getMessage("FILE_OPERATION_GIF"),
                 new File(DesignerResource.templatePath), true);
      } else if (op.equals("template")) {
         chooser.FileChooserWithEvent(dialog, JDesgResource.getMessage("FILE_SELECT_TPL"),
                 JDesgResource.getMessage("MNC_OPEN").charAt(0), JFileChooser.FILES_ONLY,
                 new File("*.tpl"), ".tpl", JDesgResource.getMessage("FILE_OPERATION_TPL"),
                 new File(DesignerResource.templatePath), true);
      }

      filePath = chooser.getPathName();
      fileName = chooser.getFileName();

      if (chooser.isOk()) {
         if (filePath != null && !filePath.equals("") && fileName != null && !fileName.equals("")) {
            boolean rightSavePath = isSavePath(filePath, ReportEnv.templatePath);

            // A file outside the template folder is refused with an image- or template-specific
            // warning, because checkField only looks for names under that folder.
            if (!rightSavePath) {
               if (op.equals("image")) {
                  ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("Tmpl_1", ReportEnv.templatePath), JDesgResource.getMessage("ERROR"), JOptionPane.WARNING_MESSAGE);
               } else {
                  ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("Tmpl_17", ReportEnv.templatePath), JDesgResource.getMessage("ERROR"), JOptionPane.WARNING_MESSAGE);
               }
               return originalValue;
            } else {
               return fileName;
            }
         } else {
            return originalValue;
         }
      }
      return originalValue;
   }

   public static boolean isSavePath(String filePath, String folder) {
      // On Windows both paths are lower-cased first, so C:\Tpl and c:\tpl compare equal; elsewhere
      // case matters.
      boolean osWindows = (System.getProperty("os.name").indexOf("Windows") >= 0);

      if (osWindows) {
         filePath = filePath.toLowerCase();
         folder = folder.toLowerCase();
      }

      File folderFile = new File(filePath);
      File foldFile = new File(folder);

      // File.equals compares abstract path names without resolving them to canonical form, so the
      // chosen directory must be written the same way as the folder.
      return folderFile.equals(foldFile);
   }

   /**
    * When Image option Pressed
    */
   private void onChooseImage() {
      // The field keeps oldpath when no valid file was chosen, but changed is set either way.
      String oldpath = this.imageField.getText();
      this.imageField.setText(chooseFile(oldpath, "image"));
      this.changed = true;
   }

   /**
    * When Template option Pressed
    */
   private void onChooseTemplate() {
      String oldpath = this.templateField.getText();
      this.templateField.setText(chooseFile(oldpath, "template"));
      this.changed = true;
   }

   //any key event in an editable field marks the dialog as changed
   public void keyPressed(KeyEvent e) {
      Object source = e.getSource();
      if (source == imageField || source == descField || source == templateField) {
         changed = true;
      }
   }

   /**
    * Same check as keyPressed; any of the three key callbacks is enough to mark a change.
    */
   public void keyReleased(KeyEvent e) {
      Object source = e.getSource();
      if (source == imageField || source == descField || source == templateField) {
         changed = true;
      }
   }

   public void keyTyped(KeyEvent e) {
      Object source = e.getSource();
      if (source == imageField || source == descField || source == templateField) {
         changed = true;
      }
   }

   /**
    * Stays true after any edit, new item or removal until cancel resets it.
    */
   public boolean isChanged(){
      return changed;
   }

   /**
    * Returns the items sorted by name and clears the working list.
    */
    public Vector getItemVector(){
        // Rebuilds the names, then for each sorted name takes the first row with exactly that
        // name, so rows come back in sorted order. The cost grows with the square of the item
        // count.
        refreshSortedNames();
        Vector sortedList = new Vector();
        for(int i = 0; i < sortedNames.size(); i++){
                    for(int j = 0; j < items.size(); j++){
                        String currentName = ((String[])items.elementAt(j))[INAME];
                        if(sortedNames.get(i).equals(currentName)){
                            sortedList.add(items.get(j));
                            break;
                        }
                    } 
                }
        //clear items
        items.removeAllElements();
        
        // items is emptied after its rows are copied to sortedList. After a yes this empties the
        // caller's Vector; after cancel or no it empties only the internal clone.
        return sortedList;
    }
}
