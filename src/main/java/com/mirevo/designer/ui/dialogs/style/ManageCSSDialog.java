/*
 * Provides a Swing dialog for managing CSS style sheet files in a directory and the style rules
 * inside them. The file table lists the sheets and the style list shows the selectors of the
 * selected sheet's style rules. Each sheet's rule list is loaded when first needed, then kept and
 * edited in memory in ruleLists. Renames and removals only queue names in removedFiles. Nothing
 * reaches disk until Done runs saveAll, which deletes the queued files and then rewrites every
 * loaded sheet; Output writes a single sheet to a chosen path.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.dialogs.share.ResourceSelectDialog;
import com.mirevo.designer.util.FileNameTools;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.StyleManageTool;
import com.mirevo.dom.css.JCSSProperty;
import com.mirevo.dom.css.JCSSRuleFactory;
import com.mirevo.dom.css.JCSSRuleList;
import com.mirevo.dom.css.JCSSStyleRule;
import com.mirevo.dom.css.JCSSStyleSheet;
import com.mirevo.util.JWLog;

import guitools.swing.component.dnd.DnDScrollPane;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.CustomFileChooser;
import guitools.swing.dialog.ShowMessageDialog;
import guitools.util.FilePathManager;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

import jet.ReportEnv;
import jet.css.CssStyleSheetManager;

import org.w3c.dom.css.CSSRule;

/**
 * Dialog for managing CSS style sheet files and the style rules they contain.
 */
public class ManageCSSDialog extends CommonContainer implements ActionListener, ListSelectionListener, MouseListener, TableModelListener
{
	/**
	 * Mode codes passed to checkFileAvailable, so it can carry out the same action itself after
	 * asking about a default sheet.
	 */
	private byte modeNew		= 0;
	private byte modeEdit 		= 1;
	private byte modeRemove 	= 2;
	
	/**
	 * Directory that holds the sheets; file paths are built by appending a name to this string
	 * directly, with no separator added.
	 */
	private String cssDirectory = StyleManageTool.stylePath;
	/**
	 * Field initializers run before any constructor body, so the constructor that takes a
	 * directory scans again after replacing cssDirectory.
	 */
	private File[] cssFiles = StyleManageTool.getCssStyleArray(cssDirectory);
	private JTable fileTable;
  private DefaultTableModel fileTableModel;

  private JList styleList;
  private DefaultListModel styleListModel;

  private JButton importButton;
  private JButton outputButton;

  private JButton duplicateButton;
  private JButton removeButton;

  private JButton newButton;
  private JButton editButton;
  private JButton removeStyleButton;

  private JButton doneButton;

  /**
   * File names to delete when saveAll runs, added by removing or renaming a row.
   */
  private Vector removedFiles = new Vector();
  /**
   * Maps a file name as shown in the table to its JCSSRuleList; an entry is added when a sheet is
   * loaded, imported, created or copied, and saveAll writes every entry back to disk.
   */
  private Hashtable ruleLists = new Hashtable();

  /**
   * Set by saveAll: true when every sheet was written, false after any write error; Done closes
   * the dialog only when it is true.
   */
  public boolean isOK = false;

	public ManageCSSDialog(Container aDialog)
  {
		super(aDialog);

    initComponents();
	}

  public ManageCSSDialog(Container aDialog, String cssDir)
  {
    super(aDialog);
    
    cssDirectory = cssDir;

    cssFiles = StyleManageTool.getCssStyleArray(cssDirectory);

    initComponents();
  }

