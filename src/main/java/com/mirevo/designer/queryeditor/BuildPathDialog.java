/*
 * Shows a dialog for building or editing one prejoin path by moving join keys between an
 * "available" list and a "selected" list. The constructor turns the given prejoins into display
 * keys, restores the edited path's keys, wires the controls and shows the dialog. Every add is
 * validated first: the joins already selected plus the new ones are rejected if they form a loop
 * or are not connected. On OK, the selected keys become a new JetUPath that is appended to the
 * listener's path vector or replaces the edited path in place. The vector is then handed back
 * through setPaths.
 */
package com.mirevo.designer.queryeditor;

import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ScrollOptionPane;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.JResource;
import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.Prejoin;
import jet.universe.UniverseEditor;

import prejoin.Join;
import prejoin.JoinsSet;
import prejoin.Loop;

public class BuildPathDialog extends CommonContainer implements ActionListener, WindowListener, ListSelectionListener {

    /**
     * Window that is disposed on OK, cancel or close; also the owner of the warning dialogs.
     */
    private JDialog dialog;
    private JButton okButton;
    private JButton cancelButton;
    private JButton addButton;
    private JButton addAllButton;
    private JButton removeButton;
    private JButton removeAllButton;
    private JList availableList;
    private DefaultListModel availableModel;
    private JList selectedList;
    private DefaultListModel selectedModel;
    private JLabel selectedLabel;

    private PrejoinListener listener;

    /**
     * Candidate Prejoin objects passed in by the caller; their join info fills both lists.
     */
    private Vector prejoins;
    /**
     * Display keys of the path being edited, in its stored order; only created when isNew is
     * false.
     */
    private Vector pathKeys;
    /**
     * Path vector obtained from the listener; doOk edits it in place before passing it back
     * through setPaths.
     */
    private Vector paths;
    /**
     * Maps each display key such as "[A.id] = [B.aid]" to the join info array it was built from,
     * so list entries can be turned back into joins.
     */
    private Hashtable joinInfoByKey = new Hashtable();
    /**
     * Holds the joinsBetween argument; this is the name given to the saved path, while the
     * separate name argument only reaches vertifyPath.
     */
    private String pathName;
    private UniverseEditor editor;
    private JetUPath currentPath;

    /**
     * Set to true only when doOk stores a changed path; cancel, closing the window or an unchanged
     * OK leave it false.
     */
    private boolean confirmed = false;
    private boolean isNew = false;

    private JScrollPane joinsScrollPane = null;
    private JScrollPane allJoinsScrollPane = null;

    private JCheckBox hideJoinBox;

    /**
     * Builds and shows the dialog; the constructor returns only after the dialog has been shown,
     * so a caller checks isOk afterwards.
     */
    public BuildPathDialog(Container parent, PrejoinListener listener, Vector prejoins, String joinsBetween, String name,
                           UniverseEditor editor, boolean isNew) {
        super(parent);
        this.prejoins = prejoins;
        this.pathName = joinsBetween;
        this.editor = editor;
        this.isNew = isNew;
        this.paths = listener.getPaths();
        this.listener = listener;

        // Runs before the keys are loaded, so the checks in vertifyPath act on the same prejoins
        // and paths that the lists will show.
        PrejoinTools.vertifyPath(editor.getUniverse(), name, prejoins, paths);

        loadJoinInfo();

        setUpComponents();

        dialog = d.getDialog();
        d.showDialog();
    }

    public boolean isOk() {
        return confirmed;
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        doCancel();
    }

