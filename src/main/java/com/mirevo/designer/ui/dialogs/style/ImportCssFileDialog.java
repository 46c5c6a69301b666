/*
 * Lets the user pick a directory, lists its .css files as check boxes, and copies the checked ones
 * into the designer's style path. The constructor takes the controls from the inherited
 * container's named elements and shows the dialog. Browsing fills the list and decides whether OK
 * is enabled. OK copies the checked files, records their names and closes, after which a caller
 * reads isOK and getImportFile. The list model holds the JCheckBox objects themselves, and the
 * click listener, the select-all buttons and the copy step all read or change their check state.
 */
package com.mirevo.designer.ui.dialogs.style;

import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.api.DesignerResource;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.SelectDirectoryDialog;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import jet.util.FileUtil;
import jet.util.WildcardMatcher;

public class ImportCssFileDialog extends CommonContainer implements ActionListener {
    /**
     * Target directory for copies, read once when the dialog is built; it is appended to the into
     * label and compared with each browsed directory.
     */
    private String stylePath = DesignerResource.stylePath;
    private JButton browseButton;
    private JButton selectAllButton;
    private JButton deselectAllButton;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    private JTextField directoryField;
    private JLabel intoLabel;
    private JLabel warningLabel;
    private JCheckBox optionCheckBox;
    protected JList list;
    protected DefaultListModel model;
    /**
     * Names, not paths, of the files copied on OK; stays null until OK is pressed with at least
     * one box checked.
     */
    private Vector importFiles;
    private boolean okClicked = false;

    public ImportCssFileDialog(Container parent) {
        super(parent);
        this.initComponents();
        this.simpleContainer.showDialog();
    }

