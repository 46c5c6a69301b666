/*
 * Shifts the objects of group header, footer and detail sections to the right, so that each nested
 * level starts past the leftmost object of the header that encloses it. processIndent walks the
 * report's group panels in order and carries the previous group's header forward as the parent.
 * processParallelIndent instead recurses through the page's section tree and passes the header
 * down each branch. Both use indentSection, which offsets every child by the right edge of the
 * parent's leftmost object, found by getLeftEdgeObject. Summary objects tied to another summary
 * style are then realigned to that style's matching object.
 */
package com.mirevo.designer.reportinfo.wizardinfo;

import com.mirevo.designer.reportinfo.styleinfo.Style;

import java.awt.Rectangle;
import java.util.Vector;

import jet.controls.JetString;
import jet.report.JRObjectTemplate;
import jet.report.JetRptDetailPanel;
import jet.report.JetRptGroupFooterPanel;
import jet.report.JetRptGroupHeaderPanel;
import jet.report.JetRptGroupPanel;
import jet.report.JetRptParallelDetailPanel;
import jet.report.JetRptSection;
import jet.universe.JetUSummary;

public class IndentLayouter extends StandardLayouter {

    @Override
    protected void processIndent() {
        // Groups are handled in the order getGroupPanels returns them, outermost first; parent
        // starts null, so the first group's header and footer get no indent.
        Vector sections = report.getGroupPanels();
        if ((sections != null) && (sections.size() != 0)) {
            JetRptSection parent = null;
            /* Group */
            for (int i = 0; i < sections.size(); i++) {
                Vector children = ((JetRptGroupPanel) sections.elementAt(i))
                        .getChildren();
                /* Header, Footer */
                for (int j = 0; j < children.size(); j++) {
                    if ((children.elementAt(j) instanceof JetRptGroupHeaderPanel)
                            || (children.elementAt(j) instanceof JetRptGroupFooterPanel)) {
                        // Here parent is still the header of the previous group, so this group's
                        // header and footer sit one level further in.
                        indentSection((JetRptSection) children.elementAt(j),
                                parent);
                    }
                }
                // The first header of this group becomes the parent for the next group; if the
                // group has no header, parent stays on the earlier one.
                for (int j = 0; j < children.size(); j++) {
                    if (children.elementAt(j) instanceof JetRptGroupHeaderPanel) {
                        parent = (JetRptSection) children.elementAt(j);
                        break;
                    }
                }
                /* Detail */
                if (i == sections.size() - 1) {
                    for (int j = 0; j < children.size(); j++) {
                        if (children.elementAt(j) instanceof JetRptDetailPanel) {
                            indentSection((JetRptSection) children.elementAt(j),
                                    parent);
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Recursive form: the list's headers and footers go under currPar. Parallel detail panels also
     * go under currPar, but only when the list holds a nested group. The first header then becomes
     * the parent for plain detail panels, which are indented only when there is no nested group,
     * and for each nested group's children.
     */
    protected void processParallelIndent(JetRptSection parent,
            Vector sections) {
        JetRptSection currPar = parent;
        boolean containsGroup = false;
        /* Header, Footer */
        for (int j = 0; j < sections.size(); j++) {
            if (sections.elementAt(j) instanceof JetRptGroupPanel) {
                containsGroup = true;
            }
            if ((sections.elementAt(j) instanceof JetRptGroupHeaderPanel)
                    || (sections.elementAt(j) instanceof JetRptGroupFooterPanel)) {
                indentSection((JetRptSection) sections.elementAt(j), currPar);
            }
        }
        // This runs before the header update, so parallel detail panels are indented under the
        // outer parent, not under this level's header.
        for (int j = 0; j < sections.size(); j++) {
            if (containsGroup
                    && (sections.elementAt(j) instanceof JetRptParallelDetailPanel)) {
                indentSection((JetRptSection) sections.elementAt(j), currPar);
            }
        }
        for (int j = 0; j < sections.size(); j++) {
            if (sections.elementAt(j) instanceof JetRptGroupHeaderPanel) {
                currPar = (JetRptSection) sections.elementAt(j);
                break;
            }
        }
        // By now currPar is this level's first header, if the list had one.
        if (!containsGroup) {
            for (int j = 0; j < sections.size(); j++) {
                if (sections.elementAt(j) instanceof JetRptDetailPanel) {
                    indentSection((JetRptSection) sections.elementAt(j),
                            currPar);
                }
            }
        }
        for (int j = 0; j < sections.size(); j++) {
            if (sections.elementAt(j) instanceof JetRptGroupPanel) {
                processParallelIndent(
                        currPar,
                        ((JetRptGroupPanel) sections.elementAt(j)).getChildren());
            }
        }
    }

    @Override
    protected void processParallelIndent() {
        // Starts at the page's top-level sections with no parent, so the outermost level gets an
        // indent of zero.
        Vector children = this.report.getPage().getChildren();
        if ((children != null) && (children.size() > 0)) {
            processParallelIndent(null, children);
        }
    }

    /**
     * The indent is the right edge of the parent's leftmost object; for example, a leftmost object
     * at x=10 with width 60 moves every child 70 to the right. With a null parent, or a parent
     * without children, the shift is 0.
     */
    private void indentSection(JetRptSection section, JetRptSection parent) {
        JRObjectTemplate leftEdge = getLeftEdgeObject(parent);
        int indentLeft = 0;
        if (leftEdge != null) {
            indentLeft = leftEdge.getBound().x
                    + leftEdge.getBound().width;
        }
        Vector children = section.getChildren();
        int size = children.size();
        for (int i = 0; i < size; i++) {
            JRObjectTemplate template = (JRObjectTemplate) children.elementAt(i);
            // The shift is applied first; the summary realignment below may overwrite x
            // afterwards.
            template.x.set(template.x.get() + indentLeft);
            Style style = (Style) template.getTemplate();
            if (style != null) {
                // The flag counts only when the property text equals "true", ignoring case, and
                // the style names an attached style through attachedObj.
                JetString isSum = (JetString) style.nameToProperty("~~IsSum");
                if ((isSum != null)
                        && (new Boolean(isSum.get()).booleanValue())
                        && (style.attachedObj.get() != null)
                        && (style.attachedObj.get().length() != 0)) {
                    // The named style's placed objects are read from incObjects; when it has none,
                    // the object keeps its shifted x.
                    Style attachedSum = (Style) style.nameToObject(style.attachedObj.get());
                    Vector attachedVec = (Vector) incObjects.get(attachedSum);
                    if ((attachedVec != null) && (attachedVec.size() != 0)) {
                        Vector fldVec = (Vector) incObjects.get(style);
                        if ((fldVec != null) && (fldVec.size() != 0)) {
                            for (int j = 0; j < fldVec.size(); j++) {
                                JRObjectTemplate fld = (JRObjectTemplate) fldVec.elementAt(j);
                                // For each object of this style, the summary in fieldsToSum
                                // supplies a field name, and nameToFields looks that name up among
                                // the attached style's objects.
                                JRObjectTemplate attachedFld = nameToFields(
                                        ((JetUSummary) fieldsToSum.get(fld)).fldName.get(), attachedVec);
                                // The match is used only when it lies in a different section; if
                                // several objects match, the last one decides x.
                                if ((attachedFld != null)
                                        && (attachedFld.getParent() != template.getParent())) {
                                    template.x.set(attachedFld.x.get());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the child with the smallest x; on ties the first one seen is kept. It returns null
     * when parent is null or has no children.
     */
    protected JRObjectTemplate getLeftEdgeObject(JetRptSection parent) {
        if (parent == null) {
            return null;
        }
        Vector children = parent.getChildren();
        int size = children.size();
        JRObjectTemplate leftEdgeObject = null;
        for (int i = 0; i < size; i++) {
            JRObjectTemplate template = (JRObjectTemplate) children.elementAt(i);
            Rectangle rect = template.getBound();
            if ((leftEdgeObject == null)
                    || (leftEdgeObject.getBound().x > rect.x)) {
                leftEdgeObject = template;
            }
        }
        return leftEdgeObject;
    }
}