    /**
     * Fills joinInfoByKey from every prejoin and, when editing, finds the edited path and records
     * its join keys in pathKeys.
     */
    private void loadJoinInfo() {
        for (int i = 0; i < prejoins.size(); i++) {
            String[] joinInfo = ((Prejoin) prejoins.elementAt(i)).getJoinInfo();
            // Key layout: indices 0 and 1 are the from table and column, 4 is the operator, and 2
            // and 3 are the to table and column. For example, {"A","id","B","aid","="} gives
            // "[A.id] = [B.aid]".
            String key =
                '[' + joinInfo[0] + '.' + joinInfo[1] + "] " + joinInfo[4] + ' ' + '[' + joinInfo[2] + '.' + joinInfo[3] +
                ']';
            joinInfoByKey.put(key, joinInfo);
        }

        if (!isNew) {
            pathKeys = new Vector();
            // Picks the first path whose name equals pathName; if no name matches, the loop leaves
            // currentPath at the last path in the vector.
            for (int i = 0; i < paths.size(); i++) {
                currentPath = (JetUPath) paths.elementAt(i);
                if (currentPath.pathName.get().equals(pathName)) break;
            }
            Vector children = currentPath.getChildren();
            for (int i = 0; i < children.size(); i++) {
                JetUPrejoin prejoin = (JetUPrejoin) children.elementAt(i);
                // Builds the same key format from the stored prejoin's fields, so pathKeys entries
                // can be matched against joinInfoByKey keys.
                String key = '[' + prejoin.tableFrom.get() + '.' + prejoin.columnFrom.get() + "] " + prejoin.operator.get() +
                             ' ' + '[' + prejoin.tableTo.get() + '.' + prejoin.columnTo.get() + ']';
                pathKeys.addElement(key);
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == okButton) {
            doOk();
        } else if (source == cancelButton) {
            doCancel();
        } else if (source == addButton) {
            doAdd();
        } else if (source == addAllButton) {
            doAddAll();
        } else if (source == removeButton) {
            doRemove();
        } else if (source == removeAllButton) {
            doRemoveAll();
        } else if (source == hideJoinBox) {
            changeJoinList();
        }
    }

    /**
     * Refills the available list when the hide checkbox changes. The selected list is left as it
     * is.
     */
    public void changeJoinList() {
        String[] joinInfo;
        // When checked, any join used by any existing path is hidden, including joins of the path
        // being edited.
        if (hideJoinBox.isSelected()) {
            joinInfoByKey.clear();
            for (int i = 0; i < prejoins.size(); i++) {
                joinInfo = ((Prejoin) prejoins.elementAt(i)).getJoinInfo();
                String key = '[' + joinInfo[0] + '.' + joinInfo[1] + "] " + joinInfo[4] + ' ' + '[' + joinInfo[2] + '.' + joinInfo[3] + ']';
                joinInfoByKey.put(key, joinInfo);
            }
            Vector usedKeys = new Vector();
            for (int i = 0; i < paths.size(); i++) {
                JetUPath usedPath = (JetUPath) paths.elementAt(i);

                Vector children = usedPath.getChildren();
                for (int j = 0; j < children.size(); j++) {
                    JetUPrejoin prejoin = (JetUPrejoin) children.elementAt(j);
                    String key = '[' + prejoin.tableFrom.get() + '.' + prejoin.columnFrom.get() + "] " + prejoin.operator.get() +
                                 ' ' + '[' + prejoin.tableTo.get() + '.' + prejoin.columnTo.get() + ']';
                    usedKeys.addElement(key);
                }
            }

            availableModel.clear();
            // Hashtable enumeration order is unspecified, so the order of the available list is
            // not fixed.
            Enumeration enumeration = joinInfoByKey.keys();
            while (enumeration.hasMoreElements()) {
                String joinKey = (String) enumeration.nextElement();
                if (usedKeys.contains(joinKey)) continue;
                availableModel.addElement(joinKey);
            }
        } else {
            // Unchecked: loadJoinInfo runs again, which also rebuilds pathKeys and currentPath for
            // an edit, and every key is listed.
            loadJoinInfo();
            availableModel.clear();
            Enumeration enumeration = joinInfoByKey.keys();
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                availableModel.addElement(key);
            }
        }
    }

