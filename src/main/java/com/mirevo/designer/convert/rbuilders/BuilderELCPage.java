/*
 * Builds the ELCPage for an LCContent and its selection marker. build converts the content's size,
 * minimum size and body margins from units to pixels, and creates the page with an edit listener,
 * a margin listener and the margin display options. It then adds the page to the parent EReport.
 * builderMark sizes a marker to the page or to its minimum plus margins, whichever is larger, adds
 * it to the page, and lets a double click hand focus to the body editor. This builder reports no
 * data binding of its own.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.ELCPageEditEvent;
import com.mirevo.designer.events.ELCPageMarginListener;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.jec.markers.SelectState;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.viewers.frame.DesignerViewMediator;

import guitools.toolkit.Unit;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.dnd.DropTargetListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import jet.lc.LCContent;
import jet.report.JetRptDataContainer;

public class BuilderELCPage extends AbstractBuilderEComponent implements IDataContainerPeer {
    private ELCPage page;
    private String id;
    private Mediator viewMediator;
    private LCContent content;

    public BuilderELCPage(EReport parent, IModelToECompManager manager, LCContent content, String id, Mediator viewMediator) {
        // The superclass gets a null model; getModel returns the content instead, and parent is
        // set again explicitly.
        super(parent, manager, null);

        this.parent = parent;
        this.id = id;
        this.viewMediator = viewMediator;
        this.content = content;
    }

    public void build() {

        // The margin array is read as top, right, bottom, left: {10,20,30,40} becomes Insets(top
        // 10, left 40, bottom 30, right 20) after pixel conversion.
        int[] paddings = content.getBody().getMarginsInUnit();
        Insets margin = new Insets(Unit.convertUnitToPixel(paddings[0]), Unit.convertUnitToPixel(paddings[3]),
                                   Unit.convertUnitToPixel(paddings[2]), Unit.convertUnitToPixel(paddings[1]));
        Dimension size = new Dimension(Unit.convertUnitToPixel(content.getWidthInUnit()),
                                       Unit.convertUnitToPixel(content.getHeightInUnit()));

        page = new ELCPage(margin, size, this);

        // The minimum size bounds the body, while the original size keeps the size the page was
        // built with.
        page.setBodyMinSize(new Dimension(Unit.convertUnitToPixel(content.getMinWidthInUnit()),
                                          Unit.convertUnitToPixel(content.getMinHeightInUnit())));
        page.setOriginalSize(size);
        page.setID(id);

        // Assigning component makes the page what the inherited getEComponent returns.
        component = page;
        page.setViewMediator(viewMediator);
        ELCPageEditEvent eventEdit = new ELCPageEditEvent(page);
        page.setEditingListener(eventEdit);
        page.setPageInfoChangeListener(new ELCPageMarginListener());
        page.setShowMargins(ReportOption.getOption().isMarginShow());
        page.setMarginLineColor(ReportOption.getOption().getMarginLineColor().get());
        ((EReport) parent).addNewPage(page);
    }

    public Object getModel() {
        return content;
    }

    public MSelect builderMark(Component sel, DropTargetListener dlistener) {
        this.cpcont = getParentContainer(sel);

        if (cpcont == null) {
            return null;
        }

        mselect = createMSelect();
        mselect.setComponent(sel);
        mselect.setSelectState((SelectState) sel);

        int[] paddings = content.getBody().getMarginsInUnit();
        
        // The sizes are taken in units before conversion; a height of 100 with a minimum of 80 and
        // top and bottom margins of 10 and 20 gives max(100, 110) = 110.
        int realHeight = Math.max(content.getHeightInUnit(), 
        		                  content.getMinHeightInUnit() + paddings[0] + paddings[2]);
        
        int realWidth = Math.max(content.getWidthInUnit(), 
        		                 content.getMinWidthInUnit() + paddings[1] + paddings[3]);

        // Only the width gets the extra 2 px; the height is the converted real height unchanged.
        mselect.setBounds(0, 0, Unit.convertUnitToPixel(realWidth) + 2, Unit.convertUnitToPixel(realHeight));

        ((ELCPage) sel).add(mselect);

        if (canbeMark(sel)) {
            mselect.canbeMark(true);
        }

        mselect.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // A double click hides every selected marker through the mediator, which must be a
                // DesignerViewMediator, and moves focus with a text cursor to the body's editor.
                if (evt.getClickCount() == 2) {
                    // a double click starts editing the page body
                    ((DesignerViewMediator) viewMediator).hideAllSelectedMarkers();
                    Component editor = page.getPageBody().getLayer().getEditor();
                    editor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
                    editor.requestFocus();
                }
            }
        });
        return mselect;
    }

    /**
     * Overridden empty so the page marker is not moved to another layer; it is added straight into
     * the page instead.
     */
    protected void setComponentLayered(MSelect mselect) {
    }
    
    public String getDataSet() {
        return null;
    }
    
    public String getDataEntity() {
        return null;
    }

    public String getDataBLName() {
        return null;
    }
    
    /**
     * This page builder declares no inherited data and returns null for every binding query.
     */
    public boolean isInheritData() {
        return false;
    }

    public Object getDataSetModel() {
        return null;
    }

    public JetRptDataContainer getDataContainer() {
        return null;
    }
}
