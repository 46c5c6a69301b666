/*
 * Inserts a parameter control as a pair of report objects: a text label showing the parameter's
 * prompt or name, and a reference parameter field bound to that parameter. Each entry point first
 * lets the user pick a parameter in a dialog, then calls setDisplayName and createReferenceField.
 * Those calls fill the displayName field and the inherited referenceObject, which
 * createDisplayLabel and insert read afterwards. insert puts both objects into a flow container as
 * one vector, or places them side by side in a section.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.ui.dialogs.wizard.InsertParameterControlDialog;
import com.mirevo.designer.util.JDesgResource;

import guitools.swing.dialog.ShowMessageDialog;
import guitools.toolkit.Unit;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Vector;

import jet.controls.JetObject;
import jet.formula.ParamDesc;
import jet.report.JRObjectTemplate;
import jet.report.JetRptField;
import jet.report.JetRptRefParameterField;
import jet.report.JetRptTextField;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportLogic.objectLogic.SimpleComponentLogic;
import jet.universe.JetUParameter;

/**
 * Class TransferParameterControl defines ParameterControl transfer support
 */
public class TransferParameterControl extends AbstractTransferRenderField {
    /**
     * Label text for the next insert; set from the chosen parameter by setDisplayName.
     */
    private String displayName;

    /**
     * Insert Dialog
     *
     * @param parent   Container
     * @param mediator Mediator
     * @return create result
     */
    @Override
    boolean insertAfterValidate(Container parent, Mediator mediator) {
        // In flow mode the pair goes straight in at the caret; otherwise a drawing rectangle and
        // this object are handed to the mediator.
        if (isInsertToFlow(mediator)) {
            InsertParameterControlDialog parameterControlDialog = new InsertParameterControlDialog(parent);
            parameterControlDialog.show();

            if (parameterControlDialog.isOK()) {
                ELayerContainer eContainer = getDirectInsertContainer(mediator);
                // Without a direct insert container nothing is inserted and false is returned.
                if (eContainer == null) return false;
                JetUParameter para = parameterControlDialog.getSelPara();
                setDisplayName(para);
                Point pt = getCaretXY(eContainer);
                // The reference field must exist before insert runs, because createDisplayLabel
                // copies label properties from it.
                createReferenceField(para);
                insert(eContainer, pt.x, pt.y);
            }
        } else {
            // The inherited label width and minimum field width are set from unit values before
            // the rectangle is built from them.
            labelWidth = Unit.convertUnitToPixel(6000);
            minFieldWidth = Unit.convertUnitToPixel(1037);
            Rectangle[] rects = new Rectangle[]{new Rectangle(0, 0, labelWidth, minFieldWidth)};

            InsertParameterControlDialog paraDialog = new InsertParameterControlDialog(parent);
            paraDialog.show();
            if (paraDialog.isOK()) {
                createReferenceField(paraDialog.getSelPara());
                setDisplayName(paraDialog.getSelPara());
                mediator.insertObjects(rects, this);
            }
        }
        return true;
    }

    @Override
    void insertAfterValidate(DropTargetDropEvent e, ELayerContainer eContainer) {
        Container parent = getDialogParent(((DropTarget) e.getSource()).getComponent());
        InsertParameterControlDialog paraDialog = new InsertParameterControlDialog(parent);
        paraDialog.show();
        if (paraDialog.isOK()) {
            // The container check runs after the dialog, so a rejected drop shows the limitation
            // message naming the control and the container's instance prefix.
            if (!canInsertInto(eContainer)) {
                ShowMessageDialog.showMessageDialog(getDialogParent(eContainer),
                        JDesgResource.getMessage("Component_Container_Limitation", new Object[]{
                                getInValidInsertObjectName(),
                                ((JetObject) eContainer.getModelPeer().getModel()).getInstancePrefix()}));
                return;
            }
            JetUParameter para = paraDialog.getSelPara();
            // The drop location is used directly as the insertion offset.
            Point point = e.getLocation();
            int offsetX = point.x;
            int offsetY = point.y;

            setDisplayName(para);
            createReferenceField(para);
            insert(eContainer, offsetX, offsetY);
        }
    }

