/*
 * Inserts a page break into a report. After a page break dialog is confirmed, a new page panel is
 * created from the active page's settings, which can be edited in a page setup dialog, and passed
 * to DesignerAPI.insertPagePanel. A page start and page end pair is then added either after the
 * selected section object or into the flow at the editor's offset. insertAfterValidate stores the
 * dialog parent in the container field before branching, so both paths and clonePagePanel depend
 * on it being called first. Drop insertion and coordinate-based insert do nothing here.
 */
package com.mirevo.designer.ui.transfers;

import com.mirevo.designer.internal.action.CreateObjectFactory;
import com.mirevo.designer.internal.action.DesignerAPI;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.PageOption;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.dialogs.common.PageBreakDialog;
import com.mirevo.designer.ui.dialogs.common.PageSetupDialog;

import java.awt.Container;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import jet.report.JetRptObject;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;

/**
 * Class TransferPagePanel handles page break.
 */
public class TransferPagePanel extends AbstractTransferObject {
    /**
     * Parent for the page break and page setup dialogs; set on each insertAfterValidate call and
     * read later by clonePagePanel.
     */
    private Container container;

    @Override
    boolean insertAfterValidate(Container parent, Mediator mediator) {
        container = parent;
        // The mediator decides the path: the section layer works from the selected marker, the
        // flow editor from the active editor's container.
        if (!mediator.isInFlowEditor()) {
            return insertPageBreak(mediator);
        } else {
            return insertPageBreakInFlow(mediator);
        }
    }

    /**
     * Insert a break page type to the Flow
     *
     * @param mediator mediator
     * @return insert result
     */
    private boolean insertPageBreakInFlow(Mediator mediator) {
        ELayerContainer eContainer = getContainerForComponent(mediator.getActiveEditor());
        // Flow page breaks are inserted only when the active editor's container is a page section;
        // otherwise no dialog is shown and false is returned.
        if (eContainer instanceof EPageSection) {
            PageBreakDialog breakDialog = new PageBreakDialog(container, true);
            breakDialog.show();
            if (breakDialog.isClickOk()) {
                JetRptPagePanel panel = clonePagePanel(mediator, breakDialog.isNewPage());
                // A null panel means the active page had no model or the page setup dialog was
                // cancelled for a new page, so nothing is inserted.
                if (panel != null) {
                    JetRptPageStart pageStart = (JetRptPageStart) CreateObjectFactory.createOtherObject(16);
                    JetRptPageEnd pageEnd = (JetRptPageEnd) CreateObjectFactory.createOtherObject(17);
                    // The new panel, its start object and its end object are passed together, in
                    // that order, to replace the paginations at the current flow position; the
                    // capacity of 3 matches these three objects.
                    Vector vctObjects = new Vector(3);
                    vctObjects.add(panel);
                    vctObjects.add(pageStart);
                    vctObjects.add(pageEnd);

                    DesignerAPI.replaceFlowingPaginations(getFlowStartObject(eContainer), getFlowOffset(eContainer.getLayer().getEditor()),
                            0, vctObjects, new Hashtable(1), true);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Insert a page break object in section layer
     *
     * @param mediator mediator
     * @return insert result
     */
    private boolean insertPageBreak(Mediator mediator) {

        // The selected marker in state 2 is the anchor, and the page break goes right after that
        // marker's model object within the same parent.
        MSelect mSelect = getSelectedLayerMarker(mediator);
        ELayerContainer eContainer = getContainerForSelect(mSelect);
        JetRptObject baseObject = (JetRptObject) eContainer.getModelPeer().getModel();
        PageBreakDialog breakDialog = new PageBreakDialog(container, true);
        breakDialog.show();
        if (breakDialog.isClickOk()) {
            // Example: if the base object is child 3 of its parent, the page controller gets index
            // 3 and inserts at position 4, just after it.
            int pageBreakIndex = baseObject.getIndexInChildren();
            int insertPos = baseObject.getIndexInChildren() + 1;
            JetRptPagePanel panel = clonePagePanel(mediator, breakDialog.isNewPage());
            if (panel != null) {
                JetRptPageStart pageStart = (JetRptPageStart) CreateObjectFactory.createOtherObject(16);
                JetRptPageEnd pageEnd = (JetRptPageEnd) CreateObjectFactory.createOtherObject(17);
                DesignerAPI.insertPageController(panel, baseObject.getParent(), pageStart, pageEnd, pageBreakIndex, insertPos);
                return true;
            }
        }
        return false;
    }


    /**
     * To get current selected marker
     *
     * @param mediator mediator
     * @return Mselect
     */

    private MSelect getSelectedLayerMarker(Mediator mediator) {
        // Scans from the last selected marker backward, so when several markers have state 2 the
        // one latest in the list wins; an empty list or no match returns null.
        List markers = mediator.getSelectedMarkers();
        int size = markers.size();
        while (--size >= 0)
            if (((MSelect) markers.get(size)).getState() == 2)
                return (MSelect) markers.get(size);
        return null;
    }

    /**
     * Copy current PagePanel as a new one
     *
     * @param mediator mediator
     * @param newPage  newPage property
     * @return new PagePanel
     */
    private JetRptPagePanel clonePagePanel(Mediator mediator, boolean newPage) {
        ReportOption option = ReportOption.getOption();
        // The active page's model supplies the page settings that are copied into the new panel.
        JetRptPagePanel beforePagePanel = (JetRptPagePanel) mediator.getActiveEReport().getActivePage().getModelPeer().getModel();
        JetRptPagePanel afterPagePanel = null;

        if (beforePagePanel != null) {
            PageInfo info = new PageInfo();
            info.set(beforePagePanel);
            PageOption pageOption = new PageOption();
            boolean setPageInfo = false;
            // For a new page the user edits a clone of the settings in the page setup dialog, and
            // cancelling leaves setPageInfo false so null is returned; otherwise the current
            // settings are reused as they are.
            if (newPage) {
                PageInfo modifyInfo = (PageInfo) info.clone();
                // The dialog takes its unit and fraction from the global report option's page
                // info.
                PageSetupDialog dialog = new PageSetupDialog(container, option.getPageInfo().unit,
                        option.getPageInfo().fraction, modifyInfo);
                dialog.show();
                if (dialog.isOk()) {
                    pageOption.pageInfo = modifyInfo;
                    setPageInfo = true;
                }
            } else {
                pageOption.pageInfo = info;
                setPageInfo = true;
            }
            if (setPageInfo) {
                // The panel is created and passed to DesignerAPI.insertPagePanel here, before the
                // caller adds the start and end objects.
                afterPagePanel = CreateObjectFactory.createPagePanel(pageOption);
                DesignerAPI.insertPagePanel(afterPagePanel);
            }
        }
        return afterPagePanel;
    }

    /**
     * Drops are not handled; page breaks are inserted only through insertAfterValidate with a
     * parent container.
     */
    @Override
    void insertAfterValidate(DropTargetDropEvent dropTargetDropEvent, ELayerContainer eContainer) {
    }

    @Override
    public boolean insert(ELayerContainer eContainer, int x, int y) {
        // Always false, because page breaks are not placed at coordinates.
        return false;
    }

    @Override
    protected String getInValidInsertObjectName() {
        // No name is supplied for the container limitation message.
        return null;
    }
}