  /**
   * Builds the style list and the file table, wires every button to actionPerformed, and fills the
   * table with the names of the scanned files before showing the dialog. Buttons that need a
   * selected file or style start disabled until refreshState or valueChanged enables them.
   */
  private void initComponents()
  {
    // style list
    DnDScrollPane styleSP = (DnDScrollPane)simpleContainer.getElement("spStyle");
    styleListModel = new DefaultListModel();
    styleList = new JList(styleListModel);
    styleList.addListSelectionListener(this);
    styleList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    styleSP.setViewportView(styleList);

    // file list
    JScrollPane fileSP = (JScrollPane)simpleContainer.getElement("spFile");
    fileTableModel = new DefaultTableModel();
    fileTableModel.addColumn("file");
    fileTable = new JTable(fileTableModel);
    fileTable.setShowGrid(false);
    // A single label is reused for every cell; its colours are reset on each call so a selected
    // row does not leave its colours on the next row painted.
    fileTable.getColumn("file").setCellRenderer( new TableCellRenderer()
    {
      JLabel  label = new JLabel();
      public Component getTableCellRendererComponent( JTable table,Object value, boolean isSelected, boolean hasFocus, int row, int col )
      {
        label.setOpaque( true );
        label.setText( value.toString() );
        if( isSelected )
        {
          label.setBackground( styleList.getSelectionBackground() );
          label.setForeground( Color.white );
        }
        else
        {
          label.setBackground( Color.white );
          label.setForeground( Color.black );
        }

        return label;

      }
    });

    fileTable.setSelectionBackground(Color.blue);
    // A zero-height header hides the column title, so the table reads as a plain list of file
    // names.
    fileTable.getTableHeader().setPreferredSize (new Dimension (0, 0)) ;

    // Cells of a DefaultTableModel are editable, so the user can rename a file in place;
    // mousePressed records the name before the edit and tableChanged handles the new value.
    fileTable.addMouseListener(this);
    fileTableModel.addTableModelListener(this);
    fileTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    fileSP.setViewportView(fileTable);

    importButton = (JButton)simpleContainer.getElement("btnImport");
    importButton.addActionListener(this);

    outputButton = (JButton)simpleContainer.getElement("btnOutput");
    outputButton.addActionListener(this);
    outputButton.setEnabled(false);

    duplicateButton = (JButton)simpleContainer.getElement("btnDuplicate");
    duplicateButton.addActionListener(this);
    duplicateButton.setEnabled(false);

    removeButton = (JButton)simpleContainer.getElement("btnRemove");
    removeButton.addActionListener(this);
    removeButton.setEnabled(false);

    newButton = (JButton)simpleContainer.getElement("btnNew");
    newButton.addActionListener(this);

    editButton = (JButton)simpleContainer.getElement("btnEdit");
    editButton.addActionListener(this);
    editButton.setEnabled(false);

    removeStyleButton = (JButton)simpleContainer.getElement("btnRemoveStyle");
    removeStyleButton.addActionListener(this);
    removeStyleButton.setEnabled(false);

    doneButton = (JButton)simpleContainer.getElement("btnDone");
    doneButton.addActionListener(this);

    // Only names are shown here; the rule lists are read later, when a row is selected, by
    // refreshState.
    for(int i=0; i<cssFiles.length; i++)
    {
      File comResource = cssFiles[i];
      fileTableModel.addRow(new Object[]{comResource.getName()});
    }

    simpleContainer.showDialog();
  }

  /**
   * Returns null when the sheet cannot be read.
   */
  private JCSSRuleList loadRuleList(String cssSheet)
  {
    // A FileReader failure is an IOException, so a missing or unreadable file gives null rather
    // than an exception; callers treat null as unreadable or as an empty sheet.
    JCSSRuleList rules = null;
    JCSSStyleSheet css = null;
    try
    {
	    css = JCSSRuleFactory.createCSSStyleSheet(new FileReader(cssSheet));
      rules = (JCSSRuleList)css.getCssRules();
    }
    catch (IOException e)
    {
        if(JWLog.isError(4))
		    JWLog.error(4, e);
    }
    return rules;
  }

