/*
 * Lists recently used reports in a read-only table so one or more can be reopened. The open and
 * cancel buttons come from the host's IOpenListener, and this panel attaches its own handlers to
 * them. The button, a double-click or Enter sends the selected report names back through open with
 * type code 2. refreshData rebuilds the rows from the recent-report option, using the current
 * catalog for every row.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.CommonContainer;
import guitools.util.FilePathManager;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class OpenRecentReportPanel extends CommonContainer implements ActionListener {

    public static final int COLUMNCOUNT = 3;
    private DefaultTableModel tableModel;
    protected JButton btnOpen, btnCancel;
    protected JTable table;
    private IOpenListener openListener;
    private boolean addColumn;

    public OpenRecentReportPanel(Container parent, IOpenListener openListener) {
        this(parent, openListener, false);
    }

    /**
     * With addColumn true only one row can be selected. Otherwise the table keeps JTable's default
     * multiple-interval selection.
     */
    public OpenRecentReportPanel(Container parent, IOpenListener openListener, boolean addColumn) {
        super(parent);
        this.openListener = openListener;
        this.addColumn = addColumn;
        initControls();
    }

    private void initControls() {
        btnOpen = openListener.getOpenButton();
        btnCancel = openListener.getCancelButton();
        btnOpen.addActionListener(this);
        btnOpen.setEnabled(false);
        btnCancel.addActionListener(this);

        JScrollPane scrollPane = (JScrollPane) simpleContainer.getElement("Field");
        createTable();
        // The table must exist before refreshData fills it and before the listeners below are
        // attached.
        refreshData();
        table.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Open is enabled exactly while at least one row is selected.
                        btnOpen.setEnabled(table.getSelectedRowCount() > 0);
                    }
                }
        );

        table.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    // A double-click or Enter calls openReport even when no row is selected, in
                    // which case an empty list is sent.
                    openReport();
                }
            }
        });

        table.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    openReport();
                }
            }
        });

        if (addColumn) {
            table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        scrollPane.setViewportView(table);
    }

    void createTable() {
        tableModel = new DefaultTableModel() {
            private static final long serialVersionUID = 1039410712647089595L;

            public boolean isCellEditable(int row, int col) {
                return false;
            }

        };
        tableModel.addColumn(JDesgResource.getMessage("JREPORT_REPORT_NAME"));
        tableModel.addColumn(JDesgResource.getMessage("JREPORT_CATALOG_NAME"));
        tableModel.addColumn(JDesgResource.getMessage("JREPORT_REPORT_LOCATION"));
        table = new JTable(tableModel);
        // The widths add up to 120 + 210 + 170 = 500 pixels. Auto-resize is off, so the columns
        // keep these widths and the scroll pane scrolls horizontally when the view is narrower.
        table.getColumn(JDesgResource.getMessage("JREPORT_REPORT_NAME")).setPreferredWidth(120);
        table.getColumn(JDesgResource.getMessage("JREPORT_CATALOG_NAME")).setPreferredWidth(210);
        table.getColumn(JDesgResource.getMessage("JREPORT_REPORT_LOCATION")).setPreferredWidth(170);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    public JPanel getPanel() {
        return simpleContainer.getPanel();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(btnOpen)) {
            openReport();
        } else if (e.getSource().equals(btnCancel)) {
            openListener.cancel();
        }
    }


    void openReport() {
        openListener.open(getSelectedFiles(), 2);
    }

    /**
     * Collects the column 0 text, the report name, of every selected row in the order the table
     * returns the indices.
     */
    public Vector getSelectedFiles() {
        int[] i = table.getSelectedRows();

        Vector v = new Vector(i.length);
        for (int k = 0; k < i.length; k++) {
            v.addElement(table.getValueAt(i[k], 0));
        }
        return v;
    }

    public void refreshData() {
        if (tableModel != null) {
            // Clears every existing row first so a refresh never duplicates entries.
            while (tableModel.getRowCount() > 0) {
                tableModel.removeRow(0);
            }
        }
        // With no current catalog the table is left empty.
        if (DataInfo.getCurCatFile() != null) {
            Vector files = ReportOption.getOption().getRecentRptList();
            int count = files.size();
            // One array is reused for every row. DefaultTableModel.addRow(Object[]) converts it
            // into a new Vector, so later writes do not change rows already added.
            String[] tableRow = new String[COLUMNCOUNT];
            tableRow[1] = DataInfo.getCurCatFile().getAbsolutePath();
            for (int i = 0; i < count; i++) {
                tableRow[0] = (String) files.get(i);
                // Every row gets the same catalog path in column 1, and its directory as the
                // location in column 2.
                tableRow[2] = FilePathManager.getFilePath(tableRow[1]);
                // Recent entries that are null or empty are skipped.
                if ((tableRow[0] != null) && (tableRow[0].length() != 0) && (tableRow[1]
                        != null) && (tableRow[1].length() != 0)) {
                    tableModel.addRow(tableRow);
                }
            }
        }
    }
}
