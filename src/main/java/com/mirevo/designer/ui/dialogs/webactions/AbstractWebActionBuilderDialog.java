/*
 * Base class for dialogs that build a report web action from a layout loaded from the given URL.
 * Controls are looked up by name from simpleContainer. Each constructor stores its state and then
 * calls the abstract initControls, which subclasses use to run the init helpers that fetch and
 * wire the controls. OK calls saveUpdateData and closes the dialog only when that returns true,
 * setting isOK. Cancel just closes. initData and the initXData methods copy an existing
 * CustomAtomicAction back into the controls.
 */
package com.mirevo.designer.ui.dialogs.webactions;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.ui.webactions.IWebActionBuilder;
import com.mirevo.designer.ui.webactions.IWebActionFuncDesc;

import guitools.swing.component.common.JSortComboBox;
import guitools.swing.component.common.model.IBasicRenderModel;
import guitools.swing.component.help.JHelpButton;
import guitools.swing.component.properties.TextFieldPanel;
import guitools.swing.dialog.CommonContainer;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import jet.report.JetRptForm;
import jet.report.JetRptObject;
import jet.report.JetRptParamForm;
import jet.report.mode.common.argExpression.AtomicParamConstArgExp;
import jet.report.mode.common.argExpression.AtomicParamJRObjArgExp;
import jet.report.mode.common.argExpression.AtomicParamValueArgExp;
import jet.report.mode.common.cusAction.CustomAtomicAction;
import jet.reportLogic.objectLogic.ObjectLogicFactory;

public abstract class AbstractWebActionBuilderDialog extends CommonContainer implements IWebActionBuilder, ActionListener, KeyListener, ItemListener, IMessageStutas {
    protected JRadioButton defaultRBtn, customizedRBtn;
    protected ButtonGroup orientBGrp = new ButtonGroup();
    protected TextFieldPanel customizedTField;
    protected JLabel getLabel, applyLabel;
    protected JSeparator dSeparator;
    protected FieldSelectComboBox getCbBox;
    protected JSortComboBox applyCbBox;

    protected JButton okBtn = null, cancelBtn = null;
    protected JHelpButton helpBtn = null;
    protected JDialog dialog = null;
    protected boolean isOK;
    protected IWebActionFuncDesc funcInfo;
    protected Container parent;

    /**
     * Label of the final "Other in report" entry in getCbBox. getWebControlsInScope matches it by
     * name to choose report-wide controls.
     */
    protected static String OTHER_INREPOER = "Other in report...";

    /**
     * Stays at 100 when the three-argument constructor is used.
     */
    protected int curActionStutas = 100;
    protected IDataOwnerProvider provider = null;
    /**
     * Chooses argument 2 instead of 1 when getWebControlsInScope asks for web controls that are
     * outside any form.
     */
    protected boolean isLCConfiguration = false;

    public AbstractWebActionBuilderDialog(Container parent, URL url, IWebActionFuncDesc funcInfo, int curActionStutas, IDataOwnerProvider provider, boolean isLCConfiguration) {
        super(parent, url);
        isOK = false;
        this.funcInfo = funcInfo;
        dialog = simpleContainer.getDialog();
        this.parent = parent;
        this.curActionStutas = curActionStutas;
        this.provider = provider;
        this.isLCConfiguration = isLCConfiguration;
        // initControls runs inside this superclass constructor, before the subclass's own field
        // initializers. Anything it assigns to an initialized subclass field is overwritten
        // afterwards.
        initControls();
    }

    /**
     * Leaves curActionStutas at 100, provider null and isLCConfiguration false.
     */
    public AbstractWebActionBuilderDialog(Container parent, URL url, IWebActionFuncDesc funcInfo) {
        super(parent, url);
        isOK = false;
        this.funcInfo = funcInfo;
        dialog = simpleContainer.getDialog();
        this.parent = parent;
        initControls();
    }

    protected abstract void initControls();

    public void show() {
        simpleContainer.showDialog();
    }

