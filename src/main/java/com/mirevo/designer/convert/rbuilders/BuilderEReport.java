/*
 * Converts a report model into an EReport: the page mode chooses flow layout, BuilderEPages fills
 * in the pages, the first page becomes active, ruler and margin settings come from ReportOption,
 * and the result is optionally added to the container's center. It also acts as data holder over a
 * dataset table that starts empty.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.jec.DataHolder;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.dnd.DropTargetListener;
import java.util.Hashtable;
import java.util.Vector;

import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptView;
import jet.reportset.JetRptReport;

public class BuilderEReport implements BuilderEComponent, DataHolder {
    private EReport eReport;
    private JetRptReport report;
    private Container builder;

    /**
     * Whether the body has a direct page start child; set by build, false before it, and read
     * through isHavePageStart.
     */
    private boolean hasPageStart;
    private Hashtable allDataSets;

    private IModelToECompManager manager;
    private Mediator mediator;
    private boolean addToContainer;

    public BuilderEReport(JetRptReport model, Container builder, IModelToECompManager converter,
                          Mediator mediator, boolean addToContainer) {
        report = model;
        manager = converter;
        this.builder = builder;
        allDataSets = new Hashtable(5);
        this.mediator = mediator;
        this.addToContainer = addToContainer;
    }

    @Override
    public void build() {
        JetRptReportBody body = report.getRptBody();

        String pageMode = report.getPageMode();

        boolean flow = false;
        // LOGIC_PAGE gives flow layout and every other mode gives fixed pages; pageMode must be
        // non-null.
        if (pageMode.equals(JetRptView.LOGIC_PAGE)) {
            flow = true;
        }
        eReport = new EReport(this, flow);


        // With page starts each start supplies its own panel, so none is passed; otherwise the
        // report's page panel, or failing that the first page panel among the report's children,
        // becomes the initial panel, which may still be null.
        if (hasPageStarts(body)) {
            hasPageStart = true;
            BuilderEPages builder =
                    new BuilderEPages(eReport, manager, body, pageMode, mediator);
            builder.builder();
        } else {
            hasPageStart = false;

            JetRptPagePanel pagePanel = report.getPage();
            if (pagePanel == null) {
                Vector reportChildren = report.getChildren();
                for (int i = 0; i < reportChildren.size(); ++i) {
                    Object child = reportChildren.get(i);
                    if (child instanceof JetRptPagePanel) {
                        pagePanel = (JetRptPagePanel) child;
                        break;
                    }
                }
            }

            BuilderEPages builder =
                    new BuilderEPages(eReport, manager, body, pagePanel,
                            pageMode, mediator);
            builder.builder();
        }

        // The first page is made active only when at least one page was built.
        if (eReport.getPages().size() > 0) {
            eReport.setPageActive((EPage) eReport.getPages().get(0));
        }

        eReport.setRulerUnitType(ReportOption.getOption().getUnit());
        eReport.setRulerVisible(ReportOption.getOption().isRulerShow());
        eReport.setShowMargin(ReportOption.getOption().isMarginShow());
        if (addToContainer) builder.add(eReport, BorderLayout.CENTER);
    }

    /**
     * Only direct body children are checked, while BuilderEPages also searches nested items.
     */
    private boolean hasPageStarts(JetRptReportBody body) {
        Vector setVec = body.getChildren();

        for (int i = 0; i < setVec.size(); i++) {
            if (setVec.get(i) instanceof JetRptPageStart) {
                return true;
            }
        }

        return false;
    }

    public boolean isHavePageStart() {
        return hasPageStart;

    }

    @Override
    public Component[] getEComponent() {
        return new Component[]{eReport};
    }

    @Override
    public Object getModel() {
        return report;
    }

    @Override
    public Hashtable getAllDataSet() {
        return allDataSets;
    }

    /**
     * Returns null for a dataset name never stored.
     */
    @Override
    public Vector getFieldNames(String dataSet) {
        return (Vector) allDataSets.get(dataSet);
    }

    @Override
    public MSelect builderMark(Component com, DropTargetListener dtl) {
        return null;
    }
}