    /**
     * Insert label and label ref field pair into section
     *
     * @param eContainer eContainer
     * @param label      label
     * @param offsetX    offsetX
     * @param offsetY    offsetY
     */
    private void insertFieldPair(ELayerContainer eContainer, JetRptTextField label, int offsetX, int offsetY) {
        // Both objects are passed index -1 and positioned by their offsets.
        int labelIndex = -1;
        JetObject parentObject = getFlowParent(eContainer);

        DesignerAPI.insertOtherObject(parentObject, label, labelIndex, offsetX, offsetY);
        // The reference field starts where the label ends: with an offset of 20 and a label width
        // of 100, the field goes at x 120 on the same y.
        offsetX += ((JRObjectTemplate) label).getWidth().get();
        DesignerAPI.insertOtherObject(parentObject, referenceObject, labelIndex, offsetX, offsetY);
    }

    /**
     * Generate a reference field for ParameterControl
     *
     * @param para JetUParameter
     */
    private void createReferenceField(JetUParameter para) {
        SimpleComponentLogic fieldLogic = ObjectLogicFactory.getSimpleComponentLogic();
        ParamDesc desc = para.getParamDesc();
        // The field is built from the parameter's resource name and the data source of its
        // parameter description, and then gets properties from the parameter.
        referenceObject = fieldLogic.createRefParameterField(para.getResourceName(), desc.getDataSource());
        JetRptRefParameterField refParaField = (JetRptRefParameterField) referenceObject;
        CreateObjectFactory.setFieldProByUResource(refParaField, para);

        // Width and height whose unit reads 0 after setFieldProByUResource are given default unit
        // values; other sizes are kept.
        if (refParaField.width.getUnit() == 0) {
            refParaField.width.setUnitValue(8986);
        }
        if (refParaField.height.getUnit() == 0) {
            refParaField.height.setUnitValue(1152);
        }
        // Default parameter control actions are applied against the current universe last, after
        // sizing.
        ObjectLogicFactory.getControlObjectLogic().appliedParamCtrlDefAction(refParaField, DataInfo.getCurUniverse());

    }

    /**
     * Generate a label
     *
     * @return the label
     */
    private JetRptTextField createDisplayLabel() {
        String displayStr = getDisplayName();
        JetRptTextField label = CreateObjectFactory.createLabel(displayStr, 0);
        // Properties are copied from the reference field first and width and height are set
        // afterwards, so the label's size never comes from the field.
        initLabelProByField(label, (JetRptField) referenceObject);
        label.width.setUnitValue(6000);
        label.height.setUnitValue(1152);

        return label;
    }


    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("ParameterControl");
    }


    /**
     * setDisplayName
     *
     * @param para
     */
    public void setDisplayName(JetUParameter para) {
        String prompt = para.getParamDesc().getPrompt();
        // Example: a parameter with the prompt "Choose region" shows that prompt, while a null or
        // empty prompt falls back to the parameter's name.
        if (prompt != null && prompt.length() > 0) {
            displayName = prompt;
        } else {
            displayName = para.name.get();
        }
    }

    /**
     * Obtain the displayName
     *
     * @return
     */
    public String getDisplayName() {
        return displayName;
    }

    @Override
    boolean insert(ELayerContainer eContainer, int offsetX, int offsetY) {
        JetRptTextField label = createDisplayLabel();
        // Flow containers take the label and the field together, label first; other containers go
        // through insertFieldPair. True is returned in both cases.
        if (eContainer instanceof IFlowContainer) {
            Vector vctAdded = new Vector();
            vctAdded.add(label);
            vctAdded.add(referenceObject);
            insertObjectToFlow(eContainer, vctAdded, offsetX, offsetY);
        } else {
            insertFieldPair(eContainer, label, offsetX, offsetY);
        }
        return true;
    }
}
