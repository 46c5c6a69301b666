/*
 * Edits a named where portion of a catalog database, either as structured condition groups in an
 * SCPanel or as free SQL text in a text area, each tied to one of the database's queries. The
 * constructor looks up the controls among the common container's named elements, fills the query
 * combo box, loads the given portion or sets up an empty one, and then shows the dialog. Button,
 * query box and type box events go through actionPerformed and itemStateChanged into mode and
 * query switches, which ask for confirmation before they discard edits. On OK the input is
 * validated against the selected query and written into the portion, and the caller then reads
 * IsClickOk and getWherePortion.
 */
package com.mirevo.designer.ui.dialogs.catalogresource;

import com.mirevo.designer.ui.catalogresource.CatalogOperation;
import com.mirevo.designer.ui.dialogs.share.QueryDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jet.JResource;
import jet.universe.JetUDatabase;
import jet.universe.JetUQuery;
import jet.universe.JetUWherePortion;

import toolkit.db.PsqlQuery;

/**
 * A null portion passed to the constructor means a new portion, which is created only when OK is
 * accepted.
 */
public class NewWProtionDialog extends CommonContainer implements ActionListener, ItemListener, KeyListener {
    private JDialog dialog = null;
    private JTextField nameField = null;
    private JComboBox typeBox = null;
    private JComboBox queryBox = null;
    private JButton showButton = null;
    private JScrollPane scrollPane = null;
    private JButton okButton = null;
    private JButton checkButton = null;
    private JButton cancelButton = null;
    private JButton sqlButton = null;
    private JTextArea whereArea = null;
    private SCPanel groupPanel = null;
    private Container parent = null;
    private JetUDatabase database = null;
    /**
     * Null while a new portion is being edited; handleOk replaces it with the created object, so
     * isNew turns false after a save.
     */
    private JetUWherePortion portion = null;
    private JetUQuery query = null;
    private String queryName = "";
    /**
     * Read only from an existing portion when loading; the live editing type is held in mode.
     */
    private boolean structured = true;
    private boolean clickedOk = false;
    private boolean modified = false;
    /**
     * True while fillQueries adds items, because adding to the query box can fire action events;
     * during that phase actionPerformed only points the group panel at the selected query and
     * skips changeQuery's prompts.
     */
    private boolean initializing = true;
    /**
     * 0 for structured groups and 1 for free SQL text, matching the type box index; changeMode
     * compares against it to tell whether the type really changed.
     */
    private int mode = 0;
    /**
     * Groups kept from the structured view when switching to text, so that switching back restores
     * them.
     */
    private Vector savedGroups = null;
    /**
     * Query preview opened by the show button; it is disposed whenever this dialog becomes the
     * active window again.
     */
    QueryDialog queryDialog = null;

    public NewWProtionDialog(Container parent, JetUDatabase database, JetUWherePortion portion) {
        super(parent);
        this.parent = parent;
        this.database = database;
        this.portion = portion;

        initComponents();
        loadData();

        // Shown only after loadData, so the combo boxes and the editor view are filled before the
        // user sees them.
        simpleContainer.showDialog();
    }

    private void initComponents() {
        dialog = simpleContainer.getDialog();
        dialog.addWindowListener(new WindowAdapter() {
            public void windowActivated(WindowEvent evt) {
                if (queryDialog != null && queryDialog.isVisible()) {
                    queryDialog.dispose();
                }
            }
        });
        nameField = (JTextField) simpleContainer.getElement("newWPnameField");
        nameField.setEnabled(true);
        nameField.addKeyListener(this);

        typeBox = (JComboBox) simpleContainer.getElement("newWPtypeCbBox");
        typeBox.addItemListener(this);

        queryBox = (JComboBox) simpleContainer.getElement("newWPqueryCbBox");
        queryBox.addActionListener(this);

        showButton = (JButton) simpleContainer.getElement("newWPShowBtn");
        showButton.setEnabled(true);
        showButton.addActionListener(this);

        scrollPane = (JScrollPane) simpleContainer.getElement("newWPSlpane");
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        okButton = (JButton) simpleContainer.getElement("newWPokBtn");
        // Stays disabled until a name exists; keyReleased and loadPortion turn it on.
        okButton.setEnabled(false);
        okButton.addActionListener(this);

        checkButton = (JButton) simpleContainer.getElement("newWPcheckBtn");
        checkButton.setEnabled(true);
        checkButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("newWPcancelBtn");
        cancelButton.setEnabled(true);
        cancelButton.addActionListener(this);

        sqlButton = (JButton) simpleContainer.getElement("newWPSQLBtn");
        sqlButton.setEnabled(true);
        sqlButton.addActionListener(this);

        // The group editor shares the scroll pane with whereArea, and whichever one is the
        // viewport view is the active editor.
        groupPanel = new SCPanel(dialog, scrollPane);
        whereArea = new JTextArea();
    }