    /**
     * The layout must define all three elements. The default handler starts out selected, and the
     * custom handler field stays disabled until the customized option is chosen.
     */
    protected void initActionHandler() {
        defaultRBtn = (JRadioButton) simpleContainer.getElement("defaultRBtn");
        customizedRBtn = (JRadioButton) simpleContainer.getElement("customizedRBtn");
        orientBGrp.add(defaultRBtn);
        orientBGrp.add(customizedRBtn);
        customizedTField = (TextFieldPanel) simpleContainer.getElement("customizedTField");
        defaultRBtn.setSelected(true);
        customizedTField.setEnabled(false);
        defaultRBtn.addActionListener(this);
        customizedRBtn.addActionListener(this);
    }

    protected void initApplyCbBox() {
        applyLabel = (JLabel) simpleContainer.getElement("applyLabel");
        applyCbBox = (JSortComboBox) simpleContainer.getElement("applyCbBox");
        initApplyToData();
        applyCbBox.setMaximumRowCount(8);
        applyCbBox.addItemListener(this);
    }

    protected abstract void initApplyToData();

    /**
     * The list holds the parameter forms followed by every report form, or only the report forms
     * when there are no parameter forms. Only JetRptObject entries become items, and the "Other in
     * report" item always comes last.
     */
    protected void initGetFormCbBox() {
        dSeparator = (JSeparator) simpleContainer.getElement("dSeparator");
        getLabel = (JLabel) simpleContainer.getElement("getLabel");
        getCbBox = (FieldSelectComboBox) simpleContainer.getElement("getCbBox");

        //get all parameter forms
        forms = ObjectLogicFactory.getControlObjectLogic().getAllParameterForms(DataInfo.getCurIReport());
        if (forms != null) {
            List formList = ObjectLogicFactory.getReportLogic().getAllForms(DataInfo.getCurIReport());
            forms.addAll(formList);
        } else {
            forms = ObjectLogicFactory.getReportLogic().getAllForms(DataInfo.getCurIReport());
        }
        for (int i = 0; i < forms.size(); i++) {
            if (forms.get(i) instanceof JetRptObject) {
                JetRptObject obj = (JetRptObject) forms.get(i);
                getCbBox.addItem(UsedResourcesLogicFactory.factory().createModelForWebControl(obj));
            }
        }
        getCbBox.addItem(UsedResourcesLogicFactory.factory().createModelForFixedInputType(OTHER_INREPOER));
    }

    public IWebActionFuncDesc getFuncDesc() {
        return funcInfo;
    }

    protected void initMutualBottun() {
        okBtn = (JButton) simpleContainer.getElement("okBtn");
        cancelBtn = (JButton) simpleContainer.getElement("cancelBtn");
        helpBtn = (JHelpButton) simpleContainer.getElement("helpBtn");
        okBtn.addActionListener(this);
        cancelBtn.addActionListener(this);
        okBtn.addKeyListener(this);
        cancelBtn.addKeyListener(this);
    }

