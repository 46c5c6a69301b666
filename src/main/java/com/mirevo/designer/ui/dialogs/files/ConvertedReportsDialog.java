/*
 * Lists converted report files by file name and lets the user pick one. The constructor fills a
 * single-selection list from the Vector, treating each element's toString as a path, and then
 * shows the dialog. A selection listener enables Open and records selectedReportName whenever the
 * selection changes. Open closes the dialog only when a CatalogManagerControl was supplied, and
 * Cancel always closes it.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.ui.catalogresource.CatalogManagerControl;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ComListCellRenderer;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Processes the clicking of buttons.
 */
public class ConvertedReportsDialog extends CommonContainer
        implements ActionListener {

    private JDialog dialog = null;
    private JScrollPane reportsScrollPane = null;
    JList reportsList = null;
    JButton openButton = null;
    private JButton cancelButton = null;
    private DefaultListModel reportsModel = new DefaultListModel();
    private CatalogManagerControl catalogControl;
    /**
     * File name without directory of the current selection, or null when nothing is selected.
     */
    String selectedReportName;

    public ConvertedReportsDialog(Container parent, Vector reports, CatalogManagerControl catalogControl) {
        super(parent);
        this.catalogControl = catalogControl;
        dialog = this.simpleContainer.getDialog();
        initControls(reports);
        dialog.show();
    }

    public void initControls(Vector reports) {
        reportsScrollPane = (JScrollPane) this.simpleContainer.getElement("reportsSPane");
        reportsScrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        reportsList = (JList) this.simpleContainer.getElement("reportsSPane.reportsList");
        reportsList.setCellRenderer(new ComListCellRenderer(JDesgResource.getIcon("rptpanel")));
        reportsList.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        reportsList.setModel(reportsModel);
        for (int i = 0; i < reports.size(); i++) {
            // Only the last path component is shown, so reports with the same name in different
            // directories appear as identical entries.
            File f = new File(reports.elementAt(i).toString());
            reportsModel.addElement(f.getName());
        }
        // The listener reads openButton, which is assigned below; the list starts with no
        // selection, so no event fires before then.
        reportsList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                openButton.setEnabled(reportsList.getSelectedIndex() >= 0);
                Object selectedValue = reportsList.getSelectedValue();
                selectedReportName = selectedValue == null ? null : selectedValue.toString();
            }
        });


        openButton = (JButton) this.simpleContainer.getElement("openBtn");
        // Starts disabled because the list starts with no selection; the selection listener turns
        // it on.
        openButton.setEnabled(false);
        openButton.addActionListener(this);

        cancelButton = (JButton) this.simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
    }


    public void actionPerformed(ActionEvent event) {

        Object eventSource = event.getSource();
        if (eventSource == openButton) {
            // With a null catalogControl, pressing Open does nothing and the dialog stays up.
            if (!(catalogControl == null)) {
                dialog.dispose();
            }
        } else if (eventSource == cancelButton) {
            dialog.dispose();
        }
    }
}
