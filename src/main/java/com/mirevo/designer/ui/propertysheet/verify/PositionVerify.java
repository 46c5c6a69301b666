/*
 * Checks and adjusts a Geometry property edit (X, Y, Width or Height) for the selected report
 * objects. It may rewrite the text in value to a fitted number, and it may remove sections from
 * the selection. verify first records the current report's horizontal flag and gathers the
 * report's top-level geometry objects, then picks a branch by property name and orientation.
 * Depending on the property and the flag, the value is either clamped so each object stays inside
 * an enclosing ancestor, or, for selected sections, raised to cover their children and any
 * geometry objects attached to them through bottomAttach. The horizontal and geometryObjects
 * fields are refilled on every verify call and read by bottomAttach, so bottomAttach only gives
 * meaningful results during verify.
 */
package com.mirevo.designer.ui.propertysheet.verify;

import com.mirevo.designer.convert.tools.DataInfo;
import com.mirevo.designer.convert.tools.DesignerWrapAPI;
import com.mirevo.designer.internal.action.DoActionPropertyAdapter;
import com.mirevo.designer.options.ReportOption;
import com.mirevo.designer.ui.propertysheet.ObjVerifyListener;
import com.mirevo.designer.ui.viewers.inspector.ObjProperty;

import guitools.toolkit.Unit;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetUnitNumber;
import jet.ireport.IReport;
import jet.lc.LCObject;
import jet.report.JetRptColumn;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.report.JetRptSectionObject;
import jet.report.table.JetRptNewTable;
import jet.report.table.JetRptTableCell;
import jet.report.table.JetRptTableRowObject;
import jet.report.tabular.JetRptTabularCell;
import jet.reportset.JetRptReport;

public class PositionVerify implements ObjVerifyListener {

    /**
     * Passed unchanged to DoActionPropertyAdapter.getUnit in every branch; nothing in this class
     * assigns it.
     */
    private boolean unitFlag = false;
    /**
     * Geometry objects among the report's top-level children, rebuilt by collectGeometry at the
     * start of every verify call and scanned by bottomAttach.
     */
    private Vector geometryObjects;
    /**
     * Copy of the current report's horizontal flag, false when the report is not a JetRptReport;
     * it selects which branches of verify run and which attach properties bottomAttach reads.
     */
    private boolean horizontal;

    /**
     * Clamps a requested X so the object's far edge stays within the ancestor returned by
     * findAncestor(obj, false), taking min(width, ancestorWidth - objWidth). Example: ancestor
     * Width 1000, object Width 300, request 900 gives min(900, 700) = 700, while a request of 500
     * stays 500. When the result is not positive the request is returned unchanged, as when no
     * ancestor is found and the bound becomes minus the object's width.
     */
    private int adjustWidth(JetObject obj, int width) {
        int objWidth = ((JetUnitNumber) obj.getPropertyValue("Width")).getUnit();
        int minusWidth = 0;
        JetObject parentObj = findAncestor(obj, false);
        if (parentObj != null)
            minusWidth = ((JetUnitNumber) parentObj.getPropertyValue("Width")).getUnit();

        int objAdjustedWidth = Math.min(width, minusWidth - objWidth);
        if (objAdjustedWidth > 0)
            width = objAdjustedWidth;
        return width;
    }

    /**
     * Same clamp as adjustWidth along the vertical axis, used for Y: min(height, ancestorHeight -
     * objHeight), keeping the request when that is not positive.
     */
    private int adjustHeight(JetObject obj, int height) {
        int objHeight = ((JetUnitNumber) obj.getPropertyValue("Height")).getUnit();
        int minusHeight = 0;
        JetObject parentObj = findAncestor(obj, false);
        if (parentObj != null)
            minusHeight = ((JetUnitNumber) parentObj.getPropertyValue("Height")).getUnit();

        int objAdjustedHeight = Math.min(height, minusHeight - objHeight);
        if (objAdjustedHeight > 0)
            height = objAdjustedHeight;
        return height;
    }

    // Nearest ancestor with a positive Width (width == true) or Height (width == false), or null.
    private JetObject findAncestor(JetObject obj, boolean width) {
        JetUnitNumber p = null;
        JetObject parent = null;
        int i = 0;
        if (width) {
            // Parents whose value is missing or not positive are climbed past; if the walk runs
            // off the root the loop leaves parent null, which is returned.
            for (parent = (JetObject) obj.getParent(); parent != null; parent = (JetObject) parent.getParent()) {
                p = (JetUnitNumber) parent.getPropertyValue("Width");
                if (p != null && p.getUnit() > 0) {
                    break;
                }
            }
            return parent;
        }
        for (parent = (JetObject) obj.getParent(); parent != null; parent = (JetObject) parent.getParent()) {
            p = (JetUnitNumber) parent.getPropertyValue("Height");
            if (p != null && p.getUnit() > 0)
                break;
        }
        return parent;
    }


