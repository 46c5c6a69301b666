/*
 * Builds the wizard page where the user picks a report layout and a style group, and turns those
 * choices into the shared IStyle and ILayoutType objects. Subclasses call initialControls after
 * construction; it looks up prebuilt widgets by name through UiComponentLocator, fills the layout
 * and style lists, and registers this panel as listener for the lists, buttons and inherit
 * checkbox. Selection events write straight into the style and layout objects and refresh the
 * preview image, while getStyle and getFormatStyle recompute the final style type when asked.
 * canEnter records the selection on the first visit so that getFormatStyle can tell whether a
 * format wizard changed anything.
 */
package com.mirevo.designer.ui.dialogs.wizard;

import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.deflayout.ILayoutType;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.common.PageSetupDialog;
import com.mirevo.designer.ui.style.IStyle;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.designer.util.StyleManageTool;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class WizardLayoutStylePanel extends AbstractWizardPagePanel implements IReportWizardPanelable, ActionListener,
        ListSelectionListener, ItemListener {
    protected IStyle style;
    protected JList listStyle;
    protected JList listLayout;

    protected JLabel label = new JLabel();

    private ILayoutType layoutType;
    protected IWizardType iWizardType;
    protected JButton pageInfoBtn;
    private JRadioButton v8Button;
    private JRadioButton v7Button;
    private Container parentContainer;
    protected JCheckBox inheritCkBox;

    /**
     * Only stores the collaborators; no widget exists yet, so a subclass must call initialControls
     * before the panel is used.
     */
    public WizardLayoutStylePanel(Container parentContainer, ILayoutType layout, IWizardType iWizardType, IStyle style) {
        super(null, iWizardType.getLayoutStyleURL());
        this.parentContainer = parentContainer;
        this.iWizardType = iWizardType;
        layoutType = layout;
        this.style = style;
    }

    /**
     * Order matters: initialLayout passes the layout object into style before
     * initialStyleandPreview asks style for the default group's preview image.
     */
    protected void initialControls() {
        initialReportName();
        initialLayout();
        initialStyleandPreview();
        initialPageInfoButton();
        initialVersionButtons();
    }

    private void initialPageInfoButton() {
        pageInfoBtn = (JButton) UiComponentLocator.getElement("pageInfoBtn");
        if (pageInfoBtn != null) {
            pageInfoBtn.addActionListener(this);
        }
    }

    /**
     * The radio pair is grouped and wired only when the V7 button is found, and V8 starts
     * selected, so the wizard defaults to the non-V7 structure.
     */
    private void initialVersionButtons() {
        v8Button = (JRadioButton) UiComponentLocator.getElement("V8RBtn");
        v7Button = (JRadioButton) UiComponentLocator.getElement("V7RBtn");
        if (v7Button != null) {
            ButtonGroup bg = new ButtonGroup();
            v8Button.setSelected(true);
            bg.add(v8Button);
            bg.add(v7Button);
            v7Button.addActionListener(this);
            v8Button.addActionListener(this);
        }
    }

    /**
     * The dialog edits a clone of the wizard's page info, or of the default when the wizard has
     * none, so a cancelled dialog leaves both untouched; the result is stored only when isOk
     * reports confirmation.
     */
    private void showPageSetupDialog() {
        PageSetupDialog pd = new PageSetupDialog(parentContainer, ReportOption.getOption().getPageInfo().unit, ReportOption
                .getOption().getPageInfo().fraction, (iWizardType.getPageInfo() != null ? (PageInfo) iWizardType.getPageInfo()
                        .clone() : (PageInfo) ReportOption.getOption().getPageInfo().defPageInfo.clone()));
        pd.show();
        if (pd.isOk()) {
            iWizardType.setPageInfo(pd.getPageInfo());
        }
    }

    protected void initialReportName() {
    }

    /**
     * Nothing is set up when there is no layout object or its list is empty, so listLayout may
     * then stay unset or keep its old model.
     */
    protected void initialLayout() {
        if (layoutType != null) {
            List allw = layoutType.getAllLayoutTypes();
            listLayout = (JList) UiComponentLocator.getElement("layoutSPane.layoutList");
            if (allw != null && allw.size() > 0) {
                listLayout.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                DefaultListModel lm = new DefaultListModel();
                for (int nX = 0; nX < allw.size(); nX++) {
                    lm.addElement(allw.get(nX));
                }
                listLayout.setModel(lm);
                // The initial selection mirrors the layout object's current index; it is set
                // before the listener is added, so it does not fire valueChanged.
                listLayout.setSelectedIndex(layoutType.getLayoutType());
                listLayout.addListSelectionListener(this);
                style.setLayoutType(layoutType);
            }
        }
    }

    /**
     * Falls back to the first entry when style names no default group.
     */
    protected void setDefaultStylegroup() {
        if (style.getDefaultStyleGroupName() != null) {
            listStyle.setSelectedValue(style.getDefaultStyleGroupName(), true);
        } else {
            listStyle.setSelectedIndex(0);
        }
    }

    /**
     * Read once when the panel is created; SortRenderer compares entries against it.
     */
    protected String defStyle = ReportOption.getOption().getStyleGroup();

    protected void initialStyleandPreview() {
        Vector allw = StyleManageTool.getWizardStyle();

        DefaultListModel lm = new DefaultListModel();
        for (int nX = 0; nX < allw.size(); nX++) {
            lm.addElement(allw.get(nX));
        }

        listStyle = new JList();
        listStyle.setCellRenderer(new SortRenderer());
        listStyle.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        listStyle.setModel(lm);
        // Selecting before the listener is attached keeps this first selection from running
        // valueChanged or setting hasChange.
        setDefaultStylegroup();

        listStyle.addListSelectionListener(this);

        JScrollPane scrollStyle = (JScrollPane) UiComponentLocator.getElement("styleSPane");
        scrollStyle.setViewportView(listStyle);

        Icon exampleImage = style.getExampleImage(style.getDefaultStyleGroupName());
        if (exampleImage != null) {
            label.setIcon(exampleImage);
        } else {
            label.setIcon(null);
        }

        JScrollPane scrollExp = (JScrollPane) UiComponentLocator.getElement("groupSPane");

        label.setBackground(Color.white);
        label.setOpaque(true);
        label.setHorizontalAlignment(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.CENTER);
        scrollExp.setViewportView(label);

        inheritCkBox = (JCheckBox) UiComponentLocator.getElement("inheritCkBox");
        if (inheritCkBox != null) {
            // The checkbox appears only for style-inheriting wizards whose level is neither 0 nor
            // 1; the listener is attached before selecting it, so itemStateChanged immediately
            // disables the list and preview.
            if (iWizardType.isInheritStyle() && iWizardType.getWizardLevel() != 0
                    && iWizardType.getWizardLevel() != 1) {
                inheritCkBox.addItemListener(this);
                inheritCkBox.setSelected(true);
            } else {
                inheritCkBox.setVisible(false);
            }
        }
    }

    /**
     * While inheriting, the style list and preview are greyed out; getStyle then reports type 1 as
     * long as the box stays visible and enabled.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getSource() == inheritCkBox) {
            listStyle.setEnabled(!inheritCkBox.isSelected());
            label.setEnabled(!inheritCkBox.isSelected());
        }
    }

    /**
     * Selects the list entry matching a stored style and, when no entry matches exactly, inserts
     * "<Custom>" at index 0 and selects it; the final index and inherit flag are kept for
     * getFormatStyle.
     */
    public void selectStyleByName(boolean isInherit, String style) {
        int i;
        String currStyle;
        DefaultListModel lm = (DefaultListModel) listStyle.getModel();
        inheritCkBox.setSelected(isInherit);

        // A null style falls through to the null test below.
        if ("<Custom>".equals(style)) {
            listStyle.setSelectedIndex(1);
        } else if ((isInherit && (style == null || style.equals(""))) || (style.equals("None*.css"))) {
            listStyle.setSelectedIndex(0);
        } else if (style.endsWith(".css")) {
            for (i = 0; i < lm.getSize(); i++) {
                currStyle = lm.get(i).toString();

                if (style.endsWith(currStyle + ".css")) {
                    listStyle.setSelectedIndex(i);
                    setExampleImage();
                }
            }
        } else if (style.endsWith("_stl.xsd")) {
            for (i = 0; i < lm.size(); i++) {
                currStyle = lm.get(i).toString();
                if (currStyle.endsWith("*")) {
                    currStyle = currStyle.substring(0, currStyle.length() - 1);
                }
                if (style.endsWith(currStyle + "_stl.xsd")) {
                    listStyle.setSelectedIndex(i);
                }
            }
        }

        // Guarantees a selection before the exact-match checks below, which call toString on the
        // selected value.
        if (listStyle.getSelectedValue() == null) {
            listStyle.setSelectedIndex(0);
        }
        // A partial match still counts as custom: "x/Blue.css" selects "Blue" above, but here it
        // does not equal "Blue.css", so "<Custom>" is inserted and selected.
        if (style == null) {
            // nothing to compare; the current selection is kept
        } else if (style.endsWith(".css")) {
            if (!style.equals(listStyle.getSelectedValue().toString() + ".css")) {
                lm.insertElementAt("<Custom>", 0);
                listStyle.setSelectedIndex(0);
            }
        } else if (style.endsWith("_stl.xsd")) {
            currStyle = listStyle.getSelectedValue().toString();
            if (currStyle.endsWith("*")) {
                currStyle = currStyle.substring(0, currStyle.length() - 1);
            }
            if (!style.equals(currStyle + "_stl.xsd")) {
                lm.insertElementAt("<Custom>", 0);
                listStyle.setSelectedIndex(0);
            }
        } else if (!style.equals(listStyle.getSelectedValue()) || listStyle.getSelectedIndex() == -1) {
            lm.insertElementAt("<Custom>", 0);
            listStyle.setSelectedIndex(0);
        }

        index = listStyle.getSelectedIndex();
        oldInherit = isInherit;
    }

    /**
     * Labels the entry equal to the options' default style group with " (Default)"; the list value
     * itself stays unchanged.
     */
    protected class SortRenderer extends DefaultListCellRenderer {
        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (defStyle.equals(value.toString())) {
                setText(defStyle + " (Default)");
            }
            return this;
        }
    }

    public JPanel getPanel() {
        return (UiComponentLocator.getPanel());
    }

    public boolean hasEnter = false;

    /**
     * In BL model, removes the horizontal layout entry, but only while the list holds more than
     * one layout so it never becomes empty.
     */
    public void enterProcess() {
        if (isBLModel() && listLayout != null && listLayout.getModel().getSize() > 1) {
            ((DefaultListModel) listLayout.getModel()).removeElement(JDesgResource.getLabel("D_Horizontal"));
        }
    }

    void setPanelMode(byte mode) {

    }

    public void leaveProcess() {
    }

    public boolean canLeave() {
        return true;
    }

    public String getPanelDescription() {
        return (JDesgResource.getLabel("WZD_LAYOUTSTYLE_DESCRIPTION"));
    }

    public String getPanelTitle() {
        return (JDesgResource.getLabel("WZD_LAYOUTSTYLE_TITLE"));
    }

    public void clearMem() {

    }

    /**
     * The V7 flag is set from whichever radio fired: cleared when V8 is selected, set when V7 is
     * selected.
     */
    public void actionPerformed(ActionEvent e) {
        Object s = e.getSource();
        if (s == pageInfoBtn) {
            showPageSetupDialog();
        }
        if (s == v8Button) {
            iWizardType.setV7Structure(!v8Button.isSelected());
        }
        if (s == v7Button) {
            iWizardType.setV7Structure(v7Button.isSelected());
        }
    }

    /**
     * Ignores intermediate adjusting events and acts once the selection settles.
     */
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting() == false) {
            Object s = e.getSource();

            if (s == listLayout) {
                if (listLayout.getSelectedIndex() > -1) {
                    layoutType.setLayoutType(listLayout.getSelectedIndex());
                }
            }

            if (s == listStyle) {
                Object obj = listStyle.getSelectedValue();
                // Type 0 is chosen for no selection or "<No Style>"; "<Custom>" sets only the
                // group name, leaving the type as it was.
                if (obj == null || obj.toString().equalsIgnoreCase("<No Style>")) {
                    style.setStyleType(0);
                } else if (obj.toString().equalsIgnoreCase("<Custom>")) {
                    style.setDefaultStyleGroupName("<Custom>");
                } else {
                    style.setDefaultStyleGroupName(obj.toString());
                    // names ending with "*" are built-in styles
                    if (obj.toString().endsWith("*")) {
                        style.setStyleType(3);
                    } else {
                        style.setStyleType(2);
                    }
                }
            }

            // Refreshes the preview whenever the firing list has a selection; hasChange is set
            // even when it has none.
            if (((JList) s).getSelectedIndex() > -1) {
                setExampleImage();
            }
            hasChange = true;
        }
    }

    /**
     * Calls getStyle first so the style type and group name reflect the current widgets before the
     * image is looked up.
     */
    protected void setExampleImage() {
        getStyle();
        Icon exampleImage = style.getExampleImage(style.getDefaultStyleGroupName());

        if (exampleImage != null) {
            label.setIcon(exampleImage);
        } else {
            label.setIcon(null);
        }
    }

    public ILayoutType getLayoutType() {
        return layoutType;
    }

    /**
     * Precedence: an active inherit checkbox gives type 1; otherwise a format wizard not yet
     * entered gives type 6; otherwise the list selection decides, as in valueChanged.
     */
    public IStyle getStyle() {
        if (inheritCkBox != null && inheritCkBox.isVisible() && inheritCkBox.isSelected() && inheritCkBox.isEnabled()) {
            style.setStyleType(1);
        } else {
            if (!hasEnter && iWizardType.isFormat()) {
                style.setStyleType(6);
            } else {
                Object obj = listStyle.getSelectedValue();
                if (obj == null || obj.toString().equalsIgnoreCase("<No Style>")) {
                    style.setStyleType(0);
                } else {
                    style.setDefaultStyleGroupName(obj.toString());
                    if (obj.toString().endsWith("*")) {
                        style.setStyleType(3);
                    } else {
                        style.setStyleType(2);
                    }
                }
            }
        }
        // Every result has the replace-current-style flag cleared, whatever branch set the type.
        style.setReplaceCurStyle(false);
        return style;
    }

    /**
     * For a format wizard, returns type 6 with the group "nullStyle*.css" when the page was never
     * entered or when the selection index and inherit state still equal those recorded in index
     * and oldInherit; any other case defers to getStyle.
     */
    public IStyle getFormatStyle() {
        boolean isSame = false;
        if (iWizardType.isFormat()) {
            if (!hasEnter) {
                isSame = true;
            } else {
                if (inheritCkBox != null && inheritCkBox.isVisible()) {
                    // Without a visible checkbox only the list index is compared, so inherit
                    // changes are ignored there.
                    if ((index == listStyle.getSelectedIndex()) && (oldInherit == inheritCkBox.isSelected())) {
                        isSame = true;
                    }
                } else if (inheritCkBox == null || !inheritCkBox.isVisible()) {
                    if (index == listStyle.getSelectedIndex()) {
                        isSame = true;
                    }
                }
            }
        }
        if (isSame) {
            style.setStyleType(6);
            style.setDefaultStyleGroupName("nullStyle*.css");
            return style;
        } else {
            return getStyle();
        }
    }

    protected boolean hasChange = false;

    /**
     * Runs its body only on the first entry and always allows entering; setting hasEnter first
     * stops getStyle from returning type 6 for format wizards from now on.
     */
    public boolean canEnter() {

        if (!hasEnter) {
            hasEnter = true;

            // The preview is taken before reselecting, and when missing it is computed from the
            // current style, then restored after the listener has run.
            int selectIndex = listStyle.getSelectedIndex();

            if (selectIndex > -1) {
                Icon ii = label.getIcon();

                if (ii == null) {
                    getStyle();
                    ii = style.getExampleImage(style.getDefaultStyleGroupName());
                }

                // reselect to fire the selection listener for the current entry
                listStyle.setSelectedIndex(0);
                // Selecting index 0 then the original index makes valueChanged push the current
                // entry into style when the original is not 0.
                listStyle.setSelectedIndex(selectIndex);
                label.setIcon(ii);
            }

            // The listener calls above set hasChange, so it is reset here and the settled index
            // recorded as the baseline for getFormatStyle.
            hasChange = false;
            index = listStyle.getSelectedIndex();
        }
        return true;
    }

    /**
     * Baseline selection index and inherit state, written by canEnter and selectStyleByName and
     * compared in getFormatStyle.
     */
    public int index = -1;
    public boolean oldInherit = false;
}
