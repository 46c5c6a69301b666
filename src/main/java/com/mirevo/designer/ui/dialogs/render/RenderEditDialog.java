/*
 * Edits how a report object is rendered: a list of render kinds on the left, a settings panel for
 * the chosen kind, and a table of event behaviors. The constructor binds the form elements, picks
 * the object's current render, builds the list and shows the matching panel, and only then
 * attaches listeners. Picking an entry in the list swaps the visible panel and the events the
 * behaviors table offers. OK and Apply gather the visible panel's values and hand the template,
 * the chosen render type, the changed properties and the behavior actions to
 * DesignerAPI.changeRenderType.
 */
package com.mirevo.designer.ui.dialogs.render;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.UFieldTools;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.dialogs.webactions.BehaviorsTable;
import com.mirevo.designer.ui.dialogs.webactions.DataOwnerProviderFactory;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;

import guitools.swing.component.common.JSortList;
import guitools.swing.dialog.CommonContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

import jet.report.JRObjectTemplate;
import jet.report.JetRptMultiValueContainer;
import jet.report.JetRptParameterField;
import jet.report.JetRptPicture;
import jet.report.JetRptRefParameterField;
import jet.report.mode.common.RptRenderer;
import jet.reportset.JetRptDataSet;

public class RenderEditDialog extends CommonContainer implements ActionListener, ListSelectionListener {

    private JDialog dialog;
    private JPanel renderEditPanel;
    private JTextField renderedTextField;
    private JPanel behaviorsListPanel;
    private BehaviorsTable behaviorsTable;
    private JSortList renderedList;
    private DefaultListModel renderListModel;
    private JButton okButton;
    private JButton cancelButton;
    private JButton applyButton;
    private JLabel optionLabel;
    private JSeparator optionSeparator;
    // Render names indexed by render type
    private String[] renderTypeNames = {"Text", "Rank", "Barcode", "Image", "Text Field", "Text Area", "Checkbox", "Radio Button", "List", "Drop-down List", "Image Button", "Button", "", "", "Hidden Field", "AdaptIT"};
    /**
     * Display order of the render list, which differs from the type order of renderTypeNames;
     * names are turned back into type numbers through nameToType.
     */
    private static final String[] renderListNames = {"Text", "Image", "Barcode", "Rank", "Text Field", "Hidden Field", "Text Area", "Checkbox", "Radio Button", "Image Button", "Button", "List", "Drop-down List", "Date Input Field", "Multi Value Input"};
    /**
     * Maps each render name to its index in renderTypeNames, that is, to its render type; filled
     * by populateRenderList.
     */
    protected HashMap nameToType;
    /**
     * Set by a successful OK or Apply and cleared by Cancel; read through isOK.
     */
    private boolean okPressed = false;
    private JRObjectTemplate template;
    /**
     * The render type now shown; -1 until initSelection sets it from the template.
     */
    private int renderType = -1;
    private boolean isMultiValue = false;
    /**
     * True when the object's current render is type 15; the list then holds one entry and the
     * render type stays 15 whatever is selected.
     */
    protected boolean isParameterControl = false;
    /**
     * Label of the single list entry for a parameter control, chosen in populateRenderList from
     * the parameter's render kind.
     */
    private String parameterLabel = "";
    /**
     * The panel whose apply ran last; OK and Apply give it focus when its apply returns false.
     */
    private AbstractRenderEditorPanel currentRender;
    private ViewMediator viewMediator;
    /**
     * Editor panels built so far, keyed by the render type as a string, so each kind is built and
     * initialised once per dialog.
     */
    private Hashtable panelCache;
    private boolean showTips = true;
    /**
     * Scratch reference to the panel last looked up or hidden by showRenderPanel and
     * getRenderPanel.
     */
    protected AbstractRenderEditorPanel panel;


    /**
     * Builds the dialog without showing it; the caller shows it later through show().
     */
    public RenderEditDialog(Container parent, JRObjectTemplate template, ViewMediator viewMediator, boolean caseROLAP) {
        this(parent, template, viewMediator, caseROLAP, false);
    }

