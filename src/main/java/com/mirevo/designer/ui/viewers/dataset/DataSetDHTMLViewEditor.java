/*
 * Controller for DHTML view editing: it picks the dialog variant, feeds it the data sets and
 * applies the result. It registers itself as the action listener of that dialog. The intended
 * order is setDataSetInfos, then start; on OK_EVENT it releases each data set's DHTML view info
 * and pushes the data set through DesignerAPI.updateDataSet. It then marks the mediator, when one
 * is set, as modified. CANCEL_EVENT changes nothing.
 */
package com.mirevo.designer.ui.viewers.dataset;

import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.ui.viewers.strategy.ViewMediator;

import java.awt.Container;
import java.util.List;

public class DataSetDHTMLViewEditor implements IDHTMLViewEditorActionListener {
    public static final int OK_EVENT = 0;
    /**
     * Equals 1; the dialogs send these two codes to actionPerformed.
     */
    public static final int CANCEL_EVENT = OK_EVENT + 1;

    private IDHTMViewEditorListener listener = null;

    private List dataSetInfos = null;
    private ViewMediator viewMediator;
    public DataSetDHTMLViewEditor(boolean inDesignerFlag, Container parentComponent) {
        // True selects the designer dialog that has a data set chooser; false selects
        // DHTMLViewDialog.
        if (inDesignerFlag)
            listener = new DataSetDHTMLViewDialog(parentComponent);
        else
            listener = new DHTMLViewDialog(parentComponent);

        listener.addActionListener(this);
    }
    public void setDataSetInfos(List dsInfos, DataSetInfo activateDataSet) {
        // Kept so that OK can update these same objects; the OK branch needs this to have been
        // called.
        dataSetInfos = dsInfos;
        listener.setDataSetInfos(dsInfos, activateDataSet);
    }
    public void start() {
        listener.show();
    }

    public void actionPerformed(int actionEvent) {
        switch (actionEvent) {
            case (OK_EVENT):
                // Each data set is released and then updated in list order; an exception from
                // updateDataSet stops the loop, so the remaining data sets are not updated.
                for (int i = 0; i < dataSetInfos.size(); i++) {
                    ((DataSetInfo)dataSetInfos.get(i)).releaseDHTMLViewInfo();
                    DesignerAPI.updateDataSet((DataSetInfo)dataSetInfos.get(i));
                }
                if (viewMediator != null)
                    viewMediator.setActivateModifyModel();
                break;
            case (CANCEL_EVENT):

                break;

        }
    }

    public void setViewMediator(ViewMediator viewMediator) {
        this.viewMediator = viewMediator;
    }
}
