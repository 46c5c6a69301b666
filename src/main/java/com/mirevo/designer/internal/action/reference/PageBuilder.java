/*
 * Applies a page setup edit to a report page panel. builder() copies the page's settings into a
 * PageInfo and applies the named change to a clone, adjusting size and margins as needed. If the
 * two differ, refresh() turns the differences into a property edit on the page. When the width
 * changed, it also adds a width edit on the remaining header and footer sections. When nothing
 * changes, null is returned.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.options.PageInfo;

import guitools.toolkit.Unit;

import java.awt.Dimension;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.JetRptPagePanel;
import jet.report.JetRptSectionPageFooter;
import jet.report.JetRptSectionPageHeader;
import jet.reportLogic.builder.EditObjectsPropertiesActionBuilder;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class PageBuilder extends AbstractReferenceActionBuilder {

    public PageBuilder(JetObject target, String propertyName,
                       String propertyValue) {
        super(target, propertyName, propertyValue);

    }

    @Override
    public Vector builder() {
        Vector actions = null;
        PageInfo old_page = new PageInfo();
        // The target must be a JetRptPagePanel.
        old_page.set((JetRptPagePanel) target);
        // make a clone
        PageInfo new_page = (PageInfo) old_page.clone();
        if (propertyName.equalsIgnoreCase("Height")) {
            // Any manual height or width switches the paper type to custom size.
            new_page.name = Unit.getPaperType("Custom size");
            if (propertyValue.equalsIgnoreCase("MAX")) {
                new_page.height = Integer.MAX_VALUE;
            } else {
                new_page.height = Integer.valueOf(propertyValue).intValue();
            }
            // Margins that no longer fit make the page grow instead. Example: top 1000, bottom
            // 1000 and a requested height of 1500 give a height of 4000.
            if ((new_page.top + new_page.bottom) > new_page.height) {
                new_page.height = new_page.top + new_page.bottom + 2000;
            }
        } else if (propertyName.equalsIgnoreCase("Width")) {
            new_page.name = Unit.getPaperType("Custom size");
            new_page.width = Integer.valueOf(propertyValue).intValue();
            // The same rule applies across the page: left 600, right 600 and a width of 1000 give
            // a width of 3200.
            if ((new_page.left + new_page.right) > new_page.width) {
                new_page.width = new_page.left + new_page.right + 2000;
            }
        } else if (propertyName.equalsIgnoreCase("PageType")) {
            // The size is looked up for the new paper type in the target's current orientation,
            // and a null size leaves the page unchanged.
            Dimension size =
                    Unit.getUnitPaperSize(Unit.getPaperType(propertyValue),
                            Unit.getOrientType(
                                    target.nameToProperty("Orientation").getInspValue()));
            if (size != null) {
                new_page.name = Unit.getPaperType(propertyValue);
                new_page.width = size.width;
                new_page.height = size.height;

                // If the new size cannot fit a margin pair, that pair is reset to 0 rather than
                // the page being grown.
                if ((new_page.top + new_page.bottom) > new_page.height) {
                    new_page.top = 0;
                    new_page.bottom = 0;
                }
                if ((new_page.left + new_page.right) > new_page.width) {
                    new_page.left = 0;
                    new_page.right = 0;
                }
            }
        } else if (propertyName.equalsIgnoreCase("Orientation")) {
            // Orientation changes are applied only when the old height is within this limit;
            // otherwise the clone stays equal and no action results.
            if (old_page.height <= 539263) {
                // The page dimensions swap and the margins rotate a quarter turn. Orientation 0
                // takes top from right, right from bottom, bottom from left and left from the old
                // top, and the other orientation turns the opposite way. The swap happens whenever
                // this branch runs, whatever the current orientation.
                new_page.orientation = Unit.getOrientType(propertyValue);
                int tempwidth = new_page.width;
                new_page.width = new_page.height;
                new_page.height = tempwidth;
                if (new_page.orientation == 0) {
                    int temp = new_page.top;
                    new_page.top = new_page.right;
                    new_page.right = new_page.bottom;
                    new_page.bottom = new_page.left;
                    new_page.left = temp;
                } else {
                    int temp = new_page.top;
                    new_page.top = new_page.left;
                    new_page.left = new_page.bottom;
                    new_page.bottom = new_page.right;
                    new_page.right = temp;
                }
            }
        } else if (propertyName.equalsIgnoreCase("TopMargin")) {
            // Margin edits are taken as given, with no check against the page size.
            new_page.top = Integer.valueOf(propertyValue).intValue();
        } else if (propertyName.equalsIgnoreCase("BottomMargin")) {
            new_page.bottom = Integer.valueOf(propertyValue).intValue();
        } else if (propertyName.equalsIgnoreCase("LeftMargin")) {
            new_page.left = Integer.valueOf(propertyValue).intValue();
        } else if (propertyName.equalsIgnoreCase("RightMargin")) {
            new_page.right = Integer.valueOf(propertyValue).intValue();
        }
        // Equality is decided by PageInfo.equals, and only a difference leads to refresh.
        if (!old_page.equals(new_page)) {
            actions = refresh(old_page, new_page);
        }
        return actions;
    }

    /**
     * Builds the edits for a change from old_page to new_page. Every changed field other than
     * width is written as text, with a false flag, into one table for the page.
     */
    public Vector refresh(PageInfo old_page, PageInfo new_page) {
        EditPropertyActionBuilder actionBuilder = null;
        Hashtable values = new Hashtable(6);
        Hashtable flags = new Hashtable(1);
        if (old_page.name != new_page.name) {
            values.put("PageType", Unit.getPaperName(new_page.name));
            flags.put("PageType", new Boolean(false));
        }
        if (old_page.orientation != new_page.orientation) {
            values.put("Orientation", Unit.getOrientName(new_page.orientation));
            flags.put("Orientation", new Boolean(false));
        }
        if (old_page.height != new_page.height) {
            values.put("Height", Integer.toString(new_page.height));
            flags.put("Height", new Boolean(false));
        }
        if (old_page.left != new_page.left) {
            values.put("LeftMargin", Integer.toString(new_page.left));
            flags.put("LeftMargin", new Boolean(false));
        }
        if (old_page.top != new_page.top) {
            values.put("TopMargin", Integer.toString(new_page.top));
            flags.put("TopMargin", new Boolean(false));
        }
        if (old_page.right != new_page.right) {
            values.put("RightMargin", Integer.toString(new_page.right));
            flags.put("RightMargin", new Boolean(false));
        }
        if (old_page.bottom != new_page.bottom) {
            values.put("BottomMargin", Integer.toString(new_page.bottom));
            flags.put("BottomMargin", new Boolean(false));
        }

        EditObjectsPropertiesActionBuilder actionSectionBuilder = null;
        // Width is written only when it moves by at least 0.005 inch in report units, and section
        // widths are updated only in that case.
        double delta = Math.abs(new_page.width - old_page.width);
        if (delta >= Unit.convertInchToUnit(0.005)) {
            values.put("Width", Integer.toString(new_page.width));
            flags.put("Width", new Boolean(false));

            JetRptPagePanel page = (JetRptPagePanel)target;
            Vector headers = page.getHeaders();

            // drop page headers and footers, only the remaining sections get the new width
            for (int i = (headers.size() - 1); i >= 0; i--) {
                // Iterating backwards keeps each removal from shifting entries that have not yet
                // been checked.
                if (headers.get(i) instanceof JetRptSectionPageHeader) {
                    headers.remove(i);
                }
            }
            Vector footers = page.getFooters();
            for (int i = (footers.size() - 1); i >= 0; i--) {
                if (footers.get(i) instanceof JetRptSectionPageFooter) {
                    footers.remove(i);
                }
            }

            if ((headers.size() > 0) || (footers.size() > 0)) {
                // The remaining sections get the width between the margins. Example: a width of
                // 11000 with left 500 and right 500 gives 10000.
                int width = new_page.width - new_page.left - new_page.right;
                Hashtable newValues = new Hashtable(1);
                newValues.put("Width", Integer.toString(width));
                Hashtable newFlags = new Hashtable(1);
                newFlags.put("Width", new Boolean(false));



                // Footers are appended to the headers vector so that a single builder edits all
                // the sections.
                for (int i = 0; i < footers.size(); i++) {
                    headers.add(footers.get(i));
                }

                actionSectionBuilder = new EditObjectsPropertiesActionBuilder(DataInfo.getCurIReport(),
                        headers, newValues, newFlags);

            }
        }
        // The page builder is always first, and its tables are empty when the only difference was
        // a width change below the threshold.
        actionBuilder = new EditPropertyActionBuilder(DataInfo.getCurIReport(),
                target, values, flags);

        Vector actions = new Vector(2);
        actions.add(actionBuilder);

        // The section width edit, if there is one, comes second.
        if (actionSectionBuilder != null) {
            actions.add(actionSectionBuilder);
        }
        return actions;
    }
}