  /**
   * Imports a sheet picked in the resource dialog. A name containing a colon is rejected, and so
   * is a name already in ruleLists, which keeps an edited sheet from being replaced. The sheet is
   * parsed and kept under its plain file name. A table row is added only when the file is not one
   * of the directory's scanned files, since those already have a row.
   */
  private void importStyleSheet()
  {
    ResourceSelectDialog fileBrowserDlg = new ResourceSelectDialog(simpleContainer.getDialog(), JDesgResource.getMessage("Import CSS"), 5,
      FilePathManager.getFilePath(DataInfo.getCurCatFile()), cssDirectory, false);
      File importFile = fileBrowserDlg.chooseFile;
    if(!fileBrowserDlg.isOK() || importFile == null || fileBrowserDlg.getFileName().indexOf(":") != -1) return;
    if(ruleLists.containsKey(importFile.getName())) return;
    JCSSRuleList imported = loadRuleList(importFile.getPath());
    if(imported == null) return;
    ruleLists.put(importFile.getName(), imported);
    for(int i = 0; i < cssFiles.length; i++)
    {
        if(cssFiles[i].getPath().equalsIgnoreCase(importFile.getPath())) return;
    }
    fileTableModel.addRow(new Object[]{fileBrowserDlg.getFileName()});
  }

  /**
   * Routes each button to its action. The three style actions first pass pressedFileName through
   * checkFileAvailable, which can block the action or run it itself.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object type = e.getSource();
    if(type.equals(importButton))
    {
      importStyleSheet();
    }
    else if(type.equals(removeButton))
    {
      removeFile();
    }
    else if(type.equals(duplicateButton))
    {
      duplicateFile();
    }
    else if(type.equals(newButton))
    {
      if(checkFileAvailable(pressedFileName, modeNew))
        newStyle();
    }
    else if(type.equals(editButton))
    {
     if(checkFileAvailable(pressedFileName, modeEdit))
        editStyle();
    }
    else if(type.equals(removeStyleButton))
    {
     if(checkFileAvailable(pressedFileName, modeRemove))
        removeStyleRule();
    }
    else if(type.equals(outputButton))
    {
      outPut();
    }
    else if(type.equals(doneButton))
    {
      // saveAll sets isOK, so a failed write leaves the dialog open with the error shown.
      saveAll();

      if(isOK)
        simpleContainer.getDialog().dispose();
    }
  }

  /**
   * Deletes the selected style rule. Style-list rows match only the sheet's style rules, so the
   * loop counts STYLE_RULE entries until it reaches the selected row. Example: for rules [import,
   * style A, media, style B] and list row 1, count hits 1 at i = 3, so rule 3 is deleted. The
   * selection then moves to the row now at the same index, or to the previous row when the last
   * one was removed.
   */
  private void removeStyleRule()
  {
    JCSSRuleList rules = (JCSSRuleList)ruleLists.get(fileTable.getValueAt(fileTable.getSelectedRow(), 0));
    int index = styleList.getSelectedIndex();
    int count = 0;
    int i;
    for(i=0; i<rules.getLength(); i++)
    {
      if(rules.item(i).getType() == CSSRule.STYLE_RULE)
      {
        if(count == styleList.getSelectedIndex())
          break;
        count++;
      }
    }
    rules.delete(i);
      
    styleListModel.remove(index);
    removeStyleButton.setEnabled(styleListModel.size()>0);
    editButton.setEnabled(styleListModel.size()>0);
    if(index==styleListModel.size() && styleListModel.size()>0)
      styleList.getSelectionModel().setSelectionInterval(index-1, index-1);
    else if(index<styleListModel.size() && styleListModel.size()>0)
      styleList.getSelectionModel().setSelectionInterval(index, index);
  }