    /**
     * The flag given to the base container also switches tooltips on in the editor panels and the
     * behaviors table. Listeners are added after initSelection, so the selection it makes in the
     * list does not reach valueChanged.
     */
    public RenderEditDialog(Container parent, JRObjectTemplate template, ViewMediator viewMediator, boolean caseROLAP, boolean show) {
        super(parent, caseROLAP);
        this.showTips = caseROLAP;
        this.viewMediator = viewMediator;
        panelCache = new Hashtable(2);

        // Drops every window listener the base dialog already had before adding the one below.
        WindowListener[] windowListeners = simpleContainer.getDialog().getWindowListeners();
        for (int i = 0; i < windowListeners.length; i++) {
            simpleContainer.getDialog().removeWindowListener(windowListeners[i]);
        }

        if (simpleContainer != null && simpleContainer.getDialog() != null) {
            // Each time the window is activated, the container's default button becomes the root
            // pane's default again, so Enter keeps triggering it.
            simpleContainer.getDialog().addWindowListener(new WindowAdapter() {
                public void windowActivated(WindowEvent e) {
                    if (simpleContainer.getDefaultButton() != null)
                        simpleContainer.getDialog().getRootPane().setDefaultButton(simpleContainer.getDefaultButton());
                }
            });
        }
        dialog = simpleContainer.getDialog();
        this.template = template;
        bindComponents();
        initSelection();
        addListeners();
        if (show)
            simpleContainer.showDialog();
    }

    public void show() {
        simpleContainer.showDialog();
    }


    private void initSelection() {
        // Multi-value containers get only the List and Drop-down List entries in
        // populateRenderList.
        isMultiValue = template instanceof JetRptMultiValueContainer;
        String renderName;


        if (template instanceof JetRptPicture) {
            renderType = 3;
            renderType = 14;
            renderedList.setEnabled(false);
        } else {
            // With no mode or current render, the object opens as Text (type 0).
            if (template.getJetRptMode() == null || template.getJetRptMode().getCurrentRender() == null)
                renderType = 0;
            else {
                renderType = template.getJetRptMode().getCurrentRender().getRenderType();
                // Type 15 marks a parameter control, which changes both the list contents and the
                // panel that is built.
                isParameterControl = (renderType == 15);
            }
        }

        populateRenderList(template.getObjectType());
        // Types 12 and 13 are both shown as the Button entry (index 11) and share one panel; apply
        // tells them apart again from that panel's type.
        if (renderType == 12 || renderType == 13) {
            renderName = renderTypeNames[11];
        } else {
            if (renderType == 15) {
                // A parameter control's list holds only parameterLabel, so that label is what gets
                // selected.
                renderName = parameterLabel;
            } else {
                renderName = renderTypeNames[renderType];
            }
        }


        // Selecting the entry also scrolls the list to it.
        renderedList.setSelectedValue(renderName, true);
        showRenderPanel(renderType);
        renderedTextField.setText(renderName);
    }

    //默认的时候显示哪个地方
    private void showRenderPanel(int renderType) {
        String key;
        for (Enumeration enumeration = panelCache.keys(); enumeration.hasMoreElements();) {
            key = (String) enumeration.nextElement();
            panel = (AbstractRenderEditorPanel) panelCache.get(key);
            panel.setVisible(false);
        }
        getRenderPanel(this.renderType).setVisible(true);
    }

    /**
     * Looks up the form's components by element name; initBehaviors runs here, so the behaviors
     * table exists before initSelection and addListeners.
     */
    private void bindComponents() {
        optionLabel = (JLabel) simpleContainer.getElement("optionLabel");
        optionSeparator = (JSeparator) simpleContainer.getElement("sSeparator");
        renderedTextField = (JTextField) simpleContainer.getElement("renderedTField");
        renderedTextField.setEditable(false);
        renderedList = (JSortList) simpleContainer.getElement("renderedSPane.renderedList");
        renderedList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        renderEditPanel = (JPanel) simpleContainer.getElement("renderEditPanel");
        // Null layout, because each editor panel is placed by hand at (0, 0) in getRenderPanel.
        renderEditPanel.setLayout(null);
        renderEditPanel.setVisible(true);
        behaviorsListPanel = (JPanel) simpleContainer.getElement("behaviorsListPanel");
        initBehaviors();
        okButton = (JButton) simpleContainer.getElement("okBtn");
        cancelButton = (JButton) simpleContainer.getElement("cancelBtn");
        applyButton = (JButton) simpleContainer.getElement("applyBtn");
    }

