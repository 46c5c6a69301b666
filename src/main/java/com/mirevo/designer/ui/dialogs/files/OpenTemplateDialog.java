/*
 * Shows a dialog that lists the *.tpl file names in the template directory and lets the user pick
 * one, either to open it or, in save mode, to name a template to write. Both constructors fetch
 * their widgets from the container by element key and register this object as the list's item
 * listener and the buttons' action listener. They then fill the list and show the dialog, so every
 * field is set before the dialog appears. In open mode a chosen name goes straight to the
 * TemplateChangeListener's openTemplate. In save mode the typed name is checked and stored, and
 * callers read it back through getRptName.
 */
package com.mirevo.designer.ui.dialogs.files;

import com.mirevo.designer.template.TemplateChangeListener;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.multiList.CustomItemListener;
import guitools.swing.component.multiList.CustomLabel;
import guitools.swing.component.multiList.CustomList;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import jet.util.WildcardMatcher;

public class OpenTemplateDialog extends CommonContainer implements ActionListener, CustomItemListener {

    private JDialog dialog = null;
    private JScrollPane scrollPane = null;
    private CustomList templateList = null;
    /**
     * In open mode this is set by list events. In save mode only confirmTemplateName sets it, and
     * Cancel clears it. Null means nothing has been chosen.
     */
    private String selectedTemplate = null;
    private TemplateChangeListener templateChangeListener;

    private JButton openButton, cancelButton;
    private JTextField reportNameField;
    private JTextField catalogNameField;

    private String title = null;
    /**
     * Only confirmTemplateName reads this for its overwrite check; listing and the catalog field
     * read DesignerResource.templatePath directly.
     */
    private String templateDirectory = DesignerResource.templatePath;
    /**
     * False for the first constructor and chosen by the caller in the second. Decides whether Open
     * confirms a typed name or opens the selected template.
     */
    private boolean saveMode = false;

    public OpenTemplateDialog(final Container parent, TemplateChangeListener templateChangeListener) {
        super(parent);

        addTemplateChangeListener(templateChangeListener);

        dialog = simpleContainer.getDialog();

        scrollPane = (JScrollPane) simpleContainer.getElement("tlpSPane");

        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        templateList = (CustomList) simpleContainer.getElement("tlpSPane.tlpList");

        reportNameField = (JTextField) simpleContainer.getElement("reportnameField");

        catalogNameField = (JTextField) simpleContainer.getElement("catalognameField");

        // Drops the last character of the template path, e.g. "templates/" is shown as
        // "templates". An empty path would make substring throw.
        String catName = DesignerResource.templatePath.substring(0, DesignerResource.templatePath.length() - 1);
        catalogNameField.setText(catName);

        templateList.addItemListener(this);

        openButton = (JButton) simpleContainer.getElement("openBtn");
        openButton.addActionListener(this);
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        populateTemplateList();
        simpleContainer.showDialog();
    }

    public OpenTemplateDialog(final Container parent, String title,
            String buttonText, char mnemonic, String defName, boolean saveMode) {
        super(parent);

        this.title = title;
        this.saveMode = saveMode;

        // templateChangeListener has not been assigned at this point, so this call leaves it null.
        addTemplateChangeListener(templateChangeListener);

        dialog = simpleContainer.getDialog();
        dialog.setTitle(title);

        scrollPane = (JScrollPane) simpleContainer.getElement("tlpSPane");

        scrollPane.setBorder(BorderFactory.createLoweredBevelBorder());

        templateList = (CustomList) simpleContainer.getElement("tlpSPane.tlpList");

        reportNameField = (JTextField) simpleContainer.getElement("reportnameField");

        // Makes sure the suggested name carries the template extension, e.g. "sales" becomes
        // "sales.tpl".
        if (defName.endsWith(".tpl") == false) {
            defName = defName + ".tpl";
        }

        reportNameField.setText(defName);
        // Focusing and selecting the whole default name lets the first keystroke replace it.
        reportNameField.requestFocus();
        reportNameField.selectAll();

        catalogNameField = (JTextField) simpleContainer.getElement("catalognameField");

        String catName = DesignerResource.templatePath.substring(0, DesignerResource.templatePath.length() - 1);
        catalogNameField.setText(catName);

        templateList.addItemListener(this);

        openButton = (JButton) simpleContainer.getElement("openBtn");
        openButton.setText(buttonText);
        openButton.setMnemonic(mnemonic);
        openButton.addActionListener(this);

        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        cancelButton.addActionListener(this);

        populateTemplateList();
        simpleContainer.showDialog();
    }