  /**
   * Drops the selected sheet's in-memory rules and queues its name for deletion when saving. The
   * selection moves to the row that took its place, or back one row when the last row went.
   * Example: removing row 2 of 3 leaves 2 rows, so index 2 becomes 1.
   */
  private void removeFile()
  {
    int index = fileTable.getSelectedRow();
    ruleLists.remove(fileTable.getValueAt(index, 0));
    removedFiles.add(fileTable.getValueAt(index, 0));
    fileTableModel.removeRow(index);
    index = index<fileTableModel.getRowCount()?index:index-1;
    if(index>=0)
    {
      fileTable.getSelectionModel().setSelectionInterval(index, index);
    }
    else
    {
      removeButton.setEnabled(false);
    }

    refreshState();
  }

  /**
   * Writes the selected sheet's in-memory rules, including unsaved edits, to a file picked in a
   * save dialog. The target path is the chooser's path with its file name appended. A write error
   * is only logged.
   */
  public void outPut()
  {
    String initialDir = "C:";
    CustomFileChooser chooser = new CustomFileChooser();
      chooser.FileChooserWithEvent(simpleContainer.getDialog(), JDesgResource.getMessage("FILE_TITLE_SAVEAS"), JDesgResource.getMessage("MNC_SAVE").charAt(0), CustomFileChooser.SAVE_DIALOG, new File(fileTable.getValueAt(fileTable.getSelectedRow(), 0).toString()), 
      ".css" + (ReportEnv.getTextFile() ? ";.css" : ""), JDesgResource.getMessage("FILE_OPERATION_CSS"), new File(initialDir), false);
      String filePath = chooser.getPathName();

    String fileName = chooser.getFileName();
    if(!chooser.isOk() || filePath == null || fileName == null) return;
    try
    {
      String key = fileTable.getValueAt(fileTable.getSelectedRow(), 0).toString();
      JCSSStyleSheet out = JCSSRuleFactory.createCSSStyleSheet();
      out.setRuleList((JCSSRuleList)ruleLists.get(key));
      PrintWriter output = new PrintWriter(new FileOutputStream(filePath+fileName), true);
      out.saveStyleSheet(output);
      output.close();
     }
     catch (IOException e)
     {
           if(JWLog.isError(4))
               JWLog.error(4, e);
     }
  }

