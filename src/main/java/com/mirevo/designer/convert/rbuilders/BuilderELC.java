/*
 * Assembles the designer view for an LCObject. build creates an EReport with the ruler and margin
 * options, then builds its page, the page body and the configuration area, in that order. It
 * optionally adds the report to the given container. It then creates selection markers for the
 * page and the configuration and records them in the manager, in both directions. getEComponent
 * and getModel expose the report and the LCObject, and the DataHolder methods read a table of
 * field-name vectors keyed by data set name.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.DesignerDropTargetListener;
import com.mirevo.designer.jec.DataHolder;
import com.mirevo.designer.jec.EPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.ELCConfiguration;
import com.mirevo.designer.jec.ecomponents.ELCPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import guitools.toolkit.Unit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;
import java.util.Hashtable;
import java.util.Vector;

import jet.lc.LCObject;

/**
 * Builds the EReport.
 */
public class BuilderELC implements BuilderEComponent, DataHolder {
    private EReport report;
    private Container container;
    private Hashtable dataSets;
    private Mediator mediator;
    private boolean addToContainer;
    private IModelToECompManager manager;
    private LCObject body;

    public BuilderELC(LCObject body, Container container, IModelToECompManager manager,
                      Mediator mediator, boolean addToContainer) {
        this.body = body;
        this.manager = manager;
        this.container = container;
        // The table starts empty, and getAllDataSet hands out this same instance; getFieldNames
        // returns null for a name that has no entry.
        this.dataSets = new Hashtable(5);
        this.mediator = mediator;
        this.addToContainer = addToContainer;
    }

    public void build() {
        report = new EReport(this, false);

        report.setRulerUnitType(ReportOption.getOption().getUnit());
        report.setRulerVisible(ReportOption.getOption().isRulerShow());
        report.setShowMargin(ReportOption.getOption().isMarginShow());

        // The page must exist first, because the body and configuration builders both attach to
        // the ELCPage it creates.
        BuilderEComponent bPage = new BuilderELCPage(report, manager, body.getContent(), "LCPage", mediator);
        bPage.build();

        ELCPage eLcPage = (ELCPage) (bPage.getEComponent())[0];

        BuilderEComponent bPageBody = new BuilderELCPageBody(eLcPage, manager, body.getContent().getBody(), mediator);
        bPageBody.build();

        // The content width, converted to pixels, becomes the configuration builder's mark width
        // and so sets how wide that marker is.
        int width = Unit.convertUnitToPixel(body.getContent().getWidthInUnit());

        BuilderEComponent bConfiguration = new BuilderELCConfiguration(eLcPage, manager, body, mediator, width);
        bConfiguration.build();

        ELCConfiguration eLcConfiguration = (ELCConfiguration) (bConfiguration.getEComponent())[0];

        // When addToContainer is false the report is still fully built but left for the caller to
        // place.
        if (addToContainer) {
            container.add(report, BorderLayout.CENTER);
        }

        // A single drop listener is shared by both markers.
        DesignerDropTargetListener dlistener = new DesignerDropTargetListener();
        MSelect tsel = bPage.builderMark((Component) eLcPage, dlistener);
        // The manager gets two entries per marker: marker to model, and component to marker; both
        // are skipped if builderMark returned null.
        if (eLcPage instanceof EPeer && tsel != null) {
            manager.put(tsel, ((EPeer) eLcPage).getModelPeer().getModel());
            manager.put(eLcPage, tsel);
        }

        MSelect tc = bConfiguration.builderMark(eLcConfiguration, dlistener);
        if (eLcConfiguration instanceof EPeer && tc != null) {
            manager.put(tc, ((EPeer) eLcConfiguration).getModelPeer().getModel());
            manager.put(eLcConfiguration, tc);
        }
    }

    public Component[] getEComponent() {
        return new Component[] {report};
    }

    public Object getModel() {
        return body;
    }

    /**
     * The report itself gets no marker; only its page and configuration do.
     */
    public MSelect builderMark(Component sel, DropTargetListener dlistener) {
        return null;
    }

    public Hashtable getAllDataSet() {
        return this.dataSets;
    }

    public Vector getFieldNames(String dataSetName) {
        return (Vector) this.dataSets.get(dataSetName);
    }
}
