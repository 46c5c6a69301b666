/*
 * Builds property edits that set the horizontal alignment of a table or tabular cell and of each
 * paragraph directly inside it. The cell's children are filtered down to paragraphs, one
 * EditPropertyActionBuilder is created per paragraph, and a final one edits the cell itself. A
 * target of any other type, or a cell with no children, leaves pars null, so the method returns
 * null instead of an empty Vector.
 */
package com.mirevo.designer.internal.action.reference;

import com.mirevo.designer.convert.tools.DataInfo;

import java.util.Hashtable;
import java.util.Vector;

import jet.controls.JetObject;
import jet.report.paragraph.build.JetRptParagraph;
import jet.report.table.JetRptTableCell;
import jet.report.tabular.JetRptTabularCell;
import jet.reportLogic.builder.EditPropertyActionBuilder;

public class AlignmentActionBuilder extends AbstractReferenceActionBuilder {

    public AlignmentActionBuilder(JetObject target, String propertyName, String propertyValue) {
        super(target, propertyName, propertyValue);
    }

    public Vector builder() {
        Vector v = null;
        Vector pars = null;
        Vector para = null;
        if (target instanceof JetRptTableCell)
            pars = ((JetRptTableCell) target).getChildren();
        else if (target instanceof JetRptTabularCell)
            pars = ((JetRptTabularCell) target).getChildren();
        if (pars != null && pars.size() > 0) {
            para = new Vector();
            for (int i = 0; i < pars.size(); i++) {
                if (pars.get(i) instanceof JetRptParagraph)
                    para.add((JetRptParagraph) pars.get(i));
            }
            v = new Vector(1);
            Hashtable newValue = new Hashtable(1);
            Hashtable ignoreProveance = new Hashtable(1);
            // The paragraph property key is read from the first paragraph; with no paragraph
            // children the two maps stay empty until the cell's own key is added below.
            if (para.size() > 0) {
                newValue.put(((JetRptParagraph) para.get(0)).horiAlignment.getName(), propertyValue);
                ignoreProveance.put(((JetRptParagraph) para.get(0)).horiAlignment.getName(), new Boolean(false));
            }
            for (int i = 0; i < para.size(); i++) {
                v.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), para.get(i), newValue, ignoreProveance));
            }
            // The cell's key goes into the same two map objects already handed to the paragraph
            // builders, so every builder in the Vector holds references to one shared pair of
            // maps.
            if (target instanceof JetRptTableCell) {
                newValue.put(((JetRptTableCell) target).hAlignment.getName(), propertyValue);
                ignoreProveance.put(((JetRptTableCell) target).hAlignment.getName(), new Boolean(false));
            } else if (target instanceof JetRptTabularCell) {
                newValue.put(((JetRptTabularCell) target).horizontalAlignment.getName(), propertyValue);
                ignoreProveance.put(((JetRptTabularCell) target).horizontalAlignment.getName(), new Boolean(false));
            }
            // The cell edit is appended last, after the paragraph edits; for example, a cell with
            // two paragraphs yields three builders.
            v.add(new EditPropertyActionBuilder(DataInfo.getCurIReport(), target, newValue, ignoreProveance));
        }
        return v;
    }
}
