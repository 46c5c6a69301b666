/*
 * Builds actions that keep a web report's page size in step with a tabular resized by delta. Both
 * public methods return null unless ReportCapability.isWebReport() holds and the change reaches
 * the last row or column, taken from the flag or from the cell's grid span. The height method
 * sizes the page from the tabular, first header, first footer and margins, and may resize the
 * panel holding the tabular. The width method widens the first tabular in the other two areas
 * through createWidthActionBuilder and findTabular, then sets the page width.
 */
package com.mirevo.designer.internal.action;

import com.mirevo.designer.ReportCapability;
import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.reference.PageBuilder;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetContainable;
import jet.controls.JetObject;
import jet.report.JetRptPageFooterPanel;
import jet.report.JetRptPageHeaderPanel;
import jet.report.JetRptPagePanel;
import jet.report.JetRptPageStart;
import jet.report.JetRptReportBody;
import jet.report.tabular.JetRptTabular;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.ActionBuilder;
import jet.reportLogic.builder.EditPropertyActionBuilder;
import jet.reportLogic.objectLogic.tabularLogic.GridCell;
import jet.reportset.JetRptReport;

public class WebReportActionTools {
    public static Vector changePageHeightActionInWebReport( JetRptReport reportTemplate, JetRptTabular tabular, JetRptTabularCell cell, int delta, boolean lastRow ) {
        if ( ReportCapability.isWebReport() ) {
            if ( cell != null ) {
                GridCell[] grid = tabular.getCells( cell );
                int lastY = grid[grid.length - 1].y;
                // A cell whose final GridCell y is the last row index turns the page update on;
                // getCells must return at least one GridCell.
                if ( lastY == tabular.getTabularRows().getChildren().size() - 1 ) {
                    lastRow = true;
                }
            }
            if ( lastRow ) {
                // The page is the report body's first child, with its first header and footer
                // panel; a report shaped otherwise fails the casts or index lookups.
                JetRptPageStart pageTemplate = (JetRptPageStart)reportTemplate.getRptBody().getChildren().get( 0 );
                JetRptPagePanel pagePanel = pageTemplate.getPagePanel();
                int headerHeight = ( (JetRptPageHeaderPanel)pagePanel.getHeaders().get( 0 ) ).getHeight().getUnit();
                int footHeight = ( (JetRptPageFooterPanel)pagePanel.getFooters().get( 0 ) ).getHeight().getUnit();
                // posHeight is the room between header and footer: page 1000, margins 50 and 50,
                // header 100, footer 80 give 720.
                int posHeight = pagePanel.height.getUnit() - pagePanel.topmargin.getUnit() - pagePanel.bottommargin.getUnit() - headerHeight - footHeight;
                int newHeight = 0;
                JetContainable object = tabular.getParent();
                if ( object instanceof JetRptReportBody ) {
                    // Tabular in the body: the page becomes just tall enough for it plus header,
                    // footer and margins; a 600-high tabular with delta 20 gives 600 + 100 + 80 +
                    // 50 + 50 + 20 = 900.
                    newHeight = tabular.height.getUnit() + headerHeight + footHeight + pagePanel.topmargin.getUnit() + pagePanel.bottommargin.getUnit() + delta;
                } else if ( object instanceof JetRptPageHeaderPanel ) {
                    // Tabular in the header: the body room posHeight is kept and the header counts
                    // as tall as the resized tabular.
                    newHeight = posHeight + tabular.height.getUnit() + footHeight + pagePanel.topmargin.getUnit() + pagePanel.bottommargin.getUnit() + delta;
                } else if ( object instanceof JetRptPageFooterPanel ) {
                    newHeight = posHeight + tabular.height.getUnit() + headerHeight + pagePanel.topmargin.getUnit() + pagePanel.bottommargin.getUnit() + delta;
                }

                Vector builders = new Vector();
                // When the page height already matches, an empty vector is returned rather than
                // null.
                if ( newHeight != pagePanel.height.getUnit() ) {
                    builders.addAll( new PageBuilder( pagePanel, "Height", newHeight + "" ).builder() );

                    if ( object instanceof JetRptPageHeaderPanel || object instanceof JetRptPageFooterPanel ) {
                        Hashtable props = new Hashtable( 1 );
                        // The panel holding the tabular is set to the tabular's new height; this
                        // edit is built against DataInfo.getCurReport(), not reportTemplate.
                        props.put( "Height", tabular.height.getUnit() + delta + "" );
                        Hashtable markers = new Hashtable( 1 );
                        markers.put( "Height", new Boolean( false ) );
                        builders.add( new EditPropertyActionBuilder( DataInfo.getCurReport(), tabular.getParent(), props, markers ) );
                    }
                }
                return builders;
            }
        }
        return null;
    }

