package com.mirevo.designer.ui.dialogs.common;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.ui.formsheet.DesignerForm;
import com.mirevo.designer.ui.formsheet.DesignerFormListener;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Lists the open report windows; one can be activated or closed, and all can be cascaded or
 * tiled.
 */
public class WinListDialog extends CommonContainer implements ActionListener {
    private DesignerFormListener designerManager;
    private JList winList;
    private JButton activateBtn;
    private JButton closeWinBtn;
    private JButton cascadeBtn;
    private JButton tileHorBtn;
    private JButton tileVerBtn;
    private JButton closeBtn;

    /**
     * Shows the open report windows and selects the active one, if there is one.
     */
    public WinListDialog(Container parent, DesignerFormListener designerManager, ReportControl reportControl) {
        super(parent);
        this.designerManager = designerManager;
        // The list shows the manager's report model; after a successful close the model is fetched
        // again and set.
        winList = new JList(designerManager.getReportModel());
        // Single selection, because every button acts on one window's key name.
        winList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        ((JScrollPane) d.getElement("winSPane")).setViewportView(winList);
        activateBtn = (JButton) d.getElement("activateBtn");
        activateBtn.addActionListener(this);
        closeWinBtn = (JButton) d.getElement("closeWinBtn");
        closeWinBtn.addActionListener(this);
        cascadeBtn = (JButton) d.getElement("cascadeBtn");
        cascadeBtn.addActionListener(this);
        tileHorBtn = (JButton) d.getElement("tileHorBtn");
        tileHorBtn.addActionListener(this);
        tileVerBtn = (JButton) d.getElement("tileVerBtn");
        tileVerBtn.addActionListener(this);
        closeBtn = (JButton) d.getElement("closeBtn");
        closeBtn.addActionListener(this);
        DesignerForm active = designerManager.getActivateForm();
        if (active != null)
            winList.setSelectedValue(active.getKeyname(), true);
        d.showDialog();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        // The list entries are key names. This is null when nothing is selected.
        String keyname = (String) winList.getSelectedValue();
        if (source == activateBtn) {
            if (keyname != null)
                designerManager.setActivate(keyname);
            // Activate closes this dialog even when nothing was selected.
            d.getDialog().dispose();
        } else if (source == closeWinBtn) {
            // A form closes as the active one: its close clears the current report set's state.
            if (keyname != null)
                designerManager.setActivate(keyname);
            // The list entry is mapped through getKeyname before the close. The list is rebuilt
            // only when close returns true, and this dialog stays open.
            if (keyname != null && designerManager.close(designerManager.getKeyname(keyname)))
                winList.setModel(designerManager.getReportModel());
        } else if (source == cascadeBtn) {
            // Cascade and tile act on all windows and leave this dialog open.
            designerManager.cascade();
        } else if (source == tileHorBtn) {
            designerManager.titleHorWin();
        } else if (source == tileVerBtn) {
            designerManager.titleVerWin();
        } else if (source == closeBtn) {
            d.getDialog().dispose();
        }
    }
}
