/*
 * Dialog that lists template names, drops those in an exclude list, sorts the rest and collects
 * the user's selection when OK is pressed. Both constructors normalise templates to rows whose
 * first element is the name, build the list, and show the dialog as their last step. Callers read
 * getSelectList afterwards; it is empty if Cancel was pressed or nothing was selected.
 */
package com.mirevo.designer.ui.dialogs.templates;

import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.template.TemplateTools;

import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JScrollPane;

public class AddTemplateDialog extends CommonContainer implements ActionListener {
    private JDialog dialog = null; // the subject dialog
    private JList templateList = null; // displays the template names
    private DefaultListModel listModel = null; // model produces a displayable set

    // control bar buttons
    private JButton okButton = null;
    private JButton cancelButton = null;

    /**
     * Filled only by the OK handler, in the order the list reports its selected values.
     */
    private Vector selectList = new Vector();
    private Vector excludeList = new Vector();

    // the containing scroll-pane
    private JScrollPane scrollPane = new JScrollPane();
    private Vector templates = null;

    /**
     * Lists the items of the template list, as rows whose first element is the name.
     */
    public AddTemplateDialog(Container parent, Vector excludeList) {
        super(parent);
        this.excludeList = excludeList;
        // Each item is cast to String and wrapped in a one-element array so this constructor
        // yields the same row shape the other one receives.
        Vector items = TemplateTools.getParseTemplate().getItemVec();
        templates = new Vector(items.size());
        for (int i = 0; i < items.size(); i++)
            templates.addElement(new String[] {(String) items.elementAt(i)});

        initComponents();
        initList();

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    /**
     * Templates passed here must already be String[] rows with the name at index 0, or initList
     * fails with a ClassCastException.
     */
    public AddTemplateDialog(Container parent, Vector templates, Vector excludeList) {
        super(parent);
        this.excludeList = excludeList;
        this.templates = templates;

        initComponents();
        initList();

        dialog = simpleContainer.getDialog();
        simpleContainer.showDialog();
    }

    private void initComponents() {
        // The list is looked up by a dotted path nested under the scroll pane element fetched
        // below.
        templateList = (JList) simpleContainer.getElement("groupsSPane.templateList");

        okButton = (JButton) simpleContainer.getElement("okBtn");
        okButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);
        scrollPane = (JScrollPane) simpleContainer.getElement("groupsSPane");
        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());
        scrollPane.setViewportView(templateList);
    }

    public void actionPerformed(ActionEvent e) {

        // discriminate control-bar buttons
        Object x = e.getSource();
        if (x == okButton) {
            // Selected values are copied before disposing, since selectList is the only record of
            // the choice once the window is gone.
            int iArray = templateList.getSelectedValues().length;
            for (int i = 0; i < iArray; i++) selectList.addElement(templateList.getSelectedValues()[i]);
            dialog.dispose();
        }
        if (x == cancelButton)
            dialog.dispose();
    }

    public void initList() {
        // Works on a copy of the names so that removing excluded entries never alters the
        // templates vector itself.
        Vector tmps = new Vector(templates.size());
        // must be sorted
        for (int i = 0; i < templates.size(); i++)
            tmps.add(((String[]) templates.elementAt(i))[0]);
        // eliminate excluded items
        int iListLength = excludeList.size();
        listModel = new DefaultListModel();

        if (iListLength != 0) {
            for (int i = 0; i < iListLength; i++)
                tmps.removeElement((String) excludeList.elementAt(i));
        }

        // The returned vector is used rather than assuming the sort happened in place.
        tmps = DesignerWrapAPI.getSortVector(tmps);
        for (int i = 0; i < tmps.size(); i++) {
            // initialize the listModel
            String sTmp = (String) tmps.elementAt(i);
            listModel.addElement(sTmp);
        }
        // Replacing the model means a repeated call rebuilds the list from templates and
        // excludeList from scratch.
        templateList.setModel(listModel);
    }

    public Vector getSelectList() {
        return selectList;
    }

}