    public void addTemplateChangeListener(TemplateChangeListener l) {
        templateChangeListener = l;
    }

    /**
     * Builds one small-style label per matching file, all with the same icon. The model is
     * replaced only when at least one file was found, so an empty or unreadable directory leaves
     * the list as the container built it.
     */
    private void populateTemplateList() {
        Vector v = new Vector();
        CustomLabel label;
        String[] templateArray = getTempFile();
        if (templateArray != null) {
            for (int i = 0; i < templateArray.length; i++) {
                label = new CustomLabel(templateArray[i], JDesgResource.getIcon("rptpanel"));
                label.setStyle(CustomLabel.STYLE_SMALL);
                v.add(label);
            }
        }

        if (v.size() != 0) {
            templateList.setModel(v, 8, 2, true);
            scrollPane.setViewportView(templateList);
        }
    }

    /**
     * Returns bare file names, not paths. File.list gives null when the template path is not a
     * directory or cannot be read, which populateTemplateList checks for.
     */
    public String[] getTempFile() {
        File file = new File(DesignerResource.templatePath);

        WildcardMatcher fm = new WildcardMatcher();
        fm.setNameFilter("*.tpl");
        return file.list(fm);
    }

    /**
     * In save mode Open hands off to confirmTemplateName, which may keep the dialog open. In open
     * mode nothing happens until a template has been selected. Cancel clears the name only in save
     * mode, so in open mode getRptName still returns the last selection.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == openButton) {
            if (saveMode) {
                confirmTemplateName();
            } else {
                if (selectedTemplate != null) {
                    templateChangeListener.openTemplate(selectedTemplate);
                    dialog.dispose();
                }
            }
        } else if (source == cancelButton) {
            if (saveMode) {
                selectedTemplate = null;
            }
            dialog.dispose();
        }
    }

    /**
     * Every selection change copies the name into the name field. Only open mode records it as the
     * selection, so save mode takes its result from the field text when the name is confirmed.
     */
    public void itemChanged(Object obj) {
        String name = ((CustomList) obj).getText();
        if (!saveMode) {
            selectedTemplate = name;
        }
        reportNameField.setText(name);
    }

    public String getRptName() {
        return selectedTemplate;
    }

    /**
     * Empty names and names containing "*" are ignored without a message, and the dialog stays
     * open. A name with no dot at all gets ".tpl", e.g. "q1" becomes "q1.tpl", while "q1.bak" is
     * kept as it is.
     */
    private void confirmTemplateName() {
        String name = reportNameField.getText();

        if (name.length() <= 0) {
            return;
        }

        if (name.indexOf("*") != -1) {
            return;
        }

        if (name.indexOf(".") == -1) {
            name += ".tpl";
        }

        File file = new File(templateDirectory + File.separator + name);

        // Answering No leaves the dialog open and selectedTemplate unchanged, so the user can edit
        // the name.
        if (file.exists()) {
            String message = JDesgResource.getMessage("TEMPLATE_REPLACING");
            String title = JDesgResource.getMessage("WARNING");
            // Only on Yes is an existing file overwritten.
            if (ShowMessageDialog.showConfirmDialog(dialog, message, title, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                selectedTemplate = name;
                dialog.dispose();
            }
        } else {
            selectedTemplate = name;
            dialog.dispose();
        }

    }

    /**
     * In save mode this confirms the field text that itemChanged filled in. In open mode it opens
     * the clicked template, but only when a listener is set and the event carries a list.
     */
    public void itemSelected(Object obj) {
        if (saveMode) {
            confirmTemplateName();
        } else {
            if ((obj != null) && (templateChangeListener != null)) {
                selectedTemplate = ((CustomList) obj).getText();
                templateChangeListener.openTemplate(selectedTemplate);
                dialog.dispose();
            }
        }
    }
}