  /**
   * Removed files are deleted before the loaded sheets are written, so a name that was removed and
   * then reused (for example by a rename back, or a new sheet) is written fresh and not lost.
   * After writing each file, the sheet is refreshed in CssStyleSheetManager. A failed write clears
   * isOK and shows the error, and the loop goes on with the other sheets.
   */
  private void saveAll()
  {
    isOK = true;
    File file;
    if(removedFiles != null)
    {
      for(int i=0; i<removedFiles.size(); i++)
      {
        file = new File(cssDirectory+removedFiles.get(i));
        if(file.exists())
          file.delete();
      }
    }
    Enumeration keys = ruleLists.keys();
    String key;
    JCSSStyleSheet out;
    PrintWriter output;
    while(keys.hasMoreElements())
    {
      key = (String)keys.nextElement();
      try
      {
        out = JCSSRuleFactory.createCSSStyleSheet();
        out.setRuleList((JCSSRuleList)ruleLists.get(key));
        file = new File(cssDirectory+key);
        output = new PrintWriter(new FileOutputStream(file), true);
        out.saveStyleSheet(output);
        CssStyleSheetManager.getCSSStyleSheetManager().refreshCSSStyleSheet(file);
        output.close();
      }
      catch (IOException e)
      {
        isOK = false;
        if(JWLog.isError(4))
          JWLog.error(4, e);
        ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), e.toString());
      }
    }
  }

  // Returns true when the file may be changed directly; for a default style sheet the user is asked
  // first, the chosen action is carried out here and false is returned.
  private boolean checkFileAvailable(String file, byte mode)
  {
    // A read-only existing file stops every style action with a message.
    File checkFile = new File(cssDirectory+file);
    boolean defaultFile = false;
    if(checkFile.exists() && !checkFile.canWrite())
    {
        ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("FILE_OPERATION_MODIFY_READONLY", file));
        return false;
    }

    // Default sheets are matched by the name in StyleManageTool's default list with ".css"
    // appended.
    Vector defaultCssStyle = StyleManageTool.getDefaultCssStyle();
    for(int i=0; i<defaultCssStyle.size(); i++)
    {
      if((defaultCssStyle.get(i).toString()+".css").equals(file))
      {
        defaultFile = true;
        break;
      }
    }
    if(defaultFile)
    {
        int option = ShowMessageDialog.showConfirmDialog(simpleContainer.getDialog(), JDesgResource.getMessage("SWING_CSS_FILE_MSG_1"), 
          JDesgResource.getMessage("WARNING"), JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);

        // Cancel or a negative result (dialog closed) cancels. Yes edits a copy first. Any
        // other choice edits the default sheet in place.
        if(option < 0 || option == JOptionPane.CANCEL_OPTION) return false;
        if(option == JOptionPane.YES_OPTION)
        {
          // duplicateFile selects the new copy and points pressedFileName at it, so the action
          // below works on the copy and leaves the default sheet as it was.
          duplicateFile();
        }
        if(mode == modeNew)
          newStyle();
        else if(mode==modeEdit)
          editStyle();
        else
          removeStyleRule();
        return false;
    }
    return true;
  }

  /**
   * Opens the new-style dialog, preset to the selected sheet, and builds the rule text from its
   * table as name{prop:value;...}. Example: name ".title" with rows (color, red) and (font-size,
   * 12pt) gives ".title{color:red;font-size:12pt;}". For a new sheet whose name is already loaded,
   * that list is emptied and holds only the new rule; otherwise a new list and table row are
   * created and selected. For an existing sheet the rule is appended to its list.
   */
  private void newStyle()
  {
    NewCSSStyleDialog newDialog = new NewCSSStyleDialog(simpleContainer.getDialog());
    if(fileTable.getSelectedRow()>-1)
    {
      String fileName = fileTable.getValueAt(fileTable.getSelectedRow(), 0).toString();
      newDialog.setCSSStyleFile(fileName.substring(0, fileName.lastIndexOf(".css")), false);
    }
    newDialog.showDialog();

    if(!newDialog.isOK) return;

    String css = newDialog.getStyleName()+"{";
    DefaultTableModel model = newDialog.getStyleModel();
    for(int i=0; i<model.getRowCount(); i++)
    {
      css += model.getValueAt(i, 0).toString()+":";
      css += model.getValueAt(i, 1).toString()+";";
    }
    css += "}";

    JCSSStyleRule rule = JCSSRuleFactory.createCSSStyleRule(css);
    String fileName = newDialog.getStyleSheetFile()+".css";
    JCSSRuleList rules = null;

    if(newDialog.isNewSheetFile())
    {
      if(ruleLists.containsKey(fileName))
      {
        rules = (JCSSRuleList)ruleLists.get(fileName);
        while(rules.getLength()>0)
          rules.delete(0);
        rules.add(rule);
      }
      else
      {
        rules = JCSSRuleFactory.createCSSRuleList();
        rules.add(rule);
        ruleLists.put(fileName, rules);
        fileTableModel.addRow(new Object[]{fileName});
        fileTable.getSelectionModel().setSelectionInterval(fileTableModel.getRowCount()-1, fileTableModel.getRowCount()-1);
        // The new list is already in ruleLists, so refreshState shows it without reading the disk.
        refreshState();
      }
    }
    else
    {
      if(ruleLists.containsKey(fileName))
        rules = (JCSSRuleList)ruleLists.get(fileName);
      else
      {
        rules = loadRuleList(cssDirectory+fileName);
        // A sheet that could not be read starts as an empty list.
        if(rules == null)
          rules = JCSSRuleFactory.createCSSRuleList();
        ruleLists.put(fileName, rules);
      }
      rules.add(rule);
      
      // Appending keeps style-list rows in step with the sheet's style rules, because the rule was
      // added at the end of the list.
      styleListModel.addElement(newDialog.getStyleName());
      styleList.setSelectedIndex(styleListModel.getSize()-1);
    }
  }

  /**
   * Loads the selected rule's declarations into a Name/Value/Important table for the edit dialog,
   * then rebuilds the rule text from the saved table. Example: selector "p" with (color, red,
   * true) becomes "p{color:red ! important;}". The selector is kept and the name box is disabled,
   * so only the declarations can change.
   */
  private void editStyle()
  {
    JCSSStyleRule rule = getSelectedRule();
    if(rule == null) return;
    Hashtable props = rule.getDeclarations();
    DefaultTableModel styleModel = new DefaultTableModel();
    styleModel.addColumn("Name");
    styleModel.addColumn("Value");
    styleModel.addColumn("Important");
    Enumeration keys = props.keys();
    JCSSProperty prop;
    while(keys.hasMoreElements())
    {
      prop = (JCSSProperty)props.get((String)keys.nextElement());
      styleModel.addRow(new Object[]{prop.getName(), prop.getValue(), new Boolean(prop.isImportant())});
    }

    // The dialog gets only the last space-separated part of the selector; for example "div .title"
    // becomes ".title".
    String styleName = styleList.getSelectedValue().toString().trim();
    if(styleName.indexOf(" ")>0)
      styleName = styleName.substring(styleName.lastIndexOf(" ")+1);
    EditCSSStyleDialog editDialog = new EditCSSStyleDialog(simpleContainer.getDialog(), styleName, styleModel);
    editDialog.setProperty(rule.getDeclarations());
    editDialog.styleNameCmb.setEnabled(false);
    editDialog.showDialog();

    if(!editDialog.isSave()) return;

    String css;
    DefaultTableModel model = editDialog.getStyleModel();
    css = rule.getSelectorText()+"{";
    for(int i=0; i<model.getRowCount(); i++)
    {
      css += model.getValueAt(i, 0).toString()+":";
      css += model.getValueAt(i, 1).toString();
      if(model.getValueAt(i, 2).toString().equalsIgnoreCase("true"))
        css += " ! important";
      css += ";";
    }
    css += "}";
    rule.setCssText(css);
  }

  /**
   * Uses the same STYLE_RULE counting as removeStyleRule to turn the style-list row into a rule;
   * returns null when no style rule matches that row.
   */
  private JCSSStyleRule getSelectedRule()
  {
    JCSSRuleList rules = (JCSSRuleList)ruleLists.get(fileTable.getValueAt(fileTable.getSelectedRow(), 0).toString());
    int count = 0;
    for(int i=0; i<rules.getLength(); i++)
    {
      CSSRule rule = rules.item(i);
      if(rule.getType()==CSSRule.STYLE_RULE)
      {
        if(count == styleList.getSelectedIndex())
          return (JCSSStyleRule)rule;
        count++;
      }
    }
    return null;
  }

  /**
   * Finds the first free name "Copy of (n) name", starting at num, skipping names that exist on
   * disk or are already loaded. Example: with "Copy of (1) a.css" taken, num 1 gives "Copy of (2)
   * a.css".
   */
  private String uniqueCopyName(int num, String oldFilename)
  {
    oldFilename = oldFilename.trim();
    String newFilename="Copy of "+"("+num+")"+" "+oldFilename;
    while(new File(cssDirectory+newFilename).exists() || ruleLists.containsKey(newFilename))
      newFilename="Copy of "+"("+(++num)+")"+" "+oldFilename;
    return newFilename;
  }

  /**
   * Picks the copy name for the selected sheet. A name already starting with "Copy of" is reduced
   * to the text after the closing parenthesis, so copying "Copy of (2) a.css" yields the next free
   * "Copy of (n) a.css" rather than nesting prefixes. Otherwise "Copy of name" is used when it is
   * free, and a numbered name when that name is loaded or exists on disk.
   */
  private String makeCopyName()
  {
    int selectedRow = fileTable.getSelectedRow();
    String oldFilename=fileTable.getValueAt(selectedRow, 0).toString();
    String newFilename = null;
    int ret;

    if(oldFilename.indexOf("Copy of")==0)
    {
      String realName;
      ret = oldFilename.indexOf("(");
      if(ret==-1)
      {
        realName = oldFilename.substring("Copy of".length());
      }
      else
      {
        ret = oldFilename.indexOf(")", ret);
        if(ret==-1)
          realName = oldFilename.substring("Copy of".length());
        else
          realName = oldFilename.substring(ret+1).trim();
      }

      newFilename = uniqueCopyName(1, realName);
    }
    else if(ruleLists.containsKey("Copy of "+oldFilename))
    {
      newFilename = uniqueCopyName(1, oldFilename);
    }
    else
    {
      newFilename = "Copy of "+oldFilename;
      if(new File(cssDirectory+newFilename).exists())
        newFilename = uniqueCopyName(1, oldFilename);
    }

    return newFilename;
  }

  /**
   * Adds an in-memory copy of the selected sheet's rules under a new name, in the row just below
   * the original, and selects that row. The style list is not rebuilt, since the copy has the same
   * rules in the same order, so its rows still match. pressedFileName and pressedRow are moved to
   * the copy, so later style actions and renames apply to it.
   */
  private void duplicateFile()
  {
    int styleListIndex = styleList.getSelectedIndex();
    int index = fileTable.getSelectedRow();
    String fileKey = fileTable.getValueAt(index, 0).toString();
    JCSSRuleList list = (JCSSRuleList)ruleLists.get(fileKey);
    // A sheet that could not be read has no rule list to copy.
    if(list == null) return;
    String filename = makeCopyName();
    ruleLists.put(filename, list.duplate());
    fileTableModel.insertRow(index+1, new Object[]{filename});
    fileTable.getSelectionModel().setSelectionInterval(index+1, index+1);
    if(styleListIndex>0)
     styleList.setSelectedIndex(styleListIndex);
    pressedFileName = filename;
    pressedRow = index + 1;
  }

  /**
   * Shows the style selectors of the selected sheet, reading the file only when it is not yet in
   * ruleLists, and sets the buttons that depend on a file. Edit and remove-style are turned off
   * because the rebuilt list has no selection. With no selected row, the list is cleared and the
   * file buttons are disabled.
   */
  private void refreshState()
  {
    int selectedRow = fileTable.getSelectedRow();
    if(selectedRow>-1)
    {
      String fileKey = fileTable.getValueAt(selectedRow, 0).toString();
      JCSSRuleList list = null;
      if(ruleLists.containsKey(fileKey))
        list = (JCSSRuleList)ruleLists.get(fileKey);
      else
      {
        list = loadRuleList(cssDirectory+fileKey);
        if(list != null)
          ruleLists.put(fileKey, list);
      }
      while(styleListModel.getSize()>0)
        styleListModel.removeElementAt(0);
      CSSRule rule;
      int len = list != null ? list.getLength() : 0;
      // len is 0 when the sheet could not be read.
      if(list!=null && len>0)
      {
        for(int i=0; i<len; i++)
        {
          rule = list.item(i);
          // Only style rules are listed, so list rows line up with the STYLE_RULE counting used by
          // getSelectedRule and removeStyleRule.
          if(rule instanceof JCSSStyleRule)
            styleListModel.addElement(((JCSSStyleRule)rule).getSelectorText());
        }
      }

      editButton.setEnabled(false);
      removeStyleButton.setEnabled(false);
      duplicateButton.setEnabled(true);
      removeButton.setEnabled(true);
      newButton.setEnabled(true);
      outputButton.setEnabled(true);
    }
    else
    {
      while(styleListModel.getSize()>0)
        styleListModel.removeElementAt(0);
      newButton.setEnabled(false);
      duplicateButton.setEnabled(false);
      removeButton.setEnabled(false);
      outputButton.setEnabled(false);
    }
  }

  /**
   * Handles only events where getValueIsAdjusting is true; the final non-adjusting event of a
   * selection change is ignored.
   */
  public void valueChanged(ListSelectionEvent e)
  {
    if(e.getValueIsAdjusting())
    {
      if(e.getSource().equals(fileTable))
      {
        refreshState();
      }
      else if(e.getSource().equals(styleList))
      {
        editButton.setEnabled(styleList.getSelectedIndex()>-1);
        removeStyleButton.setEnabled(styleList.getSelectedIndex()>-1);
      }
    }
  }

  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mouseReleased(MouseEvent e)
  {
  }

  /**
   * Row and name of the file last pressed in the table; tableChanged treats the name as the value
   * before a rename, and actionPerformed uses it for the style actions.
   */
  int pressedRow = -1;
  String pressedFileName = null;
  public void mousePressed(MouseEvent e)
  {
    {
      // Runs on each press in the table, so the name is taken before any in-place edit changes the
      // cell.
      pressedRow = fileTable.getSelectedRow();
      pressedFileName = fileTable.getValueAt(pressedRow, 0).toString();
      refreshState();
    }
  }

  /**
   * Checks a renamed cell. ".css" is appended when missing, or when the text is shorter than five
   * characters; for example "report" becomes "report.css". An empty name or an unchanged name
   * restores the old text. A valid name used by no other row is written back in its normalized
   * form, its rules move to the new key, and the old name is queued for deletion in saveAll. A
   * duplicate or invalid name shows a message and restores the old name.
   */
  public void tableChanged(TableModelEvent e)
  {
    if(e.getType() == TableModelEvent.UPDATE)
    {
      String modifyedFilename = fileTableModel.getValueAt(e.getFirstRow(), 0).toString().trim();
      if(modifyedFilename.length()<5 || !modifyedFilename.endsWith(".css"))
        modifyedFilename = modifyedFilename + ".css";
      if(modifyedFilename.length()==".css".length() || modifyedFilename.equals(pressedFileName))
      {
        revertFile(pressedFileName, e.getFirstRow());
        return;
      }
      Object ruleTree = ruleLists.get(pressedFileName);
      if(FileNameTools.checkFileName(modifyedFilename))
      {
        boolean fileExist = false;
        for(int i=0; i<fileTableModel.getRowCount(); i++)
        {
          if(i==e.getFirstRow()) continue;
          if(fileTableModel.getValueAt(i, 0).toString().trim().equals(modifyedFilename))
          {
             ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("FILE_EXIET", fileTableModel.getValueAt(e.getFirstRow(), 0).toString()));
             revertFile(pressedFileName, e.getFirstRow());
             fileExist = true;
             break;
          }
        }
        if(!fileExist)
        {
          revertFile(modifyedFilename, e.getFirstRow());
          ruleLists.put(fileTableModel.getValueAt(e.getFirstRow(), 0), ruleTree);
          ruleLists.remove(pressedFileName);
          removedFiles.add(pressedFileName);
        }
      }
      else
      {
      	if(FileNameTools.isValidSever())
        		ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("FILENAME_FORMAT_VALID"));
		  else
        		ShowMessageDialog.showMessageDialog(simpleContainer.getDialog(), JDesgResource.getMessage("FILENAME_FORMAT_ERROR"));
        revertFile(pressedFileName, e.getFirstRow());
      }
    }
  }

  /**
   * The listener is detached while writing so that setting the cell does not fire tableChanged
   * again and re-check its own change.
   */
  public void revertFile(String modifyedFilename, int row)
  {
    fileTableModel.removeTableModelListener(this);
    fileTableModel.setValueAt(modifyedFilename, row, 0);
    fileTableModel.addTableModelListener(this);
  }
}
