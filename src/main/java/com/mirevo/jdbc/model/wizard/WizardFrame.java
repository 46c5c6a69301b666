/*
 * Maintains an editable list of data-source table definitions and saves it as a model file. The
 * definitions come from opened model files, the add and modify dialogs, text files, XML files and
 * JDBC tables. Each source leads to addTable, which writes the definition out and reads it back.
 * Each re-read table is appended to the tables vector, and a matching name and class-name row is
 * appended to the Swing table model. Row i of the grid and element i of tables must always
 * describe the same table, because save, remove and modify index both by the same row. The dirty
 * flag and the directory and fileName pair decide whether saving or closing asks the user
 * anything.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.jdbc.RecordResult;
import com.mirevo.jdbc.jdbc.JDBCReader;
import com.mirevo.jdbc.model.AbstractAccessingPath;
import com.mirevo.jdbc.model.Column;
import com.mirevo.jdbc.model.DirectAccessingPath;
import com.mirevo.jdbc.model.ModelFileWriter;
import com.mirevo.jdbc.model.Table;
import com.mirevo.jdbc.txt.TableWizard;
import com.mirevo.jdbc.xml.XMLReader;

import guitools.swing.dialog.JCommonFrame;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.WindowConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

import jet.log.JRLogger;

public class WizardFrame extends JCommonFrame {
    private static final long serialVersionUID = -4445158172611420249L;
    /**
     * Headers of the two grid columns. The first column holds the table name, and the save methods
     * read it back as the name to write.
     */
    static final String[] COLUMN_NAMES = {"TableName", "ClassName"};
    /**
     * Given to each FileDialog as its starting file name, so the dialog opens with this pattern
     * filled in.
     */
    private static String FILE_EXTENSIONS = ".odf;.odf.xml";
    JMenuBar menuBar = new JMenuBar();
    JMenuItem openItem = new JMenuItem();
    JMenuItem saveItem = new JMenuItem();
    JMenuItem saveAsItem = new JMenuItem();
    JMenuItem addTableItem = new JMenuItem();
    JMenuItem removeTableItem = new JMenuItem();
    JMenuItem modifyTableItem = new JMenuItem();
    JMenuItem exitItem = new JMenuItem();
    JMenu fileMenu = new JMenu();
    JMenu helpMenu = new JMenu();
    JMenuItem aboutItem = new JMenuItem();
    JToolBar toolBar = new JToolBar();
    JButton openButton = new JButton();
    JButton saveButton = new JButton();
    JButton helpButton = new JButton();
    ImageIcon openIcon;
    ImageIcon closeIcon;
    ImageIcon helpIcon;
    JLabel statusLabel = new JLabel();
    BorderLayout borderLayout = new BorderLayout();
    JScrollPane scrollPane = new JScrollPane();
    JTable table = new JTable();
    JButton addTableButton = new JButton();
    JButton removeTableButton = new JButton();
    DefaultTableModel tableModel = new DefaultTableModel(COLUMN_NAMES, 0);
    JButton modifyButton = new JButton();
    /**
     * The directory and fileName pair is the target of a plain save, and a null in either makes
     * saveAction ask for a file. Open and the save dialogs set both fields, and removing a table
     * clears both.
     */
    String directory = null;
    String fileName = null;
    /**
     * Marks unsaved changes. Open, add, import, modify and remove set it, and only a completed
     * write clears it; the exit paths ask for confirmation only while it is set and at least one
     * table is listed.
     */
    boolean dirty = false;
    /**
     * Read by addTable: while it is set, the re-read table is not appended, because the table
     * being modified already has its row.
     */
    boolean modifying = false;
    private static JRLogger logger = JRLogger.getLogger(WizardFrame.class.getName());

    public WizardFrame() {
        // Window events are enabled so that processWindowEvent receives the close request even
        // though no window listener is registered. A failure while building the components is only
        // printed, and the frame is still constructed.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            initComponents();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the menus, the toolbar and the grid. The menu items and the toolbar buttons that
     * share a label call the same handler.
     */
    private void initComponents() throws Exception {
        openIcon = JDesgResource.getIcon("open");
        closeIcon = JDesgResource.getIcon("closewin");
        helpIcon = JDesgResource.getIcon("help");
        getContentPane().setLayout(borderLayout);
        setSize(new Dimension(480, 311));
        setTitle("Object Source Wizard");
        statusLabel.setText(" ");
        openItem.setText("Open");
        openItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openAction(e);
            }
        });
        saveItem.setText("Save");
        saveItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAction(e);
            }
        });
        saveAsItem.setText("Save as");
        saveAsItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAsAction(e);
            }
        });
        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                fileExit_actionPerformed(e);
            }
        });
        addTableItem.setText("Add Table");
        addTableItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTableAction(e);
            }
        });
        removeTableItem.setText("Remove Table");
        removeTableItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeTableAction(e);
            }
        });
        modifyTableItem.setText("Modify Table");
        modifyTableItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifyTableAction(e);
            }
        });
        fileMenu.setText("File");
        helpMenu.setText("Help");
        aboutItem.setText("About");
        aboutItem.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpAbout_actionPerformed(e);
            }
        });
        openButton.setIcon(openIcon);
        openButton.setToolTipText("Open File");
        openButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                openAction(e);
            }
        });
        saveButton.setIcon(closeIcon);
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveAction(e);
            }
        });
        saveButton.setToolTipText("Close File");
        helpButton.setIcon(helpIcon);
        helpButton.setToolTipText("Help");
        helpButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                helpAbout_actionPerformed(e);
            }
        });
        addTableButton.setText("Add Table");
        addTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addTableAction(e);
            }
        });
        removeTableButton.setText("Remove Table");
        removeTableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                removeTableAction(e);
            }
        });
        modifyButton.setText("Modify");
        modifyButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifyTableAction(e);
            }
        });
        toolBar.add(openButton);
        toolBar.add(saveButton);
        toolBar.add(addTableButton, null);
        toolBar.add(removeTableButton, null);
        toolBar.add(modifyButton, null);
        toolBar.add(helpButton);
        JMenuItem importtext = new JMenuItem();
        JMenuItem importxml = new JMenuItem();
        JMenuItem importjdbc = new JMenuItem();
        importtext.setText("Import Text Files...");
        importtext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importTextAction(actionEvent);
            }
        });
        importxml.setText("Import XML Files...");
        importxml.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importXmlAction(actionEvent);
            }
        });
        importjdbc.setText("Import JDBC Tables...");
        importjdbc.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent actionEvent) {
                importJdbcAction(actionEvent);
            }
        });
        fileMenu.add(openItem);
        fileMenu.add(saveItem);
        fileMenu.add(saveAsItem);
        fileMenu.addSeparator();
        fileMenu.add(addTableItem);
        fileMenu.add(removeTableItem);
        fileMenu.add(modifyTableItem);
        fileMenu.addSeparator();
        fileMenu.add(importtext);
        fileMenu.add(importxml);
        fileMenu.add(importjdbc);
        fileMenu.addSeparator();
        fileMenu.add(exitItem);
        helpMenu.add(aboutItem);
        menuBar.add(fileMenu);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);
        getContentPane().add(toolBar, BorderLayout.NORTH);
        getContentPane().add(statusLabel, BorderLayout.SOUTH);
        getContentPane().add(scrollPane, BorderLayout.CENTER);
        scrollPane.getViewport().add(table, null);
        table.setModel(tableModel);
        // With single selection, getSelectedRow names the only row that remove and modify act on.
        // Each change of selection recomputes which buttons are enabled.
        table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                updateButtons();
            }
        });
        // With no tables and no selection, every control that needs a row or something to save
        // starts disabled.
        removeTableButton.setEnabled(false);
        modifyButton.setEnabled(false);
        saveButton.setEnabled(false);
        saveItem.setEnabled(false);
        saveAsItem.setEnabled(false);
        removeTableItem.setEnabled(false);
        modifyTableItem.setEnabled(false);
        // The window system does nothing on its own when the frame is closed, so
        // processWindowEvent decides whether to save, exit or stay open.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
    }

    /**
     * Asks only when there are unsaved changes and at least one table. The confirm dialog's result
     * is handled as YES_OPTION = save then exit, NO_OPTION = exit without saving, CANCEL_OPTION =
     * cancel and stay open.
     */
    public void fileExit_actionPerformed(ActionEvent e) {
        // With no tables, or with nothing unsaved, the method falls through and the JVM exits at
        // once.
        if (dirty && tables.size() > 0) {
            switch (ShowMessageDialog.showConfirmDialog(
                    this,
                    JDesgResource.getMessage("WIZARD_FRAME_MESSAGE1"),
                    JDesgResource.getMessage("CLOSING"),
                    JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION)) {
                case JOptionPane.YES_OPTION:
                    saveAction(null);
                    // The check runs again after the save. If the write succeeded, dirty is now
                    // false and the program exits. If the file dialog was cancelled, dirty is
                    // still true and the question is asked again.
                    fileExit_actionPerformed(null);
                    break;
                case JOptionPane.NO_OPTION:
                    break;
                case JOptionPane.CANCEL_OPTION:
                    return;
            }
        }
        System.exit(0);
    }

    /**
     * Shows the modal about box centered over this frame. For a 480x311 frame at (100,100) and a
     * 200x100 box, the box goes to (100+140, 100+105) = (240,205).
     */
    public void helpAbout_actionPerformed(ActionEvent e) {
        WizardFrame_AboutBox dlg = new WizardFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        dlg.setModal(true);
        dlg.show();
    }

    /**
     * The super call runs first so that the normal window-event dispatch still happens. The rest
     * reacts only to the close request.
     */
    protected void processWindowEvent(WindowEvent e) {
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (dirty && tables.size() > 0) {
                int option = ShowMessageDialog.showConfirmDialog(
                        this,
                        JDesgResource.getMessage("WIZARD_FRAME_MESSAGE1"),
                        JDesgResource.getMessage("CLOSING"),
                        JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_CANCEL_OPTION);
                // YES saves and then goes through the exit check again. NO and the clean case both
                // end in fileExit_actionPerformed, and CANCEL leaves the frame open.
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        saveAction(null);
                        fileExit_actionPerformed(null);
                        break;
                    case JOptionPane.NO_OPTION:
                        fileExit_actionPerformed(null);
                        break;
                    case JOptionPane.CANCEL_OPTION:
                        break;
                    // Any other result, such as the dialog being closed without a choice, keeps
                    // the frame open and is only logged at debug level.
                    default:
                        if (logger.isDebugEnabled())
                            logger.debug("Model Wizard Option Value: Default" + option);
                        break;
                }
            } else {
                fileExit_actionPerformed(null);
            }
        }
    }

    /**
     * Holds the table definitions in grid-row order. The save methods read the elements as Table,
     * and modify reads them as TableModel.
     */
    Vector tables = new Vector();

    void addTableAction(ActionEvent e) {
        AddTableDlg dlg = new AddTableDlg(this, "Add Table", true);
        dlg.pack();
        center(dlg);
        dlg.setVisible(true);
        // A cancelled dialog leaves both the list and the dirty flag unchanged.
        if (dlg.confirmed) {
            addTable(dlg.getTable());
        }
    }

    void removeTableAction(ActionEvent e) {
        // Clearing the save target makes the next plain save ask for a file again instead of
        // overwriting the last one.
        if (directory != null)
            directory = null;
        if (fileName != null)
            fileName = null;
        // The row is removed from the grid model and from tables at the same index, so the two
        // lists stay aligned.
        int row = table.getSelectedRow();
        if (row >= 0) {
            tableModel.removeRow(row);
            tables.removeElementAt(row);
            table.tableChanged(new TableModelEvent(tableModel, 1, 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
            // Selection moves to the row that took the removed row's place, or to the new last
            // row. For example, removing index 2 of three rows selects index 1. When the list
            // becomes empty, updateButtons is called directly, because no selection event will
            // fire.
            if (row >= tableModel.getRowCount())
                row = tableModel.getRowCount() - 1;
            if (row >= 0)
                table.getSelectionModel().setSelectionInterval(row, row);
            else
                updateButtons();
        }
        // The file controls are enabled even when no row was selected and nothing was removed.
        dirty = true;
        saveButton.setEnabled(true);
        saveItem.setEnabled(true);
        saveAsItem.setEnabled(true);
    }

    private void updateButtons() {
        // A single flag drives the remove, modify and all save controls, so each of them is
        // enabled only while a row is selected.
        boolean enalbed = table.getSelectedRow() > -1 && tableModel.getRowCount() > 0;
        removeTableButton.setEnabled(enalbed);
        modifyButton.setEnabled(enalbed);
        saveButton.setEnabled(enalbed);
        saveItem.setEnabled(enalbed);
        saveAsItem.setEnabled(enalbed);
        removeTableItem.setEnabled(enalbed);
        modifyTableItem.setEnabled(enalbed);
    }

    /**
     * Centers the window on the screen, with its size clamped to the screen; the caller shows it.
     */
    private void center(Window dlg) {
        // The clamped size is used only to compute the position, and the window is not resized. On
        // a 1280x800 screen, a 400x300 dialog is placed at (440,250). A dialog 1400 wide is
        // treated as 1280 wide, which puts it at x = 0.
        Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension dlgSize = dlg.getSize();
        if (dlgSize.height > desktopSize.height) dlgSize.height = desktopSize.height;
        if (dlgSize.width > desktopSize.width) dlgSize.width = desktopSize.width;
        dlg.setLocation((desktopSize.width - dlgSize.width) / 2, (desktopSize.height - dlgSize.height) / 2);
    }

    void modifyTableAction(ActionEvent e) {
        // The selected row indexes both the grid and tables. The controls that call this method
        // are enabled only while updateButtons sees a selection.
        TableModel tm = (TableModel) tables.elementAt(table.getSelectedRow());
        // A name the user typed into the grid cell is copied into the stored definition before the
        // dialog loads it, so the dialog shows the edited name.
        String newName = table.getValueAt(table.getSelectedRow(), 0).toString();
        String oldName = tm.getTableName();
        if (newName.trim() != oldName.trim())
            tm.setTableName(newName.trim());
        // The dialog is loaded from the stored definition for the same row.
        AddTableDlg dlg = new AddTableDlg(this, "Modify Table", true);
        dlg.loadModel((TableModel) tables.elementAt(table.getSelectedRow()));
        dlg.pack();
        center(dlg);
        dlg.setVisible(true);
        if (dlg.confirmed) {
            TableModel tt = dlg.getTable();
            // the modified table already has its row, so addTable must not append another one
            modifying = true;
            addTable(tt);
            modifying = false;
        }
    }

    /**
     * Validates the names the same way saveAction does, but always asks for the target file. A
     * cancelled dialog sets directory and fileName to null, so the next plain save asks again.
     */
    void saveAsAction(ActionEvent e) {
        Hashtable names = new Hashtable();
        if (tables.size() > 0) {
            try {
                // Grid names are copied into each Table as they are checked. For the names A, B,
                // A, the third entry is found in the Hashtable, a message is shown and the loop
                // stops, and nothing is written. By then the first two tables have already taken
                // their grid names.
                for (int i = 0; i < tables.size(); i++) {
                    Table tb = (Table) tables.elementAt(i);
                    String name = tableModel.getValueAt(i, 0).toString();
                    if (names.get(name) != null) {
                        ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("WIZARD_FRAME_MESSAGE2"));
                        // Emptying the Hashtable is how a duplicate name tells the code after the
                        // loop not to write.
                        names.clear();
                        break;
                    } else {
                        names.put(name, name);
                        tb.setTableName(name);
                    }
                }
                // The Hashtable is empty only after a duplicate, because the loop puts at least
                // one name when tables is not empty.
                if (names.size() != 0) {
                    FileDialog dlg = new FileDialog(this, "Save Model File", FileDialog.SAVE);
                    dlg.setFile(FILE_EXTENSIONS);
                    dlg.setVisible(true);
                    // An AWT FileDialog returns null from getFile when the user cancels, and that
                    // skips the write.
                    directory = dlg.getDirectory();
                    fileName = dlg.getFile();
                    if (directory != null && fileName != null) {
                        new ModelFileWriter(directory + fileName, tables).writeTables();
                        dirty = false;
                        saveButton.setEnabled(false);
                        saveItem.setEnabled(false);
                        saveAsItem.setEnabled(false);
                    }
                }
            } catch (Exception ex) {
                // Any failure during checking or writing is shown with the exception's message.
                // When that happens, dirty and the save controls keep their state.
                ShowMessageDialog.showMessageDialog(this, ex.getMessage(), JDesgResource.getMessage("ERROR"));
            }
        } else
            ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("WIZARD_FRAME_MESSAGE3"));
    }

    /**
     * Checks the names like saveAsAction and then writes to the remembered file when there is one.
     * Otherwise it asks for a file first, so after an open or an earlier save, later saves go to
     * the same file without a prompt.
     */
    void saveAction(ActionEvent e) {
        Hashtable names = new Hashtable();
        if (tables.size() > 0) {
            try {
                for (int i = 0; i < tables.size(); i++) {
                    Table tb = (Table) tables.elementAt(i);
                    String name = tableModel.getValueAt(i, 0).toString();
                    if (names.get(name) != null) {
                        ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("WIZARD_FRAME_MESSAGE2"));
                        names.clear();
                        break;
                    } else {
                        names.put(name, name);
                        tb.setTableName(name);
                    }
                }
                if (names.size() != 0) {
                    // This branch and the one below run the same write and state reset, and they
                    // differ only in whether a file is requested first.
                    if (directory == null || fileName == null) {
                        FileDialog dlg = new FileDialog(this, "Save Model File", FileDialog.SAVE);
                        dlg.setFile(FILE_EXTENSIONS);
                        dlg.setVisible(true);
                        directory = dlg.getDirectory();
                        fileName = dlg.getFile();
                        if (directory != null && fileName != null) {
                            new ModelFileWriter(directory + fileName, tables).writeTables();
                            dirty = false;
                            saveButton.setEnabled(false);
                            saveItem.setEnabled(false);
                            saveAsItem.setEnabled(false);
                        }
                    } else {
                        new ModelFileWriter(directory + fileName, tables).writeTables();
                        dirty = false;
                        saveButton.setEnabled(false);
                        saveItem.setEnabled(false);
                        saveAsItem.setEnabled(false);
                    }
                }
            } catch (Exception ex) {
                ShowMessageDialog.showMessageDialog(this, ex.getMessage(), JDesgResource.getMessage("ERROR"));
            }
        } else
            ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("WIZARD_FRAME_MESSAGE3"));
    }

    /**
     * Tables read from the chosen file are appended to the ones already listed, which are not
     * removed. The chosen file becomes the plain-save target.
     */
    void openAction(ActionEvent e) {
        try {
            FileDialog dlg = new FileDialog(this, "Open Model File", FileDialog.LOAD);
            dlg.setFile(FILE_EXTENSIONS);
            dlg.setVisible(true);
            // A cancelled dialog sets both fields to null, which clears any earlier save target,
            // and nothing is read.
            directory = dlg.getDirectory();
            fileName = dlg.getFile();
            if (directory != null && fileName != null) {
                // A null result means the file could not be read as a model file, and an error
                // message is shown. Read errors that end in an exception are only printed.
                Vector vv = new WModelFileReader(directory + fileName).readTables();
                if (vv == null) {
                    ShowMessageDialog.showMessageDialog(this, JDesgResource.getMessage("WIZARD_FRAME_MESSAGE4"), JDesgResource.getMessage("ERROR"));
                } else {
                    for (int i = 0; i < vv.size(); i++) {
                        Table tb = (Table) vv.elementAt(i);
                        Object row[] = {tb.getTableName(), tb.getClassName()};
                        tableModel.addRow(row);
                        tables.addElement(tb);
                    }
                    // Opening marks the list dirty and enables saving, because the appended tables
                    // may differ from any file that is written later.
                    dirty = true;
                    saveButton.setEnabled(true);
                    saveItem.setEnabled(true);
                    saveAsItem.setEnabled(true);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    void importTextAction(ActionEvent e) {
        try {
            final ImportTxtDlg dlg = new ImportTxtDlg(this, "Open Text Files", true);
            dlg.pack();
            center(dlg);
            dlg.setVisible(true);
            // The text file is read only when the dialog was approved and a regular file was
            // selected.
            if (!dlg.approved)
                return;   // open option not specified
            File file = dlg.fileChooser.getSelectedFile();
            if (file != null && file.isFile()) {
                Vector ventry = new Vector(1);
                // The column layout is guessed from the file using the date format, delimiter,
                // quote character, header-row flag and number of rows to inspect that were chosen
                // in the dialog.
                Table tb = TableWizard.guess(file.getAbsolutePath(), dlg.getDateFormat(),
                        dlg.getDelim(), dlg.getQuote(), dlg.isIncludeColName(), dlg.getGuessRows());
                ventry.addElement(tb);
                addTable(tb);
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    /**
     * Every new or modified definition passes through here. The table is written with
     * ModelFileWriter into memory and parsed back with WModelFileReader, so the listed objects are
     * the ones the reader produced, not the object that was passed in. A failure at any step is
     * only printed: no row is added and dirty is not changed.
     */
    private void addTable(Table tb) {
        try {
            // round-trip the table through the model file format before listing it
            Vector vt = new Vector();
            Table t = tb;
            vt.addElement(t);
            ByteArrayOutputStream bs = new ByteArrayOutputStream();
            ModelFileWriter swr = new ModelFileWriter(bs, vt);
            swr.writeTables();
            bs.close();
            // The reader returns a Vector of tables. Each of them gets its own grid row and
            // element in tables, added together so the indexes stay aligned.
            Vector vv = new WModelFileReader(new ByteArrayInputStream(bs.toByteArray())).readTables();
            dirty = true;
            // During a modify, only dirty and the save controls change, and the re-read copy is
            // not kept.
            if (!modifying) {
                for (int i = 0; i < vv.size(); i++) {
                    Table tb1 = (Table) vv.elementAt(i);
                    Object row[] = {tb1.getTableName(), tb1.getClassName()};
                    tableModel.addRow(row);
                    tables.addElement(tb1);
                }
            }
            saveButton.setEnabled(true);
            saveItem.setEnabled(true);
            saveAsItem.setEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a table whose rows are read by the static XMLReader.readXML method. The method's uri
     * and rules parameters default to the values entered in the dialog, and each row is a
     * RecordResult.
     */
    void importXmlAction(ActionEvent e) {
        try {
            ImportXMLDlg dlg = new ImportXMLDlg(this, "Import XML", true);
            center(dlg);
            dlg.setVisible(true);
            if (dlg.isOk()) {
                // The four parameter arrays are matched by position: parameter names, default
                // values, types and dynamic-define flags.
                final String[] paraNames = {"uri", "rules"};
                final Object[] defaults = {dlg.getURI(), dlg.getRules()};
                final Class[] paraTypes = {String.class, String.class};
                final boolean[] dynDefines = {false, false};
                Table tb = new Table();
                DirectAccessingPath path = new DirectAccessingPath();
                tb.setTableName(dlg.getTableName());
                tb.setClassName(RecordResult.class.getName());
                path.setHandler(XMLReader.class.getName());
                path.setStaticHandler(true);
                path.setParameterNames(paraNames);
                path.setParameterTypes(paraTypes);
                path.setDefaultValues(defaults);
                path.setDynDefines(dynDefines);
                path.setMethod("readXML");
                tb.setDirectAccessingPath(path);
                Vector cols = dlg.getColumns();
                // Each column description is a Vector that holds the name at 0, the SQL type at 3,
                // the precision at 4, the width at 5, the nullable value at 6 and the currency
                // flag at 7. The column's index in the list becomes its 0-based position.
                for (int i = 0; i < cols.size(); i++) {
                    Vector col = (Vector) cols.elementAt(i);
                    tb.addColumn(createColumn((String) col.elementAt(0), ((Integer) col.elementAt(3)).intValue(),
                            ((Integer) col.elementAt(4)).intValue(), ((Integer) col.elementAt(5)).intValue(),
                            ((Integer) col.elementAt(6)).intValue(), ((Boolean) col.elementAt(7)).booleanValue(), i));
                }
                addTable(tb);
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    /**
     * Three modal dialogs run in turn: connection settings, table choice and column definitions.
     * Leaving any of them without OK stops the import. Any exception, including a driver class
     * that cannot be loaded, is only printed.
     */
    void importJdbcAction(ActionEvent e) {
        try {
            ImportJDBCDlg dlg = new ImportJDBCDlg(this, "Import JDBC", true);
            center(dlg);
            dlg.setVisible(true);
            if (dlg.isOk()) {
                // The driver class is loaded here, before AddTablesDlg connects to the database.
                Class.forName(dlg.getDriver());
                AddTablesDlg sltTables = new AddTablesDlg(this, "Add Tables", true);
                sltTables.connect(dlg.getURL(), dlg.getUserName(), dlg.getPassword());
                center(sltTables);
                sltTables.setVisible(true);
                if (sltTables.isOk()) {
                    DefineColDlg colDlg = new DefineColDlg(this, "Import JDBC", true);
                    // The column dialog gets the same connection settings and the tables chosen in
                    // the previous dialog.
                    colDlg.setParas(dlg.getURL(), dlg.getUserName(), dlg.getPassword(), sltTables.getTables());
                    center(colDlg);
                    colDlg.setVisible(true);
                    if (colDlg.isOk()) {
                        // Each generated table reads through the static JDBCReader.read method,
                        // with its five String parameters set to the driver, URL, user, password
                        // and query.
                        String[] paraNames = {"driver", "url", "userid", "password", "statment"};
                        String[] paraValues = new String[5];
                        Class[] paraTypes = {String.class, String.class, String.class, String.class, String.class};
                        boolean[] dynDefines = {false, false, false, false, false};
                        paraValues[0] = dlg.getDriver();
                        paraValues[1] = dlg.getURL();
                        paraValues[2] = dlg.getUserName();
                        paraValues[3] = dlg.getPassword();
                        Hashtable columns = colDlg.getColumns();
                        Enumeration keys = columns.keys();
                        // Each key is a table name. A Hashtable does not guarantee any order of
                        // keys, so the tables may be added in any order.
                        while (keys.hasMoreElements()) {
                            Table tb = new Table();
                            DirectAccessingPath path = new DirectAccessingPath();
                            String tableName = (String) keys.nextElement();
                            // The query selects every column of the named table, for example
                            // "SELECT * FROM ORDERS" for the key ORDERS.
                            paraValues[4] = "SELECT * FROM " + tableName;
                            tb.setTableName(tableName);
                            tb.setClassName(RecordResult.class.getName());
                            path.setHandler(JDBCReader.class.getName());
                            path.setStaticHandler(true);
                            path.setParameterNames(paraNames);
                            path.setParameterTypes(paraTypes);
                            path.setDefaultValues(paraValues);
                            path.setDynDefines(dynDefines);
                            path.setMethod("read");
                            tb.setDirectAccessingPath(path);
                            Vector cols = (Vector) columns.get(tableName);
                            for (int i = 0; i < cols.size(); i++) {
                                Vector col = (Vector) cols.elementAt(i);
                                // Here a column Vector holds the name at 0, the SQL type at 1, the
                                // precision at 2, the width at 3, the nullable value at 4 and the
                                // currency flag at 5. These positions differ from the ones used by
                                // the XML import.
                                tb.addColumn(createColumn((String) col.elementAt(0), ((Integer) col.elementAt(1)).intValue(),
                                        ((Integer) col.elementAt(2)).intValue(), ((Integer) col.elementAt(3)).intValue(),
                                        ((Integer) col.elementAt(4)).intValue(), ((Boolean) col.elementAt(5)).booleanValue(), i));
                            }
                            addTable(tb);
                        }
                    }
                }
            }
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    /**
     * Builds a column whose value is read by a getter that takes one int parameter, columnIndex,
     * which defaults to index. For example, "ID" with Types.INTEGER at index 0 gets the method
     * getInt and the default value 0.
     */
    Column createColumn(String name, int sqlType, int precision, int width, int nullable, boolean isCurrency, int index) {
        final String[] names = {"columnIndex"};
        final Object[] values = {new Integer(index)};
        final Class[] types = {int.class};
        final boolean[] staticValue = {false};
        AbstractAccessingPath path = new AbstractAccessingPath();
        path.setParameterNames(names);
        path.setParameterTypes(types);
        path.setDefaultValues(values);
        path.setDynDefines(staticValue);
        // Each JDBC type is mapped to a ResultSet-style getter name. VARCHAR, CHAR and LONGVARCHAR
        // use getString, and DECIMAL and NUMERIC use getBigDecimal. Types such as BLOB, ARRAY,
        // BINARY and BOOLEAN, and any type not listed, leave no method set on the path.
        switch (sqlType) {
            case java.sql.Types.ARRAY:
                break;
            case java.sql.Types.BIGINT:
                path.setMethod("getLong");
                break;
            case java.sql.Types.BINARY:
                break;
            case java.sql.Types.BIT:
                path.setMethod("getBoolean");
                break;
            case java.sql.Types.BLOB:
                break;
            case java.sql.Types.BOOLEAN:
                break;
            case java.sql.Types.CHAR:
                path.setMethod("getString");
                break;
            case java.sql.Types.CLOB:
                break;
            case java.sql.Types.DATALINK:
                break;
            case java.sql.Types.DATE:
                path.setMethod("getDate");
                break;
            case java.sql.Types.DECIMAL:
                path.setMethod("getBigDecimal");
                break;
            case java.sql.Types.DISTINCT:
                break;
            case java.sql.Types.DOUBLE:
                path.setMethod("getDouble");
                break;
            case java.sql.Types.FLOAT:
                path.setMethod("getFloat");
                break;
            case java.sql.Types.INTEGER:
                path.setMethod("getInt");
                break;
            case java.sql.Types.JAVA_OBJECT:
                break;
            case java.sql.Types.LONGVARBINARY:
                break;
            case java.sql.Types.LONGVARCHAR:
                path.setMethod("getString");
                break;
            case java.sql.Types.NULL:
                break;
            case java.sql.Types.NUMERIC:
                path.setMethod("getBigDecimal");
                break;
            case java.sql.Types.OTHER:
                break;
            case java.sql.Types.REAL:
                path.setMethod("getFloat");
                break;
            case java.sql.Types.REF:
                break;
            case java.sql.Types.SMALLINT:
                path.setMethod("getShort");
                break;
            case java.sql.Types.STRUCT:
                break;
            case java.sql.Types.TIME:
                path.setMethod("getTime");
                break;
            case java.sql.Types.TIMESTAMP:
                path.setMethod("getTimestamp");
                break;
            case java.sql.Types.TINYINT:
                path.setMethod("getByte");
                break;
            case java.sql.Types.VARBINARY:
                break;
            case java.sql.Types.VARCHAR:
                path.setMethod("getString");
                break;
        }
        // The column keeps the original sqlType, precision, nullable value and currency flag,
        // whether or not a getter was chosen above.
        Column col = new Column();
        col.setAccessingPath(path);
        col.setColName(name);
        col.setSqlType(sqlType);
        col.setPrecision(precision);
        col.setNullable(nullable);
        col.setCurrency(isCurrency);
        return col;
    }

}
