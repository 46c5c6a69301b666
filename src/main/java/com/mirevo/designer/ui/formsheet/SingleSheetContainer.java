/*
 * Holds one report sheet edited through its own DesignerToolKit, which is registered with
 * DesignerAPI at construction. Every toolkit lookup returns that single toolkit, and the modified
 * state is read, set and cleared through it. The report component is expected as child 0, where
 * getEReport and existModified read it.
 */
package com.mirevo.designer.ui.formsheet;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.internal.action.ToolKit;
import com.mirevo.designer.internal.action.viewcontrols.DesignerToolKit;
import com.mirevo.designer.jec.IMemento;
import com.mirevo.designer.jec.ModelPeer;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.ecomponents.IMReportSet;
import com.mirevo.designer.ui.viewers.strategy.IModifyControl;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.BorderLayout;
import java.util.Vector;

import jet.reportset.JetRptReport;

public class SingleSheetContainer extends ELayerContainer
        implements IEditorManager, IModifyControl {

    private static final long serialVersionUID = 996776716681648486L;

    private DesignerToolKit designerToolKit;

    private Vector modifiedModels;

    public SingleSheetContainer(ModelPeer modelPeer, JetRptReport singleSheetReport, ViewMediator viewMediator) {
        super(modelPeer);

        this.setLayout(new BorderLayout());

        designerToolKit = new DesignerToolKit();
        designerToolKit.setEditorModel(singleSheetReport);
        designerToolKit.setViewMediator(viewMediator);

        DesignerAPI.registerToolKit(designerToolKit);
    }

    /**
     * Throws if the container has no child yet, and the cast fails if child 0 is not an EReport.
     */
    public EReport getEReport() {
        return (EReport) this.getComponent(0);
    }

    public ToolKit getDesignerToolKit(Object delEditor) {
        return designerToolKit;
    }

    public ToolKit getActivateDesignerToolKit() {
        return designerToolKit;
    }

    public IMReportSet getIMReportSet() {
        return null;
    }

    public boolean isModified() {
        return designerToolKit.isModified();
    }

    /**
     * Reuses one Vector, emptied on each call, so an earlier result changes with the next call; it
     * holds the report's model only while the toolkit reports changes.
     */
    public Vector existModified() {
        if (modifiedModels == null) {
            modifiedModels = new Vector();
        }
        modifiedModels.clear();

        if (designerToolKit.isModified()) {
            modifiedModels.add(((EReport) this.getComponent(0)).getModelPeer().getModel());
        }
        return modifiedModels;
    }

    /**
     * @see IEditorManager#clearMemory()
     */
    public void clearMemory() {
        // Drops the cached Vector; the next existModified call creates a new one.
        modifiedModels = null;
    }

    public void clearModified() {
        designerToolKit.clearModified();
    }

    public IMemento getMemento() {
        return null;
    }

    public void setModifiedTrue() {
        designerToolKit.setModifiedTrue();
    }
}