    /**
     * Fills the render list to suit the object and the environment. Web and LC environments map
     * and list only Text. Multi-value containers list List and Drop-down List. A parameter control
     * lists one label chosen from its parameter's kind. Otherwise Text, Image, Barcode and Rank
     * are followed by Text Field through Drop-down List for a parameter field (indices 4 to 12),
     * or Text Field through Button (indices 4 to 10) for any other object.
     */
    private void populateRenderList(int objectype) {
        nameToType = new HashMap(1);
        renderListModel = (DefaultListModel) renderedList.getModel();
        for (int i = 0; i < renderTypeNames.length; i++) {
            nameToType.put(renderTypeNames[i], new Integer(i));
            // The break leaves only Text (type 0) in nameToType for these environments.
            if (ReportCapability.isWebReport() || ReportCapability.isLcEnv())
                break;
        }

        Vector header = new Vector(2);
        Vector itemList = new Vector();

        if (ReportCapability.isWebReport() || ReportCapability.isLcEnv()) {
            renderListModel.add(0, renderListNames[0]);
            renderedList.setSelectedIndex(0);
            itemList.add(renderListNames[0]);
        } else {
            if (isMultiValue) {
                renderListModel.add(0, renderListNames[11]);
                renderListModel.add(1, renderListNames[12]);
            } else {
                if (isParameterControl) {
                    // The parameter's kind picks the list label, and getRenderPanel picks the
                    // panel by the same numbers: 0 Drop-down List, 1 Date Input Field, 2 Radio
                    // Button, 3 and anything else Text Field, 4 Multi Value Input.
                    switch (UFieldTools.getRenderType(((JetRptRefParameterField) template).param.get())) {
                        case 0:
                            parameterLabel = renderListNames[12];
                            break;
                        case 1:
                            parameterLabel = renderListNames[13];
                            break;
                        case 2:
                            parameterLabel = renderListNames[7];
                            break;
                        case 3:
                            parameterLabel = renderListNames[4];
                            break;
                        case 4:
                            parameterLabel = renderListNames[14];
                            break;
                        default:
                            parameterLabel = renderListNames[4];
                            break;
                    }
                    renderListModel.add(0, parameterLabel);
                } else {
                    //初始化Text、Image、Barcode、Rank
                    for (int i = 0; i < 4; i++) {
                        renderListModel.add(i, renderListNames[i]);
                        itemList.add(renderListNames[i]);
                    }
                    int jj = 0;
                    if (template instanceof JetRptParameterField) {
                        // With 15 names, a parameter field stops at 13 and so also gets List and
                        // Drop-down List, while other objects stop at 11, ending with Button.
                        jj = renderListNames.length - 2;
                    } else {
                        jj = renderListNames.length - 4;
                    }
                    for (int i = 4; i < jj; i++) {
                        renderListModel.add(i, renderListNames[i]);
                        itemList.add(renderListNames[i]);
                    }
                }
            }
        }
        // The header vector is empty here.
        renderedList.setSortRenderer(header, itemList);
    }

    /**
     * Builds the behaviors table for the template's data owner and seeds it with the event types
     * and events the current render supports, or with nulls when there is no current render.
     */
    private void initBehaviors() {
        // Without a mode, behaviorsTable stays null, and the later calls on it check for that.
        if (template.getJetRptMode() == null)
            return;
        behaviorsTable = new BehaviorsTable(dialog, DataOwnerProviderFactory.factory().getProvider(template), viewMediator, showTips);
        RptRenderer currentRender = template.getJetRptMode().getCurrentRender();
        behaviorsTable.initEventTable(currentRender != null ? currentRender.getSupportEventTypes() : null, currentRender != null ? currentRender.getSupportEvents() : null);
        behaviorsListPanel.setLayout(new BorderLayout());
        behaviorsListPanel.add(behaviorsTable, BorderLayout.CENTER);
    }

    private void addListeners() {
        renderedList.addListSelectionListener(this);
        okButton.addActionListener(this);
        cancelButton.addActionListener(this);
        applyButton.addActionListener(this);
    }

    /**
     * Called before the dialog is disposed by OK or Cancel.
     */
    private void detachListeners() {
        if (behaviorsTable != null)
            behaviorsTable.removeListeners();
        renderedList.removeListSelectionListener(this);
        okButton.removeActionListener(this);
        cancelButton.removeActionListener(this);
        applyButton.removeActionListener(this);
    }

    // Selection change in the render list
    public void valueChanged(ListSelectionEvent lsEvent) {
        if (lsEvent.getSource().equals(renderedList)) {
            String renderName = (String) renderedList.getSelectedValue();
            if (nameToType.get(renderName) != null) {
                renderedTextField.setText(renderName);
                // For example, selecting "Image" gives 3 here and "Rank" gives 1, although their
                // list positions are 1 and 3.
                renderType = Integer.parseInt(((Integer) nameToType.get(renderName)).toString());
                showRenderPanel(renderType);
                if (behaviorsTable != null)
                    behaviorsTable.setRenderSupportEvent(renderType);
                if (renderName.equals(renderTypeNames[1]) || renderName.equals(renderTypeNames[2])) {
                    optionLabel.setText("Options");
                    optionSeparator.setBounds(200, optionSeparator.getY(), 375, optionSeparator.getHeight());

                } else {
                    optionLabel.setText("Web Options");
                    optionSeparator.setBounds(230, optionSeparator.getY(), 345, optionSeparator.getHeight());
                }

            }
        }
    }

