/*
 * Lets the user pick a style for a chart, table, section or crosstab report object in a modal
 * dialog. initStyles reads the object's current style settings, builds a list of style groups from
 * CSS and, unless an option turns it off, XSD sources, and preselects the entry that matches the
 * current style file. Each list selection updates one shared IStyle (its style type and default
 * group name) and refreshes either a chart preview panel or an example-image label. Once the
 * dialog is closed, isOK, isInherit, isReplace and getFileName report the choice from the
 * checkboxes and the shared style.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.deflayout.LayoutFactory;
import com.mirevo.designer.ui.dialogs.chart.wizard.WizardChartStylePreviewPanel;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.ui.style.StyleFactory;
import com.mirevo.designer.ui.style.XSDStyle;
import com.mirevo.designer.util.JDesgResource;

import guitools.api.DesignerResource;
import guitools.swing.component.common.JSortList;
import guitools.swing.dialog.CommonContainer;
import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jet.controls.JetBoolean;
import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JetRptCTCrossTab;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptObject;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptSectionObject;
import jet.report.chart.JetRptChartPlatform;
import jet.report.table.JetRptNewTable;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public class ApplyComponentStyleDialog extends CommonContainer implements ActionListener, ListSelectionListener {
    private JSortList styleSortList;
    private JCheckBox inheritCheckBox;
    private JCheckBox replaceCheckBox;
    private JButton okButton;
    private JButton cancelButton;
    private JButton helpButton;
    /**
     * Shared style whose kind depends on the object type; valueChanged sets its style type and
     * group name, and getFileName builds the result from it.
     */
    private IStyle style = null;
    private ILayoutType layoutType;
    protected JLabel label;
    /**
     * Set by findDetailPanel for section objects and read for the tileDetail flag.
     */
    private JetRptDetailPanel detailPanel = null;
    /**
     * Set only when OK is accepted; choosing <Custom> without inheritance closes the dialog and
     * leaves this false.
     */
    public boolean isOK = false;
    /**
     * Original inherit flag and style file read in initStyles; they drive the preselection, and
     * Cancel writes them back to a chart.
     */
    boolean inherit;
    String styleFile;
    private JetRptChartPlatform chartPlatform;
    private WizardChartStylePreviewPanel previewPanel;

    public ApplyComponentStyleDialog(Container parent, JetObject theobject) {
        super(parent);
        simpleContainer.getDialog().setTitle("Apply Style - " + theobject.getInstancePrefix());
        // The list, buttons and checkboxes must be wired up before the dialog is shown as modal.
        initStyles(theobject);
        simpleContainer.getDialog().setModal(true);
        simpleContainer.showDialog();
    }

    private void initStyles(JetObject theobject) {
        int size = 0;
        // Charts read their style settings from fields and get a live preview panel; other objects
        // read the StyleInherit and StyleFile properties by name.
        if (theobject instanceof JetRptChartPlatform) {
            chartPlatform = (JetRptChartPlatform)theobject;
            size = chartPlatform.styleList.get().size();
            inherit = chartPlatform.styleInherit.get();
            styleFile = chartPlatform.styleName.get();
            style = StyleFactory.getInstance().getStyle(8);
            layoutType = LayoutFactory.getInstance().getLayoutType(1);
            previewPanel = new WizardChartStylePreviewPanel();
            ((JScrollPane)simpleContainer.getElement("groupSPane")).setViewportView(previewPanel);
        } else {
            inherit = ((JetBoolean)theobject.nameToProperty("StyleInherit")).booleanValue();
            styleFile = ((JetString)theobject.nameToProperty("StyleFile")).get();
        }

        if (theobject instanceof JetRptNewTable) {
            style = StyleFactory.getInstance().getStyle(4);
            layoutType = LayoutFactory.getInstance().getLayoutType(4);
            // A horizontal table uses layout type 1 and a vertical one uses 0.
            if (((JetRptNewTable)theobject).horizontal.booleanValue()) {
                layoutType.setLayoutType(1);
            } else {
                layoutType.setLayoutType(0);
            }
            size = ((JetRptNewTable)theobject).styleList.get().size();
        } else if (theobject instanceof JetRptSectionObject) {
            style = StyleFactory.getInstance().getStyle(1);
            layoutType = LayoutFactory.getInstance().getLayoutType(1);
            // detailPanel must be found here because the next line reads it; tiling wins over
            // orientation and gives layout type 2.
            findDetailPanel(theobject);
            if (detailPanel.tileDetail.booleanValue()) {
                layoutType.setLayoutType(2);
            } else if (((JetRptSectionObject)theobject).horizontal.get()) {
                layoutType.setLayoutType(1);
            } else {
                layoutType.setLayoutType(0);
            }
            size = ((JetRptSectionObject)theobject).styleList.get().size();
        } else if (theobject instanceof JetRptCTCrossTab) {
            style = StyleFactory.getInstance().getStyle(16);
            layoutType = LayoutFactory.getInstance().getLayoutType(1);
            size = ((JetRptCTCrossTab)theobject).styleList.get().size();
        }

        style.setLayoutType(layoutType);
        DefaultListModel model = new DefaultListModel();

        Vector<String> sortKey = new Vector<String>();
        Vector<String> values = new Vector<String>();
        // simple list
        model.addElement("<No Style>");
        values.add("<No Style>");
        model.addElement("<Custom>");
        values.add("<Custom>");
        // css list
        List<String> groups = style.getStyleGroups();
        if (groups != null && groups.size() > 0) {
            // Header rows go into sortKey while selectable names go into values, and both are
            // handed to the list's sort renderer.
            model.addElement("CSS Style:");
            sortKey.add("CSS Style:");
            for (int i = 0; i < groups.size(); i++) {
                model.addElement(groups.get(i));
                values.add(groups.get(i));
            }
        }
        // Marks the boundary between sections. With three CSS groups the model holds No Style,
        // Custom, the CSS header and g1 to g3, so cssSize is 6 and any XSD header sits at index 6.
        int cssSize = model.size();
        // XSD groups are left out when the report option limits the list to CSS.
        if (!ReportOption.getOption().isOnlyShowCSS()) {
            IStyle stylexsd = new XSDStyle();
            groups = stylexsd.getStyleGroups();
            if (groups != null && groups.size() > 0) {
                model.addElement("XSD Style:");
                sortKey.add("XSD Style:");
                for (int i = 0; i < groups.size(); i++) {
                    model.addElement(groups.get(i));
                    values.add(groups.get(i));
                }
            }
        }

        styleSortList = new JSortList();
        styleSortList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        styleSortList.setModel(model);
        styleSortList.setSortRenderer(sortKey, values);
        styleSortList.addListSelectionListener(this);
        ((JScrollPane)simpleContainer.getElement("styleSPane")).setViewportView(styleSortList);

        if (!(theobject instanceof JetRptChartPlatform)) {
            label = new JLabel();
            label.setBackground(Color.white);
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            // viewer
            ((JScrollPane) simpleContainer.getElement("groupSPane")).setViewportView(label);
        }
        okButton = (JButton) simpleContainer.getElement("OKBtn");
        cancelButton = (JButton) simpleContainer.getElement("CancelBtn");
        helpButton = (JButton) simpleContainer.getElement("HelpBtn");
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        helpButton.addActionListener(this);

        inheritCheckBox = (JCheckBox) simpleContainer.getElement("inheritCkBox");
        // Inheritance can only be chosen when the parent's apply-style object is one of the four
        // styleable types.
        inheritCheckBox.setEnabled(false);
        if (theobject.getParent() instanceof JetRptObject) {
            JetRptObject applyStyleObject = ObjectLogicFactory.getViewLogic().getApplyStyleObject((JetObject) theobject.getParent());
            if (applyStyleObject instanceof JetRptChartPlatform || applyStyleObject instanceof JetRptNewTable || applyStyleObject instanceof JetRptSectionObject || applyStyleObject instanceof JetRptCTCrossTab) {
                inheritCheckBox.setEnabled(true);
            }
        }
        // The listener is attached before setSelected, so restoring an inherited state also
        // disables the style list.
        if (inheritCheckBox.isEnabled()) {
            inheritCheckBox.addItemListener(new ItemListener() {
                            public void itemStateChanged(ItemEvent e) {
                                styleSortList.setEnabled(!inheritCheckBox.isSelected());
                            }
                    });
            inheritCheckBox.setSelected(inherit);
        }
        replaceCheckBox = (JCheckBox) simpleContainer.getElement("replaceCkBox");
        // An object holding more than one style entry is shown as <Custom> (index 1); otherwise
        // the entry is chosen from the style file name.
        if (size > 1) {
            styleSortList.setSelectedIndex(1);
        } else {
            // An empty name or the "None*.css" marker that getFileName returns for no style maps
            // to <No Style>.
            if (styleFile == null || styleFile.equals("") || styleFile.equals("None*.css")) {
                styleSortList.setSelectedIndex(0);
            } else {
                if (styleFile.endsWith(".css")) {
                    // Matches by suffix. A style file ending in "Blue.css" selects the CSS group
                    // "Blue". Later matches overwrite earlier ones, so the last matching index is
                    // kept.
                    for (int i = 2; i < cssSize; i++) {
                        String tmpstr = model.get(i).toString() + ".css";
                        if (styleFile.endsWith(tmpstr)) {
                            styleSortList.setSelectedIndex(i);
                        }
                    }
                } else if (styleFile.endsWith("_stl.xsd")) {
                    // XSD names are matched only in the range after cssSize, with the "_stl.xsd"
                    // suffix appended.
                    for (int i = cssSize; i < model.size(); i++) {
                        String tmpstr = model.get(i).toString() + "_stl.xsd";
                        if (styleFile.endsWith(tmpstr)) {
                            styleSortList.setSelectedIndex(i);
                        }
                    }
                }
            }
        }
    }

    /**
     * Depth-first search for the first object whose class is exactly JetRptDetailPanel or
     * JetRptParallelDetailPanel; the search stops once one is found, and detailPanel stays null if
     * there is none.
     */
    private void findDetailPanel(JetObject jetobject) {
        if (jetobject.getClass().equals(JetRptDetailPanel.class) || jetobject.getClass().equals(JetRptParallelDetailPanel.class)) {
            detailPanel = (JetRptDetailPanel)jetobject;
            return;
        }
        Vector children = jetobject.getChildren();
        if (children != null && children.size() > 0) {
            for (int i = 0; i < children.size(); i++) {
                JetObject obj = (JetObject) children.get(i);
                findDetailPanel(obj);
                if (detailPanel != null) {
                    break;
                }
            }
        }
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == okButton) {
            // Selecting <No Style> needs confirmation; answering No returns early and keeps the
            // dialog open.
            if (styleSortList.getSelectedIndex() == 0) {
                if (ShowMessageDialog.showConfirmDialog(simpleContainer.getDialog(),
                        JDesgResource.getMessage("NOSTYLE"), JDesgResource.getMessage("WARNING"), JOptionPane.YES_NO_OPTION)
                        == JOptionPane.NO_OPTION) {
                    return;
                }
            } else if (!inheritCheckBox.isSelected() && "<Custom>".equals(styleSortList.getSelectedValue())) {
                simpleContainer.getDialog().dispose();
                return;
            }
            isOK = true;
            simpleContainer.getDialog().dispose();
        } else if (e.getSource() == cancelButton) {
            // Puts back the chart's inherit flag and style name exactly as they were read in
            // initStyles.
            if (chartPlatform != null) {
                chartPlatform.styleInherit.set(inherit);
                chartPlatform.styleName.set(styleFile);
            }
            simpleContainer.getDialog().dispose();
        } else if (e.getSource() == helpButton) {
        }
    }

    /**
     * Keeps the shared style in step with the selection and refreshes the preview for each change.
     */
    public void valueChanged(ListSelectionEvent e) {
        Object value = styleSortList.getSelectedValue();
        if (value == null) {
            return;
        }
        // <Custom> clears the example image and leaves the style's type and group unchanged.
        if (value.equals("<Custom>")) {
            if (label != null) {
                label.setIcon(null);
            }
            return;
        }
        if (!value.toString().equalsIgnoreCase("<No Style>")) {
            // Walks up from the selected row to the nearest header to learn the group's source.
            // Selecting index 4 below a CSS header at index 2 checks rows 4, 3 and 2, then sets
            // type 2; a row under the XSD header gives type 3.
            int idx = styleSortList.getSelectedIndex();
            for (; ; ) {
                String name = styleSortList.getModel().getElementAt(idx).toString();
                if (name.trim().equalsIgnoreCase("CSS Style:")) {
                    style.setStyleType(2);
                    break;
                } else if (name.equalsIgnoreCase("XSD Style:")) {
                    style.setStyleType(3);
                    break;
                }
                idx--;
            }
        } else {
            // Type 0 makes getFileName return the "None*.css" marker.
            style.setStyleType(0);
        }
        // previewPanel exists only for charts, so this branch renders the chart and the other
        // updates the image label.
        if (previewPanel != null) {
            previewPanel.setJetPlatform(chartPlatform);
            style.createStyle(chartPlatform, styleSortList.getSelectedValue().toString());
            style.setDefaultStyleGroupName(styleSortList.getSelectedValue().toString());
            previewPanel.repaint();
        } else {
            // The example image is looked up by the selected group name; if there is none, the
            // label is cleared.
            Icon icon = style.getExampleImage(value.toString());
            // icon of selection style
            if (icon != null) {
                label.setIcon(icon);
            } else {
                label.setIcon(null);
            }
            style.setDefaultStyleGroupName(value.toString());
        }
    }

    /**
     * Read after the dialog closes; reflects the checkbox state, not the original inherit value.
     */
    public boolean isInherit() {
        return inheritCheckBox.isSelected();
    }

    public boolean isReplace() {
        return replaceCheckBox.isSelected();
    }

    /**
     * Type 0 yields "None*.css", which initStyles treats as no style; any other type joins the
     * designer style path with the style's string form.
     */
    public String getFileName() {
        if (style.getStyleType() == 0) {
            return "None*.css";
        }
        return DesignerResource.stylePath + style.toString();
    }
}
