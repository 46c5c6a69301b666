/*
 * Converts a report body's model tree into designer pages. builder() walks the body's children in
 * order. Each page start, page breaker, qualifying page end or top-level section page panel it
 * meets triggers createPage, while other items are searched recursively through buildChildPages.
 * createPage builds one EPage with its body, optional header and footer, backgrounds, borders and
 * a page controller, and appends it to the pages vector. backPanel and breakerPanel carry the most
 * recent panels between calls, so the order of children decides which panel a later breaker page
 * reuses; in logic-page mode the finished pages are then resized.
 */
package com.mirevo.designer.convert.rbuilders;

import com.mirevo.designer.convert.IModelToECompManager;
import com.mirevo.designer.convert.tools.ConvertTools;
import com.mirevo.designer.events.PageControlImp;
import com.mirevo.designer.events.page.IPageControl;
import com.mirevo.designer.jec.IVersionCompatibleSource;
import com.mirevo.designer.jec.Mediator;
import com.mirevo.designer.jec.ecomponents.EPage;
import com.mirevo.designer.jec.ecomponents.EPageSection;
import com.mirevo.designer.jec.ecomponents.EReport;

import guitools.api.ClientConstants;
import guitools.swing.component.border.EBorder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JRObjectTemplate;
import jet.report.JetRptBorderStyle;
import jet.report.JetRptDataContainer;
import jet.report.JetRptFooterPanel;
import jet.report.JetRptHeaderPanel;
import jet.report.JetRptObject;
import jet.report.JetRptPageBreaker;
import jet.report.JetRptPageEnd;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.JetRptSectionPagePanel;
import jet.report.JetRptView;
import jet.reportLogic.objectLogic.ObjectLogicFactory;
import jet.reportset.JetRptReport;

public class BuilderEPages implements ClientConstants {
  private EReport eReport;
  private EPage page;

  /**
   * Pages built by this instance, in creation order; createPage appends each page last, and
   * adjustPageSizes walks the list after the whole walk is done.
   */
  private Vector pages = new Vector(2);

  private JetRptReport report;
  private JetRptReportBody background;
  /**
   * Page panel of the latest page start or qualifying page end; may come from the constructor and
   * is replaced whenever the walk meets a page start.
   */
  private JetRptPagePanel backPanel;
  /**
   * Panel of the last page created, set at the top of createPage, so a breaker page reuses the
   * panel of the page before it; buildChildPages falls back to the breaker's own section page only
   * while no page exists yet.
   */
  private JetRptPagePanel breakerPanel;
  private IModelToECompManager manager;
  /**
   * Compared with JetRptView.LOGIC_PAGE to choose between flow and fixed pages; must be non-null.
   */
  private String pageMode;
  private Mediator mediator;

  /**
   * Leaves backPanel null; it is then set by the first page start the walk meets.
   */
  public BuilderEPages(EReport eReport, IModelToECompManager manager,
      JetRptReportBody _background, String pageMode, Mediator mediator) {
    this(eReport, manager, _background, null, pageMode, mediator);
  }

  public BuilderEPages(EReport eReport, IModelToECompManager manager,
      JetRptReportBody _background, JetRptPagePanel _backPanel,
      String pageMode, Mediator mediator) {
    this.eReport = eReport;
    this.manager = manager;
    backPanel = _backPanel;
    background = _background;
    this.pageMode = pageMode;
    this.mediator = mediator;
    // The report model supplies background colors and the body border settings that createPage
    // copies onto every page.
    report = (JetRptReport) eReport.getModelPeer().getModel();

  }

  /**
   * At this level only page starts and breakers open pages and page ends are skipped; any other
   * item is searched through buildChildPages with the latest start, which is null before the first
   * start.
   */
  public void builder() {
    Vector setVec = background.getChildren();

    JetRptPageStart start = null;
    for (int i = 0; i < setVec.size(); i++) {
      Object item = setVec.get(i);
      JetRptObject nextItem = null;

      if (item instanceof JetRptPageStart) {
        start = (JetRptPageStart) item;
        backPanel = ((JetRptPageStart) item).getPagePanel();

        // The following sibling, if any, is passed with the item to getPageID; for the last child
        // it stays null.
        if (i + 1 < setVec.size()) {
          nextItem = (JetRptObject) setVec.get(i + 1);
        }

        String pageID = eReport.getPageID(start, nextItem);
        createPage(backPanel, start, pageID);
      } else if (item instanceof JetRptPageEnd) {
      } else if (item instanceof JetRptPageBreaker) {
        if (i + 1 < setVec.size()) {
          nextItem = (JetRptObject) setVec.get(i + 1);
        }

        String pageID = eReport
            .getPageID((JetRptObject) item, nextItem);
        createPage(breakerPanel, (JetRptObject) item, pageID);
      } else {
        buildChildPages(start, ((JetRptObject) item).getChildren());
      }
    }

    // Flow mode and resizing run only after all pages exist, since adjustPageSizes reads the
    // finished lists.
    if (pageMode.equals(JetRptView.LOGIC_PAGE)) {
      eReport.setFlow(true);
      adjustPageSizes();
    } else {
      eReport.setFlow(false);
    }
  }

