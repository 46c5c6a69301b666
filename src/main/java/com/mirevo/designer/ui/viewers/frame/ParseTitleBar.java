/*
 * Builds the six docking panel title bars (catalog browser, data set, inspector, tool box, report
 * sheet, search result) from stored TitleBarInfo settings and serves them by name. The constructor
 * reads each info from ReportOption. initBars then fills defaults into any info that has no name
 * and forces each name to its constant. It creates one CustomTitleBar per info with that info's
 * expand state, visibility, memory height, style and bounds. getTitleBar looks a bar up by its
 * constant name, and getTitleBarInfo works the other way from createBar, turning a bar's current
 * state back into a new TitleBarInfo.
 */
package com.mirevo.designer.ui.viewers.frame;

import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.options.TitleBarInfo;

import guitools.swing.component.titlebar.CustomTitleBar;
import guitools.swing.component.titlebar.TitleBarConstant;
import guitools.swing.component.titlebar.TitleBarUI;

import java.awt.Container;
import java.awt.Rectangle;

import javax.swing.JFrame;

public class ParseTitleBar implements TitleBarConstant {

    /**
     * Owner frame. Its height sets the data set bar's default memory height and every bar's UI is
     * created for it, so it must be assigned before initBars runs.
     */
    private JFrame frame;
    /**
     * Bars built once in initBars; getTitleBar maps each constant name to one of these fields.
     */
    private CustomTitleBar catalogBrowserBar;
    private CustomTitleBar dataSetBar;
    private CustomTitleBar inspectorBar;
    private CustomTitleBar toolBoxBar;
    private CustomTitleBar reportSheetBar;
    private CustomTitleBar searchResultBar;
    /**
     * Settings each bar is built from. initInfos fills them in, and getBoundsByName reads their X,
     * Y, width and height.
     */
    private TitleBarInfo catalogBrowserInfo;
    private TitleBarInfo dataSetInfo;
    private TitleBarInfo inspectorInfo;
    private TitleBarInfo toolBoxInfo;
    private TitleBarInfo reportSheetInfo;
    private TitleBarInfo searchResultInfo;

    /**
     * The infos are read first and frame is stored before initBars, because initInfos needs the
     * frame height for a default.
     */
    public ParseTitleBar(JFrame frame) {
        catalogBrowserInfo = ReportOption.getOption().getCatalogbar();
        dataSetInfo = ReportOption.getOption().getDataSetbar();
        inspectorInfo = ReportOption.getOption().getInspectorbar();
        toolBoxInfo = ReportOption.getOption().getToolboxbar();
        reportSheetInfo = ReportOption.getOption().getReportSheetbar();
        searchResultInfo = ReportOption.getOption().getSearchResultbar();

        this.frame = frame;
        this.initBars();
    }

    private void initBars() {
        // Defaults must be filled in before createBar, which reads the name, flags, memory height
        // and bounds from each info.
        this.initInfos();

        catalogBrowserBar = createBar(catalogBrowserInfo);
        dataSetBar = createBar(dataSetInfo);
        inspectorBar = createBar(inspectorInfo);
        toolBoxBar = createBar(toolBoxInfo);
        reportSheetBar = createBar(reportSheetInfo);
        searchResultBar = createBar(searchResultInfo);

        // The preferred height is the height a bar is shrunk back to when the bars do not fit;
        // the memory height each bar was constructed with from its info is kept.
        catalogBrowserBar.setPreferredHeight(200);
        dataSetBar.setPreferredHeight(200);
        inspectorBar.setPreferredHeight(200);
        toolBoxBar.setPreferredHeight(200);
        reportSheetBar.setPreferredHeight(200);
        searchResultBar.setPreferredHeight(200);

    }

