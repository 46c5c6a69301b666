/*
 * Shows a dialog with a list of path names and a detail list of the prejoin conditions of a path.
 * The private constructor checks the universe's prejoins and paths through
 * PrejoinTools.vertifyPath, builds the view and shows the dialog; the public constructors choose
 * one of two modes. With a path name, that single path is listed and its conditions are shown, and
 * no selection listener is attached. With a vector of child paths, all of them are listed, and
 * selecting one records its name and redisplays its conditions. OK sets confirmed before
 * disposing, and getPath resolves the recorded name through the universe editor.
 */
package com.mirevo.designer.queryeditor;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.universe.JetUPath;
import jet.universe.JetUPrejoin;
import jet.universe.JetUUniverse;

public class ShowPathDialog extends CommonContainer implements ActionListener, WindowListener, ListSelectionListener {
    private JDialog dialog;
    private JButton okButton;
    private DefaultListModel detailModel;
    private JList detailList;
    private DefaultListModel pathModel;
    private JList pathList;
    private JScrollPane pathScrollPane;
    private JScrollPane detailScrollPane;
    private JetUUniverse universe;
    private String universeName;
    private String pathName;
    private String selectedPathName;

    private Vector childPaths;

    /**
     * Set only by OK; closing the window any other way leaves it false.
     */
    private boolean confirmed = false;

    private ShowPathDialog(Container parent, Vector childPaths, String universeName, String pathName, JetUUniverse universe) {
        super(parent);
        this.universe = universe;
        this.universeName = universeName;
        this.pathName = pathName;
        this.childPaths = childPaths;

        PrejoinTools.vertifyPath(universe, universeName, universe.editor.getPrejoins(universeName), universe.editor.getPaths(universeName));

        initView();

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    public ShowPathDialog(Container parent, String universeName, String pathName, JetUUniverse universe) {
        this(parent, null, universeName, pathName, universe);
    }

    public ShowPathDialog(Container parent, Vector childPaths, String universeName, JetUUniverse universe) {
        this(parent, childPaths, universeName, null, universe);
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
        dispose();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            this.confirmed = true;
            dispose();
        }
    }

    public boolean isOK() {
        return confirmed;
    }

    public void windowOpened(WindowEvent e) {
        pathList.requestFocus();
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    public void windowActivated(WindowEvent e) {
    }   

    public void dispose() {
        // Skipped while dialog is still unset; otherwise the OK listener is removed before the
        // window is disposed.
        if (dialog != null) {
            okButton.removeActionListener(this);
            dialog.dispose();
        }
    }

    /**
     * Rebuilds the detail list as one line per prejoin, using the operator as stored: two prejoins
     * give "A.id=B.aid AND " and then "B.id=C.bid".
     */
    void display(JetUPath path) {
        Vector prejoins = path.getChildren();
        int size = prejoins.size();
        detailModel.clear();
        String str;
        for (int i = 0; i < size; i++) {
            JetUPrejoin prejoin = (JetUPrejoin) prejoins.elementAt(i);
            str = prejoin.tableFrom.get() + '.' + prejoin.columnFrom.get() +
                    prejoin.operator.get() + prejoin.tableTo.get() + '.' + prejoin.columnTo.get() +
                    (i != size - 1 ? " AND " : "");

            detailModel.addElement(str);
        }
    }

    /**
     * Each display(path) call clears the details, so after the loop only the last path's
     * conditions remain until setSelectedIndex(0) fires valueChanged and shows the first path's
     * conditions.
     */
    void display(Vector paths) {
        int size = paths.size();
        for (int i = 0; i < size; i++) {
            JetUPath path = (JetUPath) paths.elementAt(i);
            pathModel.addElement(path.pathName.get());
            display(path);
        }
        pathList.setSelectedIndex(0);
    }

    public JetUPath getPath() {
        // Null until a path is selected in child-path mode, since only valueChanged sets
        // selectedPathName.
        return selectedPathName != null ? universe.editor.getPath(universeName, selectedPathName) : null;
    }

    private void initView() {
        okButton = (JButton) simpleContainer.getElement("okBtn");
        pathModel = new DefaultListModel();
        pathList = new JList(pathModel);

        okButton.addActionListener(this);

        detailModel = new DefaultListModel();
        detailList = new JList(detailModel);

        pathScrollPane = (JScrollPane) simpleContainer.getElement("pathSPane");
        detailScrollPane = (JScrollPane) simpleContainer.getElement("detailSPane");

        pathScrollPane.setViewportView(pathList);
        detailScrollPane.setViewportView(detailList);
        // The selection listener is attached only in child-path mode, before display(childPaths)
        // selects the first row.
        if (pathName != null)
            pathModel.addElement(pathName);
        else
            pathList.addListSelectionListener(this);

        if (pathName != null)
            display(universe.editor.getPath(universeName, pathName));
        else
            display(childPaths);
    }

    public void valueChanged(ListSelectionEvent e) {
        // Reads the selected name and looks the path up again in the universe editor by that name.
        selectedPathName = (String) pathList.getSelectedValue();
        display(universe.editor.getPath(universeName, selectedPathName));
    }
}