    /**
     * Order matters: the query box must hold its items before loadPortion selects the portion's
     * query or falls back to the first entry.
     */
    private void loadData() {
        fillQueries();
        loadPortion();
    }

    private void fillQueries() {
        Vector queries = database.getQueries();
        int size = queries.size();
        JetUQuery query = null;

        for (int i = 0; i < size; i++) {
            query = (JetUQuery) queries.elementAt(i);
            queryBox.addItem(query.getResourceName());
        }

        // From here on, a query box selection goes through changeQuery.
        initializing = false;
    }

    private void loadPortion() {
        // A new portion starts in structured mode with empty groups; an existing one keeps its
        // name fixed and opens in the mode it was saved in.
        if (isNew()) {
            // Index 0 equals the starting mode, so the changeMode call from the item listener does
            // nothing here.
            typeBox.setSelectedIndex(0);
            addWherePortion();
            okButton.setEnabled(false);
        } else {
            queryName = portion.getQueryName();
            nameField.setText(portion.getResourceName());
            nameField.setEnabled(false);
            structured = portion.isStructured();

            if (structured) {
                mode = 0;
                groupPanel.initGroups(portion.getGroups());
                scrollPane.setViewportView(groupPanel);
                sqlButton.setEnabled(true);
            } else {
                mode = 1;
                whereArea.setText(portion.getWherePortion());
                scrollPane.setViewportView(whereArea);
                sqlButton.setEnabled(false);
            }

            // For a text portion mode is already 1 when this fires changeMode(1), so no
            // group-to-text conversion runs.
            typeBox.setSelectedIndex(mode);
            okButton.setEnabled(true);
        }

        showButton.setEnabled(false);
        // If the portion's query is not found, the first query in the box is used instead; with no
        // queries at all queryName is emptied and the show button stays disabled.
        query = database.GetQueryByResourceName(queryName);

        if (query == null) {
            if (queryBox.getItemCount() > 0) {
                queryName = (String) queryBox.getItemAt(0);
                query = database.GetQueryByResourceName(queryName);
                showButton.setEnabled(true);
            } else {
                queryName = "";
            }
        } else {
            showButton.setEnabled(true);
            queryBox.setSelectedItem(queryName);
        }

        // The group panel is pointed at the query shown in the box, not at the query field.
        groupPanel.setQuery(database.GetQueryByResourceName((String) queryBox.getSelectedItem()));
    }

    private boolean isNew() {
        return portion == null;
    }

    /**
     * Builds the SQL text of the active editor and returns its validation errors; in structured
     * mode with no group vector the text stays null and is validated as such.
     */
    private Vector collectErrors() {
        String portionText = null;

        if (typeBox.getSelectedIndex() == 0) {
            Vector groups = groupPanel.getConditionGroupVector();
            if (groups != null) {
                portionText = PsqlQuery.getStringOfWPGroups(groups);
            }
        } else {
            portionText = whereArea.getText();
        }

        return validatePortion(portionText);
    }

    /**
     * Checks against the query field, as last set by loadPortion or changeQuery; an empty vector
     * is treated as valid by onSave and showErrors.
     */
    private Vector validatePortion(String portion) {
        return JetUWherePortion.checkIfWhereportionValidToQuery(
                database, query, portion);
    }