  /**
   * In logic-page mode every page built here becomes a flowing 1550 by 75 strip with hidden
   * 2-pixel margins, then the report's last page, taken from the report's own page list, is
   * enlarged to 1550 by 1550.
   */
  private void adjustPageSizes() {
    Insets margins = new Insets(2, 2, 2, 2);

    for (int i = pages.size() - 1; i >= 0; i--) {
      EPage page = (EPage) pages.get(i);

      page.setFlaow(true);
      page.setShowMargins(false);
      page.setCustomSize(new Dimension(1550, 75));
      page.setBodyMinSize(new Dimension(1550, 75));
      page.setMargins(margins);
    }

    // the last page takes the large size
    EPage page = (EPage) eReport.getPages().get(eReport.getPages().size() - 1);

    page.setCustomSize(new Dimension(1550, 1550));
    page.setBodyMinSize(new Dimension(1550, 1550));
  }


  /**
   * Recursively searches a child list for page boundaries; a null list, as for leaf objects, ends
   * the recursion. start is the start inherited from the caller, while activeStart follows the
   * latest page start met in this list and is handed down so deeper levels see the nearest
   * enclosing start.
   */
  private void buildChildPages(JetRptPageStart start, Vector setVec) {
    if (setVec == null) {
      return;
    }

    JetRptPageStart activeStart = start;

    for (int i = 0; i < setVec.size(); i++) {
      Object item = setVec.get(i);
      JetRptObject nextItem = null;

      if (item instanceof JetRptPageStart) {
        activeStart = (JetRptPageStart) item;
        backPanel = ((JetRptPageStart) item).getPagePanel();

        if (i + 1 < setVec.size()) {
          nextItem = (JetRptObject) setVec.get(i + 1);
        }

        String pageID = eReport.getPageID(activeStart, nextItem);
        createPage(backPanel, activeStart, pageID);
      }
      else if (item instanceof JetRptPageEnd
          && pageEndInPage((JetRptPageEnd)item)) {
        if (activeStart != null) {
          // With a start known, the page end's panel comes from its enclosing section object;
          // otherwise the previous backPanel is reused.
          backPanel = pagePanelOf((JetObject) item);
        }

        if (i + 1 < setVec.size()) {
          nextItem = (JetRptObject) setVec.get(i + 1);
        }

        String pageID = eReport.getPageID((JetRptObject) item,
            nextItem);
        createPage(backPanel, start, pageID);
      } else if (item instanceof JetRptPageBreaker) {
        if (i + 1 < setVec.size()) {
          nextItem = (JetRptObject) setVec.get(i + 1);
        }

        String pageID = eReport
            .getPageID((JetRptObject) item, nextItem);

        // Before any page has been created breakerPanel is null, so the breaker's own section page
        // supplies the panel.
        if (breakerPanel == null) {
          breakerPanel = pagePanelOf((JetObject) item);
        }
        createPage(breakerPanel, (JetRptObject) item, pageID);

      } else if (item instanceof JetRptSectionPagePanel && start == null) {
        JetRptSectionPagePanel sectPanel = (JetRptSectionPagePanel) item;
        if (isTopLevel(sectPanel)) {
          if (i + 1 < setVec.size()) {
            nextItem = (JetRptObject) setVec.get(i + 1);
          }

          String pageID = eReport.getPageID(sectPanel, nextItem);
          createPage(sectPanel, null, pageID);

          buildChildPages(activeStart == null ? start : activeStart,
              sectPanel.getChildren());
        }
      } else {
        buildChildPages(activeStart == null ? start : activeStart,
            ((JetRptObject) item).getChildren());
      }
    }
  }

