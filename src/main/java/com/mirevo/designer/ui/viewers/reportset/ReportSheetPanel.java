/*
 * Side panel that shows a report-set tree under a toolbar and keeps it in step with the designer.
 * setEReportSet installs a tree in the scroll pane and gives it the in-place name editor. When a
 * mediator is given, it also wires a ReportSheetEvent that reports back here through
 * setDuplicateEnable. Adding or removing a sheet rebuilds the whole tree from the stored report
 * set through the mediator's generator, so setEReportSet must have run with a non-null mediator
 * first. Closing and renaming a sheet go through the form listener and the current tree selection.
 */
package com.mirevo.designer.ui.viewers.reportset;

import com.mirevo.designer.jec.ecomponents.EReportSet;
import com.mirevo.designer.jec.ecomponents.EReportSheet;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;
import com.mirevo.designer.ui.viewers.strategy.ReportSheetListener;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.component.common.IconButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;

import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class ReportSheetPanel extends JPanel implements ActionListener, ReportSheetListener, EReportSetListener {

    private static final long serialVersionUID = 3481088961378280637L;
    private JScrollPane scrollPane = null;
    private JButton newButton = null;
    private JButton duplicateButton = null;

    private JetRptReportSet reportSet;
    private EReportSet eReportSet;
    private ViewMediator viewMediator;
    /**
     * Set this before setEReportSet if the name editor should update keynames, because the editor
     * receives the listener as it is at install time.
     */
    private DesignerFormListener formListener;

    public ReportSheetPanel() {
        setLayout(new BorderLayout());

        add(createToolBar(), BorderLayout.NORTH);
        scrollPane = new JScrollPane();
        add(scrollPane, BorderLayout.CENTER);
        setBorder(BorderFactory.createLineBorder(Color.black));
    }

    public void setDesignerFormListener(DesignerFormListener formListener) {
        this.formListener = formListener;
    }

    private JToolBar createToolBar() {

        JToolBar bar = new JToolBar();

        // Client property asking the look and feel to use rollover toolbar buttons.
        bar.putClientProperty("JToolBar.isRollover", Boolean.TRUE);
        newButton = new IconButton(JDesgResource.getIcon("new"));
        newButton.setToolTipText(JDesgResource.getMessage("BUTTON_NEWSHEET"));
        duplicateButton = new IconButton(JDesgResource.getIcon("duplicate"));
        duplicateButton.setToolTipText(JDesgResource.getMessage("BUTTON_DUPLICATE"));
        // Starts disabled; selection events enable it only once a sheet is selected.
        duplicateButton.setEnabled(false);
        duplicateButton.addActionListener(this);
        bar.add(newButton);
        bar.add(duplicateButton);
        bar.setFloatable(false);

        return bar;
    }

    public void setEReportSet(EReportSet eReportSet, ViewMediator mediator) {
        this.eReportSet = eReportSet;
        this.viewMediator = mediator;
        // The tree's model peer must hold a JetRptReportSet. It is kept so that the tree can be
        // regenerated later.
        this.reportSet = (JetRptReportSet) eReportSet.getModelPeer().getModel();
        scrollPane.setViewportView(eReportSet);
        // A new editor and renderer are created on every install, each bound to the form listener
        // current at that moment.
        eReportSet.setCellEditor(new ReportSheetEditor(eReportSet, new ReportSheetEditorRenderer(this.formListener)));
        if (mediator != null) {
            // Each install attaches a new event handler to the new tree. Without a mediator the
            // tree gets no mouse or selection handling, and the duplicate button keeps its state.
            ReportSheetEvent reportTreeEvent = new ReportSheetEvent();
            reportTreeEvent.addDoubleClickListener(mediator.getDoubleClickListener());
            reportTreeEvent.addPopMenuListener(mediator.getPopMenuListener());
            reportTreeEvent.setReportSetListener(this);
            eReportSet.addMouseListener(reportTreeEvent);
            eReportSet.addTreeSelectionListener(reportTreeEvent);
        }
    }

    public JetRptReportSet getReportSet() {
        return this.reportSet;
    }


    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source == this.newButton || source == this.duplicateButton) {
        }
    }

    public void setDuplicateEnable(boolean currentSet) {
        duplicateButton.setEnabled(currentSet);
    }

    public void setActivateMaker(String makerName) {
    }

    public void setOpenedAndModifiedMarker(HashMap tabs) {
    }

    public void setActivateReport(String key, boolean setActivate) {
    }

    public void closeSheet(String keyname) {
        // Only keynames the form listener has registered are closed; unknown names are ignored.
        if (formListener != null && formListener.getKeynames().get(keyname) != null) {
            formListener.close(formListener.getKeyname(keyname));
        }
    }

    public void refreshReportSheet() {
        // Requires an earlier setEReportSet with a non-null mediator, since viewMediator is
        // otherwise null.
        setEReportSet(viewMediator.getGenerator().createReportSetView(reportSet), viewMediator);
    }

    public void insertSheet(JetRptReport insertReport, JetRptReport source, int index) {
    }
    public void addSheet(JetRptReport activate, JetRptReport source) {
        refreshReportSheet();
    }

    public void removeActivateSheet() {
        refreshReportSheet();
    }

    public void notifyChange(int types) {

    }

    public void renameActivateSheetName() {
        // Editing starts only for a selected sheet; a set node or an empty selection does nothing.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) eReportSet.getLastSelectedPathComponent();
        if (node instanceof EReportSheet) {
            eReportSet.startEditingAtPath(eReportSet.getSelectionPath());
        }
    }

    public void setRefresh(boolean isUpdate) {
    }
}