    /**
     * An info whose name is null gets a full set of defaults; an info that has a name keeps its
     * stored values. Either way its name ends up as the panel's constant, which the name lookups
     * compare against.
     */
    private void initInfos() {
        if (catalogBrowserInfo.name == null) {
            catalogBrowserInfo.name = CATALOGBROWSER;
            catalogBrowserInfo.isExpand = true;
            catalogBrowserInfo.isVisible = false;
            catalogBrowserInfo.isAlwaysOnTop = true;
            catalogBrowserInfo.style = 0;
            catalogBrowserInfo.X = 100;
            catalogBrowserInfo.Y = 200;
            catalogBrowserInfo.width = 300;
            catalogBrowserInfo.height = 400;
            catalogBrowserInfo.memoryHeight = 200;
        }
        // This is a reference comparison, so any name that is not the very constant instance, even
        // an equal string, is replaced by the constant.
        if (catalogBrowserInfo.name != CATALOGBROWSER) {
            catalogBrowserInfo.name = CATALOGBROWSER;
        }

        if (dataSetInfo.name == null) {
            dataSetInfo.name = DATASET;
            dataSetInfo.isExpand = true;
            dataSetInfo.isVisible = true;
            dataSetInfo.isAlwaysOnTop = true;
            dataSetInfo.style = 2;
            dataSetInfo.X = 100;
            dataSetInfo.Y = 200;
            dataSetInfo.width = 200;
            dataSetInfo.height = 250;
            // Half the frame height at this moment; for example, a frame 800 pixels high gives
            // 400.
            dataSetInfo.memoryHeight = frame.getHeight() / 2;
        }
        if (dataSetInfo.name != DATASET) {
            dataSetInfo.name = DATASET;
        }

        if (inspectorInfo.name == null) {
            inspectorInfo.name = INSPECTOR;
            inspectorInfo.isExpand = true;
            inspectorInfo.isVisible = true;
            inspectorInfo.isAlwaysOnTop = true;
            inspectorInfo.style = 6;
            inspectorInfo.X = 100;
            inspectorInfo.Y = 200;
            inspectorInfo.width = 200;
            inspectorInfo.height = 400;
            inspectorInfo.memoryHeight = 200;
        }
        if (inspectorInfo.name != INSPECTOR) {
            inspectorInfo.name = INSPECTOR;
        }

        if (toolBoxInfo.name == null) {
            toolBoxInfo.name = TOOLBOX;
            toolBoxInfo.isExpand = true;
            toolBoxInfo.isVisible = true;
            toolBoxInfo.isAlwaysOnTop = true;
            toolBoxInfo.style = 1;
            toolBoxInfo.X = 100;
            toolBoxInfo.Y = 200;
            toolBoxInfo.width = 200;
            toolBoxInfo.height = 300;
            toolBoxInfo.memoryHeight = 200;
        }
        if (toolBoxInfo.name != TOOLBOX) {
            toolBoxInfo.name = TOOLBOX;
        }

        if (reportSheetInfo.name == null) {
            reportSheetInfo.name = REPORTSHEET;
            reportSheetInfo.isExpand = true;
            reportSheetInfo.isVisible = true;
            reportSheetInfo.isAlwaysOnTop = true;
            reportSheetInfo.style = 3;
            reportSheetInfo.X = 100;
            reportSheetInfo.Y = 200;
            reportSheetInfo.width = 200;
            reportSheetInfo.height = 250;
            reportSheetInfo.memoryHeight = 200;
        }
        if (reportSheetInfo.name != REPORTSHEET) {
            reportSheetInfo.name = REPORTSHEET;
        }

        if (searchResultInfo.name == null) {
            searchResultInfo.name = SEARCHRESULT;
            searchResultInfo.isExpand = true;
            searchResultInfo.isVisible = false;
            searchResultInfo.isAlwaysOnTop = true;
            searchResultInfo.style = 5;
            searchResultInfo.X = 100;
            searchResultInfo.Y = 200;
            searchResultInfo.width = 200;
            searchResultInfo.height = 250;
            searchResultInfo.memoryHeight = 200;
        }
        if (searchResultInfo.name != SEARCHRESULT) {
            searchResultInfo.name = SEARCHRESULT;
        }

    }

