/*
 * Runs the crosstab wizard and places the resulting crosstab, plus any chart platform the wizard
 * built, into the report design. insertByMediator and insertWithDataPanel show
 * ReportWizardCrosstab, settle which dataset the crosstab binds to, build it through
 * CreateObjectFactory and pass it to insertCrosstab. Outside flow mode insertCrosstab only hands a
 * placeholder rectangle and this transfer to the mediator, while insert places the stored
 * crosstabObject and chartPlatform into a given container, so the wizard must have run first.
 * insertObjectByDrop runs its own wizard path when onlySupportBV() holds and otherwise drops an
 * empty crosstab without a wizard.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.convert.IMiddleStatusManager;
import com.mirevo.designer.convert.ReportsetsMiddleStatusManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.createInfo.CrosstabInfo;
import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.IFlowContainer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.reportinfo.constants.CrosstabConstants;
import com.mirevo.designer.reportinfo.constants.IECrosstabSet;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.defwizard.IWizardTypeFactory;
import com.mirevo.designer.ui.defwizard.WizardTypeFactory;
import com.mirevo.designer.ui.dialogs.wizard.ReportWizardCrosstab;
import com.mirevo.designer.util.JDesgResource;
import com.mirevo.util.JWLog;

import guitools.swing.dialog.ShowMessageDialog;

import java.awt.Container;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jet.controls.JetObject;
import jet.dataengine.api.expression.ConditionException;
import jet.report.JetRptCTCrossTab;
import jet.report.chart.JetRptChartPlatform;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptDataSet;

public class TransferCrosstab extends AbstractTransferCompositeComponent {
    /**
     * Crosstab built by the last confirmed wizard run; insert reads it without a check, so it must
     * be set before insert is called.
     */
    JetRptCTCrossTab crosstabObject;
    /**
     * Chart platform returned by the wizard, or null when none was built; when set it is inserted
     * after the crosstab in flow containers and gets a summary registered by createSummarys.
     */
    private JetRptChartPlatform chartPlatform;

    /**
     * Uses wizard type CROSSTAB at level 2. Level 1 suppresses the chart panel and level 0 forces
     * dataInherit off in insertWithDataPanel.
     */
    public TransferCrosstab() {
        super();
        iWizardType = WizardTypeFactory.getInstance().getWizardType(IWizardTypeFactory.CROSSTAB);
        iWizardType.setWizardLevel(2);
    }

    /**
     * Takes the caller's wizard type as it is, without setting a wizard level.
     */
    public TransferCrosstab(IWizardType iType) {
        super();
        iWizardType = iType;
    }

    /**
     * Starts from the default CROSSTAB type and sets its no-insert-chart-panel flag to the given
     * value.
     */
    public TransferCrosstab(boolean chartTransfer) {
        this();
        iWizardType.setNoInsertChartPanel(chartTransfer);
    }

    @Override
    protected boolean insertWithDataPanel(Container ownerDialog, Mediator mediator,
                                           JetRptDataSet insertdDataSet, Object relatedElement,
                                           IWizardType iType) throws ConditionException {
        // A null type falls back to the one chosen by the constructor.
        if (iType == null){
            iType = iWizardType;
        }
        // The flag is set on the type object itself, so when iType is the shared iWizardType it
        // stays set for later runs.
        if (iType.getWizardLevel() == 1){
            iType.setNoInsertChartPanel(true);
        }
        installEditorModel(iType);
        // Style inheritance is switched on only outside the flow editor and when the related
        // element is not a tabular cell; otherwise the type's current setting is kept.
        if(!mediator.isInFlowEditor() && !(relatedElement instanceof JetRptTabularCell)){
            iType.setInheritStyle(true);
        }
        ReportWizardCrosstab dialog = new ReportWizardCrosstab(ownerDialog, iType, insertdDataSet, relatedElement);
        dialog.show();
        // When the wizard is not confirmed, the based model is disposed and false is returned with
        // nothing created.
        if (dialog.isClickOk()) {
            createBasicModelEditor(iType);
            IECrosstabSet crosstabInfo = dialog.getCrosstabInfo();//new info
            IMiddleStatusManager manager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject());
            Map outerAttributes = crosstabInfo.getAttributes();
            // Either the wizard asked for a new dataset, which is written into the crosstab
            // attributes and the middle status manager, or the dataset already named in the
            // attributes is kept when isExistDataSet finds it.
            if (iType.isNeedCreateDataSet()) {//create
                JetRptDataSet ds = dialog.getComponentDataSet(true);
                CrosstabConstants.setDataSet(outerAttributes, ds);
                if(manager != null){
                    manager.setDataSet(ds);
                }
            } else{
                JetRptDataSet ds = CrosstabConstants.getDataSet(outerAttributes);
                JetRptDataSet result = isExistDataSet(ds);
                // The manager first receives the attribute dataset; if isExistDataSet returns
                // null, a new dataset from the wizard replaces it in both the attributes and the
                // manager.
                if(manager != null){
                    manager.setDataSet(ds);
                }
                if(result == null){
                    JetRptDataSet newDs = dialog.getComponentDataSet(true);
                    CrosstabConstants.setDataSet(outerAttributes, newDs);
                    if(manager != null){
                        manager.setDataSet(newDs);
                    }
                }
            }
            crosstabObject = CreateObjectFactory.createCrosstab(crosstabInfo);
            // Wizard level 0 always clears dataInherit; other levels copy isDataInherit, e.g.
            // level 2 with isDataInherit true gives true.
            crosstabObject.dataInherit.set(iType.getWizardLevel() == 0 ? false : iType.isDataInherit());
            // chartPlatform must be assigned before createSummarys, which acts only when it is
            // non-null.
            chartPlatform = dialog.getChartPlatform();
            createSummarys(dialog);
            return insertCrosstab(crosstabObject, mediator);
        } else {
            disposeBasedModel(iType);
        }
        return false;
    }

    /**
     * When the wizard built a chart platform, wraps the wizard's chart summary in a one-element
     * list and passes it with the wizard's database to TransferTool.parseSummaryAddCatalog; with
     * no chart it does nothing.
     */
    protected void createSummarys(ReportWizardCrosstab dialog) {
        if(chartPlatform!= null){
            List summarys = new ArrayList<>();
            summarys.add(dialog.getSummaryForChart());
            TransferTool.parseSummaryAddCatalog(summarys, dialog.getDatabase());
        }
    }

    /**
     * Runs the wizard with no preset dataset or related element; a ConditionException is logged at
     * level 2 when that level is enabled and reported as a failed insert.
     */
    @Override
    public boolean insertByMediator(Container owner, Mediator mediator) {
        try {
            return insertWithDataPanel(owner, mediator, null, null, iWizardType);
        } catch (ConditionException e) {
            if (JWLog.isError(2)) {
                JWLog.error(2, e);
            }
            return false;
        }
    }

    /**
     * Outside flow mode it only queues a 170 by 56 rectangle with the mediator and returns true;
     * in flow mode it inserts directly, returning false when there is no target container or the
     * container refuses the crosstab.
     */
    private boolean insertCrosstab(JetRptCTCrossTab crosstabObject, Mediator mediator) {
        boolean isInsertToFlow = isInsertToFlow(mediator);
        if (!isInsertToFlow) {
            Rectangle[] rects = new Rectangle[1];
            rects[0] = new Rectangle(0, 0, 170, 56);
            mediator.insertObjects(rects, this);
        } else {
            ELayerContainer directInsertContainer = getDirectInsertContainer(mediator);
            if (directInsertContainer == null) {
                return false;
            }
            // The crosstab's dataInherit flag is passed to the container check, so the outcome can
            // depend on that flag.
            if (!canInsertIntoExcludingPanels(crosstabObject.dataInherit.get(), directInsertContainer)) {
                ShowMessageDialog.showMessageDialog(getDialogParent(directInsertContainer), JDesgResource.getMessage("Component_Container_Limitation", new Object[]{getInValidInsertObjectName(), ((JetObject) directInsertContainer.getModelPeer().getModel()).getInstancePrefix()}));
                return false;
            }
            // Flow containers take the crosstab and then, if present, the chart platform in that
            // order; other containers get only the crosstab at 0,0 with band type -1.
            if (directInsertContainer instanceof IFlowContainer) {
                insertObjectToFlow(directInsertContainer, directInsertContainer.getLayer().getEditor(), crosstabObject);
                if(chartPlatform != null){
                    insertObjectToFlow(directInsertContainer, directInsertContainer.getLayer().getEditor(), chartPlatform);
                }
            } else {
                JetObject container = null;
                if (directInsertContainer != null) {
                    container = (JetObject) directInsertContainer.getModelPeer().getModel();
                    DesignerAPI.insertOtherObject(container, crosstabObject, -1, 0, 0);
                }
            }
        }
        return true;
    }

    /**
     * Places the stored crosstab at x,y in a non-flow container; flow containers ignore x and y
     * and also receive the chart platform when one exists. The container check runs before any
     * insertion and shows the limitation message on refusal.
     */
    @Override
    public boolean insert(ELayerContainer container, int x, int y) {
        if (!canInsertIntoExcludingPanels(crosstabObject.dataInherit.get(), container)) {
            ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation", new Object[]{getInValidInsertObjectName(), ((JetObject) container.getModelPeer().getModel()).getInstancePrefix()}));
            return false;
        }
        JetObject jetObject = null;
        if (container != null) {
            if (container instanceof IFlowContainer) {
                insertObjectToFlow(container, container.getLayer().getEditor(), crosstabObject);
                if(chartPlatform != null){
                    insertObjectToFlow(container, container.getLayer().getEditor(), chartPlatform);
                }
            } else {
                jetObject = (JetObject) container.getModelPeer().getModel();
                DesignerAPI.insertOtherObject(jetObject, crosstabObject, -1, x, y);
            }
        }
        return true;
    }

    @Override
    public void insertObjectByDrop(Container ownerDialog, ELayerContainer container, int x, int y) {
        // onlySupportBV selects the wizard path; otherwise an empty crosstab from a default
        // CrosstabInfo is inserted with no wizard.
        if(onlySupportBV()){
            // In this path the chart panel is always suppressed and the based model is set to the
            // current report before the wizard opens.
            iWizardType.setNoInsertChartPanel(true);
            iWizardType.setBasedModel(DataInfo.getCurIReport());
            JetObject relatedElement = (JetObject) container.getModelPeer().getModel();
            if(!mediator.isInFlowEditor() && !(relatedElement instanceof JetRptTabularCell)){
                iWizardType.setInheritStyle(true);
            }
            // The dataset of the drop target's parent is passed to the wizard as the preset
            // dataset.
            JetRptDataSet insertdDataSet = getParentDataSet(container);
            ReportWizardCrosstab dialog = new ReportWizardCrosstab(ownerDialog, iWizardType, insertdDataSet, relatedElement);
            dialog.show();
            if (dialog.isClickOk()) {
                createBasicModelEditor(iWizardType);
                IECrosstabSet crosstabInfo = dialog.getCrosstabInfo();//new info
                Map outerAttributes = crosstabInfo.getAttributes();
                if (iWizardType.isNeedCreateDataSet()) {//create
                    JetRptDataSet newDs = dialog.getComponentDataSet(true);
                    CrosstabConstants.setDataSet(outerAttributes, newDs);
                } else{
                    JetRptDataSet ds = CrosstabConstants.getDataSet(outerAttributes);
                    JetRptDataSet result = isExistDataSet(ds);

                    if(result == null){
                        JetRptDataSet newDs = dialog.getComponentDataSet(true);
                        CrosstabConstants.setDataSet(outerAttributes, newDs);
                    }
                }
                // Unlike insertWithDataPanel, the manager is updated once, after the dataset
                // choice is settled, with whichever dataset the attributes then hold.
                IMiddleStatusManager manager = ReportsetsMiddleStatusManager.getManager().getMiddleStatusManager(DataInfo.getCurRootObject());
                if(manager != null){
                    JetRptDataSet ds = CrosstabConstants.getDataSet(outerAttributes);
                    manager.setDataSet(ds);
                }

                crosstabObject = CreateObjectFactory.createCrosstab(crosstabInfo);
                crosstabObject.dataInherit.set(iWizardType.getWizardLevel() == 0 ? false : iWizardType.isDataInherit());
                createSummarys(dialog);
                // The container check runs only after the wizard is confirmed and the crosstab is
                // built, so a refusal discards that crosstab.
                if (!canInsertIntoExcludingPanels(crosstabObject.dataInherit.get(), container)) {
                    ShowMessageDialog.showMessageDialog(getDialogParent(container), JDesgResource.getMessage("Component_Container_Limitation",
                            new Object[]{getInValidInsertObjectName(),
                                    ((JetObject) container.getModelPeer().getModel()).getInstancePrefix()}));
                    return;
                }
                if (container != null) {
                    if (container instanceof IFlowContainer) {
                        insertObjectToFlow(container, container.getLayer().getEditor(), crosstabObject);
                    } else {
                        // A fixed width of 4800 and height of 1200 are set only for non-flow
                        // drops, before insertion at the drop point.
                        crosstabObject.width.set(4800);
                        crosstabObject.height.set(1200);
                        DesignerAPI.insertOtherObject((JetObject) container.getModelPeer().getModel(), crosstabObject, -1, x, y);
                    }
                }
            }
        } else {
            // The empty crosstab goes under the flow parent of the drop container, with style
            // inheritance on, in the non-flow case.
            JetObject parentIR = getFlowParent(container);
            if (container != null) {
                CrosstabInfo crosstabInfo = new CrosstabInfo();
                JetRptCTCrossTab crosstab = CreateObjectFactory.createCrosstab(crosstabInfo);
                if (container instanceof IFlowContainer) {
                    insertObjectToFlow(container, container.getLayer().getEditor(), crosstab);
                } else {
                    crosstab.styleInherit.set(true);
                    DesignerAPI.insertEmptyCrosstab(parentIR, crosstab, x, y, -1);
                }
            }
        }

    }

    @Override
    protected String getInValidInsertObjectName() {
        return JDesgResource.getMessage("Crosstab");
    }
}