  /**
   * Without an enclosing section object a page end never opens a page; otherwise isEndInPage
   * decides.
   */
  private static boolean pageEndInPage(JetRptPageEnd pageEnd) {
    JetRptSectionObject sessionObj = (JetRptSectionObject) ObjectLogicFactory
        .getBasicComponentLogic().getAncestorComponentByClass(pageEnd,
            JetRptSectionObject.class);
    return sessionObj == null ? false : isEndInPage(sessionObj, pageEnd);
  }

  /**
   * Starts and breakers always count. For other objects the session's flattened page items are
   * scanned from the object's position, or from 0 when it is null or absent because indexOf gives
   * -1 and max clamps it. The first visible template met before any page start or section page
   * panel gives true; meeting one of those first, or reaching the end, gives false.
   */
  static boolean isEndInPage(JetRptSectionObject session, Object end) {
    if (end instanceof JetRptPageStart
        || end instanceof JetRptPageBreaker) {
      return true;
    } else {
      Vector v = pageItems(session);

      for (int i = end == null ? 0 : Math.max(0, v.indexOf(end)); i < v
          .size(); ++i) {
        Object item = v.get(i);

        if (item instanceof JetRptPageStart
            || item instanceof JetRptSectionPagePanel) {
          return false;
        } else if (item instanceof JRObjectTemplate) {
          if (AbstractBuilderEComponent.isVisible((JRObjectTemplate) item)) {
            return true;
          }
        }
      }

      return false;
    }
  }

  /**
   * Depth-first and pre-order: an item is added before its descendants, and only sections, page
   * ends, page starts and page breakers are kept, so the list follows their order in the tree; a
   * null item or list adds nothing.
   */
  private static void collectPageItems(JetObject item, List items) {
    if (item == null || items == null) {
      return;
    }
    if (item instanceof JetRptSection || item instanceof JetRptPageEnd
        || item instanceof JetRptPageStart
        || item instanceof JetRptPageBreaker) {
      items.add(item);
    }

    Vector vec = item.getChildren();
    if (vec != null) {
      for (int i = 0, size = vec.size(); i < size; ++i) {
        collectPageItems((JetObject) vec.elementAt(i),
            items);
      }
    }
  }

  /**
   * Flattens the children of the session's page panel; the panel itself is not added.
   */
  private static Vector pageItems(JetRptSectionObject session) {
    Vector items = new Vector();
    JetRptPagePanel pagePanel = session.getPage();
    Vector vec = pagePanel.getChildren();

    for (int i = 0, size = vec.size(); i < size; ++i) {
      collectPageItems((JetObject) vec.elementAt(i),
          items);
    }

    return items;
  }

  /**
   * Page panel of the nearest enclosing section object; the caller needs the item to sit inside
   * one, as the lookup result is used without a null check.
   */
  private JetRptPagePanel pagePanelOf(JetObject item) {
    JetRptSectionObject sessionObj = (JetRptSectionObject) ObjectLogicFactory
        .getBasicComponentLogic().getAncestorComponentByClass(item,
            JetRptSectionObject.class);
    return sessionObj.getPage();
  }

  /**
   * Walks up from the panel's parent and returns false as soon as an ancestor above that parent is
   * a section object; the direct parent itself is not tested and must be non-null.
   */
  private boolean isTopLevel(JetRptSectionPagePanel panel) {
    JetRptObject parent = (JetRptObject) panel.getParent();
    while (parent.getParent() != null) {
      if (parent.getParent() instanceof JetRptSectionObject)
        return false;
      parent = (JetRptObject) parent.getParent();
    }
    return true;
  }