    /**
     * OK applies and closes only when the apply succeeds; Apply leaves the dialog open; Cancel
     * closes without applying. A failed apply moves focus to the panel that refused the input.
     */
    public void actionPerformed(ActionEvent e) {
        Object component = e.getSource();
        if (component.equals(okButton)){
            if (apply()) {
                okPressed = true;
                detachListeners();
                dialog.dispose();
            } else {
                currentRender.setFocus();
            }
        } else if (component.equals(cancelButton)){
            okPressed = false;
            detachListeners();
            dialog.dispose();
        } else if (component.equals(applyButton)){
            if (apply()) {
                okPressed = true;
            } else {
                currentRender.setFocus();
            }
        }
    }

    /**
     * Render type of the list selection; for a parameter control it is always 15, whatever label
     * is selected.
     */
    protected int getRenderTypebyList() {
        String renderName = renderedList.getSelectedValue().toString();
        if (isParameterControl){
            return 15;
        }
        return Integer.parseInt(((Integer)nameToType.get(renderName)).toString());
    }

    //弹出的Render面板 Button TextField
    private AbstractRenderEditorPanel getRenderPanel(int iRenderFlag) {

        String key = String.valueOf(iRenderFlag);
        if (iRenderFlag == 11 || iRenderFlag == 12 || iRenderFlag == 13)
            key = String.valueOf(11);

        panel = (AbstractRenderEditorPanel) panelCache.get(key);
        if (panel != null)
            return panel;
        //根据添加的RenderType定义相应的标签类型
        switch (iRenderFlag) {
            case 0:
                panel = new RenderEdTextPanel(dialog, showTips);
                break;
            case 1:
                panel = new RenderEdRankPanel(dialog, showTips);
                break;
            case 2:
                panel = new RenderEdBarcodePanel(dialog, showTips);
                break;
            case 3:
                panel = new RenderEdImagePanel(dialog, showTips);
                break;
            case 4:
                panel = new RenderEdTextfieldPanel(dialog, showTips);
                break;
            case 5:
                panel = new RenderEdTextAreaPanel(dialog, showTips);
                break;
            case 6:
                panel = new RenderEdCheckboxPanel(dialog, showTips);
                break;
            case 7:
                panel = new RenderEdRadioButtonPanel(dialog, showTips);
                break;
            case 8:
                panel = new RenderEdListPanel(dialog, showTips);
                break;
            case 9:
                panel = new RenderEdDropdownListPanel(dialog, showTips);
                break;
            case 10:
                panel = new RenderEdImgButtonPanel(dialog, showTips);
                break;
            case 11:
            case 12:
            case 13:
                panel = new RenderEdButtonPanel(dialog, showTips);
                break;
            case 14:
                panel = new RenderHiddenPanel(dialog, showTips);
                break;
            // Any parameter kind outside 0-4 falls back to the Text Field panel, matching the
            // label chosen in populateRenderList.
            case 15:
                // 根据parameter的类型进行分类
                switch (UFieldTools.getRenderType(((JetRptRefParameterField) template).param.get())) {
                    case 0:
                        panel = new RenderEdDropdownListPanel(dialog, showTips);
                        break;
                    case 1:
                        panel = new RenderEDateInputPanel(dialog, showTips);
                        break;
                    case 2:
                        panel = new RenderEdCheckboxPanel(dialog, showTips);
                        break;
                    case 3:
                        panel = new RenderEdTextfieldPanel(dialog, showTips);
                        break;
                    case 4:
                        panel = new RenderEMutilValueInputPanel(dialog, showTips);
                        break;
                    default:
                        panel = new RenderEdTextfieldPanel(dialog, showTips);
                        break;
                }
                break;
            default:
                panel = new RenderEdTextPanel(dialog, showTips);
                break;
        }


        // A new panel is added to renderEditPanel at the origin and given the template and its
        // current render, so it opens with the object's existing settings.
        panelCache.put(key, panel);
        JPanel panelComponent = panel.simpleContainer.getPanel();
        panelComponent.setLocation(0, 0);
        renderEditPanel.add(panelComponent);
        RptRenderer rendDefault = null;
        if (template.getJetRptMode() != null)
            rendDefault = template.getJetRptMode().getCurrentRender();
        panel.initData(rendDefault, template);
        return panel;
    }