    /**
     * Both radio buttons share orientBGrp, and each click also enables or disables the custom
     * handler field. Clicks from any other source go to the OK/Cancel handling.
     */
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();
        if (source.equals(defaultRBtn)) {
            customizedRBtn.setSelected(false);
            customizedTField.setEnabled(false);
        } else if (source.equals(customizedRBtn)) {
            defaultRBtn.setSelected(false);
            customizedTField.setEnabled(true);
        } else {
            mutualBottunSence(source);
        }
    }

    public void keyPressed(KeyEvent e) {

    }

    public void keyReleased(KeyEvent e) {
        Object source = e.getSource();
        // Key listeners are attached only to OK and Cancel, so releasing Enter on either one acts
        // like clicking it.
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            mutualBottunSence(source);
        }
    }

    /**
     * A false result from saveUpdateData keeps the dialog open with isOK still false. Sources
     * other than OK and Cancel are ignored.
     */
    public void mutualBottunSence(Object source) {
        if (source.equals(okBtn)) {
            if (saveUpdateData()) {
                isOK = true;
                dialog.dispose();
            }
        } else if (source.equals(cancelBtn)) {
            dialog.dispose();
        }
    }

    public abstract boolean saveUpdateData();

    public void keyTyped(KeyEvent e) {

    }

    /**
     * A combo-box change fires DESELECTED for the old item and SELECTED for the new one. Reacting
     * only to DESELECTED runs each hook once per change, and not at all when nothing was selected
     * before.
     */
    public void itemStateChanged(ItemEvent e) {
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            Object source = e.getSource();
            if (source == applyCbBox) {
                applyCbBoxItemChanged();
            } else if (source == getCbBox) {
                formCbBoxItemChanged();
            }
        }
    }

    protected void applyCbBoxItemChanged() {

    }

    protected void formCbBoxItemChanged() {

    }

    /**
     * The action must be a CustomAtomicAction. A non-empty handler switches to the customized
     * option and shows the handler text, and otherwise the default option is restored.
     */
    protected void initHandlerData() {
        if (customizedRBtn != null && customizedTField != null) {
            String actionHandler = ((CustomAtomicAction) funcInfo.getRptAtomicAction()).getActionHandler();
            if (actionHandler != null && actionHandler.length() > 0) {
                customizedRBtn.setSelected(true);
                customizedTField.setEnabled(true);
                customizedTField.setCurrentValue(actionHandler);
            } else {
                defaultRBtn.setSelected(true);
                customizedTField.setEnabled(false);
            }
        }
    }

    /**
     * Builds a fresh item model and relies on the items' equals, which compares name and type, to
     * select the matching entry. Scope expressions of any other kind leave the selection
     * unchanged.
     */
    protected void initFormData() {
        AtomicParamValueArgExp valueExp = (AtomicParamValueArgExp) (((CustomAtomicAction) funcInfo.getRptAtomicAction()).getScope());
        if (valueExp instanceof AtomicParamConstArgExp) {
            getCbBox.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForFixedInputType(valueExp.toString()));
        } else if (valueExp instanceof AtomicParamJRObjArgExp) {
            getCbBox.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForWebControl((JetRptObject) valueExp.getValue()));
        }
    }

    /**
     * Only object-valued apply-to expressions are restored. A null expression or any other kind
     * leaves applyCbBox unchanged.
     */
    protected void initApplyData() {
        AtomicParamValueArgExp valueExp = (AtomicParamValueArgExp) (((CustomAtomicAction) funcInfo.getRptAtomicAction()).getApplyTo());
        if (applyCbBox != null && valueExp != null) {
            if (valueExp instanceof AtomicParamJRObjArgExp) {
                applyCbBox.setSelectedItem(UsedResourcesLogicFactory.factory().createModelForBindData((JetRptObject) valueExp.getValue()));
            }
        }
    }

    public void initData(IWebActionFuncDesc funcInfo) {
        this.funcInfo = funcInfo;
    }

    public List getBuilderData() {
        return null;
    }

    public int getCurActionStutas() {
        return curActionStutas;
    }

    /**
     * Reads the current getCbBox selection, which must be non-null. The "Other in report" entry
     * yields the web controls outside any form, a form yields its contained objects, and a
     * parameter form yields its used reference parameter fields. Any other model gives null.
     */
    protected List getWebControlsInScope() {
        IBasicRenderModel scopeModel = (IBasicRenderModel)getCbBox.getSelectedItem();

        List jetRptElements = null;
        if (scopeModel.getName().equals(OTHER_INREPOER)) {
            jetRptElements = ObjectLogicFactory.getReportLogic().getAllWebControlsNotInForm(DataInfo.getCurIReport(), isLCConfiguration ? 2 : 1);
        } else {
            JetRptObject jetRptObject = (JetRptObject)scopeModel.getModel();
            if (jetRptObject instanceof JetRptForm) {
                jetRptElements = ObjectLogicFactory.getFormLogic().getFromContainObjects((JetRptForm) jetRptObject);
            } else if (jetRptObject instanceof JetRptParamForm) {
                jetRptElements = ((JetRptParamForm)jetRptObject).getUsedRefParameterFields();
            }
        }

        return jetRptElements;
    }

    public boolean isOK() {
        return isOK;
    }

    /**
     * Filled by initGetFormCbBox, with parameter forms first and report forms after them.
     */
    List forms;
}