  /**
   * Order matters: the EPage must exist before the body, header and footer builders attach to it,
   * and it joins pages only at the end, so the pages.size() test below counts earlier pages only.
   */
  private void createPage(JetRptPagePanel pagePanel, JetRptObject start,
      String id) {
    breakerPanel = pagePanel;

    BuilderEPage ePageBuilder = new BuilderEPage(eReport, manager,
        background, pagePanel, id, mediator);
    ePageBuilder.setpageMode(pageMode);
    ePageBuilder.build();

    page = (EPage) ePageBuilder.getEComponent()[0];

    BuilderEPageBody bodyBuilder = new BuilderEPageBody(page, manager,
        start, mediator);
    bodyBuilder.build();
    // The body section takes its border from the report body, not from the page panel.
    applyBorder(report.getRptBody(), (EPageSection) bodyBuilder
        .getEComponent()[0]);

    IVersionCompatibleSource source = (IVersionCompatibleSource)page.getAdapter(IVersionCompatibleSource.class);
    // pageIndex becomes 1 only when the page's adapter reports the version 7 structure; it is used
    // only in the delete permission check.
    int pageIndex = 0;
    if (source != null && source.isVer7StructureReport()) {
      pageIndex = 1;
    }

    ConvertTools.setBackground(page, report.background.get());

    // Background type 0 colors the body with the body color and gives its layer and editor the
    // body color, or the report background when the body has none; any other type leaves the body
    // transparent.
    if(report.getRptBody().getBackgroundType() == 0) {
      Color bodyBgColor = report.getRptBody().backColor.get();
      ConvertTools.setBackground(page.getPageBody(), bodyBgColor);
      Color rptBgColor = report.background.get();
      if (rptBgColor != null && bodyBgColor == null) {
        bodyBgColor = rptBgColor;
      }
      if (bodyBgColor != null) {
        ConvertTools.setBackground(page.getPageBody().getLayer(), bodyBgColor);
        ConvertTools.setBackground(page.getPageBody().getLayer().getEditor(), bodyBgColor);
      }
    }else {
      page.getPageBody().setOpaque(false);
    }

    // Only exact JetRptPagePanel instances, not subclasses such as section page panels, get a
    // header and footer, and only the first entry of each list is used.
    if (pagePanel.getClass().equals(JetRptPagePanel.class)) {
      if (pagePanel.getHeaders().size() > 0) {
        JetRptHeaderPanel headerPanel = (JetRptHeaderPanel) pagePanel
            .getHeaders().get(0);
        BuilderEComponent headerBuilder = new BuilderEPageHeader(page,
            manager, background, headerPanel, mediator);
        headerBuilder.build();
        if (headerBuilder.getEComponent()[0] != null) {
          applyBorder(headerPanel,
              (EPageSection) headerBuilder.getEComponent()[0]);
        }
      }
    }
    if (pagePanel.getClass().equals(JetRptPagePanel.class)) {
      if (pagePanel.getFooters().size() > 0) {
        JetRptFooterPanel footerPanel = (JetRptFooterPanel) pagePanel
            .getFooters().get(0);
        BuilderEComponent footerBuilder = new BuilderEPageFooter(page,
            manager, background, footerPanel, mediator);
        footerBuilder.build();
        if (footerBuilder.getEComponent()[0] != null) {
          applyBorder(footerPanel,
              (EPageSection) footerBuilder.getEComponent()[0]);
        }
      }
    }

    IPageControl pc = new PageControlImp(eReport);
    pc.setPageController(start);
    // Deleting is allowed for every plain-panel page after the first, or for version 7 structure
    // pages with a start; for example the first plain page of a non-version-7 report stays
    // undeletable.
    if ((pages.size() > 0 && pagePanel.getClass().equals(JetRptPagePanel.class))
            || (pageIndex != 0 && start != null)) {
      pc.setCanDeleteInfo(true);
    }
    page.setPageControler(pc);
    pages.add(page);
  }

  /**
   * Copies the container's border onto the section: styles in top, right, bottom, left order with
   * one width and color for all four sides; width 3 with a top style of 5 gives top padding 6 and
   * padding 3 elsewhere.
   */
  private void applyBorder(JetRptDataContainer c, EPageSection section) {
    int bwidth = c.borderWidth.get();
    Color color = c.borderColor.get();

    int bStyle = c.bottom.intValue();
    int tStyle = c.top.intValue();
    int lStyle = c.left.intValue();
    int rStyle = c.right.intValue();

    int[] lineStyles = new int[] { tStyle, rStyle, bStyle, lStyle };
    int[] lineWidths = new int[] { bwidth, bwidth, bwidth, bwidth };

    Color[] lineColors = new Color[] { color, color, color, color };

    int rowDim1 = padding(c.top, bwidth);
    int colDim1 = padding(c.right, bwidth);
    int rowDim2 = padding(c.bottom, bwidth);
    int colDim2 = padding(c.left, bwidth);

    section.setBorder(new EBorder(lineColors, lineWidths, lineStyles));

    // Arguments go as top, left, right, bottom.
    section.setCellPadding(rowDim1, colDim2, colDim1, rowDim2);
  }

  // border style 5 takes twice the border width
  private int padding(JetRptBorderStyle border, int bwidth) {
    return border.intValue() == 5 ? bwidth * 2 : bwidth;
  }
}
