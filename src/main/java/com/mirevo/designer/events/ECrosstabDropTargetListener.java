/*
 * Highlights the crosstab grid boxes a dragged entity would land on, and clears the highlight when
 * the drag leaves or drops. dragEnter stores the parent crosstab and the set of highlighted boxes
 * in fields that dragExit and drop later read to reset each box. The insertion itself is left to
 * the inherited drop. A box of type 2 is added to the current set; any other box replaces the set
 * with the boxes the crosstab reports at the same depth.
 */
package com.mirevo.designer.events;

import com.mirevo.designer.jec.ecomponents.ECrosstab;
import com.mirevo.designer.jec.ecomponents.ECrosstabGridBox;
import com.mirevo.designer.jec.ecomponents.ETable;

import guitools.swing.component.dnd.IEntitySourceDragged;

import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.util.Vector;

/**
 * This class is listener for supporting drag and drop event on crosstab grid boxes.
 */
public class ECrosstabDropTargetListener extends DesignerEntityDropTargetListener {

    /**
     * Set in dragEnter for entity drags only; dragExit and drop read its vLayout flag, so they
     * rely on an earlier entity dragEnter having set it.
     */
    private ECrosstab crosstab;

    /**
     * Kept across drag events and may hold several boxes; dragExit clears it, while drop only
     * removes the highlight.
     */
    private Vector highlightedBoxes;


    public void dragEnter(DropTargetDragEvent dtde) {
        DataFlavor flavor = null;
        DataFlavor flavors[] = dtde.getCurrentDataFlavors();

        // A drag counts as an entity drag only if it offers exactly one flavor and that flavor's
        // representation class is IEntitySourceDragged; every other drag counts as an object drag
        // and gets no highlight.
        if (flavors.length == 1 && flavors[0].getRepresentationClass() == IEntitySourceDragged.class) {
            flavor = ENTITY_FLAVOR;
        } else {
            flavor = OBJECT_FLAVOR;
        }

        if (flavor == ENTITY_FLAVOR) {
            ECrosstabGridBox component = (ECrosstabGridBox)((DropTarget)dtde.getSource()).getComponent();
            crosstab = (ECrosstab) component.getParent();

            if (component.type == 2) {
                if (highlightedBoxes == null) {
                    highlightedBoxes = new Vector();
                    highlightedBoxes.add(component);
                    // The highlight direction follows the crosstab layout: horizontal when vLayout
                    // is false, vertical otherwise.
                    boolean flg = !crosstab.vLayout ;
                    component.setHighLight(flg ? ETable.HIGHLIGHT_HORIZONTAL : ETable.HIGHLIGHT_VERTICAL, flg);
                } else {
                    highlightedBoxes.add(component);
                    boolean flg = !crosstab.vLayout ;
                    component.setHighLight(flg ? ETable.HIGHLIGHT_HORIZONTAL : ETable.HIGHLIGHT_VERTICAL, flg);
                }
            } else {
                Vector v = null;
                // A box of depth 0 and type 5 is highlighted alone; any other box highlights every
                // box the crosstab reports at the same depth.
                if (component.deep == 0 && component.type == 5) {
                    v = new Vector();
                    v.add(component);
                } else {
                    v = crosstab.getIdenticDeep(component);
                }

                if (highlightedBoxes == null) {
                    highlightedBoxes = v;
                    for (int i = 0; i < v.size(); i++) {
                        ((ECrosstabGridBox)v.get(i)).setHighLight(component.xHeader ? ETable.HIGHLIGHT_HORIZONTAL : ETable.HIGHLIGHT_VERTICAL, component.xHeader);
                    }
                } else {
                    // If the new set equals the old one, nothing is repainted; otherwise the old
                    // boxes are reset before the new ones are highlighted.
                    if (!highlightedBoxes.equals(v)) {
                        for (int i = 0; i < highlightedBoxes.size(); i++) {
                            ((ECrosstabGridBox)highlightedBoxes.get(i)).setHighLight(ETable.HIGHLIGHT_NULL, component.xHeader);
                        }
                        highlightedBoxes = v;
                        for (int i = 0; i < highlightedBoxes.size(); i++) {
                            ((ECrosstabGridBox)v.get(i)).setHighLight(component.xHeader ? ETable.HIGHLIGHT_HORIZONTAL : ETable.HIGHLIGHT_VERTICAL, component.xHeader);
                        }
                    }
                }
            }
        }
    }

    public void dragExit(DropTargetEvent dte) {
        if (highlightedBoxes != null) {
            for (int i = 0; i < highlightedBoxes.size(); i++) {
                ((ECrosstabGridBox)highlightedBoxes.get(i)).setHighLight(ETable.HIGHLIGHT_NULL, !crosstab.vLayout);
            }
            highlightedBoxes.clear();
        }
    }


    public void drop(DropTargetDropEvent dtde) {
        // The inherited drop inserts the data first, and the highlights are reset afterwards.
        super.drop(dtde);

        if (highlightedBoxes != null) {
            for (int i = 0; i < highlightedBoxes.size(); i++) {
                ((ECrosstabGridBox)highlightedBoxes.get(i)).setHighLight(ETable.HIGHLIGHT_NULL, !crosstab.vLayout);
            }
        }

    }

}