    /**
     * portionType is the type box index: 0 stores the panel's groups and any other value stores
     * the text area content. A new structured portion is added to the database, and the catalog is
     * notified with "Add" only when that add succeeds; an existing portion is changed in place.
     * The query name and the OK flag are set last, once portion is non-null in every branch.
     */
    protected void handleOk(int portionType) {
        String portionName = nameField.getText();
        Vector groups = null;
        String whereText = null;

        if (portionType == 0) {
            groups = groupPanel.getConditionGroupVector();

            if (isNew()) {
                portion = new JetUWherePortion(portionName, "", groups);

                if (database.addWherePortion(portion)) {
                    CatalogOperation.getHandler().notifyToCatalog(portion, "Add");
                }
            } else {
                portion.setGroups(groups);
            }
        } else {
            whereText = whereArea.getText();

            if (isNew()) {
                portion = new JetUWherePortion(portionName, "", whereText);
            } else {
                portion.setWherePortion(whereText);
            }
        }

        portion.setQueryName(queryName);
        clickedOk = true;
    }

    /**
     * Resets only the editor for the current type and leaves the other view's content as it is.
     */
    private void addWherePortion() {
        if (typeBox.getSelectedIndex() == 0) {
            groupPanel.initGroups(null);
        } else {
            whereArea.setText("");
        }
    }

    /**
     * Called from the type box listener, also when code sets the index. A switch away from a view
     * that holds edits asks first; on No the box is set back to mode, which re-enters here with
     * index equal to mode and does nothing.
     */
    private void changeMode(int index) {
        if (index != mode) {
            // Structured edits count when the panel reports them; text edits count when the area
            // holds anything but whitespace.
            modified = (mode == 0) ?
                    groupPanel.isModified() :
                    !whereArea.getText().trim().equals("");

            if (modified) {
                String message = (index == 0) ? JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_1") : JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_2");

                if (ShowMessageDialog.showConfirmDialog(dialog, message, "", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
                    typeBox.setSelectedIndex(mode);
                    return;
                }
            }

            mode = index;

            if (mode == 0) {
                // Text typed in the area is not parsed back into groups; the panel gets the groups
                // saved at the last switch to text, or none.
                groupPanel.initGroups(savedGroups);
                scrollPane.setViewportView(groupPanel);
                sqlButton.setEnabled(true);
            } else {
                // Converts the groups to text, for example no conditions render as "()", which
                // becomes an empty area and clears savedGroups so a later return to structured
                // mode starts blank.
                savedGroups = groupPanel.getConditionGroupVector();
                String where = PsqlQuery.getStringOfWPGroups(savedGroups);

                if (where.equals("()")) {
                    where = "";
                    savedGroups = null;
                }

                whereArea.setText(where);
                scrollPane.setViewportView(whereArea);
                sqlButton.setEnabled(false);
            }
        }
    }

    /**
     * Runs for user changes of the query box. Structured edits, or any existing portion, prompt
     * with Yes/No/Cancel: Cancel reselects the old name, which comes back here with an equal name
     * and stops; Yes clears the current editor; No keeps its content. In text mode modified keeps
     * the value changeMode last set. Except on Cancel, the query field and the group panel move to
     * the new query.
     */
    private void changeQuery(String name) {
        String newQueryName = name;

        if (!newQueryName.equals(queryName)) {
            if (typeBox.getSelectedIndex() == 0) {
                modified = groupPanel.isModified();
            }

            if (modified || !isNew()) {
                String message = JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_3");
                int result = ShowMessageDialog.showConfirmDialog(dialog, message, "", JOptionPane.YES_NO_CANCEL_OPTION);

                if (result == JOptionPane.CANCEL_OPTION) {
                    queryBox.setSelectedItem(queryName);
                    return;
                } else if (result == JOptionPane.YES_OPTION) {
                    addWherePortion();
                    modified = false;
                }
            }

            queryName = newQueryName;
            query = database.GetQueryByResourceName(name);
            groupPanel.setQuery(query);
        }
    }

    /**
     * Looks the selected query up again instead of using the field, so a selected item whose query
     * exists is required.
     */
    private void showQueryDialog() {
        queryDialog = new QueryDialog(dialog, database.GetQueryByResourceName(
                (String) queryBox.getSelectedItem()).getPsqlQuery());
        queryDialog.show();
    }