    /**
     * Moves the highlighted available keys to the selected list, but only if the joins already
     * selected plus the new ones form an acceptable path.
     */
    public void doAdd() {
        Object[] values = availableList.getSelectedValues();
        int size = selectedModel.size();
        // This local Vector shadows the prejoins field. It holds fresh Prejoin copies built from
        // the join info, so the test does not touch the caller's objects.
        Vector prejoins = new Vector();
        for (int i = 0; i < size; i++) {
            Prejoin prejoin = new Prejoin();
            prejoin.setJoinInfo((String[]) joinInfoByKey.get(selectedModel.getElementAt(i)));
            prejoins.addElement(prejoin);
        }
        for (int i = 0; i < values.length; i++) {
            Prejoin prejoin = new Prejoin();
            prejoin.setJoinInfo((String[]) joinInfoByKey.get(values[i]));
            prejoins.addElement(prejoin);
        }

        boolean addSelected = true;
        // One join on its own is always accepted; the loop and connectivity checks only run when
        // there are two or more.
        if (prejoins.size() > 1) {
            if (editor.getLoops(prejoins)) {
                addSelected = false;
                String loopMsg = buildLoopMessage(prejoins);
                // buildLoopMessage has just updated maxKeyLength and keyCount. Short messages
                // (under 100 characters per line and fewer than 20 joins) use a plain dialog, and
                // longer ones use a scrolling pane.
                if (maxKeyLength < 100 && keyCount < 20) {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("Pre_Join_PathExistLoop", loopMsg));
                } else {
                    ScrollOptionPane.showMessage(dialog, JDesgResource.getMessage("Pre_Join_PathExistLoop", loopMsg),
                                                 JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
                }

                // The counters add up across calls to buildLoopMessage, so they must be reset
                // after each message is shown.
                maxKeyLength = 0;
                keyCount = 0;
            } else if (!PrejoinTools.isConnection(prejoins)) {
                addSelected = false;
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("PREJOIN_PASHDISCONNECT"));
            }
        }
        if (addSelected) {
            for (int i = 0; i < values.length; i++) {
                selectedModel.addElement(values[i]);
                availableModel.removeElement(values[i]);
            }
            updateButtons();
        }
    }

    /**
     * Same validation as doAdd, but the candidate set is every selected key plus every available
     * key, and on success all of them move at once.
     */
    public void doAddAll() {
        int size = availableModel.size();
        Object[] values = new Object[size];
        int selectedSize = selectedModel.size();
        Vector prejoins = new Vector();
        for (int i = 0; i < selectedSize; i++) {
            Prejoin prejoin = new Prejoin();
            prejoin.setJoinInfo((String[]) joinInfoByKey.get(selectedModel.getElementAt(i)));
            prejoins.addElement(prejoin);
        }

        for (int i = 0; i < size; i++) {
            Prejoin prejoin = new Prejoin();
            prejoin.setJoinInfo((String[]) joinInfoByKey.get(availableModel.getElementAt(i)));
            prejoins.addElement(prejoin);

            // The keys are copied into values first, because removing them from availableModel
            // while indexing into it would shift the positions.
            values[i] = availableModel.getElementAt(i);
        }

        boolean addSelected = true;
        if (prejoins.size() > 1) {
            if (editor.getLoops(prejoins)) {
                addSelected = false;
                String loopMsg = buildLoopMessage(prejoins);
                if (maxKeyLength < 100 && keyCount < 20) {
                    ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("Pre_Join_PathExistLoop", loopMsg));
                } else {
                    ScrollOptionPane.showMessage(dialog, JDesgResource.getMessage("Pre_Join_PathExistLoop", loopMsg),
                                                 JDesgResource.getMessage("MESSAGE"), JOptionPane.WARNING_MESSAGE);
                }

                maxKeyLength = 0;
                keyCount = 0;
            } else if (!PrejoinTools.isConnection(prejoins)) {
                addSelected = false;
                ShowMessageDialog.showMessageDialog(dialog, JDesgResource.getMessage("PREJOIN_PASHDISCONNECT"));
            }
        }

        if (addSelected) {
            for (int i = 0; i < values.length; i++) {
                selectedModel.addElement(values[i]);
                availableModel.removeElement(values[i]);
            }
            updateButtons();
        }
    }

    /**
     * Removal is not validated; whatever remains in the selected list is only checked again when a
     * later add runs.
     */
    public void doRemove() {
        Object[] values = selectedList.getSelectedValues();
        for (int i = 0; i < values.length; i++) {
            availableModel.addElement(values[i]);
            selectedModel.removeElement(values[i]);
        }
        updateButtons();
    }

    public void doRemoveAll() {
        int size = selectedModel.size();
        for (int i = 0; i < size; i++) {
            availableModel.addElement(selectedModel.getElementAt(i));
        }
        selectedModel.clear();
        updateButtons();
    }

    public void windowOpened(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }

    /**
     * Detaches this object from the buttons and lists before closing the window.
     */
    public void dispose() {
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        availableList.removeListSelectionListener(this);
        selectedList.removeListSelectionListener(this);
        addButton.removeActionListener(this);
        addAllButton.removeActionListener(this);
        removeButton.removeActionListener(this);
        removeAllButton.removeActionListener(this);

        dialog.dispose();
    }

    /**
     * Commits the selection. An edit whose key set has not changed closes without touching paths.
     */
    public void doOk() {
        int size = selectedModel.size();
        Vector allSelectedItems = new Vector(size);
        for (int i = 0; i < size; i++) {
            allSelectedItems.addElement(selectedModel.getElementAt(i));
        }

        // Order is ignored: if pathKeys holds {k1,k2} and the list shows {k2,k1}, the sizes match
        // and containsAll holds, so the edit counts as unchanged. pathKeys is only read when isNew
        // is false, because the first test short-circuits.
        if (isNew || size != pathKeys.size() || !allSelectedItems.containsAll(pathKeys)) {
            allSelectedItems.clear();
            for (int i = 0; i < size; i++) {
                allSelectedItems.addElement(joinInfoByKey.get(selectedModel.getElementAt(i)));
            }
            JetUPath path = new JetUPath();
            path.pathName.set(pathName);

            for (int i = 0; i < allSelectedItems.size(); i++) {
                String[] joinInfo = (String[]) allSelectedItems.elementAt(i);
                JetUPrejoin prejoin = new JetUPrejoin();
                prejoin.tableFrom.set(joinInfo[0]);
                prejoin.tableTo.set(joinInfo[2]);
                prejoin.columnFrom.set(joinInfo[1]);
                prejoin.columnTo.set(joinInfo[3]);
                prejoin.operator.set(joinInfo[4]);
                // Index 6 must be a decimal integer for the outer join setting. Index 5 counts as
                // SQL-92 only when it equals "true", ignoring case.
                prejoin.outerJoin.set(Integer.parseInt(joinInfo[6]));
                prejoin.isSQL92.set(joinInfo[5].equalsIgnoreCase("true"));
                path.add(prejoin);
            }

            JetUPath path2 = null;
            boolean existPath = false;

            // Compares the new path with every existing path using equal. A match keeps the dialog
            // open, reports the clashing path's name and leaves confirmed false.
            for (int i = 0; i < paths.size(); i++) {
                path2 = (JetUPath) paths.elementAt(i);
                if (path2.equal(path)) {
                    existPath = true;
                    break;
                }
            }

            if (existPath) {
                confirmed = false;
                ShowMessageDialog.showMessageDialog(dialog, JResource.getMessage("Pre_Join_ExistPath", path2.pathName.get()));
                return;
            }

            confirmed = true;

            if (isNew) {
                paths.addElement(path);
            } else {
                // Replaces the edited path at its old position so the order of the paths is kept.
                int index = paths.indexOf(currentPath);
                paths.remove(currentPath);
                paths.add(index, path);
            }
            // Gives the changed vector back to the listener before the window closes.
            listener.setPaths(paths);
            dispose();
        } else {
            confirmed = false; //no changes;
            dispose();
        }
    }

    public void windowIconified(WindowEvent e) {
    }

    private void setUpComponents() {
        // Controls are looked up by their string names in the dialog layout, so these names must
        // match that layout exactly.
        joinsScrollPane = (JScrollPane) d.getElement("jionsinSPane");
        joinsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        allJoinsScrollPane = (JScrollPane) d.getElement("alljionsSPane");
        allJoinsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        okButton = (JButton) d.getElement("okBtn");
        cancelButton = (JButton) d.getElement("cancelBtn");

        selectedModel = new DefaultListModel();
        selectedList = (JList) d.getElement("jionsinSPane.jionsinList");
        selectedList.setModel(selectedModel);

        availableModel = new DefaultListModel();
        selectedList.addListSelectionListener(this);
        availableList = (JList) d.getElement("alljionsSPane.alljionsList");
        availableList.setModel(availableModel);
        availableList.addListSelectionListener(this);

        selectedLabel = (JLabel) d.getElement("jionsinLabel");
        // Appends the path name and a colon to the label's existing text.
        selectedLabel.setText(selectedLabel.getText() + ' ' + pathName + ':');

        hideJoinBox = (JCheckBox) d.getElement("hideJoin");
        hideJoinBox.addActionListener(this);
        // The checkbox starts checked for an edit, but this initial fill only leaves out the
        // edited path's own keys; hiding other paths' joins happens once changeJoinList runs.
        if (isNew)
            hideJoinBox.setSelected(false);
        else
            hideJoinBox.setSelected(true);

        Enumeration enumeration = joinInfoByKey.keys();
        while (enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            // When editing, keys already in the path are kept out of the available list because
            // the next block puts them in the selected list.
            if (!isNew && pathKeys != null && pathKeys.contains(key)) continue;
            availableModel.addElement(key);
        }

        if (!isNew) {
            for (int i = 0; i < pathKeys.size(); i++) {
                selectedModel.addElement((String) pathKeys.elementAt(i));
            }
        }

        addAllButton = (JButton) d.getElement("addallBtn");
        addButton = (JButton) d.getElement("addBtn");
        removeButton = (JButton) d.getElement("removeBtn");
        removeAllButton = (JButton) d.getElement("removeallBtn");

        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        addButton.addActionListener(this);
        addAllButton.addActionListener(this);
        removeButton.addActionListener(this);
        removeAllButton.addActionListener(this);

        updateButtons();
    }

    public void doCancel() {
        dialog.dispose();
    }

    public void valueChanged(ListSelectionEvent e) {
        updateButtons();
    }

    /**
     * Each button is enabled only when it has something to act on. OK needs at least one selected
     * join.
     */
    private void updateButtons() {
        addButton.setEnabled(availableList.getSelectedIndices().length > 0);
        addAllButton.setEnabled(availableModel.size() > 0);
        removeButton.setEnabled(selectedList.getSelectedIndices().length > 0);
        removeAllButton.setEnabled(selectedModel.size() > 0);
        okButton.setEnabled(selectedModel.size() > 0);
    }

    /**
     * Longest join line and number of join lines added to the loop message; callers read these to
     * choose the dialog type and then reset them to zero.
     */
    private int maxKeyLength = 0;
    private int keyCount = 0;
    /**
     * Builds the loop warning text from the editor's loop analysis. Each loop is listed as
     * "LoopN:" followed by one join per line and a blank line.
     */
    private String buildLoopMessage(Vector prejoins) {
        Vector loops = editor.getPrejoinLoops(prejoins);
        String loopMsg = "\n\n";
        if (loops != null && loops.size() > 0) {
            for (int i = 0; i < loops.size(); i++) {
                Loop loop = (Loop) loops.elementAt(i);
                loopMsg += "Loop" + (i + 1) + ": ";
                Vector joinsSets = loop.getJoins();
                for (int j = 0; j < joinsSets.size(); j++) {
                    JoinsSet joinsSet = (JoinsSet) joinsSets.elementAt(j);
                    Vector v = joinsSet.getJoins();
                    for (int k = 0; k < v.size(); k++) {
                        Join prejoin = (Join) v.elementAt(k);
                        // This format has no spaces around the operator, unlike the list keys; its
                        // length is what the 100-character limit in doAdd and doAddAll is checked
                        // against.
                        String key = "[" + prejoin.getFromTable() + '.' + prejoin.getFromColumn() + ']'
                                + prejoin.getOperator() + '[' + prejoin.getToTable() + '.' + prejoin.getToColumn() + ']';
                        loopMsg += key + '\n';
                        if (key.length() > maxKeyLength) {
                            maxKeyLength = key.length();
                        }
                        keyCount++;
                    }
                }
                loopMsg += '\n';
            }
        }
        return loopMsg;
    }
}
