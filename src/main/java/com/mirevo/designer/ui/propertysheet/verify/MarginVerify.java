/*
 * Checks a margin typed in the property sheet against the page size. When the margin plus the
 * opposite margin would exceed the page height or width, it rewrites the buffer with a smaller
 * margin. The page comes from the first selected object if that is a JetRptPagePanel, and
 * otherwise from the current report. Values are compared in the integer units returned by
 * DoActionPropertyAdapter.getUnit and written back formatted with the report's current unit and
 * fraction options. It always returns true, so it adjusts values but never rejects them.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.internal.action.DoActionPropertyAdapter;
import com.mirevo.designer.options.PageInfo;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import java.util.Vector;

import jet.controls.JetUnitNumber;
import jet.report.JetRptPagePanel;

/**
 * Verify that margins are valid
 */
public class MarginVerify implements ObjVerifyListener {
    /**
     * Passed as the second argument to every getUnit call here and never changed.
     */
    private boolean allowFraction = false;

    /**
     * Verify that margins are valid, shrinking a margin that does not fit the page.
     * @param objProp the property to check
     * @param objs the objects
     * @param buff the margin value
     * @return true
     */
    @Override
    public boolean verify(ObjProperty objProp, Vector objs, StringBuffer buff) {
        JetRptPagePanel page = null;

        // A null or empty selection, or one whose first element is not a page panel, falls back to
        // the current report's page.
        if ((objs != null) && (objs.size() > 0) && (objs.get(0) instanceof JetRptPagePanel))
            page = (JetRptPagePanel) objs.get(0);
        else
            page = DataInfo.getCurReport().getPage();

        if (page == null)
            return true;

        if (objProp.getName().equalsIgnoreCase("TopMargin")) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.set(page);
            int margin = DoActionPropertyAdapter.getUnit(buff.toString(), allowFraction);
            // A sum exactly equal to the height is accepted. Example: height 11000, bottom 1000
            // and typed top 10500 give 11500 > 11000, so the new top is 11000 - 1000 - 2000 =
            // 8000. A negative result is clamped to 0.
            if (pageInfo.bottom + margin > pageInfo.height) {
                int newMargin = pageInfo.height - pageInfo.bottom - 2000;
                if (newMargin < 0)
                    newMargin = 0;
                buff.setLength(0);
                buff.append(JetUnitNumber.getUnit(newMargin,
                        ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        }

        // Same rule as TopMargin, checked against the current top margin and the page height.
        if (objProp.getName().equalsIgnoreCase("BottomMargin")) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.set(page);
            int margin = DoActionPropertyAdapter.getUnit(buff.toString(), allowFraction);
            if (pageInfo.top + margin > pageInfo.height) {
                int newMargin = pageInfo.height - pageInfo.top - 2000;
                if (newMargin < 0)
                    newMargin = 0;
                buff.setLength(0);
                buff.append(JetUnitNumber.getUnit(newMargin,
                        ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        }

        // The horizontal margins follow the same rule against the page width, using the opposite
        // side's margin.
        if (objProp.getName().equalsIgnoreCase("LeftMargin")) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.set(page);
            int margin = DoActionPropertyAdapter.getUnit(buff.toString(), allowFraction);
            if (pageInfo.right + margin > pageInfo.width) {
                int newMargin = pageInfo.width - pageInfo.right - 2000;
                if (newMargin < 0)
                    newMargin = 0;
                buff.setLength(0);
                buff.append(JetUnitNumber.getUnit(newMargin,
                        ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        }

        if (objProp.getName().equalsIgnoreCase("RightMargin")) {
            PageInfo pageInfo = new PageInfo();
            pageInfo.set(page);
            int margin = DoActionPropertyAdapter.getUnit(buff.toString(), allowFraction);
            if (pageInfo.left + margin > pageInfo.width) {
                int newMargin = pageInfo.width - pageInfo.left - 2000;
                if (newMargin < 0)
                    newMargin = 0;
                buff.setLength(0);
                buff.append(JetUnitNumber.getUnit(newMargin,
                        ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        }

        // Always accepts; any correction has already been written into buff.
        return true;
    }
}