    /**
     * For a new portion the name is checked first and the field is reselected when it is rejected;
     * then the content is validated, and with errors the user may still save. Declining shows the
     * error list and keeps the dialog open.
     */
    private void onSave() {
        String portionName = nameField.getText();
        String message = "";
        StringBuffer buffer = new StringBuffer("");

        if (isNew() && !database.IsWherePortionNameOK(portionName, buffer)) {
            ShowMessageDialog.showMessageDialog(dialog, buffer.toString());
            buffer = null;
            nameField.selectAll();
            nameField.requestFocus();
            return;
        }

        Vector error = collectErrors();
        boolean doContinue = true;

        if (error.size() >= 1) {
            message = JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_6");
            doContinue = ShowMessageDialog.showConfirmDialog(dialog, "", message, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
        }

        if (!doContinue) {
            message = JResource.getMessage("CAT_WHEREPORTION_EDIT_5");
            String title = JDesgResource.getDlgText(
                    "WherePortionEditorDialog", "InvalidTitle");
            ShowListDialog dlg = new ShowListDialog(dialog, title, message, error);
            dlg.showDlg();
            return;
        }

        // Reached only with an accepted name and either no errors or the user's Yes.
        handleOk(typeBox.getSelectedIndex());
        dialog.dispose();
    }

    /**
     * Backs the check button: reports success or lists each validation error, without saving
     * anything.
     */
    private void showErrors() {
        Vector error = collectErrors();
        String message = "";

        if (error.size() < 1) {
            message = JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_4");
            ShowMessageDialog.showMessageDialog(dialog, message);
        } else {
            message = JDesgResource.getMessage("CAT_WHEREPORTION_EDIT_5");
            String title = JDesgResource.getDlgText(
                    "WherePortionEditorDialog", "InvalidTitle");
            ShowListDialog dlg = new ShowListDialog(dialog, title, message, error);
            dlg.showDlg();
        }
    }

    private void closeDialog() {
        dialog.dispose();
    }

    /**
     * Renders the panel's groups as SQL for viewing, with an empty group set shown as blank text;
     * nothing from that dialog is read back here.
     */
    private void showSqlEditor() {
        Vector groups = groupPanel.getConditionGroupVector();
        String where = PsqlQuery.getStringOfWPGroups(groups);

        if (where.equals("()")) {
            where = "";
        }

        new ShowNEditSQLDialog(dialog, JDesgResource.getDlgText(
                "WherePortionEditorDialog", "InvalidTitle"), where).showDlg();
    }

    public void actionPerformed(ActionEvent evt) {
        Object src = evt.getSource();

        if (src.equals(showButton)) {
            showQueryDialog();
        } else if (src.equals(okButton)) {
            onSave();
        } else if (src.equals(checkButton)) {
            showErrors();
        } else if (src.equals(cancelButton)) {
            closeDialog();
        } else if (src.equals(sqlButton)) {
            showSqlEditor();
        } else if (src.equals(queryBox)) {
            // While fillQueries runs, a selection change only updates the group panel, with no
            // prompts.
            if (!initializing) {
                changeQuery((String) queryBox.getSelectedItem());
            } else {
                groupPanel.setQuery(database.GetQueryByResourceName((String) queryBox.getSelectedItem()));
            }
        }
    }

    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource().equals(typeBox)) {
            changeMode(typeBox.getSelectedIndex());
        }
    }

    public void keyTyped(KeyEvent e) {}

    public void keyPressed(KeyEvent e) {}

    /**
     * OK is enabled exactly when the name field is non-empty after a key release.
     */
    public void keyReleased(KeyEvent e) {
        okButton.setEnabled(nameField.getText().length() > 0);
    }

    /**
     * True only after handleOk has run; Cancel, closing the window or a declined save leave it
     * false.
     */
    public boolean IsClickOk() {
        return clickedOk;
    }

    /**
     * Returns the portion passed in, or the one created on OK; for a new portion it is null unless
     * OK completed.
     */
    public JetUWherePortion getWherePortion() {
        return portion;
    }
}
