/*
 * Base layout support for the report wizard. layout() only records the report, its page width and
 * the wizard's maps, so it must run before shortenSections, which reads them. shortenSections
 * scales the x positions and widths of each style's placed objects whose incOrient is nonzero so
 * they fit the page width. The same ratio is then applied to objects those objects reference
 * (shortenRefObjects) and to objects the style's template references (shortenDependentObjects).
 * The isShortenFlds list is shared by these methods so that no style is scaled twice, and
 * firstModifiedX carries the first flagged field's x from shortenSections into
 * shortenDependentObjects.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDBField;
import jet.report.JetRptGeometryObject;
import jet.report.JetRptReportPanel;
import jet.report.JetRptSection;
import jet.util.HashVector;

public class ReportLayouter {

    /**
     * Page width taken from the report in layout(); it stays 0 until that call.
     */
    protected int pageWidth = 0;

    /**
     * Slack added to the rightmost object edge before the shrink ratio is computed.
     */
    protected int rightMargin = 5;

    protected JetRptReportPanel report;

    protected Vector sections;

    /**
     * Maps each Style to the Vector of objects placed for it; getIncObjInSection reads the first
     * element of each vector, so an empty vector would make firstElement throw.
     */
    protected HashVector incObjects;

    protected Vector incGroups;

    /**
     * Maps a placed field object to its JetUSummary; the subclass reads the summary's field name
     * from it.
     */
    protected Hashtable fieldsToSum;

    /**
     * Styles already scaled by shortenSections or shortenDependentObjects; nothing in this class
     * clears it, so a second shortenSections call skips styles handled before.
     */
    protected Vector isShortenFlds = new Vector(5, 5);

    /**
     * Stores the inputs the other methods read, and moves no object itself.
     */
    public void layout(JetRptReportPanel report, HashVector incObjects,
                       Vector incGroups, Hashtable fieldsToSum) {
        pageWidth = report.getPage().getPageWidth();
        this.incObjects = incObjects;
        this.incGroups = incGroups;
        this.fieldsToSum = fieldsToSum;
        this.report = report;
    }

    /**
     * Collects the styles whose first placed object has the given section as parent; the other
     * objects of each style are not checked.
     */
    protected Hashtable getIncObjInSection(JetRptSection section) {
        Hashtable fields = new Hashtable();
        Enumeration keys = incObjects.keys();
        while (keys.hasMoreElements()) {
            Style style = (Style) keys.nextElement();
            Vector vec = (Vector) incObjects.get(style);
            if (((JetObject) vec.firstElement()).getParent() == section) {
                fields.put(style, vec);
            }
        }
        return fields;
    }

    /**
     * Returns the width and height of the bounding box of the non-null objects. With no non-null
     * objects, both come out as 0 minus Integer.MAX_VALUE.
     */
    protected Dimension getDimension(Vector objs) {
        int minX = Integer.MAX_VALUE;
        int maxX = 0;
        int minY = Integer.MAX_VALUE;
        int maxY = 0;
        Rectangle rect = null;
        for (int j = 0, jlen = objs.size(); j < jlen; j++) {
            JRObjectTemplate obj = (JRObjectTemplate) objs.elementAt(j);
            if (obj == null) {
                continue;
            }
            rect = obj.getBound();
            if (minX > rect.x) {
                minX = rect.x;
            }
            if (maxX < rect.x + rect.width) {
                maxX = rect.x + rect.width;
            }
            if (minY > rect.y) {
                minY = rect.y;
            }
            if (maxY < rect.y + rect.height) {
                maxY = rect.y + rect.height;
            }
        }
        return new Dimension(maxX - minX, maxY - minY);
    }

    // x position of the first field whose width was modified; -1 while none was found
    private int firstModifiedX = -1;

    /**
     * For each style it takes maxBound, the rightmost edge plus rightMargin, and modifyWidth, the
     * total width of DB fields flagged isModifyWidth. The ratio is (pageWidth - modifyWidth) /
     * (maxBound - modifyWidth); for example, pageWidth 500, maxBound 700 and modifyWidth 100 give
     * 400/600, about 0.67. A ratio of 1 or more leaves the style untouched.
     */
    public void shortenSections() {
        Enumeration keys = incObjects.keys();
        while (keys.hasMoreElements()) {
            Style fldStyle = (Style) keys.nextElement();
            // Styles with incOrient 0 are never scaled here.
            if (fldStyle.incOrient.intValue() == 0) {
                continue;
            }
            /*
             *  Prevent from processing twice for when user picks
             *  secondary field he uses primary and secondary field style
             *  is generated automatically.
             */
            if (isShortenFlds.contains(fldStyle)) {
                continue;
            }
            // Marked before scaling, so shortenDependentObjects will not scale this style again.
            isShortenFlds.addElement(fldStyle);
            Vector fldObjs = (Vector) incObjects.get(fldStyle);
            int maxBound = 0;
            int modifyWidth = 0;
            JRObjectTemplate obj = null;
            Rectangle rect = null;
            for (int j = 0, jlen = fldObjs.size(); j < jlen; j++) {
                obj = (JRObjectTemplate) fldObjs.elementAt(j);
                rect = obj.getBound();
                // track the total width of the modified fields and
                // the x position of the first modified field.
                if ((obj instanceof JetRptDBField)
                        && ((JetRptDBField) obj).isModifyWidth.get()) {
                    modifyWidth += rect.width;
                    // firstModifiedX is kept across all styles, so only the first flagged field
                    // found in the whole pass sets it.
                    if (firstModifiedX < 0) {
                        firstModifiedX = rect.x;
                    }
                }
                if (maxBound < (rect.x + rect.width)) {
                    maxBound = rect.x + rect.width;
                }
            }
            maxBound += rightMargin;
            float ratio = (float) (pageWidth - modifyWidth)
                    / (maxBound - modifyWidth);
            // When the flagged widths alone exceed the page, the other objects are collapsed to
            // zero width instead of getting a negative ratio.
            if (ratio < 0f) {
                ratio = 0f;
            }
            // indent is the total width of flagged fields already passed, and x becomes (x -
            // indent) * ratio + indent. With ratio 0.5, a flagged field of width 80 first at x=0,
            // then x=300 becomes (300-80)*0.5+80 = 190.
            int indent = 0;
            if (ratio < 1f) {
                // shorten primary field and its referenced objects
                for (int j = 0, jlen = fldObjs.size(); j < jlen; j++) {
                    obj = (JRObjectTemplate) fldObjs.elementAt(j);
                    rect = obj.getBound();
                    obj.x.set((int) ((rect.x - indent) * ratio + indent));
                    boolean adjusted = false;
                    if ((obj instanceof JetRptDBField)
                            && ((JetRptDBField) obj).isModifyWidth.get()) {
                        adjusted = true;
                    } else {
                        // Flagged fields keep their width; only their x is scaled.
                        obj.width.set((int) (rect.width * ratio));
                    }
                    // Referenced objects use the indent in effect before this field's own width is
                    // added.
                    shortenRefObjects(obj, ratio, adjusted, indent);
                    if (adjusted) {
                        indent += rect.width;
                    }
                }
                // Dependent objects of the style's template use the final indent, after all
                // flagged widths have been added.
                shortenDependentObjects((JRObjectTemplate) fldStyle.getTemplate(), ratio,
                        indent);
            }
        }
    }

    /**
     * Recursively scales everything reachable through getRefObjects. When adjusted is true, for
     * lines only the left end is scaled and the other end moves by the same amount, so the length
     * is kept: top 100 and bottom 180 at ratio 0.5 with indent 0 become 50 and 130. Otherwise both
     * ends, or x and width, are scaled. Line ends are clamped to pageWidth - 1.
     */
    private void shortenRefObjects(JRObjectTemplate obj, float ratio,
                                   boolean adjusted, int indent) {
        Vector childs = obj.getRefObjects();
        if (childs == null) {
            return;
        }
        // shorten referenced objects
        for (int i = 0, ilen = childs.size(); i < ilen; i++) {
            JRObjectTemplate child = (JRObjectTemplate) childs.elementAt(i);
            if (child instanceof JetRptGeometryObject) {
                JetRptGeometryObject geo = (JetRptGeometryObject) child;
                if (adjusted) {
                    if (geo.topAttachPosX.get() < geo.bottomAttachPosX.get()) {
                        int oldx2 = geo.topAttachPosX.get();
                        geo.topAttachPosX.set((int) ((geo.topAttachPosX.get() - indent)
                                * ratio + indent));
                        int gap = oldx2 - geo.topAttachPosX.get();
                        geo.bottomAttachPosX.set(geo.bottomAttachPosX.get()
                                - gap);
                    } else {
                        int oldx2 = geo.bottomAttachPosX.get();
                        geo.bottomAttachPosX.set((int) ((geo.bottomAttachPosX.get() - indent)
                                * ratio + indent));
                        int gap = oldx2 - geo.bottomAttachPosX.get();
                        geo.topAttachPosX.set(geo.topAttachPosX.get() - gap);
                    }
                } else {
                    geo.topAttachPosX.set((int) ((geo.topAttachPosX.get() - indent)
                            * ratio + indent));
                    geo.bottomAttachPosX.set((int) ((geo.bottomAttachPosX.get() - indent)
                            * ratio + indent));
                }
                if (geo.topAttachPosX.get() >= pageWidth) {
                    geo.topAttachPosX.set(pageWidth - 1);
                }
                if (geo.bottomAttachPosX.get() >= pageWidth) {
                    geo.bottomAttachPosX.set(pageWidth - 1);
                }
            } else {
                child.x.set((int) ((child.x.get() - indent) * ratio + indent));
                if (!adjusted) {
                    child.width.set((int) (child.width.get() * ratio));
                }
            }
            // Recursion follows each child's own references with the same ratio and flags.
            shortenRefObjects(child, ratio, adjusted, indent);
        }
    }

    /**
     * Scales the objects referenced by a template, each style at most once through isShortenFlds.
     * Only styles with styleStatues 0 are changed, but recursion continues for every newly seen
     * style. For a slanted line the left end is scaled without the indent and the right end with
     * it.
     */
    private void shortenDependentObjects(JRObjectTemplate fldObj, float ratio, int indent) {
        JRObjectTemplate obj = null;
        Vector objs = fldObj.getRefObjects();
        if (objs == null) {
            return;
        }
        for (int i = 0, ilen = objs.size(); i < ilen; i++) {
            obj = (JRObjectTemplate) objs.elementAt(i);
            Style style = (Style) obj.getTemplate();
            // Whether this object was processed.
            if (isShortenFlds.contains(style)) {
                continue;
            }
            isShortenFlds.addElement(style);
            if (style.styleStatues.intValue() == 0) {
                if (obj instanceof JetRptGeometryObject) {
                    JetRptGeometryObject geo = (JetRptGeometryObject) obj;
                    if (geo.topAttachPosX.get() < geo.bottomAttachPosX.get()) {
                        geo.topAttachPosX.set((int) (geo.topAttachPosX.get() * ratio));
                        geo.bottomAttachPosX.set((int) ((geo.bottomAttachPosX.get() - indent)
                                * ratio + indent));
                    } else if (geo.topAttachPosX.get() > geo.bottomAttachPosX.get()) {
                        geo.bottomAttachPosX.set((int) (geo.bottomAttachPosX.get() * ratio));
                        geo.topAttachPosX.set((int) ((geo.topAttachPosX.get() - indent) * ratio + indent));
                    } else {
                        // A vertical line gets the indent only when it lies past the first flagged
                        // field, and both ends get the same new value so the line stays vertical.
                        int indentVector = geo.bottomAttachPosX.get() > firstModifiedX
                                ? indent
                                : 0;
                        int newPos = (int) ((geo.bottomAttachPosX.get() - indentVector)
                                * ratio + indentVector);
                        geo.bottomAttachPosX.set(newPos);
                        geo.topAttachPosX.set(newPos);
                    }
                    if (geo.bottomAttachPosX.get() >= pageWidth) {
                        geo.bottomAttachPosX.set(pageWidth - 1);
                    }
                    if (geo.topAttachPosX.get() >= pageWidth) {
                        geo.topAttachPosX.set(pageWidth - 1);
                    }
                } else {
                    JetString isSum = (JetString) style.nameToProperty("~~IsSum");
                    if ((isSum != null)
                            && (new Boolean(isSum.get()).booleanValue())) {
                        // For a summary style, all of its placed objects from incObjects are
                        // scaled instead of the template object itself.
                        Vector summaryObjs = (Vector) incObjects.get(style);
                        if (summaryObjs != null) {
                            for (int j = 0; j < summaryObjs.size(); j++) {
                                JRObjectTemplate sumObj = (JRObjectTemplate) summaryObjs.elementAt(j);
                                sumObj.x.set((int) ((sumObj.x.get() - indent) * ratio + indent));
                                sumObj.width.set((int) (sumObj.width.get() * ratio));
                            }
                        }
                    } else {
                        obj.x.set((int) ((obj.x.get() - indent) * ratio + indent));
                        obj.width.set((int) (obj.width.get() * ratio));
                    }
                }
            }
            shortenDependentObjects(obj, ratio, indent);
        }
    }

    protected void shortenAttachedSum(JRObjectTemplate summaryObj,
                                      JRObjectTemplate fldObj) {

    }

    /**
     * True when both attach x positions are equal, the vertical case that shortenDependentObjects
     * handles separately.
     */
    protected static boolean isGeoVertical(JetRptGeometryObject geoObj) {
        return geoObj.topAttachPosX.get() == geoObj.bottomAttachPosX.get();
    }

    /**
     * Stored through setParallel for callers to read back; no method in this class reads it.
     */
    boolean parallel = false;

    public void setParallel(boolean parallel) {
        this.parallel = parallel;
    }

    public boolean getParallel() {
        return this.parallel;
    }
}