    public static Vector changePageWidthActionInWebReport( JetRptReport reportTemplate, JetRptTabular tabular, JetRptTabularCell cell, int delta, boolean lastColumn ) {
        if ( ReportCapability.isWebReport() ) {
            if ( cell != null ) {
                GridCell[] grid = tabular.getCells( cell );
                int lastX = grid[grid.length - 1].x;
                if ( lastX == tabular.getTabularColumns().getChildren().size() - 1 ) {
                    lastColumn = true;
                }
            }
            if ( lastColumn ) {
                JetRptPageStart pageTemplate = (JetRptPageStart)reportTemplate.getRptBody().getChildren().get( 0 );
                JetRptPagePanel pagePanel = pageTemplate.getPagePanel();
                // Tabular width plus both side margins: tabular 700, margins 40 and 40, delta 20
                // give 800.
                int newWidth = tabular.width.getUnit() + pagePanel.rightmargin.getUnit() + pagePanel.leftmargin.getUnit() + delta;

                if ( newWidth != pagePanel.width.getUnit() ) {
                    Vector builders = new Vector();
                    JetRptPageHeaderPanel pageHeaderPanel = (JetRptPageHeaderPanel)pagePanel.getHeaders().get( 0 );
                    JetRptPageFooterPanel pageFooterPanel = (JetRptPageFooterPanel)pagePanel.getFooters().get( 0 );
                    JetContainable object = tabular.getParent();
                    // posWidth goes to the first tabular in each of the other two areas so all
                    // three match; the page width builder is appended after them.
                    int posWidth = tabular.width.getUnit() + delta;

                    if ( object instanceof JetRptReportBody ) {
                        builders.add( createWidthActionBuilder( pageHeaderPanel, posWidth ) );
                        builders.add( createWidthActionBuilder( pageFooterPanel, posWidth ) );
                    } else if ( object instanceof JetRptPageHeaderPanel ) {
                        builders.add( createWidthActionBuilder( reportTemplate.getRptBody(), posWidth ) );
                        builders.add( createWidthActionBuilder( pageFooterPanel, posWidth ) );
                    } else if ( object instanceof JetRptPageFooterPanel ) {
                        builders.add( createWidthActionBuilder( pageHeaderPanel, posWidth ) );
                        builders.add( createWidthActionBuilder( reportTemplate.getRptBody(), posWidth ) );
                    }
                    builders.addAll( new PageBuilder( pagePanel, "Width", newWidth + "" ).builder() );
                    return builders;
                }
            }

        }
        // null means not a web report, not the last column, or page width already equal to
        // newWidth.
        return null;
    }

    /* 获取容器中的第一个JetRptTabular */
    private static JetRptTabular findTabular( JetContainable container ) {
        // Scans direct children only and returns the first tabular, or null when none.
        Vector children = container.getChildren();
        for ( int i = 0; i < children.size(); i++ ) {
            JetObject object = (JetObject)children.get( i );
            if ( object instanceof JetRptTabular ) {
                return (JetRptTabular)object;
            }
        }
        return null;
    }

    private static ActionBuilder createWidthActionBuilder( JetContainable topPanel, int width ) {
        // The edit targets whatever findTabular returns, which is null for a container with no
        // direct tabular child.
        JetRptTabular tabular = findTabular( topPanel );
        Hashtable props = new Hashtable( 1 );
        props.put( "Width", width + "" );
        Hashtable markers = new Hashtable( 1 );
        markers.put( "Width", new Boolean( false ) );
        return new EditPropertyActionBuilder( DataInfo.getCurReport(), tabular, props, markers );
    }
}
