package com.mirevo.designer.ui.dialogs.options;

import com.mirevo.designer.ReportControl;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.catalogresource.ApplyDefaultFormat;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;

import jet.controls.JetObject;
import jet.universe.JetUResourceField;
import jet.universe.JetUUniverse;

/**
 * Confirms that the default data formats of the options are applied to every field of the
 * current catalog; OK applies them and saves the catalog. The dialog is modal and shows from the
 * constructor.
 */
public class ApplyOptionFormatToCatalogDialog extends CommonContainer implements ActionListener {
    private ReportControl reportControl;
    private JButton okBtn;
    private JButton cancelBtn;

    public ApplyOptionFormatToCatalogDialog(Container parent, ReportControl reportControl) {
        super(parent);
        this.reportControl = reportControl;
        okBtn = (JButton) d.getElement("okBtn");
        okBtn.addActionListener(this);
        cancelBtn = (JButton) d.getElement("cancelBtn");
        cancelBtn.addActionListener(this);
        d.showDialog();
    }

    /**
     * Walks the catalog tree depth first and sets the default format on every resource field. The
     * children of a field are visited as well. Children that are not JetObject are skipped, and a
     * null child list ends that branch.
     */
    private void applyTo(JetObject node) {
        if (node instanceof JetUResourceField)
            ApplyDefaultFormat.getInstance().setDefaultFormat((JetUResourceField) node);
        Vector children = node.getChildren();
        for (int i = 0; children != null && i < children.size(); i++)
            if (children.get(i) instanceof JetObject)
                applyTo((JetObject) children.get(i));
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okBtn) {
            JetUUniverse universe = DataInfo.getCurUniverse();
            // Without a current catalog, OK only closes the dialog and nothing is saved.
            if (universe != null) {
                applyTo(universe);
                // Saved once, after the whole tree has been updated.
                reportControl.saveCatalog();
            }
        }
        d.getDialog().dispose();
    }
}