    /**
     * Writes the dialog's state to the template. It stops any cell edit in the behaviors table so
     * the typed value is kept, lets the selected panel validate and collect its values, and
     * returns false without changing anything if the panel refuses. Otherwise it passes the
     * template, the final render type, the panel's old and new properties, the behavior actions
     * and any multi-value fields to DesignerAPI.changeRenderType.
     */
    private boolean apply() {
        if (behaviorsTable != null)
            behaviorsTable.stopEditing();
        boolean renderFlag;
        int rendertype = getRenderTypebyList();
        currentRender = getRenderPanel(rendertype);
        renderFlag = currentRender.apply();
        if (!renderFlag) {
            return false;
        }
        // The shared button panel reports its kind: for example getType 1 turns type 11 into 12
        // and getType 2 into 13; other values keep 11.
        if (rendertype == 11) {
            int type = ((RenderEdButtonPanel) currentRender).getType();
            if (type == 1)
                rendertype = 12;
            if (type == 2)
                rendertype = 13;
        }

        // Each table is keyed by the template, the only object this dialog edits.
        Hashtable oldProperties = currentRender.getChangedProperties();
        Hashtable oldFiledChangesByOthers = new Hashtable();
        Hashtable mapTemplatePropertiesToNewProperties = new Hashtable();
        Hashtable mapTemplatePropertiesToNewChangesByOthers = new Hashtable();
        oldFiledChangesByOthers.put(template, oldProperties);
        mapTemplatePropertiesToNewProperties.put(template, currentRender.fieldProperties);
        mapTemplatePropertiesToNewChangesByOthers.put(template, currentRender.fieldChangeByOtherMark);
        // List (8) and Drop-down List (9) carry multiple values; for a multi-value container their
        // fields and the panel's data set are taken over.
        boolean hasMultiValues = (getRenderTypebyList() == 9 || getRenderTypebyList() == 8);
        Vector multiFields = null;
        if (!hasMultiValues) {
            multiFields = null;
        } else {
            if (template instanceof JetRptMultiValueContainer) {
                multiFields = currentRender.multiValueFields;
                JetRptDataSet ds = ((RenderEdDropdownListPanel) currentRender).getCurrentDataSet();
                ((JetRptMultiValueContainer) template).dataSet.setObject(ds);
                // Choosing a data set in the panel stops the container from inheriting its data.
                if (ds != null) {
                    ((JetRptMultiValueContainer) template).dataInherit.set(false);
                }
            }
        }
        //如果选中的为Hidden的情况下，就不用setText了。
        if (rendertype != 14)
            // 将有值的Text、List等放在了Object中
            currentRender.fillExternalTitleProperty();
        // With no behaviors table the render gets an empty action vector.
        DesignerAPI.changeRenderType(template, rendertype, oldProperties, currentRender.getChangedByOther(), mapTemplatePropertiesToNewProperties, mapTemplatePropertiesToNewChangesByOthers, behaviorsTable != null ? behaviorsTable.convertRenderAction() : new Vector(), multiFields);
        return renderFlag;
    }

    public boolean isOK() {
        return okPressed;
    }

    /**
     * List cell renderer that shows an Integer event type as its name from RptRenderer.TYPE_NAME;
     * other values keep their default text.
     */
    static public class EventTypeCellRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel comp = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            if (value instanceof Integer)
                comp.setText(RptRenderer.TYPE_NAME[((Integer) value).intValue()]);
            return comp;
        }
    }

    /**
     * Table cell renderer with the same Integer-to-TYPE_NAME mapping as EventTypeCellRenderer.
     */
    static public class EventTableTypeRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (value instanceof Integer)
                comp.setText(RptRenderer.TYPE_NAME[((Integer) value).intValue()]);
            return comp;
        }
    }

    /**
     * Shows a web action cell by its toShowString text without a border; an empty cell keeps the
     * default text.
     */
    static public class RenderActionCellRenderer extends DefaultTableCellRenderer {

        private static final long serialVersionUID = 1L;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            JLabel comp = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            IWebActionFuncDesc action = (IWebActionFuncDesc) value;
            comp.setBorder(null);
            if (action != null)
                comp.setText(action.toShowString());
            return comp;
        }
    }

}
