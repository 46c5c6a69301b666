/*
 * Converts a page panel model into an EPage and registers it with the owning EReport, then serves
 * as the page's data-container peer. Every data query is answered from the report body given to
 * the constructor. build sizes the page either as a fixed logic page or from the panel's size and
 * margins. It then sets the ID and view mediator, wires a single edit event object as both
 * listeners, and applies the global margin options. setpageMode must be called before build
 * whenever pagePanel is non-null, otherwise pageMode.equals throws.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.events.EPageEditEvent;
import com.mirevo.designer.jec.IDataContainerPeer;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EReport;
import com.mirevo.designer.jec.markers.MSelect;
import com.mirevo.designer.options.ReportOption;

import java.awt.Dimension;
import java.awt.Insets;

import jet.report.JetRptDataContainer;
import jet.report.JetRptPagePanel;
import jet.report.JetRptReportBody;
import jet.report.JetRptView;

/** Class converts a JetRptPagePanel object to an EPage component */

public class BuilderEPage extends AbstractBuilderEComponent implements IDataContainerPeer {

  private EPage page;

  private JetRptPagePanel pagePanel;

  private JetRptReportBody body;

  private String pageMode;

  private String id;

  private Mediator mediator;

  public BuilderEPage(EReport eReport, IModelToECompManager manager, JetRptReportBody body,
      JetRptPagePanel pagePanel, String id, Mediator mediator) {
    // The superclass receives a null model, so getModel is overridden to return the page panel
    // instead.
    super(eReport, manager, null);
    parent = eReport;

    this.pagePanel = pagePanel;
    this.id = id;
    this.body = body;
    this.mediator = mediator;

  }

  public void setpageMode(String s) {
    pageMode = s;
  }

  public void build() {

    // A missing panel or logic-page mode gives a fixed flowing page: 1024x768 with 2-pixel insets,
    // a body at least 20 high, and an original size of 1024x1550.
    if (pagePanel == null || pageMode.equals(JetRptView.LOGIC_PAGE)) {
      Insets pageInsets = new Insets(2, 2, 2, 2);
      page = new EPage(pageInsets, new Dimension(1024, 768), this);
      page.setFlaow(true);
      page.setBodyMinSize(new Dimension(1024, 20));
      page.setOriginalSize(new Dimension(1024, 1550));
    } else {

      if (pagePanel != null) {
        // Insets take top, left, bottom, right, matching the panel's margin order here.
        Insets pageInsets = new Insets(pagePanel.topmargin.get(),
            pagePanel.leftmargin.get(), pagePanel.bottommargin.get(),
            pagePanel.rightmargin.get());
        page = new EPage(pageInsets, pagePanel.getSize(), this);
        // The body area is the page size minus the margins. For example, an 800x1000 page with 50
        // on every side gives a 700x900 body, used as both minimum and original size.
        Dimension bodyDef = new Dimension(pagePanel.getSize().width
            - pagePanel.leftmargin.get() - pagePanel.rightmargin.get(),
            pagePanel.getSize().height - pagePanel.topmargin.get()
                - pagePanel.bottommargin.get());
        page.setBodyMinSize(bodyDef);
        page.setOriginalSize(bodyDef);

      }
    }

    page.setID(id);
    component = page;
    page.setViewMediator(mediator);

    // One EPageEditEvent instance handles both editing and page-info changes for this page.
    EPageEditEvent pe = new EPageEditEvent(page);
    page.setEditingListener(pe);
    page.setPageInfoChangeListener(pe);
    // Margin visibility and color are read from ReportOption once, at build time.
    page.setShowMargins(ReportOption.getOption().isMarginShow());
    page.setMarginLineColor(ReportOption.getOption().getMarginLineColor().get());
    ((EReport)parent).addNewPage(page);
  }

  /**
   * The result may be null when no page panel was given.
   */
  public Object getModel() {
    return pagePanel;
  }

  protected void setComponentLayered(MSelect aMSelect) {}

  public String getDataSet() {
    return getBindDataSetInstName(body);
  }

  /**
   * Pages expose no data entity or BL name; only the dataset comes from the body.
   */
  public String getDataEntity() {
    return null;
  }

  public String getDataBLName() {
    return null;
  }

  public boolean isInheritData() {
    return isInheritData(body);
  }

  public Object getDataSetModel() {
    return getDataSetModel(body);
  }

  public JetRptDataContainer getDataContainer() {
    return body;
  }
}
