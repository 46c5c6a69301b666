/*
 * A dialog that shows a path's parameters in an editable table and, on Ok, writes the edits back
 * through a PathModel. Callers construct it and then call setPath before the user can press Ok,
 * because onOk saves through the model that setPath creates. Ok and Cancel both dispose the
 * dialog, but only Ok saves.
 */
package com.mirevo.jdbc.model.wizard;

import com.mirevo.jdbc.model.AbstractAccessingPath;

import guitools.swing.dialog.JCommonDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public class ModifyColumnDlg extends JCommonDialog {

    private static final long serialVersionUID = -4479760350550419907L;
    /**
     * With a null layout, every child is placed by the absolute bounds set in initComponents.
     */
    JPanel contentPanel = new JPanel();
    JScrollPane scrollPane = new JScrollPane();
    JLabel titleLabel = new JLabel();
    JButton okButton = new JButton();
    JButton cancelButton = new JButton();
    JTable table = new JTable();
    AbstractAccessingPath path;
    PathModel pathModel;

    /**
     * Layout failures are printed rather than thrown, so the dialog is still created, possibly
     * incomplete.
     */
    public ModifyColumnDlg(Frame frame, String title, boolean isModal) {
        super(frame, title, isModal);
        try {
            initComponents();
            pack();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public AbstractAccessingPath getPath() {
        return path;
    }

    /**
     * Each call builds a fresh PathModel that snapshots the path's arrays at this moment. Edits
     * stay in that snapshot until onOk saves them.
     */
    public void setPath(AbstractAccessingPath apth) {
        path = apth;
        pathModel = new PathModel(apth);
        table.setModel(pathModel);
        table.sizeColumnsToFit(4);
    }

    /**
     * No owner, an empty title and non-modal.
     */
    public ModifyColumnDlg() {
        this(null, "", false);
    }

    void initComponents() throws Exception {
        contentPanel.setLayout(null);
        scrollPane.setBounds(new Rectangle(17, 40, 476, 134));
        titleLabel.setText("Parameters Definition");
        titleLabel.setBounds(new Rectangle(16, 14, 183, 23));
        contentPanel.setBorder(BorderFactory.createEtchedBorder());
        contentPanel.setPreferredSize(new Dimension(507, 222));
        okButton.setText("Ok");
        okButton.setBounds(new Rectangle(17, 185, 90, 21));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onOk(e);
            }
        });
        cancelButton.setText("Cancel");
        cancelButton.setBounds(new Rectangle(124, 185, 92, 20));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                onCancel(e);
            }
        });
        this.getContentPane().add(contentPanel);
        contentPanel.add(scrollPane, null);
        // The table sits in the scroll pane's viewport, so a long parameter list scrolls inside
        // the fixed 476x134 area.
        scrollPane.getViewport().add(table, null);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        contentPanel.add(titleLabel, null);
        contentPanel.add(cancelButton, null);
        contentPanel.add(okButton, null);

    }

    /**
     * pathModel is null until setPath runs, so pressing Ok before that throws a
     * NullPointerException.
     */
    void onOk(ActionEvent e) {
        pathModel.save();
        dispose();
    }

    void onCancel(ActionEvent e) {
        dispose();
    }
}
