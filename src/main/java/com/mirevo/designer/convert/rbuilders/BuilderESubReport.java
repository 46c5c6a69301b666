/*
 * Turns a JetRptSubReport model into an ESubReport component, but only when the model is visible.
 * It places the component, fills its content, applies flow-layout strategy, float type and block
 * flag from the model, then adds it to the parent layer container. In floating mode, when the
 * referenced report-set file exists, the first page body of the chosen report is rendered inside
 * the component. Report sets are loaded once per model and kept in the Generator's cache.
 * Otherwise a centred text label stands in for the subreport.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.events.AbstractDesignerEvent;
import com.mirevo.designer.jec.IFlowLayoutStrategy;
import com.mirevo.designer.jec.ecomponents.ELayerContainer;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.ESubReport;
import com.mirevo.designer.ui.viewers.strategy.Generator;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import jet.report.JetRptReportPanel;
import jet.report.JetRptSubReport;
import jet.reportset.JetRptReport;
import jet.reportset.JetRptReportSet;

public class BuilderESubReport extends AbstractBuilderOtherECompnent {

    /**
     * True asks for live rendering of the subreport rather than a text placeholder.
     */
    private boolean floating;

    /**
     * Supplies the per-model report-set cache and the subreport view rendering.
     */
    private Generator generator;

    public BuilderESubReport(ELayerContainer parent, IModelToECompManager modelManager, JetRptSubReport subRpt, Generator generator, boolean floating) {
        super(parent, modelManager, subRpt);
        this.floating = floating;
        this.generator = generator;
    }

    public void build() {
        // An invisible model produces no component and adds nothing to the parent.
        boolean visible = isVisible();
        if (visible) {
            component = new ESubReport((ELayerContainer) parent, this);
            Rectangle bounds = getCompBounds(model.x.get(), model.y.get(), model.width.get(), model.height.get());
            component.setBounds(bounds.x, bounds.y, bounds.width, bounds.height);
            component.setVisible(visible);

            // Needs the component already created, because it adds children to it.
            fillSubReport();
            ConvertTools.setFlowLayoutStrategy((IFlowLayoutStrategy) component, model.position.intValue());

            ConvertTools.setFloatType((ESubReport) component, ((JetRptSubReport) model).Float.intValue());

            // Only the display value "block" sets the block flag; every other value clears it.
            if (model.display.getInspValue().equals("block")) {
                ((ESubReport) component).setBlockFlag(true);
            } else {
                ((ESubReport) component).setBlockFlag(false);
            }

            ((ELayerContainer) parent).addComponent(component);
        }
    }

    private void fillSubReport() {
        File subRptFile;
        // The report-set name is resolved against the directory of the current catalog file, e.g.
        // catalog dir /r and reportSet "sub.cls" give /r/sub.cls.
        String name = DataInfo.getCurCatFile().getParent() + File.separator + ((JetRptSubReport) model).reportSet.get();
        subRptFile = new File(name);
        if (floating && subRptFile.exists()) {
            // A cache miss loads the file and stores the result, even null; a null set ends here
            // with the component left empty.
            JetRptReportSet jRptRptSet = (JetRptReportSet) generator.getCache(this.model);
            if (jRptRptSet == null) {
                jRptRptSet = AbstractDesignerEvent.loadRptReportSet(parent, name);
                generator.putCache(this.model, jRptRptSet);
            }
            if (jRptRptSet == null) {
                return;
            }
            JetRptReportPanel rCloneRpt = jRptRptSet.getReport(((JetRptSubReport) model).report.get());
            // When the named report is absent, the first report in the set is used instead; an
            // empty set leaves it null.
            if (rCloneRpt == null && jRptRptSet.getAllReportsName().length > 0) {
                rCloneRpt = jRptRptSet.getReport(jRptRptSet.getAllReportsName()[0]);
            }
            if (rCloneRpt == null) {
                return;
            }

            JetRptReport rv = jRptRptSet.getReportView(rCloneRpt.getInstName(), null);

            Generator generator = this.generator;
            // Only the first page of the rendered view is embedded.
            EPage subRpt = (EPage) generator.createSubReportView(rv, modelManager, component).getPages().get(0);
            // Absolute positioning; the page body is then put on layer -400 and the component is
            // marked as showing its subreport.
            component.setLayout(null);
            component.add(subRpt.getPageBody());
            ((ESubReport) component).setLayer(subRpt.getPageBody(), -400);
            ((ESubReport) component).setIsShowSubreport(true);
            // Offset one pixel from the component's top-left corner.
            subRpt.getPageBody().setLocation(1, 1);
        } else {
            // Placeholder text is reportSet + "_" + subDispName, e.g. "sales.cls" and "Sub1" give
            // "sales.cls_Sub1".
            JLabel label = new JLabel(((JetRptSubReport) model).reportSet.get() + "_" + ((JetRptSubReport) model).subDispName.get());
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setVerticalAlignment(SwingConstants.CENTER);
            component.setLayout(null);
            component.add(label);
            // Sized to the model's width and height from the origin, so it covers the whole
            // component.
            label.setBounds(0, 0, model.width.get(), model.height.get());
            ConvertTools.setBackground(label, (Color) model.backColor.getValue());
        }
    }
}