    private void initComponents() {
        this.browseButton = (JButton) this.simpleContainer.getElement("btnBrowser");
        this.selectAllButton = (JButton) this.simpleContainer.getElement("btnSelAll");
        this.deselectAllButton = (JButton) this.simpleContainer.getElement("btnDSelAll");
        this.okButton = (JButton) this.simpleContainer.getElement("btnOK");
        // OK stays disabled until browsing finds .css files in a directory other than the style
        // path.
        this.okButton.setEnabled(false);
        this.cancelButton = (JButton) this.simpleContainer.getElement("btnCancel");
        this.helpButton = (JButton) this.simpleContainer.getElement("btnHelp");
        this.browseButton.addActionListener(this);
        this.selectAllButton.addActionListener(this);
        this.deselectAllButton.addActionListener(this);
        this.okButton.addActionListener(this);
        this.cancelButton.addActionListener(this);
        this.helpButton.addActionListener(this);
        this.directoryField = (JTextField) this.simpleContainer.getElement("fileDirTField");
        // Only browseDirectory fills this field, which keeps the trailing separator that
        // copyCheckedFiles relies on when building paths.
        this.directoryField.setEditable(false);
        this.warningLabel = (JLabel) this.simpleContainer.getElement("waringLabel");
        this.warningLabel.setIcon(JDesgResource.getIcon("light"));
        this.warningLabel.setText(JDesgResource.getMessage("NOT_BE_EMPTY"));
        this.intoLabel = (JLabel) this.simpleContainer.getElement("intoLabel");
        this.intoLabel.setText(this.intoLabel.getText() + " " + this.stylePath);
        this.optionCheckBox = (JCheckBox) this.simpleContainer.getElement("optionCb");
        this.optionCheckBox.setVisible(false);
        JScrollPane scrollPane = (JScrollPane) this.simpleContainer.getElement("filesSp");
        this.model = new DefaultListModel();
        this.list = new JList(this.model);
        this.list.setCellRenderer(new CheckBoxRenderer());
        this.list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent mouseEvent) {
                // The JList has already moved its selection to the clicked row, so a click on a
                // row flips that row's box; repaint is needed because the box changed without any
                // model event.
                int selectedIndex = ImportCssFileDialog.this.list.getSelectedIndex();
                if (selectedIndex >= 0) {
                    JCheckBox box = (JCheckBox) ImportCssFileDialog.this.model.get(selectedIndex);
                    box.setSelected(!box.isSelected());
                    ImportCssFileDialog.this.list.repaint();
                }
            }
        });
        scrollPane.setViewportView(this.list);
    }

    @Override
    public void actionPerformed(ActionEvent actionEvent) {
        Object source = actionEvent.getSource();
        if (!source.equals(this.selectAllButton) && !source.equals(this.deselectAllButton)) {
            if (source.equals(this.browseButton)) {
                this.browseDirectory();
            } else if (source.equals(this.cancelButton)) {
                this.simpleContainer.getDialog().dispose();
            } else if (!source.equals(this.helpButton) && source.equals(this.okButton)) {
                this.copyCheckedFiles();
                // Set even when no box was checked; in that case a message is shown, importFiles
                // stays null, and isOK still reports true.
                this.okClicked = true;
                this.simpleContainer.getDialog().dispose();
            }
        } else {
            // One loop serves both buttons: true checks every box, false clears every box.
            boolean selectAll = source.equals(this.selectAllButton);

            for (int i = 0; i < this.model.size(); ++i) {
                ((JCheckBox) this.model.get(i)).setSelected(selectAll);
            }

            this.list.repaint();
        }

    }

    public boolean isOK() {
        return this.okClicked;
    }

    public Vector getImportFile() {
        return this.importFiles;
    }

    private void copyCheckedFiles() {
        Vector checkedFiles = new Vector();

        int i;
        for (i = 0; i < this.model.size(); ++i) {
            JCheckBox box = (JCheckBox) this.model.get(i);
            if (box.isSelected()) {
                // Plain concatenation works because the field ends with a separator, e.g.
                // "/home/u/css/" + "site.css" gives "/home/u/css/site.css".
                checkedFiles.add(new File(this.directoryField.getText().trim() + box.getText().trim()));
            }
        }

        // With nothing checked, the error is shown and no file is copied.
        if (checkedFiles.size() == 0) {
            ShowMessageDialog.showMessageDialog(this.simpleContainer.getDialog(), JDesgResource.getMessage("NO_RESOURCE_SELECTED"), JDesgResource.getMessage("ERROR"));
        } else {
            this.importFiles = new Vector();
            i = 0;

            try {
                // A name is added only after its copy returns; an IOException ends the loop, so
                // importFiles holds the files copied before the failure and the rest are skipped.
                for (; i < checkedFiles.size(); ++i) {
                    File file = (File) checkedFiles.get(i);
                    // The destination is stylePath plus the file name by concatenation, so
                    // stylePath must end with a separator for the copy to land inside it.
                    FileUtil.copyFile(file.getAbsolutePath(), this.stylePath + file.getName());
                    this.importFiles.add(file.getName());
                }
            } catch (IOException e) {
                // The exception is only logged, and only when level 4 tracing is on; the user sees
                // no message.
                if (JWLog.isTrace(4)) {
                    JWLog.trace(4, e);
                }
            }

        }
    }

    private void browseDirectory() {
        SelectDirectoryDialog dialog = new SelectDirectoryDialog(this.simpleContainer.getDialog());
        if (dialog.isOK()) {
            String directory = dialog.getDirectory();
            // Trims the path and adds a trailing separator when missing, e.g. "C:\css" becomes
            // "C:\css\" while "C:\css\" is kept as is.
            if (directory != null && !directory.equals("")) {
                if (!directory.trim().endsWith(File.separator)) {
                    directory = directory.trim() + File.separator;
                } else {
                    directory = directory.trim();
                }

                this.directoryField.setText(directory);
            }

            // The list is rebuilt on every confirmed browse, so earlier check states are lost.
            String[] fileNames = listCssFiles(directory);
            this.populateList(fileNames);
            // Copying from the style path into itself is refused by disabling OK, even when .css
            // files are present.
            if (directory.trim().equals(this.stylePath.trim())) {
                this.okButton.setEnabled(false);
                this.warningLabel.setIcon(JDesgResource.getIcon("light"));
                this.warningLabel.setText(JDesgResource.getMessage("SAME_DIR"));
            } else if (fileNames != null && fileNames.length != 0) {
                this.okButton.setEnabled(true);
                this.warningLabel.setIcon(null);
                this.warningLabel.setText(JDesgResource.getMessage("IMPORT_FILE"));
            } else {
                this.okButton.setEnabled(false);
                this.warningLabel.setIcon(JDesgResource.getIcon("light"));
                this.warningLabel.setText(JDesgResource.getMessage("NO_RESOURCE"));
            }

        }
    }

    private void populateList(String[] names) {
        // Clearing first means the list shows only the latest directory; a null array leaves it
        // empty.
        this.model.clear();
        if (names != null) {
            Object o = null;

            for (int i = 0; i < names.length; ++i) {
                JCheckBox box = new JCheckBox(names[i]);
                // White background so each box blends with the list, since the renderer draws the
                // box unchanged.
                box.setBackground(Color.white);
                this.model.addElement(box);
            }
        }

        this.list.repaint();
    }

    private static String[] listCssFiles(String directory) {
        File dir = new File(directory);
        WildcardMatcher matcher = new WildcardMatcher();
        matcher.setNameFilter("*.css");
        // File.list returns bare names, not paths, filtered by the *.css wildcard, and returns
        // null if the path is not a directory or cannot be read.
        return dir.list(matcher);
    }

    // The list entries are the check boxes themselves, so they render as they are.
    class CheckBoxRenderer implements ListCellRenderer {
        @Override
        public Component getListCellRendererComponent(JList jList, Object object, int i, boolean bool1, boolean bool2) {
            // The selection and focus flags are ignored, so rows never show list highlighting;
            // only the check mark shows a choice.
            return (Component) object;
        }
    }
}
