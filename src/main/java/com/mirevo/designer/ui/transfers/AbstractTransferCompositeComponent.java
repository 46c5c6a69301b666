/*
 * Base for inserting composite report components in the designer, through a click at a marker, a
 * mediator-driven insert, an insert that first finds the active container and its data set, or a
 * drag-and-drop drop. Report and editor creation goes to an ICreateBasicReportEditor supplied
 * through setBasicReportEditor, and each such helper returns null when none was supplied. The
 * validate, data-panel and drop entry points store the mediator that findActivePeer and
 * stopInserting later read. The wizard helpers branch on the wizard level of the IWizardType they
 * are given.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.MFIManager;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.events.IContinueInsert;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.ESubstantiveContainer;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.ui.defwizard.IWizardType;
import com.mirevo.designer.ui.dialogs.wizard.ICreateBasicReportEditor;
import com.mirevo.designer.ui.viewers.frame.MainFrame;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.dnd.DropTargetDropEvent;

import javax.swing.SwingUtilities;

import jet.dataengine.api.expression.ConditionException;
import jet.ireport.IReport;
import jet.report.JetRptReportBody;
import jet.reportset.JetRptDataSet;

public abstract class AbstractTransferCompositeComponent extends AbstractTransferObject implements IContinueInsert, IDataContainerControl{
  /**
   * Passed unchanged to each bsReportEditor call made here.
   */
  protected IWizardType iWizardType;
  protected ICreateBasicReportEditor bsReportEditor;
  public static final boolean INHERITDATA = true;
  protected ViewMediator mediator;

  public void setBasicReportEditor(ICreateBasicReportEditor bsReportEditor) {
    this.bsReportEditor = bsReportEditor;
  }

  protected EReport createBasicReportEditor(){
    if(bsReportEditor != null){
      return bsReportEditor.createBasicReportEditor(iWizardType);
    }else{
      return null;
    }
  }

  protected EReport createBasicReportEditor(IReport iReport){
    if(bsReportEditor != null){
      return bsReportEditor.createBasicReportEditor(iWizardType, iReport);
    }else{
      return null;
    }
  }

  protected IReport createEditorModelNotInitEnv(){
    if(bsReportEditor != null){
      return bsReportEditor.createEditorModel(iWizardType,false);
    }else{
      return null;
    }
  }

  protected JetRptReportBody createV7Report(){
    if(bsReportEditor != null){
      return bsReportEditor.createV7Report(iWizardType);
    }else{
      return null;
    }
  }

  /**
   * The container under the marker is found first and the point is converted into its coordinates;
   * inserting stops only when the insert reports success.
   */
  public void insert(MSelect marker, int x, int y){
    ELayerContainer container = getContainerAtSelect(marker, x, y);
    Point point = convertPoint(container, marker.getComponent(),x, y);
    if(insert(container, point.x, point.y)){
      stopInserting();
    }
  }

  /**
   * The mediator is stored before delegating so that stopInserting can reach it later; it must be
   * a ViewMediator or the cast fails.
   */
  final boolean insertAfterValidate(Container container, Mediator mediator) {
    this.mediator = (ViewMediator) mediator;
    return insertByMediator(container, mediator);
  }

  /**
   * Inserts the component using the data set of the active container.
   * @see com.mirevo.designer.ui.transfers.AbstractTransferCompositeComponent#insertByMediator(java.awt.Container, com.mirevo.designer.jec.Mediator)
   * @see com.mirevo.designer.ui.transfers.AbstractTransferCompositeComponent#insertAfterValidate(java.awt.Container,
   *      com.mirevo.designer.jec.Mediator)
   *
   * @param container
   * @param mediator
   * @return
   */
  public final boolean insertWithDataPanel(Container container, Mediator mediator, IWizardType wizardType){
    // This check runs before any state changes, so a rejected target returns false and leaves the
    // stored mediator as it was.
    if (!checkInsert(container, getDirectInsertContainer(mediator))) {
      return false;
    }
    // findActivePeer reads this field, so it has to be assigned before that call.
    this.mediator = (ViewMediator) mediator;
    EPeer peer = findActivePeer();
    if(peer == null){
      return false;
    }
    // The data set is null when the peer is not a data container or has no data set id, and null
    // is then passed on.
    JetRptDataSet dataSet = findDataSet(peer);
    try {
      return insertWithDataPanel(container, mediator, dataSet, peer.getModelPeer().getModel(), wizardType);
    } catch (ConditionException exception) {
      exception.printStackTrace();
    }
    return false;
  }

  protected abstract boolean insertWithDataPanel(Container container, Mediator mediator, JetRptDataSet dataSet, Object reportContext, IWizardType wizardType) throws ConditionException;

  private EPeer findActivePeer() {
    EPeer peer = null;
    // In control-flow mode the nearest ELayerContainer around the active editor is used; otherwise
    // the marked component is used unless it is an ESubstantiveContainer or lacks a data container
    // model, in which case its enclosing ELayerContainer is taken. With neither, or with no such
    // ancestor, the result is null.
    if(mediator.isControlFlowChar()){
      peer = (ELayerContainer)SwingUtilities.getAncestorOfClass(ELayerContainer.class, mediator.getActiveEditor());
    }else if(mediator.getActivateMarker() != null){
      peer = (EPeer)mediator.getActivateMarker().getComponent();
      if(peer instanceof ESubstantiveContainer || !(peer.getModelPeer() instanceof IDataContainerPeer)){
        peer = (ELayerContainer)SwingUtilities.getAncestorOfClass(ELayerContainer.class, (Component)peer);
      }

    }
    return peer;
  }

  private JetRptDataSet findDataSet(EPeer peer) {
    JetRptDataSet dataSet = null;
    if(peer != null && peer.getModelPeer() instanceof IDataContainerPeer){
      String dataSetId = ((IDataContainerPeer)peer.getModelPeer()).getDataSet();
      if(dataSetId != null){
        dataSet = DataInfo.getCurDataSets().getDataSet(dataSetId);
      }
    }
    return dataSet;
  }

  protected abstract boolean insertByMediator(Container container, Mediator mediator);

  public void stopInserting(){
    if(mediator != null){
      mediator.stopInserting();
    }
  }

  /**
   * Compares by identity against each data set of the current report, returning the argument when
   * it is registered and null otherwise, including when there are no ids.
   */
  protected JetRptDataSet isExistDataSet(JetRptDataSet dataSet){
    boolean isExist = false;
    String [] dataSetIDs = DataInfo.getCurDataSets().getDataSetIds();
    if (dataSetIDs != null) {
      for (int i = 0; i < dataSetIDs.length; i++) {
        JetRptDataSet tmpDataSet = DataInfo.getCurDataSets().getDataSet(dataSetIDs[i]);
        if (tmpDataSet == dataSet){
          isExist = true;
          dataSet = tmpDataSet;
          break;
        }
      }
    }
    if (isExist) {
      return dataSet;
    } else {
      return null;
    }
  }

  final void insertAfterValidate(DropTargetDropEvent event, ELayerContainer container) {
    MainFrame mainFrame = MFIManager.getInstance().getMainFrame();
    mediator = mainFrame.getReportGenerator().getViewMediator();
    // The drop is confirmed as complete before the object is inserted at the drop location.
    event.dropComplete(true);
    insertObjectByDrop(mainFrame, container, event.getLocation().x, event.getLocation().y);
  }

  protected JetRptDataSet getParentDataSet(ELayerContainer container) {
    // The container's model peer must be an IDataContainerPeer; a null data set id gives null
    // without a lookup.
    if (((IDataContainerPeer)container.getModelPeer()).getDataSet() == null) {
      return null;
    }
    return DataInfo.getCurDataSets().getDataSet(((IDataContainerPeer)container.getModelPeer()).getDataSet());
  }

  protected abstract void insertObjectByDrop(Container mainFrame, ELayerContainer container, int x, int y);

  /**
   * Level 1 gets a new model from createEditorModelNotInitEnv, which is null without an editor,
   * and level 2 uses the current report; other levels keep their based model.
   */
  protected void installEditorModel(IWizardType iWizardType){
    if(iWizardType.getWizardLevel() == 1){
       iWizardType.setBasedModel(this.createEditorModelNotInitEnv());
    }else if(iWizardType.getWizardLevel() == 2){
      iWizardType.setBasedModel(DataInfo.getCurIReport());
    }
  }

  /**
   * Level 1 builds the editor around the model that installEditorModel stores at that level; the
   * created editors are not returned.
   */
  protected void createBasicModelEditor(IWizardType iWizardType){
    if(iWizardType.getWizardLevel() == 0){
       this.createBasicReportEditor();
    }else if(iWizardType.getWizardLevel() == 1){
      this.createBasicReportEditor(iWizardType.getBasedModel());
    }
  }

  /**
   * Only level 1 disposes its model, the level at which installEditorModel created one; the
   * current report used at level 2 is left alone.
   */
  protected void disposeBasedModel(IWizardType iWizardType){
    if(iWizardType.getWizardLevel() == 1){
      iWizardType.disposeModel();
    }
  }
}