    @Override
    public boolean verify(ObjProperty p, Vector v, StringBuffer value) {
        // horizontal and geometryObjects must be set before any branch below, because bottomAttach
        // reads both.
        IReport ireport = DataInfo.getCurIReport();
        if (ireport instanceof JetRptReport)
            horizontal = ((JetRptReport) ireport).horizontal.get();
        else
            horizontal = false;

        geometryObjects = collectGeometry();

        // Objects inside table or tabular cells, judged by the first selected object only, pass
        // with value left as typed.
        if (((JetObject) v.get(0)).getParent() instanceof JetRptTableCell || v.get(0) instanceof JetRptTableCell)
            return true;

        if (((JetObject) v.get(0)).getParent() instanceof JetRptTabularCell || v.get(0) instanceof JetRptTabularCell)
            return true;

        if (p.getName().equalsIgnoreCase("X")) {
            int tempValue = 0;
            // A negative result from getUnit rejects the edit; otherwise tempValue is in internal
            // units.
            tempValue = DoActionPropertyAdapter.getUnit(value.toString(), unitFlag);
            if (tempValue < 0)
                return false;
            // In a horizontal report X passes unchanged. Otherwise the value goes through
            // adjustWidth for each selected object in turn. Each step can only lower it, so the
            // final X fits every object whose bound is positive.
            if (!horizontal) {
                for (int i = 0; i < v.size(); i++)
                    tempValue = adjustWidth((JetObject) v.elementAt(i), tempValue);

                // The clamped internal value is written back as text in the configured unit and
                // fraction, which is how the caller receives the adjusted value.
                value.setLength(0);
                value.append(
                        JetUnitNumber.getUnit(tempValue, ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        } else if (p.getName().equalsIgnoreCase("Y")) {
            int tempValue = 0;
            tempValue = DoActionPropertyAdapter.getUnit(value.toString(), unitFlag);
            if (tempValue < 0)
                return false;
            // Y mirrors X: it is clamped by adjustHeight and left alone in horizontal reports.
            if (!horizontal) {
                for (int i = 0; i < v.size(); i++)
                    tempValue = adjustHeight((JetObject) v.elementAt(i), tempValue);

                value.setLength(0);
                value.append(
                        JetUnitNumber.getUnit(tempValue, ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        } else if (p.getName().equalsIgnoreCase("Width")) {
            int tempValue = 0;
            tempValue = DoActionPropertyAdapter.getUnit(value.toString(), unitFlag);
            if (tempValue < 0)
                return false;
            if (!horizontal) {
                int newWidth = 0;
                int objValue = 0;
                JetObject parentObj = null;
                for (int i = 0; i < v.size(); i++) {
                    JetObject obj = (JetObject) v.elementAt(i);
                    // Resizing a column is refused outright when the column is the only child of a
                    // container placed directly on a report panel.
                    if (obj instanceof JetRptColumn) {
                        JetObject parent = (JetObject) obj.getParent();
                        if (parent.getChildren().size() == 1 && parent.getParent() instanceof JetRptReportPanel)
                            return false;
                    } else if (!(obj instanceof JetRptSection)) {
                        parentObj = findAncestor(obj, true);
                        objValue = ((JetUnitNumber) obj.getPropertyValue("X")).getUnit();
                        if (parentObj != null) {
                            String p_name = "Width";
                            // When that ancestor is a table cell inside a horizontal table, the
                            // cell's Height is used as the bound instead of its Width.
                            if (parentObj instanceof JetRptTableCell) {
                                JetRptNewTable tableObject =
                                        (JetRptNewTable) DesignerWrapAPI.getAncestorOfClass(JetRptNewTable.class, parentObj);
                                if (tableObject != null)
                                    if (tableObject.horizontal.get())
                                        p_name = "Height";
                            }
                            // Example: ancestor extent 800, object X 200 and request 700 give
                            // min(700, 600) = 600; a non-positive difference leaves the request
                            // alone.
                            newWidth =
                                    Math.min(tempValue, ((JetUnitNumber) parentObj.getPropertyValue(p_name)).getUnit() - objValue);
                            if (newWidth > 0)
                                tempValue = newWidth;
                        }
                    }
                }
                value.setLength(0);
                value.append(
                        JetUnitNumber.getUnit(tempValue, ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            } else {
                // In a horizontal report, Width grows selected sections instead of clamping,
                // starting from the requested value.
                int width = tempValue;
                boolean accepted = true;
                // Maps each selected section to whether one of its own children is also in the
                // selection.
                Hashtable sections = new Hashtable();
                for (int k = 0; k < v.size(); k++) {
                    JetObject obj = (JetObject) v.elementAt(k);
                    if (obj instanceof JetRptSection) {
                        sections.put(obj, new Boolean(false));
                        // Once a section with a selected child is seen, later sections are still
                        // recorded but are no longer measured.
                        if (accepted) {
                            JetRptSection section = (JetRptSection) obj;
                            java.util.Vector children = section.getChildren();
                            int objValue = -1;
                            for (int i = 0; i < children.size(); i++) {
                                JetObject child = (JetObject) children.elementAt(i);
                                // Each child's Y plus Width is its extent along the section, and
                                // width is raised to the largest. Example: a request of 100 with a
                                // child at Y 40 and Width 80 gives 120.
                                objValue = ((JetUnitNumber) child.getPropertyValue("Y")).getUnit()
                                        + ((JetUnitNumber) child.getPropertyValue("Width")).getUnit();
                                width = Math.max(width, objValue);
                            }
                            // Width is also raised to the farthest attach point of geometry
                            // objects tied to this section.
                            if (geometryObjects != null && geometryObjects.size() > 0) {
                                int newWidth = bottomAttach(section);
                                width = Math.max(width, newWidth);
                            }
                        }
                    } else if (sections.containsKey(obj.getParent())) {
                        sections.put(obj.getParent(), new Boolean(true));
                        accepted = false;
                    }
                }
                // With no section-and-child overlap the grown width is written back; otherwise
                // value stays as typed and the selection is pruned instead.
                if (accepted) {
                    value.setLength(0);
                    value.append(JetUnitNumber.getUnit(width, ReportOption.getOption().getUnit(),
                                                       ReportOption.getOption().getFraction()));
                } else {
                    // Sections with a selected child, and sections already wider than the request,
                    // are removed from v, leaving the other selected objects.
                    java.util.Enumeration sectionsEnum = sections.keys();
                    while (sectionsEnum.hasMoreElements()) {
                        JetObject section = (JetObject) sectionsEnum.nextElement();
                        if (((Boolean) sections.get(section)).booleanValue())
                            v.remove(section);
                        else {
                            JetUnitNumber sectionWidth = (JetUnitNumber) section.getPropertyValue("Width");
                            if (sectionWidth.getUnit() > tempValue)
                                v.remove(section);
                        }
                    }
                }
            }
        } else if (p.getName().equalsIgnoreCase("Height")) {
            int tempValue = 0;
            tempValue = DoActionPropertyAdapter.getUnit(value.toString(), unitFlag);
            if (tempValue < 0)
                return false;
            // In a vertical report, Height grows sections the way Width does in a horizontal one;
            // table rows are kept out of the section handling.
            if (!horizontal) {
                int height = tempValue;
                boolean accepted = true;
                Hashtable sections = new Hashtable();
                for (int k = 0; k < v.size(); k++) {
                    JetObject obj = (JetObject) v.elementAt(k);
                    if (obj instanceof JetRptSection && !(obj instanceof JetRptTableRowObject)) {
                        sections.put(obj, new Boolean(false));
                        if (accepted) {
                            JetRptSection section = (JetRptSection) obj;
                            java.util.Vector children = section.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                JetObject child = (JetObject) children.elementAt(i);
                                int objValue = -1;
                                int temp = 0;
                                objValue = ((JetUnitNumber) child.getPropertyValue("Y")).getUnit();
                                // A nested section object contributes the sum of its subsection
                                // heights plus 4 pixels each. Hidden or suppressed subsections are
                                // counted only when the option to show invisible objects is on.
                                if (child instanceof JetRptSectionObject) {
                                    Vector subSections = ((JetRptSectionObject) child).getSections();
                                    for (int j = 0; j < subSections.size(); j++) {
                                        JetRptSection subSection = (JetRptSection) subSections.get(j);
                                        if ((!subSection.invisible.get() && !subSection.suppressed.get()) ||
                                                ReportOption.getOption().isVisibleObjectsShow())
                                            temp = temp + ((JetUnitNumber) subSection.getPropertyValue("Height")).getUnit()
                                                    + Unit.convertPixelToUnit(4);
                                    }
                                } else if (child instanceof JetRptNewTable) {
                                    // A horizontal table lies across the section, so its Width is
                                    // the extent that counts here.
                                    if (((JetRptNewTable) child).horizontal.get())
                                        temp = ((JetUnitNumber) child.getPropertyValue("Width")).getUnit();
                                    else
                                        temp = ((JetUnitNumber) child.getPropertyValue("Height")).getUnit();
                                } else
                                    temp = ((JetUnitNumber) child.getPropertyValue("Height")).getUnit();
                                height = Math.max(height, objValue + temp);
                            }
                            if (geometryObjects != null && geometryObjects.size() > 0) {
                                int newWidth = bottomAttach(section);
                                height = Math.max(height, newWidth);
                            }
                        }
                    } else if (sections.containsKey(obj.getParent())) {
                        sections.put(obj.getParent(), new Boolean(true));
                        accepted = false;
                    }
                }
                if (accepted) {
                    value.setLength(0);
                    value.append(JetUnitNumber.getUnit(height, ReportOption.getOption().getUnit(),
                                                       ReportOption.getOption().getFraction()));
                } else {
                    // Pruning follows the Width branch: sections with a selected child, or taller
                    // than the request, are dropped from v.
                    java.util.Enumeration sectionsEnum = sections.keys();
                    while (sectionsEnum.hasMoreElements()) {
                        JetObject section = (JetObject) sectionsEnum.nextElement();
                        if (((Boolean) sections.get(section)).booleanValue()) {
                            v.remove(section);
                        } else {
                            JetUnitNumber sectionHeight = (JetUnitNumber) section.getPropertyValue("Height");
                            if (sectionHeight.getUnit() > tempValue)
                                v.remove(section);
                        }
                    }
                }
            } else {
                // In a horizontal report, Height is clamped the way Width is in a vertical one: to
                // the ancestor's Height minus the object's Y, with sections skipped.
                int newHeight = 0;
                int objValue = 0;
                JetObject parentObj = null;
                for (int i = 0; i < v.size(); i++) {
                    JetObject obj = (JetObject) v.elementAt(i);
                    if (!(obj instanceof JetRptSection)) {
                        parentObj = findAncestor(obj, false);
                        objValue = ((JetUnitNumber) obj.getPropertyValue("Y")).getUnit();
                        if (parentObj != null) {
                            newHeight = Math.min(tempValue, ((JetUnitNumber) parentObj.getPropertyValue("Height")).getUnit() -
                                    objValue);
                            if (newHeight > 0)
                                tempValue = newHeight;
                        }
                    }
                }
                value.setLength(0);
                value.append(
                        JetUnitNumber.getUnit(tempValue, ReportOption.getOption().getUnit(), ReportOption.getOption().getFraction()));
            }
        }
        // Reaching here means the edit is accepted, though value or v may have been changed along
        // the way.
        return true;
    }

    /**
     * Reads the children of a JetRptReport, or otherwise the body content of the current report
     * cast to LCObject, and keeps only the geometry objects. Only these direct children are
     * scanned, not nested ones.
     */
    private Vector collectGeometry() {
        Vector children = null;
        IReport ireport = DataInfo.getCurIReport();
        if (ireport instanceof JetRptReport)
            children = ((JetRptReport) ireport).getChildren();
        else
            children = ((LCObject) ireport).getContent().getBody().getChildren();

        Vector children1 = new Vector();
        for (int j = 0; j < children.size(); j++)
            if (children.elementAt(j) instanceof JetRptGeometryObject)
                children1.addElement((JetRptGeometryObject) children.elementAt(j));

        return children1;
    }

    /**
     * Margin of 0.01 inch in internal units, added past each attach point.
     */
    private int attachGap = Unit.convertInchToUnit(0.01);

    // Largest attach position (plus gap) of geometry objects attached to the given section.
    private int bottomAttach(JetRptSection section) {
        int bottomValue = 0;
        // Vertical reports use the Y attach positions and horizontal ones the X positions.
        String p1 = "TopAttachPosY", p2 = "BottomAttachPosY";
        if (horizontal) {
            p1 = "TopAttachPosX";
            p2 = "BottomAttachPosX";
        }
        for (int i = 0; i < geometryObjects.size(); i++) {
            JetRptGeometryObject geometryObject = (JetRptGeometryObject) geometryObjects.elementAt(i);
            // An object attached at both ends counts both positions. With nothing attached the
            // result is 0, which never lowers the caller's Math.max.
            if (geometryObject.topAttach.getObject() == section && geometryObject.bottomAttach.getObject() == section) {
                int newBottomValue = ((JetUnitNumber) geometryObject.getPropertyValue(p1)).getUnit() + attachGap;
                if (newBottomValue > bottomValue)
                    bottomValue = newBottomValue;
                newBottomValue = ((JetUnitNumber) geometryObject.getPropertyValue(p2)).getUnit() + attachGap;
                if (newBottomValue > bottomValue)
                    bottomValue = newBottomValue;
            } else if (geometryObject.topAttach.getObject() == section) {
                int newBottomValue = ((JetUnitNumber) geometryObject.getPropertyValue(p1)).getUnit() + attachGap;
                if (newBottomValue > bottomValue)
                    bottomValue = newBottomValue;
            } else if (geometryObject.bottomAttach.getObject() == section) {
                int newBottomValue = ((JetUnitNumber) geometryObject.getPropertyValue(p2)).getUnit() + attachGap;
                if (newBottomValue > bottomValue)
                    bottomValue = newBottomValue;
            }
        }
        return bottomValue;
    }
}