    /**
     * Returns a new rectangle from the named panel's info. A name matching none of the six
     * constants falls back to 100, 100, 250 x 250, and a null name throws NullPointerException.
     */
    private Rectangle getBoundsByName(String barName) {
        Rectangle bounds = null;
        TitleBarInfo info = null;

        if (barName.equals(CATALOGBROWSER)) {
            info = catalogBrowserInfo;
        } else if (barName.equals(INSPECTOR)) {
            info = inspectorInfo;
        } else if (barName.equals(TOOLBOX)) {
            info = toolBoxInfo;
        } else if (barName.equals(DATASET)) {
            info = dataSetInfo;
        } else if (barName.equals(REPORTSHEET)) {
            info = reportSheetInfo;
        } else if (barName.equals(SEARCHRESULT)) {
            info = searchResultInfo;
        }

        if (info != null) {
            bounds = new Rectangle(info.X, info.Y, info.width, info.height);
        } else {
            bounds = new Rectangle(100, 100, 250, 250);
        }

        return bounds;
    }

    /**
     * Bounds are looked up again by info.name rather than taken from info directly; after
     * initInfos that name always maps back to this same info.
     */
    private CustomTitleBar createBar(TitleBarInfo info) {
        CustomTitleBar titleBar = new CustomTitleBar(info.name, null,
                info.isExpand, info.isVisible, info.memoryHeight, info.style);
        titleBar.setAlwaysOnTop(info.isAlwaysOnTop);// alwaysontop in windows
        titleBar.setParentBounds(getBoundsByName(info.name));
        // Each bar gets a UI from TitleBarUI.createUI built for the owner frame.
        titleBar.setUI(TitleBarUI.createUI(frame));
        return titleBar;
    }

    /**
     * Always returns a new TitleBarInfo. For an unknown name it comes back with no fields set, so
     * name stays null. Otherwise the geometry comes from the container currently holding the bar
     * if there is one, else from the parent bounds last set on the bar.
     */
    public TitleBarInfo getTitleBarInfo(String titleBarName) {
        CustomTitleBar titleBar = this.getTitleBar(titleBarName);
        TitleBarInfo ti = new TitleBarInfo();
        if (titleBar != null) {
            ti.name = titleBar.getName();
            ti.isExpand = titleBar.getIsExpand();
            ti.memoryHeight = titleBar.getMemoryHeight();
            ti.isVisible = titleBar.isVisible();
            ti.style = titleBar.getStyle();
            ti.isAlwaysOnTop = titleBar.getAlwaysOnTop();

            //titlebar undocked
            Container tbarContainer = titleBar.getParentContainer();
            if (tbarContainer != null) {
                ti.width = tbarContainer.getWidth();
                ti.X = tbarContainer.getX();
                ti.Y = tbarContainer.getY();
                ti.height = tbarContainer.getHeight();
            }
            // titlebar docked
            else {
                ti.width = titleBar.getParentBounds().width;
                ti.X = titleBar.getParentBounds().x;
                ti.Y = titleBar.getParentBounds().y;
                ti.height = titleBar.getParentBounds().height;
            }
        }
        return ti;
    }

    /**
     * Returns null for a name matching none of the six constants; a null name throws
     * NullPointerException.
     */
    public CustomTitleBar getTitleBar(String titleBarName) {
        CustomTitleBar bar = null;
        if (titleBarName.equals(CATALOGBROWSER)) {
            bar = catalogBrowserBar;
        } else if (titleBarName.equals(INSPECTOR)) {
            bar = inspectorBar;
        } else if (titleBarName.equals(TOOLBOX)) {
            bar = toolBoxBar;
        } else if (titleBarName.equals(DATASET)) {
            bar = dataSetBar;
        } else if (titleBarName.equals(REPORTSHEET)) {
            bar = reportSheetBar;
        } else if (titleBarName.equals(SEARCHRESULT)) {
            bar = searchResultBar;
        }
        return bar;
    }

}
